package se.elnolia.cello.sudom.proxy.repertoire;

/**
 * The interface describes the model for all executable load modules.
 * 
 */
public interface LoadModuleProgramInformationInterface extends LoadModuleProgramInterface {

	/**
	 * Return the load program multiplicity.
	 * 
	 * @return programInstances
	 */
	public String getProgramInstances();

}
