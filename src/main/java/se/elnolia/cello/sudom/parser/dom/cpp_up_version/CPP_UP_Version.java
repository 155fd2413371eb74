package se.elnolia.cello.sudom.parser.dom.cpp_up_version;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductDataValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Document object for the CppUpVersion element, holding its ProductData.
 */

public class CPP_UP_Version
        extends ParsedData
        implements DocumentObjectInterface {
    /**
     * Constructs a CppUpVersion holding the given ProductData.
     */
    public CPP_UP_Version(ProductData aProductData) {
        // This constructor does not call super(aLocator), so it records no parse location.
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                               "CPP_UP_Version(ProductData aProductData)",
                               "aProductData: " + aProductData);
        }

        // A null ProductData is accepted here, and is reported only when validate runs.
        myProductData = aProductData;
    }

    /**
     * Constructor used by the SUDOM parser.
     *
     * @param anAttributeList is containing the attributes for this document object.
     * @param aLocator is the XML locator.
     *
     * @exception
     *     UnexpectedAttributeException is thrown if there are found any unexpected attributes.
     */
    public CPP_UP_Version(AttributeList anAttributeList, Locator aLocator)
            throws UnexpectedAttributeException {
        super(aLocator);

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(
                    this.getClass(), 25,
                    "CPP_UP_Version(AttributeList anAttributeList, Locator aLocator)",
                    "anAttributeList: " + anAttributeList +
                    "\n\taLocator: " + aLocator);
        }

        String[] myNames =
                AttributeProperty.verifyNoNames(anAttributeList);

        // As in the other constructor, a null result from verifyNoNames counts as an unexpected
        // attribute.
        if ((myNames == null) || (myNames.length > 0)) {


            super.handleUnexpectedAttribute(
                    "CPP_UP_Version(AttributeList anAttributeList, Locator aLocator)",
                    "CppUpVersion", myNames, aLocator);
        }
    }

    /**
     * The following methods are used by the static parser to create the data tree
     *
     * @pre
     *     The aDocumentObjectName shall not be null.
     *
     * @param aDocumentObjectName
     * @param anAttributeList the attributes of the element
     * @param aLocator the XML locator
     *
     * @exception
     *     ParseException is thrown if the requested document object is unexpected.
     */
    public DocumentObjectInterface create(String aDocumentObjectName,
                                          AttributeList anAttributeList,
                                          Locator aLocator)
            throws ParseException {
        DocumentObjectInterface myData = null;

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(
                    this.getClass(), 25,
                    "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                    "aDocumentObjectName: " + aDocumentObjectName +
                    "\n\tanAttributeList: " + anAttributeList +
                    "\n\taLocator: " + aLocator);
        }

        // A null name throws a NullPointerException; the precondition above requires a non-null
        // name.
        if (aDocumentObjectName.equals(
                CPP_UP_VersionSubElementName.ProductData.getValue())) {
            myData =
                    createProductData(aDocumentObjectName, anAttributeList,
                                      aLocator);
        } else {
            myData =
                    super.handleUnexpectedElement(
                            "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                            "CppUpVersion", aDocumentObjectName, aLocator);
        }

        return myData;
    }

    /**
     * Prints all data to the given print stream.
     *
     * @pre
     *     The aPrintStream and anIndentation are not null.
     *
     * @param aPrintStream is the stream to write to.
     * @param anIndentation is the indentation on each line.
     */
    public void print(PrintStream aPrintStream,
                      String anIndentation) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(
                    this.getClass(), 25,
                    "print(PrintStream aPrintStream, String anIndentation)",
                    "aPrintStream: " + aPrintStream +
                    "\n\tanIndentation: " + anIndentation);
        }

        // The open and close tags are always printed, even when there is no ProductData, which
        // keeps the output well formed.
        aPrintStream.println(anIndentation + "<" +
                             "CppUpVersion" + ">");
        // The doubled brace is only an extra block and changes nothing.
        if (myProductData != null) { {
                myProductData.print(aPrintStream, anIndentation + "  ");
            }
        }
        aPrintStream.println(anIndentation + "</" + "CppUpVersion" + ">");
    }

    /**
     * Validates the data.
     *
     * @exception ValidateException is thrown if there are invalid data.
     */
    public void validate() throws ValidateException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                               "validate( )");
        }

        // Check the occurrence of the mandatory ProductData

        CPP_UP_VersionSubElementName.ProductData.validate(myProductData,
                super.getLocatorData());
        // With no ProductData, the occurrence check above has already reported it as missing.
        if (myProductData != null) { {
                myProductData.validate();
                // Verify String values and range
                ProductDataValidator.validate(myProductData, 8, 36, 1, 7,
                                              false, false, "CppUpVersion");
            }
        }
    }

    /**
     * Stays null until it is set by a constructor, setProductData or the first ProductData element
     * parsed.
     */
    private ProductData myProductData = null;

    /**
     * @post
     *     $return
     */
    public ProductData getProductData() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                               "getProductData( )");
        }

        return myProductData;
    }

    /**
     * Set the value of the ProductData attribute.
     *
     * @param aProductData the ProductData to set.
     */
    public void setProductData(ProductData aProductData) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                               "setProductData(ProductData aProductData)",
                               "aProductData: " + aProductData);
        }

        // Replaces any existing ProductData, including one that was parsed, and accepts null.
        myProductData = aProductData;
    }

    /**
     * Creates a ProductData.
     * Only one occurance is allowed; a further one is reported as an unexpected element.
     */
    private DocumentObjectInterface createProductData(
            String aDocumentObjectName,
            AttributeList anAttributeList,
            Locator aLocator)
            throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(
                    this.getClass(), 25,
                    "createProductData(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                    "aDocumentObjectName: " + aDocumentObjectName +
                    "\n\tanAttributeList: " + anAttributeList +
                    "\n\taLocator: " + aLocator);
        }

        //Create the ProductData only if there is no previous one
        if (myProductData == null) {
            myProductData = new ProductData(anAttributeList, aLocator);
            return myProductData;
        } else {
            return super.errorUnexpectedElement(
                    UnexpectedElementReason.MoreElementsThanExpected,
                    "createProductData(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                    "CppUpVersion", aDocumentObjectName, aLocator);
        }
    }

}
