// Stand-in for the node's fault management.
package se.elnolia.cello.faultmanagement;

/**
 * Stand-in for the node's fault management: one name/value pair of additional information
 * carried by an alarm or an event.
 */
public class AdditionalInfo {

    private final String myName;

    private final String myValue;

    public AdditionalInfo(String aName, String aValue) {
        myName = aName;
        myValue = aValue;
    }

    public String getName() {
        return myName;
    }

    public String getValue() {
        return myValue;
    }

    public boolean equals(Object anObject) {
        if (!(anObject instanceof AdditionalInfo)) {
            return false;
        }
        AdditionalInfo theOther = (AdditionalInfo) anObject;
        return same(myName, theOther.myName) && same(myValue, theOther.myValue);
    }

    public int hashCode() {
        return (myName == null ? 0 : myName.hashCode()) * 31 + (myValue == null ? 0 : myValue.hashCode());
    }

    public String toString() {
        return myName + "=" + myValue;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
