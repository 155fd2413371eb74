package se.elnolia.cello.upgradepackage.main.util;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataInfoValue;
import se.elnolia.cello.upgradepackage.util.enumer.AueInfoValue;
import se.elnolia.cello.upgradepackage.util.enumer.InstallInfoValue;
import se.elnolia.cello.upgradepackage.util.enumer.VerifyInfoValue;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class ActionResultHandler {
	/**
	 * Maps a raw install reject reason to the value reported in the action result. Any code not
	 * matched below falls through to ActionResultDataInfoValue.Unspecified, so an unknown reason
	 * never causes an exception. Only the first matching branch applies, so order matters where
	 * two branches test the same value.
	 */
	private static ActionResultDataInfoValue translateReasonToInstallInfoValue(
			final int aReasonValue) {
		if (Trace.valid(ActionResultHandler.class, 20)) {
			Trace.debug(ActionResultHandler.class, 20, "translateReasonToInstallInfoValue(int aReasonValue)", "\n\taReasonValue: " + aReasonValue);
		}

		ActionResultDataInfoValue theInstallInfoValue = 
			ActionResultDataInfoValue.Unspecified;

		// Literal codes are compared before the enum-based checks. If an enum's getValue() equals
		// one of these literals, the literal branch wins and the enum branch further down is never
		// reached.
		if(aReasonValue == 876) {
			theInstallInfoValue = InstallInfoValue.ActionNotAllowed;
		}
		else if (aReasonValue == 993) {
			// Several known codes (993, 897, 875, 872, 866) are deliberately reported as
			// Unspecified rather than falling to the default. They skip the "unexpected reason"
			// trace, so they are recognized even though they carry no specific info value.
			theInstallInfoValue = InstallInfoValue.Unspecified;
		}
		else if (aReasonValue == 887) {
			theInstallInfoValue = InstallInfoValue.InstallationManuallyCancelled;
		}
		else if (aReasonValue == 897) {
			theInstallInfoValue = InstallInfoValue.Unspecified;
		}
		else if (aReasonValue == 896) {
			theInstallInfoValue = InstallInfoValue.FTP_ServerNotAccessible;
		}
		else if(aReasonValue == 895) {
			theInstallInfoValue = InstallInfoValue.FTP_ServerIP_AddressError;
		}
		else if(aReasonValue == 892) {
			theInstallInfoValue = InstallInfoValue.InsufficientDiskSpaceForLoadModules;
		}
		else if(aReasonValue == 875) {
			theInstallInfoValue = InstallInfoValue.Unspecified;
		}
		else if (aReasonValue == 872) {
			theInstallInfoValue = InstallInfoValue.Unspecified;
		}
		else if(aReasonValue == 866) {
			theInstallInfoValue = 
				InstallInfoValue.Unspecified;
		}
		else if(aReasonValue == 860) { 
			theInstallInfoValue = 
				InstallInfoValue.UCF_ValidationError;
		}
		else if(aReasonValue == 859) {
			theInstallInfoValue = 
				InstallInfoValue.InitUP_Error;
		}
		else if(aReasonValue == AueInfoValue.AUE_ReportedFailure.getValue()) {
			theInstallInfoValue = 
				AueInfoValue.AUE_ReportedFailure;
		}
		else if (aReasonValue == AueInfoValue.AUE_ConfirmedWithWarning.getValue()) {
			theInstallInfoValue = 
				AueInfoValue.AUE_ConfirmedWithWarning;
		}
		else if (aReasonValue == 853) {
			theInstallInfoValue = InstallInfoValue.NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND;
		}
		else if (aReasonValue == 852) {
			theInstallInfoValue = InstallInfoValue.UCF_CHECKSUM_VERIFICATION_FAILED;
		}
		else if (aReasonValue == 855) {
			theInstallInfoValue = InstallInfoValue.MaxNoOfCVsWillBeExceeded;
		}
		else if (aReasonValue == 854) {
			theInstallInfoValue = InstallInfoValue.NotEnoughWithDiskSpaceForCVs;
		}
		else if (aReasonValue == InstallInfoValue.LACK_OF_DISK_SPACE_ON_C_DISK.getValue()) {
			theInstallInfoValue = InstallInfoValue.LACK_OF_DISK_SPACE_ON_C_DISK;
		}
		else if (aReasonValue == InstallInfoValue.NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND.getValue()) {
			theInstallInfoValue = InstallInfoValue.NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND;
		}
		else if (aReasonValue == InstallInfoValue.NODE_DISK_ERROR_DETECTED_AT_DISK_HEALTH_CHECK.getValue()) {
			theInstallInfoValue = InstallInfoValue.NODE_DISK_ERROR_DETECTED_AT_DISK_HEALTH_CHECK;
		}
		else if (aReasonValue == InstallInfoValue.MISMATCHED_LM_PATH.getValue()) {
			theInstallInfoValue = InstallInfoValue.MISMATCHED_LM_PATH;
		}
		else if (aReasonValue == InstallInfoValue.REPERTOIRE_REPLACEMENT_ERROR_DETECTED.getValue()) {
			theInstallInfoValue = InstallInfoValue.REPERTOIRE_REPLACEMENT_ERROR_DETECTED;
		}
		else if(aReasonValue == VerifyInfoValue.CertificateOrSignatureProblem.getValue()) {
			// This calls into ServiceFinder on every matching reason. The lookup is only made for
			// these gated codes, never for the plain mappings above.
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_7")) {
				theInstallInfoValue = VerifyInfoValue.CertificateOrSignatureProblem;
			}
			else {
				theInstallInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (aReasonValue == VerifyInfoValue.MAO_LAYER_DO_NOT_SUPPORT_SPECIFIC_UCF_DATA.getValue()) {
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_8")) {
				theInstallInfoValue = VerifyInfoValue.MAO_LAYER_DO_NOT_SUPPORT_SPECIFIC_UCF_DATA;
			}
			else {
				theInstallInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (aReasonValue == VerifyInfoValue.C_AUE_REPERTOIRE_CONNECTED_TO_SLOT.getValue()) {
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_9")) {
				theInstallInfoValue = VerifyInfoValue.C_AUE_REPERTOIRE_CONNECTED_TO_SLOT;
			}
			else {
				theInstallInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (aReasonValue == VerifyInfoValue.JavaHeapSizeInconsistency.getValue()) {
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_13")) {
				theInstallInfoValue = VerifyInfoValue.JavaHeapSizeInconsistency;
			}
			else {
				theInstallInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else {
			if (Trace.valid(ActionResultHandler.class, 22)) {
				Trace.debug(ActionResultHandler.class, 22, "translateReasonToInstallInfoValue(int aReasonValue)", "An unexpected install reject reason is received (setting the reason to Unspecified)" + "\n\taReasonValue: " + aReasonValue);
			}
		}

		if (Trace.valid(ActionResultHandler.class, 22)) {
			// getValue() is called on the result, which relies on every branch assigning a
			// non-null value.
			Trace.debug(ActionResultHandler.class, 22, "translateReasonToInstallInfoValue(int aReasonValue)", "RETURNS theInstallInfoValue: " + theInstallInfoValue.getValue() + "    " + theInstallInfoValue.getDescription());
		}
		return theInstallInfoValue;
	}

	/**
	 * Maps a raw verify reject reason to a reported value. It covers the same install codes as
	 * translateReasonToInstallInfoValue plus the verify-specific reasons. It also gates further
	 * codes on the MOM version, so the two methods can give different results for the same number.
	 * For example, NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND is gated on MOM_3 here but not in the
	 * install mapping.
	 */
	private static ActionResultDataInfoValue translateReasonToVerifyInfoValue(
			final int inReasonValue) {
		if (Trace.valid(ActionResultHandler.class, 20)) {
			Trace.debug(ActionResultHandler.class, 20, "translateReasonToVerifyInfoValue(int aReasonValue)", "aReasonValue: " + inReasonValue);
		}

		ActionResultDataInfoValue theKnownInfoValue = 
			ActionResultDataInfoValue.Unspecified;

		// The literal codes here mirror the install translation, so a change to one list usually
		// has to be made in the other as well.
		if (inReasonValue == 876) {
			theKnownInfoValue = 
				InstallInfoValue.ActionNotAllowed;
		}
		else if (inReasonValue == 993) {
			theKnownInfoValue = 
				InstallInfoValue.Unspecified;
		}
		else if (inReasonValue == 887) {
			theKnownInfoValue = 
				InstallInfoValue.InstallationManuallyCancelled;
		}
		else if (inReasonValue == 897) {
			theKnownInfoValue = 
				InstallInfoValue.Unspecified;
		}
		else if (inReasonValue == 896) {
			theKnownInfoValue = 
				InstallInfoValue.FTP_ServerNotAccessible;
		}
		else if (inReasonValue == 895) {
			theKnownInfoValue = 
				InstallInfoValue.FTP_ServerIP_AddressError;
		}
		else if (inReasonValue == 892) {
			theKnownInfoValue = 
				InstallInfoValue.InsufficientDiskSpaceForLoadModules;
		}
		else if (inReasonValue == 875) {
			theKnownInfoValue = 
				InstallInfoValue.Unspecified;
		}
		else if (inReasonValue == 872) {
			theKnownInfoValue = 
				InstallInfoValue.Unspecified;
		}
		else if (inReasonValue == 866) { 
			theKnownInfoValue = 
				InstallInfoValue.Unspecified;
		}
		else if (inReasonValue == 860) { 
			theKnownInfoValue = 
				InstallInfoValue.UCF_ValidationError;
		}
		else if (inReasonValue == 859) {
			theKnownInfoValue = 
				InstallInfoValue.InitUP_Error;
		}
		else if (inReasonValue == 
			VerifyInfoValue.LoadModuleChecksumVerificationFailed.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.LoadModuleChecksumVerificationFailed;
		}
		else if (inReasonValue == 
			VerifyInfoValue.NotEnoughAvailableDiskSpace.getValue()) {
			theKnownInfoValue =
				VerifyInfoValue.NotEnoughAvailableDiskSpace;                 
		}
		else if (inReasonValue == 
			VerifyInfoValue.MaximumNumberOfCVsWillBeExceeded.getValue()) {
			theKnownInfoValue =
				VerifyInfoValue.MaximumNumberOfCVsWillBeExceeded;           
		}
		else if (inReasonValue == 
			VerifyInfoValue.UpgradeFromCurrentUpgradePackageNotAllowed.
			getValue()) {
			theKnownInfoValue =
				VerifyInfoValue.UpgradeFromCurrentUpgradePackageNotAllowed; 
		}
		else if (inReasonValue == 
			VerifyInfoValue.NonSupportedPIU.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.NonSupportedPIU;                            
		}
		else if (inReasonValue == 
			VerifyInfoValue.FaultyPIU.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.FaultyPIU; 
		}
		else if (inReasonValue == 
			VerifyInfoValue.LM_FilesNotInstalled.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.LM_FilesNotInstalled;                       
		}
		else if (inReasonValue == 
			VerifyInfoValue.NotSupportedSubrackType.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.NotSupportedSubrackType;                    
		}
		else if (inReasonValue == 
			VerifyInfoValue.SlotsNotConnectedToSWA.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.SlotsNotConnectedToSWA;                     
		}
		else if (inReasonValue == 
			VerifyInfoValue.SWA_ConnectionsNotAllowed.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.SWA_ConnectionsNotAllowed;                  
		}
		else if (inReasonValue == 
			VerifyInfoValue.PiuTypeNotUnique.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.PiuTypeNotUnique;                           
		}
		else if (inReasonValue == 
			VerifyInfoValue.PiuTypeLoadlistInconsistent.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.PiuTypeLoadlistInconsistent;                
		}
		else if (inReasonValue  
			== VerifyInfoValue.ProgramInstancesInconsistent.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.ProgramInstancesInconsistent;               
		}
		else if (inReasonValue == 
			VerifyInfoValue.HeapSizeInconsistent.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.HeapSizeInconsistent;                       
		}
		else if (inReasonValue == 
			VerifyInfoValue.PoolSizeInconsistent.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.PoolSizeInconsistent;                       
		}
		else if (inReasonValue ==
			VerifyInfoValue.RestartCounterLimitInconsistent.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.RestartCounterLimitInconsistent;            
		}
		else if (inReasonValue ==
			VerifyInfoValue.RestartTimerInconsistent.getValue()) {
			theKnownInfoValue =
				VerifyInfoValue.RestartTimerInconsistent;                   
		}
		else if (inReasonValue == 
			VerifyInfoValue.JavaHeapSizeInconsistency.getValue()) {
			// JavaHeapSizeInconsistency falls back to VerifyInfoValue.Unspecified here. The
			// install mapping uses InstallInfoValue.Unspecified instead, so the fallback type
			// depends on which method handled the reason.
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_13")) {
				theKnownInfoValue = 
					VerifyInfoValue.JavaHeapSizeInconsistency;               
			}            
			else{
				theKnownInfoValue = 
					VerifyInfoValue.Unspecified;
			}
		}
		else if (inReasonValue ==
			VerifyInfoValue.LoaderDataInconsistent.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.LoaderDataInconsistent;                     
		}
		else if (inReasonValue ==
			VerifyInfoValue.DeviceLoaderInformationInconsistent.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.DeviceLoaderInformationInconsistent;        
		}
		else if (inReasonValue  == 
			VerifyInfoValue.LoaderTypeNotAllowedForParentMO.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.LoaderTypeNotAllowedForParentMO;            
		}
		else if (inReasonValue ==
			AueInfoValue.AUE_ReportedFailure.getValue()) {
			theKnownInfoValue = 
				AueInfoValue.AUE_ReportedFailure;                           
		}
		else if (inReasonValue ==
			AueInfoValue.AUE_ConfirmedWithWarning.getValue()) {
			theKnownInfoValue = 
				AueInfoValue.AUE_ConfirmedWithWarning;                      
		}
		else if (inReasonValue == 
			VerifyInfoValue.Unspecified.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.Unspecified;                                
		}
		else if (inReasonValue == InstallInfoValue.LACK_OF_DISK_SPACE_ON_C_DISK.getValue()) {
			theKnownInfoValue = InstallInfoValue.LACK_OF_DISK_SPACE_ON_C_DISK;
		}
		else if (inReasonValue == InstallInfoValue.NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND.getValue()) {
			// For reasons introduced with MOM_3, an older MOM gets Unspecified instead of the
			// specific value.
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_3")) {
				theKnownInfoValue = InstallInfoValue.NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND;
			}
			else {
				theKnownInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == InstallInfoValue.NODE_DISK_ERROR_DETECTED_AT_DISK_HEALTH_CHECK.getValue()) {
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_3")) {
				theKnownInfoValue = InstallInfoValue.NODE_DISK_ERROR_DETECTED_AT_DISK_HEALTH_CHECK;
			}
			else {
				theKnownInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == InstallInfoValue.MISMATCHED_LM_PATH.getValue()) {
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_4")) {
				theKnownInfoValue = InstallInfoValue.MISMATCHED_LM_PATH;
			}
			else {
				theKnownInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == InstallInfoValue.REPERTOIRE_REPLACEMENT_ERROR_DETECTED.getValue()) {
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_5")) {
				theKnownInfoValue = InstallInfoValue.REPERTOIRE_REPLACEMENT_ERROR_DETECTED;
			}
			else {
				theKnownInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == VerifyInfoValue.CertificateOrSignatureProblem.getValue()) {
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_7")) {
				theKnownInfoValue = VerifyInfoValue.CertificateOrSignatureProblem;
			}
			else {
				theKnownInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == VerifyInfoValue.MAO_LAYER_DO_NOT_SUPPORT_SPECIFIC_UCF_DATA.getValue()) {
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_8")) {
				theKnownInfoValue = VerifyInfoValue.MAO_LAYER_DO_NOT_SUPPORT_SPECIFIC_UCF_DATA;
			}
			else {
				theKnownInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == VerifyInfoValue.C_AUE_REPERTOIRE_CONNECTED_TO_SLOT.getValue()) {
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_9")) {
				theKnownInfoValue = VerifyInfoValue.C_AUE_REPERTOIRE_CONNECTED_TO_SLOT;
			}
			else {
				theKnownInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == VerifyInfoValue.ProgramAndLoadModuleInconsistency.getValue()) {
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_10")) {
				theKnownInfoValue = VerifyInfoValue.ProgramAndLoadModuleInconsistency;
			}
			else {
				theKnownInfoValue = VerifyInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == VerifyInfoValue.UCF_checksum_ver_failed.getValue()) {
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_11")) {
				theKnownInfoValue = VerifyInfoValue.UCF_checksum_ver_failed;
			}
			else {
				theKnownInfoValue = VerifyInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == VerifyInfoValue.DB_CONNECTION_FAILED.getValue()) {
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_12")) {
				theKnownInfoValue = VerifyInfoValue.DB_CONNECTION_FAILED;
			}
			else {
				theKnownInfoValue = VerifyInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == VerifyInfoValue.JVM_RESTART_FROM_STATE.getValue()) {
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_14")) {
				theKnownInfoValue = VerifyInfoValue.JVM_RESTART_FROM_STATE;
			}
			else {
				theKnownInfoValue = VerifyInfoValue.Unspecified;
			}
		}
		else {
			if (Trace.valid(ActionResultHandler.class, 22)) {
				Trace.debug(ActionResultHandler.class, 22, "translateReasonToVerifyInfoValue(int aReasonValue)", "An unexpected reject reason is received (setting the reason to Unspecified)" + "\n\taReasonValue: " + inReasonValue);
			}
		}

		if (Trace.valid(ActionResultHandler.class, 22)) {
			// The whole value is concatenated into the trace, so this output relies on its
			// toString(), unlike the install method which logs getValue() and getDescription().
			Trace.debug(ActionResultHandler.class, 22, "translateReasonToVerifyInfoValue(int aReasonValue)", "RETURNS - theKnownInfoValue: " + theKnownInfoValue);
		}
		return theKnownInfoValue;
	}
}
