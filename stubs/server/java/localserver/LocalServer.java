/*
 * Local replacement for the app's servers, for runs and tests on this machine. It stands in for the
 * content API and its login (dal/api/ZendefenApi, dal/api/auth/LPAuthApi), the weather API
 * (weather/data/WeatherService), the garbage-calendar API and its login (garbage/dal/CalendarApi,
 * garbage/dal/GarbageAuthService) and the car-park CSV file (RESTApiService.loadParkingInfo)
 * and the special web page (R.string.custom_website_url).
 * It answers from the data files in stubs/server/data and reads its passwords and tokens from the
 * app's settings, src/main/res/values/settings.xml. This file holds start-up, settings, routing,
 * the placeholder images and the CSV file; ContentApi and GarbageApi hold the endpoints.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

public final class LocalServer {

    /** System property that tells other class loaders of this JVM (e.g. Robolectric sandboxes) where the server runs. */
    private static final String RUNNING_URL = "localserver.running.url";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static LocalServer running;

    private final String baseUrl;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private Map<String, String> settings;
    private Path dataDir;
    private boolean verbose;

    /**
     * Starts the server once per JVM on 127.0.0.1, port from the system property localserver.port
     * (default 8089), and returns it; later calls return the running one.
     */
    public static synchronized LocalServer start() {
        if (running == null) {
            String elsewhere = System.getProperty(RUNNING_URL);
            try {
                running = elsewhere != null ? new LocalServer(elsewhere) : new LocalServer(Integer.getInteger("localserver.port", 8089));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    /** Runs the server in the foreground (the README command), logging each request. */
    public static void main(String[] args) throws InterruptedException {
        LocalServer server = start();
        server.verbose = true;
        System.out.println("Local server for the app on " + server.url() + " with data from " + server.dataDir + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    /** The base URL, e.g. http://localhost:8089, without a trailing slash. */
    public String url() {
        return baseUrl;
    }

    /** A handle on a server that another class loader of this JVM has started. */
    private LocalServer(String url) {
        this.baseUrl = url;
    }

    private LocalServer(int port) throws IOException {
        dataDir = Paths.get(System.getProperty("localserver.data", "stubs/server/data")).toAbsolutePath();
        settings = readSettings(Paths.get(System.getProperty("localserver.settings", "src/main/res/values/settings.xml")));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://localhost:" + http.getAddress().getPort();
        drawImages();

        new ContentApi(this).register();
        new GarbageApi(this).register();
        route("GET /images/{file}", req -> {
            byte[] png = req.p("file").endsWith(".png") ? images.get(req.p("file").replaceFirst("\\.png$", "")) : null;
            return png == null ? Reply.error(404, "not_found") : new Reply(200, "image/png", png);
        });
        route("GET /special.html", req ->
                new Reply(200, "text/html; charset=utf-8", Files.readAllBytes(dataDir.resolve("special.html"))));
        route("GET /data/parkhausdaten.csv", req ->
                new Reply(200, "text/csv; charset=utf-8", Files.readAllBytes(dataDir.resolve("parkhausdaten.csv"))));

        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        System.setProperty(RUNNING_URL, baseUrl);
    }

    // ---- settings and data ------------------------------------------------------------------

    private static Map<String, String> readSettings(Path file) throws IOException {
        Map<String, String> values = new HashMap<>();
        try {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile())
                    .getDocumentElement().getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                if (node instanceof Element) {
                    values.put(((Element) node).getAttribute("name"), node.getTextContent().trim());
                }
            }
        } catch (javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
            throw new IOException("cannot read " + file, e);
        }
        return values;
    }

    /** A value of the app's settings.xml. */
    String setting(String name) {
        String value = settings.get(name);
        if (value == null) {
            throw new IllegalStateException("settings.xml has no " + name);
        }
        return value;
    }

    JsonObject data(String file) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataDir.resolve(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** The media object (model/media/MediaItem) of a placeholder image of images.json. */
    JsonObject media(String name) {
        // "video:<id>:<image>" names a video (nothing is served at its address) with that preview image
        String[] video = name.startsWith("video:") ? name.split(":") : null;
        String url = imageUrl(video != null ? video[2] : name);
        JsonObject media = new JsonObject();
        media.addProperty("src", video != null ? baseUrl + "/videos/" + video[1] + "?rel=0" : url);
        media.addProperty("static_image_url", url.substring(baseUrl.length()));
        media.addProperty("mime_type", video != null ? "video/mp4" : "image/png");
        return media;
    }

    String imageUrl(String name) {
        if (!images.containsKey(name)) {
            throw new IllegalStateException("images.json has no image " + name);
        }
        return baseUrl + "/images/" + name + ".png";
    }

    private void drawImages() throws IOException {
        for (Map.Entry<String, JsonElement> entry : data("images.json").entrySet()) {
            if (entry.getKey().startsWith("_")) {
                continue;
            }
            BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode(entry.getValue().getAsString()).getRGB();
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            images.put(entry.getKey(), png.toByteArray());
        }
    }

    static String sha256Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static String randomToken() {
        byte[] bytes = new byte[20];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // ---- HTTP -------------------------------------------------------------------------------

    interface Handler {
        Reply handle(Req req) throws IOException;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String[] segments, Handler handler) {
            this.method = method;
            this.segments = segments;
            this.handler = handler;
        }
    }

    /**
     * Adds an endpoint, e.g. "GET /api/news/news/detail/{v}/{uid}". A {v} segment must equal the
     * app's api_version; other {name} segments are handed to the handler as path parameters.
     */
    void route(String spec, Handler handler) {
        String[] parts = spec.split(" ", 2);
        routes.add(new Route(parts[0], segments(parts[1]), handler));
    }

    private static String[] segments(String path) {
        return path.replaceAll("^/+|/+$", "").split("/");
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(new Req(exchange));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            reply = Reply.error(500, "internal_error");
        }
        if (verbose) {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        }
        try {
            if (reply.body == null) {
                exchange.sendResponseHeaders(reply.status, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", reply.type);
                exchange.sendResponseHeaders(reply.status, reply.body.length);
                exchange.getResponseBody().write(reply.body);
            }
        } finally {
            exchange.close();
        }
    }

    private Reply dispatch(Req req) throws IOException {
        String[] path = segments(req.path);
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> params = match(route.segments, path);
            if (params == null) {
                continue;
            }
            pathKnown = true;
            if (route.method.equals(req.method)) {
                req.params = params;
                return route.handler.handle(req);
            }
        }
        return pathKnown ? Reply.error(405, "method_not_allowed") : Reply.error(404, "not_found");
    }

    private Map<String, String> match(String[] pattern, String[] path) {
        if (pattern.length != path.length) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].equals("{v}")) {
                if (!path[i].equals(setting("api_version"))) {
                    return null;
                }
            } else if (pattern[i].startsWith("{")) {
                params.put(pattern[i].substring(1, pattern[i].length() - 1), path[i]);
            } else if (!pattern[i].equals(path[i])) {
                return null;
            }
        }
        return params;
    }

    /** A request: method, decoded path, query and form parameters, headers, path parameters. */
    static final class Req {
        final String method;
        final String path;
        final Headers headers;
        final Map<String, String> query;
        final Map<String, String> form;
        Map<String, String> params;

        Req(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            headers = exchange.getRequestHeaders();
            query = decode(exchange.getRequestURI().getRawQuery());
            try (InputStream body = exchange.getRequestBody()) {
                String type = headers.getFirst("Content-Type");
                String text = new String(body.readAllBytes(), StandardCharsets.UTF_8);
                form = type != null && type.startsWith("application/x-www-form-urlencoded") ? decode(text) : new HashMap<>();
            }
        }

        private static Map<String, String> decode(String text) {
            Map<String, String> values = new LinkedHashMap<>();
            if (text != null && !text.isEmpty()) {
                for (String pair : text.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
            return values;
        }

        /** A path parameter. */
        String p(String name) {
            return params.get(name);
        }

        /** A query parameter, or null. */
        String q(String name) {
            return query.get(name);
        }

        /** A form field, null when it is absent or blank. */
        String f(String name) {
            String value = form.get(name);
            return value == null || value.trim().isEmpty() ? null : value.trim();
        }

        /** The tokens of all "Authorization: Bearer ..." headers. */
        List<String> bearerTokens() {
            List<String> tokens = new ArrayList<>();
            List<String> values = headers.get("Authorization");
            if (values != null) {
                for (String value : values) {
                    if (value.regionMatches(true, 0, "Bearer ", 0, 7) && !value.substring(7).trim().isEmpty()) {
                        tokens.add(value.substring(7).trim());
                    }
                }
            }
            return tokens;
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(JsonElement json) {
            return json(200, json);
        }

        static Reply error(int status, String error) {
            JsonObject body = new JsonObject();
            body.addProperty("error", error);
            return json(status, body);
        }

        /** 204 without a body: the client's callbacks get a null body (e.g. ItemNotFoundEvent). */
        static Reply noContent() {
            return new Reply(204, null, null);
        }
    }
}
