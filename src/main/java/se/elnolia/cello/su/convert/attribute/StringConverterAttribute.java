/*
 * Wraps a string attribute so that its current value, and the values seen on earlier managed
 * objects, can be read as strings and turned back into a StringAttribute. addPreviousValue stores
 * previous values per MO LDN in the inherited map. getPreviousValueAsString reads them back, and
 * returns the current value when no MO LDN is given.
 */
package se.elnolia.cello.su.convert.attribute;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.su.convert.base.ConverterAttributeBase;
import se.elnolia.cello.su.convert.exception.ConverterAttributeException;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class StringConverterAttribute extends ConverterAttributeBase {

    /**
     * The current string value. It is null when the first two constructors are used.
     */
    private String myValue = null;

    public StringConverterAttribute(String aName) {
        super(ConverterAttributeType.STRING, aName);
    }

    public StringConverterAttribute(String aName, Boolean anIsAVC_Notifier) {
        super(ConverterAttributeType.STRING, aName, anIsAVC_Notifier);
    }

    public StringConverterAttribute(String aName, String aValue,
            Boolean anIsAVC_Notifier) {
        super(ConverterAttributeType.STRING, aName, anIsAVC_Notifier);

        myValue = aValue;
    }

    public StringConverterAttribute(StringAttribute aStringAttribute) {
        super(ConverterAttributeType.STRING, aStringAttribute.getName(),
                new Boolean(aStringAttribute.isAVCNotifier()));
        myValue = aStringAttribute.getValue(null);
    }

    public Attribute getPersistentAttribute() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getPersistentAttribute()");
        }

        // A new StringAttribute is built on each call from the current name, flag and value.
        StringAttribute aStringAttribute = new StringAttribute(myName,
                myIsAVC_Notifier.booleanValue(), myValue);

        return aStringAttribute;
    }

    public String getValueAsString() {
        return myValue;
    }

    public void addPreviousValue(String aMoLdn, Attribute theAttribute) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "addPreviousValue(String aMoLdn, Attribute theAttribute)",
                    "\n\taMoLdn: " + aMoLdn + "theAttribute: " + theAttribute);
        }

        // Name and notifier flag are overwritten on every call, so they reflect the last attribute
        // added. theAttribute must be a StringAttribute, or the cast below throws
        // ClassCastException.
        myPreviousName = theAttribute.getName();
        myPreviousIsAVC_Notifier = new Boolean(theAttribute.isAVCNotifier());
        // The value is copied with new String, which throws NullPointerException when the
        // attribute's value is null.
        myPreviousValues.put(aMoLdn, new String(
                ((StringAttribute) theAttribute).getValue(null)));
    }

    public String getPreviousValueAsString(String aMoLdn)
            throws ConverterAttributeException {

        String aPreviousValue = null;

        // A null MO LDN selects the current value. An LDN with no recorded entry is logged and
        // raised as ConverterAttributeException instead of giving null.
        if (aMoLdn != null) {
            if (myPreviousValues.containsKey(aMoLdn)) {
                // Entries stored by addPreviousValue are Strings, so toString yields the stored
                // value itself.
                aPreviousValue = myPreviousValues.get(aMoLdn).toString();
            } else {
                Trace.error(getClass(),
                        "getPreviousValueAsString(String aMoLdn)",
                        "Failed to get a previous value for MoLdn: " + aMoLdn);
                throw new ConverterAttributeException(
                        "Failed to get a previous value for MoLdn: " + aMoLdn);
            }
        } else {
            aPreviousValue = getValueAsString();
        }

        return aPreviousValue;
    }

    public String toString() {

        StringBuffer result = new StringBuffer();
        result.append(super.toString());
        result.append("\n\tValue: ");
        result.append(myValue);
        result.append("\n\tPreviousValues: ");
        result.append(myPreviousValues);

        return result.toString();
    }
}
