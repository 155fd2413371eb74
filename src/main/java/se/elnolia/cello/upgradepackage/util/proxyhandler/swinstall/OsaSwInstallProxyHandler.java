/*
 * Checks an FTP server user ID against a fixed maximum of 255 characters and returns that maximum
 * when the ID fits. The input is traced at debug level 20 when that level is enabled, and then
 * checked. An ID that is too long raises OsaSwInstallProxyHandlerException with the requested and
 * supported lengths. Any other throwable is wrapped in the same exception type.
 */
package se.elnolia.cello.upgradepackage.util.proxyhandler.swinstall;

import se.elnolia.cello.upgradepackage.trace.Trace;

public class OsaSwInstallProxyHandler implements
		OsaSwInstallProxyHandlerInterface {

	public int verifyAndGetFTP_ServerUserID_MaxLength(String anFTP_ServerUserID)
			throws OsaSwInstallProxyHandlerException {
		// Guarded so the trace message is only built when level 20 is on.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"verifyAndGetFTP_ServerUserID_MaxLength(String anFTP_ServerUserID)",
					new StringBuffer("anFTP_ServerUserID: ").append(
							anFTP_ServerUserID).toString());
		}

		try {
			final int maxLength = 255;

			// Check input data.
			if (anFTP_ServerUserID.length() > maxLength) {
				// For example, a 256-character ID is rejected here, while an ID of exactly 255
				// characters passes and gets 255 back.
				throw new OsaSwInstallProxyHandlerException(
						new StringBuffer(
								"Class name: ")
								.append(this
										.getClass()
										.getName())
								.append(
										"\n\tMethod: verifyAndGetFTP_ServerUserID_MaxLength(String anFTP_ServerUserID)")
								.append("\n\tanFTP_ServerUserID: ").append(
										anFTP_ServerUserID).append(
										"\n\tRequested length of input data FTP_ServerUserID is not supported.")
								.append("\n\tRequested length: ").append(
										anFTP_ServerUserID.length()).append(
										"\n\tSupported max length: ").append(
										maxLength).toString());
			}

			return maxLength;

		} catch (OsaSwInstallProxyHandlerException ex) {
			// Rethrown as is, so the detailed length message is not replaced by the generic
			// wrapper below.
			throw ex;
		} catch (Throwable e) {
			// A null ID ends up here: length() throws NullPointerException, which is caught and
			// reported as a Throwable.
			throw new OsaSwInstallProxyHandlerException(
					new StringBuffer(
							"Class name: ")
							.append(this.getClass().getName())
							.append(
									"\n\tMethod: verifyAndGetFTP_ServerUserID_MaxLength(String anFTP_ServerUserID)")
							.append("\n\tThrowable caught,").append(
									"\n\tThrowable: ").append(e).toString());
		}
	}
}
