package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedList;

import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.managedelement.suaccess.SU_ConditionalException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.su.signedsw.SignedSoftwareUtils;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequencesProxyInterface;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifySequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupdatesequence.VerifyUpdateSequencesProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupgradesequence.VerifyUpgradeSequencesProxyInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.handler.FromVersionHandler;
import se.elnolia.cello.upgradepackage.util.handler.LoadModuleProgramInformation;
import se.elnolia.cello.upgradepackage.util.handler.SignedSoftwareInformationForPIUs;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.slot.SlotMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.ssw.CrlAndCertificateToStateHandler;

/**
 * This class is the one that handles the calculation of java aues for the from
 * state (installed in the system)and to state (to be installed) which will be
 * used by the engine during the upgrade.
 */
public class CalculateJAUEs {

    private String myLogInfoFromState = "Java Aues-FromState";
    private String myLogInfoToState = "Java Aues-ToState";

    /**
     * The following method is used to collect the Java AUEs that are contained
     * in the UP and would be installed by the current upgrade scenario. This
     * information shall be handled as "installed" information as if they already
     * would be installed in the node and there should be one entry for each PIU
     * specified in theSSW_Pius sent as parameters to the method.
     * 
     * @param an
     *            OptimizedDocumentObjectProxyInterface being an instance of an
     *            DeltaOptimizedDocumentObjectProxySkeleton which has been
     *            created from the OptimizedDocumentObjectProxy in
     *            OptimizedDocumentObjectService explicitly for the task of
     *            handling the verifyFromState request.
     * @param aCase
     *            the case, was produced during collect to state, that was
     *            valid. I.e. valid in the current node state.
     */
    private Collection calculateJavaAuesToState(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, String aCase, Collection aSSW_PIUs) throws VerifyRequestException {
        if (Trace.valid(getClass(),20)){
            Trace.debug(getClass(), 20, "calculateJavaAuesToState( OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface , String aCase)", "\n\tanOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\taCase: " + aCase + "\n\taSSW_PIUs: " + aSSW_PIUs );
        }
        ProductNumbersAndRevisions aProductNumbersAndRevisions;
        Collection aSSW_PIU_Collection = new LinkedList();
        try{
            Collection aJAUEsTo_Collection = new LinkedList();
            // An empty product list means no Java program is upgraded in this case, so no PIU
            // entry is produced and an empty collection is returned.
            aProductNumbersAndRevisions = calculateUpgradeSequencesToState(anOptimizedDocumentObjectProxyInterface, aCase);
            if (!aProductNumbersAndRevisions.isEmpty()){
                JvmMO_HandlerInterface aJvmMO_HandlerInterface = ServiceFinder.getJvmMO_HandlerInterface();
                SlotMO_HandlerInterface aSlotMO_HandlerInterface = ServiceFinder.getSlotMO_HandlerInterface();
                PlugInUnitMoSU_Access[] aJVM_PIUs = aJvmMO_HandlerInterface.getJVM_PIUs();
                // Collect the JAUEs
                aJAUEsTo_Collection = getLoadModuleProgramInformations(anOptimizedDocumentObjectProxyInterface, aProductNumbersAndRevisions);
                // Only the PIUs that are both in the requested signed software collection and
                // among the JVM PIUs get entries; if none match, the result stays empty.
                PlugInUnitMoSU_Access[] aSwitchPIUs = SignedSoftwareUtils.contains(aSSW_PIUs, aJVM_PIUs);
                if (aSwitchPIUs.length > 0){ // look for CLAs on JVM PIUs as well.
                    SlotMoSU_Access[] aSlotArray = aSlotMO_HandlerInterface.getSlotMos(aSwitchPIUs);
                    // Every matching slot gets its own SignedSoftwareInformationForPIUs, but all
                    // entries share the same program collection instance, so a change to one
                    // entry's programs shows in all of them.
                    for (int i = 0; i < aSlotArray.length; i++) {
                        // A PIU is identified by the switch module number of its subrack together
                        // with the ASCI port number of its slot.
                        aSSW_PIU_Collection.add(new SignedSoftwareInformationForPIUs(aSlotArray[i].getSubrackMo(null).getSwitchModuleNumber(null), aSlotArray[i].getAsciPortNumber(null), aJAUEsTo_Collection));
                    }
                }
            }
        }catch (Exception aE){
            Trace.error(getClass(), "calculateJavaAuesToState( OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface , String aCase)", "Exception caught", aE);
            throw new VerifyRequestException(aE.toString());
        }
        return aSSW_PIU_Collection;
    }

