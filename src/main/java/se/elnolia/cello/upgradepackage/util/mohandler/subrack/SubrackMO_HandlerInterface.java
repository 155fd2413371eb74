package se.elnolia.cello.upgradepackage.util.mohandler.subrack;

import java.util.Collection;
import java.util.HashMap;

import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SubrackMoSU_Access;
import se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype.SubrackProdTypeInformations;

/**
 * The SubrackMO_HandlerInterface contains only the defined public methods that the SubrackMO_Handler is required to
 * have.
 */
public abstract interface SubrackMO_HandlerInterface {

	/**
	 * Clears the references from Subrack MO's to the specified SubrackProdType MO's. Information about the
	 * affected SubrackProdType MO's is returned as a Collection.
	 *
	 * @param spt_MO_Data information about what subrack product type MO's that are to be cleared.
	 * @return the affected SubrackProdType MO's.
	 * @throws SubrackMO_HandlerException
	 */
	Collection clearSubrackProdTypesReferencedBySubrack(SubrackProdTypeInformations spt_MO_Data) throws SubrackMO_HandlerException;

	/**
	 * Clear all administrative<br>
	 * product type attribute value of all Subrack MO's.
	 *
	 * @throws SubrackMO_HandlerException
	 */
	void clearAllSubrackProdTypesReferencedBySubrack() throws SubrackMO_HandlerException;

	/**
	 * Returns a HashMap that consist of System Managed Numbers (SMN) and product number and revision for administrative
	 * or operational (if administrative do not exist) values for each Subrack MO number.
	 *
	 * @return a HashMap with product number and revision per Subrack MO.
	 * @throws SubrackMO_HandlerException
	 */
	HashMap getAdmProductNumberAndRevisionsForAllSubracks() throws SubrackMO_HandlerException;

	/**
	 * Returns a Collection that consist of all SubrackProdType MO's that are referenced by Subrack MO's.
	 *
	 * @return A collection of ManagedObject.
	 * @throws SubrackMO_HandlerException
	 */
	Collection getAllSubrackProdTypesReferencedBySubrack() throws SubrackMO_HandlerException;

	/**
	 * Returns the Subrack MO that the specified slot MO belongs to.
	 *
	 * @param slot MO.
	 * @return the Subrack MO of the slot.
	 */
	SubrackMoSU_Access getSubrackMo(SlotMoSU_Access slot);

	/**
	 * Returns the SMN (Subrack MO number) part of the specified slot MO logical distinguished name (LDN).
	 *
	 * @param slot MO.
	 * @return an integer specifying the SMN part of the ldn for the specified slot MO.
	 */
	int getSMN(SlotMoSU_Access slot) throws SubrackMO_HandlerException;

	/**
	 * Gets a collection with all subrack MOs existing in the Subrack MO class.
	 *
	 * @return A collection of Subrack MO's.
	 * @throws SubrackMO_HandlerException
	 */
	Collection getAllSubrackMos() throws SubrackMO_HandlerException;

	/**
	 * Returns a Collection of SubrackMoData (value objects)
	 *
	 * @return A collection of SubrackMoData.
	 * @throws SubrackMO_HandlerException
	 */
	Collection getSubrackMoDataForAllSubrackMos() throws SubrackMO_HandlerException;

	/**
	 * Set back relations between Subrack MO's and SubrackProdType MO's.
	 *
	 * @param subrackMos MO to set back relations to.
	 * @param spt_MO_Data Information about the SubrackProdType MO to set back relations to.
	 * @throws SubrackMO_HandlerException
	 */
	void setBackRelationsBetweenSubrackMosAndSubrackProdTypeMos(Collection subrackMos, SubrackProdTypeInformations spt_MO_Data)
			throws SubrackMO_HandlerException;

	/**
	 * Sets the administrativeProductType (AdmPT) configuration parameter in subrack MO's to point out subrack
	 * productType MO's. AdmPT is set if SU product number and revision has corresponding subrack MO. The
	 * administrative product type logical distinguished name is stored as a value of administrative Product Type
	 * configuration parameter
	 *
	 * @param subrackMos with configuration parameters that will be updated.
	 * @param spt_MO_Data Information about the subrack product type MO to be referenced.
	 * @throws SubrackMO_HandlerException.
	 */
	void setRelationsBetweenSubrackMosAndSubrackProdTypeMos(Collection subrackMos, HashMap spt_MO_Data)
			throws SubrackMO_HandlerException;

	/**
	 * Goes through all the subrack MO's and creates a SubrackMoData object for each of them. Each SubrackMoData
	 * contains information about one subrack MO.
	 *
	 * @return A Collection of SubrackMoData
	 * @throws SubrackMO_HandlerException.
	 */
	Collection getAllSubrackDataContainers() throws SubrackMO_HandlerException;

	/**
	 * Updates subrack setting regarding fan, boardPositions and MRBS configuration for all subrack MO's in the network configuration.
	 *
	 * @return a boolean value indicating if all subrack MO's where updated or not.
	 */
	boolean updateSubrackWithSubrackProdTypeData() throws SubrackMO_HandlerException;

    /**
     * Goes through all the subrack MO's try to find if one of them contains fan configuration cax
     * @return true if there is at last one Subrack MO which the fanConfiguration parameter is cax
     * @throws SubrackMO_HandlerException
     */
    boolean existSubrackWithFanConfigurationCax() throws SubrackMO_HandlerException;

} // END - SubrackMO_HandlerInterface.java
