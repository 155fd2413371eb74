/*
 * Stamps each outgoing request with an HMAC of its operation name, made by AuthorizationToken
 * under the secret this ORB's interceptors share. AuthorizationInterceptor on the receiving side
 * recomputes the token and refuses a mismatch with NO_PERMISSION.
 */
package se.elnolia.security.corba.interceptor;

import org.omg.CORBA.LocalObject;
import org.omg.CORBA.ORB;
import org.omg.IOP.ServiceContext;
import org.omg.PortableInterceptor.ClientRequestInfo;
import org.omg.PortableInterceptor.ClientRequestInterceptor;
import org.omg.PortableInterceptor.ForwardRequest;

/**
 * Adds this process's per-call authorization token to each request, so the server side of the
 * same process knows the call as its own.
 */
public class ClientAuthorizationInterceptor extends LocalObject implements ClientRequestInterceptor {

    private static final long serialVersionUID = 1L;

    private final byte[] sharedSecret;

    public ClientAuthorizationInterceptor(final ORB orb, final byte[] sharedSecret) {
        // The secret is copied, so later changes to the caller's array do not alter the tokens.
        this.sharedSecret = sharedSecret.clone();
    }

    public String name() {
        return "ClientAuthorizationInterceptor";
    }

    public void destroy() {
    }

    public void send_request(final ClientRequestInfo ri) throws ForwardRequest {
        // The token is made anew for each call because it depends on the operation name. Passing
        // replace=true overwrites a context with the same id already on the request instead of
        // raising BAD_INV_ORDER.
        ri.add_request_service_context(new ServiceContext(AuthorizationToken.CONTEXT_ID,
                AuthorizationToken.of(sharedSecret, ri.operation())), true);
    }

    public void send_poll(final ClientRequestInfo ri) {
    }

    public void receive_reply(final ClientRequestInfo ri) {
    }

    public void receive_exception(final ClientRequestInfo ri) throws ForwardRequest {
    }

    public void receive_other(final ClientRequestInfo ri) throws ForwardRequest {
    }
}
