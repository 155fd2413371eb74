/*
 * Runs the separate checks of a verify upgrade against the node's managed objects and the parsed
 * UCF of an upgrade package, then turns the collected results into one yes or no answer. Each
 * check reads the UCF through a DocumentObjectProxyInterface and reaches the node's MOs through
 * handlers obtained from ServiceFinder. Most checks wrap any failure in a verify exception of
 * their own kind, so a caller can tell which check could not run. Several checks come in pairs,
 * where one overload takes a ValidSequencesInformation and applies the label-based or case-based
 * overload to the first supported sequences. The two checkIfPossibleToExecuteAnUpgrade overloads
 * share isPossible and differ only in how they test sequence support and C/AUE inconsistencies.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.mao.AdmState;
import se.elnolia.cello.mao.OperState;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRemovedException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.su.extsuif.upgradepackage.util.handler.FromVersionInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SequenceInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SupportedSequenceInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.explicitreplacement.RepertoireReplacementsProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.repertoire.RepertoiresProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequenceProxyInterface;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgramsContainer;
import se.elnolia.cello.upgradepackage.util.handler.FromVersionHandler;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapter;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.VerifyCVsToBeCreatedResult;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMoData;
import se.elnolia.cello.upgradepackage.util.mohandler.rpu.RPU_MO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.subrack.SubrackMoData;
import se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype.SubrackProdTypeData;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyRequestEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRequestEvent;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_ValidationInformation;

/**
 * The checks of a verify upgrade, one static method each. The verify upgrade operations call
 * them in turn and pass the collected results to checkIfPossibleToExecuteAnUpgrade, which decides
 * between a rejected and a confirmed verify result. A check that cannot be carried out throws the
 * verify exception of its kind; a check that finds problems returns them.
 */
public class VerifyHelper {

    /**
     * CVs created by every upgrade or update: the rollback CV and the final CV. The code base does
     * not state this count; two, plus one per reboot operation of an upgrade sequence, is this
     * project's own choice.
     */
    private static final int ROLLBACK_AND_FINAL_CVS = 2;

    /**
     * Private so the class cannot be instantiated; every member is static and the only shared
     * value is a constant, so no check depends on an earlier call having changed state.
     */
    private VerifyHelper() {
    }

    /**
     * Returns a SubrackNotSupportedInformation for each Subrack in the node whose product is not
     * among the SubrackProdTypes of the UCF (one entry only, when the UCF names none).
     */
    public static Collection verifySubracksSupported(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            VerifyRequestEvent aVerifyRequestEvent) throws VerifyRequestException {
        // The trace helper builds its message only when level 20 debug tracing is enabled for this
        // class, so the event's string form costs nothing otherwise.
        trace("verifySubracksSupported(DocumentObjectProxyInterface, VerifyRequestEvent)", aVerifyRequestEvent);
        // A LinkedList keeps the entries in the order the Subrack MOs are returned by the handler.
        Collection theNotSupported = new LinkedList();
        try {
            // The null guard on the SubrackProdTypes proxy sends a UCF with no such section to the
            // same branch as one whose list is empty, instead of failing with an exception.
            ProductNumbersAndRevisions theSupported = aDocumentObjectProxyInterface.getSubrackProdTypesProxyInterface() == null ? null
                    : aDocumentObjectProxyInterface.getSubrackProdTypesProxyInterface().getProductNumberAndRevisionOfAllSubrackProdTypes();
            // With nothing to compare against, a single marker entry is returned instead of one
            // entry per Subrack. The result is then non-empty, which isPossible treats as a
            // stopping condition.
            if (theSupported == null || theSupported.isEmpty()) {
                theNotSupported.add(new SubrackNotSupportedInformation(true, false));
                return theNotSupported;
            }
            // Each Subrack MO's operational product number and operational revision are passed
            // together to contains. A Subrack is reported when that pair is not found among the
            // UCF's SubrackProdTypes.
            for (Iterator i = ServiceFinder.getSubrackMO_HandlerInterface().getSubrackMoDataForAllSubrackMos().iterator(); i.hasNext();) {
                SubrackMoData theSubrack = (SubrackMoData) i.next();
                if (!theSupported.contains(theSubrack.operationalProductNumber, theSubrack.operationalProductRevision)) {
                    // SubrackProdType data is fetched only when the Subrack references a
                    // SubrackProdType MO. Otherwise null is passed on, so the entry carries the
                    // Subrack data alone.
                    SubrackProdTypeData theProdType = theSubrack.subrackProdTypeMO == null ? null
                            : ServiceFinder.getSubrackProdTypeMO_HandlerInterface().getSubrackProdTypeMoData(theSubrack.subrackProdTypeMO);
                    theNotSupported.add(new SubrackNotSupportedInformation(theSubrack, theProdType));
                }
            }
            return theNotSupported;
        } catch (Exception e) {
            throw new VerifyRequestException("verifySubracksSupported: " + e);
        }
    }

    /** Returns the PiuTypeMoData of each configured PIU that the UP does not support. */
    public static Vector verifySupportedPIUs(VerifyRequestEvent aVerifyRequestEvent) throws VerifySupportedPIUsException {
        trace("verifySupportedPIUs(VerifyRequestEvent)", aVerifyRequestEvent);
        try {
            // The UCF path and the UP's document number and revision from the request tell the
            // handler which package's PIU support to compare with the configured PIUs. The
            // comparison itself is done by the handler.
            return ServiceFinder.getUpgradeablePIU_HandlerInterface().collectNonSupportedPIUs(aVerifyRequestEvent.upgradePackageUCF_Path,
                    aVerifyRequestEvent.upgradePackageDocumentNumber, aVerifyRequestEvent.upgradePackageDocumentRevision);
        } catch (Exception e) {
            throw new VerifySupportedPIUsException("verifySupportedPIUs: " + e);
        }
    }

    /** Returns those of the non-supported PIUs that have programs configured under them. */
    public static Vector checkForPgmAndInitialConfiguration(Vector aNonSupportedPIUs) {
        // No exception wrapping here: a failure in the handler, or an element that is not
        // PiuTypeMoData, propagates to the caller unchanged.
        Vector theResult = new Vector();
        for (Iterator i = aNonSupportedPIUs.iterator(); i.hasNext();) {
            PiuTypeMoData theData = (PiuTypeMoData) i.next();
            // Entries without a plugInUnit are skipped, since there is no MO to look under. The
            // result is therefore an ordered subset of the input.
            if (theData.plugInUnit != null && ServiceFinder.getUpgradeablePIU_HandlerInterface().checkForPgmUnderUpgradeablePIU(theData.plugInUnit)) {
                theResult.add(theData);
            }
        }
        return theResult;
    }

