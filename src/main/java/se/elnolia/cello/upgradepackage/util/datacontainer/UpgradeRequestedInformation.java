/*
 * Progress information and event for an initiated upgrade variant, with fixed header 33, a fixed
 * slogan and event id 69.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

public class UpgradeRequestedInformation extends UpgradeProgressInformation
										 implements ProgressHeaderInformationInterface,
										 			EventInformationInterface {

	public UpgradeRequestedInformation(Object aSource) {

		super(aSource);

		// The declared initial values -1 and null are replaced here, right after the superclass
		// constructor returns, so every finished instance reports 33 and this slogan.
		myProgressHeader = 33;

		myProgressSlogan = "Variant of upgrade action initiated";

	} // End of constructor

	
	public int getProgressHeader() {

		return (myProgressHeader);

	} // End of method getProgressHeader


	public String getProgressSlogan() {

		return (myProgressSlogan);

	} // End of method getProgressSlogan


	public int getEventId() {
		return (69);
	} // End of method getEventId



	/**
	 * Lists only this class's header, slogan and event id, without the superclass text.
	 */
	public String toString() {

		return ( "\n\t" + "myProgressHeader: " + myProgressHeader +

				 "\n\t" + "myProgressSlogan: " + myProgressSlogan +

				 "\n\t" + "getEventId: " + getEventId() );

	} // End of method toString


	private int myProgressHeader = -1;

	private String myProgressSlogan = null;

}
