/*
 * Holds two collections of PIUs, split into non-supported and supported, and prints both for
 * tracing.
 */
package se.elnolia.cello.configurationversion.verify.control;

import java.util.Collection;

/**
 * HW SW Information
 */
public class HWSW_Information {

	/**
	 * Stores the given collection references as they are, with no null check or copy.
	 */
	public HWSW_Information(Collection aNonSupportedPIUs, Collection aSupportedPIUs) {
		nonSupportedPIUs = aNonSupportedPIUs;
		supportedPIUs = aSupportedPIUs;
	}

	public String toString() {
		return (new StringBuffer())
			.append("\n\tnonSupportedPIUs: ").append(nonSupportedPIUs)
			.append("\n\tsupportedPIUs: ").append(supportedPIUs)
			.toString();
	}

	public Collection nonSupportedPIUs = null;
	public Collection supportedPIUs = null;
}
