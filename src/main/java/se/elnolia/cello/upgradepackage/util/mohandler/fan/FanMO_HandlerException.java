/*
 * Checked failure type for fan managed object updates; it passes its message straight to
 * UpgradePackageException.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.fan;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;

public class FanMO_HandlerException extends UpgradePackageException
{
    public FanMO_HandlerException(String aMessage)
    {
        super(aMessage);
    }
}
