/*
 * Presents one SFTP file through FileAttributes, with file type and permissions taken from the one
 * mode value the attributes hold. Permissions are found by masking the mode with each Permission's
 * BIT_MASK. The type is found by masking with TYPE_MASK and matching a FileType. The attributes
 * object is fetched once in the constructor, and every getter reads from it.
 */
package se.elnolia.cello.emt.sshsftpservice.maverickfacade.impl;

import com.maverick.sftp.SftpFile;
import com.maverick.sftp.SftpFileAttributes;

import java.util.Date;
import java.util.EnumSet;

import se.elnolia.cello.emt.sshsftpservice.FileAttributes;
import se.elnolia.cello.emt.sshsftpservice.FileType;
import se.elnolia.cello.emt.sshsftpservice.Permission;

/**
 * The attributes of a file of the SSH library, read through FileAttributes.
 */
public class FileAttributesMav implements FileAttributes {

    /**
     * Octal; keeps only the mode bits that getType compares with each FileType.BIT_MASK.
     */
    private static final int TYPE_MASK = 0170000;

    private final SftpFile file;
    private final SftpFileAttributes attributes;

    public FileAttributesMav(SftpFile file) {
        this.file = file;
        this.attributes = file.getAttributes();
    }

    public EnumSet<Permission> getPermissions() {
        EnumSet<Permission> permissions = EnumSet.noneOf(Permission.class);
        for (Permission permission : Permission.values()) {
            // Each Permission is tested on its own bit, and an EnumSet keeps enum order whatever
            // order the bits are added in.
            if ((attributes.getPermissions() & permission.BIT_MASK) != 0) {
                permissions.add(permission);
            }
        }
        return permissions;
    }

    public String getTypeAndPermissionsAsString() {
        // The result is the type notation followed by one character for each Permission in enum
        // order, with "-" for an unset permission. Its length is therefore that of the type
        // notation plus the number of Permission values.
        StringBuilder str = new StringBuilder(getType().STR_NOTATION);
        EnumSet<Permission> permissions = getPermissions();
        for (Permission permission : Permission.values()) {
            str.append(permissions.contains(permission) ? permission.STR_NOTATION : "-");
        }
        return str.toString();
    }

    public String getUid() {
        return attributes.getUID();
    }

    public String getGid() {
        return attributes.getGID();
    }

    public long getSize() {
        return attributes.getSize();
    }

    public Date getModified() {
        // SFTP times are seconds since the epoch and Date takes milliseconds. Multiplying by the
        // long 1000L makes the product a long, so 60 becomes 60000 with no int overflow.
        return new Date(attributes.getModifiedTime() * 1000L);
    }

    public Date getCreated() {
        return new Date(attributes.getCreationTime() * 1000L);
    }

    public String getName() {
        return file.getFilename();
    }

    /**
     * A mode without known type bits counts as a regular file.
     */
    public FileType getType() {
        // Only the type bits take part in the match, so the permission bits never change which
        // FileType is found.
        int type = attributes.getPermissions() & TYPE_MASK;
        for (FileType fileType : FileType.values()) {
            if (fileType.BIT_MASK == type) {
                return fileType;
            }
        }
        return FileType.REGULAR;
    }

    @Override
    public String toString() {
        // Fields appear in directory-listing order: mode string, uid, gid, size, modified time and
        // name.
        return getTypeAndPermissionsAsString() + " " + getUid() + " " + getGid() + " " + getSize() + " "
            + getModified() + " " + getName();
    }
}
