/*
 * Its own InstallException subtype, carrying only a reason message.
 */
package se.elnolia.cello.upgradepackage.install;

public class MaxNoOfCVsException extends se.elnolia.cello.upgradepackage.install.InstallException {
    public MaxNoOfCVsException(final String reason)  {
        super(reason);
    }
}
