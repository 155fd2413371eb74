/*
 * On each incoming request, looks up the SecurityAttributeService context and decodes it with a
 * CDR 1.2 codec into a SASContextBody. When the body is an EstablishContext with a principal-name
 * identity token, it stores the name as a string Any in a PICurrent slot allocated at ORB
 * initialization. Requests without the context, with another message or token type, or with
 * undecodable data go on without a slot value. Such decoding faults are only traced at level 1.
 */
package se.elnolia.security.corba.interceptor;

import java.nio.charset.StandardCharsets;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.LocalObject;
import org.omg.CSI.ITTPrincipalName;
import org.omg.CSI.SASContextBody;
import org.omg.CSI.SASContextBodyHelper;
import org.omg.IOP.Codec;
import org.omg.IOP.Encoding;
import org.omg.IOP.ENCODING_CDR_ENCAPS;
import org.omg.IOP.SecurityAttributeService;
import org.omg.IOP.ServiceContext;
import org.omg.IOP.CodecFactoryPackage.UnknownEncoding;
import org.omg.PortableInterceptor.ForwardRequest;
import org.omg.PortableInterceptor.InvalidSlot;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ServerRequestInfo;
import org.omg.PortableInterceptor.ServerRequestInterceptor;

/**
 * Reads the CSIv2 SAS identity token of each request and puts the principal name (a string) in
 * the request's PICurrent slot, where the servant finds the caller's identity.
 */
public class SASIdTokenServerInterceptor extends LocalObject implements ServerRequestInterceptor {

    private static final long serialVersionUID = 1L;
    private static final String NAME = "SASIdTokenServerInterceptor";
    private static final TraceErrorLogger logger = new TraceErrorLogger();

    private final Codec codec;
    private final org.omg.CORBA.ORB orb;
    private final int slotId;

    public SASIdTokenServerInterceptor(final ORBInitInfo info) throws UnknownEncoding {
        orb = ((org.jacorb.orb.portableInterceptor.ORBInitInfoImpl) info).getORB();
        // UnknownEncoding is thrown on to the ORB initializer, which turns it into INITIALIZE.
        codec = info.codec_factory().create_codec(new Encoding(ENCODING_CDR_ENCAPS.value, (byte) 1, (byte) 2));
        // Slots can only be allocated during ORB initialization, so the id is taken here and
        // reused for every request. Code reading the identity must use this same id.
        slotId = info.allocate_slot_id();
    }

    public String name() {
        return NAME;
    }

    public void destroy() {
    }

    public void receive_request_service_contexts(final ServerRequestInfo ri) throws ForwardRequest {
        final ServiceContext context;
        try {
            // BAD_PARAM is how the interceptor API reports that the request has no context with
            // this id.
            context = ri.get_request_service_context(SecurityAttributeService.value);
        } catch (BAD_PARAM e) {
            return; // no identity sent
        }
        try {
            final Any any = codec.decode_value(context.context_data, SASContextBodyHelper.type());
            final SASContextBody body = SASContextBodyHelper.extract(any);
            // Both discriminators are checked before the union branches are read, because reading
            // an inactive branch of an IDL union throws BAD_OPERATION. For example, an
            // ITTAnonymous token leaves the slot empty.
            if (body.discriminator() == org.omg.CSI.MTEstablishContext.value
                    && body.establish_msg().identity_token.discriminator() == ITTPrincipalName.value) {
                final Any name = orb.create_any();
                // The bytes are decoded as UTF-8, the same charset the client interceptor uses to
                // encode the name.
                name.insert_string(new String(body.establish_msg().identity_token.principal_name(),
                        StandardCharsets.UTF_8));
                ri.set_slot(slotId, name);
            }
        } catch (org.omg.IOP.CodecPackage.FormatMismatch e) {
            // Malformed data is logged, and the request goes on without an identity instead of
            // being refused.
            logger.trace(1, getClass(), "Unreadable SAS context: " + e);
        } catch (org.omg.IOP.CodecPackage.TypeMismatch e) {
            logger.trace(1, getClass(), "Unreadable SAS context: " + e);
        } catch (InvalidSlot e) {
            logger.trace(1, getClass(), "No slot for the identity: " + e);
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
