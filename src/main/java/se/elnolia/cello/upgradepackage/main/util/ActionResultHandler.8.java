package se.elnolia.cello.upgradepackage.main.util;

import java.util.Collection;
import java.util.Iterator;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.install.event.CancelInstallConfirmedEvent;
import se.elnolia.cello.upgradepackage.install.event.CancelInstallRejectedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallRejectedEvent;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_ConfirmedEvent;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_RejectedInformationEvent;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_ResponseEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.ActionResultDataContainer;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataInfoValue;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;

/**
 * Helper class for handling the ActionResult data.
 */
public class ActionResultHandler {


	/**
	 * Translate RestoreSU_ConfirmedEvent object (confirm) to an ActionResult.
	 * @param aRestoreSU_ConfirmedEvent The event that shall be translated.
	 * @param aRestoreClientInterface The complete data interface (to be used for client notification).
	 * @param anActionResultDataTypeOfInvokedActionValue The action type.
	 */
	public static void setActionResult(RestoreSU_ConfirmedEvent aRestoreSU_ConfirmedEvent, UpgradePackageMoExtended aRestoreClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)
	{
		// The debug trace is built only when level 20 is enabled, which avoids the string
		// concatenation of all arguments otherwise.
		if(Trace.valid(ActionResultHandler.class,20)) Trace.debug(ActionResultHandler.class,20,"setActionResult(RestoreSU_ConfirmedEvent aRestoreSU_ConfirmedEvent, UpgradePackageMoExtended aRestoreClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)","This operation shall not be called (something wrong and this is ignored)\n\taRestoreSU_ConfirmedEvent: "+ aRestoreSU_ConfirmedEvent +"\n\taRestoreClientInterface: " + aRestoreClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue);
		try{
				// The action ID comes from the client interface for the given action type, so
				// every entry built for this event carries the same ID.
				int actionID = aRestoreClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue);
				java.util.Vector actionResultDataVector = new java.util.Vector(1);
				// A confirm produces exactly one entry, marked Executed, with no additional info.
				ActionResultDataContainer actionResultDataContainer = new ActionResultDataContainer( actionID,
																									anActionResultDataTypeOfInvokedActionValue,
																									ActionResultDataInfoValue.Executed );
				actionResultDataVector.addElement( actionResultDataContainer );
				aRestoreClientInterface.addActionResult( actionResultDataVector );
		}catch( Throwable t ){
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
		if(Trace.valid(ActionResultHandler.class,20)) Trace.debug(ActionResultHandler.class,20,"setActionResult(RestoreSU_RejectedInformationEvent aRestoreSU_RejectedInformationEvent, UpgradePackageMoExtended aRestoreClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)","This operation shall not be called (something wrong and this is ignored)\n\taRestoreSU_RejectedInformationEvent: "+ aRestoreSU_RejectedInformationEvent +"\n\taRestoreClientInterface: " + aRestoreClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue);
		try{
				java.util.Vector actionResultDataVector = new java.util.Vector(1);
				int actionID = aRestoreClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue);
				ActionResultDataContainer actionResultDataContainer = new ActionResultDataContainer( actionID,
																									anActionResultDataTypeOfInvokedActionValue,
																									ActionResultDataInfoValue.ExecutionFailed );
				actionResultDataVector.addElement( actionResultDataContainer );
				// The reject is reported as two entries under one action ID: first
				// ExecutionFailed, then Unspecified carrying the event's reason text. Readers of
				// the ActionResult see the failure flag before the reason.
				actionResultDataContainer = new ActionResultDataContainer( actionID,
																			anActionResultDataTypeOfInvokedActionValue,
																			ActionResultDataInfoValue.Unspecified,
																			aRestoreSU_RejectedInformationEvent.getReason() );
				actionResultDataVector.addElement( actionResultDataContainer );

				// Storing happens before the warnings are traced, so a failure in addActionResult
				// skips the trace loop and goes straight to the error trace below.
				aRestoreClientInterface.addActionResult( actionResultDataVector );
				Trace.warning( ActionResultHandler.class,
					 "setActionResult(RestoreSU_RejectedInformationEvent aRestoreSU_RejectedInformationEvent, UpgradePackageMoExtended aRestoreClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)",
					 "The restoreSU phase detected following errors (see next message):" );

				// Iteration starts at index 1, so this vector always traces as Result 1 and Result
				// 2.
				Iterator iter = actionResultDataVector.iterator();
				int index = 1;
				while( iter.hasNext() ){
					Trace.warning( ActionResultHandler.class,
							 "setActionResult(RestoreSU_RejectedInformationEvent aRestoreSU_RejectedInformationEvent, UpgradePackageMoExtended aRestoreClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)",
							 "Result " + index + " of invoked action:\n\t" + iter.next() );
					index++;
				}

		}catch( Throwable t ){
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

		// The ack produces no ActionResult; only an info trace is written, and nothing on the
		// client interface is touched.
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
		if(Trace.valid(ActionResultHandler.class,20)) Trace.debug(ActionResultHandler.class,20,"setActionResult ( InstallRejectedEvent anInstallRejectedEvent, Collection anAdditionalResultDatas, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )","anInstallRejectedEvent: " + anInstallRejectedEvent + "\n\tanAdditionalResultDatas: " + anAdditionalResultDatas + "\n\tanInstallClientInterface: " + anInstallClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue );
		try{
			// getActionID is called before any entry is built, so a failure here leaves the
			// ActionResult untouched and is only traced.
			int actionID = anInstallClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue);
			java.util.Vector actionResultDataVector = new java.util.Vector(1);
			ActionResultDataContainer actionResultDataContainer = new ActionResultDataContainer( actionID,
																								anActionResultDataTypeOfInvokedActionValue,
																								ActionResultDataInfoValue.ExecutionFailed );
			actionResultDataVector.addElement( actionResultDataContainer );

			// Each additional result data becomes one more entry after the ExecutionFailed head,
			// all under the same action ID; an empty collection still yields a one-entry result
			// marking the failure. A null collection throws here and is caught below, so no
			// ActionResult is set at all.
			Iterator iter = anAdditionalResultDatas.iterator();
			AdditionalResultData addResultData = null;
			while( iter.hasNext() ){
				// Every element must be an AdditionalResultData; any other type raises a
				// ClassCastException that aborts the whole result, including the head entry
				// already built.
				addResultData = (AdditionalResultData)iter.next();
				actionResultDataContainer = new ActionResultDataContainer( actionID,
																anActionResultDataTypeOfInvokedActionValue,
																translateReasonToInstallInfoValue(addResultData.getInfoID()),
																addResultData.getAddInfo() );
				actionResultDataVector.addElement( actionResultDataContainer );
			}

			// The vector is handed over as a whole, so the client receives the failure entry and
			// its details together; the trace loop below only runs once this call has returned
			// without throwing.
			anInstallClientInterface.addActionResult( actionResultDataVector );

			Trace.warning( ActionResultHandler.class,
					 "setActionResult ( InstallRejectedEvent anInstallRejectedEvent, Collection anAdditionalResultDatas, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )",
					 "The installation phase detected following errors (see next message):" );

			// The same vector is walked again for tracing only, numbering results from 1 in
			// insertion order; with two additional datas the warnings read Result 1
			// (ExecutionFailed), Result 2 and Result 3.
			iter = actionResultDataVector.iterator();
			int index = 1;
			while( iter.hasNext() ){
				Trace.warning( ActionResultHandler.class,
						 "setActionResult ( InstallRejectedEvent anInstallRejectedEvent, Collection anAdditionalResultDatas, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )",
						 "Result " + index + " of invoked action:\n\t" + iter.next() );
				index++;
			}


		}catch( Exception e ){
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
		// The debug trace is guarded by level 20 so the argument strings are only concatenated
		// when that level is active.
		if(Trace.valid(ActionResultHandler.class,20)) Trace.debug(ActionResultHandler.class,20,"setActionResult ( CancelInstallConfirmedEvent aCancelInstallConfirmedEvent, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )","aCancelInstallConfirmedEvent: " + aCancelInstallConfirmedEvent + "\n\tanInstallClientInterface: " + anInstallClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue );
		try{
			java.util.Vector actionResultDataVector = new java.util.Vector(1);
			int actionID = anInstallClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue);
			// A confirmed cancel is stored as a single Executed entry, matching the restore
			// confirm handling.
			ActionResultDataContainer actionResultDataContainer = new ActionResultDataContainer( actionID,
																								anActionResultDataTypeOfInvokedActionValue,
																								ActionResultDataInfoValue.Executed );
			actionResultDataVector.addElement( actionResultDataContainer );

			anInstallClientInterface.addActionResult( actionResultDataVector );

		}catch( Exception e ){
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
		if(Trace.valid(ActionResultHandler.class,20)) Trace.debug(ActionResultHandler.class,20,"setActionResult ( CancelInstallRejectedEvent aCancelInstallRejectedEvent, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )","aCancelInstallRejectedEvent: " + aCancelInstallRejectedEvent + "\n\tanInstallClientInterface: " + anInstallClientInterface + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue );
		try{
			java.util.Vector actionResultDataVector = new java.util.Vector(1);
			int actionID = anInstallClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue);
			// A rejected cancel is stored as a single ExecutionFailed entry; no reason or
			// additional info is attached and no warning trace is written, unlike the install
			// reject.
			ActionResultDataContainer actionResultDataContainer = new ActionResultDataContainer( actionID,
																								anActionResultDataTypeOfInvokedActionValue,
																								ActionResultDataInfoValue.ExecutionFailed );
			actionResultDataVector.addElement( actionResultDataContainer );

			anInstallClientInterface.addActionResult( actionResultDataVector );

		}catch( Exception e ){
			Trace.error( ActionResultHandler.class,
						 "setActionResult ( CancelInstallRejectedEvent aCancelInstallRejectedEvent, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )",
						 "Exception caught when attempting to set the attribute 'ActionResult'.aCancelInstallRejectedEvent: " + aCancelInstallRejectedEvent + "\n\tException information: " + e.toString(), e );
		}
	}


}