    /**
     * Builds one LoadModuleProgramInformation for each product number and revision, in the order
     * they are enumerated. Every entry uses SignedSoftwareUtils.theTag0 as its tag.
     */
    private Collection getLoadModuleProgramInformations(
            OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface,
            ProductNumbersAndRevisions aProductNumbersAndRevisions) {
        LoadModulesProxyInterface aLoadModulesProxyInterface = anOptimizedDocumentObjectProxyInterface.getLoadModulesProxyInterface();
        Collection aJAUEsTo_Collection = new LinkedList();
        Enumeration anEnumeration = aProductNumbersAndRevisions.getElements().elements();
        LoadModuleProxyInterface aLoadModuleProxyInterface = null;
        ProductNumberAndRevision aProductNumberAndRevision = null;
        while (anEnumeration.hasMoreElements()){
            aProductNumberAndRevision = (ProductNumberAndRevision) anEnumeration.nextElement();
            // Each product number and revision is expected to resolve to a load module in the
            // package; the result is dereferenced without a check, so a missing module stops the
            // loop with an exception that reaches the caller.
            aLoadModuleProxyInterface =
                                        aLoadModulesProxyInterface.getLoadModuleProxyInterface(
                                                aProductNumberAndRevision.getProductNumber(),
                                                aProductNumberAndRevision.getRevision());
            aJAUEsTo_Collection.add(
                                    new LoadModuleProgramInformation(
                                            aLoadModuleProxyInterface.getDeviceLoaderInformation(),
                                            aLoadModuleProxyInterface.getDeviceLoaderName(),
                                            aLoadModuleProxyInterface.getLoaderName(),
                                            aProductNumberAndRevision.productNumber,
                                            aProductNumberAndRevision.revision,
                                            SignedSoftwareUtils.theTag0,
                                            aLoadModuleProxyInterface.getOseProgramLoadClass(),
                                            SignedSoftwareUtils.getDestinationFilePaths(
                                                    anOptimizedDocumentObjectProxyInterface,
                                                    aLoadModuleProxyInterface,
                                                    aProductNumberAndRevision.productNumber,
                                                    aProductNumberAndRevision.revision)));
        }
        return aJAUEsTo_Collection;
    }

