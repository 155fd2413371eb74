package se.elnolia.cello.su.extsuif.upgradepackage.util.enumer;

/** 
Class Enumeration (Enumer) represents a Enumeration for String for the user.

The user shall have possibility for “self instantiating” further “literal” values on the list.

public Enumer(String aValue)
The constructor "creates" a new enumeration object that get a value.

public boolean equals(String aValue)
This method returns true if included value is matching to the value of “this” object.

public String getValue()
@return the value as String of an Enumeration object.
public String toString()
@return the value as String of an Enumeration object.
*/


public class Enumer {
	/**
	 * Holds the enumeration literal; subclasses fix their literals as constants.
	 */
	private String myValue ="";
		
	/**
	 * A null value makes equals throw NullPointerException later.
	 */
	public Enumer(String aValue){
		myValue = aValue;
	}
	
	/** Boolean EQUAL function 
	 * @param aValue
	 * @return boolean	aValue is equal to chosen Enum string value
	 * 
	 * @steretype comparison
	 */
	public boolean equals(String aValue){
		
		// Case-sensitive; equals(null) gives false rather than throwing.
		if (myValue.equals(aValue)){
			return true;
		}
		else {
			return false;
		}
	}
	
	/** Getter for myValue
	 * @return value as a string
	 * 
	 * @steretype data read access
	 */
	public String getValue(){
		return myValue;
	}
	
	/** Getter for toString
	 * @return value as a string
	 * 
	 * @steretype data read access
	 */
	public String toString(){

		// Returns the raw literal, so the text shown is the value compared on.
		return myValue;
	}
	
}
