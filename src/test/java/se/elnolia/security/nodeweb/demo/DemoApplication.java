/*
 * Implements the application the launcher runs. run stores the launcher and host name, publishes
 * the instance in lastStarted and prints a line. Unless the JVM is headless or launchertest.silent
 * is true, it then builds a window on the event thread. The Exit button and closing the window
 * both call exit, which disposes any frame and reports to the launcher through onExit.
 */
package se.elnolia.security.nodeweb.demo;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;

/**
 * The small element manager application the node web folder serves (in demoapp.jar): a window
 * naming the node, closed by its Exit button.
 */
public class DemoApplication implements Launchable {

    /** The instance that last ran, for the tests. */
    public static volatile DemoApplication lastStarted = null;

    private LauncherInterface launcher;
    private String hostName;
    private JFrame frame;

    public void run(final String hostName, final Properties parameters, final LauncherInterface launcher,
            final Launchable parent) {
        this.launcher = launcher;
        this.hostName = hostName;
        lastStarted = this;
        System.out.println("DemoApplication running against " + hostName);
        // In silent mode no window is built, so frame stays null and exit only calls
        // launcher.onExit.
        if (GraphicsEnvironment.isHeadless() || Boolean.getBoolean("launchertest.silent")) {
            return;
        }
        // With no "title" parameter and host "node1", the title is "Demo - node1".
        final String title = parameters.getProperty("title", "Demo") + " - " + hostName;
        // frame is assigned later on the event thread. An exit that runs before this Runnable
        // finds frame null and disposes nothing.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame = new JFrame(title);
                frame.getContentPane().add(new JLabel("Connected to node " + hostName), BorderLayout.CENTER);
                final JButton exit = new JButton("Exit");
                exit.addActionListener(e -> exit());
                frame.getContentPane().add(exit, BorderLayout.SOUTH);
                frame.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(final WindowEvent e) {
                        exit();
                    }
                });
                frame.setSize(400, 150);
                frame.setVisible(true);
            }
        });
    }

    public String getHostName() {
        return hostName;
    }

    /**
     * run must have been called first, because launcher is only set there.
     */
    public void exit() {
        if (frame != null) {
            frame.dispose();
        }
        launcher.onExit(this);
    }

    public boolean reconnect(final String hostName, final Properties parameters) {
        // Declines every reconnect, whatever the host and parameters.
        return false;
    }
}
