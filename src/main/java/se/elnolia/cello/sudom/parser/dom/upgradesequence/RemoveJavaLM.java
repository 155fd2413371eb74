package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.OptimizedProductNumberAndRevisionData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Object that wraps a RemoveJavaLM
 */
public class RemoveJavaLM extends OptimizedProductNumberAndRevisionData
    implements DocumentObjectInterface {
    /**
     * Create from attribute list
     * 
     * @param anAttributeList The attribute list for this spf
     * @param aLocator The locator data for this spf
     * 
     * @exception UnexpectedAttributeException An unexpected attributeList was
     *                found
     */
    public RemoveJavaLM(final AttributeList anAttributeList,
        final Locator aLocator) throws UnexpectedAttributeException {
        // Product number and revision fields live in the superclass and are filled in below.
        super(aLocator);

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                25,
                "RemoveJavaLM("
                    + "AttributeList anAttributeList, Locator aLocator)", "anAttributeList: "
                    + anAttributeList + "\n" + "\taLocator: " + aLocator);
        }

        // Check attribute names
        String[] unexpectedAttributeNames = RemoveJavaLM_AttributeName.verifyNames(anAttributeList);
        // A null result counts as a failure, same as a non-empty list of bad names.
        if (unexpectedAttributeNames == null
            || unexpectedAttributeNames.length > 0) {

            super.handleUnexpectedAttribute("RemoveJavaLM"
                + "(AttributeList anAttributeList, Locator aLocator)",
                RebootJvmUpgradeSubElementName.RemoveJavaLM.getValue(),
                unexpectedAttributeNames, aLocator);
        }

        // Both values are read before optimizing, since the optimize step works on the pair as set
        // here.
        myProductNumber = anAttributeList.getValue(RemoveJavaLM_AttributeName.ProductNumber.getValue());
        myRevision = anAttributeList.getValue(RemoveJavaLM_AttributeName.Revision.getValue());
        // Must run after both fields are assigned; validate later reads the raw values, not the
        // optimized ones.
        super.optimizeProductNumberAndRevision();
    }

    /**
     * Overridden method to handle unexpected elements below this reboot
     * 
     * @param aDocumentObjectName The name of the unexpected element
     * @param anAttributeList The attribute list for this spf
     * @param aLocator The locator data for this spf
     * 
     * @exception UnexpectedElementException An unexpected element
     */
    public DocumentObjectInterface create(final String aDocumentObjectName,
        final AttributeList anAttributeList, final Locator aLocator)
        throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                25,
                "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n"
                    + "\tanAttributeList: " + anAttributeList + "\n"
                    + "\taLocator: " + aLocator);
        }

        // This element takes no child elements; any child is routed to the unexpected-element
        // handler.
        return super.handleUnexpectedElement("create(String aDocumentObjectName"
            + ", AttributeList anAttributeList, Locator aLocator)",
            RebootJvmUpgradeSubElementName.RemoveJavaLM.getValue(),
            aDocumentObjectName, aLocator);
    }

    /**
     * Print content
     * 
     * @param aPrintStream The stream to print to
     * @param anIndentation The indentation to use
     */
    public void print(final PrintStream aPrintStream, final String anIndentation) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                25,
                "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n"
                    + "\tanIndentation: " + anIndentation);
        }

        // Printing is delegated to the shared superclass format with this element's own name and
        // attribute names.
        super.print(aPrintStream,
            anIndentation,
            RebootJvmUpgradeSubElementName.RemoveJavaLM.getValue(),
            RemoveJavaLM_AttributeName.ProductNumber.getValue(),
            RemoveJavaLM_AttributeName.Revision.getValue());
    }
    
    /**
     * Validate content.
     * 
     * @exception ValidateException This is thrown when invalid data is found
     */
    public void validate() throws ValidateException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                "validate( )");
        }
        
        // Raw values are validated so the rules apply to what was read from the document, not to
        // the optimized form.
        RemoveJavaLM_AttributeName.ProductNumber.validate(super.getProductNumberRaw(),
                super.getLocatorData());
        RemoveJavaLM_AttributeName.Revision.validate(super.getRevisionRaw(),
                super.getLocatorData());
    }
}
