package se.elnolia.cello.su.convert.attribute;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.FloatAttribute;
import se.elnolia.cello.su.convert.base.ConverterAttributeBase;
import se.elnolia.cello.su.convert.exception.ConverterAttributeException;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
This class is responsible to handle float attributes in converter mode.
 */
public class FloatConverterAttribute extends ConverterAttributeBase {

    private Float myValue = null;


    /** This constructor will create a attribute object but attribute details must be added manually! */
    public FloatConverterAttribute(String aName) {
        super(ConverterAttributeType.FLOAT, aName);
    }

    /**
     * This constructor will create a attribute object.
     * @param aName a name as String.
     * @param anIsAvcNotifier attribute notification policy as Boolean.
     */
    public FloatConverterAttribute(String aName, Boolean anIsAvcNotifier) {
        super(ConverterAttributeType.FLOAT, aName, anIsAvcNotifier);
    }

    /**
     * This constructor will create a attribute object.
     * @param aName a name as String.
     * @param aValue attribute value as Float.
     * @param anIsAvcNotifier attribute notification policy as Boolean.
     */
    public FloatConverterAttribute(String aName, Float aValue, Boolean anIsAvcNotifier) {
        super(ConverterAttributeType.FLOAT, aName, anIsAvcNotifier);
        myValue = aValue;
    }

    /**
     * This constructor will create a attribute object.
     * @param aPersistentAttribute a FloatAttribute.
     */
    public FloatConverterAttribute(FloatAttribute aPersistentAttribute) {
        super(ConverterAttributeType.FLOAT, aPersistentAttribute.getName(), new Boolean(aPersistentAttribute.isAVCNotifier()));
        // The value is read with a null argument and then boxed.
        myValue = new Float(aPersistentAttribute.getValue(null));
    }

    public Attribute getPersistentAttribute() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getPersistentAttribute()");
        }

        return new FloatAttribute(myName, myIsAVC_Notifier, myValue);
    }

    public String getValueAsString() {
        // Throws NullPointerException when no value was set.
        return myValue.toString();
    }

    public void addPreviousValue(String aMoLdn, Attribute aTheAttribute) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "setPreviousValue(Attribute theAttribute)",
                "aMoLdn: " + aMoLdn + "\n\ttheAttribute: " + aTheAttribute);
        }

        // Only the last call's name and AVC flag are kept; values are kept per LDN.
        myPreviousName = aTheAttribute.getName();
        myPreviousIsAVC_Notifier = new Boolean(aTheAttribute.isAVCNotifier());
        // Throws ClassCastException unless the attribute is a FloatAttribute.
        myPreviousValues.put(aMoLdn, new Float(((FloatAttribute) aTheAttribute).getValue(null)));
    }

    /**
     * A null LDN returns the new value. An unknown LDN throws ConverterAttributeException.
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
