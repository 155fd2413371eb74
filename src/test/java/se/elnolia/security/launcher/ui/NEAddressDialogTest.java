/*
 * Tests the address dialog in two ways. One checks that UrlUtilities.getURL gives null, not a URL,
 * for an address with the unknown scheme "foo". The other opens the dialog on a real display and
 * finds its address field and Connect button by walking the component tree. It checks that Connect
 * stays disabled until an address is typed, and that after a click getAddress returns that address
 * as a URL.
 */
package se.elnolia.security.launcher.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.net.URL;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.elnolia.security.launcher.util.UrlUtilities;

class NEAddressDialogTest {

    /** The Starter asks again for an address the dialog gives no URL for. */
    @Test
    void malformedAddressGivesNoUrl() {
        // The test needs getURL to return null, rather than throw, for an address it does not
        // accept.
        assertNull(UrlUtilities.getURL("foo://node"));
    }

    /** Needs a display (xvfb-run): the dialog is a window. */
    @Test
    void connectWaitsForAnAddressAndGivesItsUrl(@TempDir final Path tmp) throws Exception {
        // Without a display the test is skipped rather than failed, since the dialog is a window.
        assumeFalse(GraphicsEnvironment.isHeadless());
        // This is set before the dialog is built, so the dialog sees the temporary folder as the
        // home folder.
        System.setProperty("user.home", tmp.toString());
        final NEAddressDialog dialog = new NEAddressDialog("", "/em/demo/demoapp.xml");
        Container frame = null;
        // The last visible frame named "Launcher" is kept. If none is showing when the constructor
        // returns, frame stays null and find throws a NullPointerException.
        for (Frame f : Frame.getFrames()) {
            if ("Launcher".equals(f.getName()) && f.isVisible()) {
                frame = f;
            }
        }
        final JTextField address = (JTextField) find(frame, "address");
        final JButton connect = (JButton) find(frame, "Connect");
        // With the field still empty, the button must be disabled.
        assertFalse(connect.isEnabled());

        // invokeAndWait runs the change on the event thread and returns only when it has finished,
        // so the next assertion sees its effects.
        SwingUtilities.invokeAndWait(() -> address.setText("http://localhost:21400"));
        assertTrue(connect.isEnabled());
        // The click also finishes on the event thread before getAddress is called from the test
        // thread.
        SwingUtilities.invokeAndWait(connect::doClick);
        final URL url = dialog.getAddress();
        assertEquals("http://localhost:21400", url.toString());
    }

    /** The component of that name, or the button of that text. */
    private static Component find(final Container c, final String nameOrText) {
        // The search is depth first and tests each child before descending into it, so the first
        // match in component order wins. A child can match by its name, or, for a button, by its
        // text.
        for (Component child : c.getComponents()) {
            if (nameOrText.equals(child.getName())
                    || (child instanceof JButton && nameOrText.equals(((JButton) child).getText()))) {
                return child;
            }
            if (child instanceof Container) {
                final Component found = find((Container) child, nameOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing matches, so the casts in the test yield null.
        return null;
    }
}
