// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.ValueOutOfRangeException): a value is outside the attribute's range.
package se.elnolia.cello.moframework;

public class ValueOutOfRangeException extends MoAccessException {

    public ValueOutOfRangeException(String message) {
        super(message);
    }

    public ValueOutOfRangeException(String name, String moType) {
        super(name + " (" + moType + ")");
    }

    public ValueOutOfRangeException(String name, String moType, String reason) {
        super(name + " (" + moType + "): " + reason);
    }
}
