/*
 * Event that carries a request to install a piuType at upgrade: the action id, the piuType MO and
 * the listener to report to. The public fields are set once in the constructor, and toString
 * prints them on tab-indented lines for tracing.
 */
package se.elnolia.cello.upgradepackage.main.handler.installpiutype;

import java.util.EventObject;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallListener;

public class InstallPiuTypeAtUpgradeInformation extends EventObject
{
	private static final long serialVersionUID = 1L;
	public Integer actionID = null;
	public PiuTypeMoSU_Access piuTypeMo = null;
	public PiuTypeInstallListener piuTypeInstallListener = null;

	/**
	 * A null MO passes the cast and leaves piuTypeMo null. Any other MO that is not a
	 * PiuTypeMoSU_Access throws ClassCastException here.
	 */
	public InstallPiuTypeAtUpgradeInformation(final Object aSource, final Integer anActionID,
			final ManagedObject aManagedObjectStorableInSpi,
			final PiuTypeInstallListener aPiuTypeInstallListener) {
		super(aSource);
		this.actionID = anActionID;

		// only piuType MOs are supported
		this.piuTypeMo = (PiuTypeMoSU_Access) aManagedObjectStorableInSpi;

		this.piuTypeInstallListener = aPiuTypeInstallListener;
	}

	@Override
	public String toString() {
		return (new StringBuffer("\n\tactionID: ").append(this.actionID).append("\n\tpiuTypeMo: ")
				.append(this.piuTypeMo).append("\n\tpiuTypeInstallListener: ")
				.append(this.piuTypeInstallListener).toString());
	}

}
