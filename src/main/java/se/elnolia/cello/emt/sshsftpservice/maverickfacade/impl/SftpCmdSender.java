/*
 * Adapts a Maverick SftpClient to the EmSftp interface: the constructor opens an SSH connection
 * through a Connection and layers an SFTP client on it, and later methods forward to the matching
 * SftpClient calls. Each command method first records itself in cmd, so that a failure can be
 * logged and wrapped in an EmSshException whose message names that command. Listing and download
 * results are converted from SftpFile arrays into FileAttributes lists. Progress listeners are
 * wrapped in a Maverick-side adapter. bye, exit and quit all end both the SFTP client and the SSH
 * connection.
 */
package se.elnolia.cello.emt.sshsftpservice.maverickfacade.impl;

import com.maverick.sftp.SftpFile;
import com.maverick.sftp.SftpStatusException;
import com.maverick.ssh.ChannelOpenException;
import com.maverick.ssh.SshClient;
import com.maverick.ssh.SshException;
import com.sshtools.sftp.SftpClient;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;

import se.elnolia.cello.emt.sshsftpservice.EmSftp;
import se.elnolia.cello.emt.sshsftpservice.FileAttributes;
import se.elnolia.cello.emt.sshsftpservice.FileTransferProgress;
import se.elnolia.cello.emt.sshsftpservice.Permission;
import se.elnolia.cello.emt.sshsftpservice.exception.EmSshException;
import se.elnolia.cello.emt.sshsftpservice.exception.EmSshLoginException;
import se.elnolia.cello.emt.sshsftpservice.maverickfacade.ifc.Connection;
import se.elnolia.security.utils.EmLogger;

/***
 * 
 * 
 * Wrapper for maverick library facade. Class maps and wraps requested maverick functionality
 * to SFTP of enterprise java package(Ej) supported protocol.
 * 
 * 
 */
public class SftpCmdSender implements EmSftp {

    private static final EmLogger LOG = EmLogger.SSH_SFTP_SERVICE;
    private static final String REMOTE_CONNECTION_CLOSED = "Remote connection closed.";
    private static final String REMOTE_CONNECTION_ESTABLISHED = "Remote connection established.";
    private static final String SFTP_CONNECTING_SSH_FAILURE = "SFTP, Connecting SSH failure: ";
    private static final String SFTP_FAILURE = "SFTP failure: ";
    private static final String SFTP_LOGIN_FAILURE = "SFTP, Login failure: ";
    private static final String SFTP_OPENING_CHANNEL_FAILURE = "SFTP, Opening channel failure: ";

    /**
     * Labels the command being run; only its name() is used, to build failure messages.
     */
    private enum Command {
        BYE, CD, CHGRP, CHMOD, CHOWN, EXIT, GET, GET_AS_INPUTSTREAM, LCD, LPWD, LS, MKDIR, PUT,
        PWD, QUIT, RENAME, RM, RMDIR
    }

    private SftpClient sftpClient = null;
    private SshClient sshClient;
    /**
     * Holds the last command started on this instance. Each command method sets it at its top, and
     * cmdFailed and closeSftpSsh read it, so all calls on the instance share it.
     */
    private Command cmd;

    /***
     * Tries to establish connection between remote host and host on which instance was created. If
     * connection wasn't established raises proper exception.
     * 
     * @throws EmSshException
     * @throws EmSshLoginException
     * 
     * 
     */
    public SftpCmdSender(Connection connection) throws EmSshLoginException, EmSshException {
        try {
            sshClient = connection.connect();
            sftpClient = new SftpClient(sshClient);

            // This will configure the sftp client to use regular expression when
            // doing a get or a put for mget and mput functionality
            sftpClient.setRegularExpressionSyntax(1);
            LOG.info(REMOTE_CONNECTION_ESTABLISHED);
        } catch (EmSshLoginException e) {
            LOG.severe(SFTP_LOGIN_FAILURE + e.getMessage());
            throw e;
        } catch (SshException e) {
            LOG.severe(SFTP_CONNECTING_SSH_FAILURE + e.getMessage());
            // Drops the SSH connection already opened before the failure, so that a failed
            // construction does not leave it connected.
            disconnectSsh();
            throw new EmSshException(SFTP_CONNECTING_SSH_FAILURE, e);
        } catch (ChannelOpenException e) {
            LOG.severe(SFTP_OPENING_CHANNEL_FAILURE + e.getMessage());
            disconnectSsh();
            throw new EmSshException(SFTP_OPENING_CHANNEL_FAILURE, e);
        } catch (SftpStatusException e) {
            LOG.severe(SFTP_FAILURE + e.getMessage());
            disconnectSsh();
            throw new EmSshException(SFTP_FAILURE, e);
        }
    }

