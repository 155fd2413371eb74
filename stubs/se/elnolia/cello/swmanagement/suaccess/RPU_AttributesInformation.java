// Stand-in for a ReliableProgramUniter MO's program instance ids read together (node platform, not served anywhere).
package se.elnolia.cello.swmanagement.suaccess;

/**
 * Stand-in for a ReliableProgramUniter MO's program instance ids read together of the node platform (not served anywhere):
 * only the members the project calls.
 */
public class RPU_AttributesInformation {

    public int admActiveInstanceId;

    public int admPassiveInstanceId;

    public int newAdmActiveInstanceId;

    public int newAdmPassiveInstanceId;

    public RPU_AttributesInformation() {
    }
}
