/*
 * Carries a sequence label string as a value-only system upgrade event, set at construction and
 * read back through getValue.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;

public class SequenceLabel extends SystemUpgradeEvent implements UpgradePackageProperty {

    private String mySequenceLabel = null;

    public SequenceLabel(Object anUpgradeActionBase, String aSequenceLabel) {
        // OnlyValue means only the value is sent, with no AVC part.
        super(anUpgradeActionBase, ValueAVC_Property.OnlyValue);
        mySequenceLabel = aSequenceLabel;
    }

    /**
     * @return the sequence label.
     */
    public String getValue() {
        return mySequenceLabel;
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(super.toString());
        stringBuffer.append("\n\tmySequenceLabel: ").append(mySequenceLabel);
        return stringBuffer.toString();
    }

}
