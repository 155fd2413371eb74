package se.elnolia.cello.sudom.parser.dom.verifysequence;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Element <code>VerifyStep</code> has the following sub elements.
 * <ul>
 *    <li> <b>PreUpgradeSu (optional)</b> </li>
 *    <li> <b>VerifyUP (optional)</b> </li>
 *    <li> <b>SoftJvmUpgrade (optional)</b> </li>
 *    <li> <b>Trigger (optional)</b> </li>
 * </ul>
 */
public class VerifyStepSubElementName extends ElementProperty
{
	/**
	 * All four are declared optional; the rule that only one of them may be present is enforced in
	 * VerifyStep, not here.
	 */
	public static final VerifyStepSubElementName PreUpgradeSu = new VerifyStepSubElementName( "PreUpgradeSu", false );
    public static final VerifyStepSubElementName VerifyUP = new VerifyStepSubElementName( "VerifyUP", false );
	public static final VerifyStepSubElementName SoftJvmUpgrade = new VerifyStepSubElementName( "SoftJvmUpgrade", false);
	public static final VerifyStepSubElementName Trigger = new VerifyStepSubElementName( "Trigger", false);

	// Constructors

	private VerifyStepSubElementName(String aName, boolean aIsMandatory)
	{
        super( aName, aIsMandatory );
	}


	// Other public methods (non static)

	public  boolean		equals( VerifyStepSubElementName obj )
	{
		return super.equals( obj.getValue() );
	}



	// Methods for ElementProperty

	public void validate( Collection aCollection, Locator aLocator ) throws ValidateException
	{
		// Both validate overloads pass VerifyStep as the parent element name, so error reports
		// point to the enclosing element.
		super.validate( VerifySequenceSubElementName.VerifyStep.getValue(), aCollection, aLocator );
	}

	public void validate( ParsedData aParsedData, Locator aLocator ) throws ValidateException
	{
		super.validate( VerifySequenceSubElementName.VerifyStep.getValue(), aParsedData, aLocator );
	}
}
