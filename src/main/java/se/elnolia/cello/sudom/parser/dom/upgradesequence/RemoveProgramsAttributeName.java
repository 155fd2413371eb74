/*
 * Defines the one mandatory repertoireName attribute of the removePrograms element. RemovePrograms
 * reads its value under this name when constructed, checks attribute names with verifyNames, and
 * later passes the stored value to validate.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/** Attribute property definitions.
 */
public class RemoveProgramsAttributeName extends AttributeProperty {
    public static final RemoveProgramsAttributeName RepertoireName =
        new RemoveProgramsAttributeName("repertoireName", true);

    private RemoveProgramsAttributeName(String aName,
        boolean isMandatory) {
        super(aName, isMandatory);
    }

    public void validate(String aValue, Locator aLocator)
            throws ValidateException {
        // A null value is an error only because the attribute is mandatory; a present value is
        // accepted with no content or length check, unlike the RemoveJavaLM attributes.
        if (aValue == null) {
            if (isMandatory) {
                super.errorAttributeMissing(RemoveProgramsAttributeName.class, "validate(String aValue, Locator aLocator)", RebootProgramUpgradeSubElementName.RemovePrograms.getValue(), super.getValue(), aLocator);
            }
        }
    }

    /**
     * With only repertoireName allowed, any other attribute on removePrograms is returned here and
     * reported by the RemovePrograms constructor.
     */
    public static String[] verifyNames(AttributeList anAttributeList) {
        return AttributeProperty.verifyNames(anAttributeList,
                new String[] { RepertoireName.getValue() });
    }
}
