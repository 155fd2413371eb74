package se.elnolia.cello.su.convert.file.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.convert.base.UpgradeConvertFileInfoContainer;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XmlProperty;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Class description:
 * <p>
 * This class represents the possible attribute names expected for the UnConvertSteps element
 * i.e.
 * <pre>
 * {@code
 * <UnConvertSteps>
 * }
 * </pre>
 * <P>
 */
public class UnConvertStepsAttributeName extends XmlProperty {

	/**
	 * Constructor.
	 * 
	 * @param aName       - The attribute name.
	 * @param isMandatory - Whether the attribute is mandatory.
	 */
	private UnConvertStepsAttributeName( final String aName, boolean isMandatory ) {
		// No constants are declared, so this type is never instantiated; it exists for its static
		// verifyNames.
		super( aName, isMandatory );
	}

	public void validate( final String anAttributeValue, final Locator aLocator ) throws ValidateException {
		if ( Trace.valid ( getClass(), 20 ) ) {
			Trace.debug ( getClass(), 20, "validate(String anAttributeValue, Locator aLocator",
					"anAttributeValue: " + anAttributeValue + "\n\t" +
					"aLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
		}

		// Reports name the root element UnConvertSteps in the unconvert file.
		super.validate( UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
				UnConvertRootElementName.UnConvertSteps.getValue(), anAttributeValue, aLocator );
	}

	/**
	 * Verify attribute names. No attributes are allowed for the UnConvertSteps element.
	 *
	 * @param  anAttributeList - The attribute list to verify.
	 *
	 * @return Returns the unknown attribute names.
	 */
	public static String[] verifyNames( final AttributeList anAttributeList ) {
		//No attributes allowed
		return verifyNames(
				anAttributeList,
				new String[] { } );
	}

}
