/*
 * Checks ClientInit on a JacORB ORB built with no other help. An empty PKCS12 keystore is stored
 * under the password secmgmt, and the ORB is initialised with the SSL initializer, ClientInit and
 * the hostCredentials path as properties. The test then expects a client request interceptor to be
 * registered and the keystore to be loaded into the SSL client current.
 */
package se.elnolia.security.corba.interceptor;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.omg.CORBA.ORB;

import com.prismtech.corba.security.SSLCurrentImpl;

class ClientInitTest {

    @Test
    void registersItsInterceptorAndKeystoreWithJacorb(@TempDir final Path tmp) throws Exception {
        final String credentials = tmp.resolve("host.p12").toString();
        final KeyStore ks = KeyStore.getInstance("PKCS12");
        // Loading with a null stream creates an empty keystore; storing it with secmgmt gives
        // ClientInit a file that this password opens.
        ks.load(null, null);
        try (FileOutputStream out = new FileOutputStream(credentials)) {
            ks.store(out, "secmgmt".toCharArray());
        }
        final Properties props = new Properties();
        props.setProperty("org.omg.CORBA.ORBClass", "org.jacorb.orb.ORB");
        props.setProperty("org.omg.CORBA.ORBSingletonClass", "org.jacorb.orb.ORBSingleton");
        props.setProperty("org.omg.PortableInterceptor.ORBInitializerClass.com.prismtech.corba.security.SSLInitializer", "");
        props.setProperty("org.omg.PortableInterceptor.ORBInitializerClass." + ClientInit.class.getName(), "");
        props.setProperty("se.elnolia.security.hostCredentials", credentials);

        // The initializers named in props run during init, so everything asserted below already
        // exists when init returns.
        final ORB orb = ORB.init(new String[0], props);
        try {
            assertTrue(((org.jacorb.orb.ORB) orb).hasClientRequestInterceptors());
            final SSLCurrentImpl current = (SSLCurrentImpl) orb.resolve_initial_references("SSLClientCurrent");
            assertNotNull(current.getKeyStore(), "ClientInit did not load the keystore into the SSL current");
        } finally {
            // Shutting down with false does not wait for requests to finish; this ORB has none.
            orb.shutdown(false);
        }
    }
}
