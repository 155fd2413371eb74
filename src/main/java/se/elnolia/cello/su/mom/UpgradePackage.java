package se.elnolia.cello.su.mom;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Upgrade Package
 *
 */
public interface UpgradePackage {

    /**
     * Attribute names below are the keys the MO framework uses for this managed object, so they
     * must match its model exactly; renaming one breaks lookups by name.
     */
    public static final String UPGRADE_PACKAGE_ID = "UpgradePackageId";

    public static final String USER_LABEL = "userLabel";

    public static final int USER_LABEL_MIN_LENGTH = 0;

    /**
     * Length bounds are inclusive: a userLabel of 0 to 128 characters is accepted, so the empty
     * default also lies in range.
     */
    public static final int USER_LABEL_MAX_LENGTH = 128;

    public static final String USER_LABEL_DEFAULT = "";

    public static final String LOAD_MODULE_LIST = "loadModuleList";

    public static final String UPGRADE_CONTROL_FILE_PATH = "upgradeControlFilePath";

    public static final String STATE = "state";

    public static final String PROGRESS_HEADER = "progressHeader";

    public static final String PROGRESS_TOTAL = "progressTotal";

    public static final String PROGRESS_COUNT = "progressCount";

    public static final String ADMINISTRATIVE_DATA = "administrativeData";

    public static final String CONFIRMATION_DEADLINE = "confirmationDeadline";

    public static final String FTP_SERVER_IP_ADDRESS = "ftpServerIpAddress";

    public static final int FTP_SERVER_IP_ADDRESS_MIN_LENGTH = 0;

    public static final int FTP_SERVER_IP_ADDRESS_MAX_LENGTH = 256;

    public static final String UP_FILE_PATH_ON_FTP_SERVER = "upFilePathOnFtpServer";

    public static final String USER = "user";

    public static final String USER_DEFAULT = "anonymous";

    public static final String PASSWORD = "password";

    public static final String PASSWORD_DEFAULT = "anonymous";

    public static final String UPGRADE_PACKAGE_DOCUMENT_ID = "upgradePackageDocumentId";

    public static final int UPGRADE_PACKAGE_DOCUMENT_ID_MIN_LENGTH = 0;

    public static final int UPGRADE_PACKAGE_DOCUMENT_ID_MAX_LENGTH = 40;

    public static final String DELETE_PREVENTING_CVS = "deletePreventingCVs";

    public static final String OTHER_REFERRING_CVS = "otherReferringCVs";

    public static final String IS_DELETABLE = "isDeletable";

    public static final String BASED_ON_UPGRADE_PACKAGES = "basedOnUpgradePackages";

    public static final String UP_COMPATIBILITY_INDEX = "upCompatibilityIndex";

    public static final String CPP_UP_VERSION = "cppUpVersion";

    public static final String ACTION_RESULT = "actionResult";

    public static final String STEP_LABEL = "stepLabel";

    public static final String MAX_TIME_BETWEEN_UPGRADE_EVENTS = "maxTimeBetweenUpgradeEvents";

    public static final int MAX_TIME_BETWEEN_UPGRADE_EVENTS_MIN = 1;

    public static final int MAX_TIME_BETWEEN_UPGRADE_EVENTS_MAX = 60;

    public static final int MAX_TIME_BETWEEN_UPGRADE_EVENTS_DEFAULT = 1;

    public static final String SEND_EVENTS = "sendEvents";

    public static final boolean SEND_EVENTS_DEFAULT = false;

    public static final String DELETE_PREVENTING_UPS = "deletePreventingUPs";

    public static final String TYPE_OF_UP = "typeOfUP";

    public static final String PROGRESS_HEADER_ADD_INFO = "progressHeaderAddInfo";

    public static final String ACTUAL_TYPE_OF_UP = "actualTypeOfUP";

    public static final String REQUESTED_TYPE_OF_UP = "requestedTypeOfUP";

    public static final String PRE_UPGRADE_STATE = "preUpgradeState";

    public static final String HSI_VARIANT = "hsiVariant";

    public static final String ORIG_UCF_CHECKSUM = "origUcfChecksum";

    public static final String UCF_CHECKSUM = "ucfChecksum";

    public static final String TYPE_NAME = "UpgradePackage";

    /**
     * Every accessor takes the Coordinator of the caller's transaction, so reads and writes join
     * that transaction rather than acting alone.
     */
    public String getUserLabel(Coordinator coordinator) throws MoAccessException;

