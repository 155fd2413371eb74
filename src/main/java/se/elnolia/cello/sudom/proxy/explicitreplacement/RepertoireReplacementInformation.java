package se.elnolia.cello.sudom.proxy.explicitreplacement;

import java.util.Collection;

/**
 * Contains the two sets of <code>NewReps</code> and <code>OldReps</code>
 */
public class RepertoireReplacementInformation {
    /**
     * Both fields are public and are shared with the caller's collections, not copied.
     */
    public Collection oldReps = null;

    public Collection newReps = null;

    /**
     * Constructor
     * 
     * @param aOldReps
     *            the set of <code>OldReps</code>
     * @param aNewReps
     *            the set of <code>NewReps</code>
     */
    public RepertoireReplacementInformation(Collection aOldReps, Collection aNewReps) {
        oldReps = aOldReps;
        newReps = aNewReps;
    }

    public String toString() {
        return new StringBuffer().append("\n\toldReps: ").append(oldReps).append("\n\tnewReps: ").append(newReps).toString();
    }

    /**
     * The check is one-way containment, so a instance with extra entries still equals a smaller
     * one, and duplicates or order are ignored. A non-matching type throws ClassCastException, and
     * hashCode is not overridden to match.
     */
    public boolean equals(Object o) {
        return oldReps.containsAll(((RepertoireReplacementInformation) o).oldReps)
                && newReps.containsAll(((RepertoireReplacementInformation) o).newReps);
    }
}
