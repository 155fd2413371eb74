/*
 * Stand-in for the Maverick SSH library (com.maverick.*, com.sshtools.sftp), which no registry
 * here serves. It hands the real SSH work on to Apache MINA SSHD (org.apache.sshd).
 */
package com.maverick.sftp;

/**
 * A remote file: its name, path and attributes.
 */
public class SftpFile {

    private final String filename;
    private final String absolutePath;
    private final SftpFileAttributes attributes;

    public SftpFile(final String absolutePath, final SftpFileAttributes attributes) {
        this.absolutePath = absolutePath;
        this.filename = absolutePath.substring(absolutePath.lastIndexOf('/') + 1);
        this.attributes = attributes;
    }

    public String getFilename() {
        return filename;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public SftpFileAttributes getAttributes() {
        return attributes;
    }

    public boolean isDirectory() {
        return attributes.isDirectory();
    }

    @Override
    public String toString() {
        return absolutePath;
    }
}
