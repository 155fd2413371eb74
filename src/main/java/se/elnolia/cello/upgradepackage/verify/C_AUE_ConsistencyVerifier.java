/*
 * Checks whether the C_AUE settings of the enabled upgradeable plug-in units would be consistent
 * with the load modules that an upgrade package's control file (UCF) would run on them. The two
 * public methods take either all valid sequences or a single supported sequence. For each
 * supported upgrade type they pick the case of the first sequence, parse the needed UCF main
 * elements and walk the reboot program upgrade operations that run programs. For each such
 * operation, the PIUs whose to-state product number and revision are covered by the FindPiu
 * elements are checked. The results of six check categories are merged into one inconsistency
 * container. There are no fields, so every intermediate result travels through parameters and
 * return values, and the public methods log any failure and return an empty or unfilled container.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstanceException;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SupportedSequenceInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.FindPiu;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootProgramUpgrade;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.DocumentObjectProxyException;
import se.elnolia.cello.sudom.proxy.exceptions.ProgramInstanceValidateException;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.installsequence.RebootProgramUpgradeInterface;
import se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface;
import se.elnolia.cello.sudom.proxy.repertoire.RepertoiresProxyException;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequenceProxyInterface;
import se.elnolia.cello.sudom.verify.TagAndLoadModuleRefInformation;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.handler.PiuTypeToStateHandler;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMoData;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRequestEvent;

/**
 * Holds no state, so one instance can serve any number of calls in a row; each call creates its
 * own proxy, handler and result objects.
 */
public class C_AUE_ConsistencyVerifier
{
    /**
     * This method returns an empty container in the case of an error
     * so the upgrade will be enabled (if possible).
     */
    public C_AUE_InconsistencyInformationsContainer verifyC_AUE_Consistency(VerifyRequestEvent aVerifyRequestEvent,
	                                                                        ValidSequencesInformation aValidSequencesInformation) 
    throws VerifyRequestException
    {
        // The trace text is built only when level 20 is enabled for this class, so the string
        // concatenation costs nothing otherwise. Levels 21 (return values) and 22 (skipped PIUs)
        // use the same guard pattern in every method below.
        if (Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20, "verifyC_AUE_Consistency(VerifyRequestEvent aVerifyRequestEvent, " +
                    "ValidSequencesInformation aValidSequencesInformation)",
                    "aVerifyRequestEvent: " + aVerifyRequestEvent +
                    "\n\taValidSequencesInformation: " + aValidSequencesInformation);
        }
        
