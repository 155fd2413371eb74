/*
 * Builds one PiuType node of a parsed document tree and holds its child elements. The parser calls
 * create once per child element name, which routes to a factory method that fills the single
 * ProductData and PiuTypeData slots or appends to the ProgramConfiguration and MoConfiguration
 * lists. Once parsing has filled these four fields, validate checks how often each child kind
 * occurs and then validates each child in turn. print writes the tree back as indented tag text,
 * and the getters expose the children to callers.
 */
package se.elnolia.cello.sudom.parser.dom.piutype;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extif.sudom.proxy.piutype.PiuTypeDataInterface;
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
 * A node that takes no attributes of its own; all its content arrives through child elements
 * passed to create.
 */
public class PiuType extends ParsedData implements DocumentObjectInterface {
    /**
     * The one ProductData child, or null if no ProductData element has been seen; a second
     * ProductData element does not replace it.
     */
    private ProductData       myProductData   = null;
    /**
     * The one PiuTypeData child, kept under the same single-occurrence rule as myProductData.
     */
    private PiuTypeData       myPiuTypeData   = null;
    /**
     * One ProgramConfiguration per element, in document order; the initial capacity of 1 only
     * sizes the backing array and sets no limit.
     */
    private Vector            myProgramConfigurations = new Vector(1);
    /**
     * One MoConfiguration per element, in document order, with no limit on the count.
     */
    private Vector            myMoConfigurations = new Vector(1);

    public PiuType(AttributeList anAttributeList, Locator aLocator)
            throws UnexpectedAttributeException {
        super(aLocator);

        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(),
                    25,
                    "PiuType(AttributeList anAttributeList, Locator aLocator)",
                    "anAttributeList: " + anAttributeList + "\n" + "\taLocator: "
                            + aLocator);

