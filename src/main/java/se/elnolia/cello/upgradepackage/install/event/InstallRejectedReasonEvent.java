package se.elnolia.cello.upgradepackage.install.event;

import se.elnolia.cello.upgradepackage.main.interfaces.InstallRejectReason;

/**
 * This class is used to inform the Installer module about the reason of
 * rejection of install operation. The reason of rejection can be provided along
 * with the description of the reason. This class extends InstallRejectedEvent
 */
public class InstallRejectedReasonEvent extends InstallRejectedEvent {
    /**
     * Starts as an empty string, not null, so the two-argument constructor leaves a printable
     * value; the three-argument constructor may still store null.
     */
    public String detailedReason = "";

    /**
     * -1 stays only if the field is never set; both constructors overwrite it.
     */
    public int reason = -1;

    /**
     * Constructor that initializes source of the event, parameter containing
     * the reason of rejection and a parameter which contains the detailed
     * reason for rejection.
     *
     * @param source
     *            Object containing information about source of the event.
     * @param reason
     *            reason for rejection.
     * @param detailedReason
     *            detailed reason for rejection
     */
    public InstallRejectedReasonEvent(Object source, int reason, String detailedReason) {
        super(source);
        this.reason = reason;
        this.detailedReason = detailedReason;
    }

    /**
     * Constructor that initializes source of the event, parameter containing
     * the reason of rejection.
     *
     * @param source
     *            Object containing information about source of the event.
     * @param reason
     *            reason for rejection.
     */
    public InstallRejectedReasonEvent(Object source, int reason) {
        super(source);
        this.reason = reason;
    }

    /**
     * Returns the reason for rejection.
     *
     * @return Integer containing the reason for rejection.
     */
    public int getReason() {
        return reason;
    }

    /**
     * Converts the reason for rejection to a InstallRejectReason Object. If the
     * reason number is not on any specified, the unspecified reason will be
     * returned in its place.
     *
     * @return The InstallRejectReason Object representation of the rejection
     *         reason.
     */
    public InstallRejectReason getInstallRejectReason() {
        // Every code not listed below becomes UNSPECIFIED, so the method never returns null. For
        // example, 897 maps to LOAD_MODULE_NOT_FOUND_ON_FTP_SERVER and -1 maps to UNSPECIFIED. A
        // new code must be added here before callers can tell it apart from the others.
        InstallRejectReason installRejectReason = null;

        if (reason == 897) {
            installRejectReason = InstallRejectReason.LOAD_MODULE_NOT_FOUND_ON_FTP_SERVER;

        } else if (reason == 896) {
            installRejectReason = InstallRejectReason.FTP_SERVER_NOT_ACCESSIBLE;

        } else if (reason == 892) {
            installRejectReason = InstallRejectReason.INSUFFICIENT_DISK_SPACE_ON_NODE;

        } else if (reason == 866) {
            installRejectReason = InstallRejectReason.PIUTYPE_NOT_REFERENCED;

        } else {
            installRejectReason = InstallRejectReason.UNSPECIFIED;
        }

        return installRejectReason;
    }

    /**
     * Converts this object to a String.
     *
     * @return String with reason for rejection.
     */
    public String toString() {
        StringBuffer result = new StringBuffer();

        // The output includes the parent's string form, then the numeric code rather than the
        // mapped InstallRejectReason.
        result.append(super.toString())
              .append("\n\treason: ").append(reason)
              .append("\n\tdetailedReason: ").append(detailedReason);

        return result.toString();
    }
}
