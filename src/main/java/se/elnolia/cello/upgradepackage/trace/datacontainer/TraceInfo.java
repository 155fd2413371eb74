package se.elnolia.cello.upgradepackage.trace.datacontainer;

/**
 * An info trace record. It carries no fields beyond those of TraceBasic.
 */
public class TraceInfo extends TraceBasic {

	/**
	 * Passes every value on unchanged; only the class marks info records.
	 */
	public TraceInfo(String aClassName, String aMethod, String aSlogan, String aTimeStamp, String aVersion) {

		super(aClassName, aMethod, aSlogan, aTimeStamp, aVersion);
	}
}
