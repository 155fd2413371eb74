/*
 * Builds the failure record for a restoreSU execution by handing the source, the message and an
 * optional throwable to ExecutionFailedInformation, together with a fixed headline text. The two
 * constructors differ only in whether a throwable is supplied, and both use the same headline, so
 * every failure of this action carries that headline whatever its cause.
 */
package se.elnolia.cello.upgradepackage.restoresu;

import se.elnolia.cello.upgradepackage.util.datacontainer.ExecutionFailedInformation;

/******************************************************************************
 *                                                                         
 * Class RestoreSU_FailureInformation
 *                                                                         
 ******************************************************************************/

public class RestoreSU_FailureInformation
    extends ExecutionFailedInformation{


    /* ***********************************************************************
     * 		                                                      
     * Constructor      
     *                                                                       
     *************************************************************************/ 
    public RestoreSU_FailureInformation(Object source,
					String message,
					Throwable t){

	// The fourth argument is the headline shared by both constructors; the caller's message and
	// throwable are passed through unchanged.
	super(source,
	      message,
	      t,
	      "Execution of RestoreSU failed");
   

    } // end of constructor




    /* ***********************************************************************
     * 		                                                      
     * Constructor      
     *                                                                       
     *************************************************************************/ 
    public RestoreSU_FailureInformation(Object source,
					String message){

	// Uses the superclass overload without a throwable, so no cause is passed on for this failure.
	super(source,
	      message,
	      "Execution of RestoreSU failed");
   

    } // end of constructor

    

} // end of class
