// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.FroRequestFailedException): a request to the process (FRO) behind an MO failed.
package se.elnolia.cello.moframework;

public class FroRequestFailedException extends MoAccessException {

    public FroRequestFailedException(String message) {
        super(message);
    }

    public FroRequestFailedException(String message, String froName) {
        super(message + " (" + froName + ")");
    }

    public FroRequestFailedException(String moType, String froName, String reason) {
        super(moType + " (" + froName + "): " + reason);
    }

    public FroRequestFailedException(String moType, String froName, String request, int result) {
        this(moType, froName, request + " failed, result " + result);
    }
}
