/*
 * Models one VerifyStep element read from an upgrade description. The constructor checks the
 * attribute list and keeps the label. create then receives each child element's name and
 * attributes, builds the matching child object and returns it so that child can take sub elements
 * of its own. Before each child is built, verifyThatNoSubElementExists makes sure the step holds
 * at most one child of the four kinds PreUpgradeSu, VerifyUP, SoftJvmUpgrade and Trigger. Once
 * built, validate checks the label and then each child in turn, getOperation hands out the present
 * child as the step's operation, and print writes the step back out as indented tag text.
 */
package se.elnolia.cello.sudom.parser.dom.verifysequence;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.dom.installsequence.PreUpgradeSu;
import se.elnolia.cello.sudom.parser.dom.installsequence.SoftJvmUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.Trigger;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.installsequence.OperationInterface;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifyStepInterface;

public class VerifyStep extends ParsedData implements DocumentObjectInterface, VerifyStepInterface
{
	/**
	 * Stays null when the label attribute is absent; that case is reported only later, by
	 * validate, because label is mandatory.
	 */
	private String myLabel                       = null;
	/**
	 * Each create path first checks all four child fields through verifyThatNoSubElementExists, so
	 * these fields are kept to at most one non-null child; getOperation, print and validate each
	 * test all four for null.
	 */
	private PreUpgradeSu myPreUpgradeSu          = null;
    private VerifyUP myVerifyUP                  = null;
    private SoftJvmUpgrade mySoftJvmUpgrade      = null;
    private Trigger myTrigger                    = null;

    // Constructors

