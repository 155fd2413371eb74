// Stand-in for a PlugInUnit MO's attributes read together (node platform, not served anywhere).
package se.elnolia.cello.equipment.suaccess;

/**
 * Stand-in for a PlugInUnit MO's attributes read together of the node platform (not served anywhere):
 * only the members the project calls.
 */
public class PiuMoAttributesInformation {

    private final int myAdministrativeState;

    private final String myAdmProductNumber;

    private final String myAdmProductRevision;

    private final int myPIU_GroupNumber;

    private final int myAllowedSeqRestarts;

    public PiuMoAttributesInformation(int anAdministrativeState, String anAdmProductNumber,
            String anAdmProductRevision, int aPIU_GroupNumber, int anAllowedSeqRestarts) {
        myAdministrativeState = anAdministrativeState;
        myAdmProductNumber = anAdmProductNumber;
        myAdmProductRevision = anAdmProductRevision;
        myPIU_GroupNumber = aPIU_GroupNumber;
        myAllowedSeqRestarts = anAllowedSeqRestarts;
    }

    public int getAdministrativeState() {
        return myAdministrativeState;
    }

    public String getAdmProductNumber() {
        return myAdmProductNumber;
    }

    public String getAdmProductRevision() {
        return myAdmProductRevision;
    }

    public int getPIU_GroupNumber() {
        return myPIU_GroupNumber;
    }

    public int getAllowedSeqRestarts() {
        return myAllowedSeqRestarts;
    }
}