    /** The sequences of all upgrade types that the UP supports from the node's current version. */
    public static ValidSequencesInformation verifyUpgradeWindow(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            VerifyRequestEvent aVerifyRequestEvent) throws VerifyUpgradeWindowException {
        trace("verifyUpgradeWindow(DocumentObjectProxyInterface, VerifyRequestEvent)", aVerifyRequestEvent);
        // getFromVersion resolves the node's running version for this package. It maps a null
        // compatibility index to an empty string and reports any failure as
        // VerifyUpgradeWindowException.
        FromVersionInformation theFrom = getFromVersion(aVerifyRequestEvent.upgradePackageDocumentNumber, aVerifyRequestEvent.upgradePackageDocumentRevision,
                aVerifyRequestEvent.upCompatibilityIndex, aDocumentObjectProxyInterface.isDeltaUP());
        // The UCF is asked for the sequences of every upgrade type that it offers from the
        // resolved product number, revision and compatibility index.
        return aDocumentObjectProxyInterface.getValidSequences(theFrom.getUP_ProductNumber(), theFrom.getUP_ProductRevision(), theFrom.getUP_CompIndex());
    }

    /** The sequences of the requested upgrade type that the UP supports from the current version. */
    public static SupportedSequenceInformation verifyUpgradeWindow(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            BlockingVerifyRequestEvent aBlockingVerifyRequestEvent) throws VerifyUpgradeWindowException {
        trace("verifyUpgradeWindow(DocumentObjectProxyInterface, BlockingVerifyRequestEvent)", aBlockingVerifyRequestEvent);
        // Resolves the from version exactly as the overload taking a VerifyRequestEvent does; only
        // the query below differs.
        FromVersionInformation theFrom = getFromVersion(aBlockingVerifyRequestEvent.upgradePackageDocumentNumber,
                aBlockingVerifyRequestEvent.upgradePackageDocumentRevision, aBlockingVerifyRequestEvent.upCompatibilityIndex,
                aDocumentObjectProxyInterface.isDeltaUP());
        // Passing typeOfUpgrade limits the answer to that one upgrade type, so the blocking verify
        // works on a single SupportedSequenceInformation.
        return aDocumentObjectProxyInterface.getValidSequences(aBlockingVerifyRequestEvent.typeOfUpgrade, theFrom.getUP_ProductNumber(),
                theFrom.getUP_ProductRevision(), theFrom.getUP_CompIndex());
    }

    /** As verifyUpgradeWindow(dopi, VerifyRequestEvent), for the UP whose UCF is at aUCF_Path. */
    public static ValidSequencesInformation verifyUpgradeWindow(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_CompatibilityIndex,
            boolean anIsDeltaUP, String aUCF_Path) throws VerifyUpgradeWindowException {
        // This overload has no event to hand to the trace helper, so it traces the number,
        // revision and UCF path itself at the same level 20.
        if (Trace.valid(VerifyHelper.class, 20)) {
            Trace.debug(VerifyHelper.class, 20, "verifyUpgradeWindow(String, String, String, boolean, String)", "anUP_ProductNumber: " + anUP_ProductNumber
                    + "\n\tanUP_ProductRevision: " + anUP_ProductRevision + "\n\taUCF_Path: " + aUCF_Path);
        }
        DocumentObjectProxyInterface theDocument;
        try {
            // The UCF is parsed here rather than passed in. A parse failure is reported as
            // VerifyUpgradeWindowException, the same type as a from version failure, so only the
            // message tells the two apart.
            theDocument = UCF_ParserFacade.parseAllMainElements(anUP_ProductNumber, anUP_ProductRevision, aUCF_Path, false);
        } catch (Exception e) {
            throw new VerifyUpgradeWindowException("verifyUpgradeWindow: the UCF could not be parsed: " + e);
        }
        // The UCF is parsed before the running version is read, so a package whose UCF cannot be
        // parsed is rejected before any node state is consulted.
        FromVersionInformation theFrom = getFromVersion(anUP_ProductNumber, anUP_ProductRevision, anUP_CompatibilityIndex, anIsDeltaUP);
        return theDocument.getValidSequences(theFrom.getUP_ProductNumber(), theFrom.getUP_ProductRevision(), theFrom.getUP_CompIndex());
    }

    /** Verifies that the CVs of every supported upgrade and update sequence can be created. */
    public static VerifyCVsToBeCreatedResult verifyCreationOfUpgradeCVs(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            VerifyRequestEvent aVerifyRequestEvent, ValidSequencesInformation aValidSequencesInformation) throws VerifyCreationOfCVsException {
        // Starting from Confirmed means that no supported sequence and no supported Update
        // together give a Confirmed result.
        VerifyCVsToBeCreatedResult theResult = VerifyCVsToBeCreatedResult.Confirmed;
        // The loop condition stops at the first result that is not confirmed. The returned value
        // is therefore that of the first failing sequence, and later sequences are not checked.
        for (Iterator i = aValidSequencesInformation.getAllFirstSupportedSequenceInformations(false).iterator(); i.hasNext()
                && isConfirmed(theResult);) {
            theResult = verifyCreationOfUpgradeCVs(aDocumentObjectProxyInterface, aVerifyRequestEvent, ((SequenceInformation) i.next()).label);
        }
        // The update check runs only when every upgrade sequence passed and the UCF supports
        // Update. The label is null because the update CV count depends on no sequence.
        if (isConfirmed(theResult) && aValidSequencesInformation.isSupported(TypeOfUpgrade.Update)) {
            theResult = verifyCreationOfUpdateCVs(aDocumentObjectProxyInterface, aVerifyRequestEvent, null);
        }
        return theResult;
    }

