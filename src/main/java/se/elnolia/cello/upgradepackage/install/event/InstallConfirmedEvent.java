package se.elnolia.cello.upgradepackage.install.event;

/**
 * This class is used to inform the Installer module about the confirmation for
 * request of installation to the Command executer. It extends
 * InstallResponseEvent
 */

public class InstallConfirmedEvent extends InstallResponseEvent {
	
    /**
     * -1 means the count was not given; only the two-argument constructor sets it.
     */
    public int numberOfInstalledLMs = -1;

    /**
     * Constructor of class InstallConfirmedEvent initializes source of the
     * event.
     *
     * @param source
     *            Object containing information about source of the event.
     */
    public InstallConfirmedEvent(final Object source) {
        super(source);
    }

    /**
     * Any int is accepted, including negative values.
     */
    public InstallConfirmedEvent(final Object source, final int numberOfInstalledLMs) {
        super(source);
        this.numberOfInstalledLMs = numberOfInstalledLMs;
    }

    public String toString() {
        StringBuffer result = new StringBuffer();

        result.append(super.toString())
              .append("\n\tnumberOfInstalledLMs: ").append(numberOfInstalledLMs);

        return result.toString();
    }
}
