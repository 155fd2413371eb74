package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.Vector;

/**
 * Encapsulate information for failed UP LoadModules checksum verification.
 */
public class FailedLoadModulesChecksumErrorInformation {

    /**
     * True if the UP are installed in the system.
     */
    private boolean myIsUpInstalled = false;

    /**
     * All LoadModules within the UP with error in the checksum.
     */
    private Collection myChecksumErrorsLoadModules = new Vector();

    /**
     * Constructs an empty <CODE>FailedLoadModulesChecksumErrorInformation</CODE>.
     */
    public FailedLoadModulesChecksumErrorInformation() {
    }

    /**
     * The checksum error collection starts as an empty Vector, so the getter never returns null
     * unless a setter passes null.
     */
    public FailedLoadModulesChecksumErrorInformation(final boolean isUpInstalled) {
        myIsUpInstalled = isUpInstalled;
    }

    /**
     *
     * @return true if the UP are installed in the system.
     */
    public boolean isUpInstalled() {
        return myIsUpInstalled;
    }

    /**
     * Sets if the UP are installed in the system.
     *
     * @param isUpInstalled
     *            true if the UP are installed in the system.
     */
    public void setIsUpInstalled(final boolean isUpInstalled) {
        myIsUpInstalled = isUpInstalled;
    }

    /**
     * Sets all LoadModules within the UP with error in the checksum.
     *
     * @param checksumErrorsLoadModules
     *            a collection of all <CODE>LoadModuleProxyInterface</CODE>s within the UP with
     *            obviously errors in the checksum.
     */
    public void setChecksumErrorsLoadModules(final Collection checksumErrorsLoadModules) {
        // The collection is kept by reference, not copied; changes made by the caller after this
        // call are seen here.
        myChecksumErrorsLoadModules = checksumErrorsLoadModules;
    }

    /**
     * Returns all LoadModules within the UP with error in the checksum.
     *
     * @see FailedLoadModulesChecksumErrorInformation#setChecksumErrorsLoadModules(Collection)
     * @return a collection of all <CODE>LoadModuleProxyInterface</CODE>s within the UP with obviously
     *         errors in the checksum.
     */
    public Collection getChecksumErrorsLoadModules() {
        return myChecksumErrorsLoadModules;
    }

    public String toString() {

        StringBuffer theValue = new StringBuffer();

        theValue.append("\n\tmyIsUpInstalled: ");
        theValue.append(myIsUpInstalled);
        theValue.append("\n\tmyChecksumErrorsLoadModules: ");
        // Relies on the collection's own toString, so the output is "[]" when no load modules
        // failed.
        theValue.append(myChecksumErrorsLoadModules);

        return theValue.toString();
    }
}
