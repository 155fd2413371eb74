/*
 * Fixed set of comparison outcomes returned by Differ.diff; the private constructor makes the five
 * constants below the only instances, so results can be compared by reference.
 */
package se.elnolia.cello.configurationversion.verify.base;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

public class DiffResult extends Enumer {

	private DiffResult(String aValue) {
		super(aValue);
	}

	public static final DiffResult NotPresentInCompared = new DiffResult(
																				"NotPresentInCompared");
	public static final DiffResult NotPresentInMaster = new DiffResult(
																				"NotPresentInMaster");
	public static final DiffResult NotMatching = new DiffResult("NotMatching");
	public static final DiffResult Matching = new DiffResult("Matching");
	/**
	 * Returned only by the String overload of Differ.diff, when both values are null or empty.
	 */
	public static final DiffResult Discard = new DiffResult("Discard");
}
