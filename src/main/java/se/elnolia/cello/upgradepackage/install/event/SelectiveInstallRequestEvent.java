/*
 * Request for a selective install, kept as a distinct subclass of UP_InstallRequestEvent that adds
 * nothing of its own; all state and accessors come from the parent.
 */
package se.elnolia.cello.upgradepackage.install.event;

import se.elnolia.cello.upgradepackage.main.HSI_VariantEnum;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;

public class SelectiveInstallRequestEvent extends UP_InstallRequestEvent {

    /**
     * Serialization version of this class; EventObject implements Serializable and keeps its
     * source transient.
     */
    private static final long serialVersionUID = 1L;

	// Just the constructor (nothing else).
	//=====================================
	public SelectiveInstallRequestEvent (Object source, String ftpServerAddress,
		String ftpUserName, String ftpPassword, String ftpDirectory, String upgradePackageDocumentNumber,
		String upgradePackageDocumentRevision, String upgradePackageType,
		String upgradePackageOriginalUCF_Path, String upgradePackageUCF_Path,
		String upgradePackageProductName, String upgradePackageProductionDate, String baseUP_UCF_Path,
		RequestedTypeOfUP requestedTypeOfUP, HSI_VariantEnum hsiVariant,
		ActivatedTypeOfUP activatedTypeOfUP,
		String upCompatibilityIndex, int suLogicCompatibilityIndex, int currentStepNumberInSequence,
		String executedStepLabel,
		String currentSequenceLabel, InstalledTypeOfUP installedTypeOfUP,
		int previousState, int preUpgradeState, boolean overrideForcedPreUpgrade) {

		// Argument order matters, because neighbouring ints (SU logic compatibility index, step
		// number, previous state, pre-upgrade state) and Strings can be swapped without a compile
		// error. previousState goes on to InstallRequestEvent, while the installed and activated
		// types, indices, labels, pre-upgrade state and override flag are stored in
		// UP_InstallRequestEvent.
		super(source, ftpServerAddress, ftpUserName, ftpPassword, ftpDirectory,
			upgradePackageDocumentNumber, upgradePackageDocumentRevision, upgradePackageType,
			upgradePackageOriginalUCF_Path, upgradePackageUCF_Path, upgradePackageProductName,
			upgradePackageProductionDate, baseUP_UCF_Path,
			requestedTypeOfUP, hsiVariant,
			activatedTypeOfUP, upCompatibilityIndex, suLogicCompatibilityIndex, currentStepNumberInSequence,
			executedStepLabel, currentSequenceLabel, installedTypeOfUP, previousState, preUpgradeState,
			overrideForcedPreUpgrade);
	}
}
