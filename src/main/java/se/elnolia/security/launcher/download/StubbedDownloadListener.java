package se.elnolia.security.launcher.download;

/**
 * A download listener that ignores all progress, for downloads nobody watches.
 */
public class StubbedDownloadListener implements DownloadListener {

    /**
     * All three calls do nothing, for callers that need a listener but show no progress.
     */
    public void downloading(final String file, final int progress, final int total) {
    }

    public void downloadFailed(final String file) {
    }

    public void finished(final String file) {
    }
}
