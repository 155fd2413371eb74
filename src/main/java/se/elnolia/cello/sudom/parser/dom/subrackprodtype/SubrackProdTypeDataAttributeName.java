/*
 * Defines the four named attribute constants that SubrackProdTypeData accepts, and checks a single
 * attribute value in three steps: presence, format, then value. Each constant carries its name,
 * whether it is mandatory (either a fixed flag or a handler), and the value type its format check
 * uses. validate picks the per-value check by comparing its own name with the constants' names, so
 * a single method serves all four attributes. verifyNames gives the list of permitted names that
 * the SubrackProdTypeData constructor checks incoming attributes against.
 */
package se.elnolia.cello.sudom.parser.dom.subrackprodtype;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.dom.CommonDocumentObjectInformation;
import se.elnolia.cello.sudom.parser.dom.MandatoryInformationHandler;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class contains the attribute names of the SubrackProdTypeData element
 * and validates the values of these attributes.
 *
 */
public class SubrackProdTypeDataAttributeName extends AttributeProperty implements
        AttributeValidationInterface {

    /**
     * fanConfiguration and transmissionType are mandatory and formatted as strings; each also has
     * its own value check in validate.
     */
    public static final SubrackProdTypeDataAttributeName FanConfiguration = new SubrackProdTypeDataAttributeName(
            "fanConfiguration", true, Type.String);

    public final static SubrackProdTypeDataAttributeName TransmissionType = new SubrackProdTypeDataAttributeName(
            "transmissionType", true, Type.String);

    /**
     * Whether maxPowerDissipation is mandatory is decided by this handler rather than by a fixed
     * flag, and its format type stays at the Type.Int default.
     */
    public final static SubrackProdTypeDataAttributeName MaxPowerDissipation = new SubrackProdTypeDataAttributeName(
            "maxPowerDissipation", new MaxPowerDissipationMandatoryInformationHandler());

    /**
     * No type is given, so defNumberOfSlots keeps the Type.Int default and is format-checked as an
     * integer.
     */
    public static final SubrackProdTypeDataAttributeName DefNumberOfSlots = new SubrackProdTypeDataAttributeName(
            "defNumberOfSlots", true);

    private SubrackProdTypeDataAttributeName(String aName, boolean aMandatory,
            Type aTypeOfValue) {
        super(aName, aMandatory);
        this.typeOfValue = aTypeOfValue;
    }

    // mandatory state is decided by the handler
    private SubrackProdTypeDataAttributeName(String aName,
            MandatoryInformationHandler aHandler) {
        super(aName, aHandler);        
    }
    
    private SubrackProdTypeDataAttributeName(String aName, boolean aMandatory) {
        super(aName, aMandatory);        
    }

    /**
     * Java runs this initializer after super(...) and before the rest of each constructor body, so
     * the three-argument constructor's assignment replaces Type.Int, while the other two
     * constructors keep it.
     */
    private Type typeOfValue = Type.Int;

    /**
     * This overloads rather than overrides Object.equals; it compares this attribute with another
     * by passing the other's name string to the inherited equals.
     */
    public boolean equals(SubrackProdTypeDataAttributeName aSubrackProdTypeDataAttributeName) {
        return super.equals(aSubrackProdTypeDataAttributeName.getValue());
    }

    /**
     * This method validates that the value of the attribute exists (if it has to) and is correct.
     *
     * @param aValue the value to be checked for correctness.
     * @param aLocator the document locator.
     * @param isTransform passed on when reporting an illegal value.
     * @throws ValidateException if the value of the attribute is incorrect.
     */
    public void validate(String aValue, Locator aLocator,
            boolean isTransform) throws ValidateException {
        // A missing value is an error only when the attribute is mandatory. A present value that
        // fails its type's format check is reported as an unexpected format, and the value checks
        // below run even after a format error.
        if (aValue == null) {
            if (isMandatory()) {                
                    super
                            .errorAttributeMissing(
                                    this.getClass(),
                                    "validate(String aValue, Locator aLocator, boolean anIsTransform)",
                                    SubrackProdTypeSubElementName.SubrackProdTypeData
                                            .getValue(), super.getValue(),
                                    aLocator);               
            }
        } else if (!typeOfValue.isValid(aValue)) {
            super
                    .errorUnexpectedAttributeFormat(
                            this.getClass(),
                            "validate(String aValue, Locator aLocator, boolean anIsTransform)",
                            SubrackProdTypeSubElementName.SubrackProdTypeData
                                    .getValue(), super.getValue(), aValue,
                            typeOfValue.getValue(), aLocator);            
        }

        // The name comparison selects this constant's own value class. Only the fanConfiguration
        // and transmissionType results are assigned, so for maxPowerDissipation and
        // defNumberOfSlots isValueValid stays true here.
        if (aValue != null) {
            boolean isValueValid = true;
            
            if (getValue().equals(FanConfiguration.getValue())) {
                isValueValid = SubrackProdTypeData_FanConfigurationValue
                        .validate(aValue, aLocator);
            } else if (getValue().equals(TransmissionType.getValue())) {
                isValueValid = SubrackProdTypeData_TransmissionTypeValue
                        .validate(aValue, aLocator);
            } else if (getValue().equals(MaxPowerDissipation.getValue())) {
                SubrackProdTypeData_MaxPowerDissipationValue
                        .validate(aValue, aLocator);
            } else if (getValue().equals(DefNumberOfSlots.getValue())) {
                SubrackProdTypeData_DefNumberOfSlotsValue
                        .validate(aValue, aLocator);
            } 

            // Illegal values are reported with the current syntax version added to the message,
            // and isTransform is passed on to the inherited reporter.
            if (!isValueValid) {
                super
                        .errorIllegalAttributeValue(
                                this.getClass(),
                                "validate(String aValue, Locator aLocator, boolean anIsTransform)",
                                SubrackProdTypeSubElementName.SubrackProdTypeData
                                        .getValue(), super.getValue(), aValue,
                                "\n\tUCF syntax version: "
                                        + CommonDocumentObjectInformation.getInstance().getSyntaxVersion(), aLocator,
                                isTransform);
            }
        }
    }
    
    /**
     * This method verifies that every name in the AttributeList is valid.
     *
     * @param anAttributeList The AttributeList to be checked.
     * @return The invalid attribute names, if any exist.
     */
    public static String[] verifyNames(AttributeList anAttributeList) {
        // The permitted names are exactly these four constants; the order in the array does not
        // affect which names are accepted.
        return verifyNames(anAttributeList, new String[] { FanConfiguration.getValue(),
        MaxPowerDissipation.getValue(),DefNumberOfSlots.getValue(), TransmissionType.getValue() });
    }
}
