/*
 * Fixed set of shrink result-data codes, 30 to 34, built on ActionResultDataInfoValue.
 */
package se.elnolia.cello.upgradepackage.shrink;

import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataInfoValue;

public class ShrinkInfoValue extends ActionResultDataInfoValue {

	public static final ShrinkInfoValue MoreThanOneUP = new ShrinkInfoValue(30);
	public static final ShrinkInfoValue IllegalTypeOfUP = new ShrinkInfoValue(31);
	public static final ShrinkInfoValue OnlyAllowedOnCurrentUP = new ShrinkInfoValue(32);
	public static final ShrinkInfoValue ShrinkedFiles = new ShrinkInfoValue(33);
	public static final ShrinkInfoValue ShrinkLogFile = new ShrinkInfoValue(34);

	/**
	 * Private, so the five constants above are the only instances.
	 */
	private ShrinkInfoValue(int anEnum) {
		super(anEnum);
	}

	/**
	 * Overloads rather than overrides equals(Object), so it is chosen only when the argument's
	 * static type is ShrinkInfoValue; a null argument throws NullPointerException.
	 */
	public boolean equals(ShrinkInfoValue value) {
		return super.equals(value.getValue());
	}
}
