package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

/**
 * Information class to indicate that no action is in progress.
 */
public class IdleProgressInformation extends UpgradeProgressInformation implements ProgressHeaderInformationInterface {
	/**
	 * The progress header matching the idle state.
	 */
	private int myProgressHeader = -1;
	
	/**
	 * The progress slogan matching the idle state.
	 */
	private String myProgressSlogan = null;




    /**
     * constructor.
     *
     * @param   aSource Source object for the event information message class
     * @param   aValueAVC_Property Flag indicating the way to send value and/or
     *          attribute/value-change-type
     */
	public IdleProgressInformation(Object aSource, ValueAVC_Property aValueAVC_Property) {
		// Header 0 and a fixed slogan mark the idle state; the header and slogan are the same for
		// every instance, only the value/AVC property varies.
		super(aSource, aValueAVC_Property);
		myProgressHeader = 0;
		myProgressSlogan = "No action is in progress";
	}




    /**
     * constructor.
     *
     * @param   aSource Source object for the event information message class
     */
	public IdleProgressInformation(Object aSource) {
		// Defaults to sending both value and attribute/value-change, unlike the SystemUpgradeEvent
		// classes here, which send only the value.
		this(aSource, ValueAVC_Property.ValueAndAVC);
	}
	
	


    /**
     * get the progress header matching the idle state.
     *
     * @return  an Integer indicating the progress header
     */
	public int getProgressHeader() {
		return myProgressHeader;
	}


    /**
     * get the progress slogan matching the idle state.
     *
     * @return  a String describing the idle state
     */
	public String getProgressSlogan() {
		return myProgressSlogan;
	}


	
	
    /**
     * get a string description of the class.
     *
     * @return  a string describing the object and it's content
     */
	public String toString() {
		return super.toString() 
				+ "\n\tmyProgressHeader: " + myProgressHeader
				+ "\n\tmyProgressSlogan: " + myProgressSlogan;
	}
}
