package se.elnolia.cello.upgradepackage.shrink;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;

/**
* The HSI shrink verification - has been initiated
*/
class ShrinkVerificationInitiatedInformation extends UpgradeProgressInformation implements ProgressHeaderInformationInterface {

	/**
	* The header for the progress
	*/
	private int myProgressHeader = -1;

	/**
	* The Slogan for this progress information
	*/
	private String myProgressSlogan = null;

	/**
	* <code>ShrinkVerificationInitiatedInformation</code> creates a new <code>ShrinkVerificationInitiatedInformation<code> instance.
	* 
	* @param source an <code>Object</code> value
	*/
	public ShrinkVerificationInitiatedInformation(final Object source) {
		super(source);
		// 48 is the same header value used in SucessfullyExecutedInformation, so the two are told
		// apart only by their slogan.
		myProgressHeader = 48;
		myProgressSlogan = "Verification of HSI shrink initiated";
	}

	/**
	* <code>getProgressHeader</code> This method returns the progress header
	* 
	* @return an <code>int</code> value
	*/
	@Override
	public int getProgressHeader() {
		return myProgressHeader;
	}

	/**
	* <code>getProgressSlogan</code> This method returns the progress slogan
	* 
	* @return a <code>String</code> value
	*/
	@Override
	public String getProgressSlogan() {
		return myProgressSlogan;
	}

	/**
	* <code>toString</code> returns information as a <code>String</code> value.
	* 
	* @return a <code>String</code> value.
	*/
	@Override
	public String toString() {
		final StringBuffer temp = new StringBuffer();
		// The superclass text comes first so the inherited progress fields stay in front of the
		// header and slogan.
		temp.append(super.toString());
		temp.append("\n\tmyProgressHeader: ").append(myProgressHeader);
		temp.append("\n\tmyProgressSlogan: ").append(myProgressSlogan);
		return temp.toString();
	}
}
