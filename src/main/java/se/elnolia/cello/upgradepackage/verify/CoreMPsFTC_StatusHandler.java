/*
 * Reads the plug-in unit objects and integer FTC states that the managed element access service
 * reports, and turns them into a CoreMPsFTC_StatusInformation. That result carries the objects,
 * the states translated to strings and an integer result code. With one unit, or with two where
 * one unit is in state 3 and the other in state 4, the code asks whether the upgrade package's
 * control file will reboot the relevant unit: it parses the control file once, then walks each
 * given sequence's reboot operations and each operation's FindPiu entries, stopping at the first
 * match. A FindPiu matches by repertoire name, else by the upgrade group type name of the unit's
 * parent slot, else it matches every unit. Failures while parsing the control file or finding a
 * sequence surface as VerifyCoreMPsException and end as result code -1 with the exception text.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SequenceInformation;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.FindPiu;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootPiuUpgrade;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequenceProxyInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRequestEvent;

/**
 * Instances hold no fields of their own; the only shared state is the static cached Class below.
 */
public class CoreMPsFTC_StatusHandler {

    /**
     * Lazily filled key used to look up ManagedElementMoSU_Access in the service repository; it is
     * null until the first lookup in verifyFTC_State or getManagedElement, which load it through
     * classForName and store it here. Access is not synchronized, so two threads may both load it,
     * each storing the same Class object.
     */
    static Class managedElementMoSU_AccessClass;

