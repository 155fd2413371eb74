package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 *
 * This class holds the progress information sent when an upgrade has been executed.
 * It is used both as progress information and as an event.
 *
 */
public class UpgradeExecutedInformation extends UpgradeProgressInformation
										implements EventInformationInterface,
												   ProgressHeaderInformationInterface {

	//-----------------------------------------------------
	//constructor with parameters
	//-----------------------------------------------------
	/**
	 * The constructor for create a instance of UpgradeExecutedInformation using the parameters.
	 *
	 * @param aSource This is the value to aSource of the object who has sent a event.
	 *
	 */
	public UpgradeExecutedInformation(Object aSource) {

		super(aSource);

		mySpecificEventSlogan = "Upgrade executed";

		// Header 32 and the event id 68 below are fixed for this event type; receivers tell events
		// apart by these numbers, so changing them changes how the event is handled.
		myProgressHeader = 32;

		myProgressSlogan = "Upgrade successfully executed";



	} // End of constructor


	//------------------------------------------
	//Method getProgressHeader
	//------------------------------------------
	/**
	 * Gets the progress header.
	 * @return int The progress header of the event.
	**/
	public int getProgressHeader() {

		return (myProgressHeader);

	} // End of method getProgressHeader
	//------------------------------------------
	//Method getProgressSlogan
	//------------------------------------------
	/**
	 * Gets progress slogan.
	 * @return String The progress slogan, a log line header defined for the event.
	**/
	public String getProgressSlogan() {

		return (myProgressSlogan);

	} // End of method getProgressSlogan

	//------------------------------------------
	//Method getEventId
	//------------------------------------------
	/**
	 * Get the unique integer value which identifies the current event.
	 * @return int The numerical value of the event ID.
	**/
	public int getEventId() {
		// Constant event id; it must stay distinct from the ids of other events, such as 69 used
		// by UpgradeRequestedInformation.
		return (68);
	} // End of method getEventId



	//	------------------------------------------
	//	Part6: Handling output to traces
	//	------------------------------------------
	/**
	 * Converts information of the UpgradeExecutedInformation instance and the attributes
	 *	to a string for log.
	 *
	 * @return String The information of the UpgradeExecutedInformation event and attributes
	 * 	of it for log.
	**/

	public String toString() {

		// Adds this event's own fields after the inherited progress information.
		return ( super.toString() +

				 "\n\t" + "myProgressHeader: " + myProgressHeader +

				 "\n\t" + "myProgressSlogan: " + myProgressSlogan +

				 "\n\t" + "mySpecificEventSlogan: " + mySpecificEventSlogan);

	} // End of method toString

	private int myProgressHeader = -1;
	private String myProgressSlogan = null;
	private String mySpecificEventSlogan =
							null;

} // End of class UpgradeExecutedInformation
