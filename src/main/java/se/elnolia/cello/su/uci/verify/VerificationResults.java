/*
 * Collection form of VerificationResult: the same three public flags, with any number of
 * ActionResultData objects instead of one. The constructor stamps the stopping flag onto every
 * element and then keeps the given collection.
 */
package se.elnolia.cello.su.uci.verify;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.upgradepackage.main.util.ActionResultData;

public class VerificationResults {

    public boolean isStopping = false;
    public boolean isCheckExecuted = false;
    public boolean isResultOfCheckOK = false;
    public static final String INSTALL_VERIFICATION = "Install verification: ";

    public Collection actionResultDatas = new LinkedList();

    public VerificationResults(boolean anIsStopping, boolean anIsCheckExecuted, boolean aResultOfCheckOK, Collection anActionResultDatas) {

        this.isStopping = anIsStopping;
        this.isCheckExecuted = anIsCheckExecuted;
        this.isResultOfCheckOK = aResultOfCheckOK;

        // Every element must be an ActionResultData, or the cast throws ClassCastException. A null
        // collection throws NullPointerException here.
        Iterator anIterator = anActionResultDatas.iterator();
        ActionResultData anActionResultData = null;

        while (anIterator.hasNext()) {

            anActionResultData = (ActionResultData) anIterator.next();
            anActionResultData.addAdditionalInformation("Is stopping = " + this.isStopping);
        }

        // The caller's own collection replaces the empty default list, so later changes to it show
        // up here.
        this.actionResultDatas = anActionResultDatas;
    }

    public String toString() {

        return "\n\tisStopping: " + isStopping + "\n\tisCheckExecuted: " + isCheckExecuted + "\n\tisResultOfCheckOK: " + isResultOfCheckOK
                + "\n\tactionResultDatas: " + actionResultDatas;
    }
}
