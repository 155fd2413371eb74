/*
 * Declares what install code can read and set on an UP, adding to the action result and controller
 * client contracts it extends. It covers the state, previous state and pre-upgrade state, progress
 * count, header and total values, sequence and step labels, temporary action result data, and the
 * responses to confirmed or rejected install events. Some getters take a Coordinator and several
 * members declare MoAccessException, so callers must handle that exception on those calls.
 */
package se.elnolia.cello.upgradepackage.install;

import java.util.Collection;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.install.event.InstallConfirmedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallRejectedEvent;
import se.elnolia.cello.upgradepackage.main.ActionResultInterface;
import se.elnolia.cello.upgradepackage.main.event.steplabel.StepLabelEvent;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.CurrentStepNumberInSequence;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.SequenceLabel;
import se.elnolia.cello.upgradepackage.util.datacontainer.TotalNumberOfStepsInSequence;

public interface InstallClientInterface
    extends ActionResultInterface,
    ControllerClientInterface {

    int getState( final Coordinator aCoordinator )
        throws MoAccessException;

    boolean getIsMergeOfUCF_Successfull( final Coordinator aCoordinator )
        throws MoAccessException;

    void setIsForcedRestore( final boolean aForcedRestore )
        throws MoAccessException;

    void setIsUP_ToBeTreatedAsA_SelectiveUP( final boolean anIsUP_ToBeTreatedAsA_SelectiveUP )
        throws MoAccessException;

    void setLoadModules( ManagedObject[] thePLMs );

    void setIsMergeOfUCF_Successfull( final boolean anUCF_MergeSuccess );

    String getUpgradePackageProductNumber();

    String getUpgradePackageProductRevision();

    void setOngoingActionID( final int anActionID )
        throws MoAccessException;

    void setRemovedJavaLMsAtPreUpgrade( final String[] aRemovedJavaLoadModules )
        throws MoAccessException;

    void setPreUpgradeState( final int aPreUpgradeState )
        throws MoAccessException;

    int getPreUpgradeState( Coordinator aCoordinator )
        throws MoAccessException;

    /**
     * The two installResponse overloads are chosen at compile time by the static event type:
     * InstallConfirmedEvent or InstallRejectedEvent.
     */
    void installResponse( final InstallConfirmedEvent anInstallConfirmedEvent );

    void installResponse( final InstallRejectedEvent anInstallFailedEvent );

    void setSequenceLabel( final SequenceLabel anInSequenceLabel );

    void setStateValueOnlyNotification( final int aStateValue );

    void setStateValue( final int aStateValue );

    boolean setInstallNotExecuting();

    void setStateValueNoNotification( final int aStateValue );

    void sendNotificationForStateValue();

    void setStepLabel( final StepLabelEvent anStepLabelEvent );

    void setCurrentStepNumberInSequence( final CurrentStepNumberInSequence aCurrentStepNumberInSequence )
        throws MoAccessException;

    void setTotalNumberOfStepsInSequence( final TotalNumberOfStepsInSequence aTotalNumberOfStepsInSequence )
        throws MoAccessException;

    void setPreviousState( int aState );

    void resetForcedPreUpgrade();

    void setProgressCountValue( final int aProgressCountValue );

    /**
     * Progress header can be set from an int value or from a ProgressHeaderInformationInterface,
     * through the overloads below.
     */
    void setProgressHeaderValueNoNotification( final int aProgressHeaderValue );

    void setProgressHeaderValue( final int aProgressHeaderValue );

    void setProgressHeader( ProgressHeaderInformationInterface aProgressHeaderInfo );

    void setProgressHeaderValue( ProgressHeaderInformationInterface aProgressHeaderInfo );

    void setProgressTotalValue( final int aProgressTotalValue );

    int getTotalSumOfInstalledLMs( Coordinator coordinatorUpgradePackage )
        throws MoAccessException;

    void setTotalSumOfInstalledLMs( final int aTotalSumOfInstalledLMs );

    int getPreviousState( final Coordinator aCoordinator )
        throws MoAccessException;

    int getProgressCountValue();

    int getProgressHeaderValue();

    int getProgressTotalValue();

    int getStateValue();

    /**
     * Temporary action result data is added one entry at a time as a type and a string, read back
     * as one Collection, and cleared together; all three declare MoAccessException.
     */
    void addTmpActionResultData( final int aTmpDataType,
                                 final String aTmpData )
        throws MoAccessException;


    Collection getTmpActionResultDatas()
        throws MoAccessException;


    void clearTmpActionResultData()
        throws MoAccessException;


    void setPreUpgradeExecutingPhase( int aPhase );

    void setPreviousJavaHeapSize( long theJavaHeapSize );

    /**
     * Does a final check that the LMs and the UCF file that have been installed
     * are not missing or have a wrong checksum.
     */
    void verifyLMsAndUcfChecksumsAfterInstall();

}; // end InstallClientInterface
