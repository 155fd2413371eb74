package se.elnolia.cello.upgradepackage.util.eventhandler;

import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.NotifyingUpgradePackagePropertyName;

/**
 * This interface defines the methods that objects that send events
 * must implement.
 */
public interface EventClientInterface {

	/**
	 * Adds a listener to the specified property.
	 * 	
	 * @param propertyName The property.
	 * @param aListener The listener.
	 */
	public void addPropertyChangeListener(final NotifyingUpgradePackagePropertyName propertyName,
											final PropertyChangeListener aListener);
	
	/**
	 * Removes a listener to the specified property
	 * 	
	 * @param propertyName The property.
	 * @param aListener The listener.
	 */
	public void removePropertyChangeListener(final NotifyingUpgradePackagePropertyName propertyName,
												final PropertyChangeListener aListener);
}
