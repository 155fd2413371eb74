// Stand-in for the node platform's PlugInUnit MO (not served anywhere).
package se.elnolia.cello.equipment.nodemo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.elnolia.cello.equipment.MultipleSwAllocationsAllowed;
import se.elnolia.cello.equipment.SSW_UpgradeablePlugInUnit;
import se.elnolia.cello.equipment.UpgradeablePlugInUnit;
import se.elnolia.cello.equipment.UpgradeablePlugInUnit2;
import se.elnolia.cello.equipment.UpgradeablePlugInUnit3;
import se.elnolia.cello.equipment.eqaccess.PIU_AdmStateListenerAcessInterface;
import se.elnolia.cello.equipment.eqaccess.PIU_OperStateListenerAccessInterface;
import se.elnolia.cello.equipment.suaccess.PiuMoAttributesInformation;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.managedelement.suaccess.FroRequestFailedInformationException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's PlugInUnit MO (not served anywhere): a plug-in unit: administrative
 * and operational state (locking disables it, unlocking enables it, a restart restarts its programs),
 * its PIU type, SW allocation(s) and the attributes that the software management sets.
 */
public class PlugInUnitMo extends NodeMo implements PlugInUnitMoSU_Access, UpgradeablePlugInUnit, UpgradeablePlugInUnit2, UpgradeablePlugInUnit3, SSW_UpgradeablePlugInUnit, MultipleSwAllocationsAllowed {

