package se.elnolia.cello.upgradepackage.shrink;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;

/**
* The HSI shrink - sucessfully executed
*/
public class SucessfullyExecutedInformation extends UpgradeProgressInformation implements ProgressHeaderInformationInterface {

	/**
	* The header for the progress
	*/
	private int myProgressHeader = -1;

	/**
	* The Slogan for this progress information
	*/
	private String myProgressSlogan = null;

	/**
	* <code>SucessfullyExecutedInformation</code> creates a new <code>SucessfullyExecutedInformation<code> instance.
	* 
	* @param source an <code>Object</code> value
	*/
	public SucessfullyExecutedInformation(final Object source) {
		super(source);
		// Same header value 48 as ShrinkVerificationInitiatedInformation; only the slogan says
		// which stage was reached.
		myProgressHeader = 48;
		myProgressSlogan = "Shrink has been executed sucessfully";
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
		temp.append(super.toString());
		temp.append("\n\tmyProgressHeader: ").append(myProgressHeader);
		temp.append("\n\tmyProgressSlogan: ").append(myProgressSlogan);
		return temp.toString();
	}
}
