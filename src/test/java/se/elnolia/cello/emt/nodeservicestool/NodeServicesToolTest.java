/*
 * Runs NodeServicesToolImpl against local HTTP servers that answer as the node. The first two
 * tests serve a MOM XML file and its DTD under /cello/oe/xml/. They check the parsed model's name,
 * version and class names, and that the files land in a cache directory named from the MOM's name,
 * version and release. The third test uses a NodeWebServer that is stopped and then started again
 * on the same port, and watches the monitor's connection callbacks. Each test replaces the node
 * monitor view with a proxy, and the cache location is set through a system property that is
 * cleared afterwards.
 */
package se.elnolia.cello.emt.nodeservicestool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import se.elnolia.cello.emt.nodeservicestool.view.NodeMonitorControllerFactory;
import se.elnolia.cello.emt.nodeservicestool.view.NodeMonitorView;
import se.elnolia.cello.emt.nodeservicestool.view.NodeMonitorViewFactory;
import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.security.launcher.Launcher;
import se.elnolia.security.nodeweb.NodeWebServer;

/**
 * Node services download the node's MOM from its web server into the MOM cache, parse it and
 * connect to the node; a second start finds the MOM in the cache. The node monitor is told when the
 * node stops answering and when it answers again.
 */
class NodeServicesToolTest {

    @TempDir
    Path dir;

    @Test
    @Timeout(120)
    void momDownloadedCachedAndParsed() throws Exception {
        Path web = Files.createDirectories(dir.resolve("web"));
        Files.write(web.resolve("mom.xml"), ("<?xml version=\"1.0\"?>\n<!DOCTYPE models SYSTEM \"mom.dtd\">\n"
            + "<models><mim name=\"TestMom\" version=\"3\" release=\"1\">"
            + "<class name=\"ManagedElement\"/><class name=\"SwManagement\"/></mim></models>\n")
            .getBytes(StandardCharsets.UTF_8));
        Files.write(web.resolve("mom.dtd"), "<!ELEMENT models ANY>\n".getBytes(StandardCharsets.UTF_8));
        // Every request path is recorded so that fetches of each file can be counted; the list is
        // synchronized because the server's handler runs on another thread than the test.
        List<String> requests = Collections.synchronizedList(new ArrayList<String>());
        // Port 0 lets the system choose a free port, which http.getAddress().getPort() reads back.
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/cello/oe/xml/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            // Only the last path segment is used, so any request under the context maps to a file
            // directly in the web directory.
            Path file = web.resolve(path.substring(path.lastIndexOf('/') + 1));
            byte[] body = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
            // A missing or empty file gets 404 with response length -1, which in HttpServer means
            // no body; otherwise the answer is 200 with the exact length.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        Path cache = dir.resolve("cache");
        // The MOM cache goes under this property's directory, which keeps each test's files in its
        // temporary directory.
        System.setProperty("se.elnolia.security.launcher.cachedirname", cache.toString());
        // Every method call on the view proxy does nothing and returns null.
        NodeMonitorViewFactory.setStubbedNodeMonitorView((NodeMonitorView) Proxy.newProxyInstance(
            NodeMonitorView.class.getClassLoader(), new Class<?>[] {NodeMonitorView.class }, (p, m, a) -> null));
        Properties props = new Properties();
        // XML_FILE and DTD_FILE give the paths on the node from which the MOM and its DTD are
        // fetched.
        props.setProperty("XML_FILE", "/cello/oe/xml/mom.xml");
        props.setProperty("DTD_FILE", "/cello/oe/xml/mom.dtd");
        props.setProperty("address", "localhost");
        String host = "localhost:" + http.getAddress().getPort();
        try {
            NodeServicesToolImpl tool = new NodeServicesToolImpl();
            tool.run(host, props, Launcher.getInstance(getClass().getClassLoader()), null);

            MimModel model = tool.getMimModel();
            assertEquals("TestMom", model.getName());
            assertEquals("3", model.getVersion());
            assertEquals(Arrays.asList("ManagedElement", "SwManagement"), model.getMoClassNames());
            // The cache directory is named name.version.release, here TestMom.3.1 from the mim
            // element's attributes.
            assertTrue(Files.exists(cache.resolve("MOM/TestMom.3.1/mom.xml")));
            assertTrue(Files.exists(cache.resolve("MOM/TestMom.3.1/mom.dtd")));
            assertNotNull(tool.getNode().getCmService());

            NodeServicesToolImpl second = new NodeServicesToolImpl();
            second.run(host, props, Launcher.getInstance(getClass().getClassLoader()), null);
            assertEquals("TestMom", second.getMimModel().getName());
            // The second start reads the MOM's version from the node but takes the files from the
            // cache.
            assertEquals(1, Collections.frequency(requests, "/cello/oe/xml/mom.dtd"));
            // mom.xml is requested three times in all but mom.dtd only once, so the DTD the second
            // run needs comes from the cache.
            assertEquals(3, Collections.frequency(requests, "/cello/oe/xml/mom.xml"));
        } finally {
            // The server is stopped and the property cleared even when an assertion fails, so
            // neither outlives the test.
            http.stop(0);
            System.clearProperty("se.elnolia.security.launcher.cachedirname");
        }
    }

