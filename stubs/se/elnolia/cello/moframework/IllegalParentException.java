// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.IllegalParentException): the MO can not be created under that parent.
package se.elnolia.cello.moframework;

public class IllegalParentException extends MoAccessException {

    public IllegalParentException(String message) {
        super(message);
    }

    public IllegalParentException(String name, String moType) {
        super(name + " (" + moType + ")");
    }
}
