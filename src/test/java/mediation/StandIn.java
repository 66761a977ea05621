package mediation;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/** What answers at the one address the SDK's setting gives, swapped between tests. */
public class StandIn {
    private static int port;
    private static MediationServer server;
    private static HttpServer plain;

    /** The mediation server's stand-in with this data, freshly started at the SDK's address. */
    public static MediationServer serve(String dataFile) throws IOException {
        stop();
        server = new MediationServer(dataFile, port);
        if (port == 0) {
            port = URI.create(server.base()).getPort();
            System.setProperty("oset.server", server.base());
        }
        return server;
    }

    /** A server at the SDK's address whose every answer is a page, not JSON. */
    public static void answerNotJson() throws IOException {
        stop();
        plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        plain.createContext("/", exchange -> {
            byte[] page = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        plain.start();
    }

    /** Nothing listening at the SDK's address. */
    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
        if (plain != null) {
            plain.stop(0);
            plain = null;
        }
    }
}
