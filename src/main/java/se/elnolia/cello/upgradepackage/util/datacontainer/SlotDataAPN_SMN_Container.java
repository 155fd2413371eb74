package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This container holds the asciiPortNumber and the switchModuleNumber.
 */
public class SlotDataAPN_SMN_Container {
    /**
     * ASCII port number, -1 until set.
     */
    private int myAsciiPortNumber = -1;

    /**
     * Switch Module Number (SMN) The Switch Module Number is a number telling
     * that which switch module the SMT is connected to. -1 until set.
     */
    private int mySwitchModuleNumber = -1;

    /**
     * Constructor
     * 
     * @param anAsciiPortNumber
     * @param aSwitchModuleNumber
     */
    public SlotDataAPN_SMN_Container(int anAsciiPortNumber, int aSwitchModuleNumber) {
        // The trace guard keeps the message string from being built when level 20 tracing is off;
        // the same pattern recurs in every accessor below.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                "SlotDataApnSmnContainer (int anAsciiPortNumber, int aSwitchModuleNumber)",
                "anAsciiPortNumber: " + anAsciiPortNumber +
                "\n\taSwitchModuleNumber: " + aSwitchModuleNumber);
        }
        // The constructor stores both numbers as given, so -1 or any other value passed in
        // replaces the "unset" default and no range check is made.
        this.myAsciiPortNumber = anAsciiPortNumber;
        this.mySwitchModuleNumber = aSwitchModuleNumber;
    }

    /**
     * Get AsciiPortNumber
     * 
     * @return int
     */
    public int getAsciiPortNumber() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getAsciiPortNumber ()");
        }
        return this.myAsciiPortNumber;
    }

    /**
     * Get SwitchModuleNumber
     * 
     * @return int
     */
    public int getSwitchModuleNumber() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getSwitchModuleNumber ()");
        }
        return this.mySwitchModuleNumber;
    }

    /**
     * Set AsciiPortNumber
     * 
     * @param anAsciiPortNumber
     */
    public void setAsciiPortNumber(int anAsciiPortNumber) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                "setAsciiPortNumber(int anAsciiPortNumber) ",
                "anAsciiPortNumber: " + anAsciiPortNumber);
        }
        this.myAsciiPortNumber = anAsciiPortNumber;
    }

    /**
     * Set SwitchModuleNumber
     */
    public void setSwitchModuleNumber(int aSwitchModuleNumber) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                "setSwitchModuleNumber(int aSwitchModuleNumber)",
                "aSwitchModuleNumber: " + aSwitchModuleNumber);
        }
        this.mySwitchModuleNumber = aSwitchModuleNumber;
    }

    /**
     * Display this instance
     * 
     * @return
     */
    public String toString() {
        // Fields are printed raw, so an unset number shows as -1 rather than being omitted.
        return "\n\tmyAsciiPortNumber: " + myAsciiPortNumber +
                "\n\tmySwitchModuleNumber: " + mySwitchModuleNumber;
    }
}
