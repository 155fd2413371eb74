package se.elnolia.cello.upgradepackage.install;

import java.io.File;
import java.util.Collection;

import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;

/**
 * This is an internal class to store the necessary information about the UCF
 * and it's Load Modules.
 */
public class UP_LM_InstallInformation {
	/**
	 * All four fields are public and mutable, so any holder of this object can replace them after
	 * construction; the constructor only sets their initial values.
	 */
	public ProductDataContainer upProductData = null;
	/**
	 * The collection is stored by reference, not copied, so later changes made by the caller to it
	 * are visible here.
	 */
	public Collection lmsToBeInstalled  = null;
	public FTP_ServerInformation ftpServerInformation = null;
	public File ucfPath = null;

	/**
	 * Constructor of UP_LM_InstallInformation that initializes the class with
	 * information about the LMs in the UCF, FtpServerInformation, Path of the
	 * UCF in the local storage & UpProductData.
	 *
	 * @param Collection
	 *            lms about information of the Load Modules in UCF.
	 * @param FTP_ServerInformation
	 *            ftpServerInformation about server to get the Load Modules.
	 * @param File
	 *            ucfPath path of UCF in the local storage.
	 * @param UpProductData
	 *            upProductData about the UCF.
	 */
	public UP_LM_InstallInformation(
			ProductDataContainer upProductData,
			FTP_ServerInformation ftpServerInformation,
			Collection lmsToBeInstalled, File ucfPath) {
		// The parameter order is product data, FTP server, load modules, path, which differs from
		// the order given in the Javadoc above.
		this.upProductData = upProductData;
		this.ftpServerInformation = ftpServerInformation;
		this.lmsToBeInstalled = lmsToBeInstalled;
		this.ucfPath = ucfPath;
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();

		// Null fields print as "null" through StringBuffer.append, so this never throws on an
		// unset field.
		result.append("\n\tupProductData: ").append(upProductData)
				.append("\n\tftpServerInformation: ")
				.append(ftpServerInformation)
				.append("\n\tlmsToBeInstalled: ").append(lmsToBeInstalled)
				.append("\n\tucfPath: ").append(ucfPath);

		return result.toString();
	}
}
