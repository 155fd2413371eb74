package se.elnolia.cello.upgradepackage.main.handler.attributehandler;

import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.requestedtype.RequestedTypeOfUP_InformationEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * <p> Title: AttributeRequestedTypeOfUP_Handler.java </p>
 * <p> Description: This class handles the UpgradePackageMO attribute
 * 'requestedTypeOfUP'. Since this attribute must be possible to change via a
 * property event from  the Progress Handler as well as locally from the MO an
 * instance of this type is also registered as a listener for the correlating
 * property event (i.e. instance of RequestedTypeOfUP_InformationEvent).
 *
 * </p>
 */

public class AttributeRequestedTypeOfUP_Handler extends AttributeHandlerProperty {
  
  ///////////////////////////
  //// CLASS ATTRIBUTES /////
  ///////////////////////////
  
  private MoData data = null;
  private IntegerAttribute myRequestedTypeOfUP = null;
  private final static String REQUESTED_TYPE_OF_UP = "requestedTypeOfUP";
  private AttributeActualTypeOfUP_Handler myListeningAttributeActualTypeOfUP_Handler = null;
  
  
  /**
   * Creates the handler with the given requested type of UP.
   *
   * @param aRequestedTypeOfUP
   * @param anMO_Data
   */
  public AttributeRequestedTypeOfUP_Handler(RequestedTypeOfUP aRequestedTypeOfUP,
      MoData anMO_Data) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
          "AttributeRequestedTypeOfUP_Handler(RequestedTypeOfUP aRequestedTypeOfUP, MoData aMO_Data)",
          "aRequestedTypeOfUP: " + aRequestedTypeOfUP);
    }

    //Initializing class attributes
    this.data                    = anMO_Data;

    // The second argument marks the attribute as changeable; the initial value is the int code of
    // the given enum.
    this.myRequestedTypeOfUP =
        new IntegerAttribute(
            REQUESTED_TYPE_OF_UP, true,  // Which changeable?
            aRequestedTypeOfUP.getValue());

    //Register the attribute
    data.registerPersistentAttr(myRequestedTypeOfUP);
  }
  
  

  /**
   * Creates the handler, reusing the attribute already present in the MO data if any.
   * 
   * @param aTypeOfUP_InUCF       String that identifies the type of UP that was received (and thereafter stored in the Upgrade Campaign File).
   * @param anIsUP_ToBeTreatedAsA_SelectiveUP            boolean condition that identifies if the received UP is normal or selective (i.e. only the selected SW Modules will be installed).
   * @param anMO_Data             The data propagated by the UpgradePackageMO interface.
   */
  public AttributeRequestedTypeOfUP_Handler(final String aTypeOfUP_InUCF, final boolean anIsUP_ToBeTreatedAsA_SelectiveUP, MoData anMO_Data) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, 
          "AttributeRequestedTypeOfUP_Handler(String aTypeOfUP_InUCF, boolean anIsUP_ToBeTreatedAsA_SelectiveUP, MoData anMO_Data)",
          "aTypeOfUP_InUCF: "+aTypeOfUP_InUCF+
          "\n\tanIsUP_ToBeTreatedAsA_SelectiveUP: "+anIsUP_ToBeTreatedAsA_SelectiveUP+
          "\n\tanMO_Data: "+anMO_Data 
      );
    }

    //Initializing class attributes
    this.data                    = anMO_Data;
    
    // Lookup by name first, so an attribute already present in the MO data keeps its stored value
    // and the UCF arguments below are ignored.
    this.myRequestedTypeOfUP = (IntegerAttribute) this.data.getAttribute(REQUESTED_TYPE_OF_UP);

    /*
     * In case the attribute has not already been created, do it now.
     */
    if (myRequestedTypeOfUP == null) {

      // Mapping, compared ignoring case: "Standard" gives Selective if selective, else Adapted;
      // "Delta" gives DeltaSelective or DeltaAdapted; any other string gives Selective whatever
      // the flag.
      RequestedTypeOfUP aRequestedTypeOfUP = RequestedTypeOfUP.Adapted;
      // A null aTypeOfUP_InUCF throws NullPointerException here, but only when no attribute was
      // found.
      if (aTypeOfUP_InUCF.equalsIgnoreCase("Standard")) {
        if (anIsUP_ToBeTreatedAsA_SelectiveUP) {
          aRequestedTypeOfUP = RequestedTypeOfUP.Selective;
        }
      } else if (aTypeOfUP_InUCF.equalsIgnoreCase("Delta")) {
        if (anIsUP_ToBeTreatedAsA_SelectiveUP) {
          aRequestedTypeOfUP = RequestedTypeOfUP.DeltaSelective;
        } else {
          aRequestedTypeOfUP = RequestedTypeOfUP.DeltaAdapted;
        }
      } else {
        aRequestedTypeOfUP = RequestedTypeOfUP.Selective;
      }

      this.myRequestedTypeOfUP = 
        new IntegerAttribute(
            REQUESTED_TYPE_OF_UP,       // Name of attribute
            true,              // Which changeable?
            aRequestedTypeOfUP.getValue());  // Default value

      //Register the attribute
      this.data.registerPersistentAttr(myRequestedTypeOfUP);
    }

  }

  
  /**
   * Activates property listeners of this instance.
   */
  public void activate(){
    if (Trace.valid(this.getClass(), 20)){
      Trace.debug(this.getClass(), 20, 
          "activate( )"
      );
    }
    // Until this runs, property events from the Progress Handler do not reach propertyChange.
    super.addAsListener(NotifyingSystemUpgradePropertyName.RequestedTypeOfUP);
  }
  
  public void addListeningAttributeActualTypeOfUP_Handler(
      AttributeActualTypeOfUP_Handler anAttributeActualTypeOfUP_Handler
  ){
    if (Trace.valid(this.getClass(), 20)){
      Trace.debug(this.getClass(), 20, 
          "addListeningAttributeActualTypeOfUP_Handler(AttributeActualTypeOfUP_Handler anAttributeActualTypeOfUP_Handler)"
      );
    }
    // Only one listener is held; a later call replaces the earlier one, and null turns
    // notification off.
    myListeningAttributeActualTypeOfUP_Handler = anAttributeActualTypeOfUP_Handler;
  }
  
  /**
   * De-activates property listeners of this instance.
   */
  public void deactivate(){
    if (Trace.valid(this.getClass(), 20)){
      Trace.debug(this.getClass(), 20, 
          "deactivate( )"
      );
    }
    super.removeAsListener(NotifyingSystemUpgradePropertyName.RequestedTypeOfUP);
  }
  
  /**
   * @return The requested type of UP as an enum.
   * @throws MoAccessException if some problem occurs when trying to read some MO(s).
   */
  public RequestedTypeOfUP get() throws MoAccessException{
    if (Trace.valid(this.getClass(), 20)){
      Trace.debug(this.getClass(), 20, 
          "get( )"
      );
    }
    // Read with a null coordinator, so outside any transaction; the enum's getInstance decides
    // what an unknown int maps to.
    return RequestedTypeOfUP.getInstance(
        myRequestedTypeOfUP.getValue( null ));
  }
  
  /**
   * 
   * @param aCoordinator
   * @return  The value stored in the attribute requestedTypeOfUP.
   * @throws MoAccessException if some problem occurs when trying to read some MO(s).
   */
  public int getValue(final Coordinator aCoordinator) throws MoAccessException{
    if (Trace.valid(this.getClass(), 20)){
      Trace.debug(this.getClass(), 20, 
          "getValue(Coordinator aCoordinator)",
          "aCoordinator: "+SuLib.toString(aCoordinator)
      );
    }
    
    // Joins the caller's transaction for reading before the value is read in that same
    // transaction.
    data.handleTransaction(aCoordinator, 
        MoData.READ_ACCESS);
    
    return myRequestedTypeOfUP.getValue( aCoordinator );
    
  }
  
 
  /**
   * Listens to RequestedTypeOfUP_InformationEvent in order to set the correct value 
   * of the attribute REQUESTED_TYPE_OF_UP. Events carrying any other object are ignored.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    if (Trace.valid(this.getClass(), 20)){
      Trace.debug(this.getClass(), 20, 
          "propertyChange(PropertyChangeEvent evt)",
          "evt: "+evt
      );
    }
    
    // A null new value also fails instanceof and is logged and ignored.
    if ( evt.getNewValue() instanceof RequestedTypeOfUP_InformationEvent ){
 
      RequestedTypeOfUP aRequestedTypeOfUP = ( (RequestedTypeOfUP_InformationEvent) evt.getNewValue() ).requestedTypeOfUP;
      
      // Trigger the model if the received object's status is changed compared to the
      // MO attribute value.
      if (aRequestedTypeOfUP.getValue() != myRequestedTypeOfUP.getValue(null)){
        setValue(aRequestedTypeOfUP);
      } else {
        if (Trace.valid(this.getClass(), 7)){
          Trace.debug(
              "propertyChange(PropertyChangeEvent evt)",
              "Update of value not needed since received value is equal to current value," +
              "\n\tReceived value : "+aRequestedTypeOfUP+
              "\n\tCurrent value : "+RequestedTypeOfUP.getInstance(myRequestedTypeOfUP.getValue(null))
          );
        }
      }

    } else {
      Trace.info(this.getClass(),
          "propertyChange(PropertyChangeEvent evt)",
          "Unknown type of object received in a PropertyChangeEvent (ignored)," +
          "\n\tExpected object: RequestedTypeOfUP_InformationEvent,"+
          "\n\tReceived object: "+evt.getNewValue());
    }
  }

  
  
  /**
   * Sets the attribute requestedTypeOfUP to the specified value using a transaction of its own.
   *  
   * @param aValue
   */
  public void setTypeOfUpToInstall(final int aValue) {
    if (Trace.valid(this.getClass(), 20)){
      Trace.debug(this.getClass(), 20, 
          "setTypeOfUpToInstall(int aValue)",
          "aValue: "+aValue
      );
    }
    
    // Trigger the model if the received object's status is changed compared to the
    // MO attribute value.
    if (aValue != myRequestedTypeOfUP.getValue(null)){
      setValue(RequestedTypeOfUP.getInstance(aValue));
    } else {
      if (Trace.valid(this.getClass(), 7)){
        Trace.debug(
            "setTypeOfUpToInstall(int aValue)",
            "Update of value not needed since received value is equal to current value," +
        "\n\tReceived value : "+RequestedTypeOfUP.getInstance(aValue)+
        "\n\tCurrent value : "+RequestedTypeOfUP.getInstance(myRequestedTypeOfUP.getValue(null))
        );
      }
    }
    
  }

  private void setValue(RequestedTypeOfUP aRequestedTypeOfUP) {
    if (Trace.valid(this.getClass(), 20)){
      Trace.debug(this.getClass(), 20,
          "setValue(RequestedTypeOfUP aRequestedTypeOfUP)",
          "aRequestedTypeOfUP: "+aRequestedTypeOfUP
      );
    }

    Control aInstallationStateTransaction = null;
    Coordinator aCoordinator = null;

    try {
      if (Trace.valid(this.getClass(), 22)){
        Trace.debug(
            this.getClass(),
            22,
            "setValue(int aValue, String aTranslatedValue)",
            "Sending AVC Event - requestedTypeOfUP: "+aRequestedTypeOfUP.getDescription()
        );
      }

      // Runs in a transaction of its own, separate from any transaction the caller has open.
      aInstallationStateTransaction = Transaction.create();
      aCoordinator = Transaction.getCoordinator(aInstallationStateTransaction);
      
      data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
      
      myRequestedTypeOfUP.setValue(aRequestedTypeOfUP.getValue());
      
      // The listener is told only after a successful commit, so it never sees a value that was
      // rolled back.
      Transaction.commit(aInstallationStateTransaction);
      
      if (myListeningAttributeActualTypeOfUP_Handler != null){
        myListeningAttributeActualTypeOfUP_Handler.propertyChanged(aRequestedTypeOfUP);
      }

    } catch (Throwable e) {
      Trace.warning(this.getClass(),
          "setValue(RequestedTypeOfUP aRequestedTypeOfUP)",
          "Throwable caught (and ignored i.e. failure) when trying to set attribute 'requestedTypeOfUP'," +
          "\n\tThrowable info: "+e);
      // Every failure is logged and swallowed, so callers cannot tell whether the write took
      // effect. The transaction may still be null if create failed.
      Transaction.rollback((Control)aInstallationStateTransaction);
    }      
  }
  
  
  

  /**
   * Sets the attribute REQUESTED_TYPE_OF_UP within the given transaction and notifies
   * the listening actual type of UP handler, if any.
   * 
   * @param aRequestedTypeOfUP    the requested type of UP, as enum instance
   * @param aCoordinator          transaction
   * @throws MoAccessException if some problem occurs when trying to access some MO(s).
   */
  public void setValue(RequestedTypeOfUP aRequestedTypeOfUP, Coordinator aCoordinator) throws MoAccessException{
    if (Trace.valid(this.getClass(), 20)){
      Trace.debug(this.getClass(), 20, 
          "setValue(RequestedTypeOfUP aRequestedTypeOfUP, Coordinator aCoordinator)",
          "aRequestedTypeOfUP: "+aRequestedTypeOfUP +
          "\n\taCoordinator: "+aCoordinator
      );
    }

    // Nothing is committed here; the caller owns the transaction and its commit or rollback.
    data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

    myRequestedTypeOfUP.setValue(aRequestedTypeOfUP.getValue());
    
    if (myListeningAttributeActualTypeOfUP_Handler != null){
      // The listener is told before the caller commits, so it can see a value that is later rolled
      // back.
      myListeningAttributeActualTypeOfUP_Handler.propertyChanged(aRequestedTypeOfUP);
    }
  }
  
  

}
