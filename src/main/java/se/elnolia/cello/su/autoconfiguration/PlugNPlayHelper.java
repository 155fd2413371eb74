/*
 * Runs one background worker that handles plug-and-play auto-configuration requests one at a time.
 * Callers and install or property callbacks only enqueue events, and the worker thread dequeues
 * them and dispatches by event class. A supervision request either starts auto-configuration of
 * the requesting unit at once, when the PiuType's LM files are already installed, or asks the
 * install support to install them and remembers the request under the returned action ID. A
 * confirmation configures the requester plus any units parked on the same PiuType; a rejection
 * parks the requester, subscribes to that PiuType's properties and raises an alarm, and a later
 * installed-state change releases every parked unit. Both maps are touched only from the worker
 * thread, and supervisePiuType must run first because it creates the queue and starts the thread.
 */
package se.elnolia.cello.su.autoconfiguration;

import java.util.Collection;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.equipment.PlugNPlayListener;
import se.elnolia.cello.equipment.intma.PiuTypeAccess;
import se.elnolia.cello.equipment.intma.PlugNPlayHelperAccess;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.managedelement.SlotBuildIF;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.swmanagement.PiuTypeMo;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.upgradepackage.main.interfaces.InstallRejectReason;
import se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallListener;
import se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallSupportAccess;
import se.elnolia.cello.upgradepackage.main.interfaces.PiuTypePropertyListener;
import se.elnolia.cello.upgradepackage.main.interfaces.PiuTypePropertySupportAccess;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * Singleton worker thread that is also handed to the install and property supports as their
 * listener; each callback from those supports only enqueues an event, so all real handling happens
 * on this thread in arrival order.
 */
