/*
 * Holds the fields of one action result record: action id, type of invoked action, info code,
 * free-text additional info, a timestamp and an info-message flag. It also renders those fields as
 * readable text. Each constructor first stamps the record with the time from TimeHandler and then
 * copies its arguments. Fields that are not passed keep their defaults, which are an empty
 * additional info and a false info-message flag. Setters can change any field afterwards,
 * including the timestamp. toString maps the numbers of the type and info codes to fixed texts,
 * falls back to an Unknown label, and joins all fields into a tab-indented block of lines.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.upgradepackage.information.ReadRefCV_InfoValue;
import se.elnolia.cello.upgradepackage.main.util.ActionResultInformationEnum;
import se.elnolia.cello.upgradepackage.shrink.ShrinkInfoValue;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataInfoValue;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.AueInfoValue;
import se.elnolia.cello.upgradepackage.util.enumer.InstallInfoValue;
import se.elnolia.cello.upgradepackage.util.enumer.VerifyInfoValue;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

/**
 * This class holds and keep control over the information needed to store
 * to an ActionResultData (ARD) MO.
 *
 */
public class ActionResultDataContainer {

    //------------------------------------------------------
    // Instance member declaration
    //------------------------------------------------------

    /**
     * The ActionId associated with the information/response/status
     */
    private int myActionId = 0;

    /**
     * Additional information if any
     */
    private String myAdditionalInfo = "";

    /**
     * The timeStamp
     */
    private String myTimeStamp = "";

    /**
     * Type of invoked action
     */
    private ActionResultDataTypeOfInvokedActionValue myTypeOfInvokedAction;

    /**
     * Specifies the information/response/status
     */
    private ActionResultDataInfoValue myInfo;

    /**
     * True if the information is an info message
     */
    private boolean myIsInfoMessage = false;

    //------------------------------------------------------
    // Constructors
    //------------------------------------------------------

    /**
     * Constructor for an ActionResultDataContainer object
     * @param anActionId The actionId
     * @param aTypeOfInvokedAction Indicates what operation has been done
     * @param anInfo Information
     */
    public ActionResultDataContainer(int anActionId, ActionResultDataTypeOfInvokedActionValue aTypeOfInvokedAction, ActionResultDataInfoValue anInfo) {
        // The timestamp is taken when the container is built, not when it is stored or printed, so
        // it marks the moment the result was recorded; setTimeStamp can replace it later.
        myTimeStamp = TimeHandler.createActionResultDataTimeStamp();
        myActionId = anActionId;
        myTypeOfInvokedAction = aTypeOfInvokedAction;
        // No null check is made on the type or the info; toString calls getValue() on both, so
        // both must be non-null before the object is printed.
        myInfo = anInfo;
    }

    /**
     * Constructor for an ActionResultDataContainer object
     * @param anActionId The actionId
     * @param aTypeOfInvokedAction Indicates what operation has been done
     * @param anInfo Information
     * @param anIsInfoMessage True if the information is an info message
     */
    public ActionResultDataContainer(int anActionId, ActionResultDataTypeOfInvokedActionValue aTypeOfInvokedAction, ActionResultDataInfoValue anInfo, boolean anIsInfoMessage) {
        myTimeStamp = TimeHandler.createActionResultDataTimeStamp();
        myActionId = anActionId;
        myTypeOfInvokedAction = aTypeOfInvokedAction;
        myInfo = anInfo;
        // Additional info keeps its default empty string with this constructor, so toString prints
        // nothing after its label.
        myIsInfoMessage = anIsInfoMessage;
    }

    /**
     * Constructor for an ActionResultDataContainer object
     * @param anActionId The actionId
     * @param aTypeOfInvokedAction Indicates what operation has been done
     * @param anInfo Information
     * @param anAdditionalInfo Additional information
     */
    public ActionResultDataContainer(int anActionId, ActionResultDataTypeOfInvokedActionValue aTypeOfInvokedAction, ActionResultDataInfoValue anInfo, String anAdditionalInfo) {
        myTimeStamp = TimeHandler.createActionResultDataTimeStamp();
        myActionId = anActionId;
        myTypeOfInvokedAction = aTypeOfInvokedAction;
        myInfo = anInfo;
        // The info-message flag keeps its default of false with this constructor.
        myAdditionalInfo = anAdditionalInfo;
    }

