/*
 * Builds an event describing a sequence to execute, holding an InitUP_Information, install flags
 * and the installed UP type. The verify and update constructors map the request field by field
 * into a UP_InstallRequestEvent, copy its installedTypeOfUP, then parse the package UCF for
 * load-module product numbers to assemble the InitUP_Information. The third constructor takes all
 * values directly. If assembling fails, the error is traced and initUP_Information stays null,
 * which isContentsValid reports as false, so callers should check it before use. The request-based
 * constructors leave both boolean flags false.
 */
package se.elnolia.cello.su.uci.control;

import java.io.File;
import java.util.EventObject;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.upgradepackage.install.InitUP_Information;
import se.elnolia.cello.upgradepackage.install.UP_AndLM_Information;
import se.elnolia.cello.upgradepackage.install.UP_LoadModulesRelationInformation;
import se.elnolia.cello.upgradepackage.install.event.UP_InstallRequestEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.update.event.UpdateRequestEvent;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRequestEvent;

public class SequenceToBeExecutedInformationEvent extends EventObject {

	/**
	 * Null when built from a request whose UCF parse or object construction threw.
	 */
	public InitUP_Information initUP_Information = null;
	
	/**
	 * Set only by the explicit constructor; the request-based constructors leave this and
	 * isForcedInstallRequested false.
	 */
	public boolean isInstallSequence = false; 
	
	public boolean isForcedInstallRequested = false;
	
	/**
	 * Taken from the request, or passed in directly; toString does not include it.
	 */
	public InstalledTypeOfUP installedTypeOfUP = null;
	
	/**
	 * Verify path: the install request is built through the request's getters and carries over
	 * getOverrideForcedPreUpgrade.
	 */
	public SequenceToBeExecutedInformationEvent(Object source, VerifyRequestEvent aVerifyRequestEvent) {
		super(source);
		
		createRequiredData(aVerifyRequestEvent);		
	}
	
	/**
	 * Update path: the parameter is an UpdateRequestEvent, so overload resolution picks the
	 * UpdateRequestEvent variants of createRequiredData and createUP_InstallRequestEvent.
	 */
	public SequenceToBeExecutedInformationEvent(Object source, UpdateRequestEvent aVerifyRequestEvent) {
		super(source);
		
		createRequiredData(aVerifyRequestEvent);		
	}
	
	/**
	 * Stores the given values as they are, with no parsing, so the event is valid only if the
	 * caller passes a non-null InitUP_Information.
	 */
	public SequenceToBeExecutedInformationEvent( Object source, 
			InitUP_Information aInitUP_Information, boolean isInstall,
			boolean aIsForcedInstallRequested, InstalledTypeOfUP installedTypeOfUP ){
		
		super(source);
		
		initUP_Information = aInitUP_Information; 
		isInstallSequence = isInstall; 
		isForcedInstallRequested = aIsForcedInstallRequested;
		this.installedTypeOfUP = installedTypeOfUP;
	}
	
	/**
	 * Validity depends only on initUP_Information being non-null; the flags and installedTypeOfUP
	 * are not checked.
	 */
	public boolean isContentsValid(){
		
		if( initUP_Information != null ){
			return true;
		}else{
			return false;
		}		
	}
	
	public String toString() {
		
		return super.toString() + 
        "\n\tinitUP_Information: " + initUP_Information +
            
        "\n\tisInstallSequence: " + isInstallSequence+
        
        "\n\tisForcedInstallRequested: " + isForcedInstallRequested;
	}
	
	/**
	 * The install request is built first because createInitUP_Information reads its document
	 * number, revision, UCF path and requested UP type.
	 */
	private void createRequiredData(VerifyRequestEvent aVerifyRequestEvent){

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createRequiredData(VerifyRequestEvent aVerifyRequestEvent)", "aVerifyRequestEvent: " + aVerifyRequestEvent);
		}	
		
