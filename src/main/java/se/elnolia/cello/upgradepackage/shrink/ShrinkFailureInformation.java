/*
 * Builds the failure record for a shrink execution by handing the source, the message and an
 * optional throwable to ExecutionFailedInformation, together with a fixed headline. The two
 * constructors differ only in whether a throwable is supplied.
 */
package se.elnolia.cello.upgradepackage.shrink;

import se.elnolia.cello.upgradepackage.util.datacontainer.ExecutionFailedInformation;

/******************************************************************************
 *
 * Class ShrinkFailureInformation
 *
 ******************************************************************************/

public class ShrinkFailureInformation
    extends ExecutionFailedInformation{


    public ShrinkFailureInformation(Object source,
				    String message,
				    Throwable t){

	super(source, 
	      message, 
	      t, 
	      "Execution of HSI shrink failed"); 
    } // end of constructor



    public ShrinkFailureInformation(Object source,
				    String message){

	// Uses the superclass overload without a throwable, with the same headline as the other
	// constructor.
	super(source, 
	      message, 
	      "Execution of HSI shrink failed"); 
    } // end of constructor



} // end of class
