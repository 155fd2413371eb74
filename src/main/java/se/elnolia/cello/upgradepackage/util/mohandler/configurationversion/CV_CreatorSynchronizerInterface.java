/*
 * Declares the single call through which CV creation requests are handed to a synchronizer.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.configurationversion;

public interface CV_CreatorSynchronizerInterface {

	public void requestsForCV_ToBeCreated(
			CV_CreateInformation aCV_CreateInformation
			);
	
	
}
