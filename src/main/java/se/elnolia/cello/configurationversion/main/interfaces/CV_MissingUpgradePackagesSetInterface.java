package se.elnolia.cello.configurationversion.main.interfaces;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Sets the missing upgrade packages attribute as a StructAttribute array.
 */
public interface CV_MissingUpgradePackagesSetInterface {
	
	
	/**
	 * The Coordinator selects the transaction the write belongs to.
	 */
	public void setMissingUpgradePackagesValue(
		final StructAttribute missingUpgradePackages[] ,
		final Coordinator coordinator ) throws MoAccessException;
	
}
