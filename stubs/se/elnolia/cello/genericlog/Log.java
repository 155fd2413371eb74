// Stand-in for se.elnolia.cello.genericlog.Log (a log of the node's generic log service, not served anywhere).
package se.elnolia.cello.genericlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for se.elnolia.cello.genericlog.Log (a log of the node's generic log service, not
 * served anywhere): a text file NAME.txt in the folder of its location under the log root (see
 * LogMgr). Records are appended; a record that would take the file past its maximum size starts the
 * file anew (wrap).
 */
public class Log {

    /** Record mode: the record is written as given. */
    public static final int ADD_NO_TIME_STAMP = 0;

    /** Record mode: the record is written after the time it is written. */
    public static final int ADD_TIME_STAMP = 1;

    private final String myName;

    private final String myLocation;

    private final long myMaxSize;

    private final File myFile;

    Log(String aName, String aLocation, long aMaxSize, File aFile) {
        myName = aName;
        myLocation = aLocation;
        myMaxSize = aMaxSize;
        myFile = aFile;
    }

    public String getName() {
        return myName;
    }

    public String getLocation() {
        return myLocation;
    }

    /** Appends the record (the time argument is not used by this log). */
    public synchronized void lsi2WriteRecord(int aMode, long aTime, String aRecord) throws IOException {
        String theRecord = aMode == ADD_TIME_STAMP
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(new Date()) + aRecord
                : aRecord;
        byte[] theBytes = theRecord.getBytes("UTF-8");
        boolean theAppend = myMaxSize <= 0 || myFile.length() + theBytes.length <= myMaxSize;
        OutputStream theStream = new FileOutputStream(myFile, theAppend);
        try {
            theStream.write(theBytes);
        } finally {
            theStream.close();
        }
    }

    /** Removes the log and its file. */
    public void deleteLog() throws IOException {
        LogMgr.instance().remove(this);
        if (myFile.exists() && !myFile.delete()) {
            throw new IOException("Cannot delete " + myFile);
        }
    }

    public String toString() {
        return "Log(" + myName + " at " + myLocation + ", " + myFile + ")";
    }
}
