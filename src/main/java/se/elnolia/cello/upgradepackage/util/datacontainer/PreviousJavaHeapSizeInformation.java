/*
 * Records the previous Java heap size as a value-only system upgrade event. The size is fixed when
 * the object is built.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;

public class PreviousJavaHeapSizeInformation extends SystemUpgradeEvent implements UpgradePackageProperty {

    /**
     * The -1 initializer is always overwritten by the constructor, so the getter returns exactly
     * what the caller passed in.
     */
    private long myPreviousJavaHeapSize = -1;

    public PreviousJavaHeapSizeInformation(Object anUpgradeActionBase, long aPreviousJavaHeapSize) {
        super(anUpgradeActionBase, ValueAVC_Property.OnlyValue);
        myPreviousJavaHeapSize = aPreviousJavaHeapSize;
    }

    /**
     * @return the specified previous java heap size
     */
    public long getPreviousJavaHeapSize() {
        return myPreviousJavaHeapSize;
    }

    /**
     * Prints only the heap size, with no superclass fields.
     */
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\n\tmyPreviousJavaHeapSize: ").append(myPreviousJavaHeapSize);
        return stringBuffer.toString();
    }
}
