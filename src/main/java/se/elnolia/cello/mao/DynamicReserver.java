package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Contains the functionality required by a dynamic reserver.
 */
public interface DynamicReserver {
    /**
     * Recovers the {@link DynamicallyReservable} MOs associated with this reserver, and
     * tell them to recover the reservation state.
     * 
     */
    public void recoverReservations() throws MoAccessException;
}
