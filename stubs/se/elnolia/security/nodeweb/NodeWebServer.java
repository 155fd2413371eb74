/*
 * Stand-in for the node's web server, which serves the element manager applications' files
 * (emapplications.xml, configuration files, jar files) to the Starter. It serves the files of a
 * folder over HTTP on this machine's loopback address.
 *
 *   java se.elnolia.security.nodeweb.NodeWebServer FOLDER [PORT]
 */
package se.elnolia.security.nodeweb;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves GET and HEAD of the files below the folder; any other path answers 404.
 */
public class NodeWebServer {

    private final HttpServer server;

    /**
     * Starts serving the folder on the port (0 for a free one).
     */
    public NodeWebServer(final File folder, final int port) throws IOException {
        final File root = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(final HttpExchange exchange) throws IOException {
                try {
                    final File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
                    final boolean head = "HEAD".equals(exchange.getRequestMethod());
                    if (!(head || "GET".equals(exchange.getRequestMethod())) || !file.isFile()
                            || !file.getPath().startsWith(root.getPath() + File.separator)) {
                        exchange.sendResponseHeaders(404, -1);
                        return;
                    }
                    final byte[] body = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, head ? -1 : body.length);
                    if (!head) {
                        final OutputStream out = exchange.getResponseBody();
                        out.write(body);
                        out.close();
                    }
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /** The port the server listens on. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(final String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: NodeWebServer FOLDER [PORT]");
            System.exit(2);
        }
        final NodeWebServer server = new NodeWebServer(new File(args[0]),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Node web server stand-in serving " + args[0] + " at http://localhost:" + server.getPort());
    }
}
