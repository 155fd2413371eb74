package se.elnolia.cello.upgradepackage.delete;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.configurationversion.delete.CVsToDelete;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.preupgrade.CV_PreUpgradeRelationHandler;
import se.elnolia.cello.managedelement.suaccess.SU_ConditionalException;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.InstallRemoveResultInformation;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.su.timerforverification.VerificationTimerController;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.Status;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.UpgradePackageDeleteException;
import se.elnolia.cello.upgradepackage.main.exception.UpgradePackageDeleteNotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.UpgradePackageFileSystemErrorException;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_ConfirmedEvent;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_Controller;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_Exception;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_RejectedInformationEvent;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_RequestEvent;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_ResponseEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.DeleteUP_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.IdleProgressInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.StateValueInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageRelatedCVsDataContainer;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.AllRelatedCVsAreNotDeleteableException;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.VerifyCVsToBeCreatedResult;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Is responsible for deleting UP items.
 */
public final class UpgradePackageRemover {

    private boolean isBusy = false;
    // Number of CVs that are created when a pre upgraded UP is restored
    private static final int NUMBER_OF_CVS_REQUIRED_FOR_DOWNGRADE = 2;

    /**
     * The service is looked up once, when the singleton is built, and that instance is used for
     * all paths.
     */
    private SystemUpgradeConstantsInterface mySystemUpgradeConstantsInterface = ((SystemUpgradeConstantsInterface) ServiceLocatorFacade
            .getRepository().getService(
                    classSystemUpgradeConstantsInterface == null ? (classSystemUpgradeConstantsInterface = loadClass("se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface"))
                            : classSystemUpgradeConstantsInterface));

    private static UpgradePackageRemover theInstance; // The one and only
                                                      // instance of this class
                                                      // is kept here
    static Class classSystemUpgradeConstantsInterface;
    static Class classOsaSwInstallProxyAccess;

    /**
     * Creates and / or returns the singleton instance of this class.
     * 
     * @return The singleton of this class.
     */
    public static synchronized UpgradePackageRemover instance() {
        // Creation and return happen under the class lock, so only one instance is ever built.
        if (theInstance == null) {
            theInstance = new UpgradePackageRemover();
        }
        return theInstance;
    }

