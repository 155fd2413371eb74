/*
 * Manages ReliableProgramUniter (RPU) MOs in the MO repository. It creates RPUs copied or merged
 * from existing ones, and deletes RPUs that no program instance, reservation or load module label
 * ties to anything. It reads modes and orders a switch, allowing one retry on
 * FroNotAccessibleException. It also keeps each RPU's four program instance ids in step as
 * reliable programs are created and deleted. Both public createRPU_MO variants only choose slots,
 * modes and user label, then hand off to one private creator. The map from
 * getExistingRPUsAdmPassiveSlots is what updatePropertiesInRPU_MOs reads passive slots from.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.rpu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SubrackMoSU_Access;
import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;
import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.mao.IdGenerator;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.sudom.proxy.explicitreplacement.RPU_ModificationInformation;
import se.elnolia.cello.sudom.proxy.explicitreplacement.RPU_PropertyInformation;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.RPU_AttributesInformation;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.SoftRpuDataHelper;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.RepertoireMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * Stateless handler: every method works only on its arguments and the MO repository. Trace levels
 * follow one pattern throughout: 20 on entry, 21 for returned values and 22 for intermediate
 * details.
 */
public class RPU_MO_Handler implements RPU_MO_HandlerInterface {

  /**
   * Marker put into every user label built by the private createRPU_MO, as in
   * <rpLabel>_<label>_SU_Created_<id>. isSU_Created and getNoOfSuCreated search for this exact
   * text so a label is never marked twice. Splitting on underscores turns the marker itself into
   * two tokens.
   */
  private static final String SU_Created = "SU_Created";

