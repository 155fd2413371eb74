/*
 * Defines the three attribute names a sequence element accepts and sends each value to the check
 * for its attribute. Type is built with the mandatory flag set, while iterations and shutdown use
 * the constructor without it. validate handles a missing value by the inherited mandatory flag. It
 * then checks type against SequenceTypeValue and hands shutdown and iterations values to their own
 * value classes. verifyNames supplies the list of accepted names to the shared name check.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class SequenceAttributeName extends AttributeProperty implements AttributeValidationInterface {
    public static final SequenceAttributeName Type =
        new SequenceAttributeName("type", true);

    public static final SequenceAttributeName Iterations =
            new SequenceAttributeName("iterations");

    public static final SequenceAttributeName Shutdown = 
        new SequenceAttributeName("shutdown");

    private SequenceAttributeName(String theName, boolean theIsMandatory) {
        super(theName, theIsMandatory);
    }

    private SequenceAttributeName(String theName) {
        super(theName);
    }

    public void validate(String theValue, Locator theLocator, boolean theIsTransform) throws ValidateException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "validate(String aValue, Locator aLocator, boolean anIsTransform)",
                               "aValue: " + theValue + 
                               "\n\taLocator: " + theLocator + 
                               "\n\tanIsTransform: " + theIsTransform);
        }

        // A null value is an error only for the mandatory attribute; for the others it passes with
        // no report.
        if (theValue == null) {
            if (isMandatory) {
                errorAttributeMissing(SequenceAttributeName.class, 
                                      "validate(String aValue, Locator aLocator)",
                                      RebootPiuUpgradeSubElementName.Sequence.getValue(), 
                                      super.getValue(), theLocator);
            }
        } else if (getValue().equals(SequenceAttributeName.Type.getValue())) {
            // Which branch runs depends on comparing this instance's name. Type is checked here
            // with a boolean test, and the transform flag goes only to the illegal-value error.
            if (!SequenceTypeValue.validate(theValue, theLocator)) {
                errorIllegalAttributeValue(getClass(), 
                                           "validate(String aValue, Locator aLocator)",
                                           RebootPiuUpgradeSubElementName.Sequence.getValue(),
                                           super.getValue(),
                                           theValue,
                                           theLocator,
                                           theIsTransform);
            }
        } else if (getValue().equals(SequenceAttributeName.Shutdown.getValue())) {
            // Shutdown values go to their own class together with the locator and the transform
            // flag. This method reads no result from the call.
            SequenceShutdownValue.validate(theValue, theLocator, theIsTransform);
        } else if (getValue().equals(SequenceAttributeName.Iterations.getValue())) {
            // Iterations values are checked with the locator only; the transform flag is not
            // passed on.
            SequenceIterationsValue.validate(theValue, theLocator);
        }        
    }

    /**
     * Callers read the returned names as those found outside type, iterations and shutdown.
     */
    public static String[] verifyNames(AttributeList theAttributeList) {
        return verifyNames(theAttributeList, new String[] {
                               SequenceAttributeName.Type.getValue(),
                               SequenceAttributeName.Iterations.getValue(),
                               SequenceAttributeName.Shutdown.getValue()
                            });
    }
}
