/*
 * Holds the settings of one load module for one loader type, all kept as strings: LDN, tag, heap
 * and pool sizes, program instances, loader type, device loader name and information, restart
 * counter limit and restart timer. Values are given at construction, and all except LDN and tag
 * can be replaced later through setters. LoadModuleInformationData uses those setters when it
 * merges a second entry for the same LDN and loader type into a stored one. Numeric getters parse
 * the strings on demand, and two flags record whether a merge saw this module given without a
 * restart counter limit or without a restart timer.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.repertoire;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This class keeps the load module information that is stored per loader type.
 */
public class LoadModuleInformation {
	/**
	 * Fields start as ""; the eight-argument constructor leaves the restart counter limit and
	 * restart timer at that value.
	 */
	private String myLDN = "";
	private String myTag = "";
	private String myHeapSize = "";
	private String myPoolSize = "";
	private String myProgramInstances = "";
	private String myLoaderType = "";
	private String myDeviceLoaderName = "";
	private String myDeviceLoaderInformation = "";
	private String myRestartCounterLimit = "";
	private String myRestartTimer = "";
	/**
	 * These two flags are only ever set to true, by setRestartTimer or setRestartCounterLimit;
	 * nothing in the class resets them to false.
	 */
	private boolean myIsLmRefAlsoDefinedWithoutRestartTimer = false;
	private boolean myIsLmRefAlsoDefinedWithoutRestartCounterLimit = false;

	/**
	 * Leaves the restart counter limit and restart timer empty, and LoadModuleInformationData
	 * treats an empty value as not given when it merges.
	 */
	public LoadModuleInformation(
			String aLDN,
			String aTag,
			String aHeapSize,
			String aPoolSize,
			String aProgramInstances,
			String aLoaderType,
			String aDeviceLoaderName,
			String aDeviceLoaderInformation) {
		if (Trace.valid(getClass(), 40)) {
			Trace.debug(
				"LoadModuleInformation(String aLDN, String aTag, String aHeapSize, String aPoolSize, " +
				"String aProgramInstances, String aLoaderType, String aDeviceLoaderName, String aDeviceLoaderInformation)",
				"aLDN: " + aLDN +
				"\n\taTag: " + aTag +
				"\n\taHeapSize: " + aHeapSize +
				"\n\taPoolSize: " + aPoolSize +
				"\n\taProgramInstances: " + aProgramInstances +
				"\n\taLoaderType: " + aLoaderType +
				"\n\taDeviceLoaderName: " + aDeviceLoaderName +
				"\n\taDeviceLoaderInformation: " + aDeviceLoaderInformation);
		}
		myLDN = aLDN;
		myTag = aTag;
		myHeapSize = aHeapSize;
		myPoolSize = aPoolSize;
		myProgramInstances = aProgramInstances;
		myLoaderType = aLoaderType;
		myDeviceLoaderName = aDeviceLoaderName;
		myDeviceLoaderInformation = aDeviceLoaderInformation;
	}

	/**
	 * Same as the eight-argument form, but it also stores the restart counter limit and restart
	 * timer strings as given.
	 */
	public LoadModuleInformation(
			String aLDN,
			String aTag,
			String aHeapSize,
			String aPoolSize,
			String aProgramInstances,
			String aLoaderType,
			String aDeviceLoaderName,
			String aDeviceLoaderInformation,
			String aRestartCounterLimit,
			String aRestartTimer) {
		if (Trace.valid(getClass(), 40)) {
			Trace.debug(
				"LoadModuleInformation(String aLDN, String aTag, " +
				"String aHeapSize, String aPoolSize, " +
				"String aProgramInstances, String aLoaderType, " +
				"String aDeviceLoaderName, String aDeviceLoaderInformation, " +
				"String aRestartCounterLimit, String aRestartTimer)",
				"aLDN: " + aLDN +
				"\n\taTag: " + aTag +
				"\n\taHeapSize: " + aHeapSize +
				"\n\taPoolSize: " + aPoolSize +
				"\n\taProgramInstances: " + aProgramInstances +
				"\n\taLoaderType: " + aLoaderType +
				"\n\taDeviceLoaderName: " + aDeviceLoaderName +
				"\n\taDeviceLoaderInformation: " + aDeviceLoaderInformation +
				"\n\taRestartCounterLimit: " + aRestartCounterLimit +
				"\n\taRestartTimer: " + aRestartTimer);
		}
		myLDN = aLDN;
		myTag = aTag;
		myHeapSize = aHeapSize;
		myPoolSize = aPoolSize;
		myProgramInstances = aProgramInstances;
		myLoaderType = aLoaderType;
		myDeviceLoaderName = aDeviceLoaderName;
		myDeviceLoaderInformation = aDeviceLoaderInformation;
		myRestartCounterLimit = aRestartCounterLimit;
		myRestartTimer = aRestartTimer;
	}

	public String getTag() {
		return myTag;
	}

	public String getHeapSize() {
		return myHeapSize;
	}

	/**
	 * Parses the stored string as a decimal int, so "2048" gives 2048, while the default "" or
	 * non-numeric text throws NumberFormatException.
	 */
	public int getHeapSizeAsInt() {
		return new Integer(myHeapSize).intValue();
	}

	public String getPoolSize() {
		return myPoolSize;
	}

	/**
	 * Uses the same parsing rule as getHeapSizeAsInt, so an empty pool size throws
	 * NumberFormatException.
	 */
	public int getPoolSizeAsInt() {
		return new Integer(myPoolSize).intValue();
	}

	public String getProgramInstances() {
		return myProgramInstances;
	}

