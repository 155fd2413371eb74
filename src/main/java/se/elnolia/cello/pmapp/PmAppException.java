/*
 * An MoAccessException with the fixed reason "PmApp" and the caller's text recorded as variable
 * "info".
 */
package se.elnolia.cello.pmapp;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Implements the API exception. 
 *
 */

public class PmAppException extends MoAccessException {

    public PmAppException(String info) {
        super("PmApp");
        addVariableValue("info", info);
    }

}
