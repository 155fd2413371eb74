package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * Information class to indicate that a reboot PIU upgrade has been requested.
 */
public class PIU_UpgradeRequestInformation extends UpgradeProgressInformation implements EventInformationInterface, ProgressHeaderInformationInterface {
	/**
	 * The progress header matching the PIU upgrade request.
	 */
	private int myProgressHeader = -1;
	
	/**
	 * The progress slogan matching the PIU upgrade request.
	 */
	private String myProgressSlogan = null;




    /**
     * constructor.
     *
     * @param   aSource Source object for the event information message class
     */
	public PIU_UpgradeRequestInformation(Object aSource) {
		super(aSource);
		// Header 25 and event 64 are fixed for every instance.
		myProgressHeader = 25;
		myProgressSlogan = "Reboot PIU upgrade requested (one or several PIUs are to be upgraded)";
	}
	


    /**
     * get the progress header matching the PIU upgrade request.
     *
     * @return  an Integer indicating the progress header
     */
	public int getProgressHeader() {
		return myProgressHeader;
	}


    /**
     * get the progress slogan matching the PIU upgrade request.
     *
     * @return  a String describing the PIU upgrade request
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
		// Event 64 follows 63 (node upgrade request).
		return 64;
	}

	

    /**
     * a representation of the PIU_UpgradeRequestInformation in the form of a string.
     *
     * @return  a string representation of the object
     */
	public String toString() {
		// Unlike the other requests, the event id is not included in this string.
		return super.toString() 
				+ "\n\tmyProgressHeader: " + myProgressHeader
				+ "\n\tmyProgressSlogan: " + myProgressSlogan;
	}

}
