package se.elnolia.cello.su.convert.file.parser;

import se.elnolia.cello.su.xmlparser.base.XmlProperty;

/**
 * Class description:
 * <p>
 * This class represents the root element name expected in the UnConvert file.
 * <P>
 */
public class UnConvertRootElementName extends XmlProperty {

	//XML root element name
	public static final UnConvertRootElementName UnConvertSteps = new UnConvertRootElementName( "UnConvertSteps", true );


	/**
	 * Constructor.
	 * 
	 * @param aName       - The element name.
	 * @param isMandatory - Whether the element is mandatory.
	 */
	private UnConvertRootElementName( final String aName, boolean isMandatory ) {
		// The single mandatory root element; the private constructor keeps the set of names fixed
		// to this constant.
		super( aName, isMandatory );
	}

}
