package se.elnolia.cello.su.extsuif.upgradepackage.util.enumer;

/**
 * This class is an enumeration class for the supported value types.
 *
 */
public class Type extends Enumer {
    // ************************************************************** 
    // Constants for Type 
    // ************************************************************** 
    public static final Type Float = new Type("float");
    /**
     * The constant names hide java.lang.Float and java.lang.String in this class, hence the fully
     * qualified names below.
     */
    public static final Type Int = new Type("int");
    public static final Type String = new Type("string");
        
    // *********************************************************************
    // Constructor block 
    // *********************************************************************
    private Type(String aDescription){
        super(aDescription);
    }// End of constructor block
    
    // *********************************************************************
    // Public method block 
    // *********************************************************************
    public boolean equals(Type someValue) {
        return super.equals(someValue.getValue());
    }
    
    /**
     * This method returns boolean to indicate if a given string is valid 
     * according to the supported type. 
     * 
     * @param aString aString
     * @return boolean
     */
    public boolean isValid(String aString) {
        boolean ret = true;
        
        // Null is invalid for every type, including string.
        if (aString == null) {
            ret = false;
        } else {
        
            try {
                // Only the parse result as validation matters; the number is discarded.
                if ( this.equals(Float) ) {
                    java.lang.Float.parseFloat(aString);
                } else if ( this.equals(Int) ) {
                    // Values outside the int range also fail to parse and count as invalid.
                    Integer.parseInt(aString);
                }
            } catch(NumberFormatException e) {
                // The String type never reaches here, so any non-null text is valid for it.
                ret = false;
            }
        }
        return ret;
    }// End of method isValid block
    
    // End of class
}
