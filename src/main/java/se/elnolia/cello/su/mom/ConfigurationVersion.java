/*
 * Declares the Configuration Version MO as Java methods: attribute getters, setters for the
 * attributes that may be written, and actions. Every method except recoverConfigCountdown takes a
 * Coordinator and declares MoAccessException, so a caller needs a transaction's coordinator before
 * any read, write or action and must handle that failure. Restore, forced restore, verify restore,
 * confirm restore, both FTP actions and both robust reconfiguration actions return an int, while
 * create, delete, the startable and rollback-list actions, cancel restore and the deadline change
 * return nothing.
 */
package se.elnolia.cello.su.mom;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Configuration Version: the single MO that handles the node's configuration versions (create,
 * delete, startable, rollback list, restore, export to and import from an FTP server, robust
 * reconfiguration). Same pattern as UpgradePackage: each access runs inside the given
 * Coordinator's transaction.
 */
public interface ConfigurationVersion {

    public String getUserLabel(Coordinator coordinator) throws MoAccessException;

    public void setUserLabel(String userLabel, Coordinator coordinator) throws MoAccessException;

    /**
     * One Struct per stored configuration version; its members are read by the names in
     * StructConfigurationVersionAttributes, and ELEMENT_NAMES gives the order in which a struct's
     * values must be supplied.
     */
    public Struct[] getStoredConfigurationVersions(Coordinator coordinator) throws MoAccessException;

    public String getStartableConfigurationVersion(Coordinator coordinator) throws MoAccessException;

    public String getCurrentLoadedConfigurationVersion(Coordinator coordinator) throws MoAccessException;

    public String getExecutingCv(Coordinator coordinator) throws MoAccessException;

    public String getLastCreatedCv(Coordinator coordinator) throws MoAccessException;

    /**
     * Returns the upgrade package as a ManagedObject, while the other configuration version
     * getters here return names as Strings.
     */
    public ManagedObject getCurrentUpgradePackage(Coordinator coordinator) throws MoAccessException;

    public String[] getRollbackList(Coordinator coordinator) throws MoAccessException;

    public boolean getRollbackOn(Coordinator coordinator) throws MoAccessException;

    public void setRollbackOn(boolean rollbackOn, Coordinator coordinator) throws MoAccessException;

    /**
     * rollbackCounter, rollbackInitCounterValue and rollbackInitTimerValue are each an int with
     * its own getter and setter.
     */
    public int getRollbackCounter(Coordinator coordinator) throws MoAccessException;

    public void setRollbackCounter(int rollbackCounter, Coordinator coordinator) throws MoAccessException;

    public int getRollbackInitCounterValue(Coordinator coordinator) throws MoAccessException;

    public void setRollbackInitCounterValue(int rollbackInitCounterValue, Coordinator coordinator)
            throws MoAccessException;

    public int getRollbackInitTimerValue(Coordinator coordinator) throws MoAccessException;

    public void setRollbackInitTimerValue(int rollbackInitTimerValue, Coordinator coordinator)
            throws MoAccessException;

    /**
     * This time is held as a String, unlike the int timer and counter values above.
     */
    public String getTimeForAutoCreatedCV(Coordinator coordinator) throws MoAccessException;

    public void setTimeForAutoCreatedCV(String timeForAutoCreatedCV, Coordinator coordinator)
            throws MoAccessException;

    public boolean getAutoCreatedCVIsTurnedOn(Coordinator coordinator) throws MoAccessException;

    public void setAutoCreatedCVIsTurnedOn(boolean autoCreatedCVIsTurnedOn, Coordinator coordinator)
            throws MoAccessException;

    public boolean getAutoCreatedCVIsTurnedOnBackup(Coordinator coordinator) throws MoAccessException;

    public void setAutoCreatedCVIsTurnedOnBackup(boolean autoCreatedCVIsTurnedOnBackup, Coordinator coordinator)
            throws MoAccessException;

    /**
     * The action result is a single Struct; any further result data is a separate Struct array
     * with its own getter.
     */
    public Struct getActionResult(Coordinator coordinator) throws MoAccessException;

