/*
 * Declares a second removal request and the install and uninstall requests for certificates. Each
 * returns a result object and can throw FroNotAccessibleException.
 */
package se.elnolia.cello.su.froproxy.swinstall.interfaces;

import java.util.Collection;

import se.elnolia.cello.moframework.FroNotAccessibleException;

public interface OsaSwInstallProxyAccess3 {

  public InstallRemoveResultInformation sendOsaSwInstallRemove2Req(String lmName)
      throws FroNotAccessibleException;

  /**
   * certificates is a raw Collection, so the compiler does not check its element type.
   */
  SswInstallCertResultInformation sendOsaSswInstallCertReq(
						int referenceId,
						int certificateType,
						int certificateId,
						Collection certificates		/* Collection of certificateDatas */
			) throws FroNotAccessibleException;							

  SswUninstallCertResultInformation sendOsaSswUninstallCertReq(
						int referenceId,
						int certificateType,
						int certificateId,
						Collection certificates		/* Collection of certificateDatas */
			) throws FroNotAccessibleException;							

}
