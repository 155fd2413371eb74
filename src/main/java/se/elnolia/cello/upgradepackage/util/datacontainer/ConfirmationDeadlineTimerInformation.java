/*
 * Progress record carrying a confirmation deadline as a long, which the constructor stores and the
 * getter and toString report unchanged.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;

public class ConfirmationDeadlineTimerInformation extends UpgradeProgressInformation {

	private long	myConfirmationDeadline = -1;
	
	public ConfirmationDeadlineTimerInformation(Object aRequester, long aConfirmationDeadline) {
		super(aRequester);
		
		myConfirmationDeadline = aConfirmationDeadline;
	}
	
	public long getConfirmationDeadline() {
		return myConfirmationDeadline;
	}

	public String toString() {
		return super.toString() + "\n\tmyConfirmationDeadline: " + myConfirmationDeadline;
	}
}
