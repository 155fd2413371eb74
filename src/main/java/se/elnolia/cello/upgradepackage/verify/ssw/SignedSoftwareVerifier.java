/*
 * Checks the signatures of the software that an upgrade package would put on signed upgradeable
 * plug-in units, and returns an SSW_ValidationInformation holding the outcome. Both execute
 * overloads fetch the signed units and return early when there are none, when no upgrade package
 * MO matches the product number and revision, or when its previous state is 0, 4 or 6. Otherwise
 * the upgrade control file is parsed, and software information for the to-state is gathered by a
 * fixed chain of collectors and passed to SSW_Validator. When SU_3 is supported but SU_5 is not,
 * from-state information is also gathered and validated with ssw_from.xml, and its failures are
 * merged into the main result. The SupportedSequenceInformation overload does all of this itself,
 * while the ValidSequencesInformation overload checks the upgrade type and then delegates to
 * verifySSW.
 */
package se.elnolia.cello.upgradepackage.verify.ssw;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.su.signedsw.SignedSoftwareUtils;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SupportedSequenceInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.CalculateCAUEs;
import se.elnolia.cello.upgradepackage.verify.CalculateJAUEs;
import se.elnolia.cello.upgradepackage.verify.CalculateProgramsForToState;
import se.elnolia.cello.upgradepackage.verify.VerifyRequestException;

/**
 * Instances keep no state of their own; the only field written is the static Class cache, so a new
 * verifier can be built for each request with the empty constructor.
 */
public class SignedSoftwareVerifier {

