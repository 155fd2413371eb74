/*
 * Starts ORBs through ORBInit in a single JVM and checks what it produces. The is_server system
 * property, read when getORB is called, decides whether a server or a client ORB is built.
 * setCorbaSecurityState chooses between plain and secured start-up. With security off, a client
 * reaches an object that the server exports. With security on, both ORBs must come up with a
 * keystore in their SSL current. PasswordFetcherInit and Fetcher give the secured server the
 * password of a keystore that keytool creates.
 */
package se.elnolia.security.corba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ServerRequest;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ORBInitializer;
import org.omg.PortableServer.DynamicImplementation;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

import com.prismtech.corba.security.SSLCurrentImpl;

class ORBInitTest {

    private static final String IS_SERVER = "se.elnolia.security.corba.is_server";
    /**
     * A PortableInterceptor initializer is registered by giving a property whose name ends in the
     * class name; the value is left empty.
     */
    private static final String FETCHER_INIT =
            "org.omg.PortableInterceptor.ORBInitializerClass." + PasswordFetcherInit.class.getName();

    @AfterEach
    void clearSettings() {
        // Only system properties are cleared here. The security state is set back to OFF by the
        // secured test in its own finally block.
        System.clearProperty(IS_SERVER);
        System.clearProperty(FETCHER_INIT);
        System.clearProperty("se.elnolia.security.nodeCredentials");
        System.clearProperty("se.elnolia.security.hostCredentials");
    }

    @Test
    void clientReachesAnObjectTheServerExportsWithSecurityOff() throws Exception {
        ORBInit.setCorbaSecurityState("OFF");
        System.setProperty(IS_SERVER, "true");
        final ORB server = ORBInit.getORB();
        System.setProperty(IS_SERVER, "false");
        final ORB client = ORBInit.getORB();
        try {
            // The root POA must be activated, or requests to the exported object are held and
            // never dispatched.
            final POA poa = POAHelper.narrow(server.resolve_initial_references("RootPOA"));
            poa.the_POAManager().activate();
            final String ior = server.object_to_string(poa.servant_to_reference(new Trivial()));
            // _non_existent returning false shows that the client's string_to_object reference
            // really reached the server's object.
            assertFalse(client.string_to_object(ior)._non_existent());
        } finally {
            client.shutdown(true);
            server.shutdown(true);
        }
    }

    @Test
    void bothOrbsStartWithTheirSecurityInitializersWithSecurityOn(@TempDir final Path tmp) throws Exception {
        // the credentials that ServerInit and ClientInit load, opened with ClientInit's store password
        final String credentials = tmp.resolve("credentials.p12").toString();
        // Builds one PKCS12 pair whose store and key passwords are both PASSWORD, so the fetcher's
        // answer opens it. keytool must be on the PATH, and exit code 0 means the file was
        // written.
        final Process keytool = new ProcessBuilder("keytool", "-genkeypair", "-alias", "node", "-keyalg", "RSA",
                "-dname", "CN=node", "-storetype", "PKCS12", "-keystore", credentials,
                "-storepass", PasswordFetcherInit.PASSWORD, "-keypass", PasswordFetcherInit.PASSWORD)
                .inheritIO().start();
        assertEquals(0, keytool.waitFor());
        System.setProperty("se.elnolia.security.nodeCredentials", credentials);
        System.setProperty("se.elnolia.security.hostCredentials", credentials);
        System.setProperty(FETCHER_INIT, "");
        ORBInit.setCorbaSecurityState("ON");
        try {
            System.setProperty(IS_SERVER, "true");
            final ORB server = ORBInit.getORB();
            System.setProperty(IS_SERVER, "false");
            final ORB client = ORBInit.getORB();
            // A non-null keystore in each SSL current shows that the server and client
            // initializers both loaded the credentials.
            assertNotNull(((SSLCurrentImpl) server.resolve_initial_references("SSLServerCurrent")).getKeyStore());
            assertNotNull(((SSLCurrentImpl) client.resolve_initial_references("SSLClientCurrent")).getKeyStore());
            client.shutdown(true);
            server.shutdown(true);
        } finally {
            // The state stays set across later getORB calls, so it is put back to OFF even when an
            // assertion fails.
            ORBInit.setCorbaSecurityState("OFF");
        }
    }

    /** A servant with no operations: enough to answer _non_existent. */
    static class Trivial extends DynamicImplementation {
        public void invoke(final ServerRequest request) {
            // Refuses any operation it is handed with BAD_OPERATION naming that operation; the
            // test invokes none.
            throw new org.omg.CORBA.BAD_OPERATION(request.operation());
        }

        public String[] _all_interfaces(final POA poa, final byte[] objectId) {
            // The repository id returned here becomes the type in the reference made by
            // servant_to_reference.
            return new String[] {"IDL:Trivial:1.0"};
        }
    }

    /** The program's part on a node: gives ServerInit the password of the node credentials. */
    public static class PasswordFetcherInit extends LocalObject implements ORBInitializer {
        static final String PASSWORD = "secmgmt";

        public void pre_init(final ORBInitInfo info) {
            try {
                // ServerInit looks the fetcher up under this name. InvalidName, raised for an
                // empty or already registered name, is turned into INITIALIZE so that ORB start-up
                // fails.
                info.register_initial_reference("NodeCredPasswordFetcher", new Fetcher());
            } catch (org.omg.PortableInterceptor.ORBInitInfoPackage.InvalidName e) {
                throw new org.omg.CORBA.INITIALIZE(e.toString());
            }
        }

        public void post_init(final ORBInitInfo info) {
        }
    }

    static class Fetcher extends LocalObject implements NodeCredPasswordFetcher {
        public String getNodeCredPassword() {
            return PasswordFetcherInit.PASSWORD;
        }
    }
}
