/*
 * Keeps a persistent list of the MOs that reserve one MO, stored as reference elements in a
 * sequence attribute of that MO's data. reserve adds a reference unless the same instance is
 * already listed, and release removes the first reference to a given instance. handleDelete
 * refuses deletion while any reference remains. Lookups resolve references through the caller's
 * coordinator.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.transaction.Coordinator;

public class  PersistentReservationHelper
{
	private ManagedObject mo = null;
	private SequenceAttribute reservedBy = null;
	
		
	public PersistentReservationHelper(ManagedObject mo, MoData moData, String reservedByAttName)
	{
		// The attribute is checked before the MO, so a missing or non-sequence attribute is
		// reported even when the MO is null.
		reservedBy = validateAttr(moData,reservedByAttName);
		this.mo = validateMo(mo);
	}	
	
	private SequenceAttribute validateAttr(MoData moData, String attrName)
	{
		Attribute attr = moData.getAttribute(attrName);
		if( attr == null )
		{
			throw new IllegalArgumentException("Attribute "+attrName+" doesn't exist!");
		}
		if(!(attr instanceof SequenceAttribute))
		{
			throw new IllegalArgumentException("Attribute "+attrName+" must be a sequence!");
		}
		return (SequenceAttribute)attr;
	}
	
	private ManagedObject validateMo(ManagedObject mo)
	{
		if(mo == null)
		{
			throw new NullPointerException();
		}
		return mo;
	}
	
	/**
	 * Resolves each element of the sequence to its referenced MO, keeping the sequence order; an
	 * element that is not a ReferenceAttribute makes the cast throw ClassCastException.
	 */
	public ManagedObject[] getReservedBy(Coordinator coo) throws MoAccessException
	{
		Attribute[] reservedAtts = reservedBy.getValue(coo);
		ManagedObject[] reserving = new ManagedObject[reservedAtts.length];
		for(int i = 0; i < reservedAtts.length; i++)
		{
			ReferenceAttribute ref = (ReferenceAttribute) reservedAtts[i];
			reserving[i] = ref.getValue(coo); 
		}
		return reserving;
	}
	
	public void handleDelete(Coordinator coo) throws MoAccessException
	{
		if(reservedBy.size() > 0)
		{
			throw new MoReservedNotDeletableException(mo);
		}
	}
	
	public void reserve(ManagedObject reservingMo,Coordinator coo) throws MoAccessException, NullPointerException
	{
		if(reservingMo ==  null)
		{
			throw new NullPointerException("mo was NULL");
		}
		ManagedObject[] reservings = getReservedBy(coo);
		for(int i = 0; i < reservings.length; i++)
		{
			// Identity comparison: reserving the same instance twice leaves one entry, so
			// reserve(A) twice then release(A) leaves the list empty.
			if(reservings[i] == reservingMo)
			{
				return;
			}
		}
		reservedBy.addElement(new ReferenceAttribute("",false,reservingMo));
	}
	
	public void release(ManagedObject reservingMo,Coordinator coo) throws MoAccessException
	{
		Attribute[] reservedAtts = reservedBy.getValue(coo);
		for(int i = 0; i < reservedAtts.length; i++)
		{
			ReferenceAttribute ref = (ReferenceAttribute) reservedAtts[i];
			ManagedObject mo = ref.getValue(coo);
			if(mo == reservingMo)
			{
				reservedBy.removeElement(reservedAtts[i]);
				break;
			}
		}
		
	}
	
}
