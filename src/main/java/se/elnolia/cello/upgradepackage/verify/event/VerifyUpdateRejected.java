package se.elnolia.cello.upgradepackage.verify.event;

import java.util.EventObject;

/**
 * This Event is sent when verify is rejected because of an internal error.
 */
public class VerifyUpdateRejected extends EventObject
{
	/**
	 *  myThrowable: Containe information about the failure that this rejection is based on.
	 */
	private Throwable myThrowable = null;

	/**
	 * Constructor.
	 * @param source Refrence to owner of this event.
	 */
	public VerifyUpdateRejected(Object source)
	{
		super(source);
	}

	/**
	 * Constructor.
	 * @param source Refrence to owner of this event.
	 */
	public VerifyUpdateRejected(Object source,Throwable throwable)
	{
		// A null throwable is accepted. toString then prints "myThrowable: null".
		super(source);
		myThrowable = throwable;
	}

	/**
	 * Get string value of content.
	 * @return String
	 */
	public String toString()
	{
		// A null throwable is printed as "null" instead of causing a NullPointerException on
		// toString.
		if(myThrowable != null)
		{
			return "\n\tmyThrowable: "+myThrowable.toString();
		}
		else
		{
			return "\n\tmyThrowable: null";
		}
	}
}
