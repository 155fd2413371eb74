package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.su.signedsw.SignedSoftwareUtils;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.CAuesInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.extsuif.proxy.exceptions.SequenceInformationException;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.handler.LoadModuleProgramInformation;
import se.elnolia.cello.upgradepackage.util.handler.SignedSoftwareInformationForPIUs;

/**
 * This class handles the calculation of the common application upgrade elements (C_AUEs) for the
 * from state (installed in the node) and the to state (to be installed) of the signed PIUs. The
 * C_AUEs of a case are calculated per upgrade sequence by CalculateC_AUEsForUpgradeSequences;
 * each one names a slot and the repertoires whose programs run on it. Here they are turned into
 * one SignedSoftwareInformationForPIUs per slot, holding the load modules of those repertoires.
 */
public class CalculateCAUEs {

    /**
     * These labels mark the from state and to state lists in the output of logCollectedPrograms.
     */
    private String myLogInfoFromState = "C Aues-FromState";
    private String myLogInfoToState = "C Aues-ToState";

    /**
     * Collects the C_AUEs that the given case would install on the PIUs in aSSW_PIUs.
     *
     * @param anOptimizedDocumentObjectProxyInterface the document object of the UP.
     * @param aCase the case that is valid in the current node state.
     * @param aSSW_PIUs a Collection of PlugInUnitMoSU_Access objects with SSW programs.
     */
    public Collection collectToState(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, String aCase, Collection aSSW_PIUs) throws VerifyRequestException {
        // The guard avoids building the long debug string when trace level 20 is off.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "collectToState(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, String aCase, Collection aSSW_PIUs)", "aCase: " + aCase + "\n\tanOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\taSSW_PIUs: " + aSSW_PIUs);
        }
        try {
            Collection theCAUEs = CalculateC_AUEsForUpgradeSequences.getCAUEsToState(
                    anOptimizedDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface(),
                    anOptimizedDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface(), aCase, aSSW_PIUs);
            Collection theResult = getSignedSoftwareInformations(anOptimizedDocumentObjectProxyInterface, theCAUEs);
            SignedSoftwareUtils.logCollectedPrograms(getClass(), myLogInfoToState, anOptimizedDocumentObjectProxyInterface, theResult);
            return theResult;
        } catch (Throwable t) {
            Trace.error(getClass(), "collectToState(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, String aCase, Collection aSSW_PIUs)", "aCase: " + aCase, t);
            throw new VerifyRequestException(t.toString());
        }
    }

    /**
     * Collects the C_AUEs that are installed before the given case runs, on the PIUs in
     * aSSW_PIUs.
     */
    public Collection collectFromState(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, String aCase, Collection aSSW_PIUs) throws VerifyRequestException {
        // The guard avoids building the long debug string when trace level 20 is off.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "collectFromState(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, String aCase, Collection aSSW_PIUs)", "aCase: " + aCase + "\n\tanOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\taSSW_PIUs: " + aSSW_PIUs);
        }
        try {
            Collection theCAUEs = CalculateC_AUEsForUpgradeSequences.getCAUEsFromState(
                    anOptimizedDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface(),
                    anOptimizedDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface(), aCase, aSSW_PIUs);
            Collection theResult = getSignedSoftwareInformations(anOptimizedDocumentObjectProxyInterface, theCAUEs);
            SignedSoftwareUtils.logCollectedPrograms(getClass(), myLogInfoFromState, anOptimizedDocumentObjectProxyInterface, theResult);
            return theResult;
        } catch (Throwable t) {
            Trace.error(getClass(), "collectFromState(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, String aCase, Collection aSSW_PIUs)", "aCase: " + aCase, t);
            throw new VerifyRequestException(t.toString());
        }
    }

    /**
     * Collects the to state C_AUEs of the first reboot node upgrade sequence and the first upgrade
     * sequence that are supported. An empty HashSet is returned when nothing is found.
     */
    public Collection collectToState(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation, Collection someSSW_PIUs) throws VerifyRequestException {
        Collection theResult = new LinkedList();
        // Results of the cases are merged in order, reboot node upgrade first.
        Iterator theCases = getSupportedCases(aValidSequencesInformation).iterator();
        while (theCases.hasNext()) {
            theResult = SignedSoftwareUtils.add(theResult, collectToState(anOptimizedDocumentObjectProxyInterface, (String) theCases.next(), someSSW_PIUs));
        }
        // An empty result becomes a new HashSet. Otherwise the collection built by
        // SignedSoftwareUtils.add is returned as it is, so callers should rely only on the
        // Collection interface.
        return theResult.isEmpty() ? new HashSet() : theResult;
    }

    /**
     * Collects the from state C_AUEs of the first reboot node upgrade sequence and the first
     * upgrade sequence that are supported. An empty HashSet is returned when nothing is found.
     */
    public Collection collectFromState(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation, Collection someSSW_PIUs) throws VerifyRequestException {
        Collection theResult = new LinkedList();
        Iterator theCases = getSupportedCases(aValidSequencesInformation).iterator();
        while (theCases.hasNext()) {
            theResult = SignedSoftwareUtils.add(theResult, collectFromState(anOptimizedDocumentObjectProxyInterface, (String) theCases.next(), someSSW_PIUs));
        }
        // An empty result becomes a new HashSet. Otherwise the collection built by
        // SignedSoftwareUtils.add is returned as it is, so callers should rely only on the
        // Collection interface.
        return theResult.isEmpty() ? new HashSet() : theResult;
    }

    /**
     * Returns at most two cases, the reboot node upgrade case before the upgrade case. Only the
     * first sequence of each supported type is used. If neither type is supported the list is
     * empty, and the callers then return an empty HashSet.
     */
    private Collection getSupportedCases(ValidSequencesInformation aValidSequencesInformation) throws VerifyRequestException {
        Collection theCases = new LinkedList();
        try {
        if (aValidSequencesInformation.isSupported(TypeOfUpgrade.RebootNodeUpgrade)) {
            theCases.add(aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade).getFirstSequenceInformation().currentCase);
        }
        if (aValidSequencesInformation.isSupported(TypeOfUpgrade.Upgrade)) {
            theCases.add(aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade).getFirstSequenceInformation().currentCase);
        }
        } catch (SequenceInformationException e) {
            throw new VerifyRequestException(e.toString());
        }
        return theCases;
    }

    /**
     * One SignedSoftwareInformationForPIUs per C_AUE: the slot gives the switch module number and
     * the ASCI port number, the run-programs repertoires give the load modules.
     */
    private Collection getSignedSoftwareInformations(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, Collection someCAUEs) throws Exception {
        Collection theResult = new LinkedList();
        for (Iterator it = someCAUEs.iterator(); it.hasNext();) {
            CAuesInformation theCAuesInformation = (CAuesInformation) it.next();
            // The slot must be a SlotMoSU_Access. Any other type fails the cast, and the calling
            // method reports that as a VerifyRequestException.
            SlotMoSU_Access theSlot = (SlotMoSU_Access) theCAuesInformation.getMySlot();
            ProductNumbersAndRevisions theLoadModules = anOptimizedDocumentObjectProxyInterface.getRepertoiresProxyInterface()
                    .getProductNumbersAndRevisionsOfLoadModuleRefs(theCAuesInformation.getMyRunProgramsRepertoireName());
            // Each C_AUE is wrapped in a one-element list so it goes through the same merge as
            // whole results. The collection returned by add replaces theResult, just as in the
            // case loops.
            theResult = SignedSoftwareUtils.add(theResult, java.util.Collections.singletonList(
                    new SignedSoftwareInformationForPIUs(theSlot.getSubrackMo(null).getSwitchModuleNumber(null), theSlot.getAsciPortNumber(null),
                            getLoadModuleProgramInformations(anOptimizedDocumentObjectProxyInterface, theLoadModules))));
        }
        return theResult;
    }

    /**
     * One LoadModuleProgramInformation per load module of the UP, tagged with
     * SignedSoftwareUtils.theTag0. Load modules that the UP does not hold are left out.
     */
    private Collection getLoadModuleProgramInformations(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, ProductNumbersAndRevisions aProductNumbersAndRevisions) {
        LoadModulesProxyInterface theLoadModulesProxyInterface = anOptimizedDocumentObjectProxyInterface.getLoadModulesProxyInterface();
        Collection theResult = new LinkedList();
        for (Enumeration e = aProductNumbersAndRevisions.getElements().elements(); e.hasMoreElements();) {
            ProductNumberAndRevision thePnar = (ProductNumberAndRevision) e.nextElement();
            LoadModuleProxyInterface theLoadModule = theLoadModulesProxyInterface.getLoadModuleProxyInterface(thePnar.getProductNumber(), thePnar.getRevision());
            // Load modules that the UP does not hold are skipped without an error. A slot whose
            // repertoire names none of the UP's load modules still gets an entry, with an empty
            // list.
            if (theLoadModule != null) {
                theResult.add(new LoadModuleProgramInformation(theLoadModule.getDeviceLoaderInformation(), theLoadModule.getDeviceLoaderName(), theLoadModule.getLoaderName(),
                        thePnar.productNumber, thePnar.revision, SignedSoftwareUtils.theTag0, theLoadModule.getOseProgramLoadClass(),
                        SignedSoftwareUtils.getDestinationFilePaths(anOptimizedDocumentObjectProxyInterface, theLoadModule, thePnar.productNumber, thePnar.revision)));
            }
        }
        return theResult;
    }
}
