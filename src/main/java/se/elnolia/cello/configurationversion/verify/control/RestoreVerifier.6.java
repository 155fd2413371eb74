package se.elnolia.cello.configurationversion.verify.control;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.base.InsufficientDiskSpaceOnNodeException;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionAdditionalResultData;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionForcedRestoreIsAllowedInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionForcedRestoreIsNotAllowedInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionRestoreIsAllowedInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionRestoreIsNotAllowedInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.HardwareSoftwareIsIncompatibleInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.UnknownNodeIdentityInformation;
import se.elnolia.cello.configurationversion.main.exception.CVFileSystemErrorException;
import se.elnolia.cello.configurationversion.main.exception.CVLLPErrorException;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.handler.CV_DoesNotExistException;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.configurationversion.verify.hwsw.PIU_PositionAndProductData;
import se.elnolia.cello.configurationversion.verify.nodeid.ComparedNodeID_Info;
import se.elnolia.cello.configurationversion.verify.nodeid.MasterNodeID_Info;
import se.elnolia.cello.configurationversion.verify.nodeid.NodeID_DiffInformation;
import se.elnolia.cello.configurationversion.verify.swintegrity.LM_Data;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Collects the verification result of a restore as ActionAdditionalResultData entries and decides
 * whether plain restore may still be offered; every helper here adds to a caller-owned collection
 * rather than building a new one.
 */
