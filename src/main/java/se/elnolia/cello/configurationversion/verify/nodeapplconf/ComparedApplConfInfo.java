package se.elnolia.cello.configurationversion.verify.nodeapplconf;

import se.elnolia.cello.configurationversion.verify.base.ComparedInformationInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
 * This class holds the information about an application configuration item
 * together with the value it was compared to.
 */
public class ComparedApplConfInfo extends MasterApplConfInfo implements ComparedInformationInterface {
	/**
	 * The value that should be compared to the value on the node.
	 */
	public String valueCompared = null;

	/**
	 * Constructor
	 * 
	 * @param aTypeMaster
	 *            the type of the attribute ( Pair, Attribute...)
	 * @param aNameMaster
	 *            the name of a attribute
	 * @param aValueMaster
	 *            the value from Master
	 * @param aValueCompared
	 *            the value from the node
	 */
	public ComparedApplConfInfo(final Enumer aTypeMaster, final String aNameMaster, final String aValueMaster, final String aValueCompared) {
		// Fields are public, so these values can also be changed after construction.
		super(aTypeMaster, aNameMaster, aValueMaster);
		// Stored as given, so null stays null and prints as "null" in toString.
		valueCompared = aValueCompared;
	}

	/**
	 * Get the value from the compared
	 * 
	 * @return the value from the compared
	 */
	public String getValueCompared() {
		// May return null, because the constructor keeps a null argument unchanged.
		return valueCompared;
	}

	/**
	 * @return a string describing the class
	 */
	public String toString() {
		// Appends the compared value after the master fields, so one entry shows both sides of the
		// comparison.
		return new StringBuffer().append(super.toString()).append("\n\tvalueCompared: ").append(valueCompared).toString();
	}
}
