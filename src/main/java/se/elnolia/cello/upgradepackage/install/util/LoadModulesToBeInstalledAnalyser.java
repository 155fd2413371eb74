/*
 * Picks which load modules, as ProductNumberAndRevision identifiers, an upgrade package install
 * must install, for both normal and delta packages. Both public methods branch on forced versus
 * soft install and on whether the requested UP type is HW sensitive. A forced install returns the
 * whole candidate list, while a soft one hands it to determineTheLoadModulesToBeInstalled. That
 * method asks the load module MO handler for missing, not-installed and out-of-date modules, then
 * adds faulty modules not yet chosen. No state is kept between calls. Unexpected throwables are
 * logged and rethrown as LoadModulesToBeInstalledAnalyserException, while
 * HW_SensitiveAdapterException passes through with its own type.
 */
package se.elnolia.cello.upgradepackage.install.util;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.upgradepackage.install.UP_AndLM_Information;
import se.elnolia.cello.upgradepackage.install.UP_LoadModulesRelationInformation;
import se.elnolia.cello.upgradepackage.install.event.UP_InstallRequestEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.LoadModuleState;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapter;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapterException;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * This class determines which load modules to be installed depending on request
 * and restrictions/conditions.
 * 
 * */
public class LoadModulesToBeInstalledAnalyser {
    /**
     * Method: Constructor.
     */
    public LoadModulesToBeInstalledAnalyser() {
        // Construction is only traced; the class has no fields, so one instance can serve any
        // number of calls in any order.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "LoadModulesToBeInstalledAnalyser( )");
        }
    }

    /**
     * Gives the load modules, in the transformed UCF for a specific type of UP, that needs to be
     * installed. <br/>
     * 
     * @param anUP_AndLM_Information
     *            information about the UP.
     * @param anUP_InstallRequestEvent
     *            install request parameters.
     * @param anIsForcedInstall
     *            tells if all load modules needed by the UP according to the anUP_AndLM_Information
     *            shall be installed or the load modules needed to be installed shall be
     *            determined.
     * @param aFaultyLoadModuleIdentifiers
     *            identifies all faulty load modules.
     * @param anIsOnlyVerification
     *            tells if only verification shall be performed or not.
     * 
     * @return The needed load modules to be installed or all load modules if force install.
     * 
     * @throws HW_SensitiveAdapterException
     *             if the search for HW_Sensitive load modules fails.
     * @throws LoadModulesToBeInstalledAnalyserException
     *             if any other exception is caught.
     */
    public Collection getLoadModulesToBeInstalled(
            UP_AndLM_Information anUP_AndLM_Information,
            UP_InstallRequestEvent anUP_InstallRequestEvent, boolean anIsForcedInstall,
            Collection aFaultyLoadModuleIdentifiers, boolean anIsOnlyVerification)
            throws HW_SensitiveAdapterException, LoadModulesToBeInstalledAnalyserException {
        // Used as the method label in every trace of this method and in the message of the
        // wrapping exception below.
        final String methodSignature = "getLoadModulesToBeInstalled(UP_AndLM_Information anUP_AndLM_Information, UP_InstallRequestEvent anUP_InstallRequestEvent, boolean anIsForcedInstall, Collection aFaultyLoadModuleIdentifiers, boolean anIsOnlyVerification)";

        // Level 20 traces method entry with all arguments, level 21 the returned value and level
        // 22 the branch taken. Each Trace.valid guard keeps the long string concatenation from
        // running when valid returns false.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, methodSignature, String.valueOf("anUP_AndLM_Information: " + anUP_AndLM_Information + "\n\t" + "anUP_InstallRequestEvent: " + anUP_InstallRequestEvent + "\n\t" + "anIsForcedInstall: " + anIsForcedInstall + "\n\t" + "aFaultyLoadModuleIdentifiers: " + aFaultyLoadModuleIdentifiers + "\n\t" + "anIsOnlyVerification: " + anIsOnlyVerification));
        }

        Collection theLoadModulesToBeInstalled = new Vector();

        try {
            // The transformed UP supplies the UCF path, the UP product number and revision, and
            // the full list of load module identifiers read by the branches below.
            UP_LoadModulesRelationInformation theUP_LoadModulesRelationInformation = anUP_AndLM_Information.transformedUP;
            // Only the wording of the traces changes with anIsOnlyVerification; the computed
            // collection is the same whether or not this is a verification run.
            String thePossiblyToBeVerb = "will";

            if (anIsOnlyVerification) {
                thePossiblyToBeVerb = "needs to";
            }

            // There are four cases. Forced and HW sensitive asks HW_SensitiveAdapter for the
            // required modules; forced otherwise copies the full list; soft and HW sensitive
            // filters the adapter's list; soft otherwise filters the full list. Example: a soft
            // install of a non-HW-sensitive UP whose UCF lists A, B and C, where only B has no MO
            // and A and C are installed correctly and are not faulty, returns just B.
            if (anIsForcedInstall) {
                if (anUP_InstallRequestEvent.getRequestedTypeOfUP().isHW_Sensitive()) {
                    String theTraceMsgHW_SensitiveDegree = "HW Sensitive";

                    // isNSI only picks the label for the trace text; the adapter call below is the
                    // same for both HSI variants.
                    if (anUP_InstallRequestEvent.getHSI_Variant().isNSI()) {
                        theTraceMsgHW_SensitiveDegree = "Node Type Specific";
                    }

                    if (Trace.valid(getClass(), 22)) {
                        Trace.debug(getClass(), 22, methodSignature, String.valueOf("All load modules in the transformed UCF that are required, from a " + theTraceMsgHW_SensitiveDegree + " point of view, " + thePossiblyToBeVerb + " be installed (forced install)." + "\n\tUP Type: " + anUP_InstallRequestEvent.getRequestedTypeOfUP().getDescription()));
                    }

                    HW_SensitiveAdapter theHW_SensitiveAdapterInterface = new HW_SensitiveAdapter();
                    // The final false is the one argument that differs from the otherwise
                    // identical call in the delta method. The adapter's result is returned as is,
                    // without filtering against the node.
                    theLoadModulesToBeInstalled = theHW_SensitiveAdapterInterface.getRequiredLoadModules(theUP_LoadModulesRelationInformation.ucfPath, theUP_LoadModulesRelationInformation.productDataOfUP.getNumber(), theUP_LoadModulesRelationInformation.productDataOfUP.getRevision(), false);
                } else {
                    if (Trace.valid(getClass(), 22)) {
                        Trace.debug(getClass(), 22, methodSignature, String.valueOf("All load modules in the transformed UCF " + thePossiblyToBeVerb + " be installed (forced install)." + "\n\tUP Type: " + anUP_InstallRequestEvent.getRequestedTypeOfUP().getDescription()));
                    }

                    // clone gives the caller a shallow copy of the Vector. Adding or removing
                    // entries in the result leaves transformedUP's own list untouched, while the
                    // identifier objects stay shared.
                    theLoadModulesToBeInstalled = (Collection) theUP_LoadModulesRelationInformation.productNumberAndRevisionForLoadModules.clone();
                }
            } else {
                if (anUP_InstallRequestEvent.getRequestedTypeOfUP().isHW_Sensitive()) {
                    String theTraceMsgHW_SensitiveDegree = "HW Sensitive";

                    if (anUP_InstallRequestEvent.getHSI_Variant().isNSI()) {
                        theTraceMsgHW_SensitiveDegree = "Node Type Specific";
                    }

                    if (Trace.valid(getClass(), 22)) {
                        Trace.debug(getClass(), 22, methodSignature, String.valueOf("Only load modules in the transformed/complete UCF that are required and missing on the node, from a " + theTraceMsgHW_SensitiveDegree + " point of view, " + thePossiblyToBeVerb + " be installed (soft install)." + "\n\tUP Type: " + anUP_InstallRequestEvent.getRequestedTypeOfUP().getDescription()));
                    }

                    HW_SensitiveAdapter theHW_SensitiveAdapterInterface = new HW_SensitiveAdapter();
                    // The adapter's answer is the candidate list for the soft install; only the
                    // entries that are missing or out of date on the node are kept from it.
                    Collection theCompleteListOfHW_SensitiveLoadModules = theHW_SensitiveAdapterInterface.getRequiredLoadModules(theUP_LoadModulesRelationInformation.ucfPath, theUP_LoadModulesRelationInformation.productDataOfUP.getNumber(), theUP_LoadModulesRelationInformation.productDataOfUP.getRevision(), false);
                    // determineTheLoadModulesToBeInstalled takes a Vector, so the adapter's
                    // Collection is copied into a new one first.
                    theLoadModulesToBeInstalled = determineTheLoadModulesToBeInstalled(new Vector(theCompleteListOfHW_SensitiveLoadModules), aFaultyLoadModuleIdentifiers, anUP_AndLM_Information);
                } else {
                    if (Trace.valid(getClass(), 22)) {
                        Trace.debug(getClass(), 22, methodSignature, String.valueOf("Only load modules that are missing on the node, in the transformed/complete UCF, " + thePossiblyToBeVerb + " be installed (soft install)." + "\n\tUP Type: " + anUP_InstallRequestEvent.getRequestedTypeOfUP().getDescription()));
                    }

                    // The transformed UP's list is passed without copying. Here the candidate list
                    // and the transformed UP list are the same object, so in
                    // selectLMsWithNotMatchingFilePathToBeInstalled the two membership checks test
                    // the same identifiers.
                    theLoadModulesToBeInstalled = determineTheLoadModulesToBeInstalled(theUP_LoadModulesRelationInformation.productNumberAndRevisionForLoadModules, aFaultyLoadModuleIdentifiers, anUP_AndLM_Information);
                }
            }
        } catch (LoadModulesToBeInstalledAnalyserException loadModulesToBeInstalledAnalyserException) {
            // Failures already wrapped by the helper are rethrown unchanged, so they are not
            // wrapped a second time. This clause must precede the Throwable clause, which would
            // otherwise catch them.
            throw loadModulesToBeInstalledAnalyserException;
        } catch (HW_SensitiveAdapterException hW_SensitiveAdapterException) {
            // An adapter failure keeps its own type so callers can tell it apart; it is only
            // traced at level 22, not logged as an error.
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, methodSignature, String.valueOf("The search for load modules that needs to be installed has failed due to an HW_SensitiveAdapterException was caught." + "\n\tHW_SensitiveAdapterException: " + hW_SensitiveAdapterException));
            }

            throw hW_SensitiveAdapterException;
        } catch (Throwable throwable) {
            // Any other throwable, runtime exceptions included, is logged as an error together
            // with all arguments and the throwable itself.
            Trace.error(getClass(), methodSignature, String.valueOf("The search for load modules that needs to be installed has failed due to a Throwable was caught." + "\n\tanUP_AndLM_Information: " + anUP_AndLM_Information + "\n\tanUP_InstallRequestEvent: " + anUP_InstallRequestEvent + "\n\tanIsForcedInstall: " + anIsForcedInstall + "\n\taFaultyLoadModuleIdentifiers: " + aFaultyLoadModuleIdentifiers + "\n\tanIsOnlyVerification: " + anIsOnlyVerification + "\n\tThrowable message: " + throwable), throwable);
            // The new exception carries the original only as text from its toString, not as a
            // cause. Its stack trace is therefore kept only in the Trace.error output above.
            throw new LoadModulesToBeInstalledAnalyserException(String.valueOf("Class name: " + getClass().getName() + "\n\tMethod: " + methodSignature + "\n\tThrowable caught." + "\n\tOrigin Throwable data: " + throwable));
        }

        return theLoadModulesToBeInstalled;
    }

    /**
     * Gives the load modules, in the transformed UCF for a specific type of UP, that needs to be
     * installed. <br/>
     * 
     * @param anUP_AndLM_Information
     *            information about the UP.
     * @param anUP_InstallRequestEvent
     *            install request parameters.
     * @param anIsForcedInstall
     *            tells if all load modules needed by the UP according to the anUP_AndLM_Information
     *            shall be installed or the load modules needed to be installed shall be
     *            determined.
     * @param aFaultyLoadModuleIdentifiers
     *            identifies all faulty load modules.
     * @param anIsOnlyVerification
     *            tells if only verification shall be performed or not.
     * 
     * @return The needed load modules to be installed or all load modules if force install.
     * 
     * @throws HW_SensitiveAdapterException
     *             if the search for HW_Sensitive load modules fails.
     * @throws LoadModulesToBeInstalledAnalyserException
     *             if any other exception is caught.
     */
    public Collection getLoadModulesToBeInstalledForDeltaUP(
            UP_AndLM_Information anUP_AndLM_Information,
            UP_InstallRequestEvent anUP_InstallRequestEvent, boolean anIsForcedInstall,
            Collection aFaultyLoadModuleIdentifiers, boolean anIsOnlyVerification)
            throws HW_SensitiveAdapterException, LoadModulesToBeInstalledAnalyserException {
        // Mirrors getLoadModulesToBeInstalled for delta UPs, reading the same transformedUP fields
        // directly from anUP_AndLM_Information instead of through a local.
        final String methodSignature = "getLoadModulesToBeInstalledForDeltaUP(UP_AndLM_Information anUP_AndLM_Information, UP_InstallRequestEvent anUP_InstallRequestEvent, boolean anIsForcedInstall, Collection aFaultyLoadModuleIdentifiers, boolean anIsOnlyVerification)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, methodSignature, String.valueOf("anUP_AndLM_Information: " + anUP_AndLM_Information + "\n\t" + "anUP_InstallRequestEvent: " + anUP_InstallRequestEvent + "\n\t" + "anIsForcedInstall: " + anIsForcedInstall + "\n\t" + "aFaultyLoadModuleIdentifiers: " + aFaultyLoadModuleIdentifiers + "\n\t" + "anIsOnlyVerification: " + anIsOnlyVerification));
        }

        Collection theLoadModulesToBeInstalled = new Vector();

        try {
            String thePossiblyToBeVerb = "will";

            if (anIsOnlyVerification) {
                thePossiblyToBeVerb = "needs to";
            }

            // Same four cases as the non-delta method. The differences are the final true passed
            // to getRequiredLoadModules, and that the forced non-HW-sensitive case returns the
            // list without cloning it.
            if (anIsForcedInstall) {
                if (anUP_InstallRequestEvent.getRequestedTypeOfUP().isHW_Sensitive()) {
                    String theTraceMsgHW_SensitiveDegree = "HW Sensitive";

                    if (anUP_InstallRequestEvent.getHSI_Variant().isNSI()) {
                        theTraceMsgHW_SensitiveDegree = "Node Type Specific";
                    }

                    if (Trace.valid(getClass(), 22)) {
                        Trace.debug(getClass(), 22, methodSignature, String.valueOf("All load modules needed from a " + theTraceMsgHW_SensitiveDegree + " point of view, " + "in the transformed/complete UCF (origin delta UCF), " + thePossiblyToBeVerb + " be installed (forced install)." + "\n\tUP Type: " + anUP_InstallRequestEvent.getRequestedTypeOfUP().getDescription()));
                    }

                    HW_SensitiveAdapter theHW_SensitiveAdapterInterface = new HW_SensitiveAdapter();
                    // Passes true as the final argument where the non-delta method passes false;
                    // the returned collection is handed back unfiltered.
                    theLoadModulesToBeInstalled = theHW_SensitiveAdapterInterface.getRequiredLoadModules(anUP_AndLM_Information.transformedUP.ucfPath, anUP_AndLM_Information.transformedUP.productDataOfUP.getNumber(), anUP_AndLM_Information.transformedUP.productDataOfUP.getRevision(), true);
                } else {
                    if (Trace.valid(getClass(), 22)) {
                        Trace.debug(getClass(), 22, methodSignature, String.valueOf("All load modules in the transformed/complete UCF (origin delta UCF), " + thePossiblyToBeVerb + " be installed (forced install)." + "\n\tUP Type: " + anUP_InstallRequestEvent.getRequestedTypeOfUP().getDescription()));
                    }

                    // Returns the transformedUP collection itself, not a copy. The caller and
                    // anUP_AndLM_Information therefore share one list, and changes made through
                    // either are seen by both.
                    theLoadModulesToBeInstalled = anUP_AndLM_Information.transformedUP.productNumberAndRevisionForLoadModules;
                }
            } else {
                if (anUP_InstallRequestEvent.getRequestedTypeOfUP().isHW_Sensitive()) {
                    String theTraceMsgHW_SensitiveDegree = "HW Sensitive";

                    if (anUP_InstallRequestEvent.getHSI_Variant().isNSI()) {
                        theTraceMsgHW_SensitiveDegree = "Node Type Specific";
                    }

                    if (Trace.valid(getClass(), 22)) {
                        Trace.debug(getClass(), 22, methodSignature, String.valueOf("Only load modules in the transformed/complete UCF (origin delta UCF)" + " that are required and missing on the node, from a " + theTraceMsgHW_SensitiveDegree + " point of view, " + thePossiblyToBeVerb + " be installed (soft install)" + "\n\tUP Type: " + anUP_InstallRequestEvent.getRequestedTypeOfUP().getDescription()));
                    }

                    HW_SensitiveAdapter theHW_SensitiveAdapterInterface = new HW_SensitiveAdapter();
                    Collection theCompleteListOfHW_SensitiveLoadModules = theHW_SensitiveAdapterInterface.getRequiredLoadModules(anUP_AndLM_Information.transformedUP.ucfPath, anUP_AndLM_Information.transformedUP.productDataOfUP.getNumber(), anUP_AndLM_Information.transformedUP.productDataOfUP.getRevision(), true);
                    // As in the non-delta method, the adapter's Collection is copied into a Vector
                    // because the filtering helper takes a Vector.
                    theLoadModulesToBeInstalled = determineTheLoadModulesToBeInstalled(new Vector(theCompleteListOfHW_SensitiveLoadModules), aFaultyLoadModuleIdentifiers, anUP_AndLM_Information);
                } else {
                    if (Trace.valid(getClass(), 22)) {
                        Trace.debug(getClass(), 22, methodSignature, String.valueOf("Only load modules that are missing on the node," + " in the transformed/complete UCF (origin delta UCF), " + thePossiblyToBeVerb + " be installed (soft install)." + "\n\tUP Type: " + anUP_InstallRequestEvent.getRequestedTypeOfUP().getDescription()));
                    }

                    // The candidate list and the transformed UP list are the same object here, as
                    // in the matching branch of the non-delta method.
                    theLoadModulesToBeInstalled = determineTheLoadModulesToBeInstalled(anUP_AndLM_Information.transformedUP.productNumberAndRevisionForLoadModules, aFaultyLoadModuleIdentifiers, anUP_AndLM_Information);
                }
            }
        } catch (LoadModulesToBeInstalledAnalyserException loadModulesToBeInstalledAnalyserException) {
            // Rethrown unchanged; this clause must precede the Throwable clause.
            throw loadModulesToBeInstalledAnalyserException;
        } catch (HW_SensitiveAdapterException hW_SensitiveAdapterException) {
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, methodSignature, String.valueOf("The search for load modules that needs to be installed has failed due to an HW_SensitiveAdapterException was caught." + "\n\tHW_SensitiveAdapterException: " + hW_SensitiveAdapterException));
            }

            // Keeps its own type for the caller after the level 22 trace.
            throw hW_SensitiveAdapterException;
        } catch (Throwable throwable) {
            Trace.error(getClass(), methodSignature, String.valueOf("The search for load modules that needs to be installed has failed due to a Throwable was caught." + "\n\tanUP_AndLM_Information: " + anUP_AndLM_Information + "\n\tanUP_InstallRequestEvent: " + anUP_InstallRequestEvent + "\n\tanIsForcedInstall: " + anIsForcedInstall + "\n\taFaultyLoadModuleIdentifiers: " + aFaultyLoadModuleIdentifiers + "\n\tanIsOnlyVerification: " + anIsOnlyVerification + "\n\tThrowable message: " + throwable), throwable);
            // As in the non-delta method, the original throwable survives only as text in the
            // message and in the error log.
            throw new LoadModulesToBeInstalledAnalyserException(String.valueOf("Class name: " + getClass().getName() + "\n\tMethod: " + methodSignature + "\n\tThrowable caught." + "\n\tOrigin Throwable data: " + throwable));
        }

        return theLoadModulesToBeInstalled;
    }

    /**
     * Gives the load modules, in the transformed UCF for a specific type of UP, that needs to be
     * installed from all load modules of the transformed UP. <br/>
     * 
     * @param aCompleteListOfNeededLoadModules
     *            The total set of load modules to be installed from.
     * @param aFaultyLoadModuleIdentifiers
     *            defines all faulty load modules.
     * @param anAllUP_AndLM_Information
     *            information about the UP.
     * 
     * @return The needed load modules.
     * 
     * @throws LoadModulesToBeInstalledAnalyserException
     *             if any exception is caught.
     */
    private Collection determineTheLoadModulesToBeInstalled(
            Vector aCompleteListOfNeededLoadModules, Collection aFaultyLoadModuleIdentifiers,
            UP_AndLM_Information anAllUP_AndLM_Information)
            throws LoadModulesToBeInstalledAnalyserException {
        final String methodSignature = "determineTheLoadModulesToBeInstalled(Vector aCompleteListOfNeededLoadModules, Collection aFaultyLoadModuleIdentifiers, UP_AndLM_Information anAllUP_AndLM_Information)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, methodSignature, String.valueOf("aCompleteListOfNeededLoadModules: " + aCompleteListOfNeededLoadModules + "\n\t" + "aFaultyLoadModuleIdentifiers: " + aFaultyLoadModuleIdentifiers + "\n\t" + "anAllUP_AndLM_Information: " + anAllUP_AndLM_Information));
        }

        // Built as a Vector because selectLMsWithNotMatchingFilePathToBeInstalled takes the
        // partial result as a Vector, so it can skip identifiers already chosen.
        Vector theLoadModulesToBeInstalled;

        try {
            // The MO handler is looked up once per call through ServiceFinder. The same instance
            // serves every node query below and is passed on to
            // getLMsWhereFileStateShouldBeNotInstalled.
            LoadModuleMO_HandlerInterface theLoadModuleMO_HandlerInterface = ServiceFinder.getLoadModuleMO_HandlerInterface();
            // The returned Vector of candidates that have no load module MO on the node becomes
            // the result itself. The following addAll calls append to it in this order: missing,
            // NotInstalled, needing reinstall, then faulty path.
            theLoadModulesToBeInstalled = theLoadModuleMO_HandlerInterface.extractIdentifiersOfNonExistingLoadModules(aCompleteListOfNeededLoadModules);
            // Adds candidates whose MO exists but is in state NotInstalled.
            theLoadModulesToBeInstalled.addAll(theLoadModuleMO_HandlerInterface.extractIdentifiersOfLoadModulesWithState(aCompleteListOfNeededLoadModules, LoadModuleState.NotInstalled));
            // Adds Installed modules whose file state is wrong or whose signing disagrees with the
            // UCF. The helper returns a HashSet, so these are appended in no fixed order.
            theLoadModulesToBeInstalled.addAll(getLMsWhereFileStateShouldBeNotInstalled(aCompleteListOfNeededLoadModules, anAllUP_AndLM_Information, theLoadModuleMO_HandlerInterface));
            // Must run last. The argument is evaluated before addAll appends, so the helper sees
            // the three groups already chosen and skips faulty identifiers among them. Example:
            // candidates A, B, C and D, where A is missing, B is NotInstalled, C is Installed with
            // a wrong file state, and D is Installed and correct but listed as faulty and present
            // in the transformed UP, give [A, B, C, D]. Were D also NotInstalled, it would be
            // added only once, by the second step.
            theLoadModulesToBeInstalled.addAll(selectLMsWithNotMatchingFilePathToBeInstalled(aCompleteListOfNeededLoadModules, aFaultyLoadModuleIdentifiers, anAllUP_AndLM_Information, theLoadModulesToBeInstalled));

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, methodSignature, String.valueOf("RETURNS - theLoadModulesToBeInstalled: " + theLoadModulesToBeInstalled));
            }
        } catch (LoadModulesToBeInstalledAnalyserException loadModulesToBeInstalledAnalyserException) {
            // Failures already wrapped by the helpers pass through without a second wrap.
            throw loadModulesToBeInstalledAnalyserException;
        } catch (Throwable throwable) {
            // Anything else is logged and wrapped, for example a failure from ServiceFinder or the
            // MO handler, or the NullPointerException raised when aFaultyLoadModuleIdentifiers is
            // null.
            Trace.error(getClass(), methodSignature, String.valueOf("Throwable caught." + "\n\taCompleteListOfNeededLoadModules: " + aCompleteListOfNeededLoadModules + "\n\taFaultyLoadModuleIdentifiers: " + aFaultyLoadModuleIdentifiers + "\n\tanAllUP_AndLM_Information: " + anAllUP_AndLM_Information), throwable);
            throw new LoadModulesToBeInstalledAnalyserException(String.valueOf("Class name: " + getClass().getName() + "\n\tMethod: " + methodSignature + "\n\tThrowable caught." + "\n\tOrigin Throwable: " + throwable));
        }

        return theLoadModulesToBeInstalled;
    }

    /**
     * Gives the load modules where file state should be not installed. These load modules needs to
     * be reinstalled. <br/>
     * 
     * @param aCompleteListOfNeededLoadModules
     *            The total set of load modules to be installed from.
     * @param anAllUP_AndLM_Information
     *            information about the UP.
     * @param aLoadModuleMO_HandlerInterface
     *            load module MO handler interface.
     * 
     * @return The LM_WhereFileStateShouldBeNotInstalled Collection.
     * 
     * @throws LoadModulesToBeInstalledAnalyserException
     *             if any exception is caught.
     */
    private Collection getLMsWhereFileStateShouldBeNotInstalled(
            Collection aCompleteListOfNeededLoadModules,
            UP_AndLM_Information anAllUP_AndLM_Information,
            LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)
            throws LoadModulesToBeInstalledAnalyserException {
        final String methodSignature = "getLMsWhereFileStateShouldBeNotInstalled(Collection aCompleteListOfNeededLoadModules, UP_AndLM_Information anAllUP_AndLM_Information, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, methodSignature, String.valueOf("aCompleteListOfNeededLoadModules: " + aCompleteListOfNeededLoadModules + "\n\t" + "anAllUP_AndLM_Information: " + anAllUP_AndLM_Information + "\n\t" + "aLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface));
        }

        Collection theLMs_WhereFileStateShouldBeNotInstalled;

        try {
            theLMs_WhereFileStateShouldBeNotInstalled = new HashSet();
            // Only candidates the node reports as Installed are checked here. Missing and
            // NotInstalled ones are collected by the caller's other steps.
            Collection theCurrentLMs_WithStateInstalled = aLoadModuleMO_HandlerInterface.extractIdentifiersOfLoadModulesWithState(aCompleteListOfNeededLoadModules, LoadModuleState.Installed);
            LoadModulesProxyInterface theLoadModulesProxyInterface = null;
            UP_LoadModulesRelationInformation theTransformedUP = anAllUP_AndLM_Information.transformedUP;

            // The transformed UCF is parsed for its LoadModule element before the loop, even when
            // no candidate is Installed. A parse failure therefore fails this method, and the
            // caller's whole computation, regardless of the candidates.
            theLoadModulesProxyInterface = UCF_ParserFacade.parseMainElement(theTransformedUP.productDataOfUP.getNumber(), theTransformedUP.productDataOfUP.getRevision(), theTransformedUP.ucfPath.getAbsolutePath(), "LoadModule").getLoadModulesProxyInterface();

            LoadModuleMoSU_Access theCurrent_LM = null;
            LoadModuleProxyInterface theLoadModuleProxyInterface = null;

            for (Iterator theLM_Identifier_Iterator = theCurrentLMs_WithStateInstalled.iterator(); theLM_Identifier_Iterator.hasNext();) {
                ProductNumberAndRevision theCurrentLM_Identifier = (ProductNumberAndRevision) theLM_Identifier_Iterator.next();
                // Each Installed identifier is fetched as an MO again to read its file state and
                // signing.
                theCurrent_LM = aLoadModuleMO_HandlerInterface.getLoadModule(theCurrentLM_Identifier);

                // There are two reasons to reinstall. A file state that is not correct for
                // Installed adds the module directly. A correct file state still adds it when the
                // MO says unsigned but the UCF says signed. The UCF proxy is looked up only when
                // the file state is correct.
                if (theCurrent_LM.isFileStateCorrect(LoadModuleState.Installed.getValue(), null)) {
                    // This is the proxy for this identifier in the transformed UCF; the signing
                    // comparison reads its isSigned.
                    theLoadModuleProxyInterface = theLoadModulesProxyInterface.getLoadModuleProxyInterface(theCurrentLM_Identifier);
                    if (isLM_UnsignedInMO_ButSignedInUCF(theCurrent_LM, aLoadModuleMO_HandlerInterface, theLoadModuleProxyInterface)) {
                        theLMs_WhereFileStateShouldBeNotInstalled.add(theCurrentLM_Identifier);
                    }
                } else {
                    theLMs_WhereFileStateShouldBeNotInstalled.add(theCurrentLM_Identifier);
                }
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, methodSignature, String.valueOf("RETURNS - theLMsWhereFileStateShouldBeNotInstalled: " + theLMs_WhereFileStateShouldBeNotInstalled));
            }
        } catch (LoadModulesToBeInstalledAnalyserException loadModulesToBeInstalledAnalyserException) {
            // Failures already wrapped, such as those from the signing check, are rethrown without
            // a second wrap.
            throw loadModulesToBeInstalledAnalyserException;
        } catch (Throwable throwable) {
            Trace.error(getClass(), methodSignature, String.valueOf("Throwable caught." + "\n\taCompleteListOfNeededLoadModules: " + aCompleteListOfNeededLoadModules + "\n\tanAllUP_AndLM_Information: " + anAllUP_AndLM_Information + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface), throwable);
            // As elsewhere, the original throwable is kept only as text and in the error log.
            throw new LoadModulesToBeInstalledAnalyserException(String.valueOf("Class name: " + getClass().getName() + "\n\tMethod: " + methodSignature + "\n\tThrowable caught." + "\n\tOrigin Throwable: " + throwable));
        }

        return theLMs_WhereFileStateShouldBeNotInstalled;
    }

    /**
     * Decides if LM is unsigned in MO but signed in the UCF. The isSigned attributes indicate if
     * the SW in the LM is signed or not. <br/>
     * The check is performed depending on MO versions used.
     * 
     * @param anLM_MO
     *            load module MO.
     * @param aLoadModuleMO_HandlerInterface
     *            load module MO handler interface.
     * @param aLoadModuleProxyInterface
     *            corresponding LM UCF proxy.
     * 
     * @return true if load module is unsigned in MO but signed in the UCF.
     * 
     * @throws LoadModulesToBeInstalledAnalyserException
     *             if any exception is caught.
     */
    private boolean isLM_UnsignedInMO_ButSignedInUCF(LoadModuleMoSU_Access anLM_MO,
            LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface,
            LoadModuleProxyInterface aLoadModuleProxyInterface)
            throws LoadModulesToBeInstalledAnalyserException {
        final String methodSignature = "isLM_UnsignedInMO_ButSignedInUCF(LoadModuleMoSU_Access anLM_MO, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, LoadModuleProxyInterface aLoadModuleProxyInterface)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, methodSignature, String.valueOf("anLM_MO: " + anLM_MO + "\n\t" + "aLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface + "\n\t" + "aLoadModuleProxyInterface: " + aLoadModuleProxyInterface));
        }

        boolean theIsLM_UnsignedInMO_ButSignedInUCF;

        try {
            // Defaults to unsigned. An MO that does not support version SU_3 therefore counts as
            // unsigned, and any module signed in the UCF is then reported as a mismatch.
            boolean theIsSignedInMO = false;
            theIsLM_UnsignedInMO_ButSignedInUCF = false;

            // getIsSignedSw is read only when the handler reports SU_3 support for this MO.
            if (aLoadModuleMO_HandlerInterface.isSU_VersionSupported("SU_3", anLM_MO)) {
                theIsSignedInMO = anLM_MO.getIsSignedSw(null);
            }

            // An unsigned MO with a signed UCF entry gives true. A signed MO gives false whatever
            // the UCF says, and both unsigned gives false. Example: an MO without SU_3 support and
            // a signed UCF entry returns true.
            if (!theIsSignedInMO && aLoadModuleProxyInterface.isSigned()) {
                theIsLM_UnsignedInMO_ButSignedInUCF = true;
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, methodSignature, String.valueOf("RETURNS - theIsLM_UnsignedInMO_ButSignedInUCF: " + theIsLM_UnsignedInMO_ButSignedInUCF));
            }

        } catch (Throwable throwable) {
            // Every throwable from the handler, the MO or the proxy is logged and wrapped. No
            // separate clause for LoadModulesToBeInstalledAnalyserException is needed, since
            // nothing in the try throws it.
            Trace.error(getClass(), methodSignature, String.valueOf("Throwable caught," + "\n\tanLM_MO: " + anLM_MO + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface + "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface), throwable);
            throw new LoadModulesToBeInstalledAnalyserException(String.valueOf("Class name: " + getClass().getName() + "\n\tMethod: " + methodSignature + "\n\tThrowable caught," + "\n\tOrigin Throwable: " + throwable));
        }

        return theIsLM_UnsignedInMO_ButSignedInUCF;
    }

    /**
     * Gives a list of load modules to be installed containing corresponding LM identifiers where
     * its faulty. A faulty LM exists in the UP but MO has different file path of it.<br/>
     * 
     * @param aCompleteListOfNeededLoadModules
     *            list of needed LM identifiers.
     * @param aFaultyLoadModuleIdentifiers
     *            list of faulty LM identifiers.
     * @param anAllUP_AndLM_Information
     *            information about the UP.
     * @param aLoadModulesToBeInstalled
     *            list of LM identifiers to be installed.
     * 
     * @return a list of LM identifiers where there exists such exception.
     * 
     */
    private Collection selectLMsWithNotMatchingFilePathToBeInstalled(
            Vector aCompleteListOfNeededLoadModules, Collection aFaultyLoadModuleIdentifiers,
            UP_AndLM_Information anAllUP_AndLM_Information, Vector aLoadModulesToBeInstalled)
            throws LoadModulesToBeInstalledAnalyserException {
        final String methodSignature = "selectLMsWithNotMatchingFilePathToBeInstalled(Vector aCompleteListOfNeededLoadModules, Collection aFaultyLoadModuleIdentifiers, UP_AndLM_Information anAllUP_AndLM_Information, Vector aLoadModulesToBeInstalled)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, methodSignature, String.valueOf("aCompleteListOfNeededLoadModules: " + aCompleteListOfNeededLoadModules + "\n\t" + "aFaultyLoadModuleIdentifiers: " + aFaultyLoadModuleIdentifiers + "\n\t" + "anAllUP_AndLM_Information: " + anAllUP_AndLM_Information + "\n\t" + "aLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled));
        }

        Collection theLoadModulesToBeInstalled;

        // An empty faulty collection is returned as the same instance the caller passed, so the
        // caller's addAll adds nothing. A null collection throws NullPointerException here,
        // outside this method's try, and determineTheLoadModulesToBeInstalled wraps it.
        if (aFaultyLoadModuleIdentifiers.isEmpty()) {
            theLoadModulesToBeInstalled = aFaultyLoadModuleIdentifiers;
        } else {
            try {
                Iterator theLM_Iterator = aFaultyLoadModuleIdentifiers.iterator();
                ProductNumberAndRevision theLM_WithNotMatchingFilePath = null;
                // The candidate list is wrapped in ProductNumbersAndRevisions only for the
                // contains checks in the loop.
                ProductNumbersAndRevisions theNeededLoadModules = new ProductNumbersAndRevisions(
                        aCompleteListOfNeededLoadModules);
                // Built from the partial result as it stands now, which holds the missing,
                // NotInstalled and needing-reinstall modules the caller has already chosen.
                ProductNumbersAndRevisions theToBeInstalledLoadModules = new ProductNumbersAndRevisions(
                        aLoadModulesToBeInstalled);
                // A LinkedList keeps the selected faulty identifiers in the iteration order of
                // aFaultyLoadModuleIdentifiers.
                theLoadModulesToBeInstalled = new LinkedList();
                ProductNumbersAndRevisions theAllUP_AndLM_ProductNumbersAndRevisions = new ProductNumbersAndRevisions(
                        anAllUP_AndLM_Information.transformedUP.productNumberAndRevisionForLoadModules);

                while (theLM_Iterator.hasNext()) {
                    theLM_WithNotMatchingFilePath = (ProductNumberAndRevision) theLM_Iterator.next();

                    // A faulty identifier is kept only if it is in the transformed UP, is among
                    // the candidates, and is not already chosen. Example: faulty [X, Y, Z],
                    // transformed UP {X, Y}, candidates {X, Y} and already chosen {Y} give [X]. Z
                    // is traced as not in the transformed UCF, and Y is skipped silently.
                    if (theAllUP_AndLM_ProductNumbersAndRevisions
                            .contains(theLM_WithNotMatchingFilePath)) {
                        // A faulty module present in the UP but outside the candidate list, such
                        // as one the HW sensitive adapter did not require, is dropped without any
                        // trace.
                        if (theNeededLoadModules.contains(theLM_WithNotMatchingFilePath)
                                && !theToBeInstalledLoadModules
                                        .contains(theLM_WithNotMatchingFilePath)) {
                            theLoadModulesToBeInstalled.add(theLM_WithNotMatchingFilePath);
                        }
                    } else if (Trace.valid(getClass(), 22)) {
                        // The trace for an identifier missing from the transformed UCF is written
                        // only when level 22 is enabled; nothing else happens in this branch.
                        Trace.debug(
                                getClass(),
                                22,
                                methodSignature,
                                String.valueOf("The LM with not matching file path is excluded from install"
                                        + " due to it is not found in the transformed UCF."
                                        + "\n\ttheLM_WithNotMatchingFilePath: "
                                        + theLM_WithNotMatchingFilePath
                                        + "\n\ttheAllUP_AndLM_ProductNumbersAndRevisions: "
                                        + theAllUP_AndLM_ProductNumbersAndRevisions));
                    }
                }

                if (Trace.valid(getClass(), 21)) {
                    Trace.debug(getClass(), 21, methodSignature, String.valueOf("RETURNS - theSelectedLMs: " + theLoadModulesToBeInstalled));
                }
            } catch (Throwable throwable) {
                Trace.error(getClass(), methodSignature, String.valueOf("Throwable caught." + "\n\taFaultyLoadModuleIdentifiers: " + aFaultyLoadModuleIdentifiers + "\n\taCompleteListOfNeededLoadModules: " + aCompleteListOfNeededLoadModules + "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled), throwable);

                // Wrapped like in the other helpers, with the original throwable kept only as text
                // and in the error log.
                throw new LoadModulesToBeInstalledAnalyserException(String.valueOf("Class name: " + getClass().getName() + "\n\tMethod: " + methodSignature + "\n\tThrowable caught." + "\n\tOrigin Throwable: " + throwable));
            }
        }

        return theLoadModulesToBeInstalled;
    }

}
