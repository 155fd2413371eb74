// Stand-in for a Repertoire MO's PiuType reference (LDN of the PiuType MO) (node platform, not served anywhere).
package se.elnolia.cello.swmanagement.suaccess;

/**
 * Stand-in for a Repertoire MO's PiuType reference (LDN of the PiuType MO) of the node platform (not served anywhere):
 * only the members the project calls.
 */
public class PiuTypeRefInfo {

    private final String myLdn;

    public PiuTypeRefInfo(String anLdn) {
        myLdn = anLdn;
    }

    public String getLdn() {
        return myLdn;
    }

    public boolean equals(Object anObject) {
        return anObject instanceof PiuTypeRefInfo && String.valueOf(myLdn).equals(String.valueOf(((PiuTypeRefInfo) anObject).myLdn));
    }

    public int hashCode() {
        return String.valueOf(myLdn).hashCode();
    }
}
