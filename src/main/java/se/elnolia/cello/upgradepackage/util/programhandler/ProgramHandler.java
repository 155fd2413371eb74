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

/**
 * Handles the reconfiguration of programs on an upgradeable plug-in unit and
 * the removal of disabled programs.
 */
public class ProgramHandler implements ProgramHandlerInterface {
  
  private static final int RETRY_TWICE = 2;
  private GenericUpgradeablePlugInUnit myUpgradeablePlugInUnit = null;

  public ProgramHandler(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit) {
    final String methodName = "ProgramMO_Handler (GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit)";
    
    if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, methodName, "anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit);
    
    myUpgradeablePlugInUnit = anUpgradeablePlugInUnit;
  }

  /**
   * Aligns the programs on the U-PIU with the program configurations of its PiuType and the load
   * modules of the active SwAllocation's repertoires. Programs are created or enabled first, then
   * leftovers are disabled. If aCoordinator is null, the work runs in a transaction created here.
   */
  public void reconfigurePrograms(Coordinator aCoordinator) throws MO_HandlerException {
    final String methodName = "reconfigurePrograms(Coordinator aCoordinator)";
    
    if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, methodName, "aCoordinator: " + SuLib.toString(aCoordinator));
    
    Control theControl = null;
    Coordinator usedCoordinator = aCoordinator;