    /**
     * Verifies that the CVs of the upgrade sequence with the label can be created: the rollback and
     * final CVs and one temporary CV for each reboot node or reboot PIU upgrade operation.
     */
    public static VerifyCVsToBeCreatedResult verifyCreationOfUpgradeCVs(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            VerifyRequestEvent aVerifyRequestEvent, String aSequenceLabel) throws VerifyCreationOfCVsException {
        trace("verifyCreationOfUpgradeCVs(DocumentObjectProxyInterface, VerifyRequestEvent, String)", aSequenceLabel);
        // For example, a sequence with one reboot node operation and two reboot PIU operations
        // needs 2 + 1 + 2 = 5 CVs.
        int theNumberOfCVs = ROLLBACK_AND_FINAL_CVS;
        // An unknown label, or a UCF without upgrade sequences, leaves theSequence null, so only
        // the rollback and final CVs are asked for instead of the check failing.
        UpgradeSequenceProxyInterface theSequence = aDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface() == null ? null
                : aDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface().getUpgradeSequenceProxyInterface(aSequenceLabel);
        if (theSequence != null) {
            theNumberOfCVs += theSequence.getNumberOfRebootNodeUpgradeOps() + theSequence.getNumberOfRebootPiuUpgradeOps();
        }
        // The configuration version handler decides whether that many new CVs can be created. A
        // shortfall comes back as a result value, while an exception means the check itself
        // failed.
        return verifyNumberOfCVs(theNumberOfCVs);
    }

    /** Verifies that the rollback and final CVs of an update can be created. */
    public static VerifyCVsToBeCreatedResult verifyCreationOfUpdateCVs(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            VerifyRequestEvent aVerifyRequestEvent, String aSequenceLabel) throws VerifyCreationOfCVsException {
        // The event and the label are only traced; an update always needs exactly the two base
        // CVs, whatever sequence it belongs to.
        trace("verifyCreationOfUpdateCVs(DocumentObjectProxyInterface, VerifyRequestEvent, String)", aSequenceLabel);
        return verifyNumberOfCVs(ROLLBACK_AND_FINAL_CVS);
    }

    /** True unless the check (a FaultState id) is among the request's omitted verify upgrade checks. */
    public static boolean isCheckToBeDone(int aCheck, VerifyRequestEvent aVerifyRequestEvent) {
        // A null array means nothing is omitted. For example, with omitted checks {3, 7}, check 7
        // gives false and check 5 gives true; a repeated id changes nothing.
        int[] theOmitted = aVerifyRequestEvent.omittVerifyUpgradeChecks;
        for (int i = 0; theOmitted != null && i < theOmitted.length; i++) {
            if (theOmitted[i] == aCheck) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checksums the UP's load modules (for a HW sensitive UP only the installed ones this hardware
     * needs), leaving out those in aLoadModulesToBeExcluded. Returns the failing ones as
     * ChecksumErrorLoadModuleContainer entries.
     */
    public static Vector verifyLoadModulesChecksum(DocumentObjectProxyInterface aDocumentObjectProxyInterface, VerifyRequestEvent aVerifyRequestEvent,
            Collection aLoadModulesToBeExcluded) throws VerifyChecksumException {
        // Every failure, whether in the UCF proxy, the hardware adapter or the checksum handler,
        // becomes a VerifyChecksumException.
        trace("verifyLoadModulesChecksum(DocumentObjectProxyInterface, VerifyRequestEvent, Collection)", aLoadModulesToBeExcluded);
        try {
            LoadModulesProxyInterface theLoadModules = aDocumentObjectProxyInterface.getLoadModulesProxyInterface();
            Vector theToBeChecksummed;
            // For a HW sensitive UP, the handler is given the UCF's load modules with their signed
            // info together with the load modules this hardware requires, and it returns the
            // installed ones among them.
            if (aVerifyRequestEvent.installedTypeOfUP.isHW_Sensitive()) {
                theToBeChecksummed = ServiceFinder.getLoadModuleMO_HandlerInterface().getInstalledLoadModules(
                        theLoadModules.getProductNumberAndRevisionWithSignedInfoOfLoadModules(), getRequiredLoadModules(aVerifyRequestEvent));
            } else {
                // For any other UP, every load module listed in the UCF is checksummed. The
                // elements are copied into a new Vector, which is the type ChecksumHandler takes.
                theToBeChecksummed = new Vector(theLoadModules.getProductNumberAndRevisionOfLoadModules().getElements());
            }
            // The exclusions are applied inside ChecksumHandler, and a new handler is created per
            // call, so nothing carries over between verifies.
            return new ChecksumHandler().checksumLoadModules(aDocumentObjectProxyInterface, theToBeChecksummed, aLoadModulesToBeExcluded,
                    aVerifyRequestEvent);
        } catch (Exception e) {
            throw new VerifyChecksumException("verifyLoadModulesChecksum: " + e);
        }
    }

    /** Returns the PiuTypeMoData of each upgradeable PIU whose operational state is disabled. */
    public static Vector verifyOperationalPIUs(VerifyRequestEvent aVerifyRequestEvent) throws VerifyOperationalPIUsException {
        trace("verifyOperationalPIUs(VerifyRequestEvent)", aVerifyRequestEvent);
        try {
            // The event is only traced. collectNonOperationalPIUs takes no argument, so the result
            // reflects node state alone, whatever the package.
            return ServiceFinder.getUpgradeablePIU_HandlerInterface().collectNonOperationalPIUs();
        } catch (Exception e) {
            throw new VerifyOperationalPIUsException("verifyOperationalPIUs: " + e);
        }
    }

    /** Returns the PiuTypeMoData of each configured PIU whose Slot is connected to no SwAllocation. */
    public static Vector verifySlotsOfPIUsConnectedToSWA(VerifyRequestEvent aVerifyRequestEvent) throws VerifyRequestException {
        trace("verifySlotsOfPIUsConnectedToSWA(VerifyRequestEvent)", aVerifyRequestEvent);
        Vector theNotConnected = new Vector();
        try {
            // A failure on any PIU aborts the whole check through the catch below, rather than
            // skipping that PIU.
            for (Iterator i = ServiceFinder.getUpgradeablePIU_HandlerInterface().getAllConfiguredUpgradeablePIUs().iterator(); i.hasNext();) {
                Object thePiu = i.next();
                // Elements that are not PlugInUnitMoSU_Access are skipped silently and never
                // reported.
                if (!(thePiu instanceof PlugInUnitMoSU_Access)) {
                    continue;
                }
                // A PIU whose Slot cannot be found is treated like a Slot with no SwAllocations:
                // both reach the null-or-empty test below and are reported.
                SlotMoSU_Access theSlot = ServiceFinder.getPIU_MO_HandlerInterface().getSlotMO((PlugInUnitMoSU_Access) thePiu);
                SwAllocationMoSU_Access[] theSwAllocations = theSlot == null ? null
                        : ServiceFinder.getSlotMO_HandlerInterface().getConnectedSwAllocations(theSlot);
                if (theSwAllocations == null || theSwAllocations.length == 0) {
                    // The cast needs the element to also be a GenericUpgradeablePlugInUnit. If it
                    // is not, the ClassCastException is caught and reported as a
                    // VerifyRequestException.
                    theNotConnected.add(getPiuTypeMoData((GenericUpgradeablePlugInUnit) thePiu));
                }
            }
            return theNotConnected;
        } catch (Exception e) {
            throw new VerifyRequestException("verifySlotsOfPIUsConnectedToSWA: " + e);
        }
    }

    /** verifyMainMPs for the first supported Upgrade sequence, if any. */
    public static Vector verifyMainMPs(DocumentObjectProxyInterface aDocumentObjectProxyInterface, VerifyRequestEvent aVerifyRequestEvent,
            ValidSequencesInformation aValidSequencesInformation) throws VerifyMainMPsException {
        // Without an Upgrade type there are no reboot PIU operations to guard. The empty Vector
        // counts as having no faulty main MPs in isPossible.
        if (!aValidSequencesInformation.isSupported(TypeOfUpgrade.Upgrade)) {
            return new Vector();
        }
        try {
            // Only the first supported Upgrade sequence is checked, not every sequence of that
            // type.
            return verifyMainMPs(aDocumentObjectProxyInterface, aVerifyRequestEvent,
                    aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade).getFirstSequenceInformation().label);
        } catch (VerifyMainMPsException e) {
            // The check's own exception is rethrown as it is, so its message is not prefixed a
            // second time. Any other failure of the sequence lookups is wrapped below.
            throw e;
        } catch (Exception e) {
            throw new VerifyMainMPsException("verifyMainMPs: " + e);
        }
    }

