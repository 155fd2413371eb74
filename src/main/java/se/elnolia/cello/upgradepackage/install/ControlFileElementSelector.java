package se.elnolia.cello.upgradepackage.install;

import java.io.PrintStream;
import java.util.Collection;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidUpgradeCasesInformation;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxy;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyModifiableInterface;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.SwAllocationHelper;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Adapts the Up Control file to current HW configuration. Base on the following
 * input, e.g. <br>
 * - Connected Repertoires <br>
 * - From-state <br>
 * - Up being used for upgrade <br>
 * - Requested upgrade method.
 * <p>
 * Following is selected in the adapt-phase: <br>
 * - Upgrade case <br>
 * - Upgrade sequence label(s) <br>
 * - Repertoires referenced by the selected upgrade case and sequences <br>
 * - Hardware (PiuTypes) referenced by the repertoires <br>
 * <p>
 * The returned DocumentObject ({@link DocumentObjectUpgradePackage}) will only
 * contain the pre selected LMs, PiuTypes to be able to selectively install the
 * U-Package content
 * 
 */
public class ControlFileElementSelector {

    public ControlFileElementSelector() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "ControlFileElementSelector()");
        }
    }

    /**
     * The anAdaptedDocumentObjectUpgradePackage will be returned from this
     * method containing required information for successful selective upgrade.
     * 
     * An unsuccessful adapting will always result in a failed upgrade
     * (SelectiveInstallFailureException). <br>
     * <p>
     * 
     * @param aDocumentObjectUpgradePackage
     *            The DocumentObject that has been requested to be installed
     *            <p>
     * @param aRequestedTypeOfUP
     *            The type of UpgradePackage that has been requested i.e.
     *            RequestedTypeOfUP, FAU (DELTA), RAU, BASE or MASTER
     *            UpgradePackage
     * @param aCoordinator
     *            The information about repertoires (allocations) is extracted
     *            in transaction context which is passed as coordinator
     *            parameter to underlying methods
     * 
     * @return The adapted DocumentObjectUpgradePackage
     * 
     * @throws SelectiveInstallFailureException
     * @throws MoAccessException
     */

    public DocumentObjectUpgradePackage adaptFileToCurrentConfiguration(
            DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, RequestedTypeOfUP aRequestedTypeOfUP,
            Coordinator aCoordinator) throws SelectiveInstallFailureException, MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "adaptFileToCurrentConfiguration(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, RequestedTypeOfUP aRequestedTypeOfUP, Coordinator aCoordinator)",
                    new StringBuffer().append("aDocumentObjectUpgradePackage: ").append(aDocumentObjectUpgradePackage)
                            .append("\n\taRequestedTypeOfUP: ").append(aRequestedTypeOfUP).append("\t\naCoordinator: ")
                            .append(aCoordinator).toString());
        }

        // Every failure below leaves this method as one of three kinds:
        // SelectiveInstallFailureException and ControlFileElementSelectorException pass through
        // unchanged, MoAccessException is logged and rethrown, and anything else is logged and
        // wrapped in SelectiveInstallFailureException. The proxy edits the same document that is
        // returned, so a failure part way through can leave it partly pruned.
        try {
            /*
             * 1. Get proxy for DocumentObjectUpgradePackage; used for acessing
             * and extracting information from the DocumentObjectUpgradePackage
             */
            DocumentObjectProxyModifiableInterface aDocumentObjectProxy = new DocumentObjectProxy(
                    aDocumentObjectUpgradePackage);

            /*
             * 2. Extract current version; base, master or latest active (if
             * active is present)
             */

            // from-state product number/revision used for the selection
            String theCurrentUpgradePackageProductNumber = "";
            // Both from-state fields start empty rather than null, so if no branch below assigns
            // them the lookups in steps 3 and 4 still receive a non-null string.
            String theCurrentUpgradePackageProductRevision = "";
            UpgradePackageMoExtended theCurrentUpgradePackage = ServiceFinder.getConfigurationVersionMO_HandlerInterface()
                    .getCurrentUpgradePackage(null);

            // Save base product number/revision of currently active UP
            String theCurrentBaseUpgradePackageProductNumber = null;
            // These stay null on the delta path; they are only filled and used when the incoming
            // UP is not a delta.
            String theCurrentBaseUpgradePackageProductRevision = null;

            // Current compatibilityindex determined from currently active UP
            String theCurrentActiveUpgradePackageES = "";

            // The from-state has three sources: the active UP itself for a delta, the active UP's
            // base UP for a non-delta, and the incoming UP when nothing is active on the node.
            if (theCurrentUpgradePackage != null) {
                // Check if the incoming UP is a delta i.e. FAU or RAU
                if (aRequestedTypeOfUP.isDelta()) {

                    // Always assume that currently active UP is the highest
                    // compatible UP in case of delta upgrade ,i.e. the same
                    // revs!
                    theCurrentUpgradePackageProductNumber = theCurrentUpgradePackage.getDocumentNumber(null);
                    // For a delta the active UP's own number and revision are the from-state, so
                    // an incoming FAU or RAU is matched against exactly what is running.
                    theCurrentUpgradePackageProductRevision = theCurrentUpgradePackage.getDocumentRevision(null);

                    // We need to get ES of the UP currently installed.
                    theCurrentActiveUpgradePackageES = theCurrentUpgradePackage.getUP_CompatibilityIndex(null);

                } else {
                    // In case of base upgrade the minimum UP (base UP) is
                    // used as from-state
                    theCurrentBaseUpgradePackageProductNumber = theCurrentUpgradePackage.getBaseUP_ProductNumber(null);
                    theCurrentBaseUpgradePackageProductRevision = theCurrentUpgradePackage.getBaseUP_ProductRevision(null);

                    // A non-delta upgrade is matched against the base UP of the active one, not
                    // against the active UP, so cases written for the base still apply after
                    // deltas have been installed on top of it.
                    theCurrentUpgradePackageProductNumber = theCurrentBaseUpgradePackageProductNumber;
                    theCurrentUpgradePackageProductRevision = theCurrentBaseUpgradePackageProductRevision;

                    // Look up the up mo for the active minimum up to get ES of
                    // that UP. Assumption is that delta UP ES will always be
                    // equal
                    // to the ES of minimum(Base) UP
                    UpgradePackageMoExtended theUpgradePackageMoOfCurrentActiveBaseUpgradePackage = ServiceFinder.getUpgradePackageMO_HandlerInterface()
                            .getUpgradePackageMo(theCurrentBaseUpgradePackageProductNumber,
                                    theCurrentBaseUpgradePackageProductRevision);

                    // If the base UP has no MO the compatibility index stays empty and the
                    // selection goes on; only a warning is written.
                    if (theUpgradePackageMoOfCurrentActiveBaseUpgradePackage != null) {
                        theCurrentActiveUpgradePackageES = theUpgradePackageMoOfCurrentActiveBaseUpgradePackage
                                .getUP_CompatibilityIndex(null);
                    } else {
                        Trace.warning(
                                this.getClass(),
                                "adaptFileToCurrentConfiguration(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, RequestedTypeOfUP aRequestedTypeOfUP, Coordinator aCoordinator)",
                                new StringBuffer()
                                        .append("Couldn't look up the master (root) UP for the current active delta UP i.e. no Up Compatbility index can be used.\n\taRequestedTypeOfUP: ")
                                        .append(aRequestedTypeOfUP).append(
                                                "\n\ttheCurrentBaseUpgradePackageProductNumber: ").append(
                                                theCurrentBaseUpgradePackageProductNumber).append(
                                                "\n\ttheCurrentBaseUpgradePackageProductRevision: ").append(
                                                theCurrentBaseUpgradePackageProductRevision).toString());
                    }
                }

                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(
                            this.getClass(),
                            22,
                            "adaptFileToCurrentConfiguration(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, Coordinator aCoordinator)",
                            new StringBuffer()
                                    .append(
                                            "Active UP exist on the node. From state information:\n\ttheCurrentUpgradePackageProductNumber: ")
                                    .append(theCurrentUpgradePackageProductNumber).append(
                                            "\n\ttheCurrentUpgradePackageProductRevision: ").append(
                                            theCurrentUpgradePackageProductRevision).append(
                                            "\n\ttheUP_CompatibilityIndex: ").append(theCurrentActiveUpgradePackageES)
                                    .toString());
                }
            } else {
                // No active UP on the node; the current version is taken from
                // the incoming UP since it is expected to be used
                theCurrentUpgradePackageProductNumber = aDocumentObjectProxy.getProductDataProxyInterface()
                        .getProductDataRaw().getNumber();
                // With no active UP the incoming package acts as its own from-state, so the
                // upgrade case it declares for itself is the one selected.
                theCurrentUpgradePackageProductRevision = aDocumentObjectProxy.getProductDataProxyInterface()
                        .getProductDataRaw().getRevision();

                // Activestring determined from incoming UP
                theCurrentActiveUpgradePackageES = aDocumentObjectProxy.getUP_CompatibilityIndexProxyInterface()
                        .getIndex();

                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(
                            this.getClass(),
                            22,
                            "adaptFileToCurrentConfiguration(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, Coordinator aCoordinator)",
                            new StringBuffer()
                                    .append(
                                            "Active UP does not exist on the node. Assuming that this installed UP will be used at upgrade. From state information:\n\ttheCurrentUpgradePackageProductNumber: ")
                                    .append(theCurrentUpgradePackageProductNumber).append(
                                            "\n\ttheCurrentUpgradePackageProductRevision: ").append(
                                            theCurrentUpgradePackageProductRevision).append(
                                            "\n\ttheUP_CompatibilityIndex: ").append(theCurrentActiveUpgradePackageES)
                                    .toString());
                }

            }

            /*
             * 3. Get valid upgrade case labels for current configuration; the
             * upgrade case that first is supporting from-state will be used
             * throughout entire selection process of elements in the control
             * file
             */

            String theFirstValidUpgradeCase = checkAndGetFirstValidUpgradeCase(aDocumentObjectProxy.getValidUpgradeCases(
                    theCurrentUpgradePackageProductNumber, theCurrentUpgradePackageProductRevision,
                    theCurrentActiveUpgradePackageES));

            /*
             * 4. Get valid upgrade sequence labels for current configuration
             */
            ValidSequencesInformation aValidSequencesInformation = aDocumentObjectProxy.getValidSequences(
                    theCurrentUpgradePackageProductNumber, theCurrentUpgradePackageProductRevision,
                    theCurrentActiveUpgradePackageES);
            // The sequence labels are checked here but only fed into step 7; step 12 reads the
            // labels again from aValidSequencesInformation.
            Collection theValidUpgradeSequences = checkAndGetValidUpgradeSequences(aValidSequencesInformation);

            /*
             * 5. Get connected repertoires from SwAllocation MO
             */
            Collection theConnectedRepertoireNames = new RepertoireCollector()
                    .getConnectedRepertoires(aCoordinator);

            // An empty repertoire set would prune every repertoire, LM and PiuType from the
            // control file, so it is refused outright before any removal takes place.
            if (theConnectedRepertoireNames.size() == 0) {

                String theWarningDescription = "No repertoires are connected in Mo SwAllocation. Not allowed to do a selective upgrade without any connected repertoires.";

                Trace.error(this.getClass(),
                        "adaptFileToCurrentConfiguration(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, Coordinator aCoordinator)",
                        theWarningDescription);

                throw new SelectiveInstallFailureException(theWarningDescription);
            }

            if (Trace.valid(this.getClass(), 20)) {

                Trace.debug(
                        this.getClass(),
                        20,
                        "adaptFileToCurrentConfiguration(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, Coordinator aCoordinator)",
                        new StringBuffer().append("theConnectedRepertoireNames: ").append(
                                theConnectedRepertoireNames).toString());
            }

            /*
             * 6. Get required repertoires referenced by chosen upgrade case
             * label; this repertoire names have the LM-names to be installed
             * only
             */
            Collection theRepertoireNamesToBeUsed = aDocumentObjectProxy.getRepertoireNamesToBeUsed(
                    theConnectedRepertoireNames, theFirstValidUpgradeCase);

            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(
                        this.getClass(),
                        20,
                        "adaptFileToCurrentConfiguration(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, Coordinator aCoordinator)",
                        new StringBuffer().append("theRepertoireNamesToBeUsed: ").append(theRepertoireNamesToBeUsed)
                                .toString());
            }

            /*
             * 7. Get repertoire names referenced by chosen run/remove programs
             * label
             */
            Collection theRunRemoveProgramRepertoirNames = aDocumentObjectProxy
                    .getRunRemoveProgramRepertoirNames(theValidUpgradeSequences);

            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(
                        this.getClass(),
                        20,
                        "adaptFileToCurrentConfiguration(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, Coordinator aCoordinator)",
                        new StringBuffer().append("theRunRemoveProgramRepertoirNames: ").append(
                                theRunRemoveProgramRepertoirNames).toString());
            }

            /*
             * 8. Add repertoire names referenced by runRemove programs to the
             * repertoires to be used
             */
            theRepertoireNamesToBeUsed.addAll(theRunRemoveProgramRepertoirNames);

            /*
             * 9. Determine which repertoires that have not been used 
             */
            Collection theNotUsedRepertoireNames = aDocumentObjectProxy.getNotUsedRepertoireNames(theRepertoireNamesToBeUsed);

            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(
                        this.getClass(),
                        20,
                        "adaptFileToCurrentConfiguration(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, Coordinator aCoordinator)",
                        new StringBuffer().append("theNotUsedRepertoireNames: ").append(theNotUsedRepertoireNames)
                                .toString());
            }

            /*
             * 10. Determine if any repertoire reserved by ActiveOtherLMs is
             * in to-state
             */
            SwAllocationHelper aSwAllocationHelper = new SwAllocationHelper();
            // Stays false unless the check against the to-state below finds a match; it then
            // controls how much step 12 removes.
            boolean theIsActiveOtherLMsConnectedInToState = false;
            Collection theActiveOtherLmsInToStateRepertoires = aSwAllocationHelper
                    .getConnectedRepertoirNames(
                            (SwAllocationMoSU_Access) ServiceFinder.getActiveOtherLMsMO_HandlerInterface()
                                    .getActiveOtherLMsMO().getReservedSwAllocationMo(aCoordinator));

            // Only repertoires reserved for ActiveOtherLMs that the chosen upgrade case also uses
            // are tested, so a reservation outside that case does not count.
            Collection theActiveOtherLmsUsedInToStateRepertoires = aDocumentObjectProxy
                    .getRepertoireNamesToBeUsed(theActiveOtherLmsInToStateRepertoires, theFirstValidUpgradeCase);

            theIsActiveOtherLMsConnectedInToState = aDocumentObjectProxy
                    .isRepertoiresInToState(theActiveOtherLmsUsedInToStateRepertoires);

            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(),
                        20,
                        "adaptFileToCurrentConfiguration(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, Coordinator aCoordinator)",
                        new StringBuffer().append("theIsActiveOtherLMsConnectedInToState: ").append(
                                theIsActiveOtherLMsConnectedInToState).toString());
            }

            /*
             * 11. Remove the repertoires not used from the control file
             */
            aDocumentObjectProxy.getRepertoiresProxyInterface().removeRepertoires(theNotUsedRepertoireNames);

            /*
             * 12. Remove the load modules not referenced by the repertoires
             * to be used
             */
            aDocumentObjectProxy.removeLoadModulesNotReferenced(theRepertoireNamesToBeUsed,
                    aValidSequencesInformation.getAllFirstSupportedSequenceInformationLabels(),
                    theIsActiveOtherLMsConnectedInToState);

            /*
             * 13. Remove PiuTypes that are not being referenced by remaining
             * repertoires
             */
            aDocumentObjectProxy.removePiuTypesNotReferencedInRepertoires(theRepertoireNamesToBeUsed,
                    aDocumentObjectUpgradePackage);

            /*
             * 14. Remove repertoire replacements that reference some
             * repertoires not to be used in the upgrade
             */
            aDocumentObjectProxy.getExplicitReplacementsProxyInterface().getRepertoireReplacementsProxyInterface()
                    .removeNotValidRepertoireReplacements(theRepertoireNamesToBeUsed);

            /*
             * 15. Set upgrade package type to standard
             */
            aDocumentObjectProxy.setUpgradePackageType("Standard");

            // The same object that was passed in is returned; the proxy changed it in place.
            return aDocumentObjectUpgradePackage;

        } catch (SelectiveInstallFailureException sifex) {

            throw sifex;

        } catch (ControlFileElementSelectorException cfsex) {

            throw cfsex;

        } catch (MoAccessException moaex) {

            // Logged here because the caller receives the original exception without any context
            // about the selection step.
            Trace.error(this.getClass(),
                    "adaptFileToCurrentConfiguration(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, Coordinator aCoordinator)",
                    new StringBuffer()
                            .append(
                                    "Selection of required elements (LMs, PiuTypes and repertoires) in UCF failed.\n\tMoAccessException reason: ")
                            .append(moaex.getMessage()).toString(), moaex);

            throw moaex;

        } catch (Throwable th) {

            Trace.error(this.getClass(),
                    "adaptFileToCurrentConfiguration(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, Coordinator aCoordinator)",
                    new StringBuffer()
                            .append(
                                    "Selection of required elements (LMs, PiuTypes and repertoires) in UCF failed.\n\tThrowable reason: ")
                            .append(th).toString(), th);

            // Only the text of th is kept; the original stack trace goes to the error trace above
            // and not into the thrown exception.
            throw new SelectiveInstallFailureException(new StringBuffer().append(
                    "Selection of required elements (LMs, PiuTypes and repertoires) in UCF failed.\n\tThrowable reason: ")
                    .append(th).toString());

        }
    }

    /**
     * Prints the Merged control file
     * 
     * @param aPrintstreamForMergedUCF
     *            The print stream for the merged UCF
     * @param anAdaptedDocumentObjectUpgradePackage
     *            The adapted document object up
     * @return always true
     * @throws MergeControlFileException
     * @throws UpgradeControlFileParserException
     */

    public boolean printMergedFile(PrintStream aPrintstreamForMergedUCF,
            DocumentObjectUpgradePackage anAdaptedDocumentObjectUpgradePackage) throws MergeControlFileException,
            UpgradeControlFileParserException {

        if (Trace.valid(this.getClass(), 20)) {

            Trace.debug(this.getClass(),
                    20,
                    "printMergedFile(PrintStream aPrintstreamForMergedUCF,  DocumentObjectUpgradePackage anAdaptedDocumentObjectUpgradePackage)",
                    new StringBuffer().append("aPrintstreamForMergedUCF: ").append(aPrintstreamForMergedUCF).append(
                            "\n\tanAdaptedDocumentObjectUpgradePackage: ").append(
                            anAdaptedDocumentObjectUpgradePackage).toString());
        }

        // The empty string is passed as the second argument of print.
        anAdaptedDocumentObjectUpgradePackage.print(aPrintstreamForMergedUCF, "");
        // The result is always true; failures are reported only by the declared exceptions.
        return true;
    }

    // Private member methods follows
    private String checkAndGetFirstValidUpgradeCase(ValidUpgradeCasesInformation aValidUpgradeCasesInformation)
            throws ControlFileElementSelectorException {
        String theSignatureForThisMethod = "checkAndGetFirstValidUpgradeCase(ValidUpgradeCasesInformation aValidUpgradeCasesInformation)";

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, theSignatureForThisMethod,
                    new StringBuffer().append("aValidUpgradeCasesInformation: ").append(aValidUpgradeCasesInformation)
                            .toString());
        }

        // Extract the first found upgrade case label; it is assumed that it
        // does not care which upgrde case is selected in case there are more
        // than one valid upgrade case for the installed UP on node
        String theFirstValidUpgradeCase = aValidUpgradeCasesInformation.getFirstFoundSupportedUpgradeCase();

        // A null from the lookup means no upgrade case in the control file supports the
        // from-state, and the install is stopped here.
        if (theFirstValidUpgradeCase == null) {
            throw new ControlFileElementSelectorException(new StringBuffer().append("Class name: ").append(
                    this.getClass().getName()).append("\n\t").append(theSignatureForThisMethod).append(
                    "\n\tNo valid upgrade or update case found with current from state.").toString());
        }

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "checkAndGetFirstValidUpgradeCase(ValidUpgradeCasesInformation aValidUpgradeCasesInformation)",
                    new StringBuffer().append("Returning - theFirstValidUpgradeCase: ").append(
                            theFirstValidUpgradeCase).toString());
        }

        return theFirstValidUpgradeCase;

    }

    private Collection checkAndGetValidUpgradeSequences(ValidSequencesInformation anInValidSequencesInformation)
            throws ControlFileElementSelectorException {
        String theSignatureForThisMethod = "checkAndGetValidUpgradeSequences(ValidSequencesInformation aValidSequencesInformation)";

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, theSignatureForThisMethod,
                    new StringBuffer().append("aValidSequencesInformation: ").append(anInValidSequencesInformation)
                            .toString());
        }

        // Extract the upgrade sequence label(s)
        Collection theSupportedSequenceLabels = anInValidSequencesInformation
                .getAllFirstSupportedSequenceInformationLabels();

        // Not valid if the collection is empty
        if (theSupportedSequenceLabels.isEmpty()) {
            // An empty label set means no sequence supports the from-state; step 7 would otherwise
            // find no run or remove programs and the install would go on without them.
            throw new ControlFileElementSelectorException(new StringBuffer().append("Class name: ").append(
                    this.getClass().getName()).append("\n\t").append(theSignatureForThisMethod).append(
                    "\n\tNo valid upgrade or update sequence found with current from state.").toString());
        }

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, theSignatureForThisMethod,
                    new StringBuffer().append("Returning - theSupportedSequenceLabels: ").append(
                            theSupportedSequenceLabels).toString());
        }

        return theSupportedSequenceLabels;

    }

}
