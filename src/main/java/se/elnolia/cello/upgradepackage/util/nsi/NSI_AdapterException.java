/*
 * Adapter failure carrying only a detail string; NSI_Adapter builds that string from the class,
 * the method, the argument and the original Throwable.
 */
package se.elnolia.cello.upgradepackage.util.nsi;

import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapterException;

/**
 * Exception used by the NodeSpecificInformation-adapter classes.
 */
public class NSI_AdapterException extends HW_SensitiveAdapterException {

    public NSI_AdapterException(String aDetailString) {
        super(aDetailString);
    }
}
