/*
 * Holds a restore result code and a CV name in public fields, set by the constructor without
 * tracing.
 */
package se.elnolia.cello.su.froproxy.cv.interfaces;

public class CV_RestoreBackupResultInformation {

    public int result = -1;

    public String cvName = "";

    public CV_RestoreBackupResultInformation(int aResult, String aCvName) {
	result = aResult;
	// The empty default is replaced, so cvName is null if null is passed.
	cvName = aCvName;
    }

    public String toString() {
	return "\n\tresult: " + result + "\n\tcvName: " + cvName;
    }
}
