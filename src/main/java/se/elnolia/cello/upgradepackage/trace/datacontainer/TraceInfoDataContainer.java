/*
 * Holds the trace settings for an upgrade component and tells registered listeners when most of
 * them change. Each notifying setter first snapshots the old value, then stores the new one, then
 * passes both to firePropertyChange under a NotifyingTracePropertyName key. Buffer size,
 * inactivity timeout, the SU version string and the disable flag change without any event.
 * Changing the active function ids also rebuilds a derived collection of class names from a fixed
 * id table. updateAllAttributes copies another container's settings through these same setters,
 * except the SU version string and the loaded flag, and getLogString renders the current state as
 * labelled text.
 */
package se.elnolia.cello.upgradepackage.trace.datacontainer;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.property.PropertyChangeSupport;
import se.elnolia.cello.upgradepackage.trace.TraceConstants;
import se.elnolia.cello.upgradepackage.trace.validate.TraceAttributeValidator;
import se.elnolia.cello.upgradepackage.trace.writers.TraceTE_LogWriter;
import se.elnolia.cello.upgradepackage.util.enumer.NotifyingTracePropertyName;

public class TraceInfoDataContainer {

    /**
     * Created once in the constructor with this container as the event source; every notifying
     * setter and both listener methods go through it.
     */
    private PropertyChangeSupport myPropertyChangeSupport = null;
    /**
     * Returned unchanged by getSU_VersionString until setSU_VersionString replaces it; neither
     * step fires an event, and updateAllAttributes does not copy it.
     */
    private String mySU_VersionString = "SU_SW: 1..32:stable-159:1..2-3 C15.1-LSV159-5 UDT2 - INIT";
    private HashSet myActiveClasses = new HashSet();
    private HashSet myActiveFunctions = new HashSet();
    /**
     * Derived from myActiveFunctions and replaced only by updateActiveFunctionClasses; it starts
     * as an empty HashSet and becomes a Vector after the first rebuild, so duplicates can appear
     * from then on.
     */
    private Collection myActiveFunctionClasses = new HashSet();
    private int myLevel = 2;
    /**
     * Starts at code 0, which getTypeOfStorageAsString labels NON_PERSISTENT.
     */
    private int myTypeOfStorage = 0;
    /**
     * Starts at code 0, which getSendLogsAsNotificationsAsString labels DISABLED.
     */
    private int mySendLogsAsNotifications = 0;
    /**
     * Starts at code 0, which getOutputModeAsString labels FILE; code 3 changes both getFileName
     * and getTraceDirectoryPath.
     */
    private int myOutputMode = 0;
    private String myFileName = "Trace.log";
    /**
     * Reported in kilobytes by getLogString.
     */
    private int myFileSize = 2000;
    /**
     * Reported by getLogString as the number of trace logs written before a flush.
     */
    private int myFlushInterval = 3;
    private HashSet myLevelsSU = new HashSet();
    private TreeMap myActiveMethodsSU = new TreeMap();
    private boolean myDisableInfoAndLog = false;
    private int myBufferSize = 40000;
    private int myInactivityTimeout = 2000;
    private Boolean myUpgradeTraceMoLoaded = Boolean.FALSE;

    public TraceInfoDataContainer() {
        myPropertyChangeSupport = new PropertyChangeSupport(this);
    }

    /**
     * A failure while registering is logged through TraceTE_LogWriter and not rethrown, so callers
     * cannot tell whether the listener was added.
     */
    public void addPropertyChangeListener(PropertyChangeListener aPropertyChangeListener) {
        try {
            myPropertyChangeSupport.addPropertyChangeListener(aPropertyChangeListener);
        } catch (Throwable t) {
            TraceTE_LogWriter.teLogError(TraceInfoDataContainer.class, "addPropertyChangeListener(PropertyChangeListener aPropertyChangeListener)", "\n\taPropertyChangeListener: " + aPropertyChangeListener + "\n\tThrowable caught.", t);
        }
    }

