/*
 * Stand-in for the Maverick SSH library (com.maverick.*, com.sshtools.sftp), which no registry
 * here serves. It hands the real SSH work on to Apache MINA SSHD (org.apache.sshd).
 */
package com.maverick.ssh;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.apache.sshd.client.channel.ChannelShell;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.channel.PtyChannelConfiguration;

/**
 * A session channel: a pseudo terminal and a shell whose input and output are streams.
 */
public class SshSession {

    private final ClientSession session;
    private final PtyChannelConfiguration pty = new PtyChannelConfiguration();
    private boolean usePty = false;
    private ChannelShell channel = null;
    private boolean closed = false;

    SshSession(final ClientSession session) {
        this.session = session;
    }

    /**
     * The stub only records these settings and answers true; they are sent when startShell opens
     * the channel. The library instead sends the request at once and answers whether the server
     * accepted it.
     */
    public boolean requestPseudoTerminal(final String term, final int cols, final int rows, final int width,
            final int height) throws SshException {
        pty.setPtyType(term);
        pty.setPtyColumns(cols);
        pty.setPtyLines(rows);
        pty.setPtyWidth(width);
        pty.setPtyHeight(height);
        usePty = true;
        return true;
    }

    public boolean startShell() throws SshException {
        try {
            channel = session.createShellChannel(pty, Collections.<String, Object>emptyMap());
            channel.setUsePty(usePty);
            channel.open().verify(SshConnector.TIMEOUT_SECONDS, TimeUnit.SECONDS);
            return true;
        } catch (IOException e) {
            throw new SshException("Could not start a shell: " + e.getMessage(), SshException.CHANNEL_FAILURE, e);
        }
    }

    public InputStream getInputStream() throws SshIOException {
        return started().getInvertedOut();
    }

    /** Sends what is written at once, as the library does; MINA's channel stream sends only when flushed. */
    public OutputStream getOutputStream() throws SshIOException {
        return new FilterOutputStream(started().getInvertedIn()) {
            @Override
            public void write(final byte[] b, final int off, final int len) throws IOException {
                out.write(b, off, len);
                out.flush();
            }

            @Override
            public void write(final int b) throws IOException {
                out.write(b);
                out.flush();
            }

            @Override
            public void close() throws IOException {
                out.close();
            }
        };
    }

    private ChannelShell started() throws SshIOException {
        if (channel == null) {
            throw new SshIOException(new SshException("No shell started", SshException.BAD_API_USAGE));
        }
        return channel;
    }

    public void close() {
        closed = true;
        if (channel != null) {
            channel.close(false);
        }
    }

    public boolean isClosed() {
        return closed || (channel != null && channel.isClosed()) || !session.isOpen();
    }
}