    /**
     * Deletes information and files related to an Upgrade Package (UP), i.e.
     * the configuration versions and the load modules.
     * <p>
     * Only supports deletion of items related to one upgrade package at a time.
     * 
     * 
     * @param aDeleteRequestEvent
     *            Object containing delete requested params
     * 
     * @exception ActionNotAllowedException
     *                Thrown if another delete action is in execution.
     * 
     * @exception UpgradePackageDeleteException
     *                Contains the reason for first failure encountered. If
     *                either the location of the configuration versions cannot
     *                be found or the Upgrade Packages Directory can not be
     *                found in the file system. The UpgradePackageDeleteException
     *                is thrown with an explanatory message.
     * 
     * @exception UpgradePackageFileSystemErrorException
     *                Contains reason for UP system related error.
     * 
     * @exception MoAccessException
     *                Thrown upon failure regarding any MO. The reason for the
     *                failure may for example be incorrect class, attribute or
     *                multiple instances of the same name.
     */
    public void deleteUpgradePackageItems(DeleteRequestEvent aDeleteRequestEvent) throws ActionNotAllowedException, UpgradePackageDeleteNotAllowedException,
            UpgradePackageDeleteException, UpgradePackageFileSystemErrorException, MoAccessException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "deleteUpgradePackageItems(DeleteRequestEvent aDeleteRequestEvent)", "aDeleteRequestEvent: "
                    + aDeleteRequestEvent);
        }
        if (isUpgradePackageDeleteable(aDeleteRequestEvent.getUpDocumentID(), aDeleteRequestEvent.getUpgradePackageDocumentNumber(), aDeleteRequestEvent
                .getUpgradePackageDocumentRevision(), aDeleteRequestEvent.getPreUpgradeState()) == false) {
            if (Trace.valid(getClass(), 22)) {
                Trace
                        .debug(
                                getClass(),
                                22,
                                "deleteUpgradePackageItems(String anUpgradePackageMO_LocalDistinguishedName, String anUpgradePackageDocumentId, String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, String anUpgradePackageControlFilePath)",
                                "Deletion of this Upgrade Package is NOT allowed,"
                                        + "\n\tthe reason is the existance of delete preventing CV(s) and/or delete preventing UP(s)." + "\n\tanUpgradePackageMO_LocalDistinguishedName: "
                                        + aDeleteRequestEvent.getUP_MoLdn() + "\n\tanUpgradePackageDocumentId: " + aDeleteRequestEvent.getUpDocumentID()
                                        + "\n\tanUpgradePackageProductNumber" + aDeleteRequestEvent.getUpgradePackageDocumentNumber() + "\n\tanUpgradePackageProductRevision"
                                        + aDeleteRequestEvent.getUpgradePackageDocumentRevision() + "\n\tanUpgradePackageControlFilePath"
                                        + aDeleteRequestEvent.getUpgradePackageUCF_Path() + "\n\tdeletePreventingCVs: "
                                        + SuLib.toString(aDeleteRequestEvent.getUpgradePackageMO().getDeletePreventingCVs(null)) + "\n\totherReferingCVs: "
                                        + SuLib.toString(aDeleteRequestEvent.getUpgradePackageMO().getOtherReferringCVs(null)) + "\n\tdeletePreventingUPs: "
                                        + SuLib.toString(aDeleteRequestEvent.getUpgradePackageMO().getDeletePreventingUPs(null)));
            }
            throw new UpgradePackageDeleteNotAllowedException("UpgradePackage",
                    "delete(Coordinator context)\n\tDeletion of this Upgrade Package is NOT allowed, the reason is the existance of delete preventing CV(s) and/or delete preventing UP(s).");
        }

        // The lock is taken only after the deleteability check has passed, so a rejected request
        // never blocks a concurrent one. Any failure from here on must release the lock again.
        // Both try blocks below do that on every path.
        if (lock() == false) {
            throw new ActionNotAllowedException("The action is not allowed due to a conflict with an other action that is in execution.");
        }
        try {
            // A pre-upgraded UP is restored before anything is collected or deleted. A restore
            // failure releases the lock here, because the second try block below is never reached.
            doRestoreSU(aDeleteRequestEvent);
        } catch (UpgradePackageDeleteException e) {
            unlock();
            throw e;
        }

        try {
            doDeleteUpgradePackageItems(aDeleteRequestEvent);
        } catch (ActionNotAllowedException e) {
            throw e; // Shall be handled by invoker
        } catch (UpgradePackageDeleteNotAllowedException e) {
            throw e; // Shall be handled by invoker
        } catch (UpgradePackageDeleteException e) {
            throw e; // Shall be handled by invoker
        } catch (UpgradePackageFileSystemErrorException e) {
            throw e; // Shall be handled by invoker
        } catch (Exception e) {
            throw new UpgradePackageDeleteException(e);
        } finally {
            // doDeleteUpgradePackageItems also calls unlock on its own paths. unlock only clears
            // the flag, so calling it twice is harmless.
            unlock();
        }

    }

    private void doRestoreSU(DeleteRequestEvent aDeleteRequestEvent) throws UpgradePackageDeleteException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "deleteUpgradePackageItems(DeleteRequestEvent aDeleteRequestEvent)", "aDeleteRequestEvent: "
                    + aDeleteRequestEvent);
        }
        try {
            // Only pre-upgrade states 2 and 3 need restore handling. For any other state this
            // method does nothing and the delete goes straight on.
            if ((aDeleteRequestEvent.getPreUpgradeState() == 2)
                    || (aDeleteRequestEvent.getPreUpgradeState() == 3)) {

                // The UP is either pre upgraded or restored (downgraded)
                if (aDeleteRequestEvent.getPreUpgradeState() == 2) {
                    // The UP is pre upgraded which means that restore of SU
                    // must be executed prior any items related to the UP can be
                    // deleted
                    Trace
                            .info(
                                    getClass(),
                                    "doRestoreSU(DeleteRequestEvent aDeleteRequestEvent)",
                                    "The UP to be deleted has been pre upgraded and needs therefor be restored (downgraded) to be able to execute the delete UP."
                                            + "\n\tThis will now be done automatically.");

                    // Verify that there are two CVs possible to be created
                    VerifyCVsToBeCreatedResult verifyCVsToBeCreatedResult = ServiceFinder.getConfigurationVersionMO_HandlerInterface().verifyNumberOfCVsToBeCreated(
                            NUMBER_OF_CVS_REQUIRED_FOR_DOWNGRADE);
                    // A restore creates NUMBER_OF_CVS_REQUIRED_FOR_DOWNGRADE (2) CVs. Delete is
                    // refused up front if the CV handler cannot confirm room for both, so a
                    // restore is never started that cannot finish.
                    if (verifyCVsToBeCreatedResult.getValue() != VerifyCVsToBeCreatedResult.Confirmed.getValue()) {
                        // Not possible to create CVs, which means that delete
                        // of the UP can not be executed
                        throw new UpgradePackageDeleteNotAllowedException("UpgradePackage",
                                "The UP to be deleted is pre upgrade and needs therefor to be restored (downgraded) prior the delete."
                                        + " At restore of the UP two CVs needs to be created which not is possible due to " + verifyCVsToBeCreatedResult.getValue());

                    }
                } else if (Trace.valid(getClass(), 22)) {
                    Trace
                            .debug(
                                    getClass(),
                                    22,
                                    "doRestoreSU(DeleteRequestEvent aDeleteRequestEvent)",
                                    "The UP to be deleted is restored (downgraded) and the delete UP will soon continue."
                                            + "\n\tThis will now be done automatically.");
                }

                // Inform the Tools that delete is in progress and started
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.IsDeleteUP_InProgress, new DeleteUP_Information(this, true));

                // In state 3 this restore also runs. The difference from state 2 is only that the
                // CV capacity check is skipped.
                RestoreSU_ResponseEvent responseEvent = (new RestoreSU_Controller()).restoreSU(new RestoreSU_RequestEvent(this,
                        aDeleteRequestEvent.getUpgradePackageDocumentNumber(), aDeleteRequestEvent.getUpgradePackageDocumentRevision(),
                        aDeleteRequestEvent.getUpgradePackageUCF_Path(),

                        aDeleteRequestEvent.getUpgradePackageOriginalUCF_Path(),
                        // Restore UP MO
                        aDeleteRequestEvent.getUpgradePackageMO(),

                        // State information needed to restore
                        // UPs previous states
                        aDeleteRequestEvent.getPreUpgradeState(), aDeleteRequestEvent.getPreviousState(), aDeleteRequestEvent.getCurrentState(),

                        aDeleteRequestEvent.getPreviousJavaHeapSize(), aDeleteRequestEvent.getRemovedJavaLMsAtPreUpgradeAsArray(),

                        // Auto restoreSU specific
                        aDeleteRequestEvent.getPreUpgradeExecutingPhase()));
                // Any response other than RestoreSU_ConfirmedEvent is cast to
                // RestoreSU_RejectedInformationEvent to read the reason. The controller is relied
                // on to return only these two types.
                if (responseEvent instanceof RestoreSU_ConfirmedEvent == false) {
                    // Failed to auto - restore SU of pre - upgraded UP. The
                    // delete of the UP is hence not possible to continue.
                    throw new UpgradePackageDeleteException("Not possible to delete the UP due to failed to restore SU when it is pre upgraded" + ((RestoreSU_RejectedInformationEvent) responseEvent).getReason());
                }
                // Inform the Tools that delete is no longer in progress
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.IsDeleteUP_InProgress, new DeleteUP_Information(this, false));
                // The progress and state attributes are sent in two rounds: first the value
                // (OnlyValue) here, then the change notification (OnlyAVC) after the CVs are
                // handled.
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,
                        new IdleProgressInformation(this, ValueAVC_Property.OnlyValue));

                // Reset state upon sucessful restore
                if (aDeleteRequestEvent.getPreviousState() != -1) { // Only fired
                                                                    // if a valid
                                                                    // previous
                                                                    // state is
                                                                    // set
                    ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.State,
                            new StateValueInformation(this, aDeleteRequestEvent.getPreviousState(), ValueAVC_Property.OnlyValue));
                }

                // The CVs related to the upgrade / downgrade must be handled
                // 1. Downgrade final CV shall be created and set as startable
                // 2. The created rollback CVs shall be deleted
                ConfigurationVersionMO_HandlerInterface configurationVersionMO_HandlerInterface = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
                // The name stays null when creating the downgrade final CV fails.
                // deleteDowngradeRollbackCVs then receives null in place of a CV to keep.
                String aDowngradeFinalCV_Name = null;
                // 1. Downgrade final CV shall be created and set as startable
                try {
                    // A failure here is not fatal. The fallback below makes the pre-upgrade backup
                    // CV startable instead, and the delete continues.
                    aDowngradeFinalCV_Name = configurationVersionMO_HandlerInterface.createDowngradeFinalCV_AndSetStartable(aDeleteRequestEvent.getUpgradePackageDocumentNumber(),
                            aDeleteRequestEvent.getUpgradePackageDocumentRevision());
                } catch (Throwable e) {
                    Trace.log1(getClass(), "doRestoreSU(DeleteRequestEvent aDeleteRequestEvent)", "Failed to create the downgrade of SU Final CV (ignored).");
                    // This fallback can itself throw UpgradePackageDeleteException, which aborts
                    // the restore through the outer catch.
                    setDowngradeBackupCvAsStartable(aDeleteRequestEvent.getUpgradePackageDocumentNumber(), aDeleteRequestEvent.getUpgradePackageDocumentRevision(),
                            configurationVersionMO_HandlerInterface);
                }

                // 2. The created rollback CVs shall be deleted
                configurationVersionMO_HandlerInterface.deleteDowngradeRollbackCVs(aDeleteRequestEvent.getUpgradePackageDocumentNumber(),
                        aDeleteRequestEvent.getUpgradePackageDocumentRevision(), aDowngradeFinalCV_Name);

                // This is the second round of the idle/state notifications, sent only after the CV
                // handling is done.
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,
                        new IdleProgressInformation(this, ValueAVC_Property.OnlyAVC));
                // -1 marks "no previous state". Only a real previous state is published, in both
                // rounds.
                if (aDeleteRequestEvent.getPreviousState() != -1) { // Only fired
                                                                    // if a valid
                                                                    // previous
                                                                    // state is
                                                                    // set
                    ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.State,
                            new StateValueInformation(this, aDeleteRequestEvent.getPreviousState(), ValueAVC_Property.OnlyAVC));
                }
                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22, "doRestoreSU(DeleteRequestEvent aDeleteRequestEvent)",
                            "Continues with delete of the Upgrade Package Mo after sucessfully executed restoreSU");
                }
            }
        } catch (UpgradePackageDeleteException e) {
            // Inform the Tools that execution of delete UP failed
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.IsDeleteUP_InProgress, new DeleteUP_Information(this, false));
            throw e;
        } catch (RestoreSU_Exception e) {
            // Inform the Tools that execution of delete UP failed
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.IsDeleteUP_InProgress, new DeleteUP_Information(this, false));
            // The RestoreSU_Exception is reduced to its text, so the original stack trace is not
            // kept in the new exception.
            throw new UpgradePackageDeleteException(e.toString());
        } catch (Throwable e) {
            Trace.error(getClass(), "doRestoreSU(DeleteRequestEvent aDeleteRequestEvent)", "aDeleteRequestEvent: " + aDeleteRequestEvent, e);

            // Inform the Tools that execution of delete UP failed
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.IsDeleteUP_InProgress, new DeleteUP_Information(this, false));
            throw new UpgradePackageDeleteException(e.toString());

        }

    }

    /**
     * This is used only when the downgrade final CV could not be created. It makes the pre-upgrade
     * backup CV startable so the node still has a startable CV that does not point at the UP being
     * removed.
     */
    private void setDowngradeBackupCvAsStartable(String anUP_ProdNo, String anUP_Rev, ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface)
            throws UpgradePackageDeleteException {
        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "setDowngradeBackupCvAsStartable(String anUP_ProdNo, String anUP_Rev, ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface)",
                            "anUP_ProdNo: " + anUP_ProdNo + "\n\tanUP_Rev: " + anUP_Rev + "\n\taConfigurationVersionMO_HandlerInterface: " + aConfigurationVersionMO_HandlerInterface);
        }
        try {
            // If we are here a downgrade was performed prior the delete UP,
            // however the downgrade final CV has not been created.
            if (Trace.valid(getClass(), 40)) {
                Trace.debug(getClass(), 40, "setDowngradeBackupCvAsStartable(String anUP_ProdNo, String anUP_Rev, ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface)", "The downgrade final CV has not been created. Set the pre - upgrade backup CV as startable to enable delete of the UP");
            }

            String preUpgradeBackupCV = getPreUpgradeBackupCV(aConfigurationVersionMO_HandlerInterface, anUP_ProdNo, anUP_Rev);
            // A missing backup CV is only logged. The delete still goes ahead, and the operator is
            // told to remove the startable CV by hand.
            if (preUpgradeBackupCV != null) {
                // Set pre - upgrade backup CV as startable
                aConfigurationVersionMO_HandlerInterface.setStartableCV(preUpgradeBackupCV);
            } else {
                // Pre - Upgrade backup CV do not exist. The delete of the UP
                // continues anyhow and this is reported.
                Trace
                        .info(
                                getClass(),
                                "setDowngradeBackupCvAsStartable(String anUP_ProdNo, String anUP_Rev, ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface)",
                                "Delete of UP has been requested and auto - restoreSu has been performed. "
                                        + "The downgrade final CV has not been created as expected."
                                        + "When trying to set the pre - upgrade backup CV as startble it was not found despite it did exist prior starting the auto - restoreSu function."
                                        + "The delete of the UP will anyhow continue. Ensure that the current startable CV is manually deleted since it points to this deleted UP");
            }
        } catch (Throwable e) {
            Trace
                    .error(
                            getClass(),
                            "setDowngradeBackupCvAsStartable(String anUP_ProdNo, String anUP_Rev, ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface)",
                            "anUP_ProdNo: " + anUP_ProdNo + "\n\tanUP_Rev: " + anUP_Rev + "\n\taConfigurationVersionMO_HandlerInterface: " + aConfigurationVersionMO_HandlerInterface, e);
            // Any failure, including one from setStartableCV, stops the restore.
            throw new UpgradePackageDeleteException(e);
        }
    }

    /**
     * This method returns all configuration versions that do not prevent
     * deletion of a specific Upgrade Package.
     * 
     * @param anUpgradePackageDocumentId
     *            The document id of the upgrade package that shall be
     *            deleted.
     * 
     * @return An array holding the deleteable configuration versions
     *         connected to the specified Upgrade Package.
     * 
     * @exception UpgradePackageDeleteException
     *                Contains the reason for first failure encountered. If the
     *                location of the configuration versions cannot be found the
     *                UpgradePackageDeleteException is thrown with an
     *                explanatory message.
     */
    public String[] getCVsNotPreventingDeleteOfUpgradePackage(String anUpgradePackageDocumentId) throws UpgradePackageDeleteException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getCVsNotPreventingDeleteOfUpgradePackage ( String anUpgradePackageDocumentId, Coordinator aCoordinator )", "anUpgradePackageDocumentId: "
                    + anUpgradePackageDocumentId);
        }

        try {
            ConfigurationVersionMO_HandlerInterface handler = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
            String[] theAllDeleteableCVs = handler.getUpgradePackageRelatedCVsData(anUpgradePackageDocumentId).getDeleteableCVs();
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "getCVsNotPreventingDeleteOfUpgradePackage ( String anUpgradePackageDocumentId, Coordinator aCoordinator )",
                        "theAllDeleteableCVs: " + SuLib.toString(theAllDeleteableCVs));
            }
            return theAllDeleteableCVs;
        } catch (Exception e) {
            Trace.error(getClass(), "getCVsNotPreventingDeleteOfUpgradePackage ( String anUpgradePackageDocumentId, Coordinator aCoordinator )",
                    "Retrieval of CV data for Upgrade Package failed," + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "Upgrade Package Path: "
                            + mySystemUpgradeConstantsInterface.getNodeUpRootPath() + anUpgradePackageDocumentId.replace('/', '%').replace('\\', '%'), e);
            throw new UpgradePackageDeleteException(e);
        }

    }

    /**
     * This method returns all configuration versions that prevent deletion of
     * a specific Upgrade Package.
     * 
     * @param anUpgradePackageDocumentId
     *            The document id of the upgrade package that shall be
     *            deleted.
     * 
     * @return An array holding the not deleteable configuration versions
     *         connected to the specified Upgrade Package.
     * 
     * @exception UpgradePackageDeleteException
     *                Contains the reason for first failure encountered. If the
     *                location of the configuration versions cannot be found the
     *                UpgradePackageDeleteException is thrown with an
     *                explanatory message.
     */
    public String[] getCVsPreventingDeleteOfUpgradePackage(String anUpgradePackageDocumentId) throws UpgradePackageDeleteException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getCVsPreventingDeleteOfUpgradePackage ( String anUpgradePackageDocumentId )", "\tanUpgradePackageDocumentId: "
                    + anUpgradePackageDocumentId);
        }

        try {
            ConfigurationVersionMO_HandlerInterface handler = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
            String[] theAllNotDeleteableCVs = handler.getUpgradePackageRelatedCVsData(anUpgradePackageDocumentId).getNotDeleteableCVs();
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "getCVsPreventingDeleteOfUpgradePackage ( String anUpgradePackageDocumentId )",
                        "RETURNS - theAllNotDeleteableCVs: " + SuLib.toString(theAllNotDeleteableCVs));
            }
            return theAllNotDeleteableCVs;
        } catch (Exception e) {
            Trace.error(getClass(), "getCVsPreventingDeleteOfUpgradePackage ( String anUpgradePackageDocumentId )", "Retrieval of CV data for Upgrade Package failed,"
                    + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "Upgrade Package Path: " + mySystemUpgradeConstantsInterface.getNodeUpRootPath()
                    + anUpgradePackageDocumentId.replace('/', '%').replace('\\', '%'), e);
            throw new UpgradePackageDeleteException(e);
        }

    }

    /**
     * 
     * This method returns structured information about the CVs related to the
     * indicated UP.
     * 
     * @param anUpgradePackageDocumentId
     *            The document id of the UP to be deleted
     * 
     * @return The CVs in a structured container
     * 
     * @exception UpgradePackageDeleteException In case of unexcpected internal
     *        errors
     */
    public UpgradePackageRelatedCVsDataContainer getUpgradePackageCV_Information(String anUpgradePackageDocumentId) throws UpgradePackageDeleteException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getUpgradePackageCV_Information ( String anUpgradePackageDocumentId )", "anUpgradePackageDocumentId: "
                    + anUpgradePackageDocumentId);
        }

        try {
            ConfigurationVersionMO_HandlerInterface handler = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
            UpgradePackageRelatedCVsDataContainer theUpgradePackageRelatedCVsDataContainer = handler.getUpgradePackageRelatedCVsData(anUpgradePackageDocumentId);
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "getUpgradePackageCV_Information ( String anUpgradePackageDocumentId )",
                        "RETURNS - theUpgradePackageRelatedCVsDataContainer: " + theUpgradePackageRelatedCVsDataContainer);
            }
            return theUpgradePackageRelatedCVsDataContainer;
        } catch (Exception e) {
            Trace.error(getClass(), "getUpgradePackageCV_Information ( String anUpgradePackageDocumentId )", "Retrieval of CV data for Upgrade Package failed,"
                    + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId, e);
            throw new UpgradePackageDeleteException(e);
        }

    }

    /**
     * This method returns the list of UPs that are based on the indicated UP
     * and hence prevent its deletion.
     * <p>
     * 
     * @param anUpgradePackageDocumentId
     *            The document id of the UP to be deleted
     * 
     * @param anUP_ProductDataNumber
     *            The product data number of the UP to be deleted
     * 
     * @param anUP_ProductDataRevision
     *            The product data revision of the UP to be deleted
     * 
     * @return The UPs related to the UP to be deleted
     * 
     * @exception UpgradePackageDeleteException In case of unexcpected internal
     *        errors
     */
    public Struct[] getUPsPreventingDeleteOfUpgradePackage(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision)
            throws UpgradePackageDeleteException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getUPsPreventingDeleteOfUpgradePackage(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision)",
                    "anUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\tanUP_ProductDataNumber: " + anUP_ProductDataNumber + "\n\tanUP_ProductDataRevision: "
                            + anUP_ProductDataRevision);
        }
        try {
            return getUPsBasedOnIndicatedUP(anUpgradePackageDocumentId, anUP_ProductDataNumber, anUP_ProductDataRevision);
        } catch (Exception e) {

            Trace.error(getClass(), "getUPsPreventingDeleteOfUpgradePackage(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision)",
                    "Exception caught when trying to get UPs based on indicated UP," + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\tanUP_ProductDataNumber: "
                            + anUP_ProductDataNumber + "\n\tanUP_ProductDataRevision: " + anUP_ProductDataRevision, e);
            throw new UpgradePackageDeleteException("Class name: " + getClass().getName()
                    + "\n\tgetUPsPreventingDeleteOfUpgradePackage(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision)"
                    + "\n\tException caught when trying to get UPs based on indicated UP," + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\tanUP_ProductDataNumber: "
                    + anUP_ProductDataNumber + "\n\tanUP_ProductDataRevision: " + anUP_ProductDataRevision, e);
        }

    }

    /**
     * This method returns true if it is allowed to delete an upgrade package
     * and false otherwise.
     * <p>
     * Note: A false response or an exception is returned if delete is not
     * allowed
     * 
     * @param anUpgradePackageDocumentId
     *            The document id of the UP to be deleted
     * 
     * @param anUP_ProductDataNumber
     *            The product data number of the UP to be deleted
     * 
     * @param anUP_ProductDataRevision
     *            The product data revision of the UP to be deleted
     * 
     * @param aPreUpgradeState
     *            The pre upgrade state of the UP to be removed
     * 
     * @return true if it is allowed to delete an upgrade package and false
     *         otherwise
     * 
     * @exception UpgradePackageDeleteException In case of unexcpected internal
     *        errors
     */
    public boolean isUpgradePackageDeleteable(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision, int aPreUpgradeState)
            throws UpgradePackageDeleteException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "isUpgradePackageDeleteable(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision, int aPreUpgradeState)",
                    "anUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\tanUP_ProductDataNumber: " + anUP_ProductDataNumber + "\n\tanUP_ProductDataRevision: "
                            + anUP_ProductDataRevision + "\n\taPreUpgradeState: " + aPreUpgradeState);
        }
        boolean theIsDeleteAllowed = false; // Not deleteable by default

        try {
            ConfigurationVersionMO_HandlerInterface handler = ServiceFinder.getConfigurationVersionMO_HandlerInterface();

            // State 3 (already restored) short-circuits every CV and based-on-UP check. The
            // UpgradePackageDeleteException catch below is therefore never reached for this state.
            if (aPreUpgradeState == 3) {
                // An UP in this pre upgrade state is always allowed to delete
                return true;
            } else {
                UpgradePackageRelatedCVsDataContainer theUpgradePackageRelatedCVsDataContainer = handler.getUpgradePackageRelatedCVsData(anUpgradePackageDocumentId);
                if (Trace.valid(getClass(), 20)) {
                    Trace.debug(getClass(), 22,
                            "isUpgradePackageDeleteable(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision, int aPreUpgradeState)",
                            "theUpgradePackageRelatedCVsDataContainer: " + theUpgradePackageRelatedCVsDataContainer);
                }

                // If all related CVs are deleteable, the only remaining obstacle is another Delta
                // UP built on this one.
                if (theUpgradePackageRelatedCVsDataContainer.allCVsAreDeleteable()) { // Are
                    // all
                    // CVs
                    // deleteable
                    // ?
                    if (atLeastOneUP_BasedOnIndicatedUP_exists(anUpgradePackageDocumentId, anUP_ProductDataNumber, anUP_ProductDataRevision)) {
                        // Yes, but indicated UP can not be deleted because
                        // based upon that UP another exists
                        return false;
                    } else {
                        // No, the delete is allowed.
                        return true;
                    }
                } else {
                    // There are non deleteable CVs, however it is allowed to
                    // delete if the non deleteable CVs only consist of pre
                    // upgrade CVs where the single one is set as startable.
                    boolean theAreOnlyPreUpgradeCVs = theUpgradePackageRelatedCVsDataContainer.isDeletePreventingCVsOnlyPreUpgradeCVs();

                    if (theAreOnlyPreUpgradeCVs == true) {
                        if (Trace.valid(getClass(), 40)) {
                            Trace
                                    .debug(
                                            getClass(),
                                            40,
                                            "isUpgradePackageDeleteable(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision, int aPreUpgradeState)",
                                            "The UP to be deleted has been pre upgraded and at least one pre-upgraded CV prevents delete of the UP itself");
                        }
                        // theIsDeleteAllowed stays false unless this check and the backup CV
                        // checks below all pass.
                        if (isCV_PreventingDeleteSetAsStartableOnly(anUpgradePackageDocumentId)) {
                            // The pre upgrade backup CV must still exist
                            String preUpgradeBackupCV = getPreUpgradeBackupCV(handler, anUP_ProductDataNumber, anUP_ProductDataRevision);
                            if (preUpgradeBackupCV != null) {
                                // If the backup CV is itself tied to this UP, it would disappear
                                // with the UP. There would then be nothing left to restore to, so
                                // the delete is refused.
                                if (theUpgradePackageRelatedCVsDataContainer.contains(preUpgradeBackupCV) == false) {
                                    // The backup CV is not among the CVs
                                    // related to the UP, a safe auto restore
                                    // and delete of the UP is possible
                                    theIsDeleteAllowed = true;
                                } else {
                                    // The backup CV is among the CVs related
                                    // to the UP, delete is not allowed
                                    theIsDeleteAllowed = false;
                                }
                            } else {
                                // Pre upgrade backup CV do not exist!!
                                if (Trace.valid(getClass(), 40)) {
                                    Trace.debug(getClass(), 40,
                                            "isUpgradePackageDeleteable(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision, int aPreUpgradeState)",
                                            "The pre upgrade backup CV do not exist and hence the deletion of the UP can not be performed");
                                }
                                theIsDeleteAllowed = false;
                            }
                        }
                    }
                    // The based-on-UP scan is made only when everything else has allowed the
                    // delete. This avoids walking all UP MOs when the answer is already false.
                    if (theIsDeleteAllowed && atLeastOneUP_BasedOnIndicatedUP_exists(anUpgradePackageDocumentId, anUP_ProductDataNumber, anUP_ProductDataRevision)) {
                        // Yes, however indicated UP can not be deleted because
                        // based upon that UP another exists
                        theIsDeleteAllowed = false;
                    }
                }
            }
            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21,
                        "isUpgradePackageDeleteable(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision, int aPreUpgradeState)",
                        "RETURNS - theIsDeleteAllowed: " + theIsDeleteAllowed);
            }
        } catch (UpgradePackageDeleteException e) {
            // Already handled exception i.e. already traced
            throw e;
        } catch (Throwable e) {
            Trace.error(getClass(), "isUpgradePackageDeleteable(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision)",
                    "UpgradePackageDeleteException caught when trying to check if indicated UP is deleteable,"
                            + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\tanUP_ProductDataNumber: " + anUP_ProductDataNumber + "\n\tanUP_ProductDataRevision: "
                            + anUP_ProductDataRevision, e);
            throw new UpgradePackageDeleteException("Class name: " + getClass().getName()
                    + "\n\tisUpgradePackageDeleteable(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision)"
                    + "\n\tThrowable caught when trying to check if indicated UP is deleteable," + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\tanUP_ProductDataNumber: "
                    + anUP_ProductDataNumber + "\n\tanUP_ProductDataRevision: " + anUP_ProductDataRevision, e);
        }

        return theIsDeleteAllowed;
    }

    /**
     * This returns the first stored CV whose name starts with the main CV name for the UP.
     * Prefixes are tried in the order "Ir", then "Vr", then "Rb", and the first prefix with a
     * match wins. It returns null if none matches.
     */
    private String getPreUpgradeBackupCV(ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface, String anUP_ProductDataNumber, String anUP_ProductDataRevision)
            throws UpgradePackageDeleteException {
        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "getPreUpgradeBackupCV(ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface, String anUP_ProductDataNumber, String anUP_ProductDataRevision)",
                            "\n\tanUP_ProductDataNumber: " + anUP_ProductDataNumber + "\n\tanUP_ProductDataRevision: " + anUP_ProductDataRevision);
        }
        String theBackupCV_Name;
        try {
            String theCV_NameWithoutTimestamp = aConfigurationVersionMO_HandlerInterface.createMainNameForCV("Ir", anUP_ProductDataNumber,
                    anUP_ProductDataRevision);
            // The stored CV names are fetched once and shared by all three prefix searches.
            Collection theStoredCVs = aConfigurationVersionMO_HandlerInterface.getStoredConfigurationVersionNames();

            theBackupCV_Name = getBackupCV_Name(aConfigurationVersionMO_HandlerInterface, theCV_NameWithoutTimestamp, theStoredCVs);
            if (theBackupCV_Name == null) {
                // Not found with the first prefix, try the other prefixes
                theCV_NameWithoutTimestamp = aConfigurationVersionMO_HandlerInterface.createMainNameForCV("Vr", anUP_ProductDataNumber,
                        anUP_ProductDataRevision);
                theBackupCV_Name = getBackupCV_Name(aConfigurationVersionMO_HandlerInterface, theCV_NameWithoutTimestamp, theStoredCVs);
                if (theBackupCV_Name == null) {
                    theCV_NameWithoutTimestamp = aConfigurationVersionMO_HandlerInterface.createMainNameForCV("Rb", anUP_ProductDataNumber,
                            anUP_ProductDataRevision);
                    theBackupCV_Name = getBackupCV_Name(aConfigurationVersionMO_HandlerInterface, theCV_NameWithoutTimestamp, theStoredCVs);
                }
            }

            if (Trace.valid(getClass(), 20)) {
                Trace.debug(
                        getClass(),
                        20,
                        "getPreUpgradeBackupCV(ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface, UpgradePackageRelatedCVsDataContainer anUpgradePackageRelatedCVsDataContainer, String anUP_ProductDataNumber, String anUP_ProductDataRevision)",
                        "RETURNS - theBackupCV_Name: " + theBackupCV_Name);
            }

        } catch (Throwable e) {
            Trace.error(getClass(),
                    "getPreUpgradeBackupCV(ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface, String anUP_ProductDataNumber, String anUP_ProductDataRevision)",
                    "\n\tanUP_ProductDataNumber: " + anUP_ProductDataNumber + "\n\tanUP_ProductDataRevision: " + anUP_ProductDataRevision, e);
            throw new UpgradePackageDeleteException(e.toString());

        }

        return theBackupCV_Name;
    }

    /**
     * This is a prefix match. The stored names carry a timestamp after the main name, so an exact
     * comparison would never hit.
     */
    private String getBackupCV_Name(ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface, String aCV_NameWithoutTimestamp, Collection aStoredCVs)
            throws UpgradePackageDeleteException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getBackupCV_Name(ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface, String aCV_NameWithoutTimestamp, Collection aStoredCVs)",
                    "aCV_NameWithoutTimestamp: " + aCV_NameWithoutTimestamp + "\n\taStoredCVs: " + aStoredCVs);
        }
        try {
            // All stored CVs must be examined
            Iterator theIterator = aStoredCVs.iterator();
            String theBackupCV_Name = null;
            while (theIterator.hasNext()) {
                theBackupCV_Name = (String) theIterator.next();
                // If several stored CVs share the prefix, the one the collection's iterator yields
                // first is returned.
                if (theBackupCV_Name.startsWith(aCV_NameWithoutTimestamp)) {
                    // The pre upgrade backup CV still exists.
                    return theBackupCV_Name;
                }
            }
        } catch (Throwable e) {
            Trace.error(getClass(),
                    "getBackupCV_Name(ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface, String aCV_NameWithoutTimestamp, Collection aStoredCVs)",
                    "aCV_NameWithoutTimestamp: " + aCV_NameWithoutTimestamp + "\n\taStoredCVs: " + aStoredCVs, e);
            throw new UpgradePackageDeleteException(e.toString());

        }

        // No stored CV with the indicated name exists
        return null;
    }

    /**
     * This is true only when exactly one pre-upgrade CV prevents the delete, and that CV is the
     * startable CV, is not the loaded CV, and is not in the rollback list.
     */
    private boolean isCV_PreventingDeleteSetAsStartableOnly(String anUpgradePackageDocumentId) throws UpgradePackageDeleteException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "isCV_PreventingDeleteSetAsStartableOnly(String anUpgradePackageDocumentId)", "anUpgradePackageDocumentId: "
                    + anUpgradePackageDocumentId);
        }
        try {
            Collection thePreUpgradedCVsForUP_DeletePreventing = CV_PreUpgradeRelationHandler.getInstance().getPreUpgradedCVsForUP_DeletePreventing(anUpgradePackageDocumentId);
            // An empty collection also falls into the else branch and returns false, just like two
            // or more CVs.
            if (thePreUpgradedCVsForUP_DeletePreventing.size() == 1) {
                if (Trace.valid(getClass(), 40)) {
                    Trace
                            .debug(
                                    getClass(),
                                    40,
                                    "isUpgradePackageDeleteable(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision, int aPreUpgradeState)",
                                    "Only one pre-upgrade CV prevents delete. If that one only is set to startable it still shall be possible to delete the UP.");
                }
                // The collection is copied into a list only to read its single element.
                String theCV_Name = new LinkedList<String>(thePreUpgradedCVsForUP_DeletePreventing).getFirst();

                ConfigurationVersionMO_HandlerInterface handler = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
                String astartableCV = handler.getStartableCV();
                if (theCV_Name.equals(astartableCV)) {
                    // The only one delete preventing CV is set as startable.
                    // It must also not be the loaded CV.
                    String aCV_Name = handler.getCurrentLoadedConfigurationVersion(null);
                    if (theCV_Name.equals(aCV_Name)) {
                        if (Trace.valid(getClass(), 40)) {
                            Trace
                                    .debug(
                                            getClass(),
                                            40,
                                            "isUpgradePackageDeleteable(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision, int aPreUpgradeState)",
                                            "Loaded CV is a pre upgrade CV i.e. delete of UP is not possible.\n\tLoaded CV: " + aCV_Name + "\n\t" + "RETURNS - " + false);
                        }
                        return false;
                    }
                    // The CV must not be in the rollback list
                    aCV_Name = handler.isCV_InRollbackList(theCV_Name, null) ? theCV_Name : null;
                    if (aCV_Name != null) {
                        if (Trace.valid(getClass(), 40)) {
                            Trace
                                    .debug(
                                            getClass(),
                                            40,
                                            "isUpgradePackageDeleteable(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision, int aPreUpgradeState)",
                                            "A pre upgrade CV is in rollback list i.e. delete of UP is not possible.\n\tThe CV that prevents delete: " + theCV_Name + "\n\t" + "RETURNS - " + false);
                        }
                        return false;
                    }
                    if (Trace.valid(getClass(), 40)) {
                        Trace
                                .debug(
                                        getClass(),
                                        40,
                                        "isUpgradePackageDeleteable(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision, int aPreUpgradeState)",
                                        "Delete preventing pre-upgrade CV is set as startable and will not prevent delete after the auto restore su function has been executed." + "\n\t"
                                                + "RETURNS - " + true);
                    }
                    return true;
                } else {
                    // Delete prevented and the CV is not startable.
                    if (Trace.valid(getClass(), 40)) {
                        Trace.debug(getClass(), 40,
                                "isUpgradePackageDeleteable(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision, int aPreUpgradeState)",
                                "Delete preventing pre-upgrade CV is not set as startable." + "\n\tRETURNS - " + false);
                    }
                    return false;
                }
            } else {
                // More than 1 pre upgrade CV prevents. In this case it is not
                // possible to do anything except from indicate that the UP is
                // not deleteable
                if (Trace.valid(getClass(), 40)) {
                    Trace
                            .debug(
                                    getClass(),
                                    40,
                                    "isUpgradePackageDeleteable(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision, int aPreUpgradeState)",
                                    "More than one pre upgrade CVs prevents delete of the UP. Nothing can be done more than stating that the UP is not deleteable."
                                            + "\n\tRETURNS - " + false);
                }
                return false;
            }
        } catch (ConfigurationVersionException e) {
            throw new UpgradePackageDeleteException(e.toString());
        } catch (Exception e) {
            Trace.error(getClass(), "isUpgradePackageDeleteable(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision)",
                    "Exception caught when trying to check if indicated UP is deleteable," + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId, e);
            throw new UpgradePackageDeleteException("Class name: " + getClass().getName()
                    + "\n\tisUpgradePackageDeleteable(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision)"
                    + "\n\tException caught when trying to check if indicated UP is deleteable," + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId, e);
        }

    }

    /**
     * This stops at the first other Delta UP that lists this UP, by product number and revision,
     * among its base UPs. Non-Delta UPs and the UP itself are skipped.
     */
    private synchronized boolean atLeastOneUP_BasedOnIndicatedUP_exists(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision)
            throws UpgradePackageDeleteException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "atLeastOneUP_BasedOnIndicatedUP_exists(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision)",
                    "anUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\tanUP_ProductDataNumber: " + anUP_ProductDataNumber + "\n\tanUP_ProductDataRevision: "
                            + anUP_ProductDataRevision);
        }
        try {
            UpgradePackageMoImpl theUpgradePackageMO = null;
            Vector anUpgradePackagesBasedOnIndicatedUP = null;

            MoIterator theUPs = MoRepository.instance().lookupType("UpgradePackage");
            if (theUPs != null) {
                while (theUPs.hasMoreElements()) {
                    theUpgradePackageMO = (UpgradePackageMoImpl) theUPs.nextMo();
                    if (theUpgradePackageMO != null) {
                        // The UP being deleted is recognised by document id, not by product data.
                        if (theUpgradePackageMO.getUpgradePackageDocumentId(null).equals(anUpgradePackageDocumentId) == false) {
                            // Only perform analysis of other UPs i.e. UPs not
                            // being the one that shall be removed.
                            if (theUpgradePackageMO.getTypeOfUpgradePackage(null).equals("Delta")) {
                                // Only DELTA UPs are evaluated
                                anUpgradePackagesBasedOnIndicatedUP = extractUPsBasedOnIndicatedUP_fromMO(theUpgradePackageMO, anUP_ProductDataNumber, anUP_ProductDataRevision);
                                if (anUpgradePackagesBasedOnIndicatedUP.isEmpty() == false) {
                                    // At least one UP based on the indicated UP
                                    // exists => stop evaluation and return true
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            // All UPs already evaluated and no UP based on indicated UP exists
            return false;
        } catch (Exception e) {
            Trace.error(getClass(), "atLeastOneUP_BasedOnIndicatedUP_exists(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision)",
                    "Exception caught when trying to check if at least one UP is based on indicated UP," + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId
                            + "\n\tanUP_ProductDataNumber: " + anUP_ProductDataNumber + "\n\tanUP_ProductDataRevision: " + anUP_ProductDataRevision, e);
            throw new UpgradePackageDeleteException("Class name: " + getClass().getName()
                    + "\n\tatLeastOneUP_BasedOnIndicatedUP_exists(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision)"
                    + "\n\tException caught when trying to check if at least one UP is based on indicated UP," + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\tanUP_ProductDataNumber: "
                    + anUP_ProductDataNumber + "\n\tanUP_ProductDataRevision: " + anUP_ProductDataRevision, e);
        }
    }

    /**
     * This method collects all Upgrade Package Control Files (UCF) in the
     * environment except the one of the excluded UP.
     * <p>
     * 
     * @param anUpgradePackageToBeExcluded
     *            The UP to exclude
     * 
     * @return A Vector holding all Control Files of the located Upgrade
     *         Packages.
     * 
     * @exception UpgradePackageFileSystemErrorException
     *                Contains reason for system I/O error when listing files in
     *                the file system.
     */
    private Vector collectUpgradePackageControlFiles(String anUpgradePackageToBeExcluded) throws UpgradePackageFileSystemErrorException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "collectUpgradePackageControlFiles (String anUpgradePackageToBeExcluded)", "anUpgradePackageToBeExcluded: "
                    + anUpgradePackageToBeExcluded);
        }

        File theUpgradePackagesRootDirectory = null;
        String[] theFiles_DirectoriesAndDirectoriesNameCollection = null;
        // Vector to hold the directories found in the root directory
        Vector theDirectoryCollection = null;
        String[] theDirectoriesNameCollection = null;

        theUpgradePackagesRootDirectory = new File(mySystemUpgradeConstantsInterface.getNodeUpRootPath());
        try {
            theFiles_DirectoriesAndDirectoriesNameCollection = theUpgradePackagesRootDirectory.list();

        } catch (Exception e) {
            Trace.error(getClass(), "collectUpgradePackageControlFiles (String anUpgradePackageToBeExcluded)",
                    "Error when trying to list all files (directories) in the directory " + mySystemUpgradeConstantsInterface.getNodeUpRootPath() + " in method "
                            + "collectUpgradePackageControlFiles().", e);
            throw new UpgradePackageFileSystemErrorException("UpgradePackage", "Error when trying to list all files in the directory "
                    + mySystemUpgradeConstantsInterface.getNodeUpRootPath() + ".");
        }

        theDirectoryCollection = new Vector();
        String thePath = null;
        for (int i = 0; i < theFiles_DirectoriesAndDirectoriesNameCollection.length; i++) {
            thePath = mySystemUpgradeConstantsInterface.getNodeUpRootPath() + theFiles_DirectoriesAndDirectoriesNameCollection[i];
            File theFile = new File(thePath);

            if (theFile.isDirectory()) {
                theDirectoryCollection.addElement(theFiles_DirectoriesAndDirectoriesNameCollection[i]);
            }
        }
        theDirectoriesNameCollection = new String[theDirectoryCollection.size()];
        theDirectoryCollection.copyInto(theDirectoriesNameCollection);

        File UCF = null;
        Vector theUrgadePackageControlFiles = new Vector();
        for (int i = 0; i < theDirectoriesNameCollection.length; i++) {
            if (theDirectoriesNameCollection[i].equals(anUpgradePackageToBeExcluded) == false) {
                // The root path is joined directly with the directory name, so it must end with a
                // separator. Example: root "/r/" and directory "UP2" give "/r/UP2/UP2.xml".
                String theControlFilePath = mySystemUpgradeConstantsInterface.getNodeUpRootPath() + theDirectoriesNameCollection[i] + '/' + theDirectoriesNameCollection[i]
                        + ".xml";
                UCF = new File(theControlFilePath);
                if (UCF.exists()) {
                    theUrgadePackageControlFiles.addElement(UCF);
                } else {
                    // The fallback name has "Original" appended after ".xml", for example
                    // "UP2.xmlOriginal".
                    File tempFile = new File(theControlFilePath + "Original");
                    if (tempFile.exists()) {
                        Trace
                                .log1(
                                        getClass(),
                                        "collectUpgradePackageControlFiles (String anUpgradePackageToBeExcluded)",
                                        "Using the the file (from an UP that exists but not shall be deleted) "
                                                + tempFile.getAbsolutePath()
                                                + " since the .xml file didn't exist");

                        theUrgadePackageControlFiles.addElement(tempFile);
                    } else {
                        Trace.info(getClass(), "collectUpgradePackageControlFiles (String anUpgradePackageToBeExcluded)", "The XML file for Upgrade Package '" + theControlFilePath
                                + "' does not exist.");
                    }
                }
            }
        }
        return theUrgadePackageControlFiles;
    }

    /**
     * This method handles the deletion of configuration versions.
     * 
     * @param anUpgradePackageDocumentId
     *            The document id of the upgrade package that shall be
     *            deleted.
     * @param aConfigurationVersionsToDelete
     *            The CVs related to the UP to be deleted
     * 
     * @exception UpgradePackageDeleteException
     *                Contains the reason for first failure encountered. If the
     *                location of the configuration versions cannot be found or
     *                they can not be deleted, the UpgradePackageDeleteException
     *                is thrown with a explanatory message.
     */
    private void deleteConfigurationVersions(String anUpgradePackageDocumentId, CVsToDelete aConfigurationVersionsToDelete) throws UpgradePackageDeleteNotAllowedException,
            UpgradePackageDeleteException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "deleteConfigurationVersions(String anUpgradePackageDocumentId, CVsToDelete aConfigurationVersionsToDelete)",
                    "anUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\taConfigurationVersionsToDelete: " + aConfigurationVersionsToDelete);
        }

        try {
            ConfigurationVersionMO_HandlerInterface theConfigurationVersionMO_Handler = ServiceFinder.getConfigurationVersionMO_HandlerInterface();

            // Delete CVs
            if (aConfigurationVersionsToDelete.getCVsDocID() != null && aConfigurationVersionsToDelete.getCVsDocID().length > 0) {
                theConfigurationVersionMO_Handler.deleteAllCVsRelatedToUpgradePackage(anUpgradePackageDocumentId);
            }

            theConfigurationVersionMO_Handler.deleteCVs(aConfigurationVersionsToDelete.getPreUpgradedCVs());

        } catch (AllRelatedCVsAreNotDeleteableException e) {
            // A CV that refuses deletion becomes "not allowed" rather than a general delete
            // failure, so the caller can tell the two apart.
            throw new UpgradePackageDeleteNotAllowedException("UpgradePackage", e.toString());
        } catch (Exception e) {
            throw new UpgradePackageDeleteException(e);
        }
    }

    /**
     * This method deletes the items related to an UP.
     * 
     * @param anUpgradePackageDocumentId
     *            The document id of the UP to be deleted
     * 
     * @param aDocumentNumber
     *            The document number of the UP to be deleted
     * 
     * @param aDocumentRevision
     *            The document revision of the UP to be deleted
     * 
     * @param aConfigurationVersionsToDelete
     *            The CVs related to the UP to be deleted
     * 
     * @param anUP_Directory
     *            The Upgrade Package directory related to the up to be deleted
     * 
     * @param anUpgradePackageControlFileToDelete
     *            The Control file related to the up to be deleted
     * 
     * @param anUpgradePackageLoadModuleFilesToBeDeleted
     *            The related to the up to be deleted load module files (on C:
     *            and D: drive)
     * 
     * @param aLoadModuleMOsToBeDeleted
     *            The related to the up to be deleted load module Mos
     * 
     * @exception UpgradePackageDeleteException
     *                Contains the reason for first failure encountered. If the
     *                location of the configuration versions cannot be found or
     *                they can not be deleted, the UpgradePackageDeleteException
     *                is thrown with a explanatory message.
     * 
     */
    private void deleteItems(String anUpgradePackageDocumentId, String aDocumentNumber, String aDocumentRevision,
            // Contains information about CVs to be deleted
            CVsToDelete aConfigurationVersionsToDelete,
            // Contains information about UP Directory to be deleted
            File anUP_Directory,
            // Contains information about UCF Directory to be deleted
            File anUpgradePackageControlFileToDelete,
            // Contains information about LM files to be deleted
            UpgradePackageLoadModuleFileHolder anUpgradePackageLoadModuleFilesToBeDeleted,
            // Contains information about LM MOs to be deleted
            Vector aLoadModuleMOsToBeDeleted) throws UpgradePackageDeleteNotAllowedException, UpgradePackageDeleteException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "deleteItems("
                    + "String anUpgradePackageDocumentId " + ",String aDocumentNumber, String aDocumentRevision"
                    + ", CVsToDelete aConfigurationVersionsToDelete" + ", File anUP_Directory" + ", File anUpgradePackageControlFileToDelete"
                    + ", UpgradePackageLoadModuleFileHolder anUpgradePackageLoadModuleFilesToBeDeleted, Vector aLoadModuleMOsToBeDeleted)" + "anUpgradePackageDocumentId: "
                    + anUpgradePackageDocumentId + "\n\taDocumentNumber: " + aDocumentNumber + "\n\taDocumentRevision: " + aDocumentRevision
                    + "\n\taConfigurationVersionsToDelete: " + aConfigurationVersionsToDelete + "\n\tanUP_Directory: " + anUP_Directory
                    + "\n\tanUpgradePackageControlFileToDelete: " + anUpgradePackageControlFileToDelete + "\n\tanUpgradePackageLoadModuleFilesToBeDeleted: "
                    + anUpgradePackageLoadModuleFilesToBeDeleted + "\n\taLoadModuleMOsToBeDeleted: " + aLoadModuleMOsToBeDeleted);
        }

        // Delete Configuration Version
        deleteConfigurationVersions(anUpgradePackageDocumentId, aConfigurationVersionsToDelete);

        // Delete all files and MOs related to LM
        if (isSU_VersionSupported("SU_4")) {
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "deleteItems(...)", "Deleting the load module files that are unique to this Upgrade Package (on C- and D- partition).");
            }
            deleteLoadModuleFilesOnBothPartitions(anUpgradePackageLoadModuleFilesToBeDeleted.getMasterLoadModuleFilePaths(), anUpgradePackageLoadModuleFilesToBeDeleted
                    .getMasterSMFilePaths());

        } else {
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "deleteItems(...)", "Deleting the replicated load module files that are unique to this Upgrade Package.");
            }
            deleteReplicatedLoadModuleFiles(anUpgradePackageLoadModuleFilesToBeDeleted.getReplicatedLoadModuleFilePaths());
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "deleteItems(...)", "Deleting the load module files that are unique to this Upgrade Package.");
            }
            deleteLoadModuleFiles(anUpgradePackageLoadModuleFilesToBeDeleted.getMasterLoadModuleFilePaths());
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "deleteItems(...)", "Deleting the replicated SM files that are unique to this Upgrade Package.");
            }
            deleteReplicatedSMFiles(anUpgradePackageLoadModuleFilesToBeDeleted.getReplicatedSMFilePaths());
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "deleteItems(...)", "Deleting the SM files that are unique to this Upgrade Package.");
            }
            deleteSMFiles(anUpgradePackageLoadModuleFilesToBeDeleted.getMasterSMFilePaths());
        }
        if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22, "deleteItems(...)", "Deleting the load module MOs that are unique to this Upgrade Package.");
        }
        deleteLoadModuleMOs(aLoadModuleMOsToBeDeleted);

        // Delete UP directory
        if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22, "deleteItems(...)", "Deleting the Upgrade Package data.");
        }
        deleteUpgradePackageDirectory(anUP_Directory, anUpgradePackageControlFileToDelete);
        // Stop any possibly running verification timer
        VerificationTimerController.instance().stopVerificationTimer();
    }

    private boolean isSU_VersionSupported(String anSU_AccessVersion) {
        OsaSwInstallProxyAccess theOsaSwInstallProxyAccess = (OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository().getService(
                (classOsaSwInstallProxyAccess == null ? (classOsaSwInstallProxyAccess = loadClass("se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess"))
                        : classOsaSwInstallProxyAccess));

        try {
            // If the version query throws, the version is treated as unsupported, which selects
            // the older per-partition delete path.
            if (SU_AccessVersionHandler.getInstance().isCurrentlySupported(anSU_AccessVersion, theOsaSwInstallProxyAccess) == false) {
                // The expected version of SU is NOT supported
                return false;
            }
        } catch (SU_ConditionalException e) {
            Trace.error(getClass(), "isSU_VersionSupported(SU_AccessVersion anSU_AccessVersion)", "Assuming that the requested version not is supported", e);
            return false;
        }

        return true;

    }

    /**
     * File and directory failures are only traced. This method never throws, so a partial load
     * module cleanup does not stop the UP delete.
     */
    private void deleteLoadModuleFiles(Vector aMasterLoadModuleFilePaths) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "deleteLoadModuleFiles( Vector aMasterLoadModuleFilePaths )", "aMasterLoadModuleFilePaths: " + aMasterLoadModuleFilePaths);
        }

        if (aMasterLoadModuleFilePaths == null)
            return;

        String theLM_FilePathString;
        File theLM_File;
        String theParentPathString;
        Vector theParentDirectories;
        Vector theDirectories;
        try {

            theDirectories = new Vector();
            theParentDirectories = new Vector();
            for (int i = 0; i < aMasterLoadModuleFilePaths.size(); i++) {
                theLM_FilePathString = (aMasterLoadModuleFilePaths.elementAt(i)).toString();
                // Each element must be a File. The string form is used to find its parent
                // directory.
                theLM_File = (File) aMasterLoadModuleFilePaths.elementAt(i);

                if (theLM_File.isDirectory() == false) {
                    // Load Module is a file
                    try {
                        if (theLM_File.delete() == false) {
                            Trace.info(getClass(), "deleteLoadModuleFiles( Vector aMasterLoadModuleFilePaths )", "Failure when trying to delete the Load Module file '"
                                    + theLM_File.getAbsolutePath() + "'.");
                        }
                    } catch (Exception e) {
                        Trace.error(getClass(), "deleteLoadModuleFiles( Vector aMasterLoadModuleFilePaths )", "Exception caught when trying to delete the file '"
                                + theLM_File.getAbsolutePath() + "'.", e);
                    }
                    // The parent is cut at the last '/'. Example: "/x/lm/a/f.bin" gives "/x/lm/a".
                    theParentPathString = theLM_FilePathString.substring(0, theLM_FilePathString.lastIndexOf("/"));
                    // Only parents strictly below the xb install LM root are collected, so the
                    // root itself is never removed.
                    if (theParentPathString.startsWith(mySystemUpgradeConstantsInterface.getXbInstallLmRootPath())
                            && theParentPathString.equals(mySystemUpgradeConstantsInterface.getXbInstallLmRootPath()) == false) {
                        theParentDirectories.addElement(new File(theParentPathString));
                    } else {
                        // With SU_2 support, parents below the node system files root are also
                        // collected, again excluding that root itself.
                        if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_2", mySystemUpgradeConstantsInterface)) {
                            if (theParentPathString.startsWith(mySystemUpgradeConstantsInterface.getNodeSystemFilesRootPath())
                                    && theParentPathString.equals(mySystemUpgradeConstantsInterface.getNodeSystemFilesRootPath()) == false)
                                theParentDirectories.addElement(new File(theParentPathString));
                        }
                    }

                } else {
                    // Load Module is a directory

                    theDirectories.addElement(theLM_File);
                }
            }

            // First all parent directories shall be examined and deleted if
            // they are empty
            Enumeration theParentDirectoriesEnumeration = theParentDirectories.elements();
            File theParentDirectory = null;
            while (theParentDirectoriesEnumeration.hasMoreElements()) {
                theParentDirectory = (File) theParentDirectoriesEnumeration.nextElement();
                deleteDirectoriesIfEmpty(theParentDirectory);
            }

            // Secondly all directories shall be deleted and all remaining sub
            // directories shall be examined
            Enumeration theDirectoriesEnumeration = theDirectories.elements();
            File theDirectory = null;
            while (theDirectoriesEnumeration.hasMoreElements()) {
                theDirectory = (File) theDirectoriesEnumeration.nextElement();
                try {
                    // Delete the directory if empty (relative evoked method
                    // traces the cause)
                    deleteSubdirectoriesIfEmpty(theDirectory);
                } catch (Exception e) {
                    if (Trace.valid(getClass(), 20)) {
                        Trace.debug(getClass(), 20, "Failed to delete a subdirectory from the root directory '" + theDirectory.getAbsolutePath() + "'. "
                                + "Parts of the subdirectories may have been deleted.");
                    }
                }
            }
        } catch (Exception e) {
            // Catch and log any exceptions. The UP can be deleted even if this
            // method fails. Parts of or all Load modules can still exist at
            // the C-partition.
            Trace.error(getClass(), "deleteLoadModuleFiles( Vector aMasterLoadModuleFilePaths )", "Exception caught when trying to delete Load Modules (on C: drive).", e);
        }
    }

    /**
     * This follows the same steps as deleteLoadModuleFiles, but parents are collected only below
     * the xb install LM root, with no SU_2 case.
     */
    private void deleteSMFiles(Vector aMasterSMFilePaths) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "deleteSMFiles( Vector aMasterSMFilePaths )", "aMasterSMFilePaths: " + aMasterSMFilePaths);
        }

        if (aMasterSMFilePaths == null)
            return;

        String theSM_FilePathString;
        File theSM_File;
        String theParentPathString;
        Vector theParentDirectories;
        Vector theDirectories;
        try {

            theDirectories = new Vector();
            theParentDirectories = new Vector();
            for (int i = 0; i < aMasterSMFilePaths.size(); i++) {
                theSM_FilePathString = (aMasterSMFilePaths.elementAt(i)).toString();
                theSM_File = (File) aMasterSMFilePaths.elementAt(i);

                if (theSM_File.isDirectory() == false) {
                    // SM is a file
                    try {
                        if (theSM_File.delete() == false) {
                            Trace.info(getClass(), "deleteSMFiles( Vector aMasterSMFilePaths )", "Failure when trying to delete the SM file '" + theSM_File.getAbsolutePath() + "'.");
                        }
                    } catch (Exception e) {
                        Trace.error(getClass(), "deleteSMFiles( Vector aMasterSMFilePaths )", "Exception caught when trying to delete the file '" + theSM_File.getAbsolutePath() + "'.", e);
                    }

                    theParentPathString = theSM_FilePathString.substring(0, theSM_FilePathString.lastIndexOf("/"));
                    if (theParentPathString.startsWith(mySystemUpgradeConstantsInterface.getXbInstallLmRootPath())
                            && theParentPathString.equals(mySystemUpgradeConstantsInterface.getXbInstallLmRootPath()) == false) {
                        theParentDirectories.addElement(new File(theParentPathString));
                    }

                } else {
                    // SM is a directory

                    theDirectories.addElement(theSM_File);
                }
            }

            // First all parent directories shall be examined and deleted if
            // they are empty
            Enumeration theParentDirectoriesEnumeration = theParentDirectories.elements();
            File theParentDirectory = null;
            while (theParentDirectoriesEnumeration.hasMoreElements()) {
                theParentDirectory = (File) theParentDirectoriesEnumeration.nextElement();
                deleteDirectoriesIfEmpty(theParentDirectory);
            }

            // Secondly all directories shall be deleted and all remaining sub
            // directories shall be examined
            Enumeration theDirectoriesEnumeration = theDirectories.elements();
            File theDirectory = null;
            while (theDirectoriesEnumeration.hasMoreElements()) {
                theDirectory = (File) theDirectoriesEnumeration.nextElement();
                try {
                    // Delete the directory if empty (relative evoked method
                    // traces the cause)
                    deleteSubdirectoriesIfEmpty(theDirectory);
                } catch (Exception e) {
                    if (Trace.valid(getClass(), 20)) {
                        Trace.debug(getClass(), 20, "Failed to delete a subdirectory from the root directory '" + theDirectory.getAbsolutePath() + "'. "
                                + "Parts of the subdirectories may have been deleted.");
                    }
                }
            }
        } catch (Exception e) {
            // Catch and log any exceptions. The UP can be deleted even if this
            // method fails. Parts of or all SM files can still exist at the
            // C-partition.
            Trace.error(getClass(), "deleteLoadModuleFiles( Vector aMasterLoadModuleFilePaths )", "Exception caught when trying to delete Load Modules (on C: drive).", e);
        }
    }

    /**
     * This method handles the deletion of the MOs related to the Load
     * Modules. In case of error the method does not throw exception and does
     * not stop it's execution.
     * 
     * 
     * @param aLoadModuleMOsToBeDeleted
     *            The Load module MOs to be removed from the system
     * 
     * 
     */
    private void deleteLoadModuleMOs(Vector aLoadModuleMOsToBeDeleted) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "deleteLoadModuleMOs(Vector aLoadModuleMOsToBeDeleted)", "aLoadModuleMOsToBeDeleted: " + aLoadModuleMOsToBeDeleted);
        }

        // Null means nothing to delete. An empty vector still opens and commits an empty
        // transaction.
        if (aLoadModuleMOsToBeDeleted == null)
            return;

        // Use one transaction for the total operation
        Control theControl = null;
        Coordinator theCoordinator = null;
        try {

            LoadModuleMoSU_Access theLoadModuleMO = null;
            // All MO deletions share one transaction so that they are committed together.
            theControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
            theCoordinator = theControl.getCoordinator();
            for (int i = 0; i < aLoadModuleMOsToBeDeleted.size(); i++) {
                theLoadModuleMO = (LoadModuleMoSU_Access) aLoadModuleMOsToBeDeleted.elementAt(i);

                try {
                    // Perform deletion of Load Module MO
                    theLoadModuleMO.deleteMO(theCoordinator);
                } catch (Exception e) {

                    // Exception caught when trying to delete a Load Module MO.
                    // Trace this and try to continue anyhow.
                    Trace.info(getClass(), "deleteLoadModuleMOs(Vector aLoadModuleMOsToBeDeleted)", "Exception caught when trying to delete a Load Module MO, Exception = " + e);
                }
            }

            // Commit the changes after attempting to handle all MOs
            theControl.getTerminator().commit();
        } catch (Exception e) {

            // Exception caught when trying to delete Load Module MOs. Trace
            // this and try to continue anyhow.
            Trace.info(getClass(), "deleteLoadModuleMOs(Vector aLoadModuleMOsToBeDeleted)", "Exception caught when trying to delete Load Module MO:s, Exception = " + e.toString());
            try {
                // Rollback is attempted only while the transaction is still ACTIVE. After a failed
                // commit it may already be finished.
                if (theControl != null && theControl.getCoordinator().getStatus() == Status.ACTIVE) {
                    // We have an active transaction which needs to be rolled
                    // back.
                    theControl.getTerminator().rollback();
                }

            } catch (Exception exp) {
                Trace.error(getClass(), "deleteLoadModuleMOs(Vector aLoadModuleMOsToBeDeleted)", "Exception caught when trying to rollback an active transaction.", exp);

            } catch (java.lang.Error Err) {
                Trace.error(getClass(), "deleteLoadModuleMOs(Vector aLoadModuleMOsToBeDeleted)", "Error caught when trying to rollback an active transaction.", Err);

            }
        }
    }

    /**
     * This methods handles the deletion of replicated Load Modules (on D
     * partitions). In case of error the method does not throw exception and
     * does not stop it's execution.
     * 
     * @param aReplicatedLoadModuleFilePaths
     *            The replicated file names related to the Load modules to be
     *            <code>removed</code>.
     */
    private void deleteReplicatedLoadModuleFiles(Vector aReplicatedLoadModuleFilePaths) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "deleteReplicatedLoadModuleFiles( Vector aReplicatedLoadModuleFilePath )", "aReplicatedLoadModuleFilePath: "
                    + aReplicatedLoadModuleFilePaths);
        }
        if (aReplicatedLoadModuleFilePaths == null)
            return;

        String theReplicatedLoadModuleFilePathString = null;
        String theReplicatedLoadModuleFile_LocalDrive;
        // evaluateTarFileDir and toDir carry over between loop turns. The flag is cleared after
        // the directory cleanup has been done.
        boolean evaluateTarFileDir = false;
        String toDir = "";

        try {
            Enumeration theReplicatedLoadModuleFilePathStrings = aReplicatedLoadModuleFilePaths.elements();

            while (theReplicatedLoadModuleFilePathStrings.hasMoreElements() == true) {
                theReplicatedLoadModuleFilePathString = (String) theReplicatedLoadModuleFilePathStrings.nextElement();

                /**
                 * Step 1: Transform location on replicated (D partition) into a
                 * location on the local disk (C partition)
                 */
                if (theReplicatedLoadModuleFilePathString.startsWith(mySystemUpgradeConstantsInterface.getNodeDefaultReplicatedPath())) {
                    // The replicated prefix is replaced by the default root. The number of
                    // characters cut is the length of the replicated root path.
                    theReplicatedLoadModuleFile_LocalDrive = mySystemUpgradeConstantsInterface
                            .getNodeDefaultRootPath()
                            + theReplicatedLoadModuleFilePathString.substring(mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath().length());
                } else if (theReplicatedLoadModuleFilePathString.startsWith(mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()
                        + mySystemUpgradeConstantsInterface.getXbReplicatedFilePath())) {
                    // Example: the replicated root plus the xb replicated path is exchanged for
                    // the xb install LM root. The rest of the path is kept as is, and emptied
                    // directories are then removed up to that root.
                    theReplicatedLoadModuleFile_LocalDrive = mySystemUpgradeConstantsInterface.getXbInstallLmRootPath()
                            + theReplicatedLoadModuleFilePathString.substring((mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath() + mySystemUpgradeConstantsInterface
                                    .getXbReplicatedFilePath()).length());
                    evaluateTarFileDir = true;
                    toDir = mySystemUpgradeConstantsInterface.getXbInstallLmRootPath();
                } else if (theReplicatedLoadModuleFilePathString.startsWith(mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath() + "systemfiles/ssw_trustedcerts/")) {
                    theReplicatedLoadModuleFile_LocalDrive = mySystemUpgradeConstantsInterface.getNodeDefaultRootPath()
                            + theReplicatedLoadModuleFilePathString.substring(mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath().length());
                    evaluateTarFileDir = true;
                    toDir = mySystemUpgradeConstantsInterface.getNodeSystemFilesRootPath();

                } else {
                    // Any other location is used as it is
                    theReplicatedLoadModuleFile_LocalDrive = theReplicatedLoadModuleFilePathString;
                }
                /**
                 * Step 2: Delete the file
                 */
                try {
                    // A failed remove result is only traced inside sendDeleteRequest. Only an
                    // exception from the proxy lands in the catch below.
                    sendDeleteRequest(theReplicatedLoadModuleFile_LocalDrive);

                    if (evaluateTarFileDir) {
                        // The special handling of tar.gz file directory
                        // required.
                        deleteEmptySubDirectories(theReplicatedLoadModuleFile_LocalDrive, toDir);
                        // Reset to avoid mismatch for next replicated Load
                        // Module
                        evaluateTarFileDir = false;
                    }
                } catch (Exception e) {
                    // Exception caught when trying to delete a replicated LM
                    Trace.info(getClass(), "deleteReplicatedLoadModuleFiles( Vector aReplicatedLoadModuleFilePath )", "Exception caught when trying to delete the replicated Load Module '"
                            + theReplicatedLoadModuleFile_LocalDrive + "'." + " Exception = " + e);
                }
            }
        } catch (Exception e) {
            // Catch and log any unhandled exceptions. The UP can be deleted
            // even if this method fails. Parts of or all Load modules can
            // still exist at the D-partition.
            Trace.error(getClass(), "deleteReplicatedLoadModuleFiles( Vector aReplicatedLoadModuleFilePath )", "Exception caught when trying to delete replicated Load Modules (on D: drives).",
                    e);
        }
    }

    /**
     * This methods handles the deletion of Load Module files contained on the
     * C: and D: partition.
     * <p>
     * 
     * @param aLoadModuleFilePaths
     *            The file names related to the Load modules to be
     *            <code>removed</code>.
     * @param aLoadModuleSM_FilePaths
     *            The SM file names related to the SM parts of the load modules
     *            to be <code>removed</code>.
     */
    private void deleteLoadModuleFilesOnBothPartitions(Vector aLoadModuleFilePaths, Collection aLoadModuleSM_FilePaths) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "deleteLoadModuleFilesOnBothPartitions( Vector aLoadModuleFilePaths, Collection aLoadModuleSM_FilePaths)", "aLoadModuleFilePaths: "
                    + aLoadModuleFilePaths + "\n\taLoadModuleSM_FilePaths: " + aLoadModuleSM_FilePaths);
        }

        OsaSwInstallProxyAccess theOsaSwInstallProxyAccess = (OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository().getService(
                (classOsaSwInstallProxyAccess == null ? (classOsaSwInstallProxyAccess = loadClass("se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess"))
                        : classOsaSwInstallProxyAccess));

        try {

            /**
             * Delete the Load module files
             */
            if (aLoadModuleFilePaths != null) {
                // Ancestor directories under the xb install LM root are added so that they are
                // removed too once they are empty.
                Collection LMilist = findSubDirectoriesUndertftp(aLoadModuleFilePaths);
                // Files are sent before directories, so a directory is empty by the time its turn
                // comes.
                LMilist = moveDirectoriesToEndOfList(LMilist);

                Iterator iterator = LMilist.iterator();
                File LM_File = null;
                while (iterator.hasNext()) {
                    LM_File = (File) iterator.next();
                    if (!LM_File.isDirectory()) {
                        theOsaSwInstallProxyAccess.sendOsaSwInstallRemove2Req(LM_File.getAbsolutePath());
                    } else {
                        // Directories outside the xb install LM root are always sent. Inside it, a
                        // directory is sent only if it is empty.
                        if (isEmptyDirectory(LM_File))
                            theOsaSwInstallProxyAccess.sendOsaSwInstallRemove2Req(LM_File.getAbsolutePath());
                    }
                }
            }

            /**
             * Delete the SM build files
             */
            if (aLoadModuleSM_FilePaths != null) {
                Collection LMilist = findSubDirectoriesUndertftp(aLoadModuleSM_FilePaths);
                LMilist = moveDirectoriesToEndOfList(LMilist);

                Iterator iterator = LMilist.iterator();
                File LM_File = null;
                while (iterator.hasNext()) {
                    LM_File = (File) iterator.next();
                    if (!LM_File.isDirectory()) {
                        theOsaSwInstallProxyAccess.sendOsaSwInstallRemove2Req(LM_File.getAbsolutePath());
                    } else {
                        if (isEmptyDirectory(LM_File))
                            theOsaSwInstallProxyAccess.sendOsaSwInstallRemove2Req(LM_File.getAbsolutePath());
                    }
                }
            }
        } catch (Throwable e) {
            Trace.error(getClass(), "deleteLoadModuleFilesOnBothPartitions( Vector aLoadModuleFilePaths )", "Throwable caught when trying to delete replicated Load Modules (on D: drives).", e);
        }
    }

    public Collection findSubDirectoriesUndertftp(Collection anlmOrSmFilePaths) throws SU_ConditionalException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "findSubDirectoriesUndertftp( Collection lmOrSmFilePaths )", "anlmOrSmFilePaths: " + anlmOrSmFilePaths);
        }

        Collection allLmOrSmFilePaths = null;
        String lmOrSmPath = null;
        String anSubDir = null;
        // The input is copied, so the caller's collection is not changed.
        allLmOrSmFilePaths = new LinkedList(anlmOrSmFilePaths);
        Iterator iterator = anlmOrSmFilePaths.iterator();
        while (iterator.hasNext()) {
            lmOrSmPath = ((File) iterator.next()).toString();

            // The parent directory is cut at the last '/' of the file path.
            anSubDir = lmOrSmPath.substring(0, lmOrSmPath.lastIndexOf("/"));

            if (anSubDir.startsWith(mySystemUpgradeConstantsInterface.getXbInstallLmRootPath())) {
                addSubDirectories(mySystemUpgradeConstantsInterface.getXbInstallLmRootPath(), anSubDir, allLmOrSmFilePaths);
            }
        }
        return allLmOrSmFilePaths;
    }

    public boolean isEmptyDirectory(File anlmOrSmPath) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "isEmptyDirectory( File anlmOrSmPath )", "anlmOrSmPath: " + anlmOrSmPath);
        }
        String filePath = anlmOrSmPath.toString();
        // Paths outside the xb install LM root count as empty without being listed.
        if (filePath.startsWith(mySystemUpgradeConstantsInterface.getXbInstallLmRootPath()) && anlmOrSmPath.list().length == 0)
            return true;
        else if (!filePath.startsWith(mySystemUpgradeConstantsInterface.getXbInstallLmRootPath()))
            return true;
        else
            return false;

    }

    public void addSubDirectories(String anRootPath, String anSubDir, Collection anAllLmOrSmFilePaths) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "addSubDirectories( String anRootPath,String anSubDir,Vector anAllLmOrSmFilePaths)", "anRootPath: " + anRootPath + "\n\tanSubDir"
                    + anSubDir + "\n\tanAllLmOrSmFilePaths" + anAllLmOrSmFilePaths);
        }
        String newSubDir = anSubDir;
        File theOneFile = null;
        boolean newSubDirectoriesToBeAdded = true;
        while (newSubDirectoriesToBeAdded) {
            // This climbs from anSubDir toward anRootPath and adds each level. Re-adding an
            // existing entry moves it to the end, so parents always come after their children.
            // Example: root "/r/" and subdir "/r/a/b" add "/r/a/b", then "/r/a". The climb stops
            // at "/r", which no longer starts with "/r/".
            if ((newSubDir.startsWith(anRootPath) && newSubDir.equals(anRootPath) == false)) {
                theOneFile = new File(newSubDir);
                if (anAllLmOrSmFilePaths.contains(theOneFile))
                    anAllLmOrSmFilePaths.remove(theOneFile);
                anAllLmOrSmFilePaths.add(theOneFile);
                newSubDir = newSubDir.substring(0, newSubDir.lastIndexOf("/"));
            } else
                newSubDirectoriesToBeAdded = false;
        }
    }

    private Collection moveDirectoriesToEndOfList(Collection anLM_OrSM_FilePaths) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "moveDirectoriesToEndOfList(Collection anLM_OrSM_FilePaths)", "anLM_OrSM_FilePaths: " + anLM_OrSM_FilePaths);
        }

        Iterator iterator = anLM_OrSM_FilePaths.iterator();
        File theLMFile = null;
        Collection theLM_FileList = null;
        Collection theLM_DirectoryList = null;
        theLM_FileList = new LinkedList();
        theLM_DirectoryList = new LinkedList();
        while (iterator.hasNext()) {
            theLMFile = (File) iterator.next();
            // The relative order of files among themselves, and of directories among themselves,
            // is kept.
            if (!theLMFile.isDirectory())
                theLM_FileList.add(theLMFile);
            else
                theLM_DirectoryList.add(theLMFile);
        }

        theLM_FileList.addAll(theLM_DirectoryList);
        return theLM_FileList;

    }

    /**
     * This methods handles the deletion of replicated SM build files (on D
     * partitions). In case of error the method does not throw exception and
     * does not stop it's execution.
     * 
     * @param aReplicatedSMFilePath
     *            The replicated file names related to the SM files to be
     *            <code>removed</code>.
     */
    private void deleteReplicatedSMFiles(Vector aReplicatedSMFilePath) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "deleteReplicatedSMFiles( Vector aReplicatedSMFilePath )", "aReplicatedSMFilePath: " + aReplicatedSMFilePath);
        }
        if (aReplicatedSMFilePath == null)
            return;

        String theReplicatedLoadModuleFilePathString = null;
        String theReplicatedLoadModuleFile_LocalDrive;
        boolean evaluateTarFileDir = false;
        String toDir = "";

        try {
            Enumeration theReplicatedLoadModuleFilePathStrings = aReplicatedSMFilePath.elements();

            while (theReplicatedLoadModuleFilePathStrings.hasMoreElements() == true) {
                theReplicatedLoadModuleFilePathString = (String) theReplicatedLoadModuleFilePathStrings.nextElement();

                /**
                 * Step 1: Transform location on replicated (D partition) into a
                 * location on the local disk (C partition)
                 */
                if (theReplicatedLoadModuleFilePathString.startsWith(mySystemUpgradeConstantsInterface.getNodeDefaultReplicatedPath())) {
                    theReplicatedLoadModuleFile_LocalDrive = mySystemUpgradeConstantsInterface
                            .getNodeDefaultRootPath()
                            + theReplicatedLoadModuleFilePathString.substring(mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath().length());
                    // Here toDir is set but the flag is not. Default-path SM files get no
                    // directory cleanup unless a flag was left set by an earlier entry.
                    toDir = mySystemUpgradeConstantsInterface.getNodeDefaultRootPath();
                } else if (theReplicatedLoadModuleFilePathString.startsWith(mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()
                        + mySystemUpgradeConstantsInterface.getXbReplicatedFilePath())) {
                    theReplicatedLoadModuleFile_LocalDrive = mySystemUpgradeConstantsInterface.getXbInstallLmRootPath()
                            + theReplicatedLoadModuleFilePathString.substring((mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath() + mySystemUpgradeConstantsInterface
                                    .getXbReplicatedFilePath()).length());
                    evaluateTarFileDir = true;
                    toDir = mySystemUpgradeConstantsInterface.getXbInstallLmRootPath();
                } else {
                    // Any other location is used as it is
                    theReplicatedLoadModuleFile_LocalDrive = theReplicatedLoadModuleFilePathString;
                }
                /**
                 * Step 2: Delete the file
                 */
                try {
                    sendDeleteRequest(theReplicatedLoadModuleFile_LocalDrive);
                    if (evaluateTarFileDir) {
                        // The special handling of tar.gz file directory
                        // required.
                        deleteEmptySubDirectories(theReplicatedLoadModuleFile_LocalDrive, toDir);
                        // Reset to avoid mismatch for next replicated SM file
                        evaluateTarFileDir = false;
                    }

                } catch (Exception e) {
                    // Exception caught when trying to delete a replicated SM
                    Trace.info(getClass(), "deleteReplicatedSMFiles( Vector aReplicatedSMFilePath )", "Exception caught when trying to delete the replicated SM '"
                            + theReplicatedLoadModuleFile_LocalDrive + "'." + " Exception = " + e);
                }
            }
        } catch (Exception e) {
            // Catch and log any unhandled exceptions. The UP can be deleted
            // even if this method fails. Parts of or all SM files can still
            // exist at the D-partition.
            Trace.error(getClass(), "deleteReplicatedSMFiles( Vector aReplicatedSMFilePath )", "Exception caught when trying to delete replicated SM (on D: drives).", e);
        }
    }

    /**
     * This method deletes the directory of the indicated file and its parent
     * directories up to, but not including, the root path.
     * 
     * @param theReplicatedLoadModuleFilePathString
     *            path of the deleted file
     * @param aRootPath
     *            the root path where the deletion stops
     */
    private void deleteEmptySubDirectories(String theReplicatedLoadModuleFilePathString, String aRootPath) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "deleteEmptySubDirectories(String theReplicatedLoadModuleFilePathString, String aRootPath )",
                    "theReplicatedLoadModuleFilePathString: " + theReplicatedLoadModuleFilePathString + "\n\taRootPath: " + aRootPath);
        }
        String theReSMBdir = null;
        try {
            if (theReplicatedLoadModuleFilePathString.startsWith(aRootPath)) {
                // The directory keeps its trailing '/'. aRootPath must be given in the same form
                // for the stop test to match.
                theReSMBdir = theReplicatedLoadModuleFilePathString.substring(0, theReplicatedLoadModuleFilePathString.lastIndexOf("/") + 1);
                if (theReSMBdir.equals(aRootPath) == false) {
                    File theDirTardir = new File(theReSMBdir);
                    if (theDirTardir.isDirectory()) {
                        if (Trace.valid(getClass(), 20)) {
                            Trace.debug(getClass(), 20, "deleteEmptySubDirectories(String theReplicatedLoadModuleFilePathString)", "delete the tar file directory: " + theReSMBdir);
                        }
                        // The directory is removed through the install proxy. Its parent is tried
                        // next, recursively, until aRootPath is reached.
                        sendDeleteRequest(theReSMBdir);
                        // Get the parentDir Now
                        theReSMBdir = theReSMBdir.substring(0, theReSMBdir.lastIndexOf(theDirTardir.getName()));
                        if (theReSMBdir.equals(aRootPath) == false)
                            deleteEmptySubDirectories(theReSMBdir, aRootPath);
                    }
                }
            }
        } catch (Throwable t) {
            // Errors are only traced. The caller's loop goes on with the next file.
            Trace.error(getClass(), "deleteEmptySubDirectories(String theReplicatedLoadModuleFilePathString)", "Throwable caught when trying to delete tar file directory : " + theReSMBdir + t);
        }
    }

    /**
     * This method sends the delete request.
     * 
     * @param theReplicatedLoadModuleFilePathString
     *            The replicated load module file path
     * @throws Exception
     */
    private void sendDeleteRequest(String theReplicatedLoadModuleFilePathString) throws Exception {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "sendDeleteRequest(String theReplicatedLoadModuleFilePathString)", "theReplicatedLoadModuleFilePathString: "
                    + theReplicatedLoadModuleFilePathString);
        }

        InstallRemoveResultInformation theInstallRemoveResultInformation = sendSignalOsaSwInstallRemoveReq(theReplicatedLoadModuleFilePathString);
        // Any result other than 1 is treated as a failed remove. It is only traced, so the caller
        // goes on.
        if (theInstallRemoveResultInformation.result != 1) {
            // Failure when trying to delete the LM Replicated
            // Trace this and try to continue anyhow.
            Trace
                    .error(getClass(), "sendDeleteRequest(String theReplicatedLoadModuleFilePathString)", "Failure when trying to delete the replicated Load Module '"
                            + theReplicatedLoadModuleFilePathString + "'." + "\n\tResult code: " + theInstallRemoveResultInformation.result);
        }
    }

    /**
     * This method deletes the remaining files in an UP directory and then the
     * directory itself if it is empty.
     * 
     * 
     * @param anUP_Directory
     *            The UP directory to remove
     * 
     * @param anUpgradePackageControlFileToDelete
     *            The UP UCF to remove
     * 
     */
    private void deleteUpgradePackageDirectory(File anUP_Directory, File anUpgradePackageControlFileToDelete) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "deleteUpgradePackageDirectory(File anUP_Directory)");
        }

        if (anUP_Directory != null) {
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "deleteUpgradePackageDirectory(File anUP_Directory)", "anUP_Directory: " + anUP_Directory.getPath());
            }
            File theOneFilePath = null;

            try {
                String[] theFiles_DirectoriesAndDirectoriesNameCollection = anUP_Directory.list();
                for (int j = 0; j < theFiles_DirectoriesAndDirectoriesNameCollection.length; j++) {

                    // Entries are joined with a single '/' whether or not the directory path
                    // already ends with one.
                    if (anUP_Directory.getAbsolutePath().endsWith("/")) {
                        theOneFilePath = new File(anUP_Directory.getAbsolutePath() + theFiles_DirectoriesAndDirectoriesNameCollection[j]);
                    } else {
                        theOneFilePath = new File(anUP_Directory.getAbsolutePath() + "/" + theFiles_DirectoriesAndDirectoriesNameCollection[j]);
                    }
                    if (Trace.valid(getClass(), 20)) {
                        Trace.debug(getClass(), 20, "deleteUpgradePackageDirectory(File anUP_Directory)", "OneFilePath:" + theOneFilePath.getAbsolutePath());
                    }
                    if (theOneFilePath.getAbsolutePath().endsWith("/")) {
                        deleteSubdirectoriesIfEmpty(theOneFilePath);
                    } else if (theOneFilePath.exists()) {
                        if (theOneFilePath.delete() == false) {
                            Trace.error(getClass(), "deleteUpgradePackageDirectory(File anUP_Directory)", "Failure when trying to delete file '" + theOneFilePath.getPath() + ".");
                        }
                    }
                }

                // The UP directory itself is removed only when nothing is left in it. Leftover
                // entries are reported but do not fail the delete.
                if (anUP_Directory.list().length == 0) {
                    // Directory is empty and may be deleted
                    if (anUP_Directory.delete() == false) {
                        // Delete of directory failed
                        Trace.info(getClass(), "deleteUpgradePackageDirectory(File anUP_Directory)", "Not possible to delete the empty directory '" + anUP_Directory.getAbsolutePath()
                                + "'. This is a known fault in the Java Virtual Machine. " + "See trouble report 'WRNaa48612' for more information.");
                    }
                } else {
                    // Directory is not empty and hence not deleteable

                    Trace.info(getClass(), "deleteUpgradePackageDirectory(File anUP_Directory)", "Failure when trying to delete the Upgrade Package directory '"
                            + anUP_Directory.getAbsolutePath() + "'.");
                }
            } catch (Exception e) {

                Trace
                        .error(
                                getClass(),
                                "deleteUpgradePackageDirectory(File anUP_Directory)",
                                "Exception caught when trying to delete the upgrade package control file in the Upgrade Package directory '"
                                        + anUP_Directory.getAbsolutePath() + "' or the directory itself.", e);

            }
        }
    }

    /**
     * Analyses the Load Module files and MOs that may be deleted if the
     * specified Upgrade Package is deleted.
     * 
     * @param anUP_UCF_Path
     *            The upgrade control file path of the indicated UP MO
     * @param aDocumentObjectProxyInterface
     *            The documentObjectProxyInterface
     * @param aProductNumber
     *            The Product Number of the indicated Upgrade Package
     * @param aProductRevision
     *            The Product Revision of the indicated Upgrade Package
     * 
     * 
     * 
     * @return Collection holding the information about Load Modules to be
     *         removed.
     * 
     * @exception UpgradePackageDeleteException
     *                Contains the reason for first failure encountered.
     */
    public Collection collectLMsDataThatMayBeDeleted(String anUP_UCF_Path, DocumentObjectProxyInterface aDocumentObjectProxyInterface, String aProductNumber, String aProductRevision)
            throws UpgradePackageDeleteException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "collectLMsDataThatMayBeDeleted(String anUP_UCF_Path, DocumentObjectProxyInterface aDocumentObjectProxyInterface, String aProductNumber, String aProductRevision)",
                    "anUP_UCF_Path: " + anUP_UCF_Path + "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: "
                            + aProductRevision);
        }

        // Before the analysis, the delete is refused if this UCF is the only one on the node.
        try {
            // Delete feature is only supported if more than one upgrade package
            // exist
            int theIndex = anUP_UCF_Path.lastIndexOf('/');
            String theControlFileName = anUP_UCF_Path.substring(theIndex + 1);

            File theIndicated_UCF = new File(anUP_UCF_Path);
            verifyControlFileValidAndMoreThanOneUP_Exists(theControlFileName, theIndicated_UCF);

            Collection theNotRequiredLoadModuleInformations = (new LoadModulesToBeDeletedAnalyser()).collectLMsDataThatMayBeDeleted(aDocumentObjectProxyInterface, aProductNumber,
                    aProductRevision);
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20,
                        "collectLMsDataThatMayBeDeleted(String anUP_UCF_Path, DocumentObjectProxyInterface aDocumentObjectProxyInterface, String aProductNumber, String aProductRevision)",
                        "RETURNS - theNotRequiredLoadModuleInformations: " + theNotRequiredLoadModuleInformations);
            }
            return theNotRequiredLoadModuleInformations;

        } catch (UpgradePackageDeleteException e) {
            throw e;
        } catch (Throwable e) {
            Trace.error(getClass(),
                    "collectLMsDataThatMayBeDeleted(String anUP_UCF_Path, DocumentObjectProxyInterface aDocumentObjectProxyInterface, String aProductNumber, String aProductRevision)",
                    "anUP_UCF_Path: " + anUP_UCF_Path + "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: "
                            + aProductRevision, e);
            throw new UpgradePackageDeleteException(e.toString());

        }
    }

    /**
     * This method handles the deletion of items related to an UP, i.e.
     * confiuration versions and load modules.
     * <p>
     * Only supports deletion of items related to one upgrade package at a time.
     * 
     * @param aDeleteRequestEvent
     *            Object containing delete requested params
     * 
     * @exception ActionNotAllowedException
     *                Thrown if another delete action is in execution.
     * 
     * @exception UpgradePackageDeleteException
     *                Contains the reason for first failure encountered. If
     *                either the location of the configuration versions cannot
     *                be found, the Upgrade Packages Directory can not be found
     *                in the file system or the Load Modules directory can not be
     *                found in the file system. The
     *                UpgradePackageDeleteException is thrown with an
     *                explanatory message.
     * 
     * @exception UpgradePackageFileSystemErrorException
     *                Contains reason for UP system related error.
     * 
     * @exception MoAccessException
     *                Thrown upon failure regarding any MO. The reason for the
     *                failure may for example be incorrect class, attribute or
     *                multiple instances of the same name.
     */
    private void doDeleteUpgradePackageItems(DeleteRequestEvent aDeleteRequestEvent) throws ActionNotAllowedException, UpgradePackageDeleteNotAllowedException,
            UpgradePackageDeleteException, UpgradePackageFileSystemErrorException, MoAccessException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "doDeleteUpgradePackageItems(DeleteRequestEvent aDeleteRequestEvent)", "aDeleteRequestEvent: " + aDeleteRequestEvent);
        }

        // Items to be deleted are collected before any deletion method is
        // invoked.
        CVsToDelete theConfigurationVersionsToDelete = null;
        File theUpgradePackageDirectory = null;
        File theUpgradePackageControlFile = null;
        UpgradePackageLoadModuleFileHolder theUpgradePackageLoadModuleFilesToBeDeleted = new UpgradePackageLoadModuleFileHolder();
        Vector theLoadModuleMOsToBeDeleted = new Vector();
        try {

            int theIndex = aDeleteRequestEvent.getUpgradePackageUCF_Path().lastIndexOf('/');
            // The directory path keeps its trailing '/', and the file name is what follows it.
            // Example: "/r/UP1/UP1.xml" gives "/r/UP1/" and "UP1.xml". With no '/', the index is
            // -1, so the directory is "" and the name is the whole path.
            String theUpgradePackageDirectoryPath = aDeleteRequestEvent.getUpgradePackageUCF_Path().substring(0, theIndex + 1);
            String theControlFileName = aDeleteRequestEvent.getUpgradePackageUCF_Path().substring(theIndex + 1);

            // When several UP MOs share one UCF, none of the shared files, CVs or load modules are
            // touched. Only the report is written, with empty collections and null directory and
            // UCF.
            if (upgradePackageDirectoryIsUsedByOnlyOneMO(aDeleteRequestEvent.getUpgradePackageUCF_Path()) == false) {
                Trace
                        .info(
                                getClass(),
                                "deleteUpgradePackageItems(String anUpgradePackageMO_LocalDistinguishedName, String anUpgradePackageDocumentId, String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, String anUpgradePackageControlFilePath)",
                                "\nMore than one Upgrade Package MO are connected to the same Upgrade Package Control File (UCF). "
                                        + "\nOnly the Upgrade Package MO will be deleted."
                                        + "\nAny upgrade package files, configuration versions, loadmodule files or load module MO's will be deleted when only one UP MO points to the same UCF.");
                printItemsToDelete(aDeleteRequestEvent.getUP_MoLdn(), aDeleteRequestEvent.getUpDocumentID(), aDeleteRequestEvent.getUpgradePackageDocumentNumber(), aDeleteRequestEvent
                        .getUpgradePackageDocumentRevision(), theConfigurationVersionsToDelete, theUpgradePackageDirectory, theUpgradePackageControlFile, theUpgradePackageLoadModuleFilesToBeDeleted,
                        theLoadModuleMOsToBeDeleted);
                // This early return releases the lock here as well as in the caller. Both just
                // clear the same flag.
                unlock();
                return;
            }

            /**
             * Collect Configuration versions to be deleted
             */
            theConfigurationVersionsToDelete = getConfigurationVersionsToDelete(aDeleteRequestEvent.getUpDocumentID());

            /**
             * Collect Upgrade Package Directory to be deleted
             */
            theUpgradePackageDirectory = getUpgradePackageDirectory(theUpgradePackageDirectoryPath);

            /**
             * Collect Upgrade Package Control File to be deleted
             */
            theUpgradePackageControlFile = getUpgradePackageControlFile(aDeleteRequestEvent.getUpgradePackageUCF_Path());

            // When neither the UCF nor its "Original" copy exists, the load module analysis is
            // skipped. The file holder and MO vector then stay empty, and no load modules are
            // deleted.
            if (theUpgradePackageControlFile != null) {
                // This refuses the delete when this is the only UP on the node, before any load
                // module is marked for removal.
                verifyControlFileValidAndMoreThanOneUP_Exists(theControlFileName, theUpgradePackageControlFile);

                /**
                 * Collect the Load Modules to be deleted
                 */
                LoadModuleMOsAndFilesToBeDeleted loadModuleMOsAndFilesToBeDeleted = (new LoadModulesToBeDeletedAnalyser()).collectLoadModuleMOsAndFilesToBeDeleted(theControlFileName,
                        theUpgradePackageControlFile, aDeleteRequestEvent.getUpgradePackageDocumentNumber(), aDeleteRequestEvent.getUpgradePackageDocumentRevision());
                theUpgradePackageLoadModuleFilesToBeDeleted = loadModuleMOsAndFilesToBeDeleted.getLoadModuleFilesToBeDeleted();
                theLoadModuleMOsToBeDeleted = loadModuleMOsAndFilesToBeDeleted.getLoadModuleMOsToBeDeleted();
            }
        } catch (MoAccessException e) {
            unlock();
            throw e;
        } catch (Exception e) {
            Trace
                    .error(
                            getClass(),
                            "deleteUpgradePackageItems(String anUpgradePackageMO_LocalDistinguishedName, String anUpgradePackageDocumentId, String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, String anUpgradePackageControlFilePath)",
                            " Exception caught when trying to collect items to be deleted", e);
            unlock();
            throw new UpgradePackageDeleteException(e);
        }

        try {
            deleteItems(aDeleteRequestEvent.getUpDocumentID(), aDeleteRequestEvent.getUpgradePackageDocumentNumber(), aDeleteRequestEvent.getUpgradePackageDocumentRevision(),
                    theConfigurationVersionsToDelete, theUpgradePackageDirectory, theUpgradePackageControlFile, theUpgradePackageLoadModuleFilesToBeDeleted, theLoadModuleMOsToBeDeleted);
        } catch (MoAccessException e) {
            unlock();
            throw e;
        } catch (Exception e) {
            Trace
                    .error(
                            getClass(),
                            "deleteUpgradePackageItems(String anUpgradePackageMO_LocalDistinguishedName, String anUpgradePackageDocumentId, String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, String anUpgradePackageControlFilePath)",
                            " Exception caught when trying to delete items to be deleted", e);
            unlock();
            throw new UpgradePackageDeleteException(e);
        }

        /**
         * Print the deleted items in a file
         */
        printItemsToDelete(aDeleteRequestEvent.getUP_MoLdn(), aDeleteRequestEvent.getUpDocumentID(), aDeleteRequestEvent.getUpgradePackageDocumentNumber(), aDeleteRequestEvent
                .getUpgradePackageDocumentRevision(), theConfigurationVersionsToDelete, theUpgradePackageDirectory, theUpgradePackageControlFile, theUpgradePackageLoadModuleFilesToBeDeleted,
                theLoadModuleMOsToBeDeleted);
        unlock();
    }

    /**
     * This method gives information of what UPs that are based on the indicated
     * UP <i>and</i> exist in the indicated UP MO.
     * 
     * @param anUpgradePackageMO
     *            The UP MO to extract data from
     * @param anUP_ProductDataNumber
     *            The product data number of the indicated UP
     * @param anUP_ProductDataRevision
     *            The product data revision of the indicated UP
     * 
     * @return Extracted UPs based on indicated UP followed by the
     *         administrative data of the UP MO itself
     * 
     * @exception UpgradePackageDeleteException
     *                A simple wrapper for any error
     */
    private Vector extractUPsBasedOnIndicatedUP_fromMO(UpgradePackageMoImpl anUpgradePackageMO, String anUP_ProductDataNumber, String anUP_ProductDataRevision)
            throws UpgradePackageDeleteException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "extractUPsBasedOnIndicatedUP_fromMO(UpgradePackageMoImpl anUpgradePackageMO, String anUP_ProductDataNumber, String anUP_ProductDataRevision)",
                    "anUpgradePackageMO: " + anUpgradePackageMO + "\n\t" + "anUP_ProductDataNumber: " + anUP_ProductDataNumber + "\n\t" + "anUP_ProductDataRevision: " + anUP_ProductDataRevision);
        }
        try {
            // The extraction below keeps the base-UP entries that come after the matching one,
            // then appends the MO's own administrative data. Example: bases [A, B, C] with B
            // matching gives [C, self]. With no match the result is empty.
            Struct[] theUP_InformationStructArray = anUpgradePackageMO.getBasedOnUpgradePackages(null);

            boolean theSearchedValuesFound = false; // Indicates if already the
                                                    // searched values is found
            // or not,
            Vector theAllNeededUPInformations = new Vector(0);

            for (int i = 0; i < theUP_InformationStructArray.length; i++) {
                // Entries before and including the match are dropped, so only the later part of
                // the chain is kept.
                if (theSearchedValuesFound) {
                    // Add any UP info. existing at higher index
                    theAllNeededUPInformations.addElement(theUP_InformationStructArray[i]);
                } else {
                    // Searched value not found at this point. Continue searches
                    if (((String) theUP_InformationStructArray[i].getValue("productNumber")).equals(anUP_ProductDataNumber)
                            && ((String) theUP_InformationStructArray[i].getValue("productRevision")).equals(anUP_ProductDataRevision)) {
                        // We have found the same product number and product
                        // revision => Searched UP found
                        theSearchedValuesFound = true;
                    }
                }
            }
            if (theSearchedValuesFound == true) {
                // Add data about the UP MO itself as well
                theAllNeededUPInformations.addElement(anUpgradePackageMO.getAdministrativeDataAsBasedOnUpgradePackagesElement(null));
            }
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22,
                        "extractUPsBasedOnIndicatedUP_fromMO(UpgradePackageMoImpl anUpgradePackageMO, String anUP_ProductDataNumber, String anUP_ProductDataRevision)",
                        "Returns theExtractedUPs: " + theAllNeededUPInformations);
            }
            return theAllNeededUPInformations;
        } catch (Exception e) {
            Trace.error(getClass(),
                    "extractUPsBasedOnIndicatedUP_fromMO(UpgradePackageMoImpl anUpgradePackageMO, String anUP_ProductDataNumber, String anUP_ProductDataRevision)",
                    "Exception caught when trying to extract UPs based on indicated UP from an UP MO," + "\n\tanUpgradePackageMO: " + anUpgradePackageMO + "\n\tanUP_ProductDataNumber: "
                            + anUP_ProductDataNumber + "\n\tanUP_ProductDataRevision: " + anUP_ProductDataRevision, e);
            throw new UpgradePackageDeleteException("Class name: " + getClass().getName()
                    + "\n\textractUPsBasedOnIndicatedUP_fromMO(UpgradePackageMoImpl anUpgradePackageMO, String anUP_ProductDataNumber, String anUP_ProductDataRevision)"
                    + "\n\tException caught when trying to extract UPs based on indicated UP from an UCF," + "\n\tanUpgradePackageMO: " + anUpgradePackageMO + "\n\tanUP_ProductDataNumber: "
                    + anUP_ProductDataNumber + "\n\tanUP_ProductDataRevision: " + anUP_ProductDataRevision, e);
        }
    }

    /**
     * This method identifies the configuration versions to be deleted.
     * 
     * @param anUpgradePackageDocumentId
     *            The document id of the UP to be deleted
     * 
     * 
     * @return the configuration versions to be deleted.
     * 
     * @exception UpgradePackageDeleteException In case of unexcpected internal
     *        errors
     * 
     */
    private CVsToDelete getConfigurationVersionsToDelete(String anUpgradePackageDocumentId) throws UpgradePackageDeleteNotAllowedException, UpgradePackageDeleteException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getConfigurationVersionsToDelete(String anUpgradePackageDocumentId)", "anUpgradePackageDocumentId : "
                    + anUpgradePackageDocumentId);
        }

        CVsToDelete theCVsToDelete = null;

        try {
            ConfigurationVersionMO_HandlerInterface handler = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
            UpgradePackageRelatedCVsDataContainer theUpgradePackageRelatedCVsDataContainer = handler.getUpgradePackageRelatedCVsData(anUpgradePackageDocumentId);

            // Unlike isUpgradePackageDeleteable, this requires every related CV to be deleteable.
            // A UP that was auto-restored must therefore have its preventing CVs cleared by the
            // restore before this point.
            if (theUpgradePackageRelatedCVsDataContainer.allCVsAreDeleteable() == false) {
                throw new UpgradePackageDeleteNotAllowedException(
                        "UpgradePackage",
                        "getConfigurationVersionsToDelete(String anUpgradePackageDocumentId)"
                                + "\n\tDeletion all CVs related to the Upgrade Package is NOT allowed, at least one CV is NOT deletable.\n\tanUpgradePackageDocumentId: "
                                + anUpgradePackageDocumentId);
            }

            // Pre-upgraded CVs are gathered separately. They are deleted even when the UP has no
            // ordinary deleteable CVs.
            Collection thePreUpgradedCVs = CV_PreUpgradeRelationHandler.getInstance().getPreUpgradedCVsForUP(anUpgradePackageDocumentId);
            theCVsToDelete = new CVsToDelete(theUpgradePackageRelatedCVsDataContainer.getDeleteableCVs(), thePreUpgradedCVs);

            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "getConfigurationVersionsToDelete(String anUpgradePackageDocumentId)", "RETURNS - theCVsToDelete: " + theCVsToDelete);
            }

        } catch (UpgradePackageDeleteNotAllowedException e) {
            throw e;
        } catch (Exception e) {
            Trace.error(getClass(), "getConfigurationVersionsToDelete(String anUpgradePackageDocumentId)", "Retrieval of CV data for Upgrade Package failed," + "\n\tanUpgradePackageDocumentId: "
                    + anUpgradePackageDocumentId + "Upgrade Package Path: " + mySystemUpgradeConstantsInterface.getNodeUpRootPath()
                    + anUpgradePackageDocumentId.replace('/', '%').replace('\\', '%'), e);
            throw new UpgradePackageDeleteException(e);
        }

        return theCVsToDelete;
    }

    /**
     * This method locates the control file of the UP to be deleted.
     * <p>
     * 
     * @param aControlFilePath
     *            The path and name of the upgrade package control file
     * 
     * @return The located Upgrade Package Control file, or the file with the
     *         "Original" extension if only that one exists, otherwise null.
     */
    private File getUpgradePackageControlFile(String aControlFilePath) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getUpgradePackageControlFile(String aControlFilePath)", "aControlFilePath: " + aControlFilePath);
        }

        File UCF = new File(aControlFilePath);
        if (UCF.exists()) {
            return UCF;
        } else {
            // The same "Original" fallback is used here as when collecting the other UPs' control
            // files.
            File tempFile = new File(aControlFilePath + "Original");
            if (tempFile.exists()) {
                Trace.log1(getClass(), "collectDataOfLoadModulesToBeDeleted(String aControlFileName, File aControlFile)", "Using the UCF file (from UP to be deleted) "
                        + tempFile.getAbsoluteFile() + " since the .xml file is missing");
                return tempFile;
            } else {
                return null;
            }
        }
    }

    /**
     * This method locates the Upgrade Package directory.
     * <p>
     * 
     * @param aDirectoryPath
     *            The directory path to the Upgrade Package directory
     * 
     * @return The located Upgrade Package directory, or null if it does not
     *         exist.
     */
    private File getUpgradePackageDirectory(String aDirectoryPath) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getUpgradePackageDirectory(String aDirectoryPath)", "aDirectoryPath: " + aDirectoryPath);
        }

        File theUpgradePackageDirectory = new File(aDirectoryPath);
        if (theUpgradePackageDirectory.exists()) {
            return theUpgradePackageDirectory;
        } else {
            return null;
        }
    }

    /**
     * Unlike the boolean check, this scans every Delta UP and returns the longest extracted chain.
     * On equal lengths the first one found is kept.
     */
    private synchronized Struct[] getUPsBasedOnIndicatedUP(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision)
            throws UpgradePackageDeleteException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getUPsBasedOnIndicatedUP(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision)",
                    "anUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\tanUP_ProductDataNumber: " + anUP_ProductDataNumber + "\n\tanUP_ProductDataRevision: "
                            + anUP_ProductDataRevision);
        }
        try {
            UpgradePackageMoImpl theUpgradePackageMO = null;
            Vector anUpgradePackagesBasedOnIndicatedUP = null;
            Vector theLargestStructArray = new Vector(0);

            MoIterator theUPs = MoRepository.instance().lookupType("UpgradePackage");
            if (theUPs != null) {
                while (theUPs.hasMoreElements()) {
                    theUpgradePackageMO = (UpgradePackageMoImpl) theUPs.nextMo();
                    if (theUpgradePackageMO != null) {
                        if (!theUpgradePackageMO.getUpgradePackageDocumentId(null).equals(anUpgradePackageDocumentId)) {
                            if (theUpgradePackageMO.getTypeOfUpgradePackage(null).equals("Delta")) {
                                // Only DELTA UPs are evaluated
                                anUpgradePackagesBasedOnIndicatedUP = extractUPsBasedOnIndicatedUP_fromMO(theUpgradePackageMO, anUP_ProductDataNumber,
                                        anUP_ProductDataRevision);
                                if (anUpgradePackagesBasedOnIndicatedUP.isEmpty() == false) {
                                    // At least one UP based on the indicated UP
                                    if (theLargestStructArray.size() < anUpgradePackagesBasedOnIndicatedUP.size()) {
                                        // Keep the largest extracted list
                                        theLargestStructArray = anUpgradePackagesBasedOnIndicatedUP;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // With no dependent UP the result is an empty array, never null.
            Struct[] theStructArray = new Struct[theLargestStructArray.size()];
            theLargestStructArray.copyInto(theStructArray);

            return theStructArray;

        } catch (Exception e) {
            Trace.error(getClass(), "getUPsBasedOnIndicatedUP(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision)",
                    "Exception caught when trying get UPs based on indicated UP," + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\tanUP_ProductDataNumber: "
                            + anUP_ProductDataNumber + "\n\tanUP_ProductDataRevision: " + anUP_ProductDataRevision, e);
            throw new UpgradePackageDeleteException("Class name: " + getClass().getName()
                    + "\n\tgetUPsBasedOnIndicatedUP(String anUpgradePackageDocumentId, String anUP_ProductDataNumber, String anUP_ProductDataRevision)"
                    + "\n\tException caught when trying get UPs based on indicated UP," + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\tanUP_ProductDataNumber: "
                    + anUP_ProductDataNumber + "\n\tanUP_ProductDataRevision: " + anUP_ProductDataRevision, e);

        }

    }

    /**
     * Only one delete is allowed at the same time.
     * 
     * @return true indicate that delete is possible to execute and false if
     *         execution is not allowed
     */
    private synchronized boolean lock() {
        // isBusy is read and written only inside the synchronized lock and unlock, so two deletes
        // can never both get true.
        if (isBusy == true) {
            return false;
        }
        isBusy = true;
        return true;
    }

    /**
     * The method checks if it is possible to print removed items to file.
     * <p>
     * 
     * @param anItemsRemovedFilePath
     *            The path to the file used for debug print
     * 
     * @param anUP_DocumentId
     *            The Id of the removed UP
     * 
     * @return true if items can be logged and false otherwise
     */
    private boolean printable(String anItemsRemovedFilePath, String anUP_DocumentId) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "printable ( String anItemsRemovedFilePath, String anUP_DocumentId )", "anItemsRemovedFilePath: " + anItemsRemovedFilePath
                    + "\n\tanUP_DocumentId: " + anUP_DocumentId);
        }
        boolean result = false;
        // The report is only written when the tmp root is a directory or can be created. A plain
        // file with that name turns the report off.
        try {
            File theNodeTmpRootPathDirectory = new File(mySystemUpgradeConstantsInterface.getNodeTmpRootPath());
            if (theNodeTmpRootPathDirectory.exists()) {
                // The tmp root path is a directory
                if (theNodeTmpRootPathDirectory.isDirectory()) {
                    // The debug printout can be written
                    result = true;
                } else {
                    Trace
                            .error(
                                    getClass(),
                                    "printable ( String anItemsRemovedFilePath, String anUP_DocumentId )",
                                    "During removal of items for Upgrade Package '"
                                            + anUP_DocumentId
                                            + "' it was not possible to report what should have been removed due to existance of a file named '"
                                            + mySystemUpgradeConstantsInterface.getNodeTmpRootPath() + "'." + "\nThe report should have been written to file '" + anItemsRemovedFilePath
                                            + "'.");
                    result = false;
                }
            } else {

                // Create the directory
                if (theNodeTmpRootPathDirectory.mkdir()) {
                    // The directory was created
                    result = true;
                } else {
                    Trace
                            .error(
                                    getClass(),
                                    "printable ( String anItemsRemovedFilePath, String anUP_DocumentId )",
                                    "During removal of items for Upgrade Package '"
                                            + anUP_DocumentId
                                            + "' it was not possible to create the directory '"
                                            + mySystemUpgradeConstantsInterface.getNodeTmpRootPath() + "'." + "\nThe report should have been written to file '" + anItemsRemovedFilePath
                                            + "'.");
                    result = false;
                }
            }
        } catch (Exception e) {
            Trace
                    .error(
                            getClass(),
                            "printable ( String anItemsRemovedFilePath, String anUP_DocumentId )",
                            "During removal of items for Upgrade Package '"
                                    + anUP_DocumentId
                                    + "' it was not possible to create the directory '"
                                    + mySystemUpgradeConstantsInterface.getNodeTmpRootPath() + "'." + "\nThe report should have been written to file '" + anItemsRemovedFilePath + "'.", e);
            result = false;
        }
        return result;
    }

    /**
     * Writes configuration versions that was removed to a PrintStream.
     * 
     * @param aPrintStream
     *            The stream to write to.
     * @param aOneTabString
     *            The indentation string.
     * @param aConfigurationVersionsToDelete
     *            The removed configuration versions.
     */
    private void printConfigurationVersions(PrintStream aPrintStream, String aOneTabString, CVsToDelete aConfigurationVersionsToDelete) {
        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(getClass(), 20,
                            "printConfigurationVersions(PrintStream aPrintStream, String aOneTab, CVsToDelete aConfigurationVersionsToDelete)",
                            "aPrintStream: " + aPrintStream + "\n\taOneTab: " + aOneTabString);
        }
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "printConfigurationVersions(PrintStream aPrintStream, String aOneTab, CVsToDelete aConfigurationVersionsToDelete)",
                    "aConfigurationVersionsToDelete: " + aConfigurationVersionsToDelete);
        }
        aPrintStream.println(aOneTabString + "<!-- Deleted Configuration Versions -->");
        if (aConfigurationVersionsToDelete.isAnyCVs() == false) {
            aPrintStream.println();
            return;
        }

        String[] theCVs_DocID = null;

        theCVs_DocID = aConfigurationVersionsToDelete.getCVsDocID();
        if (theCVs_DocID != null && theCVs_DocID.length > 0) {
            for (int i = 0; i < theCVs_DocID.length; i++) {
                aPrintStream.println(aOneTabString + "<" + "ConfigurationVersion");
                aPrintStream.println(aOneTabString + aOneTabString + "name" + "=\""
                        + theCVs_DocID[i]
                        + "\"");
                aPrintStream.println(aOneTabString + "/>");
                aPrintStream.println();
            }
        }

        Iterator preUpgradedCVsIter = aConfigurationVersionsToDelete.getPreUpgradedCVs().iterator();
        while (preUpgradedCVsIter.hasNext()) {
            String preUpgradedCV = (String) preUpgradedCVsIter.next();
            aPrintStream.println(aOneTabString + "<" + "ConfigurationVersion");
            aPrintStream.println(aOneTabString + aOneTabString + "name" + "=\"" + preUpgradedCV
                    + "\"");
            aPrintStream.println(aOneTabString + "/>");
            aPrintStream.println();
        }

    }

    /**
     * Writes the xml header and the root element start to a PrintStream.
     * 
     * @param aPrintStream
     */
    private void printHeaderAndRootElementStart(PrintStream aPrintStream) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "printHeaderAndRootElementStart(PrintStream aPrintStream)", "aPrintStream: " + aPrintStream);
        }
        aPrintStream.println();
        aPrintStream.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        aPrintStream.println("<!DOCTYPE RemovedUpgradePackageItems>");
        aPrintStream.println("<!--DOCTYPE RemovedUpgradePackageItems SYSTEM \"file:///c/java/RemovedUpgradePackageItems.dtd\"-->");
        aPrintStream.println();
        aPrintStream.println("<RemovedUpgradePackageItems>");
        aPrintStream.println();
    }

    /**
     * Writes the document id and directory for an Upgrade package and it's
     * control file element to a Printstream.
     * 
     * 
     * @param aPrintStream
     * 
     * @param aOneTabString
     * 
     * @param anUP_DocumentId
     *            Upgrade Package document Id.
     */
    private void printIdAndDirectory(PrintStream aPrintStream, String aOneTabString, String anUP_DocumentId, File anUP_Directory, File anUCF_File) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "printIdAndDirectory(PrintStream aPrintStream, String aOneTab, String anUP_DocumentId, File anUP_Directory)", "aPrintStream: " + aPrintStream
                    + "\n\taOneTab: " + aOneTabString + "\n\tanUP_DocumentId: " + anUP_DocumentId);
        }
        if (anUP_Directory != null && Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "printIdAndDirectory(PrintStream aPrintStream, String aOneTab, String anUP_DocumentId, File anUP_Directory)",
                    "anUP_Directory: " + anUP_Directory.getPath());
        }
        if (anUCF_File != null && Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "printIdAndDirectory(PrintStream aPrintStream, String aOneTab, String anUP_DocumentId, File anUP_Directory)",
                    "anUpgradePackageControlFileToDelete: " + anUCF_File.getPath());
        }
        aPrintStream.println(aOneTabString + "<!-- Upgrade Package id and directory with control file -->");
        aPrintStream.println(aOneTabString + "<" + "UpgradePackageInformation" + ">");
        aPrintStream.println(aOneTabString + aOneTabString + "documentId" + "=\"" + anUP_DocumentId + "\"");
        if (anUP_Directory != null) {
            aPrintStream.println(aOneTabString + aOneTabString + "pathName" + "=\"" + anUP_Directory + "\"");

            // Inform about any UP Control File deleted
            aPrintStream.println();
            aPrintStream.println(aOneTabString + aOneTabString + "<" + "UpgradePackageFile" + ">");
            if (anUCF_File != null) {
                aPrintStream.println(aOneTabString + aOneTabString + aOneTabString + "filePathName" + "=\"" + anUCF_File.getPath() + "\"");
            } else {
                aPrintStream.println(aOneTabString + aOneTabString + aOneTabString + "filePathName" + "=\""
                        + "UCF_NotFound" + "\"");
            }
            aPrintStream.println(aOneTabString + aOneTabString + "</" + "UpgradePackageFile" + ">");
        }
        aPrintStream.println();
        aPrintStream.println(aOneTabString + "</" + "UpgradePackageInformation" + ">");
        aPrintStream.println();
    }

    /**
     * This method writes the items that are removed for an Upgrade Package to
     * a file.
     * 
     * @param anUpgradePackageMO_LocalDistinguishedName
     *            Upgrade Package MO local distinguished name.
     * @param anUP_DocumentId
     *            Upgrade Package document id.
     * @param anUpgradePackageProductNumber
     *            Upgrade Package product number.
     * @param anUpgradePackageProductRevision
     *            Upgrade Package product (document) revision.
     * @param aConfigurationVersionsToDelete
     *            Configuration versions to be deleted.
     * @param anUP_Directory
     *            Upgrade Package directory.
     * @param anUpgradePackageControlFileToDelete
     *            Upgrade Package Control file.
     * @param anUpgradePackageLoadModuleFilesToBeDeleted
     *            Load Module file paths to be deleted.
     * @param aLoadModuleMOsToBeDeleted
     *            Load Module MOs to be deleted.
     */
    private void printItemsToDelete(String anUpgradePackageMO_LocalDistinguishedName, String anUP_DocumentId, String anUpgradePackageProductNumber,
            String anUpgradePackageProductRevision,
            // Contains information about CVs to be deleted
            CVsToDelete aConfigurationVersionsToDelete,
            // Contains information about UP Directory to be deleted
            File anUP_Directory,
            // Contains information about UCF Directory to be deleted
            File anUpgradePackageControlFileToDelete,
            // Contains information about LM files to be deleted
            UpgradePackageLoadModuleFileHolder anUpgradePackageLoadModuleFilesToBeDeleted,
            // Contains information about LM MOs to be deleted
            Vector aLoadModuleMOsToBeDeleted) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "printItemsToDelete(String anUpgradePackageMO_LocalDistinguishedName, String anUP_DocumentId, String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, CVsToDelete aConfigurationVersionsToDelete, File anUP_Directory, UpgradePackageLoadModuleFileHolder anUpgradePackageLoadModuleFilesToBeDeleted, Vector aLoadModuleMOsToBeDeleted )",
                    "anUpgradePackageMO_LocalDistinguishedName: " + anUpgradePackageMO_LocalDistinguishedName + "\n\tanUP_DocumentId: " + anUP_DocumentId + "\n\tanUpgradePackageProductNumber: "
                            + anUpgradePackageProductNumber + "\n\tanUpgradePackageProductRevision: " + anUpgradePackageProductRevision + "\n\taConfigurationVersionsToDelete: "
                            + aConfigurationVersionsToDelete + "\n\tanUP_Directory: " + anUP_Directory + "\n\tanUpgradePackageLoadModuleFilesToBeDeleted: "
                            + anUpgradePackageLoadModuleFilesToBeDeleted + "\n\taLoadModuleMOsToBeDeleted: " + aLoadModuleMOsToBeDeleted);
        }
        // Every delete writes the same file, so only the last report is kept.
        String theItemsRemovedFilePath = mySystemUpgradeConstantsInterface.getNodeTmpRootPath() + "RemovedUpgradePackageItems"
                + ".xml";
        // No debug print out file shall be written
        if (printable(theItemsRemovedFilePath, anUP_DocumentId) == false)
            return;
        PrintStream thePrintStream = null;
        File theRemovedUP_ItemsFile = new File(theItemsRemovedFilePath);
        String theOneTabString = "   ";
        try {
            thePrintStream = new PrintStream(new FileOutputStream(theRemovedUP_ItemsFile));
            /**
             * Root element start and xml header
             */
            printHeaderAndRootElementStart(thePrintStream);

            // <UpgradePackageInformation>
            printIdAndDirectory(thePrintStream, theOneTabString, anUP_DocumentId, anUP_Directory, anUpgradePackageControlFileToDelete);

            /**
             * The UpgradePackageMO
             */
            printUpgradePackageMO(thePrintStream, theOneTabString, anUpgradePackageMO_LocalDistinguishedName, anUpgradePackageProductNumber, anUpgradePackageProductRevision);
            /**
             * The removed ConfigurationVersions
             */
            printConfigurationVersions(thePrintStream, theOneTabString, aConfigurationVersionsToDelete);

            /**
             * The Load Module MOs
             */
            printLoadModuleMOs(thePrintStream, theOneTabString, aLoadModuleMOsToBeDeleted);
            /**
             * The Load Modules (C drive)
             */
            printLoadModuleFiles(thePrintStream, theOneTabString, anUpgradePackageLoadModuleFilesToBeDeleted.getMasterLoadModuleFilePaths(), anUpgradePackageLoadModuleFilesToBeDeleted
                    .getMasterSMFilePaths());
            /**
             * The Replicated Load Modules (D drive)
             */
            printReplicatedLoadModuleFiles(thePrintStream, theOneTabString, anUpgradePackageLoadModuleFilesToBeDeleted.getReplicatedLoadModuleFilePaths(),
                    anUpgradePackageLoadModuleFilesToBeDeleted.getReplicatedSMFilePaths());

            // Root element end
            printRootElementEnd(thePrintStream);
            thePrintStream.flush();
            thePrintStream.close();
        } catch (Exception e) {
            Trace
                    .info(
                            getClass(),
                            "printItemsToDelete(String anUpgradePackageMO_LocalDistinguishedName, String anUP_DocumentId, String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, String[ ] aConfigurationVersionsToDelete, File anUP_Directory, UpgradePackageLoadModuleFileHolder anUpgradePackageLoadModuleFilesToBeDeleted, Vector aLoadModuleMOsToBeDeleted )",
                            "Exception caught when trying to write to file: " + theItemsRemovedFilePath + ",  Exception = " + e);

            try {
                // To ensure that the stream is closed
                if (thePrintStream != null) {
                    thePrintStream.close();
                }
            } catch (Exception e1) {
                // Ignored
            }
        }
    }

    /**
     * This method prints the Load Module and SM files (on drive C).
     * 
     * @param aPrintStream
     * @param aOneTabString
     * @param aMasterLoadModuleFilePaths
     * @param aMasterSMFilePaths
     */
    private void printLoadModuleFiles(PrintStream aPrintStream, String aOneTabString, Vector aMasterLoadModuleFilePaths, Vector aMasterSMFilePaths) {
        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "printLoadModuleFiles(PrintStream aPrintStream, String aOneTab, Vector aMasterLoadModuleFilePaths, Vector aMasterSMFilePaths)",
                            "aPrintStream: " + aPrintStream + "\n\taOneTab: " + aOneTabString + "\n\taMasterLoadModuleFilePaths: "
                                    + aMasterLoadModuleFilePaths);
        }

        aPrintStream.println(aOneTabString + "<!-- Deleted Load module files (C drive) -->");
        if (aMasterLoadModuleFilePaths == null || aMasterLoadModuleFilePaths.size() <= 0) {
            aPrintStream.println();
            return;
        }

        File theLM_File = null;

        // <LoadModules > Begin
        aPrintStream.println(aOneTabString + "<" + "LoadModules" + ">");

        for (int i = 0; i < aMasterLoadModuleFilePaths.size(); i++) {
            theLM_File = (File) aMasterLoadModuleFilePaths.elementAt(i);

            // <LoadModule > Begin
            aPrintStream.println(aOneTabString + aOneTabString + "<" + "LoadModule");
            aPrintStream.println(aOneTabString + aOneTabString + aOneTabString + "filePathName" + "=\"" + theLM_File.getAbsolutePath()
                    + "\"");
            // </LoadModule > end
            aPrintStream.println(aOneTabString + aOneTabString + "/>");
            aPrintStream.println();
        }

        // When load module paths are present, the SM vector must not be null. It is not checked.
        for (int i = 0; i < aMasterSMFilePaths.size(); i++) {
            theLM_File = (File) aMasterSMFilePaths.elementAt(i);
            aPrintStream.println(aOneTabString + aOneTabString + "<" + "InstallSM");
            aPrintStream.println(aOneTabString + aOneTabString + aOneTabString + "filePathName" + "=\"" + theLM_File.getAbsolutePath()
                    + "\"");
            aPrintStream.println(aOneTabString + aOneTabString + "/>");

            aPrintStream.println();
        }
        // </LoadModules > end
        aPrintStream.println(aOneTabString + "</" + "LoadModules" + ">");
        aPrintStream.println();
    }

    /**
     * This prints the Load Module MOs that shall be deleted.
     * 
     * @param aPrintStream
     * 
     * @param aOneTabString
     * 
     * @param aLoadModuleMOsToBeDeleted
     *            The Load Module MOs that shall be deleted.
     * 
     * @exception MoAccessException
     * 
     */
    private void printLoadModuleMOs(PrintStream aPrintStream, String aOneTabString, Vector aLoadModuleMOsToBeDeleted) throws MoAccessException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "printLoadModuleMOs(PrintStream aPrintStream, String aOneTab, Vector aLoadModuleMOsToBeDeleted)", "aPrintStream: " + aPrintStream
                    + "\n\taOneTab: " + aOneTabString + "\n\taLoadModuleMOsToBeDeleted: " + aLoadModuleMOsToBeDeleted);
        }

        aPrintStream.println(aOneTabString + "<!-- Deleted Load Module MOs -->");
        if (aLoadModuleMOsToBeDeleted == null || aLoadModuleMOsToBeDeleted.size() <= 0) {

            aPrintStream.println();
            return;
        }

        LoadModuleMoSU_Access theLoadModuleMO = null;

        for (int i = 0; i < aLoadModuleMOsToBeDeleted.size(); i++) {
            theLoadModuleMO = (LoadModuleMoSU_Access) aLoadModuleMOsToBeDeleted.elementAt(i);

            aPrintStream.println(aOneTabString + "<" + "LoadModuleMO");
            aPrintStream.println(aOneTabString + aOneTabString + "DistinguishedName" + "=\"" + theLoadModuleMO.getLocalDistinguishedName() + "\"");
            aPrintStream.println(aOneTabString + aOneTabString + "productNumber" + "=\"" + theLoadModuleMO.getProductNumber(null) + "\"");
            aPrintStream.println(aOneTabString + aOneTabString + "productRevision" + "=\"" + theLoadModuleMO.getProductRevision(null) + "\"");
            aPrintStream.println(aOneTabString + "/>");
            aPrintStream.println();
        }
    }

    /**
     * This method prints Replicated Load Modules and SM files (on drive D).
     * 
     * @param aPrintStream
     *            A debug PrintStream to write removed items info to.
     * @param aOneTabString
     *            The indentation string.
     * @param aReplicatedLoadModuleFilePath
     *            Replicated Load Module file names.
     * @param aReplicatedSMFilePath
     *            Replicated SM file names.
     */
    private void printReplicatedLoadModuleFiles(PrintStream aPrintStream, String aOneTabString, Vector aReplicatedLoadModuleFilePath, Vector aReplicatedSMFilePath) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "printReplicatedLoadModuleFiles(PrintStream aPrintStream, String aOneTab, Vector aReplicatedLoadModuleFilePath, Vector aReplicatedSMFilePath)",
                    "\taPrintStream: " + aPrintStream + "\n\taOneTab: " + aOneTabString + "\n\taReplicatedLoadModuleFilePath: " + aReplicatedLoadModuleFilePath);
        }

        aPrintStream.println(aOneTabString + "<!-- Deleted replicated load module files (D drive) -->");
        // Here only the load module vector is checked for null. The SM vector is listed right
        // after and must not be null.
        if (aReplicatedLoadModuleFilePath == null) {

            return;
        }
        String theReplicatedLoadModuleFilePath = null;

        Enumeration theReplicatedLoadModuleFilePaths = aReplicatedLoadModuleFilePath.elements();
        // SM entries are printed only when at least one replicated load module path exists.
        Enumeration theReplicatedSMFilePaths = aReplicatedSMFilePath.elements();
        if (aReplicatedLoadModuleFilePath.size() > 0) {
            // <ReplicatedLoadModules > Begin
            aPrintStream.println(aOneTabString + "<" + "ReplicatedLoadModules" + ">");
            aPrintStream.println();

            while (theReplicatedLoadModuleFilePaths.hasMoreElements() == true) {
                theReplicatedLoadModuleFilePath = (String) theReplicatedLoadModuleFilePaths.nextElement();

                // <LoadModule > Begin
                aPrintStream.println(aOneTabString + aOneTabString + "<" + "LoadModule");
                aPrintStream.println(aOneTabString + aOneTabString + aOneTabString + "filePathName" + "=\"" + theReplicatedLoadModuleFilePath + "\"");
                // </LoadModule > end
                aPrintStream.println(aOneTabString + aOneTabString + "/>");
                aPrintStream.println();
            }

            while (theReplicatedSMFilePaths.hasMoreElements() == true) {
                theReplicatedLoadModuleFilePath = (String) theReplicatedSMFilePaths.nextElement();
                aPrintStream.println(aOneTabString + aOneTabString + "<" + "InstallSM");
                aPrintStream.println(aOneTabString + aOneTabString + aOneTabString + "filePathName" + "=\"" + theReplicatedLoadModuleFilePath + "\"");
                aPrintStream.println(aOneTabString + aOneTabString + "/>");
                aPrintStream.println();
            }
            // </ReplicatedLoadModules > end
            aPrintStream.println(aOneTabString + "</" + "ReplicatedLoadModules" + ">");
            aPrintStream.println();
        } else {
            aPrintStream.println();
        }
    }

    /**
     * Writes the root element end to a PrintStream.
     * 
     * @param aPrintStream
     *            A debug PrintStream to write removed items info to.
     */
    private void printRootElementEnd(PrintStream aPrintStream) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "printRootElementEnd(PrintStream aPrintStream)", "aPrintStream: " + aPrintStream);
        }
        aPrintStream.println("</RemovedUpgradePackageItems>");
    }

    /**
     * This method prints the Upgrade Package MO.
     * 
     * @param aPrintStream
     *            The stream to write to.
     * @param aOneTabString
     *            The indentation string.
     * @param anUpgradePackageMO_LocalDistinguishedName
     *            Upgrade Package MO local distinguished name.
     * @param anUpgradePackageProductNumber
     *            Upgrade Package product (document) number.
     * @param anUpgradePackageProductRevision
     *            Upgrade Package product (document) revision.
     */
    private void printUpgradePackageMO(PrintStream aPrintStream, String aOneTabString, String anUpgradePackageMO_LocalDistinguishedName, String anUpgradePackageProductNumber,
            String anUpgradePackageProductRevision) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "printUpgradePackageMO(PrintStream aPrintStream, String aOneTab, String anUpgradePackageMO_LocalDistinguishedName, String anUpgradePackageProductNumber, String anUpgradePackageProductRevision)",
                    "aPrintStream: " + aPrintStream + "\n\taOneTab: " + aOneTabString + "\n\tanUpgradePackageMO_LocalDistinguishedName: " + anUpgradePackageMO_LocalDistinguishedName
                            + "\n\tanUpgradePackageProductNumber: " + anUpgradePackageProductNumber + "\n\tanUpgradePackageProductRevision: " + anUpgradePackageProductRevision);
        }
        aPrintStream.println(aOneTabString + "<!-- Delete Upgrade Package MO -->");
        // <UpgradePackageMO > Begin
        aPrintStream.println(aOneTabString + "<" + "UpgradePackageMO");
        aPrintStream.println(aOneTabString + aOneTabString + "DistinguishedName" + "=\"" + anUpgradePackageMO_LocalDistinguishedName + "\"");
        aPrintStream.println(aOneTabString + aOneTabString + "productNumber" + "=\"" + anUpgradePackageProductNumber + "\"");
        aPrintStream.println(aOneTabString + aOneTabString + "productRevision" + "=\"" + anUpgradePackageProductRevision + "\"");
        // </UpgradePackageMO > end
        aPrintStream.println(aOneTabString + "/>");
        aPrintStream.println();
    }

    /**
     * Sends a remove request for the indicated file.
     * 
     * @param aReplicatedLoadModuleFilePath
     * 
     * 
     * @return The result of the remove request
     * 
     * @throws FroNotAccessibleException
     */
    private InstallRemoveResultInformation sendSignalOsaSwInstallRemoveReq(String aReplicatedLoadModuleFilePath) throws FroNotAccessibleException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "sendSignalOsaSwInstallRemoveReq(String aReplicatedLoadModuleFilePath)", "aReplicatedLoadModuleFilePath: "
                    + aReplicatedLoadModuleFilePath);
        }
        OsaSwInstallProxyAccess theOsaSwInstallProxyAccess = (OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository().getService(
                (classOsaSwInstallProxyAccess == null ? (classOsaSwInstallProxyAccess = loadClass("se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess"))
                        : classOsaSwInstallProxyAccess));
        return theOsaSwInstallProxyAccess.sendOsaSwInstallRemoveReq(aReplicatedLoadModuleFilePath);
    }

    /**
     * Releases the lock taken by {@link #lock()}.
     * 
     * @return true indicate that unlocking could be made
     */
    private synchronized boolean unlock() {
        isBusy = false;
        return true;
    }

    private boolean upgradePackageDirectoryIsUsedByOnlyOneMO(String anUpgradePackageControlFilePath) throws UpgradePackageDeleteException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "upgradePackageDirectoryIsUsedByOnlyOneMO(String anUpgradePackageControlFilePath)", "anUpgradePackageControlFilePath: "
                    + anUpgradePackageControlFilePath);
        }

        UpgradePackageMoImpl theUpgradePackageMO = null;

        try {
            int theUpgradePackagesCounter = 0;

            MoIterator theUPs = MoRepository.instance().lookupType("UpgradePackage");
            if (theUPs != null) {

                while (theUPs.hasMoreElements()) {
                    theUpgradePackageMO = (UpgradePackageMoImpl) theUPs.nextMo();

                    if (theUpgradePackageMO != null) {
                        if (theUpgradePackageMO.getUpgradeControlFilePath(null).equals(anUpgradePackageControlFilePath)) {
                            // The scan stops at the second MO using the same UCF. One match means
                            // this MO is the only user.
                            theUpgradePackagesCounter++;
                            // A second UP MO using the same UCF was found
                            if (theUpgradePackagesCounter == 2)
                                return false;
                        }
                    }

                }
            }
            return true;
        } catch (MoAccessException e) {
            Trace
                    .error(
                            getClass(),
                            "upgradePackageDirectoryIsUsedByOnlyOneMO(String anUpgradePackageControlFilePath),",
                            "Exception caught when trying to retreive the UpgradeControlFilePath attribute for an UP MO" + "theUpgradePackageMO: " + theUpgradePackageMO, e);
            throw new UpgradePackageDeleteException(e);
        }
    }

    private void deleteSubdirectoriesIfEmpty(File anAbsoluteDirectoryPathName) throws UpgradePackageDeleteException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "deleteSubdirectoriesIfEmpty ( File anAbsoluteDirectoryPathName )", "anAbsoluteDirectoryPathName: "
                    + SuLib.toString(anAbsoluteDirectoryPathName));
        }

        // Every entry is visited recursively, including plain files. A file anywhere in the tree
        // makes this throw at that entry, and later entries are left unvisited.
        if (anAbsoluteDirectoryPathName.isDirectory() == false) {
            // Not a directory
            throw new UpgradePackageDeleteException("The assumed directory '" + anAbsoluteDirectoryPathName.getPath() + "' is not a directory.");
        }

        File theOneFilePath;

        // Delete empty subdirectories in the absolute directory path
        // recursively
        String[] theFiles_DirectoriesAndDirectoriesNameCollection = anAbsoluteDirectoryPathName.list();

        for (int j = 0; j < theFiles_DirectoriesAndDirectoriesNameCollection.length; j++) {
            if (anAbsoluteDirectoryPathName.getAbsolutePath().endsWith("/")) {
                theOneFilePath = new File(anAbsoluteDirectoryPathName.getAbsolutePath() + theFiles_DirectoriesAndDirectoriesNameCollection[j]);
            } else {
                theOneFilePath = new File(anAbsoluteDirectoryPathName.getAbsolutePath() + "/" + theFiles_DirectoriesAndDirectoriesNameCollection[j]);
            }

            deleteSubdirectoriesIfEmpty(theOneFilePath);
        }

        // The content may have changed by the deletion of subdirectories
        String[] theUPFD_CollectionAfterDeletedDirectories = anAbsoluteDirectoryPathName.list();

        if (theUPFD_CollectionAfterDeletedDirectories.length == 0) {
            // Directory is empty and may be deleted
            if (anAbsoluteDirectoryPathName.delete() == false) {
                Trace.info(getClass(), "deleteSubdirectoriesIfEmpty ( File anAbsoluteDirectoryPathName )", "Not possible to delete the empty directory '"
                        + anAbsoluteDirectoryPathName.getAbsolutePath() + "'. This is a known fault in the Java Virtual Machine. "
                        + "See trouble report 'WRNaa48612' for more information.");
                throw new UpgradePackageDeleteException("Not possible to delete the empty directory '" + anAbsoluteDirectoryPathName.getAbsolutePath()
                        + "'. This is a known fault in the Java Virtual Machine. " + "See trouble report 'WRNaa48612' for more information.");
            }
        } else {
            // Directory is not empty and hence not deleteable

            String theFilesAfterDeleteString = "[ ";
            int theCounter;
            try {
                // Build a list of the remaining files for the trace
                for (theCounter = 0; theCounter < theUPFD_CollectionAfterDeletedDirectories.length; theCounter++) {
                    if (theCounter == (theUPFD_CollectionAfterDeletedDirectories.length - 1)) {
                        // Last
                        theFilesAfterDeleteString = theFilesAfterDeleteString + theUPFD_CollectionAfterDeletedDirectories[theCounter] + " ]";
                    } else {
                        theFilesAfterDeleteString = theFilesAfterDeleteString + theUPFD_CollectionAfterDeletedDirectories[theCounter] + ", ";
                    }
                }
            } catch (Exception e) {
                // Ignored, the list is only used for tracing
            }

            Trace.info(getClass(), "deleteSubdirectoriesIfEmpty ( File anAbsoluteDirectoryPathName )", "Failure when trying to delete the directory '"
                    + anAbsoluteDirectoryPathName.getAbsolutePath() + "'." + " due to it contains the files/ directories: " + theFilesAfterDeleteString + ".");
            throw new UpgradePackageDeleteException("The directory '" + anAbsoluteDirectoryPathName.getPath()
                    + "' was not possible to delete due to it contains unexpected" + " files or directories.");
        }
    }

    /**
     * An empty directory is removed and then its parent is tried. The climb stops at the xb
     * install LM root. A directory that is not empty ends the climb without an error.
     */
    private void deleteDirectoriesIfEmpty(File anAbsoluteDirectoryPathName) throws UpgradePackageDeleteException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "deletedirectoriesIfEmpty ( File anAbsoluteDirectoryPathName )", "anAbsoluteDirectoryPathName: "
                    + SuLib.toString(anAbsoluteDirectoryPathName));
        }
        int numberOfFilesExisting = anAbsoluteDirectoryPathName.list().length;
        if (numberOfFilesExisting == 0) {
            // If empty then delete the directory and try the parent
            if (anAbsoluteDirectoryPathName.delete() == false) {
                Trace.info(getClass(), "deleteSubdirectoriesIfEmpty ( File anAbsoluteDirectoryPathName )", "Not possible to delete the empty directory '"
                        + anAbsoluteDirectoryPathName.getAbsolutePath() + "'. This is a known fault in the Java Virtual Machine. "
                        + "See trouble report 'WRNaa48612' for more information.");
                throw new UpgradePackageDeleteException("Not possible to delete the empty directory '" + anAbsoluteDirectoryPathName.getAbsolutePath()
                        + "'. This is a known fault in the Java Virtual Machine. " + "See trouble report 'WRNaa48612' for more information.");
            }

            // Try parent too, stop at the xb install root path
            String anAbsoluteDirectoryPath = anAbsoluteDirectoryPathName.getPath();
            // The parent path keeps its trailing separator. This lets the equality test against
            // the xb install LM root match.
            String theParentDirectoryPath = anAbsoluteDirectoryPath.substring(0, anAbsoluteDirectoryPath.lastIndexOf(anAbsoluteDirectoryPathName.getName()));
            if (theParentDirectoryPath.equals(mySystemUpgradeConstantsInterface.getXbInstallLmRootPath()) == false) {
                File theParentDirectory = new File(theParentDirectoryPath);
                deleteDirectoriesIfEmpty(theParentDirectory);
            }
        }
    }

    /**
     * The method verifies that the control file name is valid and that at
     * least one other UP exists in the system, otherwise an
     * UpgradePackageDeleteException is thrown.
     */
    private void verifyControlFileValidAndMoreThanOneUP_Exists(String aControlFileName, File aControlFile) throws UpgradePackageDeleteException,
            UpgradePackageFileSystemErrorException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "verifyControlFileValidAndMoreThanOneUP_Exists(String aControlFileName, File aControlFile)", "aControlFileName: " + aControlFileName
                    + "\n\taControlFile: " + aControlFile.getPath());
        }

        if (aControlFile == null) {
            Trace
                    .error(
                            getClass(),
                            "verifyControlFileValidAndMoreThanOneUP_Exists(String aControlFileName, File aControlFile)",
                            "The input parameter 'aCOntrolFile' was set to 'null'. Couldn't continue" + "\taControlFileName: "
                                    + aControlFileName);
            throw new UpgradePackageDeleteException("Illegal input data 'aControlFile' i.e. the upgrade control file to be deleted: " + aControlFile);
        }

        // Only names ending in ".xml" are accepted. The UP directory name is the file name without
        // its extension, for example "UP1.xml" gives "UP1".
        if (aControlFileName != null && aControlFileName.endsWith(".xml")) {
            // The Upgrade package directory is the name of control file
            // excluding the extension
            String theUpgradePackageDirectoryPathString = aControlFileName.substring(0, aControlFileName.lastIndexOf('.'));

            Vector theUpgradePackageControlFiles = collectUpgradePackageControlFiles(theUpgradePackageDirectoryPathString);

            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "verifyControlFileValidAndMoreThanOneUP_Exists(String aControlFileName, File aControlFile)",
                        "\n\tOther existing Upgrade Package Control Files: " + theUpgradePackageControlFiles);
            }

            // The list excludes this UP's own directory. An empty list therefore means no other UP
            // exists.
            if (theUpgradePackageControlFiles.isEmpty() == true) {
                // The Upgrade package to be deleted is the only one in the
                // system
                Trace.info(getClass(), "collectDataOfLoadModulesToBeDeleted(String aControlFileName, File aControlFile)", "The upgrade package '" + aControlFileName
                        + "' is the only one that exist. " + "To be able to delete an upgrade package at least two upgrade packages must exist.");
                throw new UpgradePackageDeleteException("The upgrade package '" + aControlFileName + "' is the only one that exist. "
                        + "To be able to delete an upgrade package at least two upgrade packages must exist.");
            }
        } else {
            // The control file name is not valid => stop deleting at this
            // point
            Trace
                    .error(
                            getClass(),
                            "verifyControlFileValidAndMoreThanOneUP_Exists(String aControlFileName, File aControlFile)",
                            "Could not create the upgrade package directory from the input parameter aControlFileName."
                                    + "\taControlFileName: " + aControlFileName);

            throw new UpgradePackageDeleteException("Illegal input data 'aControlFileName' i.e. the name of the upgrade control file: " + aControlFileName);

        }

    }

    /**
     * A missing class becomes NoClassDefFoundError with the original exception as its cause, so
     * the service lookup fails at once instead of passing a null key.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
