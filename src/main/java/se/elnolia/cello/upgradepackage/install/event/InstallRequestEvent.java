package se.elnolia.cello.upgradepackage.install.event;

import java.util.EventObject;

import se.elnolia.cello.upgradepackage.main.HSI_VariantEnum;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;

/**
 * Event that carries everything needed to install one upgrade package. The source must be an
 * UpgradePackageMoImpl, because the constructor casts it and a ClassCastException is thrown
 * otherwise.
 */
public 	class InstallRequestEvent extends EventObject {

	/**
	 * This is the same object as the event source after a cast, so it is never null once the
	 * constructor has returned.
	 */
	public UpgradePackageMoImpl upgradePackageMO = null;
	public FTP_ServerInformation ftpServerInformation = null;
	
	public String upgradePackageType = null;
	public String upgradePackageDocumentNumber = null;
	public String upgradePackageDocumentRevision = null;
	public String upgradePackageOriginalUCF_Path = null;
	public String upgradePackageUCF_Path = null;
	public String upgradePackageProductName = null;
	public String upgradePackageProductionDate = null;
	public String baseUP_UCF_Path = null;
	
	private RequestedTypeOfUP myRequestedTypeOfUP = null;
	private HSI_VariantEnum myHSI_Variant = null;
	private String upCompatibilityIndex = null;
	/**
	 * Stays -1 only if the caller passes -1. The constructor always overwrites it.
	 */
	private int myPreviousState = -1;
	
	/**
	 * The constructor of the InstallRequestEvent class.
	 * 
	 * @param source - The UpgradePackage MO that calls this event.
	 * @param ftpServerAddress - The address of the FTP server.
	 * @param ftpUserName - The user name of the FTP server.
	 * @param ftpPassword - The password of the FTP server.
	 * @param ftpDirectory - The directory in the FTP server.
	 */
	public InstallRequestEvent(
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
			final RequestedTypeOfUP myRequestedTypeOfUP,
			final HSI_VariantEnum myHSI_Variant,
			final String upCompatibilityIndex,
			int myPreviousState){
		
		// EventObject throws IllegalArgumentException for a null source, so a null MO fails here,
		// before the cast.
		super(source);

		// The cast is checked at runtime. Any other source type fails here, so callers must pass
		// the upgrade package MO itself.
		this.upgradePackageMO = (UpgradePackageMoImpl)source;
		// The four FTP values are bundled into one holder, so toString prints them through that
		// object.
		this.ftpServerInformation = new FTP_ServerInformation(ftpServerAddress, ftpUserName, ftpPassword, ftpDirectory);
		
		this.upgradePackageType = upgradePackageType;
		this.upgradePackageDocumentNumber = upgradePackageDocumentNumber;
		this.upgradePackageDocumentRevision = upgradePackageDocumentRevision;
		this.upgradePackageOriginalUCF_Path = upgradePackageOriginalUCF_Path;
		this.upgradePackageUCF_Path = upgradePackageUCF_Path;
		this.upgradePackageProductName = upgradePackageProductName;
		this.upgradePackageProductionDate = upgradePackageProductionDate;
		this.baseUP_UCF_Path = baseUP_UCF_Path;
		
		this.myRequestedTypeOfUP = myRequestedTypeOfUP;
		this.myHSI_Variant = myHSI_Variant;
		this.upCompatibilityIndex = upCompatibilityIndex;
		this.myPreviousState = myPreviousState;
	}
	
	/**
	 * Stays -1 until setActionID is called. Nothing in the constructor sets it, so the value -1
	 * means no action has been assigned.
	 */
	private int actionID = -1;

	// action ID
	
	/**
	 * @param  actionID   The actionID to set.
	 */
	public void setActionID(final int actionID) {
		this.actionID = actionID;
	}

	/**
	 * @return   Returns the actionID.
	 */
	public int getActionID() {
		return actionID;
	}
	
	
	/* 
	 ***********************************************************************
	 * Interface methods
	 ***********************************************************************
	 */
	
