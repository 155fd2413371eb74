// Stand-in for the node platform's FroRequestFailedInformationException.
package se.elnolia.cello.managedelement.suaccess;

/**
 * Stand-in for the node platform's FroRequestFailedInformationException: a request to an MO's
 * FRO (the resource behind the MO) was rejected; result holds the FRO's result code.
 */
public class FroRequestFailedInformationException extends Exception {

    public final int result;

    public FroRequestFailedInformationException(String aMessage, int aResult) {
        super(aMessage);
        result = aResult;
    }
}
