/*
 * Gives attribute handlers a guarded way to subscribe to, and unsubscribe from, one notifying
 * system upgrade property on the handler returned by ProgressInformationHandler.instance(), with
 * the handler itself as the PropertyChangeListener. A single boolean records whether a
 * subscription is in place, so repeated add or remove calls do nothing. A subclass such as
 * AttributeInstalledTypeOfUP_Handler calls addAsListener from activate and removeAsListener from
 * deactivate, and receives the changes in its own propertyChange.
 */
package se.elnolia.cello.upgradepackage.main.handler.attributehandler;

import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;

/***
 * AttributeHandlerProperty</p>
 *  <ul>
 *  
 *  <li>Abstract base class for attribute handlers that listen to system upgrade properties,
 *  like {@link AttributeInstalledTypeOfUP_Handler}
 *  <li>Provides the generic addAsListener() and removeAsListener() methods</li>
 *  <ul>
 */

public abstract class AttributeHandlerProperty implements PropertyChangeListener, AttributeHandlerActivationInterface {

   
  /**
   * True from a successful addAsListener until the next removeAsListener. It is kept for the
   * object as a whole, not per property name, so while it is true an add for any name does
   * nothing.
   */
  private boolean  myIsListening  = false;
  
  
  public AttributeHandlerProperty() {
    
    if (Trace.valid( getClass(),20)){
      Trace.debug(getClass(),20,"AttributeHandlerProperty(AttributeHandlerPropertyChangeInterface anAttributeHandler)");
    }
  }
  
  /**
   * This method will add listener
   * @param aNotifyingSystemUpgradePropertyName
   */
  protected void addAsListener( NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName) {
    
    if (Trace.valid( getClass(),20)){
      Trace.debug(getClass(),20 , 
          "addAsListener(NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName)"  ,
          "aNotifyingSystemUpgradePropertyName: " + aNotifyingSystemUpgradePropertyName);
    }
    
    // Skipping registration while already listening means a second activation does not call
    // addPropertyChangeListener again.
    if (!myIsListening){
      ProgressInformationHandler.instance().addPropertyChangeListener( aNotifyingSystemUpgradePropertyName, this);
      myIsListening = true;
    }
  }

  /**
   * This method will remove the listener
   * @param aNotifyingSystemUpgradePropertyName
   */
  protected void removeAsListener( NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName) {
    
    if (Trace.valid( getClass(),20)){
      Trace.debug(getClass(),20 , 
          "removeAsListener(NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName)"  ,
          "aNotifyingSystemUpgradePropertyName: " + aNotifyingSystemUpgradePropertyName);
    }
    
    // The remove call is made only when a registration is recorded, so deactivating twice, or
    // before activating, does nothing.
    if (myIsListening){
      ProgressInformationHandler.instance().removePropertyChangeListener( aNotifyingSystemUpgradePropertyName, this);
      myIsListening = false;
    }
  }
}
