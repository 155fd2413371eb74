/*
 * Reads and changes the node's rollback list of stored configuration versions through the
 * OsaCvMgmntProxyAccess service, which is looked up via ServiceLocatorFacade. getRollbackList asks
 * for CV usage, checks its result code and returns the rollback list. removeFromRollbackList and
 * setFirstInRollbackList set main and detailed activity events around a send helper, re-read the
 * list with getRollbackList and fire a RollbackList property change carrying the new list and the
 * CV name. Every result code passes through checkResult, which hands it to SignalHandler. Failures
 * surface as ConfigurationVersionException, with other throwables wrapped in
 * RollbackListContentsControllerException, and finally blocks put both activities back to idle.
 */
package se.elnolia.cello.configurationversion.rollbacklist;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutingBlockingActionEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutionFailedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.IdleEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainIdleEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.RemovingCV_FromRollbackListEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.SettingCV_FirstInRollbackListEvent;
import se.elnolia.cello.configurationversion.main.event.rollbacklist.InsertedInRollbackListEvent;
import se.elnolia.cello.configurationversion.main.event.rollbacklist.RemovedFromRollbackListEvent;
import se.elnolia.cello.configurationversion.main.exception.CVDoesNotExistsException;
import se.elnolia.cello.configurationversion.main.exception.CVInvalidCVException;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.handler.CV_AttributeStoredConfigurationVersionsHandler;
import se.elnolia.cello.configurationversion.util.handler.SignalHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_UsageResultInformation;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * The rollback list contents controller.
 * <p>
 * List rollback list contents.
 * <p>
 * Update the rollback list.
 * 
 */
public class RollbackListContentsController extends CV_SubFunctionController {

