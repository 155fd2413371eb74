// Stand-in for se.elnolia.cello.genericlog.LogMgr (the node's generic log service, not served anywhere).
package se.elnolia.cello.genericlog;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for se.elnolia.cello.genericlog.LogMgr (the node's generic log service, not served
 * anywhere): creates, finds, lists and removes logs. A log is a file LOCATION/NAME.txt under the
 * log root: the system property cello.genericlog.root, else the folder genericlog in java.io.tmpdir.
 * Logs found there at start are known too.
 */
public class LogMgr {

    public static final int GLOBAL_STORAGE = 1;

    public static final int RAW_FORMAT = 1;

    public static final int PUSHED = 1;

    public static final int NO_INFO_RECORDS = 0;

    private static LogMgr theInstance;

    private final File myRoot;

    private final Map myLogs = new TreeMap();

    private LogMgr(File aRoot) {
        myRoot = aRoot;
        File[] theLocations = aRoot.listFiles();
        for (int i = 0; theLocations != null && i < theLocations.length; i++) {
            File[] theFiles = theLocations[i].listFiles();
            for (int j = 0; theLocations[i].isDirectory() && theFiles != null && j < theFiles.length; j++) {
                String theFileName = theFiles[j].getName();
                if (theFileName.endsWith(".txt")) {
                    String theName = theFileName.substring(0, theFileName.length() - 4);
                    myLogs.put(theName, new Log(theName, theLocations[i].getName(), 0, theFiles[j]));
                }
            }
        }
    }

    public static synchronized LogMgr instance() {
        if (theInstance == null) {
            theInstance = new LogMgr(new File(System.getProperty("cello.genericlog.root",
                    new File(System.getProperty("java.io.tmpdir"), "genericlog").getPath())));
        }
        return theInstance;
    }

    /**
     * Creates the log; the storage, format, data semantics, information records, volumes, verb,
     * buffer size and inactivity timeout are kept by the node's service and not used here.
     */
    public synchronized Log lsi4CreateLog(String aName, long aMaxSize, int aStorage, int aFormat, String aLocation,
            int aDataSemantics, int anInfoRecords, long aVolumes, String aVerb, int aBufferSize,
            int anInactivityTimeout) throws LogAlreadyExistsException, IOException {
        if (myLogs.containsKey(aName)) {
            throw new LogAlreadyExistsException("Log " + aName + " exists already");
        }
        File theFolder = new File(myRoot, aLocation);
        if (!theFolder.isDirectory() && !theFolder.mkdirs()) {
            throw new IOException("Cannot make " + theFolder);
        }
        File theFile = new File(theFolder, aName + ".txt");
        theFile.createNewFile();
        Log theLog = new Log(aName, aLocation, aMaxSize, theFile);
        myLogs.put(aName, theLog);
        return theLog;
    }

    public synchronized Log findLog(String aName) throws IOException {
        Log theLog = (Log) myLogs.get(aName);
        if (theLog == null) {
            throw new IOException("No log " + aName);
        }
        return theLog;
    }

    /** The names of the logs. */
    public synchronized String[] listExistingLogs() {
        return (String[]) myLogs.keySet().toArray(new String[0]);
    }

    synchronized void remove(Log aLog) {
        if (myLogs.get(aLog.getName()) == aLog) {
            myLogs.remove(aLog.getName());
        }
    }
}