		UP_InstallRequestEvent up_InstallRequestEvent = createUP_InstallRequestEvent( aVerifyRequestEvent );
		
		// Copied straight from the verify request, not read back from the built install request.
		installedTypeOfUP = aVerifyRequestEvent.installedTypeOfUP;
		
		initUP_Information = createInitUP_Information(up_InstallRequestEvent);
	}
	
	private void createRequiredData(UpdateRequestEvent aUpdateRequestEvent){

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createRequiredData(VerifyRequestEvent aVerifyRequestEvent)", "aVerifyRequestEvent: " + aUpdateRequestEvent);
		}	
		
		UP_InstallRequestEvent up_InstallRequestEvent = createUP_InstallRequestEvent( aUpdateRequestEvent );
		
		installedTypeOfUP = aUpdateRequestEvent.installedTypeOfUP;
		
		initUP_Information = createInitUP_Information(up_InstallRequestEvent);
	}
	
	/**
	 * Parses the UCF for load-module product numbers, wraps them with the UCF file and product
	 * data, and sets delta or transformed flags from the requested UP type. Any Throwable,
	 * including an Error, is traced and yields a null return instead of propagating.
	 */
	private InitUP_Information createInitUP_Information( UP_InstallRequestEvent anUP_InstallRequestEvent){
		
	    if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createInitUP_Information(UP_InstallRequestEvent anUP_InstallRequestEvent)", "anUP_InstallRequestEvent: " + anUP_InstallRequestEvent);
		}
		
		InitUP_Information initUP_Information = null;
		
		try {
			// The parser gets the document number, revision, UCF path and the element name
			// "LoadModule", and the chain yields the product number and revision of each load
			// module.
			ProductNumbersAndRevisions productNumbersAndRevision = UCF_ParserFacade.parseMainElement(
					anUP_InstallRequestEvent.upgradePackageDocumentNumber,
					anUP_InstallRequestEvent.upgradePackageDocumentRevision,
					anUP_InstallRequestEvent.upgradePackageUCF_Path,
					"LoadModule"
					).getLoadModulesProxyInterface().
						getProductNumberAndRevisionOfLoadModules();
			
			// The ProductDataContainer gets empty strings for its last two values.
			UP_LoadModulesRelationInformation upLoadModulesInformation =
				new UP_LoadModulesRelationInformation(
						new File(anUP_InstallRequestEvent.upgradePackageUCF_Path),
						new ProductDataContainer(
								anUP_InstallRequestEvent.upgradePackageDocumentNumber,
								anUP_InstallRequestEvent.upgradePackageDocumentRevision,
								anUP_InstallRequestEvent.upgradePackageProductName,
								anUP_InstallRequestEvent.upgradePackageProductionDate,
								"",
								""
								), productNumbersAndRevision.getElements()); 
			// Created with false as its second argument; the delta and transformed flags are then
			// set directly on the object.
			UP_AndLM_Information lmInformation = new UP_AndLM_Information(upLoadModulesInformation, false);
			
			// A delta package is marked both delta and transformed, a selective one only
			// transformed, and any other type keeps the flags as constructed.
			if( anUP_InstallRequestEvent.getRequestedTypeOfUP().isDelta() ){
				lmInformation.isDelta = true;
				lmInformation.isTransformed = true;
			}else if( anUP_InstallRequestEvent.getRequestedTypeOfUP().isSelective() ){
				lmInformation.isTransformed = true;
			}
			
			initUP_Information = new InitUP_Information(anUP_InstallRequestEvent, lmInformation);
			
		} catch (Throwable e) {
			// Logs the request together with the throwable; execution then falls through to return
			// null.
			Trace.error(getClass(), "createInitUP_Information(UP_InstallRequestEvent anUP_InstallRequestEvent)",
					"Throwable caught when trying to create InitUP_Information." + "\n\tanUP_InstallRequestEvent: " + anUP_InstallRequestEvent, e);
		}
		
		return initUP_Information;
		
	}
	
	/**
	 * The FTP settings all come from getFTP_ServerInformation, which is called once for each of
	 * the four fields.
	 */
	private UP_InstallRequestEvent createUP_InstallRequestEvent( VerifyRequestEvent aVerifyRequestEvent ) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createUP_InstallRequestEvent(VerifyRequestEvent aVerifyRequestEvent)", "aVerifyRequestEvent: " + aVerifyRequestEvent);
		}
		
		// The literals 0, two empty strings, -1 and -1 fill positions the request does not supply;
		// the last argument forwards the request's override of a forced pre-upgrade.
		return new UP_InstallRequestEvent(
				aVerifyRequestEvent.getUpgradePackageMo(),
				aVerifyRequestEvent.getFTP_ServerInformation().ftpServerIP_Address,
				aVerifyRequestEvent.getFTP_ServerInformation().ftpServerPassword,
				aVerifyRequestEvent.getFTP_ServerInformation().ftpServerUserName,
				aVerifyRequestEvent.getFTP_ServerInformation().ftpServerUCF_Path,
				aVerifyRequestEvent.upgradePackageDocumentNumber ,
				aVerifyRequestEvent.upgradePackageDocumentRevision ,
				aVerifyRequestEvent.upgradePackageType,
				aVerifyRequestEvent.upgradePackageOriginalUCF_Path,
				aVerifyRequestEvent.upgradePackageUCF_Path,
				aVerifyRequestEvent.upgradePackageProductName ,
				aVerifyRequestEvent.upgradePackageProductionDate,
				aVerifyRequestEvent.baseUP_UCF_Path,
				aVerifyRequestEvent.getRequestedTypeOfUP(),
				aVerifyRequestEvent.getHSI_Variant(),
				aVerifyRequestEvent.getActivatedTypeOfUP(),
				aVerifyRequestEvent.upCompatibilityIndex ,
				aVerifyRequestEvent.getSU_LogicCompatibilityIndex() ,
				0,
				"",
				"",
				aVerifyRequestEvent.installedTypeOfUP,
				-1,
				-1,
				aVerifyRequestEvent.getOverrideForcedPreUpgrade()
			);
		
	}
	
	/**
	 * Same mapping as the verify variant but read from public fields; the final override argument
	 * is always false here.
	 */
	private UP_InstallRequestEvent createUP_InstallRequestEvent( UpdateRequestEvent aUpdateRequestEvent ) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createUP_InstallRequestEvent(VerifyRequestEvent aVerifyRequestEvent)", "aVerifyRequestEvent: " + aUpdateRequestEvent);
		}
		
		return new UP_InstallRequestEvent(
				aUpdateRequestEvent.upgradePackageMO,
				aUpdateRequestEvent.ftp_ServerInformation.ftpServerIP_Address,
				aUpdateRequestEvent.ftp_ServerInformation.ftpServerPassword,
				aUpdateRequestEvent.ftp_ServerInformation.ftpServerUserName,
				aUpdateRequestEvent.ftp_ServerInformation.ftpServerUCF_Path,
				aUpdateRequestEvent.documentNumber,
				aUpdateRequestEvent.documentRevision,
				aUpdateRequestEvent.typeOfUP,
				aUpdateRequestEvent.originalUCF_Path,
				aUpdateRequestEvent.ucfPath,
				aUpdateRequestEvent.productName,
				aUpdateRequestEvent.productionDate,
				aUpdateRequestEvent.baseUP_UCF_Path,
				aUpdateRequestEvent.requestedTypeOfUP,
				aUpdateRequestEvent.hsi_Variant,
				aUpdateRequestEvent.activatedTypeOfUP,
				aUpdateRequestEvent.upCompatibilityIndex,
				aUpdateRequestEvent.su_LogicCompatibilityIndex, 
				0,
				"",
				"",
				aUpdateRequestEvent.installedTypeOfUP,
				-1,
				-1,
				false
			);
		
	}		
	
	
}
