/*
 * Asks the user for a node user name and password in a modal Swing dialog and returns them as
 * UserCredentials. The constructor takes the host and window icon from the Configuration.
 * getUserCredentials then builds the dialog contents and shows the dialog on the event dispatch
 * thread, waiting there or through invokeAndWait until a button hides it. The button handlers
 * leave their result in the model field, which getUserCredentials reads after the dialog closes.
 * The result is a LoginModel when both fields are filled in, or null on Cancel or blank input,
 * which becomes an EmSshLoginException.
 */
package se.elnolia.cello.emt.sshsftpservice.credential.impl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import se.elnolia.cello.emt.sshsftpservice.config.ifc.Configuration;
import se.elnolia.cello.emt.sshsftpservice.credential.ifc.UserCredentials;
import se.elnolia.cello.emt.sshsftpservice.credential.ifc.UserCredentialsSupplier;
import se.elnolia.cello.emt.sshsftpservice.exception.EmSshException;
import se.elnolia.cello.emt.sshsftpservice.exception.EmSshLoginException;
import se.elnolia.cello.emt.utils.guihelper.GridBagPanel;
import se.elnolia.security.utils.EmLogger;

/**
 * The Login controller view.
 * 
 */

public class LoginControllerView extends JDialog implements UserCredentialsSupplier
{
    private static final EmLogger LOG = EmLogger.SSH_SFTP_SERVICE;
    private static final long serialVersionUID = -7204413396790213704L;
    /**
     * The top label renders this as HTML, so the p, center and u tags format the text there.
     */
    private static final String MESSAGE = "<html>SSH login to the node was not possible using central point of authentication."
            + "<p><center>Please use <u>node</u> password to log in.</center></html>";

    private static final String USER_NAME_TEXT = "User name:";
    private static final String PASSWORD_TEXT = "Password:";
    private static final String LOGIN_BUTTON_TEXT = "Log In";
    private static final String CANCEL_BUTTON_TEXT = "Cancel";
    private static final String LOGIN_BUTTON_TOOLTIP = "Log in to SSH/SFTP on the node";

    private static final String TITLE_LOGIN = "SSH/SFTP Login";

    private JPasswordField pwField;
    private JTextField userNameField;
    /**
     * Set by the button handlers and read by getUserCredentials once the modal dialog has closed;
     * null means no usable credentials were entered.
     */
    private LoginModel model;
    /**
     * Stays empty when no Configuration is given, so the title then starts with the separator, for
     * example " - SSH/SFTP Login".
     */
    private String host = "";

    /**
     * Joins host, caller title and the fixed suffix: host "node1" with caller "Explorer" gives
     * "node1 - Explorer - SSH/SFTP Login", and an empty caller gives "node1 - SSH/SFTP Login"; a
     * null caller title is not treated as empty.
     */
    private static String constructTitle(final String host, final String callingApplicationTitle)
    {
        final StringBuilder title = new StringBuilder();
        title.append(host);
        if (!"".equals(callingApplicationTitle))
        {
            title.append(" - ");
            title.append(callingApplicationTitle);
        }
        title.append(" - ");
        title.append(TITLE_LOGIN);
        return title.toString();
    }

    /**
     * Static because it runs inside the super(...) call, before the instance exists; the new frame
     * becomes the dialog's owner and carries the configured icon.
     */
    private static JFrame constructFrameWithImage(Configuration props)
    {
        final JFrame frame = new JFrame();
        if (null == props)
        {
            LOG.warning("Got no Properties. Cannot set icon to the Login window.");
        }
        else
        {
            frame.setIconImage(props.getIconImage());
        }

        return frame;
    }

    /**
     * Creates a login window.
     * 
     * @param props
     *        the properties that will be used when displaying the login window.
     */
    public LoginControllerView(final Configuration props)
    {
        super(constructFrameWithImage(props));

        if (null == props)
        {
            LOG.warning("Got no Properties. Cannot set the host address on the Login window title.");
        }
        else
        {
            host = props.getHost();
        }
    }