    /**
     * As with adding, any Throwable is logged and swallowed.
     */
    public void removePropertyChangeListener(PropertyChangeListener aPropertyChangeListener) {
        try {
            myPropertyChangeSupport.removePropertyChangeListener(aPropertyChangeListener);
        } catch (Throwable t) {
            TraceTE_LogWriter.teLogError(TraceInfoDataContainer.class, "removePropertyChangeListener(PropertyChangeListener aPropertyChangeListener)", "\n\taPropertyChangeListener: " + aPropertyChangeListener + "\n\tThrowable caught.", t);
        }
    }

    /**
     * Skips the work when hasListeners reports none for this property name; an exception from a
     * listener or the support object is logged, not propagated, so a setter that calls this always
     * completes.
     */
    private void firePropertyChange(NotifyingTracePropertyName aNotifyingTracePropertyName, Object anOldValue, Object aNewValue) {
        try {
            if (myPropertyChangeSupport.hasListeners(aNotifyingTracePropertyName.getValue()))
                myPropertyChangeSupport.firePropertyChange(aNotifyingTracePropertyName.getValue(), anOldValue, aNewValue);
        } catch (Exception e) {
            TraceTE_LogWriter.teLogError(TraceInfoDataContainer.class, "firePropertyChange(NotifyingTracePropertyName aNotifyingTracePropertyName, Object anOldValue, Object aNewValue)", "aNotifyingTracePropertyName: " + aNotifyingTracePropertyName + "\n\tanOldValue: " + anOldValue + "\n\taNewValue: " + aNewValue + "\n\tException caught.", e);
        }
    }

    /**
     * Returns the live set, so edits made through it bypass the change event and the snapshot
     * copies taken by the setters.
     */
    public HashSet getActiveClasses() {
        return myActiveClasses;
    }

    /**
     * Each element must be a String or the cast throws ClassCastException; the array order follows
     * HashSet iteration and is not defined.
     */
    public String[] getActiveClassesStringArray() {
        String[] answer = new String[myActiveClasses.size()];
        int counter = 0;
        for (Iterator I = myActiveClasses.iterator(); I.hasNext(); counter++)
            answer[counter] = (String) I.next();

        return answer;
    }

    /**
     * Both sets are cloned, so the caller's later edits to its own set do not reach this
     * container, and listeners get a separate snapshot as the old value.
     */
    public void setActiveClasses(HashSet anActiveClasses) {
        HashSet anOldValue = (HashSet) myActiveClasses.clone();
        myActiveClasses = (HashSet) anActiveClasses.clone();
        firePropertyChange(NotifyingTracePropertyName.ActiveClasses, anOldValue, myActiveClasses);
    }

    public void addActiveClasses(HashSet anActiveClasses) {
        // The snapshot must be taken before addAll, because addAll changes the stored set in
        // place; the new value handed to listeners is the live set itself.
        HashSet anOldValue = (HashSet) myActiveClasses.clone();
        myActiveClasses.addAll(anActiveClasses);
        firePropertyChange(NotifyingTracePropertyName.ActiveClasses, anOldValue, myActiveClasses);
    }

    public void removeActiveClasses(HashSet anActiveClasses) {
        HashSet anOldValue = (HashSet) myActiveClasses.clone();
        myActiveClasses.removeAll(anActiveClasses);
        firePropertyChange(NotifyingTracePropertyName.ActiveClasses, anOldValue, myActiveClasses);
    }

    public HashSet getActiveFunctions() {
        return myActiveFunctions;
    }

    /**
     * Each element must be an Integer, which is what updateActiveFunctionClasses also assumes; an
     * element of another type throws ClassCastException.
     */
    public int[] getActiveFunctionsIntArray() {
        int[] answer = new int[myActiveFunctions.size()];
        int counter = 0;
        for (Iterator I = myActiveFunctions.iterator(); I.hasNext(); counter++)
            answer[counter] = ((Integer) I.next()).intValue();

        return answer;
    }

