// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.MoNotFoundException): no MO has that name.
package se.elnolia.cello.moframework;

public class MoNotFoundException extends MoAccessException {

    public MoNotFoundException(String message) {
        super(message);
    }

    public MoNotFoundException(String name, String moType) {
        super(name + " (" + moType + ")");
    }
}
