/*
 * Holds the result code and optional extra error text of an add-repertoire-information request,
 * both set once in the constructor and traced at level 20. getResultAsMessage maps the code to
 * readable text through CVMgmntProxyResponseHelper.
 */
package se.elnolia.cello.su.froproxy.cv.interfaces;

import se.elnolia.cello.su.froproxy.cv.CVMgmntProxyResponseHelper;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_AddRepertoireInfo_Result {
	private int myResult = -1;

	/**
	 * Stays null unless a non-null text is passed in; toString then prints the word null.
	 */
	private String myAdditionalErrorInfo = null;

	public CV_AddRepertoireInfo_Result(int aResult,
			String anAdditionalErrorInfo) {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(),20,"CV_AddRepertoireInfo_Result(int aResult, String anAdditionalErrorInfo)",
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
