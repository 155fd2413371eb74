package se.elnolia.cello.upgradepackage.install.event;

/**
 * This class is used to inform the Installer module about the failure of
 * installation. It extends InstallerNotifierEvent
 */

public class InstallFailedEvent extends InstallerNotifierEvent {
    /**
     * Boolean indicating whether file Transfer needs to be cancelled.
     */
    public boolean cancelOfFileTransferIsNeeded = false;

    /**
     * Constructor of class InstallFailedEvent initializes source of the event.
     *
     * @param source
     *            Object containing information about source of the event.
     */
    public InstallFailedEvent(Object source) {
        super(source);
        // Repeats the field default of false so that this constructor is clearly a failure with no
        // transfer to cancel.
        this.cancelOfFileTransferIsNeeded = false;
    }

    /**
     * Constructor of the class Initializes source of the event and boolean
     * indicating if file transfer should be cancelled or not.
     *
     * @param source
     *            Object containing information about source of the event.
     * @param cancelOfFileTransferIsNeeded
     *            Boolean indicating whether file transfer needs to be
     *            cancelled.
     */
    public InstallFailedEvent(Object source, boolean cancelOfFileTransferIsNeeded) {
        super(source);
        this.cancelOfFileTransferIsNeeded = cancelOfFileTransferIsNeeded;
    }

    /**
     * Converts this object to a String.
     *
     * @return String representation of this object.
     */
    public String toString() {
        StringBuffer result = new StringBuffer();

        // Unlike sibling events, this does not include super.toString(), so the source is left out
        // of the output.
        result.append("\n\tcancelOfFileTransferIsNeeded: ").append(cancelOfFileTransferIsNeeded);

        return result.toString();
    }
}
