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
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;
import se.elnolia.cello.upgradepackage.verify.VerifyUpdateFinished;
import se.elnolia.cello.upgradepackage.verify.event.VerifyUpdateRejected;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.upgradepackage.util.enumer.VerifyInfoValue;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyInformationRejectedEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyInformationRejectedEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyUpdateFailed;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRejectedEvent;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.DuplicadedUpgradeSequencesInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.MultipleUpgradeSequencesInformation;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.install.event.InstallConfirmedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallConfirmedReasonEvent;
import se.elnolia.cello.upgradepackage.util.enumer.InstallInfoValue;
import se.elnolia.cello.upgradepackage.install.event.InstallRejectedReasonEvent;
import se.elnolia.cello.upgradepackage.main.ActionResultInterface;
import se.elnolia.cello.upgradepackage.util.enumer.AueInfoValue;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.install.event.CancelInstallConfirmedEvent;
import se.elnolia.cello.upgradepackage.install.event.CancelInstallRejectedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallRejectedEvent;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_ConfirmedEvent;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_RejectedInformationEvent;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_ResponseEvent;
import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoRemovedException;
import se.elnolia.cello.su.froproxy.swinstall.OsaVerifySswConfErrorIndInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.verify.DeviceLoaderInformationInconsistencyInformation;
import se.elnolia.cello.sudom.verify.HeapSizeConsistencyInformation;
import se.elnolia.cello.sudom.verify.LoaderNameNotAllowedForProgramParentInformation;
import se.elnolia.cello.sudom.verify.MandatoryLoaderDataInconsistencyInformation;
import se.elnolia.cello.sudom.verify.PoolSizeConsistencyInformation;
import se.elnolia.cello.sudom.verify.RestartCounterLimitConsistencyInformation;
import se.elnolia.cello.sudom.verify.RestartTimerConsistencyInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgramsContainer;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.VerifyCVsToBeCreatedResult;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMoData;
import se.elnolia.cello.upgradepackage.verify.C_AUE_InconsistencyInformationsContainer;
import se.elnolia.cello.upgradepackage.verify.CoreMPsFTC_StatusInformation;
import se.elnolia.cello.upgradepackage.verify.FailedLoadModulesChecksumErrorInformation;
import se.elnolia.cello.upgradepackage.verify.FailedUCFChecksumErrorInformation;
import se.elnolia.cello.upgradepackage.verify.JvmRestartWillBeExecutedInfo;
import se.elnolia.cello.upgradepackage.verify.MAO_LayerNotSupporting;
import se.elnolia.cello.upgradepackage.verify.MainPIU_Information;
import se.elnolia.cello.upgradepackage.verify.NotAllowedLM_TypesInSWA_ConnectionsInformation;
import se.elnolia.cello.upgradepackage.verify.NotInstalledLMsInformation;
import se.elnolia.cello.upgradepackage.verify.PiuTypeConfigOverlappInformation;
import se.elnolia.cello.upgradepackage.verify.PiuTypeLoadListInformation;
import se.elnolia.cello.upgradepackage.verify.ProgramAndLoadModuleInconsistencyInfoContainer;
import se.elnolia.cello.upgradepackage.verify.ProgramInstancesInconsistencyInformation;
import se.elnolia.cello.upgradepackage.verify.SubrackNotSupportedInformation;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_ValidationInformation;
import se.elnolia.cello.upgradepackage.verify.C_AUE_InconsistencyInformations;

/**
 * Holds no per-instance state, so the instance methods (shrink and read-referring-CV results) and
 * the static ones (verify, install, restore) behave the same whoever calls them; callers need an
 * instance only for the first four overloads.
 */
public class ActionResultHandler {

    private static final String PREVENTING = "Preventing upgrade: ";

