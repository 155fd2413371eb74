/*
 * Holds a single public, non-final static wait value, 30000 by default.
 */
package se.elnolia.cello.su.swproductinventory.timer;

public class SwPiTimerConstants {
	public static int SEND_LAST_UPPI_CHANGE_WAIT_VALUE = 30000;
}
