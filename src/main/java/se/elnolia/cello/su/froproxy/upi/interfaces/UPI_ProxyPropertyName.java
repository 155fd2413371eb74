package se.elnolia.cello.su.froproxy.upi.interfaces;

/**
 * Type-safe set of the property names that the UPI proxy fires; listeners are registered
 * and events fired under the value of a constant.
 */
public class UPI_ProxyPropertyName {

	/** Fired with an AUE_SubscribedInformation. */
	public static final UPI_ProxyPropertyName AUE_Subscribed = new UPI_ProxyPropertyName("AUE_Subscribed");

	/** Fired with an AUE_ProgressInformation. */
	public static final UPI_ProxyPropertyName AUE_Progress = new UPI_ProxyPropertyName("AUE_Progress");

	/** Fired with one of the AUE_Information kinds that report a trigger result. */
	public static final UPI_ProxyPropertyName AUE_Confirmed = new UPI_ProxyPropertyName("AUE_Confirmed");

	private String myValue = null;

	/**
	 * Private, so the three constants are the only instances and comparing with == equals
	 * comparing values.
	 */
	private UPI_ProxyPropertyName(String aValue) {
		myValue = aValue;
	}

	public String getValue() {
		return myValue;
	}

	/**
	 * Returns the bare value, so a constant prints as its property name.
	 */
	public String toString() {
		return myValue;
	}
}
