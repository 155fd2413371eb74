// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.NoSuchAttributeException): the MO has no attribute of that name.
package se.elnolia.cello.moframework;

public class NoSuchAttributeException extends MoAccessException {

    public NoSuchAttributeException(String message) {
        super(message);
    }

    public NoSuchAttributeException(String name, String moType) {
        super(name + " (" + moType + ")");
    }
}
