/*
 * Models one SubrackProdType element while an XML document is parsed through the SAX 1
 * AttributeList API, then prints and validates it. The constructor checks the element's own
 * attributes. The parser then calls create once for each child element name, which fills the two
 * child slots, ProductData and SubrackProdTypeData, at most once each. Once parsing is done,
 * validate checks that the required children are present, has each child validate itself, and
 * applies the length and trailing-slash rules to the product revision. print writes the tree back
 * out as indented pseudo-XML, and skips any child that was never created.
 */
package se.elnolia.cello.sudom.parser.dom.subrackprodtype;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductDataAttributeName;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductDataValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class models the SubrackProdType element in the data structure. It only
 * handles the direct sub elements of the top level and delegates the handling of
 * the detailed content to associated data structure classes.
 * 
 */
public class SubrackProdType extends ParsedData implements
        DocumentObjectInterface {

    /**
     * Set only by createProductData, on the first ProductData child seen; it stays null if the
     * document has none, and print, validate and toString all allow for that.
     */
    private ProductData myProductData = null;

    /**
     * Set only by createSubrackProdTypeData; like myProductData, it is never replaced once set.
     */
    private SubrackProdTypeData mySubrackProdTypeData = null;

    /**
     * Create a new SubrackProdType element.
     * @param anAttributeList the attribute list.
     * @param aLocator the document locator.
     * @throws UnexpectedAttributeException if an unexpected attribute is found.
     */
    public SubrackProdType(AttributeList anAttributeList, Locator aLocator)
            throws UnexpectedAttributeException {
        super(aLocator);

        String[] myUnexpectedAttribute = null;

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace
                    .debug(
                            this.getClass(),
                            25,
                            "PiuType(AttributeList anAttributeList, Locator aLocator)",
                            "anAttributeList: " + anAttributeList
                                    + "\n\taLocator: " + aLocator);
        }

        // Unlike SubrackProdTypeData, no list of permitted names is passed here, so the result is
        // the set of attribute names the verifier reports for this element.
        myUnexpectedAttribute = AttributeProperty
                .verifyNoNames(anAttributeList);
        // A null result is sent to the handler just as a non-empty array is; only an empty array
        // lets the constructor finish without calling handleUnexpectedAttribute.
        if (myUnexpectedAttribute == null || myUnexpectedAttribute.length > 0) {
            super.handleUnexpectedAttribute(
                    "SubrackProdType(AttributeList anAttributeList, Locator aLocator)",
                    "SubrackProdType", myUnexpectedAttribute, aLocator);
        }
    }

    /**
     * This method is the implementation of the DocumentObjectInterface method
     * and is used to create the SubrackProdType sub elements.
     * 
     * @param aDocumentObjectName specifies the element type.
     * @param anAttributeList the attribute list.
     * @param aLocator the document locator.
     * @return DocumentObjectInterface element.
     * @exception ParseException if an error occurs during parsing of the xml
     *                document.
     */
    public DocumentObjectInterface create(String aDocumentObjectName,
            AttributeList anAttributeList, Locator aLocator)
            throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace
                    .debug(
                            this.getClass(),
                            25,
                            "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                            "aDocumentObjectName: " + aDocumentObjectName
                                    + "\n\tanAttributeList: "
                                    + anAttributeList + "\n\taLocator: "
                                    + aLocator);
        }

        // The child name is matched exactly and case-sensitively against the sub-element name
        // constants, and the new child object is returned as the DocumentObjectInterface for that
        // element.
        if (aDocumentObjectName.equals(SubrackProdTypeSubElementName.ProductData
                .getValue())) {
            return createProductData(anAttributeList, aLocator);
        } else if (aDocumentObjectName.equals(SubrackProdTypeSubElementName.SubrackProdTypeData
                .getValue())) {
            return createSubrackProdTypeData(anAttributeList, aLocator);
        } else {
            // Any other child name goes to the inherited unexpected-element handler, and whatever
            // it returns is passed back to the caller unchanged.
            return super
                    .handleUnexpectedElement(
                            "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                            "SubrackProdType", aDocumentObjectName, aLocator);
        }
    }

    public ProductData getProductData() {
        return myProductData;
    }

    public SubrackProdTypeData getSubrackProdTypeData() {
        return mySubrackProdTypeData;
    }

    /*
     * @see se.elnolia.cello.sudom.parser.dom.ParsedData#print(java.io.PrintStream,
     *      java.lang.String)
     */
    public void print(PrintStream aPrintStream, String anIndentation) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace
                    .debug(
                            this.getClass(),
                            25,
                            "print(PrintStream aPrintStream, String anIndentation)",
                            "aPrintStream: " + aPrintStream
                                    + "\n\tanIndentation: " + anIndentation);
        }

        // With anIndentation "" this prints "<SubrackProdType>", prints each present child
        // indented by two more spaces, then prints "</SubrackProdType>". Nesting deeper adds two
        // spaces per level.
        aPrintStream.println(anIndentation + "<"
                + "SubrackProdType"
                + ">");

        if (myProductData != null) {
            myProductData.print(aPrintStream, anIndentation + "  ");
        }

        if (mySubrackProdTypeData != null) {
            mySubrackProdTypeData.print(aPrintStream, anIndentation + "  ");
        }

        aPrintStream.println(anIndentation + "</"
                + "SubrackProdType"
                + ">");
    }

    /*
     * @see se.elnolia.cello.sudom.parser.dom.ParsedData#validate()
     */
    public void validate() throws ValidateException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "validate( )");
        }

        // The presence checks run first and are given the possibly-null fields, so a missing
        // mandatory child is reported before any child-level validation is attempted.
        SubrackProdTypeSubElementName.ProductData.validate(myProductData,
                super.getLocatorData());
        SubrackProdTypeSubElementName.SubrackProdTypeData.validate(mySubrackProdTypeData,
                super.getLocatorData());

        // The revision checks below run only when ProductData exists, because they read its
        // revision directly.
        if (myProductData != null) {
            myProductData.validate();

            // revision length 8..24, build length 1..7
            ProductDataValidator.validate(myProductData,
                    8,
                    24,
                    1,
                    7, true, false,
                    "SubrackProdType");

            // The revision can meet the length rule above and still be refused here. For example,
            // a nine-character revision whose last character is '/' is traced as an error and then
            // reported as an illegal Revision attribute value.
            if (myProductData.getRevision().endsWith("/")) {
                UpgradeTrace.error(getClass(), "validate()",
                        "Product Revision cannot end with '/':"
                                + myProductData.getRevision());
                super
                        .errorIllegalAttributeValue(
                                this.getClass(),
                                "validate()",
                                "SubrackProdType",
                                SubrackProdTypeSubElementName.ProductData.getValue(),
                                ProductDataAttributeName.Revision.getValue(),
                                myProductData.getRevision(),
                                "Product Revision cannot end with '/'.",
                                super.getLocatorData());
            }
        }

        if (mySubrackProdTypeData != null) {
            mySubrackProdTypeData.validate();
        }
    }

    /**
     * This method does a toString() on the aggregated classes.
     */
    public String toString() {
        // An unset child appears as the text "null", because Java string concatenation renders a
        // null reference that way.
        return "\n\tmyProductData: " + myProductData
                + "\n\tmySubrackProdTypeData: " + mySubrackProdTypeData;
    }

    private ProductData createProductData(AttributeList anAttributeList,
            Locator aLocator) throws ParseException {

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace
                    .debug(
                            this.getClass(),
                            25,
                            "createProductData(AttributeList anAttributeList, Locator aLocator)",
                            "anAttributeList: " + anAttributeList
                                    + "\n\taLocator: " + aLocator);
        }

        // The first ProductData occurrence fills the slot. A second one does not overwrite it but
        // is reported through errorMoreElementsThanExpected.
        if (myProductData == null) {
            myProductData = new ProductData(anAttributeList, aLocator);
            return myProductData;
        }
        // The inherited error method returns a general type, so its result is cast to fit this
        // method's return type.
        return (ProductData) super
                .errorMoreElementsThanExpected(
                        "createProductData(AttributeList anAttributeList, Locator aLocator)",
                        "SubrackProdType",
                        SubrackProdTypeSubElementName.ProductData.getValue(),
                        aLocator);
    }

    private SubrackProdTypeData createSubrackProdTypeData(AttributeList anAttributeList,
            Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace
                    .debug(
                            this.getClass(),
                            25,
                            "createSubrackProdTypeData(AttributeList anAttributeList, Locator aLocator)",
                            "anAttributeList: " + anAttributeList
                                    + "\n\taLocator: " + aLocator);
        }

        // Same at-most-once rule as createProductData: a repeated SubrackProdTypeData child is
        // reported, and the first instance is kept.
        if (mySubrackProdTypeData == null) {
            mySubrackProdTypeData = new SubrackProdTypeData(anAttributeList, aLocator);
            return mySubrackProdTypeData;
        }
        return (SubrackProdTypeData) super
                .errorMoreElementsThanExpected(
                        "createPiuTypeData(AttributeList anAttributeList, Locator aLocator)",
                        "SubrackProdType",
                        SubrackProdTypeSubElementName.SubrackProdTypeData
                                .getValue(), aLocator);
    }
}
