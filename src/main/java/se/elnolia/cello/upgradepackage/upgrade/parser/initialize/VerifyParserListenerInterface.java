package se.elnolia.cello.upgradepackage.upgrade.parser.initialize;

import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeVerifyData;

/**
 * Listener interface receiving the result of the upgrade window parse.
 * It has only one method
 * verifyUpgradeWindowResponse(UpgradeVerifyData[])
 * Parameters:
 * - the parsed out upgrade sequence data, or null when no valid upgrade window was found
 * 
 */
public interface VerifyParserListenerInterface {
    /**
     * Called once per parse, at document end. data is null for a Delta UP or when no sequence
     * matched, and otherwise holds one element per selected sequence.
     */
    public void verifyUpgradeWindowResponse( UpgradeVerifyData data[]);
}
