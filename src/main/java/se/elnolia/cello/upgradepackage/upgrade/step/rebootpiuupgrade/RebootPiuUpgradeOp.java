/*
 * Runs the reboot-PIU-upgrade step of a software upgrade in one of three ways, chosen when
 * executeOp is called: a stop before the step, a resumed run after such a stop, or a normal run.
 * The stop path creates a system upgrade CV and saves its name in upgrade DB storage. It then puts
 * the previously current upgrade package back, resumes PM if it was suspended, and reports that it
 * is waiting for a resume. A later executeOp on an op built with the full constructor finds the
 * saved CV name and takes the resume path. That path sets the new package as current, updates the
 * JVM class path and heap, runs the requested triggers, suspends PM again if needed and makes the
 * saved CV startable. Every private helper reports failure as a SAXException; executeOp turns any
 * failure into progress notifications followed by a node restart request.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade;

import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.SAXException;

import se.elnolia.cello.mao.RestartReasonEnum;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.su.util.javaheap.JavaHeapHelper;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.UpgradePackageUpgrader;
import se.elnolia.cello.upgradepackage.upgrade.event.ActivatedTypeOfUP_InformationEvent;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootjvmupgrade.JvmUpdateHandler;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootnodeupgrade.PmTriggerController;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootnodeupgrade.TriggerData;
import se.elnolia.cello.upgradepackage.upgrade.step.trigger.TriggerOp;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartFailureReqInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.PIU_UpgradeRequestInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeExecutionFailedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.WaitingForResumeUpgrade;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Built by one of two constructors: the long one supplies what the resume and normal paths need,
 * and the four-argument one supplies only what the stop path needs. executeOp is synchronized on
 * the instance, so two calls on the same op never interleave.
 */
public final class RebootPiuUpgradeOp implements ExecutableOp
{
   private int myNumberOfIterations = 0;
   /**
    * Passed unchanged to JvmUpdateHandler; the value "new", compared ignoring case, also allows a
    * heap size lookup when no heap size was given.
    */
   private String myBaseClassPath = null;
   /**
    * Null means no heap size was given. updateJvmDynamicClassPathAndJavaHeap may replace it with a
    * looked-up value, and that value then stays in the field for any later call.
    */
   private Integer myJavaHeapSize = null;
   /**
    * True whenever the constructor received any non-null string, whatever its text; for example
    * "false" or "" both set it to true, and only null leaves it false.
    */
   private boolean myUseRepertoiresValue = false;
   /**
    * Both lists are only passed on to JvmUpdateHandler, in the full update as well as in the
    * AUE-only update.
    */
   private Vector myAddLmList = null;
   private Vector myRemoveLmList = null;
   private UpgradePackageMoImpl myUpgradePackageMO = null;
   /**
    * Vector of TriggerData run in order by executeRequestedTriggers. The stop constructor leaves
    * it null, which is acceptable only because a stop op never reaches the trigger code.
    */
   private Vector myTriggers = null;
   /**
    * Its value is mapped to an ActivatedTypeOfUP and announced when createSU_CV creates a CV.
    */
   private InstalledTypeOfUP myInstalledTypeOfUP = null;
   /**
    * Sent to listeners in NewStepLabelInformation and written to the trace, on every path.
    */
   private String myStepLabel = null;
   
   /**
    * Set only by the stop constructor and used only in stopBeforeRebootPiuUpgrade, so it is null
    * for ops built with the long constructor.
    */
   private UpgradePackageUpgrader myUpgradePackageUpgrader = null;
   /**
    * True only for ops built with the four-argument constructor; executeOp checks it first, so
    * such an op always takes the stop path.
    */
   private boolean myIsOpForStopBeforeRebootPiuUpgrade = false;
   private boolean myIsForcedMoppletUsage = false;
   /**
    * When true, the JVM update only loads and unloads AUEs and neither looks up nor passes a heap
    * size.
    */
   private boolean myIsAllJvmPiusRemovedFromPiuLists = false;


