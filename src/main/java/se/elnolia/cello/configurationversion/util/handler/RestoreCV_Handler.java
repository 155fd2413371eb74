package se.elnolia.cello.configurationversion.util.handler;

import se.elnolia.cello.configurationversion.create.CV_Creator;
import se.elnolia.cello.configurationversion.main.ConfigurationVersionAlarm;
import se.elnolia.cello.configurationversion.main.ConfigurationVersionMoExtension;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.handler.CV_AttributeStartableConfigurationVersionHandler;
import se.elnolia.cello.configurationversion.rollbacklist.RollbackListContentsController;
import se.elnolia.cello.configurationversion.startable.SetStartableController;
import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Sets up Configuration Version data for Restore and Emergency Restore: it creates the Final and
 * Rollback CVs, sets a CV as startable and maintains the rollback list and counter. Every failure
 * reaches callers as a ConfigurationVersionException.
 */
public class RestoreCV_Handler {

    public RestoreCV_Handler() {

        if (Trace.valid(getClass(), 20))
            Trace.debug(getClass(), 20, "RestoreCV_Handler( )");
    }

    /**
     * Configure the CV data after the Restore has been confirmed.
     * <p>
     * A Restore Final CV will be created and set as startable, and the rollbackCounter will be set to its initial value. If the Restore Final CV
     * could not be created or set as startable, an alarm is raised.
     * 
     * @param aCurrentUpgradePackageMO
     *            What Upgrade Package is currently in use.
     * @throws ConfigurationVersionException
     *             If the CV data could not be configured successfully.
     */
    public void configureCV_DataAfterConfirm(UpgradePackageMo aCurrentUpgradePackageMO) throws ConfigurationVersionException {

        if (Trace.valid(getClass(), 20))
            Trace.debug(getClass(),
                    20,
                    "configureCV_DataAfterConfirm(UpgradePackageMo aCurrentUpgradePackageMO)",
                    new StringBuffer().append("aCurrentUpgradePackageMO: ").append(aCurrentUpgradePackageMO).toString());

        try {
            // The steps run in order and stop at the first failure: if the Final CV is not created
            // it is never set as startable, and the counter is never reset.
            String lNameOfTheRestoreFinalCV = createRestoreFinalCV(aCurrentUpgradePackageMO);
            setCV_AsStartable(lNameOfTheRestoreFinalCV);
            // This runs only after the new Final CV is startable. A failure here still raises the
            // alarm that names the Final CV, even though that CV was created.
            setRollbackCounterToInitialValue();
        } catch (ConfigurationVersionException cvExc) {

            // Raise an alarm

            String cvName = "RF";

            try {
                // The name is built again here because the local name from the try block is out of
                // scope and may never have been set. Any failure is swallowed so the alarm is
                // still raised with the fallback.
                cvName = ServiceFinder.getConfigurationVersionMO_HandlerInterface().createNameForRestoreFinalCV(aCurrentUpgradePackageMO);

            } catch (Exception exc) {

            }

            // The alarm is raised before the exception is rethrown, so callers see both the alarm
            // and the original exception.
            raiseConfigurationVersionAlarm(cvName);

            if (Trace.valid(getClass(), 22))
                Trace.debug(getClass(),
                        22,
                        "configureCV_DataAfterConfirm(UpgradePackageMo aCurrentUpgradePackageMO)",
                        new StringBuffer().append("ConfigurationVersionException caught,\n").append("\taCurrentUpgradePackageMO: ").append(aCurrentUpgradePackageMO)
                                .append("\n").append("\tConfigurationVersionException: ").append(cvExc).append("\n").append("\tConfigurationVersionException data: ").append(cvExc.toString())
                                .toString());

            // The original exception is rethrown unchanged, so its message still comes from the
            // step that failed.
            throw cvExc;
        }

    }

    /**
     * 
     * @param cvName
     *            - The name of the CV to use in the ConfigurationVersionAlarm.
     */
    private void raiseConfigurationVersionAlarm(String cvName) {
        // Raise an alarm
        AdditionalInfo additionalInfo1 = new AdditionalInfo("Create and set CV as startable failed for CV", cvName);
        // The alarm gets a one element array whose single entry pairs a fixed text with the CV
        // name.
        AdditionalInfo lAdditionalInfo[] = new AdditionalInfo[1];
        lAdditionalInfo[0] = additionalInfo1;
        ConfigurationVersionAlarm.instance().raiseAlarm(lAdditionalInfo);

    }

