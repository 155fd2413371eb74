package se.elnolia.cello.upgradepackage.main.interfaces;

/**
 * <p>
 * Implemented by upgrade participators that also need to be informed of upgrade state transitions.
 * </p>
 * 
 */
public interface UpgradeParticipatorExtended extends UpgradeParticipator, UpgradePackageStateBase {

    /**
     * <p>
     * Called when the UpgradeMaster indicates a trigger to this participator at a given state.
     * </p>
     * 
     * @param master
     *            , the indicated <i>UpgradeMasterExtended</i>.
     * @param trigger
     *            , the trigger that is indicated by the UpgradeMaster.
     * @param doAtState
     *            , the state that was triggered
     */
    void triggerIndicated(UpgradeMasterExtended master, String trigger, int doAtState);
    
    /**
     * <p>
     * Every implemented <i>UpgradeParticipatorExtended</i> need to return a unique <i>String</i> identity on request.
     * </p>
     * 
     * @return Returns the name of the <i>UpgradeParticipatorExtended</i>
     */
    public String participatorName();
}
