package se.elnolia.cello.upgradepackage.delete;

import java.util.Vector;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This class contains the LM MOs and the LM files that are to be deleted.
 */
public class LoadModuleMOsAndFilesToBeDeleted {
	/**
	 * The Vector and the holder are shared with the caller, not copied, so deletions performed
	 * through them act on the caller's data.
	 */
	private Vector myLoadModuleMOsToBeDeleted = null;
	private UpgradePackageLoadModuleFileHolder myLoadModuleFilesToBeDeleted = null;

	/**
	 * Constructor
	 *
	 * @param	aLoadModuleMOsToBeDeleted		Vector containing LM MOs to be deleted
	 * @param	aLoadModuleFilesToBeDeleted		Holder of LM and SM file paths to be deleted
	 */
	public LoadModuleMOsAndFilesToBeDeleted(Vector aLoadModuleMOsToBeDeleted, UpgradePackageLoadModuleFileHolder aLoadModuleFilesToBeDeleted) {
		// The trace text, including the holder's full path lists, is built only when level 20
		// tracing is enabled.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "LoadModuleMOsAndFilesToBeDeleted( )", 
				"aLoadModuleMOsToBeDeleted: " + aLoadModuleMOsToBeDeleted + "\n\taLoadModuleFilesToBeDeleted: " + aLoadModuleFilesToBeDeleted);
		}

		myLoadModuleMOsToBeDeleted = aLoadModuleMOsToBeDeleted;
		myLoadModuleFilesToBeDeleted = aLoadModuleFilesToBeDeleted;
	}


	/**
	 * Get LM MOs to be deleted.
	 *
	 * @return		Vector containing LM MOs to be deleted
	 */
	public Vector getLoadModuleMOsToBeDeleted() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getLoadModuleMOsToBeDeleted( )");
		}

		return myLoadModuleMOsToBeDeleted;
	}


	/**
	 * Get LM files to be deleted.
	 *
	 * @return		Holder of LM and SM file paths to be deleted
	 */
	public UpgradePackageLoadModuleFileHolder getLoadModuleFilesToBeDeleted() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getLoadModuleFilesToBeDeleted( )");
		}

		return myLoadModuleFilesToBeDeleted;
	}


	/**
	 * Get object details as a string.
	 *
	 * @return		String identifying object
	 */
	public String toString() {
		StringBuffer	returnBuffer = new StringBuffer();

		returnBuffer.append("myLoadModuleMOsToBeDeleted: ");
		returnBuffer.append(myLoadModuleMOsToBeDeleted);
		returnBuffer.append("\n\tmyLoadModuleFilesToBeDeleted: ");
		returnBuffer.append(myLoadModuleFilesToBeDeleted);

		return returnBuffer.toString();
	}
}
