package se.elnolia.cello.configurationversion.util.progresshandler;

/**
 * Type-safe set of property names; the private constructor keeps the constants below as the only
 * instances.
 */
public class NotifyingConfigurationVersionPropertyName {
    
 
    /**
     * The ActionResult attribute describes the result of a command. 
     */
    public static final NotifyingConfigurationVersionPropertyName ActionResult = new NotifyingConfigurationVersionPropertyName("ActionResult");
    

    /**
     * The string given to each constant is the key used for listener registration and filtering,
     * so renaming it changes which listeners match.
     */
    public static final NotifyingConfigurationVersionPropertyName ConfigCountdownActivated = new NotifyingConfigurationVersionPropertyName("ConfigCountdownActivated");

    /**
     * The CorruptedUpgradePackages attribute shall contain information about corrupted UPs in the MO fastTemplateID.
     * Corrupted UPs are UPs in the MO which are upgraded but not executing or fallback UPs.
     * It is a String which shall follow the format:
     * <UpgradeProductName> <UpgradedProdNumberAndRevision> -- <ExecutingProdNumberAndRevision>\n
     * Example:
     * CelloCxs101631 R22F -- R23E\n CelloRpaXFP103719 R2F -- R2H\n
     */
    public static final NotifyingConfigurationVersionPropertyName CorruptedUpgradePackages = new NotifyingConfigurationVersionPropertyName("CorruptedUpgradePackages");

    /**
     * The DetailedActivity attribute includes the detailed activity for the mainActivity attribute. 
     */
    public static final NotifyingConfigurationVersionPropertyName DetailedActivity = new NotifyingConfigurationVersionPropertyName("DetailedActivity");

    /**
     * The MainActivity attribute indicates the current activity of the configuration version manager. 
     */
    public static final NotifyingConfigurationVersionPropertyName MainActivity = new NotifyingConfigurationVersionPropertyName("MainActivity");

    /**
     * The MissingUpgradePackages attribute shall contain information about missing UPs in the MO fastTemplateID.
     * Missing UPs are all UPs contained in LDNs of the UpgradePackageM-ScopeClass but no UPs are part of the AvailableUpgradePackages list.
     * It is a String vector which shall follow the format:
     * "<UpNameWithoutExtension1> <ProdNumberAndRevision1>\n<UpNameWithoutExtension2> <ProdNumberAndRevision2>\n"
     * Example:
     * "CelloCxs101631 R22F\n CelloRpaXFP103719 R2F\n"
     */
    public static final NotifyingConfigurationVersionPropertyName MissingUpgradePackages = new NotifyingConfigurationVersionPropertyName("MissingUpgradePackages");
    
    public static final NotifyingConfigurationVersionPropertyName RestoreConfirmationDeadline = new NotifyingConfigurationVersionPropertyName("RestoreConfirmationDeadline");
    
    /**
     * The RollbackList attribute is used to contain the list of all rollback images for the execution array index. 
     * 
     */
    public static final NotifyingConfigurationVersionPropertyName RollbackList = new NotifyingConfigurationVersionPropertyName("RollbackList");
    
    
    public static final NotifyingConfigurationVersionPropertyName Startable = new NotifyingConfigurationVersionPropertyName("Startable");
    
    
    
    /**
     * The StoredConfigurationVersions attribute is used to contain the list of for the moment 
     * stored CV. 
     * The list contains the CV for the systemConfiguration that are stored to be activated. 
     * 
     */
    public static final NotifyingConfigurationVersionPropertyName StoredConfigurationVersions = new NotifyingConfigurationVersionPropertyName("StoredConfigurationVersions");
    
    
    private String myPropertyName = null;
    
    
    
    /**
     * Only the static constants call this, so the name is never null for them.
     */
    private NotifyingConfigurationVersionPropertyName(String aPropertyName) {
        myPropertyName = aPropertyName;
    }
    
    
    
    public String getName() {
        return myPropertyName;    
    }
    
    
    
    /**
     * Output starts with a newline and tab so it nests in the multi-line trace messages of the
     * handler.
     */
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("\n\tmyPropertyName: ").append(myPropertyName);
        return result.toString();
    }
    
}
