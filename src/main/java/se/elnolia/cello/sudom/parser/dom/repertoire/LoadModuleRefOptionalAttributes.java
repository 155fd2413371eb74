/*
 * Holds eight optional attribute values as plain Strings. The constructor fills them all at once,
 * setters change them one at a time, and getters read them back. Each constructor, getter and
 * setter first asks UpgradeTrace.valid whether tracing is on for this class at its level, 25 for
 * the constructor and setters and 26 for the getters. Only then does it build and send a debug
 * message naming the call and its values. No value is checked, parsed or converted here, so null,
 * empty or non-numeric text is stored and returned exactly as given.
 */
package se.elnolia.cello.sudom.parser.dom.repertoire;

import se.elnolia.cello.mao.UpgradeTrace;

/**
 * LoadModuleRef OptionalAttributes object class.
 * <p>
 */

public class LoadModuleRefOptionalAttributes {

	/**
	 * Every field is a String, even where the name suggests a size, count or timer, so any numeric
	 * meaning must be worked out by the caller. A field stays null whenever null is passed to the
	 * constructor or its setter.
	 */
	private String myProgramMemoryPoolSize;
	private String myProgramMemoryHeapSize;
	private String myProgramInstances;
	private String myLoaderName;
	private String myDeviceLoaderName;
	private String myDeviceLoaderInformation;
	private String myRestartCounterLimit;
	private String myRestartTimer;

