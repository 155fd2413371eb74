package se.elnolia.cello.sudom.proxy.explicitreplacement;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;

/**
 * Replication modes of an RPU.
 */
public class RPU_ReplicationModeEnum extends EnumInt {

    /**
     * The numeric values 1 to 4 are what instances are compared by, so each constant must keep a
     * distinct value.
     */
    public static final RPU_ReplicationModeEnum Always = new RPU_ReplicationModeEnum(1);

    public static final RPU_ReplicationModeEnum Never = new RPU_ReplicationModeEnum(2);

    public static final RPU_ReplicationModeEnum AtShutdown = new RPU_ReplicationModeEnum(3);

    public static final RPU_ReplicationModeEnum ApplControlled = new RPU_ReplicationModeEnum(4);

    /**
     * RPU_ReplicationModeEnum
     * @param aValue
     *            int
     */
    private RPU_ReplicationModeEnum(int aValue) {
        super(aValue);
    }

    /**
     * Compare this instance with the given <code>other</code> object.
     * 
     * @param other
     *            RPU_ReplicationModeEnum
     */
    public boolean equals(RPU_ReplicationModeEnum other) {
        return super.equals(other.getValue());
    }
}
