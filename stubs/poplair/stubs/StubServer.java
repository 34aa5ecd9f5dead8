// Stand-in for the outside servers the app calls, none of which can be had here: one HTTP
// server on loopback that answers for the app's message server (MessageServer) and for the news
// search, the reverse geocoder and the weather service (World). The app is pointed at it by the
// settings poplair.host.<host> (see my.pop.lair.Hosts).
// Run alone: java -cp target/classes poplair.stubs.StubServer [port]
package poplair.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubServer {
    /** The hosts the app names that this server answers for. */
    public static final String[] HOSTS = {"server.example", "spots.example", "news.google.com", "maps.google.com",
        "api.openweathermap.org"};

    private final HttpServer http;
    private final MessageServer messages = new MessageServer();
    private final World world = new World();

    /** Starts on the given loopback port, or a free one for 0. */
    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The base address, e.g. http://127.0.0.1:8765, for the poplair.host settings. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Points the app's settings for every host in HOSTS at this server. */
    public void pointAppHere() {
        for (String host : HOSTS) {
            System.setProperty("poplair.host." + host, address());
        }
    }

    /** Makes a call as another device would: the servlet, then parameter names and values. */
    public String get(String servlet, String... parameters) {
        Map<String, String> query = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < parameters.length; i += 2) {
            query.put(parameters[i], parameters[i + 1]);
        }
        return messages.answer(servlet, query);
    }

    /** Publishes a newer version of the app, as the message server reports it. */
    public void release(String version) {
        messages.release(version);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body;
        try {
            if (path.equals("/search")) {
                body = world.search(query);
            } else if (path.endsWith("/geocode/json")) {
                body = world.geocode(query);
            } else if (path.endsWith("/forecast/daily")) {
                body = world.forecast(query);
            } else if (path.endsWith("/weather")) {
                body = world.weather(query);
            } else {
                body = messages.answer(path.substring(path.lastIndexOf('/') + 1), query);
            }
        } catch (RuntimeException e) {
            body = "FAIL";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> values = new LinkedHashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stub server at " + server.address() + " for " + String.join(", ", HOSTS));
    }
}
