/*
 * Gathers the results of the consistency checks for one program: program instances, heap size,
 * pool size, loader data, loader names allowed for the program parent, restart counter limit and
 * restart timer. The constructors take each check's findings and split the loader data findings
 * into mandatory and device loader lists by their runtime type. isConsistent and the per-kind
 * checks then read those fields. A collection counts as consistent when empty. isConsistent treats
 * any program instances record as a fault, while isProgramInstancesConsistent also looks at the
 * record's flag.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.sudom.verify.LoaderDataInconsistencyInformation;
import se.elnolia.cello.sudom.verify.MandatoryLoaderDataInconsistencyInformation;

public class ProgramConsistencyInformation {
	/**
	 * Null means no program instances finding; isConsistent returns false whenever this is set,
	 * even if the record's own flag says consistent.
	 */
	private ProgramInstancesInconsistencyInformation myProgramInstancesInconsistencyInformation = null;
	/**
	 * These two are kept as given by the constructor. isConsistent, isHeapSizeConsistent and
	 * isPoolSizeConsistent call isEmpty on them, so callers must pass non-null collections.
	 */
	private Collection myHeapSizeInconsistencyInformations = null;
	private Collection myPoolSizeInconsistencyInformations = null;
	/**
	 * The constructors fill these two from the loader data findings; they start as empty lists so
	 * the split loop can add to them.
	 */
	private Collection myMandatoryLoaderDataInconsistencyInformations = new LinkedList();
	private Collection myDeviceLoaderInformationInconsistencyInformations = new LinkedList();
	private Collection myLoaderNameNotAllowedForProgramParentInformations = new LinkedList();
	/**
	 * The five-argument constructor leaves these two empty lists in place, so restart checks then
	 * count as consistent; the seven-argument one replaces them with the caller's collections.
	 */
	private Collection myRestartCounterLimitInconsistencyInformations = new LinkedList();
	private Collection myRestartTimerInconsistencyInformations = new LinkedList();

	/**
	 * Form without restart findings. loaderDataConsistencyInformations must be non-null and hold
	 * only LoaderDataInconsistencyInformation objects, or the cast in the loop throws
	 * ClassCastException.
	 */
	public ProgramConsistencyInformation(ProgramInstancesInconsistencyInformation programInstancesConsistencyInformation,
			Collection heapSizeConsistencyInformations,
			Collection poolSizeConsistencyInformations,
			Collection loaderDataConsistencyInformations,
			Collection loaderNameNotAllowedInformations) {
		myProgramInstancesInconsistencyInformation = programInstancesConsistencyInformation;
		myHeapSizeInconsistencyInformations = heapSizeConsistencyInformations;
		myPoolSizeInconsistencyInformations = poolSizeConsistencyInformations;
		myLoaderNameNotAllowedForProgramParentInformations = loaderNameNotAllowedInformations;
		
		MandatoryLoaderDataInconsistencyInformation mandatoryLoaderDataConsistencyInformation = null;
		
		// Sorts each loader data finding by type: a MandatoryLoaderDataInconsistencyInformation
		// goes to the mandatory list, any other to the device loader list. So of three findings
		// with one mandatory, the lists get one and two.
		for (Iterator i = loaderDataConsistencyInformations.iterator(); i.hasNext();) {
			LoaderDataInconsistencyInformation loaderDataInconsistency = (LoaderDataInconsistencyInformation) i.next();			
			if (loaderDataInconsistency instanceof MandatoryLoaderDataInconsistencyInformation){
				mandatoryLoaderDataConsistencyInformation = (MandatoryLoaderDataInconsistencyInformation) loaderDataInconsistency;
				myMandatoryLoaderDataInconsistencyInformations.add(mandatoryLoaderDataConsistencyInformation);
			} else {
				myDeviceLoaderInformationInconsistencyInformations.add(loaderDataInconsistency);
			}
		}
	}
	
	/**
	 * Same as the five-argument form, plus restart counter limit and restart timer findings,
	 * stored by reference after the loader split.
	 */
	public ProgramConsistencyInformation(ProgramInstancesInconsistencyInformation programInstancesConsistencyInformation,
			Collection heapSizeConsistencyInformations,
			Collection poolSizeConsistencyInformations,
			Collection loaderDataConsistencyInformations,
			Collection loaderNameNotAllowedInformations,
			Collection restartCounterLimitConsistencyInformations,
			Collection restartTimerInconsistencyInformations) {
		myProgramInstancesInconsistencyInformation = programInstancesConsistencyInformation;
		myHeapSizeInconsistencyInformations = heapSizeConsistencyInformations;
		myPoolSizeInconsistencyInformations = poolSizeConsistencyInformations;
		myLoaderNameNotAllowedForProgramParentInformations = loaderNameNotAllowedInformations;
		
		MandatoryLoaderDataInconsistencyInformation mandatoryLoaderDataConsistencyInformation = null;
		
		for (Iterator i = loaderDataConsistencyInformations.iterator(); i.hasNext();) {
			LoaderDataInconsistencyInformation loaderDataInconsistency = (LoaderDataInconsistencyInformation) i.next();			
			if (loaderDataInconsistency instanceof MandatoryLoaderDataInconsistencyInformation){
				mandatoryLoaderDataConsistencyInformation = (MandatoryLoaderDataInconsistencyInformation) loaderDataInconsistency;
				myMandatoryLoaderDataInconsistencyInformations.add(mandatoryLoaderDataConsistencyInformation);
			} else {
				myDeviceLoaderInformationInconsistencyInformations.add(loaderDataInconsistency);
			}
		}
		
		myRestartCounterLimitInconsistencyInformations = restartCounterLimitConsistencyInformations;
		myRestartTimerInconsistencyInformations = restartTimerInconsistencyInformations;
	}

	/**
	 * Consistent only when no program instances record was given and all seven collections are
	 * empty; a single heap size finding makes it false.
	 */
	public boolean isConsistent() {
		if (myProgramInstancesInconsistencyInformation == null
			&& myHeapSizeInconsistencyInformations.isEmpty() 
			&& myPoolSizeInconsistencyInformations.isEmpty()
			&& myMandatoryLoaderDataInconsistencyInformations.isEmpty()
			&& myDeviceLoaderInformationInconsistencyInformations.isEmpty()
			&& myLoaderNameNotAllowedForProgramParentInformations.isEmpty()
			&& myRestartCounterLimitInconsistencyInformations.isEmpty()
			&& myRestartTimerInconsistencyInformations.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	public ProgramInstancesInconsistencyInformation getProgramInstancesInconsistencyInformation() {
		return myProgramInstancesInconsistencyInformation;
	}

	public Collection getHeapSizeInconsistencyInformations() {
		return myHeapSizeInconsistencyInformations;
	}
	
	public Collection getPoolSizeInconsistencyInformations() {
		return myPoolSizeInconsistencyInformations;
	}
	
	public boolean isMandatoryLoaderDataConsistent() {
		if (myMandatoryLoaderDataInconsistencyInformations.isEmpty()) {
			return true;
		}
		return false;
	}
	
	public boolean isDeviceLoaderInformationDataConsistent() {
		if (myDeviceLoaderInformationInconsistencyInformations.isEmpty()) {
			return true;
		}
		return false;
	}
	
	public boolean isPoolSizeConsistent() {
		if (myPoolSizeInconsistencyInformations.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isRestartCounterLimitConsistent() {
		if (myRestartCounterLimitInconsistencyInformations.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isRestartTimerConsistent() {
		if (myRestartTimerInconsistencyInformations.isEmpty()) {
			return true;
		}
		return false;
	}
	
	public boolean isHeapSizeConsistent() {
		if (myHeapSizeInconsistencyInformations.isEmpty()){
			return true;
		} else {
			return false;
		}
	}
	
	public Collection getRestartCounterLimitInconsistencyInformations() {
		return myRestartCounterLimitInconsistencyInformations;
	}
	
	public Collection getRestartTimerInconsistencyInformations() {
		return myRestartTimerInconsistencyInformations;
	}
	
	/**
	 * Unlike isConsistent, a present record counts as consistent unless its
	 * isProgramInstancesConsistent field is false; a null record counts as consistent.
	 */
	public boolean isProgramInstancesConsistent() {
		if (myProgramInstancesInconsistencyInformation != null) {
			if (myProgramInstancesInconsistencyInformation.isProgramInstancesConsistent == false) {
				return false;
			}
		}
		return true;
	}

	public Collection getMandatoryLoaderDataInconsistencyInformations() {
		return myMandatoryLoaderDataInconsistencyInformations;
	}

	/**
	 * Replaces the list built by the constructor, so findings sorted there are dropped. Later
	 * isConsistent checks use the new collection, which must be non-null.
	 */
	public void setMandatoryLoaderDataInconsistencyInformations(
			Collection mandatoryLoaderDataInconsistencyInformations) {
		myMandatoryLoaderDataInconsistencyInformations = mandatoryLoaderDataInconsistencyInformations;
	}
	
	public Collection getLoaderNameNotAllowedForProgramParentInformations() {
		return myLoaderNameNotAllowedForProgramParentInformations;
	}
	
	public boolean isLoaderNamesAllowedForProgramParents() {
		if (myLoaderNameNotAllowedForProgramParentInformations.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Lists the program instances record and the heap size, pool size, mandatory, device loader
	 * and loader name collections; the restart collections are not printed.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("\n\tmyProgramInstancesConsistencyInformation: ");
		sb.append(myProgramInstancesInconsistencyInformation);

		sb.append("\n\tmyHeapSizeConsistencyInformations: ");
		sb.append(myHeapSizeInconsistencyInformations);

		sb.append("\n\tmyPoolSizeConsistencyInformations");
		sb.append(myPoolSizeInconsistencyInformations);

		sb.append("\n\tmyMandatoryLoaderDataInconsistencyInformations: ");
		sb.append(myMandatoryLoaderDataInconsistencyInformations);
		
		sb.append("\n\tmyDeviceLoaderInformationInconsistencyInformations: ");
		sb.append(myDeviceLoaderInformationInconsistencyInformations);
		
		sb.append("\n\tmyLoaderNameNotAllowedForProgramParentInformations: ");
		sb.append(myLoaderNameNotAllowedForProgramParentInformations);

		return sb.toString();
	}

	public Collection getDeviceLoaderInformationInconsistencyInformations() {
		return myDeviceLoaderInformationInconsistencyInformations;
	}

	/**
	 * Replaces the device loader list filled by the constructor, with the same effect as
	 * setMandatoryLoaderDataInconsistencyInformations has on its own list.
	 */
	public void setDeviceLoaderInformationInconsistencyInformations(
			Collection deviceLoaderInformationInconsistencyInformations) {
		myDeviceLoaderInformationInconsistencyInformations = deviceLoaderInformationInconsistencyInformations;
	}

}
