/*
 * Names the known subSpec keywords and offers one predicate per sequence kind to test whether a
 * value belongs to it. Every comparison ignores case. validate does not consult these predicates.
 * It only requires that the value contain no whitespace, so any whitespace-free keyword passes
 * validation.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class TriggerSubSpecValue extends AttributeValue
{
	
    public static final String START = "START";
    public static final String INITIATE = "INITIATE";
    public static final String PRELOAD = "PRELOAD";
    public static final String CONVERT = "CONVERT";
    public static final String EXECUTE = "EXECUTE";
    public static final String FINISH = "FINISH";
    public static final String CONFIRMED = "CONFIRMED";
    public static final String VERIFY_INSTALL = "VERIFY_INSTALL";
    public static final String VERIFY_UPGRADE = "VERIFY_UPGRADE";
    public static final String VERIFY_HARD_UPGRADE = "VERIFY_HARD_UPGRADE";
    public static final String VERIFY_SOFT_UPGRADE = "VERIFY_SOFT_UPGRADE";
    public static final String VERIFY_UPDATE = "VERIFY_UPDATE";

	/**
	 * Accepts all five VERIFY_ keywords, for example "verify_update" returns true. A null argument
	 * throws NullPointerException.
	 */
	public static boolean isValuePreDefinedForPreCheckSequence(final String aV)
	{
		 if ( aV.equalsIgnoreCase(VERIFY_INSTALL) || aV.equalsIgnoreCase(VERIFY_UPGRADE)
			  || aV.equalsIgnoreCase(VERIFY_HARD_UPGRADE) || aV.equalsIgnoreCase(VERIFY_SOFT_UPGRADE)
			  || (aV.equalsIgnoreCase(VERIFY_UPDATE)))
		 	return true;
		 	 
		 else return false;
	}
	
	 /**
	  * Only VERIFY_INSTALL matches. The later predicates each accept a narrower subset of the
	  * VERIFY_ group in the same way.
	  */
	 public static boolean isValuePreDefinedForInstallSequence(final String aV)
	 {
		 if ( aV.equalsIgnoreCase(VERIFY_INSTALL) )
		 	return true;
		 	 
		 else return false;
	 }
	 
	 public static boolean isValuePreDefinedForVerifySequence(final String aV)
	 {
		 if ( aV.equalsIgnoreCase(VERIFY_UPGRADE) )
		 	return true;
		 	 
		 else return false;
	 }
	 
	 /**
	  * Accepts both the hard and soft variants. VERIFY_UPGRADE alone does not match here.
	  */
	 public static boolean isValuePreDefinedForVerifyUpgradeSequence(final String aV)
	 {
		 if ( aV.equalsIgnoreCase(VERIFY_HARD_UPGRADE) || aV.equalsIgnoreCase(VERIFY_SOFT_UPGRADE) )
		 	return true;
		 	 
		 else return false;
	 }
	 
	 public static boolean isValuePreDefinedForVerifyUpdateSequence(final String aV)
	 {
		 if ( aV.equalsIgnoreCase(VERIFY_UPDATE) )
		 	return true;
		 	 
		 else return false;
	 }
    
    /**
     * Accepts the seven non-VERIFY keywords, START through CONFIRMED. No VERIFY_ keyword matches.
     */
    public static boolean isValuePreDefinedForUpgradeSequence(final String aV) {

        if ( aV.equalsIgnoreCase(START) || aV.equalsIgnoreCase(INITIATE)
             || aV.equalsIgnoreCase(PRELOAD) || aV.equalsIgnoreCase(CONVERT)
             || aV.equalsIgnoreCase(EXECUTE) || aV.equalsIgnoreCase(FINISH)
             || (aV.equalsIgnoreCase(CONFIRMED)) )
            return true;

        else return false;
     }
    
    /**
     * Error reports name the Trigger element and the subSpec attribute, so the shared validator
     * can describe where the value came from.
     */
    public static void validate(final String aValue, final Locator aLocator) throws ValidateException     
    {
        AttributeValueValidator.validateNoWhiteSpaceCharacter
              (TriggerSubSpecValue.class, "validate(String aValue, Locator aLocator)", StepSubElementName.Trigger.getValue(), TriggerAttributeName.SubSpec.getValue(), aValue, aLocator);
    }
}
