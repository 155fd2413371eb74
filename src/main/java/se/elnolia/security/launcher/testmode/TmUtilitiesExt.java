package se.elnolia.security.launcher.testmode;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import se.elnolia.security.utils.CliArguments;
import se.elnolia.security.utils.EmLogger;

/**
 * Test mode helpers that need more than the launcher's own classes: the stubbed web server and
 * the stub starter of the SEMLA jar.
 */
public class TmUtilitiesExt {

    private static final EmLogger LOG = EmLogger.STARTER;
    private static HttpServer stubbedWebServer = null;

    /**
     * Starts a web server on this machine's loopback address that serves the files of the
     * HTTP_ROOT directories (the first directory holding a path wins) and points the command line
     * hostname at it unless one is given. The port is the command line httpPort, or a free one.
     *
     * @throws IOException if the server cannot start
     */
    public static synchronized void startStubbedWebServer() throws IOException {
        // Only one server per run; a second call keeps the first server and its port.
        if (stubbedWebServer != null) {
            return;
        }
        final List<File> roots = new ArrayList<File>();
        for (String root : TmProperty.HTTP_ROOT.getArray()) {
            roots.add(new File(root));
        }
        final String portText = CliArguments.CLI_ARGUMENTS.getProperties().getProperty("httpPort");
        // Port 0 asks the system for a free port; a negative httpPort is raised to 0, so it gets a
        // free one too.
        int port = 0;
        if (portText != null) {
            try {
                port = Math.max(0, Integer.parseInt(portText.trim()));
            } catch (NumberFormatException e) {
                LOG.warning(TmUtilities.getLogMessage("httpPort " + portText + " is no number, using a free port"));
            }
        }
        // Bound to loopback only, so other machines cannot reach it; backlog 0 means the system
        // default.
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(final HttpExchange exchange) throws IOException {
                serve(exchange, roots);
            }
        });
        server.start();
        // Set only after start succeeds, so a failed start can be tried again.
        stubbedWebServer = server;
        final String url = "http://localhost:" + server.getAddress().getPort();
        LOG.info(TmUtilities.getLogMessage("Stubbed web server serves " + roots + " at " + url));
        // An explicit hostname argument wins over the stub.
        if (!CliArguments.CLI_ARGUMENTS.getProperties().containsKey("hostname")) {
            CliArguments.CLI_ARGUMENTS.getProperties().setProperty("hostname", url);
        }
    }

    private static void serve(final HttpExchange exchange, final List<File> roots) throws IOException {
        try {
            final String path = exchange.getRequestURI().getPath();
            File found = null;
            // Any other method finds nothing and gets a 404.
            if ("GET".equals(exchange.getRequestMethod()) || "HEAD".equals(exchange.getRequestMethod())) {
                for (File root : roots) {
                    // The canonical path resolves "..", and the trailing separator keeps a sibling
                    // such as "http_root2" from passing as "http_root".
                    final File candidate = new File(root, path);
                    // Only files below a root are served.
                    if (candidate.isFile() && candidate.getCanonicalPath().startsWith(
                            root.getCanonicalPath() + File.separator)) {
                        found = candidate;
                        break;
                    }
                }
            }
            if (found == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            // The whole file is read into memory, for HEAD as well.
            final byte[] body = Files.readAllBytes(found.toPath());
            exchange.getResponseHeaders().set("Last-Modified",
                    java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(
                            java.time.ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(found.lastModified()),
                                    java.time.ZoneOffset.UTC)));
            // Length -1 means no body: HEAD gets the same headers as GET and nothing more.
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            final OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } finally {
            // Runs on every path, including the 404 and a read failure, so the connection is
            // always released.
            exchange.close();
        }
    }

    /**
     * @return the stub starter the class loader provides as a service (SEMLA jar), or null
     */
    public static TmStarterInterface findStubStarter(final ClassLoader classLoader) {
        try {
            // Only the first provider is used; any later ones are ignored.
            for (TmStarterInterface starter : ServiceLoader.load(TmStarterInterface.class, classLoader)) {
                LOG.fine(TmUtilities.getLogMessage("Found stub starter " + starter.getClass().getName()));
                return starter;
            }
        } catch (java.util.ServiceConfigurationError e) {
            LOG.warning(TmUtilities.getLogMessage("Could not load the stub starter"), e);
        }
        return null;
    }
}