    public Struct[] getAdditionalActionResultData(Coordinator coordinator) throws MoAccessException;

    public Struct[] getCorruptedUpgradePackages(Coordinator coordinator) throws MoAccessException;

    public Struct[] getMissingUpgradePackages(Coordinator coordinator) throws MoAccessException;

    public int getCurrentMainActivity(Coordinator coordinator) throws MoAccessException;

    public int getCurrentDetailedActivity(Coordinator coordinator) throws MoAccessException;

    public String[] getListOfHtmlResultFiles(Coordinator coordinator) throws MoAccessException;

    public String getRestoreConfirmationDeadline(Coordinator coordinator) throws MoAccessException;

    public String[] getPreUpgradedCVs(Coordinator coordinator) throws MoAccessException;

    /**
     * Only the administrative countdown has a setter; the operational countdown can only be read
     * through this interface, and the activation flag is written on its own.
     */
    public int getConfigAdmCountdown(Coordinator coordinator) throws MoAccessException;

    public void setConfigAdmCountdown(int configAdmCountdown, Coordinator coordinator) throws MoAccessException;

    public int getConfigOpCountdown(Coordinator coordinator) throws MoAccessException;

    public boolean getConfigCountdownActivated(Coordinator coordinator) throws MoAccessException;

    public void setConfigCountdownActivated(boolean configCountdownActivated, Coordinator coordinator)
            throws MoAccessException;

    /**
     * Takes up a robust reconfiguration countdown that was running when the node restarted.
     */
    public void recoverConfigCountdown();

    /**
     * The type is an int code, while name, identity, operator name and comment are Strings.
     */
    public void actionCreate(String configurationVersionName, String identity, int configurationVersionType,
            String operatorName, String comment, Coordinator coordinator) throws MoAccessException;

    public void actionDelete(String configurationVersionName, Coordinator coordinator) throws MoAccessException;

    public void actionSetStartable(String configurationVersionName, Coordinator coordinator)
            throws MoAccessException;

    public void actionSetFirstRollbackList(String configurationVersionName, Coordinator coordinator)
            throws MoAccessException;

    public void actionRemoveFromRollbackList(String configurationVersionName, Coordinator coordinator)
            throws MoAccessException;

    /**
     * actionForcedRestore below takes exactly the same arguments; only the method chosen tells the
     * two apart.
     */
    public int actionRestore(String configurationVersionName, int autoConfigurationInformation,
            Coordinator coordinator) throws MoAccessException;

    public int actionForcedRestore(String configurationVersionName, int autoConfigurationInformation,
            Coordinator coordinator) throws MoAccessException;

    public int actionVerifyRestore(String configurationVersionName, Coordinator coordinator)
            throws MoAccessException;

    /**
     * Takes no configuration version name, unlike actionRestore and actionVerifyRestore.
     */
    public int actionConfirmRestore(Coordinator coordinator) throws MoAccessException;

    public void actionCancelRestore(Coordinator coordinator) throws MoAccessException;

    /**
     * The new deadline is given as minutes, while getRestoreConfirmationDeadline reports the
     * deadline as a String.
     */
    public void actionChangeRestoreConfirmationDeadline(int timeoutValueInMinutes, Coordinator coordinator)
            throws MoAccessException;

    /**
     * The configuration version is named separately from the name it gets on the server, passed as
     * backupNameOnFtpServer.
     */
    public int actionPutToFtpServer(String configurationVersionName, String pathOnFtpServer,
            String backupNameOnFtpServer, String ftpServerIpAddress, String userId, String password,
            Coordinator coordinator) throws MoAccessException;

    /**
     * Takes no configuration version name; only the path, server address and login identify what
     * is fetched.
     */
    public int actionGetFromFtpServer(String pathOnFtpServer, String ftpServerIpAddress, String userId,
            String password, Coordinator coordinator) throws MoAccessException;

    /**
     * Neither robust reconfiguration action takes any argument besides the coordinator.
     */
    public int actionActivateRobustReconfiguration(Coordinator coordinator) throws MoAccessException;

    public int actionDeactivateRobustReconfiguration(Coordinator coordinator) throws MoAccessException;
}
