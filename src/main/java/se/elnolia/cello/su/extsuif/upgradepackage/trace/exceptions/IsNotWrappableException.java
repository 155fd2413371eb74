package se.elnolia.cello.su.extsuif.upgradepackage.trace.exceptions;

/**
 * Marker interface indicating that the exception implementing it should not
 * be wrapped inside other exceptions, since the exception contains relevant
 * information about the error to be handled by the handler of the exception.
 */
public interface IsNotWrappableException {

}
