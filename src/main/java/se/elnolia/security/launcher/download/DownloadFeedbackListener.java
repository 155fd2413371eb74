package se.elnolia.security.launcher.download;

/**
 * A download listener that is also told which host a file comes from.
 */
public interface DownloadFeedbackListener extends DownloadListener {

    /**
     * Mind the argument order: connecting takes the host second, like the others.
     */
    void connecting(String host, String file);

    void downloadFailed(String file, String host);

    void finished(String file, String host);
}
