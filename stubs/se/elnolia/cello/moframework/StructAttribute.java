// Stand-in for the node's MO struct attribute (se.elnolia.cello.moframework.StructAttribute): a struct
// whose members are attributes added with addElement.
package se.elnolia.cello.moframework;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.transaction.Coordinator;

public class StructAttribute extends Attribute {

    private final List<Attribute> elements = new ArrayList<Attribute>();

    public StructAttribute(String name, boolean avcNotifier) {
        super(name, avcNotifier, null);
    }

    public synchronized void addElement(Attribute element) {
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).getName().equals(element.getName())) {
                elements.set(i, element);
                return;
            }
        }
        elements.add(element);
    }

    /** The member of that name, or null. */
    public Attribute getElement(String name, Coordinator context) {
        return getElement(name);
    }

    /** The member of that name, or null. */
    public synchronized Attribute getElement(String name) {
        for (Attribute a : elements) {
            if (a.getName().equals(name)) {
                return a;
            }
        }
        return null;
    }

    public Attribute[] getElements(Coordinator context) {
        return getElements();
    }

    public synchronized Attribute[] getElements() {
        return elements.toArray(new Attribute[0]);
    }

    /** The members' values as a Struct. */
    public synchronized Struct getValue(Coordinator context) {
        String[] names = new String[elements.size()];
        Object[] values = new Object[elements.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = elements.get(i).getName();
            values[i] = elements.get(i).getValueObject();
        }
        return new StructImpl(names, values);
    }

    /** Sets each member named in the struct to its value there. */
    public void setValue(Struct value, Coordinator context) {
        String[] names = value.getNames();
        for (int i = 0; i < names.length; i++) {
            Attribute a = getElement(names[i]);
            if (a != null) {
                a.setValueObject(value.getValue(names[i]), context);
            }
        }
    }

    public Object getValueObject() {
        return getValue(null);
    }

    protected void setValueObject(Object v, Coordinator context) {
        setValue((Struct) v, context);
    }

    void restore(Object v) {
        setValue((Struct) v, null);
    }

    public synchronized java.util.Enumeration elements() {
        return new java.util.Vector<Attribute>(elements).elements();
    }
}