    /**
     * Collects the Java AUEs from the upgrade sequences and returns them as a
     * ProductNumbersAndRevisions object.
     * 
     * @param an
     *            OptimizedDocumentObjectProxyInterface being an instance of an
     *            DeltaOptimizedDocumentObjectProxySkeleton which has been
     *            created from the OptimizedDocumentObjectProxy in
     *            OptimizedDocumentObjectService explicitly for the task of
     *            handling the verifyFromState request.
     * @param aCase
     *            the case, was produced during collect from state, that was
     *            valid. I.e. valid in the current node state.
     */
    private ProductNumbersAndRevisions calculateUpgradeSequencesFromState(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, String aCase) throws VerifyRequestException {
        if (Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20, "calculateUpgradeSequencesFromState( OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface , String aCase)", "\n\taOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\taCase: " + aCase);
        }
        try
        {
            UpgradeSequencesProxyInterface anUpgradeSequencesProxyInterface = anOptimizedDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface();
            OsaSwInstallProxyAccess swInstall = (OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaSwInstallProxyAccess.class);
            // The SU_3 and SU_4 support flags for the node are passed through so the sequence
            // proxy can pick which programs belong to the from state.
            return anUpgradeSequencesProxyInterface.getJavaAUEsFromState(aCase, SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_3", swInstall), SU_AccessVersionHandler
                    .getInstance().isCurrentlySupported("SU_4", swInstall));
        }
        catch (Throwable t)
        {
            Trace.error(getClass(), "calculateUpgradeSequencesFromState( OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface , String aCase)", "Throwable caught", t);
            throw new VerifyRequestException(t.toString());
        }
    }

    /**
     * Collects the Java AUEs from the upgrade sequences and returns them as a
     * Collection of SignedSoftwareInformationForPIUs objects.
     * 
     * @param an
     *            OptimizedDocumentObjectProxyInterface being an instance of an
     *            DeltaOptimizedDocumentObjectProxySkeleton which has been
     *            created from the OptimizedDocumentObjectProxy in
     *            OptimizedDocumentObjectService explicitly for the task of
     *            handling the verifyFromState request.
     * @param aCase
     *            the case, was produced during collect to state, that was
     *            valid. I.e. valid in the current node state.
     * @param aSSW_PIUs
     *            a Collection of PlugInUnitMoSU_Access objects that has
     *            SSW programs that needs to be verified.
     */
    public Collection collectToState(
            OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface,
            String aCase,
            Collection aSSW_PIUs,
            String anUCF_Path)
            throws VerifyRequestException {
        if (Trace.valid(getClass(),20)){
            Trace.debug(getClass(), 20, "collectToState(  OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface , String aCase)", "aCase: " + aCase  + "\n\taOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\tanUCF_Path: " + anUCF_Path);
        }
        Collection aSSW_PIUs_Java = calculateJavaAuesToState(anOptimizedDocumentObjectProxyInterface, aCase, aSSW_PIUs);
        OsaSwInstallProxyAccess swInstall = (OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaSwInstallProxyAccess.class);
        try{
            //Check if it is supported to get the signed SW before collect the java aues.
            if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_5", swInstall)){
                ProductNumbersAndRevisions aProductNumbersAndRevisions =  new ProductNumbersAndRevisions();
                VerifyUpgradeSequencesProxyInterface aVerifyUpgradeSequencesProxyInterface = anOptimizedDocumentObjectProxyInterface.getVerifyUpgradeSequencesProxyInterface();
                VerifyUpdateSequencesProxyInterface aVerifyUpdateSequencesProxyInterface = anOptimizedDocumentObjectProxyInterface.getVerifyUpdateSequencesProxyInterface();
                // Both the verify upgrade and the verify update sequences contribute programs for
                // the same case, so the product number list is the union of the two in that order.
                aProductNumbersAndRevisions.addElements(aVerifyUpgradeSequencesProxyInterface.getJavaAUEsFromState(aCase));
                aProductNumbersAndRevisions.addElements(aVerifyUpdateSequencesProxyInterface.getJavaAUEsFromState(aCase));
                Collection aSSW_PIUs_CRL_Java = calculateJAuesWithApnSmn(anOptimizedDocumentObjectProxyInterface,  aProductNumbersAndRevisions, aSSW_PIUs,
                        new CrlAndCertificateToStateHandler(
                                anUCF_Path,
                                anOptimizedDocumentObjectProxyInterface.getProductDataProxyInterface().getNumber(),
                                anOptimizedDocumentObjectProxyInterface.getProductDataProxyInterface().getRevision(),
                                aCase)
                );
                // The CRL based entries are merged into the to-state entries through
                // SignedSoftwareUtils.add, so one collection with per-PIU entries from both
                // sources is returned.
                aSSW_PIUs_Java = SignedSoftwareUtils.add(aSSW_PIUs_Java, aSSW_PIUs_CRL_Java);
            }
        }catch(SU_ConditionalException aSU_ConditionalException){
            aSU_ConditionalException.printStackTrace();
        }
        SignedSoftwareUtils.logCollectedPrograms(getClass(), myLogInfoToState, anOptimizedDocumentObjectProxyInterface, aSSW_PIUs_Java);
        return aSSW_PIUs_Java;
    }

    /**
     * This method will call upon the calculateUpgradeSequenceToState() method
     * for the needed sequences.
     * 
     * @param anOptimizedDocumentObjectProxyInterface
     *            an OptimizedDocumentObjectProxyInterface being an instance of
     *            an OptimizedDocumentObjectProxySkeleton which has been created
     *            from the OptimizedDocumentObjectProxy in
     *            OptimizedDocumentObjectService explicitly for the task of
     *            handling the request.
     * @param aValidSequencesInformation
     *            a ValidSequencesInformation object to handle the possible
     *            sequences that are valid in TO state.
     * @return a collection with the ProductNumberAndRevision object that
     *         contains the java programs that are valid for this case.
     * @throws VerifyRequestException
     *             if something goes wrong. The exception contains a description
     *             error code and action.
     */
    public ProductNumbersAndRevisions calculateUpgradeSequencesToState(
            OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface,
            ValidSequencesInformation aValidSequencesInformation) throws VerifyRequestException {
        if (Trace.valid(getClass(),20)){
            Trace.debug(getClass(), 20, "calculateUpgradeSequencesToState (OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation)", "\n\tanOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\taValidSequencesInformation: " + aValidSequencesInformation);
        }
        ProductNumbersAndRevisions aProductNumbersAndRevisions = new ProductNumbersAndRevisions();
        try
        {
            // When the reboot node upgrade is supported, its result replaces the empty start list;
            // the plain upgrade result is then appended to it. Only the first sequence of each
            // type is used.
            if (aValidSequencesInformation.isSupported(TypeOfUpgrade.RebootNodeUpgrade)){
                String aCase = aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade).getFirstSequenceInformation().currentCase;
                aProductNumbersAndRevisions = calculateUpgradeSequencesToState(anOptimizedDocumentObjectProxyInterface, aCase);
            }
            if (aValidSequencesInformation.isSupported(TypeOfUpgrade.Upgrade)){
                String aCase = aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade).getFirstSequenceInformation().currentCase;
                // If reboot node upgrade is not supported, this appends to the empty list created
                // above, so the result is never null.
                aProductNumbersAndRevisions.addElements(calculateUpgradeSequencesToState(anOptimizedDocumentObjectProxyInterface, aCase)) ;
            }

            return aProductNumbersAndRevisions;
        }
        catch (Throwable t)
        {
            Trace.error(getClass(), "collectToState(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation)", "\n\taOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\taValidSequencesInformation: " + aValidSequencesInformation, t);
            throw new VerifyRequestException(t.toString());
        }
    }

    /**
     * Collects the Java AUEs from the upgrade sequences and returns them as a
     * ProductNumbersAndRevisions object.
     * 
     * @param an
     *            OptimizedDocumentObjectProxyInterface being an instance of an
     *            DeltaOptimizedDocumentObjectProxySkeleton which has been
     *            created from the OptimizedDocumentObjectProxy in
     *            OptimizedDocumentObjectService explicitly for the task of
     *            handling the verifyFromState request.
     * @param aCase
     *            the case, was produced during collect from state, that was
     *            valid. I.e. valid in the current node state.
     */
    private ProductNumbersAndRevisions calculateUpgradeSequencesToState(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, String aCase) throws VerifyRequestException {
        if (Trace.valid(getClass(),20)){
            Trace.debug(getClass(), 20, "calculateUpgradeSequencesToState( OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface , String aCase)", "\n\tanOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\taCase: " + aCase);
        }
        try{
            UpgradeSequencesProxyInterface anUpgradeSequencesProxyInterface = anOptimizedDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface();
            OsaSwInstallProxyAccess swInstall = (OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaSwInstallProxyAccess.class);
            // Same lookup as for the from state, but it asks for the programs that the case would
            // install.
            return anUpgradeSequencesProxyInterface.getJavaAUEsToState(aCase, SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_3", swInstall), SU_AccessVersionHandler
                    .getInstance().isCurrentlySupported("SU_4", swInstall));
        }
        catch (Throwable t)
        {
            Trace.error(getClass(), "calculateUpgradeSequencesToState( OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface , String aCase)", "Throwable caught", t);
            throw new VerifyRequestException(t.toString());
        }
    }

    /**
     * Calculates the JAUEs for those java program that has that has a signed SW
     * destination part. These JAUEs will be attached to every PIU that are
     * tested in verifyFromStated.
     * 
     * @param aProductNumbersAndRevisions
     *            which will specify the JAUES that are installed (verify
     *            from state)
     * @param aSOSW_PIU_Collection
     *            containing the PIUs that are going to be testes and which
     *            requires these java programs to be added o the JAUE collection.
     */
    private Collection calculateJAuesWithApnSmn(
            OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface,
            ProductNumbersAndRevisions aProductNumbersAndRevisions, Collection aSOSW_PIU_Collection) throws VerifyRequestException {
        if (Trace.valid(getClass(),20)){
            Trace.debug(getClass(), 20, "calculateJAuesWithApnSmn(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface ,ProductNumbersAndRevisions aProductNumbersAndRevisions)", "\n\taOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\taProductNumbersAndRevisions: " + aProductNumbersAndRevisions + "\n\taSSW_PIUs: " + aSOSW_PIU_Collection);
        }
        Collection aSSW_PIUs_Java = new LinkedList();
        try{
            JvmMO_HandlerInterface aJvmMO_HandlerInterface = ServiceFinder.getJvmMO_HandlerInterface();
            SlotMO_HandlerInterface  aSlotMO_HandlerInterface = ServiceFinder.getSlotMO_HandlerInterface();
            PlugInUnitMoSU_Access[] aJvmPiuAccessArray = aJvmMO_HandlerInterface.getJVM_PIUs();
            PIU_MO_HandlerInterface aPIU_MO_HandlerInterface = ServiceFinder.getPIU_MO_HandlerInterface();
            PlugInUnitMoSU_Access[] someOSW_PIUs = SignedSoftwareUtils.contains(aSOSW_PIU_Collection, aJvmPiuAccessArray);
            SlotMoSU_Access[] aSlotArray = null;
            Collection aSignedProgramInformationsForPIU = new LinkedList();
            // When the requested PIUs and the JVM PIUs share nothing, no slot lookup is done and
            // an empty collection is returned.
            if (someOSW_PIUs.length > 0){//Only if there is any Switch board in the system
                aSlotArray = aSlotMO_HandlerInterface.getSlotMos(someOSW_PIUs);
                LoadModuleProgramInformation[] someLoadModuleProgramInformations = null;
                Collection  aLoadModuleProgramInformationCollection;
                Collection  aLoadModuleProgramInformationCollectionToSlot = getLoadModuleProgramInformations(
                        anOptimizedDocumentObjectProxyInterface,
                        aProductNumbersAndRevisions);
                someLoadModuleProgramInformations = null;
                SignedSoftwareInformationForPIUs aSwLoadModulesProgramInformationsForPIU = null;
                for (int i = 0; i < aSlotArray.length; i++) {
                    // This is a fresh collection for each slot, so adding the shared from-state
                    // programs to it does not affect other slots.
                    aLoadModuleProgramInformationCollection = SignedSoftwareUtils.getCRL_AndCertificateLoadModuleProgramInformations(aPIU_MO_HandlerInterface.getPIU_MO(aSlotArray[i]));
                    if (!aLoadModuleProgramInformationCollection.isEmpty()){
                        aLoadModuleProgramInformationCollection.addAll(aLoadModuleProgramInformationCollectionToSlot);
                        aSwLoadModulesProgramInformationsForPIU = new SignedSoftwareInformationForPIUs(
                                aSlotArray[i].getSubrackMo(null).getSwitchModuleNumber(null), aSlotArray[i].getAsciPortNumber(null), aLoadModuleProgramInformationCollection);
                    }else{
                        // Slots without CRL or certificate programs share one from-state
                        // collection instance.
                        aSwLoadModulesProgramInformationsForPIU = new SignedSoftwareInformationForPIUs(
                                aSlotArray[i].getSubrackMo(null).getSwitchModuleNumber(null), aSlotArray[i].getAsciPortNumber(null), aLoadModuleProgramInformationCollectionToSlot);
                    }
                    aSSW_PIUs_Java.add(aSwLoadModulesProgramInformationsForPIU);
                }
            }
        }
        catch (Exception aE){
            Trace.error(getClass(), "calculateJAuesWithApnSmn(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface ,ProductNumbersAndRevisions aProductNumbersAndRevisions)", "Exception caught", aE);
            throw new VerifyRequestException(aE.toString());
        }
        return aSSW_PIUs_Java;
    }

    /**
     * Collects the Java AUEs that are contained in the UP and would be
     * installed by the current upgrade scenario. Then there should
     * be one entry for each PIU specified in theSSW_Pius sent as parameters to
     * the method.
     * 
     * @param an
     *            OptimizedDocumentObjectProxyInterface being an instance of an
     *            DeltaOptimizedDocumentObjectProxySkeleton which has been
     *            created from the OptimizedDocumentObjectProxy in
     *            OptimizedDocumentObjectService explicitly for the task of
     *            handling the request.
     * @param aValidSequencesInformation
     *            a ValidSequencesInformation object to handle the possible
     *            sequences that are valid in TO state.
     * @param someSSW_PIUs
     *            a Collection of PlugInUnitMoSU_Access objects that has
     *            SSW programs that needs to be verified.
     */
    public Collection  collectToState(
            OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface,
            ValidSequencesInformation aValidSequencesInformation, Collection someSSW_PIUs) throws VerifyRequestException {
        if (Trace.valid(getClass(),20)){
            Trace.debug(getClass(), 20, "collectToState(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation)", "\n\taOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\taValidSequencesInformation: " + aValidSequencesInformation + "\n\taSSW_PIUs: " + someSSW_PIUs);
        }
        try {
            Collection aJAUEs_Collection = new LinkedList();
            // The reboot node upgrade result is used as the base, and the plain upgrade result is
            // merged in. If neither type is supported, the list stays empty and the empty-set
            // branch below returns it.
            if(aValidSequencesInformation.isSupported(TypeOfUpgrade.RebootNodeUpgrade)){
                aJAUEs_Collection = calculateJavaAuesToState(
                        anOptimizedDocumentObjectProxyInterface,
                        aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade).getFirstSequenceInformation().currentCase,
                        someSSW_PIUs);
            }
            if(aValidSequencesInformation.isSupported(TypeOfUpgrade.Upgrade)){
                aJAUEs_Collection = SignedSoftwareUtils.add(
                        aJAUEs_Collection,
                        calculateJavaAuesToState(
                                anOptimizedDocumentObjectProxyInterface,
                                aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade).getFirstSequenceInformation().currentCase,
                                someSSW_PIUs)
                );
            }
            if (!aValidSequencesInformation.isSupported(TypeOfUpgrade.RebootNodeUpgrade)
                    && !aValidSequencesInformation.isSupported(TypeOfUpgrade.Upgrade)){
                Trace.log1(getClass(), "collectToState(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation)",
                        "No variant of upgrade is supported and therefor not possible to collect the programs that are valid in TO state (returns an empty list).\n\taValidSequencesInformation: " + aValidSequencesInformation);
            }
            // An empty result is replaced by a fresh empty HashSet, so callers get a Set in that
            // case and a List otherwise, and nothing is logged.
            if(aJAUEs_Collection.isEmpty()){
                return new HashSet();
            }
            SignedSoftwareUtils.logCollectedPrograms(getClass(), myLogInfoToState, anOptimizedDocumentObjectProxyInterface, aJAUEs_Collection);
            return aJAUEs_Collection;
        }
        catch (Throwable t) {
            Trace.error(getClass(), "collectToState(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation)",
                    "\n\taOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\taValidSequencesInformation: " + aValidSequencesInformation, t);
            throw new VerifyRequestException(t.toString());
        }
    }

    /**
     * Collects the Java AUEs that are contained in the UP and would be
     * installed by the current upgrade scenario. Then there should
     * be one entry for each PIU specified in theSSW_Pius sent as parameters to
     * the method.
     * 
     * @param an
     *            OptimizedDocumentObjectProxyInterface being an instance of an
     *            DeltaOptimizedDocumentObjectProxySkeleton which has been
     *            created from the OptimizedDocumentObjectProxy in
     *            OptimizedDocumentObjectService explicitly for the task of
     *            handling the request.
     * @param theSU_LogicCompatibilityIndex
     *            the SU logical compatibility index for the from version.
     * @param aValidSequencesInformation
     *            a ValidSequencesInformation object to handle the possible
     *            sequences that are valid in TO state.
     * @param someSSW_PIUs
     *            a Collection of PlugInUnitMoSU_Access objects that has
     *            SSW programs that needs to be verified.
     * @param anUCF_Path
     *            the UCF path
     */
    public Collection collectToState(
            OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface,
            int aSU_LogicCompatibilityIndex,
            ValidSequencesInformation aValidSequencesInformation,
            Collection someSSW_PIUs, String anUCF_Path)
            throws VerifyRequestException {
        if (Trace.valid(getClass(),20))
        {
            Trace.debug(getClass(), 20,
                    "collectToState(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, int aSU_LogicCompatibilityIndex, ValidSequencesInformation aValidSequencesInformation, Collection aSSW_PIUs)",
                    "\n\taOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface +
                    "\n\taSU_LogicCompatibilityIndex: " + aSU_LogicCompatibilityIndex
                    + "\n\taValidSequencesInformation: " + aValidSequencesInformation
                    + "\n\taSSW_PIUs: " + someSSW_PIUs
                    + "\n\tanUCF_Path" + anUCF_Path);
        }
        try {
            Collection aJAUEs_Collection = new LinkedList();
            if (aValidSequencesInformation.isSupported(TypeOfUpgrade.RebootNodeUpgrade))
                aJAUEs_Collection = calculateJavaAuesToState(
                        anOptimizedDocumentObjectProxyInterface,
                        aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade).getFirstSequenceInformation().currentCase,
                        someSSW_PIUs);
            if (aValidSequencesInformation.isSupported(TypeOfUpgrade.Upgrade))
                aJAUEs_Collection = SignedSoftwareUtils.add(
                        aJAUEs_Collection,
                        calculateJavaAuesToState(
                                anOptimizedDocumentObjectProxyInterface,
                                aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade).getFirstSequenceInformation().currentCase,
                                someSSW_PIUs));
            ProductNumbersAndRevisions aProductNumbersAndRevisions = new ProductNumbersAndRevisions();
            FromVersionHandler aFromVersionHandler = new FromVersionHandler();
            // A missing UP compatibility index is replaced by an empty string, so the from-version
            // lookup gets a value for both delta and full packages.
            String anUP_CompatibilityInformation = anOptimizedDocumentObjectProxyInterface.getUP_CompatibilityIndexProxyInterface().getIndex();
            //If there is no UP compatibility information we give both, delta UP and UP, and empty UP compatibility information.
            if (anUP_CompatibilityInformation == null){
                anUP_CompatibilityInformation = "";
            }
            //We support to give both, delta UP and UP to this method, depending on which type we have
            VerifySequenceProxyInterface aVerifySequenceProxyInterface = anOptimizedDocumentObjectProxyInterface.
            getVerifySequenceProxyInterface(
                    aFromVersionHandler.getExtendedFromVersion(
                            anOptimizedDocumentObjectProxyInterface.getProductDataProxyInterface().getNumber(),
                            anOptimizedDocumentObjectProxyInterface.getProductDataProxyInterface().getRevision(),
                            anUP_CompatibilityInformation,
                            anOptimizedDocumentObjectProxyInterface.isDeltaUP(),
                            aSU_LogicCompatibilityIndex,
                            anOptimizedDocumentObjectProxyInterface),
                            anOptimizedDocumentObjectProxyInterface.isDeltaUP());
            // No verify sequence for the from version is allowed and simply adds no from-state
            // programs.
            if (aVerifySequenceProxyInterface != null){
                aProductNumbersAndRevisions.addElements(aVerifySequenceProxyInterface.getJavaAUEsFromState());
            }
            // The CRL and certificate part is always computed here, even when no upgrade type is
            // supported. It works from the to-state view, using the valid sequences information
            // rather than a single case.
            aJAUEs_Collection=  SignedSoftwareUtils.add(aJAUEs_Collection, calculateJAuesWithApnSmn(anOptimizedDocumentObjectProxyInterface,  aProductNumbersAndRevisions, someSSW_PIUs,
                    new CrlAndCertificateToStateHandler( //For the verify command logic, we want to verify as we were going to TO state
                            anUCF_Path,
                            anOptimizedDocumentObjectProxyInterface.getProductDataProxyInterface().getNumber(),
                            anOptimizedDocumentObjectProxyInterface.getProductDataProxyInterface().getRevision(),
                            aValidSequencesInformation)));
            // This trace only fires at level 22 when no upgrade type is supported. The CRL entries
            // merged above may still make the result non-empty.
            if (!aValidSequencesInformation.isSupported(TypeOfUpgrade.RebootNodeUpgrade)
                    && !aValidSequencesInformation.isSupported(TypeOfUpgrade.Upgrade)
                    && Trace.valid(getClass(),22)){
                Trace.debug(getClass(), 22, "collectToState(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation)",
                        "No variant of upgrade is supported and therefor not possible to collect the programs that are valid in TO state (returns an empty list).\n\taValidSequencesInformation: " + aValidSequencesInformation);
            }
            if (aJAUEs_Collection.isEmpty())
            {
                return new HashSet();
            }
            SignedSoftwareUtils.logCollectedPrograms(getClass(), myLogInfoToState, anOptimizedDocumentObjectProxyInterface, aJAUEs_Collection);
            return aJAUEs_Collection;
        } catch (Throwable t) {
            Trace.error(getClass(), "collectToState(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, int aSU_LogicCompatibilityIndex, ValidSequencesInformation aValidSequencesInformation, Collection aSSW_PIUs)",
                    "\n\taOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface
                    + "\n\taValidSequencesInformation: " + aValidSequencesInformation, t);
            throw new VerifyRequestException(t.toString());
        }
    }

    /**
     * Calculates the JAUEs for those java programs that has a signed SW
     * destination part and have an update CRL. These JAUEs will be attached to
     * every PIU that are tested in verifyFromStateted.
     * 
     * @param aProductNumbersAndRevisions
     *            which will specify the JAUES that are installed (verify
     *            from state)
     * @param aSOSW_PIU_Collection
     *            containing the PIUs that are going to be testes and which
     *            requires these java programs to be added o the JAUE collection.
     * @param aCrlAndCertificateToStateHandler
     *            an instance of an CrlAndCertificateToStateHandler which returns
     *            the CRL and certificate information for a PIU.
     */
    private Collection calculateJAuesWithApnSmn(
            OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface,
            ProductNumbersAndRevisions aProductNumbersAndRevisions, Collection aSOSW_PIU_Collection, CrlAndCertificateToStateHandler aCrlAndCertificateToStateHandler) throws VerifyRequestException {
        if (Trace.valid(getClass(),20))
        {
            Trace.debug(getClass(), 20,
                    "calculateJAuesWithApnSmn(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface ,ProductNumbersAndRevisions aProductNumbersAndRevisions)",
                    "\n\taOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface
                    + "\n\taProductNumbersAndRevisions: " + aProductNumbersAndRevisions
                    + "\n\taSSW_PIUs: " + aSOSW_PIU_Collection
                    + "\n\taCrlAndCertificateToStateHandler: " + aCrlAndCertificateToStateHandler);
        }
        Collection aSSW_PIUs_Java = new LinkedList();
        try {
            JvmMO_HandlerInterface aJvmMO_HandlerInterface = ServiceFinder.getJvmMO_HandlerInterface();
            SlotMO_HandlerInterface  aSlotMO_HandlerInterface = ServiceFinder.getSlotMO_HandlerInterface();
            PlugInUnitMoSU_Access[] aJvmPiuAccessArray = aJvmMO_HandlerInterface.getJVM_PIUs();
            PIU_MO_HandlerInterface aPIU_MO_HandlerInterface = ServiceFinder.getPIU_MO_HandlerInterface();
            PlugInUnitMoSU_Access[] aSlotPiuAccessArray = SignedSoftwareUtils.contains(aSOSW_PIU_Collection, aJvmPiuAccessArray);
            SlotMoSU_Access[] aSlotArray = null;
            Collection aSignedProgramInformationsForPIU = new LinkedList();
            if (aSlotPiuAccessArray.length > 0){//Only if there is any Switch board in the system
                aSlotArray = aSlotMO_HandlerInterface.getSlotMos(aSlotPiuAccessArray);
                LoadModuleProgramInformation[] aLoadModuleProgramInformationArray = null;
                Collection aLoadModuleProgramInformationCollectionToSlot = getLoadModuleProgramInformations(anOptimizedDocumentObjectProxyInterface, aProductNumbersAndRevisions);
                aLoadModuleProgramInformationArray = null;
                SignedSoftwareInformationForPIUs aSwLoadModulesProgramInformationsForPIU = null;
                for (int i = 0; i < aSlotArray.length; i++) {
                    aSwLoadModulesProgramInformationsForPIU = aCrlAndCertificateToStateHandler.getCrlAndCertificatesForToStateJAues(aPIU_MO_HandlerInterface.getPIU_MO(aSlotArray[i]));
                    if (aSwLoadModulesProgramInformationsForPIU != null){
                        // This adds to the program collection held by the entry the handler
                        // returned, so whether other entries see the change depends on what the
                        // handler hands back.
                        aSwLoadModulesProgramInformationsForPIU.getSignedProgramInformationsForPIU().addAll(aLoadModuleProgramInformationCollectionToSlot);
                    }else{
                        aSwLoadModulesProgramInformationsForPIU = new SignedSoftwareInformationForPIUs(
                                aSlotArray[i].getSubrackMo(null).getSwitchModuleNumber(null), aSlotArray[i].getAsciPortNumber(null), aLoadModuleProgramInformationCollectionToSlot);
                    }
                    aSSW_PIUs_Java.add(aSwLoadModulesProgramInformationsForPIU);
                }
            }
        } catch (Exception aE) {
            Trace.error(getClass(), "calculateJAuesWithApnSmn(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface ,ProductNumbersAndRevisions aProductNumbersAndRevisions)", "Exception caught", aE);
            throw new VerifyRequestException(aE.toString());
        }
        return aSSW_PIUs_Java;
    }

    /**
     * Collects the Java AUEs from the upgrade sequences and returns them as a
     * Collection of SignedSoftwareInformationForPIUs objects.
     * 
     * @param an
     *            OptimizedDocumentObjectProxyInterface being an instance of an
     *            DeltaOptimizedDocumentObjectProxySkeleton which has been
     *            created from the OptimizedDocumentObjectProxy in
     *            OptimizedDocumentObjectService explicitly for the task of
     *            handling the request.
     * @param aValidSequencesInformation
     *            a ValidSequencesInformation object to handle the possible
     *            sequences that are valid in FROM state.
     * @param someSSW_PIUs
     *            a Collection of PlugInUnitMoSU_Access objects that has
     *            SSW programs that needs to be verified.
     */
    public Collection collectFromState(
            OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface,
            int aSU_LogicCompatibilityIndex,
            ValidSequencesInformation aValidSequencesInformation,
            Collection someSSW_PIUs) throws VerifyRequestException {
        if (Trace.valid(getClass(),20)){
            Trace.debug(getClass(), 20, "collectFromState(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation)", "\n\taOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\taValidSequencesInformation: " + aValidSequencesInformation + "\n\taSSW_PIUs: " + someSSW_PIUs);
        }
        try {
            Collection aJAUEs_Collection = new LinkedList();
            ProductNumbersAndRevisions aProductNumbersAndRevisions = new ProductNumbersAndRevisions();
            // Reboot node upgrade programs form the base, and upgrade programs are appended. The
            // verify sequence programs for the extended from version are added after that.
            if (aValidSequencesInformation.isSupported(TypeOfUpgrade.RebootNodeUpgrade)){
                aProductNumbersAndRevisions = calculateUpgradeSequencesFromState(
                        anOptimizedDocumentObjectProxyInterface,
                        aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade).getFirstSequenceInformation().currentCase);
            }
            if (aValidSequencesInformation.isSupported(TypeOfUpgrade.Upgrade)){
                aProductNumbersAndRevisions.
                addElements(
                        calculateUpgradeSequencesFromState(anOptimizedDocumentObjectProxyInterface,
                                aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade).getFirstSequenceInformation().currentCase));
            }
            FromVersionHandler aFromVersionHandler = new FromVersionHandler();
            String anUP_CompatibilityInformation = anOptimizedDocumentObjectProxyInterface.getUP_CompatibilityIndexProxyInterface().getIndex();
            //If there is no UP compatibility information we give both, delta UP and UP, and empty UP compatibility information.
            if (anUP_CompatibilityInformation == null){
                anUP_CompatibilityInformation = "";
            }
            //We support to give both, delta UP and UP to this method, depending on which type we have
            VerifySequenceProxyInterface aVerifySequenceProxyInterface = anOptimizedDocumentObjectProxyInterface.
            getVerifySequenceProxyInterface(
                    aFromVersionHandler.getExtendedFromVersion(
                            anOptimizedDocumentObjectProxyInterface.getProductDataProxyInterface().getNumberRaw(),
                            anOptimizedDocumentObjectProxyInterface.getProductDataProxyInterface().getRevisionRaw(),
                            anUP_CompatibilityInformation,
                            anOptimizedDocumentObjectProxyInterface.isDeltaUP(),
                            aSU_LogicCompatibilityIndex,
                            anOptimizedDocumentObjectProxyInterface),
                            anOptimizedDocumentObjectProxyInterface.isDeltaUP());
            if (aVerifySequenceProxyInterface != null){
                aProductNumbersAndRevisions.addElements(aVerifySequenceProxyInterface.getJavaAUEsFromState());
            }
            // There is no CRL handler in this path, so each PIU gets only the CRL and certificate
            // programs already installed on it.
            aJAUEs_Collection=  calculateJAuesWithApnSmn(anOptimizedDocumentObjectProxyInterface,  aProductNumbersAndRevisions, someSSW_PIUs);
            // An empty result here only means no JVM PIU matched; a failed collection throws. The trace
            // text about upgrade variants is shared wording and does not reflect the actual cause.
            if (aJAUEs_Collection.isEmpty()){
                if (Trace.valid(getClass(),22)){
                    Trace.debug(getClass(), 22, "collectFromState(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, int aSU_LogicCompatibilityIndex, ValidSequencesInformation aValidSequencesInformation, Collection aSSW_PIUs)",
                            "No variant of upgrade is supported and therefor not possible to collect the programs that are valid in TO state (returns an empty list).\n\taValidSequencesInformation: " + aValidSequencesInformation);
                }
                // An empty HashSet is returned so the type matches the other collect methods when
                // they find nothing.
                return new HashSet();
            }
            SignedSoftwareUtils.logCollectedPrograms(getClass(), myLogInfoFromState, anOptimizedDocumentObjectProxyInterface, aJAUEs_Collection);
            return aJAUEs_Collection;
        } catch (Throwable t) {
            Trace.error(getClass(), "collectFromState(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation)",
                    "\n\taOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\taValidSequencesInformation: " + aValidSequencesInformation, t);
            throw new VerifyRequestException(t.toString());
        }
    }

    /**
     * Collects the Java AUEs that are contained in the UP and would be
     * installed by the current upgrade scenario. This information shall be
     * handled as if they already would be installed in the node.
     * 
     * @param an
     *            OptimizedDocumentObjectProxyInterface being an instance of an
     *            DeltaOptimizedDocumentObjectProxySkeleton which has been
     *            created from the OptimizedDocumentObjectProxy in
     *            OptimizedDocumentObjectService explicitly for the task of
     *            handling the request.
     * @param aCase
     *            the case, was produced during collect to state, that was
     *            valid. I.e. valid in the current node state.
     * @param someSSW_PIUs
     *            a Collection of PlugInUnitMoSU_Access objects that has
     *            SSW programs that needs to be verified.
     */
    public Collection collectFromState(
            OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface,
            String aCase,
            Collection someSSW_PIUs) throws VerifyRequestException {
        if (Trace.valid(getClass(),20)){
            Trace.debug(getClass(), 20, "collectFromState(  OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface , String aCase)", "aCase: " + aCase  + "\n\taOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface );
        }
        // Unlike the other public collectors, this one has no catch block. A
        // VerifyRequestException from the sequence lookup, or any runtime failure from the verify
        // proxies, propagates to the caller.
        Collection aSOSW_PIUs_Java = new LinkedList();
        ProductNumbersAndRevisions aProductNumbersAndRevisions =  new ProductNumbersAndRevisions();
        VerifyUpgradeSequencesProxyInterface aVerifyUpgradeSequencesProxyInterface = anOptimizedDocumentObjectProxyInterface.getVerifyUpgradeSequencesProxyInterface();
        VerifyUpdateSequencesProxyInterface aVerifyUpdateSequencesProxyInterface = anOptimizedDocumentObjectProxyInterface.getVerifyUpdateSequencesProxyInterface();
        // The assignment replaces the empty list created above. The upgrade sequence, verify
        // upgrade and verify update programs for the same case are then combined in that order.
        aProductNumbersAndRevisions = calculateUpgradeSequencesFromState(anOptimizedDocumentObjectProxyInterface, aCase);
        aProductNumbersAndRevisions.addElements(aVerifyUpgradeSequencesProxyInterface.getJavaAUEsFromState(aCase));
        aProductNumbersAndRevisions.addElements(aVerifyUpdateSequencesProxyInterface.getJavaAUEsFromState(aCase));
        aSOSW_PIUs_Java = calculateJAuesWithApnSmn(anOptimizedDocumentObjectProxyInterface,  aProductNumbersAndRevisions, someSSW_PIUs);
        // Logging here needs trace level 40, while the other collectors always log. An empty
        // result is returned as the empty LinkedList, not a HashSet.
        if (Trace.valid(getClass(), 40)){
            SignedSoftwareUtils.logCollectedPrograms(getClass(), myLogInfoFromState, anOptimizedDocumentObjectProxyInterface, aSOSW_PIUs_Java);
        }
        return aSOSW_PIUs_Java;
    }
}
