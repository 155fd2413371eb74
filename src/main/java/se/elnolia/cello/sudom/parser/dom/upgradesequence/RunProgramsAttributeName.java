/*
 * Defines the two attribute names a program-running element accepts and how each value is checked.
 * RepertoireName is built with the mandatory flag set, and OneInstance without it. validate first
 * handles a missing value by the inherited mandatory flag, then applies a value check only to
 * oneInstance, using the allowed values in RunProgramsOneInstanceValue. verifyNames gives the
 * parser the full list of accepted names.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class RunProgramsAttributeName extends AttributeProperty implements AttributeValidationInterface {
    public static final RunProgramsAttributeName RepertoireName =
        new RunProgramsAttributeName("repertoireName", true);

    public static final RunProgramsAttributeName OneInstance =
        new RunProgramsAttributeName("oneInstance");

    private RunProgramsAttributeName(String theName, boolean theIsMandatory) {
        super(theName, theIsMandatory);
    }

    private RunProgramsAttributeName(String theName) {
        super(theName);
    }

    public void validate(String theValue, Locator theLocator, boolean theIsTransform) throws ValidateException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "validate(String aValue, Locator aLocator)",
                               "aValue: " + theValue + 
                               "\n\taLocator: " + theLocator);
        }

        // A null value is an error only for a mandatory attribute; for any other attribute it
        // passes with no report.
        if (theValue == null) {
            if (isMandatory) {
                errorAttributeMissing(RunProgramsAttributeName.class, 
                                      "validate(String aValue, Locator aLocator)",
                                      RebootProgramUpgradeSubElementName.RunPrograms.getValue(), 
                                      super.getValue(), theLocator);
            }
        } else if (getValue().equals(RunProgramsAttributeName.OneInstance.getValue())) {
            // Reached only when this instance is the oneInstance attribute, which is decided by
            // comparing names. A non-null repertoireName matches no branch and is accepted as it
            // is. The transform flag is used only here, where it is passed on to the illegal-value
            // error.
            if (!RunProgramsOneInstanceValue.validate(theValue, theLocator)) {
                errorIllegalAttributeValue(getClass(),
                                           "validate(String aValue, Locator aLocator)",
                                           RebootProgramUpgradeSubElementName.RunPrograms.getValue(),
                                           super.getValue(),
                                           theValue,
                                           theLocator,
                                           theIsTransform);
            }
        }
    }

    /**
     * Callers read the returned array as the attribute names found outside this list of two.
     */
    public static String[] verifyNames(AttributeList theAttributeList) {
        return verifyNames(theAttributeList, new String[] {
                               RunProgramsAttributeName.RepertoireName.getValue(),
                               RunProgramsAttributeName.OneInstance.getValue()
                           });
    }
}
