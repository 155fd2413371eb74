/*
 * Plain holder of verify-sequence settings in public fields with no validation; a caller fills
 * them after the empty constructor.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import java.util.Vector;

public class UpgradeVerifyData {

	public UpgradeVerifyData() {
	}

	public String toString() {

				return ( "\n\t" + "sequenceLabel = " + sequenceLabel +
						 "\n\t" + "sequenceInfo = " + sequenceInfo +
						 "\n\t" + "confirmTimer = " + confirmTimer +
						 "\n\t" + "instantRollbackErrorEscalation = " + instantRollbackErrorEscalation +
						 "\n\t" + "isSoftSequence = " + isSoftSequence +
						 "\n\t" + "seqCaseLabel = " + seqCaseLabel);
	}


	public String sequenceLabel;

	public String sequenceInfo;

	/**
	 * Stored as a String, so no format is enforced here and toString prints it unchanged.
	 */
	public String confirmTimer;

	public boolean instantRollbackErrorEscalation;

	public boolean isSoftSequence;

	public Vector seqCaseLabel;

}
