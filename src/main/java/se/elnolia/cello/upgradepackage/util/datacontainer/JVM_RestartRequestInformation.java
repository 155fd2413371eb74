package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * class for remembering that a JVM restart is to be launched.
 */
public class JVM_RestartRequestInformation extends UpgradeProgressInformation implements EventInformationInterface, ProgressHeaderInformationInterface {

	/**
	 * The progress header matching the request for a JVM restart.
	 *
	 */
	private int myProgressHeader = -1;
	
	
	/**
	 * The progress slogan matching the request for a JVM restart.
	 *
	 */
	private String myProgressSlogan = null;

	
    /**
     * constructor.
     *
     * @param   aSource  the source object
     */
	public JVM_RestartRequestInformation(Object aSource) {
		super(aSource);
		// Header 23 and the fixed slogan are the same for every restart request.
		myProgressHeader = 23;
		myProgressSlogan = "Java Virtual Machine (JVM) restart requested";
	}
	
	
	

    /**
     * get the progress header matching the requested restart.
     *
     * @return  an Integer indicating the progress header associated with the restart
     */
	public int getProgressHeader() {
		return myProgressHeader;
	}


    /**
     * get the progress slogan matching the requested restart.
     *
     * @return  a String describing the requested restart
     */
	public String getProgressSlogan() {
		return myProgressSlogan;
	}


    /**
     * get the event id that shall be sent when Jvm shall be restarted.
     *
     * @return  an integer describing the event id
     */
	public int getEventId() {
		// Event 61 sits beside 62 (node restart) and 63 (node upgrade) among the restart and
		// upgrade requests.
		return 61;
	}

	
	
    /**
     * a representation of the JVM_RestartRequestInformation in the form of a string.
     *
     * @return  a string representation of the object
     */
	public String toString() {
		return super.toString() 
				+ "\n\tmyProgressHeader: " + myProgressHeader
				+ "\n\tmyProgressSlogan: " + myProgressSlogan
				+ "\n\tgeteventid: " + getEventId();
	}
}
