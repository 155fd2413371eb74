package se.elnolia.cello.sudom.parser.dom.installsequence;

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
 * One UnloadJavaLM element: a product number and revision, both required, with no child elements.
 */
public class UnloadJavaLM extends OptimizedProductNumberAndRevisionData implements DocumentObjectInterface {

    /**
     * Constructor for UnloadJavaLM.
     * 
     * @param anAttributeList
     *            Attribute list.
     * @param aLocator
     *            The Locator.
     */
    public UnloadJavaLM(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
        // The locator is handed to the base first so errors from the checks below carry a
        // position.
        super(aLocator);
    
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "UnloadJavaLM(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        }

        // Only productNumber and revision are accepted; null and non-empty results both go to the
        // handler.
        String[] anErrorMessage = UnloadJavaLM_AttributeName.verifyNames(anAttributeList);
        
        if (anErrorMessage == null || anErrorMessage.length > 0) {
            super.handleUnexpectedAttribute("UnloadJavaLM(AttributeList anAttributeList, Locator aLocator)",
                                            SoftJvmUpgradeSubElementName.UnloadJavaLM.getValue(),
                                            anErrorMessage,
                                            aLocator);
        }

        // Reads the raw values; an attribute that is absent gives null, which is left to
        // validate() to report as missing.
        this.myProductNumber = anAttributeList
              .getValue(UnloadJavaLM_AttributeName.ProductNumber.getValue());

        this.myRevision = anAttributeList
              .getValue(UnloadJavaLM_AttributeName.Revision.getValue());

        // Runs only after both fields are set, since it works on the pair.
        super.optimizeProductNumberAndRevision();
    }

    /**
     * Method called for a sub element of the UnloadJavaLM.
     * 
     * The UnloadJavaLM allows no sub elements, so the sub element is handled as unexpected.
     * 
     * @param aDocumentObjectName
     *            The name of the sub element.
     * @param anAttributeList
     *            The sub element's SAX AttributeList or null if no attributes.
     * @param aLocator
     *            The sub element's Locator or null if no Locator.
     * 
     * @return The result of handling the unexpected sub element.
     * 
     * @exception ParseException
     *                if the sub element is not expected.
     */
    public DocumentObjectInterface create(String aDocumentObjectName,
                                          AttributeList anAttributeList,
                                          Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                               "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        }
        // Any nested element is unexpected here, whatever its name.
        return (DocumentObjectInterface) super
              .handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                       SoftJvmUpgradeSubElementName.UnloadJavaLM.getValue(),
                                       aDocumentObjectName,
                                       aLocator);
    }

    /**
     * Method to print out the UnloadJavaLM sub element
     * 
     * @param aPrintStream
     *            The stream to write out to.
     * @param anIndentation
     *            The indentation of the sub element.
     */
    public void print(PrintStream aPrintStream, String anIndentation) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)",
                               "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
        }
        // Call super
        super.print(aPrintStream,
                    anIndentation,
                    SoftJvmUpgradeSubElementName.UnloadJavaLM.getValue(),
                    UnloadJavaLM_AttributeName.ProductNumber.getValue(),
                    UnloadJavaLM_AttributeName.Revision.getValue());
    }

    /**
     * Validates the required ProductNumber and Revision.
     */
    public void validate() throws ValidateException {
        // Checks the raw values rather than the optimized ones, so missing and length errors refer
        // to the text as written.
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validate( )");
        }
          // Validate ProductNumber
        UnloadJavaLM_AttributeName.ProductNumber
              .validate(super.getProductNumberRaw(), super.getLocatorData());
    
          // Validate Revision
        UnloadJavaLM_AttributeName.Revision
              .validate(super.getRevisionRaw(), super.getLocatorData());
    
    }

}
