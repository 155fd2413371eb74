package se.elnolia.cello.configurationversion.create;

import java.util.EventObject;

import se.elnolia.cello.su.froproxy.cv.CVMgmntProxyResponseHelper;

/**
 * A class to hold the result for the different methods for AddPiuTypesInA_LoadList.
 */

public class AddPiuTypesInA_LoadListResult extends EventObject {


  /**
   * Variable to hold the result of the last operation.
   */
  private int myResult = -1;

  /**
   * Variable to hold additional errors occured during the last operation.
   */
  private String myAdditionalErrorInfo = null;


  public AddPiuTypesInA_LoadListResult(Object source,
      int aResult,
      String anAdditionalErrorInfo) {
    super(source);

    myResult = aResult;
    myAdditionalErrorInfo = anAdditionalErrorInfo;
  }


  /**
   * For internal Java-side errors only; the result stays -1, so isResultOK() is false.
   */
  public AddPiuTypesInA_LoadListResult(Object source,
      String anAdditionalErrorInfo) {
    super(source);

    myAdditionalErrorInfo = anAdditionalErrorInfo;
  }



  /**
   * To see whether the operation was perfored as expected.
   */
  public int getResult() {
    return myResult;
  }


  /**
   * To see whether the operation was perfored as expected.
   */
  public String getResultAsMessage() {
    String theResultAsMessage;

    // -1 means no result code was ever set, as with the two-argument constructor; it is not passed
    // to the helper for lookup.
    if (myResult != -1) {
      theResultAsMessage = CVMgmntProxyResponseHelper.getResultMsg(myResult);
    } else {
      theResultAsMessage = "Internal errors in CV handling in java (for details see additional error info)";
    }

    return theResultAsMessage;
  }


  /**
   * To see whether the operation was perfored as expected.
   */
  public boolean isResultOK() {
    // Only code 0 counts as success; -1 and any other code are failures.
    if (myResult == 0) {
      return true;
    }
    else {
      return false;
    }
  }


  /**
   * Additional error information for failed operation or internal errors on CV in java
   */
  public String getAdditionalErrorInfo() {
    return myAdditionalErrorInfo;
  }


  @Override
  public String toString() {
    StringBuffer theResult = new StringBuffer();
    theResult.append("\n\tmyResult: ").append(myResult);
    theResult.append("\n\tmyResult (as String): ").append(getResultAsMessage());
    theResult.append("\n\tmyAdditionalErrorInfo: ").append(myAdditionalErrorInfo);

    return theResult.toString();
  }


}
