package se.elnolia.cello.sudom.proxy.explicitreplacement;

import java.util.Vector;

/**
 * Access to the old and new repertoires of a repertoire replacement.
 */
public interface RepertoireReplacementInterface {
	
	/**
	 * Both getters return the collections as Vectors of repertoire entries.
	 */
	public Vector getNewReps();
	
	public Vector getOldReps();

}
