package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation. All
 * verification phases inherit from this super class.
 */
public abstract class VerificationInformation extends UpgradeProgressInformation
		implements ProgressHeaderInformationInterface {

	/**
	 * Stays -1 when the ValueAVC_Property constructor is used, since that constructor never sets a
	 * header.
	 */
	private int myProgressHeader = -1;
	/**
	 * Null means no local slogan, and the slogan is then derived from the header number.
	 */
	private String myProgressSlogan = null;

	/**
	 * 
	 * @param objRef
	 *            The object for which information is registered
	 * @param nProgressHeader
	 *            Defines the type of verification
	 */
	public VerificationInformation(Object objRef, int nProgressHeader) {
		// The superclass is built before the header is stored, as Java requires the super call
		// first.
		super(objRef);
		myProgressHeader = nProgressHeader;
	}

	/**
	 * 
	 * @param obj
	 *            The object for which information is registered
	 * @param nProgressHeader
	 *            Defines the type of verification
	 * @param modedProgressSlogan
	 *            Defines a slogan for current header
	 */
	public VerificationInformation(Object obj, int nProgressHeader,
			String modedProgressSlogan) {
		super(obj);
		myProgressHeader = nProgressHeader;
		myProgressSlogan = modedProgressSlogan;
	}

	/**
	 * 
	 * @param obj
	 * @param anAVC_property
	 *            The AVC_Property method to extract information from.
	 */
	public VerificationInformation(Object obj,
			ValueAVC_Property anAVC_property) {
		// Leaves the header at -1 and the slogan null, so getProgressSlogan translates -1.
		super(obj, anAVC_property);
	}

	/**
	 * Get phase info
	 * 
	 * @return An integer value identifying the Progress Header
	 */
	@Override
	public int getProgressHeader() {
		return myProgressHeader;
	}

	/**
	 * Get phase slogan
	 * 
	 * @return A slogan explaining the phase
	 */
	@Override
	public String getProgressSlogan() {
		// A set slogan wins, otherwise the header number is translated, so two subclasses with the
		// same header but different slogans report different text.
		if (myProgressSlogan != null)
			return myProgressSlogan;
		else
			return SuLib
					.translateProgressHeaderValueToString(myProgressHeader);
	}

	/**
	 * The toString method aims to present the content of the message class so
	 * that developers can get acquainted with the information in a quick and
	 * safe way. Please overload this method in derived classes.
	 * 
	 * @return A string to present the content of this message class
	 */
	@Override
	public String toString() {

		/**
		 * Select between local or default slogan
		 */
		if (myProgressSlogan != null) {
			// Both branches print the same slogan that getProgressSlogan would return.
			return new StringBuffer().append("\n\tmyProgressHeader: ").append(
					myProgressHeader).append("\n\tmyProgressSlogan: ").append(
					myProgressSlogan).toString();
		} else {
			return new StringBuffer()
					.append("\n\tmyProgressHeader: ")
					.append(myProgressHeader)
					.append("\n\tmyProgressSlogan: ")
					.append(
							SuLib
									.translateProgressHeaderValueToString(myProgressHeader))
					.toString();
		}
	}
}