	/**
	 *  Returns a UpgradePackageMoExtended.
	 *  
	 * @return Returns a UpgradePackageMoExtended.
	 */
	public UpgradePackageMoExtended getUpgradePackageMoExtended() {
		// Returns the same object as getSource, exposed through the extended interface.
		return upgradePackageMO;
	}
	

	/**
	 * Returns the type of UP that is requested.
	 * 
	 * @return      Returns the type of UP that is requested.
	 */
	public RequestedTypeOfUP getRequestedTypeOfUP() {
		return this.myRequestedTypeOfUP;
	}
	
	/**
	 * Returns the HSI variant.
	 * 
	 * @return      Returns the HSI variant.
	 */
	public HSI_VariantEnum getHSI_Variant() {
		return this.myHSI_Variant;
	}
	
	/**
	 * Returns the UP compatibility index.
	 * 
	 * @return      Returns the UP compatibility index.
	 */
	public String getUP_CompatibilityIndex() {
		return this.upCompatibilityIndex;
	}
	
	/**
	 * Returns the previous state of this upgrade package.
	 * @return Returns the previous state of this upgrade package.
	 */
	public int getPreviousState() {
		return myPreviousState;
	}
	
	/**
	 * Sets the previous state of this upgrade package.
	 * @param myPreviousState - The previous state of this upgrade package.
	 */
	public void setPreviousState(int myPreviousState) {
		this.myPreviousState = myPreviousState;
	}

	/**
	 * Sets the type of UP that is requested.
	 * @param myRequestedTypeOfUP - The type of UP that is requested.
	 */
	public void setRequestedTypeOfUP(RequestedTypeOfUP myRequestedTypeOfUP) {
		this.myRequestedTypeOfUP = myRequestedTypeOfUP;
	}

	/**
	 * Sets the HSI variant.
	 * @param myHSI_Variant - The HSI variant.
	 */
	public void setHSI_Variant(HSI_VariantEnum myHSI_Variant) {
		this.myHSI_Variant = myHSI_Variant;
	}

	
	/**
	 * Unlike the other events, this output leaves out super.toString(), so the source appears only
	 * through upgradePackageMO. The password goes out through ftpServerInformation if its own
	 * toString includes it.
	 */
	public String toString() {
		StringBuffer tempString = new StringBuffer();
		
		tempString.append("\n\tftpServerInformation: ");
		tempString.append(ftpServerInformation);

		tempString.append("\n\tupgradePackageType: ");
		tempString.append(upgradePackageType);
		
		tempString.append("\n\tupgradePackageDocumentNumber: ");
		tempString.append(upgradePackageDocumentNumber);
		
		tempString.append("\n\tupgradePackageDocumentRevision: ");
		tempString.append(upgradePackageDocumentRevision);
		
		tempString.append("\n\tupgradePackageOriginalUCF_Path: ");
		tempString.append(upgradePackageOriginalUCF_Path);
		
		tempString.append("\n\tupgradePackageUCF_Path: ");
		tempString.append(upgradePackageUCF_Path);
		
		tempString.append("\n\tupgradePackageProductName: ");
		tempString.append(upgradePackageProductName);
		
		tempString.append("\n\tupgradePackageProductionDate: ");
		tempString.append(upgradePackageProductionDate);
		
		tempString.append("\n\tbaseUP_UCF_Path: ");
		tempString.append(baseUP_UCF_Path);
		
		tempString.append("\n\tupgradePackageMO: ");
		tempString.append(upgradePackageMO);
		
		tempString.append("\n\tactionID: ");
		tempString.append(actionID);
		
		tempString.append("\n\trequestedTypeOfUP: ");
		tempString.append(myRequestedTypeOfUP);
		
		tempString.append("\n\tHSI_Variant: ");
		tempString.append(myHSI_Variant);
		
		tempString.append("\n\tupCompatibilityIndex: ");
		tempString.append(upCompatibilityIndex);
		
		tempString.append("\n\tmyPreviousState: ");
		tempString.append(myPreviousState);
		
		return tempString.toString();
	}

}