    /**
     * When the upgrade sequence with the label upgrades PIUs by reboot, the JVM PIUs must be enabled
     * and unlocked and the JVM RPU must be redundant with its operational mode readable. Returns a
     * MainPIU_Information for each failure.
     */
    public static Vector verifyMainMPs(DocumentObjectProxyInterface aDocumentObjectProxyInterface, VerifyRequestEvent aVerifyRequestEvent,
            String aSequenceLabel) throws VerifyMainMPsException {
        trace("verifyMainMPs(DocumentObjectProxyInterface, VerifyRequestEvent, String)", aSequenceLabel);
        Vector theFaulty = new Vector();
        try {
            // No null guard on the sequences proxy here, unlike in verifyCreationOfUpgradeCVs. If
            // it is null, the exception raised is reported as VerifyMainMPsException.
            UpgradeSequenceProxyInterface theSequence = aDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface().getUpgradeSequenceProxyInterface(
                    aSequenceLabel);
            // Sequences without reboot PIU operations skip every main MP check and return an empty
            // Vector.
            if (theSequence == null || theSequence.getNumberOfRebootPiuUpgradeOps() == 0) {
                return theFaulty;
            }
            JvmMO_HandlerInterface theJvm = ServiceFinder.getJvmMO_HandlerInterface();
            PlugInUnitMoSU_Access[] thePius = theJvm.getJVM_PIUs();
            for (int i = 0; thePius != null && i < thePius.length; i++) {
                GenericUpgradeablePlugInUnit thePiu = (GenericUpgradeablePlugInUnit) thePius[i];
                // Both states are read with a null argument, as the other MO reads in this class
                // do.
                int theOperationalState = thePiu.getOperationalState(null);
                int theAdministrativeState = thePiu.getAdministrativeState(null);
                // A PIU fails if either state is wrong, and both values go into one entry. For
                // example, a PIU that is enabled but locked gives exactly one entry.
                if (theOperationalState != OperState.ENABLED || theAdministrativeState != AdmState.UNLOCKED) {
                    theFaulty.add(new MainPIU_Information(thePiu, theOperationalState, theAdministrativeState));
                }
            }
            // With no ReliableProgramUniter, only the PIU state checks count.
            ReliableProgramUniterMoSU_Access theRpu = theJvm.getReliableProgramUniter(null);
            if (theRpu != null) {
                try {
                    // The returned operational mode is discarded: the call only tests whether the
                    // mode can be read.
                    ServiceFinder.getRPU_MO_HandlerInterface().getOperationalMode(theRpu, null);
                } catch (RPU_MO_HandlerException e) {
                    // When the mode cannot be read, the marker entry is added and the method
                    // returns at once. The slot check is skipped, but entries for PIUs already
                    // found stay in the result.
                    theFaulty.add(new MainPIU_Information(true));
                    return theFaulty;
                }
                ManagedObject theActive = theRpu.getAdmActiveSlot(null);
                ManagedObject thePassive = theRpu.getAdmPassiveSlot(null);
                // If either administrative slot is missing, one entry is added holding both slots,
                // one of them null; casting a null to SlotMoSU_Access is allowed.
                if (theActive == null || thePassive == null) {
                    theFaulty.add(new MainPIU_Information(theRpu, (SlotMoSU_Access) theActive, (SlotMoSU_Access) thePassive));
                }
            }
            return theFaulty;
        } catch (Exception e) {
            throw new VerifyMainMPsException("verifyMainMPs: " + e);
        }
    }

    /** The FTC state of the core MPs, for the given sequences. */
    public static CoreMPsFTC_StatusInformation verifyCoreMPs(VerifyRequestEvent aVerifyRequestEvent, Collection aSequenceInformations)
            throws VerifyCoreMPsException {
        // A new handler is created per call; the sequences passed decide which upgrade scenarios
        // it assesses.
        return new CoreMPsFTC_StatusHandler().verifyFTC_State(aVerifyRequestEvent, aSequenceInformations);
    }

    /** All configured programs that are disabled, removed or unreadable. */
    public static ProgramsContainer verifyPgms() throws VerifyRequestException {
        // TYPE_ALL asks for every kind of reporting program, yet isPossible only looks at
        // MO_REMOVED_PROGRAMS, so disabled or unreadable programs are reported without stopping an
        // upgrade.
        return new VerifyProgramHandler().getReportingPgms(new int[] { ProgramsContainer.TYPE_ALL });
    }

