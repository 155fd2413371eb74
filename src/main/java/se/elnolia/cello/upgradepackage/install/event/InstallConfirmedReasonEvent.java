package se.elnolia.cello.upgradepackage.install.event;

/**
 * This class is used to inform the Installer module about the reason of
 * confirmation for Installation request forwarded to the  Command executer. It extends
 * InstallConfirmedEvent
 */

public class InstallConfirmedReasonEvent extends InstallConfirmedEvent {
	
    /**
     * Defaults to false; both constructors overwrite it.
     */
    public boolean isInstallCV_Created = false;

    /**
     * Defaults to true, so the three-argument constructor reports a successful merge without being
     * told one took place.
     */
    public boolean isUCF_MergedSuccessfully = true;

    /**
     * Constructor that initializes source of the event and parameter indicating
     * if Installation CV was created and UCF merged successfully.
     *
     * @param source
     *            Object containing information about source of the event.
     * @param isInstallCV_Created
     *            boolean indicating if CV is created or Not.
     * @param isUCF_MergedSuccessfully
     *            boolean set to true if UCF merge was successful, else set to
     *            false.
     */
    public InstallConfirmedReasonEvent(final Object source,
            final boolean isInstallCV_Created,
            final boolean isUCF_MergedSuccessfully,
            final int numberOfInstalledLMs) {
        // The installed count goes to the parent, so it is set and printed there.
        super(source, numberOfInstalledLMs);
        this.isInstallCV_Created = isInstallCV_Created;
        this.isUCF_MergedSuccessfully = isUCF_MergedSuccessfully;
    }

    /**
     * Constructor that initializes source of the event and parameter indicating
     * if Installation CV was created.
     *
     * @param source
     *            Object containing information about source of the event.
     * @param isInstallCV_Created
     *            boolean indicating if CV is created or Not.
     */
    public InstallConfirmedReasonEvent(final Object source,
            final boolean isInstallCV_Created,
            final int numberOfInstalledLMs) {
        // Leaves isUCF_MergedSuccessfully at its default of true.
        super(source, numberOfInstalledLMs);
        this.isInstallCV_Created = isInstallCV_Created;
    }

    /**
     * Converts this object into a String.
     *
     * @return String representation of this object.
     */
    public String toString() {
        StringBuffer result = new StringBuffer();

        // The parent output comes first, so this string also includes numberOfInstalledLMs.
        result.append(super.toString())
               .append("\n\tisInstallCV_Created: ").append(isInstallCV_Created)
               .append("\n\tisUCF_MergedSuccessfully: ").append(
                                                       isUCF_MergedSuccessfully);

        return result.toString();
    }
}