    /**
     * Constructor for an ActionResultDataContainer object
     * @param anActionId The actionId
     * @param aTypeOfInvokedAction Indicates what operation has been done
     * @param anInfo Information
     * @param anAdditionalInfo Additional information
     * @param anIsInfoMessage True if the information is an info message
     */
    public ActionResultDataContainer(int anActionId, ActionResultDataTypeOfInvokedActionValue aTypeOfInvokedAction, ActionResultDataInfoValue anInfo, String anAdditionalInfo, boolean anIsInfoMessage) {
        myTimeStamp = TimeHandler.createActionResultDataTimeStamp();
        myActionId = anActionId;
        myTypeOfInvokedAction = aTypeOfInvokedAction;
        myInfo = anInfo;
        myAdditionalInfo = anAdditionalInfo;
        // Only this constructor sets every field except the timestamp from its arguments.
        myIsInfoMessage = anIsInfoMessage;
    }

    //------------------------------------------------------
    // Get methods
    //------------------------------------------------------
    /**
     * @return The value of the ActionId attribute
     */
    public int getActionId() {

        // Every constructor assigns the id, so the field's initial 0 is only seen if 0 was passed
        // in.
        return myActionId;
    }

    /**
     * @return The value of the additionalInfo attribute
     */
    public String getAdditionalInfo() {

        // Empty string when the object was built without additional info; it is null if null was
        // passed in or set, and toString then prints the text null.
        return myAdditionalInfo;
    }

    /**
     * @return The value of the info attribute
     */
    public ActionResultDataInfoValue getInfo() {

        // Returned as stored; toString interprets it only through its getValue() number.
        return myInfo;
    }

    /**
     * @return The value of the timeStamp attribute
     */
    public String getTimeStamp() {

        // Creation time from TimeHandler unless setTimeStamp has replaced it.
        return myTimeStamp;
    }

    /**
     * @return The value of the typeOfInvokedAction attribute
     */
    public ActionResultDataTypeOfInvokedActionValue getTypeOfInvokedAction() {

        return myTypeOfInvokedAction;
    }

    //------------------------------------------------------
    // Set methods
    //------------------------------------------------------

    /**
     * @param anActionId The ActionId to set
     */
    public void setActionId(int anActionId) {

        // Changing the id does not refresh the timestamp, which still shows when the container was
        // created.
        myActionId = anActionId;
    }

    /**
     * @param aAdditionalInfo The additionalInfo information to set
     */
    public void setAdditionalInfo(String aAdditionalInfo) {

        myAdditionalInfo = aAdditionalInfo;
    }

    /**
     * @param anInfo The information to set
     */
    public void setInfo(ActionResultDataInfoValue anInfo) {
        // Changing the info code leaves the info-message flag and the timestamp untouched; the
        // caller must keep the flag consistent with the new code.
        myInfo = anInfo;
    }

    /**
     * @param aTimeStamp The timeStamp to set
     */
    public void setTimeStamp(String aTimeStamp) {

        // Stored as given, with no check that it has the form TimeHandler produces.
        myTimeStamp = aTimeStamp;
    }
    /**
     * @param aTypeOfInvokedAction The typeOfInvokedAction to set
     */
    public void setTypeOfInvokedAction(ActionResultDataTypeOfInvokedActionValue aTypeOfInvokedAction) {

        myTypeOfInvokedAction = aTypeOfInvokedAction;
    }

    //------------------------------------------------------
    // Other methods
    //------------------------------------------------------

    /**
     * Method for get info whether the info-object is an info message.
     * @return True if the information is an info message
     */
    public boolean isInfoMessage () {
        // False unless the flag was passed to a constructor or set through setIsInfoMessage;
        // toString does not include this flag.
        return myIsInfoMessage;
    }

    /**
     * Sets the myIsInfoMessage variabel, by default it is set to false
     * @param anIsInfoMessage True if the information is an info message
     */
    public void setIsInfoMessage(boolean anIsInfoMessage) {
        myIsInfoMessage = anIsInfoMessage;
    }

