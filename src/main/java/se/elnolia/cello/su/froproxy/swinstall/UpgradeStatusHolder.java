package se.elnolia.cello.su.froproxy.swinstall;

/**
 * UpgradeStatusHolder
 * 
 * A singleton object to hold current state of the upgrade.
 *
 */
public class UpgradeStatusHolder {

	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static UpgradeStatusHolder myInstance = new UpgradeStatusHolder();
	
	private boolean myIsUpgradeOngoing = false;

	private UpgradeStatusHolder() {
		//do nothing
	}

	public static UpgradeStatusHolder getInstance() {
		return myInstance;
	}	
		
	/**
	 * Always returns false, since the setter never stores anything else.
	 */
	public boolean IsUpgradeOngoing() {
		return myIsUpgradeOngoing;
	}
		
	public void setIsUpgradeOngoing(boolean flag) {
		// the given flag is ignored, the status always stays false
		myIsUpgradeOngoing = false;
	}
}
