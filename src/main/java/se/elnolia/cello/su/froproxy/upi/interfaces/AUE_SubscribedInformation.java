package se.elnolia.cello.su.froproxy.upi.interfaces;

/**
 * A C-AUE has subscribed to upgrade triggers. Product number and revision are empty strings
 * when the subscriber gave none.
 */
public class AUE_SubscribedInformation {

	public String productNumber = null;

	public String productRevision = null;

	public String aueName = null;

	/**
	 * The values are stored as given; the empty-string rule for missing product data is not
	 * enforced here, so a null stays null.
	 */
	public AUE_SubscribedInformation(String aProductNumber, String aProductRevision, String anAUE_Name) {
		productNumber = aProductNumber;
		productRevision = aProductRevision;
		aueName = anAUE_Name;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\n\tproductNumber: ").append(productNumber);
		sb.append("\n\tproductRevision: ").append(productRevision);
		sb.append("\n\taueName: ").append(aueName);
		return sb.toString();
	}
}
