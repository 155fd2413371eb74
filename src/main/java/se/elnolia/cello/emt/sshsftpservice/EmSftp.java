package se.elnolia.cello.emt.sshsftpservice;

import java.io.InputStream;
import java.util.Collection;
import java.util.EnumSet;

import se.elnolia.cello.emt.sshsftpservice.exception.EmSshException;

/**
 * <pre>
 * The EmSftp is an SFTP client. It gives access to a number of commands for handling files via
 * SFTP.
 * 
 * The following commands are exposed via this interface:
 * 
 * SFTP command         EmSftp method       Comment
 * -------------------------------------------------------------------------------------------------
 * ls [remote path]     ls
 * get [remote path]    get
 * put [local path]     put
 * cd [remote path]     cd
 * pwd                  pwd
 * chmod [permissions]  chmod
 * chown [uid]          chown
 * chgrp [gid]          chgrp
 * rm [remote path]     rm
 * rename old new       rename
 * lcd [local path]     lcd
 * lpwd                 lpwd
 * mkdir [remote path]  mkdir
 * rmdir [remote path]  rmdir
 * bye                  bye
 * NA                   getAsInputStream    Returns the file at the given path as InputStream.
 * NA                   quit                Quits the session.
 * NA                   exit                Exits and releases the session.
 * NA                   isOpen              Checks if the session is OPEN or CLOSED.
 * </pre>
 */

public interface EmSftp {

    /**
     * Returns the provided remote file as an input stream. Do not forget to close the inputStream
     * that is returned!
     * 
     * @param remoteFile
     *            is the path to the remote file that shall be read.
     * 
     * @throws EmSshException
     *             is thrown in case error occurs during file transfer.
     * @return InputStream of the remote file
     */
    InputStream getAsInputStream(String remoteFile) throws EmSshException;

    /**
     * Changes the access modes of the provided file.
     * 
     * @param path
     *            to the file whose permission shall be changed.
     * @param permissions
     *            the new permissions of the file.
     * @throws EmSshException
     *             is thrown in case chmod command fails, e.g. due to no access to the file on
     *             server.
     */
    void chmod(String path, EnumSet<Permission> permissions) throws EmSshException;

    /**
     * Changes the group of the provided file to the provided group.
     * 
     * @param path
     *            to the file whose group shall be changed.
     * @param gid
     *            the new group id.
     * @throws EmSshException
     *             is thrown in case chgrp command fails, e.g. due to no access to the file on
     *             server.
     */
    void chgrp(String path, int gid) throws EmSshException;

    /**
     * Changes the owner of the provided file to the provided owner.
     * 
     * @param path
     *            to the file whose owner shall be changed.
     * @param uid
     *            the new owner id.
     * @throws EmSshException
     *             is thrown in case chown command fails, e.g. due to no access to the file on
     *             server.
     */
    void chown(String path, int uid) throws EmSshException;

    /**
     * Changes the current directory of the session to the given directory. If the path does not
     * exist EmSshException is thrown.
     * 
     * @param remotePath
     *            is the path to the directory that shall be the new directory.
     * @throws EmSshException
     *             is thrown if the path is unreachable.
     */
    void cd(String remotePath) throws EmSshException;

    /**
     * Lists the attributes of the files in the given absolutePath.
     * 
     * @param absolutePath
     *            is the path to the remote file.
     * @return collection of all files attributes in the given absolutePath.
     * @throws EmSshException
     *             is thrown in case directory listing fails, e.g. due to no access to the
     *             directory.
     */
    Collection<FileAttributes> ls(String absolutePath) throws EmSshException;

    /**
     * Transfer file from remotePath to localPath. Relative path may be used.
     * 
     * @param remotePath
     *            is the path to the remote file.
     * @param localPath
     *            is the path to the local file.
     * @param transferProgress
     *            for the file transfer that shall be notified about
     *            starting,progress and completion of the file transfer.
     * @return collection of all files attributes that were downloaded.
     * @throws EmSshException
     *             is thrown in case error occurs during file transfer.
     */
    Collection<FileAttributes> get(
        String remotePath,
        String localPath,
        FileTransferProgress transferProgress) throws EmSshException;

    /**
     * Transfer localFile to destination absolutePath in the remote server. Relative path may be
     * used.
     * 
     * @param localPath
     *            is the path to the local file.
     * @param remotePath
     *            is the path to the remote file.
     * @param transferProgress
     *            for the file transfer that shall be notified about
     *            starting, progress and completion of the file transfer.
     * @throws EmSshException
     *             is thrown in case error occurs during file transfer.
     */
    void put(String localPath, String remotePath, FileTransferProgress transferProgress)
        throws EmSshException;

    /**
     * Print Working Directory. Returns the current remote directory.
     * 
     * @return the directory.
     */
    String pwd();

    /**
     * Close and terminate the SFTP connection.
     */
    void bye();

    /**
     * Delete/ remove a file. e.g. rm dir1/path/foo.
     * 
     * @param path
     *            absolute path to the file to delete in the remote server.
     * @throws EmSshException
     *             is thrown in case file removal fails, e.g. due to no access to the file on server.
     */
    void rm(String path) throws EmSshException;

    /**
     * Rename a file. e.g. rename dir1/foo bar.
     * 
     * @param oldPath
     *            is the old file name for the file to rename.
     * @param newRelativePath
     *            the new name for file.
     * @throws EmSshException
     *             is thrown in case rename fails, e.g. due to no access to the old file on server.
     */
    void rename(String oldPath, String newRelativePath) throws EmSshException;

    /**
     * Change Local Directory.
     * 
     * @param localPath
     *            is the path to the new local directory.
     * @throws EmSshException
     *             is thrown if the path is is not found.
     */
    void lcd(String localPath) throws EmSshException;

    /**
     * Print Local Working Directory. Returns the current local directory.
     * 
     * @return the local directory.
     */
    String lpwd();

    /**
     * Create a directory on an absolute path in the remote server.
     * 
     * @param path
     *            to directory to create
     * @throws EmSshException
     *             is thrown if the directory cannot be created, e.g. directory already exists,
     *             invalid path etc.
     */
    void mkdir(String path) throws EmSshException;

    /**
     * Delete a directory on a remote path. Note: only on empty directories.
     * 
     * @param path
     *            to directory to remove
     * @throws EmSshException
     *             is thrown if dir is not empty, or not found or file cannot be removed.
     */
    void rmdir(String path) throws EmSshException;

    /**
     * Quits the SFTP session.
     */
    void quit();

    /**
     * Forces the SFTP session to exit and releases its resources.
     */
    void exit();

    /**
     * Check if the SFTP session is OPEN or CLOSED.
     * 
     * @return true when the SFTP session is open. false when it's closed.
     */
    boolean isOpen();
}
