package se.elnolia.cello.upgradepackage.information;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * The UpgradePackageInformationException class is the superclass of all
 * exception caused by a problem during retrieval of UpgradePackages information.
 */
public class UpgradePackageInformationException extends MoAccessException {

	private static final long serialVersionUID = 1L;

	public UpgradePackageInformationException(String message) {
		// Only a message is kept; callers that wrap other exceptions pass them as text.
		super(message);
	}

}
