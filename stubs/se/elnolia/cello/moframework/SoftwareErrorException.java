// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.SoftwareErrorException): an internal error.
package se.elnolia.cello.moframework;

public class SoftwareErrorException extends MoAccessException {

    public SoftwareErrorException(String message) {
        super(message);
    }

    public SoftwareErrorException(String name, String moType) {
        super(name + " (" + moType + ")");
    }

    public SoftwareErrorException(Throwable cause) {
        super(String.valueOf(cause), cause);
    }
}
