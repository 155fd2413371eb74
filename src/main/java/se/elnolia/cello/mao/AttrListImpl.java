/*
 * Ordered list of attribute name and value pairs held in two parallel Vectors that each add and
 * remove change together, so index i refers to the same pair in both. Names may repeat.
 */
package se.elnolia.cello.mao;

import java.util.Vector;

import se.elnolia.cello.moframework.AttrList;

public class AttrListImpl implements AttrList {

    private Vector attrNames;

    private Vector attrValues;

    private final int DEFAULT_INITIAL_CAPACITY = 16;

    public AttrListImpl() {
	attrNames = new Vector(DEFAULT_INITIAL_CAPACITY);
	attrValues = new Vector(DEFAULT_INITIAL_CAPACITY);
    }

    public AttrListImpl(int initialCapacity) {
	attrNames = new Vector(initialCapacity);
	attrValues = new Vector(initialCapacity);
    }

    public int size() {
	return (attrNames.size());
    }

    public void addElement(String key, Object value) {
	attrNames.addElement(key);
	attrValues.addElement(value);
    }

    public String getName(int index) {
	return ((String) attrNames.elementAt(index));
    }

    public Object getValue(int index) {
	return (attrValues.elementAt(index));
    }

    public void removeElementAt(int index) {
	attrNames.removeElementAt(index);
	attrValues.removeElementAt(index);
    }

    /**
     * Linear case-insensitive scan returning the first matching index or -1; a null name stored in
     * the list makes getName(i).equalsIgnoreCase throw.
     */
    public int indexOf(String key) {
	for (int i = 0; i < size(); i++) {
	    if (getName(i).equalsIgnoreCase(key)) {
		return i;
	    }
	}
	return -1;
    }

    /**
     * True only when every key is found; an empty array gives true.
     */
    public boolean contains(String[] keys) {
	for (int j = 0; j < keys.length; j++) {
	    int i = indexOf(keys[j]);
	    if (i == -1) {
		return false;
	    }
	}
	return true;
    }
}
