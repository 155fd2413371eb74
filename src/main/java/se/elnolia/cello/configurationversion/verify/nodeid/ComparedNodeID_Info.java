package se.elnolia.cello.configurationversion.verify.nodeid;

import se.elnolia.cello.configurationversion.verify.base.ComparedInformationInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
 * This class holds all the information about the common NodeID information.
 * This information is information that is present Application Configuration
 * file and contextual file.
 */
public class ComparedNodeID_Info extends MasterNodeID_Info implements ComparedInformationInterface {

	/**
	 * The value from the node
	 */
	public String valueCompared = "";

	/**
	 * Constructor
	 * 
	 * @param aTypeMaster
	 *            the type of the information ( MoInstance )
	 * @param aNameMaster
	 *            the name of the information
	 * @param aValueMaster
	 *            the value from the V_F file
	 * @param aValueCompared
	 *            the value from the node
	 */
	public ComparedNodeID_Info(final Enumer aTypeMaster, final Enumer aNameMaster, final String aValueMaster, final String aValueCompared) {
		// The same null-to-empty rule as the superclass is applied to the compared value.
		super(aTypeMaster, aNameMaster, aValueMaster);

		// A null compared value stays as the empty-string default, so getValueCompared never
		// returns null.
		if (aValueCompared != null) {
			valueCompared = aValueCompared;
		}
	}

	/**
	 * Get the value form the node
	 * 
	 * @return the value form the node
	 */
	public String getValueCompared() {
		return valueCompared;
	}

	/**
	 * @return a string describing the class
	 */
	public String toString() {
		// Adds the node value after the master fields.
		return new StringBuffer().append(super.toString()).append("\n\tvalueCompared: ").append(valueCompared).toString();
	}
}
