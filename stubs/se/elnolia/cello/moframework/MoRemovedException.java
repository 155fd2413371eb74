// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.MoRemovedException): the MO has been removed.
package se.elnolia.cello.moframework;

public class MoRemovedException extends MoAccessException {

    public MoRemovedException(String message) {
        super(message);
    }

    public MoRemovedException(String name, String moType) {
        super(name + " (" + moType + ")");
    }
}
