package se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype;

import java.util.Collection;

import se.elnolia.cello.equipment.suaccess.SubrackProdTypeMoSU_Access;
import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypeProxyInterface;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.util.mohandler.base.MO_HandlerBaseInterface;

/**
 * The types here are subrackprodtype types: SubrackProdTypeInformation,
 * SubrackProdTypeInformations and SubrackProdTypeData. A reserved MO is reported through
 * SubrackProdTypeMO_ReservedHandlerException, a subclass of the declared exception. Callers must
 * therefore catch that subclass first if reserved MOs need separate handling, for example when
 * deleting. Every method declares SubrackProdTypeMO_HandlerException, which is a
 * MoAccessException, so a caller catching MoAccessException handles all failures from this
 * interface.
 */
public abstract interface SubrackProdTypeMO_HandlerInterface extends MO_HandlerBaseInterface{

    /** This is the creation of the SubrackProductType MO data container
	 * @param sptProxy
	 * @param tx
	 * @return A SubrackProdTypeInformation.
	 * @throws SubrackProdTypeMO_HandlerException
	 */
	public SubrackProdTypeInformation createSubrackProdTypeMo(SubrackProdTypeProxyInterface sptProxy, Coordinator tx) throws SubrackProdTypeMO_HandlerException;

	/**
	 * Method for sending the created subrackProdType MO's to the specified DU. It creates the specified subrackProdType
	 * MO at the data unit. The SubrackProdType MO's are created with help of a ucf-file.
	 *
	 * @param ucfName String specifying the name of the ucf file.
	 * @param ldn_Prefix String specifying the prefix part of a logical distinguished that is common for all subrack MO's.
	 * @param smn
	 * @param spt_Mos
	 * @throws SubrackProdTypeMO_HandlerException
	 */
	public void createSubrackProdTypeMOsAccordingToUCF(String ucfName, String ldn_Prefix, String smn, Collection spt_Mos) throws SubrackProdTypeMO_HandlerException;

	/**
	 * deleteSubrackProdType.
	 *
	 * @param subrackProdTypeMO MO to delete.
	 * @throws SubrackProdTypeMO_HandlerException if the specified subrackProdType MO is reserved.
	 */
	public void deleteSubrackProdType(SubrackProdTypeMoSU_Access subrackProdTypeMO) throws SubrackProdTypeMO_HandlerException;

	/**
	 * deleteCurrentSubrackProdTypes.
	 */
	public void deleteCurrentSubrackProdTypes() throws SubrackProdTypeMO_HandlerException;

	/**
	 * getAllSubrackProdTypeMos.
	 *
	 * @return A Collection of SubrackProdTypeMoSU_Access.
	 * @throws SubrackProdTypeMO_HandlerException
	 */
	public Collection getAllSubrackProdTypeMos() throws SubrackProdTypeMO_HandlerException;

	/**
	 * Retrieves the SubrackProdType MO data in the DU and stores the product number, revision
	 * and reference to the SubrackProdType MO in a SubrackProdTypeInformations instance.
	 *
	 * @return A SubrackProdTypeInformations instance.
	 * @throws SubrackProdTypeMO_HandlerException if it fails to get subrack product type MO data.
	 */
	public SubrackProdTypeInformations getSubrackProdTypeInformations() throws SubrackProdTypeMO_HandlerException;

	/**
	 * Method for retrieving the subrackProdType information (MO) from the underlying DU.
	 * The retrieved data is returned in a SubrackProdTypeData which is a value object.
	 *
	 * @param subrackProdTypeMO ManagedObject specifying the subrackProdType MO that information is to be retrieved from.
	 * @return A SubrackProdTypeData
	 */
	public SubrackProdTypeData getSubrackProdTypeMoData(ManagedObject subrackProdTypeMO) throws SubrackProdTypeMO_HandlerException;

	/**
	 * Retrieves the SubrackProdType MO data in the DU.
	 *
	 * @return A Collection of SubrackProdTypeData
	 * @throws SubrackProdTypeMO_HandlerException if it fails to get subrack product type MO data.
	 */
	public Collection getSubrackProdTypeMosData() throws SubrackProdTypeMO_HandlerException;

	/**
	 * getBoardPositions.
	 *
	 * @param sptProxy
	 * @return The board positions of the specified subrackProdType proxy in O&M format.
	 * @throws SubrackProdTypeMO_HandlerException
	 */
	public Struct getBoardPositions(SubrackProdTypeProxyInterface sptProxy) throws SubrackProdTypeMO_HandlerException;

	/**
	 * The isInUse method indicates if the specified subrackProdType MO is referenced by a subrack MO.
	 *
	 * @param spt_MO MO that have configuration parameter value reference to Subrack Product-Type MO.
	 * @return true if the specified MO is in use (i.e referenced by the Subrack MO), otherwise false.
	 * @throws SubrackProdTypeMO_HandlerException
	 */
	public boolean isInUse(SubrackProdTypeMoSU_Access spt_MO) throws SubrackProdTypeMO_HandlerException;

	/**
	 * getMaxPowerDissipation.
	 *
	 * @param subrackProdTypeMO
	 * @return target configuration maximum power dissipation as integer.
	 * @throws SubrackProdTypeMO_HandlerException
	 */
	public int getMaxPowerDissipation(ManagedObject subrackProdTypeMO) throws SubrackProdTypeMO_HandlerException;

	/**
	 * Sets the given attributes in the SubrackProdType MO with the specified product number and revision.
	 *
	 * @param prodNoAndRev
	 * @param attributeListToSetInSPT
	 * @param tx
	 * @throws SubrackProdTypeMO_HandlerException
	 */
	public void updateAttributesInSubrackProdType(
			ProductNumberAndRevision prodNoAndRev,
			AttrListImpl attributeListToSetInSPT,
			Coordinator tx)
		    throws SubrackProdTypeMO_HandlerException;

	/**
	 * Indicates whether the specified SU version is supported by SubrackProdType MO.
	 *
	 * @param suVersionObject
	 * @return true if the specified SU version is supported by SubrackProdType MO otherwise false.
	 * @throws SubrackProdTypeMO_HandlerException
	 */
	public boolean isSU_VersionSupported(String suVersionObject) throws SubrackProdTypeMO_HandlerException;


	/**
	 * Indicates whether the SubrackProdType managed objects in the DU are dependent on
	 * the data model that is to be updated.
	 *
	 * @return true if the SubrackProdType MO's are dependent (except for new installation), the return value is otherwise false.
	 */
	public boolean isSubrackProdTypeMOsDependentOnSU_DOM()  throws SubrackProdTypeMO_HandlerException;

} // END SubrackProdTypeMO_HandlerInterface
