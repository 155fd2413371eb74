/*
 * Used as an MoFilter to visit MOs: each DynamicReserver among them recovers its reservations,
 * failures are logged and skipped, and accept always returns false so no MO is selected.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFilter;
import se.elnolia.cello.support.debug.MessageLog;

public class RecoverDynamicReservations implements MoFilter
{

	public boolean accept(ManagedObject mo)
	{
		if(mo instanceof DynamicReserver)
		{
			try
			{
				((DynamicReserver)mo).recoverReservations();
			}
			catch (MoAccessException e)
			{
				MessageLog.info(this.getClass(),new StringBuffer().append("Reservations from ").append(mo).append(" has not been recovered due to: ").append(e).toString());
			}
		}
		return false;
	}

}
