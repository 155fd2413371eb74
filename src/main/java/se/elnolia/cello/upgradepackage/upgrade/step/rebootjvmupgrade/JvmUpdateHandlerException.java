/*
 * Checked exception for JVM update handling errors; it only passes its message on to
 * MoAccessException.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.rebootjvmupgrade;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * JvmUpdateHandler exception.
 */
public class JvmUpdateHandlerException extends MoAccessException {	
	public JvmUpdateHandlerException( String aMessage ) {
    	super( aMessage );
    }
}
