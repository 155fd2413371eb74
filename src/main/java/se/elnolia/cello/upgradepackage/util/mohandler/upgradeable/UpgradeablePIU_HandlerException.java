/*
 * Exception for the upgradeable plug-in unit handler; passes the message straight to
 * MoAccessException.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.upgradeable;

import se.elnolia.cello.moframework.MoAccessException;

public class UpgradeablePIU_HandlerException extends MoAccessException
{
    public UpgradeablePIU_HandlerException(String aMsg)
    {
        super(aMsg);
    }

}
