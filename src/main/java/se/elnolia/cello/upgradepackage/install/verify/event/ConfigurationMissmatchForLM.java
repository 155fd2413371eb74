package se.elnolia.cello.upgradepackage.install.verify.event;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;

/**
 * Description: </br>
 * Carries information of a load module configuration missmatch.</br>
 * A configuration missmatch is e.g. difference in destination file path.</br>
 */
public class ConfigurationMissmatchForLM {

	/* Description of this data. */
	public final static String DESCRIPTION = "Existing configuration of LM destination file path (in LoadModule Mo) do not match the one specified in the UCF";

	/* The product number and revision of the load module. */
	public ProductNumberAndRevision productNumberAndRevision = null;

	/* The destination file path found in the load module mo configuration. */
	public String configurationDestinationFilePath = null;

	/*
	 * The corresponding destination file path that is found in the UCF for the
	 * same load module.
	 */
	public String ucfDestinationFilePath = null;

	/**
	 * Constructs the object.</br>
	 * 
	 * @param productNumberAndRevision
	 *            the product number and revision of the load module.
	 * @param configurationDestinationFilePath
	 *            the destination file path found in the load module mo
	 *            configuration.
	 * @param ucfDestinationFilePath
	 *            the corresponding destination file path found in the UCF.
	 */
	public ConfigurationMissmatchForLM(
			ProductNumberAndRevision productNumberAndRevision,
			String configurationDestinationFilePath,
			String ucfDestinationFilePath) {

		// The values are stored as given; null values simply print as "null" in toString.
		this.productNumberAndRevision = productNumberAndRevision;

		this.configurationDestinationFilePath = configurationDestinationFilePath;

		this.ucfDestinationFilePath = ucfDestinationFilePath;
	}

	/**
	 * @return A string representation of the data carried by this object.
	 */
	public String toString() {

		return new StringBuffer().append("\n\tproductNumberAndRevision: ")
				.append(productNumberAndRevision).append(
						"\n\tconfigurationDestinationFilePath: ").append(
						configurationDestinationFilePath).append(
						"\n\tucfDestinationFilePath: ").append(
						ucfDestinationFilePath).toString();
	}
}
