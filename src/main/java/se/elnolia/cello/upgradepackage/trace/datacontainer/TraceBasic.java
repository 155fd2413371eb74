/*
 * Adds a version string to the trace fields and makes it part of both the equality check and the
 * text form.
 */
package se.elnolia.cello.upgradepackage.trace.datacontainer;

/**
 * <p>
 * TraceData with version.
 */
public abstract class TraceBasic extends TraceData {

	private String myVersion = null;

	public TraceBasic(String aClassName, String aMethod, String aSlogan, String aTimeStamp, String aVersion) {
		
		super(aClassName, aMethod, aSlogan, aTimeStamp);
		
		myVersion = aVersion;
	}

	public String getVersion() {
		return myVersion;
	}

	/**
	 * Compares versions first and only then the inherited fields; the other entry's version must
	 * be non-null.
	 */
	public boolean equalsTo(TraceBasic aOther) {
		boolean retVal = false;
		
		if ((aOther.myVersion.equals(myVersion)) == true)  {
			if ((super.equalsTo(aOther)) == true)  {
                retVal = true;
			}
		}
		
		return retVal;
	}

	public String toString() {
		StringBuffer retVal = new StringBuffer();
		
		retVal.append(super.toString());
		retVal.append("\n\t").append("myVersion: ").append(myVersion);
		
		return retVal.toString();
	}

}
