/*
 * Builds outgoing signal 68872, which has the same field layout as the install request: U32
 * reference id, U16 smn, U16 apn, U32 count, then the certificate bytes. The values come from the
 * four-argument constructor. When initSend runs, each non-last certificate is sent with a space
 * appended. The final one is converted with its text length plus one, so the whole list reads as
 * one space-joined sequence.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * SWIM OsaSswUninstallCertReq.java
 */

public class OsaSswUninstallCertReq extends UnlinkedSignal {

  // Signal number.
  public static final int SIGNO = 68872;

  /**
   * Stored as a long to suit writeU32, though only an int can be passed in through the
   * constructor.
   */
  private long myReferenceId = -1;

  private int mySmn = -1;

  private int myApn = -1;

  private Collection myCert = null;

  private static final String SPACE_CHARACTER = " ";

  /**
   * Constructors
   */
  public OsaSswUninstallCertReq() {

    super(SIGNO);
  }

  public OsaSswUninstallCertReq(int aReferenceId,
      int aSmn, int aApn, Collection aCert) {

    super(SIGNO);

    myReferenceId = aReferenceId;
    mySmn = aSmn;
    myApn = aApn;
    myCert = aCert;

  }

  public int getSignalNumber() {
    return SIGNO;
  }

  protected void initReceive() {

  }

  protected void initSend() {
    if (Trace.valid(this.getClass(), 20)) {
      Trace
          .debug(this.getClass(), 20, "initSend( )", "referenceId: "
              + myReferenceId + "\n\tsmn: " + mySmn + "\n\tapn: " + myApn
              + "\n\tnoOfCert: " + myCert.size() + "\n\tcert: " + myCert);
    }

    SignalOutputStream sos = getSignalOutputStream();

    try {

      sos.writeU32(myReferenceId);
      sos.writeU16(mySmn);
      sos.writeU16(myApn);
      // This is an element count; the byte length of each following certificate is not written.
      sos.writeU32(myCert.size());

      // write the collection of certificates
      Iterator iter = myCert.iterator();

      String certString = null;

      // loop and write the array of certificate chain
      while (iter.hasNext()) {
        certString = iter.next().toString();

        // The space goes only on elements that have a successor. For example, ["X", "YZ"] sends "X
        // " at length 2 and then "YZ" at length 3.
        if (iter.hasNext()) {
          certString = certString + SPACE_CHARACTER;
          logCertAtInitSend(certString, false);
          sos
              .writeS8Array(MaoFroTypeConverter
                  .string2byteArray(certString, certString.length()));
        } else {
          logCertAtInitSend(certString, true);
          // write the last element in the string
          sos
              .writeS8Array(MaoFroTypeConverter
                  .string2byteArray(certString, certString.length() + 1));
        }

      }

      sos.flush();

    } catch (IOException ex) {

      // A write failure is only traced; the exception does not leave initSend.
      Trace.error(this.getClass(), "initSend( )", "Sending FRO req failed", ex);
    }
  }

  /**
   * Only when level 22 tracing is enabled does this convert the element again, exactly as initSend
   * does, and log each byte's decimal value back to back; bytes 88 and 32 become 8832.
   */
  private void logCertAtInitSend(String certString, boolean lastElement) {

    byte[] byteArr = null;
    if (Trace.valid(this.getClass(), 22)) {

      if (lastElement == false) {
        byteArr = MaoFroTypeConverter
            .string2byteArray(certString, certString.length());
      } else {
        byteArr = MaoFroTypeConverter.string2byteArray(certString, certString
            .length() + 1);
      }

      String byteArrString = "";
      for (int k = 0; k < byteArr.length; k++) {
        byteArrString = byteArrString + byteArr[k];
      }

      Trace.debug(this.getClass(), 22, "logCertatInitSend( )",
          "cert element: " + certString + "\n\tbyte[]: " + byteArrString);
    }
  }

}
