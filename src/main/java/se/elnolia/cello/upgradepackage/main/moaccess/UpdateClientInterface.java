package se.elnolia.cello.upgradepackage.main.moaccess;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.upgradepackage.main.event.autocreatecv.AutoCreateCV_Event;
import se.elnolia.cello.upgradepackage.main.event.plugandplay.PlugAndPlayOnEvent;
import se.elnolia.cello.upgradepackage.main.event.progresstotal.ProgressTotalEvent;
import se.elnolia.cello.upgradepackage.main.event.rollbackon.RollbackOnEvent;
import se.elnolia.cello.upgradepackage.main.event.sequence.SequenceEvent;
import se.elnolia.cello.upgradepackage.main.event.state.StateEvent;
import se.elnolia.cello.upgradepackage.main.event.steplabel.StepLabelEvent;
import se.elnolia.cello.upgradepackage.main.event.supportedupgradetypesstatus.SupportedUpgradeTypesStatusEvent;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressCount;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;

/**
 * <p>
 * Interface for updating the UpgradePackage Mo and its child Mo:s.
 * </p>
 * 
 */
public interface UpdateClientInterface {

    /**
     * <p>
     * Adds New Temporary ActionResult Data
     * </p>
     * 
     * @param triggerBit
     *            , the triggerBit number
     * @param info
     *            , extra information on request
     * @throws MoAccessException
     *             , failed to update.
     */
    void addTmpActionResultData(int triggerBit, String info) throws MoAccessException;

    /**
     * Records the configuration version that was automatically created, as carried by the event.
     */
    void setAutoCreatedCV(AutoCreateCV_Event event);

    /**
     * 
     * <p>
     * Sets if the cancel for the UpgradePackageMo is allowed.
     * </p>
     * 
     * @param aValue
     *            , the value to set the Boolean attribute CancelUpgradeIsAllowed to.
     */
    void setCancelUpgradeIsAllowed(boolean aValue);
    
    /**
     * Publishes the current upgrade sequence and case carried by the event to the MO.
     */
    void setCurrentSequenceAndCase(SequenceEvent event);

    /**
     * Sets whether plug and play auto configuration is allowed, from the value carried by the
     * event.
     */
    void setPlugAndPlayAutoConfigurationIsAllowed(PlugAndPlayOnEvent boolValue);

    /**
     * Updates the progress count shown on the MO.
     */
    void setProgressCount(ProgressCount progressCount);

    /**
     * Updates the progress header information shown on the MO.
     */
    void setProgressHeader(ProgressHeaderInformationInterface progressHeader);

    /**
     * Updates the total progress value carried by the event.
     */
    void setProgressTotal(ProgressTotalEvent iValue);

    /**
     * Records the configuration version to roll back to, as carried by the event.
     */
    void setRollbackCV(RollbackOnEvent event);

    /**
     * Sets the MO state from the event.
     */
    void setState(StateEvent event);

    /**
     * Sets the label of the current upgrade step.
     */
    void setStepLabel(StepLabelEvent label);

    /**
     * Updates the status of the supported upgrade types.
     */
    void setSupportedUpgradeTypesStatus(SupportedUpgradeTypesStatusEvent status);

    /**
     * 
     * <p>
     * Sets the UpgradeIsExecuting attribute in the MO.
     * </p>
     * 
     * @return true if successful, false if failed.
     */
    boolean setUpgradeIsExecuting();
    
    /**
     * 
     * <p>
     * Sets the UpgradeIsExecuting attribute false in the MO.
     * </p>
     */
    void setUpgradeIsNotExecuting();
}
