/*
 * Declares the four attribute names a ProgramConfiguration element may carry, each with a
 * mandatory flag and an expected value type, and checks values and names against them. tag is
 * mandatory and typed as Type.Int; moTypeName is mandatory and keeps the String type. The other
 * two use the one-argument constructor and also keep String. verifyNames hands the full list of
 * known names to the inherited check, which the ProgramConfiguration constructor calls before
 * reading any values.
 */
package se.elnolia.cello.sudom.parser.dom.piutype;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class ProgramConfigurationAttributeName extends AttributeProperty {

    public static final ProgramConfigurationAttributeName Tag = new ProgramConfigurationAttributeName("tag", true, Type.Int);
    public static final ProgramConfigurationAttributeName SubParentLdn = new ProgramConfigurationAttributeName("subParentLdn");
    public static final ProgramConfigurationAttributeName MoTypeName = new ProgramConfigurationAttributeName("moTypeName", true);
    public static final ProgramConfigurationAttributeName ExecUnitNameInfo = new ProgramConfigurationAttributeName("execUnitNameInfo");

    /**
     * Defaults to Type.String; only the three-argument constructor replaces it, so Tag is the only
     * constant with another type.
     */
    private Type typeOfValue = Type.String;

    private ProgramConfigurationAttributeName(String aName, boolean anIsMandatory, Type aTypeOfValue) {
        super(aName, anIsMandatory);
        typeOfValue = aTypeOfValue;
    }

    private ProgramConfigurationAttributeName(String aName, boolean anIsMandatory) {
        super(aName, anIsMandatory);
    }

    private ProgramConfigurationAttributeName(String aName) {
        super(aName);
    }

    /**
     * An overload rather than an override of Object.equals; it compares by string value and throws
     * NullPointerException on a null argument.
     */
    public boolean equals(ProgramConfigurationAttributeName aProgramConfigurationAttributeName) {
        return super.equals(aProgramConfigurationAttributeName.getValue());
    }

    public void validate(String aValue, Locator aLocatorData) throws ValidateException {

        // A null value is an error only for a mandatory name; an optional name with null passes
        // with no type check.
        if (aValue == null) {
            if (isMandatory == true) {
                super.errorAttributeMissing(ProgramConfigurationAttributeName.class, "validate(String aValue, Locator aLocator)",
                        PiuTypeSubElementName.ProgramConfiguration.getValue(), super.getValue(), aLocatorData);
            }
        } else {
            // A present value must satisfy the declared type's isValid check; a failure is
            // reported with the attribute name, the offending value and the expected type's name.
            if (!typeOfValue.isValid(aValue)) {
                super.errorUnexpectedAttributeFormat(this.getClass(), "validate(String aValue, Locator aLocator)", PiuTypeSubElementName.ProgramConfiguration.getValue(),
                        super.getValue(), aValue, typeOfValue.getValue(), aLocatorData);
            }
        }
    }

    public static String[] verifyNames(AttributeList anAttributeList) {
        // The list is rebuilt on each call from the four constants, so adding a constant also
        // means adding it here, or its name would not be among those passed to the check.
        return verifyNames(anAttributeList, new String[] { Tag.getValue(), SubParentLdn.getValue(), MoTypeName.getValue(), ExecUnitNameInfo.getValue() });
    }
}
