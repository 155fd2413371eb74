package se.elnolia.cello.sudom.parser.dom;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
 * A data type representing the elements in the enumeration UnexpectedElementReason.
 * 
 */

public class UnexpectedElementReason extends Enumer {

    /**
     * Creates an instance of UnexpectedElementReason.
     */
    public UnexpectedElementReason(String aValue)
    {
        // The string given here is the only identity of the constant; equals compares values, not
        // references.
        super(aValue);
    }

    /**
     * This implementation overrides the equals method inherited from parent type. The types
     * of the parameters have been narrowed to UnexpectedElementReason, which is correct for the Enumer
     * attributes of the Enumeration UnexpectedElementReason.

     * @param aCompareValue compare value
     * @return  boolean
     */

    public boolean equals(UnexpectedElementReason aCompareValue)
    {
        // This is an overload, not an override of Object.equals, because the parameter type is
        // narrower. It throws NullPointerException on a null argument.
        return super.equals(aCompareValue.getValue());
    }

    /**
     * Enumeration.
     */
    public final static UnexpectedElementReason SubElementNotAllowed = new UnexpectedElementReason("SubElementNotAllowed");
    /**
     * Enumeration.
     */
    public final static UnexpectedElementReason MoreElementsThanExpected = new UnexpectedElementReason("MoreElementsThanExpected");

}
