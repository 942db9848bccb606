/*
 * Stand-in for the app's own backend, which cannot be had: the okhttp "/data/..." calls, the
 * web-service methods the WebServiceClient posts to "/ws/<MethodName>", and the pages the web
 * views open. It runs on the JDK's com.sun.net.httpserver, on 127.0.0.1 only, keeps its state in
 * memory (seeded from small files in stubs/server/data/ where a feature needs them) and computes
 * every answer from that state and the request. Plain Java 8, no libraries.
 *
 * In-process:  StandInServer s = StandInServer.start(); StandInServer.loadSettings(s.port()); ...
 *              s.stop();
 * Alone:       java -cp <classes> nornezo.server.StandInServer [port]
 */
package nornezo.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import nornezo.android.utils.DesCrypto;

public class StandInServer {

    static {
        // Images are drawn without a display.
        System.setProperty("java.awt.headless", "true");
    }

    /** Largest side, in pixels, of a generated image. */
    static final int MAX_IMAGE_SIDE = 2000;

    // ---------------------------------------------------------------- routing frame

    /** One route's code: gets the request, returns the reply. A thrown exception answers 500. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** What a handler sees of a request. */
    public static final class Request {
        /** "GET", "POST", ... */
        public final String method;
        /** Decoded path, e.g. "/data/token/getToken". */
        public final String path;
        /** For a prefix route, the path after the prefix ("" for an exact route). */
        public final String tail;
        /** Raw query string, or "" when there is none. */
        public final String rawQuery;
        /** Decoded query parameters (the first value of a repeated name wins). */
        public final Map<String, String> query;
        /** Decoded application/x-www-form-urlencoded body fields (UTF-8); empty otherwise. */
        public final Map<String, String> form;
        /** The request body as sent. */
        public final byte[] body;
        public final Headers headers;

        Request(String method, String path, String tail, String rawQuery, Map<String, String> query,
                Map<String, String> form, byte[] body, Headers headers) {
            this.method = method;
            this.path = path;
            this.tail = tail;
            this.rawQuery = rawQuery;
            this.query = query;
            this.form = form;
            this.body = body;
            this.headers = headers;
        }

        /** A form field, else the query parameter of that name, else null. */
        public String param(String name) {
            String value = form.get(name);
            return value != null ? value : query.get(name);
        }

        /** Like param(name), with "" for a missing value. */
        public String param0(String name) {
            String value = param(name);
            return value == null ? "" : value;
        }

        public boolean isPost() {
            return "POST".equals(method);
        }
    }

    /** A handler's answer: status, content type and body bytes. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body == null ? new byte[0] : body;
        }

        public static Reply of(int status, String contentType, String text) {
            return new Reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply json(String json) {
            return of(200, "application/json;charset=UTF-8", json);
        }

        public static Reply text(String text) {
            return of(200, "text/plain;charset=UTF-8", text);
        }

        public static Reply html(String html) {
            return of(200, "text/html;charset=UTF-8", html);
        }

        public static Reply png(byte[] png) {
            return new Reply(200, "image/png", png);
        }

        public static Reply status(int status, String message) {
            return of(status, "text/plain;charset=UTF-8", message + "\n");
        }

        public static Reply notFound(String path) {
            return status(404, "not found: " + path);
        }
    }

    private final Map<String, Handler> exact = new ConcurrentHashMap<String, Handler>();
    private final Map<String, Handler> prefixes = new ConcurrentHashMap<String, Handler>();
    /** Web-service methods, by name: POST /ws/<name>. */
    private final Map<String, Handler> wsMethods = new ConcurrentHashMap<String, Handler>();

    /** Answers exactly this path. */
    public void exact(String path, Handler handler) {
        exact.put(path, handler);
    }

    /** Answers every path that starts with this prefix; the longest matching prefix wins. */
    public void prefix(String prefix, Handler handler) {
        prefixes.put(prefix, handler);
    }

    /** Answers POST /ws/<name>. */
    public void ws(String name, Handler handler) {
        wsMethods.put(name, handler);
    }

    // ---------------------------------------------------------------- state

    /** Every request served, as "METHOD path", in order: tests read what the app asked for. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** The members, their codes and sessions. */
    public final Members members = new Members();

    private final SecureRandom random = new SecureRandom();
    /** Issued tokens and when they were issued (epoch milliseconds). */
    final Map<String, Long> tokens = new ConcurrentHashMap<String, Long>();

    /** True when this server issued the token. */
    public boolean knowsToken(String token) {
        return token != null && tokens.containsKey(token);
    }