    public void setUserLabel(String userLabel, Coordinator coordinator) throws MoAccessException;

    /**
     * Entries are managed objects rather than names, so callers can read each load module's
     * attributes directly.
     */
    public ManagedObject[] getLoadModuleList(Coordinator coordinator) throws MoAccessException;

    /**
     * Name to path on the file system for an Upgrade Control File
     */
    public String getUpgradeControlFilePath(Coordinator coordinator) throws MoAccessException;

    /**
     * State is an int code, not an enum; compare it only against values defined by the model.
     */
    public int getState(Coordinator coordinator) throws MoAccessException;

    public int getProgressHeader(Coordinator coordinator) throws MoAccessException;

    public int getProgressTotal(Coordinator coordinator) throws MoAccessException;

    public int getProgressCount(Coordinator coordinator) throws MoAccessException;

    public Struct getAdministrativeData(Coordinator coordinator) throws MoAccessException;

    public String getConfirmationDeadline(Coordinator coordinator) throws MoAccessException;

    /**
     * Only a getter is declared; this address changes through actionUpdateFTPServerData together
     * with user, password and path.
     */
    public String getFtpServerIpAddress(Coordinator coordinator) throws MoAccessException;

    public String getUpFilePathOnFtpServer(Coordinator coordinator) throws MoAccessException;

    public String getUser(Coordinator coordinator) throws MoAccessException;

    /**
     * The password is readable like any other attribute; its default equals USER_DEFAULT, both
     * "anonymous".
     */
    public String getPassword(Coordinator coordinator) throws MoAccessException;

    public String getUpgradePackageDocumentId(Coordinator coordinator)
            throws MoAccessException;

    /**
     * These arrays may be empty; isDeletable is the flag that states whether deletion is allowed.
     */
    public String[] getDeletePreventingCVs(Coordinator coordinator) throws MoAccessException;

    public String[] getOtherReferringCVs(Coordinator coordinator) throws MoAccessException;

    /**
     * 
     * Flag indicating whether a Upgrade Package is deletable or not.
     * 
     * 
     * @return false = Upgrade Package should NOT be deleted. true = Upgrade Package is deletable.
     */
    public boolean getIsDeletable(Coordinator coordinator) throws MoAccessException;

    public Struct[] getBasedOnUpgradePackages(Coordinator coordinator) throws MoAccessException;

    /**
     * A compatibility index defined by Application Delivery.
     */
    public String getUpCompatibilityIndex(Coordinator coordinator) throws MoAccessException;

    public Struct getCppUpVersion(Coordinator coordinator) throws MoAccessException;

    public Struct[] getActionResult(Coordinator coordinator) throws MoAccessException;

    public String getStepLabel(Coordinator coordinator) throws MoAccessException;

    /**
     * The period for how often UpgradeEvents are sent (given in minutes)
     */
    public int getMaxTimeBetweenUpgradeEvents(Coordinator coordinator)
            throws MoAccessException;

    /**
     * Values run from 1 to 60 minutes with a default of 1, so setting 0 falls outside the declared
     * range.
     */
    public void setMaxTimeBetweenUpgradeEvents(int maxTimeBetweenUpgradeEvents,
            Coordinator coordinator) throws MoAccessException;

    /**
     * Determines whether to send UpgradeEvents or not.
     */
    public boolean getSendEvents(Coordinator coordinator) throws MoAccessException;

    /**
     * sendEvents defaults to false, so no UpgradeEvents are sent until it is set.
     */
    public void setSendEvents(boolean sendEvents, Coordinator coordinator)
            throws MoAccessException;

    public Struct[] getDeletePreventingUPs(Coordinator coordinator) throws MoAccessException;

    /**
     * Type of Up(SL or WL) used for upgrade
     */
    public int getTypeOfUP(Coordinator coordinator) throws MoAccessException;

    /**
     * Human readable explanation of step in mupData in case of step S 1001 <step summary of
     * processor> <time> <total time> M 1 <step name of processor> <time> <total time> M 1 <step name
     * of processor 2> <time> <total time> E <archive name>
     */
    public String[] getProgressHeaderAddInfo(Coordinator coordinator) throws MoAccessException;

    /**
     * actualTypeOfUP and requestedTypeOfUP are separate int codes; the requested one is set
     * through actionSetRequestedTypeOfUP, since no setter is declared.
     */
    public int getActualTypeOfUP(Coordinator coordinator) throws MoAccessException;