   /**
    * Stores the parameters as given; only aUseRepertoiresValue is converted, from a string to the
    * presence flag. myUpgradePackageUpgrader stays null and the stop flag stays false, so
    * executeOp picks between the resume and normal paths.
    */
   public
   RebootPiuUpgradeOp( int aNumberOfIterations
                     , String aBaseClassPath
                     , Integer aJavaHeapSize
                     , String aUseRepertoiresValue
                     , Vector anAddLmList
                     , Vector aRemoveLmList
                     , UpgradePackageMoImpl anUpgradePackageMO
                     , Vector aTriggers
                     , InstalledTypeOfUP anInstalledTypeOfUP
                     , String aStepLabel
                     , boolean anIsForcedMoppletUsage
                     , boolean anIsAllJvmPiusRemovedFromPiuLists )
   {
      // The level check comes first so that the long message string is built only when level-20
      // tracing is on.
      if( Trace.valid( RebootPiuUpgradeOp.class, 20 ) )
        Trace.debug( RebootPiuUpgradeOp.class
                   , 20
                   , "RebootPiuUpgradeOp(int aNumberOfIterations,"
                     + " String aBaseClassPath,"
                     + " Integer aJavaHeapSize,"
                     + " String aUseRepertoiresValue,"
                     + " Vector anAddLmList,"
                     + " Vector aRemoveLmList,"
                     + " UpgradePackageMoImpl anUpgradePackageMO,"
                     + " Vector aTriggers,"
                     + " InstalledTypeOfUP anInstalledTypeOfUP,"
                     + " String aStepLabel,"
                     + " boolean anIsForcedMoppletUsage,"
                     + " boolean anIsAllJvmPiusRemovedFromPiuLists)"
                   , "aNumberOfIterations: "                   + aNumberOfIterations
                     + "\n\taBaseClassPath: "                  + aBaseClassPath
                     + "\n\taJavaHeapSize: "                   + aJavaHeapSize
                     + "\n\taUseRepertoiresValue: "            + aUseRepertoiresValue
                     + "\n\tanAddLmList: "                     + anAddLmList
                     + "\n\taRemoveLmList: "                   + aRemoveLmList
                     + "\n\tanUpgradePackageMO: "              + anUpgradePackageMO
                     + "\n\taTriggers: "                       + aTriggers
                     + "\n\tanInstalledTypeOfUP: "             + anInstalledTypeOfUP
                     + "\n\taStepLabel: "                      + aStepLabel
                     + "\n\tanIsForcedMoppletUsage: "          + anIsForcedMoppletUsage
                     + "\n\tanIsAllJvmPiusRemovedFromPiuLists: " + anIsAllJvmPiusRemovedFromPiuLists  );
                     
      myNumberOfIterations = aNumberOfIterations;
      myBaseClassPath = aBaseClassPath;
      myJavaHeapSize = aJavaHeapSize;
      
      if( aUseRepertoiresValue != null )
      {
         myUseRepertoiresValue = true;
      }
      
      myAddLmList = anAddLmList;
      myRemoveLmList = aRemoveLmList;
      myUpgradePackageMO = anUpgradePackageMO;
      myTriggers = aTriggers;
      myInstalledTypeOfUP = anInstalledTypeOfUP;
      myStepLabel = aStepLabel;
      myIsForcedMoppletUsage = anIsForcedMoppletUsage;
      myIsAllJvmPiusRemovedFromPiuLists = anIsAllJvmPiusRemovedFromPiuLists;
   }  // public RebootPiuUpgradeOp( int aNumberOfIterations


   /**
    * Builds an op whose only job is the stop path. Triggers, LM lists, base class path and heap
    * size stay null, and the flags other than the stop flag stay false.
    */
   public
   RebootPiuUpgradeOp( UpgradePackageMoImpl anUpgradePackageMO
                     , InstalledTypeOfUP anInstalledTypeOfUP
                     , String aStepLabel
                     , UpgradePackageUpgrader anUpgradePackageUpgrader )
   {
      super();
      
      if( Trace.valid( RebootPiuUpgradeOp.class, 20 ) )
         Trace.debug( RebootPiuUpgradeOp.class
                    , 20
                    , "RebootPiuUpgradeOp(UpgradePackageUpgrader anUpgradePackageUpgrader, String aStepLabel)"
                    , "anUpgradePackageMO: "        + anUpgradePackageMO
                      + "\n\tanInstalledTypeOfUP: "   + anInstalledTypeOfUP
                      + "\n\taStepLabel: "             + aStepLabel
                      + "\n\tanUpgradePackageUpgrader: " + anUpgradePackageUpgrader );
                     
      myUpgradePackageMO = anUpgradePackageMO;
      myInstalledTypeOfUP = anInstalledTypeOfUP;
      myStepLabel = aStepLabel;
      myUpgradePackageUpgrader = anUpgradePackageUpgrader;
      myIsOpForStopBeforeRebootPiuUpgrade = true;
   }  // public RebootPiuUpgradeOp( UpgradePackageUpgrader anUpgradePackageUpgrader


