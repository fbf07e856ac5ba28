/*
 * Keeps every OSS object, uploaded file and issued token in memory only, so all of it is lost when
 * the process stops. For uploads, it checks only that the security token is one it issued itself,
 * whereas real OSS also verifies the request signature.
 */
package kingeconomy.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backend stand-in on 127.0.0.1: the app's REST paths under /proapp/ (Backend), the OSS STS token at
 * /sts, OSS object PUT and GET (virtual-host or path style), stored files under /files/, share
 * pages under /h5/.
 */
public final class Server {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Backend api;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Set<String> stsTokens = ConcurrentHashMap.newKeySet();

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api = new Backend("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return api.base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    /** The last SMS code sent for (type, phone), or null. */
    public String lastSmsCode(String type, String phone) {
        return api.lastSmsCode(type, phone);
    }

    /** Bytes of an OSS object (by object name) or of an uploaded file (by its /files/ name). */
    public byte[] stored(String name) {
        return objects.containsKey(name) ? objects.get(name) : api.files.get(name);
    }

    /** A copy of the user's whole record (private fields start with "_"), or null. */
    public JsonObject user(String phone) {
        return api.userRecord(phone);
    }

    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in on " + s.url() + " (API " + s.url() + "proapp/, STS " + s.url() + "sts)");
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath(), m = x.getRequestMethod();
            byte[] body = read(x), b;
            if (path.startsWith("/proapp/")) {
                JsonObject res = api.call(path.substring(8), parse(x, body));
                String out = GSON.toJson(res != null ? res : Backend.o("code", "404", "msg", "no such path"));
                System.out.println(m + " " + path + " -> " + out.substring(0, Math.min(out.length(), 120)));
                send(x, res == null ? 404 : 200, "application/json;charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
                return;
            } else if (path.equals("/sts")) {
                String token = UUID.randomUUID().toString();
                // Each token stays valid until the server stops. The one-hour expiration written
                // into the reply is never enforced here, while real OSS refuses a token once its
                // expiration has passed.
                stsTokens.add(token);
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                f.setTimeZone(TimeZone.getTimeZone("GMT"));
                // Read by the app's CustomOSSAuthCredentialsProvider.
                b = GSON.toJson(Backend.o("code", 200, "message", "ok", "data", Backend.o("accessKeyId", "STS.standin", "accessKeySecret", UUID.randomUUID().toString(),
                        "securityToken", token, "expiration", f.format(new Date(System.currentTimeMillis() + 3600000))))).getBytes(StandardCharsets.UTF_8);
            } else if (m.equals("PUT")) {
                putObject(x, path, body);
                return;
            } else if (path.startsWith("/files/")) {
                b = api.file(path.substring(7));
            } else if (path.startsWith("/h5/")) {
                b = api.h5(query(x.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
            } else {
                String key = path.substring(1);
                b = objects.containsKey(key) ? objects.get(key) : objects.get(key.substring(key.indexOf('/') + 1));
            }
            String p = path.toLowerCase();
            send(x, b == null ? 404 : 200, p.startsWith("/sts") ? "application/json" : p.startsWith("/h5/") ? "text/html;charset=utf-8" : p.endsWith(".png") ? "image/png"
                    : p.matches(".*\\.jpe?g") ? "image/jpeg" : p.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", b == null ? new byte[0] : b);
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** OSS PutObject: with Host "<bucket>.<host>" the path is the object, else the path is /bucket/object. */
    private void putObject(HttpExchange x, String path, byte[] body) throws Exception {
        // Only membership of the token in stsTokens is tested. The Authorization signature and the
        // accessKeySecret handed out with the token are ignored, where real OSS answers 403 to a
        // mismatched signature.
        if (!stsTokens.contains(String.valueOf(x.getRequestHeaders().getFirst("x-oss-security-token")))) {
            send(x, 403, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>InvalidSecurityToken</Code><Message>unknown security token</Message></Error>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String key = path.substring(1);
        if (String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").matches("[\\d.]+|localhost")) key = key.substring(key.indexOf('/') + 1);
        objects.put(key, body);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(body)) md5.append(String.format("%02X", b));
        System.out.println("OSS PUT " + key + " (" + body.length + " bytes)");
        x.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
        x.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        send(x, 200, "text/plain", new byte[0]);
    }

    private static Req parse(HttpExchange x, byte[] body) {
        Req r = new Req();
        r.uuid = x.getRequestHeaders().getFirst("uuid");
        r.q.putAll(query(x.getRequestURI().getRawQuery()));
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type")), text = new String(body, StandardCharsets.UTF_8);
        Matcher b = Pattern.compile("multipart/.*boundary=\"?([^\";]+)").matcher(ct);
        if (ct.startsWith("application/x-www-form-urlencoded")) r.f.putAll(query(text));
        else if (ct.contains("json") && !text.trim().isEmpty()) r.json = JsonParser.parseString(text).getAsJsonObject();
        else if (b.find()) multipart(body, ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1), r);
        return r;
    }

    /** Splits a multipart body: parts without a filename are text values, the others files. */
    private static void multipart(byte[] body, byte[] dash, Req r) {
        for (int pos = indexOf(body, dash, 0), next; pos >= 0; pos = next) {
            int start = pos + dash.length + 2, headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            next = indexOf(body, dash, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8), name = attr(head, "name"), file = attr(head, "filename");
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            if (file == null) r.f.put(name, new String(content, StandardCharsets.UTF_8));
            else r.files.add(new Object[]{name, file, content});
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            try {
                if (kv.indexOf('=') > 0) m.put(URLDecoder.decode(kv.substring(0, kv.indexOf('=')), "UTF-8"), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
            } catch (IOException ignored) {
            }
        }
        return m;
    }

    private static byte[] read(HttpExchange x) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = x.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange x, int status, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(b);
        }
    }

    /** One API request: query, form or multipart text values, JSON body, file parts, uuid header. */
    static final class Req {
        final Map<String, String> q = new HashMap<>(), f = new HashMap<>();
        /** {part name, file name, bytes} */
        final List<Object[]> files = new ArrayList<>();
        JsonObject json;
        String uuid;

        /** A query, form, multipart or JSON value; empty counts as absent. */
        String p(String k) {
            String v = q.containsKey(k) ? q.get(k) : f.containsKey(k) ? f.get(k) : Backend.s(json, k);
            return v == null || v.isEmpty() ? null : v;
        }
    }
}
