/*
 * Holds one name/value pair of application configuration data, built either directly from two
 * strings by the node information creator or from the attributes of a parsed ApplicationData
 * element. The parsing constructor reports unknown attributes and then copies "name" and "value"
 * from the list. No child elements are allowed. validate checks both fields through the
 * required-attribute constants, and print writes the pair back as an empty XML element with one
 * attribute per line.
 */
package se.elnolia.cello.configurationversion.file.nodeinformation.parser;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class ApplicationDataElement extends BackupRestoreXmlElement {

	/**
	 * Both fields start null and stay null when the matching attribute is missing from a parsed
	 * element.
	 */
	private String myName = null;
	private String myValue = null;

	// ---------------------------------------------------------------------------------------------

	public ApplicationDataElement(String aName, String aValue) {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						"ApplicationDataElement(String aName, String aValue)",
						"aName: " + aName +
						"\n\taValue: " + aValue);
		}

		// This constructor passes no locator to the base class, unlike the parsing constructor.
		this.myName = aName;
		this.myValue = aValue;
	}

	// ---------------------------------------------------------------------------------------------

	public ApplicationDataElement(final AttributeList anAttributeList, final Locator aLocator) throws UnknownXML_AttributeException {
		// The locator is stored first so that attribute reports and later validation can point at
		// this element's position in the file.
		super(aLocator);
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						"ApplicationDataElement(AttributeList anAttributeList, Locator aLocator",
						"anAttributeList: " + anAttributeList + "\n" +
							 "\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// Verify the information presented in the attribute list.
		String[] anUnknownAttributeNameArray = ApplicationDataAttributeName.verifyNames(anAttributeList);
		// A null result counts as a failure, the same as a non-empty list of unknown names.
		if(anUnknownAttributeNameArray == null ||
		   anUnknownAttributeNameArray.length > 0) {
			reportUnknownAttribute(getClass(),
								   "ApplicationDataElement(AttributeList anAttributeList, Locator aLocator)",
								   BackupRestoreDataHandler.instance().getCurrentFileName(),
								   ApplicationConfigurationSubElementName.ApplicationData.getValue(),
								   anUnknownAttributeNameArray,
								   aLocator);
		}

		// AttributeList.getValue returns null for an absent attribute, so a missing name or value
		// is left null here and caught later by validate.
		this.myName = anAttributeList.getValue(ApplicationDataAttributeName.Name.getValue());
		this.myValue = anAttributeList.getValue(ApplicationDataAttributeName.Value.getValue());
	}

	// ---------------------------------------------------------------------------------------------

	public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList, Locator aLocator) throws XML_Exception {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
						"anElementName: " + anElementName + "\n" +
							 "\tanAttributeList: " + anAttributeList + "\n" +
							 "\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// ApplicationData takes no children, so every nested element name is reported as unknown
		// against ApplicationData in "nodeinformation.xml".
		return reportUnknownElement(getClass(),
									"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
									"nodeinformation.xml",
									ApplicationConfigurationSubElementName.ApplicationData.getValue(),
									anElementName,
									aLocator);
	}

	// ---------------------------------------------------------------------------------------------

	public String getName() {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getName()");
		}
		return this.myName;
	}

	// ---------------------------------------------------------------------------------------------

	public String getValue() {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getValue()");
		}
		return this.myValue;
	}

	// ---------------------------------------------------------------------------------------------

   public void print(PrintStream aPrintStream, final String anIndentation) {
      if(Trace.valid(getClass(), 20)) {
         Trace.debug(getClass(), 20,
        		 "print(PrintStream aPrintStream, String anIndentation)",
        		 "aPrintStream: " + aPrintStream + "\n" +
    				 	 "\tanIndentation: '" + anIndentation + "'");
      }

      // Output for name "a" and value "b" at indentation "": a blank line, "<ApplicationData",
      // then   name = "a" and   value = "b" each indented two spaces, then "/>".
      super.print(aPrintStream, anIndentation);
   	aPrintStream.println();
      aPrintStream.println(anIndentation + "<" + ApplicationConfigurationSubElementName.ApplicationData.getValue());

      // A null name or value leaves out its attribute line entirely; a non-null one is written as
      // is between double quotes.
      if(this.myName != null) {
         aPrintStream.println("  " + anIndentation + ApplicationDataAttributeName.Name.getValue() + " = \"" + this.myName + "\"");
      }
      if(this.myValue != null) {
         aPrintStream.println("  " + anIndentation + ApplicationDataAttributeName.Value.getValue() + " = \"" + this.myValue + "\"");
      }
      aPrintStream.println(anIndentation + "/>");
   }

   // ---------------------------------------------------------------------------------------------

   public void setName(String aName) {
   	if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						"setName(String aName)",
						"aName: " + aName);
		}
   	this.myName = aName;
   }

	// ---------------------------------------------------------------------------------------------

   public void setValue(String aValue) {
   	if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						"setValue(String aValue)",
						"aValue: " + aValue);
		}
   	this.myValue = aValue;
   }

	// ---------------------------------------------------------------------------------------------

	public void validate() throws ValidateException {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "validate()");
		}

		// The name is checked before the value, so when both are missing the error reported
		// concerns the name.
		ApplicationDataAttributeName.Name.validate(this.myName, super.getLocator());
		ApplicationDataAttributeName.Value.validate(this.myValue, super.getLocator());
	}

	// ---------------------------------------------------------------------------------------------
}
