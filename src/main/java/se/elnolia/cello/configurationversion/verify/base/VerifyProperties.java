/*
 * Builds verify-file directory paths on top of the inherited backup/restore path.
 */
package se.elnolia.cello.configurationversion.verify.base;

import se.elnolia.cello.configurationversion.util.properties.CV_Properties;

public class VerifyProperties extends CV_Properties {
	public VerifyProperties() {
	}


	public String getCV_VerifyFilesPath(){
		// With a backup/restore path of /b this yields /b/verifyfiles; the node path then appends
		// the inherited nodeDirName.
		return getCV_BackupRestorePath() + "/" + cvVerifyFilesDirName;
	}

	public String getNodeVerifyFilesPath() {
		return getCV_VerifyFilesPath() + "/" + nodeDirName;
	}

	public String getHTML_FileSuffix() {
		return ".html";
	}

    /**
     * Public mutable field: changing cvVerifyFilesDirName on an instance changes both paths it
     * returns afterwards.
     */
    public String checksumFileName = "checksum.xml";
    public String cvVerifyFilesDirName = "verifyfiles";
    public static final String htmlFile = "html";
}
