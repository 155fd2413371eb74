/*
 * Carries a single signed 32-bit success value both ways. initSend writes it and initReceive reads
 * it back with the same type, so the two layouts match.
 */
package se.elnolia.cello.su.froproxy.upi;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaUpiChangeErrorEscCfm extends UnlinkedSignal{
  
  public static final int SIGNO = 66632;
  public int success;
    
  public OsaUpiChangeErrorEscCfm(){
    super(SIGNO);
  }
  
  public OsaUpiChangeErrorEscCfm(int success){
    super(SIGNO);
    this.success = success;
  }

  public int getSignalNumber() {
    return SIGNO;
  }


  public void initReceive() {
    SignalInputStream signalInputStream = 
      (SignalInputStream) getSignalInputStream();

    // On an IOException the stack trace is printed and success keeps its prior value, which is 0
    // after the no-argument constructor.
    try {
      success = signalInputStream.readS32();  
    } catch(IOException e) {
      e.printStackTrace();
    }
  }

  public void initSend() {
    SignalOutputStream outputStream = 
      (SignalOutputStream) getSignalOutputStream();
    
    try {
      outputStream.writeS32(success);
    } catch(IOException e) {
      e.printStackTrace();
    }
  }
}
