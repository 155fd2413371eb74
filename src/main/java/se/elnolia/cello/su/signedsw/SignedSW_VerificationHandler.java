/*
 * Runs the signed software check for JVM plug-in units during an upgrade and turns the outcome
 * into either an exception or action result data on the upgrade package MO. The three public
 * overloads differ only in how they get the Java load module MOs, the install-phase flag, the CRL
 * and certificate collection and the plug-in units to check. Each one fires a progress event and
 * then passes its inputs to the private verifyCommonLMsForJVM_PIUsInFromState, which collects the
 * from-state signed software data, has SSW_Validator check it against the package product number,
 * revision and date, and passes the result to handleSSW_ValidationResult. Only
 * SignedSW_VerificationHandlerValidationException leaves the public methods; any other failure is
 * logged and swallowed, which means the check was not run. The class keeps no mutable state, so
 * calls are independent of each other.
 */
package se.elnolia.cello.su.signedsw;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.froproxy.swinstall.OsaVerifySswConfErrorIndInformation;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingLM_SM_Information;
import se.elnolia.cello.upgradepackage.util.enumer.VerifyInfoValue;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_ValidationInformation;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_Validator;

public class SignedSW_VerificationHandler {

	private static final String EMPTY_STRING = "";
	 

	/*---------------------------------------------------------------------*/
	public SignedSW_VerificationHandler() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "SignedSW_VerificationHandler( )");
		}

	}
	/*---------------------------------------------------------------------*/

	
	public void verifyCommonLMsForJVM_PIUsInFromState(UpgradeClientInterface anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection aLoadJavaLM_MOs, boolean anIsInstallExecutingPhase, String aPreventingErrorPreString, String aDetectedWarningPreString, Collection aCrlAndCertificatesToState) throws SignedSW_VerificationHandlerValidationException
	{
		// The large parameter dump is built inside the Trace.valid guard, so the string
		// concatenation is skipped whenever debug level 20 is off; the other methods use the same
		// pattern.
		if(Trace.valid(getClass() , 20)){
                  Trace.debug(getClass(), 20, "verifyCommonLMsForJVM_PIUsInFromState(UpgradeClientInterface anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection aLoadJavaLM_MOs, boolean anIsInstallExecutingPhase, String aPreventingErrorPreString, String aDetectedWarningPreString)",
                             "anUP_Mo: " + anUP_Mo 
                    + "\n\tanUP_ProductNumber: " + anUP_ProductNumber 
                    + "\n\tanUP_ProductRevision: " + anUP_ProductRevision 
                    + "\n\tanUP_Date: " + anUP_Date 
                    + "\n\taLoadJavaLM_MOs: " + aLoadJavaLM_MOs
                    + "\n\tanIsInstallExecutingPhase: " + anIsInstallExecutingPhase
                    + "\n\taPreventingErrorPreString: " + aPreventingErrorPreString
                    + "\n\taDetectedWarningPreString: " + aDetectedWarningPreString
                    + "\n\taCrlAndCertificatesToState: " + aCrlAndCertificatesToState);
                }
	
		try{
                  // Notify system upgrade properties listeners about the PropertyChangeEvent.
                  ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingLM_SM_Information(this));

                  // Filters the JVM plug-in units down to those that require signature validation;
                  // if it fails, the error arrives here as SignedSW_VerificationHandlerException
                  // and is handled by the second catch below.
                  Collection jvmPiusToBeValidated = getJVM_PIUsToBeValidated();
				  
                  // An empty list means nothing needs checking, so the method returns normally
                  // without calling the validator.
                  if( ! jvmPiusToBeValidated.isEmpty() ){
                    verifyCommonLMsForJVM_PIUsInFromState(anUP_Mo, anUP_ProductNumber, anUP_ProductRevision, anUP_Date, aLoadJavaLM_MOs, anIsInstallExecutingPhase, aPreventingErrorPreString, aDetectedWarningPreString, jvmPiusToBeValidated, aCrlAndCertificatesToState);
		    }

		} catch(SignedSW_VerificationHandlerValidationException sswv){
                   // A real validation failure is passed on to the caller. This catch has to stay
                   // ahead of the SignedSW_VerificationHandlerException catch, because Java
                   // rejects a subclass catch placed after its superclass as unreachable.
                   throw sswv;
               } catch(SignedSW_VerificationHandlerException sswv){
                  // This exception means the check could not be run, for example because the unit
                  // lookup failed or the validator threw; it is only traced at level 22, and the
                  // method still returns normally.
                  if(Trace.valid(getClass(), 22)){
                    Trace.debug(getClass(), 22, "verifyCommonLMsForJVM_PIUsInFromState(UpgradeClientInterface anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection aLoadJavaLM_MOs, boolean anIsInstallExecutingPhase, String aPreventingErrorPreString, String aDetectedWarningPreString)",
			"SignedSW_VerificationHandlerException caught - Signed Software check has not been executed due to unexpected SignedSW_VerificationHandlerException.");
                  }
               }catch(Throwable t){
      		  // Any other Throwable, including one raised by a progress listener, is logged as an
      		  // error and swallowed, so the caller cannot tell it apart from a check that passed.
      		  Trace.error(getClass(), "verifyCommonLMsForJVM_PIUsInFromState(UpgradeClientInterface anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection aLoadJavaLM_MOs, boolean anIsInstallExecutingPhase, String aPreventingErrorPreString, String aDetectedWarningPreString)", "Throwable caught - Signed Software check has not been executed due to unexpected Throwable.", t);
               }

	}

	public void verifyCommonLMsForJVM_PIUsInFromState(UpgradeClientInterface anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection anSU_LMs, Collection anAddJavaLMs, int anExecutingPhase, String aPreventingErrorPreString, String aDetectedWarningPreString) throws SignedSW_VerificationHandlerValidationException
	{
		if(Trace.valid(getClass(), 20)){
                        Trace.debug(getClass(), 20, "verifyCommonLMsForJVM_PIUsInFromState(UpgradeClientInterface anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection anSU_LMs, Collection anAddJavaLMs, int anExecutingPhase, String aPreventingErrorPreString, String aDetectedWarningPreString)", 
			  "anUP_Mo: " + anUP_Mo+
			  "\n\tanUP_ProductNumber: " + anUP_ProductNumber +
			  "\n\tanUP_ProductRevision: " + anUP_ProductRevision +
			  "\n\tanUP_Date: " + anUP_Date +
			  "\n\tanSU_LMs: " + anSU_LMs +
			  "\n\tanAddJavaLMs: " + anAddJavaLMs +
			  "\n\tanExecutingPhase: " + anExecutingPhase +
			  "\n\taPreventingErrorPreString: " + aPreventingErrorPreString +
			  "\n\taDetectedWarningPreString: " + aDetectedWarningPreString	);
               }
	
		try{
                  // Notify system upgrade properties listeners about the PropertyChangeEvent.
                  ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingLM_SM_Information(this));
						  
                  Collection jvmPiusToBeValidated = getJVM_PIUsToBeValidated();
				  
                  if( ! jvmPiusToBeValidated.isEmpty() ){
		    // The system upgrade load modules and the additional Java load modules go into one
		    // list, system upgrade modules first, so they can be resolved together.
		    Collection loadModuleMOs = new LinkedList();
		    loadModuleMOs.addAll(anSU_LMs);
		    loadModuleMOs.addAll(anAddJavaLMs);
		
		    // Turns the combined list into the load module MOs that the data handler works with
		    // later.
		    Collection aLoadJavaLM_MOs = ServiceFinder.getLoadModuleMO_HandlerInterface().getLoadModuleMos(loadModuleMOs);
				  
		    // Only phase value 1 makes this true; any other value, such as 0 or 2, is handled as a
		    // non-install phase in handleSSW_ValidationResult.
		    boolean isInstallExecutingPhase = false;
		    // Executing phase 1 is the install executing phase.
		    if(anExecutingPhase == 1){
			isInstallExecutingPhase = true;
		    }
		    // A new empty list is passed as the CRL and certificate collection, so this overload
		    // never supplies any of them to the data handler.
		    verifyCommonLMsForJVM_PIUsInFromState(anUP_Mo, anUP_ProductNumber, anUP_ProductRevision, anUP_Date, aLoadJavaLM_MOs, isInstallExecutingPhase, aPreventingErrorPreString, aDetectedWarningPreString, jvmPiusToBeValidated, new LinkedList() );
		}

		} catch(SignedSW_VerificationHandlerValidationException sswv){
		  throw sswv;
               } catch(SignedSW_VerificationHandlerException sswv){
		  // Unlike the first overload, both swallowed failure cases here go to Trace.log1, and the
		  // Throwable is recorded only through its toString text.
		  Trace.log1(getClass(), "verifyCommonLMsForJVM_PIUsInFromState(UpgradeClientInterface anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection anSU_LMs, Collection anAddJavaLMs, int anExecutingPhase, String aPreventingErrorPreString, String aDetectedWarningPreString)",
			"SignedSW_VerificationHandlerException caught - Signed Software check has not been executed due to unexpected SignedSW_VerificationHandlerException.");

		}catch(Throwable t){
			Trace.log1(getClass(), "verifyCommonLMsForJVM_PIUsInFromState(UpgradeClientInterface anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection anSU_LMs, Collection anAddJavaLMs, int anExecutingPhase, String aPreventingErrorPreString, String aDetectedWarningPreString)",
			"Throwable caught - Signed Software check has not been executed due to unexpected Throwable," +
			"\n\tThrowable: " + t.toString());
              }

	}


	/**
	 *  @exception SignedSW_VerificationHandlerValidationException if validation has failed/detected any errors.
	 */
	public void verifyCommonLMsForJVM_PIUsInFromState(UpgradeClientInterface anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection anSU_LMs, Collection anAddJavaLMs, int anExecutingPhase, String aPreventingErrorPreString, String aDetectedWarningPreString, Collection aCrlAndCertificates, Collection aJVM_PIUsToBeValidated) throws SignedSW_VerificationHandlerValidationException
	{
		if(Trace.valid(getClass(), 20)){
                        Trace.debug(getClass(), 20, "verifyCommonLMsForJVM_PIUsInFromState(UpgradeClientInterface anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection anSU_LMs, Collection anAddJavaLMs, int anExecutingPhase, String aPreventingErrorPreString, String aDetectedWarningPreString, Collection aJVM_PIUsToBeValidated)",
				    "anUP_Mo: " + anUP_Mo+
								  "\n\tanUP_ProductNumber: " + anUP_ProductNumber +
								  "\n\tanUP_ProductRevision: " + anUP_ProductRevision +
								  "\n\tanUP_Date: " + anUP_Date +
								  "\n\tanSU_LMs: " + anSU_LMs +
								  "\n\tanAddJavaLMs: " + anAddJavaLMs +
								  "\n\tanExecutingPhase: " + anExecutingPhase +
								  "\n\taPreventingErrorPreString: " + aPreventingErrorPreString +
								  "\n\taDetectedWarningPreString: " + aDetectedWarningPreString +
								  "\n\taCrlAndCertificates: " + aCrlAndCertificates+
								  "\n\taJVM_PIUsToBeValidated: " + aJVM_PIUsToBeValidated);
                }
	
		try{
                  // Notify system upgrade properties listeners about the PropertyChangeEvent.
                  ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingLM_SM_Information(this));
						  
                  // This overload uses the caller's plug-in unit list as given; the SU_3 support
                  // check and the signature validation filter in getJVM_PIUsToBeValidated are not
                  // applied.
                  if( ! aJVM_PIUsToBeValidated.isEmpty() ){
		    Collection loadModuleMOs = new LinkedList();
		    loadModuleMOs.addAll(anSU_LMs);
		    loadModuleMOs.addAll(anAddJavaLMs);
		
		    Collection aLoadJavaLM_MOs = ServiceFinder.getLoadModuleMO_HandlerInterface().getLoadModuleMos( loadModuleMOs );
						  
		    boolean isInstallExecutingPhase = false;
					
		    // Executing phase 1 is the install executing phase.
		    if( anExecutingPhase == 1 ){
		      isInstallExecutingPhase = true;
		    }
		    // The private method takes the plug-in units before the CRL collection, the opposite
		    // of this method's parameter order, so the two arguments must stay in this position.
		    verifyCommonLMsForJVM_PIUsInFromState(anUP_Mo, anUP_ProductNumber, anUP_ProductRevision, anUP_Date, aLoadJavaLM_MOs, isInstallExecutingPhase, aPreventingErrorPreString, aDetectedWarningPreString, aJVM_PIUsToBeValidated, aCrlAndCertificates );
		}
		} catch(SignedSW_VerificationHandlerValidationException sswv){
                  throw sswv;
               } catch(SignedSW_VerificationHandlerException sswv){
                  Trace.log1(getClass(), "verifyCommonLMsForJVM_PIUsInFromState(UpgradeClientInterface anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection anSU_LMs, Collection anAddJavaLMs, int anExecutingPhase, String aPreventingErrorPreString, String aDetectedWarningPreString, Collection aJVM_PIUsToBeValidated)",
			"SignedSW_VerificationHandlerException caught - Signed Software check has not been executed due to unexpected SignedSW_VerificationHandlerException.");

              }catch(Throwable t){
      		// As in the first overload, an unexpected Throwable is logged with its stack and not
      		// rethrown.
      		Trace.error(getClass(), "verifyCommonLMsForJVM_PIUsInFromState(UpgradeClientInterface anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection anSU_LMs, Collection anAddJavaLMs, int anExecutingPhase, String aPreventingErrorPreString, String aDetectedWarningPreString, Collection aJVM_PIUsToBeValidated)", "Throwable caught - Signed Software check has not been executed due to unexpected Throwable.", t);
              }

	}


	/**
	 * It is in this method it is decided what JVM PIU(s) that should be verified in the validation of common LMs for signed software verification.
	 */
	public Collection getJVM_PIUsToBeValidated() throws SignedSW_VerificationHandlerException{
                if(Trace.valid(getClass(), 20)){
                  Trace.debug(getClass(), 20, "getJVM_PIUsToBeValidated( )");
                }
				
		// Starts empty and is returned empty when SU_3 is unsupported or when no unit asks for
		// signature validation; callers read empty as "skip the check".
		Collection theJVM_PIUsToBeValidated = new LinkedList();
		
		try{
                  // The JVM units are queried only if the plug-in unit MO handler reports support
                  // for access version SU_3; otherwise the else branch only traces.
                  if( ServiceFinder.getPIU_MO_HandlerInterface().isSU_VersionSupported("SU_3") ) {
                    PlugInUnitMoSU_Access[] availableJVM_PIUs = ServiceFinder.getJvmMO_HandlerInterface().getJVM_PIUs();
		    for(int i=0; i < availableJVM_PIUs.length; i++){
                      // 1 means that signature validation service is required for the PIU.
                      if( availableJVM_PIUs[i].getSignatureValidationService( null ) == 1 ){
                        theJVM_PIUsToBeValidated.add( availableJVM_PIUs[i] );
                      }
		    }

		    // jvmPiusFound is used only in the trace message below and has no effect on the
		    // result.
		    boolean jvmPiusFound = false;
					
		    if( ! theJVM_PIUsToBeValidated.isEmpty() ){
                      jvmPiusFound = true;
		    }
                    if(Trace.valid(getClass() , 22)){
					Trace.debug(getClass(), 22, "getJVM_PIUsToBeValidated( )",
					"Signed Software check is required for JVM PIU(s): " + jvmPiusFound);
                  	}
		} else{
                  if(Trace.valid(getClass() , 22)){
                    Trace.debug(getClass() , 22, "getJVM_PIUsToBeValidated( )",
			"Required SU_AccessVersion (SU_3) is not supported by PIU MOs.");
		  }
                }
				
                if(Trace.valid(getClass() , 21)){
                  Trace.debug(getClass(), 21, "getJVM_PIUsToBeValidated( )",
                    "RETURNS - theJVM_PIUsToBeValidated: " + theJVM_PIUsToBeValidated);
                }
		return theJVM_PIUsToBeValidated;
				
             } catch(Throwable t){
                Trace.error(getClass(), "getFromStateSignedSoftwareInformationForPIU_Interfaces(Collection aJVM_PIUsToBeValidated, Collection anSU_AndAddJavaLMs)", "Throwable caught.", t);
		// Any failure, including one from the service lookups, is wrapped with the Throwable's
		// text so that the public callers can treat it as "check not executed".
		throw new SignedSW_VerificationHandlerException( t.toString() );
             }
	}


	/**
	 *  @exception SignedSW_VerificationHandlerValidationException if validation has failed/detected any errors.
	 */
	private void verifyCommonLMsForJVM_PIUsInFromState(UpgradeClientInterface anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection aJavaLM_MOs, boolean anIsInstallExecutingPhase, String aPreventingErrorPreString, String aDetectedWarningPreString, Collection aJVM_PIUsToBeValidated, Collection aCrlAndCertificatesToState) throws SignedSW_VerificationHandlerException 
	{
		if(Trace.valid(getClass() , 20)){
                        Trace.debug(getClass(), 20, "verifyCommonLMsForJVM_PIUsInFromState(UpgradeClientInterface anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection aJavaLM_MOs, boolean anIsInstallExecutingPhase, String aPreventingErrorPreString, String aDetectedWarningPreString, Collection aJVM_PIUsToBeValidated)", 
				"anUP_Mo: " + anUP_Mo
				+ "\n\tanUP_ProductNumber: " + anUP_ProductNumber
				+ "\n\tanUP_ProductRevision: " + anUP_ProductRevision
				+ "\n\tanUP_Date: " + anUP_Date
				+ "\n\taJavaLM_MOs: " + aJavaLM_MOs
				+ "\n\tanIsInstallExecutingPhase: " + anIsInstallExecutingPhase
				+ "\n\taPreventingErrorPreString: " + aPreventingErrorPreString
				+ "\n\taDetectedWarningPreString: " + aDetectedWarningPreString
				+ "\n\taJVM_PIUsToBeValidated: " + aJVM_PIUsToBeValidated
				+ "\n\taCrlAndCertificatesToState: " + aCrlAndCertificatesToState);			  	
		}
	
		try{			
                  // Builds a new data handler on every call; it collects the from-state signed
                  // software information for the given plug-in units from the Java load module MOs
                  // and the CRL and certificate collection.
                  SignedSW_ValidationDataHandler dataHandler = new SignedSW_ValidationDataHandler();
		  Collection signedSoftwareInfoForJVM_PIUs = dataHandler.getFromStateSignedSoftwareInformationForJVM_PIUs( aJVM_PIUsToBeValidated, aJavaLM_MOs, aCrlAndCertificatesToState );

		  //Invoke SSW validation on resource layer!
		  SSW_Validator sswValidator = new SSW_Validator();
		  // The resource layer validates that information against the package product number,
		  // revision and date and returns a result object, not an exception, for the outcome.
		  SSW_ValidationInformation sswValidationInformation = sswValidator.validate(anUP_ProductNumber, anUP_ProductRevision, anUP_Date, signedSoftwareInfoForJVM_PIUs);

		  //Evaluate result of the SSW validation done on resource layer!
		  handleSSW_ValidationResult(anUP_Mo, anIsInstallExecutingPhase, aPreventingErrorPreString, aDetectedWarningPreString, sswValidationInformation);

		} catch(SignedSW_VerificationHandlerValidationException sswv){
                    // Validation failures raised by handleSSW_ValidationResult are rethrown
                    // unchanged, so they are not turned into the generic wrapped exception below.
                    throw sswv;
		} catch(Throwable t){
                    Trace.error(getClass(), "verifyCommonLMsForJVM_PIUsInFromState(UpgradeClientInterface anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection aJavaLM_MOs, boolean anIsInstallExecutingPhase, String aPreventingErrorPreString, String aDetectedWarningPreString, Collection aJVM_PIUsToBeValidated)", "Throwable caught.", t);
                    // Any other failure, whether in data collection, validation or result
                    // handling, becomes a SignedSW_VerificationHandlerException, which each public
                    // overload catches and swallows.
                    throw new SignedSW_VerificationHandlerException( t.toString() );
                }
	}



	/**
	 *  @exception SignedSW_VerificationHandlerValidationException if validation has failed/detected any errors.
	 */
	private void handleSSW_ValidationResult(UpgradeClientInterface anUP_Mo, boolean anIsInstallExecutingPhase, String aPreventingErrorPreString, String aDetectedWarningPreString, SSW_ValidationInformation anSSW_ValidationInformation) throws SignedSW_VerificationHandlerValidationException
	{
		if(Trace.valid(getClass(), 20)){
                        Trace.debug(getClass(), 20, "handleSSW_ValidationResult(UpgradeClientInterface anUP_Mo, boolean anIsInstallExecutingPhase, String aPreventingErrorPreString, String aDetectedWarningPreString, SSW_ValidationInformation anSSW_ValidationInformation)",
				"anUP_Mo: " + anUP_Mo				
				+ "\n\tanIsInstallExecutingPhase: " + anIsInstallExecutingPhase
				+ "\n\taPreventingErrorPreString: " + aPreventingErrorPreString
				+ "\n\taDetectedWarningPreString: " + aDetectedWarningPreString
				+ "\n\tanSSW_ValidationInformation: " + anSSW_ValidationInformation);
                }
	
		// Set by the overall result check and by individual errors; warnings never set it.
		boolean validationOfSSWHasFailed = false;
		// Null acts as a marker that the exception message has not been taken yet: in the install
		// phase the first error found becomes the message, and each later one goes into action
		// result data.
		String postValidationErrorMessage = null;
		try{
					
		  // Check of high level information.
		  // Outside the install executing phase the message starts empty, so every problem is added as action result data.
		  if( ! anIsInstallExecutingPhase ){
                    postValidationErrorMessage = "";
		  }


		  
		  // A result that is not OK means the resource layer could not finish validating; it
		  // counts as a failure even when no individual error indications follow.
		  if( ! anSSW_ValidationInformation.isResultOK() ){
                    validationOfSSWHasFailed = true;
                    if( postValidationErrorMessage == null ){
                      // Install phase example: the overall result fails and two individual errors
                      // are reported. The message becomes the preventing prefix plus the resource
                      // layer error info, and both individual errors become action result entries.
                      postValidationErrorMessage = aPreventingErrorPreString + "\n\tThe SSW validation has not been done (completed) due to following problem detected by resource layer:\n\t" + anSSW_ValidationInformation.getErrorInfo();
		    } else{
                   	// This branch is taken only outside the install phase, because there the
                   	// message starts out empty rather than null.
                   	anUP_Mo.addTmpActionResultData( VerifyInfoValue.CertificateOrSignatureProblem.getValue(), aPreventingErrorPreString + "\n\tThe SSW validation has not been done (completed) due to following problem detected by resource layer:\n\t" + anSSW_ValidationInformation.getErrorInfo());
                    }
		  }

					
		  // Check for errors from individual validation.
		  if( anSSW_ValidationInformation.isAnySswIndicationIndicatingErrorsForUpgrade() ){
                    // Each individual error is cast to OsaVerifySswConfErrorIndInformation; the
                    // first one claims the message only if neither the install-phase check nor the
                    // overall result has already set it.
                    validationOfSSWHasFailed = true;
                    Iterator errorsForUpgradeIte = anSSW_ValidationInformation.getSswIndicationIndicatingErrorsForUpgrade().iterator();
                    OsaVerifySswConfErrorIndInformation currentIndicatedErrorInfo = null;
                    while( errorsForUpgradeIte.hasNext() ){
                      currentIndicatedErrorInfo = (OsaVerifySswConfErrorIndInformation) errorsForUpgradeIte.next();
                      if( postValidationErrorMessage == null ){
                        postValidationErrorMessage = aPreventingErrorPreString + currentIndicatedErrorInfo.getDescriptionForActionResult();
		      } else{
                        anUP_Mo.addTmpActionResultData(VerifyInfoValue.CertificateOrSignatureProblem.getValue(), aPreventingErrorPreString + currentIndicatedErrorInfo.getDescriptionForActionResult());
                      }
		    }
		  }

					
		  // Check for warnings from individual validation.
		  if( anSSW_ValidationInformation.isAnySswIndicationIndicatingWarningsForUpgrade() ){
                    // Warnings always go into action result data with the warning prefix, in every
                    // phase, and never cause the exception on their own.
                    Iterator warningsForUpgradeIte = anSSW_ValidationInformation.getSswIndicationIndicatingWarningsForUpgrade().iterator();
                    OsaVerifySswConfErrorIndInformation currentIndicatedErrorInfo = null;
                    while( warningsForUpgradeIte.hasNext() ){
                      currentIndicatedErrorInfo = (OsaVerifySswConfErrorIndInformation) warningsForUpgradeIte.next();
		      anUP_Mo.addTmpActionResultData(VerifyInfoValue.CertificateOrSignatureProblem.getValue(), aDetectedWarningPreString + currentIndicatedErrorInfo.getDescriptionForActionResult());
                    }
                  }

		  //Throw Exception if validation result indicates any errors.
		  if(validationOfSSWHasFailed){
                    // Outside the install phase no branch ever assigns the message, so the
                    // exception carries an empty message and the details are only in the action
                    // result data.
                    throw new SignedSW_VerificationHandlerValidationException(postValidationErrorMessage);
                  }
		} catch(SignedSW_VerificationHandlerValidationException sswVexc){
                    throw sswVexc;
                } catch(Throwable t){				
                  Trace.error(getClass(), "handleSSW_ValidationResult(UpgradeClientInterface anUP_Mo, boolean anIsInstallExecutingPhase, String aPreventingErrorPreString, String aDetectedWarningPreString, SSW_ValidationInformation anSSW_ValidationInformation)", "Throwable caught at handling of Signed Software check result,", t);
                  // If an unexpected Throwable occurs after an error was already recorded, the
                  // failure is still reported using whatever message had been built; if only
                  // warnings had been seen, the Throwable is logged and the method returns
                  // normally.
                  if(validationOfSSWHasFailed){
                    throw new SignedSW_VerificationHandlerValidationException(postValidationErrorMessage);
                  }
                }

	}
	/*---------------------------------------------------------------------*/

}
