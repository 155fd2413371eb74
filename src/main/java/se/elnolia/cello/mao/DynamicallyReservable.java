package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;

/**
 * Contains the functionality required to recover the reservation, when this MO is reserved by an MO that is subject
 * to Synchronization.
 */
public interface DynamicallyReservable {
    /**
     * Recovers the reservation state from a {@link DynamicReserver} MO.
     * 
     * @param dynamicReserver
     *            MO that dynamically reserves this MO.
     * @throws MoAccessException
     */
    public void recoverReservation(ManagedObject dynamicReserver) throws MoAccessException;
}
