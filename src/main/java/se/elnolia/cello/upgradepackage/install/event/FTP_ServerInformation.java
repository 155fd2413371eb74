package se.elnolia.cello.upgradepackage.install.event;

/**
 * This class contains information of the FTP server being used. The information
 * include FTP server IP-Address, FTP server Password, Server Username and UCF
 * path
 */

public class FTP_ServerInformation {
    /**
     * Fields are public and mutable; the constructor does no validation, so any of them may be
     * null.
     */
    public String ftpServerIP_Address = null;

    /**
     * Held as a plain String in memory, but never written out by toString below.
     */
    public String ftpServerPassword = null;

    public String ftpServerUserName = null;

    public String ftpServerUCF_Path = null;

    /**
     * Constructor of the class, initializes &#160;all the parameters of the
     * class.
     * 
     * @param ftpServerIP_Address
     *            String containing information of the ServerIP Address
     * @param ftpServerPassword
     *            String containing information of ServerPassword.
     * @param ftpServerUserName
     *            String containing information of server UserName.
     * @param ftpServerUCF_Path
     *            String containing information of UCF path.
     */
    public FTP_ServerInformation(String ftpServerIP_Address, String ftpServerPassword, String ftpServerUserName, String ftpServerUCF_Path) {
        this.ftpServerIP_Address = ftpServerIP_Address;
        this.ftpServerPassword = ftpServerPassword;
        this.ftpServerUserName = ftpServerUserName;
        this.ftpServerUCF_Path = ftpServerUCF_Path;
    }

    /**
     * Converts this object to a String.
     * 
     * @return String containing information of FTP Server.
     */
    public String toString() {
        StringBuffer result = new StringBuffer();

        // The password is always printed as a fixed mask so that logging this object does not
        // expose it.
        result.append("\n\tftpServerIP_Address: ").append(ftpServerIP_Address).append("\n\tftpServerPassword: ****").append("\n\tftpServerUserName: ").append(
                ftpServerUserName).append("\n\tftpServerUCF_Path: ").append(ftpServerUCF_Path);

        return result.toString();
    }
}
