/*
 * Carries the rejected result of a non-blocking verify. Its constructor passes the rejected CV
 * informations, the VerifyCVsToBeCreatedResult, and the checksum, PIU, consistency, SSW validation
 * and JVM restart data to VerifyRejectedEvent. It then keeps six values the parent does not take:
 * the valid-sequences record, the CoreMPsFTC status, the PIU vector with program and initial
 * configuration, the pre-upgrade flag, and the original and current UCF checksum records. It
 * matches BlockingVerifyInformationRejectedEvent apart from the sequence type and the flag, and
 * toString appends the six local values to the parent text.
 */
package se.elnolia.cello.upgradepackage.verify.event;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgramsContainer;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.VerifyCVsToBeCreatedResult;
import se.elnolia.cello.upgradepackage.verify.C_AUE_InconsistencyInformationsContainer;
import se.elnolia.cello.upgradepackage.verify.CoreMPsFTC_StatusInformation;
import se.elnolia.cello.upgradepackage.verify.FailedLoadModulesChecksumErrorInformation;
import se.elnolia.cello.upgradepackage.verify.FailedUCFChecksumErrorInformation;
import se.elnolia.cello.upgradepackage.verify.NotInstalledLMsInformation;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_ValidationInformation;

/**
 * This class is the event for VERIFY_INFORMATION_REJECTED technical state.
 */
public class VerifyInformationRejectedEvent extends VerifyRejectedEvent {

    //VALIDATE_SEQUENCE
    public ValidSequencesInformation validSequencesInformation = null;

    // VERIFY_CORE_MPs
    public Vector nonSupportedPIUsWithPgmAndInitialConfig = null;
    /**
     * Null unless the constructor is given a value.
     */
    public CoreMPsFTC_StatusInformation coreMPsFTC_StatusInformation = null;
    /**
     * Starts false; only the constructor argument can make it true.
     */
    public boolean preUpgradeHasBeenExecuted = false;
    /**
     * Has no initializer, so Java's default of null applies until the constructor assigns it;
     * paired with the next field as the original and current UCF checksum records.
     */
    public FailedUCFChecksumErrorInformation origFailedUCFChecksumErrorInformation;
    public FailedUCFChecksumErrorInformation currentFailedUCFChecksumErrorInformation;

	/**
	 * Takes thirty-three arguments, one more than the blocking variant because of
	 * preUpgradeHasBeenExecuted. Long runs of Collection parameters mean a transposed argument
	 * still compiles, so callers must follow the declared order exactly.
	 */
	public VerifyInformationRejectedEvent(
            Object source,
            ValidSequencesInformation validSequencesInformation,
            Collection rejectedCVInformations,
            VerifyCVsToBeCreatedResult result,
            FailedLoadModulesChecksumErrorInformation failedLoadModulesChecksumErrorInformation,
            FailedUCFChecksumErrorInformation origFailedUCFChecksumErrorInformation,
            FailedUCFChecksumErrorInformation currentFailedUCFChecksumErrorInformation,
            Vector nonSupportedPIUs,
            Vector nonOperationalPIUs,
            Vector faultyMainMPs,
            CoreMPsFTC_StatusInformation coreMPsFTC_StatusInformation,
            Vector nonSupportedPIUsWithPgmAndInitialConfig,
            ProgramsContainer reportedPgms,
            NotInstalledLMsInformation notInstalledLMsInformation,
            Vector notConnectedPIUs,
            Collection heapSizeConsistentInformations,
            Collection poolSizeConsistentInformations,
            Collection restartCounterLimitConsistentInformations,
            Collection restartTimerConsistentInformations,
            Collection deviceLoaderInformationDataConsistencyInformations,
            Collection buoDomainPoolsConsistentInformations,
            Collection buoPoolsConsistentInformations,
            Collection buoDblLsuConsistencyInformations,
            Collection buoRbsCpInteractsWithSharedCPsConsistencyInformations,
            Collection buoConfigurableRemoteSpconsistencyInformations,
            Collection buoExtBrokerConsistencyInformations,
            C_AUE_InconsistencyInformationsContainer c_AUE_InconsistencyInformationsContainer,
            boolean preUpgradeHasBeenExecuted,
            SSW_ValidationInformation sswValidationInformation,
            Collection jvmRestartInformations,
            Collection jvmRestartWillBeExecutedInfos,
            Collection extraInformations1,
            Collection extraInformations2) {
        // Twenty-seven arguments go to the parent, in the same order as in
        // BlockingVerifyInformationRejectedEvent; the sequence record, CoreMPsFTC status,
        // PIU-with-program vector, flag and UCF records are held back for this class.
        super(source,
        rejectedCVInformations,
        result,
        failedLoadModulesChecksumErrorInformation,
        nonSupportedPIUs,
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
        buoDomainPoolsConsistentInformations,
        buoPoolsConsistentInformations,
        buoDblLsuConsistencyInformations,
        buoRbsCpInteractsWithSharedCPsConsistencyInformations,
        buoConfigurableRemoteSpconsistencyInformations,
        buoExtBrokerConsistencyInformations,
        c_AUE_InconsistencyInformationsContainer,
        sswValidationInformation,
        jvmRestartInformations,
        jvmRestartWillBeExecutedInfos,
        extraInformations1,
        extraInformations2);

        // Assigned after super returns; the parent stores none of these values.
        this.validSequencesInformation = validSequencesInformation;
        this.coreMPsFTC_StatusInformation = coreMPsFTC_StatusInformation;
        this.nonSupportedPIUsWithPgmAndInitialConfig = nonSupportedPIUsWithPgmAndInitialConfig;
        this.preUpgradeHasBeenExecuted = preUpgradeHasBeenExecuted;

        this.origFailedUCFChecksumErrorInformation = origFailedUCFChecksumErrorInformation;
        this.currentFailedUCFChecksumErrorInformation = currentFailedUCFChecksumErrorInformation;
    }

    /**
     * Adds six tab-indented lines after the parent's text; null fields print as null.
     */
    public String toString() {
        return super.toString() + "\n\tvalidSequencesInformation: " + validSequencesInformation
        + "\n\tcoreMPsFTC_StatusInformation: " + coreMPsFTC_StatusInformation
        + "\n\tnonSupportedPIUsWithPgmAndInitialConfig: " + nonSupportedPIUsWithPgmAndInitialConfig
        + "\n\tpreUpgradeHasBeenExecuted: " + preUpgradeHasBeenExecuted
        + "\n\torigFailedUCFChecksumErrorInformation: " + this.origFailedUCFChecksumErrorInformation
        + "\n\tStoredFailedUCFChecksumErrorInformation: " + this.currentFailedUCFChecksumErrorInformation;
    }
}
