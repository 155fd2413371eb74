// Stand-in for se.elnolia.cello.maofro.framework.FroData (not served anywhere).
package se.elnolia.cello.maofro.framework;

/**
 * Stand-in for se.elnolia.cello.maofro.framework.FroData (not served anywhere): what an FRO
 * process answers when it has created the FRO of an MO: its FRO type and id.
 */
public class FroData {

    private final int myFroType;

    private final int myFroId;

    public FroData(int aFroType, int aFroId) {
        myFroType = aFroType;
        myFroId = aFroId;
    }

    public String toString() {
        return "FroData(froType " + myFroType + ", froId " + myFroId + ")";
    }
}
