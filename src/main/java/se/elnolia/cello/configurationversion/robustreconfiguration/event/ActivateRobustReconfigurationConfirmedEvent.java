package se.elnolia.cello.configurationversion.robustreconfiguration.event;

import java.util.Vector;

import se.elnolia.cello.configurationversion.base.ResponseConfirmedEvent;

/**
 * Activation of robust reconfiguration was successful event.
 * 
 */
public class ActivateRobustReconfigurationConfirmedEvent extends ResponseConfirmedEvent {

	/**
	 * Constructor.
	 * 
	 * @param aSource
	 *          source.
	 * @param aResultCV_InformationList
	 *          result CV information.
	 * @param aValidationResultCV_InformationList
	 *          validation result CV information.
	 */
	public ActivateRobustReconfigurationConfirmedEvent(final Object aSource, final Vector aResultCV_InformationList,
			final Vector aValidationResultCV_InformationList, String aConfigurationVersionName) {
		// The fixed success text is passed before the CV name, so the argument order must follow
		// the ResponseConfirmedEvent constructor; swapping the last two strings would compile but
		// mix up message and name.
		super(aSource, aResultCV_InformationList, aValidationResultCV_InformationList,
				"Activation of robust reconfiguration was successful.", aConfigurationVersionName);

	} // End ctor.

} // End class ActivateRobustReconfigurationConfirmedEvent

// End of file
