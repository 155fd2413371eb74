/*
 * Declares reading and writing an integer administrative state through a transaction Coordinator,
 * with the attribute name as a constant; both calls may throw MoAccessException.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface AdministrativeState {

    public static final String ADMINISTRATIVE_STATE = "administrativeState";

    /** 
     * Returns desired administrative state 
     */
    public int getAdministrativeState(final Coordinator tc)
	throws MoAccessException;

    /** 
     * Sets administrative state while participating in transaction   
     */
    public void setAdministrativeState(final int admState, 
				       final Coordinator tc)
	throws MoAccessException;
    
}
