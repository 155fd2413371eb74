package se.elnolia.cello.upgradepackage.main.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.ActionResultDataContainer;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataInfoValue;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;
import se.elnolia.cello.upgradepackage.verify.VerifyUpdateFinished;
import se.elnolia.cello.upgradepackage.verify.event.VerifyUpdateRejected;

/**
 * Posts and traces the action results of the verification phase for an upgrade package.
 */
public class ActionResultHandler 
{
	/**
	 * Trace activity parameters.
	 */
	private static final int TRACE_ID = 20;
	
	// Lazily resolved class object used as trace source.
	static Class class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler;
	
	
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
		// The class object is resolved on first use and kept in the static field; every later
		// trace call reuses it.
		if (Trace.valid((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler), TRACE_ID))
		{
			// Argument tracing is done only when tracing for TRACE_ID is enabled, so the string
			// concatenation is skipped otherwise.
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

		// Everything from building the list to posting it sits in one try block, so a failure at
		// any step stops the rest and is only traced.
		try
		{
			// Starts with room for a single entry; the Vector grows as the additional entries are
			// appended.
			final Vector lVerResults = new Vector(1);
			
				// Add SoftwareUpgrade (executing of invoked action) failed to list of action results. The information messages
				// will be inserted to in set after this one, i.e. appends it.
			lVerResults.addElement(new ActionResultDataContainer(anActionID, ActionResultDataTypeOfInvokedActionValue.Upgrade, ActionResultDataInfoValue.ExecutionFailed));
			
				// Add the additional messages to the list of action results later on.
			ActionResultDataContainer lTempActionResultContainer = null;
			// A null collection throws here, and so does any element that is not an
			// AdditionalResultData; either is caught below and only traced, so the verify client
			// is then never updated.
			for (final Iterator j = anAdditionalResultDatas.iterator(); j.hasNext(); )
			{
				final AdditionalResultData frr = (AdditionalResultData)j.next();
				
				// Each additional entry keeps the caller's action id and the Upgrade action type;
				// only the info value and the additional text vary per entry.
				lTempActionResultContainer = new ActionResultDataContainer(anActionID, ActionResultDataTypeOfInvokedActionValue.Upgrade, translateReasonToVerifyInfoValue(frr.getInfoID()), frr.getAddInfo());
				
				lVerResults.addElement(lTempActionResultContainer);
			}
			
				// Update the VerifyClientInterface with the verification information.
			aVerifyClient.addActionResult(lVerResults);

			// The list always holds at least the ExecutionFailed entry at this point, so this
			// branch is always taken here.
			if (!lVerResults.isEmpty())
			{
				Trace.info((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler), 
									"setActionResult (int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateRejected aVerifyUpdateRejected)", 
									"The verification phase detected following errors:");
				
				// The counter starts at 1 and advances with every entry, including the leading
				// ExecutionFailed entry, so the first additional entry is reported as reason 2.
				int j = 1;
				for(final Iterator it = lVerResults.iterator(); it.hasNext(); ++j)
				{
					ActionResultDataContainer frr = (ActionResultDataContainer)it.next();
					// Entries that are not info messages are traced at info level, info messages
					// at warning level.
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
			// Every Throwable, including errors, is caught and traced; nothing is rethrown, so the
			// caller cannot tell whether the results were posted.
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

		// The action id is resolved before the try block, so a null aVerifyClient or a failing
		// lookup here propagates to the caller instead of being traced and swallowed.
		final int actionId = aVerifyClient.getActionID(anActionResultDataTypeOfInvokedActionValue);
		
		try
		{
			final Vector lVerResults = new Vector(1);
			
			// if blocking verify is not confirmed by the user
			if (!blockingVerifyConfirmed)
			{
				ActionResultDataInfoValue lSuccessType;
			
				// More than one additional entry gives ExecutedWithWarnings; zero or one gives
				// Executed. With two entries the summary is ExecutedWithWarnings, with one it is
				// Executed.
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
				
				// This summary entry is added first, so it is traced as Information 1 and the
				// additional entries follow as 2, 3 and so on.
				lVerResults.add(new ActionResultDataContainer(actionId, 
													  	  anActionResultDataTypeOfInvokedActionValue, 
													  	  lSuccessType, 
													  	  "Upgrade possible.",
													  	  blockingActionInfoMsg));
			}
				
			ActionResultDataContainer lTempActionResultContainer = null;
		
			// The additional entries are appended after the optional summary entry, in the order
			// the collection's iterator returns them.
			for (final Iterator j = anAdditionalResultDatas.iterator(); j.hasNext(); )
			{
				final AdditionalResultData frr = (AdditionalResultData)j.next();
				lTempActionResultContainer = new ActionResultDataContainer(actionId, 
													  anActionResultDataTypeOfInvokedActionValue, 
													  translateReasonToVerifyInfoValue(frr.getInfoID()), 
													  frr.getAddInfo());
								
				lVerResults.addElement(lTempActionResultContainer);
			}
			
			// With blocking verify confirmed and an empty collection, the list stays empty and
			// nothing is traced or posted.
			if (!lVerResults.isEmpty())
			{
				Trace.info((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler), 
									"setActionResult(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, boolean blockingVerifyConfirmed)", 
									"The verification phase detected following information (see next message):");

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
			
			// When blocking verify is confirmed, the results are only traced and never passed to
			// the verify client; the list then holds just the additional result data, without the
			// "Upgrade possible." entry.
			if (!blockingVerifyConfirmed)
			{
				aVerifyClient.addActionResult(lVerResults);
			}
		}
		catch(final Throwable thr)
		{
			// The failure is traced together with the additional data, so its contents are visible
			// even though the posting was skipped.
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

		try {
			// Unlike the other overloads, this one adds no leading summary entry, so the list
			// holds only the translated additional data.
			final Vector lVerResults = new Vector(1);

			ActionResultDataContainer lTempActionResultContainer = null;

			// For each collection of additional reason in msg set it.
			for (final Iterator j = anAdditionalResultDatas.iterator(); j
			.hasNext();) {
				final AdditionalResultData frr = (AdditionalResultData) j
				.next();
				lTempActionResultContainer = new ActionResultDataContainer(anActionID, 
						ActionResultDataTypeOfInvokedActionValue.Upgrade, 
						translateReasonToVerifyInfoValue(frr.getInfoID()), 
						frr.getAddInfo());

				lVerResults.addElement(lTempActionResultContainer);
			}

			// An empty collection leaves the list empty, and then nothing at all is traced apart
			// from the debug arguments.
			if (!lVerResults.isEmpty()) {
				Trace.info(
						(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler),
						"setActionResult (int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateRejected aVerifyUpdateRejected)",
						"The verification phase detected following informations:");

				int j = 1;
				// Numbering starts at 1 with the first additional entry, because no summary entry
				// comes before it.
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
			// Any failure is only traced; since nothing is posted to the verify client in this
			// overload, the failure has no effect beyond the trace.
			Trace.error((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler") : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler),
					"setActionResult(int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateRejected aVerifyUpdateRejected)",
					thr.getClass().getName()
					+ " caught when attempting to set the attribute 'ActionResult'."
					+ "aVerifyUpdateFinished: " + aVerifyUpdateFinished
					+ "\n\tException information: "
					+ thr.toString(),thr);
		}
	}
}
