// Stand-in for the game SDK's server: a plain HTTP server on 127.0.0.1 for the example and the tests.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plain stand-in for the game SDK's server, for the tests and the example. A small HTTP server
 * (JDK com.sun.net.httpserver) on 127.0.0.1 with an ephemeral port, one per class loader (in
 * practice one per JVM: Robolectric keeps one sandbox per SDK level), daemon threads only.
 *
 * <p>It answers every path the SDK requests, with answers computed from the request and its own
 * stored state: per-device real-name status (common param device_id), ID-number validation,
 * account real-name status (user_id / open_id), the device anti-addiction answer (play time
 * counted by the server), the app id, the game options it is given, per-device announcement
 * counts, and /download/&lt;name&gt;. Every answer is the envelope
 * {"code":0,"message":"success","server_time":seconds,"data":...}; a non-zero code carries a
 * message. POST params come as a JSON object body, GET params in the query string. Unknown
 * paths get HTTP 404.
 */
public final class SdkServer {

    public static final String DEFAULT_APP_ID = "990001";
    /** Daily play time of devices without real name. */
    public static final int GUEST_LIMIT_MINUTES = 60;
    /** Daily play time of validated minors. */
    public static final int MINOR_LIMIT_MINUTES = 90;
    /** Remaining time reported for validated adults (not limited). */
    public static final int ADULT_REMAINING_MINUTES = 9999;

    /** identify_source of a device validated through Douyin. */
    public static final int SOURCE_DOUYIN = 1;
    /** identify_source of a device validated through the SDK's own form. */
    public static final int SOURCE_OHAYOO = 2;

    public static final int CODE_MISSING_DEVICE_ID = 40001;
    public static final int CODE_BAD_ID_NUMBER = 40002;
    public static final int CODE_MISSING_NAME = 40003;
    public static final int CODE_MISSING_USER = 40004;
    public static final int CODE_MISSING_AUTH_CODE = 40005;
    public static final int CODE_MISSING_ID_NUMBER = 40006;
    public static final int CODE_BAD_TYPE = 40007;
    public static final int CODE_BAD_BODY = 40008;

    private static final String API_PREFIX = "/game_sdk";
    public static final String PATH_INIT_PARAM = API_PREFIX + "/light_game_init_param";
    public static final String PATH_CONFIG = API_PREFIX + "/light_game/config";
    public static final String PATH_ANTI_ADDICTION = API_PREFIX + "/light_game/anti_addiction/device";
    public static final String PATH_DEVICE_INFO = API_PREFIX + "/light_game/identify_validate_info/device";
    public static final String PATH_DEVICE_VALIDATE = API_PREFIX + "/light_game/identify_validate/device";
    public static final String PATH_ACCOUNT_VALIDATE = API_PREFIX + "/light_game/identify_validate";
    public static final String PATH_ACCOUNT_CLEAN = API_PREFIX + "/light_game/identify_clean";
    public static final String PATH_ANNOUNCEMENT_COUNT = API_PREFIX + "/light_game/announcement/count";
    public static final String PATH_DOUYIN_VALIDATE = API_PREFIX + "/light_game/identify_validate/douyin";
    public static final String PATH_DOWNLOAD = "/download/";

    private static SdkServer instance;

    private final HttpServer server;
    private final List<RecordedRequest> requests = new ArrayList<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, Identity> accounts = new HashMap<>();
    private final Map<String, String> douyinIdNumbers = new HashMap<>();
    private JSONObject gameOptions = new JSONObject();
    private String appId = DEFAULT_APP_ID;

    /** State the server keeps for one device id. */
    private static final class Device {
        final Identity identity = new Identity();
        int identifySource;
        String pendingLinkTips;
        int announcementCount;
        LocalDate day;
        long countingSinceMs;
        int minutesBefore;

        Device(long nowMs) {
            day = LocalDate.now();
            countingSinceMs = nowMs;
        }

        /** Minutes played today: counted from the first request seen today (or the last setter). */
        int playedMinutes(long nowMs) {
            LocalDate today = LocalDate.now();
            if (!today.equals(day)) {
                day = today;
                countingSinceMs = nowMs;
                minutesBefore = 0;
            }
            return minutesBefore + (int) ((nowMs - countingSinceMs) / 60000L);
        }
    }

    /** A real-name status: validated or not, and adult or not. */
    private static final class Identity {
        boolean validated;
        boolean adult;
    }

    /** A service answer: HTTP status and the JSON body. */
    private static final class Answer {
        final int status;
        final JSONObject body;

