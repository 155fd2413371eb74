/*
 * Stand-in for the client-side node access library se.elnolia.cello.neal (NEAL), which is not
 * part of this project and not served by any registry. It keeps the node's MOs in memory.
 */
package se.elnolia.cello.neal.cm;

/**
 * An attribute name and its value.
 */
public class NameValue {

    private final String name;
    private final Object value;

    public NameValue(final String name, final Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    /** The value as a string; an unset value gives "". */
    public String getStringValue() {
        return value == null ? "" : value.toString();
    }
}
