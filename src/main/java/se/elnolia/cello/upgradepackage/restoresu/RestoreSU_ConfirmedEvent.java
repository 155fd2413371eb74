package se.elnolia.cello.upgradepackage.restoresu;

/**
 * Event indicating success after completion of the restoreSU action.
 */
public class RestoreSU_ConfirmedEvent extends RestoreSU_ResponseEvent {

    /** ***********************************************************************
     *
     * Constructor
     *
     *************************************************************************/
    public RestoreSU_ConfirmedEvent(Object source, 
                                    int actionId) {

        // The action id passed here is what the base class returns from getActionID, so a
        // confirmation can be matched to its request by that id.
        super(source, 
              actionId);
    } // end of constructor

} // end of class
