package se.elnolia.cello.su.froproxy.swinstall.interfaces;

import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.su.froproxy.cv.interfaces.ChecksumListResultInformation;

/**
 * Status codes, signal kinds and size limits shared with the FRO software install proxy. The
 * status codes are not contiguous: CELLO_SW_PUT_FILE_ERROR is 10 and 6 is unused, so do not treat
 * them as a dense range.
 */
public interface OsaSwInstallProxyAccess1 {
  //The SIU has retrieved the LoadModules
  public static final int CELLO_SW_OK = 1;
  
  //Failed to load load lists from shelf.lmf
  public static final int CELLO_SW_LOADLIST_ERROR = 2;
  
  //Failed to connect to a loadmodule management ftp server
  public static final int CELLO_SW_FTP_CONNECT_ERROR = 3;
  
  //A file transfer from management ftp server failed
  public static final int CELLO_SW_GET_FILE_ERROR = 4;
  
  //An upload file transfer to management ftp server failed
  public static final int CELLO_SW_PUT_FILE_ERROR = 10;

  //Unknown IP-address
  public static final int CELLO_SW_IP_ADDRESS_ERROR = 5;
  
  
  //The FRO SwInstallProxy initiates this signal
  public static final int SWINSTALL_LM_IND = 0;
  
  //The FRO SwInstallProxy initiates this signal
  public static final int SWINSTALL_LIST_RSP = 1;
  
  //The Max User id size for receiving the userid in LM ind signal
  public static final int SW_MAX_USERID_SIZE = 20;

  //The Max Password size
  public static final int SW_MAX_PASSWORD_SIZE = 20;
  
  //The Max User id size for sending the userid in LMcommmand  
  public static final int SW_NEW_MAX_USERID_SIZE = 255;
  
  /**
   * Status code returned when a load module remove fails.
   */
  public static final int CELLO_SWINSTALL_REMOVE_ERROR = 7;
  
  /**
   * Status code returned when the target does not have enough disk space for the install.
   */
  public static final int CELLO_SWINSTALL_INSUFFICIENT_DISKSPACE = 8;
  
  /**
   * Status code returned when the install was cancelled.
   */
  public static final int CELLO_SWINSTALL_CANCELLED = 9;
  
  // Max length of error info string is 255 characters + \0-termination
  public static final int SW_MAX_ERRORINFO_SIZE = 256;
  
  // This signal contains the result of the checksum calculation for one file.
  public static final int CELLO_SW_CHECKSUM_RESULT_ONE_FILE = 0;
  
  // This signal signals the end of the checksum calculation.
  public static final int CELLO_SW_CHECKSUM_EXECUTION_FINISHED = 1;

  /**
   * Asynchronous request. The result must be collected afterwards with
   * receiveOsaSwChecksumListRsp.
   */
  void sendAsynchOsaSwChecksumListReq(String inputFileName) throws FroNotAccessibleException ;
  
  /**
   * Blocks to read the response to an earlier sendAsynchOsaSwChecksumListReq.
   */
  ChecksumListResultInformation receiveOsaSwChecksumListRsp() throws FroNotAccessibleException ;
  
  /**
   * @return true if we have this operation implemented and functioning in FRO
   */
  boolean sendOsaSwInstallCancelReq();
  
  /**
   * Synchronous file install that returns the result directly. User id and password are limited by
   * SW_MAX_USERID_SIZE and SW_MAX_PASSWORD_SIZE.
   */
  public InstallFileResultInformation sendOsaSwInstallFileReq(String remoteIp, String userName, String userPassword, String destinationFilePath, String fileName) throws FroNotAccessibleException;
  
  /**
   * Same parameters as sendOsaSwInstallFileReq. The 3 suffix marks the variant whose user id limit
   * is SW_NEW_MAX_USERID_SIZE.
   */
  public InstallFileResultInformation sendOsaSwInstallFileReq3(String remoteIp, String userName, String userPassword, String destinationFilePath, String fileName) throws FroNotAccessibleException;
  
  /**
   * Asynchronous list install. Pair every call with receiveOsaSwInstallListRsp.
   */
  void sendAsynchOsaSwInstallListReq(String remoteIp, String userName, String userPassword, String ftpPath) throws FroNotAccessibleException;
  
  /**
   * Variant of sendAsynchOsaSwInstallListReq with the longer user id limit. Its response is also
   * read with receiveOsaSwInstallListRsp.
   */
  void sendAsynchOsaSwInstallListReq3(String remoteIp, String userName, String userPassword, String ftpPath) throws FroNotAccessibleException;
  
  /**
   * Reads one response to an earlier asynchronous list install request.
   */
  InstallListResultInformation receiveOsaSwInstallListRsp() throws FroNotAccessibleException;
  
  /**
   * Removes the load module named lmName. A failure is reported as CELLO_SWINSTALL_REMOVE_ERROR.
   */
  InstallRemoveResultInformation sendOsaSwInstallRemoveReq(String lmName) throws FroNotAccessibleException;
  
  /*
   * This function is used to put the loadmodules to the shelf manager.
   */
  public InstallUploadFileResultInformation sendOsaSwInstallUploadFileReq(String remoteIp, String userName, String userPassword, String destinationFilePath, String fileName) throws FroNotAccessibleException;
  
  /**
   * Upload variant that allows a user id of up to SW_NEW_MAX_USERID_SIZE.
   */
  public InstallUploadFileResultInformation sendOsaSwInstallUploadFileReq3(String remoteIp, String userName, String userPassword, String destinationFilePath, String fileName) throws FroNotAccessibleException;

  /**
   * Asks whether the node at remoteIp has enough disk space.
   * CELLO_SWINSTALL_INSUFFICIENT_DISKSPACE reports a shortage.
   */
  public InstallDiskSpaceCheckResultInformation sendOsaSwInstallDiskSpaceCheckReq(String remoteIp) throws FroNotAccessibleException;

}
