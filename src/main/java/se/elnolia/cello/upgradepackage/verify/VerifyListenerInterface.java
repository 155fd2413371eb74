package se.elnolia.cello.upgradepackage.verify;

import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyResponseEvent;

/**
 * VerifyListenerInterface is an interface which declares the necessary
 * methods used to send notifications regarding the progress status received
 * 
 */
public interface VerifyListenerInterface {

	/**
	 * Carries progress notifications as a generic ActionEvent; the response itself goes through
	 * verifyResponse below.
	 */
	public void verifyProgressInformation(
			ActionEvent anActionEvent);
	
	/**
	 * Method used to send the response event to the component that is
	 * the listener of the event.
	 * @param aVerifyResponseEvent that contains the verify response
	 */
	public void verifyResponse(VerifyResponseEvent aVerifyResponseEvent);
	
}
