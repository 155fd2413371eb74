/*
 * Holds the result code of a create request and the highest load class to include. The constructor
 * derives, once, whether repertoire information must be sent, and then keeps both the flag and the
 * raw number.
 */
package se.elnolia.cello.su.froproxy.cv.interfaces;

import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_CreateResponse {
	private int myResult = -1;

	private boolean myIsRepertoireInfoToBeSent = false;
	
	private long myHighestLoadClassToBeIncluded = -1;

	public CV_CreateResponse(int aResult, long aHighestLoadClassToBeIncluded) {
		// The trace calls the long argument aSendRepertoireInfo, but it is the same value as
		// aHighestLoadClassToBeIncluded.
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(),20,"CV_CreateResponse(int aResult, long aSendRepertoireInfo)",
					"aResult: " + aResult + "\n\taSendRepertoireInfo: " + aHighestLoadClassToBeIncluded );

		myResult = aResult;
		// Only a strictly positive value sets the flag. For example, 5 gives true, while 0 or -1
		// leave it false, and the raw number is stored either way.
		if (aHighestLoadClassToBeIncluded > 0){
			myIsRepertoireInfoToBeSent = true;
		}
		myHighestLoadClassToBeIncluded = aHighestLoadClassToBeIncluded;
	}

	public int getResult() {
		return myResult;
	}

	public boolean isRepertoireInfoToBeSent() {
		return myIsRepertoireInfoToBeSent;
	}

	public long getHighestLoadClassToBeIncluded() {
		return myHighestLoadClassToBeIncluded;
	}
	
	public String toString() {
		return "\n\tresult: " + myResult 
				+ "\n\tisRepertoireInfoToBeSent: " + myIsRepertoireInfoToBeSent
				+ "\n\thighestLoadClassToBeIncluded: " + myHighestLoadClassToBeIncluded; 
	}
}
