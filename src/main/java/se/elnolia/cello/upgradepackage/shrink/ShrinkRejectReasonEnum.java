/*
 * Fixed set of reasons for rejecting a shrink request, each an EnumInt pairing a number with a
 * description. The private constructor keeps the set closed to the four constants declared here.
 */
package se.elnolia.cello.upgradepackage.shrink;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;

/*****************************************************************************
 *
 * 
 * ShrinkRejectReason
 * 
 *****************************************************************************/
public class ShrinkRejectReasonEnum 
    extends EnumInt {


    /**
     * MoreThanOneUP, IllegalTypeOfUP and OnlyAllowedOnCurrentUP are also defined in
     * ShrinkInfoValue, but with the codes 30, 31 and 32, so the numbers differ between the two
     * classes.
     */
    public static final ShrinkRejectReasonEnum MoreThanOneUP 
	= new ShrinkRejectReasonEnum(1,
				     "The action is not allowed if more than one UP exists on node.");

    /**
     * Has no counterpart in ShrinkInfoValue.
     */
    public static final ShrinkRejectReasonEnum Unspecified 
	= new ShrinkRejectReasonEnum(2,
				     "Unspecified reason");

    public static final ShrinkRejectReasonEnum IllegalTypeOfUP 
	= new ShrinkRejectReasonEnum(3,
				     "The action is only allowed if attribute actualTypeOfUP and the UP type in all referring CVs indicates that type of UP is HwSensitive");

    public static final ShrinkRejectReasonEnum OnlyAllowedOnCurrentUP 
	= new ShrinkRejectReasonEnum(4,
				     "The action is only allowed for current (active) UP");


    // private constructor
    private ShrinkRejectReasonEnum(int value, String descr) {
	// Private, so no other code can add instances beyond these four.
	super(value, descr);
    } // end of constructor


} // end of class
