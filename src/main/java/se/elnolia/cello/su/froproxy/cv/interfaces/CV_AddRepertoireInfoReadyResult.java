/*
 * Holds the result code and optional extra error text returned when repertoire information is
 * ready. Both fields are set only in the constructor, which traces them at level 20.
 * getResultAsMessage turns the numeric code into text through CVMgmntProxyResponseHelper.
 */
package se.elnolia.cello.su.froproxy.cv.interfaces;

import se.elnolia.cello.su.froproxy.cv.CVMgmntProxyResponseHelper;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_AddRepertoireInfoReadyResult {
	/**
	 * The -1 default is always overwritten by the constructor, so the getters never show it.
	 */
	private int myResult = -1;

	private String myAdditionalErrorInfo = null;

	public CV_AddRepertoireInfoReadyResult(int aResult,
			String anAdditionalErrorInfo) {
		// The trace text names the constructor CV_AddRepertoireInfoResult, so searches of trace
		// output must use that name.
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(),20,"CV_AddRepertoireInfoResult(int aResult, String anAdditionalErrorInfo)",
					"aResult: " + aResult + "\n\tanAdditionalErrorInfo: " + anAdditionalErrorInfo);

		myResult = aResult;
		myAdditionalErrorInfo = anAdditionalErrorInfo;
	}

	public int getResult() {
		return myResult;
	}

	public String getResultAsMessage() {
		return CVMgmntProxyResponseHelper.getResultMsg(myResult);
	}

	public String getAdditionalErrorInfo() {
		return myAdditionalErrorInfo;
	}

	public String toString() {
		return "\n\tresult: " + myResult + "\n\tadditionalErrorInfo: "
				+ myAdditionalErrorInfo;
	}
}
