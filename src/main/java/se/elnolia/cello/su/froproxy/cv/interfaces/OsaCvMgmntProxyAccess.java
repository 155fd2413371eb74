package se.elnolia.cello.su.froproxy.cv.interfaces;

import se.elnolia.cello.managedelement.suaccess.SU_ConditionalAccess;

/**
 * ManagedElement access class. The proxy sends CV management requests to SU.
 */
public interface OsaCvMgmntProxyAccess extends SU_ConditionalAccess, 
											   OsaCvMgmntProxyAccess1,
											   OsaCvMgmntProxyAccess2,
											   OsaCvMgmntProxyAccess3
{

}