public class RestoreVerifier extends CV_SubFunctionController
	implements Runnable {

	/**
	 * Reports the three kinds of node ID differences in a fixed order (not matching, only in Node,
	 * only in CV), which is also the order of the entries in the result collection. Any failure,
	 * including a null diff object, is logged and rethrown as a VerifyException.
	 */
	private void addNodeID_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, NodeID_DiffInformation aNodeID_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed) throws VerifyException{
		if(Trace.valid(this.getClass(),20)){
			Trace.debug(this.getClass(),20,"addNodeID_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, NodeID_DiffInformation aNodeID_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed",("aCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\taNodeID_DiffInformation: "+ aNodeID_DiffInformation+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed));
		}
		try{
			//Handling of the node id diff information that exists in CV and Node but does not match.
			this.addNodeID_DiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, "Node ID data in CV and Node is not matching.", aNodeID_DiffInformation.getNotMatching(), anRestoreVariantActionsAllowed);

			//Handling of the node id diff information that exists in Node but does not exist in CV.
			this.addNodeID_DiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, "Node ID data in Node is not present in CV.", aNodeID_DiffInformation.getNotPresentInCV(), anRestoreVariantActionsAllowed);
			
			//Handling of the node id diff information that exists in CV but does not exist in Node.
			this.addNodeID_DiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, "Node ID data in CV is not present in Node.", aNodeID_DiffInformation.getNotPresentInNode(), anRestoreVariantActionsAllowed);			
		}catch(Throwable theThrowable){
			Trace.error(this.getClass(),"addNodeID_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, NodeID_DiffInformation aNodeID_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed", "aCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\taNodeID_DiffInformation: "+ aNodeID_DiffInformation+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed+"Throwable caught.",theThrowable);
			throw new VerifyException("Class name: "+this.getClass().getName()+
		             "\n\taddNodeID_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, NodeID_DiffInformation aNodeID_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed"+
		             "\n\taCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\taNodeID_DiffInformation: "+ aNodeID_DiffInformation+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed+
		             "\n\tThrowable caught."+
		             "\n\tThrowable: "+theThrowable+
		             "\n\tThrowable data: "+theThrowable.toString());
		}		
	}	

	/**
	 * Adds one UnknownNodeIdentityInformation entry per diff element, prefixed with aSlogan. An
	 * empty collection adds nothing; a null collection fails on iterator() and ends as a
	 * VerifyException.
	 */
	private void addNodeID_DiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan, Collection aNodeID_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed) throws VerifyException{
		if(Trace.valid(this.getClass(),20)){
			Trace.debug(this.getClass(),20,"addNodeID_DiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan, Collection aNodeID_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",("aCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\taSlogan: "+ aSlogan+
		             "\n\taNodeID_DiffInformation: "+ aNodeID_DiffInformation+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed));
		}
		try{
			Iterator theNodeID_DiffInfosToIteratePointer = aNodeID_DiffInformation.iterator();
			ComparedNodeID_Info theComparedNodeID_InfoTemp = null;
			MasterNodeID_Info theMasterNodeID_InfoTemp = null;
			Object theNodeID_DiffInfo = null;
			while(theNodeID_DiffInfosToIteratePointer.hasNext()){
				theNodeID_DiffInfo =  theNodeID_DiffInfosToIteratePointer.next();
				
				// Only ComparedNodeID_Info and MasterNodeID_Info are reported; any other element
				// is logged as a warning and skipped, and it does not change the permissions.
				if(theNodeID_DiffInfo instanceof ComparedNodeID_Info){
					theComparedNodeID_InfoTemp = (ComparedNodeID_Info)theNodeID_DiffInfo;
					
					// Compared entries carry both sides, so the text shows the value in CV and the
					// value in Node.
					aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new UnknownNodeIdentityInformation(), aSlogan+
					                                                                                                 "\n\tXML Element: "+theComparedNodeID_InfoTemp.typeMaster.getValue()+
					                                                                                                 "\n\tAttribute: "+theComparedNodeID_InfoTemp.nameMaster.getValue()+
					                                                                                                 "\n\tValue in CV: "+theComparedNodeID_InfoTemp.valueMaster+
					                                                                                                 "\n\tValue in Node: "+theComparedNodeID_InfoTemp.valueCompared));
					
					// The restore permission is only ever cleared here, never set back to true, so
					// a single difference anywhere is enough to forbid plain restore. The forced
					// restore permission is left untouched, so forced restore can still be
					// offered.
					if(anRestoreVariantActionsAllowed.isActionRestoreAllowed()){
						anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
					}
				}else if(theNodeID_DiffInfo instanceof MasterNodeID_Info){
					theMasterNodeID_InfoTemp = (MasterNodeID_Info)theNodeID_DiffInfo;

					aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new UnknownNodeIdentityInformation(), aSlogan+
					                                                                                                 "\n\tXML Element: "+theMasterNodeID_InfoTemp.typeMaster.getValue()+
					                                                                                                 "\n\tAttribute: "+theMasterNodeID_InfoTemp.nameMaster.getValue()+
					                                                                                                 "\n\tValue: "+theMasterNodeID_InfoTemp.valueMaster));
					// Same rule as for compared entries: any node ID entry present on only one
					// side forbids plain restore.
					if(anRestoreVariantActionsAllowed.isActionRestoreAllowed()){
						anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
					}
				}else{
					Trace.warning(this.getClass(),"addNodeID_DiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan, Collection aNodeID_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)","An unexpected type of IP Diff information has been detected (IGNORED)."+
		                  "\n\taCollectedAdditionalResultDataVerificationResultInformation: "+aCollectedAdditionalResultDataVerificationResultInformation+
		                  "\n\taSlogan: "+aSlogan+
		                  "\n\taNodeID_DiffInformation: "+aNodeID_DiffInformation+
		                  "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed+
		                  "\n\ttheNodeID_DiffInfo: "+theNodeID_DiffInfo);
				}
			}//end while loop				
		}catch(Throwable theThrowable){
			Trace.error(this.getClass(),"addNodeID_DiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan, Collection aNodeID_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", "aCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\taSlogan: "+ aSlogan+
		             "\n\taNodeID_DiffInformation: "+ aNodeID_DiffInformation+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed+"Throwable caught.",theThrowable);
			throw new VerifyException("Class name: "+this.getClass().getName()+
		             "\n\taddNodeID_DiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan, Collection aNodeID_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)"+
		             "\n\taCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\taSlogan: "+ aSlogan+
		             "\n\taNodeID_DiffInformation: "+ aNodeID_DiffInformation+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed+
		             "\n\tThrowable caught."+
		             "\n\tThrowable: "+theThrowable+
		             "\n\tThrowable data: "+theThrowable.toString());
		}		
	}	
	
	/**
	 * Adds one HardwareSoftwareIsIncompatibleInformation entry per unsupported PIU. Every element
	 * must be a PIU_PositionAndProductData; any other type fails the cast and is reported as a
	 * VerifyException, leaving entries added so far in the collection.
	 */
	private void addNonSupportedPIUsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aNonSupportedPIUs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed) throws VerifyException{
		if(Trace.valid(this.getClass(),20)){
			Trace.debug(this.getClass(),20,"addNonSupportedPIUsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aNonSupportedPIUs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",("aCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
                                                                                                                                                                                                                         "\n\taNonSupportedPIUs: "+ aNonSupportedPIUs+
                                                                                                                                                                                                                         "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed));
		}
		try{

			Iterator theNonSupportedPIUsToIteratePointer = aNonSupportedPIUs.iterator();
			PIU_PositionAndProductData theNonSuportedPIU_InfoToIterateTemp = null;
			ProductNumberAndRevision thePIU_T_TemporaryToAdd = null;
			while(theNonSupportedPIUsToIteratePointer.hasNext()){
				theNonSuportedPIU_InfoToIterateTemp = (PIU_PositionAndProductData)theNonSupportedPIUsToIteratePointer.next();
				thePIU_T_TemporaryToAdd = theNonSuportedPIU_InfoToIterateTemp.getProductData();

				aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new HardwareSoftwareIsIncompatibleInformation(), "The PiuType for an Upgradeable PlugInUnit (PIU) in Node is not supported by the Upgrade Control File (UCF) that is connected to the CV."+
		                                                                                                "\n\tSMN: "+theNonSuportedPIU_InfoToIterateTemp.getSMN_AsString()+
		                                                                                                "\n\tAPN: "+theNonSuportedPIU_InfoToIterateTemp.getAPN_AsString()+
		                                                                                                "\n\tProduct number: "+thePIU_T_TemporaryToAdd.productNumber+
		                                                                                                "\n\tProduct revision: "+thePIU_T_TemporaryToAdd.revision+
		                                                                                                "\n\tLocal Distinguished Name (LDN) of PiuType: "+theNonSuportedPIU_InfoToIterateTemp.getLDN()));
                // Each unsupported PIU forbids plain restore; an empty collection leaves the
                // permission as it was.
                if(anRestoreVariantActionsAllowed.isActionRestoreAllowed()){
                        anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                }
			}
		}catch(Throwable theThrowable){
			Trace.error(this.getClass(),"addNonSupportedPIUsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aNonSupportedPIUs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", "aCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\taNonSupportedPIUs: "+ aNonSupportedPIUs+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed+"Throwable caught.",theThrowable);
			throw new VerifyException("Class name: "+this.getClass().getName()+
		             "\n\taddNonSupportedPIUsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aNonSupportedPIUs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)"+
		             "\n\taCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\taNonSupportedPIUs: "+ aNonSupportedPIUs+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed+
		             "\n\tThrowable caught."+
		             "\n\tThrowable: "+theThrowable+
		             "\n\tThrowable data: "+theThrowable.toString());
		}		
	}	

	/**
	 * Always adds exactly two entries, one for plain restore and one for forced restore, each
	 * either allowed or not allowed, with empty text. Call it only after all checks that may clear
	 * a permission, since it reads the flags once. It returns the same collection it was given,
	 * now extended.
	 */
	private Collection addPermissionsOfRestoreVariantsActionToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed) throws VerifyException{
		if(Trace.valid(this.getClass(),20)){
			Trace.debug(this.getClass(),20,"addPermissionsOfRestoreVariantsActionToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",("aCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
                                                                                                                                                                                                                          "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed));
		}
		try{
                        if(anRestoreVariantActionsAllowed.isActionRestoreAllowed()){
                                aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new ActionRestoreIsAllowedInformation(), ""));
                        }else{
                                aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new ActionRestoreIsNotAllowedInformation(), ""));
                        }
                
                        if(anRestoreVariantActionsAllowed.isActionForcedRestoreAllowed()){
                                aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new ActionForcedRestoreIsAllowedInformation(), ""));
                        }else{
                                aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new ActionForcedRestoreIsNotAllowedInformation(), ""));
                        }
                        return aCollectedAdditionalResultDataVerificationResultInformation;
		}catch(Throwable theThrowable){
			Trace.error(this.getClass(),"addPermissionsOfRestoreVariantsActionToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", "aCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed+"\n\tThrowable caught.",theThrowable);
			throw new VerifyException("Class name: "+this.getClass().getName()+
		             "\n\taddPermissionsOfRestoreVariantsActionToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)"+
		             "\n\taCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed+
		             "\n\tThrowable caught."+
		             "\n\tThrowable: "+theThrowable+
		             "\n\tThrowable data: "+theThrowable.toString());
		}		
	}	
	
	/**
	 * Asks the CV management proxy to copy the restore files of the named CV to
	 * aTmpRestoreFilePath. Returns normally only when the proxy reports result code 0; every other
	 * code ends in an exception.
	 */
	private void copyNeededRestoreFilesFromCV_ToC(String aCV_Name, String aTmpRestoreFilePath) throws ConfigurationVersionException{

		if(Trace.valid(this.getClass(),20)){
			Trace.debug(this.getClass(),20,"copyNeededRestoreFilesFromCV_ToC(String aCV_Name, String aTmpRestoreFilePath)",("aCV_Name: "+ aCV_Name+
	                                                                                                                                          "\n\taTmpRestoreFilePath: "+aTmpRestoreFilePath));
		}

		// The lookup is outside the try block, so a failure to obtain the proxy is not logged or
		// wrapped here.
		OsaCvMgmntProxyAccess theDomAdditionsInfoProxy = (OsaCvMgmntProxyAccess)ServiceLocatorFacade.getRepository().getService(OsaCvMgmntProxyAccess.class);

		try{
			//Request the copy of the restore files from the CV
			int theResultCodeForSendOsaCvCopyFilesFromCvReq = theDomAdditionsInfoProxy.sendOsaCvCopyFilesFromCvReq(aCV_Name, aTmpRestoreFilePath);
			
			// Zero is the only success code; the known non-zero codes map to their own exception
			// types so callers can tell the causes apart.
			if(theResultCodeForSendOsaCvCopyFilesFromCvReq != 0){

				switch(theResultCodeForSendOsaCvCopyFilesFromCvReq){
				//Handle all known error cases:

				case 6: //The CV does not exist
					throw new CV_DoesNotExistException("Could not copy the requested restore files to C disk due to the CV does not exist."+
							"\n\tcopyNeededRestoreFilesFromCV_ToC(String aCV_Name, String aTmpRestoreFilePath)"+
							"\n\taCV_Name: "+aCV_Name+
							"\n\taTmpRestoreFilePath: "+aTmpRestoreFilePath);
				case 12: //Insufficient disk space
					throw new InsufficientDiskSpaceOnNodeException("Could not copy the requested restore files to C disk due to insufficient disk space on the Node."+
							"\n\tcopyNeededRestoreFilesFromCV_ToC(String aCV_Name, String aTmpRestoreFilePath)"+
							"\n\taCV_Name: "+aCV_Name+
							"\n\taTmpRestoreFilePath: "+aTmpRestoreFilePath);
				case 2: //File system error
					throw new CVFileSystemErrorException("ConfigurationVersion","Could not copy the requested restore files to C disk due to File System Error."+
							"\n\tcopyNeededRestoreFilesFromCV_ToC(String aCV_Name, String aTmpRestoreFilePath)"+
							"\n\taCV_Name: "+aCV_Name+
							"\n\taTmpRestoreFilePath: "+aTmpRestoreFilePath);
				case 4: //LLP error
					throw new CVLLPErrorException("ConfigurationVersion","Could not copy the requested restore files to C disk due LLP error."+
							"\n\tcopyNeededRestoreFilesFromCV_ToC(String aCV_Name, String aTmpRestoreFilePath)"+
							"\n\taCV_Name: "+aCV_Name+
							"\n\taTmpRestoreFilePath: "+aTmpRestoreFilePath);

				// The proxy's own message text is fetched only for codes not handled above, so the
				// error still tells the code and its meaning.
				default: //An unknown result code!
					throw new VerifyException("Could not copy the requested restore files to C disk due to the reason cause "+theResultCodeForSendOsaCvCopyFilesFromCvReq+" ("+theDomAdditionsInfoProxy.getResultMsg(theResultCodeForSendOsaCvCopyFilesFromCvReq)+")."+
					"\n\tcopyNeededRestoreFilesFromCV_ToC(String aCV_Name, String aTmpRestoreFilePath)"+
					"\n\taCV_Name: "+aCV_Name+
					"\n\taTmpRestoreFilePath: "+aTmpRestoreFilePath);
				}//end switch

			}//end if .
			
			//If we reach this place the requested files have been copied. I.e. nothing else to do!

		} catch(ConfigurationVersionException theCV_Exception){
		    // This clause must stay before the Throwable clause, so the specific exceptions thrown
		    // by the switch reach the caller unchanged instead of being logged and wrapped as a
		    // generic VerifyException.
		    throw theCV_Exception;
		}catch(Throwable theThrowable){
			Trace.error(this.getClass(),"copyNeededRestoreFilesFromCV_ToC(String aCV_Name, String aTmpRestoreFilePath)", "Throwable caught.\n\taCV_Name: "+ aCV_Name+
		             "\n\taTmpRestoreFilePath: "+ aTmpRestoreFilePath,theThrowable);
			
		    throw new VerifyException("Class name: "+this.getClass().getName()+
		             "\n\tcopyNeededRestoreFilesFromCV_ToC(String aCV_Name, String aTmpRestoreFilePath)"+
		             "\n\taTmpRestoreFilePath: "+aTmpRestoreFilePath+
		             "\n\taCV_Name: "+aCV_Name+
		             "\n\tThrowable caught."+
		             "\n\tThrowable: "+theThrowable+
		             "\n\tThrowable data: "+theThrowable.toString());
		}
	}//end method copyNeededRestoreFilesFromCV_ToC.

	/**
	 * Formats the LMs as a bracketed, multi-line list for inclusion in result text. An empty
	 * collection gives "[]"; two LMs give "[", then three indented lines per LM with a blank line
	 * between them, then "\n\t\t]". Each element must be an LM_Data.
	 */
	private String getLMsToString(Collection aCorruptedLMs) throws VerifyException{
		if(Trace.valid(this.getClass(),20)){
			Trace.debug(this.getClass(),20,"getLMsToString(Collection aCorruptedLMs)",("aCorruptedLMs: "+ aCorruptedLMs));
		}
		try{
			Iterator theLM_DatasToIteratePointer = aCorruptedLMs.iterator();
			LM_Data theLM_DataToIterateTemp = null;
			String theReturnedString = null;
			ProductNumberAndRevision theProductNumberAndRevisionTemp = null;
			
			// The empty case returns early so the closing bracket is not written on its own line.
			if(theLM_DatasToIteratePointer.hasNext()){
				theReturnedString = "[";
			}else{
				return "[]";
			}
			
			while(theLM_DatasToIteratePointer.hasNext()){
				theLM_DataToIterateTemp = (LM_Data)theLM_DatasToIteratePointer.next();
				
				theProductNumberAndRevisionTemp = theLM_DataToIterateTemp.productNumberAndRevision;
				
				theReturnedString += "\n\t\t  Product number: "+theProductNumberAndRevisionTemp.productNumber+
				                     "\n\t\t  Product revision: "+theProductNumberAndRevisionTemp.revision+
				                     "\n\t\t  Is critical: "+theLM_DataToIterateTemp.isCriticalForRestore;
				// A newline separates entries but is not added after the last one, so no blank
				// line appears before the closing bracket.
				if(theLM_DatasToIteratePointer.hasNext()){
					theReturnedString += "\n";
				}
			}
			return theReturnedString+"\n\t\t]";			
		}catch(Throwable theThrowable){
			Trace.error(this.getClass(),"getLMsToString(Collection aCorruptedLMs)", "\n\taCorruptedLMs: "+ aCorruptedLMs+"Throwable caught.",theThrowable);
			throw new VerifyException("Class name: "+this.getClass().getName()+
		             "\n\tgetLMsToString(Collection aCorruptedLMs)"+
		             "\n\taCorruptedLMs: "+ aCorruptedLMs+
		             "\n\tThrowable caught."+
		             "\n\tThrowable: "+theThrowable+
		             "\n\tThrowable data: "+theThrowable.toString());
		}
	}
}
