/*
 * Declares the operations a caller uses to reach the configuration version (CV) service, along
 * with the int result codes and length limits that go with them. Most operations either return an
 * int code of the kind listed as CELLO_CV_ constants, or a typed result object, and declare
 * FroNotAccessibleException for when the request cannot be sent. The repertoire operations are
 * split across calls. sendOsaCvRepertoireAddPiuTypesReq returns nothing, and
 * receiveOsaCvRepertoireAddPiuTypesRsp takes an int signal number and returns the result. The two
 * Ind methods also take an int signal number alongside their payload.
 */
package se.elnolia.cello.su.froproxy.cv.interfaces;

import java.util.Collection;
import java.util.HashSet;

import se.elnolia.cello.configurationversion.main.interfaces.UP_CV_Information;
import se.elnolia.cello.indications.fropxy.MaoFroIndicationSubscriber;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.FroRequestFailedException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstances;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.util.programhandler.PiuTypeInformations;

public interface OsaCvMgmntProxyAccess1 {

  /**
   * Result codes and limits of the configuration version interface.
   */
  public static final int CELLO_CV_OK = 0;

  /**
   * Values 0 to 17 form one run of result codes, with CELLO_CV_OK as the 0 entry.
   */
  public static final int CELLO_CV_ERROR = 1;

  public static final int CELLO_CV_FS_ERROR = 2;

  public static final int CELLO_CV_DB_ERROR = 3;

  public static final int CELLO_CV_LLP_ERROR = 4;

  public static final int CELLO_CV_ALREADY_EXISTS = 5;

  public static final int CELLO_CV_DOES_NOT_EXIST = 6;

  public static final int CELLO_CV_DELETE_NOT_ALLOWED = 7;

  public static final int CELLO_CV_INVALID_CV = 8;

  public static final int CELLO_CV_FORMAT_ERROR = 9;

  public static final int CELLO_CV_FILE_PATH_ERROR = 10;

  public static final int CELLO_CV_MAX_NUMBER_OF_INSTANCES_EXISTS = 11;

  public static final int CELLO_CV_FS_DISK_FULL = 12;

  public static final int CELLO_CV_STRTCV_DELETE_NOT_ALLOWED = 13;

  public static final int CELLO_CV_RBCV_DELETE_NOT_ALLOWED = 14;

  public static final int CELLO_CV_LOADCV_DELETE_NOT_ALLOWED = 15;

  public static final int CELLO_CV_NO_SUCH_FILE_EXISTS = 16;

  public static final int CELLO_CV_COUNTDOWN_ACTIVATION_ILLEGAL = 17;

  /**
   * A text length limit rather than a result code, even though it is declared among the result
   * values and breaks their 0 to 17 numbering.
   */
  public static final int CELLO_CV_MAX_TEXT_LENGTH = 41;

  /**
   * A separate run from 100 to 104 starts here, with its own OK value at 100, so 0 is not the only
   * success value in this interface.
   */
  public static final int CELLO_CV_GET_ARMA_INFO_OK = 100;

  public static final int CELLO_CV_ARMA_FILE_ERROR = 101;

  public static final int CELLO_CV_PATH_ERROR = 102;

  public static final int CELLO_CV_LLP_FILE_ERROR = 103;

  public static final int CELLO_CV_CREATE_TEMP_FILE_ERROR = 104;

  /**
   * Length limits follow, not result codes: one for error cause text and four for product fields
   * (25, 8, 13 and 9).
   */
  public static final int CELLO_CV_MAX_ERROR_CAUSE_LENGTH = 128;

  public static final int CELLO_MAX_PRODUCT_NUMBER_LEN = 25;

  public static final int CELLO_MAX_PRODUCT_REVISION_LEN = 8;

  public static final int CELLO_MAX_PRODUCT_NAME_LEN = 13;

  public static final int CELLO_MAX_PRODUCT_DATE_LEN = 9;

  /**
   * Takes an int result, such as one returned by the int-returning send methods, and gives back a
   * String; it declares no exception.
   */
  public String getResultMsg(int aResult);

  /**
   * Returns nothing and declares no exception; it takes the transaction Coordinator, a
   * MaoFroIndicationSubscriber passed as aConfigurationUpdateHandler, and an int count of startup
   * attempts.
   */
  public void registerForNotifications(Coordinator aCoordinator,
                                       MaoFroIndicationSubscriber aConfigurationUpdateHandler,
                                       int aNrOfStartupAttempts);

  public int sendOsaCvCopyFilesFromCvReq(String aSourceCvName,
                                         String aFileDestinationDirectory)
      throws FroNotAccessibleException;

  /**
   * aFileList is a raw HashSet, so the compiler does not check the type of its elements.
   */
  public int sendOsaCvCopyIntoCvReq(String aTargetCvName, HashSet aFileList)
      throws FroNotAccessibleException;

  public int sendOsaCvCreateBackupReq(String aBackupName,
                                      String aTargetCvName,
                                      String aBackupInfo)
      throws FroNotAccessibleException;

  /**
   * Sends a create configuration version request.
   * 
   * @param aCvName the name of the new configuration version
   * @param aCvType the type of the new configuration version
   * @param aNrOfLoadListPerProgram the number of load lists per program for the new configuration version
   * @param aProductNbr the product number of the new configuration version
   * @param aProductRev the product revision of the new configuration version
   * @param aProductDate the product date of the new configuration version
   * @param anArmaInstalledProgramList the list with the ARMA installed programs for the installed configuration version
   * @param aStartupOngoing if the cfg adm start up is ongoing or not
   * @return ok if all was ok otherwise an error code
   * @throws FroNotAccessibleException if the request could not be sent.
   */
  public int sendOsaCvCreateCvReq(String aCvName,
                                  String aCvType,
                                  int aNrOfLoadListPerProgram,
                                  String aProductNbr,
                                  String aProductRev,
                                  String aProductDate,
                                  Collection anArmaInstalledProgramList,
                                  boolean aStartupOngoing)
      throws FroNotAccessibleException;

