/*
 * Contract for installing a piu type during an upgrade, normally or forced, reporting through a
 * listener and returning an int.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.swmanagement.PiuTypeMo;

public interface PiuTypeInstallAtUpgradeSupport {

	int installPiuTypeAtUpgrade(PiuTypeMo piuTypeMo, PiuTypeInstallListener piuTypeInstallListener);

	int forcedInstallPiuTypeAtUpgrade(PiuTypeMo piuTypeMo,
			PiuTypeInstallListener piuTypeInstallListener);
}
