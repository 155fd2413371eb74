package se.elnolia.cello.sudom.parser.dom.piutype;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.dom.CommonDocumentObjectInformation;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * <p>Defines the attributes under element piuTypeData.
 * @see PiuTypeData
 * @see AttributeProperty
 * @see Type
 * 
 */

public class PiuTypeDataAttributeName  extends AttributeProperty implements AttributeValidationInterface {
	
	/**
	 * Mandatory attribute defines the Board Width.<br/>
	 */
	public static final PiuTypeDataAttributeName BoardWidth;
	/**
	 * Attribute defines default PIU role.<br/> 
	 */
	public static final PiuTypeDataAttributeName DefaultPiuRole;
	/**
	 * Optional attribute defines the normal Air Flow at low temperature.<br/> 
	 */
	public static final PiuTypeDataAttributeName NormalLowTempAirFlow;
	/**
	 * Optional attribute defines the normal Air Flow at high temperature.<br/> 
	 */
	public static final PiuTypeDataAttributeName NormalHighTempAirFlow;
	/**
	 * Optional attribute defines the noise reduced Air Flow at low temperature.<br/> 
	 */
	public static final PiuTypeDataAttributeName NoiseReducedLowTempAirFlow;
	/**
	 * Optional attribute defines the noise reduced Air Flow at high temperature.<br/> 
	 */
	public static final PiuTypeDataAttributeName NoiseReducedHighTempAirFlow;
	static {
		// Mandatory and must parse as Type.Int, so text such as "wide" fails in validate().
		BoardWidth = new PiuTypeDataAttributeName("boardWidth", true, Type.Int);
		// The one-argument constructor keeps typeOfValue at Type.String; it calls
		// super(anAttrName), which takes no mandatory flag.
		DefaultPiuRole = new PiuTypeDataAttributeName("defaultPiuRole");
		// Each air flow attribute is optional, so null passes, but any value given must be a valid
		// Type.Float.
		NormalLowTempAirFlow = new PiuTypeDataAttributeName("normalLowTempAirFlow", false, Type.Float);
		NormalHighTempAirFlow = new PiuTypeDataAttributeName("normalHighTempAirFlow", false, Type.Float);
		NoiseReducedLowTempAirFlow = new PiuTypeDataAttributeName("noiseReducedLowTempAirFlow", false, Type.Float);
		NoiseReducedHighTempAirFlow = new PiuTypeDataAttributeName("noiseReducedHighTempAirFlow", false, Type.Float);
	}
	
	/**
	 * Set in its own static block; static blocks run in source order, so DefAllowedSeqRestarts is
	 * null until that block runs.
	 */
	public static final PiuTypeDataAttributeName DefAllowedSeqRestarts;
	static
	{
		DefAllowedSeqRestarts = new PiuTypeDataAttributeName("defaultAllowedSeqRestarts", true, Type.String);
	}
	/** Defines the type of the value of the attribute  {@link Type}. */
    private Type typeOfValue = Type.String;
    
    /**
     * 
     * @param anAttrName
     * @param aMandatory
     * @param aTypeOfValue
     * @see PiuTypeDataAttributeName
     * @see PiuTypeData
     */
    private PiuTypeDataAttributeName(String anAttrName, boolean aMandatory, Type aTypeOfValue)
	{
    	super(anAttrName, aMandatory);
    	typeOfValue = aTypeOfValue;
	}
	
	/**
	 * 
	 * @param anAttrName
	 * @see PiuTypeDataAttributeName
	 * @see PiuTypeData
	 */
	private PiuTypeDataAttributeName(String anAttrName)
	{
		super(anAttrName);
	}
	
	/**
	 * Check if attributes are equal and have equal value as well.
	 * @see PiuTypeDataAttributeName
	 */
	public  boolean equals(PiuTypeDataAttributeName anAttrName) {
		// Compares by attribute name only and throws NullPointerException when the argument is
		// null.
		return super.equals(anAttrName.getValue());
	}
		
	/**
	 * <p>Check if attribute is mandatory and exist in current attributes list. 
	 * Checks if attribute value is according proposed value type. 
	 * @see AttributeProperty
	 * @see AttributeProperty#isMandatory
	 * @see se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type
	 */
	public void validate(String aValue, Locator aLocator, boolean aIgnorable) throws ValidateException {	
		
		// Two separate stages: first the presence and type check, then the check against allowed
		// values. Both run on a non-null value, so one value can raise errors from each stage.
		if (aValue == null)
		{
			// If value of attribute is not defined
			if (isMandatory)
				// If attribute is mandatory
				super.errorAttributeMissing(this.getClass(),
							"validate(String aValue, Locator aLocator)",
							PiuTypeSubElementName.PiuTypeData.getValue(),
							super.getValue(),
							aLocator);
		}
		else
			// If value of attribute is defined
			if (!typeOfValue.isValid(aValue) )
				// If value difers from the predefined type
				super.errorUnexpectedAttributeFormat(this.getClass(),
									"validate(String aValue, Locator aLocator)",
									PiuTypeSubElementName.PiuTypeData.getValue(),
									super.getValue(),
									aValue,
									typeOfValue.getValue(),
									aLocator);
		
	
		// The allowed-value check applies only to defaultAllowedSeqRestarts and defaultPiuRole;
		// for every other attribute allOk stays true.
		if(aValue != null)
		{
			boolean allOk = true;
			// Matched by attribute name, not by object identity.
			if (this.getValue().equals(DefAllowedSeqRestarts.getValue()))
			{
				allOk = PiuTypeDataDefAllowedSeqRestartsValue.validate(aValue);
			}
			else if (this.getValue().equals(DefaultPiuRole.getValue()))
			{
				allOk = PiuTypeDataDefaultPiuRoleValue.validate(aValue);
			}
			// This error passes aIgnorable on, and the message carries the syntax version of the
			// parsed document.
			if (!allOk)
			super.errorIllegalAttributeValue(this.getClass(),
					"validate(String aValue, Locator aLocator)",
					PiuTypeSubElementName.PiuTypeData.getValue(),
					super.getValue(),
					aValue,
                    "\n\tUCF syntax version: "+CommonDocumentObjectInformation.getInstance().getSyntaxVersion(),
					aLocator,
					aIgnorable);
		}
		
	}
	
	/**
	 * Return the names in the attribute list that are not attributes of piuTypeData.
	 * @see PiuTypeDataAttributeName
	 */
	public static String[] verifyNames(AttributeList anAttributeList) {
		// Lists every name piuTypeData accepts; a new attribute must be added here as well or the
		// constructor of PiuTypeData rejects it as unexpected.
		return AttributeProperty.verifyNames(anAttributeList, new String[]
		  {
				BoardWidth.getValue(),
		  		DefaultPiuRole.getValue(),
		  		NormalLowTempAirFlow.getValue(),
		  		NormalHighTempAirFlow.getValue(),
		  		NoiseReducedLowTempAirFlow.getValue(),
		  		NoiseReducedHighTempAirFlow.getValue(),
		  		DefAllowedSeqRestarts.getValue()
		  });
	}
	
	
}
