package se.elnolia.security.launcher.download;

/**
 * Told about the progress of a download.
 */
public interface DownloadListener {

    /** Bytes read so far of a file; total is -1 when the server gives no length. */
    void downloading(String file, int progress, int total);

    /**
     * Takes only the file; DownloadFeedbackListener adds an overload with the host.
     */
    void downloadFailed(String file);

    void finished(String file);
}
