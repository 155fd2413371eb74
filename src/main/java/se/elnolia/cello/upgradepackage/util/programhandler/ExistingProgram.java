/*
 * Holds, for one parent MO in a PIU, the MO type name and a collection of ProgramInformation
 * objects for the programs found there. The collection given to the constructor is stored as is,
 * so the caller and this object share it, and removeProgram changes it in place.
 */
package se.elnolia.cello.upgradepackage.util.programhandler;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.moframework.ManagedObject;

/**
 * Class ExistingProgram:<br>
 * <br>
 * An instance of this class contains information about the existing programs under a parent MO in a PIU.<br>
 */
public class ExistingProgram {

    private ManagedObject myParentMo = null;

    private String myMoTypeName = null;

    // ProgramInformation objects.
    private Collection myProgramInformations = new LinkedList();

    public ExistingProgram(ManagedObject aParentMo, String aMoTypeName, Collection aProgramInformations) {

	myParentMo = aParentMo;
	myMoTypeName = aMoTypeName;
	myProgramInformations = aProgramInformations;
    }

    /**
     * Returns a collection with ProgramInformation objects.
     * 
     * @return Collection
     */
    public Collection getProgramInformations() {

	return myProgramInformations;
    }

    public ManagedObject getParentMo() {

	return myParentMo;
    }

    public String getMoTypeName() {

	return myMoTypeName;
    }

    /**
     * Matches by reference (==) against each ProgramInformation's program and removes every match;
     * if none match, nothing changes.
     */
    public void removeProgram(GenericProgramBase aProgram) {
	Iterator it = myProgramInformations.iterator();
	ProgramInformation pi = null;
	// Matches are gathered first and removed in a second pass, because removing from the
	// collection while iterating it with its own iterator would throw
	// ConcurrentModificationException.
	Collection programInformationsToRemove = new HashSet();
	while (it.hasNext()) {
	    pi = (ProgramInformation) it.next();
	    if (pi.getProgram() == aProgram) {
		programInformationsToRemove.add(pi);
	    }
	}
	it = programInformationsToRemove.iterator();
	while (it.hasNext()) {
	    myProgramInformations.remove(it.next());
	}
    }

    public String toString() {
	String theLineBreak = "\n\t";

	return "" + theLineBreak + "myProgramInformations: " + myProgramInformations + theLineBreak
		+ "myParentMo: " + myParentMo + theLineBreak + "myMoTypeName: " + myMoTypeName;
    }

}
