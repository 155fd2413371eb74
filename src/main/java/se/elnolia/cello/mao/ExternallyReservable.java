package se.elnolia.cello.mao;

/**
 * Externally Reservable interface. Objects implementing this interface represent a clear sign when they are being reserved from outside their sub tree.
 * 
 */
public interface ExternallyReservable extends Reservable {

    /**
     * Attribute name holding the reserver; it has the same value as
     * CmaCommonConstants.RESERVED_BY.
     */
    public static final String RESERVED_BY = "reservedBy";

}
