/*
 * run keeps the launcher and starts a worker thread that first builds a report and then shows it.
 * The report calls node services, user preferences and SSH/SFTP in that order, each in its own try
 * block, so one failing service only adds a failure line and the rest still run. The window is
 * built on the Swing event thread. Both its Exit button and its close box lead to exit, which
 * disposes the window and calls the launcher's onExit.
 */
package se.elnolia.cello.emt.example;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import se.elnolia.cello.emt.nodeservices.NodeServices;
import se.elnolia.cello.emt.sshsftpservice.EmSftp;
import se.elnolia.cello.emt.sshsftpservice.EmSsh;
import se.elnolia.cello.emt.sshsftpservice.FileAttributes;
import se.elnolia.cello.emt.sshsftpservice.SshSftpService;
import se.elnolia.cello.emt.userpreferences.UserPreferencesI;
import se.elnolia.cello.emt.utils.launchhandler.LaunchHandler;
import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;

/**
 * The example caller of the service tools that the node web folder serves (in example.jar). It
 * gets node services, user preferences and SSH/SFTP through the launcher, as the help service
 * gets node services, and shows what each gave in a window closed by its Exit button.
 */
public class ServicesExample implements Launchable {

    /**
     * Passed as the timeout of every getToolAsResource call made by service.
     */
    private static final long TIMEOUT_SECONDS = 60L;

    /**
     * Set by run before the worker thread starts, so service and exit can use it.
     */
    private LauncherInterface myLauncher;
    /**
     * Null until show has built the window on the event thread, which is why exit checks it.
     */
    private JFrame myFrame;

    public void run(final String hostName, final Properties parameters, final LauncherInterface launcher,
            final Launchable parent) {
        myLauncher = launcher;
        // The service calls can each wait up to the timeout, so they run on this thread rather
        // than on the thread that called run.
        new Thread(() -> show(hostName, report(hostName, parameters)), "ServicesExample").start();
    }

    /** Calls each service and tells what it gave, or how it failed. */
    private String report(final String hostName, final Properties parameters) {
        // The title is also the session name given to getSftp and getSsh.
        final String title = parameters.getProperty("CUSTOM_APPL_NAME", "Services Example");
        final StringBuilder text = new StringBuilder();
        try {
            final NodeServices node = (NodeServices) service("NODESERVICES_CONFIG", hostName, parameters);
            final MimModel mom = node.getMimModel();
            text.append("MOM ").append(mom.getName()).append(' ').append(mom.getVersion()).append(": ")
                .append(mom.getMoClassNames()).append('\n');
            // getAttributes is asked for one attribute, userLabel, so element 0 of the result
            // holds its value.
            text.append("ManagedElement=1 userLabel: ").append(node.getNode().getCmService().getMo("ManagedElement=1")
                .getAttributes(new String[] {"userLabel" }, null)[0].getStringValue()).append('\n');
        } catch (Exception e) {
            text.append("Node services failed: ").append(e).append('\n');
        }
        try {
            final UserPreferencesI preferences = (UserPreferencesI) service("USERPREFERENCES_CONFIG", hostName, parameters);
            // The value is read, overwritten with the current date and read again, so the report
            // shows both the old and the new value. On the first run the old value is "not set".
            text.append("Preference example.lastRun: ").append(preferences.getPreference("example.lastRun", "not set"));
            preferences.setPreference("example.lastRun", new Date().toString());
            text.append(", now ").append(preferences.getPreference("example.lastRun", "not set")).append('\n');
        } catch (Exception e) {
            text.append("User preferences failed: ").append(e).append('\n');
        }
        try {
            final SshSftpService ssh = (SshSftpService) service("SSHSFTP_CONFIG", hostName, parameters);
            final EmSftp sftp = ssh.getSftp(title);
            try {
                text.append("SFTP ls ").append(sftp.pwd()).append(':');
                for (FileAttributes file : sftp.ls(sftp.pwd())) {
                    text.append(' ').append(file.getName());
                }
                text.append('\n');
            } finally {
                // The SFTP session is closed in finally, so it is closed even when pwd or ls
                // throws.
                sftp.exit();
            }
            final EmSsh shell = ssh.getSsh(title);
            try {
                text.append("SSH uname -a: ").append(shell.send("uname -a", 10000L));
            } finally {
                shell.exit();
            }
        } catch (Exception e) {
            // SFTP and SSH share one catch block, so an SFTP failure also skips the SSH call.
            text.append("SSH/SFTP failed: ").append(e).append('\n');
        }
        return text.toString();
    }

    /** The service tool whose configuration file the parameter names, given this tool's parameters. */
    private Launchable service(final String configKey, final String hostName, final Properties parameters)
            throws Exception {
        // The service tool gets a copy of the parameters, so any changes it makes do not reach
        // this tool's Properties.
        return LaunchHandler.getToolAsResource(myLauncher, parameters.getProperty(configKey), hostName,
            (Properties) parameters.clone(), this, TIMEOUT_SECONDS);
    }

    private void show(final String hostName, final String text) {
        System.out.print(text);
        // The Swing components are created on the event thread, not on the worker thread that
        // built the report.
        SwingUtilities.invokeLater(() -> {
            myFrame = new JFrame("Services Example - " + hostName);
            myFrame.getContentPane().add(new JScrollPane(new JTextArea(text)), BorderLayout.CENTER);
            final JButton exit = new JButton("Exit");
            exit.addActionListener(e -> exit());
            myFrame.getContentPane().add(exit, BorderLayout.SOUTH);
            myFrame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(final WindowEvent e) {
                    // Closing the window runs the same exit as the button does, so the launcher is
                    // told either way.
                    exit();
                }
            });
            myFrame.setSize(700, 250);
            myFrame.setVisible(true);
        });
    }

    public void exit() {
        if (myFrame != null) {
            myFrame.dispose();
        }
        myLauncher.onExit(this);
    }

    public boolean reconnect(final String hostName, final Properties parameters) {
        // Returns false for any host and parameters.
        return false;
    }
}
