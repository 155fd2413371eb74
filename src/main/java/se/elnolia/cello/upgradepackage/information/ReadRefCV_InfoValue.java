package se.elnolia.cello.upgradepackage.information;

import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataInfoValue;

/**
 * The ReadRefCV_InfoValue class defines the UpgradePackage System Information
 * Handler signals.
 */
public class ReadRefCV_InfoValue extends ActionResultDataInfoValue {

	/**
	 * Contains the signal ReferringCV_Info.
	 */
	public static final ReadRefCV_InfoValue ReferringCV_Info = new ReadRefCV_InfoValue(
			35);

	/*
	 * @param value
	 */
	private ReadRefCV_InfoValue(int value) {
		// The private constructor keeps ReferringCV_Info as the only instance of this signal type.
		super(value);
	}

	/**
	 * @param anReadRefCV_InfoValue
	 *            The object to check equality with.
	 * @return true if the objects are equal, false otherwise.
	 */
	public boolean equals(ReadRefCV_InfoValue anReadRefCV_InfoValue) {
		// Compares by integer value only, so a null argument throws NullPointerException instead
		// of returning false.
		return super.equals(anReadRefCV_InfoValue.getValue());
	}
}