        Answer(int status, JSONObject body) {
            this.status = status;
            this.body = body;
        }
    }

    /**
     * Starts the server once and returns it; later calls return the same running server.
     */
    public static synchronized SdkServer start() {
        if (instance == null) {
            instance = new SdkServer();
        }
        return instance;
    }

    private SdkServer() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot open the stand-in server socket", e);
        }
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "sdk-server-stub");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        // The server's dispatcher thread inherits the daemon flag of the thread that starts it.
        Thread starter = new Thread(server::start, "sdk-server-stub-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---------------------------------------------------------------- test API

    /** "http://127.0.0.1:PORT" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Forgets every device, account, request and setting (game options empty, default app id).
     */
    public synchronized void reset() {
        requests.clear();
        devices.clear();
        accounts.clear();
        douyinIdNumbers.clear();
        gameOptions = new JSONObject();
        appId = DEFAULT_APP_ID;
    }

    /** The game options answered by the config path as data (a copy is kept). */
    public synchronized void setGameOptions(JSONObject options) {
        gameOptions = options == null ? new JSONObject() : copy(options);
    }

    /**
     * The ID number of the Douyin account that an authorization code stands for: the Douyin path
     * answers from it when the request carries no ID number.
     */
    public synchronized void setDouyinIdNumber(String authCode, String idNumber) {
        douyinIdNumbers.put(authCode, idNumber);
    }

    /** The app id answered by light_game_init_param. */
    public synchronized void setAppId(String appId) {
        this.appId = appId;
    }

    public synchronized String appId() {
        return appId;
    }

    /** Unread announcements of a device (default 0). */
    public synchronized void setAnnouncementCount(String deviceId, int total) {
        device(deviceId).announcementCount = total;
    }

    /** Sets the minutes the device has played today; the server keeps counting from now. */
    public synchronized void setPlayedMinutes(String deviceId, int minutes) {
        long now = System.currentTimeMillis();
        Device device = device(deviceId);
        device.day = LocalDate.now();
        device.countingSinceMs = now;
        device.minutesBefore = minutes;
    }

    /** Puts a device's real-name status directly (identify_source SOURCE_OHAYOO when validated). */
    public synchronized void setDeviceRealName(String deviceId, boolean validated, boolean adult) {
        Device device = device(deviceId);
        device.identity.validated = validated;
        device.identity.adult = validated && adult;
        device.identifySource = validated ? SOURCE_OHAYOO : 0;
    }

    /**
     * Marks a device validated through a link from elsewhere (source SOURCE_DOUYIN or
     * SOURCE_OHAYOO): the next device-info answer has show_link_tips true and these link_tips.
     */
    public synchronized void linkDeviceRealName(String deviceId, boolean adult, int identifySource, String linkTips) {
        Device device = device(deviceId);
        device.identity.validated = true;
        device.identity.adult = adult;
        device.identifySource = identifySource;
        device.pendingLinkTips = linkTips;
    }

    /** Every request received so far, oldest first. */
    public synchronized List<RecordedRequest> requests() {
        return new ArrayList<>(requests);
    }

    /** The requests received for one path, oldest first. */
    public synchronized List<RecordedRequest> requests(String path) {
        List<RecordedRequest> result = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.path.equals(path)) {
                result.add(request);
            }
        }
        return result;
    }

    /** The last request received for a path, or null. */
    public synchronized RecordedRequest lastRequest(String path) {
        List<RecordedRequest> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public synchronized void clearRequests() {
        requests.clear();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            boolean badBody = false;
            if ("POST".equals(method)) {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
                if (!body.isEmpty()) {
                    try {
                        JSONObject json = new JSONObject(body);
                        Iterator<String> keys = json.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            Object value = json.get(key);
                            if (value != JSONObject.NULL) {
                                params.put(key, String.valueOf(value));
                            }
                        }
                    } catch (JSONException e) {
                        badBody = true;
                    }
                }
            }
            synchronized (this) {
                requests.add(new RecordedRequest(method, path, params, System.currentTimeMillis()));
            }
            if (path.startsWith(PATH_DOWNLOAD)) {
                download(exchange, method, path.substring(PATH_DOWNLOAD.length()));
                return;
            }
            Answer answer;
            if (badBody) {
                answer = new Answer(400, envelope(CODE_BAD_BODY, "body is not a JSON object", null));
            } else {
                answer = route(method, path, params);
            }
            sendJson(exchange, answer.status, answer.body);
        } catch (RuntimeException | JSONException e) {
            try {
                sendJson(exchange, 500, envelope(500, String.valueOf(e), null));
            } catch (JSONException ignored) {
                exchange.sendResponseHeaders(500, -1);
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized Answer route(String method, String path, Map<String, String> params) throws JSONException {
        String deviceId = params.get("device_id");
        if (!isEmpty(deviceId)) {
            device(deviceId);
        }
        String expected;
        switch (path) {
            case PATH_INIT_PARAM:
                expected = "GET";
                break;
            case PATH_CONFIG:
            case PATH_ANTI_ADDICTION:
            case PATH_DEVICE_INFO:
            case PATH_DEVICE_VALIDATE:
            case PATH_ACCOUNT_VALIDATE:
            case PATH_ACCOUNT_CLEAN:
            case PATH_ANNOUNCEMENT_COUNT:
            case PATH_DOUYIN_VALIDATE:
                expected = "POST";
                break;
            default:
                return new Answer(404, envelope(404, "not found: " + path, null));
        }
        if (!expected.equals(method)) {
            return new Answer(405, envelope(405, "method not allowed: " + method, null));
        }
        JSONObject body;
        switch (path) {
            case PATH_INIT_PARAM:
                body = ok(appId);
                break;
            case PATH_CONFIG:
                body = ok(copy(gameOptions));
                break;
            case PATH_ANTI_ADDICTION:
                body = antiAddiction(deviceId, params);
                break;
            case PATH_DEVICE_INFO:
                body = deviceInfo(deviceId);
                break;
            case PATH_DEVICE_VALIDATE:
                body = validateDevice(deviceId, params);
                break;
            case PATH_ACCOUNT_VALIDATE:
                body = validateAccount(params);
                break;
            case PATH_ACCOUNT_CLEAN:
                body = cleanAccount(params);
                break;
            case PATH_ANNOUNCEMENT_COUNT:
                body = announcementCount(deviceId);
                break;
            default:
                body = validateDouyin(deviceId, params);
                break;
        }
        return new Answer(200, body);
    }

    // ---------------------------------------------------------------- services

    private JSONObject antiAddiction(String deviceId, Map<String, String> params) throws JSONException {
        if (isEmpty(deviceId)) {
            return missingDevice();
        }
        String type = params.get("type");
        if (type != null && !"DEVICE".equals(type)) {
            return envelope(CODE_BAD_TYPE, "unsupported type: " + type, null);
        }
        Device device = device(deviceId);
        int played = device.playedMinutes(System.currentTimeMillis());
        int remaining;
        boolean inMinorLimit;
        if (device.identity.validated && device.identity.adult) {
            remaining = ADULT_REMAINING_MINUTES;
            inMinorLimit = false;
        } else {
            int limit = device.identity.validated ? MINOR_LIMIT_MINUTES : GUEST_LIMIT_MINUTES;
            remaining = Math.max(0, limit - played);
            inMinorLimit = device.identity.validated && remaining <= 0;
        }
        JSONObject data = new JSONObject();
        data.put("remaining_time", remaining);
        data.put("is_in_minor_limit", inMinorLimit);
        return ok(data);
    }

    private JSONObject deviceInfo(String deviceId) throws JSONException {
        if (isEmpty(deviceId)) {
            return missingDevice();
        }
        Device device = device(deviceId);
        JSONObject data = new JSONObject();
        data.put("is_identify_validated", device.identity.validated);
        data.put("is_adult", device.identity.adult);
        data.put("show_link_tips", device.pendingLinkTips != null);
        data.put("identify_source", device.identity.validated ? device.identifySource : 0);
        data.put("link_tips", device.pendingLinkTips == null ? "" : device.pendingLinkTips);
        // A link tip is shown once.
        device.pendingLinkTips = null;
        return ok(data);
    }

    private JSONObject validateDevice(String deviceId, Map<String, String> params) throws JSONException {
        if (isEmpty(deviceId)) {
            return missingDevice();
        }
        // The token is not checked: it hashes the package name, which the request does not carry.
        if (isEmpty(params.get("identify_name"))) {
            return envelope(CODE_MISSING_NAME, "请输入真实姓名", null);
        }
        JSONObject error = checkIdNumber(params.get("identify_code"));
        if (error != null) {
            return error;
        }
        Device device = device(deviceId);
        device.identity.validated = true;
        device.identity.adult = isAdult(params.get("identify_code"));
        device.identifySource = SOURCE_OHAYOO;
        return ok(validated(device.identity));
    }

    private JSONObject validateAccount(Map<String, String> params) throws JSONException {
        String userId = params.get("user_id");
        if (isEmpty(userId)) {
            return envelope(CODE_MISSING_USER, "missing user_id", null);
        }
        if (isEmpty(params.get("identify_name"))) {
            return envelope(CODE_MISSING_NAME, "请输入真实姓名", null);
        }
        JSONObject error = checkIdNumber(params.get("identify_code"));
        if (error != null) {
            return error;
        }
        Identity identity = accounts.get(userId);
        if (identity == null) {
            identity = new Identity();
            accounts.put(userId, identity);
        }
        identity.validated = true;
        identity.adult = isAdult(params.get("identify_code"));
        return ok(validated(identity));
    }

    private JSONObject cleanAccount(Map<String, String> params) throws JSONException {
        String openId = params.get("open_id");
        if (isEmpty(openId)) {
            return envelope(CODE_MISSING_USER, "missing open_id", null);
        }
        boolean existed = accounts.remove(openId) != null;
        JSONObject data = new JSONObject();
        data.put("cleaned", existed);
        return ok(data);
    }

    private JSONObject announcementCount(String deviceId) throws JSONException {
        if (isEmpty(deviceId)) {
            return missingDevice();
        }
        JSONObject data = new JSONObject();
        data.put("total", device(deviceId).announcementCount);
        return ok(data);
    }

    private JSONObject validateDouyin(String deviceId, Map<String, String> params) throws JSONException {
        if (isEmpty(deviceId)) {
            return missingDevice();
        }
        String authCode = params.get("auth_code");
        if (isEmpty(authCode)) {
            return envelope(CODE_MISSING_AUTH_CODE, "missing auth_code", null);
        }
        String idNumber = params.get("identify_code");
        if (isEmpty(idNumber)) {
            idNumber = douyinIdNumbers.get(authCode);
        }
        if (isEmpty(idNumber)) {
            return envelope(CODE_MISSING_ID_NUMBER, "抖音账号未实名认证", null);
        }
        JSONObject error = checkIdNumber(idNumber);
        if (error != null) {
            return error;
        }
        Device device = device(deviceId);
        device.identity.validated = true;
        device.identity.adult = isAdult(idNumber);
        device.identifySource = SOURCE_DOUYIN;
        return ok(validated(device.identity));
    }

    private void download(HttpExchange exchange, String method, String name) throws IOException {
        if (name.isEmpty() || name.contains("/") || !("GET".equals(method) || "HEAD".equals(method))) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes = downloadBytes(name);
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if ("HEAD".equals(method)) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** 16 KiB standing in for a package: a zip signature, then the name repeated. */
    private static byte[] downloadBytes(String name) {
        byte[] bytes = new byte[16 * 1024];
        byte[] head = {'P', 'K', 3, 4};
        byte[] fill = ("stand-in package " + name + "\n").getBytes(StandardCharsets.UTF_8);
        System.arraycopy(head, 0, bytes, 0, head.length);
        for (int i = head.length; i < bytes.length; i++) {
            bytes[i] = fill[(i - head.length) % fill.length];
        }
        return bytes;
    }

    // ---------------------------------------------------------------- helpers

    private Device device(String deviceId) {
        Device device = devices.get(deviceId);
        if (device == null) {
            device = new Device(System.currentTimeMillis());
            devices.put(deviceId, device);
        }
        return device;
    }

    private static JSONObject checkIdNumber(String idNumber) throws JSONException {
        if (IdNumber.birthDate(idNumber, LocalDate.now()) == null) {
            return envelope(CODE_BAD_ID_NUMBER, "身份证号码有误，请重新输入", null);
        }
        return null;
    }

    private static boolean isAdult(String idNumber) {
        LocalDate today = LocalDate.now();
        return IdNumber.isAdult(IdNumber.birthDate(idNumber, today), today);
    }

    private static JSONObject validated(Identity identity) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("has_identify_validated", identity.validated);
        data.put("is_adult", identity.adult);
        return data;
    }

    private static JSONObject missingDevice() throws JSONException {
        return envelope(CODE_MISSING_DEVICE_ID, "missing device_id", null);
    }

    private static JSONObject ok(Object data) throws JSONException {
        return envelope(0, "success", data);
    }

    private static JSONObject envelope(int code, String message, Object data) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("code", code);
        body.put("message", message);
        body.put("server_time", System.currentTimeMillis() / 1000);
        if (data != null) {
            body.put("data", data);
        }
        return body;
    }

    private static JSONObject copy(JSONObject object) {
        try {
            return new JSONObject(object.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void sendJson(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parseQuery(String rawQuery, Map<String, String> params) throws UnsupportedEncodingException {
        if (rawQuery == null || rawQuery.isEmpty()) {
            return;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
