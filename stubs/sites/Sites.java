package sites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/**
 * Stand-in for the news sites and the lottery, weather and exchange-rate feeds, which can't be
 * reached here. It holds no content of its own: started on a folder, it answers each request for
 * http://host/path with the file folder/host/path, or 404. The build sends every http request to
 * it as a proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8321, the port it listens on),
 * and sites.https.Handler turns https addresses into http ones, so the app's code keeps its own
 * addresses.
 */
public class Sites implements HttpHandler {

    private static HttpServer server;

    private final File folder;

    private Sites(File folder) {
        this.folder = folder;
    }

    public static synchronized void start(File folder) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort", 8321)), 0);
        server.createContext("/", new Sites(folder));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        File file = new File(folder, host + uri.getPath());
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "Not found".getBytes("UTF-8");
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