  /**
   * The factory argument is only traced and not stored; construction has no other effect.
   */
  public RPU_MO_Handler(MO_HandlerFactoryInterface aMO_HandlerFactoryInterface) {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "RPU_MO_Handler (MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)");
    }
  }

  /**
   * Creates a copy of one existing RPU under aCoordinator. Slots, modes and user label come from
   * anOldRPU_MO, and any mode set in aNewRPU_Information takes precedence. Returns null, creating
   * nothing, when reverse relations are requested but the old RPU has no passive slot. That slot
   * would become the new active one, and the private creator needs an active slot to build the
   * RDN.
   */
  public ReliableProgramUniterMoSU_Access createRPU_MO(ReliableProgramUniterMoSU_Access anOldRPU_MO,
      RPU_PropertyInformation aNewRPU_Information, Coordinator aCoordinator)
          throws MO_HandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(
          getClass(),
          20,
          "createRPU_MO ( ReliableProgramUniterMoSU_Access anOldRPU_MO, RPU_PropertyInformation aNewRPU_Information, Coordinator aCoordinator)",
          new StringBuffer().append("\n\tanOldRPU_MO: ").append(anOldRPU_MO)
          .append("\n\taNewRPU_Information: ").append(aNewRPU_Information)
          .append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator)).toString());
    }

    try {

      if (aNewRPU_Information.isReverseRelations
          && (anOldRPU_MO.getAdmPassiveSlot(null) == null)) {
        // No way to copy a RPU not assigned any slots
        Trace.warning(
            getClass(),
            "createRPU_MO ( ReliableProgramUniterMoSU_Access anOldRPU_MO, RPU_PropertyInformation aNewRPU_Information)",
            new StringBuffer()
            .append(
                "Couldn't copy an old RPU to a new RPU since the admPassiveSlot was not assigned any Slot (i.e. reverse relation case).")
                .append("\n\tThe copy function for this RPU is ignored.")
                .append("\n\tanOldRPU_MO: ").append(anOldRPU_MO).toString());
        return null;
      } // if

      // Set when any of the three modes is overridden; it only decides whether the debug trace
      // below is written and does not change what gets created.
      boolean temporaryMoCreated = false;

      // User requested normalisation mode
      int rpuNormalisation = anOldRPU_MO.getNormalisation(null);
      // Each mode starts from the old RPU's value and is replaced by getValue() of the requested
      // mode when one is given. For example, with only rpuReplicationMode set, normalisation and
      // switch-over are copied unchanged and replication takes the requested value.
      if (aNewRPU_Information.rpuNormalisationMode != null) {
        temporaryMoCreated = true;
        rpuNormalisation = aNewRPU_Information.rpuNormalisationMode.getValue();
      } // if

      // User requested replication mode
      int rpuReplication = anOldRPU_MO.getReplication(null);
      if (aNewRPU_Information.rpuReplicationMode != null) {
        temporaryMoCreated = true;
        rpuReplication = aNewRPU_Information.rpuReplicationMode.getValue();
      } // if

      // User requested switch over mode
      int rpuSwOver = anOldRPU_MO.getSwitchOver(null);
      if (aNewRPU_Information.rpuSwitchOverMode != null) {
        temporaryMoCreated = true;
        rpuSwOver = aNewRPU_Information.rpuSwitchOverMode.getValue();
      } // if

      ManagedObject activeSlot = null;
      ManagedObject passiveSlot = null;
      // Reverse relations swap the two legs: the old passive slot becomes the new active slot and
      // the old active slot becomes the new passive one.
      if (aNewRPU_Information.isReverseRelations) {
        activeSlot = anOldRPU_MO.getAdmPassiveSlot(null);
        passiveSlot = anOldRPU_MO.getAdmActiveSlot(null);
      } else {
        activeSlot = anOldRPU_MO.getAdmActiveSlot(null);
        passiveSlot = anOldRPU_MO.getAdmPassiveSlot(null);
      } // if.. else

      // A one-legged RPU gets no passive slot whatever was chosen above; the private creator then
      // leaves the admPassiveSlot attribute out.
      if (aNewRPU_Information.isOneLegged) {
        // Do not create any passive slot
        passiveSlot = null;
      } // if

      // Old RPUs user label shall be used when temporary RPUs are created.
      // But in case of a temporary RPU is already is created we neede to create one using the label
      // from the orgion RPU but
      // reflecting the fact that SU_Create is beeing used.
      String rpuUserLabel = anOldRPU_MO.getUserLabel(null);

      String rpLabel = aNewRPU_Information.rpLabel;

      if (temporaryMoCreated && Trace.valid(getClass(), 20)) {
        Trace.debug(
            getClass(),
            20,
            "createRPU_MO ( ReliableProgramUniterMoSU_Access anOldRPU_MO, RPU_PropertyInformation aNewRPU_Information)",
            "Copy and modification of an old RPU is to take place.");
      } // if


      // The private creator adds the SU_Created marker to the user label, builds a unique RDN from
      // the RP label and the active slot, and creates the MO under SwManagement.
      return createRPU_MO(rpLabel, activeSlot, passiveSlot, rpuNormalisation, rpuReplication,
          rpuSwOver, rpuUserLabel, aCoordinator);

    } catch (Throwable e) {
      Trace.error(
          getClass(),
          "createRPU_MO ( ReliableProgramUniterMoSU_Access anOldRPU_MO, RPU_PropertyInformation aNewRPU_Information, Coordinator aCoordinator)",
          new StringBuffer().append("anOldRPU_MO: ").append(anOldRPU_MO)
          .append("\n\taNewRPU_Information: ").append(aNewRPU_Information)
          .append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator))
          .append("\n\tThrowable caught.").toString(), e);

      // Any failure, including one raised by the private creator, is traced and rethrown as
      // RPU_MO_HandlerException whose message carries the arguments and the caught Throwable.
      throw new RPU_MO_HandlerException(
          new StringBuffer()
          .append("Class: ")
          .append(getClass().getName())
          .append(
              "\n\tMethod: createRPU_MO ( ReliableProgramUniterMoSU_Access anOldRPU_MO, RPU_PropertyInformation aNewRPU_Information, Coordinator aCoordinator)")
              .append("\n\tanOldRPU_MO: ").append(anOldRPU_MO)
              .append("\n\taNewRPU_Information: ").append(aNewRPU_Information)
              .append("\n\ttheCoordinator: ").append(SuLib.toString(aCoordinator))
              .append("\n\tThrowable caught.").append("\n\tThrowable data: ").append(e).toString());
    } // try..catch

  } // createRPU_MO


  // Creates a new RPU when 2 RPUs are merged to 1 RPU
  public ReliableProgramUniterMoSU_Access createRPU_MO(
      ReliableProgramUniterMoSU_Access anActiveRPU_MO,
      ReliableProgramUniterMoSU_Access aPassiveRPU_MO,
      RPU_PropertyInformation aNewRPU_Information, Coordinator aCoordinator)
          throws RPU_MO_HandlerException {

    // Merge of two RPUs into one. Modes and user label follow the active RPU, each mode overridden
    // by aNewRPU_Information when given. The new active slot is the active RPU's admActiveSlot and
    // the new passive slot is the passive RPU's admPassiveSlot. Unlike the single-RPU variant
    // there is no reverse-relation case and no null return: a missing active slot makes the
    // private creator fail, which surfaces as RPU_MO_HandlerException.
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(
          getClass(),
          20,
          "createRPU_MO ( ReliableProgramUniterMoSU_Access anActiveRPU_MO, ReliableProgramUniterMoSU_Access aPassiveRPU_MO, RPU_PropertyInformation aNewRPU_Information, Coordinator aCoordinator)",
          new StringBuffer().append("anActiveRPU_MO: ").append(anActiveRPU_MO)
          .append("\n\taPassiveRPU_MO: ").append(aPassiveRPU_MO)
          .append("\n\taNewRPU_Information: ").append(aNewRPU_Information)
          .append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator)).toString());
    } // if

    try {

      // Only affects the debug trace further down, exactly as in the single-RPU variant.
      boolean temporaryMoCreated = false;

      // User requested normalisation mode
      int rpuNormalisationMode = anActiveRPU_MO.getNormalisation(null);
      if (aNewRPU_Information.rpuNormalisationMode != null) {
        temporaryMoCreated = true;
        rpuNormalisationMode = aNewRPU_Information.rpuNormalisationMode.getValue();
      } // if

      // User requested replication mode
      int rpuReplicationMode = anActiveRPU_MO.getReplication(null);
      if (aNewRPU_Information.rpuReplicationMode != null) {
        temporaryMoCreated = true;
        rpuReplicationMode = aNewRPU_Information.rpuReplicationMode.getValue();
      } // if

      // User requested switch over mode
      int rpuSwitchOverMode = anActiveRPU_MO.getSwitchOver(null);
      if (aNewRPU_Information.rpuSwitchOverMode != null) {
        temporaryMoCreated = true;
        rpuSwitchOverMode = aNewRPU_Information.rpuSwitchOverMode.getValue();
      } // if

      ManagedObject lookedUpActiveSlot = null;
      ManagedObject lookedUpPassiveSlot = null;
      // The active leg always comes from the active RPU, even when the result is one-legged.
      lookedUpActiveSlot = anActiveRPU_MO.getAdmActiveSlot(null);

      // When the result is one-legged, aPassiveRPU_MO is never read, so its slot has no effect on
      // the new RPU.
      if (aNewRPU_Information.isOneLegged) {
        // Do not create any passive slot
        lookedUpPassiveSlot = null;
      } else {
        lookedUpPassiveSlot = aPassiveRPU_MO.getAdmPassiveSlot(null);
      } // if

      // Old RPUs user label shall be used when temporary RPUs are created.
      // But in case of a temporary RPU is already is created we neede to create one using the label
      // from the orgion RPU but
      // reflecting the fact that SU_Create is beeing used.
      String rpuUserLabel = anActiveRPU_MO.getUserLabel(null);

      String rpLabel = aNewRPU_Information.rpLabel;
      if (temporaryMoCreated) {
        if (Trace.valid(getClass(), 20)) {
          Trace.debug(
              getClass(),
              20,
              "createRPU_MO ( ReliableProgramUniterMoSU_Access anActiveRPU_MO, ReliableProgramUniterMoSU_Access aPassiveRPU_MO, RPU_PropertyInformation aNewRPU_Information)",
              "Copy and modification of a new RPU is to take place (2 RPUs to 1 RPU case).");
        } // if
      } // if

      // Same private creator as the single-RPU variant, so the RDN is built from the active RPU's
      // active slot and the user label is marked with SU_Created.
      return createRPU_MO(rpLabel, lookedUpActiveSlot, lookedUpPassiveSlot, rpuNormalisationMode,
          rpuReplicationMode, rpuSwitchOverMode, rpuUserLabel, aCoordinator);

    } catch (Throwable e) {
      Trace.error(
          getClass(),
          "createRPU_MO ( ReliableProgramUniterMoSU_Access anActiveRPU_MO, ReliableProgramUniterMoSU_Access aPassiveRPU_MO, RPU_PropertyInformation aNewRPU_Information, Coordinator aCoordinator)",
          new StringBuffer().append("anActiveRPU_MO: ").append(anActiveRPU_MO)
          .append("\n\taPassiveRPU_MO: ").append(aPassiveRPU_MO)
          .append("\n\taNewRPU_Information: ").append(aNewRPU_Information)
          .append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator))
          .append("Throwable caught.").toString(), e);
      throw new RPU_MO_HandlerException(new StringBuffer()
      .append("Class: ")
      .append(getClass().getName())
      .append(
          "\n\tMethod: createRPU_MO ( ReliableProgramUniterMoSU_Access anActiveRPU_MO, ReliableProgramUniterMoSU_Access aPassiveRPU_MO, RPU_PropertyInformation aNewRPU_Information, Coordinator aCoordinator)")
          .append("\n\tanActiveRPU_MO: ").append(anActiveRPU_MO).append("\n\taPassiveRPU_MO: ")
          .append(aPassiveRPU_MO).append("\n\taNewRPU_Information: ").append(aNewRPU_Information)
          .append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator))
          .append("\n\tThrowable caught.").append("\n\tThrowable data: ").append(e).toString());
    } // try..catch

  } // createRPU_MO


  /**
   * Decides whether an RPU may be deleted. It counts as unused only when all four program instance
   * ids (admActive, admPassive, newAdmActive, newAdmPassive) are 0 and no MO reserves it. A
   * failure while reading leaves the answer true, so a doubtful RPU is kept rather than deleted.
   */
  public boolean isRPU_Used(ReliableProgramUniterMoSU_Access aRPU_MO)
      throws RPU_MO_HandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "isRPU_Used ( ReliableProgramUniterMoSU_Access aRPU_MO )",
          new StringBuffer().append("aRPU_MO: ").append(aRPU_MO).toString());
    } // if

    // Defaults to used; only the one fully checked path below sets it to false.
    boolean rpuIsUsed = true;

    String rpLabel = null;
    try {
      // When all instance id:s are 0 the indicated RPU MO is not really used i.e. no duplication of
      // RPU MO having same label is possible
      // for this label. However an MO still could have reference to it since deactivated SUs or new
      // created SU may reference it.
      RPU_AttributesInformation rpuAttributes = aRPU_MO.getRPU_AttributesInformation(null);
      rpLabel = aRPU_MO.getReliableProgramLabel(null);
      // Example: ids 0, 0, 0 and 3 mean a new passive program is recorded, so the RPU counts as
      // used and the reservation check is skipped.
      if ((rpuAttributes.admActiveInstanceId == 0)
          && (rpuAttributes.admPassiveInstanceId == 0)
          && (rpuAttributes.newAdmActiveInstanceId == 0)
          && (rpuAttributes.newAdmPassiveInstanceId == 0)) {
        ManagedObject[] references = aRPU_MO.getReservedBy(null);
        // Reservations are checked only once all ids are 0; a null array and an empty array both
        // count as no reservations.
        if ((references == null) || (references.length == 0)) {
          rpuIsUsed = false;
        } else {
          // The RPU is un-used but still referenced by some other MAO's
          if (Trace.valid(getClass(), 22)) {
            Trace.debug(
                getClass(),
                22,
                "deleteNotUsedRPUs()",
                new StringBuffer()
                .append(
                    "The indicated RPU MO is not used but reserved by other MAO's (delete of it is therefor not possible).")
                    .append("\n\tRPU MAO: ").append(aRPU_MO).append("\n\tReserved by following MOs: ")
                    .append(SuLib.toString(references))
                    .append("\n\ttheRPU_AttributesInformation: ").append(rpuAttributes).toString());
          } // (Trace.valid(getClass(), 22))
        } // if..else

      } // if

    } catch (Throwable theThrowable) {
      // The failure is traced but not rethrown, so the caller sees true and leaves the RPU in
      // place.
      Trace.warning(
          getClass(),
          "isRPU_Used(ReliableProgramUniterMoSU_Access aRPU_MO)",
          new StringBuffer()
          .append(
              "Failed to determine wether or not the RPU is un-used or not i.e. no delete of this RPU will be requested even if it really is un-used.")
              .append("\n\taRPU_MO: ").append(aRPU_MO).append("\n\trpLabel: ").append(rpLabel)
              .append("\n\tReason for the failure: ").append(theThrowable).toString());
    } // try..catch

    return rpuIsUsed;

  } // isRPU_Used


  //
  // Function iterates over all RPU MOs and any un-used MO is
  // deleted except in case of any SWA is assigned or referes
  // the RPU label in one of its repertoires. In such case
  // it may still be to use later on i.e. it will not be deleted
  //
  public void deleteNotUsedRPUs() throws RPU_MO_HandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "deleteNotUsedRPUs()");
    }

    try {
      // Walks every ReliableProgramUniter MO; a null iterator means there is nothing to do. An RPU
      // is deleted only if isRPU_Used and isRPU_CandidateForFutureUse both return false. Both
      // answer true on failure, so an error in either check keeps the RPU.
      MoIterator rpuMosIt =
          MoRepository.instance().lookupType("ReliableProgramUniter");
      ReliableProgramUniterMoSU_Access rpuMoImpl = null;

      while (rpuMosIt != null && rpuMosIt.hasMoreElements()) {
        rpuMoImpl = (ReliableProgramUniterMoSU_Access) rpuMosIt.nextMo();
        try {
          // The try block is per RPU, so one failing RPU (for example when its label is read for
          // the trace) does not stop the rest of the iteration.
          if (!isRPU_Used(rpuMoImpl)) {
            // Before deleting the selected RPU MO we must verify that it is not
            // referenced by any SWA MO's.i.e. if any SWA is referencing for example
            // A-1orR3L01 it might if a new board in the future is introduced install
            // an A-1orR3L02 having the OLD and NEW instance id:s in the RPU MO set.
            // Therefor we search for all SWA MO:s and all theirs repertoires. if any
            // A-1orR3L01 is found in just one single SWA MO the RPU instance must be
            // kept since we do not know which board that will be assigned the A-1orR3L02.
            //
            if (!isRPU_CandidateForFutureUse(rpuMoImpl)) {
              // deleteRPU runs its own transaction and only traces its failures, so a failed
              // delete still lets the loop go on.
              deleteRPU(rpuMoImpl);
            } // if
          } else {
            if (Trace.valid(getClass(), 22)) {
              Trace.debug(getClass(), 22, "deleteNotUsedRPUs()",
                  new StringBuffer().append("The RPU is in use and will not be deleted.")
                  .append("\n\taRPU_MO: ").append(rpuMoImpl).append("\n\trpLabel: ")
                  .append(rpuMoImpl.getReliableProgramLabel(null)).toString());
            } // if..
          } // if..else

        } catch (Throwable theThrowable) {
          // Any unexpected failure for a single RPU is traced and the RPU is ignored
          // so that the remaining RPUs are still handled.
          Trace.warning(
              getClass(),
              "deleteNotUsedRPUs()",
              new StringBuffer()
              .append("Unexpected failure detected (the RPU is ignored).")
              .append("\n\taRPU_MO: ")
              .append(rpuMoImpl)
              .append("\n\tReason for the unexpected failure: ")
              .append(theThrowable).toString());

        } // try..catch

      } /*-- End iteration --*/
    } catch (Throwable theThrowable) {
      // Nothing to re-attempt due to if the delete of not used RPUs fails will not cause any
      // critical issues elsewhere in the upgrade logic.
      Trace
      .warning(
          getClass(),
          "deleteNotUsedRPUs()",
          new StringBuffer()
          .append("Throwable caught (ignored due to the deletion of not used RPU's are not critical for the upgrade logic).")
          .append("\n\tReason for the failure:").append(theThrowable).toString());
    } // try..catch

  } // deleteNotUsedRPUs


  /**
   * Returns true when this RPU's label appears among the labels of load modules referenced by its
   * slots. Those load modules are the ones the SWAs on its active and passive slots reach through
   * their repertoires. Such an RPU may be needed again and is kept. Any failure also returns true,
   * keeping the RPU.
   */
  public boolean isRPU_CandidateForFutureUse(ReliableProgramUniterMoSU_Access aRPU_MO)
      throws RPU_MO_HandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "isRPU_CandidateForFutureUse (ReliableProgramUniterMoSU_Access aRPU_MO)",
          new StringBuffer().append("aRPU_MO: ").append(aRPU_MO).toString());
    } // if

    try {

      // getLoadModuleMosReferencedBySlot returns a fresh HashSet, so adding the passive slot's
      // load modules merges both sets without duplicates. A null slot contributes an empty set.
      Collection lmMos =
          getLoadModuleMosReferencedBySlot((SlotMoSU_Access) aRPU_MO.getAdmActiveSlot(null));
      lmMos.addAll(getLoadModuleMosReferencedBySlot((SlotMoSU_Access) aRPU_MO
          .getAdmPassiveSlot(null)));
      // The load module handler turns the collected load module MOs into their RP labels; the
      // decision is then a plain contains on this RPU's own label.
      Collection rpLabels =
          ServiceFinder.getLoadModuleMO_HandlerInterface().getRP_LabelsForLM_MOs(lmMos);
      if (rpLabels.contains(aRPU_MO.getReliableProgramLabel(null))) {
        if (Trace.valid(getClass(), 21)) {
          Trace.debug(getClass(), 21,
              "isRPU_CandidateForFutureUse (ReliableProgramUniterMoSU_Access aRPU_MO)",
              "RETURNS - true");
        } // if
        return true;
      } // if
      if (Trace.valid(getClass(), 21)) {
        Trace.debug(getClass(), 21,
            "isRPU_CandidateForFutureUse (ReliableProgramUniterMoSU_Access aRPU_MO)",
            "RETURNS - false");
      } // if
      return false;

    } catch (Throwable theThrowable) {
      // Failure when finding out whether the RPU is a candidate for future use or not
      // i.e. failure detected
      // will result in the RPU is considered as a candidate for future use.
      Trace.warning(
          getClass(),
          "isRPU_CandidateForFutureUse (ReliableProgramUniterMoSU_Access aRPU_MO)",
          new StringBuffer()
          .append(
              "Failed to find out if the RPU MO may be used in future (assuming it will be used).")
              .append("\n\taRPU_MO: ").append(aRPU_MO).append("\n\tReason for the failure: ")
              .append(theThrowable).toString());
      return true;
    } // try..catch

  } // isRPU_CandidateForFutureUse


  /**
   * Collects the load module MOs referenced by the repertoires of every SWA allocated to the slot.
   * A null slot or a slot without SWAs yields an empty set. Otherwise the results for each SWA are
   * merged into one HashSet, so a load module reached from several SWAs appears once. Failures are
   * traced and rethrown as RPU_MO_HandlerException.
   */
  public Collection getLoadModuleMosReferencedBySlot(SlotMoSU_Access aSlotMo)
      throws RPU_MO_HandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "getLoadModuleMosReferencedBySlot ( SlotMoSU_Access aSlotMo)",
          new StringBuffer().append("aSlotMo: ").append(aSlotMo).toString());
    } // if

    // Created before the try so the early returns hand back the same empty set that they trace.
    Collection theReferencedLM_MOs = new HashSet();

    try {

      if (aSlotMo == null) {
        if (Trace.valid(getClass(), 21)) {
          Trace.debug(getClass(), 21,
              "getLoadModuleMosReferencedBySlot ( SlotMoSU_Access aSlotMo)",
              new StringBuffer().append("Input slot reference is 'null': ").append(aSlotMo)
              .append("\n\tRETURNS - theReferencedLM_MOs: ").append(theReferencedLM_MOs).toString());
        } // if
        // Nothing to do, the input slot MO is 'null'
        return theReferencedLM_MOs;
      } // if


      SlotMoSU_Access theSlotMo = aSlotMo;


      // Each element is cast to SwAllocationMoSU_Access below; an element of another type fails
      // the cast and ends in the exception wrap at the bottom.
      ManagedObject[] allSwaMos = theSlotMo.getSwAllocations(null);
      if ((allSwaMos == null) || (allSwaMos.length == 0)) {
        if (Trace.valid(getClass(), 21)) {
          Trace.debug(getClass(), 21,
              "getLoadModuleMosReferencedBySlot ( SlotMoSU_Access aSlotMo)",
              new StringBuffer().append("No SWAs assigned to the Slot: ").append(theSlotMo)
              .append("\n\tRETURNS - theReferencedLM_MOs: ").append(theReferencedLM_MOs).toString());
        } // if

        // No SW allocated at all for this slot
        return theReferencedLM_MOs;

      } // if

      RepertoireMO_HandlerInterface repMO_Handler =
          ServiceFinder.getRepertoireMO_HandlerInterface();
      // The repertoire handler resolves each SWA's repertoire list to load modules, and the
      // results are accumulated in theReferencedLM_MOs.
      for (int i = 0; i < allSwaMos.length; i++) {
        ManagedObject[] theRepertoires =
            ((SwAllocationMoSU_Access) allSwaMos[i]).getRepertoireList(null);
        if (Trace.valid(getClass(), 22)) {
          Trace.debug(getClass(), 22,
              "getLoadModuleMosReferencedBySlot ( SlotMoSU_Access aSlotMo)",
              new StringBuffer().append("The repertoires assigned to SWA: ").append(allSwaMos[i])
              .append("\n\t - theRepertoires: ").append(SuLib.toString(theRepertoires)).toString());
        } // if

        Collection theReferencedLMsFromTheSwa =
            repMO_Handler.getLoadModuleMosReferencedByRepertoires(theRepertoires);
        if (Trace.valid(getClass(), 22)) {
          Trace.debug(getClass(), 22,
              "getLoadModuleMosReferencedBySlot ( SlotMoSU_Access aSlotMo)",
              new StringBuffer().append("The loadModules connected to SWA: ").append(allSwaMos[i])
              .append("\n\t - theReferencedLMsFromTheSwa: ").append(theReferencedLMsFromTheSwa)
              .toString());
        } // if
        theReferencedLM_MOs.addAll(theReferencedLMsFromTheSwa);
      } // for

      if (Trace.valid(getClass(), 21)) {
        Trace.debug(getClass(), 21,
            "getLoadModuleMosReferencedBySlot ( SlotMoSU_Access aSlotMo)",
            new StringBuffer().append("\n\tRETURNS - theReferencedLM_MOs: ")
            .append(theReferencedLM_MOs).toString());
      } // if

      return theReferencedLM_MOs;

    } catch (Throwable theThrowable) {
      Trace.error(
          getClass(),
          "getLoadModuleMosReferencedBySlot ( SlotMoSU_Access aSlotMo)",
          new StringBuffer().append("aSlotMo: ").append(aSlotMo).append("\n\tThrowable caught.")
          .toString(), theThrowable);

      throw new RPU_MO_HandlerException(
          new StringBuffer()
          .append("Class: ")
          .append(getClass().getName())
          .append("Method: getLoadModuleMosReferencedBySlot ( SlotMoSU_Access aSlotMo)")
          .append("aSlotMo: ").append(aSlotMo).append("\n\tThrowable caught: ")
          .append(theThrowable).toString());
    } // try..catch

  } // getLoadModuleMosReferencedBySlot


  /**
   * Deletes one RPU in a transaction of its own: a fresh action is created, its coordinator is
   * passed to delete, and the action is committed. On any failure the action is rolled back and
   * the failure is only traced, so callers get no exception from this method.
   */
  public void deleteRPU(ReliableProgramUniterMoSU_Access aRPU_MO)
      throws RPU_MO_HandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "deleteRPU(ReliableProgramUniterMoSU_Access aRPU_MO)",
          new StringBuffer().append("aRPU_MO: ").append(aRPU_MO).toString());
    } // if

    Control theGlobalActionId = null;
    String rpLabel = null;
    try {
      rpLabel = aRPU_MO.getReliableProgramLabel(null);
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "deleteNotUsedRPUs()",
            new StringBuffer().append("The RPU MO is to be deleted due to it is not used.")
            .append("\n\trpLabel: ").append(aRPU_MO.getReliableProgramLabel(null)).toString());
      } // if

      // Create an action which is including the delete
      theGlobalActionId = Transaction.create();

      // The delete runs under the coordinator of the action just created, so the following commit,
      // or the rollback in the catch, decides its outcome.
      Coordinator theCoordinator = Transaction.getCoordinator(theGlobalActionId);
      aRPU_MO.delete(theCoordinator);
      Transaction.commit(theGlobalActionId);


    } catch (Throwable theThrowable) {

      Trace.warning(
          getClass(),
          "deleteRPU(ReliableProgramUniterMoSU_Access aRPU_MO)",
          new StringBuffer().append("Failed to delete the  RPU for any reason.")
          .append("\n\taRPU_MO: ").append(aRPU_MO).append("\n\trpLabel: ").append(rpLabel)
          .append("\n\tReason for the delete failure: ").append(theThrowable).toString());
      // Rollback is the only recovery; nothing is rethrown, which lets deleteNotUsedRPUs move on
      // to the next RPU.
      Transaction.rollback(theGlobalActionId);

    } // try..catch

  } // deleteRPU(aRPU_MO: ReliableProgramUniterMoSU_Access)


  /**
   * Reads the normalisation mode under aCoordinator with two attempts in total. A
   * FroNotAccessibleException on the first read triggers one retry; any other exception fails at
   * once.
   */
  public int getNormalisation(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo,
      Coordinator aCoordinator) throws RPU_MO_HandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "getNormalisation(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo, Coordinator aCoordinator)",
          new StringBuffer().append("aReliableProgramUniterMo: ")
          .append(aReliableProgramUniterMo).append("\n\taCoordinator: ")
          .append(Transaction.toString(aCoordinator)).toString());
    } // if

    // Up to 2 attempts are made to read the normalisation mode.
    return getNormalisation(aReliableProgramUniterMo, aCoordinator, 2);

  } // getNormalisation


  // Returns the actual operational mode (e.g whether spare has
  // overtaken or not); up to 2 attempts are made to read it.
  public int getOperationalMode(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo,
      Coordinator aCoordinator) throws RPU_MO_HandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "getOperationalMode(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo, Coordinator aCoordinator)",
          new StringBuffer().append("aReliableProgramUniterMo: ")
          .append(aReliableProgramUniterMo).append("\n\taCoordinator: ")
          .append(Transaction.toString(aCoordinator)).toString());
    } // if

    // Two attempts in total, with the same retry rule as getNormalisation.
    return getOperationalMode(aReliableProgramUniterMo, aCoordinator, 2);

  } // getOperationalMode


  /**
   * Groups all RPU MOs in the repository by reliable program label; each key maps to a LinkedList
   * of the RPUs sharing that label, in repository iteration order. For example, RPUs r1 and r2
   * labelled A and r3 labelled B give {A=[r1, r2], B=[r3]}. With no RPUs, or a null iterator, the
   * map is empty.
   */
  public Map getExistingRPUs() throws RPU_MO_HandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "getExistingRPUs ()");
    } // if

    try {
      MoIterator rpuIt = MoRepository.instance().lookupType("ReliableProgramUniter");
      ReliableProgramUniterMoSU_Access existingRPU = null;
      Map theRPU_MOs = new HashMap();
      Collection sameLabelRPUs = null;
      String label = null;
      while (rpuIt != null && rpuIt.hasMoreElements()) {
        existingRPU = (ReliableProgramUniterMoSU_Access) rpuIt.nextMo();
        label = existingRPU.getReliableProgramLabel(null);

        // Is there already any RPU with this label found?
        sameLabelRPUs = (Collection) theRPU_MOs.get(label);
        // The first RPU for a label creates its list and later ones are appended, so every list in
        // the map holds at least one RPU.
        if (sameLabelRPUs != null) {
          sameLabelRPUs.add(existingRPU);
        } else {
          sameLabelRPUs = new LinkedList();
          sameLabelRPUs.add(existingRPU);
          theRPU_MOs.put(label, sameLabelRPUs);
        } // if..else

      } // while

      if (Trace.valid(getClass(), 21)) {
        Trace.debug(getClass(), 21, "getExistingRPUs ()", new StringBuffer()
        .append("RETURNS - theRPU_MOs: ").append(theRPU_MOs).toString());
      } // if

      return theRPU_MOs;

    } catch (Throwable theThrowable) {
      Trace.error(getClass(), "getExistingRPUs ()", "Throwable caught.", theThrowable);

      throw new RPU_MO_HandlerException(new StringBuffer().append("Class: ")
          .append(getClass().getName()).append("\n\tMethod: getExistingRPUs ()")
          .append("\n\tThrowable caught.").append("\n\tThrowable data: ").append(theThrowable)
          .toString());
    } // try..catch

  } // getExistingRPUs

  /**
   * Same grouping as getExistingRPUs, but only for labels contained in aWithRP_Labels; other
   * labels are skipped with a trace. A null aWithRP_Labels throws NullPointerException on the
   * first RPU, and that is wrapped in RPU_MO_HandlerException.
   */
  public Map getExistingRPUs(Collection aWithRP_Labels) throws RPU_MO_HandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "getExistingRPUs (Collection aWithRP_Labels)",
          new StringBuffer().append("aWithRP_Labels: ").append(aWithRP_Labels).toString());
    } // if

    try {
      MoIterator rpuIt = MoRepository.instance().lookupType("ReliableProgramUniter");
      ReliableProgramUniterMoSU_Access existingRPU = null;
      Map theRPU_MOs = new HashMap();
      Collection sameLabelRPUs = null;
      String label = null;
      while (rpuIt != null && rpuIt.hasMoreElements()) {
        existingRPU = (ReliableProgramUniterMoSU_Access) rpuIt.nextMo();
        label = existingRPU.getReliableProgramLabel(null);

        // Only RPUs whose RP label is among the given labels are collected
        if (!aWithRP_Labels.contains(label)) {
          if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22, "getExistingRPUs ()",
                new StringBuffer().append("RPU MO omitted: ").append(existingRPU)
                .append("\n\tRP label: ").append(label).toString());
          } // if
          continue;
        } // if

        // Is there already any RPU with this label found?
        sameLabelRPUs = (Collection) theRPU_MOs.get(label);
        if (sameLabelRPUs != null) {
          sameLabelRPUs.add(existingRPU);
        } else {
          sameLabelRPUs = new LinkedList();
          sameLabelRPUs.add(existingRPU);
          theRPU_MOs.put(label, sameLabelRPUs);
        } // if..else

      } // while

      if (Trace.valid(getClass(), 21)) {
        Trace.debug(getClass(), 21, "getExistingRPUs ()", new StringBuffer()
        .append("RETURNS - theRPU_MOs: ").append(theRPU_MOs).toString());
      } // if

      return theRPU_MOs;

    } catch (Throwable theThrowable) {
      Trace.error(getClass(), "getExistingRPUs ()", "Throwable caught.", theThrowable);

      throw new RPU_MO_HandlerException(new StringBuffer().append("Class: ")
          .append(getClass().getName()).append("\n\tMethod: getExistingRPUs ()")
          .append("\n\tThrowable caught.").append("\n\tThrowable data: ").append(theThrowable)
          .toString());
    } // try..catch

  } // getExistingRPUs


  /**
   * Maps the local distinguished name of every RPU to its current admPassiveSlot, which is null
   * for an RPU without one. updatePropertiesInRPU_MOs reads passive slots from such a map, so
   * building it before RPUs are modified keeps the slots as they were at that moment.
   */
  public Map getExistingRPUsAdmPassiveSlots() throws RPU_MO_HandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "getExistingRPUsAdmPassiveSlots ()");
    } // if

    try {

      MoIterator rpuIt = MoRepository.instance().lookupType("ReliableProgramUniter");
      ReliableProgramUniterMoSU_Access existingRPU = null;
      SlotMoSU_Access rpuAdmPassiveSlot = null;
      Map theRPU_MOsAdmPassiveSlots = new HashMap();
      while (rpuIt != null && rpuIt.hasMoreElements()) {
        existingRPU = (ReliableProgramUniterMoSU_Access) rpuIt.nextMo();
        rpuAdmPassiveSlot = (SlotMoSU_Access) existingRPU.getAdmPassiveSlot(null);
        // Keyed by LDN rather than by label, because several RPUs can share one label while the
        // LDN identifies a single MO.
        theRPU_MOsAdmPassiveSlots.put(existingRPU.getLocalDistinguishedName(), rpuAdmPassiveSlot);
      } // while

      if (Trace.valid(getClass(), 21)) {
        Trace.debug(getClass(), 21, "getExistingRPUs ()", new StringBuffer()
        .append("RETURNS - theRPU_MOsAdmPassiveSlots: ").append(theRPU_MOsAdmPassiveSlots)
        .toString());
      } // if

      return theRPU_MOsAdmPassiveSlots;

    } catch (Throwable theThrowable) {
      Trace.error(getClass(), "getExistingRPUs ()", "Throwable caught.", theThrowable);

      throw new RPU_MO_HandlerException(new StringBuffer().append("Class: ")
          .append(getClass().getName()).append("\n\tMethod: getExistingRPUsAdmPassiveSlots ()")
          .append("\n\tThrowable caught.").append("\n\tThrowable data: ").append(theThrowable)
          .toString());
    } // try..catch

  } // getExistingRPUsAdmPassiveSlots



  /**
   * Filters the given RPU MOs down to those whose label equals aRP_Label, keeping their order in a
   * new LinkedList. aCoordinator is only traced; labels are read with a null coordinator. A null
   * collection is treated as empty and gives an empty list.
   */
  public Collection getRPUsWithGivenRP_label(Collection aRPU_MOs, String aRP_Label,
      Coordinator aCoordinator) throws MO_HandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "getRPUsWithGivenRP_label ( Collection aRPU_MOs, String aRP_Label, Coordinator aCoordinator )",
          new StringBuffer().append("aRPU_MOs: ").append(aRPU_MOs)
          .append("\n\taRP_Label: ").append(aRP_Label).append("\n\taCoordinator: ")
          .append(SuLib.toString(aCoordinator)).toString());
    } // if

    try {

      if (aRPU_MOs == null) {
        aRPU_MOs = new LinkedList();
      } // if

      ReliableProgramUniterMoSU_Access theRPU_MoImpl = null;
      Iterator allRPU_MosIt = aRPU_MOs.iterator();
      Collection theRPU_MOs = new LinkedList();
      while (allRPU_MosIt.hasNext()) {
        theRPU_MoImpl = (ReliableProgramUniterMoSU_Access) allRPU_MosIt.next();
        // aRP_Label is the receiver of equals, so a null aRP_Label with a non-empty collection
        // throws NullPointerException, which is reported as RPU_MO_HandlerException. A null label
        // read from an RPU simply does not match.
        if (aRP_Label.equals(theRPU_MoImpl.getReliableProgramLabel(null))) {
          if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22,
                "getRPUsWithGivenRP_label ( String aRP_Label, Coordinator aCoordinator )",
                new StringBuffer().append("Adds the RPU to the linked list.")
                .append("\n\tRPU MO :").append(theRPU_MoImpl).toString());
          } // if
          theRPU_MOs.add(theRPU_MoImpl);
        } // if
      } // while

      if (Trace.valid(getClass(), 21)) {
        Trace.debug(
            getClass(),
            21,
            "getRPUsWithGivenRP_label ( Collection aRPU_MOs, String aRP_Label, Coordinator aCoordinator )",
            new StringBuffer().append("RETURNS - theRPU_MOs: ").append(theRPU_MOs).toString());
      } // if

      return theRPU_MOs;
    } catch (Throwable theThrowable) {
      Trace.error(getClass(),
          "getRPUsWithGivenRP_label ( String aRP_Label, Coordinator aCoordinator )",
          "Throwable caught.", theThrowable);

      throw new RPU_MO_HandlerException(new StringBuffer()
      .append("Class: ")
      .append(getClass().getName())
      .append(
          "\n\tMethod: getRPUsWithGivenRP_label ( String aRP_Label, Coordinator aCoordinator )")
          .append("\n\taRP_Label: ").append(aRP_Label).append("\n\ttheCoordinator: ")
          .append(SuLib.toString(aCoordinator)).append("\n\tThrowable caught.")
          .append("\n\tThrowable data: ").append(theThrowable).toString());
    }// try..catch

  } // getRPUsWithGivenRP_label


  /**
   * Orders a switch between the RPU's active and passive instances under aCoordinator, allowing
   * two attempts just like the reads.
   */
  public void switchRPU(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo,
      Coordinator aCoordinator) throws RPU_MO_HandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "switchRPU(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo, Coordinator aCoordinator)",
          new StringBuffer().append("aReliableProgramUniterMo: ")
          .append(aReliableProgramUniterMo).append("\n\taCoordinator: ")
          .append(Transaction.toString(aCoordinator)).toString());
    } // if

    switchRPU(aReliableProgramUniterMo, aCoordinator, 2);

  } // switchRPU



  /**
   * Builds and creates the RPU MO as a child of the SwManagement singleton under aCoordinator. The
   * attributes are the RP label, a user label <rpLabel>_<originLabel>_SU_Created_<actionId>, the
   * three modes, the active slot and, when given, the passive slot. The RDN is
   * <rpLabel>--<switchModuleNumber>--<slotNumber> taken from the active slot, made unique by
   * getAvailableRDN_ValueForRPU. anActiveSlot must be a non-null SlotMoSU_Access.
   */
  private ReliableProgramUniterMoSU_Access createRPU_MO(String aRP_Label,
      ManagedObject anActiveSlot, ManagedObject aPassiveSlot, int aRPU_NormalisationMode,
      int aRPU_ReplicationMode, int aRPU_SwitchOverMode, String anOldUserLabel,
      Coordinator aCoordinator) throws MO_HandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(
          getClass(),
          20,
          "createRPU_MO ( String aRP_Label, ManagedObject anActiveSlot, ManagedObject aPassiveSlot, int aRPU_NormalisationMode, int aRPU_ReplicationMode, int aRPU_SwitchOverMode, String anOldUserLabel, Coordinator aCoordinator )",
          new StringBuffer().append("aRP_Label: ").append(aRP_Label)
          .append("\n\tanActiveSlot: ").append(anActiveSlot).append("\n\taPassiveSlot: ")
          .append(aPassiveSlot).append("\n\taRPU_NormalisationMode: ")
          .append(aRPU_NormalisationMode).append("\n\taRPU_ReplicationMode: ")
          .append(aRPU_ReplicationMode).append("\n\taRPU_SwitchOverMode: ")
          .append(aRPU_SwitchOverMode).append("\n\tanOldUserLabel: ").append(anOldUserLabel)
          .append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator)).toString());
    } // if

    // Up to seven attributes are added below, the last one only when a passive slot is given.
    try {
      // Attributes of the new RPU MO
      AttrListImpl newRPU_MoAttrs = new AttrListImpl(7);

      // Set the reliable program label
      newRPU_MoAttrs.addElement("reliableProgramLabel", aRP_Label);

      // Indicate the RPU is not the origin one but a copied one by user label.
      Integer nonDeterministicValue = TimeHandler.createActionId();

      // User label is mandatory when creating an RPU by SU.
      // However a REFUSE will be caused by the library if user label = "".
      if ((anOldUserLabel != null) && (anOldUserLabel.equals(""))) {
        // An empty user label is replaced by NotDefined before marking, so the middle part of the
        // built label is never empty.
        anOldUserLabel = "NotDefined";
      } // if

      // Worked example: for an old user label RPX_lab_SU_Created_123, the tokens are RPX, lab, SU,
      // Created and 123. One SU_Created is found, so token index 1 gives lab. With RP label RPX
      // the new label becomes RPX_lab_SU_Created_<new id> rather than nesting a second marker.
      if (isSU_Created(anOldUserLabel)) {
        // RPU has been created previously by SU and in order to avoid having several SU_Created
        // within the underscore separated string we
        // extract the origin user label and add the SU_Created once.
        anOldUserLabel = extractOriginUserLabel(anOldUserLabel);
      } // if
      // The value from TimeHandler.createActionId is appended as the final part. For RP label RPX
      // and old label lab the result is RPX_lab_SU_Created_<id>.
      anOldUserLabel =
          new StringBuffer().append(aRP_Label).append("_").append(anOldUserLabel).append("_")
          .append(SU_Created).append("_").append(nonDeterministicValue.toString()).toString();
      newRPU_MoAttrs.addElement("userLabel", anOldUserLabel);

      newRPU_MoAttrs.addElement("switchOver", new Integer(
          aRPU_SwitchOverMode));
      newRPU_MoAttrs.addElement("normalisation", new Integer(
          aRPU_NormalisationMode));
      newRPU_MoAttrs
      .addElement("replication", new Integer(aRPU_ReplicationMode));

      // The active slot must be set when creating an RPU having non of its slots assigned
      newRPU_MoAttrs.addElement("admActiveSlot", anActiveSlot);
      // Leaving admPassiveSlot out entirely, rather than adding null, is how a one-legged RPU is
      // created.
      if (aPassiveSlot != null) {
        newRPU_MoAttrs.addElement("admPassiveSlot", aPassiveSlot);
      } // if

      // The software management MO is the parent of the new RPU MO
      ManagedObject theSwManagementMo =
          ((SingletonMoFactory) MoFactoryMgr.instance().lookup("SwManagement")).getMo();

      // Generate the MO's name (RDN)
      SubrackMoSU_Access subrackMO = ((SlotMoSU_Access) anActiveSlot).getSubrackMo(null);
      // Both RDN parts come from the active slot: the switch module number of its subrack and its
      // slot number, each turned into a decimal string.
      String subrackno = (new Integer(subrackMO.getSwitchModuleNumber(null)).toString());
      String slotnoAsString = (new Integer(((SlotMoSU_Access) anActiveSlot).getSlotNumber(null)))
          .toString();

      // For example, label RPX on switch module 2, slot 5 gives RPX--2--5.
      String rpuRdf = aRP_Label + "--" + subrackno + "--" + slotnoAsString;

      // Checked against existing children of the SwManagement MO, so an existing RPX--2--5 leads
      // to RPX--2--5--2, and so on.
      String newRdnValue =
          getAvailableRDN_ValueForRPU(rpuRdf, theSwManagementMo.getLocalDistinguishedName());

      // Create the RPU MO
      return (ReliableProgramUniterMoSU_Access) MoFactoryMgr.instance().lookup(
          "ReliableProgramUniter").createMo(theSwManagementMo,
              newRPU_MoAttrs, newRdnValue, null, aCoordinator);

    } catch (Throwable theThrowable) {
      Trace.error(
          getClass(),
          "createRPU_MO ( String aRP_Label, ManagedObject anActiveSlot, ManagedObject aPassiveSlot, int aRPU_NormalisationMode, int aRPU_ReplicationMode, int aRPU_SwitchOverMode, String anOldUserLabel, Coordinator aCoordinator )",
          new StringBuffer().append("aRP_Label: ").append(aRP_Label)
          .append("\n\tanActiveSlot: ").append(anActiveSlot).append("\n\taPassiveSlot: ")
          .append(aPassiveSlot).append("\n\taRPU_NormalisationMode: ")
          .append(aRPU_NormalisationMode).append("\n\taRPU_ReplicationMode: ")
          .append(aRPU_ReplicationMode).append("\n\taRPU_SwitchOverMode: ")
          .append(aRPU_SwitchOverMode).append("\n\tanOldUserLabel: ").append(anOldUserLabel)
          .append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator))
          .append("\n\tThrowable caught.").toString(), theThrowable);

      throw new RPU_MO_HandlerException(new StringBuffer().append("Class: ")
          .append(getClass().getName())
          .append(
              "\n\tMethod: createRPU_MO ( String aRP_Label, ManagedObject anActiveSlot, ManagedObject aPassiveSlot, int aRPU_NormalisationMode, int aRPU_ReplicationMode, int aRPU_SwitchOverMode, String anOldUserLabel, Coordinator aCoordinator )")
              .append("\n\taRP_Label: ").append(aRP_Label).append("\n\tanActiveSlot: ")
              .append(anActiveSlot).append("\n\taPassiveSlot: ").append(aPassiveSlot)
              .append("\n\taRPU_NormalisationMode: ").append(aRPU_NormalisationMode)
              .append("\n\taRPU_ReplicationMode: ").append(aRPU_ReplicationMode)
              .append("\n\taRPU_SwitchOverMode: ").append(aRPU_SwitchOverMode)
              .append("\n\tanOldUserLabel: ").append(anOldUserLabel).append("\n\taCoordinator: ")
              .append(SuLib.toString(aCoordinator)).append("\n\tThrowable caught.")
              .append("\n\tThrowable data: ").append(theThrowable).toString());
    } // try..catch

  } // createRPU_MO


  /**
   * Returns the first RDN value not yet used by a ReliableProgramUniter child of the parent: the
   * given value itself, else the value with --2, --3, and so on appended. Each suffix is added to
   * the original value, not to the previous candidate. So with RPX--2--5 and RPX--2--5--2 taken,
   * the result is RPX--2--5--3. If a lookup throws, the value of IdGenerator.getNext() is returned
   * instead.
   */
  private String getAvailableRDN_ValueForRPU(String aRPU_RDN_Value, String aParentMoLDN) {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "getAvailableRDN_ValueForRPU(String aRPU_RDN_Value, String aParentMoLDN)",
          new StringBuffer().append("aRPU_RDN_Value: ").append(aRPU_RDN_Value)
          .append("\n\taParentMoLDN: ").append(aParentMoLDN).toString());
    } // if

    try {

      String rpuRdn = aRPU_RDN_Value;
      ManagedObject aMo = null;

      // Does a RPU with this rdn value already have been created?
      String mayBeTheManagedObject =
          new StringBuffer().append(aParentMoLDN).append(",")
          .append("ReliableProgramUniter").append("=").append(rpuRdn).toString();
      // The candidate LDN has the form <parentLDN>,ReliableProgramUniter=<rdn>; a non-null lookup
      // result means that name is taken.
      aMo = MoRepository.instance().lookup(mayBeTheManagedObject);
      int count = 2;
      // The loop ends only when a lookup returns null; the counter grows by one for every taken
      // name.
      while (aMo != null) {
        // OK, such an RPU is already created
        rpuRdn = new StringBuffer().append(aRPU_RDN_Value).append("--").append(count).toString();
        count++;

        mayBeTheManagedObject =
            new StringBuffer().append(aParentMoLDN).append(",")
            .append("ReliableProgramUniter").append("=").append(rpuRdn).toString();
        aMo = MoRepository.instance().lookup(mayBeTheManagedObject);
      } // while

      // The RPU RDN value can be used for creating a new RPU
      if (Trace.valid(getClass(), 21)) {
        Trace.debug(getClass(), 21,
            "getAvailableRDN_ValueForRPU(String aRPU_RDN_Value, String aParentMoLDN)",
            new StringBuffer().append("RETURNS : ").append(rpuRdn).toString());
      } // if
      return rpuRdn;

    } catch (Throwable t) {
      // Fall back to a generated id
      Trace.warning(getClass(),
          "getAvailableRDN_ValueForRPU(String aRPU_RDN_Value, String aParentMoLDN)",
          new StringBuffer().append("Throwable caught.").append("aRPU_RDN_Value: ")
          .append(aRPU_RDN_Value).append("Throwable data: ").append(t).toString());
      if (Trace.valid(getClass(), 21)) {
        Trace.debug(getClass(), 21,
            "getAvailableRDN_ValueForRPU(String aRPU_RDN_Value, String aParentMoLDN)",
            new StringBuffer().append("RETURNS: ").append(aRPU_RDN_Value).toString());
      } // if
      return IdGenerator.getNext();

    } // try..catch

  } // getAvailableRDN_ValueForRPU


  /**
   * Recursive retry: numberOfAttempts is decremented before each read, and after a
   * FroNotAccessibleException the method calls itself while the remaining count is above 0. With
   * the public value 2, the first read leaves 1 and a failure recurses. The second read leaves 0,
   * and a second failure is traced and rethrown as RPU_MO_HandlerException. Any other Exception is
   * wrapped at once without a retry.
   */
  private int getNormalisation(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo,
      Coordinator aCoordinator, int numberOfAttempts) throws RPU_MO_HandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(
          getClass(),
          20,
          "getNormalisation(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo, Coordinator aCoordinator, int aNumberOfAttempts)",
          new StringBuffer().append("aReliableProgramUniterMo: ")
          .append(aReliableProgramUniterMo).append("\n\taNumberOfAttempts: ")
          .append(numberOfAttempts).append("\n\taCoordinator: ")
          .append(Transaction.toString(aCoordinator)).toString());
    } // if

    try {
      // The RPU normalisation mode
      --numberOfAttempts;
      return aReliableProgramUniterMo.getNormalisation(aCoordinator);
    } catch (FroNotAccessibleException theFroNotAccessibleExceptionThrowable) {
      // Re-try one more time if number of re-attempts has not yet been exhausted.
      if (numberOfAttempts > 0) {
        if (Trace.valid(getClass(), 22)) {
          Trace.debug(
              getClass(),
              22,
              "getNormalisation(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo, Coordinator aCoordinator, int aNumberOfAttempts)",
              new StringBuffer()
              .append(
                  "FroNotAccessibleException caught when trying to retreive the normalisation for the RPU.")
                  .append("\n\tTrying one more time due to the FRO might have been switch after request signal has been sent but before a reply was returned.")
                  .append("\n\taReliableProgramUniterMo: ").append(aReliableProgramUniterMo)
                  .append("\n\taCoordinator: ").append(Transaction.toString(aCoordinator))
                  .append("\n\taNumberOfAttempts: ").append(numberOfAttempts)
                  .append("\n\tException data: ").append(theFroNotAccessibleExceptionThrowable.toString())
                  .toString());
        } // if
        // The recursive call runs inside this catch block, so an RPU_MO_HandlerException it throws
        // passes straight to the caller and is not caught again by the Exception handler below.
        return getNormalisation(aReliableProgramUniterMo, aCoordinator, numberOfAttempts);
      } // if

      Trace.error(
          getClass(),
          "getNormalisation(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo, Coordinator aCoordinator, int aNumberOfAttempts)",
          new StringBuffer()
          .append(
              "FroNotAccessibleException caught when trying to retreive the normalisation for the RPU.")
              .append("\n\taCoordinator: ").append(Transaction.toString(aCoordinator))
              .append("\n\tException data: ").append(theFroNotAccessibleExceptionThrowable.toString())
              .toString(), theFroNotAccessibleExceptionThrowable);

      // Attempts are exhausted here, so the caller receives RPU_MO_HandlerException whose message
      // carries the original exception's text.
      throw new RPU_MO_HandlerException(
          new StringBuffer()
          .append("Exception caught when trying to retreive the normalisation for the RPU.")
          .append("\n\taReliableProgramUniterMo: ").append(aReliableProgramUniterMo)
          .append("\n\taCoordinator: ").append(Transaction.toString(aCoordinator))
          .append("\n\tException data: ").append(theFroNotAccessibleExceptionThrowable.toString())
          .toString());

    } catch (Exception theThrowable) {
      // FroNotAccessibleException is caught first, so only other Exceptions reach this handler;
      // Errors are not caught by this method at all.
      Trace.error(
          getClass(),
          "getNormalisation(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo, Coordinator aCoordinator, int aNumberOfAttempts)",
          new StringBuffer()
          .append(
              "Exception caught when trying to retreive the normalisation for the RPU.")
              .append("\n\taReliableProgramUniterMo: ").append(aReliableProgramUniterMo)
              .append("\n\taCoordinator: ").append(Transaction.toString(aCoordinator))
              .append("\n\tException data: ").append(theThrowable.toString()).toString(), theThrowable);

      throw new RPU_MO_HandlerException(
          new StringBuffer()
          .append("Exception caught when trying to retreive the normalisation for the RPU.")
          .append("\n\taReliableProgramUniterMo: ").append(aReliableProgramUniterMo)
          .append("\n\taCoordinator: ").append(Transaction.toString(aCoordinator))
          .append("\n\tException data: ").append(theThrowable.toString()).toString());

    } // try..catch

  } // getNormalisation



  /**
   * Same decrement-then-read retry as the private getNormalisation, applied to the operational
   * mode: two attempts from the public entry, retried only on FroNotAccessibleException.
   */
  private int getOperationalMode(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo,
      Coordinator aCoordinator, int numberOfAttempts) throws RPU_MO_HandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(
          getClass(),
          20,
          "getOperationalMode(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo, Coordinator aCoordinator, int aNumberOfAttempts)",
          new StringBuffer().append("aReliableProgramUniterMo: ")
          .append(aReliableProgramUniterMo).append("\n\taNumberOfAttempts: ")
          .append(numberOfAttempts).append("\n\taCoordinator: ")
          .append(Transaction.toString(aCoordinator)).toString());
    } // if

    try {
      // The RPU operational mode
      --numberOfAttempts;
      return aReliableProgramUniterMo.getOperationalMode(aCoordinator);
    } catch (FroNotAccessibleException theFroNotAccessibleExceptionThrowable) {
      // Re-try one more time if number of re-attempts has not yet been exhausted.
      if (numberOfAttempts > 0) {
        if (Trace.valid(getClass(), 22)) {
          Trace.debug(
              getClass(),
              22,
              "getNormalisation(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo, Coordinator aCoordinator, int aNumberOfAttempts)",
              new StringBuffer()
              .append(
              "FroNotAccessibleException caught when trying to retreive the operational mode for the RPU.")
              .append("\n\tTrying one more time due to the FRO might have been switch after request signal has been sent but before a reply was returned.")
              .append("\n\taReliableProgramUniterMo: ").append(aReliableProgramUniterMo)
              .append("\n\taCoordinator: ").append(Transaction.toString(aCoordinator))
              .append("\n\taNumberOfAttempts: ").append(numberOfAttempts)
              .append("\n\tException data: ").append(theFroNotAccessibleExceptionThrowable.toString())
              .toString());
        } // if
        // Recurses with the already decremented count; a second failure falls through to the
        // trace-and-throw path below.
        return getOperationalMode(aReliableProgramUniterMo, aCoordinator, numberOfAttempts);
      } // if

      Trace.error(
          getClass(),
          "getNormalisation(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo, Coordinator aCoordinator, int aNumberOfAttempts)",
          new StringBuffer()
          .append(
          "FroNotAccessibleException caught when trying to retreive the operational mode for the RPU.")
          .append("\n\taCoordinator: ").append(Transaction.toString(aCoordinator))
          .append("\n\tException data: ").append(theFroNotAccessibleExceptionThrowable.toString())
          .toString(), theFroNotAccessibleExceptionThrowable);

      throw new RPU_MO_HandlerException(
          new StringBuffer()
          .append(
          "Exception caught when trying to retreive the operational mode for the RPU.")
          .append("\n\taReliableProgramUniterMo: ").append(aReliableProgramUniterMo)
          .append("\n\taCoordinator: ").append(Transaction.toString(aCoordinator))
          .append("\n\tException data: ").append(theFroNotAccessibleExceptionThrowable.toString())
          .toString());

    } catch (Exception theThrowable) {
      Trace.error(
          getClass(),
          "getNormalisation(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo, Coordinator aCoordinator, int aNumberOfAttempts)",
          new StringBuffer()
          .append(
          "Exception caught when trying to retreive the operational mode for the RPU.")
          .append("\n\taReliableProgramUniterMo: ").append(aReliableProgramUniterMo)
          .append("\n\taCoordinator: ").append(Transaction.toString(aCoordinator))
          .append("\n\tException data: ").append(theThrowable.toString()).toString(), theThrowable);

      throw new RPU_MO_HandlerException(
          new StringBuffer()
          .append(
          "Exception caught when trying to retreive the operational mode for the RPU.")
          .append("\n\taReliableProgramUniterMo: ").append(aReliableProgramUniterMo)
          .append("\n\taCoordinator: ").append(Transaction.toString(aCoordinator))
          .append("\n\tException data: ").append(theThrowable.toString()).toString());

    } // try..catch

  } // getOperationalMode


  /**
   * Orders the switch and retries on FroNotAccessibleException while attempts remain. The catch
   * tests for an exhausted count first and throws; otherwise it recurses. With 2 attempts, the
   * first try leaves 1 and a failure recurses; the second try leaves 0 and a failure throws.
   * Returns normally once actionSwitch succeeds.
   */
  private void switchRPU(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo,
      Coordinator aCoordinator, int numberOfAttempts) throws RPU_MO_HandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(
          getClass(),
          20,
          "switchRPU(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo, Coordinator aCoordinator, int aNumberOfAttempts)",
          new StringBuffer().append("aReliableProgramUniterMo: ")
          .append(aReliableProgramUniterMo).append("\n\taNumberOfAttempts: ")
          .append(numberOfAttempts).append("\n\taCoordinator: ")
          .append(Transaction.toString(aCoordinator)).toString());
    } // if

    try {
      // Decremented before the action so the catch block sees how many attempts remain after this
      // one.
      --numberOfAttempts;
      // Switch the RPU which means hand over of the active to the passive instance
      // i.e. a double fault during this action means both of the FROs eventually have been stopped.
      Trace.flushToTraceFile();
      // The trace written so far is flushed to file before the switch is ordered, given the
      // double-fault case noted above.
      aReliableProgramUniterMo.actionSwitch(aCoordinator);

    } catch (FroNotAccessibleException theFroNotAccessibleExceptionThrowable) {
      // Re-try one more time if number of re-attempts has not yet been exhausted.
      if (numberOfAttempts <= 0) {

        // No attempts left: the failure is traced and rethrown, so the caller sees the switch as
        // failed.
        Trace.error(
            getClass(),
            "getNormalisation(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo, Coordinator aCoordinator)",
            new StringBuffer()
            .append(
            "FroNotAccessibleException caught when trying to switch the RPU.")
            .append("\n\taCoordinator: ").append(Transaction.toString(aCoordinator))
            .append("\n\tException data: ").append(theFroNotAccessibleExceptionThrowable.toString())
            .toString(), theFroNotAccessibleExceptionThrowable);

        throw new RPU_MO_HandlerException(
            new StringBuffer()
            .append(
            "Exception caught when trying to switch the RPU.")
            .append("\n\taReliableProgramUniterMo: ").append(aReliableProgramUniterMo)
            .append("\n\taCoordinator: ").append(Transaction.toString(aCoordinator))
            .append("\n\tException data: ").append(theFroNotAccessibleExceptionThrowable.toString())
            .toString());

      } // if

      if (Trace.valid(getClass(), 22)) {
        Trace.debug(
            getClass(),
            22,
            "getNormalisation(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo, Coordinator aCoordinator)",
            new StringBuffer()
            .append(
            "FroNotAccessibleException caught when trying to switch the RPU.")
            .append("\n\tTrying one more time due to the FRO might have been switch after request signal has been sent but before a reply was returned.")
            .append("\n\taReliableProgramUniterMo: ").append(aReliableProgramUniterMo)
            .append("\n\taCoordinator: ").append(Transaction.toString(aCoordinator))
            .append("\n\taNumberOfAttempts: ").append(numberOfAttempts)
            .append("\n\tException data: ").append(theFroNotAccessibleExceptionThrowable.toString())
            .toString());
      } // if
      // As with the reads, an exception from this recursive call leaves the catch block directly
      // for the caller.
      switchRPU(aReliableProgramUniterMo, aCoordinator, numberOfAttempts);

    } catch (Exception theThrowable) {
      Trace.error(
          getClass(),
          "getNormalisation(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo, Coordinator aCoordinator)",
          new StringBuffer()
          .append(
          "Exception caught when trying to retreive the switch the RPU.")
          .append("\n\taReliableProgramUniterMo: ").append(aReliableProgramUniterMo)
          .append("\n\taCoordinator: ").append(Transaction.toString(aCoordinator))
          .append("\n\tException data: ").append(theThrowable.toString())
          .toString(), theThrowable);

      throw new RPU_MO_HandlerException(
          new StringBuffer()
          .append(
          "Exception caught when trying to retreive switch the RPU.")
          .append("\n\taReliableProgramUniterMo: ").append(aReliableProgramUniterMo)
          .append("\n\taCoordinator: ").append(Transaction.toString(aCoordinator))
          .append("\n\tException data: ").append(theThrowable.toString()).toString());

    } // try..catch

  } // switchRPU


  /**
   * Looks for RPUs whose label is in aReliableProgramLabelList and whose instance ids relate to
   * programMo's FRO id, and reports the ids in a SoftRpuDataHelper. A match with newAdmActive or
   * newAdmPassive records the matching old id (admActive or admPassive) as pgmFroId. A match with
   * the old admActive id records that id and sets oldAdmNewactPass. The helper also gets both new
   * ids and the RPU. Each match overwrites the helper, so the last match in iteration order wins.
   */
  public SoftRpuDataHelper checkNewAdmActiveAndPassive(Vector aReliableProgramLabelList,
      ProgramMoSU_Access programMo, Coordinator aCoordinator) throws MO_HandlerException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "checkNewAdmActiveAndPassive(Vector aReliableProgramLabelList, ProgramMoSU_Access programMo,Coordinator aCoordinator)",
          new StringBuffer().append("aReliableProgramLabelList: ").append(aReliableProgramLabelList)
          .append("\n\tprogramMo: ").append(programMo).append("\n\taCoordinator: ")
          .append(SuLib.toString(aCoordinator)).toString());
    }
    try {

      // Returned as constructed, with the -1 values passed to its constructor, when the iterator
      // is null or nothing matches.
      SoftRpuDataHelper returnObj = new SoftRpuDataHelper(-1L, -1L, -1L);

      MoIterator rpuIter = MoRepository.instance().lookupType("ReliableProgramUniter");

      if (rpuIter == null) {
        // nothing to do here
        return returnObj;
      } // if

      String startReliableProgramLabel = null;
      RPU_AttributesInformation attrInfo = null;

      while (rpuIter.hasMoreElements()) {
        ReliableProgramUniterMoSU_Access aRPUMo = (ReliableProgramUniterMoSU_Access) rpuIter.nextMo();
        // The RPU's label is compared with each listed label in turn; a label listed twice
        // processes the same RPU twice with the same outcome.
        for (int i = 0; i < aReliableProgramLabelList.size(); i++) {
          startReliableProgramLabel = (String) aReliableProgramLabelList.elementAt(i);
          String targetReliableProgramLabel = aRPUMo.getReliableProgramLabel(aCoordinator);
          if (!targetReliableProgramLabel.equals(startReliableProgramLabel)) {
            continue;
          }
          attrInfo = (RPU_AttributesInformation) aRPUMo.getRPU_AttributesInformation(aCoordinator);
          if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22,
                "checkNewAdmActiveAndPassive(Vector aReliableProgramLabelList, ProgramMoSU_Access programMo, Coordinator aCoordinator)",
                new StringBuffer().append("theRPU_AttributesInformation: ").append(attrInfo).toString());
          }

          long programFroId = programMo.getProgramFroId(aCoordinator);
          // The checks run only when at least one new id is 0 or more. Example: admActive 10,
          // admPassive 11, newAdmActive 20, newAdmPassive 21 and program id 20 give pgmFroId 10
          // with new ids 20 and 21. Program id 11 matches none of the three checks and leaves the
          // helper as it was.
          if (attrInfo.newAdmActiveInstanceId >= 0 || attrInfo.newAdmPassiveInstanceId >= 0) {
            if (programFroId == attrInfo.newAdmActiveInstanceId) {
              returnObj.pgmFroId = attrInfo.admActiveInstanceId;
              returnObj.newAdmActiveInsId = attrInfo.newAdmActiveInstanceId;
              returnObj.newAdmPassiveInsId = attrInfo.newAdmPassiveInstanceId;
              returnObj.rpuMoImpl = aRPUMo;
            } else if (programFroId == attrInfo.newAdmPassiveInstanceId) {
              returnObj.pgmFroId = attrInfo.admPassiveInstanceId;
              returnObj.newAdmActiveInsId = attrInfo.newAdmActiveInstanceId;
              returnObj.newAdmPassiveInsId = attrInfo.newAdmPassiveInstanceId;
              returnObj.rpuMoImpl = aRPUMo;
            } else if (programFroId == attrInfo.admActiveInstanceId) {

              // Marks the case where the program is still the old active instance; unlike the
              // other branches, pgmFroId is then the program's own id.
              returnObj.oldAdmNewactPass = true;

              returnObj.pgmFroId = attrInfo.admActiveInstanceId;
              returnObj.newAdmActiveInsId = attrInfo.newAdmActiveInstanceId;
              returnObj.newAdmPassiveInsId = attrInfo.newAdmPassiveInstanceId;
              returnObj.rpuMoImpl = aRPUMo;
            } //else if
          } // if

        } //for
      } //while

      return returnObj;

    } catch (Throwable t) {
      Trace.error(getClass(),
          "checkNewAdmActiveAndPassive(Vector aReliableProgramLabelList, ProgramMoSU_Access programMo, Coordinator aCoordinator)",
          new StringBuffer().append("aReliableProgramLabelList: ").append(aReliableProgramLabelList)
          .append("\n\tprogramMo: ").append(programMo).append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator))
          .append("\n\tThrowable caught.").toString(), t);

      throw new RPU_MO_HandlerException(
          new StringBuffer().append("Class name: ")
          .append(getClass().getName())
          .append("\n\tcheckNewAdmActiveAndPassive(Vector aReliableProgramLabelList, ProgramMoSU_Access programMo, Coordinator aCoordinator)")
          .append("\n\taReliableProgramLabelList: ").append(aReliableProgramLabelList)
          .append("\n\tprogramMo: ").append(programMo)
          .append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator))
          .append("\n\tThrowable caught: ").append(t).toString());
    }
  }

  /**
   * Returns true as soon as any RPU holds programMo's FRO id as one of its four instance ids. They
   * are checked in the order newAdmActive, newAdmPassive, admActive, admPassive. Returns false
   * when RPUs exist but none match; a null RPU iterator returns true.
   */
  public boolean checkStatusOfRpuAttributes(ProgramMoSU_Access programMo) throws MO_HandlerException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "checkStatusOfRpuAttributes(ProgramMoSU_Access programMo)",
          new StringBuffer().append("programMo: ").append(programMo).toString());
    }
    try {
      boolean returnObj = false;

      MoIterator rpuIter = MoRepository.instance().lookupType("ReliableProgramUniter");

      if (rpuIter == null) {
        // nothing to do here
        return true;
      } // if

      int programFroId = programMo.getProgramFroId(null);
      RPU_AttributesInformation attrInfo = null;

      while (rpuIter.hasMoreElements()) {
        ReliableProgramUniterMoSU_Access aRPUMo = (ReliableProgramUniterMoSU_Access) rpuIter.nextMo();
        attrInfo = (RPU_AttributesInformation) aRPUMo.getRPU_AttributesInformation(null);
        if (Trace.valid(getClass(), 22)) {
          Trace.debug(getClass(), 22,
              "checkStatusOfRpuAttributes(ProgramMoSU_Access programMo)",
              new StringBuffer().append("theRPU_AttributesInformation: ").append(attrInfo).toString());
        }

        // Example: with program id 7 and an RPU whose only match is admPassive 7, the first three
        // checks fail and the last returns true.
        if (programFroId == attrInfo.newAdmActiveInstanceId) {
          returnObj = true;
          return returnObj;
        } else if (programFroId == attrInfo.newAdmPassiveInstanceId) {
          returnObj = true;
          return returnObj;
        } else if (programFroId == attrInfo.admActiveInstanceId) {
          returnObj = true;
          return returnObj;
        } else if (programFroId == attrInfo.admPassiveInstanceId) {
          returnObj = true;
          return returnObj;
        } //if
      }//while

      return returnObj;

    } catch (Throwable t) {
      Trace.error(getClass(),
          "checkStatusOfRpuAttributes(ProgramMoSU_Access programMo)",
          new StringBuffer()
          .append("\n\tprogramMo: ").append(programMo)
          .append("\n\tThrowable caught.").toString(), t);

      throw new RPU_MO_HandlerException(
          new StringBuffer().append("Class name: ")
          .append(getClass().getName())
          .append("\n\tcheckStatusOfRpuAttributes(ProgramMoSU_Access programMo)")
          .append("\n\tprogramMo: ").append(programMo)
          .append("\n\tThrowable caught: ").append(t).toString());
    }
  }


  /**
   * Records a newly created program in the RPUs that share its load module's reliable program
   * label. An id is written only when the program's plug-in unit has a PIU type of role 1 and that
   * unit's slot is the RPU's active (else passive) adm slot. The id goes into the first free one
   * of the adm id and the new adm id, free meaning 0. If both are set a warning is traced. If no
   * RPU carries the label, an info trace is written.
   */
  public void reliableProgramCreated(ProgramMoSU_Access programMo, Coordinator aCoordinator)
      throws MO_HandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(
          getClass(),
          20,
          "reliableProgramCreated (ProgramMoSU_Access programMo, Coordinator aCoordinator)",
          new StringBuffer().append("programMo: ").append(programMo)
          .append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator))
          .toString()
          );

    }
    try {

      MoIterator rpuIter = MoRepository.instance().lookupType("ReliableProgramUniter");
      if (rpuIter == null) {
        /* nothing to do */
        return;
      } // if

      // The load module's label is read again for every RPU in the loop below, under the same
      // coordinator.
      LoadModuleMoSU_Access lmMo = (LoadModuleMoSU_Access) programMo.getLoadModule(aCoordinator);
      ReliableProgramUniterMoSU_Access aRPUMo = null;

      boolean loadModuleMatchingLabelFound = false;
      if (Trace.valid(getClass(), 22))
        Trace.debug(getClass(), 22,
            "reliableProgramCreated(ProgramMoSU_Access programMo, Coordinator aCoordinator)",
            new StringBuffer().append("lmMo: ").append(lmMo).toString());

      while (rpuIter.hasMoreElements()) {
        aRPUMo = (ReliableProgramUniterMoSU_Access) rpuIter.nextMo();
        if (!aRPUMo.getReliableProgramLabel(aCoordinator).equals(
            lmMo.getReliableProgramLabel(aCoordinator))) {
          continue;
        }
        loadModuleMatchingLabelFound = true;
        // Relies on the parent chain Program under PlugInUnit under Slot; any other structure
        // fails a cast and ends in RPU_MO_HandlerException.
        PlugInUnitMoSU_Access pluginUnitMo =
            (PlugInUnitMoSU_Access) programMo.getParent();
        SlotMoSU_Access rpuSlot =
            (SlotMoSU_Access) pluginUnitMo.getParent();
        PiuTypeMoSU_Access piuTypeMo =
            (PiuTypeMoSU_Access) pluginUnitMo.getPiuType(aCoordinator);

        if (Trace.valid(getClass(), 22))
          Trace.debug(getClass(), 22,
              "reliableProgramCreated(ProgramMoSU_Access programMo, Coordinator aCoordinator)",
              new StringBuffer().append("The program's LM MO: ").append(lmMo)
              .append("The program's LM MO's reliableProgramLabel: ")
              .append(lmMo.getReliableProgramLabel(aCoordinator))
              .append("\n\tThe program's Slot MO: ").append(rpuSlot)
              .append("\n\tPiuType for program's PIU: ").append(piuTypeMo)
              .append("\n\tpiuType Role for program's PIU: ").append(piuTypeMo.getRole(aCoordinator))
              .append("\n\trpuMo reliableProgramLabel: ").append(aRPUMo.getReliableProgramLabel(aCoordinator))
              .append("\n\trpuMo AdmActiveSlot: ").append(aRPUMo.getAdmActiveSlot(aCoordinator))
              .append("\n\trpuMo AdmPassiveSlot: ").append(aRPUMo.getAdmPassiveSlot(aCoordinator))
              .toString());

        // Slots are compared by reference, so only the same object returned by the RPU's getter
        // matches. If one slot is both the active and the passive slot, only this active branch
        // runs.
        if (piuTypeMo.getRole(aCoordinator) == 1
            && rpuSlot == aRPUMo.getAdmActiveSlot(aCoordinator) ) {
          RPU_AttributesInformation attrInfo =
              (RPU_AttributesInformation) aRPUMo.getRPU_AttributesInformation(null);
          if (Trace.valid(getClass(), 22))
            Trace.debug(getClass(), 22,
                "reliableProgramCreated(ProgramMoSU_Access programMo, Coordinator aCoordinator)",
                new StringBuffer().append("theRPU_AttributesInformation: ").append(attrInfo)
                .toString());
          // Example: an admActiveInstanceId of 0 makes the program the adm active one. If it is
          // already 12 and newAdmActiveInstanceId is 0, the program becomes the new adm active
          // one. If both are non-zero, nothing is changed.
          if (attrInfo.admActiveInstanceId == 0) {
            aRPUMo.setAdmActivePgmId(programMo.getProgramFroId(aCoordinator),
                aCoordinator);
          } else if (attrInfo.newAdmActiveInstanceId == 0) {
            aRPUMo.setNewAdmActivePgmId(programMo.getProgramFroId(aCoordinator),
                aCoordinator);
          } else {
            Trace
                .warning(
                    getClass(),
                    "reliableProgramCreated(ProgramMoSU_Access programMo, Coordinator aCoordinator)."
                    , new
                    StringBuffer().append(" admActive and newAdmActive relations to program objects already set for RPU ")
                        .append(aRPUMo.getRpuId(aCoordinator)).toString());

          }
        } else if (piuTypeMo.getRole(aCoordinator) == 1
            && rpuSlot == aRPUMo.getAdmPassiveSlot(aCoordinator) ) {
          // Mirror of the active branch for the passive leg: admPassive is filled first, then
          // newAdmPassive, otherwise only a warning is traced. The attributes are read with a null
          // coordinator while the setters use aCoordinator.
          RPU_AttributesInformation attrInfo =
              (RPU_AttributesInformation) aRPUMo.getRPU_AttributesInformation(null);

          if (Trace.valid(getClass(), 22))
            Trace.debug(getClass(), 22,
                "reliableProgramCreated(ProgramMoSU_Access programMo, Coordinator aCoordinator)",
                new StringBuffer().append("theRPU_AttributesInformation: ").append(attrInfo)
                .toString());

          if (attrInfo.admPassiveInstanceId == 0) {
            aRPUMo.setAdmPassivePgmId(programMo.getProgramFroId(aCoordinator),
                aCoordinator);
          } else if (attrInfo.newAdmPassiveInstanceId == 0) {
            aRPUMo.setNewAdmPassivePgmId(programMo.getProgramFroId(aCoordinator),
                aCoordinator);
          } else {
            Trace
                .warning(
                    getClass(),
                    "reliableProgramCreated(ProgramMoSU_Access programMo, Coordinator aCoordinator).",
                    new StringBuffer()
                        .append(" admPassive and newAdmPassive relations to program objects already set for RPU ")
                        .append(aRPUMo.getRpuId(aCoordinator)).toString());
          }
        } // else if
      } //while

      // Only a missing label match is reported; a label match with no fitting role or slot is
      // silent.
      if (loadModuleMatchingLabelFound == false) {
        Trace
            .info(
                getClass(),
                "reliableProgramCreated(ProgramMoSU_Access programMo, Coordinator aCoordinator).",
                new StringBuffer()
                    .append(" ReliableProgramUniter::reliableProgramCreated can't find matching label RPU for ")
                    .append(programMo.getLocalDistinguishedName()).toString());

      }
      return;
    } catch (Throwable t) {
      Trace.error(getClass(),
          "reliableProgramCreated(ProgramMoSU_Access programMo, Coordinator aCoordinator)",
          new StringBuffer()
          .append("\n\tprogramMo: ").append(programMo)
          .append("\n\tThrowable caught.").toString(), t);

      throw new RPU_MO_HandlerException(
          new StringBuffer().append("Class name: ")
          .append(getClass().getName())
          .append("\n\treliableProgramCreated(ProgramMoSU_Access programMo, Coordinator aCoordinator)")
          .append("\n\tprogramMo: ").append(programMo)
          .append("\n\tThrowable caught: ").append(t).toString());
    }

  }


  /**
   * Removes a deleted program from the RPUs of its slot, the program's grandparent. Every RPU
   * whose adm active or passive slot is that slot, by reference, is collected first. Then each
   * RPU's four instance ids are compared with the program's FRO id. A matching adm id is replaced
   * by the new adm id, which is then cleared to 0; a matching new adm id is just cleared. A null
   * RPU iterator returns at once.
   */
  public void reliableProgramDeleted(ProgramMoSU_Access programMo, Coordinator context)
      throws MO_HandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(
          getClass(),
          20,
          "reliableProgramDeleted(ProgramMoSU_Access programMo, Coordinator context)",
          new StringBuffer().append("programMo: ").append(programMo)
          .append("\n\tcontext: ").append(SuLib.toString(context)).toString());
    }
    try {

      boolean reliableProgramExistInRPU = false;
      ArrayList programs = new ArrayList();
      // Computed before the RPU lookup, so a program without two parent levels fails here and is
      // reported as RPU_MO_HandlerException whatever RPUs exist.
      SlotMoSU_Access rpuSlot = (SlotMoSU_Access) programMo.getParent().getParent();
      MoIterator rpuIter = MoRepository.instance().lookupType("ReliableProgramUniter");
      if (rpuIter == null) {
        return; // nothing to do
      }
      // Collect the RPU MOs that reference the program's slot
      ReliableProgramUniterMoSU_Access rpuMo = null;
      while (rpuIter.hasMoreElements()) {
        rpuMo = (ReliableProgramUniterMoSU_Access) rpuIter.nextMo();
        // Collecting first and updating afterwards keeps the setters out of the repository
        // iteration.
        if (rpuSlot == rpuMo.getAdmActiveSlot(context)
            || rpuSlot == rpuMo.getAdmPassiveSlot(context)) {
          programs.add(rpuMo);
        }
      }

      if (Trace.valid(getClass(), 20)) {
        Trace.debug(getClass(), 20,
            "reliableProgramDeleted(ProgramMoSU_Access programMo, Coordinator context)",
            new StringBuffer()
            .append("RPU MO's found: ").append(programs)
            .append("\n\tThe program's Slot MO: ").append(rpuSlot)
            .toString());
      }

      ReliableProgramUniterMoSU_Access aRPUMo = null;

      for (Iterator iter = programs.iterator(); iter.hasNext();) {
        aRPUMo = (ReliableProgramUniterMoSU_Access) iter.next();

        // All four checks below use this one snapshot, so a value set by an earlier check does not
        // influence the later ones.
        RPU_AttributesInformation attrInfo = (RPU_AttributesInformation) aRPUMo.getRPU_AttributesInformation(null);

        if (Trace.valid(getClass(), 22)) {
          Trace.debug(getClass(), 22,
              "reliableProgramDeleted(ProgramMoSU_Access programMo, Coordinator aCoordinator)",
              new StringBuffer().append("theRPU_AttributesInformation: ").append(attrInfo).toString());
        }

        int programFroId = programMo.getProgramFroId(context);
        // Example: admActive 5, newAdmActive 7 and program id 5 make admActive 7 and newAdmActive
        // 0. The next check still compares with the snapshot value 7, so it does not fire. With
        // program id 7, only newAdmActive is cleared and admActive stays 5.
        if (attrInfo.admActiveInstanceId == programFroId) {
          reliableProgramExistInRPU = true;
          aRPUMo.setAdmActivePgmId(attrInfo.newAdmActiveInstanceId, context);
          aRPUMo.setNewAdmActivePgmId(0, context);
        }
        if (attrInfo.newAdmActiveInstanceId == programFroId) {
          reliableProgramExistInRPU = true;
          aRPUMo.setNewAdmActivePgmId(0, context);
        }
        // The passive leg gets the same promotion of the new id as the active leg.
        if (attrInfo.admPassiveInstanceId == programFroId) {
          reliableProgramExistInRPU = true;
          aRPUMo.setAdmPassivePgmId(attrInfo.newAdmPassiveInstanceId, context);
          aRPUMo.setNewAdmPassivePgmId(0, context);
        }
        if (attrInfo.newAdmPassiveInstanceId == programFroId) {
          reliableProgramExistInRPU = true;
          aRPUMo.setNewAdmPassivePgmId(0, context);
        }
      }

      if (!reliableProgramExistInRPU) {
        // None of the 'admActive', 'admPassive', 'newAdmActive' or 'newAdmPassive'
        // instance ids of the found RPU MOs matched the deleted program.
        if (Trace.valid(getClass(), 40)) {
          Trace.debug(getClass(), 40,
              "reliableProgramDeleted(ProgramMoSU_Access programMo, Coordinator context).",
              new StringBuffer()
              .append("A Program MO 'tagged' as reliable is deleted when no RPU resource relation is found")
              .append("i.e. none of the attributes admActive, admPassive,  newAdmActive or newAdmPassive has any relation to a RPU.")
              .append("\n\tProgram tagged as RPU: ").append(programMo)
              .toString());
        }
      } // if

    } catch (Throwable t) {
      Trace.error(getClass(),
          "reliableProgramDeleted(ProgramMoSU_Access programMo, Coordinator aCoordinator)",
          new StringBuffer()
          .append("\n\tprogramMo: ").append(programMo)
          .append("\n\tThrowable caught.").toString(), t);

      throw new RPU_MO_HandlerException(
          "Class name: " + getClass().getName()
          + "\n\treliableProgramDeleted(ProgramMoSU_Access programMo, Coordinator aCoordinator)"
          + "\n\tprogramMo: " + programMo
          + "\n\tThrowable caught: " + t);
    }
  } // reliableProgramDeleted


  /**
   * Applies the requested property changes to every RPU in aRPU_MOsToBeModified inside one
   * transaction. These are the three modes, a new RP label and, for one-legged, removal of the
   * passive slot, each only when requested. If oldRP_Label2 is given and aRPU2_MOs holds exactly
   * one RPU, every modified RPU also gets that RPU's passive slot as recorded in
   * anOriginRPUsAdmPassiveSlots. The action is committed at the end; any failure rolls it back and
   * is rethrown as RPU_MO_HandlerException.
   */
  public void updatePropertiesInRPU_MOs (Map anOriginRPUsAdmPassiveSlots,
      Collection aRPU_MOsToBeModified, Collection aRPU2_MOs,
      RPU_ModificationInformation aRPU_ModificationInformation)
  throws RPU_MO_HandlerException {

    if (Trace.valid( getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "updatePropertiesInRPU_MOs ( Map anOriginRPUsAdmPassiveSlots, Collection aRPU_MOsToBeModified, Collection aRPU2_MOs, RPU_ModificationInformation aRPU_ModificationInformation )",
        new StringBuffer()
          .append("anOriginRPUsAdmPassiveSlots: ").append(anOriginRPUsAdmPassiveSlots)
          .append("\n\taRPU_MOsToBeModified: ").append(aRPU_MOsToBeModified)
          .append("\n\taRPU2_MOs: ").append(aRPU2_MOs)
          .append("\n\taRPU_ModificationInformation: ").append(aRPU_ModificationInformation)
          .toString());
    }

    Control theGlobalActionId = null;

    try {

        // An empty collection returns before any transaction is created, so there is nothing to
        // commit or roll back.
        if (aRPU_MOsToBeModified.isEmpty()) {
          return;
        } // if

        // OK, RPU properties shall be updated.
        RPU_PropertyInformation theRPU_PropertyInformation = aRPU_ModificationInformation.rpuInformation;

        // When an old RP label 2 is given, the passive adm slot is taken from
        // the RPU 2 MO, which requires exactly one such MO.
        boolean setAdmPassiveSlotForTheOldRPUs = false;
        // oldRP_Label2 alone decides whether the passive slot is taken from RPU 2; aRPU2_MOs is
        // only looked at when it is non-null.
        if (theRPU_PropertyInformation.oldRP_Label2 != null) {
          // With zero or several RPU 2 MOs the passive slot has no single source, so only a
          // warning is traced and the remaining changes still go ahead.
          if (aRPU2_MOs.size() == 1) {
            // Set the adm passive slot to the adm passive slot as from the first selected RPU 2 MO
            setAdmPassiveSlotForTheOldRPUs = true;
          } else {
            if (aRPU2_MOs.size() == 0) {
              Trace.warning( getClass(),
                  "updatePropertiesInRPU_MOs ( Map anOriginRPUsAdmPassiveSlots, "
                  +"Collection aRPU_MOsToBeModified, Collection aRPU2_MOs, "
                  +"RPU_ModificationInformation aRPU_ModificationInformation )",
                  new StringBuffer()
                      .append("Not possible set the passive slot for the RPUs since ")
                      .append("no RPU MO was found that matches the")
                      .append("\n\tgiven OldRPU2 to be used when setting the passive adm slot.")
                      .append("\n\tAny other requested modifications of the RPU will be executed.")
                      .append("\n\tRequested theRPU_PropertyInformation: ")
                      .append(theRPU_PropertyInformation)
                      .append("\n\tSelected RPU MOs to be modified: ")
                      .append(aRPU_MOsToBeModified)
                      .toString());
            } else {
              Trace.warning( getClass(),
                  "updatePropertiesInRPU_MOs ( Map anOriginRPUsAdmPassiveSlots, "
                  +"Collection aRPU_MOsToBeModified, Collection aRPU2_MOs, "
                  +"RPU_ModificationInformation aRPU_ModificationInformation )",
                  new StringBuffer()
                      .append("Not possible set the passive slot for the RPUs since ")
                      .append("more than one RPU MO was found that matches the")
                      .append("\n\tgiven OldRPU2 to be used when setting the passive adm slot.")
                      .append("\n\tAny other requested modifications of the RPU will be executed.")
                      .append("\n\tRequested theRPU_PropertyInformation: ")
                      .append(theRPU_PropertyInformation)
                      .append("\n\tSelected RPU MOs to be modified: ")
                      .append(aRPU_MOsToBeModified)
                      .toString());
            } // if..else
          } // if..else
        } // if

        // Create an action which is including the updates
        theGlobalActionId = Transaction.create();

        // Every setter below takes this one coordinator, so the changes to all RPUs share one
        // commit or one rollback.
        Coordinator theCoordinator = Transaction.getCoordinator(theGlobalActionId);
        ReliableProgramUniterMoSU_Access aRPU_MO = null;
        Iterator allRPU_MOs_It = aRPU_MOsToBeModified.iterator();
        SlotMoSU_Access admPassiveSlot = null;

        while (allRPU_MOs_It.hasNext()) {

          aRPU_MO = (ReliableProgramUniterMoSU_Access)allRPU_MOs_It.next();
          if (Trace.valid( getClass(), 22)) {
            Trace.debug(
                getClass(),
                22,
                "updatePropertiesInRPU_MOs (Map anOriginRPUsAdmPassiveSlots, Collection aRPU_MOsToBeModified, Collection aRPU2_MOs, RPU_ModificationInformation aRPU_ModificationInformation )",
                new StringBuffer().append("Updates RPU properties for RPU MO: ")
                .append(aRPU_MO)
                .append("\n\ttheRPU_PropertyInformation: ")
                .append(theRPU_PropertyInformation).toString());
          } // if

          // A null mode leaves that attribute untouched; only requested modes are set.
          if (theRPU_PropertyInformation.rpuNormalisationMode != null) {
            aRPU_MO.setNormalisation(theRPU_PropertyInformation.rpuNormalisationMode.getValue(), theCoordinator);
          } // if

          if (theRPU_PropertyInformation.rpuReplicationMode != null) {
            aRPU_MO.setReplication(theRPU_PropertyInformation.rpuReplicationMode.getValue(), theCoordinator);
          } // if

          if (theRPU_PropertyInformation.rpuSwitchOverMode != null) {
            aRPU_MO.setSwitchOver(theRPU_PropertyInformation.rpuSwitchOverMode.getValue(), theCoordinator);
          } // if

          if (theRPU_PropertyInformation.newRP_Label != null) {
            aRPU_MO.setReliableProgramLabelForSU( theRPU_PropertyInformation.newRP_Label, theCoordinator);
          } // if

          // Runs before the RPU 2 step, so when both apply the passive slot ends up as the RPU 2
          // slot rather than null.
          if (theRPU_PropertyInformation.isOneLegged) {
            aRPU_MO.setAdmPassiveSlot(null, theCoordinator);
          } // if

          if (setAdmPassiveSlotForTheOldRPUs) {
            // Use the origin adm passive slot of the single RPU 2 MO
            admPassiveSlot = (SlotMoSU_Access) anOriginRPUsAdmPassiveSlots.get(
                ((ReliableProgramUniterMoSU_Access) aRPU2_MOs.iterator().next()).getLocalDistinguishedName());
            // The slot comes from the map, keyed by the single RPU 2's LDN; an LDN absent from the
            // map gives null, which clears the passive slot.
            aRPU_MO.setAdmPassiveSlot(admPassiveSlot, theCoordinator);
          } //if
        } //while

        // Done, commit the action
        Transaction.commit(theGlobalActionId);

      } catch (Throwable theThrowable) {
        Trace.error(
            getClass(),
            "updatePropertiesInRPU_MOs ( Map anOriginRPUsAdmPassiveSlots, Collection aRPU_MOsToBeModified, Collection aRPU2_MOs, RPU_ModificationInformation aRPU_ModificationInformation )",
            new StringBuffer()
              .append("aRPU_MOsToBeModified: ").append(aRPU_MOsToBeModified)
              .append("\n\taRPU2_MOs: ").append(aRPU2_MOs)
              .append("\n\taRPU_ModificationInformation: ").append(aRPU_ModificationInformation)
              .append("\n\tThrowable caught.").toString(), theThrowable);

        // Nothing done
        Transaction.rollback(theGlobalActionId);

        // Raised after the rollback, so the caller learns of the failure once the action has been
        // undone.
        throw new RPU_MO_HandlerException(
            "Class: " + getClass().getName()
            + "\n\tMethod: updatePropertiesInRPU_MOs"
            + " ( Map anOriginRPUsAdmPassiveSlots, Collection aRPU_MOsToBeModified, "
            + "Collection aRPU2_MOs, RPU_ModificationInformation aRPU_ModificationInformation )"
            + "\n\taRPU_MOsToBeModified: " + aRPU_MOsToBeModified
            + "\n\taRPU2_MOs: " + aRPU2_MOs
            + "\n\taRPU_ModificationInformation: " + aRPU_ModificationInformation
            + "\n\tThrowable caught."
            + "\n\tThrowable data: " + theThrowable);
      } // try .. catch

  } // updatePropertiesInRPU_MOs



  /**
   * True when the label splits into at least four tokens on underscores and contains SU_Created
   * anywhere. Examples: null and lab give false; RPX_lab_SU_Created_123 has five tokens and gives
   * true. The marker alone yields two tokens, so a label needs at least two more parts to count.
   */
  private boolean isSU_Created(String theUserLabel) {

      if (Trace.valid(getClass(), 20)) {
        Trace.debug(getClass(), 20,
            "isSU_Created ( String theUserLabel )", new StringBuffer().append(
                "theUserLabel: ").append(theUserLabel).toString());
      } // if

      boolean isCreatedByCESO = false;
      if (theUserLabel == null) {
        return isCreatedByCESO;
      } // if

      // StringTokenizer drops empty tokens, so repeated underscores do not add to the count.
      StringTokenizer theTokenizer = new StringTokenizer(theUserLabel, "_");
      if (theTokenizer.countTokens() >= 4) {
        // A label created by SU has the form <rpLabel>_<userLabel>_SU_Created_<id>

        if (theUserLabel.indexOf(SU_Created) != -1) {
          // The RPU has already been created by SU
          isCreatedByCESO = true;
        } // if
      } // if

      return isCreatedByCESO;

  }  // isSU_Created


  /**
   * Recovers the user label inside an earlier marked label: with n occurrences of SU_Created, the
   * token at 0-based index n, splitting on underscores, is returned. For RPX_lab_SU_Created_123, n
   * is 1 and the result is lab. If there are too few tokens, an empty string is returned with a
   * warning.
   */
  private String extractOriginUserLabel(String anUserLabel) {

    if (Trace.valid( getClass(), 20)) {
      Trace.debug(
          getClass(),
          20,
          "extractOriginUserLabel ( String anUserLabel )",
          new StringBuffer().append("anUserLabel: ").append(anUserLabel).toString());
    } // if

    // Extract the origin user label from the received anUserLabel based on it is created by SU
    int noOfSU_Createds =  getNoOfSuCreated(anUserLabel);

    StringTokenizer theTokenizer = new StringTokenizer(anUserLabel, "_");
    int count = 0;
    String theToken = null;
    String originUserLabel = "";
    while (theTokenizer.hasMoreTokens()) {
      // Iterate until the user label index is reached
      theToken = theTokenizer.nextToken();
      // count starts at 0, so the loop stops on token number n+1; empty tokens are skipped by
      // StringTokenizer and do not shift the index.
      if (count == noOfSU_Createds) {
        originUserLabel = theToken;
        break;
      } // if
      ++count;
    } // while

    if (originUserLabel.length() == 0) {
      Trace.warning(
          getClass(),
          "extractOriginUserLabel ( String anUserLabel )",
          "Couldn't extract the origin user label (assumes an empty string)");
    } // if

    return originUserLabel;

  } // extractOriginUserLabel


  /**
   * Counts non-overlapping occurrences of SU_Created by cutting the string just after each one
   * found; null gives 0. Example: a_SU_Created_1_SU_Created_2 leaves _1_SU_Created_2 after the
   * first cut and _2 after the second, giving 2.
   */
  private int getNoOfSuCreated(String aUserLabel) {

    if (Trace.valid( getClass(), 20)) {
      Trace.debug(
          getClass(),
          20,
          "getNoOfSuCreated ( String anUserLabel )",
          new StringBuffer().append("anUserLabel: ").append(aUserLabel).toString());
    } // if

    if (aUserLabel == null) {
      return 0;
    } // if

    int counter = 0;
    while (aUserLabel.indexOf(SU_Created) != -1) {
      aUserLabel = aUserLabel.substring(aUserLabel.indexOf(SU_Created) + SU_Created.length());
      counter++;
    } // while

    return counter;

  } // getNoOfSuCreated


} // class RPU_MO_Handler
