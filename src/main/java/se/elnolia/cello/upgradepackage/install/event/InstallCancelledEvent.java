package se.elnolia.cello.upgradepackage.install.event;

/**
 * This class is used to inform the Installer module about the cancellation of
 * installation. It extends InstallerNotifierEvent
 */

public class InstallCancelledEvent extends InstallerNotifierEvent {
    /**
     * Constructor of class InstallCancelledEvent initializes source of the
     * event.
     *
     * @param source
     *            Object containing information about source of the event.
     */
    public InstallCancelledEvent(Object source) {
        // No state of its own; the class type marks a cancelled install.
        super(source);
    }
}
