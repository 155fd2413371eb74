/*
 * Pairs a void verify request to an IP address with a separate receive call, which is the only way
 * to get its response.
 */
package se.elnolia.cello.su.froproxy.swinstall.interfaces;

import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.su.froproxy.swinstall.OsaVerifySswConfRspInformation;

public interface OsaSwInstallProxyAccess2 {

  void sendOsaVerifySSW_ConfReq (String IPaddress) throws FroNotAccessibleException;
      
  OsaVerifySswConfRspInformation receiveOsaVerifySswConfRsp () throws FroNotAccessibleException;

}