    /** A new random token, remembered as issued. */
    public String issueToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        tokens.put(token.toString(), System.currentTimeMillis());
        return token.toString();
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // each area's calls, from its own file beside this one
        // (areas)
        SocialApi.install(this);
        ProductsApi.install(this);
        MoneyApi.install(this);
        ClaimsApi.install(this);
        AccidentApi.install(this);
        BuyingApi.install(this);
        AccountsApi.install(this);
        HomeApi.install(this);
        prefix("/data/app/welcome/image/android/", new Handler() {
            public Reply handle(Request r) throws Exception {
                return welcomeImage(r);
            }
        });
        exact("/data/token/getToken", new Handler() {
            public Reply handle(Request r) {
                if (!"GET".equals(r.method) && !r.isPost()) {
                    return Reply.status(405, "method not allowed");
                }
                String token = issueToken();
                log("token issued: " + token);
                return Reply.json(json("code", "200", "token", token, "now", now()));
            }
        });
        prefix("/ws/", new Handler() {
            public Reply handle(Request r) throws Exception {
                Handler method = wsMethods.get(r.tail);
                if (method == null) {
                    return Reply.notFound(r.path);
                }
                if (!r.isPost()) {
                    return Reply.status(405, "method not allowed");
                }
                return method.handle(r);
            }
        });
    }

    /** GET /data/app/welcome/image/android/<h>/<w>: a w x h PNG drawn here. */
    Reply welcomeImage(Request r) throws IOException {
        String[] parts = r.tail.split("/");
        int h;
        int w;
        try {
            if (parts.length != 2) {
                throw new NumberFormatException();
            }
            h = Integer.parseInt(parts[0]);
            w = Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return Reply.status(400, "expected /data/app/welcome/image/android/<height>/<width>");
        }
        if (h < 1 || w < 1 || h > MAX_IMAGE_SIDE || w > MAX_IMAGE_SIDE) {
            return Reply.status(400, "each side must be 1.." + MAX_IMAGE_SIDE);
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0x2E, 0x86, 0xC1));
        g.fillRect(0, 0, w, h);
        int d = Math.max(1, Math.min(w, h) / 2);
        g.setColor(new Color(0xF4, 0xD0, 0x3F));
        g.fillOval((w - d) / 2, (h - d) / 2, d, d);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Reply.png(out.toByteArray());
    }

    // ---------------------------------------------------------------- server

    private final HttpServer http;
    private final ExecutorService executor;

    private StandInServer(int port) throws IOException {
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    /** Starts on 127.0.0.1 at this port; 0 takes a free one. */
    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            server.http.start();
            log("listening on http://127.0.0.1:" + server.port());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start on port " + port, e);
        }
    }

    /** Starts at the port in system property instony.port, else on a free port. */
    public static StandInServer start() {
        return start(Integer.getInteger("instony.port", 0));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        log("stopped");
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
        System.out.println(server.port());
        final CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            done.countDown();
        }));
        done.await();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String rawQuery = exchange.getRequestURI().getRawQuery();
            rawQuery = rawQuery == null ? "" : rawQuery;
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = contentType != null
                    && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")
                    ? parseForm(new String(body, StandardCharsets.UTF_8))
                    : Collections.<String, String>emptyMap();
            Handler handler = exact.get(path);
            String tail = "";
            if (handler == null) {
                String best = null;
                for (String prefix : prefixes.keySet()) {
                    if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                        best = prefix;
                    }
                }
                if (best != null) {
                    handler = prefixes.get(best);
                    tail = path.substring(best.length());
                }
            }
            reply = handler == null ? Reply.notFound(path)
                    : handler.handle(new Request(method, path, tail, rawQuery, parseForm(rawQuery),
                            form, body, exchange.getRequestHeaders()));
            if (reply == null) {
                reply = Reply.notFound(path);
            }
        } catch (Exception e) {
            log("error on " + method + " " + path + ": " + e);
            e.printStackTrace(System.out);
            reply = Reply.status(500, "server error");
        }
        requests.add(method + " " + path);
        log(method + " " + path + " -> " + reply.status + " (" + reply.body.length + " bytes)");
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            boolean noBody = "HEAD".equals(method) || reply.body.length == 0;
            exchange.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
            if (!noBody) {
                OutputStream out = exchange.getResponseBody();
                out.write(reply.body);
                out.close();
            }
        } finally {
            exchange.close();
        }
    }

    // ---------------------------------------------------------------- settings and data

    /** The generated key behind instony.RSAPRIVATE (made once per run when the file leaves it empty). */
    private static KeyPair rsaKeyPair;

    /**
     * Reads stubs/instony.properties (or the file named by system property instony.settings),
     * replaces ${port} with this port and sets every entry as a system property. An empty
     * instony.RSAPRIVATE gets a freshly generated RSA private key (PKCS#8, Base64).
     */
    public static void loadSettings(int port) {
        File file = settingsFile();
        Properties settings = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read settings " + file.getAbsolutePath(), e);
        }
        for (String name : settings.stringPropertyNames()) {
            System.setProperty(name, settings.getProperty(name).replace("${port}", String.valueOf(port)));
        }
        if (System.getProperty("instony.RSAPRIVATE", "").trim().isEmpty()) {
            System.setProperty("instony.RSAPRIVATE",
                    Base64.getEncoder().encodeToString(rsaKeyPair().getPrivate().getEncoded()));
        }
        log("settings from " + file.getPath() + " set for port " + port + " (" + settings.size() + " entries)");
    }

    /** The RSA key pair whose private half instony.RSAPRIVATE carries when generated here. */
    public static synchronized KeyPair rsaKeyPair() {
        if (rsaKeyPair == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                rsaKeyPair = generator.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException("cannot generate an RSA key", e);
            }
        }
        return rsaKeyPair;
    }

    static File settingsFile() {
        return new File(System.getProperty("instony.settings", "stubs/instony.properties"));
    }

    /**
     * The data directory: system property instony.data, else server/data beside the settings
     * file (stubs/server/data/ by default).
     */
    static File dataDir() {
        String dir = System.getProperty("instony.data");
        if (dir != null) {
            return new File(dir);
        }
        File parent = settingsFile().getAbsoluteFile().getParentFile();
        return new File(new File(parent, "server"), "data");
    }

    /** Reads a data file from the data directory as UTF-8 text. */
    public static String load(String name) {
        File file = new File(dataDir(), name);
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data file " + file.getAbsolutePath(), e);
        }
    }

    /** Reads a data file's lines, leaving out blank lines and lines starting with '#'. */
    public static List<String> loadLines(String name) {
        List<String> lines = new java.util.ArrayList<String>();
        for (String line : load(name).split("\r?\n")) {
            if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                lines.add(line);
            }
        }
        return lines;
    }

    // ---------------------------------------------------------------- helpers

    public static void log(String message) {
        System.out.println("[server] " + message);
    }

    /** "http://host:port" as the caller reached this server. */
    public String base(Request r) {
        String host = r.headers.getFirst("Host");
        return "http://" + (host == null ? "127.0.0.1:" + port() : host);
    }

    /** The caller's token while this server knows it, else a fresh one. */
    public String token(Request r) {
        String token = r.param("token");
        return knowsToken(token) ? token : issueToken();
    }

    /** The web-service answer: Status "true" or "false" with the message. */
    public static Reply status(boolean ok, String message) {
        return Reply.json(json("Status", String.valueOf(ok), "Message", message));
    }

    /** A page with its title in the head and over the body. */
    public static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    /** The text's MD5 in hex, as the app signs with. */
    public static String md5(String text) {
        try {
            return DesCrypto.b2Hex(MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Current time as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * A JSON object from name/value pairs: json("code", "200", "list", someList). Values may be
     * String, Number, Boolean, null, Map, Iterable, or Raw (inserted as is).
     */
    public static String json(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            map.put(String.valueOf(namesAndValues[i]), namesAndValues[i + 1]);
        }
        return toJson(map);
    }

    /** Text put into JSON as is (already JSON). */
    public static final class Raw {
        final String json;

        public Raw(String json) {
            this.json = json;
        }
    }

    public static String toJson(Object value) {
        StringBuilder out = new StringBuilder();
        appendJson(out, value);
        return out.toString();
    }

    private static void appendJson(StringBuilder out, Object value) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof Raw) {
            out.append(((Raw) value).json);
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                quote(out, String.valueOf(e.getKey()));
                out.append(':');
                appendJson(out, e.getValue());
            }
            out.append('}');
        } else if (value instanceof Iterable) {
            out.append('[');
            boolean first = true;
            for (Object item : (Iterable<?>) value) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                appendJson(out, item);
            }
            out.append(']');
        } else {
            quote(out, value.toString());
        }
    }

    private static void quote(StringBuilder out, String s) {
        out.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        out.append('"');
    }

    /** Decodes "a=1&b=x%20y" (UTF-8, '+' as space); the first value of a repeated name wins. */
    public static Map<String, String> parseForm(String encoded) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!fields.containsKey(name)) {
                fields.put(name, value);
            }
        }
        return fields;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
