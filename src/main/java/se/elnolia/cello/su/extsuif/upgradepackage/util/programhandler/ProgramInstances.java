/*
 * Keeps an ordered list of ProgramInstance objects in which no two share the same simple-hash
 * string. The list can be built from a collection, a Struct array or a comma-separated string, and
 * is handed back as a Struct array, a set of simple-hash strings or a comma-joined string. The
 * Struct and String constructors pass each parsed item through add, which rebuilds the simple-hash
 * set from the list and appends only when the new item's string is absent. The Collection
 * constructor copies its input as it stands, without that check. equals also compares by these
 * simple-hash strings rather than by object identity.
 */
package se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StructUtils;

/**
 * @class se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstances
 */
public class ProgramInstances {

	/**
	 * Holds ProgramInstance elements in insertion order; the casts in toSimpleHashFormat,
	 * getProgramInstancesAsStructArray and toStringPure throw ClassCastException if anything else
	 * is stored here.
	 */
	private Collection myProgramInstances = new LinkedList();
	
	/**
	 * Constructor copying the given collection as it is
	 * @param aProgramInstances
	 */
	public ProgramInstances(Collection aProgramInstances){
		if ( UpgradeTrace.valid(this.getClass(), 25) ){
			UpgradeTrace.debug(this.getClass(), 25, "ProgramInstances (Collection aProgramInstances)", "aProgramInstances: " + aProgramInstances);
		}
        // The elements are copied into a fresh list, so later changes to the caller's collection
        // do not reach this object. The element objects themselves are shared, and duplicates are
        // kept because add is bypassed.
        myProgramInstances = (Collection) new LinkedList(aProgramInstances).clone();
    }
	
	/**
	 * Constructor not creating a list of ProgramInstance. 
	 */
	public ProgramInstances(){
		if ( UpgradeTrace.valid(this.getClass(), 25) ){
			UpgradeTrace.debug(this.getClass(), 25, "ProgramInstances ()");
		}
    }
	
	/**
	 * Constructor, aProgramInstances may be empty but not null !!!! 
	 * @param aProgramInstances
	 * @throws ProgramInstanceException
	 */
	public ProgramInstances(Struct[] aProgramInstances)throws ProgramInstanceException{
		if ( UpgradeTrace.valid(this.getClass(), 25) ){
			UpgradeTrace.debug(this.getClass(), 25, "ProgramInstances (Struct[] aProgramInstances)", "aProgramInstances" + StructUtils.toString(aProgramInstances));
		}
	    
		// Reading the length of a null array throws NullPointerException, while an empty array
		// leaves the list empty. An exception from the ProgramInstance constructor stops the loop
		// and propagates, so no object is returned.
		for(int i=0; i<aProgramInstances.length; i++){
			ProgramInstance aProgramInstance = new ProgramInstance(aProgramInstances[i]);
			this.add(aProgramInstance);
		}	
	}
	
	/**
	 * Constructor, aProgramInstancesAsString may be empty but not null !!!! 
	 * @param aProgramInstancesAsString
	 * @throws ProgramInstanceException
	 */
	public ProgramInstances(String aProgramInstancesAsString)throws ProgramInstanceException{
		if ( UpgradeTrace.valid(this.getClass(), 25) ){
			UpgradeTrace.debug(this.getClass(), 25, "ProgramInstances(String aProgramInstancesAsString)", "aProgramInstancesAsString" + aProgramInstancesAsString);
		}
		
		// Empty input yields an empty list. StringTokenizer treats consecutive commas as one
		// delimiter and does not trim, so "A,,B" gives two tokens and a string of only commas
		// gives none. Example: "A,B,A" builds three ProgramInstance objects, and add drops the
		// third if its simple-hash string equals the first one's.
		if ( aProgramInstancesAsString.length() > 0 ){
			
			StringTokenizer st = new StringTokenizer(aProgramInstancesAsString, ",");
			
			while ( st.hasMoreTokens() ){
				
				String aProgramInstancesAsStringPart = st.nextToken();
				this.add(new ProgramInstance(aProgramInstancesAsStringPart));
			}	
		}
	}
	
	/**
	 * Add a ProgramInstance to myProgramInstances
	 * Only different ProgramInstances are added
	 * @param aProgramInstance
	 */
	public void add(final ProgramInstance aProgramInstance){
		
		if ( UpgradeTrace.valid(this.getClass(), 25) ){
			UpgradeTrace.debug(this.getClass(), 25, "add (ProgramInstance aProgramInstance)", "aProgramInstance: " + aProgramInstance);
		}
        // Duplicates are detected with a set of simple-hash strings rebuilt from the whole list on
        // every call. Two different objects with equal strings therefore count as the same, and
        // only the first is kept.
        if(!this.toSimpleHashFormat().contains(aProgramInstance.toSimpleHashFormat())){
        	myProgramInstances.add(aProgramInstance);
        	
        }else{
            if ( UpgradeTrace.valid(this.getClass(), 27) ){
                UpgradeTrace.debug(this.getClass(), 27, "add (ProgramInstance aProgramInstance)", "The program instance was not added due to it already exists.\n\taProgramInstance: " + 
                		aProgramInstance + "\n\tmyProgramInstances: " + myProgramInstances);
            }
        }
    }
	
