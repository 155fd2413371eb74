package se.elnolia.cello.upgradepackage.lmsupervisor;

/**
 * Description: </br>
 * API for handling the cello load module mo supervision.</br>
 */
public interface LoadModuleMoSupervisorInterface {

	/**
	 * Initiate the supervision. </br>
	 */
	public void initiate();

}
