/*
 * Carries the confirmed result of a verify and is the superclass of both confirmed events in this
 * package. The single-argument constructor leaves every public result field null. The full
 * constructor passes only the source to VerifyResponseEvent and assigns each field from the
 * argument of the same name. toString extends the parent text with one labelled line per field,
 * and both subclasses call it first and then append their own lines.
 */
package se.elnolia.cello.upgradepackage.verify.event;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.upgradepackage.util.datacontainer.ProgramsContainer;
import se.elnolia.cello.upgradepackage.verify.C_AUE_InconsistencyInformationsContainer;
import se.elnolia.cello.upgradepackage.verify.FailedLoadModulesChecksumErrorInformation;
import se.elnolia.cello.upgradepackage.verify.NotInstalledLMsInformation;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_ValidationInformation;

/**
 * This class is the event for VERIFY_CONFIRMED technical state.
 */

public class VerifyConfirmedEvent extends VerifyResponseEvent {

    // VERIFY_UCF
    public Vector nonSupportedPIUs = null;
    public FailedLoadModulesChecksumErrorInformation failedLoadModulesChecksumErrorInformation = null;
    
    // VERIFY_CORE_MPs
    public Vector nonOperationalPIUs = null;
    public Vector faultyMainMPs = null;
    public ProgramsContainer reportedPgms = null;
    
    // VERIFY_LMs
    public NotInstalledLMsInformation notInstalledLMsInformation = null;
    
    // could not connect to some of the PIUs
    public Vector notConnectedPIUs = null;
    
    // Blocking Up
    public Collection heapSizeConsistentInformations = null;
    /**
     * The consistency results are untyped Collection values; element types are not checked here,
     * so producers and readers must agree on them.
     */
    public Collection poolSizeConsistentInformations = null;
    public Collection restartCounterLimitConsistentInformations = null;
    public Collection restartTimerConsistentInformations = null;
    public Collection deviceLoaderInformationDataConsistencyInformations = null;
    /**
     * The only field without an explicit null initializer; Java still starts it at null, so it
     * behaves like the others.
     */
    public C_AUE_InconsistencyInformationsContainer c_AUE_InconsistencyInformationsContainer;
    public SSW_ValidationInformation sswValidationInformation = null;
    public Collection jvmRestartWillBeExecutedInfos = null;
    
    /**
     * Sets only the event source; every result field stays null, so readers must handle null for
     * each one.
     */
    public VerifyConfirmedEvent(Object eventSource) {
        super(eventSource);
    }

    /**
     * Sixteen parameters, including five consecutive Collection values and two consecutive Vector
     * values: swapping two of these compiles without complaint but stores results under the wrong
     * names. Both subclasses in this package forward to this form.
     */
    public VerifyConfirmedEvent(
            Object eventSource,
            Vector nonSupportedPIUs,
            FailedLoadModulesChecksumErrorInformation failedLoadModulesChecksumErrorInformation,
            Vector nonOperationalPIUs,
            Vector faultyMainMPs,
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
        // The parent receives only the source; all result values are kept in this class.
        super(eventSource);

        // Each reference is stored as given, with no copy and no null check, so later changes to a
        // passed Vector or Collection show through this event.
        this.nonSupportedPIUs = nonSupportedPIUs;
        this.failedLoadModulesChecksumErrorInformation = failedLoadModulesChecksumErrorInformation;
        this.nonOperationalPIUs = nonOperationalPIUs;
        this.faultyMainMPs = faultyMainMPs;
        this.reportedPgms = reportedPgms;
        this.notInstalledLMsInformation = notInstalledLMsInformation;
        this.notConnectedPIUs = notConnectedPIUs;
        this.heapSizeConsistentInformations = heapSizeConsistentInformations;
        this.poolSizeConsistentInformations = poolSizeConsistentInformations;
        this.restartCounterLimitConsistentInformations = restartCounterLimitConsistentInformations;
        this.restartTimerConsistentInformations = restartTimerConsistentInformations;
        this.deviceLoaderInformationDataConsistencyInformations = deviceLoaderInformationDataConsistencyInformations;
        this.c_AUE_InconsistencyInformationsContainer = c_AUE_InconsistencyInformationsContainer;
        this.sswValidationInformation = sswValidationInformation;
        this.jvmRestartWillBeExecutedInfos = jvmRestartWillBeExecutedInfos;
    }

    /**
     * Puts each field on its own tab-indented line after the parent's text; string concatenation
     * prints null for unset fields, so an event built with the one-argument form lists only nulls.
     */
    public String toString() {
        return super.toString() + "\n\tnonSupportedPIUs: " + nonSupportedPIUs
        + "\n\tfailedLoadModulesChecksumErrorInformation: " + failedLoadModulesChecksumErrorInformation
        + "\n\tnonOperationalPIUs: " + nonOperationalPIUs
        + "\n\tfaultyMainMPs: " + faultyMainMPs
        + "\n\treportedPgms:" + reportedPgms
        + "\n\tnotInstalledLMsInformation: " + notInstalledLMsInformation
        + "\n\tnotConnectedPIUs: " + notConnectedPIUs
        + "\n\theapSizeConsistentInformations: " + heapSizeConsistentInformations
        + "\n\tpoolSizeConsistentInformations: " + poolSizeConsistentInformations
        + "\n\trestartCounterLimitConsistentInformations: " + restartCounterLimitConsistentInformations
        + "\n\trestartTimerConsistentInformations: " + restartTimerConsistentInformations
        + "\n\tdeviceLoaderInformationDataConsistencyInformations: " + deviceLoaderInformationDataConsistencyInformations
        + "\n\tc_AUE_InconsistencyInformationsContainer: " + c_AUE_InconsistencyInformationsContainer
        + "\n\tsswValidationInformation: " + sswValidationInformation
        + "\n\tjvmRestartWillBeExecutedInfos: " + jvmRestartWillBeExecutedInfos;
    }
}
