package se.elnolia.security.corba.interceptor;

import java.security.SecureRandom;

/**
 * State shared by the security interceptors and SSL currents of the process.
 */
public class CurrentImpl {

    /**
     * Created once at class load and shared; SecureRandom is thread-safe, so callers need no
     * locking.
     */
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /** The one secure random generator of the process, seeded by the platform. */
    public static SecureRandom getSecureRandom() {
        return SECURE_RANDOM;
    }
}