    /**
     * Represents the UpgradePackage type of UpgradePackage MO which should be used at SWAct,
     * tooSpVersion is different at current running processor and passive processor
     */
    public int getRequestedTypeOfUP(Coordinator coordinator) throws MoAccessException;

    public int getPreUpgradeState(Coordinator coordinator) throws MoAccessException;

    /**
     * The current hsi variant
     */
    public int getHsiVariant(Coordinator coordinator) throws MoAccessException;

    /**
     * Checksum for the original SuBasedUpgradeControlFile for this UpgradePackage.
     */
    public String getOrigUcfChecksum(Coordinator coordinator) throws MoAccessException;

    /**
     * Checksum for the upgrade context SuBasedUpgradeControlFile for this UpgradePackage.
     */
    public String getUcfChecksum(Coordinator coordinator) throws MoAccessException;

    /**
     * Actions returning int report a result code; the void actions report failure only by throwing
     * MoAccessException.
     */
    public int actionInstall(Coordinator coordinator) throws MoAccessException;

    public int actionVerifyUpgrade(Coordinator coordinator) throws MoAccessException;

    public int actionUpgrade(Coordinator coordinator) throws MoAccessException;

    public int actionRebootNodeUpgrade(Coordinator coordinator) throws MoAccessException;

    public void actionConfirmUpgrade(Coordinator coordinator) throws MoAccessException;

    public void actionCancelUpgrade(Coordinator coordinator) throws MoAccessException;

    public int actionForcedInstall(Coordinator coordinator) throws MoAccessException;

    /**
     * Blocking and non-blocking install variants share one signature, so the method name alone
     * selects the behaviour.
     */
    public int actionNonBlockingInstall(Coordinator coordinator) throws MoAccessException;

    public int actionNonBlockingForcedInstall(Coordinator coordinator)
            throws MoAccessException;

    public int actionNonBlockingSelectiveForcedInstall(Coordinator coordinator)
            throws MoAccessException;

    public int actionNonBlockingSelectiveInstall(Coordinator coordinator)
            throws MoAccessException;

    public int actionCancelInstall(Coordinator coordinator) throws MoAccessException;

    public void actionClearUpgradeLogFile(Coordinator coordinator)
            throws MoAccessException;

    /**
     * Update all the properties needed for connection to the ftpServer holding an upgrade package.
     */
    public void actionUpdateFTPServerData(String ftpServerIpAddress, String user,
            String password, String upFilePathOnFtpServer, Coordinator coordinator)
            throws MoAccessException;

    public Struct actionReadSupportedUpgradeTypesStatus(Coordinator coordinator)
            throws MoAccessException;

    public int actionUpdate(Coordinator coordinator) throws MoAccessException;

    /**
     * The piu argument selects the plug-in unit the type install applies to.
     */
    public int actionPiuTypeForcedInstall(ManagedObject piu, Coordinator coordinator)
            throws MoAccessException;

    public int actionPiuTypeInstall(ManagedObject piu, Coordinator coordinator)
            throws MoAccessException;

    /**
     * This is an action, not a plain setter, so writing the requested type goes through the action
     * path of the model.
     */
    public void actionSetRequestedTypeOfUP(int requestedTypeOfUP, Coordinator coordinator)
            throws MoAccessException;

    public void actionShrink(Coordinator coordinator) throws MoAccessException;

    public void actionReadReferringCvInformation(Coordinator coordinator)
            throws MoAccessException;

    /**
     * Roll back of a wl installation. This action is allowed at all levels of the wl installation.
     * The function always includes swAct. Even if this action executes successfully, the status of
     * the root action is failed
     */
    public void actionRestoreSu(Coordinator coordinator) throws MoAccessException;

    /**
     * This action starts node upgrade for SW upgrade
     */
    public int actionRebootNodeUpgradeWithStop(Coordinator coordinator)
            throws MoAccessException;

    /**
     * This action starts upgrade for SW upgrade
     */
    public int actionUpgradeWithStop(Coordinator coordinator) throws MoAccessException;

    /**
     * This action continues a SL/WL upgrade that has entered a suspended state e.g. due to request
     * for OPI. This action is not applicable to upgrade packages specified as SL.
     */
    public void actionResumeSwUpgrade(Coordinator coordinator) throws MoAccessException;

}
