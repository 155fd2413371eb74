package se.elnolia.cello.upgradepackage.main.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleInformation;
import se.elnolia.cello.upgradepackage.delete.UpgradePackageLoadModuleFileHolder;
import se.elnolia.cello.upgradepackage.information.ReadRefCV_InfoValue;
import se.elnolia.cello.upgradepackage.information.ReferringConfigurationVersionInfo;
import se.elnolia.cello.upgradepackage.information.event.ReadRefCV_InfoConfirmedEvent;
import se.elnolia.cello.upgradepackage.information.event.ReadRefCV_InfoRejectedEvent;
import se.elnolia.cello.upgradepackage.main.interfaces.NonBlockingClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkConfirmedEvent;
import se.elnolia.cello.upgradepackage.shrink.ShrinkInfoValue;
import se.elnolia.cello.upgradepackage.shrink.ShrinkRejectReasonEnum;
import se.elnolia.cello.upgradepackage.shrink.ShrinkRejectedEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.ActionResultDataContainer;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataInfoValue;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;

/**
 * Turns the confirm and reject events of the shrink and read-referring-CV actions into
 * ActionResultDataContainer lists. Each list is handed to the client interface under the given
 * action ID and then traced one entry at a time. Every overload catches and traces every
 * Throwable, so callers never see an exception.
 */
public class ActionResultHandler {

    private static final String PREVENTING = "Preventing upgrade: ";

