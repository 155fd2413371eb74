package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.OptimizedProductNumberAndRevisionData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This element holds the product number and revision of the old load module. It accepts no child
 * elements.
 */
public class OldLM extends OptimizedProductNumberAndRevisionData implements DocumentObjectInterface {

    /**
     * Constructor.
     *
     * @param anAttributeList attribute list containing attributes for this element.
     * @param aLocator locator.
     */
    public OldLM(org.xml.sax.AttributeList anAttributeList, org.xml.sax.Locator aLocator) throws se.elnolia.cello.sudom.parser.UnexpectedAttributeException {
        super(aLocator);

        if (se.elnolia.cello.mao.UpgradeTrace.valid(getClass(), 25)) {
            se.elnolia.cello.mao.UpgradeTrace.debug(getClass(), 25, "OldLM(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\t" + "aLocator: " + aLocator);
        }

        // Ensure that the attribute list does not contain any unexpected attribute names.
        final String[] someUndueNames = OldLM_AttributeName.verifyNames(anAttributeList);
        // A null result is treated as failure, just like a non-empty list of unexpected names.
        if ((someUndueNames == null) || (someUndueNames.length > 0)) {
            super.handleUnexpectedAttribute("OldLM(AttributeList anAttributeList, Locator aLocator)", LoadModuleReplacementSubElementName.OldLM.getValue(), someUndueNames, aLocator);
        }

        // The raw attribute values are stored first, because the optimize step that follows works
        // on these fields.
        myProductNumber = anAttributeList.getValue(OldLM_AttributeName.ProductNumber.getValue());
        myRevision = anAttributeList.getValue(OldLM_AttributeName.Revision.getValue());

        // This must run after both fields are assigned. validate() later reads the raw values
        // through the getters.
        super.optimizeProductNumberAndRevision();
    }

    /**
     * Create an element of an expected type.
     *
     * @param aDocumentObjectName name of the element.
     * @param anAttributeList attribute list containing attributes associated with the element.
     * @param aLocator locator.
     * @return a document object.
     * @exception ParseException is thrown if anything in the input data is unexpected.
     */
    public DocumentObjectInterface create(String aDocumentObjectName, org.xml.sax.AttributeList anAttributeList, org.xml.sax.Locator aLocator) throws se.elnolia.cello.sudom.parser.ParseException {
        if (se.elnolia.cello.mao.UpgradeTrace.valid(getClass(), 25)) {
            se.elnolia.cello.mao.UpgradeTrace.debug(getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\t" + "anAttributeList: " + anAttributeList + "\n\t" + "aLocator: " + aLocator);
        }
        // This element has no child elements, so every name passed in is reported as unexpected.
        return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", LoadModuleReplacementSubElementName.OldLM.getValue(), aDocumentObjectName, aLocator);
    }

    /**
     * Print the contents of this element.
     *
     * @param aPrintStream stream to print to.
     * @param anIndentation indentation to print with.
     */
    public void print(java.io.PrintStream aPrintStream, String anIndentation) {
        if (se.elnolia.cello.mao.UpgradeTrace.valid(getClass(), 25)) {
            se.elnolia.cello.mao.UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\t" + "anIndentation: " + anIndentation);
        }
        // The element name and both attribute names are passed so the output matches the input
        // element.
        super.print(aPrintStream, anIndentation, LoadModuleReplacementSubElementName.OldLM.getValue(), OldLM_AttributeName.ProductNumber.getValue(), OldLM_AttributeName.Revision.getValue());
    }

    /**
     * Check that all expected mandatory attributes are set and in a correct value range.
     * An exception is thrown if an invalid value is found.
     *
     * @exception ValidateException if the action failed.
     */
    public void validate() throws ValidateException {
        if (se.elnolia.cello.mao.UpgradeTrace.valid(getClass(), 25)) {
            se.elnolia.cello.mao.UpgradeTrace.debug(getClass(), 25, "validate( )");
        }

        // Validate all attributes, including the mandatory ones, using their respective attribute validation method.
        OldLM_AttributeName.ProductNumber.validate(super.getProductNumberRaw(), super.getLocatorData());
        // The revision is checked after the product number, so a product number error is reported
        // first.
        OldLM_AttributeName.Revision.validate(super.getRevisionRaw(), super.getLocatorData());
    }
}
