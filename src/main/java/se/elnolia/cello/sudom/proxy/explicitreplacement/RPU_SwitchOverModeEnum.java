package se.elnolia.cello.sudom.proxy.explicitreplacement;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;

/**
 * Switch over modes of an RPU.
 */
public class RPU_SwitchOverModeEnum extends EnumInt {

    /**
     * The values 1 and 2 identify the modes in comparisons and must stay distinct.
     */
    public static final RPU_SwitchOverModeEnum AtPIU_Fault = new RPU_SwitchOverModeEnum(1);

    public static final RPU_SwitchOverModeEnum AtPIU_Restart = new RPU_SwitchOverModeEnum(2);

    /**
     * RPU_SwitchOverModeEnum
     * @param aValue
     *            int
     */
    private RPU_SwitchOverModeEnum(int aValue) {
        super(aValue);
    }

    /**
     * Compare this instance with the given <code>other</code> object.
     * 
     * @param other
     *            RPU_SwitchOverModeEnum
     */
    public boolean equals(RPU_SwitchOverModeEnum other) {
        return super.equals(other.getValue());
    }
}
