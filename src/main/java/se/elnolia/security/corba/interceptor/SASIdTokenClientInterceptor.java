/*
 * For every outgoing request, builds a CSIv2 SAS EstablishContext whose only content is a
 * principal-name identity token. It encodes the message as a CDR encapsulation and attaches it as
 * the SecurityAttributeService service context. The constructor obtains the ORB and codec once,
 * and send_request does the work for each call. SASIdTokenServerInterceptor decodes this context
 * with a codec of the same encoding.
 */
package se.elnolia.security.corba.interceptor;

import java.nio.charset.StandardCharsets;

import org.omg.CORBA.Any;
import org.omg.CORBA.LocalObject;
import org.omg.CSI.AuthorizationElement;
import org.omg.CSI.EstablishContext;
import org.omg.CSI.IdentityToken;
import org.omg.CSI.SASContextBody;
import org.omg.CSI.SASContextBodyHelper;
import org.omg.IOP.Codec;
import org.omg.IOP.Encoding;
import org.omg.IOP.ENCODING_CDR_ENCAPS;
import org.omg.IOP.SecurityAttributeService;
import org.omg.IOP.ServiceContext;
import org.omg.IOP.CodecFactoryPackage.UnknownEncoding;
import org.omg.PortableInterceptor.ClientRequestInfo;
import org.omg.PortableInterceptor.ClientRequestInterceptor;
import org.omg.PortableInterceptor.ForwardRequest;
import org.omg.PortableInterceptor.ORBInitInfo;

/**
 * Sends the identity of this process's user with each request, as a CSIv2 SAS EstablishContext
 * whose identity token is the principal name (on an application server the display name,
 * otherwise the user name).
 */
public class SASIdTokenClientInterceptor extends LocalObject implements ClientRequestInterceptor {

    private static final long serialVersionUID = 1L;
    private static final String NAME = "SASIdTokenClientInterceptor";

    private final Codec codec;
    private final org.omg.CORBA.ORB orb;

    public SASIdTokenClientInterceptor(final ORBInitInfo info) {
        // The cast to JacORB's ORBInitInfoImpl reaches the ORB, which is needed to create Any
        // values. Init info from another ORB implementation would fail here with a
        // ClassCastException.
        orb = ((org.jacorb.orb.portableInterceptor.ORBInitInfoImpl) info).getORB();
        try {
            // Uses CDR encapsulation version 1.2, which the server interceptor uses too. A missing
            // codec aborts ORB initialization with INITIALIZE.
            codec = info.codec_factory().create_codec(new Encoding(ENCODING_CDR_ENCAPS.value, (byte) 1, (byte) 2));
        } catch (UnknownEncoding e) {
            throw new org.omg.CORBA.INITIALIZE("No CDR codec: " + e);
        }
    }

    /**
     * When the application server property is true, the display name is used, and it is empty if
     * unset. Otherwise user.name is used, again empty if absent. Boolean.getBoolean is true only
     * for the property text "true", in any letter case.
     */
    static String principalName() {
        if (Boolean.getBoolean("se.elnolia.security.onapplicationserver")) {
            return System.getProperty("se.elnolia.security.display_name", "");
        }
        return System.getProperty("user.name", "");
    }

    public String name() {
        return NAME;
    }

    public void destroy() {
    }

    public void send_request(final ClientRequestInfo ri) throws ForwardRequest {
        final IdentityToken token = new IdentityToken();
        token.principal_name(principalName().getBytes(StandardCharsets.UTF_8));
        final SASContextBody body = new SASContextBody();
        // Client context id 0 marks a stateless context. No authorization elements and an empty
        // client authentication token are sent, so the identity token carries all the information.
        body.establish_msg(new EstablishContext(0L, new AuthorizationElement[0], token, new byte[0]));
        final Any any = orb.create_any();
        SASContextBodyHelper.insert(any, body);
        try {
            // Passing replace=true overwrites any SAS context already on the request. If the codec
            // cannot encode the Any, the failure becomes CORBA INTERNAL and the call fails.
            ri.add_request_service_context(new ServiceContext(SecurityAttributeService.value, codec.encode_value(any)),
                    true);
        } catch (org.omg.IOP.CodecPackage.InvalidTypeForEncoding e) {
            throw new org.omg.CORBA.INTERNAL("Could not encode the SAS context: " + e);
        }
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
