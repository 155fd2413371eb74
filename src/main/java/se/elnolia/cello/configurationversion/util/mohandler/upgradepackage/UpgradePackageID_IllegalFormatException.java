/*
 * Message-only subtype of UpgradePackageMO_HandlerException, so handlers catching the parent also
 * catch it.
 */
package se.elnolia.cello.configurationversion.util.mohandler.upgradepackage;

public class UpgradePackageID_IllegalFormatException extends UpgradePackageMO_HandlerException {


    
    public UpgradePackageID_IllegalFormatException(String aMessage) {
        super(aMessage);
    }



}
