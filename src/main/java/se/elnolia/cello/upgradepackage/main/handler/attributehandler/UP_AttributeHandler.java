package se.elnolia.cello.upgradepackage.main.handler.attributehandler;

import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;

/**
 * This class is extended by different AttributeHandler classes.
 * 
 */
public abstract class UP_AttributeHandler {

	/**
	 * Subclasses share this reference as it was given, null included; nothing here checks it.
	 */
	protected UpgradePackageMoExtended myUpgradePackageMo = null;

	/**
	 * Constructor.
	 * 
	 * @param aUpgradePackageMo
	 */
	public UP_AttributeHandler(UpgradePackageMoExtended aUpgradePackageMo) {
		myUpgradePackageMo = aUpgradePackageMo;
	}

}
