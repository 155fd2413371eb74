// Stand-in for a Program MO's start and operational state read together (node platform, not served anywhere).
package se.elnolia.cello.equipment.suaccess;

/**
 * Stand-in for a Program MO's start and operational state read together of the node platform (not served anywhere):
 * only the members the project calls.
 */
public class StartOpState {

    private final int myStartState;

    private final int myOperationalState;

    public StartOpState(int aStartState, int anOperationalState) {
        myStartState = aStartState;
        myOperationalState = anOperationalState;
    }

    public int getStartState() {
        return myStartState;
    }

    public int getOperationalState() {
        return myOperationalState;
    }
}
