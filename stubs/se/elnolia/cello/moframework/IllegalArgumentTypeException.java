// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.IllegalArgumentTypeException): an argument of the wrong type was given.
package se.elnolia.cello.moframework;

public class IllegalArgumentTypeException extends MoAccessException {

    public IllegalArgumentTypeException(String message) {
        super(message);
    }

    public IllegalArgumentTypeException(String name, String moType) {
        super(name + " (" + moType + ")");
    }

    public IllegalArgumentTypeException(ManagedObject owner, String name) {
        this(name, String.valueOf(owner));
    }
}
