/*
 * Decodes an incoming progress signal into an AUE name and additional information text for its
 * getters. initReceive reads three fixed-size byte fields in order and converts two of them to
 * strings. The middle trigger field is read only to advance the stream and for tracing. initSend
 * writes nothing.
 */
package se.elnolia.cello.su.froproxy.upi;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class OsaUpiAueProgressInd extends UnlinkedSignal{
  
  private String aueName = null;
  private String additionalInformation = null;
  
  public static final int SIGNO = 67881;
  
  public OsaUpiAueProgressInd() {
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


  
  public void initReceive() {
    if (Trace.valid(this.getClass(), 20))
      Trace.debug(this.getClass(), 20, "initReceive()");
    
    SignalInputStream signalInputStream = 
      (SignalInputStream) getSignalInputStream();
    
    
    int[] theAUE_Name = null;
    int[] theTriggerName = null;
    int[] theAdditionalInformation = null;
    
    try {
      theAUE_Name = signalInputStream.readU8Array(32);
      // The trigger field length comes from OSA_UPI_MAX_TRIGGER_SUBSPEC_SIZE on the OsaUpiProxy
      // instance. The 256-byte information field starts after exactly that many bytes, so a
      // mismatch would misread it.
      theTriggerName  = signalInputStream.readU8Array(
              OsaUpiProxy.instance().OSA_UPI_MAX_TRIGGER_SUBSPEC_SIZE);
      theAdditionalInformation = signalInputStream.readU8Array(256);
      
      if(Trace.valid(this.getClass(), 20))
        Trace.debug(this.getClass(), 20, "initReceive()", 
          "theAUE_Name: " + SuLib.toString(theAUE_Name) + 
          "\n\ttheTriggerName: " + SuLib.toString(theTriggerName) +
          "\n\ttheAdditionalInformation: " + SuLib.toString(theAdditionalInformation));
 
      // If any read fails, conversion is skipped and both strings stay null.
      aueName = 
        MaoFroTypeConverter.intArray2String(theAUE_Name);
      additionalInformation = 
        MaoFroTypeConverter.intArray2String(theAdditionalInformation);
      
      if(Trace.valid(this.getClass(), 20))
        Trace.debug(this.getClass(), 20, "initReceive()", 
          "aueName: " + aueName +
          "\n\tadditionalInformation: " + additionalInformation);
      
    } catch(IOException e) {
      Trace.error(this.getClass(), "initReceive()",
        "IOException caught - Reading FRO response failed.", e);
    } catch (Throwable e) {
      // Throwable is caught as well, so no decoding error leaves the receive callback.
      Trace.error(this.getClass(), "initReceive()",
        "Throwable caught - Reading FRO response failed.", e);
    }
  }

  public void initSend() {
  }

}
