package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;

/**
 * Signed software information for a "piu".
 */
public interface SignedSoftwareInformationForPIU_Interface{
    /**
     * Implementations decide what these values mean; this interface does not constrain them.
     */
    public int getSMN();

    public int getAPN();

    public Collection getSignedProgramInformationsForPIU();
}
