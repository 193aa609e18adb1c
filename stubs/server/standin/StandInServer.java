/*
 * Stand-in server: plays the app's own backend (base URL preference), the two Douban hosts, the two
 * Xunlei hosts, plugin rule files and plugin sites, on 127.0.0.1 ports 80 and 443. It routes by Host
 * header and path, keeps its own state (users, tokens, coins, sign-in days, invitations, exchanges,
 * exchange codes, installed plugins) and computes every answer from the request, that state and the
 * seed files in stubs/server/seed. New users are plain users with no coins; only a test's own call
 * (giveCoins, setUserType, addExchangeCode) or the server's rules (sign-in, invitation, ad click) add any.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer implements AutoCloseable {
    public static final String BASE_URL = "http://localhost/";
    public static final int SIGN_COINS = 30;
    public static final int INVITE_COINS = 100;
    /** Hits per page of a plugin site's search. */
    public static final int SITE_PAGE = 5;

    private static final Gson GSON = new Gson();
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /** One account of the backend. */
    public static class User {
        public int id;
        public String username, password, token, created_at, code, type = "0", expiryTime = "";
        public String is_agent = "0";
        public int integral, todayMoney, monthMoney, signDay, totalNum, dayNum;
        public String lastSign = "";
        public final List<Map<String, Object>> moneyLog = new ArrayList<>();
        public final List<Map<String, Object>> exchanges = new ArrayList<>();
        public final List<Map<String, Object>> codes = new ArrayList<>();
        public final List<Map<String, Object>> invitees = new ArrayList<>();
        public final Set<String> adClicks = new HashSet<>();
        public final Set<Integer> plugins = new HashSet<>();
        /** Plugins the user uninstalled (cloud_update type 2; type 1 installs again). */
        public final Set<Integer> removedPlugins = new HashSet<>();
        public final List<String> broadcasts = new ArrayList<>();
    }

    private final Path seed;
    private final Map<String, User> byName = new LinkedHashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, Integer> exchangeCodes = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private final List<String> adEvents = new ArrayList<>();
    private final Map<String, String> configs = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    private final List<JsonObject> extraPlugins = new ArrayList<>();
    private final JsonObject release = new JsonObject();
    private final Set<String> down = new HashSet<>();
    private HttpServer http;
    private HttpsServer https;
    private int nextId = 1000;

    public StandInServer() {
        this(Paths.get(System.getProperty("standin.seed", "stubs/server/seed")));
    }

    public StandInServer(Path seed) {
        this.seed = seed;
    }

    public StandInServer start() throws Exception {
        InetAddress lo = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        http = HttpServer.create(new InetSocketAddress(lo, Integer.getInteger("standin.port", 80)), 0);
        http.createContext("/", this::handle);
        http.start();
        String ks = System.getProperty("standin.keyStore");
        if (ks != null) {
            char[] pass = System.getProperty("standin.keyStorePassword", "changeit").toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ks)) {
                store.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pass);
            // the JDK's own TLS breaks once Robolectric has put Conscrypt first: use a private Conscrypt
            SSLContext tls = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
            tls.init(kmf.getKeyManagers(), null, null);
            try {
                https = HttpsServer.create(new InetSocketAddress(lo, Integer.getInteger("standin.tlsPort", 443)), 0);
            } catch (IOException e) {
                http.stop(0);
                throw e;
            }
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", this::handle);
            https.start();
        }
        return this;
    }

    @Override
    public void close() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
    }

    // ---- hooks for tests (the only way besides the server's rules to give coins, VIP or codes) ----

    public synchronized void giveCoins(String username, int coins) {
        byName.get(username).integral += coins;
    }

    public synchronized void setUserType(String username, String type, String expiryTime) {
        User u = byName.get(username);
        u.type = type;
        u.expiryTime = expiryTime;
    }

    /** Lists one more plugin (an entry in seed/plugins.json's form) until removePlugin(id). */
    public synchronized void addPlugin(String entry) {
        extraPlugins.add(JsonParser.parseString(entry).getAsJsonObject());
    }

    public synchronized void removePlugin(int id) {
        extraPlugins.removeIf(o -> o.get("id").getAsInt() == id);
    }

    public synchronized void addExchangeCode(String code, int faceValue) {
        exchangeCodes.put(code, faceValue);
    }

    public synchronized User user(String username) {
        return byName.get(username);
    }

    /** Registers a user directly, as the register route would, and returns its token after a login. */
    public synchronized User createUser(String username, String password) {
        User u = newUser(username, password);
        login(u);
        return u;
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Every request as host + path + "?" + decoded query (+ " " + body when there is one), in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    public synchronized List<String> adEvents() {
        return new ArrayList<>(adEvents);
    }

    /** Sets a config flag as the operator would (null restores the seed value). */
    public synchronized void setConfig(String flag, String value) {
        if (value == null) configs.remove(flag);
        else configs.put(flag, value);
    }

    /** Publishes an app version as the operator would (over seed/version.json's data; 0 restores the seed's). */
    public synchronized void publishVersion(int versionCode, String versionName, String content) {
        release.entrySet().clear();
        if (versionCode == 0) return;
        release.addProperty("version_code", versionCode);
        release.addProperty("version_name", versionName);
        release.addProperty("update_content", content);
    }

    /** An outage: the path answers HTTP 500 until set back. */
    public synchronized void setDown(String path, boolean isDown) {
        if (isDown) down.add(path);
        else down.remove(path);
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] bodyBytes = readAll(ex.getRequestBody());
        String body = new String(bodyBytes, StandardCharsets.UTF_8);
        Reply r;
        try {
            synchronized (this) {
                requests.add(ex.getRequestMethod() + " " + host + path);
                calls.add(host + path + "?" + ex.getRequestURI().getQuery() + (body.isEmpty() ? "" : " " + body));
                if (down.contains(path)) {
                    r = new Reply(500, "text/plain", "down");
                } else if (host.endsWith("douban.com")) {
                    r = douban(host, path, q);
                } else if (host.endsWith("xunlei.com")) {
                    r = xunlei(path, q, body);
                } else {
                    r = own(path, q, body);
                }
            }
        } catch (Exception e) {
            r = new Reply(500, "text/plain", String.valueOf(e));
        }
        byte[] out = r.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type + "; charset=utf-8");
        ex.sendResponseHeaders(r.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static class Reply {
        final int status;
        final String type, body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply json(Object o) {
        return new Reply(200, "application/json", o instanceof String ? (String) o : GSON.toJson(o));
    }

    private static Reply ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("message", "success");
        m.put("data", data);
        return json(m);
    }

    private static Reply fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return json(m);
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain", "not found");
    }

    // ---- own backend ----

    private Reply own(String path, Map<String, String> q, String body) throws Exception {
        JsonObject b = body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
        switch (path) {
            case "/group/app/api/get_configs":
                return configs(q);
            case "/group/app/api/get_version": {
                JsonObject v = readSeed("version.json").getAsJsonObject();
                release.entrySet().forEach(e -> v.getAsJsonObject("data").add(e.getKey(), e.getValue()));
                return json(v);
            }
            case "/api/v3/home/login": {
                User u = byName.get(str(b, "username"));
                if (u == null || !u.password.equals(str(b, "password"))) return fail(400, "用户名或密码错误");
                login(u);
                return ok(userBeen(u));
            }
            case "/api/v3/register": {
                String name = str(b, "username"), pwd = str(b, "password");
                if (name.isEmpty() || pwd.isEmpty()) return fail(400, "请输入用户名和密码");
                if (byName.containsKey(name)) return fail(400, "用户名已存在");
                String invite = str(b, "code").toUpperCase(Locale.ROOT);
                User inviter = invite.isEmpty() ? null
                        : byName.values().stream().filter(x -> x.code.equals(invite)).findFirst().orElse(null);
                if (!invite.isEmpty() && inviter == null) return fail(400, "邀请码不存在");
                User u = newUser(name, pwd);
                if (inviter != null) {
                    addMoney(inviter, INVITE_COINS, "邀请好友" + name);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("username", name);
                    row.put("created_at", u.created_at);
                    row.put("how_many", String.valueOf(INVITE_COINS));
                    inviter.invitees.add(0, row);
                }
                return fail(200, "注册成功");
            }
            case "/api/v3/get_chanel_info": {
                String type = q.getOrDefault("type", "");
                return ok(filter(readSeed("nav.json").getAsJsonArray(), e -> type.equals(str(e, "type"))));
            }
            case "/api/v3/get_chanel_type":
                return ok(readSeed("nav_top.json"));
            case "/api/get_ad":
                return ok(readSeed("ads.json"));
            case "/g":
                return new Reply(200, "text/html", "<html><body><h1>游戏中心</h1><p>" + esc(q.getOrDefault("t", ""))
                        + "</p></body></html>");
            default:
                break;
        }
        if (path.startsWith("/plugins/")) {
            Path f = seed.resolve("plugins").resolve(path.substring("/plugins/".length()).replaceAll("[^A-Za-z0-9_.-]", ""));
            return Files.exists(f) ? new Reply(200, "application/json", Files.readString(f)) : notFound();
        }
        if (path.startsWith("/site/")) {
            return site(path, q);
        }
        if (path.startsWith("/video/") && path.endsWith(".m3u8")) {
            // an HLS playlist of two 5-minute segments: the player learns the duration from it
            return new Reply(200, "application/vnd.apple.mpegurl",
                    "#EXTM3U\n#EXT-X-TARGETDURATION:300\n#EXTINF:300.0,\ns0.ts\n#EXTINF:300.0,\ns1.ts\n#EXT-X-ENDLIST\n");
        }
        if (path.startsWith("/video/")) {
            // The body is only twelve bytes, the start of an MP4 file-type box and no more, so it
            // has none of the media a real video file at such an address would carry.
            return new Reply(200, "video/mp4", "\0\0\0\u0018ftypmp42");
        }
        if (path.startsWith("/article/")) {
            return article(path.substring("/article/".length()));
        }
        // Below, the body is 2048 ASCII '0' characters sent as video/mp4. That is not decodable
        // media, unlike a real stream, so only the content type and length mean anything to a
        // client.
        if (path.startsWith("/stream/")) {
            // a media stream whose address has no extension: only its content type tells it is a video
            return new Reply(200, "video/mp4", "0".repeat(2048));
        }
        // public lists: the app asks for them logged out too
        if (path.equals("/api/v3/get_cloud_lists")) {
            // is_role: the asking user (token, if any) has bought the plugin; only public or bought
            // plugins carry their rule file path; type 1 lists just those (the installable ones)
            User owner = byToken.get(q.getOrDefault("token", ""));
            JsonArray list = new JsonArray();
            for (JsonElement e : pluginList()) {
                JsonObject o = e.getAsJsonObject();
                boolean owned = owner != null && owner.plugins.contains(o.get("id").getAsInt());
                o.addProperty("is_role", owned);
                if (!owned && !o.get("is_public").getAsBoolean()
                        || owner != null && owner.removedPlugins.contains(o.get("id").getAsInt())) {
                    o.addProperty("file_path", "");
                }
                if (!"1".equals(q.get("type")) || !str(o, "file_path").isEmpty()) list.add(o);
            }
            return ok(list);
        }
        if (path.equals("/api/v3/get_upgrade_money")) {
            return ok(JsonParser.parseString(Files.readString(seed.resolve("upgrade_money.json")).replace("{host}", BASE_URL)));
        }
        // everything else needs a user: token in the query or in the JSON body
        String token = q.containsKey("token") ? q.get("token") : str(b, "token");
        User u = byToken.get(token);
        if (!path.startsWith("/api/") || !isUserRoute(path)) return notFound();
        // no session at all ("-1" is the app's logged-out token) is not an expired one
        if (u == null) return token.isEmpty() || token.equals("-1") ? fail(400, "请先登录") : fail(401, "请先登录");
        switch (path) {
            case "/api/v3/get_user_info":
                return ok(userBeen(u));
            case "/api/v3/cancel":
                byName.remove(u.username);
                byToken.remove(u.token);
                return fail(200, "注销成功");
            case "/api/sign": {
                String today = DAY.format(new Date());
                if (today.equals(u.lastSign)) return fail(400, "今日已签到");
                u.signDay = yesterday().equals(u.lastSign) ? u.signDay + 1 : 1;
                u.lastSign = today;
                u.dayNum++;
                addMoney(u, SIGN_COINS, "签到");
                return fail(200, "签到成功");
            }
            case "/api/exchange_plugin": {
                int id = Integer.parseInt(q.getOrDefault("id", "-1"));
                JsonObject p = null;
                for (JsonElement e : pluginList()) {
                    if (e.getAsJsonObject().get("id").getAsInt() == id) p = e.getAsJsonObject();
                }
                if (p == null) return fail(404, "插件不存在");
                int cost = Integer.parseInt(str(p, "point_value").isEmpty() ? "0" : str(p, "point_value"));
                if (!u.plugins.contains(id) && cost > 0) {
                    if (u.integral < cost) return fail(400, "金币不足");
                    addMoney(u, -cost, "兑换插件" + str(p, "title"));
                }
                u.plugins.add(id);
                u.removedPlugins.remove(id);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", 200);
                m.put("message", "success");
                m.put("data", p);
                return json(m);
            }
            case "/api/cloud_update": {
                int id = intOf(q, "id", -1);
                if ("2".equals(q.get("type"))) u.removedPlugins.add(id);
                else u.removedPlugins.remove(id);
                return fail(200, "success");
            }
            case "/api/v3/set_agent":
                u.is_agent = "1";
                return fail(200, "申请成功");
            case "/api/v3/callAd":
                adEvents.add(body);
                return fail(200, "success");
            case "/api/get_exchange_lists": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("yesExchangeArray", u.exchanges);
                m.put("noExchangeArray", readSeed("exchange.json"));
                return ok(m);
            }
            case "/api/exchange": {
                JsonObject item = null;
                for (JsonElement e : readSeed("exchange.json").getAsJsonArray()) {
                    if (str(e, "type").equals(str(b, "type"))) item = e.getAsJsonObject();
                }
                if (item == null) return fail(400, "特权不存在");
                int cost = item.get("integral").getAsInt();
                if (u.integral < cost) return fail(400, "金币不足");
                addMoney(u, -cost, "兑换" + str(item, "title"));
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, Integer.parseInt(str(item, "validity")));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("title", str(item, "title"));
                row.put("type", str(item, "type"));
                row.put("end_time", TIME.format(c.getTime()));
                u.exchanges.removeIf(x -> x.get("type").equals(row.get("type")));
                u.exchanges.add(row);
                return fail(200, "兑换成功");
            }
            case "/api/exchange_code": {
                String code = str(b, "code");
                Integer value = exchangeCodes.get(code);
                if (value == null) return fail(400, "兑换码不存在");
                if (usedCodes.contains(code)) return fail(400, "兑换码已使用");
                usedCodes.add(code);
                addMoney(u, value, "兑换码" + code);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("code", code);
                row.put("face_value", String.valueOf(value));
                row.put("use_at", TIME.format(new Date()));
                u.codes.add(0, row);
                return fail(200, "兑换成功");
            }
            case "/api/click_ad": {
                String adId = str(b, "ad_id");
                JsonObject ad = null;
                // own ads, and the SDK ads the app reports by code in local mode (AdManager.clickAd)
                JsonArray all = readSeed("ads.json").getAsJsonArray();
                all.addAll(readSeed("sdk_ads.json").getAsJsonArray());
                for (JsonElement e : all) {
                    if (String.valueOf(e.getAsJsonObject().get("id").getAsInt()).equals(adId)) ad = e.getAsJsonObject();
                }
                if (ad == null) return fail(400, "广告不存在");
                String key = adId + "@" + DAY.format(new Date());
                if (!u.adClicks.add(key)) return fail(400, "今日已领取");
                int points = ad.has("point_value") ? ad.get("point_value").getAsInt() : 0;
                addMoney(u, points, "点击广告" + str(ad, "title"));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", str(ad, "title"));
                m.put("point_value", String.valueOf(points));
                return ok(m);
            }
            case "/api/v3/broad":
                if (str(b, "content").trim().isEmpty()) return fail(400, "内容不能为空");
                u.broadcasts.add(str(b, "content"));
                return fail(200, "提交成功");
            case "/api/get_integral_log":
                return ok(page(u.moneyLog, q, 20));
            case "/api/get_exchange_codeLog":
                return ok(page(u.codes, q, 20));
            case "/api/invitation_record": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("total", u.invitees.size());
                m.put("lists", page(u.invitees, q, 20));
                return ok(m);
            }
            default:
                return notFound();
        }
    }

    private static boolean isUserRoute(String path) {
        return path.matches("/api/(v3/)?(get_user_info|cancel|sign|exchange_plugin|"
                + "cloud_update|set_agent|callAd|get_exchange_lists|exchange|exchange_code|click_ad|broad|"
                + "get_integral_log|get_exchange_codeLog|invitation_record)");
    }

    /** The key the app's EncryptInterceptor.KEY holds (the same placeholder). */
    public static final String CONFIG_KEY = "YOUR_CONFIG_KEY";

    /** get_configs: hash names the key (hex SHA-256 of its SHA-256), data is what EncryptInterceptor.encrypt writes. */
    private Reply configs(Map<String, String> q) throws Exception {
        String hash = q.get("hash"), data = q.get("data");
        if (hash == null || data == null) return fail(400, "参数错误");
        if (!hash.equals(hex(java.security.MessageDigest.getInstance("SHA-256").digest(sha256(CONFIG_KEY))))) return fail(403, "密钥错误");
        JsonObject req = JsonParser.parseString(decrypt(CONFIG_KEY, data)).getAsJsonObject();
        JsonObject flags = readSeed("config.json").getAsJsonObject();
        synchronized (this) {
            configs.forEach(flags::addProperty);
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (String name : str(req, "configs").split("\\|\\|")) {
            if (name.isEmpty() || !flags.has(name)) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("flag", name);
            row.put("value", flags.get(name).getAsString().replace("{host}", BASE_URL));
            out.add(row);
        }
        return ok(out);
    }

    /** Reverses EncryptInterceptor.encrypt: Base64 of a 16-byte IV and AES/CBC/PKCS5 under SHA-256(key)[0..16). */
    public static String decrypt(String key, String data) throws Exception {
        byte[] all = java.util.Base64.getDecoder().decode(data);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(java.util.Arrays.copyOf(sha256(key), 16), "AES"),
                new javax.crypto.spec.IvParameterSpec(all, 0, 16));
        return new String(c.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }

    private static byte[] sha256(String s) throws Exception {
        return java.security.MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    private JsonArray pluginList() throws IOException {
        JsonArray all = readSeed("plugins.json").getAsJsonArray();
        for (JsonObject o : extraPlugins) all.add(o.deepCopy());
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("file_path", str(o, "file_path").replace("{host}", BASE_URL));
        }
        return all;
    }

    /** A plugin site: its search page lists the subjects whose title holds the keyword. */
    private Reply site(String path, Map<String, String> q) throws IOException {
        JsonArray subjects = readSeed("subjects.json").getAsJsonArray();
        if (path.endsWith("/search")) {
            // pages of SITE_PAGE hits; the list tells its page, page count and hit count
            String wd = q.getOrDefault("wd", "");
            List<JsonObject> hits = select(subjects, e -> !wd.isEmpty() && str(e, "title").contains(wd), "");
            int page = Math.max(1, intOf(q, "page", 1)), pages = (hits.size() + SITE_PAGE - 1) / SITE_PAGE;
            StringBuilder sb = new StringBuilder("<html><body><ul class=\"videos\" data-page=\"").append(page)
                    .append("\" data-total=\"").append(pages).append("\" data-sum=\"").append(hits.size()).append("\">");
            for (JsonObject e : slice(hits, (page - 1) * SITE_PAGE, SITE_PAGE)) {
                sb.append("<li data-type=\"").append(esc(String.join(",", strings(e, "tags")))).append("\"><a href=\"").append(BASE_URL)
                        .append("site/detail/").append(str(e, "id")).append("\">")
                        .append(esc(str(e, "title"))).append("</a><span>").append(str(e, "year")).append("</span></li>");
            }
            return new Reply(200, "text/html", sb.append("</ul></body></html>").toString());
        }
        String id = path.substring(path.lastIndexOf('/') + 1);
        for (JsonElement e : subjects) {
            if (str(e, "id").equals(id)) {
                StringBuilder sb = new StringBuilder("<html><body><h1>").append(esc(str(e, "title"))).append("</h1><p>")
                        .append(esc(str(e, "intro"))).append("</p><ul class=\"players\">");
                JsonArray eps = e.getAsJsonObject().getAsJsonArray("episodes");
                for (int i = 0; eps != null && i < eps.size(); i++) {
                    sb.append("<li><a href=\"").append(BASE_URL).append("video/").append(id).append('-').append(i + 1)
                            .append(".mp4\">").append(esc(eps.get(i).getAsString())).append("</a></li>");
                }
                return new Reply(200, "text/html", sb.append("</ul></body></html>").toString());
            }
        }
        return notFound();
    }

    /** A comment article (body_url of the Xunlei cinecism list): its title and summary as HTML. */
    private Reply article(String id) throws IOException {
        for (JsonElement e : readSeed("comments.json").getAsJsonArray()) {
            if (str(e, "id").equals(id)) {
                StringBuilder sb = new StringBuilder("<html><body><h1>").append(esc(str(e, "title"))).append("</h1><p>")
                        .append(esc(str(e, "summary"))).append("</p>");
                for (JsonElement img : e.getAsJsonObject().getAsJsonArray("image_list")) {
                    sb.append("<img src=\"").append(esc(img.getAsString())).append("\">");
                }
                return new Reply(200, "text/html", sb.append("</body></html>").toString());
            }
        }
        return notFound();
    }

    // ---- Douban ----

    private Reply douban(String host, String path, Map<String, String> q) throws IOException {
        JsonArray subjects = readSeed("subjects.json").getAsJsonArray();
        if (host.equals("movie.douban.com")) {
            String type = q.getOrDefault("type", "movie");
            if (path.equals("/j/search_tags")) {
                List<String> tags = new ArrayList<>();
                // Douban answers search_tags with its own list of tags. Here the list is built: 热门
                // first, then each distinct tag of the seed subjects of the asked type, in seed
                // order. So it holds only tags that the seed file uses.
                tags.add("热门");
                for (JsonElement e : subjects) {
                    if (!type.equals(str(e, "type"))) continue;
                    for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tags")) {
                        if (!tags.contains(t.getAsString())) tags.add(t.getAsString());
                    }
                }
                return json(java.util.Collections.singletonMap("tags", tags));
            }
            if (path.equals("/j/search_subjects")) {
                String tag = q.getOrDefault("tag", "热门");
                List<JsonObject> list = select(subjects, e -> type.equals(str(e, "type"))
                        && ("热门".equals(tag) || hasTag(e, tag)), q.getOrDefault("sort", "recommend"));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (JsonObject e : slice(list, intOf(q, "page_start", 0), intOf(q, "page_limit", 20))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", str(e, "id"));
                    m.put("title", str(e, "title"));
                    m.put("rate", str(e, "rate"));
                    m.put("url", "https://movie.douban.com/subject/" + str(e, "id") + "/");
                    // Every row claims playable true and is_new false, whatever the subject, and
                    // its cover points at this server's img path. Douban sets these flags per
                    // subject and serves covers from its own image hosts.
                    m.put("playable", true);
                    m.put("cover", BASE_URL + "img/" + str(e, "id") + ".png");
                    m.put("cover_x", 270);
                    m.put("cover_y", 400);
                    m.put("is_new", false);
                    rows.add(m);
                }
                return json(java.util.Collections.singletonMap("subjects", rows));
            }
            return notFound();
        }
        // frodo.douban.com /api/v2/...
        String[] p = path.replaceFirst("^/api/v2/", "").split("/");
        // Requests to frodo.douban.com get their answer here with no apiKey or signature checked,
        // unlike Douban's own API, which rejects calls without a valid key.
        if (p.length == 2 && p[1].equals("recommend") || p.length == 2 && p[1].equals("tag")) {
            boolean tagPage = p[1].equals("tag");
            String tags = tagPage ? q.getOrDefault("q", "") : q.getOrDefault("tags", "");
            List<String> want = new ArrayList<>();
            for (String t : tags.split(",")) if (!t.trim().isEmpty()) want.add(t.trim());
            List<JsonObject> list = select(subjects, e -> (tagPage || p[0].equals(str(e, "type")))
                    && want.stream().allMatch(t -> hasTag(e, t) || t.equals("tv".equals(str(e, "type")) ? "电视剧" : "电影")), q.getOrDefault("sort", "U"));
            int start = intOf(q, "start", 0), count = intOf(q, "count", 20);
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject e : slice(list, start, count)) {
                Map<String, Object> it = item(e);
                if (!tagPage) {
                    // recommend rows carry a still and one short review (the intro, by the director)
                    it.put("photos", java.util.Collections.singletonList(BASE_URL + "img/" + str(e, "id") + "p.png"));
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("comment", str(e, "intro"));
                    c.put("user", java.util.Collections.singletonMap("name", str(e, "director")));
                    it.put("comment", c);
                }
                items.add(it);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("count", items.size());
            m.put("start", start);
            m.put("total", list.size());
            m.put(tagPage ? "data" : "items", items);
            List<Map<String, Object>> sorts = new ArrayList<>();
            for (String[] s : new String[][]{{"U", "综合排序"}, {"T", "近期热度"}, {"S", "高分优先"}, {"R", "首播时间"}}) {
                Map<String, Object> so = new LinkedHashMap<>();
                so.put("checked", s[0].equals(q.getOrDefault("sort", "U")));
                so.put("name", s[1]);
                so.put("text", s[0]);
                sorts.add(so);
            }
            m.put("sorts", sorts);
            Set<String> all = new java.util.TreeSet<>();
            for (JsonElement e : subjects) for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tags")) all.add(t.getAsString());
            if (tagPage) {
                // as Douban: each group starts with its "all" entry; the genre group takes custom tags
                List<Map<String, Object>> groups = new ArrayList<>();
                for (Object[] g : new Object[][]{{"形式", java.util.Arrays.asList("全部形式", "电影", "电视剧"), false},
                        {"类型", new ArrayList<>(all), true}}) {
                    Map<String, Object> group = new LinkedHashMap<>();
                    List<String> data = new ArrayList<>((List<String>) g[1]);
                    if (g[0].equals("类型")) data.add(0, "全部类型");
                    group.put("data", data);
                    group.put("editable", g[2]);
                    group.put("type", g[0]);
                    groups.add(group);
                }
                m.put("tags", groups);
                m.put("filters", new ArrayList<>());
                m.put("show_rating_filter", true);
            } else {
                m.put("recommend_tags", all);
                m.put("bottom_recommend_tags", new ArrayList<>());
            }
            return json(m);
        }
        if (p.length >= 2) {
            JsonObject e = null;
            for (JsonElement x : subjects) if (str(x, "id").equals(p[1]) && str(x, "type").equals(p[0])) e = x.getAsJsonObject();
            if (e == null) return new Reply(400, "application/json", "{\"msg\":\"invalid_request_1000\",\"code\":1000}");
            if (p.length == 3 && p[2].equals("rating")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("stats", e.get("stats"));
                // done_count and wish_count are fixed multiples of the seed rating_count, where
                // Douban reports separate counts. A subject with rating_count 100 gives done_count
                // 300 and wish_count 200.
                m.put("done_count", e.get("rating_count").getAsInt() * 3);
                m.put("wish_count", e.get("rating_count").getAsInt() * 2);
                return json(m);
            }
            Map<String, Object> m = item(e);
            m.put("original_title", str(e, "original_title"));
            // Every release date is January 1 of the seed year with a fixed 中国大陆 region, where
            // Douban gives each subject its actual dates and regions.
            m.put("pubdate", java.util.Collections.singletonList(str(e, "year") + "-01-01(中国大陆)"));
            m.put("durations", java.util.Collections.singletonList(str(e, "duration")));
            m.put("intro", str(e, "intro"));
            m.put("genres", e.get("tags"));
            m.put("countries", java.util.Collections.singletonList(str(e, "country")));
            // The color scheme is the same four values for every subject, where Douban gives each
            // subject a scheme of its own.
            Map<String, Object> color = new LinkedHashMap<>();
            color.put("is_dark", true);
            color.put("primary_color_light", "4a5a6b");
            color.put("primary_color_dark", "2a3a4b");
            color.put("secondary_color", "f5f5f5");
            m.put("color_scheme", color);
            return json(m);
        }
        return notFound();
    }

    private static Map<String, Object> item(JsonObject e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", str(e, "id"));
        m.put("title", str(e, "title"));
        m.put("type", str(e, "type"));
        m.put("year", str(e, "year"));
        m.put("uri", "douban://douban.com/" + str(e, "type") + "/" + str(e, "id"));
        m.put("url", "https://movie.douban.com/subject/" + str(e, "id") + "/");
        // Both picture sizes point at the same file on this server. Douban gives separate large
        // and normal images on its own hosts.
        Map<String, Object> pic = new LinkedHashMap<>();
        pic.put("large", BASE_URL + "img/" + str(e, "id") + ".png");
        pic.put("normal", BASE_URL + "img/" + str(e, "id") + ".png");
        m.put("pic", pic);
        Map<String, Object> rating = new LinkedHashMap<>();
        rating.put("count", e.get("rating_count").getAsInt());
        rating.put("max", 10);
        rating.put("star_count", Math.round(e.get("rate").getAsDouble()) / 2.0);
        rating.put("value", e.get("rate").getAsDouble());
        m.put("rating", rating);
        m.put("card_subtitle", str(e, "year") + " / " + str(e, "country") + " / " + String.join(" ", strings(e, "tags")));
        return m;
    }

    // ---- Xunlei ----

    private Reply xunlei(String path, Map<String, String> q, String body) throws IOException {
        if (path.endsWith("/get_movie_list_by_tag")) {
            JsonArray lists = readSeed("playlists.json").getAsJsonArray();
            String tag = q.getOrDefault("tag", "");
            List<JsonObject> match = select(lists, e -> tag.isEmpty() || hasTag(e, tag), "fav");
            int size = intOf(q, "page_size", 24), index = intOf(q, "page_index", 1);
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject e : slice(match, (index - 1) * size, size)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("movie_list_id", str(e, "id"));
                m.put("movie_list_name", str(e, "name"));
                m.put("movie_count", e.getAsJsonArray("subjects").size());
                m.put("cover_url1", BASE_URL + "img/list" + str(e, "id") + "a.png");
                m.put("cover_url2", BASE_URL + "img/list" + str(e, "id") + "b.png");
                items.add(m);
            }
            return json(java.util.Collections.singletonMap("data", java.util.Collections.singletonMap("item_list", items)));
        }
        if (path.endsWith("/playlist/list")) {
            JsonObject b = JsonParser.parseString(body).getAsJsonObject();
            JsonObject list = null;
            for (JsonElement e : readSeed("playlists.json").getAsJsonArray()) if (str(e, "id").equals(str(b, "id"))) list = e.getAsJsonObject();
            if (list == null) return json("{\"code\":404,\"data\":null}");
            JsonArray subjects = readSeed("subjects.json").getAsJsonArray();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement id : list.getAsJsonArray("subjects")) {
                for (JsonElement e : subjects) {
                    if (!str(e, "id").equals(id.getAsString())) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("name", str(e, "title"));
                    m.put("vertical_cover_url", BASE_URL + "img/" + str(e, "id") + ".png");
                    m.put("release_time", str(e, "year"));
                    m.put("directors", str(e, "director"));
                    m.put("actors", String.join(" ", strings(e.getAsJsonObject(), "actors")));
                    m.put("categories", String.join(" ", strings(e.getAsJsonObject(), "tags")));
                    m.put("areas", str(e, "country"));
                    rows.add(m);
                }
            }
            int offset = b.has("offset") ? b.get("offset").getAsInt() : 0, limit = b.has("limit") ? b.get("limit").getAsInt() : 20;
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("name", str(list, "name"));
            info.put("description", str(list, "description"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info", info);
            data.put("list", slice(rows, offset, limit));
            return json(java.util.Collections.singletonMap("data", data));
        }
        if (path.contains("/list_cinecism_")) {
            String category = path.substring(path.indexOf("/list_cinecism_") + "/list_cinecism_".length());
            List<JsonObject> match = select(readSeed("comments.json").getAsJsonArray(), e -> category.equals(str(e, "category")), "time");
            List<Map<String, Object>> array = new ArrayList<>();
            for (JsonObject e : slice(match, intOf(q, "cursor", 0), intOf(q, "size", 20))) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("tag", str(e, "tag"));
                c.put("create_time", e.get("create_time").getAsLong());
                c.put("title", str(e, "title"));
                c.put("summary", str(e, "summary"));
                c.put("image_list", e.get("image_list"));
                c.put("cover_url", BASE_URL + "img/c" + str(e, "id") + ".png");
                c.put("body_url", BASE_URL + "article/" + str(e, "id"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("cinecism", c);
                row.put("media_info", java.util.Collections.singletonMap("name", str(e, "media")));
                array.add(row);
            }
            return json(java.util.Collections.singletonMap("data", java.util.Collections.singletonMap("array", array)));
        }
        return notFound();
    }

    // ---- helpers ----

    private User newUser(String name, String pwd) {
        User u = new User();
        u.id = nextId++;
        u.username = name;
        u.password = pwd;
        u.created_at = TIME.format(new Date());
        u.code = Integer.toString(u.id * 7919, 36).toUpperCase(Locale.ROOT);
        byName.put(name, u);
        return u;
    }

    private void login(User u) {
        if (u.token != null) byToken.remove(u.token);
        u.token = java.util.UUID.randomUUID().toString().replace("-", "");
        byToken.put(u.token, u);
    }

    private static void addMoney(User u, int amount, String remarks) {
        u.integral += amount;
        if (amount > 0) {
            u.todayMoney += amount;
            u.monthMoney += amount;
            u.totalNum += amount;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("remarks", remarks);
        row.put("created_at", TIME.format(new Date()));
        row.put("type", amount >= 0 ? "1" : "2");
        row.put("how_many", String.valueOf(Math.abs(amount)));
        u.moneyLog.add(0, row);
    }

    private static Map<String, Object> userBeen(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", String.valueOf(u.id));
        m.put("username", u.username);
        m.put("token", u.token);
        m.put("created_at", u.created_at);
        m.put("code", u.code);
        m.put("is_agent", u.is_agent);
        m.put("experience", "0");
        m.put("type", u.type);
        m.put("expiryTime", u.expiryTime);
        m.put("key_today_money", String.valueOf(u.todayMoney));
        m.put("key_month_money", String.valueOf(u.monthMoney));
        m.put("integral", String.valueOf(u.integral));
        m.put("is_sign", DAY.format(new Date()).equals(u.lastSign));
        m.put("day_num", String.valueOf(u.dayNum));
        m.put("sing_day", String.valueOf(u.signDay));
        m.put("total_num", String.valueOf(u.totalNum));
        boolean active = u.exchanges.stream().anyMatch(x -> "go_ad".equals(x.get("type")));
        m.put("is_go_ad", active);
        m.put("is_multiple_play", u.exchanges.stream().anyMatch(x -> "multiple_play".equals(x.get("type"))));
        m.put("is_change_play", u.exchanges.stream().anyMatch(x -> "change_play".equals(x.get("type"))));
        return m;
    }

    private static String yesterday() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return DAY.format(c.getTime());
    }

    private static <T> List<T> page(List<T> rows, Map<String, String> q, int size) {
        int page = Math.max(1, intOf(q, "page", 1));
        return slice(rows, (page - 1) * size, size);
    }

    private static <T> List<T> slice(List<T> list, int start, int count) {
        if (start < 0 || start >= list.size() || count <= 0) return new ArrayList<>();
        return new ArrayList<>(list.subList(start, Math.min(list.size(), start + count)));
    }

    private static List<JsonObject> select(JsonArray all, Predicate<JsonObject> keep, String sort) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : all) if (keep.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        Comparator<JsonObject> c;
        switch (sort) {
            case "S": case "rank":
                c = Comparator.comparingDouble((JsonObject e) -> num(e, "rate")).reversed();
                break;
            case "R": case "time":
                c = Comparator.comparingDouble((JsonObject e) -> num(e, e.has("create_time") ? "create_time" : "year")).reversed();
                break;
            default:
                c = Comparator.comparingDouble((JsonObject e) -> num(e, e.has("rating_count") ? "rating_count" : "fav")).reversed();
        }
        list.sort(c);
        return list;
    }

    private static double num(JsonObject e, String key) {
        return e.has(key) ? e.get(key).getAsDouble() : 0;
    }

    private static boolean hasTag(JsonObject e, String tag) {
        return strings(e, "tags").contains(tag);
    }

    private static List<String> strings(JsonObject e, String key) {
        List<String> out = new ArrayList<>();
        if (e.has(key)) for (JsonElement t : e.getAsJsonArray(key)) out.add(t.getAsString());
        return out;
    }

    private static JsonArray filter(JsonArray all, Predicate<JsonElement> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) if (keep.test(e)) out.add(e);
        return out;
    }

    private JsonElement readSeed(String name) throws IOException {
        return JsonParser.parseString(Files.readString(seed.resolve(name)));
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static int intOf(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (Exception e) {
            return def;
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Starts the server on its own, e.g. for the start command or a manual look. */
    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer().start();
        System.out.println("stand-in server on 127.0.0.1:" + Integer.getInteger("standin.port", 80) + ", base URL " + BASE_URL);
        Runtime.getRuntime().addShutdownHook(new Thread(s::close));
        Thread.currentThread().join();
    }
}