    public VerifyStep( AttributeList aAttributeList, Locator aLocator ) throws UnexpectedAttributeException
    {
		super( aLocator );

		// The debug message strings are built only when UpgradeTrace.valid reports level 25 as
		// active for this class.
		if ( UpgradeTrace.valid( this.getClass(), 25 ) )
		{
			UpgradeTrace.debug( this.getClass(),25, "VerifyStep(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + aAttributeList + "\n\taLocator: " + aLocator);
		}

        // A null result and a non-empty one both count as unexpected attributes. An empty array
        // means every attribute name is one VerifyStep allows.
        String [] lUnexpectedAttributes = VerifyStepAttributeName.verifyNames( aAttributeList );

        if ( ( lUnexpectedAttributes == null ) || ( lUnexpectedAttributes.length > 0 ) )
        {
        	super.handleUnexpectedAttribute( "VerifyStep(AttributeList anAttributeList, Locator aLocator)",
        									 VerifySequenceSubElementName.VerifyStep.getValue( ), lUnexpectedAttributes, aLocator );
        }

		// Read after the name check; a missing label leaves myLabel null here without any error.
		myLabel = aAttributeList.getValue( VerifyStepAttributeName.Label.getValue() );
    }


    // Methods for DocumentObjectInterface

    public DocumentObjectInterface create( String aDocumentObjectName, AttributeList aAttributeList, Locator aLocator ) throws ParseException
    {
		if ( UpgradeTrace.valid( this.getClass(), 25 ) )
		{
			UpgradeTrace.debug( this.getClass(),25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
					"aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + aAttributeList + "\n\taLocator: " + aLocator );
		}

		// Dispatch uses exact, case-sensitive string comparison with the sub element names, so
		// "Trigger" goes to createTrigger while "trigger" falls through to the unexpected-element
		// branch; aDocumentObjectName must not be null, since equals is called on it.
		if ( aDocumentObjectName.equals( VerifyStepSubElementName.PreUpgradeSu.getValue( ) ) )
		{
			return createPreUpgradeSu( aDocumentObjectName, aAttributeList, aLocator );
		}
        else if ( aDocumentObjectName.equals( VerifyStepSubElementName.VerifyUP.getValue( ) ) )
        {
            return createVerifyUP( aDocumentObjectName, aAttributeList, aLocator );
        }
		else if ( aDocumentObjectName.equals( VerifyStepSubElementName.SoftJvmUpgrade.getValue() ) )
		{
			return createSoftJvmUpgrade( aDocumentObjectName, aAttributeList, aLocator );
		}
		else if ( aDocumentObjectName.equals( VerifyStepSubElementName.Trigger.getValue() ) )
		{
			return createTrigger( aDocumentObjectName, aAttributeList, aLocator );
		}
		else
		{
			// Any name outside the four is reported as SubElementNotAllowed, and whatever
			// handleUnexpectedElement returns becomes the result of create.
			return super.handleUnexpectedElement( UnexpectedElementReason.SubElementNotAllowed, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
												  VerifySequenceSubElementName.VerifyStep.getValue(), aDocumentObjectName, aLocator );
		}
    }


	// Methods for VerifyStepInterface

    public OperationInterface getOperation( )
    {
		if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
		{
			UpgradeTrace.debug( this.getClass(), 25, "getLabel( )" );
		}

		// Children are tested in a fixed order (PreUpgradeSu, VerifyUP, SoftJvmUpgrade, Trigger)
		// and the first one set is returned. Because of the one-child rule this is normally the
		// step's only child.
		OperationInterface lOperation = null;

		if ( null != myPreUpgradeSu )
		{
			lOperation = myPreUpgradeSu;
		}
		else if ( null != myVerifyUP )
		{
			lOperation = myVerifyUP;
		}
		else if ( null != mySoftJvmUpgrade )
		{
			lOperation = mySoftJvmUpgrade;
		}
		else if ( null != myTrigger ){

			lOperation = myTrigger;
		}
		else
		{
			// With no child set, an error is traced and null is returned, so callers must cope
			// with a null operation.
			UpgradeTrace.error(this.getClass(), "getOperation( )", "Unexpected operation - returning 'null'.");
		}

		return lOperation;
    }

    public String getLabel( )
    {
		if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
		{
			UpgradeTrace.debug( this.getClass(), 25, "getLabel( )" );
		}

		return myLabel;
    }

    public VerifyUP getVerifyUP()
    {
		if ( UpgradeTrace.valid( this.getClass(), 25 ) )
		{
			UpgradeTrace.debug(this.getClass(), 25, "getVerifyUP( )");
		}

    	return myVerifyUP;
    }

	public PreUpgradeSu getPreUpgradeSu()
	{
		if ( UpgradeTrace.valid( this.getClass(), 25 ) )
		{
			UpgradeTrace.debug(this.getClass(), 25, "getPreUpgradeSu( )");
		}

		return myPreUpgradeSu;
	}

	public SoftJvmUpgrade getSoftJvmUpgrade() {

		if ( UpgradeTrace.valid( this.getClass(), 25 ) )
		{
			UpgradeTrace.debug(this.getClass(), 25, "getSoftJvmUpgrade()");
		}

		return mySoftJvmUpgrade;
	}

	public Trigger getTrigger() {

		if ( UpgradeTrace.valid( this.getClass(), 25 ) )
		{
			UpgradeTrace.debug(this.getClass(), 25, "getTrigger()");
		}

		return myTrigger;
	}

    public void print( PrintStream aPrintStream, String anIndentation )
	{
		if ( UpgradeTrace.valid( this.getClass(), 25 ) )
		{
			UpgradeTrace.debug(this.getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)",
												    "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
		}

		// Example with empty indentation and label "x": a blank line and the opening tag name,
		// then the line "  label = "x"", then "  >", then the child at indentation "  ", then the
		// closing tag.
		aPrintStream.println( "\n" + anIndentation + "<" + VerifySequenceSubElementName.VerifyStep.getValue() );

		if ( myLabel != null )
		{
			aPrintStream.println( "  " + anIndentation + VerifyStepAttributeName.Label.getValue() + " = \"" + myLabel + "\"" );
		}

		aPrintStream.println( "  " + anIndentation + ">");

		if ( myPreUpgradeSu != null )
		{
			myPreUpgradeSu.print( aPrintStream, "  " + anIndentation );
		}

        if ( myVerifyUP != null )
        {
            myVerifyUP.print( aPrintStream, "  " + anIndentation );
        }

        if ( mySoftJvmUpgrade != null )
		{
			// An extra empty line comes before SoftJvmUpgrade and Trigger output, but not before
			// PreUpgradeSu or VerifyUP output.
			aPrintStream.println();
			mySoftJvmUpgrade.print( aPrintStream, "  " + anIndentation);
        }

        if ( myTrigger != null){
			aPrintStream.println();
			myTrigger.print( aPrintStream, "  " + anIndentation);
		}

		aPrintStream.println( anIndentation + "</" + VerifySequenceSubElementName.VerifyStep.getValue() + ">" );
	}

    public void validate() throws ValidateException
	{
		if ( UpgradeTrace.valid( this.getClass(), 25 ) )
		{
			UpgradeTrace.debug(this.getClass(), 25, "validate( )");
		}

		// The label is checked first, and Label.validate reports only a null value.
		VerifyStepAttributeName.Label.validate( myLabel, super.getLocatorData() );

		// These property checks go through the ElementProperty rules for each of the four names,
		// all declared optional in VerifyStepSubElementName. They run for all four before any
		// child's own validate.
		VerifyStepSubElementName.PreUpgradeSu.validate( myPreUpgradeSu, super.getLocatorData() );
		VerifyStepSubElementName.VerifyUP.validate( myVerifyUP, super.getLocatorData() );
		VerifyStepSubElementName.SoftJvmUpgrade.validate( mySoftJvmUpgrade, super.getLocatorData() );
		VerifyStepSubElementName.Trigger.validate( myTrigger, super.getLocatorData() );

		// Only children that exist are validated recursively. A step with no child skips this part
		// entirely.
		if ( null != myPreUpgradeSu )
		{
			myPreUpgradeSu.validate( );
		}

        if ( null != myVerifyUP )
        {
            myVerifyUP.validate( );
        }

        if ( null != mySoftJvmUpgrade )
		{
        	mySoftJvmUpgrade.validate( );
        }

        if ( null != myTrigger )
		{
			myTrigger.validate( );
		}
	}


	// Private methods

	private DocumentObjectInterface createPreUpgradeSu( String aDocumentObjectName, AttributeList aAttributeList, Locator aLocator ) throws ParseException
	{
		if ( UpgradeTrace.valid( this.getClass(), 25 ) )
		{
			UpgradeTrace.debug( this.getClass(),25, "createPreUPgradeSu(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
					"aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + aAttributeList + "\n\taLocator: " + aLocator );
		}

		// Has to run before the field is assigned, because it inspects the current fields. Called
		// afterwards, it would see the new child and report an error even for the first child.
		verifyThatNoSubElementExists( aDocumentObjectName, myPreUpgradeSu, aLocator );

		// The new child is stored in its field and also returned, so that its own create handles
		// any nested elements.
		myPreUpgradeSu = new PreUpgradeSu( aAttributeList, aLocator );

		return myPreUpgradeSu;
	}

    private DocumentObjectInterface createVerifyUP( String aDocumentObjectName, AttributeList aAttributeList, Locator aLocator ) throws ParseException
    {
		if ( UpgradeTrace.valid( this.getClass(), 25 ) )
		{
			UpgradeTrace.debug( this.getClass(),25, "createVerifyUP(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
					"aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + aAttributeList + "\n\taLocator: " + aLocator );
		}

        verifyThatNoSubElementExists( aDocumentObjectName, myVerifyUP, aLocator );

        // Same order as for PreUpgradeSu: check the fields first, then build and store the
        // VerifyUP, which rejects any attributes in its constructor.
        myVerifyUP = new VerifyUP( aAttributeList, aLocator );

        return myVerifyUP;
    }

    private DocumentObjectInterface createSoftJvmUpgrade( String aDocumentObjectName, AttributeList aAttributeList, Locator aLocator ) throws ParseException
	{
		if ( UpgradeTrace.valid( this.getClass(), 25 ) )
		{
			UpgradeTrace.debug( this.getClass(),25, "createSoftJvmUpgrade(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
					"aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + aAttributeList + "\n\taLocator: " + aLocator );
		}

		verifyThatNoSubElementExists( aDocumentObjectName, mySoftJvmUpgrade, aLocator );

		// The SoftJvmUpgrade child is built and stored only after the one-child check has run on
		// the current fields.
		mySoftJvmUpgrade = new SoftJvmUpgrade( aAttributeList, aLocator );

		return mySoftJvmUpgrade;
	}

	private DocumentObjectInterface createTrigger( String aDocumentObjectName, AttributeList aAttributeList, Locator aLocator ) throws ParseException
	{
		if ( UpgradeTrace.valid( this.getClass(), 25 ) )
		{
			UpgradeTrace.debug( this.getClass(),25, "createTrigger(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
					"aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + aAttributeList + "\n\taLocator: " + aLocator );
		}

		verifyThatNoSubElementExists( aDocumentObjectName, myTrigger, aLocator );

		// The Trigger child is built and stored only after the one-child check has run on the
		// current fields.
		myTrigger = new Trigger( aAttributeList, aLocator );

		return myTrigger;
	}

	/**
	 * Enforces the one-child rule; aSubElement is the current field for the kind being added.
	 * Example: after a PreUpgradeSu, a second PreUpgradeSu finds aSubElement non-null and is
	 * reported as MoreElementsThanExpected. A Trigger instead finds aSubElement null while
	 * myPreUpgradeSu is set, so it is reported as SubElementNotAllowed with the extra text.
	 */
	private void verifyThatNoSubElementExists( String aDocumentObjectName, ParsedData aSubElement, Locator aLocator ) throws ParseException
	{
		if ( UpgradeTrace.valid( this.getClass(), 25 ) )
		{
			UpgradeTrace.debug( this.getClass(),25, "verifyThatNoSubElementExists(String aDocumentObjectName, ParsedData aSubElement, Locator aLocator)",
					"aDocumentObjectName: " + aDocumentObjectName + "\n\taLocator: " + aLocator );
		}

        // When all four fields are still null, nothing is reported and the first child is
        // accepted.
        if ((null != myPreUpgradeSu) || (null != myVerifyUP) || (null != mySoftJvmUpgrade) ||
				(null != myTrigger))
        {
			if ( aSubElement != null )
			{
				super.errorUnexpectedElement( UnexpectedElementReason.MoreElementsThanExpected, "verifyThatNoSubElementExists(String aDocumentObjectName, Locator aLocator)",
											  VerifySequenceSubElementName.VerifyStep.getValue( ), aDocumentObjectName, aLocator );
			}
			else
			{
				// This extra text tells the reader that the problem is mixing child kinds, not
				// repeating the same kind.
				String lErrorText = "\n\tA " + VerifySequenceSubElementName.VerifyStep.getValue( ) + " element is not allowed to contain several types of sub elements at the same time " +
												"(on the first sub element level).";

				super.errorUnexpectedElement( UnexpectedElementReason.SubElementNotAllowed, "verifyThatNoSubElementExists(String aDocumentObjectName, Locator aLocator)",
											  VerifySequenceSubElementName.VerifyStep.getValue( ), aDocumentObjectName, lErrorText, aLocator );
			}
        }
	}
}
