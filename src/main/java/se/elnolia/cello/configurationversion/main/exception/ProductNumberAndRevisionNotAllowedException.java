/*
 * Extends MoAccessException directly rather than ConfigurationVersionException, so a catch of the
 * latter does not catch it; it uses a fixed message and passes the type name and result to
 * addVariableValue.
 */
package se.elnolia.cello.configurationversion.main.exception;

import se.elnolia.cello.moframework.MoAccessException;

public class ProductNumberAndRevisionNotAllowedException extends MoAccessException {

    public ProductNumberAndRevisionNotAllowedException(String moTypeName, String result) {
        super("ProductNumberAndRevisionNotAllowed");
        addVariableValue("MO typename", moTypeName);
        addVariableValue("result", result);
    }
}
