package se.elnolia.cello.su.mom;

/**
 * Member names of the ConfigurationVersionAttributes struct, one struct per stored configuration
 * version in the attribute storedConfigurationVersions. ELEMENT_NAMES fixes the member order.
 */
public abstract class StructConfigurationVersionAttributes {

    /**
     * A new name also needs an entry in ELEMENT_NAMES, whose index fixes the value's position:
     * NAME is 0, STATUS is 7.
     */
    public static final String NAME = "name";

    public static final String IDENTITY = "identity";

    public static final String TYPE = "type";

    public static final String UPGRADE_PACKAGE_ID = "upgradePackageId";

    public static final String OPERATOR_NAME = "operatorName";

    public static final String OPERATOR_COMMENT = "operatorComment";

    public static final String DATE = "date";

    public static final String STATUS = "status";

    /**
     * Values of a struct must be given in this order.
     */
    public static final String[] ELEMENT_NAMES = new String[] {
        NAME,
        IDENTITY,
        TYPE,
        UPGRADE_PACKAGE_ID,
        OPERATOR_NAME,
        OPERATOR_COMMENT,
        DATE,
        STATUS,
    };
}
