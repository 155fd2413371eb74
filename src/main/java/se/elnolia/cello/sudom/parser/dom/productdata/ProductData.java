package se.elnolia.cello.sudom.parser.dom.productdata;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductDataInterface;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Class for storing productData data
 */
public class ProductData extends ParsedData implements DocumentObjectInterface, ProductDataInterface,
        ProductNumberAndRevisionInterface {
    /**
     * Product number.
     */
    private String myNumber = null;

    /**
     * Revision (R-state) for the product number.
     */
    private String myRevision = null;

    /**
     * Name/type of node.
     */
    private String myName = null;

    /**
     * Date regarding product number.
     */
    private String myDate = null;

    /**
     * Product type.
     */
    private String myType = null;

    /**
     * Information about the product.
     */
    private String myInformation = null;

    /**
     * The product number as it was before being optimized.
     */
    private String myNumberRaw = null;

    /**
     * The revision as it was before being optimized.
     */
    private String myRevisionRaw = null;

    /**
     * New() with explicit values for the variables
     * 
     * @param aNumber
     *            New value for myNumber
     * @param aRevision
     *            New value for myRevision
     * @param aName
     *            New value for myName
     * @param aDate
     *            New value for myDate
     * @param aType
     *            New value for myType
     * @param anInformation
     *            New value for myInformation
     */
    public ProductData(String aNumber, String aRevision, String aName, String aDate, String aType, String anInformation) {
        // Stores the values exactly as given and normalises number and revision last, so the raw
        // fields are filled only when normalisation changed something.
        myNumber = aNumber;
        myRevision = aRevision;
        myName = aName;
        myDate = aDate;
        myType = aType;
        myInformation = anInformation;
        // Must run after both fields are set, since it reads myNumber and myRevision and may move
        // the given values into the raw fields.
        optimizeNumberAndRevision();
    }

    /**
     * New() called by the parser
     * 
     * @param anAttributeList
     *            The attributes passed by the parser
     * @param aLocator
     *            A Locator containing line/file info
     * @throws UnexpectedAttributeException
     */
    public ProductData(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
        // Passes the locator up first so that error reports and validate() can point at the
        // element's place in the document.
        super(aLocator);

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(
                    this.getClass(),
                    25,
                    "ProductData(AttributeList anAttributeList, Locator aLocator)",
                    "anAttributeList: " + anAttributeList + "\n\t" + "aLocator: " + aLocator);
        }

        // Check for unexpected attributes
        final String[] unexpectedNames = ProductDataAttributeName.verifyNames(anAttributeList);

        // A null result is treated like a non-empty list of unexpected names, so either case goes
        // to the shared handler before any value is read.
        if (unexpectedNames == null || unexpectedNames.length > 0) {
            // Error encountered.
            super.handleUnexpectedAttribute("InstallLM(AttributeList anAttributeList, Locator aLocator)",
                    "ProductData", unexpectedNames, aLocator);
        }

        // Set variables
        myNumber = anAttributeList.getValue(ProductDataAttributeName.Number.getValue());
        // Any attribute missing from the list leaves its field null, and print() and validate()
        // treat a null field as an absent attribute.
        myRevision = anAttributeList.getValue(ProductDataAttributeName.Revision.getValue());
        myName = anAttributeList.getValue(ProductDataAttributeName.Name.getValue());
        myDate = anAttributeList.getValue(ProductDataAttributeName.Date.getValue());
        myType = anAttributeList.getValue(ProductDataAttributeName.Type.getValue());
        myInformation = anAttributeList.getValue(ProductDataAttributeName.Information.getValue());
        // Normalisation happens at parse time, so getNumber() and getRevision() return the
        // normalised form while getNumberRaw() and getRevisionRaw() keep what the document held.
        optimizeNumberAndRevision();
    }

    /**
     * New() with only product number and revision.
     * 
     * @param aNumber
     *            New value for myNumber
     * @param aRevision
     *            New value for myRevision
     */
    public ProductData(String aNumber, String aRevision) {
        // Name, date, type and information stay null with this constructor, so validate() skips
        // their checks because they are not mandatory.
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "ProductData(String aNumber, String aRevision)",
                    "aNumber: " + aNumber + "\n\t" + "aRevision: " + aRevision);
        }

        myNumber = aNumber;
        myRevision = aRevision;

        // Same rule as the other constructors: the raw fields are set only when a value holds
        // whitespace or lowercase.
        optimizeNumberAndRevision();
    }

    /**
     * There are no sub elements in "ProductData", so any element passed here
     * is handled as unexpected.
     */
    public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)
            throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(
                    this.getClass(),
                    25,
                    "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                    "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList
                            + "\n\taLocator: " + aLocator);
        }

        // Every child element is rejected, because this element has no sub elements.
        return super.handleUnexpectedElement(
                "create(String aDocumentObjectName, AttributeList anAttributeList, "
                        + "Locator aLocator)", "ProductData", aDocumentObjectName, aLocator);
    }

    /**
     * Will print the object including values for the attributes
     * 
     * @param aPrintStream
     *            The stream to print to
     * @param anIndentation
     *            The indentation of the object when printed
     */
    public void print(PrintStream aPrintStream, String anIndentation) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)",
                    "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
        }

        // <ProductData
        aPrintStream.println(anIndentation + "<" + "ProductData");

        // The null check is on the normalised field, but the raw value is printed, so the output
        // repeats the attribute as it was written.
        if (myNumber != null) {
            aPrintStream.println(anIndentation + "  " + ProductDataAttributeName.Number.getValue() + " = \"" + getNumberRaw()
                    + "\"");
        }
        // Same rule as for number: the test is on the normalised revision, and the output uses the
        // raw text.
        if (myRevision != null) {
            aPrintStream.println(anIndentation + "  " + ProductDataAttributeName.Revision.getValue() + " = \""
                    + getRevisionRaw() + "\"");
        }
        if (myName != null) {
            aPrintStream.println(anIndentation + "  " + ProductDataAttributeName.Name.getValue() + " = \"" + myName
                    + "\"");
        }
        if (myDate != null) {
            aPrintStream.println(anIndentation + "  " + ProductDataAttributeName.Date.getValue() + " = \"" + myDate
                    + "\"");
        }
        if (myType != null) {
            aPrintStream.println(anIndentation + "  " + ProductDataAttributeName.Type.getValue() + " = \"" + myType
                    + "\"");
        }
        if (myInformation != null) {
            aPrintStream.println(anIndentation + "  " + ProductDataAttributeName.Information.getValue() + " = \""
                    + myInformation + "\"");
        }

        // Close tag
        aPrintStream.println(anIndentation + "/>");
    }

    /**
     * Will validate the object. No sub elements so no validation of such have
     * to be done.
     * 
     * @throws ValidateException
     */
    public void validate() throws ValidateException {
        // The trace message is built from toString(), so both normalised and raw number and
        // revision show up in it.
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "validate()\n\tmyProductData: " + this);
        }

        // Check all attributes values
        ProductDataAttributeName.Number.validate(getNumberRaw(), super.getLocatorData(), false);
        ProductDataAttributeName.Revision.validate(getRevisionRaw(), super.getLocatorData(), false);
        // Passing false as the last argument selects the non-transform rules, which only the type
        // check uses.
        ProductDataAttributeName.Name.validate(myName, super.getLocatorData(), false);
        ProductDataAttributeName.Date.validate(myDate, super.getLocatorData(), false);
        ProductDataAttributeName.Type.validate(myType, super.getLocatorData(), false);
        ProductDataAttributeName.Information.validate(myInformation, super.getLocatorData(), false);
    }

    /**
     * Returns the optimized product number of node.
     * 
     * @see se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductDataInterface#getNumber()
     */

    public String getNumber() {
        // This is the normalised value, uppercase with no whitespace, whenever the input needed
        // changing.
        return myNumber;
    }

    /**
     * Returns the optimized product number of node.
     * 
     * @see se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface#getProductNumber()
     */
    public String getProductNumber() {
        return this.getNumber();
    }

    /**
     * Returns the product number of node as it was specified in the UPgradePackage.
     */
    public String getNumberRaw() {
        // The raw field is set only when normalisation altered the value, so falling back to
        // myNumber gives the original input in both cases.
        if (myNumberRaw != null) {
            return myNumberRaw;
        } else {
            return myNumber;
        }
    }

    /**
     * Returns the revision of node.
     * 
     * @see se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductDataInterface#getRevision()
     */

    public String getRevision() {
        return myRevision;
    }

    /**
     * Returns the revision of node as it was specified in the UPgradePackage.
     */

    public String getRevisionRaw() {
        // Same fallback as getNumberRaw(): a null raw field means the stored revision never needed
        // changing.
        if (myRevisionRaw != null) {
            return myRevisionRaw;
        } else {
            return myRevision;
        }
    }

    /**
     * Returns the name/type of node.
     * 
     * @see se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductDataInterface#getName()
     */

    public String getName() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getName()");
        }

        return myName;
    }

    /**
     * Returns the date of node.
     * 
     * @see se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductDataInterface#getDate()
     */

    public String getDate() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getDate()");
        }

        return myDate;
    }

    /**
     * Returns the product type of node.
     * 
     * @see se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductDataInterface#getType()
     */

    public String getType() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getType()");
        }

        return myType;
    }

    /**
     * Returns the information of node.
     * 
     * @see se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductDataInterface#getInformation()
     */

    public String getInformation() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getInformation()");
        }

        return myInformation;
    }

    /**
     * Sets the product number.
     * 
     * @param aNumber
     *            New value for myNumber
     */

    public void setNumber(String aNumber) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "setNumber(String aNumber)", "aNumber: " + aNumber);
        }

        // Clearing the raw field first is required; otherwise an earlier raw value would outlive
        // the new number when the new one needs no normalisation.
        myNumber = aNumber;
        // For example, after setNumber("ab 1") and then setNumber("AB2"), getNumberRaw() must
        // return "AB2", not "ab 1".
        myNumberRaw = null;

        // Optimize product number if needed by replacing any possible lowercase
        // letters with
        // uppercase, and remove any whitespace characters.
        optimizeNumber();
    }

    /**
     * Sets the revision (R-state) for the product number.
     * 
     * @param aRevision
     *            New value of myRevision
     */

    public void setRevision(String aRevision) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "setRevision(String aRevision)", "aRevision: "
                    + aRevision);
        }

        // Same ordering as setNumber: the old raw revision has to go before the new value is
        // normalised.
        myRevision = aRevision;
        myRevisionRaw = null;

        // Optimize revision if needed by replacing any possible lowercase
        // letters with
        // uppercase, and remove any whitespace characters.
        optimizeRevision();
    }

    /**
     * Set name/type of node.
     * 
     * @param aName
     *            New value for myName
     */

    public void setName(String aName) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "setName(String aName)", "aName: " + aName);
        }

        myName = aName;
    }

    /**
     * Set date.
     * 
     * @param aDate
     *            New value for Date
     */

    public void setDate(String aDate) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "setDate(String aDate)", "aDate: " + aDate);
        }

        myDate = aDate;
    }

    /**
     * Set product type.
     * 
     * @param aType
     *            New value for myType
     */

    public void setType(String aType) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "setType(String aType)", "aType: " + aType);
        }

        myType = aType;
    }

    /**
     * Set information.
     * 
     * @param anInformation
     *            New value for myInformation
     */

    public void setInformation(String anInformation) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "setInformation(String anInformation)",
                    "anInformation: " + anInformation);
        }

        myInformation = anInformation;
    }

    public String toString() {
        // The raw lines appear only when they differ from the stored value, which keeps the trace
        // output short.
        String returnValue = "";

        returnValue += "\n\t" + "myNumber: " + myNumber;
        if (myNumberRaw != null) {
            returnValue += "\n\t" + "myNumberRaw: " + myNumberRaw;
        }

        returnValue += "\n\t" + "myRevision: " + myRevision;
        if (myRevisionRaw != null) {
            returnValue += "\n\t" + "myRevisionRaw: " + myRevisionRaw;
        }

        returnValue += "\n\t" + "myName: " + myName;
        returnValue += "\n\t" + "myDate: " + myDate;
        returnValue += "\n\t" + "myType: " + myType;
        returnValue += "\n\t" + "myInformation: " + myInformation;

        return returnValue;
    }

    /**
     * Optimize myNumber and myRevision.
     */
    private void optimizeNumberAndRevision() {

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "optimizeNumberAndRevision( )");
        }

        // Number and revision are handled independently, and either one may end up with a raw copy
        // without the other.
        optimizeNumber();
        optimizeRevision();
    }

    /**
     * Optimize myNumber by replacing any lowercase letters with uppercase ones,
     * and removing any whitespace characters. The raw value is stored in
     * myNumberRaw.
     */
    private void optimizeNumber() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "optimizeNumber( )");
        }

        // The raw copy is taken only when the value changes; the check also runs when myNumber is
        // null, as it can be after parsing.
        if (StringHandler.isContainingWhiteSpaceOrLowerCase(myNumber)) {
            // Keeps the input before it is overwritten, because validate() and print() both depend
            // on it.
            myNumberRaw = myNumber;
            myNumber = StringHandler.optimize(myNumberRaw);
        }
    }

    /**
     * Optimize myRevision by replacing any lowercase letters with uppercase
     * ones, and removing any whitespace characters. The raw value is stored in
     * myRevisionRaw.
     */
    private void optimizeRevision() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "optimizeRevision( )");
        }

        // Same rule as optimizeNumber(): an already uppercase revision with no whitespace leaves
        // myRevisionRaw null.
        if (StringHandler.isContainingWhiteSpaceOrLowerCase(myRevision)) {
            myRevisionRaw = myRevision;
            myRevision = StringHandler.optimize(myRevisionRaw);
        }
    }
}
