// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.MoNameAlreadyTakenException): an MO of that name already exists.
package se.elnolia.cello.moframework;

public class MoNameAlreadyTakenException extends MoAccessException {

    public MoNameAlreadyTakenException(String message) {
        super(message);
    }

    public MoNameAlreadyTakenException(String name, String moType) {
        super(name + " (" + moType + ")");
    }
}