	/**
	 * Constructor.
	 * 
	 * @param anIsActivityEventsToBeSent
	 *          if activity events shall be sent (where appropriate).
	 */
	public RollbackListContentsController(final boolean anIsActivityEventsToBeSent) {
		// The flag is passed unchanged to CV_SubFunctionController; this class never reads it
		// itself.
		super(anIsActivityEventsToBeSent);

		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "RollbackListContentsController(boolean anIsActivityEventsToBeSent)",
					"anIsActivityEventsToBeSent: " + anIsActivityEventsToBeSent);

	} // End ctor.

	/**
	 * Constructor.
	 */
	public RollbackListContentsController() {

		// With no explicit super call, this constructor uses the no-argument
		// CV_SubFunctionController constructor, so the activity-event setting is whatever that
		// constructor chooses.
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "RollbackListContentsController()");

	} // End ctor.

	/**
	 * Get rollback list.
	 * 
	 * @return the rollback list.
	 * @exception se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException
	 *              exception.
	 */
	public String[] getRollbackList() throws ConfigurationVersionException {

		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "getRollbackList()");

		try {
			// The proxy is looked up on every call rather than kept in a field, so the controller
			// holds no service reference between calls.
			final CV_UsageResultInformation aCV_UsageResultInformation = ((OsaCvMgmntProxyAccess) ServiceLocatorFacade.getRepository()
					.getService(OsaCvMgmntProxyAccess.class)).sendOsaCvGetCvUsageReq();

			// The result code is checked before the list is read, so a usage answer carrying a
			// failing code goes through checkResult instead of returning its rollbackList.
			checkResult(aCV_UsageResultInformation.result);

			// The array is returned as the proxy supplied it, and removeFromRollbackList and
			// setFirstInRollbackList put it straight into the events they fire.
			return aCV_UsageResultInformation.rollbackList;

		} catch (final FroNotAccessibleException anFroNotAccessibleException) {
			// A proxy access failure becomes a plain ConfigurationVersionException whose message
			// is just the original exception's toString text.
			throw new ConfigurationVersionException(anFroNotAccessibleException.toString());
		} catch (final ConfigurationVersionException aConfigurationVersionException) {
			// This catch comes before the Throwable catch so that exceptions from checkResult keep
			// their own type and message instead of being traced and rewrapped.
			throw aConfigurationVersionException;
		} catch (final Throwable aThrowable) {
			Trace.error(getClass(), "getRollbackList( )", "Throwable caught when trying to get value of attribute 'rollbackList'.",
					aThrowable);
			// Anything else, including a runtime error or a null usage answer failing at the field
			// read, is traced as an error and rethrown as a ConfigurationVersionException that
			// names the class and method.
			throw new ConfigurationVersionException("Class name: " + getClass().getName() + "\n\tgetRollbackList ()"
					+ "\n\tThrowable caught when trying to get value of attribute 'rollbackList'." + "\n\tThrowable: " + aThrowable);
		}
	} // End public String[] getRollbackList( )

	/**
	 * Removes entrance from rollback list.
	 * 
	 * @param aCV_Name
	 *          the name of the stored configuration version to be removed from the rollback list.
	 * @exception se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException
	 *              exception.
	 */
	public void removeFromRollbackList(final String aCV_Name) throws ConfigurationVersionException {

		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "removeFromRollbackList(String aCV_Name)", "aCV_Name: " + aCV_Name);

		// The activities are set inside the try, so the finally block that resets both to idle
		// pairs with them on every exit path.
		try {
			// Set main activity.
			setMainActivity(
					NotifyingConfigurationVersionPropertyName.MainActivity, // String aPropertyName.
					new RemovingCV_FromRollbackListEvent(this) // se.elnolia.cello.configurationversion.main.event.mainactivity.
																											// RemovingCV_FromRollbackListEvent(Object aSource).
			);

			// Set detailed activity.
			setDetailedActivity(
					NotifyingConfigurationVersionPropertyName.DetailedActivity, // String aPropertyName.
					new ExecutingBlockingActionEvent( // se.elnolia.cello.configurationversion.main.event.detailedactivity.
																						// ExecutingBlockingActionEvent(Object aSource).
							this));

			// The remove request runs first. If it fails, the list is not re-read and no
			// RollbackList event is fired.
			sendOsaCvRemoveRollbackReq(aCV_Name);

			// The list is re-read from the node after the change. A failure here still takes the
			// failure path, although the removal request has already been sent.
			final String[] newRollbackList = getRollbackList();

			// This event fires only after both the request and the re-read succeed, so a
			// RollbackList event always carries a list read after the change.
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.RollbackList, // String aPropertyName.
					new RemovedFromRollbackListEvent(this, newRollbackList, aCV_Name) // RemovedFromRollbackListEvent(Object aSource,
																																						// String[] aRollbackList,
																																						// String aCV_Name).
			);

		} catch (final ConfigurationVersionException aConfigurationVersionException) {

			// On failure the detailed activity goes ExecutingBlockingAction, then ExecutionFailed
			// here, then Idle from finally, and the main activity returns to MainIdle last.
			setDetailedActivity(
					NotifyingConfigurationVersionPropertyName.DetailedActivity, // String aPropertyName.
					new ExecutionFailedEvent( // ExecutionFailedEvent(Object aSource).
							this));

			// Exceptions already of this type are rethrown unchanged, including
			// RollbackListContentsControllerException from the send helper, so they are never
			// wrapped twice.
			throw aConfigurationVersionException;

		} catch (final Throwable aThrowable) {
			Trace.error(getClass(), "removeFromRollbackList(String aCV_Name)", "\n\taCV_Name: " + aCV_Name
					+ "\n\tThrowable caught.", aThrowable);

			setDetailedActivity(
					NotifyingConfigurationVersionPropertyName.DetailedActivity, // String aPropertyName.
					new ExecutionFailedEvent( // ExecutionFailedEvent(Object aSource).
							this));

			// Other throwables are wrapped, so callers only ever need to handle
			// ConfigurationVersionException types.
			throw new RollbackListContentsControllerException("Class name: " + getClass().getName()
					+ "\n\tremoveFromRollbackList(String aCV_Name)" + "\n\taCV_Name: " + aCV_Name + "\n\tThrowable caught."
					+ "\n\tThrowable: " + aThrowable + "\n\tThrowable data: " + aThrowable.toString());
		} finally {
			// This runs on success and on failure alike, so the controller is never left in a busy
			// activity once this method returns or throws.
			setDetailedActivity(
					NotifyingConfigurationVersionPropertyName.DetailedActivity, // String aPropertyName.
					new IdleEvent(this) // IdleEvent(Object aSource).
			);

			// The main activity is reset after the detailed one, the reverse of the order in which
			// they were set at the start.
			setMainActivity(
					NotifyingConfigurationVersionPropertyName.MainActivity, // String aPropertyName.
					new MainIdleEvent(this) // se.elnolia.cello.configurationversion.main.event.mainactivity.
																	// MainIdleEvent(Object aSource).
			);

		} // End finally
	} // End public void removeFromRollbackList(String aCV_Name)

	/**
	 * Set first in rollback list.
	 * 
	 * @param aCV_Name
	 *          the name of the stored configuration version to be the first in the rollback list.
	 * @exception se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException
	 *              exception.
	 */
	public void setFirstInRollbackList(final String aCV_Name) throws ConfigurationVersionException {

		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "setFirstInRollbackList(String aCV_Name)", "aCV_Name: " + aCV_Name);

		// This lookup sits outside the try block. If it throws, no activity events are set and the
		// finally block does not run. The proxy is used here only for the rejection message below.
		final OsaCvMgmntProxyAccess anOsaCvMgmntProxyAccessProxy = (OsaCvMgmntProxyAccess) ServiceLocatorFacade.getRepository()
				.getService(OsaCvMgmntProxyAccess.class);

		try {
			// Set main activity.
			setMainActivity(
					NotifyingConfigurationVersionPropertyName.MainActivity, // String aPropertyName.
					new SettingCV_FirstInRollbackListEvent(this) // se.elnolia.cello.configurationversion.main.event.mainactivity.
																											 // SettingCV_FirstInRollbackListEvent(Object aSource).
			);

			// Set detailed activity.
			setDetailedActivity(
					NotifyingConfigurationVersionPropertyName.DetailedActivity, // String aPropertyName.
					new ExecutingBlockingActionEvent( // se.elnolia.cello.configurationversion.main.event.detailedactivity.
																						// ExecutingBlockingActionEvent(Object aSource).
							this));

			// The type check runs after the activities are set, so a rejected CV still produces
			// ExecutionFailedEvent followed by the idle events.
			if (!isCV_AllowedToBeInsertedIntoRollbackList(aCV_Name)) {
				// The rejection message is fetched from the proxy by a fixed result index rather
				// than written in this class.
				throw new CVInvalidCVException("ConfigurationVersion", anOsaCvMgmntProxyAccessProxy.getResultMsg(8));
			}

			// This is reached only for a CV whose type passed the check. The helper validates the
			// set request's result code.
			sendOsaCvSetRollbackReq(aCV_Name);

			// As in removeFromRollbackList, the list is re-read from the node, so
			// InsertedInRollbackListEvent carries the node's list after the change, not a locally
			// edited copy.
			final String[] newRollbackList = getRollbackList();

			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.RollbackList, // String aPropertyName.
					new InsertedInRollbackListEvent(this, newRollbackList, aCV_Name) // InsertedInRollbackListEvent(Object
																																					 // aSource, String[] aRollbackList,
																																					 // String aCV_Name).
			);

		} catch (final ConfigurationVersionException aConfigurationVersionException) {
			// This follows the same failure sequence as the remove path: ExecutionFailedEvent now,
			// then the idle events from finally.
			setDetailedActivity(
					NotifyingConfigurationVersionPropertyName.DetailedActivity, // String aPropertyName.
					new ExecutionFailedEvent( // ExecutionFailedEvent(Object aSource).
							this));

			throw aConfigurationVersionException;

		} catch (final Throwable aThrowable) {
			Trace.error(getClass(), "setFirstInRollbackList(String aCV_Name)", "\n\taCV_Name: " + aCV_Name
					+ "\n\tThrowable caught.", aThrowable);

			setDetailedActivity(
					NotifyingConfigurationVersionPropertyName.DetailedActivity, // String aPropertyName.
					new ExecutionFailedEvent( // ExecutionFailedEvent(Object aSource).
							this));

			throw new RollbackListContentsControllerException("Class name: " + getClass().getName()
					+ "\n\tsetFirstInRollbackList(String aCV_Name)" + "\n\taCV_Name: " + aCV_Name + "\n\tThrowable caught."
					+ "\n\tThrowable: " + aThrowable + "\n\tThrowable data: " + aThrowable.toString());
		} finally {
			// Both activities are reset on every exit once the try block has been entered.
			setDetailedActivity(
					NotifyingConfigurationVersionPropertyName.DetailedActivity, // String aPropertyName.
					new IdleEvent(this) // IdleEvent(Object aSource).
			);

			setMainActivity(
					NotifyingConfigurationVersionPropertyName.MainActivity, // String aPropertyName.
					new MainIdleEvent(this) // se.elnolia.cello.configurationversion.main.event.mainactivity.
																	// MainIdleEvent(Object aSource).
			);

		} // End finally
	} // End public void setFirstInRollbackList(String aCV_Name)

	/**
	 * Checks the result.
	 * 
	 * @param aResult
	 *          the result code to check
	 * @exception ConfigurationVersionException
	 * @exception FroNotAccessibleException
	 */
	private void checkResult(final int aResult) throws ConfigurationVersionException, FroNotAccessibleException {

		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "checkResult(int aResult)", "aResult: " + aResult);

		// A new SignalHandler is created for each check, so checking keeps no state between
		// results. Any exception it raises passes straight to the caller of checkResult.
		new SignalHandler().checkResult(aResult);

	} // checkResult()

	/**
	 * Check if CV is allowed to be inserted into the rollback list.
	 * 
	 * @param aCV_Name
	 *          the name of the stored configuration version to be inserted into the rollback list.
	 * @return <code>true</code> if <code>aCV_Name</code> specifies a CV of a type allowed in the rollback list.
	 * @exception se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException
	 *              exception.
	 */
	private boolean isCV_AllowedToBeInsertedIntoRollbackList(final String aCV_Name) throws ConfigurationVersionException {

		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "isCV_AllowedToBeInsertedIntoRollbackList(String aCV_Name)", "aCV_Name: " + aCV_Name);

		try {
			// The proxy is looked up only to supply the not-found message below.
			final OsaCvMgmntProxyAccess anOsaCvMgmntProxyAccessProxy = (OsaCvMgmntProxyAccess) ServiceLocatorFacade.getRepository()
					.getService(OsaCvMgmntProxyAccess.class);
			// The type comes from the stored configuration versions handler. A null type is
			// treated as a name that matches no stored CV.
			final String aCV_Type = ((new CV_AttributeStoredConfigurationVersionsHandler()).getCV_Type(aCV_Name));
			if (aCV_Type == null) {
				throw new CVDoesNotExistsException("ConfigurationVersion", anOsaCvMgmntProxyAccessProxy.getResultMsg(6));
			}

			// The allowed types are the names SignalHandler returns for the six indexes tested
			// below. Matching uses equals, so it is exact and case-sensitive. Any other type
			// returns false, which setFirstInRollbackList turns into a CVInvalidCVException.
			final SignalHandler aSignalHandler = new SignalHandler();

			// If CV type is allowed, return here.
			if ((aCV_Type.equals(aSignalHandler.getCV_TypeName(0)))
					|| (aCV_Type.equals(aSignalHandler.getCV_TypeName(2)))
					|| (aCV_Type.equals(aSignalHandler.getCV_TypeName(3)))
					|| (aCV_Type.equals(aSignalHandler.getCV_TypeName(4)))
					|| (aCV_Type.equals(aSignalHandler.getCV_TypeName(5)))
					|| (aCV_Type.equals(aSignalHandler.getCV_TypeName(8)))) {

				return true;
			}

			return false;

		} catch (final ConfigurationVersionException aConfigurationVersionException) {
			// These are rethrown as they are, so ConfigurationVersionException types from the
			// handler or SignalHandler keep their type.
			throw aConfigurationVersionException;
		} catch (final Throwable aThrowable) {
			Trace.error(getClass(), "isCV_AllowedToBeInsertedIntoRollbackList(String aCV_Name)", "\n\taCV_Name: " + aCV_Name
					+ "\n\tThrowable caught.", aThrowable);

			// Other failures are traced and wrapped. Because the wrapper is itself a
			// ConfigurationVersionException, setFirstInRollbackList rethrows it unchanged.
			throw new RollbackListContentsControllerException("Class name: " + getClass().getName()
					+ "\n\tisCV_AllowedToBeInsertedIntoRollbackList(String aCV_Name)" + "\n\taCV_Name: " + aCV_Name
					+ "\n\tThrowable caught." + "\n\tThrowable: " + aThrowable + "\n\tThrowable data: " + aThrowable.toString());
		}
	} // End private boolean isCV_AllowedToBeInsertedIntoRollbackList(String aCV_Name)

	/**
	 * Send OsaCvRemoveRollbackReq->OsaCvRemoveRollbackResp.
	 * 
	 * @param aCV_Name
	 *          the name of the stored configuration version to be removed from the rollback list.
	 * @exception se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException
	 *              exception.
	 * @exception se.elnolia.cello.moframework.FroNotAccessibleException
	 *              exception.
	 */
	private void sendOsaCvRemoveRollbackReq(final String aCV_Name) throws FroNotAccessibleException,
			ConfigurationVersionException {

		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "sendOsaCvRemoveRollbackReq(String aCV_Name)", "aCV_Name: " + aCV_Name);

		try {
			final OsaCvMgmntProxyAccess anOsaCvMgmntProxyAccessProxy = (OsaCvMgmntProxyAccess) ServiceLocatorFacade.getRepository()
					.getService(OsaCvMgmntProxyAccess.class);

			// The integer result of the remove request is passed straight to checkResult. This
			// helper does nothing else with it.
			checkResult(anOsaCvMgmntProxyAccessProxy.sendOsaCvRemoveRollbackReq(aCV_Name));

		} catch (final ConfigurationVersionException aConfigurationVersionException) {

			if (Trace.valid(getClass(), 22))
				Trace.debug(getClass(), 22, "sendOsaCvRemoveRollbackReq(String aCV_Name)",
						"ConfigurationVersionException caught.\n\taCV_Name: " + aCV_Name + "\n\tThrowable data: "
								+ aConfigurationVersionException.toString());

			// The exception is rethrown unchanged after a debug trace, so result-code failures
			// reach the caller with their original type.
			throw aConfigurationVersionException;
		} catch (final FroNotAccessibleException anFroNotAccessibleException) {

			if (Trace.valid(getClass(), 22))
				Trace.debug(getClass(), 22, "sendOsaCvRemoveRollbackReq(String aCV_Name)",
						"FroNotAccessibleException caught.\n\taCV_Name: " + aCV_Name + "\n\tThrowable data: "
								+ anFroNotAccessibleException.toString());

			// FroNotAccessibleException is declared, but every catch here either rethrows a
			// ConfigurationVersionException or wraps into RollbackListContentsControllerException,
			// so callers never receive it directly.
			throw new RollbackListContentsControllerException("Class name: " + getClass().getName()
					+ "\n\tsendOsaCvRemoveRollbackReq(String aCV_Name)" + "\n\taCV_Name: " + aCV_Name
					+ "\n\tFroNotAccessibleException caught." + "\n\tFroNotAccessibleException: " + anFroNotAccessibleException
					+ "\n\tFroNotAccessibleException data: " + anFroNotAccessibleException.toString());

		} catch (final Throwable aThrowable) {

			if (Trace.valid(getClass(), 22))
				Trace.debug(getClass(), 22, "sendOsaCvRemoveRollbackReq(String aCV_Name)",
						"Throwable caught.\n\taCV_Name: " + aCV_Name + "\n\tThrowable data: " + aThrowable.toString());

			// Runtime failures are wrapped the same way, including a null proxy from the lookup
			// failing at the request call.
			throw new RollbackListContentsControllerException("Class name: " + getClass().getName()
					+ "\n\tsendOsaCvRemoveRollbackReq(String aCV_Name)" + "\n\taCV_Name: " + aCV_Name + "\n\tThrowable caught."
					+ "\n\tThrowable: " + aThrowable + "\n\tThrowable data: " + aThrowable.toString());
		}
	} // End private void sendOsaCvRemoveRollbackReq(String aCV_Name)

	/**
	 * Send OsaCvSetRollbackReq->OsaCvSetRollbackResp.
	 * 
	 * @param aCV_Name
	 *          the name of the stored configuration version to be the first in the rollback list.
	 * @exception se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException
	 *              exception.
	 */
	private void sendOsaCvSetRollbackReq(final String aCV_Name) throws ConfigurationVersionException {

		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "sendOsaCvSetRollbackReq(String aCV_Name)", "aCV_Name: " + aCV_Name);

		try {
			final OsaCvMgmntProxyAccess anOsaCvMgmntProxyAccessProxy = (OsaCvMgmntProxyAccess) ServiceLocatorFacade.getRepository()
					.getService(OsaCvMgmntProxyAccess.class);

			// This mirrors sendOsaCvRemoveRollbackReq for the set request. It declares only
			// ConfigurationVersionException, which matches everything its catch blocks can throw.
			checkResult(anOsaCvMgmntProxyAccessProxy.sendOsaCvSetRollbackReq(aCV_Name));

		} catch (final ConfigurationVersionException aConfigurationVersionException) {
			if (Trace.valid(getClass(), 22))
				Trace.debug(getClass(), 22, "sendOsaCvSetRollbackReq(String aCV_Name)",
						"ConfigurationVersionException caught.\n\taCV_Name: " + aCV_Name + "\n\tThrowable data: "
								+ aConfigurationVersionException.toString());

			throw aConfigurationVersionException;
		} catch (final FroNotAccessibleException anFroNotAccessibleException) {
			if (Trace.valid(getClass(), 22))
				Trace.debug(getClass(), 22, "sendOsaCvSetRollbackReq(String aCV_Name)",
						"FroNotAccessibleException caught.\n\taCV_Name: " + aCV_Name + "\n\tThrowable data: "
								+ anFroNotAccessibleException.toString());

			throw new RollbackListContentsControllerException("Class name: " + getClass().getName()
					+ "\n\tsendOsaCvSetRollbackReq(String aCV_Name)" + "\n\taCV_Name: " + aCV_Name
					+ "\n\tFroNotAccessibleException caught." + "\n\tFroNotAccessibleException: " + anFroNotAccessibleException
					+ "\n\tFroNotAccessibleException data: " + anFroNotAccessibleException.toString());

		} catch (final Throwable aThrowable) {
			if (Trace.valid(getClass(), 22))
				Trace.debug(getClass(), 22, "sendOsaCvSetRollbackReq(String aCV_Name)",
						"Throwable caught.\n\taCV_Name: " + aCV_Name + "\n\tThrowable data: " + aThrowable.toString());

			// This final catch ensures no unchecked throwable escapes to setFirstInRollbackList,
			// so that method's own Throwable branch is not reached from this helper.
			throw new RollbackListContentsControllerException("Class name: " + getClass().getName()
					+ "\n\tsendOsaCvSetRollbackReq(String aCV_Name)" + "\n\taCV_Name: " + aCV_Name + "\n\tThrowable caught."
					+ "\n\tThrowable: " + aThrowable + "\n\tThrowable data: " + aThrowable.toString());
		}
	} // End private void sendOsaCvSetRollbackReq(String aCV_Name)

} // End public class RollbackListContentsController

// End of file
