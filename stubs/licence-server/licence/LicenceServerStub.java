/*
 * Stand-in for the security SDK's server, which is its licence server: it refuses every request
 * (HTTP 403, status "F"), as for a channel with no licence. It grants nothing and issues no token.
 * Run: java stubs/licence-server/licence/LicenceServerStub.java [port]   (default 8091)
 */
package licence;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LicenceServerStub {
    private LicenceServerStub() {
    }

    /** Starts the server on localhost; false when something already listens on the port. */
    public static boolean start(int port) throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (BindException e) {
            return false;
        }
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            System.out.println("licence stub: refused " + exchange.getRequestURI());
            byte[] body = "{\"status\":\"F\",\"statusDesc\":\"Channel is not licensed\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(403, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return true;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        System.out.println(start(port) ? "licence stub on port " + port : "port " + port + " already in use");
    }
}
