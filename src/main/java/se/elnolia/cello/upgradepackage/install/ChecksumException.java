/*
 * InstallException that also keeps its message as checksum info, falling back to an empty string
 * when constructed with null.
 */
package se.elnolia.cello.upgradepackage.install;

public class ChecksumException extends InstallException {
    
    private String myChecksumInfo = "";

    public ChecksumException(String aString) {
        
        super(aString);
        if (aString != null) {
            myChecksumInfo = aString;
        }
    }
    
    public String getChecksumInfo() {
        
        return myChecksumInfo;
    }
}
