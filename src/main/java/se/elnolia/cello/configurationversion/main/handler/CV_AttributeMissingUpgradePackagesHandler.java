package se.elnolia.cello.configurationversion.main.handler;

import java.util.Collection;

import se.elnolia.cello.configurationversion.main.event.missingupgradepackages.MissingUpgradePackagesEvent;
import se.elnolia.cello.configurationversion.main.interfaces.CV_MissingUpgradePackagesSetInterface;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * Keeps the missingUpgradePackages attribute in step with progress information by writing each
 * MissingUpgradePackagesEvent through the set interface inside its own transaction.
 */
public class CV_AttributeMissingUpgradePackagesHandler extends CV_MO_AttributeHandler implements PropertyChangeListener {
  /**
   * Reference to the set interface used to write the missingUpgradePackages attribute.
   */
  private CV_MissingUpgradePackagesSetInterface myCV_MissingUpgradePackagesSetInterface = null;

  /**
   * This constructor creates an instance of this class, configures the relation to the set interface used to write
   * the missingUpgradePackages attribute and adds the instance as a listener on the progress information.
   * 
   * @param aCV_MissingUpgradePackagesSetInterface
   *          The set interface used to write the missingUpgradePackages attribute.
   */
  public CV_AttributeMissingUpgradePackagesHandler (
      CV_MissingUpgradePackagesSetInterface aCV_MissingUpgradePackagesSetInterface) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
                                    "CV_AttributeCorruptedUpgradePackagesHandler(CV_MissingUpgradePackagesSetInterface aCV_MissingUpgradePackagesSetInterface )", 
                                    "aCV_MissingUpgradePackagesSetInterface: "+aCV_MissingUpgradePackagesSetInterface);
    }
    // --- Configure relation to the instrumentation set interface class.
    myCV_MissingUpgradePackagesSetInterface = aCV_MissingUpgradePackagesSetInterface;

    // --- Add as change listener of the progress information.
    try {
      // A failure to register is only logged, so the instance is still built but never receives
      // updates, and the attribute stays as it was.
      CV_ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingConfigurationVersionPropertyName.MissingUpgradePackages, this);
    } catch (Throwable e) {
      Trace.error(this.getClass(),
                                    "CV_AttributeCorruptedUpgradePackagesHandler(CV_MissingUpgradePackagesSetInterface aCV_MissingUpgradePackagesSetInterface)",
                                    "Throwable caught when trying to add this instance as a listener on property change for MissingUpgradePackages.", e);
    }
  } // --- End of the constructor method.

  /**
   * This method receives asynchronous notification events about updates in the progress information.
   * 
   * @param evt
   *          The received celloProgressInformation event.
   */
  public void propertyChange (PropertyChangeEvent evt) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
                                    "propertyChange(PropertyChangeEvent evt)", 
                                    "evt: "+evt);
    }
    // Any other value type, including null, is logged and dropped without touching the attribute.
    if (evt.getNewValue() instanceof MissingUpgradePackagesEvent) {
      setAttributeValue(((MissingUpgradePackagesEvent)evt.getNewValue()).missingUPs);
    } else {
      Trace.info(this.getClass(), "propertyChange(PropertyChangeEvent evt)", "Unknown type of property change value received (ignored)."+"evt: "+evt);
    }
  } // --- End of the method.

  /**
   * This method sets the value for the missingUpgradePackages attribute.
   * 
   * @param aProductDataContainers
   *          information about missing product data containers.
   */
  private void setAttributeValue (Collection aProductDataContainers) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
                                    "setAttributeValue(Collection aProductDataContainers)", 
                                    "aProductDataContainers: "+aProductDataContainers);
    }
    // Starts as null so the catch block can reach it; if Transaction.create throws, rollback is
    // called with null.
    Control control  = null;
    try {
      // Each update gets a new transaction bounded by the timeout inherited from the base handler,
      // so one slow write cannot hold the attribute open indefinitely.
      control  = Transaction.create(this.myTransactionTimeoutValue);
      Coordinator coordinator = Transaction.getCoordinator(control );
      
      // --- Map the product data containers onto the struct attribute array.
      StructAttribute[] structAttributeArray = createAdminProductDataStructAttributeArray(aProductDataContainers);
      
      
      // --- SET the attribute.
      myCV_MissingUpgradePackagesSetInterface.setMissingUpgradePackagesValue(structAttributeArray, coordinator);

      // --- Will only commit when no errors occurred during the attribute set.
      Transaction.commit(control);
    } catch (Throwable e) {
      // Any failure, whether in mapping, set or commit, is logged with the input and rolled back,
      // so the attribute is not left half written and no exception reaches the notifier.
      Trace.error(this.getClass(), "setAttributeValue(Collection aProductDataContainers)", 
                                    "Throwable caught when trying to set attribute 'missingUpgradePackages'," +
                                    "\n\taProductDataContainers: "+aProductDataContainers,
                                    e);
      Transaction.rollback(control );
    }
  } // --- End of the method.
} // --- End of the class.
