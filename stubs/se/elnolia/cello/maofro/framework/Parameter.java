// Stand-in for se.elnolia.cello.maofro.framework.Parameter (the node's MAO-FRO parameter, not served anywhere).
package se.elnolia.cello.maofro.framework;

import java.io.IOException;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;

/**
 * Stand-in for se.elnolia.cello.maofro.framework.Parameter (the node's MAO-FRO parameter, not
 * served anywhere): a named value as it travels in a signal to or from an FRO process. The name is
 * an attribute name or the tag by which the FRO knows it. write and read carry a parameter (and its
 * members) through a signal's streams.
 */
public abstract class Parameter {

    static final int SIGNED_INT = 1;

    static final int UNSIGNED_INT = 2;

    static final int STRING = 3;

    static final int STRUCT = 4;

    static final int ARRAY = 5;

    private String myName;

    protected Parameter(String aName) {
        myName = aName;
    }

    public String getName() {
        return myName;
    }

    /** The same parameter under another name (the value is shared). */
    public abstract Parameter rename(String aName);

    public abstract String getValueAsString();

    abstract int getKind();

    abstract void writeValue(SignalOutputStream aStream) throws IOException;

    abstract void readValue(SignalInputStream aStream) throws IOException;

    public void write(SignalOutputStream aStream) throws IOException {
        aStream.writeU8(getKind());
        aStream.writeString(myName == null ? "" : myName);
        writeValue(aStream);
    }

    public static Parameter read(SignalInputStream aStream) throws IOException {
        int theKind = aStream.readU8();
        String theName = aStream.readString();
        Parameter theParameter;
        switch (theKind) {
        case SIGNED_INT:
            theParameter = new SignedIntParameter(theName, 0);
            break;
        case UNSIGNED_INT:
            theParameter = new UnsignedIntParameter(theName, 0L);
            break;
        case STRING:
            theParameter = new StringParameter(theName, "");
            break;
        case STRUCT:
            theParameter = new StructParameter(theName);
            break;
        case ARRAY:
            theParameter = new ArrayParameter(theName);
            break;
        default:
            throw new IOException("Unknown parameter kind " + theKind + " of " + theName);
        }
        theParameter.readValue(aStream);
        return theParameter;
    }

    public String toString() {
        return myName + "=" + getValueAsString();
    }
}
