/*
 * Represents the BasedOnUP_List element, which collects ProductData children in the order they are
 * parsed. The parser calls the attribute-checking constructor, then createChild for each child.
 * Each ProductData is appended to the list and returned, and any other name is reported as
 * unknown. validate checks the list against the ProductData occurrence rule, then validates each
 * entry; print writes the element with its entries two spaces deeper.
 */
package se.elnolia.cello.configurationversion.file.dependency.parser;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.LinkedList;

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

public class BasedOnUP_List extends BackupRestoreXmlElement {

    // Private instance data
    private LinkedList myProductDatas = new LinkedList();

    /**
     * Empty constructor.
     */
    public BasedOnUP_List() {
	if (Trace.valid(getClass(), 20)) {
	    Trace.debug(getClass(), 20, "BasedOnUP_List( )");
	}
    }

    /**
     * Constructor called by the parser
     */
    public BasedOnUP_List(AttributeList anAttributeList, Locator aLocator) throws UnknownXML_AttributeException {
	// The locator kept by the superclass is used again in validate, so rule failures point at this
	// element.
	super(aLocator);
	if (Trace.valid(getClass(), 20)) {
	    Trace.debug(getClass(), 20, "BasedOnUP_List(AttributeList anAttributeList, Locator aLocator)",
		    "anAttributeList: " + anAttributeList + "\n\t" + "aLocator: " + LocatorProxy.getLocatorInfo(aLocator));
	}

	// Verify the AttributeList
	final String[] theUnknownAttributeNames = BackupRestoreXmlProperty.verifyNoNames(anAttributeList);
	// No attributes are allowed: a null result or any returned name is reported, and only an empty
	// array passes.
	if (theUnknownAttributeNames == null || theUnknownAttributeNames.length > 0) {
	    reportUnknownAttribute(getClass(), "BasedOnUP_List(AttributeList anAttributeList, Locator aLocator)",
		    BackupRestoreDataHandler.instance().getCurrentFileName(),
		    UP_ListSubElementName.BasedOnUP_List.getValue(), theUnknownAttributeNames, aLocator);
	}
    }

    /**
     * Creates a child.
     */
    public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)
	    throws XML_Exception {
	if (Trace.valid(getClass(), 20)) {
	    Trace.debug(getClass(), 20,
		    "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
		    "anElementName: " + anElementName + "\n\t" + "anAttributeList: " + anAttributeList + "\n\t" + "aLocator: "
			    + LocatorProxy.getLocatorInfo(aLocator));
	}

	// Check for ProductData
	if (anElementName.equals(BasedOnUP_ListSubElementName.ProductData.getValue())) {
	    // ProductData is the only child accepted here, matched with case-sensitive equals.
	    return createProductData(anAttributeList, aLocator);
	}

	// Report un-known element
	return reportUnknownElement(getClass(), "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
		BackupRestoreDataHandler.instance().getCurrentFileName(), UP_ListRootElementName.UP_List.getValue(), anElementName,
		aLocator);
    }

    /**
     * 
     * @return LinkedList
     */
    public LinkedList getProductDatas() {
	if (Trace.valid(getClass(), 20)) {
	    Trace.debug(getClass(), 20, "getProductDatas( )");
	}
	// Returns the field itself, so changes the caller makes show up in later print, validate and
	// createChild calls.
	return myProductDatas;
    }

    /**
     * 
     * @param aPrintStream
     * @param anIndentation
     */
    public void print(PrintStream aPrintStream, String anIndentation) {
	if (Trace.valid(getClass(), 20)) {
	    Trace.debug(getClass(), 20, "print(PrintStream aPrintStream, String anIndentation)",
		    "aPrintStream: " + aPrintStream + "\n\t" + "anIndentation: " + anIndentation);
	}
	super.print(aPrintStream, anIndentation);
	aPrintStream.println(anIndentation + "<" + UP_ListSubElementName.BasedOnUP_List.getValue() + ">");
	// Entries print in list order, each two spaces deeper; an empty list prints the opening tag,
	// one blank line and the closing tag.
	if (!myProductDatas.isEmpty()) {
	    aPrintStream.println();

	    for (Iterator myProductDatasIterator = myProductDatas.iterator(); myProductDatasIterator.hasNext();) {
		// The cast requires every entry to be a ProductData, and setProductDatas accepts any
		// LinkedList, so a foreign entry throws ClassCastException here.
		ProductData theProductData = (ProductData) myProductDatasIterator.next();
		theProductData.print(aPrintStream, anIndentation + "  ");
	    }
	}

	aPrintStream.println();
	aPrintStream
		.println(anIndentation + "</" + UP_ListSubElementName.BasedOnUP_List.getValue()
			+ ">");
    }

    /**
     * 
     * @param aProductDatas
     */
    public void setProductDatas(LinkedList aProductDatas) {
	if (Trace.valid(getClass(), 20)) {
	    Trace.debug(getClass(), 20, "setProductDatas(LinkedList aProductDatas)",
		    "aProductDatas: " + aProductDatas);
	}
	// Replaces the list reference, so later createProductData calls append to the given list. A
	// null list makes print, validate and createChild throw NullPointerException.
	myProductDatas = aProductDatas;
    }

    /**
     * Validates all ProductData elements.
     */
    public void validate() throws ValidateException {
	if (Trace.valid(getClass(), 20)) {
	    Trace.debug(getClass(), 20, "validate( )");
	}

	// The whole list goes to the occurrence check first, with this element's locator.
	BasedOnUP_ListSubElementName.ProductData.validate(myProductDatas, super.getLocator());

	if (!myProductDatas.isEmpty()) {
	    // Entries validate in order, and the first ValidateException stops the loop.
	    for (Iterator aProductDatasIterator = myProductDatas.iterator(); aProductDatasIterator.hasNext();) {
		ProductData theProductData = (ProductData) aProductDatasIterator.next();
		theProductData.validate();
	    }
	}
    }

    /**
     * Creation of ProductData
     */
    private XML_ElementInterface createProductData(AttributeList anAttributeList,
	    Locator aLocator) throws XML_Exception {
	if (Trace.valid(getClass(), 20)) {
	    Trace.debug(getClass(), 20,
		    "createProductData(AttributeList anAttributeList, Locator aLocator)",
		    "anAttributeList: " + anAttributeList + "\n\t" + "aLocator: " + LocatorProxy.getLocatorInfo(aLocator));
	}
	// getLast returns the instance just appended; for example, the third ProductData parsed sits
	// at index 2.
	myProductDatas.add(new ProductData(anAttributeList, aLocator));
	return (ProductData) myProductDatas.getLast();
    }
}
