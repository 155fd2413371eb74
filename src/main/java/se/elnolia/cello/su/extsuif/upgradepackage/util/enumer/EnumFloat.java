package se.elnolia.cello.su.extsuif.upgradepackage.util.enumer;

/** 
Class EnumFloat represents a Enumeration for Float that passes loose the guaranty of enumeration.
 */

public class EnumFloat {
	/**
	 * The field default is always overwritten by the only constructor.
	 */
	private float myValue = 0.5F;
		
	public EnumFloat(float aValue){
		myValue = aValue;
	}
	
	/** Boolean EQUAL function 
	 * @param aValue
	 * @return boolean	aValue is equal to chosen Enum value
	 * 
	 * @steretype comparison
	 */
	public boolean equals(float aValue){
		// Exact float comparison; NaN never matches, even itself.
		if (myValue == aValue)
			return true;
		else
			return false;
	}
	
	/** Getter for myValue
	 * @return float		Enum float value
	 * 
	 * @stereotype data read access
	 */
	public float getValue(){
		return myValue;
	}
	
	public String toString(){
		return new Float(myValue).toString();
	}
}//End of class EnumFloat
