/*
 * Installs the load modules that one piu type needs. It serves two entry points: a stand-alone
 * request, answered through UpgradeCoordinator, and a step of an ongoing upgrade, which throws its
 * failures to the caller. Both entry points compute the modules to install from the repertoires
 * that reference the piu type and hand them to InstallCoordinator. For a delta UP the work is
 * split across the delta UP and the UPs it is based on. The upgrade-time path runs under a
 * supervision Timer whose callback, timerAction, cancels the install and reports a rejection; the
 * fields myPiuTypeMo and mySupervisionTimerExpired carry state between that path and the callback.
 * Failures in the stand-alone path become numbered progress events through the
 * installRequestRejected overloads.
 */
package se.elnolia.cello.upgradepackage.install;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.Timer;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.TimerEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.TimerListener;
import se.elnolia.cello.su.froproxy.swinstall.PiuTypeInstallSupervisionTimerInterface;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.repertoire.RepertoiresProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;
import se.elnolia.cello.upgradepackage.install.event.ForcedInstallLoadModulesForPiuTypeRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallConfirmedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallLoadModulesForPiuTypeAtUpgradeRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallRejectedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallRejectedReasonEvent;
import se.elnolia.cello.upgradepackage.install.event.LMsForPiuTypeInstallStateInformationEvent;
import se.elnolia.cello.upgradepackage.install.event.PiuTypeInstallRequestEvent;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.GetFileException;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.CalculationOfLMsToBeInstalled;
import se.elnolia.cello.upgradepackage.util.datacontainer.UCF_ControlResultContainer;
import se.elnolia.cello.upgradepackage.util.enumer.LoadModuleInstalledState;
import se.elnolia.cello.upgradepackage.util.enumer.LoadModuleState;
import se.elnolia.cello.upgradepackage.util.hwsensitive.FromStateSupportInformation;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapter;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.PiuTypeNotReferencedException;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.RepertoireMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.swallocation.SwAllocationMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.ChecksumHandler;
import se.elnolia.cello.upgradepackage.verify.FailedUCFChecksumErrorInformation;

/**
 * Class description:<br>
 * <br>
 * <br>
 * This class instances SU action piuTypeInstallLMs. It encapsulates the functionality that is needed to be implemented when a request is received
 * to install a load modules for a specific piu type.
 */
public class PiuTypeInstallLMs extends InstallBaseHandler implements TimerListener {

    // ------------------- Class members declaration ---------------------

    private Timer myPiuTypeMoInstallSupervisionOfInstallAtUpgrade = null;

    /**
     * The piu type MO being installed at upgrade. It is set only when there is something to
     * install, read by timerAction and by trace output in startTimer and stopTimer, and cleared in
     * the finally block of installLMsForPiuTypeAtUpgradeRequest.
     */
    private PiuTypeMoSU_Access myPiuTypeMo = null;
    /**
     * Set by timerAction when the supervision timer fires. installLMsForPiuTypeAtUpgradeRequest
     * checks it after installing so it can skip its own confirmation, because the callback has
     * already published a rejection result. It is reset to false on exit so the next request
     * starts without a stale timeout.
     */
    private boolean mySupervisionTimerExpired = false;

