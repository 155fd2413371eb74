/*
 * Shared attribute-name strings and user-label length bounds; CelloMao reads ADMINISTRATIVE_STATE
 * from parameter indications and pushes it as the changed attribute's name.
 */
package se.elnolia.cello.mao;

/**
 * List of common constant attribute names used in the managed object model.
 * 
 */
public class CmaCommonConstants {
    public static final String USER_LABEL = "userLabel";
    public static final String RESERVED_BY = "reservedBy";
    public static final String ADMINISTRATIVE_STATE = "administrativeState";
    public static final String OPER_STATE = "operationalState";
    public static final String AVAIL_STATUS = "availabilityStatus";
    public static final String FRO_ID = "froId";
    public static final String RESERVED_BY_SYNC = "reservedBySync";
    public static final String RESERVED_BY_TRAFFIC = "reservedByTraffic";

    /**
     * User label length bounds; this class holds the values but applies no check itself.
     */
    public static final int MAX_LENGTH_USER_LABEL = 128;
    public static final int MIN_LENGTH_USER_LABEL = 0;

}
