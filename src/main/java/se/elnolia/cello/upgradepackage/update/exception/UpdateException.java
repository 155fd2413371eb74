package se.elnolia.cello.upgradepackage.update.exception;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;

/**
 * Base of the update exceptions in this package; the message passed in is handed unchanged to
 * UpgradePackageException.
 */
public class UpdateException extends UpgradePackageException 
{
	/**
	 * The String parameter specifies the new exception's 'message string'. This message <br>
	 * string can e.g. be used (by application) to display data about the Exception. 
	 */
	public UpdateException(String msg)
	{
		super(msg);
	}
}
