package se.elnolia.cello.upgradepackage.trace.datacontainer;

/**
 * A log trace record (also used for SuTestLog entries). It carries no fields beyond those of TraceBasic.
 */
public class TraceLog extends TraceBasic {

	/**
	 * Passes every value on unchanged; only the class marks log records, SuTestLog included.
	 */
	public TraceLog(String aClassName, String aMethod, String aSlogan, String aTimeStamp, String aVersion) {

		super(aClassName, aMethod, aSlogan, aTimeStamp, aVersion);
	}
}
