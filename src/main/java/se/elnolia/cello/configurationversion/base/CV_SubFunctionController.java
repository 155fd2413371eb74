package se.elnolia.cello.configurationversion.base;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.file.base.FilePath;
import se.elnolia.cello.configurationversion.main.event.corruptedupgradepackages.CorruptedUpgradePackagesEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.DetailedActivityEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainActivityEvent;
import se.elnolia.cello.configurationversion.main.event.missingupgradepackages.MissingUpgradePackagesEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.restore.RestoreException;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.configurationversion.verify.swintegrity.UP_LM_Relation;
import se.elnolia.cello.mao.RestartReasonEnum;
import se.elnolia.cello.su.froproxy.upi.interfaces.OsaUpiProxyAccess;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageDataContainer;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

/**
 * Base for CV sub function controllers, holding shared input validation, observer notification,
 * file cleanup, rollback and supervision timer handling.
 */
public abstract class CV_SubFunctionController {
	// Maximum number of characters in the absolute file path (including separator symbols) on the FTP server.
	protected int myAllowedNumberOfCharactersInAbsoluteFilePathOnFTP_Server = 212;


	/** Member variable denotes whether Activity Events are to be sent to the
	 *  common handling of these events.
	 *  The variable is set in the constructor.
	 */
	private boolean myIsActivityNotificationsToBeSent = true; // default is true
	
/**
 * Constructor
 * 
 */
public CV_SubFunctionController(boolean anIsActivityNotificationsToBeSent) {
	if (Trace.valid(this.getClass(), 20)) {
		Trace.debug(this.getClass(), 20, "CV_SubFunctionController(boolean anIsActivityEventsToBeSent)",
							"anIsActivityEventsToBeSent: " + anIsActivityNotificationsToBeSent);
	} // end if

	myIsActivityNotificationsToBeSent = anIsActivityNotificationsToBeSent;
	
} // End of the method



public CV_SubFunctionController() {
	super();
	if (Trace.valid(this.getClass(), 20)) {
		Trace.debug(this.getClass(), 20, "CV_SubFunctionController()");
	} // end if
} // End of the method