    public void setActiveFunctions(HashSet anActiveFunctions) {
        HashSet anOldValue = (HashSet) myActiveFunctions.clone();
        myActiveFunctions = (HashSet) anActiveFunctions.clone();
        firePropertyChange(NotifyingTracePropertyName.ActiveFunctions, anOldValue, myActiveFunctions);
        // The rebuild runs after the event, so a listener reacting to ActiveFunctions still sees
        // the previous function classes.
        updateActiveFunctionClasses();
    }

    public void addActiveFunctions(HashSet anActiveFunctions) {
        HashSet anOldValue = (HashSet) myActiveFunctions.clone();
        myActiveFunctions.addAll(anActiveFunctions);
        firePropertyChange(NotifyingTracePropertyName.ActiveFunctions, anOldValue, myActiveFunctions);
        updateActiveFunctionClasses();
    }

    // Rebuilds the class list traced for the currently active functions
    private void updateActiveFunctionClasses() {
        // With functions 0 and 1 active, the result holds "", UpgradePackageCreator and
        // UpgradePackageMoImpl from id 0, plus "", UpgradePackageShadowCreator and
        // UpgradePackageMoImpl from id 1; the Vector keeps both copies of "" and of
        // UpgradePackageMoImpl.
        myActiveFunctionClasses = new Vector(1);
        for (Iterator I = myActiveFunctions.iterator(); I.hasNext(); ) {
            Integer functionId = (Integer) I.next();
            myActiveFunctionClasses.addAll(getFunctionIncludeClasses(functionId.intValue()));
        }
    }

    public void removeActiveFunctions(HashSet anActiveFunctions) {
        HashSet anOldValue = (HashSet) myActiveFunctions.clone();
        myActiveFunctions.removeAll(anActiveFunctions);
        firePropertyChange(NotifyingTracePropertyName.ActiveFunctions, anOldValue, myActiveFunctions);
        updateActiveFunctionClasses();
    }

    /**
     * Returns the live collection; it may contain duplicates and the empty string, as the rebuild
     * example shows.
     */
    public Collection getActiveFunctionClasses() {
        return myActiveFunctionClasses;
    }

    public int getLevel() {
        return myLevel;
    }

    public void setLevel(int aLevel) {
        Integer anOldValue = new Integer(myLevel);
        myLevel = aLevel;
        Integer aNewValue = new Integer(myLevel);
        firePropertyChange(NotifyingTracePropertyName.Level, anOldValue, aNewValue);
    }

    public int getTypeOfStorage() {
        return myTypeOfStorage;
    }

    public void setTypeOfStorage(int aTypeOfStorage) {
        Integer anOldValue = new Integer(myTypeOfStorage);
        myTypeOfStorage = aTypeOfStorage;
        Integer aNewValue = new Integer(myTypeOfStorage);
        firePropertyChange(NotifyingTracePropertyName.TypeOfStorage, anOldValue, aNewValue);
    }

    public int getSendLogsAsNotifications() {
        return mySendLogsAsNotifications;
    }

    public void setSendLogsAsNotifications(int aSendLogsAsNotifications) {
        Integer anOldValue = new Integer(mySendLogsAsNotifications);
        mySendLogsAsNotifications = aSendLogsAsNotifications;
        Integer aNewValue = new Integer(mySendLogsAsNotifications);
        firePropertyChange(NotifyingTracePropertyName.SendLogsAsNotifications, anOldValue, aNewValue);
    }

    public int getBufferSize() {
        return myBufferSize;
    }

    /**
     * Stores the value without an event, so listeners are not told about buffer size changes.
     */
    public void setBufferSize(int aBufferSizeValue) {
        myBufferSize = aBufferSizeValue;
    }

    public int getInactivityTimeout() {
        return myInactivityTimeout;
    }

    /**
     * Also silent: no event is fired.
     */
    public void setInactivityTimeout(int aInactivityTimeoutValue) {
        myInactivityTimeout = aInactivityTimeoutValue;
    }

