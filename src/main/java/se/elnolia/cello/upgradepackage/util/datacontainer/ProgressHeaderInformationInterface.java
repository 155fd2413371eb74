package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;

/**
 * Interface for the different progress header information classes
 */
public interface ProgressHeaderInformationInterface extends UpgradePackageProperty {

    /**
     * Numeric header identifying a progress step.
     */
    int getProgressHeader();

    String getProgressSlogan();

}
