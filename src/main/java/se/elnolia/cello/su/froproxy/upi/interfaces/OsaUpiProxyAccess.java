package se.elnolia.cello.su.froproxy.upi.interfaces;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.managedelement.suaccess.SU_ConditionalAccess;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.property.PropertyChangeListener;

/**
 * Access interface to the upgrade-control (UPI) proxy. The boolean requests return true
 * when the request was accepted (see OsaUpiProxy for how rejections are counted).
 */
public interface OsaUpiProxyAccess extends SU_ConditionalAccess {

	/**
	 * The listener gets, as the event's new value, the information class that the
	 * UPI_ProxyPropertyName constant names.
	 */
	void addPropertyChangeListener(UPI_ProxyPropertyName anUPI_ProxyPropertyName,
			PropertyChangeListener aPropertyChangeListener);

	void removePropertyChangeListener(UPI_ProxyPropertyName anUPI_ProxyPropertyName,
			PropertyChangeListener aPropertyChangeListener);

	boolean sendOsaUpiChangeErrorEscReq(int anEscalation);

	boolean sendOsaUpiPiuNoRollbackReq(Vector aSlotDataAPN_SMN_Containers);

	/**
	 * Takes PIU FRO ids, where sendOsaUpiPiuNoRollbackReq takes slot data containers.
	 */
	boolean sendOsaUpi2PiuNoRollbackReq(Collection aPiuFroIds);

	boolean sendOsaUpiSetSuperTimerReq(long aTime);

	boolean sendOsaUpiResetRollbackReq();

	/**
	 * Sends the trigger; aTriggerListener is told when its confirmation arrives.
	 */
	void sendOsaUpiStartUpgradeTriggReq(String aTriggerSubSpec, long aTimeout,
			TriggerListener aTriggerListener) throws FroNotAccessibleException;

}
