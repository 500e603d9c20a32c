// Stand-in for the more-apps server, which can't be had here: serves more_app_api.php from stubs/more_apps.json and
// the icons it names from stubs/icons/, on this machine. Run: java stubs/server/moreapps/MoreAppsServer.java [port]
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class MoreAppsServer {
    public final HttpServer server;
    public final String baseUrl;

    /** Starts serving from the stubs folder on 127.0.0.1; port 0 picks a free one. */
    public MoreAppsServer(Path stubs, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/more_app/";
        server.createContext("/more_app/more_app_api.php", exchange -> {
            String list = new String(Files.readAllBytes(stubs.resolve("more_apps.json")), StandardCharsets.UTF_8);
            send(exchange, "application/json", list.replace("${base}", baseUrl).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/more_app/icons/", exchange -> {
            Path icon = stubs.resolve("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(icon)) {
                send(exchange, "image/png", Files.readAllBytes(icon));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        MoreAppsServer stub = new MoreAppsServer(Paths.get("stubs"), args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("More-apps stand-in serving at " + stub.baseUrl);
    }
}
