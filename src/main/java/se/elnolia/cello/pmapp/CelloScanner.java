/*
 * Connects a generic performance-monitoring scanner to FRO proxies, one ProxyAdapter per MO type.
 * The constructor converts the requested observation classes and objects and builds the adapters
 * in motype2ProxyMap. It then validates them, registers for events and applies the initial state.
 * Adapters that share one GenericPmFroProxy are grouped under a ProxyAdapterConnector, and only
 * the first adapter of each group gets this scanner as action listener. actionPerformed dispatches
 * incoming events by id: PM indications, MO subscription updates, subscription-state changes and
 * rollback or deferred registration. On a PM indication, data for every observed instance set and
 * class is collected through the adapters and pushed as one array to the data consumer.
 */
package se.elnolia.cello.pmapp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxy;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxyException;
import se.elnolia.cello.pmapp.fropxy.Mo2FroIdTranslator;
import se.elnolia.cello.pmapp.fropxy.PmIndicationEvent;
import se.elnolia.cello.pms.generic.BasicScanner;
import se.elnolia.cello.pms.generic.DataConsumer;
import se.elnolia.cello.pms.generic.GranularityAndAttributeActivationException;
import se.elnolia.cello.pms.generic.GranularityPeriod;
import se.elnolia.cello.pms.generic.MeasuredData;
import se.elnolia.cello.pms.generic.ObservationClass;
import se.elnolia.cello.pms.generic.ObservationObject;
import se.elnolia.cello.pms.generic.OverloadException;
import se.elnolia.cello.pms.generic.PerformanceMonitoringState;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Serves both as the scanner known to the base framework and as the ActionListener that the proxy
 * adapters report to, so its state changes through scanner calls and through events alike.
 */
public class CelloScanner extends BasicScanner implements ActionListener {

	/**
	 * Keyed by MO type name, with one ProxyAdapter per type. An adapter is created the first time
	 * createProxyAdapters meets a type and is reused for later classes or instance sets of that
	 * type, so attributes for a type accumulate on the one adapter.
	 */
	private Map motype2ProxyMap = new HashMap();

	private ObservationClass[] classes; // A list of ExtendedMoType
	private ObservationObject[] instances; // A list of ExtendedMo

	/**
	 * Set true only by event 104 and false only by event 106 in actionPerformed. The subscribe and
	 * unsubscribe calls leave it unchanged, so setScannerState and delete act on the last reported
	 * state, and MO updates are dropped while it is false.
	 */
	private boolean isSubscribed;

	private PmAppPortal myPmAppPortal;
	private DataConsumer dataConsumer;
	/**
	 * Holds one ProxyAdapterConnector per distinct GenericPmFroProxy, compared by reference, in
	 * the order the proxies were first met in createProxyAdapters.
	 */
	private List listOfProxyAdapterConnectors = new ArrayList();

	/**
	 * Constructor for the CelloScanner.
	 * 
	 * @param ocs
	 *            The observation classes list
	 * @param objects
	 *            The observation objects list
	 * @param gp
	 *            The granularity period
	 * @param s
	 *            The state of the scanner
	 * @param dc
	 *            The reference to data consumer
	 * @param label
	 *            The label of the scanner
	 * @param c
	 *            The coordinator for the current operation
	 * @param pmAppPortal
	 *            The PM application portal
	 */

