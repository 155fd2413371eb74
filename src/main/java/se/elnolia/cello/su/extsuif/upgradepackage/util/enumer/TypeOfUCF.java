package se.elnolia.cello.su.extsuif.upgradepackage.util.enumer;

import se.elnolia.cello.mao.UpgradeTrace;

/**
 * This class is an enumeration class for type of UCF. The type 
 * can be one of the following: Adapted, DeltaAdapted, Selective, 
 * DeltaSelective, HW_Sensitive, DeltaHW_Sensitive
 */
public class TypeOfUCF extends EnumInt {
    // ************************************************************** 
    // Constants for TypeOfUCF 
    // Visibility: public
    // IMPORTANT: never change the numbers in values below
    // ************************************************************** 
    public static final TypeOfUCF Adapted = new TypeOfUCF(0, "Adapted");
    /**
     * These numbers must stay equal to the ones in ActualTypeOfUP for the same names; there is no
     * Undefined here.
     */
    public static final TypeOfUCF DeltaAdapted = new TypeOfUCF(1, "DeltaAdapted");
    public static final TypeOfUCF Selective = new TypeOfUCF(2, "Selective");
    public static final TypeOfUCF DeltaSelective = new TypeOfUCF(3,"DeltaSelective");
    public static final TypeOfUCF HW_Sensitive = new TypeOfUCF(4, "HW_Sensitive");
    public static final TypeOfUCF DeltaHW_Sensitive = new TypeOfUCF(5, "DeltaHW_Sensitive");
    
    
    // *********************************************************************
    // Constructor block 
    // *********************************************************************
    private TypeOfUCF(int aNumber, String aDescription){
        super(aNumber, aDescription);
    }// End of constructor block
    
    // *********************************************************************
    // Query/helper methods of TypeOfUCF 
    // *********************************************************************
    /**
     * This method returns true if this type of UCF is a delta,
     * otherwise false is returned
     * 
     * @return boolean
     */
    public boolean isDelta(){
        boolean ret = true;
        // Compares by number, so an instance with a delta number counts as delta.
        if (equals(DeltaAdapted.getValue()) || equals(DeltaHW_Sensitive.getValue())
                || equals(DeltaSelective.getValue())){
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }// End of method isDelta block
    
    /**
     * This method returns the TypeOfUCF instance for the given value.
     * If no instance matches, a warning is logged and Adapted is returned.
     * @param aValue intended for getting the particular instance.
     * @return the matching instance
     * @steretype data read access
     */
    public static TypeOfUCF getInstance(int aValue){
        // Six entries only; 6 and above fall through to the Adapted default.
        TypeOfUCF val = (TypeOfUCF) selectInstance(aValue, new EnumInt[] {
                Adapted,DeltaAdapted,
                Selective,DeltaSelective,
                HW_Sensitive,DeltaHW_Sensitive});
        if (val == null) {
            // Assigned before logging, so the result is set even if tracing fails.
            val = TypeOfUCF.Adapted;
            UpgradeTrace.warning(TypeOfUCF.class,
                    "getInstance(int aValue)",
                    "Received value doesn't match any value defined in EnumInt TypeOfUCF,"+
                    "\n\treceived value: "+aValue+
                    "\n\treturning instance of default type (Adapted)");                
        }
        return val;
    }// End of method getInstance block  

    // *********************************************************************
    // Override methods block 
    // *********************************************************************
    public String toString() {
        StringBuffer ret = new StringBuffer();
        ret.append(super.toString());
        ret.append("\n\tisDelta: ");
        // Adds the derived flag so traces show it without a separate call.
        ret.append(isDelta());
        return ret.toString();
    }// End of method toString block      
    
    // End of class
}
