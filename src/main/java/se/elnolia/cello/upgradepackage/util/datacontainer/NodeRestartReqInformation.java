package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * Information class to indicate that for one reason or another, the node
 * is to be restarted.
 */
public abstract class NodeRestartReqInformation extends UpgradeProgressInformation implements EventInformationInterface, ProgressHeaderInformationInterface {

	/**
	 * The progress header matching the node restart request.
	 */
	private int myProgressHeader = -1;
	
	/**
	 * The progress slogan matching the node restart request.
	 */
	private String myProgressSlogan = null;
	
	/**
	 * A text indicating the reason of the node restart request.
	 */
	private String myRestartReason = "";

	
    /**
     * constructor.
     *
     * @param   aSource Source object for the restart request message
     * @param   aRestartReason Text containing the reason of the restart
     *          request
     */
	public NodeRestartReqInformation(Object aSource, String aRestartReason) {
		super(aSource);
		// Every restart subclass shares header 8, the slogan and event 62; only the reason text
		// tells them apart.
		myProgressHeader = 8;
		myProgressSlogan = "The node is to be restarted";
		// A null reason replaces the "" default and prints as "null" in toString.
		myRestartReason = aRestartReason;
	}
	
	

    /**
     * get the progress header uniquely associated with the node restart request.
     *
     * @return  an Integer indicating the specific progress header
     */
	public int getProgressHeader() {
		return myProgressHeader;
	}
	
	

    /**
     * get the progress slogan uniquely associated with the node restart request.
     *
     * @return  a String describing the node restart request
     */
	public String getProgressSlogan() {
		return myProgressSlogan;
	}
	
	

    /**
     * get the reason-text of the node restart request.
     *
     * @return  a String describing the reason of the node restart request
     */
	public String getReason() {
		return myRestartReason;
	}
	
	
    /**
     * get the event id to be sent out with the event "node restart requested".
     *
     * @return  an Integer assigned to this event
     */
	public int getEventId() {
		// Fixed at 62 for every subclass, so receivers must read getReason to tell restart causes
		// apart.
		return 62;
	}
	
	
    /**
     * a representation of the NodeRestartReqInformation in the form of a string.
     *
     * @return  a string representation of the object
     */
	public String toString() {
		return 	super.toString() 
				+ "\n\tmyProgressHeader: " + myProgressHeader
				+ "\n\tmyProgressSlogan: " + myProgressSlogan
				+ "\n\tRestart reason: " + myRestartReason
				+ "\n\teventid: " + getEventId();
	}
	
	
}
