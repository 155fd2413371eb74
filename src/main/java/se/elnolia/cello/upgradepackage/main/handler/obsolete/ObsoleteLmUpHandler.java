/*
 * Removes the leftovers of an obsolete LM upgrade package, identified by product number and
 * revision. It first deletes the package's upgrade package MO, if one is configured, and then its
 * XML files and directory under the node's upgrade package root. deleteExistingObsoleteLmUP_Info
 * is the entry point; it calls removeObsoleteLmUP_UCF_Files, which builds the paths and passes
 * each to deleteFile. Failures are traced, not thrown.
 */
package se.elnolia.cello.upgradepackage.main.handler.obsolete;

import java.io.File;

import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class ObsoleteLmUpHandler {

	public void deleteExistingObsoleteLmUP_Info(
			final ProductDataContainer aProductDataContainerForObsoleteUP) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"deleteExistingObsoleteLmUP_Info(ProductDataContainer aProductDataContainerForObsoleteUP)",
					"aProductDataContainerForObsoleteUP: "
							+ aProductDataContainerForObsoleteUP);
		}

		UpgradePackageMoExtended upgradePackageMo = null;

		// One try catches Throwable around everything, so the caller never sees a failure. If the
		// lookup or the MO deletion throws, file removal is skipped. A null container does
		// nothing.
		try {
			if (aProductDataContainerForObsoleteUP != null) {
				upgradePackageMo = ServiceFinder
						.getUpgradePackageMO_HandlerInterface()
						.getUpgradePackageMo(
								aProductDataContainerForObsoleteUP.getNumber(),
								aProductDataContainerForObsoleteUP.getRevision());

				if (upgradePackageMo != null) {
					Trace.debug(
							this.getClass(),
							20,
							"deleteExistingObsoleteLmUP_Info(ProductDataContainer aProductDataContainerForObsoleteUP)",
							"Existing ObsoleteLmUP instance found in configuration. Attempting to delete it.");

					upgradePackageMo.deleteAndRemoveInstance();
				} else {
					if (Trace.valid(this.getClass(), 20)) {
						Trace.debug(
								this.getClass(),
								20,
								"deleteExistingObsoleteLmUP_Info(ProductDataContainer aProductDataContainerForObsoleteUP)",
								"No existing ObsoleteLmUP instance found in configuration.");
					}
				}

				// Runs whether or not an MO was found, so files left without an MO are still
				// removed.
				removeObsoleteLmUP_UCF_Files(aProductDataContainerForObsoleteUP);
			}
		} catch (final Throwable throwable) {
			Trace.error(
					this.getClass(),
					"deleteExistingObsoleteLmUP_Info(ProductDataContainer aProductDataContainerForObsoleteUP)",
					"Throwable caught when trying to delete any existing ObsoleteLM UP MO information. \n\t('obsolete' = upgrade package that contains installed LMs and/or files that is not used).",
					throwable);
		}
	}

	private void removeObsoleteLmUP_UCF_Files(
			final ProductDataContainer aProductDataContainerForObsoleteUP) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"removeObsoleteLmUP_UCF( ProductDataContainer aProductDataContainerForObsoleteUP )",
					"aProductDataContainerForObsoleteUP: "
							+ aProductDataContainerForObsoleteUP);
		}

		final SystemUpgradeConstantsInterface systemUpgradeConst = (SystemUpgradeConstantsInterface) ServiceLocatorFacade
				.getRepository().getService(SystemUpgradeConstantsInterface.class);
		final String upgradePackageRootPath = systemUpgradeConst
				.getNodeUpRootPath();

		// For number N and revision R, the directory is root + "N_R/" and the file is root +
		// "N_R/N_R.xml". The root is concatenated as returned, so it must end with a separator.
		final String upgradePackagePath = upgradePackageRootPath
				+ aProductDataContainerForObsoleteUP.getNumber() + "_"
				+ aProductDataContainerForObsoleteUP.getRevision() + "/";

		final String upgradePackageFilePath = upgradePackagePath
				+ aProductDataContainerForObsoleteUP.getNumber() + "_"
				+ aProductDataContainerForObsoleteUP.getRevision() + ".xml";

		// files first, so that the directory is empty when it is deleted
		deleteFile(upgradePackageFilePath + "Original");
		deleteFile(upgradePackageFilePath);

		// File.delete removes a directory only when it is empty, so this fails and is traced if
		// other files remain in it.
		deleteFile(upgradePackagePath);
	}

	private void deleteFile(final String aFilePath) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"deleteFile(String aFilePath)", "aFilePath: " + aFilePath);
		}

		final File aFile = new File(aFilePath);
		// Paths that do not exist are skipped silently. A failed delete is traced but not thrown,
		// so the remaining deletions still run.
		if (aFile.exists() && !aFile.delete()) {
			Trace.error(this.getClass(), "deleteFile(String aFilePath)",
					"Could not delete the file: " + aFilePath);
		}
	}
}
