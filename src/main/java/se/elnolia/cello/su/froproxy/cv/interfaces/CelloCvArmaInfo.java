/*
 * Describes one unit in an armament listing by its subrack number, slot, role code, product number
 * and revision, all set once in the constructor. The role code is compared against three private
 * constants, 0, 1 and 2. The constructor checks the role and logs a warning for any other value
 * but stores it unchanged. isCoreMP and the text label in toString both read the role through the
 * same constants.
 */
package se.elnolia.cello.su.froproxy.cv.interfaces;

import se.elnolia.cello.upgradepackage.trace.Trace;

public class CelloCvArmaInfo {
	// Private variables
	private int mySrNumber;

	private int mySlotNumber;

	/**
	 * Expected to equal one of the three role constants; any other value is kept as given.
	 */
	private int myPiuRole;

	private String myProductNumber;

	private String myProductRevision;

	// PIU role type definition
	private static final int PIU_TYPE_BP = 0;

	private static final int PIU_TYPE_REGULAR_MP = 1;

	private static final int PIU_TYPE_CORE_MP = 2;

	public CelloCvArmaInfo(int aSrNumber, int aSlotNumber, int aPiuRole,
			String aProductNumber, String aProductRevision) {
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(
							this.getClass(),20,
							"CelloCvArmaInfo(int aSrNumber, int aSlotNumber, int aPiuRole, String aProductNumber, String aProductRevision)",
							"aSrNumber: " + aSrNumber + "\n\taSlotNumber: "
									+ aSlotNumber + "\n\taPiuRole: " + aPiuRole
									+ "\n\taProductNumber: " + aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision);

		mySrNumber = aSrNumber;
		mySlotNumber = aSlotNumber;
		myProductNumber = aProductNumber;
		myProductRevision = aProductRevision;
		myPiuRole = aPiuRole;

		// Runs after every field is assigned, so the warning can include the subrack, slot and
		// product data.
		checkPiuRole();

	}

	public int getSrNumber() {
		return mySrNumber;
	}

	public Integer getSrNumberIntegerValue() {
		// Builds a new Integer on each call, so callers must compare results with equals, not ==.
		return new Integer(mySrNumber);
	}

	public int getSlotNumber() {
		return mySlotNumber;
	}

	public int getPiuRole() {
		return myPiuRole;
	}

	public String getProductNumber() {
		return myProductNumber;
	}

	public String getProductRevision() {
		return myProductRevision;
	}

	public boolean isCoreMP() {
		// Only role 2 counts as core; roles 0, 1 and unrecognized codes all return false.
		if (myPiuRole == PIU_TYPE_CORE_MP)
			return true;

		return false;
	}

	public String toString() {
		return "\n\tsrNumber: " + mySrNumber + "\tslotNumber: "
				+ mySlotNumber + "\n\t\tproductNumber: " + myProductNumber
				+ "\tproductRevision: " + myProductRevision + "\tpiuRole: "
				+ myPiuRole + "(" + getPiuRoleAsString() + ")";
	}

	// -------------------------------------------------------
	// Private methods
	// -------------------------------------------------------

	private String getPiuRoleAsString() {
		// For example, role 1 gives "REGULAR MP" and role 7 gives "UNKNOWN VALUE".
		if (myPiuRole == PIU_TYPE_BP)
			return "BP";
		else if (myPiuRole == PIU_TYPE_REGULAR_MP)
			return "REGULAR MP";
		else if (myPiuRole == PIU_TYPE_CORE_MP)
			return "CORE MP";
		else
			return "UNKNOWN VALUE";
	}

	private void checkPiuRole() {
		if (myPiuRole != PIU_TYPE_BP && myPiuRole != PIU_TYPE_REGULAR_MP
				&& myPiuRole != PIU_TYPE_CORE_MP) {
			// myPiuRole is left as received, so for a code of 7 getPiuRole still returns 7 after
			// this warning; the trace names the method checkAndGetPiuRole.
			Trace.warning(this.getClass(),
							"checkAndGetPiuRole(int aPiuRole)",
							"The PIU role is unexpected. Assuming piuRole 0 (BP).\n\t"
									+ "srNumber: " + mySrNumber + "\n\t"
									+ "slotNumber: " + mySlotNumber + "\n\t"
									+ "PIU_ProductNumber: " + myProductNumber
									+ "\n\t" + "PIU_ProductRevision: "
									+ myProductRevision + "\n\t"
									+ "PIU_Role: " + myPiuRole);
		} else {
			// Recognized roles return without logging anything.
			return;
		}

	}

}
