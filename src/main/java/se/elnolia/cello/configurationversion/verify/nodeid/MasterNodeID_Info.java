package se.elnolia.cello.configurationversion.verify.nodeid;

import se.elnolia.cello.configurationversion.verify.base.MasterInformationInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
 * This class holds all the information about the common NodeID information.
 * This information is information that is present Application Configuration
 * file and contextual file.
 */
public class MasterNodeID_Info implements MasterInformationInterface {
	/**
	 * The type of the information ( MoInstance )
	 */
	public Enumer typeMaster = null;

	/**
	 * The name of the information
	 */
	public Enumer nameMaster = null;

	/**
	 * The value of the information
	 */
	public String valueMaster = "";

	/**
	 * The Master NodeID Information
	 * 
	 * @param aTypeMaster
	 *            the type of the information ( MoInstance )
	 * @param aNameMaster
	 *            the name of the information
	 * @param aValueMaster
	 *            the value
	 */
	public MasterNodeID_Info(final Enumer aTypeMaster, final Enumer aNameMaster, final String aValueMaster) {
		// Unlike the value, a null type or name is stored as null. The getters below would then
		// throw, while toString guards against it.
		typeMaster = aTypeMaster;
		nameMaster = aNameMaster;

		// A null value keeps the "" default, so getValueMaster never returns null.
		if (aValueMaster != null) {
			valueMaster = aValueMaster;
		}
	}

	/**
	 * Get the name of the information
	 * 
	 * @return the name of the information
	 */
	public String getNameMaster() {
		// The name is an Enumer here, so its String value is returned; this requires nameMaster to
		// be non-null.
		return nameMaster.getValue();
	}

	/**
	 * Get the type of the information
	 * 
	 * @return the type of the information
	 */
	public String getTypeMaster() {
		// Requires typeMaster to be non-null.
		return typeMaster.getValue();
	}

	/**
	 * Get the value
	 * 
	 * @return the value
	 */
	public String getValueMaster() {
		return valueMaster;
	}

	/**
	 * @return a string describing the class
	 */
	public String toString() {
		String type = null;
		String name = null;

		// Null checks let toString run for entries whose getters would throw.
		if (typeMaster != null) {
			type = typeMaster.getValue();
		}

		if (nameMaster != null) {
			name = nameMaster.getValue();
		}

		return new StringBuffer().append("\n\ttype: ").append(type).append("\n\tname: ").append(name).append("\n\tvalueMaster: ").append(valueMaster).toString();
	}
}
