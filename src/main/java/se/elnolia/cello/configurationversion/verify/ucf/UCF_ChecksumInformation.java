/*
 * Holds the result of checking one UCF. It records the product number, revision and file path, the
 * checksum stored in the DB and the checksum calculated from the file, and whether the file is the
 * original UCF. isUCF_Corrupt compares the two checksums to decide whether the file is corrupt.
 * The verifier builds one instance for each mismatch it finds.
 */
package se.elnolia.cello.configurationversion.verify.ucf;

public class UCF_ChecksumInformation {
	
	private String myProdNoOfUP = null;
	private String myProdRevOfUP = null;
	private String myUCF_FilePath = null;
	private String myUCF_ChecksumInDB = null;
	private String myUCF_ChecksumCalculated = null;
	/**
	 * Only the six-argument constructor sets this flag. It has no getter, so it shows up only in
	 * toString.
	 */
	private boolean myIsOrigUCF = false;
	/**
	 * Returns true only when both checksums are non-null, non-empty and unequal. A missing value
	 * on either side counts as not corrupt. For example, "A1" vs "B2" gives true, "A1" vs "A1"
	 * gives false, and "A1" vs "" gives false.
	 */
	public boolean isUCF_Corrupt(){

		if(myUCF_ChecksumInDB!=null && !myUCF_ChecksumInDB.equals("")){
			if(myUCF_ChecksumCalculated!=null && !myUCF_ChecksumCalculated.equals("")){
				if(myUCF_ChecksumInDB.equals(myUCF_ChecksumCalculated))
					return false;
				else
					return true;
			}else
				return false;
		}else
			return false;
	}
	/**
	 * Leaves myIsOrigUCF false, so it is used for the current UCF rather than the original.
	 */
	public UCF_ChecksumInformation(final String aProductNoOfUP, final String aProdRevOfUP, final String aUCF_FilePath, final String aChecksumInDB, final String aChecksumCalculated){
		myProdNoOfUP = aProductNoOfUP;
		myProdRevOfUP = aProdRevOfUP;
		myUCF_FilePath = aUCF_FilePath;
		myUCF_ChecksumInDB = aChecksumInDB;
		myUCF_ChecksumCalculated = aChecksumCalculated;
	}
	public UCF_ChecksumInformation(final String aProductNoOfUP, final String aProdRevOfUP, final String aUCF_FilePath, final String aChecksumInDB, final String aChecksumCalculated, final boolean anIsOrigUCF){
		myProdNoOfUP = aProductNoOfUP;
		myProdRevOfUP = aProdRevOfUP;
		myUCF_FilePath = aUCF_FilePath;
		myUCF_ChecksumInDB = aChecksumInDB;
		myUCF_ChecksumCalculated = aChecksumCalculated;
		myIsOrigUCF = anIsOrigUCF;
	}
	/**
	 * @return the myProdNoOfUP
	 */
	public String getProdNoOfUP() {
		return myProdNoOfUP;
	}
	/**
	 * @return the myProdRevOfUP
	 */
	public String getProdRevOfUP() {
		return myProdRevOfUP;
	}
	/**
	 * @return the myUCF_FilePath
	 */
	public String getUCF_FilePath() {
		return myUCF_FilePath;
	}
	/**
	 * @return the myUCF_ChecksumInDB
	 */
	public String getUCF_ChecksumInDB() {
		return myUCF_ChecksumInDB;
	}
	/**
	 * @return the myUCF_ChecksumCalculated
	 */
	public String getUCF_ChecksumCalculated() {
		return myUCF_ChecksumCalculated;
	}
	/**
	 * Starts every field with a newline and a tab, so the text fits inside the multi-line trace
	 * messages that print collections of these objects.
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("\n\tmyProdNoOfUP: "+myProdNoOfUP);
		sb.append("\n\tmyProdRevOfUP: "+myProdRevOfUP);
		sb.append("\n\tmyUCF_FilePath: "+myUCF_FilePath);
		sb.append("\n\tmyUCF_ChecksumInDB: "+myUCF_ChecksumInDB);
		sb.append("\n\tmyUCF_ChecksumCalculated: "+myUCF_ChecksumCalculated);
		sb.append("\n\tmyIsOrigUCF: "+myIsOrigUCF);
		return sb.toString();
	}
}
