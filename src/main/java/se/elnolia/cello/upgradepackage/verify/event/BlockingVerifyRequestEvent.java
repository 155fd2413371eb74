/*
 * Carries a blocking verify request, adding only a health-check flag to VerifyRequestEvent. The
 * shorter constructor forwards all twenty-three of its arguments to the parent and leaves the flag
 * false. The longer one also forwards a timeout in seconds and a retry marker, and sets the flag
 * from its own argument. toString appends the flag to the parent text.
 */
package se.elnolia.cello.upgradepackage.verify.event;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;
import se.elnolia.cello.upgradepackage.main.HSI_VariantEnum;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;

public class BlockingVerifyRequestEvent extends VerifyRequestEvent {

    /**
     * Starts false, and the first constructor never changes it; only the second constructor can
     * set it to true.
     */
    public boolean isHealtCheckRequested = false;

    /**
     * Passes every argument through in declared order and sets nothing locally, so
     * isHealtCheckRequested keeps its default of false.
     */
    public BlockingVerifyRequestEvent(
            Object source,
            String upgradePackageId,
            String upgradePackageName,
            String ftpHost,
            String ftpUser,
            String ftpPassword,
            String ftpDirectory,
            String sourcePath,
            String targetPath,
            TypeOfUpgrade typeOfUpgrade,
            String upgradePackageVersion,
            InstalledTypeOfUP installedTypeOfUP,
            int[] sequenceNumbers,
			int priority,
            int maxAttempts,
            String reference,
            String description,
            int retryInterval,
            RequestedTypeOfUP requestedVerifyTypeOfUP,
            HSI_VariantEnum requestedVerifyHSI_Variant,
            FTP_ServerInformation ftpServerInformation,
            ActivatedTypeOfUP activatedTypeOfUP,
            boolean forceVerify) {

        super(source,
        upgradePackageId,
        upgradePackageName,
        ftpHost,
        ftpUser,
        ftpPassword,
        ftpDirectory,
        sourcePath,
        targetPath,
        typeOfUpgrade,
        upgradePackageVersion,
        installedTypeOfUP,
        sequenceNumbers,
        priority,
        maxAttempts,
        reference,
        description,
        retryInterval,
        requestedVerifyTypeOfUP,
		requestedVerifyHSI_Variant,
		ftpServerInformation,
        activatedTypeOfUP,
        forceVerify);
	}
    
    /**
     * Differs from the first form in two places: isHealtCheckRequested is inserted after
     * installedTypeOfUP, and timeoutSeconds and isRetry are appended at the end, so callers
     * switching forms must reorder their arguments.
     */
    public BlockingVerifyRequestEvent(
            Object source,
            String upgradePackageId,
            String upgradePackageName,
            String ftpHost,
            String ftpUser,
            String ftpPassword,
            String ftpDirectory,
            String sourcePath,
            String targetPath,
            TypeOfUpgrade typeOfUpgrade,
            String upgradePackageVersion,
            InstalledTypeOfUP installedTypeOfUP,
            boolean isHealtCheckRequested,
            int[] sequenceNumbers,
            int priority,
            int maxAttempts,
            String reference,
            String description,
            int retryInterval,
            RequestedTypeOfUP requestedVerifyTypeOfUP,
            HSI_VariantEnum requestedVerifyHSI_Variant,
            FTP_ServerInformation ftpServerInformation,
            ActivatedTypeOfUP activatedTypeOfUP,
            boolean forceVerify,
            int timeoutSeconds,
            boolean isRetry) {

            // Uses the parent form that also takes timeoutSeconds and isRetry; the health-check
            // flag is left out of this call and kept only in this class.
            super(source, upgradePackageId, upgradePackageName, ftpHost, ftpUser, ftpPassword, 
            ftpDirectory, sourcePath, targetPath, typeOfUpgrade, upgradePackageVersion, 
            installedTypeOfUP, sequenceNumbers, priority, maxAttempts, reference, description, 
            retryInterval, requestedVerifyTypeOfUP, requestedVerifyHSI_Variant, 
            ftpServerInformation, activatedTypeOfUP, forceVerify, timeoutSeconds,
            isRetry);
            
            // Assigned only after the parent constructor has completed.
            this.isHealtCheckRequested = isHealtCheckRequested;
	}

    /**
	 * @return information string
	 */
	public String toString(){
        // Adds one tab-indented line to the parent text; a request built with the flag true ends
        // with isHealtCheckRequested: true.
        return super.toString() + "\n\tisHealtCheckRequested: " + isHealtCheckRequested;
	}
}
