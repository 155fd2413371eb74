package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Class which define the attributes of a new RPU.
 *
 */
public class NewRpuAttributeName extends AttributeProperty
                                       implements AttributeValidationInterface {

    ////// Attribute names and associated validation rules //////

    // Attribute: rpLabel
    public static final NewRpuAttributeName
        RpLabel = new NewRpuAttributeName(
                "rpLabel",
                true);

    // Attribute : reverseRelations
    public static final NewRpuAttributeName
        ReverseRelations = new NewRpuAttributeName(
                "reverseRelations");

    // Attribute: Normalisation
    public static final NewRpuAttributeName Normalisation =
        new NewRpuAttributeName("normalisation",
                new UpgradePackageSyntaxVersionConstraints(
                        "PN1" ));

    // Attribute: Replication
    public static final NewRpuAttributeName Replication =
        new NewRpuAttributeName("replication",
                new UpgradePackageSyntaxVersionConstraints(
                        "PN1" ));

    // Attribute: SwitchOver
    public static final NewRpuAttributeName SwitchOver =
        new NewRpuAttributeName("switchOver",
                new UpgradePackageSyntaxVersionConstraints(
                        "PN1" ));

    // Attribute: createOnlyIfNotExisting
    public static final NewRpuAttributeName CreateOnlyIfNotExisting =
        new NewRpuAttributeName("createOnlyIfNotExisting",
                new UpgradePackageSyntaxVersionConstraints(
                        "PN1" ));

    // Attribute: oneLegged
    public static final NewRpuAttributeName OneLegged =
        new NewRpuAttributeName("oneLegged",
                new UpgradePackageSyntaxVersionConstraints(
                        "PN1" ));
    /**
     * Constructor of the new RPU attributes
     *
     * @param aName - Name of the attribute
     */
    private NewRpuAttributeName(String aName) {
        // Creates an optional attribute with no syntax version limits, as used for
        // reverseRelations.
        super(aName);
    }

    /**
     * Constructor of the new RPU attributes
     *
     * @param aName - Name of the attribute
     * @param isMandatory - Is the attribute mandatory
     */
    private NewRpuAttributeName(String aName, boolean isMandatory) {
        // Creates an attribute with explicit mandatory handling, as used for rpLabel.
        super(aName, isMandatory);
    }

    /**
     * Constructor of the new RPU attributes
     *
     * @param aName - Name of the attribute
     * @param anUpgradePackageSyntaxVersionConstraints - Mininum and maximum
     * syntax version of the Upgrade Package template.
     *
     */
    private NewRpuAttributeName(String aName,
                                           UpgradePackageSyntaxVersionConstraints anUpgradePackageSyntaxVersionConstraints) {
        // Creates an attribute that is allowed only within the given range of Upgrade Package
        // syntax versions. All five attributes that use it share the same "PN1" constraint.
        super(aName, anUpgradePackageSyntaxVersionConstraints);
    }

    /**
     * equals
     *
     * @param aNewRpuAttributeName
     * @return boolean
     */
    public boolean equals(NewRpuAttributeName aNewRpuAttributeName) {
        // Compares by attribute name string; a null argument throws NullPointerException.
        return super.equals(aNewRpuAttributeName.getValue());
    }

    /**
     * validate
     *
     * @param attributeValue, aLocator - Attribute value and a Locator
     * @param aValidationBehaviour - Mandatory or Optional
     * @exception ValidateException
     */
    public void validate(String attributeValue, Locator aLocator,
            boolean aValidationBehaviour) throws ValidateException {

        //
        // First check if the attribute is existing and is conform within
        // the syntax version range, mandatory or optional.
        //
        super.validate(RpuAdditionSubElementName.NewRpu.getValue(),
                attributeValue,
                aLocator);

        // Absent values skip the value checks; whether an absent value is allowed at all was
        // already settled by the base check above.
        if ( attributeValue != null ) {
            //
            // Now check the values
            //
            if ( this.getValue().equals(ReverseRelations.getValue())) {
                NewRpuReverseRelationsValue.validate(
                        attributeValue,
                        aLocator,
                        aValidationBehaviour);
            }
            else if ( this.getValue().equals(Normalisation.getValue())) {
                NewRpuNormalisationValue.validate(
                        attributeValue,
                        aLocator,
                        aValidationBehaviour);
            }
            else if ( this.getValue().equals(Replication.getValue())) {
                NewRpuReplicationValue.validate(
                        attributeValue,
                        aLocator,
                        aValidationBehaviour);
            }
            else if ( this.getValue().equals(SwitchOver.getValue())) {
                NewRpuSwitchOverValue.validate(
                        attributeValue,
                        aLocator,
                        aValidationBehaviour);
            }
            else if ( this.getValue().equals(CreateOnlyIfNotExisting.getValue())) {
                NewRpuCreateOnlyIfNotExistingValue.validate(
                        attributeValue,
                        aLocator,
                        aValidationBehaviour);
            }
            else if ( this.getValue().equals(OneLegged.getValue())) {
                NewRpuOneLeggedValue.validate(
                        attributeValue,
                        aLocator,
                        aValidationBehaviour);
            }
        }
    }

    /**
     * Lists every name accepted on newRpu. An attribute added above must also be added here, or it
     * will be reported as unexpected.
     */
    public static String[] verifyNames(AttributeList anAttributeList) {
        return verifyNames(anAttributeList,
                           new String[] {
                               RpLabel.getValue(),
                               ReverseRelations.getValue(),
                               Normalisation.getValue(),
                               Replication.getValue(),
                               SwitchOver.getValue(),
                               CreateOnlyIfNotExisting.getValue(),
                               OneLegged.getValue()
                           });
    }
}
