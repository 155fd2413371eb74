package se.elnolia.cello.su.convert.base;

/**
 * Holds the MO type together with the old and new revision of its data, used to
 * collect the convert steps that have to be executed for that type.
 */
public class UpgradeConvertStepInfoContainer {
    
    /**
     * Identifies the type of the stored mo data
     */
    public String moDataType = null;
    /**
     * Identifies the previous revision of the mo data
     */
    public Integer oldMoDataVersion = null;
    /**
     * Identifies the new revision of the mo data, i.e. the one being upgraded too.
     */
    public Integer newMoDataVersion = null;
    
    /**
     * Constructor
     * @param aMoDataType The MO type
     * @param aOldMoDataVersion The old revision of the MOs
     * @param aNewMoDataVersion The new revision of the MOs
     */
    public UpgradeConvertStepInfoContainer(
        String aMoDataType,
        Integer aOldMoDataVersion, 
        Integer aNewMoDataVersion){
        
        this.moDataType = aMoDataType;
        this.oldMoDataVersion = aOldMoDataVersion;
        this.newMoDataVersion = aNewMoDataVersion;
    }
    
    /** 
     * Method returns true if the object aConvertStepInfoContainer holds the same
     * data as this instance.
     * @param aConvertStepInfoContainer
     * @return true if aConvertStepInfoContainer contains the same information as this
     *  instance of ConvertStepInfoContainer.
     */
    public boolean isEqual(final  UpgradeConvertStepInfoContainer aConvertStepInfoContainer){
        
        boolean isEqual = false;
        
        // Compares all three fields with equals on the given object's fields, so a null field in
        // the argument throws NullPointerException.
        if (aConvertStepInfoContainer.moDataType.equals(this.moDataType) 
            &&
            aConvertStepInfoContainer.oldMoDataVersion.equals(this.oldMoDataVersion)
            && 
            aConvertStepInfoContainer.newMoDataVersion.equals(this.newMoDataVersion)){
            
            isEqual = true;
        }
        
        return isEqual;
    
    }
    
    public String toString(){
        
        return  "\n\tmoDataType: " + moDataType +
                "\n\tOldMoDataVersion: " + oldMoDataVersion +
                "\n\tNewMoDataVersion: " + newMoDataVersion;
    }
}// end class
