package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;
import se.elnolia.cello.upgradepackage.main.event.state.StateEvent;

/**
 * Change of a state value. It holds the new state value as well as the old
 * state value.
 * 
 * 
 * The base class identifier stores the new state value.
 */
public class StateValueChangeInformation extends StateEvent implements UpgradePackageProperty {
    /**
     * The OldState i.e. state that we started with
     * 
     **/
    private int myOldStateValue = -1;

    /**
     * Change of a state (new state and old state)
     * 
     * @param source
     *            the "issue"
     * @param aStartStateValue
     *            the new state value
     * @param anOldStateValue
     *            the old state value
     */
    public StateValueChangeInformation(Object source, int aStartStateValue,
        int anOldStateValue) {
        // The new value goes into the base-class identifier, which getNewStateValue() reads; the
        // empty string and ValueAndAVC are always passed for this event.
        super(source, aStartStateValue, "", ValueAVC_Property.ValueAndAVC);
        // -1 remains only until this assignment runs; any old value the caller passes is kept as
        // given.
        myOldStateValue = anOldStateValue;
    }

    /**
     * To get the new state value
     * 
     * @return the new state value
     */
    public int getNewStateValue() {
        // Reads the base-class identifier rather than a local field, so it reflects whatever the
        // StateEvent base holds.
        return identifier;
    }

    /**
     * To get the old state value
     * 
     * @return the old state value
     */
    public int getOldStateValue() {
        return myOldStateValue;
    }

    /**
     * Overrides the toString() in the object.
     */
    public String toString() {
        return (super.toString() + "\n\t" +
            "myOldStateValue: " + myOldStateValue);
    }
}
