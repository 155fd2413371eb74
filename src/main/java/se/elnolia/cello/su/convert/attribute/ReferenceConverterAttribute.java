/*
 * Wraps a reference attribute of a managed object, held as an LDN string, so that it can be
 * converted and written back. A ReferenceAttribute is read in through its constructor, and
 * addPreviousValue records values seen on earlier managed objects, keyed by MO LDN in the
 * inherited previous-values map. getPersistentAttribute builds a new ReferenceAttribute from the
 * current name, LDN and AVC notifier flag. getPreviousValueAsString reads a recorded value back,
 * or returns the current LDN when no MO LDN is given.
 */
package se.elnolia.cello.su.convert.attribute;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.su.convert.base.ConverterAttributeBase;
import se.elnolia.cello.su.convert.exception.ConverterAttributeException;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class ReferenceConverterAttribute extends ConverterAttributeBase {

    /**
     * The current reference target as an LDN. It stays null when the first two constructors are
     * used, and then both getValueAsString and the persistent attribute carry null.
     */
    private String myLdn = null;

    public ReferenceConverterAttribute(String aName) {
        super(ConverterAttributeType.REFERENCE, aName);
    }

    public ReferenceConverterAttribute(String aName, Boolean anIsAVC_Notifier) {
        super(ConverterAttributeType.REFERENCE, aName, anIsAVC_Notifier);
    }

    public ReferenceConverterAttribute(String aName, String aLdn,
            Boolean anIsAVC_Notifier) {

        super(ConverterAttributeType.REFERENCE, aName, anIsAVC_Notifier);
        myLdn = aLdn;
    }

    public ReferenceConverterAttribute(ReferenceAttribute aReferenceAttribute) {

        // Copies the name and AVC notifier flag of the source into the base class, then keeps only
        // the referenced LDN.
        super(ConverterAttributeType.REFERENCE, aReferenceAttribute.getName(),
                new Boolean(aReferenceAttribute.isAVCNotifier()));
        myLdn = aReferenceAttribute.getReferenceAsLDN();
    }

    public Attribute getPersistentAttribute() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getPersistentAttribute()");
        }

        // A new ReferenceAttribute is built on each call from the current fields, so the result
        // always reflects the latest name, LDN and flag.
        ReferenceAttribute aReferenceAttribute = new ReferenceAttribute(myName,
                myLdn, myIsAVC_Notifier.booleanValue());

        return aReferenceAttribute;
    }

    public String getValueAsString() {
        return myLdn;
    }

    public void addPreviousValue(String aMoLdn, Attribute theAttribute) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(
                    getClass(),
                    20,
                    "addPreviousValue(String aMoLdn, Attribute theAttribute)",
                    "aMoLdn: " + aMoLdn + "\n\ttheAttribute: " + theAttribute);
        }

        // Name and notifier flag are overwritten on every call, so they reflect the last attribute
        // added. theAttribute must be a ReferenceAttribute, or the cast below throws
        // ClassCastException.
        myPreviousName = theAttribute.getName();
        myPreviousIsAVC_Notifier = new Boolean(theAttribute.isAVCNotifier());
        myPreviousValues.put(aMoLdn,
                ((ReferenceAttribute) theAttribute).getReferenceAsLDN());
    }

    public String getPreviousValueAsString(String aMoLdn)
            throws ConverterAttributeException {

        String aPreviousValue = null;

        // A null MO LDN selects the current value. An LDN with no recorded entry is logged and
        // raised as ConverterAttributeException instead of returning null.
        if (aMoLdn != null) {
            if (myPreviousValues.containsKey(aMoLdn)) {
                aPreviousValue = (String) myPreviousValues.get(aMoLdn);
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
        result.append(myLdn);
        result.append("\n\tPreviousValues: ");
        result.append(myPreviousValues);

        return result.toString();
    }
}
