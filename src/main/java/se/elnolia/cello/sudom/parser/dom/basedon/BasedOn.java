/*
 * Models a BasedOn element of an upgrade-package document: an information attribute and at most
 * one ProductData child. Instances come from SAX parsing, where the AttributeList constructor
 * checks attribute names and create() is called for each child start tag. They can also be built
 * directly from an information string, a ProductDataContainer, or both. validate() checks the
 * attribute and the ProductData sub-element through the descriptor objects BasedOnAttributeName
 * and BasedOnSubElementName, then validates the child's own content. print() writes an indented
 * XML-like rendering, and each method traces at debug level 25.
 */
package se.elnolia.cello.sudom.parser.dom.basedon;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;

/**
 * Class BasedOn
 */
public class BasedOn extends ParsedData implements DocumentObjectInterface {

    /*
     * ****************************************************************************
     * INSTANCE DATA
     * ****************************************************************************
     */

    /* --- Element data --- */

    /**
     * Information
     */
    private String myInformation = null;

    /**
     * API to product data
     */
    private ProductData myProductData = null;

    /*
     * ****************************************************************************
     * CONSTRUCTOR
     * ****************************************************************************
     */


    /* --- BasedOn --- */

    /**
     * Constructor for no information
     * 
     * @param aProductDataContainer - Product data container
     */
    public BasedOn(ProductDataContainer aProductDataContainer) {
        // UpgradeTrace.valid is tested first so the debug text is only concatenated when level-25
        // tracing is enabled for this class; every method below uses the same guard.
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(),
                    25,
                    "BasedOn(ProductDataContainer aProductDataContainer)",
                    "aProductDataContainer: " + aProductDataContainer);
        }

        // Builds the child from the container's number, revision, name, date, type and
        // information. myInformation stays null here, so print() leaves out the attribute, and
        // validate() reports it as missing because Information is declared mandatory.
        myProductData =
                new ProductData(aProductDataContainer.getNumber(),
                        aProductDataContainer.getRevision(),
                        aProductDataContainer.getName(),
                        aProductDataContainer.getDate(),
                        aProductDataContainer.getType(),
                        aProductDataContainer.getInformation());
    }


    /**
     * Constructor with information and product data
     * 
     * @param anInformation - information
     * @param aProductDataContainer - Product data container
     */
    public BasedOn(String anInformation,
            ProductDataContainer aProductDataContainer) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(),
                    25,
                    "BasedOn(String anInformation, ProductDataContainer aProductDataContainer)",
                    "anInformation: " + anInformation
                            + "\n\taProductDataContainer: "
                            + aProductDataContainer);
        }

        myInformation = anInformation;

        // Same copy as the container-only constructor. Here the information is also set, so an
        // instance built this way has both the attribute and the child.
        myProductData =
                new ProductData(aProductDataContainer.getNumber(),
                        aProductDataContainer.getRevision(),
                        aProductDataContainer.getName(),
                        aProductDataContainer.getDate(),
                        aProductDataContainer.getType(),
                        aProductDataContainer.getInformation());
    }

    /**
     * Constructor with validation of number of attributes and values
     * 
     * @param anAttributeList - attributes belonging to this element
     * @param aLocator - location information
     * @exception UnexpectedAttributeException - when unexpected data detected
     */
    public BasedOn(AttributeList anAttributeList, Locator aLocator)
            throws UnexpectedAttributeException {
        // Only this constructor hands a locator to ParsedData, which validate() later reads back
        // through getLocatorData(). The other constructors rely on the implicit no-argument super
        // constructor.
        super(aLocator);

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(),
                    25,
                    "BasedOn(AttributeList anAttributeList, Locator aLocator)",
                    "anAttributeList: " + anAttributeList + "\n\taLocator: "
                            + aLocator);
        }

        // The returned array holds the attribute names found on the element that are not in the
        // known set, which contains only "information".
        String myUnknownAttributes[] =
                BasedOnAttributeName.verifyNames(anAttributeList);

        // A null result is routed to the handler as well as a non-empty one; for example, an
        // element carrying foo="1" yields {"foo"}. If the handler returns rather than throwing
        // UnexpectedAttributeException, construction goes on and information is still read.
        if (myUnknownAttributes == null || myUnknownAttributes.length > 0) {
            super.handleUnexpectedAttribute(
                    "BasedOn(AttributeList anAttributeList)",
                    "BasedOn",
                    myUnknownAttributes,
                    aLocator);
        }

        // Update attributes
        myInformation =
                anAttributeList
                        .getValue(BasedOnAttributeName.Information.getValue());
    }

    /**
     * Constructor with information only
     * 
     * @param anInformation - information
     */
    public BasedOn(String anInformation) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(),
                    25,
                    "BasedOn(String anInformation)",
                    "anInformation: " + anInformation);
        }

        // myProductData stays null, so print() emits a self-closing tag, and validate() passes
        // null to the ProductData sub-element check.
        myInformation = anInformation;
    }

    /*
     * ****************************************************************************
     * METHODS
     * ****************************************************************************
     */

    /* --- create --- */

    /**
     * Create a new element object associated with this element
     * 
     * @param aDocumentObjectName The element name of the new element
     * @param anAttributeList
     * @param aLocator The locator for the current parse position.
     * @return A DocumentObject created by this DocumentObject
     * @exception ParseException
     */
    public DocumentObjectInterface create(String aDocumentObjectName,
            AttributeList anAttributeList, Locator aLocator)
            throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(),
                    25,
                    "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                    "aDocumentObjectName: " + aDocumentObjectName
                            + "\n\tanAttributeList: " + anAttributeList
                            + "\n\taLocator: " + aLocator);
        }

        DocumentObjectInterface myNewData = null;

        // String.equals makes the match exact and case-sensitive, so only a child named
        // "ProductData" is accepted; "productdata" falls to the else branch.
        if (aDocumentObjectName.equals(BasedOnSubElementName.ProductData
                .getValue())) {
            myNewData =
                    createProductData(aDocumentObjectName,
                            anAttributeList,
                            aLocator);
        }

        else {
            // Whatever handleUnexpectedElement returns becomes create()'s result for an unknown
            // child name.
            myNewData =
                    super
                            .handleUnexpectedElement(
                                    "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                    "BasedOn",
                                    aDocumentObjectName,
                                    aLocator);
        }

        return myNewData;
    }

    /**
     * Get product data
     * 
     * @return ProductData
     */
    public ProductData getProductData() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(),
                    25,
                    "getProductData( )");
        }

        // Null for instances made with the information-only constructor, or by parsing before a
        // ProductData child has been created.
        return myProductData;
    }

    /**
     * Get information
     * 
     * @return information
     */
    public String getInformation() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(),
                    25,
                    "getInformation( )");
        }

        return myInformation;
    }

    /**
     * Print of this element
     * 
     * @param aPrintStream
     * @param anIndentation
     */
    public void print(PrintStream aPrintStream, String anIndentation) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(),
                    25,
                    "print(PrintStream aPrintStream, String anIndentation)",
                    "aPrintStream: " + aPrintStream + "\n\tanIndentation: "
                            + anIndentation);
        }

        // Start of element
        aPrintStream.println(anIndentation + "<"
                + "BasedOn");

        // Attributes
        if (myInformation != null) {
            aPrintStream.println(anIndentation
                    + "  "
                    + BasedOnAttributeName.Information.getValue()
                    + " = \""
                    + myInformation + "\"");
        }

        // Subelements
        if (myProductData != null) {
            // The child is printed two spaces deeper than this element: with anIndentation "  ",
            // the BasedOn lines start with "  " and the child is called with "    ".
            aPrintStream.println(anIndentation + "  " + ">");
            myProductData.print(aPrintStream, "  " + anIndentation);

            // End of element
            aPrintStream.println(anIndentation + "</"
                    + "BasedOn" + ">");
        }

        // End (without subelements)
        else {
            // Without a child, the tag is closed by "/>" on its own line, after the attribute line
            // if there is one.
            aPrintStream.println(anIndentation + "/>");
        }
    }

    /**
     * Set information
     * 
     * @param anInformation - information
     */
    public void setInformation(String anInformation) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(),
                    25,
                    "setInformation(String anInformation)",
                    "anInformation: " + anInformation);
        }

        // Overwrites any parsed or constructed value, and null is accepted, which makes validate()
        // report the attribute as missing.
        myInformation = anInformation;
    }

    /**
     * Validate this element
     * 
     * @exception ValidateException
     */
    public void validate() throws ValidateException {
        // Steps run in order: first the attribute, then whether the ProductData sub-element meets
        // its requirement, then the child's own content. The first check that throws
        // ValidateException stops the rest.
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(),
                    25,
                    "validate( )");
        }

        // Check attributes
        BasedOnAttributeName.Information.validate(myInformation,
                super.getLocatorData());

        // Check subelements
        BasedOnSubElementName.ProductData.validate(myProductData,
                super.getLocatorData());

        // Check ProductData
        if (myProductData != null) {
            // The child is only validated when present; its absence has already been judged by the
            // sub-element check above.
            myProductData.validate();
        }
    }

    /**
     * Create a new product data objects associated with this element
     * 
     * @param aDocumentObjectName The element name of the new element
     * @return A ProductData object
     * @exception ParseException
     */
    private DocumentObjectInterface createProductData(
            String aDocumentObjectName, AttributeList anAttributeList,
            Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(),
                    25,
                    "createProductData(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                    "aDocumentObjectName: " + aDocumentObjectName
                            + "\n\tanAttributeList: " + anAttributeList
                            + "\n\taLocator: " + aLocator);
        }

        // Create ProductData:
        if (myProductData == null) {
            // The first ProductData child is stored, which replaces any child copied in by a
            // container constructor only if none existed. Here it cannot, because the field is
            // still null.
            myProductData = new ProductData(anAttributeList, aLocator);
            // The new child is handed back through create() to its caller. A second ProductData
            // skips this branch and is reported with reason MoreElementsThanExpected.
            return myProductData;
        }

        // Max 1 element
        return super
                .errorUnexpectedElement(
                        UnexpectedElementReason.MoreElementsThanExpected,
                        "createMoDataLM(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                        "BasedOn",
                        aDocumentObjectName,
                        aLocator);
    }
}
