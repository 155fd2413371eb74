package se.elnolia.security.launcher;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import se.elnolia.security.launcher.eprops.ErrorPopUpPrinter;
import se.elnolia.security.utils.EmLogger;

/**
 * An error message to the user. It is shown as a modal dialog by setVisible(true); with a cause
 * the dialog offers its details. Without a display the message goes to the log.
 */
public class ErrorDialog {

    private static final EmLogger LOG = EmLogger.LAUNCHER;
    private static final String TITLE = "Element Manager Launcher";
    private static final String DETAILS = "Details";
    private static final String OK = "OK";

    private final String message;
    private final Throwable cause;
    private final String buttonText;

    public ErrorDialog(final String message) {
        this(message, null, OK);
    }

    public ErrorDialog(final String message, final Throwable cause) {
        this(message, cause, OK);
    }

    public ErrorDialog(final String message, final Throwable cause, final String buttonText) {
        this.message = message;
        this.cause = cause;
        // A null button text falls back to OK.
        this.buttonText = (buttonText == null) ? OK : buttonText;
        // Logged as soon as the dialog is made, whether or not it is ever shown.
        LOG.warning("Error: " + message, cause);
    }

    public String getMessage() {
        return message;
    }

    /**
     * Shows the dialog when visible is true and returns when the user closes it.
     */
    public void setVisible(final boolean visible) {
        // false is ignored: showOptionDialog blocks until the dialog is closed, so there is never
        // an open dialog to hide.
        if (!visible) {
            return;
        }
        // With no display, only the message is printed, to standard error. The cause is already in
        // the log from the constructor.
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println(TITLE + ": " + message);
            return;
        }
        final Object[] options = (cause == null) ? new Object[] { buttonText }
                : new Object[] { buttonText, DETAILS };
        final int choice = JOptionPane.showOptionDialog(null, message, TITLE, JOptionPane.DEFAULT_OPTION,
                JOptionPane.ERROR_MESSAGE, null, options, options[0]);
        // Index 1 is the Details option, which exists only with a cause. Closing the window
        // returns -1 and shows nothing more.
        if (choice == 1) {
            final javax.swing.JTextArea details = new javax.swing.JTextArea(
                    new ErrorPopUpPrinter(cause).getPopUpDetails(), 20, 80);
            details.setEditable(false);
            JOptionPane.showMessageDialog(null, new javax.swing.JScrollPane(details), TITLE,
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
