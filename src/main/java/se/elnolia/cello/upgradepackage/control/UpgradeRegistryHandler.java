/*
 * Keeps an in-memory list of plug-in unit MO type names in a Vector owned by one eagerly built
 * singleton, which instance() returns. The constructor seeds the list with "PlugInUnit", get
 * returns a snapshot array, and remove drops the first equal entry. For example, a fresh instance
 * lists {"PlugInUnit"}, adding "X" gives {"PlugInUnit", "X"}, and then removing "PlugInUnit"
 * leaves {"X"}.
 */
package se.elnolia.cello.upgradepackage.control;

import java.util.Vector;

import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringUtils;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.parser.UpgradePackageSAXdh;

public class UpgradeRegistryHandler implements UpgradeRegistryHandlerInterface {

    private static UpgradeRegistryHandlerInterface myUpgradeRegistryHandlerInterface = new UpgradeRegistryHandler();

    private UpgradeRegistryHandler() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "UpgradeRegistryHandler( )");
        }
        // The Vector has to exist before the seeding call below, which reads it and appends to it.
        this.myX_PiuMoTypeNames = new Vector(4);
        this.addPlugInUnitMoTypeName("PlugInUnit");
    }

    public static UpgradeRegistryHandlerInterface instance() {
        return UpgradeRegistryHandler.myUpgradeRegistryHandlerInterface;
    }

    public void addPlugInUnitMoTypeName(String anX_PiuMoTypeName) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addPlugInUnitMoTypeName(String anX_PiuMoTypeName)",
                    "anX_PiuMoTypeName: " + anX_PiuMoTypeName);
        }
        // Appends only when UpgradePackageSAXdh.findInList returns false for this name and the
        // current list.
        if (!UpgradePackageSAXdh.findInList(anX_PiuMoTypeName, this.myX_PiuMoTypeNames)) {
            this.myX_PiuMoTypeNames.addElement(anX_PiuMoTypeName);
        }
    }

    public String[] getPlugInUnitMoTypeNames() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getPlugInUnitMoTypeNames( )");
        }
        // Copies into a new array of the current size, so callers can change the result without
        // touching the stored list.
        String[] I_Return = new String[this.myX_PiuMoTypeNames.size()];
        this.myX_PiuMoTypeNames.copyInto(I_Return);
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getPlugInUnitMoTypeNames( )",
                    "Registered plug in unit type names are: " + StringUtils.toString(I_Return));
        }
        return I_Return;
    }

    public void removePlugInUnitMoTypeName(String anX_PiuMoTypeName) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "removePlugInUnitMoTypeName(String anX_PiuMoTypeName)",
                    "anX_PiuMoTypeName: " + anX_PiuMoTypeName);
        }
        // A null name is ignored. Otherwise only the first equal entry is removed, and the return
        // right after removal ends the scan before the shifted indexes matter.
        if (anX_PiuMoTypeName != null) {
            for (int i = 0; i < this.myX_PiuMoTypeNames.size(); ++i) {
                if (!anX_PiuMoTypeName.equals((String)this.myX_PiuMoTypeNames.elementAt(i))) continue;
                this.myX_PiuMoTypeNames.removeElementAt(i);
                return;
            }
        }
    }

    private Vector myX_PiuMoTypeNames;
}
