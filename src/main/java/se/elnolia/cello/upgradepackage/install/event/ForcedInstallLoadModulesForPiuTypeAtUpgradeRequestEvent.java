/*
 * Defines a forced request to install load modules for a PIU type at upgrade, with no state of its
 * own. Its constructor hands all nineteen arguments unchanged to
 * InstallLoadModulesForPiuTypeAtUpgradeRequestEvent, so an instance carries exactly its parent's
 * data and differs from it only by its runtime type.
 */
package se.elnolia.cello.upgradepackage.install.event;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.upgradepackage.main.HSI_VariantEnum;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;

/**
 * Extending the at-upgrade request, not PiuTypeInstallRequestEvent directly, means any instanceof
 * test for the at-upgrade type also matches this forced one.
 */
public class ForcedInstallLoadModulesForPiuTypeAtUpgradeRequestEvent extends InstallLoadModulesForPiuTypeAtUpgradeRequestEvent {
	private static final long serialVersionUID = 1L;

	public ForcedInstallLoadModulesForPiuTypeAtUpgradeRequestEvent(
			final Object source, final String upVersionName,
			final String upAlias, final String ftpServerIpAddress,
			final String ftpServerFilePathAndFilePrefix,
			final String ftpServerLoginName, final String ftpServerPassword,
			final String backupName, final String piuType,
			final String productNumberOfUP, final String productRevisionOfUP,
			final String packageIdOfUP, final String packageVersionOfUP,
			final PiuTypeMoSU_Access piuTypeMoSU_Access,
			final ActualTypeOfUP actualTypeOfUP,
			final RequestedTypeOfUP requestedTypeOfUP,
			final HSI_VariantEnum hsiVariant, final String licenseInstallCV,
			final int comTimeOutInSeconds) {
		// Order decides which parent slot each value fills; many neighbours are Strings, so
		// swapping two of them, such as login name and password, still compiles.
		super(source, upVersionName, upAlias, ftpServerIpAddress,
				ftpServerFilePathAndFilePrefix, ftpServerLoginName,
				ftpServerPassword, backupName, piuType, productNumberOfUP,
				productRevisionOfUP, packageIdOfUP, packageVersionOfUP,
				piuTypeMoSU_Access, actualTypeOfUP, requestedTypeOfUP,
				hsiVariant, licenseInstallCV, comTimeOutInSeconds);
	}
}
