/*
 * Stand-in for the app's HTTP backend, on the JDK's own HTTP server, bound to this machine's
 * loopback address. It serves the endpoints of the app's Retrofit services from the data it holds:
 *
 *   GET  v1/bundleReleases/latestCompatible?compatibleWithRuntimeVersion=R
 *        the release for runtime R with the latest publishedDate; its androidBundleHash is the
 *        SHA-256 of the release's file, which is published to the Firebase Storage stand-in at
 *        androidBundlePath. 404 when no release fits.
 *   GET  getLatestCompatibleAppDescriptor?appId=A[&bundleVersion=B]
 *        the latest descriptor of app A (for bundle B when given), its content as Base64. 404 when none.
 *   POST auth/sessionCookie {idToken}
 *        for an ID token that the Firebase Auth stand-in verifies, a session cookie: a JWT (HS256,
 *        key made at start) with sub = uid, iat and exp. 401 for any other token.
 *   POST v1/webhooks/trigger {teamId, appId, hookId, eventType}
 *        records the call (eventType ENTERING or LEAVING); 400 when a field is missing.
 *
 * Every answer is the envelope {success, message, errorCode, data} the services read, except the
 * session cookie's {success, sessionCookie}.
 *
 * Start: java ... co.veltador.backendstub.BackendStub <port>  (0 picks a free port); it prints its
 * base URL, which the app reads from the system property appalloy.backend.url. Tests use
 * BackendStub.start(0), then baseUrl(), the add* methods, webhookCalls() and stop().
 */
