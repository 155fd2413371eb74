package se.elnolia.cello.configurationversion.restore;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 * Thrown when a requested variant of the restore action is not allowed.
 */
public class VariantOfRestoreActionNotAllowedException extends ConfigurationVersionException {

	/**
	 * Carries only a message; no cause is kept.
	 */
	public VariantOfRestoreActionNotAllowedException(String anError) {
		super(anError);
	}

 }