    /** Returns the ProductNumberAndRevision of each load module the UP needs that is not installed. */
    public static Collection verifyRequiredLMsAreInstalled(DocumentObjectProxyInterface aDocumentObjectProxyInterface, VerifyRequestEvent aVerifyRequestEvent)
            throws VerifyRequestException {
        trace("verifyRequiredLMsAreInstalled(DocumentObjectProxyInterface, VerifyRequestEvent)", aVerifyRequestEvent);
        try {
            // Picks the load modules the same way verifyLoadModulesChecksum does, the
            // hardware-required ones for a HW sensitive UP and every UCF load module otherwise,
            // but without signed info.
            Collection theRequired = aVerifyRequestEvent.installedTypeOfUP.isHW_Sensitive() ? getRequiredLoadModules(aVerifyRequestEvent)
                    : aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getProductNumberAndRevisionOfLoadModules().getElements();
            // The handler compares the required list with the installed LoadModule MOs and returns
            // those that are missing.
            return ServiceFinder.getLoadModuleMO_HandlerInterface().getNotInstalledLMs(theRequired);
        } catch (Exception e) {
            throw new VerifyRequestException("verifyRequiredLMsAreInstalled: " + e);
        }
    }

    /** verifyLM_TypesInSWA_Connections for the current case of each first supported sequence. */
    public static Collection verifyLM_TypesInSWA_Connections(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            VerifyRequestEvent aVerifyRequestEvent, ValidSequencesInformation aValidSequencesInformation) throws VerifyRequestException {
        Collection theResult = new LinkedList();
        // Results from all sequences are appended without removing duplicates. Two sequences with
        // the same current case therefore report the same SwAllocation twice.
        for (Iterator i = aValidSequencesInformation.getAllFirstSupportedSequenceInformations(true).iterator(); i.hasNext();) {
            theResult.addAll(verifyLM_TypesInSWA_Connections(aDocumentObjectProxyInterface, aVerifyRequestEvent,
                    ((SequenceInformation) i.next()).currentCase));
        }
        return theResult;
    }

    /**
     * The SwAllocations of the JVM and of the web server may, after the upgrade of aCase, only be
     * connected to Repertoires whose load modules are all of loader JVM respectively WebServer.
     * Returns a NotAllowedLM_TypesInSWA_ConnectionsInformation for each SwAllocation that would not.
     */
    public static Collection verifyLM_TypesInSWA_Connections(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            VerifyRequestEvent aVerifyRequestEvent, String aCase) throws VerifyRequestException {
        trace("verifyLM_TypesInSWA_Connections(DocumentObjectProxyInterface, VerifyRequestEvent, String)", aCase);
        Collection theResult = new LinkedList();
        try {
            // The JVM and the web server are checked in that order, each with its own allowed
            // loader, and both checks append to the same result.
            checkLM_Types(aDocumentObjectProxyInterface, aCase, ServiceFinder.getJvmMO_HandlerInterface().getReferencedSwAllocationMo(),
                    ServiceFinder.getJvmMO_HandlerInterface().getJvmMO(), LoaderName.JVM, theResult);
            // checkLM_Types returns without adding anything when the SwAllocation or the connected
            // MO is missing, so a node without a web server is checked for the JVM only.
            checkLM_Types(aDocumentObjectProxyInterface, aCase, ServiceFinder.getWebServerMO_HandlerInterface().getReferencedSwAllocationMo(),
                    ServiceFinder.getWebServerMO_HandlerInterface().getWebserverMO(), LoaderName.Webserver, theResult);
            return theResult;
        } catch (Exception e) {
            // An exception from either check discards entries already collected, because only the
            // exception reaches the caller.
            throw new VerifyRequestException("verifyLM_TypesInSWA_Connections: " + e);
        }
    }

    /** initMultipleSwaConfigValidation for the current case of the first supported sequence. */
    public static UcfDataContainer initMultipleSwaConfigValidation(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            VerifyRequestEvent aVerifyRequestEvent, ValidSequencesInformation aValidSequencesInformation) throws VerifyRequestException {
        // Only the first supported sequence is used. When there is none, null is returned, which
        // is the same value the case overload gives when no unit has several SwAllocations.
        Iterator theFirst = aValidSequencesInformation.getAllFirstSupportedSequenceInformations(true).iterator();
        return theFirst.hasNext() ? initMultipleSwaConfigValidation(aDocumentObjectProxyInterface, ((SequenceInformation) theFirst.next()).currentCase)
                : null;
    }

    /**
     * Forwards to the overload that takes only the case; the event plays no part in the result.
     */
    public static UcfDataContainer initMultipleSwaConfigValidation(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            VerifyRequestEvent aVerifyRequestEvent, String aCase) throws VerifyRequestException {
        return initMultipleSwaConfigValidation(aDocumentObjectProxyInterface, aCase);
    }

    /**
     * Collects, for each upgradeable unit with several SwAllocations, the Repertoires its
     * SwAllocations get in aCase and their PiuTypes. Null when no such unit exists.
     */
    public static UcfDataContainer initMultipleSwaConfigValidation(DocumentObjectProxyInterface aDocumentObjectProxyInterface, String aCase)
            throws VerifyRequestException {
        trace("initMultipleSwaConfigValidation(DocumentObjectProxyInterface, String)", aCase);
        try {
            RepertoiresProxyInterface theRepertoires = aDocumentObjectProxyInterface.getRepertoiresProxyInterface();
            // The verifier gets the case's explicit repertoire replacements (an empty list if
            // there are none), a HashSet of every repertoire name in the UCF for membership tests,
            // and the repertoire proxy for reading details.
            UcfDataContainer theContainer = new MultipleSwaVerifier().initiateValidation(getRepertoireReplacementData(aDocumentObjectProxyInterface, aCase),
                    new HashSet(theRepertoires.getRepertoireNames()), theRepertoires);
            // Null rather than an empty container is the signal that no upgradeable unit has
            // several SwAllocations, so the PiuType checks have nothing to validate.
            return theContainer.getUpgradableUnitIterator().hasNext() ? theContainer : null;
        } catch (Exception e) {
            throw new VerifyRequestException("initMultipleSwaConfigValidation: " + e);
        }
    }