    @Test
    @Timeout(120)
    void momDeliveredInPiecesCachedUnderItsVersion() throws Exception {
        byte[] mom = ("<?xml version=\"1.0\"?>\n<!DOCTYPE models SYSTEM \"mom.dtd\">\n"
            + "<models><mim name=\"TestMom\" version=\"4\" release=\"2\">"
            + "<class name=\"ManagedElement\"/></mim></models>\n").getBytes(StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/cello/oe/xml/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("mom.dtd")) {
                byte[] dtd = "<!ELEMENT models ANY>\n".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, dtd.length);
                exchange.getResponseBody().write(dtd);
            } else {
                // The node's stream: the start of the file first, the rest a moment later.
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(mom, 0, 30);
                // The flush sends the first 30 bytes before the pause; they end inside the DOCTYPE
                // line, before the mim element, so parsing succeeds only if the tool reads to the
                // end of the stream.
                exchange.getResponseBody().flush();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    // Restoring the interrupt flag keeps the interruption visible on the server's
                    // thread after the sleep is cut short.
                    Thread.currentThread().interrupt();
                }
                exchange.getResponseBody().write(mom, 30, mom.length - 30);
            }
            exchange.close();
        });
        http.start();
        Path cache = dir.resolve("cache");
        System.setProperty("se.elnolia.security.launcher.cachedirname", cache.toString());
        NodeMonitorViewFactory.setStubbedNodeMonitorView((NodeMonitorView) Proxy.newProxyInstance(
            NodeMonitorView.class.getClassLoader(), new Class<?>[] {NodeMonitorView.class }, (p, m, a) -> null));
        Properties props = new Properties();
        props.setProperty("XML_FILE", "/cello/oe/xml/mom.xml");
        props.setProperty("DTD_FILE", "/cello/oe/xml/mom.dtd");
        props.setProperty("address", "localhost");
        try {
            NodeServicesToolImpl tool = new NodeServicesToolImpl();
            tool.run("localhost:" + http.getAddress().getPort(), props,
                Launcher.getInstance(getClass().getClassLoader()), null);

            assertEquals("TestMom", tool.getMimModel().getName());
            // The directory takes version 4 and release 2 from the mim element, which is in the
            // part sent after the pause.
            assertTrue(Files.exists(cache.resolve("MOM/TestMom.4.2/mom.xml")));
        } finally {
            http.stop(0);
            System.clearProperty("se.elnolia.security.launcher.cachedirname");
        }
    }

    @Test
    @Timeout(120)
    void monitorToldWhenTheNodeStopsAnsweringAndAnswersAgain() throws Exception {
        // The NodeWebServer serves an empty directory; the node only has to answer and then stop
        // answering.
        File web = Files.createDirectories(dir.resolve("node")).toFile();
        NodeWebServer node = new NodeWebServer(web, 0);
        BlockingQueue<String> told = new LinkedBlockingQueue<String>();
        // Only methods whose name starts with connection are queued, as the name followed by the
        // argument list if there is one, so the queue keeps the order of loss and restore.
        NodeMonitorViewFactory.setStubbedNodeMonitorView((NodeMonitorView) Proxy.newProxyInstance(
            NodeMonitorView.class.getClassLoader(), new Class<?>[] {NodeMonitorView.class }, (p, m, a) -> {
                if (m.getName().startsWith("connection")) {
                    told.add(m.getName() + (a == null ? "" : Arrays.asList(a)));
                }
                return null;
            }));
        // One node monitor per process: the one an earlier test made goes.
        NodeMonitorControllerFactory.setStubbedNodeMonitorController(null);
        Properties props = new Properties();
        props.setProperty("address", "localhost");
        NodeServicesToolImpl tool = new NodeServicesToolImpl();
        tool.run("localhost:" + node.getPort(), props, Launcher.getInstance(getClass().getClassLoader()), null);
        assertNotNull(tool.getNode());

        // Stopping the server makes the node stop answering; the poll waits up to 60 seconds for
        // the monitor's notice.
        node.stop();
        assertEquals("connectionLost", told.poll(60, TimeUnit.SECONDS));
        // A server started again on the same port makes the node answer again at the address the
        // tool already uses; connectionRestored is expected with two arguments, both true.
        node = new NodeWebServer(web, node.getPort());
        try {
            assertEquals("connectionRestored[true, true]", told.poll(60, TimeUnit.SECONDS));
        } finally {
            node.stop();
        }
    }
}
