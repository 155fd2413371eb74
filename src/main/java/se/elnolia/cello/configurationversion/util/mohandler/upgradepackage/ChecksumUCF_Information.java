/*
 * Holds a UCF checksum and an original UCF checksum, fixed at construction and read back through
 * the getters or toString.
 */
package se.elnolia.cello.configurationversion.util.mohandler.upgradepackage;

public class ChecksumUCF_Information {
	
	private String myChecksumUCF = null;
	private String myChecksumOriginalUCF = null;

	
	/**
	 * An argument that is null or empty leaves its field null, so callers get null rather than an
	 * empty string.
	 */
	public ChecksumUCF_Information(String aChecksumUCF, String aChecksumOriginalUCF) {
		
		if (aChecksumUCF != null && !(aChecksumUCF.equals(""))) {
			
			myChecksumUCF = aChecksumUCF;
			
		}
		
		if (aChecksumOriginalUCF != null && !(aChecksumOriginalUCF.equals(""))) {
			
			myChecksumOriginalUCF = aChecksumOriginalUCF;
			
		}
		
	}

	
    public String getChecksum() {
		return myChecksumUCF;
	}

    
	public String getChecksumOriginal() {
		return myChecksumOriginalUCF;
	}

	/**
	 * No separator is placed between the two labelled values.
	 */
	public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("myChecksumUCF: ").append(myChecksumUCF)
              .append("myChecksumOriginalUCF: ").append(myChecksumOriginalUCF);
        return result.toString();
    }
	
	
	
}
