package se.elnolia.cello.upgradepackage.main;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.moframework.AccessControlHelper;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.NoPermissionException;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.install.InstallException;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.BusyMarkException;
import se.elnolia.cello.upgradepackage.main.exception.RequestedTypeOfUP_NotAllowedException;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

/**
 * Managed object for one upgrade package. The nonblocking install actions here reject or register
 * a request, hand it off and return an action id at once; the install result is not part of their
 * return value.
 */
public class UpgradePackageMoImpl extends ManagedObjectBase implements
		UpgradePackageMoExtended, VerifyClientInterface,
		UpgradeClientInterface, InstallClientInterface,
		ConfigurationServiceClientInterface, PropertyChangeListener,
		UpgradePackageProductData, UpdateClientInterface,
		UpgradePackageAccess, CelloConfigurationServiceListenerInterface,
		ControllerClientInterface, ShrinkClientInterface,
		EventClientInterface {

	//---------------------- Actions
	/**
	 * NonBlockingForcedInstall() starts a forced install of the upgrade package
	 */
	public int actionNonBlockingForcedInstall(final Coordinator coordinator)
			throws MoAccessException {

		// Load/reload trace properties, ignore if not sucessfull
		if (!reloadTraceProperties()) {
			Trace
					.warning(
							this.getClass(),
							"actionNonBlockingForcedInstall(Coordinator aCoordinator)",
							"Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
		}

		// Level 20 traces the input arguments and level 22 traces the action outcome. Both are
		// checked before the message is built so that the string concatenation is skipped when
		// tracing is off.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"actionNonBlockingForcedInstall ( Coordinator aCoordinator )",
					"aCoordinator: " + SuLib.toString(coordinator));
		}
		Trace.log1(this.getClass(),"actionNonBlockingForcedInstall ( Coordinator aCoordinator )","Start Action - Non Blocking Forced Install"+
				"\n\tOn UP with Product number: "+ this.getDocumentNumber(null) +
				"\n\tOn UP with Product revision: "+ this.getDocumentRevision(null) +
				"\n\n\tCurrent active UP information - " + SuLib.getActiveUP_Information());
		// Flushed before the action runs so the start entry is in the trace file even if the
		// action hangs or the process fails. The finally block flushes again for the end or error
		// entries.
		Trace.flushToTraceFile();
		try {
			// Check access control
			AccessControlHelper.performAccessControl();

			// Create an action id that will be returned to caller if successful
			final int actionId = createActionId(ActionResultDataTypeOfInvokedActionValue.Install);

			// Handle the action
			handleActionNonBlockingForcedInstall(actionId);

			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(
								this.getClass(),
								22,
								"actionNonBlockingForcedInstall ( Coordinator aCoordinator )",
								"End Action - Non Blocking Forced Install, install initiated (Action ID: "
										+ actionId + ")\n");
			}

			// The returned id only means the install was initiated; completion is reported
			// separately under this id.
			return actionId;
		} catch (NoPermissionException npe) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(
								this.getClass(),
								22,
								"actionNonBlockingForcedInstall ( Coordinator aCoordinator )",
								"NoPermissionException caught when performing access control,"
										+ "NoPermissionException info: "
										+ npe);
			}
			// Rethrown unchanged so that the permission failure is not turned into an
			// InstallException by the generic catch blocks below.
			throw npe;
		} catch (ActionNotAllowedException anae) {
			throw anae;
		} catch (InstallException ie) {
			throw ie;
		} catch (MoAccessException mons) {
			Trace
					.error(
							this.getClass(),
							"actionNonBlockingForcedInstall ( Coordinator aCoordinator )",
							"MoAccess Exception caught when trying to transfer the install request to the installation part of the Upgrade Package MO."
									+ "aCoordinator: " + coordinator, mons);
			throw new InstallException(mons.toString());
		} catch (Exception e) {
			Trace
					.error(
							this.getClass(),
							"actionNonBlockingForcedInstall ( Coordinator aCoordinator )",
							"Exception caught when trying to transfer the install request to the installation part of the Upgrade Package MO."
									+ "aCoordinator: " + coordinator, e);
			throw new InstallException(e.toString());

		}finally {
			Trace.flushToTraceFile();
		}

	}

	/**
	 * NonBlockingInstall() starts an install of the upgrade package
	 */
	public int actionNonBlockingInstall(final Coordinator coordinator)
			throws MoAccessException {

		// Load/reload trace properties, ignore if not sucessfull
		if (!reloadTraceProperties()) {
			Trace
					.warning(
							this.getClass(),
							"actionNonBlockingInstall(Coordinator aCoordinator)",
							"Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
		}

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"actionNonBlockingInstall ( Coordinator aCoordinator )",
					"aCoordinator: " + coordinator);
		}
		Trace.log1(this.getClass(),"actionNonBlockingInstall ( Coordinator aCoordinator )","Start Action - Non Blocking Install"+
				"\n\tOn UP with Product number: "+ this.getDocumentNumber(null) +
				"\n\tOn UP with Product revision: "+ this.getDocumentRevision(null) +
				"\n\n\tCurrent active UP information - " + SuLib.getActiveUP_Information());
		Trace.flushToTraceFile();
		try {
			// Check access control
			AccessControlHelper.performAccessControl();

			// Create an action id that will be returned to caller if successful
			final int actionId = createActionId(ActionResultDataTypeOfInvokedActionValue.Install);

			// Handle the action
			handleActionNonBlockingInstall(actionId);

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22,
						"actionNonBlockingInstall ( Coordinator aCoordinator )",
						"End Action - Non Blocking Install, install initiated (Action ID: "
								+ actionId + ")\n");
			}

			return actionId;
		} catch (NoPermissionException npe) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(this.getClass(), 22, "actionNonBlockingInstall ( Coordinator aCoordinator )",
								"NoPermissionException caught when performing access control,NoPermissionException info: " + npe);
			}
			throw npe;
		} catch (ActionNotAllowedException anae) {
			throw anae;
		} catch (InstallException ie) {
			throw ie;
		} catch (Throwable t) {
			Trace
					.error(
							this.getClass(),
							"actionNonBlockingInstall ( Coordinator aCoordinator )",
							"Throwable caught when trying to transfer the install request to the installation part of the Upgrade Package MO."
									+ "aCoordinator: " + coordinator, t);
			throw new InstallException(t.toString());

		} finally {
			Trace.flushToTraceFile();
		}

	}
	
	/**
	 * NonBlockingSelectiveForcedIntall() sets RequestedTypeOfUP to selective (or delta selective) before a forced install
	 */
	public int actionNonBlockingSelectiveForcedInstall(final Coordinator coordinator)
			throws MoAccessException {

		// Load/reload trace properties, ignore if not sucessfull
		if (!reloadTraceProperties()) {
			Trace
					.warning(
							this.getClass(),
							"actionNonBlockingSelectiveForcedInstall(Coordinator aCoordinator)",
							"Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
		}

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"actionNonBlockingSelectiveForcedInstall ( Coordinator aCoordinator )",
					"aCoordinator: " + coordinator);
		}
		Trace.log1(this.getClass(),"actionNonBlockingSelectiveForcedInstall ( Coordinator aCoordinator )","Start Action - Non Blocking Selective Forced Install"+
				"\n\tOn UP with Product number: "+ this.getDocumentNumber(null) +
				"\n\tOn UP with Product revision: "+ this.getDocumentRevision(null) +
				"\n\n\tCurrent active UP information - " + SuLib.getActiveUP_Information());
		Trace.flushToTraceFile();

		// Keep hold of control for rollback
		Control control = null;
		// control stays null until Transaction.create succeeds, so an access-control failure or a
		// failure in createActionId reaches the catch blocks with null, and rollback is called
		// with null.
		try {
			// Check access control
			AccessControlHelper.performAccessControl();

			// Create an action id that will be returned to caller if successful
			final int actionId = createActionId(ActionResultDataTypeOfInvokedActionValue.Install);

			// Start transation
			control = Transaction.create();
			Coordinator installCoordinator = Transaction.getCoordinator(control);

			// determine which type of selective install is applicable

			RequestedTypeOfUP requestedTypeOfUP = RequestedTypeOfUP.Selective;

			ActualTypeOfUP actualTypeOfUP = ActualTypeOfUP
					.getInstance(getActualTypeOfUP(null));

			// A delta package requests DeltaSelective and any other actual type requests plain
			// Selective. The value comes from this package's own actual type, not from the caller.
			if (actualTypeOfUP.isDelta()) {
				requestedTypeOfUP =  RequestedTypeOfUP.DeltaSelective;
			}

			// Set requested type of UP
			actionSetRequestedTypeOfUP(requestedTypeOfUP
					.getValue(), installCoordinator);

			// Finish transaction
			Transaction.commit(control);
			// Cleared right after commit so that a later failure does not pass a committed control
			// to Transaction.rollback in the catch blocks below.
			control = null;

			// Handle the action
			handleActionNonBlockingForcedInstall(actionId);

			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(
								this.getClass(),
								22,
								"actionNonBlockingSelectiveForcedInstall ( Coordinator aCoordinator )",
								"End Action - Non Blocking Selective Forced Install, install initiated (Action ID: "
										+ actionId + ")\n");
			}

			return actionId;
		} catch (RequestedTypeOfUP_NotAllowedException rtona) {
			throw rtona;
		} catch (NoPermissionException npe) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(
								this.getClass(),
								22,
								"actionNonBlockingSelectiveForcedInstall ( Coordinator aCoordinator )",
								"NoPermissionException caught when performing access control,"
										+ "NoPermissionException info: "
										+ npe);
			}
			// Rollback transaction if started
			Transaction.rollback(control);
			throw npe;
		} catch (ActionNotAllowedException anae) {
			// Rollback transaction if started
			Transaction.rollback(control);
			throw anae;
		} catch (InstallException ie) {
			throw ie;
		} catch (Throwable t) {
			Trace
					.error(
							this.getClass(),
							"actionNonBlockingSelectiveForcedInstall ( Coordinator aCoordinator )",
							"Throwable caught when trying to transfer the install request to the installation part of the Upgrade Package MO."
									+ "aCoordinator: " + coordinator, t);
			// Rollback transaction if started
			Transaction.rollback(control);
			throw new InstallException(t.toString());

		}finally {
			Trace.flushToTraceFile();
		}

	}

	/**
	 * NonBlockingSelectiveIntall() sets RequestedTypeOfUP to selective (or delta selective) before an install
	 */
	public int actionNonBlockingSelectiveInstall(final Coordinator coordinator)
			throws MoAccessException {

		// Load/reload trace properties, ignore if not sucessfull
		if (!reloadTraceProperties()) {
			Trace
					.warning(
							this.getClass(),
							"actionNonBlockingSelectiveInstall(Coordinator aCoordinator)",
							"Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
		}

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"actionNonBlockingSelectiveInstall ( Coordinator aCoordinator )",
					"aCoordinator: " + coordinator);
		}
		Trace.log1(this.getClass(),"actionNonBlockingSelectiveInstall ( Coordinator aCoordinator )","Start Action - Non Blocking Selective Install"+
				"\n\tOn UP with Product number: "+ this.getDocumentNumber(null) +
				"\n\tOn UP with Product revision: "+ this.getDocumentRevision(null) +
				"\n\n\tCurrent active UP information - " + SuLib.getActiveUP_Information());
		Trace.flushToTraceFile();

		// Keep hold of control for rollback
		Control control = null;
		// The requested type is set and committed in its own transaction before the install is
		// started, so the install handler sees the committed value. If the install start then
		// fails, that value stays committed.
		try {
			// Check access control
			AccessControlHelper.performAccessControl();

			// Create an action id that will be returned to caller if successful
			final int actionId = createActionId(ActionResultDataTypeOfInvokedActionValue.Install);

			// Start transation
			control = Transaction.create();
			Coordinator installCoordinator = Transaction.getCoordinator(control);
			
			// determine which type of selective install is applicable
			
			RequestedTypeOfUP requestedTypeOfUP = RequestedTypeOfUP.Selective;

			ActualTypeOfUP actualTypeOfUP = ActualTypeOfUP
			.getInstance(getActualTypeOfUP(null));

			if (actualTypeOfUP.isDelta()) {
				requestedTypeOfUP =  RequestedTypeOfUP.DeltaSelective;
			}

			// Set requested type of UP
			actionSetRequestedTypeOfUP(requestedTypeOfUP
					.getValue(), installCoordinator);

			// Finish transaction
			Transaction.commit(control);
			// Cleared after commit so that an exception from handleActionNonBlockingInstall does
			// not roll back the requested-type change that has already been committed.
			control = null;

			// Handle the action
			handleActionNonBlockingInstall(actionId);

			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(
								this.getClass(),
								22,
								"actionNonBlockingSelectiveInstall ( Coordinator aCoordinator )",
								"End Action - Non Blocking Selective Install, install initiated\n");
			}

			return actionId;
		} catch (RequestedTypeOfUP_NotAllowedException rtona) {
			throw rtona;
		} catch (NoPermissionException npe) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(
								this.getClass(),
								22,
								"actionNonBlockingSelectiveInstall ( Coordinator aCoordinator )",
								"NoPermissionException caught when performing access control,"
										+ "NoPermissionException info: "
										+ npe);
			}
			// Rollback transaction if started
			Transaction.rollback(control);
			throw npe;
		} catch (ActionNotAllowedException anae) {
			// Rollback transaction if started
			Transaction.rollback(control);
			throw anae;
		} catch (InstallException ie) {
			throw ie;
		} catch (Throwable t) {
			Trace
					.error(
							this.getClass(),
							"actionNonBlockingSelectiveInstall ( Coordinator aCoordinator )",
							"Throwable caught when trying to transfer the install request to the installation part of the Upgrade Package MO."
									+ "aCoordinator: " + coordinator, t);
			// Rollback transaction if started
			Transaction.rollback(control);
			throw new InstallException(t.toString());

		}finally {
			Trace.flushToTraceFile();
		}

	}

	/**
	 * PiuTypeForcedInstall() resets forcedPreUpgrade and starts a forced install for a PiuType MO
	 * 
	 * @throws InstallException
	 */
	public int actionPiuTypeForcedInstall(final ManagedObject aPiuTypeMo,
			final Coordinator aCoordinator) throws MoAccessException {

		final String METHOD = "actionPiuTypeForcedInstall(ManagedObject aPiuTypeMo, Coordinator aCoordinator)";
		// Load/reload trace properties, ignore if not sucessfull
		if (!reloadTraceProperties()) {
			Trace
					.warning(
							this.getClass(),
							METHOD,
							"Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
		}

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, METHOD,
					"aCoordinator: " + SuLib.toString(aCoordinator));
		}

		String piuTypeActiveProductNumber = "";
		String piuTypeActiveProductRevision = "";

		// Product number and revision are read only for logging; they stay empty strings when the
		// argument is null or not a PiuType MO. Rejecting such an argument happens later, after
		// the access check.
		if (aPiuTypeMo != null && aPiuTypeMo instanceof PiuTypeMoSU_Access) {
			piuTypeActiveProductNumber = ((PiuTypeMoSU_Access) aPiuTypeMo)
					.getProductNumber(null);
			piuTypeActiveProductRevision = ((PiuTypeMoSU_Access) aPiuTypeMo)
					.getProductRevision(null);
		}

		
		Trace.log1(this.getClass(),METHOD,"Start Action - Piu Type Forced Install"+
				"\n\tOn UP with Product number: "+ this.getDocumentNumber(null) +
				"\n\tOn UP with Product revision: "+ this.getDocumentRevision(null) +
				"\n\n\tCurrent active UP information - " + SuLib.getActiveUP_Information()+
				"\n\tPiuType Product number: " + piuTypeActiveProductNumber +
				"\n\tPiuType Product revision: " + piuTypeActiveProductRevision);
		Trace.flushToTraceFile();
		
		try {
			// Check access control
			AccessControlHelper.performAccessControl();
			// A null aPiuTypeMo also fails this instanceof test, so null is rejected here with
			// ActionNotAllowedException.
			if (!(aPiuTypeMo instanceof PiuTypeMoSU_Access)) {
				if (Trace.valid(this.getClass(), 22)) {
					Trace
							.debug(
									this.getClass(),
									22,
									METHOD,
									"Only allowed to install load modules for a PiuType MO where the input parameter is a PiuType MO instance."
											+ "aPiuTypeMo: " + aPiuTypeMo);
				}
				throw new ActionNotAllowedException(
						"Only allowed to install load modules for a PiuType MO where the input parameter is a PiuType MO instance."
								+ "aPiuTypeMo: " + aPiuTypeMo);
			}

			// Throws StateNotAllowedException if not allowed for forced install
			verifyThatStateIsAllowedForInstallationOfPiuType();

			// Claims the install-in-progress flag. It must come before busyMark so that a
			// BusyMarkException can reset the flag. If it is refused, no flag or mark was taken,
			// so the ActionNotAllowedException catch releases nothing.
			if (!setInstallIsInProgress("PiuTypeForcedInstall")) {
				throw new ActionNotAllowedException(
						"Action not accepted, Wrong state");
			}

			// busyMark
			UpgradeCoordinator.instance().busyMark(this, ServiceSubType.install);

			// Reset forcedPreUpgrade
			resetForcedPreUpgrade();

			// Create an action id that will be returned to caller if successful
			final int actionId = createActionId(ActionResultDataTypeOfInvokedActionValue.Install);

			// Start the install for the PiuType MO
			handleActionPiuTypeForcedInstall(aPiuTypeMo, actionId);

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, METHOD,
						"End Action - Piu Type Forced Install, install initiated (Action ID: "
								+ actionId + ")\n");
			}

			return actionId;
		} catch (NoPermissionException npe) {
			throw npe;
		}catch (BusyMarkException be) {
			// Reset suInstallInProgress
			setInstallNotExecuting();
			throw be;
		} catch (ActionNotAllowedException anae) {
			throw anae;
		} catch (InstallException ie) {
			UCF_ParserFacade.removeDocumentObjectForUpgradePackage(
					getDocumentNumber(null), getDocumentRevision(null));
			UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
			// Reset suInstallInProgress
			setInstallNotExecuting();
			throw ie;
		} catch (Throwable tcf) {
			Trace.error(this.getClass(), METHOD,
					"Throwable caught when trying to transfer the install request to the installation part of the Upgrade Package MO."
							+ "aCoordinator: " + SuLib.toString(aCoordinator),
					tcf);
			UCF_ParserFacade.removeDocumentObjectForUpgradePackage(
					getDocumentNumber(null), getDocumentRevision(null));
			UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
			// Reset suInstallInProgress
			setInstallNotExecuting();
			throw new InstallException(tcf.toString());
		} finally {
			Trace.flushToTraceFile();
		}
	}

}
