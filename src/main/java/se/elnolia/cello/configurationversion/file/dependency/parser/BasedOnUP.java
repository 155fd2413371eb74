/*
 * Represents one BasedOnUP element of the backup/restore UP list; it is built during SAX parsing
 * and printed back as XML. The parser calls the attribute-checking constructor, then createChild
 * for each child element. createChild stores a ProductData or UP_Properties and returns it.
 * validate applies the occurrence rules from BasedOnUPSubElementName to both children, then
 * validates each child that is present. print writes the element with its children two spaces
 * deeper.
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

public class BasedOnUP extends BackupRestoreXmlElement {

    // Private data attributes
    private ProductData myProductData = null;
    /**
     * Holds the UP_Properties most recently created by the parser or set through setUP_Properties;
     * null until one of those happens.
     */
    private UP_Properties myUP_Properties = null;

    /**
     * Empty constructor.
     */
    public BasedOnUP() {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "BasedOnUP()");
	}
    }

    /**
     * Constructor called by SAX parser
     */
    public BasedOnUP(AttributeList anAttributeList, Locator aLocator)
	    throws UnknownXML_AttributeException {
	// The locator kept by the superclass is read again in validate through getLocator, so rule
	// failures point at this element.
	super(aLocator);
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "BasedOnUP(AttributeList anAttributeList, Locator aLocator)",
		    "anAttributeList: " + anAttributeList + "\n\t" + "aLocator: "
			    + LocatorProxy.getLocatorInfo(aLocator));
	}

	// Verify the attributes
	final String[] theUnknownAttributeNames = BackupRestoreXmlProperty
		.verifyNoNames(anAttributeList);
	// BasedOnUP takes no attributes: a null result or any returned name is reported as unknown,
	// and only an empty array passes.
	if (theUnknownAttributeNames == null
		|| theUnknownAttributeNames.length > 0)
	    reportUnknownAttribute(this.getClass(),
		    "BasedOnUP(AttributeList anAttributeList, Locator aLocator)",
		    BackupRestoreDataHandler.instance().getCurrentFileName(),
		    BasedOnUP_ListInfoSubElementName.BasedOnUP.getValue(),
		    theUnknownAttributeNames, aLocator);
    }

    /**
     * Creates a child.
     */
    public XML_ElementInterface createChild(String anElementName,
	    AttributeList anAttributeList, Locator aLocator)
	    throws XML_Exception {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(),
		    20,
		    "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
		    "anElementName: " + anElementName + "\n\t"
			    + "anAttributeList: " + anAttributeList + "\n\t"
			    + "aLocator: " + LocatorProxy.getLocatorInfo(aLocator));
	}

	// ProductData is matched with equals against the BasedOnUP_ListSubElementName value, while
	// UP_Properties below is matched with equalsIgnoreCase, so only the latter accepts a different
	// letter case.
	if (anElementName
		.equals(BasedOnUP_ListSubElementName.ProductData.getValue()))
	    return createProductData(anAttributeList, aLocator);

	// Check for  UP_Properties element
	if (anElementName
		.equalsIgnoreCase(BasedOnUPSubElementName.UP_Properties
			.getValue()))
	    return createUP_Properties(anAttributeList, aLocator);

	// Report un-known element
	return reportUnknownElement(
		this.getClass(),
		"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
		BackupRestoreDataHandler.instance().getCurrentFileName(),
		BasedOnUP_ListInfoSubElementName.BasedOnUP.getValue(),
		anElementName, aLocator);
    }

    /**
     * set the product data
     */
    public void setProductData(ProductData aProductData) {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "setProductData(ProductData aProductData)",
		    "aProductData: " + aProductData);
	}
	this.myProductData = aProductData;
    }

    /**
     * set the UP properties
     */
    public void setUP_Properties(UP_Properties anUP_Properties) {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "setProperties(UP_Properties anUP_Properties)",
		    "anUP_Properties: " + anUP_Properties);
	}
	this.myUP_Properties = anUP_Properties;
    }

    /**
     * 
     * @return ProductData
     */
    public ProductData getProductData() {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getProductData( )");
	}
	// Returns null when no ProductData child was parsed or set.
	return this.myProductData;
    }

    /**
     * 
     * @return UP_Properties
     */
    public UP_Properties getUP_Properties() {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getUP_Properties()");
	}
	return this.myUP_Properties;
    }

    public void print(PrintStream aPrintStream, String anIndentation) {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "print(PrintStream aPrintStream, String anIndentation)",
		    "aPrintStream: " + aPrintStream + "\n\t" + "anIndentation: " + anIndentation);
	}
	// The superclass output comes first, before the opening tag.
	super.print(aPrintStream, anIndentation);
	aPrintStream.println(anIndentation + "<" + BasedOnUP_ListInfoSubElementName.BasedOnUP.getValue() + ">");
	// Absent children are skipped; each present child follows a blank line and is indented two
	// more spaces, so an indentation of "  " puts its tags at "    ".
	if (this.myProductData != null) {
	    aPrintStream.println();
	    this.myProductData.print(aPrintStream, anIndentation + "  ");
	}
	if (this.myUP_Properties != null) {
	    aPrintStream.println();
	    this.myUP_Properties.print(aPrintStream, anIndentation + "  ");
	}
	// The blank line before the closing tag is always written, so an element with no children
	// prints as its opening tag, a blank line and its closing tag.
	aPrintStream.println();
	aPrintStream.println(anIndentation + "</" + BasedOnUP_ListInfoSubElementName.BasedOnUP.getValue()
		+ ">");
    }

    /**
     * Validates the sub elements.
     */
    public void validate() throws ValidateException {

	if (Trace.valid(getClass(), 20)) {
	    Trace.debug(getClass(), 20, "validate( )");
	}

	// The fields are passed to the occurrence checks even when null, and the element's own locator
	// is used for any report.
	BasedOnUPSubElementName.ProductData.validate(myProductData, super.getLocator());
	BasedOnUPSubElementName.UP_Properties.validate(myUP_Properties, super.getLocator());
	// Children validate themselves only when present, so a missing child causes no
	// NullPointerException here.
	if (this.myProductData != null)
	    this.myProductData.validate();
	if (this.myUP_Properties != null)
	    this.myUP_Properties.validate();
    }

    /**
     * Creation of ProductData
     */
    private XML_ElementInterface createProductData(
	    AttributeList anAttributeList, Locator aLocator) throws XML_Exception {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
		    "createProductData(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: "
			    + anAttributeList + "\n\t" + "aLocator: " + LocatorProxy.getLocatorInfo(aLocator));
	}
	// A second ProductData child replaces the first, so only the last one parsed is kept,
	// validated and printed.
	this.myProductData = new ProductData(anAttributeList, aLocator);
	return this.myProductData;
    }

    /**
     * Creation of UP_Properties
     */
    private XML_ElementInterface createUP_Properties(
	    AttributeList anAttributeList, Locator aLocator) throws XML_Exception {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
		    "createUP_Properties(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: "
			    + anAttributeList + "\n\t" + "aLocator: " + LocatorProxy.getLocatorInfo(aLocator));
	}
	// As with ProductData, a repeated UP_Properties child overwrites the one stored before.
	this.myUP_Properties = new UP_Properties(anAttributeList, aLocator);
	return this.myUP_Properties;
    }
}
