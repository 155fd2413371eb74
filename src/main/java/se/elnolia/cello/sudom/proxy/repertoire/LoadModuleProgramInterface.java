package se.elnolia.cello.sudom.proxy.repertoire;

import java.util.Collection;

/**
 * The interface describes the model for all executable load modules.
 * 
 */
public interface LoadModuleProgramInterface extends LoadModuleProgramBaseInterface {

	/**
	 * Get the load class.
	 * 
	 * @return load class
	 */
	public String getLoadClass();

	/**
	 * Get all destination file paths for one load module independently of type.
	 * 
	 * @return destination file paths
	 */
	public Collection getDestinationFilePaths();
}
