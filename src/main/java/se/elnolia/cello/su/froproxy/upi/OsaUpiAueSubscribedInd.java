/*
 * Decodes an incoming subscription signal into an AUE name, a product number and a product
 * revision, each available through a getter. initReceive reads three fixed-length byte fields and
 * converts each one with MaoFroTypeConverter. initSend writes nothing, so content only flows
 * inbound. The getters return null until a receive completes.
 */
package se.elnolia.cello.su.froproxy.upi;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class OsaUpiAueSubscribedInd extends UnlinkedSignal{
  
  private String aueName = null;
  private String productNumber = null;
  private String productRevision = null;
  
  public static final int SIGNO = 67880;
  
  public OsaUpiAueSubscribedInd() {
    super(SIGNO);
  }
  

  
  public int getSignalNumber() {
    return SIGNO;
  }

  public String getProductNumber() {
    return productNumber;
  }
  
  public String getProductRevision() {
    return productRevision;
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
    int[] theProductNumber = null;
    int[] theProductRevision = null;
    
    try {
      // The layout is 32 name bytes, 25 product number bytes and 8 revision bytes, 65 in all. The
      // reads must stay in this order, while the conversions below may run in any order.
      theAUE_Name = signalInputStream.readU8Array(32);
      theProductNumber = signalInputStream.readU8Array(25);
      theProductRevision = signalInputStream.readU8Array(8);      
      
      if(Trace.valid(this.getClass(), 20))
        Trace.debug(this.getClass(), 20, "initReceive()", 
          "theAUE_Name: " + SuLib.toString(theAUE_Name) + 
          "\n\ttheProductNumber: " + SuLib.toString(theProductNumber) +
          "\n\ttheProductRevision: " + SuLib.toString(theProductRevision));

      // Conversion runs only after all three reads succeed, so a failed read leaves all three
      // strings null.
      productNumber = 
        MaoFroTypeConverter.intArray2String(theProductNumber);
      productRevision = 
        MaoFroTypeConverter.intArray2String(theProductRevision);
      aueName = 
        MaoFroTypeConverter.intArray2String(theAUE_Name);
      
      if(Trace.valid(this.getClass(), 20))
        Trace.debug(this.getClass(), 20, "initReceive()", 
          "aueName: " + aueName +
          "\n\tproductNumber: " + productNumber +
          "\n\tproductRevision: " + productRevision);

    } catch(IOException e) {
      Trace.error(this.getClass(), "initReceive()",
        "IOException caught - Reading FRO response failed.", e);
    } catch (Throwable e) {
      // Any other Throwable is logged too, which keeps errors from escaping the receive callback.
      Trace.error(this.getClass(), "initReceive()",
        "Throwable caught - Reading FRO response failed.", e);
    }
  }

  public void initSend() {
  }

}
