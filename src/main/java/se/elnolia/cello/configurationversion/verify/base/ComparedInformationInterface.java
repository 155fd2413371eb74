package se.elnolia.cello.configurationversion.verify.base;

/**
 * Ex: For CV changed in Node extends from MasterInformationInterface In Master =
 * CodeCV ValueCompared = CurrentUserCV
 */
public interface ComparedInformationInterface extends
		MasterInformationInterface {
	// Get ValueCompared
	public String getValueCompared();
}
