package se.elnolia.security.launcher.cache;

import java.io.File;
import java.net.URL;

/**
 * A verify listener that ignores the progress and never cancels.
 */
public class StubbedVerifyListener implements VerifyListener {

    public void verifying(final URL source, final File file, final int progress, final int total) {
    }

    public void verificationFailed(final String reason) {
    }

    public boolean isCancelled() {
        // Always false, so a verification with this listener runs to its end.
        return false;
    }
}
