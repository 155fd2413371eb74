/*
 * Decodes an incoming signal into a result code, an AUE name and additional information text, each
 * exposed through a getter. initReceive fills the fields from the signal stream. initSend writes
 * nothing, so a sent instance carries no content. Until a receive completes, the getters return -1
 * and null.
 */
package se.elnolia.cello.su.froproxy.upi;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class OsaUpiAueConfirmedInd extends UnlinkedSignal{
  
  private int result = -1;
  private String aueName = null;
  private String additionalInformation = null;
  
  public static final int SIGNO = 67882;
  
  public OsaUpiAueConfirmedInd() {
    super(SIGNO);
  }
  

  
  public int getSignalNumber() {
    return SIGNO;
  }

  public String getAdditionalInformation() {
    return additionalInformation;
  }
  
  public String getAUE_Name() {
    return aueName;
  }
  
  public int getResult() {
    return result;
  }

  
  public void initReceive() {
    if (Trace.valid(this.getClass(), 20))
      Trace.debug(this.getClass(), 20, "initReceive()");
    
    SignalInputStream signalInputStream = 
      (SignalInputStream) getSignalInputStream();
    
    int[] theAUE_Name = null;
    int[] theAdditionalInformation = null;
    
    try {
      // Fields must be read in stream order: a 32-bit result, then 32 name bytes, then 256
      // information bytes. Changing one length shifts every later field, and a result above
      // 2147483647 comes out negative as an int.
      result = (int)signalInputStream.readU32();
      theAUE_Name = signalInputStream.readU8Array(32);
      theAdditionalInformation = signalInputStream.readU8Array(256);
      
      if(Trace.valid(this.getClass(), 20))
        Trace.debug(this.getClass(), 20, "initReceive()", 
          "result: " + result +
          "\n\ttheAUE_Name: " + SuLib.toString(theAUE_Name) + 
          "\n\ttheAdditionalInformation: " + SuLib.toString(theAdditionalInformation));

      // Strings are converted only after all three reads, so a read failure leaves both strings
      // null even when result is already set.
      aueName = 
        MaoFroTypeConverter.intArray2String(theAUE_Name);
      additionalInformation = 
        MaoFroTypeConverter.intArray2String(theAdditionalInformation);
      
      if(Trace.valid(this.getClass(), 20))
        Trace.debug(this.getClass(), 20, "initReceive()", 
          "result: " + result +
          "\n\taueName: " + aueName +
          "\n\tadditionalInformation: " + additionalInformation);
    } catch(IOException e) {
      Trace.error(this.getClass(), "initReceive()",
        "IOException caught - Reading FRO response failed.", e);
    } catch (Throwable e) {
      // Catching Throwable keeps any decoding error inside the callback. The fields keep whatever
      // values were set before the failure.
      Trace.error(this.getClass(), "initReceive()",
        "Throwable caught - Reading FRO response failed.", e);
    }
  }

  public void initSend() {
  }

}
