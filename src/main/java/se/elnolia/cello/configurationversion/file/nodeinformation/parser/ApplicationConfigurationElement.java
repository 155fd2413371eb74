/*
 * Models the ApplicationConfiguration element of the node information XML, both when the SAX
 * parser builds it and when it is printed back out. The parser calls createChild for each nested
 * element; only ApplicationData children are accepted, and each one is built from its attributes
 * and added to a shared collection. validate checks that collection as a whole and then each
 * child's name and value. print writes the element with its children indented one step deeper.
 * setApplicationDataElements lets a caller supply the children directly instead of parsing them.
 */
package se.elnolia.cello.configurationversion.file.nodeinformation.parser;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class ApplicationConfigurationElement extends BackupRestoreXmlElement {

	/**
	 * Children are kept in a HashSet, whose iteration order is not defined, so print and validate
	 * may visit them in an order other than parse order.
	 */
	private Collection myApplicationDataElements = new HashSet();

	// ---------------------------------------------------------------------------------------------

	public ApplicationConfigurationElement() {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "ApplicationConfigurationElement ()");
		}
	}

	// ---------------------------------------------------------------------------------------------

	public ApplicationConfigurationElement(AttributeList anAttributeList, Locator aLocator) throws UnknownXML_AttributeException {
		// The locator is handed to the base class first so that later reports and validation can
		// point at this element's position in the file.
		super(aLocator);
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						"ApplicationConfigurationElement(AttributeList anAttributeList, Locator aLocator",
						"anAttributeList: " + anAttributeList + "\n" +
							 "\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// Check if some attribute is unknown.
		String[] anUnknownAttributeNameArray = BackupRestoreXmlProperty.verifyNoNames(anAttributeList);
		// A null result is treated the same as a non-empty list of unknown names, and both are
		// reported against the current file and this element.
		if(anUnknownAttributeNameArray == null ||
		   anUnknownAttributeNameArray.length > 0) {
			reportUnknownAttribute(getClass(),
								   "ApplicationConfigurationElement(AttributeList anAttributeList, Locator aLocator)",
								   BackupRestoreDataHandler.instance().getCurrentFileName(),
								   NodeInformationSubElementName.ApplicationConfiguration.getValue(),
								   anUnknownAttributeNameArray,
								   aLocator);
		}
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

		// Only an element named "ApplicationData" is accepted as a child; its construction also
		// records it in this element's collection.
		if(anElementName.equals(ApplicationConfigurationSubElementName.ApplicationData.getValue())) {
			return createApplicationData(anAttributeList, aLocator);
		} else {
			// Any other child name is reported as unknown, using the fixed file name
			// "nodeinformation.xml" rather than the handler's current name.
			return reportUnknownElement(getClass(),
										"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
										"nodeinformation.xml",
										NodeInformationSubElementName.ApplicationConfiguration.getValue(),
										anElementName,
										aLocator);
		}
	}

	// ---------------------------------------------------------------------------------------------

	public Collection getApplicationDataElements() {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getApplicationDataElements()");
		}
		// Returns the live collection, so changes made by the caller are seen by print and
		// validate.
		return this.myApplicationDataElements;
	}

	// ---------------------------------------------------------------------------------------------

   public void print(PrintStream aPrintStream, String anIndentation) {
      if(Trace.valid(getClass(), 20)) {
         Trace.debug(getClass(), 20,
        		 "print(PrintStream aPrintStream, String anIndentation)",
        		 "aPrintStream: " + aPrintStream + "\n" +
    				 	 "\tanIndentation: " + anIndentation);
      }

      // The base class prints first, then a blank line and the opening tag at the given
      // indentation.
      super.print(aPrintStream, anIndentation);
   	aPrintStream.println();
      aPrintStream.println(anIndentation + "<" + NodeInformationSubElementName.ApplicationConfiguration.getValue() + ">");

      // A null collection, possible after setApplicationDataElements(null), prints an empty
      // element with no children.
      if(this.myApplicationDataElements != null) {
         Iterator anIterator = this.myApplicationDataElements.iterator();
         while(anIterator.hasNext() == true) {
            ApplicationDataElement anApplicationDataElement = (ApplicationDataElement) anIterator.next();
            // Children are indented two more spaces: with anIndentation "  " each child starts at
            // "    ".
            anApplicationDataElement.print(aPrintStream, "  " + anIndentation);
         }
      }
		aPrintStream.println();
      aPrintStream.println(anIndentation + "</" + NodeInformationSubElementName.ApplicationConfiguration.getValue() + ">");
   }

   // ---------------------------------------------------------------------------------------------

   public void setApplicationDataElements(Collection anApplicationDataElements) {
   	if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						"setApplicationDataElements(Collection anApplicationDataElements)",
						"anApplicationDataElements: " + anApplicationDataElements);
		}
   	// Replaces the collection outright; later parsed children are added to this new collection.
   	this.myApplicationDataElements = anApplicationDataElements;
   }

	// ---------------------------------------------------------------------------------------------

	public void validate() throws ValidateException {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "validate( )");
		}

		// The collection is checked as a whole first, against the required ApplicationData rule,
		// before any single child is checked.
		ApplicationConfigurationSubElementName.ApplicationData.validate(this.myApplicationDataElements, super.getLocator());

		// Each child then validates its own name and value; the first failure stops the loop with
		// a ValidateException.
		Iterator anIterator = this.myApplicationDataElements.iterator();
		while(anIterator.hasNext() == true) {
			ApplicationDataElement anApplicationDataElement = (ApplicationDataElement) anIterator.next();
			anApplicationDataElement.validate();
		}
	}

	// ---------------------------------------------------------------------------------------------

	private XML_ElementInterface createApplicationData(    AttributeList                anAttributeList,
	                                                    Locator aLocator                      )
	throws XML_Exception
	{
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						"createApplicationData(String anElementName, AttributeList anAttributeList, Locator aLocator)",
						"anAttributeList: " + anAttributeList + "\n" +
							 "\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// The child's constructor reports unknown attributes before the element is stored, so an
		// element that fails there is never added.
		final ApplicationDataElement anApplicationDataElement = new ApplicationDataElement(anAttributeList, aLocator);
		this.myApplicationDataElements.add(anApplicationDataElement);
		return anApplicationDataElement;
	}

	// ---------------------------------------------------------------------------------------------
}