    /**
     * Shrink reject: maps the event's reject reason onto a ShrinkInfoValue and builds exactly one
     * entry, so the client receives a one-element list with no separate ExecutionFailed summary in
     * front of it.
     */
    public void setActionResult( int anActionID, ShrinkRejectedEvent aShrinkRejectedEvent,
                                 ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue ) {
        // The Trace.valid guard keeps the long debug string from being built when trace level 20
        // is off for this class; the debug text itself has no effect on the result.
        if( Trace.valid( getClass(), 20 ) )
            Trace.debug( getClass(), 20, "setActionResult(int anActionID, ShrinkRejectedEvent aShrinkRejectedEvent, ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "anActionID: " + anActionID + "\n\taShrinkRejectedEvent: " + aShrinkRejectedEvent + "\n\taShrinkClientInterface: " + aShrinkClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue );
        // Catches Throwable, so a null event, a null client or a failing addActionResult is logged
        // at error level and swallowed; the caller gets no signal, and the client may be left
        // without any result.
        try {
            // A fresh Vector per call; it is passed to the client rather than kept, so two calls
            // never share a result list.
            Vector actionResultDataContainers = new Vector();

            // Reasons are compared by their int value, not by object identity, so any reason
            // object carrying the IllegalTypeOfUP value matches even if it is a different
            // instance.
            if( aShrinkRejectedEvent.getShrinkRejectReason().getValue() == ShrinkRejectReasonEnum.IllegalTypeOfUP.getValue() ) {

                // Unlike the other branches, the IllegalTypeOfUP entry carries only the additional
                // information, without the reason description as a prefix.
                actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ShrinkInfoValue.IllegalTypeOfUP, aShrinkRejectedEvent.getAdditionalInformation() ) );
            } else if( aShrinkRejectedEvent.getShrinkRejectReason().getValue() == ShrinkRejectReasonEnum.MoreThanOneUP.getValue() ) {

                // Text is the reason description, a newline-tab, then the additional information,
                // e.g. "desc\n\textra"; the same layout is used by the next two branches.
                actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ShrinkInfoValue.MoreThanOneUP, aShrinkRejectedEvent.getShrinkRejectReason().getDescription() + "\n\t" + aShrinkRejectedEvent.getAdditionalInformation() ) );
            } else if( aShrinkRejectedEvent.getShrinkRejectReason().getValue() == ShrinkRejectReasonEnum.OnlyAllowedOnCurrentUP.getValue() ) {

                actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ShrinkInfoValue.OnlyAllowedOnCurrentUP, aShrinkRejectedEvent.getShrinkRejectReason().getDescription() + "\n\t" + aShrinkRejectedEvent.getAdditionalInformation() ) );
            } else if( aShrinkRejectedEvent.getShrinkRejectReason().getValue() == ShrinkRejectReasonEnum.Unspecified.getValue() ) {

                // An Unspecified reason and an unmatched reason both produce
                // ShrinkInfoValue.Unspecified; only the unmatched case adds the "Unknown reject
                // reason: " marker before the additional information.
                actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ShrinkInfoValue.Unspecified, aShrinkRejectedEvent.getShrinkRejectReason().getDescription() + "\n\t" + aShrinkRejectedEvent.getAdditionalInformation() ) );
            } else {
                // this should not be possible...
                actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ShrinkInfoValue.Unspecified, aShrinkRejectedEvent.getShrinkRejectReason().getDescription() + "\n\t" + "Unknown reject reason: " + aShrinkRejectedEvent.getAdditionalInformation() ) );
            }


            // The client gets the list before any tracing runs, so an exception thrown while
            // tracing cannot stop the result from being delivered.
            aShrinkClientInterface.addActionResult( actionResultDataContainers );
            // Every branch above adds exactly one entry, so this block runs on each call that gets
            // this far.
            if( !actionResultDataContainers.isEmpty() ) {
                Trace.warning( ActionResultHandler.class, "setActionResult (int anActionID, ShrinkRejectedEvent aShrinkRejectedEvent, ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "The HSI shrink couldn't be executed for any reason, see details below." );
                // Results are numbered from 1 in the trace text; i++ inside the concatenation uses
                // the old value and then advances it, giving "Result 1", "Result 2" and so on.
                Iterator arIt = actionResultDataContainers.iterator();
                int i = 1;
                while( arIt.hasNext() ) {
                    Trace.warning( ActionResultHandler.class, "setActionResult (int anActionID, ShrinkRejectedEvent aShrinkRejectedEvent, ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "Result " + i++ + " of invoked action:" + "\n\t" + arIt.next() );
                }
            }
        } catch( Throwable th ) {
            // The class name of the caught Throwable starts the message, so the log shows whether
            // it was, for instance, a NullPointerException from a missing reason.
            Trace.error( this.getClass(), "setActionResult(int anActionID, ShrinkRejectedEvent aShrinkRejectedEvent, ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", th.getClass().getName() + " caught when attempting to set the attribute 'ActionResult'." + "aShrinkRejectedEvent: " + aShrinkRejectedEvent + "\n\tThrowable information: " + th, th );
        }
    }

    /**
     * Read-referring-CV confirm: the first entry reports how many CVs refer to the package; a
     * second entry lists every referring CV with its UP type and is added only when the collection
     * is non-empty.
     */
    public void setActionResult( int anActionID, ReadRefCV_InfoConfirmedEvent aReadRefCV_InfoConfirmedEvent,
                                 NonBlockingClientInterface aNonBlockingClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue ) {
        if( Trace.valid( getClass(), 20 ) )
            Trace.debug( getClass(), 20, "setActionResult(int anActionID, ReadRefCV_InfoConfirmedEvent aReadRefCV_InfoConfirmedEvent, NonBlockingClientInterface aNonBlockingClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "anActionID: " + anActionID + "\n\taReadRefCV_InfoConfirmedEvent: " + aReadRefCV_InfoConfirmedEvent + "\n\taNonBlockingClientInterface: " + aNonBlockingClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue );
        try {
            // Capacity 1 is only the starting size; the Vector grows when the optional second
            // entry is added.
            Vector actionResultDataContainers = new Vector( 1 );
            // Each element of this collection must be a ReferringConfigurationVersionInfo; any
            // other type raises ClassCastException at the cast below, which the catch block logs.
            Collection referringCVInfos = aReadRefCV_InfoConfirmedEvent.getReferringConfigurationVersionInfos();
            // Example: three referring CVs give "The number of referring CVs: 3"; an empty
            // collection gives "... 0" and the call still ends with just this one Executed entry.
            String infoString = "The number of referring CVs: " + referringCVInfos.size();

            actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ReadRefCV_InfoValue.Executed, infoString ) );

            // Accumulates one text line per CV; it stays the initial literal when there are no
            // CVs, which the check after the loop relies on.
            String cVTypesOfReferringCVInfoS = "";
            Iterator it = referringCVInfos.iterator();

            while( it.hasNext() ) {
                ReferringConfigurationVersionInfo rcVi = (ReferringConfigurationVersionInfo) it.next();
                // infoString is reused here for the UP type text; the count text was already
                // stored in the first entry, so overwriting it has no effect on that entry.
                infoString = rcVi.activatedTypeOfUP.getDescription();
                // A CV whose activated type is undefined is reported with the Adapted description
                // instead of the undefined one.
                if( rcVi.activatedTypeOfUP.isUndefined() ) {
                    infoString = ActivatedTypeOfUP.Adapted.getDescription();
                }
                // Example line: "\n\tCV name: CV_A  UP type in CV: <description>", two spaces
                // separating the name and the type label.
                cVTypesOfReferringCVInfoS = cVTypesOfReferringCVInfoS + "\n\tCV name: " + rcVi.configurationVersionName + "  " + "UP type in CV: " + infoString;
            }
            // Compares the reference with the literal that initialised the string; any
            // concatenation in the loop yields a new String object, so the entry is added exactly
            // when at least one CV was listed.
            if( cVTypesOfReferringCVInfoS != "" ) {
                actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ReadRefCV_InfoValue.ReferringCV_Info, cVTypesOfReferringCVInfoS ) );
            }

            // Hands over one or two entries: the count first, then the combined per-CV listing.
            aNonBlockingClientInterface.addActionResult( actionResultDataContainers );
            if( !actionResultDataContainers.isEmpty() ) {
                // Success path, so tracing is at info level, unlike the warning level used by the
                // reject variants.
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
     * Read-referring-CV reject: produces a single ExecutionFailed entry whose text is the
     * reject-reason description followed by a newline-tab and the additional information.
     */
    public void setActionResult( int anActionID, ReadRefCV_InfoRejectedEvent aReadRefCV_InfoRejectedEvent,
                                 NonBlockingClientInterface aNonBlockingClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue ) {
        if( Trace.valid( getClass(), 20 ) )
            Trace.debug( getClass(), 20, "setActionResult(int anActionID, ReadRefCV_InfoRejectedEvent aReadRefCV_InfoRejectedEvent, NonBlockingClientInterface aNonBlockingClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "anActionID: " + anActionID + "\n\taReadRefCV_InfoRejectedEvent: " + aReadRefCV_InfoRejectedEvent + "\n\taNonBlockingClientInterface: " + aNonBlockingClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue );
        try {
            Vector actionResultDataContainers = new Vector();

            // ReadRefCV_InfoValue.ExecutionFailed is the value stored; no generic
            // ActionResultDataInfoValue summary entry precedes it.
            actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ReadRefCV_InfoValue.ExecutionFailed, aReadRefCV_InfoRejectedEvent.getReadRefCV_InfoRejectReason().getDescription() + "\n\t" +
                                                                                  aReadRefCV_InfoRejectedEvent.getAdditionalInformation() ) );
            // Delivery happens before tracing, as in the other overloads, so tracing cannot block
            // the result.
            aNonBlockingClientInterface.addActionResult( actionResultDataContainers );
            if( !actionResultDataContainers.isEmpty() ) {
                // The list always holds the single entry added above, so this warning and the
                // per-result trace that follows are written on each successful call.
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
     * Shrink confirm: an Executed entry with the number of deleted load modules, then an optional
     * entry listing each deleted module's product data and file paths, then an optional entry with
     * the shrink log file path.
     */
    public void setActionResult( int anActionID, ShrinkConfirmedEvent aShrinkConfirmedEvent,
                                 ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue ) {

        if( Trace.valid( getClass(), 20 ) )
            Trace.debug( getClass(), 20, "setActionResult(int anActionID, ShrinkConfirmedEvent aShrinkConfirmedEvent, ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "anActionID: " + anActionID + "\n\taShrinkConfirmedEvent: " + aShrinkConfirmedEvent + "\n\taShrinkClientInterface: " + aShrinkClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue );
        try {

            // Capacity 1 grows to three entries at most.
            Vector actionResultDataContainers = new Vector( 1 );
            // The count is the key-set size of the deleted-paths map; example: a map with 2 load
            // module keys gives "The number of deleted (shrinked) load modules: 2".
            String infoString = "The number of deleted (shrinked) load modules: " +
                                aShrinkConfirmedEvent.getDeletedLoadModulesInformation().getDeletedLoadModuleFilePathsMap().keySet().size();

            actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ActionResultDataInfoValue.Executed, infoString ) );

            // The map keys are the LoadModuleInformation objects and the values are the file
            // holders looked up again inside the loop.
            Set loadModulesInfoSet = aShrinkConfirmedEvent.getDeletedLoadModulesInformation().getDeletedLoadModuleFilePathsMap().keySet();
            // With an empty map only the count entry (and possibly the log path entry) is
            // produced.
            if( loadModulesInfoSet.size() > 0 ) {
                String infoStr = "";
                Iterator lmIt = loadModulesInfoSet.iterator();
                LoadModuleInformation loadModuleInformation;
                UpgradePackageLoadModuleFileHolder upgradePackageLoadModuleFileHolder;
                Iterator lmFileIt; // load module file iterator
                // Walks the keys in the map's iteration order; the text built here lists modules
                // in that same order.
                while( lmIt.hasNext() ) {
                    loadModuleInformation = (LoadModuleInformation) lmIt.next();
                    // Looks the holder up again through the getter chain on each iteration; a key
                    // mapped to null would raise NullPointerException on the next line, caught by
                    // the outer handler, and then the client gets nothing.
                    upgradePackageLoadModuleFileHolder = (UpgradePackageLoadModuleFileHolder) aShrinkConfirmedEvent.getDeletedLoadModulesInformation().getDeletedLoadModuleFilePathsMap().get( loadModuleInformation );
                    lmFileIt = upgradePackageLoadModuleFileHolder.getMasterLoadModuleAndSM_FilePaths().iterator();
                    // A load module with no master or SM file paths is still counted in the first
                    // entry but contributes no text here.
                    if( lmFileIt.hasNext() ) {

                        // Example block: "\n\tProduct number: P1\n\tProduct revision: R2",
                        // followed by one "\n\tFile path: ..." line per path.
                        infoStr = infoStr + "\n\tProduct number: " + loadModuleInformation.getProductNumber() +
                                  "\n\tProduct revision: " + loadModuleInformation.getProductRevision();
                        while( lmFileIt.hasNext() ) {
                            infoStr = infoStr + "\n\tFile path: " + lmFileIt.next();
                        }
                        // A trailing newline separates one module's block from the next.
                        infoStr = infoStr + "\n";
                    }
                }

                // Added whenever the map is non-empty, even if every module had no paths and
                // infoStr is still empty.
                actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ShrinkInfoValue.ShrinkedFiles, infoStr ) );
            }
            // The log path entry appears only when the deleted-modules information carries a
            // non-null path.
            if( aShrinkConfirmedEvent.getDeletedLoadModulesInformation().getShrinkLogFilePath() != null ) {

                actionResultDataContainers.addElement( new ActionResultDataContainer( anActionID, anActionResultDataTypeOfInvokedActionValue, ShrinkInfoValue.ShrinkLogFile, aShrinkConfirmedEvent.getDeletedLoadModulesInformation().getShrinkLogFilePath() ) );
            }

            // Hands the one to three entries to the shrink client in the order count, files, log
            // path.
            aShrinkClientInterface.addActionResult( actionResultDataContainers );
            if( !actionResultDataContainers.isEmpty() ) {
                Trace.info( ActionResultHandler.class, "setActionResult(int anActionID, ShrinkConfirmedEvent aShrinkConfirmedEvent, ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "The HSI shrink successfully executed (see below for details)." );
                Iterator arIt = actionResultDataContainers.iterator();
                int i = 1;
                while( arIt.hasNext() ) {
                    Trace.info( ActionResultHandler.class, "setActionResult(int anActionID, ShrinkConfirmedEvent aShrinkConfirmedEvent, ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "Result " + i++ + " of invoked action:" + "\n\t" + arIt.next() );
                }
            }
        } catch( Throwable th ) {
            // Logged and swallowed like the other overloads; the shrink client receives nothing if
            // the failure came before the addActionResult call.
            Trace.error( this.getClass(), "setActionResult(int anActionID, ShrinkConfirmedEvent aShrinkConfirmedEvent, ShrinkClientInterface aShrinkClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)", "Throwable caught when attempting to set the attribute 'ActionResult'." + "aShrinkConfirmedEvent: " + aShrinkConfirmedEvent + "\n\tThrowable information: " + th, th );
        }

    }



	/**
	 * Trace activity parameters.
	 */
	private static final int TRACE_ID = 20;
	
	// Lazily resolved class object used as trace source.
	static Class class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler;

	/**
	 * Resolves a class by name for the lazily cached Class field; callers test the field for null
	 * and assign the result, so the lookup normally runs once and later trace calls reuse the
	 * stored Class.
	 */
	static Class class$(String className) {
		try {
			// Uses the defining loader of this class, so resolving this class's own name returns
			// the same Class object on every call.
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// Rethrows as an Error carrying the original exception as cause, so callers can use
			// this inside expressions without declaring a checked exception; catch(Exception)
			// blocks do not catch it.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}
	
	
	/**
	 * Updates the product handler with verification results for the invoked action on this call.
     * 
     * @param anActionID The id of the invoked action.
     * @param anAdditionalResultDatas Collection containing additional data like reason value and additional information
     *  		text.
     * @param aVerifyClient Refernce to the verify client.
     * @param aVerifyUpdateRejected Reference to upgrade rejected.
	 */
	public static void setActionResult(final int anActionID, final Collection anAdditionalResultDatas,
										final VerifyClientInterface aVerifyClient,
										final VerifyUpdateRejected aVerifyUpdateRejected)
	{
		// Reads the cached Class, or resolves and stores it first; the same inline expression is
		// repeated at every trace call in these methods, so each one works even if it is the first
		// to run.
		if (Trace.valid((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler), TRACE_ID))
		{
			// Debug output lists all four arguments, each on its own newline-tab line.
			Trace.debug((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler),
						TRACE_ID,
						"setActionResult(int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateRejected aVerifyUpdateRejected)",
						"anActionID: "+ anActionID
						+ "\n\t"
						+ "anAdditionalResultDatas: "+ anAdditionalResultDatas
						+ "\n\t"
						+ "aVerifyClient: "+ aVerifyClient
						+ "\n\t"
						+ "aVerifyUpdateRejected: "+ aVerifyUpdateRejected);
		}

		// Catches Throwable, so a null client, a null collection or a wrong element type is logged
		// and does not reach the caller.
		try
		{
			// Capacity 1 is a starting size; the Vector grows with one extra entry per additional
			// result datum.
			final Vector lVerResults = new Vector(1);
			
				// Add SoftwareUpgrade (executing of invoked action) failed to list of action results. The information messages
				// will be inserted to in set after this one, i.e. appends it.
			lVerResults.addElement(new ActionResultDataContainer(anActionID, ActionResultDataTypeOfInvokedActionValue.Upgrade, ActionResultDataInfoValue.ExecutionFailed));
			
				// Add the additional messages to the list of action results later on.
			ActionResultDataContainer lTempActionResultContainer = null;
			// Each element must be an AdditionalResultData; the cast below fails with
			// ClassCastException otherwise, and the catch then logs it before the client was
			// updated.
			for (final Iterator j = anAdditionalResultDatas.iterator(); j.hasNext(); )
			{
				// The info ID is translated by the verify mapping, not the install one, even
				// though the ID ranges overlap.
				final AdditionalResultData frr = (AdditionalResultData)j.next();
				
				// The action type is fixed to Upgrade regardless of which action was invoked;
				// example: info ID 896 yields InstallInfoValue.FTP_ServerNotAccessible with the
				// datum's additional info as text.
				lTempActionResultContainer = new ActionResultDataContainer(anActionID, ActionResultDataTypeOfInvokedActionValue.Upgrade, translateReasonToVerifyInfoValue(frr.getInfoID()), frr.getAddInfo());
				
				// Entries keep the iteration order of the incoming collection, behind the leading
				// ExecutionFailed entry.
				lVerResults.addElement(lTempActionResultContainer);
			}
			
				// Update the VerifyClientInterface with the verification information.
			aVerifyClient.addActionResult(lVerResults);

			// The Vector holds at least the ExecutionFailed entry, so this block runs on every
			// call that reaches it.
			if (!lVerResults.isEmpty())
			{
				Trace.info((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler), 
									"setActionResult (int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateRejected aVerifyUpdateRejected)", 
									"The verification phase detected following errors:");
				
				// The counter starts at 1 and is advanced by the loop header for every entry,
				// including the leading ExecutionFailed one, so that entry is traced as "Reason
				// 1".
				int j = 1;
				for(final Iterator it = lVerResults.iterator(); it.hasNext(); ++j)
				{
					ActionResultDataContainer frr = (ActionResultDataContainer)it.next();
					// Entries not flagged as info messages are written with Trace.info and flagged
					// ones with Trace.warning; the ExecutionFailed entry built without text
					// therefore follows whatever default the container gives it.
					if(!frr.isInfoMessage())
					{
						Trace.info((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler), 
											"setActionResult (int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateRejected aVerifyUpdateRejected)", 
											"Reason "+j+" for the failure of invoked action:"
											+ "\n\t" + frr );
					}
					else
					{
						Trace.warning((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler), 
											"setActionResult (int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateRejected aVerifyUpdateRejected)", 
											"Reason "+j+" for the failure of invoked action:"
											+ "\n\t" + frr );
					}
				}
			}
		}
		catch(final Throwable thr)
		{
			// The Throwable class name, the rejected event and the Throwable text all go into one
			// error line, with the Throwable passed for its stack trace.
			Trace.error((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler), 
						"setActionResult(int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateRejected aVerifyUpdateRejected)",
						thr.getClass().getName() + " caught when attempting to set the attribute 'ActionResult'."
						+ "aVerifyUpdateRejected: " + aVerifyUpdateRejected
						+ "\n\t"
						+ "Exception information: " + thr.toString(),thr);
		}
	}

	
	/**
	 * Updates the product handler with verification results for the invoked action on this call.
     * 
     * @param anActionResultDataTypeOfInvokedActionValue The type of the invoked action.
     * @param anAdditionalResultDatas Collection containing additional data like reason value and additional information
     *  		text.
     * @param aVerifyClient Refernce to the verify client.     
     * @param blockingVerifyConfirmed Flag indicating if upgrade is rejected or not.
	 */
	public static void setActionResult(final ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, final Collection anAdditionalResultDatas, final VerifyClientInterface aVerifyClient, final boolean blockingVerifyConfirmed)
	{
		// Trace guard as in the other static methods, using the class-level trace id of 20.
		if (Trace.valid((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler), TRACE_ID))
		{
			Trace.debug((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler),
						TRACE_ID,
						"setActionResult(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, boolean blockingVerifyConfirmed)",
						"anActionResultDataTypeOfInvokedActionValue: "+ anActionResultDataTypeOfInvokedActionValue
						+ "\n\t"
						+ "anAdditionalResultDatas: "+ anAdditionalResultDatas
						+ "\n\t"
						+ "aVerifyClient: "+ aVerifyClient
						+ "\n\t"
						+ "blockingVerifyConfirmed: "+ blockingVerifyConfirmed);
		}

		// Fetched outside the try block, so a null client or a failing getActionID propagates to
		// the caller instead of being logged.
		final int actionId = aVerifyClient.getActionID(anActionResultDataTypeOfInvokedActionValue);
		
		try
		{
			// Stays empty when blockingVerifyConfirmed is true and the collection is empty; in
			// that case nothing is traced and the client is not called.
			final Vector lVerResults = new Vector(1);
			
			// if blocking verify is not confirmed by the user
			if (!blockingVerifyConfirmed)
			{
				// Chosen only in the unconfirmed branch; the confirmed branch adds no summary
				// entry at all.
				ActionResultDataInfoValue lSuccessType;
			
				// The threshold is more than one datum; example: 2 data give ExecutedWithWarnings,
				// while 0 or 1 give Executed.
				if (anAdditionalResultDatas.size() > 1)
				{
					lSuccessType = ActionResultDataInfoValue.ExecutedWithWarnings;
				} 
				else
				{
					lSuccessType = ActionResultDataInfoValue.Executed;
				}
				
				// - if sending message for install
				// - successful blocking verify confirmation is merged to 'Upgrade possible'
				// - blockingActionInfoMsg adds information about successful blocking verify 
			
				final boolean blockingActionInfoMsg = true;
				
				// The "Upgrade possible." summary is created with the info-message flag set, so it
				// is marked as information rather than a problem.
				lVerResults.add(new ActionResultDataContainer(actionId, 
													  	  anActionResultDataTypeOfInvokedActionValue, 
													  	  lSuccessType, 
													  	  "Upgrade possible.",
													  	  blockingActionInfoMsg));
			}
				
			// Holds the most recent entry only as a temporary; the Vector keeps every entry.
			ActionResultDataContainer lTempActionResultContainer = null;
		
			// The additional data are appended for both values of the flag, translated by the
			// verify mapping, with the caller's action type and the id from the client.
			for (final Iterator j = anAdditionalResultDatas.iterator(); j.hasNext(); )
			{
				final AdditionalResultData frr = (AdditionalResultData)j.next();
				lTempActionResultContainer = new ActionResultDataContainer(actionId, 
													  anActionResultDataTypeOfInvokedActionValue, 
													  translateReasonToVerifyInfoValue(frr.getInfoID()), 
													  frr.getAddInfo());
								
				lVerResults.addElement(lTempActionResultContainer);
			}
			
			// Example: confirmed with 2 data gives two entries traced here; unconfirmed with 1
			// datum gives the summary plus one entry.
			if (!lVerResults.isEmpty())
			{
				Trace.info((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler), 
									"setActionResult(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, boolean blockingVerifyConfirmed)", 
									"The verification phase detected following information (see next message):");

				// All entries go to info level here, whether or not they are flagged as info
				// messages.
				int j = 1;
				for(final Iterator it = lVerResults.iterator(); it.hasNext(); ++j)
				{
					ActionResultDataContainer frr = (ActionResultDataContainer)it.next();
					
					Trace.info((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler), 
										"setActionResult(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, boolean blockingVerifyConfirmed)", 
										"Information "+j+" of the invoked action:"
										+ "\n\t" + frr );
				}
			}
			
			// Only the unconfirmed case updates the client; when confirmed, the entries built
			// above are traced and then dropped.
			if (!blockingVerifyConfirmed)
			{
				aVerifyClient.addActionResult(lVerResults);
			}
		}
		catch(final Throwable thr)
		{
			// Logs the additional data rather than the client, which helps when the failure came
			// from translating one of them.
			Trace.error((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler), 
									"setActionResult(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, boolean blockingVerifyConfirmed)",
									thr.getClass().getName() + " caught when attempting to set the attribute 'ActionResult' with tempActionResult."
									+ "anAdditionalResultDatas: " + anAdditionalResultDatas
									+ "\n\t"
									+ "Exception information: " + thr.toString(),thr);
		}		
	}

	
	
	/*
	 * Traces the verification results for the invoked action on this call; the results are not passed to the
	 * verify client.
	 */
	public static void setActionResult(final int anActionID, 
										final Collection anAdditionalResultDatas, 
										final VerifyClientInterface aVerifyClient, 
										final VerifyUpdateFinished aVerifyUpdateFinished) {

		// Builds Upgrade-type entries from the additional data and only traces them; with an empty
		// collection nothing is traced beyond the optional debug line.
		if (Trace.valid((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler), TRACE_ID)) {

			Trace.debug(
					(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler),
					TRACE_ID,
					"setActionResult(int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateFinished aVerifyUpdateFinished)",
					"anActionID: "+ anActionID
					+ "\n\t"
					+ "anAdditionalResultDatas: "+ anAdditionalResultDatas
					+ "\n\t"
					+ "aVerifyClient: "+ aVerifyClient
					+ "\n\t"
					+ "aVerifyUpdateFinished: "+ aVerifyUpdateFinished);
		}

		// Catches Throwable, so a bad element or a null collection is logged instead of being
		// thrown.
		try {
			final Vector lVerResults = new Vector(1);

			ActionResultDataContainer lTempActionResultContainer = null;

			// For each collection of additional reason in msg set it.
			for (final Iterator j = anAdditionalResultDatas.iterator(); j
			.hasNext();) {
				// Same cast rule as the other overloads: each element must be an
				// AdditionalResultData.
				final AdditionalResultData frr = (AdditionalResultData) j
				.next();
				// Uses the verify mapping and fixes the action type to Upgrade, as in the rejected
				// variant.
				lTempActionResultContainer = new ActionResultDataContainer(anActionID, 
						ActionResultDataTypeOfInvokedActionValue.Upgrade, 
						translateReasonToVerifyInfoValue(frr.getInfoID()), 
						frr.getAddInfo());

				lVerResults.addElement(lTempActionResultContainer);
			}

			// Empty exactly when the incoming collection was empty, since no summary entry is
			// added in this method.
			if (!lVerResults.isEmpty()) {
				Trace.info(
						(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler),
						"setActionResult (int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateRejected aVerifyUpdateRejected)",
						"The verification phase detected following informations:");

				int j = 1;
				// Numbers from 1 and traces every entry at info level; there is no split by the
				// info-message flag here.
				for (final Iterator it = lVerResults.iterator(); it.hasNext(); ++j) {
					ActionResultDataContainer frr = (ActionResultDataContainer) it.next();
					Trace.info(
							(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler),
							"setActionResult (int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateRejected aVerifyUpdateRejected)",
							"Information " + j+ " of the invoked action:"
							+ "\n\t" + frr);
				}
			}
		} catch (final Throwable thr) {
			// Error line includes the finished event's text and the Throwable's string form.
			Trace.error((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler),
					"setActionResult(int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateRejected aVerifyUpdateRejected)",
					thr.getClass().getName()
					+ " caught when attempting to set the attribute 'ActionResult'."
					+ "aVerifyUpdateFinished: " + aVerifyUpdateFinished
					+ "\n\tException information: "
					+ thr.toString(),thr);
		}
	}


	/**
	 * Add the supported upgrade sequence information to the invoked action
	 * result attribute.
	 * 
	 * @param aVerifyInformationRejectedEvent
	 *            information about supported upgrade sequences shall be
	 *            reported to aVerifyClient
	 * @param aVerifyClient
	 *            the VerifyClient instance is used as the handle to the
	 *            variable for the result of the invoked action
	 */
	public static void setActionResult(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue,
			Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient,
			VerifyInformationRejectedEvent aVerifyInformationRejectedEvent) {
		// Holds the method signature text once so every trace call in this method uses the same
		// string.
		final String methodName = "setActionResult(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyInformationRejectedEvent aVerifyInformationRejectedEvent)";
		// Trace
		if (Trace.valid(ActionResultHandler.class, 20)) {
			// Uses the class literal directly rather than the cached Class field used by the older
			// overloads.
			Trace.debug(ActionResultHandler.class, 20, methodName, "anActionResultDataTypeOfInvokedActionValue: "
					+ anActionResultDataTypeOfInvokedActionValue + "\n\tanAdditionalResultDatas: "
					+ anAdditionalResultDatas + "\n\taVerifyClient: " + aVerifyClient
					+ "\n\taVerifyInformationRejectedEvent " + aVerifyInformationRejectedEvent);
		}

		// Unlike the blocking-confirm overload, the action id is fetched inside the try, so a
		// failing getActionID is logged and swallowed here.
		try {
			int actionID = aVerifyClient.getActionID(anActionResultDataTypeOfInvokedActionValue);
			// The same Vector is filled here, extended by handleActionResult, and then handed to
			// the client.
			Vector result = new Vector(1);

			// Leads with Executed and "Not possible to upgrade", flagged as an info message; the
			// detail entries after it carry the reasons.
			result.addElement(new ActionResultDataContainer(actionID, anActionResultDataTypeOfInvokedActionValue,
					ActionResultDataInfoValue.Executed, "Not possible to upgrade", true));
			// Reads a public field of the event; a null value raises NullPointerException at the
			// first check and is logged by the catch.
			ValidSequencesInformation validSequencesInformation = aVerifyInformationRejectedEvent.validSequencesInformation;
			// Collects one "supported: Yes" line per supported upgrade type; unsupported types add
			// nothing.
			String detailInfo = "";
			// Example: rebootNodeUpgrade and update supported, upgrade not, give "\n\tAction
			// rebootNodeUpgrade supported: Yes\n\tAction update supported: Yes".
			if (validSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade).isSupported()) {
				detailInfo += "\n\tAction rebootNodeUpgrade supported: Yes";
			}
			if (validSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade).isSupported()) {
				detailInfo += "\n\tAction upgrade supported: Yes";
			}

			if (validSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Update).isSupported()) {
				detailInfo += "\n\tAction update supported: Yes";
			}

			// When no upgrade variant is supported, the not-allowed entry carries the detail text;
			// if the detail string is empty the text simply ends after "Detailed info:".
			if (false == validSequencesInformation.isAnyUpgradeVariantSupported()) {
				result.addElement(new ActionResultDataContainer(actionID, anActionResultDataTypeOfInvokedActionValue,
						VerifyInfoValue.UpgradeFromCurrentUpgradePackageNotAllowed,
						"Current version is not supported as from version.\n\tDetailed info:" + detailInfo, true));
			} else {
				// Otherwise an Unspecified entry says the current version is supported; both
				// branches set the info-message flag.
				result.addElement(new ActionResultDataContainer(actionID, anActionResultDataTypeOfInvokedActionValue,
						VerifyInfoValue.Unspecified, "Current version is supported as from version.\n\tDetailed info:" + detailInfo,
						true));

			}

			// Additional data come after the sequence entry and before the verification findings,
			// so the client sees summary, sequence, data, findings in that order.
			for (Iterator additionalResults = anAdditionalResultDatas.iterator(); additionalResults.hasNext();) {
				AdditionalResultData additionalResultData = (AdditionalResultData) additionalResults.next();
				// Translated with the verify mapping, and each entry uses the caller's action type
				// rather than a fixed Upgrade type.
				result.addElement(new ActionResultDataContainer(actionID, anActionResultDataTypeOfInvokedActionValue,
						translateReasonToVerifyInfoValue(additionalResultData.getInfoID()), additionalResultData.getAddInfo()));
			}

			// handleActionResult appends to and returns the same Vector object, so reassigning
			// result keeps the entries added above; it can throw on null collections, which the
			// catch logs before the client is updated.
			result = ActionResultHandler.handleActionResult(actionID, anActionResultDataTypeOfInvokedActionValue, result,
					aVerifyInformationRejectedEvent.subracksNotSupportedInformation, aVerifyInformationRejectedEvent.verifyCVsToBeCreatedResult,
					aVerifyInformationRejectedEvent.failedLoadModulesChecksumErrorInformation,
					aVerifyInformationRejectedEvent.origFailedUCFChecksumErrorInformation,
					aVerifyInformationRejectedEvent.currentFailedUCFChecksumErrorInformation,
					aVerifyInformationRejectedEvent.nonSupportedPIUs, aVerifyInformationRejectedEvent.nonOperationalPIUs,
					aVerifyInformationRejectedEvent.faultyMainMPs, aVerifyInformationRejectedEvent.reportedPgms,
					aVerifyInformationRejectedEvent.nonSupportedPIUsWithPgmAndInitialConfig,
					aVerifyInformationRejectedEvent.notInstalledLMsInformation, aVerifyInformationRejectedEvent.notConnectedPIUs,
					aVerifyInformationRejectedEvent.notAllowedLM_TypesInSWA_Connections,
					aVerifyInformationRejectedEvent.inconsistentPiuTypeLoadListsInformation,
					aVerifyInformationRejectedEvent.piuTypeConfigOverlappInformation,
					aVerifyInformationRejectedEvent.programInstancesConsistencyInformations,
					aVerifyInformationRejectedEvent.heapSizeConsistentInformations,
					aVerifyInformationRejectedEvent.poolSizeConsistentInformations,
					aVerifyInformationRejectedEvent.restartCounterLimitConsistentInformations,
					aVerifyInformationRejectedEvent.restartTimerConsistentInformations,
					aVerifyInformationRejectedEvent.mandatoryLoaderDataConsistencyInformations,
					aVerifyInformationRejectedEvent.deviceLoaderInformationDataConsistencyInformations,
					aVerifyInformationRejectedEvent.loaderNameNotAllowedForProgramParentInformations,
					aVerifyInformationRejectedEvent.c_AUE_InconsistencyInformationsContainer,
					aVerifyInformationRejectedEvent.coreMPsFTC_StatusInformation,
					aVerifyInformationRejectedEvent.sswValidationInformation,
					aVerifyInformationRejectedEvent.maoLayerNotSupportingUCF_Datas,
					aVerifyInformationRejectedEvent.connectedC_AUE_Repertoires,
					aVerifyInformationRejectedEvent.programsWithRefToMissingLMInfos,
					aVerifyInformationRejectedEvent.jvmRestartWillBeExecutedInfos);

			// Add all result elements in the attribute of ActionResult of the
			// invoked action
			aVerifyClient.addActionResult(result);

			// Non-empty whenever this line is reached, because the summary and sequence entries
			// were added first.
			if (false == result.isEmpty()) {
				Trace.info(ActionResultHandler.class, methodName, "The verification phase detected following information (see next message):");

				// resNo counts from 1 and is advanced in the loop body, not in the loop header.
				int resNo = 1;
				for (Iterator theResults = result.iterator(); theResults.hasNext();) {
					ActionResultDataContainer theContainer = (ActionResultDataContainer) theResults.next();

					Trace.info(ActionResultHandler.class, methodName, "Information " + resNo + " of the invoked action:" + "\n\t"
							+ theContainer);
					resNo++;
				}
			}

		} catch (Throwable theThrowable) {
			// The message labels the event as aVerifyUpdateRejected, but it is the
			// information-rejected event that is logged.
			Trace.error(
					ActionResultHandler.class,
					methodName,
					"Throwable caught when attempting to set the attribute 'ActionResult'."
							+ "aVerifyUpdateRejected: " + aVerifyInformationRejectedEvent + "\n\tThrowable information: "
							+ theThrowable.toString(), theThrowable);
		}
	}

	/**
	 * Set the failing information to the first element of the invoked action
	 * result attribute.
	 * 
	 * @param anActionID
	 *            the actionID for the invoked action on the VerifyClient
	 *            interface
	 * @param anAdditionalResultDatas
	 *            result from the invoked action which is transferred from the
	 *            implemented action on the API.
	 * @param aVerifyClient
	 *            the VerifyClient instance is used as the handle to the
	 *            variable for the result of the invoked action
	 * @param aVerifyUpdateFailed
	 *            failure information shall be reported to aVerifyClient
	 */
	@SuppressWarnings("unchecked")
	public static void setActionResult(int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient,
			VerifyUpdateFailed aVerifyUpdateFailed) {
		// Trace
		if (Trace.valid(ActionResultHandler.class, 20)) {
			// Debug output of the four arguments, one per newline-tab line.
			Trace.debug(ActionResultHandler.class, 20,
					"setActionResult(int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateFailed aVerifyUpdateFailed)",
					"anActionID: " + anActionID + "\n\tanAdditionalResultDatas: " + anAdditionalResultDatas + "\n\taVerifyClient: "
							+ aVerifyClient + "\n\taVerifyUpdateFailed: " + aVerifyUpdateFailed);
		}

		// Catches Throwable, so a null event or collection is logged and the client is left
		// unchanged.
		try {
			Vector result = new Vector(1);

			// Leads with ExecutionFailed, unlike the information-rejected variants that lead with
			// Executed; the text is flagged as an info message and the action type is fixed to
			// Upgrade.
			result.addElement(new ActionResultDataContainer(anActionID, ActionResultDataTypeOfInvokedActionValue.Upgrade,
					ActionResultDataInfoValue.ExecutionFailed, "Not possible to upgrade", true));

			// The null test comes first so equals is never called on null; an empty message adds
			// no entry.
			if ((null != aVerifyUpdateFailed.getThrowableMessage()) && (!aVerifyUpdateFailed.getThrowableMessage().equals(""))) {
				// The throwable message becomes an Unspecified verify entry not flagged as info,
				// so it is traced at warning level below.
				result.addElement(new ActionResultDataContainer(anActionID, ActionResultDataTypeOfInvokedActionValue.Upgrade,
						VerifyInfoValue.Unspecified, aVerifyUpdateFailed.getThrowableMessage()));
			}

			// Additional data follow the optional throwable entry, translated by the verify
			// mapping.
			for (Iterator additionalResults = anAdditionalResultDatas.iterator(); additionalResults.hasNext();) {

				AdditionalResultData additionalResultData = (AdditionalResultData) additionalResults.next();

				// Result appended to the invoked action result variable
				result.addElement(new ActionResultDataContainer(anActionID, ActionResultDataTypeOfInvokedActionValue.Upgrade,
						translateReasonToVerifyInfoValue(additionalResultData.getInfoID()), additionalResultData.getAddInfo()));

			}

			// Add all result elements in the attribute of ActionResult of the
			// invoked action
			aVerifyClient.addActionResult(result);

			// The ExecutionFailed entry guarantees a non-empty Vector here.
			if (false == result.isEmpty()) {
				// This header names a different method in its signature text; only the trace
				// labelling is affected.
				Trace.info(ActionResultHandler.class,
						"setActionResult ( BlockingVerifyInformationRejectedEvent aBlockingVerifyInformationRejectedEvent )",
						"The verification phase detected following problems:");
				// Numbering starts at 1 and counts every entry, so the leading failure is "Result
				// 1".
				int resNo = 1;
				for (Iterator theResults = result.iterator(); theResults.hasNext();) {
					ActionResultDataContainer theContainer = (ActionResultDataContainer) theResults.next();

					// Do all info message activities...
					if (theContainer.isInfoMessage()) {
						// Entries flagged as info messages, including the leading summary, are
						// traced at info level.
						Trace.info(ActionResultHandler.class,
								"setActionResult(int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateFailed aVerifyUpdateFailed)",
								"Result " + resNo + " of invoked action:" + "\n\t" + theContainer);
					} else {
						// Unflagged entries, such as the throwable message and the translated
						// additional data, are traced as warnings.
						Trace.warning(ActionResultHandler.class,
								"setActionResult(int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateFailed aVerifyUpdateFailed)",
								"Result " + resNo + " of invoked action:" + "\n\t" + theContainer);
					}
					resNo++;
				}
			}

		} catch (Throwable theThrowable) {
			// The Throwable class name prefixes the message, as in the shrink and read-CV
			// overloads.
			Trace.error(
					ActionResultHandler.class,
					"setActionResult(int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateFailed aVerifyUpdateFailed)",
					theThrowable.getClass().getName() + " caught when attempting to set the attribute 'ActionResult'."
							+ "aVerifyUpdateFailed: " + aVerifyUpdateFailed + "\n\tThrowable information: " + theThrowable.toString(),
					theThrowable);
		}
	}

	/**
	 * Set the failing information to the first element of the invoked action
	 * result attribute.
	 * 
	 * @param aBlockingVerifyInformationRejectedEvent
	 *            rejecting information shall be reported to aVerifyClient
	 * @param aVerifyClient
	 *            the VerifyClient instance is used as the handle to the
	 *            variable for the result of the invoked action
	 * @param anActionResultDataTypeOfInvokedActionValue
	 *            type of invoked action
	 */
	public static void setActionResult(BlockingVerifyInformationRejectedEvent aBlockingVerifyInformationRejectedEvent,
			VerifyClientInterface aVerifyClient,
			ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue) {
		// Resolves the action id from the client and delegates; getActionID runs here outside any
		// try, so a failure there reaches the caller.
		setActionResult(aVerifyClient.getActionID(anActionResultDataTypeOfInvokedActionValue),
				aBlockingVerifyInformationRejectedEvent, aVerifyClient, anActionResultDataTypeOfInvokedActionValue);
	}

	/**
	 * Set the failing information to the first element of the invoked action
	 * result attribute.
	 * 
	 * @param anActionID
	 *            the actionID for the invoked action
	 * @param aBlockingVerifyInformationRejectedEvent
	 *            rejecting information shall be reported to aVerifyClient
	 * @param aVerifyClient
	 *            the VerifyClient instance is used as the handle to the
	 *            variable for the result of the invoked action
	 * @param anActionResultDataTypeOfInvokedActionValue
	 *            type of invoked action
	 */
	public static void setActionResult(int anActionID, BlockingVerifyInformationRejectedEvent aBlockingVerifyInformationRejectedEvent,
			VerifyClientInterface aVerifyClient,
			ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue) {
		// Trace
		if (Trace.valid(ActionResultHandler.class, 20)) {
			// Debug trace of the id, the event, the client and the action type.
			Trace.debug(
					ActionResultHandler.class,
					20,
					"setActionResult ( int anActionID, BlockingVerifyInformationRejectedEvent aBlockingVerifyInformationRejectedEvent, VerifyClientInterface aVerifyClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )",
					"anActionID: " + anActionID + "\n\taBlockingVerifyInformationRejectedEvent: "
							+ aBlockingVerifyInformationRejectedEvent + "\n\taVerifyClientInterface: " + aVerifyClient
							+ "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue);
		}

		// Catches Throwable; a null supportedSequenceInformation on the event is logged rather
		// than thrown.
		try {
			Vector result = new Vector(1);
			// The leading Executed entry with "Not possible to upgrade" is flagged as info; the
			// check that follows adds the not-allowed entry when the first sequence is null or has
			// a null or empty label, the short-circuit order keeping label from being read on
			// null.
			result.addElement(new ActionResultDataContainer(anActionID, anActionResultDataTypeOfInvokedActionValue,
					ActionResultDataInfoValue.Executed, "Not possible to upgrade", true));

			// Check supported sequence information
			if ((null == (aBlockingVerifyInformationRejectedEvent.supportedSequenceInformation.getFirstSequenceInformation()))
					|| (null == aBlockingVerifyInformationRejectedEvent.supportedSequenceInformation.getFirstSequenceInformation().label)
					|| (aBlockingVerifyInformationRejectedEvent.supportedSequenceInformation.getFirstSequenceInformation().label.equals(""))) {
				// Empty label for the from version of upgrade
				result.addElement(new ActionResultDataContainer(anActionID, anActionResultDataTypeOfInvokedActionValue,
						VerifyInfoValue.UpgradeFromCurrentUpgradePackageNotAllowed,
						"No valid from version supporting the invoked variant of upgrade action was found.", true));
			}

			// Appends every verification finding to the same Vector and returns it; an exception
			// here is logged by the catch and the client gets nothing.
			result = ActionResultHandler.handleActionResult(anActionID, anActionResultDataTypeOfInvokedActionValue, result,
					aBlockingVerifyInformationRejectedEvent.subracksNotSupportedInformation,
					aBlockingVerifyInformationRejectedEvent.verifyCVsToBeCreatedResult,
					aBlockingVerifyInformationRejectedEvent.failedLoadModulesChecksumErrorInformation,
					aBlockingVerifyInformationRejectedEvent.origFailedUCFChecksumErrorInformation,
					aBlockingVerifyInformationRejectedEvent.currentFailedUCFChecksumErrorInformation,
					aBlockingVerifyInformationRejectedEvent.nonSupportedPIUs, aBlockingVerifyInformationRejectedEvent.nonOperationalPIUs,
					aBlockingVerifyInformationRejectedEvent.faultyMainMPs, aBlockingVerifyInformationRejectedEvent.reportedPgms,
					aBlockingVerifyInformationRejectedEvent.nonSupportedPIUsWithPgmAndInitialConfig,
					aBlockingVerifyInformationRejectedEvent.notInstalledLMsInformation,
					aBlockingVerifyInformationRejectedEvent.notConnectedPIUs,
					aBlockingVerifyInformationRejectedEvent.notAllowedLM_TypesInSWA_Connections,
					aBlockingVerifyInformationRejectedEvent.inconsistentPiuTypeLoadListsInformation,
					aBlockingVerifyInformationRejectedEvent.piuTypeConfigOverlappInformation,
					aBlockingVerifyInformationRejectedEvent.programInstancesConsistencyInformations,
					aBlockingVerifyInformationRejectedEvent.heapSizeConsistentInformations,
					aBlockingVerifyInformationRejectedEvent.poolSizeConsistentInformations,
					aBlockingVerifyInformationRejectedEvent.restartCounterLimitConsistentInformations,
					aBlockingVerifyInformationRejectedEvent.restartTimerConsistentInformations,
					aBlockingVerifyInformationRejectedEvent.mandatoryLoaderDataConsistencyInformations,
					aBlockingVerifyInformationRejectedEvent.deviceLoaderInformationDataConsistencyInformations,
					aBlockingVerifyInformationRejectedEvent.loaderNameNotAllowedForProgramParentInformations,
					aBlockingVerifyInformationRejectedEvent.c_AUE_InconsistencyInformationsContainer,
					aBlockingVerifyInformationRejectedEvent.coreMPsFTC_StatusInformation,
					aBlockingVerifyInformationRejectedEvent.sswValidationInformation,
					aBlockingVerifyInformationRejectedEvent.maoLayerNotSupportingUCF_Datas,
					aBlockingVerifyInformationRejectedEvent.connectedC_AUE_Repertoires,
					aBlockingVerifyInformationRejectedEvent.programsWithRefToMissingLMInfos,
					aBlockingVerifyInformationRejectedEvent.jvmRestartWillBeExecutedInfos);

			// No information => set the information from the event
			if (2 > result.size()) {
				// Reached when only the leading entry exists, that is, no sequence problem and no
				// findings were added; the warning records that a reject arrived without any
				// stated reason.
				Trace.warning(
						ActionResultHandler.class,
						"setActionResult ( BlockingVerifyInformationRejectedEvent aBlockingVerifyInformationRejectedEvent )",
						"No failure reason has been set to the attribute 'ActionResult' for any reason. It should have..." + "\n\t"
								+ "aBlockingVerifyInformationRejectedEvent: " + aBlockingVerifyInformationRejectedEvent);

				// Fallback reason so the client still sees why: an Unspecified entry quoting the
				// event's toString text.
				result.addElement(new ActionResultDataContainer(anActionID, anActionResultDataTypeOfInvokedActionValue,
						ActionResultDataInfoValue.Unspecified,
						"The reason for the failure is 'aBlockingVerifyInformationRejectedEvent': "
								+ aBlockingVerifyInformationRejectedEvent));
			}

			// Add all result elements in the attribute of ActionResult of the
			// invoked action
			aVerifyClient.addActionResult(result);

			// Holds at least two entries here because of the fallback above.
			if (false == result.isEmpty()) {
				Trace.info(ActionResultHandler.class,
						"setActionResult ( BlockingVerifyInformationRejectedEvent aBlockingVerifyInformationRejectedEvent )",
						"The verification phase detected following problems:");
				// Counts from 1 and is advanced in the loop body.
				int resNo = 1;
				for (Iterator theResults = result.iterator(); theResults.hasNext();) {
					ActionResultDataContainer theContainer = (ActionResultDataContainer) theResults.next();

					// Do all info message activities...
					if (theContainer.isInfoMessage()) {
						// Flagged entries, such as the leading summary and the sequence entry, go
						// to info level.
						Trace.info(ActionResultHandler.class,
								"setActionResult ( BlockingVerifyInformationRejectedEvent aBlockingVerifyInformationRejectedEvent )",
								"Result " + resNo + " of invoked action:" + "\n\t" + theContainer);
					} else {
						// Unflagged findings go to warning level.
						Trace.warning(ActionResultHandler.class,
								"setActionResult ( BlockingVerifyInformationRejectedEvent aBlockingVerifyInformationRejectedEvent )",
								"Result " + resNo + " of invoked action:" + "\n\t" + theContainer);
					}
					resNo++;
				}
			}

		} catch (Throwable theThrowable) {
			// The exception class name and the event are logged together; no result reaches the
			// client if the failure was before addActionResult.
			Trace.error(
					ActionResultHandler.class,
					"setActionResult ( BlockingVerifyInformationRejectedEvent aBlockingVerifyInformationRejectedEvent )",
					theThrowable.getClass().getName() + " caught when attempting to set the attribute 'ActionResult'."
							+ "aBlockingVerifyInformationRejectedEvent: " + aBlockingVerifyInformationRejectedEvent
							+ "\n\tException information: " + theThrowable.toString(), theThrowable);
		}
	}


    /**
     * Verify reject without details: always builds exactly two entries, ExecutionFailed followed
     * by an Unspecified entry that quotes the event's text.
     */
    public static void setActionResult(int anActionID, VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue) {
        // Debug trace of the three arguments plus the action type.
        if ( Trace.valid(ActionResultHandler.class, 20) ) {
            Trace.debug(ActionResultHandler.class, 20, "setActionResult ( int anActionID, VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface )", 
                    "anActionID: " + anActionID
                    + "\n\taVerifyRejectedEvent: " + aVerifyRejectedEvent
                    + "\n\taVerifyClientInterface: " + aVerifyClientInterface
                    + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue);
        }
        // Catches Exception only, so an Error raised inside propagates to the caller.
        try {
            // Capacity 2 matches the two entries built here.
            Vector actionResult = new Vector(2);
            // The ExecutionFailed entry has no text.
            actionResult.addElement(new ActionResultDataContainer(anActionID, anActionResultDataTypeOfInvokedActionValue,ActionResultDataInfoValue.ExecutionFailed));
            // The event's toString text is embedded after a newline-tab, so the client sees
            // whatever the event prints.
            actionResult.addElement(new ActionResultDataContainer(anActionID,anActionResultDataTypeOfInvokedActionValue, ActionResultDataInfoValue.Unspecified, "The reason for the failure is\n\t'aVerifyRejectedEvent': " + aVerifyRejectedEvent));
            // The client is updated before any tracing, as in the other overloads.
            aVerifyClientInterface.addActionResult(actionResult);
            
            // The header is written at info level on every call that reaches this line.
            Trace.info(ActionResultHandler.class, "setActionResult ( VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface )", "The verification phase detected following errors (see next message):");
            // i starts at 1 and is advanced by the loop header for each entry.
            int i = 1;
            String msgPrefix = null;
            // With exactly two entries, only i == 2 passes the check below, so the single trace
            // line reads "Reason 2".
            for(Iterator ite = actionResult.iterator(); ite.hasNext(); ++i) {
                ActionResultDataContainer actionResultDataHanger = (ActionResultDataContainer)ite.next();
                // The first entry is the failure itself, only the reasons after it are traced
                if ( i != 1 ) {
                    // The reason entry is not flagged as info, so it takes the warning branch.
                    if ( actionResultDataHanger.isInfoMessage() ) {
                        Trace.info(ActionResultHandler.class, "setActionResult ( VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface )", "Reason " + i + " for the failure of invoked action:" + "\n\t" + actionResultDataHanger);
                    } else {
                        Trace.warning(ActionResultHandler.class, "setActionResult ( VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface )", "Reason " + i + " for the failure of invoked action:" + "\n\t" + actionResultDataHanger);
                    }
                }
            }
        } catch ( Exception anException ) {
            // Logged and swallowed; because only Exception is caught, Errors are not covered here.
            Trace.error(ActionResultHandler.class, "setActionResult ( VerifyRejectedEvent aVerifyRejectedEvent )", "Exception caught when attempting to set the attribute 'ActionResult'.aVerifyRejectedEvent: " + aVerifyRejectedEvent + "\n\tException information: " + anException.toString(), anException);
            
        }
    } 

    /**
     * Resolves the action id from the client, then delegates to the id-taking overload;
     * getActionID runs outside any try block.
     */
    public static void setActionResult(VerifyInformationRejectedEvent aVerifyInformationRejectedEvent, VerifyClientInterface aVerifyClientInterface,ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue) {
        setActionResult(aVerifyClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue),aVerifyInformationRejectedEvent, aVerifyClientInterface,anActionResultDataTypeOfInvokedActionValue);
    }

    /**
     * Same as the information-rejected overload with additional data, except that there are no
     * additional data and a fallback reason is added when the Vector holds only the summary.
     */
    public static void setActionResult(int anActionID, VerifyInformationRejectedEvent aVerifyInformationRejectedEvent, VerifyClientInterface aVerifyClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue) {
        // The signature text is kept once and reused by every trace call in the method.
        final String SIGN = "setActionResult(int anActionID, VerifyInformationRejectedEvent aVerifyInformationRejectedEvent, VerifyClientInterface aVerifyClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)";
        // Debug trace of the arguments, each on its own line.
        if ( Trace.valid(ActionResultHandler.class, 20) ) {
            Trace.debug(ActionResultHandler.class, 20, SIGN, 
                    "anActionID: " + anActionID
                    + "\n\taVerifyInformationRejectedEvent: " + aVerifyInformationRejectedEvent
                    + "\n\taVerifyClientInterface: " + aVerifyClientInterface
                    + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue); 
        }
    
        // Catches Throwable, so a null validSequencesInformation or a failure inside
        // handleActionResult is logged instead of thrown.
        try {
            Vector actionResult = new Vector(1);
                        
            // The trailing true sets the info-message flag on the Executed summary.
            actionResult.addElement(new ActionResultDataContainer(anActionID, anActionResultDataTypeOfInvokedActionValue, ActionResultDataInfoValue.Executed,"Not possible to upgrade",true));//info message
            
            // Read from a public field of the event; it must be non-null for the checks below.
            ValidSequencesInformation validSequencesInformation = aVerifyInformationRejectedEvent.validSequencesInformation;
            
            
            // One "supported: Yes" line per supported upgrade type, in the order reboot node
            // upgrade, upgrade, update.
            String supportDetails = "";
            if(validSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade).isSupported()){
                supportDetails += "\n\tAction rebootNodeUpgrade supported: Yes";
            }
            if(validSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade).isSupported()){
                supportDetails += "\n\tAction upgrade supported: Yes";
            }
            if(validSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Update).isSupported()){
                supportDetails += "\n\tAction update supported: Yes";
            }
            // Chooses between the not-allowed entry and the supported entry; exactly one of them
            // is added and both are info-flagged.
            if(!validSequencesInformation.isAnyUpgradeVariantSupported()){
                actionResult.addElement(new ActionResultDataContainer(anActionID, anActionResultDataTypeOfInvokedActionValue, VerifyInfoValue.UpgradeFromCurrentUpgradePackageNotAllowed,"Current version is not supported as from version.\n\tDetailed info:"+supportDetails,true));//info message
            }else{
                actionResult.addElement(new ActionResultDataContainer(anActionID, anActionResultDataTypeOfInvokedActionValue, VerifyInfoValue.Unspecified,"Current version is supported as from version.\n\tDetailed info:"+supportDetails,true));//info message
            }
            
            // Appends the verification findings in place and returns the same Vector, keeping the
            // two entries built above in front.
            actionResult = handleActionResult(anActionID,anActionResultDataTypeOfInvokedActionValue,actionResult,                                    
                    aVerifyInformationRejectedEvent.subracksNotSupportedInformation,
                    aVerifyInformationRejectedEvent.verifyCVsToBeCreatedResult,
                    aVerifyInformationRejectedEvent.failedLoadModulesChecksumErrorInformation,
                    aVerifyInformationRejectedEvent.origFailedUCFChecksumErrorInformation,
                    aVerifyInformationRejectedEvent.currentFailedUCFChecksumErrorInformation,
                    aVerifyInformationRejectedEvent.nonSupportedPIUs,
                    aVerifyInformationRejectedEvent.nonOperationalPIUs,
                    aVerifyInformationRejectedEvent.faultyMainMPs,
                    aVerifyInformationRejectedEvent.reportedPgms,
                    aVerifyInformationRejectedEvent.nonSupportedPIUsWithPgmAndInitialConfig,
                    aVerifyInformationRejectedEvent.notInstalledLMsInformation,
                    aVerifyInformationRejectedEvent.notConnectedPIUs,
                    aVerifyInformationRejectedEvent.notAllowedLM_TypesInSWA_Connections,
                    aVerifyInformationRejectedEvent.inconsistentPiuTypeLoadListsInformation,
                    aVerifyInformationRejectedEvent.piuTypeConfigOverlappInformation,
                    aVerifyInformationRejectedEvent.programInstancesConsistencyInformations,
                    aVerifyInformationRejectedEvent.heapSizeConsistentInformations,
                    aVerifyInformationRejectedEvent.poolSizeConsistentInformations,
                    aVerifyInformationRejectedEvent.restartCounterLimitConsistentInformations,
                    aVerifyInformationRejectedEvent.restartTimerConsistentInformations,
                    aVerifyInformationRejectedEvent.mandatoryLoaderDataConsistencyInformations,
                    aVerifyInformationRejectedEvent.deviceLoaderInformationDataConsistencyInformations,
                    aVerifyInformationRejectedEvent.loaderNameNotAllowedForProgramParentInformations,
                    aVerifyInformationRejectedEvent.c_AUE_InconsistencyInformationsContainer,
                    aVerifyInformationRejectedEvent.coreMPsFTC_StatusInformation,
                    aVerifyInformationRejectedEvent.sswValidationInformation,
                    aVerifyInformationRejectedEvent.maoLayerNotSupportingUCF_Datas,
                    aVerifyInformationRejectedEvent.connectedC_AUE_Repertoires,
                    aVerifyInformationRejectedEvent.programsWithRefToMissingLMInfos,
                    aVerifyInformationRejectedEvent.jvmRestartWillBeExecutedInfos);
            

            // Adds the fallback reason when the Vector holds no more than the summary entry.
            if ( actionResult.size() <= 1 ) {
                Trace.warning(ActionResultHandler.class, SIGN, 
                "No failure reason has been set to the attribute 'ActionResult' for any reason. It should have...\n\taVerifyInformationRejectedEvent: " + aVerifyInformationRejectedEvent);
                // The fallback carries the event's toString text so the client has at least one
                // reason.
                actionResult.addElement(new ActionResultDataContainer(anActionID, anActionResultDataTypeOfInvokedActionValue, ActionResultDataInfoValue.Unspecified,"The reason for the failure is 'aVerifyInformationRejectedEvent': " + aVerifyInformationRejectedEvent));
            }
            
            // The client receives the full list before tracing starts.
            aVerifyClientInterface.addActionResult(actionResult);
            
            // Non-empty at this point, since the summary was added first.
            if ( !actionResult.isEmpty() ) {
                Trace.info(ActionResultHandler.class, SIGN, "The verification phase detected following problems:");
                // Numbering starts at 1 and is advanced by the loop header.
                int i = 1;
                String msgPrefix = null;
                for(Iterator ite = actionResult.iterator(); ite.hasNext(); ++i) {
                    ActionResultDataContainer actionResultDataHanger = (ActionResultDataContainer)ite.next();
                    // Info-flagged entries are traced at info level and the rest as warnings,
                    // matching the blocking-rejected overload.
                    if ( actionResultDataHanger.isInfoMessage() ) {
                        Trace.info(ActionResultHandler.class, SIGN, "Result " + i + " of invoked action:" + "\n\t" + actionResultDataHanger);
                    } else {
                        Trace.warning(ActionResultHandler.class, SIGN, "Result " + i + " of invoked action:" + "\n\t" + actionResultDataHanger);
                    }
                }
            }
        } catch ( Throwable anException ) {
            // Logged with the event text; the client is left without a result if the failure came
            // before addActionResult.
            Trace.error(ActionResultHandler.class, SIGN, "Throwable caught when attempting to set the attribute 'ActionResult'.aVerifyInformationRejectedEvent: " + aVerifyInformationRejectedEvent + "\n\tException information: " + anException.toString(), anException);
            
        }
    }

    /**
     * Verify reject with additional data: an ExecutionFailed summary, then the event's message if
     * present, then one translated entry per datum.
     */
    public static void setActionResult(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Collection anAdditionalResultDatas, VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface) {
        if ( Trace.valid(ActionResultHandler.class, 20) ) {
            Trace.debug(ActionResultHandler.class, 20, "setActionResult(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Collection anAdditionalResultDatas, VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface) ", "anActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue + "\n\tanAdditionalResultDatas" + anAdditionalResultDatas + "\n\taVerifyRejectedEvent: " + aVerifyRejectedEvent + "\n\taVerifyClientInterface: " + aVerifyClientInterface);
        }
        // Action id fetched outside the try, so a null client or a failing getActionID reaches the
        // caller.
        int actionID = aVerifyClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue);
        // Catches Exception only; Errors propagate.
        try {
            // Capacity 2 is the minimum case of summary plus message; more data grow the Vector.
            Vector actionResult = new Vector(2);
            // The summary carries text but no info-message flag, unlike the VerifyUpdateFailed
            // variant.
            actionResult.addElement(new ActionResultDataContainer(actionID, anActionResultDataTypeOfInvokedActionValue, ActionResultDataInfoValue.ExecutionFailed,"Not possible to upgrade"));
            // The null test guards equals; an empty message adds no entry.
            if ( aVerifyRejectedEvent.message != null && !aVerifyRejectedEvent.message.equals("") ) {
                actionResult.addElement(new ActionResultDataContainer(actionID, anActionResultDataTypeOfInvokedActionValue, VerifyInfoValue.Unspecified, aVerifyRejectedEvent.message));
            }

            String addReasonString = null;
            // Data are translated with the verify mapping and keep the caller's action type.
            for(Iterator ite = anAdditionalResultDatas.iterator(); ite.hasNext();) {
                AdditionalResultData additionalResultData = (AdditionalResultData)ite.next();
                actionResult.addElement(new ActionResultDataContainer(actionID, anActionResultDataTypeOfInvokedActionValue, translateReasonToVerifyInfoValue(additionalResultData.getInfoID()), additionalResultData.getAddInfo()));
            }
            // The client gets the list before tracing.
            aVerifyClientInterface.addActionResult(actionResult);
            
            // Written on every call that reaches it, since the list always has the summary entry.
            Trace.info(ActionResultHandler.class, "setActionResult(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Collection anAdditionalResultDatas, VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface) ", "The verification phase detected following information (see next message):");
            int i = 1;
            String msgPrefix = null;
            // Every entry is traced at info level, numbered from 1 by the loop header.
            for(Iterator ite = actionResult.iterator(); ite.hasNext(); ++i) {
                ActionResultDataContainer actionResultDataHanger = (ActionResultDataContainer)ite.next();
                Trace.info(ActionResultHandler.class, "setActionResult(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Collection anAdditionalResultDatas, VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface) ", "Information " + i + " of the invoked action:" + "\n\t" + actionResultDataHanger);
            }
        } catch ( Exception anException ) {
            // Exception text and the event are logged; Errors are not caught here.
            Trace.error(ActionResultHandler.class, "setActionResult(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Collection anAdditionalResultDatas, VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface) ", "Exception caught when attempting to set the attribute 'ActionResult'.aVerifyRejectedEvent: " + aVerifyRejectedEvent + "\n\tException information: " + anException.toString(), anException);
            
        }
    }



    /**
     * Appends upgrade-sequence findings for the three upgrade types to the given Vector and
     * returns it; on exception it returns a new empty Vector, while entries already added remain
     * in the caller's Vector.
     */
    public static Vector handleActionResult(int anActionId,
                                            ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue,
                                            Vector anActionResultDataContainers ,
                                            ValidSequencesInformation aValidSequencesInformation){

        // Signature text reused by the debug and error traces.
        String methodSign = "handleActionResult(int anActionId, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Vector anActionResultDataContainers , ValidSequencesInformation aValidSequencesInformation)";

        // Uses the cached Class field, resolving it first if needed.
        if (Trace.valid(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, 20)) {
            Trace.debug(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, 20, methodSign, new StringBuffer().append("anActionId: ").append(anActionId).append("\n").append("	anActionResultDataTypeOfInvokedActionValue: ").append(anActionResultDataTypeOfInvokedActionValue).append("\n").append("	anActionResultDataContainers: ").append(anActionResultDataContainers).append("\n").append("	aValidSequencesInformation: ").append(aValidSequencesInformation).toString());
        }

        // Detail text for the final "supported" entry, one line per supported upgrade type.
        String lTempStringData = "";

        // Catches Exception only; a null aValidSequencesInformation is logged and the empty Vector
        // is returned.
        try{
            // Example: only upgrade supported gives "\n\tAction upgrade supported: Yes"; no
            // supported type leaves the string empty.
            if(aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade).isSupported()){
                lTempStringData+="\n\tAction rebootNodeUpgrade supported: Yes";
            }
            if(aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade).isSupported()){
                lTempStringData+="\n\tAction upgrade supported: Yes";
            }
            if(aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Update).isSupported()){
                lTempStringData+="\n\tAction update supported: Yes";
            }

            // Duplicated-sequence checks run per upgrade type, in the order reboot node upgrade,
            // upgrade, update; each hit adds one info-flagged Unspecified entry naming the shared
            // sequence label.
            DuplicadedUpgradeSequencesInformation lDuplicatedUpgradeSequencesInformation = aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade).getDuplicatedUpgradeSequences();
            // Adds at most one entry per type, naming a single label, even if several sequences
            // are duplicated.
            if (lDuplicatedUpgradeSequencesInformation.hasDuplicatedUpgradeSequences()) {
                anActionResultDataContainers.addElement(new ActionResultDataContainer(anActionId,
                                                                                      anActionResultDataTypeOfInvokedActionValue,
                                                                                      ActionResultDataInfoValue.Unspecified,
                                                                                      "\n	Several upgrades of type " + TypeOfUpgrade.RebootNodeUpgrade + " refers to the same UpgradeSequence: " +
                                                                                      "\n	UpgradeSequence label: "+ lDuplicatedUpgradeSequencesInformation.getLabelForDuplicatedUpgradeSequence(), true));
            }

            // Reuses the same local for the next type; the previous value is no longer needed.
            lDuplicatedUpgradeSequencesInformation = aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade).getDuplicatedUpgradeSequences();
            if (lDuplicatedUpgradeSequencesInformation.hasDuplicatedUpgradeSequences()) {
                anActionResultDataContainers.addElement(new ActionResultDataContainer(anActionId,
                                                                                      anActionResultDataTypeOfInvokedActionValue,
                                                                                      ActionResultDataInfoValue.Unspecified,
                                                                                      "\n	Several upgrades of type " + TypeOfUpgrade.Upgrade + " refers to the same UpgradeSequence: " +
                                                                                      "\n	UpgradeSequence label: "+ lDuplicatedUpgradeSequencesInformation.getLabelForDuplicatedUpgradeSequence(), true));
            }

            // Same check for the Update type.
            lDuplicatedUpgradeSequencesInformation = aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Update).getDuplicatedUpgradeSequences();
            if (lDuplicatedUpgradeSequencesInformation.hasDuplicatedUpgradeSequences()) {
                anActionResultDataContainers.addElement(new ActionResultDataContainer(anActionId,
                                                                                      anActionResultDataTypeOfInvokedActionValue,
                                                                                      ActionResultDataInfoValue.Unspecified,
                                                                                      "\n	Several upgrades of type " + TypeOfUpgrade.Update + " refers to the same UpgradeSequence: " +
                                                                                      "\n	UpgradeSequence label: "+ lDuplicatedUpgradeSequencesInformation.getLabelForDuplicatedUpgradeSequence(), true));
            }


            // Multiple-sequence checks use the same type order, but their entries are created with
            // the info-message flag false, so the verify tracers treat them as problems.
            MultipleUpgradeSequencesInformation lMultipleUpgradeSequencesInformation = aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade).getMultipleUpgradeSequences();
            // The entry names the first and second labels returned by the multiple-sequences
            // information.
            if (lMultipleUpgradeSequencesInformation.hasMultipleUpgradeSequences()) {
                anActionResultDataContainers.addElement(new ActionResultDataContainer(anActionId,
                                                                                      anActionResultDataTypeOfInvokedActionValue,
                                                                                      ActionResultDataInfoValue.Unspecified,
                                                                                      "\n	Two upgrades of type " + TypeOfUpgrade.RebootNodeUpgrade + " refers to the different UpgradeSequence: " +
                                                                                      "\n	First UpgradeSequence label: "+ lMultipleUpgradeSequencesInformation.getFirstLabelForMultipleUpgradeSequences()+
                                                                                      "\n	Second UpgradeSequence label: "+ lMultipleUpgradeSequencesInformation.getSecondLabelForMultipleUpgradeSequences(), false));
            }
            // Same check for the Upgrade type.
            lMultipleUpgradeSequencesInformation = aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade).getMultipleUpgradeSequences();
                    if ( lMultipleUpgradeSequencesInformation.hasMultipleUpgradeSequences()) {
                        anActionResultDataContainers.addElement(new ActionResultDataContainer(anActionId,
                                                                                              anActionResultDataTypeOfInvokedActionValue,
                                                                                              ActionResultDataInfoValue.Unspecified,
                                                                                              "\n	Two upgrades of type " + TypeOfUpgrade.Upgrade + " refers to the different UpgradeSequence: " +
                                                                                              "\n	First UpgradeSequence label: "+ lMultipleUpgradeSequencesInformation.getFirstLabelForMultipleUpgradeSequences()+
                                                                                              "\n	Second UpgradeSequence label: "+ lMultipleUpgradeSequencesInformation.getSecondLabelForMultipleUpgradeSequences(), false));
                    }
                    // Same check for the Update type.
                    lMultipleUpgradeSequencesInformation = aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Update).getMultipleUpgradeSequences();
                            if ( lMultipleUpgradeSequencesInformation.hasMultipleUpgradeSequences()) {
                                anActionResultDataContainers.addElement(new ActionResultDataContainer(anActionId,
                                                                                                      anActionResultDataTypeOfInvokedActionValue,
                                                                                                      ActionResultDataInfoValue.Unspecified,
                                                                                                      "\n	Two upgrades of type " + TypeOfUpgrade.Update + " refers to the different UpgradeSequence: " +
                                                                                                      "\n	First UpgradeSequence label: "+ lMultipleUpgradeSequencesInformation.getFirstLabelForMultipleUpgradeSequences()+
                                                                                                      "\n	Second UpgradeSequence label: "+ lMultipleUpgradeSequencesInformation.getSecondLabelForMultipleUpgradeSequences(), false));
                            }
                            // Appended whenever no exception occurred earlier, even when the
                            // detail string is empty and no upgrade type is supported.
                            anActionResultDataContainers.addElement(new ActionResultDataContainer(anActionId,
                                                                                                  anActionResultDataTypeOfInvokedActionValue,
                                                                                                  VerifyInfoValue.Unspecified,
                                                                                                  "Current version is supported as from version.\n	Detailed info:"+lTempStringData,
                                                                                                  true));
            // Returns the same Vector that was passed in, now extended.
            return anActionResultDataContainers;
        } catch (Exception e ){
            // Logs the sequence information that caused the exception, together with the exception
            // text.
            Trace.error(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, methodSign, new StringBuffer().append("Exception caught when collecting valid sequences information.aValidSequencesInformation: ").append(aValidSequencesInformation).append("\n\t").append("Exception information: ").append(e.toString()).toString(), e);

        }


        // Reached only after an exception; the caller gets a new empty Vector, not the partly
        // filled one it passed.
        return new Vector(1);
    }

    /**
     * Install confirm with reasons: summary entry with the installed load module count, optional
     * warnings for a failed CV creation and a failed UCF merge, then one translated entry per
     * additional datum.
     */
    public static void setActionResult(InstallConfirmedReasonEvent anInstallConfirmedReasonEvent,
                                       Collection anAdditionalResultDatas,
                                       InstallClientInterface anInstallClientInterface,
                                       ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue){

            // Signature text reused by debug, warning and error traces.
            String methodSign = "setActionResult ( InstallConfirmedReasonEvent anInstallConfirmedReasonEvent, Collection anAdditionalResultDatas, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )";

            if (Trace.valid(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, 20)) {
                Trace.debug(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, 20, methodSign, new StringBuffer().append("anInstallConfirmedReasonEvent: ").append(anInstallConfirmedReasonEvent).append("\n\t").append("anAdditionalResultDatas: ").append(anAdditionalResultDatas).append("\n\t").append("anInstallClientInterface: ").append(anInstallClientInterface).append("\n\t").append("anActionResultDataTypeOfInvokedActionValue: ").append(anActionResultDataTypeOfInvokedActionValue).toString());
            }

        // Catches Exception only; a null event or client is logged and Errors propagate.
        try {
            // Typed Vector, so the loops below need no casts.
            Vector<ActionResultDataContainer> lActionResult = new Vector<ActionResultDataContainer>(1);
            ActionResultDataTypeOfInvokedActionValue lTypeOfInvokedActionValue = null;
            // The action id comes from the install client for the given action type.
            int lActionId = anInstallClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue);

            lTypeOfInvokedActionValue = anActionResultDataTypeOfInvokedActionValue;

            ActionResultDataInfoValue lActionResultDataInfoValue;
            // Warnings when the CV was not created, the UCF was not merged, or there is at least
            // one additional datum; example: CV created, merge OK and one datum gives
            // ExecutedWithWarnings.
            if(!anInstallConfirmedReasonEvent.isInstallCV_Created || !anInstallConfirmedReasonEvent.isUCF_MergedSuccessfully || !anAdditionalResultDatas.isEmpty()){
                lActionResultDataInfoValue = ActionResultDataInfoValue.ExecutedWithWarnings;
            } else {
                lActionResultDataInfoValue = ActionResultDataInfoValue.Executed;
            }

            // Example: numberOfInstalledLMs 12 gives "Number of installed Load Module(s): 12."
            ActionResultDataContainer lActionResultDataContainer = new ActionResultDataContainer(lActionId, lTypeOfInvokedActionValue, lActionResultDataInfoValue, "Number of installed Load Module(s): " +  anInstallConfirmedReasonEvent.numberOfInstalledLMs + ".");
            lActionResult.addElement(lActionResultDataContainer);

            // A failed automatic CV creation adds its own CreationOfCV_Failed entry after the
            // summary.
            if(!anInstallConfirmedReasonEvent.isInstallCV_Created){
                lActionResult.addElement( new ActionResultDataContainer(lActionId, anActionResultDataTypeOfInvokedActionValue, InstallInfoValue.CreationOfCV_Failed, "WARNING: The install has been executed but the auto creation of a CV after install failed."));
            }
            // A failed UCF merge adds a DeltaInstallMergeError entry; both warnings can appear
            // together.
            if(!anInstallConfirmedReasonEvent.isUCF_MergedSuccessfully){
                lActionResult.addElement( new ActionResultDataContainer(lActionId, anActionResultDataTypeOfInvokedActionValue, InstallInfoValue.DeltaInstallMergeError, "WARNING: The install has been executed but the merge of the UCF failed i.e. it will not be possible to execute an upgrade of this UP.."));
            }


            ActionResultDataInfoValue lActionResultDataInfoValue2;
            AdditionalResultData      lAdditionalResultData;
            // Each element must be an AdditionalResultData; the install mapping is used, not the
            // verify one.
            for(Iterator iter = anAdditionalResultDatas.iterator();iter.hasNext();){

                lAdditionalResultData     = (AdditionalResultData)iter.next();
                lActionResultDataInfoValue2 = translateReasonToInstallInfoValue(lAdditionalResultData.getInfoID());
                lActionResult.addElement( new ActionResultDataContainer(lActionId, anActionResultDataTypeOfInvokedActionValue, lActionResultDataInfoValue2, lAdditionalResultData.getAddInfo() ));
            }
            // The client receives the list before any warning is traced.
            anInstallClientInterface.addActionResult(lActionResult);

            // The header is written only when there is more than the summary entry.
            if(lActionResult.size()>1){
                Trace.warning(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, methodSign, "The installation phase executed successfully but with the following informations (see next message):");
            }

            // The first entry is the summary; only the following ones are traced
            int i=0;
            // i starts at 0, so the summary at index 0 is skipped and the later entries are traced
            // with their index, e.g. "1 of invoked action:".
            for(Iterator iter = lActionResult.iterator();iter.hasNext();i++){
                Object lDisplay = iter.next();
                if(i != 0 ){
                    Trace.warning(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, methodSign, new StringBuffer().append(i).append(" of invoked action:").append("\n\t").append(lDisplay).toString());
                }
            }

        } catch (Exception e) {
            // Logs the event and the exception text; if the failure came before addActionResult,
            // the client receives nothing.
            Trace.error(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, methodSign, new StringBuffer().append("Exception caught when attempting to set the attribute 'ActionResult'.anInstallConfirmedReasonEvent: ").append(anInstallConfirmedReasonEvent).append("\n\t").append("Exception information: ").append(e.toString()).toString(), e);
        }

    }

    /**
     * Install confirm without the CV and UCF flags: a summary entry with the installed load module
     * count, then one translated entry per additional datum.
     */
    public static void setActionResult(InstallConfirmedEvent anInstallConfirmedEvent,
                                       Collection anAdditionalResultDatas,
                                       InstallClientInterface anInstallClientInterface,
                                       ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue){

            // Used for the debug and error traces.
            String methodName = "setActionResult ( InstallConfirmedEvent anInstallConfirmedEvent, Collection anAdditionalResultDatas, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )";
            // Used for the warning traces; its text differs from methodName only in how the first
            // parameter is written.
            String methodSign = "setActionResult ( anInstallConfirmedEvent ananInstallConfirmedEvent, Collection anAdditionalResultDatas, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )";

            if (Trace.valid(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, 20)) {
                Trace.debug(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, 20, methodName, new StringBuffer().append("anInstallConfirmedEvent: ").append(anInstallConfirmedEvent).append("\n\t").append("anAdditionalResultDatas: ").append(anAdditionalResultDatas).append("\n\t").append("anInstallClientInterface: ").append(anInstallClientInterface).append("\n\t").append("anActionResultDataTypeOfInvokedActionValue: ").append(anActionResultDataTypeOfInvokedActionValue).toString());
            }

        try {
            // Default capacity; grows with one entry per datum.
            Vector<ActionResultDataContainer> lActionResult = new Vector<ActionResultDataContainer>();
            // Starts as Executed and becomes ExecutedWithWarnings only when at least one datum is
            // present.
            ActionResultDataInfoValue lActionResultDataInfoValue = ActionResultDataInfoValue.Executed;
            if(!anAdditionalResultDatas.isEmpty()){
                lActionResultDataInfoValue = ActionResultDataInfoValue.ExecutedWithWarnings;
            }
            // The action id comes from the install client for the given action type.
            int lActionId = anInstallClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue);
            ActionResultDataInfoValue lActionResultDataInfoValue2;
                // Example: numberOfInstalledLMs 0 still yields an entry, "Number of installed Load
                // Module(s): 0."
                ActionResultDataContainer lActionResultDataContainer = new ActionResultDataContainer(lActionId, anActionResultDataTypeOfInvokedActionValue, lActionResultDataInfoValue,
                    "Number of installed Load Module(s): " + anInstallConfirmedEvent.numberOfInstalledLMs + ".");
            lActionResult.addElement(lActionResultDataContainer);


            AdditionalResultData lAdditionalResultData ;
            // Translated with the install mapping, keeping the caller's action type.
            for(Iterator iter = anAdditionalResultDatas.iterator();iter.hasNext();) {

                lAdditionalResultData     = (AdditionalResultData)iter.next();
                lActionResultDataInfoValue2 = translateReasonToInstallInfoValue(lAdditionalResultData.getInfoID());
                lActionResult.addElement( new ActionResultDataContainer(lActionId, anActionResultDataTypeOfInvokedActionValue, lActionResultDataInfoValue2, lAdditionalResultData.getAddInfo() ));
            }

            // The client is updated before tracing.
            anInstallClientInterface.addActionResult(lActionResult);

            // The header is written only when at least one datum followed the summary.
            if(lActionResult.size()>1) {
                Trace.warning(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler,
                              methodSign, "The installation phase executed successfully but with the following informations (see next message):");
            }

            // The first entry is the summary; only the following ones are traced
            int i=0;
            // Skips index 0 and traces the rest with their zero-based index, so the first datum
            // appears as "1 of invoked action:".
            for(Iterator iter = lActionResult.iterator();iter.hasNext();i++) {
                Object lDisplay = iter.next();
                if(i != 0 ) {
                    Trace.warning(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, methodSign, new StringBuffer().append(i).append(" of invoked action:").append("\n\t").append(lDisplay).toString());
                }
            }

        } catch (Exception e) {
            // Uses methodName, unlike the warning traces, so error lines carry the precise
            // signature text.
            Trace.error(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, methodName, new StringBuffer().append("Exception caught when attempting to set the attribute 'ActionResult'.anInstallConfirmedEvent: ").append(anInstallConfirmedEvent).append("\n\t").append("Exception information: ").append(e.toString()).toString(), e);
        }
    }





	/**
	 * Reports a UCF validation failure as two entries, a generic ExecutionFailed and a
	 * UCF_ValidationError carrying the detailed reason, and traces both as warnings.
	 */
	public static void setActionResultValidationError(ActionResultInterface anActionResultInterface,
			ActionResultDataTypeOfInvokedActionValue anInvokedAction,
			String aDetailedReason) {
		// Debug trace of the interface, the invoked action and the reason.
		if (Trace.valid(ActionResultHandler.class
		                , 20)) {
			Trace.debug(ActionResultHandler.class
			                , 20, "setActionResultValidationError(ActionResultInterface " +
					"anActionResultInterface, ActionResultDataTypeOfInvokedActionValue " +
					"anInvokedAction, String aDetailedReason)", "anActionResultInterface: " +
					anActionResultInterface + "\n\tanInvokedAction: " + anInvokedAction +
					"\n\taDetailedReason: " + aDetailedReason);
		}
		// Catches Throwable, so a null interface is logged rather than thrown.
		try { 
			// Capacity 1 grows to the two entries added below.
			Vector theActionResult = new Vector(1);
			// Get the id of the invoked action
			int theActionID = anActionResultInterface.getActionID(anInvokedAction); 
			// 1. Add a generic error code, 'ExecutionFailed', to the ActionResult 
			theActionResult.addElement(new ActionResultDataContainer(theActionID, anInvokedAction, ActionResultDataInfoValue.ExecutionFailed));
			// 2. Add a specific error code and a detailed reason to the ActionResult 
			theActionResult.addElement(new ActionResultDataContainer(theActionID, anInvokedAction, ActionResultDataInfoValue.UCF_ValidationError, aDetailedReason)); 
			// Set the Action Result Attribute
			anActionResultInterface.addActionResult(theActionResult); 
			// Print out the Action Result Information
			Trace.warning(ActionResultHandler.class 
			      , "setActionResultValidationError(ActionResultInterface anActionResultInterface, ActionResultDataTypeOfInvokedActionValue anInvokedAction, String aDetailedReason)" 
			      , "UCF validation problems detected (see next message):"); 
			// Both entries are traced; the ExecutionFailed one has no detail text.
			Iterator theActionResultIter = theActionResult.iterator(); 
			// Numbering starts at 1 and is advanced at the end of each pass.
			int i = 1; 
			while (theActionResultIter.hasNext()) {
				Trace.warning(ActionResultHandler.class
				              , "setActionResultValidationError(ActionResultInterface anActionResultInterface, ActionResultDataTypeOfInvokedActionValue anInvokedAction, String aDetailedReason)"
				              , "Result " + i + " of invoked action:" + "\n\t" + theActionResultIter.next()); 
				i++; 
			} 
		} catch (Throwable t) {
			// Logs all three arguments on separate lines along with the Throwable.
			Trace.error(ActionResultHandler.class
			                , "setActionResultValidationError(ActionResultInterface anUP_MO, ActionResultDataTypeOfInvokedActionValue anInvokedAction, String aDetailedReason)"
			                , "Throwable caught when attempting to set the attribute 'ActionResult'."+ 
					"\n\tanActionResultInterface: " + anActionResultInterface + "\n\tanInvokedAction: " + anInvokedAction + "\n\taDetailedReason: " + aDetailedReason
			             , t);
		}	 
	} 

	/**
	 * Reports a failed initialisation of the UP as two entries, ExecutionFailed and InitUP_Error
	 * with the detailed reason, following the same steps as setActionResultValidationError.
	 */
	public static void setActionResultInitiationUP_Error(ActionResultInterface anActionResultInterface,
			ActionResultDataTypeOfInvokedActionValue anInvokedAction,
			String aDetailedReason) {
		if (Trace.valid(ActionResultHandler.class
		                , 20)) {
			Trace.debug(ActionResultHandler.class
			                , 20, "setActionResultInitiationUP_Error(ActionResultInterface " +
					"anActionResultInterface, ActionResultDataTypeOfInvokedActionValue " +
					"anInvokedAction, String aDetailedReason)", "anActionResultInterface: " +
					anActionResultInterface + "\n\tanInvokedAction: " + anInvokedAction +
					"\n\taDetailedReason: " + aDetailedReason);
		}
		// Catches Throwable, so any failure, including in getActionID, is logged and swallowed.
		try { 
			Vector theActionResult = new Vector(1);
			// Get the id of the invoked action
			int theActionID = anActionResultInterface.getActionID(anInvokedAction); 
			// 1. Add a generic error code, 'ExecutionFailed', to the ActionResult 
			theActionResult.addElement(new ActionResultDataContainer(theActionID, anInvokedAction, ActionResultDataInfoValue.ExecutionFailed));
			// 2. Add a specific error code and a detailed reason to the ActionResult 
			theActionResult.addElement(new ActionResultDataContainer(theActionID, anInvokedAction, ActionResultDataInfoValue.InitUP_Error, aDetailedReason)); 
			// Set the Action Result Attribute
			anActionResultInterface.addActionResult(theActionResult); 
			// Print out the Action Result Information
			Trace.warning(ActionResultHandler.class 
			      , "setActionResultInitiationUP_Error(ActionResultInterface anActionResultInterface, ActionResultDataTypeOfInvokedActionValue anInvokedAction, String aDetailedReason)" 
			      , "Initialization of UP MO attributes failed (see next message):"); 
			// Both entries are traced as warnings, numbered from 1.
			Iterator theActionResultIter = theActionResult.iterator(); 
			int i = 1; 
			while (theActionResultIter.hasNext()) {
				Trace.warning(ActionResultHandler.class
				              , "setActionResultInitiationUP_Error(ActionResultInterface anActionResultInterface, ActionResultDataTypeOfInvokedActionValue anInvokedAction, String aDetailedReason)"
				              , "Result " + i + " of invoked action:" + "\n\t" + theActionResultIter.next()); 
				i++; 
			} 
		} catch (Throwable t) {
			// Error trace of all three arguments plus the Throwable.
			Trace.error(ActionResultHandler.class
			                , "setActionResultInitiationUP_Error(ActionResultInterface anUP_MO, ActionResultDataTypeOfInvokedActionValue anInvokedAction, String aDetailedReason)"
			                , "Throwable caught when attempting to set the attribute 'ActionResult'."+ 
					"\n\tanActionResultInterface: " + anActionResultInterface + "\n\tanInvokedAction: " + anInvokedAction + "\n\taDetailedReason: " + aDetailedReason
			             , t);
		}	 
	}

	/**
	 * Install reject with a reason: ExecutionFailed, then the event's reason translated by the
	 * install mapping with its detailed text, then one entry per additional datum.
	 */
	public static void setActionResult(InstallRejectedReasonEvent anInstallRejectedReasonEvent, 
			Collection anAdditionalResultDatas, 
			InstallClientInterface anInstallClientInterface,
			ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue) {
		// Debug trace of the four arguments.
		if (Trace.valid(ActionResultHandler.class
		                , 20)) {
			Trace.debug(ActionResultHandler.class
			                , 20, "setActionResult ( InstallRejectedReasonEvent " +
					"anInstallRejectedReasonEvent, Collection anAdditionalResultDatas, " +
					"InstallClientInterface anInstallClientInterface, " +
					"ActionResultDataTypeOfInvokedActionValue " +
					"anActionResultDataTypeOfInvokedActionValue )", "anInstallRejectedReasonEvent: " +
					anInstallRejectedReasonEvent + "\n\tanAdditionalResultDatas: " +
					anAdditionalResultDatas + "\n\tanInstallClientInterface: " +
					anInstallClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " +
					anActionResultDataTypeOfInvokedActionValue);
		}
		// Catches Exception only; Errors propagate.
		try {
			Vector result = new Vector(1);
			// The action id is fetched inside the try, so a failing client call is logged here.
			int id = anInstallClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue);  

			// Add an ActionResultDataContainer with ExecutionFailed
			result.addElement(new ActionResultDataContainer(id, anActionResultDataTypeOfInvokedActionValue, ActionResultDataInfoValue.ExecutionFailed));

			// Translate anInstallRejectedReasonEvent.reason and add it into the result
			ActionResultDataInfoValue theActionResultDataInfoValue = translateReasonToInstallInfoValue(anInstallRejectedReasonEvent.reason);
			// And the detailedReason 
			result.addElement(new ActionResultDataContainer(id, anActionResultDataTypeOfInvokedActionValue, theActionResultDataInfoValue, anInstallRejectedReasonEvent.detailedReason));
			// Add the anAdditionalResultDatas into the result
			Iterator theAdditionalResultDataContainerIter = anAdditionalResultDatas.iterator();
			// Holds the current datum only for the duration of one pass.
			AdditionalResultData theAdditionalResultData = null;
			// Each datum adds one entry with its install-translated info ID and its additional
			// info, in collection order.
			while ( theAdditionalResultDataContainerIter.hasNext() ) {
				theAdditionalResultData = (AdditionalResultData) theAdditionalResultDataContainerIter.next();
				result.addElement(new ActionResultDataContainer(id, 
						anActionResultDataTypeOfInvokedActionValue, 
						translateReasonToInstallInfoValue(theAdditionalResultData.getInfoID()),
						theAdditionalResultData.getAddInfo()));
			}

			// Set the Action Result Attribute
			anInstallClientInterface.addActionResult(result);
			// Print out the Action Result Information
			
			Trace.warning(ActionResultHandler.class
			              , "setActionResult ( InstallRejectedReasonEvent " +
					"anInstallRejectedReasonEvent, Collection anAdditionalResultDatas, " +
					"InstallClientInterface anInstallClientInterface, " +
					"ActionResultDataTypeOfInvokedActionValue " +
					"anActionResultDataTypeOfInvokedActionValue )"
			              , "The installation phase detected following errors (see next message):");
			// Every entry is traced as a warning, numbered from 1, including the leading
			// ExecutionFailed.
			Iterator theActionResultIter = result.iterator();
			int i = 1;
			while (theActionResultIter.hasNext()) {
				Trace.warning(ActionResultHandler.class
				                , "setActionResult ( InstallRejectedReasonEvent " +
						"anInstallRejectedReasonEvent, Collection anAdditionalResultDatas, " +
						"InstallClientInterface anInstallClientInterface, " +
						"ActionResultDataTypeOfInvokedActionValue " +
						"anActionResultDataTypeOfInvokedActionValue )"
				                , "Result " + i + " of invoked action:" + "\n\t" + theActionResultIter.next());
				i++;
			}   
		} catch (Exception e) {
			// Logs the event with the exception text.
			Trace.error(ActionResultHandler.class
			                , "setActionResult ( InstallRejectedReasonEvent " +
					"anInstallRejectedReasonEvent, Collection anAdditionalResultDatas, " +
					"InstallClientInterface anInstallClientInterface, " +
					"ActionResultDataTypeOfInvokedActionValue " +
					"anActionResultDataTypeOfInvokedActionValue )"
			                , "Exception caught when attempting to set the attribute 'ActionResult'." +
					"anInstallRejectedReasonEvent: " + anInstallRejectedReasonEvent + 
					"\n\tException information: " + e.toString()
			                , e);  
		}
	} 

	/**
	 * Maps a numeric install reason onto an info value; the checks run in order and the first
	 * match wins, and an unmatched value leaves the default from the start of the method.
	 */
	private static ActionResultDataInfoValue translateReasonToInstallInfoValue(
			final int aReasonValue) {
		// Debug trace of the raw reason value.
		if (Trace.valid(ActionResultHandler.class, 20)) {
			Trace.debug(ActionResultHandler.class, 20, "translateReasonToInstallInfoValue(int aReasonValue)", "\n\taReasonValue: " + aReasonValue);
		}

		// Default for any unmatched value; note that some matched codes map to
		// InstallInfoValue.Unspecified instead, a different constant.
		ActionResultDataInfoValue theInstallInfoValue = 
			ActionResultDataInfoValue.Unspecified;

		// Example: 876 returns InstallInfoValue.ActionNotAllowed and 896 returns
		// InstallInfoValue.FTP_ServerNotAccessible.
		if(aReasonValue == 876) {
			theInstallInfoValue = InstallInfoValue.ActionNotAllowed;
		}
		else if (aReasonValue == 993) {
			// 993, 897, 875, 872 and 866 all collapse to InstallInfoValue.Unspecified.
			theInstallInfoValue = InstallInfoValue.Unspecified;
		}
		else if (aReasonValue == 887) {
			theInstallInfoValue = InstallInfoValue.InstallationManuallyCancelled;
		}
		else if (aReasonValue == 897) {
			theInstallInfoValue = InstallInfoValue.Unspecified;
		}
		else if (aReasonValue == 896) {
			theInstallInfoValue = InstallInfoValue.FTP_ServerNotAccessible;
		}
		else if(aReasonValue == 895) {
			theInstallInfoValue = InstallInfoValue.FTP_ServerIP_AddressError;
		}
		else if(aReasonValue == 892) {
			theInstallInfoValue = InstallInfoValue.InsufficientDiskSpaceForLoadModules;
		}
		else if(aReasonValue == 875) {
			theInstallInfoValue = InstallInfoValue.Unspecified;
		}
		else if (aReasonValue == 872) {
			theInstallInfoValue = InstallInfoValue.Unspecified;
		}
		else if(aReasonValue == 866) {
			theInstallInfoValue = 
				InstallInfoValue.Unspecified;
		}
		else if(aReasonValue == 860) { 
			theInstallInfoValue = 
				InstallInfoValue.UCF_ValidationError;
		}
		else if(aReasonValue == 859) {
			theInstallInfoValue = 
				InstallInfoValue.InitUP_Error;
		}
		else if(aReasonValue == AueInfoValue.AUE_ReportedFailure.getValue()) {
			// The AUE values are compared through getValue(), so the branch follows whatever
			// number those constants carry.
			theInstallInfoValue = 
				AueInfoValue.AUE_ReportedFailure;
		}
		else if (aReasonValue == AueInfoValue.AUE_ConfirmedWithWarning.getValue()) {
			theInstallInfoValue = 
				AueInfoValue.AUE_ConfirmedWithWarning;
		}
		else if (aReasonValue == 853) {
			theInstallInfoValue = InstallInfoValue.NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND;
		}
		else if (aReasonValue == 852) {
			theInstallInfoValue = InstallInfoValue.UCF_CHECKSUM_VERIFICATION_FAILED;
		}
		else if (aReasonValue == 855) {
			theInstallInfoValue = InstallInfoValue.MaxNoOfCVsWillBeExceeded;
		}
		else if (aReasonValue == 854) {
			theInstallInfoValue = InstallInfoValue.NotEnoughWithDiskSpaceForCVs;
		}
		else if (aReasonValue == InstallInfoValue.LACK_OF_DISK_SPACE_ON_C_DISK.getValue()) {
			// The enum-based checks run after the literal ones; a value equal to an earlier
			// literal is matched by the earlier branch.
			theInstallInfoValue = InstallInfoValue.LACK_OF_DISK_SPACE_ON_C_DISK;
		}
		else if (aReasonValue == InstallInfoValue.NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND.getValue()) {
			theInstallInfoValue = InstallInfoValue.NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND;
		}
		else if (aReasonValue == InstallInfoValue.NODE_DISK_ERROR_DETECTED_AT_DISK_HEALTH_CHECK.getValue()) {
			theInstallInfoValue = InstallInfoValue.NODE_DISK_ERROR_DETECTED_AT_DISK_HEALTH_CHECK;
		}
		else if (aReasonValue == InstallInfoValue.MISMATCHED_LM_PATH.getValue()) {
			theInstallInfoValue = InstallInfoValue.MISMATCHED_LM_PATH;
		}
		else if (aReasonValue == InstallInfoValue.REPERTOIRE_REPLACEMENT_ERROR_DETECTED.getValue()) {
			theInstallInfoValue = InstallInfoValue.REPERTOIRE_REPLACEMENT_ERROR_DETECTED;
		}
		else if(aReasonValue == VerifyInfoValue.CertificateOrSignatureProblem.getValue()) {
			// The certificate reason keeps its specific value only when the handler reports
			// "MOM_7" as supported; otherwise it becomes InstallInfoValue.Unspecified.
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_7")) {
				theInstallInfoValue = VerifyInfoValue.CertificateOrSignatureProblem;
			}
			else {
				theInstallInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (aReasonValue == VerifyInfoValue.MAO_LAYER_DO_NOT_SUPPORT_SPECIFIC_UCF_DATA.getValue()) {
			// Same gating pattern: "MOM_8" for the MAO-layer reason.
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_8")) {
				theInstallInfoValue = VerifyInfoValue.MAO_LAYER_DO_NOT_SUPPORT_SPECIFIC_UCF_DATA;
			}
			else {
				theInstallInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (aReasonValue == VerifyInfoValue.C_AUE_REPERTOIRE_CONNECTED_TO_SLOT.getValue()) {
			// "MOM_9" gates the C_AUE repertoire reason.
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_9")) {
				theInstallInfoValue = VerifyInfoValue.C_AUE_REPERTOIRE_CONNECTED_TO_SLOT;
			}
			else {
				theInstallInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (aReasonValue == VerifyInfoValue.JavaHeapSizeInconsistency.getValue()) {
			// "MOM_13" gates the Java heap size reason; the ServiceFinder lookup is repeated on
			// each call that reaches a gated branch.
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_13")) {
				theInstallInfoValue = VerifyInfoValue.JavaHeapSizeInconsistency;
			}
			else {
				theInstallInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else {
			// Unknown values are noted only at the finer trace level 22 and do not raise an error.
			if (Trace.valid(ActionResultHandler.class, 22)) {
				Trace.debug(ActionResultHandler.class, 22, "translateReasonToInstallInfoValue(int aReasonValue)", "An unexpected install reject reason is received (setting the reason to Unspecified)" + "\n\taReasonValue: " + aReasonValue);
			}
		}

		// Logs the numeric value and description of the chosen result.
		if (Trace.valid(ActionResultHandler.class, 22)) {
			Trace.debug(ActionResultHandler.class, 22, "translateReasonToInstallInfoValue(int aReasonValue)", "RETURNS theInstallInfoValue: " + theInstallInfoValue.getValue() + "    " + theInstallInfoValue.getDescription());
		}
		return theInstallInfoValue;
	}

	/**
	 * Maps a numeric verify reason onto an info value; it checks the install codes first, then
	 * verify and AUE values, then codes gated on version strings, and the first match wins.
	 */
	private static ActionResultDataInfoValue translateReasonToVerifyInfoValue(
			final int inReasonValue) {
		if (Trace.valid(ActionResultHandler.class, 20)) {
			Trace.debug(ActionResultHandler.class, 20, "translateReasonToVerifyInfoValue(int aReasonValue)", "aReasonValue: " + inReasonValue);
		}

		// Default for unmatched values; as in the install mapping, some matched codes return a
		// different Unspecified constant.
		ActionResultDataInfoValue theKnownInfoValue = 
			ActionResultDataInfoValue.Unspecified;

		// The first block repeats the install mapping's literal codes, so an install reason passed
		// here gives the same result as in translateReasonToInstallInfoValue.
		if (inReasonValue == 876) {
			theKnownInfoValue = 
				InstallInfoValue.ActionNotAllowed;
		}
		else if (inReasonValue == 993) {
			theKnownInfoValue = 
				InstallInfoValue.Unspecified;
		}
		else if (inReasonValue == 887) {
			theKnownInfoValue = 
				InstallInfoValue.InstallationManuallyCancelled;
		}
		else if (inReasonValue == 897) {
			theKnownInfoValue = 
				InstallInfoValue.Unspecified;
		}
		else if (inReasonValue == 896) {
			theKnownInfoValue = 
				InstallInfoValue.FTP_ServerNotAccessible;
		}
		else if (inReasonValue == 895) {
			theKnownInfoValue = 
				InstallInfoValue.FTP_ServerIP_AddressError;
		}
		else if (inReasonValue == 892) {
			theKnownInfoValue = 
				InstallInfoValue.InsufficientDiskSpaceForLoadModules;
		}
		else if (inReasonValue == 875) {
			theKnownInfoValue = 
				InstallInfoValue.Unspecified;
		}
		else if (inReasonValue == 872) {
			theKnownInfoValue = 
				InstallInfoValue.Unspecified;
		}
		else if (inReasonValue == 866) { 
			theKnownInfoValue = 
				InstallInfoValue.Unspecified;
		}
		else if (inReasonValue == 860) { 
			// Example: 860 returns InstallInfoValue.UCF_ValidationError and 859 returns
			// InstallInfoValue.InitUP_Error.
			theKnownInfoValue = 
				InstallInfoValue.UCF_ValidationError;
		}
		else if (inReasonValue == 859) {
			theKnownInfoValue = 
				InstallInfoValue.InitUP_Error;
		}
		else if (inReasonValue == 
			VerifyInfoValue.LoadModuleChecksumVerificationFailed.getValue()) {
			// From here on, verify reasons map to the VerifyInfoValue constant with the same
			// number.
			theKnownInfoValue = 
				VerifyInfoValue.LoadModuleChecksumVerificationFailed;
		}
		else if (inReasonValue == 
			VerifyInfoValue.NotEnoughAvailableDiskSpace.getValue()) {
			theKnownInfoValue =
				VerifyInfoValue.NotEnoughAvailableDiskSpace;                 
		}
		else if (inReasonValue == 
			VerifyInfoValue.MaximumNumberOfCVsWillBeExceeded.getValue()) {
			theKnownInfoValue =
				VerifyInfoValue.MaximumNumberOfCVsWillBeExceeded;           
		}
		else if (inReasonValue == 
			VerifyInfoValue.UpgradeFromCurrentUpgradePackageNotAllowed.
			getValue()) {
			theKnownInfoValue =
				VerifyInfoValue.UpgradeFromCurrentUpgradePackageNotAllowed; 
		}
		else if (inReasonValue == 
			VerifyInfoValue.NonSupportedPIU.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.NonSupportedPIU;                            
		}
		else if (inReasonValue == 
			VerifyInfoValue.FaultyPIU.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.FaultyPIU; 
		}
		else if (inReasonValue == 
			VerifyInfoValue.LM_FilesNotInstalled.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.LM_FilesNotInstalled;                       
		}
		else if (inReasonValue == 
			VerifyInfoValue.NotSupportedSubrackType.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.NotSupportedSubrackType;                    
		}
		else if (inReasonValue == 
			VerifyInfoValue.SlotsNotConnectedToSWA.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.SlotsNotConnectedToSWA;                     
		}
		else if (inReasonValue == 
			VerifyInfoValue.SWA_ConnectionsNotAllowed.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.SWA_ConnectionsNotAllowed;                  
		}
		else if (inReasonValue == 
			VerifyInfoValue.PiuTypeNotUnique.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.PiuTypeNotUnique;                           
		}
		else if (inReasonValue == 
			VerifyInfoValue.PiuTypeLoadlistInconsistent.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.PiuTypeLoadlistInconsistent;                
		}
		else if (inReasonValue  
			== VerifyInfoValue.ProgramInstancesInconsistent.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.ProgramInstancesInconsistent;               
		}
		else if (inReasonValue == 
			VerifyInfoValue.HeapSizeInconsistent.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.HeapSizeInconsistent;                       
		}
		else if (inReasonValue == 
			VerifyInfoValue.PoolSizeInconsistent.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.PoolSizeInconsistent;                       
		}
		else if (inReasonValue ==
			VerifyInfoValue.RestartCounterLimitInconsistent.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.RestartCounterLimitInconsistent;            
		}
		else if (inReasonValue ==
			VerifyInfoValue.RestartTimerInconsistent.getValue()) {
			theKnownInfoValue =
				VerifyInfoValue.RestartTimerInconsistent;                   
		}
		else if (inReasonValue == 
			VerifyInfoValue.JavaHeapSizeInconsistency.getValue()) {
			// The Java heap size reason is gated by "MOM_13" and, unlike the install mapping,
			// falls back to VerifyInfoValue.Unspecified.
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_13")) {
				theKnownInfoValue = 
					VerifyInfoValue.JavaHeapSizeInconsistency;               
			}            
			else{
				theKnownInfoValue = 
					VerifyInfoValue.Unspecified;
			}
		}
		else if (inReasonValue ==
			VerifyInfoValue.LoaderDataInconsistent.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.LoaderDataInconsistent;                     
		}
		else if (inReasonValue ==
			VerifyInfoValue.DeviceLoaderInformationInconsistent.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.DeviceLoaderInformationInconsistent;        
		}
		else if (inReasonValue  == 
			VerifyInfoValue.LoaderTypeNotAllowedForParentMO.getValue()) {
			theKnownInfoValue = 
				VerifyInfoValue.LoaderTypeNotAllowedForParentMO;            
		}
		else if (inReasonValue ==
			AueInfoValue.AUE_ReportedFailure.getValue()) {
			theKnownInfoValue = 
				AueInfoValue.AUE_ReportedFailure;                           
		}
		else if (inReasonValue ==
			AueInfoValue.AUE_ConfirmedWithWarning.getValue()) {
			theKnownInfoValue = 
				AueInfoValue.AUE_ConfirmedWithWarning;                      
		}
		else if (inReasonValue == 
			VerifyInfoValue.Unspecified.getValue()) {
			// A value equal to VerifyInfoValue.Unspecified maps to that constant rather than to
			// the default.
			theKnownInfoValue = 
				VerifyInfoValue.Unspecified;                                
		}
		else if (inReasonValue == InstallInfoValue.LACK_OF_DISK_SPACE_ON_C_DISK.getValue()) {
			// The disk-space reason is not gated and keeps its specific value.
			theKnownInfoValue = InstallInfoValue.LACK_OF_DISK_SPACE_ON_C_DISK;
		}
		else if (inReasonValue == InstallInfoValue.NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND.getValue()) {
			// "MOM_3" gates both this reason and the disk health check reason.
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_3")) {
				theKnownInfoValue = InstallInfoValue.NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND;
			}
			else {
				theKnownInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == InstallInfoValue.NODE_DISK_ERROR_DETECTED_AT_DISK_HEALTH_CHECK.getValue()) {
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_3")) {
				theKnownInfoValue = InstallInfoValue.NODE_DISK_ERROR_DETECTED_AT_DISK_HEALTH_CHECK;
			}
			else {
				theKnownInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == InstallInfoValue.MISMATCHED_LM_PATH.getValue()) {
			// "MOM_4" gates the mismatched load module path reason.
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_4")) {
				theKnownInfoValue = InstallInfoValue.MISMATCHED_LM_PATH;
			}
			else {
				theKnownInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == InstallInfoValue.REPERTOIRE_REPLACEMENT_ERROR_DETECTED.getValue()) {
			// "MOM_5" gates the repertoire replacement reason.
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_5")) {
				theKnownInfoValue = InstallInfoValue.REPERTOIRE_REPLACEMENT_ERROR_DETECTED;
			}
			else {
				theKnownInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == VerifyInfoValue.CertificateOrSignatureProblem.getValue()) {
			// The certificate, MAO-layer and C_AUE reasons fall back to
			// InstallInfoValue.Unspecified when their version string is not supported.
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_7")) {
				theKnownInfoValue = VerifyInfoValue.CertificateOrSignatureProblem;
			}
			else {
				theKnownInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == VerifyInfoValue.MAO_LAYER_DO_NOT_SUPPORT_SPECIFIC_UCF_DATA.getValue()) {
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_8")) {
				theKnownInfoValue = VerifyInfoValue.MAO_LAYER_DO_NOT_SUPPORT_SPECIFIC_UCF_DATA;
			}
			else {
				theKnownInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == VerifyInfoValue.C_AUE_REPERTOIRE_CONNECTED_TO_SLOT.getValue()) {
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_9")) {
				theKnownInfoValue = VerifyInfoValue.C_AUE_REPERTOIRE_CONNECTED_TO_SLOT;
			}
			else {
				theKnownInfoValue = InstallInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == VerifyInfoValue.ProgramAndLoadModuleInconsistency.getValue()) {
			// From "MOM_10" on, the gated reasons fall back to VerifyInfoValue.Unspecified
			// instead.
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_10")) {
				theKnownInfoValue = VerifyInfoValue.ProgramAndLoadModuleInconsistency;
			}
			else {
				theKnownInfoValue = VerifyInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == VerifyInfoValue.UCF_checksum_ver_failed.getValue()) {
			// "MOM_11" gates the UCF checksum reason used by handleActionResult for checksum
			// mismatches.
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_11")) {
				theKnownInfoValue = VerifyInfoValue.UCF_checksum_ver_failed;
			}
			else {
				theKnownInfoValue = VerifyInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == VerifyInfoValue.DB_CONNECTION_FAILED.getValue()) {
			// "MOM_12" gates the database connection reason.
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_12")) {
				theKnownInfoValue = VerifyInfoValue.DB_CONNECTION_FAILED;
			}
			else {
				theKnownInfoValue = VerifyInfoValue.Unspecified;
			}
		}
		else if (inReasonValue == VerifyInfoValue.JVM_RESTART_FROM_STATE.getValue()) {
			// "MOM_14" gates the JVM restart reason that handleActionResult uses for restart
			// warnings.
			if (ServiceFinder.getSwManagementMO_HandlerInterface().
			isSU_VersionSupported("MOM_14")) {
				theKnownInfoValue = VerifyInfoValue.JVM_RESTART_FROM_STATE;
			}
			else {
				theKnownInfoValue = VerifyInfoValue.Unspecified;
			}
		}
		else {
			// Unknown values are logged only at trace level 22.
			if (Trace.valid(ActionResultHandler.class, 22)) {
				Trace.debug(ActionResultHandler.class, 22, "translateReasonToVerifyInfoValue(int aReasonValue)", "An unexpected reject reason is received (setting the reason to Unspecified)" + "\n\taReasonValue: " + inReasonValue);
			}
		}

		if (Trace.valid(ActionResultHandler.class, 22)) {
			Trace.debug(ActionResultHandler.class, 22, "translateReasonToVerifyInfoValue(int aReasonValue)", "RETURNS - theKnownInfoValue: " + theKnownInfoValue);
		}
		// The caller always receives a non-null value, the default when nothing matched.
		return theKnownInfoValue;
	}



	/**
	 * Translate RestoreSU_ConfirmedEvent object (confirm) to an ActionResult.
	 * @param aRestoreSU_ConfirmedEvent The event that shall be translated.
	 * @param aRestoreClientInterface The complete data interface (to be used for client notification).
	 * @param anActionResultDataTypeOfInvokedActionValue The action type.
	 */
	public static void setActionResult(RestoreSU_ConfirmedEvent aRestoreSU_ConfirmedEvent, UpgradePackageMoExtended aRestoreClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)
	{
		// Debug trace only; the method then adds a single Executed entry with no text.
		if(Trace.valid(ActionResultHandler.class,20)) Trace.debug(ActionResultHandler.class,20,"setActionResult(RestoreSU_ConfirmedEvent aRestoreSU_ConfirmedEvent, UpgradePackageMoExtended aRestoreClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)","This operation shall not be called (something wrong and this is ignored)\n\taRestoreSU_ConfirmedEvent: "+ aRestoreSU_ConfirmedEvent +"\n\taRestoreClientInterface: " + aRestoreClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue);
		// Catches Throwable, so a null client or a failing getActionID is logged.
		try{
				// The action id comes from the restore client for the given action type.
				int actionID = aRestoreClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue);
				java.util.Vector actionResultDataVector = new java.util.Vector(1);
				ActionResultDataContainer actionResultDataContainer = new ActionResultDataContainer( actionID,
																									anActionResultDataTypeOfInvokedActionValue,
																									ActionResultDataInfoValue.Executed );
				actionResultDataVector.addElement( actionResultDataContainer );
				// The client receives exactly one entry, and nothing is traced at info or warning
				// level.
				aRestoreClientInterface.addActionResult( actionResultDataVector );
		}catch( Throwable t ){
			// Logs the confirm event with the Throwable.
			Trace.error( ActionResultHandler.class,
						 "setActionResult(RestoreSU_ConfirmedEvent aRestoreSU_ConfirmedEvent, UpgradePackageMoExtended aRestoreClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)",
						 "Throwable caught when attempting to set the attribute 'ActionResult'.\n\taRestoreSU_ConfirmedEvent: " + aRestoreSU_ConfirmedEvent, t );
		}
	}



	/**
	 * Translate RestoreSU_RejectedInformationEvent object (reject) to an ActionResult.
	 * @param aRestoreSU_RejectedInformationEvent The event that shall be translated.
	 * @param aRestoreClientInterface The complete data interface (to be used for client notification).
	 * @param anActionResultDataTypeOfInvokedActionValue The action type.
	 */
	public static void setActionResult(RestoreSU_RejectedInformationEvent aRestoreSU_RejectedInformationEvent, UpgradePackageMoExtended aRestoreClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)
	{
		// Debug trace only; the method still builds and delivers a two-entry result.
		if(Trace.valid(ActionResultHandler.class,20)) Trace.debug(ActionResultHandler.class,20,"setActionResult(RestoreSU_RejectedInformationEvent aRestoreSU_RejectedInformationEvent, UpgradePackageMoExtended aRestoreClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)","This operation shall not be called (something wrong and this is ignored)\n\taRestoreSU_RejectedInformationEvent: "+ aRestoreSU_RejectedInformationEvent +"\n\taRestoreClientInterface: " + aRestoreClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue);
		try{
				// Capacity 1 grows to two entries.
				java.util.Vector actionResultDataVector = new java.util.Vector(1);
				int actionID = aRestoreClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue);
				// ExecutionFailed comes first, with no text.
				ActionResultDataContainer actionResultDataContainer = new ActionResultDataContainer( actionID,
																									anActionResultDataTypeOfInvokedActionValue,
																									ActionResultDataInfoValue.ExecutionFailed );
				actionResultDataVector.addElement( actionResultDataContainer );
				// The second entry's text is the event's reason string, stored under
				// ActionResultDataInfoValue.Unspecified.
				actionResultDataContainer = new ActionResultDataContainer( actionID,
																			anActionResultDataTypeOfInvokedActionValue,
																			ActionResultDataInfoValue.Unspecified,
																			aRestoreSU_RejectedInformationEvent.getReason() );
				actionResultDataVector.addElement( actionResultDataContainer );

				// Delivered before the warning trace, so tracing cannot block the result.
				aRestoreClientInterface.addActionResult( actionResultDataVector );
				// Both entries are traced as warnings, numbered from 1.
				Trace.warning( ActionResultHandler.class,
					 "setActionResult(RestoreSU_RejectedInformationEvent aRestoreSU_RejectedInformationEvent, UpgradePackageMoExtended aRestoreClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)",
					 "The restoreSU phase detected following errors (see next message):" );

				Iterator iter = actionResultDataVector.iterator();
				int index = 1;
				while( iter.hasNext() ){
					Trace.warning( ActionResultHandler.class,
							 "setActionResult(RestoreSU_RejectedInformationEvent aRestoreSU_RejectedInformationEvent, UpgradePackageMoExtended aRestoreClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)",
							 "Result " + index + " of invoked action:\n\t" + iter.next() );
					index++;
				}

		}catch( Throwable t ){
			// Logs the reject event with the Throwable; no result reaches the client if the
			// failure happened first.
			Trace.error( ActionResultHandler.class,
						 "setActionResult(RestoreSU_RejectedInformationEvent aRestoreSU_RejectedInformationEvent, UpgradePackageMoExtended aRestoreClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)",
						 "Throwable caught when attempting to set the attribute 'ActionResult'.\n\taRestoreSU_RejectedInformationEvent: " + aRestoreSU_RejectedInformationEvent, t );
		}
	}


	/**
	 * Handles a RestoreSU_ResponseEvent object (ack).
	 * <p>
	 * The setting of the ActionResult is not done for Ack; only a trace message is written.
	 *
	 * @param aRestoreSU_ResponseEvent The received event.
	 * @param aRestoreClientInterface The complete data interface (to be used for client notification).
	 * @param anActionResultDataTypeOfInvokedActionValue The action type.
	 */
	public static void setActionResult(RestoreSU_ResponseEvent aRestoreSU_ResponseEvent, UpgradePackageMoExtended aRestoreClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)
	{

		// Written at info level without a Trace.valid guard, so it appears on every call; the
		// client is not touched.
		Trace.info( ActionResultHandler.class,
			 "setActionResult(RestoreSU_ResponseEvent aRestoreSU_ResponseEvent, UpgradePackageMoExtended aRestoreClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)",
			 "This operation shall not be called (something wrong and this is ignored)\n\taRestoreSU_ResponseEvent: "+ aRestoreSU_ResponseEvent +"\n\taRestoreClientInterface: " + aRestoreClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue );
	}



	/**
	 * This operation translates a InstallRejectedEvent and the additional result datas to an
	 * sequence of action result.
	 * @param anInstallRejectedEvent The event that was received (reject from the client).
	 * @param anAdditionalResultDatas List of AdditionalResultData objects to be added to the action result.
	 * @param anInstallClientInterface The complete data interface for the install process.
	 * @param anActionResultDataTypeOfInvokedActionValue The action type that is to be stored in the action result.
	 */
	public static void setActionResult ( InstallRejectedEvent anInstallRejectedEvent,
										Collection anAdditionalResultDatas,
										InstallClientInterface anInstallClientInterface,
										ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )
	{
		// Debug trace of the four arguments.
		if(Trace.valid(ActionResultHandler.class,20)) Trace.debug(ActionResultHandler.class,20,"setActionResult ( InstallRejectedEvent anInstallRejectedEvent, Collection anAdditionalResultDatas, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )","anInstallRejectedEvent: " + anInstallRejectedEvent + "\n\tanAdditionalResultDatas: " + anAdditionalResultDatas + "\n\tanInstallClientInterface: " + anInstallClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue );
		try{
			// The action id is fetched inside the try, so a client failure is logged here.
			int actionID = anInstallClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue);
			java.util.Vector actionResultDataVector = new java.util.Vector(1);
			// ExecutionFailed with no text leads the list; the event itself adds no entry.
			ActionResultDataContainer actionResultDataContainer = new ActionResultDataContainer( actionID,
																								anActionResultDataTypeOfInvokedActionValue,
																								ActionResultDataInfoValue.ExecutionFailed );
			actionResultDataVector.addElement( actionResultDataContainer );

			// Each datum is translated by the install mapping and appended in collection order.
			Iterator iter = anAdditionalResultDatas.iterator();
			AdditionalResultData addResultData = null;
			while( iter.hasNext() ){
				addResultData = (AdditionalResultData)iter.next();
				actionResultDataContainer = new ActionResultDataContainer( actionID,
																anActionResultDataTypeOfInvokedActionValue,
																translateReasonToInstallInfoValue(addResultData.getInfoID()),
																addResultData.getAddInfo() );
				actionResultDataVector.addElement( actionResultDataContainer );
			}

			// The client is updated before tracing.
			anInstallClientInterface.addActionResult( actionResultDataVector );

			// Written on every call that reaches it, since at least the ExecutionFailed entry
			// exists.
			Trace.warning( ActionResultHandler.class,
					 "setActionResult ( InstallRejectedEvent anInstallRejectedEvent, Collection anAdditionalResultDatas, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )",
					 "The installation phase detected following errors (see next message):" );

			// Reuses the iterator variable to walk the finished list.
			iter = actionResultDataVector.iterator();
			int index = 1;
			while( iter.hasNext() ){
				Trace.warning( ActionResultHandler.class,
						 "setActionResult ( InstallRejectedEvent anInstallRejectedEvent, Collection anAdditionalResultDatas, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )",
						 "Result " + index + " of invoked action:\n\t" + iter.next() );
				index++;
			}


		}catch( Exception e ){
			// Catches Exception only; the event and the exception text are logged.
			Trace.error( ActionResultHandler.class,
						 "setActionResult ( InstallRejectedEvent anInstallRejectedEvent, Collection anAdditionalResultDatas, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )",
						 "Exception caught when attempting to set the attribute 'ActionResult'.anInstallRejectedEvent: " + anInstallRejectedEvent + "\n\tException information: " + e.toString(), e );
		}
	}





	/**
	 * This operation translates a CancelInstallConfirmedEvent to an
	 * sequence of action result.
	 * @param aCancelInstallConfirmedEvent The event that was received (confirmed from the client).
	 * @param anInstallClientInterface The complete data interface for the install process.
	 * @param anActionResultDataTypeOfInvokedActionValue The action type that is to be stored in the action result.
	 */
	public static void setActionResult ( CancelInstallConfirmedEvent aCancelInstallConfirmedEvent,
										InstallClientInterface anInstallClientInterface,
										ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )
	{
		// Debug trace, then a single Executed entry handed to the install client; no result
		// tracing follows.
		if(Trace.valid(ActionResultHandler.class,20)) Trace.debug(ActionResultHandler.class,20,"setActionResult ( CancelInstallConfirmedEvent aCancelInstallConfirmedEvent, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )","aCancelInstallConfirmedEvent: " + aCancelInstallConfirmedEvent + "\n\tanInstallClientInterface: " + anInstallClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue );
		try{
			java.util.Vector actionResultDataVector = new java.util.Vector(1);
			int actionID = anInstallClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue);
			// The entry has no text; the action id comes from the install client.
			ActionResultDataContainer actionResultDataContainer = new ActionResultDataContainer( actionID,
																								anActionResultDataTypeOfInvokedActionValue,
																								ActionResultDataInfoValue.Executed );
			actionResultDataVector.addElement( actionResultDataContainer );

			// The client receives exactly one entry.
			anInstallClientInterface.addActionResult( actionResultDataVector );

		}catch( Exception e ){
			// Logs the confirm event and the exception text; Errors are not caught.
			Trace.error( ActionResultHandler.class,
						 "setActionResult ( CancelInstallConfirmedEvent aCancelInstallConfirmedEvent, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )",
						 "Exception caught when attempting to set the attribute 'ActionResult'.aCancelInstallConfirmedEvent: " + aCancelInstallConfirmedEvent + "\n\tException information: " + e.toString(), e );
		}
	}





	/**
	 * This operation translates a CancelInstallRejectedEvent to an
	 * sequence of action result.
	 * @param aCancelInstallRejectedEvent The event that was received (rejected from the client).
	 * @param anInstallClientInterface The complete data interface for the install process.
	 * @param anActionResultDataTypeOfInvokedActionValue The action type that is to be stored in the action result.
	 */
	public static void setActionResult ( CancelInstallRejectedEvent aCancelInstallRejectedEvent,
										InstallClientInterface anInstallClientInterface,
										ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )
	{
		// Debug trace, then a single ExecutionFailed entry with no text; the event contributes no
		// reason.
		if(Trace.valid(ActionResultHandler.class,20)) Trace.debug(ActionResultHandler.class,20,"setActionResult ( CancelInstallRejectedEvent aCancelInstallRejectedEvent, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )","aCancelInstallRejectedEvent: " + aCancelInstallRejectedEvent + "\n\tanInstallClientInterface: " + anInstallClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue );
		try{
			java.util.Vector actionResultDataVector = new java.util.Vector(1);
			int actionID = anInstallClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue);
			// The action id comes from the install client for the given action type.
			ActionResultDataContainer actionResultDataContainer = new ActionResultDataContainer( actionID,
																								anActionResultDataTypeOfInvokedActionValue,
																								ActionResultDataInfoValue.ExecutionFailed );
			actionResultDataVector.addElement( actionResultDataContainer );

			// The client receives exactly one entry and nothing is traced at warning level.
			anInstallClientInterface.addActionResult( actionResultDataVector );

		}catch( Exception e ){
			Trace.error( ActionResultHandler.class,
						 "setActionResult ( CancelInstallRejectedEvent aCancelInstallRejectedEvent, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )",
						 "Exception caught when attempting to set the attribute 'ActionResult'.aCancelInstallRejectedEvent: " + aCancelInstallRejectedEvent + "\n\tException information: " + e.toString(), e );
		}
	}





  /**
   * Appends one entry per verification finding to the given Vector, in a fixed order of
   * categories, and returns that same Vector. There is no try block, so exceptions reach the
   * caller. aVerifyCVsToBeCreatedResult, aNonSupportedPIUs, aNonOperationalPIUs, aFaultyMainMPs,
   * aReportedPgms, aNonSupportedPIUsWithPgmAndInitialConfig, aNotConnectedPIUs and the C_AUE
   * container may be null; every other argument is dereferenced unchecked and must be non-null.
   */
  public static Vector handleActionResult(int anActionID,
      ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue,
      Vector anActionResultDataContainers,
      Collection aSubracksNotSupportedInformation,
      VerifyCVsToBeCreatedResult aVerifyCVsToBeCreatedResult,
      FailedLoadModulesChecksumErrorInformation aFailedLoadModulesChecksumErrorInformation,
      FailedUCFChecksumErrorInformation anOrigFailedUCFChecksumErrorInformation,
      FailedUCFChecksumErrorInformation aStoredFailedUCFChecksumErrorInformation,
      Collection aNonSupportedPIUs,
      Collection aNonOperationalPIUs,
      Collection aFaultyMainMPs,
      ProgramsContainer aReportedPgms,
      Collection aNonSupportedPIUsWithPgmAndInitialConfig,
      NotInstalledLMsInformation aNotInstalledLMsInformation,
      Collection aNotConnectedPIUs,
      Collection aNotAllowedLM_TypesInSWA_Connections,
      Collection aInconsistentPiuTypeLoadListsInformation,
      Collection aPiuTypeConfigOverlappInformation,
      Collection aProgramInstancesConsistencyInformations,
      Collection aHeapSizeConsistencyInformation,
      Collection aPoolSizeConsistencyInformation,
      Collection aRestartCounterLimitConsistencyInformation,
      Collection aRestartTimerConsistencyInformation,
      Collection aMandatoryLoaderDataConsistencyInformations,
      Collection aDeviceLoaderInformationDataConsistencyInformations,
      Collection aLoaderNameNotAllowedForProgramParentInformations,
      C_AUE_InconsistencyInformationsContainer aC_AUE_InconsistencyInformationsContainer,
      CoreMPsFTC_StatusInformation aCoreMPsFTC_StatusInformation,
      SSW_ValidationInformation aSSW_ValidationInformation,
      Collection aMAO_LayerNotSupportingUCF_Datas,
      Collection aConnectedC_AUE_Repertoires,
      Collection aProgramsWithRefToMissingLMInfos,
      Collection aJvmRestartWillBeExecutedInfos)
  {

    // Signature text used only for the debug trace.
    final String methodName = "handleActionResult(int anActionID, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Vector anActionResultDataContainers, Collection aSubracksNotSupportedInformation, VerifyCVsToBeCreatedResult aVerifyCVsToBeCreatedResult, FailedLoadModulesChecksumErrorInformation aFailedLoadModulesChecksumErrorInformation, Collection aNonSupportedPIUs, Collection aNonOperationalPIUs, Collection aFaultyMainMPs, ProgramsContainer aReportedPgms,Collection aNonSupportedPIUsWithPgmAndInitialConfig, Collection aNotInstalledLMs, Collection aNotConnectedPIUs, Collection aNotAllowedLM_TypesInSWA_Connections, Collection aInconsistentPiuTypeLoadListsInformation, Collection aPiuTypeConfigOverlappInformation, Collection aProgramInstancesConsistencyInformations, Collection aHeapSizeConsistencyInformation, Collection aMandatoryLoaderDataConsistencyInformations, Collection aDeviceLoaderInformationDataConsistencyInformations, Collection aLoaderNameNotAllowedForProgramParentInformations, SSW_ValidationInformation aSSW_ValidationInformation, Collection aMAO_LayerNotSupportingUCF_Datas, Collection aConnectedC_AUE_Repertoires, Collection aProgramsWithRefToMissingLMInfos, Collection aJvmRestartWillBeExecutedInfos)";
    // Uses the cached Class field, resolving it through class$ when it is still null.
    if ( Trace.valid( ((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null)
        ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = ActionResultHandler.class$( "se.elnolia.cello.upgradepackage.main.util.ActionResultHandler" )
        : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler), 20 ) )
    {
      Trace.debug( ((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null)
          ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = ActionResultHandler.class$( "se.elnolia.cello.upgradepackage.main.util.ActionResultHandler" )
          : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler), 20, methodName,
          "anActionID: " + anActionID + "\n\t" + "anActionResultDataTypeOfInvokedActionValue: "
              + anActionResultDataTypeOfInvokedActionValue + "\n\t"
              + "anActionResultDataContainers: " + anActionResultDataContainers + "\n\t"
              + "aSubracksNotSupportedInformation: " + aSubracksNotSupportedInformation + "\n\t"
              + "aVerifyCVsToBeCreatedResult: " + aVerifyCVsToBeCreatedResult + "\n\t"
              + "aFailedLoadModulesChecksumErrorInformation: "
              + aFailedLoadModulesChecksumErrorInformation + "\n\t"
              + "anOrigFailedUCFChecksumErrorInformation: " + anOrigFailedUCFChecksumErrorInformation
              + "\n\t" + "aStoredFailedUCFChecksumErrorInformation: "
              + aStoredFailedUCFChecksumErrorInformation + "\n\t" + "aNonSupportedPIUs: "
              + aNonSupportedPIUs + "\n\t" + "aNonOperationalPIUs: " + aNonOperationalPIUs + "\n\t"
              + "aFaultyMainMPs: " + aFaultyMainMPs + "\n\t" + "aReportedPgms: " + aReportedPgms
              + "\n\t" + "aNonSupportedPIUsWithPgmAndInitialConfig: "
              + aNonSupportedPIUsWithPgmAndInitialConfig + "\n\t"
              + "aNotInstalledLMsInformation: " + aNotInstalledLMsInformation + "\n\t"
              + "aNotConnectedPIUs: " + aNotConnectedPIUs + "\n\t"
              + "aNotAllowedLM_TypesInSWA_Connections: " + aNotAllowedLM_TypesInSWA_Connections
              + "\n\t" + "aInconsistentPiuTypeLoadListsInformation: "
              + aInconsistentPiuTypeLoadListsInformation + "\n\t"
              + "aPiuTypeConfigOverlappInformation: " + aPiuTypeConfigOverlappInformation + "\n\t"
              + "aProgramInstancesConsistencyInformations: "
              + aProgramInstancesConsistencyInformations + "\n\t"
              + "aHeapSizeConsistencyInformation: " + aHeapSizeConsistencyInformation + "\n\t"
              + "aPoolSizeConsistencyInformation: " + aPoolSizeConsistencyInformation + "\n\t"
              + "aRestartCounterLimitConsistencyInformation: "
              + aRestartCounterLimitConsistencyInformation + "\n\t"
              + "aRestartTimerConsistencyInformation: " + aRestartTimerConsistencyInformation
              + "\n\t" + "aMandatoryLoaderDataConsistencyInformations: "
              + aMandatoryLoaderDataConsistencyInformations + "\n\t"
              + "aDeviceLoaderInformationDataConsistencyInformations: "
              + aDeviceLoaderInformationDataConsistencyInformations + "\n\t"
              + "aLoaderNameNotAllowedForProgramParentInformations: "
              + aLoaderNameNotAllowedForProgramParentInformations + "\n\t"
              + "aC_AUE_InconsistencyInformationsContainer: "
              + aC_AUE_InconsistencyInformationsContainer + "\n\t"
              + "aCoreMPsFTC_StatusInformation: " + aCoreMPsFTC_StatusInformation + "\n\t"
              + "aSSW_ValidationInformation: " + aSSW_ValidationInformation + "\n\t"
              + "aConnectedC_AUE_Repertoires: " + aConnectedC_AUE_Repertoires + "\n\t"
              + "aMAO_LayerNotSupportingUCF_Datas: " + aMAO_LayerNotSupportingUCF_Datas + "\n\t"
              + "aProgramsWithRefToMissingLMInfos: " + aProgramsWithRefToMissingLMInfos + "\n\t"
              + "aJvmRestartWillBeExecutedInfos: " + aJvmRestartWillBeExecutedInfos );
    }

    //Handle Subracks not supported
    if ( !aSubracksNotSupportedInformation.isEmpty() )
    {
      Collection tempContainers = null;
      // Must be non-null; an empty collection adds nothing.
      Iterator tempCollectionIterator = aSubracksNotSupportedInformation.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        // Each element must be a SubrackNotSupportedInformation; its getInformation text becomes
        // the entry text.
        SubrackNotSupportedInformation tempSubracksNotSupportedInformation = (SubrackNotSupportedInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue, VerifyInfoValue.NotSupportedSubrackType,
            tempSubracksNotSupportedInformation.getInformation() ) );
      }
    }

    //Handle aVerifyCVsToBeCreatedResult
    if ( aVerifyCVsToBeCreatedResult != null )
    {
      // Compares the values with equals; NumberOfCVsExceeded and NoAvailableMemoryForCVs each add
      // one entry, while Confirmed and any other value add none.
      if ( aVerifyCVsToBeCreatedResult.getValue().equals(
          VerifyCVsToBeCreatedResult.NumberOfCVsExceeded.getValue() ) )
      {
        // Example text: the fixed sentence, a newline-tab, then "VerifyCVsToBeCreatedResult: " and
        // the value.
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.MaximumNumberOfCVsWillBeExceeded,
            "Not possible to create requested number of CVs due to the maximum allowed limit in number of CVs will be exceeded.\n\t"
                + "VerifyCVsToBeCreatedResult: " + aVerifyCVsToBeCreatedResult.getValue() ) );
      }
      else if ( aVerifyCVsToBeCreatedResult.getValue().equals(
          VerifyCVsToBeCreatedResult.NoAvailableMemoryForCVs.getValue() ) )
      {
        // Lack of disk space for the CVs is reported as NotEnoughAvailableDiskSpace.
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.NotEnoughAvailableDiskSpace,
            "Not possible to create requested number of CVs due to lack of disk space.\n\t"
                + "VerifyCVsToBeCreatedResult: " + aVerifyCVsToBeCreatedResult.getValue() ) );
      }
      else if ( aVerifyCVsToBeCreatedResult.getValue().equals(
          VerifyCVsToBeCreatedResult.Confirmed.getValue() ) )
      {
      }
    }

    //Handle aFailedUCFChecksumErrorInformation
    if ( !anOrigFailedUCFChecksumErrorInformation.isChecksumMatched() )
    {
      // The original and the stored UCF checksum are checked separately, so one call can add two
      // UCF_checksum_ver_failed entries.
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          VerifyInfoValue.UCF_checksum_ver_failed,
          anOrigFailedUCFChecksumErrorInformation.getErrorInfo() ) );
    }
    // The stored checksum information must be non-null, like the original one.
    if ( !aStoredFailedUCFChecksumErrorInformation.isChecksumMatched() )
    {
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          VerifyInfoValue.UCF_checksum_ver_failed,
          aStoredFailedUCFChecksumErrorInformation.getErrorInfo() ) );
    }

    //Handle aFailedLoadModulesChecksumErrorInformation
    if ( !aFailedLoadModulesChecksumErrorInformation.isUpInstalled() )
    {
      // When the UP is not installed, this note replaces the per-module checksum entries, even if
      // a list of checksum errors is present.
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          VerifyInfoValue.Unspecified,
          "The check if checksum on load modules are OK "
              + "has not been performed. (Due to that the UpgradePackage MO has not been installed.)" ) );
    }
    else if ( (aFailedLoadModulesChecksumErrorInformation.getChecksumErrorsLoadModules() != null)
        && !aFailedLoadModulesChecksumErrorInformation.getChecksumErrorsLoadModules().isEmpty() )
    {
      // One LoadModuleChecksumVerificationFailed entry per failing module, using the element's
      // toString as text.
      Iterator iterator = aFailedLoadModulesChecksumErrorInformation.getChecksumErrorsLoadModules().iterator();
      while ( iterator.hasNext() )
      {
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.LoadModuleChecksumVerificationFailed, iterator.next().toString() ) );
      }
    }

    //Handle NonSupported PIU:s
    if ( (aNonSupportedPIUs != null) && !aNonSupportedPIUs.isEmpty() )
    {
      // Null or empty collections of non-supported PIUs add nothing.
      Iterator aNonSupportedPIUsIterator = aNonSupportedPIUs.iterator();
      while ( aNonSupportedPIUsIterator.hasNext() )
      {
        // Each element must be a PiuTypeMoData, whose public fields give the PIU and the PiuType
        // product data.
        PiuTypeMoData tempPiuTypeMoData = (PiuTypeMoData)aNonSupportedPIUsIterator.next();
        // Example: "\n\tPlugInUnit (LDN): <ldn>\n\tConnected to PiuType with product number:
        // <n>\n\tConnected to PiuType with product revision: <r>".
        String description = "\n\tPlugInUnit (LDN): " + tempPiuTypeMoData.plugInUnit
            + "\n\tConnected to PiuType with product number: " + tempPiuTypeMoData.productNumber
            + "\n\tConnected to PiuType with product revision: "
            + tempPiuTypeMoData.productRevision;
        // Stored as NonSupportedPIU with a leading WARNING sentence.
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.NonSupportedPIU,
            "WARNING: A PIU configured in the node is not supported by the Upgrade Package (defined in UCF): "
                + description ) );
      }
    }

    //Handle NonOperational PIU:s
    if ( (aNonOperationalPIUs != null) && !aNonOperationalPIUs.isEmpty() )
    {
      // Walks the non-operational PIUs; each yields one FaultyPIU entry with the PIU and PiuType
      // data and no prefix sentence.
      Iterator aNonSupportedPIUsIterator = aNonOperationalPIUs.iterator();
      while ( aNonSupportedPIUsIterator.hasNext() )
      {
        PiuTypeMoData tempPiuTypeMoData = (PiuTypeMoData)aNonSupportedPIUsIterator.next();
        String description = "\n\tPlugInUnit: " + tempPiuTypeMoData.plugInUnit
            + "\n\tConnected to PiuType with product number: " + tempPiuTypeMoData.productNumber
            + "\n\tConnected to PiuType with product revision: "
            + tempPiuTypeMoData.productRevision;
        // The description alone is the text, with no leading sentence.
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.FaultyPIU,
            description ) );
      }
    }

    //Handle faulty main MPs
    if ( (aFaultyMainMPs != null) && !aFaultyMainMPs.isEmpty() )
    {
      // Null or empty collections add nothing; each element must be a MainPIU_Information.
      Iterator aFaultyMainMPsIterator = aFaultyMainMPs.iterator();
      while ( aFaultyMainMPsIterator.hasNext() )
      {
        // One Unspecified entry per faulty main MP, with text chosen by the flags below.
        MainPIU_Information tempMainPIU_Information = (MainPIU_Information)aFaultyMainMPsIterator.next();
        // Base sentence that the first and last branches extend.
        String description = "\n\tThis is preventing a soft upgrade i.e. reboot PIU upgrade (action upgrade) is not allowed.";
        // A redundant JVM appends the PIU with its operational and administrative states; when the
        // RPU operational mode is unavailable the base sentence is replaced, not extended;
        // otherwise the RPU and its active and passive slots are appended.
        if ( tempMainPIU_Information.isJVM_Reduntant )
          description += "\n\tThe JVM MP (PlugInUnit) has illegal operational and/ or administrative state: "
              + tempMainPIU_Information.piu
              + "\n\tThe operational state: "
              + tempMainPIU_Information.getOperationalState()
              + "\n\tThe administrative state: "
              + tempMainPIU_Information.getAdministrativeState();
        else if ( tempMainPIU_Information.isJVM_RPU_OperationalModeUnavailable )
          description = "\n\tThe JVM RPU's operational mode is unavailable i.e."
              + "reboot PIU upgrade is not allowed to be executed.";
        else
          description += "\n\tThe JVM must be configured as reduntant in case a reboot PIU upgrade is to be executed. "
              + "\n\tThe JVM RPU:: "
              + tempMainPIU_Information.jvmRPU
              + "\n\tThe JVM RPU active slot: "
              + tempMainPIU_Information.jvmRPU_ActiveSlot
              + "\n\tThe JVM RPU passive slot: " + tempMainPIU_Information.jvmRPU_PassiveSlot;
        // Stored as VerifyInfoValue.Unspecified whichever branch built the text.
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.Unspecified,
            description ) );
      }
    }

    //Handle ReportedPgm
    if ( aReportedPgms != null )
    {
      // Programs are grouped by the keys "disabled", "MoRemovedException" and "other"; a null or
      // empty group adds nothing.
      Vector disabledPrograms = aReportedPgms.getPrograms( "disabled" );
      Vector programsWithLoadModuleMoRemovedException = aReportedPgms.getPrograms( "MoRemovedException" );
      Vector programsWithOtherException = aReportedPgms.getPrograms( "other" );

      //Handle reported disabled programs
      if ( (disabledPrograms != null) && !disabledPrograms.isEmpty() )
      {
        // Each item must be a ProgramsContainer.ProgramItem.
        Iterator aProgramsIterator = disabledPrograms.iterator();
        while ( aProgramsIterator.hasNext() )
        {
          ProgramsContainer.ProgramItem tempProgramsItem = (ProgramsContainer.ProgramItem)aProgramsIterator.next();
          // The generic program is cast to ManagedObject to read its local distinguished name.
          String description = ((ManagedObject)tempProgramsItem.getGenericProgram()).getLocalDistinguishedName();
          // Example text: "\n\tThe startState disabled program: <ldn>".
          description = "\n\tThe startState disabled program: " + description;
          anActionResultDataContainers.addElement( new ActionResultDataContainer(
              anActionID,
              anActionResultDataTypeOfInvokedActionValue,
              VerifyInfoValue.Unspecified,
              description ) );
        }
      }

      //Handle reported startstate enabled programs with MoRemovedExceptions for LoadModules
      if ( (programsWithLoadModuleMoRemovedException != null) && !programsWithLoadModuleMoRemovedException.isEmpty() )
      {
        // Declared outside the loop, so the text keeps its value from one program to the next
        // until a new MoRemovedException replaces it.
        String loadModuleContent = "";
        Iterator aProgramsIterator = programsWithLoadModuleMoRemovedException.iterator();
        while ( aProgramsIterator.hasNext() )
        {
          String description = "";
          ProgramsContainer.ProgramItem tempProgramsItem = (ProgramsContainer.ProgramItem)aProgramsIterator.next();

          // The generic program is kept for the getLoadModule call below.
          GenericProgramBase genericProgram = tempProgramsItem.getGenericProgram();
          description = ((ManagedObject)genericProgram).getLocalDistinguishedName();
          try
          {
            // Called with null only to trigger the exception; a MoRemovedException supplies the
            // removed load module's variables as text, and any other exception is ignored.
            genericProgram.getLoadModule( null );
          } catch ( MoRemovedException e )
          {
            // The exception's variables become the load module part of the entry text.
            loadModuleContent = e.getVariablesAsString();
          } catch ( Exception e )
          {
          }
          // Example text: "\n\tThis will stop an upgrade! \n\tThe program caused a
          // MoRemovedException: <ldn>\n\tThe removed Loadmodule:<vars>".
          description = "\n\tThis will stop an upgrade! \n\tThe program caused a MoRemovedException: "
              + description + "\n\tThe removed Loadmodule:" + loadModuleContent;
          anActionResultDataContainers.addElement( new ActionResultDataContainer(
              anActionID,
              anActionResultDataTypeOfInvokedActionValue,
              VerifyInfoValue.Unspecified,
              description ) );
        }
      }

      //Handle reported startstate enabled programs with other Exceptions than MoRemovedException for LoadModules
      if ( (programsWithOtherException != null) && !programsWithOtherException.isEmpty() )
      {
        // Declared but not used when building these entries.
        String loadModuleContent = "";

        Iterator aProgramsIterator = programsWithOtherException.iterator();
        while ( aProgramsIterator.hasNext() )
        {
          ProgramsContainer.ProgramItem tempProgramsItem = (ProgramsContainer.ProgramItem)aProgramsIterator.next();
          // The program item's toString is the whole entry text.
          String description = tempProgramsItem.toString();
          anActionResultDataContainers.addElement( new ActionResultDataContainer(
              anActionID,
              anActionResultDataTypeOfInvokedActionValue,
              VerifyInfoValue.Unspecified,
              description ) );
        }

      }
    }

    //Handle NonSupported PIU:s with programs with initial config
    if ( (aNonSupportedPIUsWithPgmAndInitialConfig != null)
        && !aNonSupportedPIUsWithPgmAndInitialConfig.isEmpty() )
    {
      // Null or empty collections add nothing; each element must be a PiuTypeMoData.
      Iterator aNonSupportedPIUsIterator = aNonSupportedPIUsWithPgmAndInitialConfig.iterator();
      while ( aNonSupportedPIUsIterator.hasNext() )
      {
        PiuTypeMoData tempPiuTypeMoData = (PiuTypeMoData)aNonSupportedPIUsIterator.next();

        String description = "\n\tPlugInUnit (LDN): " + tempPiuTypeMoData.plugInUnit
            + "\n\tConnected to PiuType with product number: " + tempPiuTypeMoData.productNumber
            + "\n\tConnected to PiuType with product revision: "
            + tempPiuTypeMoData.productRevision;
        // Stored as Unspecified with a leading WARNING sentence about a non-supported PIU with a
        // program and initial configuration.
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.Unspecified,
            "WARNING: A non-supported PIU with Program and initial configuration found.: "
                + description ) );
      }
    }

    //Handle not installed Load Modules
    if ( aNotInstalledLMsInformation.isUpInstalled() )
    {
      // With the UP installed, each missing load module adds one LM_FilesNotInstalled entry; an
      // empty list adds nothing.
      if ( !aNotInstalledLMsInformation.getNotInstalledLMs().isEmpty() )
      {
        Iterator aNotInstalledLMsIterator = null;
        // Each element must be a ProductNumberAndRevision.
        aNotInstalledLMsIterator = aNotInstalledLMsInformation.getNotInstalledLMs().iterator();
        while ( aNotInstalledLMsIterator.hasNext() )
        {
          // Its public productNumber and revision fields fill the description.
          ProductNumberAndRevision tempProductNumberAndRevision = (ProductNumberAndRevision)aNotInstalledLMsIterator.next();

          // Example: "\n\tThe Load Module product number: <n>\n\tThe Load Module product revision:
          // <r>".
          String description = "\n\tThe Load Module product number: "
              + tempProductNumberAndRevision.productNumber + "\n\t"
              + "The Load Module product revision: " + tempProductNumberAndRevision.revision;
          // A fixed WARNING sentence asking for the install phase to be run again precedes the
          // product data.
          anActionResultDataContainers.addElement( new ActionResultDataContainer(
              anActionID,
              anActionResultDataTypeOfInvokedActionValue,
              VerifyInfoValue.LM_FilesNotInstalled,
              "WARNING: A load module with following product information is not installed despite it is needed "
                  + "by at least one plug in unit. Please, re-execute the installation phase before continuing "
                  + "with the upgrade procedure." + description ) );
        }
      }
    }
    else
    {
      // With the UP not installed, a single Unspecified note says the check was skipped.
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          VerifyInfoValue.Unspecified,
          "The check if there are some LMs that not have been installed has not been performed. "
              + "(Due to that the UpgradePackage MO has not been installed.)" ) );
    }

    //Handle not connected PIU:s (Slot MO isn't associated to SwAllocation MO)
    if ( (aNotConnectedPIUs != null) && !aNotConnectedPIUs.isEmpty() )
    {
      // Null or empty collections add nothing; each element must be a PiuTypeMoData.
      Iterator aNotConnectedPIUsIterator = aNotConnectedPIUs.iterator();

      while ( aNotConnectedPIUsIterator.hasNext() )
      {
        PiuTypeMoData tempPiuTypeMoData = (PiuTypeMoData)aNotConnectedPIUsIterator.next();
        String description = "\n\tPlugInUnit: " + tempPiuTypeMoData.plugInUnit
            + "\n\tConnected to PiuType with product number: " + tempPiuTypeMoData.productNumber
            + "\n\tConnected to PiuType with product revision: "
            + tempPiuTypeMoData.productRevision;
        // Stored as SlotsNotConnectedToSWA with a WARNING that no programs will be loaded on that
        // PIU.
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.SlotsNotConnectedToSWA,
            "WARNING: A PIU where the related Slot MO isn't associated to an SwAllocation MO found,"
                + "\n\tno programs will be loaded on this PIU." + description ) );
      }
    }

    //Handle NotAllowedLM_TypesInSWA_Connections:s
    if ( !aNotAllowedLM_TypesInSWA_Connections.isEmpty() )
    {
      Collection tempContainers = null;
      // Must be non-null; each element's getDescription becomes one SWA_ConnectionsNotAllowed
      // entry.
      Iterator tempCollectionIterator = aNotAllowedLM_TypesInSWA_Connections.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        NotAllowedLM_TypesInSWA_ConnectionsInformation tempNotAllowedLM_TypesInSWA_ConnectionsInformation = (NotAllowedLM_TypesInSWA_ConnectionsInformation)tempCollectionIterator.next();
        // One entry per disallowed load module type connection.
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue, VerifyInfoValue.SWA_ConnectionsNotAllowed,
            tempNotAllowedLM_TypesInSWA_ConnectionsInformation.getDescription() ) );
      }
    }

    //Handle aInconsistentPiuTypeLoadListsInformation
    if ( !aInconsistentPiuTypeLoadListsInformation.isEmpty() )
    {
      Collection tempContainers = null;
      // Must be non-null; each element's toString becomes one PiuTypeLoadlistInconsistent entry.
      Iterator tempCollectionIterator = aInconsistentPiuTypeLoadListsInformation.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        PiuTypeLoadListInformation tempPiuTypeLoadListInformation = (PiuTypeLoadListInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.PiuTypeLoadlistInconsistent,
            tempPiuTypeLoadListInformation.toString() ) );
      }
    }

    //Handle aPiuTypeConfigOverlappInformation
    if ( !aPiuTypeConfigOverlappInformation.isEmpty() )
    {
      Collection tempContainers = null;
      // Must be non-null; each overlap's toString becomes one PiuTypeNotUnique entry.
      Iterator tempCollectionIterator = aPiuTypeConfigOverlappInformation.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        PiuTypeConfigOverlappInformation tempPiuTypeConfigOverlappInformation = (PiuTypeConfigOverlappInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.PiuTypeNotUnique,
            tempPiuTypeConfigOverlappInformation.toString() ) );
      }
    }

    //Handle ProgramInstancesInconsistencyInformation
    if ( !aProgramInstancesConsistencyInformations.isEmpty() )
    {
      Collection tempContainers = null;
      // Must be non-null; entries use getDescriptionForActionResult, the non-C_AUE form of the
      // description.
      Iterator tempCollectionIterator = aProgramInstancesConsistencyInformations.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        ProgramInstancesInconsistencyInformation tempProgramInstancesInconsistencyInformation = (ProgramInstancesInconsistencyInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.ProgramInstancesInconsistent,
            tempProgramInstancesInconsistencyInformation.getDescriptionForActionResult() ) );
      }
    }

    //Handle HeapSizeConsistencyInformation
    if ( !aHeapSizeConsistencyInformation.isEmpty() )
    {
      Collection tempContainers = null;
      // The heap size, pool size, restart counter, restart timer and loader collections below
      // follow the same pattern: non-null required, one entry per element, with the info value
      // fixed by category.
      Iterator tempCollectionIterator = aHeapSizeConsistencyInformation.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        HeapSizeConsistencyInformation tempHeapSizeConsistencyInformation = (HeapSizeConsistencyInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.HeapSizeInconsistent,
            tempHeapSizeConsistencyInformation.getDescriptionForActionResult() ) );
      }
    }

    //Handle PoolSizeConsistencyInformation
    if ( !aPoolSizeConsistencyInformation.isEmpty() )
    {
      Collection tempContainers = null;
      // Each element must be a PoolSizeConsistencyInformation.
      Iterator tempCollectionIterator = aPoolSizeConsistencyInformation.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        PoolSizeConsistencyInformation tempPoolSizeConsistencyInformation = (PoolSizeConsistencyInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.PoolSizeInconsistent,
            tempPoolSizeConsistencyInformation.getDescriptionForActionResult() ) );
      }
    }

    //Handle RestartCounterLimitConsistencyInformation
    if ( !aRestartCounterLimitConsistencyInformation.isEmpty() )
    {
      Collection tempContainers = null;
      // Each element must be a RestartCounterLimitConsistencyInformation.
      Iterator tempCollectionIterator = aRestartCounterLimitConsistencyInformation.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        RestartCounterLimitConsistencyInformation tempRestartCounterLimitConsistencyInformation = (RestartCounterLimitConsistencyInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.RestartCounterLimitInconsistent,
            tempRestartCounterLimitConsistencyInformation.getDescriptionForActionResult() ) );
      }
    }

    //Handle RestartTimerConsistencyInformation
    if ( !aRestartTimerConsistencyInformation.isEmpty() )
    {
      Collection tempContainers = null;
      // Each element must be a RestartTimerConsistencyInformation.
      Iterator tempCollectionIterator = aRestartTimerConsistencyInformation.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        RestartTimerConsistencyInformation tempRestartTimerConsistencyInformation = (RestartTimerConsistencyInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.RestartTimerInconsistent,
            tempRestartTimerConsistencyInformation.getDescriptionForActionResult() ) );
      }
    }

    //Handle MandatoryLoaderDataConsistencyInformations
    if ( !aMandatoryLoaderDataConsistencyInformations.isEmpty() )
    {
      Collection tempContainers = null;
      // Each element must be a MandatoryLoaderDataInconsistencyInformation; stored as
      // LoaderDataInconsistent.
      Iterator tempCollectionIterator = aMandatoryLoaderDataConsistencyInformations.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        MandatoryLoaderDataInconsistencyInformation tempMandatoryLoaderDataInconsistencyInformation = (MandatoryLoaderDataInconsistencyInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.LoaderDataInconsistent,
            tempMandatoryLoaderDataInconsistencyInformation.getDescriptionForActionResult() ) );
      }
    }

    //Handle DeviceLoaderInformationInconsistentInformations
    if ( !aDeviceLoaderInformationDataConsistencyInformations.isEmpty() )
    {
      Collection tempContainers = null;
      // Each element must be a DeviceLoaderInformationInconsistencyInformation.
      Iterator tempCollectionIterator = aDeviceLoaderInformationDataConsistencyInformations.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        DeviceLoaderInformationInconsistencyInformation tempDeviceLoaderInformationInconsistencyInformation = (DeviceLoaderInformationInconsistencyInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.DeviceLoaderInformationInconsistent,
            tempDeviceLoaderInformationInconsistencyInformation.getDescriptionForActionResult() ) );
      }
    }

    //Handle LoaderNameNotAllowedForProgramParentInformations
    if ( !aLoaderNameNotAllowedForProgramParentInformations.isEmpty() )
    {
      Collection tempContainers = null;
      // Each element must be a LoaderNameNotAllowedForProgramParentInformation; stored as
      // LoaderTypeNotAllowedForParentMO.
      Iterator tempCollectionIterator = aLoaderNameNotAllowedForProgramParentInformations.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        LoaderNameNotAllowedForProgramParentInformation tempLoaderNameNotAllowedForProgramParentInformation = (LoaderNameNotAllowedForProgramParentInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.LoaderTypeNotAllowedForParentMO,
            tempLoaderNameNotAllowedForProgramParentInformation.getDescriptionForActionResult() ) );

      }
    }

    //Handle aC_AUE_InconsistencyInformationsContainer
    if ( aC_AUE_InconsistencyInformationsContainer != null )
    {
      // The reboot-node-upgrade inconsistencies are appended before the upgrade ones; the helper
      // returns an empty collection for a null list, so either list may be missing.
      anActionResultDataContainers.addAll( getActionResultDataContainers(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          aC_AUE_InconsistencyInformationsContainer.getC_AUE_InconsistencyInformationsForRebootNodeUpgrade() ) );
      // Second list, for the upgrade variant.
      anActionResultDataContainers.addAll( getActionResultDataContainers(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          aC_AUE_InconsistencyInformationsContainer.getC_AUE_InconsistencyInformationsForUpgrade() ) );
    }

    //Handle aCoreMPsFTC_StatusInformation
    if ( aCoreMPsFTC_StatusInformation.possibleUpgradeScenario == 2 )
    {
      // Only the scenario values 2, 1, 3 and -1 add an entry, each with the same form: the
      // translated scenario text, then the status object's text; any other value adds nothing.
      String description = aCoreMPsFTC_StatusInformation.translateToString( aCoreMPsFTC_StatusInformation.possibleUpgradeScenario )
          + "\n\t" + "theCoreMPsFTC_StatusInformation: " + aCoreMPsFTC_StatusInformation;
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          VerifyInfoValue.Unspecified,
          description ) );
    }
    else if ( aCoreMPsFTC_StatusInformation.possibleUpgradeScenario == 1 )
    {
      // Same entry form for value 1.
      String description = aCoreMPsFTC_StatusInformation.translateToString( aCoreMPsFTC_StatusInformation.possibleUpgradeScenario )
          + "\n\t" + "theCoreMPsFTC_StatusInformation: " + aCoreMPsFTC_StatusInformation;
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          VerifyInfoValue.Unspecified,
          description ) );
    }
    else if ( aCoreMPsFTC_StatusInformation.possibleUpgradeScenario == 3 )
    {
      // Same entry form for value 3.
      String description = aCoreMPsFTC_StatusInformation.translateToString( aCoreMPsFTC_StatusInformation.possibleUpgradeScenario )
          + "\n\t" + "theCoreMPsFTC_StatusInformation: " + aCoreMPsFTC_StatusInformation;
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          VerifyInfoValue.Unspecified,
          description ) );
    }
    else if ( aCoreMPsFTC_StatusInformation.possibleUpgradeScenario == -1 )
    {
      // Same entry form for value -1.
      String description = aCoreMPsFTC_StatusInformation.translateToString( aCoreMPsFTC_StatusInformation.possibleUpgradeScenario )
          + "\n\t" + "theCoreMPsFTC_StatusInformation: " + aCoreMPsFTC_StatusInformation;
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          VerifyInfoValue.Unspecified,
          description ) );
    }

    //Handle aMAO_LayerNotSupportingUCF_Datas
    if ( !aMAO_LayerNotSupportingUCF_Datas.isEmpty() )
    {
      // Must be non-null; each element must be a MAO_LayerNotSupporting.
      Iterator tempIterator = aMAO_LayerNotSupportingUCF_Datas.iterator();
      while ( tempIterator.hasNext() )
      {
        // Its slogan becomes the entry text.
        MAO_LayerNotSupporting tempMAO_LayerNotSupportingUCF_DataObject = (MAO_LayerNotSupporting)tempIterator.next();

        // The info value goes through the verify mapping, so without "MOM_8" support these entries
        // are stored as InstallInfoValue.Unspecified.
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            translateReasonToVerifyInfoValue( VerifyInfoValue.MAO_LAYER_DO_NOT_SUPPORT_SPECIFIC_UCF_DATA.getValue() ),
            tempMAO_LayerNotSupportingUCF_DataObject.getSlogan() ) );

      }
    }

    //Handle Signature validation - SSW_ValidationInformation
    if ( !aSSW_ValidationInformation.isUpInstalled() )
    {
      // When the UP is not installed, the signature checks are reported as not performed and the
      // other SSW checks are skipped.
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          VerifyInfoValue.Unspecified,
          "The check if signatures/ certificates are OK "
              + "has not been performed (due to that the UpgradePackage MO has not been installed.)" ) );
    }
    else
    {
      // A failed overall SSW result adds one certificate entry whose text depends on the flag
      // checked next.
      if ( !aSSW_ValidationInformation.isResultOK() )
      {
        // When the node does not trust unsigned UPs, the text says validation was not completed;
        // otherwise it says upgrade is not possible; both append the error info.
        if ( !aSSW_ValidationInformation.isNodeTrustedUpUnSigned() )
        {
          // The certificate value is gated by "MOM_7" through the verify mapping.
          anActionResultDataContainers.addElement( new ActionResultDataContainer(
              anActionID,
              anActionResultDataTypeOfInvokedActionValue,
              translateReasonToVerifyInfoValue( VerifyInfoValue.CertificateOrSignatureProblem.getValue() ),
              "The SSW validation has not been done (completed) due to following problem detected by resource layer - "
                  + aSSW_ValidationInformation.getErrorInfo() ) );
        }
        else
        {
          // Same info value, different leading text.
          anActionResultDataContainers.addElement( new ActionResultDataContainer(
              anActionID,
              anActionResultDataTypeOfInvokedActionValue,
              translateReasonToVerifyInfoValue( VerifyInfoValue.CertificateOrSignatureProblem.getValue() ),
              "The SSW validation has detected that it is not possible to upgrade due to that - "
                  + aSSW_ValidationInformation.getErrorInfo() ) );
        }
      }

      // Each error indication adds an entry prefixed "Preventing upgrade: ".
      if ( aSSW_ValidationInformation.isAnySswIndicationIndicatingErrorsForUpgrade() )
      {
        // Each element must be an OsaVerifySswConfErrorIndInformation.
        Iterator tempIterator = aSSW_ValidationInformation.getSswIndicationIndicatingErrorsForUpgrade().iterator();
        while ( tempIterator.hasNext() )
        {
          OsaVerifySswConfErrorIndInformation tempSswValidationIndicatingErrorForUpgrade = (OsaVerifySswConfErrorIndInformation)tempIterator.next();

          // The prefix marks these as blocking, unlike the warning indications below.
          anActionResultDataContainers.addElement( new ActionResultDataContainer(
              anActionID,
              anActionResultDataTypeOfInvokedActionValue,
              translateReasonToVerifyInfoValue( VerifyInfoValue.CertificateOrSignatureProblem.getValue() ),
              "Preventing upgrade: " + tempSswValidationIndicatingErrorForUpgrade.getDescriptionForActionResult() ) );
        }
      }

      // Warning indications add entries with the same info value but no prefix.
      if ( aSSW_ValidationInformation.isAnySswIndicationIndicatingWarningsForUpgrade() )
      {
        Iterator tempIterator = aSSW_ValidationInformation.getSswIndicationIndicatingWarningsForUpgrade().iterator();
        while ( tempIterator.hasNext() )
        {
          OsaVerifySswConfErrorIndInformation tempSswValidationIndicatingWarningForUpgrade = (OsaVerifySswConfErrorIndInformation)tempIterator.next();

          // Only the indication's own description is used as text.
          anActionResultDataContainers.addElement( new ActionResultDataContainer(
              anActionID,
              anActionResultDataTypeOfInvokedActionValue,
              translateReasonToVerifyInfoValue( VerifyInfoValue.CertificateOrSignatureProblem.getValue() ),
              tempSswValidationIndicatingWarningForUpgrade.getDescriptionForActionResult() ) );
        }
      }
    }

    //Handle ConnectedC_AUE_Repertoires
    if ( !aConnectedC_AUE_Repertoires.isEmpty() )
    {
      // Must be non-null; a non-empty collection adds a single entry whose text is the
      // collection's toString, not one entry per repertoire.
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          translateReasonToVerifyInfoValue( VerifyInfoValue.C_AUE_REPERTOIRE_CONNECTED_TO_SLOT.getValue() ),
          "The connected repertoires are: " + aConnectedC_AUE_Repertoires ) );
    }

    //Handle ProgramAndLoadModuleInconsistencyInfoContainer
    if ( !aProgramsWithRefToMissingLMInfos.isEmpty() )
    {
      // Must be non-null; each element must be a ProgramAndLoadModuleInconsistencyInfoContainer.
      Iterator tempIterator = aProgramsWithRefToMissingLMInfos.iterator();
      while ( tempIterator.hasNext() )
      {
        ProgramAndLoadModuleInconsistencyInfoContainer tempProgramsWithRefToMissingLMInfosObject = (ProgramAndLoadModuleInconsistencyInfoContainer)tempIterator.next();

        // The info value is gated by "MOM_10" through the verify mapping.
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            translateReasonToVerifyInfoValue( VerifyInfoValue.ProgramAndLoadModuleInconsistency.getValue() ),
            tempProgramsWithRefToMissingLMInfosObject.getInconsistencyInformation() ) );
      }

    }

    //Handle jvm restart infos
    if ( !aJvmRestartWillBeExecutedInfos.isEmpty() )
    {
      // Must be non-null; each element must be a JvmRestartWillBeExecutedInfo.
      Iterator tempIterator = aJvmRestartWillBeExecutedInfos.iterator();
      while ( tempIterator.hasNext() )
      {
        JvmRestartWillBeExecutedInfo tempWarningObject = (JvmRestartWillBeExecutedInfo)tempIterator.next();

        // The info value is gated by "MOM_14" through the verify mapping.
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            translateReasonToVerifyInfoValue( VerifyInfoValue.JVM_RESTART_FROM_STATE.getValue() ),
            tempWarningObject.getDescription() ) );
      }
    }

    // Returns the same Vector that was passed in, now extended; callers reassign it, which keeps
    // the same object.
    return anActionResultDataContainers;
  }



	// Collects one action result data container per inconsistency found during verification.
	private static Collection getActionResultDataContainers(int resultID, ActionResultDataTypeOfInvokedActionValue invokedservice, C_AUE_InconsistencyInformations verifyInformations) {

		// Fresh collection per call; a null argument gives an empty one, so callers can addAll it
		// unconditionally.
		Collection returnCollection = new Vector(1);

		// All six categories are skipped for a null argument.
		if (verifyInformations != null) {
			
			// The upgrade type is passed to every description so the text names the variant it
			// applies to.
			TypeOfUpgrade upgradeType = verifyInformations.getTypeOfUpgrade();
			
			//Program instances
			Collection inconsistencyInformations = verifyInformations.getProgramInstancesInconsistencyInformations();
			// Each list returned by verifyInformations must be non-null; categories are appended
			// in the order program instances, heap size, pool size, mandatory loader data, device
			// loader information, loader name.
			if(!inconsistencyInformations.isEmpty()) {
				
				Iterator iteratorPrograms = null;          
				iteratorPrograms = inconsistencyInformations.iterator();
				ProgramInstancesInconsistencyInformation inconsistency = null;
				while (iteratorPrograms.hasNext()) {
					inconsistency = (ProgramInstancesInconsistencyInformation)iteratorPrograms.next();
					// Uses the C_AUE form of the description, which takes the upgrade type, unlike
					// the plain form used in handleActionResult.
					returnCollection.add(new ActionResultDataContainer(resultID, invokedservice, VerifyInfoValue.ProgramInstancesInconsistent, inconsistency.getC_AUE_DescriptionForActionResult(upgradeType)));
				}
			}
			
			
			// The same local is reused for each category's list.
			inconsistencyInformations = verifyInformations.getHeapSizeInconsistencyInformations();
			if(!inconsistencyInformations.isEmpty()) {				
                Iterator iterator = null;          
                iterator = inconsistencyInformations.iterator();
                HeapSizeConsistencyInformation inconsistency = null;
                while (iterator.hasNext()) {
                inconsistency = (HeapSizeConsistencyInformation)iterator.next();
                // Stored as HeapSizeInconsistent.
                returnCollection.add(new ActionResultDataContainer(resultID, invokedservice,
                                                                   VerifyInfoValue.HeapSizeInconsistent,
                                                                   inconsistency.getC_AUE_DescriptionForActionResult(upgradeType)));
                }
			}
			
			// Pool size inconsistencies become PoolSizeInconsistent entries.
			inconsistencyInformations = verifyInformations.getPoolSizeInconsistencyInformations();
			if(!inconsistencyInformations.isEmpty()) {				
                Iterator iterator = null;          
                iterator = inconsistencyInformations.iterator();
                PoolSizeConsistencyInformation inconsistency = null;
                while (iterator.hasNext()) {
                inconsistency = (PoolSizeConsistencyInformation)iterator.next();
                returnCollection.add(new ActionResultDataContainer(resultID, invokedservice,
                                                                   VerifyInfoValue.PoolSizeInconsistent,
                                                                   inconsistency.getC_AUE_DescriptionForActionResult(upgradeType)));
                }				
			}
			
			// Mandatory loader data inconsistencies become LoaderDataInconsistent entries.
			inconsistencyInformations = verifyInformations.getMandatoryLoaderDataInconsistencyInformations();
			if(!inconsistencyInformations.isEmpty()) {
                Iterator iterator = null;          
                iterator = inconsistencyInformations.iterator();
                MandatoryLoaderDataInconsistencyInformation inconsistency = null;
                while (iterator.hasNext()) {
                    inconsistency = (MandatoryLoaderDataInconsistencyInformation)iterator.next();
                    returnCollection.add(new ActionResultDataContainer(resultID, invokedservice,
                                                                       VerifyInfoValue.LoaderDataInconsistent,
                                                                       inconsistency.getC_AUE_DescriptionForActionResult(upgradeType)));
                    }
			}
			
			// Device loader information inconsistencies become DeviceLoaderInformationInconsistent
			// entries.
			inconsistencyInformations = verifyInformations.getDeviceLoaderInformationDataInconsistencyInformations();
			if(!inconsistencyInformations.isEmpty()) {
                Iterator iterator = null;          
                iterator = inconsistencyInformations.iterator();
                DeviceLoaderInformationInconsistencyInformation inconsistency = null;
                while (iterator.hasNext()) {
                    inconsistency = (DeviceLoaderInformationInconsistencyInformation)iterator.next();
                    returnCollection.add(new ActionResultDataContainer(resultID, invokedservice,
                                                                       VerifyInfoValue.DeviceLoaderInformationInconsistent,
                                                                       inconsistency.getC_AUE_DescriptionForActionResult(upgradeType)));
                }
			}
			
			// Loader name violations become LoaderTypeNotAllowedForParentMO entries.
			inconsistencyInformations = verifyInformations.getLoaderNameNotAllowedForProgramParentInformations();
			if(!inconsistencyInformations.isEmpty()) {
                Iterator iterator = null;          
                iterator = inconsistencyInformations.iterator();
                LoaderNameNotAllowedForProgramParentInformation inconsistency = null;
                while (iterator.hasNext()) {
                    inconsistency = (LoaderNameNotAllowedForProgramParentInformation)iterator.next();
                    returnCollection.add(new ActionResultDataContainer(resultID, invokedservice,
                                                                       VerifyInfoValue.LoaderTypeNotAllowedForParentMO,
                                                                       inconsistency.getC_AUE_DescriptionForActionResult(upgradeType)));
                }
			}
			
		}
		
        
        // Returned Vector may be empty; callers append it with addAll.
        return returnCollection;
    }
}
