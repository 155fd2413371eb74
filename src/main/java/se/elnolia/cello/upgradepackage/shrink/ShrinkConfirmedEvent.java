/*
 * Success event of a shrink, carrying the DeletedLoadModulesInformation that describes the load
 * module files involved and the shrink log path. The two constructors differ only in whether an
 * upgrade package number is passed on to ShrinkResponseEvent, and both store the result record the
 * same way. The toString method extends the superclass text with that record.
 */
package se.elnolia.cello.upgradepackage.shrink;

/*****************************************************************************
 *
 * SUCCESS
 * Event indicating success after completion of a shrink
 *
 *****************************************************************************/
public class ShrinkConfirmedEvent
    extends ShrinkResponseEvent{

    /**
     * Holds whatever the constructor received; neither constructor checks it for null.
     */
    private DeletedLoadModulesInformation myDeletedLoadModulesInformation = null;

    /* ***********************************************************************
     *
     * Constructor
     *
     *************************************************************************/
    public ShrinkConfirmedEvent(Object source, 
				DeletedLoadModulesInformation loadModuleInfo) {
	
	super(source);
	
	myDeletedLoadModulesInformation = loadModuleInfo;

    } // end of constructor




    /* ***********************************************************************
     *
     * Constructor
     *
     *************************************************************************/
    public ShrinkConfirmedEvent(Object source, 
				DeletedLoadModulesInformation loadModuleInfo,
				String upNumber){

	// Passes the package number on to ShrinkResponseEvent; only this constructor supplies it.
	super(source, upNumber);

	myDeletedLoadModulesInformation = loadModuleInfo;

    } // end of constructor



    public DeletedLoadModulesInformation getDeletedLoadModulesInformation() {

	return myDeletedLoadModulesInformation;

    } // end of getDeletedLoadModulesInformation




    /* ***********************************************************************
     *
     * toString
     *
     *************************************************************************/
    public String toString() {

        // The nested record prints through its own toString, so its maps and log path appear here
        // too.
        return new StringBuffer(super.toString())
	    	.append("\n\tmyDeletedLoadModulesInformation: ")
	    			.append(myDeletedLoadModulesInformation)
	    	.toString();

    } // end of toString()
} // end of class
