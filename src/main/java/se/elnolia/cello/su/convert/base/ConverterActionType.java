package se.elnolia.cello.su.convert.base;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
 * The types of convert actions.
 */
public class ConverterActionType extends Enumer {

	/** An action to add am attribute to an MO. */
	public static final ConverterActionType ADD_ATTRIBUTE = new ConverterActionType("AddAttribute");
	/** An action to delete an attribute in an MO. */
	public static final ConverterActionType DELETE_ATTRIBUTE = new ConverterActionType("DeleteAttribute");
	/** An action to set the value of an attribute in an MO. */
	public static final ConverterActionType SET_ATTRIBUTE = new ConverterActionType("SetAttribute");
	/** An action to add a new MO. */
	public static final ConverterActionType ADD_MO = new ConverterActionType("AddMo");
	/** An action to delete an MO. */
	public static final ConverterActionType DELETE_MO = new ConverterActionType("DeleteMo");
	/** An action to replace a MO LDN with a new LDN. */
	public static final ConverterActionType REPLACE_LDN = new ConverterActionType("ReplaceLdn");

	/**
	 * Constructors are always private.
	 * 
	 * @param aConverterActionType
	 *            the type of this action as a string.
	 */
	private ConverterActionType(String aConverterActionType) {
		// The fixed instances above are the only ones, because the constructor is private.
		super(aConverterActionType);
	}

	/**
	 * Is this action type the same as the given action type.
	 * 
	 * @param anAttributeType
	 *            ConverterActionType object.
	 * @return boolean
	 */
	public boolean isEqualTo(ConverterActionType anAttributeType) {
		// Compares this value against the other action's string value, so two types with the same
		// name count as equal; a null argument throws.
		return super.equals(anAttributeType.getValue());
	}
}
