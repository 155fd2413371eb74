package se.elnolia.cello.upgradepackage.lmsupervisor;

import java.util.EventObject;

/**
 * Description: </br>
 * Carries information of the status of the load module supervision process.</br>
 */
public class LoadModuleSupervisionInformationEvent extends EventObject {

	/* true=supervision was successful, otherwise false. */
	public boolean myIsSuccessed = false;

	/**
	 * The constructor.</br>
	 * 
	 * @param from
	 *            the object that fire this event.
	 * @param isSuccessed
	 *            indicator that the supervision was successful, otherwise
	 *            false.
	 */
	public LoadModuleSupervisionInformationEvent(Object from,
			boolean isSuccessed) {

		super(from);

		// The flag is a public field and may be changed after the event is fired.
		myIsSuccessed = isSuccessed;

	}

	/**
	 * @return A string representation of the data carried by this object.
	 */
	public String toString() {

		// No separator follows the "myIsSuccessed" label, so the value is printed directly after
		// it, for example "myIsSuccessedtrue".
		return new StringBuffer().append(super.toString()).append(
				"\n\tmyIsSuccessed").append(myIsSuccessed).toString();
	}
}
