/*
 * Runs upgrade-step work for one named trigger on a background thread and reports the outcome to
 * the upgrade master. The constructor stores the master, the UCF, the participator, the UP MO and
 * the optional upgrader, then starts a thread whose run takes one event queued by
 * triggerIndicated. Depending on the trigger name, run updates LoadModule, PiuType,
 * SubrackProdType, PIU and Subrack MOs, reconfigures or deletes programs per upgradeable plug-in
 * unit, refreshes the CV program configuration collector, sleeps, or sets UCF checksums. A
 * successful local result passes the trigger on to the upgrader, and the final boolean goes to the
 * master's triggerConfirmed; any throwable makes it false.
 */
package se.elnolia.cello.su.convert.step;

import java.io.File;

import se.elnolia.cello.configurationversion.create.CV_ProgramConfigurationCollector;
import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.FanMoSU_Access;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.ChecksumFileResultInterface;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.upgradepackage.control.UpgradeController;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeMaster;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeParticipator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.updatelms.UpdateLoadModuleMOsController;
import se.elnolia.cello.upgradepackage.upgrade.UpdateAttributeInPiuTypeData;
import se.elnolia.cello.upgradepackage.upgrade.UpdateAttributesInSubrackProdType;
import se.elnolia.cello.upgradepackage.upgrade.UpgradePackageUpgrader;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerException;
import se.elnolia.cello.upgradepackage.util.programhandler.ProgramMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;
import se.elnolia.cello.upgradepackage.verify.ChecksumHandler;

/**
 * Each instance starts its own thread at construction, and run takes exactly one event from the
 * queue and then returns, so one instance handles one trigger.
 */
public class SU_TriggerHandler implements Runnable {
   
   private UpgradeMaster myUpgradeMaster  = null;
   /**
    * The UCF file: FINISH passes its absolute path to the PiuType and SubrackProdType updaters,
    * and updateLoadModuleMOs hands it to its controller.
    */
   private File myUCF                     = null;
   /**
    * May be null; run then reports its local result to the master without forwarding the trigger.
    */
   private UpgradePackageUpgrader myUpgradePackageUpgrader = null;
   private UpgradeParticipator myUpgradeParticipator = null;
   /**
    * Supplies document number and revision, receives the removal-loop calls and stores UCF
    * checksums; every getter here is called with a null argument.
    */
   private UpgradePackageMoExtended myUpgradePackageMo = null;
   /**
    * Carries the event from triggerIndicated, on the caller's thread, to run on the handler
    * thread.
    */
   private BlockingQueue myQueue          = new BlockingQueue();

  // Prefix of the trigger that introduces a delay; the rest of the
  // trigger name is the delay in seconds.
  private static final String CMA_DELAY_TRIGGER = "CMA_delay_";  

   /**
    * All fields are assigned before the thread starts, so run sees them set; the thread then takes
    * its single event from the queue.
    */
   public SU_TriggerHandler ( UpgradeMaster aUpgradeMaster
                            , File            aUCF  
                            , UpgradeParticipator aUpgradeParticipator
                            , UpgradePackageMoExtended aUpgradePackageMo
                            , UpgradePackageUpgrader aUpgradePackageUpgrader
                            ) {
      
      myUpgradeMaster = aUpgradeMaster;
      myUCF = aUCF;
      myUpgradeParticipator = aUpgradeParticipator;
      myUpgradePackageMo = aUpgradePackageMo;
      myUpgradePackageUpgrader = aUpgradePackageUpgrader;
      new Thread(this,"SU_TriggerHandler").start();
    }

   /**
    * Wraps the name in a TriggerEvent with this handler as source and queues it; the work and the
    * master's confirmation happen later on the handler thread, not in this call.
    */
   public void triggerIndicated(String aTriggerName) {

      TriggerEvent triggerEvent = new TriggerEvent(this,aTriggerName);
      myQueue.enqueue(triggerEvent);
   }
   
