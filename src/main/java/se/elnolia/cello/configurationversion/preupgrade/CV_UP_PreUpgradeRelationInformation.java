/*
 * Holds the in-memory CV-to-UP relation map used by the handler. Each CV name maps to a single UP
 * document id, and lookups by UP scan every entry.
 */
package se.elnolia.cello.configurationversion.preupgrade;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_UP_PreUpgradeRelationInformation implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Keyed by CV name with the UP document id as value, so a CV relates to at most one UP.
	 */
	private HashMap myCV_UP_PreUpgradeRelations = new HashMap();
	
	/**
	 * Adding a CV that is already present replaces its UP id.
	 */
	public void add(String aCV_Name, String anUP_DocumentID)
	{
		myCV_UP_PreUpgradeRelations.put(aCV_Name, anUP_DocumentID);
	}

	public void remove(String aCV_Name)
	{
		myCV_UP_PreUpgradeRelations.remove(aCV_Name);
	}


	public boolean isPreUpgradedCV(String aCV_Name)
	{
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20,"isPreUpgradedCV(String aCV_Name)",
																				"aCV_Name: " + aCV_Name);

		boolean theIsPreUpgradedCV = false;
		// Membership is tested on the key set, so this is a hash lookup rather than a scan.
		if (getAllCVs().contains(aCV_Name))
		{
			theIsPreUpgradedCV = true;
		}

		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20,"isPreUpgradedCV(String aCV_Name)",
																				"RETURNS - theIsPreUpgradedCV: " + theIsPreUpgradedCV);
		return theIsPreUpgradedCV;
	}

	public boolean isEmpty()
	{
		return myCV_UP_PreUpgradeRelations.isEmpty();
	}

	/**
	 * Linear scan keeping the keys whose stored value equals the given id; an empty map or no
	 * match gives an empty set.
	 */
	public Collection getCVsRelatedToUP(String anUP_DocumentID)
	{
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20,"getCVsRelatedToUP(String anUP_DocumentID)",
																				"anUP_DocumentID: "+ anUP_DocumentID);

		Iterator iter = myCV_UP_PreUpgradeRelations.keySet().iterator();
		String aKey = null;
		String aValue = null;

		Collection theCVs = new HashSet();
		while (iter.hasNext())
		{
			aKey = (String)iter.next();
			aValue = (String)myCV_UP_PreUpgradeRelations.get(aKey);
			if (aValue.equals(anUP_DocumentID))
			{
				theCVs.add(aKey);
			}
		}

		if (Trace.valid(getClass(), 21))
			Trace.debug(getClass(), 20,"getCVsRelatedToUP(String anUP_DocumentID)",
																				"RETURNS - theCVs: "+ theCVs);

		return theCVs;
	}

	public String getUP_DocumentID(String aCV_Name)
	{
		return (String)myCV_UP_PreUpgradeRelations.get(aCV_Name);
	}

	/**
	 * Returns the map's key-set view, not a copy: removing from it removes relations, and it
	 * reflects later changes to the map.
	 */
	public Collection getAllCVs()
	{
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20,"getCVsRelatedToUP(String anUP_DocumentID)",
																				"myCV_UP_PreUpgradeRelations.keySet(): "
																				+ myCV_UP_PreUpgradeRelations.keySet());

		return	myCV_UP_PreUpgradeRelations.keySet();
	}

	/**
	 * Changing the map during iteration, other than through this iterator, makes the iterator
	 * throw ConcurrentModificationException.
	 */
	public Iterator getAllCVsIterator()
	{
		return	myCV_UP_PreUpgradeRelations.keySet().iterator();
	}

	public String toString()
	{
		return	"\n\tmyCV_UP_PreUpgradeRelations: "+ myCV_UP_PreUpgradeRelations;
		
	}
}
