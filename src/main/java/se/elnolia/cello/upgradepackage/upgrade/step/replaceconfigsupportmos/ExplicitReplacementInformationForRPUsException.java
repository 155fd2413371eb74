/*
 * Signals a MoAccessException under one fixed identifier, attaching the caller's message as the
 * variable named "msg".
 */
package se.elnolia.cello.upgradepackage.upgrade.step.replaceconfigsupportmos;

import se.elnolia.cello.moframework.MoAccessException;

public class ExplicitReplacementInformationForRPUsException extends MoAccessException {

    public ExplicitReplacementInformationForRPUsException(String msg) {
        super("ExplicitReplacementInformationForRPUs");
        addVariableValue("msg", msg);
    }
}
