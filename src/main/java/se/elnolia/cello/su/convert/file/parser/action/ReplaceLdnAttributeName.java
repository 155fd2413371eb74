/*
 * Defines the two attribute names allowed on a ReplaceLdn step, newMoLdn and oldMoLdn, both
 * flagged mandatory. Because the constructor is private, these two are the only instances.
 * Elements call verifyNames to find unknown names while parsing, and call validate on each stored
 * value afterwards.
 */
package se.elnolia.cello.su.convert.file.parser.action;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.convert.base.UpgradeConvertFileInfoContainer;
import se.elnolia.cello.su.convert.file.parser.UnConvertStepSubElementName;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XmlProperty;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class ReplaceLdnAttributeName
	extends XmlProperty
{
	public static final ReplaceLdnAttributeName NewMoLdn  = new ReplaceLdnAttributeName( "newMoLdn", true );
	public static final ReplaceLdnAttributeName OldMoLdn  = new ReplaceLdnAttributeName( "oldMoLdn", true );

	private ReplaceLdnAttributeName( String aValue, boolean isMandatoryFlag )
	{
		super( aValue, isMandatoryFlag );
	}

	/**
	 * Delegates the check to XmlProperty, passing the un-convert file path and an element name so
	 * that any error can say where it came from.
	 */
	public void validate( String anAttributeValue, Locator aLocator )
		throws ValidateException
	{
		if( Trace.valid( getClass( ), 20 ) )
			Trace.debug( getClass( ), 20,
						 "validate(String anAttributeValue, Locator aLocator",
						 "anAttributeValue: " + anAttributeValue +
						 "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );

		super.validate( UpgradeConvertFileInfoContainer.getUnConvertFilePath( ),
						UnConvertStepSubElementName.SetAttribute.getValue( ),
						anAttributeValue,
						aLocator );

	}// public void validate( String anAttributeValue, Locator aLocator )

	/**
	 * Returns the names in the list that are neither newMoLdn nor oldMoLdn, by handing the two
	 * allowed names to the inherited verifyNames.
	 */
	public static String[] verifyNames( AttributeList anAttributeList )
	{
		return verifyNames( anAttributeList,
							new String[] { NewMoLdn.getValue( ), OldMoLdn.getValue( ) } );
	}// public static String[] verifyNames( AttributeList anAttributeList )

};// public class ReplaceLdnAttributeName extends XmlProperty