    public HashSet getLevelsSU() {
        return myLevelsSU;
    }

    /**
     * Cloned in both directions, as in setActiveClasses.
     */
    public void setLevelsSU(HashSet aLevelsSU) {
        HashSet anOldValue = (HashSet) myLevelsSU.clone();
        myLevelsSU = (HashSet) aLevelsSU.clone();
        firePropertyChange(NotifyingTracePropertyName.LevelsSU, anOldValue, myLevelsSU);
    }

    public int getOutputMode() {
        return myOutputMode;
    }

    public void setOutputMode(int aOutputMode) {
        setOutputMode(aOutputMode, true);
    }

    /**
     * Passing false changes the mode silently; the old value is still boxed but never used in that
     * case.
     */
    public void setOutputMode(int aOutputMode, boolean fireEvent) {
        Integer anOldValue = new Integer(myOutputMode);
        myOutputMode = aOutputMode;
        Integer aNewValue = new Integer(myOutputMode);
        if (fireEvent)
            firePropertyChange(NotifyingTracePropertyName.OutputMode, anOldValue, aNewValue);
    }

    public String getFileName() {
        return getFileName(true);
    }

    /**
     * Only in output mode 3 with the flag set is everything from the first dot onward replaced by
     * ".txt": "Trace.log" gives "Trace.txt", "a.b.log" gives "a.txt", and a name with no dot is
     * returned as stored.
     */
    public String getFileName(boolean includeFileExtension) {
        String answer = myFileName;
        if (includeFileExtension && getOutputMode() == 3) {
            int dot_index = myFileName.indexOf(".");
            if (dot_index != -1) {
                String withOutFileExtension = myFileName.substring(0, dot_index);
                answer = withOutFileExtension + ".txt";
            }
        }
        return answer;
    }

    public void setFileName(String aFileName) {
        String anOldValue = myFileName;
        myFileName = aFileName;
        firePropertyChange(NotifyingTracePropertyName.FileName, anOldValue, myFileName);
    }

    public int getFileSize() {
        return myFileSize;
    }

    public void setFileSize(int aFileSize) {
        Integer anOldValue = new Integer(myFileSize);
        myFileSize = aFileSize;
        Integer aNewValue = new Integer(myFileSize);
        firePropertyChange(NotifyingTracePropertyName.FileSize, anOldValue, aNewValue);
    }

    public int getFlushInterval() {
        return myFlushInterval;
    }

    public void setFlushInterval(int aFlushInterval) {
        Integer anOldValue = new Integer(myFlushInterval);
        myFlushInterval = aFlushInterval;
        Integer aNewValue = new Integer(myFlushInterval);
        firePropertyChange(NotifyingTracePropertyName.FlushInterval, anOldValue, aNewValue);
    }

    public String getSU_VersionString() {
        return mySU_VersionString;
    }

    /**
     * Silent setter; no event.
     */
    public void setSU_VersionString(String aSU_VersionString) {
        mySU_VersionString = aSU_VersionString;
    }

    public TreeMap getActiveMethodsSU() {
        return myActiveMethodsSU;
    }

    /**
     * Unlike the other collection setters, the given map itself is stored rather than a clone, so
     * later changes the caller makes to it show here.
     */
    public void setActiveMethodsSU(TreeMap anActiveMethodsSU) {
        TreeMap anOldValue = (TreeMap) myActiveMethodsSU.clone();
        myActiveMethodsSU = anActiveMethodsSU;
        firePropertyChange(NotifyingTracePropertyName.ActiveMethodsSU, anOldValue, myActiveMethodsSU);
    }

    public boolean getDisableInfoAndLogSU() {
        return myDisableInfoAndLog;
    }

    /**
     * Silent setter; no event.
     */
    public void setDisableInfoAndLogSU(boolean aDisableInfoAndLog) {
        myDisableInfoAndLog = aDisableInfoAndLog;
    }