    /**
     * Returns the units, their translated states and a result code chosen from the states and, in
     * two cases, from whether the control file reboots a unit. Failures come back as code -1 with
     * the exception text rather than being thrown, although the method declares
     * VerifyCoreMPsException.
     */
    public CoreMPsFTC_StatusInformation verifyFTC_State(VerifyRequestEvent aVerifyRequestEvent, Collection aSequenceInformations)
            throws VerifyCoreMPsException {
        // Debug text is built only when trace level 20 is enabled for this class; the same guard
        // is used throughout.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "verifyFTC_State(VerifyRequestEvent aVerifyRequestEvent, Collection aSequenceInformations)", "aVerifyRequestEvent: " + aVerifyRequestEvent
                    + "\n\taSequenceInformations: " + aSequenceInformations);
        }
        // Declared outside the try so both catch blocks can still report whatever was fetched;
        // they stay null if the lookup fails first, and translateFTC_States turns a null state
        // array into an empty one.
        ManagedObject[] thePIU_MOs = null;
        int[] theFTC_States = null;

        try {
            // The service is found by its interface class; the class is loaded once and then
            // reused from the static field.
            ManagedElementMoSU_Access theManagedElementMoSU_Access = (ManagedElementMoSU_Access) ServiceLocatorFacade.getRepository().getService(
                    managedElementMoSU_AccessClass == null ? (managedElementMoSU_AccessClass = classForName("se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access"
                    ))
                            : managedElementMoSU_AccessClass);

            // Both arrays are read with a null argument and used as parallel lists: position i of
            // the states belongs to position i of the objects.
            thePIU_MOs = theManagedElementMoSU_Access.getFtcsMos(null);
            theFTC_States = theManagedElementMoSU_Access.getFtcStates(null);

            // With exactly one unit its state is not examined: the result is 3 if any sequence
            // reboots it, otherwise 0. A control-file failure inside the check jumps to the
            // VerifyCoreMPsException catch.
            if (thePIU_MOs.length == 1) {
                if (isPiuToBeRestartedInSequences(aVerifyRequestEvent, aSequenceInformations, (GenericUpgradeablePlugInUnit) thePIU_MOs[0])) {
                    return new CoreMPsFTC_StatusInformation(thePIU_MOs, translateFTC_States(theFTC_States), 3);
                } else {
                    return new CoreMPsFTC_StatusInformation(thePIU_MOs, translateFTC_States(theFTC_States), 0);
                }
            } else {
                // With any other count, getFTC_StateIndexToBeChecked picks the state to examine;
                // for example, states {3, 5} give index 1, whose value 5 leads to result code 2.
                int theSelectedFTC_StateIndex = getFTC_StateIndexToBeChecked(theFTC_States);

                // No entry with value 3 in a pair, or a count other than two, gives result 0
                // without any warning.
                if (theSelectedFTC_StateIndex == -1) {
                    return new CoreMPsFTC_StatusInformation(thePIU_MOs, translateFTC_States(theFTC_States), 0);
                } else if (theFTC_States[theSelectedFTC_StateIndex] == 1
                        || theFTC_States[theSelectedFTC_StateIndex] == 5) {
                    // States 1 and 5 at the selected index both give result 2 without consulting
                    // the control file.
                    return new CoreMPsFTC_StatusInformation(thePIU_MOs, translateFTC_States(theFTC_States), 2);
                } else if (theFTC_States[theSelectedFTC_StateIndex] == 2) {
                    // State 2 is logged as a warning but still gives result 0, the same result as
                    // state 6.
                    Trace
                            .warning(
                                    getClass(),
                                    "verifyFTC_State(VerifyRequestEvent aVerifyRequestEvent, Collection aSequenceInformations)",
                                    "Unexpected ftc state 'not configureded' for passive core MP (assuming upgrade is possible)."
                                            + "FTC_States: "
                                            + SuLib.toString(translateFTC_States(theFTC_States)) + "thePIU_MOs: " + SuLib.toString(thePIU_MOs));
                    return new CoreMPsFTC_StatusInformation(thePIU_MOs, translateFTC_States(theFTC_States), 0);
                } else if (theFTC_States[theSelectedFTC_StateIndex] == 6) {
                    return new CoreMPsFTC_StatusInformation(thePIU_MOs, translateFTC_States(theFTC_States), 0);
                } else if (theFTC_States[theSelectedFTC_StateIndex] == 4) {
                    // The selected index is passed here, so the reboot check is made against the
                    // PIU whose state was selected. Anyone reordering the arrays must keep this in
                    // mind.
                    if (isPiuToBeRestartedInSequences(aVerifyRequestEvent, aSequenceInformations, (GenericUpgradeablePlugInUnit) thePIU_MOs[theSelectedFTC_StateIndex])) {
                        // For example, states {4, 3}: index 0 is selected, its value is 4, and if
                        // some sequence reboots unit 0 the result is 1, otherwise 0.
                        return new CoreMPsFTC_StatusInformation(thePIU_MOs, translateFTC_States(theFTC_States), 1);
                    } else {
                        return new CoreMPsFTC_StatusInformation(thePIU_MOs, translateFTC_States(theFTC_States), 0);
                    }
                } else {
                    // Any other value at the selected index, such as 3 when both entries are 3, is
                    // logged as unexpected and gives 0.
                    Trace
                            .warning(
                                    getClass(),
                                    "verifyFTC_State(VerifyRequestEvent aVerifyRequestEvent, Collection aSequenceInformations)",
                                    "Unexpected combination of FTC synch data (assuming upgrade is possible)."
                                            + "FTC_States: "
                                            + SuLib.toString(translateFTC_States(theFTC_States)) + "thePIU_MOs: " + SuLib.toString(thePIU_MOs));
                    return new CoreMPsFTC_StatusInformation(thePIU_MOs, translateFTC_States(theFTC_States), 0);
                }
            }
        } catch (VerifyCoreMPsException e) {
            // Raised by the control-file checks: result -1 carries the exception text, with no
            // further error log at this point.
            return new CoreMPsFTC_StatusInformation(thePIU_MOs, translateFTC_States(theFTC_States), -1, e
                    .toString());
        } catch (Throwable e) {
            // Any other failure, including a NoClassDefFoundError from classForName, is logged
            // with its stack and also mapped to -1 with its text.
            Trace.error(getClass(), "verifyCoreMPs(VerifyRequestEvent aVerifyRequestEvent)",
                    "A Throwable was caught at verification of Core MPs.", e);
            return new CoreMPsFTC_StatusInformation(thePIU_MOs, translateFTC_States(theFTC_States), -1, e
                    .toString());
        }

    }

    // With two MPs, returns the index of the MP opposite to the one in state 3, or -1 if none matches.
    private int getFTC_StateIndexToBeChecked(int[] aFTC_States) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getFTC_StateIndexToBeChecked ( int[] aFTC_States )", "aFTC_States: " + SuLib.toString(aFTC_States));
        }

        if (aFTC_States.length == 2) {
            // Index 0 is tested first, so {3, 3} and {3, 4} both return 1, while {4, 3} returns 0.
            if (aFTC_States[0] == 3) {
                return 1;
            } else if (aFTC_States[1] == 3) {
                return 0;
            } else {
                // The level-22 trace logs translated states only when that level is on, since
                // translation looks up the service once per entry.
                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22, "getFTC_StateIndexToBeChecked ( int[] aFTC_States )", "aFTC_States: " + SuLib.toString(translateFTC_States(aFTC_States)));
                }
                return -1;
            }

        } else {
            // Any length other than two, including an empty array, returns -1.
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "getFTC_StateIndexToBeChecked ( int[] aFTC_States )", "aFTC_States.length: " + aFTC_States.length + "aFTC_States: "
                        + SuLib.toString(translateFTC_States(aFTC_States)));
            }
            return -1;
        }
    }

    /**
     * Maps each integer state to the string the managed element access service gives for it,
     * keeping order and length. A null input yields an empty array, so the catch blocks in
     * verifyFTC_State can call this before the states were fetched.
     */
    private String[] translateFTC_States(int[] aFTC_States) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "translateFTC_States (int[] aFTC_States )", "aFTC_States: " + SuLib.toString(aFTC_States));
        }

        if (aFTC_States != null) {
            String[] theFTC_States = new String[aFTC_States.length];

            for (int i = 0; i < aFTC_States.length; i++) {
                // The service is looked up again for every element through getManagedElement; any
                // failure there propagates to the caller.
                theFTC_States[i] = getManagedElement().getState(aFTC_States[i]);
            }
            return theFTC_States;
        } else {
            return new String[0];
        }
    }

    /**
     * Same lookup as at the start of verifyFTC_State, sharing the cached class field; a missing
     * class surfaces as NoClassDefFoundError from classForName and propagates to the caller.
     */
    private ManagedElementMoSU_Access getManagedElement() {
        return (ManagedElementMoSU_Access) ServiceLocatorFacade.getRepository().getService(
                managedElementMoSU_AccessClass == null ? (managedElementMoSU_AccessClass = classForName("se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access"))
                        : managedElementMoSU_AccessClass);
    }

    /**
     * Returns true as soon as any one of the given sequences reboots the unit. An empty collection
     * gives false, but the control file is still parsed first, so a parse failure is reported even
     * then.
     */
    private boolean isPiuToBeRestartedInSequences(VerifyRequestEvent aVerifyRequestEvent, Collection aSequenceInformations,
            GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit) throws VerifyCoreMPsException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "isPiuToBeRestartedInSequences(VerifyRequestEvent aVerifyRequestEvent, Collection aSequenceInformations, "
                    + "GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit)", "aVerifyRequestEvent: " + aVerifyRequestEvent
                    + "\n\taSequenceInformations: " + aSequenceInformations + "\n\taGenericUpgradeablePlugInUnit: " + aGenericUpgradeablePlugInUnit);
        }

        boolean theIsPiuToBeRestartedInSequences = false;

        // Only these three main elements are requested; the nested checks read upgrade sequences
        // from the resulting proxy and pass it on to ProgramConsistencyVerifier.
        String[] theFetch_These = { "Repertoire", "ExplicitReplacement",
                "UpgradeSequence" };

        OptimizedDocumentObjectProxyInterface theUcfProxy = null;

        try {
            // The package's document number, revision and control-file path come from the request
            // event; the proxy is parsed once here and shared by every sequence checked below.
            theUcfProxy = UCF_ParserFacade.parseMainElementsOptimizedInterface(aVerifyRequestEvent.upgradePackageDocumentNumber,
                    aVerifyRequestEvent.upgradePackageDocumentRevision, aVerifyRequestEvent.upgradePackageUCF_Path, theFetch_These, false);
        } catch (Throwable e) {
            Trace
                    .error(
                            getClass(),
                            "isPiuToBeRestartedInSequences(VerifyRequestEvent aVerifyRequestEvent, Collection aSequenceInformations, GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit)",
                            "UpgradeControlFileParserException caught when parsing UCF to find out if single FTC MP will be restarted at upgrade.", e);

            // Any Throwable from parsing, not only parser exceptions, is logged and rethrown as
            // VerifyCoreMPsException, which verifyFTC_State turns into result -1.
            throw new VerifyCoreMPsException("Class: " + getClass().getName() + "\n\t"
                    + "Method: isPiuToBeRestartedInSequences(VerifyRequestEvent aVerifyRequestEvent, Collection aSequenceInformations, GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit)"
                    + "\n\t" + "UpgradeControlFileParserException caught when parsing UCF to find out if single FTC MP will be restarted at upgrade."
                    + "\n\t" + "Exception info: " + e);
        }

        Iterator theSequenceInformationsIterator = aSequenceInformations.iterator();
        SequenceInformation theSequenceInformation = null;

        // The loop stops at the first sequence that reboots the unit, so later sequences are not
        // looked up, and a missing label among them is never reported.
        while (theSequenceInformationsIterator.hasNext()) {
            theSequenceInformation = (SequenceInformation) theSequenceInformationsIterator.next();

            if (isPiuToBeRestartedInSequence(aVerifyRequestEvent, theUcfProxy, theSequenceInformation, aGenericUpgradeablePlugInUnit)) {
                theIsPiuToBeRestartedInSequences = true;
                break;
            }
        }

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "isPiuToBeRestartedInSequences(VerifyRequestEvent aVerifyRequestEvent, Collection aSequenceInformations, "
                    + "GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit)", "Returning - isPiuToBeRestartedInSequences: " + theIsPiuToBeRestartedInSequences);
        }

        return theIsPiuToBeRestartedInSequences;
    }

    /**
     * Looks the sequence up by its label in the parsed control file and reports whether any of its
     * reboot operations selects the unit.
     */
    private boolean isPiuToBeRestartedInSequence(VerifyRequestEvent aVerifyRequestEvent,
            OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, SequenceInformation aSequenceInformation,
            GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit) throws VerifyCoreMPsException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "isPiuToBeRestartedInSequence(VerifyRequestEvent aVerifyRequestEvent, "
                    + "OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, SequenceInformation aSequenceInformation, "
                    + "GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit)", "aVerifyRequestEvent: " + aVerifyRequestEvent
                    + "\n\tanOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\taSequenceInformation: "
                    + aSequenceInformation + "\n\taGenericUpgradeablePlugInUnit: " + aGenericUpgradeablePlugInUnit);
        }

        boolean theIsPiuToBeRestartedInSequence = false;

        UpgradeSequenceProxyInterface theUpgradeSequenceProxyInterface = anOptimizedDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface()
                .getUpgradeSequenceProxyInterface(aSequenceInformation.label);

        // A label with no matching sequence is an error, not a false answer: it is logged at info
        // level and thrown, which makes the whole verification result -1.
        if (theUpgradeSequenceProxyInterface == null) {
            Trace
                    .info(
                            getClass(),
                            "isPiuToBeRestartedInSequence(VerifyRequestEvent aVerifyRequestEvent, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, SequenceInformation aSequenceInformation, GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit)",
                            "Could not find a sequence with label: " + aSequenceInformation.label + " in UCF to find out if single FTC MP will be restarted at upgrade."
                                    + "\n\tanOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface
                                    + "\n\taSequenceInformation: " + aSequenceInformation);

            throw new VerifyCoreMPsException("Class: " + getClass().getName() + "\n\t"
                    + "Method: isPiuToBeRestartedInSequence(VerifyRequestEvent aVerifyRequestEvent, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, SequenceInformation aSequenceInformation, GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit)"
                    + "\n\t" + "Could not find a sequence with label: " + aSequenceInformation.label
                    + " in UCF to find out if single FTC MP will be restarted at upgrade." + "\n\t" + "anOptimizedDocumentObjectProxyInterface: "
                    + anOptimizedDocumentObjectProxyInterface + "\n\t" + "aSequenceInformation: " + aSequenceInformation);
        }

        // The sequence's currentCase is passed down for the repertoire check; a sequence without
        // reboot operations gives false.
        Iterator theRebootPiuUpgradeIterator = theUpgradeSequenceProxyInterface.getRebootPiuUpgradeOps().iterator();
        RebootPiuUpgrade theRebootPiuUpgrade = null;

        while (theRebootPiuUpgradeIterator.hasNext()) {
            theRebootPiuUpgrade = (RebootPiuUpgrade) theRebootPiuUpgradeIterator.next();

            if (isPiuToBeRestartedInRebootPiuUpgrade(aVerifyRequestEvent, anOptimizedDocumentObjectProxyInterface, theRebootPiuUpgrade,
                    aGenericUpgradeablePlugInUnit, aSequenceInformation.currentCase)) {
                theIsPiuToBeRestartedInSequence = true;
                break;
            }
        }

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "isPiuToBeRestartedInSequence(VerifyRequestEvent aVerifyRequestEvent, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, SequenceInformation aSequenceInformation, GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit)",
                    "Returning - isPiuToBeRestartedInSequence: " + theIsPiuToBeRestartedInSequence);
        }

        return theIsPiuToBeRestartedInSequence;
    }

    /**
     * True when any FindPiu entry of the reboot operation includes the unit; an operation without
     * FindPiu entries gives false.
     */
    private boolean isPiuToBeRestartedInRebootPiuUpgrade(VerifyRequestEvent aVerifyRequestEvent,
            OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, RebootPiuUpgrade aRebootPiuUpgrade,
            GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, String aCurrentCase) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "isPiuToBeRestartedInRebootPiuUpgrade(VerifyRequestEvent aVerifyRequestEvent, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, "
                    + "RebootPiuUpgrade aRebootPiuUpgrade, GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, String aCurrentCase)", "aVerifyRequestEvent: "
                    + aVerifyRequestEvent + "\n\tanOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\taRebootPiuUpgrade: "
                    + aRebootPiuUpgrade + "\n\taGenericUpgradeablePlugInUnit: " + aGenericUpgradeablePlugInUnit + "\n\taCurrentCase: " + aCurrentCase);
        }

        boolean theIsPiuToBeRestartedInRebootPiuUpgrade = false;

        Iterator theFindPiuIterator = aRebootPiuUpgrade.getFindPiu().iterator();
        FindPiu theFindPiu = null;

        while (theFindPiuIterator.hasNext()) {
            theFindPiu = (FindPiu) theFindPiuIterator.next();

            if (isPiuIncludedInFindPiu(aVerifyRequestEvent, anOptimizedDocumentObjectProxyInterface, theFindPiu, aGenericUpgradeablePlugInUnit, aCurrentCase)) {
                theIsPiuToBeRestartedInRebootPiuUpgrade = true;
                break;
            }
        }

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "isPiuToBeRestartedInRebootPiuUpgrade(VerifyRequestEvent aVerifyRequestEvent, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, "
                    + "RebootPiuUpgrade aRebootPiuUpgrade, GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, String aCurrentCase)", "Returning - theIsPiuToBeRestartedInRebootPiuUpgrade: "
                    + theIsPiuToBeRestartedInRebootPiuUpgrade);
        }

        return theIsPiuToBeRestartedInRebootPiuUpgrade;
    }

    /**
     * Decides inclusion by the first selector present: matchRepertoireName wins over
     * upgradeGroupTypeName, and an entry with neither includes every unit. Caught failures in
     * either selector are logged and count as not included, so they do not abort the verification.
     */
    private boolean isPiuIncludedInFindPiu(VerifyRequestEvent aVerifyRequestEvent, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface,
            FindPiu aFindPiu, GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, String aCurrentCase) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "isPiuIncludedInFindPiu(VerifyRequestEvent aVerifyRequestEvent, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, "
                    + "FindPiu aFindPiu, GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, String aCurrentCase)", "aVerifyRequestEvent: " + aVerifyRequestEvent
                    + "\n\tanOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\taFindPiu: " + aFindPiu
                    + "\n\taGenericUpgradeablePlugInUnit: " + aGenericUpgradeablePlugInUnit + "\n\taCurrentCase: " + aCurrentCase);
        }

        boolean theIsPiuIncludedInFindPiu = false;

        if (aFindPiu.getMatchRepertoireName() != null) {
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "isPiuIncludedInFindPiu(VerifyRequestEvent aVerifyRequestEvent, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, "
                        + "FindPiu aFindPiu, GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, String aCurrentCase)", "matchRepertoireName found: "
                        + aFindPiu.getMatchRepertoireName());
            }

            // A new verifier and a new empty HashSet are used for each FindPiu entry, so each
            // check starts fresh.
            ProgramConsistencyVerifier theVerifier = new ProgramConsistencyVerifier();

            try {
                // The repertoire names connected to the unit for aCurrentCase are collected and
                // searched for the FindPiu's name. Only VerifyRequestException is caught here;
                // unchecked exceptions propagate up to verifyFTC_State, which maps them to -1.
                if (theVerifier.collectConnectedRepertoireNames(aGenericUpgradeablePlugInUnit, aVerifyRequestEvent,
                        aCurrentCase, anOptimizedDocumentObjectProxyInterface, new HashSet()).containsRepertoireName(aFindPiu.getMatchRepertoireName())) {
                    if (Trace.valid(getClass(), 20)) {
                        Trace.debug(getClass(), 20, "isPiuIncludedInFindPiu(VerifyRequestEvent aVerifyRequestEvent, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, "
                                + "FindPiu aFindPiu, GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, String aCurrentCase)",
                                "The single FTC MP will be connected to the repertoire after an upgrade.");
                    }

                    theIsPiuIncludedInFindPiu = true;
                }
            } catch (VerifyRequestException e) {
                Trace
                        .error(
                                getClass(),
                                "isPiuIncludedInFindPiu(VerifyRequestEvent aVerifyRequestEvent, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, "
                                        + "FindPiu aFindPiu, GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, String aCurrentCase)",
                                "Exception caught when checking if single FTC MP is refered by matchRepertoireName in FindPiu, i.e. might be included in the upgrade."
                                        + "\n\tAssuming that it is not."
                                        + "\n\taCurrentCase: "
                                        + aCurrentCase
                                        + "\n\taFindPiu: " + aFindPiu + "\n\taGenericUpgradeablePlugInUnit: " + aGenericUpgradeablePlugInUnit, e);
            }
        } else if (aFindPiu.getUpgradeGroupTypeName() != null) {
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "isPiuIncludedInFindPiu(VerifyRequestEvent aVerifyRequestEvent, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, "
                        + "FindPiu aFindPiu, GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, String aCurrentCase)", "upgradeGroupTypeName found: "
                        + aFindPiu.getUpgradeGroupTypeName());
            }

            try {
                // The unit's parent is cast to SlotMoSU_Access and its group type name is read
                // with a null argument. Because equals is called on the FindPiu's non-null name, a
                // null slot name simply does not match. A failed cast or any other Throwable is
                // caught below and means not included.
                if (aFindPiu.getUpgradeGroupTypeName().equals(((SlotMoSU_Access) aGenericUpgradeablePlugInUnit.getParent()).getUpgradeGroupTypeName(null))) {
                    if (Trace.valid(getClass(), 20)) {
                        Trace.debug(getClass(), 20, "isPiuIncludedInFindPiu(VerifyRequestEvent aVerifyRequestEvent, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, "
                                + "FindPiu aFindPiu, GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, String aCurrentCase)",
                                "The single FTC MP has matching upgradeGroupTypeName.");
                    }

                    theIsPiuIncludedInFindPiu = true;
                }
            } catch (Throwable e) {
                Trace
                        .error(
                                getClass(),
                                "isPiuIncludedInFindPiu(VerifyRequestEvent aVerifyRequestEvent, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, "
                                        + "FindPiu aFindPiu, GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, String aCurrentCase)",
                                "Throwable caught when checking if single FTC MP is refered by upgradeGroupTypeName in FindPiu, i.e. might be included in the upgrade."
                                        + "\n\tAssuming that it is not."
                                        + "\n\taCurrentCase: "
                                        + aCurrentCase
                                        + "\n\taFindPiu: " + aFindPiu + "\n\taGenericUpgradeablePlugInUnit: " + aGenericUpgradeablePlugInUnit, e);
            }
        } else {
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "isPiuIncludedInFindPiu(VerifyRequestEvent aVerifyRequestEvent, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, "
                        + "FindPiu aFindPiu, GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, String aCurrentCase)",
                        "Neither matchRepertoireName or upgradeGroupTypeName is specified, i.e. all PIUs in the node will be affected.");
            }

            // With no selector the entry reboots all units, so the unit counts as included without
            // any lookup.
            theIsPiuIncludedInFindPiu = true;
        }

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "isPiuIncludedInFindPiu(VerifyRequestEvent aVerifyRequestEvent, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, "
                    + "FindPiu aFindPiu, GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, String aCurrentCase)", "Returning - theIsPiuIncludedInFindPiu: "
                    + theIsPiuIncludedInFindPiu);
        }

        return theIsPiuIncludedInFindPiu;
    }

    /**
     * Loads a class by name and turns ClassNotFoundException into an unchecked
     * NoClassDefFoundError that keeps the original as its cause, so callers need no
     * checked-exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
        }
    }

}
