/*
 * Distinct InstallException subtype, so callers can catch it separately; it carries only a reason.
 */
package se.elnolia.cello.upgradepackage.install;

public class NotEnoughWithDiskSpaceForRequiredNoOfCVsException extends se.elnolia.cello.upgradepackage.install.InstallException {
    public NotEnoughWithDiskSpaceForRequiredNoOfCVsException(final String reason)  {
        super(reason);
    }
}
