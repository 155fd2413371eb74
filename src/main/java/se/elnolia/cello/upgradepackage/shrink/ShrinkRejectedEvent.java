package se.elnolia.cello.upgradepackage.shrink;

/******************************************************************************
 *
 *
 * REJECTED
 * This event indicates that the request can not be executed at the moment.
 * The event contains a reason.
 *
 ******************************************************************************/
public class ShrinkRejectedEvent
    extends ShrinkResponseEvent{

    /**
     * Holds one of the fixed ShrinkRejectReasonEnum constants, unlike the free-text reason used
     * for RestoreSU.
     */
    private ShrinkRejectReasonEnum myShrinkRejectReasonEnum = null;

    /* ***********************************************************************
     *
     * Constructor
     *
     *************************************************************************/
    public ShrinkRejectedEvent(Object source,
			       ShrinkRejectReasonEnum shrinkRejectReasonEnum) {

	// No UP number is given here; use the three-argument constructor when the rejection concerns a
	// specific UP.
	super(source);
        myShrinkRejectReasonEnum = shrinkRejectReasonEnum;

    } // end of constructor



    
    /* ***********************************************************************
     *
     * Constructor
     *
     *************************************************************************/
    public ShrinkRejectedEvent(Object source,
			       ShrinkRejectReasonEnum shrinkRejectReasonEnum,
			       String upNumber){

	// The UP number is handed to the base class.
	super(source, upNumber);
        myShrinkRejectReasonEnum = shrinkRejectReasonEnum;
	
    } // end of constructor

    


    /* ***********************************************************************
     *
     * getShrinkRejectReason
     *
     *************************************************************************/
    public ShrinkRejectReasonEnum getShrinkRejectReason() {

        return myShrinkRejectReasonEnum;


    } // end of getShrinkRejectReason()



    /* ***********************************************************************
     *
     * toString
     *
     *************************************************************************/
    public String toString() {

        return new StringBuffer(super.toString())
            .append("\n\tmyShrinkRejectReasonEnum: ").append(myShrinkRejectReasonEnum)
            .toString();

    } // end of toString()

} // end of class