	/**
	 * Constructs an LoadModuleRefOptionalAttributes object.
	 * <p>
	 */
	public LoadModuleRefOptionalAttributes(String aProgramMemoryPoolSize, String aProgramMemoryHeapSize,
			String aProgramInstances, String aLoaderName, String aDeviceLoaderName, String aDeviceLoaderInformation,
			String aRestartCounterLimit, String aRestartTimer) {

		myProgramMemoryPoolSize = null;
		myProgramMemoryHeapSize = null;
		myProgramInstances = null;
		myLoaderName = null;
		myDeviceLoaderName = null;
		myDeviceLoaderInformation = null;
		myRestartCounterLimit = null;
		myRestartTimer = null;

		// The long message is concatenated only inside this check, so when tracing is off at level
		// 25 none of the eight arguments are joined into text. A null argument appears as the word
		// "null" because Java string concatenation turns null into that text.
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(),
					25,
					"LoadModuleRefOptionalAttributes(String aProgramMemoryPoolSize, String aProgramMemoryHeapSize, String aProgramInstances, String aLoaderName, String aDeviceLoaderName, String aDeviceLoaderInformation, String aRestartCounterLimit, String aRestartTimer)",
					"aProgramMemoryPoolSize: " + aProgramMemoryPoolSize + "\n\taProgramMemoryHeapSize: "
							+ aProgramMemoryHeapSize + "\n\taProgramInstances: " + aProgramInstances
							+ "\n\taLoaderName: " + aLoaderName + "\n\taDeviceLoaderName: " + aDeviceLoaderName
							+ "\n\taDeviceLoaderInformation: " + aDeviceLoaderInformation + "\n\taRestartCounterLimit: "
							+ aRestartCounterLimit + "\n\taRestartTimer: " + aRestartTimer);
		}

		// Arguments are stored as the same String references, with no trimming or defaulting, so
		// the getters return exactly what the constructor received.
		myProgramMemoryPoolSize = aProgramMemoryPoolSize;
		myProgramMemoryHeapSize = aProgramMemoryHeapSize;
		myProgramInstances = aProgramInstances;
		myLoaderName = aLoaderName;
		myDeviceLoaderName = aDeviceLoaderName;
		myDeviceLoaderInformation = aDeviceLoaderInformation;
		myRestartCounterLimit = aRestartCounterLimit;
		myRestartTimer = aRestartTimer;
	}

	/**
	 * Returns the stored value with no fallback. The level-26 trace runs before the return and
	 * reads the field without changing it, so the getter itself changes no state of this object.
	 */
	public String getProgramMemoryPoolSize() {
		if (UpgradeTrace.valid(getClass(), 26)) {
			UpgradeTrace.debug(getClass(), 26, "getProgramMemoryPoolSize( )", "RETURNS - myProgramMemoryPoolSize: " + myProgramMemoryPoolSize);
		}

		return myProgramMemoryPoolSize;
	}

	public String getProgramMemoryHeapSize() {
		if (UpgradeTrace.valid(getClass(), 26)) {
			UpgradeTrace.debug(getClass(), 26, "getProgramMemoryHeapSize( )", "RETURNS - myProgramMemoryHeapSize: " + myProgramMemoryHeapSize);
		}

		return myProgramMemoryHeapSize;
	}

	public String getProgramInstances() {
		if (UpgradeTrace.valid(getClass(), 26)) {
			UpgradeTrace.debug(getClass(), 26, "getProgramInstances( )", "RETURNS - myProgramInstances: " + myProgramInstances);
		}

		return myProgramInstances;
	}

	public String getLoaderName() {
		if (UpgradeTrace.valid(getClass(), 26)) {
			UpgradeTrace.debug(getClass(), 26, "getLoaderName( )", "RETURNS - myLoaderName: " + myLoaderName);
		}

		return myLoaderName;
	}

	public String getDeviceLoaderName() {
		if (UpgradeTrace.valid(getClass(), 26)) {
			UpgradeTrace.debug(getClass(), 26, "getDeviceLoaderName( )", "RETURNS - myDeviceLoaderName: " + myDeviceLoaderName);
		}

		return myDeviceLoaderName;
	}

	public String getDeviceLoaderInformation() {
		if (UpgradeTrace.valid(getClass(), 26)) {
			UpgradeTrace.debug(getClass(), 26, "getDeviceLoaderInformation( )", "RETURNS - myDeviceLoaderInformation: " + myDeviceLoaderInformation);
		}

		return myDeviceLoaderInformation;
	}

	/**
	 * Works like the other getters, but its trace label has no space inside the parentheses, so a
	 * search of trace output for "getRestartCounterLimit( )" will not match it.
	 */
	public String getRestartCounterLimit() {
		if (UpgradeTrace.valid(getClass(), 26)) {
			UpgradeTrace.debug(getClass(), 26, "getRestartCounterLimit()", "RETURNS - myRestartCounterLimit: " + myRestartCounterLimit);
		}

		return myRestartCounterLimit;
	}

	public String getRestartTimer() {
		if (UpgradeTrace.valid(getClass(), 26)) {
			UpgradeTrace.debug(getClass(), 26, "getRestartTimer()", "RETURNS - myRestartTimer: " + myRestartTimer);
		}

		return myRestartTimer;
	}

	/**
	 * Each setter overwrites exactly one field and leaves the other seven as they were. Passing
	 * null clears that attribute. Setter calls trace at level 25, the same level as the
	 * constructor, so both appear together when that level is enabled.
	 */
	public void setProgramMemoryPoolSize(String aProgramMemoryPoolSize) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setProgramMemoryPoolSize(String aProgramMemoryPoolSize)", "aProgramMemoryPoolSize: " + aProgramMemoryPoolSize);
		}

		myProgramMemoryPoolSize = aProgramMemoryPoolSize;
	}

	public void setProgramMemoryHeapSize(String aProgramMemoryHeapSize) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setProgramMemoryHeapSize(String aProgramMemoryHeapSize)", "aProgramMemoryHeapSize: " + aProgramMemoryHeapSize);
		}

		myProgramMemoryHeapSize = aProgramMemoryHeapSize;
	}

	public void setProgramInstances(String aProgramInstances) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setProgramInstances(String aProgramInstances)", "aProgramInstances: " + aProgramInstances);
		}

		myProgramInstances = aProgramInstances;
	}

	public void setLoaderName(String aLoaderName) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setLoaderName(String aLoaderName)", "aLoaderName: "
					+ aLoaderName);
		}

		myLoaderName = aLoaderName;
	}

	public void setDeviceLoaderName(String aDeviceLoaderName) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setDeviceLoaderName(String aDeviceLoaderName)", "aDeviceLoaderName: " + aDeviceLoaderName);
		}

		myDeviceLoaderName = aDeviceLoaderName;
	}

	public void setDeviceLoaderInformation(String aDeviceLoaderInformation) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setDeviceLoaderInformation(String aDeviceLoaderInformation)", "aDeviceLoaderInformation: " + aDeviceLoaderInformation);
		}

		myDeviceLoaderInformation = aDeviceLoaderInformation;
	}

	public void setRestartCounterLimit(String aRestartCounterLimit) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setRestartCounterLimit(String aRestartCounterLimit)", "aRestartCounterLimit: " + aRestartCounterLimit);
		}

		myRestartCounterLimit = aRestartCounterLimit;
	}

	public void setRestartTimer(String aRestartTimer) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setRestartTimer(String aRestartTimer)", "aRestartTimer: " + aRestartTimer);
		}

		// Replaces the timer value as given and touches no other field; nothing here checks that
		// the text is a valid time.
		myRestartTimer = aRestartTimer;

	}

}
