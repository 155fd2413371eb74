package se.elnolia.cello.upgradepackage.main.handler.installpiutype;

import java.util.EventObject;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallListener;

/**
 * Encapsulates the information needed to install a piuType: the action id,
 * the piuType MO and the listener to report the install result to.
 */
public class InstallPiuTypeInformation extends EventObject {

	private static final long serialVersionUID = 1L;
	public Integer actionID = null;
	public PiuTypeMoSU_Access piuTypeMo = null;
	public PiuTypeInstallListener piuTypeInstallListener = null;

	/**
	 * The action id is boxed and may be null; it is stored as given, with no check.
	 */
	public InstallPiuTypeInformation(final Object aSource, final Integer anActionID,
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
		// Same layout as the upgrade variant: one newline-and-tab prefixed line per field.
		return (new StringBuffer("\n\tactionID: ").append(this.actionID).append("\n\tpiuTypeMo: ")
				.append(this.piuTypeMo).append("\n\tpiuTypeInstallListener: ")
				.append(this.piuTypeInstallListener).toString());
	}

}
