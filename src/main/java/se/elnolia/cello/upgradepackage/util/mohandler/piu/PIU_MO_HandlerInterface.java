package se.elnolia.cello.upgradepackage.util.mohandler.piu;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.eqaccess.PIU_MO_HandlerAccess;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade.PIU_AdmStateHandler;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeDefinitionMissingInUpgradeControlFileException;

/**
 * Access to PlugInUnit MOs on top of PIU_MO_HandlerAccess. Most failures come back as
 * MO_HandlerException. A few queries declare only the narrower PIU_MO_HandlerException.
 */
public interface PIU_MO_HandlerInterface extends PIU_MO_HandlerAccess {

    public abstract void configureJVM_PIUsWithWildcards()
            throws MO_HandlerException;

    /**
     * The transaction parameter lets this change be made inside a Coordinator transaction the
     * caller already has open.
     */
    public abstract void updateJVM_PIU_ResourceWithWildcard(
            final PlugInUnitMoSU_Access plugInUnitMo,
            final Coordinator transaction )
            throws MO_HandlerException;

    /**
     * Takes both the old and the new Slot MO, so the caller must supply both.
     */
    public abstract void updateJVM_PIUs( final SlotMoSU_Access oldSlotMo,
            final SlotMoSU_Access newSlotMo,
            final Coordinator transaction )
            throws MO_HandlerException;

    public abstract boolean isJVM_PIU(
            final PlugInUnitMoSU_Access plugInUnitMo )
            throws MO_HandlerException;

    /**
     * The returned Collection is untyped, so callers have to cast its elements.
     */
    public abstract Collection getAllPIU_MOs() throws MO_HandlerException;

    public abstract Collection getPIU_MOs( final Collection slotMos )
            throws MO_HandlerException;

    /**
     * This is the only lookup here that declares no checked exception.
     */
    public abstract SlotMoSU_Access getSlotMO(
            final PlugInUnitMoSU_Access plugInUnitMo );

    public abstract void updatePIU_Resource( final SlotMoSU_Access slotMo,
            final Coordinator transaction )
            throws MO_HandlerException;

    /**
     * Besides MO_HandlerException, this can throw
     * PiuTypeDefinitionMissingInUpgradeControlFileException, so callers must handle both.
     */
    public abstract void updatePIU_MOsWithNewPiuTypeMOs(
            final Vector piuTypeMos )
            throws MO_HandlerException,
            PiuTypeDefinitionMissingInUpgradeControlFileException;

    /**
     * updateLoadModule is passed through so the caller decides whether the load module is updated
     * together with the resource.
     */
    public abstract void updatePIU_MO_Resource(
            final PiuTypeMoSU_Access piuTypeMo,
            final PlugInUnitMoSU_Access plugInUnitMo,
            final boolean updateLoadModule,
            final Coordinator transaction )
            throws MO_HandlerException;

    public abstract int getAdministrativeState(
            final GenericUpgradeablePlugInUnit plugInUnit,
            final Coordinator transaction )
            throws MO_HandlerException;

    public abstract PiuTypeMoSU_Access getPiuTypeMO(
            final GenericUpgradeablePlugInUnit plugInUnit )
            throws MO_HandlerException;

    public abstract PlugInUnitMoSU_Access getPIU_MO(
            final SlotMoSU_Access slotMo )
            throws MO_HandlerException;

    public abstract int getShutdownTimer(
            final GenericUpgradeablePlugInUnit plugInUnit,
            final Coordinator transaction )
            throws MO_HandlerException;

    public abstract void setAdministrativeState(
            final GenericUpgradeablePlugInUnit plugInUnit,
            final int admState,
            final Coordinator transaction )
            throws MO_HandlerException;

    public abstract void setAdministrativeStateSwitch(
            final GenericUpgradeablePlugInUnit plugInUnit,
            final int admState,
            final int switchState,
            final Coordinator transaction )
            throws MO_HandlerException;

    public abstract void setShutdownTimer(
            final GenericUpgradeablePlugInUnit plugInUnit,
            final int shutdownTimer,
            final Coordinator transaction )
            throws MO_HandlerException;

    /**
     * The repeat and timeout values are passed on unchanged. Their units and allowed ranges are
     * not fixed by this interface.
     */
    public abstract void restartPIU(
            final GenericUpgradeablePlugInUnit plugInUnit,
            final int repeat,
            final int timeout,
            final Coordinator transaction )
            throws MO_HandlerException;

