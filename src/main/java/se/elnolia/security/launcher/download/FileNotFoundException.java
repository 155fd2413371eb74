/*
 * A DownloadException for a missing resource, built from a plain message or from an EProps object
 * with a cause.
 */
package se.elnolia.security.launcher.download;

import se.elnolia.security.launcher.eprops.EProps;

public class FileNotFoundException extends DownloadException {

    public FileNotFoundException(String message, EProps props, Throwable cause) {
        super(message, props, cause);
    }

    public FileNotFoundException(EProps props, Throwable cause) {
        super(props, cause);
    }

    public FileNotFoundException(String message) {
        super(message);
    }

}
