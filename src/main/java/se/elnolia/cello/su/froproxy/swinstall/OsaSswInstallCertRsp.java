package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * SWIM OsaSswInstallCertRsp.java
 */

public class OsaSswInstallCertRsp extends UnlinkedSignal {

  // Signal number.
  public static final int SIGNO = 68871;

  /**
   * Read as unsigned 32 bits into a long; the int getters truncate values above the int range.
   */
  private long myReferenceId = -1;

  private long myResult = -1;

  /**
   * Fixed 256-byte field matching the size read in initReceive.
   */
  public byte[] myErrorInfo = new byte[256];

  /**
   * Constructors
   */
  public OsaSswInstallCertRsp() {

    super(SIGNO);
  }

  public int getSignalNumber() {
    return SIGNO;
  }

  public int getReferenceId() {
    return (int) myReferenceId;
  }

  public int getResult() {
    return (int) myResult;
  }

  public String getErrorInfo() {
    return SuLib.convertByteArrayToString(myErrorInfo);
  }

  protected void initReceive() {

    SignalInputStream is = getSignalInputStream();

    try {

      myReferenceId = is.readU32();
      myResult = is.readU32();
      // Field order must match the sender: reference id, result, then 256 bytes of error text.
      myErrorInfo = is.readS8Array(256);

      if (Trace.valid(this.getClass(), 22)) {
        Trace.debug(this.getClass(), 22, "initReceive( )",
            "referenceId: " + myReferenceId + "result: " + myResult
                + "\n\terrorInfo: "
                + SuLib.convertByteArrayToString(myErrorInfo));
      }

    } catch (IOException e) {
      // On a read failure fields keep their previous values, -1 or the empty buffer.
      e.printStackTrace();
    }

  }

  protected void initSend() {

  }

}
