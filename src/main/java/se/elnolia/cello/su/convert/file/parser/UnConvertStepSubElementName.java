package se.elnolia.cello.su.convert.file.parser;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.su.convert.base.UpgradeConvertFileInfoContainer;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XmlProperty;

/**
 * Class description:
 * <p>
 * This class represents the possible sub element names expected in the UnConvertStepElement as
 * child element.
 * <P>
 */
public class UnConvertStepSubElementName extends XmlProperty {

	//XML sub element names
	public static final UnConvertStepSubElementName AddMo = new UnConvertStepSubElementName( "AddMo", false );
	/**
	 * All sub elements are optional, so a step with no actions passes this check.
	 */
	public static final UnConvertStepSubElementName DeleteMo = new UnConvertStepSubElementName( "DeleteMo", false );
	public static final UnConvertStepSubElementName AddAttribute = new UnConvertStepSubElementName( "AddAttribute", false );
	public static final UnConvertStepSubElementName DeleteAttribute = new UnConvertStepSubElementName( "DeleteAttribute", false );
	public static final UnConvertStepSubElementName SetAttribute = new UnConvertStepSubElementName( "SetAttribute", false );
	public static final UnConvertStepSubElementName ReplaceLdn = new UnConvertStepSubElementName( "ReplaceLdn", false );


	/**
	 * Constructor.
	 * 
	 * @param aName       - The element name.
	 * @param isMandatory - Whether the element is mandatory.
	 */
	private UnConvertStepSubElementName( final String aName, boolean isMandatory ) {
		super( aName, isMandatory );
	}

	public void validate( final Collection aSubElementList, final Locator aLocator )
	throws ValidateException {
		// Checked against the UnConvertStep element in the unconvert file, so error reports point
		// there.
		super.validate( UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
				UnConvertStepsSubElementName.UnConvertStep.getValue(), aSubElementList, aLocator );
	}

}