    /***
     * See quit()
     */
    public void bye() {
        // Does the same as exit and quit; only the recorded command name differs, and that name
        // shows up only in a close-failure log.
        cmd = Command.BYE;
        closeSftpSsh();
    }

    public void cd(String path) throws EmSshException {
        cmd = Command.CD;
        try {
            sftpClient.cd(path);
        } catch (Exception e) {
            String msg = cmdFailed(cmd, e);
            throw new EmSshException(msg, e);
        }
    }

    public void chgrp(String path, int gid) throws EmSshException {
        cmd = Command.CHGRP;
        try {
            // The group id is passed as its decimal string, so 100 becomes "100". The client takes
            // the id first and the path second.
            sftpClient.chgrp(Integer.toString(gid), path);
        } catch (Exception e) {
            String msg = cmdFailed(cmd, e);
            throw new EmSshException(msg, e);
        }
    }

    public void chmod(String path, EnumSet<Permission> permissions) throws EmSshException {
        cmd = Command.CHMOD;
        // ORs every permission's BIT_MASK into one mode value. An empty set gives 0, and masks 4
        // and 2 give 6.
        int intPermissions = 0;
        for (Permission permission : permissions) {
            intPermissions |= permission.BIT_MASK;
        }
        try {
            sftpClient.chmod(intPermissions, path);
        } catch (Exception e) {
            String msg = cmdFailed(cmd, e);
            throw new EmSshException(msg, e);
        }
    }

    public void chown(String path, int uid) throws EmSshException {
        cmd = Command.CHOWN;
        try {
            sftpClient.chown(Integer.toString(uid), path);
        } catch (Exception e) {
            String msg = cmdFailed(cmd, e);
            throw new EmSshException(msg, e);
        }
    }

    /***
     * See quit()
     */
    public void exit() {
        cmd = Command.EXIT;
        closeSftpSsh();
    }

    public Collection<FileAttributes> get(String remote, String local,
            FileTransferProgress emProgressListener) throws EmSshException {
        cmd = Command.GET;
        try {
            SftpFile[] mavFiles;
            // Chooses one of four getFiles overloads from which of local and emProgressListener
            // are null. A null local uses the overloads that take no local target.
            if (local == null && emProgressListener == null) {
                mavFiles = sftpClient.getFiles(remote);
            } else if (local != null && emProgressListener == null) {
                mavFiles = sftpClient.getFiles(remote, local);
            } else if (local == null && emProgressListener != null) {
                // Wraps the caller's listener in FileTransferProgressMav so that Maverick's
                // progress callbacks reach it.
                com.maverick.sftp.FileTransferProgress mavProgressListener = new FileTransferProgressMav(
                        emProgressListener);
                mavFiles = sftpClient.getFiles(remote, mavProgressListener, false);
            } else {

                com.maverick.sftp.FileTransferProgress mavProgressListener = new FileTransferProgressMav(
                        emProgressListener);
                mavFiles = sftpClient.getFiles(remote, local, mavProgressListener, false);
            }
            // Converts the returned SftpFile entries, in the order given, into FileAttributes.
            ArrayList<FileAttributes> fileAttr = getAttributes(mavFiles);
            return fileAttr;
        } catch (Exception e) {
            String msg = cmdFailed(cmd, e);
            throw new EmSshException(msg, e);
        }

    }

    public InputStream getAsInputStream(String remote) throws EmSshException {
        cmd = Command.GET_AS_INPUTSTREAM;
        try {
            // The stream is handed back open; this class keeps no reference to it.
            return sftpClient.getInputStream(remote);
        } catch (Exception e) {
            String msg = cmdFailed(cmd, e);
            throw new EmSshException(msg, e);
        }
    }

    public boolean isOpen() {
        // Reports only the SFTP client's state; the SSH connection is not checked.
        return !sftpClient.isClosed();
    }

    public void lcd(String path) throws EmSshException {
        cmd = Command.LCD;
        try {
            sftpClient.lcd(path);
        } catch (Exception e) {
            String msg = cmdFailed(cmd, e);
            throw new EmSshException(msg, e);
        }
    }

    public String lpwd() {
        cmd = Command.LPWD;
        return sftpClient.lpwd();
    }