    public PlugInUnitMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "PlugInUnit", anId, aCoordinator);
    }

    /** Stops the programs of the plug-in unit before they are configured anew. */
    public void actionReconfigureProgramPrepare(Coordinator aCoordinator) throws MoAccessException {
        for (Iterator i = programs().iterator(); i.hasNext();) {
            ((ProgramMo) i.next()).actionStopImmediate(aCoordinator);
        }
    }

    /** Deletes the programs of the plug-in unit that are disabled. */
    public void actionRemoveDisabledPrograms(Coordinator aCoordinator) throws MoAccessException {
        for (Iterator i = programs().iterator(); i.hasNext();) {
            ProgramMo theProgram = (ProgramMo) i.next();
            if (theProgram.getOperationalState(aCoordinator) == DISABLED) {
                theProgram.delete(aCoordinator);
            }
        }
    }

    /** Restarts the plug-in unit: it goes disabled and enabled again, and its programs with it. */
    public void actionRestart(int aRestartRank, int aRestartReason, Coordinator aCoordinator) throws MoAccessException {
        put("lastRestartRank", new Integer(aRestartRank), aCoordinator);
        put("lastRestartReason", new Integer(aRestartReason), aCoordinator);
        setOperationalState(DISABLED, aCoordinator);
        for (Iterator i = programs().iterator(); i.hasNext();) {
            ProgramMo theProgram = (ProgramMo) i.next();
            theProgram.actionStopImmediate(aCoordinator);
            theProgram.actionStartImmediate(aCoordinator);
        }
        setOperationalState(getAdministrativeState(aCoordinator) == LOCKED ? DISABLED : ENABLED, aCoordinator);
    }

    public int getAdministrativeState(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("administrativeState", aCoordinator);
    }

    /** The value of no administrative state (a request for it is rejected by the FRO). */
    public int getInvalidAdmStateValue() {
        return -1;
    }

    public int getOperationalState(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("operationalState", aCoordinator);
    }

    public PiuMoAttributesInformation getPiuAttributesInformation(Coordinator aCoordinator) throws MoAccessException {
        return new PiuMoAttributesInformation(intAttr("administrativeState", aCoordinator),
                (String) optAttr("administrativeProductNumber", aCoordinator),
                (String) optAttr("administrativeProductRevision", aCoordinator),
                intAttr("piuGroupNumber", aCoordinator), intAttr("allowedSeqRestarts", aCoordinator));
    }

    public ManagedObject getPiuType(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject) attr("piuType", aCoordinator);
    }

    public int getResourceId(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("resourceId", aCoordinator);
    }

    public int getShutDownTimer(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("shutDownTimer", aCoordinator);
    }

    public int getSignatureValidationService(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("signatureValidationService", aCoordinator);
    }

    public ManagedObject getSwAllocation(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject) attr("swAllocation", aCoordinator);
    }

    public ManagedObject[] getSwAllocations(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject[]) attr("swAllocations", aCoordinator);
    }

    /** Sets the administrative state; locking disables the unit, unlocking enables it. */
    public void setAdministrativeState(int anAdministrativeState, Coordinator aCoordinator) throws MoAccessException {
        put("administrativeState", new Integer(anAdministrativeState), aCoordinator);
        setOperationalState(anAdministrativeState == UNLOCKED ? ENABLED : DISABLED, aCoordinator);
    }

    /** Sets the administrative state (the switch-at-lock choice is the FRO's and is kept only). */
    public void setAdministrativeStateSwitch(int anAdministrativeState, int aSwitchAtLock, Coordinator aCoordinator) throws MoAccessException {
        put("switchAtLock", new Integer(aSwitchAtLock), aCoordinator);
        setAdministrativeState(anAdministrativeState, aCoordinator);
    }

    public void setAdministrativeStateSwitchUpgrade(int anAdministrativeState, int aSwitchAtLock,
            PIU_AdmStateListenerAcessInterface aListener, Coordinator aCoordinator) throws MoAccessException, FroRequestFailedInformationException {
        setAdministrativeStateUpgrade(anAdministrativeState, aListener, aCoordinator);
        put("switchAtLock", new Integer(aSwitchAtLock), aCoordinator);
    }

    /** Sets the administrative state and tells the listener that it has been set. */
    public void setAdministrativeStateUpgrade(int anAdministrativeState, PIU_AdmStateListenerAcessInterface aListener,
            Coordinator aCoordinator) throws MoAccessException, FroRequestFailedInformationException {
        if (anAdministrativeState == getInvalidAdmStateValue()) {
            throw new FroRequestFailedInformationException("Invalid administrative state " + anAdministrativeState,
                    anAdministrativeState);
        }
        setAdministrativeState(anAdministrativeState, aCoordinator);
        if (aListener != null) {
            aListener.admStateHasBeenSet(this);
        }
    }

    public void setPiuAttributes(int anAdministrativeState, String anAdmProductNumber, String anAdmProductRevision,
            String anAdmProductName, String anAdmProductionDate, String anAdmProductInfo, int aPiuGroupNumber,
            int anAllowedSeqRestarts, int aRole, Coordinator aCoordinator) throws MoAccessException {
        put("administrativeState", new Integer(anAdministrativeState), aCoordinator);
        put("administrativeProductNumber", anAdmProductNumber, aCoordinator);
        put("administrativeProductRevision", anAdmProductRevision, aCoordinator);
        put("administrativeProductName", anAdmProductName, aCoordinator);
        put("administrativeProductionDate", anAdmProductionDate, aCoordinator);
        put("administrativeProductInfo", anAdmProductInfo, aCoordinator);
        put("piuGroupNumber", new Integer(aPiuGroupNumber), aCoordinator);
        put("allowedSeqRestarts", new Integer(anAllowedSeqRestarts), aCoordinator);
        put("role", new Integer(aRole), aCoordinator);
    }

    public void setPiuTypeForSwUpgrade(ManagedObject aValue, Coordinator aCoordinator) throws MoAccessException {
        put("piuType", aValue, aCoordinator);
    }

    public void setShutDownTimer(int aValue, Coordinator aCoordinator) throws MoAccessException {
        put("shutDownTimer", new Integer(aValue), aCoordinator);
    }

    public void subscribeForOperStateAVCs(PIU_OperStateListenerAccessInterface aListener) {
        synchronized (myOperStateListeners) {
            if (!myOperStateListeners.contains(aListener)) {
                myOperStateListeners.add(aListener);
            }
        }
    }

    public void systemInitiatedRestart(int aRestartRank, int aRestartReason, String aRestartInfo, Coordinator aCoordinator) throws MoAccessException {
        put("lastRestartInfo", aRestartInfo, aCoordinator);
        actionRestart(aRestartRank, aRestartReason, aCoordinator);
    }

    public void unSubscribeForOperStateAVCs(PIU_OperStateListenerAccessInterface aListener) {
        synchronized (myOperStateListeners) {
            myOperStateListeners.remove(aListener);
        }
    }

    /** Administrative states (as the PlugInUnit MOM gives them): 0 locked, 1 unlocked, 2 shutting down. */
    public static final int LOCKED = 0;
    
    public static final int UNLOCKED = 1;
    
    /** Operational states: 0 disabled, 1 enabled. */
    public static final int DISABLED = 0;
    
    public static final int ENABLED = 1;
    
    private final List myOperStateListeners = new ArrayList();
    
    /** Sets the operational state and tells the subscribers. */
    public void setOperationalState(int anOperationalState, Coordinator aCoordinator) throws MoAccessException {
        put("operationalState", new Integer(anOperationalState), aCoordinator);
        PIU_OperStateListenerAccessInterface[] theListeners;
        synchronized (myOperStateListeners) {
            theListeners = (PIU_OperStateListenerAccessInterface[]) myOperStateListeners
                    .toArray(new PIU_OperStateListenerAccessInterface[0]);
        }
        for (int i = 0; i < theListeners.length; i++) {
            theListeners[i].operStateHasBeenSet(this, anOperationalState);
        }
    }
    
    /** The programs below this plug-in unit. */
    private List programs() {
        List thePrograms = new ArrayList();
        MoIterator theChildren = MoRepository.instance().select(this, 0, null);
        while (theChildren.hasNext()) {
            Object theMo = theChildren.next();
            if (theMo instanceof ProgramMo) {
                thePrograms.add(theMo);
            }
        }
        return thePrograms;
    }
}
