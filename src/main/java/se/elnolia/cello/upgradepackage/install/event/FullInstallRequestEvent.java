package se.elnolia.cello.upgradepackage.install.event;

import se.elnolia.cello.upgradepackage.main.HSI_VariantEnum;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;

/**
 * This class send the input parameters for upgrade package installation. It
 * extends UP_InstallRequestEvent class
 */

public class FullInstallRequestEvent extends UP_InstallRequestEvent {
    /**
     * Fixed at 1 so that instances written with this class stay readable while the class is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor of class FullInstallRequestEvent that contains the inputs for
     * the upgrade package. The base constructor class UP_InstallRequestEvent is
     * called to set all the parameters for of this class accordingly. Please
     * see parameters of the constructor defined in UP_InstallRequestEvent.
     */
    public FullInstallRequestEvent(final Object source, final String upVersionName,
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
            final int comTimeOutInSeconds,
            final String currentProductNumberOfUP,
            final String currentProductRevisionOfUP,
            final InstalledTypeOfUP installedTypeOfUP,
            final int installFlags,
            final int maxInstallLmMissmatchesAllowed,
            final boolean isSessionLessMode) {

        // Takes the same parameters as ForcedInstallRequestEvent and FullForcedInstallRequestEvent
        // and forwards them all unchanged to the parent. Only the class type separates these
        // requests, so a dispatcher that checks the shared parent type before checking this class
        // would treat every variant alike.
        super(source, upVersionName, upAlias, ftpServerIpAddress,
        		ftpServerFilePathAndFilePrefix, ftpServerLoginName,
        		ftpServerPassword, backupName, upDescription, productNumberOfUP,
        		productRevisionOfUP, packageIdOfUP, packageVersionOfUP,
        		requestedTypeOfUP, hsiVariant, activatedTypeOfUP, licenseInstallCV,
        		reloadActionTimeOut, comTimeOutInSeconds,
        		currentProductNumberOfUP, currentProductRevisionOfUP,
        		installedTypeOfUP, installFlags, maxInstallLmMissmatchesAllowed, isSessionLessMode);
    }
}