    /**
     * Configure the CV data at Emergency Restore. An Emergency Restore Final CV will be created and set as the startable CV.
     * <p>
     * If the Emergency Restore Final CV could not be created or set as startable, an alarm is raised.
     * 
     * @param aCurrentUpgradePackageMO
     *            What Upgrade Package is currently in use.
     * @throws ConfigurationVersionException
     *             If the Emergency Restore Final CV could not be created, or if it could not be set as startable successfully.
     */
    public void configureCV_DataAtEmergency(UpgradePackageMo aCurrentUpgradePackageMO) throws ConfigurationVersionException {

        if (Trace.valid(getClass(), 20))
            Trace.debug(getClass(),
                    20,
                    "configureCV_DataAtEmergency(UpgradePackageMo aCurrentUpgradePackageMO)",
                    new StringBuffer().append("aCurrentUpgradePackageMO: ").append(aCurrentUpgradePackageMO).toString());

        try {
            // If the CV is not created, setCV_AsStartable is never reached, because the argument
            // is evaluated first.
            setCV_AsStartable(createEmergencyRestoreFinalCV(aCurrentUpgradePackageMO));
        } catch (ConfigurationVersionException cvExc) {

            // Raise an alarm

            String cvName = "EF";

            try {
                // A failure to build the name is swallowed so that the alarm is always raised.
                cvName = ServiceFinder.getConfigurationVersionMO_HandlerInterface().createNameForEmergencyRestoreFinalCV(aCurrentUpgradePackageMO);
            } catch (Exception exc) {

            }
            raiseConfigurationVersionAlarm(cvName);

            if (Trace.valid(getClass(), 22))
                Trace.debug(getClass(),
                        22,
                        "configureCV_DataAtEmergency(UpgradePackageMo aCurrentUpgradePackageMO)",
                        new StringBuffer().append("ConfigurationVersionException caught,\n").append("\taCurrentUpgradePackageMO: ").append(aCurrentUpgradePackageMO)
                                .append("\n").append("\tConfigurationVersionException: ").append(cvExc).append("\n").append("\tConfigurationVersionException data: ").append(cvExc.toString())
                                .toString());

            throw cvExc;
        }

    }

