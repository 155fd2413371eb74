/*
 * Scans a collection of SequenceInformation objects once, during construction, and records the
 * first label that turns up a second time. The two query methods only read that stored result, so
 * later changes to the collection are not reflected. Null elements in the collection are skipped.
 * Every element that is not null must be a SequenceInformation, or the cast throws.
 */
package se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.mao.UpgradeTrace;

// $JMAKE$

/**
 * Class container for upgrade sequence data
 */

public class DuplicadedUpgradeSequencesInformation {

    /**
     * @param aSequenceInformations
     */
    public DuplicadedUpgradeSequencesInformation(Collection aSequenceInformations) {
        
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25
                , "DuplicadedUpgradeSequencesInformation(Collection aSequenceInformations)"
                , "aSequenceInformations: " + aSequenceInformations);
        }
        
        findDuplicatedUpgradeSequenceLabel(aSequenceInformations);
    }

    /**
     * @return boolean
     */
    public boolean hasDuplicatedUpgradeSequences() {
        if (myDuplicatedLabel == null) {
            return false;
        }
        return true;
    }

    /**
     * @return String
     */
    public String getLabelForDuplicatedUpgradeSequence() {
        return myDuplicatedLabel;
    }


    /**
     * Stores the first label that occurs more than once.
     *
     * @param aSequenceInformations
     */
    private void findDuplicatedUpgradeSequenceLabel(Collection aSequenceInformations) {
        
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25
                    , "findDuplicatedUpgradeSequenceLabel(Collection aSequenceInformations)"
                    , "aSequenceInformations: " + aSequenceInformations);
        }
        
        HashSet aSetOfSequenceLabels = new HashSet();     
        Iterator anIt = aSequenceInformations.iterator();
        SequenceInformation anSeqInfo = null;
        while (anIt.hasNext()) {
            anSeqInfo = (SequenceInformation)anIt.next();
            if (anSeqInfo!=null) {
                // HashSet.add returns false when the label is already present. For example, the
                // labels X, Y, X store X and stop the scan.
                if (!aSetOfSequenceLabels.add(anSeqInfo.label)) {
                    myDuplicatedLabel = anSeqInfo.label;
                    break;
                }
            }
        }        

    }

    // Attribute Definition Section

    /**
     * String which contains the duplicated label found in the upgrade sequence data
     */
    String myDuplicatedLabel = null;

}
