/*
 * Holds one parsed Step element of an upgrade sequence document, built up while a SAX parser
 * streams the document through it. The constructor checks and stores the label attribute, and
 * create is called for each child element name; it builds the matching child object and keeps it
 * either in a single-valued field, which may be filled only once, or in a Vector, which collects
 * any number in document order. After parsing, validate checks the label and the presence rule of
 * every child kind, then validates each child, with an extra rule that a SoftJvmUpgrade must hold
 * load or unload entries. print writes the tree back out as indented markup, and the getters and
 * setters expose the same fields through StepInterface.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.dom.installsequence.InstallStepSubElementName;
import se.elnolia.cello.sudom.parser.dom.installsequence.SoftJvmUpgrade;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.upgradesequence.StepInterface;

/**
 * Parsed data for one Step; the parser's location info is kept by the superclass and passed on to
 * every error report and validation check below.
 */
public class Step extends ParsedData implements DocumentObjectInterface, StepInterface {

    /**
     * Value of the label attribute, or null when the element has none; print then omits the
     * attribute, and validate leaves it to the attribute's own rule whether null is allowed.
     */
    private String myLabel = null;

    /**
     * The Vector fields collect every occurrence of a repeatable child in document order; they
     * start empty rather than null, so print and validate can enumerate them without a null check.
     */
    private Vector myReplaceConfigSupportMOs = new Vector(1);

    private Vector myTrigger = new Vector(1);

    /**
     * The non-Vector child fields stay null until the first matching element arrives; a second
     * element of the same name is rejected by its create method and never overwrites the first.
     */
    private RebootNodeUpgrade myRebootNodeUpgrade = null;

    private WaitForConfirm myWaitForConfirm = null;

    private Vector myRebootPiuUpgrade = new Vector(1);

    private RebootJvmUpgrade myRebootJvmUpgrade = null;

    private Vector mySoftPiuUpgrade = new Vector(1);

    private Vector myRebootProgramUpgrade = new Vector(1);

    /**
     * This type comes from the install sequence package; validate applies an extra content rule to
     * it that the other children do not get.
     */
    private SoftJvmUpgrade mySoftJvmUpgrade = null;

