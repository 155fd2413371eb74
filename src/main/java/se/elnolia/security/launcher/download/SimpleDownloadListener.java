/*
 * Logs download progress to an EmLogger: each chunk at finest, failures and finishes at fine.
 */
package se.elnolia.security.launcher.download;

import se.elnolia.security.utils.EmLogger;

/**
 * Writes the progress of downloads to a log.
 */
public class SimpleDownloadListener implements DownloadListener {

    private final EmLogger log;

    /**
     * Logs to the launcher's own logger.
     */
    public SimpleDownloadListener() {
        this(EmLogger.LAUNCHER);
    }

    public SimpleDownloadListener(final EmLogger log) {
        this.log = log;
    }

    public void downloading(final String file, final int progress, final int total) {
        // A total of -1 is left out, so progress 512 of 2048 prints "512 of 2048 bytes", while
        // with total -1 it prints "512 bytes".
        log.finest("Downloading " + file + ": " + progress + (total >= 0 ? " of " + total : "") + " bytes");
    }

    public void downloadFailed(final String file) {
        log.fine("Download of " + file + " failed");
    }

    public void finished(final String file) {
        log.fine("Download of " + file + " finished");
    }
}
