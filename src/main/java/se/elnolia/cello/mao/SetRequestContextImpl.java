/*
 * Holds one parsed set request as parallel name and value arrays, and collects what the handling
 * code derives from it: parameters grouped per proxy, AVC notification entries, and scratch
 * variables keyed by any object. The assert methods validate the request names, and the lookups
 * scan the arrays in order, so the first match wins. The send methods later read back the stored
 * lists, all using the coordinator given at construction. Parameters must be added before
 * sendSetRequest or sendCreateRequest runs for that proxy.
 */
package se.elnolia.cello.mao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.elnolia.cello.maofro.framework.FroData;
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNotFoundException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.NotHandledAttributeTypeException;
import se.elnolia.cello.moframework.NotificationSender;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Class for storing parsed 'set' request and related AVC notifications.
 */
public class SetRequestContextImpl implements SetRequestContext {

	/**
	 * Maps each proxy to its Parameters in insertion order; replaceParameter moves the replaced
	 * entry to the end.
	 */
	private Map paramLists = new HashMap();
	private Coordinator coordinator = null;
	/**
	 * Names and values are parallel: values[i] is the requested value for names[i], and after any
	 * constructor both are empty rather than null.
	 */
	private String[] names = null;
	private Object[] values = null;
	private Map tempVars = new HashMap();
	private List notificationEntries = new ArrayList();

	public SetRequestContextImpl() {
		this(null, null, null);
	}

	/**
	 * Null arrays become empty ones so the lookup loops need no null checks; the arrays themselves
	 * are stored, not copied.
	 */
	public SetRequestContextImpl(String[] names, Object[] values, Coordinator coordinator) {
		if (names == null) {
			names = new String[0];
		}
		if (values == null) {
			values = new Object[0];
		}
		this.names = names;
		this.values = values;
		this.coordinator = coordinator;
	}

	/**
	 * A null attrList yields an empty request; otherwise each name and value is read by index into
	 * the arrays.
	 */
	public SetRequestContextImpl(AttrList attrList, Coordinator coordinator) throws NotHandledAttributeTypeException, MoNotFoundException {
		int size = 0;
		if (attrList != null) {
			size = attrList.size();
		}
		names = new String[size];
		values = new Object[size];
		for (int i = 0; i < size; i++) {
			names[i] = attrList.getName(i);
			values[i] = attrList.getValue(i);
		}
		this.coordinator = coordinator;
	}

	/**
	 * Check if any AVC name is provided twice
	 *
	 * @param moName Used when throwing exception on error
	 */
	public void assertNoDuplicateAttributes(String moName) throws MoAccessException {
		int size = names.length;
		Set uniqueNames = new HashSet();
		Object duplicateException = null;
		for (int i = 0; i < size; i++) {
			String name = names[i];
			// Example: names A, B, A throw on the second A, which is reported as a
			// NoSuchAttributeException for moName.
			if (uniqueNames.contains(name)) {
				throw new NoSuchAttributeException(name, moName);
			}

			uniqueNames.add(name);
		}
	}

	/**
	 * Check if only allowed AVCs are provided
	 *
	 * @param allowedNames List of allowed AVC names
	 * @param moName Used when throwing exception on error
	 */
	public void assertAllowedAttributes(String[] allowedNames, String moName) throws MoAccessException {
		int size = names.length;
		for (int i = 0; i < size; i++) {
			// Every requested name must appear in allowedNames; the first one that does not raises
			// NoSuchAttributeException.
			if (!isInList(names[i], allowedNames)) {
				throw new NoSuchAttributeException(names[i], moName);
			}
		}
	}

	private boolean isInList(String name, String[] nameList) {
		boolean inList = false;
		for (String item : nameList) {
			if (name.equals(item)) {
				inList = true;
				break;
			}
		}

		return inList;
	}

	/** {@inheritDoc} */
	public boolean isIncludedInRequest(String attrName) {
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(attrName)) {
				return true;
			}
		}
		return false;
	}

	/** {@inheritDoc} */
	public Object getAttributeFromRequest(String attrName) {
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(attrName)) {
				return values[i];
			}
		}
		return null;
	}

	/** {@inheritDoc} */
	public void addParameter(FroProxy proxy, Parameter param) {
		// Each proxy gets its own list, created on the first add.
		Collection col = (Collection) paramLists.get(proxy);
		if (col == null) {
			col = new ArrayList();
			paramLists.put(proxy, col);
		}
		col.add(param);
	}

	/** {@inheritDoc} */
	public void replaceParameter(FroProxy proxy, Parameter param) {
		Collection col = (Collection) paramLists.get(proxy);
		// Only the first parameter with the same name is removed before the new one is appended.
		for (Iterator it = col.iterator(); it.hasNext();) {
			Parameter p = (Parameter) it.next();
			if (param.getName().equals(p.getName())) {
				it.remove();
				break;
			}
		}
		col.add(param);
	}

	public void sendSetRequest(FroProxy proxy, int updateType) throws MoAccessException {
		Collection col = (Collection) paramLists.get(proxy);
		// A proxy with no stored parameters gets no setAttributes call at all.
		if (col != null && !col.isEmpty()) {
			proxy.setAttributes(getCoordinator(), updateType, col);
		}
	}

	public FroData sendCreateRequest(FroProxy proxy) throws MoAccessException {
		Collection col = (Collection) paramLists.get(proxy);
		// Unlike sendSetRequest, create is called even when no parameters were added, passing
		// whatever list is stored, possibly null.
		return proxy.create(getCoordinator(), col);
	}

	/** {@inheritDoc} */
	public void addAvcNotification(String attrName, Object value) {
		notificationEntries.add(new NotificationEntry(attrName, value));
	}

	/** Send AVC notifications (if any) */
	public void sendAvcNotifications(ManagedObject moId) {
		int size = notificationEntries.size();
		// With no entries nothing is pushed; otherwise the entries are unpacked, in the order they
		// were added, into parallel name and value arrays for a single pushAVC call.
		if (size > 0) {
			String[] attrNames = new String[size];
			Object[] values = new Object[size];
			Object exception = null;
			for (int i = 0; i < size; i++) {
				NotificationEntry entry = (NotificationEntry) notificationEntries.get(i);
				attrNames[i] = entry.attrName;
				values[i] = entry.value;
			}
			NotificationSender.instance().pushAVC(moId, attrNames, values, getCoordinator());
		}
	}

	/** {@inheritDoc} */
	public Coordinator getCoordinator() {
		return coordinator;
	}

	/** {@inheritDoc} */
	public void setVariable(Object key, Object value) {
		tempVars.put(key, value);
	}

	/** {@inheritDoc} */
	public Object getVariable(Object key) {
		return tempVars.get(key);
	}

	private static class NotificationEntry {
		public String attrName;
		public Object value;

		public NotificationEntry(String attrName, Object value) {
			this.attrName = attrName;
			this.value = value;
		}

	}

}
