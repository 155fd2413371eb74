package se.elnolia.cello.upgradepackage.install.event;

/**
 * This class is used to inform the Installer module about the reason of
 * rejection of the installation. This class extends InstallResponseEvent
 */
public class InstallRejectedEvent extends InstallResponseEvent {
    /**
     * Constructor of class InstallRejectedEvent initializes source of the
     * event.
     *
     * @param source
     *            Object containing information about source of the event.
     */
    public InstallRejectedEvent(Object source) {
        // No state here; the subclass InstallRejectedReasonEvent adds the reason code.
        super(source);
    }
}
