/*
 * Contract for reaching the SwManagement managed object and asking whether an SU access version is
 * supported.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.swmanagement;

import se.elnolia.cello.swmanagement.suaccess.SwManagementMoSU_Access;

public interface SwManagementMO_HandlerInterface
{
    public SwManagementMoSU_Access getMo();

    public boolean isSU_VersionSupported(String theSU_Version);
}
