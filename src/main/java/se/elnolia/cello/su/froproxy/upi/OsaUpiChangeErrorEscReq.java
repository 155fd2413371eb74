/*
 * Carries one escalation value encoded as an unsigned 16-bit field. initSend and initReceive use
 * the same type, so a sent value from 0 to 65535 reads back unchanged.
 */
package se.elnolia.cello.su.froproxy.upi;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaUpiChangeErrorEscReq extends UnlinkedSignal{
  
  public static final int SIGNO = 66631;
  public int escalation;
    
  public OsaUpiChangeErrorEscReq(){
    super(SIGNO);
  }
  
  /**
   * Values outside 0 to 65535 do not fit the unsigned 16-bit field that initSend writes.
   */
  public OsaUpiChangeErrorEscReq(int escalation){
    super(SIGNO);
    this.escalation = escalation;
  }

  public int getSignalNumber() {
    return SIGNO;
  }


  public void initReceive() {
    SignalInputStream signalInputStream = 
      (SignalInputStream) getSignalInputStream();

    try {
      escalation = signalInputStream.readU16();  
    } catch(IOException e) {
      e.printStackTrace();
    }
  }

  public void initSend() {
    SignalOutputStream outputStream = 
      (SignalOutputStream) getSignalOutputStream();
    
    try {
      outputStream.writeU16(escalation);
    } catch(IOException e) {
      e.printStackTrace();
    }
  }
}
