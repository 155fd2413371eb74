// Stand-in for the node's MO framework attribute list (se.elnolia.cello.moframework.AttrList): the
// name/value pairs given when an MO is created.
package se.elnolia.cello.moframework;

public interface AttrList {

    int size();

    void addElement(String name, Object value);

    String getName(int index);

    Object getValue(int index) throws NotHandledAttributeTypeException, MoNotFoundException;

    void removeElementAt(int index);

    int indexOf(String name);

    boolean contains(String[] names);
}
