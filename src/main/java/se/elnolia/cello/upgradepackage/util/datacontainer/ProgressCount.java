package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;

/**
 * Used to tell how many steps to complete before upgrade is done.
 */
public class ProgressCount implements UpgradePackageProperty {

    /**
     * -1 is replaced at once by the constructor argument.
     */
    private int myProgressCount = -1;

    public ProgressCount(int aProgressCount) {
        myProgressCount = aProgressCount;
    }

    /**
     * @return the progress count.
     */
    public int getValue() {
        return myProgressCount;
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\n\tmyProgressCount: ").append(myProgressCount);
        return stringBuffer.toString();
    }

}
