/*
 * Accessors over one update sequence: its label, step count, case values and per-case information,
 * and whether a sequence is set. It also walks the sequence step by step.
 */
package se.elnolia.cello.sudom.proxy.updatesequence;

import java.util.Collection;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SequenceInformation;
import se.elnolia.cello.sudom.parser.dom.updatesequence.UpdateSequence;
import se.elnolia.cello.sudom.parser.dom.updatesequence.UpdateStep;

public interface UpdateSequenceProxyInterface {
	public Collection getAllCaseValues();

	public String getLabel();

	public int getNumberOfSteps();

	public UpdateSequence getUpdateSequence();

	public SequenceInformation getUpdateSequenceInformation(String anInput);

	public boolean hasNextUpdateStep(String anUpdateStepId);

	/**
	 * Takes the label of the previous step, or an empty label for the first step.
	 */
	public UpdateStepEntity nextUpdateStep(String anUpdateStepId);

	public UpdateStepEntity nextUpdateStep(UpdateStep anUpdateStep);

	public boolean updateSequenceExists();

	public void setUpdateSequence(UpdateSequence anUpdateSequence);
}