   public void run() {

      // Starts true, so triggers with no local work, such as an unrecognised name or a CMA delay,
      // are still forwarded and confirmed; each failed step sets it to false.
      boolean triggerConfirmed = true;
      TriggerEvent triggerEvent = null;
      // Set just before the master is called, so the catch block reports false only if the master
      // has not been told yet, and the master is never called twice.
      boolean masterInformed = false;
      
      try {
         // Obtain one trigger event from the queue.
         triggerEvent = (TriggerEvent)myQueue.dequeue();

         if (Trace.valid(this.getClass(),22)) {
            Trace.debug(this.getClass(),22, "run ()"
                        ,"Received event: "
                        + triggerEvent);
         }
         
         // INITIATE, CONVERT, PRELOAD and FINISH are matched ignoring case; the CMA delay prefix
         // and CONFIRMED use case-sensitive startsWith, and are checked in that order after the
         // exact names.
         if (triggerEvent.getTriggerName().equalsIgnoreCase("INITIATE")) {
            JvmMO_HandlerInterface jvmMO_Handler = ServiceFinder.getJvmMO_HandlerInterface();
            jvmMO_Handler.logMemoryInformation();
            Trace.log1(this.getClass(),"run()"
               ,"Following tasks will be performed:" +
               "\n\t- Update of Load Module MO's" +
               "\n\t- Re-configuration of programs" +
               "\n\t- Update upgradeable PIUs with wildcard product revision" +
               "\n\t- Update Subracks with SubrackProdType information." +
               "\n\t- Updating other loader name information"
            );
            if (Trace.valid(this.getClass(),22)) {
               Trace.debug(this.getClass(),22, "run()"
                  ,"All existing MO's of type LoadModule are updated with data from the Upgrade Control File (UCF)."
               );
            }
            // In INITIATE each later step runs only while every earlier one succeeded, so the
            // first failure skips the rest; a MoAccessException from this call lands in the catch
            // below and the master gets false.
            triggerConfirmed = updateLoadModuleMOs(false);
            if (triggerConfirmed) {
               // Prepare for executing the upgrade i.e. reconfigure the programs for the TO version.
               if (Trace.valid(this.getClass(),22)) {
                  Trace.debug(this.getClass(),22, "run()"
                     ,"Re-configuration of programs for the TO version."
                  );
               }
               // Programs are reconfigured only after the LoadModule MOs were updated from the
               // UCF.
               triggerConfirmed = doReconfigurePrograms();
            }

            // Update all upgradeable PIUs with wildcard data on the products that resides on them.
            if (triggerConfirmed) {
               if (Trace.valid(this.getClass(),22)) {
                  Trace.debug(this.getClass(),22, "run()"
                     ,"Update upgradeable PIUs with wildcard product revision."
                  );
               }
               triggerConfirmed = ServiceFinder.getUpgradeablePIU_HandlerInterface().updateUpgradeablePIUSWithProductData();
            }

            // Configure JVM PIU RO's with wildcard data on the products that resides on them
            // (valid when JVM != Core MP).
            if (triggerConfirmed) {
               triggerConfirmed = configureJVM_PIUsWithWildcards(); 
            }

            // Update all Subrack's with wildcard data on the products that resides on them.
            if (triggerConfirmed) {
               if (Trace.valid(this.getClass(),22)) {
                  Trace.debug(this.getClass(),22, "run()"
                     ,"Update Subracks with SubrackProdType information."
                  );
               }
               triggerConfirmed = ServiceFinder.getSubrackMO_HandlerInterface().updateSubrackWithSubrackProdTypeData(); 
            }

            jvmMO_Handler.logMemoryInformation();
         }
         else if (triggerEvent.getTriggerName().equalsIgnoreCase("CONVERT")) {
            if (Trace.valid(this.getClass(),22)) {
               Trace.debug(this.getClass(),22, "run()"
                  ,"Activate the CV program information collector"
                  );
            }
            // CONVERT activates and updates the collector unconditionally, while PRELOAD below
            // does both only when the collector is not already active.
            CV_ProgramConfigurationCollector.instance().activate();
            CV_ProgramConfigurationCollector.instance().update();
         }
         else if (triggerEvent.getTriggerName().equalsIgnoreCase("PRELOAD")) {
            if (Trace.valid(this.getClass(),22)) {
               Trace.debug(this.getClass(),22, "run()"
                           ,"Activate the CV program information collector"
               );
            }
            if (!CV_ProgramConfigurationCollector.instance().isActive()) {
                CV_ProgramConfigurationCollector.instance().activate();
                CV_ProgramConfigurationCollector.instance().update();
            }
         }
         else if (triggerEvent.getTriggerName().equalsIgnoreCase("FINISH")) {

            Trace.log1(this.getClass(),"run()"
            ,"Following tasks will be performed:" +
            "\n\t- Update of Load Module MO's" +
            "\n\t- Update of PiuType MO's" +
            "\n\t- Update upgradeable PIUs with wildcard product revision" +
            "\n\t- Update of SubrackProdType MO's" +
            "\n\t- Update Subracks with SubrackProdType information." +
            "\n\t- Un-used RPUs are deleted."
            );
            ServiceFinder.getJvmMO_HandlerInterface().logMemoryInformation();

            // Delete old programs
            if (!doDeleteOldPrograms()) {
               // Unlike INITIATE, FINISH runs every step even after a failure; a failure only
               // clears triggerConfirmed, so the master still gets false at the end.
               triggerConfirmed = false;
            }

            // Update all existing LoadModule MO's with data from the Upgrade Control File (UCF).
            if (Trace.valid(this.getClass(),22)) {
               Trace.debug(this.getClass(),22, "run()"
                           ,"All existing MO's of type LoadModule are updated with data from the Upgrade Control File (UCF)."
               );
            }
            if (!updateLoadModuleMOs(true)) {
               triggerConfirmed = false;
            }

            // Update PiuType MO's.
            UpdateAttributeInPiuTypeData updPiuTypeData = new UpdateAttributeInPiuTypeData ( myUpgradePackageMo.getDocumentNumber(null)
                                                                                             ,myUpgradePackageMo.getDocumentRevision(null)
                                                                                             ,myUCF.getAbsolutePath() );
            // The PiuType update uses the same document number, revision and UCF path as the
            // SubrackProdType update below.
            if (!updPiuTypeData.doUpdateAttributes()) {
              triggerConfirmed = false;
            }

            // Configure JVM PIU RO's with wildcard data on the products that resides on them
            // (valid when JVM != Core MP).
            if (Trace.valid(this.getClass(),22)) {
               Trace.debug(this.getClass(),22, "run()"
                  ,"Configure JVM PIU RO's with wildcard product number and revision (valid when JVM != Core MP)."
                  );
            }
            if (!configureJVM_PIUsWithWildcards()) {
               triggerConfirmed = false;
            }

            // Update all upgradeable PIUs with wildcard data on the products that resides on them.
            if (Trace.valid(this.getClass(),22)) {
               Trace.debug(this.getClass(),22, "run()"
                  ,"Update upgradeable PIU RO's with wildcard product revision."
                  );
            }
            if (!ServiceFinder.getUpgradeablePIU_HandlerInterface().updateUpgradeablePIUSWithProductData()) {
               triggerConfirmed = false;
            }

            // Update SubrackProdType MO's.
            UpdateAttributesInSubrackProdType updSubrackProdType = new UpdateAttributesInSubrackProdType ( myUpgradePackageMo.getDocumentNumber(null)
                                                                                                         ,myUpgradePackageMo.getDocumentRevision(null)
                                                                                                         ,myUCF.getAbsolutePath() );
            if (!updSubrackProdType.doUpdateAttributes()) {
              triggerConfirmed = false;
            }

            // Update all Subrack's with wildcard data on the products that resides on them.
            if (Trace.valid(this.getClass(),22)) {
               Trace.debug(this.getClass(),22, "run()"
                  ,"Update Subracks RO's with SubrackProdType information."
                  );
            }
            if (!ServiceFinder.getSubrackMO_HandlerInterface().updateSubrackWithSubrackProdTypeData()) {
               triggerConfirmed = false;
            }

            // Delete unused RPUs
            if (Trace.valid(this.getClass(),22)) {
               Trace.debug(this.getClass(),22, "run()"
                  ,"Un-used RPUs are deleted."
                  );
            }
            // The RPU deletion result is not checked, so only a throwable from it can make the
            // trigger unconfirmed, through the catch block.
            ServiceFinder.getRPU_MO_HandlerInterface().deleteNotUsedRPUs();

            // Update the current configuration collector
            if (Trace.valid(this.getClass(),22)) {
               Trace.debug(this.getClass(),22, "run()"
                  ,"Update the CV program imformation collector."
                  );
            }
            // Runs in FINISH regardless of earlier failures and without a result check.
            CV_ProgramConfigurationCollector.instance().update();


            if (Trace.valid(this.getClass(),22)) {
               Trace.debug(this.getClass(),22, "run()"
                  ,"Update UCF checksums (if needed)."
               );
            }
            // Checksums are set only when every earlier FINISH step succeeded.
            if (triggerConfirmed) {
               if (!updateUCF_Checksums() ) {
                  triggerConfirmed = false;
               }
            }
         }   
     // Introduce a delay given in seconds by the trigger name.
     else if (triggerEvent.getTriggerName().startsWith(this.CMA_DELAY_TRIGGER)) {
	 
       // Takes everything after the prefix; for example CMA_delay_30 gives "30", which then sleeps
       // 30 * 1000 = 30000 ms.
       String secDelay = triggerEvent.getTriggerName().substring(this.CMA_DELAY_TRIGGER.length(),
            triggerEvent.getTriggerName().length());

       try {
          // A suffix that is not a decimal whole number, such as in CMA_delay_5s or a bare
          // CMA_delay_, throws NumberFormatException; only a warning is logged and the trigger
          // still counts as confirmed.
          long sec = new Long(secDelay).longValue();
          Trace.log1(this.getClass(), 
                     "run()",
                     "Starts to wait " + sec + " seconds as specified in the UCF.");
          TimeHandler.sleep(sec*1000);
       }
       catch (NumberFormatException ex) {
          Trace.warning(this.getClass(), 
                        "run()",
                        "No delay was done due to the trigger didn't match completely with the delay format.");
       }

     } else if (triggerEvent.getTriggerName().startsWith("CONFIRMED")) {
            if (Trace.valid(this.getClass(),22)) {
               Trace.debug(this.getClass(),22, "run()",
                           "Update the CV program imformation collector.");
            }
            // Update the collector only if it is not up to date.
            if (!CV_ProgramConfigurationCollector.instance().isUpToDate()) {
                CV_ProgramConfigurationCollector.instance().update();
            }
         }

         if (triggerConfirmed) {
            
            if (Trace.valid(this.getClass(),22)) {
               Trace.debug(this.getClass(),22, "run()"
                           ,"Sending trigger further on to UpgradePackageUpgrader."
               );
            }
            // The upgrader's own result replaces the local one, so its refusal reaches the master
            // as false; without an upgrader the local result is reported unchanged.
            if (myUpgradePackageUpgrader != null) {
               triggerConfirmed = myUpgradePackageUpgrader.triggerIndication(myUpgradeMaster,triggerEvent.getTriggerName());
            }
         }
         masterInformed = true;
         myUpgradeMaster.triggerConfirmed(myUpgradeParticipator,triggerEvent.getTriggerName(),triggerConfirmed);
      }
      catch (Throwable throwable) {
         // Every throwable ends up here, including MoAccessException from updateLoadModuleMOs and
         // Errors that doDeleteOldPrograms does not catch.
         Trace.error(this.getClass(), "run()", 
                     "Error during execution of the received trigger type." +
                     "\n\tThrowable message: " + throwable.getMessage() +
                     "\n\tmaster instance class name: " + myUpgradeMaster +
                     "\n\tTrigger name: " + triggerEvent.getTriggerName(), throwable);
         if (!masterInformed) {
            // Wrapped again so that a failing master call is only logged and cannot escape the
            // thread.
            try {
               myUpgradeMaster.triggerConfirmed(myUpgradeParticipator,triggerEvent.getTriggerName(),false);
            }
            catch (Throwable t) {
               Trace.error(this.getClass(), "run()", "Failed to report the trigger result to the master.", t);
            }
         }
      }
   }