	public CelloScanner(ObservationClass[] ocs, ObservationObject[] objects, GranularityPeriod gp, PerformanceMonitoringState s, DataConsumer dc,
			String label, Coordinator c, PmAppPortal pmAppPortal) throws OverloadException, GranularityAndAttributeActivationException, GenericPmFroProxyException {

		super(gp, s, dc, label, c);
		// Converts the requested classes and objects to their extended forms. The locals shadow
		// the fields, and createProxyAdapters is fed the converted arrays, which are the same ones
		// stored below.
		ObservationClass[] classes = ExtendedMoTypeHandler.convertToExtendedClasses(ocs);
		ObservationObject[] instances = ExtendedMoTypeHandler.convertToExtendedObjects(objects);
		this.myPmAppPortal = pmAppPortal;
		this.classes = classes;
		this.instances = instances;

		MessageLog.trace(5, this.getClass(), "constructor(): gp.inSeconds()=" + gp.inSeconds() + ", label=" + label);
		// Adapters must exist and be grouped into connectors before validation, listener
		// registration and the state change, since each of these iterates motype2ProxyMap or the
		// connector list.
		createProxyAdapters(classes, instances);
		validateProxyAdapters();

		registerForPmEvents(c);
		// An active initial state subscribes every adapter right away. A failed attribute
		// activation propagates as GranularityAndAttributeActivationException and aborts
		// construction.
		setScannerState(s, c);

		this.myPmAppPortal = pmAppPortal;

		this.dataConsumer = dc;
		// Announces the new scanner to the scanner factory under coordinator c; delete issues the
		// matching event with false.
		new ObjectLifeCycleEvent(myPmAppPortal.getCelloScannerFactory(), this, true, c);
	}

	/**
	 * Reverses the constructor in order: lifecycle event with false, then unsubscribe only if the
	 * last reported state was subscribed, then listener removal, then base deletion.
	 */
	public void delete(Coordinator c) {
		new ObjectLifeCycleEvent(myPmAppPortal.getCelloScannerFactory(), this, false, c);

		if (isSubscribed)
			sendPmUnsubscribe(c);
		unregisterForPmEvents(c);
		super.delete(c);
	}

	/**
	 * Asks every proxy adapter of this scanner to scan.
	 */
	public void scan() {
		// Asks the adapters in HashMap order, which is not fixed. No data is returned here;
		// measured data is pushed later from handlePmIndication.
		MessageLog.trace(5, this.getClass(), "scan(): PMS expects data soon!");

		Set motype2ProxyEntries = motype2ProxyMap.entrySet();
		for (Iterator iter = motype2ProxyEntries.iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			ProxyAdapter proxyAdapter = (ProxyAdapter) entry.getValue();
			proxyAdapter.scan();
		}
	}

	public boolean isSubscribed() {
		return isSubscribed;
	}

	/**
	 * Subscribes only when the state is active and no subscription is known, and unsubscribes only
	 * when suspended while subscribed. For example, isSubscribed=false with value 0 subscribes,
	 * while isSubscribed=true with value 0 sends nothing. The base state is updated last, so if
	 * subscribing throws, the base state stays unchanged.
	 */
	public void setScannerState(PerformanceMonitoringState s, Coordinator c) throws OverloadException, GranularityAndAttributeActivationException,
			GenericPmFroProxyException {
		// state value 0 is active, 1 is suspended
		MessageLog.trace(5, this.getClass(), "setScannerState(): (state==ACTIVE)=" + (s.value() == 0) + " isSubscribed=" + isSubscribed);

		// Records the state change with the coordinator before any subscribe or unsubscribe is
		// sent.
		new ObjectLifeCycleEvent(this, s, c);

		if ((isSubscribed == false) && (s.value() == 0))
			sendPmSubscribe(c);

		else if ((isSubscribed == true) && (s.value() == 1))
			sendPmUnsubscribe(c);

		super.setScannerState(s, c);
	}

