package se.elnolia.cello.upgradepackage.trace.datacontainer;

/**
 * A warning trace record. It carries no fields beyond those of TraceBasic.
 */
public class TraceWarning extends TraceBasic {

	/**
	 * Passes every value on unchanged; only the class marks warning records.
	 */
	public TraceWarning(String aClassName, String aMethod, String aSlogan, String aTimeStamp, String aVersion) {

		super(aClassName, aMethod, aSlogan, aTimeStamp, aVersion);
	}
}
