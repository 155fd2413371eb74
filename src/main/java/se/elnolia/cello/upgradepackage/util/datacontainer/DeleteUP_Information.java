/*
 * Event carrying the boolean given to the constructor, read through isDeleteUP_InProgress and
 * marked ValueAVC_Property.ValueAndAVC for the superclass.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;

public class DeleteUP_Information extends SystemUpgradeEvent implements UpgradePackageProperty {

	private boolean	myIsDeleteUP_InProgress =  false;
	
	public DeleteUP_Information(Object aRequester, boolean anIsDeletionInProgressIndicator) {
		super(aRequester, ValueAVC_Property.ValueAndAVC);
		
		myIsDeleteUP_InProgress	= anIsDeletionInProgressIndicator; 
	}

	public boolean isDeleteUP_InProgress() {
		return myIsDeleteUP_InProgress;
	}

	/**
	 * Unlike the sibling classes, this text holds only the flag and does not include
	 * super.toString().
	 */
	public String toString() {
		return 
			"\n\tmyIsDeleteUP_InProgress: " + myIsDeleteUP_InProgress;
	}
}
