package se.elnolia.cello.sudom.parser.dom.installsequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class implements  the <i>Step</i> <i>PreUpgradeSu</i>  attribute names. <p>
 * Detailed description of the attribute names:
 * <filed_table border="1" cellpadding="3">
 *    <tr><td valign"top"><b>Name</b></td>     <td valign"top"><b>Mandatory/Optional</b></td><td valign"top"><b>Affected/Triggered Action</b></td> </tr>
 *    <tr><td valign"top">upgradeLogicName</td>  <td valign"top">Mandatory</td><td valign"top">Not affected by value (I.e. for INFORMATION purpose )</td> </tr>
 *    <tr><td valign"top">forcedPreUpgrade</td>  <td valign"top">Optional</td><td valign"top">Not affected by value</td> </tr>
 *    <tr><td valign"top">phase</td>            <td valign"top">Mandatory</td><td valign"top">Not affected by value</td> </tr>
 *    <tr><td valign"top">javaHeapSize</td>     <td valign"top">Optional</td><td valign"top">Must be equal to or greater than zero.</td> </tr>
 *       </table> 
 *
 * <p>
 */
public class PreUpgradeSuAttributeName extends AttributeProperty implements AttributeValidationInterface {

	/**
	 * These constants are the only instances. Their name strings must match the XML attribute
	 * names exactly and are also the keys used to pick a branch in validate.
	 */
	public final static PreUpgradeSuAttributeName UpgradeLogicName = new PreUpgradeSuAttributeName("upgradeLogicName", true);
	public final static PreUpgradeSuAttributeName ForcedPreUpgrade = new PreUpgradeSuAttributeName("forcedPreUpgrade", false );
	public final static PreUpgradeSuAttributeName Phase = new PreUpgradeSuAttributeName("phase", true);
	/**
	 * Only javaHeapSize is given an integer type. Every other name keeps the default String type
	 * below.
	 */
	public final static PreUpgradeSuAttributeName JavaHeapSize = new PreUpgradeSuAttributeName("javaHeapSize", false, Type.Int);

	/**
	 * The format is checked first. The range and value-set checks run only when the format passes,
	 * so a non-integer heap size gives a format error and no range error.
	 */
	private Type typeOfValue = Type.String;  // The attribute type of value.

	/**
	 * The constructor is private and the instances are public static fields. <br>
	 */
	private PreUpgradeSuAttributeName( String aName, boolean aIsMandatory) {
		super(aName, aIsMandatory);
	}

	/**
	 * The constructor is private and the instances are public static fields. <br>
	 */
	private PreUpgradeSuAttributeName( String aName, boolean aIsMandatory, Type aTypeOfValue) {
		super(aName, aIsMandatory);
		typeOfValue = aTypeOfValue;
	}

	/**
	 * This method verifies that the attribute names in anAttributeList are valid.<br>
	 * The method is tolerant to errors and all errors will be reported.<br>
	 */
	public static String[] verifyNames( AttributeList anAttributeList) {
	  // This list must list every constant. Any omitted name would be reported as unexpected
	  // during parsing.
	  String[] validNames = { UpgradeLogicName.getValue(), ForcedPreUpgrade.getValue(), Phase.getValue(), JavaHeapSize.getValue()};
	  return AttributeProperty.verifyNames(anAttributeList, validNames);
	}

	/**
	 * This method validates the PreUpgradeSu attribute value.
	 *
	 * @param aValue - shall be the actual parsed value of the attribute. <br>
	 *                         Setting it to null indicates that no value was specified.<br>
	 * @param aLocator - should generally always be specified. Maybe null during testing.<br>
	 * @param   aStrict - if true then specification errors are reported as errors. If false then the errors are reported as warnings.
	 * @exception ValidateException - thrown when no specification or when a specification violation was encountered that has a severity <br>
	 *                       that causes the SUDOM not to be allowed to be used at all.
	 */
	public void validate( String aValue, Locator aLocator, boolean aStrict) throws ValidateException {
	
	  // Mandatory
	  if (aValue == null){
		// A missing optional attribute is accepted with no report at all.
		if(isMandatory){

		   errorAttributeMissing(PreUpgradeSuAttributeName.class, "validate(String aValue, Locator aLocator)", InstallStepSubElementName.PreUpgradeSu.getValue(), super.getValue(), aLocator);
		}
	  }
	  
	  // Now value has been handled for all mandatory cases
	  if (aValue != null){
	  
	    // Type of value
	    if (!typeOfValue.isValid(aValue)){
	       super.errorUnexpectedAttributeFormat(PreUpgradeSuAttributeName.class, "validate(String aValue, Locator aLocator)", InstallStepSubElementName.PreUpgradeSu.getValue(), super.getValue(),
	                                  aValue, typeOfValue.getValue(), aLocator );
	    }
	    else {
	    	
	        // The branch is chosen by comparing name strings. upgradeLogicName matches no branch,
	        // so only its type and presence are checked.
	        if (getValue().equals(JavaHeapSize.getValue())) {
	        	// Value must be equal or greater then zero
	        	AttributeValueValidator.validateEqualsToOrGreaterThanZero(PreUpgradeSuAttributeName.class, "validate(String aValue, Locator aLocator)", InstallStepSubElementName.PreUpgradeSu.getValue(), JavaHeapSize.getValue(), aValue, aLocator);
	        }
	        
	        else if (getValue().equals(Phase.getValue()))	
	        {
	        	// Value must be be within the valid value set
	        	if (!PreUpgradeSuPhaseValue.validate(aValue, aLocator))
	        		super.errorIllegalAttributeValue(PreUpgradeSuAttributeName.class, "validate(String aValue, Locator aLocator)", InstallStepSubElementName.PreUpgradeSu.getValue(), super.getValue(),
	                                  	  	 	  	 aValue, aLocator, aStrict);	        	
	        }
	        else if (getValue().equals(ForcedPreUpgrade.getValue()))	
	        {
	        	// Value must be be within the valid value set
	        	if (!PreUpgradeSuForcedPreUpgradeValue.validate(aValue, aLocator))
	        		super.errorIllegalAttributeValue(PreUpgradeSuAttributeName.class, "validate(String aValue, Locator aLocator)", InstallStepSubElementName.PreUpgradeSu.getValue(), super.getValue(),
	                                  	  	 	  	 aValue, aLocator, aStrict);	        	
	        }
	     	
	    }
	  }
	}
}
