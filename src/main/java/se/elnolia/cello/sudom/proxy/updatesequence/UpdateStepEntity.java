/*
 * Base for update step results, holding the label of the step each was made from; toString prints
 * that label on an indented line.
 */
package se.elnolia.cello.sudom.proxy.updatesequence;

public abstract class UpdateStepEntity {

	public String updateStepLabel = null;

	/**
	 * Constructor
	 *
	 * @param updateStepLabel
	 */
	public UpdateStepEntity(String updateStepLabel) {
		this.updateStepLabel = updateStepLabel;
	}

	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("\n\tupdateStepLabel: " + updateStepLabel);
		return str.toString();
	}
}
