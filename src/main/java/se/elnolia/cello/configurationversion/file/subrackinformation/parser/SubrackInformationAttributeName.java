package se.elnolia.cello.configurationversion.file.subrackinformation.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * The attribute name of an attribute in SubrackInformationRootElementName.
 */
public class SubrackInformationAttributeName extends BackupRestoreXmlProperty {

	/** 
   * {@link SubrackInformationAttributeName} representing "version" attribute
   */
	public static final SubrackInformationAttributeName Version = new SubrackInformationAttributeName(
			"version", true);

	
	
	/**
	 * Constructor - Must have for enumeration
	 * 
	 * @param aName
	 *            The Name of {@link SubrackInformationAttributeName}
	 * @param isOblig
	 *            sets {@link SubrackInformationAttributeName} as mandatory or
	 *            optional
	 */
	private SubrackInformationAttributeName(final String aName,
			final boolean isOblig) {
		super(aName, isOblig);
	}

	/**
	 * Validates the attribute.
	 * 
	 * @param anAttributeValue
	 *            is the value of the attribute to be validated
	 * @param aLocator
	 *            is the SubrackInformationAttributeName contained in the
	 *            <code>aLocator</code>.
	 * @throws ValidateException
	 *             if <b>anAttributeValue </b> is not valid.
	 */
	public void validate(final String anAttributeValue,
			final Locator aLocator) throws ValidateException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"validate(String anAttributeValue, Locator aLocator",
					"anAttributeValue: " + anAttributeValue + "\n\taLocator: "
							+ LocatorProxy.getLocatorInfo(aLocator));
		}

		// The generic property check runs first. After that, the version value is checked further,
		// but only when this instance is Version.
		super.validate(BackupRestoreDataHandler.instance()
				.getCurrentFileName(),
				SubrackInformationRootElementName.SubrackInformation
						.getValue(), anAttributeValue, aLocator);

		// Instances are compared by name, so any other property with the name "version" would also
		// get the version-value check.
		if (getValue().equals(Version.getValue())) {
			SubrackInformationVersionValue.validate(anAttributeValue,
					aLocator);
		}
	}

	/**
	 * Checks validity of attribute names contained in anAttributeList.
	 * 
	 * @param anAttributeList
	 *            contains the attributes to be checked.
	 * @return unknown attribute names contained in anAttributeList.
	 */
	public static String[] verifyNames(final AttributeList anAttributeList) {
		// Version is the only attribute that the root element accepts.
		return verifyNames(anAttributeList, new String[] { Version.getValue() });
	}

}
