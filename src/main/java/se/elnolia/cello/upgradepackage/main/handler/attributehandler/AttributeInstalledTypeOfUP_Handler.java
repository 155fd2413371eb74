/*
 * Keeps the persistent integer attribute 'installedTypeOfUP' on an upgrade package MO in step with
 * InstalledTypeOfUP updates published through the progress information handler. One constructor
 * always creates the attribute at Undefined. The other reuses a recovered attribute, or else
 * derives a start value from the requested type and state. After activate, propertyChange receives
 * events, writes a value that differs inside a transaction, and then passes it to an attached
 * AttributeActualTypeOfUP_Handler; deactivate stops the updates.
 */
package se.elnolia.cello.upgradepackage.main.handler.attributehandler;

import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.install.event.InstalledTypeOfUP_InformationEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/***
 * AttributeInstalledTypeOfUP_Handler</p>
 *  <ul>
 *  
 *  <li>
 * Handler class for the persistent attribute 'installedTypeOfUP',
 * handling both persistence and property updates.
 *  </li>
 *  </ul>
 *  
 */



public class AttributeInstalledTypeOfUP_Handler extends AttributeHandlerProperty{

  /**
   * MO data that owns the attribute; setValue joins its write access to each transaction.
   */
  private MoData          data                                 = null;
  

  /**
   * Holds the stored value as an InstalledTypeOfUP integer code; get and propertyChange read it,
   * and setValue writes it.
   */
  private IntegerAttribute  myInstalledTypeOfUP                 = null;
  
  private static final String  INSTALLED_TYPE_OF_UP     = "installedTypeOfUP";
  
  /**
   * The one optional listener told after each committed change; while it is null, nobody is told.
   */
  private AttributeActualTypeOfUP_Handler myListeningAttributeActualTypeOfUP_Handler = null;
  
  public AttributeInstalledTypeOfUP_Handler(final MoData anMO_Data) {
    
    if (Trace.valid( getClass(),20)){
      Trace.debug(getClass(),20 , "AttributeInstalledTypeOfUP_Handler(MoData anMO_Data)");
    }

    data = anMO_Data;

    // This constructor never looks for an existing attribute. It always creates a fresh one set to
    // Undefined and registers it as persistent.
    myInstalledTypeOfUP = new IntegerAttribute(INSTALLED_TYPE_OF_UP, false,
        InstalledTypeOfUP.Undefined.getValue());
    
    data.registerPersistentAttr(myInstalledTypeOfUP);
  }


  public AttributeInstalledTypeOfUP_Handler(final RequestedTypeOfUP aRequestedTypeOfUP, final int aState,
      final MoData anMO_Data) {

    if (Trace.valid( getClass(),20)){
      Trace.debug(getClass(),20 , 
          "AttributeInstalledTypeOfUP_Handler(RequestedTypeOfUP aRequestedTypeOfUP, int aState, MoData anMO_Data)"  ,
          "aRequestedTypeOfUP: " + aRequestedTypeOfUP + 
          "\n\taState: " + SuLib.translateStateValueToString(aState) + 
          "\n\tanMO_Data: " + anMO_Data);
    }
    
    data = anMO_Data;

    
    // Reuses the attribute already registered under this name when one exists, so its stored value
    // wins and the arguments are only used when it is null.
    myInstalledTypeOfUP =(IntegerAttribute)data.getAttribute(INSTALLED_TYPE_OF_UP);
    
    if (myInstalledTypeOfUP == null){
      // The start value comes from the requested type. For example, with aState 3 the requested
      // type's code is stored, while 0 or 6 replace it with Undefined below.
      int tmpInstalledTypeOfUP = aRequestedTypeOfUP.getValue(); 
      
      /* For states 0 and 6 the installed type is undefined */
      if ((aState == 0) || 
          (aState == 6)){
        tmpInstalledTypeOfUP = InstalledTypeOfUP.Undefined.getValue(); 
      }
      /* tmpInstalledTypeOfUP has now some value, store in attribute history */
      
      myInstalledTypeOfUP = new IntegerAttribute(INSTALLED_TYPE_OF_UP, false,
          tmpInstalledTypeOfUP);
      
      data.registerPersistentAttr(myInstalledTypeOfUP);
    }
  }
  public void activate() {

    if (Trace.valid( getClass(),20)){
      Trace.debug(getClass(),20 , "activate( )");
    }
    
    // The base class guards the registration, so calling activate twice subscribes only once.
    super.addAsListener(NotifyingSystemUpgradePropertyName.InstalledTypeOfUP);
    
  }
  /***
   * Sets the handler that is notified when the value changes
   * @param aAttributeActualTypeOfUP_Handler
   */
  
