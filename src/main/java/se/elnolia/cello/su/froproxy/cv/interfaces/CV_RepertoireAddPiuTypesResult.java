/*
 * Holds the result code and optional extra error text of adding unit types to a repertoire. Both
 * are set once in the constructor and traced at level 20. Unlike the add-repertoire-information
 * results, it has no method that maps the code to a message.
 */
package se.elnolia.cello.su.froproxy.cv.interfaces;

import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_RepertoireAddPiuTypesResult {
	/**
	 * The -1 default is always replaced by the constructor argument.
	 */
	private int myResult = -1;

	private String myAdditionalErrorInfo = null;

	public CV_RepertoireAddPiuTypesResult(int aResult,
			String anAdditionalErrorInfo) {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "CV_RepertoireAddPiuTypesResult(int aResult, String anAdditionalErrorInfo)",
							"aResult: " + aResult + "\n\tanAdditionalErrorInfo: " + anAdditionalErrorInfo);

		myResult = aResult;
		myAdditionalErrorInfo = anAdditionalErrorInfo;
	}

	public int getResult() {
		return myResult;
	}

	public String getAdditionalErrorInfo() {
		return myAdditionalErrorInfo;
	}

	public String toString() {
		return "\n\tresult: " + myResult + "\n\tadditionalErrorInfo: "
				+ myAdditionalErrorInfo;
	}
}
