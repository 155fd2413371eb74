/*
 * Adds a startable request that takes a third flag, aStartableAfterRestartStartable, besides the
 * CV name and startable flag, and returns an int result like the two-flag version.
 */
package se.elnolia.cello.su.froproxy.cv.interfaces;

import se.elnolia.cello.moframework.FroNotAccessibleException;

public interface OsaCvMgmntProxyAccess2 {

  public int sendOsaCvSetStartableReq2(String aCvName,
                                       boolean aStartable,
                                       boolean aStartableAfterRestartStartable)
      throws FroNotAccessibleException;
}
