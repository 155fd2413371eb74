package se.elnolia.cello.upgradepackage.upgrade.step.installsequence;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.equipment.suaccess.FanMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.installsequence.FindPiuInterface;
import se.elnolia.cello.sudom.proxy.installsequence.RebootProgramUpgradeInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.upgradepackage.control.UpgradeRegistry;
import se.elnolia.cello.upgradepackage.control.UpgradeRegistryHandlerInterface;
import se.elnolia.cello.upgradepackage.install.ExecuteableOperationException;
import se.elnolia.cello.upgradepackage.install.ExecuteableOperationInterface;
import se.elnolia.cello.upgradepackage.install.event.UP_InstallRequestEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootprogramupgrade.RebootProgramUpgradeOp;
import se.elnolia.cello.upgradepackage.util.hwsensitive.FromStateSupportInformation;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapter;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapterException;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.RepertoireMoData;
import se.elnolia.cello.upgradepackage.util.mohandler.swallocation.SwAllocationMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Encapsulates are the operations and objects needed to make all the required
 * actions on RebootProgramUpgrade nodes found in the install sequence node in
 * the the UCF file being used for the upgrade.
 */
public class RebootProgramUpgradeExecOp
    implements ExecuteableOperationInterface, ActionListener
{
    /**************************************************************************
     * 
     *   ATTRIBUTES
     *
     **************************************************************************/
    private UP_InstallRequestEvent myUP_InstallRequestEvent = null;  
    private RebootProgramUpgradeInterface myRebootProgramUpgradeExecOpInterface = null;
    private String myStepLabel = null;
    
    
    /**************************************************************************
     * 
     *   CONSTRUCTOR
     *
     **************************************************************************/    
    public RebootProgramUpgradeExecOp(
        RebootProgramUpgradeInterface aRebootProgramUpgradeExecOpInterface,
        UP_InstallRequestEvent anUP_InstallRequestEvent,
        String aStepLabel)
    {
        myRebootProgramUpgradeExecOpInterface = aRebootProgramUpgradeExecOpInterface;
        myUP_InstallRequestEvent = anUP_InstallRequestEvent;
        myStepLabel = aStepLabel;
    }//end of contructor
    
    
    /**************************************************************************
     * 
     *   PUBLIC OPERATIONS
     *
     **************************************************************************/
    /**
     *
     */
    public void execute()
        throws ExecuteableOperationException
    {
        Trace.log1(
            getClass(),
            "execute()",
            "Execution of operation RebootProgramUpgrade");
        
        try
        {                    
            OptimizedDocumentObjectProxyInterface documentObjectProxyInterface = 
                parseUCF(
                    myUP_InstallRequestEvent.upgradePackageUCF_Path,
                    myUP_InstallRequestEvent.upgradePackageDocumentNumber,
                    myUP_InstallRequestEvent.upgradePackageDocumentRevision);
            
            // The upgrade case is resolved once here and passed to both the run and the remove
            // operation, so the two always work against the same upgrade case.
            String theFirstFoundSupportedUpgradeCase =
                documentObjectProxyInterface.getValidUpgradeCases(
                    myUP_InstallRequestEvent.upgradePackageDocumentNumber,
                    myUP_InstallRequestEvent.upgradePackageDocumentRevision,
                    myUP_InstallRequestEvent.getUP_CompatibilityIndex()).getFirstFoundSupportedUpgradeCase();

            // Each FindPiu entry adds PIUs either by repertoire name or, when it has no repertoire
            // name, by upgrade group type name. Results are appended in entry order with no
            // duplicate check, so a PIU matched by two entries appears twice in theTotalPIUs.
            Iterator thefindPiusIterator = myRebootProgramUpgradeExecOpInterface.getFindPius().iterator();
            Vector theTotalPIUs = new Vector();
            LinkedList thePIUsAfterMatch = new LinkedList();
            SwAllocationMoSU_Access theSwAllocationMoSU_Access = null;
            
            while( thefindPiusIterator.hasNext() )
            {
                FindPiuInterface theFindPiuInterfaceObj = (FindPiuInterface)thefindPiusIterator.next();
                                
                if( theFindPiuInterfaceObj.getMatchRepertoireName() != null )
                {
                    theTotalPIUs.addAll(
                        getUPIUsConnectedToRepertoire(
                            theFindPiuInterfaceObj.getMatchRepertoireName(),
                            documentObjectProxyInterface));
                }//end if
                else
                {
                    theTotalPIUs.addAll(
                        getUPIUsConnectedToUpgradeGroupTypeName(
                            theFindPiuInterfaceObj.getUpgradeGroupTypeName()));
                }//end else
                
            }//end while
            
            if(Trace.valid(getClass(), 22))
            {
                Trace.debug( getClass(), 22, "execute()",
                    new StringBuffer().append("theTotalPIUs: ").append(theTotalPIUs).toString() );
            }//end if
            
            /*
             * If no PIU:s were found, use all the registered upgradeable
             * plug-in units in the system instead.
             */            
            if( theTotalPIUs.isEmpty() )
            {
                // An empty match list does not mean "no targets". It widens the step to every MO
                // of every registered upgradeable PIU type, which may itself be empty.
                theTotalPIUs = collectAllRegisteredU_PIUs();
            }//end if
            
            /*
             * Now we have to create and start the Run Programs C AUE:s
             */
            if( ! myRebootProgramUpgradeExecOpInterface.getRunPrograms().isEmpty() )
            {
                if(Trace.valid(getClass(), 20))
                {
                    Trace.debug(getClass(), 20, "execute()",
                        new StringBuffer().append("Creating and starting C AUEs.\n\t")
                        .append("myRebootProgramUpgradeExecOpInterface.getRunPrograms(): ")
                        .append(myRebootProgramUpgradeExecOpInterface.getRunPrograms()).toString());
                }//end if
                
                ExecutableOp theRebootProgramUpgradeOp = new RebootProgramUpgradeOp(
                    theTotalPIUs,
                    myRebootProgramUpgradeExecOpInterface.getRunPrograms(),
                    new Vector(),
                    myStepLabel,
                    myUP_InstallRequestEvent.upgradePackageUCF_Path,
                    myUP_InstallRequestEvent.upgradePackageDocumentNumber,
                    myUP_InstallRequestEvent.upgradePackageDocumentRevision,
                    theFirstFoundSupportedUpgradeCase);
                
                // This object is passed as the listener, but actionPerformed only traces the
                // event, so progress reports from the operation have no other effect here.
                theRebootProgramUpgradeOp.executeOp( this );
            }//end if
            
            /*
             * Now we have to create and start the Remove Programs C AUE:s
             */
            if( ! myRebootProgramUpgradeExecOpInterface.getRemovePrograms().isEmpty() )
            {                
                if(Trace.valid(getClass(), 20))
                {
                    Trace.debug(getClass(), 20, "execute()",
                        new StringBuffer().append("Stoping and deleting C AUEs.\n\t")
                        .append("myRebootProgramUpgradeExecOpInterface.getRemovePrograms(): ")
                        .append(myRebootProgramUpgradeExecOpInterface.getRemovePrograms()).toString());
                }//end if
                
                ExecutableOp theRemoveProgramUpgradeOp = new RebootProgramUpgradeOp(
                    theTotalPIUs,
                    new Vector(),
                    myRebootProgramUpgradeExecOpInterface.getRemovePrograms(),
                    myStepLabel,
                    myUP_InstallRequestEvent.upgradePackageUCF_Path,
                    myUP_InstallRequestEvent.upgradePackageDocumentNumber,
                    myUP_InstallRequestEvent.upgradePackageDocumentRevision,
                    theFirstFoundSupportedUpgradeCase);
                
                theRemoveProgramUpgradeOp.executeOp( this );
            }//end if
            
        }//end try
        catch(Throwable anyException)
        {          
            Trace.error( getClass(), "execute()",
                new StringBuffer().append("Throwable caught, this: ").append(this).toString(),
                anyException);
            
            throw new ExecuteableOperationException(anyException.toString());
        }//end catch
    }//end execute
    
    
    /**
     * 
     * @param anActionEvent
     */
    public void actionPerformed(ActionEvent anActionEvent)
    {
        if(Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20, "actionPerformed(ActionEvent anActionEvent)",
                new StringBuffer().append("anActionEvent.getActionCommand(): ")
                    .append(anActionEvent.getActionCommand())
                    .append("\n\tanActionEvent.getID()")
                    .append(anActionEvent.getID()).toString() );
        }//end if
    }//end actionPerformed
    
    
    /**
     * Builds a fallback list of every MO instance of each registered upgradeable PIU type. It
     * returns an empty Vector when nothing is registered or nothing is found, and never returns
     * null.
     */
    private Vector collectAllRegisteredU_PIUs()
    {
        if(Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20, "collectAllPlugInUnits()");
        }//end if
        
        Vector theU_PIUs = new Vector();
        
        UpgradeRegistryHandlerInterface upgradeRegistryHandlerInterface =
          (UpgradeRegistryHandlerInterface) ServiceLocatorFacade.getRepository().getService(
             UpgradeRegistry.class );
                    
        String[] thePlugInUnitMoTypeNames = upgradeRegistryHandlerInterface.getPlugInUnitMoTypeNames();

        /*
         * If no upgradeable PIU:s has been registered then we can return the Vec
         * without any elements in it, theU_PIUs.
         */
        if( thePlugInUnitMoTypeNames == null )
        {	
			// No upgradeable PIU's has been registered
			if(Trace.valid(getClass(), 20))
	        {
	          Trace.debug(getClass(), 20, "collectAllPlugInUnits()",
	          	"No upgradeable PIU's have been registered.");
	        }//end if
			return theU_PIUs;		
        }//end if
        
        
        for( int i=0; i < thePlugInUnitMoTypeNames.length; i++ )
        {			
            MoIterator i_mo_i = MoRepository.instance().lookupType(thePlugInUnitMoTypeNames[i]);
     
            // A type with no lookup result is skipped rather than treated as an error.
            if( i_mo_i != null )
            {
                while( i_mo_i.hasMoreElements() )
                {
                    // Add the corresponding management object to the 
                    // Vec
                    theU_PIUs.add( i_mo_i.nextMo() );
                }//end while
            }//end if
        }//end for
        
        if(Trace.valid(getClass(), 20))
        {
          Trace.debug(getClass(), 20, "collectAllPlugInUnits()",
          	new StringBuffer().append("RETURNS - theU_PIUs: ").append(theU_PIUs).toString());
        }//end if
        
        return theU_PIUs;
    }//end of collectAllRegisteredU_PIUs
    
    
    /**
     * Finds all PIU:s where the respective HWU is associated with slots
     * that presumably uses the <code>aRepertoireName</code>.
     * The return is a collection of all found PIU:s.
     * 
     * @param aRepertoireName The name of the repertoire that all found
     *        PIU:s presumably uses.
     * @param aDocumentObjectProxy
     * @return a collection of all found PIU:s. If none are found then an
     *         empty collection is returned.
     * @throws ExecuteableOperationException
     */
    private Collection getUPIUsConnectedToRepertoire(
        String aRepertoireName, DocumentObjectProxyInterface aDocumentObjectProxy)
        throws ExecuteableOperationException
    {
        if(Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20,
                "getUPIUsConnectedToRepertoire(String aRepertoireName, aDocumentObjectProxy aDocumentObjectProxy)",
                new StringBuffer().append("\n\taRepertoireName: ").append(aRepertoireName)
                    .append("\n\taDocumentObjectProxy: ").append(aDocumentObjectProxy).toString());
        }//end if
        
        try
        {            
            SwAllocationMO_HandlerInterface theSwAllocationMO_HandlerInterface =
                ServiceFinder.getSwAllocationMO_HandlerInterface();
        
            // The from-state information depends on whether the requested package is a delta, and
            // it is computed once per call for all SwAllocations.
            FromStateSupportInformation theFromStateSupportInformation =
                (new HW_SensitiveAdapter()).getFromStateSupportInformation(
                    myUP_InstallRequestEvent.getRequestedTypeOfUP().isDelta(),
                    aDocumentObjectProxy);
            
            SwAllocationMoSU_Access[] theAllSwAllocationMos =             
                theSwAllocationMO_HandlerInterface.getAllSwAllocationMos();
            Iterator theAllSwAllocationMosIterator = null;
            SwAllocationMoSU_Access theCurrentSwAllocationMo = null;
            Collection theRepertoireNamesReferencedBySwallocationCollection = null;
            
            Collection theSwAllocationMosMatchingRepertoireName  = new LinkedList();
            
            for(int i = 0; i < theAllSwAllocationMos.length; i++)
            {
                // The labelled block makes "break stop" skip the rest of the current SwAllocation
                // and go on to the next one, in the same way a continue would.
                stop:
                {                    
                    theRepertoireNamesReferencedBySwallocationCollection =
                        getRepertoireNamesReferencedBySwA(
                            theSwAllocationMO_HandlerInterface.getRepertoiresReferencedBySwAllocation(
                                theAllSwAllocationMos[i]));
                    
                    // A SwAllocation that references no repertoires can never match, so the UCF
                    // lookup is skipped for it.
                    if( theRepertoireNamesReferencedBySwallocationCollection.isEmpty() )
                    {
                        break stop;
                    }//end if
                    
                    // The SwAllocation is kept when aRepertoireName is among the repertoires the
                    // UCF selects for its referenced repertoire names. That selection uses the
                    // first valid upgrade case from the from-state information, not the upgrade
                    // case resolved in execute.
                    if(aDocumentObjectProxy.getRepertoireNamesToBeUsed(
                        theRepertoireNamesReferencedBySwallocationCollection,
                        theFromStateSupportInformation.getFirstValidUpgradeCase()).contains(aRepertoireName))
                    {
                        theSwAllocationMosMatchingRepertoireName.add(theAllSwAllocationMos[i]);
                    }//end if
                }//end stop
            }//end for
            
            if(Trace.valid(getClass(), 22))
            {
                Trace.debug(getClass(), 22,
                    "getUPIUsConnectedToRepertoire(String aRepertoireName, aDocumentObjectProxy aDocumentObjectProxy)",
                    new StringBuffer().append("theSwAllocationMosMatchingRepertoireName: ")
                    	.append(theSwAllocationMosMatchingRepertoireName).toString());
            }//end if
            
            theAllSwAllocationMosIterator = theSwAllocationMosMatchingRepertoireName.iterator();
            
            ManagedObject[] theSlotManagedObjects = null;
            ManagedObject theU_PIUMO = null;
            Collection theU_PIUsConnectedToRepertoire  = new LinkedList();
            
            while(theAllSwAllocationMosIterator.hasNext())
            {
                theCurrentSwAllocationMo = (SwAllocationMoSU_Access)theAllSwAllocationMosIterator.next();
                theSlotManagedObjects = theCurrentSwAllocationMo.getSlotList(null);
                
                if(Trace.valid(getClass(), 22))
                {
                    Trace.debug(getClass(), 22,
                        "getUPIUsConnectedToRepertoire(String aRepertoireName, DocumentObjectProxyInterface aDocumentObjectProxy)",
                        new StringBuffer().append("theSwA_Mo: ").append(theCurrentSwAllocationMo)
                            .append("\n\tConnected to the slots: ")
                            .append(SuLib.toString(theSlotManagedObjects)).toString());
                }//end if
                
                for(int j = 0; j < theSlotManagedObjects.length; j++)
                {
                    if(Trace.valid(getClass(), 22))
                    {
                        Trace.debug(getClass(), 22,
                            "getUPIUsConnectedToRepertoire(String aRepertoireName, DocumentObjectProxyInterface aDocumentObjectProxy)",
                            new StringBuffer().append("Slot [").append(j).append("]: ").append(theSlotManagedObjects[j]).toString());
                    }//end if
                    
                    // A fan slot MO is itself treated as the upgradeable unit and added directly.
                    // Its children are only examined for other slot MOs.
                    if( isFan(theSlotManagedObjects[j]) )
                    {
                        // Several SwAllocations can point at the same slot, so each MO is added
                        // only once. The check is a linear contains on a LinkedList.
                        if( ! theU_PIUsConnectedToRepertoire.contains( theSlotManagedObjects[j] ) )
                        {
                             theU_PIUsConnectedToRepertoire.add( theSlotManagedObjects[j] );
                        }//end if
                    }//end if
                    else
                    {
                        MoIterator i_mo_i = theSlotManagedObjects[j].getChildren();
                
                        // A slot that returns no child iterator simply contributes no PIUs.
                        while( i_mo_i != null && i_mo_i.hasMoreElements() )
                        {
                            theU_PIUMO = i_mo_i.nextMo();
                
                            if(Trace.valid(getClass(), 22))
                            {
                                Trace.debug(getClass(), 22,
                                    "getUPIUsConnectedToRepertoire(String aRepertoireName, DocumentObjectProxyInterface aDocumentObjectProxy)",
                                    new StringBuffer().append("Adding PIU: ").append(theU_PIUMO).toString());
                            }//end if                    
                    
                            // Make sure a PIU MO that is already added is not added again
                            if( ! theU_PIUsConnectedToRepertoire.contains( theU_PIUMO ) )
                            {
                                theU_PIUsConnectedToRepertoire.add( theU_PIUMO );
                            }//end if
                        }//end while
                    }//end else
                }//end for               
            }//end while
            
            if(Trace.valid(getClass(), 21))
            {
                Trace.debug(getClass(), 21,
                    "getUPIUsConnectedToRepertoire(String aRepertoireName, DocumentObjectProxyInterface aDocumentObjectProxy)",
                    new StringBuffer().append("RETURNS - theU_PIUsConnectedToRepertoire: ")
                    	.append(theU_PIUsConnectedToRepertoire).toString());
            }//end if
            
            return theU_PIUsConnectedToRepertoire;
        }//end try
        catch(Throwable anyException)
        {
            Trace.error(getClass(),
                "getUPIUsConnectedToRepertoire(String aRepertoireName, DocumentObjectProxyInterface aDocumentObjectProxy)",
                new StringBuffer().append("Throwable caughtthis: ").append(this)
                    .append("\n\taRepertoireName: ").append(aRepertoireName)
                    .append("\n\taDocumentObjectProxy: ").append(aDocumentObjectProxy)
                    .toString(),anyException);
            
            throw new ExecuteableOperationException(anyException.toString());
        }//end catch        
    }//end of getUPIUsConnectedToRepertoire
    
    
    /**
     * Every element is expected to be a RepertoireMoData, otherwise the cast throws. Names keep
     * the input order, and duplicates are kept.
     */
    private Collection getRepertoireNamesReferencedBySwA(Collection aRepertoireMosReferencedBySwA)
    {
        if(Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20,
                "getRepertoireNamesReferencedBySwA(Colllection aRepertoireMosReferencedBySwA)",
                new StringBuffer().append("\n\taRepertoireMosReferencedBySwA: ")
                    .append(aRepertoireMosReferencedBySwA).toString());
        }//end if
        
        Iterator theRepertoiresReferencedBySwAllocationIterator = null;
        RepertoireMoData theCurrentRepertoireMoData = null;
        
        theRepertoiresReferencedBySwAllocationIterator =
            aRepertoireMosReferencedBySwA.iterator();
        
        Collection theRepertoireNamesReferencedBySwA  = new LinkedList();
        
        while(theRepertoiresReferencedBySwAllocationIterator.hasNext())
        {
            theCurrentRepertoireMoData = 
                (RepertoireMoData)theRepertoiresReferencedBySwAllocationIterator.next();
            
            theRepertoireNamesReferencedBySwA.add(theCurrentRepertoireMoData.repertoireName);
        }//end while
        
        if(Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20,
                "getRepertoireNamesReferencedBySwA(Colllection aRepertoireMosReferencedBySwA)",
                new StringBuffer().append("RETURNS - theRepertoireNamesReferencedBySwA: ")
                .append(theRepertoireNamesReferencedBySwA).toString());
        }//end if
        
        return theRepertoireNamesReferencedBySwA;
    }//end of getRepertoireNamesReferencedBySwA
    
    
    /**
     * Finds all PIU:s that belong to the upgrade group defined by 
     * the <code>anUpgradeGroupTypeName</code>.
     * The return is a collection of all found PIU:s.
     *
     * @param anUpgradeGroupTypeName The name of an upgrade group.
     * @return A reference to a collection with all PIU:s found that belongs to
     *         the upgrade group <code>anUpgradeGroupTypeName</code>.
     * @throws ExecuteableOperationException if anyException occurs
     *         during the execution.
     */
    private Collection getUPIUsConnectedToUpgradeGroupTypeName(
        String anUpgradeGroupTypeName)
        throws ExecuteableOperationException
    {
        if(Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20,
                "getUPIUsConnectedToUpgradeGroupTypeName(String anUpgradeGroupTypeName)",
                new StringBuffer().append("\n\tanUpgradeGroupTypeName: ")
                    .append(anUpgradeGroupTypeName).toString());
        }//end if
        
        try
        {  
            // The slot handler takes a collection of group names, so the single name is wrapped in
            // a one-element Vector.
            Vector anUpgradeGroupNames = new Vector();
            anUpgradeGroupNames.add( anUpgradeGroupTypeName );
            
            Vector theSlotRdns = ServiceFinder.getSlotMO_HandlerInterface()
                .getSlotsWithUpgradeGroupTypeNames(anUpgradeGroupNames);

            // The returned collection is handed back as is, without copying or duplicate removal.
            Collection thePIU_MOs =
                ServiceFinder.getPIU_MO_HandlerInterface().getPIU_MOs(theSlotRdns);
                            
            if(Trace.valid(getClass(), 20))
            {
                Trace.debug(getClass(), 20,
                    "getUPIUsConnectedToUpgradeGroupTypeName(String anUpgradeGroupTypeName)",
                    new StringBuffer().append("RETURNS - thePIU_MOs: ").append(thePIU_MOs).toString());
            }//end if
            
            return thePIU_MOs;
        }//end try
        catch(Throwable anyException)
        {
            Trace.error(getClass(), 
                "getUPIUsConnectedToUpgradeGroupTypeName(String anUpgradeGroupTypeName)",
                new StringBuffer().append("Throwable caught, \n\tanUpgradeGroupTypeName: ")
                    .append(anUpgradeGroupTypeName).append("\n\tthis: ").append(this).toString(),
                    anyException);
            
            throw new ExecuteableOperationException(anyException.toString());
        }//end, catch
    }//end of getUPIUsConnectedToUpgradeGroupTypeName
    
    
    /**
     * The train of thoughts in this operation is the following.
     * Given a Managed Object instance this operation determines if it can
     * be classified as the MO representing a Fan hardware unit or not.
     * The test is not intended to determine if the MO belongs to the 
     * specialized <code>Fan</code> type represented in the MODeL.
     * Instead the operation determines if the MO can be regarded as a 
     * Managed Object representing a Fan.
     * 
     * @param aMO an instance that we want to verify.
     * 
     * @return a boolean indicating whether the <code>aMO</code> is a 
     *         representation of Fan or not. A <code>true</code> value will be
     *         returned if this method can identify the <code>aMO</code> as
     *         beeing a representation of Fan. Otherwise <code>false</code>
     *         will be returned.
     */
    private boolean isFan(ManagedObject aMO)
    {
      if(Trace.valid(getClass(), 20))
      {
        Trace.debug(getClass(), 20, "isFan(ManagedObject aMO)",
            new StringBuffer().append("aMO: ").append(aMO).toString());
      }//end if
      
      boolean theIsFan = false;
      
      // instanceof also yields false for null, so a null slot entry is never treated as a fan.
      if(aMO instanceof FanMoSU_Access ) 
        theIsFan = true;
      
      if( Trace.valid( getClass(), 21 ) )
        Trace.debug( getClass(), 21, "isFan(ManagedObject aMO)",
            new StringBuffer().append("RETURNS - theIsFan: ")
                .append(theIsFan).toString());
      
      return theIsFan;
    }//end of isFan
    
    
    /**
     * Performs the parsing of the UCF that the <code>anUCF_Path</code>
     * points to. It returns an instance of the class that implements the 
     * <code>OptimizedDocumentObjectProxyInterface</code>
     *
     * @param anUCF_Path The absolute path to the UCF file.
     * @return instance of the class that implements the interface
     *         <code>OptimizedDocumentObjectProxyInterface</code>.
     * @throws HW_SensitiveAdapterException in case of any kind of Throwable.
     */
    private OptimizedDocumentObjectProxyInterface parseUCF(
        String anUCF_Path,
        String anUP_ProductNumber,
        String anUP_ProductRevision)
        throws HW_SensitiveAdapterException
    {
        try
        {
            // Only the listed UCF sections are parsed. Any code that reads another section from
            // this proxy would find it not parsed.
            return UCF_ParserFacade.parseMainElementsOptimizedInterface(
                anUP_ProductNumber,
                anUP_ProductRevision,
                anUCF_Path,     		
                
                /*
                 * We only need to get the following parts of the UCF file parsed
                 */
                new String[]{"MandatoryPiuTypeList",
                    "Repertoire",
                    "LoadModule",
                    "UpCompatibilityIndex",
                    "UpgradeWindow", 
                    "InstallSequence",
                    "VerifySequence",
                    "VerifyUpgradeSequence",
                    "UpdateSequence",
                    "UpgradeSequence",
                    "ExplicitReplacement" },
                 false);
        }
        catch( Throwable anyException )
        {
            Trace.error(getClass(), 
                "parseUCF(String anUCF_Path, String anUP_ProductNumber, String anUP_ProductRevision)",
                new StringBuffer().append("Throwable caught,\n\tanUCF_Path: ")
                    .append(anUCF_Path).append("\n\tanUP_ProductNumber: ")
                    .append(anUP_ProductNumber).append("\n\tanUP_ProductRevision: ")
                    .append(anUP_ProductRevision).toString(),
                    	anyException);
            
            // Any failure while parsing is rethrown as HW_SensitiveAdapterException with the path,
            // number and revision in the message. In execute this is caught again and wrapped into
            // ExecuteableOperationException.
            throw new HW_SensitiveAdapterException(
                new StringBuffer().append("Class name: ").append(getClass().getName())
                    .append("\n\tparseUCF(String anUCF_Path, String anUP_ProductNumber, String anUP_ProductRevision)")
                    .append("\n\tThrowable caught,").append("\n\tanUCF_Path: ")
                    .append(anUCF_Path).append("\n\tanUP_ProductNumber: ")
                    .append(anUP_ProductNumber).append("\n\tanUP_ProductRevision: ")
                    .append(anUP_ProductRevision).append("\n\tOriginal Throwable: ")
                    .append(anyException).toString());
        }//end catch
    }//end parseUCF
    
}//end class
