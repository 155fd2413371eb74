package se.elnolia.cello.upgradepackage.main.handler.installpiutype;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallListener;

/**
 * Request to install a piuType with force. Carries the same information as
 * {@link InstallPiuTypeInformation}.
 */
public class ForcedInstallPiuTypeInformation extends InstallPiuTypeInformation {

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
    public ForcedInstallPiuTypeInformation(final Object aSource, final Integer anActionID,
            final ManagedObject aManagedObjectStorableInSpi,
            final PiuTypeInstallListener aPiuTypeInstallListener) {

        // Adds no fields: only the subclass type marks this request as forced.
        super(aSource, anActionID, aManagedObjectStorableInSpi, aPiuTypeInstallListener);
    }
}
