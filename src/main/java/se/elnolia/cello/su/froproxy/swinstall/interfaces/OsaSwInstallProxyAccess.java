package se.elnolia.cello.su.froproxy.swinstall.interfaces;

import se.elnolia.cello.managedelement.suaccess.SU_ConditionalAccess;

/**
 * Combined access interface to the SwInstall proxy.
 */
public interface OsaSwInstallProxyAccess extends SU_ConditionalAccess, OsaSwInstallProxyAccess1, OsaSwInstallProxyAccess2, OsaSwInstallProxyAccess3, OsaSwInstallProxyAccess4 {
}
