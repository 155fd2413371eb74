// Stand-in for the node platform's ManagedElement MO (not served anywhere).
package se.elnolia.cello.managedelement.nodemo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import se.elnolia.cello.managedelement.suaccess.DiskHealthCheckResultFileSystemInformation;
import se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access;
import se.elnolia.cello.managedelement.suaccess.RestartNodeProxy;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.property.PropertyChangeHandler;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;

/**
 * Stand-in for the node platform's ManagedElement MO (not served anywhere): the root of the MO tree:
 * site, product data, fault tolerant core states, application configuration, node restart and the disk
 * health check of the file system.
 */
public class ManagedElementMo extends NodeMo implements ManagedElementMoSU_Access {

    public ManagedElementMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "ManagedElement", anId, aCoordinator);
    }

    public Struct[] getApplicationConfiguration(Coordinator aCoordinator) throws MoAccessException {
        return (Struct[]) attr("applicationConfiguration", aCoordinator);
    }

    public String getApplicationConfigurationName(Struct anApplicationConfiguration) {
        return (String) anApplicationConfiguration.getValue("name");
    }

    public String getApplicationConfigurationValue(Struct anApplicationConfiguration) {
        return (String) anApplicationConfiguration.getValue("value");
    }

    public int[] getFaultTolerantCoreStates(Coordinator aCoordinator) throws MoAccessException {
        return (int[]) attr("faultTolerantCoreStates", aCoordinator);
    }

    public int[] getFtcStates(Coordinator aCoordinator) throws MoAccessException {
        return (int[]) attr("ftcStates", aCoordinator);
    }

    public ManagedObject[] getFtcsMos(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject[]) attr("ftcsMos", aCoordinator);
    }

    public String getSite(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("site", aCoordinator);
    }

    /** The name of a state value of the MOM: 0 disabled, 1 enabled. */
    public String getState(int aState) {
        return aState == 0 ? "DISABLED" : aState == 1 ? "ENABLED" : String.valueOf(aState);
    }

    /**
     * Checks the node's file system on a thread of its own (the folder of the system property
     * node.fileSystemRoot, else the working folder): it must be a readable and writable folder in which a
     * file can be written, read back and removed. The result is fired as the property
     * FileSystemHealthCheckProperty (PropertyChangeHandler).
     */
    public void requestForDiskHealthCheck() {
        Thread theCheck = new Thread(new Runnable() {
            public void run() {
                PropertyChangeHandler.instance().firePropertyChange(FILE_SYSTEM_HEALTH_CHECK_PROPERTY, null,
                        checkFileSystem(new File(System.getProperty("node.fileSystemRoot", "."))));
            }
        }, "disk health check");
        theCheck.setDaemon(true);
        theCheck.start();
    }

    public void setProductNameFromSU(String aValue, Coordinator aCoordinator) throws MoAccessException {
        put("productName", aValue, aCoordinator);
    }

    public void setProductNumberFromSU(String aValue, Coordinator aCoordinator) throws MoAccessException {
        put("productNumber", aValue, aCoordinator);
    }

    public void setProductRevisionFromSU(String aValue, Coordinator aCoordinator) throws MoAccessException {
        put("productRevision", aValue, aCoordinator);
    }

    /** Asks for a restart of the node (RestartNodeProxy), in a transaction when it commits. */
    public void systemInitiatedRestartFromSU(int aRestartRank, int aRestartReason, String aRestartInfo,
            Coordinator aCoordinator) throws MoAccessException {
        put("lastRestartRank", new Integer(aRestartRank), aCoordinator);
        put("lastRestartReason", new Integer(aRestartReason), aCoordinator);
        final String theReason = "System initiated restart from SU, rank " + aRestartRank + ", reason "
                + aRestartReason + ": " + aRestartInfo;
        if (aCoordinator == null) {
            RestartNodeProxy.restart(theReason);
            return;
        }
        try {
            aCoordinator.registerResource(new Resource() {
                public boolean prepare() {
                    return true;
                }

                public void commit() {
                    RestartNodeProxy.restart(theReason);
                }

                public void rollback() {
                }
            });
        } catch (InactiveTransactionException e) {
            throw new TransactionRequiredException(e.getMessage());
        }
    }

    /** The property under which the result of a disk health check is told. */
    public static final String FILE_SYSTEM_HEALTH_CHECK_PROPERTY = "FileSystemHealthCheckProperty";
    
    static DiskHealthCheckResultFileSystemInformation checkFileSystem(File aRoot) {
        if (!aRoot.isDirectory() || !aRoot.canRead() || !aRoot.canWrite()) {
            return new DiskHealthCheckResultFileSystemInformation(
                    DiskHealthCheckResultFileSystemInformation.FS_HEALTHCHECK_NOK,
                    aRoot.getAbsolutePath() + " is not a readable and writable folder");
        }
        try {
            File theFile = File.createTempFile("healthcheck", ".tmp", aRoot);
            byte[] theData = "disk health check".getBytes("UTF-8");
            FileOutputStream theOut = new FileOutputStream(theFile);
            try {
                theOut.write(theData);
            } finally {
                theOut.close();
            }
            byte[] theReadBack = new byte[theData.length];
            FileInputStream theIn = new FileInputStream(theFile);
            int theLength;
            try {
                theLength = theIn.read(theReadBack);
            } finally {
                theIn.close();
            }
            boolean theIsOk = theLength == theData.length && Arrays.equals(theData, theReadBack) && theFile.delete();
            return new DiskHealthCheckResultFileSystemInformation(theIsOk
                    ? DiskHealthCheckResultFileSystemInformation.FS_HEALTHCHECK_OK
                    : DiskHealthCheckResultFileSystemInformation.FS_HEALTHCHECK_NOK, aRoot.getAbsolutePath());
        } catch (IOException e) {
            return new DiskHealthCheckResultFileSystemInformation(
                    DiskHealthCheckResultFileSystemInformation.FS_HEALTHCHECK_ABORTED_NOK, e.toString());
        }
    }
}
