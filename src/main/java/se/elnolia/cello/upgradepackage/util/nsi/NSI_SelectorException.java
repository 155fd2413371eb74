package se.elnolia.cello.upgradepackage.util.nsi;

/**
 * Exception used by the NodeSpecificInformation-adapter classes.
 */
public class NSI_SelectorException extends NSI_AdapterException {
    /**
     * Subclass of NSI_AdapterException, so handlers for the adapter exception also catch it.
     */
    public NSI_SelectorException(String aDetailString) {
        super(aDetailString);
    }
}
