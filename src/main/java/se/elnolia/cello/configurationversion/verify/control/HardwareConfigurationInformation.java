/*
 * Pairs two hardware-configuration diff results, one per comparison direction as the field names
 * state, and prints both on tab-indented lines for tracing.
 */
package se.elnolia.cello.configurationversion.verify.control;

import se.elnolia.cello.configurationversion.verify.hwconfiguration.HW_ConfigurationDiffInformation;

/**
 * Hard ware configuration information
 */
public class HardwareConfigurationInformation {

	/**
	 * Both parameters have the same type, so swapping the arguments compiles but silently stores
	 * each result under the other field's name.
	 */
	public HardwareConfigurationInformation(HW_ConfigurationDiffInformation aCV_NodeHW_ConfigurationDiffInformation,
		HW_ConfigurationDiffInformation aNodeCV_HW_ConfigurationDiffInformation) {
		cvNodeHW_ConfigurationDiffInformation = aCV_NodeHW_ConfigurationDiffInformation;
		nodeCV_HW_ConfigurationDiffInformation = aNodeCV_HW_ConfigurationDiffInformation;
	}

	public String toString() {
		return (new StringBuffer())
			.append("\n\tcvNodeHW_ConfigurationDiffInformation: ").append(cvNodeHW_ConfigurationDiffInformation)
			.append("\n\tnodeCV_HW_ConfigurationDiffInformation: ").append(nodeCV_HW_ConfigurationDiffInformation)
			.toString();
	}

	/**
	 * Public fields start as null and stay null if the constructor received null, which toString
	 * prints as "null".
	 */
	public HW_ConfigurationDiffInformation cvNodeHW_ConfigurationDiffInformation = null;
	public HW_ConfigurationDiffInformation nodeCV_HW_ConfigurationDiffInformation = null;
}
