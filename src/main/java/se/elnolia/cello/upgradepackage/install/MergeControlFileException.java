/*
 * Control file merge failure carrying a reason, thrown as a MoAccessException subtype.
 */
package se.elnolia.cello.upgradepackage.install;

import se.elnolia.cello.moframework.MoAccessException;

public class MergeControlFileException extends MoAccessException {
	
    public MergeControlFileException(final String reason) {
        super(reason);
    }
    
}