	/**
	 * Returns after the first matching id, and ids not listed are logged as unknown. A
	 * RuntimeException from any handler is caught and logged here, so it does not reach the code
	 * that delivered the event.
	 */
	public void actionPerformed(ActionEvent ae) {
		try {
			MessageLog.trace(5, this.getClass(), "actionPerformed(): actionEvent.getID()=" + ae.getID());

			// PM indication available
			if (ae.getID() == 100) {
				// The event source must be a PmIndicationEvent; the cast fails otherwise, and that
				// failure is logged by the catch below.
				handlePmIndication((PmIndicationEvent) ae.getSource());
				return;
			}
			// subscribe updates: MO creation, counter activation, PDF activation
			if ((ae.getID() == 107) || (ae.getID() == 111)
					|| (ae.getID() == 113)) {

				handleSubscribeUpdate((ManagedObject) ae.getSource(), ae.getID());
				return;
			}

			// unsubscribe updates: counter activation, PDF activation
			if ((ae.getID() == 112) || (ae.getID() == 114)) {

				handleUnsubscribeUpdate((ManagedObject) ae.getSource(), ae.getID());
				return;
			}

			// These two branches are the only places isSubscribed changes.
			if (ae.getID() == 104) {
				isSubscribed = true;
				return;
			}
			if (ae.getID() == 106) {
				isSubscribed = false;
				return;
			}
			// Adds this scanner as listener on the first adapter of each connector, the same step
			// registerForPmEvents takes directly when it has no coordinator.
			if (ae.getID() == 101) {
				registerForPmEventsWhenCommitted();
				return;
			}
			// Events 102 and 105 lead to the same rollback of every adapter.
			if (ae.getID() == 102) {
				rollbackScanner();
				return;
			}
			if (ae.getID() == 105) {
				rollbackScanner();
				return;
			}
			if (ae.getID() == 103) {
				unregisterForPmEventsWhenCommitted();
				return;
			}

			// ignored events
			if (ae.getID() == 109)
				return;
			if (ae.getID() == 110)
				return;

			MessageLog.traceError(this.getClass(), "Received unknown event: " + ae.getSource());
		} catch (RuntimeException e) {
			MessageLog.traceError(this.getClass(), "Method actionPerformed() generated a runtime exception.", e);
		}
	}

	/**
	 * For every subscribed MO type matching the type of the given MO, looks up
	 * the registered proxy adapter in motype2ProxyMap and forwards the MO
	 * creation, counter activation or PDF activation update to it.
	 * 
	 * @param object
	 *            the managed object the update is about
	 * @param currentEventId
	 *            the id of the received event
	 */
	private void handleSubscribeUpdate(ManagedObject object, int currentEventId) {
		int froId = -1;
		List subscribedMos = null;
		ProxyAdapter proxyAdapter = null;

		// The map gives a list of MO type names for the MO's type, and each name is tried as a key
		// of motype2ProxyMap. For example, if only the second of two names has an adapter, one
		// call is made, with the FRO id computed for that second name.
		subscribedMos = (List) ExtendedMoTypeHandler.getMoTypeMap().get(object.getType());
		for (int index = 0; index < subscribedMos.size(); index++) {
			proxyAdapter = (ProxyAdapter) motype2ProxyMap.get(subscribedMos.get(index));

			// Updates are dropped while no subscription is known, so nothing reaches the adapters
			// before event 104 has arrived.
			if (isSubscribed && proxyAdapter != null) {
				MessageLog.trace(5, this.getClass(), "handleSubscribeUpdate(): subscribedMos =" + subscribedMos.get(index) + ", proxyAdapter="
						+ proxyAdapter);

				// The FRO id depends on both the MO and the type name, so it is recomputed for
				// every name in the list.
				froId = Mo2FroIdTranslator.getFroId(object, (String) subscribedMos.get(index));
				if (currentEventId == 107)
					proxyAdapter.subscribeUpdateMoCreation(froId, object);
				else if (currentEventId == 111)
					proxyAdapter.subscribeUpdateCounterActivation(froId, object);
				else if (currentEventId == 113)
					proxyAdapter.subscribeUpdatePdfActivation(froId, object);
				else
					MessageLog.traceError(this.getClass(), "handleSubscribeUpdate(): Wrong eventId " + currentEventId);
			}
		}
	}

