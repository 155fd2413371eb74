/*
 * Stand-in for the Maverick SSH library (com.maverick.*, com.sshtools.sftp), which no registry
 * here serves. It hands the real SSH work on to Apache MINA SSHD (org.apache.sshd).
 */
package com.sshtools.sftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.sshd.sftp.client.SftpClientFactory;

import com.maverick.sftp.FileTransferProgress;
import com.maverick.sftp.SftpFile;
import com.maverick.sftp.SftpFileAttributes;
import com.maverick.sftp.SftpStatusException;
import com.maverick.ssh.ChannelOpenException;
import com.maverick.ssh.SshClient;
import com.maverick.ssh.SshException;

/**
 * An SFTP client with a remote and a local working directory, like the sftp command. With glob
 * syntax, the file name part of a get or put path may hold * and ? to transfer several files.
 */
public class SftpClient {

    public static final int NoSyntax = 0;
    public static final int GlobSyntax = 1;

    private static final int BUFFER_SIZE = 32768;

    private final org.apache.sshd.sftp.client.SftpClient sftp;
    private String cwd;
    private File lcwd = new File(System.getProperty("user.dir")).getAbsoluteFile();
    private int syntax = NoSyntax;

    public SftpClient(final SshClient ssh) throws SftpStatusException, SshException, ChannelOpenException {
        if (!ssh.isAuthenticated()) {
            throw new SshException("The connection is not authenticated", SshException.BAD_API_USAGE);
        }
        try {
            sftp = SftpClientFactory.instance().createSftpClient(ssh.getSession());
        } catch (IOException e) {
            throw new ChannelOpenException("Could not open the sftp channel: " + e.getMessage(),
                    ChannelOpenException.CONNECT_FAILED, e);
        }
        try {
            cwd = sftp.canonicalPath(".");
        } catch (IOException e) {
            throw failed("pwd", e);
        }
    }

    public void setRegularExpressionSyntax(final int syntax) {
        this.syntax = syntax;
    }

    public String pwd() {
        return cwd;
    }

    public String lpwd() {
        return lcwd.getAbsolutePath();
    }

    public void cd(final String path) throws SftpStatusException {
        try {
            final String dir = sftp.canonicalPath(resolve(path));
            if (!sftp.stat(dir).isDirectory()) {
                throw new SftpStatusException(SftpStatusException.SSH_FX_FAILURE, dir + " is not a directory", null);
            }
            cwd = dir;
        } catch (IOException e) {
            throw failed("cd " + path, e);
        }
    }

    public void lcd(final String path) throws SftpStatusException {
        final File dir = localFile(path);
        if (!dir.isDirectory()) {
            throw new SftpStatusException(SftpStatusException.SSH_FX_FAILURE, dir + " is not a directory", null);
        }
        lcwd = dir.getAbsoluteFile();
    }

    public SftpFile[] ls() throws SftpStatusException {
        return ls(cwd);
    }

    public SftpFile[] ls(final String path) throws SftpStatusException {
        final String dir = resolve(path);
        final List<SftpFile> files = new ArrayList<SftpFile>();
        try {
            for (org.apache.sshd.sftp.client.SftpClient.DirEntry entry : sftp.readDir(dir)) {
                if (!".".equals(entry.getFilename()) && !"..".equals(entry.getFilename())) {
                    files.add(new SftpFile(child(dir, entry.getFilename()), attributes(entry.getAttributes())));
                }
            }
        } catch (IOException e) {
            throw failed("ls " + path, e);
        }
        return files.toArray(new SftpFile[files.size()]);
    }

    public void mkdir(final String path) throws SftpStatusException {
        try {
            sftp.mkdir(resolve(path));
        } catch (IOException e) {
            throw failed("mkdir " + path, e);
        }
    }

    /** Removes a file, or an empty directory. */
    public void rm(final String path) throws SftpStatusException {
        final String file = resolve(path);
        try {
            if (sftp.lstat(file).isDirectory()) {
                sftp.rmdir(file);
            } else {
                sftp.remove(file);
            }
        } catch (IOException e) {
            throw failed("rm " + path, e);
        }
    }

