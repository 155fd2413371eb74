package se.elnolia.cello.upgradepackage.util.file;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception that gets thrown if a file don't exist.
 * 
 */
public class FileNotExistException extends MoAccessException {

    /**
     * Constructs a new <code>FileNotExistException</code> with specified detail message.
     * 
     * @param msg
     *            the detail message.
     */
    public FileNotExistException(String msg) {
        // The message passes unchanged to the MoAccessException superclass, so callers catching
        // that type see it.
        super(msg);
    }
}