    public Collection<FileAttributes> ls(String path) throws EmSshException {
        cmd = Command.LS;
        SftpFile[] mavFiles;
        try {
            // A null path selects the client's no-argument ls instead of passing null on.
            if (path == null) {
                mavFiles = sftpClient.ls();
            } else {
                mavFiles = sftpClient.ls(path);
            }
        } catch (Exception e) {
            String msg = cmdFailed(cmd, e);
            throw new EmSshException(msg, e);
        }

        // The conversion runs outside the try, so only failures of the listing itself are reported
        // as an LS failure.
        return getAttributes(mavFiles);
    }

    public void mkdir(String path) throws EmSshException {
        cmd = Command.MKDIR;
        try {
            sftpClient.mkdir(path);
        } catch (Exception e) {
            String msg = cmdFailed(cmd, e);
            throw new EmSshException(msg, e);
        }

    }

    public void put(String local, String remote, FileTransferProgress emProgressListener)
            throws EmSshException {
        cmd = Command.PUT;
        try {
            // Makes the same four-way choice as get, keyed on whether remote and the listener are
            // null.
            if (remote == null && emProgressListener == null) {
                sftpClient.put(local);
            } else if (remote != null && emProgressListener == null) {
                sftpClient.put(local, remote);
            } else if (remote == null && emProgressListener != null) {
                com.maverick.sftp.FileTransferProgress mavProgressListener = new FileTransferProgressMav(
                        emProgressListener);
                sftpClient.put(local, mavProgressListener, false);
            } else {

                com.maverick.sftp.FileTransferProgress mavProgressListener = new FileTransferProgressMav(
                        emProgressListener);
                sftpClient.put(local, remote, mavProgressListener, false);
            }
        } catch (Exception e) {
            String msg = cmdFailed(cmd, e);
            throw new EmSshException(msg, e);
        }

    }

    public String pwd() {
        cmd = Command.PWD;
        return sftpClient.pwd();
    }

    /***
     * Closes SFTP connection and SSH session. There is not possible to determine which not. All
     * methods(bye, exit, quit) invokes the same method.
     * 
     * 
     */
    public void quit() {
        cmd = Command.QUIT;
        closeSftpSsh();
    }

    public void rename(String oldpath, String newpath) throws EmSshException {
        cmd = Command.RENAME;
        try {
            sftpClient.rename(oldpath, newpath);
        } catch (Exception e) {
            String msg = cmdFailed(cmd, e);
            throw new EmSshException(msg, e);
        }
    }

    public void rm(String path) throws EmSshException {
        cmd = Command.RM;
        try {
            sftpClient.rm(path);
        } catch (Exception e) {
            String msg = cmdFailed(cmd, e);
            throw new EmSshException(msg, e);
        }
    }

    public void rmdir(String path) throws EmSshException {
        cmd = Command.RMDIR;
        try {
            sftpClient.rm(path);
        } catch (Exception e) {
            String msg = cmdFailed(cmd, e);
            throw new EmSshException(msg, e);
        }
    }

    /**
     * Disconnects the SSH connection if one was made; failures are only logged at fine level.
     */
    private void disconnectSsh() {
        // sshClient is still null when connect() threw before assigning it, so there is nothing to
        // disconnect.
        if (sshClient != null) {
            try {
                sshClient.disconnect();
            } catch (Exception e) {
                LOG.fine(SFTP_FAILURE + e.getMessage());
            }
        }
    }

    /**
     * Exits the SFTP client, then disconnects and exits the SSH client. If a step throws, the
     * later steps are skipped and the failure is only logged at fine level through cmdFailed, so
     * bye, exit and quit never throw.
     */
    private void closeSftpSsh() {
        try {
            sftpClient.exit();
            sshClient.disconnect();
            sshClient.exit();
            // Logged only when all three closing steps succeeded.
            LOG.info(REMOTE_CONNECTION_CLOSED);
        } catch (Exception e) {
            cmdFailed(cmd, e);
        }
    }

    /**
     * Builds a prefix from the command name, so GET gives "Command GET failed: ". It logs that
     * prefix with the exception message at fine level and returns the prefix alone; callers attach
     * the exception as the cause.
     */
    private String cmdFailed(Command cmd, Exception e) throws EmSshException {
        String msg = "Command " + cmd.name() + " failed: ";
        LOG.fine(msg + e.getMessage());
        return msg;
    }

    private ArrayList<FileAttributes> getAttributes(SftpFile[] mavFiles) {
        ArrayList<FileAttributes> emFilesAttr = new ArrayList<FileAttributes>();
        // Wraps each SftpFile one-to-one in FileAttributesMav. An empty array gives an empty list.
        for (SftpFile file : mavFiles) {
            FileAttributes emFileAttr = new FileAttributesMav(file);
            emFilesAttr.add(emFileAttr);
        }
        return emFilesAttr;
    }

}
