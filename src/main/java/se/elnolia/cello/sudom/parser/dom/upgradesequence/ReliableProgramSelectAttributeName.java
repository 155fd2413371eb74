/*
 * Defines the one mandatory reliableProgramLabel attribute of the reliableProgramSelect element.
 * ReliableProgramSelect reads the label under this name when constructed, checks attribute names
 * with verifyNames, and later passes the stored label to validate.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/** Attribute property definitions.
 */
public class ReliableProgramSelectAttributeName extends AttributeProperty {
    public static final ReliableProgramSelectAttributeName ReliableProgramLabel = new ReliableProgramSelectAttributeName("reliableProgramLabel", true);

    private ReliableProgramSelectAttributeName(String aName, boolean isMandatory) {
        super(aName, isMandatory);
    }

    public void validate(String aValue, Locator aLocator)
            throws ValidateException {
        // Only absence is checked here, so any non-null label passes without a content or length
        // check.
        if (aValue == null) {
            if (isMandatory) {
                super.errorAttributeMissing(ReliableProgramSelectAttributeName.class, "validate(String aValue, Locator aLocator)", SoftPiuUpgradeSubElementName.ReliableProgramSelect.getValue(),
                        super.getValue(), aLocator);
            }
        }
    }

    /**
     * The returned array holds attribute names outside this one-entry allowed list;
     * ReliableProgramSelect reports a null or non-empty result as unexpected attributes.
     */
    public static String[] verifyNames(AttributeList anAttributeList) {
        return AttributeProperty.verifyNames(anAttributeList,
                new String[] { ReliableProgramLabel.getValue() });
    }
}
