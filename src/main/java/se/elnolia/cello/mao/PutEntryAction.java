/*
 * Transactional resource that registers an object under a fro id in a shared map during prepare
 * and undoes that on rollback. prepare fails when the id already has a non-null entry, rollback
 * removes the entry only if this action added it, and commit has nothing left to do. preview
 * returns the pending object for its own id and the original value otherwise.
 */
package se.elnolia.cello.mao;

import java.util.Map;

import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Resource;

public class PutEntryAction implements Resource, MapAction
{
	private Integer froId = null;
	private Object mo = null;
	private boolean updatedStorage = false;
	private Map storage =null;
	
	public  PutEntryAction(int id, Object mo, Map map)
	{
		this.froId = new Integer(id);
		this.mo = mo;
		this.storage =map;
	}

	public boolean prepare()
	{
		if(storage.get(froId) != null)
		{
			MessageLog.traceError(this.getClass(),"FroId "+froId+" is already registered by "+mo);
			return false;
		}
		storage.put(froId, mo);
		updatedStorage = true;
		return true;
	}
	
	public void commit()
	{		
	}
	
	public void rollback()
	{
		if(updatedStorage)
		{
			storage.remove(froId);
		}
	}

	public Object preview(int id, Object original)
	{
		if(id == froId.intValue())
		{
			return mo;
		}
		return original;
	}
}
