/*
 * Read access to a unit's SMN, APN and signed program collection.
 */
package se.elnolia.cello.upgradepackage.verify.ssw;

import java.util.Collection;

public interface SignedSoftwareInformationForPIU_Interface {

	public int getSMN();
	public int getAPN();
	public Collection getSignedProgramInformationsForPIU();

}
