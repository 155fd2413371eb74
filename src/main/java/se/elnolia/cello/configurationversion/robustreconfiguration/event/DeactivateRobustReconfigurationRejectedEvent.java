package se.elnolia.cello.configurationversion.robustreconfiguration.event;

import java.util.Vector;

import se.elnolia.cello.configurationversion.base.ResponseRejectedInfoEvent;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionInformationResultErrorInformation;

/**
 * Deactivation of robust reconfiguration failed event.
 * 
 */
public class DeactivateRobustReconfigurationRejectedEvent extends ResponseRejectedInfoEvent {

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
	public DeactivateRobustReconfigurationRejectedEvent(final Object aSource, final Vector aResultCV_InformationList,
			final Vector aValidationResultCV_InformationList, final Vector aResultErrorInformationList,
			final ActionInformationResultErrorInformation anResultInformation, String aConfigurationVersionName) {
		// No status is taken here, so an empty string is passed for the configuration status slot;
		// the fixed failure text goes last.
		super(aSource, aResultCV_InformationList, aValidationResultCV_InformationList, aResultErrorInformationList, anResultInformation,
				aConfigurationVersionName, "", "Deactivation of robust reconfiguration failed.");

	} // End ctor.

} // End class DeactivateRobustReconfigurationRejectedEvent
