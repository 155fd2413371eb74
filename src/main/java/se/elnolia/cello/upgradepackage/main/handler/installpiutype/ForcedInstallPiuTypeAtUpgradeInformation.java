package se.elnolia.cello.upgradepackage.main.handler.installpiutype;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallListener;

/**
 * Request to install a piuType at upgrade with force. Carries the same
 * information as {@link InstallPiuTypeAtUpgradeInformation}.
 */
public class ForcedInstallPiuTypeAtUpgradeInformation extends InstallPiuTypeAtUpgradeInformation
{

	/**
	 * The subclass adds no state, so its serialized form is that of the parent plus this version
	 * id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @param aSource
	 *            The event source
	 * @param anActionID
	 *            The action id of the install request
	 * @param aManagedObjectStorableInSpi
	 *            The piuType MO to install
	 * @param aPiuTypeInstallListener
	 *            The listener to report the install result to
	 */
	public ForcedInstallPiuTypeAtUpgradeInformation(final Object aSource, final Integer anActionID,
			final ManagedObject aManagedObjectStorableInSpi,
			final PiuTypeInstallListener aPiuTypeInstallListener) {

		// Adds no fields: the force request is told apart from a plain upgrade install by its type
		// alone.
		super(aSource, anActionID, aManagedObjectStorableInSpi, aPiuTypeInstallListener);
	}

	/**
	 * Reports the internal state.
	 * 
	 * @return The internal state as text
	 */
	@Override
	public String toString() {
		// Kept so the text is the same as the parent's; the class name is not part of it.
		return super.toString();
	}

}
