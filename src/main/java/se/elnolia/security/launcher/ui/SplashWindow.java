/*
 * Builds, changes and disposes the window's Swing parts only inside invokeLater tasks on the event
 * dispatch thread, while the latest status and progress text sit in volatile fields that any
 * thread may set. showSplash builds the window once and reuses it until close disposes it.
 * setStatus and setProgress post updates that do nothing while no window exists, and a window
 * built later starts from the stored status. The two listeners turn download and verification
 * events into these same calls.
 */
package se.elnolia.security.launcher.ui;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import se.elnolia.security.launcher.ProgressListenerInterface;
import se.elnolia.security.launcher.cache.VerifyListener;
import se.elnolia.security.launcher.download.DownloadFeedbackListener;
import se.elnolia.security.launcher.download.DownloadListener;
import se.elnolia.security.launcher.testmode.TmProperty;
import se.elnolia.security.launcher.util.Localizer;

/**
 * The window that shows the progress of a launch: a status line, a progress bar and the
 * launcher's product number and version. Downloads and verifications report to it through its
 * listeners. Without a display, in silent test runs or with DISABLE_SPLASH_WINDOW set, nothing is
 * shown but the progress is still kept.
 */
public class SplashWindow implements ProgressListenerInterface {

    private final String productNumber;
    private final String version;
    /**
     * Only read back by getUpdater and cleared by close.
     */
    private volatile Object updater = null;
    /**
     * Volatile because callers on any thread write it and the event thread reads it.
     */
    private volatile String status = "";
    /**
     * Read only by toString.
     */
    private volatile String progressText = "";
    /**
     * These three stay null until the first showSplash task runs, which the update tasks check
     * before touching them.
     */
    private JWindow window;
    private JLabel statusLabel;
    private JProgressBar progressBar;

    private final DownloadListener downloadListener = new DownloadFeedbackListener() {
        public void downloading(final String file, final int progress, final int total) {
            setProgress(Localizer.getString("downloading") + " " + file, progress, total);
        }

        public void downloadFailed(final String file) {
            setStatus(Localizer.getString("downloading") + " " + file + " " + Localizer.getString("failed"));
        }

        public void finished(final String file) {
            setStatus(file);
        }

        public void connecting(final String host, final String file) {
            setStatus(host + ": " + file);
        }

        // The host is folded into the file text, so this reports e.g. "Downloading node1: a.jar
        // failed" through the one-argument form.
        public void downloadFailed(final String file, final String host) {
            downloadFailed(host + ": " + file);
        }

        // The host is dropped, so the status shows only the file name.
        public void finished(final String file, final String host) {
            finished(file);
        }
    };

    private final VerifyListener verifyListener = new VerifyListener() {
        public void verifying(final URL source, final File file, final int progress, final int total) {
            setProgress(source.getFile(), progress, total);
        }

        public void verificationFailed(final String reason) {
            setStatus(reason);
        }

        // Always false, so a verification reporting here is never cancelled from the window.
        public boolean isCancelled() {
            return false;
        }
    };

    public SplashWindow(final String productNumber, final String version) {
        this.productNumber = productNumber;
        this.version = version;
    }

    private static boolean canShow() {
        // Boolean.getBoolean is true only when the system property launchertest.silent equals
        // "true", ignoring case.
        return !GraphicsEnvironment.isHeadless() && !Boolean.getBoolean("launchertest.silent")
                && !TmProperty.DISABLE_SPLASH_WINDOW.getBoolean();
    }

    public void showSplash() {
        if (!canShow()) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Built on the first call and again after close; a repeated call only makes the
                // existing window visible.
                if (window == null) {
                    window = new JWindow();
                    final JPanel panel = new JPanel(new BorderLayout(5, 5));
                    panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
                            BorderFactory.createEmptyBorder(10, 10, 10, 10)));
                    panel.add(new JLabel(Localizer.getString("neaddress_title") + "  " + productNumber + " "
                            + version), BorderLayout.NORTH);
                    // Starts from the stored status, so a message set before the window existed is
                    // still shown.
                    statusLabel = new JLabel(status);
                    panel.add(statusLabel, BorderLayout.CENTER);
                    progressBar = new JProgressBar(0, 100);
                    progressBar.setStringPainted(true);
                    panel.add(progressBar, BorderLayout.SOUTH);
                    window.getContentPane().add(panel);
                    window.setSize(420, 110);
                    window.setLocationRelativeTo(null);
                }
                window.setVisible(true);
            }
        });
    }

    public void close() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (window != null) {
                    window.dispose();
                    window = null;
                }
            }
        });
        // Cleared at once on the calling thread, while the window is disposed later on the event
        // thread.
        updater = null;
    }

    public void setUpdater(final Object updater) {
        this.updater = updater;
    }

    public Object getUpdater() {
        return updater;
    }

    public void setStatus(final String status) {
        this.status = status;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (statusLabel != null) {
                    statusLabel.setText(status);
                }
            }
        });
    }

    public String getStatus() {
        return status;
    }

    public void setProgress(final String text, final int value, final int max) {
        this.progressText = text;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (progressBar != null) {
                    // A positive max gives a determinate bar with the value capped at max, e.g.
                    // 150 of 100 shows 100; a max of zero or less switches to an indeterminate
                    // bar.
                    if (max > 0) {
                        progressBar.setIndeterminate(false);
                        progressBar.setMaximum(max);
                        progressBar.setValue(Math.min(value, max));
                    } else {
                        progressBar.setIndeterminate(true);
                    }
                    progressBar.setString(text);
                }
            }
        });
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public VerifyListener getVerifyListener() {
        return verifyListener;
    }

    @Override
    public String toString() {
        return "SplashWindow[" + status + "; " + progressText + "]";
    }
}