   /**
    * The branch order matters. The stop flag is tested before the storage check, so a stop op
    * never takes the resume path even when a CV name is already stored. The anObserver parameter
    * appears only in the trace.
    */
   public synchronized void
   executeOp( ActionListener anObserver )
   {
      if( Trace.valid( RebootPiuUpgradeOp.class, 20 ) )
         Trace.debug( RebootPiuUpgradeOp.class
                    , 20
                    , "executeOp(ActionListener anObserver)"
                    , "anObserver: " + anObserver );

      try
      {
         if( myIsOpForStopBeforeRebootPiuUpgrade )
         {
            Trace.log1( RebootPiuUpgradeOp.class
                      , "executeOp(ActionListener anObserver)"
                      , "Stop before execute operation 'RebootPiuUpgrade', stepLabel: " + myStepLabel );

            stopBeforeRebootPiuUpgrade();
         }
         else if( UpgradeDB_StorageUtil.isNameOfCreatedSU_CV_Existing() )
         {
            // Reached when the stop flag is false and the storage holds a created SU CV name. In
            // the shown code, only stopBeforeRebootPiuUpgrade saves that name and only the resume
            // path removes it.
            Trace.log1( RebootPiuUpgradeOp.class
                      , "executeOp(ActionListener anObserver)"
                      , "Execute operation 'RebootPiuUpgrade' after resumeSwUpgrade, stepLabel: " + myStepLabel );

            rebootPiuUpgradeAfterResumeSwUpgrade();
         }
         else
         {
            // No stored CV name means no earlier stop, so the step runs in a single pass.
            Trace.log1( RebootPiuUpgradeOp.class
                      , "executeOp( ActionListener anObserver )"
                      , "Execute operation 'RebootPiuUpgrade', stepLabel: " + myStepLabel );

            rebootPiuUpgrade();
         }
      }
      catch( SAXException e )
      {
         // Every helper failure arrives here as a SAXException. Listeners get the restart-failure
         // notice, then the failure text, and only after both is the node restart requested.
         ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation
                                                                 , new NodeRestartFailureReqInformation( this ) );

         UpgradeExecutionFailedInformation  ugpradeExecutionFailedInformation;
         ugpradeExecutionFailedInformation = new UpgradeExecutionFailedInformation( this
                                                                                  , "Execution of operation RebootPiuUpgrade failed,\n\t"
                                                                                    + "reason: " + e.getMessage() );

         ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation
                                                                 , ugpradeExecutionFailedInformation );