    /**
     * Returns a boolean, unlike setAdministrativeState. It also takes a PIU_AdmStateHandler, which
     * is given to the implementation.
     */
    public boolean setAdministrativeStateUpgrade(
            final PlugInUnitMoSU_Access plugInUnitMo,
            final int admState,
            final PIU_AdmStateHandler piuAdmStateHandler,
            final Coordinator transaction )
            throws MO_HandlerException;

    /**
     * This is the switch-state variant of setAdministrativeStateUpgrade. It has the same boolean
     * result and handler parameter.
     */
    public boolean setAdministrativeStateSwitchUpgrade(
            final PlugInUnitMoSU_Access plugInUnitMo,
            final int admState,
            final int switchState,
            final PIU_AdmStateHandler piuAdmStateHandler,
            final Coordinator transaction )
            throws MO_HandlerException;

    /**
     * Declares the narrower PIU_MO_HandlerException, not MO_HandlerException.
     */
    public abstract boolean isCoreMP(
            final PlugInUnitMoSU_Access plugInUnitMo )
            throws PIU_MO_HandlerException;

    /**
     * Find out if storage location for SU version is supposed to match
     * 
     * @param version
     *            SU version for PIU MO
     * @return true if version is expected to match the SU version
     * @throws MO_HandlerException
     */
    public abstract boolean isSU_VersionSupported( final String version )
            throws MO_HandlerException;

    /**
     * Find out if matching storage location for SU version is supposed to match
     * for plugInUnitMo.
     * 
     * @param version
     *            SU version to match with PIU MO
     * @param plugInUnitMo
     *            PIU MO
     * @return true if version is expected to match the SU version for
     *         plugInUnitMo
     * @throws PIU_MO_HandlerException
     */
    public abstract boolean isSU_VersionSupported( final String version,
            final PlugInUnitMoSU_Access plugInUnitMo )
            throws PIU_MO_HandlerException;

    /**
     * Find out if matching storage location for SU version is supposed to match
     * for plugInUnitMos.
     * 
     * @param version
     *            SU version to match with PIU MO
     * @param plugInUnitMos
     *            PIU MOs
     * @return true if version is expected to match the SU version for
     *         plugInUnitMo
     * @throws PIU_MO_HandlerException
     */
    public abstract boolean isSU_VersionSupported( final String version,
            final Collection plugInUnitMos )
            throws PIU_MO_HandlerException;

    /**
     * Get origin revision for a certain plugInUnitMo.
     * 
     * @param plugInUnitMo
     *            PIU MO to get revision for.
     * @return originRevision
     * @throws PIU_MO_HandlerException
     */
    public abstract String getOriginRevision(
            final PlugInUnitMoSU_Access plugInUnitMo )
            throws PIU_MO_HandlerException;

    /**
     * Find out if signature validation is supported.
     * 
     * @return true if signature validation is supported
     * @throws PIU_MO_HandlerException
     */
    public abstract boolean isSignatureValidationSupported() throws PIU_MO_HandlerException;

    /**
     * Find PIUs that can do validations.
     * @return the PIUs supporting the validation service
     * @throws PIU_MO_HandlerException
     */
    public abstract Collection getPIUsSupportingValidationService() throws PIU_MO_HandlerException;

    /**
     * Get ProductNumberAndRevision from the matching PiuType MO.
     * 
     * @return ProductNumberAndRevision
     * @throws PIU_MO_HandlerException
     */
    public ProductNumberAndRevision getPIU_ProductNumberAndRevision(
            final PlugInUnitMoSU_Access plugInUnitMo )
            throws PIU_MO_HandlerException;

    /**
     * Clear all references from PlugInUnit MO's to PiuType MO's.
     * 
     * @throws ClearAllPiuTypesReferencedByPlugInUnitException
     * @throws MO_HandlerException
     */
    public abstract void clearAllPiuTypesReferencedByPlugInUnit()
            throws ClearAllPiuTypesReferencedByPlugInUnitException,
            MO_HandlerException;

    /**
     * Get a <tt>Vector</tt> of PlugInUnit MO's which references one specific
     * PiuType MO.
     * 
     * @return A <tt>Vector</tt> of MO+AVs.
     * @throws MO_HandlerException
     */
    public abstract Vector getAllPiuTypesReferencedByPlugInUnit()
            throws MO_HandlerException;

    /**
     * The updateLoadModule flag is passed to the implementation. This method throws
     * MO_HandlerException, not the specific clear exception that
     * clearAllPiuTypesReferencedByPlugInUnit declares.
     */
    public abstract void clearPlugInUnitsReferencesToPiuTypes(
            boolean updateLoadModule ) throws MO_HandlerException;
}
