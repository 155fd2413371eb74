// Stand-in for se.elnolia.cello.managedelement.suaccess.DiskHealthCheckResultFileSystemInformation (the node's file system health check, not served anywhere).
package se.elnolia.cello.managedelement.suaccess;

/**
 * Stand-in for se.elnolia.cello.managedelement.suaccess.DiskHealthCheckResultFileSystemInformation
 * (the node's file system health check, not served anywhere): the result of a disk health check of
 * the file system, as a result code and a text.
 */
public class DiskHealthCheckResultFileSystemInformation {

    public static final int FS_HEALTHCHECK_OK = 0;

    public static final int FS_HEALTHCHECK_NOK = 1;

    public static final int FS_HEALTHCHECK_ABORTED_NOK = 2;

    public static final int HEALTHCHECK_TIMEOUT = 3;

    private final int myResultCode;

    private final String myInformation;

    public DiskHealthCheckResultFileSystemInformation(int aResultCode, String anInformation) {
        myResultCode = aResultCode;
        myInformation = anInformation;
    }

    public int getResultCode() {
        return myResultCode;
    }

    public String toString() {
        String theCode;
        switch (myResultCode) {
        case FS_HEALTHCHECK_OK:
            theCode = "FS_HEALTHCHECK_OK";
            break;
        case FS_HEALTHCHECK_NOK:
            theCode = "FS_HEALTHCHECK_NOK";
            break;
        case FS_HEALTHCHECK_ABORTED_NOK:
            theCode = "FS_HEALTHCHECK_ABORTED_NOK";
            break;
        case HEALTHCHECK_TIMEOUT:
            theCode = "HEALTHCHECK_TIMEOUT";
            break;
        default:
            theCode = String.valueOf(myResultCode);
        }
        return "Disk health check of the file system: " + theCode + (myInformation == null ? "" : ", " + myInformation);
    }
}