	/**
	 * Method that validates that a String fulfills:
	 *   length of input String <= aMaxLength
	 * 
	 * @param aValue  ->  The String that should be less or equal to max length
	 * @param aMaxLength   ->  The max length  
	 * @param anErrorText  ->  The text of the exception thrown on failure
	 * @return none  
	 * @exception IllegalInputDataException = The input String is null or not fulfilling the max length condition.
	 *                                  
	 **/
	public void validateLengthOfString(String aValue, int aMaxLength, String anErrorText) throws IllegalInputDataException{
		
		// Trace
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "validateLengthOfString(String aValue, int aMaxLength)",
									"aValue: " + aValue + "\n\taMaxLength: " + aMaxLength);
		} // end if

		// If aValue is null or the length is too long
		if(	(aValue == null) ||
				(aValue.length() > aMaxLength)	){
			
			IllegalInputDataException error = new IllegalInputDataException(anErrorText);
				throw error;
		} //end if
		
		// No error detected at the validation.
		return;
	} // End of the method validateLengthOfString

	
	
	/**
	 * Fires information to the observers regarding which UPs are corrupted.
	 * UPs that are also missing are not reported as corrupted.
	 * 
	 * @param aCorruptedUPs             -> Collection of <code>UP_LM_Relation</code> for corrupted UPs.
	 * @param aMissingUPs				-> Collection of <code>UpgradePackageDataContainer</code> for missing UPs.	 
	 * @exception ConfigurationVersionException = If any collection is null or internal execution failure.
	 * 
	 * Trace: CV - Error
	 **/
	protected void firePropertyChangeCorruptedUPs(Collection aCorruptedUPs, Collection aMissingUPs) throws ConfigurationVersionException {

		// Trace
		final String signature = "firePropertyChangeCorruptedUPs(Collection aCorruptedUPs, Collection aMissingUPs)";
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, signature,
									"aCorruptedUPs: " + aCorruptedUPs + "\n\taMissingUPs: " + aMissingUPs);
		} // end if
		
		// No missing UPs should be handled as corrupted
		try{
			// Collect the product data of the corrupted UPs
			Iterator missingUPsIterator = null;
			// Missing UPs are stripped first so that a UP that is both missing and corrupted is
			// only reported through the missing event, never as corrupted as well.
			final Collection corruptedUPsList = removeMissingUPsFromCorruptedUPs(aMissingUPs, aCorruptedUPs);
			missingUPsIterator = corruptedUPsList.iterator();
			UP_LM_Relation aCV_UP_Container = null;
			UpgradePackageDataContainer anUpgradePackage = null;
			Collection theseCorruptedUPs = new LinkedList();

			// The event carries only each relation's upProductData, not the UP_LM_Relation itself;
			// an empty result still fires an event with an empty collection.
			while (missingUPsIterator.hasNext()){ 
				// Retrieve UP_LM_Relation from the iterator.
				aCV_UP_Container = ((UP_LM_Relation) missingUPsIterator.next());
				theseCorruptedUPs.add(aCV_UP_Container.upProductData); 
			} // end while
			
			final CV_ProgressInformationHandler progressInformationHandler = CV_ProgressInformationHandler.instance();
			// The following call will fire to possible observers
			progressInformationHandler.firePropertyChange( NotifyingConfigurationVersionPropertyName.CorruptedUpgradePackages, 
						new CorruptedUpgradePackagesEvent(this, theseCorruptedUPs) );
		} catch (Throwable anThrowable){
		
			// Trace
			Trace.error(this.getClass(),
						signature,
						"aCorruptedUPs: " + aCorruptedUPs + "\n\taMissingUPs: " + aMissingUPs +
						"Throwable caught." , anThrowable);

			// Throw
			String text01 = "Class name: " + this.getClass().getName() + 
							"\n\t" + signature +
							"\n\taCorruptedUPs: " + aCorruptedUPs + 
							"\n\taMissingUPs: " + aMissingUPs +	
							"\n\tThrowable caught." +
							"\n\tThrowable: " + anThrowable +
							"\n\tThrowable data: " + anThrowable.toString();
			ConfigurationVersionException error =
			       new ConfigurationVersionException(text01);
			throw error;

		} // end of the try-catch
	
		return;	// No response is returned if everything is ok
	} // End of the method firePropertyChangeCorruptedUPs




	/**
	 * Fires the product data of the missing UPs to the observers.
	 * 
	 * @param aMissingUPs				-> Collection of <code>UpgradePackageDataContainer</code> for missing UPs.
	 * @exception ConfigurationVersionException = If collection is null or internal execution failure.
	 * 
	 * Trace: CV - Error
	 **/
	protected void firePropertyChangeMissingUPs(Collection aMissingUPs) throws ConfigurationVersionException {
		
		// Trace
		final String signature = "firePropertyChangeMissingUPs(Collection aMissingUPs)";
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, signature,
									"aMissingUPs: " + aMissingUPs);
		} // end if
		
		try{
			// Collect the product data of the missing UPs
			Iterator missingUPsIterator = null;
			missingUPsIterator = aMissingUPs.iterator();
			UpgradePackageDataContainer anUpgradePackage = null;
			Collection missingUPsList = new LinkedList();
	
			// Each element must be an UpgradePackageDataContainer; the observers receive only its
			// product data container, in the same order as given.
			while (missingUPsIterator.hasNext()){ 
				// Retrieve UP from the iterator.
				anUpgradePackage = ((UpgradePackageDataContainer) missingUPsIterator.next());
				missingUPsList.add(anUpgradePackage.getProductDataContainer()); 
			} // end while
	
			final CV_ProgressInformationHandler progressInformationHandler = CV_ProgressInformationHandler.instance();
			// The following call will fire to possible observers.
			progressInformationHandler.firePropertyChange( NotifyingConfigurationVersionPropertyName.MissingUpgradePackages, 
						new MissingUpgradePackagesEvent(this, missingUPsList) );
		} catch (Throwable anThrowable){
		
			String text01 = "Class name: " + this.getClass().getName() + 
			                          "\n\t" + signature +
							  "\n\taMissingUPs: " + aMissingUPs +	
							  "\n\tThrowable caught." +
							  "\n\tThrowable: " + anThrowable +
							  "\n\tThrowable data: " + anThrowable.toString();
			ConfigurationVersionException error	= new ConfigurationVersionException(text01);

		// Trace
		Trace.error(this.getClass(),
				signature,
				"\n\taMissingUPs: " + aMissingUPs +
				"Throwable caught." , anThrowable);
		
			throw error;

		} // end of the try-catch
		return;
	} // End of the method firePropertyChangeMissingUPs




	/**
	 * Method is used to delete files created by CV create/restore.
	 * A warning is given if the root directory cannot be deleted but since files are likely to be
	 * properly removed no Exception is thrown from here. 
	 * If a Throwable is caught it is traced, but otherwise ignored.
	 * 
	 * @param aRootFilePath - > The root file path on file system.
	 * 
	 * Trace: CV - Error, Warning
	 **/
	protected void deleteCreatedFiles(String  aRootFilePath){ 
		
		// Trace
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "deleteCreatedFiles(String aRootFilePath)",
									"aRootFilePath: " + aRootFilePath);
		} // end if
		
		try{ 
			// A null root path does nothing at all, without a trace warning.
			if(aRootFilePath != null){
				
				// Delete all created files on the file system
				FilePath aFilePath = new FilePath();
				// The files inside are removed first because File.delete fails on a directory that
				// still has entries.
				aFilePath.removeFilesInDirectory(aRootFilePath);
	
				// Delete the root directory
				String dropCVPath = aRootFilePath;
				File dir = new File(dropCVPath);
				if(dir.exists()){
					// A failed directory delete is only warned about; callers are not told, so the
					// directory may remain.
					if(!dir.delete()){
						// No Exception is thrown from here since files are likely to be properly removed
						// although the directory remove fails.
						// Trace
						Trace.warning(this.getClass(), "deleteCreatedFiles(String aRootFilePath)", 
										 "Failed to delete the directory: " + dir.getAbsolutePath() + "\n\taRootFilePath: " + aRootFilePath);
	
					} //end if
				} //end if
			}
			
		} catch(Throwable anThrowable){
			// We just trace the exception and return.
			// Trace
			Trace.error(this.getClass(), "deleteCreatedFiles(String aRootFilePath)", 
					"Throwable caugth (ignored) when attempting to delete the created files." + 
					"\n\tPlease, delete the files manually: " +
					"\n\taRootFilePath: " + aRootFilePath + 
					"\n\tException: " +	anThrowable + 
					"\n\tException data: " + anThrowable.toString(), anThrowable);
		} //end try-catch 
		
	} // End of the method deleteCreatedFiles
	
	
	
	/**
	 * Method is used to request a restore rollback.
	 * The log message is logged and the trace is flushed before the rollback is requested.
	 * 
	 * @param aLogMessage - > A log message reporting the restore failure event and which triggered ordinary rollback procedure.
	 * @param aReason     - > The reason for the restore rollback.
	 * @exception RestoreException = If the rollback cannot be performed.
	 * 
	 * Trace: CV - Error
	 **/
	protected void requestRollback(String  aLogMessage, RestartReasonEnum aReason) throws RestoreException{ 
		
		
		// Trace
		final String signature =  "requestRollback(" +
							"String aLogMessage, " +
							"RestartReasonEnum aReason";
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, signature);
		} // end if

		try {
	   	 	CancelRestoreRollbackHandler aCancelRestoreRollbackHandler;
			
			// The log message and trace are written out before the rollback is requested, since
			// the rollback may restart the node and lose buffered trace.
			Trace.log1(this.getClass(), 
					   signature,
					   aLogMessage);
					
			Trace.flushToTraceFile();
			
			aCancelRestoreRollbackHandler = new CancelRestoreRollbackHandler();
	
			// Every failure, including one inside the rollback request, reaches the caller as
			// RestoreException.
			aCancelRestoreRollbackHandler.requestingRollback(aReason);
			
		} catch (Throwable aThrowable) {
			// Trace
			Trace.error(this.getClass(), signature, "Throwable caught." + aThrowable);
			
			String text = "Class name: " + this.getClass().getName() + 
	                      "\n\t" + signature +
						  "\n\tThrowable caught." +
						  "\n\tThrowable data: " + aThrowable.toString();
			RestoreException error =	new RestoreException(text);
			
			throw error;

		} // end of the try-catch

		return;
	} // End of the method requestRollback
	
	
	
	/**
	 * Method to signal detailed activity status, if activity notifications are to be sent.
	 * 
	 * @param aNotifyingConfigurationVersionPropertyName 
	 * @param anDetailedActivityEvent 
	 * 
	 **/
	protected void setDetailedActivity(NotifyingConfigurationVersionPropertyName aNotifyingConfigurationVersionPropertyName,
							   DetailedActivityEvent anDetailedActivityEvent){
		
		
		// Trace
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "setDetailedActivity(" +
												   "NotifyingConfigurationVersionPropertyName aNotifyingConfigurationVersionPropertyName, " +
												   "DetailedActivityEvent aDetailedActivityEvent)", 
									"aNotifyingConfigurationVersionPropertyName: " + aNotifyingConfigurationVersionPropertyName +
									"\n\taDetailedActivityEvent: " + anDetailedActivityEvent );
		} // end if
		
		// When the controller was built with notifications turned off, detailed activity events
		// are silently dropped.
		if (myIsActivityNotificationsToBeSent){ 
			final CV_ProgressInformationHandler aConfigurationVersionProgressInformationHandler
			         = CV_ProgressInformationHandler.instance();
			aConfigurationVersionProgressInformationHandler.firePropertyChange(aNotifyingConfigurationVersionPropertyName, anDetailedActivityEvent );
		} //end if

	} // End of the method setDetailedActivity



	/**
	 * Method to signal which main activity is ongoing, if activity notifications are to be sent.
	 *
	 * @param aNotifyingConfigurationVersionPropertyName 
     * @param aMainActivityEvent 
	 **/
	protected void setMainActivity(
			NotifyingConfigurationVersionPropertyName aNotifyingConfigurationVersionPropertyName,
			MainActivityEvent aMainActivityEvent){

		
		// Trace
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "setMainActivity(" +
												   "NotifyingConfigurationVersionPropertyName aNotifyingConfigurationVersionPropertyName, " +
												   "MainActivityEvent aMainActivityEvent)", 
									"aNotifyingConfigurationVersionPropertyName: " + aNotifyingConfigurationVersionPropertyName +
									"\n\taMainActivityEvent: " + aMainActivityEvent );
		} // end if
		
		// Same switch as for detailed activity: nothing is fired when notifications are turned
		// off.
		if (myIsActivityNotificationsToBeSent){ 

		final CV_ProgressInformationHandler aConfigurationVersionProgressInformationHandler
		= CV_ProgressInformationHandler.instance();
			aConfigurationVersionProgressInformationHandler.firePropertyChange(
					aNotifyingConfigurationVersionPropertyName,
					aMainActivityEvent );
		} //end if
		
	} // End of the method setMainActivity
	
	
	
	/**
	 * Method that sends a UPI_SetSuperTimerReq to the Osa UPI Proxy and then
	 * starts and sets the Osa Supervision timer to the time value given by the given parameter.
	 * Up to 300 attempts are made, sleeping 2 seconds after each unsuccessful response.
	 *
	 * NOTE that failing to set the supervision timer does not result in an exception,
	 * only a warning is traced.
	 * 
	 * @param aRestoreSupervisionTimerValue - > Timer value (in seconds) to set the supervision timer to.
	 *                                         If 0 is given the timer is turned off.
	 *  
	 * Trace: CV - Error, Warning
	 **/
	protected void setRestoreSupervisionTimer(int  aRestoreSupervisionTimerValue) throws RestoreException{ 
		
		
		// Trace
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "setRestoreSupervisionTimer(int aRestoreSupervisionTimerValue)",
									"aRestoreSupervisionTimerValue: " + aRestoreSupervisionTimerValue);
		} // end if
		
		boolean timerWasSet = false;

		// Attempt the 300 times in total
		for (int i=0; i < 300; i++){ 
			try {
				// Send OsaUpiSetSuperTimerReq to OsaUpiProxy.
				final OsaUpiProxyAccess anOsaUpiProxyAccess =
				    (OsaUpiProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaUpiProxyAccess.class); 
				// Set Restore Supervision Timer and some information events.
				if(aRestoreSupervisionTimerValue == 0){
					// Turn the timer off
		            long timeZero = 0;
				    timerWasSet = anOsaUpiProxyAccess.sendOsaUpiSetSuperTimerReq(timeZero);
		            if (Trace.valid(this.getClass(), 22)) {
		            	Trace.debug(this.getClass(), 22, "run()", "The restore supervision timer has been turned off.");
		            } // end if
					
				}else{
					timerWasSet = anOsaUpiProxyAccess.sendOsaUpiSetSuperTimerReq(aRestoreSupervisionTimerValue);
		            if (Trace.valid(this.getClass(), 22)) {
		            	Trace.debug(this.getClass(), 22, "run()", "The restore supervision timer has been set to " + aRestoreSupervisionTimerValue + " seconds and started.");
		            } // end if
				
				}//end if
	
				if(timerWasSet == true){
					// Timer set, stop retrying
					break;
				}else{
					if (Trace.valid(this.getClass(), 20)) {
						Trace.debug(this.getClass(), 20, "setRestoreSupervisionTimer(int aRestoreSupervisionTimerValue)",
												"Sleeps 2 seconds before trying to set the restore supervision timer again.");
					} // end if
					final long sleepInMilliSeconds = 2000;	//  i.e. 2 seconds
					TimeHandler.sleep(sleepInMilliSeconds);
				} // end if
			} catch (Throwable anThrowable) {
				// Trace
				Trace.error(this.getClass(), "setRestoreSupervisionTimer(int aRestoreSupervisionTimerValue)",
						"Throwable caught when trying to set the Restore Supervision Timer (ignored)." +
						"\n\tAttempts to set the restore supervision timer anyway,", anThrowable);
			} // end try/catch
		}//end for

		// Failing every attempt is not an error: the restore goes on with the default supervision
		// timer and no exception is thrown.
		if(timerWasSet == false){
			// Trace
			Trace.warning(this.getClass(), "setRestoreSupervisionTimer(int aRestoreSupervisionTimerValue)", "Failed to set the Restore Supervision Timer to " + aRestoreSupervisionTimerValue + " seconds." + 
                                           "\n\tThe restore proceeds its execution anyway (default Osa supervision timer is used).");
		}//end if
	
		return;
	} // End of the method
	
	
		
	
	/**
	 * Method that validates that a String fulfills:
	 *   String must be set, i.e. != null and length of String > 0
	 * 
	 * @param aParameterName  ->  The name of the parameter being validated.  
	 * @param aString         ->  The String being validated.
	 * @return none  
	 * @exception IllegalInputDataException = The String is null or not fulfilling the conditions.
	 *                                    
	 **/
	protected void validateMandatoryString(String aParameterName, String aString) throws IllegalInputDataException{
		
		// Trace
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "validateMandatoryString(String aParameterName, String aString)",
									"aParameterName: " + aParameterName + 
								 "\n\taString: " + "****");
		} // end if

		// If aString is null
		if(aString == null){
			
			IllegalInputDataException error	=
				 new IllegalInputDataException("The input parameter " + aParameterName + 
											   " is mandatory i.e. a value must be given" +		
											   "\n\tGiven value: " + aString);
			throw error;
		} //end if
		
		// If aString is not null but empty
		if(aString.length() == 0){
			
			IllegalInputDataException error	=
				 new IllegalInputDataException("The input parameter " + aParameterName + 
											   " is mandatory i.e. a value must be given" +		
											   "\n\tGiven value: " + aString);
			throw error;
		} //end if
		
		
		// No error detected at the validation.
		return;
	} // End of the method validateMandatoryString

	
	
	/**
	 * Method that removes the missing UPs from the corrupted UPs list.
	 * 
	 * @param aMissingUPs  ->  Collection of <code>UpgradePackageDataContainer</code>
	 *					                                         with missing UPs.
	 * @param aCorruptedUPs  ->  Collection of <code>UP_LM_Relation</code>
	 *                                       with corrupted UPs.
	 * @return Collection updated Collection of the corrupted UPs which does not consist of missing UPs  
	 **/
	protected Collection removeMissingUPsFromCorruptedUPs(Collection aMissingUPs, Collection aCorruptedUPs) throws ConfigurationVersionException {

		// Trace
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "removeMissingUPsFromCorruptedUPs(Collection aMissingUPs, Collection aCorruptedUPs)",
								"aMissingUPs: " + aMissingUPs + 
								"\n\taCorruptedUPs: " + aCorruptedUPs);
		} // end if
		
		// A corrupted UP that is also missing (same product number and revision) is
		// not kept in the result.
		try {
			final Iterator corruptedUPsIterator = aCorruptedUPs.iterator();
			Iterator missingUPsIterator = null;
			UP_LM_Relation aCV_UP_Container01 = null;
			UP_LM_Relation aCV_UP_Container02 = null;
			UpgradePackageDataContainer anUpgradePackage = null;
			ProductDataContainer aProductData = null;
			boolean isMissingUP = false; 
			Collection resultCollection = new LinkedList();
			// Step through the corruptedUPs
			while (corruptedUPsIterator.hasNext()){
				// Retrieve UP_LM_Relation from the iterator.
				aCV_UP_Container01 = (UP_LM_Relation) corruptedUPsIterator.next();
				// For each corrupted UP step through the missing UPs
				missingUPsIterator = aMissingUPs.iterator(); 
				while (missingUPsIterator.hasNext()){ 
					// Retrieve UP from the iterator.
					anUpgradePackage = ((UpgradePackageDataContainer) missingUPsIterator.next());
					aProductData = anUpgradePackage.getProductDataContainer();
					
					// compare the product data numbers in those two arrays
					if(	aProductData.getNumber().equals(aCV_UP_Container01.upProductData.getNumber()) &&
							aProductData.getRevision().equals(aCV_UP_Container01.upProductData.getRevision())	){
						// Match found --> make a note of that
						isMissingUP = true;
				
						// Break the loop of the missing UPs to save time
						break;
					} //end if
				} // end while
				
				if(!isMissingUP){
						// Add the corrupted UP that was not missing to the result collection
						resultCollection.add(aCV_UP_Container01);
						
				}//end if
				
								
				//Initiate flag for the next round of loop
				isMissingUP = false; 
			} // end while
			
			
			// A new list is returned; neither input collection is changed.
			return resultCollection;
			
		} catch (Throwable anThrowable) {
			
			// Trace
			Trace.error(this.getClass(),
					"removeMissingUPsFromCorruptedUPs(Collection aMissingUPs, Collection aCorruptedUPs)",
					"aMissingUPs: " + aMissingUPs + 
					"\n\taCorruptedUPs: " + aCorruptedUPs + 
			        "\n\tThrowable caught.", anThrowable);
			
			
			String text01 = "Class name: " + this.getClass().getName() + 
							"\n\tremoveMissingUPsFromCorruptedUPs(Collection aMissingUPs, Collection aCorruptedUPs)" +
							"\n\taMissingUPs: " + aMissingUPs +
							"\n\taCorruptedUPs: " + aCorruptedUPs + 
							"\n\tThrowable caught." +
							"\n\tThrowable: " + anThrowable +
							"\n\tThrowable data: " + anThrowable.toString();
			ConfigurationVersionException error =
			       new ConfigurationVersionException(text01);
			throw error;
		} // end of the try-catch
		
	} // End of the method removeMissingUPsFromCorruptedUPs
}
