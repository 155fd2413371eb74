package se.elnolia.cello.emt.sshsftpservice;

import java.util.Date;
import java.util.EnumSet;

/**
 * The attributes of the file that are received when doing an ls command with the EmSftp.
 * Note that no setter methods are provided.
 */
public interface FileAttributes {

    /**
     * @return EnumSet of the Permission of the file.
     */
    EnumSet<Permission> getPermissions();
    
    /**
     * @return the type + the notation of all permissions.
     * For example: "-rwxr-xr-x".
     */
    String getTypeAndPermissionsAsString();

    /**
     * @return the uid of the file.
     */
    String getUid();

    /**
     * @return the gid of the file.
     */
    String getGid();

    /**
     * @return the size of the file.
     */
    long getSize();

    /**
     * @return the date when the file / dir was last modified.
     */
    Date getModified();

    /**
     * @return the date when the file / dir was created.
     */
    Date getCreated();

    /**
     * @return the name of the file.
     */
    String getName();

    /**
     * @return the type of the file.
     */
    FileType getType();

    /**
     * @return String representation of this object.
     */
    String toString();

}
