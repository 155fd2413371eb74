package se.elnolia.cello.emt.sshsftpservice.maverickfacade.impl;

import com.maverick.ssh.ChannelOpenException;
import com.maverick.ssh.SshClient;
import com.maverick.ssh.SshException;
import com.maverick.ssh.SshIOException;
import com.maverick.ssh.SshSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import se.elnolia.cello.emt.sshsftpservice.EmSsh;
import se.elnolia.cello.emt.sshsftpservice.exception.EmSshException;
import se.elnolia.cello.emt.sshsftpservice.exception.EmSshLoginException;
import se.elnolia.cello.emt.sshsftpservice.exception.EmSshTimeoutException;
import se.elnolia.cello.emt.sshsftpservice.maverickfacade.ifc.Connection;
import se.elnolia.security.utils.EmLogger;

/***
 * 
 * 
 * This implementation is used to send SSH commands from single host to remote host and wait for
 * command return. For each instance of this object new SSH session is created.
 * 
 */
public class SynchronousSshCommandSender implements EmSsh {

    private static final EmLogger LOG = EmLogger.SSH_SFTP_SERVICE;

    private static final String IO_EXCEPTION = "IO exception when %s";
    private static final String OPENING_STREAM = "opening stream: %s";
    private static final String READING_WRITING = "writing/reading to/from stream for command: %s";
    private static final String CLOSING_STREAM = "closing stream: %s";
    private static final String ILLEGAL_TIMEOUT_VALUE = "Illegal timeout value (0-): ";
    /**
     * The marker is echoed after each command so the reader knows where its output ends on an
     * interactive shell.
     */
    private static final String CMD_COMPLETE_SIGNALLING = "ENDANDOVER";
    private static final String ECHO_STRING = "echo " + CMD_COMPLETE_SIGNALLING;

    private Connection connector = null;

    // default session used for SSH communication
    private SshSession sshSession = null;
    private SshClient sshClient = null;
    private String newline = null;
    private OutputStream out = null;
    private InputStream in = null;

    /**
     * @param connection
     * @throws EmSshLoginException
     * @throws EmSshException
     */
    public SynchronousSshCommandSender(Connection connection) throws EmSshLoginException,
            EmSshException {
        this.connector = connection;
        try {
            sshClient = connector.connect();
            if (sshClient != null) {
                sshSession = sshClient.openSessionChannel();
            }
            // If connect returns null, no session is opened and the instance is built anyway; send
            // then fails with a "no active session" error.
            if (sshSession != null) {
                // A pseudo terminal with an interactive shell means input is echoed back and state
                // such as the working directory carries from one send to the next.
                sshSession.requestPseudoTerminal("vt100", 80, 24, 0, 0);
                sshSession.startShell();
                out = sshSession.getOutputStream();
                in = sshSession.getInputStream();
                // Output lines are rejoined with the local platform separator, whatever the remote
                // host sends.
                newline = System.getProperties().getProperty("line.separator");
            }
        } catch (EmSshLoginException e) {
            String msg = "Login Failure: " + e.getMessage();
            LOG.severe(msg);
            throw e;
        } catch (SshException e) {
            String msg = "Connecting SSH failure: " + e.getMessage();
            LOG.severe(msg);
            throw new EmSshException(msg, e);
        } catch (ChannelOpenException e) {
            String msg = "Opening channel failure: " + e.getMessage();
            LOG.severe(msg);
            throw new EmSshException(msg, e);
        } catch (SshIOException e) {
            String msg = String.format(IO_EXCEPTION,
                    String.format(OPENING_STREAM, e.getMessage()));
            LOG.severe(msg);
            throw new EmSshException(msg, e);
        }
    }

