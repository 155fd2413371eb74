/*
 * Declares reading an integer availability status through a transaction Coordinator, with its
 * attribute name kept as a constant.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface AvailabilityStatus {

    public static final String AVAILABILITY_STATUS = "availabilityStatus";
    
    /** 
     * Returns the availability status 
     */
    public int getAvailabilityStatus(final Coordinator tc)
	throws MoAccessException;
}
