/*
 * Models one PiuType element of a backup/restore XML file, which holds a product number and a
 * product revision. The parser creates it from a SAX attribute list, checking names against
 * PiuTypeAttributeName before reading the two values. Code can also create it directly from two
 * strings. It has no child elements. validate passes each value with the stored locator to its
 * descriptor in PiuTypeAttributeName. print emits a self-closing tag, and the getters serve
 * ProductNumberAndRevisionInterface.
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

public class PiuType extends BackupRestoreXmlElement implements ProductNumberAndRevisionInterface
    {
        /**
         * Stays null if the productNumber attribute was absent or the string constructor received
         * null; print omits it in that case.
         */
        private String myProductNumber = null;

        private String myProductRevision = null;

        /**
         * Direct construction path with no locator and no name check, so nothing stops null values
         * here.
         */
        public PiuType(String aProductNumber, String aProductRevision)
        {
            if (Trace.valid(this.getClass(), 20))
                Trace.debug(this.getClass(), 20,
                        "PiuType(String aProductNumber, String aProductRevision)",
                        "aProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision);

            myProductNumber = aProductNumber;
            myProductRevision = aProductRevision;
        }

/**
 * The superclass keeps the locator so that validate can later report where in the file the element
 * appeared.
 */
public PiuType(AttributeList anAttributeList, Locator aLocator)
            throws UnknownXML_AttributeException
        {
            super(aLocator);

            if (Trace.valid(this.getClass(), 20))
                Trace.debug(this.getClass(), 20,
                        "PiuType(AttributeList anAttributeList, Locator aLocator)",
                        "anAttributeList: " + anAttributeList + "\n\taLocator: "
                                + LocatorProxy.getLocatorInfo(aLocator));

            // A null or non-empty result both count as failure, and either one goes to
            // reportUnknownAttribute with the offending names.
            String[] aErrorList = PiuTypeAttributeName.verifyNames(anAttributeList);
            if (aErrorList == null || aErrorList.length > 0)
            {
                reportUnknownAttribute(this.getClass(),
                        "PiuType(AttributeList anAttributeList, Locator aLocator)", BackupRestoreDataHandler
                                .instance().getCurrentFileName(), SlotSubElementName.PiuType
                                .getValue(), aErrorList, aLocator);
            }

            // Read after the name check. An absent attribute yields null from
            // AttributeList.getValue, and the required rule is applied only when validate runs.
            myProductNumber = anAttributeList.getValue(PiuTypeAttributeName.ProductNumber
                    .getValue());

            myProductRevision = anAttributeList.getValue(PiuTypeAttributeName.ProductRevision
                    .getValue());
        }

/**
 * PiuType has no valid children, so any nested element name is reported as unknown against the
 * PiuType element name.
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
                    BackupRestoreDataHandler.instance().getCurrentFileName(), SlotSubElementName.PiuType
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
     * Returns the productRevision value. The method name follows the interface, not the attribute.
     */
    public String getRevision()
        {
            if (Trace.valid(this.getClass(), 20))
            {
                Trace.debug(this.getClass(), 20,
                        "getProductRevision( )Returning - myProductRevision: " + myProductRevision);

            }

            return myProductRevision;
        } // getRevision( )

/**
 * Prints the superclass part first, then the opening tag line, then each non-null value as `name =
 * "value"` indented two spaces further, and finally `/>` at the original indentation.
 */
public void print(PrintStream aPrintStream, String anIndentation)
        {
            if (Trace.valid(this.getClass(), 20))
                Trace.debug(this.getClass(), 20,
                        "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: "
                                + aPrintStream + "\n\tanIndentation: " + anIndentation);

            super.print(aPrintStream, anIndentation);

            aPrintStream.println(anIndentation + "<" + SlotSubElementName.PiuType.getValue());

            if (myProductNumber != null)
                aPrintStream.println(anIndentation + "  "
                        + PiuTypeAttributeName.ProductNumber.getValue() + " = \"" + myProductNumber
                        + "\"");

            if (myProductRevision != null)
                aPrintStream
                        .println(anIndentation + "  "
                                + PiuTypeAttributeName.ProductRevision
                                        .getValue()
                                + " = \""
                                + myProductRevision + "\"");

            aPrintStream.println(anIndentation + "/>");
        } // print( )

/**
 * Checks the number, then the revision. A ValidateException from the first check means the second
 * is skipped.
 */
public void validate()
        throws ValidateException
        {
            if (Trace.valid(this.getClass(), 20))
                Trace.debug(this.getClass(), 20, "validate( )");

            PiuTypeAttributeName.ProductNumber.validate(myProductNumber, super.getLocator());

            PiuTypeAttributeName.ProductRevision.validate(myProductRevision, super.getLocator());
        } // validate( )

/**
 * Diagnostic text of both stored values, each on its own tab-indented line.
 */
public String toString()
        {
            return "\n\tmyProductNumber: " + myProductNumber + "\n\tmyProductRevision: "
                    + myProductRevision;
        } // toString( )
    }
