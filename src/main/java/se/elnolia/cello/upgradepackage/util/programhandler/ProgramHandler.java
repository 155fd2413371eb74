/*
 * Brings the program MOs under one upgradeable plug-in unit into line with the program
 * configurations of its PiuType and the repertoires of its active SwAllocation, and deletes
 * programs left disabled afterwards. reconfigurePrograms collects the existing programs per tag,
 * disabling or deleting some as it goes. It then reads the required load module information per
 * tag and creates, re-enables or reuses one program per load module. Last, it disables whatever is
 * still recorded as enabled and not upgrade persistent. A
 * ProgramInformationForConfiguredUpgradeablePIU of counters is passed through every step and
 * published as a progress event. MO reads and writes retry once when the FRO is not accessible.
 */
package se.elnolia.cello.upgradepackage.util.programhandler;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.equipment.suaccess.StartOpState;
import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.MoTypeFilter;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInformationForConfiguredUpgradeablePIU;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformations;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.LoadModuleInstalledState;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.swallocation.SwAllocationMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;
import java.util.HashMap;
import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformation;
import java.util.LinkedList;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access1;
import se.elnolia.cello.upgradepackage.main.interfaces.TagGenericProgram;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.TagAndLoadModuleInformation;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstances;
import se.elnolia.cello.sudom.util.datacontainer.LoadModuleHeapAndPoolSizeContainer;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoadModuleInformation;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoadModuleInformationsContainer;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.UnexpectedLoaderTypeValueException;
import se.elnolia.cello.equipment.suaccess.ProgramMoFactorySU_Access;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstanceException;
import se.elnolia.cello.upgradepackage.main.interfaces.TagGenericMoFactory;
import se.elnolia.cello.mao.IdGenerator;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.equipment.ProgramHeapAndPoolSizeInterfaceBase;

/**
 * Handles the reconfiguration of programs on an upgradeable plug-in unit and
 * the removal of disabled programs.
 */
public class ProgramHandler implements ProgramHandlerInterface {
  
  /**
   * Attempt count that disableRemainingPrograms hands to setStartState. The retry helpers
   * decrement the count before each try and retry only while it is still above zero, so 2 means
   * one try plus one retry after a FroNotAccessibleException. Example: 2 becomes 1 before the
   * first try; a failure retries with 1, which becomes 0, and a second failure is thrown. Other
   * callers pass the literal 2, which behaves the same.
   */
  private static final int RETRY_TWICE = 2;
  /**
   * The unit whose programs every method of this handler works on. It is set once by the
   * constructor and read everywhere else: to get the PiuType, to find the active SwAllocation and
   * as the base LDN that every program parent LDN is built from.
   */
  private GenericUpgradeablePlugInUnit myUpgradeablePlugInUnit = null;

  /**
   * Keeps the given unit for all later calls. No check is made here, so a null unit only shows up
   * as a failure inside the first method that reads from it.
   */
  public ProgramHandler(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit) {
    final String methodName = "ProgramMO_Handler (GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit)";
    
    if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, methodName, "anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit);
    
    myUpgradeablePlugInUnit = anUpgradeablePlugInUnit;
  }

  /**
   * Runs the whole reconfiguration for the unit. aCoordinator may be null; then, once the PiuType
   * is known to have program configurations, the method opens a transaction of its own, commits it
   * in the finally block on normal return and rolls it back on failure. Early exits: no PiuType
   * (progress event fired), no program configurations (nothing fired or changed), PiuType not
   * installed or no active SwAllocation (remaining programs disabled, event fired).
   */
  public void reconfigurePrograms(Coordinator aCoordinator) throws MO_HandlerException {
    final String methodName = "reconfigurePrograms(Coordinator aCoordinator)";
    
    if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, methodName, "aCoordinator: " + SuLib.toString(aCoordinator));
    
    Control theControl = null;
    // Starts as the caller's coordinator and is replaced by the coordinator of a newly created
    // transaction when the caller gave none. Every MO access further down uses this variable, so
    // all changes land in one transaction.
    Coordinator usedCoordinator = aCoordinator;

