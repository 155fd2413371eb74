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
 * This class represents the possible attribute names expected for the UnConvertStep element
 * i.e.
 * <pre>
 * {@code
 * <UnConvertStep {attributeA} {attributeB} {attributeC}>
 * }
 * </pre>
 * <P>
 * 
 */
public class UnConvertStepAttributeName extends XmlProperty {

	// XML attributes
	public static final UnConvertStepAttributeName FromVersion = new UnConvertStepAttributeName( "fromVersion", true );
	/**
	 * All three attributes are mandatory, so validate rejects a step that lacks any of them.
	 */
	public static final UnConvertStepAttributeName ToVersion = new UnConvertStepAttributeName( "toVersion", true );
	public static final UnConvertStepAttributeName MoType = new UnConvertStepAttributeName( "moType", true );


	private UnConvertStepAttributeName( final String aName, boolean isMandatory ) {
		super( aName, isMandatory );
	}

	public void validate( final String anAttributeValue, final Locator aLocator ) throws ValidateException {
		if ( Trace.valid ( getClass(), 20 ) ) {
			Trace.debug ( getClass(), 20, "validate(String anAttributeValue, Locator aLocator",
					"anAttributeValue: " + anAttributeValue + "\n\t" +
					"aLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
		}

		// Error reports name the unconvert file and the UnConvertStep element so the location can
		// be found.
		super.validate( UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
				UnConvertStepsSubElementName.UnConvertStep.getValue(), anAttributeValue, aLocator );
	}

	/**
	 * Verify attribute names against the allowed attributes fromVersion, toVersion and moType.
	 *
	 * @param  anAttributeList - The attribute list to verify.
	 *
	 * @return Returns the unknown attribute names.
	 */
	public static String[] verifyNames( final AttributeList anAttributeList ) {
		// Any attribute other than these three is returned as unknown.
		return verifyNames(
				anAttributeList,
				new String[] { FromVersion.getValue(), ToVersion.getValue(), MoType.getValue() } );
	}

}