	public String getLoaderType() {
		return myLoaderType;
	}

	/**
	 * Maps the loader type string to its int code through LoaderTypeConverter and passes on its
	 * UnexpectedLoaderTypeValueException.
	 */
	public int getLoaderTypeAsInt() throws UnexpectedLoaderTypeValueException {
		return LoaderTypeConverter.convertToInt(myLoaderType);
	}

	public String getDeviceLoaderName() {
		return myDeviceLoaderName;
	}

	public String getDeviceLoaderInformation() {
		return myDeviceLoaderInformation;
	}

	public String getLDN() {
		return myLDN;
	}

	public String getRestartCounterLimit() {
		return myRestartCounterLimit;
	}

	public boolean isLmRefAlsoDefinedWithoutRestartCounterLimit() {
		return myIsLmRefAlsoDefinedWithoutRestartCounterLimit;
	}

	public boolean isLmRefAlsoDefinedWithoutRestartTimer() {
		return myIsLmRefAlsoDefinedWithoutRestartTimer;
	}

	/**
	 * Throws NumberFormatException when no limit was given, because the field then holds "".
	 */
	public int getRestartCounterLimitAsInt() {
		return new Integer(myRestartCounterLimit).intValue();
	}

	public String getRestartTimer() {
		return myRestartTimer;
	}

	/**
	 * Follows the same rule as getRestartCounterLimitAsInt when no timer was given.
	 */
	public int getRestartTimerAsInt() {
		return new Integer(myRestartTimer).intValue();
	}

	/**
	 * Prints the same fields as toString, indented with four tabs instead of one so it can sit
	 * deeper in nested trace output.
	 */
	public String toNiceString() {
		return
			"\n\t\t\t\tmyLDN: " + myLDN +
			"\n\t\t\t\tmyTag: " + myTag +
			"\n\t\t\t\tmyHeapSize: " + myHeapSize +
			"\n\t\t\t\tmyPoolSize: " + myPoolSize +
			"\n\t\t\t\tmyProgramInstances: " + myProgramInstances +
			"\n\t\t\t\tmyLoaderType: " + myLoaderType +
			"\n\t\t\t\tmyDeviceLoaderName: " + myDeviceLoaderName +
			"\n\t\t\t\tmyDeviceLoaderInformation: " + myDeviceLoaderInformation +
			"\n\t\t\t\tmyRestartCounterLimit: " + myRestartCounterLimit +
			"\n\t\t\t\tmyRestartTimer: " + myRestartTimer +
			"\n\t\t\t\tmyIsLmRefAlsoDefinedWithoutRestartCounterLimit: " + myIsLmRefAlsoDefinedWithoutRestartCounterLimit +
			"\n\t\t\t\tmyIsLmRefAlsoDefinedWithoutRestartTimer: " + myIsLmRefAlsoDefinedWithoutRestartTimer;
	}

	public String toString() {
		return
			"\n\tmyLDN: " + myLDN +
			"\n\tmyTag: " + myTag +
			"\n\tmyHeapSize: " + myHeapSize +
			"\n\tmyPoolSize: " + myPoolSize +
			"\n\tmyProgramInstances: " + myProgramInstances +
			"\n\tmyLoaderType: " + myLoaderType +
			"\n\tmyDeviceLoaderName: " + myDeviceLoaderName +
			"\n\tmyDeviceLoaderInformation: " + myDeviceLoaderInformation +
			"\n\tmyRestartCounterLimit: " + myRestartCounterLimit +
			"\n\tmyRestartTimer: " + myRestartTimer +
			"\n\tmyIsLmRefAlsoDefinedWithoutRestartCounterLimit: " + myIsLmRefAlsoDefinedWithoutRestartCounterLimit +
			"\n\tmyIsLmRefAlsoDefinedWithoutRestartTimer: " + myIsLmRefAlsoDefinedWithoutRestartTimer;
	}

	public void setHeapSize(String aHeapSize) {
		myHeapSize = aHeapSize;
	}

	public void setPoolSize(String aPoolSize) {
		myPoolSize = aPoolSize;
	}

	public void setProgramInstances(String aProgramInstances) {
		myProgramInstances = aProgramInstances;
	}

	public void setLoaderType(String aLoaderType) {
		myLoaderType = aLoaderType;
	}

	public void setDeviceLoaderName(String aDeviceLoaderName) {
		myDeviceLoaderName = aDeviceLoaderName;
	}

	public void setDeviceLoaderInformation(String aDeviceLoaderInformation) {
		myDeviceLoaderInformation = aDeviceLoaderInformation;
	}

	/**
	 * Takes both the value and a flag from the merge result. The flag can only switch
	 * myIsLmRefAlsoDefinedWithoutRestartCounterLimit on, so once any merge reports the module
	 * given without a limit, the flag stays set even if later merges supply one.
	 */
	public void setRestartCounterLimit(RestartCounterLimitInformation aRestartCounterInformation) {
		if (aRestartCounterInformation.isLmRefGivenWithoutRestartCounterLimit()) {
			myIsLmRefAlsoDefinedWithoutRestartCounterLimit = true;
		}
		myRestartCounterLimit = aRestartCounterInformation.getRestartCounterLimit();
	}

	/**
	 * Follows the same rule as setRestartCounterLimit, for the restart timer and its flag.
	 */
	public void setRestartTimer(RestartTimerInformation aRestartTimerInformation) {
		if (aRestartTimerInformation.isLmRefGivenWithoutRestartTimer()) {
			myIsLmRefAlsoDefinedWithoutRestartTimer = true;
		}
		myRestartTimer = aRestartTimerInformation.getRestartTimer();
	}
}
