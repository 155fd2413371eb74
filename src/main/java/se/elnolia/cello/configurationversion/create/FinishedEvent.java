package se.elnolia.cello.configurationversion.create;

import java.util.EventObject;

/**
 * An instance of <code>FinishedEvent</code> indicates that the job is "finished" in a given class.
 *
 */
public class FinishedEvent extends EventObject {

	/**
	 * Standard constructor.
	 *
	 * @param theSource the source
	 */
	public FinishedEvent ( Object theSource ) { super ( theSource ); }
}
