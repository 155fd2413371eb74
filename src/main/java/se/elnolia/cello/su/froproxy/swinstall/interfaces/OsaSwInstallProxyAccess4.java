package se.elnolia.cello.su.froproxy.swinstall.interfaces;

import se.elnolia.cello.moframework.FroNotAccessibleException;

/**
 * Synchronous checksum calculation for a single file.
 */
public interface OsaSwInstallProxyAccess4 {
	
	/**
	 * This method will calculate the checksum for the file path specified and return the result
	 * 
	 * @param theFilePathName The file to calculate the checksum for
	 */
	ChecksumFileResultInterface sendOsaSwChecksumFileReq(String theFilePathName) throws FroNotAccessibleException;	

}
