/*
 * Models a two-valued integer enumeration of load module states and turns raw integers back into
 * the shared constants through getInstance, which looks the value up among getValidValues.
 */
package se.elnolia.cello.upgradepackage.util.enumer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class LoadModuleState extends EnumInt {

    public static final LoadModuleState Installed = new LoadModuleState(1);
    public static final LoadModuleState NotInstalled = new LoadModuleState(0);

    /**
     * @return An array with all valid values for this type
     */
    public static EnumInt[] getValidValues() {

        return (new EnumInt[] { Installed, NotInstalled });
    }

    public static LoadModuleState getInstance(int aValue) {
        // selectInstance searches the array from getValidValues and a null result counts as no
        // match; for example, getInstance(1) yields Installed and getInstance(0) yields
        // NotInstalled.
        EnumInt retVal = selectInstance(aValue, getValidValues());
        if (retVal != null)
            return (LoadModuleState) retVal;
        else {
            Trace
                    .warning(
                            LoadModuleState.class,
                            "getInstance(int aValue)",
                            "Received value doesn't match any value defined in EnumInt LoadModuleState,\n\treceived value: "
                                    + aValue
                                    + "\n\treturning instance of default type (Adapted)");
            // Any other value, such as 7, is logged as a warning and mapped to Installed, so
            // callers never get null back.
            return Installed;
        }
    }

    /**
     * Private, so the two constants above are the only instances of this class.
     */
    private LoadModuleState(int aValue) {
        super(aValue);
    }
}
