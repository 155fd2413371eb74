/*
 * Holds one upgrade sequence's label, information text, confirm watchdog timeout, current case and
 * sequence cases as public fields that the constructor sets and callers may read or overwrite
 * directly. DuplicadedUpgradeSequencesInformation compares the label field.
 */
package se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence;

import java.util.Collection;

// $JMAKE$

/**
 * Class container for upgrade sequence data
 */

public class SequenceInformation {

    /**
     * @param aLabel
     * @param anInformation
     * @param aConfirmWatchdogTimeout
     * @param aCurrentCase
     * @param aSequenceCases
     */
    public SequenceInformation(String aLabel,
                               String anInformation,
                               String aConfirmWatchdogTimeout,
                               String aCurrentCase,
                               Collection aSequenceCases) {
        label = aLabel;
        information = anInformation;
        confirmWatchdogTimeout = aConfirmWatchdogTimeout;
        currentCase = aCurrentCase;
        // The collection is kept by reference, so later changes the caller makes to it show up
        // here and in toString.
        sequenceCases = aSequenceCases;
    }

    /**
     * @return String
     */
    public String toString() {
        // Puts each field on its own tab-indented line after a leading newline, so the text reads
        // as a block when it is nested in a collection's toString.
        return new StringBuffer().append("\n").append("\tlabel: ").append(label).append(
                "\n").append("\tinformation: ").append(information).append("\n").append(
                "\tconfirmWatchdogTimeout: ").append(confirmWatchdogTimeout).append(
                "\n").append("\tcurrentCase: ").append(currentCase).append("\n").append(
                "\tsequenceCases: ").append(sequenceCases).toString();
    }

    // Attribute Definition Section

    public String label = null;
    public String information = null;
    public String confirmWatchdogTimeout = null;
    public String currentCase = null;
    public Collection sequenceCases = null;

}