    /**
     * Configure the CV data before the restart of a Restore.
     * <p>
     * A Rollback CV will be created, the old startable CV and then the Rollback CV will be put first in the Rollback List, rollback will be
     * switched on with the rollbackCounter set to 1, and the CV to be restored will be set as startable.
     * 
     * @param aCurrentUpgradePackageMO
     *            What Upgrade Package is currently in use.
     * @param aNameOfTheCV_ToBeRestored
     *            The CV to set as startable.
     * @param anIsBestEffortRequested
     *            If true, failures to create the Rollback CV, to read the startable CV or to set the rollback data are ignored.
     * @throws ConfigurationVersionException
     *             If the rollback data could not be configured and best effort was not requested, or if the CV could not be set as startable successfully.
     */
    public void configureCV_DataBeforeRestart(UpgradePackageMo aCurrentUpgradePackageMO, String aNameOfTheCV_ToBeRestored, boolean anIsBestEffortRequested)
            throws ConfigurationVersionException {

        if (Trace.valid(getClass(), 20))
            Trace.debug(getClass(),
                    20,
                    "configureCV_DataBeforeRestart(UpgradePackageMo aCurrentUpgradePackageMO, String aNameOfTheCV_ToBeRestored, boolean anIsBestEffortRequested)",
                    new StringBuffer().append("aCurrentUpgradePackageMO: ").append(aCurrentUpgradePackageMO).append("\n").append("\taNameOfTheCV_ToBeRestored: ").append(aNameOfTheCV_ToBeRestored)
                            .append("\n").append("\tanIsBestEffortRequested: ").append(anIsBestEffortRequested).toString());

        try {
            // This CV name will be null if an exception is thrown and a best effort was requested.
            String lNameOfTheCreatedRollbackCV = null;
            // Each of the three rollback steps has its own try block, so in best effort mode a
            // failure in one step does not stop the later steps.
            try {
                lNameOfTheCreatedRollbackCV = createRestoreRollbackCV(aCurrentUpgradePackageMO);
            } catch (ConfigurationVersionException cvExc) {
                if (!anIsBestEffortRequested) {
                    throw cvExc;
                }
            }

            // This CV name will be null if an exception is thrown and a best effort was requested.
            String lNameOfTheOldStartableCV = null;
            try {
                // The startable CV is read only after the Rollback CV has been created. That still
                // gives the CV that was startable before this Restore, because creating a CV does
                // not set it as startable here.
                lNameOfTheOldStartableCV = getStartableCV();
            } catch (ConfigurationVersionException cvExc) {
                if (!anIsBestEffortRequested) {
                    throw cvExc;
                }
            }

            try {
                // Either name may be null after a best effort failure;
                // setRollbackDataBeforeRestart skips any null entry.
                setRollbackDataBeforeRestart(lNameOfTheOldStartableCV, lNameOfTheCreatedRollbackCV);
            } catch (ConfigurationVersionException cvExc) {
                if (!anIsBestEffortRequested) {
                    throw cvExc;
                }
            }

            // This step is outside the best effort handling, so a failure to set the CV being
            // restored as startable is always thrown, even when best effort was requested.
            setCV_AsStartable(aNameOfTheCV_ToBeRestored);
        } catch (ConfigurationVersionException cvExc) {
            if (Trace.valid(getClass(), 22))
                Trace.debug(getClass(),
                        22,
                        "configureCV_DataBeforeRestart(UpgradePackageMo aCurrentUpgradePackageMO, String aNameOfTheCV_ToBeRestored, boolean anIsBestEffortRequested)",
                        new StringBuffer().append("ConfigurationVersionException caught,\n").append("\taCurrentUpgradePackageMO: ").append(aCurrentUpgradePackageMO).append("\n")
                                .append("\taNameOfTheCV_ToBeRestored: ").append(aNameOfTheCV_ToBeRestored).append("\n").append("\tanIsBestEffortRequested: ").append(anIsBestEffortRequested)
                                .append("\n").append("\tConfigurationVersionException: ").append(cvExc).append("\n").append("\tConfigurationVersionException data: ")
                                .append(cvExc.toString()).toString());

            throw cvExc;
        }

    }

    /**
     * Set the rollbackCounter to its initial value, if rollback is on. Failures are only traced.
     */
    public void setDefaultRollbackData() {

        if (Trace.valid(getClass(), 20))
            Trace.debug(getClass(), 20, "setDefaultRollbackData( )");

        try {
            // Failures are traced and not thrown, so callers of this method always continue.
            setRollbackCounterToInitialValue();
        } catch (ConfigurationVersionException cvExc) {
            if (Trace.valid(getClass(), 22))
                Trace.debug(getClass(),
                        22,
                        "setDefaultRollbackData( )",
                        new StringBuffer().append("ConfigurationVersionException caught,\n").append("\tConfigurationVersionException: ").append(cvExc).append("\n")
                                .append("\tConfigurationVersionException data: ").append(cvExc.toString()).toString());
        }

    }