	/**
	 * For every subscribed MO type matching the type of the given MO, looks up
	 * the registered proxy adapter in motype2ProxyMap and forwards the counter
	 * or PDF deactivation update to it.
	 * 
	 * @param object
	 *            the managed object the update is about
	 * @param currentEventId
	 *            the id of the received event
	 */
	private void handleUnsubscribeUpdate(ManagedObject object, int currentEventId) {
		int froId = -1;
		List unsubscribedMos = null;
		ProxyAdapter proxyAdapter = null;

		unsubscribedMos = (List) ExtendedMoTypeHandler.getMoTypeMap().get(object.getType());
		for (int index = 0; index < unsubscribedMos.size(); index++) {
			proxyAdapter = (ProxyAdapter) motype2ProxyMap.get(unsubscribedMos.get(index));

			// Applies the same filter as handleSubscribeUpdate: only names that have an adapter,
			// and only while subscribed.
			if (isSubscribed && proxyAdapter != null) {
				MessageLog.trace(5, this.getClass(), "handleUnsubscribeUpdate(): unsubscribedMos =" + unsubscribedMos.get(index) + ", proxyAdapter="
						+ proxyAdapter);
				froId = Mo2FroIdTranslator.getFroId(object, (String) unsubscribedMos.get(index));
				if (currentEventId == 112)
					proxyAdapter.unsubscribeUpdateCounterActivation(froId, object);
				else if (currentEventId == 114)
					proxyAdapter.unsubscribeUpdatePdfActivation(froId, object);
				else
					MessageLog.traceError(this.getClass(), "handleUnsubscribeUpdate(): Wrong eventId " + currentEventId);
			}
		}
	}

	/**
	 * The cast requires a GenPmMao. A PmAppException counts as activated, while an
	 * MoAccessException is logged and counts as not activated.
	 */
	boolean isActivated(ManagedObject mo) {
		try {
			return ((GenPmMao) mo).getCounterActivation(null);
		} catch (PmAppException e) {
			return true;
		} catch (MoAccessException e) {
			MessageLog.traceError(ProxyAdapter.class, "isActivated()", e);
			return false;
		}
	}

	/*
	 * Handle incoming PM indication events. Retrieved measured data are
	 * collected into a MeasuredData[] which is pushed to the data consumer.
	 * 
	 * @param pmIndicationEvent
	 */
	public void handlePmIndication(PmIndicationEvent pmIndicationEvent) {
		MessageLog.trace(5, this.getClass(), "handlePmIndication(): event=" + pmIndicationEvent);

		MeasuredData[] measuredDataArray;
		List measuredDataList = new ArrayList();

		GenericPmFroProxy pmFroProxy = pmIndicationEvent.getPmFroProxy();
		// These are the adapters sharing the FRO proxy that sent the indication; only the
		// per-class lookup below receives them.
		List listOfProxyAdapterForCurrentConnector = getProxyAdapters(pmFroProxy);

		// Each instance set's type comes from its first DN, so every set needs at least one DN.
		// For the arrays given to createProxyAdapters, an adapter exists for that type, or
		// construction would have thrown.
		for (int moIdx = 0; moIdx < instances.length; moIdx++) {
			String[] moDnList = instances[moIdx].instance_list;
			String moType = Mo2FroIdTranslator.extractMoTypeFromDistinguishedName(moDnList[0]); // Assume all mo are same type of mo
			String[] moAttributeList = instances[moIdx].instance_attribute_list;

			ProxyAdapter proxyAdapter = (ProxyAdapter) motype2ProxyMap.get(moType);
			// The flag true is what separates this path from handleHighCapacityPmIndication, which
			// filters with false.
			moAttributeList = proxyAdapter.filterAttributes(moAttributeList, true);
			measuredDataArray = pmIndicationEvent.getMeasuredDataForMo(moAttributeList, moDnList, proxyAdapter.getMiAttributeHandler());

			// A null result from the event adds nothing instead of failing.
			if (measuredDataArray != null) {
				for (int md = 0; md < measuredDataArray.length; md++) {
					measuredDataList.add(measuredDataArray[md]);
				}
			}
		}

		// Both loops append to the same list, so the pushed array holds instance data first and
		// class data after it, each in array order.
		for (int moTypeIdx = 0; moTypeIdx < classes.length; moTypeIdx++) {
			String moType = classes[moTypeIdx].object_class_name;
			String[] moAttributeList = classes[moTypeIdx].class_attribute_list;

			ProxyAdapter proxyAdapter = (ProxyAdapter) motype2ProxyMap.get(moType);

			moAttributeList = proxyAdapter.filterAttributes(moAttributeList, true);
			measuredDataArray = pmIndicationEvent.getMeasuredDataForMoType(moAttributeList, moType, listOfProxyAdapterForCurrentConnector, proxyAdapter
					.getMiAttributeHandler());

			if (measuredDataArray != null) {
				for (int md = 0; md < measuredDataArray.length; md++) {
					measuredDataList.add(measuredDataArray[md]);
				}
			}
		}

		// The array is sized to the collected count; when nothing was collected, an empty array is
		// still pushed.
		measuredDataArray = new MeasuredData[measuredDataList.size()];
		measuredDataList.toArray(measuredDataArray);

		MessageLog.trace(5, this.getClass(), "handlePmIndication(): measuredDataList.size()=" + measuredDataList.size());

		// Each push is tagged with the base scanner's current sequence number.
		dataConsumer.push(measuredDataArray, super.getSeqNo());
	}

