package se.elnolia.cello.upgradepackage.install.verify;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;

/**
 * Description: </br>
 * Hold the information of a LM mo representation and its ucf specification
 * missmatch for signed extension</br>
 */
public class SignedLM_ExtensionMissmatch {

	/* Description of this data. */
	public final static String DESCRIPTION = "The configured extension for load module(s) do not match the specification in the UCF";

	/* The load module product number. */
	private ProductNumberAndRevision myProductNumberAndRevision = null;

	/* The configured extension. */
	private String myConfiguredExtension = null;

	/* The extension defined in the UCF. */
	private String myExtensionInUCF = null;

	/**
	 * Constructs the object</br>
	 * 
	 * @param productNumberAndRevision
	 *            the load module product number.
	 * @param configuredExtension
	 *            the configured extension.
	 * @param ucfExtension
	 *            the extension defined in the UCF.
	 */
	public SignedLM_ExtensionMissmatch(
			ProductNumberAndRevision productNumberAndRevision,
			String configuredExtension, String ucfExtension) {

		// The values are stored as given; none of them is checked for null here.
		myProductNumberAndRevision = productNumberAndRevision;

		myConfiguredExtension = configuredExtension;

		myExtensionInUCF = ucfExtension;
	}

	/**
	 * @return the load module product number.
	 */
	public ProductNumberAndRevision getProductNumberAndRevision() {
		return myProductNumberAndRevision;
	}

	/**
	 * @return the configured extension.
	 */
	public String getConfiguredExtension() {
		return myConfiguredExtension;
	}

	/**
	 * @return the extension defined in the UCF.
	 */
	public String getExtensionInUCF() {
		return myExtensionInUCF;
	}

	/**
	 * @return A string representation of the data carried by this object.
	 */
	public String toPrettyString() {

		// The product number and revision are read straight from the fields, so a null product
		// number and revision makes this throw, while toString prints "null" instead.
		return new StringBuffer().append("\n\tLoad module product number: ")
				.append(myProductNumberAndRevision.productNumber).append(
						"\n\tLoad module product revision: ").append(
						myProductNumberAndRevision.revision).append(
						"\n\tLM Mo is configured with extension: ").append(
						myConfiguredExtension).append(
						"\n\tLM defined in UCF with extension: ").append(
						myExtensionInUCF).toString();
	}

	/**
	 * @return A string representation of the data carried by this object.
	 */
	public String toString() {

		// This lists the raw field values for tracing; toPrettyString gives the form meant for the
		// operator.
		return new StringBuffer().append("\n\tmyProductNumberAndRevision: ")
				.append(myProductNumberAndRevision).append(
						"\n\tmyConfiguredExtension: ").append(
						myConfiguredExtension).append(
						"\n\tmyExtensionInUCF: ").append(myExtensionInUCF)
				.toString();
	}

}
