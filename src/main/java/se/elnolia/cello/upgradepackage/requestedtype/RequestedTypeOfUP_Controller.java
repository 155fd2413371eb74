package se.elnolia.cello.upgradepackage.requestedtype;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UCF_ValidationException;
import se.elnolia.cello.upgradepackage.initiate.InitiateException;
import se.elnolia.cello.upgradepackage.install.InitiateHandler;
import se.elnolia.cello.upgradepackage.install.event.InstalledTypeOfUP_InformationEvent;
import se.elnolia.cello.upgradepackage.main.exception.RequestedTypeOfUP_NotAllowedException;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.event.ActivatedTypeOfUP_InformationEvent;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.LoadModuleState;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapter;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapterException;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Responsible for updating and administration of the Requested, Installed and
 * Activated type of Upgrade Package (UP) information
 * 
 */
public class RequestedTypeOfUP_Controller {
	/**
	 * Cached result of isRequiredLMsPossibleToDefine. Null means not yet evaluated. Once it is
	 * set, it is reused by every later call on this controller instance, whatever event is passed
	 * in.
	 */
	private Boolean myIsRequiredLMsPossibleToDefine = null;

	/**
	 * Cached result of isAllRequiredLMsInstalled. It is only assigned when
	 * myIsRequiredLMsPossibleToDefine is true, so it stays null whenever defining the required LMs
	 * was not possible.
	 */
	private Boolean myIsAllRequiredLMsInstalled = null;

