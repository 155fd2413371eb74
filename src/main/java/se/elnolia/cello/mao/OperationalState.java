package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * This interface shall be used for MAOs
 * that holds an <i>operationalState</i> attribute.
 */
public interface OperationalState
{
	/**
   * The abbreviated name of the attribute.
   */
    public static final String OPERATIONAL_STATE = "operationalState";


	/**
	 * Get the operational state for the MAO.
	 * It is recommended to use the constants in {@link OperState} 
	 * @param coo the coordinator containing the current transacation
	 * @return the operational state for the MAO
	 * @throws MoAccessException if the operational state could not be retrieved
     */
	public int getOperationalState(Coordinator coo)	throws MoAccessException;

}
