// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.MoCanNotBeCreatedException): the MO type can not be created by request.
package se.elnolia.cello.moframework;

public class MoCanNotBeCreatedException extends MoAccessException {

    public MoCanNotBeCreatedException(String message) {
        super(message);
    }

    public MoCanNotBeCreatedException(String name, String moType) {
        super(name + " (" + moType + ")");
    }
}
