/*
 * Holds the outcome of one install check as three public, mutable flags plus optional
 * ActionResultData. Each constructor that receives non-null action data appends "Is stopping = "
 * with the stopping flag to that same object before keeping it, so the caller's data is changed.
 * Unset flags keep their false defaults.
 */
package se.elnolia.cello.su.uci.verify;

import se.elnolia.cello.upgradepackage.main.util.ActionResultData;

public class VerificationResult {

    public boolean isStopping = false;
    public boolean isCheckExecuted = false;
    public boolean isResultOfCheckOK = false;
    public static final String INSTALL_VERIFICATION = "Install verification: ";

    public ActionResultData actionResultData = null;

    /**
     * Used for a passed check: executed and OK are set, stopping stays false and no action data is
     * held.
     */
    public VerificationResult(boolean aResultOfCheckOK) {

        this.isCheckExecuted = true;
        this.isResultOfCheckOK = aResultOfCheckOK;
    }

    /**
     * Leaves isCheckExecuted and isResultOfCheckOK false, which marks a check that did not run.
     */
    public VerificationResult(boolean anIsStopping, ActionResultData anActionResultData) {

        this.isStopping = anIsStopping;

        if (anActionResultData != null) {

            anActionResultData.addAdditionalInformation("Is stopping = " + this.isStopping);
            this.actionResultData = anActionResultData;
        }
    }

    public VerificationResult(boolean anIsStopping, boolean aResultOfCheckOK, ActionResultData anActionResultData) {

        this.isStopping = anIsStopping;
        this.isResultOfCheckOK = aResultOfCheckOK;
        this.isCheckExecuted = true;

        if (anActionResultData != null) {

            anActionResultData.addAdditionalInformation("Is stopping = " + this.isStopping);
            this.actionResultData = anActionResultData;
        }
    }

    public VerificationResult(boolean anIsStopping, boolean anIsCheckExecuted, boolean aResultOfCheckOK, ActionResultData anActionResultData) {

        this.isStopping = anIsStopping;
        this.isCheckExecuted = anIsCheckExecuted;
        this.isResultOfCheckOK = aResultOfCheckOK;

        if (anActionResultData != null) {
            anActionResultData.addAdditionalInformation("Is stopping = " + this.isStopping);
            this.actionResultData = anActionResultData;
        }
    }

    /**
     * The text starts with a newline and puts each field on its own tab-indented line, and null
     * action data prints as null.
     */
    public String toString() {

        return "\n\tisStopping: " + isStopping + "\n\tisCheckExecuted: " + isCheckExecuted + "\n\tisResultOfCheckOK: " + isResultOfCheckOK
                + "\n\tactionResultData: " + actionResultData;
    }
}
