package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;

/**
 * Indication that initialization of the UP is to be done
 */
public class InitializeUP extends UpgradeProgressInformation implements ProgressHeaderInformationInterface {

	/**
	 * The progress slogan for to be sent in Progress Information.
	 */
	public static final String ProgressSlogan = "Updating attributes in UpgradePackage MO with definitions from Upgrade Control File (UCF)";
	
	/**
	 * The progress header for to be sent with Progress Information.
	 */
	public static final int ProgressHeader = 54;


	
    /**
     * constructor.
     *
     * @param   aSource Source object for the progress information class
     */
	public InitializeUP(Object aSource) {
		// Header and slogan are class constants, so every instance reports 54 and the same slogan.
		super(aSource);
	}


    /**
     * get the progress header matching the new step.
     *
     * @return  an Integer indicating the progress header
     */
	public int getProgressHeader() {
		return ProgressHeader;
	}

	
    /**
     * get the progress slogan matching the new step.
     *
     * @return  a String describing the new step
     */
	public String getProgressSlogan() {
		return ProgressSlogan;
	}

	
    /**
     * a representation of the InitializeUP in the form of a string.
     *
     * @return  a string representation of the object
     */
	public String toString() {
		return super.toString() 
				+ "\n\tProgressHeader: " + ProgressHeader
				+ "\n\tProgressSlogan: " + ProgressSlogan;
	}
}
