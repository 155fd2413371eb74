package se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

// $JMAKE$

/**
 * Class to handle one or several currently processed/running/ongoing upgrade sequences.
 * Duplicated or multiple upgrade sequences controlled from here.
 */

public class SupportedSequenceInformation {

    /**
     * The default constructor gives an empty set, so isSupported returns false.
     */
    public SupportedSequenceInformation() {
        mySequenceInformations = new HashSet();
    }

    /**
     * @param aSequenceInformations
     */
    public SupportedSequenceInformation(Collection aSequenceInformations) {
        // The caller's collection is shared, not copied; a null collection makes isSupported throw
        // NullPointerException.
        mySequenceInformations = aSequenceInformations;
    }

    /**
     * @return boolean
     */
    public boolean isSupported() {
        if (mySequenceInformations.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * @return String
     */
    public String isSupportedToString() {
        if (mySequenceInformations.isEmpty()) {
            return "No";
        }
        return "Yes";
    }


    /**
     * @return SequenceInformation
     */
    public SequenceInformation getFirstSequenceInformation() {
        SequenceInformation aSequenceInformation = null;
        // With a HashSet the first entry follows the iteration order, not the order of insertion;
        // an empty collection returns null.
        Iterator anIterator = mySequenceInformations.iterator();
        if (anIterator.hasNext()) {
            aSequenceInformation = (SequenceInformation)anIterator.next();
        }
        return aSequenceInformation;
    }


    /**
     * @return Collection
     */
    public Collection getAllSequenceInformations() {
        return mySequenceInformations;
    }


    /**
     * @return DuplicadedUpgradeSequencesInformation
     */
    public DuplicadedUpgradeSequencesInformation getDuplicatedUpgradeSequences() {
        // A new analysis is built on each call from the current contents.
        return new DuplicadedUpgradeSequencesInformation(mySequenceInformations);
    }

    /**
     * @return MultipleUpgradeSequencesInformation
     */
    public MultipleUpgradeSequencesInformation getMultipleUpgradeSequences() {       
        return new MultipleUpgradeSequencesInformation(mySequenceInformations);
    }

    /**
     * @return String
     */
    public String toString() {
        return new StringBuffer().append("\n").append("\tsequenceInformations: ")
                .append(mySequenceInformations).toString();
    }

    // Attribute Definition Section

    /**
     * Collection which contains objects of class type 'SequenceInformation'. Several objects
     * may be stored since more than one upgrade sequence can be active at the same time.
     */
    private Collection mySequenceInformations = null;

}