   /**
    * Calls actionReconfigureProgramPrepare on every MO of each plug-in unit type the upgrade
    * registry lists and stops at the first failing unit with false; earlier units keep their
    * already committed changes. A null type list counts as empty and gives true.
    */
   private boolean doReconfigurePrograms() {
      
      boolean result = true;

      if (Trace.valid(this.getClass(),20)) {
         Trace.debug(this.getClass(),20, "doReconfigurePrograms( )");
      }
      if (Trace.valid(this.getClass(),22)) {
         Trace.debug(this.getClass(),22, "doReconfigurePrograms( )"
           ,"Reconfiguration of programs is executed for each upgradeable PlugInUnit i.e.\n\t\tprograms that will not be valid after the upgrade are set to 'disabled' while new programs are created and set to 'enabled'."
           );
      }

      try {
         GenericUpgradeablePlugInUnit theUpgradeablePlugInUnit = null;
         String[] piuMoTypeNames = UpgradeController.upgradeRegistry().getPlugInUnitMoTypeNames();

         if (piuMoTypeNames == null) {
            piuMoTypeNames = new String[0];
         }

         Control theControl = null;
         MoIterator theMoIterator = null;
         for (int i = 0; i < piuMoTypeNames.length; i++) {
            if (Trace.valid(this.getClass(),22)) {
               Trace.debug(this.getClass(),22, "doReconfigurePrograms( )"
               ,"PlugInUnit type name: " + piuMoTypeNames[i]
               );
            }
            // A type whose iterator is null is skipped.
            theMoIterator = MoRepository.instance().lookupType(piuMoTypeNames[i]);

            if (theMoIterator != null) {
               while (theMoIterator.hasMoreElements()) {
                  try {

                     // An MO that is not a GenericUpgradeablePlugInUnit throws ClassCastException,
                     // which the Throwable catch turns into false.
                     theUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit)theMoIterator.nextMo();

                     // Units of the two SU access classes are called with a null coordinator and
                     // no transaction; all others get their own transaction, committed per unit.
                     if (isCppPiuOrCppFan(theUpgradeablePlugInUnit)) {
                         // Reset so a later rollback cannot touch the transaction of an earlier
                         // unit, which has already been committed.
                         theControl = null;
                         theUpgradeablePlugInUnit.actionReconfigureProgramPrepare(null); 
                     }
                     else {
                         theControl = Transaction.create();
                         theUpgradeablePlugInUnit.actionReconfigureProgramPrepare(Transaction.getCoordinator(theControl)); 
                         Transaction.commit(theControl);
                     }

                  }
                  catch (ProgramMO_HandlerException e) {
                     // This exception ends the method without a trace entry of its own; only the
                     // open transaction, if any, is rolled back.
                     Transaction.rollback(theControl);

                     return false;
                  }
                  catch (Throwable he) {
                     Trace.error(this.getClass(), "doReconfigurePrograms()", "Throwable caught when calling method 'actionReconfigureProgramPrepare(..)' in upgradeable PlugInUnit," + 
                                 "\n\tupgradeable PlugInUnit type name: " + piuMoTypeNames[i],he);
                     Transaction.rollback(theControl);

                     return false;
                  }
               }
         
            }
            
         }
      }
      catch (Exception e) {
         // Reached by exceptions outside the per-unit try, such as from the registry or the
         // repository lookup.
         Trace.error(this.getClass(), "doReconfigurePrograms()", "Exception caught when reconfiguring Programs", e);
         result = false;
      }

