package se.elnolia.cello.upgradepackage.delete;

import java.io.File;
import java.util.Collection;
import java.util.Vector;

/**
 * This class is a holder of actual Load Module file paths that exist in an UPGP.
 * This Class will hold the paths to master and replicated UPGP LM and SM files.<br>
 *
 */
public class UpgradePackageLoadModuleFileHolder {
	/**
	 * Master paths are stored as File objects and replicated paths as Strings. Each list starts
	 * empty, never null, and keeps insertion order and duplicates.
	 */
	private Vector	masterLoadModuleFilePaths = new Vector();
	private Vector	replicatedLoadModuleFilePaths = new Vector();
	private Vector	masterSMFilePaths = new Vector();
	private Vector	replicatedSMFilePaths = new Vector();


	/**
	 * Add Master LM File Path To UPGP Represented By MO.
	 *
	 * @param	aMasterLM_FilePath		File Object containing path to master LM file
	 */
	public void addMasterLoadModuleFilePath(File aMasterLM_FilePath) {
		masterLoadModuleFilePaths.addElement(aMasterLM_FilePath);
	}


	/**
	 * Add Replicated File Path To UPGP Represented By MO.
	 *
	 * @param	aReplicatedLM_FilePath		Path to replicated LM file
	 */
	public void addReplicatedLoadModuleFilePath(String aReplicatedLM_FilePath) {
		replicatedLoadModuleFilePaths.addElement(aReplicatedLM_FilePath);
	}


	/**
	 * Add Master SM File Path To UPGP Represented By MO.
	 *
	 * @param	aMasterSM_FilePath		File Object containing path to master SM file
	 */
	public void addMasterSMFilePath(File aMasterSM_FilePath) {
		masterSMFilePaths.addElement(aMasterSM_FilePath);
	}


	/**
	 * Add Replicated SM File Path To UPGP Represented By MO.
	 *
	 * @param	aReplicatedSM_FilePath		Path to replicated SM file
	 */
	public void addReplicatedSMFilePath(String aReplicatedSM_FilePath) {
		replicatedSMFilePaths.addElement(aReplicatedSM_FilePath);
	}


	/**
	 * Get Master LM File Paths.
	 *
	 * @return			Vector of File Objects representing master LM file paths
	 */
	public Vector getMasterLoadModuleFilePaths() {
		// The getters return the internal Vectors themselves, so callers that modify them change
		// this holder's contents.
		return masterLoadModuleFilePaths;
	}


	/**
	 * Get Replicated LM File Paths.
	 *
	 * @return			Vector of Strings representing replicated LM file paths
	 */
	public Vector getReplicatedLoadModuleFilePaths() {
		return replicatedLoadModuleFilePaths;
	}


	/**
	 * Get Master SM File Paths.
	 *
	 * @return			Vector of File Objects representing master SM file paths
	 */
	public Vector getMasterSMFilePaths() {
		return masterSMFilePaths;
	}


	/**
	 * Get Replicated SM File Paths.
	 *
	 * @return			Vector of Strings representing replicated SM file paths
	 */
	public Vector getReplicatedSMFilePaths() {
		return replicatedSMFilePaths;
	}



	/**
	 * Get All Master LM/SM File paths.
	 *
	 * @return			Collection of File Objects representing master LM/SM file paths
	 */
	public Collection getMasterLoadModuleAndSM_FilePaths() {
		// This returns a new Vector, so adding to the result does not change the holder. All
		// master LM paths come first, followed by master SM paths.
		Collection	allMasterLoadModuleAndSM_FilePaths = new Vector(masterLoadModuleFilePaths);

		allMasterLoadModuleAndSM_FilePaths.addAll(masterSMFilePaths);

		return allMasterLoadModuleAndSM_FilePaths;
	}


	/**
	 * Get All Replicated LM/SM File paths.
	 *
	 * @return			Collection of Strings representing replicated LM/SM file paths
	 */
	public Collection getReplicatedLoadModuleAndSM_FilePaths() {
		// This returns a new Vector of Strings, with LM paths followed by SM paths. Paths that
		// appear in both lists are kept twice.
		Collection	allReplicatedLoadModuleAndSM_FilePaths = new Vector(replicatedLoadModuleFilePaths);

		allReplicatedLoadModuleAndSM_FilePaths.addAll(replicatedSMFilePaths);

		return allReplicatedLoadModuleAndSM_FilePaths;
	}


	/**
	 * Get data string of the object.
	 *
	 *	@return		String containing values of the objects member variables formatted for logging!
	 */
	public String toString() {
		StringBuffer	dataString = new StringBuffer();

		dataString.append("\n\tmasterLoadModuleFilePaths: ");
		dataString.append(masterLoadModuleFilePaths.toString());
		dataString.append("\n\treplicatedLoadModuleFilePaths: ");
		dataString.append(replicatedLoadModuleFilePaths.toString());
		dataString.append("\n\tmasterSMFilePaths: ");
		dataString.append(masterSMFilePaths.toString());
		dataString.append("\n\treplicatedSMFilePaths: ");
		dataString.append(replicatedSMFilePaths.toString());

		return dataString.toString();
	}
}
