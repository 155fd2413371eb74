/*
 * Carries the confirmed result of a blocking verify by reusing every result field of
 * VerifyConfirmedEvent and adding a SupportedSequenceInformation and a
 * CoreMPsFTC_StatusInformation. The constructor hands the shared values to the parent in its
 * positional order, then keeps the two extra values itself, and toString extends the parent text
 * with them.
 */
package se.elnolia.cello.upgradepackage.verify.event;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SupportedSequenceInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgramsContainer;
import se.elnolia.cello.upgradepackage.verify.C_AUE_InconsistencyInformationsContainer;
import se.elnolia.cello.upgradepackage.verify.CoreMPsFTC_StatusInformation;
import se.elnolia.cello.upgradepackage.verify.FailedLoadModulesChecksumErrorInformation;
import se.elnolia.cello.upgradepackage.verify.NotInstalledLMsInformation;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_ValidationInformation;

/**
 * Mirrors VerifyInformationConfirmedEvent, but holds a SupportedSequenceInformation where that
 * class holds a ValidSequencesInformation, and has no pre-upgrade flag.
 */
public class BlockingVerifyInformationConfirmedEvent extends
        VerifyConfirmedEvent {

    /**
     * Stays null unless the constructor receives a value; it is never passed to the parent
     * constructor.
     */
    public SupportedSequenceInformation supportedSequenceInformation = null;

    public CoreMPsFTC_StatusInformation coreMPsFTC_StatusInformation = null;

    public BlockingVerifyInformationConfirmedEvent(
            Object source,
            SupportedSequenceInformation supportedSequenceInformation,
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
            SSW_ValidationInformation sswValidationInformation,
            Collection jvmRestartWillBeExecutedInfos) {
        // Arguments match by position only, and neighbouring parameters share the type Collection
        // or Vector, so swapping two of them still compiles but files data under the wrong field.
        super(source, nonSupportedPIUs, failedLoadModulesChecksumErrorInformation,
                nonOperationalPIUs,	faultyMainMPs, reportedPgms,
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
        
        // The two values the parent constructor does not accept are stored here, after super has
        // returned, as Java requires.
        this.supportedSequenceInformation = supportedSequenceInformation;
        this.coreMPsFTC_StatusInformation = coreMPsFTC_StatusInformation;
	}

    /**
     * Adds two tab-indented lines after the parent's text; a field left null prints as null.
     */
    public String toString() {
        return super.toString() + "\n\tsupportedSequenceInformation: " + supportedSequenceInformation
        + "\n\tcoreMPsFTC_StatusInformation: " + coreMPsFTC_StatusInformation;
    }
}
