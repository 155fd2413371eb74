/*
 * Accumulates consistency findings across many programs into eight lists, one per kind of check.
 * The kinds are program instances, heap size, pool size, mandatory loader data, device loader
 * data, loader names not allowed for the program parent, restart counter limit and restart timer.
 * Callers append findings through the add methods as each program is checked. They then query
 * isConsistent or one of the per-kind checks, each true only when its list is empty. Getters hand
 * out the live lists, so changes made through them show up in later checks.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.LinkedList;

public class ProgramInconsistencyInformations {
	/**
	 * Each list starts empty, so a fresh instance is consistent; LinkedList keeps findings in the
	 * order they were added and keeps duplicates.
	 */
	private Collection myProgramInstancesInconsistencyInformations = new LinkedList();
	private Collection myHeapSizeInconsistencyInformations = new LinkedList();
	private Collection myPoolSizeInconsistencyInformations = new LinkedList();
	private Collection myMandatoryLoaderDataInconsistencyInformations = new LinkedList();
	private Collection myDeviceLoaderInformationDataInconsistencyInformations = new LinkedList();
	private Collection myLoaderNameNotAllowedForProgramParentInformations = new LinkedList();
	private Collection myRestartCounterLimitInconsistencyInformations = new LinkedList();
	private Collection myRestartTimerInconsistencyInformations = new LinkedList();

	/**
	 * Returns the live list, not a copy; adding to it affects isConsistent.
	 */
	public Collection getMandatoryLoaderDataInconsistencyInformations() {
		return myMandatoryLoaderDataInconsistencyInformations;
	}

	/**
	 * Swaps in the caller's collection itself. Later
	 * addMandatoryLoaderDataInconsistencyInformations calls add into that collection, so it must
	 * be non-null and modifiable.
	 */
	public void setMandatoryLoaderDataInconsistencyInformations(
			Collection mandatoryLoaderDataInconsistencyInformations) {
		myMandatoryLoaderDataInconsistencyInformations = mandatoryLoaderDataInconsistencyInformations;
	}

	public Collection getDeviceLoaderInformationDataInconsistencyInformations() {
		return myDeviceLoaderInformationDataInconsistencyInformations;
	}

	/**
	 * Same replacement for the device loader list; findings added earlier are no longer held by
	 * this object.
	 */
	public void setDeviceLoaderInformationDataInconsistencyInformations(
			Collection deviceLoaderInformationDataInconsistencyInformations) {
		myDeviceLoaderInformationDataInconsistencyInformations = deviceLoaderInformationDataInconsistencyInformations;
	}

	/**
	 * Adds one record; a null argument is stored as an element and still makes the program
	 * instances check fail.
	 */
	public void addProgramInstancesInconsistencyInformation(
			ProgramInstancesInconsistencyInformation programInstancesInconsistencyInformation) {
		myProgramInstancesInconsistencyInformations.add(programInstancesInconsistencyInformation);
	}
	
	/**
	 * Overload taking a whole collection, copied in with addAll; an empty collection changes
	 * nothing.
	 */
	public void addProgramInstancesInconsistencyInformation(
			Collection programInstancesInconsistencyInformation) {
		myProgramInstancesInconsistencyInformations.addAll(programInstancesInconsistencyInformation);
	}
	
	/**
	 * Each collection-taking add copies the elements with addAll, so two calls with two heap size
	 * findings each leave four entries; the argument must be non-null.
	 */
	public void addHeapSizeInconsistencyInformations(
			Collection heapSizeInconsistencyInformations) {
		myHeapSizeInconsistencyInformations.addAll(heapSizeInconsistencyInformations);
	}
	
	public void addPoolSizeInconsistencyInformations(
			Collection poolSizeInconsistencyInformations) {
		myPoolSizeInconsistencyInformations.addAll(poolSizeInconsistencyInformations);
	}
	
	public void addRestartCounterLimitInconsistencyInformations(
			Collection restartCounterLimitInconsistencyInformations) {
		myRestartCounterLimitInconsistencyInformations.addAll(restartCounterLimitInconsistencyInformations);
	}
	
	public void addRestartTimerInconsistencyInformations(
			Collection restartTimerInconsistencyInformations) {
		myRestartTimerInconsistencyInformations.addAll(restartTimerInconsistencyInformations);
	}
	
	public void addMandatoryLoaderDataInconsistencyInformations(
			Collection mandatoryLoaderDataInconsistencyInformations) {
		myMandatoryLoaderDataInconsistencyInformations.addAll(mandatoryLoaderDataInconsistencyInformations);
	}
	
	public void addDeviceLoaderInformationDataInconsistencyInformations(
			Collection deviceLoaderInformationDataInconsistencyInformations) {
		myDeviceLoaderInformationDataInconsistencyInformations.addAll(deviceLoaderInformationDataInconsistencyInformations);
	}
	
	public void addLoaderNameNotAllowedForProgramParentInformations(
			Collection loaderNameNotAllowedForProgramParentInformations) {
		myLoaderNameNotAllowedForProgramParentInformations.addAll(loaderNameNotAllowedForProgramParentInformations);
	}
	
	/**
	 * The getters below return the same live lists the add methods fill.
	 */
	public Collection getProgramInstancesInconsistencyInformations() {
		return myProgramInstancesInconsistencyInformations;
	}

	public Collection getHeapSizeInconsistencyInformations() {
		return myHeapSizeInconsistencyInformations;
	}
	
	public Collection getPoolSizeInconsistencyInformations() {
		return myPoolSizeInconsistencyInformations;
	}
	
	public Collection getRestartCounterLimitInconsistencyInformations() {
		return myRestartCounterLimitInconsistencyInformations;
	}
	
	public Collection getRestartTimerInconsistencyInformations() {
		return myRestartTimerInconsistencyInformations;
	}
	
	public Collection getLoaderNameNotAllowedForProgramParentInformations() {
		return myLoaderNameNotAllowedForProgramParentInformations;
	}

	/**
	 * True only when all eight lists are empty; one entry in any list, for example a single
	 * restart timer finding, makes it false.
	 */
	public boolean isConsistent() {
		if (myProgramInstancesInconsistencyInformations.isEmpty()
			&& myHeapSizeInconsistencyInformations.isEmpty()
			&& myPoolSizeInconsistencyInformations.isEmpty()
			&& myMandatoryLoaderDataInconsistencyInformations.isEmpty()
			&& myDeviceLoaderInformationDataInconsistencyInformations.isEmpty()
			&& myLoaderNameNotAllowedForProgramParentInformations.isEmpty()
			&& myRestartCounterLimitInconsistencyInformations.isEmpty()
			&& myRestartTimerInconsistencyInformations.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Any stored program instances record counts as a fault here, whatever its contents.
	 */
	public boolean isProgramInstancesConsistent() {
		if (myProgramInstancesInconsistencyInformations.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isHeapSizeConsistent() {
		if (myHeapSizeInconsistencyInformations.isEmpty()) {
			return true;
		} else {
			return false;
		}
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
		} else {
			return false;
		}
	}
	
	/**
	 * Reads whatever collection is current, including one set through the setter.
	 */
	public boolean isMandatoryLoaderDataConsistent() {
		if (myMandatoryLoaderDataInconsistencyInformations.isEmpty()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Reflects the device loader list, which also changes when
	 * setDeviceLoaderInformationDataInconsistencyInformations swaps it.
	 */
	public boolean isDeviceLoaderInformationDataConsistent() {
		if (myDeviceLoaderInformationDataInconsistencyInformations.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isLoaderNamesAllowedForProgramParents() {
		if (myLoaderNameNotAllowedForProgramParentInformations.isEmpty()) {
			return true;
		} else {
			return false;
		}
		
	}

	/**
	 * Prints all eight lists in a fixed order, each through its own toString, one tab-indented
	 * line per kind.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("\n\tmyProgramInstancesConsistencyInformations: ");
		sb.append(myProgramInstancesInconsistencyInformations);

		sb.append("\n\tmyHeapSizeConsistencyInformations: ");
		sb.append(myHeapSizeInconsistencyInformations);
		
		sb.append("\n\tmyPoolSizeConsistencyInformations: ");
		sb.append(myPoolSizeInconsistencyInformations);
		
		sb.append("\n\tmyMandatoryLoaderDataConsistencyInformations: ");
		sb.append(myMandatoryLoaderDataInconsistencyInformations);
		
		sb.append("\n\tmyDeviceLoaderInformationDataConsistencyInformations: ");
		sb.append(myDeviceLoaderInformationDataInconsistencyInformations);	
		
		sb.append("\n\tmyLoaderNameNotAllowedForProgramParentInformations: ");
		sb.append(myLoaderNameNotAllowedForProgramParentInformations);
		
		sb.append("\n\tmyRestartCounterLimitInconsistencyInformations: ");
		sb.append(myRestartCounterLimitInconsistencyInformations);
		
		sb.append("\n\tmyRestartTimerInconsistencyInformations: ");
		sb.append(myRestartTimerInconsistencyInformations);
		
		return sb.toString();
	}
}
