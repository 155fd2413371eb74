// Stand-in for se.elnolia.cello.maofro.framework.ArrayParameter (not served anywhere).
package se.elnolia.cello.maofro.framework;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;

/**
 * Stand-in for se.elnolia.cello.maofro.framework.ArrayParameter (not served anywhere): a named
 * sequence of parameters.
 */
public class ArrayParameter extends Parameter {

    private final List myElements = new ArrayList();

    public ArrayParameter(String aName) {
        super(aName);
    }

    public void add(Parameter anElement) {
        myElements.add(anElement);
    }

    public int size() {
        return myElements.size();
    }

    public Parameter get(int anIndex) {
        return (Parameter) myElements.get(anIndex);
    }

    public String getValueAsString() {
        return myElements.toString();
    }

    public Parameter rename(String aName) {
        ArrayParameter theCopy = new ArrayParameter(aName);
        theCopy.myElements.addAll(myElements);
        return theCopy;
    }

    int getKind() {
        return ARRAY;
    }

    void writeValue(SignalOutputStream aStream) throws IOException {
        aStream.writeU32(myElements.size());
        for (int i = 0; i < myElements.size(); i++) {
            get(i).write(aStream);
        }
    }

    void readValue(SignalInputStream aStream) throws IOException {
        long theSize = aStream.readU32();
        for (long i = 0; i < theSize; i++) {
            myElements.add(Parameter.read(aStream));
        }
    }
}
