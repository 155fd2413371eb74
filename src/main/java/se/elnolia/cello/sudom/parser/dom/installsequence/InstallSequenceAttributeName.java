/*
 * Defines the two attribute names allowed on an InstallSequence element as fixed constants: label,
 * created as mandatory, and information, created with the one-argument constructor. verifyNames
 * checks an incoming attribute list against exactly those two names. validate checks one value for
 * the constant it is called on. A null value for a mandatory name goes to errorAttributeMissing,
 * and a label value is also checked by UpgradeSequenceLabelValue.
 */
package se.elnolia.cello.sudom.parser.dom.installsequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeSequenceLabelValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * An enumeration class to represent valid attribute names for InstallSequences in the Software Upgrade DOM.
 */
public class InstallSequenceAttributeName extends AttributeProperty {
  /* ****************** public attributes ****************** */

  public static final InstallSequenceAttributeName Label = new InstallSequenceAttributeName("label", true);
  public static final InstallSequenceAttributeName Information = new InstallSequenceAttributeName("information");

  /* ****************** private methods ****************** */
  private InstallSequenceAttributeName(String anAttributeName) {
    super(anAttributeName);
  }

  private InstallSequenceAttributeName(String anAttributeName, boolean isMandatory) {
    super(anAttributeName, isMandatory);
  }

  /* ****************** public methods ****************** */

	public void validate(String aValue, Locator aLocator) throws ValidateException {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "validate(String aValue, Locator aLocator) ", "aValue: " + aValue + "aLocator: " + aLocator);

		// The class object passed for error reporting is looked up by name on first use and cached
		// in the static field. Later calls reuse the cached object.
		if (aValue == null && isMandatory)
			super.errorAttributeMissing(installSequenceAttributeNameClass == null ? (installSequenceAttributeNameClass = classForName("se.elnolia.cello.sudom.parser.dom.installsequence.InstallSequenceAttributeName")) : installSequenceAttributeNameClass, "validate(String aValue, Locator aLocator)",
					"InstallSequence", super.getValue(), aLocator);

		// Only the label constant gets a content check. For information, no check runs beyond the
		// mandatory test above.
		if (getValue().equals(Label.getValue())) {
			UpgradeSequenceLabelValue.validate(aValue, "InstallSequence", aLocator);
		}

	}

  public static String[] verifyNames(AttributeList anAttributeList) {
    // This array must list every constant above. A name left out of it is treated by the
    // InstallSequence constructor as an unexpected attribute.
    return verifyNames(anAttributeList, new String[]{Label.getValue(), Information.getValue()});
  }

// Lazily resolved class of this type
static Class installSequenceAttributeNameClass;

/**
 * Resolves a class by its fully qualified name. It is used only for the cached lookup in validate.
 */
static Class classForName(String aClassName) {
        try {
            return Class.forName(aClassName);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException is wrapped, cause attached, in an unchecked
            // NoClassDefFoundError. A failed lookup therefore needs no throws clause in validate.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
}

}
