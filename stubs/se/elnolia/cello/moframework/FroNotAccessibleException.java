// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.FroNotAccessibleException): the process (FRO) behind an MO could not be reached.
package se.elnolia.cello.moframework;

public class FroNotAccessibleException extends MoAccessException {

    public FroNotAccessibleException(String message) {
        super(message);
    }

    public FroNotAccessibleException(String name, String moType) {
        super(name + " (" + moType + ")");
    }
}
