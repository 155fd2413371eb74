/*
 * Supplies a fixed supervision timeout of 51 minutes in milliseconds: 51*60*1000 = 3,060,000.
 */
package se.elnolia.cello.su.froproxy.swinstall;

public class PiuTypeInstallSupervisionTimer implements PiuTypeInstallSupervisionTimerInterface {

	private static int SW_INSTALL_LM_TIMEOUT_AT_UPGRADE = 51*60*1000; // 51 minutes

	public int getSupervisionTimerValue () {
		return SW_INSTALL_LM_TIMEOUT_AT_UPGRADE;
	}
}
