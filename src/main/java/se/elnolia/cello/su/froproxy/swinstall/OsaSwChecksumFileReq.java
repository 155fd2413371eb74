/*
 * Wraps a file path as outgoing signal 68897, and initSend writes the path bytes as they stand,
 * with no length field before them. The path can be given as a String, converted with a
 * caller-chosen maximum length, or as a ready byte array, which is stored as the same array
 * object.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;

/**
 * SWIM OsaSwChecksumFileReq
 */

public class OsaSwChecksumFileReq extends UnlinkedSignal {

  // Signal number.
  public static final int SIGNO = 68897;

  /**
   * When the no-argument constructor is used, these 256 zero bytes are what gets sent.
   */
  public byte[] filePath = new byte[256];

  /**
   * Constructors
   */
  public OsaSwChecksumFileReq() {
    super(SIGNO);
  }

  public OsaSwChecksumFileReq(String path, int maxLenght) {
    super(SIGNO);
    this.filePath = MaoFroTypeConverter.string2byteArray(path, maxLenght);
  }

  public OsaSwChecksumFileReq(byte[] path) {
    super(SIGNO);
    this.filePath = path;
  }

  public int getSignalNumber() {
    return SIGNO;
  }

  public void initReceive() {
    // not received
  }

  public void initSend() {
    SignalOutputStream os = getSignalOutputStream();
    try {
      os.writeS8Array(filePath);
    } catch (IOException ex) {
      // The exception is printed, and initSend returns normally with whatever was written so far.
      ex.printStackTrace();
    }
  }

}
