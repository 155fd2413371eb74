package se.elnolia.cello.upgradepackage.verify.ssw;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleProgramInterface;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleRefInformation;

/**
 * CoreMp and the LMs that are signed for this SW.
 * 
 *
 */
public class SignedProgramInformationsForPIU {
	
	/**
	 * Contains selected SW to be set on CoreMP indicated by APN and SMN.
	 */
	private HashMap mySignedPrograms = new HashMap();

	
	/* **************************************************************************
	 * PUBLIC CONSTRUCTORS
	 ***************************************************************************/
	
	/**
	 * Dfault constructor.
	 */
	public SignedProgramInformationsForPIU() {
		super();
	}
	
	
	/* **************************************************************************
	 * PUBLIC METHODS
	 ***************************************************************************/
	
	
	/**
	 * Adds the program unless one with the same product number and revision is already present.
	 * 
	 * @param aLoadModuleRefInformation
	 * @return true if the program was added
	 */
	public boolean addProgram(final LoadModuleRefInformation aLoadModuleRefInformation) {
		
		// The key is the ProductNumberAndRevision object, not a string. Entries added here never
		// clash with the string keys used by addPrograms and addAllPrograms.
		if (mySignedPrograms.containsKey(aLoadModuleRefInformation.getProductNumberAndRevision()) == false) {
			mySignedPrograms.put(aLoadModuleRefInformation.getProductNumberAndRevision(), aLoadModuleRefInformation);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Method to add several programs.
	 * 
	 * @param someLoadModuleProgramInterfaces
	 */
	public void addPrograms(final Collection someLoadModuleProgramInterfaces) {
		LoadModuleProgramInterface theLoadModuleProgramInterface = null;
		Iterator i = someLoadModuleProgramInterfaces.iterator();
		String theKey = null;
		while (i.hasNext()) {
			theLoadModuleProgramInterface = (LoadModuleProgramInterface)i.next();
			// The key is the product number and revision joined with no separator, for example
			// "A1" + "R2" gives "A1R2". Different pairs can therefore collide, such as "A" +
			// "1R2".
			theKey = new StringBuffer().append(theLoadModuleProgramInterface.getProductNumber()).append(theLoadModuleProgramInterface.getRevision()).toString();
			// The first program added for a key wins, and later duplicates are ignored silently.
			if (mySignedPrograms.containsKey(theKey) == false) {
				mySignedPrograms.put(theKey, theLoadModuleProgramInterface);
			}
		}
	}
	
	/**
	 * Returns a collection over  LoadModuleProgramInterface instances
	 * 
	 * @return a collection over LoadModuleProgramInterface instances
	 */
	public Collection getSignedProgramInformationsForPIU() {
		// A copy is returned, so callers can change it without touching the stored map. The
		// HashMap gives no fixed order.
		return new LinkedList(mySignedPrograms.values());
	}
	
	/**
	 * Override method for test and log purpose.
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new StringBuffer().append("\n\tmySignedPrograms: ").append(mySignedPrograms).toString();
	}
	
	/**
	 * Add all Programs
	 * 
	 * @param someLoadModuleProgramInterfaces
	 * @return all Programs
	 */
	public Collection addAllPrograms(final Collection someLoadModuleProgramInterfaces) {
		LoadModuleProgramInterface theLoadModuleProgramInterface = null;
		Iterator i = someLoadModuleProgramInterfaces.iterator();
		String theKey = null;
		while (i.hasNext()) {
			theLoadModuleProgramInterface = (LoadModuleProgramInterface)i.next();
			// This key uses "_" between the parts, for example "A1_R2". The same LM added through
			// addPrograms gets a different key, and so both entries are kept.
			theKey = new StringBuffer().append(theLoadModuleProgramInterface.getProductNumber()).append("_").append(theLoadModuleProgramInterface.getRevision()).toString();
			if (mySignedPrograms.containsKey(theKey) == false) {
				mySignedPrograms.put(theKey, theLoadModuleProgramInterface);
			}
		}
		// The live values view of the map is returned, not a copy. Later additions show up in it,
		// and removing from it removes stored programs.
		return mySignedPrograms.values();
	}

}