    /**
     * Create a CV.
     * <p>
     * A comment can also be written into the CV.
     * 
     * @param aCurrentUpgradePackageMO
     *            What Upgrade Package is currently in use.
     * @param aCV_Name
     *            The desired name of the CV to be created.
     * @param aType
     *            The desired type of the CV to be created.
     * @param aComment
     *            A comment to include in the CV.
     * @throws ConfigurationVersionException
     *             If the CV could not be created.
     */
    private void createCV(UpgradePackageMo aCurrentUpgradePackageMO, String aCV_Name, int aType, String aComment) throws ConfigurationVersionException {

        if (Trace.valid(getClass(), 20))
            Trace.debug(getClass(),
                    20,
                    "createCV(UpgradePackageMo aCurrentUpgradePackageMO, String aCV_Name, int aType, String aComment)",
                    new StringBuffer().append("aCurrentUpgradePackageMO: ").append(aCurrentUpgradePackageMO).append("\n").append("\taCV_Name: ").append(aCV_Name).append("\n").append("\taType: ")
                            .append(aType).append("\n").append("\taComment: ").append(aComment).toString());

        String lUpgradePackageDocumentId = null;

        try
        {
            // A null Upgrade Package gets a document id built from fixed strings instead of one
            // read from the package. Note that the null package is still passed on to CV_Creator.
            if (aCurrentUpgradePackageMO != null)
            {
                lUpgradePackageDocumentId = aCurrentUpgradePackageMO.getUpgradePackageDocumentId(null);
            }
            else
            {
                lUpgradePackageDocumentId = SuLib.createUpgradePackageDocumentId("Initial", "Configuration");
            }

            final String lCV_Id = "";
            final String lCV_Category = "Cello Packet Platform"; // constant for CPP

            CV_Creator creator = new CV_Creator(false);
            creator.create(aCurrentUpgradePackageMO, aCV_Name, lCV_Id, aType, lUpgradePackageDocumentId, lCV_Category, aComment, true); 
            Trace.log1(getClass(),
                            "createCV(UpgradePackageMo aCurrentUpgradePackageMO, String aCV_Name, int aType, String aComment)",
                            new StringBuffer().append("CV '").append(aCV_Name).append("' has been created.").toString());
        } catch (ConfigurationVersionException cvExc) {
            if (Trace.valid(getClass(), 22))
                Trace.debug(getClass(),
                        22,
                        "createCV(UpgradePackageMo aCurrentUpgradePackageMO, String aCV_Name, int aType, String aComment)",
                        new StringBuffer().append("ConfigurationVersionException caught,\n").append("\taCurrentUpgradePackageMO: ").append(aCurrentUpgradePackageMO).append("\n")
                                .append("\taCV_Name: ").append(aCV_Name).append("\n").append("\taType: ").append(aType).append("\n").append("\taComment: ").append(aComment)
                                .append("\n").append("\tConfigurationVersionException: ").append(cvExc).append("\n").append("\tConfigurationVersionException data: ")
                                .append(cvExc.toString()).toString());

            throw cvExc;
        }
        catch (Throwable exc) {
            Trace.error(getClass(),
                    "createCV(UpgradePackageMo aCurrentUpgradePackageMO, String aCV_Name, int aType, String aComment)",
                    new StringBuffer().append("Throwable caught,\n").append("\taCurrentUpgradePackageMO: ").append(aCurrentUpgradePackageMO).append("\n").append("\taCV_Name: ")
                            .append(aCV_Name).append("\n").append("\taType: ").append(aType).append("\n").append("\taComment: ").append(aComment).toString(), exc);

            throw new ConfigurationVersionException(new StringBuffer().append("Class name: ").append(getClass().getName())
                    .append("\n\tcreateCV(UpgradePackageMo aCurrentUpgradePackageMO, String aCV_Name, int aType, String aComment)").append("\n\taCurrentUpgradePackageMO: ")
                    .append(aCurrentUpgradePackageMO).append("\n\taCV_Name: ").append(aCV_Name).append("\n\taType: ").append(aType).append("\n\taComment: ").append(aComment).append("\n")
                    .append("\tThrowable caught.").append("\n\tThrowable: ").append(exc).append("\n").append("\tThrowable data: ").append(exc.toString()).toString());
        }

    }

