/*
 * Abstraction for obtaining a supervision timer value as an int.
 */
package se.elnolia.cello.su.froproxy.swinstall;

public interface PiuTypeInstallSupervisionTimerInterface {

	public int getSupervisionTimerValue();
}
