// Stand-in for a Fan MO's attributes read together (node platform, not served anywhere).
package se.elnolia.cello.equipment.suaccess;

/**
 * Stand-in for a Fan MO's attributes read together of the node platform (not served anywhere):
 * only the members the project calls.
 */
public class FanMoAttributesInformation {

    private final int myAdministrativeState;

    private final int myHDLC_Address;

    private final int myHighTempLimit;

    private final int myCriticalTempLimit;

    public FanMoAttributesInformation(int anAdministrativeState, int anHDLC_Address, int aHighTempLimit,
            int aCriticalTempLimit) {
        myAdministrativeState = anAdministrativeState;
        myHDLC_Address = anHDLC_Address;
        myHighTempLimit = aHighTempLimit;
        myCriticalTempLimit = aCriticalTempLimit;
    }

    public int getAdministrativeState() {
        return myAdministrativeState;
    }

    public int getHDLC_Address() {
        return myHDLC_Address;
    }

    public int getHighTempLimit() {
        return myHighTempLimit;
    }

    public int getCriticalTempLimit() {
        return myCriticalTempLimit;
    }
}
