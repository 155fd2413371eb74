/*
 * Decodes incoming signal 68898, which carries a file checksum result. initReceive reads, in
 * order, a U16 result, 33 checksum bytes, 256 path bytes and 256 error bytes. The getters turn the
 * byte fields into Strings through SuLib, and toString joins them. Unlike the other signals here,
 * its number is private, and the values are exposed through ChecksumFileResultInterface.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.su.froproxy.swinstall.interfaces.ChecksumFileResultInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 *
 * SWIM OsaSwChecksumFileRsp.java
 *
 */
public class OsaSwChecksumFileRsp extends UnlinkedSignal implements
                                                        ChecksumFileResultInterface {

  // Signal number.
  private static final int SIGNO = 68898;

  private int result;

  private byte[] checksum = new byte[33];

  private byte[] filePath = new byte[256];

  private byte[] errorInfo = new byte[256];

  public OsaSwChecksumFileRsp() {
    super(SIGNO);
  }

  public int getSignalNumber() {
    return SIGNO;
  }

  public int getResult() {
    return this.result;
  }

  public boolean getChecksumOK() {
    return SuLib.convertIntToBoolean(result);
  }

  public String getChecksum() {
    return SuLib.convertByteArrayToString(checksum);
  }

  public String getFilePath() {
    return SuLib.convertByteArrayToString(filePath);
  }

  public String getErrorInfo() {
    // A result of 1 gives an empty error text whatever bytes were received; any other value,
    // including 0, returns the decoded error field.
    if (result == 1) {
      return "";
    } else {
      return SuLib.convertByteArrayToString(errorInfo);
    }
  }

  protected void initReceive() {
    SignalInputStream is = getSignalInputStream();
    try {

      result = is.readU16();
      checksum = is.readS8Array(33);
      filePath = is.readS8Array(256);
      errorInfo = is.readS8Array(256);

      if (Trace.valid(this.getClass(), 20)) {
        // The first part concatenates the byte arrays themselves, which prints Java's array
        // identity text (such as [B@ plus a hash) rather than their content; the converted Strings
        // follow.
        Trace.debug(this.getClass(), 20, "initReceive( )", "result: "
            + result + "\n\tchecksum: " + checksum + "\n\tfilePath: " + filePath
            + "\n\terrorInfo: " + errorInfo + "\n\t ----- "
            + "these attributes in string format --------------"
            + "\n\tchecksum: " + SuLib.convertByteArrayToString(checksum)
            + "\n\tfilePath: " + SuLib.convertByteArrayToString(filePath)
            + "\n\terrorInfo: " + SuLib.convertByteArrayToString(errorInfo));
      }

    } catch (IOException ex) {
      // A read failure is only printed, and fields not yet read keep their earlier values.
      ex.printStackTrace();
    }
  }

  public void initSend() {
    // not sent
  }

  /**
   * Built from the getters, so errorInfo shows as empty whenever result is 1.
   */
  public String toString() {
    return "\n\tchecksumOK: " + getChecksumOK() + "\n\tchecksum: "
        + getChecksum() + "\n\tfilePath: " + getFilePath() + "\n\terrorInfo: "
        + getErrorInfo();

  }

}
