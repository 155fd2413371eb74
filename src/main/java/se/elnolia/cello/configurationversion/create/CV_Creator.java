/*
 * Builds one configuration version (CV) in a fixed order. It validates the text inputs, optionally
 * writes restore data files under a new root path, optionally locks the plug-and-play signal port,
 * and asks a coordinator to create the CV with the collected file information. On success it
 * records a relation to any pre-upgraded upgrade package and fires a CV-added event to observers.
 * Main and detailed activity events bracket the run: creating/executing at the start, failed on
 * any error, and idle in the finally block. That finally block also unlocks the port if this
 * thread holds it and, unless SU_3 is supported, removes the restore files.
 */
package se.elnolia.cello.configurationversion.create;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.file.base.FilePath;
import se.elnolia.cello.configurationversion.file.dependency.create.DependencyFileCreator;
import se.elnolia.cello.configurationversion.file.ipnetworkdata.create.IP_NetworkDataFileCreator;
import se.elnolia.cello.configurationversion.file.nodeinformation.create.NodeInformationDataFileCreator;
import se.elnolia.cello.configurationversion.file.softwareinformation.create.SoftwareInformationDataFileCreator;
import se.elnolia.cello.configurationversion.file.subrackinformation.create.SubrackInformationDataFileCreator;
import se.elnolia.cello.configurationversion.main.ConfigurationVersionAlarm;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutingBlockingActionEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutionFailedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.IdleEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.CreatingCV_Event;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainIdleEvent;
import se.elnolia.cello.configurationversion.main.event.storedconfigurationversions.CV_AddedEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.preupgrade.CV_PreUpgradeRelationHandler;
import se.elnolia.cello.configurationversion.util.enumer.CV_InputParameterType;
import se.elnolia.cello.configurationversion.util.handler.SignalHandler;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.DependencyChainContainer;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.configurationversion.util.validator.CV_ParameterValidator;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.suaccess.PnpSignalPortSuFacadeAccess;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * This class will make the activities to create one Configuration Version.
 */
public class CV_Creator extends CV_SubFunctionController {

    /**
     * Create instance.
     *
     * @param anIsActivityEventsToBeSent
     *            Is activity events to be sent.
     */
    public CV_Creator(final boolean anIsActivityEventsToBeSent) {
        // Hands the event flag to CV_SubFunctionController; this class only traces it and never
        // reads it again.
        super(anIsActivityEventsToBeSent);

        // The string concatenation for the trace message runs only inside this guard, so nothing
        // is built when tracing at this level is off.
        if (Trace.valid(getClass(), 20) == true) {
            Trace.debug(getClass(), 20, "CV_Creator(boolean anIsActivityEventsToBeSent)", "anIsActivityEventsToBeSent: " + anIsActivityEventsToBeSent);
        }
    }

    /**
     * Create instance.
     */
    public CV_Creator() {

        // The implicit super() call leaves the event-sending setting at whatever the base class's
        // no-argument constructor chooses.
        if (Trace.valid(getClass(), 20) == true) {
            Trace.debug(getClass(), 20, "CV_Creator()");
        }
    }

    /**
     * Create the configuration version with auto configuration locked and restore files created and removed.
     *
     * @param aCurrentUpgradePackageMo
     *            Current Upgrade Package Mo.
     * @param aConfigurationVersionName
     *            Configuration Version name.
     * @param anIdentity
     *            Identity.
     * @param aType
     *            Configuration Version type.
     * @param anUpgradePackageDocumentId
     *            The document Id of the associated Upgrade Package, used if no current Upgrade Package Mo is given.
     * @param anOperatorName
     *            Operator name used in operator applied UP.
     * @param aComment
     *            Comment.
     * @param anIsLongCreationTimeoutValueToBeUsed
     *            Is long creation timeout value to be used.
     *
     * @throws CV_CreatorException
     *             CV_Creator exception
     * @throws ConfigurationVersionException
     */
    public void create(final UpgradePackageMo aCurrentUpgradePackageMo, final String aConfigurationVersionName, final String anIdentity, final int aType, final String anUpgradePackageDocumentId,
                       final String anOperatorName, final String aComment, final boolean anIsLongCreationTimeoutValueToBeUsed) throws CV_CreatorException, ConfigurationVersionException {
        // Delegates with all three extra flags true. The port is locked during creation, restore
        // files are written, and afterwards they are removed unless SU_3 is supported.
        create(aCurrentUpgradePackageMo, aConfigurationVersionName, anIdentity, aType, anUpgradePackageDocumentId, anOperatorName, aComment, anIsLongCreationTimeoutValueToBeUsed,
            true /* aShouldAutoConfigurationBeLocked */, true /* anIsRestoreFilesToBeCreated */, true /* anIsRestoreFilesToBeRemoved */);
    }

