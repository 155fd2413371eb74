package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;

/**
 * Holds a step label.
 */
public class StepLabel implements UpgradePackageProperty {
    /**
     * The container with information of StepLabel*
     */
    private String myStepLabel = null;

    public StepLabel(String inStepLabel) {
        // Stored as given; null is allowed and getValue() then returns null.
        myStepLabel = inStepLabel;
    }

    /**
     * @return Get the stepLabel
     */
    public String getValue() {
        return myStepLabel;
    }

    /**
     * Overrides the toString() in the object.
     */
    public String toString() {
        return ("\n\t" +
            "myStepLabel: " + myStepLabel);
    }
}
