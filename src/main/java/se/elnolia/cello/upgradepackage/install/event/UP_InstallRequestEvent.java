package se.elnolia.cello.upgradepackage.install.event;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.upgradepackage.main.HSI_VariantEnum;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;

/**
 * Whole-UP install request. It adds sequence progress, pre-upgrade control and activation type to
 * the base request.
 */
public 	class UP_InstallRequestEvent extends InstallRequestEvent {
	public ActivatedTypeOfUP activatedTypeOfUP = null;
	
	// The SU_Logic compatibility index.
	//===============================================
	private int mySU_LogicCompatibilityIndex = 1;
	/**
	 * The step index within myCurrentSequenceLabel. It is set once in the constructor and has no
	 * setter.
	 */
	private int myCurrentStepNumberInSequence = -1;
	private String myExecutedStepLabel = null;
	private String myCurrentSequenceLabel = null;
	
	// Variable to store in this class the current state of the UpgradePackage MO state,
	// where the pre-upgrade action should be executed.
	//======================================
	private int myPreUpgradeState = -1;

	// Flag telling whether a forced pre-upgrade is overridden.
	//===============================================================
	private boolean myIsOverrideForcedPreUpgrade = false;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Set only by the constructor and may be null.
	 */
	private InstalledTypeOfUP myInstalledTypeOfUP = null;
	/**
	 * Never assigned and has no accessor, so it is always null.
	 */
	private TypeOfUpgrade myTypeOfUpgrade = null;
	/**
	 * Starts false. Only setHasPreUpgradeBeenExecuted changes it, so the constructor cannot record
	 * a pre-upgrade that has already run.
	 */
	private boolean myHasPreUpgradeBeenExecuted = false;
	
	/**
	 * The constructor of the UP_InstallRequestEvent class.
	 * 
	 * @param source - The UpgradePackage MO that calls this event.
	 * @param ftpServerAddress - The address of the FTP server.
	 * @param ftpUserName - The user name of the FTP server.
	 * @param ftpPassword - The password of the FTP server.
	 * @param ftpDirectory - The directory in the FTP server.
	 */
	public UP_InstallRequestEvent(
			final Object source, 
			final String ftpServerAddress, 
			final String ftpUserName, 
			final String ftpPassword, 
			final String ftpDirectory,
			final String upgradePackageDocumentNumber,
			final String upgradePackageDocumentRevision,
			final String upgradePackageType,
			final String upgradePackageOriginalUCF_Path,
			final String upgradePackageUCF_Path,
			final String upgradePackageProductName,
			final String upgradePackageProductionDate,
			final String baseUP_UCF_Path,
			final RequestedTypeOfUP requestedTypeOfUP,
			final HSI_VariantEnum hsiVariant,
			final ActivatedTypeOfUP activatedTypeOfUP,
			final String upCompatibilityIndex,
			final int suLogicCompatibilityIndex,
			final int currentStepNumberInSequence,
			final String executedStepLabel,
			final String currentSequenceLabel,
			final InstalledTypeOfUP installedTypeOfUP,
			final int previousState,
			final int preUpgradeState,
			final boolean overrideForcedPreUpgrade){
		
		super(source, 
				ftpServerAddress, 
				ftpUserName, 
				ftpPassword, 
				ftpDirectory,
				upgradePackageDocumentNumber,
				upgradePackageDocumentRevision,
				upgradePackageType,
				upgradePackageOriginalUCF_Path,
				upgradePackageUCF_Path,
				upgradePackageProductName,
				upgradePackageProductionDate,
				baseUP_UCF_Path,
		        requestedTypeOfUP,
		        hsiVariant,
		        upCompatibilityIndex,
		        previousState);
		
		this.myInstalledTypeOfUP = installedTypeOfUP;
		this.activatedTypeOfUP = activatedTypeOfUP;
		// Overwrites the field default of 1 with whatever the caller passes.
		this.mySU_LogicCompatibilityIndex = suLogicCompatibilityIndex;
		this.myCurrentStepNumberInSequence = currentStepNumberInSequence;
		this.myExecutedStepLabel = executedStepLabel;
		this.myCurrentSequenceLabel = currentSequenceLabel;
		// Copies the state in which the pre-upgrade should run. setPreUpgradeState can change it
		// later.
		this.myPreUpgradeState = preUpgradeState;
		this.myIsOverrideForcedPreUpgrade = overrideForcedPreUpgrade;
	}

