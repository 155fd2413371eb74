package se.elnolia.cello.upgradepackage.main.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.install.event.InstallRejectedReasonEvent;
import se.elnolia.cello.upgradepackage.main.ActionResultInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.ActionResultDataContainer;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataInfoValue;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;

public class ActionResultHandler {

	/**
	 * Stores a two-entry ActionResult marking the invoked action as failed with a UCF validation
	 * error, then traces each entry. Failures are traced, not thrown.
	 */
	public static void setActionResultValidationError(ActionResultInterface anActionResultInterface,
			ActionResultDataTypeOfInvokedActionValue anInvokedAction,
			String aDetailedReason) {
		// Guarding the debug call avoids building the long argument string when that trace level
		// is off.
		if (Trace.valid(ActionResultHandler.class
		                , 20)) {
			Trace.debug(ActionResultHandler.class
			                , 20, "setActionResultValidationError(ActionResultInterface " +
					"anActionResultInterface, ActionResultDataTypeOfInvokedActionValue " +
					"anInvokedAction, String aDetailedReason)", "anActionResultInterface: " +
					anActionResultInterface + "\n\tanInvokedAction: " + anInvokedAction +
					"\n\taDetailedReason: " + aDetailedReason);
		}
		// Any Throwable, including a null interface or a failure in addActionResult, is traced and
		// swallowed, so callers get no signal that the ActionResult was not set.
		try { 
			// The result is ordered: the generic ExecutionFailed entry always comes before the
			// specific validation error, and readers may rely on that order. The vector grows
			// beyond its initial capacity of one when the second entry is added.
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
			// Tracing happens only after addActionResult succeeds, so these warnings reflect a
			// result that was actually handed over. Numbering starts at 1, e.g. "Result 1" is
			// ExecutionFailed and "Result 2" is the validation error.
			Iterator theActionResultIter = theActionResult.iterator(); 
			int i = 1; 
			while (theActionResultIter.hasNext()) {
				Trace.warning(ActionResultHandler.class
				              , "setActionResultValidationError(ActionResultInterface anActionResultInterface, ActionResultDataTypeOfInvokedActionValue anInvokedAction, String aDetailedReason)"
				              , "Result " + i + " of invoked action:" + "\n\t" + theActionResultIter.next()); 
				i++; 
			} 
		} catch (Throwable t) {
			Trace.error(ActionResultHandler.class
			                , "setActionResultValidationError(ActionResultInterface anUP_MO, ActionResultDataTypeOfInvokedActionValue anInvokedAction, String aDetailedReason)"
			                , "Throwable caught when attempting to set the attribute 'ActionResult'."+ 
					"\n\tanActionResultInterface: " + anActionResultInterface + "\n\tanInvokedAction: " + anInvokedAction + "\n\taDetailedReason: " + aDetailedReason
			             , t);
		}	 
	} 

	/**
	 * Stores a two-entry ActionResult marking the invoked action as failed because initialising
	 * the UP MO attributes failed, then traces each entry. Failures are traced, not thrown.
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
		// Same as the validation case: any Throwable is traced and swallowed, and no result is
		// stored if the id lookup or addActionResult fails.
		try { 
			// ExecutionFailed must precede the InitUP_Error entry that carries the detailed
			// reason; only the specific entry holds that reason.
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
			// Runs only after the result was stored; entries are numbered from 1 in the order they
			// were added.
			Iterator theActionResultIter = theActionResult.iterator(); 
			int i = 1; 
			while (theActionResultIter.hasNext()) {
				Trace.warning(ActionResultHandler.class
				              , "setActionResultInitiationUP_Error(ActionResultInterface anActionResultInterface, ActionResultDataTypeOfInvokedActionValue anInvokedAction, String aDetailedReason)"
				              , "Result " + i + " of invoked action:" + "\n\t" + theActionResultIter.next()); 
				i++; 
			} 
		} catch (Throwable t) {
			Trace.error(ActionResultHandler.class
			                , "setActionResultInitiationUP_Error(ActionResultInterface anUP_MO, ActionResultDataTypeOfInvokedActionValue anInvokedAction, String aDetailedReason)"
			                , "Throwable caught when attempting to set the attribute 'ActionResult'."+ 
					"\n\tanActionResultInterface: " + anActionResultInterface + "\n\tanInvokedAction: " + anInvokedAction + "\n\taDetailedReason: " + aDetailedReason
			             , t);
		}	 
	}

	/**
	 * Builds and stores the ActionResult for a rejected installation: a generic failure, the
	 * event's translated reason with its detailed reason, then one entry per additional result
	 * datum.
	 */
	public static void setActionResult(InstallRejectedReasonEvent anInstallRejectedReasonEvent, 
			Collection anAdditionalResultDatas, 
			InstallClientInterface anInstallClientInterface,
			ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue) {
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
		try {
			// The result always holds at least two entries: ExecutionFailed first, then the
			// translated reason; additional data follow in the collection's iteration order. An
			// empty collection still yields those two entries.
			Vector result = new Vector(1);
			// Throws NullPointerException if the client interface is null; the catch then only
			// traces it and nothing is stored.
			int id = anInstallClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue);  

			// Add an ActionResultDataContainer with ExecutionFailed
			result.addElement(new ActionResultDataContainer(id, anActionResultDataTypeOfInvokedActionValue, ActionResultDataInfoValue.ExecutionFailed));

			// Translate anInstallRejectedReasonEvent.reason and add it into the result
			ActionResultDataInfoValue theActionResultDataInfoValue = translateReasonToInstallInfoValue(anInstallRejectedReasonEvent.reason);
			// And the detailedReason 
			result.addElement(new ActionResultDataContainer(id, anActionResultDataTypeOfInvokedActionValue, theActionResultDataInfoValue, anInstallRejectedReasonEvent.detailedReason));
			// Add the anAdditionalResultDatas into the result
			Iterator theAdditionalResultDataContainerIter = anAdditionalResultDatas.iterator();
			// The cast fails with ClassCastException if an element is not an AdditionalResultData;
			// that is caught below, so addActionResult is never reached and no partial result is
			// stored.
			AdditionalResultData theAdditionalResultData = null;
			while ( theAdditionalResultDataContainerIter.hasNext() ) {
				// Each additional entry reuses the same action id and invoked-action value as the
				// first two, and its info id goes through the same translation as the event's
				// reason, so every entry of the result describes the one action.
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
			// Reached only when the whole result was built and stored; numbering from 1 matches
			// the order of entries, so the third and later numbers are the additional data.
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
}
