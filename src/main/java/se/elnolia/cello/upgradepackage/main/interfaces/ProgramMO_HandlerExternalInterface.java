package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Both operations work within the given transaction Coordinator, so changes follow its commit or
 * rollback.
 */
public interface ProgramMO_HandlerExternalInterface {

	/**
	 * For the plug-in unit all enabled programs will be deleted and new
	 * programs will be created based upon the values read from the Plug-In Unit
	 * Type MO.
	 * 
	 * @param aCoordinator
	 * @throws MO_HandlerException
	 */
	public abstract void reconfigurePrograms(Coordinator aCoordinator) throws MO_HandlerException;

	/**
	 * For the plug-in unit all disabled programs will be deleted based upon the
	 * values read from the Plug-In Unit Type MO.
	 * 
	 * @param aCoordinator
	 * @throws MO_HandlerException
	 */
	public abstract void removeDisabledPrograms(Coordinator aCoordinator) throws MO_HandlerException;
}