    public void rename(final String oldPath, final String newPath) throws SftpStatusException {
        try {
            sftp.rename(resolve(oldPath), resolve(newPath));
        } catch (IOException e) {
            throw failed("rename " + oldPath, e);
        }
    }

    public void chmod(final int permissions, final String path) throws SftpStatusException {
        try {
            sftp.setStat(resolve(path), new org.apache.sshd.sftp.client.SftpClient.Attributes().perms(permissions));
        } catch (IOException e) {
            throw failed("chmod " + path, e);
        }
    }

    public void chown(final String uid, final String path) throws SftpStatusException {
        final String file = resolve(path);
        try {
            final int gid = sftp.stat(file).getGroupId();
            sftp.setStat(file, new org.apache.sshd.sftp.client.SftpClient.Attributes().owner(Integer.parseInt(uid), gid));
        } catch (IOException e) {
            throw failed("chown " + path, e);
        }
    }

    public void chgrp(final String gid, final String path) throws SftpStatusException {
        final String file = resolve(path);
        try {
            final int uid = sftp.stat(file).getUserId();
            sftp.setStat(file, new org.apache.sshd.sftp.client.SftpClient.Attributes().owner(uid, Integer.parseInt(gid)));
        } catch (IOException e) {
            throw failed("chgrp " + path, e);
        }
    }

    public InputStream getInputStream(final String remotePath) throws SftpStatusException {
        try {
            return sftp.read(resolve(remotePath));
        } catch (IOException e) {
            throw failed("get " + remotePath, e);
        }
    }

    public SftpFile[] getFiles(final String remote) throws SftpStatusException {
        return getFiles(remote, null, null, false);
    }

    public SftpFile[] getFiles(final String remote, final String local) throws SftpStatusException {
        return getFiles(remote, local, null, false);
    }

    public SftpFile[] getFiles(final String remote, final FileTransferProgress progress, final boolean resume)
            throws SftpStatusException {
        return getFiles(remote, null, progress, resume);
    }

    /**
     * Downloads the remote file, or the files its glob matches, into local (a directory or, for
     * one file, a file name; null is the local working directory).
     *
     * @param resume not supported: a transfer always starts from the beginning
     * @return the remote files downloaded
     */
    public SftpFile[] getFiles(final String remote, final String local, final FileTransferProgress progress,
            final boolean resume) throws SftpStatusException {
        final List<SftpFile> files = new ArrayList<SftpFile>();
        for (SftpFile file : matchRemote(resolve(remote))) {
            final File target = localTarget(local, file.getFilename());
            try {
                final InputStream in = sftp.read(file.getAbsolutePath());
                copy(in, new FileOutputStream(target), file.getAttributes().getSize(), file.getAbsolutePath(), progress);
            } catch (IOException e) {
                throw failed("get " + file.getAbsolutePath(), e);
            }
            files.add(file);
        }
        return files.toArray(new SftpFile[files.size()]);
    }

    public void put(final String local) throws SftpStatusException {
        put(local, null, null, false);
    }

    public void put(final String local, final String remote) throws SftpStatusException {
        put(local, remote, null, false);
    }

    public void put(final String local, final FileTransferProgress progress, final boolean resume)
            throws SftpStatusException {
        put(local, null, progress, resume);
    }

    /**
     * Uploads the local file, or the files its glob matches, to remote (a directory or, for one
     * file, a file name; null is the remote working directory).
     *
     * @param resume not supported: a transfer always starts from the beginning
     */
    public void put(final String local, final String remote, final FileTransferProgress progress, final boolean resume)
            throws SftpStatusException {
        for (File file : matchLocal(localFile(local))) {
            final String target = remoteTarget(remote, file.getName());
            try {
                final OutputStream out = sftp.write(target);
                copy(new FileInputStream(file), out, file.length(), target, progress);
            } catch (IOException e) {
                throw failed("put " + file, e);
            }
        }
    }

    public boolean isClosed() {
        return !sftp.isOpen();
    }

    public void exit() throws SshException {
        try {
            sftp.close();
        } catch (IOException e) {
            throw new SshException("Could not close the sftp channel: " + e.getMessage(),
                    SshException.CHANNEL_FAILURE, e);
        }
    }

