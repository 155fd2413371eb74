/*
 * Declares the managed-object face of an upgrade package: the TYPE_NAME it is known by, the string
 * keys of its attributes, and the action and attribute methods callers use. Every method takes the
 * caller's transaction Coordinator as its last argument and declares MoAccessException, so reads
 * as well as actions need a coordinator at hand and must handle that failure. The action methods
 * start or steer installation, upgrade, confirmation and cancellation, and the get methods read
 * attributes. UpgradePackageMoExtended builds on this interface with further accessors.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

public interface UpgradePackageMo extends ManagedObject {
	
	/**
	 * Holds the same string as SU_TYPE_NAME in UpgradePackageMoExtended, so both name one
	 * managed-object type.
	 */
	public static final String TYPE_NAME                                   = "UpgradePackage";

	/**
	 * Attribute keys in lowerCamel form; several pair with getters below, such as STATE with
	 * getState and PROGRESS_HEADER with getProgressHeader.
	 */
	public static final String USER_LABEL                                  = "userLabel";
	public static final String LOAD_MODULE_LIST                            = "loadModuleList";
	public static final String UPGRADE_CONTROL_FILE_PATH                   = "upgradeControlFilePath";
	public static final String STATE                                       = "state";
	public static final String PROGRESS_HEADER                             = "progressHeader";
	public static final String PROGRESS_TOTAL                              = "progressTotal";
	public static final String PROGRESS_COUNT                              = "progressCount";
	public static final String ADMINISTRATIVE_DATA                         = "administrativeData";
	public static final String PRODUCT_NUMBER                              = "productNumber";
	public static final String PRODUCT_REVISION                            = "productRevision";
	public static final String PRODUCT_NAME                                = "productName";
	public static final String PRODUCT_INFO                                = "productInfo";
	public static final String PRODUCTION_DATE                             = "productionDate";
	public static final String CONFIRMATION_DEADLINE                       = "confirmationDeadline";
	public static final String LAST_STEP                                   = "lastStep";
	public static final String USER                                        = "user";
	public static final String PASSWORD                                    = "password";
	public static final String FTP_SERVER_IP_ADDRESS                       = "ftpServerIpAddress";
	public static final String UP_FILE_PATH_ON_FTP_SERVER                  = "upFilePathOnFtpServer";
	
	/**
	 * ANONYMOUS_USER and ANONYMOUS_PASSWORD hold the identical string, matching the user and
	 * password attributes above.
	 */
	public static final String ANONYMOUS_USER                              = "anonymous";
	public static final String ANONYMOUS_PASSWORD                          = "anonymous";
	
	
	/**
	 * From here the key values mix capitalisation: UpgradePackageDocumentId starts upper-case
	 * while progressHeaderAddInfo does not, and a key spelled in another case is a different
	 * String.
	 */
	public static final String UPGRADE_PACKAGE_DOCUMENT_ID                 = "UpgradePackageDocumentId";
	public static final String PROGRESS_HEADER_ADD_INFO                    = "progressHeaderAddInfo";
	
	/**
	 * The only int among these constants; it is a length limit named for the FTP server address,
	 * not an attribute key.
	 */
	public static final int MAX_LENGTH_FTP_SERVER_IP_ADDRESS               = 256;

	/**
	 * The member values differ from the constant names: BASE_UP_DATA_NUMBER holds
	 * baseUP_ProductNumber, and the revision and name keys follow the same pattern.
	 */
	public static final String BASE_UP_DATA                                = "baseUP_Data";
	public static final String BASE_UP_DATA_NUMBER                         = "baseUP_ProductNumber";
	public static final String BASE_UP_DATA_REVISION                       = "baseUP_ProductRevision";
	public static final String BASE_UP_DATA_NAME                           = "baseUP_ProductName";
	public static final String BASE_UP_UCF_PATH                            = "baseUP_UCF_Path";
	public static final String ORIGINAL_UPGRADE_CONTROL_FILE_PATH          = "originalUpgradeControlFilePath";
	/**
	 * typeOfUpgradePackage here and typeOfUP below are separate keys; their getters differ too,
	 * with getTypeOfUpgradePackage in the extended interface returning a String and getTypeOfUP an
	 * int.
	 */
	public static final String TYPE_OF_UPGRADE_PACKAGE                     = "typeOfUpgradePackage";
	public static final String NODE_RESTART_REQUESTED                      = "NodeRestartRequested";
	public static final String PLUG_AND_PLAY_AUTO_CONFIG_IS_ALLOWED        = "PlugAndPlayAutoConfigIsAllowed";
	public static final String BASED_ON_UPGRADE_PACKAGES                   = "BasedOnUpgradePackages";
	public static final String UP_COMPATIBILITY_INDEX                      = "UP_CompatibilityIndex";
	public static final String CPP_UP_VERSION                              = "CPP_UP_Version";
	/**
	 * The four PIU lock keys split two ways: faulty or non-supported, and locked by or before the
	 * upgrade.
	 */
	public static final String FAULTY_PIUS_LOCKED_BY_UPGRADE               = "faultyPIUsLockedByUpgrade";
	public static final String NON_SUPPORTED_PIUS_LOCKED_BY_UPGRADE        = "nonSupportedPIUsLockedByUpgrade";
	public static final String FAULTY_PIUS_LOCKED_BEFORE_UPGRADE           = "faultyPIUsLockedBeforeUpgrade";
	public static final String NON_SUPPORTED_PIUS_LOCKED_BEFORE_UPGRADE    = "nonSupportedPIUsLockedBeforeUpgrade";
	public static final String SU_CV_FOR_PIU_UPGRADE_CREATED               = "suCV_ForPiuUpgradeCreated";
	public static final String STEP_LABEL                                  = "stepLabel";
	public static final String MAX_TIME_BETWEEN_UPGRADE_EVENTS             = "maxTimeBetweenUpgradeEvents";
	public static final String SEND_EVENTS                                 = "sendEvents";
	public static final String IS_UP_TO_BE_TREATED_AS_A_SELECTIVE_UP       = "isUP_ToBeTreatedAsASelectiveUP";
	public static final String TYPE_OF_UP                                  = "typeOfUP";

	/**
	 * Most action methods return an int. actionReadSupportedUpgradeTypesStatus returns a Struct,
	 * and the cancel-upgrade, confirm, restore, resume, set-requested-type and FTP data actions
	 * return nothing.
	 */
	public abstract int actionCancelInstall(Coordinator a_coordinator) throws MoAccessException;

	public abstract void actionCancelUpgrade(Coordinator a_coordinator) throws MoAccessException;

	public abstract void actionConfirmUpgrade(Coordinator a_coordinator) throws MoAccessException;

	/**
	 * Install is declared in plain, Forced, NonBlocking, NonBlocking Forced and NonBlocking
	 * Selective forms; only the NonBlocking ones have Selective variants.
	 */
	public abstract int actionForcedInstall(Coordinator a_coordinator) throws MoAccessException;

	public abstract int actionInstall(Coordinator a_coordinator) throws MoAccessException;

	public abstract int actionNonBlockingForcedInstall(Coordinator a_coordinator) throws MoAccessException;

	public abstract int actionNonBlockingInstall(Coordinator a_coordinator) throws MoAccessException;

	public abstract int actionNonBlockingSelectiveForcedInstall(Coordinator a_coordinator) throws MoAccessException;

	public abstract int actionNonBlockingSelectiveInstall(Coordinator a_coordinator) throws MoAccessException;

	/**
	 * PIU-type installs take the involved PIU type as a ManagedObject ahead of the coordinator;
	 * the extended interface has upgrade-time counterparts that take a PiuTypeMoSU_Access and no
	 * coordinator.
	 */
	public abstract int actionPiuTypeForcedInstall(ManagedObject involvedPiuType, Coordinator a_coordinator) throws MoAccessException;

	public abstract int actionPiuTypeInstall(ManagedObject involvedPiuType, Coordinator a_coordinator) throws MoAccessException;

	public abstract int actionReadReferringCvInformation(Coordinator a_coordinator) throws MoAccessException;

	public abstract Struct actionReadSupportedUpgradeTypesStatus(Coordinator a_coordinator) throws MoAccessException;

	public abstract int actionRebootNodeUpgrade(Coordinator a_coordinator) throws MoAccessException;

	public abstract int actionRebootNodeUpgradeWithStop(Coordinator a_coordinator) throws MoAccessException;

	public abstract void actionRestoreSU(Coordinator a_coordinator) throws MoAccessException;

	public abstract void actionResumeSwUpgrade(Coordinator a_coordinator) throws MoAccessException;

	/**
	 * Takes the requested type as a raw int; UpgradePackageMoExtended also declares
	 * setRequestedTypeOfUp, spelled with Up, which takes a RequestedTypeOfUP and is a separate
	 * method.
	 */
	public abstract void actionSetRequestedTypeOfUP(int someTypeOfUp, Coordinator a_coordinator) throws MoAccessException;

	public abstract int actionShrink(Coordinator a_coordinator) throws MoAccessException;

	public abstract int actionUpdate(Coordinator a_coordinator) throws MoAccessException;

	/**
	 * Takes all four FTP strings in one call, whereas the extended interface also has setters for
	 * the address, user id and password one at a time, each needing an ActionHandler.
	 */
	public abstract void actionUpdateFTPServerData(String server_ip_Address, String ftpUserId, String ftpPassword, String upFullFileNameOnFTP_Server, Coordinator a_coordinator) throws MoAccessException;

	public abstract int actionUpgrade(Coordinator a_coordinator) throws MoAccessException;

	public abstract int actionUpgradeWithStop(Coordinator a_coordinator) throws MoAccessException;

	public abstract int actionVerifyUpgrade(Coordinator a_coordinator) throws MoAccessException;

	public abstract Struct[] getActionResult(Coordinator a_coordinator) throws MoAccessException;

	public abstract int getActualTypeOfUP(Coordinator a_coordinator) throws MoAccessException;

	public abstract Struct getAdministrativeData(Coordinator a_coordinator) throws MoAccessException;

	public abstract Struct[] getBasedOnUpgradePackages(Coordinator a_coordinator) throws MoAccessException;

	public abstract String getConfirmationDeadline(Coordinator a_coordinator) throws MoAccessException;

	/**
	 * getCppUpVersion and getCPP_UP_Version in the extended interface are distinct methods with
	 * the same Struct result type, so an implementing class must supply both.
	 */
	public abstract Struct getCppUpVersion(Coordinator a_coordinator) throws MoAccessException;

	public abstract String[] getDeletePreventingCVs(Coordinator a_coordinator) throws MoAccessException;

	/**
	 * Redeclared with the same signature in UpgradePackageMoExtended, as are getPassword, getUser,
	 * getPreUpgradeState, getUpFilePathOnFtpServer and getUpgradeControlFilePath; one
	 * implementation satisfies both declarations.
	 */
	public abstract String getFtpServerIpAddress(Coordinator a_coordinator) throws MoAccessException;

	public abstract int getHsiVariant(Coordinator a_coordinator) throws MoAccessException;

	public abstract boolean getIsDeletable(Coordinator a_coordinator) throws MoAccessException;

	public abstract ManagedObject[] getLoadModuleList(Coordinator a_coordinator) throws MoAccessException;

	public abstract String[] getOtherReferringCVs(Coordinator a_coordinator) throws MoAccessException;

	public abstract String getPassword(Coordinator a_coordinator) throws MoAccessException;

	public abstract int getPreUpgradeState(Coordinator a_coordinator) throws MoAccessException;

	public abstract int getProgressCount(Coordinator a_coordinator) throws MoAccessException;

	/**
	 * The progress header is read as an int, while its additional info comes from
	 * getProgressHeaderAddInfo as a String array.
	 */
	public abstract int getProgressHeader(Coordinator a_coordinator) throws MoAccessException;

	public abstract int getProgressTotal(Coordinator a_coordinator) throws MoAccessException;

	public abstract int getRequestedTypeOfUP(Coordinator a_coordinator) throws MoAccessException;

	/**
	 * Read under a coordinator; the extended getStateValue takes none and declares no exception.
	 */
	public abstract int getState(Coordinator a_coordinator) throws MoAccessException;

	/**
	 * One of several type-of-UP readers: this, getRequestedTypeOfUP and getActualTypeOfUP return
	 * ints, while the extended interface adds getActivatedTypeOfUP as an int, getInstalledTypeOfUP
	 * as an enum and getTypeOfUpgradePackage as a String.
	 */
	public abstract int getTypeOfUP(Coordinator a_coordinator) throws MoAccessException;

	/**
	 * Distinct from getUP_CompatibilityIndex in the extended interface, although both return a
	 * String, so both need implementing.
	 */
	public abstract String getUpCompatibilityIndex(Coordinator a_coordinator) throws MoAccessException;

	public abstract String getUpFilePathOnFtpServer(Coordinator a_coordinator) throws MoAccessException;

	public abstract String getUpgradeControlFilePath(Coordinator a_coordinator) throws MoAccessException;

	public abstract String getUpgradePackageDocumentId(Coordinator a_coordinator) throws MoAccessException;

	public abstract String getUpgradePackageId(Coordinator a_coordinator) throws MoAccessException;

	public abstract String getUser(Coordinator a_coordinator) throws MoAccessException;

	public abstract String getUserLabel(Coordinator a_coordinator) throws MoAccessException;

	/**
	 * The only plain setter declared here; every other change goes through an action method.
	 */
	public abstract void setUserLabel(String userLabel, Coordinator a_coordinator) throws MoAccessException;

	public abstract String[] getProgressHeaderAddInfo(Coordinator a_coordinator) throws MoAccessException;
	
}
