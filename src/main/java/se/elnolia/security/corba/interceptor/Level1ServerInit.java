package se.elnolia.security.corba.interceptor;

import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.LocalObject;
import org.omg.IOP.CodecFactoryPackage.UnknownEncoding;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ORBInitInfoPackage.DuplicateName;
import org.omg.PortableInterceptor.ORBInitInfoPackage.InvalidName;
import org.omg.PortableInterceptor.ORBInitializer;

import se.elnolia.security.corba.TraceErrorLogAdapter;

/**
 * Prepares a server ORB when CORBA security is off: no SSL and no keystore, only the identity
 * that callers send with their requests (the SAS interceptors), as ServerInit registers them.
 */
public class Level1ServerInit extends LocalObject implements ORBInitializer {

	private static final long serialVersionUID = 1L;
	private static TraceErrorLogger logger = new TraceErrorLogger();

	public void post_init (ORBInitInfo info) {

		/* Set a default TraceError logger implementation */
		try {
			// InvalidName means no adapter is registered; logging then stays on java.util.logging.
			TraceErrorLogger.setImplementation((TraceErrorLogAdapter)
				info.resolve_initial_references("TraceErrorLogAdapter"));
		} catch (InvalidName e) {
		}

		try {
			// The server interceptor allocates its PICurrent slot in its constructor, which
			// ORBInitInfo allows only during ORB initialization.
			info.add_server_request_interceptor(new SASIdTokenServerInterceptor(info));
			info.add_client_request_interceptor(new SASIdTokenClientInterceptor(info));
		} catch (DuplicateName duplicateName) {
			String s = "Failed to register SAS interceptors: " + duplicateName;
			logger.trace(1, getClass(), s);
			// Thrown so ORB startup fails instead of running without the identity interceptors.
			throw new INITIALIZE(s);
		} catch (UnknownEncoding e) {
			throw new INITIALIZE("No CDR codec: " + e);
		}
		logger.info(getClass(), "CSU Initialized without security");
	}

	public void pre_init (ORBInitInfo info) {
		// do nothing
	}
}