        // verifyNoNames yields the attribute names that are present; both a null result and a
        // non-empty array count as unexpected, so <PiuType foo="x"> gives x = {"foo"} with length
        // 1 and is reported.
        String[] x = AttributeProperty.verifyNoNames(anAttributeList);
        if ((x == null) || (x.length > 0))
            super
                    .handleUnexpectedAttribute(
                            "PiuType(AttributeList anAttributeList, Locator aLocator)",
                            "PiuType", x, aLocator);
    }

    /**
     * Maps a child element name to its factory by exact string equality with the
     * PiuTypeSubElementName values; a null name throws NullPointerException at the first equals
     * call.
     */
    public DocumentObjectInterface create(String aDocumentObjectName,
            AttributeList anAttributeList, Locator aLocator)
            throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace
                    .debug(this.getClass(),
                            25,
                            "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                            "aDocumentObjectName: " + aDocumentObjectName
                                    + "\n" + "\tanAttributeList: "
                                    + anAttributeList + "\n" + "\taLocator: "
                                    + aLocator);

        if (aDocumentObjectName
                .equals(PiuTypeSubElementName.ProductData.getValue()))
            return createProductData(anAttributeList, aLocator);
        else if (aDocumentObjectName.equals(PiuTypeSubElementName.PiuTypeData
                .getValue()))
            return createPiuTypeData(anAttributeList, aLocator);
        else if (aDocumentObjectName
                .equals(PiuTypeSubElementName.ProgramConfiguration.getValue()))
            return createProgramConfiguration(anAttributeList, aLocator);
        else if (aDocumentObjectName
                    .equals(PiuTypeSubElementName.MoConfiguration.getValue()))
                return createMoConfiguration(anAttributeList, aLocator);
        // Any other name is passed to handleUnexpectedElement, and whatever that returns is handed
        // back to the parser as the child.
        return super
                .handleUnexpectedElement(
                        "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                        "PiuType", aDocumentObjectName, aLocator);
    }

    /**
     * Returns the myProgramConfigurations.
     * @return Vector
     */
    public Vector getProgramConfigurations() {
        // Returns the live field, not a copy, so elements added or removed by a caller change what
        // print and validate later see.
        return myProgramConfigurations;
    }
    
    /**
     * Returns the myMoConfigurations.
     * @return Vector
     */
    public Vector getMoConfigurations() {
        return myMoConfigurations;
    }

    /**
     * Returns myMoConfigurations as a Collection of MoConfigurationInterface objects.
     * @return Collection
     */
    public Collection getMoConfigurationInterfaces() {
        // The same Vector object as getMoConfigurations; the cast cannot fail because Vector
        // implements Collection.
        return (Collection)myMoConfigurations;
    }

    /**
     * Writes an opening tag, the children indented two more spaces, then the closing tag. The
     * order is fixed: ProductData, PiuTypeData, program configurations, then MoConfigurations,
     * whatever the order in the input. For example, anIndentation "  " puts the children at "
     * ".
     */
    public void print(PrintStream aPrintStream, String anIndentation) {
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                    "print(PrintStream aPrintStream, String anIndentation)",
                    "aPrintStream: " + aPrintStream + "\n"
                            + "\tanIndentation: " + anIndentation);

        String name = "PiuType";

        aPrintStream.println(anIndentation + "<" + name + ">");

        if (myProductData != null)
            myProductData.print(aPrintStream, anIndentation + "  ");
        if(myPiuTypeData != null) myPiuTypeData.print(aPrintStream, anIndentation + "  ");
       
        // Each element is cast to ProgramConfiguration, which holds while only
        // createProgramConfiguration adds to the list; any other object added through the returned
        // Vector raises ClassCastException here.
        Enumeration config = myProgramConfigurations.elements();
        while(config.hasMoreElements()) {
            ProgramConfiguration iProgramConfiguration = (ProgramConfiguration) 
                                                                 config.nextElement();
            iProgramConfiguration.print(aPrintStream, anIndentation + "  ");
        }
        
        // The same cast rule applies to the MoConfiguration list.
        Enumeration config2 = myMoConfigurations.elements();
        while(config2.hasMoreElements()) {
            MoConfiguration iMoConfiguration = (MoConfiguration) 
                                                                 config2.nextElement();
            iMoConfiguration.print(aPrintStream, anIndentation + "  ");
        }
        
        aPrintStream.println(anIndentation + "</" + name + ">");
    }

    /**
     * Checks occurrence counts for all four child kinds first, passing the locator data for error
     * positions, and only then validates each child present.
     */
    public void validate() throws ValidateException {
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                    "validate( )");

        PiuTypeSubElementName.ProductData.validate(myProductData, super
                .getLocatorData());
        PiuTypeSubElementName.PiuTypeData.validate(myPiuTypeData, super
                .getLocatorData());
        PiuTypeSubElementName.ProgramConfiguration.validate(myProgramConfigurations, super
                .getLocatorData());
        PiuTypeSubElementName.MoConfiguration.validate(myMoConfigurations, super
                .getLocatorData());

        // A missing ProductData is skipped here; whether its absence is an error is decided by the
        // occurrence check above.
        if (myProductData != null) {
            myProductData.validate();
            // Runs only after ProductData's own validate has passed, adding checks with fixed
            // limits and flags under the "PiuType" context.
            ProductDataValidator.validate(myProductData,
                    8,
                    24,
                    1,
                    7, true, false,
                    "PiuType");
            // A revision ending in '/' is logged and then reported as an illegal Revision
            // attribute value; for example "R1A/" is rejected and "R1A" passes this check.
            if(myProductData.getRevision().endsWith("/")) {
                UpgradeTrace.log1(
                    this.getClass(), "validate()", "Product Revision cannot end with '/':" + myProductData.getRevision());
                super.errorIllegalAttributeValue(
                    this.getClass(),
                    "validate()", "PiuType", PiuTypeSubElementName.ProductData.getValue(),
                    ProductDataAttributeName.Revision.getValue(),
                    myProductData.getRevision(), "Product Revision cannot end with '/'.", super.getLocatorData());
            }
        }
        // PiuTypeData is validated only when present; its required count was already checked
        // above.
        if(myPiuTypeData != null)  myPiuTypeData.validate();

        // Each configuration is validated in list order, so the first failing element determines
        // the exception.
        Enumeration config = myProgramConfigurations.elements();
        while(config.hasMoreElements()) {
            ProgramConfiguration iProgramConfiguration = (ProgramConfiguration) 
                                                                 config.nextElement();
            iProgramConfiguration.validate();
        }
        Enumeration config2 = myMoConfigurations.elements();
        while(config2.hasMoreElements()) {
            MoConfiguration iMoConfiguration = (MoConfiguration) 
                                                               config2.nextElement();
            iMoConfiguration.validate();
        }
    }

    /**
     * Gets the product data attribute.
     * 
     * @return The product data value.
     */
    public ProductData getProductData() {
        // Returns null when the document had no ProductData element.
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                    "getProductData( )");

        return myProductData;
    }

    /**
     * Sets the product data attribute.
     * 
     * @param aProductData
     *            The product data object value.
     */
    public void setProductData(ProductData aProductData) {
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                    "setProductData(ProductData aProductData)",
                    "aProductData: " + aProductData);

        // Replaces the parsed child directly, bypassing the single-occurrence check in
        // createProductData.
        myProductData = aProductData;
    }

    /**
     * Joins the product number and revision with '_'; a number "ABC" with revision "R2" gives
     * "\n\tclass PiuType: ABC_R2 ...". With no ProductData both parts are empty strings, which
     * leaves just "_".
     */
    public String toString() {
        ProductData productData = null;
        PiuTypeData piuTypeData = null;

        String productId = "";
        String revision = "";

        if (myProductData != null) {
            productId= myProductData.getNumber();
            revision = myProductData.getRevision();
        }
        return "\n\tclass PiuType: " + productId + "_" + revision + " ...";
    }

    /**
     * The first call builds and stores the ProductData from the element's attributes. A later call
     * leaves the stored one unchanged and returns the cast result of
     * errorMoreElementsThanExpected.
     */
    private ProductData createProductData(AttributeList anAttributeList,
            Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                    "createProductData(AttributeList anAttributeList, Locator aLocator)",
                    "anAttributeList: " + anAttributeList + "\n" + "\taLocator: "
                            + aLocator);

        if (myProductData == null)
            myProductData = new ProductData(anAttributeList, aLocator);
        else
                return (ProductData) super.errorMoreElementsThanExpected(
                        "createProductData(AttributeList anAttributeList, Locator aLocator)",
                        "PiuType", PiuTypeSubElementName.ProductData.getValue(),
                        aLocator);

        return (ProductData) myProductData;
    }
  
    /**
     * Follows the same first-wins rule as createProductData, applied to the PiuTypeData element.
     */
    private PiuTypeData createPiuTypeData(AttributeList anAttributeList,
            Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                    "createPiuTypeData(AttributeList anAttributeList, Locator aLocator)",
                    "anAttributeList: " + anAttributeList + "\n" + "\taLocator: "
                            + aLocator);

        if (myPiuTypeData == null)
            myPiuTypeData = new PiuTypeData(anAttributeList, aLocator);
        else
                return (PiuTypeData) super.errorMoreElementsThanExpected(
                        "createPiuTypeData(AttributeList anAttributeList, Locator aLocator)",
                        "PiuType", PiuTypeSubElementName.PiuTypeData.getValue(),
                        aLocator);

        return (PiuTypeData) myPiuTypeData;
    }

    /**
     * Appends without any limit; lastElement then returns the object just added, which the parser
     * fills with the element's children.
     */
    private ProgramConfiguration createProgramConfiguration(AttributeList anAttributeList,
            Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                    "createProgramConfiguration(AttributeList anAttributeList, Locator aLocator)",
                    "anAttributeList: " + anAttributeList + "\n" + "\taLocator: "
                            + aLocator);

        myProgramConfigurations.addElement(new ProgramConfiguration(anAttributeList, aLocator));

        return (ProgramConfiguration)this.myProgramConfigurations.lastElement();
    }

    /**
     * Like createProgramConfiguration, it appends a new MoConfiguration and returns it through
     * lastElement.
     */
    private MoConfiguration createMoConfiguration(AttributeList anAttributeList,
            Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                    "createMoConfiguration(AttributeList anAttributeList, Locator aLocator)",
                    "anAttributeList: " + anAttributeList + "\n" + "\taLocator: "
                            + aLocator);

        myMoConfigurations.addElement(new MoConfiguration(anAttributeList, aLocator));

        return (MoConfiguration)this.myMoConfigurations.lastElement();
    }

    /**
     * @return PiuTypeDataInterface
     * 
     * Extracts the PiuTypeData from the DOM tree.
     */
    public PiuTypeDataInterface getPiuTypeDataInterface() {
        // Returns null when no PiuTypeData element was parsed; casting null does not throw.
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                    "getPiuTypeDataInterface()");

        return (PiuTypeDataInterface) myPiuTypeData;
    }
   
    /**
     * @return Collection
     * 
     * Returns myProgramConfigurations as a Collection of ProgramConfigurationInterface objects.
     */
    public Collection getProgramConfigurationInterfaces() {
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                    "getPiuTypeDataInterface()");

        // The same live Vector returned by getProgramConfigurations, seen through the Collection
        // type.
        return (Collection)myProgramConfigurations;
    }

}
