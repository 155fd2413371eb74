package se.elnolia.cello.su.extsuif.upgradepackage.util.enumer;

import se.elnolia.cello.mao.UpgradeTrace;

/**
 * This class is an enumeration class for type of UP. The type 
 * can be one of the following: Adapted, DeltaAdapted, Selective, 
 * DeltaSelective, HW_Sensitive, DeltaHW_Sensitive, Undefined
 */
public class ActualTypeOfUP extends EnumInt {
    // ************************************************************** 
    // Constants for ActualTypeOfUP 
    // Visibility: public
    // IMPORTANT: never change the numbers in values below
    // ************************************************************** 
    public static final ActualTypeOfUP Adapted = new ActualTypeOfUP(0, "Adapted");
    /**
     * The numbers are matched by getInstance through selectInstance, so each must stay unique and
     * stable; a changed number maps stored or received values to another type.
     */
    public static final ActualTypeOfUP DeltaAdapted = new ActualTypeOfUP(1, "DeltaAdapted");
    public static final ActualTypeOfUP Selective = new ActualTypeOfUP(2, "Selective");
    public static final ActualTypeOfUP DeltaSelective = new ActualTypeOfUP(3,"DeltaSelective");
    public static final ActualTypeOfUP HW_Sensitive = new ActualTypeOfUP(4, "HW_Sensitive");
    public static final ActualTypeOfUP DeltaHW_Sensitive = new ActualTypeOfUP(5, "DeltaHW_Sensitive");
    /**
     * Undefined is listed in getInstance, so the value 6 yields Undefined and not the Adapted
     * fallback.
     */
    public static final ActualTypeOfUP Undefined = new ActualTypeOfUP(6,"Undefined");
    
    
    // *********************************************************************
    // Constructor block 
    // *********************************************************************
    private ActualTypeOfUP(int aNumber, String aDescription){
        super(aNumber, aDescription);
    }// End of constructor block
    
    // *********************************************************************
    // Public method equals block 
    // *********************************************************************
    /**
     * This method returns true if given ActualTypeOfUP is equal to this 
     * one, otherwise false is returned.
     * 
     * @param someActualTypeOfUP
     * @return boolean
     */
    public boolean equals(ActualTypeOfUP someActualTypeOfUP){
        // Compares by number only, so two instances with the same number count as equal whatever
        // their description; a null argument throws NullPointerException.
        return super.equals(someActualTypeOfUP.getValue());
    }// End of equals block
    
    // *********************************************************************
    // Query/helper methods of ActualTypeOfUP 
    // *********************************************************************
    public boolean isAdapted(){
        boolean ret = true;
        // True for both the full and the delta variant of Adapted.
        if (equals(Adapted) || equals(DeltaAdapted)){
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }// End of method isAdapted block
    
    public boolean isDelta(){
        boolean ret = true;
        // Undefined and the non-delta types give false.
        if (equals(DeltaAdapted) || equals(DeltaHW_Sensitive)
                || equals(DeltaSelective)){
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }// End of method isDelta block
    
    public boolean isHW_Sensitive(){
        boolean ret = true;
        // True for both HW_Sensitive and DeltaHW_Sensitive.
        if (equals(HW_Sensitive) || equals(DeltaHW_Sensitive)){
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }// End of method isHW_Sensitive block
    
    public boolean isSelective(){
        boolean ret = true;
        // True for both Selective and DeltaSelective.
        if (equals(Selective) || equals(DeltaSelective)){
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }// End of method isSelective block

    public static ActualTypeOfUP getInstance(int aValue) {
    	// The array is rebuilt on each call; its order decides which instance wins if two ever
    	// share a number.
    	EnumInt[] enumValues = new EnumInt[] {Adapted,DeltaAdapted,
                Selective,DeltaSelective,
                HW_Sensitive,DeltaHW_Sensitive, Undefined};
    	
        ActualTypeOfUP val = (ActualTypeOfUP)selectInstance(aValue, enumValues);
        if (val == null) {
        	// If an undefined instance is set, log warning and return Adapted.
        	UpgradeTrace.warning(ActualTypeOfUP.class, "getInstance(int aValue)",
                    "Received value doesn't match any value defined in EnumInt ActualTypeOfUP," +
                    "\n\treceived value: "+aValue+
                    "\n\treturning instance of default type (Adapted)");
        	// Unknown values, for example 7 or -1, are logged and turned into Adapted, so callers
        	// never get null from here.
        	val = ActualTypeOfUP.Adapted;
        }
        return val;
    }
    
    // End of class
}
