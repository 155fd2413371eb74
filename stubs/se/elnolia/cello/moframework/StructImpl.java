// Stand-in for the node's MO struct value (se.elnolia.cello.moframework.StructImpl): members given as
// parallel arrays of names and values.
package se.elnolia.cello.moframework;

public class StructImpl implements Struct, java.io.Serializable {

    private final String[] names;
    private final Object[] values;

    public StructImpl(String[] names, Object[] values) {
        this.names = names.clone();
        this.values = values.clone();
    }

    public String[] getNames() {
        return names.clone();
    }

    public Object[] getValues() {
        return values.clone();
    }

    public Object getValue(String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return values[i];
            }
        }
        return null;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < names.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(names[i]).append('=').append(values[i]);
        }
        return sb.append('}').toString();
    }
}
