/*
 * Holds a struct attribute as a list of member converter attributes, one per member name, so that
 * each member can be converted on its own. The StructAttribute constructor and addPreviousValue
 * read every member value from the Struct by name. Each value is turned into a converter attribute
 * through getConverterAttribute, which handles only Boolean, Float, Integer, Long and String
 * values. The current members sit in myValues, and member lists seen on earlier managed objects
 * are kept per MO LDN in the inherited previous-values map. getPersistentAttribute walks the
 * current list to rebuild a StructAttribute from each member's own persistent attribute.
 */
package se.elnolia.cello.su.convert.attribute;

import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.FloatAttribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.LongAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.su.convert.base.ConverterAttributeBase;
import se.elnolia.cello.su.convert.exception.ConverterAttributeException;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class StructConverterAttribute extends ConverterAttributeBase {

    /**
     * The current members, in the order Struct.getNames returned them. Each entry is a
     * ConverterAttributeBase that carries its member name.
     */
    private LinkedList myValues = new LinkedList();

    public StructConverterAttribute(String aName) {
        super(ConverterAttributeType.STRUCT, aName);
    }

    public StructConverterAttribute(String aName, Boolean anIsAVC_Notifier) {
        super(ConverterAttributeType.STRUCT, aName, anIsAVC_Notifier);
    }

    public StructConverterAttribute(String aName, LinkedList aValues,
            Boolean anIsAVC_Notifier) {

        super(ConverterAttributeType.STRUCT, aName, anIsAVC_Notifier);
        // Keeps the caller's list itself, not a copy. Its entries must be ConverterAttributeBase
        // objects for getPersistentAttribute to cast them.
        myValues = aValues;
    }

    public StructConverterAttribute(StructAttribute aStructAttribute)
            throws ConverterAttributeException {

        super(ConverterAttributeType.STRUCT,
                aStructAttribute.getName(),
                new Boolean(aStructAttribute.isAVCNotifier()));
        // Members are visited in the order of getNames. Example: a struct with members x = Integer
        // 5 and y = "on" gives myValues an IntegerConverterAttribute named x followed by a
        // StringConverterAttribute named y.
        Struct theStruct = aStructAttribute.getValue(null);
        String theNames[] = theStruct.getNames();
        Object theValue = null;

        for (int i = 0; i < theNames.length; i++) {
            try {
                // Any Throwable from reading a member is logged with the struct and member names
                // and rethrown as ConverterAttributeException, so one bad member aborts
                // construction.
                theValue = theStruct.getValue(theNames[i]);
            } catch (Throwable aThrowable) {
                Trace.error(getClass(),
                        "StructConverterAttribute(StructAttribute aStructAttribute)",
                        "Throwable caught when trying to get member value.\n"
                        + "\tStruct name: " + myName + "\n\tMember name: "
                        + theNames[i], aThrowable);
                throw new ConverterAttributeException(
                        "Throwable caught when trying to get member value. Struct attribute name: "
                        + myName
                        + ". "
                        + "Throwable: "
                        + aThrowable);
            }

            myValues.add(getConverterAttribute(theNames[i], theValue));
        }
    }

    public Attribute getPersistentAttribute() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getPersistentAttribute()");
        }

        // Members are added in list order, so the rebuilt struct keeps the member order read in.
        // With an empty list, no elements are added.
        StructAttribute aStructAttribute = new StructAttribute(myName,
                myIsAVC_Notifier);
        ConverterAttributeBase theConverterAttribute = null;

        for (Iterator aValuesIterator = myValues.iterator(); aValuesIterator
                .hasNext();) {

            theConverterAttribute = (ConverterAttributeBase) aValuesIterator
                    .next();
            aStructAttribute.addElement(theConverterAttribute
                    .getPersistentAttribute());
        }

        return aStructAttribute;
    }

    public LinkedList getValues() {
        return myValues;
    }

    public LinkedList getPreviousValues(String aMoLdn)
            throws ConverterAttributeException {

        // Defaults to the current list, which is what a null MO LDN returns. The stored list
        // itself is handed back, so changes by the caller change this converter's state, and an
        // unknown LDN is logged and raised.
        LinkedList theValues = myValues;

        if (aMoLdn != null) {
            if (myPreviousValues.containsKey(aMoLdn)) {
                theValues = (LinkedList) myPreviousValues.get(aMoLdn);
            } else {
                Trace.error(getClass(),
                        "getPreviousValueAsString(String aMoLdn)",
                        "Failed to get a previous value for MoLdn: " + aMoLdn);
                throw new ConverterAttributeException(
                        "Failed to get a previous value for MoLdn: " + aMoLdn);
            }
        }

        return theValues;
    }

    /**
     * Maps a raw member value to a converter by its Java wrapper class. Each branch first builds
     * the matching moframework attribute with the member name and the AVC notifier flag set to
     * false, then wraps it. Values of any other class, such as a nested Struct, reach the error
     * branch and raise ConverterAttributeException.
     */
    private ConverterAttributeBase getConverterAttribute(String aName,
            Object anObject) throws ConverterAttributeException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getConverterAttribute(String aName, Object anObject)",
                    "aName: " + aName + "\n\tanObject: " + anObject);
        }

        ConverterAttributeBase theConverterAttribute = null;

        if (anObject instanceof Boolean) {
            Attribute theAttribute = new BooleanAttribute(aName, false,
                    (Boolean) anObject);
            theConverterAttribute = new BooleanConverterAttribute(
                    (BooleanAttribute) theAttribute);
        } else if (anObject instanceof Float) {
            Attribute theAttribute = new FloatAttribute(aName, false,
                    (Float) anObject);
            theConverterAttribute = new FloatConverterAttribute(
                    (FloatAttribute) theAttribute);
        } else if (anObject instanceof Integer) {
            // Unlike the other branches, the Integer is unboxed with intValue before it is passed
            // on.
            Attribute theAttribute = new IntegerAttribute(aName, false,
                    ((Integer) anObject).intValue());
            theConverterAttribute = new IntegerConverterAttribute(
                    (IntegerAttribute) theAttribute);
        } else if (anObject instanceof Long) {
            Attribute theAttribute = new LongAttribute(aName, false,
                    (Long) anObject);
            theConverterAttribute = new LongConverterAttribute(
                    (LongAttribute) theAttribute);
        } else if (anObject instanceof String) {
            Attribute theAttribute = new StringAttribute(aName, false,
                    (String) anObject);
            theConverterAttribute = new StringConverterAttribute(
                    (StringAttribute) theAttribute);
        } else {
            Trace.error(
                    getClass(),
                    "getConverterAttribute(String aName, Object anObject)",
                    "Unknown attribute type received in struct.\n"
                    + "\tSequence attribute name: " + myName
                    + "\n\tanObject class name: "
                    + anObject.getClass().getName());

            throw new ConverterAttributeException(
                    "Unknown attribute type received in sequence. "
                    + "SequenceAttributeName: " + myName);
        }

        // The member name is set on the result once more after wrapping, whichever branch built
        // it.
        theConverterAttribute.setName(aName);

        return theConverterAttribute;
    }

    public void addPreviousValue(String aMoLdn, Attribute theAttribute)
            throws ConverterAttributeException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "setPreviousValue(Attribute theAttribute)", "aMoLdn: "
                    + aMoLdn + "\n\ttheAttribute: " + theAttribute);
        }

        // Name and notifier flag are overwritten on every call, so they describe the last
        // attribute added. theAttribute must be a StructAttribute, or the cast below throws
        // ClassCastException.
        myPreviousName = theAttribute.getName();
        myPreviousIsAVC_Notifier = new Boolean(theAttribute.isAVCNotifier());
        LinkedList aValues = new LinkedList();
        StructAttribute aStructAttribute = (StructAttribute) theAttribute;
        Struct theStruct = aStructAttribute.getValue(null);
        String theNames[] = theStruct.getNames();
        Object theValue = null;

        // This is the same member walk as the constructor, but the converted list is collected
        // separately and stored under the MO LDN, leaving myValues unchanged. A failing member
        // read aborts before anything is stored.
        for (int i = 0; i < theNames.length; i++) {
            try {
                theValue = theStruct.getValue(theNames[i]);
            } catch (Throwable aThrowable) {
                Trace.error(getClass(),
                        "setPreviousValue(Attribute theAttribute)",
                        "Throwable caught when trying to get member value.\n"
                        + "\tStruct name: " + myName + "\n\tMember name: "
                        + theNames[i], aThrowable);
                throw new ConverterAttributeException(
                        "Throwable caught when trying to get member value. Struct attribute name: "
                        + myName
                        + ". "
                        + "Throwable: "
                        + aThrowable);
            }

            aValues.add(getConverterAttribute(theNames[i], theValue));
        }

        // The stored list is what getPreviousValues returns for this MO LDN.
        myPreviousValues.put(aMoLdn, aValues);
    }

    public String getPreviousValueAsString(String aMoLdn) {

        // this is not implemented for this type
        return null;
    }

    public String toString() {

        StringBuffer result = new StringBuffer();
        result.append(super.toString());
        result.append("\n\tValue: ");
        result.append(myValues);
        result.append("\n\tPreviousValues: ");
        result.append(myPreviousValues);

        return result.toString();
    }
}
