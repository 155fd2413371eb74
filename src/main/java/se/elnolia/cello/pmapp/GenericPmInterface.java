package se.elnolia.cello.pmapp;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Translates MO distinguished names into PM FRO ids.
 */
public interface GenericPmInterface {
    /**
     * Returns the PM FRO id for the given distinguished name
     * 
     * @param rdn
     *            Distinguished name to be translated
     * @param transactionCoordinator
     * @return PM FRO id
     * @exception MoAccessException
     *                MO access failed
     */
    public int getPmFroId(String rdn, Coordinator transactionCoordinator)
            throws MoAccessException;
}
