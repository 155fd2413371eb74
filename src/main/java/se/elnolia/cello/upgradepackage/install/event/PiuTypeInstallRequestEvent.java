package se.elnolia.cello.upgradepackage.install.event;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.upgradepackage.main.HSI_VariantEnum;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;

/**
 * Install request aimed at a single PiuType. It adds the target MO and the actual UP type to the
 * base request.
 */
public 	class PiuTypeInstallRequestEvent extends InstallRequestEvent {
	
    /**
     * Fixed so serialized forms stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;
    
	public ActualTypeOfUP actualTypeOfUP = null;
	public PiuTypeMoSU_Access piuTypeMoSU_Access = null;
	
	/**
	 * The constructor of the PiuTypeInstallRequestEvent class.
	 * 
	 * @param source - The UpgradePackage MO that calls this event.
	 * @param ftpServerAddress - The address of the FTP server.
	 * @param ftpUserName - The user name of the FTP server.
	 * @param ftpPassword - The password of the FTP server.
	 * @param ftpDirectory - The directory in the FTP server.
	 */
	public PiuTypeInstallRequestEvent(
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
			final PiuTypeMoSU_Access piuTypeMoSU_Access,
			final ActualTypeOfUP actualTypeOfUP,
			final RequestedTypeOfUP myRequestedTypeOfUP,
			final HSI_VariantEnum myHSI_Variant,
			final String upCompatibilityIndex,
			final int previousState){
		
		// The argument order must match the base constructor exactly. Many neighbouring parameters
		// are Strings, so swapping two of them still compiles but stores wrong values.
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
		        myRequestedTypeOfUP,
		        myHSI_Variant,
		        upCompatibilityIndex,
		        previousState);
		
		this.piuTypeMoSU_Access = piuTypeMoSU_Access;
		this.actualTypeOfUP = actualTypeOfUP;
	}
	
	/**
	 * Appends the PiuType fields after the base output, so every base field comes first.
	 */
	public String toString() {
		StringBuffer tempString = new StringBuffer();
		
		tempString.append(super.toString());

		tempString.append("\n\tpiuTypeMoSU_Access: ");
		tempString.append(piuTypeMoSU_Access);

		tempString.append("\n\tactualTypeOfUP: ");
		tempString.append(actualTypeOfUP);
		
		return tempString.toString();
	}
}
