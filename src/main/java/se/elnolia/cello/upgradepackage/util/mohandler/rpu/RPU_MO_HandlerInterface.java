package se.elnolia.cello.upgradepackage.util.mohandler.rpu;

import java.util.Collection;
import java.util.Map;
import java.util.Vector;

import se.elnolia.cello.equipment.eqaccess.RPU_MO_HandlerAccess;
import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;
import se.elnolia.cello.sudom.proxy.explicitreplacement.RPU_ModificationInformation;
import se.elnolia.cello.sudom.proxy.explicitreplacement.RPU_PropertyInformation;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.util.datacontainer.SoftRpuDataHelper;

/**
 * Interface to a class for handling generic functionality for RPU MOs.
 * 
 */
public interface RPU_MO_HandlerInterface extends RPU_MO_HandlerAccess {

	/**
	 * Creates a RPU related MO child with a given RPU as parent.
	 * 
	 * @param aParentRPU parent RPU of the new created MO.
	 * @param aResourceUniter resource uniter for the new created MO.  
	 * @param aProperty property information to be stored within the new MO.
	 * @param aCoordinator coordinator to be used for transaction.
	 * 
	 * @return the created MO.
	 * 
	 * @throws RPU_MO_HandlerException on problems creating the new MO.
	 */
	public ReliableProgramUniterMoSU_Access createRPU_MO(
			final ReliableProgramUniterMoSU_Access aParentRPU,
			final ReliableProgramUniterMoSU_Access aResourceUniter, 
			final RPU_PropertyInformation aProperty,
			final Coordinator aCoordinator) throws RPU_MO_HandlerException;

	/**
	 * Creates a RPU related MO.
	 * 
	 * @param aFnSet the RPU the new MO is created for.
	 * @param aProperty property information to be stored within the new MO.
	 * @param aCoordinator coordinator to be used for transaction.
	 * @return the created MO.
	 * @throws MO_HandlerException on problems creating the new MO.
	 */
	public ReliableProgramUniterMoSU_Access createRPU_MO(
			final ReliableProgramUniterMoSU_Access aFnSet,
            final RPU_PropertyInformation aProperty,
            final Coordinator aCoordinator) throws MO_HandlerException;

	/**
	 * Checks the RPUs and returns the SoftRpuDataHelper for the new ADMACTIVE and ADMPASSIVE
	 * 
	 * @throws MO_HandlerException on problems checking the RPUs.
	 */
	SoftRpuDataHelper checkNewAdmActiveAndPassive(Vector adminState, ProgramMoSU_Access aProgramMoSU,
			Coordinator aCoordinator) throws MO_HandlerException;

	/**
	 * Returns a boolean status for the RPU attributes of the given program MO and throws
	 * MO_HandlerException, not the RPU-specific subclass, when access fails. This method carries
	 * no javadoc, so the exact meaning of true and false rests on the implementing class.
	 */
	public boolean checkStatusOfRpuAttributes(ProgramMoSU_Access aProgramMoSU )throws MO_HandlerException;

	/**
	 *
	 * Deletes all RPUs that are not used.
	 *
	 * @throws RPU_MO_HandlerException on problems deleting the RPUs.
	 */
	void deleteNotUsedRPUs() throws RPU_MO_HandlerException;
	
	/**
	 * Returns the normalization value for the given RPU mo.
	 *
	 * @param aRPU_Mo       The RPUMo.
	 * @param aCoordinator  The coordinator of the operation.
	 *
	 * @return  Normalization value.
	 *
	 * @throws RPU_MO_HandlerException on problems getting the normalization value.
	 */
    public int getNormalisation(final ReliableProgramUniterMoSU_Access aRPU_Mo,
                                Coordinator aCoordinator)
        throws RPU_MO_HandlerException;



	/**
	 * Returns the operational mode for the given RPU mo.
	 * @param aRPU_Mo       The RPUMo.
	 * @param aCoordinator  The coordinator of the operation.
	 *
	 * @return  Operational mode.
	 *
	 * @throws RPU_MO_HandlerException on problems to access the operational mode.
	 */
	public int getOperationalMode( ReliableProgramUniterMoSU_Access aRPU_Mo,
								   Coordinator aCoordinator)
		throws RPU_MO_HandlerException;

	/**
	 * Returns a collection of RPUs having the parameter aRP_label.
	 *
	 * @param aRPU_Collection  The RPUMos.
	 * @param aRP_label        The ReliableProgram label parameter to match.
	 * @param aCoordinator     The coordinator of the operation.
	 *
	 * @return  A collection of RPUMos.
	 *
	 * @throws MO_HandlerException on problems to get the collection.
	 */
	public Collection getRPUsWithGivenRP_label(Collection aRPU_Collection,
											   String aRP_label,
											   Coordinator aCoordinator)
		throws MO_HandlerException;

	/**
	 * Performs a switch operation for an RPU.
	 *
	 * @param aRPU_Mo       The RPUMo.
	 * @param aCoordinator  The coordinator of the operation.
	 * @throws RPU_MO_HandlerException on problems switching the RPU.
	 */
	public void switchRPU(final ReliableProgramUniterMoSU_Access aRPU_Mo,
						  final Coordinator aCoordinator)
		throws RPU_MO_HandlerException;

	/**
	 * Update the RPU MOs property
	 *
	 * @param propertiesOfPlugInUnits the new properties of the PlugInUnitType.
	 * @param allRPU_MOs all RPU MOs of this PlugInUnitType.
	 * @param someRPUsForUpdate the RPUs to update properties in.
	 * @param allRPU_ModificationInformation the RPU modification information.
	 * @throws RPU_MO_HandlerException on problems updating the properties.
	 */
	void updatePropertiesInRPU_MOs(final Map propertiesOfPlugInUnits,
								   final Collection allRPU_MOs,
								   final Collection someRPUsForUpdate,
								   final RPU_ModificationInformation allRPU_ModificationInformation)
		throws RPU_MO_HandlerException;

	/**
	 * Get all RPUs that exists in the current program.
	 *
	 * @return      Map of the existing RPUs.
	 *
	 * @throws RPU_MO_HandlerException If errors occur.
	 */
	public Map getExistingRPUs() throws RPU_MO_HandlerException;

	/**
	 * Get the existing RPUs among the given RPU MOs.
	 *
	 * @return      Map of the existing RPUs.
	 *
	 * @throws RPU_MO_HandlerException If errors occur.
	 */
	public Map getExistingRPUs(Collection someRPU_MOs) throws RPU_MO_HandlerException;

	/**
	 * Retrieves the existing RPUs together with their ADMPASSIVE slots.
	 * 
	 * @return Map of the existing RPUs and their slots.
	 * 
	 * @throws RPU_MO_HandlerException If errors occur.
	 */
	public Map getExistingRPUsAdmPassiveSlots()
			throws RPU_MO_HandlerException;
}
