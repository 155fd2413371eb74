package se.elnolia.cello.configurationversion.robustreconfiguration.event;

import java.util.Vector;

import se.elnolia.cello.configurationversion.base.ResponseRejectedInfoEvent;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionInformationResultErrorInformation;

/**
 * Activation of robust reconfiguration failed event.
 * 
 */
public class ActivateRobustReconfigurationRejectedEvent extends ResponseRejectedInfoEvent {

	/**
	 * Constructor.
	 * 
	 * @param aSource
	 *          source.
	 * @param aResultCV_InformationList
	 *          result CV information.
	 * @param aValidationResultCV_InformationList
	 *          validation result CV information.
	 * @param anResultInformation
	 *          result information (result code and message).
	 */
	public ActivateRobustReconfigurationRejectedEvent(final Object aSource, final Vector aResultCV_InformationList,
			final Vector aValidationResultCV_InformationList, final Vector aResultErrorInformationList,
			final ActionInformationResultErrorInformation anResultInformation, String aConfigurationVersionName, String aConfigurationStatus) {
		// Unlike the deactivation variant, this passes the caller's configuration status through;
		// the fixed failure text goes last, after status, matching ResponseRejectedInfoEvent's
		// parameter order.
		super(aSource, aResultCV_InformationList, aValidationResultCV_InformationList, aResultErrorInformationList, anResultInformation,
				aConfigurationVersionName, aConfigurationStatus, "Activation of robust reconfiguration failed.");

	} // End ctor.

} // End class ActivateRobustReconfigurationRejectedEvent