    /**
     * Mode 3 gives the default log-service path plus a trailing slash, mode 0 gives the trace file
     * path constant, and any other mode gives an empty string.
     */
    public String getTraceDirectoryPath() {
        String answer = "";
        if (getOutputMode() == 3) {
            answer = TraceConstants.DEFAULT_LOGSERVICE_TRACE_PATH_NAME + "/";
        } else if (getOutputMode() == 0) {
            answer = TraceConstants.TRACE_FILE_PATH_NAME;
        }
        return answer;
    }

    /**
     * Builds one tab-indented line per setting, using the string helpers below to add labels to
     * the numeric codes.
     */
    public String getLogString() {
        String formattedTraceInfo = "";
        formattedTraceInfo += "\n\tCurrent properties for System Upgrade trace functionality:";
        formattedTraceInfo += "\n\tActive classes: " + convertCollectionToLogString(getActiveClasses());
        formattedTraceInfo += "\n\tActive functions: " + convertCollectionToLogString(getActiveFunctions());
        formattedTraceInfo += "\n\tActive function classes: " + convertCollectionToLogString(getActiveFunctionClasses());
        formattedTraceInfo += "\n\tMaximum trace log file size: " + getFileSize() + " (kB)";
        formattedTraceInfo += "\n\tNumber of trace logs before flush: " + getFlushInterval();
        formattedTraceInfo += "\n\tTrace level: " + getLevel();
        formattedTraceInfo += "\n\tOutput mode: " + getOutputModeAsString(getOutputMode());
        formattedTraceInfo += "\n\tSend Logs As Notifications: " + getSendLogsAsNotificationsAsString(getSendLogsAsNotifications());
        formattedTraceInfo += "\n\tTrace file name: " + getFileName();
        formattedTraceInfo += "\n\tTrace file directory path: " + getTraceDirectoryPath();
        formattedTraceInfo += "\n\tType of storage: " + getTypeOfStorageAsString(getTypeOfStorage());
        // The LevelsSU line is left out entirely when the set is empty.
        if (!getLevelsSU().isEmpty())
            formattedTraceInfo += "\n\tLevelsSU: " + TraceAttributeValidator.convertLevelsSU_Collection(getLevelsSU());
        return formattedTraceInfo;
    }

    /**
     * The setters run in this order, and each one fires its own event. Because the file name is
     * set before the output mode, a FileName listener still sees the old mode.
     */
    public void updateAllAttributes(TraceInfoDataContainer aTraceInfoDataContainer) {
        setTypeOfStorage(aTraceInfoDataContainer.getTypeOfStorage());
        setActiveClasses((HashSet) aTraceInfoDataContainer.getActiveClasses().clone());
        setActiveFunctions((HashSet) aTraceInfoDataContainer.getActiveFunctions().clone());
        setLevel(aTraceInfoDataContainer.getLevel());
        setSendLogsAsNotifications(aTraceInfoDataContainer.getSendLogsAsNotifications());
        // The false flag copies the stored name exactly; otherwise a source in mode 3 would hand
        // over the ".txt" form.
        setFileName(aTraceInfoDataContainer.getFileName(false));
        setFileSize(aTraceInfoDataContainer.getFileSize());
        setFlushInterval(aTraceInfoDataContainer.getFlushInterval());
        setOutputMode(aTraceInfoDataContainer.getOutputMode());
        setLevelsSU((HashSet) aTraceInfoDataContainer.getLevelsSU().clone());
        // The clone is needed here because setActiveMethodsSU keeps whatever map it is given.
        setActiveMethodsSU((TreeMap) aTraceInfoDataContainer.getActiveMethodsSU().clone());
        setDisableInfoAndLogSU(aTraceInfoDataContainer.getDisableInfoAndLogSU());
        setBufferSize(aTraceInfoDataContainer.getBufferSize());
        setInactivityTimeout(aTraceInfoDataContainer.getInactivityTimeout());
    }

    public boolean isUpgradeTraceMoLoaded() {
        return myUpgradeTraceMoLoaded;
    }

