package se.elnolia.cello.su.extsuif.upgradepackage.util.enumer;

/** 
Class EnumDouble represents a Enumeration for Double that passes loose the guaranty of enumeration.

The user shall have possibility for “self instantiate” further “literal” values on the list.
 */

public class EnumDouble {
	/**
	 * Any double can be wrapped; there is no fixed set of literals.
	 */
	private double myValue = 0.0;
		
	public EnumDouble(double aValue){
		myValue = aValue;
	}
	
	/** Boolean EQUAL function 
	 * @param aValue
	 * @return boolean	aValue is equal to chosen Enum value
	 * 
	 * @steretype comparison
	 */
	public boolean equals(double aValue){
		// Exact comparison, so NaN never equals itself and 0.0 equals -0.0.
		if (myValue == aValue)
			return true;
		else
			return false;
	}
	
	/** Getter for myValue
	 * @return double		Enum double value
	 * 
	 * @stereotype data read access
	 */
	public double getValue(){
		return myValue;
	}
	
	public String toString(){
		// Gives the standard Double text, for example 1.0 for the value 1.
		return new Double(myValue).toString();
	}
}//End of class EnumDouble
