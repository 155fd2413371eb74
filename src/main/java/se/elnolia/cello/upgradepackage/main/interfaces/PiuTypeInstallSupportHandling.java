/*
 * Service contract the adaptor fetches from the service locator: the plain install methods accept
 * any ManagedObject, the at-upgrade ones take a PiuTypeMo, and each reports through a listener.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.swmanagement.PiuTypeMo;

public interface PiuTypeInstallSupportHandling {

	int installPiuType(ManagedObject aPiuTypeMo, PiuTypeInstallListener piuTypeInstallListener);
	
	int forcedInstallPiuType(ManagedObject aPiuTypeMo, PiuTypeInstallListener piuTypeInstallListener);

	int installPiuTypeAtUpgrade(PiuTypeMo piuTypeMo,
			PiuTypeInstallListener piuTypeInstallListener);

	int forcedInstallPiuTypeAtUpgrade(PiuTypeMo piuTypeMo,
			PiuTypeInstallListener piuTypeInstallListener);
}
