package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * This interface defines the methods which TagGenericProgram shall implement.
 * In addition the methods declared in the inherited interface GenericProgram
 * shall be implemented.
 * 
 */
public interface TagGenericProgram extends GenericProgram {

	/**
	 * The name of the Repertoire Tag attribute.
	 */

	public static final String REPERTOIRE_TAG = "repertoireTag";

	/**
	 * Setter operation for the Repertoire Tag attribute.
	 * 
	 * @param aRepertoireTag
	 *            new value
	 * @param aCoordinator
	 * @throws MoAccessException
	 */
	public abstract void setRepertoireTag(int aRepertoireTag, Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Getter operation for the Repertoire Tag attribute.
	 * 
	 * @param aCoordinator
	 * @return current value of the parameter
	 * @throws MoAccessException
	 */
	public abstract int getRepertoireTag(Coordinator aCoordinator) throws MoAccessException;
}
