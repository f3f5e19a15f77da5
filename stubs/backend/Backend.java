/*
 * Stands in for the app's REST backend (auth, services/uaa, services/wallet, services/imrtc, im/api),
 * which can't be had here: a small HTTP server on 127.0.0.1 that keeps its state in memory, seeded
 * from users.json beside this file. Routes.java holds the endpoints; PATHS.md lists the paths chosen
 * for calls the app's code names without a path. Start: mvn -B -o compile exec:java@backend
 * (arguments: port, data file; defaults 8085 and stubs/backend/users.json).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Backend {

    static final Gson GSON = new GsonBuilder().create();
    /** The stored file that base-config names as its experience-card video. */
    static final String EXPERIENCE_VIDEO = "experience/card.mp4";

    /** Where signals for other users go: the IM relay (ImRelay) once a server is started. */
    public interface Relay {
        void send(String toLogin, String type, Object data);
    }

    /** Without a started server, signals for other users are only written to the log. */
    public static volatile Relay relay = (to, type, data) -> log("relay -> " + to + " " + type + " " + GSON.toJson(data));

    /** A user as the data file and the server keep it; the seed file uses these field names. */
    static final class User {
        String login, displayId, deviceId, nickname, countryCode, countryName, phone, signature, language;
        String accountType = "VISITOR", level = "", costUnitDisplayName = "min", lastEvent, lastPayChannel, payJumpType, payJumpChannel;
        String occupationOptionId, educationalLevelOptionId, preferredLanguageOptionId, lastSignInDate;
        int gender, cost, signInDays, rejects, banCode, handleOrderFailures;
        long birthdayTimestamp, registerTimestamp, gold, diamond, lastSeen, punishEnd, offerStart, offerEnd;
        boolean isChatMate, guildMaster, enableApply, robot, online, needInitInfo, recharged, doNotDisturbCall;
        boolean enabledMatch = true, cardsGiven, buyingUser;
        JsonObject headImage, attribution, identifiers, pushToken;
        List<String> tagOptionIds = new ArrayList<>(), videoList = new ArrayList<>();
        List<JsonObject> photos = new ArrayList<>();
        Set<String> follows = new LinkedHashSet<>(), blocks = new LinkedHashSet<>(), likes = new LinkedHashSet<>();
        Set<String> visitors = new LinkedHashSet<>(), seen = new LinkedHashSet<>(), payFunctions = new LinkedHashSet<>();
        Map<String, String> socials = new HashMap<>();
        Map<String, Integer> cards = new HashMap<>();
        Map<String, Long> cardExpire = new HashMap<>();
    }

    /** A one-to-one call (or random match) room. */
    static final class Room {
        String id, inviter, target, scene, charger, payee, traceId, inviteStatus, state = "INVITING";
        int cost, diamond;
        boolean freeCard, confirmed;
        long created, start, end, nextPayTime = -1, charged, earned;
        Set<String> joined = new LinkedHashSet<>();
        Map<String, String> rtcTokens = new HashMap<>();
        List<Object> chat = new ArrayList<>();
    }

    static final class Spend {
        final String payee, payer;
        final long coins, time = System.currentTimeMillis();

        Spend(String payee, String payer, long coins) {
            this.payee = payee;
            this.payer = payer;
            this.coins = coins;
        }
    }

    static final class Order {
        String orderNo, login, productId, payChannel, status = "PENDING", paidToken, displayAmount;
        long goldNum, amount, created;
    }

    /** An error answered in the envelope: {status, data:null, success:false, title}. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String title) {
            super(title);
            this.status = status;
        }
    }

    final JsonObject config;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>(), imTokens = new HashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Set<String> codeTokenPhones = new LinkedHashSet<>(), cancelledMatches = new LinkedHashSet<>();
    /** Coins spent on a user (payee) by another (payer), each with its time: the top-fan ranking sums them per week. */
    final List<Spend> spend = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> uploadTokens = new HashMap<>();
    final Map<String, String[]> audits = new LinkedHashMap<>();
    final List<Object> reports = new ArrayList<>(), logs = new ArrayList<>();
    final Map<String, Integer> feedCursor = new HashMap<>();
    final String base;
    long seq = 200000;
    private HttpServer http;
    private ScheduledExecutorService ticker;
    private final Routes routes;
    final ImRelay im = new ImRelay(this);

    Backend(int port, JsonObject data) {
        this.config = data.getAsJsonObject("config");
        this.base = "http://127.0.0.1:" + port + "/";
        for (JsonElement e : data.getAsJsonArray("users")) {
            User u = GSON.fromJson(e, User.class);
            u.displayId = u.displayId == null ? u.login : u.displayId;
            users.put(u.login, u);
        }
        this.routes = new Routes(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        start(port, args.length > 1 ? args[1] : "stubs/backend/users.json");
    }

    /** Starts a server on 127.0.0.1:port seeded from the data file; a test may start one itself. */
    public static Backend start(int port, String dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get(dataFile))).getAsJsonObject();
        Backend b = new Backend(port, data);
        // The experience-card video (base-config's experienceCardVideoList) is served from beside the data file.
        b.files.put(EXPERIENCE_VIDEO, Files.readAllBytes(Paths.get(dataFile).resolveSibling("experience-card.mp4")));
        b.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.http.createContext("/", b::serve);
        b.http.setExecutor(Executors.newCachedThreadPool());
        b.http.start();
        relay = b.im;
        b.ticker = Executors.newSingleThreadScheduledExecutor();
        b.ticker.scheduleAtFixedRate(b::tick, 1, 1, TimeUnit.SECONDS);
        log("backend listening on " + b.base + " with " + b.users.size() + " users from " + dataFile);
        return b;
    }

    public void stop() {
        ticker.shutdownNow();
        http.stop(0);
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private synchronized void tick() {
        try {
            routes.chargeDueRooms(System.currentTimeMillis());
        } catch (RuntimeException e) {
            log("tick failed: " + e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        byte[] raw = ex.getRequestBody().readAllBytes();
        try {
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring("files/".length()), raw);
                return;
            }
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String text = new String(raw, StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonElement body = text.isBlank() ? null : type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? parseForm(text) : JsonParser.parseString(text);
            Routes.Req req = new Routes.Req(ex.getRequestMethod(), path, query, body, ex.getRequestHeaders());
            Object data;
            synchronized (this) {
                try {
                    data = routes.handle(req);
                } finally {
                    notifyAll();
                }
            }
            send(ex, 200, envelope(0, data, "success"));
        } catch (Fail f) {
            send(ex, 200, envelope(f.status, null, f.getMessage()));
        } catch (RuntimeException e) {
            log("error on " + path + ": " + e);
            send(ex, 200, envelope(500, null, "server error: " + e.getMessage()));
        }
    }

    /** The data of an aws-chunked body: chunks of "hex-size;chunk-signature=...\r\n" data "\r\n", ending with size 0. */
    private static byte[] unchunk(byte[] raw) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int i = 0;
        while (i < raw.length) {
            int eol = i;
            while (eol + 1 < raw.length && !(raw[eol] == '\r' && raw[eol + 1] == '\n')) eol++;
            // Only the hex size before the first ";" is read, and the chunk-signature is dropped
            // unchecked, whereas S3 verifies each chunk's signature and rejects a mismatch.
            int size = Integer.parseInt(new String(raw, i, eol - i, StandardCharsets.US_ASCII).split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(raw, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    /** PUT files/{objectName} stores an upload (with the STS securityToken); GET serves it back. */
    private void serveFile(HttpExchange ex, String name, byte[] raw) throws IOException {
        if ("PUT".equals(ex.getRequestMethod()) || "POST".equals(ex.getRequestMethod())) {
            // An S3 client sends its session token as x-amz-security-token, and a signed streaming body in aws-chunked form.
            String token = ex.getRequestHeaders().getFirst("x-security-token");
            if (token == null) token = ex.getRequestHeaders().getFirst("x-amz-security-token");
            if ("STREAMING-AWS4-HMAC-SHA256-PAYLOAD".equals(ex.getRequestHeaders().getFirst("x-amz-content-sha256"))) raw = unchunk(raw);
            synchronized (this) {
                String grant = token == null ? null : uploadTokens.get(token);
                // The upload is allowed on the security token alone, with no SigV4 signature
                // check. A refusal leaves as a Fail that serve answers with HTTP 200 and a JSON
                // envelope carrying 403, where S3 answers HTTP 403 with an XML error body.
                if (grant == null || !(grant.isEmpty() || name.equals(grant))) {
                    throw new Fail(403, "upload not allowed for " + name);
                }
                files.put(name, raw);
            }
            log("stored file " + name + " (" + raw.length + " bytes)");
            // A stored upload is answered with a JSON envelope giving url and size, whereas S3
            // answers a successful PUT with an empty body and an ETag header.
            send(ex, 200, envelope(0, Routes.m("url", base + "files/" + name, "size", raw.length), "success"));
            return;
        }
        byte[] content;
        synchronized (this) {
            content = files.get(name);
        }
        if (content == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, content.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(content);
        }
    }

    private static Map<String, Object> envelope(int status, Object data, String title) {
        boolean ok = status == 0;
        return Routes.m("status", ok ? 200 : status, "data", data, "success", ok, "title", title);
    }

    private static void send(HttpExchange ex, int code, Object json) throws IOException {
        byte[] out = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    /** A form body as a JSON object; a field sent more than once becomes an array. */
    private static JsonObject parseForm(String raw) {
        JsonObject form = new JsonObject();
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            String k = URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8);
            String v = URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            JsonElement had = form.remove(k);
            if (had == null) {
                form.addProperty(k, v);
            } else {
                JsonArray all = had.isJsonArray() ? had.getAsJsonArray() : new JsonArray();
                if (!had.isJsonArray()) all.add(had);
                all.add(v);
                form.add(k, all);
            }
        }
        return form;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }
}