    /**
     * A new verifier is created per call, so the container built by
     * initMultipleSwaConfigValidation is the only thing shared with that earlier step.
     */
    public static Collection verifyPiuTypeLoadLists(VerifyRequestEvent aVerifyRequestEvent, UcfDataContainer anUcfDataContainer)
            throws VerifyUpgradeException {
        return new MultipleSwaVerifier().getInconsistentPiuTypeLoadLists(aVerifyRequestEvent, anUcfDataContainer);
    }

    /**
     * Same check without a request; a null event is passed on to the verifier.
     */
    public static Collection verifyPiuTypeLoadLists(UcfDataContainer anUcfDataContainer) throws VerifyUpgradeException {
        return verifyPiuTypeLoadLists(null, anUcfDataContainer);
    }

    /**
     * A new verifier is created per call; it works entirely from the container and the event it is
     * given.
     */
    public static Collection verifyPiuTypeOverlapp(VerifyRequestEvent aVerifyRequestEvent, UcfDataContainer anUcfDataContainer)
            throws VerifyUpgradeException {
        return new MultipleSwaVerifier().getOverlappingPiuTypeDefinitions(aVerifyRequestEvent, anUcfDataContainer);
    }

    /**
     * Same check without a request; a null event is passed on to the verifier.
     */
    public static Collection verifyPiuTypeOverlapp(UcfDataContainer anUcfDataContainer) throws VerifyUpgradeException {
        return verifyPiuTypeOverlapp(null, anUcfDataContainer);
    }

    /**
     * Returns a ProgramAndLoadModuleInconsistencyInfoContainer for each program on a configured PIU
     * whose LoadModule MO has been removed.
     */
    public static Collection getProgramsWithRefToMissingLM() throws VerifyRequestException {
        Collection theResult = new LinkedList();
        try {
            // Every configured PIU is searched, and a null array is treated as no PIUs.
            GenericUpgradeablePlugInUnit[] thePius = ServiceFinder.getUpgradeablePIU_HandlerInterface().getAllConfiguredCelloPius();
            for (int i = 0; thePius != null && i < thePius.length; i++) {
                Collection thePrograms = new LinkedList();
                // Programs are collected from the PIU's children down to three levels below it;
                // the recursion stops at a program without looking beneath it.
                collectPrograms(thePius[i].getChildren(), 3, thePrograms);
                for (Iterator p = thePrograms.iterator(); p.hasNext();) {
                    GenericProgramBase theProgram = (GenericProgramBase) p.next();
                    try {
                        // The returned load module is discarded. Only a MoRemovedException matters
                        // here, and any other exception aborts the whole check through the outer
                        // catch.
                        theProgram.getLoadModule(null);
                    } catch (MoRemovedException e) {
                        // PiuType data is fetched only for programs that fail. When the PIU has no
                        // PiuType, the product number and revision in the entry are null.
                        PiuTypeMoData thePiuType = getPiuTypeMoData(thePius[i]);
                        theResult.add(new ProgramAndLoadModuleInconsistencyInfoContainer(
                                new ProductNumberAndRevision(thePiuType.productNumber, thePiuType.productRevision),
                                ((ManagedObject) theProgram).getLocalDistinguishedName(), e.getVariablesAsString()));
                    }
                }
            }
            return theResult;
        } catch (Exception e) {
            throw new VerifyRequestException("getProgramsWithRefToMissingLM: " + e);
        }
    }

    /** The non blocking verify upgrade's decision: true when no collected result stops an upgrade. */
    public static boolean checkIfPossibleToExecuteAnUpgrade(ValidSequencesInformation aValidSequencesInformation, VerifyCVsToBeCreatedResult aCVsResult,
            FailedLoadModulesChecksumErrorInformation aLoadModulesChecksumErrors, FailedUCFChecksumErrorInformation anOrigUCF_ChecksumError,
            FailedUCFChecksumErrorInformation aUCF_ChecksumError, Vector aFaultyMainMPs, CoreMPsFTC_StatusInformation aCoreMPsFTC_Status,
            Vector anInitConfPIUs, ProgramsContainer aPrograms, Collection aSubracksNotSupported, Collection aNotAllowedLM_TypesInSWA_Connections,
            Collection anInconsistentPiuTypeLoadLists, Collection aPiuTypeConfigOverlapps, ProgramInconsistencyInformations aProgramInconsistencies,
            C_AUE_InconsistencyInformationsContainer aC_AUE_Inconsistencies, SSW_ValidationInformation aSSW_ValidationInformation,
            Collection aMAO_LayerInconsistencies, Collection aC_AUE_RepertoireErrors, Collection aProgramsWithRefToMissingLM) {
        // The non blocking decision requires at least one upgrade variant to be supported. C/AUE
        // inconsistencies are tested for both the reboot node upgrade and the upgrade sets, and a
        // null container passes. The && chain stops at the first failing test.
        return aValidSequencesInformation.isAnyUpgradeVariantSupported()
                && isPossible(aCVsResult, aLoadModulesChecksumErrors, anOrigUCF_ChecksumError, aUCF_ChecksumError, aFaultyMainMPs, aCoreMPsFTC_Status,
                        anInitConfPIUs, aPrograms, aSubracksNotSupported, aNotAllowedLM_TypesInSWA_Connections, anInconsistentPiuTypeLoadLists,
                        aPiuTypeConfigOverlapps, aProgramInconsistencies, aSSW_ValidationInformation, aMAO_LayerInconsistencies, aC_AUE_RepertoireErrors,
                        aProgramsWithRefToMissingLM)
                && (aC_AUE_Inconsistencies == null
                        || (isConsistent(aC_AUE_Inconsistencies.getC_AUE_InconsistencyInformationsForRebootNodeUpgrade())
                                && isConsistent(aC_AUE_Inconsistencies.getC_AUE_InconsistencyInformationsForUpgrade())));
    }