    /**
     * Handles a request to install the load modules of a piu type.
     */
    public void handleInstallLMsForPiuTypeRequest(PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean aForcedInstall) throws InstallException,
                    ActionNotAllowedException {
        // Stand-alone piu type install. The success path and every caught failure end with
        // installResponse carrying either InstallConfirmedEvent or InstallRejectedEvent, so
        // results reach UpgradeCoordinator rather than being thrown. The argument string is only
        // built when trace level 20 is enabled.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                            "handleInstallLMsForPiuTypeRequest(PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean aForcedInstall)",
                            "aPiuTypeInstallRequestEvent: " + aPiuTypeInstallRequestEvent + "\n\taForcedInstall: " + aForcedInstall);
        }

        try {
            // Must come first. It refuses requests that name an UP other than the currently active
            // one, or whose UCF checksums do not match, before any progress is published or any
            // work is done.
            verifyAllowedToInvokeThisAction(aPiuTypeInstallRequestEvent);

            // Publishes a CalculationOfLMsToBeInstalled progress event before the calculation, so
            // listeners see that phase begin.
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,
                            new CalculationOfLMsToBeInstalled(this));
            // Passing false for anIsUpgradeOngoing makes the set come from the current UP of the
            // configuration version, not from an UP MO carried by the event. The result is in the
            // form returned by getProductNumberAndRevisionsForLoadModules.
            Collection theLoadModulesNeededToBeInstalled = getLoadModulesNeededToBeInstalled(aPiuTypeInstallRequestEvent, aForcedInstall, false);

            // A delta UP may not carry every needed load module itself, so the delta path also
            // pulls modules from the UPs it is based on. Passing true makes that path send the
            // progress total and progress info itself.
            if (aPiuTypeInstallRequestEvent.actualTypeOfUP.isDelta()) {
                installLMsForPiuTypeRequestWhenDeltaUP(theLoadModulesNeededToBeInstalled, aPiuTypeInstallRequestEvent, true);
            } else {
                // For a full UP the progress total is sent even when the collection is empty, so
                // listeners always get a total before the confirmation below.
                sendProgressTotal(aPiuTypeInstallRequestEvent.upgradePackageDocumentNumber,
                                aPiuTypeInstallRequestEvent.upgradePackageDocumentRevision, new File(aPiuTypeInstallRequestEvent.upgradePackageUCF_Path),
                                theLoadModulesNeededToBeInstalled, new HashSet());

                // Product data for a full UP carries number, revision, product name and production
                // date from the event. The delta path builds it from number and revision only.
                ProductDataContainer theUP_ProductData = new ProductDataContainer(aPiuTypeInstallRequestEvent.upgradePackageDocumentNumber,
                                aPiuTypeInstallRequestEvent.upgradePackageDocumentRevision, aPiuTypeInstallRequestEvent.upgradePackageProductName,
                                aPiuTypeInstallRequestEvent.upgradePackageProductionDate, "NotKnown", "NotKnown");

                // Skips InstallCoordinator altogether when nothing is missing; the request still
                // ends with the Installed state and a confirmation. The counter argument is fixed
                // at 1 because a full UP is the only source of modules.
                if (!theLoadModulesNeededToBeInstalled.isEmpty()) {
                    installLoadModules(theUP_ProductData, new File(aPiuTypeInstallRequestEvent.upgradePackageUCF_Path), theLoadModulesNeededToBeInstalled,
                                    aPiuTypeInstallRequestEvent.ftpServerInformation, 1, aForcedInstall, true);
                }
            }

            // Reached only when nothing above threw. It publishes the Installed state for the piu
            // type MO carried by the event.
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.LMsForPiuTypeInstallState,
                            new LMsForPiuTypeInstallStateInformationEvent(this, aPiuTypeInstallRequestEvent.piuTypeMoSU_Access,
                                            LoadModuleInstalledState.Installed));

            // Progress code 871 goes out before the confirmed response. The rejection handlers
            // below keep the same order: progress event first, then response.
            UpgradeCoordinator.instance().installProgressInformation(new ActionEvent(this, 871, "--"));
            UpgradeCoordinator.instance().installResponse(new InstallConfirmedEvent(this));
        } catch (InstallRejectedFTP_ServerNotAccessibleException e) {
            installRequestRejected(e);
        } catch (InstallRejectedGetLoadModuleFileException e) {
            installRequestRejected(e);
        } catch (InstallRejectedInsufficientDiskSpaceException e) {
            installRequestRejected(e);
        } catch (InstallRejectedPiuTypeNotReferencedException e) {
            installRequestRejected(e);
        } catch (InstallOfLoadModulesRejectedException e) {
            installRequestRejected(e);
        } catch (InstallException e) {
            installRequestRejected(e);
        } catch (ActionNotAllowedException e) {
            installRequestRejected(e);
        } catch (Throwable t) {
            // Any other failure is traced with the arguments and also answered through the
            // Throwable overload, so it ends as a rejection response instead of propagating.
            Trace.error(this.getClass(), "handleInstallLMsForPiuTypeRequest(PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean aForcedInstall)",
                            "Throwable caught.\n\taPiuTypeInstallRequestEvent: " + aPiuTypeInstallRequestEvent + "\n\taForcedInstall: " + aForcedInstall + t);

            installRequestRejected(t);
        }
    }

    /**
     * Upgrade-time variant of the install. Unlike handleInstallLMsForPiuTypeRequest it performs no
     * active-UP or checksum check, reports success through ProgressInformationHandler instead of
     * UpgradeCoordinator, and throws failures to the caller. The supervision timer and the two
     * fields shared with timerAction are torn down in the finally block on every exit, whether the
     * install succeeds, fails or times out.
     */
    public void installLMsForPiuTypeAtUpgradeRequest(InstallLoadModulesForPiuTypeAtUpgradeRequestEvent anInstallLoadModulesForPiuTypeAtUpgradeRequestEvent,
                    boolean aForcedInstall) throws InstallException, ActionNotAllowedException, UpgradePackageException {
        
        if (Trace.valid(this.getClass(), 20)) {
            Trace
                            .debug(
                                            this.getClass(),
                                            20,
                                            "installLMsForPiuTypeAtUpgradeRequest(InstallLoadModulesForPiuTypeAtUpgradeRequestEvent anInstallLoadModulesForPiuTypeAtUpgradeRequestEvent, boolean aForcedInstall)",
                                            "aInstallLoadModulesForPiuTypeAtUpgradeRequestEvent: " + anInstallLoadModulesForPiuTypeAtUpgradeRequestEvent
                                                            + "\n\taForcedInstall: " + aForcedInstall);
        }

        try {
            // Passing true selects the upgrade branch. That branch takes the UP MO from the event
            // and, depending on the upgrade DB storage, reads either the MOs or the UCF.
            Collection theLoadModulesNeededToBeInstalled = getLoadModulesNeededToBeInstalled(anInstallLoadModulesForPiuTypeAtUpgradeRequestEvent,
                            aForcedInstall, true);

            if (Trace.valid(this.getClass(), 40)) {
                Trace
                                .debug(
                                                this.getClass(),
                                                40,
                                                "installLMsForPiuTypeAtUpgradeRequest(InstallLoadModulesForPiuTypeAtUpgradeRequestEvent anInstallLoadModulesForPiuTypeAtUpgradeRequestEvent, boolean aForcedInstall)",
                                                "No of LMs that needs to be installed: " + theLoadModulesNeededToBeInstalled.size());
            }

            // The timer is started only when there is work. With an empty collection no timeout
            // can fire, and stopTimer later finds a null timer and does nothing.
            if (!theLoadModulesNeededToBeInstalled.isEmpty()) {
                // Assigned before startTimer so that its trace line and any later timerAction can
                // name the piu type MO.
                myPiuTypeMo = anInstallLoadModulesForPiuTypeAtUpgradeRequestEvent.piuTypeMoSU_Access;

                startTimer();
            }

            // Same split as in the stand-alone path, but false is passed as the progress flag,
            // both to the delta path and to installLoadModules below.
            if (anInstallLoadModulesForPiuTypeAtUpgradeRequestEvent.actualTypeOfUP.isDelta()) {
                installLMsForPiuTypeRequestWhenDeltaUP(theLoadModulesNeededToBeInstalled, anInstallLoadModulesForPiuTypeAtUpgradeRequestEvent, false);
            } else {
                ProductDataContainer theUP_ProductData = new ProductDataContainer(
                                anInstallLoadModulesForPiuTypeAtUpgradeRequestEvent.upgradePackageDocumentNumber,
                                anInstallLoadModulesForPiuTypeAtUpgradeRequestEvent.upgradePackageDocumentRevision,
                                anInstallLoadModulesForPiuTypeAtUpgradeRequestEvent.upgradePackageProductName,
                                anInstallLoadModulesForPiuTypeAtUpgradeRequestEvent.upgradePackageProductionDate, "NotKnown", "NotKnown");

                // Counter 1 and progress flag false. The forced flag here comes from the argument,
                // whereas the delta path derives it from the event's class.
                if (!theLoadModulesNeededToBeInstalled.isEmpty()) {
                    installLoadModules(theUP_ProductData, new File(anInstallLoadModulesForPiuTypeAtUpgradeRequestEvent.upgradePackageUCF_Path),
                                    theLoadModulesNeededToBeInstalled, anInstallLoadModulesForPiuTypeAtUpgradeRequestEvent.ftpServerInformation, 1,
                                    aForcedInstall, false);
                }
            }

            // If the timer fired while the install was running, timerAction has already published
            // an InstallResult with a rejected reason. Sending a confirmation as well would give
            // two results for one request, so in that case success is only traced.
            if (!mySupervisionTimerExpired) {
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.LMsForPiuTypeInstallState,
                                new LMsForPiuTypeInstallStateInformationEvent(this, anInstallLoadModulesForPiuTypeAtUpgradeRequestEvent.piuTypeMoSU_Access,
                                                LoadModuleInstalledState.Installed));
                // The result goes through ProgressInformationHandler as an InstallResult property,
                // the same channel timerAction uses for its rejection.
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.InstallResult, new InstallConfirmedEvent(this));
            } else {
                if (Trace.valid(this.getClass(), 40)) {
                    Trace.debug(this.getClass(), 40,
                                    "installLMsForPiuTypeAtUpgradeRequest(InstallLoadModulesForPiuTypeAtUpgradeRequestEvent anInstallLoadModulesForPiuTypeAtUpgradeRequestEvent, boolean aForcedInstall)",
                                    "The installation of load module files has been successfully executed but after that timeout occured "
                                                    + "on the overall supervision timer i.e. no response is sent from here since a timeout reason already have been given.");
                }
            }
        } catch (InstallRejectedFTP_ServerNotAccessibleException e) {
            // The known install exceptions pass through unchanged so the upgrade caller can tell
            // them apart; the timer is still stopped by the finally block.
            throw e;
        } catch (InstallRejectedGetLoadModuleFileException e) {
            throw e;
        } catch (InstallRejectedInsufficientDiskSpaceException e) {
            throw e;
        } catch (InstallRejectedPiuTypeNotReferencedException e) {
            throw e;
        } catch (InstallOfLoadModulesRejectedException e) {
            throw e;
        } catch (InstallException e) {
            throw e;
        } catch (Throwable t) {
            // Anything else is traced and rethrown as an InstallException whose message is
            // t.toString().
            Trace
                            .error(
                                            this.getClass(),
                                            "installLMsForPiuTypeAtUpgradeRequest(InstallLoadModulesForPiuTypeAtUpgradeRequestEvent anInstallLoadModulesForPiuTypeAtUpgradeRequestEvent, boolean aForcedInstall)",
                                            "Throwable caught.\n\taInstallLoadModulesForPiuTypeAtUpgradeRequestEvent: " + anInstallLoadModulesForPiuTypeAtUpgradeRequestEvent + "\n\taForcedInstall: "
                                                            + aForcedInstall + t);

            throw new InstallException(t.toString());
        } finally {
            // Runs on every exit. stopTimer detaches this listener before stopping the timer, and
            // the fields are reset afterwards so a later request does not see a stale piu type or
            // timeout flag.
            stopTimer();

            myPiuTypeMo = null;
            mySupervisionTimerExpired = false;
        }
    }

    /**
     * TimerListener callback for the supervision timer started in startTimer. It marks the timeout
     * and tries to cancel the ongoing load module install. Whether or not the cancel succeeds, it
     * publishes an LMsForPiuTypeInstallState event and an InstallResult carrying
     * InstallRejectedReasonEvent with code 851.
     */
    public void timerAction(TimerEvent aTimerEvent) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "timerAction(TimerEvent aTimerEvent)");
        }

        try {
            // Set before the cancel attempt, so the flag holds even when
            // cancelInstallOfLoadModules throws.
            mySupervisionTimerExpired = true;
            // A fresh InstallCoordinator is created for the cancel, just as installLoadModules
            // creates its own on each call; this class keeps no coordinator instance.
            InstallCoordinator theInstallCoordinator = new InstallCoordinator();
            theInstallCoordinator.cancelInstallOfLoadModules(false);
        } catch (CancelInstallRequestException e) {
            // A failed cancel is only logged; the finally block still reports the timeout.
            Trace.log1(this.getClass(), "timerAction(TimerEvent aTimerEvent)",
                            "At installation of load module files for a specific piu type the supervision timer expired.\n"
                                            + "\tAn attempt was made to cancel the ongoing installation but that failed\n" + "\tPiuType Mo: " + myPiuTypeMo
                                            + "Reason (exception info), Ignored: " + e);
        } finally {
            if (Trace.valid(this.getClass(), 40)) {
                Trace.debug(this.getClass(), 40, "timerAction(TimerEvent aTimerEvent)", "Starting to send progress info about supervision timeout");
            }

            // Uses myPiuTypeMo, which installLMsForPiuTypeAtUpgradeRequest set before starting the
            // timer.
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.LMsForPiuTypeInstallState,
                            new LMsForPiuTypeInstallStateInformationEvent(this, myPiuTypeMo, LoadModuleInstalledState.Installed));

            // The timer value is looked up again from the service, so the message shows the
            // configured supervision time in milliseconds.
            final PiuTypeInstallSupervisionTimerInterface thePiuTypeInstallSupervisionTimerInterface = (PiuTypeInstallSupervisionTimerInterface) ServiceLocatorFacade
                            .getRepository().getService(PiuTypeInstallSupervisionTimerInterface.class);

            // The rejection carries code 851 and a message naming the timer value and the piu type
            // MO. installLMsForPiuTypeAtUpgradeRequest later sees mySupervisionTimerExpired and
            // sends no result of its own.
            ProgressInformationHandler.instance().firePropertyChange(
                            NotifyingSystemUpgradePropertyName.InstallResult,
                            new InstallRejectedReasonEvent(this, 851,
                                            "At installation of load module files for a specific piu type the "
                                                            + "overall supervision timer expired ("
                                                            + thePiuTypeInstallSupervisionTimerInterface.getSupervisionTimerValue() + " ms)."
                                                            + "\n\tAn attempt was made to cancel the ongoing installation" + "\n\tPiuType Mo: "
                                                            + myPiuTypeMo));
            if (Trace.valid(this.getClass(), 40)) {
                Trace.debug(this.getClass(), 40, "timerAction(TimerEvent aTimerEvent)", "Progress info about supervision timeout have been sent");
            }
        }
    }

    /**
     * Builds a new Timer from the supervision value supplied by
     * PiuTypeInstallSupervisionTimerInterface, registers this object as a listener and starts it.
     * A timer already held in the field is replaced without being stopped, so each start must be
     * paired with stopTimer, as installLMsForPiuTypeAtUpgradeRequest does in its finally block.
     */
    private void startTimer() {
        PiuTypeInstallSupervisionTimerInterface thePiuTypeInstallSupervisionTimerInterface = (PiuTypeInstallSupervisionTimerInterface) ServiceLocatorFacade
                        .getRepository().getService(PiuTypeInstallSupervisionTimerInterface.class);

        if (Trace.valid(this.getClass(), 40)) {
            Trace.debug(this.getClass(), 40, "startTimer()",
                            "Starts a supervision timer at installation of a Piu Type.\n" + "\tThe time out value is: "
                                            + thePiuTypeInstallSupervisionTimerInterface.getSupervisionTimerValue() + " ms." + "\n\tThe Piu Type to be installed is: "
                                            + myPiuTypeMo);
        }

        myPiuTypeMoInstallSupervisionOfInstallAtUpgrade = new Timer(thePiuTypeInstallSupervisionTimerInterface.getSupervisionTimerValue());
        // The listener is added before startTimer so that an expiry right after starting still
        // reaches timerAction.
        myPiuTypeMoInstallSupervisionOfInstallAtUpgrade.addListener(this);
        myPiuTypeMoInstallSupervisionOfInstallAtUpgrade.startTimer();
    }

    /**
     * Detaches this listener before stopping the timer, so this object is no longer registered for
     * its callbacks, then drops the reference. A second call, or a call when no timer was started,
     * finds the field null and does nothing.
     */
    private void stopTimer() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "stopTimer()()");
        }

        // The field is null when the load module collection was empty and startTimer was skipped,
        // or after an earlier stopTimer.
        if (myPiuTypeMoInstallSupervisionOfInstallAtUpgrade != null) {
            myPiuTypeMoInstallSupervisionOfInstallAtUpgrade.removeListener(this);
            myPiuTypeMoInstallSupervisionOfInstallAtUpgrade.stopTimer();
            myPiuTypeMoInstallSupervisionOfInstallAtUpgrade = null;

            if (Trace.valid(this.getClass(), 40)) {
                Trace.debug(this.getClass(), 40, "stopTimer()()", "The supervision timer at installation of a Piu Type has been stoped i.e. " + myPiuTypeMo);
            }
        }
    }

    /**
     * Installs load modules for a delta UP in one or more rounds. It first takes the modules that
     * the delta UP's own original UCF lists. The remaining ones are gathered by
     * collectUP_LMsInformation over the UPs the delta is based on. It builds an ordered list of
     * UP_LM_InstallInformation entries, one per source UP, and runs installLoadModules for each
     * entry that has modules. The progress flag decides whether a progress total is sent and is
     * forwarded to each install.
     */
    private void installLMsForPiuTypeRequestWhenDeltaUP(Collection aLoadModulesToBeInstalled, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent,
                    boolean anIsProgressInfoToBeSent) throws InstallException, InstallOfLoadModulesRejectedException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                            "installLMsForPiuTypeRequestWhenDeltaUP (Collection aLoadModulesToBeInstalled, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean anIsProgressInfoToBeSent)",
                            "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                                    "\n\taPiuTypeInstallRequestEvent: " + aPiuTypeInstallRequestEvent);
        }

        try {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22,
                                "installLMsForPiuTypeRequestWhenDeltaUP (Collection aLoadModulesToBeInstalled, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean anIsProgressInfoToBeSent)",
                                "Collect information of all LMs to be installed from the Delta UP.");
            }

            // Only the LoadModule group is expanded, since nothing else of the UCF is read here.
            String[] theGroupNamesToExpand = { "LoadModule" };
            // Parses upgradePackageOriginalUCF_Path, which the delta UP's own install entry also
            // uses; the progress total below uses upgradePackageUCF_Path instead.
            DocumentObjectProxyInterface theDocObjectProxyInterface = UCF_ParserFacade.parseMainElementsNoSave(aPiuTypeInstallRequestEvent.upgradePackageOriginalUCF_Path,
                                            theGroupNamesToExpand, false);

            Collection theLoadModulesInUP = theDocObjectProxyInterface.getLoadModulesProxyInterface().getProductNumberAndRevisionOfLoadModules().getElements();
            // The helper divides the requested modules into existingLMs and notExistingLMs with
            // respect to theLoadModulesInUP, the modules that the delta UP's UCF lists.
            LM_ExistenceInformation theLM_ExistenceInformation = getLM_ExistenceInUP(theLoadModulesInUP, aLoadModulesToBeInstalled);

            // A LinkedList keeps entry order. The delta UP's own entry is added first, so its
            // modules install before those from based-on UPs and get counter 1 when the entry is
            // non-empty.
            Collection theUP_LM_InstallInformations = new LinkedList();
            ProductDataContainer theUP_ProductData = new ProductDataContainer(
                            aPiuTypeInstallRequestEvent.upgradePackageDocumentNumber,
                            aPiuTypeInstallRequestEvent.upgradePackageDocumentRevision);
            // The delta UP's own entry uses the original UCF file and the FTP server from the
            // request; its product data holds only number and revision.
            theUP_LM_InstallInformations.add(new UP_LM_InstallInformation(theUP_ProductData, aPiuTypeInstallRequestEvent.ftpServerInformation, (Collection) theLM_ExistenceInformation.existingLMs.clone(),
                            new File(aPiuTypeInstallRequestEvent.upgradePackageOriginalUCF_Path)));

            // The parsed document is removed right after the module list and the existence split
            // are taken, before the MO lookup below that may throw.
            UCF_ParserFacade.removeDocumentObjectForUpgradePackage(theDocObjectProxyInterface);

            // The based-on UPs are consulted only when the delta UP lacks some requested modules;
            // otherwise the list holds just the delta entry.
            if (!theLM_ExistenceInformation.notExistingLMs.isEmpty()) {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22,
                                    "installLMsForPiuTypeRequestWhenDeltaUP (Collection aLoadModulesToBeInstalled, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean anIsProgressInfoToBeSent)",
                                    "Collects information of all LMs to be installed from the Delta UP based on UP's.");
                }

                UpgradePackageMoExtended theUpgradePackageMoExtended = null;
                // The UP MO is found by the request's document number and revision.
                theUpgradePackageMoExtended = ServiceFinder.getUpgradePackageMO_HandlerInterface().getUpgradePackageMo(
                                aPiuTypeInstallRequestEvent.upgradePackageDocumentNumber,
                                aPiuTypeInstallRequestEvent.upgradePackageDocumentRevision);

                // Without the delta UP MO the based-on UPs cannot be found. The whole request is
                // aborted with an InstallException before any round installs, rather than
                // installing only part of the modules.
                if (theUpgradePackageMoExtended == null) {
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace
                                        .debug(
                                                        this.getClass(),
                                                        22,
                                                        "installLMsForPiuTypeRequestWhenDeltaUP (Collection aLoadModulesToBeInstalled, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean anIsProgressInfoToBeSent)",
                                                        "The delta UP MO with product data below was not found (aborting the installation)."
                                                                        + "\n\tProduct no: "
                                                                        + aPiuTypeInstallRequestEvent.upgradePackageDocumentNumber
                                                                        + "\n\tProduct rev: "
                                                                        + aPiuTypeInstallRequestEvent.upgradePackageDocumentRevision
                                                                        + "\n\taLoadModulesToBeInstalled: "
                                                                        + aLoadModulesToBeInstalled + "\n\taPiuTypeInstallRequestEvent: "
                                                                        + aPiuTypeInstallRequestEvent);
                    }

                    throw new InstallException("Class name: "
                                    + this.getClass().getName()
                                    + "\n\tinstallLMsForPiuTypeRequestWhenDeltaUP (Collection aLoadModulesToBeInstalled, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean anIsProgressInfoToBeSent)"
                                    + "\n\tThe delta UP MO with product data below was not found (aborting the installation)."
                                    + "\n\tProduct no: " + aPiuTypeInstallRequestEvent.upgradePackageDocumentNumber
                                    + "\n\tProduct rev: " + aPiuTypeInstallRequestEvent.upgradePackageDocumentRevision
                                    + "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled + "\n\taPiuTypeInstallRequestEvent: "
                                    + aPiuTypeInstallRequestEvent);
                }

                // Product data of the UPs this delta is based on. collectUP_LMsInformation turns
                // them, together with the missing modules, into further install entries that are
                // appended after the delta's own entry.
                Collection theUP_LMsInformations = theUpgradePackageMoExtended.getBasedOnUpgradePackagesAsProductDatas(null);
                Collection thoseUP_LM_InstallInformations = collectUP_LMsInformation(theUP_LMsInformations, theLM_ExistenceInformation.notExistingLMs);
                theUP_LM_InstallInformations.addAll(thoseUP_LM_InstallInformations);

                if (Trace.valid(this.getClass(), 22)) {
                    Trace
                                    .debug(this.getClass(), 22,
                                                    "installLMsForPiuTypeRequestWhenDeltaUP (Collection aLoadModulesToBeInstalled, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean anIsProgressInfoToBeSent)",
                                                    "theUP_LMsInformations: " + thoseUP_LM_InstallInformations + "\n\ttheUP_LM_InstallInformations: "
                                                                    + theUP_LM_InstallInformations);
                }
            }

            // The total counts every requested module, whichever UP it comes from, and is sent
            // once before any round starts.
            if (anIsProgressInfoToBeSent == true) {
                sendProgressTotal(aPiuTypeInstallRequestEvent.upgradePackageDocumentNumber, aPiuTypeInstallRequestEvent.upgradePackageDocumentRevision, new File(
                                aPiuTypeInstallRequestEvent.upgradePackageUCF_Path), aLoadModulesToBeInstalled);
            }

            boolean theIsForcedInstall = false;

            // Forced mode here follows the event's class rather than a parameter, so a
            // ForcedInstallLoadModulesForPiuTypeRequestEvent makes every round a forced install.
            if (aPiuTypeInstallRequestEvent instanceof ForcedInstallLoadModulesForPiuTypeRequestEvent) {
                theIsForcedInstall = true;
            }

            // Counts only the rounds that actually install, and the pre-increment gives 1 to the
            // first. Example: entries with 2, 0 and 3 modules produce two installLoadModules calls
            // numbered 1 and 2; the empty entry is skipped without using a number.
            int theUPWithLMsCouner = 0;

            for (Iterator theIterator = theUP_LM_InstallInformations.iterator(); theIterator.hasNext();) {
                UP_LM_InstallInformation theUP_LM_InstallInformation = (UP_LM_InstallInformation) theIterator.next();

                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22,
                                    "installLMsForPiuTypeRequestWhenDeltaUP (Collection aLoadModulesToBeInstalled, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean anIsProgressInfoToBeSent)",
                                    "Installing load modules from the UP with product data:\n\tProduct number: "
                                                    + theUP_LM_InstallInformation.upProductData.getNumber() + "\n\tProduct revision: "
                                                    + theUP_LM_InstallInformation.upProductData.getRevision());
                }

                // Entries with nothing to install are skipped, so InstallCoordinator is never
                // called with an empty set from this loop.
                if (!theUP_LM_InstallInformation.lmsToBeInstalled.isEmpty()) {
                    installLoadModules(theUP_LM_InstallInformation.upProductData,
                                    theUP_LM_InstallInformation.ucfPath,
                                    theUP_LM_InstallInformation.lmsToBeInstalled,
                                    theUP_LM_InstallInformation.ftpServerInformation, ++theUPWithLMsCouner, theIsForcedInstall,
                                    anIsProgressInfoToBeSent);
                }
            }

            // Logged only after every non-empty entry has installed without an exception.
            Trace.log1(this.getClass(),
                            "installLMsForPiuTypeRequestWhenDeltaUP (Collection aLoadModulesToBeInstalled, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean anIsProgressInfoToBeSent)",
                            "All required load modules have been installed.");
        } catch (InstallOfLoadModulesRejectedException e) {
            // Install exceptions pass through unchanged. Any other throwable is traced with its
            // stack and wrapped in an InstallException whose message includes the arguments and
            // the original throwable's text.
            throw e;
        } catch (InstallException e) {
            throw e;
        } catch (Throwable t) {
            Trace.error(this.getClass(),
                            "installLMsForPiuTypeRequestWhenDeltaUP (Collection aLoadModulesToBeInstalled, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean anIsProgressInfoToBeSent)",
                            "Throwable caught.\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled + "\n\taPiuTypeInstallRequestEvent: " + aPiuTypeInstallRequestEvent, t);

            throw new InstallException("Class name: "
                            + this.getClass().getName()
                            + "\n\tinstallLMsForPiuTypeRequestWhenDeltaUP (Collection aLoadModulesToBeInstalled, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean anIsProgressInfoToBeSent)"
                            + "\n\tThrowable caught."
                            + "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled + "\n\taPiuTypeInstallRequestEvent: " + aPiuTypeInstallRequestEvent
                            + "\n\tOriginal Throwable: " + t);
        }
    }

    /**
     * Picks where the load module list comes from. During an upgrade the UP MO comes from the
     * event, and UpgradeDB_StorageUtil.isNewActiveUP_Existing decides between the MO-based lookup
     * and the UCF-based one. Outside an upgrade, the MO-based lookup runs on the current UP of the
     * configuration version.
     */
    private Collection getLoadModulesNeededToBeInstalled(PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean aForcedInstall,
                    boolean anIsUpgradeOngoing) throws InstallException, InstallRejectedPiuTypeNotReferencedException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                            "getLoadModulesNeededToBeInstalled(PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean aForcedInstall, boolean anIsUpgradeOngoing)",
                            "aPiuTypeInstallRequestEvent: " + aPiuTypeInstallRequestEvent + "\n\taForcedInstall: " + aForcedInstall
                                            + "\n\tanIsUpgradeOngoing:" + anIsUpgradeOngoing);
        }

        try {
            Collection theLoadModulesToBeInstalled = null;

            if (anIsUpgradeOngoing) {
                // Ongoing upgrade
                UpgradePackageMoExtended theUpgradePackageMoExtended = aPiuTypeInstallRequestEvent.getUpgradePackageMoExtended();

                // When the new active UP already exists in upgrade DB storage, the MO-based lookup
                // is used; otherwise the modules are worked out from the event's UCF.
                boolean upAlreadyExists = UpgradeDB_StorageUtil.isNewActiveUP_Existing();
                if (upAlreadyExists == true)
                    theLoadModulesToBeInstalled = getLoadModulesConnectedToPiuType(theUpgradePackageMoExtended, aPiuTypeInstallRequestEvent, aForcedInstall);
                else
                    theLoadModulesToBeInstalled = getLoadModulesConnectedToPiuTypeBeforeReplConfig(theUpgradePackageMoExtended, aPiuTypeInstallRequestEvent, aForcedInstall);
            } else {
                // Not ongoing upgrade i.e. normal piu type installation
                UpgradePackageMoExtended theUpgradePackageMoExtended = ServiceFinder.getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(null);
                theLoadModulesToBeInstalled = getLoadModulesConnectedToPiuType(theUpgradePackageMoExtended, aPiuTypeInstallRequestEvent, aForcedInstall);
            }

            // The result may be empty, and both callers test isEmpty before installing.
            return theLoadModulesToBeInstalled;
        } catch (InstallException e) {
            // Both declared exceptions pass through. Any other throwable, such as a failure in the
            // service lookups, is traced and wrapped in an InstallException.
            throw e;
        } catch (InstallRejectedPiuTypeNotReferencedException e) {
            throw e;
        } catch (Throwable t) {
            Trace.error(this.getClass(),
                            "getLoadModulesNeededToBeInstalled(PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean aForcedInstall, boolean anIsUpgradeOngoing)",
                            "Throwable caught.\n\taPiuTypeInstallRequestEvent: " + aPiuTypeInstallRequestEvent + "\n\taForcedInstall: " + aForcedInstall, t);

            throw new InstallException("Class name: "
                            + this.getClass().getName()
                            + "\n\tgetLoadModulesNeededToBeInstalled(PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean aForcedInstall, boolean anIsUpgradeOngoing)"
                            + "\n\tThrowable caught."
                            + "\n\taPiuTypeInstallRequestEvent: " + aPiuTypeInstallRequestEvent + "\n\taForcedInstall: " + aForcedInstall
                            + "\n\tOriginal Throwable: " + t);
        }
    }

    /**
     * Works out the load modules that the piu type references through the repertoire MOs. For a
     * HW-sensitive UP only the repertoires connected through the SwAllocation handler are
     * searched; otherwise every repertoire MO is. A forced install returns every referenced
     * module, otherwise only those whose state is NotInstalled. Either way, the result is
     * converted by getProductNumberAndRevisionsForLoadModules.
     */
    private Collection getLoadModulesConnectedToPiuType(UpgradePackageMoExtended anUP_ToBeUsed, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean aForcedInstall)
                    throws InstallException, InstallRejectedPiuTypeNotReferencedException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                            "getLoadModulesConnectedToPiuType(UpgradePackageMoExtended anUP_ToBeUsed, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean aForcedInstall)",
                            "anUP_ToBeUsed: " + anUP_ToBeUsed + "\n\taPiuTypeInstallRequestEvent: " + aPiuTypeInstallRequestEvent + "\n\taForcedInstall: " + aForcedInstall);
        }

        try {
            // The UP type is read from the UP MO passed in, which comes from a different source
            // for the upgrade caller than for the stand-alone caller.
            ActualTypeOfUP theActualTypeOfUP = ActualTypeOfUP.getInstance(anUP_ToBeUsed.getActualTypeOfUP(null));

            Collection theConnectedRepertoires = null;

            RepertoireMO_HandlerInterface theR_HandlerInterface = (RepertoireMO_HandlerInterface) ServiceFinder.getRepertoireMO_HandlerInterface();

            if (theActualTypeOfUP.isHW_Sensitive()) {
                SwAllocationMO_HandlerInterface theSA_HandlerInterface = (SwAllocationMO_HandlerInterface) ServiceFinder.getSwAllocationMO_HandlerInterface();
                theConnectedRepertoires = theSA_HandlerInterface.getConnectedRepertoires(null);
            } else {
                theConnectedRepertoires = theR_HandlerInterface.getRepertoireMOs();
            }

            // The piu type MO from the event selects which referenced load modules are returned. A
            // PiuTypeNotReferencedException from this lookup is converted to
            // InstallRejectedPiuTypeNotReferencedException by the catch below.
            Collection theLoadModulesConnectedToPiuType = theR_HandlerInterface.getReferencedLoadModules(theActualTypeOfUP, theConnectedRepertoires,
                            aPiuTypeInstallRequestEvent.piuTypeMoSU_Access);

            Collection theLoadModulesToBeInstalled = null;

            // A forced install includes every connected module regardless of its state and skips
            // the NotInstalled filter below.
            if (aForcedInstall) {
                LoadModuleMO_HandlerInterface theLM_HandlerInterface = (LoadModuleMO_HandlerInterface) ServiceFinder.getLoadModuleMO_HandlerInterface();
                theLoadModulesToBeInstalled = theLM_HandlerInterface.getProductNumberAndRevisionsForLoadModules(theLoadModulesConnectedToPiuType);

                if (Trace.valid(this.getClass(), 21)) {
                    Trace.debug(this.getClass(), 21,
                                    "getLoadModulesConnectedToPiuType(UpgradePackageMoExtended anUP_ToBeUsed, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean aForcedInstall)",
                                    "RETURNS - theLMsConnectedToPiuType (the LMs To Be Installed): " + theLoadModulesToBeInstalled);
                }

                return theLoadModulesToBeInstalled;
            }

            // Filtered while the entries are still MOs, because the state is read per MO; the
            // conversion to product data comes after. Example: three connected modules of which
            // one is NotInstalled give a one-element result.
            Collection theLoadModulesNotInstalled = getNotInstalledLMs(theLoadModulesConnectedToPiuType);
            LoadModuleMO_HandlerInterface theLM_HandlerInterface = (LoadModuleMO_HandlerInterface) ServiceFinder.getLoadModuleMO_HandlerInterface();
            theLoadModulesToBeInstalled = theLM_HandlerInterface.getProductNumberAndRevisionsForLoadModules(theLoadModulesNotInstalled);

            if (Trace.valid(this.getClass(), 21)) {
                Trace.debug(this.getClass(), 21,
                                "getLoadModulesConnectedToPiuType(UpgradePackageMoExtended anUP_ToBeUsed, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean aForcedInstall)",
                                "RETURNS - theLMsToBeInstalled: " + theLoadModulesToBeInstalled);
            }

            return theLoadModulesToBeInstalled;
        } catch (PiuTypeNotReferencedException e) {
            // Converted to the rejection type that handleInstallLMsForPiuTypeRequest reports with
            // code 866 and installLMsForPiuTypeAtUpgradeRequest rethrows unchanged.
            throw new InstallRejectedPiuTypeNotReferencedException(e.toString());
        } catch (Throwable t) {
            Trace
                            .error(
                                            this.getClass(),
                                            "getLoadModulesConnectedToPiuType(UpgradePackageMoExtended anUP_ToBeUsed, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean aForcedInstall)",
                                            "Throwable caught.\n\tanUP_ToBeUsed: " + anUP_ToBeUsed, t);

            throw new InstallException("Class name: " + this.getClass().getName()
                            + "\n\tgetLoadModulesConnectedToPiuType(UpgradePackageMoExtended anUP_ToBeUsed, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean aForcedInstall)"
                            + "\n\tThrowable caught." + "\n\tanUP_ToBeUsed: " + anUP_ToBeUsed + "\n\tOriginal Throwable: " + t);
        }
    }
    
    /**
     * Works out the modules from the UCF instead of the MOs. The UCF is parsed with the groups
     * needed, and the first valid upgrade case from HW_SensitiveAdapter selects the repertoire
     * replacements. The TO-state repertoires are then either computed by the SwAllocation handler
     * from those replacements (HW-sensitive UP) or taken as every repertoire name in the UCF. The
     * piu type's product number and revision then select the load modules from those repertoires.
     */
    private Collection getLoadModulesConnectedToPiuTypeBeforeReplConfig(UpgradePackageMoExtended anUP_ToBeUsed,
                    PiuTypeInstallRequestEvent piuTypeInstallRequestEvent, boolean aForcedInstall)
    throws InstallException, InstallRejectedPiuTypeNotReferencedException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                            "getLoadModulesConnectedToPiuTypeBeforeReplConfig(UpgradePackageMoExtended anUP_ToBeUsed, " +
                            		"PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean aForcedInstall)",
                            "anUP_ToBeUsed: " + anUP_ToBeUsed
                            + "\n\taPiuTypeInstallRequestEvent: " + piuTypeInstallRequestEvent
                            + "\n\taForcedInstall: " + aForcedInstall);
        }

        try {
            if (Trace.valid(this.getClass(), 40)) {
                Trace.debug(this.getClass(), 40,
                                "getLoadModulesConnectedToPiuTypeBeforeReplConfig(UpgradePackageMoExtended anUP_ToBeUsed, " +
                                		"PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean aForcedInstall)",
                                "Using UCF to understand which LMs that eed to be installed since requested prior step ReplaceCOnfigSupportMOsOp");
            }
            
            ActualTypeOfUP theActualTypeOfUP = ActualTypeOfUP.getInstance(anUP_ToBeUsed.getActualTypeOfUP(null));
            // Groups expanded in the parse. The lookups below read explicit replacements,
            // repertoires and load modules, and HW_SensitiveAdapter receives the same document
            // object.
            String[] groupNamesToExpand = { "UpCompatibilityIndex", "UpgradeWindow", "MandatoryPiuTypeList", "CommonPiuTypeList",
                            "NodeTypeSpecificPiuTypeList", "Repertoire", "PiuType", "ExplicitReplacement", "InstallSequence", "VerifySequence",
                            "VerifyUpgradeSequence", "VerifyUpdateSequence", "UpgradeSequence", "LoadModule" };

            // Unlike the delta path, this parse uses upgradePackageUCF_Path and is keyed by the
            // UP's document number and revision.
            DocumentObjectProxyInterface theDocObjectProxyInterface =
                    UCF_ParserFacade.parseMainElements(piuTypeInstallRequestEvent.upgradePackageDocumentNumber,
                                                        piuTypeInstallRequestEvent.upgradePackageDocumentRevision,
                                                        piuTypeInstallRequestEvent.upgradePackageUCF_Path, groupNamesToExpand);
            HW_SensitiveAdapter hwAdapter = new HW_SensitiveAdapter();
            // The from-state support information depends on whether the UP is a delta. Only its
            // first valid upgrade case is used, both here and in the trace below.
            FromStateSupportInformation stateSupport = hwAdapter.getFromStateSupportInformation(theActualTypeOfUP.isDelta(), theDocObjectProxyInterface);
            
            // Repertoire replacements defined for that upgrade case. They are passed together with
            // the UCF repertoire names so the SwAllocation handler can derive the TO-state
            // connections.
            Collection reps = theDocObjectProxyInterface.getExplicitReplacementsProxyInterface()
            .getRepertoireReplacementsProxyInterface(stateSupport.getFirstValidUpgradeCase())
            .getRepertoireReplacementsData();
            RepertoiresProxyInterface theRepsProxyInt = theDocObjectProxyInterface.getRepertoiresProxyInterface();
            // Copied into a HashSet before being passed on, so each repertoire name appears once.
            HashSet theRepertoireNamesInE_R =
                new HashSet(theRepsProxyInt.getRepertoireNames());
            SwAllocationMO_HandlerInterface theSAMoHandlerInt =
                (SwAllocationMO_HandlerInterface) ServiceFinder.getSwAllocationMO_HandlerInterface();
            RepertoiresProxyInterface theRepertoiresProxyInt = theDocObjectProxyInterface.getRepertoiresProxyInterface();
            
            Collection newToStateRepertoiresConnectedToSoftwareRepository;
            // For a HW-sensitive UP the connected set is derived from the replacements; otherwise
            // every repertoire named in the UCF counts as connected.
            if (theActualTypeOfUP.isHW_Sensitive()) {
                newToStateRepertoiresConnectedToSoftwareRepository = (Collection) theSAMoHandlerInt.getRepertoiresToBeConnected(reps, theRepertoireNamesInE_R);
            } else {
                newToStateRepertoiresConnectedToSoftwareRepository = theRepertoiresProxyInt.getRepertoireNames();
            } 
            
            //now find the used LMs from the UCF FoM repertoire
            String productNo_ToBeUsed = "";
            String productRev_ToBeUsed = "";
            // With SU_3 support, the optional product number and revision getters are used as they
            // are. Otherwise the mandatory getters are passed through StringHandler.optimize
            // first, so that both sources feed the same lookup.
            if (ServiceFinder.getPiuTypeMO_HandlerInterface().isSU_VersionSupported("SU_3")) {
                productNo_ToBeUsed = piuTypeInstallRequestEvent.piuTypeMoSU_Access.getProductNumberOpt(null);
                productRev_ToBeUsed = piuTypeInstallRequestEvent.piuTypeMoSU_Access.getProductRevisionOpt(null);
            } else {
                productNo_ToBeUsed = StringHandler.optimize(piuTypeInstallRequestEvent.piuTypeMoSU_Access.getProductNumber(null));
                productRev_ToBeUsed = StringHandler.optimize(piuTypeInstallRequestEvent.piuTypeMoSU_Access.getProductRevision(null));
            }
            // If this throws PiuTypeNotReferencedException, the catch below converts it to the
            // rejection type.
            Collection loadModulesConnectedToPiuTypeBeforeReplConfig =
                theRepertoiresProxyInt.getLoadModulesConnectedToPiuType(productNo_ToBeUsed, productRev_ToBeUsed,
                                newToStateRepertoiresConnectedToSoftwareRepository);
            
            // prettyString is built only inside this check, so the per-repertoire string is not
            // assembled when level 40 tracing is off.
            if (Trace.valid(this.getClass(), 40)) {
                String prettyS = prettyString(newToStateRepertoiresConnectedToSoftwareRepository);
                
                Trace.debug(this.getClass(), 40,
                                "getLoadModulesConnectedToPiuTypeBeforeReplConfig(UpgradePackageMoExtended anUP_ToBeUsed, " +
                                "PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean aForcedInstall)",
                                "Used Upgrade Sequence in UCF (upgradeCase): " + stateSupport.getFirstValidUpgradeCase()
                                + "\n\tThe TO state connected repertoires: " + new HashSet(newToStateRepertoiresConnectedToSoftwareRepository)
                                + "\n\tThe number of TO state connected repertoires: " + newToStateRepertoiresConnectedToSoftwareRepository.size()
                                + "\n\tName of connected repertoires in TO state: " + prettyS);
            }
            
            // A forced install returns the UCF-derived collection directly, without mapping it to
            // MOs or filtering by state.
            if (aForcedInstall) {
                if (Trace.valid(this.getClass(), 40)) {
                    Trace.debug(this.getClass(), 40,
                                    "getLoadModulesConnectedToPiuTypeBeforeReplConfig(UpgradePackageMoExtended anUP_ToBeUsed, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean aForcedInstall)",
                                    "RETURNS - theLMsConnectedToPiuType (the LMs To Be Installed (forced install)): "
                                    + loadModulesConnectedToPiuTypeBeforeReplConfig
                                    + "\n\tThe number of LMs To Be Installed (forced install): " + loadModulesConnectedToPiuTypeBeforeReplConfig.size());
                }
                
                return loadModulesConnectedToPiuTypeBeforeReplConfig;
            }
            
            LoadModuleMO_HandlerInterface theLM_HandlerInterface = (LoadModuleMO_HandlerInterface) ServiceFinder.getLoadModuleMO_HandlerInterface();
            // The UCF entries are mapped to load module MOs so their installed state can be read;
            // getNotInstalledLMs then keeps only the NotInstalled ones.
            Collection lmsConnectedToSwRepositoryBeforeReplConfigAndVersuionInstalled = theLM_HandlerInterface.getLoadModuleMos(loadModulesConnectedToPiuTypeBeforeReplConfig);
            Collection theLoadModulesToBeInstalled = getNotInstalledLMs(lmsConnectedToSwRepositoryBeforeReplConfigAndVersuionInstalled);
            
            if (Trace.valid(this.getClass(), 21)) {
                Trace.debug(this.getClass(), 21,
                                "getLoadModulesConnectedToPiuTypeBeforeReplConfig(UpgradePackageMoExtended anUP_ToBeUsed, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean aForcedInstall)",
                                "RETURNS - theLMsToBeInstalled: " + theLoadModulesToBeInstalled
                                + "\n\tThe number of LMs To Be Installed: " + theLoadModulesToBeInstalled.size());
            }
            
            // The final list is turned back into product number and revision form, the same form
            // getLoadModulesConnectedToPiuType returns.
            Collection loadModuleIds = theLM_HandlerInterface.getProductNumberAndRevisionsForLoadModules(theLoadModulesToBeInstalled);
            return loadModuleIds;
            
        } catch (PiuTypeNotReferencedException e) {
            throw new InstallRejectedPiuTypeNotReferencedException(e.toString());
        } catch (Throwable t) {
            Trace
                            .error(
                                            this.getClass(),
                                            "getLoadModulesConnectedToPiuTypeBeforeReplConfig(UpgradePackageMoExtended anUP_ToBeUsed, PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent, boolean aForcedInstall)",
                                            "Throwable caught.\n\tanUP_ToBeUsed: " + anUP_ToBeUsed, t);

            // Any other failure from parsing or from the lookups becomes an InstallException whose
            // message is t.toString().
            throw new InstallException(t.toString());
        }
    }

    /**
     * Builds one trace line per repertoire, each prefixed by a newline and a tab. Example: for A
     * and B the result is "\n\tConnected Repertoire in TO state: A\n\tConnected Repertoire in TO
     * state: B\n\t"; an empty collection gives "\n\t".
     */
    private String prettyString(Collection newToStateRepertoiresConnectedToSoftwareRepository) {
        String msg = "Connected Repertoire in TO state: ";
        
        String connectedRepName = "\n\t";
        Iterator itr = newToStateRepertoiresConnectedToSoftwareRepository.iterator();
        while (itr.hasNext()) {
            Object outputMsg = itr.next();
            connectedRepName += msg + outputMsg + "\n\t";
        }
        return connectedRepName;
    }   

    /**
     * Keeps only the load module MOs whose state, as reported by the load module handler, equals
     * LoadModuleState.NotInstalled. The result is a HashSet, so duplicates in the input collapse
     * and order is not kept. Every element must be a LoadModuleMoSU_Access with a non-null state;
     * a wrong type, a null state or a null collection throws inside the try and becomes an
     * InstallException.
     */
    private Collection getNotInstalledLMs(Collection aLoadModules) throws InstallException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getNotInstalledLMs ( Collection aLoadModules )", "aLoadModules: " + aLoadModules);
        }

        try {
            Iterator theLoadModulesWithNonExistingFiles = aLoadModules.iterator();
            LoadModuleMoSU_Access theLoadModuleMO_Access = null;
            Collection theLM_MOsNotInstalled = new HashSet();

            LoadModuleMO_HandlerInterface theLM_HandlerInterface = (LoadModuleMO_HandlerInterface) ServiceFinder.getLoadModuleMO_HandlerInterface();
            LoadModuleState theLoadModuleState = null;

            while (theLoadModulesWithNonExistingFiles.hasNext()) {
                theLoadModuleMO_Access = (LoadModuleMoSU_Access) theLoadModulesWithNonExistingFiles.next();
                theLoadModuleState = (LoadModuleState) theLM_HandlerInterface.getLoadModuleState(theLoadModuleMO_Access, null);

                if (theLoadModuleState.equals(LoadModuleState.NotInstalled)) {
                    theLM_MOsNotInstalled.add(theLoadModuleMO_Access);
                }
            }

            if (Trace.valid(this.getClass(), 21)) {
                Trace.debug(this.getClass(), 21, "getNotInstalledLMs ( Collection aLoadModules )", "RETURNS - theLM_MOsNotInstalled: " + theLM_MOsNotInstalled);
            }

            return theLM_MOsNotInstalled;
        } catch (Throwable t) {
            Trace.error(this.getClass(), "getNotInstalledLMs ( Collection aLoadModules )", "Throwable caught.\n\taLoadModules: " + aLoadModules, t);

            throw new InstallException("Class name: "
                            + this.getClass().getName()
                            + "\n\tgetNotInstalledLMs(Collection aLoadModules)"
                            + "\n\tThrowable caught."
                            + "\n\taLoadModules: " + aLoadModules + "\n\tOriginal Throwable: " + t);
        }
    }

    /**
     * Gatekeeper for the stand-alone request. The event must name the UP that the configuration
     * version reports as current, compared by document number and revision through
     * ProductNumberAndRevision.equals. That UP's UCF must also pass both the stored and the
     * original checksum comparisons. Any refusal raises ActionNotAllowedException; unexpected
     * errors become InstallException.
     */
    private void verifyAllowedToInvokeThisAction(PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent) throws ActionNotAllowedException, InstallException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "verifyAllowedToInvokeThisAction ( PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent )",
                            "aPiuTypeInstallRequestEvent: " + aPiuTypeInstallRequestEvent);
        }

        try {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "verifyAllowedToInvokeThisAction ( PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent )",
                                "Verify that it is allowed to request for install of load modules for given PiuType MO on this UP MO.");
            }

            UpgradePackageMoExtended theUpgradePackageMoExtended = ServiceFinder.getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(null);
            ProductNumberAndRevision theActiveUP = new ProductNumberAndRevision(theUpgradePackageMoExtended
                            .getDocumentNumber(null), theUpgradePackageMoExtended.getDocumentRevision(null));

            ProductNumberAndRevision theInstallUP = new ProductNumberAndRevision(aPiuTypeInstallRequestEvent.upgradePackageDocumentNumber,
                            aPiuTypeInstallRequestEvent.upgradePackageDocumentRevision);

            // Example: if the active UP is at revision R2 and the request names the same number at
            // R1, the request is rejected here before any checksum work.
            if (!theInstallUP.equals(theActiveUP)) {
                Trace.log1(this.getClass(), "verifyAllowedToInvokeThisAction ( PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent )",
                                "Not allowed to invoke action \'piuTypeInstall\' on an Upgrade Package MO that is not the current active UP."
                                                + "\n\tCurrent Upgrade Package MO: " + theActiveUP + "\n\tInstallin Upgrade package MO: " + theInstallUP);

                throw new ActionNotAllowedException(
                                "Not allowed to invoke action \'piuTypeInstall\' on an Upgrade Package MO that is not the current active UP."
                                                + "\n\tCurrent Upgrade Package MO: " + theActiveUP + "\n\tInstalling Upgrade package MO: " + theInstallUP);
            }

            FailedUCFChecksumErrorInformation theChecksum_Ok1 = new FailedUCFChecksumErrorInformation();
            FailedUCFChecksumErrorInformation theChecksum_Ok2 = new FailedUCFChecksumErrorInformation();
            ChecksumHandler theChecksumHandler = new ChecksumHandler();
            // The checksum is computed on the active UP MO, which after the check above is the UP
            // the request names.
            UCF_ControlResultContainer theUCF_ControlResultContainer = theChecksumHandler.checksumUCF(theUpgradePackageMoExtended);

            theChecksum_Ok1 = theUCF_ControlResultContainer.isCalculated_StoredChecksumMatched();
            theChecksum_Ok2 = theUCF_ControlResultContainer.isCalculated_StoredOrigChecksumMatched();

            // The stored checksum is checked before the original one. The first mismatch ends the
            // check, and its error information becomes the exception text.
            if (!theChecksum_Ok1.isChecksumMatched()) {
                throw new ActionNotAllowedException(
                                "Not allowed to invoke action \'piuTypeInstall\' on an Upgrade Package MO :"
                                                + theChecksum_Ok1.toString());
            }

            if (!theChecksum_Ok2.isChecksumMatched()) {
                throw new ActionNotAllowedException(
                                "Not allowed to invoke action \'piuTypeInstall\' on an Upgrade Package MO :"
                                                + theChecksum_Ok2.toString());
            }
        } catch (ActionNotAllowedException e) {
            // Passed through so the caller sees the specific refusal; any other throwable becomes
            // an InstallException.
            throw e;
        } catch (Throwable t) {
            Trace
                            .error(
                                            this.getClass(),
                                            "verifyAllowedToInvokeThisAction ( PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent )",
                                            "Throwable caught." + "aPiuTypeInstallRequestEvent: " + aPiuTypeInstallRequestEvent, t);

            throw new InstallException("Class name: "
                            + this.getClass().getName()
                            + "\n\tverifyAllowedToInvokeThisAction ( PiuTypeInstallRequestEvent aPiuTypeInstallRequestEvent )"
                            + "\n\tThrowable caught."
                            + "\n\taPiuTypeInstallRequestEvent: " + aPiuTypeInstallRequestEvent + "\n\tOriginal Throwable: " + t);
        }
    }

    /**
     * Thin wrapper around a fresh InstallCoordinator. It forwards all arguments, lets
     * InstallOfLoadModulesRejectedException through unchanged, and wraps any other throwable in an
     * InstallException that carries the arguments. anUPWithLMsCouner is the round number from the
     * delta loop, or 1 for a full UP.
     */
    private void installLoadModules(ProductDataContainer anUP_ProductData, File anUCF_Path, Collection aLoadModulesToBeInstalled,
                    FTP_ServerInformation aFTP_ServerInformation, int anUPWithLMsCouner, boolean aForcedInstall, boolean anIsProgressInfoToBeSent)
                    throws InstallException, InstallOfLoadModulesRejectedException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                            "installLoadModules (ProductDataContainer anUP_ProductData, File anUCF_Path, Collection aLoadModulesToBeInstalled, FTP_ServerInformation aFTP_ServerInformation, boolean aForcedInstall, boolean anIsProgressInfoToBeSent",
                            "\n\tanUP_ProductData: " + anUP_ProductData + "\n\tanUCF_Path: " + anUCF_Path + "\n\taLoadModulesToBeInstalled: "
                                            + aLoadModulesToBeInstalled + "\n\taFTP_ServerInformation: " + aFTP_ServerInformation + "\n\tanUPWithLMsCouner: "
                                            + anUPWithLMsCouner + "\n\taForcedInstall: " + aForcedInstall + "\n\tanIsProgressInfoToBeSent: "
                                            + anIsProgressInfoToBeSent);
        }

        try {
            InstallCoordinator theInstallCoordinator = new InstallCoordinator();
            theInstallCoordinator.installLoadModules(anUP_ProductData, anUCF_Path, aLoadModulesToBeInstalled, aFTP_ServerInformation, anUPWithLMsCouner,
                            aForcedInstall, anIsProgressInfoToBeSent);
        } catch (InstallOfLoadModulesRejectedException e) {
            throw e;
        } catch (Throwable t) {
            Trace
                            .error(
                                            this.getClass(),
                                            "installLoadModules (ProductDataContainer anUP_ProductData, File anUCF_Path, Collection aLoadModulesToBeInstalled, FTP_ServerInformation aFTP_ServerInformation, boolean aForcedInstall, boolean anIsProgressInfoToBeSent)",
                                            "Throwable caught.\n\tanUP_ProductData: " + anUP_ProductData + "\n\tanUCF_Path: " + anUCF_Path
                                                            + "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled + "\n\taFTP_ServerInformation: "
                                                            + aFTP_ServerInformation + "\n\tanIsProgressInfoToBeSent: " + anIsProgressInfoToBeSent, t);

            throw new InstallException("Class name: " + this.getClass().getName()
                            + "method: installLoadModules (ProductDataContainer anUP_ProductData, File anUCF_Path, Collection aLoadModulesToBeInstalled, FTP_ServerInformation aFTP_ServerInformation, boolean anIsProgressInfoToBeSent)"
                            + "\n\tanUP_ProductData: " + anUP_ProductData + "\n\tanUCF_Path: " + anUCF_Path + "\n\taLoadModulesToBeInstalled: "
                            + aLoadModulesToBeInstalled + "\n\taFTP_ServerInformation: " + aFTP_ServerInformation + "\n\tOrigin Throwable data: " + t);
        }
    }

    /**
     * Each overload reports one rejection: a progress ActionEvent with its own code, then
     * InstallRejectedEvent as the response, in the same order as the success path. The FTP case
     * uses code 896 and wraps the exception text in an InstallOfLoadModulesRejectedException.
     */
    private void installRequestRejected(InstallRejectedFTP_ServerNotAccessibleException e) {
        UpgradeCoordinator.instance().installProgressInformation(new ActionEvent(new InstallOfLoadModulesRejectedException(e.toString()), 896, "--"));
        UpgradeCoordinator.instance().installResponse(new InstallRejectedEvent(this));
    }

    /**
     * Code 897 carries a GetFileException naming the module that failed, and puts the exception
     * text in the event's last argument instead of "--".
     */
    private void installRequestRejected(InstallRejectedGetLoadModuleFileException e) {
        UpgradeCoordinator.instance().installProgressInformation(
                        new ActionEvent(new GetFileException("Load module file not found on FTP server", e.getFailedToInstallLoadModule()), 897, e.toString()));
        UpgradeCoordinator.instance().installResponse(new InstallRejectedEvent(this));
    }

    /**
     * InstallRejectedInsufficientDiskSpaceException is reported with code 892.
     */
    private void installRequestRejected(InstallRejectedInsufficientDiskSpaceException e) {
        UpgradeCoordinator.instance().installProgressInformation(
                        new ActionEvent(new InstallOfLoadModulesRejectedException(e.toString()), 892, "--"));
        UpgradeCoordinator.instance().installResponse(new InstallRejectedEvent(this));
    }

    /**
     * Code 866 reports InstallRejectedPiuTypeNotReferencedException, which both lookup methods
     * raise from PiuTypeNotReferencedException.
     */
    private void installRequestRejected(InstallRejectedPiuTypeNotReferencedException e) {
        UpgradeCoordinator.instance().installProgressInformation(
                        new ActionEvent(new InstallOfLoadModulesRejectedException(e.toString()), 866, "--"));
        UpgradeCoordinator.instance().installResponse(new InstallRejectedEvent(this));
    }

    /**
     * Fallback for every other failure, including the caught types that have no overload of their
     * own; it reports code 993.
     */
    private void installRequestRejected(Throwable t) {
        UpgradeCoordinator.instance().installProgressInformation(new ActionEvent(new InstallOfLoadModulesRejectedException(t.toString()), 993, "--"));
        UpgradeCoordinator.instance().installResponse(new InstallRejectedEvent(this));
    }

}
