package se.elnolia.cello.su.xmlparser.backuprestore;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception for backup restore revision and index handling.
 *
 */
public class BackupRestoreRevisionAndIndexException extends MoAccessException {

    /**
     * Creates a <code>BackupRestoreRevisionAndIndexException</code> instance.
     *
     * @param aMessage String
     */
    public BackupRestoreRevisionAndIndexException(String aMessage) {
        super(aMessage);
    }

}
