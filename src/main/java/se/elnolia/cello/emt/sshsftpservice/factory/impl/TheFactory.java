package se.elnolia.cello.emt.sshsftpservice.factory.impl;

import java.util.Properties;

import se.elnolia.cello.emt.sshsftpservice.SshSftpService;
import se.elnolia.cello.emt.sshsftpservice.config.ifc.Configuration;
import se.elnolia.cello.emt.sshsftpservice.config.impl.ParameterHandler;
import se.elnolia.cello.emt.sshsftpservice.credential.ifc.SlsCredentialsSupplier;
import se.elnolia.cello.emt.sshsftpservice.credential.ifc.UserCredentialsSupplier;
import se.elnolia.cello.emt.sshsftpservice.credential.impl.LoginControllerView;
import se.elnolia.cello.emt.sshsftpservice.credential.impl.SsuLoginContext;
import se.elnolia.cello.emt.sshsftpservice.maverickfacade.ifc.Connection;
import se.elnolia.cello.emt.sshsftpservice.maverickfacade.impl.ConnectionImpl;

/**
 * Creates the configuration, the service and the connections of the SSH/SFTP service.
 */
public final class TheFactory {

    /**
     * Built on the first call to getSshSftpService and then kept, so every later call returns the
     * same instance.
     */
    private static SshSftpService sshSftpService = null;

    /**
     * Set only by setStubCredentialsSuppliers; null gives the sign-in service and the login window.
     */
    private static SlsCredentialsSupplier stubSlsCredentialsSupplier = null;
    /**
     * Both stubs are set in one call. To change only one, pass the other's current value, or that
     * one goes back to the real supplier.
     */
    private static UserCredentialsSupplier stubUserCredentialsSupplier = null;

    private TheFactory() {
    }

    /**
     * Adds the properties to the single configuration and returns it.
     */
    public static Configuration createConfiguration(Properties properties) {
        // Every call adds to and returns the one shared ParameterHandler, which is also the
        // configuration the service uses.
        ParameterHandler.INSTANCE.addProperties(properties);
        return ParameterHandler.INSTANCE;
    }

    public static synchronized SshSftpService getSshSftpService() {
        if (sshSftpService == null) {
            // Uses the shared ParameterHandler, so properties added through createConfiguration
            // are seen by this service.
            sshSftpService = new SshSftpServiceImpl(ParameterHandler.INSTANCE);
        }
        return sshSftpService;
    }

    static synchronized Connection createConnection(Configuration configuration,
        String callingApplicationTitle) {
        // Both stubs are read under the class lock, so a connection never gets one stub from one
        // setStubCredentialsSuppliers call and the other from a different call.
        SlsCredentialsSupplier sls = stubSlsCredentialsSupplier != null ? stubSlsCredentialsSupplier
            : new SsuLoginContext();
        // The login window is built only when it is needed, and anew each time, since a window is
        // disposed after use.
        UserCredentialsSupplier user = stubUserCredentialsSupplier != null ? stubUserCredentialsSupplier
            : title -> new LoginControllerView(configuration).getUserCredentials(title);
        // The suppliers are fixed here, so a later stub change does not affect this connection.
        return new ConnectionImpl(configuration, callingApplicationTitle, sls, user);
    }

    /**
     * Sets stub (or mock) credential suppliers; null switches back to the real ones.
     */
    public static synchronized void setStubCredentialsSuppliers(SlsCredentialsSupplier sls,
        UserCredentialsSupplier user) {
        stubSlsCredentialsSupplier = sls;
        stubUserCredentialsSupplier = user;
    }
}
