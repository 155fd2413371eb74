package se.elnolia.cello.su.convert.db;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;

/**
 * <p>
 * The ConvertDbTableVersion identifies the version of the SU converter temporary database table.
 * </p>
 */
public class ConvertDbTableVersion extends EnumInt {

    /**
     * This represents that no known convert database table version was found.
     */
    public static final ConvertDbTableVersion VERSION_UNKNOWN = new ConvertDbTableVersion(-1);

    /**
     * This represents the convert database table "suconvertertemptable_00".
     */
    public static final ConvertDbTableVersion VERSION_0 = new ConvertDbTableVersion(0);

    /**
     * This represents the convert database table "suconvertertemptable_01".
     */
    public static final ConvertDbTableVersion VERSION_1 = new ConvertDbTableVersion(1);

    /**
     * This represents the convert database table "suconvertertemptable_02", the latest one.
     */
    public static final ConvertDbTableVersion VERSION_2 = new ConvertDbTableVersion(2);

    /**
     * Initializes the created object.
     */
    protected ConvertDbTableVersion( int aEnumValue ) {
        // The integer is the ordering key of the table versions: -1 for none found, then 0, 1 and
        // 2 for the three table name suffixes.
        super(aEnumValue);
    }

    /**
     * Extension to equals that checks if the other object declares the same state as is declared by this object.
     * 
     * @param aObject the other object to check equality for.
     * 
     * @return true if other equals this object.
     */
    public boolean equals( ConvertDbTableVersion aObject ) {
        // This compares only the integer values, so two distinct instances holding the same number
        // count as equal. A null argument throws NullPointerException instead of returning false.
        return super.equals(aObject.getValue());
    }
}