	/*
	 * Handle incoming high capacity PM indication events in the same way as
	 * PM indications, using the high capacity measured data.
	 * 
	 * @param pmIndicationEvent
	 */
	public void handleHighCapacityPmIndication(PmIndicationEvent pmIndicationEvent) {
		MessageLog.trace(5, this.getClass(), "handleHighCapacityPmIndication()");

		MeasuredData[] measuredDataArray;
		List measuredDataList = new ArrayList();

		GenericPmFroProxy pmFroProxy = pmIndicationEvent.getPmFroProxy();
		List listOfProxyAdapterForCurrentConnector = getProxyAdapters(pmFroProxy);

		for (int moIdx = 0; moIdx < instances.length; moIdx++) {
			String[] moDnList = instances[moIdx].instance_list;
			String moType = Mo2FroIdTranslator.extractMoTypeFromDistinguishedName(moDnList[0]); // Assume
																								// all
																								// mo
																								// are
																								// of
																								// same
																								// type
			String[] moAttributeList = instances[moIdx].instance_attribute_list;

			ProxyAdapter proxyAdapter = (ProxyAdapter) motype2ProxyMap.get(moType);
			// Filters with false, where handlePmIndication uses true, and then reads the event's
			// high capacity data.
			moAttributeList = proxyAdapter.filterAttributes(moAttributeList, false);
			measuredDataArray = pmIndicationEvent.getHighCapPMMeasuredDataForMo(moAttributeList, moDnList, proxyAdapter.getMiAttributeHandler());

			if (measuredDataArray != null) {
				for (int md = 0; md < measuredDataArray.length; md++) {
					measuredDataList.add(measuredDataArray[md]);
				}
			}
		}

		for (int moTypeIdx = 0; moTypeIdx < classes.length; moTypeIdx++) {
			String moType = classes[moTypeIdx].object_class_name;
			String[] moAttributeList = classes[moTypeIdx].class_attribute_list;

			ProxyAdapter proxyAdapter = (ProxyAdapter) motype2ProxyMap.get(moType);

			moAttributeList = proxyAdapter.filterAttributes(moAttributeList, false);
			measuredDataArray = pmIndicationEvent.getHighCapPMMeasuredDataForMoType(moAttributeList, moType, listOfProxyAdapterForCurrentConnector, proxyAdapter
					.getMiAttributeHandler());

			if (measuredDataArray != null) {
				for (int md = 0; md < measuredDataArray.length; md++) {
					measuredDataList.add(measuredDataArray[md]);
				}
			}
		}

		measuredDataArray = new MeasuredData[measuredDataList.size()];
		measuredDataList.toArray(measuredDataArray);

		MessageLog.trace(5, this.getClass(), "handlePmIndication(): measuredDataList.size()=" + measuredDataList.size());

		// Keeps the same ordering and empty-array behaviour as handlePmIndication.
		dataConsumer.push(measuredDataArray, super.getSeqNo());
	}

