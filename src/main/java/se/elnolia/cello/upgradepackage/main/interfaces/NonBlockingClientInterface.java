package se.elnolia.cello.upgradepackage.main.interfaces;

import java.util.Vector;

import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;

/**
 * Callback through which a non-blocking action reports its results and header information as it
 * runs.
 */
public interface NonBlockingClientInterface {

    /**
     * Delivers results of a non-blocking action to the client.
     */
    public void addActionResult(Vector aObjectArray);

    /**
     * Delivers general information about an action.
     * 
     * @param aProgressHeaderInformation
     */
    public void setProgressHeader(ProgressHeaderInformationInterface aProgressHeaderInformation);
}
