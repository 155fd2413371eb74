// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.MoAccessException):
// the base of the errors that an access to a managed object reports.
package se.elnolia.cello.moframework;

public class MoAccessException extends Exception {

    public MoAccessException() {
        super();
    }

    public MoAccessException(String message) {
        super(message);
    }

    public MoAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
