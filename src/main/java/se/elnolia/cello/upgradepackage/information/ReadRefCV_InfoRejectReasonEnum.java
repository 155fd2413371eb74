package se.elnolia.cello.upgradepackage.information;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;

/**
 * The ReadRefCV_InfoRejectReasonEnum class defines the valid reject reasons for
 * the ReadRefCV_InfoRejectedEvent event.
 */
public class ReadRefCV_InfoRejectReasonEnum extends EnumInt {
	/**
	 * The FailedToGetUP_Data reject reason.
	 */
	public static final ReadRefCV_InfoRejectReasonEnum FailedToGetUP_Data = new ReadRefCV_InfoRejectReasonEnum(
			1, "Failed to get UpgradePackage related data for CV");
	/**
	 * The Unspecified reject reason.
	 */
	public static final ReadRefCV_InfoRejectReasonEnum Unspecified = new ReadRefCV_InfoRejectReasonEnum(
			2, "Unspecified reason");

	/**
	 * @param value
	 * @param description
	 */
	private ReadRefCV_InfoRejectReasonEnum(int value, String description) {
		// The private constructor keeps the two constants above as the only instances, so callers
		// compare reasons by identity or value.
		super(value, description);
	}

}
