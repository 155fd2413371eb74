package se.elnolia.cello.su.froproxy.cv.interfaces;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Armament data for the node. The SR numbers and core MP slots are derived from the
 * CelloCvArmaInfo collection when the object is built.
 */
public class CV_ArmamentInformation {
	public int result = -1;

	public int mainSubrackNumber = -1;

	/**
	 * Holds CelloCvArmaInfo elements. A null collection makes both constructors throw when they
	 * iterate it.
	 */
	public Collection celloCvArmaInfo = null;

	// Variables which are up to be set by the constructor
	private HashSet mySrNumbers = new HashSet();

	private int myCoreMP_SlotA = -1;

	private int myCoreMP_SlotB = -1;

	/**
	 * Core MP slots are found by scanning the collection. Slots that are not found stay -1.
	 */
	public CV_ArmamentInformation(int aResult, int aMainSubrackNumber,
			Collection aCelloCvArmaInfo) {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(),20,"CV_ArmamentInformation(int aResult, int aMainSubrackNumber, Collection aCelloCvArmaInfo )",
					"aResult: " + aResult + "\n\taMainSubrackNumber: "
							+ aMainSubrackNumber + "\n\taCelloCvArmaInfo: "
							+ aCelloCvArmaInfo);

		result = aResult;
		mainSubrackNumber = aMainSubrackNumber;
		celloCvArmaInfo = aCelloCvArmaInfo;

		// Try to set the variables, depending on the content of celloCvArmaInfo
		setSrNumbers();
		setCoreMP_Info();

	}

	/**
	 * Used when the core MP slots are already known. The result is forced to 0, and
	 * mainSubrackNumber is taken from the given argument.
	 */
	public CV_ArmamentInformation(int aMainSubrackNumber,
			int aCoreMP_SlotA, int aCoreMP_SlotB,
			Collection aCelloCvArmaInfo) {
	    	
		result = 0;
		mainSubrackNumber = aMainSubrackNumber;

		myCoreMP_SlotA = aCoreMP_SlotA;
		myCoreMP_SlotB = aCoreMP_SlotB;
		celloCvArmaInfo = aCelloCvArmaInfo;

		// Try to set the variables, depending on the content of celloCvArmaInfo
		setSrNumbers();
	}

	public int getCoreMP_SlotA() {
		return myCoreMP_SlotA;
	}

	public int getCoreMP_SlotB() {
		return myCoreMP_SlotB;
	}

	public Collection getSrNumbers() {
		return mySrNumbers;
	}

	/**
	 * Returns the Collection which contains CelloCvArmaInfo objects which match
	 * the defined srNumber in aSrNumberObject.
	 * 
	 * Note that the size of the returned Collection can be different for
	 * different SRs.
	 * 
	 * @param aSrNumberObject a Integer containing an SR number.
	 * 
	 * @return a Collection containing CelloCvArmaInfo objects.
	 * 
	 * @see se.elnolia.cello.su.froproxy.cv.interfaces.CelloCvArmaInfo
	 */
	public Collection getCelloCvArmaInfo(Integer aSrNumberObject) {
		CelloCvArmaInfo currCelloCvArmaInfo = null;
		HashSet tempMatchingArmaInfo = new HashSet();
		Iterator iter = celloCvArmaInfo.iterator();

		while (iter.hasNext()) {
			currCelloCvArmaInfo = (CelloCvArmaInfo) iter.next();

			// Integer.equals compares values, so the boxed SR numbers match even when they are
			// different objects.
			if (currCelloCvArmaInfo.getSrNumberIntegerValue().equals(
					aSrNumberObject)) {
				tempMatchingArmaInfo.add(currCelloCvArmaInfo);
			}
		}
		return tempMatchingArmaInfo;
	}

	public boolean containsSrNumber(Integer aSrNumberObject) {
		return mySrNumbers.contains(aSrNumberObject);
	}

	public int getResult() {
		return result;
	}

	public int getMainSubrackNumber() {
		return mainSubrackNumber;
	}

	public Collection getCelloCvArmaInfo() {
		return celloCvArmaInfo;
	}

	public String toString() {
		return "\n\tresult: " + result + "\n\tmainSubrackNumber: "
				+ mainSubrackNumber + "\n\tCoreMP_SlotA: " + myCoreMP_SlotA
				+ "\n\tCoreMP_SlotB: " + myCoreMP_SlotB
				+ "\n\tcelloCvArmaInfo: " + celloCvArmaInfo;
	}

	// ---------------------------
	// PRIVATE METHODS
	// ---------------------------

	private void setSrNumbers() {
		CelloCvArmaInfo currCelloCvArmaInfo = null;
		Iterator iter = celloCvArmaInfo.iterator();

		while (iter.hasNext()) {
			currCelloCvArmaInfo = (CelloCvArmaInfo) iter.next();
			// The HashSet collapses duplicates, so two boards on SR 1 add one entry.
			mySrNumbers.add(currCelloCvArmaInfo.getSrNumberIntegerValue());
		}

		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(),20,"setSrNumbers()", "mySrNumbers: "
				+ mySrNumbers);
	}

	/**
	 * The first core MP found fills slot A and the second fills slot B. Any later ones are
	 * ignored. With a single core MP, slot B stays -1.
	 */
	private void setCoreMP_Info() {
		CelloCvArmaInfo currCelloCvArmaInfo = null;
		Iterator iter = celloCvArmaInfo.iterator();

		while (iter.hasNext()) {
			currCelloCvArmaInfo = (CelloCvArmaInfo) iter.next();
			if (currCelloCvArmaInfo.isCoreMP()) {
				if (myCoreMP_SlotA == -1) {
					myCoreMP_SlotA = currCelloCvArmaInfo.getSlotNumber();
				} else {
					myCoreMP_SlotB = currCelloCvArmaInfo.getSlotNumber();
					break;
				}
			}
		}

		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(),20,"setCoreMP_Info()", "myCoreMP_SlotA: "
				+ myCoreMP_SlotA + "\n\tmyCoreMP_SlotB: " + myCoreMP_SlotB);
	}
}
