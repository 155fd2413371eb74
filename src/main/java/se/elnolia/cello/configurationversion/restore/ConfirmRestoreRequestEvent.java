package se.elnolia.cello.configurationversion.restore;

import java.util.EventObject;

import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;

/**
 * Carries one confirm restore request from the calling thread to the worker thread through the
 * queue. Exactly one of the two fields is expected to describe the situation: the MO, or a note
 * why it is null.
 */
public class ConfirmRestoreRequestEvent extends EventObject {
    /*
    UpgradePackage MO connected to the node configuration
    for the CV actually used by the node.
    */
    public UpgradePackageMo currentUpgradePackage = null;

    /*
    Info describing why the UpgradePackage MO connected to the
    node configuration is missing.
    */
    public String missingCurrentUP_Information = null;




	public ConfirmRestoreRequestEvent(Object theSource,
									  UpgradePackageMo theCurrentUpgradePackage,
									  String theMissingCurrentUP_Information) {
        // The source is the ConfirmRestorer that queued the event, so handlers can tell who
        // produced it.
        super(theSource);

        currentUpgradePackage = theCurrentUpgradePackage;
        missingCurrentUP_Information = theMissingCurrentUP_Information;
	}




	/**
	 * Used only in trace output; either field may be null and then prints as "null".
	 */
	public String toString() {
		return new StringBuffer()
				   .append("\n\tcurrentUpgradePackage: ").append(currentUpgradePackage)
				   .append("\n\tmissingCurrentUP_Information: ").append(missingCurrentUP_Information)
				   .toString();
	}
}
