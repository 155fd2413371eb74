/*
 * Holds one Value child of a Transform, made of four string attributes: elementPath,
 * attributeName, from and to. The constructor checks the attribute names against the four
 * ValueAttributeName constants and copies each attribute's value. validate then requires all four
 * to be present, and print writes them back as a single empty element. The element accepts no
 * children of its own.
 */
package se.elnolia.cello.sudom.parser.dom.transform;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.util.PrintFormatter;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class Value extends ParsedData implements DocumentObjectInterface {

	private String myElementPath;
	private String myAttributeName;
	private String myFrom;
	private String myTo;	
	
	public Value(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
		super(aLocator);
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "TransformValue(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\t" + "aLocator" + aLocator);
		}

		// A null result, or any name other than elementPath, attributeName, from and to, is
		// reported here; if the handler returns normally, the fields are still read afterwards.
		String[] nonVerifiedAttributeNameArray = ValueAttributeName.verifyNames(anAttributeList);
		if (nonVerifiedAttributeNameArray == null || nonVerifiedAttributeNameArray.length > 0) {
			super.handleUnexpectedAttribute("TransformValue(AttributeList anAttributeList, Locator aLocator)",
			TransformSubElementName.Value.getValue(), nonVerifiedAttributeNameArray, aLocator);
		}

		// SAX AttributeList.getValue returns null for an absent attribute, so a missing attribute
		// leaves its field null until validate reports it.
		myElementPath = anAttributeList.getValue((ValueAttributeName.ElementPath).getValue());
		myAttributeName = anAttributeList.getValue((ValueAttributeName.AttributeName).getValue());
		myFrom = anAttributeList.getValue((ValueAttributeName.From).getValue());
		myTo = anAttributeList.getValue((ValueAttributeName.To).getValue());
	}

	public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\t" + "anAttributeList: " + anAttributeList + "\n\t" + "aLocator: " + aLocator);
		}
		// Every child element is an error, whatever its name.
		return super.errorMoreElementsThanExpected("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
		TransformSubElementName.Value.getValue(), aDocumentObjectName, aLocator);
	}

	public String getElementPath(){
		return myElementPath;
	}
	
	public String getAttributeName(){
		return myAttributeName;
	}
	public String getFrom(){
		return myFrom;
	}
	public String getTo(){
		return myTo;
	}
	
	public void print(java.io.PrintStream ps, String indentation){
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "print(PrintStream ps, String indentation)", "aPrintStream: " + ps + "\n\t" + "anIndentation: " + indentation);
		}
		// The two arrays are parallel, with index i pairing a name with its field, so the output
		// order is attributeName, elementPath, from, to, whatever the order in the constructor.
		String[] attributeNames = {(ValueAttributeName.AttributeName).getValue(),(ValueAttributeName.ElementPath).getValue(),(ValueAttributeName.From).getValue(),(ValueAttributeName.To).getValue()};
		String[] attributeValues = {myAttributeName,myElementPath,myFrom,myTo};

		ps.println(PrintFormatter.createEmptyElement((TransformSubElementName.Value).getValue(),attributeNames,attributeValues,indentation));
	}

	/**
	 * All four constants are mandatory, so the attributes are checked in the fixed order
	 * attributeName, elementPath, from, to, and the first null one stops validation.
	 */
	public void validate() throws ValidateException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "validate()");
		}
		(ValueAttributeName.AttributeName).validate(myAttributeName, super.getLocatorData());
		(ValueAttributeName.ElementPath).validate(myElementPath, super.getLocatorData());
		(ValueAttributeName.From).validate(myFrom, super.getLocatorData());
		(ValueAttributeName.To).validate(myTo, super.getLocatorData());
	}	 

}
