package se.elnolia.cello.upgradepackage.upgrade.step.rebootnodeupgrade;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.SAXException;

import se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.classloader.DynamicClassLoaderCentral;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.su.util.javaheap.JavaHeapHelper;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.UpgradePackageUpgrader;
import se.elnolia.cello.upgradepackage.upgrade.event.ActivatedTypeOfUP_InformationEvent;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootjvmupgrade.JvmUpdateHandler;
import se.elnolia.cello.upgradepackage.upgrade.step.trigger.TriggerOp;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartNormalReqInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeUpgradeRequestInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.WaitingForResumeUpgrade;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

/**
 * This class executes the operation "RebootNodeUpgrade".
 *
 */
public final class RebootNodeUpgradeOp implements ExecutableOp {

    /**
     * The Java Base Class Path base choice "New".
     * 
     */
    public static final String New = "new";

    private String myBaseClassPath;
    private Integer myJavaHeapSize;
    private boolean myUseRepertoiresValue = false;
    private Vector myAddLmList = null;
    private Vector myRemoveLmList = null;
    private String myProductNumber = null;
    private String myProductRevision = null;
    private boolean myTolerateErrors = false;
    private UpgradePackageMoImpl myUpgradePackageMO = null;
    private InstalledTypeOfUP myInstalledTypeOfUP = null;
    private Vector myTriggerList = new Vector();
    private String myPreviousStepLabel = null;
    private String myStepLabel = null;
    private UpgradePackageUpgrader myUpgradePackageUpgrader = null;
    private boolean myIsForcedMoppletUsage = false;


