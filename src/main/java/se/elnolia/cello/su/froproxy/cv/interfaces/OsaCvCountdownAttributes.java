/*
 * Holds a result code, operational and administrative countdown values, and whether the countdown
 * is active. The fields are private, set only in the constructor, and read through getters.
 */
package se.elnolia.cello.su.froproxy.cv.interfaces;

public class OsaCvCountdownAttributes {

	private int result = -1;

	/**
	 * Both countdown values are stored as given, with no range check; -1 is only the field
	 * default.
	 */
	private int configOpCountdown = -1;

	private int configAdmCountdown = -1;

	private boolean configCountdownActivated = false;

	public OsaCvCountdownAttributes(int aResult,
			int aConfigOpCountdown, int aConfigAdmCountdown,
			boolean aConfigCountdownActivated) {

		result = aResult;
		configOpCountdown = aConfigOpCountdown;
		configAdmCountdown = aConfigAdmCountdown;
		configCountdownActivated = aConfigCountdownActivated;
	}

	public int getConfigOpCountdown() {
		return configOpCountdown;
	}

	public int getConfigAdmCountdown() {
		return configAdmCountdown;
	}

	public boolean getConfigCountdownActivated() {
		return configCountdownActivated;
	}

	public int getResult() {
		return result;
	}
}
