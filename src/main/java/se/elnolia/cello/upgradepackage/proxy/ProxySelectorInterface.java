package se.elnolia.cello.upgradepackage.proxy;

import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProxySelectorEquInterface;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.ProxySelectorException;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.ProxySelectorSwmInterface;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;

public interface ProxySelectorInterface extends ProxySelectorSwmInterface, ProxySelectorEquInterface
{
	/**
	 * Retrieves the upgrade package MO used when preparing the SUDOM proxy
	 * @return the used upgrade package MO
	 */
	public abstract UpgradePackageMoExtended getUpgradePackageMo();
	
	/**
	 * Sets up the SUDOM proxy for the given upgrade package MO the first time it is used.
	 */
	public abstract void prepareFirstTime(UpgradePackageMoExtended theUpgradePackageMoExtended) throws ProxySelectorException;

	/**
	 * Opens the SUDOM again; failures are reported as ProxySelectorException.
	 */
	public abstract void reopenSUDOM() throws ProxySelectorException;

	/**
	 * Sets the upgrade package MO used when preparing the SUDOM proxy.
	 * @param theUpgradePackageMoExtended the upgrade package MO to be used
	 * @throws ProxySelectorException if the upgrade package MO cannot be set
	 */
	public abstract void setUpgradePackageMo(UpgradePackageMoExtended theUpgradePackageMoExtended)
			throws ProxySelectorException;
}
