/*
 * Install-package error that carries only its message and is thrown as an MoAccessException.
 */
package se.elnolia.cello.upgradepackage.initiate;

import se.elnolia.cello.moframework.MoAccessException;

public class InitiateException extends MoAccessException {

    public InitiateException(String message) {
        super(message);
    }
}
