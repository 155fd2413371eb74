/*
 * Collects load module information from the repertoire, keyed by LDN; each LDN maps to a
 * LoadModuleInformationsContainer that holds one LoadModuleInformation per loader type.
 * addLoadModuleInformation creates the container, appends an entry for a new loader type, or
 * merges into the stored entry with the same LDN and loader type. When merging, heap and pool
 * sizes keep the larger value, restart counter limit and restart timer keep the smaller, and
 * program instances are combined. Empty strings count as not given, so a given value wins over an
 * empty one.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.repertoire;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstance;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstanceException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstances;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This class handles the load module information data from the repertoire.
 */
public class LoadModuleInformationData {
	/**
	 * A raw HashMap, so the order of LDNs from getLoadModuleLDNs,
	 * getLoadModuleInformationsContainers and toNiceString is not defined.
	 */
	private HashMap myLoadModuleInformationData = new HashMap(); // <LDN, LoadModuleInformationsContainer>

	/**
	 * When merging, the stored entry fetched from the container is changed in place and the
	 * argument is only read; a ProgramInstanceException from parsing program instances propagates.
	 */
	public void addLoadModuleInformation(LoadModuleInformation aLoadModuleInformation) throws ProgramInstanceException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "addLoadModuleInformation(LoadModuleInformation aLoadModuleInformation)", "aLoadModuleInformation");
		}
		LoadModuleInformationsContainer theLoadModuleInformationsContainer = 
			(LoadModuleInformationsContainer) myLoadModuleInformationData.get(aLoadModuleInformation.getLDN());
		
		if (theLoadModuleInformationsContainer == null) {
			// First LoadModuleInformation for this LDN
			myLoadModuleInformationData.put(aLoadModuleInformation.getLDN(), new LoadModuleInformationsContainer(aLoadModuleInformation));
		} else {
			// There are previously stored LoadModuleInformation for the LDN - search for LoadModuleInformation with the same loader type
			int theLoadModuleInformationIndex = theLoadModuleInformationsContainer.getLoadModuleInformationIndex(aLoadModuleInformation.getLoaderType());
			
			if (theLoadModuleInformationIndex == -1) {
				// Add the LoadModuleInformation for another loader type
				theLoadModuleInformationsContainer.addLoadModuleInformation(aLoadModuleInformation);
				myLoadModuleInformationData.put(aLoadModuleInformation.getLDN(), theLoadModuleInformationsContainer);
			} else {
				// Add to the already stored LoadModuleInformation
				LoadModuleInformation theStoredLoadModuleInformation = 
					theLoadModuleInformationsContainer.getLoadModuleInformation(theLoadModuleInformationIndex);
				
				// Strings are compared first, so the select methods run only on differing text;
				// they compare numerically, so stored "0512" against new "512" reaches
				// selectHeapSize and keeps "0512".
				if (!theStoredLoadModuleInformation.getHeapSize().equals(aLoadModuleInformation.getHeapSize())) {
					theStoredLoadModuleInformation.setHeapSize(
						selectHeapSize(theStoredLoadModuleInformation.getHeapSize(), aLoadModuleInformation.getHeapSize()));
				}
				if (!theStoredLoadModuleInformation.getPoolSize().equals(aLoadModuleInformation.getPoolSize())) {
					theStoredLoadModuleInformation.setPoolSize(
						selectPoolSize(theStoredLoadModuleInformation.getPoolSize(), aLoadModuleInformation.getPoolSize()));
				}
				// addProgramInstances returns the same object it was given, so this variable still
				// refers to the entry fetched from the container.
				theStoredLoadModuleInformation = 
					addProgramInstances(theStoredLoadModuleInformation, aLoadModuleInformation.getProgramInstances());
				
				theLoadModuleInformationsContainer.setLoadModuleInformation(theLoadModuleInformationIndex, theStoredLoadModuleInformation);
				myLoadModuleInformationData.put(aLoadModuleInformation.getLDN(), theLoadModuleInformationsContainer);
				
				// These steps run after the write-back above and change
				// theStoredLoadModuleInformation through its setters. For example, stored "5" and
				// new "" give "5" with flag true, so the entry keeps 5 and its without-limit flag
				// turns on. When both strings are equal, including both empty, nothing changes and
				// the flag is left alone.
				if (!theStoredLoadModuleInformation.getRestartCounterLimit().equals(aLoadModuleInformation.getRestartCounterLimit())) {
					theStoredLoadModuleInformation.setRestartCounterLimit(
						selectRestartCounterLimitValue(
							theStoredLoadModuleInformation.getRestartCounterLimit(),
							aLoadModuleInformation.getRestartCounterLimit()));
				}

				// The timer follows the same pattern: stored "" and new "30" give "30" with flag
				// true.
				if (!theStoredLoadModuleInformation.getRestartTimer().equals(aLoadModuleInformation.getRestartTimer())) {
					theStoredLoadModuleInformation.setRestartTimer(
						selectRestartTimerValue(
							theStoredLoadModuleInformation.getRestartTimer(),
							aLoadModuleInformation.getRestartTimer()));
				}
			}
		}
	}

	/**
	 * Adds the new program instances to the stored ones.
	 */
	private LoadModuleInformation addProgramInstances(LoadModuleInformation aStoredLoadModuleInformation, String aNewProgramInstances) throws ProgramInstanceException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(),
						 20,
						 "addProgramInstances (LoadModuleInformation aStoredLoadModuleInformation, String aNewProgramInstances)",
						 "aStoredLoadModuleInformation: " + aStoredLoadModuleInformation +
						 "\n\taNewProgramInstances: " + aNewProgramInstances); 
		}
		// Both strings are parsed by ProgramInstances, which can throw ProgramInstanceException;
		// the stored set is the base and each new instance is added to it in iteration order.
		ProgramInstances theStoredProgramInstances = new ProgramInstances(aStoredLoadModuleInformation.getProgramInstances());
		ProgramInstances theNewProgramInstances = null;
		
		theNewProgramInstances = new ProgramInstances(aNewProgramInstances);
		
		Iterator<ProgramInstance> theProgramInstances = theNewProgramInstances.getProgramInstances().iterator();
		
		while (theProgramInstances.hasNext()) {
			theStoredProgramInstances.add(theProgramInstances.next());
		}
		// Writes the combined set back into the passed object as a string, then returns that same
		// instance.
		aStoredLoadModuleInformation.setProgramInstances(theStoredProgramInstances.toStringPure());
		if (Trace.valid(getClass(), 21)) {
			Trace.debug(getClass(),
							 21,
							 "addProgramInstances (LoadModuleInformation aStoredLoadModuleInformation, String aNewProgramInstances)",
							 "aRETURN - theStoredProgramInstances: " + theStoredProgramInstances); 
		}
		return aStoredLoadModuleInformation;
	}

	/**
	 * Returns all LDNs that have stored load module information.
	 */
	public Iterator getLoadModuleLDNs() {
		// A live iterator over the map keys; adding a new LDN while iterating makes it throw
		// ConcurrentModificationException.
		return myLoadModuleInformationData.keySet().iterator();
	}

	public LoadModuleInformationsContainer getLoadModuleInformationsContainer(String aLDN) {
		// Returns null for an LDN that was never added.
		return (LoadModuleInformationsContainer) myLoadModuleInformationData.get(aLDN);
	}

	public Collection getLoadModuleInformationsContainers() {
		// A live view of the map values, backed by the map.
		return myLoadModuleInformationData.values();
	}

	/**
	 * Keeps the larger heap size, comparing the values as ints, and treats an empty string as not
	 * given. Stored "512" and new "1024" give "1024"; stored "" and new "256" give "256"; both
	 * empty give "". Non-numeric text throws NumberFormatException, and a null argument throws
	 * NullPointerException at length().
	 */
	public String selectHeapSize(String aStoredHeapSize, String aNewHeapSize) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "selectHeapSize(String aStoredHeapSize, String aNewHeapSize)", "aStoredHeapSize: " + aStoredHeapSize + "\n\taNewHeapSize: " + aNewHeapSize); 
		}
		String theSelectedHeapSize = null;
		
		if ((aStoredHeapSize.length() > 0) && (aNewHeapSize.length() > 0)) {
			Integer theStoredHeapSize = new Integer(aStoredHeapSize);
			Integer theNewHeapSize = new Integer(aNewHeapSize);
			
			// On numeric equality the stored text wins, keeping its original formatting.
			if (theStoredHeapSize.intValue() == theNewHeapSize.intValue()) {
				theSelectedHeapSize = aStoredHeapSize;
			} else 	if (theStoredHeapSize.intValue() < theNewHeapSize.intValue()) {
				theSelectedHeapSize = aNewHeapSize;
			} else {
				theSelectedHeapSize = aStoredHeapSize;
			}
		} else if (aStoredHeapSize.length() > 0) {
			theSelectedHeapSize = aStoredHeapSize;
		} else {
			theSelectedHeapSize = aNewHeapSize;
		}
		if (Trace.valid(getClass(), 21)) {
			Trace.debug(getClass(), 21, "selectHeapSize(String aStoredHeapSize, String aNewHeapSize)", "RETURNS - theSelectedHeapSize: " + theSelectedHeapSize); 
		}
		return theSelectedHeapSize;
	}

	/**
	 * Follows the same rule as selectHeapSize for pool size: the larger value wins and empty
	 * counts as not given, so stored "64" and new "32" keep "64".
	 */
	public String selectPoolSize(String aStoredPoolSize, String aNewPoolSize) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "selectPoolSize(String aStoredPoolSize, String aNewPoolSize)", 
						"aStoredPoolSize: " + aStoredPoolSize + "\n\taNewPoolSize: " + aNewPoolSize); 
		}
		String theSelectedPoolSize = null;
		
		if ((aStoredPoolSize.length() > 0) && (aNewPoolSize.length() > 0)) {
			Integer theStoredPoolSize = new Integer(aStoredPoolSize);
			Integer theNewPoolSize = new Integer(aNewPoolSize);
			
			if (theStoredPoolSize.intValue() == theNewPoolSize.intValue()) {
				theSelectedPoolSize = aStoredPoolSize;
			} else  if(theStoredPoolSize.intValue() < theNewPoolSize.intValue()) {
				theSelectedPoolSize = aNewPoolSize;
			} else {
				theSelectedPoolSize = aStoredPoolSize;
			}
		} else if (aStoredPoolSize.length() > 0) {
			theSelectedPoolSize = aStoredPoolSize;
		} else {
			theSelectedPoolSize = aNewPoolSize;
		}
		if (Trace.valid(getClass(), 21)) {
			Trace.debug(getClass(), 21, "selectPoolSize(String aStoredPoolSize, String aNewPoolSize)", "RETURNS - theSelectedPoolSize: " + theSelectedPoolSize); 
		}
		return theSelectedPoolSize;
	}

	/**
	 * Keeps the smaller restart counter limit, the opposite of the size rules, and wraps it with a
	 * flag that is false when both values were given and true when at least one was empty. Stored
	 * "10" and new "3" give ("3", false); stored "" and new "7" give ("7", true); both empty give
	 * ("", true).
	 */
	private RestartCounterLimitInformation selectRestartCounterLimitValue(String aStoredRestartCounterLimitValue, 
																						String aNewRestartCounterLimitValue) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						 "selectRestartCounterLimitValue(" +
						 "String aStoredRestartCounterLimitValue, " +
						 "String aNewRestartCounterLimitValue)", 
						 "aStoredRestartCounterLimitValue: " + aStoredRestartCounterLimitValue + "\n\taNewRestartCounterLimitValue: " + aNewRestartCounterLimitValue); 
		}
		String theSelectedRestartCounterLimitValue = null;
		RestartCounterLimitInformation theSelectedRestartCounterLimitInformation = null;

		if ((aStoredRestartCounterLimitValue.length() > 0) && (aNewRestartCounterLimitValue.length() > 0)) {
			Integer theStoredRestartCounterLimitIntValue = new Integer(aStoredRestartCounterLimitValue);
			Integer theNewRestartCounterLimitIntValue = new Integer(aNewRestartCounterLimitValue);
			
			if (theStoredRestartCounterLimitIntValue.intValue() == theNewRestartCounterLimitIntValue.intValue()) {
				theSelectedRestartCounterLimitValue = aStoredRestartCounterLimitValue;
			} else if (theStoredRestartCounterLimitIntValue.intValue() > theNewRestartCounterLimitIntValue.intValue()) {
				theSelectedRestartCounterLimitValue = aNewRestartCounterLimitValue;
			} else {
				theSelectedRestartCounterLimitValue = aStoredRestartCounterLimitValue;
			}
			theSelectedRestartCounterLimitInformation =
				new RestartCounterLimitInformation(theSelectedRestartCounterLimitValue, false);

		} else if (aStoredRestartCounterLimitValue.length() > 0) {
			// The true flag is what makes setRestartCounterLimit switch on the stored entry's
			// without-limit flag.
			theSelectedRestartCounterLimitValue = aStoredRestartCounterLimitValue;
			theSelectedRestartCounterLimitInformation =
				new RestartCounterLimitInformation(theSelectedRestartCounterLimitValue, true);
		} else {
			theSelectedRestartCounterLimitValue = aNewRestartCounterLimitValue;
			theSelectedRestartCounterLimitInformation =
				new RestartCounterLimitInformation(theSelectedRestartCounterLimitValue, true);
		}
		if (Trace.valid(getClass(), 21)) {
			Trace.debug(getClass(), 21,
						 "selectRestartCounterLimitValue(" +
						 "String aStoredRestartCounterLimitValue, " +
						 "String aNewRestartCounterLimitValue)",
						 "RETURNS - theSelectedRestartCounterLimitValue: " + theSelectedRestartCounterLimitValue); 
		}
		return theSelectedRestartCounterLimitInformation;
	}

	/**
	 * Selects the restart timer the same way selectRestartCounterLimitValue selects the limit: the
	 * smaller value wins with flag false when both are given, otherwise the non-empty value (or
	 * "") with flag true. For example, stored "60" and new "45" give ("45", false).
	 */
	public RestartTimerInformation selectRestartTimerValue(String aStoredRestartTimerValue, 
																	  String aNewRestartTimerValue) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						 "selectRestartTimerValue(" +
						 "String aStoredRestartTimerValue, " +
						 "String aNewRestartTimerValue)", 
						 "aStoredRestartTimerValue: " + aStoredRestartTimerValue + "\n\taNewRestartTimerValue: " + aNewRestartTimerValue); 
		}
		RestartTimerInformation theRestartTimerInformation = null;
		String theSelectedRestartTimerValue = null;

		if ((aStoredRestartTimerValue.length() > 0) && (aNewRestartTimerValue.length() > 0)) {
			Integer theStoredRestartTimerIntValue = new Integer(aStoredRestartTimerValue);
			Integer theNewRestartTimerIntValue = new Integer(aNewRestartTimerValue);
			
			if (theStoredRestartTimerIntValue.intValue() == theNewRestartTimerIntValue.intValue()) {
				theSelectedRestartTimerValue = aStoredRestartTimerValue;
			} else if (theStoredRestartTimerIntValue.intValue() > theNewRestartTimerIntValue.intValue()) {
				theSelectedRestartTimerValue = aNewRestartTimerValue;
			} else {
				theSelectedRestartTimerValue = aStoredRestartTimerValue;
			}
			theRestartTimerInformation = new RestartTimerInformation(theSelectedRestartTimerValue, false);
		} else if (aStoredRestartTimerValue.length() > 0) {
			theRestartTimerInformation = new RestartTimerInformation(aStoredRestartTimerValue, true);
		} else {
			theRestartTimerInformation = new RestartTimerInformation(aNewRestartTimerValue, true);
		}
		if (Trace.valid(getClass(), 21)) {
			Trace.debug(getClass(), 21,
						 "selectRestartTimerValue(" +
						 "String aStoredRestartTimerValue, " +
						 "String aNewRestartTimerValue)",
						 "RETURNS - theRestartTimerInformation: " + theRestartTimerInformation); 
		}
		return theRestartTimerInformation;
	}

	public String toString() {
		return
			"\n\tmyLoadModuleInformationData: " + myLoadModuleInformationData;
	}

	/**
	 * Builds one block per LDN, an LDN line followed by the container's own nested string, and
	 * returns "" when nothing was added.
	 */
	public String toNiceString() {
		String theString = "";
		Iterator theLDNs = null;
		String theExistingLDN = null;
		LoadModuleInformationsContainer theLoadModuleInformationsContainer = null;

		theLDNs = myLoadModuleInformationData.keySet().iterator();
		while(theLDNs.hasNext()) {
			theExistingLDN = (String) theLDNs.next();
			theLoadModuleInformationsContainer = (LoadModuleInformationsContainer) myLoadModuleInformationData.get(theExistingLDN);
			theString += "\n\t\tLDN: " + theExistingLDN + theLoadModuleInformationsContainer.toNiceString();
		}
		return theString;
	}
}