    /**
     * Create a CV which is the result of an Emergency Restore.
     * 
     * @param aCurrentUpgradePackageMO
     *            What Upgrade Package is currently in use.
     * @return The name of the <i>Emergency Restore Final CV</i> created.
     * @throws ConfigurationVersionException
     *             If the CV could not be created.
     */
    private String createEmergencyRestoreFinalCV(UpgradePackageMo aCurrentUpgradePackageMO) throws ConfigurationVersionException {

        if (Trace.valid(getClass(), 20))
            Trace.debug(getClass(),
                    20,
                    "createEmergencyRestoreFinalCV(UpgradePackageMo aCurrentUpgradePackageMO)",
                    new StringBuffer().append("aCurrentUpgradePackageMO: ").append(aCurrentUpgradePackageMO).toString());

        String lNameOfTheEmergencyRestoreFinalCV;

        try {
            lNameOfTheEmergencyRestoreFinalCV = ServiceFinder.getConfigurationVersionMO_HandlerInterface().createNameForEmergencyRestoreFinalCV(aCurrentUpgradePackageMO);

            // The name is built before the CV is created. If building the name fails with
            // MO_HandlerException, no CV is created and the failure is wrapped.
            createCV(aCurrentUpgradePackageMO, lNameOfTheEmergencyRestoreFinalCV, 8, "Final CV autocreated at Emerg. Restore.");
        } catch (MO_HandlerException moExc) {
            throw new ConfigurationVersionException(new StringBuffer().append("Class name: ").append(getClass().getName())
                    .append("\n\tcreateEmergencyRestoreFinalCV(UpgradePackageMo aCurrentUpgradePackageMO)").append("\n\taCurrentUpgradePackageMO: ").append(aCurrentUpgradePackageMO)
                    .append("\n").append("\tConfigurationVersionMO_HandlerException caught when trying to create a name ").append("for an Emergency Restore Final CV.")
                    .append("\n\tConfigurationVersionMO_HandlerException: ").append(moExc).append("\n").append("\tConfigurationVersionMO_HandlerException data: ")
                    .append(moExc.toString()).toString());
        }

        return lNameOfTheEmergencyRestoreFinalCV;
    }

    /**
     * Create a CV which is the result of a Restore CV, i.e create a Restore Final CV.
     * 
     * @param aCurrentUpgradePackageMO
     *            What Upgrade Package is currently in use.
     * @return The name of the <i>Restore Final CV</i> created.
     * @throws ConfigurationVersionException
     *             If the CV could not be created.
     */
    private String createRestoreFinalCV(UpgradePackageMo aCurrentUpgradePackageMO) throws ConfigurationVersionException {

        if (Trace.valid(getClass(), 20))
            Trace.debug(getClass(), 20, "createRestoreFinalCV(UpgradePackageMo aCurrentUpgradePackageMO)", new StringBuffer().append("aCurrentUpgradePackageMO: ").append(aCurrentUpgradePackageMO).toString());

        String lNameOfTheRestoreFinalCV;

        try {
            lNameOfTheRestoreFinalCV = ServiceFinder.getConfigurationVersionMO_HandlerInterface().createNameForRestoreFinalCV(aCurrentUpgradePackageMO);

            createCV(aCurrentUpgradePackageMO, lNameOfTheRestoreFinalCV, 8, "Final CV autocreated at Restore CV.");
        } catch (MO_HandlerException moExc) {
            throw new ConfigurationVersionException(new StringBuffer().append("Class name: ").append(getClass().getName())
                    .append("\n\tcreateRestoreFinalCV(UpgradePackageMo aCurrentUpgradePackageMO)").append("\n\taCurrentUpgradePackageMO: ").append(aCurrentUpgradePackageMO).append("\n")
                    .append("\tConfigurationVersionMO_HandlerException caught when trying to create a name ").append("for a Restore Final CV.").append("\n\tConfigurationVersionMO_HandlerException: ")
                    .append(moExc).append("\n").append("\tConfigurationVersionMO_HandlerException data: ").append(moExc.toString()).toString());
        }

        return lNameOfTheRestoreFinalCV;
    }

