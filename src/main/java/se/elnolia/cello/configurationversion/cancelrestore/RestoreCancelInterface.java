package se.elnolia.cello.configurationversion.cancelrestore;

/**
 * This interface specifies the functionality which need to be implemented
 * by a module for canceling of the execution of restore.
 *
 */
public interface RestoreCancelInterface {
	
	/**
	 * The implementer is given the canceller so that it can answer later, for example by calling
	 * cancelRestoreAllowed.
	 */
	void cancelExecutionOfRestore(RestoreCanceller restoreCanceller);

} // End RestoreCancelInterface
