/*
 * Holds one parsed newRpu element with seven string attributes. The constructor passes any
 * attribute name outside the seven known ones to handleUnexpectedAttribute, then copies each value
 * straight from the SAX list, leaving null for any that are absent. validate must be called
 * afterwards to check presence and values through NewRpuAttributeName. Getters and setters read
 * and replace single values between those steps, and print writes the present attributes back in a
 * fixed order. Child elements are never accepted.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * DOM class for the &lt;newRpu&gt; XML-element.
 */
public class NewRpu extends ParsedData
                    implements DocumentObjectInterface {
    /**
     * rpLabel is the only attribute declared mandatory in NewRpuAttributeName. The six fields
     * after it are optional and stay null when absent.
     */
    private String myRpLabel;
    private String myReverseRelations;
    /**
     * Normalisation, replication, switchOver, createOnlyIfNotExisting and oneLegged are declared
     * with syntax version constraints in NewRpuAttributeName; rpLabel and reverseRelations are
     * not.
     */
    private String myNormalisation;
    private String myReplication;
    private String mySwitchOver;
    /**
     * Only the value yes is listed as valid for this attribute. Any other non-null string is
     * passed to errorIllegalAttributeValue during validate.
     */
    private String myCreateOnlyIfNotExisting;
    private String myOneLegged;

    public NewRpu( AttributeList anAttributeList, Locator aLocator )
        throws UnexpectedAttributeException {
        // The superclass keeps the locator, and validate reads it back through getLocatorData so
        // errors can point at this element's position.
        super(aLocator);
        // Every attribute starts out absent; these nulls are overwritten only after the
        // unexpected-attribute check below.
        myRpLabel = null;
        myReverseRelations = null;
        myNormalisation = null;
        myReplication = null;
        mySwitchOver = null;
        myCreateOnlyIfNotExisting = null;
        myOneLegged = null;

        // Tracing at level 25 is tested first, so the debug strings are built only when that trace
        // is on; every method here uses the same guard.
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "NewRpu(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator );
        }

        // The list is checked against the seven allowed names. A null result is handled the same
        // as a non-empty list of unexpected names: both are reported with the newRpu element name
        // and the locator.
        String[] unExpectedAttributeNameArray = NewRpuAttributeName.verifyNames(anAttributeList);
        if (( unExpectedAttributeNameArray == null ) || ( unExpectedAttributeNameArray.length > 0 )) {
            super.handleUnexpectedAttribute(
                "NewRpu(AttributeList anAttributeList, Locator aLocator)",
                RpuAdditionSubElementName.NewRpu.getValue(),
                unExpectedAttributeNameArray, aLocator );
        }

        //
        // Now we can copy accepted attributes into the member variables
        //
        myRpLabel = anAttributeList.getValue(NewRpuAttributeName.RpLabel.getValue());
        // SAX AttributeList.getValue returns null for a missing name, so each absent optional
        // attribute stays null. No value is checked at this point.
        myReverseRelations = anAttributeList.getValue(NewRpuAttributeName.ReverseRelations.getValue());
        myNormalisation = anAttributeList.getValue(NewRpuAttributeName.Normalisation.getValue());
        myReplication = anAttributeList.getValue(NewRpuAttributeName.Replication.getValue());
        mySwitchOver = anAttributeList.getValue(NewRpuAttributeName.SwitchOver.getValue());
        myCreateOnlyIfNotExisting = anAttributeList.getValue(
                NewRpuAttributeName.CreateOnlyIfNotExisting.getValue());
        myOneLegged = anAttributeList.getValue(
                NewRpuAttributeName.OneLegged.getValue());
    }

    public DocumentObjectInterface create(String aDocumentObjectName,
                                          AttributeList anAttributeList,
                                          Locator aLocator)
        throws ParseException {

        //
        // We always throw an exception to the handler, since there are
        // no subelements allowed.
        //
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "create(String aDocumentObjectName, AttributeList anAttributeList, " +
                               "Locator aLocator)",
                               "aDocumentObjectName: " + aDocumentObjectName + "\n\t" +
                               "anAttributeList: " + anAttributeList + "\n\t" +
                               "aLocator: " + aLocator );
        }

        // The handler's result is returned unchanged, so any element name nested inside newRpu
        // goes through the unexpected-element handling.
        return super.handleUnexpectedElement(
                    "create(String aDocumentObjectName, AttributeList anAttributeList, " +
                    "Locator aLocator)",
                    RpuAdditionSubElementName.NewRpu.getValue(),
                    aDocumentObjectName, aLocator );
    }

    /**
     * Each getter returns the raw string as parsed or last set, not a converted flag; null means
     * the attribute is absent.
     */
    public String getCreateOnlyIfNotExisting() {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "getCreateOnlyIfNotExisting( )");
        }
        return myCreateOnlyIfNotExisting;
    }

    public String getNormalisation() {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "getNormalisation( )");
        }
        return myNormalisation;
    }

    public String getOneLegged() {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "getOneLegged( )");
        }
        return myOneLegged;
    }

    public String getReplication() {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "getReplication( )");
        }
        return myReplication;
    }

    public String getReverseRelations() {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "getReverseRelations( )");
        }
        return myReverseRelations;
    }

    public String getRpLabel() {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "getRpLabel( )");
        }
        return myRpLabel;
    }

    public String getSwitchOver() {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "getSwitchOver( )");
        }
        return mySwitchOver;
    }

    /**
     * Attributes are printed in declaration order, whatever order they had in the input, and null
     * ones are skipped.
     */
    public void print( PrintStream aPrintStream, String anIndentation )  {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "print(PrintStream aPrintStream, String anIndentation)",
                               "aPrintStream: " + aPrintStream + "\n\t" +
                               "anIndentation: " + anIndentation );
        }

        // With rpLabel lab, createOnlyIfNotExisting yes and an empty indentation, the output is
        // the opening line, then '  rpLabel = "lab"', then '  createOnlyIfNotExisting = "yes"',
        // then '/>'.
        aPrintStream.println(anIndentation + "<" +
                RpuAdditionSubElementName.NewRpu.getValue());
        // A null rpLabel is simply left out of the output; print does no mandatory check of its
        // own.
        if ( myRpLabel != null ) {
            aPrintStream.println(anIndentation + "  " +
                    NewRpuAttributeName.RpLabel.getValue() + " = \"" + myRpLabel + "\"");
        }
        if ( myReverseRelations != null ) {
            aPrintStream.println(anIndentation + "  " +
                    NewRpuAttributeName.ReverseRelations.getValue() + " = \"" +
                    myReverseRelations + "\"");
        }
        if ( myNormalisation != null ) {
            aPrintStream.println(anIndentation + "  " +
                    NewRpuAttributeName.Normalisation.getValue() + " = \"" +
                    myNormalisation + "\"");
        }
        if ( myReplication != null ) {
            aPrintStream.println(anIndentation + "  " +
                    NewRpuAttributeName.Replication.getValue() + " = \"" +
                    myReplication + "\"");
        }
        if ( mySwitchOver != null ) {
            aPrintStream.println(anIndentation + "  " +
                    NewRpuAttributeName.SwitchOver.getValue() + " = \"" +
                    mySwitchOver + "\"");
        }
        if ( myCreateOnlyIfNotExisting != null ) {
            aPrintStream.println(anIndentation + "  " +
                    NewRpuAttributeName.CreateOnlyIfNotExisting.getValue() + " = \"" +
                    myCreateOnlyIfNotExisting + "\"");
        }
        if ( myOneLegged != null ) {
            aPrintStream.println(anIndentation + "  " +
                    NewRpuAttributeName.OneLegged.getValue() + " = \"" +
                    myOneLegged + "\"");
        }
        // The element is always written as an empty element, because newRpu takes no children.
        aPrintStream.println(anIndentation + "/>");
    }

    /**
     * Setters do no checking. A new value, including null, is examined only by the next call to
     * validate.
     */
    public void setNormalisation(String aNormalisation) {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "setNormalisation(String aNormalisation)",
                               "aNormalisation: " + aNormalisation );
        }
        myNormalisation = aNormalisation;
    }

    public void setOneLegged(String anOneLegged) {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "setOneLegged(String anOneLegged)",
                               "anOneLegged: " + anOneLegged );
        }
        myOneLegged = anOneLegged;
    }

    public void setCreateOnlyIfNotExisting(String aCreateOnlyIfNotExisting) {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "setOneLegged(String aCreateOnlyIfNotExisting)",
                               "aCreateOnlyIfNotExisting: " + aCreateOnlyIfNotExisting );
        }
        myCreateOnlyIfNotExisting = aCreateOnlyIfNotExisting;
    }

    public void setReverseRelations(String aReverseRelations) {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "setReverseRelations(String aReverseRelations)",
                               "aReverseRelations: " + aReverseRelations );
        }
        myReverseRelations = aReverseRelations;
    }

    public void setReplication(String aReplication) {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "setReplication(String aReplication)",
                               "aReplication: " + aReplication );
        }
        myReplication = aReplication;
    }

    public void setRpLabel(String anRpLabel) {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "setRpLabel(String anRpLabel)",
                               "anRpLabel: " + anRpLabel );
        }
        myRpLabel = anRpLabel;
    }

    public void setSwitchOver(String aSwitchOver) {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "setSwitchOver(String aSwitchOver)",
                               "aSwitchOver: " + aSwitchOver );
        }
        mySwitchOver = aSwitchOver;
    }

    /**
     * Each attribute goes through NewRpuAttributeName.validate. That method first runs the base
     * check for the newRpu element with the value, then, for a non-null value, the matching
     * per-value validator. rpLabel has no value branch, so only the base check applies to it.
     */
    public void validate() throws ValidateException {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "validate( )");
        }

        // The false flag is passed on unchanged to the per-value validators, which forward it to
        // their error reporting. For example, createOnlyIfNotExisting = "no" fails there because
        // the only listed value is yes.
        NewRpuAttributeName.RpLabel.validate(
                myRpLabel, super.getLocatorData(), false);
        NewRpuAttributeName.ReverseRelations.validate(
                myReverseRelations, super.getLocatorData(), false);
        NewRpuAttributeName.Normalisation.validate(
                myNormalisation, super.getLocatorData(), false);
        NewRpuAttributeName.Replication.validate(
                myReplication, super.getLocatorData(), false);
        NewRpuAttributeName.SwitchOver.validate(
                mySwitchOver, super.getLocatorData(), false);
        NewRpuAttributeName.CreateOnlyIfNotExisting.validate(
                myCreateOnlyIfNotExisting, super.getLocatorData(), false);
        // The checks run in this fixed order, so if an earlier attribute's check throws
        // ValidateException, the later attributes are never checked.
        NewRpuAttributeName.OneLegged.validate(
                myOneLegged, super.getLocatorData(), false);
    }
}