    try {
      // Fresh counter object for this unit. Each later step returns the instance to keep using,
      // and this method switches to that returned reference, so code added after a step must use
      // the latest variable, not this one.
      final ProgramInformationForConfiguredUpgradeablePIU theProgramInformationForConfiguredUpgradeablePIU =
        new ProgramInformationForConfiguredUpgradeablePIU(this, (ManagedObject)myUpgradeablePlugInUnit);
      
      final PiuTypeMoSU_Access thePiuType = 
        (PiuTypeMoSU_Access) myUpgradeablePlugInUnit.getPiuType(usedCoordinator);
      // Without a PiuType there is nothing to compare programs against. The counters are marked
      // finished and published unchanged, and since no transaction has been opened yet, there is
      // nothing to commit or roll back.
      if (thePiuType == null) {
        Trace.warning(
          this.getClass(),
          methodName,
          "Reconfiguration of programs aborted since no PiuType MO was found." +
          "\n\tmyUpgradeablePlugInUnit: " + myUpgradeablePlugInUnit);
        theProgramInformationForConfiguredUpgradeablePIU.updateFinished();
        ProgressInformationHandler.instance().firePropertyChange(
          NotifyingSystemUpgradePropertyName.PiuUpgradeInformation,
          theProgramInformationForConfiguredUpgradeablePIU
        );
        return;
      }
      
      // Each program configuration names a program MO type, a sub-parent LDN below the unit and a
      // tag. Every later step, from collecting existing programs to creating new ones, is driven
      // by this set.
      final ProgramConfigurationInformations thePiuTypeProgramConfigurations =
        ServiceFinder.getPiuTypeMO_HandlerInterface().getProgramConfigurations(
          thePiuType,
          usedCoordinator
        );
      // Returning here fires no progress event and leaves every program untouched. Because it
      // comes before the transaction is opened, the finally block finds no control to commit.
      if (thePiuTypeProgramConfigurations.isEmpty()) {
        if (Trace.valid(this.getClass(), 22)) Trace.debug(
          this.getClass(),
          22,
          methodName,
          "No program configurations definition found in the PiuType referenced by the U-PIU." +
          "\n\tmyUpgradeablePlugInUnit: " + myUpgradeablePlugInUnit +
          "\n\tthePiuType: " + thePiuType +
          "\n\tthePiuTypeProgramConfigurations: " + thePiuTypeProgramConfigurations
        );
        return;
      }

      // The own transaction is opened only after the read-only checks above, so those early
      // returns never create one. A non-null theControl is how the catch and finally blocks know
      // this method owns the transaction.
      if (usedCoordinator == null) {
        theControl = Transaction.create();
        usedCoordinator = Transaction.getCoordinator(theControl);
      }

      // Collecting existing programs already changes MOs: enabled programs not directly under a
      // PlugInUnit are disabled and programs that are not enabled are deleted. It runs before the
      // installed check below, so those changes are kept even when that check stops the
      // reconfiguration.
      final ExistingPrograms theExistingPrograms =
        getExistingPrograms(
          thePiuTypeProgramConfigurations,
          theProgramInformationForConfiguredUpgradeablePIU,
          usedCoordinator
        );
      
      // The collecting step may hand back a different counter object; from here on this reference
      // is the one updated and published.
      final ProgramInformationForConfiguredUpgradeablePIU theProgramInformationForConfiguredUpgradeablePIUInUsedTransaction =
        theExistingPrograms.getProgramInformationForConfiguredUpgradeablePIU();
    
      // An uninstalled PiuType means the upgrade package does not support this unit. No program is
      // created; every collected program still recorded as enabled and not upgrade persistent is
      // disabled, the counters are published and the own transaction, if any, is committed in the
      // finally block.
      if (!thePiuType.getIsInstalled(usedCoordinator)) {
        Trace.info(
          this.getClass(),
          methodName,
          "Programs for PIU '" + myUpgradeablePlugInUnit + "'" +
          "\n\thas been disabled. No re-configuration of programs is executed since this U-PIU is not supported by the Upgrade Package."
        );
        disableRemainingPrograms(
          theExistingPrograms,
          theProgramInformationForConfiguredUpgradeablePIUInUsedTransaction,
          usedCoordinator
        );
        theProgramInformationForConfiguredUpgradeablePIUInUsedTransaction.updateFinished();
        ProgressInformationHandler.instance().firePropertyChange(
          NotifyingSystemUpgradePropertyName.PiuUpgradeInformation,
          theProgramInformationForConfiguredUpgradeablePIUInUsedTransaction
        );
        return;
      }      
      else {
        // The installed state of the load modules is read only to write a debug note when it is
        // not Installed; the reconfiguration goes on either way and relies on the PiuType being
        // fully installed.
        if ((ServiceFinder.getPiuTypeMO_HandlerInterface().getLoadModuleInstalledState(
            thePiuType, aCoordinator) != LoadModuleInstalledState.Installed) &&
            Trace.valid(this.getClass(), 22)) Trace.debug(
              this.getClass(),
              22,
              methodName,
              "Assuming that PiuType MO (" + thePiuType + ")" +
              "\n\tassociated to PIU MO (" + myUpgradeablePlugInUnit + ") is completely installed."
          );
      }
      
      // The active SwAllocation decides which repertoires, and so which load modules, are wanted
      // on this unit. A null result means there is none, handled just below.
      final SwAllocationMoSU_Access theConnectedSwAllocation =
        getConnectedSwAllocation(
          myUpgradeablePlugInUnit,
          usedCoordinator
        );
      // The progress event is fired after the disable pass so that the published counters include
      // those disables.
      if (theConnectedSwAllocation == null) {
        //
        //If there is no SwAllocation, it can still be that there are programs in the PIU that needs to be disabled
        //
        disableRemainingPrograms(
          theExistingPrograms,
          theProgramInformationForConfiguredUpgradeablePIUInUsedTransaction,
          usedCoordinator
        );
        Trace.info(
          this.getClass(),
          methodName,
          "During reconfiguration of programs, no active SwAllocation found for PlugInUnit: " + 
          myUpgradeablePlugInUnit +
          "\n\tProgram configuration and PiuType information:" +
          "\n\tProgram configuration in PiuType: " + thePiuTypeProgramConfigurations +
          "\n\tthePiuType: " + thePiuType
        );
        theProgramInformationForConfiguredUpgradeablePIUInUsedTransaction.updateFinished();
        ProgressInformationHandler.instance().firePropertyChange(
          NotifyingSystemUpgradePropertyName.PiuUpgradeInformation,
          theProgramInformationForConfiguredUpgradeablePIUInUsedTransaction
        );
        return;
      }
      
      // Repertoires come from the SwAllocation alone; the coordinator is only written to the trace
      // by getConnectedRepertoires, not passed to the lookup.
      final Collection theRepertoiresReferencedBySwAllocation = 
        getConnectedRepertoires(theConnectedSwAllocation, usedCoordinator);
      
      // Builds a map from tag to load module information taken from the repertoires, limited to
      // the tags the PiuType configures and to this PiuType.
      final TagAndLoadModuleInformation theLoadModulesDefinedInRepertoires = 
        getLoadModulesDefinedInRepertoires(
            theRepertoiresReferencedBySwAllocation,
            thePiuType,
            thePiuTypeProgramConfigurations,
            usedCoordinator
          );

      // Creates, re-enables or reuses one program per required load module. Existing programs that
      // match are taken out of their tag's candidates as they are picked.
      final ProgramInformationForConfiguredUpgradeablePIU theProgramInformationForConfiguredUpgradeablePIUAfterCreateOrEnableRequiredPrograms = 
        createOrEnableRequiredPrograms(
          theLoadModulesDefinedInRepertoires,
          thePiuTypeProgramConfigurations,
          theExistingPrograms,
          theProgramInformationForConfiguredUpgradeablePIUInUsedTransaction,
          usedCoordinator
        );

      // Second disable pass over all collected programs. Entries recorded with a start state other
      // than 0 are disabled unless upgrade persistent, which are only counted.
      disableRemainingPrograms(
        theExistingPrograms,
        theProgramInformationForConfiguredUpgradeablePIUAfterCreateOrEnableRequiredPrograms,
        usedCoordinator
      );
      theProgramInformationForConfiguredUpgradeablePIUAfterCreateOrEnableRequiredPrograms.updateFinished();
      ProgressInformationHandler.instance().firePropertyChange(
          NotifyingSystemUpgradePropertyName.PiuUpgradeInformation,
          theProgramInformationForConfiguredUpgradeablePIUAfterCreateOrEnableRequiredPrograms);
      
      // The summary line is built only when trace level 40 is valid, since it reads every counter
      // getter.
      if (Trace.valid(this.getClass(), 40)) logReconfigurationProperties(theProgramInformationForConfiguredUpgradeablePIUAfterCreateOrEnableRequiredPrograms);

    } catch (ProgramMO_HandlerException e) {
      // A ProgramMO_HandlerException is passed on unchanged after rolling back the own
      // transaction. Setting theControl to null keeps the finally block from trying to commit the
      // rolled-back transaction.
      if (theControl != null) {
        Transaction.rollback(theControl);
        theControl = null;
      }

      throw e;
    } catch (Throwable e) {
      // Any other failure is logged with both the given and the used coordinator and rethrown as
      // ReconfigureProgramsException carrying only the cause's text, after the same rollback.
      Trace.error(this.getClass(), methodName,
            "Throwable caught." +
            "\n\tmyUpgradeablePlugInUnit: " + myUpgradeablePlugInUnit +
            "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
            "\n\tused Coordinator: " + SuLib.toString(usedCoordinator) +
            "\n\tOrigin Throwable:" + e, e);

      if (theControl != null) {
        Transaction.rollback(theControl);
        theControl = null;
      }

      throw new ReconfigureProgramsException(e.toString());
    } finally {
      // Runs on every exit. theControl is still set only when this method created the transaction
      // and nothing failed, which includes the early returns taken after it was created. A
      // Throwable from the commit is caught and not passed on.
      if (theControl != null) {
        try {
          Transaction.commit(theControl);
        } catch (Throwable e) {
          ;
        }
      }
    }

  }
  
  /**
   * Walks every program collected by getExistingPrograms, across all tags. Entries recorded with
   * start state 0 are skipped; the others are disabled through setStartState with one retry, or
   * only counted when upgrade persistent. The first failure ends the walk as
   * ReconfigureProgramsException; programs disabled before it stay changed within the
   * coordinator's transaction.
   */
  private void disableRemainingPrograms(
      ExistingPrograms anExistingPrograms,
      ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU,
      Coordinator aCoordinator
  ) throws ReconfigureProgramsException {
    final String methodName = "disableRemainingPrograms(ExistingPrograms anExistingPrograms, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)";
    if (Trace.valid(this.getClass(), 20)) Trace.debug(
        this.getClass(),
        20,
        methodName,
        "anExistingPrograms: " + anExistingPrograms +
        "\n\taProgramInformationForConfiguredUpgradeablePIU: " + aProgramInformationForConfiguredUpgradeablePIU +
        "\n\taCoordinator: " + SuLib.toString(aCoordinator)
      );
    try {
      final Iterator theAllProgramsInThePIU_Iterator =
          anExistingPrograms.getAllExistingProgramsIterator();
      ProgramInformation theProgramInformation = null;
      GenericProgramBase theProgram = null;
      while (theAllProgramsInThePIU_Iterator.hasNext()) {
        theProgramInformation = (ProgramInformation) theAllProgramsInThePIU_Iterator.next();
        // 0 is the disabled start state; the value checked is the one recorded when the program
        // was collected, not a fresh read from the MO.
        if (theProgramInformation.getStartState() != 0) {
          if (!theProgramInformation.isUpgradePersistent()) {
            theProgram = theProgramInformation.getProgram();
            setStartState(
              theProgram,
              0,
              aCoordinator,
              RETRY_TWICE
            );
            aProgramInformationForConfiguredUpgradeablePIU.
              incrementSetStartStateToDisabledCounter();
          } else {
            aProgramInformationForConfiguredUpgradeablePIU.
              incrementUpgradePersistentCounter();
          }
        }
      }
    } catch (Throwable e) {
      Trace.error(this.getClass(),
            methodName,
            "anExistingPrograms: " + anExistingPrograms +
            "\n\tThrowable caught", e);
      throw new ReconfigureProgramsException(e.toString());
    }
  }

  /**
   * Writes one summary line with every counter of the reconfiguration, whether a program is
   * present in the to-version and the restart flags. Only called when trace level 40 is valid.
   */
  private void logReconfigurationProperties(ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU) {
    final String methodName = "logReconfigurationProperties(ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU)";
    Trace.log1(this.getClass(), 
        methodName,
        "U-PIU: " + aProgramInformationForConfiguredUpgradeablePIU.getUpgradeablePIU() +
        ", Deleted: " + aProgramInformationForConfiguredUpgradeablePIU.getDeletedProgramsCounter() +
        ", Created: " +  aProgramInformationForConfiguredUpgradeablePIU.getCreatedProgramsCounter() +
        ", Reused: " +  aProgramInformationForConfiguredUpgradeablePIU.getReusedProgramsCounter() +
        ", Disabled: " + aProgramInformationForConfiguredUpgradeablePIU.getSetStartStateToDisabledCounter() +
        ", Enabled: " + aProgramInformationForConfiguredUpgradeablePIU.getSetStartStateToEnabledCounter() +
        ", UpgradePersistent: " + aProgramInformationForConfiguredUpgradeablePIU.getUpgradePersistentCounter() +
        ", anyProgramPresent: " + aProgramInformationForConfiguredUpgradeablePIU.isAnyProgramPresentInToVersion() + 
        ", restartExecuted: " + aProgramInformationForConfiguredUpgradeablePIU.isRestartExecuted() + 
        ", restartRequired: " + aProgramInformationForConfiguredUpgradeablePIU.isRestartRequired()
        );
  }
  
  /**
   * Returns the repertoires referenced by the given SwAllocation.
   */
  private Collection getConnectedRepertoires(
      SwAllocationMoSU_Access anSwAllocationMoSU_Access, Coordinator aCoordinator)
      throws ProgramMO_HandlerException {
    final String methodName = "getConnectedRepertoires(SwAllocationMoSU_Access anSwAllocationMoSU_Access, Coordinator aCoordinator)";
    if (Trace.valid(this.getClass(), 20)) Trace.debug(
        this.getClass(),
        20,
        methodName,
        "anSwAllocationMoSU_Access: " + anSwAllocationMoSU_Access  + 
        "\n\taCoordinator: " + SuLib.toString(aCoordinator));

    // A SwAllocationMO_HandlerException is rewrapped without logging, since the handler reports
    // it; any other Throwable is logged first. Both become ProgramMO_HandlerException holding only
    // the cause's text.
    try {
      return ServiceFinder.getSwAllocationMO_HandlerInterface().getRepertoiresReferencedBySwAllocation(anSwAllocationMoSU_Access);
    } catch (SwAllocationMO_HandlerException e) {      
      throw new ProgramMO_HandlerException(e.toString());
    } catch (Throwable e) {
      Trace.error(this.getClass(), methodName, "Throwable caught" +
          "\n\tanSwAllocationMoSU_Access: " + anSwAllocationMoSU_Access, e);
      throw new ProgramMO_HandlerException(e.toString());
    }

  }

  /**
   * Asks the upgradeable PIU handler for the unit's active SwAllocation under aCoordinator. A null
   * result is returned as is and is how reconfigurePrograms learns there is none; only failures
   * become ProgramMO_HandlerException.
   */
  private SwAllocationMoSU_Access getConnectedSwAllocation(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, Coordinator aCoordinator) throws ProgramMO_HandlerException {
    final String methodName = "getConnectedSwAllocation(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, Coordinator aCoordinator)";
    if (Trace.valid(this.getClass(), 20)) Trace.debug(
        this.getClass(),
        20,
        methodName, 
        "anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + 
        "\n\taCoordinator: " + SuLib.toString(aCoordinator)
      );
    
    try {
      final SwAllocationMoSU_Access theSwAllocationMo = 
        ServiceFinder.getUpgradeablePIU_HandlerInterface().getActiveSwAllocationMo(
          anUpgradeablePlugInUnit, 
          aCoordinator
        );
      if (Trace.valid(this.getClass(), 21)) Trace.debug(
          this.getClass(), 
          21, 
          methodName, 
          "RETURNS - theSwAllocationMo: " + theSwAllocationMo);
      
      return theSwAllocationMo;
    } catch (UpgradeablePIU_HandlerException e) {
      throw new ProgramMO_HandlerException(e.toString());
    } catch (Throwable e) {
      Trace.error(this.getClass(), methodName, "Throwable caught", e);
      throw new ProgramMO_HandlerException(e.toString());
    }
  }
  
  /**
   * @param aCoordinator Coordinator.
   * @throws MO_HandlerException Problems when removing disabled programs.
   * @see ProgramHandlerInterface#removeDisabledPrograms(Coordinator)
   */
  public void removeDisabledPrograms(final Coordinator aCoordinator) throws MO_HandlerException {
    // Cleans up after reconfiguration. For each PiuType program configuration it finds the parent
    // MO under this unit and deletes each direct child of the configured program type whose start
    // state is 0. A delete that fails is not an error: the program is recorded on the executing
    // upgrade package as a trouble program. Any other failure while handling one program stops the
    // whole walk.
    final String methodName = "removeDisabledPrograms(Coordinator aCoordinator)";
    if (Trace.valid(this.getClass(), 20)) Trace.debug(
        this.getClass(),
        20,
        methodName, 
        "aCoordinator: " + SuLib.toString(aCoordinator)
      );

    try {
      
      // Everything here uses the caller's coordinator; this method opens no transaction itself,
      // though deleteProgram opens one per delete when aCoordinator is null.
      final PiuTypeMoSU_Access thePiuType = (PiuTypeMoSU_Access) myUpgradeablePlugInUnit.getPiuType(aCoordinator);
      
      if (thePiuType == null) {
        if (Trace.valid(this.getClass(), 22)) {
          Trace.debug(
            this.getClass(),
            22,
            methodName, 
            "No PiuType for piu " + myUpgradeablePlugInUnit);
        }
        return;
      }
      else {
        if (Trace.valid(this.getClass(), 22)) {
          Trace.debug(
              this.getClass(),
              22,
              methodName, 
              "The PIU's Piutype: " + thePiuType);
        }
      }
      
      // Unlike reconfigurePrograms, this reads the raw configuration Structs straight from the
      // PiuType and takes tag, programMoTypeName and subParentLDN by attribute name. A null array
      // only warns and returns.
      final Struct[] theProgramConfiguration =
        thePiuType.getProgramConfiguration(aCoordinator);
      
      if (theProgramConfiguration == null) {
        Trace.warning(this.getClass(), methodName, 
            "For PlugInUnit: " + 
            myUpgradeablePlugInUnit + ", No Program Configuration for piuType: " + thePiuType + ".");
        return;        
      }
      
      // Looked up once before the loop and shared by all deletes. It may be null; then a failed
      // delete is only reported by the warning in deleteProgram(GenericProgramBase, Coordinator).
      final UpgradePackageMoExtended theExecutingUpgradePackageMO =
        getExecutingUpgradePackageMO();
      
      // Several configurations can name the same parent and type, so one program can be selected
      // more than once. add returns false for a program already seen, which keeps it from being
      // checked or deleted twice.
      final HashSet<GenericProgramBase> theProgramMOsToCheckWhetherDeleteShallBeExecutedOrNot = new HashSet<GenericProgramBase>();
      
      String theTag = null;
      String theProgramMoType = null;
      String theProgramMoParentLDN = null;
      String theProgramParentLDN = null;
      ManagedObject theProgramMoParentMO = null;
      GenericProgramBase theExistingProgram = null;
      int theProgramStartState = 0;
      
      for (int i = 0; i < theProgramConfiguration.length; i++) {
        // The casts assume these Struct fields hold Strings; a ClassCastException ends in the
        // outer catch and becomes ProgramMO_HandlerException.
        theTag = (String) theProgramConfiguration[i].getValue("tag");
        
        theProgramMoType = (String) theProgramConfiguration[i].getValue("programMoTypeName");
        
        theProgramMoParentLDN = (String) theProgramConfiguration[i].getValue("subParentLDN");
        
        // An empty subParentLDN means the programs sit directly under the unit; otherwise the sub
        // LDN follows the unit's LDN after a comma. Example: unit LDN U and subParentLDN S give
        // parent LDN U,S.
        if ("".equalsIgnoreCase(theProgramMoParentLDN)) {
          theProgramParentLDN = myUpgradeablePlugInUnit.getLocalDistinguishedName();
        }
        else {
          theProgramParentLDN = 
            new StringBuffer()
            .append(myUpgradeablePlugInUnit.getLocalDistinguishedName())
            .append(",")
            .append(theProgramMoParentLDN)
            .toString();
        }
        
        // A direct lookup by LDN, so a configured parent that does not exist yields null and the
        // else branch only warns.
        theProgramMoParentMO = MoRepository.instance().lookup(theProgramParentLDN);
        
        if (theProgramMoParentMO != null) {
          if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(
                this.getClass(),
                22,
                methodName, 
                "Removing Disabled Programs for:" +
                "\n\ttheTag: " + theTag + 
                "\n\tthe Parent Mo: " + theProgramMoParentMO +
                "\n\tThe MO Type: " + theProgramMoType);
          }
          final MoTypeFilter theMoTypeFilter = new MoTypeFilter(theProgramMoType);
        
          // Depth 1 with a type filter selects only direct children of the parent that have the
          // configured program MO type, not programs further down.
          final MoIterator theMoIterator = 
            MoRepository.instance().select(theProgramMoParentMO, 1, theMoTypeFilter);
          
          if (theMoIterator != null) {
            while (theMoIterator.hasMoreElements()) {
              theExistingProgram = (GenericProgramBase) theMoIterator.nextMo();
              try {
              //
              //Need to ensure that the program have not already been checked whether USP will delete it or not.
              //This check determines whether the Upgrade shall delete the program or not.
              //
              if (theProgramMOsToCheckWhetherDeleteShallBeExecutedOrNot.add(theExistingProgram)) {
                // With SU_2 support the start and operational states come from one call; otherwise
                // they are read separately. In both cases each read waits 10 seconds before its
                // single retry.
                if (theExistingProgram instanceof ProgramMoSU_Access
                    && SU_AccessVersionHandler.getInstance()
                        .isSupported("SU_2", theExistingProgram)) {
  
                  // The delete decision below uses the start state from this same read, so the
                  // warning and the decision see the same values.
                  final StartOpState theStartOpState = getStartOpStateWithDelay(
                      (ProgramMoSU_Access) theExistingProgram, aCoordinator);
  
                  // Only writes a warning when start and operational state disagree; it never
                  // changes whether the program is deleted.
                  checkProgramRunsAsConfigured(
                      theStartOpState.getOperationalState(),
                      theStartOpState.getStartState(),
                      (ProgramMoSU_Access) theExistingProgram);
  
                  if (theStartOpState.getStartState() == 0) {
                    //
                    // The programs to be deleted has been disabled. Remove it.
                    //
                    deleteProgram(theExistingProgram, theExecutingUpgradePackageMO,
                        aCoordinator);
                  }
                } else {
                  // Start state read with two attempts and a 10 second wait before the retry; the
                  // operational state is then read separately inside checkProgramRunsAsConfigured.
                  theProgramStartState = getStartStateWithDelay(
                      theExistingProgram, aCoordinator);
                  
                  checkProgramRunsAsConfigured(theExistingProgram, theProgramStartState, aCoordinator);
                  
                  if (theProgramStartState == 0) {
                    //
                    // The programs to be deleted has been disabled. Remove it.
                    //
                    deleteProgram(theExistingProgram, theExecutingUpgradePackageMO, aCoordinator);
                  }
                }
              }
              else {
                if (Trace.valid(this.getClass(), 22)) {
                  Trace.debug(
                      this.getClass(),
                      22,
                      methodName, 
                      "The program has already been checked whether it is going to be deleted or not." +
                      "\n\ttheExistingProgram: " + theExistingProgram);
                }
              }
              }
              catch (Throwable e) {
                 // A Throwable from one program's checks or delete is logged with its load module
                 // data and ends the whole loop, so programs after it under this or later
                 // configurations are not handled.
                 Trace.error(this.getClass(), methodName, "Throwable - Program delete failed: " + theExistingProgram +
                    "\n\t" + getGenericProgramLoadModuleData(theExistingProgram) ,e);
                 throw new ProgramMO_HandlerException(e.toString());
              }
            }
          }
        } else {
          // A missing parent only warns; the remaining configurations are still handled.
          Trace.warning(
            this.getClass(), 
            methodName, 
            "Program Parent defined in PiuType is not found under U-PIU" +
            "\n\tThe U-PIU: " + myUpgradeablePlugInUnit + 
            "\n\tThe parent MO: " + theProgramMoParentMO +
            "\n\tThe parent LDN: " + theProgramParentLDN
          );
        }
      }
    } catch (ProgramMO_HandlerException e) {
      // Failures already wrapped per program pass through unchanged; anything else, for example
      // from reading the PiuType or its configuration, is logged and wrapped with the class and
      // method name in the message.
      throw e;
    } catch (Throwable t) {
      Trace.error(this.getClass(), methodName,
            "\n\tFailed to delete any disabled programs on PlugInUnit " + myUpgradeablePlugInUnit +
            "\n\ttThrowable caught", t);

      throw new ProgramMO_HandlerException("Class name: " + this.getClass().getName() +
            "\n\tMethod: " + methodName +  
            "\n\tFailed to delete any disabled programs on PlugInUnit " + myUpgradeablePlugInUnit + 
            "\n\tThrowable data: " + t);
    }
  }

  /**
   * Deletes one program under aCoordinator and, when the delete fails and an executing upgrade
   * package exists, records the program on that package as a trouble program instead of failing.
   * The program stays in place in that case.
   */
  private void deleteProgram(final GenericProgramBase theExistingProgram,
      final UpgradePackageMoExtended theExecutingUpgradePackageMO,
      final Coordinator aCoordinator) {
    final String methodName = "removeDisabledPrograms(Coordinator aCoordinator)";
    final boolean theProgramWasDeleted = deleteProgram(theExistingProgram, aCoordinator);
    if (
      !theProgramWasDeleted &&
      theExecutingUpgradePackageMO != null
    ) {
      theExecutingUpgradePackageMO.addNewTroubleProgram((ManagedObject) theExistingProgram);
      if (Trace.valid(this.getClass(), 22)) Trace.debug(
        this.getClass(), 
        22, 
        methodName,
        "Failed to delete a program (ignored - handled later on)." +
        "\n\tTrouble program: " + theExistingProgram +
        "\n\t" + getGenericProgramLoadModuleData(theExistingProgram));
    }
  }



	/* -- Methods ---------------------------------------------------------- */
	private void checkProgramRunsAsConfigured(final GenericProgramBase aGenericProgramMo, final int aStartStateWithDelay, final Coordinator aCoordinator) throws MoAccessException {

		// Compares the given start state with the operational state read here (two attempts, 10
		// second wait before the retry, 0 if both fail) and warns on either mismatch: enabled but
		// not operating, or disabled but still operating. It only logs.
		final int theOpState = getOperStateWithDelay(aGenericProgramMo, aCoordinator);

		if (aGenericProgramMo != null) {

			// 1 = enabled, 0 = disabled
			if (aStartStateWithDelay == 1 && theOpState == 0) {
				Trace.warning(this.getClass(), "removeDisabledPrograms(Coordinator aCoordinator)", "The GenericProgram has StartState=Enable, OperationState=Disable for generic program " + aGenericProgramMo + "\n\tLDN for its LoadModule "

				+ aGenericProgramMo.getLoadModule(aCoordinator) + "\n\t" + getGenericProgramLoadModuleData(aGenericProgramMo));
			} else if (aStartStateWithDelay == 0 && theOpState == 1) {

				Trace.warning(this.getClass(), "removeDisabledPrograms(Coordinator aCoordinator)", "The GenericProgram has StartState=Disable, OperationState=Enable for generic program " + aGenericProgramMo + "LDN for GenericProgram" + aGenericProgramMo

				+ "\n\tLDN for LoadModule " + aGenericProgramMo.getLoadModule(aCoordinator) + "\n\t" + getGenericProgramLoadModuleData(aGenericProgramMo));
			}
		}
	}

	/**
	 * Same mismatch check for states already read together through getStartOpState. The load
	 * module is read with a null coordinator, only to name it in the message.
	 */
	private void checkProgramRunsAsConfigured(final int anOpState, final int aStartStateWithDelay, final ProgramMoSU_Access aGenericProgramMoProxy) throws MoAccessException {

		// 1 = enabled, 0 = disabled
		if (aStartStateWithDelay == 1 && anOpState == 0) {

			Trace.warning(this.getClass(), "checkProgramRunsAsConfigured(int anOpState, int aStartStateWithDelay)", "The GenericProgram has StartState=Enable, OperationState=Disable for generic program " + aGenericProgramMoProxy + "\n\tLDN for LoadModule "

			+ aGenericProgramMoProxy.getLoadModule(null) + "\n\t" + getGenericProgramLoadModuleData(aGenericProgramMoProxy));
		} else if (aStartStateWithDelay == 0 && anOpState == 1) {

			Trace.warning(this.getClass(), "checkProgramRunsAsConfigured(int anOpState, int aStartStateWithDelay)", "The GenericProgram has StartState=Disable, OperationState=Enable for generic program " + aGenericProgramMoProxy + "\n\tLDN for LoadModule "

			+ aGenericProgramMoProxy.getLoadModule(null) + "\n\t" + getGenericProgramLoadModuleData(aGenericProgramMoProxy));
		}

	}

	/**
	 * Used in trace output; shows only the unit this handler works on.
	 */
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("\n\tUpgradeable Plug In Unit: ").append(myUpgradeablePlugInUnit);
		return buffer.toString();
	}

	/**
	 * Creates one MO through aProgramMO_Factory, retrying after a FroNotAccessibleException. With
	 * 2 the count becomes 1 before the first try; a failure recurses with 1, which becomes 0, and
	 * a second failure throws. Any other Exception is not retried. Both final failures log the
	 * load module's attributes and throw CreateProgramException.
	 */
	private GenericProgramBase createProgram(final MoFactory aProgramMO_Factory, final ManagedObject aParent, final AttrList anAttributeList, final String anIdentity, final ManagedObject aSource, final LoadModuleMoSU_Access aLoadModuleMo, final Coordinator aCoordinator,
			int aNumberOfRemainingAttempts) throws CreateProgramException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "createProgram(MoFactory aProgramMO_Factory, ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
					"aProgramMO_Factory: " + aProgramMO_Factory + "\n\taParent: " + aParent + "\n\tanAttributeList: " + SuLib.toString(anAttributeList) + "\n\tanIdentity: " + anIdentity + "\n\taSource: " + aSource + "\n\taLoadModuleMo: " + aLoadModuleMo + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\taNumberOfRemainingAttempts: " + aNumberOfRemainingAttempts + "\n\tanAttributeList size: " + anAttributeList.size());
		}

		// A copy of the attribute list is taken before the first try; the retry receives this copy
		// and its debug trace prints it.
		final AttrListImpl theAttributeListClone = new AttrListImpl();

		try {

			final int theAttrListSize = anAttributeList.size();
			for (int i = 0; i < theAttrListSize; i++) {
				theAttributeListClone.addElement(anAttributeList.getName(i), anAttributeList.getValue(i));
			}

			// Decremented before the call so the catch blocks see how many attempts remain after
			// this one.
			aNumberOfRemainingAttempts--;
			return (GenericProgramBase) aProgramMO_Factory.createMo(aParent, anAttributeList, anIdentity, aSource, aCoordinator);

		} catch (final FroNotAccessibleException e) {

			// No attempts left: gather the load module's attributes for the error message, with
			// -1, N/A, -- and false standing for values not read, then throw.
			if (aNumberOfRemainingAttempts <= 0) {

				Struct theLM_ProductData = null;
				int theLoaderType = -1;
				String theOtherLoaderName = "N/A";
				int thePreLoad = -1;
				int theOseProgramLoadClass = -1;
				String theReliableProgramLabel = "--";
				int theOseProgramPoolSize = -1;
				int theOseProgramHeapSize = -1;
				boolean theProgramMustBeSingleton = false;

				// Each load module getter may itself fail; the first failure stops the gathering
				// and the values read so far go into the message.
				if(aLoadModuleMo != null){
					try{
						theLM_ProductData = aLoadModuleMo.getProductData(aCoordinator);
						theLoaderType = aLoadModuleMo.getLoaderType(aCoordinator);
						theOtherLoaderName = aLoadModuleMo.getOtherLoaderName(aCoordinator);
						thePreLoad = aLoadModuleMo.getPreLoad(aCoordinator);
						theOseProgramLoadClass = aLoadModuleMo.getOseProgramLoadClass(aCoordinator);
						theReliableProgramLabel = aLoadModuleMo.getReliableProgramLabel(aCoordinator);
						theOseProgramPoolSize = aLoadModuleMo.getOseProgramPoolSize(aCoordinator);
						theOseProgramHeapSize = aLoadModuleMo.getOseProgramHeapSize(aCoordinator);
						theProgramMustBeSingleton = aLoadModuleMo.getProgramMustBeSingleton(aCoordinator);

					}catch(final Exception e2){
						Trace.error(this.getClass(), "createProgram(MoFactory aProgramMO_Factory, ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", "Exception caught when tryich to collect data from the programs LoadModule MO", e2);
					}

					Trace.error(this.getClass(), "createProgram(MoFactory aProgramMO_Factory, ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",

					"FroNotAccessibleException caught when trying to create a program for a LoadModule.\n\taProgramMO_Factory: " + aProgramMO_Factory + "\n\taParent: " + aParent + "\n\tanAttributeList: " + anAttributeList + "\n\tanIdentity: " + anIdentity + "\n\taSource: " + aSource + "\n\taLoadModuleMo: "
							+ aLoadModuleMo + "\n\ttheLM_ProductData: " + theLM_ProductData + "\n\ttheLoaderType: " + theLoaderType + "\n\ttheOtherLoaderName: " + theOtherLoaderName + "\n\tthePreLoad: " + thePreLoad + "\n\ttheOseProgramLoadClass: " + theOseProgramLoadClass + "\n\ttheReliableProgramLabel: " + theReliableProgramLabel + "\n\ttheOseProgramPoolSize: " + theOseProgramPoolSize + "\n\ttheOseProgramHeapSize: " + theOseProgramHeapSize + "\n\ttheProgramMustBeSingleton: "
							+ theProgramMustBeSingleton + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\tException data: " + e.toString(), e);
				}else{
					Trace.error(this.getClass(), "createProgram(MoFactory aProgramMO_Factory, ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",

					"FroNotAccessibleException caught when trying to create a program." + "\n\taProgramMO_Factory: " + aProgramMO_Factory + "\n\taParent: " + aParent + "\n\tanAttributeList: " + anAttributeList + "\n\tanIdentity: " + anIdentity + "\n\taSource: "

									+ aSource + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\tException data: " + e.toString(), e);
				}

				throw new CreateProgramException("Exception caught when trying to create a program.\n\tcreateProgram(MoFactory aProgramMO_Factory, ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts) " + "\n\taProgramMO_Factory: " + aProgramMO_Factory + "\n\taParent: " + aParent
						+ "\n\tanAttributeList: " + anAttributeList + "\n\tanIdentity: " + anIdentity + "\n\taSource: " + aSource + "\n\taLoadModuleMo: " + aLoadModuleMo + "\n\ttheLM_ProductData: " + theLM_ProductData + "\n\ttheLoaderType: " + theLoaderType + "\n\ttheOtherLoaderName: " + theOtherLoaderName + "\n\tthePreLoad: " + thePreLoad + "\n\ttheOseProgramLoadClass: " + theOseProgramLoadClass + "\n\ttheReliableProgramLabel: "
						+ theReliableProgramLabel + "\n\ttheOseProgramPoolSize: " + theOseProgramPoolSize + "\n\ttheOseProgramHeapSize: " + theOseProgramHeapSize + "\n\ttheProgramMustBeSingleton: " + theProgramMustBeSingleton + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\tException data: " + e.toString());
			}

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "createProgram(MoFactory aProgramMO_Factory, ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
						"FroNotAccessibleException caught when trying to create a program.\n\tTrying one more time due to the FRO might have been switched after request signal has been sent but before a reply was returned." + "\n\taProgramMO_Factory: " + aProgramMO_Factory + "\n\taParent: " + aParent + "\n\tanAttributeList: " + SuLib.toString(theAttributeListClone) + "\n\tanIdentity: " + anIdentity + "\n\taSource: "

								+ aSource + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\tanAttributeList size: " + anAttributeList.size() + "\n\tException data: " + e.toString());
			}

			// The recursive call's result, or its exception, is passed straight back; its
			// CreateProgramException is not caught by the catch below.
			return createProgram(aProgramMO_Factory, aParent, theAttributeListClone, anIdentity, aSource, aLoadModuleMo, aCoordinator, aNumberOfRemainingAttempts);

		} catch (final Exception e) {

			// Any other Exception ends the attempt at once. Errors that are not Exceptions are not
			// caught here and pass up to the caller.
			Struct theLM_ProductData = null;
			int theLoaderType = -1;
			String theOtherLoaderName = "N/A";
			int thePreLoad = -1;
			int theOseProgramLoadClass = -1;
			String theReliableProgramLabel = "--";
			int theOseProgramPoolSize = -1;
			int theOseProgramHeapSize = -1;
			boolean theProgramMustBeSingleton = false;

			if(aLoadModuleMo != null){
				try{
					theLM_ProductData = aLoadModuleMo.getProductData(aCoordinator);
					theLoaderType = aLoadModuleMo.getLoaderType(aCoordinator);
					theOtherLoaderName = aLoadModuleMo.getOtherLoaderName(aCoordinator);
					thePreLoad = aLoadModuleMo.getPreLoad(aCoordinator);
					theOseProgramLoadClass = aLoadModuleMo.getOseProgramLoadClass(aCoordinator);
					theReliableProgramLabel = aLoadModuleMo.getReliableProgramLabel(aCoordinator);
					theOseProgramPoolSize = aLoadModuleMo.getOseProgramPoolSize(aCoordinator);
					theOseProgramHeapSize = aLoadModuleMo.getOseProgramHeapSize(aCoordinator);
					theProgramMustBeSingleton = aLoadModuleMo.getProgramMustBeSingleton(aCoordinator);

				}catch(final Exception e2){
					Trace.error(this.getClass(), "createProgram(MoFactory aProgramMO_Factory, ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", "Exception caught when tryich to collect data from the programs LoadModule MO", e2);
				}

				Trace.error(this.getClass(), "createProgram(MoFactory aProgramMO_Factory, ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",

				"Exception caught when trying to create a program.\n\taProgramMO_Factory: " + aProgramMO_Factory + "\n\taParent: " + aParent + "\n\tanAttributeList: " + SuLib.toString(anAttributeList) + "\n\tanIdentity: " + anIdentity + "\n\taSource: " + aSource + "\n\taLoadModuleMo: "
						+ aLoadModuleMo + "\n\ttheLM_ProductData: " + theLM_ProductData + "\n\ttheLoaderType: " + theLoaderType + "\n\ttheOtherLoaderName: " + theOtherLoaderName + "\n\tthePreLoad: " + thePreLoad + "\n\ttheOseProgramLoadClass: " + theOseProgramLoadClass + "\n\ttheReliableProgramLabel: " + theReliableProgramLabel + "\n\ttheOseProgramPoolSize: " + theOseProgramPoolSize + "\n\ttheOseProgramHeapSize: " + theOseProgramHeapSize + "\n\ttheProgramMustBeSingleton: "
						+ theProgramMustBeSingleton + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\tException data: " + e.toString(), e);
			}else{
				Trace.error(this.getClass(), "createProgram(MoFactory aProgramMO_Factory, ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",

				"Exception caught when trying to create a program." + "\n\taProgramMO_Factory: " + aProgramMO_Factory + "\n\taParent: " + aParent + "\n\tanAttributeList: " + SuLib.toString(anAttributeList) + "\n\tanIdentity: " + anIdentity + "\n\taSource: "

						+ aSource + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\tException data: " + e.toString(), e);
			}

			throw new CreateProgramException("Exception caught when trying to create a program.\n\tcreateProgram(ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts) " + "\n\taProgramMO_Factory: " + aProgramMO_Factory
					+ "\n\taParent: " + aParent + "\n\tanAttributeList: " + anAttributeList + "\n\tanIdentity: " + anIdentity + "\n\taSource: " + aSource + "\n\taLoadModuleMo: " + aLoadModuleMo + "\n\ttheLM_ProductData: " + theLM_ProductData + "\n\ttheLoaderType: " + theLoaderType + "\n\ttheOtherLoaderName: " + theOtherLoaderName + "\n\tthePreLoad: " + thePreLoad + "\n\ttheOseProgramLoadClass: " + theOseProgramLoadClass + "\n\ttheReliableProgramLabel: "
					+ theReliableProgramLabel + "\n\ttheOseProgramPoolSize: " + theOseProgramPoolSize + "\n\ttheOseProgramHeapSize: " + theOseProgramHeapSize + "\n\ttheProgramMustBeSingleton: " + theProgramMustBeSingleton + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\tException data: " + e.toString());
		}
	}

	/**
	 * Builds the ExistingPrograms map from tag to the programs found for that tag. Each distinct
	 * pair of sub-parent LDN and program MO type is searched only once, and the first tag seen for
	 * a pair owns it. A later configuration with the same pair and another tag is registered with
	 * the entry found for the first tag; one with the same tag is ignored. A sub-parent that
	 * cannot be found adds no entry for its tag.
	 */
	private ExistingPrograms getExistingPrograms(final ProgramConfigurationInformations aPiuTypeProgramConfigurations, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, final Coordinator aCoordinator) throws ReconfigureProgramsException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getExistingPrograms (ProgramConfigurationInformations aPiuTypeProgramConfigurations, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)", "aPiuTypeProgramConfigurations: " + aPiuTypeProgramConfigurations + "\n\taProgramInformationForConfiguredUpgradeablePIU: " + aProgramInformationForConfiguredUpgradeablePIU + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}

		try {

			final Iterator theIt = aPiuTypeProgramConfigurations.iterator();
			final HashMap theSubParentsSearched = new HashMap();
			final ExistingPrograms theExistingPrograms = new ExistingPrograms();

			while (theIt.hasNext()) {

				final ProgramConfigurationInformation theConfiguredProgramTmp = (ProgramConfigurationInformation) theIt.next();
				// Key joining parent and type with an underscore: sub-parent S and type T give
				// S_T, so two program types under one parent are searched separately.
				final String theSubParentLdnAndMoTypeName = theConfiguredProgramTmp.getSubparentLDN() + "_" + theConfiguredProgramTmp.getProgramMoTypeName();

				if (!theSubParentsSearched.containsKey(theSubParentLdnAndMoTypeName)) {
					if (Trace.valid(this.getClass(), 20)) {
						Trace.debug(this.getClass(), 20, "getExistingPrograms (ProgramConfigurationInformations aPiuTypeProgramConfigurations, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)", "Unique Tag and subParentLDN." + "\n\tTag value: " + theConfiguredProgramTmp.getTag() + "\n\ttheSubParentLdnAndMoTypeName: " + theSubParentLdnAndMoTypeName);
					}
					theSubParentsSearched.put(theSubParentLdnAndMoTypeName, new Integer(theConfiguredProgramTmp.getTag()));
				} else {
					final Integer theTag = (Integer) theSubParentsSearched.get(theSubParentLdnAndMoTypeName);
					if (theTag.intValue() != theConfiguredProgramTmp.getTag()) {
						if (Trace.valid(this.getClass(), 20)) {
							Trace.debug(this.getClass(), 20, "getExistingPrograms (ProgramConfigurationInformations aPiuTypeProgramConfigurations, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)", "A Tag value points out same subParentLDN as a previous Tag (used by MGW)." + "\n\tTag value: " + theConfiguredProgramTmp.getTag() + "\n\tEarlier Tag: " + theTag + "\n\ttheSubParentLdnAndMoTypeName: " + theSubParentLdnAndMoTypeName);
						}

						// Registers the entry returned for the earlier tag under this tag as well,
						// instead of searching the same parent again.
						theExistingPrograms.setTagAndExistingPrograms(theConfiguredProgramTmp.getTag(), theExistingPrograms.getExistingProgram(theTag));
					} else {
						if (Trace.valid(this.getClass(), 20)) {
							Trace.debug(this.getClass(), 20, "getExistingPrograms (ProgramConfigurationInformations aPiuTypeProgramConfigurations, Coordinator aCoordinator)", "Same tag has been specified for same Mo parent which not is a valid case and hence ignored" + "\n\ttheTag: " + theTag + "\n\tPiuTypeProgramConfiguration: " + theConfiguredProgramTmp.getTag());
						}
					}
					// Skips the search for a pair that has already been handled.
					continue;
				}

				// The string only names the task in the warning logged when the parent is missing.
				final ManagedObject theSubParentMo = getProgramParentMO(theConfiguredProgramTmp.getSubparentLDN(), myUpgradeablePlugInUnit, "existing programs are collected.");

				if (theSubParentMo != null) {

					final ExistingProgramsInformation theExistingProgramsInformation2 = getExistingPrograms(theSubParentMo, theConfiguredProgramTmp.getProgramMoTypeName(), aProgramInformationForConfiguredUpgradeablePIU, aCoordinator);

					// The per-parent search may disable or delete programs and returns the counter
					// object to keep using for the next configuration.
					aProgramInformationForConfiguredUpgradeablePIU = theExistingProgramsInformation2.getProgramInformationForConfiguredUpgradeablePIU();
					theExistingPrograms.setTagAndExistingPrograms(theConfiguredProgramTmp.getTag(), new ExistingProgram(theSubParentMo, theConfiguredProgramTmp.getProgramMoTypeName(), theExistingProgramsInformation2.getExistingProgramInformations()));
				}
			}

			// The final counter object travels back to reconfigurePrograms inside the result.
			theExistingPrograms.setProgramInformationForConfiguredUpgradeablePIU(aProgramInformationForConfiguredUpgradeablePIU);

			if (Trace.valid(this.getClass(), 21)) {
				Trace.debug(this.getClass(), 21, "getExistingPrograms (ProgramConfigurationInformations aPiuTypeProgramConfigurations, Coordinator aCoordinator)", "RETURNS - theExistingPrograms: " + theExistingPrograms);
			}

			return theExistingPrograms;

		} catch (final Throwable t) {

			Trace.error(this.getClass(), "getExistingPrograms (ProgramConfigurationInformations aPiuTypeProgramConfigurations, Coordinator aCoordinator)", "Throwable caught." + "\n\taPiuTypeProgramConfigurations: " + aPiuTypeProgramConfigurations + "\n\taCoordinator: " + SuLib.toString(aCoordinator), t);

			throw new ReconfigureProgramsException(t.toString());
		}
	}

	/**
	 * Deletes a program and reports the outcome instead of throwing. Without a coordinator the
	 * delete runs in a transaction of its own that is committed at once and rolled back on
	 * failure; with one, the delete joins that transaction and nothing is committed here. A failed
	 * commit also counts as a failed delete.
	 */
	private boolean deleteProgram(final GenericProgramBase aProgram, final Coordinator aCoordinator) {

		if (Trace.valid(this.getClass(), 40)) {
			Trace.debug(this.getClass(), 40, "deleteProgram(GenericProgramBase aProgram, Coordinator aCoordinator)", "Deleting program: " + aProgram + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}

		Control theTransactionControl = null;

		try {

			if (aCoordinator == null) {

				theTransactionControl = Transaction.create();
				((ManagedObject) aProgram).delete(Transaction.getCoordinator(theTransactionControl));
				Transaction.commit(theTransactionControl);

			} else {
				((ManagedObject) aProgram).delete(aCoordinator);
			}

			return true;

		} catch (final Throwable t) {

			Trace.warning(this.getClass(), "deleteProgram(GenericProgramBase aProgram, Coordinator aCoordinator)", "Throwable caught (ignored) when trying to delete program " + aProgram + "." + "\n\tThrowable info: " + t);

			if (theTransactionControl != null) {
				Transaction.rollback(theTransactionControl);
			}

			return false;
		}
	}



	/**
	 * Method responsible for getting and checking Existing Program MOs under
	 * theProgramParentMO.
	 * 
	 * This method iterates the children of theProgramParentMO of the given MO
	 * type and reads the start state of each program. <br>
	 * <br>
	 * If the start state is 1:<br>
	 * - a program MO directly under a PlugInUnit is kept with its start state,
	 * <br>
	 * - any other program is disabled (unless upgrade persistent) and kept with
	 * start state 0.<br>
	 * Otherwise the program is deleted; if it can not be deleted it is kept with
	 * its start state.<br>
	 * 
	 * @param theProgramParentMO
	 *          - the ProgramParent ManagedObjectMO
	 * @param theExistingProgramMoTypeName
	 *          - the name of the Existing Program ManagedObject
	 * @param aProgramInformationForConfiguredUpgradeablePIU
	 * @param aCoordinator
	 *          - the transaction coordinator.
	 * @return ExistingProgramsInformation - the Existing Programs that were kept.
	 * @throws ReconfigureProgramsException
	 *           - if a Throwable occurs
	 */
	private ExistingProgramsInformation getExistingPrograms(ManagedObject theProgramParentMO,
			String theExistingProgramMoTypeName,
			ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU,
			Coordinator aCoordinator) throws ReconfigureProgramsException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(),
					20,
					"getExistingPrograms (ManagedObject theProgramParentMO, String aProgramMoTypeName, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)",
					"theProgramParentMO: " + theProgramParentMO + "\n\ttheProgramParentMO: "
							+ theProgramParentMO + "\n\taProgramInformationForConfiguredUpgradeablePIU: "
							+ aProgramInformationForConfiguredUpgradeablePIU + "\n\taCoordinator: "
							+ SuLib.toString(aCoordinator));
		}
		try {
			// Only direct children of the parent with the given type are looked at; a null
			// iterator counts as no programs and gives an empty result.
			MoIterator theProgramsIter = MoRepository.instance().select(theProgramParentMO,
					1, new MoTypeFilter(theExistingProgramMoTypeName));
			Collection theProgramsForBoard = new LinkedList();
			GenericProgramBase theExistingProgram = null;

			int theStartStateAsInt = -1;
			boolean theIsUpgradePersistent = false;

			if (theProgramsIter != null) {

				while (theProgramsIter.hasMoreElements()) {
					theExistingProgram = (GenericProgramBase) theProgramsIter.nextMo();

					// Two attempts without the 10 second wait; failing both ends the collection
					// through the catch below.
					theStartStateAsInt = getStartState(theExistingProgram, aCoordinator,
							2, false);

					if (theStartStateAsInt == 1) {
						// Programs that implement ProgramMoSU_Access and sit directly under a
						// PlugInUnit keep their enabled state. Every other enabled program is
						// disabled now unless upgrade persistent, and is recorded with start state
						// 0 either way, so disableRemainingPrograms will not touch it again.
						if (!((theExistingProgram instanceof ProgramMoSU_Access)
								&& (((ProgramMoSU_Access) theExistingProgram).getParent() instanceof PlugInUnitMoSU_Access))) {
							theIsUpgradePersistent = getIsUpgradePersistent(theExistingProgram,
									aCoordinator, 2);

							disableProgram(theExistingProgram,
									aProgramInformationForConfiguredUpgradeablePIU, theIsUpgradePersistent,
									aCoordinator);

							theProgramsForBoard.add(new ProgramInformation(theExistingProgram,
									theIsUpgradePersistent, 0));

							if (Trace.valid(this.getClass(), 40)) {
								Trace
										.debug(
												this.getClass(),
												40,
												"getExistingPrograms (ManagedObject theProgramParentMO, String aProgramMoTypeName, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)",
												"Startstate has been set to DISABLED for existing program: "
														+ theExistingProgram);
							}
						} else {
							// Kept as it is, with its real start state, so a later reuse counts it
							// as reused and disableRemainingPrograms can still disable it when
							// nothing picks it.
							theProgramsForBoard.add(new ProgramInformation(theExistingProgram,
									getIsUpgradePersistent(theExistingProgram, aCoordinator, 2),
									theStartStateAsInt));
						}
					} else {

						// A program that is not enabled is deleted at once; only if the delete
						// fails is it kept, with its actual start state, as a candidate.
						if (!deleteProgram(theExistingProgram, aCoordinator)) {
							theProgramsForBoard.add(new ProgramInformation(theExistingProgram,
									getIsUpgradePersistent(theExistingProgram, aCoordinator, 2),
									theStartStateAsInt));
						} else {
							aProgramInformationForConfiguredUpgradeablePIU
									.incrementDeletedProgramsCounter();
						}
					}
				}
			}
			return new ExistingProgramsInformation(theProgramsForBoard,
					aProgramInformationForConfiguredUpgradeablePIU);
		} catch (Throwable t) {
			Trace.error(this.getClass(),
					"getExistingPrograms (ManagedObject theProgramParentMO, Coordinator aCoordinator)",
					"Throwable caught.\n\ttheProgramParentMO: " + theProgramParentMO
							+ "\n\taCoordinator: " + SuLib.toString(aCoordinator), t);
			throw new ReconfigureProgramsException(t.toString());
		}
	}

	/**
	 * This method is responsible for disabling (if required) the given existing
	 * program, with the parameters specified.
	 * 
	 * @param anExistingProgram
	 * @param aProgramInformationForConfiguredUpgradeablePIU
	 * @param anIsUpgradePersistent
	 * @param aCoordinator
	 *          - the transaction coordinator.
	 * @throws ReconfigureProgramsException
	 *           - if a Throwable occurs
	 */
	private void disableProgram(GenericProgramBase anExistingProgram,
			ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU,
			boolean anIsUpgradePersistent, Coordinator aCoordinator)
			throws ReconfigureProgramsException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"disableProgram(GenericProgramBase anExistingProgram, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, boolean anIsUpgradePersistent, Coordinator aCoordinator)",
							"anExistingProgram: " + anExistingProgram
									+ "\n\taProgramInformationForConfiguredUpgradeablePIU: "
									+ aProgramInformationForConfiguredUpgradeablePIU
									+ "\n\tanIsUpgradePersistent: " + anIsUpgradePersistent + "\n\taCoordinator: "
									+ SuLib.toString(aCoordinator));
		}

		try {
			// Upgrade persistent programs are never disabled here; they only raise their counter.
			// The disable itself uses two attempts without a wait.
			if (!anIsUpgradePersistent) {
				setStartState(anExistingProgram, 0, aCoordinator,
						2);

				aProgramInformationForConfiguredUpgradeablePIU.incrementSetStartStateToDisabledCounter();
			} else {
				aProgramInformationForConfiguredUpgradeablePIU.incrementUpgradePersistentCounter();
			}
		} catch (Throwable t) {
			Trace
					.error(
							this.getClass(),
							"disableRemainingPrograms(ExistingPrograms anExistingPrograms, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)",
							"anExistingPrograms: " + anExistingProgram + "\n\tThrowable caught",
							t);
			throw new ReconfigureProgramsException(t.toString());
		}
	}

	/**
	 * Call util handler to get all program information provided by the required
	 * programs (program types).
	 * 
	 * @param aRepertoireMOs
	 * @param aPiuTypeMo
	 * @param thePiuTypeProgramConfigurations
	 * @param aCoordinator
	 *          - the transaction coordinator.
	 * @return TagAndLoadModuleInformation - the information regarding LoadModules
	 *         and Tags.
	 * @throws ReconfigureProgramsException
	 *           - if a Throwable occurs
	 */
	public TagAndLoadModuleInformation getLoadModulesDefinedInRepertoires(
			Collection aRepertoireMOs, PiuTypeMoSU_Access aPiuTypeMo,
			ProgramConfigurationInformations thePiuTypeProgramConfigurations, Coordinator aCoordinator)
			throws ReconfigureProgramsException {
		String theMethodSignature = "getLoadModulesDefinedInRepertoires(Collection aRepertoireMOs, PiuTypeMoSU_Access aPiuTypeMo, Collection thePiuTypeProgramConfigurations, Coordinator aCoordinator)";

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, theMethodSignature, "aRepertoireMOs: "
					+ aRepertoireMOs + "\n\taPiuTypeMo: " + aPiuTypeMo
					+ "\n\taPiuTypeProgramConfigurations: " + thePiuTypeProgramConfigurations
					+ "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}

		try {

			// The tags are passed as strings; the repertoire handler decides which load modules
			// belong to which tag for this PiuType.
			TagAndLoadModuleInformation theTagAndLoadModuleInformation = ServiceFinder
					.getRepertoireMO_HandlerInterface().getLoadModuleInformations(aRepertoireMOs,
							aPiuTypeMo, thePiuTypeProgramConfigurations.getTagsAsStrings());

			if (Trace.valid(this.getClass(), 21)) {
				Trace
						.debug(this.getClass(), 21, theMethodSignature,
								"RETURNS - theTagAndLoadModuleInformation: "
										+ theTagAndLoadModuleInformation);
			}

			return theTagAndLoadModuleInformation;
		} catch (Throwable t) {
			Trace.error(this.getClass(), theMethodSignature,
					"Throwable caught.\n\taRepertoireMOs: " + aRepertoireMOs + "\n\taPiuTypeMo: "
							+ aPiuTypeMo + "\n\taPiuTypeProgramConfigurations: "
							+ thePiuTypeProgramConfigurations + "\n\taCoordinator: "
							+ SuLib.toString(aCoordinator) + "\n\tOrigin Exception:" + t, t);
			throw new ReconfigureProgramsException(t.toString());
		}
	}

	/**
	 * Method responsible for matching a given tag and LoadModuleMO to a Existing
	 * Program.
	 * 
	 * @param aTag
	 * @param theLoadModuleMo
	 * @param anExistingPrograms
	 * @param aLoaderTypeAsInt
	 * @param aCoordinator
	 *          - the transaction coordinator.
	 * @return GenericProgramBase - the matching existing program
	 * @throws ReconfigureProgramsException
	 *           - if a Throwable occurs
	 */
	public GenericProgramBase getExistingProgramForLoadModuleAndTag(Integer aTag,
			LoadModuleMoSU_Access theLoadModuleMo, ExistingPrograms anExistingPrograms,
			int aLoaderTypeAsInt, Coordinator aCoordinator) throws ReconfigureProgramsException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getExistingProgramForLoadModuleAndTag (Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ExistingPrograms anExistingPrograms, int aLoaderTypeAsInt, Coordinator aCoordinator)",
					"aTag: " + aTag + "\n\ttheLoadModuleMo: " + theLoadModuleMo
							+ "\n\tanExistingPrograms: " + anExistingPrograms + "\n\taLoaderTypeAsInt,: "
							+ aLoaderTypeAsInt + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}

		try {
			LinkedList programMatchingTagAndLoadModule = new LinkedList();
			int theTag = aTag;

			boolean foundBestTagMatch = false;

			// Only programs registered under this tag are candidates; a candidate must point at
			// the same load module MO and pass the repertoire tag check.
			Iterator expIter = anExistingPrograms.getExistingProgramInformations(theTag)
					.iterator();
			ProgramInformation theProgramInformation = null;

			while (expIter.hasNext()) {
				theProgramInformation = (ProgramInformation) expIter.next();
				// equals is called on the candidate's load module, so a candidate without a load
				// module reference makes this throw and the search ends as
				// ReconfigureProgramsException.
				if (theProgramInformation.getProgram().getLoadModule(aCoordinator).equals(
						theLoadModuleMo)) {
					if (isExistingProgramEqualToTagsInResourceLayer(theProgramInformation
							.getProgram(), theTag, aCoordinator)) {
						programMatchingTagAndLoadModule.add(theProgramInformation);
					}
				}
			}

			if (programMatchingTagAndLoadModule.isEmpty()) {
				// No match
				return null;
			} else if (programMatchingTagAndLoadModule.size() == 1) {
				// Single match return program
				return ((ProgramInformation) programMatchingTagAndLoadModule.getFirst()).getProgram();
			} else {
				// Match found, searching for specific LoaderType
				ProgramMoSU_Access1 theExistingProgram;
				GenericProgramBase theFinalExistingProgram = null;

				// Order matters: the first candidate that is not a ProgramMoSU_Access1 wins even
				// if a later one has the wanted loader type. Example: candidates A (loader type
				// 6), B (no loader type), C (loader type 0) with wanted 0: A does not match, B is
				// taken, C is never checked.
				for (ProgramInformation pi : (LinkedList<ProgramInformation>) programMatchingTagAndLoadModule) {
					// A program that is not a ProgramMoSU_Access1 has no loader type
					// and is taken directly
					if (!(pi.getProgram() instanceof ProgramMoSU_Access1)) {
						theFinalExistingProgram = pi.getProgram();
						foundBestTagMatch = true;
						break;
					}

					theExistingProgram = (ProgramMoSU_Access1) pi.getProgram();

					if (theExistingProgram.getLoaderType(aCoordinator) == aLoaderTypeAsInt) {
						theFinalExistingProgram = pi.getProgram();
						foundBestTagMatch = true;
						break;
					}
				}
				// With several candidates the result is never null.
				if (!foundBestTagMatch) {
					// Without a LoaderType match the first matching program is used
					theFinalExistingProgram = ((ProgramInformation) programMatchingTagAndLoadModule
							.getFirst()).getProgram();
				}

				return theFinalExistingProgram;
			}
		} catch (Throwable t) {
			Trace
					.error(
							this.getClass(),
							"getExistingProgramForLoadModuleAndTag (Integer aTag, LoadModuleMoSU_Access theLoadModuleMo, ExistingPrograms anExistingPrograms, Coordinator aCoordinator)",
							"Throwable caught.\n\taTag: " + aTag + "\n\taLoadModuleMo: "
									+ theLoadModuleMo + "\n\tanExistingPrograms: " + anExistingPrograms
									+ "\n\taCoordinator: " + SuLib.toString(aCoordinator), t);
			throw new ReconfigureProgramsException(t.toString());
		}
	}

	/**
	 * Method responsible for matching a given tag and LoadModuleMO to a Existing
	 * Program. The method also removes the existing program from the collection
	 * in anExistingPrograms.
	 * 
	 * @param aTag
	 * @param theLoadModuleMo
	 * @param anExistingPrograms
	 * @param aLoaderTypeAsInt
	 * @param aCoordinator
	 *          - the transaction coordinator.
	 * @return ProgramInformation - the matching existing program information
	 * @throws ReconfigureProgramsException
	 *           - if a Throwable occurs
	 */
	public ProgramInformation getAndExcludeExistingProgramForLoadModuleAndTag(Integer aTag,
			LoadModuleMoSU_Access theLoadModuleMo, ExistingPrograms anExistingPrograms,
			int aLoaderTypeAsInt, Coordinator aCoordinator) throws ReconfigureProgramsException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getAndExcludeExistingProgramForLoadModuleAndTag (Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ExistingPrograms anExistingPrograms, int aLoaderTypeAsInt, Coordinator aCoordinator)",
					"aTag: " + aTag + "\n\ttheLoadModuleMo: " + theLoadModuleMo
							+ "\n\tanExistingPrograms: " + anExistingPrograms + "\n\taLoaderTypeAsInt,: "
							+ aLoaderTypeAsInt + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}

		ProgramInformation theProgramInformation = null;

		try {
			LinkedList programMatchingTagAndLoadModule = new LinkedList();
			int theTag = aTag;

			Collection theExistingProgramInformations = anExistingPrograms
					.getExistingProgramInformations(theTag);

			// Same candidate filter as getExistingProgramForLoadModuleAndTag: same load module MO
			// and a passing repertoire tag check.
			for (ProgramInformation pi : (Collection<ProgramInformation>) theExistingProgramInformations) {
				if (pi.getProgram().getLoadModule(aCoordinator).equals(theLoadModuleMo)) {
					if (isExistingProgramEqualToTagsInResourceLayer(pi.getProgram(), theTag,
							aCoordinator)) {
						programMatchingTagAndLoadModule.add(pi);
					}
				}
			}

			if (programMatchingTagAndLoadModule.isEmpty()) {
				return null;
			} else if (programMatchingTagAndLoadModule.size() == 1) {
				ProgramInformation finallyFoundProgramInformation = (ProgramInformation) programMatchingTagAndLoadModule
						.getFirst();

				// Removing the pick from theExistingProgramInformations takes it out of the
				// candidates that a later search over that collection sees, so it cannot be chosen
				// for a second load module information of the same tag.
				theExistingProgramInformations.remove(finallyFoundProgramInformation);

				return finallyFoundProgramInformation;
			} else { // Match found, searching for specific LoaderType
				// Same choice order as the non-excluding search: first candidate without a loader
				// type, else first with the wanted loader type.
				for (ProgramInformation programInformation : (LinkedList<ProgramInformation>) programMatchingTagAndLoadModule) {
					if (!(programInformation.getProgram() instanceof ProgramMoSU_Access1)) {
						theProgramInformation = programInformation;

						theExistingProgramInformations.remove(theProgramInformation);

						break;
					}

					if (((ProgramMoSU_Access1) programInformation.getProgram())
							.getLoaderType(aCoordinator) == aLoaderTypeAsInt) {
						theProgramInformation = programInformation;

						theExistingProgramInformations.remove(theProgramInformation);

						break;
					}
				}

				// No candidate won on loader type, so the first match is taken and excluded.
				if (theProgramInformation == null) {

					theProgramInformation = ((ProgramInformation) programMatchingTagAndLoadModule
							.getFirst());

					theExistingProgramInformations.remove(theProgramInformation);
				}

				return theProgramInformation;
			}
		} catch (Throwable t) {
			Trace
					.error(
							this.getClass(),
							"getAndExcludeExistingProgramForLoadModuleAndTag(Integer aTag, LoadModuleMoSU_Access theLoadModuleMo, ExistingPrograms anExistingPrograms, Coordinator aCoordinator)",
							"Throwable caught.\n\taTag: " + aTag + "\n\taLoadModuleMo: "
									+ theLoadModuleMo + "\n\tanExistingPrograms: " + anExistingPrograms
									+ "\n\taCoordinator: " + SuLib.toString(aCoordinator), t);
			throw new ReconfigureProgramsException(t.toString());
		}
	}

	/**
	 * Operation responsible of verifying if the tag of an existing program
	 * equals a required tag.
	 * 
	 * @param anExistingProgram
	 * @param aTag
	 * @param aCoordinator
	 *          - the transaction coordinator.
	 * @return boolean - true if tags are equal otherwise false
	 * @throws ReconfigureProgramsException
	 *           - if a Throwable occurs
	 */
	private boolean isExistingProgramEqualToTagsInResourceLayer(
			GenericProgramBase anExistingProgram, int aTag, Coordinator aCoordinator)
			throws ReconfigureProgramsException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"isExistingProgramEqualToTagsInResourceLayer (GenericProgramBase anExistingProgram, int aTag, Coordinator aCoordinator)",
							"anExistingProgram: " + anExistingProgram + "\n\taTag: " + aTag
									+ "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}

		try {
			if (!(anExistingProgram instanceof TagGenericProgram)) {
				// Programs without a repertoire tag always match
				return true;
			}

			int theProgramsTag = ((TagGenericProgram) anExistingProgram)
					.getRepertoireTag(aCoordinator);

			// A tag of -1 matches any required tag
			if (theProgramsTag == -1) {
				if (Trace.valid(this.getClass(), 20)) {
					Trace
							.debug(
									this.getClass(),
									20,
									"isExistingProgramEqualToTagsInResourceLayer (GenericProgramBase anExistingProgram, int aTag, Coordinator aCoordinator)",
									"theProgramsTag (== -1): " + theProgramsTag + "\n\tRETURNS - true");
				}
				return true;
			}

			// Example: required tag 3 matches a program tagged 3 or -1 and fails one tagged 4.
			if (theProgramsTag == aTag) {
				if (Trace.valid(this.getClass(), 20)) {
					Trace.debug(this.getClass(), 20,
							"isExistingProgramEqualToTagsInResourceLayer (GenericProgramBase anExistingProgram, int aTag, Coordinator aCoordinator)",
							"theProgramsTag (== aTag): " + theProgramsTag + "\n\tRETURNS - true");
				}

				return true;
			} else {
				if (Trace.valid(this.getClass(), 20)) {
					Trace.debug(this.getClass(), 20,
							"isExistingProgramEqualToTagsInResourceLayer (GenericProgramBase anExistingProgram, int aTag, Coordinator aCoordinator)",
							"theProgramsTag (!= aTag): " + theProgramsTag + "\n\tRETURNS - false");
				}

				return false;
			}
		} catch (Throwable t) {
			Trace
					.error(
							this.getClass(),
							"isExistingProgramEqualToTagsInResourceLayer (GenericProgramBase anExistingProgram, int aTag, Coordinator aCoordinator)",
							"Throwable caught.anExistingProgram: " + anExistingProgram
									+ "\n\taTag: " + aTag + "\n\taCoordinator: " + SuLib.toString(aCoordinator),
							t);
			throw new ReconfigureProgramsException(t.toString());
		}
	}

	/**
	 * The method createOrEnableRequiredPrograms iterates through all tags of the
	 * given load module information and creates or enables the required
	 * programs for the LoadModuleInformationContainers of each tag.
	 * 
	 * @param aTagAndLoadModuleInformationsForAllRepertoires
	 * @param aPiuTypeProgramConfigurationsInPiuType
	 *          - all the program information from the PIUType
	 * @param anExistingPrograms
	 *          - all the existing programs collection.
	 * @param aProgramInformationForConfiguredUpgradeablePIU
	 * @param aCoordinator
	 *          - the transaction coordinator.
	 * @return ProgramInformationForConfiguredUpgradeablePIU - object with all the
	 *         statistical information from the Tags and LoadModules iteration.
	 * @throws ReconfigureProgramsException
	 *           - if thrown while handling a tag.
	 * @throws EnableExistingProgramException
	 *           - if any other Throwable occurs.
	 */
	public ProgramInformationForConfiguredUpgradeablePIU createOrEnableRequiredPrograms(
			TagAndLoadModuleInformation aTagAndLoadModuleInformationsForAllRepertoires,
			ProgramConfigurationInformations aPiuTypeProgramConfigurationsInPiuType,
			ExistingPrograms anExistingPrograms,
			ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU,
			Coordinator aCoordinator) throws ReconfigureProgramsException {
		String amethodSignature = "createOrEnableRequiredPrograms (TagAndLoadModuleInformation aTagAndLoadModuleInformationsForAllRepertoires, ProgramConfigurationInformations aPiuTypeProgramConfigurationsInPiuType, ExistingPrograms anExistingPrograms, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)";

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, amethodSignature,
					"aTagAndLoadModuleInformationsForAllRepertoires: "
							+ aTagAndLoadModuleInformationsForAllRepertoires.toNiceString()
							+ "\n\taPiuTypeProgramConfigurationsInPiuType: "
							+ aPiuTypeProgramConfigurationsInPiuType + "\n\tanExistingPrograms: "
							+ anExistingPrograms
							+ "\n\taProgramInformationForConfiguredUpgradeablePIU: "
							+ aProgramInformationForConfiguredUpgradeablePIU + "\n\taCoordinator: "
							+ SuLib.toString(aCoordinator));
		}
		try {
			// Tags are handled one after another, each with the counter object returned for the
			// previous tag.
			Iterator tagsIterator = aTagAndLoadModuleInformationsForAllRepertoires.getTags();

			Integer tag = null;

			Collection loadModulesWithTag = null;

			while (tagsIterator.hasNext()) {
				tag = (Integer) tagsIterator.next();

				loadModulesWithTag = aTagAndLoadModuleInformationsForAllRepertoires
						.getLoadModuleInformationData(tag).getLoadModuleInformationsContainers();

				aProgramInformationForConfiguredUpgradeablePIU = createOrEnableRequiredProgramsForTag(
						loadModulesWithTag, tag, anExistingPrograms,
						aPiuTypeProgramConfigurationsInPiuType,
						aProgramInformationForConfiguredUpgradeablePIU, aCoordinator);
			}
			return aProgramInformationForConfiguredUpgradeablePIU;
		} catch (ReconfigureProgramsException rpe) {
			throw rpe;
		} catch (Throwable t) {
			Trace
					.error(
							this.getClass(),
							amethodSignature,
							"Throwable caught.aTagAndLoadModuleInformationsForAllRepertoires: "
									+ aTagAndLoadModuleInformationsForAllRepertoires
									+ "\n\taPiuTypeProgramConfigurationsInPiuType: "
									+ aPiuTypeProgramConfigurationsInPiuType + "\n\tanExistingPrograms: "
									+ anExistingPrograms
									+ "\n\taProgramInformationForConfiguredUpgradeablePIU: "
									+ aProgramInformationForConfiguredUpgradeablePIU + "\n\taCoordinator: "
									+ SuLib.toString(aCoordinator), t);
			throw new EnableExistingProgramException(t.toString());
		}
	}


	// **************************************************************
	// Public methods:
	// ---- ProgramHandlerInterface -----------------------
	/**
	 * For every LoadModuleInformationsContainer of the tag, creates new
	 * programs or enables, re-uses or disables existing programs.
	 * 
	 * @param aLoadModuleInformationsContainersTag
	 *                All containers
	 *                LoadModuleInformationsContainer for the current tag
	 * @param aTag
	 *                The tag to be handled
	 * @param anExistingPrograms
	 * @param aPiuTypeProgramConfigurationsInPiuType
	 * @param aProgramInformationForConfiguredUpgradeablePIU
	 * @param aCoordinator
	 * @return The ProgramInformationForConfiguredUpgradeablePIU with its
	 *                counters updated.
	 * @throws ReconfigureProgramsException
	 */
	public ProgramInformationForConfiguredUpgradeablePIU createOrEnableRequiredProgramsForTag(
	    Collection aLoadModuleInformationsContainersTag,
	    Integer aTag, ExistingPrograms anExistingPrograms,
	    ProgramConfigurationInformations aPiuTypeProgramConfigurationsInPiuType,
	    ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU,
	    Coordinator aCoordinator) throws ReconfigureProgramsException
	{
		final String outerMethodSignature =
		    "createOrEnableRequiredProgramsForTag (Collection aLoadModuleInformationsContainersTag, Integer aTag, ExistingPrograms anExistingPrograms, ProgramConfigurationInformations aPiuTypeProgramConfigurationsInPiuType, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)";

		if (Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 20, outerMethodSignature,
			    new StringBuffer()
			        .append("aLoadModuleInformationsContainersTag: ")
			        .append(aLoadModuleInformationsContainersTag)
			        .append("\n\taTag: ")
			        .append(aTag)
			        .append("\n\tanExistingPrograms: ")
			        .append(anExistingPrograms)
			        .append(
			            "\n\taPiuTypeProgramConfigurationsInPiuType: ")
			        .append(aPiuTypeProgramConfigurationsInPiuType)
			        .append(
			            "\n\taProgramInformationForConfiguredUpgradeablePIU: ")
			        .append(
			            aProgramInformationForConfiguredUpgradeablePIU)
			        .append("\n\taCoordinator: ")
			        .append(SuLib.toString(aCoordinator)).toString());
		}
		try
		{
			ProgramInformation theProgramInformation = null;
			LoadModuleMoSU_Access theLoadModuleMo = null;
			Iterator theLoadModuleInformationsIter = null;
			LoadModuleMO_HandlerInterface theLoadModuleMO_Handler =
			    ServiceFinder.getLoadModuleMO_HandlerInterface();
			LoadModuleInformationsContainer theLoadModuleInformationsContainer =
			    null;
			// Each container groups load module informations; its first entry decides which load
			// module MO the whole container is about.
			for (Iterator theContainersIter =
			    aLoadModuleInformationsContainersTag.iterator(); theContainersIter
			    .hasNext();)
			{
				theLoadModuleInformationsContainer =
				    (LoadModuleInformationsContainer) theContainersIter
				        .next();
				LoadModuleInformation theFirstLoadModuleInformation =
				    theLoadModuleInformationsContainer
				        .getFirstLoadModuleInformation();
				theLoadModuleMo =
				    theLoadModuleMO_Handler
				        .getLoadModuleMo(theFirstLoadModuleInformation);
				// A missing load module MO aborts the reconfiguration for every tag, unlike a
				// missing parent or factory, which only skips one program.
				if (theLoadModuleMo == null)
				{
					Trace
					    .error(
					        this.getClass(),
					        outerMethodSignature,
					        new StringBuffer()
					            .append(
					                "The LoadModule Mo for LoadModule to be program couldn't be found i.e. the upgrade is aborted\n\tThe Load module info for the program that should have been created: ")
					            .append(theFirstLoadModuleInformation)
					            .toString());
					throw new ReconfigureProgramsException(
					    new StringBuffer()
					        .append(
					            "The LoadModule Mo for LoadModule to be program couldn't be found i.e. the upgrade is aborted\n\tThe Load module info for the program that should have been created: ")
					        .append(
					            theFirstLoadModuleInformation).toString());
				}
				// Narrows the container against the resolved load module MO before choosing
				// between the single and the multiple case below.
				theLoadModuleInformationsContainer
				    .filterEqualLoadModuleInformation(theLoadModuleMo);
				if (theLoadModuleInformationsContainer
				    .containsOnlyOneLoadModuleInformation())
				{
					int theLoaderTypeInRepertoire;
					// An empty loader type in the repertoire means the loader type is read from
					// the load module MO, without a coordinator; otherwise the repertoire value is
					// used.
					if (theFirstLoadModuleInformation.getLoaderType()
					    .length() == 0)
					{
						theLoaderTypeInRepertoire =
						    theLoadModuleMO_Handler.getLoaderType(
						        theLoadModuleMo, null);
					}
					else
					{
						theLoaderTypeInRepertoire =
						    theFirstLoadModuleInformation
						        .getLoaderTypeAsInt();
					}
					// Picks and excludes a matching existing program, or gets null when a new
					// program must be created.
					theProgramInformation =
					    this
					        .getAndExcludeExistingProgramForLoadModuleAndTag(
					            aTag, theLoadModuleMo, anExistingPrograms,
					            theLoaderTypeInRepertoire, aCoordinator);
					// The PiuType configuration for the tag may be null; createProgram then
					// creates nothing and the counters stay as they are.
					aProgramInformationForConfiguredUpgradeablePIU =
					    this
					        .createOrEnableRequiredProgram(
					            theProgramInformation,
					            theLoadModuleMo,
					            theLoadModuleInformationsContainer
					                .getFirstLoadModuleInformation(),
					            aTag,
					            aPiuTypeProgramConfigurationsInPiuType
					                .getProgramConfigurationInformation(aTag),
					            theLoadModuleMO_Handler,
					            aProgramInformationForConfiguredUpgradeablePIU,
					            aCoordinator);
				}
				else
				{
					// Several informations for one load module: the iterator overload handles each
					// one and gives each its own program.
					aProgramInformationForConfiguredUpgradeablePIU =
					    this
					        .createOrEnableRequiredProgram(
					            anExistingPrograms,
					            theLoadModuleMo,
					            theLoadModuleInformationsContainer
					                .getAllLoadModuleInformationIter(),
					            aTag,
					            aPiuTypeProgramConfigurationsInPiuType
					                .getProgramConfigurationInformation(aTag),
					            theLoadModuleMO_Handler,
					            aProgramInformationForConfiguredUpgradeablePIU,
					            aCoordinator);
				}
			}

			return aProgramInformationForConfiguredUpgradeablePIU;
		}
		catch (LoadModuleMO_HandlerException e)
		{
			// A LoadModuleMO_HandlerException becomes ReconfigureProgramsException; other
			// Throwables are logged and become EnableExistingProgramException.
			throw new ReconfigureProgramsException(e.toString());
		}
		catch (ReconfigureProgramsException e)
		{
			throw e;
		}
		catch (Throwable e)
		{
			Trace
			    .error(
			        this.getClass(),
			        outerMethodSignature,
			        new StringBuffer()
			            .append(
			                "Throwable caught.aLoadModuleInformationsContainersTag: ")
			            .append(aLoadModuleInformationsContainersTag)
			            .append("\n\taTag: ")
			            .append(aTag)
			            .append("\n\tanExistingPrograms: ")
			            .append(anExistingPrograms)
			            .append(
			                "\n\taPiuTypeProgramConfigurationsInPiuType: ")
			            .append(aPiuTypeProgramConfigurationsInPiuType)
			            .append(
			                "\n\taProgramInformationForConfiguredUpgradeablePIU: ")
			            .append(
			                aProgramInformationForConfiguredUpgradeablePIU)
			            .append("\n\taCoordinator: ")
			            .append(SuLib.toString(aCoordinator)).toString(), e);
			throw new EnableExistingProgramException(e.toString());
		}
	}/* End of createOrEnableRequiredProgramsForTag */
	/**
	 * Creates or enables the required program for every
	 * LoadModuleInformation given by the iterator.
	 * 
	 * @return The ProgramInformationForConfiguredUpgradeablePIU with its
	 *                counters updated.
	 * @throws ProgramMO_HandlerException
	 * @throws LoadModuleMO_HandlerException
	 * @throws UnexpectedLoaderTypeValueException
	 */
	public ProgramInformationForConfiguredUpgradeablePIU createOrEnableRequiredProgram(
	    ExistingPrograms anExistingPrograms,
	    LoadModuleMoSU_Access aLoadModuleMo,
	    Iterator aLoadModuleInformationsIter, Integer aTag,
	    ProgramConfigurationInformation aProgramConfigurationInformationInPiuType,
	    LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface,
	    ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU,
	    Coordinator aCoordinator) throws ProgramMO_HandlerException,
	    LoadModuleMO_HandlerException, UnexpectedLoaderTypeValueException
	{
		if (Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 20,
			    "createOrEnableRequiredProgram (ExistingPrograms anExistingPrograms, , LoadModuleMoSU_Access aLoadModuleMo, Iterator aLoadModuleInformationsIter, Integer aTag, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)",
			    new StringBuffer()
			        .append("\n\tanExistingPrograms: ")
			        .append(anExistingPrograms)
			        .append("\n\taLoadModuleMo: ")
			        .append(aLoadModuleMo)
			        .append("\n\taLoadModuleInformationsIter: ")
			        .append(aLoadModuleInformationsIter)
			        .append("\n\taTag: ")
			        .append(aTag)
			        .append(
			            "\n\taProgramConfigurationInformationInPiuType: ")
			        .append(
			            aProgramConfigurationInformationInPiuType)
			        .append("\n\taLoadModuleMO_HandlerInterface: ")
			        .append(aLoadModuleMO_HandlerInterface)
			        .append(
			            "\n\taProgramInformationForConfiguredUpgradeablePIU: ")
			        .append(
			            aProgramInformationForConfiguredUpgradeablePIU)
			        .append("\n\taCoordinator: ")
			        .append(SuLib.toString(aCoordinator)).toString());
		}
		LoadModuleInformation theLoadModuleInformation = null;
		ProgramInformation theProgramInformation = null;
		int theLoaderTypeInRepertoire;
		// For each information the loader type is resolved as in the single case and an existing
		// program is searched and excluded before the next information searches. Exceptions are
		// not caught here and reach createOrEnableRequiredProgramsForTag.
		while (aLoadModuleInformationsIter.hasNext())
		{
			theLoadModuleInformation =
			    (LoadModuleInformation) aLoadModuleInformationsIter.next();
			if (theLoadModuleInformation.getLoaderType().length() == 0)
			{
				theLoaderTypeInRepertoire =
				    aLoadModuleMO_HandlerInterface.getLoaderType(
				        aLoadModuleMo, null);
			}
			else
			{
				theLoaderTypeInRepertoire =
				    theLoadModuleInformation.getLoaderTypeAsInt();
			}
			theProgramInformation =
			    this.getAndExcludeExistingProgramForLoadModuleAndTag(aTag,
			        aLoadModuleMo, anExistingPrograms,
			        theLoaderTypeInRepertoire, aCoordinator);
			aProgramInformationForConfiguredUpgradeablePIU =
			    this
			        .createOrEnableRequiredProgram(theProgramInformation,
			            aLoadModuleMo, theLoadModuleInformation,
			            aTag,
			            aProgramConfigurationInformationInPiuType,
			            aLoadModuleMO_HandlerInterface,
			            aProgramInformationForConfiguredUpgradeablePIU,
			            aCoordinator);
		}
		return aProgramInformationForConfiguredUpgradeablePIU;
	}

	public ProgramInformationForConfiguredUpgradeablePIU createOrEnableRequiredProgram(
	    ProgramInformation theProgramInformation,
	    LoadModuleMoSU_Access aLoadModuleMo,
	    LoadModuleInformation aLoadModuleInformation, Integer aTag,
	    ProgramConfigurationInformation aProgramConfigurationInformationInPiuType,
	    LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface,
	    ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU,
	    Coordinator aCoordinator) throws ProgramMO_HandlerException
	{
		if (Trace.valid(this.getClass(), 20))
		{
			Trace
			    .debug(
			        this.getClass(),
			        20,
			        "createOrEnableRequiredProgram (ProgramInformation theProgramInformation, LoadModuleMoSU_Access aLoadModuleMo, LoadModuleInformation aLoadModuleInformation, Integer aTag, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)",
			        new StringBuffer().append("theProgramInformation: ")
			            .append(theProgramInformation).append(
			                "\n\taLoadModuleMo: ").append(
			                aLoadModuleMo).append(
			                "\n\taLoadModuleInformation: ").append(
			                aLoadModuleInformation).append("\n\taTag: ")
			            .append(aTag).append(
			                "\n\taProgramConfigurationInformationInPiuType: ")
			            .append(
			                aProgramConfigurationInformationInPiuType)
			            .append(
			                "\n\taLoadModuleMO_HandlerInterface: ").append(
			                aLoadModuleMO_HandlerInterface).append(
			                "\n\taProgramInformationForConfiguredUpgradeablePIU: ")
			            .append(
			                aProgramInformationForConfiguredUpgradeablePIU)
			            .append("\n\taCoordinator: ").append(
			                SuLib.toString(aCoordinator)).toString());
		}
		try
		{
			// All four target settings are worked out first, from the repertoire with fallbacks to
			// the load module MO, and serve both the reuse test and the creation of a new program.
			LoadModuleHeapAndPoolSizeContainer theHeapPoolSizeForLoadModuleToBeProgram =
			    this
			        .getHeapAndPoolSizeForLoadModuleToBeProgram(
			            aLoadModuleInformation, aLoadModuleMo,
			            aLoadModuleMO_HandlerInterface, aCoordinator);
			ProgramInstances theProgramInstancesForLoadModuleToBeProgram =
			    new ProgramInstances(aLoadModuleInformation
			        .getProgramInstances());
			LoaderTypeInformation theLoaderTypeInformationForLoadModuleToBeProgram =
			    this.getLoaderTypeInformation(aLoadModuleInformation,
			        aLoadModuleMo, aLoadModuleMO_HandlerInterface,
			        aCoordinator);
			RestartCounterLimitAndRestartTimerContainer theRestartCounterLimitAndRestartTimerContainer =
			    this
			        .getRestartCounterLimitAndRestartTimerForLoadModuleToBeProgram(
			            aLoadModuleInformation, aLoadModuleMo,
			            aLoadModuleMO_HandlerInterface, aCoordinator);
			GenericProgramBase theNewProgramMo;

			// If theProgramInformation is null, a new program should be
			// created. Otherwise the existing program has to be analyzed to
			// see if it can be reused.
			if (theProgramInformation == null)
			{
				theNewProgramMo =
				    this
				        .createProgram(aTag,
				            aLoadModuleMo,
				            aProgramConfigurationInformationInPiuType,
				            theHeapPoolSizeForLoadModuleToBeProgram,
				            theProgramInstancesForLoadModuleToBeProgram,
				            theLoaderTypeInformationForLoadModuleToBeProgram,
				            theRestartCounterLimitAndRestartTimerContainer,
				            aCoordinator);
				// Null means createProgram skipped creation for want of a configuration, a parent
				// or a factory; no counter changes and nothing is enabled.
				if (theNewProgramMo != null)
				{
					// Increase the Counter for newly created programs.
					aProgramInformationForConfiguredUpgradeablePIU
					    .incrementCreatedProgramsCounter();
					// Set the program to enabled!
					this.setStartState(theNewProgramMo, 1, aCoordinator, 2);
					if (Trace.valid(this.getClass(), 40))
					{
						Trace
						    .debug(
						        this.getClass(),
						        40,
						        "createOrEnableRequiredProgram(ProgramInformation theProgramInformation, LoadModuleMoSU_Access aLoadModuleMo, LoadModuleInformation aLoadModuleInformation, Integer aTag, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)",
						        new StringBuffer()
						            .append(
						                "Program Mo has been created and startstate set to ENABLED for: ")
						            .append(theNewProgramMo).append(
						                "\n\tWith data: ").append(
						                "\n\taLoadModuleMo: ").append(
						                aLoadModuleMo).append(
						                "\n\ttheHeapPoolSizeForLoadModuleToBeProgram: ")
						            .append(
						                theHeapPoolSizeForLoadModuleToBeProgram)
						            .append(
						                "\n\ttheProgramInstancesForLoadModuleToBeProgram: ")
						            .append(
						                theProgramInstancesForLoadModuleToBeProgram)
						            .append(
						                "\n\ttheLoaderTypeInformationForLoadModuleToBeProgram: ")
						            .append("\n\taTag: ").append(
						                aTag).append(
						                "\n\taProgramConfigurationInformationInPiuType: ")
						            .append(
						                aProgramConfigurationInformationInPiuType)
						            .append(
						                "\n\ttheRestartCounterLimitAndRestartTimerContainer: ")
						            .append(
						                theRestartCounterLimitAndRestartTimerContainer)
						            .toString());
					}

				}
			}
			else
			{
				// Reuse needs unchanged heap and pool sizes, matching program instances, an
				// unchanged loader type and unchanged restart settings.
				if (this
				    .isExistingProgramReusable(theProgramInformation
				        .getProgram(),
				        theHeapPoolSizeForLoadModuleToBeProgram,
				        theProgramInstancesForLoadModuleToBeProgram,
				        theLoaderTypeInformationForLoadModuleToBeProgram,
				        theRestartCounterLimitAndRestartTimerContainer,
				        aCoordinator))
				{
					// Uses the recorded start state, not a fresh read. A program that
					// getExistingPrograms disabled was recorded as 0, so it is enabled again and
					// counted as enabled; one kept enabled counts as reused.
					if (theProgramInformation.getStartState() != 1)
					{
						this.setStartState(theProgramInformation.getProgram(),
						    1, aCoordinator, 2);

						// Increase the counter for how many disabled programs that
						// has been re-enabled.
						aProgramInformationForConfiguredUpgradeablePIU
						    .incrementSetStartStateToEnabledCounter();
						if (Trace.valid(this.getClass(), 40))
						{
							Trace
							    .debug(
							        this.getClass(),
							        40,
							        "createOrEnableRequiredProgram(ProgramInformation theProgramInformation, LoadModuleMoSU_Access aLoadModuleMo, LoadModuleInformation aLoadModuleInformation, Integer aTag, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)",
							        new StringBuffer()
							            .append(
							                "Existing program RE-USED and startstate has been set to ENABLED for: ")
							            .append(
							                theProgramInformation.getProgram())
							            .append(
							                "\n\tCurrent data:")
							            .append(
							                "\n\ttheHeapPoolSizeForLoadModuleToBeProgram: ")
							            .append(
							                theHeapPoolSizeForLoadModuleToBeProgram)
							            .append(
							                "\n\ttheProgramInstancesForLoadModuleToBeProgram: ")
							            .append(
							                theProgramInstancesForLoadModuleToBeProgram)
							            .append(
							                "\n\ttheLoaderTypeInformationForLoadModuleToBeProgram: ")
							            .append(
							                theLoaderTypeInformationForLoadModuleToBeProgram)
							            .append(
							                "\n\ttheRestartCounterLimitAndRestartTimerContainer: ")
							            .append(
							                theRestartCounterLimitAndRestartTimerContainer)
							            .toString());
						}
					}
					else
					{
						// Increase the counter for how many enabled programs that
						// has been re-used.
						aProgramInformationForConfiguredUpgradeablePIU
						    .incrementReusedProgramsCounter();
						if (Trace.valid(this.getClass(), 40))
						{
							Trace
							    .debug(
							        this.getClass(),
							        40,
							        "createOrEnableRequiredProgram(ProgramInformation theProgramInformation, LoadModuleMoSU_Access aLoadModuleMo, LoadModuleInformation aLoadModuleInformation, Integer aTag, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)",
							        new StringBuffer()
							            .append(
							                "Existing program RE-USED where startstate already was set to ENABLED for: ")
							            .append(
							                theProgramInformation.getProgram())
							            .append(
							                "\n\tCurrent data:")
							            .append(
							                "\n\ttheHeapPoolSizeForLoadModuleToBeProgram: ")
							            .append(
							                theHeapPoolSizeForLoadModuleToBeProgram)
							            .append(
							                "\n\ttheProgramInstancesForLoadModuleToBeProgram: ")
							            .append(
							                theProgramInstancesForLoadModuleToBeProgram)
							            .append(
							                "\n\ttheLoaderTypeInformationForLoadModuleToBeProgram: ")
							            .append(
							                theLoaderTypeInformationForLoadModuleToBeProgram)
							            .append(
							                "\n\ttheRestartCounterLimitAndRestartTimerContainer: ")
							            .append(
							                theRestartCounterLimitAndRestartTimerContainer)
							            .toString());
						}
					}
					// Update of tag.
					this.updateTagInProgram(
					    theProgramInformation.getProgram(), aTag, aCoordinator);
				}
				else
				{
					// The existing program can't be re-used: a new program is
					// created.
					if (theProgramInformation.getStartState() != 0)
					{
						// The existing program is not disabled; it is
						// disabled unless it is upgrade persistent.
						if (!theProgramInformation.isUpgradePersistent())
						{
							// The old program is disabled, not deleted; the new program created
							// next gets its own RDN beside it.
							this.setStartState(theProgramInformation.getProgram(),
							    0, aCoordinator, 2);

							// Increase the counter for how many enabled programs that
							// has been disabled
							aProgramInformationForConfiguredUpgradeablePIU
							    .incrementSetStartStateToDisabledCounter();
						}
						else
							aProgramInformationForConfiguredUpgradeablePIU
							    .incrementUpgradePersistentCounter();
					}
					// Same creation path as when no existing program matched; a null result again
					// leaves the counters unchanged.
					theNewProgramMo =
					    this
					        .createProgram(
					            aTag,
					            aLoadModuleMo,
					            aProgramConfigurationInformationInPiuType,
					            theHeapPoolSizeForLoadModuleToBeProgram,
					            theProgramInstancesForLoadModuleToBeProgram,
					            theLoaderTypeInformationForLoadModuleToBeProgram,
					            theRestartCounterLimitAndRestartTimerContainer,
					            aCoordinator);
					if (theNewProgramMo != null)
					{
						// Increase the Counter for newly created programs.
						aProgramInformationForConfiguredUpgradeablePIU
						    .incrementCreatedProgramsCounter();
						// Set the program to enabled!
						this.setStartState(theNewProgramMo, 1, aCoordinator, 2);

					}
				}
			}

			return aProgramInformationForConfiguredUpgradeablePIU;
		}
		catch (ProgramMO_HandlerException e)
		{
			// Failures already of this type pass through; any other Throwable is logged with all
			// inputs and wrapped.
			throw e;
		}
		catch (Throwable e)
		{
			Trace
			    .error(
			        this.getClass(),
			        "createOrEnableRequiredProgram (ProgramInformation theProgramInformation, LoadModuleMoSU_Access aLoadModuleMo, LoadModuleInformation aLoadModuleInformation, Integer aTag, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)",
			        new StringBuffer().append("theProgramInformation: ")
			            .append(theProgramInformation).append(
			                "\n\taLoadModuleMo: ").append(
			                aLoadModuleMo).append(
			                "\n\taLoadModuleInformation: ").append(
			                aLoadModuleInformation).append("\n\taTag: ")
			            .append(aTag).append(
			                "\n\taProgramConfigurationInformationInPiuType: ")
			            .append(
			                aProgramConfigurationInformationInPiuType)
			            .append(
			                "\n\taLoadModuleMO_HandlerInterface: ").append(
			                aLoadModuleMO_HandlerInterface).append(
			                "\n\taProgramInformationForConfiguredUpgradeablePIU: ")
			            .append(
			                aProgramInformationForConfiguredUpgradeablePIU)
			            .append("\n\taCoordinator: ").append(
			                SuLib.toString(aCoordinator)).toString(), e);
			throw new ProgramMO_HandlerException(e.toString());
		}
	}/* End of createOrEnableRequiredProgram */
	// **************************************************************
	// Private methods:
	/**
	 * Update program with the new tag number, if its tag has not been set.
	 * This only applies for programs that support the interface
	 * TagGenericProgram.
	 * 
	 * @param aProgram              The program which should get a new tag number
	 * @param aTag                  The new tag
	 * @param aCoordinator
	 * @throws ProgramMO_HandlerException
	 */
	private void updateTagInProgram(GenericProgramBase aProgram,
	    Integer aTag, Coordinator aCoordinator)
	    throws ProgramMO_HandlerException
	{
		if (Trace.valid(this.getClass(), 20))
		{
			Trace.debug(
			    this.getClass(),
			    20,
			    "updateTagInProgram(GenericProgramBase aProgram, Integer aTag, Coordinator aCoordinator)",
			    new StringBuffer().append("aProgram: ")
			        .append(aProgram).append("\n\taTag: ").append(
			            aTag).append("\n\taCoordinator: ").append(
			            SuLib.toString(aCoordinator)).toString());
		}
		try
		{
			// Only unset tags (-1) are written. Since a program is only reused when its tag is -1
			// or aTag, this write only ever turns -1 into aTag.
			if (aProgram instanceof TagGenericProgram)
			{
				TagGenericProgram theTagProgram =
				    (TagGenericProgram) aProgram;
				// -1 means that the tag has not been set yet.
				if (theTagProgram.getRepertoireTag(aCoordinator) == -1)
				{
					theTagProgram
					    .setRepertoireTag(aTag, aCoordinator);
					if (Trace.valid(this.getClass(), 22))
					{
						Trace
						    .debug(
						        this.getClass(),
						        22,
						        "updateTagInProgram(GenericProgramBase aProgram, Integer aTag, Coordinator aCoordinator)",
						        new StringBuffer()
						            .append(
						                "Tag in TagGenericProgram MO has been set to ' ")
						            .append(aTag).append("'.").append(
						                "\n\tTagGenericProgram MO: ")
						            .append(theTagProgram).toString());
					}
				}
			}
		}
		catch (Throwable e)
		{
			Trace.error(this.getClass(),
			    "updateTagInProgram(GenericProgramBase aProgram, Integer aTag, Coordinator aCoordinator)",
			    new StringBuffer().append("aProgram: ").append(
			        aProgram).append("\n\taTag: ").append(aTag)
			        .append("\n\taCoordinator: ").append(
			            SuLib.toString(aCoordinator)).toString(), e);
			throw new ProgramMO_HandlerException(e.toString());
		}
	}/* End of updateTagInProgram */
	/**
	 * Checks whether the existing program matches the settings of the load
	 * module to be program, so that it can be re-used.
	 * 
	 * @return true if the existing program can be re-used
	 * @throws ReconfigureProgramsException
	 */
	private boolean isExistingProgramReusable(
	    GenericProgramBase anExistingProgram,
	    LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram,
	    ProgramInstances aProgramInstancesForLoadModuleToBeProgram,
	    LoaderTypeInformation aLoaderTypeInformationInRepertoire,
	    RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer,
	    Coordinator aCoordinator) throws ReconfigureProgramsException
	{
		if (Trace.valid(this.getClass(), 20))
		{
			Trace.debug(
			    this.getClass(),
			    20,
			    "isExistingProgramReusable (GenericProgramBase anExistingProgram, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation  aLoaderTypeInformationInRepertoire, RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, Coordinator aCoordinator)",
			    new StringBuffer()
			        .append("anExistingProgram: ")
			        .append(anExistingProgram)
			        .append(
			            "\n\taHeapPoolSizeForLoadModuleToBeProgram: ")
			        .append(
			            aHeapPoolSizeForLoadModuleToBeProgram)
			        .append(
			            "\n\taProgramInstancesForLoadModuleToBeProgram: ")
			        .append(
			            aProgramInstancesForLoadModuleToBeProgram)
			        .append(
			            "\n\taLoaderTypeInformationInRepertoire: ")
			        .append(
			            aLoaderTypeInformationInRepertoire)
			        .append(
			            "\n\taRestartCounterLimitAndRestartTimerContainer: ")
			        .append(
			            aRestartCounterLimitAndRestartTimerContainer)
			        .append("\n\taCoordinator: ").append(
			            SuLib.toString(aCoordinator)).toString());
		}
		try
		{
			// The checks are made in this order; the first one that fails
			// makes the program not re-usable.
			if (!this.isHeapAndOrPoolSettingsChanged(
			    anExistingProgram, aHeapPoolSizeForLoadModuleToBeProgram,
			    aCoordinator)
			    && this.isProgramInstancesMatching(anExistingProgram,
			        aProgramInstancesForLoadModuleToBeProgram)
			    && !this.isLoaderTypeChanged(anExistingProgram,
			        aLoaderTypeInformationInRepertoire)
			    && !this
			        .isRestartCounterLimitAndOrRestartTimerSettingsChanged(
			            anExistingProgram,
			            aRestartCounterLimitAndRestartTimerContainer,
			            aCoordinator))
				return true;
			else
				return false;
		}
		catch (Throwable e)
		{
			Trace.error(this.getClass(),
			    "isExistingProgramReusable (GenericProgramBase anExistingProgram, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation  aLoaderTypeInformationInRepertoire, Coordinator aCoordinator)",
			    new StringBuffer().append("anExistingProgram: ")
			        .append(anExistingProgram).append(
			            "\n\taHeapPoolSizeForLoadModuleToBeProgram: ")
			        .append(aHeapPoolSizeForLoadModuleToBeProgram)
			        .append(
			            "\n\taProgramInstancesForLoadModuleToBeProgram: ")
			        .append(
			            aProgramInstancesForLoadModuleToBeProgram)
			        .append(
			            "\n\taLoaderTypeInformationInRepertoire: ")
			        .append(aLoaderTypeInformationInRepertoire)
			        .append("\n\taCoordinator: ").append(
			            SuLib.toString(aCoordinator)).toString(), e);
			throw new ReconfigureProgramsException(e.toString());
		}
	}/* End of isExistingProgramReusable */


	/**
	 *
	 * This method creates a program for a given load module. The heap and pool size, the program instances, the loader type information and the
	 * restart counter limit and restart timer are first looked up for the load module and the program is then created with them.
	 *
	 * @param aTag
	 *            - the tag which identifies the repertoire
	 * @param aLoadModuleMo
	 *            - the Load Module managed object for which the program needs to be created
	 * @param aProgramConfigurationInformationInPiuType
	 *            - the program configuration information found in the PIU type that pertains to the given tag and load module
	 * @param aLoadModuleInformationForLoadModuleToBeProgram
	 *            - the load repertoires and load modules information that pertains to the given tag and load module
	 * @param aLoadModuleMO_HandlerInterface
	 *            - the load module MO handler interface of this type of load modules
	 * @param aCoordinator
	 *            - the upgrade coordinator
	 */
	public GenericProgramBase createProgram(
			final Integer aTag,
			final LoadModuleMoSU_Access aLoadModuleMo,
			final ProgramConfigurationInformation aProgramConfigurationInformationInPiuType,
			final LoadModuleInformation aLoadModuleInformationForLoadModuleToBeProgram,
			final LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface,
			final Coordinator aCoordinator) throws ProgramMO_HandlerException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"createProgram(Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleInformation aLoadModuleInformationForLoadModuleToBeProgram, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Coordinator aCoordinator)",
					"aTag: " + aTag + "\n\taLoadModuleMo: " + aLoadModuleMo
							+ "\n\taProgramConfigurationInformationInPiuType: "
							+ aProgramConfigurationInformationInPiuType
							+ "\n\taLoadModuleInformationForLoadModuleToBeProgram: "
							+ aLoadModuleInformationForLoadModuleToBeProgram
							+ "\n\taLoadModuleMO_HandlerInterface: "
							+ aLoadModuleMO_HandlerInterface + "\n\taCoordinator: "
							+ SuLib.toString(aCoordinator));
		}
		// Public entry that derives the same four settings createOrEnableRequiredProgram uses and
		// delegates; it neither enables the new program nor touches counters.
		try {
			LoadModuleHeapAndPoolSizeContainer
			heapPoolSizeForLoadModuleToBeProgram = getHeapAndPoolSizeForLoadModuleToBeProgram(
					aLoadModuleInformationForLoadModuleToBeProgram,
					aLoadModuleMo,
					aLoadModuleMO_HandlerInterface,
					aCoordinator);
			ProgramInstances programInstancesForLoadModuleToBeProgram =
					new ProgramInstances(
							aLoadModuleInformationForLoadModuleToBeProgram.getProgramInstances());
			LoaderTypeInformation
			loaderTypeInformationForLoadModuleToBeProgram = getLoaderTypeInformation(
					aLoadModuleInformationForLoadModuleToBeProgram,
					aLoadModuleMo,
					aLoadModuleMO_HandlerInterface,
					aCoordinator);
			RestartCounterLimitAndRestartTimerContainer restartCounterLimitAndRestartTimerContainer =
				getRestartCounterLimitAndRestartTimerForLoadModuleToBeProgram(
															aLoadModuleInformationForLoadModuleToBeProgram,
															aLoadModuleMo,
															aLoadModuleMO_HandlerInterface,
															aCoordinator);
			return createProgram(aTag,
					aLoadModuleMo,
					aProgramConfigurationInformationInPiuType,
					heapPoolSizeForLoadModuleToBeProgram,
					programInstancesForLoadModuleToBeProgram,
					loaderTypeInformationForLoadModuleToBeProgram,
					restartCounterLimitAndRestartTimerContainer,
					aCoordinator);
		} catch (final ReconfigureProgramsException e) {
			// Failures while deriving the settings become ProgramMO_HandlerException holding the
			// cause's text.
			throw new ProgramMO_HandlerException(e.toString());
		} catch (final ProgramInstanceException e) {
			throw new ProgramMO_HandlerException(e.toString());
		} catch (final ProgramMO_HandlerException e) {
			throw e;
		} catch (final Throwable e) {
			Trace.error(
					this.getClass(),
					"createProgram(Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleInformation aLoadModuleInformationForLoadModuleToBeProgram, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Coordinator aCoordinator)",
					"aTag: " + aTag + "\n\taLoadModuleMo: " + aLoadModuleMo
							+ "\n\taProgramConfigurationInformationInPiuType: "
							+ aProgramConfigurationInformationInPiuType
							+ "\n\taLoadModuleInformationForLoadModuleToBeProgram: "
							+ aLoadModuleInformationForLoadModuleToBeProgram
							+ "\n\taLoadModuleMO_HandlerInterface: "
							+ aLoadModuleMO_HandlerInterface + "\n\taCoordinator: "
							+ SuLib.toString(aCoordinator) + " Throwable caught when creating program.", e);
			throw new ProgramMO_HandlerException(e.toString());
		}
	}

	/**
	 *
	 * This method creates a program for a given load module. Same functionality as ProgramHandler.createProgram(Integer aTag, LoadModuleMoSU_Access aLoadModuleMo,
	 * ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleInformation aLoadModuleInformationForLoadModuleToBeProgram,
	 * LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Coordinator aCoordinator) but the information needed to create the program is passed in
	 * already computed. A program attribute list holding the load module is built here.
	 *
	 * @param aTag
	 *            - the tag which identifies the repertoire
	 * @param aLoadModuleMo
	 *            - the Load Module managed object for which the program needs to be created
	 * @param aProgramConfigurationInformationInPiuType
	 *            - the program configuration information found in the PIU type that pertains to the given tag and load module
	 * @param aHeapPoolSizeForLoadModuleToBeProgram
	 *            - the heap and pool size to be configured in the program that will execute the load module
	 * @param aProgramInstancesForLoadModuleToBeProgram
	 *            - the instances of the program that will execute the load module
	 * @param aLoaderTypeInformationForLoadModuleToBeProgram
	 *            - the loader type, device loader name and device loader information of the program
	 * @param aRestartCounterLimitAndRestartTimerContainer
	 *            - restart counter limit and restart timer for the program (SU_3 support)
	 * @param aCoordinator
	 *            - the upgrade coordinator
	 */

	public GenericProgramBase createProgram(
			final Integer aTag,
			final LoadModuleMoSU_Access aLoadModuleMo,
			final ProgramConfigurationInformation aProgramConfigurationInformationInPiuType,
			final LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram,
			final ProgramInstances aProgramInstancesForLoadModuleToBeProgram,
			final LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram,
			final RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer,
			final Coordinator aCoordinator) throws ProgramMO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"createProgram(Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram, RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, Coordinator aCoordinator)",
					"aTag: " + aTag + "\n\taLoadModuleMo: " + aLoadModuleMo
							+ "\n\taProgramConfigurationInformationInPiuType: "
							+ aProgramConfigurationInformationInPiuType
							+ "\n\taHeapPoolSizeForLoadModuleToBeProgram: "
							+ aHeapPoolSizeForLoadModuleToBeProgram
							+ "\n\taProgramInstancesForLoadModuleToBeProgram: "
							+ aProgramInstancesForLoadModuleToBeProgram
							+ "\n\taLoaderTypeInformationForLoadModuleToBeProgram: "
							+ aLoaderTypeInformationForLoadModuleToBeProgram
							+ "\n\taRestartCounterLimitAndRestartTimerContainer: "
							+ aRestartCounterLimitAndRestartTimerContainer
							+ "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}
		// The list starts with only the load module reference; the type-specific creator adds the
		// other attributes before the MO is created.
		final AttrListImpl programAttributeList = new AttrListImpl(1);
		programAttributeList.addElement("loadModule", aLoadModuleMo);
		return createProgram(
				aTag,
				aLoadModuleMo,
				aProgramConfigurationInformationInPiuType,
				aHeapPoolSizeForLoadModuleToBeProgram,
				aProgramInstancesForLoadModuleToBeProgram,
				aLoaderTypeInformationForLoadModuleToBeProgram,
				aRestartCounterLimitAndRestartTimerContainer,
				programAttributeList,
				aCoordinator);
	}

	/**
	 *
	 * This method creates a program for a given load module using the given program attribute list. No program is created (null is returned) if there is
	 * no program configuration information, no parent MO or no MO factory for the program type. Program MOs, tag generic program MOs and other program MOs
	 * are handled.
	 *
	 * @param aTag
	 *            - the tag which identifies the repertoire
	 * @param aLoadModuleMo
	 *            - the Load Module managed object for which the program needs to be created
	 * @param aProgramConfigurationInformationInPiuType
	 *            - the program configuration information found in the PIU type that pertains to the given tag and load module
	 * @param aHeapPoolSizeForLoadModuleToBeProgram
	 *            - the heap and pool size to be configured in the program that will execute the load module
	 * @param aProgramInstancesForLoadModuleToBeProgram
	 *            - the instances of the program that will execute the load module
	 * @param aLoaderTypeInformationForLoadModuleToBeProgram
	 *            - the loader type, device loader name and device loader information of the program
	 * @param aRestartCounterLimitAndRestartTimerContainer
	 *            - restart counter limit and restart timer for the program (SU_3 support)
	 * @param aProgramAttributeList
	 *            - the program attribute list, to which further program attributes are added
	 * @param aCoordinator
	 *            - the upgrade coordinator
	 */
	private GenericProgramBase createProgram(
			final Integer aTag,
			final LoadModuleMoSU_Access aLoadModuleMo,
			final ProgramConfigurationInformation aProgramConfigurationInformationInPiuType,
			final LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram,
			final ProgramInstances aProgramInstancesForLoadModuleToBeProgram,
			final LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram,
			final RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer,
			final AttrListImpl aProgramAttributeList,
			final Coordinator aCoordinator) throws ProgramMO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"createProgram(Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram, RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, AttrListImpl aProgramAttributeList, Coordinator aCoordinator)",
					"aTag: " + aTag + "\n\taLoadModuleMo: " + aLoadModuleMo
							+ "\n\taProgramConfigurationInformationInPiuType: "
							+ aProgramConfigurationInformationInPiuType
							+ "\n\taHeapPoolSizeForLoadModuleToBeProgram: "
							+ aHeapPoolSizeForLoadModuleToBeProgram
							+ "\n\taProgramInstancesForLoadModuleToBeProgram: "
							+ aProgramInstancesForLoadModuleToBeProgram
							+ "\n\taLoaderTypeInformationForLoadModuleToBeProgram: "
							+ aLoaderTypeInformationForLoadModuleToBeProgram
							+ "\n\taRestartCounterLimitAndRestartTimerContainer: "
							+ aRestartCounterLimitAndRestartTimerContainer
							+ "\n\taProgramAttributeList" + aProgramAttributeList
							+ "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}
		if (aProgramConfigurationInformationInPiuType == null) {
			// The tag has no program configuration in the PIU type, so no program is created for this load module
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(),
						22,
						"createProgram(Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram, RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, AttrListImpl aProgramAttributeList, Coordinator aCoordinator)",
						"The tag specified in the repertoire doesn't exist in the PiuType (ignored i.e. no program will be created)"
								+ "\n\taTag: " + aTag + "\n\taLoadModuleMo: " + aLoadModuleMo
								+ "\n\taProgramConfigurationInformationInPiuType: "
								+ aProgramConfigurationInformationInPiuType
								+ "\n\taHeapPoolSizeForLoadModuleToBeProgram: "
								+ aHeapPoolSizeForLoadModuleToBeProgram
								+ "\n\taProgramInstancesForLoadModuleToBeProgram: "
								+ aProgramInstancesForLoadModuleToBeProgram
								+ "\n\taLoaderTypeInformationForLoadModuleToBeProgram: "
								+ aLoaderTypeInformationForLoadModuleToBeProgram
								+ "\n\taRestartCounterLimitAndRestartTimerContainer: "
								+ aRestartCounterLimitAndRestartTimerContainer
								+ "\n\taProgramAttributeList" + aProgramAttributeList
								+ "\n\taCoordinator: " + SuLib.toString(aCoordinator));
			}
			return null;
		}
		MoFactory programMoFactory = null;
		String programRDN_Value = null;
		ManagedObject programParentMO = null;
		String programTypeName = null;
		try {
			// The parent is resolved from the unit's LDN and the configuration's sub-parent LDN.
			final String subParentLDN = aProgramConfigurationInformationInPiuType.getSubparentLDN();
			programParentMO = getProgramParentMO(subParentLDN,
					myUpgradeablePlugInUnit, "a program needs to be created.");
			if (programParentMO == null) {
				Trace.warning(this.getClass(),
						"createProgram(Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram, RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, AttrListImpl aProgramAttributeList, Coordinator aCoordinator)",
						"No parent MO found for the program to be created. The program type is '"
								+ aProgramConfigurationInformationInPiuType
								.getProgramMoTypeName() + "'. No program will be created (ignored)."
								+ "\n\taTag: " + aTag + "\n\taLoadModuleMo: "
								+ aLoadModuleMo
								+ "\n\taProgramConfigurationInformationInPiuType: "
								+ aProgramConfigurationInformationInPiuType
								+ "\n\taHeapPoolSizeForLoadModuleToBeProgram: "
								+ aHeapPoolSizeForLoadModuleToBeProgram
								+ "\n\taProgramInstancesForLoadModuleToBeProgram: "
								+ aProgramInstancesForLoadModuleToBeProgram
								+ "\n\taLoaderTypeInformationForLoadModuleToBeProgram: "
								+ aLoaderTypeInformationForLoadModuleToBeProgram
								+ "\n\taRestartCounterLimitAndRestartTimerContainer: "
								+ aRestartCounterLimitAndRestartTimerContainer
								+ "\n\taProgramAttributeList" + aProgramAttributeList
								+ "\n\taCoordinator: " + SuLib.toString(aCoordinator));
				return null;
			}

			programTypeName = aProgramConfigurationInformationInPiuType.getProgramMoTypeName();
			// The factory is looked up by the configured program MO type name; no factory means no
			// program.
			programMoFactory = MoFactoryMgr.instance().lookup(programTypeName);
			if (programMoFactory == null) {
				Trace.warning(this.getClass(),
						"createProgram(Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram, RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, AttrListImpl aProgramAttributeList, Coordinator aCoordinator)",
						"No program MO factory found for program MO of type '"
								+ programTypeName + "'." + "\n\taTag: " + aTag
								+ "\n\taLoadModuleMo: " + aLoadModuleMo
								+ "\n\taProgramConfigurationInformationInPiuType: "
								+ aProgramConfigurationInformationInPiuType
								+ "\n\taHeapPoolSizeForLoadModuleToBeProgram: "
								+ aHeapPoolSizeForLoadModuleToBeProgram
								+ "\n\taProgramInstancesForLoadModuleToBeProgram: "
								+ aProgramInstancesForLoadModuleToBeProgram
								+ "\n\taLoaderTypeInformationForLoadModuleToBeProgram: "
								+ aLoaderTypeInformationForLoadModuleToBeProgram
								+ "\n\taRestartCounterLimitAndRestartTimerContainer: "
								+ aRestartCounterLimitAndRestartTimerContainer
								+ "\n\taProgramAttributeList" + aProgramAttributeList
								+ "\n\taCoordinator: " + SuLib.toString(aCoordinator));
				return null;
			}

			// The factory registered for Program is compared with the type's factory to decide
			// which attribute set to build.
			final MoFactory aProgramTypeMoFactory = MoFactoryMgr.instance().lookup(
					"Program");
			// The RDN is worked out before branching, so all three creators use the same naming
			// rule.
			programRDN_Value = getAvailableRDN_ValueForProgram(subParentLDN,
					myUpgradeablePlugInUnit, aLoadModuleMo, programTypeName, aCoordinator);
			// Program factory: full attribute set; tag generic factory: load module plus
			// repertoireTag; any other factory: load module only.
			if (programMoFactory.equals(aProgramTypeMoFactory)) {
				return createProgramMo(aProgramTypeMoFactory,
						programParentMO,
						aLoadModuleMo,
						aProgramAttributeList,
						programRDN_Value,
						aHeapPoolSizeForLoadModuleToBeProgram,
						aProgramInstancesForLoadModuleToBeProgram,
						aLoaderTypeInformationForLoadModuleToBeProgram,
						aRestartCounterLimitAndRestartTimerContainer,
						aCoordinator);
			} else if (programMoFactory instanceof TagGenericMoFactory) {
				return createTagGenericProgram(programMoFactory,
						programParentMO,
						aTag,
						aLoadModuleMo,
						aProgramAttributeList,
						programRDN_Value,
						aCoordinator);
			} else { // a non tag generic program MO
                return createProgram(
                		programMoFactory,
                		programParentMO,
                		aProgramAttributeList,
                		programRDN_Value,
                		null,
                		aLoadModuleMo,
                		aCoordinator,
                		2);
			}
		} catch (final Throwable e) {
			Trace.error(this.getClass(),
					"createProgram(Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram, RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, AttrListImpl aProgramAttributeList, Coordinator aCoordinator)",
					"\n\taTag: " + aTag + "\n\taLoadModuleMo: "
					+ aLoadModuleMo
					+ "\n\taProgramConfigurationInformationInPiuType: "
					+ aProgramConfigurationInformationInPiuType
					+ "\n\taHeapPoolSizeForLoadModuleToBeProgram: "
					+ aHeapPoolSizeForLoadModuleToBeProgram
					+ "\n\taProgramInstancesForLoadModuleToBeProgram: "
					+ aProgramInstancesForLoadModuleToBeProgram
					+ "\n\taLoaderTypeInformationForLoadModuleToBeProgram: "
					+ aLoaderTypeInformationForLoadModuleToBeProgram
					+ "\n\taRestartCounterLimitAndRestartTimerContainer: "
					+ aRestartCounterLimitAndRestartTimerContainer
					+ "\n\taProgramAttributeList" + aProgramAttributeList
					+ "\n\taCoordinator: " + SuLib.toString(aCoordinator), e);
			throw new ProgramMO_HandlerException(e.toString());
		}
	}

	/**
	 * This method creates a Program MO.
	 *
	 * @param aProgramMoFactory
	 *            - the MO factory for Program MO objects
	 * @param aProgramParentMO
	 *            - the parent managed object of the Program managed object that will be created
	 * @param aLoadModuleMo
	 *            - the Load Module managed object for which the program needs to be created
	 * @param aProgramAttributeList
	 *            - the program attribute list
	 * @param aRDN_ValueForTheLoadModuleToBeProgram
	 *            - the Program RDN
	 * @param aHeapPoolSizeForLoadModuleToBeProgram
	 *            - the heap and pool size to be configured in the program that will execute the load module
	 * @param aProgramInstancesForLoadModuleToBeProgram
	 *            - the instances of the program that will execute the load module
	 * @param aLoaderTypeInformationForLoadModuleToBeProgram
	 *            - the loader type, device loader name and device loader information of the program
	 * @param aRestartCounterLimitAndRestartTimerContainer
	 *            - restart counter limit and restart timer of the program
	 * @param aCoordinator
	 *            - the upgrade coordinator
	 */
	private GenericProgramBase createProgramMo(
			final MoFactory aProgramMoFactory,
			final ManagedObject aProgramParentMO,
			final LoadModuleMoSU_Access aLoadModuleMo,
			final AttrListImpl aProgramAttributeList,
			final String aRDN_ValueForTheLoadModuleToBeProgram,
			final LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram,
			final ProgramInstances aProgramInstancesForLoadModuleToBeProgram,
			final LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram,
			final RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer,
			final Coordinator aCoordinator) throws ProgramMO_HandlerException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"createProgramMo(MoFactory aProgramMoFactory, ManagedObject aProgramParentMO, LoadModuleMoSU_Access aLoadModuleMo, "
							+
							" AttrListImpl aProgramAttributeList, String aRDN_ValueForTheLoadModuleToBeProgram, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram, RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, Coordinator aCoordinator)",
					"aProgramMoFactory: " + aProgramMoFactory
							+ "\n\taProgramParentMO: " + aProgramParentMO
							+ "\n\taLoadModuleMo: " + aLoadModuleMo
							+ "\n\taProgramAttributeList: "
							+ SuLib.toString(aProgramAttributeList)
							+ "\n\taRDN_ValueForTheLoadModuleToBeProgram: "
							+ aRDN_ValueForTheLoadModuleToBeProgram
							+ "\n\taHeapPoolSizeForLoadModuleToBeProgram: "
							+ aHeapPoolSizeForLoadModuleToBeProgram
							+ "\n\taProgramInstancesForLoadModuleToBeProgram: "
							+ aProgramInstancesForLoadModuleToBeProgram
							+ "\n\taLoaderTypeInformationForLoadModuleToBeProgram: "
							+ aLoaderTypeInformationForLoadModuleToBeProgram
							+ "\n\taRestartCounterLimitAndRestartTimerContainer: "
							+ aRestartCounterLimitAndRestartTimerContainer
							+ "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}
		GenericProgramBase returnValue = null;
		try {
			// heapSize and poolSize are always set; programInstances only when there is at least
			// one instance.
			aProgramAttributeList.addElement("heapSize",
					aHeapPoolSizeForLoadModuleToBeProgram.heapSize);
			aProgramAttributeList.addElement("poolSize",
					aHeapPoolSizeForLoadModuleToBeProgram.poolSize);
			if (aProgramInstancesForLoadModuleToBeProgram.size() > 0) {
				aProgramAttributeList
				.addElement(
						"programInstances",
						aProgramInstancesForLoadModuleToBeProgram
						.getProgramInstancesAsStructArray());
			}
			// The supported versions are checked against the true MO factory for the parent MO's type
			MoFactory trueMoFactory = ((ProgramMoFactorySU_Access)aProgramMoFactory).getTrueMoFactoryForProgram(aProgramParentMO.getType());
			// SU_1 support adds the loader type fields and SU_3 support the restart fields; both
			// are checked against the true factory for the parent's type.
			if (SU_AccessVersionHandler.getInstance().isSupported(
					"SU_1",
					trueMoFactory)) {
				aProgramAttributeList.addElement("loaderType",
						new Integer(aLoaderTypeInformationForLoadModuleToBeProgram.loaderType));
				aProgramAttributeList.addElement("deviceLoaderName",
						aLoaderTypeInformationForLoadModuleToBeProgram.deviceLoaderName);
				aProgramAttributeList
				.addElement(
						"deviceLoaderInformation",
						aLoaderTypeInformationForLoadModuleToBeProgram.deviceLoaderInformation);
			}
			if (SU_AccessVersionHandler.getInstance().isSupported(
					"SU_3",
					trueMoFactory)) {
				aProgramAttributeList.addElement("restartCounterLimit",
						aRestartCounterLimitAndRestartTimerContainer.restartCounterLimit);
				aProgramAttributeList.addElement("restartTimer",
						aRestartCounterLimitAndRestartTimerContainer.restartTimer);
			}
			// Two attempts; no source MO is passed to the factory's create call.
			returnValue = createProgram(aProgramMoFactory,
					aProgramParentMO,
					aProgramAttributeList,
					aRDN_ValueForTheLoadModuleToBeProgram,
					null,
					aLoadModuleMo,
					aCoordinator,
					2);


			return returnValue;
		} catch (final Throwable e) {
			Trace.error(this.getClass(),
					"createProgramMo (MoFactory aProgramMoFactory, ManagedObject aProgramParentMO, LoadModuleMoSU_Access aLoadModuleMo, AttrListImpl aProgramAttributeList, String aRDN_ValueForTheLoadModuleToBeProgram, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram, Coordinator aCoordinator)",
					"aProgramMoFactory: " + aProgramMoFactory
					+ "\n\taProgramParentMO: " + aProgramParentMO
					+ "\n\taLoadModuleMo: " + aLoadModuleMo
					+ "\n\taProgramAttributeList: "
					+ SuLib.toString(aProgramAttributeList)
					+ "\n\taRDN_ValueForTheLoadModuleToBeProgram: "
					+ aRDN_ValueForTheLoadModuleToBeProgram
					+ "\n\taHeapPoolSizeForLoadModuleToBeProgram: "
					+ aHeapPoolSizeForLoadModuleToBeProgram
					+ "\n\taProgramInstancesForLoadModuleToBeProgram: "
					+ aProgramInstancesForLoadModuleToBeProgram
					+ "\n\taLoaderTypeInformationForLoadModuleToBeProgram: "
					+ aLoaderTypeInformationForLoadModuleToBeProgram
					+ "\n\taCoordinator: " + SuLib.toString(aCoordinator), e);
			throw new ProgramMO_HandlerException(e.toString());
		}
	}

	/**
	 * This method creates a tag generic Program MO.
	 *
	 * @param aTagGenericProgramMoFactory
	 *            - the MO factory for the tag generic Program MO objects
	 * @param aProgramParentMO
	 *            - the parent managed object of the Program managed object that will be created
	 * @param aTag
	 *            - the value of the repertoireTag attribute of the tag generic program
	 * @param aLoadModuleMo
	 *            - the Load Module managed object for which the program needs to be created
	 * @param aProgramAttributeList
	 *            - the program attribute list
	 * @param aRDN_ValueForTheLoadModuleToBeProgram
	 *            - the Program RDN
	 * @param aCoordinator
	 *            - the upgrade coordinator
	 */
	private GenericProgramBase createTagGenericProgram(
			final MoFactory aTagGenericProgramMoFactory,
			final ManagedObject aProgramParentMO,
			final Integer aTag,
			final LoadModuleMoSU_Access aLoadModuleMo,
			final AttrListImpl aProgramAttributeList,
			final String aRDN_ValueForTheLoadModuleToBeProgram,
			final Coordinator aCoordinator) throws ProgramMO_HandlerException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"createTagGenericProgram (MoFactory aTagGenericProgramMoFactory, ManagedObject aProgramParentMO, Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, AttrListImpl aProgramAttributeList, String aRDN_ValueForTheLoadModuleToBeProgram, Coordinator aCoordinator)",
					"aTagGenericProgramMoFactory: " + aTagGenericProgramMoFactory
							+ "\n\taProgramParentMO: " + aProgramParentMO + "\n\taTag: "
							+ aTag + "\n\taLoadModuleMo: " + aLoadModuleMo
							+ "\n\taProgramAttributeList: "
							+ SuLib.toString(aProgramAttributeList)
							+ "\n\taRDN_ValueForTheLoadModuleToBeProgram: "
							+ aRDN_ValueForTheLoadModuleToBeProgram + "\n\taCoordinator: "
							+ SuLib.toString(aCoordinator));
		}
		GenericProgramBase returnValue = null;
		try {
			// Setting repertoireTag at creation lets the new program match this tag in later
			// isExistingProgramEqualToTagsInResourceLayer checks.
			aProgramAttributeList.addElement("repertoireTag", aTag);
			returnValue = createProgram(aTagGenericProgramMoFactory,
					aProgramParentMO,
					aProgramAttributeList,
					aRDN_ValueForTheLoadModuleToBeProgram,
					null,
					aLoadModuleMo,
					aCoordinator,
					2);
			return returnValue;
		} catch (final Throwable e) {
			Trace.error(
					this.getClass(),
					"createTagGenericProgram (MoFactory aTagGenericProgramMoFactory, ManagedObject aProgramParentMO, Integer aTag, LoadModuleMoSystemUpgradeAccess aLoadModuleMo, AttrListImpl aProgramAttributeList, String aRDN_ValueForTheLoadModuleToBeProgram, Coordinator aCoordinator)",
					"aTagGenericProgramMoFactory: " + aTagGenericProgramMoFactory
							+ "\n\taProgramParentMO: " + aProgramParentMO + "\n\taTag: "
							+ aTag + "\n\taLoadModuleMo: " + aLoadModuleMo
							+ "\n\taProgramAttributeList: "
							+ SuLib.toString(aProgramAttributeList)
							+ "\n\taRDN_ValueForTheLoadModuleToBeProgram: "
							+ aRDN_ValueForTheLoadModuleToBeProgram + "\n\taCoordinator: "
							+ SuLib.toString(aCoordinator), e);
			throw new ProgramMO_HandlerException(e.toString());
		}
	}


	/**
	 * Finds an unused RDN value for a new program: productNumber_productRevision of the load
	 * module, or that value followed by -2, -3 and so on until no MO exists at parent,type=value.
	 * Example: if X_R and X_R-2 are taken, X_R-3 is returned. If reading the load module or a
	 * lookup throws, IdGenerator.getNext() supplies the value instead.
	 */
	public String getAvailableRDN_ValueForProgram(
			final String aProgramParentSubLDN,
			final GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
			final LoadModuleMoSU_Access aLoadModuleMo,
			final String aProgramMO_TypeName,
			final Coordinator aCoordinator)
	{
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 20,
					"getAvailableRDN_ValueForProgram(String aProgramParentSubLDN, UpgradeablePlugInUnit anUpgradeablePlugInUnit, LoadModuleMoSU_Access aLoadModuleMo, String aProgramMO_TypeName, Coordinator aCoordinator)",
					"aProgramParentSubLDN: " + aProgramParentSubLDN +
					"\n\taLoadModuleMo: " + aLoadModuleMo +
					"\n\taProgramMO_TypeName: " + aProgramMO_TypeName +
					"\n\taCoordinator: " + aCoordinator);
		}
		try
		{
			ManagedObject theMoAlreadyBasedOnTheRDN_Value = null;
			String theNextAvaiableRDN_valueForProgramToBeCreated = null;
			String theProgramParentAbsoluteLDN = null;
			// Same parent LDN rule as getProgramParentMO: an empty sub LDN means the unit itself.
			if("".equalsIgnoreCase(aProgramParentSubLDN))
			{
				theProgramParentAbsoluteLDN = anUpgradeablePlugInUnit.getLocalDistinguishedName();
			}
			else
			{
				theProgramParentAbsoluteLDN = anUpgradeablePlugInUnit.getLocalDistinguishedName() + "," + aProgramParentSubLDN;
			}
			final String theProductNumber = aLoadModuleMo.getProductNumber(aCoordinator);
			final String theProductRevision = aLoadModuleMo.getProductRevision(aCoordinator);
			theMoAlreadyBasedOnTheRDN_Value = null;
			final String theFirstRDN_Value = theProductNumber + "_" + theProductRevision;
			theNextAvaiableRDN_valueForProgramToBeCreated = theFirstRDN_Value;
			// Candidate LDN of a program with this value, for example U,S,T=X_R for unit U, sub
			// LDN S and type T.
			String theRelativeLDN = theProgramParentAbsoluteLDN + "," + aProgramMO_TypeName + "=" + theNextAvaiableRDN_valueForProgramToBeCreated;
			theMoAlreadyBasedOnTheRDN_Value = MoRepository.instance().lookup(theRelativeLDN);
			if(theMoAlreadyBasedOnTheRDN_Value != null)
			{
				//There is already a Program MO for the default RDN value, find the next available RDN value.
				int theIndexThatIsUsedForNextTestIfAvailable = 2;
				// Keeps counting up until a lookup finds nothing; the first free value is
				// returned.
				do
				{
					theNextAvaiableRDN_valueForProgramToBeCreated = theFirstRDN_Value + "-" + theIndexThatIsUsedForNextTestIfAvailable;
					theRelativeLDN = theProgramParentAbsoluteLDN + "," + aProgramMO_TypeName + "=" + theNextAvaiableRDN_valueForProgramToBeCreated;
					theMoAlreadyBasedOnTheRDN_Value = MoRepository.instance().lookup(theRelativeLDN);
					theIndexThatIsUsedForNextTestIfAvailable++;
				}
				while(theMoAlreadyBasedOnTheRDN_Value != null);
			}
			if(Trace.valid(this.getClass(), 22))
			{
				Trace.debug(this.getClass(), 22,
					"getAvailableRDN_ValueForProgram(String aProgramParentSubLDN, GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, LoadModuleMoSU_Access aLoadModuleMo, String aProgramMO_TypeName, Coordinator aCoordinator)",
					"The next available RDN value for the program to be created is: " + theNextAvaiableRDN_valueForProgramToBeCreated +
					"\n\ttheProductNumber: " + theProductNumber +
					"\n\ttheProductRevision: " + theProductRevision);
            }
            return theNextAvaiableRDN_valueForProgramToBeCreated;
		}
		catch(MoAccessException e)
		{
			Trace.warning(this.getClass(),
				"getAvailableRDN_ValueForProgram(String aProgramParentSubLDN, GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, LoadModuleMoSU_Access aLoadModuleMo, String aProgramMO_TypeName, Coordinator aCoordinator)",
				"MoAccessException caught." +
				"aProgramParentSubLDN: " + aProgramParentSubLDN +
				"\n\taLoadModuleMo: " + aLoadModuleMo +
				"\n\taProgramMO_TypeName: " + aProgramMO_TypeName +
				"\n\taCoordinator: " + aCoordinator +
				"\n\tOrigin MoAccessException:" + e.toString());
			return IdGenerator.getNext();
		}
		catch(Exception e)
		{
			Trace.warning(this.getClass(),
				"getAvailableRDN_ValueForProgram(String aProgramParentSubLDN, GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, LoadModuleMoSU_Access aLoadModuleMo, String aProgramMO_TypeName, Coordinator aCoordinator)",
				"Exception caught." +
				"aProgramParentSubLDN: " + aProgramParentSubLDN +
				"\n\taLoadModuleMo: " + aLoadModuleMo +
				"\n\taProgramMO_TypeName: " + aProgramMO_TypeName +
				"\n\taCoordinator: " + aCoordinator +
				"\n\tOrigin Exception:" + e.toString());
			return IdGenerator.getNext();
		}
	} //End of getAvailableRDN_ValueForProgram



	/**
	 * Programs that are not ProgramMoSU_Access count as matching. Otherwise the program's
	 * instances, read without a coordinator, are wrapped in ProgramInstances and compared with
	 * equals against the wanted ones.
	 */
	private boolean isProgramInstancesMatching(
			final GenericProgramBase anExistingProgram,
			final ProgramInstances aProgramInstancesForLoadModuleToBeProgram)
	throws ProgramMO_HandlerException
	{
		if(Trace.valid(this.getClass(), 22))
		{
			Trace.debug(this.getClass(), 22,
					"isProgramInstancesMatching (GenericProgramBase anExistingProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram)",
					"anExistingProgram: " + anExistingProgram +
					"\n\taProgramInstancesForLoadModuleToBeProgram: " + aProgramInstancesForLoadModuleToBeProgram);
		}
		boolean theIsProgramInstancesMatching = true;
		try
		{
			if(anExistingProgram instanceof ProgramMoSU_Access)
			{
				final ProgramMoSU_Access theProgramMo = (ProgramMoSU_Access)anExistingProgram;
				final Struct[] theProgramInstancesArray = theProgramMo.getProgramInstances(null);
				final ProgramInstances theProgramInstancesOfProgram = new ProgramInstances(theProgramInstancesArray);

				if(!theProgramInstancesOfProgram.equals(aProgramInstancesForLoadModuleToBeProgram))
				{
					theIsProgramInstancesMatching = false;
				}
			}
			return theIsProgramInstancesMatching;
		}
		catch(java.lang.Throwable e)
		{
			Trace.error(this.getClass(),
					"isProgramInstancesMatching (GenericProgramBase anExistingProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram)",
					"\n\tanExistingProgram: " + anExistingProgram +
					"\n\taProgramInstancesForLoadModuleToBeProgram: " + aProgramInstancesForLoadModuleToBeProgram, e);
			throw new ProgramMO_HandlerException(e.toString());
		}
	} //End of isProgramInstancesMatching



	/**
	 * Reports a loader type change only when both sides use one of the two known types: a
	 * different type, or both deviceLoader with a differing device loader name or information.
	 * Other types, or programs that are not ProgramMoSU_Access, count as unchanged.
	 */
	private boolean isLoaderTypeChanged(
			final GenericProgramBase anExistingProgram,
			final LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)
	throws ProgramMO_HandlerException
	{
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 20,
					"isLoaderTypeChanged (GenericProgramBase anExistingProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)",
					"anExistingProgram: " + anExistingProgram +
					"\n\taLoaderTypeInformationForLoadModuleToBeProgram: " + aLoaderTypeInformationForLoadModuleToBeProgram);
		}

		try
		{
			boolean theIsLoaderTypeChanged = false;
			if(anExistingProgram instanceof ProgramMoSU_Access)
			{
				final ProgramMoSU_Access theProgramMo = (ProgramMoSU_Access)anExistingProgram;
				final int theProgramLoaderType = theProgramMo.getLoaderType(null);
                if(Trace.valid(this.getClass(), 40))
                {
                    Trace.debug(this.getClass(), 40,
                        "isLoaderTypeChanged (GenericProgramBase anExistingProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)",
                        "theProgramLoaderType: " + theProgramLoaderType +
                        "\n\ttheProgramMo.getDeviceLoaderName(null): " + theProgramMo.getDeviceLoaderName(null) +
                        "\n\ttheProgramMo.getDeviceLoaderInformation(null): " + theProgramMo.getDeviceLoaderInformation(null) +
                        "\n\ttheLoadModuleToBeProgramLoaderType: " + aLoaderTypeInformationForLoadModuleToBeProgram.loaderType +
                        "\n\ttheLoadModuleToBeProgramDeviceLoaderName: " + aLoaderTypeInformationForLoadModuleToBeProgram.deviceLoaderName +
                        "\n\ttheLoadModuleToBeProgramDeviceLoaderInformation: " + aLoaderTypeInformationForLoadModuleToBeProgram.deviceLoaderInformation);
                }
                // Loader type 0 is oseLoader and 6 is deviceLoader.
                if((aLoaderTypeInformationForLoadModuleToBeProgram.loaderType == 0 ||
                    aLoaderTypeInformationForLoadModuleToBeProgram.loaderType == 6) &&
                   (theProgramLoaderType == 0 ||
                    theProgramLoaderType == 6))
				{
					if(theProgramLoaderType != aLoaderTypeInformationForLoadModuleToBeProgram.loaderType)
					{
						if(Trace.valid(this.getClass(), 40))
                        {
                            Trace.debug(this.getClass(), 40,
                                "isLoaderTypeChanged (GenericProgramBase anExistingProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)",
                                "The loaderType attribute value is not the same in an existing program as in its load module Mo.");
                        }
						theIsLoaderTypeChanged = true;
					}
					else if(theProgramLoaderType == 6 &&
					   aLoaderTypeInformationForLoadModuleToBeProgram.loaderType == 6)
					{
						// Device loader values are compared only when the program has both; if
						// either is null the loader type counts as unchanged.
						if(theProgramMo.getDeviceLoaderName(null) != null &&
						   theProgramMo.getDeviceLoaderInformation(null) != null)
						{
							if((theProgramMo.getDeviceLoaderName(null).equals(aLoaderTypeInformationForLoadModuleToBeProgram.deviceLoaderName)) &&
							   (theProgramMo.getDeviceLoaderInformation(null).equals(aLoaderTypeInformationForLoadModuleToBeProgram.deviceLoaderInformation)))
							{
								if(Trace.valid(this.getClass(), 40))
                                {
                                    Trace.debug(this.getClass(), 40,
                                        "isLoaderTypeChanged (GenericProgramBase anExistingProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)",
                                        "The loaderType attribute value is set to deviceLoader and the attributes deviceLoaderName and deviceLoaderInformation are the same between program Mo and load module Mo.");
                               }
							}
							else
							{
								theIsLoaderTypeChanged = true;
								if(Trace.valid(this.getClass(), 40))
                                {
                                    Trace.debug(this.getClass(), 40,
                                        "isLoaderTypeChanged (GenericProgramBase anExistingProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)",
                                        "The loaderType attribute value is set to deviceLoader and any of attribute deviceLoaderName and deviceLoaderInformation differs between program Mo and load module Mo.");
                                }
							}
						} //End if
					} //End if
				}
				else
				{
					if(Trace.valid(this.getClass(), 40))
                    {
                        Trace.debug(this.getClass(), 40,
                            "isLoaderTypeChanged (GenericProgramBase anExistingProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)",
                            "The loaderType attribute value is neither oseLoader nor deviceLoader in the load module Mo or/and program Mo.");
                    }
				}
			} //End of if(anExistingProgram instanceof ProgramMoSU_Access)
			else
			{
				if(Trace.valid(this.getClass(), 40))
                {
                    Trace.debug(this.getClass(), 40,
                        "isLoaderTypeChanged (GenericProgramBase anExistingProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)",
                        "The program Mo do not support program mo su access version 4 (i.e. retreival of deviceloadername/information).");
                 }
			} //End of else for if(anExistingProgram instanceof ProgramMoSU_Access)
			if(Trace.valid(this.getClass(), 40))
            {
                Trace.debug(this.getClass(), 40,
                    "isLoaderTypeChanged (GenericProgramBase anExistingProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)",
                    "RETURNS - theIsLoaderTypeChanged: " + theIsLoaderTypeChanged + " for the programs' LM '" + anExistingProgram.getLoadModule(null) + "'");
            }
			return theIsLoaderTypeChanged;
		}
		catch(java.lang.Throwable e)
		{
			Trace.error(this.getClass(),
					"isLoaderTypeChanged (GenericProgramBase anExistingProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)",
					"Throwable caught.\n\tanExistingProgram: " + anExistingProgram +
					"\n\taLoaderTypeInformationForLoadModuleToBeProgram: " + aLoaderTypeInformationForLoadModuleToBeProgram, e);
			throw new ProgramMO_HandlerException(e.toString());
		}
	} //End of isLoaderTypeChanged



	/**
	 * Builds a text block of the program's load module attributes for error and warning messages
	 * and never throws. Placeholders -1, N/A, -- and false mark values not read, and a missing
	 * load module adds a note before the values.
	 */
	private String getGenericProgramLoadModuleData(final GenericProgramBase aGenericProgram)
	{
		String theMoAccessProblemDescription = "";
		LoadModuleMoSU_Access theLoadModuleMo = null;
		Struct theLM_ProductData = null;
		int theLoaderType = -1;
		String theOtherLoaderName = "N/A";
		int thePreLoad = -1;
		int theOseProgramLoadClass = -1;
		String theReliableProgramLabel = "--";
		int theOseProgramPoolSize = -1;
		int theOseProgramHeapSize = -1;
		boolean theProgramMustBeSingleton = false;
		try
		{
			if(aGenericProgram == null)
			{
				return "aGenericProgram = null";
			}
			theLoadModuleMo = (LoadModuleMoSU_Access)aGenericProgram.getLoadModule(null);
			if(theLoadModuleMo != null)
			{
				theLM_ProductData = theLoadModuleMo.getProductData(null);
				theLoaderType = theLoadModuleMo.getLoaderType(null);
				theOtherLoaderName =	theLoadModuleMo.getOtherLoaderName(null);
				thePreLoad = theLoadModuleMo.getPreLoad(null);
				theOseProgramLoadClass = theLoadModuleMo.getOseProgramLoadClass(null);
				theReliableProgramLabel = theLoadModuleMo.getReliableProgramLabel(null);
				theOseProgramPoolSize = theLoadModuleMo.getOseProgramPoolSize(null);
				theOseProgramHeapSize = theLoadModuleMo.getOseProgramHeapSize(null);
				theProgramMustBeSingleton = theLoadModuleMo.getProgramMustBeSingleton(null);
			}
			else
			{
				theMoAccessProblemDescription = "The load module MO referenced from the generic program has the value 'null'.";
			}
		}
		catch(java.lang.Throwable e)
		{
			Trace.error(this.getClass(),
				"getGenericProgramLoadModuleData (GenericProgramBase aGenericProgram)",
				"Exception caught when trying to collect LM data." +
				"\n\ttheLoadModuleMo: " + theLoadModuleMo +
				"\n\ttheLM_ProductData: " + SuLib.toString(theLM_ProductData) +
				"\n\ttheLoaderType: " + theLoaderType +
				"\n\ttheOtherLoaderName: " + theOtherLoaderName +
				"\n\tthePreLoad: " + thePreLoad +
				"\n\ttheOseProgramLoadClass: " + theOseProgramLoadClass +
				"\n\ttheReliableProgramLabel: " + theReliableProgramLabel +
				"\n\ttheOseProgramPoolSize: " + theOseProgramPoolSize +
				"\n\ttheOseProgramHeapSize: " + theOseProgramHeapSize +
				"\n\ttheProgramMustBeSingleton: " + theProgramMustBeSingleton +
				"\n\tException data: " + e.toString(), e);
		}
		theMoAccessProblemDescription +=
			"\n\ttheLoadModuleMo: " + theLoadModuleMo +
			"\n\ttheLM_ProductData: " + SuLib.toString(theLM_ProductData) +
			"\n\ttheLoaderType: " + theLoaderType +
			"\n\ttheOtherLoaderName: " + theOtherLoaderName +
			"\n\tthePreLoad: " + thePreLoad +
			"\n\ttheOseProgramLoadClass: " + theOseProgramLoadClass +
			"\n\ttheReliableProgramLabel: " + theReliableProgramLabel +
			"\n\ttheOseProgramPoolSize: " + theOseProgramPoolSize +
			"\n\ttheOseProgramHeapSize: " + theOseProgramHeapSize +
			"\n\ttheProgramMustBeSingleton: " + theProgramMustBeSingleton;
		return theMoAccessProblemDescription;
	} //End of getGenericProgramLoadModuleData



	/**
	 * Reads isUpgradePersistent with one retry after a FroNotAccessibleException and no wait.
	 * Other exceptions, or the last FRO failure, are logged and become CreateProgramException.
	 */
	private boolean getIsUpgradePersistent(
		final GenericProgramBase aGenericProgram, 
		final Coordinator aCoordinator, 
		final int aNumberOfRemainingAttemps)
		throws CreateProgramException
	{
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 20,
					"getIsUpgradePersistant(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
					"aGenericProgram: " + aGenericProgram +
					"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
					"\n\taNumberOfRemainingAttempts: " + aNumberOfRemainingAttemps);
		}
		int theNumberOfRemainingAttemps = aNumberOfRemainingAttemps;
		try
		{
			theNumberOfRemainingAttemps--;
			return aGenericProgram.getIsUpgradePersistent(aCoordinator);
		}
		catch(FroNotAccessibleException fnae)
		{
			if(theNumberOfRemainingAttemps > 0)
			{
				if(Trace.valid(this.getClass(), 40))
				{
					Trace.debug(this.getClass(), 40,
							"getIsUpgradePersistant(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
							"FroNotAccessibleException caught when trying to get IsUpgradePersistent." +
							"\n\tTrying one more time due to the FRO might have been switched after request signal has been sent but before a reply was returned." +
							"\n\taGenericProgram: " + aGenericProgram +
							"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
							"\n\tException data: " + fnae.toString());
				}
				return getIsUpgradePersistent(aGenericProgram, aCoordinator, theNumberOfRemainingAttemps);
			}
			else
			{
				Trace.error(this.getClass(),
					"getIsUpgradePersistant(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
					"FroNotAccessibleException caught when trying to get IsUpgradePersistent." +
					"\n\taGenericProgram: " + aGenericProgram +
					"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
					"\n\tException data: " + fnae.toString(), fnae);
				throw new CreateProgramException("Exception caught when trying to set StartState." +
						"\n\tgetIsUpgradePersistant(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts) " + 
						"\n\taGenericProgram: " + aGenericProgram +
						"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
						"\n\tException data: " + fnae.toString());
			}
		}
		catch(java.lang.Exception e)
		{
			Trace.error(this.getClass(),
					"getIsUpgradePersistant(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
					"Exception caught when trying to get IsUpgradePersistent." +
					"\n\taGenericProgram: " + aGenericProgram +
					"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
					"\n\tException data: " + e.toString(), e);
			throw new CreateProgramException("Exception caught when trying to get IsUpgradePersistent." +
					"\n\tgetIsUpgradePersistant(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts) " + 
					"\n\taGenericProgram: " + aGenericProgram +
					"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
					"\n\tException data: " + e.toString());
		}
	} //End of getIsUpgradePersistent



	/**
	 * Resolves the parent from the unit's LDN plus an optional sub LDN and warns, naming
	 * anFunctionalTaskDescription, when nothing exists there. Callers treat null as a reason to
	 * skip.
	 */
	private ManagedObject getProgramParentMO(final String aProgramParentSubLDN, final GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, final String anFunctionalTaskDescription)
	{
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 20,
					"getProgramParentMO(String aProgramParentSubLDN, GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, String anFunctionalTaskDescription)",
					"aProgramParentSubLDN: " + aProgramParentSubLDN +
					"\n\tanUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit +
					"\n\tanFunctionalTaskDescription: " + anFunctionalTaskDescription);
		}
		ManagedObject theProgramParentMO = null;
		String theProgramParentAbsoluteLDN = null;
		if("".equalsIgnoreCase(aProgramParentSubLDN))
		{
			theProgramParentAbsoluteLDN = anUpgradeablePlugInUnit.getLocalDistinguishedName();
		}
		else
		{
			theProgramParentAbsoluteLDN = anUpgradeablePlugInUnit.getLocalDistinguishedName() + "," + aProgramParentSubLDN;
		}
		theProgramParentMO =  MoRepository.instance().lookup(theProgramParentAbsoluteLDN);
		if(theProgramParentMO == null)
		{
			Trace.warning(this.getClass(),
					"getProgramParentMO(String aProgramParentSubLDN, GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, String anFunctionalTaskDescription)",
					"Program Parent defined in PiuType MO not found under PIU, theProgramParentAbsoluteLDN: " + theProgramParentAbsoluteLDN +
					"\n\tDetected when " + anFunctionalTaskDescription +
					"\n\taProgramParentSubLDN: " + aProgramParentSubLDN +
					"\n\ttheProgramParentAbsoluteLDN: " + theProgramParentAbsoluteLDN +
					"\n\tanUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit +
					"\n\tmyUpgradeablePlugInUnit: " + myUpgradeablePlugInUnit);
		}
		return theProgramParentMO;
	} //End of getProgramParentMO



	/**
	 * Reads the operational state with retries after FroNotAccessibleException; with aDelay it
	 * sleeps 10 seconds before each retry. The last FRO failure is rethrown without logging; other
	 * Throwables are logged and wrapped.
	 */
	private int getOperState(final GenericProgramBase aGenericProgram, final Coordinator aCoordinator, final int aNumberOfRemainingAttemps, final boolean aDelay)
	throws ReconfigureProgramsException
	{
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 20,
					"getOperState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)",
					"aGenericProgram: " + aGenericProgram +
					"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
					"\n\taNumberOfRemainingAttempts: " + aNumberOfRemainingAttemps);
		}
		int theNumberOfRemainingAttemps = aNumberOfRemainingAttemps;
		try
		{
			theNumberOfRemainingAttemps--;
			return aGenericProgram.getOperationalState(aCoordinator);
		}
		catch(FroNotAccessibleException fnae)
		{
			if(theNumberOfRemainingAttemps > 0)
			{
				if(Trace.valid(this.getClass(), 22))
				{
					Trace.debug(this.getClass(), 22,
						"getOperState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)",
						"FroNotAccessibleException caught when trying to get OperState." +
						"\n\tTrying one more time due to the FRO might have been switched after request signal has been sent but before a reply was returned." +
						"\n\taGenericProgram: " + aGenericProgram +
						"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
						"\n\tException data: " + fnae.toString());
				}
				if(aDelay)
				{
					TimeHandler.sleep(10000L); // 10sec delay
					if(Trace.valid(this.getClass(), 22))
					{
						Trace.debug(this.getClass(), 22,
							"getOperState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)",
							"Waiting 10 seconds before re-trying...");
					}
				}
				return getOperState(aGenericProgram, aCoordinator, theNumberOfRemainingAttemps, aDelay);
			}
			else
			{
				throw new ReconfigureProgramsException(fnae.toString());
			}
		}
		catch(java.lang.Throwable t)
		{
			Trace.error(this.getClass(),
					"getOperState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)",
					"Throwable caught." +
					"\n\taGenericProgram: " + aGenericProgram +
					"\n\taCoordinator: " + SuLib.toString(aCoordinator), t);
			throw new ReconfigureProgramsException("Throwable caught when trying to set OperState." +
					"\n\tgetOperState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay) " + 
					"\n\taGenericProgram: " + aGenericProgram +
					"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
					"\n\tThrowable data: " + t);
		}
	} //End of getOperState

    /**
     * Get the start state of the program, retrying while the FRO is not accessible
     * 
     * 
     * @param aGenericProgram
     * @param aCoordinator
     * @param aNumberOfRemainingAttempts
     * @param aDelay wait 10 seconds before each retry
     * @return the start state
     * @throws ReconfigureProgramsException
     */
    private int getStartState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay) throws ReconfigureProgramsException{
        if(Trace.valid(getClass(), 20))
            Trace.debug(getClass(), 20, "getStartState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)", "aGenericProgram: " + aGenericProgram + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\taNumberOfRemainingAttempts: " + aNumberOfRemainingAttempts);
        try{
            aNumberOfRemainingAttempts--;
            return aGenericProgram.getStartState(aCoordinator);
        } catch(FroNotAccessibleException e){
            // Example with 2: the first try leaves 1 and a failure retries; the retry leaves 0, so
            // its failure is rethrown.
            if(aNumberOfRemainingAttempts > 0){
                if(Trace.valid(getClass(), 22))
                    Trace.debug(getClass(), 22, "getStartState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)", 
                            "FroNotAccessibleException caught when trying to get StartState." +
                                    "\n\tTrying one more time due to the FRO might have been switched after request signal has been sent but before a reply was returned." +
                                    "\n\taGenericProgram: " + aGenericProgram + 
                                    "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                                    "\n\tException data: " + e.toString());

                if(aDelay){
                    TimeHandler.sleep(10000);
                    if(Trace.valid(getClass(), 22))
                        Trace.debug(getClass(), 22, "getStartState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)", 
                                "Waiting 10 seconds before re-trying...");
                }

                return getStartState(aGenericProgram, aCoordinator, aNumberOfRemainingAttempts, aDelay);
            }

            throw new ReconfigureProgramsException(e.toString());
        } catch(Throwable t){
            Trace.error(getClass(), "getStartState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)", "Throwable caught." +
                    "\n\taGenericProgram: " + aGenericProgram +
                    "\n\taCoordinator: " + SuLib.toString(aCoordinator), t);
            throw new ReconfigureProgramsException(
                    "Throwable caught when trying to set StartState." +
                            "\n\tsetStartState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay) " +
                            "\n\taGenericProgram: " + aGenericProgram + 
                            "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                            "\n\tThrowable data: " + t);
        }
    }

    /**
     * Get the operational start state of the program, retrying while the FRO is not accessible
     * 
     * 
     * @param aProgramMo
     * @param aCoordinator
     * @param aNumberOfRemainingAttempts
     * @param aDelay wait 10 seconds before each retry
     * @return the operational start state
     * @throws ReconfigureProgramsException
     */
    private StartOpState getStartOpState(ProgramMoSU_Access aProgramMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay) throws ReconfigureProgramsException{
        if(Trace.valid(getClass(), 40))
            Trace.debug(getClass(), 40, "getStartOpState(ProgramMoSU_Access aProgramMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)", "aGenericProgram: " + aProgramMo + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\taNumberOfRemainingAttempts: " + aNumberOfRemainingAttempts);
        try{
            aNumberOfRemainingAttempts--;
            return aProgramMo.getStartOpState(aCoordinator);
        } catch(FroNotAccessibleException e){
            // Same retry rule as getStartState, for the combined start and operational state.
            if(aNumberOfRemainingAttempts > 0){
                if(Trace.valid(getClass(), 22))
                    Trace.debug(getClass(), 22, "getStartOpState(ProgramMoSU_Access aProgramMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)", 
                            "FroNotAccessibleException caught when trying to get StartState." +
                                    "\n\tTrying one more time due to the FRO might have been switched after request signal has been sent but before a reply was returned." +
                                    "\n\taGenericProgram: " + aProgramMo + 
                                    "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                                    "\n\tException data: " + e.toString());

                if(aDelay){
                    TimeHandler.sleep(10000);
                    if(Trace.valid(getClass(), 22))
                        Trace.debug(getClass(), 22, "getStartOpState(ProgramMoSU_Access aProgramMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)", 
                                "Waiting 10 seconds before re-trying...");
                }

                return getStartOpState(aProgramMo, aCoordinator, aNumberOfRemainingAttempts, aDelay);
            }

            throw new ReconfigureProgramsException(e.toString());
        } catch(Throwable t){
            Trace.error(getClass(), "getStartState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)", "Throwable caught." +
                    "\n\taGenericProgram: " + aProgramMo +
                    "\n\taCoordinator: " + SuLib.toString(aCoordinator), t);
            throw new ReconfigureProgramsException(t.toString());
        }
    }

    /**
     * Checks if heap and/or pool settings for an existing program differ from the settings that an upcoming program will be programmed 
     * with. Only programs that are instances of ProgramHeapAndPoolSizeInterfaceBase are compared; for all others false is returned.
     * 
     * @param aProgram The existing program to check
     * @param aHeapPoolSizeForLoadModuleToBeProgram The heap/pool container for the upcoming program
     * @param aCoordinator 
     * 
     * @return True if pool and/or heap settings differs between the existing and the upcoming program
     * 
     * @throws HeapPoolSettingsException If retreiving or comparing the pool and/or heap sizes fails.
     */
    private boolean isHeapAndOrPoolSettingsChanged(final GenericProgramBase aProgram, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, Coordinator aCoordinator) throws HeapPoolSettingsException{
        if(Trace.valid(getClass(), 20))
            Trace.debug(getClass(), 20, "isHeapAndOrPoolSettingsChanged(GenericProgramBase aProgram," +
                    "LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, Coordinator aCoordinator)", 
                    "aProgram: " + aProgram +
                    "\n\taHeapPoolSizeForLoadModuleToBeProgram: " + aHeapPoolSizeForLoadModuleToBeProgram +
                    "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        try{
            boolean theIsHeapAndOrPoolChanged = false;

            if(aProgram instanceof ProgramHeapAndPoolSizeInterfaceBase){
                int thePoolSizeOfExistingProgram = ((ProgramHeapAndPoolSizeInterfaceBase)aProgram).getPoolSize(aCoordinator);
                int theHeapSizeOfExistingProgram = ((ProgramHeapAndPoolSizeInterfaceBase)aProgram).getHeapSize(aCoordinator);

                if(Trace.valid(getClass(), 22))
                    Trace.debug(getClass(), 22, "isHeapAndOrPoolSettingsChanged(GenericProgramBase aProgram," +
                            "LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, Coordinator aCoordinator)", 
                            "The program is of type ProgramHeapAndPoolSizeInterface and the retreived heap and pool data are:" + 
                            "\n\taProgram: " + aProgram +
                            "\n\tthePoolSizeOfExistingProgram: " + thePoolSizeOfExistingProgram + 
                            "\n\ttheHeapSizeOfExistingProgram: " + theHeapSizeOfExistingProgram + 
                            "\n\taCoordinator: " + SuLib.toString(aCoordinator));

                // Either value differing is enough to make the program unusable for reuse.
                // Example: existing heap 100 and pool 50 against wanted 100 and 60 gives true.
                if((thePoolSizeOfExistingProgram != aHeapPoolSizeForLoadModuleToBeProgram.poolSize.intValue()) ||
                   (theHeapSizeOfExistingProgram != aHeapPoolSizeForLoadModuleToBeProgram.heapSize.intValue())){
                    theIsHeapAndOrPoolChanged = true;
                }
            }

            if(Trace.valid(getClass(), 21))
                Trace.debug(getClass(), 21, "isHeapAndOrPoolSettingsChanged(GenericProgramBase aProgram," +
                        "LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, Coordinator aCoordinator)", 
                        "RETURNS - theIsHeapAndOrPoolChanged: " + theIsHeapAndOrPoolChanged);
            return theIsHeapAndOrPoolChanged;
        } catch(Throwable t){
            Trace.error(getClass(), "isHeapAndOrPoolSettingsChanged(GenericProgramBase aProgram," +
                    "LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, Coordinator aCoordinator)", 
                    "aProgram: " + aProgram +
                    "\n\taHeapPoolSizeForLoadModuleToBeProgram: " + aHeapPoolSizeForLoadModuleToBeProgram +
                    "\n\taCoordinator: " + SuLib.toString(aCoordinator), t);
            throw new HeapPoolSettingsException(t.toString());
        }
    }

    /**
     * Checks if restart counter limit and restart timer settings for an existing program differ from the settings that an upcoming program will be programmed with.
     * Returns false if the program does not support SU_3.
     * 
     * @param aProgram The existing program to check
     * @param aRestartCounterLimitAndRestartTimerContainer The restart counter limit and restart timer container for the upcoming program
     * @param aCoordinator 
     * 
     * @return True if restart counter limit and/or restart timer settings differ between the existing and the upcoming program
     * 
     * @throws ProgramConfigurationException If retreiving or comparing the restart counter limit and/or restart timer fails.
     */
    private boolean isRestartCounterLimitAndOrRestartTimerSettingsChanged(final GenericProgramBase aProgram, 
                                                                          RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, 
                                                                          Coordinator aCoordinator) throws ProgramConfigurationException{
        if(Trace.valid(getClass(), 20))
            Trace.debug(getClass(), 20, "isRestartCounterLimitAndOrRestartTimerSettingsChanged(GenericProgramBase aProgram," +
                    "RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, Coordinator aCoordinator)", 
                    "aProgram: " + aProgram +
                    "\n\taRestartCounterLimitAndRestartTimerContainer: " + aRestartCounterLimitAndRestartTimerContainer +
                    "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        try{
            // Programs without SU_3 never count as changed, so restart settings cannot block their
            // reuse.
            if(!SU_AccessVersionHandler.getInstance().isSupported("SU_3", aProgram)){
                return false;
            }

            boolean theIsRestartCounterLimitAndOrRestartTimerChanged = false;

            int theRestartCounterLimitOfExistingProgram = ((ProgramMoSU_Access)aProgram).getRestartCounterLimit(aCoordinator);
            int theRestartTimerOfExistingProgram = ((ProgramMoSU_Access)aProgram).getRestartTimer(aCoordinator);

            if(Trace.valid(getClass(), 22))
                Trace.debug(getClass(), 22, "isRestartCounterLimitAndOrRestartTimerSettingsChanged(GenericProgramBase aProgram," +
                        "LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, Coordinator aCoordinator)", 
                        "The program is of type ProgramMoSU_Access and the retreived restart counter limit and restart timer data are:" + 
                        "\n\taProgram: " + aProgram +
                        "\n\ttheRestartCounterLimitOfExistingProgram: " + theRestartCounterLimitOfExistingProgram + 
                        "\n\ttheRestartTimerOfExistingProgram: " + theRestartTimerOfExistingProgram + 
                        "\n\taCoordinator: " + SuLib.toString(aCoordinator));


            if((theRestartCounterLimitOfExistingProgram != aRestartCounterLimitAndRestartTimerContainer.restartCounterLimit.intValue()) ||
               (theRestartTimerOfExistingProgram != aRestartCounterLimitAndRestartTimerContainer.restartTimer.intValue())){
                theIsRestartCounterLimitAndOrRestartTimerChanged = true;
            }


            if(Trace.valid(getClass(), 21))
                Trace.debug(getClass(), 21, "isRestartCounterLimitAndOrRestartTimerSettingsChanged(GenericProgramBase aProgram," +
                        "LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, Coordinator aCoordinator)", 
                        "RETURNS - theIsRestartCounterLimitAndOrRestartTimerChanged: " + theIsRestartCounterLimitAndOrRestartTimerChanged);
            return theIsRestartCounterLimitAndOrRestartTimerChanged;
        } catch(Throwable t){
            Trace.error(getClass(), "isRestartCounterLimitAndOrRestartTimerSettingsChanged(GenericProgramBase aProgram," +
                    "LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, Coordinator aCoordinator)", 
                    "aProgram: " + aProgram +
                    "\n\taRestartCounterLimitAndRestartTimerContainer: " + aRestartCounterLimitAndRestartTimerContainer +
                    "\n\taCoordinator: " + SuLib.toString(aCoordinator), t);
            throw new ProgramConfigurationException(t.toString());
        }
    }

    /**
     * Set the start state of the program, retrying while the FRO is not accessible
     * 
     * @param aGenericProgram
     * @param aStartState
     * @param aCoordinator
     * @param aNumberOfRemainingAttempts
     * @throws CreateProgramException
     */
    private void setStartState(final GenericProgramBase aGenericProgram, final int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts) throws CreateProgramException{
        if(Trace.valid(getClass(), 20))
            Trace.debug(getClass(), 20, "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", 
                    "aGenericProgram: " + aGenericProgram + "\n\taStartState: " + aStartState + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\taNumberOfRemainingAttempts: " + aNumberOfRemainingAttempts);

        // Same retry rule as the getters, without any wait; before the final failure it logs the
        // load module's attributes.
        try{
            aNumberOfRemainingAttempts--;
            aGenericProgram.setStartState(aStartState, aCoordinator);
        } catch(FroNotAccessibleException e){
            if(aNumberOfRemainingAttempts > 0){
                if(Trace.valid(getClass(), 40))
                    Trace.debug(getClass(), 40, "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", 
                            "FroNotAccessibleException caught when trying to set StartState." +
                                    "\n\tTrying one more time due to the FRO might have been switched after request signal has been sent but before a reply was returned." +
                                    "\n\taGenericProgram: " + aGenericProgram + 
                                    "\n\taStartState: " + aStartState + 
                                    "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                                    "\n\tException data: " + e.toString());

                // Exceptions from the recursive call leave through this catch block; the catch for
                // Exception below does not see them.
                setStartState(aGenericProgram, aStartState, aCoordinator, aNumberOfRemainingAttempts);
            } else{

                LoadModuleMoSU_Access theLoadModuleMo = null;
                try{
                    theLoadModuleMo = (LoadModuleMoSU_Access)aGenericProgram.getLoadModule(aCoordinator);
                } catch(Exception e1){
                    Trace.error(getClass(), "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", "Exception caught when trying to retreive the program's relation to the LoadModule MO" , e1);
                }

                Struct theLM_ProductData = null;
                int theLoaderType = -1;
                String theOtherLoaderName = "N/A";
                int thePreLoad = -1;
                int theOseProgramLoadClass = -1;
                String theReliableProgramLabel = "--";
                int theOseProgramPoolSize = -1;
                int theOseProgramHeapSize = -1;
                boolean theProgramMustBeSingleton = false;

                if(theLoadModuleMo != null){
                    try{
                        theLM_ProductData = theLoadModuleMo.getProductData(aCoordinator);
                        theLoaderType = theLoadModuleMo.getLoaderType(aCoordinator);
                        theOtherLoaderName = theLoadModuleMo.getOtherLoaderName(aCoordinator);
                        thePreLoad = theLoadModuleMo.getPreLoad(aCoordinator);
                        theOseProgramLoadClass = theLoadModuleMo.getOseProgramLoadClass(aCoordinator);
                        theReliableProgramLabel = theLoadModuleMo.getReliableProgramLabel(aCoordinator);
                        theOseProgramPoolSize = theLoadModuleMo.getOseProgramPoolSize(aCoordinator);
                        theOseProgramHeapSize = theLoadModuleMo.getOseProgramHeapSize(aCoordinator);
                        theProgramMustBeSingleton = theLoadModuleMo.getProgramMustBeSingleton(aCoordinator);
                    } catch(Exception e1){
                        Trace.error(getClass(), "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", "Exception caught when tryich to collect data from the programs LoadModule MO", e1);
                    }

                    Trace.error(getClass(), "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", 
                            "No response from the programs FRO when attempting to set the startstate (FroNotAccessibleException caught)." + 
                                    "\n\taGenericProgram: " + aGenericProgram + 
                                    "\n\taStartState: " + aStartState + 
                                    "\n\ttheLoadModuleMo: " + theLoadModuleMo + 
                                    "\n\ttheLM_ProductData: " + theLM_ProductData + 
                                    "\n\ttheLoaderType: " + theLoaderType + 
                                    "\n\ttheOtherLoaderName: " + theOtherLoaderName + 
                                    "\n\tthePreLoad: " + thePreLoad + 
                                    "\n\ttheOseProgramLoadClass: " + theOseProgramLoadClass + 
                                    "\n\ttheReliableProgramLabel: " + theReliableProgramLabel + 
                                    "\n\ttheOseProgramPoolSize: " + theOseProgramPoolSize + 
                                    "\n\ttheOseProgramHeapSize: " + theOseProgramHeapSize + 
                                    "\n\ttheProgramMustBeSingleton: " + theProgramMustBeSingleton + 
                                    "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                                    "\n\tException data: " + e.toString(), 
                                    e);
                } else{
                    Trace.error(getClass(), "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", 
                            "No response from the programs FRO when attempting to set the startstate (FroNotAccessibleException caught)." + 
                                    "\n\taGenericProgram: " + aGenericProgram + 
                                    "\n\taStartState: " + aStartState + 
                                    "\n\ttheLoadModuleMo: " + theLoadModuleMo + 
                                    "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                                    "\n\tException data: " + e.toString(), 
                                    e);
                }

                throw new CreateProgramException(
                        "Exception caught when trying to set StartState." +
                                "\n\tsetStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts) " +
                                "\n\taGenericProgram: " + aGenericProgram + 
                                "\n\taStartState: " + aStartState + 
                                "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                                "\n\tException data: " + e.toString());
            }
        } catch(Exception e){

            LoadModuleMoSU_Access theLoadModuleMo = null;
            try{
                theLoadModuleMo = (LoadModuleMoSU_Access)aGenericProgram.getLoadModule(aCoordinator);
            } catch(Exception e1){
                Trace.error(getClass(), "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", "Exception caught when trying to retreive the program's relation to the LoadModule MO" , e1);
            }

            Struct theLM_ProductData = null;
            int theLoaderType = -1;
            String theOtherLoaderName = "N/A";
            int thePreLoad = -1;
            int theOseProgramLoadClass = -1;
            String theReliableProgramLabel = "--";
            int theOseProgramPoolSize = -1;
            int theOseProgramHeapSize = -1;
            boolean theProgramMustBeSingleton = false;

            if(theLoadModuleMo != null){
                try{
                    theLM_ProductData = theLoadModuleMo.getProductData(aCoordinator);
                    theLoaderType = theLoadModuleMo.getLoaderType(aCoordinator);
                    theOtherLoaderName = theLoadModuleMo.getOtherLoaderName(aCoordinator);
                    thePreLoad = theLoadModuleMo.getPreLoad(aCoordinator);
                    theOseProgramLoadClass = theLoadModuleMo.getOseProgramLoadClass(aCoordinator);
                    theReliableProgramLabel = theLoadModuleMo.getReliableProgramLabel(aCoordinator);
                    theOseProgramPoolSize = theLoadModuleMo.getOseProgramPoolSize(aCoordinator);
                    theOseProgramHeapSize = theLoadModuleMo.getOseProgramHeapSize(aCoordinator);
                    theProgramMustBeSingleton = theLoadModuleMo.getProgramMustBeSingleton(aCoordinator);
                } catch(Exception e1){
                    Trace.error(getClass(), "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", "\n\tException caught when tryich to collect data from the programs LoadModule MO", e1);
                }

                Trace.error(getClass(), "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", 
                        "Exception caught when trying to set StartState." + 
                                "\n\taGenericProgram: " + aGenericProgram + 
                                "\n\taStartState: " + aStartState + 
                                "\n\ttheLoadModuleMo: " + theLoadModuleMo + 
                                "\n\ttheLM_ProductData: " + theLM_ProductData + 
                                "\n\ttheLoaderType: " + theLoaderType + 
                                "\n\ttheOtherLoaderName: " + theOtherLoaderName + 
                                "\n\tthePreLoad: " + thePreLoad + 
                                "\n\ttheOseProgramLoadClass: " + theOseProgramLoadClass + 
                                "\n\ttheReliableProgramLabel: " + theReliableProgramLabel + 
                                "\n\ttheOseProgramPoolSize: " + theOseProgramPoolSize + 
                                "\n\ttheOseProgramHeapSize: " + theOseProgramHeapSize + 
                                "\n\ttheProgramMustBeSingleton: " + theProgramMustBeSingleton + 
                                "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                                "\n\tException data: " + e.toString(), 
                                e);
            } else{
                Trace.error(getClass(), "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", 
                        "Exception caught when trying to set StartState." + 
                                "\n\taGenericProgram: " + aGenericProgram + 
                                "\n\taStartState: " + aStartState + 
                                "\n\ttheLoadModuleMo: " + theLoadModuleMo + 
                                "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                                "\n\tException data: " + e.toString(), 
                                e);
            }

            throw new CreateProgramException(
                    "Exception caught when trying to set StartState." +
                            "\n\tsetStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts) " +
                            "\n\taGenericProgram: " + aGenericProgram + 
                            "\n\taStartState: " + aStartState + 
                            "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                            "\n\tException data: " + e.toString());
        }
    }


    /**
     * This method returns the heap and pool size for a load module that is to
     * become a program. Values given in the repertoire are used; otherwise the
     * values are read from the load module MO.
     * 
     * @throws ReconfigureProgramsException
     */
    private LoadModuleHeapAndPoolSizeContainer getHeapAndPoolSizeForLoadModuleToBeProgram(
            LoadModuleInformation aLoadModuleInformation, LoadModuleMoSU_Access aLoadModuleMo,
            LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Coordinator aCoordinator)
            throws ReconfigureProgramsException {
        final boolean TRACE_ON = Trace.valid(this.getClass(), 20);
        final String METHOD_NAME = "getHeapAndPoolSizeForLoadModuleToBeProgram(LoadModuleInformation aLoadModuleInformation, LoadModuleMoSU_Access aLoadModuleMo, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Coordinator aCoordinator)";

        if (TRACE_ON) {
            Trace.debug(this.getClass(), 20, METHOD_NAME, "LoadModuleInformation: "
                    + aLoadModuleInformation + "\n\taLoadModuleMo: " + aLoadModuleMo
                    + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface
                    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        }

        try {
            Integer heapSize = null;
            Integer poolSize = null;

            // Repertoire values are strings; a non-empty one is parsed, so text that is not a
            // number fails and becomes ReconfigureProgramsException. Example: heap given as 2048
            // and pool empty give heap 2048 and the pool size from the load module MO.
            if (aLoadModuleInformation.getHeapSize().length() > 0) {
                heapSize = new Integer(aLoadModuleInformation.getHeapSize());
            } else {
                heapSize = new Integer(aLoadModuleMo.getOseProgramHeapSize(aCoordinator));
            }

            if (aLoadModuleInformation.getPoolSize().length() > 0) {
                poolSize = new Integer(aLoadModuleInformation.getPoolSize());
            } else {
                poolSize = new Integer(aLoadModuleMo.getOseProgramPoolSize(aCoordinator));
            }

            return new LoadModuleHeapAndPoolSizeContainer(heapSize, poolSize);
        } catch (Throwable e) {
            Trace.error(this.getClass(), METHOD_NAME, "LoadModuleInformation: "
                    + aLoadModuleInformation + "\n\taLoadModuleMo: " + aLoadModuleMo
                    + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface
                    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
            throw new ReconfigureProgramsException(e.toString());
        }
    }

    /**
     * This method returns the restart counter limit and restart timer for a
     * load module that is to become a program. Values given in the repertoire
     * are used, limited by the MO values (or the defaults 3 and 60) when the
     * lm-ref is also defined without them.
     * 
     * @throws ReconfigureProgramsException
     */
    private RestartCounterLimitAndRestartTimerContainer getRestartCounterLimitAndRestartTimerForLoadModuleToBeProgram(
            LoadModuleInformation aLoadModuleInformation, LoadModuleMoSU_Access aLoadModuleMo,
            LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Coordinator aCoordinator)
            throws ReconfigureProgramsException {
        final boolean TRACE_ON = Trace.valid(this.getClass(), 20);
        final String METHOD_NAME = "getRestartCounterLimitAndRestartTimerForLoadModuleToBeProgram(LoadModuleInformation aLoadModuleInformation, LoadModuleMoSU_Access aLoadModuleMo, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Coordinator aCoordinator)";

        if (TRACE_ON) {
            Trace.debug(this.getClass(), 20, METHOD_NAME, "LoadModuleInformation: "
                    + aLoadModuleInformation + "\n\taLoadModuleMo: " + aLoadModuleMo
                    + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface
                    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        }

        try {
            Integer restartCounterLimitValue = null;
            Integer restartTimerValue = null;

            final String SU8_VERSION = "SU_8";

            // Get RestartCounterLimit

            if (aLoadModuleInformation.getRestartCounterLimit().length() > 0) {
                if (!aLoadModuleInformation.isLmRefAlsoDefinedWithoutRestartCounterLimit()) {
                    /**
                     * This restart counter limit is specified only for this
                     * lm-ref and this limit is use specified in the repertoire.
                     */
                    restartCounterLimitValue = new Integer(
                            aLoadModuleInformation.getRestartCounterLimit());
                } else {
                    /**
                     * This restart counter limit was specified with same
                     * lm-ref.. therefore we have to use max value fetched from
                     * initial program settings or max value received from SU
                     * downloaded.
                     */
                    int restartCounterLimitStored = -1;

                    // With SU_8 support the stored limit comes from the load module MO; without it
                    // the default 3 applies.
                    if (SU_AccessVersionHandler.getInstance().isSupported(SU8_VERSION, 
                            aLoadModuleMo)) {
                        restartCounterLimitStored = aLoadModuleMo.getRestartCounterLimit(null);
                    } else {
                        restartCounterLimitStored = 3;
                    }

                    // The repertoire value is capped by the stored one. Example: repertoire 5 and
                    // stored 3 give 3; repertoire 2 and stored 3 give 2.
                    if (aLoadModuleInformation.getRestartCounterLimitAsInt() <= restartCounterLimitStored) {
                        restartCounterLimitValue = new Integer(
                                aLoadModuleInformation.getRestartCounterLimit());
                    } else {
                        restartCounterLimitValue = new Integer(restartCounterLimitStored);
                    }

                }
            } else {

                if (SU_AccessVersionHandler.getInstance().isSupported(SU8_VERSION, 
                        aLoadModuleMo)) {
                    restartCounterLimitValue = new Integer(aLoadModuleMo
                            .getRestartCounterLimit(null));
                } else {
                    restartCounterLimitValue = new Integer(3);
                }

            }

            // Get RestartTimer

            if (aLoadModuleInformation.getRestartTimer().length() > 0) {
                if (!aLoadModuleInformation.isLmRefAlsoDefinedWithoutRestartTimer()) {
                    /**
                     * This restart timer is specified only for this lm-ref and
                     * this timer use specified in the repertoire.
                     */
                    restartTimerValue = new Integer(aLoadModuleInformation.getRestartTimer());
                } else {
                    /**
                     * This restart timer was specified with same lm-ref.
                     * therefore we have to use max value fetched from initial
                     * program settings or max value received from SU
                     * downloaded.
                     */
                    int restartTimerStored = -1;

                    // Same rule as the limit, with 60 as the default timer.
                    if (SU_AccessVersionHandler.getInstance().isSupported(SU8_VERSION, 
                            aLoadModuleMo)) {
                        restartTimerStored = aLoadModuleMo.getRestartTimer(null);
                    } else {
                        restartTimerStored = 60;
                    }

                    // Example: repertoire timer 90 and stored 60 give 60; repertoire 30 gives 30.
                    if (aLoadModuleInformation.getRestartTimerAsInt() <= restartTimerStored) {
                        restartTimerValue = new Integer(aLoadModuleInformation.getRestartTimer());
                    } else {
                        restartTimerValue = new Integer(restartTimerStored);
                    }

                }
            } else {

                if (SU_AccessVersionHandler.getInstance().isSupported(SU8_VERSION, 
                        aLoadModuleMo)) {
                    restartTimerValue = new Integer(aLoadModuleMo.getRestartTimer(null));
                } else {
                    restartTimerValue = new Integer(60);
                }

            }

            return new RestartCounterLimitAndRestartTimerContainer(restartCounterLimitValue,
                    restartTimerValue);
        } catch (Throwable e) {
            Trace.error(this.getClass(), METHOD_NAME, "LoadModuleInformation: "
                    + aLoadModuleInformation + "\n\taLoadModuleMo: " + aLoadModuleMo
                    + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface
                    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
            throw new ReconfigureProgramsException(e.toString());
        }

    }

    /**
     * This method retrieves loader type information for a loadmodule to be
     * program. If the repertoire specifies a loader type, the repertoire data
     * is used; otherwise the data is read from the load module MO.
     */
    private LoaderTypeInformation getLoaderTypeInformation(
            LoadModuleInformation aLoadModuleInformation, LoadModuleMoSU_Access aLoadModuleMo,
            LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Coordinator aCoordinator)
            throws ProgramMO_HandlerException {
        final boolean TRACE_ON = Trace.valid(this.getClass(), 20);
        final String METHOD_NAME = "getLoaderTypeInformation (LoadModuleInformation aLoadModuleInformation, LoadModuleMoSU_Access aLoadModuleMo, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Coordinator aCoordinator)";

        if (TRACE_ON) {
            Trace.debug(this.getClass(), 20, METHOD_NAME, "aLoadModuleInformation: "
                    + aLoadModuleInformation + "\n\taLoadModuleMo: " + aLoadModuleMo
                    + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface
                    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        }

        try {
            int loaderType = -1;
            String deviceLoaderName = null;
            String deviceLoaderInformation = null;
            LoaderTypeInformation theLoaderTypeInformation = null;

            // A non-empty repertoire loader type takes all three values from the repertoire;
            // otherwise all three come from the load module MO through the handler, without a
            // coordinator.
            if (aLoadModuleInformation.getLoaderType().length() > 0) {

                if (Trace.valid(this.getClass(), 40)) {
                    Trace.debug(this.getClass(), 40, METHOD_NAME, "LoaderType data specified in repertoire.");
                }

                loaderType = aLoadModuleInformation.getLoaderTypeAsInt();
                deviceLoaderName = aLoadModuleInformation.getDeviceLoaderName();
                deviceLoaderInformation = aLoadModuleInformation.getDeviceLoaderInformation();
                theLoaderTypeInformation = new LoaderTypeInformation(loaderType, deviceLoaderName,
                        deviceLoaderInformation);

            } else {

                if (Trace.valid(this.getClass(), 40)) {
                    Trace.debug(this.getClass(), 40, METHOD_NAME, "LoaderType data NOT specified in repertoire (SU TEST).");
                }

                loaderType = aLoadModuleMO_HandlerInterface.getLoaderType(aLoadModuleMo, null);
                deviceLoaderName = aLoadModuleMO_HandlerInterface
                        .getDeviceLoaderName(aLoadModuleMo, null);
                deviceLoaderInformation = aLoadModuleMO_HandlerInterface
                        .getDeviceLoaderInformation(aLoadModuleMo, null);
                theLoaderTypeInformation = new LoaderTypeInformation(loaderType, deviceLoaderName,
                        deviceLoaderInformation);

            }

            if (Trace.valid(this.getClass(), 21)) {
                Trace.debug(this.getClass(), 21, METHOD_NAME, "RETURNS - theLoaderTypeInformation: "
                        + theLoaderTypeInformation);
            }

            return theLoaderTypeInformation;

        } catch (LoadModuleMO_HandlerException e) {
            throw new ProgramMO_HandlerException(e.toString());
        } catch (Throwable e) {
            Trace.error(this.getClass(), METHOD_NAME, "aLoadModuleInformation: "
                    + aLoadModuleInformation + "\n\taLoadModuleMo: " + aLoadModuleMo
                    + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface
                    + "\n\taCoordinator: " + SuLib.toString(aCoordinator), e);
            throw new ProgramMO_HandlerException(e.toString());
        }
    }

    /**
     * This method tries to find an Upgrade package MO that is in state 2
     * (executing).
     * 
     * @return the theUpgradePackageMo, or null if none is found
     * @throws ProgramMO_HandlerException
     */
    private UpgradePackageMoExtended getExecutingUpgradePackageMO()
            throws MO_HandlerException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getExecutingUpgradePackageMO ()");
        }

        try {
            UpgradePackageMoExtended theUpgradePackageMo = null;

            // Walks every UpgradePackage MO and returns the first in state 2; the state is read
            // without a coordinator.
            MoIterator theUpgradePackageMoIterator = MoRepository.instance()
                    .lookupType("UpgradePackage");

            if (theUpgradePackageMoIterator != null) {

                while (theUpgradePackageMoIterator.hasMoreElements()) {
                    theUpgradePackageMo = (UpgradePackageMoExtended) theUpgradePackageMoIterator
                            .nextMo();

                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, "getExecutingUpgradePackageMO()",
                                "theUpgradePackageMo " + theUpgradePackageMo);
                    }

                    // The first Upgrade Package MO in state 2 is returned.
                    int upgradePackageState = theUpgradePackageMo.getState(null);

                    if (upgradePackageState == 2) {
                        return theUpgradePackageMo;
                    }
                }
                /**
                 * theUpgradePackageMoIterator was found but no matching
                 * element was found.
                 */
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "getExecutingUpgradePackageMO()",
                            "No Upgrade PAckage MO was found.");
                }
                return null;
            }
            /**
             * No iterator was returned for the Upgrade Package type.
             */
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "getExecutingUpgradePackageMO()",
                        "No Upgrade Package MO was found.\n\ttheUpgradePackageMoIterator: "
                                + theUpgradePackageMoIterator);
            }

            return null;
        } catch (Throwable e) {
            Trace.error(
                    this.getClass(),
                    "getExecutingUpgradePackageMO ()",
                    "Throwable caught when trying to find out if upgrade is in execution.\n\tThrowable data: "
                            + e.toString());
            throw new ProgramMO_HandlerException("Class name: " + this.getClass().getName()
                            + "getExecutingUpgradePackageMO ()"
                            + "Throwable caught when trying to find out if upgrade is in execution."
                            + "\n\tThrowable data: " + e.toString());
        }
    }

    /**
     * This method reads the operational state of the program through
     * getOperState with delay enabled. Returns 0 if that fails.
     * 
     * @param aProgram - the program whose state is read
     * @param aCoordinator - the coordinator to use for performing the action
     * 
     * @throws MoAccessException
     * 
     */
    private int getOperStateWithDelay(GenericProgramBase aProgram, Coordinator aCoordinator)
            throws MoAccessException {

        final String METHOD_NAME = "getOperStateWithDelay(GenericProgramBase aProgram, Coordinator aCoordinator)";

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, METHOD_NAME, "aProgram: " + aProgram
                    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        }

        try {
            // With two attempts at most one 10 second wait happens; failure on both yields 0.
            return getOperState(aProgram, aCoordinator, 2, true);
        }
        catch(ReconfigureProgramsException e) {
            return 0;
        }
    }

    /**
     * This method reads the start state of the program through getStartState
     * with delay enabled. Returns 0 if that fails.
     * 
     * @param aProgram - the program whose state is read
     * @param aCoordinator - the coordinator to use for performing the action
     * 
     * @throws MoAccessException
     * 
     */
    private int getStartStateWithDelay(GenericProgramBase aProgram, Coordinator aCoordinator)
            throws MoAccessException {

        final String METHOD_NAME = "getStartStateWithDelay(GenericProgramBase aProgram, Coordinator aCoordinator)";

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, METHOD_NAME, "aProgram: " + aProgram
                    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        }

        try {
            // Two attempts with a 10 second wait before the retry; failure on both yields 0.
            return getStartState(aProgram, aCoordinator, 2, true);
        }
        catch(ReconfigureProgramsException e) {
            return 0;
        }
    }

    /**
     * This method reads the start and operational state of the program through
     * getStartOpState with delay enabled. Returns StartOpState(0, 0) if that
     * fails.
     * 
     * @param aProgram - the program whose state is read
     * @param aCoordinator - the coordinator to use for performing the action
     * 
     * @throws MoAccessException
     * 
     */
    private StartOpState getStartOpStateWithDelay(ProgramMoSU_Access aProgram,
            Coordinator aCoordinator)
            throws MoAccessException {

        final String METHOD_NAME = "getStartOpStateWithDelay(ProgramMoSU_Access aProgram, Coordinator aCoordinator)";

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, METHOD_NAME, "aProgram: " + aProgram
                    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        }

        try {
            // Two attempts with a 10 second wait before the retry; failure on both yields
            // StartOpState(0, 0).
            return getStartOpState(aProgram, aCoordinator, 2, true);
        }
        catch(ReconfigureProgramsException e) {
            return new StartOpState( 0,0 );
        }
    }

}
