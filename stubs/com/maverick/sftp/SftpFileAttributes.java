/*
 * Stand-in for the Maverick SSH library (com.maverick.*, com.sshtools.sftp), which no registry
 * here serves. It hands the real SSH work on to Apache MINA SSHD (org.apache.sshd).
 */
package com.maverick.sftp;

/**
 * The attributes of a remote file.
 */
public class SftpFileAttributes {

    private final long size;
    private final int permissions;
    private final String uid;
    private final String gid;
    private final long modifiedTime;
    private final long creationTime;

    /**
     * @param permissions the mode, file type bits included
     * @param modifiedTime seconds since 1970
     * @param creationTime seconds since 1970, 0 when unknown
     */
    public SftpFileAttributes(final long size, final int permissions, final String uid, final String gid,
            final long modifiedTime, final long creationTime) {
        this.size = size;
        this.permissions = permissions;
        this.uid = uid;
        this.gid = gid;
        this.modifiedTime = modifiedTime;
        this.creationTime = creationTime;
    }

    public long getSize() {
        return size;
    }

    public int getPermissions() {
        return permissions;
    }

    public String getUID() {
        return uid;
    }

    public String getGID() {
        return gid;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public boolean isDirectory() {
        return (permissions & 0170000) == 0040000;
    }
}