	/**
	 * Classes are processed before instances. A type named by a class gets its adapter through
	 * lookupByMoType plus setObservationClass. A type seen only in instance sets gets its adapter
	 * through lookupByDistinguishedName and never has setObservationClass called. A missing proxy
	 * throws RuntimeException and ends construction.
	 */
	private void createProxyAdapters(ObservationClass[] classAttrList, ObservationObject[] instanceAttrList) throws GenericPmFroProxyException {
		MessageLog.trace(5, this.getClass(), "createProxyAdapters(): classes.length=" + classAttrList.length + ", instances.length=" + instanceAttrList.length);

		for (int classListIdx = 0; classListIdx < classAttrList.length; classListIdx++) {
			String moType = classAttrList[classListIdx].object_class_name;
			String[] moAttributeList = classAttrList[classListIdx].class_attribute_list;

			GenericPmFroProxy pmFroProxy;
			if (!motype2ProxyMap.containsKey(moType)) {
				pmFroProxy = myPmAppPortal.getGenericPmFroProxyFactory().lookupByMoType(moType);
				if (pmFroProxy == null) {
					throw new RuntimeException("PM FRO proxy could not be found for mo type=" + moType + ". Scanner creation fails.");
				}

				// The adapter takes the base class's granularity period, so every adapter of one
				// scanner shares it.
				ProxyAdapter newProxyAdapter = new ProxyAdapter(this, pmFroProxy, super.granularityPeriod);
				newProxyAdapter.setObservationClass(moType);
				motype2ProxyMap.put(moType, newProxyAdapter);

				addProxyAdapter(pmFroProxy, newProxyAdapter);
			}
			ProxyAdapter moTypeAttributeProxy = (ProxyAdapter) motype2ProxyMap.get(moType);
			moTypeAttributeProxy.addAttributes(moAttributeList);
		}

		for (int instanceListIdx = 0; instanceListIdx < instanceAttrList.length; instanceListIdx++) {
			// Only the first DN decides the type and the proxy lookup. All DNs of the set, the
			// first included, become observation instances of that adapter; for example, a set of
			// three DNs adds three instances and one attribute list.
			String moDn = instanceAttrList[instanceListIdx].instance_list[0];
			String moType = Mo2FroIdTranslator.extractMoTypeFromDistinguishedName(moDn); // Assume
																							// all
																							// mo
																							// are
																							// of
																							// same
																							// type
			String[] moAttributeList = instanceAttrList[instanceListIdx].instance_attribute_list;

			GenericPmFroProxy pmFroProxy;
			if (!motype2ProxyMap.containsKey(moType)) {
				pmFroProxy = myPmAppPortal.getGenericPmFroProxyFactory().lookupByDistinguishedName(moDn);
				if (pmFroProxy == null) {
					throw new RuntimeException("PM FRO proxy could not be found for dn=" + moDn + ". Scanner creation fails.");
				}

				ProxyAdapter newProxyAdapter = new ProxyAdapter(this, pmFroProxy, super.granularityPeriod);
				motype2ProxyMap.put(moType, newProxyAdapter);
				addProxyAdapter(pmFroProxy, newProxyAdapter);
			}
			ProxyAdapter specificMosProxy = (ProxyAdapter) motype2ProxyMap.get(moType);
			specificMosProxy.addAttributes(moAttributeList);
			for (int i = 0; i < instanceAttrList[instanceListIdx].instance_list.length; i++)
				specificMosProxy.addObservationInstance(instanceAttrList[instanceListIdx].instance_list[i]);
		}
	}

	/**
	 * Asks every adapter to roll back, in map order; isSubscribed and the connector list are left
	 * as they are.
	 */
	private void rollbackScanner() {
		MessageLog.trace(5, this.getClass(), "rollbackScanner()");
		Set motype2ProxyEntries = motype2ProxyMap.entrySet();
		for (Iterator iter = motype2ProxyEntries.iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			ProxyAdapter proxyAdapter = (ProxyAdapter) entry.getValue();
			proxyAdapter.rollbackAdapter();
		}
	}