    /**
     * Both branches run the same two steps on the event dispatch thread, where Swing components
     * are meant to be built and shown. The dialog is modal, so setVisible(true) does not return
     * until a button hides it, and model is settled by the time it is checked below.
     */
    public UserCredentials getUserCredentials(final String callingApplicationTitle) throws EmSshLoginException
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            initDialog();
            displayLoginDialog(callingApplicationTitle);
        }
        else
        {
            try
            {
                // invokeAndWait blocks the calling thread until run() finishes, which includes the
                // whole time the modal dialog is open.
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        initDialog();
                        displayLoginDialog(callingApplicationTitle);
                    }
                });
            }
            catch (final InterruptedException e)
            {
                LOG.warning("InterruptedException. The Login window display was interrupted");
                throw new EmSshLoginException("The Login window display was interrupted.", e);
            }
            catch (final InvocationTargetException e)
            {
                // An exception thrown inside run() arrives wrapped in InvocationTargetException
                // and is passed on as a login failure.
                LOG.warning("InvocationTargetException. The display of the Login window failed.");
                throw new EmSshLoginException("The display of the Login window failed.", e);
            }
            catch (final EmSshException e)
            {
                throw e;
            }
            catch (final Exception e)
            {
                LOG.warning("An exception occured when getting name and password from user. " + e.toString());
                throw new EmSshLoginException(
                        "An unexpected exception occured. Failed getting user name and password.", e);
            }
        }
        // Reached after Cancel, or after Log In with a blank user name or an empty password.
        if (model == null)
        {
            throw new EmSshLoginException("Login was not possible since user name and password were not supplied.");
        }
        return model;
    }

    private void displayLoginDialog(final String callingApplicationTitle)
    {
        setTitle(constructTitle(host, callingApplicationTitle));
        setAlwaysOnTop(true);
        // Modality is set before setVisible so that the call blocks until the dialog is hidden.
        setModal(true);
        setResizable(true);

        final Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        // Places the dialog a third of the free space from the top left: on a 1920x1080 screen
        // with a reported size of 300x200, x = (1920-300)/3 = 540 and y = (1080-200)/3 = 293.
        final int xPos = (dimension.width - getSize().width) / 3;
        final int yPos = (dimension.height - getSize().height) / 3;
        setLocation(xPos, yPos);

        // Sizes the dialog to the preferred sizes of its panels, including the 200x21 input
        // fields.
        pack();

        setVisible(true);
        LOG.fine("After setVisible");
    }

    private void initDialog()
    {
        // Called before each display to fill the content pane with the message, the input fields
        // and the buttons, with 5-pixel gaps between the regions.
        final JPanel theDialogPanel = (JPanel) getContentPane();
        theDialogPanel.setLayout(new BorderLayout(5, 5));
        theDialogPanel.add(getTopPanel(), BorderLayout.NORTH);
        theDialogPanel.add(getInputPanel(), BorderLayout.CENTER);
        theDialogPanel.add(getButtonPanel(), BorderLayout.SOUTH);
    }

    private JPanel getTopPanel()
    {
        final JPanel messP = new JPanel(new FlowLayout(FlowLayout.CENTER));
        messP.setOpaque(false);
        final JLabel messageLabel = new JLabel(MESSAGE);

        messageLabel.setName("messageLabel");
        messP.add(messageLabel);

        return messP;
    }

    private JPanel getInputPanel()
    {
        final GridBagPanel inputPanel = new GridBagPanel();
        inputPanel.setOpaque(false);

        // Kept in fields because loginBtnPressed reads both inputs after the user clicks.
        this.pwField = new JPasswordField();
        pwField.setName("pwField");
        pwField.setPreferredSize(new Dimension(200, 21));
        pwField.setEchoChar('*');

        userNameField = new JTextField();
        userNameField.setName("usrNameField");
        userNameField.setPreferredSize(new Dimension(200, 21));

        userNameField.requestFocus();

        final JLabel nameLabel = new JLabel(USER_NAME_TEXT);
        nameLabel.setName("usrNameLabel");

        final JLabel passwordLabel = new JLabel(PASSWORD_TEXT);
        passwordLabel.setName("pwLabel");

        // Anchor, insets and weight are set again before each add, so each of the two labels and
        // two fields is placed with its own values.
        inputPanel.setAnchor(GridBagConstraints.NORTHWEST);
        inputPanel.setInsets(10, 80, 2, 10);
        inputPanel.setWeightX(1);
        inputPanel.add(nameLabel, 0, 0, 1, 1);

        inputPanel.setAnchor(GridBagConstraints.SOUTHWEST);
        inputPanel.setInsets(2, 80, 10, 10);
        inputPanel.setWeightX(2);
        inputPanel.add(passwordLabel, 0, 1, 1, 1);

        inputPanel.setAnchor(GridBagConstraints.NORTHEAST);
        inputPanel.setInsets(10, 0, 2, 80);
        inputPanel.setWeightX(1);
        inputPanel.add(userNameField, 1, 0, 1, 1);

        inputPanel.setAnchor(GridBagConstraints.SOUTHEAST);
        inputPanel.setInsets(2, 0, 10, 80);
        inputPanel.setWeightX(2);
        inputPanel.add(pwField, 1, 1, 1, 1);

        return inputPanel;
    }

    private JPanel getButtonPanel()
    {
        final JButton loginButton = new JButton(LOGIN_BUTTON_TEXT);
        loginButton.setName("loginButton");
        loginButton.setToolTipText(LOGIN_BUTTON_TOOLTIP);
        loginButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                loginBtnPressed();
            }
        });

        final JButton cancelButton = new JButton(CANCEL_BUTTON_TEXT);
        cancelButton.setName("cancelButton");
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                cancelBtnPressed();
            }
        });

        final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setOpaque(true);

        buttonPanel.add(loginButton);
        buttonPanel.add(cancelButton);
        // Pressing Enter in the dialog then acts as a click on Log In.
        getRootPane().setDefaultButton(loginButton);

        return buttonPanel;
    }

    /**
     * Hiding the dialog releases the blocked setVisible call in displayLoginDialog; dispose then
     * frees its window resources.
     */
    private void cancelBtnPressed()
    {
        LOG.fine("cancelBtnPressed in LoginGui");
        model = null;
        setVisible(false);
        dispose();
    }

    private void loginBtnPressed()
    {
        LOG.fine("loginBtnPressed in LoginGui");

        // The user name is trimmed before the check, so "   " counts as blank, while " admin " is
        // accepted as "admin"; the password is not trimmed, so a single space is accepted.
        if (userNameField.getText().trim().length() == 0 || pwField.getPassword().length == 0)
        {
            model = null;
        }
        else
        {
            model = new LoginModel(userNameField.getText().trim(), pwField.getPassword());
        }

        setVisible(false);
        dispose();
    }
}