    /**
     * Sends the SSH command to remote host and returns the answer from command execution on remote
     * host.
     * 
     * 
     */
    public String send(String cmd, long timeout) throws EmSshTimeoutException, EmSshException {
        String errorNoActiveSession = "No active session when sending SSH command: " + cmd;
        if (sshSession == null) {
            LOG.severe(errorNoActiveSession);
            throw new EmSshException(errorNoActiveSession);
        }

        long until = 0L;
        long now = 0L;
        boolean checkTimeout = true;

        // A timeout of 0 means wait with no limit; a positive value is a limit in milliseconds
        // from now.
        if (timeout < 0L) {
            throw new EmSshException(ILLEGAL_TIMEOUT_VALUE + timeout);
        } else if (timeout == 0L) {
            checkTimeout = false;
        } else {
            checkTimeout = true;
            until = System.currentTimeMillis() + timeout;
        }

        StringBuffer allLines = new StringBuffer();
        // Length of the data when the shell's echo of the command was last skipped, -1 before it
        int echoedAt = -1;
        try {
            // Both lines go out at once, so the echo runs right after the command ends on the
            // remote shell.
            out.write((cmd + "\n").getBytes());
            out.write((ECHO_STRING + "\n").getBytes());
            // This reader is closed at the end, which also closes the session input stream, so a
            // second send on the same instance reads from a closed stream.
            BufferedReader inbuffer = new BufferedReader(new InputStreamReader(in));
            String line = readLine(inbuffer, checkTimeout, until, cmd);
            while (line != null) {
                if (checkTimeout) {
                    now = System.currentTimeMillis();
                    if (now > until) {
                        String reason = "Timeout occured while sending the cmd: " + cmd;
                        throw new EmSshTimeoutException(reason);
                    }
                }
                // Only the echo's output ends with the bare marker; the echoed "echo ENDANDOVER"
                // input line is excluded, so the loop stops at the right line.
                if (line.endsWith(CMD_COMPLETE_SIGNALLING)
                        && !line.endsWith("echo " + CMD_COMPLETE_SIGNALLING)) {
                    break;
                } else if ((line.endsWith(cmd) && (echoedAt < 0 || echoedAt == allLines.length()))
                        || line.endsWith(ECHO_STRING)) {
                    // don't add the command to the data: the terminal and the shell may each echo it
                    // before its output, so a line ending with it after kept output is output
                    // also don't add the signalling echo
                    if (line.endsWith(cmd)) {
                        echoedAt = allLines.length();
                    }
                } else {
                    allLines.append(line).append(newline);
                }
                line = readLine(inbuffer, checkTimeout, until, cmd);
            }
            inbuffer.close();
        } catch (IOException e) {
            String msg = String.format(IO_EXCEPTION,
                    String.format(READING_WRITING, e.getMessage()));
            LOG.severe(msg);
            throw new EmSshException(msg, e);
        }
        return allLines.toString();
    }

    /**
     * Reads the next line, waiting for it no longer than the deadline when there is one, so a
     * remote side that goes silent ends in the timeout error.
     */
    private static String readLine(BufferedReader in, boolean checkTimeout, long until, String cmd)
            throws IOException, EmSshTimeoutException {
        while (checkTimeout && !in.ready()) {
            if (System.currentTimeMillis() > until) {
                throw new EmSshTimeoutException("Timeout occured while sending the cmd: " + cmd);
            }
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new EmSshTimeoutException("Interrupted while sending the cmd: " + cmd, e);
            }
        }
        return in.readLine();
    }

    /***
     * Shall be called in order to close SSH client and session.
     * 
     * 
     */
    public void exit() {
        try {
            // The connection is dropped before the session is closed, and the streams are closed
            // last in finally even when the first steps throw.
            if (sshClient != null) {
                sshClient.disconnect();
            }
            if (sshSession != null) {
                sshSession.close();
                String msg = "SSH Session is closed";
                LOG.info(msg);
            }
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                String msg = String.format(IO_EXCEPTION,
                        String.format(CLOSING_STREAM, e.getMessage()));
                LOG.severe(msg);
                // EmSshException is thrown unchecked here, since exit declares nothing.
                throw new EmSshException(msg, e);
            }
        }
    }

    public boolean isOpen() {
        // Throws NullPointerException when no session was opened.
        return !sshSession.isClosed();
    }

}