package co.veltador.backendstub;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BackendStub {

    /** One call of the webhook endpoint, as the backend received it. */
    public static final class WebhookCall {
        public final String teamId;
        public final String appId;
        public final String hookId;
        public final String eventType;

        WebhookCall(String teamId, String appId, String hookId, String eventType) {
            this.teamId = teamId;
            this.appId = appId;
            this.hookId = hookId;
            this.eventType = eventType;
        }
    }

    private static final class Release {
        final String releaseId = UUID.randomUUID().toString();
        String runtimeVersion;
        String bundleVersion;
        String path;
        String hash;
        String publishedDate;
    }

    private static final class Descriptor {
        final String descriptorId = UUID.randomUUID().toString();
        String appId;
        String bundleVersion;
        String createdAt;
        String contentBase64;
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Algorithm cookieAlgorithm;
    private final List<Release> releases = new ArrayList<>();
    private final List<Descriptor> descriptors = new ArrayList<>();
    private final List<WebhookCall> webhookCalls = new ArrayList<>();
    private long sessionCookieLifetimeMillis = 5L * 24 * 60 * 60 * 1000;
    private int sessionCookiesIssued;

    private BackendStub(HttpServer server) {
        this.server = server;
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        this.cookieAlgorithm = Algorithm.HMAC256(key);
        server.createContext("/", this::handle);
    }

    /** Starts the backend on the loopback port given (0: any free port). */
    public static BackendStub start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendStub backend = new BackendStub(server);
        server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        BackendStub backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.baseUrl());
    }

    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostName() + ":"
                + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Adds a release of bundleVersion for runtimeVersion and publishes its file to the storage
     * stand-in at fileName. Returns the release id.
     */
    public synchronized String addBundleRelease(String runtimeVersion, String bundleVersion,
            String publishedDate, String fileName, byte[] file) throws IOException {
        File target = new File(FirebaseStorage.getInstance().getRootDirectory(), fileName);
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), file);
        Release release = new Release();
        release.runtimeVersion = runtimeVersion;
        release.bundleVersion = bundleVersion;
        release.publishedDate = publishedDate;
        release.path = fileName;
        release.hash = sha256(file);
        releases.add(release);
        return release.releaseId;
    }

    /** Adds a descriptor of appId for bundleVersion; contentJson is kept as its Base64. Returns its id. */
    public synchronized String addDescriptor(String appId, String bundleVersion, String createdAt,
            String contentJson) {
        Descriptor descriptor = new Descriptor();
        descriptor.appId = appId;
        descriptor.bundleVersion = bundleVersion;
        descriptor.createdAt = createdAt;
        descriptor.contentBase64 = Base64.getEncoder().encodeToString(contentJson.getBytes(StandardCharsets.UTF_8));
        descriptors.add(descriptor);
        return descriptor.descriptorId;
    }

    public synchronized List<WebhookCall> webhookCalls() {
        return new ArrayList<>(webhookCalls);
    }

    /** Lifetime of the session cookies issued from now on (negative: already expired). */
    public synchronized void setSessionCookieLifetimeMillis(long lifetimeMillis) {
        this.sessionCookieLifetimeMillis = lifetimeMillis;
    }

    public synchronized int sessionCookiesIssued() {
        return sessionCookiesIssued;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (method.equals("GET") && path.equals("/v1/bundleReleases/latestCompatible")) {
                latestCompatibleRelease(exchange, query.get("compatibleWithRuntimeVersion"));
            } else if (method.equals("GET") && path.equals("/getLatestCompatibleAppDescriptor")) {
                latestCompatibleDescriptor(exchange, query.get("appId"), query.get("bundleVersion"));
            } else if (method.equals("POST") && path.equals("/auth/sessionCookie")) {
                sessionCookie(exchange, readBody(exchange));
            } else if (method.equals("POST") && path.equals("/v1/webhooks/trigger")) {
                webhookTrigger(exchange, readBody(exchange));
            } else {
                sendEnvelope(exchange, 404, "No endpoint " + method + " " + path, "NOT_FOUND", null);
            }
        } catch (JsonParseException e) {
            sendEnvelope(exchange, 400, "Malformed JSON body", "BAD_REQUEST", null);
        } finally {
            exchange.close();
        }
    }

    private void latestCompatibleRelease(HttpExchange exchange, String runtimeVersion) throws IOException {
        if (runtimeVersion == null) {
            sendEnvelope(exchange, 400, "compatibleWithRuntimeVersion is required", "BAD_REQUEST", null);
            return;
        }
        Release latest = null;
        synchronized (this) {
            for (Release release : releases) {
                if (release.runtimeVersion.equals(runtimeVersion)
                        && (latest == null || release.publishedDate.compareTo(latest.publishedDate) >= 0)) {
                    latest = release;
                }
            }
        }
        if (latest == null) {
            sendEnvelope(exchange, 404, "No bundle release is compatible with runtime version " + runtimeVersion,
                    "NOT_FOUND", null);
            return;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("releaseId", latest.releaseId);
        data.put("bundleVersion", latest.bundleVersion);
        data.put("androidBundlePath", latest.path);
        data.put("androidBundleHash", latest.hash);
        data.put("publishedDate", latest.publishedDate);
        sendEnvelope(exchange, 200, null, null, data);
    }

    private void latestCompatibleDescriptor(HttpExchange exchange, String appId, String bundleVersion)
            throws IOException {
        if (appId == null) {
            sendEnvelope(exchange, 400, "appId is required", "BAD_REQUEST", null);
            return;
        }
        Descriptor latest = null;
        synchronized (this) {
            for (Descriptor descriptor : descriptors) {
                if (descriptor.appId.equals(appId)
                        && (bundleVersion == null || descriptor.bundleVersion.equals(bundleVersion))
                        && (latest == null || descriptor.createdAt.compareTo(latest.createdAt) >= 0)) {
                    latest = descriptor;
                }
            }
        }
        if (latest == null) {
            sendEnvelope(exchange, 404, "No descriptor of app " + appId + " is compatible", "NOT_FOUND", null);
            return;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("descriptorId", latest.descriptorId);
        data.put("descriptorContent", latest.contentBase64);
        data.put("bundleVersion", latest.bundleVersion);
        data.put("createdAt", latest.createdAt);
        data.put("appId", latest.appId);
        sendEnvelope(exchange, 200, null, null, data);
    }

    private void sessionCookie(HttpExchange exchange, JsonObject body) throws IOException {
        String idToken = stringField(body, "idToken");
        String uid = FirebaseAuth.verifyIdToken(idToken);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (uid == null) {
            answer.put("success", false);
            answer.put("sessionCookie", null);
            send(exchange, 401, answer);
            return;
        }
        long now = System.currentTimeMillis();
        String cookie;
        synchronized (this) {
            cookie = JWT.create()
                    .withSubject(uid)
                    .withJWTId(UUID.randomUUID().toString())
                    .withIssuedAt(new Date(now))
                    .withExpiresAt(new Date(now + sessionCookieLifetimeMillis))
                    .sign(cookieAlgorithm);
            sessionCookiesIssued++;
        }
        answer.put("success", true);
        answer.put("sessionCookie", cookie);
        send(exchange, 200, answer);
    }

    private void webhookTrigger(HttpExchange exchange, JsonObject body) throws IOException {
        String teamId = stringField(body, "teamId");
        String appId = stringField(body, "appId");
        String hookId = stringField(body, "hookId");
        String eventType = stringField(body, "eventType");
        if (teamId == null || appId == null || hookId == null
                || !("ENTERING".equals(eventType) || "LEAVING".equals(eventType))) {
            sendEnvelope(exchange, 400, "teamId, appId, hookId and eventType ENTERING or LEAVING are required",
                    "BAD_REQUEST", null);
            return;
        }
        synchronized (this) {
            webhookCalls.add(new WebhookCall(teamId, appId, hookId, eventType));
        }
        sendEnvelope(exchange, 200, null, null, null);
    }

    private JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject body = gson.fromJson(reader, JsonObject.class);
            return body == null ? new JsonObject() : body;
        }
    }

    private static String stringField(JsonObject body, String name) {
        return body.has(name) && body.get(name).isJsonPrimitive() ? body.get(name).getAsString() : null;
    }

    private void sendEnvelope(HttpExchange exchange, int status, String message, String errorCode, Object data)
            throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("success", status / 100 == 2);
        envelope.put("message", message);
        envelope.put("errorCode", errorCode);
        envelope.put("data", data);
        send(exchange, status, envelope);
    }

    private void send(HttpExchange exchange, int status, Map<String, Object> json) throws IOException {
        byte[] bytes = gson.newBuilder().serializeNulls().create().toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String sha256(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(content)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