    /**
     * Asks the upgradeable PIU handler for the signed units. If that list holds SSW units but
     * SignedSoftwareUtils.contains finds none of them among the managed element's FTC MOs (a
     * zero-length array), every SSW unit is stripped and the rest is returned. In every other case
     * the list is returned as the handler gave it. Any failure is rethrown as
     * VerifyRequestException carrying only the failure's toString text, so its stack trace is not
     * chained.
     */
    private Collection getSignedUpgradeablePIUs() throws VerifyRequestException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getSignedUpgradeablePIUs()");
        }

        UpgradeablePIU_HandlerInterface piuHandler = ServiceFinder.getUpgradeablePIU_HandlerInterface();
        try {
            final Collection signedUpgradeablePlugInUnits = piuHandler.getSignedUpgradeablePlugInUnits();
            // Remove the SSW units if none of them is found among the FTC MOs.
            if (SignedSoftwareUtils.hasSSW_UpgradeablePlugInUnit(signedUpgradeablePlugInUnits)
                    && SignedSoftwareUtils.contains(signedUpgradeablePlugInUnits, ServiceFinder.getManagedElementMO_HandlerInterface().getFtcMos()).length == 0){
                return SignedSoftwareUtils.removeAllSSW_UpgradeablePlugInUnit(signedUpgradeablePlugInUnits);
            }
            return signedUpgradeablePlugInUnits;
        } catch (final Exception e) {
            throw new VerifyRequestException(e.toString());
        } catch (final Throwable e) {
            Trace.error(this.getClass(), "getSignedUpgradeablePIUs()", "getSignedUpgradeablePIUs()", e);
            throw new VerifyRequestException(e.toString());
        }
    }

    /**
     * Runs the whole check inline. The first sequence's current case is the case passed to every
     * collector. The returned object is a blank SSW_ValidationInformation on the early exits, a
     * fresh one with result 1 for an unsigned package, or the validator's result marked as
     * installed. VerifyRequestException from the helpers passes through unchanged, and any other
     * Throwable is wrapped.
     */
    public SSW_ValidationInformation execute(final String anUP_ProductNumber, final String anUP_ProductRevision, final String anUP_Date, final String anUCF_Path, final SupportedSequenceInformation aSupportedSequenceInformation) throws VerifyRequestException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, SupportedSequenceInformation aSupportedSequenceInformation)", new StringBuffer().append("anUP_ProductNumber: ")
                    .append(anUP_ProductNumber).append("\n\tanUP_ProductRevision: ").append(anUP_ProductRevision)
                    .append("\n\tanUP_Date: ").append(anUP_Date)
                    .append("\n\tanUCF_Path: ").append(anUCF_Path).append("\n\taSupportedSequenceInformation: ")
                    .append(aSupportedSequenceInformation).toString());
        }
        try{                        
            SSW_ValidationInformation  theSSW_ValidationInformation = new SSW_ValidationInformation();           
            // Fetches the OsaSwInstallProxyAccess service, which is used here only to ask which SU
            // versions are supported. The Class is loaded by name on first use and cached in the
            // static field, so later calls skip the lookup. Because this happens before the early
            // returns, a lookup failure makes even a node without signed units fail the request.
            final OsaSwInstallProxyAccess anOsaSwInstallProxyAccess = (OsaSwInstallProxyAccess)ServiceLocatorFacade.getRepository().getService(osaSwInstallProxyAccessClass == null?(osaSwInstallProxyAccessClass = classForName("se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess")):osaSwInstallProxyAccessClass);
            Collection signedUpgradeablePIUs = getSignedUpgradeablePIUs();

            // With no signed units there is nothing to check, so the blank result is returned
            // without touching the UP MO or parsing the control file.
            if (signedUpgradeablePIUs.isEmpty()){
                // No trusted boards on the node
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, ValidSequencesInformation aValidSequencesInformation)", new StringBuffer().append("anUP_ProductNumber: ")
                            .append(anUP_ProductNumber).append("\n\tanUP_ProductRevision: ").append(anUP_ProductRevision)
                            .append("\n\tanUP_Date: ").append(anUP_Date)
                            .append("\n\tanUCF_Path: ").append(anUCF_Path).append("\n\taSupportedSequenceInformation: ")
                            .append(aSupportedSequenceInformation).append("\n\tNo boards found that are trusted i.e. no SSW validation needed.")
                            .toString());
                }
                return theSSW_ValidationInformation;
            }
            else {
                // The MO is looked up by product number and revision only, so the date and UCF
                // path play no part in finding it. A missing MO is logged as a warning and the
                // check is skipped with the blank result.
                final UpgradePackageMoExtended anUpgradePackageMO = ServiceFinder.getUpgradePackageMO_HandlerInterface().getUpgradePackageMo(anUP_ProductNumber, anUP_ProductRevision);
                if(anUpgradePackageMO == null){
                    Trace.warning(this.getClass(), "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, SupportedSequenceInformation aSupportedSequenceInformation)", new StringBuffer().append("anUP_ProductNumber: ")
                            .append(anUP_ProductNumber).append("\n\tanUP_ProductRevision: ").append(anUP_ProductRevision)
                            .append("\n\tanUP_Date: ").append(anUP_Date)
                            .append("\n\tanUCF_Path: ").append(anUCF_Path).append("\n\taSupportedSequenceInformation: ")
                            .append(aSupportedSequenceInformation).append("\n\tThe instance of the UP was not found i.e. the ssw validation check is ignored")
                            .toString());
                    return theSSW_ValidationInformation;
                }
                
                // The previous-state values 0, 4 and 6 end the check here with the result flagged
                // as not installed. Any other value goes on to parse the control file.
                final int aPreviousState = anUpgradePackageMO.getPreviousState(null);
                if(aPreviousState == 4 || aPreviousState == 6 || aPreviousState == 0) {
                    theSSW_ValidationInformation.setIsNotInstalled();
                    return theSSW_ValidationInformation;
                }
                // Parse failures arrive here already as VerifyRequestException and are rethrown as
                // they are by the first catch clause below.
                final OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface = getDocumentObjectProxyInterface(anUP_ProductNumber, anUP_ProductRevision, anUCF_Path);
                
                // A package that is not signed while signed units exist is reported as result 1
                // with the node-trusted-UP-unsigned flag set. The error text ends with the unit
                // collection's toString, so with two signed units both appear after the fixed
                // message.
                if (!anOptimizedDocumentObjectProxyInterface.isSignedSW()){         
                    // Node trusted while the UP is unsigned
                    SSW_ValidationInformation theSSW_ValidationInformation2 = new SSW_ValidationInformation();                
                    theSSW_ValidationInformation2.setResult(1);
                    theSSW_ValidationInformation2.setIsNodeTrustedUpUnSigned(true);                
                    theSSW_ValidationInformation2.setErrorInfo(new StringBuffer().append("Node is trusted while the UP is unsigned\n\tThe trusted boards are: ")
                            .append(signedUpgradeablePIUs).toString());    
                    return theSSW_ValidationInformation2;
                }

                CalculateProgramsForToState aCalculateProgramsForToState = new CalculateProgramsForToState();
                // Only the first sequence's current case is read, so any further sequences in
                // aSupportedSequenceInformation do not change which software is collected.
                final String aCase = aSupportedSequenceInformation.getFirstSequenceInformation().currentCase;

                // Collection order is programs, Java load modules, other load modules, then JAUEs
                // and CAUEs. Each partial collection goes through SignedSoftwareUtils.add, and its
                // return value replaces the running to-state collection.
                Collection signedSoftwareInformationForPIUInterfacesForToState = aCalculateProgramsForToState.collect(anOptimizedDocumentObjectProxyInterface, aCase, signedUpgradeablePIUs);
                Collection tmpSignedSoftwareInformationForPIUInterfacesForToState;
                CalculateJavaLMsForToState aCalculateJavaLMsForToState = new CalculateJavaLMsForToState();
                tmpSignedSoftwareInformationForPIUInterfacesForToState = aCalculateJavaLMsForToState.collect(anOptimizedDocumentObjectProxyInterface, aCase, signedUpgradeablePIUs);
                signedSoftwareInformationForPIUInterfacesForToState = SignedSoftwareUtils.add(signedSoftwareInformationForPIUInterfacesForToState,tmpSignedSoftwareInformationForPIUInterfacesForToState);
                CalculateOtherLMsForToState aCalculateOtherLMsForToState = new CalculateOtherLMsForToState();
                tmpSignedSoftwareInformationForPIUInterfacesForToState = aCalculateOtherLMsForToState.collect(anOptimizedDocumentObjectProxyInterface, aCase, signedUpgradeablePIUs);
                signedSoftwareInformationForPIUInterfacesForToState = SignedSoftwareUtils.add(signedSoftwareInformationForPIUInterfacesForToState,tmpSignedSoftwareInformationForPIUInterfacesForToState);

                // Starts empty so that the filtering and the isEmpty test further down still work
                // when the version checks skip every from-state collection.
                Collection signedLM_InformationForPIU_InterfacesFromState = new LinkedList();

                // Java application upgrade elements
                SSW_Validator anSSW_Validator = new SSW_Validator();
                CalculateJAUEs aCalculateJAUEs = new CalculateJAUEs();
                // In this overload the JAUE to-state collection always runs and also receives the
                // UCF path, whatever SU version the node supports.
                tmpSignedSoftwareInformationForPIUInterfacesForToState = aCalculateJAUEs.collectToState(anOptimizedDocumentObjectProxyInterface, aCase, signedUpgradeablePIUs,anUCF_Path);
                signedSoftwareInformationForPIUInterfacesForToState = SignedSoftwareUtils.add(signedSoftwareInformationForPIUInterfacesForToState,tmpSignedSoftwareInformationForPIUInterfacesForToState);

                // From-state JAUE information is gathered only when SU_3 is supported and SU_5 is
                // not. For example, a node supporting both versions leaves the from-state list
                // empty, and no from-state validation follows.
                if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_3", anOsaSwInstallProxyAccess) && !SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_5", anOsaSwInstallProxyAccess)){
                    signedLM_InformationForPIU_InterfacesFromState = aCalculateJAUEs.collectFromState(anOptimizedDocumentObjectProxyInterface, aCase, signedUpgradeablePIUs);
                }

                // Common application update elements
                CalculateCAUEs aCalculateCAUEs = new CalculateCAUEs();
                tmpSignedSoftwareInformationForPIUInterfacesForToState = aCalculateCAUEs.collectToState(anOptimizedDocumentObjectProxyInterface, aCase, signedUpgradeablePIUs);
                signedSoftwareInformationForPIUInterfacesForToState = SignedSoftwareUtils.add(signedSoftwareInformationForPIUInterfacesForToState,tmpSignedSoftwareInformationForPIUInterfacesForToState);

                if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_3", anOsaSwInstallProxyAccess) && !SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_5", anOsaSwInstallProxyAccess)){
                    // The CAUE from-state entries are merged with whatever the JAUE step gathered,
                    // under the same SU_3-but-not-SU_5 condition.
                    signedLM_InformationForPIU_InterfacesFromState = SignedSoftwareUtils.add(aCalculateCAUEs.collectFromState(anOptimizedDocumentObjectProxyInterface, aCase, signedUpgradeablePIUs),signedLM_InformationForPIU_InterfacesFromState);                    
                }

                // The validator's result replaces the blank object made at the start of the
                // method, and only this path marks the result as installed.
                theSSW_ValidationInformation = anSSW_Validator.validate(anUP_ProductNumber, anUP_ProductRevision, anUP_Date, signedSoftwareInformationForPIUInterfacesForToState);               
                theSSW_ValidationInformation.setIsInstalled();
                // The guard here tests only SU_3, but the from-state list can be non-empty only
                // when SU_5 is unsupported. The filter keeps just the entries that carry signed
                // program information, so an entry with none never reaches the from-state
                // validator.
                if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_3", anOsaSwInstallProxyAccess)){
                    signedLM_InformationForPIU_InterfacesFromState = extractSignedSoftwareInformationForPIU_InterfacesContainingLM_Information(signedLM_InformationForPIU_InterfacesFromState);
                    if(!signedLM_InformationForPIU_InterfacesFromState.isEmpty()){
                        // A second validator built with SSW_FILE_NAME_FROM checks the from-state
                        // software, instead of the no-argument validator used for the to-state.
                        anSSW_Validator = new SSW_Validator(SSW_FILE_NAME_FROM);                   
                        final SSW_ValidationInformation theFromSSW_ValidationInformation = anSSW_Validator.validate(anUP_ProductNumber, anUP_ProductRevision, anUP_Date, signedLM_InformationForPIU_InterfacesFromState);
                        // A failed from-state check forces result 1 on the combined result even if
                        // the to-state passed, while a passing from-state check never clears a
                        // to-state failure.
                        if (!theFromSSW_ValidationInformation.isResultOK()){
                            theSSW_ValidationInformation.setResult(1);
                        }
                        // The from-state error indications are added to the main result's list, so
                        // the caller sees the failures of both states together.
                        theSSW_ValidationInformation.getOsaVerifySswConfErrorIndInformations().addAll(theFromSSW_ValidationInformation.getOsaVerifySswConfErrorIndInformations());
                        // Error text is appended only when the from-state result has some. For
                        // example, to-state text A and from-state text B give A, then a newline, a
                        // tab and " FOR FROM STATE  :", followed by B.
                        if(!"".equals(theFromSSW_ValidationInformation.getErrorInfo())){
                            theSSW_ValidationInformation.setErrorInfo(new StringBuffer().append(theSSW_ValidationInformation.getErrorInfo()).append("\n\t FOR FROM STATE  :").append(theFromSSW_ValidationInformation.getErrorInfo()).toString());
                        }
                    }
                }

                if (Trace.valid(this.getClass(), 20)) {
                    Trace.debug(this.getClass(), 20, "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, SupportedSequenceInformation aSupportedSequenceInformation)", new StringBuffer().append("RETURNS - theSSW_ValidationInformation: ")
                            .append(theSSW_ValidationInformation)
                            .toString());
                }

                return theSSW_ValidationInformation;
            }
        }
        catch (final VerifyRequestException e) {
            // Rethrown untouched, so messages already built by the helper methods are not wrapped
            // a second time; the next clause wraps every other Throwable, errors included.
            throw e;
        }
        catch (final Throwable e) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, SupportedSequenceInformation aSupportedSequenceInformation)", new StringBuffer().append("Throwable caught - Signed Software check failed due to unexpected Throwable")
                        .append(e).toString());
            }
            throw new VerifyRequestException(e.toString());
        }
    }

    /**
     * Performs the same early exits as the other overload, then requires at least one of
     * RebootNodeUpgrade, Upgrade or Update to be supported before handing the work to verifySSW.
     * aSU_LogicCompatibilityIndex is not read here and is only passed on. This overload does not
     * fetch the install proxy service itself; verifySSW does that after its unsigned-package
     * check.
     */
    public SSW_ValidationInformation execute(final String anUP_ProductNumber, final String anUP_ProductRevision, final String anUP_Date, final String anUCF_Path, final int aSU_LogicCompatibilityIndex, ValidSequencesInformation aValidSequencesInformation) throws VerifyRequestException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, ValidSequencesInformation aValidSequencesInformation)", new StringBuffer().append("anUP_ProductNumber: ")
                    .append(anUP_ProductNumber).append("\n\tanUP_ProductRevision: ").append(anUP_ProductRevision)
                    .append("\n\tanUP_Date: ").append(anUP_Date)
                    .append("\n\tanUCF_Path: ").append(anUCF_Path).append("\n\taValidSequencesInformation: ")
                    .append(aValidSequencesInformation).toString());
        }
       try{
            SSW_ValidationInformation theSSW_ValidationInformation = new SSW_ValidationInformation();
            Collection signedUpgradeablePIUs = getSignedUpgradeablePIUs();
            if (signedUpgradeablePIUs.isEmpty()){
                // No trusted boards on the node
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, ValidSequencesInformation aValidSequencesInformation)", new StringBuffer().append("anUP_ProductNumber: ")
                            .append(anUP_ProductNumber).append("\n\tanUP_ProductRevision: ").append(anUP_ProductRevision)
                            .append("\n\tanUP_Date: ").append(anUP_Date)
                            .append("\n\tanUCF_Path: ").append(anUCF_Path).append("\n\taValidSequencesInformation: ")
                            .append(aValidSequencesInformation).append("\n\tNo boards found that are trusted i.e. no SSW validation needed.")
                            .toString());
                }
                return theSSW_ValidationInformation;
            }
            else {
                // As in the other overload, a missing MO is logged as a warning and the blank
                // result is returned without any validation.
                final UpgradePackageMoExtended anUpgradePackageMO = ServiceFinder.getUpgradePackageMO_HandlerInterface().getUpgradePackageMo(anUP_ProductNumber, anUP_ProductRevision);
                if(anUpgradePackageMO == null){
                    Trace.warning(this.getClass(), "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, ValidSequencesInformation aValidSequencesInformation)", new StringBuffer().append("anUP_ProductNumber: ")
                            .append(anUP_ProductNumber).append("\n\tanUP_ProductRevision: ").append(anUP_ProductRevision)
                            .append("\n\tanUP_Date: ").append(anUP_Date)
                            .append("\n\tanUCF_Path: ").append(anUCF_Path).append("\n\taValidSequencesInformation: ")
                            .append(aValidSequencesInformation).append("\n\tThe instance of the UP was not found i.e. the ssw validation check is ignored")
                            .toString());
                    return theSSW_ValidationInformation;
                }
                
                // The same previous-state values 0, 4 and 6 end the check with the result flagged
                // as not installed.
                final int aPreviousState = anUpgradePackageMO.getPreviousState(null);
                if(aPreviousState == 4 || aPreviousState == 6 || aPreviousState == 0) {
                    theSSW_ValidationInformation.setIsNotInstalled();
                    return theSSW_ValidationInformation;
                }
                
                // SSW validation is only possible when some variant of upgrade is supported
                if (aValidSequencesInformation.isSupported(TypeOfUpgrade.RebootNodeUpgrade) || 
                        aValidSequencesInformation.isSupported(TypeOfUpgrade.Upgrade) ||
                        aValidSequencesInformation.isSupported(TypeOfUpgrade.Update))
                {                    
                    // The signed-unit collection fetched above is passed on, so verifySSW does not
                    // query the PIU handler again.
                    return verifySSW(anUP_ProductNumber, anUP_ProductRevision, anUP_Date, anUCF_Path, aSU_LogicCompatibilityIndex, aValidSequencesInformation, signedUpgradeablePIUs);                                 
                }
                else {
                    // Without a supported upgrade type the load module signatures cannot be
                    // checked, so only a trace entry is written before the early return.
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, ValidSequencesInformation aValidSequencesInformation)", new StringBuffer().append("No variant of upgrade is supported and therefor not possible to check the signatures of the load modules.")
                                .append("anUP_ProductNumber: ").append(anUP_ProductNumber).append("\n\tanUP_ProductRevision: ").append(anUP_ProductRevision)
                                .append("\n\tanUP_Date: ").append(anUP_Date)
                                .append("\n\tanUCF_Path: ").append(anUCF_Path).append("\n\taValidSequencesInformation: ")
                                .append(aValidSequencesInformation).toString());
                    }
                           
                    // Returns an object built with the value 0, without parsing the control file
                    // or calling the validator.
                    return new SSW_ValidationInformation(0);
                }
            }
        }
        catch (final VerifyRequestException e) {
            // Logs at trace level 22 and then rethrows the exception unchanged; only other
            // Throwables are wrapped by the next handler.
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, ValidSequencesInformation aValidSequencesInformation)", "Throwable caught - Signed Software check failed due to unexpected VerifyRequestException");
            }
            throw e;
        }
        catch (final Throwable e) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "execute(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, ValidSequencesInformation aValidSequencesInformation)", "Throwable caught - Signed Software check failed due to unexpected Throwable");
            }
            throw new VerifyRequestException(e.toString());
        }
    }

    /**
     * Public entry point that skips every precondition execute applies: it does not test aSSW_PIUs
     * for emptiness, look up the UP MO, check its previous state or check the upgrade type. The
     * collectors receive the whole aValidSequencesInformation instead of a single case string. The
     * compatibility index is used only by the JAUE collectors on the version-dependent paths.
     */
    public SSW_ValidationInformation verifySSW(final String anUP_ProductNumber, final String anUP_ProductRevision, final String anUP_Date, final String anUCF_Path, final int aSU_LogicCompatibilityIndex, final ValidSequencesInformation aValidSequencesInformation, final Collection aSSW_PIUs) throws VerifyRequestException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "verifySSW(VerifyRequestEvent aVerifyRequestEvent, ValidSequencesInformation aValidSequencesInformation, Collection aSSW_PIUs)", new StringBuffer().append("anUP_ProductNumber: ")
                    .append(anUP_ProductNumber).append("\n\tanUP_ProductRevision: ").append(anUP_ProductRevision)
                    .append("\n\tanUP_Date: ").append(anUP_Date)
                    .append("\n\tanUCF_Path: ").append(anUCF_Path).append("\n\taSU_LogicCompatibilityIndex: ")
                    .append(aSU_LogicCompatibilityIndex).append("\n\taValidSequencesInformation: ")
                    .append(aValidSequencesInformation).append("\n\taSSW_PIUs: ")
                    .append(aSSW_PIUs).toString());
        }
        try {
            // The control file is parsed before anything else, so a parse failure is reported even
            // when the package would turn out to be unsigned.
            final OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface = getDocumentObjectProxyInterface(anUP_ProductNumber, anUP_ProductRevision, anUCF_Path);

            // This unsigned-package result matches the one in the first execute overload, with
            // aSSW_PIUs listed at the end of the error text.
            if (!anOptimizedDocumentObjectProxyInterface.isSignedSW()){         
                // Node trusted while the UP is unsigned
                SSW_ValidationInformation anSSW_ValidationInformation = new SSW_ValidationInformation();    
                anSSW_ValidationInformation.setResult(1);
                anSSW_ValidationInformation.setIsNodeTrustedUpUnSigned(true);
                anSSW_ValidationInformation.setErrorInfo(new StringBuffer().append("Node is trusted while the UP is unsigned\n\tThe trusted boards are: ")
                        .append(aSSW_PIUs).toString());
                return anSSW_ValidationInformation;
            }

            // The service is fetched only after the unsigned check, so an unsigned package returns
            // without a service lookup.
            final OsaSwInstallProxyAccess anOsaSwInstallProxyAccess = (OsaSwInstallProxyAccess)ServiceLocatorFacade.getRepository().getService(osaSwInstallProxyAccessClass == null?(osaSwInstallProxyAccessClass = classForName("se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess")):osaSwInstallProxyAccessClass);
            Collection signedSoftwareInformationForPIU_InterfacesForToState;
            Collection tmpSignedSoftwareInformationForPIUInterfacesForToState;
            // Starts empty so that the later filtering and isEmpty test work when no from-state
            // collection runs.
            Collection signedLM_InformationForPIU_InterfacesFromState = new LinkedList();

            CalculateProgramsForToState aCalculateProgramsForToState = new CalculateProgramsForToState();        
            // The programs, Java load module and other load module collections run on every node,
            // whatever SU versions it supports.
            signedSoftwareInformationForPIU_InterfacesForToState = aCalculateProgramsForToState.collect(anOptimizedDocumentObjectProxyInterface, aValidSequencesInformation, aSSW_PIUs);          
            CalculateJavaLMsForToState aCalculateJavaLMsForToState = new CalculateJavaLMsForToState();
            tmpSignedSoftwareInformationForPIUInterfacesForToState = aCalculateJavaLMsForToState.collect(anOptimizedDocumentObjectProxyInterface, aValidSequencesInformation, aSSW_PIUs);
            signedSoftwareInformationForPIU_InterfacesForToState = SignedSoftwareUtils.add(signedSoftwareInformationForPIU_InterfacesForToState,tmpSignedSoftwareInformationForPIUInterfacesForToState);
            CalculateOtherLMsForToState aCalculateOtherLMsForToState = new CalculateOtherLMsForToState();
            tmpSignedSoftwareInformationForPIUInterfacesForToState = aCalculateOtherLMsForToState.collect(anOptimizedDocumentObjectProxyInterface, aValidSequencesInformation, aSSW_PIUs);
            signedSoftwareInformationForPIU_InterfacesForToState = SignedSoftwareUtils.add(signedSoftwareInformationForPIU_InterfacesForToState,tmpSignedSoftwareInformationForPIUInterfacesForToState);

            // Java application upgrade elements
            CalculateJAUEs aCalculateJAUEs = new CalculateJAUEs();
            // SU_5 takes precedence: it uses the JAUE overload that also takes the compatibility
            // index and the UCF path. Otherwise SU_3 uses the shorter overload, and with neither
            // version supported no JAUE to-state information is gathered at all.
            if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_5", anOsaSwInstallProxyAccess)){
                tmpSignedSoftwareInformationForPIUInterfacesForToState = aCalculateJAUEs.collectToState(anOptimizedDocumentObjectProxyInterface, aSU_LogicCompatibilityIndex, aValidSequencesInformation, aSSW_PIUs, anUCF_Path);               
                signedSoftwareInformationForPIU_InterfacesForToState = SignedSoftwareUtils.add(signedSoftwareInformationForPIU_InterfacesForToState,tmpSignedSoftwareInformationForPIUInterfacesForToState);            
            }
            else if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_3", anOsaSwInstallProxyAccess)){
                tmpSignedSoftwareInformationForPIUInterfacesForToState = aCalculateJAUEs.collectToState(anOptimizedDocumentObjectProxyInterface, aValidSequencesInformation, aSSW_PIUs);               
                signedSoftwareInformationForPIU_InterfacesForToState = SignedSoftwareUtils.add(signedSoftwareInformationForPIU_InterfacesForToState,tmpSignedSoftwareInformationForPIUInterfacesForToState); 
            }
            // From-state JAUE information, which also takes the compatibility index, is gathered
            // only on nodes that support SU_3 but not SU_5.
            if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_3", anOsaSwInstallProxyAccess) && !SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_5", anOsaSwInstallProxyAccess)){
                signedLM_InformationForPIU_InterfacesFromState = aCalculateJAUEs.collectFromState(anOptimizedDocumentObjectProxyInterface, aSU_LogicCompatibilityIndex, aValidSequencesInformation, aSSW_PIUs);
            }

            // Common application update elements
            CalculateCAUEs aCalculateCAUEs = new CalculateCAUEs();
            // CAUE to-state information is gathered on every node, without any version test.
            tmpSignedSoftwareInformationForPIUInterfacesForToState = aCalculateCAUEs.collectToState(anOptimizedDocumentObjectProxyInterface, aValidSequencesInformation, aSSW_PIUs);               
            signedSoftwareInformationForPIU_InterfacesForToState = SignedSoftwareUtils.add(signedSoftwareInformationForPIU_InterfacesForToState,tmpSignedSoftwareInformationForPIUInterfacesForToState);
            // Under the same SU_3-but-not-SU_5 condition, CAUE from-state information is merged
            // into the from-state list.
            if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_3", anOsaSwInstallProxyAccess) && !SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_5", anOsaSwInstallProxyAccess)){
                signedLM_InformationForPIU_InterfacesFromState = SignedSoftwareUtils.add(signedLM_InformationForPIU_InterfacesFromState,aCalculateCAUEs.collectFromState(anOptimizedDocumentObjectProxyInterface, aValidSequencesInformation, aSSW_PIUs));                    
            }

            // Verify all signatures
            final SSW_Validator anSSW_Validator = new SSW_Validator();                
            // The result is final because the from-state merge below changes this object instead
            // of replacing it; unlike the first execute overload, it is not marked installed here.
            final SSW_ValidationInformation theSSW_ValidationInformation = anSSW_Validator.validate(anUP_ProductNumber, anUP_ProductRevision, anUP_Date, signedSoftwareInformationForPIU_InterfacesForToState);               
            // Filtering runs without a version test, but the list is empty unless the
            // SU_3-but-not-SU_5 branches filled it, and then the from-state validation is skipped.
            signedLM_InformationForPIU_InterfacesFromState = extractSignedSoftwareInformationForPIU_InterfacesContainingLM_Information(signedLM_InformationForPIU_InterfacesFromState);
            if(!signedLM_InformationForPIU_InterfacesFromState.isEmpty()){
                SSW_Validator anFromSSW_Validator = new SSW_Validator(SSW_FILE_NAME_FROM);                   
                SSW_ValidationInformation theFromSSW_ValidationInformation = anFromSSW_Validator.validate(anUP_ProductNumber, anUP_ProductRevision, anUP_Date, signedLM_InformationForPIU_InterfacesFromState);
                // As in execute, a failed from-state check sets result 1, the error indications
                // are combined, and any from-state error text is appended after the " FOR FROM
                // STATE  :" label.
                if (!theFromSSW_ValidationInformation.isResultOK()){
                    theSSW_ValidationInformation.setResult(1);
                }
                theSSW_ValidationInformation.getOsaVerifySswConfErrorIndInformations().addAll(theFromSSW_ValidationInformation.getOsaVerifySswConfErrorIndInformations());
                if(!"".equals(theFromSSW_ValidationInformation.getErrorInfo())){
                    theSSW_ValidationInformation.setErrorInfo(new StringBuffer().append(theSSW_ValidationInformation.getErrorInfo()).append("\n\t FOR FROM STATE  :").append(theFromSSW_ValidationInformation.getErrorInfo()).toString());
                }
            }

            return theSSW_ValidationInformation;
        }
        catch (final VerifyRequestException e) {
            throw e;
        }
        catch (final Throwable e) {
            // Unexpected Throwables are logged with the package parameters before being wrapped.
            Trace.error(this.getClass(), "verifySSW(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, String anUCF_Path, String aCase)", new StringBuffer().append("anUP_ProductNumber: ")
                    .append(anUP_ProductNumber).append("\n\tanUP_ProductRevision: ").append(anUP_ProductRevision)
                    .append("\n\tanUP_Date: ").append(anUP_Date)
                    .append("\n\tanUCF_Path: ").append(anUCF_Path).toString(), e);
            throw new VerifyRequestException(e.toString());
        }
    }

    /**
     * Parses the upgrade control file for the given product number, revision and path through
     * UCF_ParserFacade. A parser exception is rewrapped as VerifyRequestException without logging,
     * while any other Throwable is logged with the parameters before it is wrapped.
     */
    private OptimizedDocumentObjectProxyInterface getDocumentObjectProxyInterface(final String anUP_ProductNumber, final String anUP_ProductRevision, final String anUCF_Path) throws VerifyRequestException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getDocumentObjectProxyInterface(VerifyRequestEvent aVerifyRequestEvent)", new StringBuffer().append("anUP_ProductNumber: ")
                    .append(anUP_ProductNumber).append("\n\tanUP_ProductRevision: ").append(anUP_ProductRevision)
                    .append("\n\tanUCF_Path: ").append(anUCF_Path).toString());
        }
        try {
            // Each call builds the same nine UCF element names and hands them, with false as the
            // last argument, to the parser facade.
            final String[] anInterestingUCF_Elements = new String[] {"Repertoire", "ExplicitReplacement", "InstallSequence", "VerifySequence", "VerifyUpgradeSequence", "VerifyUpdateSequence", "UpgradeSequence", "LoadModule", "PiuType"};
            return UCF_ParserFacade.parseMainElementsOptimizedInterface(anUP_ProductNumber, anUP_ProductRevision, anUCF_Path, anInterestingUCF_Elements, false);
        }
        catch (final UpgradeControlFileParserException e) {
            throw new VerifyRequestException(e.toString());
        }
        catch (final Throwable e) {
            Trace.error(this.getClass(), "getDocumentObjectProxyInterface(VerifyRequestEvent aVerifyRequestEvent)", new StringBuffer().append("Throwable caught.anUP_ProductNumber: ")
                    .append(anUP_ProductNumber).append("\n\tanUP_ProductRevision: ").append(anUP_ProductRevision)
                    .append("\n\tanUCF_Path: ").append(anUCF_Path).toString(), e);
            throw new VerifyRequestException(e.toString());
        }
    }

    /**
     * Returns a new list holding, in their original order, only the entries whose signed program
     * information collection is not empty, and leaves the input unchanged. For example, three
     * entries with 2, 0 and 1 programs give a list of the first and third. An element that is not
     * a SignedSoftwareInformationForPIU_Interface causes a ClassCastException, which is logged and
     * wrapped.
     */
    private Collection extractSignedSoftwareInformationForPIU_InterfacesContainingLM_Information(final Collection aSignedSoftwareInformationForPIU_Interfaces) throws VerifyRequestException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "extractSignedSoftwareInformationForPIU_InterfacesContainingLM_Information(Collection aSignedSoftwareInformationForPIU_Interfaces)", new StringBuffer().append("aSignedSoftwareInformationForPIU_Interfaces: ")
                    .append(aSignedSoftwareInformationForPIU_Interfaces).toString());
        }

        try {
            final Collection signedSoftwareInformationForPIU_Interfaces = new LinkedList();
            SignedSoftwareInformationForPIU_Interface aSignedSoftwareInformationForPIU_Interface = null;
            for (final Iterator it = aSignedSoftwareInformationForPIU_Interfaces.iterator(); it.hasNext();) {
                aSignedSoftwareInformationForPIU_Interface = (SignedSoftwareInformationForPIU_Interface)it.next();
                if (!aSignedSoftwareInformationForPIU_Interface.getSignedProgramInformationsForPIU().isEmpty()) {
                    signedSoftwareInformationForPIU_Interfaces.add(aSignedSoftwareInformationForPIU_Interface);
                }
            }
            return signedSoftwareInformationForPIU_Interfaces;
        }
        catch (final Throwable e) {
            Trace.error(this.getClass(), "extractSignedSoftwareInformationForPIU_InterfacesContainingLM_Information(Collection aSignedSoftwareInformationForPIU_Interfaces)", new StringBuffer().append("Throwable caught.\n\taSignedSoftwareInformationForPIU_Interfaces: ")
                    .append(aSignedSoftwareInformationForPIU_Interfaces).toString(), e);
            throw new VerifyRequestException(e.toString());
        }
    }

    /**
     * Needs no setup, because the class keeps only static state.
     */
    public SignedSoftwareVerifier() {
    }

    public static final String SSW_FILE_NAME = "ssw.xml";
    /**
     * File name given to the validator that checks from-state software, so its results stay apart
     * from the to-state check.
     */
    public static final String SSW_FILE_NAME_FROM = "ssw_from.xml";
    /**
     * Lazily filled cache of the OsaSwInstallProxyAccess Class object, read by both places that
     * fetch the install proxy service.
     */
    static Class osaSwInstallProxyAccessClass;

    /**
     * Loads a class by name and turns ClassNotFoundException into a NoClassDefFoundError with the
     * original exception as its cause, so callers need not declare a checked exception. Inside
     * execute and verifySSW that error is caught by their Throwable handlers and reported as
     * VerifyRequestException.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
