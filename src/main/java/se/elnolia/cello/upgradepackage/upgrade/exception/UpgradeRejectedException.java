package se.elnolia.cello.upgradepackage.upgrade.exception;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * UpgradeRejectedException signals that an upgrade was rejected.
 */
public class UpgradeRejectedException extends MoAccessException{

	/**
	 * Constructor
	 */
	public UpgradeRejectedException(String aMessage){
		// Only the message is passed on; no cause is kept, so the rejection reason must be in the
		// text itself.
		super(aMessage);
	}
	
}