    /** The blocking verify upgrade's decision for the first supported sequence of aTypeOfUpgrade. */
    public static boolean checkIfPossibleToExecuteAnUpgrade(SequenceInformation aSequenceInformation, VerifyCVsToBeCreatedResult aCVsResult,
            FailedLoadModulesChecksumErrorInformation aLoadModulesChecksumErrors, FailedUCFChecksumErrorInformation anOrigUCF_ChecksumError,
            FailedUCFChecksumErrorInformation aUCF_ChecksumError, Vector aFaultyMainMPs, CoreMPsFTC_StatusInformation aCoreMPsFTC_Status,
            TypeOfUpgrade aTypeOfUpgrade, Vector anInitConfPIUs, ProgramsContainer aPrograms, Collection aSubracksNotSupported,
            Collection aNotAllowedLM_TypesInSWA_Connections, Collection anInconsistentPiuTypeLoadLists, Collection aPiuTypeConfigOverlapps,
            ProgramInconsistencyInformations aProgramInconsistencies, C_AUE_InconsistencyInformationsContainer aC_AUE_Inconsistencies,
            SSW_ValidationInformation aSSW_ValidationInformation, Collection aMAO_LayerInconsistencies, Collection aC_AUE_RepertoireErrors,
            Collection aProgramsWithRefToMissingLM) {
        // A non-null sequence stands for support of the requested type. Only the C/AUE
        // inconsistencies of that one type are tested, and a null container passes.
        return aSequenceInformation != null
                && isPossible(aCVsResult, aLoadModulesChecksumErrors, anOrigUCF_ChecksumError, aUCF_ChecksumError, aFaultyMainMPs, aCoreMPsFTC_Status,
                        anInitConfPIUs, aPrograms, aSubracksNotSupported, aNotAllowedLM_TypesInSWA_Connections, anInconsistentPiuTypeLoadLists,
                        aPiuTypeConfigOverlapps, aProgramInconsistencies, aSSW_ValidationInformation, aMAO_LayerInconsistencies, aC_AUE_RepertoireErrors,
                        aProgramsWithRefToMissingLM)
                && (aC_AUE_Inconsistencies == null || isConsistent(aC_AUE_Inconsistencies.getC_AUE_InconsistencyInformations(aTypeOfUpgrade)));
    }

    /**
     * The results that stop an upgrade: CVs that cannot be created, checksum errors, faulty main
     * MPs, ongoing FTC synch, non-supported PIUs with programs, programs with removed load modules,
     * unsupported subracks, not allowed SwAllocation connections, PiuType load list or configuration
     * faults, program instance, mandatory loader data and loader name faults, failed signed software
     * validation, MAO layer faults, C/AUE repertoire faults and programs referring removed LMs.
     * Heap, pool, restart and device loader differences are reported only.
     */
    private static boolean isPossible(VerifyCVsToBeCreatedResult aCVsResult, FailedLoadModulesChecksumErrorInformation aLoadModulesChecksumErrors,
            FailedUCFChecksumErrorInformation anOrigUCF_ChecksumError, FailedUCFChecksumErrorInformation aUCF_ChecksumError, Vector aFaultyMainMPs,
            CoreMPsFTC_StatusInformation aCoreMPsFTC_Status, Vector anInitConfPIUs, ProgramsContainer aPrograms, Collection aSubracksNotSupported,
            Collection aNotAllowedLM_TypesInSWA_Connections, Collection anInconsistentPiuTypeLoadLists, Collection aPiuTypeConfigOverlapps,
            ProgramInconsistencyInformations aProgramInconsistencies, SSW_ValidationInformation aSSW_ValidationInformation,
            Collection aMAO_LayerInconsistencies, Collection aC_AUE_RepertoireErrors, Collection aProgramsWithRefToMissingLM) {
        // Each test lets a null argument pass. For example, a CV result that is not confirmed
        // makes the answer false whatever else holds. Of the FTC scenarios, only
        // UPGRADE_NOT_POSSIBLE_FTC_ONGOING blocks, and of the programs only the MO-removed ones
        // do.
        return (aCVsResult == null || isConfirmed(aCVsResult))
                && (aLoadModulesChecksumErrors == null || isEmpty(aLoadModulesChecksumErrors.getChecksumErrorsLoadModules()))
                && (anOrigUCF_ChecksumError == null || anOrigUCF_ChecksumError.isChecksumMatched())
                && (aUCF_ChecksumError == null || aUCF_ChecksumError.isChecksumMatched())
                && isEmpty(aFaultyMainMPs)
                && (aCoreMPsFTC_Status == null || aCoreMPsFTC_Status.possibleUpgradeScenario != CoreMPsFTC_StatusInformation.UPGRADE_NOT_POSSIBLE_FTC_ONGOING)
                && isEmpty(anInitConfPIUs)
                && (aPrograms == null || isEmpty(aPrograms.getPrograms(ProgramsContainer.MO_REMOVED_PROGRAMS)))
                && isEmpty(aSubracksNotSupported) && isEmpty(aNotAllowedLM_TypesInSWA_Connections) && isEmpty(anInconsistentPiuTypeLoadLists)
                && isEmpty(aPiuTypeConfigOverlapps) && isConsistent(aProgramInconsistencies)
                && (aSSW_ValidationInformation == null || aSSW_ValidationInformation.isResultOK())
                && isEmpty(aMAO_LayerInconsistencies) && isEmpty(aC_AUE_RepertoireErrors) && isEmpty(aProgramsWithRefToMissingLM);
    }

    /**
     * Null passes; otherwise all three flags must hold, and the first false one ends the test.
     */
    private static boolean isConsistent(ProgramInconsistencyInformations anInconsistencies) {
        return anInconsistencies == null
                || (anInconsistencies.isProgramInstancesConsistent() && anInconsistencies.isMandatoryLoaderDataConsistent() && anInconsistencies
                        .isLoaderNamesAllowedForProgramParents());
    }

    /**
     * Treats null and empty alike, so a check whose result was left null never blocks an upgrade.
     */
    private static boolean isEmpty(Collection aCollection) {
        return aCollection == null || aCollection.isEmpty();
    }

    private static boolean isConfirmed(VerifyCVsToBeCreatedResult aResult) {
        // Compares the wrapped values rather than the instances, so any result holding the
        // Confirmed value counts. A null aResult would throw here, which is why isPossible tests
        // for null first.
        return VerifyCVsToBeCreatedResult.Confirmed.getValue().equals(aResult.getValue());
    }

