// Stand-in for the node's MO sequence attribute (se.elnolia.cello.moframework.SequenceAttribute): a
// sequence of attributes (its elements).
package se.elnolia.cello.moframework;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import se.elnolia.cello.transaction.Coordinator;

public class SequenceAttribute extends Attribute {

    public SequenceAttribute(String name, boolean avcNotifier) {
        super(name, avcNotifier, new Attribute[0]);
    }

    public Attribute[] getValue(Coordinator context) {
        return ((Attribute[]) getValueObject()).clone();
    }

    public void setValue(Attribute[] value, Coordinator context) {
        setValueObject(value == null ? new Attribute[0] : value.clone(), context);
    }

    public void setValue(Attribute[] value) {
        setValue(value, null);
    }

    public synchronized void addElement(Attribute element) {
        Attribute[] a = (Attribute[]) getValueObject();
        Attribute[] b = Arrays.copyOf(a, a.length + 1);
        b[a.length] = element;
        setValueObject(b, null);
    }

    /** Removes the element; false if it is not there. */
    public synchronized boolean removeElement(Attribute element) {
        Vector<Attribute> v = new Vector<Attribute>(Arrays.asList((Attribute[]) getValueObject()));
        boolean removed = v.remove(element);
        if (removed) {
            setValueObject(v.toArray(new Attribute[0]), null);
        }
        return removed;
    }

    public Enumeration elements() {
        return new Vector<Attribute>(Arrays.asList((Attribute[]) getValueObject())).elements();
    }

    public int size() {
        return ((Attribute[]) getValueObject()).length;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public String toString() {
        return getName() + "=" + Arrays.toString((Attribute[]) getValueObject());
    }
}
