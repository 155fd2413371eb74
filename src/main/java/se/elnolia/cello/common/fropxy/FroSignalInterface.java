package se.elnolia.cello.common.fropxy;

/**
 * Implemented by signals that carry the id used to look up subscriptions.
 */
public interface FroSignalInterface {

	/**
	 * Get Fro Id in signal
	 * @return fro id
	 */
	public int getFroId();

}
