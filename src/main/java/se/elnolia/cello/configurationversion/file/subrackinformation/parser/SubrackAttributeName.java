package se.elnolia.cello.configurationversion.file.subrackinformation.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

/**
 * Class representing properties (stereotype is enumeration containing instances)
 * for different attributes
 */
public class SubrackAttributeName extends BackupRestoreXmlProperty {

	   /** 
     * {@link SubrackAttributeName} representing "smn" attribute
     */
	public static final SubrackAttributeName Smn = new SubrackAttributeName(
			"smn", true);

	  /** 
     * {@link SubrackAttributeName} representing "fanconfiguration" attribute
     */
	public static final SubrackAttributeName FanConfiguration = new SubrackAttributeName(
			"fanconfiguration", true);

	  /** 
     * {@link SubrackAttributeName} representing "integratedhardware" attribute
     */
	public static final SubrackAttributeName IntegratedHardware = new SubrackAttributeName(
			"integratedhardware", true, "2");	
	
	/**
	 * Constructor - Must have for enumeration
	 * 
	 * @param aName
	 *            The Name of {@link SubrackAttributeName}
	 * @param isOblig
	 *            sets {@link SubrackAttributeName} as mandatory or optional
	 */
	private SubrackAttributeName(final String aName, final boolean isOblig) {
		super(aName, isOblig);
	}
	
	/**
	 * Constructor with an additional third value passed on to the property.
	 */
	   private SubrackAttributeName(final String aName, final boolean isOblig, final String defaultValue ) {
		   super(aName, isOblig, defaultValue );		   
		 }

  /**
   * Validates the attribute.
   * 
   * @param aValue
   *          is the value of the attribute to be validated
   * @param aLocator
   *          is the SubrackAttributeName contained in the
   *          <code>aLocator</code>.
   * @throws ValidateException
   *           if <b>aValue </b> is not valid.
   */
	public void validate(final String aValue, final Locator aLocator)
			throws ValidateException {
		// Errors are reported against the current backup/restore file name and the Subrack element
		// name.
		super.validate(BackupRestoreDataHandler.instance()
				.getCurrentFileName(), SubrackListSubElementName.Subrack.getValue(), aValue, aLocator);
	}

	/**
	 * Checks validity of attribute names contained in anAttributeList.
	 * 
	 * @param anAttributeList
	 *            contains the attributes to be checked.
	 * @return unknown attribute names contained in anAttributeList.
	 */
	public static String[] verifyNames(final AttributeList anAttributeList) {
		// Only these three names are accepted. A new attribute must be added here, or parsed files
		// that contain it will be rejected as having an unknown attribute.
		return verifyNames(anAttributeList, new String[] { Smn.getValue(), FanConfiguration.getValue(), IntegratedHardware.getValue() });
	}
}
