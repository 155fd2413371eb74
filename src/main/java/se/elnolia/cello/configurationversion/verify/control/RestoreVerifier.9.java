package se.elnolia.cello.configurationversion.verify.control;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionAdditionalResultData;
import se.elnolia.cello.configurationversion.main.event.actionresult.CertificateOrSignatureProblemInformation;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingApplicationConfigurationDataEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingHardwareSoftwareCompatibilityEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingLmSmEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingNetworkConfigurationForIpEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingNodeIdentityEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingUpgradePackagesPresentEvent;
import se.elnolia.cello.configurationversion.main.exception.UnexpectedXML_FileContentException;
import se.elnolia.cello.configurationversion.main.handler.CV_ArmamentHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.configurationversion.verify.backuprestoreinfo.BackupRestore_DiffInformation;
import se.elnolia.cello.configurationversion.verify.backuprestoreinfo.BackupRestore_Verifier;
import se.elnolia.cello.configurationversion.verify.backuprestoreinfo.BackupRestore_VersionInformation;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.configurationversion.verify.hwsw.HW_SW_Verifier;
import se.elnolia.cello.configurationversion.verify.ip.IP_InfoDiffInformation;
import se.elnolia.cello.configurationversion.verify.ip.IP_Verifier;
import se.elnolia.cello.configurationversion.verify.nodeapplconf.NodeApplConfDiffInformation;
import se.elnolia.cello.configurationversion.verify.nodeapplconf.NodeApplConfVerifier;
import se.elnolia.cello.configurationversion.verify.nodeid.NodeID_DiffInformation;
import se.elnolia.cello.configurationversion.verify.nodeid.NodeID_Verifier;
import se.elnolia.cello.configurationversion.verify.signedsoftware.SignedSoftwareCvDataContainer;
import se.elnolia.cello.configurationversion.verify.signedsoftware.SignedSoftwareCvInfoCollector;
import se.elnolia.cello.configurationversion.verify.subrackinfo.SubrackInfo_DiffInformation;
import se.elnolia.cello.configurationversion.verify.subrackinfo.SubrackInfo_Verifier;
import se.elnolia.cello.configurationversion.verify.swintegrity.UP_LM_Relation;
import se.elnolia.cello.configurationversion.verify.updependency.UP_DependencyVerifier;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.SSW_Exception;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_ValidationInformation;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_Validator;