    /**
     * Create a CV which is a Rollback CV due to a Restore CV.
     * 
     * @param aCurrentUpgradePackageMO
     *            What Upgrade Package is currently in use.
     * @return The name of the <i>Rollback CV</i> created in this method.
     * @throws ConfigurationVersionException
     *             If the CV could not be created.
     */
    private String createRestoreRollbackCV(UpgradePackageMo aCurrentUpgradePackageMO) throws ConfigurationVersionException {

        if (Trace.valid(getClass(), 20))
            Trace.debug(getClass(), 20, "createRestoreRollbackCV(UpgradePackageMo aCurrentUpgradePackageMO)", new StringBuffer().append("aCurrentUpgradePackageMO: ").append(aCurrentUpgradePackageMO).toString());

        String lNameOfTheRestoreRollbackCV;

        try {
            lNameOfTheRestoreRollbackCV = ServiceFinder.getConfigurationVersionMO_HandlerInterface().createNameForRestoreRollbackCV(aCurrentUpgradePackageMO);

            // A Rollback CV is created with a different type value than the Final CVs, which are
            // created with type 8.
            createCV(aCurrentUpgradePackageMO, lNameOfTheRestoreRollbackCV, 5, "Rollback CV autocreated at Restore CV.");
        } catch (MO_HandlerException moExc) {
            throw new ConfigurationVersionException(new StringBuffer().append("Class name: ").append(getClass().getName())
                    .append("\n\tcreateRestoreRollbackCV(UpgradePackageMo aCurrentUpgradePackageMO)").append("\n\taCurrentUpgradePackageMO: ").append(aCurrentUpgradePackageMO).append("\n")
                    .append("\tConfigurationVersionMO_HandlerException caught when trying to create a name ").append("for a Restore Rollback CV.").append("\n\tConfigurationVersionMO_HandlerException: ")
                    .append(moExc).append("\n").append("\tConfigurationVersionMO_HandlerException data: ").append(moExc.toString()).toString());
        }

        return lNameOfTheRestoreRollbackCV;
    }

    /**
     * Read the name of the current startable CV.
     * 
     * @return The name of the current startable CV.
     * @throws ConfigurationVersionException
     *             If the name of the the startable CV could not be read for some reason.
     */
    private String getStartableCV() throws ConfigurationVersionException {

        if (Trace.valid(getClass(), 20))
            Trace.debug(getClass(), 20, "getStartableCV( )");

        // A new handler is created on every call, so no startable name is cached between calls.
        return new CV_AttributeStartableConfigurationVersionHandler().get();
    }

    /**
     * Set a CV as the startable CV.
     * 
     * @param aCV_Name
     *            The name of the CV to set as startable.
     * @throws ConfigurationVersionException
     *             If the CV could not be set as the startable CV.
     */
    private void setCV_AsStartable(String aCV_Name) throws ConfigurationVersionException {

        if (Trace.valid(getClass(), 20))
            Trace.debug(getClass(), 20, "setCV_AsStartable(String aCV_Name)", new StringBuffer().append("aCV_Name: ").append(aCV_Name).toString());

        try {
            // Any ConfigurationVersionException from the controller is traced and rethrown
            // unchanged.
            new SetStartableController(false).setStartable(aCV_Name, true, false);
        } catch (ConfigurationVersionException cvExc) {
            if (Trace.valid(getClass(), 22))
                Trace.debug(getClass(),
                        22,
                        "setCV_AsStartable(String aCV_Name)",
                        new StringBuffer().append("ConfigurationVersionException caught,\n").append("\taCV_Name: ").append(aCV_Name).append("\n")
                                .append("\tConfigurationVersionException: ").append(cvExc).append("\n").append("\tConfigurationVersionException data: ").append(cvExc.toString())
                                .toString());

            throw cvExc;
        }
    }

    /**
     * Set the rollbackCounter to its init value. This is only done if rollback is on.
     * 
     * @throws ConfigurationVersionException
     *             If the rollbackCounter could not be set to init for some reason.
     */
    private void setRollbackCounterToInitialValue() throws ConfigurationVersionException {

        if (Trace.valid(getClass(), 20))
            Trace.debug(getClass(), 20, "setRollbackCounterToInitialValue( )");

        try {
            ConfigurationVersionMoExtension lCV_MOExtension = ConfigurationVersionMoExtension.instance();

            boolean lRollbackOn = lCV_MOExtension.getRollbackOn(null);
            // When rollback is off, the counter is neither read nor written, and the method
            // returns without error.
            if (lRollbackOn) {
                // Only read the initial rollback counter value and set the rollback counter if the rollback mechanism is used.
                int lRollbackInitCounterValue = lCV_MOExtension.getRollbackInitCounterValue(null);
                lCV_MOExtension.setRollbackCounterForSU(lRollbackInitCounterValue, null);
            }
        } catch (Throwable exc) {
            Trace.error(getClass(), "setRollbackCounterToInitialValue( )", "Throwable caught.", exc);

            throw new ConfigurationVersionException(new StringBuffer().append("Class name: ").append(getClass().getName()).append("\n\tsetRollbackCounterToInitialValue( )")
                    .append("\n\tThrowable caught.").append("\n\tThrowable: ").append(exc).append("\n").append("\tThrowable data: ").append(exc.toString()).toString());
        }
    }