    public void setUpgradeTraceMoLoaded(Boolean aUpgradeTraceMoLoaded) {
        Boolean anOldValue = myUpgradeTraceMoLoaded;
        myUpgradeTraceMoLoaded = aUpgradeTraceMoLoaded;
        firePropertyChange(NotifyingTracePropertyName.UpgradeTraceMoLoaded, anOldValue, myUpgradeTraceMoLoaded);
    }

    /**
     * Joins the elements' string forms with commas. Because the comma test looks at the text built
     * so far, an element that prints as empty adds no comma, so "", "A", "B" in that order gives
     * "A,B".
     */
    private String convertCollectionToLogString(Collection aCollection) {
        String answer = "";
        for (Iterator I = aCollection.iterator(); I.hasNext(); ) {
            if (!answer.equals(""))
                answer += ",";
            Object listElement = I.next();
            answer += listElement;
        }

        return answer;
    }

    public String getOutputModeAsString() {
        return getOutputModeAsString(getOutputMode());
    }

    /**
     * Each code is checked independently, and any code not listed is labelled UNKNOWN VALUE; for
     * example 3 gives "3 (LOG_SERVICE)" and 7 gives "7 (UNKNOWN VALUE)".
     */
    public String getOutputModeAsString(int aOutputMode) {
        if (aOutputMode == 2)
            return "" + aOutputMode + " (TE_LOG)";
        if (aOutputMode == 1)
            return "" + aOutputMode + " (SERIAL_PORT)";
        if (aOutputMode == 0)
            return "" + aOutputMode + " (FILE)";
        if (aOutputMode == 10)
            return "" + aOutputMode + " (AVC_ONLY, unsupported)";
        if (aOutputMode == 3)
            return "" + aOutputMode + " (LOG_SERVICE)";
        else
            return "" + aOutputMode + " (UNKNOWN VALUE)";
    }

    /**
     * Codes 0 to 2 get a name; any other code is labelled UNKNOWN VALUE.
     */
    public String getSendLogsAsNotificationsAsString(int aSendLogsAsNotifications) {
        if (aSendLogsAsNotifications == 0)
            return "" + aSendLogsAsNotifications + " (DISABLED)";
        if (aSendLogsAsNotifications == 1)
            return "" + aSendLogsAsNotifications + " (ENABLED_WITH_LIMITATIONS)";
        if (aSendLogsAsNotifications == 2)
            return "" + aSendLogsAsNotifications + " (FULLY_ENABLED)";
        else return "" + aSendLogsAsNotifications + " (UNKNOWN VALUE)";
    }

    /**
     * Private, and used only by getLogString; codes outside 0 to 2 are labelled UNKNOWN VALUE.
     */
    private String getTypeOfStorageAsString(int aTypeOfStorage) {
        if (aTypeOfStorage == 0)
            return "" + aTypeOfStorage + " (NON_PERSISTENT)";
        if (aTypeOfStorage == 1)
            return "" + aTypeOfStorage + " (DATABASE)";
        if (aTypeOfStorage == 2)
            return "" + aTypeOfStorage + " (FILE)";
        else return "" + aTypeOfStorage + " (UNKNOWN VALUE)";
    }

