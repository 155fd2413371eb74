package se.elnolia.cello.upgradepackage.main.interfaces;

/**
 * State codes are not consecutive, 0, 1, 6 and 7; code must compare against these constants, not
 * ranges.
 */
public interface UpgradePackageStateBase {
	
	/** It is not installed, not even partial*/
	public static final int NOT_INSTALLED                                     = 0;    
	/** It is installed*/
	public static final int INSTALL_COMPLETED                                 = 1;
	/**
	 * Partial install; compare NOT_INSTALLED, which means nothing at all installed.
	 */
	public static final int INSTALL_NOT_COMPLETED                             = 6;
	public static final int UPGRADE_COMPLETED                                 = 7;

}
