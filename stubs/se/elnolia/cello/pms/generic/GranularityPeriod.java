package se.elnolia.cello.pms.generic;

/**
 * Stand-in for se.elnolia.cello.pms.generic.GranularityPeriod (the node's performance management service, not served
 * anywhere): the period at which a scanner reports its counters.
 */
public class GranularityPeriod {

    public static final GranularityPeriod ONE_MIN = new GranularityPeriod(60);

    public static final GranularityPeriod FIVE_MIN = new GranularityPeriod(300);

    public static final GranularityPeriod FIFTEEN_MIN = new GranularityPeriod(900);

    public static final GranularityPeriod ONE_HOUR = new GranularityPeriod(3600);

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
