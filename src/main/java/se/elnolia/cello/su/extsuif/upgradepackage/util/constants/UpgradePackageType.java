/*
 * Holds two independent sets of upgrade-package type constants: seven type-name strings and seven
 * int codes from 0 to 6.
 */
package se.elnolia.cello.su.extsuif.upgradepackage.util.constants;

/**
 * XML attribute type string definitions for INSTALL_UP 
 * 
 *
 */
public class UpgradePackageType {

	public static final String Delta = "Delta";
	public static final String  Selective  = "Selective";
	public static final String Standard = "Standard";
	public static final String HwSensitive = "HwSensitive";
	public static final String Delta_HwSensitive = "Delta_HwSensitive";
	public static final String Delta_Selective = "Delta_Selective";
	public static final String Undefined = "Undefined";
	
	/**
	 * The int codes follow a different order from the strings. ADAPTED has no matching string and
	 * Standard has no int code, so neither set can be derived from the other by position.
	 */
	public static final int ADAPTED = 0;
	public static final int DELTA = 1;
	public static final int SELECTIVE = 2;
	public static final int DELTA_SELECTIVE = 3;
	public static final int HW_SENSITIVE = 4;
	public static final int DELTA_HW_SENSITIVE = 5;
	public static final int UNDEFINED = 6;
}
