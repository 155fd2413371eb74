/*
 * Pairs an integer health check result code with a message. The codes are the public constants
 * below. The constructor always overwrites INITIAL_VALUE, so that default never shows through a
 * constructed instance. HEALTH_CHECK_ONGOING is 4, so the codes 0 to 4 are contiguous, and
 * INITIAL_VALUE sits apart at 99.
 */
package se.elnolia.cello.su.uci.verify.diskhealthcheck;

public class UP_HealthCheckResultInformation {

  public static final int OK = 0;

  public static final int NOT_OK = 1;

  public static final int ABORTED = 2;
  
  public static final int ABORTED_NOT_OK = 3;

  public static final int INITIAL_VALUE = 99;
  
  public static final int HEALTH_CHECK_ONGOING = 4;

  private int myResultCode = INITIAL_VALUE;

  private String myMessage = null;

  public UP_HealthCheckResultInformation(int aResultCode, String aMessage) {
    myResultCode = aResultCode;
    myMessage = aMessage;
  }

  public int getResultCode() {
    return myResultCode;
  }

  public String getMessage() {
    return myMessage;
  }

  public String toString() {
    return new StringBuffer().append("\n\tmyResultCode: ").append(myResultCode).append("\n\tmyMessage: ").append(myMessage).toString();
  }
}
