// Stand-in for se.elnolia.cello.maofro.framework.StructParameter (not served anywhere).
package se.elnolia.cello.maofro.framework;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;

/**
 * Stand-in for se.elnolia.cello.maofro.framework.StructParameter (not served anywhere): a named
 * struct of member parameters, in order. A member is named by its own name or by the struct's name,
 * "_" and its name.
 */
public class StructParameter extends Parameter {

    private final List myMembers = new ArrayList();

    public StructParameter(String aName) {
        super(aName);
    }

    public void add(Parameter aMember) {
        myMembers.add(aMember);
    }

    public int size() {
        return myMembers.size();
    }

    public Parameter get(int anIndex) {
        return (Parameter) myMembers.get(anIndex);
    }

    /** The member of that name, or null. */
    public Parameter get(String aName) {
        String theLongName = getName() + "_" + aName;
        for (int i = 0; i < myMembers.size(); i++) {
            Parameter theMember = get(i);
            if (aName.equals(theMember.getName()) || theLongName.equals(theMember.getName())) {
                return theMember;
            }
        }
        return null;
    }

    public String getValueAsString() {
        return myMembers.toString();
    }

    public Parameter rename(String aName) {
        StructParameter theCopy = new StructParameter(aName);
        theCopy.myMembers.addAll(myMembers);
        return theCopy;
    }

    int getKind() {
        return STRUCT;
    }

    void writeValue(SignalOutputStream aStream) throws IOException {
        aStream.writeU32(myMembers.size());
        for (int i = 0; i < myMembers.size(); i++) {
            get(i).write(aStream);
        }
    }

    void readValue(SignalInputStream aStream) throws IOException {
        long theSize = aStream.readU32();
        for (long i = 0; i < theSize; i++) {
            myMembers.add(Parameter.read(aStream));
        }
    }
}
