package se.elnolia.cello.configurationversion.restore;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.EmergencyRestoreExecutedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.EmergencyRestoreInitiatedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutionFailedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.IdleEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.EmergencyRestoreOfDownloadedBackupCV_Event;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainIdleEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.handler.RestoreCV_Handler;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.managedelementdata.ManagedElementDataMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * The Emergency Restorer
 * 
 */
public class EmergencyRestorer extends CV_SubFunctionController {
	
	/**
	 * Constructor for EmergencyRestorer
	 */
	public EmergencyRestorer() {
		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "EmergencyRestorer()");
		}
	}

	//--------------------------------------- EMERGENCY RESTORE FUNCTION ----------------------------------------
	
	/**
	 * This method executes the Emergency Restore function.
	 * 
	 * <p>
	 * <b>EMERGENCY RESTORE STEPS</b>
	 * <ol>
	 * <li>If the auto-configuration file exists, the auto-configuration data is set.</li>
	 * <li>Waits as long as the auto-configuration (plug and play) is running.</li>
	 * <li>If the IP network configuration file exists, the IP data is set.</li>
	 * <li>Any restore participators are invoked.</li>
	 * <li>A final CV is created at Emergency Restore.</li>
	 * </ol>
	 * </p>
	 * 
	 * @param anAutoConfigFileExists If the autoconfiguration file exists on the node
	 * @param anIP_NetworkConfigFileExists If the IP network configuration file exists on the node
	 * @param aCurrentUpgradePackage The current Upgrade Package
	 * @param aMissingCurrentUP_Information Information on the missing Upgrade Package MO instance, if any
	 * @throws RestoreException If unsuccessful
	 */
	public void emergencyRestoreRequest(final boolean anAutoConfigFileExists, final boolean anIP_NetworkConfigFileExists, final UpgradePackageMo aCurrentUpgradePackage, final String aMissingCurrentUP_Information) throws RestoreException{
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "emergencyRestoreRequest(boolean anAutoConfigFileExists, boolean anIP_NetworkConfigFileExists, UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)",
					"anAutoConfigFileExists: " + anAutoConfigFileExists +
					"\n\tanIP_NetworkConfigFileExists: " + anIP_NetworkConfigFileExists +
					"\n\taCurrentUpgradePackage: " + aCurrentUpgradePackage +
					"\n\taMissingCurrentUP_Information: " + aMissingCurrentUP_Information);
		}
		
		// Stays null until the path is built, so the deleteCreatedFiles calls in the catch and
		// finally blocks can receive null if a failure happens before that point.
		String restoreFilesPath = null;
		
		// On SU_SIM the restore is held back five seconds before any progress event is fired; an
		// interrupt during this pause is swallowed and the restore goes on.
		if(isRunningOnSU_SIM()){
			try {
				Thread.sleep(5000);
			} catch (Exception exception) {
				//Ignore
			}
		}

		// Every exit from this block, successful or not, passes through the finally block, which
		// leaves both the detailed and the main progress states idle.
		try {
			//Set main progress to executes the emergency restore
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.MainActivity, new EmergencyRestoreOfDownloadedBackupCV_Event(this)); 

			//Set sub progress to initial emergency restore state
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new EmergencyRestoreInitiatedEvent(this));

			// The restore files path is the CMA file disk prefix joined directly to the restore
			// files path, with no separator added here, so one of the two parts must supply it.
			RestoreProperties restoreProperties = new RestoreProperties();
			
			//Create the path for storing the downloaded CV related files
			restoreFilesPath = restoreProperties.cvCMA_FileDisk + restoreProperties.getCV_RestoreFilesPath();

			// The auto-configuration data is set before the plug-and-play wait, so any
			// auto-configuration this setting starts is waited out before the IP data is touched.
			if(anAutoConfigFileExists){

				if(Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, "emergencyRestoreRequest(boolean anAutoConfigFileExists, boolean anIP_NetworkConfigFileExists)",
							"Setting of auto-configuration data.");
				}

				//First sets the auto-configuration data
				ServiceFinder.getManagedElementDataMO_HandlerInterface().setAutoconfigurationData(restoreFilesPath);
			}

			//Check if auto-configuration instance is running in parallel
			ManagedElementDataMO_HandlerInterface managedElementDataMO_HandlerInterface = ServiceFinder.getManagedElementDataMO_HandlerInterface();

			//Wait a while before checking if auto-configuration is running
			try {
				// A short pause before the first isPlugAndPlayRunning check; without it a
				// plug-and-play run just started by the step above might not yet show as running.
				Thread.sleep(500);
			} catch (Exception exception) {
				//Ignore
			}

			// There is no timeout here: the restore blocks for as long as plug and play reports
			// running, polling every two seconds.
			while(managedElementDataMO_HandlerInterface.isPlugAndPlayRunning()){
				if(Trace.valid(getClass(), 20)) {
					Trace.debug(getClass(), 20, "emergencyRestoreRequest(boolean anAutoConfigFileExists, boolean anIP_NetworkConfigFileExists)",
							"Emergency restore is waiting while autoconfiguration is executing, " +
							"isPlugAndPlayRunning: " + managedElementDataMO_HandlerInterface.isPlugAndPlayRunning());
				}

				try {					 
					// An interrupt is only traced and the loop keeps polling, so interrupting the
					// thread does not end the wait.
					Thread.sleep(2000);
				} catch (InterruptedException interruptedException) {					
					Trace.error(getClass(), "emergencyRestoreRequest(boolean anAutoConfigFileExists, boolean anIP_NetworkConfigFileExists)",
							"interrupted during Thread sleep", interruptedException);
				}
			}
			//Next is to configure the IP data, if the IP network configuration file exists
			if(anIP_NetworkConfigFileExists){
				if(Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, "emergencyRestoreRequest(boolean anAutoConfigFileExists, boolean anIP_NetworkConfigFileExists)",
							"Setting of IP data.");
				}

				// IP data is applied only after auto-configuration has finished, so the two cannot
				// both write the node configuration at once.
				IP_handling ip = new IP_handling();
				// False is passed as aCompareToFirstVersion; the returned flag for whether IP data
				// was configured is not used here.
				ip.setIP_AddressData(restoreFilesPath, false);
			}

			if(Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, "emergencyRestoreRequest(boolean anAutoConfigFileExists, boolean anIP_NetworkConfigFileExists)",
						"Invokes any restore participator.");
			}
			
			// Participators are told the node has started before the final CV is made; a
			// participator failure ends the restore with a RestoreException and no final CV is
			// created.
			RestoreParticipatorHandler restoreParticipatorHandler = new RestoreParticipatorHandler();
			restoreParticipatorHandler.nodeStartedIndication();
			
			//Create a final CV of the node
			createEmergencyFinalCV(aCurrentUpgradePackage, aMissingCurrentUP_Information);
			
			//Delete any created restore files
			deleteCreatedFiles(restoreFilesPath);
			
			//Set final detailed sub progress state
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new EmergencyRestoreExecutedEvent(this));
			
			// Reached only on success; any failure before this point skips the executed event and
			// goes to one of the catch blocks below.
			Trace.log1(getClass(), "emergencyRestoreRequest(boolean anAutoConfigFileExists, boolean anIP_NetworkConfigFileExists, UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)",
					"Emergency restore finished.");
			
		} catch (RestoreParticipatorException restoreParticipatorException) {
			//Set the detailed progress state to failed
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent(this));
			
			// Each catch fires ExecutionFailedEvent, traces the error, deletes the restore files
			// and wraps the cause in a RestoreException, so callers see only RestoreException.
			Trace.error(getClass(), "emergencyRestoreRequest(boolean anAutoConfigFileExists, boolean anIP_NetworkConfigFileExists, UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)",
					"anAutoConfigFileExists: " + anAutoConfigFileExists +
					"\n\tanIP_NetworkConfigFileExists: " + anIP_NetworkConfigFileExists +
					"\n\taCurrentUpgradePackage: " + aCurrentUpgradePackage +
					"\n\taMissingCurrentUP_Information: " + aMissingCurrentUP_Information + "A restore participator returned failure. Emergency restore failed.", restoreParticipatorException);

			//Delete any created restore files
			deleteCreatedFiles(restoreFilesPath);
			
			// The restore files are deleted here and again in finally, so deleteCreatedFiles can
			// run twice on the failure path.
			throw new RestoreException("Class name: " + getClass().getName() +
					"\n\temergencyRestoreRequest(boolean anAutoConfigFileExists, boolean anIP_NetworkConfigFileExists, UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)" +
					"\n\tThrowable caught when attempting to execute the emergency restore function." +
					"\n\tanAutoConfigFileExists: " + anAutoConfigFileExists +
					"\n\tanIP_NetworkConfigFileExists: " + anIP_NetworkConfigFileExists +
					"\n\taCurrentUpgradePackage: " + aCurrentUpgradePackage +
					"\n\taMissingCurrentUP_Information: " + aMissingCurrentUP_Information +
					"\n\tRestoreParticipatorException: " + restoreParticipatorException +
					"\n\tRestoreParticipatorException data: " + restoreParticipatorException.toString());		
		} catch (ConfigurationVersionException configurationVersionException) {
			//Set the detailed progress state to failed
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent(this));
			
			Trace.error(getClass(), "emergencyRestoreRequest(boolean anAutoConfigFileExists, boolean anIP_NetworkConfigFileExists, UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)",
					"anAutoConfigFileExists: " + anAutoConfigFileExists +
					"\n\tanIP_NetworkConfigFileExists: " + anIP_NetworkConfigFileExists +
					"\n\taCurrentUpgradePackage: " + aCurrentUpgradePackage +
					"\n\taMissingCurrentUP_Information: " + aMissingCurrentUP_Information + "ConfigurationVersionException caught. Emergency restore failed.", configurationVersionException);

			//Delete any created restore files
			deleteCreatedFiles(restoreFilesPath);
			
			throw new RestoreException("Class name: " + getClass().getName() +
					"\n\temergencyRestoreRequest(boolean anAutoConfigFileExists, boolean anIP_NetworkConfigFileExists, UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)" +
					"\n\tConfigurationVersionException caught when attempting to execute the emergency restore function." +
					"\n\tanAutoConfigFileExists: " + anAutoConfigFileExists +
					"\n\tanIP_NetworkConfigFileExists: " + anIP_NetworkConfigFileExists +
					"\n\taCurrentUpgradePackage: " + aCurrentUpgradePackage +
					"\n\taMissingCurrentUP_Information: " + aMissingCurrentUP_Information +
					"\n\tRestoreParticipatorException: " + configurationVersionException +
					"\n\tRestoreParticipatorException data: " + configurationVersionException.toString());
		} catch (Throwable th) {
			//Set the detailed progress state to failed
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent(this));
			
			Trace.error(getClass(), "emergencyRestoreRequest(boolean anAutoConfigFileExists, boolean anIP_NetworkConfigFileExists, UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)",
					"anAutoConfigFileExists: " + anAutoConfigFileExists +
					"\n\tanIP_NetworkConfigFileExists: " + anIP_NetworkConfigFileExists +
					"\n\taCurrentUpgradePackage: " + aCurrentUpgradePackage +
					"\n\taMissingCurrentUP_Information: " + aMissingCurrentUP_Information + "Throwable caught. Emergency restore failed.", th);

			//Delete any created restore files
			deleteCreatedFiles(restoreFilesPath);
			
			throw new RestoreException("Class name: " + getClass().getName() +
					"\n\temergencyRestoreRequest(boolean anAutoConfigFileExists, boolean anIP_NetworkConfigFileExists, UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)" +
					"\n\tThrowable caught when attempting to execute the emergency restore function." +
					"\n\tanAutoConfigFileExists: " + anAutoConfigFileExists +
					"\n\tanIP_NetworkConfigFileExists: " + anIP_NetworkConfigFileExists +
					"\n\taCurrentUpgradePackage: " + aCurrentUpgradePackage +
					"\n\taMissingCurrentUP_Information: " + aMissingCurrentUP_Information +
					"\n\tThrowable: " + th +
					"\n\tThrowable data: " + th.toString());
		} finally {
			//Finally delete any created restore files
			deleteCreatedFiles(restoreFilesPath);
			
			//Mark that the Emergency Restore function has finished
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new IdleEvent(this));
			
			//And be sure that the overall progress state is idle
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.MainActivity, new MainIdleEvent(this));
			
		}
	}

	/**
	 * True if the node is executing on SU_SIM
	 * 
	 * @return True if SUSIM
	 */
	public static boolean isRunningOnSU_SIM() {
		// Only the exact, case-sensitive value "yes" of the SU_SIM system property counts; when
		// the property is missing or holds anything else, the result is false.
		boolean result = false;
		if(System.getProperty("SU_SIM") != null){
			if(System.getProperty("SU_SIM").equals("yes")){
				result = true;
			}
		} 

		return result;
	}

	/**
	 * This method creates a final CV after an emergency restore has finished.<br>
	 * Failures are only reported as warnings.
	 * 
	 * @param aCurrentUpgradePackage The current Upgrade Package
	 * @param aMissingCurrentUP_Information Information on the missing Upgrade Package MO instance, if any
	 * @throws RestoreException If unsuccessful
	 */
	private void createEmergencyFinalCV(final UpgradePackageMo aCurrentUpgradePackage, final String aMissingCurrentUP_Information) throws RestoreException{

		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createEmergencyFinalCV(UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)",
					"aCurrentUpgradePackage: " + aCurrentUpgradePackage +
					"\n\taMissingCurrentUP_Information: " + aMissingCurrentUP_Information);
		}

		// Every failure in this method is caught and traced as a warning, so a missing final CV
		// never fails the emergency restore.
		try {

			RestoreCV_Handler revertCV_Handler = new RestoreCV_Handler();
			//No final CV can be created without the current Upgrade Package MO
			if(aCurrentUpgradePackage == null){
				Trace.warning(getClass(), "createEmergencyFinalCV(UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)",
						"Can't create a Final Emergency Restore CV due to the Upgrade Package MO connected to the node configuration is missing.\n\t" +
						"Re-create that Upgrade Package to be able to create CVs.\n\t" +
						"The missing UP MO instance: " + aMissingCurrentUP_Information);
				// Without the current Upgrade Package MO the final CV is skipped with a warning
				// rather than failing the restore.
				return;
			} 

			revertCV_Handler.configureCV_DataAtEmergency(aCurrentUpgradePackage);

		} catch (ConfigurationVersionException configurationVersionException) {
			//Just report that creation of final CV at Emergency Restore failed but proceed with the rest of the restore actions
			Trace.warning(getClass(), "createEmergencyFinalCV(UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)",
					"Failed to create the Final CV at execution of Emergency restore (Pls. create one manually).\n\t" +
					"aCurrentUpgradePackage: " + aCurrentUpgradePackage +
					"\n\taMissingCurrentUP_Information: " + aMissingCurrentUP_Information +
					"\n\tConfigurationVersionException caught." +
					"\n\tConfigurationVersionException data: " + configurationVersionException.toString());
		} catch (Throwable throwable) {
			//Just report that creation of final CV at Emergency Restore failed but proceed with the rest of the restore actions
			Trace.warning(getClass(), "createEmergencyFinalCV(UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)",
					"Failed to create the Final CV at execution of Emergency restore (Pls. create one manually).\n\t" +
					"aCurrentUpgradePackage: " + aCurrentUpgradePackage +
					"\n\taMissingCurrentUP_Information: " + aMissingCurrentUP_Information +
					"\n\tThrowable caught." +
					"\n\tThrowable data: " + throwable.toString());
		}
	}
	
}