	/**
	 * A failing adapter throws GenericPmFroProxyException out of the constructor before any
	 * listener is registered or subscription sent.
	 */
	private void validateProxyAdapters() throws GenericPmFroProxyException {
		MessageLog.trace(5, this.getClass(), "validateProxyAdapters(): motype2ProxyMap.size()=" + motype2ProxyMap.size());

		Set motype2ProxyEntries = motype2ProxyMap.entrySet();
		for (Iterator iter = motype2ProxyEntries.iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			ProxyAdapter proxyAdapter = (ProxyAdapter) entry.getValue();
			proxyAdapter.validate();
		}
	}

	/**
	 * With a coordinator, registration is handed to a lifecycle event; without one it happens at
	 * once.
	 */
	private void registerForPmEvents(Coordinator c) {
		MessageLog.trace(5, this.getClass(), "registerForPmEvents(): c=" + c);

		if (c != null)
			new ObjectLifeCycleEvent(this, this, true, c);
		else
			registerForPmEventsWhenCommitted();
	}

	/**
	 * Listening on one adapter per connector means the scanner listens once per FRO proxy, not
	 * once per MO type; handlePmIndication recovers the whole group through getProxyAdapters.
	 */
	private void registerForPmEventsWhenCommitted() {
		MessageLog.trace(5, this.getClass(), "registerForPmEventsWhenCommitted(): motype2ProxyMap.size()=" + motype2ProxyMap.size());

		// The listener is registered on the first proxy adapter of each connector
		List listOfProxyAdapter = this.getListOfFirstProxyAdapterForEachConnector();
		Iterator it = listOfProxyAdapter.iterator();
		while (it.hasNext()) {
			((ProxyAdapter) it.next()).addActionListener(this);
		}
	}

	/**
	 * Mirrors registerForPmEvents: deferred through the coordinator when there is one, immediate
	 * otherwise.
	 */
	private void unregisterForPmEvents(Coordinator c) {
		MessageLog.trace(5, this.getClass(), "unregisterForPmEvents(): c=" + c);
		if (c != null)
			new ObjectLifeCycleEvent(this, this, false, c);
		else
			unregisterForPmEventsWhenCommitted();
	}

	private void unregisterForPmEventsWhenCommitted() {
		MessageLog.trace(5, this.getClass(), "unregisterForPmEventsWhenCommitted(): motype2ProxyMap.size()=" + motype2ProxyMap.size());

		// The listener is removed from the first proxy adapter of each connector
		List listOfProxyAdapter = this.getListOfFirstProxyAdapterForEachConnector();
		Iterator it = listOfProxyAdapter.iterator();
		while (it.hasNext()) {
			((ProxyAdapter) it.next()).removeActionListener(this);
		}
	}

	/**
	 * Subscribes adapters in map order and stops at the first failure; adapters subscribed earlier
	 * are not unsubscribed here. Result code 2 becomes GranularityAndAttributeActivationException
	 * for the failing adapter's observation classes, and any other code is rethrown unchanged.
	 */
	private void sendPmSubscribe(Coordinator coordinator) throws GranularityAndAttributeActivationException, GenericPmFroProxyException {
		MessageLog.trace(5, this.getClass(), "sendPmSubscribe(): motype2ProxyMap.size()=" + motype2ProxyMap.size());

		Set motype2ProxyEntries = motype2ProxyMap.entrySet();
		for (Iterator iter = motype2ProxyEntries.iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			ProxyAdapter proxyAdapter = (ProxyAdapter) entry.getValue();

			try {
				proxyAdapter.subscribe(coordinator);
			} catch (GenericPmFroProxyException e) {
				// result code 2: the attributes could not be activated
				if (e.getResultCode() == 2) {
					throw new GranularityAndAttributeActivationException(proxyAdapter.getObservationClasses());
				} else
					throw e;
			}
		}
	}

