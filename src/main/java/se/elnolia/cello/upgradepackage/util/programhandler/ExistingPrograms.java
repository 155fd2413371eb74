package se.elnolia.cello.upgradepackage.util.programhandler;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInformationForConfiguredUpgradeablePIU;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Class ExistingPrograms:<br>
 * <br>
 * An instance of this class contains information about existing programs in PIUs.<br>
 * <br>
 * The objects of this class uses ExistingProgram objects, one for each PIU tag.<br>
 */
public class ExistingPrograms {

    // Keys: Tags. Values: ExistingProgram objects.
    private HashMap myTagAndExistingPrograms = new HashMap();
    private ProgramInformationForConfiguredUpgradeablePIU myProgramInformationForConfiguredUpgradeablePIU = null;

    public ExistingPrograms() {

    }

    /**
     * A second call with the same tag replaces the earlier ExistingProgram.
     */
    public void setTagAndExistingPrograms(int aTag, ExistingProgram anExistingProg) {

	myTagAndExistingPrograms.put(new Integer(aTag), anExistingProg);
    }

    public ProgramInformationForConfiguredUpgradeablePIU getProgramInformationForConfiguredUpgradeablePIU() {
	return myProgramInformationForConfiguredUpgradeablePIU;
    }

    public void setProgramInformationForConfiguredUpgradeablePIU(
	    ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU) {
	myProgramInformationForConfiguredUpgradeablePIU = aProgramInformationForConfiguredUpgradeablePIU;
    }

    /**
     * Returns a collection with the ProgramInformation objects of the PIU with the entered tag, or an empty collection if
     * there is none.
     * 
     * @param aTag
     *            int
     * @return Collection
     */
    public Collection getExistingProgramInformations(int aTag) {
	// The int tag is boxed to Integer because the map keys are Integer objects.
	ExistingProgram theEp = (ExistingProgram) myTagAndExistingPrograms.get(new Integer(aTag));
	if (theEp != null) {
	    return theEp.getProgramInformations();
	}
	// A fresh empty set is returned for an unknown tag, so callers never get null, but adding to
	// it has no effect on this object.
	return new HashSet();
    }

    /**
     * Returns the ExistingProgram object for the entered PIU tag/PIU ID.
     * 
     * @param aTagId
     *            Integer
     * @return ExistingProgram
     */
    public ExistingProgram getExistingProgram(Integer aTagId) {
	// Unlike getExistingProgramInformations, this returns null for an unknown tag.
	return (ExistingProgram) myTagAndExistingPrograms.get(aTagId);
    }

    /**
     * Returns the ProgramInformation objects of all the PIUs in a collection.<br>
     * 
     * @return Collection
     */
    public Collection getAllExistingPrograms() {
	// The result follows HashMap key order, so the order of tags is not defined.
	Iterator it = myTagAndExistingPrograms.keySet().iterator();
	Collection theAllExistingPrograms = new LinkedList();

	while (it.hasNext()) {
	    // The Integer key is unboxed to int to call the int overload. Each tag's collection is
	    // copied into a new list, so changing the result does not affect this object.
	    theAllExistingPrograms.addAll(getExistingProgramInformations((Integer) it.next()));

	}
	if (Trace.valid(getClass(),21)){
	    Trace.debug(getClass(),21 ,
		"getAllExistingPrograms()",
		"RETURNS - theAllExistingPrograms: "+theAllExistingPrograms);
	}
	return theAllExistingPrograms;
    }

    public Iterator getAllExistingProgramsIterator() {
	return getAllExistingPrograms().iterator();
    }

    public void removePresensOfPrograms(Collection aPrograms) {

	if (Trace.valid(getClass(),20)){
	    Trace.debug(getClass(),20 ,
		    "removePresensOfPrograms(Collection aPrograms)",
		    "aPrograms: "+aPrograms);
	}

	Iterator it = null;
	GenericProgramBase p = null;
	for (it = aPrograms.iterator(); it.hasNext();) {
	    p = (GenericProgramBase) it.next();
	    removeProgramIfExists(p);
	}
    }

    /**
     * The program is removed from the ExistingProgram of every tag, not just one. A program that
     * is not present anywhere changes nothing.
     */
    public void removeProgramIfExists(GenericProgramBase aProgram) {

	if (Trace.valid(getClass(),20)){
	    Trace.debug(getClass(),20 ,
		    "removeProgramIfExists(GenericProgramBase aProgram)",
		    "aProgram: "+aProgram);
	}
	Iterator it = null;
	Integer key = null;

	ExistingProgram ep = null;

	for (it = myTagAndExistingPrograms.keySet().iterator(); it.hasNext();) {
	    key = (Integer) it.next();
	    ep = (ExistingProgram) myTagAndExistingPrograms.get(key);
	    // Throws NullPointerException if a null ExistingProgram was stored for some tag.
	    ep.removeProgram(aProgram);
	}
    }

    public String toString() {
	String theLineBreak = "\n\t";

	return "" + theLineBreak + "myTagAndExistingPrograms: " + myTagAndExistingPrograms
		+ theLineBreak + "myProgramInformationForConfiguredUpgradeablePIU: "
		+ myProgramInformationForConfiguredUpgradeablePIU;
    }

}
