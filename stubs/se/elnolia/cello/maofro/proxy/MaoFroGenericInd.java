// Stand-in for se.elnolia.cello.maofro.proxy.MaoFroGenericInd (the node's generic MAO-FRO indication, not served anywhere).
package se.elnolia.cello.maofro.proxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.moframework.MoAccessException;

/**
 * Stand-in for se.elnolia.cello.maofro.proxy.MaoFroGenericInd (the node's generic MAO-FRO
 * indication, not served anywhere): an indication that an FRO process sends about one of its FROs
 * (FRO type and id) with parameters named by tag or by name. The subclasses add their own fields.
 */
public abstract class MaoFroGenericInd extends UnlinkedSignal {

    private int myFroType;

    private int myFroId;

    private final List myParameters = new ArrayList();

    protected MaoFroGenericInd(int aSignalNumber) {
        super(aSignalNumber);
    }

    protected MaoFroGenericInd(int aSignalNumber, int aFroType, int aFroId, Parameter[] someParameters) {
        super(aSignalNumber);
        myFroType = aFroType;
        myFroId = aFroId;
        for (int i = 0; someParameters != null && i < someParameters.length; i++) {
            myParameters.add(someParameters[i]);
        }
    }

    public int getFroType() {
        return myFroType;
    }

    public int getFroId() {
        return myFroId;
    }

    /**
     * The parameters as name (String) to Parameter: a parameter named by a tag that the dictionary
     * holds gets the dictionary's name for it; one named by an unknown number is an error; one named
     * otherwise keeps its name.
     */
    public Map getParameters(TagNameDictionary aDictionary) throws MoAccessException {
        Map theParameters = new LinkedHashMap();
        for (int i = 0; i < myParameters.size(); i++) {
            Parameter theParameter = (Parameter) myParameters.get(i);
            String theName = theParameter.getName();
            try {
                theName = aDictionary.lookupKey(theName);
                theParameter = theParameter.rename(theName);
            } catch (KeyNotFoundException e) {
                if (isNumber(theName)) {
                    throw new MoAccessException("Tag " + theName + " of " + getClass().getName()
                            + " is not in the tag name dictionary");
                }
            }
            theParameters.put(theName, theParameter);
        }
        return theParameters;
    }

    private static boolean isNumber(String aName) {
        if (aName == null || aName.length() == 0) {
            return false;
        }
        for (int i = 0; i < aName.length(); i++) {
            if (!Character.isDigit(aName.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Writes the subclass's own fields. */
    protected abstract void writeFields(SignalOutputStream aStream) throws IOException;

    /** Reads the subclass's own fields. */
    protected abstract void readFields(SignalInputStream aStream) throws IOException;

    public void initSend() {
        SignalOutputStream theStream = getSignalOutputStream();
        try {
            theStream.writeU32(myFroType);
            theStream.writeU32(myFroId);
            writeFields(theStream);
            theStream.writeU32(myParameters.size());
            for (int i = 0; i < myParameters.size(); i++) {
                ((Parameter) myParameters.get(i)).write(theStream);
            }
            theStream.flush();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + getClass().getName() + ": " + e);
        }
    }

    public void initReceive() {
        SignalInputStream theStream = getSignalInputStream();
        try {
            myFroType = (int) theStream.readU32();
            myFroId = (int) theStream.readU32();
            readFields(theStream);
            long theCount = theStream.readU32();
            myParameters.clear();
            for (long i = 0; i < theCount; i++) {
                myParameters.add(Parameter.read(theStream));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + getClass().getName() + ": " + e);
        }
    }

    public String toString() {
        return getClass().getName() + "(froType " + myFroType + ", froId " + myFroId + ", " + myParameters + ")";
    }
}
