package se.elnolia.cello.upgradepackage.main;

import java.io.File;
import java.net.URL;
import java.util.Collection;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.LongAttribute;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.classloader.DynamicClassLoaderCentral;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.NotifyingUpgradePackagePropertyName;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ActiveOtherLMsHelper;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeSupervisionTimerHandler;
import se.elnolia.cello.upgradepackage.upgrade.WebserverLMsHelper;
import se.elnolia.cello.upgradepackage.upgrade.exception.UpgradeRejectedException;
import se.elnolia.cello.upgradepackage.util.datacontainer.CurrentStepNumberInSequence;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeStateInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.TotalNumberOfStepsInSequence;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

/**
 * Managed object for one upgrade package. It keeps the persistent attributes of an upgrade, such
 * as step counters, pre-upgrade state, heap size and control file checksums. It also keeps
 * in-memory flags so that install, upgrade, verify and shrink do not run at the same time on this
 * package.
 */
public class UpgradePackageMoImpl extends ManagedObjectBase implements
        UpgradePackageMoExtended, VerifyClientInterface,
        UpgradeClientInterface, InstallClientInterface,
        ConfigurationServiceClientInterface, PropertyChangeListener,
        UpgradePackageProductData, UpdateClientInterface,
        UpgradePackageAccess, CelloConfigurationServiceListenerInterface,
        ControllerClientInterface, ShrinkClientInterface, EventClientInterface {
    /**
     * The four executing flags are held only in memory and are not stored as attributes.
     * setShrinkIsExecuting reads all four together to decide whether a shrink may start.
     */
    private boolean installExecuting = false;

    private boolean upgradeExecuting = false;

    private boolean verifyExecuting = false;

    private boolean shrinkExecuting = false;

    /**
     * Set from outside through setUpgradeSupervisionTimerHandler. It stays null until that setter
     * is called.
     */
    private UpgradeSupervisionTimerHandler myUpgradeSupervisionTimerHandler = null;

    /**
     * Transaction handle for every attribute on this object. Each read or write first joins the
     * current coordinator through this handle, with read or write access.
     */
    private MoData data;


    private StringAttribute userLabel;

    private IntegerAttribute myTotalNumberOfStepsInSequence = null;

    private IntegerAttribute myCurrentStepNumberInSequence = null;

    private IntegerAttribute myPreUpgradeState = null;

    private LongAttribute myPreviousJavaHeapSize = null;

    private IntegerAttribute myPreUpgradeExecutedInPhase = null;

    /**
     * Checksum recorded as the original value for the upgrade control file. It is written through
     * setOriginalUcfChecksum inside the caller's transaction.
     */
    private StringAttribute myOrigUcfChecksum = null;

    /**
     * Checksum last recorded for the upgrade control file. It is kept apart from the original so
     * that both values can be read back and compared.
     */
    private StringAttribute myCurrentUcfChecksum = null;

    /**
     * Stores the total step count in its own transaction. Listeners are notified only after the
     * commit succeeds.
     */
    public void setTotalNumberOfStepsInSequence(
            TotalNumberOfStepsInSequence aTotalNumberOfStepsInSequence)
            throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setTotalNumberOfStepsInSequence(TotalNumberOfStepsInSequence aTotalNumberOfStepsInSequence)",
                    "aTotalNumberOfStepsInSequence: "
                            + aTotalNumberOfStepsInSequence);
        }

        Control myTransaction = null;
        Coordinator myTransactionCoordinator = null;

        // Any Throwable from create, join, set, commit or notification is traced and rolled back
        // here and is not rethrown. A caller therefore cannot tell success from failure through
        // the declared MoAccessException.
        try {
            myTransaction = (Transaction.create());
            myTransactionCoordinator = Transaction
                    .getCoordinator(myTransaction);
            // Write access must be joined before setValue so that the change belongs to this
            // transaction and is discarded on rollback.
            data.handleTransaction(myTransactionCoordinator,
                    MoData.WRITE_ACCESS);
            // Set attribute value
            myTotalNumberOfStepsInSequence.setValue(aTotalNumberOfStepsInSequence
                    .getValue());
            // AVC
            Transaction.commit(myTransaction);

            // Inform listeners of attribute change
            firePropertyChange(
                            NotifyingUpgradePackagePropertyName.TotalNumberofStepsInSequence,
                            aTotalNumberOfStepsInSequence);

        } catch (Throwable t) {
            // Tracing calls getValue on the argument, so a null argument throws again inside this
            // handler.
            Trace.error(
                    this.getClass(),
                    "setTotalNumberOfStepsInSequence(TotalNumberOfStepsInSequence aTotalNumberOfStepsInSequence)",
                    "aTotalNumberOfStepsInSequence: "
                            + aTotalNumberOfStepsInSequence
                            + "\n\tThrowable caught when trying to set attribute 'myTotalNumberOfStepsInSequence' to: "
                            + aTotalNumberOfStepsInSequence.getValue(), t);

            // If creating the transaction failed, myTransaction is still null when it reaches
            // rollback.
            Transaction.rollback(myTransaction);
        }
    }

    /**
     * Sets value of 'Current step number in sequence' attribute.
     */
    public void setCurrentStepNumberInSequence(
            CurrentStepNumberInSequence aCurrentStepNumberInSequence)
            throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setCurrentStepNumberInSequence(CurrentStepNumberInSequence aCurrentStepNumberInSequence)",
                    "aCurrentStepNumberInSequence: "
                            + aCurrentStepNumberInSequence);
        }

        Control myTransaction = null;
        Coordinator myTransactionCoordinator = null;

        // This level 22 trace is not guarded by Trace.valid. getValue on the argument runs before
        // the transaction starts, so a null argument reaches the catch with no transaction to roll
        // back.
        try {
            Trace
                    .debug(
                            this.getClass(),
                            22,
                            "setCurrentStepNumberInSequence(CurrentStepNumberInSequence aCurrentStepNumberInSequence)",
                            "CurrentStepNumberInSequence: "
                                    + aCurrentStepNumberInSequence.getValue());

            // Create the transaction
            myTransaction = Transaction.create();
            myTransactionCoordinator = Transaction
                    .getCoordinator(myTransaction);
            data.handleTransaction(myTransactionCoordinator,
                    MoData.WRITE_ACCESS);

            // Set attribute value
            myCurrentStepNumberInSequence.setValue(aCurrentStepNumberInSequence
                    .getValue());
            // Send AVC
            Transaction.commit(myTransaction);
            // Inform listeners of attribute change
            firePropertyChange(
                            NotifyingUpgradePackagePropertyName.CurrentStepNumberInSequence,
                            aCurrentStepNumberInSequence);

        } catch (Throwable t) {
            Trace.error(
                    this.getClass(),
                    "aCurrentStepNumberInSequence(CurrentStepNumberInSequence aCurrentStepNumberInSequence)",
                    "aTotalNumberOfStepsInSequence: "
                            + aCurrentStepNumberInSequence
                            + "\n\tThrowable caught when trying to set attribute 'myCurrentStepNumberInSequence' to: "
                            + aCurrentStepNumberInSequence.getValue(), t);

            // Failures are swallowed after rollback. The step number then keeps its previous value
            // and no listener is told.
            Transaction.rollback(myTransaction);
        }
    }

    /**
     * Sets value of 'myPreUpgradeState' attribute.
     */
    public void setPreUpgradeState(int aPreUpgradeState) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setPreUpgradeState(int aPreUpgradeState)",
                    "aPreUpgradeState: " + aPreUpgradeState);
        }

        Control myTransaction = null;
        Coordinator myTransactionCoordinator = null;

        try {
            // Create the transaction
            myTransaction = Transaction.create();
            myTransactionCoordinator = Transaction
                    .getCoordinator(myTransaction);
            data.handleTransaction(myTransactionCoordinator,
                    MoData.WRITE_ACCESS);
            // Set attribute value
            myPreUpgradeState.setValue(aPreUpgradeState);
            // Send AVC

            if (Trace.valid(this.getClass(), 22)) {
                Trace
                        .debug(
                                this.getClass(),
                                22,
                                "setPreUpgradeState(int aPreUpgradeState)",
                                "Sending AVC Event - preUpgradeState: "
                                        + PreUpgradeStateInformation
                                                .getPreUpgradeStateAsString(aPreUpgradeState));
            }
            // The commit is the last step. Any failure before it leaves the old state in place
            // through the rollback below.
            Transaction.commit(myTransaction);
        } catch (Throwable t) {
            Trace.error(this.getClass(),
                    "setPreUpgradeState(int aCurrentStepNumberInSequence)",
                    "aPreUpgradeState: " + aPreUpgradeState
                            + "\n\tThrowable caught when trying to set attribute 'myPreUpgradeState' to: "
                            + aPreUpgradeState, t);

            Transaction.rollback(myTransaction);
        }
    }

    /**
     * Sets value of 'myPreUpgradeState' attribute.
     */
    public void setPreUpgradeState(PreUpgradeStateInformation aPreUpgradeStateInformation) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setPreUpgradeState(PreUpgradeStateInformation aPreUpgradeStateInformation)",
                    "aPreUpgradeStateInformation: " + aPreUpgradeStateInformation);
        }

        Control myTransaction = null;
        Coordinator myTransactionCoordinator = null;

        try {
            // Create the transaction
            myTransaction = Transaction.create();
            myTransactionCoordinator = Transaction.getCoordinator(myTransaction);
            data.handleTransaction(myTransactionCoordinator,
                    MoData.WRITE_ACCESS);
            // Set attribute value
            myPreUpgradeState.setValue(aPreUpgradeStateInformation.getPreUpgradeState());
            // Send AVC
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22,
                        "setPreUpgradeState(PreUpgradeStateInformation aPreUpgradeStateInformation)",
                        "Sending AVC Event - preUpgradeState: "
                                + PreUpgradeStateInformation.getPreUpgradeStateAsString(aPreUpgradeStateInformation.getPreUpgradeState()));
            }
            Transaction.commit(myTransaction);

            // Inform listeners of attribute change
            firePropertyChange(
                            NotifyingUpgradePackagePropertyName.PreUpgradeStateInformation,
                            aPreUpgradeStateInformation);

        } catch (Throwable t) {
            // The error text calls getPreUpgradeState on the argument again, so a null argument
            // throws inside the catch before rollback is reached.
            Trace.error(
                    this.getClass(),
                    "setPreUpgradeState(PreUpgradeStateInformation aPreUpgradeStateInformation)",
                    "aPreUpgradeStateInformation: "
                            + aPreUpgradeStateInformation
                            + "\n\tThrowable caught when trying to set attribute 'myPreUpgradeState' to: "
                            + PreUpgradeStateInformation.getPreUpgradeStateAsString(aPreUpgradeStateInformation.getPreUpgradeState())
                            , t);

            Transaction.rollback(myTransaction);
        }
    }

    /**
     * Sets value of 'myPreUpgradeExecutedInPhase' attribute.
     */
    public void setPreUpgradeExecutingPhase(int aPreUpgradeExecutingPhase) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setPreUpgradeExecutingPhase(int aPreUpgradeExecutingPhase)",
                    "aPreUpgradeExecutingPhase: " + aPreUpgradeExecutingPhase);
        }

        Control myTransaction = null;
        Coordinator myTransactionCoordinator = null;

        try {
            // Create the transaction
            myTransaction = Transaction.create();
            myTransactionCoordinator = Transaction
                    .getCoordinator(myTransaction);
            data.handleTransaction(myTransactionCoordinator,
                    MoData.WRITE_ACCESS);
            // Set attribute value
            myPreUpgradeExecutedInPhase.setValue(aPreUpgradeExecutingPhase);
            // Send AVC
            Transaction.commit(myTransaction);
        } catch (Throwable t) {
            Trace
                    .error(
                            this.getClass(),
                            "setPreUpgradeExecutingPhase(int aPreUpgradeExecutingPhase)",
                            "aPreUpgradeExecutingPhase: "
                                    + aPreUpgradeExecutingPhase
                                    + "\n\tThrowable caught when trying to set attribute 'aPreUpgradeExecutingPhase' to: "
                                    + aPreUpgradeExecutingPhase, t);

            // Failures end here. The phase attribute then keeps its previous value and nothing is
            // thrown to the caller.
            Transaction.rollback(myTransaction);
        }
    }

    /**
     * Sets value of 'myPreviousJavaHeapSize' attribute.
     */
    public void setPreviousJavaHeapSize(long aPreviousJavaHeapSize) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setPreviousJavaHeapSize(long aPreviousJavaHeapSize)",
                    "aPreviousJavaHeapSize: " + aPreviousJavaHeapSize);
        }

        Control myTransaction = null;
        Coordinator myTransactionCoordinator = null;

        try {
            // Create the transaction
            myTransaction = Transaction.create();
            myTransactionCoordinator = Transaction
                    .getCoordinator(myTransaction);
            data.handleTransaction(myTransactionCoordinator,
                    MoData.WRITE_ACCESS);
            // Set attribute value
            myPreviousJavaHeapSize.setValue(aPreviousJavaHeapSize);
            // Send AVC
            Transaction.commit(myTransaction);
            // This trace is not guarded by Trace.valid and runs on every successful call.
            Trace.debug(this.getClass(), 22,
                    "setPreviousJavaHeapSize(long aPreviousJavaHeapSize)",
                    "aPreviousJavaHeapSize: " + aPreviousJavaHeapSize);
        } catch (Throwable t) {
            Trace
                    .error(
                            this.getClass(),
                            "setPreviousJavaHeapSize(int aCurrentStepNumberInSequence)",
                            "aPreviousJavaHeapSize: "
                                    + aPreviousJavaHeapSize
                                    + "\n\tThrowable caught when trying to set attribute 'myPreviousJavaHeapSize' to: "
                                    + aPreviousJavaHeapSize, t);

            Transaction.rollback(myTransaction);
        }
    }

    /**
     * Delegates to setUpgradeExecuting and returns its result, which says whether the upgrade flag
     * could be taken.
     */
    public boolean setUpgradeIsExecuting() {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setUpgradeIsExecuting( )");
        }
        return setUpgradeExecuting();
    }

    /**
     * Claims the shrink flag only if no install, upgrade, verify or shrink is running. It returns
     * true on success and false if anything is busy, including a shrink that is already running,
     * so a second claim fails. For example, with verifyExecuting true the result is false and no
     * flag changes.
     */
    public boolean setShrinkIsExecuting() {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setShrinkIsExecuting( )");
        }
        if (!upgradeExecuting && !installExecuting && !verifyExecuting
                && !shrinkExecuting) {
            this.shrinkExecuting = true;
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22,
                        "setShrinkIsExecuting ( )",
                        "Setting of flag 'shrinkExecuting' SUCCEEDED");
            }
            // Returns the flag just set, so the result is always true on this path.
            return this.shrinkExecuting;
        }
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22,
                    "setShrinkIsExecuting ( )",
                    "Setting of flag 'shrinkExecuting' FAILED\n\tinstallExecuting: "
                            + installExecuting + "\n\tupgradeExecuting: "
                            + upgradeExecuting + "\n\tverifyExecuting: "
                            + verifyExecuting + "\n\tshrinkExecuting: "
                            + shrinkExecuting);
        }

        return false;
    }

    /**
     * Delegates to setUpgradeNotExecuting. The counterpart of setUpgradeIsExecuting.
     */
    public void setUpgradeIsNotExecuting() {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setUpgradeIsNotExecuting( )");
        }
        setUpgradeNotExecuting();
    }

    /**
     * Clears the shrink flag with no check. It is meant to follow a successful
     * setShrinkIsExecuting; calling it at other times still clears the flag.
     */
    public void setShrinkIsNotExecuting() {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setShrinkIsNotExecuting( )");
        }
        this.shrinkExecuting = false;
    }


    /**
     * Sets the Upgrade Supervision Timer Handler for this mo.
     *
     * @param anUpgradeSupervisionTimerHandler
     */
    public void setUpgradeSupervisionTimerHandler(
            UpgradeSupervisionTimerHandler anUpgradeSupervisionTimerHandler) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setUpgradeSupervisionTimerHandler ( UpgradeSupervisionTimerHandler anUpgradeSupervisionTimerHandler )",
                    "anUpgradeSupervisionTimerHandler: "
                            + anUpgradeSupervisionTimerHandler);
        }

        this.myUpgradeSupervisionTimerHandler = anUpgradeSupervisionTimerHandler;
    }

    /**
     * Sets an user defined label attached to this MO.
     *
     * @param value
     * @param c
     *            , Coordinator
     */
    public void setUserLabel(String value, Coordinator c)
            throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setUserLabel ( String value, Coordinator c )",
                    "value: " + value + "\n\tc: " + c);
        }

        // Check parameters
        MoAttributeValidator.checkStringWithLength(value, "userLabel",
                "UpgradePackage", 128, 0);
        // Set 'userLabel' attribute value
        data.handleTransaction(c, MoData.WRITE_ACCESS);
        userLabel.setValue(value);
    }

    /**
     * Reads the other load modules listed in the upgrade control file and
     * traces them.
     *
     * @param aContext --
     *            The current context of this transaction.
     * @return 1 if the lms were read correctly, otherwise 0.
     * @throws MoAccessException , Standard managed object access exception.
     */
    public int getLmsForRepertoire(Coordinator aContext)
            throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getLmsForRepertoire(Coordinator aContext)");
        }
        try {
            // The control file path is looked up with a null coordinator, so the lookup does not
            // take part in aContext.
            Collection theOtherLMs = (new ActiveOtherLMsHelper()).getOtherLMs(
                    this, new File(getUpgradeControlFilePath(null)));
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22,
                        "getLmsForRepertoire(Coordinator aContext)",
                        "theOtherLMs: " + theOtherLMs);
            }
        } catch (Throwable e) {
            Trace.error(this.getClass(),
                    "getLmsForRepertoire(Coordinator aContext)",
                    "Throwable caught.", e);
            // Every failure is folded into the return value 0 after tracing. Callers must check
            // the value rather than expect an exception.
            return 0;
        }
        return 1;
    }

    /**
     * Resolves the web server load modules to file paths and hands them to the web server handler.
     * The coordinator is not used, and the method returns 1 only on success.
     */
    public int getWebserverLMs(Coordinator c) throws MoAccessException {

        try {
            Collection theWebserverLMs = (new WebserverLMsHelper())
                    .getWebserverLMs(this);

            Collection webServerPaths = ServiceFinder.getLoadModuleMO_HandlerInterface()
                    .getFilePathsForLoadModules(theWebserverLMs);
            ServiceFinder.getWebServerMO_HandlerInterface()
                    .setWebServerPaths(webServerPaths);
        } catch (MoAccessException moaexc) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace
                        .debug(
                                this.getClass(),
                                22,
                                "updateWebServerPaths( )",
                                "MoAccessException caught during execution of the received trigger type."
                                        + "\n\tMoAccessException message: "
                                        + moaexc.getMessage()
                                        + "\n\tMoAccessException: "
                                        + moaexc.toString());
            }
            // The new exception carries the message and text of the original but not the original
            // as its cause.
            throw new UpgradeRejectedException(
                    "MoAccessException caught during execution of the received trigger type."
                            + "\n\tMoAccessException message: "
                            + moaexc.getMessage() + "\n\tMoAccessException: "
                            + moaexc.toString());
        } catch (Throwable thr) {
            // Any other Throwable is traced at error level and also rejects the upgrade. So
            // neither branch returns normally on failure.
            Trace.error(this.getClass(), "updateWebServerPaths( )",
                    "Throwable caught during execution of the received trigger type."
                            + "\n\tThrowable message: " + thr.getMessage()
                            + "\n\tThrowable: " + thr.toString(), thr);
            throw new UpgradeRejectedException(
                    "Throwable caught during execution of the received trigger type."
                            + "\n\tThrowable message: " + thr.getMessage()
                            + "\n\tThrowable: " + thr.toString());
        }

        return 1;
    }

    /**
     * Displays the current URL search path for the SU Class Loader.
     *
     * @param aCoordinator
     *            , transaction data
     * @return boolean Always true.
     * @throws MoAccessException
     */
    public boolean getURLs(Coordinator aCoordinator)
            throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getURLs(Coordinator aCoordinator)");
        }

        // Handles a particular type of transaction.
        data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

        // Get all the URLs for the SU CLass Loader
        URL[] theURLs = DynamicClassLoaderCentral.getInstance().getURLs();

        StringBuffer theURLsAsString = new StringBuffer();
        // The URLs are appended with no separator between them, so they run together in the trace
        // output.
        for (int i = 0; i < theURLs.length; i++) {
            theURLsAsString.append(theURLs[i].toString());
        }
        if (Trace.valid(this.getClass(), 22)) {
            Trace
                    .debug(
                            this.getClass(),
                            22,
                            "getURLs(Coordinator aCoordinator)",
                            "The current URL search path for SU CLass Loader: \n\n"
                                    + theURLsAsString);
        }

        // Always true. The listing appears only in the trace, and only when level 22 is on,
        // although it is built on every call.
        return true;
    }

    /**
     * Displays the packages defined by the SU CLass Loader.
     *
     * @param aCoordinator
     *            , transaction data
     * @return boolean Always true.
     * @throws MoAccessException
     */
    public boolean getPackages(Coordinator aCoordinator)
            throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getPackages(Coordinator aCoordinator)");
        }

        // Handles a particular type of transaction.
        data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

        // Get all packages defined by the SU CLass Loader
        Package[] thePackages = DynamicClassLoaderCentral.getInstance().getPackages();

        StringBuffer thePackagesAsString = new StringBuffer();
        // The column headed Number is filled from getSpecificationTitle and Revision from
        // getSpecificationVersion. Either can print as null when the package manifest does not
        // define it.
        thePackagesAsString.append("Number\tRevision\tPackage name\n\n");
        for (int i = 0; i < thePackages.length; i++) {
            thePackagesAsString.append(thePackages[i].getSpecificationTitle()
                    + "\t" + thePackages[i].getSpecificationVersion()
                    + "\t" + thePackages[i].getName() + "\n");
        }
        if (Trace.valid(this.getClass(), 22)) {
            Trace
                    .debug(
                            this.getClass(),
                            22,
                            "getPackages(Coordinator aCoordinator)",
                            "All packages defined by the SU CLass Loader: \n\n"
                                    + thePackagesAsString);
        }

        return true;
    }

    /**
     * Gets 'myOrigUcfChecksum' from attribute.
     *
     * @param aCoordinator,
     *            transaction data
     * @return String Checksum
     */
    public String getOrigUcfChecksum(Coordinator aCoordinator)
            throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getOrigUcfCkecksum()");
        }
        // Read access is joined before the value is read with the same coordinator.
        data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
        return myOrigUcfChecksum.getValue(aCoordinator);
    }

    /**
     * Gets 'myCurrentUcfChecksum' from attribute.
     *
     * @param aCoordinator,
     *            transaction data
     * @return String Checksum
     */
    public String getUcfChecksum(Coordinator aCoordinator)
            throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getUcfChecksum ()");
        }
        data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
        return myCurrentUcfChecksum.getValue(aCoordinator);
    }

    /**
     * Gets 'myCurrentUcfChecksum' from getUcfChecksum
     *
     * @param aCoordinator,
     *            transaction data
     * @return String Checksum
     */
    public String getcurrentUcfChecksum(Coordinator aCoordinator)
            throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getcurrentUcfChecksum ()");
        }
        // Returns the same value as getUcfChecksum. It adds only its own trace line.
        return getUcfChecksum(aCoordinator);
    }

    /**
     * Sets the original checksum for ucf file.
     *
     * @param aChecksum -
     *          The current checksum.
     * @param aCoordinator -
     *          Context for this transaction
     */
    public void setOriginalUcfChecksum(String aChecksum,
            Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setOriginalUcfChecksum(String aChecksum, Coordinator aCoordinator)",
                    "aChecksum: " + aChecksum + "\n\taCoordinator: "
                            + SuLib.toString(aCoordinator));
        }

        // Writes within the caller's transaction without committing. The original checksum
        // persists only if the caller commits.
        data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
        myOrigUcfChecksum.setValue(aChecksum);
    }

    /**
     * Sets the checksum for ucf file.
     *
     * @param aChecksum -
     *          The current checksum.
     * @param aCoordinator -
     *          Context for this transaction
     */
    public void setCurrentUcfChecksum(String aChecksum,
            Coordinator aCoordinator) throws MoAccessException {
        // When level 20 tracing is on, the old checksum is read through getUcfChecksum, which
        // joins read access on the same coordinator before write access is joined below. That read
        // can also throw MoAccessException before anything is written.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setCurrentUcfChecksum (String aChecksum, Coordinator aCoordinator)",
                    "aChecksum: " + aChecksum + "\n\tmyCurrentUcfChecksum: "
                            + getUcfChecksum(aCoordinator)
                            + "\n\taCoordinator: "
                            + SuLib.toString(aCoordinator));
        }

        data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
        // Overwrites the current checksum only. The original checksum is unchanged, so the two can
        // differ after this call.
        myCurrentUcfChecksum.setValue(aChecksum);
    }

}
