/*
 * Gives each caller a new SFTP or SSH session. Each call asks TheFactory.createConnection for a
 * new connection, built from the Configuration given at construction and the caller's title, and
 * wraps it in the SFTP or SSH command sender. No session is kept or shared between calls.
 */
package se.elnolia.cello.emt.sshsftpservice.factory.impl;

import se.elnolia.cello.emt.sshsftpservice.EmSftp;
import se.elnolia.cello.emt.sshsftpservice.EmSsh;
import se.elnolia.cello.emt.sshsftpservice.SshSftpService;
import se.elnolia.cello.emt.sshsftpservice.config.ifc.Configuration;
import se.elnolia.cello.emt.sshsftpservice.exception.EmSshException;
import se.elnolia.cello.emt.sshsftpservice.exception.EmSshLoginException;
import se.elnolia.cello.emt.sshsftpservice.maverickfacade.impl.SftpCmdSender;
import se.elnolia.cello.emt.sshsftpservice.maverickfacade.impl.SynchronousSshCommandSender;

/**
 * Gives each caller a new SFTP or SSH session to the configured host.
 */
public class SshSftpServiceImpl implements SshSftpService {

    private final Configuration configuration;

    public SshSftpServiceImpl(Configuration configuration) {
        this.configuration = configuration;
    }

    public EmSftp getSftp(String callingApplicationTitle) throws EmSshLoginException, EmSshException {
        // The title goes with the connection to both credential suppliers, which use it when they
        // ask for a login.
        return new SftpCmdSender(TheFactory.createConnection(configuration, callingApplicationTitle));
    }

    public EmSsh getSsh(String callingApplicationTitle) throws EmSshLoginException, EmSshException {
        return new SynchronousSshCommandSender(TheFactory.createConnection(configuration,
            callingApplicationTitle));
    }
}
