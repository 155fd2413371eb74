/*
 * Points the trust-anchor property at an empty temporary folder, then checks that the trust
 * manager singleton accepts exactly one issuer.
 */
package se.elnolia.security.launcher.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DynamicX509TrustManagerTest {

    @Test
    void trustsTheShippedAnchorWithoutNodeCertificates(@TempDir final Path tmp) throws Exception {
        System.setProperty("se.elnolia.security.launcher.node_credential_trust_anchor", tmp.toString());

        assertEquals(1, DynamicX509TrustManager.getInstance().getAcceptedIssuers().length);
    }
}
