/*
 * Trace record carrying an optional exception, which takes part in equality and in the text form.
 */
package se.elnolia.cello.upgradepackage.trace.datacontainer;

public class TraceError extends TraceBasic {

	private Throwable myException = null;

	public TraceError(String aClassName, String aMethod, String aSlogan, String aTimeStamp, 
					String aVersion, Throwable aException) {
		
		super(aClassName, aMethod, aSlogan, aTimeStamp, aVersion);
	
		myException = aException;
	}

	public Throwable getException() {
		return myException;
	}

	/**
	 * Matches when both exceptions are null or the other's equals this one's (identity for
	 * Throwable unless a subclass overrides equals), and then the version and inherited fields
	 * must match too.
	 */
	public boolean equalsTo(TraceError aOther) {
		boolean retVal = false;
		
		if (aOther.myException == null)  {
			if (myException == null)  {
				if ((super.equalsTo(aOther)) == true)  {
                   retVal = true;
				}
			}
		} else {
			if ((aOther.myException.equals(myException)) == true)  {
				if ((super.equalsTo(aOther)) == true)  {
                   retVal = true;
				}
			}
		}
		
		return retVal;
	}	

	public String toString() {
		
		// Both branches give the same layout; without an exception the last line reads
		// myException: null.
		if (myException != null)  {
			StringBuffer retVal = new StringBuffer();
			
			retVal.append(super.toString());
			retVal.append("\n\t").append("myException: ").append(myException.toString());
			
			return retVal.toString();
		}

		StringBuffer retVal = new StringBuffer();
		
		retVal.append(super.toString());
		retVal.append("\n\t").append("myException: ").append("null");
		
		return retVal.toString();
	}
}