    private void copy(final InputStream in, final OutputStream out, final long size, final String remotePath,
            final FileTransferProgress progress) throws IOException, SftpStatusException {
        try {
            if (progress != null) {
                progress.started(size, remotePath);
            }
            final byte[] buffer = new byte[BUFFER_SIZE];
            long soFar = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                soFar += n;
                if (progress != null) {
                    if (progress.isCancelled()) {
                        throw new SftpStatusException(SftpStatusException.SSH_FX_FAILURE,
                                "The transfer of " + remotePath + " was cancelled", null);
                    }
                    progress.progressed(soFar);
                }
            }
        } finally {
            in.close();
            out.close();
        }
        if (progress != null) {
            progress.completed();
        }
    }

    private List<SftpFile> matchRemote(final String path) throws SftpStatusException {
        final List<SftpFile> files = new ArrayList<SftpFile>();
        final String name = path.substring(path.lastIndexOf('/') + 1);
        if (isGlob(name)) {
            final String dir = path.substring(0, Math.max(path.lastIndexOf('/'), 1));
            final Pattern pattern = globPattern(name);
            for (SftpFile file : ls(dir)) {
                if (!file.isDirectory() && pattern.matcher(file.getFilename()).matches()) {
                    files.add(file);
                }
            }
        } else {
            try {
                files.add(new SftpFile(path, attributes(sftp.stat(path))));
            } catch (IOException e) {
                throw failed("get " + path, e);
            }
        }
        return files;
    }

    private List<File> matchLocal(final File file) throws SftpStatusException {
        final List<File> files = new ArrayList<File>();
        if (isGlob(file.getName())) {
            final Pattern pattern = globPattern(file.getName());
            final File[] candidates = file.getParentFile().listFiles();
            if (candidates != null) {
                for (File candidate : candidates) {
                    if (candidate.isFile() && pattern.matcher(candidate.getName()).matches()) {
                        files.add(candidate);
                    }
                }
            }
        } else if (file.isFile()) {
            files.add(file);
        } else {
            throw new SftpStatusException(SftpStatusException.SSH_FX_FAILURE, file + " is not a file", null);
        }
        return files;
    }

    private boolean isGlob(final String name) {
        return syntax == GlobSyntax && (name.indexOf('*') >= 0 || name.indexOf('?') >= 0);
    }

    private static Pattern globPattern(final String glob) {
        final StringBuilder regex = new StringBuilder();
        for (char c : glob.toCharArray()) {
            if (c == '*') {
                regex.append("[^/]*");
            } else if (c == '?') {
                regex.append("[^/]");
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString());
    }

    private File localTarget(final String local, final String name) {
        final File target = local == null ? lcwd : localFile(local);
        return target.isDirectory() ? new File(target, name) : target;
    }

    private String remoteTarget(final String remote, final String name) {
        if (remote == null) {
            return child(cwd, name);
        }
        final String target = resolve(remote);
        try {
            if (sftp.stat(target).isDirectory()) {
                return child(target, name);
            }
        } catch (IOException e) {
            // No such remote file yet: it is the name to write.
        }
        return target;
    }

    private File localFile(final String path) {
        final File file = new File(path);
        return file.isAbsolute() ? file : new File(lcwd, path);
    }

    private String resolve(final String path) {
        return path.startsWith("/") ? path : child(cwd, path);
    }

    private static String child(final String dir, final String name) {
        return dir.endsWith("/") ? dir + name : dir + "/" + name;
    }

    private static SftpFileAttributes attributes(final org.apache.sshd.sftp.client.SftpClient.Attributes attrs) {
        return new SftpFileAttributes(attrs.getSize(), attrs.getPermissions(), String.valueOf(attrs.getUserId()),
                String.valueOf(attrs.getGroupId()),
                attrs.getModifyTime() == null ? 0 : attrs.getModifyTime().toMillis() / 1000,
                attrs.getCreateTime() == null ? 0 : attrs.getCreateTime().toMillis() / 1000);
    }

    private static SftpStatusException failed(final String what, final IOException e) {
        return new SftpStatusException(SftpStatusException.SSH_FX_FAILURE, what + " failed: " + e.getMessage(), e);
    }
}
