/*
 * Step entity carrying only the step label, with no state of its own.
 */
package se.elnolia.cello.sudom.proxy.updatesequence;

public class ReplaceConfigSupportMos extends UpdateStepEntity {

	/**
	 * Constructor 
	 * @param updateStepLabel
	 */
	public ReplaceConfigSupportMos(String updateStepLabel) {
		super(updateStepLabel);
	}

}
