/*
 * Defines a request to install load modules for a PIU type. It holds no state of its own: the
 * constructor hands its nineteen arguments unchanged to PiuTypeInstallRequestEvent, so the event
 * carries only the parent's data, and its class tells it apart from the forced and at-upgrade
 * requests.
 */
package se.elnolia.cello.upgradepackage.install.event;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.upgradepackage.main.HSI_VariantEnum;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;

/**
 * ForcedInstallLoadModulesForPiuTypeRequestEvent does not extend this class, so an instanceof test
 * here never matches the forced request.
 */
public class InstallLoadModulesForPiuTypeRequestEvent extends PiuTypeInstallRequestEvent {
	private static final long serialVersionUID = 1L;

	public InstallLoadModulesForPiuTypeRequestEvent(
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
			final HSI_VariantEnum hsiVariant,
			final String licenseInstallConfigurationVersion,
			final int comTimeOutInSeconds) {
		// The license configuration version and the timeout go last, as in every sibling; keep
		// positional order identical to the parent's parameter list.
		super(source, upVersionName, upAlias, ftpServerIpAddress,
			ftpServerFilePathAndFilePrefix, ftpServerLoginName,
			ftpServerPassword, backupName, piuType, productNumberOfUP,
			productRevisionOfUP, packageIdOfUP, packageVersionOfUP,
			piuTypeMoSU_Access, actualTypeOfUP, requestedTypeOfUP,
			hsiVariant, licenseInstallConfigurationVersion, comTimeOutInSeconds);
	}
}
