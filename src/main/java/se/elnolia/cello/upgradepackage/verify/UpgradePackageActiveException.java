/*
 * Reports that an upgrade is ongoing because a given upgrade package is active, putting the
 * package id into the message.
 */
package se.elnolia.cello.upgradepackage.verify;

import se.elnolia.cello.managedelement.meaccess.UpgradeOngoingException;

public class UpgradePackageActiveException extends UpgradeOngoingException
{

    private static final long serialVersionUID = 1L;
    
    public UpgradePackageActiveException(String upId){
	super("Upgrade package " + upId + " is active.");
    }
}