    // Maps a trace function id to the class names traced for that function
    private Collection getFunctionIncludeClasses(int anFunction) {
        // Every result, even one for an unlisted id, starts with the empty string, and the HashSet
        // removes duplicates within one id's list.
        Collection answer = Collections.synchronizedCollection(new HashSet());
        answer.add("");
        // An id with no case, such as a negative one or 23, falls through and returns only the
        // empty string.
        switch (anFunction) {
            case 0:
                answer.add("UpgradePackageCreator");
                answer.add("UpgradePackageMoImpl");
                break;
            case 1:
                answer.add("UpgradePackageShadowCreator");
                answer.add("UpgradePackageMoImpl");
                break;
            case 2:
                answer.add("FileInstaller");
                answer.add("FileInstallerNotifier");
                answer.add("InstallCoordinator");
                answer.add("InstallHandler");
                answer.add("UpgradePackageInstaller");
                answer.add("UpgradePackageMoImpl");
                break;
            case 3:
                answer.add("UpgradePackageRemover");
                answer.add("UpgradePackageMoImpl");
                break;
            case 4:
                answer.add("VerifyUpgradeHandler");
                answer.add("Verifier");
                answer.add("DocumentObjectProxy");
                break;
            case 5:
                answer.add("VerifyUpgradeHandler");
                answer.add("Verifier");
                answer.add("UpgradeSequenceProxyInterface");
                answer.add("ConfigurationVersionMO_Handler");
                break;
            case 6:
                answer.add("VerifyUpgradeHandler");
                answer.add("Verifier");
                answer.add("UpgradeablePIU_Handler");
                break;
            case 7:
                answer.add("VerifyUpgradeHandler");
                answer.add("Verifier");
                answer.add("ChecksumHandler");
                break;
            // This case adds the same class names as function 6.
            case 8:
                answer.add("VerifyUpgradeHandler");
                answer.add("Verifier");
                answer.add("UpgradeablePIU_Handler");
                break;
            case 9:
                answer.add("ReplaceConfigSupportMOsOp");
                answer.add("SwAllocationMO_Handler");
                answer.add("RepertoireMO_Handler");
                break;
            case 10:
                answer.add("ReplaceConfigSupportMOsOp");
                answer.add("PIU_MO_Handler");
                answer.add("PiuTypeMO_Handler");
                answer.add("SwAllocationMO_Handler");
                break;
            case 11:
                answer.add("ReplaceConfigSupportMOsOp");
                answer.add("ReliableProgramUniterMoImpl");
                break;
            case 12:
                answer.add("ProgramMO_Handler");
                break;
            case 13:
                answer.add("ManagedElementMO_Handler");
                answer.add("UpgradePackageUpgrader");
                answer.add("WebServerMoImpl");
                answer.add("UpgradePackageMoImpl");
                break;
            // This case adds the same class name as function 12.
            case 14:
                answer.add("ProgramMO_Handler");
                break;
            case 15:
                answer.add("UpgradeCoordinator");
                answer.add("TriggerCentralHandler");
                answer.add("TriggerFacade");
                answer.add("TriggerNotifier");
                answer.add("UpiTriggerSender");
                answer.add("TriggerCentral");
                break;
            case 16:
                answer.add("ConfigurationVersionMO_Handler");
                answer.add("ConfigurationVersionMoExtension");
                break;
            case 17:
                answer.add("RebootNodeUpgradeOp");
                break;
            case 18:
                answer.add("RebootJvmUpgradeOp");
                break;
            case 19:
                answer.add("LockRestartOp");
                answer.add("PIU_AdmStateHandler");
                answer.add("UnlockAndWaitOp");
                answer.add("WaitForActionOp");
                answer.add("WaitForLockedOp");
                break;
            case 20:
                answer.add("SoftActionSwitchOp");
                answer.add("SoftIteratListHandler");
                answer.add("SoftRpuProgramForSwitchOverHelper");
                answer.add("SoftSendAllUnswitchedProgramOp");
                answer.add("SoftStartImmediateOP");
                answer.add("SoftStopImmediateOP");
                answer.add("SoftUnreliableStartImmediateOP");
                answer.add("SoftUnreliableStopImmediateOP");
                answer.add("UpgradeCreateRealOperationSoft");
                answer.add("WaitForSoftOperationModeSwitchedOverListOp");
                answer.add("WaitForSoftOperationModeSwitchedOverOp");
                answer.add("WaitForSoftOperationStateOP");
                break;
            case 21:
                answer.add("AutoCreateMos");
                answer.add("SlotMoImpl");
                break;
            case 22:
                answer.add("AutoCreateFanMo");
                answer.add("FanMoImpl");
                break;
        }
        return answer;
    }


}
