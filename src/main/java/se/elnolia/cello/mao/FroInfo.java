package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface FroInfo {
    /**
     * The MO's FRO ID.
     */
    public static final String FRO_ID = "froId";

    /**
     * Returns the MO's FRO ID
     * 
     * @param tx
     *            the associated transaction, if any
     * @return the MO's FRO ID
     * @throws MoAccessException
     *             if for some reason the FRO ID cannot be found
     */
    public int getFroId(Coordinator tx) throws MoAccessException;
}
