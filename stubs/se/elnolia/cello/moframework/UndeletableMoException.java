// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.UndeletableMoException): the MO may not be deleted.
package se.elnolia.cello.moframework;

public class UndeletableMoException extends MoAccessException {

    public UndeletableMoException(String message) {
        super(message);
    }

    public UndeletableMoException(ManagedObject mo) {
        super(String.valueOf(mo));
    }
}
