/*
 * Contract for installing a piu type, normally or forced, reporting through a listener and
 * returning an int.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.swmanagement.PiuTypeMo;

public interface PiuTypeInstallSupport {

	int installPiuType(PiuTypeMo piuTypeMo, PiuTypeInstallListener piuTypeInstallListener);

	int forcedInstallPiuType(PiuTypeMo piuTypeMo, PiuTypeInstallListener piuTypeInstallListener);
}
