/*
 * Defines the two optional attribute names of a SetAttribute step, moLdn and updateMoDataRevision,
 * which are the only instances of the class. verifyNames reports any name outside that pair.
 * validate runs the common XmlProperty check on every value and adds a value check for
 * updateMoDataRevision.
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

public class SetAttributeAttributeName
	extends XmlProperty
{
	public static final SetAttributeAttributeName MoLdn                 = new SetAttributeAttributeName( "moLdn", false );
	public static final SetAttributeAttributeName UpdateMoDataRevision  = new SetAttributeAttributeName( "updateMoDataRevision", false );

	private SetAttributeAttributeName( String aValue, boolean isMandatoryFlag )
	{
		super( aValue, isMandatoryFlag );
	}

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

		// The two instances are told apart by their name string. For updateMoDataRevision the
		// value is also checked by UpdateMoDataRevisionValue, while moLdn gets only the common
		// check.
		if( getValue( ).equals( UpdateMoDataRevision.getValue( ) ) )
		{
			UpdateMoDataRevisionValue.validate( anAttributeValue, aLocator );
		}

	}// public void validate( String anAttributeValue, Locator aLocator )

	/**
	 * Returns the names in the list other than moLdn and updateMoDataRevision.
	 */
	public static String[] verifyNames( AttributeList anAttributeList )
	{
		return verifyNames( anAttributeList,
							new String[] { MoLdn.getValue( ), UpdateMoDataRevision.getValue( ) } );
	}// public static String[] verifyNames( AttributeList anAttributeList )

};// public class SetAttributeAttributeName extends XmlProperty
