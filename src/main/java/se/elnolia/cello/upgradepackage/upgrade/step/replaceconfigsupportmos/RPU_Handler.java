/*
 * Applies the explicit-replacement RPU additions of an upgrade control file, for one upgrade case,
 * to the node's RPU managed objects. configureRPU_MOs parses the file and fetches the existing
 * RPUs grouped by RP label, plus a second map that only the modification step uses. It then runs
 * three phases in a fixed order: copies from one old RP label, copies from a pair of old RP
 * labels, and property updates. Before creating an RPU, each copy helper asks whether an RPU with
 * the same slot placement already exists under the new label, comparing administrative slot
 * numbers. The creations for one new label go through one coordinator and are committed or rolled
 * back together. Failures surface as RPU_HandlerException carrying class, method and arguments as
 * text; only the logging of uncopied RPUs swallows its own errors.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.replaceconfigsupportmos;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.explicitreplacement.RPU_AdditionsProxyInterface;
import se.elnolia.cello.sudom.proxy.explicitreplacement.RPU_BaseInformation;
import se.elnolia.cello.sudom.proxy.explicitreplacement.RPU_CopyFromOneRPU_Information;
import se.elnolia.cello.sudom.proxy.explicitreplacement.RPU_CopyFromTwoRPUsInformation;
import se.elnolia.cello.sudom.proxy.explicitreplacement.RPU_ModificationInformation;
import se.elnolia.cello.sudom.proxy.explicitreplacement.RPU_PropertyInformation;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.rpu.RPU_MO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * The class has no fields, so it holds no state between calls. All data travels through
 * parameters, and each method that needs the RPU MO handler looks it up from ServiceFinder itself.
 */
public class RPU_Handler {

