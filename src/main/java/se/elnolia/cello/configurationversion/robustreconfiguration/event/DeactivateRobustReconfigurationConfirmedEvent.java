package se.elnolia.cello.configurationversion.robustreconfiguration.event;

import java.util.Vector;

import se.elnolia.cello.configurationversion.base.ResponseConfirmedEvent;

/**
 * Deactivation of robust reconfiguration was successful event.
 * 
 */
public class DeactivateRobustReconfigurationConfirmedEvent extends ResponseConfirmedEvent {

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
	public DeactivateRobustReconfigurationConfirmedEvent(final Object aSource, final Vector aResultCV_InformationList,
			final Vector aValidationResultCV_InformationList, String aConfigurationVersionName) {
		// The fixed success text is passed before the CV name, so the argument order must follow
		// the ResponseConfirmedEvent constructor; swapping them would compile silently.
		super(aSource, aResultCV_InformationList, aValidationResultCV_InformationList,
				"Deactivation of robust reconfiguration was successful.", aConfigurationVersionName);

	} // End ctor.

} // End class DeactivateRobustReconfigurationConfirmedEvent

// End of file
