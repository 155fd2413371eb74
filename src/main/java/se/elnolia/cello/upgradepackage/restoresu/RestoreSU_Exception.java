/*
 * Carries a restoreSU failure as an MoAccessException, optionally keeping the throwable that
 * caused it. The cause is not passed to the superclass; it is held in a field of its own and read
 * back through getOriginThrowable.
 */
package se.elnolia.cello.upgradepackage.restoresu;

import se.elnolia.cello.moframework.MoAccessException;

/******************************************************************************
 *
 * Class RestoreSU_Exception
 *
 ******************************************************************************/

public class RestoreSU_Exception extends MoAccessException {

    /**
     * Stays null when the message-only constructor is used, so getOriginThrowable can return null.
     */
    private Throwable myOriginThrowable = null;

    /* ***********************************************************************
     *
     * Constructor
     *
     *************************************************************************/
    public RestoreSU_Exception(String message){

	super(message);

    } // end of constructor


    /* ***********************************************************************
     *
     * Constructor
     *
     *************************************************************************/
    public RestoreSU_Exception(Throwable origThrowable, String message){

	super(message);
	// Stored as given, so passing null here leaves the same state as the one-argument constructor.
	myOriginThrowable = origThrowable;

    } // end of constructor




    /* ***********************************************************************
     *
     * getOriginThrowable
     *
     *************************************************************************/
    public Throwable getOriginThrowable(){

	return myOriginThrowable;

    } // end of getOriginThrowable()


} // end of class
