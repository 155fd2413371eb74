package se.elnolia.cello.su.convert.attribute;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.su.convert.base.ConverterAttributeBase;
import se.elnolia.cello.su.convert.exception.ConverterAttributeException;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
This class is responsible to handle integer attributes in converter mode.
 */
public class IntegerConverterAttribute extends ConverterAttributeBase {

    private Integer myValue = null;


    /** This constructor will create a attribute object but attribute details must be added manually! */
    public IntegerConverterAttribute(String aName) {
        super(ConverterAttributeType.INTEGER, aName);
    }

    /**
     * This constructor will create a attribute object.
     * @param aName a name as String.
     * @param anIsAvcNotifier attribute notification policy as Boolean.
     */
    public IntegerConverterAttribute(String aName, Boolean anIsAvcNotifier) {
        super(ConverterAttributeType.INTEGER, aName, anIsAvcNotifier);
    }

    /**
     * This constructor will create a attribute object.
     * @param aName a name as String.
     * @param aValue attribute value as Integer.
     * @param anIsAvcNotifier attribute notification policy as Boolean.
     */
    public IntegerConverterAttribute(String aName, Integer aValue, Boolean anIsAvcNotifier) {
        super(ConverterAttributeType.INTEGER, aName, anIsAvcNotifier);
        myValue = aValue;
    }

    /**
     * This constructor will create a attribute object.
     * @param aPersistentAttribute a IntegerAttribute.
     */
    public IntegerConverterAttribute(IntegerAttribute aPersistentAttribute) {
        super(ConverterAttributeType.INTEGER, aPersistentAttribute.getName(), new Boolean(aPersistentAttribute.isAVCNotifier()));
        // The value is read with a null argument and then boxed.
        myValue = new Integer(aPersistentAttribute.getValue(null));
    }

    public Attribute getPersistentAttribute() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getPersistentAttribute()");
        }

        // Unboxes both fields, so a null value or a null AVC flag throws NullPointerException
        // here.
        return new IntegerAttribute(myName, myIsAVC_Notifier.booleanValue(), myValue.intValue());
    }

    public String getValueAsString() {
        return myValue.toString();
    }

    public void addPreviousValue(String aMoLdn, Attribute aTheAttribute) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "setPreviousValue(Attribute theAttribute)",
                "theAttribute: " + aTheAttribute);
        }

        // Name and AVC flag are overwritten on each call; only values are kept per LDN.
        myPreviousName = aTheAttribute.getName();
        myPreviousIsAVC_Notifier = new Boolean(aTheAttribute.isAVCNotifier());
        // Throws ClassCastException unless the attribute is an IntegerAttribute.
        myPreviousValues.put(aMoLdn, new Integer(((IntegerAttribute) aTheAttribute).getValue(null)));
    }

    /**
     * A null LDN returns the new value. An unrecorded LDN throws ConverterAttributeException.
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
