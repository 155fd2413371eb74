/*
 * Pairs the SwAllocation MOs used during upgrade with the repertoire names to be used, and answers
 * whether given repertoire names are among them.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The <code>UPIUsConnectionInformation</code> class is used to simplify
 * the collection and bookkeeping of the SwAllocation-Mos and connected
 * repertoires that are evaluated during upgrade.
 */
public class UPIUsConnectionInformation{

    private Collection  myUsedSwAllocationMos     = null;
    private Collection  myRepertoireNamesTobeUsed = null;

    public UPIUsConnectionInformation(Collection myUsedSwAllocationMos,
				      Collection myRepertoireNamesTobeUsed){
	this.myUsedSwAllocationMos        = myUsedSwAllocationMos;
	this.myRepertoireNamesTobeUsed    = myRepertoireNamesTobeUsed;
    }

    /**
     * Wraps the single name in a one-element set and delegates, so the result is whether that one
     * name is to be used.
     */
    public boolean containsRepertoireName(String repertoireName){
	Collection multipleRepertoireNames = new HashSet();
	multipleRepertoireNames.add(repertoireName);

	return containsRepertoireNames(multipleRepertoireNames);
    }


    /**
     * Returns true at the first given name found in the to-be-used collection; an empty input
     * gives false. The stored collection must be non-null, and every input element is cast to
     * String.
     */
    public boolean containsRepertoireNames(Collection multipleRepertoireNames){
	String connectedRepertoireName = null;
	boolean containsRepertoireNames = false;
	Iterator i = multipleRepertoireNames.iterator();
	while(i.hasNext()){
	    connectedRepertoireName = (String) i.next();
	    if(myRepertoireNamesTobeUsed.contains(connectedRepertoireName) == true){
		containsRepertoireNames = true;
		break;
	    }
	} 
	return containsRepertoireNames;
    }


    /**
     * Returns the stored collection itself, so changes by the caller are seen here.
     */
    public Collection getUsedSwAllocationMos(){
	return myUsedSwAllocationMos;
    }

    public Collection getConnectedRepertoireNamesTobeUsed(){
	return myRepertoireNamesTobeUsed;
    }

    public String toString(){
	return 
	    "\n\tmyUsedSwAllocationMos: " + myUsedSwAllocationMos +
	    "\n\tmyRepertoireNamesTobeUsed: " + myRepertoireNamesTobeUsed;
    }
}
