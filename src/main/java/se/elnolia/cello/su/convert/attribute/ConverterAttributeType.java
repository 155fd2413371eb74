/*
 * Defines the fixed set of attribute kinds the converter handles, each a constant that wraps a
 * lowercase name through Enumer. The private constructor keeps new instances from being made
 * outside this class.
 */
package se.elnolia.cello.su.convert.attribute;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
This class is responsible to contain all attribute types needed by the converter mode.
@see Enumer
 */
public class ConverterAttributeType extends Enumer {

    public static final ConverterAttributeType BOOLEAN = new ConverterAttributeType("boolean");

    public static final ConverterAttributeType FLOAT = new ConverterAttributeType("float");

    public static final ConverterAttributeType INTEGER = new ConverterAttributeType("integer");

    public static final ConverterAttributeType LONG = new ConverterAttributeType("long");

    public static final ConverterAttributeType REFERENCE = new ConverterAttributeType("reference");

    public static final ConverterAttributeType SEQUENCE = new ConverterAttributeType("sequence");

    public static final ConverterAttributeType STRING = new ConverterAttributeType("string");

    public static final ConverterAttributeType STRUCT = new ConverterAttributeType("struct");


    private ConverterAttributeType(String aValue) {
        super(aValue);
    }

    /**
     * Passes the other type's getValue() string to the inherited equals, so the result depends on
     * how that equals compares against a String.
     */
    public boolean isEqualTo(ConverterAttributeType aConverterAttributeType) {
        return super.equals(aConverterAttributeType.getValue());
    }

    /**
     * Gives the wrapped name, for example "boolean" for BOOLEAN.
     */
    public String toString() {
        return this.getValue();
    }

}
