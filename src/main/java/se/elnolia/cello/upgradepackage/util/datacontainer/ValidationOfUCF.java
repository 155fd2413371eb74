package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;

public class ValidationOfUCF extends UpgradeProgressInformation
							 implements ProgressHeaderInformationInterface {

	//-----------------------------------------------------
	//constructor with parameters
	//-----------------------------------------------------
	/**
	 * The constructor for create a instance of ValidationOfUCF using the parameters.
	 *
	 * @param aSource This is the value to aSource of the object who has sent a event.
	 *
	 */
	public ValidationOfUCF(Object aSource) {

		super(aSource);

	} // End of constructor

	//------------------------------------------
	//Method getProgressHeader
	//------------------------------------------
	/**
	 * Gets the progress header.
	 * @return int The progress header of the event.
	**/
	public int getProgressHeader() {

		return (ProgressHeader);

	} // End of method getProgressHeader


	//------------------------------------------
	//Method getProgressSlogan
	//------------------------------------------
	/**
	 * Gets progress slogan.
	 * @return String The progress slogan, a log line header defined for the event.
	**/
	public String getProgressSlogan() {

		return (ProgressSlogan);

	} // End of method getProgressSlogan


	//	------------------------------------------
	//	Part6: Handling output to traces
	//	------------------------------------------
	/**
	 * Converts information of the ValidationOfUCF instance and the attributes to a string for log
	 * purpose.
	 *
	 * @return String The information of the ValidationOfUCF event and attributes
	 * 	of it for log.
	**/
	public String toString() {

		// The superclass information comes first, then this class's fixed header and slogan.
		return ( super.toString() +

				 "\n\t" + "ProgressHeader: " + ProgressHeader +

				 "\n\t" + "ProgressSlogan: " + ProgressSlogan);

	} // End of method toString


	/**
	 * Header 53 is public so receivers can compare against it; each event class uses its own
	 * number.
	 */
	public static final int  ProgressHeader = 53;

	/**
	 * Returned for every instance, so all UCF validation progress lines share this text.
	 */
	public static final String ProgressSlogan = "Validating the Upgrade Control File (UCF)";

} // End of class ValidationOfUCF
