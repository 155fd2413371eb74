// Stand-in for the node's MO struct value (se.elnolia.cello.moframework.Struct): named members.
package se.elnolia.cello.moframework;

public interface Struct {

    String[] getNames();

    Object[] getValues();

    /** The value of the member of that name, or null. */
    Object getValue(String name);
}
