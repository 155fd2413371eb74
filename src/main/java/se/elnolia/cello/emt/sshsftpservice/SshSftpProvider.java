/*
 * Acts as a launchable that, once run() has built the configuration and fetched the underlying
 * service from the factory, hands out SFTP and SSH clients by delegating to that service. A
 * one-shot latch is counted down in a finally block at the end of run(), so getSftp, getSsh and
 * toString block until run() has returned or thrown. reuse() merges further properties into the
 * same configuration, but only when they name the host given to run(). exit() drops the service
 * and reports the exit to the launcher stored by run().
 */
package se.elnolia.cello.emt.sshsftpservice;

import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import se.elnolia.cello.emt.sshsftpservice.config.ifc.Configuration;
import se.elnolia.cello.emt.sshsftpservice.exception.EmSshException;
import se.elnolia.cello.emt.sshsftpservice.exception.EmSshLoginException;
import se.elnolia.cello.emt.sshsftpservice.factory.impl.TheFactory;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;
import se.elnolia.security.launcher.ReusableLaunchable;
import se.elnolia.security.utils.EmLogger;

/**
 * Entry point for creating implementations of type EmSftp or EmSsh. The toString method returns
 * the configured title.
 */
public class SshSftpProvider implements ReusableLaunchable, SshSftpService {

    private static final EmLogger LOG = EmLogger.SSH_SFTP_SERVICE;

    private static final String INTERRUPTED_WHEN_GETTING_THE_MANAGER_TITLE = "Interrupted when "
        + "getting the manager title";

    private static final String INTERRUPTED_WHEN_GETTING_CONNECTION =
        "Interrupted when setting up %s connection";
    private static final String NOT_POSSIBLE_TO_GET_CONNECTION =
        "It was not possible to get an %s connection";

    private static final String HOST_IS_NULL = "Host must not be null";
    private static final String HOST_IS_DIFFERENT = "Given host is not the same as host supplied in "
        + "run():\nOld host: %s\nNew host: %s";

    private static final String SFTP = "SFTP";
    private static final String SSH = "SSH";
    
    private static final String REMOVING_PROPERTY = "Property %s with value %s is removed from "
            + "given properties.";

    private LauncherInterface launcher = null;
    private Configuration configuration = null;

    private SshSftpService sshSftpService = null;
    // Released when run() has finished, so that callers wait for the configuration.
    private CountDownLatch runMethodIsDone;

    public SshSftpProvider() {
        LOG.entering();
        // A count of one lets the single countDown in run() release every current and later await;
        // the latch is never re-created, so a second run() does not make callers wait again.
        runMethodIsDone = new CountDownLatch(1);
        
    }

    /**
     * {@inheritDoc} The given host address must be the same as the one supplied in run(); the
     * address property is then removed and the remaining properties are added to the
     * configuration.
     */
    public void reuse(String host, Properties properties, LauncherInterface launcher, Launchable parent)
        throws EmSshException {
        LOG.entering(host, properties);
        // Reads the configuration built by run(), so run() must have completed first or this
        // dereferences null.
        String       oldHost     = configuration.getHost(); 
        String       newHost     = properties.getProperty(Configuration.ADDRESS_KEY);
        
        // A properties object without the address key gives a null newHost, which never equals
        // oldHost and so fails the check. For example, run with host A and reuse with host B
        // throws, with both hosts in the message.
        if (!oldHost.equals(newHost)) {
            String msg = String.format(HOST_IS_DIFFERENT, oldHost, newHost);
            
            LOG.severe(msg);
            throw new EmSshException(msg);
        }

        // The address is dropped before the merge so that the host set by run() is never replaced.
        if (properties.containsKey(Configuration.ADDRESS_KEY)) {
            String msg = String.format(REMOVING_PROPERTY, Configuration.ADDRESS_KEY,
                                       properties.getProperty(Configuration.ADDRESS_KEY));

            LOG.info(msg);
            properties.remove(Configuration.ADDRESS_KEY);
        }

        // Merging makes the configuration recompute its derived values, such as title and port,
        // from the combined properties.
        configuration.addProperties(properties);
    }

    /**
     * Drops the service and notifies the launcher that this launchable exits.
     */
    public void exit() {
        LOG.entering();
        // After this, getSftp and getSsh find a null service, and the resulting
        // NullPointerException is logged and rethrown by their RuntimeException handler.
        sshSftpService = null;
        launcher.onExit(this);
    }

    /**
     * Invoked when the manager reconnects this launchable.
     * 
     * @param host
     *            the host.
     * @param properties
     *            the properties.
     * @return always true.
     */
    public boolean reconnect(String host, Properties properties) {
        LOG.entering(host, properties);
        // Nothing is changed; the arguments are only logged.
        return true;
    }

    public void run(String host, Properties properties, LauncherInterface launcher, Launchable parent)
        throws EmSshException {
        LOG.entering(host, properties);
        // The launcher is stored before the try, so exit() can still notify it if configuration or
        // service creation throws.
        this.launcher = launcher;
        try {
            configuration = TheFactory.createConfiguration(properties);

            LOG.info("SshSftpProvider gets the SshSftpService");
            
            sshSftpService = TheFactory.getSshSftpService();

        } finally {
            // Releasing the latch in finally keeps callers of getSftp, getSsh and toString from
            // blocking forever when run() fails.
            runMethodIsDone.countDown();
        }
    }

    /**
     * @param callingApplicationTitle the app title of the caller.
     * @return the SFTP client
     * {@inheritDoc}
     */
    public EmSftp getSftp(String callingApplicationTitle) throws EmSshLoginException, EmSshException {
        EmSftp emSftp = null;
        LOG.entering();
        String msg;

        try {
            // Waits for run(); runtime failures are logged and rethrown unchanged, while an
            // interrupt is wrapped in an EmSshException.
            runMethodIsDone.await();
            emSftp = sshSftpService.getSftp(callingApplicationTitle);
        } catch (RuntimeException e) {
            msg = String.format(NOT_POSSIBLE_TO_GET_CONNECTION, SFTP);
            LOG.severe(msg, e);
            throw e;
        } catch (InterruptedException e) {
            msg = String.format(INTERRUPTED_WHEN_GETTING_CONNECTION, SFTP);
            LOG.severe(msg, e);
            throw new EmSshException(msg, e);
        }
        return emSftp;
    }

    /**
     * @param callingApplicationTitle the app title of the caller.
     * @return the SSH client
     * {@inheritDoc}
     */
    public EmSsh getSsh(String callingApplicationTitle) throws EmSshLoginException,
        EmSshException {
        EmSsh emSsh = null;
        LOG.entering();
        String msg;

        try {
            runMethodIsDone.await();
            emSsh = sshSftpService.getSsh(callingApplicationTitle);
        } catch (RuntimeException e) {
            msg = String.format(NOT_POSSIBLE_TO_GET_CONNECTION, SSH);
            LOG.severe(msg, e);
            throw e;
        } catch (InterruptedException e) {
            msg = String.format(INTERRUPTED_WHEN_GETTING_CONNECTION, SSH);
            LOG.severe(msg, e);
            throw new EmSshException(msg, e);
        }
        return emSsh;
    }

    @Override
    public String toString() {
        try {
            // Waits for run() like the client getters, so the title comes from the finished
            // configuration. EmSshException is thrown without a throws clause, so it is unchecked.
            runMethodIsDone.await();
        } catch (InterruptedException e) {
            String msg = INTERRUPTED_WHEN_GETTING_THE_MANAGER_TITLE;
            LOG.severe(msg, e);
            throw new EmSshException(msg, e);
        }

        return configuration.getTitle();
    }
}
