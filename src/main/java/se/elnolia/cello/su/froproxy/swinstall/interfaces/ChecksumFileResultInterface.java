package se.elnolia.cello.su.froproxy.swinstall.interfaces;

/**
 * Read-only view of the result of one file checksum calculation, as returned by
 * sendOsaSwChecksumFileReq.
 */
public interface ChecksumFileResultInterface {

	/**
	 * Get OK/NOK result from Checksum Calculation for a file
	 * @return true: Checksum check returned OK
	 */
	public abstract boolean getChecksumOK();

	/**
	 * Get Checksum result for file
	 * @return Calculated checksum of the file
	 */
	public abstract String getChecksum();

	/**
	 * Get File Path for which we have calculated the Checksum result for
	 * @return File we have calculated a Checksum for
	 */
	public abstract String getFilePath();

	/**
	 * Get Error Information in case of Graceful Error from Checksum Calculation
	 * @return String containing an Error Information text in case of Graceful Error
	 */
	public abstract String getErrorInfo();

}