        // Everything, including the nested per-case checks, runs inside this try. A
        // VerifyRequestException raised by a parse failure is therefore caught below like any
        // other throwable, and it never leaves this block.
        try
        {
            
            // The container starts with neither slot set. Each supported upgrade type fills only
            // its own slot, so when both RebootNodeUpgrade and Upgrade are supported, both slots
            // are filled by two independent UCF checks.
            C_AUE_InconsistencyInformationsContainer theC_AUE_InconsistencyInformationsContainer = new C_AUE_InconsistencyInformationsContainer();
            
            // The check is skipped only when neither type is supported. For example, a package
            // that supports only Upgrade skips the first branch below and fills only the Upgrade
            // slot.
            if (!aValidSequencesInformation.isSupported(TypeOfUpgrade.RebootNodeUpgrade) &&
                    !aValidSequencesInformation.isSupported(TypeOfUpgrade.Upgrade))
            {
                Trace.info(getClass(), "verifyC_AUE_Consistency(VerifyRequestEvent aVerifyRequestEvent, " +
                        "ValidSequencesInformation aValidSequencesInformation)", 
                        "No variant of upgrade is supported and therefor no check is done " +
                        "to verify that the C_AUEs will be consistent at the execution of an upgrade." +
                        "\n\taVerifyRequestEvent: " + aVerifyRequestEvent +
                        "\n\taValidSequencesInformation: " + aValidSequencesInformation);             
            }
            else
            {
                // currentCase is a String, so this call goes to the private per-case overload,
                // which looks up the upgradeSequence element for that case in the UCF and returns
                // the merged inconsistencies of that case.
                if (aValidSequencesInformation.isSupported(TypeOfUpgrade.RebootNodeUpgrade))
                { // Supported anyway, check it (Check only first SupportedSequence (which may not be the first in the UCF))
                    SupportedSequenceInformation theSupportedSequenceInformation =
                        aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade);
                    
                    theC_AUE_InconsistencyInformationsContainer.setC_AUE_InconsistencyInformationsForRebootNodeUpgrade(
                            verifyC_AUE_Consistency(aVerifyRequestEvent, 
                                                    theSupportedSequenceInformation.getFirstSequenceInformation().currentCase));
                }
                
                // Runs after the reboot-node branch and does not depend on its outcome. Both
                // branches parse the UCF separately, because each per-case call builds its own
                // proxy.
                if (aValidSequencesInformation.isSupported(TypeOfUpgrade.Upgrade))
                { // Supported anyway, check it (Check only first SupportedSequence (which may not be the first in the UCF))
                    SupportedSequenceInformation theSupportedSequenceInformation =
                        aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade);
                    
                    theC_AUE_InconsistencyInformationsContainer.setC_AUE_InconsistencyInformationsForUpgrade(
                            verifyC_AUE_Consistency(aVerifyRequestEvent, 
                                                    theSupportedSequenceInformation.getFirstSequenceInformation().currentCase));
                }
            }
            
            if (Trace.valid(getClass(), 21))
            {
                Trace.debug(getClass(), 21, "verifyC_AUE_Consistency(VerifyRequestEvent aVerifyRequestEvent, " +
                        "ValidSequencesInformation aValidSequencesInformation)",
                        "RETURNS - theC_AUE_InconsistencyInformationsContainer: " + theC_AUE_InconsistencyInformationsContainer);
            }
            
            return theC_AUE_InconsistencyInformationsContainer;     
        }
        catch (Throwable aThrowable)
        {
            // The method name in this trace text is passed to Trace as it stands; only the caught
            // throwable and the event are reported here.
            Trace.error(getClass(), "verifyProgramInstanceConsistency(VerifyRequestEvent aVerifyRequestEvent, " +
                    "ValidSequencesInformation aValidSequencesInformation)",
                    "Throwable caught (the C_AUE consistency check could not be performed (ignored))." +
                    "aVerifyRequestEvent: " + aVerifyRequestEvent, aThrowable); 
            
            // A fresh container is returned instead of the partly filled one. A failure in the
            // Upgrade branch therefore also discards a reboot-node result that was already stored.
            return new C_AUE_InconsistencyInformationsContainer();  // Empty object
        }  
    }
    
    /**
     * Single-sequence entry point. It checks only the given sequence information and files the
     * result under the upgrade type carried by the event, not under a type derived from the
     * sequence information. Unlike the other entry point, a failure here returns the container
     * created before the try; that container is still empty, because the set call is reached only
     * after the nested check has returned.
     */
    public C_AUE_InconsistencyInformationsContainer verifyC_AUE_Consistency(VerifyRequestEvent aVerifyRequestEvent,
                                                                            SupportedSequenceInformation aSupportedSequenceInformation)
    throws VerifyRequestException
    {
        if (Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20, "verifyC_AUE_Consistency(VerifyRequestEvent aVerifyRequestEvent," +
                    " SupportedSequenceInformation aSupportedSequenceInformation)",
                    "aVerifyRequestEvent: " + aVerifyRequestEvent +
                    "\n\taSupportedSequenceInformation: " + aSupportedSequenceInformation);
        }      
                
        // Created outside the try, so that both the normal path and the catch path reach the same
        // return below.
        C_AUE_InconsistencyInformationsContainer theC_AUE_InconsistencyInformationsContainer = new C_AUE_InconsistencyInformationsContainer();
        
        try
        {
            if (aSupportedSequenceInformation.isSupported())
            { // Supported, check it (Check only first SupportedSequence (which may not be the first in the UCF))
                // aVerifyRequestEvent.typeOfUpgrade chooses the slot, so a caller that passes
                // sequence information for another upgrade type gets the result filed under the
                // event's type.
                theC_AUE_InconsistencyInformationsContainer.setC_AUE_InconsistencyInformations(aVerifyRequestEvent.typeOfUpgrade,
                        verifyC_AUE_Consistency(aVerifyRequestEvent, aSupportedSequenceInformation.getFirstSequenceInformation().currentCase));
            }
            else
            {
                Trace.info(getClass(), "verifyC_AUE_Consistency(VerifyRequestEvent aVerifyRequestEvent, " +
                        "SupportedSequenceInformation aSupportedSequenceInformation)", 
                        "No variant of upgrade is supported and therefore no check is done " +
                        "to verify the C_AUEs are configured consistent." +
                        "\n\taVerifyRequestEvent: " + aVerifyRequestEvent +
                        "\n\taSupportedSequenceInformation: " + aSupportedSequenceInformation);             
            }   
        }
        catch (Throwable aThrowable)
        {
            Trace.error(getClass(), "verifyC_AUE_Consistency(VerifyRequestEvent aVerifyRequestEvent, " +
                    "SupportedSequenceInformation aSupportedSequenceInformation)",
                    "Throwable caught (the C_AUE consistency check could not be performed (ignored))." +
                    "\n\taVerifyRequestEvent: " + aVerifyRequestEvent +
                    "\n\taSupportedSequenceInformation: " + aSupportedSequenceInformation, aThrowable); 
        }  
        
        return theC_AUE_InconsistencyInformationsContainer;
    } 
    
    
    // This is after all the entry points into C_AUE_ConsistencyVerifier
    
    /**
     * @param aCase The case to be validated.
     * @return Information about inconsistency collected for all upgradeable PIUs in the case.
     * @throws VerifyRequestException If the upgrade control file could not be parsed.
     */
    private C_AUE_InconsistencyInformations verifyC_AUE_Consistency(VerifyRequestEvent aVerifyRequestEvent, String aCase) 
                                                                    throws VerifyRequestException
    {
        if (Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20, "verifyC_AUE_Consistency(VerifyRequestEvent aVerifyRequestEvent, String aCase)",
                        "aVerifyRequestEvent: " + aVerifyRequestEvent + "\n\taCase: " + aCase);
        }     
        
        // Accumulates the inconsistencies of every operation checked for this case. It stays empty
        // when the UCF has no upgradeSequence for the case or when none of its reboot program
        // upgrade operations run programs.
        C_AUE_InconsistencyInformations theC_AUE_InconsistencyInformationsTotal = new C_AUE_InconsistencyInformations();
                
        try
        {
            // All configured upgradeable PIUs are read once and reused for every operation below.
            // The next overload casts each element to PiuTypeMoData, so the handler's collection
            // must hold that type.
            Collection anAllConfiguredUpgradeablePIUs = ServiceFinder.getUpgradeablePIU_HandlerInterface().getUpgradeablePlugInUnits();             
            // Per-PIU results from all operations are appended here before the merge loop below.
            Collection anInconsistencyInformationsForPiusCollection = new Vector<ProgramInconsistencyInformations>(1);
            
            // The UCF is parsed only for these named main elements. The proxy calls below read
            // upgrade sequences, repertoires and PIU types from it, so a new lookup that needs
            // another main element must also be listed here.
            String[] aMainElementNamesToBeLoaded = new String[] {"UpgradeSequence",
																 "Repertoire",
                                                                 "ExplicitReplacement",
                                                                 "LoadModule",
                                                                 "PiuType"};
            // The package is identified by the event's document number, revision and UCF path. An
            // UpgradeControlFileParserException from here or from later proxy calls is the one
            // failure turned into a VerifyRequestException by the first catch; every other
            // throwable is only logged.
            OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxy =
            		UCF_ParserFacade.parseMainElementsOptimizedInterface(aVerifyRequestEvent.upgradePackageDocumentNumber,
                                                   aVerifyRequestEvent.upgradePackageDocumentRevision, 
                                                   aVerifyRequestEvent.upgradePackageUCF_Path,
                                                   aMainElementNamesToBeLoaded,
                                                   false);
                    
            // This is null when the UCF has no upgradeSequence element for aCase. In that case the
            // whole block is skipped and the empty total is returned.
            UpgradeSequenceProxyInterface anUpgradeSequenceProxyInterface = 
                anOptimizedDocumentObjectProxy.getUpgradeSequencesProxyInterface().getUpgradeSequenceProxyInterfaceUsingCase(aCase);
            
            if (anUpgradeSequenceProxyInterface != null)
            { // An upgradeSequence element for the aCase case exists
                
                RebootProgramUpgradeInterface aRebootProgramUpgradeInterface = null;
                // The reboot program upgrade operations are visited in the order the proxy returns
                // them, and each one is checked separately against the same set of configured
                // PIUs.
                Iterator anIterator = anUpgradeSequenceProxyInterface.getRebootProgramUpgradeOps().iterator();
                
                while (anIterator.hasNext())
                {
                    aRebootProgramUpgradeInterface = (RebootProgramUpgrade)anIterator.next();
                    // An operation with an empty runPrograms part adds nothing. For the others,
                    // the findPiu elements decide which PIUs are checked, and the runPrograms
                    // repertoire names limit which load modules are examined for them.
                    if (!aRebootProgramUpgradeInterface.getIsRunProgramsEmpty())
                    { // Then the findPiu and runPrograms elements are validated
                        Collection anInconsistencyInformationsForPius = verifyC_AUE_Consistency(anOptimizedDocumentObjectProxy,
                                                                                                anAllConfiguredUpgradeablePIUs,
                                                                                                aRebootProgramUpgradeInterface.getFindPius(),
                                                                                                aRebootProgramUpgradeInterface.getRunProgramsRepertoireName(),
                                                                                                aCase);            
                        // Results are appended and not de-duplicated. A PIU matched by two
                        // operations therefore contributes two entries, and both are merged below.
                        anInconsistencyInformationsForPiusCollection.addAll(anInconsistencyInformationsForPius);
                    }
                }
                
                ProgramInconsistencyInformations theC_AUE_InconsistencyInformations = null;
                // The second pass merges the per-PIU results into the total by category. A
                // category is copied only when it is reported inconsistent, so a fully consistent
                // PIU adds nothing. For example, a PIU with only a heap-size problem adds just its
                // heap-size entries.
                anIterator = anInconsistencyInformationsForPiusCollection.iterator();
                while (anIterator.hasNext())
                {
                    theC_AUE_InconsistencyInformations = (ProgramInconsistencyInformations)anIterator.next();
                    if (!theC_AUE_InconsistencyInformations.isProgramInstancesConsistent())
                    {
                        theC_AUE_InconsistencyInformationsTotal.addProgramInstancesInconsistencyInformation(
                                theC_AUE_InconsistencyInformations.getProgramInstancesInconsistencyInformations());
                    }
                    if (!theC_AUE_InconsistencyInformations.isHeapSizeConsistent())
                    {
                        theC_AUE_InconsistencyInformationsTotal.addHeapSizeInconsistencyInformations(
                                theC_AUE_InconsistencyInformations.getHeapSizeInconsistencyInformations());
                    }
                    if (!theC_AUE_InconsistencyInformations.isPoolSizeConsistent())
                    {
                        theC_AUE_InconsistencyInformationsTotal.addPoolSizeInconsistencyInformations(
                                theC_AUE_InconsistencyInformations.getPoolSizeInconsistencyInformations());
                    }
                    if (!theC_AUE_InconsistencyInformations.isMandatoryLoaderDataConsistent())
                    {
                        theC_AUE_InconsistencyInformationsTotal.addMandatoryLoaderDataInconsistencyInformations(
                                theC_AUE_InconsistencyInformations.getMandatoryLoaderDataInconsistencyInformations());
                    }
                    if (!theC_AUE_InconsistencyInformations.isDeviceLoaderInformationDataConsistent())
                    {
                        theC_AUE_InconsistencyInformationsTotal.addDeviceLoaderInformationDataInconsistencyInformations(
                                theC_AUE_InconsistencyInformations.getDeviceLoaderInformationDataInconsistencyInformations());
                    }
                    if (!theC_AUE_InconsistencyInformations.isLoaderNamesAllowedForProgramParents())
                    {
                        theC_AUE_InconsistencyInformationsTotal.addLoaderNameNotAllowedForProgramParentInformations(
                                theC_AUE_InconsistencyInformations.getLoaderNameNotAllowedForProgramParentInformations());
                    }
                } // End while (anIterator.hasNext())
            } // End if (anUpgradeSequenceProxyInterface != null)
        }
        catch (UpgradeControlFileParserException anUpgradeControlFileParserException)
        {
            // Only the text of the parser exception is carried into the VerifyRequestException.
            // The public entry points catch it in turn and return an empty or unfilled container.
            throw new VerifyRequestException(anUpgradeControlFileParserException.toString());            
        }
        catch (Throwable aThrowable)
        {
            Trace.error(getClass(), "verifyProgramConsistency(VerifyRequestEvent aVerifyRequestEvent, String aCase)",
                        "Throwable caught (the C_AUE consistency check could not be performed (ignored))." +
                        "aCase: " + aCase, aThrowable); 
            
            // A new empty result is returned, so inconsistencies already merged for earlier
            // operations of this case are dropped when a later step fails.
            return new C_AUE_InconsistencyInformations();
        }
        
        if (Trace.valid(getClass(), 21))
        {
            Trace.debug(getClass(), 21, "verifyC_AUE_Consistency(VerifyRequestEvent aVerifyRequestEvent, String aCase)",
                        "RETURNS - theC_AUE_InconsistencyInformationsTotal: " + theC_AUE_InconsistencyInformationsTotal);
        }     
        
        return theC_AUE_InconsistencyInformationsTotal;
    }
    
    /**
     * Verifies the C_AUE consistency for each enabled upgradeable PIU whose to-state product number
     * and revision is covered by the FindPiu elements.
     */
    private Collection verifyC_AUE_Consistency(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxy,
                                                                    Collection anUpgradeablePlugInUnitsPiuTypeMoDatas,
                                                                    Collection aFindPius, 
                                                                    Collection aRunProgramsRepertoireNames,
                                                                    String aCase) throws MoAccessException
    {
        if (Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20, "verifyC_AUE_Consistency(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxy, " +
                        "Collection anUpgradeablePlugInUnitsPiuTypeMoDatas, " +
                        "Collection aFindPius, Collection aRunProgramsRepertoireNames, String aCase)",
                        "anOptimizedDocumentObjectProxy: " + anOptimizedDocumentObjectProxy +
                        "\n\tanUpgradeablePlugInUnitsPiuTypeMoDatas: " + anUpgradeablePlugInUnitsPiuTypeMoDatas +
                        "\n\taFindPius: " + aFindPius +
                        "\n\taRunProgramsRepertoireNames: " + aRunProgramsRepertoireNames +
                        "\n\taCase: " + aCase);
        }
        
        // Holds one result per checked PIU, in the iteration order of the configured PIU
        // collection. PIUs that are skipped leave no entry.
        Collection theC_AUE_InconsistencyInformationsForPius = new Vector<C_AUE_InconsistencyInformations>(1);
        
        // The covered product numbers and revisions are computed once per operation and then
        // tested for each PIU. This avoids re-reading the MO tree or the repertoires inside the
        // loop.
        ProductNumbersAndRevisions theProductNumbersAndRevisions = 
            getProductNumbersAndRevisionsOfPiuTypeRefsInFindPius(anOptimizedDocumentObjectProxy, aFindPius, aCase);        
        PiuTypesProxyInterface thePiuTypesProxyInterface = anOptimizedDocumentObjectProxy.getPiuTypesProxyInterface();
        // The handler maps each plug-in unit to the product number and revision its PIU type would
        // have after the upgrade. This uses the PIU types of the parsed package, not the type
        // currently configured.
        PiuTypeToStateHandler aPiuTypeToStateHandler = new PiuTypeToStateHandler();
        ProductNumberAndRevision theProductNumberAndRevisionToBeUsed = null;
        
        Iterator anIterator = anUpgradeablePlugInUnitsPiuTypeMoDatas.iterator();
        
        PiuTypeMoData aPiuTypeMoData = null;
        
        while (anIterator.hasNext())
        {
            aPiuTypeMoData = (PiuTypeMoData)anIterator.next();            
            // Entries with a null plugInUnit are treated like units whose operational state is not
            // 1: they are only traced at level 22 and are never checked.
            if ((aPiuTypeMoData.plugInUnit != null) && (aPiuTypeMoData.plugInUnit.getOperationalState(null) == 1))
            { // Enabled PIU
                // A null result skips the PIU without any trace, because only the inner branch
                // below adds a result.
                theProductNumberAndRevisionToBeUsed = aPiuTypeToStateHandler.getToStateProductNumbersAndRevision(
                                                                            thePiuTypesProxyInterface, aPiuTypeMoData.plugInUnit);
                
                if (theProductNumberAndRevisionToBeUsed != null)
                {
                    // Only PIUs whose to-state is among the covered values are checked. For
                    // example, with a covered set of {A/R2, B/R1}, a PIU whose to-state is A/R2 is
                    // checked, while one whose to-state is A/R3 is skipped even though its product
                    // number matches.
                    if (theProductNumbersAndRevisions.contains(theProductNumberAndRevisionToBeUsed))
                    {
                        theC_AUE_InconsistencyInformationsForPius.add(
                            verifyC_AUE_Consistency(anOptimizedDocumentObjectProxy, aPiuTypeMoData.plugInUnit,
                                                    theProductNumberAndRevisionToBeUsed, aRunProgramsRepertoireNames));
                    }
                }
            }
            else
            {
                if (Trace.valid(getClass(), 22))
                {
                    Trace.debug(getClass(), 22, "verifyC_AUE_Consistency(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxy, " +
                            "Collection anAllConfiguredUpgradeablePIUs, " +
                            "Collection aFindPius, Collection aRunProgramsRepertoireNames)",
                            "Disabled PIU: " + aPiuTypeMoData.plugInUnit);
                }
            }
        }
        
        if (Trace.valid(getClass(), 21))
        {
            Trace.debug(getClass(), 21, "verifyC_AUE_Consistency(OptimizedDocumentObjectProxyInterface theOptimizedDocumentObjectProxy, " +
                    "Collection anAllConfiguredUpgradeablePIUs, " +
                    "Collection aFindPius, Collection aRunProgramsRepertoireNames)",
                    "RETURNS - theC_AUE_InconsistencyInformationsForPius: " + theC_AUE_InconsistencyInformationsForPius);
        }
        
        return theC_AUE_InconsistencyInformationsForPius;
    }

    
    /**
     * Collects the product numbers and revisions covered by the FindPiu elements.
     * 
     * When there are no FindPiu elements, the piuTypes of all plug-in units in all slots are collected
     * and their product numbers and revisions are returned. Otherwise each FindPiu element is evaluated
     * through its matchRepertoireName, or through its upgradeGroupTypeName when no repertoire name is given.
     */
    private ProductNumbersAndRevisions getProductNumbersAndRevisionsOfPiuTypeRefsInFindPius(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxy,
                                                                                            Collection aFindPius, String aCase)
                                                                                            throws MoAccessException
    {   
        if (Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20, "getProductNumbersAndRevisionsOfPiuTypeRefsInFindPius(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxy, " +
                            "Collection aFindPius, String aCase)",
                            "anOptimizedDocumentObjectProxy: " + anOptimizedDocumentObjectProxy +
                            "\n\taFindPius: " + aFindPius +
                            "\n\taCase: " + aCase);
        }   
        
        
        ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions(); // Should be changed to Set
        
        // This branch reads the current PIU types of the installed units from the MO tree. The
        // FindPiu branch below works with to-state values.
        if (aFindPius.isEmpty())
        { // No FindPiu elements, use the piuTypes of all plug-in units in the configuration
        	PiuTypeMO_HandlerInterface aPiuTypeMO_HandlerInterface = ServiceFinder.getPiuTypeMO_HandlerInterface();
        	ProductNumberAndRevision aProductNumberAndRevision = null;
        	Collection piuTypes = new Vector(1);
        	// All Slot MOs are looked up in the MO repository. A null iterator from the lookup, or
        	// from getChildren below, is treated as having no slots or no children.
        	MoIterator moIt = MoRepository.instance().lookupType("Slot");
        	SlotMoSU_Access theSlotMoSU_Access = null;
        	MoIterator piuTypeMoIt = null;
        	GenericUpgradeablePlugInUnit theGenericUpgradeablePlugInUnit = null;
   
        	while (moIt != null && moIt.hasMoreElements()) { 
        		// Every slot MO is cast to SlotMoSU_Access and every child of a slot is cast to
        		// GenericUpgradeablePlugInUnit. A child of another type raises ClassCastException,
        		// which the per-case method logs, and that case's result then stays empty.
        		theSlotMoSU_Access = (SlotMoSU_Access) moIt.nextMo();	
        		piuTypeMoIt = theSlotMoSU_Access.getChildren();
        		
        		while(piuTypeMoIt != null && piuTypeMoIt.hasMoreElements()){
        			theGenericUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit) piuTypeMoIt.nextMo();	
        			// The PIU type of every unit in every slot is collected, whatever its
        			// operational state. Duplicates are kept when several units share a type.
        			piuTypes.add(theGenericUpgradeablePlugInUnit.getPiuType(null));
        		}
        	}
        		
        	Collection<ProductNumberAndRevision> theProductNumberAndRevisions = null;
        	
        	// The MO handler maps the collected PIU types to product numbers and revisions in one
        	// call. The result is then appended element by element, because
        	// theProductNumbersAndRevisions is a ProductNumbersAndRevisions and not a plain
        	// collection.
        	theProductNumberAndRevisions = 	aPiuTypeMO_HandlerInterface.getProductNumbersAndRevisonsForPiuTypes(piuTypes);
        	
        	Iterator<ProductNumberAndRevision> theProductNumbersAndRevisionIterator = theProductNumberAndRevisions.iterator();
        	while(theProductNumbersAndRevisionIterator.hasNext()){
        		aProductNumberAndRevision = theProductNumbersAndRevisionIterator.next();
        		theProductNumbersAndRevisions.addElement(aProductNumberAndRevision);
        	}
            	
        }
        else
        {
            FindPiu aFindPiu = null;
            Iterator anIterator = aFindPius.iterator();
            while (anIterator.hasNext())
            { 
                aFindPiu = (FindPiu)anIterator.next();
                
                // matchRepertoireName takes precedence. When a FindPiu element has both
                // attributes, its upgradeGroupTypeName is ignored.
                String aMatchRepertoireName = aFindPiu.getMatchRepertoireName();
                if (aMatchRepertoireName != null)
                { // Then FindPiu.matchRepertoireName is specified
                    // addElements appends without removing duplicates. The same product number and
                    // revision may come from several FindPiu elements, which does not affect the
                    // later contains test.
                    theProductNumbersAndRevisions.addElements(getProductNumbersAndRevisionsOfPiuTypeRefsInFindPiuRep(anOptimizedDocumentObjectProxy, 
                                                                                                                         aMatchRepertoireName,
                                                                                                                         aCase));
                }
                else
                { // Then only FindPiu.upgradeGroupTypeName is specified
                    // This branch is reached only with a null matchRepertoireName. A null group
                    // type name here is handled by the callee, which logs a warning and returns an
                    // empty set, so that FindPiu element then covers no PIU.
                    theProductNumbersAndRevisions.addElements(getProductNumbersAndRevisionsOfPiuTypeRefsInFindPiuGroupName(
                                                                                anOptimizedDocumentObjectProxy, 
                                                                                aFindPiu.getUpgradeGroupTypeName()));            
                    
                }             
            }
        }
        
        if (Trace.valid(getClass(), 21))
        {
            Trace.debug(getClass(), 21, "getProductNumbersAndRevisionsOfPiuTypeRefsInFindPius(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxy, " +
                            "Collection aFindPius, String aCase)",
                            "RETURNS - theProductNumbersAndRevisionsOfPiuTypeRefsInFindPiu: " + theProductNumbersAndRevisions);
        }   
        
        return theProductNumbersAndRevisions;
    }        
    
    /**
     * Resolves one repertoire name from a FindPiu to the repertoire names that apply to the given
     * case. It then returns the product numbers and revisions of the PIU type references in those
     * repertoires, as read from the parsed UCF.
     */
    private ProductNumbersAndRevisions getProductNumbersAndRevisionsOfPiuTypeRefsInFindPiuRep(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxy, 
                                                                                                    String aRepertoireNameInFindPiu,
                                                                                                    String aCase)
                                                                                                    throws DocumentObjectProxyException
    {
        if (Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20, "getProductNumbersAndRevisionsOfPiuTypeRefsInFindPiuRep(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxy, " +
                    "String aRepertoireNameInFindPiu, String aCase)",
                    "anOptimizedDocumentObjectProxy: " + anOptimizedDocumentObjectProxy +
                    "\n\taRepertoireNameInFindPiu: " + aRepertoireNameInFindPiu +
                    "\n\taCase: " + aCase);
        }
        
        // The single name is wrapped in a one-element collection because
        // getRepertoireNamesToBeUsed takes a collection of names together with the case.
        Collection aRepertoireNamesInFindPiu = new Vector<String>(1);
        aRepertoireNamesInFindPiu.add(aRepertoireNameInFindPiu);
        Collection aRepertoireNames = anOptimizedDocumentObjectProxy.getRepertoireNamesToBeUsed(aRepertoireNamesInFindPiu, aCase);       
        // The lookup uses the resolved names, not the raw FindPiu name, so references in every
        // repertoire that the case maps to are included.
        ProductNumbersAndRevisions theProductNumbersAndRevisions = anOptimizedDocumentObjectProxy.getRepertoiresProxyInterface().
                            getProductNumbersAndRevisionsOfPiuTypeRefs(aRepertoireNames);       
        
        if (Trace.valid(getClass(), 21))
        {
            Trace.debug(getClass(), 21, "getProductNumbersAndRevisionsOfPiuTypeRefsInFindPiuRep(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxy, " +
                            "String aRepertoireNameInFindPiu, String aCase)",
                            "Returns - theProductNumbersAndRevisions: " + theProductNumbersAndRevisions);
        }       
        
        return theProductNumbersAndRevisions;
    }
    
    /**
     * Collects the to-state product numbers and revisions of the plug-in units in the slots
     * that have the given upgrade group type name.
     */
    private ProductNumbersAndRevisions getProductNumbersAndRevisionsOfPiuTypeRefsInFindPiuGroupName(
            OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxy,
            String anUpgradeGroupTypeName) throws MoAccessException
    {
        if (Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20, "getProductNumbersAndRevisionsOfPiuTypeRefsInFindPiuGroupName(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxy, " +
                            "String anUpgradeGroupTypeName)",
                            "anOptimizedDocumentObjectProxy: " + anOptimizedDocumentObjectProxy +
                            "\n\tanUpgradeGroupTypeName: " + anUpgradeGroupTypeName);
        }
        
        // This initial object is returned only on the null-name path below. On the normal path it
        // is replaced by the handler's result.
        ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions(); // Shall be handled as a Set
        
        // With a null name, no slots are searched: a warning is logged and the empty set is
        // returned, so this FindPiu contributes nothing to the covered values.
        if (anUpgradeGroupTypeName == null)
        {
            Trace.warning(getClass(), "getProductNumbersAndRevisionsOfPiuTypeRefsInFindPiuGroupName" +
            		"(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxy, String anUpgradeGroupTypeName)",
                            "FindPiu element does not contain neither upgradeGroupTypeName or matchRepertoireName (ignored).");
            return theProductNumbersAndRevisions;
        }
        
        // Every child MO of each matching slot is collected without a type check. Interpreting
        // these children is left to PiuTypeToStateHandler, which receives the whole collection.
        Collection theGenericUpgradeablePlugInUnit = new Vector<GenericUpgradeablePlugInUnit>(1);
        Vector<String> anUpgradeGroupTypeNames = new Vector<String>();
        anUpgradeGroupTypeNames.add(anUpgradeGroupTypeName);        
        
        // The slot handler takes a list of group type names, so the single name is passed as a
        // one-element Vector. Slots with other group type names are not searched.
        Collection theSlots = ServiceFinder.getSlotMO_HandlerInterface().getSlotsWithUpgradeGroupTypeNames(anUpgradeGroupTypeNames);
        Iterator anIterator = theSlots.iterator();
        SlotMoSU_Access theSlotMoSU_Access = null;
        MoIterator anMoIterator = null;
        
        while (anIterator.hasNext())
        {
            theSlotMoSU_Access = (SlotMoSU_Access)anIterator.next();
            anMoIterator = theSlotMoSU_Access.getChildren();
            
            // A null child iterator means the slot adds no units, the same as an empty one.
            while ((anMoIterator != null) && anMoIterator.hasMoreElements())
            {
                theGenericUpgradeablePlugInUnit.add(anMoIterator.nextMo());
            }
        }
        
        PiuTypeToStateHandler aPiuTypeToStateHandler = new PiuTypeToStateHandler();
        // Unlike the empty-FindPiu branch, these values are to-state product numbers and revisions
        // computed through the package's PIU types proxy. They can therefore be compared directly
        // with each PIU's to-state in the calling loop.
        theProductNumbersAndRevisions = aPiuTypeToStateHandler.getToStateProductNumbersAndRevisions(
                anOptimizedDocumentObjectProxy.getPiuTypesProxyInterface(), theGenericUpgradeablePlugInUnit);
        
        if (Trace.valid(getClass(), 21))
        {
            Trace.debug(getClass(), 21, "getProductNumbersAndRevisionsOfPiuTypeRefsInFindPiuGroupName(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxy, " +
                            "String anUpgradeGroupTypeName)",
                            "Returning - theProductNumbersAndRevisions: " + theProductNumbersAndRevisions);
        }
        
        return theProductNumbersAndRevisions;
    }
    
    /**
     * Checks one PIU. It looks up the load module references that the package connects to the
     * PIU's to-state type within the runPrograms repertoires, prepares that information, runs the
     * checks and copies each category that is reported inconsistent into a fresh result object.
     */
    private C_AUE_InconsistencyInformations verifyC_AUE_Consistency(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxy,
                                                        GenericUpgradeablePlugInUnit aConfiguredUpgradeablePIU,
                                                        ProductNumberAndRevision aProductNoAndRevOfConfiguredUpgradeablePIU,
                                                        Collection aRunProgramsRepertoireNames) 
                                                        throws RepertoiresProxyException,
                                                        ProgramInstanceException,
                                                        VerifyRequestException
    {
        if (Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20, "verifyC_AUE_Consistency(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxy, " +
                        "GenericUpgradeablePlugInUnit aConfiguredUpgradeablePIU, ProductNumberAndRevision aProductNoAndRevOfConfiguredUpgradeablePIU, " +
                        "Collection aRunProgramsRepertoireNames)",
                        "anOptimizedDocumentObjectProxy: " + anOptimizedDocumentObjectProxy +
                        "\n\taConfiguredUpgradeablePIU: " + aConfiguredUpgradeablePIU +
                        "\n\taProductNoAndRevOfConfiguredUpgradeablePIU: " + aProductNoAndRevOfConfiguredUpgradeablePIU +
                        "\n\taRunProgramsRepertoireNames: " + aRunProgramsRepertoireNames);
        }
        
        C_AUE_InconsistencyInformations theC_AUE_InconsistencyInformations = new C_AUE_InconsistencyInformations();
            
        // The lookup is keyed by the to-state product number and revision passed in, not by the
        // PIU's current type, and it is limited to the repertoire names of the operation's
        // runPrograms part.
        TagAndLoadModuleRefInformation aTagAndLoadModuleRefInformationForConnectedRepertoires = anOptimizedDocumentObjectProxy.getRepertoiresProxyInterface().
        							getLoadModuleRefsConnectedToPiuTypeOpt(
                aProductNoAndRevOfConfiguredUpgradeablePIU.getProductNumber(), aProductNoAndRevOfConfiguredUpgradeablePIU.getRevision(), 
                aRunProgramsRepertoireNames);
        // Both preparatory calls are made on the same information object that is then handed to
        // the checks. The load module references without a loader name are processed against the
        // full UCF proxy, and the PIU is attached before any check runs.
        aTagAndLoadModuleRefInformationForConnectedRepertoires.handleLoadModuleRefInfosWithoutLoaderName(anOptimizedDocumentObjectProxy);
        aTagAndLoadModuleRefInformationForConnectedRepertoires.setGenericUpgradeablePlugInUnit(aConfiguredUpgradeablePIU);
        
        C_AUE_ConsistencyInformation theC_AUE_ConsistencyInformation = 
            checkConsistencyForLMsThatMayBeUsedInFuture(aTagAndLoadModuleRefInformationForConnectedRepertoires, 
                                                        anOptimizedDocumentObjectProxy);
        
        // Uses the same category filter as the per-case merge. A category is copied only when the
        // combined check result reports it inconsistent, so a PIU that passes every check yields
        // an empty result object.
        if (!theC_AUE_ConsistencyInformation.isProgramInstancesConsistent())
        {
            theC_AUE_InconsistencyInformations.addProgramInstancesInconsistencyInformation(
                    theC_AUE_ConsistencyInformation.getProgramInstancesInconsistencyInformation());
        }
        if (!theC_AUE_ConsistencyInformation.isHeapSizeConsistent())
        {
            theC_AUE_InconsistencyInformations.addHeapSizeInconsistencyInformations(
                    theC_AUE_ConsistencyInformation.getHeapSizeInconsistencyInformations());
        }
        if (!theC_AUE_ConsistencyInformation.isPoolSizeConsistent())
        {
            theC_AUE_InconsistencyInformations.addPoolSizeInconsistencyInformations(
                    theC_AUE_ConsistencyInformation.getPoolSizeInconsistencyInformations());
        }
        if (!theC_AUE_ConsistencyInformation.isMandatoryLoaderDataConsistent())
        {
            theC_AUE_InconsistencyInformations.addMandatoryLoaderDataInconsistencyInformations(
                    theC_AUE_ConsistencyInformation.getMandatoryLoaderDataInconsistencyInformations());
        }
        if (!theC_AUE_ConsistencyInformation.isDeviceLoaderInformationDataConsistent())
        {
            theC_AUE_InconsistencyInformations.addDeviceLoaderInformationDataInconsistencyInformations(
                    theC_AUE_ConsistencyInformation.getDeviceLoaderInformationInconsistencyInformations());
        }
        if (!theC_AUE_ConsistencyInformation.isLoaderNamesAllowedForProgramParents())
        {
            theC_AUE_InconsistencyInformations.addLoaderNameNotAllowedForProgramParentInformations(
                    theC_AUE_ConsistencyInformation.getLoaderNameNotAllowedForProgramParentInformations());
        }
        
        if (Trace.valid(getClass(), 21))
        {
            Trace.debug(getClass(), 21, "verifyC_AUE_Consistency(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxy, " +
                        "GenericUpgradeablePlugInUnit aConfiguredUpgradeablePIU, ProductNumberAndRevision aProductNoAndRevOfConfiguredUpgradeablePIU, " +
                        "Collection aRunProgramsRepertoireNames)",
                        "RETURNS - theC_AUE_InconsistencyInformations: " + theC_AUE_InconsistencyInformations);
        }
        
        return theC_AUE_InconsistencyInformations;
    }    
    
    /**
     * Checks program instances, heap size, pool size, loader data and loader names allowed for
     * program parents for the LMs connected to a PIU type.
     * 
     * @param aTagAndLoadModuleRefInformation The LMs for a specific PIU type, and information about the
     * C_AUEs for these LMs
     * @param anOptimizedDocumentObjectProxyInterface In order to access the complete UCF
     * @throws VerifyRequestException Wraps all throwables generated at the method call
     */
    private C_AUE_ConsistencyInformation checkConsistencyForLMsThatMayBeUsedInFuture(TagAndLoadModuleRefInformation aTagAndLoadModuleRefInformation, 
            OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)
    throws VerifyRequestException
    {
        if (Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20, "checkConsistencyForLMsThatMayBeUsedInFuture " +
                    "(TagAndLoadModuleRefInformation aTagAndLoadModuleRefInformationForConnectedRepertoires, " +
                    "OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
                    "aTagAndLoadModuleRefInformationForConnectedRepertoires: " + aTagAndLoadModuleRefInformation +
                    "\n\taDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface);
        }  
        
        try
        {
            // Program instance validation is the one check that reports problems by exception.
            // validateProgramInstances turns that exception into a result object, so an invalid
            // instance does not end the remaining checks.
            ProgramInstancesInconsistencyInformation theProgramInstancesInconsistencyInformations =
            	validateProgramInstances(aTagAndLoadModuleRefInformation);
            
            // The heap size, pool size and loader data checks each read the full UCF proxy and
            // each return a collection of inconsistency entries for the connected load modules.
            Collection theHeapSizeInconsistencyInformations =
                aTagAndLoadModuleRefInformation.checkHeapSize(anOptimizedDocumentObjectProxyInterface, true);
            Collection thePoolSizeInconsistencyInformations =
                aTagAndLoadModuleRefInformation.checkPoolSize(anOptimizedDocumentObjectProxyInterface, true);
            Collection theDeviceLoaderInformationInconsistencyInformation =
                aTagAndLoadModuleRefInformation.checkLoaderDataInformation(anOptimizedDocumentObjectProxyInterface, true);
            Collection theLoaderNameNotAllowedForProgramParentInformation =
                aTagAndLoadModuleRefInformation.checkLoaderNameAllowedForProgramParent(anOptimizedDocumentObjectProxyInterface);

			// The five results are combined into one information object. The caller queries it
			// category by category and copies only the inconsistent ones.
			C_AUE_ConsistencyInformation theC_AUE_ConsistencyInformation = new C_AUE_ConsistencyInformation(theProgramInstancesInconsistencyInformations,
					theHeapSizeInconsistencyInformations, thePoolSizeInconsistencyInformations, 
					theDeviceLoaderInformationInconsistencyInformation,
					theLoaderNameNotAllowedForProgramParentInformation);

			if (Trace.valid(getClass(), 21))
			{
				Trace.debug(getClass(), 21, "checkConsistencyForLMsThatMayBeUsedInFuture " +
						"(TagAndLoadModuleRefInformation aTagAndLoadModuleRefInformationForConnectedRepertoires, " +
						"OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
						"RETURNS - theC_AUE_ConsistencyInformation: " + theC_AUE_ConsistencyInformation);
			}

			return theC_AUE_ConsistencyInformation;         
		} 
		catch (Throwable aThrowable)
		{
			// Any failure in the checks, including a VerifyRequestException from
			// validateProgramInstances, is logged with the connected repertoires and then wrapped.
			// Only the throwable's text is carried in the new exception, so its stack trace is
			// available only in this log entry.
			Trace.error(getClass(), "checkConsistencyForLMsThatMayBeUsedInFuture " +
					"(TagAndLoadModuleRefInformation aTagAndLoadModuleRefInformationForConnectedRepertoires, " +
					"OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
					"Throwable caught." +
					"aTagAndLoadModuleRefInformationForConnectedRepertoires: " + aTagAndLoadModuleRefInformation +
					"\n\taConnectedRepertoireNames: " + aTagAndLoadModuleRefInformation.getConnectedRepertoires(), aThrowable);

			throw new VerifyRequestException(aThrowable.toString());
		}
    }
    
	/**
	 * A ProgramInstanceValidateException is reported as inconsistency information; any other throwable is wrapped.
	 */
	private ProgramInstancesInconsistencyInformation validateProgramInstances(TagAndLoadModuleRefInformation aTagAndLoadModuleRefInformationForConnectedRepertoires) 
	throws VerifyRequestException
	{
		if (Trace.valid(getClass(), 20))
		{
			Trace.debug(getClass(), 20, "validateProgramInstances " +
					"(TagAndLoadModuleRefInformation aTagAndLoadModuleRefInformationForConnectedRepertoires)",
					"aTagAndLoadModuleRefInformationForConnectedRepertoires: " + aTagAndLoadModuleRefInformationForConnectedRepertoires);
		}
		
		
		
		try
		{
			// A normal return means the program instances are valid. A
			// ProgramInstanceValidateException reports an invalid instance.
			aTagAndLoadModuleRefInformationForConnectedRepertoires.validateProgramInstances();
		} 
		catch (ProgramInstanceValidateException aProgramInstanceValidateException)
		{
			// Every detail of the validation failure is copied into the result: the plug-in unit,
			// slot MO, repertoire names, PIU type product number and revision, connected load
			// module references, element name, attribute name and value, failure message and load
			// module reference information.
			ProgramInstancesInconsistencyInformation theProgramInstancesInconsistencyInformation = 
				new ProgramInstancesInconsistencyInformation(aProgramInstanceValidateException.getUpgradeablePlugInUnit(), 
						aProgramInstanceValidateException.getSlotMo(),
						aProgramInstanceValidateException.getRepertoireNames(), 
						aProgramInstanceValidateException.getPiuTypeProductNumber(), aProgramInstanceValidateException.getPiuTypeProductRevision(), 
						aProgramInstanceValidateException.getConnectedLM_Refs(), aProgramInstanceValidateException.getElementName(), 
						aProgramInstanceValidateException.getAttributeName(), aProgramInstanceValidateException.getAttributeValue(),
						aProgramInstanceValidateException.getValidationFailureMessage(),
						aProgramInstanceValidateException.getLoadModuleRefInformation()); 
			
			if (Trace.valid(getClass(), 21))
			{
				Trace.debug(getClass(), 21, "validateProgramInstances " +
						"(TagAndLoadModuleRefInformation aTagAndLoadModuleRefInformationForConnectedRepertoires)",
						"RETURNS - theProgramInstancesConsistencyInformation: " + theProgramInstancesInconsistencyInformation);
			}
			
			return theProgramInstancesInconsistencyInformation;         
		} 	
		catch (Throwable aThrowable)
		{
			// Any other throwable is a failure to validate rather than a validation result, so it
			// is logged with the connected repertoires and wrapped. The caller's catch then wraps
			// it a second time.
			Trace.error(getClass(), "validateProgramInstances " +
					"(TagAndLoadModuleRefInformation aTagAndLoadModuleRefInformationForConnectedRepertoires)",
					"Throwable caught." +
					"aTagAndLoadModuleRefInformationForConnectedRepertoires: " + aTagAndLoadModuleRefInformationForConnectedRepertoires +
					"\n\taConnectedRepertoireNames: " + aTagAndLoadModuleRefInformationForConnectedRepertoires.getConnectedRepertoires(), aThrowable);
			
			throw new VerifyRequestException(aThrowable.toString());
		}
		
		// Reached only when validation returned normally, because each catch branch either returns
		// or throws.
		return new ProgramInstancesInconsistencyInformation(); // Empty object, ProgramInstances has been successfully validated
	}
}
