package se.elnolia.cello.mao;

/**
 * Callback used by TransactionWrapper once its transaction has finished.
 */
public interface TransactionListener {

	/**
	 * Is invoked when the transaction contained in the specified wrapper is
	 * either committed, or rolled back.
	 */
	public abstract void transactionDone(TransactionWrapper transaction);

}
