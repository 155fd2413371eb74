/*
 * Models one OperationalProductData element of a backup/restore XML file as a product number and
 * revision pair. An instance is built either directly from two strings or by the parser from a SAX
 * attribute list. In the parser path, attribute names are first checked against
 * OperationalProductDataAttributeName, any unexpected name is reported, and then the two values
 * are read. The element accepts no children. validate checks each stored value through its
 * attribute descriptor, print writes the values back as a self-closing tag, and the getters expose
 * them through ProductNumberAndRevisionInterface.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class OperationalProductData extends BackupRestoreXmlElement implements ProductNumberAndRevisionInterface
    {
        /**
         * Null until a constructor sets it, and still null when the parsed attribute list has no
         * productNumber; print skips a null value, and validate is where its absence is checked.
         */
        private String myProductNumber = null;

        private String myProductRevision = null;

        /**
         * Builds the element from known values without a parse position. No attribute-name check
         * runs, and either argument may be null.
         */
        public OperationalProductData(String aProductNumber, String aProductRevision)
        {
            if (Trace.valid(this.getClass(), 20))
                Trace.debug(this.getClass(), 20,
                        "OperationalProductData(String aProductNumber, String aProductRevision)",
                        "aProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision);

            myProductNumber = aProductNumber;
            myProductRevision = aProductRevision;
        }

/**
 * The locator goes to the superclass first, so a later validate can hand the source position to
 * the attribute descriptors through getLocator.
 */
public OperationalProductData(AttributeList anAttributeList, Locator aLocator)
            throws UnknownXML_AttributeException
        {
            super(aLocator);

            if (Trace.valid(this.getClass(), 20))
                Trace.debug(this.getClass(), 20,
                        "OperationalProductData(AttributeList anAttributeList, Locator aLocator)",
                        "anAttributeList: " + anAttributeList + "\n\taLocator: "
                                + LocatorProxy.getLocatorInfo(aLocator));

            // An empty array means every attribute name was accepted. A null result is treated
            // like a non-empty one, so both lead to the unknown-attribute report.
            String[] aErrorList = OperationalProductDataAttributeName.verifyNames(anAttributeList);
            if (aErrorList == null || aErrorList.length > 0)
            {
                reportUnknownAttribute(this.getClass(),
                        "PiuType(AttributeList anAttributeList, Locator aLocator)", BackupRestoreDataHandler
                                .instance().getCurrentFileName(), SlotSubElementName.OperationalProductData
                                .getValue(), aErrorList, aLocator);
            }

        	// Values are read only after the name check. AttributeList.getValue gives null for an
        	// absent attribute, so a missing productNumber or productRevision is not caught here
        	// but left for validate.
        	myProductNumber = anAttributeList.getValue(OperationalProductDataAttributeName.ProductNumber
                    .getValue());

        	myProductRevision = anAttributeList.getValue(OperationalProductDataAttributeName.ProductRevision
                    .getValue());
        }

/**
 * This element allows no nested elements, so every child name goes to reportUnknownElement, and
 * its result is handed back to the parser unchanged.
 */
public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList,
            Locator aLocator) throws XML_Exception
        {

            if (Trace.valid(this.getClass(), 20))
                Trace.debug(this.getClass(), 20,
                        "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                        "anElementName: " + anElementName + "\n\tanAttributeList: " + anAttributeList
                                + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));

            XML_ElementInterface aXML_Element = reportUnknownElement(this.getClass(),
                    "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                    BackupRestoreDataHandler.instance().getCurrentFileName(), SlotSubElementName.OperationalProductData
                            .getValue(), anElementName, aLocator);

            return aXML_Element;
        } // createChild( )

    public String getProductNumber()
        {
            if (Trace.valid(this.getClass(), 20))
            {
                Trace.debug(this.getClass(), 20,
                        "getProductNumber( )Returning - myProductNumber: " + myProductNumber);

            }

            return myProductNumber;
        } // getProductNumber( )

    /**
     * Returns the productRevision attribute value under the interface name getRevision.
     */
    public String getRevision()
        {
            if (Trace.valid(this.getClass(), 20))
            {
                Trace.debug(this.getClass(), 20,
                        "getRevision( )Returning - myProductRevision: " + myProductRevision);

            }

            return myProductRevision;
        } // getRevision( )

/**
 * Superclass output comes first. With indentation "  " and both values set to A and B, the lines
 * are `  <` plus the element name, then `    productNumber = "A"`, then `    productRevision =
 * "B"`, then `  />`.
 */
public void print(PrintStream aPrintStream, String anIndentation)
        {
            if (Trace.valid(this.getClass(), 20))
                Trace.debug(this.getClass(), 20,
                        "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: "
                                + aPrintStream + "\n\tanIndentation: " + anIndentation);

            super.print(aPrintStream, anIndentation);

            aPrintStream.println(anIndentation + "<" + SlotSubElementName.OperationalProductData.getValue());

            // A null value is left out entirely rather than printed as an empty attribute.
            if (myProductNumber != null)
                aPrintStream.println(anIndentation + "  "
                        + OperationalProductDataAttributeName.ProductNumber.getValue() + " = \"" + myProductNumber
                        + "\"");

            if (myProductRevision != null)
                aPrintStream
                        .println(anIndentation + "  "
                                + OperationalProductDataAttributeName.ProductRevision
                                        .getValue()
                                + " = \""
                                + myProductRevision + "\"");

            aPrintStream.println(anIndentation + "/>");
        } // print( )

/**
 * The number is checked before the revision, so if the number's validate throws ValidateException,
 * the revision is never checked.
 */
public void validate()
        throws ValidateException
        {
            if (Trace.valid(this.getClass(), 20))
                Trace.debug(this.getClass(), 20, "validate( )");

        	OperationalProductDataAttributeName.ProductNumber.validate(myProductNumber, super.getLocator());

        	OperationalProductDataAttributeName.ProductRevision.validate(myProductRevision, super.getLocator());
        } // validate( )

/**
 * Only used for text and trace output. It prints the two stored values on tab-indented lines.
 */
public String toString()
        {
            return "\n\tmyLdn: " + myProductNumber + "\n\tmyType: " + myProductRevision;
        } // toString( )
    }
