package se.elnolia.cello.configurationversion.verify.nodeapplconf;

import se.elnolia.cello.configurationversion.verify.base.MasterInformationInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
 * This class holds all the information about the application configuration
 * ( attributes, properties).
 */
public class MasterApplConfInfo implements MasterInformationInterface {
	/**
	 * The type of the information ( attribute, property, ... )
	 */
	public Enumer typeMaster = null;

	/**
	 * the name of the information
	 */
	public String nameMaster = null;

	/**
	 * The value of the information
	 */
	public String valueMaster = null;

	/**
	 * Constructor
	 * 
	 * @param aTypeMaster
	 *            the type of the attribute ( Pair, Attribute...)
	 * @param aNameMaster
	 *            the name of a attribute
	 * @param aValueMaster
	 *            the value
	 */
	public MasterApplConfInfo(final Enumer aTypeMaster, final String aNameMaster, final String aValueMaster) {
		// Nothing is checked here; any argument, including null, is stored unchanged.
		typeMaster = aTypeMaster;
		nameMaster = aNameMaster;
		valueMaster = aValueMaster;
	}

	/**
	 * Get the name of the information
	 * 
	 * @return the name of the information
	 */
	public String getNameMaster() {
		// Returns the name as stored, which is the key the entry was found under.
		return nameMaster;
	}

	/**
	 * Get the type of the information
	 * 
	 * @return the type of the information
	 */
	public String getTypeMaster() {
		// Unlike toString, this dereferences typeMaster without a null check, so the type must be
		// set before calling it.
		return typeMaster.getValue();
	}

	/**
	 * Get the value from Master
	 * 
	 * @return the value from Master
	 */
	public String getValueMaster() {
		return valueMaster;
	}

	/**
	 * @return a string describing the class
	 */
	public String toString() {
		String type = null;

		// Guards against a null type so that debug tracing of a partly filled entry cannot throw.
		if (typeMaster != null) {
			type = typeMaster.getValue();
		}

		return new StringBuffer().append("\n\ttypeMaster: ").append(type).append("\n\tnameMaster: ").append(nameMaster).append("\n\tvalueMaster: ").append(valueMaster)
				.toString();
	}
}
