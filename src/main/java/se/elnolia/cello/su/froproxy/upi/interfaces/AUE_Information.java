package se.elnolia.cello.su.froproxy.upi.interfaces;

/**
 * Information about one C-AUE that the UPI proxy fires to its property change listeners.
 * The subclasses tell which kind of indication the information came with.
 */
public class AUE_Information {

	/**
	 * Public and not final: receivers read the fields directly and may change them.
	 */
	public String aueName = null;

	public String additionalInformation = null;

	public AUE_Information(String anAUE_Name, String anAdditionalInformation) {
		aueName = anAUE_Name;
		additionalInformation = anAdditionalInformation;
	}

	/**
	 * The additional information as the array form used in progress and action results:
	 * one element holding the text, or an empty array when the C-AUE sent no text.
	 */
	public String[] getAdditionalInformations() {
		// Null and empty text both give an empty array, so the result never holds an empty string.
		if (additionalInformation == null || additionalInformation.length() == 0)
			return new String[0];
		return new String[] { additionalInformation };
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\n\taueName: ").append(aueName);
		sb.append("\n\tadditionalInformation: ").append(additionalInformation);
		return sb.toString();
	}
}