public class PlugNPlayHelper extends Thread implements PlugNPlayHelperAccess,
		PiuTypePropertyListener, PiuTypeInstallListener {

	/**
	 * Created lazily by getInstance and never reset, so the worker and its maps live as long as
	 * the class does.
	 */
	private static PlugNPlayHelper myInstance = null;
	/**
	 * Null until the first supervisePiuType call; the other public entry points enqueue into it
	 * directly and so depend on that call having happened first.
	 */
	private BlockingQueue myQueue = null;
	/**
	 * Pending install requests: key is the action ID returned by installPiuType as a decimal
	 * string (action 17 gives "17"), value is the supervision event that asked for it; each entry
	 * is removed when its confirmation or rejection is handled.
	 */
	private HashMap myAutoInstallRequestData = new HashMap();
	/**
	 * Units waiting for a PiuType after a failed install: key is the PiuType's local distinguished
	 * name, value a LinkedList of PlugNPlayListener holding each unit at most once.
	 */
	private HashMap myPiuTypeListeners = new HashMap();

	private PlugNPlayHelper() {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "PlugNPlayHelper()");
	}

	/**
	 * Synchronized so concurrent first calls cannot create two helpers; it only builds the object,
	 * and the worker thread is started later in initiateQueue.
	 */
	public synchronized static PlugNPlayHelper getInstance() {
		if (Trace.valid(PlugNPlayHelper.class, 20))
			Trace.debug(PlugNPlayHelper.class, 20, "getInstance()");
		if (myInstance == null) {
			myInstance = new PlugNPlayHelper();
		}
		return myInstance;
	}

	/**
	 * Install-state callback; it only queues the change so the handling runs on the worker thread,
	 * in order with the other events.
	 */
	public void loadModuleFilesInstallState(PiuTypeMo aPiuTypeMo,
			boolean anIsInstalled) {
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(
							this.getClass(),
							20,
							"loadModuleFilesInstallState(PiuTypeMo aPiuTypeMo, boolean anIsInstalled) ",
							"aPiuTypeMo: " + aPiuTypeMo
									+ "\n\t" + "anIsInstalled:"
									+ anIsInstalled);
		myQueue.enqueue(new PiuTypeStateChangeEvent(this, aPiuTypeMo,
				anIsInstalled));
	}

	/**
	 * Queues the outcome of a request made in installPiuType; the action ID is matched against the
	 * pending-request map on the worker thread.
	 */
	public void installPiuTypeConfirmed(int anActionID) {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20,
					"installPiuTypeConfirmed(int anActionID) ", "anActionID: "
							+ anActionID );
		myQueue.enqueue(new InstallPiuTypeConfirmedEvent(this, anActionID));
	}

	/**
	 * Passes an empty additional text, which makes sendAlarm build four alarm entries instead of
	 * five.
	 */
	public void installPiuTypeRejected(int anActionID,
			InstallRejectReason anInstallRejectReason) {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20,
					"installPiuTypeRejected(int anActionID, InstallRejectReason anInstallRejectReason) ",
					"anActionID: " + anActionID
							+ "\n\t" + "anInstallRejectReason: "
							+ anInstallRejectReason);
		myQueue.enqueue(new InstallPiuTypeRejectedEvent(this, anActionID,
				anInstallRejectReason, ""));
	}

	public void installPiuTypeRejected(int anActionID,
			InstallRejectReason anInstallRejectReason,
			String anAdditionalInformation) {
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(this.getClass(), 20,
							"installPiuTypeRejected(int anActionID, InstallRejectReason anInstallRejectReason, String anAdditionalInformation) ",
							"anActionID: " + anActionID
									+ "\n\t" + "anInstallRejectReason: "
									+ anInstallRejectReason
									+ "\n\t" + "anAdditionalInformation: "
									+ anAdditionalInformation);
		myQueue.enqueue(new InstallPiuTypeRejectedEvent(this, anActionID,
				anInstallRejectReason, anAdditionalInformation));
	}

	/**
	 * Narrows the argument by cast; a PiuTypeAccess that is not a PiuTypeMoSU_Access throws
	 * ClassCastException back to the caller before anything is queued.
	 */
	public void supervisePiuType(PiuTypeAccess aPiuType,
			PlugNPlayListener aPlugNPlayListener) {
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(this.getClass(), 20,
							"supervisePiuType(PiuTypeAccess aPiuType, PlugNPlayListener aPlugNPlayListener)",
							"aPiuType: " + aPiuType
									+ "\n\t" + "aPlugNPlayListener: "
									+ aPlugNPlayListener);
		supervisePiuType((PiuTypeMoSU_Access) aPiuType, aPlugNPlayListener);
	}

	/**
	 * The only entry point that creates the queue and starts the worker, which is why it has to
	 * precede the other callbacks.
	 */
	public void supervisePiuType(PiuTypeMoSU_Access aPiuType,
			PlugNPlayListener aPlugNPlayListener) {
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(this.getClass(), 20,
							"supervisePiuType(PiuTypeMoSU_Access aPiuType, PlugNPlayListener aPlugNPlayListener)",
							"aPiuType: " + aPiuType
									+ "\n\t" + "aPlugNPlayListener: "
									+ aPlugNPlayListener);
		initiateQueue();
		myQueue.enqueue(new PiuTypeSupervisionEvent(this, aPiuType,
				aPlugNPlayListener));
	}

	/**
	 * Loops for the life of the process, and dequeue blocks while the queue is empty. Catching
	 * Throwable keeps one bad event from ending the thread, since nothing here starts it again.
	 */
	public void run() {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "run ()");
		EventObject theEvent = null;
		while (true) {
			try {
				if (Trace.valid(this.getClass(), 20))
					Trace
							.debug(this.getClass(), 20,
									"run()",
									"Halts execution until a PiuType MO has been installed...");
				theEvent = (EventObject) myQueue.dequeue();
				if (theEvent instanceof PiuTypeSupervisionEvent) {
					handlePiuTypeSupervision((PiuTypeSupervisionEvent) theEvent);
				} else if (theEvent instanceof PiuTypeStateChangeEvent) {
					handlePiuTypeStateChange((PiuTypeStateChangeEvent) theEvent);
				} else if (theEvent instanceof InstallPiuTypeConfirmedEvent) {
					handleInstallPiuTypeConfirmed((InstallPiuTypeConfirmedEvent) theEvent);
				} else if (theEvent instanceof InstallPiuTypeRejectedEvent) {
					handleInstallPiuTypeRejected((InstallPiuTypeRejectedEvent) theEvent);
				} else {
					Trace.error(this.getClass(), "run()", "Unexpected event received (ignored)" + "\n\t" +
						"theEvent: " + theEvent);
				}
			} catch (Throwable e) {
				Trace.error(this.getClass(), "run() ", "Throwable: " + e, e);
			}
		}
	}

	/**
	 * Subscribes this helper to property changes of the one PiuType and records the waiting unit;
	 * the property support takes an array, so the PiuType is wrapped in a one-element array.
	 */
	private void addAsListenerOnPiuType(PiuTypeSupervisionEvent aPiuTypeSupervisionEvent) {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20,
					"addAsListenerToPiuType(PiuTypeSupervisionEvent aPiuTypeSupervisionEvent)",
					"aPiuTypeSupervisionEvent: " + aPiuTypeSupervisionEvent);
		PiuTypeMo[] thePiuTypesToSupervise = new PiuTypeMo[1];
		thePiuTypesToSupervise[0] = (PiuTypeMo) aPiuTypeSupervisionEvent
				.getPiuTypeMo();
		PiuTypePropertySupportAccess.getInterface().addAsListener(this,
				thePiuTypesToSupervise);
		addAsListenerToMyListenerMap(aPiuTypeSupervisionEvent);
	}

	/**
	 * Adds the unit to the list for the PiuType's LDN, creating the list on first use; a unit
	 * already present is not added again, so repeated failures for the same unit still configure
	 * it only once on release.
	 */
	private void addAsListenerToMyListenerMap(
			PiuTypeSupervisionEvent aPiuTypeSupervisionEvent) {
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(this.getClass(), 20,
							"addAsListenerToMyListenerMap(PiuTypeSupervisionEvent aPiuTypeSupervisionEvent)",
							"aPiuTypeSupervisionEvent: " + aPiuTypeSupervisionEvent);
		Collection theSlotMoListeners = (Collection) myPiuTypeListeners
				.get(aPiuTypeSupervisionEvent.getPiuTypeMo()
						.getLocalDistinguishedName());
		if (theSlotMoListeners != null) {
			if (!theSlotMoListeners
					.contains(aPiuTypeSupervisionEvent.getPlugAndPlayableUnit()))
				theSlotMoListeners.add(aPiuTypeSupervisionEvent
						.getPlugAndPlayableUnit());
		} else {
			theSlotMoListeners = (Collection) new java.util.LinkedList();
			theSlotMoListeners.add(aPiuTypeSupervisionEvent
					.getPlugAndPlayableUnit());
			myPiuTypeListeners.put(aPiuTypeSupervisionEvent.getPiuTypeMo()
					.getLocalDistinguishedName(), theSlotMoListeners);
		}
	}

	/**
	 * The request is removed from the pending map before any work, so a second confirmation for
	 * the same action ID finds nothing and is only traced.
	 */
	private void handleInstallPiuTypeConfirmed(
			InstallPiuTypeConfirmedEvent anInstallPiuTypeConfirmedEvent) {
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(this.getClass(), 20,
							"handleInstallPiuTypeConfirmed(InstallPiuTypeConfirmedEvent anInstallPiuTypeConfirmedEvent)",
							"anInstallPiuTypeConfirmedEvent: " + anInstallPiuTypeConfirmedEvent);
		try {
			String theActionIDKey = Integer
					.toString(anInstallPiuTypeConfirmedEvent.actionID);
			PiuTypeSupervisionEvent thePiuTypeSupervisionEvent = (PiuTypeSupervisionEvent) myAutoInstallRequestData
					.remove(theActionIDKey);
			if (thePiuTypeSupervisionEvent != null) {
				if (Trace.valid(this.getClass(), 22)) {
					Trace
							.debug(
									this.getClass(),
									22,
									"handleInstallPiuTypeConfirmed(InstallPiuTypeConfirmedEvent anInstallPiuTypeConfirmedEvent)",
									"LM files for a PiuType MO has been installed."
											+ "\n\t"
											+ "Starting auto-configuration of the requesting listener (PlugAndPlayableUnit)."
											+ "\n\t"
											+ "listener: "
											+ thePiuTypeSupervisionEvent
													.getPlugAndPlayableUnit()
											+ "\n\t" + "piu type: "
											+ thePiuTypeSupervisionEvent.getPiuTypeMo()
											+ "\n\t"
											+ "anInstallPiuTypeConfirmedEvent: "
											+ anInstallPiuTypeConfirmedEvent);
				}
				// Configures the requester first, then everyone parked on the same PiuType by
				// earlier failed attempts; the parked list comes back empty rather than null when
				// there are none.
				startAutoConfiguration(thePiuTypeSupervisionEvent
						.getPlugAndPlayableUnit());
				// Also ends the property subscription made after earlier rejections, since the
				// files are now installed.
				Collection theListeners = removeAsListenerOnPiuType(thePiuTypeSupervisionEvent
						.getPiuTypeMo());
				if (!theListeners.isEmpty()) {
					if (Trace.valid(this.getClass(), 22)) {
						Trace
								.debug(
										this.getClass(),
										22,
										"handleInstallPiuTypeConfirmed(InstallPiuTypeConfirmedEvent anInstallPiuTypeConfirmedEvent)",
										"LM files for a PiuType MO has been installed when previous request(s) has failed."
												+ "\n\t"
												+ "Starting auto-configuration of all requesting listeners (PlugAndPlayableUnits) for this PiuType."
												+ "\n\t" + "listeners: "
												+ theListeners
												+ "\n\t" + "piu type: "
												+ thePiuTypeSupervisionEvent
														.getPiuTypeMo()
												+ "\n\t"
												+ "anInstallPiuTypeConfirmedEvent: "
												+ anInstallPiuTypeConfirmedEvent);
					}
					startAutoConfiguration(theListeners);
				}
			} else {
				if (Trace.valid(this.getClass(), 22)) {
					Trace
							.debug(
									this.getClass(),
									22,
									"handleInstallPiuTypeConfirmed(InstallPiuTypeConfirmedEvent anInstallPiuTypeConfirmedEvent)",
									"No listener stored for the actionID key: " + theActionIDKey
											+ "," + "\n\t"
											+ "anInstallPiuTypeConfirmedEvent: " + anInstallPiuTypeConfirmedEvent);
				}
			}
		} catch (Throwable e) {
			Trace
					.error(
							this.getClass(),
							"handleInstallPiuTypeConfirmed(InstallPiuTypeConfirmedEvent anInstallPiuTypeConfirmedEvent)",
							"anInstallPiuTypeConfirmedEvent: "+ anInstallPiuTypeConfirmedEvent + "\n\t"+
								"Throwable caught.",
							e);
		}
	}

	/**
	 * On rejection the requester is parked on the PiuType and an alarm is raised on its unit, so a
	 * later installed-state change can still configure it.
	 */
	private void handleInstallPiuTypeRejected(
			InstallPiuTypeRejectedEvent anInstallPiuTypeRejectedEvent) {
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(this.getClass(), 20,
							"handleInstallPiuTypeRejected(InstallPiuTypeRejectedEvent anInstallPiuTypeRejectedEvent)",
							"anInstallPiuTypeRejectedEvent: " + anInstallPiuTypeRejectedEvent);
		try {
			String theActionIDKey = Integer
					.toString(anInstallPiuTypeRejectedEvent.actionID);

			PiuTypeSupervisionEvent thePiuTypeSupervisionEvent = (PiuTypeSupervisionEvent) myAutoInstallRequestData
					.remove(theActionIDKey);
			if (thePiuTypeSupervisionEvent != null) {
				if (Trace.valid(this.getClass(), 22)) {
					Trace
							.debug(
									this.getClass(),
									22,
									"handleInstallPiuTypeRejected(InstallPiuTypeRejectedEvent anInstallPiuTypeRejectedEvent)",
									"Installation of LM files for a PiuType MO has failed."
											+ "\n\t" + "Requesting listener: "
											+ thePiuTypeSupervisionEvent
													.getPlugAndPlayableUnit()
											+ "\n\t" + "Requested piu type: "
											+ thePiuTypeSupervisionEvent.getPiuTypeMo() + "\n\t"
											+ "anInstallPiuTypeRejectedEvent: " + anInstallPiuTypeRejectedEvent);
				}
				// Parking comes before the alarm, and sendAlarm catches its own failures, so a
				// failed alarm cannot lose the unit.
				addAsListenerOnPiuType(thePiuTypeSupervisionEvent);
				sendAlarm(thePiuTypeSupervisionEvent.getPlugAndPlayableUnit(),
						thePiuTypeSupervisionEvent.getPiuTypeMo(),
					anInstallPiuTypeRejectedEvent.installRejectReason
						.getValueDescription(),
					anInstallPiuTypeRejectedEvent.additionalInformation);
			} else {
				if (Trace.valid(this.getClass(), 22)) {
					Trace
							.debug(
									this.getClass(),
									22,
									"handleInstallPiuTypeRejected(InstallPiuTypeRejectedEvent anInstallPiuTypeRejectedEvent)",
									"No listener stored for the actionID key: " + theActionIDKey
											+ "," + "\n\t"
											+ "anInstallPiuTypeRejectedEvent: " + anInstallPiuTypeRejectedEvent);
				}
			}
		} catch (Throwable e) {
			Trace
					.error(
							this.getClass(),
							"handleInstallPiuTypeRejected(InstallPiuTypeRejectedEvent anInstallPiuTypeRejectedEvent)",
							"anInstallPiuTypeRejectedEvent: "+anInstallPiuTypeRejectedEvent + "\n\t" +
								"Throwable caught.",
							e);
		}
	}

	/**
	 * Only an installed state is acted on; an uninstalled notification leaves the parked units and
	 * the subscription in place.
	 */
	private void handlePiuTypeStateChange(PiuTypeStateChangeEvent aPiuTypeStateChangeEvent) {
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(
							this.getClass(),
							20,
							"handlePiuTypeStateChange (PiuTypeStateChangeEvent aPiuTypeStateChangeEvent)",
							"aPiuTypeStateChangeEvent: " + aPiuTypeStateChangeEvent);
		try {
			if (aPiuTypeStateChangeEvent.isInstalled) {
				// Unsubscribes and takes the whole parked list for this PiuType at once, so each
				// parked unit is configured once per release.
				Collection theListeners = removeAsListenerOnPiuType(aPiuTypeStateChangeEvent.piuTypeMo);
				if (!theListeners.isEmpty()) {
					if (Trace.valid(this.getClass(), 22)) {
						Trace
								.debug(
										this.getClass(),
										22,
										"handlePiuTypeStateChange (PiuTypeStateChangeEvent aPiuTypeStateChangeEvent)",
										"LM files for a PiuType MO has been installed when previous request(s) has failed."
												+ "\n\t"
												+ "Starting auto-configuration of all requesting listeners (PlugAndPlayableUnits) for this PiuType."
												+ "\n\t"
												+ "listeners: "
												+ theListeners
												+ "\n\t"
												+ "piu type: "
												+ aPiuTypeStateChangeEvent.piuTypeMo);
					}
					startAutoConfiguration(theListeners);
				}
			}
		} catch (Throwable e) {
			Trace
					.error(
							this.getClass(),
							"handlePiuTypeStateChange (PiuTypeStateChangeEvent aPiuTypeStateChangeEvent)",
							"aPiuTypeStateChangeEvent: "+aPiuTypeStateChangeEvent + "\n\t" +
								"Throwable caught." ,
							e);
		}
	}

	private void handlePiuTypeSupervision(PiuTypeSupervisionEvent aPiuTypeSupervisionEvent) {
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(this.getClass(), 20,
							"handlePiuTypeSupervision (PiuTypeSupervisionEvent aPiuTypeSupervisionEvent)",
							"aPiuTypeSupervisionEvent: " + aPiuTypeSupervisionEvent);
		try {
			// 2 means the LM files are already installed
			if (aPiuTypeSupervisionEvent.getPiuTypeMo()
					.getLmFilesInstallState(null) != 2) {
				// The unit is not configured here; it waits for the confirmation or rejection of
				// this install to come back through the queue.
				installPiuType(aPiuTypeSupervisionEvent);
			} else {
				startAutoConfiguration(aPiuTypeSupervisionEvent
						.getPlugAndPlayableUnit());
			}
		} catch (Throwable e) {
			Trace
					.error(
							this.getClass(),
							"handlePiuTypeSupervision(PiuTypeSupervisionEvent aPiuTypeSupervisionEvent)",
							"aPiuTypeSupervisionEvent: "+aPiuTypeSupervisionEvent + "\n\t" +
								"Throwable caught.",
							e);
			// Any failure, whether reading the install state or requesting the install, is treated
			// like a rejection: the unit is parked and an alarm with the UNSPECIFIED reason and a
			// fixed text is raised, giving five alarm entries.
			addAsListenerOnPiuType(aPiuTypeSupervisionEvent);
			sendAlarm(aPiuTypeSupervisionEvent.getPlugAndPlayableUnit(),
					aPiuTypeSupervisionEvent.getPiuTypeMo(),
					InstallRejectReason.UNSPECIFIED
							.getValueDescription(),
					"Internal SW error");
		}
	}

	/**
	 * Guarded by the null check because a Thread can be started only once; a second start would
	 * throw IllegalThreadStateException.
	 */
	private void initiateQueue() {
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(this.getClass(), 20, "initiateQueue( )");
		if (myQueue == null) {
			myQueue = new BlockingQueue();
			start();
		}
	}

	/**
	 * The action ID is stored after installPiuType returns. A callback for it that comes back
	 * early is still handled afterwards, because the callback only enqueues and this code itself
	 * runs on the worker thread.
	 */
	private void installPiuType(PiuTypeSupervisionEvent aPiuTypeSupervisionEvent) {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20,
					"installPiuType(PiuTypeSupervisionEvent aPiuTypeSupervisionEvent)",
					"aPiuTypeSupervisionEvent: " + aPiuTypeSupervisionEvent);
		int theActionID = PiuTypeInstallSupportAccess.getInterface().installPiuType(
				(PiuTypeMo) aPiuTypeSupervisionEvent.getPiuTypeMo(),
						this);
		String theActionIDKey = Integer.toString(theActionID);
		myAutoInstallRequestData.put(theActionIDKey,
				aPiuTypeSupervisionEvent);
	}

	/**
	 * Ends this helper's property subscription on the PiuType and returns its parked units, never
	 * null.
	 */
	private Collection removeAsListenerOnPiuType(PiuTypeMoSU_Access aPiuTypeMo) {
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(this.getClass(), 20,
							"removeAsListenerOnPiuType(PiuTypeMoSU_Access aPiuTypeMo)",
							"aPiuTypeMo: " + aPiuTypeMo);
		PiuTypeMo[] thePiuTypesToRemove = new PiuTypeMo[1];
		thePiuTypesToRemove[0] = (PiuTypeMo) aPiuTypeMo;
		PiuTypePropertySupportAccess.getInterface().removeAsListener(this, thePiuTypesToRemove );
		return removeAsListenerFromMyListenerMap(aPiuTypeMo.getLocalDistinguishedName());
	}

	/**
	 * Removing the entry keeps the same units from being released twice; a missing entry yields a
	 * new empty list, which lets callers test isEmpty without a null check.
	 */
	private Collection removeAsListenerFromMyListenerMap(String aPiuTypeLDN) {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20,
					"removeAsListenerFromMyListenerMap(String aPiuTypeLDN)",
					"aPiuTypeLDN: " + aPiuTypeLDN);
		Collection theListeners = (Collection) myPiuTypeListeners
				.remove(aPiuTypeLDN);
		if (theListeners == null) {
			if (Trace.valid(this.getClass(), 20))
				Trace.debug(this.getClass(), 20,
						"removeAsListenerFromMyListenerMap(String aPiuTypeLDN)",
						"No slots found for the PiuType key: " + aPiuTypeLDN);
			theListeners = new java.util.LinkedList();
		}
		return theListeners;
	}

	/**
	 * Builds the alarm's additional information and raises it on the unit, which is cast to
	 * SlotMoSU_Access. Any failure, including a failed cast or a null additional text, is caught
	 * and traced, because the caller cannot act on it.
	 */
	private void sendAlarm(PlugNPlayListener aPlugAndPlayableUnit, PiuTypeMoSU_Access aPiuTypeMo,
			String aReasonForFailure, String anAdditionalFailureInfo) {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20,
					"sendAlarm(PlugNPlayListener aPlugAndPlayableUnit, PiuTypeMoSU_Access aPiuTypeMo, String aReasonForFailure, String anAdditionalFailureInfo)",
					"aPlugAndPlayableUnit: " + aPlugAndPlayableUnit
							+ "\n\t" + "aPiuTypeMo: " + aPiuTypeMo
							+ "\n\t" + "aReasonForFailure: " + aReasonForFailure
							+ "\n\t" + "anAdditionalFailureInfo: " + anAdditionalFailureInfo);
		try {
			AdditionalInfo[] theAddInfo = null;
			// For example, the two-argument rejection supplies no additional text and gets entries
			// 0 to 3, while the supervision failure path passes "Internal SW error" and gets an
			// array of five with that text at index 4.
			if (!anAdditionalFailureInfo.equals("")) {
				theAddInfo = new AdditionalInfo[5];
				theAddInfo[4] = new AdditionalInfo("Additional failure information",
					anAdditionalFailureInfo);
			} else {
				theAddInfo = new AdditionalInfo[4];
			}
			// Indexes 0 to 3 are filled the same way for both array sizes.
			theAddInfo[0] = new AdditionalInfo("Alarm Cause",
				"Auto-install for PiuType failed, reason" + aReasonForFailure);
			theAddInfo[1] = new AdditionalInfo("PiuType Product number",
				aPiuTypeMo.getProductNumber(null));
			theAddInfo[2] = new AdditionalInfo("PiuType Product revision",
				aPiuTypeMo.getProductRevision(null));
			theAddInfo[3] = new AdditionalInfo("PiuType LDN",
				aPiuTypeMo.getLocalDistinguishedName());
			if (Trace.valid(this.getClass(), 22))
				Trace
						.debug(this.getClass(), 22,
								"sendAlarm(PlugNPlayListener aPlugAndPlayableUnit, PiuTypeMoSU_Access aPiuTypeMo, String aReasonForFailure, String anAdditionalFailureInfo)",
								"\n\tSending the alarm." + "\n\t"
										+ "theAddInfo: "
										+ SuLib
												.toString(theAddInfo));
			((SlotMoSU_Access) aPlugAndPlayableUnit).raiseAutoConfigurationAlarm(theAddInfo);
		} catch (Throwable e) {
			Trace
					.error(
							this.getClass(),
							"sendAlarm(PlugNPlayListener aPlugAndPlayableUnit, PiuTypeMoSU_Access aPiuTypeMo, String aReasonForFailure, String anAdditionalFailureInfo)",
							"aPlugAndPlayableUnit: " + aPlugAndPlayableUnit
									+ "\n\t"
									+ "aPiuTypeMo: " + aPiuTypeMo
									+ "\n\t"
									+ "aReasonForFailure: " + aReasonForFailure
									+ "\n\t"
									+ "anAdditionalFailureInfo: " + anAdditionalFailureInfo
									+ "Failed to send the alarm, see reasons below (ignored due to can't do anything about it)."
									+ "Throwable caught: " + e);
		}
	}

	/**
	 * Each call to the single-unit overload catches its own failures, so one unit that throws does
	 * not stop configuration of the rest.
	 */
	private void startAutoConfiguration(Collection aPlugNPlayListeners) {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20,
					"startAutoConfiguration(Collection aPlugNPlayListeners)",
					"aPlugNPlayListeners: " + aPlugNPlayListeners);
		PlugNPlayListener theListener = null;
		Iterator iter = aPlugNPlayListeners.iterator();
		while (iter.hasNext()) {
			theListener = (PlugNPlayListener) iter.next();
			startAutoConfiguration(theListener);
		}
	}

	/**
	 * Failures from the unit are traced and swallowed so the worker thread and any surrounding
	 * loop continue.
	 */
	private void startAutoConfiguration(PlugNPlayListener aPlugNPlayListener) {
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(this.getClass(), 20,
							"startAutoConfiguration (PlugNPlayListener aPlugNPlayListener)",
							"aPlugNPlayListener: "
									+ aPlugNPlayListener);
		try {
			aPlugNPlayListener.startAutoConfiguration();
		} catch (Throwable e) {
			Trace
					.error(
							this.getClass(),
							"startAutoConfiguration (PlugNPlayListener aPlugNPlayListener)",
							"aPlugNPlayListener: "
									+ aPlugNPlayListener
									+ "\n\t"
									+ "The auto-configuration of the PlugNPlayListener (slot or fan) has failed (for reasons see below)."
									+ "Throwable caught: " + e,
							e);
		}
	}

	/**
	 * Runs apart from the queue and the worker thread; each scan request gets a fresh thread.
	 */
	private static class NodeScan implements Runnable {
		/**
		 * Creates a new thread and starts to scan for slots
		 */
		private void start() {
			Thread thread = new Thread(this, "AutoCreateMosNodeSlotScan");
			thread.start();
		}

		public void run() {
			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(this.getClass(), 22,
								"Invoking start of auto configuration for all slots in the node");
			}
			// Start auto-configuration on every registered slot service
			Iterator slots = ServiceLocatorFacade.getRepository().getServices(SlotBuildIF.class);
			// A null iterator from the repository is treated as there being no slots to configure.
			if (slots != null) {
				while (slots.hasNext()) {
					SlotBuildIF slotBuild = (SlotBuildIF) slots.next();
					slotBuild.startAutoConfiguration();
				}
			}
		}
	}

	/**
	 * Returns at once; the scan runs on its own named thread, separate from this helper's queue.
	 */
	public void startNodeSlotScan( ) {
		(new NodeScan()).start();
	}
}
