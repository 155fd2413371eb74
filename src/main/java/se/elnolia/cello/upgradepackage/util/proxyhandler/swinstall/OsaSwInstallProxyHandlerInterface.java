package se.elnolia.cello.upgradepackage.util.proxyhandler.swinstall;

public interface OsaSwInstallProxyHandlerInterface {
	/**
	 * Verifies and retrieves maximum length of attribute FTP_ServerUserID.
	 * <p>
	 * @param anFTP_ServerUserID to be checked
	 * @return maximum length for attribute FTP_ServerUserID
	 */
	int verifyAndGetFTP_ServerUserID_MaxLength(String anFTP_ServerUserID)
		throws OsaSwInstallProxyHandlerException;
}
