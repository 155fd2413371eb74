package se.elnolia.cello.su.froproxy.swinstall.interfaces;

/**
 * Immutable holder for the outcome of a checksum calculation on one file. Fields are set only by
 * the constructor and have no setters.
 */
public class ChecksumFileResultInformation implements ChecksumFileResultInterface {

	private boolean myChecksumOK = false; // Checksum check returned OK or NOK (Graceful Error)
	private String myChecksum = null; // Calculated checksum of the file
	private String myFilePath = null; // File we want to calculate a Checksum for
	private String myErrorInfo = null; // String containing an Error Information text in case of Graceful Error
	
	/**
	 * All four values are stored as given with no null checks. When chechSumOK is false, errorInfo
	 * is the text that explains why.
	 */
	public ChecksumFileResultInformation(boolean chechSumOK, String checkSum, 
			String filePath, String errorInfo) {
		
		this.myChecksumOK = chechSumOK;
		this.myChecksum = checkSum;
		this.myFilePath = filePath;
		this.myErrorInfo = errorInfo;
	}
	
	/* (non-Javadoc)
	 * @see se.elnolia.cello.su.froproxy.swinstall.interfaces.ChecksumFileResultInterface#getChecksumOK()
	 */
	public boolean getChecksumOK() {
		return myChecksumOK;
	}
	
	/* (non-Javadoc)
	 * @see se.elnolia.cello.su.froproxy.swinstall.interfaces.ChecksumFileResultInterface#getChecksum()
	 */
	public String getChecksum() {
		return myChecksum;
	}
	
	/* (non-Javadoc)
	 * @see se.elnolia.cello.su.froproxy.swinstall.interfaces.ChecksumFileResultInterface#getFilePath()
	 */
	public String getFilePath() {
		return myFilePath;
	}
	
	/* (non-Javadoc)
	 * @see se.elnolia.cello.su.froproxy.swinstall.interfaces.ChecksumFileResultInterface#getErrorInfo()
	 */
	public String getErrorInfo() {
		return myErrorInfo;
	}
	
	  /**
	   * The output starts with a newline and puts one tab-indented field per line so it can be
	   * appended to a log message. Null fields print as "null".
	   */
	  public String toString(){
		    StringBuffer sb = new StringBuffer();
		    sb.append("\n\tmyChecksumOK: ").append(myChecksumOK);
		    sb.append("\n\tmyChecksum: ").append(myChecksum);
		    sb.append("\n\tmyFilePath: ").append(myFilePath);
		    sb.append("\n\tmyErrorInfo: ").append(myErrorInfo);
		    return sb.toString();
		  }
}
