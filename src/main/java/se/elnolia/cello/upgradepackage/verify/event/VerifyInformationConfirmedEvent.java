/*
 * Carries the confirmed result of a non-blocking verify by adding a ValidSequencesInformation, a
 * CoreMPsFTC_StatusInformation and a pre-upgrade flag to VerifyConfirmedEvent. The constructor
 * forwards the shared results to the parent and stores the three extras, and toString appends them
 * to the parent text.
 */
package se.elnolia.cello.upgradepackage.verify.event;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgramsContainer;
import se.elnolia.cello.upgradepackage.verify.C_AUE_InconsistencyInformationsContainer;
import se.elnolia.cello.upgradepackage.verify.CoreMPsFTC_StatusInformation;
import se.elnolia.cello.upgradepackage.verify.FailedLoadModulesChecksumErrorInformation;
import se.elnolia.cello.upgradepackage.verify.NotInstalledLMsInformation;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_ValidationInformation;

public class VerifyInformationConfirmedEvent extends VerifyConfirmedEvent{

    public ValidSequencesInformation validSequencesInformation = null;
    public CoreMPsFTC_StatusInformation coreMPsFTC_StatusInformation = null;
    /**
     * False by default and changed only through the constructor argument.
     */
    public boolean preUpgradeHasBeenExecuted = false;

    /**
     * preUpgradeHasBeenExecuted sits between the AUE container and sswValidationInformation in
     * this parameter list but is not forwarded, so the super call's order differs from the
     * parameter order.
     */
    public VerifyInformationConfirmedEvent(
            Object eventSource,
            ValidSequencesInformation validSequencesInformation,
            Vector nonSupportedPIUs,
            FailedLoadModulesChecksumErrorInformation failedLoadModulesChecksumErrorInformation,
            Vector nonOperationalPIUs,
            Vector faultyMainMPs,
            CoreMPsFTC_StatusInformation coreMPsFTC_StatusInformation,
            ProgramsContainer reportedPgms,
            NotInstalledLMsInformation notInstalledLMsInformation,
            Vector notConnectedPIUs,
            Collection heapSizeConsistentInformations,
            Collection poolSizeConsistentInformations,
            Collection restartCounterLimitConsistentInformations,
            Collection restartTimerConsistentInformations,
            Collection deviceLoaderInformationDataConsistencyInformations,
            C_AUE_InconsistencyInformationsContainer c_AUE_InconsistencyInformationsContainer,
            boolean preUpgradeHasBeenExecuted,
            SSW_ValidationInformation sswValidationInformation,
            Collection jvmRestartWillBeExecutedInfos) {
        // Forwards sixteen arguments, source included, in the exact order the full
        // VerifyConfirmedEvent constructor declares them.
        super(eventSource,
        nonSupportedPIUs,
        failedLoadModulesChecksumErrorInformation,
        nonOperationalPIUs,
        faultyMainMPs,
        reportedPgms,
        notInstalledLMsInformation,
        notConnectedPIUs,
        heapSizeConsistentInformations,
        poolSizeConsistentInformations,
        restartCounterLimitConsistentInformations,
        restartTimerConsistentInformations,
        deviceLoaderInformationDataConsistencyInformations,
        c_AUE_InconsistencyInformationsContainer,
        sswValidationInformation,
        jvmRestartWillBeExecutedInfos);

        // These three values are kept only in this class; the parent never receives them.
        this.validSequencesInformation = validSequencesInformation;
        this.coreMPsFTC_StatusInformation = coreMPsFTC_StatusInformation;
        this.preUpgradeHasBeenExecuted = preUpgradeHasBeenExecuted;
    }

    /**
     * Adds four tab-indented lines after the parent's text; null fields print as null.
     */
    public String toString() {
        return super.toString() + "\n\tvalidSequencesInformation: " + validSequencesInformation
        + "\n\tfaultyMainMPs: " + faultyMainMPs
        + "\n\tcoreMPsFTC_StatusInformation: " + coreMPsFTC_StatusInformation
        + "\n\tpreUpgradeHasBeenExecuted: " + preUpgradeHasBeenExecuted;
    }
}
