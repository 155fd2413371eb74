package se.elnolia.cello.upgradepackage.util.mohandler.piutype;

import java.util.Collection;
import java.util.Vector;

import org.xml.sax.AttributeList;

import se.elnolia.cello.equipment.eqaccess.PiuTypeMO_HandlerAccess;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.piutype.PiuTypeProxyInterface;
import se.elnolia.cello.sudom.proxy.transform.TransformProxyInterface;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformations;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.util.enumer.LoadModuleInstalledState;
import se.elnolia.cello.upgradepackage.util.mohandler.base.MO_HandlerBaseInterface;

/**
 * PiuType MO operations for upgrades. These add to PiuTypeMO_HandlerAccess and the common
 * MO_HandlerBaseInterface.
 */
public interface PiuTypeMO_HandlerInterface extends PiuTypeMO_HandlerAccess,
        MO_HandlerBaseInterface {

    public abstract boolean isSU_VersionSupported( final String version )
            throws PiuTypeMO_HandlerException;

    /**
     * This overload returns the created MO. The AttributeList overload below returns nothing, so
     * its caller must look the MO up afterwards.
     */
    public abstract PiuTypeMoSU_Access createPiuTypeMO(
            final PiuTypeProxyInterface piuTypeProxy,
            final TransformProxyInterface transformProxy,
            final Vector ctbType )
            throws PiuTypeMO_HandlerException;

    public abstract void createPiuTypeMO( final AttributeList attributeList,
            final AttributeList productDataList,
            final Vector ctrlfileAttributeList,
            final Vector runtimeVector,
            final Vector halDeviceVector )
            throws PiuTypeMO_HandlerException;

    /**
     * Compares productNumber and productRevision with all matching PiuType MOs
     * and deletes them. This means that it can delete more PiuType MOs with
     * equal product number and revision.
     * 
     * @param failIfDeleteMatches
     * @throws PiuTypeMO_HandlerException
     */
    public abstract void deleteAllMatchingPiuTypeMos(
            final boolean failIfDeleteMatches
            ) throws PiuTypeMO_HandlerException;

    /**
     * Deletes PiuType MOs partial match is ok. Allows for several PiuType Mos
     * with same piuTypeName (unique key).
     * 
     * @param validPiuTypes
     *            containing all the validPiuTypes to match against
     * @throws PiuTypeMO_HandlerException
     */
    public abstract void deleteAllNotMatchingPiuTypeMos(
            ProductNumbersAndRevisions validPiuTypes )
            throws PiuTypeMO_HandlerException;

    public abstract PiuTypeInformations getPiuTypeInformations()
            throws PiuTypeMO_HandlerException;

    public abstract PiuTypeMoSU_Access getPiuTypeMo(
            final String productNumber,
            final String productRevision )
            throws PiuTypeMO_HandlerException;

    /**
     * Besides number and revision, this takes getNewPiuType and the caller's transaction. The
     * two-argument overload takes neither.
     */
    public abstract PiuTypeMoSU_Access getPiuTypeMo(
            final String productNumber,
            final String productRevision,
            final boolean getNewPiuType,
            final Coordinator transaction )
            throws PiuTypeMO_HandlerException;

    public abstract LoadModuleInstalledState getLoadModuleInstalledState(
            final PiuTypeMoSU_Access piuTypeMo,
            final Coordinator transaction )
            throws PiuTypeMO_HandlerException;

    public abstract void setLoadModuleInstalledState(
            final PiuTypeMoSU_Access piuTypeMo,
            final LoadModuleInstalledState installedState,
            final Coordinator transaction )
            throws PiuTypeMO_HandlerException;

    /**
     * Sets the same installed state on every MO in the collection.
     */
    public abstract void setLoadModuleInstalledState(
            final Collection piuTypeMo,
            final LoadModuleInstalledState installedState,
            final Coordinator transaction )
            throws PiuTypeMO_HandlerException;

    public abstract ProgramConfigurationInformations getProgramConfigurations(
            final PiuTypeMoSU_Access piuTypeMo,
            final Coordinator transaction )
            throws PiuTypeMO_HandlerException;

    public abstract void deletePiuTypeMo(
            final PiuTypeMoSU_Access piuTypeMo,
            final Coordinator transaction )
            throws PiuTypeMO_HandlerException;

    public abstract void deleteAllPiuTypeMos()
            throws PiuTypeMO_HandlerException;

    public abstract Vector getAllCurrentPiuTypeMoDatas()
            throws PiuTypeMO_HandlerException;

    public abstract PiuTypeMoData getPiuTypeData(
            final PiuTypeMoSU_Access piuTypeMo )
            throws PiuTypeMO_HandlerException;

    /**
     * Unlike its neighbours, this throws the general MoAccessException, so callers cannot catch
     * only PiuTypeMO_HandlerException.
     */
    public void verifyThatProductNumberAndRevisionIsAllowed(
            final String productNumber,
            final String productRevision )
            throws MoAccessException;

    public abstract void setIsInstalledInAllPiuTypeMOs()
            throws PiuTypeMO_HandlerException;

    public abstract void setIsInstalledInPiuTypes(
            final ProductNumbersAndRevisions swUnitInstallation,
            final boolean lastInstalled )
            throws PiuTypeMO_HandlerException;

    public abstract void setIsInstalledInAllNotMatchingPiuTypeMOs(
            final ProductNumbersAndRevisions productNumbersAndRevisions,
            final boolean lastInstalled )
            throws PiuTypeMO_HandlerException;

    /**
     * Takes the current MO data as a Vector and the SU data as ProductNumbersAndRevisions, and
     * returns a ProductNumbersAndRevisions.
     */
    public abstract ProductNumbersAndRevisions extractNotReplacedPiuTypes(
            final Vector piuTypeMoDatas,
            final ProductNumbersAndRevisions suDom )
            throws PiuTypeMO_HandlerException;

    public abstract PiuTypeMoSU_Access createPiuTypeMo(
            final PiuTypeProxyInterface piuTypeProxy,
            final Coordinator transaction )
            throws PiuTypeMO_HandlerException;

    public abstract ProductNumberAndRevisionInterface getProductNumberAndRevision(
            final PiuTypeMoSU_Access piuTypeMo )
            throws PiuTypeMO_HandlerException;

    public abstract boolean isPiuTypeMOsDependentOnSU_DOM()
            throws PiuTypeMO_HandlerException;

    /**
     * The results come as a raw Collection that must be cast.
     */
    public Collection getProductNumbersAndRevisonsForPiuTypes(
            final Collection piuTypeMoIds )
            throws PiuTypeMO_HandlerException;

    public abstract Collection getAllPiuTypeMOs()
            throws PiuTypeMO_HandlerException;

    /**
     * Update several attributes in a single MO modification instead of using
     * individual
     * modification for each attribute
     * 
     * @param productNumberAndRevision
     *            The product number and revision of the PiuType MO
     * @param piuTypeProxy
     *            The proxy, contains values to set
     * @param transformProxy
     *            The proxy, contains values to set
     * @param transaction
     * @throws PiuTypeMO_HandlerException
     */
    public void updateAttributesInPiuType(
            ProductNumberAndRevision productNumberAndRevision,
            PiuTypeProxyInterface piuTypeProxy,
            TransformProxyInterface transformProxy,
            Coordinator transaction )
            throws PiuTypeMO_HandlerException;

    /**
     * Update an attribute in a PiuType MO
     * 
     * @param productNumberAndRevision
     *            The product number and revision of the PiuType MO
     * @param attribute
     *            The attribute to update
     * @param value
     *            The value to update mo with
     * @throws PiuTypeMO_HandlerException
     */
    public void updateAttributesInPiuType(
            ProductNumberAndRevision productNumberAndRevision,
            String attribute,
            String value )
            throws PiuTypeMO_HandlerException;
}
