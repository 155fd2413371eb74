/*
 * Removes the map entry keyed by an integer id during prepare and keeps the removed value so
 * rollback can put it back; commit has nothing left to do.
 */
package se.elnolia.cello.mao;

import java.util.Map;

import se.elnolia.cello.transaction.Resource;

public class RemoveEntryAction implements Resource, MapAction {

	private Integer froId;
	private Map storage;
	private Object backup = null;
	private boolean isPrepared = false;

	public RemoveEntryAction(int froId, Map storage) {
		this.froId = new Integer(froId);
		this.storage = storage;
	}

	public void rollback() {
		if (isPrepared) {
			storage.put(froId, backup);
		}
	}

	public boolean prepare() {
		isPrepared = true;
		// A missing or null-valued entry makes prepare fail without changing the map.
		if (storage.get(froId) == null) {
			return false;
		}

		backup = storage.get(froId);
		storage.remove(froId);

		return true;
	}

	public void commit() {
		return;
	}

	/**
	 * Hides the entry being removed from a view: returns null for the matching id and the given
	 * object unchanged for any other id.
	 */
	public Object preview(int froId, Object mo) {
		if (froId == this.froId.intValue()) {
			return null;
		}

		return mo;
	}

}