  public void addListeningAttributeActualTypeOfUP_Handler( 
      final AttributeActualTypeOfUP_Handler aAttributeActualTypeOfUP_Handler) {

    if (Trace.valid( getClass(),20)){
      Trace.debug(getClass(),20 , 
          "addListeningAttributeActualTypeOfUP_Handler(AttributeActualTypeOfUP_Handler anAttributeActualTypeOfUP_Handler)" );
    }
    
    // Only one handler is kept: a later call replaces the earlier one, and passing null stops the
    // notification.
    myListeningAttributeActualTypeOfUP_Handler = aAttributeActualTypeOfUP_Handler;
  }  
  
  public void deactivate() {

    if (Trace.valid( getClass(),20)){
      Trace.debug(getClass(),20 , "deactivate( )");
    }
    super.removeAsListener(NotifyingSystemUpgradePropertyName.InstalledTypeOfUP);
    
  }

  /**
   * Returns the installed type of UP
   */
  public InstalledTypeOfUP get() throws MoAccessException {
    
    if (Trace.valid( getClass(),20)){
      Trace.debug(getClass(),20 , "get( )");
    }

    // Maps the stored integer back to its enum constant through InstalledTypeOfUP.getInstance.
    return InstalledTypeOfUP.getInstance(myInstalledTypeOfUP.getValue(null));

  }



  public void propertyChange(PropertyChangeEvent  evt) {

    if (Trace.valid( getClass(),20)){
      Trace.debug(getClass(),20 , "propertyChange(PropertyChangeEvent evt)"  ,
          "evt: " + evt);
    }

    // Only InstalledTypeOfUP_InformationEvent values carry a new type; any other value is logged
    // at info level and dropped.
    if (evt.getNewValue() instanceof InstalledTypeOfUP_InformationEvent)
    {
      final InstalledTypeOfUP tmpInstalledTypeOfUP = ((InstalledTypeOfUP_InformationEvent)evt.
          getNewValue()).installedTypeOfUP;

      // Comparing the integer codes avoids opening a transaction and notifying the listener when
      // the value has not changed.
      if (tmpInstalledTypeOfUP.getValue() != myInstalledTypeOfUP.getValue(null))
      {
        setValue(tmpInstalledTypeOfUP);
      }
      else if (Trace.valid( getClass(),7)){
        Trace.debug("propertyChange(PropertyChangeEvent evt)",
            "Update of value not needed since received value is equal to current value," +
            "\n\tReceived value : " + tmpInstalledTypeOfUP + 
            "\n\tCurrent value : " + myInstalledTypeOfUP);
      }
    }
    else
    {
      Trace.info(getClass(),"propertyChange(PropertyChangeEvent evt)",
          "Unknown type of object received in a PropertyChangeEvent (ignored)," +
          "\n\tExpected object: InstalledTypeOfUP_InformationEvent," +
          "\n\tReceived object: " + evt.getNewValue());
    }
  }

  private void setValue(final InstalledTypeOfUP anInstalledTypeOfUP) {

    if (Trace.valid( getClass(),20)){
      Trace.debug(getClass(),20 , 
          "setValue(InstalledTypeOfUP anInstalledTypeOfUP)"  ,
          "anInstalledTypeOfUP: " + anInstalledTypeOfUP);
    }

    Control control                            = null;
    Coordinator coordinator                        = null;

    try
    {
      control = Transaction.create();
      coordinator = Transaction.getCoordinator(control);
      // The MO data joins the transaction with write access before the attribute changes, so the
      // set and the commit act within that transaction.
      data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

      myInstalledTypeOfUP.setValue( anInstalledTypeOfUP.getValue());
      
      Transaction.commit(control);
      // The listener is told only after commit returns. If anything before that throws, the catch
      // rolls the transaction back and the listener is not called.
      if(myListeningAttributeActualTypeOfUP_Handler != null)
        myListeningAttributeActualTypeOfUP_Handler.propertyChanged(anInstalledTypeOfUP);
    }
    catch (Throwable e)
    {
      Trace.warning(getClass(),"setValue(InstalledTypeOfUP anInstalledTypeOfUP)",
          "Throwable caught (and ignored i.e. failure) when trying to set attribute 'installedTypeOfUP',"+
          "\n\tThrowable info: " + e);
      Transaction.rollback(control);
    }
  }

}
