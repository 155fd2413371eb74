/*
 * Represents a DynamicClass element inside a load module, with one name attribute. The constructor
 * reports unexpected attribute names through the ParsedData base, then reads name from the SAX
 * attribute list. validate asks DynamicClassAttributeName to report a missing name, create turns
 * away every nested element, and print writes the element back in an XML-like form.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class DynamicClass extends ParsedData implements DocumentObjectInterface {
	
	/**
	 * Null when the name attribute is absent or not yet set. print then omits the attribute line,
	 * and validate reports it as missing.
	 */
	private String myName;

	public DynamicClass(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException{
		super(aLocator);
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(),25,
					"DynamicClass(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		String[] unexpectedAttributes = DynamicClassAttributeName.verifyNames(anAttributeList);
		
		// A null result counts the same as a list of unexpected names, and both are passed to the
		// base handler with the element name from LoadModuleSubElementName.
		if(unexpectedAttributes == null || unexpectedAttributes.length > 0){
			super.handleUnexpectedAttribute("InstallLM(AttributeList anAttributeList, Locator aLocator)",
					LoadModuleSubElementName.DynamicClass.getValue(), unexpectedAttributes, aLocator);
		}
		// AttributeList.getValue returns null for an absent attribute, so a missing name is left
		// for validate to report.
		this.myName = anAttributeList.getValue(DynamicClassAttributeName.Name.getValue());
	}

	public DocumentObjectInterface create(String aDocumentObjectName,
			AttributeList anAttributeList, Locator aLocator) throws ParseException{
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(),25,
					"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
					"aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		// DynamicClass has no child elements, so any nested element name goes to the base handler
		// and its result is returned.
		return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
				LoadModuleSubElementName.DynamicClass.getValue(), aDocumentObjectName,aLocator);
	}

	public String getName() {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(),25,"getName()");
		return this.myName;
	}

	public void print(PrintStream aPrintStream, String anIndentation) {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(),25,
					"print(PrintStream aPrintStream, String anIndentation)",
					"aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
		// Example: with no indentation and name Foo, this prints the <DynamicClass line, then name
		// = "Foo" with two leading spaces, then />.
		aPrintStream.println(anIndentation + "<" + LoadModuleSubElementName.DynamicClass.getValue());
		if(this.myName != null){
			aPrintStream.println("  " + anIndentation +
					DynamicClassAttributeName.Name.getValue() + " = " + "\"" + this.myName + "\"");
		}
		aPrintStream.println(anIndentation + "/" + ">");
	}

	public void setName(String aName) {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(),25,
					"setName(String aName)","aName: " + aName);
		this.myName = aName;
	}

	public void validate() throws ValidateException{
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(),25,"validate( )");
		// Only presence is checked for name; no format or length rule is applied to its value.
		DynamicClassAttributeName.Name.validate(this.myName, super.getLocatorData());
	}

}
