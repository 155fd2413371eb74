/*
 * Common base of the shrink failures: an MoAccessException built from a message alone.
 */
package se.elnolia.cello.upgradepackage.shrink;

import se.elnolia.cello.moframework.MoAccessException;

public class ShrinkException 
    extends MoAccessException {

	public ShrinkException(String msg) {
        super(msg);
    }
}
