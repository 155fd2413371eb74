package se.elnolia.cello.pmapp;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Implemented by the MOs whose counters are reported through the generic PM application: gives
 * their PM register, their FRO id and their counter activation.
 */
public interface GenPmMao extends GenericPmInterface {

    /** Type of a PM attribute read as one int (Integer). */
    Object INTEGER_PM_TYPE = Integer.class;

    /** Type of a PM attribute read as one long (Long). */
    Object LONG_PM_TYPE = Long.class;

    /** Type of a PM attribute read as an int array (Integer[]). */
    Object INTEGER_ARRAY_PM_TYPE = Integer[].class;

    /** Type of a PM attribute read as a long array (Long[]). */
    Object LONG_ARRAY_PM_TYPE = Long[].class;

    /**
     * Returns the PM register on FRO format: entries "name=value".
     */
    String[] getCurrentPmRegister(Coordinator tx) throws MoAccessException, PmAppException;

    /**
     * Returns the FRO id of this MO.
     */
    int getFroId(Coordinator tx) throws PmAppException, MoAccessException;

    /**
     * Returns true when the counters of this instance are active.
     */
    boolean getCounterActivation(Coordinator tx) throws PmAppException, MoAccessException;

    /**
     * Activates or deactivates the counters of this instance.
     */
    void setInstanceCounterActivation(boolean active, Coordinator tx) throws MoAccessException;

    /**
     * Activates or deactivates the counters of all instances of this MO type.
     */
    void setPdfCounterActivation(boolean active, Coordinator tx) throws MoAccessException;

    /**
     * Returns true if the MO has a PDF counter activation attribute.
     */
    boolean hasPdfActivationAttribute() throws MoAccessException;

    /**
     * Returns true if the MO has an instance counter activation attribute.
     */
    boolean hasCounterActivationAttribute() throws MoAccessException;
}
