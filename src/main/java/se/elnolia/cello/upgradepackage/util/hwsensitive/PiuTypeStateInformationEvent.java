/*
 * Event carrying a PIU type access object and a flag, built by a source and read through public
 * mutable fields rather than getters; toString appends both fields to the standard event text.
 */
package se.elnolia.cello.upgradepackage.util.hwsensitive;

import java.util.EventObject;

import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;

public class PiuTypeStateInformationEvent extends EventObject
{
    private static final long serialVersionUID = 1L;
    public PiuTypeMoSU_Access piuTypeMoSU_Access = null;
    public boolean isAllLM_FilesInstalled = false;

    /**
     * The isInstallingEvent argument is stored as isAllLM_FilesInstalled.
     */
    public PiuTypeStateInformationEvent( final Object aSource, final PiuTypeMoSU_Access aPiuTypeMoSU_Access, final boolean isInstallingEvent )
    {
        super( aSource );
        piuTypeMoSU_Access = aPiuTypeMoSU_Access;
        isAllLM_FilesInstalled = isInstallingEvent;
    }

    public String toString( )
    {
        return super.toString() + "\n" + "\tpiuTypeMoSU_Access" + piuTypeMoSU_Access + "\n" + "\tisAllLM_FilesInstalled: " + isAllLM_FilesInstalled;
    }
}