    /**
     * Create the configuration version.
     *
     * @param aCurrentUpgradePackageMo
     *            Current Upgrade Package Mo.
     * @param aConfigurationVersionName
     *            Configuration Version name.
     * @param anIdentity
     *            Identity.
     * @param aType
     *            Configuration Version type.
     * @param anUpgradePackageDocumentId
     *            The document Id of the associated Upgrade Package, used if no current Upgrade Package Mo is given.
     * @param anOperatorName
     *            Operator name used in operator applied UP.
     * @param aComment
     *            Comment.
     * @param anIsLongCreationTimeoutValueToBeUsed
     *            Is long creation timeout value to be used.
     * @param shouldAutoConfigurationBeLocked
     *            If true the PnP signal port is locked while the CV is created.
     * @param isRestoreFilesToBeCreated True if needed to create restore files 
     * @param isRestoreFilesToBeRemoved True if needed to remove restore files 
     *
     * @throws CV_CreatorException
     *             CV_Creator exception
     * @throws ConfigurationVersionException
     */
    public void create(final UpgradePackageMo aCurrentUpgradePackageMo, final String aConfigurationVersionName, final String anIdentity, final int aType, final String anUpgradePackageDocumentId,
                       final String anOperatorName, final String aComment, final boolean anIsLongCreationTimeoutValueToBeUsed, final boolean shouldAutoConfigurationBeLocked,
                       final boolean isRestoreFilesToBeCreated, final boolean isRestoreFilesToBeRemoved) throws CV_CreatorException, ConfigurationVersionException {
        // Traces every argument, including the three flags that the shorter overload fills in.
        if (Trace.valid(getClass(), 20) == true) {
            Trace.debug(getClass(), 20, "create(UpgradePackageMo aCurrentUpgradePackageMo, String aConfigurationVersionName, String anIdentity, int aType, String anUpgradePackageDocumentId, String anOperatorName, String aComment, boolean anIsLongCreationTimeoutValueToBeUsed, boolean aShouldAutoConfigurationBeLocked)", "aCurrentUpgradePackageMo: " + aCurrentUpgradePackageMo + "aConfigurationVersionName: " + aConfigurationVersionName + "\n\tanIdentity: " + anIdentity + "\n\taType: " + aType + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\tanOperatorName: " + anOperatorName + "\n\taComment: " + aComment + "\n\tanIsLongCreationTimeoutValueToBeUsed: " + anIsLongCreationTimeoutValueToBeUsed + "\n\taShouldAutoConfigurationBeLocked: " + shouldAutoConfigurationBeLocked + "\n\tanIsRestoreFilesToBeCreated: " + isRestoreFilesToBeCreated + "\n\tanIsRestoreFilesToBeRemoved: " + isRestoreFilesToBeRemoved);
        }

        // Logged unconditionally, unlike the guarded debug traces, so the start of every CV
        // creation is recorded.
        Trace.log1(getClass(), "create(UpgradePackageMo aCurrentUpgradePackageMo, String aConfigurationVersionName, String anIdentity, int aType, String anUpgradePackageDocumentId, String anOperatorName, String aComment, boolean anIsLongCreationTimeoutValueToBeUsed, boolean aShouldAutoConfigurationBeLocked, boolean anIsRestoreFilesToBeCreated, boolean anIsRestoreFilesToBeRemoved)", "Starting to create a CV with name: " + aConfigurationVersionName);
        // Declared outside the try so the finally block can pass it to deleteCreatedFiles. It
        // stays null when no restore files are built, for example when isRestoreFilesToBeCreated
        // is false or when the simulation check fails, and also when building the path throws.
        String aCV_RootFilePath = null;

        // Declared before the try because the finally block reads it. If the try fails before the
        // support check, for example on a validation error, it is still false, and the finally
        // block attempts file removal whenever isRestoreFilesToBeRemoved is true.
        boolean isSu3Supported = false;
        // Everything from here to the final event sits in one try, so any failure is reported as
        // ExecutionFailedEvent and then reset to idle by the finally block.
        try {
            //Upgrade Package main activity
            setMainActivity(NotifyingConfigurationVersionPropertyName.MainActivity, new CreatingCV_Event(this));
            // Both activity events are set before validation, so observers see the start even when
            // the inputs are rejected at once.
            setDetailedActivity(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutingBlockingActionEvent(this));

            // Validation runs before any file is written or the port is locked, so a rejected
            // name, identity, operator name or comment causes no side effects except the activity
            // events and the finally cleanup.
            CV_ParameterValidator parameterValidator = new CV_ParameterValidator();
            parameterValidator.validateString(aConfigurationVersionName, CV_InputParameterType.CV_Name);
            parameterValidator.validateString(anIdentity, CV_InputParameterType.Identity);
            parameterValidator.validateString(anOperatorName, CV_InputParameterType.OperatorName);
            parameterValidator.validateString(aComment, CV_InputParameterType.Comment);

            // The proxy is fetched only to ask whether SU_3 is currently supported; it is not used
            // elsewhere in this method.
            OsaCvMgmntProxyAccess aOsaCvMgmntProxyAccess = (OsaCvMgmntProxyAccess)ServiceLocatorFacade
                .getRepository().getService(OsaCvMgmntProxyAccess.class);
            // This one flag steers two things: it is passed to every file creator, and it decides
            // in the finally block whether the restore files are deleted.
            if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_3", aOsaCvMgmntProxyAccess)) {
                isSu3Supported = true;
            }
            // Resolved before any file is created, so a failure reading the document id from the
            // MO aborts before files or locks exist. The result is the id later handed to the
            // coordinator.
            final String currentUpgradePackageDocumentID = getCurrentUpgradePackageDocumentID(aCurrentUpgradePackageMo, anUpgradePackageDocumentId);
            // A raw list of whatever each creator returns. It stays empty when no restore files
            // are built, and it is passed unchanged to createCV.
            Collection cvFiles = new LinkedList();
            // Supplies the disk and root path from which the CV root path is built.
            CreateProperties createProperties = new CreateProperties();

            // Restore files are only created outside simulation (or in SU simulation) and when requested.
            if ((System.getProperty("SIM") == null) || SuLib.isSU_SIM() == true) {
                // The root path is built only here, so aCV_RootFilePath is non-null only when
                // restore files were requested and the simulation check passed. Every creator
                // receives it with a trailing slash appended.
                if(isRestoreFilesToBeCreated) {
                    //Construct the root path for this CV.
                    aCV_RootFilePath = new FilePath().createValidCV_RootFilePath(createProperties
                        .getCV_CreateFileDisk(), createProperties.getCV_CreateFilesRootPath());
                    // Each creator runs in its own try, so one failing file does not stop the
                    // others. A failed file is simply left out of cvFiles and the CV is still
                    // created with fewer files. Both node files share this single try, so if the
                    // first call throws, the second is never made.
                    try {
                        NodeInformationDataFileCreator aNodeDataFileCreator = new NodeInformationDataFileCreator();
                        // The same creator is called twice with different first arguments; those
                        // arguments are passed as given and each call adds one entry to the list.
                        cvFiles
                            .add(aNodeDataFileCreator.createFile("1", aCV_RootFilePath + "/", isSu3Supported));
                        cvFiles
                            .add(aNodeDataFileCreator.createFile("2", aCV_RootFilePath + "/", isSu3Supported));
                    } catch (Throwable throwable) {
    
                    }
    
                    // Like the node files, both IP network files share one try: if the call with
                    // "1" throws, the call with "3" is skipped.
                    try {
                        IP_NetworkDataFileCreator aIpNetworkDataFileCreator = new IP_NetworkDataFileCreator();
                        cvFiles.add(aIpNetworkDataFileCreator.createFile("1", aCV_RootFilePath + "/",
                            isSu3Supported));
                        cvFiles.add(aIpNetworkDataFileCreator.createFile("3", aCV_RootFilePath + "/",
                            isSu3Supported));
                    } catch (Throwable throwable) {
    
                    }
    
                    // The dependency chain is fetched for the current MO after a cast to
                    // UpgradePackageMoExtended. A ClassCastException or any other failure here is
                    // caught below, and no dependency file is added.
                    try {
                        DependencyChainContainer dependencyChainContainer = ServiceFinder
                            .getUpgradePackageMO_HandlerInterface().getDependencyChainForUP(
                                (UpgradePackageMoExtended)aCurrentUpgradePackageMo);
                        DependencyFileCreator aDependencyDataFileCreator = new DependencyFileCreator();
                        cvFiles.add(aDependencyDataFileCreator.createFile("3", aCV_RootFilePath + "/",
                            dependencyChainContainer, isSu3Supported));
                    } catch (Throwable throwable) {
                        // Among the five creator blocks, only this failure is traced. The message
                        // records what a missing dependency file means when this CV is later used
                        // for backup or restore.
                        Trace
                            .info(
                                getClass(),
                                "create(UpgradePackageMo aCurrentUpgradePackageMo, String aConfigurationVersionName, String anIdentity, int aType, String anUpgradePackageDocumentId, String anOperatorName, String aComment, boolean anIsLongCreationTimeoutValueToBeUsed, boolean anShouldAutoConfigurationBelocked)",
                                "Couldn't create the uplist2 data file due to Throwable caught. This will result in that in case this CV shall be used for backup/restore\n\tthe associated Upgrade Package for the CV will be regarded as an Adaptive UP irrespective of its actual (active) type.Throwable caught: " + throwable.toString());
                    }
    
                    // Failures are swallowed, as with the node and IP creators, and no subrack
                    // entry is added to cvFiles.
                    try {
                        SubrackInformationDataFileCreator aSubrackDataFileCreator = new SubrackInformationDataFileCreator();
                        cvFiles.add(aSubrackDataFileCreator
                            .createFile("2", aCV_RootFilePath + "/", isSu3Supported));
                    } catch (Throwable throwable) {
    
                    }
    
                    // This is the last file creator. Its failure is swallowed and leaves cvFiles
                    // without a software information entry.
                    try {
                        SoftwareInformationDataFileCreator aSoftwareInfoDataFileCreator = new SoftwareInformationDataFileCreator();
                        cvFiles.add(aSoftwareInfoDataFileCreator.createFile("2", aCV_RootFilePath + "/",
                            isSu3Supported));
                    } catch (Throwable throwable) {
    
                    }
                }
            }

            // The lock is taken only after all files are written and just before the coordinator
            // request. It is held through the follow-up steps until the finally block releases it.
            if (shouldAutoConfigurationBeLocked == true) {
                //Lock the PnP signal port to prevent Plug and Play from running during CV creation.
                lockPnpSignalPort();
            }

            // Throws ConfigurationVersionException when the coordinator reports failure, so the
            // relation handling and the CV-added event below run only after a successful creation.
            createCV(aConfigurationVersionName, anIdentity, aType, currentUpgradePackageDocumentID, anOperatorName, aComment, cvFiles, anIsLongCreationTimeoutValueToBeUsed);

            //Now store the relation between the added CV and the existing pre-upgraded UP type.
            handlePreUpgradedCV_UP_Relation(aCurrentUpgradePackageMo, aConfigurationVersionName);
            //Now notify observers about the new created CV.
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.StoredConfigurationVersions, new CV_AddedEvent(this, aConfigurationVersionName));
        } catch (ValueOutOfRangeException valueOutOfRangeException) {
            // Wraps the range error as a ConfigurationVersionException that keeps the original as
            // its cause. By the Java rules, an exception thrown from a catch clause is not caught
            // by the sibling catch clauses below, so it leaves this method unchanged.
            if (Trace.valid(getClass(), 22) == true) {
                Trace.debug(getClass(), 22, "create(UpgradePackageMo aCurrentUpgradePackageMo, String aConfigurationVersionName, String anIdentity, int aType, String anUpgradePackageDocumentId, String anOperatorName, String aComment, boolean anIsLongCreationTimeoutValueToBeUsed, boolean anShouldAutoConfigurationBelocked)", "ConfigurationVersionException caught.\n\taConfigurationVersionName: " + aConfigurationVersionName + "\n\tanIdentity: " + anIdentity + "\n\taType: " + aType + "\n\tanOperatorName: " + anOperatorName + "\n\taComment: " + aComment + "\n\tThrowable: " + valueOutOfRangeException + "\n\tThrowable data: " + valueOutOfRangeException.toString());
            }

            //Notify the observers about the event.
            setDetailedActivity(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent(this));

            // The detailed activity is already set to failed before this throw. The finally block
            // still runs afterwards and resets both activities to idle.
            throw new ConfigurationVersionException(valueOutOfRangeException.toString(), valueOutOfRangeException);
        } catch (ConfigurationVersionException configurationVersionException) {

            // Catches failures from validation, createCV and handlePreUpgradedCV_UP_Relation. Each
            // is rethrown as CV_CreatorException carrying only the message text; the original is
            // not attached as a cause.
            if (Trace.valid(getClass(), 22) == true) {
                Trace.debug(getClass(), 22, "create(UpgradePackageMo aCurrentUpgradePackageMo, String aConfigurationVersionName, String anIdentity, int aType, String anUpgradePackageDocumentId, String anOperatorName, String aComment, boolean anIsLongCreationTimeoutValueToBeUsed, boolean anShouldAutoConfigurationBelocked)", "ConfigurationVersionException caught.\n\taConfigurationVersionName: " + aConfigurationVersionName + "\n\tanIdentity: " + anIdentity + "\n\taType: " + aType + "\n\tanOperatorName: " + anOperatorName + "\n\taComment: " + aComment + "\n\tThrowable: " + configurationVersionException + "\n\tThrowable data: " + configurationVersionException.toString());
            }

            //Notify the observers about the event.
            setDetailedActivity(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent(this));

            // The finally block still runs after this throw, resetting the activities and
            // releasing the port.
            throw new CV_CreatorException(configurationVersionException.toString());
        } catch (Throwable throwable) {
            // Every other throwable is traced at error level together with its stack, then
            // converted to CV_CreatorException with the arguments written into the message.
            Trace.error(getClass(), "create(UpgradePackageMo aCurrentUpgradePackageMo, String aConfigurationVersionName, String anIdentity, int aType, String anUpgradePackageDocumentId, String anOperatorName, String aComment, boolean anIsLongCreationTimeoutValueToBeUsed, boolean anShouldAutoConfigurationBelocked)", "Throwable caught.\n\taConfigurationVersionName: " + aConfigurationVersionName + "\n\tanIdentity: " + anIdentity + "\n\taType: " + aType + "\n\tanOperatorName: " + anOperatorName + "\n\taComment: " + aComment, throwable);

            //Notify the observers about the event.
            setDetailedActivity(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent(this));

            // The message embeds the throwable's text twice, once directly and once through
            // toString, along with the CV arguments.
            throw new CV_CreatorException("Class name: " + getClass().getName() + "create(UpgradePackageMo aCurrentUpgradePackageMo, String aConfigurationVersionName, String anIdentity, int aType, String anUpgradePackageDocumentId, String anOperatorName, String aComment, boolean anIsLongCreationTimeoutValueToBeUsed, boolean anShouldAutoConfigurationBelocked)" + "\n\tThrowable caught." + "\n\taConfigurationVersionName: " + aConfigurationVersionName + "\n\tanIdentity: " + anIdentity + "\n\taType: " + aType + "\n\tanOperatorName: " + anOperatorName + "\n\taComment: " + aComment + "\n\tThrowable caught." + "\n\tThrowable: " + throwable + "\n\tThrowable data: " + throwable.toString());
        } finally {

            // The finally block runs on success and after every rethrow. Because
            // unlockPnpSignalPort only releases a lock held by this thread, calling it
            // unconditionally is harmless when no lock was taken.
            unlockPnpSignalPort();
            
            // Example: with isRestoreFilesToBeRemoved true and isSu3Supported false, the files
            // under aCV_RootFilePath are deleted. If SU_3 is supported, they are left in place
            // whatever the flag says.
            if (isRestoreFilesToBeRemoved && !isSu3Supported) {
                deleteCreatedFiles(aCV_RootFilePath);
            }

            // The detailed activity is reset before the main activity. After a failure, observers
            // therefore see ExecutionFailedEvent, then IdleEvent, then MainIdleEvent.
            setDetailedActivity(NotifyingConfigurationVersionPropertyName.DetailedActivity, new IdleEvent(this));
            setMainActivity(NotifyingConfigurationVersionPropertyName.MainActivity, new MainIdleEvent(this));
        }

    }

    /**
     * Save the relation between the created CV and the pre-upgraded UP, if there is one.
     * 
     * @param aCurrentUpgradePackageMo
     *            - Current UP MO.
     * @param aCV_Name
     *            - The CV name.
     * 
     * @throws ConfigurationVersionException
     *             - If an error occurs.
     */
    private void handlePreUpgradedCV_UP_Relation(final UpgradePackageMo aCurrentUpgradePackageMo, final String aCV_Name) throws ConfigurationVersionException {

        // Runs only after createCV has succeeded. A failure here therefore makes create throw, and
        // skips the CV-added event, even though the CV itself has been created.
        if (Trace.valid(getClass(), 22) == true) {
            Trace.debug(getClass(), 22, "handlePreUpgradedCV_UP_Relation(UpgradePackageMo aCurrentUpgradePackageMo, String aCV_Name)", "aCurrentUpgradePackageMo: " + aCurrentUpgradePackageMo + "\n\taCV_Name: " + aCV_Name);
        }

        try {

            // A null result means there is no pre-upgraded upgrade package, and nothing is stored.
            UpgradePackageMoExtended preupgradedUP = ServiceFinder.getUpgradePackageMO_HandlerInterface().getPreUpgradedUP();
            if (preupgradedUP != null) {
                // The id is composed from the document number and revision of the pre-upgraded
                // package; null is passed to both getters as given.
                String upgradePackageDocumentId = SuLib.createUpgradePackageDocumentId(preupgradedUP
                    .getDocumentNumber(null), preupgradedUP.getDocumentRevision(null));
                // Stores the relation keyed by the new CV name, pointing at the pre-upgraded
                // package's document id.
                CV_PreUpgradeRelationHandler.getInstance().addCV_UP_Relation(aCV_Name, upgradePackageDocumentId);

            }
        } catch (Throwable throwable) {
            // Any throwable, from the lookup or from storing the relation, is traced and then
            // rethrown as ConfigurationVersionException with only its text. The create method then
            // converts it to CV_CreatorException.
            Trace.error(getClass(), "handlePreUpgradedCV_UP_Relation(UpgradePackageMo aCurrentUpgradePackageMo, String aCV_Name)", "Throwable caught (Ignored)", throwable);
            throw new ConfigurationVersionException(throwable.toString());
        }
    }

    /**
     * Lock PlugAndPlay to avoid PnP from running while CV is created.
     */
    private void lockPnpSignalPort() {

        // Traced before the lookup, so the message appears even when the service turns out to be
        // unavailable.
        if (Trace.valid(getClass(), 22) == true) {
            Trace.debug(getClass(), 22, "lockPnpSignalPort()", "PnpSignalPort will be set to locked to prevent from PnP from running while CV is created.");
        }

        // The service is looked up on every call and is not kept in a field. The unlock method
        // repeats this lookup.
        PnpSignalPortSuFacadeAccess pnpSignalPortSuFacadeAccess = (PnpSignalPortSuFacadeAccess)ServiceLocatorFacade
            .getRepository().getService(PnpSignalPortSuFacadeAccess.class);
        // When no service is registered, nothing is locked and creation continues without the port
        // lock.
        if (pnpSignalPortSuFacadeAccess != null) {
            pnpSignalPortSuFacadeAccess.lock();
        }
    }

    /**
     * Unlock PlugAndPlay.
     */
    private void unlockPnpSignalPort() {

        // Looked up again here rather than reused from the lock step, so this method works even
        // when locking was skipped.
        PnpSignalPortSuFacadeAccess pnpSignalPortSuFacadeAccess = (PnpSignalPortSuFacadeAccess)ServiceLocatorFacade
            .getRepository().getService(PnpSignalPortSuFacadeAccess.class);
        // With no registered service there is nothing to unlock, and the method returns silently.
        if (pnpSignalPortSuFacadeAccess != null) {
            //Only unlock if the port was locked by this thread.
            if (pnpSignalPortSuFacadeAccess.isLockedByThread() == true) {

                // Reached only when isLockedByThread reports this thread as the lock holder, which
                // is what makes the unconditional call from the finally block harmless.
                if (Trace.valid(getClass(), 22) == true) {
                    Trace.debug(getClass(), 22, "unlockPnpSignalPort()", "The PnpSignalPort was locked by this thread and will be unlocked.");
                }

                // Releases the lock taken by lockPnpSignalPort earlier in the same create call on
                // this thread.
                pnpSignalPortSuFacadeAccess.unlock();
            } else {

                // The usual path when shouldAutoConfigurationBeLocked was false, or when no lock
                // was taken before a failure.
                if (Trace.valid(getClass(), 22) == true) {
                    Trace.debug(getClass(), 22, "unlockPnpSignalPort()", "PnpSignalPort was never locked by this thread.");
                }

            }
        }
    }

    /**
     * Check the result and act.
     * 
     * @param aResult
     *            Indata Result value
     * @throws ConfigurationVersionException
     *             Thrown if the result comes back as a failure
     */
    private void checkResult(final int aResult) throws ConfigurationVersionException {
        // Only the value is traced; deciding whether it counts as a failure is left entirely to
        // SignalHandler.
        if (Trace.valid(getClass(), 20) == true) {
            Trace.debug(getClass(), 20, "checkResult(int aResult)", "aResult: " + aResult);
        }

        // A fresh SignalHandler is used for each check. Per the declared throws clause, a failing
        // result surfaces as ConfigurationVersionException.
        new SignalHandler().checkResult(aResult);
    }

    /**
     * Get current UP Document ID: from the current Upgrade Package Mo if given, otherwise the given document id.
     * 
     * @param aCurrentUpgradePackageMo
     *            Indata current Upgrade Package Mo
     * @param anUpgradePackageDocumentId
     *            the upgrade package document id received as an input parameter to CV_Creator.create
     * @return returns the current up document id
     * @throws CV_CreatorException
     *             The CV_ creator exception
     */
    private String getCurrentUpgradePackageDocumentID(final UpgradePackageMo aCurrentUpgradePackageMo, final String anUpgradePackageDocumentId) throws CV_CreatorException {

        // Both inputs are traced before the MO is queried, so the log shows which source the id
        // will come from.
        if (Trace.valid(getClass(), 20) == true) {
            Trace.debug(getClass(), 20, "getCurrentUpgradePackageDocumentID(UpgradePackageMo aCurrentUpgradePackageMo, String anUpgradePackageDocumentId)", "aCurrentUpgradePackageMo: " + aCurrentUpgradePackageMo + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId);
        }

        // Assigned inside the try so that any failure reading from the MO is caught below.
        String aCurrentUpgradePackageDocumentID;
        try {

            // Defaults to the caller's id, which is the value used when no MO is given.
            aCurrentUpgradePackageDocumentID = anUpgradePackageDocumentId;

            // A non-null MO takes precedence. Example: given an MO and the id "X", the MO's
            // document id is returned and "X" is ignored; given a null MO and "X", "X" is
            // returned, and a null id passes through as null.
            if (aCurrentUpgradePackageMo != null) {
                aCurrentUpgradePackageDocumentID = aCurrentUpgradePackageMo.getUpgradePackageDocumentId(null);
            }

            // Returns from inside the try, so only a failure in the MO getter reaches the catch.
            return aCurrentUpgradePackageDocumentID;
        } catch (Throwable throwable) {

            // The original throwable is traced with its stack here, because the exception thrown
            // below carries only its text.
            Trace.error(getClass(), "getCurrentUpgradePackageDocumentID(UpgradePackageMo aCurrentUpgradePackageMo)", "aCurrentUpgradePackageMo: " + aCurrentUpgradePackageMo + "\n\tThrowable caught.", throwable);

            // This exception is thrown out of create's try and handled there by one of its catch
            // clauses.
            throw new CV_CreatorException("Class name: " + getClass().getName() + "\n\tgetCurrentUpgradePackageDocumentID(UpgradePackageMo aCurrentUpgradePackageMo)" + "\n\taCurrentUpgradePackageMo: " + aCurrentUpgradePackageMo + "\n\tThrowable caught." + "\n\tThrowable: " + throwable + "\n\tThrowable data: " + throwable.toString());
        }
    }

    /**
     * Request CV to be created through the CV creator coordinator.
     *
     * @param aConfigurationVersionName
     *            Configuration Version name.
     * @param anIdentity
     *            Identity.
     * @param aType
     *            Type of configuration version.
     * @param anUpgradePackageDocumentId
     *            Upgarde Package Document identity.
     * @param anOperatorName
     *            Operator name used in operator applied UP.
     * @param aComment
     *            Comment.
     * @param aCreatedFileInformations
     *            Collection of Restore File Information.
     * @param anIsLongCreationTimeoutValueToBeUsed
     *            if Long Creation Time-out Value To Be Used.
     *
     * @throws ConfigurationVersionException
     */
    private void createCV(final String aConfigurationVersionName, final String anIdentity, final int aType, final String anUpgradePackageDocumentId, final String anOperatorName,
                          final String aComment, final Collection aCreatedFileInformations, final boolean anIsLongCreationTimeoutValueToBeUsed) throws ConfigurationVersionException {

        // The trace signature lists a command log path parameter that this method does not take;
        // only the listed values are actually traced.
        if (Trace.valid(getClass(), 20) == true) {
            Trace.debug(getClass(), 20, "createCV(String aConfigurationVersionName, String anIdentity, int aType, String anUpgradePackageDocumentId, String anOperatorName, String aComment, String aCommandLogFilePath, Collection aCreatedFileInformations, boolean anIsLongCreationTimeoutValueToBeUsed)", "aConfigurationVersionName: " + aConfigurationVersionName + "\n\tanIdentity: " + anIdentity + "\n\taType: " + aType + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\tanOperatorName: " + anOperatorName + "\n\taComment: " + aComment + "\n\taCreatedFileInformations: " + aCreatedFileInformations + "\n\tanIsLongCreationTimeoutValueToBeUsed: " + anIsLongCreationTimeoutValueToBeUsed);
        }

        // Both failure paths below are checked before checkResult runs, so a null or -1 result
        // never reaches SignalHandler.
        try {

            // A new coordinator is made for each request; nothing is kept between CV creations.
            CV_CreatorCoordinator2 aCV_CreatorCoordinator = new CV_CreatorCoordinator2();
            // The coordinator receives the file information list built in create, which may be
            // empty when no restore files were written.
            CV_ResultInformation information = aCV_CreatorCoordinator
                                                        .requestForCV_ToBeCreated(aConfigurationVersionName,
                                                                                  anIdentity,
                                                                                  aType,
                                                                                  anUpgradePackageDocumentId,
                                                                                  anOperatorName,
                                                                                  aComment,
                                                                                  aCreatedFileInformations,
                                                                                  anIsLongCreationTimeoutValueToBeUsed);

            //Check the result comes back as not null however the result value is -1.
            if (information != null && information.getResult() == -1) {

                // A result of -1 fails with the result object's own text as the message, not with
                // a message chosen by SignalHandler.
                throw new ConfigurationVersionException(information.toString());
            }

            // A null result is also treated as failure, with a fixed message pointing to the
            // upgrade log.
            if (information == null) {
                throw new ConfigurationVersionException("The creation of CV failed (no info available why? Should have been reported earlier in the upgrade log)");
            }

            // Every other result value is judged by SignalHandler. Only when it passes are
            // existing configuration version alarms ceased.
            checkResult(information.getResult());

            //Remove old alarms.
            ConfigurationVersionAlarm.instance().ceaseAlarm();
        } catch (ConfigurationVersionException configurationVersionException) {
            // Known failures are traced at debug level and rethrown unchanged, so the caller's
            // ConfigurationVersionException catch handles them.
            if (Trace.valid(getClass(), 22) == true) {
                Trace.debug(getClass(), 22, "sendSignalOsaCvCreateCvReq(String aConfigurationVersionName, String anIdentity, int aType, String anUpgradePackageDocumentId, String anOperatorName, String aComment, String aCommandLogFilePath, Collection aCreatedFileInformations, boolean anIsLongCreationTimeoutValueToBeUsed)", "ConfigurationVersionException caught.\n\taConfigurationVersionName: " + aConfigurationVersionName + "\n\tanIdentity: " + anIdentity + "\n\taType: " + aType + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\tanOperatorName: " + anOperatorName + "\n\taComment: " + aComment + "\n\taCreatedFilesPaths: " + aCreatedFileInformations + "\n\tanIsLongCreationTimeoutValueToBeUsed: " + anIsLongCreationTimeoutValueToBeUsed + "\n\tThrowable caught." + "\n\tThrowable: " + configurationVersionException + "\n\tThrowable data: " + configurationVersionException.toString());
            }

            // Rethrown as the same object, with its message and cause intact.
            throw configurationVersionException;
        } catch (Throwable throwable) {
            // Any other throwable is traced and wrapped. Since the method declares only
            // ConfigurationVersionException, the Java rules require CV_CreatorException to be
            // either unchecked or a subclass of that exception.
            Trace.error(getClass(), "sendSignalOsaCvCreateCvReq(String aConfigurationVersionName, String anIdentity, int aType, String anUpgradePackageDocumentId, String anOperatorName, String aComment, String aCommandLogFilePath, Collection aCreatedFileInformations, boolean anIsLongCreationTimeoutValueToBeUsed)", "aConfigurationVersionName: " + aConfigurationVersionName + "\n\tanIdentity: " + anIdentity + "\n\taType: " + aType + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\tanOperatorName: " + anOperatorName + "\n\taComment: " + aComment + "\n\taCreatedFilesPaths: " + aCreatedFileInformations + "\n\tanIsLongCreationTimeoutValueToBeUsed: " + anIsLongCreationTimeoutValueToBeUsed + "\n\tThrowable caught.", throwable);
            // The message records every argument and the throwable's text; the throwable itself is
            // not attached as a cause.
            throw new CV_CreatorException("Class name: " + getClass().getName() + "\n\tsendSignalOsaCvCreateCvReq(String aConfigurationVersionName, String anIdentity, int aType, String anUpgradePackageDocumentId, String anOperatorName, String aComment, String aCommandLogFilePath, Collection aCreatedFileInformations, boolean anIsLongCreationTimeoutValueToBeUsed)" + "\n\taConfigurationVersionName: " + aConfigurationVersionName + "\n\tanIdentity: " + anIdentity + "\n\taType: " + aType + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\tanOperatorName: " + anOperatorName + "\n\taComment: " + aComment + "\n\taCreatedFilesPaths: " + aCreatedFileInformations + "\n\tanIsLongCreationTimeoutValueToBeUsed: " + anIsLongCreationTimeoutValueToBeUsed + "\n\tThrowable caught." + "\n\tThrowable: " + throwable + "\n\tThrowable data: " + throwable.toString());
        }
    }
}
