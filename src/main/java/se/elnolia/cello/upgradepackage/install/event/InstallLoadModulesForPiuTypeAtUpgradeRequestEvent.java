/*
 * Defines a request to install load modules for a PIU type at upgrade. Its constructor forwards
 * nineteen arguments unchanged to PiuTypeInstallRequestEvent and adds no fields. It shares that
 * parameter list with InstallLoadModulesForPiuTypeRequestEvent, so only its class distinguishes an
 * at-upgrade request.
 */
package se.elnolia.cello.upgradepackage.install.event;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.upgradepackage.main.HSI_VariantEnum;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;

/**
 * Parent of ForcedInstallLoadModulesForPiuTypeAtUpgradeRequestEvent, so a handler testing for this
 * type also accepts the forced variant unless it checks the forced type first.
 */
public class InstallLoadModulesForPiuTypeAtUpgradeRequestEvent
		extends
			PiuTypeInstallRequestEvent {
	private static final long serialVersionUID = 1L;

	public InstallLoadModulesForPiuTypeAtUpgradeRequestEvent(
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
			final String licenseInstallCV, final int comTimeOutInSeconds) {
		// Arguments go across in declaration order; adjacent Strings such as ftpServerLoginName
		// and ftpServerPassword would still compile if swapped.
		super(source, upVersionName, upAlias, ftpServerIpAddress,
			ftpServerFilePathAndFilePrefix, ftpServerLoginName,
			ftpServerPassword, backupName, piuType, productNumberOfUP,
			productRevisionOfUP, packageIdOfUP, packageVersionOfUP,
			piuTypeMoSU_Access, actualTypeOfUP, requestedTypeOfUP,
			hsiVariant, licenseInstallCV, comTimeOutInSeconds);
	}
}
