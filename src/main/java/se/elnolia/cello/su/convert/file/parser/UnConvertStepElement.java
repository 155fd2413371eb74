/*
 * Models one UnConvertStep element, holding its fromVersion, toVersion and moType attributes and
 * an ordered list of action elements. It is built in one of two ways: from three strings, with
 * actions then appended through addUnConvertActionElements, or from a parsed attribute list, after
 * which createChild is called for each child element and appends the new action in document order.
 * validate checks the three attributes and then every action. print writes the element back as
 * XML, with each nested action indented two spaces deeper, and the getters expose the fields and
 * the action list itself.
 */
package se.elnolia.cello.su.convert.file.parser;

import java.io.PrintStream;
import java.util.Collection;
import java.util.LinkedList;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.convert.base.UpgradeConvertFileInfoContainer;
import se.elnolia.cello.su.convert.file.parser.action.AddAttributeElement;
import se.elnolia.cello.su.convert.file.parser.action.AddMoElement;
import se.elnolia.cello.su.convert.file.parser.action.DeleteAttributeElement;
import se.elnolia.cello.su.convert.file.parser.action.DeleteMoElement;
import se.elnolia.cello.su.convert.file.parser.action.ReplaceLdnElement;
import se.elnolia.cello.su.convert.file.parser.action.SetAttributeElement;
import se.elnolia.cello.su.convert.file.parser.action.UnConvertActionInterface;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.su.xmlparser.base.XmlElement;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Class description:
 * <p>
 * This class represents the XML element <UnConvertStep>
 * <P>
 */
public class UnConvertStepElement extends XmlElement {

	/**
	 * Actions are kept in the order they were parsed or added, and both validate and print walk
	 * the list in that order. Every entry must implement UnConvertActionInterface, because
	 * validate and print cast each one to that type; any other object added through
	 * addUnConvertActionElements makes those loops throw ClassCastException.
	 */
	private LinkedList myConverterActionElements = new LinkedList();

	/**
	 * A field stays null unless a constructor sets it. print leaves out null attributes, while
	 * validate passes them on unchanged to the attribute validators.
	 */
	private String myFromVersion = null;
	private String myToVersion = null;
	private String myMoType = null;

	/**
	 * Constructor.
	 * 
	 * @param aFromVersion - The version that will be the old one, i.e. the version 
	 *                       that it was possible to convert from.
	 * @param aToVersion   - The version that was converted to, i.e. the new version.
	 * @param aMoType      - The MO type that was converted from fromVersion to toVersion.
	 */
	public UnConvertStepElement( String aFromVersion, String aToVersion, String aMoType ){
		if( Trace.valid( getClass(), 20 ) ) {
			Trace.debug( getClass(), 20, "UnConvertStepElement(String aFromVersion, String aToVersion, String aMoType)",
					"aFromVersion: " + aFromVersion + "\n\t" +
					"aToVersion: " + aToVersion + "\n\t" +
					"aMoType: " + aMoType );
		}

		myFromVersion = aFromVersion;
		myToVersion = aToVersion;
		myMoType = aMoType;
	}
	
