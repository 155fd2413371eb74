package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * The possible attribute names in an &lt;OldLM&gt; element
 */
public class OldLM_AttributeName extends AttributeProperty {
    /**
     * Both attributes are mandatory, so validate reports a missing value for either one. Instances
     * are fixed constants, since the constructor is private.
     */
    public static final OldLM_AttributeName ProductNumber = new OldLM_AttributeName("productNumber", true);
    public static final OldLM_AttributeName Revision = new OldLM_AttributeName("revision", true);


    /**
     * Creates the attribute property.
     *
     * @param aValue     The attributes value
     * @param isMandatory Is the actual attribute mandatory (true) or optional (false).
     */
    private OldLM_AttributeName(String aValue, boolean isMandatory) {
        super(aValue, isMandatory);

    }

    /**
     * Checks if &quot;this&quot; OldLM_AttributeName object instance have the same value as <b>anOldLM_AttributeName</b>
     *
     * @param anOldLM_AttributeName The OldLM_AttributeName to test with
     * @return true if &quot;this&quot; OldLM_AttributeName object instance have the same value as <b>anOldLM_AttributeName</b>else false
     */
    public boolean equals(OldLM_AttributeName anOldLM_AttributeName) {
        // Compares by attribute name string, not by identity. A null argument throws
        // NullPointerException.
        return super.equals(anOldLM_AttributeName.getValue());
    }

    /**
     * @param aValue   The attribute value to check
     * @param aLocator The current Locator
     * @throws ValidateException
     */
    public void validate(String aValue, Locator aLocator) throws ValidateException {
        // A missing optional attribute passes silently; only mandatory ones raise the
        // missing-attribute error.
        if (aValue == null) {
            if (isMandatory) errorAttributeMissing(this.getClass(),
                    "validate(String aValue, Locator aLocator)",
                    LoadModuleReplacementSubElementName.OldLM.getValue(),
                    getValue(),
                    aLocator);
        } else {
            // The value check is chosen by this instance's name. A name matching neither constant
            // would get no value check at all.
            if (getValue().equals(ProductNumber.getValue()))
                OldLM_ProductNumberValue.validate(aValue, aLocator);
            else if (getValue().equals(Revision.getValue()))
                OldLM_RevisionValue.validate(aValue, aLocator);
        }
    }

    /**
     * Checks that there are only expected attribute names in the attribute list supplied.
     *
     * @param anAttributeList The attribute list to check
     * @return If an unexpected attribute name is found it is returned in a String[] else null
     */
    public static String[] verifyNames(AttributeList anAttributeList) {
        // Only productNumber and revision are accepted on an OldLM element; any other name is
        // reported back by the inherited check.
        return verifyNames(anAttributeList, new String[]{ProductNumber.getValue(), Revision.getValue()});
    }

}
