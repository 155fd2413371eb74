/*
 * Holds one piuType install in progress. It pairs the client's action id with a server action id,
 * plus the piuType MO and the listener to report to. Unlike the request events, it is a plain
 * object with int ids.
 */
package se.elnolia.cello.upgradepackage.main.handler.installpiutype;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallListener;

/**
 * Encapsulates the ongoing piuType install information: the clientActionID,
 * the serverActionID, the piuType MO and the install listener
 * (piuTypeInstallListener).
 */
public class OngoingInstallPiuTypeInformation {
    /**
     * Both ids start at -1 but the constructor always overwrites them, so -1 remains only if a
     * caller passes it.
     */
    public int clientActionID = -1;
    public int serverActionID = -1;
    public PiuTypeMoSU_Access piuTypeMo = null;
    public PiuTypeInstallListener piuTypeInstallListener = null;

    public OngoingInstallPiuTypeInformation(final int aClientActionID, final int aServerActionID,
            final ManagedObject aManagedObjectStorableInSpi,
            final PiuTypeInstallListener aPiuTypeInstallListener) {

        this.clientActionID = aClientActionID;
        // A null MO is stored as null. A non-piuType MO makes this cast throw ClassCastException
        // before the listener and server id are assigned.
        this.piuTypeMo = (PiuTypeMoSU_Access) aManagedObjectStorableInSpi;
        this.piuTypeInstallListener = aPiuTypeInstallListener;
        this.serverActionID = aServerActionID;
    }

    @Override
    public String toString() {
        return (new StringBuffer("\n\tclientActionID: ").append(this.clientActionID)
                .append("\n\tserverActionID: ").append(this.serverActionID)
                .append("\n\tpiuTypeMo: ").append(this.piuTypeMo)
                .append("\n\tpiuTypeInstallListener: ").append(this.piuTypeInstallListener)
                .toString());
    }
}