  public int sendOsaCvDeleteCvReq(String aCvName)
      throws FroNotAccessibleException;

  /**
   * These requests return a typed result object rather than an int code.
   */
  public CV_ArmamentInformation sendOsaCvGetArmaInfoReq(String aCvName)
      throws FroNotAccessibleException;

  public OsaCvCountdownAttributes sendOsaCvGetCountdownAttributesReq()
      throws FroNotAccessibleException;

  public CV_UsageResultInformation sendOsaCvGetCvUsageReq()
      throws FroNotAccessibleException;

  public int sendOsaCvGetStartupFilesReq(String aSourcePath,
                                         String aListPath,
                                         String aDestinationDirectory)
      throws FroNotAccessibleException;

  public int sendOsaCvInitRollbackReq(int aMaxLlsForAllTypes,
                                      int aReqProgramTypes,
                                      int aNrOfPackages)
      throws FroNotAccessibleException;

  public CV_ListResultInformation sendOsaCvListCvReq()
      throws FroNotAccessibleException;

  /**
   * aMaxNumberOfLoadLists is an input limit; the answer comes back as the two booleans of
   * VerifyCVsInformation.
   */
  public VerifyCVsInformation sendOsaCvPreCheckBeforeSuReq(int aMaxNumberOfLoadLists)
      throws FroNotAccessibleException;

  public int sendOsaCvRemoveRollbackReq(String aCvName)
      throws FroNotAccessibleException;

  public int sendOsaCvSetConfigAdmCountdownReq(int aCountdownSequenceCounter)
      throws FroNotAccessibleException;

  public int sendOsaCvSetCountdownActivationReq(boolean aCountdownSequenceCounter)
      throws FroNotAccessibleException;

  /**
   * The only send method in this interface that declares no FroNotAccessibleException, so callers
   * are not forced to handle that case here.
   */
  public int sendOsaCvSetRollbackCounter(int aRollbackCounter);

  public int sendOsaCvSetRollbackReq(String aCvName)
      throws FroNotAccessibleException;

  public int sendOsaCvSetStartableReq(String aCvName, boolean aStartable)
      throws FroNotAccessibleException;

  public CV_RestoreBackupResultInformation sendOsaRestoreBackupReq(String aBackupName,
                                                                   String aTargetCvName)
      throws FroNotAccessibleException;

  /**
   * These two also declare FroRequestFailedException, so a caller must handle a failed request as
   * well as an unreachable one. sendSignalOsaCvRemoveCvReq returns nothing, so it reports failure
   * only by throwing.
   */
  public UP_CV_Information sendSignalOsaCvListUpCvReq(String aCvName)
      throws FroNotAccessibleException, FroRequestFailedException;

  public void sendSignalOsaCvRemoveCvReq(String aCvName)
      throws FroNotAccessibleException, FroRequestFailedException;

  /**
   * Takes the same eight parameters in the same order as sendOsaCvCreateCvReq, but returns a
   * CV_CreateResponse instead of an int code.
   */
  public CV_CreateResponse sendOsaCvCreateCvReq4(String aCvName,
                                                 String aCvType,
                                                 int aNrOfLoadListPerProgram,
                                                 String aProductNbr,
                                                 String aProductRev,
                                                 String aProductDate,
                                                 Collection anArmaInstalledProgramList,
                                                 boolean aStartupOngoing)
      throws FroNotAccessibleException;

  /**
   * Sends the load list information in one call and returns its result directly, unlike the split
   * PIU type, load list and program instance calls below.
   */
  public CV_AddRepertoireInfo_Result sendOsaCvAddRepertoireInfoReq(String aCvName,
                                                                   Collection aLoadListInfo)
      throws FroNotAccessibleException;

  /**
   * Returns nothing. The only method here that returns a CV_RepertoireAddPiuTypesResult is
   * receiveOsaCvRepertoireAddPiuTypesRsp, and the three ints are the same three values
   * RepertoirePositionData holds.
   */
  public void sendOsaCvRepertoireAddPiuTypesReq(int aSubrackNumber,
                                                int aSlotNumber,
                                                int aNumberOfLoadLists,
                                                PiuTypeInformations aPiuTypes)
      throws FroNotAccessibleException;

  /**
   * Named receive rather than send, and keyed by an int signal number, the same kind of argument
   * the two Ind methods below take.
   */
  public CV_RepertoireAddPiuTypesResult receiveOsaCvRepertoireAddPiuTypesRsp(int aSignalNumber)
      throws FroNotAccessibleException;

  /**
   * Returns nothing, so no result comes back from this call; aLoadListInfo is a raw Collection.
   */
  public void sendOsaCvRepertoireAddLoadListInd(int aSignalNumber,
                                                Collection aLoadListInfo)
      throws FroNotAccessibleException;

  public void sendOsaCvRepertoireAddPgmInstancesInd(int aSignalNumber,
                                                    ProgramInstances aPgmInstances)
      throws FroNotAccessibleException;

  /**
   * Takes aStartupOngoing like the create requests, and returns its own result type rather than an
   * int.
   */
  public CV_AddRepertoireInfoReadyResult sendOsaCvAddRepertoireInfoReadyReq(String aCvName,
                                                                            boolean aStartupOngoing)
      throws FroNotAccessibleException;
}