      return result;
   }

    /**
     * Returns true without work when the PIU MO handler supports SU_2; otherwise it first updates
     * upgradeable PIUs whose product number is a wildcard, then configures the JVM PIUs. Handler
     * exceptions are traced only at debug level and any other throwable as an error, and all of
     * them give false.
     */
    private boolean configureJVM_PIUsWithWildcards() {
        boolean result = true;

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "configureJVM_PIUsWithWildcards()");
        }

        try {
            PIU_MO_HandlerInterface piuMoHandler = ServiceFinder.getPIU_MO_HandlerInterface();

            // Nothing to configure when SU_2 is supported.
            if (piuMoHandler.isSU_VersionSupported("SU_2")) {
                result = true;
            } else {

                if (Trace.valid(this.getClass(), 20)) {
                    Trace.debug(this.getClass(), 20, "Configure JVM MP with wildcard's (reset any old not relevant wildcard PIU(s) and update new wildcard PIU(s)).");
                }
                // Update also UpgradeablePIUs where the product number is a wildcard.
                ServiceFinder.getUpgradeablePIU_HandlerInterface().updateUpgradeablePIUsWhereProductNumberIsWildcard();

                // Update all JVM PIUs with wildcard info.
                piuMoHandler.configureJVM_PIUsWithWildcards();

            }
        } catch (PIU_MO_HandlerException e) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "configureJVM_PIUsWithWildcards()"
                        , "PIU_MO_HandlerException: " + e
                );
            }
            result = false;
        } catch (UpgradeablePIU_HandlerException e) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "configureJVM_PIUsWithWildcards()"
                        , "UpgradeablePIU_HandlerException: " + e
                );
            }
            result = false;
        } catch (Throwable e) {
            result = false;
            Trace.error(this.getClass(), "configureJVM_PIUsWithWildcards()", "Throwable caught at ...", e);
        }

        return result;
    }
   
   /**
    * Calls actionRemoveDisabledPrograms on every MO of each registered plug-in unit type,
    * bracketing each type's units with oneLoopToRemoveBegin and oneLoopToRemoveFinished on the UP
    * MO. The first failing unit rolls back its transaction and returns false at once, before the
    * finished call for that type. Only Exceptions are caught; an Error reaches run's catch, which
    * reports false.
    */
   private boolean doDeleteOldPrograms() {
      
      boolean result = true;
      if (Trace.valid(this.getClass(),20)) {
         Trace.debug(this.getClass(),20, "doDeleteOldPrograms( )"
           ,"Programs that are not valid anymore after the upgrade are deleted i.e.\n\t\tall programs with startstate set to 'disabled'."
           );
      }

      try {
         GenericUpgradeablePlugInUnit theUpgradeablePlugInUnit = null;
         String[] piuMoTypeNames = UpgradeController.upgradeRegistry().getPlugInUnitMoTypeNames();

         if (piuMoTypeNames == null) {
            piuMoTypeNames = new String[0];
         }

         Control theControl = null;
         MoIterator theMoIterator = null;
         for (int i = 0; i < piuMoTypeNames.length; i++) {
            if (Trace.valid(this.getClass(),22)) {
               Trace.debug(this.getClass(),22, "doDeleteOldPrograms( )"
               ,"PlugInUnit type name: " + piuMoTypeNames[i]
               );
            }
            theMoIterator = MoRepository.instance().lookupType(piuMoTypeNames[i]);

            if (theMoIterator != null) {
               // Tell the UP MO that a removal loop begins.
               myUpgradePackageMo.oneLoopToRemoveBegin();
               while (theMoIterator.hasMoreElements()) {
                  try {

                     // A non-matching MO type throws ClassCastException, which the catch below
                     // handles like any other failing unit.
                     theUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit)theMoIterator.nextMo();
                     if (Trace.valid(this.getClass(),22)) {
                        Trace.debug(this.getClass(),22, "doDeleteOldPrograms( )"
                        ,"theUpgradeablePlugInUnit: " + theUpgradeablePlugInUnit.getLocalDistinguishedName()
                        );
                     }

                     if (isCppPiuOrCppFan(theUpgradeablePlugInUnit)) {
                         // Reset for the same reason as in doReconfigurePrograms: a rollback must
                         // not reach an earlier, committed unit transaction.
                         theControl = null;
                         theUpgradeablePlugInUnit.actionRemoveDisabledPrograms(null); 
                     }
                     else {
                         theControl = Transaction.create();
                         theUpgradeablePlugInUnit.actionRemoveDisabledPrograms(Transaction.getCoordinator(theControl)); 
                         Transaction.commit(theControl);
                     }

                  }
                  catch (Exception e) {
                     // The trace is wrapped so that a failure while building it, for example from
                     // getLocalDistinguishedName, still lets the rollback and the return run.
                     try {
                        String piuLocalDistinguishedName = "null";
                        if (theUpgradeablePlugInUnit != null) {
                           piuLocalDistinguishedName = theUpgradeablePlugInUnit.getLocalDistinguishedName(); 
                        }
                        Trace.error(this.getClass(), "doDeleteOldPrograms( )",
                                    "Failed to delete an old programs for an upgradeable plug in unit." +
                                    "\n\ttheUpgradeablePlugInUnit: " + theUpgradeablePlugInUnit +
                                    "\n\tLocal Distinguished Name of the plugInUnit: " + piuLocalDistinguishedName, e);
                     }
                     catch (Exception ie) {}
                     Transaction.rollback(theControl);

                     return false;
                  }
               }
               // Tell the UP MO that the removal loop is finished.
               theControl = Transaction.create();
               // The finished call is committed in a transaction of its own, separate from the
               // per-unit ones.
               myUpgradePackageMo.oneLoopToRemoveFinished(Transaction.getCoordinator(theControl));
               Transaction.commit(theControl);
         
            }
            
         }
      }
      catch (Exception e) {
         Trace.error(this.getClass(), "doDeleteOldPrograms()", "Error when trying to delete old programs on plug in unit's", e);
         result = false;
      }

      return result;
   }


   /**
    * Delegates to a new UpdateLoadModuleMOsController with the UP MO's document number and
    * revision and the UCF; INITIATE passes false and FINISH true as the refresh flag.
    * MoAccessException is not caught here and reaches run's handler.
    */
   private boolean updateLoadModuleMOs(boolean aDoRefreshFileState)
   throws MoAccessException
   {
      if (Trace.valid(this.getClass(),20)) {
         Trace.debug(this.getClass(),20, "updateLoadModuleMOs(boolean aDoRefreshFileState)"
         ,"aRefreshFileState: " + aDoRefreshFileState
         );
      }

      UpdateLoadModuleMOsController theUpdateLoadModuleMOsController = new UpdateLoadModuleMOsController();

      return theUpdateLoadModuleMOsController.updateLoadModuleMOs(  myUpgradePackageMo.getDocumentNumber(null)
                                                                  , myUpgradePackageMo.getDocumentRevision(null)
                                                                  , myUCF
                                                                  , aDoRefreshFileState);   
   }

   /**
    * True for PlugInUnitMoSU_Access or FanMoSU_Access instances; callers then invoke the unit
    * action with a null coordinator instead of opening a transaction.
    */
   private boolean isCppPiuOrCppFan(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit){
       if (Trace.valid(this.getClass(), 20)) {
           Trace.debug(this.getClass(), 20, "isCppPiuOrCppFan(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit)",
                       "aGenericUpgradeablePlugInUnit: " + aGenericUpgradeablePlugInUnit);
       }
       if (aGenericUpgradeablePlugInUnit instanceof PlugInUnitMoSU_Access) {
           return true;
       } else if (aGenericUpgradeablePlugInUnit instanceof FanMoSU_Access) {
           return true;
       }

       return false;
   }
   
   /**
    * Computes and stores checksums for the original and the current UCF unless the UP MO already
    * holds an original checksum, in which case it succeeds at once. A failed checksum result logs
    * its error info and returns false without writing anything.
    */
   private boolean updateUCF_Checksums()
   {
      boolean result = true;
      Control aControl = null;

      if (Trace.valid(this.getClass(),20)) {
         Trace.debug(this.getClass(),20, "updateUCF_Checksums( )");
      }

      try {
         // Check if UCF checksums are set.
          if (!myUpgradePackageMo.getOrigUcfChecksum(null).equals("")) {
              return true;
          }
         
         
         if (Trace.valid(this.getClass(),40)) {
            Trace.debug(this.getClass(),40
            ,"updateUCF_Checksums( )"
            ,"UCF checksums need to be calculated and set in UP MO."
            );
         }

         ChecksumHandler checksumHandler = new ChecksumHandler();

         // Calculate checksum values for the orig UCF.
         ChecksumFileResultInterface origUcfChecksum  = 
         checksumHandler.checksumUCF(myUpgradePackageMo.getOriginalUpgradeControlFilePath(null));
            
         // The current UCF is checksummed only after the original one succeeded.
         if (origUcfChecksum.getChecksumOK()) {

            // Calculate checksum values for the current UCF.
            ChecksumFileResultInterface currUcfChecksum  = 
            checksumHandler.checksumUCF(myUpgradePackageMo.getUpgradeControlFilePath(null));

            if (currUcfChecksum.getChecksumOK()) {

               aControl = Transaction.create();
               // Both setters share one coordinator, so the single commit stores either both
               // checksums or neither.
               myUpgradePackageMo.setOriginalUcfChecksum(origUcfChecksum.getChecksum(), Transaction.getCoordinator(aControl));
               myUpgradePackageMo.setCurrentUcfChecksum(currUcfChecksum.getChecksum(), Transaction.getCoordinator(aControl));

               Transaction.commit(aControl);

            } 
            else {
               result = false;
               Trace.error(this.getClass(), 
                           "updateUCF_Checksums( )",
                           "Calculation of checksum for current UCF failed," +
                           "\n\terrorInformation: " + currUcfChecksum.getErrorInfo());
            }
         }
         else {
            result = false;
            Trace.error(this.getClass(), 
                        "updateUCF_Checksums( )",
                        "Calculation of checksum for orig UCF failed," +
                        "\n\terrorInformation: " + origUcfChecksum.getErrorInfo());
         }
      }
      catch (Throwable e) {
         result = false;
         Trace.error(this.getClass(),"updateUCF_Checksums( )", "Throwable caught when trying to calculate and set UCF checksums.", e);
         // aControl is still null when the failure happened before the transaction was created.
         Transaction.rollback(aControl);
      }
      return result;
   }
   
}
