package se.elnolia.cello.configurationversion.main.handler;

import java.util.Collection;

import se.elnolia.cello.configurationversion.main.event.corruptedupgradepackages.CorruptedUpgradePackagesEvent;
import se.elnolia.cello.configurationversion.main.interfaces.CV_CorruptedUpgradePackagesSetInterface;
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
 * Class managing AVCs and attribute setting for attribute corruptedUpgradePackages.
 * 
 *
 *
 * Such an attribute does not use FRO, as the information is received by a property change.
 * However, as the handling of AVCs is so similar to what is done when FRO is involved, this class 
 * extends the CV_MO_AttributeHandler class even if that class functionality is not the one by 
 * itself but an extension adapted to this specific attribute is herein provided.
  *
 */
public class CV_AttributeCorruptedUpgradePackagesHandler extends CV_MO_AttributeHandler implements PropertyChangeListener{
	private CV_CorruptedUpgradePackagesSetInterface myCV_CorruptedUpgradePackagesSetInterface = null;
	
	/**
	 * Unlike the countdown handler, this one registers as a listener at construction, so events
	 * can arrive as soon as the constructor finishes; there is no method to unregister.
	 */
	public CV_AttributeCorruptedUpgradePackagesHandler(CV_CorruptedUpgradePackagesSetInterface aCV_CorruptedUpgradePackagesSetInterface) {
		super();
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "CV_AttributeCorruptedUpgradePackagesHandler(CV_CorruptedUpgradePackagesSetInterface aCV_CorruptedUpgradePackagesSetInterface)", "aCV_CorruptedUpgradePackagesSetInterface: "
					+ aCV_CorruptedUpgradePackagesSetInterface);
		}
		myCV_CorruptedUpgradePackagesSetInterface = aCV_CorruptedUpgradePackagesSetInterface;
		try {
			CV_ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingConfigurationVersionPropertyName.CorruptedUpgradePackages, this);
		} catch (Throwable t) {
		    Trace.error(getClass(), "CV_AttributeCorruptedUpgradePackagesHandler(CV_CorruptedUpgradePackagesSetInterface aCV_CorruptedUpgradePackagesSetInterface)", "Throwable caught when trying to " +
		    "add this instance as a listener on property change for CorruptedUpgradePackages.", t);
		}
	}

	/* (non-Javadoc)
	 * @see se.elnolia.cello.property.PropertyChangeListener#propertyChange(se.elnolia.cello.property.PropertyChangeEvent)
 	 *
	 * Received value on property change event is expected to be a CorruptedUpgradePackagesEvent
	 * holding a Collection of ProductDataContainers.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "propertyChange(PropertyChangeEvent evt)", "evt: "
					+ evt);
		}
		// Only CorruptedUpgradePackagesEvent values update the attribute; anything else is logged
		// and ignored.
		if (evt.getNewValue() instanceof CorruptedUpgradePackagesEvent) {
			setAttributeValue(((CorruptedUpgradePackagesEvent) evt
					.getNewValue()).correptedUPs);
		} else {
			Trace.info(getClass(), "propertyChange(PropertyChangeEvent evt)",
					"Unknown type of property change value received (ignored)." +
					"evt: " + evt);
		}
	}

	/**
	 * Sets the incoming information from the property change event to the structs used for setting the attribute.
	 * 
	 * @param aProductDataContainers
	 */
	private void setAttributeValue(Collection aProductDataContainers) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "setAttributeValue(Collection aProductDataContainers)", "aProductDataContainers: "
					+ aProductDataContainers);
		}
		Control aControl = null;
		try {
			aControl = Transaction.create(myTransactionTimeoutValue);
			Coordinator aCoordinator = Transaction.getCoordinator(aControl);
			// The conversion runs inside the transaction, so a conversion failure also rolls back
			// the already created transaction.
			StructAttribute[] theStructAttributes = createAdminProductDataStructAttributeArray(aProductDataContainers);
			myCV_CorruptedUpgradePackagesSetInterface.setCorruptedUpgradePackagesValue(theStructAttributes, aCoordinator);
			// Committing is the last step, so the attribute changes only if both conversion and
			// set succeed.
			Transaction.commit(aControl);
		} catch (Throwable t) {
			Trace.error(getClass(), "setAttributeValue(Collection aProductDataContainers)",
			"Throwable caught when trying to set attribute 'corruptedUpgradePackages'," +
			"\n\taProductDataContainers: " + aProductDataContainers, t);
			// aControl is still null here if Transaction.create itself failed, and rollback is
			// called with it anyway.
			Transaction.rollback(aControl);
		}
	}
}
