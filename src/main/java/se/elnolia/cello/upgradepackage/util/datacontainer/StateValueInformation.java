package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;
import se.elnolia.cello.upgradepackage.main.event.state.StateEvent;

/**
 * Information about a state value.
 * 
 * 
 * The base class identifier stores the state value returned by getStateValue().
 */
public class StateValueInformation extends StateEvent implements UpgradePackageProperty {
    private int myStateValue = -1; // the state value

    /**
     * Change of a state
     * 
     * @param source
     *            the "issue"
     * @param aStateValue
     *            This is the state value
     * @param aValueAndAVC
     *            ValueAVC_Property
     */
    public StateValueInformation(Object source, int aStateValue, ValueAVC_Property aValueAndAVC) {
        super(source, aStateValue, "", aValueAndAVC);

        // The value is kept in a separate copy only for toString(); getStateValue() reads the base
        // identifier instead.
        myStateValue = aStateValue;
    }

    /**
     * Change of a state
     * 
     * @param source
     *            the "issue"
     * @param aStateValue
     *            This is the state value
     */
    public StateValueInformation(Object source, int aStateValue) {
        // With no property given, ValueAndAVC is used by default, matching
        // StateValueChangeInformation.
        super(source, aStateValue, "", ValueAVC_Property.ValueAndAVC);

        myStateValue = aStateValue;
    }

    /**
     * @return the state value
     */
    public int getStateValue() {
        // Returns the base identifier, which the constructor set to the same value as
        // myStateValue.
        return identifier;
    }

    /**
     * Overrides the toString() in the object.
     */
    public String toString() {
        return (super.toString() + "\n\t" +
            "myStateValue: " + myStateValue);
    }
}
