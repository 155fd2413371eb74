package se.elnolia.cello.upgradepackage.information;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;

/**
 * The reading of referring CV information has been initiated.
 */
public class ReadReferringCvInformationInitiatedInformation extends UpgradeProgressInformation implements ProgressHeaderInformationInterface {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as -1 and is always replaced in the constructor, so a built object never reports -1.
	 */
	private int myProgressHeader = -1;
	
	private String myProgressSlogan = null;

	public ReadReferringCvInformationInitiatedInformation(Object aSource) {
		super(aSource);
		// Header 52 and the slogan below are fixed for every instance; only the source differs.
		myProgressHeader = 52;
		myProgressSlogan = "Execution of ReadReferringCvInformation initiated";
	}

	// --- From ProgressHeaderInformationInterface ---

	/* (non-Javadoc)
	 * @see se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface#getProgressHeader()
	 */
	public int getProgressHeader() {
		return myProgressHeader;
	}

	/* (non-Javadoc)
	 * @see se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface#getProgressSlogan()
	 */
	public String getProgressSlogan() {
		return myProgressSlogan;
	}
	
	// --- From Object ---

	/**
	 * Returns a representation of this object.
	 *
	 * @return A String with textual information.
     */
	public String toString() {
		return new StringBuffer()
		.append(super.toString())
		.append("\n\tmyProgressHeader: ")
		.append(myProgressHeader)
		.append("\n\tmyProgressSlogan: ")
		.append(myProgressSlogan)
		.toString();
	}
}
