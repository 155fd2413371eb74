/*
 * Carries one pre-upgrade state, an int from the constants 0 to 3, as a system upgrade event that
 * is also an upgrade package property. The state is set at construction and never changed.
 * getEventId maps it to an event id, and the static getPreUpgradeStateAsString turns any int into
 * a readable name for logs.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

public class PreUpgradeStateInformation extends SystemUpgradeEvent implements UpgradePackageProperty,
        EventInformationInterface {

    public static final int NOT_PRE_UPGRADED = 0;
    public static final int PRE_UPGRADE_EXECUTING = 1;
    public static final int PRE_UPGRADE_COMPLETED = 2;
    public static final int DOWNGRADE_EXECUTING = 3;

    private int myPreUpgradeState = NOT_PRE_UPGRADED;

    /**
     * Uses ValueAndAVC as the value/AVC property; the three-argument constructor below lets the
     * caller choose it instead.
     */
    public PreUpgradeStateInformation(Object anUpgradeActionBase, int aPreUpgradeState) {
        super(anUpgradeActionBase, ValueAVC_Property.ValueAndAVC);
        myPreUpgradeState = aPreUpgradeState;
    }

    public PreUpgradeStateInformation(Object anUpgradeActionBase, int aPreUpgradeState,
            ValueAVC_Property aValueAVC_Property) {
        super(anUpgradeActionBase, aValueAVC_Property);
        myPreUpgradeState = aPreUpgradeState;
    }

    /**
     * @return the pre upgrade state, one of the values 0 - 3.
     */
    public int getPreUpgradeState() {
        return myPreUpgradeState;
    }

    /**
     * Never throws on an unknown state: 7, for example, yields "XXX (7)".
     */
    public static String getPreUpgradeStateAsString(int aPreUpgradeState) {
        if (aPreUpgradeState == NOT_PRE_UPGRADED) {
            return "NotPreUpgraded";
        } else if (aPreUpgradeState == PRE_UPGRADE_EXECUTING) {
            return "PreUpgradeExecuting";
        } else if (aPreUpgradeState == PRE_UPGRADE_COMPLETED) {
            return "PreUpgradeCompleted";
        } else if (aPreUpgradeState == DOWNGRADE_EXECUTING) {
            return "DowngradeExecuting";
        } else {
            return "XXX (" + aPreUpgradeState + ")";
        }
    }

    /**
     * Get event id for the current pre upgrade state.
     * 
     * @return the event id as integer value or -1 if it is not specified
     */
    public int getEventId() {
        // The literals match the constants: DOWNGRADE_EXECUTING (3) gives 105 and NOT_PRE_UPGRADED
        // (0) gives 107. PRE_UPGRADE_EXECUTING and PRE_UPGRADE_COMPLETED fall through to -1.
        if (myPreUpgradeState == 3) {
            return 105;
        } else if (myPreUpgradeState == 0) {
            return 107;
        }
        return -1;
    }

    /**
     * Prints only the numeric state, with no superclass fields.
     */
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\n\tmyPreUpgradeState: ").append(myPreUpgradeState);
        return stringBuffer.toString();
    }

}
