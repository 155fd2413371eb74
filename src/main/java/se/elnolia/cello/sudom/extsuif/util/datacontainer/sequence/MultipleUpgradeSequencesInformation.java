package se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.mao.UpgradeTrace;

// $JMAKE$

/**
 * Class container for upgrade sequence data
 */

public class MultipleUpgradeSequencesInformation {

    /**
     * @param aSequenceInformations
     */
    public MultipleUpgradeSequencesInformation(Collection aSequenceInformations) {
        
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25
                , "MultipleUpgradeSequencesInformation(Collection aSequenceInformations)"
                , "aSequenceInformations: " + aSequenceInformations);
        }
        
        findLabelsForMultipleUpgradeSequences(aSequenceInformations);
    }

    /**
     * @return boolean
     */
    public boolean hasMultipleUpgradeSequences() {
        if (mySecondLabel == null) {
            return false;
        }
        return true;
    }

    /**
     * @return String
     */
    public String getFirstLabelForMultipleUpgradeSequences() {
        return myFirstLabel;
    }

    /**
     * @return String
     */
    public String getSecondLabelForMultipleUpgradeSequences() {
        return mySecondLabel;
    }


    /**
     * Stores the first label and the first label that differs from it.
     *
     * @param aSequenceInformations
     */
    private void findLabelsForMultipleUpgradeSequences(Collection aSequenceInformations) {
        
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25
                    , "findLabelsForMultipleUpgradeSequences(Collection aSequenceInformations)"
                    , "aSequenceInformations: " + aSequenceInformations);
        }
        
        HashSet aSetOfSequenceLabels = new HashSet();     
        Iterator anIt = aSequenceInformations.iterator();
        SequenceInformation anSeqInfo = null;
        while (anIt.hasNext()) {
            anSeqInfo = (SequenceInformation)anIt.next();
            // Null entries are skipped and do not count as the first label.
            if (anSeqInfo==null) {
                continue;
            }
            // The first non-null entry only sets myFirstLabel; for the labels x, x, y the second
            // label is y.
            if (aSetOfSequenceLabels.isEmpty()) {
                myFirstLabel = anSeqInfo.label;
                aSetOfSequenceLabels.add(anSeqInfo.label);
            }
            else if (aSetOfSequenceLabels.add(anSeqInfo.label)) {
                // A null label here counts as new but leaves mySecondLabel null, so
                // hasMultipleUpgradeSequences still returns false.
                mySecondLabel = anSeqInfo.label; 
                break;
            }
        }        

    }

    // Attribute Definition Section

    /**
     * String which contains the label of the first upgrade sequence data
     */
    String myFirstLabel = null;
    /**
     * String which contains second (distinctly different) label for other upgrade sequence data
     */
    String mySecondLabel = null;

}
