package se.elnolia.security.corba.interceptor;

import java.security.MessageDigest;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.ORB;
import org.omg.IOP.ServiceContext;
import org.omg.PortableInterceptor.ForwardRequest;
import org.omg.PortableInterceptor.ServerRequestInfo;
import org.omg.PortableInterceptor.ServerRequestInterceptor;

/**
 * Checks the per-call authorization token of each request: a request that carries a token not
 * made with this ORB's shared secret is refused with NO_PERMISSION. Requests without a token come
 * from other processes and are left to the SSL authentication.
 */
public class AuthorizationInterceptor extends LocalObject implements ServerRequestInterceptor {

    private static final long serialVersionUID = 1L;

    private final byte[] sharedSecret;

    public AuthorizationInterceptor(final ORB orb, final byte[] sharedSecret) {
        // Cloned, so later changes to the caller's array cannot alter the secret that tokens are
        // checked against.
        this.sharedSecret = sharedSecret.clone();
    }

    public String name() {
        return "AuthorizationInterceptor";
    }

    public void destroy() {
    }

    /**
     * Runs before the servant, so a refused call ends with COMPLETED_NO and no servant code runs.
     */
    public void receive_request_service_contexts(final ServerRequestInfo ri) throws ForwardRequest {
        final ServiceContext context;
        try {
            // BAD_PARAM means the request has no token; such calls pass here untouched.
            context = ri.get_request_service_context(AuthorizationToken.CONTEXT_ID);
        } catch (BAD_PARAM e) {
            return;
        }
        // isEqual compares the whole arrays, so a token of any other length or content is refused.
        if (!MessageDigest.isEqual(context.context_data, AuthorizationToken.of(sharedSecret, ri.operation()))) {
            throw new NO_PERMISSION("Invalid authorization token for " + ri.operation(), 0,
                    CompletionStatus.COMPLETED_NO);
        }
    }

    public void receive_request(final ServerRequestInfo ri) throws ForwardRequest {
    }

    public void send_reply(final ServerRequestInfo ri) {
    }

    public void send_exception(final ServerRequestInfo ri) throws ForwardRequest {
    }

    public void send_other(final ServerRequestInfo ri) throws ForwardRequest {
    }
}
