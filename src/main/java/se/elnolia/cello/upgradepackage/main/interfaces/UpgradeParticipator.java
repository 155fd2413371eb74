package se.elnolia.cello.upgradepackage.main.interfaces;

/**
 * <p>
 * Implemented by classes that take part in the software upgrade process.
 * </p>
 * 
 */
public interface UpgradeParticipator {

    /**
     * <p>
     * Called when the UpgradeMaster indicates a trigger to this participator.
     * </p>
     * 
     * @param master
     *            , the indicated <i>UpgradeMaster</i>.
     * @param trigger
     *            , the trigger that is indicated by the UpgradeMaster.
     */
    void triggerIndicated(UpgradeMaster master, String trigger);
    
    /**
     * <p>
     * Every implemented <i>UpgradeParticipator</i> need to return a unique <i>String</i> identity on request.
     * </p>
     * 
     * @return Returns the name of the <i>UpgradeParticipator</i>
     */
    public String participatorName();
}
