package se.elnolia.cello.su.convert.base;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;

/**
 * The states in which the Converter can be called.
 * 
 */
public class ConverterState extends EnumInt {
	/** The Converter is called in the upgrade phase. */
	public static final ConverterState UPGRADE = new ConverterState(0);
	/** The Converter is called in the Preupgrade phase. */
	public static final ConverterState PREUPGRADE = new ConverterState(1);
	/** The Converter is called in the restore phase. */
	public static final ConverterState RESTORE = new ConverterState(2);

	/**
	 * Protected constructor.
	 * 
	 * @param aConverterState
	 *            the state as an int.
	 */
	protected ConverterState(int aConverterState) {
		// The numbers 0, 1 and 2 must stay unique, because equality goes by value.
		super(aConverterState);
	}

	/**
	 * Is this state the same as the given state.
	 * 
	 * @param anAttributeType
	 *            ConverterState object.
	 * @return boolean
	 */
	public boolean isEqualTo(ConverterState anAttributeType) {
		// Compares this value against the other state's int value, so states with the same number
		// count as equal; a null argument throws.
		return super.equals(anAttributeType.getValue());
	}
}