public class RestoreVerifier
  extends CV_SubFunctionController
  implements Runnable
{

  /**
   * Method that finds hardware-software incompatibility. 
   * The PIUs not supported by the UPs in the verify CV are added to the 
   * aCollectedAdditionalResultDataVerificationResultInformation Collection
   */
  private HWSW_Information checkHWSW(final String aVerifyCV_FilePath, 
  																	 final java.util.Collection aCollectedAdditionalResultDataVerificationResultInformation,
  	                                 final RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
  throws VerifyException
  {
  	if (Trace.valid(getClass(), 20))
  	{
  		Trace.debug(getClass(),
                 20,
                 "checkHWSW(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                 new StringBuffer().append("aVerifyCV_FilePath: ").append(aVerifyCV_FilePath).append("\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\taRestoreVariantActionsAllowed: ").append(aRestoreVariantActionsAllowed).toString());
  	}

  	try
    {
      final VerifyingHardwareSoftwareCompatibilityEvent verifyingHardwareSoftwareCompatibilityEvent = new VerifyingHardwareSoftwareCompatibilityEvent(RestoreVerifier.this);
      CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                                                                  verifyingHardwareSoftwareCompatibilityEvent);

      final HW_SW_Verifier hwSwVerifier = new HW_SW_Verifier();
      // Both lists are taken from the same CV file; the unsupported list feeds the verification
      // result, while both are returned together to the caller.
      final java.util.Collection notSupportedPIUs = hwSwVerifier.getNotSupportedPIUs(aVerifyCV_FilePath); // ACTIVITY		 
      final java.util.Collection supportedPIUs = hwSwVerifier.getSupportedPIUs(aVerifyCV_FilePath); // ACTIVITY		 

      // Adding to the result collection may also narrow the allowed restore actions, so this must
      // run before the information is returned.
      addNonSupportedPIUsToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, 
                                                   notSupportedPIUs, 
                                                   aRestoreVariantActionsAllowed);

      // Returned even when the unsupported list is empty, so the caller always gets both lists.
      return new HWSW_Information(notSupportedPIUs, supportedPIUs);
    } // try
    catch (VerifyException verifyException)
    {
      throw verifyException;
    } // catch (VerifyException verifyException)
  } // checkHWSW(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
	

  private NodeID_DiffInformation checkNodeID(final String aVerifyCV_FilePath, 
  	       																 final java.util.Collection aCollectedAdditionalResultDataVerificationResultInformation,
  																		   final RestoreVariantActionsAllowed aRestoreVariantActionsAllowed) 
  throws VerifyException, UnexpectedXML_FileContentException
  {
    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(),
                  20,
                  "checkNodeID(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                  new StringBuffer().append("aVerifyCV_FilePath: ").append(aVerifyCV_FilePath).append("\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\taRestoreVariantActionsAllowed: ").append(aRestoreVariantActionsAllowed).toString());
    }
    
    try
    {
      final VerifyingNodeIdentityEvent verifyingNodeIdentityEvent = new VerifyingNodeIdentityEvent(RestoreVerifier.this);
      CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                                                                  verifyingNodeIdentityEvent);

      // The difference is computed before it is recorded, so a parse failure leaves the result
      // collection untouched by this check.
      final NodeID_DiffInformation nodeIdDiffInformation =  new NodeID_Verifier().getNodeID_DifferenceInfo(aVerifyCV_FilePath); // ACTIVITY
      
      addNodeID_DiffInformationToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, 
   	                                          nodeIdDiffInformation,
   	                                          aRestoreVariantActionsAllowed);

      
      return nodeIdDiffInformation;
    } // try
    catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    {
      throw unexpectedXML_FileContentException;
    } // catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    catch (VerifyException verifyException)
    {
      throw verifyException;
    } // catch (VerifyException verifyException)
  } // checkNodeID(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
	

  private SubrackInfo_DiffInformation checkSubrackConfiguration(CV_ArmamentHandler aCV_ArmamentHandler,
  	                                                            final java.util.Collection aCollectedAdditionalResultDataVerificationResultInformation,
  																		                        final RestoreVariantActionsAllowed aRestoreVariantActionsAllowed) 
  throws VerifyException, UnexpectedXML_FileContentException
  {
  	if (Trace.valid(getClass(), 20))
  	{
  		Trace.debug(getClass(),
                 20,
                 "checkSubrackConfiguration(String aCV_Name, String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                 new StringBuffer().append("aCV_ArmamentHandler: ").append(aCV_ArmamentHandler).append("\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\taRestoreVariantActionsAllowed: ").append(aRestoreVariantActionsAllowed).toString());
  	}
  	
  	try
    {
  		// Unlike the other checks, this one works from the armament handler instead of a CV file
  		// path and fires no progress event.
  		final SubrackInfo_DiffInformation subrackInfoDiffInformation = new SubrackInfo_Verifier().getSubrack_DifferenceInfo(aCV_ArmamentHandler); // ACTIVITY
      
  		addSubrackInfo_DiffInformationToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, 
  	    		                                                   subrackInfoDiffInformation,
  	    		                                                   aRestoreVariantActionsAllowed);
			
  		return subrackInfoDiffInformation;
    } // try
    catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    {
      throw unexpectedXML_FileContentException;
    } // catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    catch (VerifyException verifyException)
    {
      throw verifyException;
    } // catch (VerifyException verifyException)
  } // checkSubrackConfiguration(CV_ArmamentHandler aCV_ArmamentHandler, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)

  
  private BackupRestore_VersionInformation getCV_BackupRestoreVersionInformation(final String aVerifyCV_FilePath) 
    throws UnexpectedXML_FileContentException, VerifyException
  {
    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(),
                  20,
                  "getCV_BackupRestoreVersionInformation(String aVerifyCV_FilePath)",
                  new StringBuffer().append("aVerifyCV_FilePath: ").append(aVerifyCV_FilePath).toString());
    }
    
    try
    {
      // Used only to read the backup restore index before signed software checks; it records
      // nothing in the result collection.
      return new BackupRestore_Verifier().getBackupRestoreVersionInformation(aVerifyCV_FilePath);
    } // try
    catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    {
      throw unexpectedXML_FileContentException;
    } // catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    catch (VerifyException verifyException)
    {
      throw verifyException;
    } // catch (VerifyException verifyException)
  } // getCV_BackupRestoreVersionInformation(String aVerifyCV_FilePath)
  
  /**
   * Method that handles the check on backup restore information
   * 
   * @param aVerifyCV_FilePath
   * @param aCollectedAdditionalResultDataVerificationResultInformation
   * @param aRestoreVariantActionsAllowed
   * @return the backup restore difference information
   * @throws VerifyException
   */
  private BackupRestore_DiffInformation checkBackupRestore(final String aVerifyCV_FilePath,
                                                           final java.util.Collection aCollectedAdditionalResultDataVerificationResultInformation, 
                                                           final RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
    throws VerifyException, UnexpectedXML_FileContentException
  {
  	if (Trace.valid(getClass(), 20))
  	{
  		Trace.debug(getClass(),
                 20,
                 "checkBackupRestore(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                 new StringBuffer().append("aVerifyCV_FilePath: ").append(aVerifyCV_FilePath).append("\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\taRestoreVariantActionsAllowed: ").append(aRestoreVariantActionsAllowed).toString());
  	}

    try
    {
      // A second BackupRestore_Verifier is built here; the difference info and the version info
      // come from separate instances.
      final BackupRestore_DiffInformation backupRestore_DiffInformation = new BackupRestore_Verifier().getBackupRestore_DifferenceInfo(aVerifyCV_FilePath); // ACTIVITY

      addBackupRestore_DiffInformationToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, 
   	    		                                     backupRestore_DiffInformation,
   	    		                                     aRestoreVariantActionsAllowed);
      
      return backupRestore_DiffInformation;
    } // try
    catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    {
      throw unexpectedXML_FileContentException;
    } // catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    catch (VerifyException verifyException)
    {
      throw verifyException;
    } // catch (VerifyException verifyException)
  } // checkBackupRestore(String aVerifyCV_FilePath, Collection   aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
  

  /**
   * Runs without a trace entry, unlike most other checks; it fires its progress event first, then
   * records differences.
   */
  private NodeApplConfDiffInformation checkNodeApplConf(final String aVerifyCV_FilePath,
                                                        final java.util.Collection aCollectedAdditionalResultDataVerificationResultInformation,
          																		    final RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
    throws VerifyException, UnexpectedXML_FileContentException
  {
    try
    {
      final VerifyingApplicationConfigurationDataEvent verifyingApplicationConfigurationDataEvent = new VerifyingApplicationConfigurationDataEvent(RestoreVerifier.this);
      CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                                                                  verifyingApplicationConfigurationDataEvent);

      final NodeApplConfDiffInformation nodeApplConfDiffInformation = new NodeApplConfVerifier().getApplicationConfigurationDifferenceInfo(aVerifyCV_FilePath); // ACTIVITY
      
      addNodeApplConfDiffInformationToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
  	                                          nodeApplConfDiffInformation,
  	                                          aRestoreVariantActionsAllowed);
      
      return nodeApplConfDiffInformation;
    } // try
    catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    {
      throw unexpectedXML_FileContentException;
    } // catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    catch (VerifyException verifyException)
    {
      throw verifyException;
    } // catch (VerifyException verifyException)
  }
  
  /**
   * Method that collects signed software information
   * 
   * @param aVerifyCV_FilePath
   * @param aCollectedAdditionalResultDataVerificationResultInformation
   * @param aRestoreVariantActionsAllowed
   * @return the signed software validation information
   * @throws VerifyException
   */
  private SSW_ValidationInformation checkAndGetSignedSoftwareInformation(final String aVerifyCV_FilePath,
  	                                                                     final java.util.Collection aCollectedAdditionalResultDataVerificationResultInformation, 
                                                                         final RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
    throws VerifyException, UnexpectedXML_FileContentException
  {
  	if (Trace.valid(getClass(), 20))
  	{
  		Trace.debug(getClass(),
                 20,
                 "checkAndGetSignedSoftwareInformation(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                 new StringBuffer().append("aVerifyCV_FilePath: ").append(aVerifyCV_FilePath).append("\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\taRestoreVariantActionsAllowed: ").append(aRestoreVariantActionsAllowed).toString());
  	}

    SignedSoftwareCvInfoCollector signedSoftwareCvInfoCollector = null;
    SignedSoftwareCvDataContainer signedSoftwareCvDataContainer = null;
    
    try
    {
      final VerifyingLmSmEvent verifyingLmSmEvent = new VerifyingLmSmEvent(RestoreVerifier.this);
      CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                                                                  verifyingLmSmEvent);
      
      SSW_ValidationInformation sswValidationInformation = new SSW_ValidationInformation(0);
      // When the node reports no PIUs supporting signature validation, this branch is skipped and
      // the returned information stays the zero-argument default built on the line above, with
      // nothing added to the result collection.
      if(ServiceFinder.getPIU_MO_HandlerInterface().isSignatureValidationSupported())
      {
        Trace.debug(getClass(),
                    22,
                    "checkAndGetSignedSoftwareInformation(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                    "PIUs in node supporting SSW validation service i.e. contains trusted boards.");		
        boolean signatureValidationPerformed = false;

    	  // The backup restore index has to be checked before trying to perform the signature verification;
    	  // only a CV with index 5 or higher may contain signed software
    	  final BackupRestore_VersionInformation backupRestoreVersionInformation = getCV_BackupRestoreVersionInformation(aVerifyCV_FilePath);
    	  // Index 5 is the lowest backup restore index accepted here as possibly holding signed
    	  // software; a CV below it goes straight to the unsigned warning path without the
    	  // collector ever being created.
    	  if (backupRestoreVersionInformation.hasIndexEqualOrGreaterThan(5))
    	  {
    	    Trace.debug(getClass(), 
                    22,
                    "checkAndGetSignedSoftwareInformation(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                    new StringBuffer().append("Backup restore index indicates that backup CV might support SSW validation service.")
                                      .toString());   		
     		signedSoftwareCvInfoCollector = new SignedSoftwareCvInfoCollector();
     		signedSoftwareCvDataContainer = signedSoftwareCvInfoCollector.getSignedSoftwareInformationFromCV(aVerifyCV_FilePath); 	    	  
     		// Only a CV whose upgrade package is marked as signed is handed to the validator; a CV
     		// with index 5 or higher but unsigned content falls through to the same warning as an
     		// old CV.
     		if (signedSoftwareCvDataContainer.getIsCvSignedSW())
     		{
    	      Trace.debug(getClass(), 
    	                  22,
    	                  "checkAndGetSignedSoftwareInformation(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
    	                  "UpgradePackage in backup CV is SignedSW.");
    	      // SSW Validation in Scope
     			signatureValidationPerformed = true;
     			final SSW_Validator localSswValidator = new SSW_Validator();
				    SSW_ValidationInformation sswValidationInformationProposedByValidator = localSswValidator.validate(signedSoftwareCvDataContainer.getUP_ProductNumber(),
                                                                                                               signedSoftwareCvDataContainer.getUP_ProductRevision(),
                                                                                                               signedSoftwareCvDataContainer.getUP_Date(),
                                                                                                               signedSoftwareCvDataContainer.getSignedSoftwareSlotDataContainers());
     			// The validator's result replaces the default so the caller receives what the
     			// validator proposed rather than the zero-argument placeholder.
     			sswValidationInformation = sswValidationInformationProposedByValidator;
     			addSignedSoftwareInformationToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                                         sswValidationInformationProposedByValidator,
                                                         aRestoreVariantActionsAllowed);
     		} // if (signedSoftwareCvDataContainer.getIsCvSignedSW())
    	  } // if (backupRestoreVersionInformation.hasIndexEqualOrGreaterThan(5))

        // Reached whenever the node has validating boards but no validation ran, whether the index
        // was below 5 or the CV was unsigned; in both cases both restore and forced restore are
        // disallowed.
        if (signatureValidationPerformed == false)
    	  {
          Trace.log1(getClass(),
                     "checkAndGetSignedSoftwareInformation(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                     "PIUs in node supporting SSW validation service i.e. trusted boards but the UpgradePackage in CV is unsigned (since the index backup restore index is less than 5).");                	 
          // Starts the warning text; each validating PIU's local distinguished name is appended on
          // its own line, so with two boards the text gains two tab-indented lines.
          String piuLdnFaultyList = "\n\tThe following PIUs (ldn) in the node requires signature validation:"; 
          final Collection slots = ServiceFinder.getPIU_MO_HandlerInterface().getPIUsSupportingValidationService();
          for (final Object slot: slots)
          {
            // The collection is untyped, so each element is cast; an element of any other type
            // throws ClassCastException, which none of the catch clauses here handle.
            final PlugInUnitMoSU_Access pium = PlugInUnitMoSU_Access.class.cast(slot);
            piuLdnFaultyList = new StringBuffer().append(piuLdnFaultyList).append("\n\t").append(pium.getLocalDistinguishedName()).toString();
          }
          aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new CertificateOrSignatureProblemInformation(),
                                                                                                         new StringBuffer().append("Validation of signed software generated warning.")
                                                                                                                           .append(" \n\tMain information: The UpgradePackage in backup CV is not signed while at least one board in the node requires it to be.")
                                                                                                                           .append(piuLdnFaultyList)
                                                                                                                           .toString()));
          // Both flags are cleared together so an unsigned CV can be neither restored nor
          // force-restored on a node whose boards require signatures.
          aRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
          aRestoreVariantActionsAllowed.isActionForcedRestoreAllowed(false);
    	  }
      } // if (ServiceFinder.getPIU_MO_HandlerInterface().isSignatureValidationSupported())
      else
      {			// "No involved PIUs in node supporting SSW validation service"
        if (Trace.valid(getClass(), 22))
        {
          Trace.debug(getClass(),
                      22,
                      "checkAndGetSignedSoftwareInformation(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                      "No PIUs in node supporting SSW validation service i.e. trusted boards");
        }
      } // else
      if (Trace.valid(getClass(), 21))
      {
		    Trace.debug(getClass(),
		                21,
		                "checkAndGetSignedSoftwareInformation(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
		                new StringBuffer().append("Returning - theSSW_ValidationInformation: ").append(sswValidationInformation).toString());
      } // if (Trace.valid(getClass(), 21))
	    
      return sswValidationInformation;
    } // try
    catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    {
      throw unexpectedXML_FileContentException;
    } // catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    catch (SSW_Exception ssw_Exception)
    {
      // SSW_Exception is wrapped so callers only need to handle VerifyException and
      // UnexpectedXML_FileContentException; the file path is kept in the message for tracing.
      throw new VerifyException(new StringBuffer().append("Class name: ").append(getClass().getName())
	                                                 .append("\n\tcheckAndGetSignedSoftwareInformation(String aVerifyCV_FilePath)")
	                                                 .append("\n\taVerifyCV_FilePath: ").append(aVerifyCV_FilePath)
	                                                 .append("\n\tSSW_Exception caught.")
	                                                 .append("\n\tSSW_Exception: ").append(ssw_Exception)
	                                                 .append("\n\tSSW_Exception data: ").append(ssw_Exception.toString())
	                                                 .toString());
    } // catch (SSW_Exception ssw_Exception)
    catch (PIU_MO_HandlerException piuMo_HandlerException) 
    {
      // PIU_MO_HandlerException from either ServiceFinder query is wrapped the same way as
      // SSW_Exception.
      throw new VerifyException(new StringBuffer().append("Class name: ").append(getClass().getName())
                                                  .append("\n\tcheckAndGetSignedSoftwareInformation(String aVerifyCV_FilePath)")
                                                  .append("\n\taVerifyCV_FilePath: ").append(aVerifyCV_FilePath)
                                                  .append("\n\tPIU_MO_HandlerException caught.")
                                                  .append("\n\tPIU_MO_HandlerException: ").append(piuMo_HandlerException)
                                                  .append("\n\tPIU_MO_HandlerException data: ").append(piuMo_HandlerException.toString())
                                                  .toString());
    } // catch (PIU_MO_HandlerException piuMo_HandlerException) 
    catch (VerifyException verifyException)
    {
      throw verifyException;
    } // catch (VerifyException verifyException)
  } // checkAndGetSignedSoftwareInformation(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
  
  
  /**
   * Method that checks the IP information of the verify CV against the node and adds the differences to the verification result
   */
  private IP_InfoDiffInformation checkIP(final String aVerifyCV_DirPath,
                                              	 final java.util.Collection aCollectedAdditionalResultDataVerificationResultInformation,
  	                                           final RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
    throws VerifyException, UnexpectedXML_FileContentException
  {
  	if (Trace.valid(getClass(), 20))
  	{
  		Trace.debug(getClass(),
                 20,
                 "checkIP(String theVerifyCV_DirPath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                 new StringBuffer().append("aVerifyCV_DirPath: ").append(aVerifyCV_DirPath).append("\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\taRestoreVariantActionsAllowed: ").append(aRestoreVariantActionsAllowed).toString());
  	}

  	try
    {
      final VerifyingNetworkConfigurationForIpEvent verifyingNetworkConfigurationForIpEvent = new VerifyingNetworkConfigurationForIpEvent(RestoreVerifier.this);
      CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                                                                  verifyingNetworkConfigurationForIpEvent);

      // Takes the CV directory path rather than the file path, unlike the other file-based checks.
      final IP_InfoDiffInformation ipInfoDiffInformation = new IP_Verifier().getIP_DifferenceInfo(aVerifyCV_DirPath);  // ACTIVITY
      
      addIP_InfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                     	ipInfoDiffInformation,
                                      aRestoreVariantActionsAllowed);

      return ipInfoDiffInformation;
    } // try
    catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    {
      throw unexpectedXML_FileContentException;
    } // catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    catch (VerifyException verifyException)
    {
      throw verifyException;
    } // catch (VerifyException verifyException)
  } // checkIP(String aVerifyCV_DirPath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
  
  
  /**
   * Returns the elements produced by UP_DependencyVerifier, marked as UP_LM_Relation, after
   * announcing the upgrade package presence activity.
   */
  private Collection/*UP_LM_Relation*/ getMissingUPs(final String aVerifyCV_FilePath)
  	throws VerifyException, UnexpectedXML_FileContentException
  {
    try
    {
      final VerifyingUpgradePackagesPresentEvent verifyingUpgradePackagesPresentEvent = new VerifyingUpgradePackagesPresentEvent(RestoreVerifier.this);
      CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                                                                  verifyingUpgradePackagesPresentEvent);
    	
    	return new UP_DependencyVerifier().getMissingUPs(aVerifyCV_FilePath);
    } // try
    catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    {
    	throw unexpectedXML_FileContentException;
    } // catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    catch (VerifyException verifyException)
    {
    	throw verifyException;
    } // catch (VerifyException verifyException)
  } // getMissingUPs(String aVerifyCV_FilePath)


  
  
  private ProductDataContainer getExecutingUPs(final String aVerifyCV_FilePath)
  	throws VerifyException
  {
    try
    {
      // The event is created but never fired, so no progress notification goes out for this step.
      new VerifyingUpgradePackagesPresentEvent(RestoreVerifier.this);
    	return new UP_DependencyVerifier().getExecutingUPs(aVerifyCV_FilePath);
    } // try
    catch (VerifyException verifyException)
    {
    	throw verifyException;
    } // catch (VerifyException verifyException)
  } // getExecutingUPs(String aVerifyCV_FilePath)

  
  /**
   * Records the missing UPs together with the corrupted LMs in the result, then hands back the
   * same missing collection unchanged.
   */
  private Collection/*UP_LM_Relation*/ checkUPDependency(final Collection missingUPs,
    		                                                   final Collection/*AdditionalResultData*/ aCollectedAdditionalResultDataVerificationResultInformation, 
    		                                                   final RestoreVariantActionsAllowed aRestoreVariantActionsAllowed, 
    		                                                   final Collection/*UP_LM_Relation*/ corruptedLms) 
  throws VerifyException
  {
    try
    {
  	  // Add according to dependencies and corrupted stuff
  	  addMissingUPsToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                        missingUPs,
                                        corruptedLms,
 	    		                                    aRestoreVariantActionsAllowed);
            
  	  return missingUPs;
    } // try
    catch (VerifyException verifyException)
    {
  	  throw verifyException;
    } // catch (VerifyException verifyException)
  } // checkUPDependency(Collection missingUPs, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed, Collection corruptedLms) throws VerifyException


  
  
  /**
   * Deletes the directory first, then the product file, then the CV file; a VerifyException from
   * an earlier delete stops the later ones.
   */
  private void deleteAllCreatedFiles(final String aVerifyCV_DirPath, final String aVerifyCV_FilePath, final String anUPsInCVAsProductsFilePath) throws VerifyException 
  {
  	deleteCreatedFiles(aVerifyCV_DirPath);
  	deleteCreatedFiles(anUPsInCVAsProductsFilePath);
  	deleteCreatedFiles(aVerifyCV_FilePath);
  	
  } // deleteAllCreatedFiles(String aVerifyCV_DirPath, String aVerifyCV_FilePath, String anUPsInCVAsProductsFilePath)
  
  
  /**
   * Finds the corrupted UP whose product number and revision both equal those given; the first
   * match in iteration order wins.
   */
  private UP_LM_Relation getMatchingCorruptedUP(final ProductDataContainer aProductDataOfUP,
                                                final Collection aCorruptedUPs) throws VerifyException
  {
  	if (Trace.valid(getClass(), 20))
  	{
  		Trace.debug(getClass(),
                 20,
                 "getMatchingCorruptedUP(ProductDataContainer aProductDataOfUP, Collection aCorruptedUPs)",
                 new StringBuffer().append("aProductDataOfUP: ").append(aProductDataOfUP).append("\n\taCorruptedUPs: ").append(aCorruptedUPs).toString());
  	}
  	
    try
    {
      // A UP lacking number or revision can never match, so null is returned without scanning the
      // collection.
      if (aProductDataOfUP.getNumber() != null && aProductDataOfUP.getRevision() != null)
      {
        for (Iterator it = aCorruptedUPs.iterator(); it.hasNext();)
        {
          UP_LM_Relation lm = (UP_LM_Relation) it.next();
          ProductDataContainer productData = lm.upProductData;
          // Entries with a null number or revision are skipped rather than compared, avoiding a
          // NullPointerException from equals.
          if (productData.getNumber() != null && productData.getRevision() != null)
          {
            if (productData.getNumber().equals(aProductDataOfUP.getNumber()) && 
            	  productData.getRevision().equals(aProductDataOfUP.getRevision())) 
            {
              return lm;
            } // if (productData.getNumber().equals(aProductDataOfUP.getNumber()) && productData.getRevision().equals(aProductDataOfUP.getRevision())) 
          } // if (productData.getNumber() != null && productData.getRevision() != null)
        } // for (Iterator it = aCorruptedUPs.iterator(); it.hasNext();)
      } // if (aProductDataOfUP.getNumber() != null && aProductDataOfUP.getRevision() != null)
      // Null means no corrupted entry matched, including when the corrupted collection is empty.
      return null;
    } // try
    catch (Throwable throwable)
    {
      Trace.error(getClass(),
                  "getMatchingCorruptedUP(ProductDataContainer aProductDataOfUP, Collection aCorruptedUPs)",
                  new StringBuffer().append("Throwable caught.\n\taProductDataOfUP: ").append(aProductDataOfUP).append("\n\taCorruptedUPs: ").append(aCorruptedUPs).append(throwable).toString());
      throw new VerifyException(new StringBuffer().append("Class name: ").append(getClass().getName())
                                                  .append("\n\tgetMatchingCorruptedUP(ProductDataContainer aProductDataOfUP, Collection aCorruptedUPs)")
                                                  .append("\n\taProductDataOfUP: ").append(aProductDataOfUP)
                                                  .append("\n\taCorruptedUPs: ").append(aCorruptedUPs)
                                                  .append("\n\tThrowable caught.")
                                                  .append("\n\tThrowable: ").append(throwable)
                                                  .append("\n\tThrowable data: ").append(throwable.toString())
                                                  .toString());
    } // catch (Throwable throwable)
  } // getMatchingCorruptedUP(ProductDataContainer aProductDataOfUP, Collection aCorruptedUPs)

} // class RestoreVerifier
