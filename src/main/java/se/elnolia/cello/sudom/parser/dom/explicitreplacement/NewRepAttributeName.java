package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Class which define the attributes of a new repertoire.
 *
 */
public class NewRepAttributeName extends AttributeProperty {

    /**
     * The only attribute accepted on newRep. It is mandatory, which is enforced in validate rather
     * than while parsing.
     */
    public static final NewRepAttributeName Name =
        new NewRepAttributeName("name", true);

    /**
     * Constructor of the new repertoire attributes
     *
     * @param aName - Name of the attribute
     * @param isMandatory - Is the attribute mandatory
     */
    private NewRepAttributeName(String aName, boolean isMandatory) {
        super(aName, isMandatory);
    }

    /**
     * equals
     *
     * @param aNewRepAttributeName
     * @return boolean
     */
    public boolean equals(NewRepAttributeName aNewRepAttributeName) {
        // Compares by attribute name string, not by identity; a null argument throws
        // NullPointerException.
        return super.equals(aNewRepAttributeName.getValue());
    }

    /**
     * validate -  Validate the attribute value
     *
     * @param attributeValue - The attribute value
     * @param aLocator - Represents the position in the XML file
     * @exception ValidateException - Thrown if validate failed.
     */
    public void validate(String attributeValue, Locator aLocator)
        throws ValidateException {

        //
        // First check if the attribute is existing and is mandatory
        //
        if ( attributeValue == null ) {
            // A missing attribute is an error only when it is mandatory; an optional missing
            // attribute passes silently.
            if ( isMandatory ) {
                errorAttributeMissing(
                    NewRepAttributeName.class,
                    "validate(String aValue, Locator aLocator)",
                    RepertoireReplacementSubElementName.NewRep.getValue(),
                    super.getValue(), aLocator );
            }
        }
        else if ( this.getValue().equals(Name.getValue())) {
            // Value rules apply only to a present value. Since Name is the sole attribute, every
            // non-null value reaches this check.
            NewRepNameValue.validate( attributeValue, aLocator );
        }
    }

    /**
     * Returns the attribute names in the list that are not among the allowed ones; the callers
     * treat an empty array as success.
     */
    public static String[] verifyNames(AttributeList anAttributeList) {
        return verifyNames(anAttributeList,
                           new String[] {
                               Name.getValue()
                           });
    }
}