	/**
	 * An exception from one adapter stops the loop and propagates unchanged to the caller.
	 */
	private void sendPmUnsubscribe(Coordinator coordinator) throws GenericPmFroProxyException {
		MessageLog.trace(5, this.getClass(), "sendPmUnsubscribe(): motype2ProxyMap.size()=" + motype2ProxyMap.size());

		Set motype2ProxyEntries = motype2ProxyMap.entrySet();
		for (Iterator iter = motype2ProxyEntries.iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			ProxyAdapter proxyAdapter = (ProxyAdapter) entry.getValue();
			proxyAdapter.unsubscribe(coordinator);
		}
	}

	public PerformanceMonitoringState getScannerState() {
		return super.getScannerState();
	}

	/**
	 * These getters return the stored converted arrays themselves, the same ones
	 * handlePmIndication reads.
	 */
	ObservationClass[] getObservationClassList() {
		return classes; // A list of ExtendedMoType
	}

	ObservationObject[] getObservationObjectList() {
		return instances; // A list of ExtendedMo
	}

	/**
	 * Takes the first adapter added to each connector, in connector order. addProxyAdapter adds an
	 * adapter as soon as it creates a connector, so next() always finds one.
	 */
	public List getListOfFirstProxyAdapterForEachConnector() {
		List couponList = new ArrayList();
		List proxyAdapterList = null;
		ProxyAdapterConnector proxyAdapterConnector = null;
		ProxyAdapter proxyAdapter = null;

		Iterator it = listOfProxyAdapterConnectors.iterator();
		while (it.hasNext()) {
			proxyAdapterConnector = (ProxyAdapterConnector) it.next();
			proxyAdapterList = proxyAdapterConnector.getListOfProxyAdapters();
			proxyAdapter = (ProxyAdapter) proxyAdapterList.iterator().next();

			couponList.add(proxyAdapter);
		}

		return couponList;
	}

	/**
	 * Groups the adapters sharing one GenericPmFroProxy; its list is returned directly, so holders
	 * see adapters added later.
	 */
	static class ProxyAdapterConnector {
		private GenericPmFroProxy pmFroProxy;
		private List listOfProxyAdapter = new ArrayList();

		public ProxyAdapterConnector(GenericPmFroProxy pmFroProxy) {
			this.pmFroProxy = pmFroProxy;
		}

		public GenericPmFroProxy getPmFroProxy() {
			return pmFroProxy;
		}

		public void addProxyAdapter(ProxyAdapter proxyAdapter) {
			listOfProxyAdapter.add(proxyAdapter);
		}

		public List getListOfProxyAdapters() {
			return listOfProxyAdapter;
		}
	}

	/**
	 * Matches connectors by reference equality on the proxy and appends a new one on first use.
	 * The adapter is then appended, so the first adapter filed for a proxy stays first for
	 * listener registration.
	 */
	private void addProxyAdapter(GenericPmFroProxy pmFroProxy, ProxyAdapter proxyAdapter) {
		boolean isNewFroProxy = true;

		ProxyAdapterConnector targetProxyAdapterConnector = null;
		Iterator it = listOfProxyAdapterConnectors.iterator();
		while (it.hasNext()) {
			targetProxyAdapterConnector = (ProxyAdapterConnector) it.next();
			if (targetProxyAdapterConnector.getPmFroProxy() == pmFroProxy) {
				isNewFroProxy = false;
				break;
			}
		}

		if (isNewFroProxy) {
			targetProxyAdapterConnector = new ProxyAdapterConnector(pmFroProxy);
			listOfProxyAdapterConnectors.add(targetProxyAdapterConnector);
		}

		targetProxyAdapterConnector.addProxyAdapter(proxyAdapter);

		return;
	}

	/**
	 * Finds the connector for the proxy by reference, the same match that addProxyAdapter uses.
	 */
	private List getProxyAdapters(GenericPmFroProxy pmFroProxy) {
		ProxyAdapterConnector proxyAdapterConnector = null;
		Iterator it = listOfProxyAdapterConnectors.iterator();
		while (it.hasNext()) {
			proxyAdapterConnector = (ProxyAdapterConnector) it.next();
			if (proxyAdapterConnector.getPmFroProxy() == pmFroProxy) {
				break;
			}
		}

		return proxyAdapterConnector.getListOfProxyAdapters();
	}
}
