package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * Abstract information class to indicate that an action/execution has failed.
 */
public abstract class ExecutionFailedInformation extends UpgradeProgressInformation implements EventInformationInterface, ProgressHeaderInformationInterface {

	/**
	 * An exception explaining more closely the failure.
	 *
	 */
	private Throwable myException = null;

	/**
	 * The progress header matching the occurred failure.
	 * */
	private int myProgressHeader = -1;
	
	/**
	 * The progress slogan matching the occurred failure.
	 * */
	private String myProgressSlogan = null;
	
	/**
	 * A text describing the reason of the failure.
	 */
	private String myReason = "";

	/**
	 * The event id matching the occurred failure.
	 */
	private int myEventId = -1;



    /**
     * constructor.
     *
     * @param   aSource Source object for the progress information class
     * @param   aReason Text describing the reason of the failed execution
     * @param   anException Exception explaining more closely the failure
     * @param   aProgressSlogan Slogan describing the execution that failed
     * @param   anEventId Identity of the matching failure event
     */
	public ExecutionFailedInformation(Object aSource, String aReason, Throwable anException, String aProgressSlogan, int anEventId) {
		// All four constructors fix the progress header at 12, whatever the subclass; a caller
		// cannot choose a different header for a failure.
		super(aSource);
		// The -1 default is always overwritten here, so getProgressHeader never returns -1 for any
		// failure instance.
		myProgressHeader = 12;
		myProgressSlogan = aProgressSlogan;
		myReason = aReason;
		myException = anException;
		myEventId = anEventId;
	}


    /**
     * constructor.
     *
     * @param   aSource Source object for the progress information class
     * @param   aReason Text describing the reason of the failed execution
     * @param   anException Exception explaining more closely the failure
     * @param   aProgressSlogan Slogan describing the execution that failed
     */
	public ExecutionFailedInformation(Object aSource, String aReason, Throwable anException, String aProgressSlogan) {
		// This form leaves the event id at its -1 default, so getEventId returns -1 unless the
		// constructor taking anEventId is used.
		super(aSource);
		myProgressHeader = 12;
		myProgressSlogan = aProgressSlogan;
		myReason = aReason;
		myException = anException;
	}


    /**
     * constructor.
     *
     * @param   aSource Source object for the progress information class
     * @param   aReason Text describing the reason of the failed execution
     * @param   aProgressSlogan Slogan describing the execution that failed
     * @param   anEventId Identity of the matching failure event
     */
	public ExecutionFailedInformation(Object aSource, String aReason, String aProgressSlogan, int anEventId) {
		// The exception stays null in this form, and toString then prints "Exception: null".
		super(aSource);
		myProgressHeader = 12;
		myProgressSlogan = aProgressSlogan;
		myReason = aReason;
		myEventId = anEventId;
	}


    /**
     * constructor.
     *
     * @param   aSource Source object for the progress information class
     * @param   aReason Text describing the reason of the failed execution
     * @param   aProgressSlogan Slogan describing the execution that failed
     */
	public ExecutionFailedInformation(Object aSource, String aReason, String aProgressSlogan) {
		// Both exception and event id keep their defaults here: null and -1.
		super(aSource);
		myProgressHeader = 12;
		myProgressSlogan = aProgressSlogan;
		// A null aReason replaces the "" default, so getReason can return null.
		myReason = aReason;
	}


    /**
     * get the exception that explains more closely the failure.
     *
     * @return  the Throwable describing the failure
     */
	public Throwable getException() {
		return myException;
	}


    /**
     * get the progress header matching the occured failure.
     *
     * @return  the progress header
     */
	public int getProgressHeader() {
		return myProgressHeader;
	}


    /**
     * get the progress slogan matching the occured failure.
     *
     * @return  the progress slogan
     */
	public String getProgressSlogan() {
		return myProgressSlogan;
	}


    /**
     * get the text describing the reason of the failure.
     *
     * @return  the reason text
     */
	public String getReason() {
		return myReason;
	}


    /**
     * get the event id matching the occured failure.
     *
     * @return  the event id
     */
	public int getEventId() {
		return myEventId;
	}


    /**
     * a representation of the ExecutionFailedInformation in the form of a string.
     *
     * @return  a string representation of the object
     */
	public String toString() {
		// The event id is not included in this string, so two failures differing only in event id
		// print the same.
		return super.toString() 
				+ "\n\tmyProgressHeader: " + myProgressHeader
				+ "\n\tmyProgressSlogan: " + myProgressSlogan
				+ "\n\tReason: " + myReason
				+ "\n\tException: " + myException;
	}
}
