/*
 * Lists the Java load modules removed during pre-upgrade as a value-only system upgrade event. The
 * array given to the constructor is the one returned.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;

public class RemovedJavaLMsAtPreUpgradeInformation extends SystemUpgradeEvent implements UpgradePackageProperty {

    private String[] myRemovedJavaLMs = null;

    public RemovedJavaLMsAtPreUpgradeInformation(Object anUpgradeActionBase, String[] aRemovedJavaLMs) {
        super(anUpgradeActionBase, ValueAVC_Property.OnlyValue);
        // Stores the caller's array by reference, so later changes to it show through
        // getRemovedJavaLMs.
        myRemovedJavaLMs = aRemovedJavaLMs;
    }

    /**
     * @return the Java load modules removed at pre upgrade.
     */
    public String[] getRemovedJavaLMs() {
        return myRemovedJavaLMs;
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(super.toString());
        stringBuffer.append("\n\tmyRemovedJavaLMs: ").append(myRemovedJavaLMs);
        return stringBuffer.toString();
    }
}
