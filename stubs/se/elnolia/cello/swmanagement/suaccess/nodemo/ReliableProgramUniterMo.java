// Stand-in for the node platform's ReliableProgramUniter MO (not served anywhere).
package se.elnolia.cello.swmanagement.suaccess.nodemo;

import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.swmanagement.suaccess.RPU_AttributesInformation;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's ReliableProgramUniter MO (not served anywhere): a reliable program
 * uniter: the active and the passive program (slot and program id) of a reliable program, which a
 * switch exchanges.
 */
public class ReliableProgramUniterMo extends NodeMo implements ReliableProgramUniterMoSU_Access {

    public ReliableProgramUniterMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "ReliableProgramUniter", anId, aCoordinator);
    }

    /** The active and the passive program (slot and program id) change places. */
    public void actionSwitch(Coordinator aCoordinator) throws MoAccessException {
        Object theActiveSlot = optAttr("admActiveSlot", aCoordinator);
        Object theActivePgmId = optAttr("admActivePgmId", aCoordinator);
        put("admActiveSlot", optAttr("admPassiveSlot", aCoordinator), aCoordinator);
        put("admActivePgmId", optAttr("admPassivePgmId", aCoordinator), aCoordinator);
        put("admPassiveSlot", theActiveSlot, aCoordinator);
        put("admPassivePgmId", theActivePgmId, aCoordinator);
    }

    public ManagedObject getAdmActiveSlot(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject) attr("admActiveSlot", aCoordinator);
    }

    public ManagedObject getAdmPassiveSlot(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject) attr("admPassiveSlot", aCoordinator);
    }

    public int getNormalisation(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("normalisation", aCoordinator);
    }

    public int getOperationalMode(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("operationalMode", aCoordinator);
    }

    public RPU_AttributesInformation getRPU_AttributesInformation(Coordinator aCoordinator) throws MoAccessException {
        RPU_AttributesInformation theInformation = new RPU_AttributesInformation();
        theInformation.admActiveInstanceId = intAttr("admActivePgmId", aCoordinator);
        theInformation.admPassiveInstanceId = intAttr("admPassivePgmId", aCoordinator);
        theInformation.newAdmActiveInstanceId = optAttr("newAdmActivePgmId", aCoordinator) == null
                ? theInformation.admActiveInstanceId : intAttr("newAdmActivePgmId", aCoordinator);
        theInformation.newAdmPassiveInstanceId = optAttr("newAdmPassivePgmId", aCoordinator) == null
                ? theInformation.admPassiveInstanceId : intAttr("newAdmPassivePgmId", aCoordinator);
        return theInformation;
    }

    public String getReliableProgramLabel(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("reliableProgramLabel", aCoordinator);
    }

    public String getReliableProgramUniterId(Coordinator aCoordinator) throws MoAccessException {
        return getNamingAttributeValue();
    }

    public int getReplication(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("replication", aCoordinator);
    }

    public ManagedObject[] getReservedBy(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject[]) attr("reservedBy", aCoordinator);
    }

    public String getRpuId(Coordinator aCoordinator) throws MoAccessException {
        return getNamingAttributeValue();
    }

    public int getSwitchOver(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("switchOver", aCoordinator);
    }

    public String getUserLabel(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("userLabel", aCoordinator);
    }

    public void setAdmActivePgmId(int aValue, Coordinator aCoordinator) throws MoAccessException {
        put("admActivePgmId", new Integer(aValue), aCoordinator);
    }

    public void setAdmPassivePgmId(int aValue, Coordinator aCoordinator) throws MoAccessException {
        put("admPassivePgmId", new Integer(aValue), aCoordinator);
    }

    public void setAdmPassiveSlot(ManagedObject aValue, Coordinator aCoordinator) throws MoAccessException {
        put("admPassiveSlot", aValue, aCoordinator);
    }

    public void setNewAdmActivePgmId(int aValue, Coordinator aCoordinator) throws MoAccessException {
        put("newAdmActivePgmId", new Integer(aValue), aCoordinator);
    }

    public void setNewAdmPassivePgmId(int aValue, Coordinator aCoordinator) throws MoAccessException {
        put("newAdmPassivePgmId", new Integer(aValue), aCoordinator);
    }

    public void setNormalisation(int aValue, Coordinator aCoordinator) throws MoAccessException {
        put("normalisation", new Integer(aValue), aCoordinator);
    }

    public void setReliableProgramLabelForSU(String aValue, Coordinator aCoordinator) throws MoAccessException {
        put("reliableProgramLabel", aValue, aCoordinator);
    }

    public void setReplication(int aValue, Coordinator aCoordinator) throws MoAccessException {
        put("replication", new Integer(aValue), aCoordinator);
    }

    public void setSwitchOver(int aValue, Coordinator aCoordinator) throws MoAccessException {
        put("switchOver", new Integer(aValue), aCoordinator);
    }
}