    private static VerifyCVsToBeCreatedResult verifyNumberOfCVs(int aNumberOfCVs) throws VerifyCreationOfCVsException {
        try {
            // The handler compares the count with the room left for new CVs. The exception message
            // names the count, which helps tell an upgrade sequence's need from the update's fixed
            // two.
            return ServiceFinder.getConfigurationVersionMO_HandlerInterface().verifyNumberOfCVsToBeCreated(aNumberOfCVs);
        } catch (Exception e) {
            throw new VerifyCreationOfCVsException("Not possible to verify that " + aNumberOfCVs + " CVs can be created: " + e);
        }
    }

    private static FromVersionInformation getFromVersion(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_CompatibilityIndex,
            boolean anIsDeltaUP) throws VerifyUpgradeWindowException {
        try {
            // A null compatibility index is sent as an empty string, so the handler never receives
            // null. The delta flag tells it that the package is a delta UP.
            return new FromVersionHandler().getFromVersion(anUP_ProductNumber, anUP_ProductRevision,
                    anUP_CompatibilityIndex == null ? "" : anUP_CompatibilityIndex, anIsDeltaUP);
        } catch (Exception e) {
            // Every failure here has the same meaning for callers: the node's running version
            // could not be read.
            throw new VerifyUpgradeWindowException("The running version of the node could not be read: " + e);
        }
    }

    private static Collection getRequiredLoadModules(VerifyRequestEvent aVerifyRequestEvent) throws Exception {
        // The UCF path from the request is wrapped in a File. Whether the installed UP is a delta
        // decides how the adapter reads it.
        return new HW_SensitiveAdapter().getRequiredLoadModules(new File(aVerifyRequestEvent.upgradePackageUCF_Path),
                aVerifyRequestEvent.upgradePackageDocumentNumber, aVerifyRequestEvent.upgradePackageDocumentRevision,
                aVerifyRequestEvent.installedTypeOfUP.isDelta());
    }

    private static Collection getRepertoireReplacementData(DocumentObjectProxyInterface aDocumentObjectProxyInterface, String aCase) {
        // A UCF without an explicit replacements section, or without replacements for this case,
        // leaves theReplacements null.
        RepertoireReplacementsProxyInterface theReplacements = aDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface() == null ? null
                : aDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().getRepertoireReplacementsProxyInterface(aCase);
        // The empty list stands in for no replacements, so callers can pass the result on without
        // a null test.
        return theReplacements == null ? new LinkedList() : theReplacements.getRepertoireReplacementsData();
    }

    private static void checkLM_Types(DocumentObjectProxyInterface aDocumentObjectProxyInterface, String aCase, SwAllocationMoSU_Access aSwAllocation,
            ManagedObject aConnectedObject, LoaderName anAllowedLoaderName, Collection aResult) throws Exception {
        // If either the SwAllocation or the MO it serves is missing, there is nothing to check and
        // nothing is added.
        if (aSwAllocation == null || aConnectedObject == null) {
            return;
        }
        RepertoiresProxyInterface theRepertoires = aDocumentObjectProxyInterface.getRepertoiresProxyInterface();
        LoadModulesProxyInterface theLoadModules = aDocumentObjectProxyInterface.getLoadModulesProxyInterface();
        Collection theNotAllowed = new LinkedList();
        // The handler works out which repertoire names the SwAllocation will be connected to after
        // the case's replacements are applied, limited to the names the UCF defines.
        for (Iterator i = ServiceFinder.getSwAllocationMO_HandlerInterface().getRepertoiresToBeConnected(aSwAllocation,
                getRepertoireReplacementData(aDocumentObjectProxyInterface, aCase), new HashSet(theRepertoires.getRepertoireNames())).iterator(); i.hasNext();) {
            String theName = (String) i.next();
            // Each repertoire is tested alone through a singleton list, so the offending names can
            // be reported one by one. For example, with A holding only JVM load modules and B
            // holding one other, only B is added.
            if (!theLoadModules.allLoadModulesContainsIndicatedLoaderName(
                    theRepertoires.getProductNumbersAndRevisionsOfLoadModuleRefs(Collections.singletonList(theName)), anAllowedLoaderName)) {
                theNotAllowed.add(theName);
            }
        }
        if (!theNotAllowed.isEmpty()) {
            // One entry per SwAllocation lists all its offending repertoires, together with the
            // JVM or web server MO it is connected to.
            aResult.add(new NotAllowedLM_TypesInSWA_ConnectionsInformation(aSwAllocation, Collections.singletonList(aConnectedObject), theNotAllowed));
        }
    }

    private static PiuTypeMoData getPiuTypeMoData(GenericUpgradeablePlugInUnit aPlugInUnit) throws Exception {
        // A PIU without a PiuType still yields a PiuTypeMoData, with null fields, so callers
        // always get an entry to report.
        PiuTypeMoSU_Access thePiuType = (PiuTypeMoSU_Access) aPlugInUnit.getPiuType(null);
        PiuTypeMoData theData = thePiuType == null ? new PiuTypeMoData(null, null, null)
                : ServiceFinder.getPiuTypeMO_HandlerInterface().getPiuTypeData(thePiuType);
        // The PIU is attached to the data so that later steps, such as
        // checkForPgmAndInitialConfiguration, can reach the PlugInUnit MO.
        theData.setPlugInUnit(aPlugInUnit);
        return theData;
    }

    /**
     * Adds the programs among the MOs and their descendants down to aDepth levels. The depth the
     * callers pass (3 below a PIU) is this project's own choice; the code base gives none.
     */
    private static void collectPrograms(MoIterator aChildren, int aDepth, Collection aPrograms) {
        // With depth 3, children, grandchildren and great-grandchildren are searched. A recursive
        // call with depth 0 returns at once. Programs are added without being descended into, and
        // a null iterator is treated as having no children.
        while (aDepth > 0 && aChildren != null && aChildren.hasMoreElements()) {
            ManagedObject theChild = aChildren.nextMo();
            if (theChild instanceof GenericProgramBase) {
                aPrograms.add(theChild);
            } else {
                collectPrograms(theChild.getChildren(), aDepth - 1, aPrograms);
            }
        }
    }

    /**
     * All traced methods go through this helper at level 20, so the argument's string form is
     * built only when that level is enabled.
     */
    private static void trace(String aMethod, Object anArgument) {
        if (Trace.valid(VerifyHelper.class, 20)) {
            Trace.debug(VerifyHelper.class, 20, aMethod, "argument: " + anArgument);
        }
    }
}
