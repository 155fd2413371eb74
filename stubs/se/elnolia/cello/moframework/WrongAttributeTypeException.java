// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.WrongAttributeTypeException): a value of the wrong type was given for an attribute.
package se.elnolia.cello.moframework;

public class WrongAttributeTypeException extends MoAccessException {

    public WrongAttributeTypeException(String message) {
        super(message);
    }

    public WrongAttributeTypeException(String name, String moType) {
        super(name + " (" + moType + ")");
    }
}
