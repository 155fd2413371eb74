/*
 * Declares a fifth create request that uses a typed CV_CreateInformations in place of the raw
 * Collection of installed programs taken by the earlier create requests. It keeps their
 * CV_CreateResponse return and FroNotAccessibleException, and adds a file data size limit.
 */
package se.elnolia.cello.su.froproxy.cv.interfaces;

import se.elnolia.cello.configurationversion.create.CV_CreateInformations;
import se.elnolia.cello.moframework.FroNotAccessibleException;

public abstract interface OsaCvMgmntProxyAccess3 {

  /**
   * Maximum length of file data sent to CV.
   *
   * Value: 16000 bytes
   */
  public static final int CELLO_CV_MAX_FILEDATA_LENGTH = 16000;

  /**
   * createInformation takes the place of anArmaInstalledProgramList, and the other seven
   * parameters keep the order used by sendOsaCvCreateCvReq4.
   */
  public abstract CV_CreateResponse sendOsaCvCreateCvReq5(String aCvName,
                                                          String aCvType,
                                                          int aNrOfLoadListPerProgram,
                                                          String aProductNbr,
                                                          String aProductRev,
                                                          String aProductDate,
                                                          CV_CreateInformations createInformation,
                                                          boolean aStartupOngoing)
      throws FroNotAccessibleException;

}
