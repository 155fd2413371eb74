/*
 * Defines a forced upgrade-package install request as a plain subtype of UP_InstallRequestEvent.
 * The constructor forwards all twenty-five arguments, in declared order, to the parent and stores
 * nothing else. Its parameter list matches FullInstallRequestEvent and
 * FullForcedInstallRequestEvent exactly, so the class itself is all that sets it apart.
 */
package se.elnolia.cello.upgradepackage.install.event;

import se.elnolia.cello.upgradepackage.main.HSI_VariantEnum;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;

/**
 * A sibling of FullInstallRequestEvent and FullForcedInstallRequestEvent, not a subtype of either,
 * so instanceof checks against those classes return false for it.
 */
public class ForcedInstallRequestEvent extends UP_InstallRequestEvent {
	/**
	 * A fixed serialVersionUID keeps the serialized identity stable across recompiles instead of
	 * depending on a computed class hash.
	 */
	private static final long serialVersionUID = 1L;

	public ForcedInstallRequestEvent(final Object source, final String upVersionName,
			final String upAlias, final String ftpServerIpAddress,
			final String ftpServerFilePathAndFilePrefix,
			final String ftpServerLoginName, final String ftpServerPassword,
			final String backupName, final String upDescription,
			final String productNumberOfUP,
			final String productRevisionOfUP, final String packageIdOfUP,
			final String packageVersionOfUP, final RequestedTypeOfUP requestedTypeOfUP,
			final HSI_VariantEnum hsiVariant,
			final ActivatedTypeOfUP activatedTypeOfUP,
			final String licenseInstallCV, final int reloadActionTimeOut,
			final int comTimeOutInSeconds, final String currentProductNumberOfUP,
			final String currentProductRevisionOfUP,
			final InstalledTypeOfUP installedTypeOfUP,
			final int installFlags, final int maxInstallLmMissmatchesAllowed,
			final boolean isSessionLessMode) {
		// reloadActionTimeOut and comTimeOutInSeconds are adjacent ints, as are installFlags and
		// maxInstallLmMissmatchesAllowed; swapping either pair compiles silently and hands the
		// parent wrong values.
		super(source, upVersionName, upAlias, ftpServerIpAddress,
				ftpServerFilePathAndFilePrefix, ftpServerLoginName,
				ftpServerPassword, backupName, upDescription, productNumberOfUP,
				productRevisionOfUP, packageIdOfUP, packageVersionOfUP,
				requestedTypeOfUP, hsiVariant, activatedTypeOfUP, licenseInstallCV,
				reloadActionTimeOut, comTimeOutInSeconds, currentProductNumberOfUP,
				currentProductRevisionOfUP, installedTypeOfUP, installFlags,
				maxInstallLmMissmatchesAllowed, isSessionLessMode);
	}
}
