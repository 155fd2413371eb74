package se.elnolia.cello.configurationversion.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import se.elnolia.cello.configurationversion.main.ConfigurationVersionMoExtension;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.handler.CV_ActionContinueRestoreHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_ActionEmergencyRestoreHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_AttributeStoredConfigurationVersionsHandler;
import se.elnolia.cello.configurationversion.restore.RestoreProperties;
import se.elnolia.cello.configurationversion.util.handler.SignalHandler;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.MoRemovedException;
import se.elnolia.cello.swmanagement.swmaccess.ServiceDeciderAccess;
import se.elnolia.cello.swmanagement.swmaccess.ServiceDeciderException;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.trace.exception.TracePropertyFileHandlerException;

/**
 * Decides which of the following service that should be executed and initiates it:
 * RestoreService and Emergency Restore Service.
 */
public class ServiceDecider implements ServiceDeciderAccess, CelloConfigurationServiceListenerInterface, Runnable {

	/** The CV MO extension instance. */
	private ConfigurationVersionMoExtension myConfigurationVersionMoExtension = null;

	/** Boolean used to detect if CS is up and running. */
	private boolean myIsCS_UpAndRunning = false;

	/** Contains the type of the loaded CV. */
	private String myTypeOfLoadedCV = null;

	/** Set once the decision of type of service has been started. */
	private boolean myIsDecisionStarted = false;

	/** 15 seconds - used when failing to retreive the current loaded CV. */
	private static final int FIFTEEN_SECONDS = 15000;

	/** 1 hour divided by 15 (240) used when failing to retreive the current loaded CV. */
	private static final int ONE_HOUR_DIVIDED_FIFTEEN = 240;

