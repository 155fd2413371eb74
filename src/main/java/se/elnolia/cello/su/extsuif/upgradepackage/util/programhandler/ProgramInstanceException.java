package se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradeException;

/**
 * Class that represents a general exception concerning program instances.
 *
 */
@SuppressWarnings("serial")
public class ProgramInstanceException extends UpgradeException {

	public ProgramInstanceException( String exceptionText ) {
		super( exceptionText );
	}
}
