/*
 * Defines a forced request to install load modules for a PIU type. Its constructor takes the same
 * nineteen arguments as InstallLoadModulesForPiuTypeRequestEvent and passes them unchanged to
 * PiuTypeInstallRequestEvent without adding fields, so only the class type marks the request as
 * forced.
 */
package se.elnolia.cello.upgradepackage.install.event;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.upgradepackage.main.HSI_VariantEnum;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;

/**
 * Extends PiuTypeInstallRequestEvent directly rather than
 * InstallLoadModulesForPiuTypeRequestEvent, so an instanceof test for the non-forced type returns
 * false for this class.
 */
public class ForcedInstallLoadModulesForPiuTypeRequestEvent extends PiuTypeInstallRequestEvent {
	private static final long serialVersionUID = 1L;

	public ForcedInstallLoadModulesForPiuTypeRequestEvent(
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
		// licenseInstallConfigurationVersion fills the slot the sibling classes call
		// licenseInstallCV; argument order alone decides each String's destination, so keep it in
		// step with the parent's parameter list.
		super(source, upVersionName, upAlias, ftpServerIpAddress,
				ftpServerFilePathAndFilePrefix, ftpServerLoginName,
				ftpServerPassword, backupName, piuType, productNumberOfUP,
				productRevisionOfUP, packageIdOfUP, packageVersionOfUP,
				piuTypeMoSU_Access, actualTypeOfUP, requestedTypeOfUP,
				hsiVariant, licenseInstallConfigurationVersion, comTimeOutInSeconds);
	}
}
