package se.elnolia.cello.upgradepackage.install.verify;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevisionRaw;

/**
 * Description: </br>
 * Hold the information of a LM mo representation and its ucf specification
 * missmatch for signed</br>
 */
public class SignedLM_SW_Information {

	/* Description of this data. */
	public final static String DESCRIPTION = "The configuration whether the load module is signed or do not match the specification in the UCF";

	/* The load module product number. */
	private ProductNumberAndRevision myProductNumberAndRevision = null;

	/* Indication on whether the software is signed. */
	private boolean myIsConfiguredSigned = false;

	/* Indication on whether the software is declared to be signed in the UCF. */
	private boolean myIsDefinedAsSignedInUCF = false;

	/**
	 * Constructs the object</br>
	 * 
	 * @param productNumberAndRevision
	 *            the load module product number.
	 * @param isConfiguredSigned
	 *            Indication on whether the software is signed.
	 * @param isDefinedAsSignedInUCF
	 *            Indication on whether the software is declared to be signed in
	 *            the UCF.
	 */
	public SignedLM_SW_Information(
			ProductNumberAndRevision productNumberAndRevision,
			boolean isConfiguredSigned, boolean isDefinedAsSignedInUCF) {

		// The values are stored as given; a null product number and revision is accepted here but
		// breaks toPrettyString.
		myProductNumberAndRevision = productNumberAndRevision;

		myIsConfiguredSigned = isConfiguredSigned;

		myIsDefinedAsSignedInUCF = isDefinedAsSignedInUCF;
	}

	/**
	 * @return the load module product number.
	 */
	public ProductNumberAndRevision getProductNumberAndRevision() {
		return myProductNumberAndRevision;
	}

	/**
	 * @return Indication on whether the software is signed.
	 */
	public boolean isConfiguredSigned() {
		return myIsConfiguredSigned;
	}

	/**
	 * @return Indication on whether the software is declared to be signed in
	 *         the UCF.
	 */
	public boolean isDefinedAsSignedInUCF() {
		return myIsDefinedAsSignedInUCF;
	}

	/**
	 * @return A string representation of the data carried by this object.
	 */
	public String toPrettyString() {

		// The product number and revision is cast to ProductNumberAndRevisionRaw, so any other
		// subtype throws ClassCastException here, and null throws NullPointerException.
		return new StringBuffer().append("\n\tLoad module product number: ")
				.append(
						((ProductNumberAndRevisionRaw) myProductNumberAndRevision)
								.getProductNumberRaw()).append(
						"\n\tLoad module product revision: ").append(
						((ProductNumberAndRevisionRaw) myProductNumberAndRevision)
								.getRevisionRaw()).append(
						"\n\tLM Mo is configured as signed: ").append(
						myIsConfiguredSigned).append(
						"\n\tLM defined in UCF as signed: ").append(
						myIsDefinedAsSignedInUCF).toString();
	}

	/**
	 * @return A string representation of the data carried by this object.
	 */
	public String toString() {

		// The cast only changes the static type; the same object's toString is printed, but a
		// value that is not a ProductNumberAndRevisionRaw still throws ClassCastException.
		return new StringBuffer().append("\n\tmyProductNumberAndRevision: ")
				.append(
						(ProductNumberAndRevisionRaw) myProductNumberAndRevision)
				.append("\n\tmyIsConfiguredSigned: ").append(
						myIsConfiguredSigned).append(
						"\n\tmyIsDefinedAsSignedInUCF: ").append(
						myIsDefinedAsSignedInUCF).toString();
	}
}
