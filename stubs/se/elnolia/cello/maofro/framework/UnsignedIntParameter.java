// Stand-in for se.elnolia.cello.maofro.framework.UnsignedIntParameter (not served anywhere).
package se.elnolia.cello.maofro.framework;

import java.io.IOException;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;

/**
 * Stand-in for se.elnolia.cello.maofro.framework.UnsignedIntParameter (not served anywhere): a
 * named unsigned 32-bit value (held in a long).
 */
public class UnsignedIntParameter extends Parameter {

    private long myValue;

    public UnsignedIntParameter(String aName, long aValue) {
        super(aName);
        myValue = aValue;
    }

    public UnsignedIntParameter(String aName, Long aValue) {
        this(aName, aValue.longValue());
    }

    public String getValueAsString() {
        return String.valueOf(myValue);
    }

    public Parameter rename(String aName) {
        return new UnsignedIntParameter(aName, myValue);
    }

    int getKind() {
        return UNSIGNED_INT;
    }

    void writeValue(SignalOutputStream aStream) throws IOException {
        aStream.writeU32(myValue);
    }

    void readValue(SignalInputStream aStream) throws IOException {
        myValue = aStream.readU32();
    }
}
