/*
 * Holds the data of one proxy load module reference and normalises each optional input in the
 * constructor. Each optional value becomes the stored value plus a pair of flags: one says whether
 * the value was absent, the other whether it carried the default marker. The constructor also
 * seeds a min or max field from each value, and replaces restart values of -1 with concrete
 * numbers. Loader information mismatches are collected afterwards through two add methods, and the
 * two "Equal" queries report whether those lists are still empty; equals and hashCode rest on
 * product number and revision only.
 */
package se.elnolia.cello.sudom.proxy.repertoire;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.verify.LoaderInformation;

/**
 * Loadmodule information retrieved from LoadProgram and LoadModuleProgram etc in
 * the proxy.
 */
public class LoadModuleRefInformation implements
		LoadModuleProgramBaseInterface {
	/**
	 * Pool and heap sizes of 0, and restart limit and timer of -1, are the marker values the
	 * constructor compares incoming values against.
	 */
	public static final int DEFAULT_HEAP_VALUE = 0;
	public static final int DEFAULT_POOL_VALUE = 0;
	public static final int DEFAULT_RESTART_COUNTER_LIMIT_VALUE = -1;
	public static final int DEFAULT_RESTART_TIMER_VALUE = -1;
	/**
	 * Replacement values: the constructor turns a restart counter limit of -1 into 3 and a restart
	 * timer of -1 into 60.
	 */
	public static final int TRANSLATED_DEFAULT_VALUE_RESTART_COUNTER_LIMIT = 3;
	public static final int TRANSLATED_DEFAULT_VALUE_RESTART_TIMER = 60;
	/**
	 * Stored in place of null program instances, loader names and device loader fields, and
	 * returned by the ForToString getters for null fields.
	 */
	public static final String EMPTY_STRING = "";
	// member variables
	private Integer myTag = null;
	private String myProductNumber = null;
	private String myRevision = null;
	private Integer myProgramMemoryPoolSize = null;
	private Integer myProgramMemoryHeapSize = null;
	private String myProgramInstances = null;
	private String myLoaderName = null;
	private String myDeviceLoaderName = null;
	private String myDeviceLoaderInformation = null;
	/**
	 * When set through the constructor this holds the translated value, so an input of -1 is
	 * stored as 3; the raw input survives in myMaxRestartCounterLimit.
	 */
	private Integer myRestartCounterLimit = null;
	private Integer myRestartTimer = null;
	private boolean myIsLoadModulesBothNonProgramInstanceAndProgramInstance = false;
	/**
	 * The four ExistLmRefWithout flags for heap, pool, restart counter and restart timer start
	 * true, and the constructor clears each one only when the matching value is non-null.
	 */
	private boolean myExistLmRefWithoutHeapSize = true;
	private boolean myExistHeapSizeDefault = false;
	/**
	 * Seeded by the constructor with the heap size as given, 0 included, and left null when no
	 * heap size was passed.
	 */
	private Integer myMinHeapSize = null;
	private boolean myExistLmRefWithoutPoolSize = true;
	private boolean myExistPoolSizeDefault = false;
	private Integer myMinPoolSize = null;
	private boolean myExistLmRefWithoutRestartCounterLimit = true;
	private boolean myExistRestartCounterLimitDefault = false;
	/**
	 * Seeded with the restart counter limit before translation, so an input of -1 leaves -1 here
	 * while getRestartCounterLimit returns 3.
	 */
	private Integer myMaxRestartCounterLimit = null;
	private boolean myExistLmRefWithoutRestartTimer = true;
	private boolean myExistRestartTimerDefault = false;
	private Integer myMaxRestartTimer = null;
	/**
	 * Raw lists of LoaderInformation entries; the Diff getters return these same list objects, so
	 * anything a caller adds through them also changes the Equal checks.
	 */
	Collection myMandatoryLoaderInformationInconsistencies = new LinkedList();
	Collection myDeviceLoaderInformationsInconsistencies = new LinkedList();
	/**
	 * Cleared only when a non-null loader name reaches the constructor, and set true again when a
	 * mandatory inconsistency with an empty loader name is added.
	 */
	private boolean myExistLmRefWithoutLoaderName = true;

	/**
	 * Constructor
	 * 
	 * @param programInstances
	 *            null means an empty-string
	 * @param aLoaderName
	 *            null means an empty-string
	 * @param deviceLoaderName
	 *            null means an empty-string
	 * @param deviceLoaderInformation
	 *            null means an empty-string
	 */
	public LoadModuleRefInformation(Integer aTag, String aProductNumber,
			String aRevision, Integer programMemoryPoolSize,
			Integer programMemoryHeapSize, String programInstances,
			String aLoaderName, String deviceLoaderName,
			String deviceLoaderInformation, Integer restartCounter,
			Integer restartTimer) {
		// Identity fields are stored as given, with no null handling, so a null product number or
		// revision stays null and prints as "null" in getProductNumberAndRevision.
		setTag(aTag);
		setProductNumber(aProductNumber);
		setRevision(aRevision);

		// handling of memory pool size
		setProgramMemoryPoolSize(programMemoryPoolSize);
		// Example: a pool size of 0 gives myExistLmRefWithoutPoolSize false, myMinPoolSize 0 and
		// myExistPoolSizeDefault true, while the stored pool size stays 0 and is not translated.
		if (this.myProgramMemoryPoolSize != null) {
			myExistLmRefWithoutPoolSize = false;
			myMinPoolSize = this.myProgramMemoryPoolSize;
			if (this.myProgramMemoryPoolSize.intValue() == DEFAULT_POOL_VALUE) {
				// There is at least one Proxy LoadModuleRef with poolSize
				// value=0
				// regardless of illegal default usage
				myExistPoolSizeDefault = true;
			}
		}

		// handling of memory heap size
		setProgramMemoryHeapSize(programMemoryHeapSize);
		// Heap size follows the same steps as pool size: null leaves the missing flag true and the
		// minimum null, and 0 also sets the default flag.
		if (this.myProgramMemoryHeapSize != null) {
			myExistLmRefWithoutHeapSize = false;
			myMinHeapSize = this.myProgramMemoryHeapSize;
			if (this.myProgramMemoryHeapSize.intValue() == DEFAULT_HEAP_VALUE) {
				// There is at least one Proxy LoadModuleRef with heapSize
				// value=0
				// regardless of illegal default usage
				myExistHeapSizeDefault = true;
			}
		}

		// handling of restart counter limit, the default value is translated
		setRestartCounterLimit(restartCounter);
		if (this.myRestartCounterLimit != null) {
			myExistLmRefWithoutRestartCounterLimit = false;
			myMaxRestartCounterLimit = this.myRestartCounterLimit;
			// Example: an input of -1 sets the default flag, keeps -1 in myMaxRestartCounterLimit
			// and replaces the stored limit with 3; any other value, such as 5, is stored
			// unchanged with a max of 5.
			if (this.myRestartCounterLimit.intValue() == DEFAULT_RESTART_COUNTER_LIMIT_VALUE) {
				myExistRestartCounterLimitDefault = true;
				this.myRestartCounterLimit = new Integer(
						TRANSLATED_DEFAULT_VALUE_RESTART_COUNTER_LIMIT);
			}
		}

		// handling of restart timer, the default value is translated
		setRestartTimer(restartTimer);
		if (this.myRestartTimer != null) {
			myExistLmRefWithoutRestartTimer = false;
			myMaxRestartTimer = this.myRestartTimer;
			// Same translation for the timer: -1 becomes 60 in myRestartTimer while
			// myMaxRestartTimer keeps -1 and the default flag is set.
			if (this.myRestartTimer.intValue() == DEFAULT_RESTART_TIMER_VALUE) {
				myExistRestartTimerDefault = true;
				this.myRestartTimer = new Integer(
						TRANSLATED_DEFAULT_VALUE_RESTART_TIMER);
			}
		}

		// there is no program instance information?
		if (programInstances == null) {
			// Null program instances are stored as the empty string, so getProgramInstances does
			// not return null after construction unless the setter later stores null.
			setProgramInstances(EMPTY_STRING);
		} else {
			setProgramInstances(programInstances);
		}

		// keep the loader information
		if (aLoaderName != null) {
			// The flag is cleared for any non-null name, the empty string included; a null name
			// keeps the flag true and is stored as the empty string.
			myExistLmRefWithoutLoaderName = false;
			myLoaderName = aLoaderName;
		} else {
			myLoaderName = EMPTY_STRING;
		}
		// Device loader name and information are normalised to the empty string the same way but
		// have no missing flag of their own.
		setDeviceLoaderName((deviceLoaderName == null) ? EMPTY_STRING
				: deviceLoaderName);
		setDeviceLoaderInformation((deviceLoaderInformation == null) ? EMPTY_STRING
				: deviceLoaderInformation);
	}

	/**
	 * False after construction; it changes only through the overload below, which takes a boolean
	 * and shares this getter's name.
	 */
	public boolean isLoadModulesBothNonProgramInstanceAndProgramInstance() {
		return myIsLoadModulesBothNonProgramInstanceAndProgramInstance;
	}

	public void isLoadModulesBothNonProgramInstanceAndProgramInstance(
			boolean aIsLoadModulesBothNonProgramInstanceAndProgramInstance) {
		myIsLoadModulesBothNonProgramInstanceAndProgramInstance = aIsLoadModulesBothNonProgramInstanceAndProgramInstance;
	}

	public Integer getTag() {
		return myTag;
	}

	public void setTag(Integer aTag) {
		myTag = aTag;
	}

	/**
	 * The product number and the revision joined by an underscore.
	 */
	public String getProductNumberAndRevision() {
		// Example: product number "P1" and revision "R2" give "P1_R2"; a null part is appended as
		// the text "null".
		return new StringBuffer().append(myProductNumber).append("_")
				.append(myRevision).toString();
	}

	public String getProductNumber() {
		return myProductNumber;
	}

	public void setProductNumber(String aProductNumber) {
		myProductNumber = aProductNumber;
	}

	public String getRevision() {
		return myRevision;
	}

	public void setRevision(String aRevision) {
		myRevision = aRevision;
	}

	/**
	 * @return null means not defined
	 */
	public Integer getProgramMemoryPoolSize() {
		return myProgramMemoryPoolSize;
	}

	/**
	 * Returns the empty string rather than null so toString shows a blank field; the other
	 * ForToString getters follow the same rule.
	 */
	public String getProgramMemoryPoolSizeForToString() {
		if (myProgramMemoryPoolSize == null) {
			return EMPTY_STRING;
		}
		return myProgramMemoryPoolSize.toString();
	}

	/**
	 * Returns the translated value, so 3 rather than -1 when the constructor received the default
	 * marker; the raw value is in getMaxRestartCounterLimit.
	 */
	public Integer getRestartCounterLimit() {
		return myRestartCounterLimit;
	}

	public String getRestartCounterLimitForToString() {
		if (myRestartCounterLimit == null) {
			return EMPTY_STRING;
		}
		return myRestartCounterLimit.toString();
	}

	/**
	 * Returns 60 rather than -1 when the constructor received the default marker; the raw value is
	 * in getMaxRestartTimer.
	 */
	public Integer getRestartTimer() {
		return myRestartTimer;
	}

	public String getRestartTimerForToString() {
		if (myRestartTimer == null) {
			return EMPTY_STRING;
		}
		return myRestartTimer.toString();
	}

	/**
	 * Sets only the value; the min field and the missing and default flags that the constructor
	 * derived from it are not updated here.
	 */
	public void setProgramMemoryPoolSize(Integer aProgramMemoryPoolSize) {
		myProgramMemoryPoolSize = aProgramMemoryPoolSize;
	}

	/**
	 * @return null means not defined
	 */
	public Integer getProgramMemoryHeapSize() {
		return myProgramMemoryHeapSize;
	}

	public String getProgramMemoryHeapSizeForToString() {
		if (myProgramMemoryHeapSize == null) {
			return EMPTY_STRING;
		}
		return myProgramMemoryHeapSize.toString();
	}

	public void setProgramMemoryHeapSize(Integer aProgramMemoryHeapSize) {
		myProgramMemoryHeapSize = aProgramMemoryHeapSize;
	}

	public String getProgramInstances() {
		return myProgramInstances;
	}

	public String getProgramInstancesForToString() {
		if (myProgramInstances == null) {
			return EMPTY_STRING;
		}
		return myProgramInstances;
	}

	public void setProgramInstances(String aProgramInstances) {
		myProgramInstances = aProgramInstances;
	}

	public void addMandatoryLoaderInformationInconsistency(
			LoaderInformation aLoaderInformation) {
		// The debug message is built only when UpgradeTrace.valid accepts this class and 25, so
		// the string concatenation is skipped otherwise.
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace
					.debug(getClass(),
							25,
							"addMandatoryLoaderInformationInconsistency(LoaderInformation aLoaderInformation)",
							new StringBuffer().append("aLoaderInformation: ")
									.append(aLoaderInformation).toString());
		}
		// aLoaderInformation and its loader name must not be null, since both are dereferenced
		// here; an empty loader name marks this reference as lacking a loader name even if the
		// constructor had cleared the flag.
		if (aLoaderInformation.getLoaderName().equals(EMPTY_STRING)) {
			myExistLmRefWithoutLoaderName = true;
		}

		// Duplicates are kept; each call appends one more entry, and any entry makes
		// isMandatoryLoaderDataEqual return false.
		myMandatoryLoaderInformationInconsistencies.add(aLoaderInformation);
	}

	public void addDeviceLoaderInformationInconsistency(
			LoaderInformation aLoaderInformation) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace
					.debug(getClass(),
							25,
							"addDeviceLoaderInformationInconsistency(LoaderInformation aLoaderInformation)",
							new StringBuffer().append("aLoaderInformation: ")
									.append(aLoaderInformation).toString());
		}

		// Unlike the mandatory variant, this leaves myExistLmRefWithoutLoaderName untouched and
		// only affects isDeviceLoaderInformationEqual.
		myDeviceLoaderInformationsInconsistencies.add(aLoaderInformation);
	}

	public String getLoaderName() {
		return myLoaderName;
	}

	/**
	 * The Sum getters return exactly what the plain getters return.
	 */
	public String getLoaderNameSum() {
		return getLoaderName();
	}

	public String getLoaderNameForToString() {
		if (myLoaderName == null) {
			return EMPTY_STRING;
		}
		return myLoaderName;
	}

	public String getDeviceLoaderName() {
		return myDeviceLoaderName;
	}

	public String getDeviceLoaderNameSum() {
		return getDeviceLoaderName();
	}

	public String getDeviceLoaderNameForToString() {
		if (myDeviceLoaderName == null) {
			return EMPTY_STRING;
		}
		return myDeviceLoaderName;
	}

	public void setDeviceLoaderName(String aDeviceLoaderName) {
		myDeviceLoaderName = aDeviceLoaderName;
	}

	public String getDeviceLoaderInformation() {
		return myDeviceLoaderInformation;
	}

	public String getDeviceLoaderInformationSum() {
		return getDeviceLoaderInformation();
	}

	public String getDeviceLoaderInformationForToString() {
		if (myDeviceLoaderInformation == null) {
			return EMPTY_STRING;
		}
		return myDeviceLoaderInformation;
	}

	public void setDeviceLoaderInformation(String aDeviceLoaderInformation) {
		myDeviceLoaderInformation = aDeviceLoaderInformation;
	}

	public boolean isExistLmRefWithoutHeapSize() {
		return myExistLmRefWithoutHeapSize;
	}

	public void setExistLmRefWithoutHeapSize(
			boolean aExistLmRefWithoutHeapSize) {
		myExistLmRefWithoutHeapSize = aExistLmRefWithoutHeapSize;
	}

	public Integer getMinHeapSize() {
		return myMinHeapSize;
	}

	public void setMinHeapSize(Integer aMinHeapSize) {
		myMinHeapSize = aMinHeapSize;
	}

	/**
	 * Stores the value as given with no translation of -1, unlike the constructor path.
	 */
	public void setRestartCounterLimit(Integer aRestartCounterLimit) {
		myRestartCounterLimit = aRestartCounterLimit;
	}

	public void setRestartTimer(Integer aRestartTimer) {
		myRestartTimer = aRestartTimer;
	}

	public boolean isExistLmRefWithoutPoolSize() {
		return myExistLmRefWithoutPoolSize;
	}

	public boolean isExistLmRefWithoutRestartCounterLimit() {
		return myExistLmRefWithoutRestartCounterLimit;
	}

	public boolean isExistLmRefWithoutRestartTimer() {
		return myExistLmRefWithoutRestartTimer;
	}

	public void setExistLmRefWithoutPoolSize(boolean aExistLmRefWithoutPoolSize) {
		myExistLmRefWithoutPoolSize = aExistLmRefWithoutPoolSize;
	}

	public void setExistLmRefWithoutRestartCounterLimit(
			boolean aExistLmRefWithoutRestartCounterLimit) {
		myExistLmRefWithoutRestartCounterLimit = aExistLmRefWithoutRestartCounterLimit;
	}

	public void setExistLmRefWithoutRestartTimer(
			boolean aExistLmRefWithoutRestartTimer) {
		myExistLmRefWithoutRestartTimer = aExistLmRefWithoutRestartTimer;
	}

	public Integer getMinPoolSize() {
		return myMinPoolSize;
	}

	public Integer getMaxRestartCounterLimit() {
		return myMaxRestartCounterLimit;
	}

	public Integer getMaxRestartTimer() {
		return myMaxRestartTimer;
	}

	public void setMinPoolSize(Integer aMinPoolSize) {
		myMinPoolSize = aMinPoolSize;
	}

	public void setMaxRestartCounterLimit(Integer aMaxRestartCounter) {
		myMaxRestartCounterLimit = aMaxRestartCounter;
	}

	public void setMaxRestartTimer(Integer aMaxRestartTimer) {
		myMaxRestartTimer = aMaxRestartTimer;
	}

	public boolean existHeapSizeDefault() {
		return myExistHeapSizeDefault;
	}

	public void existHeapSizeDefault(boolean aExistHeapSizeDefault) {
		myExistHeapSizeDefault = aExistHeapSizeDefault;
	}

	public boolean existPoolSizeDefault() {
		return myExistPoolSizeDefault;
	}

	public boolean existRestartCounterLimitDefault() {
		return myExistRestartCounterLimitDefault;
	}

	public boolean existRestartTimerDefault() {
		return myExistRestartTimerDefault;
	}

	public void existPoolSizeDefault(boolean aExistPoolSizeDefault) {
		myExistPoolSizeDefault = aExistPoolSizeDefault;
	}

	public void existRestartCounterLimitDefault(
			boolean aExistRestartCounterLimitDefault) {
		myExistRestartCounterLimitDefault = aExistRestartCounterLimitDefault;
	}

	public void existRestartTimerDefault(boolean aExistRestartTimerDefault) {
		myExistRestartTimerDefault = aExistRestartTimerDefault;
	}

	/** checks if there is any inconsistency in the mandatory loader information */
	public boolean isMandatoryLoaderDataEqual() {
		// True only while the list is empty, whether entries came through
		// addMandatoryLoaderInformationInconsistency or through the list returned by
		// getMandatoryLoaderInformationsDiff.
		if (myMandatoryLoaderInformationInconsistencies.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/** checks if there is any inconsistency in the device loader information */
	public boolean isDeviceLoaderInformationEqual() {
		// Same rule for the device list: a single added entry makes this false.
		if (myDeviceLoaderInformationsInconsistencies.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/** get mandatory loader informations diff */
	public Collection getMandatoryLoaderInformationsDiff() {
		return myMandatoryLoaderInformationInconsistencies;
	}

	/** get device loader informations diff */
	public Collection getDeviceLoaderInformationsDiff() {
		return myDeviceLoaderInformationsInconsistencies;
	}

	public boolean isExistLmRefWithoutLoaderName() {
		return myExistLmRefWithoutLoaderName;
	}

	public void setExistLmRefWithoutLoaderName(
			boolean aExistLmRefWithoutLoaderName) {
		myExistLmRefWithoutLoaderName = aExistLmRefWithoutLoaderName;
	}

	/** used for tracing */
	public String toString() {
		// Prints every stored field plus the min, max and flag fields; the two lists are printed
		// through their own toString, which lists each element.
		return new StringBuffer().append("\n\t\tLMRI - start")
				.append("\n\t\tProductNumber: ").append(myProductNumber)
				.append("\n\t\tRevision: ").append(myRevision).append(
						"\n\t\tTag: ").append(myTag).append(
						"\n\t\tProgramMemoryPoolSize: ").append(
						getProgramMemoryPoolSizeForToString()).append(
						"\n\t\tProgramMemoryHeapSize: ").append(
						getProgramMemoryHeapSizeForToString()).append(
						"\n\t\tProgramInstances: ").append(
						getProgramInstancesForToString()).append(
						"\n\t\tLoaderName: ").append(getLoaderNameForToString())
				.append("\n\t\tDeviceLoaderName: ").append(
						getDeviceLoaderNameForToString()).append(
						"\n\t\tDeviceLoaderInformation: ").append(
						getDeviceLoaderInformationForToString()).append(
						"\n\t\tMinHeapSize: ").append(myMinHeapSize).append(
						"\n\t\tMinPoolSize: ").append(myMinPoolSize).append(
						"\n\t\tExistLmRefWithoutPoolSize: ").append(
						myExistLmRefWithoutPoolSize).append(
						"\n\t\tExistLmRefWithoutHeapSize: ").append(
						myExistLmRefWithoutHeapSize).append(
						"\n\t\tmyExistHeapSizeDefault: ").append(
						myExistHeapSizeDefault).append(
						"\n\t\tmyExistPoolSizeDefault: ").append(
						myExistPoolSizeDefault).append(
						"\n\tmyDeviceLoaderInformationsInconsistencies: ")
				.append(myDeviceLoaderInformationsInconsistencies).append(
						"\n\tmyMandatoryLoaderInformationInconsistencies: ")
				.append(myMandatoryLoaderInformationInconsistencies).append(
						"\n\tRestartCounterLimit: ").append(
						getRestartCounterLimitForToString()).append(
						"\n\tRestartTimer: ").append(getRestartTimerForToString())
				.append("\n\tmyMaxRestartCounterLimit: ").append(
						myMaxRestartCounterLimit).append(
						"\n\tmyMaxRestartTimer: ").append(myMaxRestartTimer)
				.append("\n\tmyExistRestartCounterLimitDefault: ").append(
						myExistRestartCounterLimitDefault).append(
						"\n\tmyExistLmRefWithoutRestartCounterLimit: ").append(
						myExistLmRefWithoutRestartCounterLimit).append(
						"\n\tmyExistLmRefWithoutRestartTimer: ").append(
						myExistLmRefWithoutRestartTimer).append(
						"\n\t\tLMRI - stop").toString();
	}

	/**
	 * Two objects are equal when product number and revision match. Any argument that is not a
	 * LoadModuleProgramInterface, null included, gives false, and a null product number or
	 * revision matches only another null. hashCode follows product number and revision.
	 */
	public boolean equals(Object aLoadModuleProgramInterface) {
		// The same reference is equal at once, before any field comparison.
		if (aLoadModuleProgramInterface == this) {
			return true;
		}
		if (!(aLoadModuleProgramInterface instanceof LoadModuleProgramInterface)) {
			return false;
		}
		// Compares only product number and revision via sameText, so two references that differ in
		// tag, sizes or loader names still count as equal.
		if (sameText(((LoadModuleProgramInterface) aLoadModuleProgramInterface)
				.getProductNumber(), myProductNumber)
				&& sameText(((LoadModuleProgramInterface) aLoadModuleProgramInterface)
						.getRevision(), myRevision)) {
			return true;
		} else {
			return false;
		}
	}

	public int hashCode() {
		// Uses the same two fields as equals, with 0 for a null field, so objects that are equal
		// share a hash code.
		return (myProductNumber == null ? 0 : myProductNumber.hashCode()) * 31
				+ (myRevision == null ? 0 : myRevision.hashCode());
	}

	private static boolean sameText(String aFirst, String aSecond) {
		// Null-tolerant string equality: two nulls match, and null against a non-null string does
		// not.
		return (aFirst == null) ? aSecond == null : aFirst.equals(aSecond);
	}
}