    /**
     * Only emits an entry trace at level 20; there is nothing to initialise.
     */
    public RPU_Handler() {
        final String S_METHOD_NAME = "RPU_Handler ()";
        // The Trace.valid guard here and before every debug call keeps the message text from being
        // built when that level is off. Level 20 marks method entry throughout the class, and
        // level 22 marks the per-RPU decisions.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, S_METHOD_NAME);
        }
    }

    /**
     * anOriginRPUs- that contains the complete list of new RPU MO's in the form
     * RPU_Label RPU_MO_List aName - representing the RPU label for which the
     * RPU MOs will be retrieved.
     *
     * Collection - with the RPU MO's matched to the received RPU label.
     *               collection containing all RPU MOs from anOriginRPUs with
     * RP label = aName
     * 
     * @param anOriginRPUs
     * @param aName
     * @return Collection Retrieves the Collection of RPUs from anOriginRPUs
     *         with RP label 'aName', or an empty Collection if there are none.
     * @throws RuntimeException is thrown by this method in case anything
     *             unexpected happens
     */
    private Collection getOriginRPU_MOs(Map anOriginRPUs, String aName) {
        final String S_METHOD_NAME = "getOriginRPU_MOs ( Map anOriginRPUs, String aRpLabel )";
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, S_METHOD_NAME, new StringBuffer().append("anOriginRPUs: ").append(anOriginRPUs)
                    .append("\n\taRpLabel: ").append(aName).toString());
        }
        // The map holds, per RP label, the collection of RPU MOs carrying that label. The cast
        // assumes every value is a Collection; a value of any other type fails here with
        // ClassCastException.
        Collection result = (Collection) anOriginRPUs.get(aName);
        // A label with no entry yields a fresh empty LinkedList rather than null, so callers can
        // iterate or call size() without a null check. The empty list is not put back into the
        // map. For a label that is present, the map's own collection object is returned.
        if (result == null) {
            result = new LinkedList();
        }
        return result;
    }

    /**
     * In this method the different actions to be performed on the RPUs are
     * performed, as given in the UCF: RPUs are copied from one old RPU to new
     * RPUs, RPUs are copied from two old RPUs to new RPUs, and the properties
     * of existing RPUs that shall be modified are updated.
     * 
     * @param anUP_ProdNo
     * @param anUP_ProdRev
     * @param anUCF_Path
     * @param anUpgradeCaseLabel
     * @throws RPU_HandlerException is thrown by this method in case anything
     *             unexpected happens
     */
    public void configureRPU_MOs(String anUP_ProdNo, String anUP_ProdRev, String anUCF_Path, String anUpgradeCaseLabel)
            throws RPU_HandlerException {
        final String S_METHOD_NAME = "configureRPU_MOs ( String anUP_ProdNo, String anUP_ProdRev, String anUCF_Path, String anUpgradeCaseLabel)";
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, S_METHOD_NAME, new StringBuffer().append("anUP_ProdNo: ").append(anUP_ProdNo)
                    .append("\n\tanUP_ProdRev: ").append(anUP_ProdRev).append("\n\tanUCF_Path: ").append(anUCF_Path)
                    .append("\n\tanUpgradeCaseLabel: ").append(anUpgradeCaseLabel).toString());
        }
        try { // collect all data from the UCF file.
            // The call chain parses the file for the element named "ExplicitReplacement" and
            // narrows it to the additions for anUpgradeCaseLabel. A parse failure arrives as
            // UpgradeControlFileParserException and is rewrapped in the second catch clause below.
            RPU_AdditionsProxyInterface aRPU_AdditionsProxyInterface = UCF_ParserFacade
                    .parseMainElement(anUP_ProdNo, anUP_ProdRev, anUCF_Path, "ExplicitReplacement")
                    .getExplicitReplacementsProxyInterface().getRPU_AdditionsProxyInterface(anUpgradeCaseLabel);
            // This handler instance serves the modification phase and supplies both maps; the copy
            // helpers obtain their own handler from ServiceFinder.
            RPU_MO_HandlerInterface aRPU_MO_Handler = ServiceFinder.getRPU_MO_HandlerInterface();
            // Both maps are read once here and shared by all three phases. This method does not
            // read them again after RPUs are created, so every later lookup goes to the same map
            // objects that were fetched before the first copy.
            final Map theExistingRPUs = aRPU_MO_Handler.getExistingRPUs();
            // Only the modification phase uses this map, and it is passed on unchanged to
            // updatePropertiesInRPU_MOs.
            final Map theExistingRPUsAdmPassiveSlots = aRPU_MO_Handler.getExistingRPUsAdmPassiveSlots();
            // Copy RPUs from one RPUs to new RPUs
            RPU_CopyFromOneRPU_Information aRPU_CopyFromOneRPU_Information = null;
            Iterator aRPU_CopyFromOneRPU_Informations = aRPU_AdditionsProxyInterface.getRPUsToBeCopiedFromOneRPU()
                    .iterator();
            String theOldRP_Label = null;
            // Each entry names one old RP label and one or more new RPU definitions. An old label
            // with no RPUs gives an empty collection, so that entry creates nothing. Its inner
            // copy still opens and commits one empty transaction per new definition.
            while (aRPU_CopyFromOneRPU_Informations.hasNext()) {
                aRPU_CopyFromOneRPU_Information = (RPU_CopyFromOneRPU_Information) aRPU_CopyFromOneRPU_Informations.next();
                theOldRP_Label = aRPU_CopyFromOneRPU_Information.oldRPU_Information.rpLabel;
                // The whole existing map is passed along so that the inner copy can look up the
                // RPUs already present under each new RP label.
                copyRPUsFromOneRPU(theExistingRPUs, getOriginRPU_MOs(theExistingRPUs, theOldRP_Label),
                        aRPU_CopyFromOneRPU_Information.newRPU_Informations);
            }
            // Copy RPUs from two RPUs to new RPUs
            Iterator aRPU_CopyFromTwoRPUsInformations = aRPU_AdditionsProxyInterface.getRPUsToBeCopiedFromTwoRPUs()
                    .iterator();
            RPU_BaseInformation theFirstOldRPU_BaseInformation = null;
            RPU_BaseInformation theSecondOldRPU_BaseInformation = null;
            Collection theOldRPU_MOs1 = null;
            Collection theOldRPU_MOs2 = null;
            RPU_CopyFromTwoRPUsInformation theRPU_CopyFromTwoRPUsInformation = null;
            // Each entry pairs two old RP labels and a collection of new definitions. The inner
            // copy acts only when the second label has exactly one RPU; otherwise it just logs.
            while (aRPU_CopyFromTwoRPUsInformations.hasNext()) {
                theRPU_CopyFromTwoRPUsInformation = (RPU_CopyFromTwoRPUsInformation) aRPU_CopyFromTwoRPUsInformations.next();
                theFirstOldRPU_BaseInformation = theRPU_CopyFromTwoRPUsInformation.oldRPU_Information1;
                theSecondOldRPU_BaseInformation = theRPU_CopyFromTwoRPUsInformation.oldRPU_Information2;
                theOldRPU_MOs1 = getOriginRPU_MOs(theExistingRPUs, theFirstOldRPU_BaseInformation.rpLabel);
                theOldRPU_MOs2 = getOriginRPU_MOs(theExistingRPUs, theSecondOldRPU_BaseInformation.rpLabel);
                // The first label's RPUs go in as the active sources and the second label's RPUs
                // as the passive source. Swapping the two labels in the UCF therefore changes
                // which label must hold exactly one RPU.
                copyRPUsFromTwoRPU(theExistingRPUs, theOldRPU_MOs1, theOldRPU_MOs2,
                        theRPU_CopyFromTwoRPUsInformation.newRPU_Informations);
            }
            // Modify Properties of existing RPUs.
            Iterator aRPU_ModificationInformations = aRPU_AdditionsProxyInterface.getRPUsToBeModified().iterator();
            RPU_ModificationInformation aRPU_ModificationInformation;
            Collection theRPU_MOsToBeMordified;
            Collection possibleAdditionRPU_MOsToBeModified;
            // Runs after both copy phases. The RPUs to update are looked up again in the map
            // fetched at the start of this method.
            while (aRPU_ModificationInformations.hasNext()) {
                aRPU_ModificationInformation = (RPU_ModificationInformation) aRPU_ModificationInformations.next();
                theRPU_MOsToBeMordified = getOriginRPU_MOs(theExistingRPUs,
                        aRPU_ModificationInformation.rpuInformation.rpLabel);
                // The second old label is optional. When oldRP_Label2 is null, the handler
                // receives null rather than an empty collection, so "no second label" and "second
                // label with no RPUs" reach updatePropertiesInRPU_MOs as different values.
                possibleAdditionRPU_MOsToBeModified = aRPU_ModificationInformation.rpuInformation.oldRP_Label2 == null ? null
                        : getOriginRPU_MOs(theExistingRPUs,
                                aRPU_ModificationInformation.rpuInformation.oldRP_Label2);
                // No transaction is opened around the modifications in this method; any grouping
                // of the updates is left to the handler.
                aRPU_MO_Handler.updatePropertiesInRPU_MOs(theExistingRPUsAdmPassiveSlots, theRPU_MOsToBeMordified,
                        possibleAdditionRPU_MOsToBeModified, aRPU_ModificationInformation);
            }
        } catch (RPU_HandlerException e) {
            // This clause comes first so that an RPU_HandlerException from a helper passes through
            // unchanged, instead of being wrapped again by the Throwable clause below.
            throw e;
        } catch (UpgradeControlFileParserException e) {
            // Parser failures are rewrapped with the parser exception's text, but unlike the
            // generic case below they are not written to Trace.error here.
            final String S_LOCAL_METHOD_NAME = "configureRPU_MOs ( String anUCF_Path, String anUpgradeCaseLabel)";
            final String theException = "UpgradeControlFileParserException";
            throw new RPU_HandlerException(new StringBuffer().append("Class: ").append(this.getClass().getName())
                    .append("\n\tMethod: ").append(S_LOCAL_METHOD_NAME).append("\n\t").append(theException)
                    .append(" caught.").append("\n\t").append(theException).append(" data: ").append(e).toString());

        } catch (Throwable e) {
            // Any other Throwable, runtime exceptions and Errors included, is logged with its
            // stack and converted. Callers of this method therefore see failures only as
            // RPU_HandlerException.
            final String S_LOCAL_METHOD_NAME = "configureRPU_MOs ( String anUCF_Path, String anUpgradeCaseLabel)";
            Trace.error(this.getClass(), S_LOCAL_METHOD_NAME, "Throwable caught.", e);
            throw new RPU_HandlerException(new StringBuffer().append("Class: ").append(this.getClass().getName())
                    .append("\n\tMethod: ").append(S_LOCAL_METHOD_NAME).append("\n\tThrowable caught.")
                    .append("\n\tThrowable data: ").append(e).toString());
        }
    }

    /**
     * For each RPU_PropertyInformation in aNewRPU_Informations a call is done
     * to copyRPUsFromOneRPU ( Map anOriginRPUs, Collection anOldRPU_MOs,
     * RPU_PropertyInformation aRPU_PropertyInformation ).
     * 
     * @param anOriginRPUs
     * @param anOldRPU_MOs
     * @param aNewRPU_Informations a Collection containing RPU_PropertyInformations
     *            for the RPU MOs to be created
     * @throws RPU_HandlerException in case of an internal error
     */
    private void copyRPUsFromOneRPU(Map anOriginRPUs, Collection anOldRPU_MOs, Collection aNewRPU_Informations)
            throws RPU_HandlerException {
        final String S_METHOD_NAME = "copyRPUsFromOneRPU ( Map anOriginRPU_MOs, Collection anOldRPU_MOs, Collection aNewRPU_PropertyInformations )";
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, S_METHOD_NAME, new StringBuffer().append("anOriginRPU_MOs: ")
                    .append(anOriginRPUs).append("\n\tanOldRPU_MOs: ").append(anOldRPU_MOs)
                    .append("\n\taNewRPU_PropertyInformations: ").append(aNewRPU_Informations).toString());
        }
        // Each new definition is handled by the single-definition overload, which commits its own
        // transaction. If the third of three definitions fails, the first two stay committed. This
        // clause also catches the RPU_HandlerException thrown by that overload, so its message
        // ends up nested inside the new one.
        try {
            Iterator theNewRPU_Informations = aNewRPU_Informations.iterator();
            while (theNewRPU_Informations.hasNext()) {
                // The cast assumes the collection holds only RPU_PropertyInformation objects; any
                // other element ends in the catch below.
                copyRPUsFromOneRPU(anOriginRPUs, anOldRPU_MOs,
                        (RPU_PropertyInformation) theNewRPU_Informations.next());
            }
        } catch (Throwable e) {
            Trace.error(this.getClass(), S_METHOD_NAME,
                    new StringBuffer().append("anOriginRPU_MOs: ").append(anOriginRPUs).append("\n\tanOldRPU_MOs: ")
                            .append(anOldRPU_MOs).append("\n\taNewRPU_PropertyInformations: ").append(aNewRPU_Informations)
                            .append("\n\tThrowable caught.").toString(), e);
            throw new RPU_HandlerException(new StringBuffer().append("Class: ").append(this.getClass().getName())
                    .append("\n\tMethod: ").append(S_METHOD_NAME).append("\n\tanOriginRPU_MOs: ").append(anOriginRPUs)
                    .append("\n\tanOldRPU_MOs: ").append(anOldRPU_MOs).append("\n\taNewRPU_PropertyInformations: ")
                    .append(aNewRPU_Informations).append("\n\tThrowable caught.").append("\n\tThrowable data: ")
                    .append(e).toString());
        }
    }

    /**
     * The RPU MOs with the RP label of aNewRPU_PropertyInformation are
     * retrieved from anOriginRPU_MOs. For each RPU MO in anOldRPU_MOs it is
     * checked whether a matching RPU with the new RP label already exists. If
     * not, the RPU is created. If it does, the RPU is only created again when
     * the UCF requests that. All creations are done in one transaction.
     * 
     * @param anOriginRPU_MOs
     * @param anOldRPU_MOs
     * @param aNewRPU_PropertyInformation from Upgrade control file
     * @throws RPU_HandlerException in case of an internal error
     */
    private void copyRPUsFromOneRPU(Map anOriginRPU_MOs, Collection anOldRPU_MOs,
            RPU_PropertyInformation aNewRPU_PropertyInformation) throws RPU_HandlerException {
        final String S_METHOD_NAME = "copyRPUsFromOneRPU ( Map anOriginRPU_MOs, Collection anOldRPU_MOs, RPU_PropertyInformation aNewRPU_PropertyInformation )";
        final String S_DETAIL_METHOD_NAME = "copyRPUsFromOneRPU (  Collection anActiveRPU_MOs, Collection aPassiveRPU_MOs, RPU_PropertyInformation aNewRPU_PropertyInformation )";
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, S_METHOD_NAME, new StringBuffer().append("anOriginRPU_MOs: ")
                    .append(anOriginRPU_MOs).append("\n\tanOldRPU_MOs: ").append(anOldRPU_MOs)
                    .append("\n\taNewRPU_PropertyInformation: ").append(aNewRPU_PropertyInformation).toString());
        }
        ReliableProgramUniterMoSU_Access theOldRPU_MO = null;
        Collection theRPU_MOsWithNewLabel = null;
        Control aControl = null;
        Coordinator aCoordinator = null;
        try {
            RPU_MO_HandlerInterface aRPU_MO_HandlerInterface = ServiceFinder.getRPU_MO_HandlerInterface();
            // A raw Map.get is used here rather than getOriginRPU_MOs, so a new label with no RPUs
            // yields null. existsTheRPU_ToBeCreated treats null as "no match", so every old RPU is
            // then created.
            theRPU_MOsWithNewLabel = (Collection) anOriginRPU_MOs.get(aNewRPU_PropertyInformation.rpLabel);
            // One transaction per new label. Every creation in the loop shares aCoordinator, the
            // creations are committed together after the loop, and any failure inside the loop
            // rolls back all creations made for this label.
            aControl = Transaction.create();
            aCoordinator = Transaction.getCoordinator(aControl);
            // An empty anOldRPU_MOs still opens and commits an empty transaction.
            Iterator anOldRPU_MOsIterator = anOldRPU_MOs.iterator();
            while (anOldRPU_MOsIterator.hasNext()) {
                theOldRPU_MO = (ReliableProgramUniterMoSU_Access) anOldRPU_MOsIterator.next();
                // Example: an old RPU has active slot 3 and passive slot 5, and the new label
                // already holds an RPU on 3 and 5. The check returns true, so creation happens
                // only if the UCF flag below is set. If no such RPU exists, the old RPU is copied
                // unconditionally in the else branch.
                if (existsTheRPU_ToBeCreated(theOldRPU_MO, theRPU_MOsWithNewLabel, aNewRPU_PropertyInformation)) {
                    // This flag comes from the new definition in the UCF and decides only the case
                    // where a matching RPU already exists.
                    if (aNewRPU_PropertyInformation.isRPU_ToBeCreatedIfAlreadyExisting) {
                        // RPU exists but shall be re-created since requested in
                        // the UCF.
                        aRPU_MO_HandlerInterface.createRPU_MO(theOldRPU_MO, aNewRPU_PropertyInformation, aCoordinator);
                        // The level-22 traces record, per old RPU, which of the three outcomes was
                        // taken, which is the only record of skipped copies.
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, S_DETAIL_METHOD_NAME, new StringBuffer()
                                    .append("The RPU was copied even that it already exists due to it was requested to do that according to the UCF.")
                                    .append("\n\ttheOldRPU_MO: ").append(theOldRPU_MO).append("\n\ttheRPU_MOsWithNewLabel: ")
                                    .append(theRPU_MOsWithNewLabel).append("\n\taNewRPU_PropertyInformation: ")
                                    .append(aNewRPU_PropertyInformation).toString());
                        }
                    } else {
                        // The RPU MO to copy already exists hence this RPU will
                        // not be copied.
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, S_DETAIL_METHOD_NAME, new StringBuffer()
                                    .append("The RPU was not copied since it did already exist and it was requested from the UCF not to copy the RPU if it already exists.")
                                    .append("\n\ttheOldRPU_MO: ").append(theOldRPU_MO).append("\n\ttheRPU_MOsWithNewLabel: ")
                                    .append(theRPU_MOsWithNewLabel).append("\n\taNewRPU_PropertyInformation: ")
                                    .append(aNewRPU_PropertyInformation).toString());
                        }
                    }
                } else {
                    // RPU to copy does not exist hence it will be created.
                    aRPU_MO_HandlerInterface.createRPU_MO(theOldRPU_MO, aNewRPU_PropertyInformation, aCoordinator);
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, S_DETAIL_METHOD_NAME, new StringBuffer()
                                .append("The RPU was copied (it did not exist).").append("\n\ttheOldRPU_MO: ")
                                .append(theOldRPU_MO).append("\n\ttheRPU_MOsWithNewLabel: ")
                                .append(theRPU_MOsWithNewLabel).append("\n\taNewRPU_PropertyInformation: ")
                                .append(aNewRPU_PropertyInformation).toString());
                    }
                }
            }
            // The commit is reached only after every old RPU has been processed. An exception
            // before this point skips the commit and lands in the rollback below.
            Transaction.commit(aControl);
        } catch (Throwable e) {
            // The rollback runs before logging and wrapping, so the partial creations for this
            // label are undone before the error travels up to the loop overload and on to
            // configureRPU_MOs.
            Transaction.rollback(aControl);
            Trace.error(this.getClass(), S_METHOD_NAME,
                    new StringBuffer().append("anOriginRPU_MOs: ").append(anOriginRPU_MOs).append("\n\tanOldRPU_MOs: ")
                            .append(anOldRPU_MOs).append("\n\taNewRPU_PropertyInformation: ")
                            .append(aNewRPU_PropertyInformation).append("\n\tThrowable caught.").toString(), e);
            // The message repeats all three arguments as text. An exception from
            // existsTheRPU_ToBeCreated is already an RPU_HandlerException, and it is nested in
            // this new one.
            throw new RPU_HandlerException(new StringBuffer().append("Class: ").append(this.getClass().getName())
                    .append("\n\tMethod: ").append(S_METHOD_NAME).append("\n\tanOriginRPU_MOs: ").append(anOriginRPU_MOs)
                    .append("\n\tanOldRPU_MOs: ").append(anOldRPU_MOs).append("\n\taNewRPU_PropertyInformation: ")
                    .append(aNewRPU_PropertyInformation).append("\n\tThrowable caught.").append("\n\tThrowable data: ")
                    .append(e).toString());
        }
    }

    /**
     * For each RPU_PropertyInformation in aNewRPU_PropertyInformations a call
     * is done to : copyRPUsFromTwoRPU ( anOriginRPU_MOs, anActiveRPU_MOs,
     * aPassiveRPU_MOs, aNewRPU_PropertyInformation ).
     * 
     * @param anOriginRPU_MOs
     * @param anActiveRPU_MOs
     * @param aPassiveRPU_MOs
     * @param aNewRPU_PropertyInformations
     * @throws RPU_HandlerException in case of an internal error
     */
    private void copyRPUsFromTwoRPU(Map anOriginRPU_MOs, Collection anActiveRPU_MOs, Collection aPassiveRPU_MOs,
            Collection aNewRPU_PropertyInformations) throws RPU_HandlerException {
        // These strings serve only as labels in the entry trace and the error texts below.
        final String S_METHOD_NAME = "copyRPUsFromOneRPU ( Map anOriginRPU_MOs, Collection aRPU_MOs, Collection aNewRPU_PropertyInformations )";
        final String S_ERROR_METHOD_NAME = "copyRPUsFromOneRPU ( Map anOriginRPU_MOs, Collection anActiveRPU_MOs, Collection aPassiveRPU_MOs, Collection aNewRPU_PropertyInformations )";
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, S_METHOD_NAME, new StringBuffer().append("anOriginRPU_MOs: ")
                    .append(anOriginRPU_MOs).append("\n\tanActiveRPU_MOs: ").append(anActiveRPU_MOs)
                    .append("\n\taPassiveRPU_MOs: ").append(aPassiveRPU_MOs).append("\n\taNewRPU_PropertyInformations: ")
                    .append(aNewRPU_PropertyInformations).toString());
        }
        try {
            // The same pattern as the one-source loop applies: one transaction per new definition,
            // earlier definitions stay committed when a later one fails, and inner
            // RPU_HandlerExceptions are wrapped again.
            Iterator theNewRPU_PropertyInformations = aNewRPU_PropertyInformations.iterator();
            while (theNewRPU_PropertyInformations.hasNext()) {
                copyRPUsFromTwoRPU(anOriginRPU_MOs, anActiveRPU_MOs, aPassiveRPU_MOs,
                        (RPU_PropertyInformation) theNewRPU_PropertyInformations.next());
            }
        } catch (Throwable e) {
            Trace.error(this.getClass(), S_ERROR_METHOD_NAME,
                    new StringBuffer().append("anOriginRPU_MOs: ").append(anOriginRPU_MOs)
                            .append("\n\tanActiveRPU_MOs: ").append(anActiveRPU_MOs).append("\n\taPassiveRPU_MOs: ")
                            .append(aPassiveRPU_MOs).append("\n\taNewRPU_PropertyInformations: ")
                            .append(aNewRPU_PropertyInformations).append("\n\tThrowable caught.").toString(), e);
            throw new RPU_HandlerException(new StringBuffer().append("Class: ").append(this.getClass().getName())
                    .append("\n\tMethod: ").append(S_ERROR_METHOD_NAME).append("\n\tanOriginRPU_MOs: ").append(anOriginRPU_MOs)
                    .append("\n\tanActiveRPU_MOs: ").append(anActiveRPU_MOs).append("\n\taPassiveRPU_MOs: ")
                    .append(aPassiveRPU_MOs).append("\n\taNewRPU_PropertyInformations: ")
                    .append(aNewRPU_PropertyInformations).append("\n\tThrowable caught.").append("\n\tThrowable data: ")
                    .append(e).toString());
        }
    }

    /**
     * Copies the RPUs in anActiveRPU_MOs, combined with the single RPU in
     * aPassiveRPU_MOs, to new RPUs with the RP label of
     * aNewRPU_PropertyInformation. Nothing is copied unless aPassiveRPU_MOs
     * holds exactly one RPU. An RPU that already exists is only created again
     * when the UCF requests that. All creations are done in one transaction,
     * after which the old RPUs that were not copied are logged.
     *
     * @param anOriginRPU_MOs
     * @param anActiveRPU_MOs
     * @param aPassiveRPU_MOs
     * @param aNewRPU_PropertyInformation from UCF
     * @throws RPU_HandlerException in case of an internal error
     */
    private void copyRPUsFromTwoRPU(Map anOriginRPU_MOs, Collection anActiveRPU_MOs, Collection aPassiveRPU_MOs,
            RPU_PropertyInformation aNewRPU_PropertyInformation) throws RPU_HandlerException {
        final String S_METHOD_NAME = "copyRPUsFromTwoRPU (  Collection anActiveRPU_MOs, Collection aPassiveRPU_MOs, RPU_PropertyInformation aNewRPU_PropertyInformation )";
        final String S_NOT_EXECUTED_METHOD_NAME = "copyRPUsFromTwoRPU ( Map anOriginRPU_MOs, Collection aRPU_MOs, RPU_PropertyInformation aNewRPU_PropertyInformation )";
        final String S_ERROR_METHOD_NAME = "copyRPUsFromTwoRPU ( Map anOriginRPU_MOs, Collection anActiveRPU_MOs, Collection aPassiveRPU_MOs, RPU_PropertyInformation aNewRPU_PropertyInformation )";
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, S_METHOD_NAME, new StringBuffer().append("anOriginRPU_MOs: ")
                    .append(anOriginRPU_MOs).append("\n\tanActiveRPU_MOs: ").append(anActiveRPU_MOs)
                    .append("\n\taPassiveRPU_MOs: ").append(aPassiveRPU_MOs).append("\n\taNewRPU_PropertyInformation: ")
                    .append(aNewRPU_PropertyInformation).toString());
        }
        ReliableProgramUniterMoSU_Access theActiveRPU_MO;
        ReliableProgramUniterMoSU_Access thePassiveRPU_MO;
        Collection theNewRPUs;
        Control aControl = null;
        Coordinator aCoordinator = null;
        try {
            RPU_MO_HandlerInterface aRPU_MO_Handler = ServiceFinder.getRPU_MO_HandlerInterface();
            // theFailedCounter doubles as the loop index over the active RPUs. After a loop that
            // finishes without an exception it equals the number of active RPUs, and that value is
            // what logRPUsNotCopied receives.
            int theFailedCounter = 0;
            // Unlike the one-source copy, this lookup never yields null: a new label with no RPUs
            // gives an empty list. The else branch below relies on that list to choose between a
            // warning and a debug trace.
            theNewRPUs = getOriginRPU_MOs(anOriginRPU_MOs, aNewRPU_PropertyInformation.rpLabel);
            // The copy is only done when OldRpu2 has exactly one instance.
            // Otherwise it is only logged: as a warning when no RPU with the
            // new label exists yet, else as a debug trace since the copy has
            // probably already been done.
            if (aPassiveRPU_MOs.size() == 1) {
                // The transaction is opened only on the copy path; on the log-only path aControl
                // stays null.
                aControl = Transaction.create();
                aCoordinator = Transaction.getCoordinator(aControl);
                // There is only OldRpu2 with ONE instance.
                Vector aPassiveVector = new Vector(aPassiveRPU_MOs);
                // The single passive RPU is paired with every active RPU. Copying both collections
                // into Vectors gives index access, in the collections' own iteration order.
                thePassiveRPU_MO = (ReliableProgramUniterMoSU_Access) aPassiveVector.elementAt(0);
                Vector anActiveVector = new Vector(anActiveRPU_MOs);
                // Example: three active RPUs and one passive RPU give up to three new RPUs, each
                // pairing one active RPU with the same passive RPU.
                for (theFailedCounter = 0; theFailedCounter < anActiveVector.size(); theFailedCounter++) {
                    theActiveRPU_MO = (ReliableProgramUniterMoSU_Access) anActiveVector.elementAt(theFailedCounter);
                    // The four-argument overload builds the placement from the active RPU's active
                    // slot and the passive RPU's passive slot. It then compares that placement
                    // with each RPU already under the new label.
                    if (existsTheRPU_ToBeCreated(theActiveRPU_MO, thePassiveRPU_MO, theNewRPUs,
                            aNewRPU_PropertyInformation)) {
                        if (aNewRPU_PropertyInformation.isRPU_ToBeCreatedIfAlreadyExisting) {
                            // RPU exists but shall be re-created since
                            // requested in the UCF.
                            aRPU_MO_Handler.createRPU_MO(theActiveRPU_MO, thePassiveRPU_MO,
                                    aNewRPU_PropertyInformation, aCoordinator);
                            if (Trace.valid(this.getClass(), 22)) {
                                Trace.debug(this.getClass(), 22, S_METHOD_NAME, new StringBuffer()
                                        .append("The RPU was copied even that it already exists due to it was requested to do that according to the UCF.")
                                        .append("\n\ttheActiveRPU_MO: ").append(theActiveRPU_MO)
                                        .append("\n\tthePassiveRPU_MO: ").append(thePassiveRPU_MO)
                                        .append("\n\ttheRPU_MOsWithNewLabel: ").append(theNewRPUs)
                                        .append("\n\taNewRPU_PropertyInformation: ")
                                        .append(aNewRPU_PropertyInformation).toString());
                            }
                        } else {
                            // The RPU MO to copy already exists hence this RPU
                            // will not be copied.
                            if (Trace.valid(this.getClass(), 22)) {
                                Trace.debug(this.getClass(), 22, S_METHOD_NAME, new StringBuffer()
                                        .append("The RPU was not copied since it did already exist and it was requested from the UCF not to copy the RPU if it already exists.")
                                        .append("\n\ttheActiveRPU_MO: ").append(theActiveRPU_MO)
                                        .append("\n\tthePassiveRPU_MO: ").append(thePassiveRPU_MO)
                                        .append("\n\ttheRPU_MOsWithNewLabel: ").append(theNewRPUs)
                                        .append("\n\taNewRPU_PropertyInformation: ")
                                        .append(aNewRPU_PropertyInformation).toString());
                            }
                        }
                    } else {
                        // RPU does not exist (with this information)
                        aRPU_MO_Handler.createRPU_MO(theActiveRPU_MO, thePassiveRPU_MO, aNewRPU_PropertyInformation,
                                aCoordinator);
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, S_METHOD_NAME, new StringBuffer()
                                    .append("The RPU was copied (it did not exist).").append("\n\ttheActiveRPU_MO: ")
                                    .append(theActiveRPU_MO).append("\n\tthePassiveRPU_MO: ")
                                    .append(thePassiveRPU_MO).append("\n\ttheRPU_MOsWithNewLabel: ")
                                    .append(theNewRPUs).append("\n\taNewRPU_PropertyInformation: ")
                                    .append(aNewRPU_PropertyInformation).toString());
                        }
                    }
                }
                // One commit covers all pairs for this label. logRPUsNotCopied runs only after the
                // commit and catches its own errors, so it cannot cause a rollback.
                Transaction.commit(aControl);
                // Traced example: with three active RPUs the counter is 3, which is not below 3 or
                // below the passive size 1, so nothing is logged. With no active RPUs the counter
                // is 0, which is below 1, so the single passive RPU is reported as not copied.
                logRPUsNotCopied(theFailedCounter, anActiveVector, aPassiveVector,
                        aNewRPU_PropertyInformation);
            }
            else {
                // Reached when the second old label has zero RPUs, or two or more. An empty new
                // label means nothing has been copied yet, so a warning is written. A non-empty
                // new label is taken as a copy already done and is only traced at level 22.
                if (theNewRPUs.isEmpty()) {
                    Trace.warning(this.getClass(), S_NOT_EXECUTED_METHOD_NAME,
                            new StringBuffer()
                                    .append("Copying the old RPUs to a new RPU is NOT executed since the number of instances for OldRpu2 is not equal to one.")
                                    .append("\n\tNew RP label: ").append(aNewRPU_PropertyInformation.rpLabel)
                                    .append("\n\tOld RPU - anActiveRPU_MOs: ").append(anActiveRPU_MOs)
                                    .append("\n\tOld RPU2 - aPassiveRPU_MOs: ").append(aPassiveRPU_MOs)
                                    .append("\n\tthe RPU MOs with new label: ").append(theNewRPUs).toString());
                } else if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, S_NOT_EXECUTED_METHOD_NAME,
                            new StringBuffer()
                                    .append("Copying of the old RPUs to a new RPU is NOT executed since at least the OldRpu2 didn't exist and also the new RPU already exists i.e. it has probably already been executed.")
                                    .append("\n\tNew RPU label: ").append(aNewRPU_PropertyInformation.rpLabel)
                                    .append("\n\tOld RPU Mo - anActiveRPU_MOs: ").append(anActiveRPU_MOs)
                                    .append("\n\tOld RPU2 Mo - aPassiveRPU_MOs: ").append(aPassiveRPU_MOs)
                                    .append("\n\tthe RPU MO's with new label: ").append(theNewRPUs).toString());
                }
            }
        } catch(RPU_HandlerException e) {
            // Handler exceptions from the overlap check roll back this label's creations and are
            // rethrown unchanged. Unlike the Throwable case below, they are neither wrapped nor
            // error-logged here.
            Transaction.rollback(aControl);
            throw e;
        } catch (Throwable e) {
            Trace.error(this.getClass(), S_ERROR_METHOD_NAME,
                    new StringBuffer().append("anOriginRPU_MOs: ").append(anOriginRPU_MOs)
                            .append("\n\tanActiveRPU_MOs: ").append(anActiveRPU_MOs).append("\n\taPassiveRPU_MOs: ")
                            .append(aPassiveRPU_MOs).append("\n\taNewRPU_PropertyInformation: ")
                            .append(aNewRPU_PropertyInformation).append("\n\tThrowable caught.").toString(), e);
            // The creations made for this label are undone before the wrapped error is thrown to
            // the loop overload.
            Transaction.rollback(aControl);
            throw new RPU_HandlerException(new StringBuffer().append("Class: ").append(this.getClass().getName())
                    .append("\n\tMethod: ").append(S_ERROR_METHOD_NAME).append("\n\tanOriginRPU_MOs: ").append(anOriginRPU_MOs)
                    .append("\n\tanActiveRPU_MOs: ").append(anActiveRPU_MOs).append("\n\taPassiveRPU_MOs: ")
                    .append(aPassiveRPU_MOs).append("\n\taNewRPU_PropertyInformation: ")
                    .append(aNewRPU_PropertyInformation).append("\n\tThrowable caught.").append("\n\tThrowable data: ")
                    .append(e).toString());
        }
    }

    /**
     * For each RPU MO in aRPU_MOsWithNewLabel the slots of the active and the
     * passive RPU are compared with those of anOldRPU_MO, taking reverse
     * relations and one legged RPUs into account as given in
     * aNewRPU_PropertyInformation. In case there is an equal combination TRUE
     * will be returned. In case nothing matches FALSE will be returned.
     * 
     * @param anOldRPU_MO
     * @param aRPU_MOsWithNewLabel
     * @param aNewRPU_PropertyInformation
     * @return TRUE in case the RPU already exists otherwise FALSE
     * @throws RPU_HandlerException in case of an internal error
     */
    private boolean existsTheRPU_ToBeCreated(ReliableProgramUniterMoSU_Access anOldRPU_MO,
            Collection aRPU_MOsWithNewLabel, RPU_PropertyInformation aNewRPU_PropertyInformation)
            throws RPU_HandlerException {

        final String S_METHOD_NAME = "existsTheRPU_ToBeCreated ( ReliableProgramUniterMoSU_Access anOldRPU_MO, Collection aRPU_MOsWithNewLabel, RPU_PropertyInformation aNewRPU_PropertyInformation )";
        final String S_SHORT_METHOD_NAME = "existsTheRPU_ToBeCreated ( ReliableProgramUniterMoSU_Access anOldRPU_MO, Collection aRPU_MOsWithNewLabel )";
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, S_METHOD_NAME, new StringBuffer().append("anOldRPU_MO: ").append(anOldRPU_MO)
                    .append("\n\taRPU_MOsWithNewLabel: ").append(aRPU_MOsWithNewLabel)
                    .append("\n\taNewRPU_PropertyInformation: ").append(aNewRPU_PropertyInformation).toString());
        }
        try {
            // A null collection means the new label has no entry in the map at all, so no existing
            // RPU can match.
            if (aRPU_MOsWithNewLabel == null) {
                return false;
            }
            else {
                Iterator theRPU_MOsIterator = aRPU_MOsWithNewLabel.iterator();
                ReliableProgramUniterMoSU_Access theRPU_MO_WithNewLabel;

                boolean result = false;
                // -1 stands for "no administrative slot" and is the value the one-legged rules
                // test for. An old RPU without a passive slot keeps -1 here.
                int theOldRpuActiveSlotNo = -1;
                int theOldRpuPassiveSlotNo = -1;
                int theNewRpuActiveSlotNo;
                int theNewRpuPassiveSlotNo;

                final SlotMoSU_Access theOldRPU_AdmActiveSlot = (SlotMoSU_Access) anOldRPU_MO.getAdmActiveSlot(null);
                if( theOldRPU_AdmActiveSlot != null){
                    theOldRpuActiveSlotNo = theOldRPU_AdmActiveSlot.getSlotNumber(null);
                }
                final SlotMoSU_Access theOldRPU_AdmPassiveSlot = (SlotMoSU_Access) anOldRPU_MO
                        .getAdmPassiveSlot(null);
                if( theOldRPU_AdmPassiveSlot != null){
                    theOldRpuPassiveSlotNo = theOldRPU_AdmPassiveSlot.getSlotNumber(null);
                }

                // These are set before the loop and reset at its end, so a candidate whose slot is
                // missing is seen as -1 instead of inheriting the previous candidate's number.
                theNewRpuActiveSlotNo = -1;
                theNewRpuPassiveSlotNo = -1;

                while (theRPU_MOsIterator.hasNext()) {
                    theRPU_MO_WithNewLabel = (ReliableProgramUniterMoSU_Access) theRPU_MOsIterator.next();

                    final SlotMoSU_Access theRPU_AdmActiveSlot = (SlotMoSU_Access) theRPU_MO_WithNewLabel
                            .getAdmActiveSlot(null);
                    if( theRPU_AdmActiveSlot != null){
                        theNewRpuActiveSlotNo = theRPU_AdmActiveSlot.getSlotNumber(null);
                    }
                    final SlotMoSU_Access theRpuAdmPassiveSlot = (SlotMoSU_Access) theRPU_MO_WithNewLabel
                            .getAdmPassiveSlot(null);
                    if( theRpuAdmPassiveSlot != null ) {
                        theNewRpuPassiveSlotNo = theRpuAdmPassiveSlot.getSlotNumber(null);
                    }

                    // The rules are tested in order and the first hit wins. (1) Reverse and
                    // one-legged: the old passive slot equals the candidate's active slot, and the
                    // candidate has no passive slot. (2) Reverse: the slots are swapped. (3)
                    // One-legged: the active slots are equal, and the candidate has no passive
                    // slot. (4) Always: both slots are equal. Example: old 3/5 with reverse set
                    // matches candidate 5/3 by rule 2.
                    if (aNewRPU_PropertyInformation.isReverseRelations
                            && aNewRPU_PropertyInformation.isOneLegged
                            && theOldRpuPassiveSlotNo == theNewRpuActiveSlotNo
                            && theNewRpuPassiveSlotNo == -1) {
                        result = true;
                    } else if (aNewRPU_PropertyInformation.isReverseRelations
                            && theOldRpuPassiveSlotNo == theNewRpuActiveSlotNo
                            && theOldRpuActiveSlotNo == theNewRpuPassiveSlotNo) {
                        result = true;
                    } else if (aNewRPU_PropertyInformation.isOneLegged
                            && theOldRpuActiveSlotNo == theNewRpuActiveSlotNo
                            && theNewRpuPassiveSlotNo == -1) {
                        result = true;
                    } else if (theOldRpuActiveSlotNo == theNewRpuActiveSlotNo
                            && theOldRpuPassiveSlotNo == theNewRpuPassiveSlotNo) {
                        // Rule 4 ignores both flags, so a candidate with identical placement
                        // always counts as existing. Because -1 equals -1, an old RPU without a
                        // passive slot matches a candidate that also lacks one.
                        result = true;
                    }

                    if (result) {
                        // The RPU to be created already exists(it matches an
                        // existing RPU)
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(),
                                    22,
                                    S_SHORT_METHOD_NAME,
                                    new StringBuffer()
                                            .append("An existing RPU has been found that matches the new RPU to be created.")
                                            .append("\n\tanOldRPU_MO: ").append(anOldRPU_MO)
                                            .append("\n\ttheExistingRPU_MO_WithNewLabel: ")
                                            .append(theRPU_MO_WithNewLabel)
                                            .append("\n\ttheOldRpuActiveSlotNo: ").append(theOldRpuActiveSlotNo)
                                            .append("\n\ttheOldRpuPassiveSlotNo: ").append(theOldRpuPassiveSlotNo)
                                            .append("\n\ttheNewRpuActiveSlotNo: ").append(theNewRpuActiveSlotNo)
                                            .append("\n\ttheNewRpuPassiveSlotNo: ").append(theNewRpuPassiveSlotNo)
                                            .append("\n\taNewRPU_PropertyInformation: ")
                                            .append(aNewRPU_PropertyInformation).toString());
                        }
                        // The first match ends the search and the remaining candidates are not
                        // inspected. The reset below is skipped, which does not matter because
                        // result is returned at once.
                        break;
                    } else {
                        if (Trace.valid(this.getClass(), 22)) {
                            // The not-found trace reads both slots from the candidate a second
                            // time, so enabling level 22 adds MO reads for each non-matching
                            // candidate.
                            Trace.debug(
                                    this.getClass(),
                                    22,
                                    S_SHORT_METHOD_NAME,
                                    new StringBuffer()
                                            .append("An existing RPU was NOT found that matches the new RPU to be created.")
                                            .append("\n\tanOldRPU_MO: ").append(anOldRPU_MO)
                                            .append("\n\ttheOldRpuActiveSlotNo: ").append(theOldRpuActiveSlotNo)
                                            .append("\n\ttheOldRpuPassiveSlotNo: ").append(theOldRpuPassiveSlotNo)
                                            .append("\n\ttheExistingRPU_MO_WithNewLabel: ")
                                            .append(theRPU_MO_WithNewLabel)
                                            .append("\n\ttheExistingRPU_MO_WithNewLabel.getAdmActiveSlot ( null ): ")
                                            .append(theRPU_MO_WithNewLabel.getAdmActiveSlot(null))
                                            .append("\n\ttheExistingRPU_MO_WithNewLabel.getAdmPassiveSlot ( null ): ")
                                            .append(theRPU_MO_WithNewLabel.getAdmPassiveSlot(null))
                                            .append("\n\ttheNewRpuActiveSlotNo: ").append(theNewRpuActiveSlotNo)
                                            .append("\n\ttheNewRpuPassiveSlotNo: ").append(theNewRpuPassiveSlotNo)
                                            .append("\n\taNewRPU_PropertyInformation: ")
                                            .append(aNewRPU_PropertyInformation).toString());
                        }
                    }
                    theNewRpuActiveSlotNo = -1;
                    theNewRpuPassiveSlotNo = -1;
                }
                // Returns false when the label's collection is empty or no candidate matched any
                // of the four rules.
                return result;
            }
        } catch (Throwable e) {
            Trace.error(this.getClass(), S_SHORT_METHOD_NAME, new StringBuffer().append("anOldRPU_MO: ").append(anOldRPU_MO)
                    .append("\n\taRPU_MOsWithNewLabel: ").append(aRPU_MOsWithNewLabel).append("\n\tThrowable caught.")
                    .toString(), e);
            // Any failure while reading slots, including a NullPointerException from a null
            // anOldRPU_MO, is logged and converted here.
            throw new RPU_HandlerException(new StringBuffer().append("Class: ").append(this.getClass().getName())
                    .append("\n\tMethod: ").append(S_SHORT_METHOD_NAME).append("\n\tanOldRPU_MO: ").append(anOldRPU_MO)
                    .append("\n\taRPU_MOsWithNewLabel: ").append(aRPU_MOsWithNewLabel).append("\n\tThrowable caught.")
                    .append("\n\tThrowable data: ").append(e).toString());
        }
    }

    /**
     * For all RPU MO in aRPU_MOsWithNewLabel the slots of the active and the
     * passive RPU are compared with the active slot of anActiveRPU_MO and the
     * passive slot of aPassiveRPU_MO. In case both values match, a complete
     * match is found and the RPU already exists.
     * 
     * @param anActiveRPU_MO to be copied as new RPU
     * @param aPassiveRPU_MO to be copied as new RPU
     * @param aRPU_MOsWithNewLabel
     * @param aNewRPU_PropertyInformation
     * @return TRUE if the RPU already exists or FALSE in case the RPU does not
     *         exist
     * @throws RPU_HandlerException in case of an internal error
     */
    private boolean existsTheRPU_ToBeCreated(ReliableProgramUniterMoSU_Access anActiveRPU_MO,
            ReliableProgramUniterMoSU_Access aPassiveRPU_MO, Collection aRPU_MOsWithNewLabel,
            RPU_PropertyInformation aNewRPU_PropertyInformation) throws RPU_HandlerException {

        final String S_METHOD_NAME = "existsTheRPU_ToBeCreated ( ReliableProgramUniterMoSU_Access anActiveRPU_MO, ReliableProgramUniterMoSU_Access aPassiveRPU_MO, Collection aRPU_MOsWithNewLabel, RPU_PropertyInformation aNewRPU_PropertyInformation  )";
        final String S_SHORT_METHOD_NAME = "existsTheRPU_ToBeCreated ( ReliableProgramUniterMoSU_Access anActiveRPU_MO, ReliableProgramUniterMoSU_Access aPassiveRPU_MO, Collection aRPU_MOsWithNewLabel )";
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, S_METHOD_NAME, new StringBuffer().append("anActiveRPU_MO: ")
                    .append(anActiveRPU_MO).append("\n\taPassiveRPU_MO: ").append(aPassiveRPU_MO)
                    .append("\n\taRPU_MOsWithNewLabel: ").append(aRPU_MOsWithNewLabel)
                    .append("\n\taNewRPU_PropertyInformation: ").append(aNewRPU_PropertyInformation).toString());
        }
        try {
            // Same null handling as the one-source check: a label absent from the map cannot
            // match.
            if (aRPU_MOsWithNewLabel == null) {
                return false;
            }
            else {
                Iterator theRPU_MOsIterator = aRPU_MOsWithNewLabel.iterator();
                ReliableProgramUniterMoSU_Access theRPU_MO_WithNewLabel;

                boolean result = false;
                int theOldRpuActiveSlotNo = -1;
                int theOldRpuPassiveSlotNo = -1;
                int theNewRpuActiveSlotNo;
                int theNewRpuPassiveSlotNo;

                // The placement to look for is built from two RPUs: the active slot comes from the
                // active RPU, and the passive slot from the passive RPU's own passive slot.
                // Example: an active RPU on slot 2 and a passive RPU whose passive slot is 7 give
                // placement 2/7.
                final SlotMoSU_Access theActiveRPU_AdmActiveSlot = (SlotMoSU_Access) anActiveRPU_MO
                        .getAdmActiveSlot(null);
                if( theActiveRPU_AdmActiveSlot != null){
                    theOldRpuActiveSlotNo = theActiveRPU_AdmActiveSlot.getSlotNumber(null);
                }
                // If the passive RPU has no passive slot, the placement keeps -1. Rules 3 and 4
                // can then match a candidate that also has no passive slot.
                final SlotMoSU_Access thePassiveRPU_AdmPassiveSlot = (SlotMoSU_Access) aPassiveRPU_MO
                        .getAdmPassiveSlot(null);
                if( thePassiveRPU_AdmPassiveSlot != null){
                    theOldRpuPassiveSlotNo = thePassiveRPU_AdmPassiveSlot.getSlotNumber(null);
                }

                // The reset before the loop and at its end keeps a candidate with a missing slot
                // at -1 rather than carrying over the previous candidate's value.
                theNewRpuActiveSlotNo = -1;
                theNewRpuPassiveSlotNo = -1;

                while (theRPU_MOsIterator.hasNext()) {
                    theRPU_MO_WithNewLabel = (ReliableProgramUniterMoSU_Access) theRPU_MOsIterator.next();

                    final SlotMoSU_Access theRPU_AdmActiveSlot = (SlotMoSU_Access) theRPU_MO_WithNewLabel
                            .getAdmActiveSlot(null);
                    if( theRPU_AdmActiveSlot != null ) {
                        theNewRpuActiveSlotNo = theRPU_AdmActiveSlot.getSlotNumber(null);
                    }
                    final SlotMoSU_Access theRPU_RpuAdmPassiveSlot = (SlotMoSU_Access) theRPU_MO_WithNewLabel
                            .getAdmPassiveSlot(null);
                    if( theRPU_RpuAdmPassiveSlot != null ) {
                        theNewRpuPassiveSlotNo = theRPU_RpuAdmPassiveSlot.getSlotNumber(null);
                    }

                    // The same four rules in the same order as the one-source check. With
                    // placement 2/7, candidate 2/7 matches by rule 4, and with reverse relations
                    // set, candidate 7/2 matches by rule 2.
                    if (aNewRPU_PropertyInformation.isReverseRelations
                            && aNewRPU_PropertyInformation.isOneLegged
                            && theOldRpuPassiveSlotNo == theNewRpuActiveSlotNo
                            && theNewRpuPassiveSlotNo == -1) {
                        result = true;
                    } else if (aNewRPU_PropertyInformation.isReverseRelations
                            && theOldRpuPassiveSlotNo == theNewRpuActiveSlotNo
                            && theOldRpuActiveSlotNo == theNewRpuPassiveSlotNo) {
                        result = true;
                    } else if (aNewRPU_PropertyInformation.isOneLegged
                            && theOldRpuActiveSlotNo == theNewRpuActiveSlotNo
                            && theNewRpuPassiveSlotNo == -1) {
                        result = true;
                    } else if (theOldRpuActiveSlotNo == theNewRpuActiveSlotNo
                            && theOldRpuPassiveSlotNo == theNewRpuPassiveSlotNo) {
                        result = true;
                    }

                    if (result) {
                        // The RPU to be created already exists(it matches an
                        // existing RPU)
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, S_SHORT_METHOD_NAME, new StringBuffer()
                                    .append("An existing RPU has been found that matches the new RPU to be created.")
                                    .append("\n\tanActiveRPU_MO: ").append(anActiveRPU_MO)
                                    .append("\n\taPassiveRPU_MO: ").append(aPassiveRPU_MO)
                                    .append("\n\ttheExistingRPU_MO_WithNewLabel: ").append(theRPU_MO_WithNewLabel)
                                    .append("\n\ttheOldRpuActiveSlotNo: ").append(theOldRpuActiveSlotNo)
                                    .append("\n\ttheOldRpu2PassiveSlotNo: ").append(theOldRpuPassiveSlotNo)
                                    .append("\n\ttheNewRpuActiveSlotNo: ").append(theNewRpuActiveSlotNo)
                                    .append("\n\ttheNewRpuPassiveSlotNo: ").append(theNewRpuPassiveSlotNo)
                                    .append("\n\taNewRPU_PropertyInformation: ").append(aNewRPU_PropertyInformation)
                                    .toString());
                        }
                        // The first match stops the scan; result is returned true right after the
                        // loop.
                        break;
                    } else {
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, S_SHORT_METHOD_NAME, new StringBuffer()
                                    .append("An existing RPU was NOT found that matches the new RPU to be created.")
                                    .append("\n\tanActiveRPU_MO: ").append(anActiveRPU_MO)
                                    .append("\n\taPassiveRPU_MO: ").append(aPassiveRPU_MO)
                                    .append("\n\ttheExistingRPU_MO_WithNewLabel: ").append(theRPU_MO_WithNewLabel)
                                    .append("\n\ttheOldRpuActiveSlotNo: ").append(theOldRpuActiveSlotNo)
                                    .append("\n\ttheOldRpu2PassiveSlotNo: ").append(theOldRpuPassiveSlotNo)
                                    .append("\n\ttheNewRpuActiveSlotNo: ").append(theNewRpuActiveSlotNo)
                                    .append("\n\ttheNewRpuPassiveSlotNo: ").append(theNewRpuPassiveSlotNo)
                                    .append("\n\taNewRPU_PropertyInformation: ").append(aNewRPU_PropertyInformation)
                                    .toString());
                        }
                    }
                    theNewRpuActiveSlotNo = -1;
                    theNewRpuPassiveSlotNo = -1;
                }
                // Returns false when the label's collection is empty or no candidate matched.
                return result;
            }
        } catch (Throwable e) {
            Trace.error(this.getClass(), S_SHORT_METHOD_NAME, new StringBuffer().append("anActiveRPU_MO: ")
                    .append(anActiveRPU_MO).append("\n\taPassiveRPU_MO: ").append(aPassiveRPU_MO)
                    .append("\n\taRPU_MOsWithNewLabel: ").append(aRPU_MOsWithNewLabel).append("\n\tThrowable caught.")
                    .toString(), e);
            // Failures reading either RPU's slots, or those of any candidate, end up here as an
            // RPU_HandlerException naming both source RPUs.
            throw new RPU_HandlerException(new StringBuffer().append("Class: ").append(this.getClass().getName())
                    .append("\n\tMethod: ").append(S_SHORT_METHOD_NAME).append("\n\tanActiveRPU_MO: ")
                    .append(anActiveRPU_MO).append("\n\taPassiveRPU_MO: ").append(aPassiveRPU_MO)
                    .append("\n\taRPU_MOsWithNewLabel: ").append(aRPU_MOsWithNewLabel).append("\n\tThrowable caught.")
                    .append("\n\tThrowable data: ").append(e).toString());
        }
    }

    /**
     * Gathers the necessary data of un copied RPUs to be logged.
     * 
     * @param anIndex the index up to where a RPU has been successfully copied
     *            for to the new RP label.
     * @param anActiveRPU_MOs
     * @param aPassiveRPU_MOs
     * @param aNewRPU_PropertyInformation
     */
    private void logRPUsNotCopied(int anIndex, Vector anActiveRPU_MOs, Vector aPassiveRPU_MOs,
            RPU_PropertyInformation aNewRPU_PropertyInformation) {
        final String S_METHOD_NAME = "logRPUsNotCopied ( int anIndex, Vector anActiveRPU_MOs, Vector aPassiveRPU_MOs, RPU_PropertyInformation aNewRPU_PropertyInformation )";
        final String S_FAILURE_METHOD_NAME = "logRPUsNotCopied ( int anIndex, Collection anActiveRPU_MOs, Collection aPassiveRPU_MOs, RPU_PropertyInformation aNewRPU_PropertyInformation )";
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, S_METHOD_NAME, new StringBuffer().append("anActiveRPU_MOs: ")
                    .append(anActiveRPU_MOs).append("\n\taPassiveRPU_MOs: ").append(aPassiveRPU_MOs)
                    .append("\n\taNewRPU_PropertyInformation: ").append(aNewRPU_PropertyInformation).toString());
        }
        // The whole body is guarded, so a failure while reading labels or formatting is reported
        // at info level and never reaches the caller, whose transaction is already committed.
        try {
            String theOldRPU_Identities = null;
            String theOldRPU_Label = null;
            // The vector that still holds elements at or beyond anIndex is the one reported. The
            // active vector is checked first, and the passive vector only when anIndex is already
            // past the end of the active one.
            if (anIndex < anActiveRPU_MOs.size()) {
                theOldRPU_Identities = buildStringForRPUsNotCopied(anIndex, anActiveRPU_MOs);
                // The label of the other old definition is taken from its first element, and it
                // stays null when that vector is empty.
                if (!aPassiveRPU_MOs.isEmpty()) {
                    theOldRPU_Label = ((ReliableProgramUniterMoSU_Access) aPassiveRPU_MOs.firstElement())
                            .getReliableProgramLabel(null);
                }
            } else if (anIndex < aPassiveRPU_MOs.size()) {
                // With the only caller in this class, the passive vector has exactly one element,
                // so this branch runs only for anIndex 0, that is, when there were no active RPUs.
                // The other label then stays null.
                theOldRPU_Identities = buildStringForRPUsNotCopied(anIndex, aPassiveRPU_MOs);
                if (!anActiveRPU_MOs.isEmpty()) {
                    theOldRPU_Label = ((ReliableProgramUniterMoSU_Access) anActiveRPU_MOs.firstElement())
                            .getReliableProgramLabel(null);
                }
            }
            // Null means neither vector had elements from anIndex on, so no warning is written.
            if (theOldRPU_Identities != null) {
                Trace.warning(this.getClass(), S_METHOD_NAME, new StringBuffer()
                        .append("No RPUs where copied for following old RPUs since the other old RPU definition did not have the same number of instances of RPUs.")
                        .append("\n\tOld RPUs not copied: ").append(theOldRPU_Identities)
                        .append("\n\tThe RP label for the other old RPU definition: ").append(theOldRPU_Label)
                        .append("\n\tThe new RPU property information: ").append(aNewRPU_PropertyInformation)
                        .toString());
            }
        } catch (Throwable e) {
            // Logged at info level and not rethrown, so a logging failure leaves the committed
            // copy in place.
            Trace.info(this.getClass(), S_FAILURE_METHOD_NAME, new StringBuffer()
                    .append("Failed to log information of RPUs that not where copied.")
                    .append("\n\tanActiveRPU_MOs: ").append(anActiveRPU_MOs).append("\n\taPassiveRPU_MOs: ")
                    .append(aPassiveRPU_MOs).append("\n\taNewRPU_PropertyInformation: ")
                    .append(aNewRPU_PropertyInformation).append("\n\tThrowable caught: ").append(e).toString());
        }
    }

    /**
     * pre-format for logging the RPU information of RPUs not copied from an old
     * RPU to a new A string with the following format is defined: Old RP label:
     * OLD_LABEL' RPU MO instances: [ INSTANCE_1, ..., INSTANCE_N ]
     * 
     * @param anIndex index from where the RPUs have not been copied to the
     *            new RP label.
     * @param aVector
     * @return a formated String with the properties of all RPUs to be logged.
     * @throws MoAccessException in case of a MO manipulation error
     * @throws RuntimeException in case of an internal error
     */
    private String buildStringForRPUsNotCopied(int anIndex, Vector aVector) throws MoAccessException {
        String result = new StringBuffer().append("Old RP label: ")
                .toString();
        boolean theFirstIteration = true;
        // anIndex is a copy of the caller's int, so advancing it here does not change the caller's
        // value.
        for (; anIndex < aVector.size(); anIndex++) {

            ReliableProgramUniterMoSU_Access theRPU = (ReliableProgramUniterMoSU_Access) aVector.elementAt(anIndex);
            // The label is read only from the first reported element and stands for all of them in
            // the text.
            if (theFirstIteration) {
                // The apostrophe after the label is part of the fixed format text.
                result = new StringBuffer().append(result).append(theRPU.getReliableProgramLabel(null)).append("' RPU MO instances: [ ").toString();
                theFirstIteration = false;
            }
            // Each element is appended through its toString, with ", " between elements and none
            // after the last.
            result = new StringBuffer().append(result).append(aVector.elementAt(anIndex)).toString();
            if (anIndex + 1 < aVector.size()) {
                result = new StringBuffer().append(result).append(", ").toString();
            }
        }
        // Example: anIndex 1 over [A, B, C] with label L gives "Old RP label: L' RPU MO instances:
        // [ B, C ]". If anIndex were already at or past the end, the result would be "Old RP
        // label:  ]"; the callers only invoke this when anIndex is below the size.
        return new StringBuffer().append(result).append(" ]").toString();
    }
}
