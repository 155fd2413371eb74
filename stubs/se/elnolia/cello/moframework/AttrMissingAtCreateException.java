// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.AttrMissingAtCreateException): a mandatory attribute was not given at creation.
package se.elnolia.cello.moframework;

public class AttrMissingAtCreateException extends MoAccessException {

    public AttrMissingAtCreateException(String message) {
        super(message);
    }

    public AttrMissingAtCreateException(String name, String moType) {
        super(name + " (" + moType + ")");
    }
}
