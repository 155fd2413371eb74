package se.elnolia.cello.configurationversion.verify.coremp;

import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_ArmamentInformation;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * CoreMP_Verifier
 */
public class CoreMP_Verifier {

	/**
	 * Traces construction only; the verifier holds no state.
	 */
	public CoreMP_Verifier() {
		if(Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "CoreMP_Verifier()");
	}

	/**
	 * getCoreMP_Compatibility
	 *
	 * @param cvArmaInfo CV_ArmamentInformation.
	 * @param nodeArmaInfo CV_ArmamentInformation.
	 * @return CoreMP_CompatibilityInformation.
	 * @throws VerifyException the verify exception
	 */
	public CoreMP_CompatibilityInformation getCoreMP_Compatibility(CV_ArmamentInformation cvArmaInfo, CV_ArmamentInformation nodeArmaInfo)
		throws VerifyException {

		if(Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20,
					"getCoreMP_Compatibility(CV_ArmamentInformation aDownloadedCV_ArmaInfo, CV_ArmamentInformation aCurrentNodeArmaInfo)",
					(new StringBuffer())
						.append("aDownloadedCV_ArmaInfo: ").append(cvArmaInfo)
						.append("\n\taCurrentNodeArmaInfo: ").append(nodeArmaInfo)
						.toString());
		try{
			// The same pair, either in the same order or swapped, counts as fully compatible.
			if((cvArmaInfo.getCoreMP_SlotA() == nodeArmaInfo.getCoreMP_SlotA()) &&
					(cvArmaInfo.getCoreMP_SlotB() == nodeArmaInfo.getCoreMP_SlotB())) {

				// Limit down of consideration,
				// Equal so nothing to consider further on.
				return new CoreMP_CompatibleInformation(cvArmaInfo.getCoreMP_SlotA(),
					cvArmaInfo.getCoreMP_SlotB());
			}
			else {
				if((cvArmaInfo.getCoreMP_SlotA() == nodeArmaInfo.getCoreMP_SlotB()) &&
						(cvArmaInfo.getCoreMP_SlotB() == nodeArmaInfo.getCoreMP_SlotA())) {
					// Limit down of consideration,
					// Equal so nothing to consider further on.

					return new CoreMP_CompatibleInformation(cvArmaInfo.getCoreMP_SlotA(),
						cvArmaInfo.getCoreMP_SlotB());
				}

				// The checks run in order and the first shared slot wins. For example, CV 21,25
				// with node 21,21 matches here, and the later checks are never reached.
				if(cvArmaInfo.getCoreMP_SlotA() == nodeArmaInfo.getCoreMP_SlotA()) {
					// Node has a compatible CoreMP but a different second CoreMP slot
					// number for instance: downloaded CV has 21,25; Node has 21,21
					return new CoreMP_PartlyCompatibleInformation(cvArmaInfo.getCoreMP_SlotA(), cvArmaInfo.getCoreMP_SlotB(), nodeArmaInfo.getCoreMP_SlotB());
				}

				if(cvArmaInfo.getCoreMP_SlotB() == nodeArmaInfo.getCoreMP_SlotB()) {
					// Node has a compatible CoreMP but a different second CoreMP slot
					// number
					return new CoreMP_PartlyCompatibleInformation(cvArmaInfo.getCoreMP_SlotB(), cvArmaInfo.getCoreMP_SlotA(), nodeArmaInfo.getCoreMP_SlotA());
				}

				if(cvArmaInfo.getCoreMP_SlotA() == nodeArmaInfo.getCoreMP_SlotB()) {
					// Node has a compatible CoreMP but a different second CoreMP slot
					// number
					return new CoreMP_PartlyCompatibleInformation(cvArmaInfo.getCoreMP_SlotA(),
						cvArmaInfo.getCoreMP_SlotB(), nodeArmaInfo.getCoreMP_SlotA());
				}

				if(cvArmaInfo.getCoreMP_SlotB() == nodeArmaInfo.getCoreMP_SlotA()) {
					// Node has a compatible CoreMP but a different second CoreMP slot
					// number
					return new CoreMP_PartlyCompatibleInformation(cvArmaInfo.getCoreMP_SlotB(), cvArmaInfo.getCoreMP_SlotA(),
					    nodeArmaInfo.getCoreMP_SlotB());
				}

					// No slot is shared: both pairs are reported as given.
					return new CoreMP_NotCompatibleInformation(cvArmaInfo.getCoreMP_SlotA(),
						cvArmaInfo.getCoreMP_SlotB(), nodeArmaInfo.getCoreMP_SlotA(), nodeArmaInfo.getCoreMP_SlotB());
			}
		}
		catch(Throwable t) {
			// Any failure, including a null argument, is logged and then rethrown as a
			// VerifyException that includes both inputs in its message.
			Trace.error(getClass(),
		"getCoreMP_Compatibility(CV_ArmamentInformation aDownloadedCV_ArmaInfo, CV_ArmamentInformation aCurrentNodeArmaInfo)",
				(new StringBuffer())
					.append("Throwable caught.aDownloadedCV_ArmaInfo: ").append(cvArmaInfo)
					.append("\n\taCurrentNodeArmaInfo: ").append(nodeArmaInfo)
					.toString(), t);

			throw new VerifyException((new StringBuffer())
				.append("Class name: ").append(getClass().getName())
				.append("\n\tgetCoreMP_Compatibility(CV_ArmamentInformation aDownloadedCV_ArmaInfo, CV_ArmamentInformation aCurrentNodeArmaInfo)")
				.append("aDownloadedCV_ArmaInfo: ").append(cvArmaInfo)
				.append("\n\taCurrentNodeArmaInfo: ").append(nodeArmaInfo)
				.append("\n\tThrowable caught.")
				.append("\n\tThrowable: ").append(t)
				.toString());
		}
	}
}