    /**
     * Set rollback data in the ConfigurationVersion MO before the restart of a Restore.
     * <p>
     * 1) Add the old startable CV to the first position in the Rollback List; a failure here is ignored. 2) Add the new Rollback CV to the first
     * position in the Rollback List, pushing the old startable CV down. 3) Set the rollbackOn attribute to true if it is not already on. 4) Set the
     * rollbackCounter to 1; if this fails, rollbackOn is reset to its old value.
     * 
     * @param aNameOfTheOldStartableCV
     *            The name of the CV that was a startable CV at the beginning of the Restore execution, or null.
     * @param aNameOfTheCreatedRollbackCV
     *            The name of the Rollback CV just generated at the beginning of the Restore execution, or null.
     * @throws ConfigurationVersionException
     *             If rollback data could not be set for some reason.
     */
    private void setRollbackDataBeforeRestart(String aNameOfTheOldStartableCV, String aNameOfTheCreatedRollbackCV) throws ConfigurationVersionException {

        if (Trace.valid(getClass(), 20))
            Trace.debug(getClass(),
                    20,
                    "setRollbackDataBeforeRestart(String aNameOfTheOldStartableCV, String aNameOfTheCreatedRollbackCV)",
                    new StringBuffer().append("aNameOfTheOldStartableCV: ").append(aNameOfTheOldStartableCV).append("\n").append("\taNameOfTheCreatedRollbackCV: ")
                            .append(aNameOfTheCreatedRollbackCV).toString());

        RollbackListContentsController lRollbackListContentsHandler = new RollbackListContentsController(false);

        try {
            // A null name means the caller could not read the startable CV in best effort mode, so
            // the list is left untouched for it.
            if (aNameOfTheOldStartableCV != null) {
                lRollbackListContentsHandler.setFirstInRollbackList(aNameOfTheOldStartableCV);
            }
        } catch (ConfigurationVersionException cvExc) {
            if (Trace.valid(getClass(), 22))
                Trace.debug(getClass(),
                        22,
                        "setRollbackDataBeforeRestart(String aNameOfTheOldStartableCV, String aNameOfTheCreatedRollbackCV)",
                        new StringBuffer().append("ConfigurationVersionException (caught and ignored) when trying to set the old startable CV as the first entry in the Rollback List,\n")
                                .append("\taNameOfTheOldStartableCV: ").append(aNameOfTheOldStartableCV).append("\n").append("\taNameOfTheCreatedRollbackCV: ")
                                .append(aNameOfTheCreatedRollbackCV).append("\n").append("\tConfigurationVersionException info: ").append(cvExc.toString()).toString());

            // Do not throw an exception.
        }

        try {
            if (aNameOfTheCreatedRollbackCV != null) {
                // This runs after the old startable CV was placed first, so the Rollback CV ends
                // up first and the old startable CV second. Swapping these two blocks reverses
                // that order in the list.
                lRollbackListContentsHandler.setFirstInRollbackList(aNameOfTheCreatedRollbackCV);
            }

            ConfigurationVersionMoExtension lCV_MOExtension = ConfigurationVersionMoExtension.instance();

            boolean lOldRollbackOnValue = lCV_MOExtension.getRollbackOn(null);

            if (!lOldRollbackOnValue) {
                lCV_MOExtension.setRollbackOn(true, null);
            }

            try {
                // The counter is set to 1 only after rollbackOn is known to be true, so a failure
                // here leaves rollbackOn as it was before this call when the reset below succeeds.
                lCV_MOExtension.setRollbackCounter(1, null);
            } catch (Throwable exc) {
                Trace.error(getClass(),
                        "setRollbackDataBeforeRestart(String aNameOfTheOldStartableCV, String aNameOfTheCreatedRollbackCV)",
                        new StringBuffer().append("Throwable caught when trying to set rollbackCounter to ").append(1).append(",\n")
                                .append("\taNameOfTheOldStartableCV: ").append(aNameOfTheOldStartableCV).append("\n").append("\taNameOfTheCreatedRollbackCV: ")
                                .append(aNameOfTheCreatedRollbackCV).toString(), exc);

                // rollbackOn is reset only when this method switched it on; if it was already true
                // before the call it is left true.
                if (!lOldRollbackOnValue) {
                    try {
                        // lOldRollbackOnValue is always false at this point, so this switches
                        // rollback back off. A failure here is only traced, and the counter
                        // failure below is still thrown.
                        lCV_MOExtension.setRollbackOn(lOldRollbackOnValue, null); // Try to re-set the old value.
                    } catch (Throwable exc2) {
                        Trace.error(getClass(),
                                "setRollbackDataBeforeRestart(String aNameOfTheOldStartableCV, String aNameOfTheCreatedRollbackCV)",
                                new StringBuffer()
                                        .append("Throwable caught when trying to restore the old value for rollbackOn after failure to set the rollbackCounter,\n")
                                        .append("\taNameOfTheOldStartableCV: ").append(aNameOfTheOldStartableCV).append("\n").append("\taNameOfTheCreatedRollbackCV: ")
                                        .append(aNameOfTheCreatedRollbackCV).toString(), exc2);
                    }
                }

                // This is a ConfigurationVersionException, so the catch further down logs it again
                // and rethrows it unchanged instead of wrapping it a second time.
                throw new ConfigurationVersionException(new StringBuffer().append("Class name: ").append(getClass().getName())
                        .append("\n\tsetRollbackDataBeforeRestart(String aNameOfTheOldStartableCV, String aNameOfTheCreatedRollbackCV)").append("\n\taNameOfTheOldStartableCV: ")
                        .append(aNameOfTheOldStartableCV).append("\n\taNameOfTheCreatedRollbackCV: ").append(aNameOfTheCreatedRollbackCV).append("\n")
                        .append("\tThrowable caught when trying to set rollbackCounter to ").append(1).append(",")
                        .append("\n\tThrowable: ").append(exc).append("\n").append("\tThrowable data: ").append(exc.toString()).toString());
            }
        } catch (ConfigurationVersionException cvExc) {
            Trace.error(getClass(),
                    "setRollbackDataBeforeRestart(String aNameOfTheOldStartableCV, String aNameOfTheCreatedRollbackCV)",
                    new StringBuffer().append("ConfigurationVersionException caught,\n").append("\taNameOfTheOldStartableCV: ").append(aNameOfTheOldStartableCV).append("\n")
                            .append("\taNameOfTheCreatedRollbackCV: ").append(aNameOfTheCreatedRollbackCV).toString(), cvExc);

            throw cvExc;
        } catch (Throwable exc) {
            Trace.error(getClass(),
                    "setRollbackDataBeforeRestart(String aNameOfTheOldStartableCV, String aNameOfTheCreatedRollbackCV)",
                    new StringBuffer().append("Throwable caught,\n").append("\taNameOfTheOldStartableCV: ").append(aNameOfTheOldStartableCV).append("\n")
                            .append("\taNameOfTheCreatedRollbackCV: ").append(aNameOfTheCreatedRollbackCV).toString(), exc);

            throw new ConfigurationVersionException(new StringBuffer().append("Class name: ").append(getClass().getName())
                    .append("\n\tsetRollbackDataBeforeRestart(String aNameOfTheOldStartableCV, String aNameOfTheCreatedRollbackCV)").append("\n\taNameOfTheOldStartableCV: ")
                    .append(aNameOfTheOldStartableCV).append("\n\taNameOfTheCreatedRollbackCV: ").append(aNameOfTheCreatedRollbackCV).append("\n").append("\tThrowable caught.")
                    .append("\n\tThrowable: ").append(exc).append("\n").append("\tThrowable data: ").append(exc.toString()).toString());
        }

    }

}
