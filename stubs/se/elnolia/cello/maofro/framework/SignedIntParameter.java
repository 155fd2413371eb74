// Stand-in for se.elnolia.cello.maofro.framework.SignedIntParameter (not served anywhere).
package se.elnolia.cello.maofro.framework;

import java.io.IOException;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;

/**
 * Stand-in for se.elnolia.cello.maofro.framework.SignedIntParameter (not served anywhere): a
 * named signed 32-bit value.
 */
public class SignedIntParameter extends Parameter {

    private int myValue;

    public SignedIntParameter(String aName, int aValue) {
        super(aName);
        myValue = aValue;
    }

    public SignedIntParameter(String aName, Integer aValue) {
        this(aName, aValue.intValue());
    }

    /** A boolean as FROs take it: 1 for true, 0 for false. */
    public SignedIntParameter(String aName, Boolean aValue) {
        this(aName, aValue.booleanValue() ? 1 : 0);
    }

    public int getValue() {
        return myValue;
    }

    public String getValueAsString() {
        return String.valueOf(myValue);
    }

    public Parameter rename(String aName) {
        return new SignedIntParameter(aName, myValue);
    }

    int getKind() {
        return SIGNED_INT;
    }

    void writeValue(SignalOutputStream aStream) throws IOException {
        aStream.writeS32(myValue);
    }

    void readValue(SignalInputStream aStream) throws IOException {
        myValue = aStream.readS32();
    }
}
