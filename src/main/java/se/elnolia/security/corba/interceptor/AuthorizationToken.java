package se.elnolia.security.corba.interceptor;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The per-call authorization token of the authorization interceptors: an HMAC-SHA256 of the
 * operation name under the secret the client and server interceptors of one ORB share. A request
 * carrying it was sent by this process.
 */
final class AuthorizationToken {

    /** The service context id of the token. */
    static final int CONTEXT_ID = 0x454d0001;

    private AuthorizationToken() {
    }

    /**
     * The same secret and operation always give the same 32-byte token; nothing else of the call
     * goes into it.
     */
    static byte[] of(final byte[] sharedSecret, final String operation) {
        try {
            final Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(sharedSecret, "HmacSHA256"));
            return mac.doFinal(operation.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            // Rethrown as a CORBA system exception, because interceptor methods cannot throw this
            // checked exception.
            throw new org.omg.CORBA.INTERNAL("No HmacSHA256: " + e);
        }
    }
}
