/*
 * Stand-in for the client-side node access library se.elnolia.cello.neal (NEAL), which is not
 * part of this project and not served by any registry. It reaches the node over HTTP at its
 * host (the node web server stand-in) and reads the node's MO attribute values from the file
 * cello/cm/attributes.txt there.
 */
package se.elnolia.cello.neal.cm;

/**
 * The value of an attribute.
 */
public class NameValue {

    private final Object value;

    public NameValue(final Object value) {
        this.value = value;
    }

    /** The value as a string; an unset value gives "". */
    public String getStringValue() {
        return value == null ? "" : value.toString();
    }
}