	/**
	 * Method comparing objects content.
	 * True is returned if exactly all myProgramInstancesData in this object matches the input object, aProgramInstance
	 * @param aProgramInstance
	 * @return true/false
	 */
	public boolean equals(final ProgramInstances aProgramInstance){
		// This overloads Object.equals rather than overriding it, so callers holding an Object
		// reference do not reach it. List sizes are compared first, then every simple-hash string
		// of this object must appear in the other's set. Example: {A,B} against {A,C} passes the
		// size check with 2 and 2, then returns false at B. A null argument throws
		// NullPointerException.
		if ( myProgramInstances.size() != aProgramInstance.size() ){
			return false;
		}
		
		final HashSet thisSimpleHash = this.toSimpleHashFormat();
		final HashSet compAgainstSimpleHash = aProgramInstance.toSimpleHashFormat();
		
		String compAgainstSimpleHashPart = null;
        Iterator simpleHashThisIterator = thisSimpleHash.iterator();
        while ( simpleHashThisIterator.hasNext() ){
            compAgainstSimpleHashPart = (String) simpleHashThisIterator.next();
        	if ( !compAgainstSimpleHash.contains(compAgainstSimpleHashPart) ){
        		return false;
        	}
        }
		return true;
	}
	
	public int size(){
		return myProgramInstances.size();
	}
	
	/**
	 * Returns myProgramInstances in a "simplified" hashset.
	 * 
	 * @return HashSet
	 */
	public HashSet toSimpleHashFormat(){
		if ( UpgradeTrace.valid(this.getClass(), 25) ){
			UpgradeTrace.debug(this.getClass(), 25, "toSimpleHashFormat ()");
		}
		
		String aTemp = null;
		Iterator it = myProgramInstances.iterator();
		// A new set is built on each call, so callers may change it without affecting the list;
		// items with equal strings collapse into one entry, and list order is lost.
		HashSet tempHashSet = new HashSet();
        while ( it.hasNext() ) {
        	aTemp = ((ProgramInstance)it.next()).toSimpleHashFormat();
        	tempHashSet.add(aTemp);
        }
        if ( UpgradeTrace.valid(this.getClass(), 26) ){
            UpgradeTrace.debug(this.getClass(), 26, "getProgramInstancesAsStructArray ()", "RETURNS - " + tempHashSet);
        }
        return tempHashSet;
    }
	
	/**
	 * Returns myProgramInstances
	 * @return Collection myProgramInstances
	 */
	public Collection getProgramInstances(){
		// Returns the live list, not a copy; anything a caller adds through it skips the duplicate
		// check in add.
		return myProgramInstances;	
	}
	
	/**
	 * Returns myProgramInstances as a struct[]
	 * @return Struct[]
	 */
	public Struct[] getProgramInstancesAsStructArray(){
		
		if ( UpgradeTrace.valid(this.getClass(), 25) ){
			UpgradeTrace.debug(this.getClass(), 25, "getProgramInstancesAsStructArray ()");
		}
		
		Struct tempStruct = null;
		Iterator it = myProgramInstances.iterator();
		
		// The array is sized from the list and filled in iteration order, so index i holds the
		// Struct of the i-th instance.
		Struct[] returnStruct = new Struct[myProgramInstances.size()];
		int counter = 0;
		
        while ( it.hasNext() ) {
        	
        	tempStruct = ((ProgramInstance)it.next()).toStruct();
        	returnStruct[counter] = tempStruct;
        	counter++;
        }	
        if ( UpgradeTrace.valid(this.getClass(), 26) ){
            UpgradeTrace.debug(this.getClass(), 26, "getProgramInstancesAsStructArray ()", "RETURNS - " + StructUtils.toString(returnStruct));
        }
        return returnStruct;
    }
	
	public String toString(){
		StringBuffer toBuffer = new StringBuffer();
		toBuffer.append("\n\tprogramInstances: ");
		toBuffer.append(myProgramInstances);	
		return toBuffer.toString();
	}
	
	/**
	 * Returns the pure string of each program instance in a comma-separated list.
	 * 
	 * @return String
	 */
	public String toStringPure(){
		String returnString = "";
		ProgramInstance programInstancePart = null;
		Iterator iterator = myProgramInstances.iterator();
		while (iterator.hasNext() ) {
			programInstancePart = (ProgramInstance)iterator.next();
			returnString = returnString + programInstancePart.toStringPure();
			// A comma is written only between items, so two items give "x,y" with no trailing
			// comma, and an empty list gives an empty string.
			if (iterator.hasNext()){
				returnString = returnString + ",";
			}
		}
		return returnString;
	}
}
