/*
 * Carries the attributes given when an upgrade package is created: user label, FTP server address,
 * control file path on that server, user identifier and password, the sendEvents value, and the
 * maximum time between upgrade events. The constructor copies each argument into its public field
 * without checks, so null strings are kept as they are.
 */
package se.elnolia.cello.upgradepackage.create;

public class UpgradePackageCreateAttributeData {

    public UpgradePackageCreateAttributeData(String anUserLabel,
        String ftpServerIP_Address, String anUcfPathOnFtpServer,
        String anUserIdentifier, String anUserPassword, int sendEvents,
        int maxTimeBetweenUpgradeEvents) {
        this.userLabel = anUserLabel;
        this.ftpServerIP_Address = ftpServerIP_Address;
        this.ucfPathOnFtpServer = anUcfPathOnFtpServer;
        this.userIdentifier = anUserIdentifier;
        this.userPassword = anUserPassword;
        this.sendEvents = sendEvents;
        this.maxTimeBetweenUpgradeEvents = maxTimeBetweenUpgradeEvents;
    }

    /**
     * Prints each field on its own tab-indented line but writes a fixed "****" in place of
     * userPassword, so the password never appears in this string.
     */
    public String toString() {
        return (new StringBuffer()).append("\n\tuserLabel: ").append(userLabel).append(
            "\n\tftpServerIP_Address: ").append(ftpServerIP_Address).append(
            "\n\tucfPathOnFtpServer: ").append(ucfPathOnFtpServer).append(
            "\n\tuserIdentifier: ").append(userIdentifier).append(
            "\n\tuserPassword: ****").append("\n\tsendEvents: ")
                .append(sendEvents).append("\n\tmaxTimeBetweenUpgradeEvents: ").append(
                    maxTimeBetweenUpgradeEvents).toString();
    }

    public String userLabel = null;
    public String ftpServerIP_Address = null;
    public String ucfPathOnFtpServer = null;
    public String userIdentifier = null;
    public String userPassword = null;
    public int sendEvents = 0;
    public int maxTimeBetweenUpgradeEvents = 1;
}
