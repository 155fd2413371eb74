package se.elnolia.security.launcher.cache;

import java.io.File;
import java.net.URL;

/**
 * Told about the progress of a jar file verification, and asked whether to go on.
 */
public interface VerifyListener {

    void verifying(URL source, File file, int progress, int total);

    void verificationFailed(String reason);

    /**
     * True asks the verification to stop, as the interface says.
     */
    boolean isCancelled();
}
