package se.elnolia.cello.upgradepackage.install.event;

/**
 * This class is used to inform the Installer module about finishing of
 * installation. It Extends InstallerNotifierEvent class.
 */

public class InstallFinishedEvent extends InstallerNotifierEvent {
    /**
     * Constructor of class InstallFinishedEvent initializes source of the
     * event.
     *
     * @param source
     *            Object containing information about source of the event.
     */
    public InstallFinishedEvent(Object source) {
        // No state of its own; the class type alone marks a finished install.
        super(source);
    }
}
