/*
 * Holds a sequence attribute as an ordered list of typed converter attributes, one per element, so
 * that each element can be converted on its own. The SequenceAttribute constructor and
 * addPreviousValue both turn every element into a converter attribute through
 * getConverterAttribute. That method recurses into nested sequences and structs through their own
 * constructors. The current list sits in myValues, and lists seen on earlier managed objects are
 * kept per MO LDN in the inherited previous-values map. getPersistentAttribute walks the current
 * list and asks each element for its own persistent attribute, rebuilding a SequenceAttribute in
 * the same order.
 */
package se.elnolia.cello.su.convert.attribute;

import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.FloatAttribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.LongAttribute;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.su.convert.base.ConverterAttributeBase;
import se.elnolia.cello.su.convert.exception.ConverterAttributeException;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class SequenceConverterAttribute extends ConverterAttributeBase {

    /**
     * The current elements, each a ConverterAttributeBase subclass, in sequence order. The list is
     * empty rather than null, unless the list-taking constructor is given null.
     */
    private LinkedList myValues = new LinkedList();

    public SequenceConverterAttribute(String aName) {
        super(ConverterAttributeType.SEQUENCE, aName);
    }

    public SequenceConverterAttribute(String aName, Boolean anIsAVC_Notifier) {
        super(ConverterAttributeType.SEQUENCE, aName, anIsAVC_Notifier);
    }

    public SequenceConverterAttribute(String aName, LinkedList aValues,
            Boolean anIsAVC_Notifier) {

        super(ConverterAttributeType.SEQUENCE, aName, anIsAVC_Notifier);
        // Keeps the caller's list itself, not a copy, so later changes to that list show up here.
        // Its entries must be ConverterAttributeBase objects for getPersistentAttribute to cast
        // them.
        myValues = aValues;
    }

    public SequenceConverterAttribute(SequenceAttribute aSequenceAttribute)
            throws ConverterAttributeException {

        super(ConverterAttributeType.SEQUENCE,
                aSequenceAttribute.getName(),
                new Boolean(aSequenceAttribute.isAVCNotifier()));
        // Each element is converted in order, and an element of an unhandled type aborts
        // construction with ConverterAttributeException. Example: a sequence of two
        // StringAttributes "a" and "b" yields myValues holding two StringConverterAttributes in
        // that order.
        Attribute theAttributes[] = aSequenceAttribute.getValue(null);

        for (int i = 0; i < theAttributes.length; i++) {
            myValues.add(getConverterAttribute(theAttributes[i]));
        }
    }

    public LinkedList getPreviousValues(String aMoLdn)
            throws ConverterAttributeException {

        // Defaults to the current list, which is what a null MO LDN returns. The stored list
        // itself is handed back, so a caller that changes it changes this converter's state.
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

    public Attribute getPersistentAttribute() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getPersistentAttribute()");
        }

        // Elements are added in list order, so the rebuilt sequence keeps the order read in. With
        // an empty list, no elements are added.
        SequenceAttribute aSequenceAttribute = new SequenceAttribute(myName,
                myIsAVC_Notifier);
        ConverterAttributeBase anAttribute = null;

        for (Iterator aValuesIterator = myValues.iterator(); aValuesIterator
                .hasNext();) {

            anAttribute = (ConverterAttributeBase) aValuesIterator.next();
            aSequenceAttribute.addElement(anAttribute.getPersistentAttribute());
        }

        return aSequenceAttribute;
    }

    public LinkedList getValues() {
        return myValues;
    }

    /**
     * Returns an empty string because the value is a list; getValues gives the elements.
     */
    public String getValueAsString() {
        return "";
    }

    /**
     * Chooses the converter subclass by the runtime class of the element, checked in the order
     * below, and the first matching instanceof wins. A nested SequenceAttribute or StructAttribute
     * goes through that class's own constructor, so conversion recurses to any depth.
     */
    private ConverterAttributeBase getConverterAttribute(
            Attribute theAttribute) throws ConverterAttributeException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getConverterAttribute(Attribute anAttribute)",
                    "anAttribute: " + theAttribute);
        }

        ConverterAttributeBase theConverterAttribute = null;

        if (theAttribute instanceof BooleanAttribute) {
            theConverterAttribute = new BooleanConverterAttribute(
                    (BooleanAttribute) theAttribute);
        } else if (theAttribute instanceof FloatAttribute) {
            theConverterAttribute = new FloatConverterAttribute(
                    (FloatAttribute) theAttribute);
        } else if (theAttribute instanceof IntegerAttribute) {
            theConverterAttribute = new IntegerConverterAttribute(
                    (IntegerAttribute) theAttribute);
        } else if (theAttribute instanceof LongAttribute) {
            theConverterAttribute = new LongConverterAttribute(
                    (LongAttribute) theAttribute);
        } else if (theAttribute instanceof ReferenceAttribute) {
            theConverterAttribute = new ReferenceConverterAttribute(
                    (ReferenceAttribute) theAttribute);
        } else if (theAttribute instanceof SequenceAttribute) {
            theConverterAttribute = new SequenceConverterAttribute(
                    (SequenceAttribute) theAttribute);
        } else if (theAttribute instanceof StringAttribute) {
            theConverterAttribute = new StringConverterAttribute(
                    (StringAttribute) theAttribute);
        } else if (theAttribute instanceof StructAttribute) {
            theConverterAttribute = new StructConverterAttribute(
                    (StructAttribute) theAttribute);
        } else {
            // Anything outside the eight handled types is logged with the sequence name and
            // rejected. This aborts the whole constructor or addPreviousValue call that asked for
            // the conversion.
            Trace.error(
                    getClass(),
                    "getConverterAttribute(Attribute anAttribute)",
                    "Unknown attribute type received in sequence.\n"
                    + "\tSequence attribute name: " + myName
                    + "\n\ttheAttribute: " + theAttribute);
            throw new ConverterAttributeException(
                    "Unknown attribute type received in sequence. "
                    + "SequenceAttributeName: " + myName);
        }

        if (Trace.valid(getClass(), 21)) {
            Trace.debug(getClass(), 21,
                    "getConverterAttribute(Attribute anAttribute)",
                    "Returning - theConverterAttribute: " + theConverterAttribute);
        }

        return theConverterAttribute;
    }

    public void addPreviousValue(String aMoLdn, Attribute theAttribute)
            throws ConverterAttributeException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(
                    getClass(),
                    20,
                    "addPreviousValue(String aMoLdn, Attribute theAttribute)",
                    "aMoLdn: " + aMoLdn + "\n\ttheAttribute: " + theAttribute);
        }

        // Name and notifier flag are overwritten on every call, so they describe the last
        // attribute added. theAttribute must be a SequenceAttribute, or the cast below throws
        // ClassCastException.
        myPreviousName = theAttribute.getName();
        myPreviousIsAVC_Notifier = new Boolean(theAttribute.isAVCNotifier());
        LinkedList aValueList = new LinkedList();
        SequenceAttribute aStructAttribute = (SequenceAttribute) theAttribute;
        Attribute theAttributes[] = aStructAttribute.getValue(null);

        // Elements are converted exactly as in the constructor. A failing element aborts before
        // anything is stored, and myValues is never touched here.
        for (int i = 0; i < theAttributes.length; i++) {
            aValueList.add(getConverterAttribute(theAttributes[i]));
        }

        // The converted list, not the raw attribute, is stored under the MO LDN, and
        // getPreviousValues returns it later.
        myPreviousValues.put(aMoLdn, aValueList);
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
