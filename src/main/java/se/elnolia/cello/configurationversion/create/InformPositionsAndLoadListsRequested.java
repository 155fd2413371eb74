package se.elnolia.cello.configurationversion.create;

import java.util.EventObject;

/**
 * An instance of <code>InformPositionsAndLoadListsRequested</code> indicates that
 * an inform event comming from the notification system contains data of an already
 * created (cv) is received and that the processing of the informed data should be started.
 */
public class InformPositionsAndLoadListsRequested extends EventObject {

	/**
	 * Standard constructor.
	 *
	 * @param theSource reference to the source
	 */
	public InformPositionsAndLoadListsRequested ( Object theSource ) { super ( theSource); }
}
