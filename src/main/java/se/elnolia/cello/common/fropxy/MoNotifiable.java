/*
 * Receives lock indications as parameter changes, tagged with the calling class name.
 */
package se.elnolia.cello.common.fropxy;

public interface MoNotifiable {
	
	public void parameterChanged(FroLockInd lockInd, String callingClass);
	
}
