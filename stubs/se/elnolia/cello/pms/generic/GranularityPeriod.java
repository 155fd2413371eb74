// Stand-in for se.elnolia.cello.pms.generic.GranularityPeriod (the node's performance management service, not served anywhere).
package se.elnolia.cello.pms.generic;

/**
 * Stand-in for se.elnolia.cello.pms.generic.GranularityPeriod (the node's performance management service, not served
 * anywhere): the period at which a scanner reports its counters.
 */
public class GranularityPeriod {

    private final int mySeconds;

    public GranularityPeriod(int aSeconds) {
        mySeconds = aSeconds;
    }

    public int inSeconds() {
        return mySeconds;
    }

    public boolean equals(Object anObject) {
        return anObject instanceof GranularityPeriod && ((GranularityPeriod) anObject).mySeconds == mySeconds;
    }

    public int hashCode() {
        return mySeconds;
    }

    public String toString() {
        return mySeconds + " s";
    }
}