	// SU_LogicCompatibilityIndex
	
	/**
	 * @return The SU Logic compatibility index.
	 */
	public int getSU_LogicCompatibilityIndex() {
		return mySU_LogicCompatibilityIndex;
	}

	/**
	 * @return The current sequence label.
	 */
	public String getCurrentSequenceLabel() {
		return this.myCurrentSequenceLabel;
	}

	/**
	 * @return The step number in current sequence.
	 */
	public int getCurrentStepNumberInSequence() {
		return this.myCurrentStepNumberInSequence;
	}
	
	/**
	 * True when the caller has asked to override a forced pre-upgrade. It is fixed at
	 * construction.
	 */
	public boolean getOverrideForcedPreUpgrade() {
		return this.myIsOverrideForcedPreUpgrade;
	}
	
	
	
	/**
	 * @return Returns the current state of the UpgradePackage MO state,
	 * where the pre-upgrade action should be executed.
	 */
	public int getPreUpgradeState() {
		return myPreUpgradeState;
	}
	
	
	
	/**
	 * @param myPreUpgradeState The current state of the UpgradePackage MO state,
	 * where the pre-upgrade action should be executed.
	 */
	public void setPreUpgradeState(int myPreUpgradeState) {
		this.myPreUpgradeState = myPreUpgradeState;
	}
	
	
	/**
	 * @return The hasPreUpgradeBeenExecuted.
	 */
	public boolean hasPreUpgradeBeenExecuted() {
		return myHasPreUpgradeBeenExecuted;
	}
	/**
	 * @param  myHasPreUpgradeBeenExecuted   The hasPreUpgradeBeenExecuted to set.
	 */
	public void setHasPreUpgradeBeenExecuted(boolean myHasPreUpgradeBeenExecuted) {
		this.myHasPreUpgradeBeenExecuted = myHasPreUpgradeBeenExecuted;
	}

	/**
	 * @return The executed step label.
	 */
	public String getExecutedStepLabel() {
		return this.myExecutedStepLabel;
	}
	
	public InstalledTypeOfUP getInstalledTypeOfUP() {
		return this.myInstalledTypeOfUP;
	}

	/**
	 * Appends after the base output. It does not print the hasPreUpgradeBeenExecuted flag.
	 */
	public String toString() {
		StringBuffer tempString = new StringBuffer();

		tempString.append(super.toString());
		
		tempString.append("\n\tmyInstalledTypeOfUP: ");
		tempString.append(myInstalledTypeOfUP);

		tempString.append("\n\tactivatedTypeOfUP: ");
		// Calls toString2 directly, so a null activatedTypeOfUP makes toString throw
		// NullPointerException.
		tempString.append(activatedTypeOfUP.toString2());
		
		tempString.append("\n\tmySU_LogicCompatibilityIndex: ");
		tempString.append(mySU_LogicCompatibilityIndex);
		
		tempString.append("\n\tmyCurrentStepNumberInSequence: ");
		tempString.append(myCurrentStepNumberInSequence);
		
		tempString.append("\n\tmyExecutedStepLabel: ");
		tempString.append(myExecutedStepLabel);
		
		tempString.append("\n\tmyCurrentSequenceLabel: ");
		tempString.append(myCurrentSequenceLabel);
		
		tempString.append("\n\tmyPreUpgradeState: ");
		tempString.append(myPreUpgradeState);
		
		tempString.append("\n\tmyIsOverrideForcedPreUpgrade: ");
		tempString.append(myIsOverrideForcedPreUpgrade);

		return tempString.toString();
	}
}
