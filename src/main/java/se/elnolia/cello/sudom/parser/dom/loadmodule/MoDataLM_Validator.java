/*
 * Checks constraints that span all DistributedFunctionality children of one MoDataLM element,
 * which per-attribute checks cannot see. validate emits a debug trace when level 25 tracing is on,
 * then hands the element to validateDistributedFunctionalityElements. That method first requires
 * the identities to be unique, then bounds the total length of the identities joined with
 * separators. Both checks report through the inherited errorIllegalAttributeValue or
 * AttributeValueValidator, and both paths declare ValidateException.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.dom.validators.Validator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class MoDataLM_Validator extends Validator {

    public static void validate (MoDataLM aMoDataLM,
                                 Locator  aLocator)
    throws ValidateException {

        // The guard keeps the debug message string from being built when tracing at level 25 is
        // off.
        if (UpgradeTrace.valid(MoDataLM_Validator.class,
                               25)) {

            UpgradeTrace.debug(MoDataLM_Validator.class,
                               25,
                               "validate(MoDataLM aMoDataLM)",
                               "aMoDataLM: " + aMoDataLM +
                               "\n\taLocator: " + aLocator);
        }

        // top-level sub-element constraint validation
        validateDistributedFunctionalityElements(aMoDataLM,
                                                 aLocator);
    }

    private static void validateDistributedFunctionalityElements (MoDataLM aMoDataLM,
                                                                  Locator  aLocator)
    throws ValidateException {

        if (UpgradeTrace.valid(MoDataLM_Validator.class,
                               25)) {

            UpgradeTrace.debug(MoDataLM_Validator.class,
                               25,
                               "validateDistributedFunctionalityElements(MoDataLM aMoDataLM)",
                               "aMoDataLM: " + aMoDataLM);
        }

        // A duplicate is reported with the whole identity collection in the message, so the user
        // sees every identity rather than only the repeated one.
        Collection someDistributedFunctionalityIdentities = aMoDataLM.getDistributedFunctionalityIdentities();
        if (! new StringHandler().isUnique(someDistributedFunctionalityIdentities) ) {

            String aMessage  = "\n\tThe value of this attribute must be unique among all " + MoDataLM_SubElementName.DistributedFunctionality.getValue() +
                               " elements within one " + LoadModuleSubElementName.MoDataLM.getValue() + ".";

            errorIllegalAttributeValue (MoDataLM_Validator.class,
                                        "validateDistributedFunctionalityElements ( MoDataLM aMoDataLM, Locator aLocator )",
                                        MoDataLM_SubElementName.DistributedFunctionality.getValue(),
                                        DistributedFunctionalityAttributeName.Identity.getValue(),
                                        someDistributedFunctionalityIdentities.toString(),
                                        aMessage);
        }

        // The total length of all identifiers within one Load Module definition must be
        // within valid range
        String aDistributedFunctionalityIdentitiesWithSeparators = aMoDataLM.getDistributedFunctionalityIdentitiesWithSeparators();
        // Skipped for a null or empty joined string, so a MoDataLM with nothing to join is not
        // failed by the minimum length of 1.
        if ( (aDistributedFunctionalityIdentitiesWithSeparators != null) &&
             (aDistributedFunctionalityIdentitiesWithSeparators.length() > 0) ) {

            // The 1 to 40 bound applies to the joined string including its separators, so
            // identities that are each short can fail together: five 8-character identities
            // already reach 40 characters before any separator is counted.
            AttributeValueValidator.validateLength(MoDataLM_Validator.class,
                                                   "validate(String aValue, Locator aLocator)",
                                                   MoDataLM_SubElementName.DistributedFunctionality.getValue(),
                                                   DistributedFunctionalityAttributeName.Identity.getValue(),
                                                   aDistributedFunctionalityIdentitiesWithSeparators,
                                                   aLocator,
                                                   1,
                                                   40,
                                                   "The total length for all identifiers within one Load Module definition be within valid range:");
        }
    }
}
