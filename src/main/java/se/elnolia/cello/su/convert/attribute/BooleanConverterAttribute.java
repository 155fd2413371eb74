package se.elnolia.cello.su.convert.attribute;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.su.convert.base.ConverterAttributeBase;
import se.elnolia.cello.su.convert.exception.ConverterAttributeException;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
This class is responsible to handle boolean attributes in converter mode.
 */
public class BooleanConverterAttribute extends ConverterAttributeBase {

    private Boolean myValue = null;


    /** This constructor will create a attribute object but attribute details must be added manually! */
    public BooleanConverterAttribute(String aName) {
        super(ConverterAttributeType.BOOLEAN, aName);
    }

    /**
     * This constructor will create a attribute object.
     * @param aName a name as String.
     * @param anIsAvcNotifier attribute notification policy as Boolean.
     */
    public BooleanConverterAttribute(String aName, Boolean anIsAvcNotifier) {
        super(ConverterAttributeType.BOOLEAN, aName, anIsAvcNotifier);
    }

    /**
     * This constructor will create a attribute object.
     * @param aName a name as String.
     * @param aValue attribute value as Boolean.
     * @param anIsAvcNotifier attribute notification policy as Boolean.
     */
    public BooleanConverterAttribute(String aName, Boolean aValue, Boolean anIsAvcNotifier) {
        super(ConverterAttributeType.BOOLEAN, aName, anIsAvcNotifier);
        myValue = aValue;
    }

    /**
     * This constructor will create a attribute object.
     * @param aPersistentAttribute a BooleanAttribute.
     */
    public BooleanConverterAttribute(BooleanAttribute aPersistentAttribute) {
        // The value is read with a null argument. The AVC flag is boxed to fit the base
        // constructor.
        super(ConverterAttributeType.BOOLEAN, aPersistentAttribute.getName(), new Boolean(aPersistentAttribute.isAVCNotifier()));
        myValue = new Boolean(aPersistentAttribute.getValue(null));
    }

    public Attribute getPersistentAttribute() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getPersistentAttribute()");
        }

        return new BooleanAttribute(myName, myIsAVC_Notifier, myValue);
    }

    public String getValueAsString() {
        // Throws NullPointerException if no value was given, as with the one- and two-argument
        // constructors.
        return myValue.toString();
    }

    public void addPreviousValue(String aMoLdn, Attribute aTheAttribute) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "setPreviousValue(String aLdn, Attribute theAttribute)",
                "aLdn: " + aMoLdn + "\n\ttheAttribute: " + aTheAttribute);
        }

        // Name and AVC flag are overwritten on each call, so only the last MoData's values are
        // kept. Values are kept per LDN.
        myPreviousName = aTheAttribute.getName();
        myPreviousIsAVC_Notifier = new Boolean(aTheAttribute.isAVCNotifier());
        // Throws ClassCastException if the attribute is not a BooleanAttribute, and
        // NullPointerException if it is null.
        myPreviousValues.put(aMoLdn, new Boolean(((BooleanAttribute) aTheAttribute).getValue(null)));
    }

    /**
     * A null LDN returns the new value, not a previous one. An LDN that was never recorded throws
     * instead of returning null.
     */
    public String getPreviousValueAsString(String aMoLdn) throws ConverterAttributeException {
        String previousValue = null;
        if (aMoLdn != null) {
            if (myPreviousValues.containsKey(aMoLdn)) {
                previousValue = myPreviousValues.get(aMoLdn).toString();
            } else {
                Trace.error(this.getClass(), "getPreviousValueAsString(String aMoLdn)",
                    "Failed to get a previous value for MoLdn: " + aMoLdn);
                throw new ConverterAttributeException("Failed to get a previous value for MoLdn: " + aMoLdn);
            }
        } else {
            previousValue = getValueAsString();
        }

        return previousValue;
    }

    public String toString() {
        return super.toString() +
            "\n\tValue: " + myValue +
            "\n\tPreviousValues: " + myPreviousValues;
    }
}
