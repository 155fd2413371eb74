package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingC_AUE_Repertoires extends VerificationInformation {

	/**
	 * Header 71 with a fixed slogan that replaces the translated one.
	 */
	public VerifyingC_AUE_Repertoires(Object obj) {
		super(
				obj,
				71,
				"Verifying that none C-AUE repertoire Mo is connected to any Slot Mo via a SwAllocation Mo");
	}
}
