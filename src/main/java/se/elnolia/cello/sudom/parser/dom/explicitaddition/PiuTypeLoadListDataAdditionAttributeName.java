/*
 * Names the two attributes that a PiuTypeLoadListDataAddition element accepts, each as a constant
 * carrying a mandatory flag, and checks a value for either one. verifyNames supplies the accepted
 * names when an attribute list is checked. validate first handles a missing value, then hands a
 * present value to the value class that matches the constant it was called on.
 */
package se.elnolia.cello.sudom.parser.dom.explicitaddition;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class PiuTypeLoadListDataAdditionAttributeName extends AttributeProperty implements AttributeValidationInterface {

    /*
     * 
     *  ******************************************
     *   PUBLIC FIELDS
     *  ******************************************
     * 
     */

    public static final PiuTypeLoadListDataAdditionAttributeName AddDataInOldPiuTypeLoadLists = new PiuTypeLoadListDataAdditionAttributeName("addDataInOldPiuTypeLoadList", true);
    /**
     * Built with the one-argument constructor, so its mandatory flag is whatever AttributeProperty
     * sets by default.
     */
    public static final PiuTypeLoadListDataAdditionAttributeName RepertoireName = new PiuTypeLoadListDataAdditionAttributeName("repertoireName");

    /*
     * 
     *  ******************************************
     *   PRIVATE METHODS
     *  ******************************************
     * 
     */

    private PiuTypeLoadListDataAdditionAttributeName(final String aName, final boolean mandatory) {
        super(aName, mandatory);
    }
    
    private PiuTypeLoadListDataAdditionAttributeName(final String aName) {
        super(aName);
    }

    /*
     * 
     *  ******************************************
     *   PUBLIC METHODS 
     *  ******************************************
     * 
     */

    public boolean equals(final PiuTypeLoadListDataAdditionAttributeName aPiuTypeLoadListDataAdditionAttributeName) {
        return super.equals(aPiuTypeLoadListDataAdditionAttributeName.getValue());
    }

    public void validate(final String aValue, final Locator aLocator, final boolean mandatory) throws ValidateException {
        if (aValue == null) {
            // The missing-value check reads the constant's own isMandatory flag, not the mandatory
            // parameter. A missing value is therefore reported whenever the constant was built as
            // mandatory, even when false is passed.
            if (isMandatory) {
                errorAttributeMissing(this.getClass(), "validate(String aValue, Locator aLocator)", ExplicitAdditionSubElementName.PiuTypeLoadListDataAddition.getValue(),
                                      super.getValue(), aLocator);
            }
        } else if (getValue().equals(AddDataInOldPiuTypeLoadLists.getValue())) {
            PiuTypeLoadListDataAdditionAddDataInOldPiuTypeLoadListsValue.validate(aValue, aLocator, mandatory);
        } else if (getValue().equals(RepertoireName.getValue())) {
            PiuTypeLoadListDataAdditionRepertoireNameValue.validate(aValue, aLocator);
        }
    }

    public static String[] verifyNames(final AttributeList anAttributeList) {
        // The array holds both accepted names for AttributeProperty.verifyNames to compare the
        // attribute list against.
        final String[] names = new String[] {AddDataInOldPiuTypeLoadLists.getValue(), RepertoireName.getValue()};
        return verifyNames(anAttributeList, names);
    }
}