    public Step( final org.xml.sax.AttributeList anAttributeList, final org.xml.sax.Locator aLocator )
        throws UnexpectedAttributeException {
        // The locator goes to the superclass first so that an attribute error raised below can
        // already report this element's position.
        super( aLocator );
        // The trace check comes first so the debug text, which concatenates the arguments, is only
        // built when tracing is enabled for this class.
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "Step(AttributeList anAttributeList, Locator aLocator)",
                                "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator );
        }
        // verifyNames returns the attribute names it does not accept; both a null result and a
        // non-empty array count as failure and go to the shared unexpected-attribute handler,
        // which the constructor declares may throw UnexpectedAttributeException.
        final String[] aList = StepAttributeName.verifyNames( anAttributeList );
        if ( aList == null || aList.length > 0 ) {
            super.handleUnexpectedAttribute( "Step(AttributeList anAttributeList, Locator aLocator)",
                                             UpgradeSequenceSubElementName.Step.getValue(), aList, aLocator );
        }
        // Only the label is kept from the attribute list; with SAX AttributeList, getValue returns
        // null when the attribute is absent, which leaves myLabel null.
        myLabel = anAttributeList.getValue( StepAttributeName.Label.getValue() );
    } // end of Step()

    /**
     * Called for each child element that opens inside this Step; the name is compared with each
     * known sub-element name and handed to the matching create method, whose new child object is
     * returned to the caller. For example, a Trigger name appends a new Trigger to myTrigger and
     * returns that same object.
     */
    public DocumentObjectInterface create( final String aDocumentObjectName,
                                           final org.xml.sax.AttributeList anAttributeList,
                                           final org.xml.sax.Locator aLocator ) throws ParseException {

        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25,
                                "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList
                                    + "\n\taLocator: " + aLocator );
        }
        if ( aDocumentObjectName.equals( StepSubElementName.RebootJvmUpgrade.getValue() ) ) {
            return createRebootJvmUpgrade( aDocumentObjectName, anAttributeList, aLocator );
        }
        else if ( aDocumentObjectName.equals( StepSubElementName.RebootPiuUpgrade.getValue() ) ) {
            return createRebootPiuUpgrade( aDocumentObjectName, anAttributeList, aLocator );
        }
        else if ( aDocumentObjectName.equals( StepSubElementName.RebootNodeUpgrade.getValue() ) ) {
            return createRebootNodeUpgrade( aDocumentObjectName, anAttributeList, aLocator );
        }
        else if ( aDocumentObjectName.equals( StepSubElementName.SoftJvmUpgrade.getValue() ) ) {
            return createSoftJvmUpgrade( aDocumentObjectName, anAttributeList, aLocator );
        }
        else if ( aDocumentObjectName.equals( StepSubElementName.RebootPiuUpgrade.getValue() ) ) {
            return createRebootPiuUpgrade( aDocumentObjectName, anAttributeList, aLocator );
        }
        else if ( aDocumentObjectName.equals( StepSubElementName.RebootProgramUpgrade.getValue() ) ) {
            return createRebootProgramUpgrade( aDocumentObjectName, anAttributeList, aLocator );
        }
        else if ( aDocumentObjectName.equals( StepSubElementName.ReplaceConfigSupportMOs.getValue() ) ) {
            return createReplaceConfigSupportMOs( aDocumentObjectName, anAttributeList, aLocator );
        }
        else if ( aDocumentObjectName.equals( StepSubElementName.SoftPiuUpgrade.getValue() ) ) {
            return createSoftPiuUpgrade( aDocumentObjectName, anAttributeList, aLocator );
        }
        else if ( aDocumentObjectName.equals( StepSubElementName.Trigger.getValue() ) ) {
            return createTrigger( aDocumentObjectName, anAttributeList, aLocator );
        }
        else if ( aDocumentObjectName.equals( StepSubElementName.WaitForConfirm.getValue() ) ) {
            return createWaitForConfirm( aDocumentObjectName, anAttributeList, aLocator );
        }
        else {
            // Any name not matched above is reported as a sub-element not allowed inside a Step,
            // and whatever the handler returns becomes the result.
            return super.handleUnexpectedElement( UnexpectedElementReason.SubElementNotAllowed,
                                                  "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                                  UpgradeSequenceSubElementName.Step.getValue(), aDocumentObjectName,
                                                  aLocator );
        }
    } // end of create()

    /**
     * Returns the label as stored, null when the element had no label attribute.
     */
    public String getLabel() {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "getLabel( )" );
        }
        return myLabel;
    } // end of getLabel()

    /**
     * Returns null when no RebootJvmUpgrade element was parsed or set.
     */
    public RebootJvmUpgrade getRebootJvmUpgrade() {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "getRebootJvmUpgrade( )" );
        }
        return this.myRebootJvmUpgrade;
    } // end of getRebootJvmUpgrade()

    public SoftJvmUpgrade getSoftJvmUpgrade() {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "getSoftJvmUpgrade( )" );
        }
        return this.mySoftJvmUpgrade;
    } // end of getSoftJvmUpgrade()

    public RebootNodeUpgrade getRebootNodeUpgrade() {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "getRebootNodeUpgrade( )" );
        }
        return this.myRebootNodeUpgrade;
    } // end of getRebootNodeUpgrade()

    /**
     * Returns the live Vector, not a copy; this holds for every Vector getter here, so adding or
     * removing through the result changes what print and validate later see.
     */
    public Vector getRebootPiuUpgrade() {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "getRebootPiuUpgrade( )" );
        }
        return this.myRebootPiuUpgrade;
    } // end of getRebootPiuUpgrade()

    public Vector getRebootProgramUpgrade() {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "getRebootProgramUpgrade( )" );
        }
        return this.myRebootProgramUpgrade;
    } // end of getRebootProgramUpgrade()

    public Vector getReplaceConfigSupportMOs() {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "getReplaceConfigSupportMOs( )" );
        }
        return this.myReplaceConfigSupportMOs;
    } // end of getReplaceConfigSupportMOs()

    public Vector getSoftPiuUpgrade() {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "getSoftPiuUpgrade( )" );
        }
        return this.mySoftPiuUpgrade;
    } // end of getSoftPiuUpgrade()

    public Vector getTrigger() {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "getTrigger( )" );
        }
        return this.myTrigger;
    } // end of getTrigger()

    /**
     * Returns null when no WaitForConfirm element was parsed or set.
     */
    public WaitForConfirm getWaitForConfirm() {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "getWaitForConfirm( )" );
        }
        return this.myWaitForConfirm;
    } // end of getWaitForConfirm()

    /**
     * Writes this Step as markup: with empty indentation and label "a" the output is a blank line,
     * "<" plus the Step name, then "  " plus the label attribute name and = "a", a line "  >",
     * each child at indentation "  ", and finally the closing tag with no indentation.
     */
    public void print( final PrintStream aPrintStream, final String anIndentation ) {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "print(PrintStream aPrintStream, String anIndentation)",
                                "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation );
        }
        // The leading "\n" puts a blank line before every Step, so consecutive steps are visually
        // separated.
        aPrintStream.println( "\n" + anIndentation + "<" + UpgradeSequenceSubElementName.Step.getValue() );
        String aSubIndentation;
        // A null label prints no attribute line at all, rather than an empty value.
        if ( myLabel != null ) {
            aPrintStream.println( "  " + anIndentation + StepAttributeName.Label.getValue() + " = \"" + myLabel + "\"" );
        }
        // The opening tag is closed on its own line, two spaces deeper than the element name.
        aPrintStream.println( "  " + anIndentation + ">" );
        // Children print in a fixed order that differs from the field order:
        // ReplaceConfigSupportMOs, Trigger, RebootNodeUpgrade, WaitForConfirm, RebootPiuUpgrade,
        // RebootJvmUpgrade, SoftJvmUpgrade, RebootProgramUpgrade, SoftPiuUpgrade; each child gets
        // the parent indentation plus two spaces, and the cast requires every Vector entry to be
        // of the matching type.
        for ( Enumeration e = myReplaceConfigSupportMOs.elements( ); e.hasMoreElements( ); ) {
            aSubIndentation = "  " + anIndentation;
            ( (ReplaceConfigSupportMOs) e.nextElement( ) ).print( aPrintStream, aSubIndentation );
        }
        for ( Enumeration t = myTrigger.elements( ); t.hasMoreElements( ); ) {
            aSubIndentation = "  " + anIndentation;
            ( (Trigger) t.nextElement( ) ).print( aPrintStream, aSubIndentation );
        }
        // Single-valued children are printed only when present; an absent one leaves no trace in
        // the output.
        if ( myRebootNodeUpgrade != null ) {
            aSubIndentation = "  " + anIndentation;
            myRebootNodeUpgrade.print( aPrintStream, aSubIndentation );
        }
        if ( myWaitForConfirm != null ) {
            aSubIndentation = "  " + anIndentation;
            myWaitForConfirm.print( aPrintStream, aSubIndentation );
        }
        for ( Enumeration rPiu = myRebootPiuUpgrade.elements( ); rPiu.hasMoreElements( ); ) {
            aSubIndentation = "  " + anIndentation;
            ( (RebootPiuUpgrade) rPiu.nextElement( ) ).print( aPrintStream, aSubIndentation );
        }
        if ( myRebootJvmUpgrade != null ) {
            aSubIndentation = "  " + anIndentation;
            myRebootJvmUpgrade.print( aPrintStream, aSubIndentation );
        }
        if ( this.mySoftJvmUpgrade != null ) {
            aSubIndentation = "  " + anIndentation;
            mySoftJvmUpgrade.print( aPrintStream, aSubIndentation );
        }
        for ( Enumeration rProg = myRebootProgramUpgrade.elements( ); rProg.hasMoreElements( ); ) {
            aSubIndentation = "  " + anIndentation;
            ( (RebootProgramUpgrade) rProg.nextElement( ) ).print( aPrintStream, aSubIndentation );
        }
        for ( Enumeration sPiu = mySoftPiuUpgrade.elements( ); sPiu.hasMoreElements( ); ) {
            aSubIndentation = "  " + anIndentation;
            ( (SoftPiuUpgrade) sPiu.nextElement( ) ).print( aPrintStream, aSubIndentation );
        }
        // The closing tag uses the parent's own indentation, so it lines up with the opening "<".
        aPrintStream.println( anIndentation + "</" + UpgradeSequenceSubElementName.Step.getValue() + ">" );
    } // end of print()

    /**
     * Replaces the label directly; no check is made here, so a bad value only surfaces in
     * validate.
     */
    public void setLabel( final String aLabel ) {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "setLabel(String aLabel)", "aLabel: " + aLabel );
        }
        this.myLabel = aLabel;
    } // end of setLabel()

    public void setRebootJvmUpgrade( final RebootJvmUpgrade aRebootJvmUpgrade ) {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "setRebootJvmUpgrade(RebootJvmUpgrade aRebootJvmUpgrade)",
                                "aRebootJvmUpgrade: " + aRebootJvmUpgrade );
        }
        this.myRebootJvmUpgrade = aRebootJvmUpgrade;
    } // end of setRebootJvmUpgrade()

    public void setSoftJvmUpgrade( final SoftJvmUpgrade aSoftJvmUpgrade ) {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "setSoftJvmUpgrade(SoftJvmUpgrade aSoftJvmUpgrade)",
                                "aSoftJvmUpgrade: " + aSoftJvmUpgrade );
        }
        this.mySoftJvmUpgrade = aSoftJvmUpgrade;
    } // end of setSoftJvmUpgrade()

    public void setRebootNodeUpgrade( final RebootNodeUpgrade aRebootNodeUpgrade ) {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "setRebootNodeUpgrade(RebootNodeUpgrade aRebootNodeUpgrade)",
                                "aRebootNodeUpgrade: " + aRebootNodeUpgrade );
        }
        this.myRebootNodeUpgrade = aRebootNodeUpgrade;
    } // end of setRebootNodeUpgrade()

    /**
     * Replaces the whole collection by reference; print and validate later call elements() on it
     * and cast every entry, so it must be non-null and hold only RebootPiuUpgrade objects.
     */
    public void setRebootPiuUpgrade( final Vector aRebootPiuUpgrade ) {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "setRebootPiuUpgrade(Vector aRebootPiuUpgrade)",
                                "aRebootPiuUpgrade: " + aRebootPiuUpgrade );
        }
        this.myRebootPiuUpgrade = aRebootPiuUpgrade;
    } // end of setRebootPiuUpgrade()

    /**
     * Same contract as setRebootPiuUpgrade: non-null, and holding only RebootProgramUpgrade
     * objects.
     */
    public void setRebootProgramUpgrade( final Vector aRebootProgramUpgrade ) {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "setRebootProgramUpgrade(Vector aRebootProgramUpgrade)",
                                "aRebootProgramUpgrade: " + aRebootProgramUpgrade );
        }
        this.myRebootProgramUpgrade = aRebootProgramUpgrade;
    } // end of setRebootProgramUpgrade()

    /**
     * Same contract: non-null, with every entry a ReplaceConfigSupportMOs.
     */
    public void setReplaceConfigSupportMOs( final Vector aReplaceConfigSupportMOs ) {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "setReplaceConfigSupportMOs(Vector aReplaceConfigSupportMOs)",
                                "aReplaceConfigSupportMOs: " + aReplaceConfigSupportMOs );
        }
        this.myReplaceConfigSupportMOs = aReplaceConfigSupportMOs;
    } // end of setReplaceConfigSupportMOs()

    /**
     * Same contract: non-null, with every entry a SoftPiuUpgrade.
     */
    public void setSoftPiuUpgrade( final Vector aSoftPiuUpgrade ) {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "setSoftPiuUpgrade(Vector aSoftPiuUpgrade)",
                                "aSoftPiuUpgrade: " + aSoftPiuUpgrade );
        }
        this.mySoftPiuUpgrade = aSoftPiuUpgrade;
    } // end of setSoftPiuUpgrade()

    /**
     * Same contract: non-null, with every entry a Trigger.
     */
    public void setTrigger( final Vector aTrigger ) {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "setTrigger(Vector aTrigger)", "aTrigger: " + aTrigger );
        }
        this.myTrigger = aTrigger;
    } // end of setTrigger()

    public void setWaitForConfirm( final WaitForConfirm aWaitForConfirm ) {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "setWaitForConfirm(Vector aWaitForConfirm)",
                                "aWaitForConfirm: " + aWaitForConfirm );
        }
        this.myWaitForConfirm = aWaitForConfirm;
    } // end of setWaitForConfirm()

    /**
     * Runs in two phases: first the label and the rule for each child kind, each given this
     * element's locator data so a failure names its position, then each child's own validate, the
     * Vectors before the single children. Any check that throws ValidateException ends validation
     * there, so later children are not checked.
     */
    public void validate() throws ValidateException {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25, "validate( )" );
        }
        // The label is checked even when null, so its rule decides whether a missing label is an
        // error.
        StepAttributeName.Label.validate( this.myLabel, super.getLocatorData( ) );
        StepSubElementName.ReplaceConfigSupportMOs.validate( this.myReplaceConfigSupportMOs, super.getLocatorData( ) );
        StepSubElementName.Trigger.validate( this.myTrigger, super.getLocatorData( ) );
        StepSubElementName.RebootPiuUpgrade.validate( this.myRebootPiuUpgrade, super.getLocatorData( ) );
        StepSubElementName.SoftPiuUpgrade.validate( this.mySoftPiuUpgrade, super.getLocatorData( ) );
        StepSubElementName.RebootProgramUpgrade.validate( this.myRebootProgramUpgrade, super.getLocatorData( ) );
        // Single-valued children are passed as they are, possibly null, so presence is judged by
        // each name's own rule before any child is looked into.
        StepSubElementName.RebootNodeUpgrade.validate( this.myRebootNodeUpgrade, super.getLocatorData( ) );
        StepSubElementName.WaitForConfirm.validate( this.myWaitForConfirm, super.getLocatorData( ) );
        StepSubElementName.RebootJvmUpgrade.validate( this.myRebootJvmUpgrade, super.getLocatorData( ) );
        StepSubElementName.SoftJvmUpgrade.validate( this.mySoftJvmUpgrade, super.getLocatorData( ) );
        // Each repeatable child validates itself in document order; an empty Vector simply skips
        // its loop.
        for ( Enumeration rS = this.myReplaceConfigSupportMOs.elements( ); rS.hasMoreElements( ); ) {
            ( (ReplaceConfigSupportMOs) rS.nextElement( ) ).validate( );
        }
        for ( Enumeration t = this.myTrigger.elements( ); t.hasMoreElements( ); ) {
            ( (Trigger) t.nextElement( ) ).validate( );
        }
        for ( Enumeration rP = this.myRebootPiuUpgrade.elements( ); rP.hasMoreElements( ); ) {
            ( (RebootPiuUpgrade) rP.nextElement( ) ).validate( );
        }
        for ( Enumeration sP = this.mySoftPiuUpgrade.elements( ); sP.hasMoreElements( ); ) {
            ( (SoftPiuUpgrade) sP.nextElement( ) ).validate( );
        }
        for ( Enumeration rProg = this.myRebootProgramUpgrade.elements( ); rProg.hasMoreElements( ); ) {
            ( (RebootProgramUpgrade) rProg.nextElement( ) ).validate( );
        }
        // Single children are validated only when present, since absence was already judged in the
        // first phase.
        if ( myRebootNodeUpgrade != null ) {
            myRebootNodeUpgrade.validate( );
        }
        if ( myWaitForConfirm != null ) {
            myWaitForConfirm.validate( );
        }
        if ( myRebootJvmUpgrade != null ) {
            myRebootJvmUpgrade.validate( );
        }
        // The SoftJvmUpgrade is validated first and only then checked for content, so its own
        // errors are reported ahead of the content rule.
        if ( mySoftJvmUpgrade != null ) {
            mySoftJvmUpgrade.validate( );
            validateThatSoftJvmUpgradeInStepContainsA_KnownSubElement( );
        }
    } // end of validate()

    /**
     * Rejects a SoftJvmUpgrade that has neither load nor unload entries: with both getLoadJavaLMs
     * and getUnloadJavaLMs empty it reports an error, while one load entry and no unload entries
     * passes. The null guard lets it be called even when no SoftJvmUpgrade exists, in which case
     * nothing happens.
     */
    private void validateThatSoftJvmUpgradeInStepContainsA_KnownSubElement( )
        throws se.elnolia.cello.sudom.parser.exceptions.ValidateException {
        // The trace switch here is keyed on the InstallSequenceValidator class rather than on
        // Step; that Class object is loaded by name on first use and cached in the static field,
        // while the debug line itself is still logged under Step's class.
        if ( UpgradeTrace.valid( installSequenceValidatorClass == null ? installSequenceValidatorClass = loadClass( "se.elnolia.cello.sudom.parser.dom.installsequence.InstallSequenceValidator" )
            : installSequenceValidatorClass, 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25,
                                "validateThatSoftJvmUpgradeInStepContainsA_KnownSubElement()" );
        }

        // The "softJvmUpgrade" element exists but holds neither load nor unload sub elements:
        if ( mySoftJvmUpgrade != null && mySoftJvmUpgrade.getLoadJavaLMs( ).isEmpty( )
            && mySoftJvmUpgrade.getUnloadJavaLMs( ).isEmpty( ) ) {

            // The message names the element by its install sequence name, the type this field is
            // declared with.
            final String aDetailedText = "\n\tA " + InstallStepSubElementName.SoftJvmUpgrade.getValue()
                + " element must contain at least one sub element of known type.";

            // The error carries the SoftJvmUpgrade's own locator string, so it points at that
            // element's position rather than at the enclosing Step.
            errorElementIsMissingNoSubElementWithLocatorString(
                                                                getClass( ),
                                                                "validateThatSoftJvmUpgradeInStepContainsA_KnownSubElement()",
                                                                UpgradeSequenceSubElementName.Step.getValue(),
                                                                StepSubElementName.SoftJvmUpgrade.getValue(),
                                                                aDetailedText,
                                                                this.mySoftJvmUpgrade.getLocatorString( ) );
        }
    } // end of validateThatSoftJvmUpgradeInStepContainsA_KnownSubElement()

    /**
     * Creates a RebootJvmUpgrade object, verifying that there is not another sibling of the same type.
     * 
     * @return RebootJvmUpgrade object if successful.
     * @throws ParseException
     */
    private DocumentObjectInterface createRebootJvmUpgrade(     final String aDocumentObjectName,
                                                            final org.xml.sax.AttributeList anAttributeList,
                                                            final org.xml.sax.Locator aLocator ) throws ParseException {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25,
                                "createRebootJvmUpgrade(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList
                                    + "\n\taLocator: " + aLocator );
        }
        // The first occurrence is stored and returned; a later one keeps the stored object and
        // goes to errorUnexpectedElement with MoreElementsThanExpected, whose return value becomes
        // the result.
        if ( this.myRebootJvmUpgrade == null ) {
            this.myRebootJvmUpgrade = new RebootJvmUpgrade( anAttributeList, aLocator );
            return this.myRebootJvmUpgrade;
        }
        return super.errorUnexpectedElement(
                                             UnexpectedElementReason.MoreElementsThanExpected,
                                             "createRebootJvmUpgrade(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                             UpgradeSequenceSubElementName.Step.getValue(), aDocumentObjectName,
                                             aLocator );
    } // end of createRebootJvmUpgrade()

    /**
     * Same once-only rule as createRebootJvmUpgrade, for the SoftJvmUpgrade child that validate
     * later checks for content.
     */
    private DocumentObjectInterface createSoftJvmUpgrade(       final String aDocumentObjectName,
                                                            final org.xml.sax.AttributeList anAttributeList,
                                                            final org.xml.sax.Locator aLocator ) throws ParseException {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25,
                                "createSoftJvmUpgrade(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList
                                    + "\n\taLocator: " + aLocator );
        }
        // Stored here so that the later content check in validate can find it.
        if ( this.mySoftJvmUpgrade == null ) {
            this.mySoftJvmUpgrade = new SoftJvmUpgrade( anAttributeList, aLocator );
            return this.mySoftJvmUpgrade;
        }
        return super.errorUnexpectedElement(
                                             UnexpectedElementReason.MoreElementsThanExpected,
                                             "createSoftJvmUpgrade(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                             UpgradeSequenceSubElementName.Step.getValue(), aDocumentObjectName,
                                             aLocator );
    } // end of createSoftJvmUpgrade()

    /**
     * Same once-only rule, for RebootNodeUpgrade.
     */
    private DocumentObjectInterface createRebootNodeUpgrade(    final String aDocumentObjectName,
                                                            final org.xml.sax.AttributeList anAttributeList,
                                                            final org.xml.sax.Locator aLocator ) throws ParseException {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25,
                                "createRebootNodeUpgrade(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList
                                    + "\n\taLocator: " + aLocator );
        }
        if ( this.myRebootNodeUpgrade == null ) {
            this.myRebootNodeUpgrade = new RebootNodeUpgrade( anAttributeList, aLocator );
            return this.myRebootNodeUpgrade;
        }
        return super.errorUnexpectedElement(
                                             UnexpectedElementReason.MoreElementsThanExpected,
                                             "createRebootNodeUpgrade(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                             UpgradeSequenceSubElementName.Step.getValue(), aDocumentObjectName,
                                             aLocator );
    } // end of createRebootNodeUpgrade()

    /**
     * Repeatable child: each call appends a new object, and lastElement is the one just added,
     * e.g. the third RebootPiuUpgrade element lands at index 2 and is returned.
     */
    private DocumentObjectInterface createRebootPiuUpgrade(     final String aDocumentObjectName,
                                                            final org.xml.sax.AttributeList anAttributeList,
                                                            final org.xml.sax.Locator aLocator ) throws ParseException {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25,
                                "createRebootPiuUpgrade(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList
                                    + "\n\taLocator: " + aLocator );
        }
        this.myRebootPiuUpgrade.addElement( new RebootPiuUpgrade( anAttributeList, aLocator ) );
        return (RebootPiuUpgrade) this.myRebootPiuUpgrade.lastElement( );
    } // end of createRebootPiuUpgrade()

    /**
     * Repeatable child, appended and returned the same way as in createRebootPiuUpgrade.
     */
    private DocumentObjectInterface createRebootProgramUpgrade( final String aDocumentObjectName,
                                                                final org.xml.sax.AttributeList anAttributeList,
                                                                final org.xml.sax.Locator aLocator )
        throws ParseException {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25,
                                "createRebootProgramUpgrade(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList
                                    + "\n\taLocator: " + aLocator );
        }
        this.myRebootProgramUpgrade.addElement( new RebootProgramUpgrade( anAttributeList, aLocator ) );
        return (RebootProgramUpgrade) this.myRebootProgramUpgrade.lastElement( );
    } // end of createRebootProgramUpgrade()

    /**
     * Repeatable child; each occurrence adds one more entry in document order.
     */
    private DocumentObjectInterface createReplaceConfigSupportMOs(  final String aDocumentObjectName,
                                                                    final org.xml.sax.AttributeList anAttributeList,
                                                                    final org.xml.sax.Locator aLocator )
        throws ParseException {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25,
                                "createReplaceConfigSupportMOs(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList
                                    + "\n\taLocator: " + aLocator );
        }
        this.myReplaceConfigSupportMOs.addElement( new ReplaceConfigSupportMOs( anAttributeList, aLocator ) );
        return (ReplaceConfigSupportMOs) this.myReplaceConfigSupportMOs.lastElement( );
    } // end of createReplaceConfigSupportMOs()

    /**
     * Repeatable child; each occurrence adds one more entry in document order.
     */
    private DocumentObjectInterface createSoftPiuUpgrade(       final String aDocumentObjectName,
                                                            final org.xml.sax.AttributeList anAttributeList,
                                                            final org.xml.sax.Locator aLocator ) throws ParseException {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25,
                                "createSoftPiuUpgrade(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList
                                    + "\n\taLocator: " + aLocator );
        }
        this.mySoftPiuUpgrade.addElement( new SoftPiuUpgrade( anAttributeList, aLocator ) );
        return (SoftPiuUpgrade) this.mySoftPiuUpgrade.lastElement( );
    } // end of createSoftPiuUpgrade()

    /**
     * Repeatable child; each occurrence adds one more entry in document order.
     */
    private DocumentObjectInterface createTrigger(  final String aDocumentObjectName,
                                                    final org.xml.sax.AttributeList anAttributeList,
                                                    final org.xml.sax.Locator aLocator ) throws ParseException {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25,
                                "createTrigger(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList
                                    + "\n\taLocator: " + aLocator );
        }
        this.myTrigger.addElement( new Trigger( anAttributeList, aLocator ) );
        return (Trigger) this.myTrigger.lastElement( );
    } // end of createTrigger()

    /**
     * Same once-only rule, for WaitForConfirm; a second one is reported as more elements than
     * expected.
     */
    private DocumentObjectInterface createWaitForConfirm(   final String aDocumentObjectName,
                                                            final org.xml.sax.AttributeList anAttributeList,
                                                            final org.xml.sax.Locator aLocator ) throws ParseException {
        if ( UpgradeTrace.valid( getClass( ), 25 ) ) {
            UpgradeTrace.debug( getClass( ), 25,
                                "createWaitForConfirm(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList
                                    + "\n\taLocator: " + aLocator );
        }
        if ( this.myWaitForConfirm == null ) {
            this.myWaitForConfirm = new WaitForConfirm( anAttributeList, aLocator );
            return this.myWaitForConfirm;
        }
        return super.errorUnexpectedElement(
                                             UnexpectedElementReason.MoreElementsThanExpected,
                                             "createWaitForConfirm(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                             UpgradeSequenceSubElementName.Step.getValue(), aDocumentObjectName,
                                             aLocator );
    } // end of createWaitForConfirm()

    /**
     * Short form showing only the label, followed by an ellipsis; no child is listed, unlike
     * print.
     */
    public String toString() {
        return "\n\tStep element:" + "\n\tmyLabel: " + myLabel + "\n\t...";
    } // end of toString()

    /** Variable used to cache the class object of "se.elnolia.cello.sudom.parser.dom.installsequence.InstallSequenceValidator" class. */
    static Class installSequenceValidatorClass;

    // Handmade "ClassNotFoundException"-to-"NoClassDefFoundError" mapping:
    static Class loadClass( final String className ) {
        // Loads a class by name; ClassNotFoundException becomes NoClassDefFoundError with the
        // original as its cause, so callers need no checked handling.
        try {
            try {
                return Class.forName( className );
            }
            catch ( final java.lang.ClassNotFoundException e ) {
                // initCause is declared to return Throwable, hence the cast back to Error before
                // throwing.
                final Throwable thrown = new java.lang.NoClassDefFoundError( ).initCause( e );
                throw ( (Error) thrown );
            }
        }
        catch ( final Error thrown ) {
            // Errors, including the one built above, pass through this handler unchanged.
            throw thrown;
        }
        catch ( final Throwable thrown ) {
            // Any other Throwable goes out through rethrow; the throw keyword in front only
            // satisfies the compiler, since rethrow itself never returns normally.
            throw rethrow( thrown );
        }
    }

    /**
     * Throws any Throwable without declaring it: T is inferred as an unchecked type at the call
     * site and the cast is erased at runtime, so the original object is thrown unchanged. The
     * RuntimeException return type lets a caller write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    // throws forged as unchecked
    private static <T extends Throwable> RuntimeException rethrow( final Throwable thrown ) throws T {
        throw (T) thrown;
    }
} // end of Step
