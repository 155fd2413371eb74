package se.elnolia.cello.upgradepackage.shrink;

import java.util.EventObject;

/**
* An event class used to inform the Upgrade UpgradePackage Management component to order the HSI shrinking
*/
public class ShrinkResponseEvent extends EventObject {

	/**
	 * Defaults to empty so the single-argument constructor never leaves a null; the two-argument
	 * form stores whatever it is given, null included.
	 */
	private String myAdditionalInformation = "";

	/**
	* <code>ShrinkResponseEvent</code> creates a new <code>ShrinkResponseEvent<code> instance.
	* 
	* @param source an <code>Object</code> value
	*/
	public ShrinkResponseEvent(final Object source) {
		super(source);
	}

	/**
	* <code>ShrinkResponseEvent</code> creates a new <code>ShrinkResponseEvent<code> instance.
	* 
	* @param source an <code>Object</code> value
	* @param additionalInformation a <code>String</code> value
	*/
	public ShrinkResponseEvent(final Object source, final String additionalInformation) {
		super(source);
		// This may be a copy of the request's information or the text of an exception raised
		// during the shrink, so callers cannot tell success from failure by this string alone.
		myAdditionalInformation = additionalInformation;
	}

	/**
	* <code>getAdditionalInformation</code> returns the additional information associated from ShrinkRequestEvent or the exception that was generated when the shrink was executed.
	* 
	* @return a <code>String</code> value
	*/
	public String getAdditionalInformation() {
		return myAdditionalInformation;
	}

	/**
	* <code>toString</code> returns information as a <code>String</code> value.
	* 
	* @return a <code>String</code> value.
	*/
	@Override
	public String toString() {
		final StringBuffer temp = new StringBuffer();
		temp.append("\n\tmyAdditionalInformation: ").append(myAdditionalInformation);
		return temp.toString();
	}
}