	/**
	 * Constructor.
	 */
	public ServiceDecider() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "ServiceDecider()");
		}
	} // End of the constructor

	/**
	 * Constructor.
	 * To be used when called within the start up of the JVM, i.e.
	 * the CS is NOT yet up and running.
	 * @param aConfigurationVersionMoExtension the CV MO extension instance.
	 */
	public ServiceDecider(final ConfigurationVersionMoExtension aConfigurationVersionMoExtension) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, 
					"ServiceDecider(ConfigurationVersionMoExtension aConfigurationVersionMoExtension)", 
					"aConfigurationVersionMoExtension: " + aConfigurationVersionMoExtension);
		}

		// This must be set before the thread starts, because run uses it to read the current
		// loaded CV.
		myConfigurationVersionMoExtension = aConfigurationVersionMoExtension;

		// Initiates a waiter which will be informed, once the CS is up and running
		// with the actual start of te recovery.
		Thread aThread = new Thread(this);
		// The lookup of the loaded CV can block for up to an hour, so it runs on its own thread
		// and this constructor returns at once.
		aThread.start();
	} // End of the constructor

	/**
	 * Informs the service decider when CS is up and running.
	 * {@inheritDoc} (CelloConfigurationServiceListenerInterface)
	 */
	public void csUpAndRunning() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "csUpAndRunning()");
		}
		myIsCS_UpAndRunning = true;

		// The decision is only made once the CV type is known. If the background thread has not
		// read it yet, the run method starts the decision when it finishes.
		if (isDecisionToBeStarted()) {
			// The type of loaded CV has already been retreived. Decide type of service.
			decideTypeOfServiceToBeStarted();
		}
	} // End of the method csUpAndRunning

	/**
	 * Returns true only once, when CS is up and running and the CV type is known.
	 * @return boolean (true - the decision shall be started by the caller).
	 */
	private synchronized boolean isDecisionToBeStarted() {
		if (myIsDecisionStarted || !myIsCS_UpAndRunning || myTypeOfLoadedCV == null) {
			return false;
		}
		myIsDecisionStarted = true;
		return true;
	} // End of the method isDecisionToBeStarted()

	/**
	 * Evaluates if any of the restore services is in progress.
	 * @param aConfigurationVersionMoExtension the CV MO extension instance.
	 * @return boolean (true - a restore function is in progress, false - restore is not in progress).
	 */
	public boolean isAnyRestoreServiceInProgress(final ConfigurationVersionMoExtension
			aConfigurationVersionMoExtension) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, 
					"isAnyRestoreServiceInProgress(" +
					"ConfigurationVersionMoExtension aConfigurationVersionMoExtension)", 
					"aConfigurationVersionMoExtension: " + aConfigurationVersionMoExtension);
		}
		// This replaces the extension held by this instance. getCurrentLoadedConfigurationVersion
		// and later decisions will use it.
		myConfigurationVersionMoExtension = aConfigurationVersionMoExtension;
		boolean theIsRestoreInProgress = false;
		int aCounter = 0;
		int aCounterForSeondClause = 0;
		String theCurrentLoadedCV_Name = null;

		try {
			boolean theIsAutoConfigFileExists = existsAutoConfigFile();
			boolean theIsIP_NetworkConfigFileExists = existsIP_NetworkConfigFile();
			theCurrentLoadedCV_Name = getCurrentLoadedConfigurationVersion();

			if (theCurrentLoadedCV_Name != null) {
				CV_AttributeStoredConfigurationVersionsHandler theCV_AttributeStoredConfigurationVersionsHandler =
					new CV_AttributeStoredConfigurationVersionsHandler();
				// The type is cached in the field, so this call also sets the type that
				// decideTypeOfServiceToBeStarted will use.
				myTypeOfLoadedCV = theCV_AttributeStoredConfigurationVersionsHandler.
					getCV_Type(theCurrentLoadedCV_Name);

				if (Trace.valid(this.getClass(), 20)) {
					Trace.debug(this.getClass(), 20, 
							"isAnyRestoreServiceInProgress(" +
							"ConfigurationVersionMoExtension aConfigurationVersionMoExtension)", 
							"theIsAutoConfigFileExists: " + theIsAutoConfigFileExists + 
							"\n\ttheIsIP_NetworkConfigFileExists: " + theIsIP_NetworkConfigFileExists + 
							"\n\ttheCurrentLoadedCV_Name: " + theCurrentLoadedCV_Name + 
							"\n\tmyTypeOfLoadedCV: " + myTypeOfLoadedCV);
				}

				SignalHandler theSignalHandler = new SignalHandler();

				// When the loaded CV has the downloaded type, only the ipnetworkconfig file
				// decides the result, and the autoconfig file is not looked at.
				if (myTypeOfLoadedCV != null && myTypeOfLoadedCV.equals
						(theSignalHandler.getCV_TypeName(7))) {
					// The loaded CV is of type downloaded.
					// In case the IP_NetworkConfigFile exists switch on theIsRestoreInProgress to true.
					if (theIsIP_NetworkConfigFileExists) {
						theIsRestoreInProgress = true;
					} else { // No action shall be taken, i.e. leave theIsRestoreInProgress false.
						Trace.info(this.getClass(), 
								"isAnyRestoreServiceInProgress(" +
								"ConfigurationVersionMoExtension aConfigurationVersionMoExtension)", 
								"Type of loaded CV is DOWNLOADED but the file ipNetworkConfig do" +
								" not exist (assuming no restore function is in progress)");
					}
				} else { // loaded Cv is NOT of type donwnloaded.
					if (theIsAutoConfigFileExists || (theIsIP_NetworkConfigFileExists)) {
						// When restore files remain but an RR_ CV is loaded, this is treated as no
						// restore in progress. In the same case, decideTypeOfServiceToBeStarted
						// deletes the files.
						if (!theCurrentLoadedCV_Name.startsWith("RR")) {
							theIsRestoreInProgress = true; // In case the auto or ip netwrkconfigfile exists but
							// no RR_... CV is loaded a restore function is in progress.
						} else { // theCurrentLoadedCV_Name.startsWith("RR")
							Trace.info(this.getClass(), 
									"isAnyRestoreServiceInProgress(" +
									"ConfigurationVersionMoExtension aConfigurationVersionMoExtension)", 
									"Any of the auto config file or ip networkconfig file exists and " +
									"loaded CV is a RR_... CV i.e. no restore function is in progress" +
									")\n\ttheIsAutoConfigFileExists: " + theIsAutoConfigFileExists + 
									"\n\ttheIsIP_NetworkConfigFileExists: " + theIsIP_NetworkConfigFileExists + 
									"\n\ttheCurrentLoadedCV_Name: " + theCurrentLoadedCV_Name);
						} // End of if theCurrentLoadedCV_Name.startsWith("RR")
					} // End of if (theIsAutoConfigFileExists || (theIsIP_NetworkConfigFileExists))
				} // End of if (myTypeOfLoadedCV != null && myTypeOfLoadedCV.equals...)
			} else { // Cannot handle when current loaded CV is null, i.e. to evaluate if a service
				// is in progress.
				Trace.info(this.getClass(), 
						"isAnyRestoreServiceInProgress(" +
						"ConfigurationVersionMoExtension aConfigurationVersionMoExtension)", 
						"Current loaded CV is null i.e. not possible to find out if any type of restore is in execution.");
			} // End of if (theCurrentLoadedCV_Name != null) else

			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, 
						"isAnyRestoreServiceInProgress(" +
						"ConfigurationVersionMoExtension aConfigurationVersionMoExtension)", 
						"RETURNS - theIsRestoreInProgress: " + theIsRestoreInProgress);
			}
			return theIsRestoreInProgress;
		} catch (Throwable anException) {
			Trace.error(this.getClass(), 
					"isAnyRestoreServiceInProgress(" +
					"ConfigurationVersionMoExtension aConfigurationVersionMoExtension)", 
					"Throwable caught when attempting to find out if any restore service is in progress" +
					" (IGNORED i.e. assuming no restore function is in progress).", anException);
			// Any failure is reported as no restore in progress, so a caller is never blocked by
			// an error here.
			return false;
		} // End of try / catch Throwable
	} // End of the method isAnyRestoreServiceInProgress(ConfigurationVersionMoExtension)

	/**
	 * Evaluates if a restore of an ongoing PnP config is executed or not.
	 * @return boolean (true - a restore of PnP config is in progress, false - restore is not in progress).
	 * @throws ServiceDeciderException if something goes wrong.
	 */
	public boolean isRestoreAndPnP_ConfigOngoing() throws ServiceDeciderException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "isRestoreAndPnP_ConfigOngoing()");
		}

		try {
			// This is true only when both files exist. When just one of them exists, the answer is
			// false.
			if (existsAutoConfigFile() && existsIP_NetworkConfigFile()) {
				if (Trace.valid(this.getClass(), 21)) {
					Trace.debug(this.getClass(), 21, 
							"isRestoreAndPnP_ConfigOngoing()", "RETURNS - true");
				}
				return true;
			} // End of if (existsAutoConfigFile() && existsIP_NetworkConfigFile())

			if (Trace.valid(this.getClass(), 21)) {
				Trace.debug(this.getClass(), 21, "isRestoreAndPnP_ConfigOngoing()", "RETURNS - false");
			}
			return false;
		} catch (ConfigurationVersionException aConfigurationVersionException) {
			// A ConfigurationVersionException from the existence checks is rethrown as the
			// access-layer exception, keeping only its text.
			throw new ServiceDeciderException(aConfigurationVersionException.toString());
		} catch (Throwable aThrowable) {
			Trace.error(this.getClass(), "isRestoreAndPnP_ConfigOngoing()", 
					"Throwable caught when attempting to retreive the find out if any restore service is in progress.", 
					aThrowable);

			String theCauseStatement = "Class name: " + this.getClass().getName() + 
			"\n\t" + "isRestoreAndPnP_ConfigOngoing()" + "\n\t" + 
			"Throwable caught when attempting to retreive the SubnetMask of the node." + 
			"\n\t" + "Throwable: " + aThrowable + "\n\t" + "Throwable data: " + 
			aThrowable.toString();

			throw new ServiceDeciderException(theCauseStatement);
		} // End of try / catch Throwable
	} // End of the method isRestoreAndPnP_ConfigOngoing()

	/**
	 * Starts the launcher.
	 */
	public void run() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "run()");
		}

		try {
			// The listener is registered before the slow CV lookup, which may retry for up to an
			// hour. This way a CS up-and-running notice during the lookup is still recorded in
			// myIsCS_UpAndRunning.
			CelloConfigurationServiceStatusObserverFactory.instance().
			createObserver().addAsListener(this);

			String theCurrentLoadedCV_Name = getCurrentLoadedConfigurationVersion();
			if (theCurrentLoadedCV_Name != null) {
				CV_AttributeStoredConfigurationVersionsHandler theCV_AttributeStoredConfigurationVersionsHandler = 
					new CV_AttributeStoredConfigurationVersionsHandler();
				myTypeOfLoadedCV = theCV_AttributeStoredConfigurationVersionsHandler.
					getCV_Type(theCurrentLoadedCV_Name);
			} // End of if (theCurrentLoadedCV_Name != null)

			// There are two paths into the decision, and this is one of them. If CS came up before
			// the CV type was read, csUpAndRunning saw a null type and did nothing, so the
			// decision is made here instead. If CS comes up later, csUpAndRunning makes it.
			if (isDecisionToBeStarted()) {
				decideTypeOfServiceToBeStarted();
			} // End of if mIsCS_UpAndRunning
		} catch (ConfigurationVersionException anException) {
			// Should already have been traced.
		} catch (Throwable anException) {
			Trace.error(this.getClass(), 
					"run()", "Throwable caught.\n\tCould not decide if any service " +
					"should have been started at start up of the JVM.", anException);
		} // End of try / catch Throwable
	} // End of the method run()

	/**
	 * Retreives the current loaded CV (String).
	 * Retries with 15 seconds intervals while the CV FRO is not accessible.
	 * @return String (the current loaded CV, null if not successfully retreived).
	 * @throws ConfigurationVersionException if something goes wrong.
	 */
	private String getCurrentLoadedConfigurationVersion() throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getCurrentLoadedConfigurationVersion()");
		}
		String theCurrentLoadedCV_Name = null;

		try {
			// Retry while the CV FRO throws FroNotAccessibleException.
			for (int theCounter = 0; theCounter < ONE_HOUR_DIVIDED_FIFTEEN; theCounter++) {
				try {
					if (theCounter > 0) { // Will make sure no sleep on first attempt.
						Thread.sleep(FIFTEEN_SECONDS);
					} // End of if theCounter > 0
					theCurrentLoadedCV_Name = myConfigurationVersionMoExtension.
						getCurrentLoadedConfigurationVersion(null);
					// The loop is left on the first successful read, even when the value read is
					// null.
					break;
				} catch (InterruptedException anInterruptedException) {
					Trace.error(this.getClass(), 
							"getCurrentLoadedConfigurationVersion()", 
							"Exception caught when waiting for 15 seconds.", anInterruptedException);
				} catch (FroNotAccessibleException aFroNotAccessibleException) {
					// The retry limit is logged only once, on the first failure, so the trace is
					// not flooded. Every attempt after that logs just its own count.
					if (theCounter == 0) {
						Trace.info(this.getClass(), 
								"getCurrentLoadedConfigurationVersion()", 
								"FroNotAccessible caught from CV FRO (OSA) - Will retry upto " +
								ONE_HOUR_DIVIDED_FIFTEEN + " times with 15 seconds intervall");
					} // End of if (theCounter == 0)
					Trace.info(this.getClass(), 
							"getCurrentLoadedConfigurationVersion()", 
							"Waiting 15 seconds before re-trying (" + (theCounter + 1) + ").");
				} // End of try / catch InterruptedException / FroNotAccessible
			} // End of for ...

			if (Trace.valid(this.getClass(), 21)) {
				Trace.debug(this.getClass(), 21, "getCurrentLoadedConfigurationVersion()", 
						"RETURNS - theCurrentLoadedCV_Name: " + theCurrentLoadedCV_Name);
			}
			return theCurrentLoadedCV_Name;
		} catch (Throwable anException) {
			Trace.error(this.getClass(), 
					"getCurrentLoadedConfigurationVersion()", 
					"Throwable caugth.\n\tFailed to retreive the current loaded CV due to " +
					"unexpected exception caught.Throwable data: " + anException, anException);
			return theCurrentLoadedCV_Name;
		} // End of try / catch Throwable
	} // End of the method getCurrentLoadedConfigurationVersion()

	/**
	 * Decide based on existens of certain files if any of the following service shall
	 * be initiated:
	 * (1) CV ContinueRestore.
	 * (2) Emergency Restore Service.
	 * If none of the condition exists no service shall be started.
	 */
	private void decideTypeOfServiceToBeStarted() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "decideTypeOfServiceToBeStarted()");
		}

		try {
			// The callers already check this flag before calling, so this branch is only
			// defensive.
			if (myIsCS_UpAndRunning) {
				if (myTypeOfLoadedCV != null) {
					SignalHandler theSignalHandler = new SignalHandler();

					// If getCV_TypeName(7) returns null, equals gives false, and the
					// not-downloaded path is taken.
					if (myTypeOfLoadedCV.equals(theSignalHandler.getCV_TypeName(7))) {
						// The loaded CV type is downloaded, i.e. the CV is applied but restore is
						// not continued or stopped yet.
						storeRestorePropValue("type.of.restore", "restore");

						// Both branches below start the same continue restore. They differ only in
						// whether the autoconfig file was present, which shows up in the trace
						// text.
						if (existsAutoConfigFile() && existsIP_NetworkConfigFile()) {
							// The type of service to be initiated is "Continue Restore" since the loaded
							// CV is of type downloaded and both the files (autoconfig and ipnetworkconfig)
							// exist.
							CV_ActionContinueRestoreHandler theCV_ActionContinueRestoreHandler = 
								new CV_ActionContinueRestoreHandler(myConfigurationVersionMoExtension);
							theCV_ActionContinueRestoreHandler.continueRestore();

							if (Trace.valid(this.getClass(), 22)) {
								Trace.debug(this.getClass(), 22, 
										"decideTypeOfServiceToBeStarted()", 
										"The service continueRestore has been initiated.");
							}
						} else if (existsIP_NetworkConfigFile()) {
							// Initiating a retry of "Coninue restore".
							CV_ActionContinueRestoreHandler theCV_ActionContinueRestoreHandler =
								new CV_ActionContinueRestoreHandler(myConfigurationVersionMoExtension);
							theCV_ActionContinueRestoreHandler.continueRestore();

							if (Trace.valid(this.getClass(), 22)) {
								Trace.debug(this.getClass(), 22, 
										"decideTypeOfServiceToBeStarted()", 
										"The service continueRestore has been initiated when file " +
										"autoconfig.xml is missing.");
							}
						} else {
							// The type of CV is downloaded and no ipnetworkconfig file exists.
							if (Trace.valid(this.getClass(), 22)) {
								Trace.debug(this.getClass(), 22, 
										"decideTypeOfServiceToBeStarted()", 
										"The type of CV is downloaded when neither autoconfig nor " +
										"ipnetworkdata files exists (ignoring).");
							}
						} // End of if (existsAutoConfigFile() && existsIP_NetworkConfigFile())
					} else { // The loaded CV type is NOT downloaded.

						boolean isAutoConfigFileExists = existsAutoConfigFile();
						boolean isIP_NetworkConfigFileExists = existsIP_NetworkConfigFile();

						if (isAutoConfigFileExists || isIP_NetworkConfigFileExists) {
							// The loaded CV is read again here without the retry loop. A
							// FroNotAccessibleException at this point goes to the Throwable catch
							// and no service is started.
							String theCurrentLoadedCV_Name = 
								myConfigurationVersionMoExtension.
								getCurrentLoadedConfigurationVersion(null);

							// Use the loaded CV to decide which service to be started or action to be taken.
							if (theCurrentLoadedCV_Name.startsWith("RR")) {
								// Attempt to delete the restore files, since a RR_... CV is loaded
								// but restore files remain.
								if (Trace.valid(this.getClass(), 22)) {
									Trace.debug(this.getClass(), 22, 
											"decideTypeOfServiceToBeStarted()", 
											"The currentLoadedCV is " + theCurrentLoadedCV_Name + ".\n\t" +
											"AutoConfig and/or IpNetworkConfig files found, " +
											"attempting to delete them.");
								} // End of if Trace.valid

								boolean isAutoConfigFileDeleted = deleteAutoConfigFile();
								boolean isIpNetworkConfigsFileDeleted = deleteIP_NetworkConfigFiles();

								// The IP network result is true only if both ipnetworkconfig files
								// were deleted. Because of this, a missing second file also shows
								// up here as a failure.
								if (isAutoConfigFileDeleted && isIpNetworkConfigsFileDeleted) {
									// All restore files have been deleted.
									if (Trace.valid(this.getClass(), 20)) {
										Trace.debug(this.getClass(), 20, 
												"decideTypeOfServiceToBeStarted()", 
												"The AutoConfigFile and/or IpNetworkConfigFile(s) have been deleted successfully.");
									}
								} else { 
									// Some of the restore files could have benn either deleted or not.
									if (Trace.valid(this.getClass(), 20)) {
										Trace.debug(this.getClass(), 20, 
												"decideTypeOfServiceToBeStarted()", 
												"Failed to delete either AutoConfigFile or IpNetworkConfigFile(s)." +
												"\n\t" + "autoConfigFileDeleted: " + isAutoConfigFileDeleted + 
												"\n\t" + "ipNetworkConfigsFileDeleted: " + isIpNetworkConfigsFileDeleted);
									}
								} // End of if (isAutoConfigFileDeleted && isIpNetworkConfigsFileDeleted)
							} else if (theCurrentLoadedCV_Name.startsWith("CA")) {
								// A CA_... CV is loaded.
								if (isAutoConfigFileExists) {	
									// The ipnetworkconfig could exist e.g. if delete fails.
									storeRestorePropValue("type.of.restore", "emergency_restore");
									startEmergencyRestore(
											theCurrentLoadedCV_Name, isAutoConfigFileExists, isIP_NetworkConfigFileExists);
								} else { // No auto config file
									// If restore.prp cannot be opened or loaded, readRestoreType
									// returns "restore", so a continued restore is chosen in that
									// case.
									if (readRestoreType().equals("restore")) {
										// Autoconfig has been executed as a result of CV restore confirmation =>
										// continue the restore (retry autoconfig).
										CV_ActionContinueRestoreHandler theCV_ActionContinueRestoreHandler =
											new CV_ActionContinueRestoreHandler(myConfigurationVersionMoExtension);
										theCV_ActionContinueRestoreHandler.continueRestore();

										if (Trace.valid(this.getClass(), 22)) {
											Trace.debug(this.getClass(), 22, 
													"decideTypeOfServiceToBeStarted()", 
													"The service continueRestore has been initiated when file " +
													"autoconfig.xml is missing and a CA_ CV is loaded i.e.\n\t" +
													"auto configuration has been executed prior restore was confirmed.");
										} // End of if Trace.valid
									} else { // Not a normal restore => start recovery.
										startEmergencyRestore(
												theCurrentLoadedCV_Name, isAutoConfigFileExists, isIP_NetworkConfigFileExists);
									} // End of if (readRestoreType().equals("restore"))
								} // End of if (isAutoConfigFileExists)
							} else { // Any other type of CV
								// The emergency type is stored before starting, so a restart
								// during emergency restore reads "emergency_restore" rather than
								// "restore".
								storeRestorePropValue("type.of.restore", "emergency_restore");

								// The type of CV is not DOWNLOADED and at least one of the
								// auto and ip network config files exists.
								startEmergencyRestore(
										theCurrentLoadedCV_Name, isAutoConfigFileExists, isIP_NetworkConfigFileExists);
							} // End of if (theCurrentLoadedCV_Name.startsWith("RR")) elseif.
						} else { // None of the restore files exists.
							if (Trace.valid(this.getClass(), 20)) {
								Trace.debug(this.getClass(), 20, 
										"decideTypeOfServiceToBeStarted()", 
										"No service shall be auto-started.");
							}
						} // End of if (isAutoConfigFileExists || isIP_NetworkConfigFileExists)
					} // End of of if (myTypeOfLoadedCV == downloaded) else
				} else { // The type of loaded CV is from any reason NULL.
					Trace.info(this.getClass(), 
							"decideTypeOfServiceToBeStarted()", 
							"Not possible to decide type of service to be started since " +
							"have not successfully retreived the type of loaded CV yet.");
				} // End of of if (myTypeOfLoadedCV != null)
			} else { // The CS is not up and running yet (SHALL NOT really happen - ignoring).
				Trace.info(this.getClass(), 
						"decideTypeOfServiceToBeStarted()", 
						"Not possible to decide type of service to be started since the CS in not " +
						"up and running yet.");
			} // End of if (myIsCS_UpAndRunning) else
		} catch (ConfigurationVersionException aConfigurationVersionException) {
			// Should already have been handled (in the executing service).
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, 
						"decideTypeOfServiceToBeStarted()", 
						"ConfigurationVersionException caught.");
			}
		} catch (Throwable anException) {
			Trace.error(this.getClass(), 
					"decideTypeOfServiceToBeStarted()", 
					"Throwable caugth.\n\tFailed to determine if there were any type of " +
					"service that should " + "have been auto-created.Throwable data: " + 
					anException.toString(), anException);
		} finally {
			// The trace is flushed on every exit path, because this decision runs at start up and
			// its outcome must reach the trace file.
			Trace.flushToTraceFile();
		} // End of try / catch Throwable
	} // End of the method decideTypeOfServiceToBeStarted()

	/**
	 * Starts the EmergencyRestoreService.
	 * @param aCurrentLoadedCV_Name the name of the current loaded CV.
	 * @param anIsAutoConfigFileExists whether the autoconfig file exists.
	 * @param anIsIP_NetworkConfigFileExists whether an ipnetworkconfig file exists.
	 */
	private void startEmergencyRestore(String aCurrentLoadedCV_Name, 
			boolean anIsAutoConfigFileExists, boolean anIsIP_NetworkConfigFileExists) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, 
					"startEmergencyRestore(" +
					"String aCurrentLoadedCV_Name, " +
					"boolean anIsAutoConfigFileExists, boolean anIsIP_NetworkConfigFileExists)", 
					"aCurrentLoadedCV_Name: " + aCurrentLoadedCV_Name + 
					"\n\tanIsAutoConfigFileExists: " + anIsAutoConfigFileExists + 
					"\n\tanIsIP_NetworkConfigFileExists: " + anIsIP_NetworkConfigFileExists);
		}

		Trace.log1(this.getClass(), 
				"startEmergencyRestore(" +
				"String aCurrentLoadedCV_Name, " +
				"boolean anIsAutoConfigFileExists, boolean anIsIP_NetworkConfigFileExists)", 
				"The service Emergency Restore is started on loaded CV '" + aCurrentLoadedCV_Name + "'.");

		UpgradePackageMo theCurrentUpgradePackage_MO = null;
		// This stays an empty string unless a MoRemovedException supplies variables.
		String variablesAsString = "";
		try {
			try {
				// If the upgrade package MO has been removed, the handler is still called. It gets
				// a null package and the variables from the exception.
				theCurrentUpgradePackage_MO = 
					(UpgradePackageMo) myConfigurationVersionMoExtension.
					getCurrentUpgradePackage(null);
			} catch (MoRemovedException aMoRemovedException) {
				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22, 
							"startEmergencyRestore(" +
							"String aCurrentLoadedCV_Name, " +
							"boolean anIsAutoConfigFileExists, " +
							"boolean anIsIP_NetworkConfigFileExists)", 
							"MoRemovedException caught,\n\tthe referenced current Upgrade " +
							"Package is not present, it must be re-created before it's possible " +
							"to create a CV,\n\tMoRemovedException info: " + 
							aMoRemovedException.toString() + 
							"\n\t" + "sending 'null' as reference for current Upgrade Package");
				}
				variablesAsString = aMoRemovedException.getVariablesAsString();
			} // End of try / catch MoRemovedException

			CV_ActionEmergencyRestoreHandler theCV_ActionEmergencyRestoreHandler =
				new CV_ActionEmergencyRestoreHandler(myConfigurationVersionMoExtension);

			theCV_ActionEmergencyRestoreHandler.
			emergencyRestore(anIsAutoConfigFileExists, anIsIP_NetworkConfigFileExists, 
					theCurrentUpgradePackage_MO, variablesAsString);
		} catch (ConfigurationVersionException anException) {
			// Should already have been handled (in the invoked service).
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, 
						"startEmergencyRestore(" +
						"String aCurrentLoadedCV_Name, " +
						"boolean anIsAutoConfigFileExists, " +
						"boolean anIsIP_NetworkConfigFileExists)", 
						"ConfigurationVersionException caught.");
			}
		} catch (Throwable anException) {
			Trace.error(this.getClass(), 
					"startEmergencyRestore(" +
					"String aCurrentLoadedCV_Name, " +
					"boolean anIsAutoConfigFileExists, " +
					"boolean anIsIP_NetworkConfigFileExists)", 
					"Throwable caugth.\n\tFailed to start the emergency restore " +
					"function.Throwable data: " + anException.toString(), anException);
		} // End of try / catch Throwable
	} // End of the method startEmergencyRestore(String, boolean, boolean)

	/**
	 * Evaluates if the file autoconfig.xml exists at the restore CV file path.
	 * @return boolean (true - exists, false - do not exists (but operational without exception)).
	 * @throws ConfigurationVersionException if something goes wrong.
	 */
	private boolean existsAutoConfigFile() throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "existsAutoConfigFile()");
		}

		try {
			RestoreProperties theRestoreProperties = new RestoreProperties();
			// The restore directory is the CMA file disk prefix followed by the restore files
			// path. The other file helpers build the same directory in the same way.
			String theRestoreCV_FilePath = 
				theRestoreProperties.cvCMA_FileDisk + theRestoreProperties.getCV_RestoreFilesPath();
			File theAutoConfigFile = new File(theRestoreCV_FilePath + "/" + "autoconfig.xml");
			boolean theAutoConfigFileExist = theAutoConfigFile.exists();

			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, 
						"existsAutoConfigFile()", 
						"theRestoreCV_FilePath: " + theRestoreCV_FilePath + 
						"\n\ttheAutoConfigFileExist: " + theAutoConfigFileExist);
			}
			return theAutoConfigFileExist;
		} catch (Throwable anException) {
			Trace.error(this.getClass(), 
					"existsAutoConfigFile()", 
					"Throwable caught when checking if autoConfigFile exists.", anException);

			String theCauseStatement = "Class name: " + this.getClass().getName() + 
			"\n\t" + "existsAutoConfigFile()" + "\n\t" + 
			"Throwable caught when checking if autoConfigFile exists." + 
			"\n\t" + "Throwable: " + anException + "\n\t" + "Throwable data: " + 
			anException.toString();

			// Any failure, including a security exception from File.exists, is turned into a
			// ConfigurationVersionException carrying the original text.
			throw new ConfigurationVersionException(theCauseStatement);
		} // End of try / catch Throwable
	} // End of the method existsAutoConfigFile()

	/**
	 * Evaluates if the file ipnetworkconfig.xml or ipnetworkcofig2.xml exists at
	 * the restore files directory.
	 * @return boolean (true - exists, false - do not exists (but operational without exception)).
	 * @throws ConfigurationVersionException if something goes wrong.
	 */
	private boolean existsIP_NetworkConfigFile() throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "existsIP_NetworkConfigFile()");
		}

		try {
			RestoreProperties theRestoreProperties = new RestoreProperties();
			String theRestoreCV_FilePath = 
				theRestoreProperties.cvCMA_FileDisk + theRestoreProperties.getCV_RestoreFilesPath();
			File theIP_NetworkConfigFile = new File(theRestoreCV_FilePath +
					"/" + "ipnetworkconfig.xml");

			if (theIP_NetworkConfigFile.exists()) {
				if (Trace.valid(this.getClass(), 20)) {
					Trace.debug(this.getClass(), 20, 
							"existsIP_NetworkConfigFile()", 
							"ipnetworkconfig.xml exists.");
				}
				return true;
			} // End of if (theIP_NetworkConfigFile.exists())

			// The first file does not exist, try the second file.
			File theIP_NetworkConfig2File = new File(theRestoreCV_FilePath +
					"/" + "ipnetworkconfig2.xml");

			boolean theIP_NetworkConfig2FileExist = theIP_NetworkConfig2File.exists();

			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, 
						"existsIP_NetworkConfigFile()", 
						"ipnetworkconfig2.xml exists: " + theIP_NetworkConfig2FileExist);
			}
			return theIP_NetworkConfig2FileExist;
		} catch (Throwable anException) {
			Trace.error(this.getClass(), 
					"existsIP_NetworkConfigFile()", 
					"Throwable caught when checking if IpNetworkConfigFile or " +
					"IpNetworkConfig2_File exists.", anException);

			String theCauseStatement = "Class name: " + this.getClass().getName() + 
			"\n\t" + "existsIP_NetworkConfigFile()" + "\n\t" + 
			"Throwable caught when checking if IpNetworkConfigFile or " +
			"IpNetworkConfig2_File exists." + 
			"\n\t" + "Throwable: " + anException + "\n\t" + "Throwable data: " + 
			anException.toString();

			throw new ConfigurationVersionException(theCauseStatement);
		} // End of try / catch Throwable
	} // End of the method existsIP_NetworkConfigFile()

	/**
	 * Deletes the file autoconfig.xml.
	 * @return boolean (true - deleted, false - not deleted).
	 * @throws ConfigurationVersionException if something goes wrong.
	 */
	private boolean deleteAutoConfigFile() throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "deleteAutoConfigFile()");
		}
		boolean theIsFileDeleted = false;

		try {
			RestoreProperties theRestoreProperties = new RestoreProperties();
			String theRestoreCV_FilePath = theRestoreProperties.cvCMA_FileDisk +
			theRestoreProperties.getCV_RestoreFilesPath();
			File theAutoConfigFile = new File(theRestoreCV_FilePath +
					"/" + "autoconfig.xml");

			// File.delete returns false if the file does not exist, so false here does not always
			// mean a failure to remove it.
			theIsFileDeleted = theAutoConfigFile.delete();

			return theIsFileDeleted;
		} catch (Throwable anException) {
			Trace.error(this.getClass(), 
					"deleteAutoConfigFile()", 
					"Throwable caught when attempting to delete AutoConfigFile.", anException);

			String theCauseStatement = "Class name: " + this.getClass().getName() + 
			"\n\t" + "deleteAutoConfigFile()" + "\n\t" + 
			"Throwable caught when attempting to delete AutoConfigFile." + 
			"\n\t" + "Throwable: " + anException + "\n\t" + "Throwable data: " + 
			anException.toString();

			throw new ConfigurationVersionException(theCauseStatement);
		} // End of try / catch Throwable
	} // End of the method deleteAutoConfigFile()

	/**
	 * Deletes the file ipnetworkconfig.xml and ipnetworkconfig2.xml.
	 * @return boolean (true - both deleted, false - not both deleted (or none)).
	 * @throws ConfigurationVersionException if something goes wrong.
	 */
	private boolean deleteIP_NetworkConfigFiles() throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "deleteIP_NetworkConfigFiles( )");
		}
		// The result starts as true and is cleared by any delete that returns false, so both
		// deletions are always attempted.
		boolean theIsBothFilesDeleted = true;

		try {
			RestoreProperties theRestoreProperties = new RestoreProperties();
			String theRestoreCV_FilePath = theRestoreProperties.cvCMA_FileDisk +
			theRestoreProperties.getCV_RestoreFilesPath();
			File theIP_NetworkConfigFile = new File(theRestoreCV_FilePath +
					"/" + "ipnetworkconfig.xml");
			File theIP_NetworkConfig2File = new File(theRestoreCV_FilePath +
					"/" + "ipnetworkconfig2.xml");

			if (!theIP_NetworkConfigFile.delete()) {
				// Failed to delete the file.
				if (Trace.valid(this.getClass(), 20)) {
					Trace.debug(this.getClass(), 20, 
							"deleteIP_NetworkConfigFiles( )", 
							"Failed to delete IpNetworkConfigFile.");
				}
				theIsBothFilesDeleted = false;
			} // End of if (!theIP_NetworkConfigFile.delete())

			if (!theIP_NetworkConfig2File.delete()) {
				if (Trace.valid(this.getClass(), 20)) {
					// Failed to delete the file.
					Trace.debug(this.getClass(), 20, 
							"deleteIP_NetworkConfigFiles( )", 
							"Failed to delete IpNetworkConfig2_File.");
				}
				theIsBothFilesDeleted = false;
			} // End of if (!theIP_NetworkConfig2File.delete())

			return theIsBothFilesDeleted;
		} catch (Throwable anException) {
			Trace.error(this.getClass(), 
					"deleteIP_NetworkConfigFiles()", 
					"Throwable caught when attempting to delete IpNetworkConfigFile and " +
					"IpNetworkConfig2_File.", anException);

			String theCauseStatement = "Class name: " + this.getClass().getName() + 
			"\n\t" + "deleteIP_NetworkConfigFile()" + "\n\t" + 
			"Throwable caught when attempting to delete IpNetworkConfigFile and " + 
			"IpNetworkConfig2_File." + 
			"\n\t" + "Throwable: " + anException + "\n\t" + 
			"Throwable data: " + anException.toString();

			throw new ConfigurationVersionException(theCauseStatement);
		} // End of try / catch Throwable
	} // End of the method deleteIP_NetworkConfigFiles()

	/**
	 * Reads the file restore.prp and retrieves the type of restore
	 * which might be in execution.
	 * @return String (the stored restore type, "restore" if the file could not be read).
	 */
	private String readRestoreType() {
		Properties aRestorePropFileProperties = null;

		RestoreProperties theRestoreProperties = new RestoreProperties();
		String theRestoreCV_FilePath = theRestoreProperties.cvCMA_FileDisk +
		theRestoreProperties.getCV_RestoreFilesPath();
		String theFilePath = theRestoreCV_FilePath + "/" + "restore.prp";
		FileInputStream theInputStream = null;

		try {
			// A missing restore.prp is treated like a normal restore, and "restore" is returned.
			theInputStream = new FileInputStream(theFilePath);
		} catch (Throwable anException) {
			// Will simply ignore any failure (better than having the hang / exit).
			Trace.error(this.getClass(), 
					"readRestoreType()", 
					"Failed to open the " + theFilePath + 
					" file due to throwable caught." + 
					"\n\t" + "Assuming that normal restore is ongoing", anException);
			return "restore";
		} // End of try / catch Throwable

		aRestorePropFileProperties = new Properties();

		try {
			aRestorePropFileProperties.load(theInputStream);

			// This returns the stored value, and it is null if the key is absent from the file.
			return aRestorePropFileProperties.getProperty("type.of.restore");
		} catch (Throwable anException) {
			// Will simply ignore any failure (better than having the hang / exit).
			Trace.error(this.getClass(), 
					"readRestoreType()", 
					"Failed to load the properties from the " + theFilePath + 
					" file, throwable caught." + 
					"\n\t" + "Assuming that normal restore is ongoing", anException);
			// The stream is closed only on this failure path.
			try {
				theInputStream.close();
			} catch (Throwable anException1) {
				Trace.error(this.getClass(), 
						"readRestoreType()", 
						"Failed to close the stream to the " + theFilePath + 
						" file, throwable caught." + 
						"\n\t" + "Assuming that normal restore is ongoing", anException1);
			} // End of try / catch Throwable
			return "restore";
		} // End of try / catch Throwable
	} // End of the method readRestoreType()

	/**
	 * Writes the restore.prp file with the provided key and value,
	 * creating the restore files directory if missing.
	 * @param aPropKey must be provided (NO validation is performed).
	 * @param aPropValue must be provided (NO validation is performed).
	 * @throws TracePropertyFileHandlerException if something goes wrong.
	 */
	 private void storeRestorePropValue(String aPropKey, String aPropValue) throws TracePropertyFileHandlerException {
		FileOutputStream aFileOutputStream = null;
		try {
			RestoreProperties theRestoreProperties = new RestoreProperties();
			String theRestoreCV_FilePath = theRestoreProperties.cvCMA_FileDisk +
			theRestoreProperties.getCV_RestoreFilesPath();
			String theFileName = theRestoreCV_FilePath + "/" + "restore.prp";

			// The file is overwritten with only this one key, so any other key that was in
			// restore.prp is lost.
			Properties aProperties = new Properties();
			aProperties.setProperty(aPropKey, aPropValue);

			File theRestoreFilesDirectory = new File(theRestoreCV_FilePath);
			
			// Only the last directory level is created by mkdir, and its result is not checked. If
			// the parent is missing, the FileOutputStream below fails and the error is rethrown.
			if (!theRestoreFilesDirectory.exists()) {
		          Trace.log1(
		        		  this.getClass(), 
		        		  "storeRestorePropValue(String aPropKey, String aPropValue)", 
		        		  "Creating directory 'restorefiles'..");
		          theRestoreFilesDirectory.mkdir();
		      }
			
			aFileOutputStream = new FileOutputStream(theFileName);
			aProperties.store(aFileOutputStream, "Auto Store Of SU Trace Properties");
			// The stream is closed here, and the finally block closes it again. Closing a
			// FileOutputStream a second time has no effect.
			aFileOutputStream.close();
		} catch (Throwable anException) {
			Trace.error(
					this.getClass(), 
					"updateValueInPropertyFile(String aPropKey, String aPropValue)", 
						"Failed to updated the restore.prp" + 
						" with new value, throwable caught.", anException);
			// The failure is rethrown as the trace property exception. In
			// decideTypeOfServiceToBeStarted this ends up in the Throwable catch, so the service
			// for that path is not started.
			throw new TracePropertyFileHandlerException(
					"Failed to updated the restore.prp" + 
					"with new value, throwable caught. " + "Throwable: " + anException);
		} finally {
			if (aFileOutputStream != null) {
				try {
					aFileOutputStream.close();
				} catch (Throwable anException) {
					// Ignore the error.
					Trace.error(this.getClass(), 
							"updateValueInPropertyFile(String aPropKey, " +
							"String aPropValue)", 
							"Failed to close the inputstream to restore.prp, " +
							"throwable caught.", anException);
				}
			}
		} // End of try / catch or finally Throwable
	} // End of the method storeRestorePropValue(String, String)
} // End of the class ServiceDecider
