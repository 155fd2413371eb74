// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.NotHandledAttributeTypeException): an attribute type that is not handled.
package se.elnolia.cello.moframework;

public class NotHandledAttributeTypeException extends MoAccessException {

    public NotHandledAttributeTypeException(String message) {
        super(message);
    }

    public NotHandledAttributeTypeException(String name, String moType) {
        super(name + " (" + moType + ")");
    }
}
