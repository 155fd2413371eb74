// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.NoPermissionException): the caller may not access the MO.
package se.elnolia.cello.moframework;

public class NoPermissionException extends MoAccessException {

    public NoPermissionException(String message) {
        super(message);
    }

    public NoPermissionException(String name, String moType) {
        super(name + " (" + moType + ")");
    }
}
