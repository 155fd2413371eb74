package se.elnolia.cello.upgradepackage.verify.event;

import java.util.EventObject;

import se.elnolia.cello.upgradepackage.install.ExecuteableOperationException;

/**
 * This Event is sent when something goes wrong during verify.
 */
public class VerifyUpdateFailed extends EventObject
{
	/**
	 *  myThrowable: Containe information about the failure that this event is based on.
	 */
	private Throwable myThrowable = null;

	/**
	 * Constructor.
	 * @param source Refrence to owner of this event.
	 */
	public VerifyUpdateFailed(Object source)
	{
		// With this constructor myThrowable stays null. getThrowableMessage then returns "" and
		// toString returns "null".
		super(source);
	}

	/**
	 * Reason tag of an ExecuteableOperationException, otherwise the throwable's
	 * string value; empty if there is no throwable.
	 * @return String
	 */
	public String getThrowableMessage(){
		if( myThrowable != null){

			// For an ExecuteableOperationException, the reason tag is used in place of the full
			// exception text.
			if(myThrowable instanceof ExecuteableOperationException){
				return ((ExecuteableOperationException) myThrowable).getReasonTag();
			}
			
			// Any other throwable is shown by its toString, normally the class name followed by
			// its message.
			return myThrowable.toString();
		}
		else{
			// This returns an empty string, not null, so callers can concatenate or compare
			// without a null check.
			return "";
		}
	}
	
	/**
	 * Constructor.
	 * @param source Refrence to owner of this event.
	 */
	public VerifyUpdateFailed(Object source,Throwable throwable)
	{
		super(source);
		// A null throwable is accepted and behaves the same as the single-argument constructor.
		myThrowable = throwable;
	}

	/**
	 * Get string value of content.
	 * @return String
	 */
	public String toString()
	{
		// String.valueOf turns a null throwable into "null" instead of throwing. Unlike
		// getThrowableMessage, a reason tag is never used here.
		return String.valueOf(myThrowable);
	}
}
