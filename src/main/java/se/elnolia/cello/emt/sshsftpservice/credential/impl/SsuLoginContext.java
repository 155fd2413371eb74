/*
 * Gets login credentials through the platform LoginServices instead of a dialog of its own. It
 * sets a window title on the service, runs its login, and then reads the resulting credentials. A
 * LoginException saying the user is already logged in is treated as success. Any other login
 * failure, or a failure to read the credentials, is logged and rethrown as an EmSshLoginException.
 */
package se.elnolia.cello.emt.sshsftpservice.credential.impl;

import se.elnolia.cello.emt.sshsftpservice.credential.ifc.SlsCredentialsSupplier;
import se.elnolia.cello.emt.sshsftpservice.exception.EmSshLoginException;
import se.elnolia.security.login.LoginException;
import se.elnolia.security.login.LoginServices;
import se.elnolia.security.login.LoginServicesFactory;
import se.elnolia.security.login.creds.Credentials;
import se.elnolia.security.login.creds.CredentialsException;
import se.elnolia.security.utils.EmLogger;

/**
 * The SsuLoginContext.
 * 
 */
public class SsuLoginContext implements SlsCredentialsSupplier
{
    private static final EmLogger LOG = EmLogger.SSH_SFTP_SERVICE;

    private static final String MSG = "Login failure via SSU";

    private static final String MSG3 = "Already logged in";
    private static final String MSG4 = "Login failure via SSU. Can not get credentials.";

    private static final String TITLE_LOGIN = "SSH/SFTP User Login";


    public Credentials getCredentials(String callingApplicationTitle) throws EmSshLoginException
    {
        final LoginServices loginServices = LoginServicesFactory.getLoginServices();
        loginServices.setTitle(constructTitle(callingApplicationTitle));
        try
        {
            loginServices.login();
        }
        catch (final LoginException e)
        {
            // Only the exact "Already logged in" message is accepted; it falls through so the
            // existing session's credentials are read below.
            if (!e.getMessage().equals(MSG3))
            {
                LOG.severe(MSG);
                throw new EmSshLoginException(MSG, e);
            }
            LOG.fine(MSG3);
        }

        Credentials creds = null;
        try
        {
            // Both exception types below get the same message, so callers cannot tell them apart
            // except by the wrapped cause.
            creds = loginServices.getCredentials();
        }
        catch (final IllegalStateException e)
        {
            LOG.severe(MSG4);
            throw new EmSshLoginException(MSG4, e);
        }
        catch (final CredentialsException e)
        {
            LOG.severe(MSG4);
            throw new EmSshLoginException(MSG4, e);
        }

        return creds;
    }

    /**
     * With caller title "Explorer" this yields "Explorer - SSH/SFTP User Login"; an empty caller
     * title yields just "SSH/SFTP User Login".
     */
    private static String constructTitle(final String callingApplicationTitle)
    {
        final StringBuilder title = new StringBuilder();

        if (!"".equals(callingApplicationTitle))
        {
            title.append(callingApplicationTitle);
            title.append(" - ");
        }

        title.append(TITLE_LOGIN);
        return title.toString();
    }

}