    try {
      final ProgramInformationForConfiguredUpgradeablePIU theProgramInformationForConfiguredUpgradeablePIU =
        new ProgramInformationForConfiguredUpgradeablePIU(this, (ManagedObject)myUpgradeablePlugInUnit);
      
      final PiuTypeMoSU_Access thePiuType = 
        (PiuTypeMoSU_Access) myUpgradeablePlugInUnit.getPiuType(usedCoordinator);
      if (thePiuType == null) {
        Trace.warning(
          this.getClass(),
          methodName,
          "Reconfiguration of programs aborted since no PiuType MO was found." +
          "\n\tmyUpgradeablePlugInUnit: " + myUpgradeablePlugInUnit);
        // The progress listeners are still told the update finished even though nothing was
        // reconfigured. Without this event they would wait for a result that never comes.
        theProgramInformationForConfiguredUpgradeablePIU.updateFinished();
        ProgressInformationHandler.instance().firePropertyChange(
          NotifyingSystemUpgradePropertyName.PiuUpgradeInformation,
          theProgramInformationForConfiguredUpgradeablePIU
        );
        return;
      }
      
      final ProgramConfigurationInformations thePiuTypeProgramConfigurations =
        ServiceFinder.getPiuTypeMO_HandlerInterface().getProgramConfigurations(
          thePiuType,
          usedCoordinator
        );
      // An empty configuration list returns without firing a progress event and without touching
      // existing programs. This differs from the other early returns.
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

      // The first two lookups run in the caller's coordinator, which may be null. From here on a
      // private transaction is created when none was given, so every change below is committed or
      // rolled back as one unit.
      if (usedCoordinator == null) {
        theControl = Transaction.create();
        usedCoordinator = Transaction.getCoordinator(theControl);
      }

      final ExistingPrograms theExistingPrograms =
        getExistingPrograms(
          thePiuTypeProgramConfigurations,
          theProgramInformationForConfiguredUpgradeablePIU,
          usedCoordinator
        );
      
      // From here on, the progress object returned by getExistingPrograms is used instead of the
      // one built above, so its counters belong to the used transaction.
      final ProgramInformationForConfiguredUpgradeablePIU theProgramInformationForConfiguredUpgradeablePIUInUsedTransaction =
        theExistingPrograms.getProgramInformationForConfiguredUpgradeablePIU();
    
      // A PiuType that is not installed means the Upgrade Package does not support this U-PIU.
      // Every program that is still enabled is disabled, and no program is created or enabled.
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
        // This uses aCoordinator, not usedCoordinator, so the check runs outside any transaction
        // created above. A load module that is not fully installed only produces a trace.
        // Reconfiguration still goes on as if it were installed.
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
      
      final SwAllocationMoSU_Access theConnectedSwAllocation =
        getConnectedSwAllocation(
          myUpgradeablePlugInUnit,
          usedCoordinator
        );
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
      
      final Collection theRepertoiresReferencedBySwAllocation = 
        getConnectedRepertoires(theConnectedSwAllocation, usedCoordinator);
      
      final TagAndLoadModuleInformation theLoadModulesDefinedInRepertoires = 
        getLoadModulesDefinedInRepertoires(
            theRepertoiresReferencedBySwAllocation,
            thePiuType,
            thePiuTypeProgramConfigurations,
            usedCoordinator
          );

      final ProgramInformationForConfiguredUpgradeablePIU theProgramInformationForConfiguredUpgradeablePIUAfterCreateOrEnableRequiredPrograms = 
        createOrEnableRequiredPrograms(
          theLoadModulesDefinedInRepertoires,
          thePiuTypeProgramConfigurations,
          theExistingPrograms,
          theProgramInformationForConfiguredUpgradeablePIUInUsedTransaction,
          usedCoordinator
        );

      // This must run after createOrEnableRequiredPrograms. Programs that step re-enabled should
      // then have a non-zero start state and be skipped, and only the leftovers are disabled.
      disableRemainingPrograms(
        theExistingPrograms,
        theProgramInformationForConfiguredUpgradeablePIUAfterCreateOrEnableRequiredPrograms,
        usedCoordinator
      );
      theProgramInformationForConfiguredUpgradeablePIUAfterCreateOrEnableRequiredPrograms.updateFinished();
      ProgressInformationHandler.instance().firePropertyChange(
          NotifyingSystemUpgradePropertyName.PiuUpgradeInformation,
          theProgramInformationForConfiguredUpgradeablePIUAfterCreateOrEnableRequiredPrograms);
      
      if (Trace.valid(this.getClass(), 40)) logReconfigurationProperties(theProgramInformationForConfiguredUpgradeablePIUAfterCreateOrEnableRequiredPrograms);

    } catch (ProgramMO_HandlerException e) {
      if (theControl != null) {
        Transaction.rollback(theControl);
        theControl = null;
      }

      throw e;
    } catch (Throwable e) {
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
      // Commits only a transaction this method created itself. Both catch blocks roll back and
      // null theControl first, so a commit here happens only on the normal path or after an early
      // return. An error thrown by the commit is swallowed, so a failed commit is not reported to
      // the caller.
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
   * Disables every existing program on the PIU that is still enabled and not upgrade-persistent,
   * and updates the given progress counters. Any failure is rethrown as
   * ReconfigureProgramsException.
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
        // Start state 0 means the program is already disabled, so it is skipped and not counted.
        // An upgrade-persistent program is only counted and keeps running.
        if (theProgramInformation.getStartState() != 0) {
          if (!theProgramInformation.isUpgradePersistent()) {
            theProgram = theProgramInformation.getProgram();
            // RETRY_TWICE is passed as the retry count for this start-state change.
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
   * Returns the active SwAllocation of the PIU, or null if there is none. Handler errors are
   * wrapped in ProgramMO_HandlerException.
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
    final String methodName = "removeDisabledPrograms(Coordinator aCoordinator)";
    if (Trace.valid(this.getClass(), 20)) Trace.debug(
        this.getClass(),
        20,
        methodName, 
        "aCoordinator: " + SuLib.toString(aCoordinator)
      );

    try {
      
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
      
      final Struct[] theProgramConfiguration =
        thePiuType.getProgramConfiguration(aCoordinator);
      
      // A null configuration is logged as a warning and nothing is removed.
      if (theProgramConfiguration == null) {
        Trace.warning(this.getClass(), methodName, 
            "For PlugInUnit: " + 
            myUpgradeablePlugInUnit + ", No Program Configuration for piuType: " + thePiuType + ".");
        return;        
      }
      
      final UpgradePackageMoExtended theExecutingUpgradePackageMO =
        getExecutingUpgradePackageMO();
      
      final HashSet<GenericProgramBase> theProgramMOsToCheckWhetherDeleteShallBeExecutedOrNot = new HashSet<GenericProgramBase>();
      
      String theTag = null;
      String theProgramMoType = null;
      String theProgramMoParentLDN = null;
      String theProgramParentLDN = null;
      ManagedObject theProgramMoParentMO = null;
      GenericProgramBase theExistingProgram = null;
      int theProgramStartState = 0;
      
      for (int i = 0; i < theProgramConfiguration.length; i++) {
        theTag = (String) theProgramConfiguration[i].getValue("tag");
        
        theProgramMoType = (String) theProgramConfiguration[i].getValue("programMoTypeName");
        
        theProgramMoParentLDN = (String) theProgramConfiguration[i].getValue("subParentLDN");
        
        // An empty subParentLDN means programs sit directly under the U-PIU. Otherwise the sub
        // path is appended after a comma. For example, a PIU LDN of "A" and a subParentLDN of "B"
        // give "A,B".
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
        
          // Depth 1 with a type filter selects only direct children of the parent MO that have the
          // configured program MO type.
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
                // Programs that support the "SU_2" access version are read with start and
                // operational state together. Others fall back to reading the start state alone.
                if (theExistingProgram instanceof ProgramMoSU_Access
                    && SU_AccessVersionHandler.getInstance()
                        .isSupported("SU_2", theExistingProgram)) {
  
                  final StartOpState theStartOpState = getStartOpStateWithDelay(
                      (ProgramMoSU_Access) theExistingProgram, aCoordinator);
  
                  checkProgramRunsAsConfigured(
                      theStartOpState.getOperationalState(),
                      theStartOpState.getStartState(),
                      (ProgramMoSU_Access) theExistingProgram);
  
                  // Only programs whose start state is 0 are deleted. These are the ones disabled
                  // during reconfiguration.
                  if (theStartOpState.getStartState() == 0) {
                    //
                    // The programs to be deleted has been disabled. Remove it.
                    //
                    deleteProgram(theExistingProgram, theExecutingUpgradePackageMO,
                        aCoordinator);
                  }
                } else {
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
                 Trace.error(this.getClass(), methodName, "Throwable - Program delete failed: " + theExistingProgram +
                    "\n\t" + getGenericProgramLoadModuleData(theExistingProgram) ,e);
                 throw new ProgramMO_HandlerException(e.toString());
              }
            }
          }
        } else {
          // A parent LDN that cannot be resolved only gives a warning. The remaining configuration
          // entries are still processed.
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

  private void deleteProgram(final GenericProgramBase theExistingProgram,
      final UpgradePackageMoExtended theExecutingUpgradePackageMO,
      final Coordinator aCoordinator) {
    final String methodName = "removeDisabledPrograms(Coordinator aCoordinator)";
    // A failed delete does not throw. The program is recorded as a trouble program on the
    // executing Upgrade Package, if there is one, so it can be handled later. With no executing
    // package, the failure is silent.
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

}
