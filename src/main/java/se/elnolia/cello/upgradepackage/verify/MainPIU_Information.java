package se.elnolia.cello.upgradepackage.verify;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;

/**
 * To convey information between verifiers what kind of JVM reduntant main piu type that was found in
 * current executing SW Release and what is the operational and administrative
 * state of it.
 *
 *
 */
public class MainPIU_Information {

    /**
     * True if current executing SW Release is a reduntant JVM check upgrade verifiers.
     */
    public boolean isJVM_Reduntant = true;

    /**
     * A special scenario when the RPU operational mode is unavailable.
     */
    public boolean isJVM_RPU_OperationalModeUnavailable = false;

    /**
     * Administrative state value, -1 if not defined.
     */
    public int administrativeState = -1;

    /**
     * Operational state value, -1 if not defined.
     */
    public int operationalState = -1;

    /**
     *The PIU that have non reduntant JVM in current executing SW Release.
     */
    public GenericUpgradeablePlugInUnit piu = null;

    /**
     * The reliable program uniter that is having the JVM.
     */
    public ReliableProgramUniterMoSU_Access jvmRPU = null;

    /**
     * The slot having the active JVM.
     */
    public SlotMoSU_Access jvmRPU_ActiveSlot = null;

    /**
     * The slot having the passive JVM.
     */
    public SlotMoSU_Access jvmRPU_PassiveSlot = null;

    /**
     * Creates a <CODE>MainPIU_Information</CODE> for a PIU with its states.
     *
     * @param aPIU
     *            the PIU that have non reduntant JVM in current executing SW Release.
     * @param anOperationalState
     *            current executing PIU operational state value.
     * @param anAdministrativeState
     *            current executing PIU administrative state value.
     */
    public MainPIU_Information(final GenericUpgradeablePlugInUnit aPIU, final int anOperationalState, final int anAdministrativeState) {

        // Redundancy flag stays true and the RPU fields stay null for this form.
        piu = aPIU;
        operationalState = anOperationalState;
        administrativeState = anAdministrativeState;
    }

    /**
     * Creates a <CODE>MainPIU_Information</CODE> for a reliable program uniter with JVMs.
     *
     * @param aJVM_RPU
     *            the <CODE>ReliableProgramUniterMoSU_Access</CODE> that is having the JVMs.
     * @param anActiveSlot
     *            the <CODE>SlotMoSU_Access</CODE> that is having the active JVM.
     * @param aPassiveSlot
     *            the <CODE>SlotMoSU_Access</CODE> that is having the passive JVM.
     */
    public MainPIU_Information(final ReliableProgramUniterMoSU_Access aJVM_RPU, final SlotMoSU_Access anActiveSlot,
            final SlotMoSU_Access aPassiveSlot) {

        // This form marks the JVM as non-redundant and leaves both states at -1.
        isJVM_Reduntant = false;
        jvmRPU = aJVM_RPU;
        jvmRPU_ActiveSlot = anActiveSlot;
        jvmRPU_PassiveSlot = aPassiveSlot;
    }

    /**
     * To handle only the case when the RPU Operational mode do not exists.
     *
     * @param test
     *            boolean to handle overloading.
     */
    public MainPIU_Information(final boolean test) {
        // Only the unavailable flag is set; redundancy stays true and the states stay at -1.
        isJVM_RPU_OperationalModeUnavailable = true;
    }

    /**
     *
     * @return the administrative state as as string
     */
    @SuppressWarnings("squid:S4973")
    public String getAdministrativeState() {
        String administativeStateStr;

        // Codes 0 to 2 are named; anything else, including the default -1, reads as "Unknown
        // state: -1".
        if (administrativeState == 0) {
            administativeStateStr = "Locked";

        } else if (administrativeState == 1) {
            administativeStateStr = "Unlocked";

        } else if (administrativeState == 2) {
            administativeStateStr = "Shutting down";

        } else {

            administativeStateStr = new StringBuffer("Unknown state: ").append(administrativeState).toString();
        }

        return administativeStateStr;
    }

    /**
     *
     * @return the operational state as string.
     */
    @SuppressWarnings("squid:S4973")
    public String getOperationalState() {
        String operationalStateStr;

        // Unlike administrative state, 1 comes before 0 here: 1 is Enabled, 0 Disabled, and -1
        // gives "Unknown state (-1)".
        if (operationalState == 1) {
            operationalStateStr = "Enabled";

        } else if (operationalState == 0) {
            operationalStateStr = "Disabled";

        } else {
            operationalStateStr = "Unknown state " + "(" + operationalState + ")";

        }
        return operationalStateStr;

    }

    public String toString() {

        StringBuffer theValues = new StringBuffer();
        theValues.append("\n\tLDN for PIU: ");
        theValues.append(piu);
        theValues.append("\n\tisJVM_RPU_OperationalModeUnavailable: ");
        theValues.append(isJVM_RPU_OperationalModeUnavailable);
        theValues.append("\n\tOperational state: ");
        // Raw numeric states are printed, not the names from the getters.
        theValues.append(operationalState);
        theValues.append("\n\tAdministrative state: ");
        theValues.append(administrativeState);
        theValues.append("\n\tisJVM_Reduntant: ");
        theValues.append(isJVM_Reduntant);
        theValues.append("\n\tjvmRPU: ");
        theValues.append(jvmRPU);
        theValues.append("\n\tjvmRPU_ActiveSlot: ");
        theValues.append(jvmRPU_ActiveSlot);
        theValues.append("\n\tjvmRPU_PassiveSlot: ");
        theValues.append(jvmRPU_PassiveSlot);

        return theValues.toString();
    }
}
