package se.elnolia.cello.upgradepackage.trace.datacontainer;

/**
 * A debug trace record. It carries no fields beyond those of TraceBasic.
 */
public class TraceDebug extends TraceBasic {

	/**
	 * Passes every value on unchanged; only the class marks debug records.
	 */
	public TraceDebug(String aClassName, String aMethod, String aSlogan, String aTimeStamp, String aVersion) {

		super(aClassName, aMethod, aSlogan, aTimeStamp, aVersion);
	}
}
