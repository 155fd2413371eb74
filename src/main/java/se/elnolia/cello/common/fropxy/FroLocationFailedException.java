/*
 * Exception for a failed location; it passes a fixed name and the caller's reason to its parent.
 */
package se.elnolia.cello.common.fropxy;

import se.elnolia.cello.moframework.FroNotAccessibleException;

public class FroLocationFailedException extends FroNotAccessibleException {

	public FroLocationFailedException(String reason) {
		super("FroLocationFailed", reason);
	}
}
