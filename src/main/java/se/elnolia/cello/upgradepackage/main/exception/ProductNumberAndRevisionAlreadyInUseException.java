package se.elnolia.cello.upgradepackage.main.exception;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * This exception class is used to add fault code
 * "ProductNumberAndRevisionAlreadyInUse" to the list
 * possible error codes in the  standard moframework
 * exceptions.
 */
public class ProductNumberAndRevisionAlreadyInUseException extends MoAccessException {
    public ProductNumberAndRevisionAlreadyInUseException(String result) {
        // The fixed fault code "ProductNumberAndRevisionAlreadyInUse" is used, and the caller's
        // text is added as "msg".
        super("ProductNumberAndRevisionAlreadyInUse");
        addVariableValue("msg", result);
    }
}
