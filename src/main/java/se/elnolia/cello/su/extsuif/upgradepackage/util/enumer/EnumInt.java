package se.elnolia.cello.su.extsuif.upgradepackage.util.enumer;

import se.elnolia.cello.mao.UpgradeTrace;

/** 
Class EnumInt represents a Enumeration for integer numbers, each with
an optional description.

Subclasses can use selectInstance to find an instance from a value
or a description.
 */
public class EnumInt {
	/**
	 * Instances are compared by this number, not by identity or description.
	 */
	private int myValue = 0;
	/**
	 * Stays empty when the one-argument constructor is used, so lookup by description finds such
	 * instances only for an empty string.
	 */
	private String myDescription = "";
	
	// ************************************************************************
	// Constructor block 
	// ************************************************************************
    /**
     * This is a constructor method that takes a given value in order to create 
     * an enumeration object.
     * 
     * @param someValue someValue
     */
    protected EnumInt(int someValue){
	    myValue = someValue;
	}// End of constructor block

    /**
     * This is a constructor method that takes a given value and description
     * to be able to create an enumeration object with a description.
     * 
     * @param someValue someValue
     * @param someDescription someDescription
     */
    protected EnumInt(int someValue, String someDescription){
	    myValue = someValue;
	    myDescription = someDescription;
	}// End of constructor block
	
	
	// *********************************************************************
	// Query methods block 
	// *********************************************************************
	/** Boolean EQUAL function 
	 * @param anInt
	 * @return boolean	aValue is equal to chosen Enum integer value
	 * 
	 * @steretype comparison
	 */
	public boolean equals(int anInt){
		if (anInt == myValue)
			return true;
		else
			return false;
	}// End of equals block
	
	/** Boolean EQUAL function 
	 * @param anInt
	 * @return boolean	aValue is equal to chosen Enum integer value
	 * 
	 * @steretype comparison
	 */
	public boolean equals(Integer anInt){
		// A null Integer throws NullPointerException.
		if (anInt.intValue() == myValue)
			return true;
		else
			return false;
	}// End of equals block
	
	/** Boolean EQUAL function 
	 * @param aDescription
	 * @return boolean	aDescription is equal to the description of this Enum
	 * 
	 * @steretype comparison
	 */
	public boolean equals(String aDescription){
		// Case-sensitive; a null description throws NullPointerException.
		if (aDescription.equals(myDescription))
			return true;
		else
			return false;
	}// End of equals block
	
    public String getDescription(){
        return myDescription;
    }// End of getDescription block
	
	public Integer getIntegerValue(){
		// Returns a new Integer on each call, so compare results with equals, not ==.
		return new Integer(myValue);
	}// End of method getIntegerValue block
	
    public int getValue(){
        return myValue;
    }// End of method getValue block

	protected static EnumInt selectInstance(int descr, EnumInt[] anEnumInts){
		for( int i=0 ; i<anEnumInts.length ; i++){
			// First match wins; null is returned when nothing matches, leaving the fallback to the
			// caller.
			if ( anEnumInts[i].equals(descr) ){
				return anEnumInts[i];
			}
		}
		return null;
	}// End of method selectInstance (int) block
	
	protected static EnumInt selectInstance(String aDescription,
            EnumInt[] anEnumInts){
		
		String methodSignature = "selectInstance(" +
		"String aDescription, EnumInt[] anEnumInts)";
		
		// The guard skips building the trace text when level 25 is off.
		if (UpgradeTrace.valid(EnumInt.class,
		        25)) {
		    UpgradeTrace.debug(EnumInt.class,
		            25,
		            methodSignature,
		            "aDescription: " + aDescription);
		}
		for( int i=0 ; i<anEnumInts.length ; i++){
		    if (UpgradeTrace.valid(EnumInt.class,
                    25)) {
		        UpgradeTrace.debug(EnumInt.class,
		                25,
		                methodSignature,
		                "anEnumInts[" + i + "] descr: " + anEnumInts[i]);
		    }
			// A null entry in the array throws NullPointerException before the loop ends.
			if ( anEnumInts[i].equals(aDescription) ){
				return anEnumInts[i];
			}
		}
		return null;
	}// End of method selectInstance (String) block
	
	
	// *********************************************************************
	// Override methods block 
	// *********************************************************************
	public String toString() {
		StringBuffer ret = new StringBuffer();
		// Multi-line layout meant for trace output; toString2 gives the one-line form, for example
		// 3 (DeltaSelective).
		ret.append("\n\tvalue: ");
		ret.append(myValue);
		ret.append("\n\tdescription of value: ");
		ret.append(myDescription);
		return ret.toString();
	}// End of method toString block
	
	public String toString2() {
		StringBuffer ret = new StringBuffer();
		ret.append(myValue);
		ret.append(" (");
		ret.append(myDescription);
		ret.append(")");
		return ret.toString();
	}// End of method toString2 block
	
}// End of class EnumInt