	/**
	 * Constructor.
	 * 
	 * @param anAttributeList - List of XML attributes for the element.
	 * @param aLocator        - Locator where the element is found within the document.
	 */
	public UnConvertStepElement( AttributeList anAttributeList, Locator aLocator ) throws UnknownXML_AttributeException {
		if( Trace.valid( getClass(), 20 ) ) {
			Trace.debug( getClass(), 20, "UnConvertStepElement(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\t" +
					"aLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
		}
		// verifyNames returns the names that are not among fromVersion, toVersion and moType. A
		// null result is handled the same way as a non-empty one, by reporting through
		// reportUnknownAttribute before any value is read.
		String unknownAttribute[] = UnConvertStepAttributeName.verifyNames( anAttributeList );
		if ( unknownAttribute == null || unknownAttribute.length > 0 ) {
			reportUnknownAttribute(	getClass(),
					"UnConvertStepElement(AttributeList anAttributeList, Locator aLocator)",
					UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
					UnConvertStepsSubElementName.UnConvertStep.getValue(),
					unknownAttribute, aLocator );
		}
		// AttributeList.getValue returns null for an attribute that is absent, so a missing
		// attribute leaves its field null here. Deciding whether that is acceptable is left to
		// validate.
		myFromVersion = anAttributeList.getValue( UnConvertStepAttributeName.FromVersion.getValue() );
		myToVersion = anAttributeList.getValue( UnConvertStepAttributeName.ToVersion.getValue() );
		myMoType = anAttributeList.getValue( UnConvertStepAttributeName.MoType.getValue() );
	}



	/**
	 * The element name is matched with a case-sensitive equals against the six sub element names.
	 * On a match, the action is created, appended to the list and returned. Any other name goes to
	 * reportUnknownElement, and whatever that returns is passed back.
	 */
	public XML_ElementInterface createChild( final String   anElementName,
			final AttributeList anAttributeList,
			final Locator       aLocator )
	throws XML_Exception {
		if ( Trace.valid ( getClass(), 20) ) {
			Trace.debug ( getClass(), 20, "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					"anElementName: " + anElementName + "\n\t" +
					"anAttributeList: " + anAttributeList + "\n\t" +
					"aLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
		}

		// select which element that should be created
		if ( anElementName.equals( UnConvertStepSubElementName.AddAttribute.getValue() ) ) {
			return createAddAttributeActionElement( anAttributeList, aLocator );
		}
		else if ( anElementName.equals( UnConvertStepSubElementName.DeleteAttribute.getValue() ) ) {
			return createDeleteAttributeActionElement( anAttributeList, aLocator );
		}
		else if ( anElementName.equals( UnConvertStepSubElementName.SetAttribute.getValue() ) ) {
			return createSetAttributeActionElement( anAttributeList, aLocator );
		}
		else if ( anElementName.equals( UnConvertStepSubElementName.AddMo.getValue() ) ) {
			return createAddMoActionElement( anAttributeList, aLocator );
		}
		else if ( anElementName.equals( UnConvertStepSubElementName.DeleteMo.getValue() ) ) {
			return createDeleteMoActionElement( anAttributeList, aLocator );
		}
		else if ( anElementName.equals( UnConvertStepSubElementName.ReplaceLdn.getValue() ) ) {
			return createReplaceLdnActionElement( anAttributeList, aLocator );
		}

		return reportUnknownElement( getClass(),
				"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
				UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
				UnConvertStepsSubElementName.UnConvertStep.getValue(),
				anElementName,
				aLocator );
	}

	private XML_ElementInterface createAddAttributeActionElement( final AttributeList anAttributeList,
			final Locator       aLocator ) throws XML_Exception {
		if ( Trace.valid ( getClass(), 20) ) {
			Trace.debug ( getClass(), 20, "createAddAttributeActionElement(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\t" +
					"aLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
		}

		//New unconvert action element
		myConverterActionElements.add( new AddAttributeElement( anAttributeList, aLocator ) );

		// getLast yields the element just appended, so this cast cannot fail, and the returned
		// object is the same one now held in the list.
		return (AddAttributeElement) myConverterActionElements.getLast();
	}

	private XML_ElementInterface createDeleteAttributeActionElement( final AttributeList anAttributeList,
			final Locator       aLocator ) throws XML_Exception {
		if ( Trace.valid ( getClass(), 20) ) {
			Trace.debug ( getClass(), 20, "createAddAttributeActionElement(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\t" +
					"aLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
		}

		//New unconvert action element
		myConverterActionElements.add( new DeleteAttributeElement( anAttributeList, aLocator ) );

		return (DeleteAttributeElement) myConverterActionElements.getLast();
	}

	private XML_ElementInterface createSetAttributeActionElement( final AttributeList anAttributeList,
			final Locator       aLocator ) throws XML_Exception {
		if ( Trace.valid ( getClass(), 20) ) {
			Trace.debug ( getClass(), 20, "createAddAttributeActionElement(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\t" +
					"aLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
		}

		//New unconvert action element
		myConverterActionElements.add( new SetAttributeElement( anAttributeList, aLocator ) );

		return (SetAttributeElement) myConverterActionElements.getLast();
	}

	private XML_ElementInterface createAddMoActionElement( final AttributeList anAttributeList,
			final Locator       aLocator ) throws XML_Exception {
		if ( Trace.valid ( getClass(), 20) ) {
			Trace.debug ( getClass(), 20, "createAddMoActionElement(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\t" +
					"aLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
		}

		//New unconvert action element
		myConverterActionElements.add( new AddMoElement( anAttributeList, aLocator ) );

		return (AddMoElement) myConverterActionElements.getLast();
	}

	private XML_ElementInterface createDeleteMoActionElement( final AttributeList anAttributeList, 
			final Locator       aLocator ) throws XML_Exception {
		if ( Trace.valid ( getClass(), 20) ) {
			Trace.debug ( getClass(), 20, "createDeleteMoActionElement(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\t" +
					"aLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
		}

		//New unconvert action element
		myConverterActionElements.add( new DeleteMoElement( anAttributeList, aLocator ) );

		return (DeleteMoElement) myConverterActionElements.getLast();
	}

	private XML_ElementInterface createReplaceLdnActionElement( final AttributeList anAttributeList, 
			final Locator       aLocator ) throws XML_Exception {
		if ( Trace.valid ( getClass(), 20) ) {
			Trace.debug ( getClass(), 20, "createReplaceLdnActionElement(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\t" +
					"aLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
		}

		//New unconvert action element
		myConverterActionElements.add( new ReplaceLdnElement( anAttributeList, aLocator ) );

		return (ReplaceLdnElement) myConverterActionElements.getLast();
	}


	/**
	 * addAll appends the new actions after any already present and keeps the collection's
	 * iteration order. This lets a step built with the three-string constructor be filled without
	 * parsing.
	 */
	public void addUnConvertActionElements( final Collection anUnConvertActionElements ) {
		if ( Trace.valid ( getClass(), 20 ) ) {
			Trace.debug ( getClass(), 20, "addUnConvertActionElements(Collection anUnConvertActionElements)",
					"anUnConvertActionInterface: " + anUnConvertActionElements );
		}

		// copy the action to the action list
		myConverterActionElements.addAll( anUnConvertActionElements );
	}

	/**
	 * The attributes are checked in the order fromVersion, toVersion, moType, each against the
	 * UnConvert file path and the UnConvertStep element name. The first ValidateException stops
	 * the method before any action is validated.
	 */
	public void validate() throws ValidateException {
		if ( Trace.valid ( getClass(), 20 ) ) {
			Trace.debug ( getClass(), 20, "validate( )" );
		}

		//validate the attributes
		UnConvertStepAttributeName.FromVersion.validate( myFromVersion, super.getLocator() );
		UnConvertStepAttributeName.ToVersion.validate( myToVersion, super.getLocator() );
		UnConvertStepAttributeName.MoType.validate( myMoType, super.getLocator() );

		// An empty action list is not an error: only a warning is traced and validate returns
		// normally.
		if(!myConverterActionElements.isEmpty()) {
			//validate the sub elements
			for ( UnConvertActionInterface ucai : (LinkedList<UnConvertActionInterface>)myConverterActionElements ) {
				ucai.validate();
			}
		}
		else {
			Trace.warning(getClass(), "validate()", "The UnConvertStep does not contain any actions (no unconvert will be done if executed).");
		}
	}

	/**
	 * Passing an empty indentation means a top-level step starts at column zero.
	 */
	public void print( PrintStream aPrintStream ) {
		if (Trace.valid (this.getClass(), 4)) {
			Trace.debug("print(PrintStream aPrintStream)",
					"aPrintStream: " + aPrintStream );
		}
		print (aPrintStream, "");
	}

	public void print ( PrintStream aPrintStream,
			String      anIndentation ) {
		if (Trace.valid (this.getClass(), 4)) {
			Trace.debug("print(PrintStream aPrintStream, String anIndentation)",
					"aPrintStream: " + aPrintStream + "\n\t" +
					"anIndentation: " + anIndentation );
		}

		// Example: fromVersion 2.0.0, toVersion 1.0.0, moType MO_VoipNode and indentation of two
		// spaces give the start tag   <UnConvertStep  fromVersion = "2.0.0"  toVersion = "1.0.0"
		// moType = "MO_VoipNode">. Each attribute is preceded by two spaces, and its value is
		// printed as it is.
		aPrintStream.print( anIndentation + "<" + UnConvertStepsSubElementName.UnConvertStep.getValue() );

		if( myFromVersion != null )
			aPrintStream.print( "  " + UnConvertStepAttributeName.FromVersion.getValue() + " = \"" +
					myFromVersion + "\"" );
		if( myToVersion != null )
			aPrintStream.print( "  " + UnConvertStepAttributeName.ToVersion.getValue() + " = \"" +
					myToVersion + "\"" );
		if( myMoType != null )
			aPrintStream.print( "  " + UnConvertStepAttributeName.MoType.getValue() + " = \"" +
					myMoType + "\"" );

		// println of ">\n" closes the start tag and leaves an empty line after it; the end tag
		// below does the same.
		aPrintStream.println( ">\n" );

		if(!myConverterActionElements.isEmpty()) {
			for ( UnConvertActionInterface ucai : (LinkedList<UnConvertActionInterface>)myConverterActionElements ) {
				// Each action is printed with the step's indentation plus two spaces, so a step at
				// "  " puts its actions at four spaces.
				ucai.print( aPrintStream, anIndentation + "  " );
			}
		}

		aPrintStream.println( anIndentation + "</" +
				UnConvertStepsSubElementName.UnConvertStep.getValue() +
				">\n" );
	}



	public String getFromVersion() {
		return myFromVersion;
	}

	public String getToVersion() {
		return myToVersion;
	}

	public String getMoType() {
		return myMoType;
	}

	/**
	 * The method returns the field itself, not a copy, so a caller that changes this list also
	 * changes what validate and print see.
	 */
	public LinkedList getConverterActionElements() {
		return myConverterActionElements;
	}


	/**
	 * Each field goes on its own line, starting with a newline and a tab, in the same style as the
	 * exception classes' toString. The action list is shown through its own toString.
	 */
	public String toString() {
		String info = "";
		String nl = "\n\t";

		info += nl + "myMoType: " + myMoType;
		info += nl + "myFromVersion: " + myFromVersion;
		info += nl + "myToVersion: " + myToVersion;
		info += nl + "myConverterActionElements: " + myConverterActionElements;

		return info;
	}
}
