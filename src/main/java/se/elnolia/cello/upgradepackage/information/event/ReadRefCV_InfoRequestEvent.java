package se.elnolia.cello.upgradepackage.information.event;

import java.util.EventObject;

/**
 * Request event to read the referring configuration version infos of an
 * upgrade package.
 */
public class ReadRefCV_InfoRequestEvent extends EventObject {

    /**
     * Serial version UID (for Serializable interface).
     */
    private static final long serialVersionUID = 1L;

    /**
     * Instance variables.
     */
    private String myUpgradePackageDocumentNumber = null;
    /**
     * Number and revision are kept apart and are not checked, so either may be null or empty;
     * together they name the upgrade package being read.
     */
    private String myUpgradePackageDocumentRevision = null;

    /**
     * Constructor. Event used to control UpgradePackage FSM
     * 
     * @param source
     *            Object generating the event
     * @param anUpgradePackageDocumentNumber
     *            Documentnumber of the U.P. for which the input shall be read
     * @param anUpgradePackageDocumentRevision
     *            Revision of the U.P. for which the input shall be read
     */
    public ReadRefCV_InfoRequestEvent(Object source,
                                      String anUpgradePackageDocumentNumber,
                                      String anUpgradePackageDocumentRevision) {

        super(source);
        // EventObject rejects a null source in super, so a request cannot be built without one;
        // the two strings are not checked.
        myUpgradePackageDocumentNumber = anUpgradePackageDocumentNumber;
        myUpgradePackageDocumentRevision = anUpgradePackageDocumentRevision;
    }

    /**
     * Returns Documentnumber of the U.P. for which the input shall be read.
     * 
     * @return Returns Documentnumber of the U.P. for which the input shall be
     *         read.
     */
    public String getUpgradePackageDocumentNumber() {

        return myUpgradePackageDocumentNumber;
    }

    /**
     * Returns Revision of the U.P. for which the input shall be read.
     * 
     * @return Returns Revision of the U.P. for which the input shall be read.
     */
    public String getUpgradePackageDocumentRevision() {

        return myUpgradePackageDocumentRevision;
    }

    /**
     * Returns a String describing the ReadRefCV_InfoRequestEvent.
     * 
     * @return String describing the ReadRefCV_InfoRequestEvent.
     * @see java.lang.Object#toString()
     */
    public String toString() {

        // Unlike the response events, the source is left out of this text and only the two fields
        // are printed, each on its own tab-indented line.
        return new StringBuffer().append("\n\tmyUpgradePackageDocumentNumber: ").append(
                myUpgradePackageDocumentNumber).append("\n\tmyUpgradePackageDocumentRevision: ").append(
                myUpgradePackageDocumentRevision).toString();
    }

}
