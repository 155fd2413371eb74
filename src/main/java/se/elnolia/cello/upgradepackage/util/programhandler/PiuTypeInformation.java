/*
 * Holds what is known about one PIU type managed object: its access object, product number,
 * product revision, role and whether the type is in use. The five-argument constructor sets every
 * field. The one-argument constructor leaves the number and revision null, the role at -1 and the
 * in-use flag false. Only the in-use flag can change after construction.
 */
package se.elnolia.cello.upgradepackage.util.programhandler;

import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;

public class PiuTypeInformation {
	private PiuTypeMoSU_Access myPiuTypeMo = null;
	private String myProductNumber = null;
	private String myProductRevision = null;
	/**
	 * Stays -1 when the one-argument constructor is used, because nothing else assigns it.
	 */
	private int myRole = -1;
	private boolean myPiuTypeIsInUse = false;

	public PiuTypeInformation(PiuTypeMoSU_Access aPiuTypeMo) {
		myPiuTypeMo = aPiuTypeMo;
	}

	public PiuTypeInformation(PiuTypeMoSU_Access aPiuTypeMo,
			String aProductNumber, String aProductRevision, int aRole,
			boolean aPiuTypeIsInUse) {
		myPiuTypeMo = aPiuTypeMo;
		myProductNumber = aProductNumber;
		myProductRevision = aProductRevision;
		myRole = aRole;
		myPiuTypeIsInUse = aPiuTypeIsInUse;
	}

	public String getProductNumber() {
		return myProductNumber;
	}

	public String getProductRevision() {
		return myProductRevision;
	}

	public int getRole() {
		return myRole;
	}

	public PiuTypeMoSU_Access getPiuTypeMo() {
		return myPiuTypeMo;
	}

	public boolean isPiuTypeInUse() {
		return myPiuTypeIsInUse;
	}

	public void setIsPiuTypeInUse(boolean aPiuTypeInUse) {
		myPiuTypeIsInUse = aPiuTypeInUse;
	}

	public String toString() {
		return new StringBuffer("\n\tmyPiuTypeMo: ").append(myPiuTypeMo)
				.append("\n\tmyProductNumber: ").append(myProductNumber)
				.append("\n\tmyProductRevision: ").append(myProductRevision)
				.append("\n\tmyRole: ").append(myRole)
				.append("\n\tmyPiuTypeIsInUse: ").append(myPiuTypeIsInUse)
				.toString();
	}

	/**
	 * Gives the same text as toString without the in-use flag, so two objects that differ only in
	 * that flag print the same here.
	 */
	public String toStringFiltered() {
		return new StringBuffer("\n\tmyPiuTypeMo: ").append(myPiuTypeMo)
				.append("\n\tmyProductNumber: ").append(myProductNumber)
				.append("\n\tmyProductRevision: ").append(myProductRevision)
				.append("\n\tmyRole: ").append(myRole).toString();
	}
}
