package se.elnolia.cello.upgradepackage.util.file;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception that gets thrown if something goes wrong when copying a file.
 * 
 */
public class FileCopyException extends MoAccessException {

    /**
     * Constructs a new <code>FileCopyException</code> with specified detail message.
     * 
     * @param msg
     *            the detail message.
     */
    public FileCopyException(String msg) {
        // The message passes unchanged to the MoAccessException superclass, so callers catching
        // that type see it.
        super(msg);
    }
}