    /**
     * Constructor
     * 
     * @param aStepLabel
     *            The step label of this end step.
     * @param anUpgradePackageUpgrader
     *            The UpgradePackageUpgrader that calls this class.
     */
    public RebootNodeUpgradeOp(String aStepLabel,
            UpgradePackageUpgrader anUpgradePackageUpgrader) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(
                    getClass(),
                    20,
                    "RebootNodeUpgradeOp(String aStepLabel, UpgradePackageUpgrader anUpgradePackageUpgrader)",
                    new StringBuffer().append("aStepLabel: ").append(aStepLabel)
                            .append("\n\tanUpgradePackageUpgrader: ")
                            .append(anUpgradePackageUpgrader).toString());
        }

        myStepLabel = aStepLabel;
        myUpgradePackageUpgrader = anUpgradePackageUpgrader;
    }

    /**
     * Constructor
     * 
     * @param anUpgradePackageMoImpl
     *            The managed object corresponding to the upgrade package.
     * @param aStepLabel
     *            The step label of this end step.
     * @param anUpgradePackageUpgrader
     *            The UpgradePackageUpgrader that calls this class.
     */
    public RebootNodeUpgradeOp(UpgradePackageMoImpl anUpgradePackageMoImpl,
            String aStepLabel, UpgradePackageUpgrader anUpgradePackageUpgrader) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(
                    getClass(),
                    20,
                    "RebootNodeUpgradeOp(UpgradePackageMoImpl anUpgradePackageMoImpl, String aStepLabel, UpgradePackageUpgrader anUpgradePackageUpgrader)",
                    new StringBuffer().append("anUpgradePackageMoImpl: ")
                            .append(anUpgradePackageMoImpl)
                            .append("\n\taStepLabel: ").append(aStepLabel)
                            .append("\n\tanUpgradePackageUpgrader: ")
                            .append(anUpgradePackageUpgrader).toString());
        }

        myUpgradePackageMO = anUpgradePackageMoImpl;
        myStepLabel = aStepLabel;
        myUpgradePackageUpgrader = anUpgradePackageUpgrader;
    }

    /**
     * Constructor with all parameters.
     * 
     * @param aTriggerList
     *            The list of triggers to be executed.
     * @param aBaseClassPath
     *            See javadoc at the class JvmMO_HandlerInterface, attribute
     *            admClassPath (method setClassPath).
     * @param aJavaHeapSize
     *            See javadoc at the class JvmMO_HandlerInterface, attribute
     *            javaHeapSize (method setJavaHeapSize).
     * @param aUseRepertoiresValue
     *            A seleced Java heap size from java_heap_<size> in Repertoires,
     *            null if no size selected.
     * @param anAddLmList
     *            The list of Load Modules to be added.
     * @param aRemoveLmList
     *            The list of Load Modules to be removed.
     * @param aProductNumber
     *            The product number of the upgrade package.
     * @param aProductRevision
     *            The product revision of the upgrade package.
     * @param aTolerateErrors
     *            true if the new SU CV shall be flagged as tolerate errors,
     *            otherwise false.
     * @param anUpgradePackageMoImpl
     *            The managed object corresponding to the upgrade package.
     * @param anInstalledTypeOfUP
     *            The operation label, i.e., the installed type.
     * @param aPreviousStepLabel
     *            The step label of the previous step.
     * @param aStepLabel
     *            The step label of this end step.
     * @param anUpgradePackageUpgrader
     *            The UpgradePackageUpgrader that calls this class.
     * @param anIsForcedMoppletUsage
     *            True If forced mopplet usage shall be applide to all LMs,
     *            otherwise false.
     */
    public RebootNodeUpgradeOp(Vector aTriggerList, String aBaseClassPath,
            Integer aJavaHeapSize, String aUseRepertoiresValue,
            Vector anAddLmList, Vector aRemoveLmList, String aProductNumber,
            String aProductRevision, boolean aTolerateErrors,
            UpgradePackageMoImpl anUpgradePackageMoImpl,
            InstalledTypeOfUP anInstalledTypeOfUP, String aPreviousStepLabel,
            String aStepLabel, UpgradePackageUpgrader anUpgradePackageUpgrader,
            boolean anIsForcedMoppletUsage) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(
                    getClass(),
                    20,
                    "RebootNodeUpgradeOp(Vector aTriggerList, String aBaseClassPath, Integer aJavaHeapSize, String aUseRepertoiresValue, Vector anAddLmList, Vector aRemoveLmList, String aProductNumber, String aProductRevision, boolean aTolerateErrors, UpgradePackageMoImpl anUpgradePackageMoImpl, InstalledTypeOfUP anInstalledTypeOfUP, String aPreviousStepLabel, String aStepLabel, UpgradePackageUpgrader anUpgradePackageUpgrader, boolean anIsForcedMoppletUsage)",
                    new StringBuffer().append("aTriggerList: ")
                            .append(aTriggerList)
                            .append("\n\taBaseClassPath: ")
                            .append(aBaseClassPath)
                            .append("\n\taJavaHeapSize: ")
                            .append(aJavaHeapSize)
                            .append("\n\taUseRepertoiresValue: ")
                            .append(aUseRepertoiresValue)
                            .append("\n\tanAddLmList: ")
                            .append(anAddLmList)
                            .append("\n\taRemoveLmList: ")
                            .append(aRemoveLmList)
                            .append("\n\taProductNumber: ")
                            .append(aProductNumber)
                            .append("\n\taProductRevision: ")
                            .append(aProductRevision)
                            .append("\n\taTolerateErrors: ")
                            .append(aTolerateErrors)
                            .append("\n\tanUpgradePackageMoImpl: ")
                            .append(anUpgradePackageMoImpl)
                            .append("\n\tanInstalledTypeOfUP: ")
                            .append(anInstalledTypeOfUP)
                            .append("\n\taPreviousStepLabel: ")
                            .append(aPreviousStepLabel)
                            .append("\n\taStepLabel: ")
                            .append(aStepLabel)
                            .append("\n\tanUpgradePackageUpgrader: ")
                            .append(anUpgradePackageUpgrader)
                            .append("\n\tanIsForcedMoppletUsage: ")
                            .append(anIsForcedMoppletUsage).toString());
        }

        myTriggerList = aTriggerList;
        myBaseClassPath = aBaseClassPath;
        myJavaHeapSize = aJavaHeapSize;

        // Only null versus non-null matters; the value of the string itself is never used.
        if (aUseRepertoiresValue != null) {
            myUseRepertoiresValue = true;
        }

        myAddLmList = anAddLmList;
        myRemoveLmList = aRemoveLmList;
        myProductNumber = aProductNumber;
        myProductRevision = aProductRevision;
        myTolerateErrors = aTolerateErrors;
        myUpgradePackageMO = anUpgradePackageMoImpl;
        myInstalledTypeOfUP = anInstalledTypeOfUP;
        myPreviousStepLabel = aPreviousStepLabel;
        myStepLabel = aStepLabel;
        myUpgradePackageUpgrader = anUpgradePackageUpgrader;
        myIsForcedMoppletUsage = anIsForcedMoppletUsage;
    }

    /**
     * Executes the operation "RebootNodeUpgrade". If an error occurs a
     * SAXException will be thrown which will cause a rollback of the upgrade.
     * 
     * @param listener
     *            The observer that is interested in observing this operation.
     * 
     * @throws SAXException
     *             in case of errors during execution of the operation, it will
     *             cause a rollback and force diagnostic mode.
     */

    public synchronized void executeOp(ActionListener listener)
            throws SAXException {

        try {
            // A stop has been requested before this step.
            if (UpgradeDB_StorageUtil.isUpgradeWithStop()) {
                Trace.log1(getClass(),
                        "executeOp(ActionListener anObserver)",
                        new StringBuffer()
                                .append("Stop before execute operation 'RebootNodeUpgrade', stepLabel: ")
                                .append(myStepLabel).toString());
                stopBeforeRebootNodeUpgrade();
            }
            // An SU CV was created at a previous stop, continue after resume.
            else if (UpgradeDB_StorageUtil.isNameOfCreatedSU_CV_Existing()) {
                Trace.log1(
                        getClass(),
                        "executeOp(ActionListener anObserver)",
                        new StringBuffer()
                                .append("Execute operation 'RebootNodeUpgrade' after resumeSwUpgrade, stepLabel: ")
                                .append(myStepLabel).toString());
                rebootNodeUpgradeAfterResumeSwUpgrade();
            } else {
                Trace.log1(
                        getClass(),
                        "executeOp( ActionListener anObserver )",
                        new StringBuffer()
                                .append("Execute operation 'RebootNodeUpgrade', stepLabel: ")
                                .append(myStepLabel).toString());
                rebootNodeUpgrade();
            }
        } catch (Throwable anException) {
            Trace.error(
                    getClass(),
                    "executeOp( ActionListener anObserver )",
                    new StringBuffer().append("Throwable caught. Reson: ")
                            .append(anException.getMessage()).toString(),
                    anException);
            throw new SAXException(anException.toString());
        }
    }

    /**
     * Executes the operation "RebootNodeUpgrade" at PIU restart rejected. If an
     * error occurs a SAXException will be thrown which will cause a rollback of
     * the upgrade.
     * 
     * @param aProductNumber
     *            The product number for the SU CV to be created.
     * @param aProductRevision
     *            The product revision for the SU CV to be created.
     * @param aStartable
     *            true if the created SU CV shall be startable, else false.
     * 
     * @throws SAXException
     *             in case of errors during execution of the operation, it will
     *             cause a rollback and force diagnostic mode.
     */
    public synchronized void executeOpAtPiuRestartRejected(
            String aProductNumber, String aProductRevision, boolean aStartable)
            throws SAXException {

        Trace.log1(
                getClass(),
                "executeOpAtPiuRestartRejected()",
                "Execute operation 'RebootNodeUpgrade' at PIU restart rejected.");

        try {
            // Tell observers about current step (Step Label) and that node
            // restart will take place.
            ProgressInformationHandler
                    .instance()
                    .firePropertyChange(
                            NotifyingSystemUpgradePropertyName.ProgressInformation,
                            new NewStepLabelInformation(this, myStepLabel));

            ProgressInformationHandler.instance().firePropertyChange(
                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                    new NodeUpgradeRequestInformation(this));

            // Generate and set temporary Jvm Class Path and Heap Size.
            JvmUpdateHandler jvm = new JvmUpdateHandler();
            jvm.generateAndSetJvmToStateClassPathAndHeapSize(
                    myUpgradePackageMO.getCurrentSequenceLabel(null),
                    myStepLabel, myUpgradePackageMO);

            // Create a temporary SU CV, do NOT specify any load modules!
            ConfigurationVersionMO_HandlerInterface configurationVersionMO_HandlerInterface = ServiceFinder
                    .getConfigurationVersionMO_HandlerInterface();
            configurationVersionMO_HandlerInterface
                    .createUpgradeTemporaryCV_AndSetStartable(aProductNumber,
                            aProductRevision, aStartable);
            // The temporary CV gets no load modules here; the JVM class path and heap set just
            // above are what the restart will use.
            configurationVersionMO_HandlerInterface
                    .updateRollbackDataForUpgradeTemporaryCV(1);
        } catch (Exception anException) {
            Trace.error(
                    getClass(),
                    "executeOpAtPiuRestartRejected()",
                    new StringBuffer().append("Exception caught. Reson: ")
                            .append(anException.getMessage()).toString(),
                    anException);
            throw new SAXException(anException.toString());
        }
        // The restart is requested in its own try block, so a restart failure is logged with its
        // own message, separate from the preparation errors above.
        try {
            doPerformNodeRestart();
        } catch (Exception anException) {
            Trace.error(
                    getClass(),
                    "executeOpAtPiuRestartRejected()",
                    new StringBuffer()
                            .append("Exception caught when requesting for a node restart. Reson: ")
                            .append(anException.getMessage()).toString(),
                    anException);
            throw new SAXException(anException.toString());
        }
    }

    /**
     * Performs SwRestart operation (requests for a node restart).
     * 
     * @exception MoAccessException
     *                if the node restart request fails.
     */
    private void doPerformNodeRestart() throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "doPerformNodeRestart()");
        }

        // Create a transaction handle for the System Initiated Restart
        Control control = null;
        Coordinator coord = null;

        try {
            // The transaction uses a timeout of 3600. If creating it fails, the error is
            // logged and the node restart is not requested.
            control = TransactionServiceImpl
                    .instance()
                    .getTransactionFactory()
                    .create(3600);
            coord = control.getCoordinator();
        } catch (Exception anException) {
            Trace.error(
                    getClass(),
                    "doPerformNodeRestart ( )",
                    new StringBuffer()
                            .append("Failed to create a tansaction handle to request for node restart.\n\tException message: ")
                            .append(anException.getMessage()).toString(),
                    anException);
            throw new IllegalStateException(
                    "Failed to create a transaction handle to request for node restart: "
                            + anException);
        }

        Trace.log1(
                getClass(),
                "doPerformNodeRestart( )",
                "Requesting the Node to be restarted within 5000 milliseconds.");

        try {
            // Traces are flushed before the restart request so that the log up to this point
            // survives the restart; a flush failure is ignored.
            Trace.flushToTraceFile();
        } catch (Exception anException) {
            Trace.warning(
                    getClass(),
                    "doPerformNodeRestart( )",
                    "Exception caught when flushing trace logs (ignored).");
        }

        // Tell observers about node restart.
        ProgressInformationHandler.instance().firePropertyChange(
                NotifyingSystemUpgradePropertyName.ProgressInformation,
                new NodeRestartNormalReqInformation(this));

        // Wait for observers to retrieve information (500 milliseconds).
        TimeHandler.sleep(500L);

        // Request Node Restart
        ManagedElementMoSU_Access managedElementMoSU_Access = (ManagedElementMoSU_Access) ServiceLocatorFacade
                .getRepository().getService(ManagedElementMoSU_Access.class);

        // The restart is requested inside the transaction; it is committed only after this call
        // returns.
        managedElementMoSU_Access.systemInitiatedRestartFromSU(
                0,
                20,
                "" /* Additional info */, coord);

        try {
            control.getTerminator().commit();
        } catch (Exception anException) {
            Trace.error(
                    getClass(),
                    "doPerformNodeRestart ( )",
                    new StringBuffer()
                            .append("Failed to commit the transaction created to request for node restart.\n\tException message: ")
                            .append(anException.getMessage()).toString(),
                    anException);
        }
    }

    /**
     * This runs when a stop was requested. It prepares and stores the SU CV, restores the running
     * JVM and CV settings, resumes PM if it was suspended, and then waits for a resume instead of
     * restarting the node.
     */
    private void stopBeforeRebootNodeUpgrade() throws SAXException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "stopBeforeRebootNodeUpgrade( )");
        }

        try {
            // Clear the stop request.
            UpgradeDB_StorageUtil.removeUpgradeWithStop();

            // Save current jvm settings.
            JvmMO_HandlerInterface jvmMO_HandlerInterface = ServiceFinder
                    .getJvmMO_HandlerInterface();
            // The class path, dynamic class path, heap size and current upgrade package are
            // captured here, before the JVM is updated and the SU CV is created. The node keeps
            // running on these settings while the upgrade waits at the stop, so the captured
            // values are written back after the CV exists.
            LoadModuleMoSU_Access[] admLoadModules = jvmMO_HandlerInterface
                    .getAdmClassPath();

            Collection dynamicClassPathCollection = DynamicClassLoaderCentral
                    .getInstance().getDynClasspath(myUpgradePackageMO);
            long originalJavaHeapSize = jvmMO_HandlerInterface
                    .getJavaHeapSizeInBytes();

            // Save current CV settings.
            ConfigurationVersionMO_HandlerInterface configurationVersionMO_HandlerInterface = ServiceFinder
                    .getConfigurationVersionMO_HandlerInterface();

            UpgradePackageMoExtended currentUpgradePackage = configurationVersionMO_HandlerInterface
                    .getCurrentUpgradePackage(null);

            // Keep the new active UP values; they are removed when the SU CV
            // is created and saved back afterwards.
            String newActiveUP_ProductNumber = UpgradeDB_StorageUtil
                    .getNewActiveUP_ProductNumber();
            String newActiveUP_ProductRevision = UpgradeDB_StorageUtil
                    .getNewActiveUP_ProductRevision();

            // Set step label new step.
            ProgressInformationHandler.instance().firePropertyChange(
                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                    new NewStepLabelInformation(this, myStepLabel, true));

            // Update UPgradeDB parameters
            UpgradeDB_StorageUtil.changeExecutedFromStateTo_ToState();
            UpgradeDB_StorageUtil
                    .logUpgradeDB(" --- change value of ExecutedFromStateTo_ToState --- ");

            // Remove All Loaded Certificate
            UpgradeDB_StorageUtil.removeAllLoadedCertInfo();

            // Get the JVM Java Heap Size defined in Repertoires and use it,
            // if value exists.
            if (myJavaHeapSize == null
                    && ("new".equalsIgnoreCase(myBaseClassPath) || myUseRepertoiresValue)) {
                JavaHeapHelper javaHeapHelper = new JavaHeapHelper();
                Integer javaHeapSize = javaHeapHelper.selectJavaHeap(
                        myUpgradePackageMO.getUpgradeControlFilePath(null),
                        myUpgradePackageMO.getDocumentNumber(null),
                        myUpgradePackageMO.getDocumentRevision(null));

                if (javaHeapSize != null) {

                    if (Trace.valid(getClass(), 40)) {
                        Trace.debug(
                                getClass(),
                                40,
                                "stopBeforeRebootNodeUpgrade( )",
                                new StringBuffer()
                                        .append("The Java heap defined in Repertoires is used: ")
                                        .append(javaHeapSize).toString());
                    }

                    // This overwrites the field, so a second run of this object reuses the size
                    // chosen here instead of repeating the lookup.
                    myJavaHeapSize = javaHeapSize;
                }
            }

            // Update Jvm
            JvmUpdateHandler jvm = new JvmUpdateHandler();

            jvm.updateJvmDynamicClassPathAndJavaHeap(myBaseClassPath,
                    myAddLmList, myRemoveLmList, myJavaHeapSize,
                    myUpgradePackageMO, myIsForcedMoppletUsage, true);

            // Create SU CV to store in database.
            String newSU_CV_Name = createSU_CV(configurationVersionMO_HandlerInterface);
            // DB_Storage this created SU CV name
            UpgradeDB_StorageUtil.saveNameOfCreatedSU_CV(newSU_CV_Name);

            // Restoring these after the SU CV is saved keeps the new active UP data available for
            // the resume path, which would otherwise find it removed.
            if (newActiveUP_ProductNumber != null
                    && newActiveUP_ProductRevision != null) {
                UpgradeDB_StorageUtil
                        .saveNewActiveUP_ProductNumber(newActiveUP_ProductNumber);
                UpgradeDB_StorageUtil
                        .saveNewActiveUP_ProductRevision(newActiveUP_ProductRevision);
            }

            // Remember to tell observers on current step (step label of
            // previous step) when executing the next step.
            ProgressInformationHandler.instance().firePropertyChange(
                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                    new NewStepLabelInformation(this, myPreviousStepLabel, true));
            // Set back jvm settings.
            restoreJvmClasspathAndJavaHeapSize(admLoadModules,
                    originalJavaHeapSize, dynamicClassPathCollection,
                    jvmMO_HandlerInterface);

            // Set back CV settings.
            configurationVersionMO_HandlerInterface.setCurrentUpgradePackage(
                    currentUpgradePackage, null);

            // Request to UpgradePackageUpgrader to set
            // it to normal execution mode.
            myUpgradePackageUpgrader.requestNormalExecutionMode();

            // Execute the Trigger Resume PM, if needed.
            executeTriggerResumePM();

            // Tell observers to display resuming menu
            ProgressInformationHandler.instance().firePropertyChange(
                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                    new WaitingForResumeUpgrade(this));

        } catch (SAXException anException) {
            throw anException;
        } catch (Throwable anException) {
            Trace
                    .error(
                            getClass(),
                            "stopBeforeRebootNodeUpgrade( )",
                            "Execution of stop before RebootNodeUgprade failed due to Throwable caugth.\n\tRequest for rollback to rollback CV.",
                            anException);
            throw new SAXException(
                    new StringBuffer()
                            .append("Execution of stop before RebootNodeUpgrade failed due to Throwable caugth.")
                            .append("Throwable: ").append(anException)
                            .toString());
        }

    }

    /**
     * This continues after a stop: it runs the triggers, suspends PM again if needed, makes the
     * stored SU CV startable and restarts the node.
     */
    private void rebootNodeUpgradeAfterResumeSwUpgrade() throws SAXException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "rebootNodeUpgradeAfterResumeSwUpgrade( )");
        }

        try {
            // Set step label new step.
            ProgressInformationHandler.instance().firePropertyChange(
                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                    new NewStepLabelInformation(this, myStepLabel));

            // Tell observers about node restart.
            ProgressInformationHandler.instance().firePropertyChange(
                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                    new NodeUpgradeRequestInformation(this));

            // Execute all Triggers requested.
            executeRequestedTriggers();

            // Execute the PM Trigger SuspendPM, if needed.
            executeTriggerSuspendPM();

            // Set the created SU CV startable.
            String cvName = UpgradeDB_StorageUtil.getNameOfCreatedSU_CV();

            //Remove DB_Storage after retrieved.
            UpgradeDB_StorageUtil.removeNameOfCreatedSU_CV();

            ConfigurationVersionMO_HandlerInterface configurationVersionMO_HandlerInterface = ServiceFinder
                    .getConfigurationVersionMO_HandlerInterface();
            setStartableCV(cvName, configurationVersionMO_HandlerInterface);

            doPerformNodeRestart();

        } catch (SAXException anException) {
            throw anException;
        } catch (Throwable anException) {
            Trace
                    .error(
                            getClass(),
                            "rebootNodeUpgradeAfterResumeSwUpgrade( )",
                            "Execution of RebootNodeUgrade after resumeSwUpgrade failed due to Throwable caugth.\n\tRequest for rollback to rollback CV.",
                            anException);
            throw new SAXException(
                    new StringBuffer()
                            .append("Execution of RebootNodeUgrade after resumeSwUpgrade failed due to Throwable caugth.")
                            .append("Throwable: ").append(anException)
                            .toString());
        }
    }

    /**
     * Executes the operation "RebootNodeUpgrade". If an error occurs a
     * SAXException will be thrown which will cause a rollback of the upgrade.
     * 
     * @throws SAXException
     *             in case of errors during execution of the operation, it will
     *             cause a rollback and force diagnostic mode.
     */
    private void rebootNodeUpgrade() throws SAXException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "rebootNodeUpgrade( )");
        }

        try {
            // Set step label new step.
            ProgressInformationHandler.instance().firePropertyChange(
                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                    new NewStepLabelInformation(this, myStepLabel));

            // Tell observers about node restart.
            ProgressInformationHandler.instance().firePropertyChange(
                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                    new NodeUpgradeRequestInformation(this));

            // Update UPgradeDB parameters
            UpgradeDB_StorageUtil.changeExecutedFromStateTo_ToState();
            UpgradeDB_StorageUtil
                    .logUpgradeDB(" --- change value of ExecutedFromStateTo_ToState --- ");

            // Remove All Loaded Certificate
            UpgradeDB_StorageUtil.removeAllLoadedCertInfo();

            // Get the JVM Java Heap Size defined in Repertoires and use it,
            // if value exists.
            if (myJavaHeapSize == null
                    && ("new".equalsIgnoreCase(myBaseClassPath) || myUseRepertoiresValue)) {
                JavaHeapHelper javaHeapHelper = new JavaHeapHelper();
                Integer javaHeapSize = javaHeapHelper.selectJavaHeap(
                        myUpgradePackageMO.getUpgradeControlFilePath(null),
                        myUpgradePackageMO.getDocumentNumber(null),
                        myUpgradePackageMO.getDocumentRevision(null));

                if (javaHeapSize != null) {

                    if (Trace.valid(getClass(), 40)) {
                        Trace.debug(getClass(), 40, "rebootNodeUpgrade( )",
                                new StringBuffer().append(
                                        "The Java heap defined in Repertoires is used: ").append(javaHeapSize).toString());
                    }

                    myJavaHeapSize = javaHeapSize;
                }
            }

            JvmUpdateHandler jvm = new JvmUpdateHandler();

            jvm.updateJvmDynamicClassPathAndJavaHeap(myBaseClassPath,
                    myAddLmList, myRemoveLmList, myJavaHeapSize,
                    myUpgradePackageMO, myIsForcedMoppletUsage, true);

            // Create SU CV to store in database.
            ConfigurationVersionMO_HandlerInterface configurationVersionMO_HandlerInterface = ServiceFinder
                    .getConfigurationVersionMO_HandlerInterface();
            // The SU CV is created after the JVM update, so it captures the new class path and
            // heap. Triggers then run before the CV is made startable, and a trigger failure
            // aborts the step with no startable CV set.
            String newSU_CV_Name = createSU_CV(configurationVersionMO_HandlerInterface);

            // Execute all Triggers requested.
            executeRequestedTriggers();

            // Set the created SU CV startable.
            // Set the SU CV to be restored as rollback data
            // and as startable
            setStartableCV(newSU_CV_Name,
                    configurationVersionMO_HandlerInterface);

            // Request for node restart.
            doPerformNodeRestart();

        } catch (SAXException anException) {
            throw anException;
        } catch (Throwable anException) {
            Trace
                    .error(
                            getClass(),
                            "rebootNodeUpgrade( )",
                            "Execution of RebootNodeUgrade failed due to Throwable caugth.\n\tRequest for rollback to rollback CV.",
                            anException);
            throw new SAXException(
                    new StringBuffer()
                            .append("Execution of RebootNodeUgrade failed due to Throwable caugth.")
                            .append("Throwable: ").append(anException)
                            .toString());
        }
    }

    /**
     * Creates a SU CV with the managed objects contained in the upgrade
     * package.
     */
    private String createSU_CV(
            ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface)
            throws SAXException {

        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "createSU_CV(ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface)",
                            new StringBuffer()
                                    .append("aConfigurationVersionMO_HandlerInterface: ")
                                    .append(aConfigurationVersionMO_HandlerInterface)
                                    .toString());
        }

        Object result = null;
        try {
            // First delete one old system upgrade temporary CV, if needed.
            aConfigurationVersionMO_HandlerInterface
                    .deleteOneOldUpgradeTemporaryCV();

            // This assumes the full constructor was used. With the shorter constructors
            // myInstalledTypeOfUP is null and this line throws, which becomes a SAXException.
            ActivatedTypeOfUP activatedTypeOfUP = ActivatedTypeOfUP
                    .getInstance(myInstalledTypeOfUP.getValue());

            ProgressInformationHandler.instance().firePropertyChange(
                    NotifyingSystemUpgradePropertyName.ActivatedTypeOfUP,
                    new ActivatedTypeOfUP_InformationEvent(this,
                            activatedTypeOfUP));

            // Setting this upgrade package as current before creating the CV makes the CV record
            // it. The stop path restores the earlier package afterwards.
            aConfigurationVersionMO_HandlerInterface.setCurrentUpgradePackage(
                    myUpgradePackageMO, null);
            // Remove the stored new active UP data.
            UpgradeDB_StorageUtil.removeNewActiveUP();

            // Create the System Upgrade temporary CV.
            result = aConfigurationVersionMO_HandlerInterface
                    .createUpgradeTemporaryCV(myProductNumber, myProductRevision,
                            myTolerateErrors);

        } catch (Throwable anException) {
            Trace
                    .error(
                            getClass(),
                            "createSU_CV(ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface)",
                            "Throwable caught when trying to create an SU CV.",
                            anException);
            throw new SAXException(
                    new StringBuffer()
                            .append("Throwable caught when trying to create a System Upgrade CV.")
                            .append("Throwable: ").append(anException)
                            .toString());
        }

        // The cast assumes createUpgradeTemporaryCV returns the CV name as a String; result is
        // null only if that call itself returned null.
        return (String) result;
    }

    /**
     * Sets back class path, java heapsize and dynamic class path to the
     * original values.
     * 
     * @param anOriginalAdmClassPath
     *            ADM Class Path.
     * @param anOriginalJavaHeapSize
     *            The Java Heap Size in bytes.
     * @param anOriginalDYnamicClassPath
     *            The Dynamic Class Path.
     * @param aJvmMO_HandlerInterface
     *            The JVM Handler to use.
     * 
     * @throws SAXException
     *             Thrown if some error occured while trying to set original
     *             values.
     */
    private void restoreJvmClasspathAndJavaHeapSize(LoadModuleMoSU_Access[] anOriginalAdmClassPath, long anOriginalJavaHeapSize, Collection anOriginalDYnamicClassPath, JvmMO_HandlerInterface aJvmMO_HandlerInterface) throws SAXException {

        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "restoreJvmClasspathAndJavaHeapSize(LoadModuleMoSU_Access[] anOriginalAdmClassPath, long anOriginalJavaHeapSize, Collection anOriginalDYnamicClassPath, JvmMO_HandlerInterface aJvmMO_Handler)",
                            new StringBuffer()
                                    .append("anOriginalAdmClassPath: ")
                                    .append(anOriginalAdmClassPath)
                                    .append("\n\tanOriginalJavaHeapSize: ")
                                    .append(anOriginalJavaHeapSize)
                                    .append("\n\tanOriginalDynamicClassPath: ")
                                    .append(anOriginalDYnamicClassPath)
                                    .append("\n\taJvmMO_HandlerInterface: ")
                                    .append(aJvmMO_HandlerInterface).toString());
        }

        try {
            // Set loaded LMs back to what they were.
            aJvmMO_HandlerInterface.setClassPath((ManagedObject[]) anOriginalAdmClassPath);

            // Set java heapsize back to what it was.
            // Convert from bytes to kilobytes, except for the special values
            // -1 and -2.
            if (anOriginalJavaHeapSize != -1 && anOriginalJavaHeapSize != -2) {
                // The stored heap size is in bytes but setJavaHeapSize takes kilobytes, so it is
                // divided by 1024; for example 268435456 bytes becomes 262144. The values -1 and
                // -2 are passed through unchanged because they are markers, not sizes, and
                // dividing them would give 0.
                anOriginalJavaHeapSize = anOriginalJavaHeapSize / 1024;
            }
            // The cast to int is safe for kilobyte values up to about 2 TB; a byte count passed
            // here without the division above would overflow for heaps of 2 GB or more.
            aJvmMO_HandlerInterface.setJavaHeapSize(new Integer((int) anOriginalJavaHeapSize));

            // Set dyn class path deployments back to what it was.
            DynamicClassLoaderCentral.getInstance().setDynClassPath(myUpgradePackageMO, anOriginalDYnamicClassPath);

        } catch (Throwable anException) {
            Trace
                    .error(
                            getClass(),
                            "restoreJvmClasspathAndJavaHeapSize(LoadModuleMoSU_Access[] anOriginalAdmClassPath, long anOriginalJavaHeapSize, Collection anOriginalDYnamicClassPath, JvmMO_HandlerInterface aJvmMO_HandlerInterface)",
                            new StringBuffer()
                                    .append("Throwable caught, \n\tanOriginalAdmClassPath: ")
                                    .append(anOriginalAdmClassPath)
                                    .append("\n\tanOriginalJavaHeapSize: ")
                                    .append(anOriginalJavaHeapSize)
                                    .append("\n\taJvmMO_HandlerInterface: ")
                                    .append(aJvmMO_HandlerInterface).toString(),
                            anException);

            throw new SAXException(
                    new StringBuffer()
                            .append("Throwable caught when trying to restore JVM classpath and java heapsize.")
                            .append("Throwable: ").append(anException)
                            .toString());
        }
    }

    /**
     * Executes all triggers requested.
     * 
     * @throws SAXException
     *             thrown if some error occured handling triggers.
     */
    private void executeRequestedTriggers() throws SAXException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "executeRequestedTriggers( )");
        }

        // Triggers run in list order, and the first failing trigger stops the rest. With the
        // shorter constructors the list is empty and nothing runs.
        Iterator allTriggers = myTriggerList.iterator();
        TriggerData trigger = null;
        Object result = null;
        int triggerNr = 0;

        UpgradeDB_StorageUtil.logUpgradeDB(new StringBuffer()
                .append("Trigger List ...").append(myTriggerList.size())
                .toString());

        try {
            while (allTriggers.hasNext()) {
                trigger = (TriggerData) allTriggers.next();

                result = new TriggerOp(trigger.getSubSpec(), trigger
                        .getSupervisionTimeIntValue(), myUpgradePackageMO).doTriggerCentral();

                if (Trace.valid(getClass(), 22)) {
                    Trace
                            .debug(
                                    getClass(),
                                    22,
                                    "executeRequestedTriggers( )",
                                    new StringBuffer()
                                            .append("subSpec: ")
                                            .append(trigger.getSubSpec())
                                            .append(
                                                    "\n\tsupervisionTimeIntValue: ")
                                            .append(
                                                    trigger
                                                            .getSupervisionTimeIntValue())
                                            .append("\n\ttriggerResult : ")
                                            .append(result).toString());
                }

                // doTriggerCentral must return a Boolean. A null result or another type causes an
                // exception here, which the catch below turns into a SAXException.
                if (!(Boolean) result) {
                    Trace
                            .error(
                                    getClass(),
                                    "executeRequestedTriggers( )",
                                    new StringBuffer()
                                            .append("Execution of trigger failed (at execution of an Operation 'executeOp').")
                                            .append("\n\tsubSpec: ")
                                            .append(trigger.getSubSpec())
                                            .append(
                                                    "\n\tsupervisionTimeIntValue: ")
                                            .append(
                                                    trigger
                                                            .getSupervisionTimeIntValue())
                                            .toString());

                    throw new SAXException(
                            new StringBuffer()
                                    .append("Execution of trigger ")
                                    .append(trigger.getSubSpec())
                                    .append(
                                            " failed (at execution of a RebootNodeUpgrade step).")
                                    .toString());
                }
            }

        } catch (SAXException anException) {
            throw anException;
        } catch (Throwable anException) {
            Trace.error(getClass(), "executeRequestedTriggers( )",
                    "Throwable caught.", anException);

            // If the iterator itself fails before the first trigger is read, trigger is null and
            // this line throws a NullPointerException from inside the catch block.
            throw new SAXException(
                    new StringBuffer()
                            .append(
                                    "Throwable caught when trying to execute trigger ")
                            .append(trigger.getSubSpec()).append(
                                    " (at execution of a RebootNodeUpgrade step).")
                            .append("Throwable: ").append(anException)
                            .toString());
        }
    }

    /**
     * Suspends PM again if it was resumed at a stop.
     * 
     * @throws SAXException
     *             Thrown in case of any errors suspending PM. This will cause
     *             rollback.
     */
    private void executeTriggerSuspendPM() throws SAXException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "executeTriggerSuspendPM( )");
        }

        try {
            // The flag is removed before suspending PM, so a suspend failure followed by a retry
            // does not suspend PM a second time.
            if(  UpgradeDB_StorageUtil.isResumePM_AtStop()  ) {
                UpgradeDB_StorageUtil.removeResumePM_AtStop();
                // Suspend PM again.
                PmTriggerController tmpPmTriggerController = new PmTriggerController();
                tmpPmTriggerController.suspendPm(myUpgradePackageMO); 
            }

        } catch (Throwable anException) {
            Trace.error(getClass(), "executeTriggerSuspendPM( )",
                    "Throwable caught when checking if trigger SuspendPM shall be executed.",
                    anException);
            throw new SAXException(
                    new StringBuffer()
                            .append("Throwable caught when checking if trigger SuspendPM shall be executed.")
                            .append("Throwable: ").append(anException)
                            .toString());
        }
    }

    /**
     * Executes PM Resume Trigger
     * 
     * @throws SAXException
     *             Thrown in case of any errors resuming PM. This will cause
     *             rollback.
     */
    private void executeTriggerResumePM() throws SAXException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "executeTriggerResumePM( )");
        }

        try {
            if (UpgradeDB_StorageUtil.isSuspendPM()) {
                // Resume PM
                PmTriggerController tmpPmTriggerController = new PmTriggerController();
                tmpPmTriggerController.resumePm(myUpgradePackageMO);

                // Remember that PM was resumed at the stop.
                UpgradeDB_StorageUtil.saveResumePM_AtStop(
                        true);
            }

        } catch (Throwable anException) {
            Trace
                    .error(
                            getClass(),
                            "executeTriggerResumePM( )",
                            "Throwable caught when checking if trigger ResumePM shall be executed.",
                            anException);
            throw new SAXException(
                    new StringBuffer()
                            .append("Throwable caught when checking if trigger ResumePM shall be executed.")
                            .append("Throwable: ").append(anException)
                            .toString());
        }

    }

    /**
     * Sets backup data for the SU CV and sets it startable.
     * 
     * @param aCV_Name
     *            The name(id) of SU CV.
     * @param aConfigurationVersionMO_HandlerInterface
     *            Is the CV handler.
     * 
     * @throws SAXException
     *             Thrown if some error occured setting rollback data or
     *             setting the CV startable.
     */
    private void setStartableCV(String aCV_Name, ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface) throws SAXException {
        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "setStartableCV(String aCV_Name, ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface)",
                            new StringBuffer()
                                    .append("aCV_Name: ")
                                    .append(aCV_Name)
                                    .append(
                                            "\n\taConfigurationVersionMO_HandlerInterface: ")
                                    .append(
                                            aConfigurationVersionMO_HandlerInterface)
                                    .toString());
        }

        try {

            // The rollback data is set before the CV is made startable, so a startable SU CV
            // always has rollback data behind it.
            aConfigurationVersionMO_HandlerInterface
                    .setRollbackDataForUpgradeTemporaryCV();

            aConfigurationVersionMO_HandlerInterface
                    .setStartableCV(aCV_Name);

        } catch (Throwable anException) {
            Trace
                    .error(
                            getClass(),
                            "setStartableCV(String aCV_Name, ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface)",
                            "Throwable caught when trying to set the created System Upgrade CV as startable CV.",
                            anException);

            throw new SAXException(
                    new StringBuffer()
                            .append("Throwable caught when trying to set the created System Upgrade CV as startable CV.")
                            .append("Throwable: ").append(anException)
                            .toString());
        }
    }

}
