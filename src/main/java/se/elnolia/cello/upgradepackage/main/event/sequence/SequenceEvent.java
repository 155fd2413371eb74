/*
 * Names a sequence by label and case ID in an upgrade event whose value/AVC property is always
 * ValueAndAVC, since the only constructor takes no other.
 */
package se.elnolia.cello.upgradepackage.main.event.sequence;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

public class SequenceEvent extends SystemUpgradeEvent {
	public String sequenceCaseID = null;
	public String sequenceLabel = null;

	/**
	 * Arguments come label first, then case ID, the reverse of the field order; a null prints as
	 * "null".
	 */
	public SequenceEvent(Object source, String sequenceLabel, String sequenceCaseID) {
		super(source, ValueAVC_Property.ValueAndAVC);
		
		this.sequenceLabel = sequenceLabel;
		this.sequenceCaseID = sequenceCaseID;
	}

	public String toString() {
		return super.toString() 
		       + "\n\tsequenceLabel: " + sequenceLabel 
		       + "\n\tsequenceCaseID: " + sequenceCaseID;
	}

}
