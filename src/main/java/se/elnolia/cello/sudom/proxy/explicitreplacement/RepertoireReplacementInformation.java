package se.elnolia.cello.sudom.proxy.explicitreplacement;

import java.util.Collection;
import java.util.HashSet;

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
     * The check is two-way containment, so duplicates or order are ignored. A non-matching type
     * is not equal, and hashCode is overridden to match.
     */
    public boolean equals(Object o) {
        if (!(o instanceof RepertoireReplacementInformation)) {
            return false;
        }
        RepertoireReplacementInformation other = (RepertoireReplacementInformation) o;
        return oldReps.containsAll(other.oldReps) && other.oldReps.containsAll(oldReps)
                && newReps.containsAll(other.newReps) && other.newReps.containsAll(newReps);
    }

    public int hashCode() {
        return (oldReps == null ? 0 : new HashSet(oldReps).hashCode()) * 31
                + (newReps == null ? 0 : new HashSet(newReps).hashCode());
    }
}
