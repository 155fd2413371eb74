package se.elnolia.cello.upgradepackage.main.handler.actionhandler;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.upgradepackage.delete.DeleteRequestEvent;
import se.elnolia.cello.upgradepackage.delete.UpgradePackageRemover;
import se.elnolia.cello.upgradepackage.main.event.state.SU_DowngradeExecutingEvent;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.UpgradePackageDeleteException;
import se.elnolia.cello.upgradepackage.main.exception.UpgradePackageDeleteNotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.UpgradePackageFileSystemErrorException;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.DeleteUP_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.IdleProgressInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeStateInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.StateValueInformation;

/**
 * When the delete action is invoked the delete action handler class handles
 * all requests from the interface and forward them to the UpgradePackageRemover
 * component. The Delete Action Handler registers property change listeners and
 * initiates the process of deletion of resources represented by the UP MO
 * and follows up the progress.
 * @see ControllerClientInterface
 */
public class ActionDeleteHandler extends ActionHandler implements ControllerClientInterface,
                                                                    PropertyChangeListener, Runnable {

    // Reference to the upgrade package MO the delete is performed for.
    private UpgradePackageMoExtended myDeleteClientInterface = null;

    /**
     * Initiate a reference to myDeleteClientInterface.
     */
    public ActionDeleteHandler(UpgradePackageMoExtended theUpgradePackageMoExtended) {
        // The MO is kept only in this handler's own field; the inherited myUpgradePackageMo stays
        // null because the no-argument superclass constructor runs.
        this.myDeleteClientInterface = theUpgradePackageMoExtended;
    }

    /**
     * deleteUP_Request
     * 
     * @param theDeleteRequestEvent the delete request.
     * @return true If the remove request is accepted.
     * @exception ActionNotAllowedException If the action is not allowed.
     * @exception UpgradePackageDeleteNotAllowedException If the delete of the UP is not allowed.
     * @exception UpgradePackageDeleteException If the deletion of the resources represented by the
     *            UP MO fails.
     * @exception UpgradePackageFileSystemErrorException If the delete operation fails because of a file system error.
     */
    public boolean deleteUP_Request(DeleteRequestEvent theDeleteRequestEvent) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "deleteUP_Request(DeleteRequestEvent DeleteRequestEvent",
                    "aDeleteRequestEvent: " + theDeleteRequestEvent);
        }

        // Listeners must be registered before the remover runs so that progress and state changes
        // during the delete reach the MO.
        try {
            // Register "interest" in receiving property change events related to delete.
            ProgressInformationHandler.instance().addPropertyChangeListener(
                    NotifyingSystemUpgradePropertyName.ProgressInformation, this);
            ProgressInformationHandler.instance().addPropertyChangeListener(
                    NotifyingSystemUpgradePropertyName.PreUpgradeState, this);
            ProgressInformationHandler.instance().addPropertyChangeListener(
                    NotifyingSystemUpgradePropertyName.State, this);
            ProgressInformationHandler.instance().addPropertyChangeListener(
                    NotifyingSystemUpgradePropertyName.IsDeleteUP_InProgress, this);

            // This blocks until the remover returns, and the listeners stay registered for that
            // whole time.
            UpgradePackageRemover.instance().deleteUpgradePackageItems(theDeleteRequestEvent);

            return true;
        } catch (ActionNotAllowedException anActionNotAllowedException) {
            // Known refusals are rethrown unchanged; progress is not reset because the remover is
            // assumed not to have started.
            throw anActionNotAllowedException;
        } catch (UpgradePackageDeleteNotAllowedException anUpgradePackageDeleteNotAllowedException) {
            throw anUpgradePackageDeleteNotAllowedException;
        } catch (UpgradePackageDeleteException anUpgradePackageDeleteException) {
            // Make sure that the ProgressInformation class has been returned to the initial state, i.e.
            // the progress representation (ControllerClientInterface.DeliverProgressHeader) shall be empty.
            myDeleteClientInterface.setProgressHeaderValueNoNotification((new IdleProgressInformation(this)).getProgressHeader());
            throw anUpgradePackageDeleteException;
        } catch (UpgradePackageFileSystemErrorException aUpgradePackageFileSystemErrorException) {
            // Make sure that the ProgressInformation class has been returned to the initial state, i.e.
            // the progress representation (ControllerClientInterface.DeliverProgressHeader) shall be empty.
            myDeleteClientInterface.setProgressHeaderValueNoNotification((new IdleProgressInformation(this)).getProgressHeader());
            throw aUpgradePackageFileSystemErrorException;

        } catch (Throwable theThrowable) {
            // The method name in the trace is a fixed label and does not match the real signature.
            final String methodName = "deleteUP_Request ( String anUpgradePackageMO_LocalDistinguishedName, String anUpgradePackageDocumentId, String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, String anUpgradePackageControlFilePath)";
            Trace.error(this.getClass(), methodName, "anUpgradePackageMO_LocalDistinguishedName: "
                    + theDeleteRequestEvent.getUP_MoLdn() + "\n\tanUpgradePackageDocumentId: "
                    + theDeleteRequestEvent.getUpDocumentID() + "\n\tanUpgradePackageProductNumber"
                    + theDeleteRequestEvent.getUpgradePackageDocumentNumber() + "\n\tanUpgradePackageProductRevision"
                    + theDeleteRequestEvent.getUpgradePackageDocumentRevision() + 
                    "\n\tanUpgradePackageControlFilePath" + theDeleteRequestEvent.getUpgradePackageUCF_Path() +
                    "\n\tThowable caught.", theThrowable);
            // Make sure that the ProgressInformation class has been returned to the initial state, i.e.
            // the progress representation (ControllerClientInterface.DeliverProgressHeader) shall be empty.
            myDeleteClientInterface.setProgressHeaderValueNoNotification((new IdleProgressInformation(this)).getProgressHeader());
            // Any other throwable, including Errors, is turned into an
            // UpgradePackageDeleteException, keeping only its text.
            throw new UpgradePackageDeleteException(theThrowable.toString());
        } finally {
            // -1 means that no previous state is to be restored.
            if (theDeleteRequestEvent.getPreviousState() != -1) {
                myDeleteClientInterface.setStateValue(theDeleteRequestEvent.getPreviousState());
            }

            // Unregister property change events related to delete.
            ProgressInformationHandler.instance().removePropertyChangeListener(
                    NotifyingSystemUpgradePropertyName.ProgressInformation, this);
            ProgressInformationHandler.instance().removePropertyChangeListener(
                    NotifyingSystemUpgradePropertyName.PreUpgradeState, this);
            ProgressInformationHandler.instance().removePropertyChangeListener(
                    NotifyingSystemUpgradePropertyName.State, this);
            ProgressInformationHandler.instance().removePropertyChangeListener(
                    NotifyingSystemUpgradePropertyName.IsDeleteUP_InProgress, this);
        }
    }

    /**
     * Identifies if the progress representation or the state has been changed and provide the information
     * to the top class.
     * @param aPropertyChangeEvent notification of any changes in the actual objects.
     */
    public void propertyChange(PropertyChangeEvent aPropertyChangeEvent) {
        if (Trace.valid(this.getClass(), 23)) {
            Trace.debug(this.getClass(), 23, "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                    "aPropertyChangeEvent (new value): " + aPropertyChangeEvent.getNewValue() + "\n\tthis: " + this,
                    false);
        }

        // Handle property change events, both the progress information and upgradePackage
        // state representation.
        try {
            // The order of these checks matters only if a value implements more than one of these
            // types; the first match wins.
            if (aPropertyChangeEvent.getNewValue() instanceof ProgressHeaderInformationInterface) {
                myDeleteClientInterface.setProgressHeader((ProgressHeaderInformationInterface) aPropertyChangeEvent.getNewValue());
            } else if (aPropertyChangeEvent.getNewValue() instanceof PreUpgradeStateInformation) {
                myDeleteClientInterface.setPreUpgradeState((PreUpgradeStateInformation) aPropertyChangeEvent.getNewValue());
            } else if (aPropertyChangeEvent.getNewValue() instanceof SU_DowngradeExecutingEvent) {
                // The current state is saved as the previous state before the downgrade state is
                // applied, so the finally block in deleteUP_Request can restore it.
                myDeleteClientInterface.setPreviousState(myDeleteClientInterface.getStateValue());
                myDeleteClientInterface.setState((SU_DowngradeExecutingEvent) aPropertyChangeEvent.getNewValue());
            } else if (aPropertyChangeEvent.getNewValue() instanceof DeleteUP_Information) {
                myDeleteClientInterface.setIsDeleteUP_InProgress(((DeleteUP_Information) aPropertyChangeEvent.getNewValue()).isDeleteUP_InProgress());
            } else if (aPropertyChangeEvent.getNewValue() instanceof StateValueInformation) {
                myDeleteClientInterface.setState((StateValueInformation) aPropertyChangeEvent.getNewValue());
            } else {
                // Ignore unknown types of property change values.
                Trace.info(this.getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                        "Unknown type of property change value received (ignored)." + 
                        "aPropertyChangeEvent: " + aPropertyChangeEvent, false);
            }
        } catch (Throwable theThowable) {
            // Failures are logged and swallowed so that the ProgressInformationHandler notifier is
            // not disrupted by one listener.
            Trace.warning(this.getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                    "Throwable caught (IGNORED), message: " + theThowable, false);
        }
    }

    /**
     * Not used, calls are ignored.
     */
    public void finished() {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "finished()", "Unexpected call to this method received and ignored.");
        }
    }

    /**
     * Delete the UP in a separate thread if the UP is deleteable.
     * 
     * @param thelDeleteRequestEvent
     * @exception UpgradePackageDeleteNotAllowedException
     */
    public void nonBlockingDelete(DeleteRequestEvent thelDeleteRequestEvent) throws UpgradePackageDeleteException,
            UpgradePackageDeleteNotAllowedException {
        // The deleteable check runs on the calling thread, so a refusal is thrown synchronously;
        // only the delete itself is asynchronous.
        if (UpgradePackageRemover.instance().isUpgradePackageDeleteable(thelDeleteRequestEvent.getUpDocumentID(),
                thelDeleteRequestEvent.getUpgradePackageDocumentNumber(), thelDeleteRequestEvent.getUpgradePackageDocumentRevision(),
                thelDeleteRequestEvent.getPreUpgradeState())) {
            // The delete is performed by run().
            Thread deleteUpgradePackageItemsThread = new Thread(this, "nonBlockingDelete");
            // Failures after this point are only traced by run(), never reported back to the
            // caller.
            deleteUpgradePackageItemsThread.start();
        } else {
            throw new UpgradePackageDeleteNotAllowedException("UpgradePackage",
                    "Delete of UP is not allowed");
        }
    }

        /**
	 * To execute the thread
	 */
	@Override
	public void run() {
            try {
                // Delete runs through the MO with a null argument rather than through
                // deleteUP_Request on this handler.
                myDeleteClientInterface.delete(null);
            } catch (Throwable th) {
                Trace.error(getClass(), "run()", "Requests for delete of UP resulted in a Throwable", th);
            }
	}
}
