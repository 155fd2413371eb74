/*
 * Carries the rejected result of a blocking verify. The constructor sends the rejected CV
 * informations, the VerifyCVsToBeCreatedResult, the checksum, PIU, consistency, SSW validation and
 * JVM restart data on to VerifyRejectedEvent in a fixed positional order. It then stores five
 * values the parent does not take: the supported-sequence record, the CoreMPsFTC status, the PIU
 * vector with program and initial configuration, and the original and current UCF checksum
 * records. toString extends the parent text with those five values.
 */
package se.elnolia.cello.upgradepackage.verify.event;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SupportedSequenceInformation;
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
public class BlockingVerifyInformationRejectedEvent extends
        VerifyRejectedEvent {

    //VERIFY_SEQUENCE
    public SupportedSequenceInformation supportedSequenceInformation = null;

    // VERIFY_CORE_MPs
    public Vector nonSupportedPIUsWithPgmAndInitialConfig = null;

    /**
     * Null until the constructor sets it; it has the same type as the field of this name in
     * BlockingVerifyInformationConfirmedEvent, so code handling either outcome can read it from
     * both.
     */
    public CoreMPsFTC_StatusInformation coreMPsFTC_StatusInformation = null;

    /**
     * Has no initializer, so it holds the Java default of null until the constructor runs; it and
     * the next field are the two UCF checksum records, one passed as original and one as current.
     */
    public FailedUCFChecksumErrorInformation origFailedUCFChecksumErrorInformation;
    
    public FailedUCFChecksumErrorInformation currentFailedUCFChecksumErrorInformation;
    
    /**
     * Takes thirty-two arguments. Parameters of the same type sit side by side, notably the long
     * run of Collection values near the end, so the compiler will not catch two swapped arguments;
     * callers must follow the declared order exactly.
     */
    public BlockingVerifyInformationRejectedEvent(
            Object source,
            SupportedSequenceInformation supportedSequenceInformation,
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
            SSW_ValidationInformation sswValidationInformation,
            Collection jvmRestartInformations,
            Collection jvmRestartWillBeExecutedInfos,
            Collection extraInformations1,
            Collection extraInformations2) {
        // Forwards twenty-seven arguments, source included, in an order that differs from the
        // parameter list because the sequence, CoreMPsFTC, PIU-with-program and UCF values are
        // pulled out; a new parameter has to be placed in both lists by hand.
        super(source, rejectedCVInformations, result,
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
            
        // Assigned only after super returns; the parent keeps none of these five values.
        this.supportedSequenceInformation = supportedSequenceInformation;
        this.coreMPsFTC_StatusInformation = coreMPsFTC_StatusInformation;
        this.nonSupportedPIUsWithPgmAndInitialConfig = nonSupportedPIUsWithPgmAndInitialConfig;
        this.origFailedUCFChecksumErrorInformation = origFailedUCFChecksumErrorInformation;
        this.currentFailedUCFChecksumErrorInformation = currentFailedUCFChecksumErrorInformation;
	}

    /**
     * Adds five tab-indented lines after the parent's text; a field left null prints as null.
     */
    public String toString() {
        return super.toString() + "\n\tsupportedSequenceInformation: " + supportedSequenceInformation
        + "\n\tcoreMPsFTC_StatusInformation: " + coreMPsFTC_StatusInformation
        + "\n\tnonSupportedPIUsWithPgmAndInitialConfig: " + nonSupportedPIUsWithPgmAndInitialConfig
        + "\n\torigFailedUCFChecksumErrorInformation" + this.origFailedUCFChecksumErrorInformation
        + "\n\tcurrentFailedUCFChecksumErrorInformation" + this.currentFailedUCFChecksumErrorInformation;
    }
}
