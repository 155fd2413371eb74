/*
 * Bundles a restart counter limit and a restart timer as two public Integer fields that callers
 * read and write directly.
 */
package se.elnolia.cello.upgradepackage.util.programhandler;

public class RestartCounterLimitAndRestartTimerContainer {
	/**
	 * Boxed, so a value can be absent. The constructor accepts null, and toString then prints
	 * "null".
	 */
	public Integer restartCounterLimit = null;
	public Integer restartTimer = null;
	
	public RestartCounterLimitAndRestartTimerContainer(Integer aRestartCounterLimit, Integer aRestartTimer){
		restartCounterLimit = aRestartCounterLimit;
		restartTimer = aRestartTimer;
	}
	
	public String toString() {
		return new StringBuffer("\n\t\trestartCounterLimit: ")
				.append(restartCounterLimit).append("\n\t\trestartTimer: ")
				.append(restartTimer)
				.toString();
	}

}
