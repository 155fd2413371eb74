/*
 * Defines the two attribute names allowed on VerifySequence as constants: label, which is
 * mandatory, and information, which is optional. verifyNames compares an attribute list with these
 * two names. validate reports a missing mandatory value and passes label values to
 * UpgradeSequenceLabelValue for its own checks.
 */
package se.elnolia.cello.sudom.parser.dom.verifysequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeSequenceLabelValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class holds the names of attributes that are allowed on the VerifySequence element.
 */
public class VerifySequenceAttributeName extends AttributeProperty {
    public static final VerifySequenceAttributeName Label = new VerifySequenceAttributeName("label", true);
    public static final VerifySequenceAttributeName Information = new VerifySequenceAttributeName("information");

    // Lazily resolved class, used when reporting a missing attribute
    static Class verifySequenceAttributeNameClass;

    private VerifySequenceAttributeName(String name) {
    	super(name);
    }

    private VerifySequenceAttributeName(String name, boolean isMandatory) {
    	super(name, isMandatory);
    }

    public void validate(String aValue, Locator aLocator) throws ValidateException {
    	if (UpgradeTrace.valid(getClass(), 25))
    		UpgradeTrace.debug(getClass(), 25, "validate(String aValue, Locator aLocator) ", "aValue: " + aValue + "aLocator: " + aLocator);

    	// Report a missing mandatory attribute
        if (aValue == null) {
            // Only Label is built with the mandatory flag, so a missing information value passes
            // here without a report.
            if (isMandatory) {
                // The Class object is looked up by name on first use and cached in the static
                // field; if the lookup fails, classForName raises NoClassDefFoundError.
                errorAttributeMissing((null != verifySequenceAttributeNameClass ? verifySequenceAttributeNameClass
                    : (verifySequenceAttributeNameClass = classForName("se.elnolia.cello.sudom.parser.dom.verifysequence.VerifySequenceAttributeName"))), "validate(String aValue, Locator aLocator)", "VerifySequence", getValue(), aLocator);
            }
        }

        // The check picks Label by comparing names, and it still runs when aValue is null, after
        // any missing-attribute report.
        if (getValue().equals(Label.getValue())) {
            UpgradeSequenceLabelValue.validate(aValue, "VerifySequence", aLocator);
        }
    }

    public static String[] verifyNames(AttributeList anAttributeList) {
        // This array defines the accepted names; a new constant that is not listed here would be
        // reported as unknown by verifyNames.
        String[] vOfficialNames = { Label.getValue(), Information.getValue() };
        return verifyNames(anAttributeList, vOfficialNames);
    }

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The checked ClassNotFoundException is rethrown as an unchecked error that keeps the
			// original exception as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}


}