    /**
     * Reports a rejected shrink as a single result whose info value follows the reject reason.
     */
    public void setActionResult( int anActionID, ShrinkRejectedEvent aShrinkRejectedEvent,
                                 ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue ) {
        if( Trace.valid( getClass(), 20 ) )
            Trace.debug( getClass(), 20, "setActionResult(int anActionID, ShrinkRejectedEvent aShrinkRejectedEvent, ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "anActionID: " + anActionID + "\n\taShrinkRejectedEvent: " + aShrinkRejectedEvent + "\n\taShrinkClientInterface: " + aShrinkClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue );
        try {
            Vector actionResultDataContainers = new Vector();

            // Reject reasons are compared by their int values, not by reference, so equal values
            // from separate enum instances still match. Each known reason maps to the
            // ShrinkInfoValue of the same name.
            if( aShrinkRejectedEvent.getShrinkRejectReason().getValue() == ShrinkRejectReasonEnum.IllegalTypeOfUP.getValue() ) {

                // IllegalTypeOfUP is the only branch that passes just the additional information,
                // without the reason description in front of it.
                actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ShrinkInfoValue.IllegalTypeOfUP, aShrinkRejectedEvent.getAdditionalInformation() ) );
            } else if( aShrinkRejectedEvent.getShrinkRejectReason().getValue() == ShrinkRejectReasonEnum.MoreThanOneUP.getValue() ) {

                actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ShrinkInfoValue.MoreThanOneUP, aShrinkRejectedEvent.getShrinkRejectReason().getDescription() + "\n\t" + aShrinkRejectedEvent.getAdditionalInformation() ) );
            } else if( aShrinkRejectedEvent.getShrinkRejectReason().getValue() == ShrinkRejectReasonEnum.OnlyAllowedOnCurrentUP.getValue() ) {

                actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ShrinkInfoValue.OnlyAllowedOnCurrentUP, aShrinkRejectedEvent.getShrinkRejectReason().getDescription() + "\n\t" + aShrinkRejectedEvent.getAdditionalInformation() ) );
            } else if( aShrinkRejectedEvent.getShrinkRejectReason().getValue() == ShrinkRejectReasonEnum.Unspecified.getValue() ) {

                actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ShrinkInfoValue.Unspecified, aShrinkRejectedEvent.getShrinkRejectReason().getDescription() + "\n\t" + aShrinkRejectedEvent.getAdditionalInformation() ) );
            } else {
                // this should not be possible...
                actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ShrinkInfoValue.Unspecified, aShrinkRejectedEvent.getShrinkRejectReason().getDescription() + "\n\t" + "Unknown reject reason: " + aShrinkRejectedEvent.getAdditionalInformation() ) );
            }


            // The client gets the results before they are traced. A failure while tracing is
            // caught below, but the client has already been given the result.
            aShrinkClientInterface.addActionResult( actionResultDataContainers );
            // The list always holds exactly one element here, so this test never skips the trace.
            // It is kept in the same form as the other overloads.
            if( !actionResultDataContainers.isEmpty() ) {
                Trace.warning( ActionResultHandler.class, "setActionResult (int anActionID, ShrinkRejectedEvent aShrinkRejectedEvent, ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "The HSI shrink couldn't be executed for any reason, see details below." );
                Iterator arIt = actionResultDataContainers.iterator();
                int i = 1;
                while( arIt.hasNext() ) {
                    Trace.warning( ActionResultHandler.class, "setActionResult (int anActionID, ShrinkRejectedEvent aShrinkRejectedEvent, ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "Result " + i++ + " of invoked action:" + "\n\t" + arIt.next() );
                }
            }
        } catch( Throwable th ) {
            Trace.error( this.getClass(), "setActionResult(int anActionID, ShrinkRejectedEvent aShrinkRejectedEvent, ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", th.getClass().getName() + " caught when attempting to set the attribute 'ActionResult'." + "aShrinkRejectedEvent: " + aShrinkRejectedEvent + "\n\tThrowable information: " + th, th );
        }
    }

    /**
     * Reports a confirmed read of referring CVs. The first result always gives the count. A second
     * result lists each CV name with its UP type, and it is added only when at least one CV was
     * returned.
     */
    public void setActionResult( int anActionID, ReadRefCV_InfoConfirmedEvent aReadRefCV_InfoConfirmedEvent,
                                 NonBlockingClientInterface aNonBlockingClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue ) {
        if( Trace.valid( getClass(), 20 ) )
            Trace.debug( getClass(), 20, "setActionResult(int anActionID, ReadRefCV_InfoConfirmedEvent aReadRefCV_InfoConfirmedEvent, NonBlockingClientInterface aNonBlockingClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "anActionID: " + anActionID + "\n\taReadRefCV_InfoConfirmedEvent: " + aReadRefCV_InfoConfirmedEvent + "\n\taNonBlockingClientInterface: " + aNonBlockingClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue );
        try {
            // The initial capacity of 1 only presizes the Vector; a second element makes it grow.
            Vector actionResultDataContainers = new Vector( 1 );
            Collection referringCVInfos = aReadRefCV_InfoConfirmedEvent.getReferringConfigurationVersionInfos();
            String infoString = "The number of referring CVs: " + referringCVInfos.size();

            // The Executed result is added even for zero referring CVs. In that case it reads "The
            // number of referring CVs: 0" and is the only result.
            actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ReadRefCV_InfoValue.Executed, infoString ) );

            String cVTypesOfReferringCVInfoS = "";
            Iterator it = referringCVInfos.iterator();

            while( it.hasNext() ) {
                ReferringConfigurationVersionInfo rcVi = (ReferringConfigurationVersionInfo) it.next();
                // infoString is reused here. Its count text was already copied into the first
                // container, so overwriting it does not change that result.
                infoString = rcVi.activatedTypeOfUP.getDescription();
                // An undefined UP type is reported as Adapted rather than by its own description.
                // With two CVs, one undefined and one defined, both lines still appear, and the
                // first shows the Adapted text.
                if( rcVi.activatedTypeOfUP.isUndefined() ) {
                    infoString = ActivatedTypeOfUP.Adapted.getDescription();
                }
                cVTypesOfReferringCVInfoS = cVTypesOfReferringCVInfoS + "\n\tCV name: " + rcVi.configurationVersionName + "  " + "UP type in CV: " + infoString;
            }
            // With no referring CVs the loop never runs, so the variable still refers to the
            // initial literal and this test skips the second result. Any change that builds the
            // string another way must keep that outcome for an empty collection.
            if( cVTypesOfReferringCVInfoS != "" ) {
                actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ReadRefCV_InfoValue.ReferringCV_Info, cVTypesOfReferringCVInfoS ) );
            }

            aNonBlockingClientInterface.addActionResult( actionResultDataContainers );
            if( !actionResultDataContainers.isEmpty() ) {
                Trace.info( ActionResultHandler.class, "setActionResult(int anActionID, ReadRefCV_InfoConfirmedEvent aReadRefCV_InfoConfirmedEvent, NonBlockingClientInterface aNonBlockingClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "The action read referring ConfigurationVersion information executed (see below for details)." );
                Iterator arIt = actionResultDataContainers.iterator();
                int i = 1;
                while( arIt.hasNext() ) {
                    Trace.info( ActionResultHandler.class, "setActionResult(int anActionID, ReadRefCV_InfoConfirmedEvent aReadRefCV_InfoConfirmedEvent, NonBlockingClientInterface aNonBlockingClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "Result " + i++ + " of invoked action:" + "\n\t" + arIt.next() );
                }
            }
        } catch( Throwable th ) {
            Trace.error( this.getClass(), "setActionResult(int anActionID, ReadRefCV_InfoConfirmedEvent aReadRefCV_InfoConfirmedEvent, NonBlockingClientInterface aNonBlockingClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "Throwable caught when attempting to set the attribute 'ActionResult'." + "aReadRefCV_InfoConfirmedEvent: " + aReadRefCV_InfoConfirmedEvent + "\n\tThrowable information: " + th, th );
        }
    }

    /**
     * Reports a rejected read of referring CVs as one ExecutionFailed result: the reject reason
     * description, a newline and tab, then the additional information.
     */
    public void setActionResult( int anActionID, ReadRefCV_InfoRejectedEvent aReadRefCV_InfoRejectedEvent,
                                 NonBlockingClientInterface aNonBlockingClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue ) {
        if( Trace.valid( getClass(), 20 ) )
            Trace.debug( getClass(), 20, "setActionResult(int anActionID, ReadRefCV_InfoRejectedEvent aReadRefCV_InfoRejectedEvent, NonBlockingClientInterface aNonBlockingClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "anActionID: " + anActionID + "\n\taReadRefCV_InfoRejectedEvent: " + aReadRefCV_InfoRejectedEvent + "\n\taNonBlockingClientInterface: " + aNonBlockingClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue );
        try {
            Vector actionResultDataContainers = new Vector();

            actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ReadRefCV_InfoValue.ExecutionFailed, aReadRefCV_InfoRejectedEvent.getReadRefCV_InfoRejectReason().getDescription() + "\n\t" +
                                                                                  aReadRefCV_InfoRejectedEvent.getAdditionalInformation() ) );
            aNonBlockingClientInterface.addActionResult( actionResultDataContainers );
            if( !actionResultDataContainers.isEmpty() ) {
                Trace.warning( ActionResultHandler.class, "setActionResult(int anActionID, ReadRefCV_InfoRejectedEvent aReadRefCV_InfoRejectedEvent, NonBlockingClientInterface aNonBlockingClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "Read referring CV info couldn't be executed for any reason, see details below." );
                Iterator arIt = actionResultDataContainers.iterator();
                int i = 1;
                while( arIt.hasNext() ) {
                    Trace.warning( ActionResultHandler.class, "setActionResult(int anActionID, ReadRefCV_InfoRejectedEvent aReadRefCV_InfoRejectedEvent, NonBlockingClientInterface aNonBlockingClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "Result " + i++ + " of invoked action:" + "\n\t" + arIt.next() );
                }
            }
        } catch( Throwable th ) {
            Trace.error( this.getClass(), "setActionResult(int anActionID, ReadRefCV_InfoRejectedEvent aReadRefCV_InfoRejectedEvent, NonBlockingClientInterface aNonBlockingClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", th.getClass().getName() + " caught when attempting to set the attribute 'ActionResult'." + "aReadRefCV_InfoRejectedEvent: " + aReadRefCV_InfoRejectedEvent + "\n\tThrowable information: " + th, th );
        }
    }


    /**
     * Reports a confirmed shrink. The first result is always the count of deleted load modules. It
     * is followed by the list of deleted files when any modules were deleted, then by the shrink
     * log path when one is set.
     */
    public void setActionResult( int anActionID, ShrinkConfirmedEvent aShrinkConfirmedEvent,
                                 ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue ) {

        if( Trace.valid( getClass(), 20 ) )
            Trace.debug( getClass(), 20, "setActionResult(int anActionID, ShrinkConfirmedEvent aShrinkConfirmedEvent, ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "anActionID: " + anActionID + "\n\taShrinkConfirmedEvent: " + aShrinkConfirmedEvent + "\n\taShrinkClientInterface: " + aShrinkClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue );
        try {

            Vector actionResultDataContainers = new Vector( 1 );
            // The count is the size of the map's key set, so it counts load modules, not files.
            // For example, two modules with three files each give 2.
            String infoString = "The number of deleted (shrinked) load modules: " +
                                aShrinkConfirmedEvent.getDeletedLoadModulesInformation().getDeletedLoadModuleFilePathsMap().keySet().size();

            actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ActionResultDataInfoValue.Executed, infoString ) );

            Set loadModulesInfoSet = aShrinkConfirmedEvent.getDeletedLoadModulesInformation().getDeletedLoadModuleFilePathsMap().keySet();
            // An empty key set adds no ShrinkedFiles result at all, rather than one with empty
            // text.
            if( loadModulesInfoSet.size() > 0 ) {
                String infoStr = "";
                Iterator lmIt = loadModulesInfoSet.iterator();
                LoadModuleInformation loadModuleInformation;
                UpgradePackageLoadModuleFileHolder upgradePackageLoadModuleFileHolder;
                Iterator lmFileIt; // load module file iterator
                while( lmIt.hasNext() ) {
                    loadModuleInformation = (LoadModuleInformation) lmIt.next();
                    // The deleted-files map is looked up again by the same key on each pass. The
                    // returned holder is dereferenced without a null check, so every key in the
                    // key set must map to a holder; a missing value throws and is caught below,
                    // and then no result reaches the client.
                    upgradePackageLoadModuleFileHolder = (UpgradePackageLoadModuleFileHolder) aShrinkConfirmedEvent.getDeletedLoadModulesInformation().getDeletedLoadModuleFilePathsMap().get( loadModuleInformation );
                    lmFileIt = upgradePackageLoadModuleFileHolder.getMasterLoadModuleAndSM_FilePaths().iterator();
                    // A load module with no file paths adds nothing to the text, so the
                    // ShrinkedFiles result can hold an empty string even when the key set is not
                    // empty.
                    if( lmFileIt.hasNext() ) {

                        // Each module block lists its product number and revision, one "File path"
                        // line per file, and then a blank line. Blocks follow the map's key-set
                        // iteration order.
                        infoStr = infoStr + "\n\tProduct number: " + loadModuleInformation.getProductNumber() +
                                  "\n\tProduct revision: " + loadModuleInformation.getProductRevision();
                        while( lmFileIt.hasNext() ) {
                            infoStr = infoStr + "\n\tFile path: " + lmFileIt.next();
                        }
                        infoStr = infoStr + "\n";
                    }
                }

                actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ShrinkInfoValue.ShrinkedFiles, infoStr ) );
            }
            // The log path is added only when it is non-null. An empty path is still added.
            if( aShrinkConfirmedEvent.getDeletedLoadModulesInformation().getShrinkLogFilePath() != null ) {

                actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ShrinkInfoValue.ShrinkLogFile, aShrinkConfirmedEvent.getDeletedLoadModulesInformation().getShrinkLogFilePath() ) );
            }

            aShrinkClientInterface.addActionResult( actionResultDataContainers );
            if( !actionResultDataContainers.isEmpty() ) {
                // At this point the list holds at least the Executed result, so the info trace
                // always runs.
                Trace.info( ActionResultHandler.class, "setActionResult(int anActionID, ShrinkConfirmedEvent aShrinkConfirmedEvent, ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "The HSI shrink successfully executed (see below for details)." );
                Iterator arIt = actionResultDataContainers.iterator();
                int i = 1;
                while( arIt.hasNext() ) {
                    Trace.info( ActionResultHandler.class, "setActionResult(int anActionID, ShrinkConfirmedEvent aShrinkConfirmedEvent, ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "Result " + i++ + " of invoked action:" + "\n\t" + arIt.next() );
                }
            }
        } catch( Throwable th ) {
            Trace.error( this.getClass(), "setActionResult(int anActionID, ShrinkConfirmedEvent aShrinkConfirmedEvent, ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "Throwable caught when attempting to set the attribute 'ActionResult'." + "aShrinkConfirmedEvent: " + aShrinkConfirmedEvent + "\n\tThrowable information: " + th, th );
        }

    }


}
