/*
 * Models the ExecutingUP element of a backup/restore XML file, which holds at most one ProductData
 * child and one UP_Properties child. The parsing constructor rejects every attribute. createChild
 * then routes each child by name to a create method that stores the first occurrence in its field
 * and reports any repeat through errorMoreElementsThanExpected. UP_Properties depends on the file
 * version held by BackupRestoreDataHandler: the setter ignores it, and validate skips its presence
 * check, unless the current version is greater than "1". validate runs the presence checks before
 * validating the children that exist, and print writes the element and its present children as
 * indented tags.
 */
package se.elnolia.cello.configurationversion.file.dependency.parser;

import java.io.PrintStream;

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

public class ExecutingUP extends BackupRestoreXmlElement {

	/**
	 * Stays null until a ProductData child is parsed or set. Once it is non-null, any later
	 * ProductData child counts as a duplicate.
	 */
	private ProductData myProductData = null;
	/**
	 * Stays null until a UP_Properties child is parsed or accepted by the setter. Once it is
	 * non-null, later UP_Properties children count as duplicates.
	 */
	private UP_Properties myUP_Properties = null;
	
	public ExecutingUP() {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "ExecutingUP( )");
		}

	}

	public ExecutingUP(AttributeList anAttributeList, Locator aLocator)
			throws UnknownXML_AttributeException {
		super(aLocator);

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "ExecutingUP(AttributeList anAttributeList, Locator aLocator)",
				"anAttributeList: " + anAttributeList + "\n" + "\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		String[] aUnknownAttributes = BackupRestoreXmlProperty.verifyNoNames(anAttributeList);
		// A null result is handled like a non-empty one, so both cases are passed to
		// reportUnknownAttribute.
		if ((aUnknownAttributes == null) || (aUnknownAttributes.length > 0)) {
			reportUnknownAttribute(getClass(), "ExecutingUP(AttributeList anAttributeList, Locator aLocator)",
					BackupRestoreDataHandler.instance().getCurrentFileName(), UP_ListSubElementName.ExecutingUP.getValue(),
					aUnknownAttributes, aLocator);
		}
	}

	public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)
			throws XML_Exception {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
				"anElementName: " + anElementName + "\n" + "\tanAttributeList: " + anAttributeList + "\n" + "\taLocator: "
				+ LocatorProxy.getLocatorInfo(aLocator));
		}

		// Names are matched exactly. Any other child name is reported through
		// reportUnknownElement, and its result is returned in place of a child.
		if (anElementName.equals(ExecutingUP_SubElementName.ProductData.getValue())) {
			return createProductData(anAttributeList, aLocator);
		} else if (anElementName.equals(ExecutingUP_SubElementName.UP_Properties.getValue())) {
			return createUP_Properties(anAttributeList, aLocator);
		} else {
			return reportUnknownElement(getClass(), "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					BackupRestoreDataHandler.instance().getCurrentFileName(), UP_ListSubElementName.ExecutingUP.getValue(), anElementName, aLocator);
		}
	}

	public ProductData getProductData() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getProductData( )");
		}

		return myProductData;
	}

	public UP_Properties getUP_Properties() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getUP_Properties( )");
		}

		return myUP_Properties;
	}

	public void print(PrintStream aPrintStream, String anIndentation) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "print(PrintStream aPrintStream, String anIndentation)",
				"aPrintStream: " + aPrintStream + "\n" + "\tanIndentation: " + anIndentation);
		}

		super.print(aPrintStream, anIndentation);
		aPrintStream.println(anIndentation + "<" + UP_ListSubElementName.ExecutingUP.getValue() + ">");
    	// Each present child is preceded by a blank line and indented two extra spaces. A missing
    	// child prints nothing.
    	if (myProductData != null) {
			aPrintStream.println();
			myProductData.print(aPrintStream, "  " + anIndentation);
		}
		if (myUP_Properties != null) {
			aPrintStream.println();
			myUP_Properties.print(aPrintStream, "  " + anIndentation);
		}
		aPrintStream.println();
		aPrintStream.println(anIndentation + "</" + UP_ListSubElementName.ExecutingUP.getValue() + ">");
	}

	public void setProductData(ProductData aProductData) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "setProductData(ProductData aProductData)",
				"aProductData: " + aProductData);
		}

		// Stored without any version check, unlike setUP_Properties.
		myProductData = aProductData;
	}

	public void setUP_Properties(UP_Properties anUP_Properties) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "setUP_Properties(UP_Properties anUP_Properties)",
				"anUP_Properties: " + anUP_Properties);
		}

		// For a file whose version is not greater than "1", the argument is dropped and the field
		// keeps its previous value, which may be null. The parse path in createUP_Properties has
		// no such check.
		if(BackupRestoreDataHandler.instance().currentVersionGreaterThan("1")){
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "setBasedOnUP_ListInfo(BasedOnUP_ListInfo aBasedOnUP_ListInfo)",
				"Setting myBasedOnUP_ListInfo");
			}
    	
			myUP_Properties = anUP_Properties;
		}
	}

	public void validate() throws ValidateException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "validate( )");
		}

		// ProductData is checked on every version, but UP_Properties only when the version is
		// above "1", in line with its since value "2".
		ExecutingUP_SubElementName.ProductData.validate(myProductData, super.getLocator());
		if(BackupRestoreDataHandler.instance().currentVersionGreaterThan("1")){
			ExecutingUP_SubElementName.UP_Properties.validate(myUP_Properties, super.getLocator());
		}

		// Only children that exist are validated. Absence is left to the property checks above.
		if (myProductData != null) {
			myProductData.validate();
		}
			
		if (myUP_Properties != null) {
			myUP_Properties.validate();
		}
	}

	private XML_ElementInterface createProductData(AttributeList anAttributeList, Locator aLocator)
			throws XML_Exception {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createProductData(AttributeList anAttributeList, Locator aLocator)",
				"anAttributeList: " + anAttributeList + "\n" + "\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// Check for multiple ProductData entries
		if(myProductData == null) {
   			// The first ProductData is stored and returned as the new child. A second one goes to
   			// errorMoreElementsThanExpected, and the stored one stays unchanged.
   			myProductData = new ProductData(anAttributeList, aLocator);
			return myProductData;
		} else {
			return errorMoreElementsThanExpected(getClass(), "createProductData(AttributeList anAttributeList, Locator aLocator)",
					BackupRestoreDataHandler.instance().getCurrentFileName(), UP_ListSubElementName.ExecutingUP.getValue(),
					ExecutingUP_SubElementName.ProductData.getValue(), aLocator);
   		}
	}

	private XML_ElementInterface createUP_Properties(AttributeList anAttributeList, Locator aLocator)
			throws XML_Exception {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createUP_Properties(AttributeList anAttributeList, Locator aLocator)",
				"anAttributeList: " + anAttributeList + "\n" + "\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// Check for multiple UP_Properties entries
		if(myUP_Properties == null) {
			// Stored whatever the file version. Only setUP_Properties and validate consult the
			// version.
			myUP_Properties = new UP_Properties(anAttributeList, aLocator);
			return myUP_Properties;
		} else {
			return errorMoreElementsThanExpected(getClass(), "createUP_Properties(AttributeList anAttributeList, Locator aLocator)",
					BackupRestoreDataHandler.instance().getCurrentFileName(), UP_ListSubElementName.ExecutingUP.getValue(),
					ExecutingUP_SubElementName.UP_Properties.getValue(), aLocator);
        	}
    }
}
