// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.NoSuchFieldException): a struct has no member of that name.
package se.elnolia.cello.moframework;

public class NoSuchFieldException extends MoAccessException {

    public NoSuchFieldException(String message) {
        super(message);
    }

    public NoSuchFieldException(String name, String moType) {
        super(name + " (" + moType + ")");
    }
}
