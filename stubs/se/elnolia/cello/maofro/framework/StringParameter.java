// Stand-in for se.elnolia.cello.maofro.framework.StringParameter (not served anywhere).
package se.elnolia.cello.maofro.framework;

import java.io.IOException;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;

/**
 * Stand-in for se.elnolia.cello.maofro.framework.StringParameter (not served anywhere): a named
 * string, with the longest length the FRO takes for it (-1: no limit).
 */
public class StringParameter extends Parameter {

    private String myValue;

    private final int myMaxLength;

    public StringParameter(String aName, String aValue) {
        this(aName, aValue, -1);
    }

    public StringParameter(String aName, String aValue, int aMaxLength) {
        super(aName);
        myValue = aValue;
        myMaxLength = aMaxLength;
    }

    public String getValue() {
        return myValue;
    }

    public String getValueAsString() {
        return myValue;
    }

    public Parameter rename(String aName) {
        return new StringParameter(aName, myValue, myMaxLength);
    }

    int getKind() {
        return STRING;
    }

    void writeValue(SignalOutputStream aStream) throws IOException {
        String theValue = myValue == null ? "" : myValue;
        if (myMaxLength >= 0 && theValue.length() > myMaxLength) {
            theValue = theValue.substring(0, myMaxLength);
        }
        aStream.writeString(theValue);
    }

    void readValue(SignalInputStream aStream) throws IOException {
        myValue = aStream.readString();
    }
}
