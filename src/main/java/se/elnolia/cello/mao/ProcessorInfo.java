package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * This interface defines application processor info
 * interface.
 */
public interface ProcessorInfo
{
	/**
	 * Get processor id
	 * @param coo the coordinator containing the current transaction
	 * @return processor id
	 * @throws MoAccessException Access exception
	 */
	public ManagedObject getProcessorId(Coordinator coo) throws MoAccessException;
}