         // The same restart reason is used in both catch blocks, so the restart does not reveal
         // which kind of failure caused it.
         UpgradeCoordinator.instance().doPerformNodeRestart( new RestartReasonEnum( 21
                                                                                   , getClass() ) );
      }
      catch( Throwable t )
      {
         // Catches failures thrown directly in this try block rather than inside a helper, for
         // example from the storage check that chooses the path or from Trace.log1. The
         // notifications and the restart request are the same as in the SAXException case, but the
         // message carries the Throwable's text.
         Trace.error( RebootPiuUpgradeOp.class
                    , "executeOp(ActionListener anObserver)"
                    , "Execution of operation RebootPiuUpgrade failed due to Throwable caugth.\n\t"
                      + "Request for rollback to rollback CV."
                    , t );

         ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation
                                                                 , new NodeRestartFailureReqInformation( this ) );

         UpgradeExecutionFailedInformation  ugpradeExecutionFailedInformation;
         ugpradeExecutionFailedInformation = new UpgradeExecutionFailedInformation( this
                                                                                  , "Execution of operation RebootPiuUpgrade failed,\n\t"
                                                                                    + "reason: Throwable caugth,\n\t"
                                                                                    + "Throwable: " + t );

         ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation
                                                                 , ugpradeExecutionFailedInformation );

         UpgradeCoordinator.instance().doPerformNodeRestart( new RestartReasonEnum( 21
                                                                                   , getClass() ) );
      }
      
   }  // executeOp( ActionListener anObserver )



   /**
    * Builds a multi-line dump of the fields with one tab-indented line each, for use in trace
    * output; myIsForcedMoppletUsage and myIsAllJvmPiusRemovedFromPiuLists are not included.
    */
   public String
   toString()
   {
      return "\n\n\tClass: "                                     + getClass().getName()
             + "\n\tmyNumberOfIterations: "                    + myNumberOfIterations
             + "\n\tmyBaseClassPath: "                         + myBaseClassPath
             + "\n\tmyJavaHeapSize: "                          + myJavaHeapSize
             + "\n\tmyUseRepertoiresValue: "                   + myUseRepertoiresValue
             + "\n\tmyAddLmList: "                             + myAddLmList
             + "\n\tmyRemoveLmList: "                          + myRemoveLmList
             + "\n\tmyUpgradePackageMO: "                      + myUpgradePackageMO
             + "\n\tmyTriggers: "                              + myTriggers
             + "\n\tmyInstalledTypeOfUP: "                     + myInstalledTypeOfUP
             + "\n\tmyStepLabel: "                             + myStepLabel 
             + "\n\tmyUpgradePackageUpgrader: "                + myUpgradePackageUpgrader 
             + "\n\tmyIsOpForStopBeforeRebootPiuUpgrade: "     + myIsOpForStopBeforeRebootPiuUpgrade;
   }  // toString


   
   /**
    * The order of steps carries the state across the stop. A CV is created (which also makes the
    * new package current) and its name is saved. The old package is then restored as current, PM
    * is resumed, and WaitingForResumeUpgrade is fired last.
    */
   private void
   stopBeforeRebootPiuUpgrade() throws SAXException
   {
      if( Trace.valid( RebootPiuUpgradeOp.class, 20 ) )
        Trace.debug( RebootPiuUpgradeOp.class
                   , 20
                   , "stopBeforeRebootPiuUpgrade( )" );


      try
      {
         UpgradeDB_StorageUtil.removeUpgradeWithStop();
         ConfigurationVersionMO_HandlerInterface  aConfigurationVersionMO_HandlerInterface;
         aConfigurationVersionMO_HandlerInterface = ServiceFinder.getConfigurationVersionMO_HandlerInterface();

         UpgradePackageMoExtended oldUP_MO;
         // The current package is read before createSU_CV makes myUpgradePackageMO current, so
         // that it can be put back below.
         oldUP_MO = aConfigurationVersionMO_HandlerInterface.getCurrentUpgradePackage( null );

         // createSU_CV calls UpgradeDB_StorageUtil.removeNewActiveUP, so the stored product number
         // and revision are read before that call and saved again after it.
         String oldActiveUP_ProductNumber = UpgradeDB_StorageUtil.getNewActiveUP_ProductNumber();
         String oldActiveUP_ProductRevision = UpgradeDB_StorageUtil.getNewActiveUP_ProductRevision();

         // The saved name is what executeOp later looks for to choose the resume path. createSU_CV
         // returns null when the MO says a CV was already created, and in that case null is what
         // gets saved.
         UpgradeDB_StorageUtil.saveNameOfCreatedSU_CV( createSU_CV( aConfigurationVersionMO_HandlerInterface ) );

         // Both values must be present; if either is null, neither is written back.
         if( oldActiveUP_ProductNumber != null
             &&
             oldActiveUP_ProductRevision != null )
         {
            UpgradeDB_StorageUtil.saveNewActiveUP_ProductNumber( oldActiveUP_ProductNumber );
            UpgradeDB_StorageUtil.saveNewActiveUP_ProductRevision( oldActiveUP_ProductRevision );
         }

         // Undoes the setCurrentUpgradePackage done inside createSU_CV, so the old package is
         // current while the upgrade waits to be resumed.
         aConfigurationVersionMO_HandlerInterface.setCurrentUpgradePackage( oldUP_MO, null );
         // Needs the upgrader from the stop constructor, which is the only constructor that sets
         // it.
         myUpgradePackageUpgrader.requestNormalExecutionMode();

         // Must run after the CV work. It records ResumePM_AtStop, which executeTriggerSuspendPM
         // on the resume path depends on.
         executeTriggerResumePM();

         ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation
                                                                 , new WaitingForResumeUpgrade( this ) );
      }
      catch( SAXException sx )
      {
         // Rethrown unchanged; since SAXException is itself a Throwable, without this branch the
         // next catch would wrap it a second time.
         throw sx;
      }
      catch( Throwable t )
      {
         // The original Throwable goes only to the trace. The new SAXException carries just its
         // text, not the Throwable as a cause.
         Trace.error( RebootPiuUpgradeOp.class
                    , "stopBeforeRebootPiuUpgrade( )"
                    , "Execution of stop before RebootPiuUpgrade failed due to Throwable caugth.\n\t"
                      + "Request for rollback to rollback CV."
                    , t );

         throw new SAXException( "Execution of stop before RebootPiuUpgrade failed due to Throwable caugth."
                                 + "Throwable: " + t );
      }
   }  // stopBeforeRebootPiuUpgrade



   /**
    * The second half of a stopped step. It redoes what the stop path undid and then uses the CV
    * that the stop path created, instead of creating a new one.
    */
   private void
   rebootPiuUpgradeAfterResumeSwUpgrade() throws SAXException
   {
      if( Trace.valid( RebootPiuUpgradeOp.class, 20 ) )
        Trace.debug( RebootPiuUpgradeOp.class
                   , 20
                   , "rebootPiuUpgradeAfterResumeSwUpgrade( )" );

      try
      {
         // The step label is announced before the PIU upgrade request, the same order as in
         // rebootPiuUpgrade.
         ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation
                                                                 , new NewStepLabelInformation( this, myStepLabel ) );

         ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation
                                                                 , new PIU_UpgradeRequestInformation( this ) );

         // Setting new Upgrade Package ...
         ConfigurationVersionMO_HandlerInterface  aConfigurationVersionMO_HandlerInterface;
         aConfigurationVersionMO_HandlerInterface = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
         // The stop path restored the old package as current, so the new package is made current
         // again here before any JVM or trigger work.
         aConfigurationVersionMO_HandlerInterface.setCurrentUpgradePackage( myUpgradePackageMO, null );

         // The state is changed and logged when no ExecutedFromState record exists or when the
         // record is still valid. If a record exists and is no longer valid, both calls are
         // skipped.
         if( !UpgradeDB_StorageUtil.isExecutedFromStateExisting()
             ||
             UpgradeDB_StorageUtil.isExecutedFromState() )  // ExecutedFromState is still valid
         {
            UpgradeDB_StorageUtil.changeExecutedFromStateTo_ToState();
            UpgradeDB_StorageUtil.logUpgradeDB( "------- REBOOT PIU UPGRADE ------" );
         }

         // Updating Dynamic Class Path, AEs and Java Heap Size ...
         updateJvmDynamicClassPathAndJavaHeap();

         // Runs after the JVM class path and heap update. Triggers run in vector order and the
         // first failing one ends the step with a SAXException.
         executeRequestedTriggers();

         // Suspends PM again only if the stop path resumed it and recorded that in storage.
         executeTriggerSuspendPM();
         
         // The name is read first because the next call removes it. If setStartableCV then fails,
         // the name is already gone from storage.
         String cvName = UpgradeDB_StorageUtil.getNameOfCreatedSU_CV();
         UpgradeDB_StorageUtil.removeNameOfCreatedSU_CV();

         // Set the SU CV created at the stop as startable CV
         setStartableCV( cvName, null );  // null ==> Use internal CV MO handler
      }
      catch( SAXException sx )
      {
         // Rethrown unchanged so that the SAXException messages from the helpers reach executeOp
         // intact.
         throw sx;
      }
      catch( Throwable t )
      {
         Trace.error( RebootPiuUpgradeOp.class
                    , "rebootPiuUpgradeAfterResumeSwUpgrade( )"
                    , "Execution of RebootPiuUgrade after resumeSwUpgrade failed due to Throwable caugth.\n\t"
                      + "Request for rollback to rollback CV."
                    , t );

         throw new SAXException( "Execution of RebootPiuUgrade after resumeSwUpgrade failed due to Throwable caugth."
                                 + "Throwable: " + t );
      }
   }  // rebootPiuUpgradeAfterResumeSwUpgrade



   /**
    * The single-pass form of the step. Unlike the resume path it creates the CV itself, between
    * the JVM update and the triggers. It does not set the current package first, because
    * createSU_CV does that when it creates the CV.
    */
   private void
   rebootPiuUpgrade() throws SAXException
   {
      if( Trace.valid( RebootPiuUpgradeOp.class, 20 ) )
        Trace.debug( RebootPiuUpgradeOp.class
                   , 20
                   , "rebootPiuUpgrade( )" );

      try
      {
         ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation
                                                                 , new NewStepLabelInformation( this, myStepLabel ) );

         ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation
                                                                 , new PIU_UpgradeRequestInformation( this ) );

         // Same rule as in the resume path. Note that createSU_CV calls
         // changeExecutedFromStateTo_ToState again, without this check, whenever it creates a CV.
         if( !UpgradeDB_StorageUtil.isExecutedFromStateExisting()
             ||
             UpgradeDB_StorageUtil.isExecutedFromState() )  // ExecutedFromState is still valid
         {
            UpgradeDB_StorageUtil.changeExecutedFromStateTo_ToState();
            UpgradeDB_StorageUtil.logUpgradeDB( "------- REBOOT PIU UPGRADE ------" );
         }

         // Updating Dynamic Class Path, AEs and Java Heap Size ...
         updateJvmDynamicClassPathAndJavaHeap();

         // Returns null when the MO flag shows that a CV was already created; setStartableCV then
         // does nothing.
         String cvName = createSU_CV( null );  // null ==> Use internal CV MO handler
         executeRequestedTriggers();
         // Makes the new CV startable only after every trigger has succeeded; a failing trigger
         // throws before this line runs.
         setStartableCV( cvName, null );  // null ==> Use internal CV MO handler         
      }
      catch( SAXException sx )
      {
         throw sx;
      }
      catch( Throwable t )
      {
         Trace.error( RebootPiuUpgradeOp.class
                    , "rebootPiuUpgrade( )"
                    , "Execution of RebootPiuUgrade failed due to Throwable caugth.\n\t"
                      + "Request for rollback to rollback CV."
                    , t );

         throw new SAXException( "Execution of RebootPiuUgrade failed due to Throwable caugth."
                                 + "Throwable: " + t );
      }
   }  // rebootPiuUpgrade



   /**
    * Creates the system upgrade CV at most once per upgrade package MO, guarded by the MO's
    * IsSU_CV_ForPiuUpgradeCreated flag. It returns the CV name, or null when creation is skipped.
    * Any failure, including one from the lookup of a handler, is turned into a SAXException.
    */
   private String
   createSU_CV( ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface ) throws SAXException
   {
      if( Trace.valid( RebootPiuUpgradeOp.class, 20 ) )
         Trace.debug( RebootPiuUpgradeOp.class
                    , 20
                    , "createSU_CV(ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface)"
                    , "aConfigurationVersionMO_HandlerInterface: " + aConfigurationVersionMO_HandlerInterface );

      String cvName = null;

      try
      {
         if( !myUpgradePackageMO.getIsSU_CV_ForPiuUpgradeCreated() )
         {
            // Create a new System Upgrade CV.
            ConfigurationVersionMO_HandlerInterface  localConfigurationVersionMO_HandlerInterface = aConfigurationVersionMO_HandlerInterface;
            // The stop path passes in the handler it already holds; the other callers pass null,
            // and the handler is then looked up here.
            if( localConfigurationVersionMO_HandlerInterface == null )
            {
              localConfigurationVersionMO_HandlerInterface = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
            }

            // One old temporary CV is deleted before the new one is created.
            localConfigurationVersionMO_HandlerInterface.deleteOneOldUpgradeTemporaryCV();

            // Notify what has been installed ...
            ActivatedTypeOfUP activatedTypeOfUP = ActivatedTypeOfUP.getInstance( myInstalledTypeOfUP.getValue() );

            // The activated type is obtained from the installed type's value and announced before
            // the package is made current and the CV is created.
            ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ActivatedTypeOfUP
                                                                    , new ActivatedTypeOfUP_InformationEvent( this, activatedTypeOfUP ) );

            localConfigurationVersionMO_HandlerInterface.setCurrentUpgradePackage( myUpgradePackageMO, null );

            // This removal is why stopBeforeRebootPiuUpgrade reads the new active product number
            // and revision before calling this method.
            UpgradeDB_StorageUtil.removeNewActiveUP();

            // Mark that SU CV for the PIU Upgrade will be created ...
            myUpgradePackageMO.setIsSU_CV_ForPiuUpgradeCreated( true );

            // The MO flag was set just above, before createUpgradeTemporaryCV runs. A later call
            // therefore skips creation and returns null even if the creation below threw.
            UpgradeDB_StorageUtil.changeExecutedFromStateTo_ToState();
            UpgradeDB_StorageUtil.logUpgradeDB( " --- change value of ExecutedFromStateTo_ToState --- " );
            
            // Loaded certificate information is cleared from storage before the CV is created.
            UpgradeDB_StorageUtil.removeAllLoadedCertInfo();

            // The CV is created under the package's document number and revision, and the false
            // argument marks it as not a rollback CV.
            cvName = localConfigurationVersionMO_HandlerInterface.createUpgradeTemporaryCV( myUpgradePackageMO.getDocumentNumber( null )
                                                                                          , myUpgradePackageMO.getDocumentRevision( null )
                                                                                          , false /* Not rollback CV */ );
         }
         else
         {
            // Nothing is created in this branch and cvName stays null, which the callers pass on
            // to setStartableCV.
            if( Trace.valid( RebootPiuUpgradeOp.class, 22 ) )
               Trace.debug( RebootPiuUpgradeOp.class
                          , 22
                          , "createSU_CV( )"
                          , "Do not need to create a System Upgrade CV since it already has been performed." );
         }
      }
      catch( Throwable t )
      {
         Trace.error( RebootPiuUpgradeOp.class
                    , "createSU_CV( )"
                    , "Throwable caught when trying to create an SU CV to enable passive Core MP to start up on correct program version."
                    , t );

         throw new SAXException( "Throwable caught when trying to create a System Upgrade CV."
                                 + "Throwable: " + t );
      }

      return cvName;
   }  // createSU_CV



   /**
    * Runs each TriggerData through its own TriggerOp in vector order. It stops at the first
    * trigger that returns false or throws, so the triggers after it are not run. An empty vector
    * runs nothing and returns normally.
    */
   private void
   executeRequestedTriggers() throws SAXException
   {
      if( Trace.valid( RebootPiuUpgradeOp.class, 20 ) )
        Trace.debug( RebootPiuUpgradeOp.class
                   , 20
                   , "executeRequestedTriggers( )" );

      // The iterator is obtained outside this method's try block, so a failure here reaches the
      // caller's Throwable handler instead of the wrapping below.
      Iterator i = myTriggers.iterator();
      // Declared outside the loop so that both error messages can name the trigger being
      // processed.
      TriggerData aTrigger = null;
      boolean triggerResult = false;

      try
      {
         while( i.hasNext() )
         {
            aTrigger = ( TriggerData )i.next();

            // Each trigger is given its sub-spec, its supervision time and the upgrade package MO.
            TriggerOp triggerOp = new TriggerOp( aTrigger.getSubSpec()
                                               , aTrigger.getSupervisionTimeIntValue()
                                               , myUpgradePackageMO );
            triggerResult = triggerOp.doTriggerCentral();

            if( Trace.valid( RebootPiuUpgradeOp.class, 22 ) )
               Trace.debug( RebootPiuUpgradeOp.class
                          , 22
                          , "executeRequestedTriggers( )"
                          , "subSpec: "                       + aTrigger.getSubSpec()
                            + "\n\tsupervisionTimeIntValue: " + aTrigger.getSupervisionTimeIntValue()
                            + "\n\ttriggerResult : "          + triggerResult );
            // A false result becomes a SAXException naming the trigger's sub-spec, which ends the
            // loop.
            if( !triggerResult )
            {
               Trace.error( RebootPiuUpgradeOp.class
                          , "executeRequestedTriggers( )"
                          , "Execution of trigger failed (at execution of an Operation 'executeOp').\n\t"
                            + "subSpec: "                       + aTrigger.getSubSpec()
                            + "\n\tsupervisionTimeIntValue: " + aTrigger.getSupervisionTimeIntValue() );

               throw new SAXException( "Execution of trigger " + aTrigger.getSubSpec()
                                       + " failed (at execution of a RebootPiuUpgrade step)." );
            }
         }
      }
      catch( SAXException sx )
      {
         // Lets the trigger-failure SAXException above pass through without being wrapped again by
         // the next catch.
         throw sx;
      }
      catch( Throwable t )
      {
         Trace.error( RebootPiuUpgradeOp.class
                    , "executeRequestedTriggers( )"
                    , "Throwable caught."
                    , t );

         throw new SAXException( "Throwable caught when trying to execute trigger " + aTrigger.getSubSpec()
                                 + " (at execution of a RebootPiuUpgrade step)."
                                 + "Throwable: " + t );
      }
   }  // executeRequestedTriggers



   /**
    * Pairs with executeTriggerResumePM. PM is suspended only when storage shows that it was
    * resumed at a stop, and the marker is removed before suspendPm is called.
    */
   private void
   executeTriggerSuspendPM() throws SAXException
   {
      if( Trace.valid( RebootPiuUpgradeOp.class, 20 ) )
        Trace.debug( RebootPiuUpgradeOp.class
                   , 20
                   , "executeTriggerSuspendPM( )" );

      try
      {
         // Without the marker, for example after a stop where SuspendPM had never run, nothing
         // happens here.
         if( UpgradeDB_StorageUtil.isResumePM_AtStop() )
         {  // Resumed PM at stop ==> The SuspendPM trigger shall be executed now when resuming the SW upgrade ...
            // The marker is already gone when suspendPm is called, so if suspendPm throws, a later
            // check will not find the marker.
            UpgradeDB_StorageUtil.removeResumePM_AtStop();

            PmTriggerController  pmTriggerController;
            pmTriggerController = new PmTriggerController();
            pmTriggerController.suspendPm( myUpgradePackageMO );
         }
      }
      catch( Throwable t )
      {
         Trace.error( RebootPiuUpgradeOp.class
                    , "executeTriggerSuspendPM( )"
                    , "Throwable caught when checking if trigger SuspendPM shall be executed."
                    , t );

         throw new SAXException( "Throwable caught when checking if trigger SuspendPM shall be executed."
                                 + "Throwable: " + t );
      }
   }  // executeTriggerSuspendPM



   /**
    * Runs only on the stop path. If storage shows that the SuspendPM trigger was executed, PM is
    * resumed and this is recorded for the resume path.
    */
   private void
   executeTriggerResumePM() throws SAXException
   {
      if( Trace.valid( RebootPiuUpgradeOp.class, 20 ) )
        Trace.debug( RebootPiuUpgradeOp.class
                   , 20
                   , "executeTriggerResumePM( )" );

      try
      {
         if( UpgradeDB_StorageUtil.isSuspendPM() )
         {  // SuspendPM trigger has been executed ==> Resume PM at stop ...
            PmTriggerController  pmTriggerController;
            pmTriggerController = new PmTriggerController();
            pmTriggerController.resumePm( myUpgradePackageMO );
            
            // Saved only after resumePm returns normally; if resumePm throws, no marker is written
            // and the resume path will not suspend PM.
            UpgradeDB_StorageUtil.saveResumePM_AtStop( true );  // true == Resumed PM, to be suspended again when the upgrade is resumed ...
         }
      }
      catch( Throwable t )
      {
         Trace.error( RebootPiuUpgradeOp.class
                    , "executeTriggerResumePM( )"
                    , "Throwable caught when checking if trigger ResumePM shall be executed."
                    , t );

         throw new SAXException( "Throwable caught when checking if trigger ResumePM shall be executed."
                                 + "Throwable: " + t );
      }
   }  // executeTriggerResumePM



   /**
    * Makes the named CV startable using the given handler, or one looked up when the handler is
    * null. A null name means no CV was created in this pass, and the method then does nothing.
    */
   private void
   setStartableCV(  String aCV_Name
                  , ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface ) throws SAXException
   {
      if( Trace.valid( RebootPiuUpgradeOp.class, 20 ) )
        Trace.debug( RebootPiuUpgradeOp.class
                   , 20
                   , "setStartableCV(String aCV_Name)"
                   , "aCV_Name: " + aCV_Name
                     + "\n\taConfigurationVersionMO_HandlerInterface: " + aConfigurationVersionMO_HandlerInterface );

      try
      {
         if( aCV_Name != null )
         {
            if( Trace.valid( RebootPiuUpgradeOp.class, 22 ) )
               Trace.debug( RebootPiuUpgradeOp.class
                          , 22
                          , "setStartableCV(String aCV_Name, "
                            + "ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface)"
                          , "Set the created System Upgrade CV as startable CV." );

            ConfigurationVersionMO_HandlerInterface  configurationVersionMO_HandlerInterface;
            configurationVersionMO_HandlerInterface = aConfigurationVersionMO_HandlerInterface;
            if( configurationVersionMO_HandlerInterface == null )
            {
               configurationVersionMO_HandlerInterface = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
            }

            // Rollback data for the temporary CV is set before the CV is made startable.
            configurationVersionMO_HandlerInterface.setRollbackDataForUpgradeTemporaryCV( 0 );
            configurationVersionMO_HandlerInterface.setStartableCV( aCV_Name );
         }
      }
      catch( Throwable t )
      {
         Trace.error( RebootPiuUpgradeOp.class
                    , "setStartableCV(String aCV_Name, "
                      + "ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface)"
                    , "Throwable caught when trying to set the created System Upgrade CV as startable CV."
                    , t );

         throw new SAXException( "Throwable caught when trying to set the created System Upgrade CV as startable CV."
                                 + "Throwable: " + t );
      }
   }  // setStartableCV



   /**
    * Unlike the other helpers it does not wrap its own failures; its declared exceptions and any
    * other Throwable are wrapped by the calling path. It may store a looked-up heap size in
    * myJavaHeapSize.
    */
   private void
   updateJvmDynamicClassPathAndJavaHeap() throws SAXException, UpgradePackageException, MoAccessException
   {
      if( Trace.valid( RebootPiuUpgradeOp.class, 20 ) )
         Trace.debug( RebootPiuUpgradeOp.class
                    , 20
                    , "updateJvmDynamicClassPathAndJavaHeap( )" );

      // A new handler is created on every call; no handler state is kept between calls.
      JvmUpdateHandler  jvmUpdateHandler = new JvmUpdateHandler();

      // When all JVM PIUs are removed from the PIU lists, the else branch only loads and unloads
      // AUEs in the dynamic class path, so the heap size is neither looked up nor passed.
      if( !myIsAllJvmPiusRemovedFromPiuLists )
      {
         // A lookup happens only when no heap size was given and either the base class path is
         // "new" or the repertoires flag is set. For example, null heap with "NEW" looks up; a
         // given heap size never looks up; null heap with "old" and the flag false passes null on.
         if( myJavaHeapSize == null 
             &&
             ( "new".equalsIgnoreCase( myBaseClassPath ) || myUseRepertoiresValue ) )
         {
            // No Java heap size given ==> Examine if value is defined in Repertoires ...
            JavaHeapHelper  javaHeapHelper = new JavaHeapHelper();

            Integer helpJavaHeapInBytes;
            // The lookup uses the package's upgrade control file path together with its document
            // number and revision.
            helpJavaHeapInBytes = javaHeapHelper.selectJavaHeap( myUpgradePackageMO.getUpgradeControlFilePath( null )
                                                               , myUpgradePackageMO.getDocumentNumber( null )
                                                               , myUpgradePackageMO.getDocumentRevision( null ) );

            // A null result leaves myJavaHeapSize null, and null is what the handler receives.
            if( helpJavaHeapInBytes != null )
            {
               if( Trace.valid( RebootPiuUpgradeOp.class, 40 ) )
                  Trace.debug( RebootPiuUpgradeOp.class
                             , 40
                             , "updateJvmDynamicClassPathAndJavaHeap( )"
                             , "The Java heap defined in Repertoires is used: " + helpJavaHeapInBytes );

               myJavaHeapSize = helpJavaHeapInBytes;
            }
         }

         // Receives the heap size that was given, the looked-up value, or null, together with the
         // lists and the forced-mopplet flag.
         jvmUpdateHandler.updateJvmDynamicClassPathAndJavaHeap( myBaseClassPath
                                                              , myAddLmList
                                                              , myRemoveLmList
                                                              , myJavaHeapSize
                                                              , myUpgradePackageMO
                                                              , myIsForcedMoppletUsage
                                                              , true );
      }
      else
      {
         // All JVM PIUs removed from the PIU lists ==> Only load/unload AUEs in the dynamic class path ...
         jvmUpdateHandler.loadUnloadAUEsInDynamicClassPath( myBaseClassPath
                                                          , myAddLmList
                                                          , myRemoveLmList
                                                          , myUpgradePackageMO
                                                          , myIsForcedMoppletUsage );
      }
   }  // updateJvmDynamicClassPathAndJavaHeap

}  // public final class RebootPiuUpgradeOp
