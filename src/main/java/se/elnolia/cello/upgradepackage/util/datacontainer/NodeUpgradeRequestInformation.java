package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * Information class to indicate that a node upgrade has been requested.
 */
public class NodeUpgradeRequestInformation extends UpgradeProgressInformation implements EventInformationInterface, ProgressHeaderInformationInterface {
	/**
	 * The progress header matching the node upgrade request.
	 */
	private int myProgressHeader = -1;
	
	/**
	 * The progress slogan matching the node upgrade request.
	 */
	private String myProgressSlogan = null;




    /**
     * constructor.
     *
     * @param   aSource Source object for the event information message class
     */
	public NodeUpgradeRequestInformation(Object aSource) {
		super(aSource);
		// Header 28 and event 63 are fixed for every instance.
		myProgressHeader = 28;
		myProgressSlogan = "Node upgrade requested";
	}
	


    /**
     * get the progress header matching the node upgrade request.
     *
     * @return  an Integer indicating the progress header
     */
	public int getProgressHeader() {
		return myProgressHeader;
	}


    /**
     * get the progress slogan matching the node upgrade request.
     *
     * @return  a String describing the node upgrade request
     */
	public String getProgressSlogan() {
		return myProgressSlogan;
	}


    /**
     * get the event id.
     *
     * @return  an Integer indicating the event id
     */
	public int getEventId() {
		// Event 63 follows 62 (node restart) and precedes 64 (PIU upgrade).
		return 63;
	}

	

    /**
     * a representation of the NodeUpgradeRequestInformation in the form of a string.
     *
     * @return  a string representation of the object
     */
	public String toString() {
		return super.toString() 
				+ "\n\tmyProgressHeader: " + myProgressHeader
				+ "\n\tmyProgressSlogan: " + myProgressSlogan
				+ "\n\teventId: " + getEventId();
	}

}