	/**
	 * This method receives the information described in the
	 * {@link SetRequestedTypeOfUP_RequestEvent} class as input data.
	 * <br />Use the newRequestedTypeOfUP attribute to update the
	 *             requested type of Upgrade Package (UP).
	 * @param aSetRequestedTypeOfUP_RequestEvent -
	 *            the request holding the new requested type of UP and the
	 *            related UP information.
	 * @throws RequestedTypeOfUP_NotAllowedException -
	 *             Thrown at failure situation
	 */
	public void setRequestedTypeOfUP(
			SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)
			throws RequestedTypeOfUP_NotAllowedException {
		final String methodSignature = "setRequestedTypeOfUP(SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)";
		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(this.getClass(), 20,
							methodSignature,
							"aSetRequestedTypeOfUP_RequestEvent: "
									+ aSetRequestedTypeOfUP_RequestEvent);
		}
		try {
			// Extend the UP_MO data if the requested type of UP is still
			// undefined
			aSetRequestedTypeOfUP_RequestEvent = initUP(aSetRequestedTypeOfUP_RequestEvent);

			// First of all, verify so that the new requested process attribute
			// is valid anyway in the current context.
			verifyThatRequestedTypeOfUP_IsAllowed(aSetRequestedTypeOfUP_RequestEvent);

			// Verify so that the value of installed TypeOfUP attribute will set
			// (or not). Note: The installed TypeOfUP attribute will be set only
			// for adapted requested process
			boolean valueOfInstalledTypeOfUP_ToBeUpdated = isValueOfInstalledTypeOfUP_ToBeUpdated(aSetRequestedTypeOfUP_RequestEvent);

			// Verify so that the value of activated TypeOfUP attribute will set
			// (or not). Note: The activated TypeOfUP attribute will be set only
			// for adapted requested process
			boolean valueOfActivatedTypeOfUP_ToBeUpdated = isValueOfActivatedTypeOfUP_ToBeUpdated(aSetRequestedTypeOfUP_RequestEvent);
			// Invoke the information handler with the new value of requested
			// TypeOfUP
			RequestedTypeOfUP newRequestedTypeOfUP = RequestedTypeOfUP
					.getInstance(aSetRequestedTypeOfUP_RequestEvent
							.getNewRequestedTypeOfUP_Value());
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, methodSignature,
						"Invokes firePropertyChange for property: "
								+ NotifyingSystemUpgradePropertyName.RequestedTypeOfUP
								+ "Property value: "
								+ newRequestedTypeOfUP.toString2());
			}
			// The requested type notification is always sent first. The installed and then the
			// activated notifications follow only when their own checks allowed it.
			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.RequestedTypeOfUP,
					new RequestedTypeOfUP_InformationEvent(this,
							newRequestedTypeOfUP));
			// Invoke the information handler with the new value of
			// installed TypeOfUP
			if (valueOfInstalledTypeOfUP_ToBeUpdated) {
				// The installed type is built from the same integer value as the new requested
				// type, so the two enums must share value numbering.
				InstalledTypeOfUP installedTypeOfUP = InstalledTypeOfUP
						.getInstance(aSetRequestedTypeOfUP_RequestEvent
								.getNewRequestedTypeOfUP_Value());
				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22,
							methodSignature,
							"Invokes firePropertyChange for property: "
									+ NotifyingSystemUpgradePropertyName.InstalledTypeOfUP
									+ "Property value: "
									+ installedTypeOfUP.toString2());
				}
				ProgressInformationHandler.instance().firePropertyChange(
						NotifyingSystemUpgradePropertyName.InstalledTypeOfUP,
						new InstalledTypeOfUP_InformationEvent(this,
								installedTypeOfUP));
			}
			// Invoke the information handler with the new value of
			// activated TypeOfUP
			if (valueOfActivatedTypeOfUP_ToBeUpdated) {
				ActivatedTypeOfUP activatedTypeOfUP = ActivatedTypeOfUP
						.getInstance(aSetRequestedTypeOfUP_RequestEvent
								.getNewRequestedTypeOfUP_Value());
				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22,
							methodSignature,
							"Invokes firePropertyChange for property: "
									+ NotifyingSystemUpgradePropertyName.ActivatedTypeOfUP
									+ "Property value: "
									+ activatedTypeOfUP.toString2());
				}
				ProgressInformationHandler.instance().firePropertyChange(
						NotifyingSystemUpgradePropertyName.ActivatedTypeOfUP,
						new ActivatedTypeOfUP_InformationEvent(this,
								activatedTypeOfUP));
			}
		} catch (UCF_ValidationException e) {
			// Checked failures from initUP are converted to the single exception type this method
			// declares.
			throw new RequestedTypeOfUP_NotAllowedException(e.toString());
		} catch (InitiateException e) {
			throw new RequestedTypeOfUP_NotAllowedException(e.toString());
		} catch (RequestedTypeOfUP_NotAllowedException e) {
			// Rethrown as is, so the Throwable branch below does not wrap it a second time.
			throw e;
		} catch (Throwable throwable) {
			// Any other failure is logged with its stack trace and reported as not allowed,
			// including runtime errors raised by a listener.
			Trace.error(this.getClass(), methodSignature,
					"Throwable caught.\n\taSetRequestedTypeOfUP_RequestEvent: "
							+ aSetRequestedTypeOfUP_RequestEvent, throwable);
			throw new RequestedTypeOfUP_NotAllowedException("Class: "
					+ this.getClass().getName() + "\n\tMethod: "
					+ methodSignature
					+ "\n\taSetRequestedTypeOfUP_RequestEvent: "
					+ aSetRequestedTypeOfUP_RequestEvent
					+ "\n\tUnexpected exception caught."
					+ "\n\tOriginal exeption message: " + throwable);
		}
	}

	/**
	 * This method verifies so that the UP_MO data model is updated to its
	 * latest version.
	 * 
	 * @param aSetRequestedTypeOfUP_RequestEvent -
	 *            the set request event that's caused the service to be invoked
	 *            and that's holding the related document specific information.
	 * @return SetRequestedTypeOfUP_RequestEvent
	 * @throws InitiateException -
	 *             Thrown at failure situation
	 * @throws UCF_ValidationException -
	 *             Thrown at failure situation
	 */
	private SetRequestedTypeOfUP_RequestEvent initUP(
			final SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)
			throws UCF_ValidationException, InitiateException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(this.getClass(), 20,
							"initUP(SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)",
							"anInstallRequestEvent: "
									+ aSetRequestedTypeOfUP_RequestEvent);
		}

		try {
			// Comparison is by the enum's integer value. Only an Undefined requested type triggers
			// initiation, and every other value uses the event data unchanged.
			if (aSetRequestedTypeOfUP_RequestEvent.getRequestedTypeOfUP()
					.getValue() == RequestedTypeOfUP.Undefined.getValue()) {
				// Initiate the UP and refresh the event with the type of UP
				// values stored in the UP_MO
				InitiateHandler initiateHandler = new InitiateHandler();
				initiateHandler
						.initiateUP(aSetRequestedTypeOfUP_RequestEvent
								.getUpgradePackageMoExtended(), new File(
								aSetRequestedTypeOfUP_RequestEvent
										.getUpgradePackageOriginalUCF_Path()),
								aSetRequestedTypeOfUP_RequestEvent
										.getUpgradePackageDocumentNumber(),
								aSetRequestedTypeOfUP_RequestEvent
										.getUpgradePackageDocumentRevision(),
								aSetRequestedTypeOfUP_RequestEvent
										.getFTP_ServerInformation().ftpServerUCF_Path);
				// These setters run after initiateUP, so they read the type values the initiation
				// stored in the UP_MO. The checks that follow rely on these refreshed values
				// rather than on the caller's original ones.
				aSetRequestedTypeOfUP_RequestEvent
						.setRequestedTypeOfUP(RequestedTypeOfUP
								.getInstance(aSetRequestedTypeOfUP_RequestEvent
										.getUpgradePackageMoExtended()
										.getRequestedTypeOfUP(null)));
				// The installed type is taken as returned by the MO, without the getInstance
				// conversion used for the other three types.
				aSetRequestedTypeOfUP_RequestEvent
						.setInstalledTypeOfUP(aSetRequestedTypeOfUP_RequestEvent
								.getUpgradePackageMoExtended()
								.getInstalledTypeOfUP(null));
				aSetRequestedTypeOfUP_RequestEvent
						.setActivatedTypeOfUP(ActivatedTypeOfUP
								.getInstance(aSetRequestedTypeOfUP_RequestEvent
										.getUpgradePackageMoExtended()
										.getActivatedTypeOfUP(null)));
				aSetRequestedTypeOfUP_RequestEvent
						.setActualTypeOfUP(ActualTypeOfUP
								.getInstance(aSetRequestedTypeOfUP_RequestEvent
										.getUpgradePackageMoExtended()
										.getActualTypeOfUP(null)));
			}
			if (Trace.valid(this.getClass(), 21)) {
				Trace
						.debug(
								this.getClass(),
								20,
								"initUP(SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)",
								"RETURN - aSetRequestedTypeOfUP_RequestEvent: "
										+ aSetRequestedTypeOfUP_RequestEvent);
			}
		} catch (UCF_ValidationException e) {
			Trace
					.info(
							this.getClass(),
							"initUP(SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)",
							"\n\tUCF_Validation problem: " + e.getMessage());
			// Validation and initiation failures are rethrown unchanged so the caller can map each
			// to its own message. Any other Throwable becomes an InitiateException below.
			throw e;
		} catch (InitiateException e) {
			Trace
					.info(
							this.getClass(),
							"initUP(SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)",
							"\n\tInitiate UP problem: " + e.getMessage());
			throw e;
		} catch (Throwable e) {
			Trace.error(this.getClass(), "initUP()", "Throwable caught.", e);
			throw new InitiateException(e.toString());
		}
		return aSetRequestedTypeOfUP_RequestEvent;
	}

	/**
	 * Verify so that the new requested type of Upgrade Package is valid.
	 * 
	 * @param aSetRequestedTypeOfUP_RequestEvent - the request holding the new
	 *            requested type of UP and the related UP information
	 * @throws RequestedTypeOfUP_NotAllowedException -
	 *             Thrown at failure situation
	 */
	private void verifyThatRequestedTypeOfUP_IsAllowed(
			final SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)
			throws RequestedTypeOfUP_NotAllowedException {
		final String methodSignature = "verifyThatRequestedTypeOfUP_IsAllowed(SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)";
		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(this.getClass(), 20,
							methodSignature,
							"aSetRequestedTypeOfUP_RequestEvent: "
									+ aSetRequestedTypeOfUP_RequestEvent);
		}
		try {
			// First of all, verify so that the new requested value is
			// a valid value of the RequestedTypeOfUP class
			if (!RequestedTypeOfUP
					.isValueValid(aSetRequestedTypeOfUP_RequestEvent
							.getNewRequestedTypeOfUP_Value())) {
				if (Trace.valid(this.getClass(), 22)) {
					Trace
							.debug(
									this.getClass(),
									22,
									methodSignature,
									"The requested type of Upgrade Package is out of range.\n\tReceived value: "
											+ aSetRequestedTypeOfUP_RequestEvent
													.getNewRequestedTypeOfUP_Value()
											+ "."
											+ "\n\tValid values are: "
											+ SuLib
													.toString(RequestedTypeOfUP
															.getValidValuesToString()));
				}
				throw new RequestedTypeOfUP_NotAllowedException(
						"The requested type of Upgrade Package is out of range.\n\tReceived value: "
								+ aSetRequestedTypeOfUP_RequestEvent
										.getNewRequestedTypeOfUP_Value()
								+ "."
								+ "\n\tValid values are: "
								+ SuLib
										.toString(RequestedTypeOfUP
												.getValidValuesToString()));
			}
			// The requested type of Upgrade Package are not allowed to change
			// from non-Delta UP to a Delta UP, and the other way around
			RequestedTypeOfUP newRequestedTypeOfUP = RequestedTypeOfUP
					.getInstance(aSetRequestedTypeOfUP_RequestEvent
							.getNewRequestedTypeOfUP_Value());
			// The type rules below apply only when the requested value actually changes. Resending
			// the current value always passes, once its range check succeeds.
			if (!newRequestedTypeOfUP
					.equals(aSetRequestedTypeOfUP_RequestEvent
							.getRequestedTypeOfUP())) {
				ActualTypeOfUP currentActualTypeOfUP = aSetRequestedTypeOfUP_RequestEvent
						.getActualTypeOfUP();
				// Example: the actual type is Delta and the new requested type is non-Delta.
				// isDelta differs, so the request is rejected.
				if (newRequestedTypeOfUP.isDelta() != currentActualTypeOfUP
						.isDelta()) {
					if (Trace.valid(this.getClass(), 22)) {
						Trace
								.debug(
										this.getClass(),
										22,
										methodSignature,
										"It's not allowed to change a Delta UP to a non-Delta UP or vice versa."
												+ "\n\tActualTypeOfUP: "
												+ currentActualTypeOfUP
														.toString2()
												+ "\n\tThe new RequestedTypeOfUP: "
												+ newRequestedTypeOfUP
														.toString2());
					}
					throw new RequestedTypeOfUP_NotAllowedException(
							"It's not allowed to change a Delta UP to a non-Delta UP or vice versa."
									+ "\n\tActualTypeOfUP: "
									+ currentActualTypeOfUP.toString2()
									+ "\n\tThe new RequestedTypeOfUP: "
									+ newRequestedTypeOfUP.toString2());
				}
				// A change to a Delta type additionally requires a current UP on the node.
				if (newRequestedTypeOfUP.isDelta()) {
					UpgradePackageMoExtended theCurrentUP = ServiceFinder
							.getConfigurationVersionMO_HandlerInterface()
							.getCurrentUpgradePackage(null);
					if (theCurrentUP == null) {
						if (Trace.valid(this.getClass(), 22)) {
							Trace
									.debug(
											this.getClass(),
											22,
											methodSignature,
											"It's not allowed to change a Delta UP when no current active UP exists on the node."
													+ "\n\tActualTypeOfUP: "
													+ currentActualTypeOfUP
															.toString2()
													+ "\n\tThe new RequestedTypeOfUP: "
													+ newRequestedTypeOfUP
															.toString2()
													+ "\n\ttheCurrentUP: "
													+ theCurrentUP);
						}
						throw new RequestedTypeOfUP_NotAllowedException(
								"It's not allowed to change a Delta UP when no current active UP exists on the node."
										+ "\n\tActualTypeOfUP: "
										+ currentActualTypeOfUP.toString2()
										+ "\n\tThe new RequestedTypeOfUP: "
										+ newRequestedTypeOfUP.toString2()
										+ "\n\ttheCurrentUP: " + theCurrentUP);
					}
				}

				// The Adapted to Selective rule applies only when the state value is non-zero. In
				// state 0 that change is allowed.
				if (aSetRequestedTypeOfUP_RequestEvent.getStateOfUP() != 0) {
					// The requested type of Upgrade Package it's not allowed to
					// change from Adapted UP to Selective UP
					if (newRequestedTypeOfUP.isSelective()
							&& currentActualTypeOfUP.isAdapted()) {
						if (Trace.valid(this.getClass(), 22)) {
							Trace
									.debug(
											this.getClass(),
											22,
											methodSignature,
											"It's not allowed to change an Adapted UP to a Selective UP in current state."
													+ "\n\tThis is due to that at least parts of the UP has been installed."
													+ "\n\tActualTypeOfUP: "
													+ currentActualTypeOfUP
															.toString2()
													+ "\n\tThe new RequestedTypeOfUP: "
													+ newRequestedTypeOfUP
															.toString2()
													+ "\n\tStateOfUP: "
													+ SuLib
															.translateStateValueToString(aSetRequestedTypeOfUP_RequestEvent
																	.getStateOfUP()));
						}
						throw new RequestedTypeOfUP_NotAllowedException(
								"It's not allowed to change an Adapted UP to a Selective UP in current state."
										+ "\n\tThis is due to that at least parts of the UP has been installed."
										+ "\n\tActualTypeOfUP: "
										+ currentActualTypeOfUP.toString2()
										+ "\n\tThe new RequestedTypeOfUP: "
										+ newRequestedTypeOfUP.toString2()
										+ "\n\tStateOfUP: "
										+ SuLib
												.translateStateValueToString(aSetRequestedTypeOfUP_RequestEvent
														.getStateOfUP()));
					}
				}
			}
		} catch (RequestedTypeOfUP_NotAllowedException e) {
			// Rethrown unchanged so that it keeps its own message rather than being wrapped as
			// unexpected.
			throw e;
		} catch (Throwable throwable) {
			Trace
					.error(
							this.getClass(),
							methodSignature,
							"Throwable caught."
									+ "aSetRequestedTypeOfUP_RequestEvent: "
									+ aSetRequestedTypeOfUP_RequestEvent,
							throwable);
			throw new RequestedTypeOfUP_NotAllowedException("Class: "
					+ this.getClass().getName() + "\n\tMethod: "
					+ methodSignature
					+ "\n\taSetRequestedTypeOfUP_RequestEvent: "
					+ aSetRequestedTypeOfUP_RequestEvent + "\n\tThrowable caught."
					+ "\n\tThrowable: " + throwable);
		}
	}

	/**
	 * Evaluates whether the installed type of Upgrade Package (UP) is to be
	 * updated, that is if the requested type of UP changes between adapted
	 * and hardware sensitive and all required Load Modules are installed.
	 * 
	 * @param aSetRequestedTypeOfUP_RequestEvent - the request holding the new
	 *            requested type of UP and the related UP information
	 * @return boolean
	 * @throws RequestedTypeOfUP_NotAllowedException -
	 *             Thrown at failure situation
	 */
	private boolean isValueOfInstalledTypeOfUP_ToBeUpdated (
			final SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)
			throws RequestedTypeOfUP_NotAllowedException {
		final String methodSignature = "isValueOfInstalledTypeOfUP_ToBeUpdated(SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)";
		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(this.getClass(), 20,
							methodSignature,
							"aSetRequestedTypeOfUP_RequestEvent: "
									+ aSetRequestedTypeOfUP_RequestEvent);
		}
		try {
			// The installed type of UP will not be updated if the requested
			// type of UP is unchanged
			RequestedTypeOfUP newRequestedTypeOfUP = RequestedTypeOfUP
					.getInstance(aSetRequestedTypeOfUP_RequestEvent
							.getNewRequestedTypeOfUP_Value());
			// An unchanged requested type never updates the installed type, even when the LM
			// checks would pass.
			if (newRequestedTypeOfUP
					.equals(aSetRequestedTypeOfUP_RequestEvent
							.getRequestedTypeOfUP())) {
				return false;
			}
			InstalledTypeOfUP currentInstalled = aSetRequestedTypeOfUP_RequestEvent
					.getInstalledTypeOfUP();
			// The installed type of UP may only be updated on a transition
			// between adapted and hardware sensitive
			if ((currentInstalled.isAdapted() && newRequestedTypeOfUP
					.isHW_Sensitive())
					|| (currentInstalled.isHW_Sensitive() && newRequestedTypeOfUP
							.isAdapted())) {
				// The LM result is shared with the activated check through the cached fields.
				return isValueOfInstalledOrActivatedTypeOfUP_ToBeUpdated(aSetRequestedTypeOfUP_RequestEvent);
			} else {
				return false;
			}
		} catch (Throwable throwable) {
			Trace
					.error(
							this.getClass(),
							methodSignature,
							"Throwable caught.\n\taSetRequestedTypeOfUP_RequestEvent: "
									+ aSetRequestedTypeOfUP_RequestEvent,
							throwable);
			throw new RequestedTypeOfUP_NotAllowedException("Class: "
					+ this.getClass().getName() + "\n\tMethod: "
					+ methodSignature
					+ "\n\taSetRequestedTypeOfUP_RequestEvent: "
					+ aSetRequestedTypeOfUP_RequestEvent
					+ "\n\tUnexpected exception caught."
					+ "\n\tOriginal exeption message: " + throwable);
		}
	}

	/**
	 * Evaluates whether the activated type of Upgrade Package (UP) is to be
	 * updated, that is if the requested type of UP changes between adapted
	 * and hardware sensitive and all required Load Modules are installed.
	 * 
	 * @param aSetRequestedTypeOfUP_RequestEvent - the request holding the new
	 *            requested type of UP and the related UP information
	 * @return boolean
	 * @throws RequestedTypeOfUP_NotAllowedException -
	 *             Thrown at failure situation
	 */
	private boolean isValueOfActivatedTypeOfUP_ToBeUpdated (
			final SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)
			throws RequestedTypeOfUP_NotAllowedException {
		final String methodSignature = "isValueOfActivatedTypeOfUP_ToBeUpdated(SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)";
		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(this.getClass(), 20,
							methodSignature,
							"aSetRequestedTypeOfUP_RequestEvent: "
									+ aSetRequestedTypeOfUP_RequestEvent);
		}
		try {
			// The activated type of UP will not be updated if the requested
			// type of UP is unchanged
			RequestedTypeOfUP newRequestedTypeOfUP = RequestedTypeOfUP
					.getInstance(aSetRequestedTypeOfUP_RequestEvent
							.getNewRequestedTypeOfUP_Value());
			if (newRequestedTypeOfUP
					.equals(aSetRequestedTypeOfUP_RequestEvent
							.getRequestedTypeOfUP())) {
				return false;
			}
			ActivatedTypeOfUP currentActivated = aSetRequestedTypeOfUP_RequestEvent
					.getActivatedTypeOfUP();
			// The activated type of UP may only be updated on a transition
			// between adapted and hardware sensitive
			if ((currentActivated.isAdapted() && newRequestedTypeOfUP
					.isHW_Sensitive())
					|| (currentActivated.isHW_Sensitive() && newRequestedTypeOfUP
							.isAdapted())) {
				// On the second call in one request, this returns the cached answer without a new
				// evaluation.
				return isValueOfInstalledOrActivatedTypeOfUP_ToBeUpdated(aSetRequestedTypeOfUP_RequestEvent);
			} else {
				return false;
			}
		} catch (Throwable throwable) {
			Trace
					.error(
							this.getClass(),
							methodSignature,
							"Throwable caught.\n\taSetRequestedTypeOfUP_RequestEvent: "
									+ aSetRequestedTypeOfUP_RequestEvent,
							throwable);
			throw new RequestedTypeOfUP_NotAllowedException("Class: "
					+ this.getClass().getName() + "\n\tMethod: "
					+ methodSignature
					+ "\n\taSetRequestedTypeOfUP_RequestEvent: "
					+ aSetRequestedTypeOfUP_RequestEvent
					+ "\n\tUnexpected exception caught."
					+ "\n\tOriginal exeption message: " + throwable);
		}
	}

	/**
	 * Evaluates, once per controller, whether the required Load Modules (LMs)
	 * can be defined and are all installed. The result is shared by the
	 * installed and the activated type of UP evaluation.
	 * 
	 * @param aSetRequestedTypeOfUP_RequestEvent - the request holding the new
	 *            requested type of UP and the related UP information
	 * @return boolean
	 * @throws RequestedTypeOfUP_NotAllowedException -
	 *             Thrown at failure situation
	 */
	private boolean isValueOfInstalledOrActivatedTypeOfUP_ToBeUpdated(SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)
			throws RequestedTypeOfUP_NotAllowedException {
		final String methodSignature = "isValueOfInstalledOrActivatedTypeOfUP_ToBeUpdated(SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)";
		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(this.getClass(), 20,
							methodSignature,
							"aSetRequestedTypeOfUP_RequestEvent: "
									+ aSetRequestedTypeOfUP_RequestEvent);
		}
		try {
			// Both cached values are evaluated together, only on the first call. This means the
			// installed and the activated check within one setRequestedTypeOfUP share a single
			// parse and a single LM scan instead of doing the work twice.
			if (myIsRequiredLMsPossibleToDefine == null) {
				myIsRequiredLMsPossibleToDefine = new Boolean(
						isRequiredLMsPossibleToDefine(aSetRequestedTypeOfUP_RequestEvent));
				// The LM installation scan is skipped entirely when the required LMs cannot be
				// defined. That avoids parsing the UCF for a package whose requirement set is
				// unknown.
				if (myIsRequiredLMsPossibleToDefine.booleanValue()) {
					myIsAllRequiredLMsInstalled = new Boolean(
							isAllRequiredLMsInstalled(aSetRequestedTypeOfUP_RequestEvent));
				}
			}
			// If the LMs can be defined, the answer is whether all of them are installed.
			// Otherwise the answer is false, which is the value of myIsRequiredLMsPossibleToDefine
			// itself.
			if (myIsRequiredLMsPossibleToDefine.booleanValue()) {
				return myIsAllRequiredLMsInstalled.booleanValue();
			}
			return myIsRequiredLMsPossibleToDefine.booleanValue();
		} catch (Throwable throwable) {
			Trace
					.error(
							this.getClass(),
							methodSignature,
							"Throwable caught.\n\taSetRequestedTypeOfUP_RequestEvent: "
									+ aSetRequestedTypeOfUP_RequestEvent,
							throwable);
			throw new RequestedTypeOfUP_NotAllowedException("Class: "
					+ this.getClass().getName() + "\n\tMethod: "
					+ methodSignature
					+ "\n\taSetRequestedTypeOfUP_RequestEvent: "
					+ aSetRequestedTypeOfUP_RequestEvent
					+ "\n\tUnexpected exception caught."
					+ "\n\tOriginal exeption message: " + throwable);
		}
	}

	/**
	 * Evaluates if it's possible to define proper sets of required
	 * Load Modules (LMs) that are needed by the to be installed Upgrade
	 * Package (UP).<br />
	 * <br />
	 * This method represents both the unadapted and adapted mode of operation.
	 * 
	 * @param aSetRequestedTypeOfUP_RequestEvent - the request holding the new
	 *            requested type of UP and the related UP information
	 * @return boolean
	 * @throws RequestedTypeOfUP_NotAllowedException -
	 *             Thrown at failure situation
	 */
	private boolean isRequiredLMsPossibleToDefine (
			final SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)
			throws RequestedTypeOfUP_NotAllowedException {
		final String methodSignature = "isRequiredLMsPossibleToDefine(SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)";
		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(this.getClass(), 20,
							methodSignature,
							"aSetRequestedTypeOfUP_RequestEvent: "
									+ aSetRequestedTypeOfUP_RequestEvent);
		}
		try {
			// The first to be verified is if it's a merge failure, and after
			// that if the requested type of UP is HW sensitive in relation
			// with a current active UP
			if (aSetRequestedTypeOfUP_RequestEvent.getActualTypeOfUP()
					.isDelta()
					&& aSetRequestedTypeOfUP_RequestEvent.getStateOfUP() == 1) {
				File customActiveUCF = new File(
						aSetRequestedTypeOfUP_RequestEvent
								.getUpgradePackageUCF_Path());
				File genericRO_UCF = new File(
						aSetRequestedTypeOfUP_RequestEvent
								.getUpgradePackageOriginalUCF_Path());
				// Only the sizes are compared, not the content. For example, 4096 and 4096 bytes
				// count as a merge failure, while 4096 and 5120 do not. File.length gives 0 for a
				// missing file, so two missing files also compare equal here.
				if (customActiveUCF.length() == genericRO_UCF.length()) {
					// Equal sizes of the UCFs are treated as a merge failure
					if (Trace.valid(this.getClass(), 40)) {
						Trace
								.debug(
										this.getClass(),
										40,
										methodSignature,
										"Due to merge failure it's not possible to define required LMs.");
					}
					return false;
				}
			}
			RequestedTypeOfUP newRequestedTypeOfUP = RequestedTypeOfUP
					.getInstance(aSetRequestedTypeOfUP_RequestEvent
							.getNewRequestedTypeOfUP_Value());
			// Verify if the new requested type of UP will be possible to
			// perform the adapted LM check on
			if (!newRequestedTypeOfUP.isHW_Sensitive()) {
				// The check of the UP itself and it's Load Modules (LMs) could
				// anyway be done because no adaptation of UP is included
				return true;
			}
			UpgradePackageMoExtended theCurrentUP = ServiceFinder
					.getConfigurationVersionMO_HandlerInterface()
					.getCurrentUpgradePackage(null);
			// With no current UP on the node, the transition is from unadapted to adapted mode,
			// and the LMs can be defined.
			if (theCurrentUP == null) {
				// It's an unadapted to adapted mode of operation transition
				return true;
			}
			// It's an adapted to adapted mode of operation transition, it only
			// makes sense to proceed if the new UP is the current UP
			if (!aSetRequestedTypeOfUP_RequestEvent
					.getUpgradePackageDocumentNumber().equals(
							theCurrentUP.getDocumentNumber(null))
					|| !aSetRequestedTypeOfUP_RequestEvent
							.getUpgradePackageDocumentRevision().equals(
									theCurrentUP.getDocumentRevision(null))) {
				return false;
			}
		} catch (Throwable throwable) {
			Trace
					.error(
							this.getClass(),
							methodSignature,
							"Throwable caught.\n\taSetRequestedTypeOfUP_RequestEvent: "
									+ aSetRequestedTypeOfUP_RequestEvent,
							throwable);
			throw new RequestedTypeOfUP_NotAllowedException("Class name: "
					+ this.getClass().getName() + "\n\t" + methodSignature
					+ "\n\tThrowable caught."
					+ "\n\taSetRequestedTypeOfUP_RequestEvent: "
					+ aSetRequestedTypeOfUP_RequestEvent
					+ "\n\tOriginal Throwable: " + throwable);
		}
		// Reached when the requested type is HW sensitive, a current UP exists, and it is this
		// same UP.
		return true;
	}

	/**
	 * Verify if all required Load Modules (LMs) of the specified requested
	 * type of Upgrade Package (UP) are in installed state.
	 * 
	 * @param aSetRequestedTypeOfUP_RequestEvent - the request holding the new
	 *            requested type of UP and the related UP information
	 * @return boolean
	 * @throws RequestedTypeOfUP_NotAllowedException -
	 *             Thrown at failure situation
	 */
	private boolean isAllRequiredLMsInstalled (
			final SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)
			throws RequestedTypeOfUP_NotAllowedException {
		final String methodSignature = "isAllRequiredLMsInstalled(SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)";
		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(this.getClass(), 20,
							methodSignature,
							"aSetRequestedTypeOfUP_RequestEvent: "
									+ aSetRequestedTypeOfUP_RequestEvent);
		}
		// Problem or not during this routine, the intermediate document
		// object must be removed before leaving this method
		DocumentObjectProxyInterface myDocumentObject = null;
		try {
			RequestedTypeOfUP newRequestedTypeOfUP = RequestedTypeOfUP
					.getInstance(aSetRequestedTypeOfUP_RequestEvent
							.getNewRequestedTypeOfUP_Value());
			// LoadModule is always parsed. The extra elements are parsed only for a HW sensitive
			// request, which takes its LM list from the adapter rather than from the parsed
			// LoadModule elements.
			List wantedElements = new ArrayList();
			wantedElements.add("LoadModule");
			if (newRequestedTypeOfUP.isHW_Sensitive()) {
				wantedElements.add("MandatoryPiuTypeList");
				wantedElements.add("Repertoire");
				wantedElements.add("UpCompatibilityIndex");
				wantedElements.add("UpgradeWindow");
				wantedElements.add("UpdateSequence");
				wantedElements.add("UpgradeSequence");
				wantedElements
						.add("ExplicitReplacement");
			}
			myDocumentObject = UCF_ParserFacade.parseMainElements(
					aSetRequestedTypeOfUP_RequestEvent
							.getUpgradePackageDocumentNumber(),
					aSetRequestedTypeOfUP_RequestEvent
							.getUpgradePackageDocumentRevision(),
					aSetRequestedTypeOfUP_RequestEvent
							.getUpgradePackageUCF_Path(), wantedElements);
			// A HW sensitive UP gets its required Load Modules (LMs) from the
			// HW sensitive adapter, otherwise all LMs of the UP are required
			Collection requiredLM_ProductNumbers = null;
			// Both the adapter and the parse below read the same UCF path from the event, so the
			// file must exist when this method runs.
			if (newRequestedTypeOfUP.isHW_Sensitive()) {
				HW_SensitiveAdapter hwSensitiveAdapter = new HW_SensitiveAdapter();
				requiredLM_ProductNumbers = hwSensitiveAdapter.getRequiredLoadModules(
						new File(aSetRequestedTypeOfUP_RequestEvent
								.getUpgradePackageUCF_Path()),
						aSetRequestedTypeOfUP_RequestEvent
								.getUpgradePackageDocumentNumber(),
						aSetRequestedTypeOfUP_RequestEvent
								.getUpgradePackageDocumentRevision(),
						newRequestedTypeOfUP.isDelta());
			} else {
				requiredLM_ProductNumbers = myDocumentObject
						.getLoadModulesProxyInterface()
						.getProductNumberAndRevisionOfLoadModules()
						.getElements();
			}
			Iterator i = requiredLM_ProductNumbers.iterator();
			ProductNumberAndRevision currentProductNumber = null;
			LoadModuleMO_HandlerInterface loadModuleMO_Handler = ServiceFinder
					.getLoadModuleMO_HandlerInterface();
			// The loop returns true as soon as the iterator is exhausted, so an empty required-LM
			// collection counts as all installed. It stops at the first LM that is not in
			// Installed state and falls through to return false.
			do {
				if (!i.hasNext()) {
					return true;
				}
				currentProductNumber = (ProductNumberAndRevision) i.next();
			} while (loadModuleMO_Handler.isLoadModuleMatchingState(
					currentProductNumber, LoadModuleState.Installed));
			// Reached only when some required LM failed the Installed state check.
			return false;
		} catch (HW_SensitiveAdapterException e) {
			throw new RequestedTypeOfUP_NotAllowedException("Class name: "
					+ this.getClass().getName() + "\n\t" + methodSignature
					+ "\n\tHW_SensitiveAdapterException caught."
					+ "\n\taSetRequestedTypeOfUP_RequestEvent: "
					+ aSetRequestedTypeOfUP_RequestEvent
					+ "\n\tHW_SensitiveAdapterException: " + e);
		} catch (Throwable throwable) {
			Trace
					.error(
							this.getClass(),
							methodSignature,
							"Throwable caught.\n\taSetRequestedTypeOfUP_RequestEvent: "
									+ aSetRequestedTypeOfUP_RequestEvent,
							throwable);
			throw new RequestedTypeOfUP_NotAllowedException("Class name: "
					+ this.getClass().getName() + "\n\t" + methodSignature
					+ "\n\tThrowable caught."
					+ "\n\taSetRequestedTypeOfUP_RequestEvent: "
					+ aSetRequestedTypeOfUP_RequestEvent
					+ "\n\tOriginal Throwable: " + throwable);
		} finally {
			// This runs on every exit, including the early returns inside the loop and both
			// exception paths, so the document object is released in all cases. It is still null
			// if parseMainElements was never reached or did not return.
			UCF_ParserFacade
					.removeDocumentObjectForUpgradePackage(myDocumentObject);
		}
	}
}
