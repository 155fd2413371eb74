/*
 * Contract for creating and committing transactions. Creation takes a retry start interval and a
 * multiplier, and optionally a timeout. A commit can name the transaction by Control, by
 * Coordinator or by numeric id.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;

public interface TransactionHelper {
	
	/**
	 * Timeout value of 3600 offered to callers; as an interface field it is implicitly static and
	 * final.
	 */
	public static int DEFAULT_TIMEOUT = 3600;

	Control createTransaction(int initialRetryInterval, int retryMultiple)
			throws TransactionRolledBackException;

	/**
	 * @param timeout - transaction timeout
	 */
	public Control createTransactionWithTimeOut(int initialRetryInterval,
			int retryMultiple,int timeout) throws TransactionRolledBackException;

	void commitTransaction(Control control)
			throws InactiveTransactionException, TransactionRolledBackException;

	void commitTransaction(Coordinator coordinator)
			throws InactiveTransactionException, TransactionRolledBackException;

	void commitTransaction(int id)
			throws InactiveTransactionException, TransactionRolledBackException;

	void commitAndHandleException(Control c);

}
