package se.elnolia.cello.su.uci.suinterface;

import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeMasterExtended;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeParticipator;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;

/**
 * Extends the master with a confirmation path for actions that one participating UP has triggered
 * on another UP, identified by package id.
 */
public interface SuUpgradeMaster extends UpgradeMasterExtended {


    /**
     * Confirms an action that a participating UP has triggered on another UP.
     *
     * @param theTriggeringUP the UP that triggered the action
     * @param thePackageIdOfTriggeredUP package id of the triggered UP
     * @param theTriggeredAction the triggered action
     * @param theUpgradePackageActionResults the results of the action
     */
    void triggerConfirmed(UpgradeParticipator theTriggeringUP, String thePackageIdOfTriggeredUP,
            int theTriggeredAction, ActionResultData[] theUpgradePackageActionResults);

}
