/*
 * Stand-in for the app's content server (not rebuilt): a JDK HttpServer on 127.0.0.1 that serves
 * the folder files/ beside this file (JSON catalogues under their .php paths, placeholder PNGs),
 * ignoring query strings. The port comes from the endpoint setting, the system property
 * "server.endpoint" (http://127.0.0.1:PORT/); the root folder from "contentserver.root", read on
 * each request. While the system property "contentserver.offline" is "true" every request gets
 * 503, as a server that is down would.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class ContentServer implements HttpHandler {
    private static final String STARTED = "contentserver.started";

    /**
     * Starts the server once per process, on the port that "server.endpoint" names.
     */
    public static synchronized void ensureStarted() throws IOException {
        if (System.getProperty(STARTED) != null) return;
        int port = URI.create(System.getProperty("server.endpoint")).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new ContentServer());
        server.start();
        System.setProperty(STARTED, "true");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        File root = new File(System.getProperty("contentserver.root"));
        File file = new File(root, exchange.getRequestURI().getPath());
        boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath());
        if (Boolean.getBoolean("contentserver.offline")) {
            send(exchange, 503, "text/plain", "Service Unavailable".getBytes("UTF-8"));
        } else if (!inside || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not Found".getBytes("UTF-8"));
        } else {
            String name = file.getName();
            String type = name.endsWith(".png") ? "image/png"
                    : name.endsWith(".jpg") ? "image/jpeg" : "application/json; charset=utf-8";
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
