package se.elnolia.cello.upgradepackage.restoresu;

/******************************************************************************
 *
 *
 * REJECTED
 * This event indicates that the request can not be executed at the moment.
 * The event contains a reason.
 ******************************************************************************/
public class RestoreSU_RejectedInformationEvent
    extends RestoreSU_ResponseEvent {

    /**
     * The reason is stored as given and may be null; toString then prints "null".
     */
    private String myReason = null;


    /* ***********************************************************************
     *
     * Constructor
     *
     *************************************************************************/
    public RestoreSU_RejectedInformationEvent(Object source,
                                              int actionId,
                                              String reason) {

        super(source,
              actionId);
        // Unlike the shrink rejection, the reason here is free text rather than an enumerated
        // value.
        myReason = reason;
    } // end of constructor



    /* ***********************************************************************
     *
     * getReason
     *
     *************************************************************************/
    public String getReason() {

        return myReason;

    } // end of getReason()



    /* ***********************************************************************
     *
     * toString
     *
     *************************************************************************/
    public String toString() {

        // Appends the reason after the base text, so the action id is printed first.
        return new StringBuffer(super.toString())
            .append("\n\tmyReason: ").append(myReason)
            .toString();

    } // end of toString()

} // end of class