    /**
     * Textual representation of the error
     * @return Textual representation of the error
     */
    public String toString() {

        // Each branch compares the integer value of the stored type with one constant's value, so
        // matching is by number rather than by object identity, and the first branch whose number
        // matches supplies the label.
        String typeOfInvokedActionStr = null;
        if (myTypeOfInvokedAction.getValue() == ActionResultDataTypeOfInvokedActionValue.VerifyUpgrade.getValue()) {
            typeOfInvokedActionStr = "VerifyUpgrade";

        } else if (myTypeOfInvokedAction.getValue() == ActionResultDataTypeOfInvokedActionValue.Upgrade.getValue()) {
            typeOfInvokedActionStr = "Upgrade";

        } else if (myTypeOfInvokedAction.getValue() == ActionResultDataTypeOfInvokedActionValue.Install.getValue()) {
            typeOfInvokedActionStr = "Install";

        } else if (myTypeOfInvokedAction.getValue() == ActionResultDataTypeOfInvokedActionValue.CancelInstall.getValue()) {
            typeOfInvokedActionStr = "CancelInstall";

        } else if (myTypeOfInvokedAction.getValue() == ActionResultDataTypeOfInvokedActionValue.Shrink.getValue()) {
            typeOfInvokedActionStr = "Shrink";

        } else if (myTypeOfInvokedAction.getValue() == ActionResultDataTypeOfInvokedActionValue.ReadReferringCV_Info.getValue()) {
            // This label is longer than the constant's name, so the printed text does not equal
            // the enum name here.
            typeOfInvokedActionStr = "ReadReferringConfigurationVersions";

        } else if (myTypeOfInvokedAction.getValue() == ActionResultDataTypeOfInvokedActionValue.RestoreSU.getValue()) {
            typeOfInvokedActionStr = "RestoreSU";

        } else {
            // Fallback for any number that no branch matched; for example a type value of 42 that
            // matches no constant prints as Unknown (42).
            typeOfInvokedActionStr = new StringBuffer().append("Unknown (").append(myTypeOfInvokedAction.getValue()).append(")").toString();
        }

        // The info number is tested against constants from several enumerations (general, verify,
        // shrink, install, referring CV and AUE), all held in the one myInfo field. If two
        // constants shared a number, the earlier branch would win, so reordering these branches
        // can change the printed text.
        String infoStr = null;
        if (myInfo.getValue() == ActionResultDataInfoValue.Executed.getValue()) {
            infoStr = "Executed";

        } else if (myInfo.getValue() == ActionResultDataInfoValue.Unspecified.getValue()) {
            infoStr = "Unspecified";

        } else if (myInfo.getValue() == ActionResultDataInfoValue.ActionNotAllowed.getValue()) {
            // A full sentence is printed instead of the constant's name, giving the reason the
            // action was refused.
            infoStr = "The requested action is not allowed due to an other action is in progress for an other UP MO";

        } else if (myInfo.getValue() == ActionResultDataInfoValue.ExecutedWithWarnings.getValue()) {
            infoStr = "The action has been successfully executed but with warnings";

        } else if (myInfo.getValue() == ActionResultDataInfoValue.ExecutionFailed.getValue()) {
            infoStr = "The execution of the action failed";

        } else if (myInfo.getValue() == ActionResultDataInfoValue.UCF_ValidationError.getValue()) {
            infoStr = "UCF Validation problem detected i.e. syntax or format error of the UCF";

        } else if (myInfo.getValue() == ActionResultDataInfoValue.InitUP_Error.getValue()) {
            infoStr = "Initialization of UP Mo attributes failed";

        } else if (myInfo.getValue() == VerifyInfoValue.LoadModuleChecksumVerificationFailed.getValue()) {
            infoStr = "Load Module Checksum Verification Failed";

        } else if (myInfo.getValue() == VerifyInfoValue.NotEnoughAvailableDiskSpace.getValue()) {
            infoStr = "Not Enough Available Disk Space";

        } else if (myInfo.getValue() == VerifyInfoValue.MaximumNumberOfCVsWillBeExceeded.getValue()) {
            infoStr = "Maximum Number Of CVs Will Be Exceeded";

        } else if (myInfo.getValue() == VerifyInfoValue.UpgradeFromCurrentUpgradePackageNotAllowed.getValue()) {
            infoStr = "Upgrade From Current Upgrade Package Not Allowed";

        } else if (myInfo.getValue() == VerifyInfoValue.NonSupportedPIU.getValue()) {
            infoStr = "Non Supported PIU";

        } else if (myInfo.getValue() == VerifyInfoValue.FaultyPIU.getValue()) {
            infoStr = "Faulty PIU";

        } else if (myInfo.getValue() == VerifyInfoValue.LM_FilesNotInstalled.getValue()) {
            infoStr = "LM Files Not Installed";

        } else if (myInfo.getValue() == VerifyInfoValue.NotSupportedSubrackType.getValue()) {
            infoStr = "Not Supported Subrack Type";

        } else if (myInfo.getValue() == VerifyInfoValue.SlotsNotConnectedToSWA.getValue()) {
            infoStr = "Slots Not Connected To SWA";

        } else if (myInfo.getValue() == VerifyInfoValue.SWA_ConnectionsNotAllowed.getValue()) {
            infoStr = "SWA Connections Not Allowed";

        } else if (myInfo.getValue() == VerifyInfoValue.ProgramInstancesInconsistent.getValue()) {
            infoStr = "Program Instances Inconsistent";

        } else if (myInfo.getValue() == VerifyInfoValue.HeapSizeInconsistent.getValue()) {
            infoStr = "Heap Size Inconsistent";

        } else if (myInfo.getValue() == VerifyInfoValue.PoolSizeInconsistent.getValue()) {
            infoStr = "Pool Size Inconsistent";

        } else if (myInfo.getValue() == VerifyInfoValue.LoaderDataInconsistent.getValue()) {
            infoStr = "Loader Data Inconsistent";

        } else if (myInfo.getValue() == VerifyInfoValue.DeviceLoaderInformationInconsistent.getValue()) {
            infoStr = "Device Loader Information Inconsistent";

        } else if (myInfo.getValue() == VerifyInfoValue.LoaderTypeNotAllowedForParentMO.getValue()) {
            infoStr = "Loader Type Not Allowed For Parent MO";

        } else if (myInfo.getValue() == ShrinkInfoValue.MoreThanOneUP.getValue()) {
            infoStr = "It exists more than one UP";

        } else if (myInfo.getValue() == ShrinkInfoValue.IllegalTypeOfUP.getValue()) {
            infoStr = "The action is only allowed if attribute actualTypeOfUP and the UP type in all referring CVs indicates that type of UP is HwSensitive";

        } else if (myInfo.getValue() == ShrinkInfoValue.OnlyAllowedOnCurrentUP.getValue()) {
            infoStr = "Only allowed on the current (active) UP";

        } else if (myInfo.getValue() == ShrinkInfoValue.ShrinkedFiles.getValue()) {
            // This text and the next end with a trailing space and carry no value of their own;
            // the additional info is printed on its own line further down.
            infoStr = "The shrinked load module files are ";

        } else if (myInfo.getValue() == ShrinkInfoValue.ShrinkLogFile.getValue()) {
            infoStr = "The shrinked load modules file information has been stored in the file ";

        } else if (myInfo.getValue() == InstallInfoValue.CreationOfCV_Failed.getValue()) {
            infoStr = "The auto-creation of a Configuration Version failed";

        } else if (myInfo.getValue() == InstallInfoValue.DeltaInstallMergeError.getValue()) {
            infoStr = "The install of the delta Upgrade Control File (UCF) failed";

        } else if (myInfo.getValue() == InstallInfoValue.FTP_ServerIP_AddressError.getValue()) {
            infoStr = "Error detected in the IP address of the FTP server";

        } else if (myInfo.getValue() == InstallInfoValue.FTP_ServerNotAccessible.getValue()) {
            infoStr = "The FTP server to be used for downloads of load modules is not accessible";

        } else if (myInfo.getValue() == InstallInfoValue.InsufficientDiskSpaceForLoadModules.getValue()) {
            infoStr = "The required disk space for load modules to be installed is insufficient";

        } else if (myInfo.getValue() == InstallInfoValue.InstallationManuallyCancelled.getValue()) {
            infoStr = "An ongoing installation has been cancelled (aborted) due to request from client";

        } else if (myInfo.getValue() == InstallInfoValue.NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND.getValue()) {
            infoStr = "No node type list in the UCF matches the configured PIUs in the node i.e. no node type specific piu type list will be selected";

        } else if (myInfo.getValue() == ReadRefCV_InfoValue.ReferringCV_Info.getValue()) {
            infoStr = "The referring CVs information";

        }else if (myInfo.getValue() == AueInfoValue.AUE_ReportedFailure.getValue()) {
            infoStr = "An AUE reported failure at execution of a trigger";

        }else if (myInfo.getValue() == AueInfoValue.AUE_ConfirmedWithWarning.getValue()) {
            infoStr = "An AUE confirmed a trigger with warning information";

        } else if (myInfo.getValue() == ActionResultDataInfoValue.LACK_OF_DISK_SPACE_ON_C_DISK.getValue()) {
            // From here most texts are taken from ActionResultInformationEnum descriptions, so
            // editing those descriptions changes this output too.
            infoStr = ActionResultInformationEnum.LACK_OF_DISK_SPACE_ON_C_DISK.getDescription();

        } else if (myInfo.getValue() == ActionResultDataInfoValue.NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND.getValue()) {
            // The install branch with the same constant name is tested earlier, so if both
            // constants held the same number, the install text would be printed instead of this
            // one.
            infoStr = ActionResultInformationEnum.NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND_THAT_MATCHES_USED_PIUS.getDescription();

        } else if (myInfo.getValue() == ActionResultDataInfoValue.NODE_DISK_ERROR_DETECTED_AT_DISK_HEALTH_CHECK.getValue()) {
            infoStr = ActionResultInformationEnum.DISK_HEALTH_CHECK_ERROR_DETECTED.getDescription();

        } else if (myInfo.getValue() == ActionResultDataInfoValue.MISMATCHED_LM_PATH.getValue()) {
            infoStr = ActionResultInformationEnum.MISMATCHED_LM_PATH.getDescription();

        } else if (myInfo.getValue() == ActionResultDataInfoValue.REPERTOIRE_REPLACEMENT_ERROR_DETECTED.getValue()) {
            infoStr = ActionResultInformationEnum.REPERTOIRE_REPLACEMENT_ERROR_DETECTED.getDescription();

        } else if (myInfo.getValue() == ActionResultDataInfoValue.MAO_LAYER_DO_NOT_SUPPORT_SPECIFIC_UCF_DATA .getValue()) {
            infoStr = ActionResultInformationEnum.MAO_LAYER_DO_NOT_SUPPORT_SPECIFIC_UCF_DATA.getDescription();

        } else if (myInfo.getValue() == VerifyInfoValue.CertificateOrSignatureProblem.getValue()) {
            // These verify codes come after the general ones, so they are reached only when no
            // earlier branch matched the same number.
            infoStr = ActionResultInformationEnum.CERTIFICATE_OR_SIGNATURE_ERROR_DETECTED.getDescription();

        } else if (myInfo.getValue() == VerifyInfoValue.C_AUE_REPERTOIRE_CONNECTED_TO_SLOT.getValue()) {
            infoStr = ActionResultInformationEnum.C_AUE_REPERTOIRE_CONNECTED_TO_SLOT.getDescription();

        } else if (myInfo.getValue() == VerifyInfoValue.ProgramAndLoadModuleInconsistency.getValue()) {
        	infoStr = ActionResultInformationEnum.PROGRAM_AND_LOADMODULE_INCONSISTENCY.getDescription();
        } else if (myInfo.getValue() == VerifyInfoValue.UCF_checksum_ver_failed.getValue()) {
        	infoStr = ActionResultInformationEnum.UCF_CHECKSUM_VER_FAILED.getDescription();
        } else if (myInfo.getValue() == VerifyInfoValue.UCF_CHECKSUM_VERIFICATION_FAILED.getValue()) {
        	infoStr = ActionResultInformationEnum.UCF_FOR_UP_CHECKSUM_FAILURE.getDescription();
        } else if (myInfo.getValue() == VerifyInfoValue.DB_CONNECTION_FAILED.getValue()) {
            infoStr = ActionResultInformationEnum.DB_CONNECTION_FAILED.getDescription();
        } else if (myInfo.getValue() == VerifyInfoValue.RestartCounterLimitInconsistent.getValue()) {
            // Literal texts again for these verify codes, not enum descriptions.
            infoStr = "Restart counter limit Inconsistent";
        } else if (myInfo.getValue() == VerifyInfoValue.RestartTimerInconsistent.getValue()) {
            infoStr = "Restart timer Inconsistent";
        } else if (myInfo.getValue() == VerifyInfoValue.JavaHeapSizeInconsistency.getValue()) {
            infoStr = "The attribute javaHeapSize in the UCF has been specified in an inconsistent manner";
        } else if (myInfo.getValue() == VerifyInfoValue.JVM_RESTART_FROM_STATE.getValue()) {
            infoStr = ActionResultInformationEnum.JVM_RESTART_FROM_STATE.getDescription();
        } else {
            // Unmatched info numbers print as Unknown followed by the number in parentheses; for
            // example a value of 7 that matches no branch gives Unknown (7).
            infoStr = new StringBuffer().append("Unknown (").append(myInfo.getValue()).append(")").toString();
        }

        // Each field starts with a newline and a tab, so the block opens with a line break and
        // sits indented under whatever text precedes it; the info-message flag is not part of the
        // output.
        return new StringBuffer().append("\n\tTime Stamp: ").append(myTimeStamp).
                        append("\n\tAction Id: ").append(myActionId).
                        append("\n\tType Of Invoked Action: ").append(typeOfInvokedActionStr).
                        append("\n\tInformation: ").append(infoStr).
                        append("\n\tAdditional Information: ").append(myAdditionalInfo).toString();
    }
}
