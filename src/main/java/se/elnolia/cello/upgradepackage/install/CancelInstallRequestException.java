/*
 * MoAccessException whose message is always the fixed "CancelInstallRequest"; the caller's text is
 * attached as variable "msg".
 */
package se.elnolia.cello.upgradepackage.install;

import se.elnolia.cello.moframework.MoAccessException;

public class CancelInstallRequestException extends MoAccessException {

    public CancelInstallRequestException(String aString) {
        
        super("CancelInstallRequest");
        addVariableValue("msg", aString);
    }
}
