package se.elnolia.cello.upgradepackage.delete;

import se.elnolia.cello.upgradepackage.main.exception.UpgradePackageDeleteException;

/**
 * Exception for LoadModulesToBeDeletedAnalyser.
 *
 */
public class LoadModulesToBeDeletedAnalyserException extends UpgradePackageDeleteException {

	/**
	 * Constructs the exception with a description
	 *
	 *@param aDescription A description of the error
	 */
	public LoadModulesToBeDeletedAnalyserException(String aDescription) {
		// This exception only passes the description on, so callers can catch it either as this
		// type or as UpgradePackageDeleteException.
		super(aDescription);
	}
}
