/*
 * Stand-in for the app's backend (NOT the real server), serving the calls of UserApiService from
 * its own in-memory state: users (by phone or WeChat openid), tokens, VIP flags, single-use SMS codes,
 * each user's mixed layouts and the recorded events. Seed data comes from seed.json beside this class.
 *
 * Every call is a POST of JSON to /api/<name>; every reply is HTTP 200 with {"status", "msg", "data"}
 * (errors are carried in "status": 400, 401, 404, 405 for a non-POST), except an unknown path: HTTP 404.
 * It also stands in for WeChat's sign-in service (NOT that service): GET /sns/oauth2/access_token turns an
 * unused authorisation code into an access_token and an openid, GET /sns/userinfo answers a token's openid;
 * a refusal is a non-zero "errcode" with an "errmsg". LoginAct reaches it through HTTPCaller's
 * httpcaller.rewrite setting.
 *
 * Started either way:
 *   java -cp gson-2.10.1.jar:<classes dir holding seed.json> com.valrobex.fonts.server.StubServer [port]
 *     (port defaults to 8090, binds 127.0.0.1, prints "StubServer ready on ..." and runs until killed)
 *   in tests: StubServer s = new StubServer(0); s.start(); ... s.port() ...; s.stop();
 */
package com.valrobex.fonts.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final List<String> CALLS = Arrays.asList("getCode", "verificationCodeLogin",
            "wechatLoginOpenId", "userInfo", "paymentSwitch", "getMemberPriceList", "alipayUnifiedOrder",
            "homepageBasicText", "characterDecorationData", "getClassification",
            "getTheListAccordingToTheCategory", "myTypographyList", "newLayout", "updateLayout",
            "deleteTypography", "buriedPoint");
    private static final List<String> NEED_USER = Arrays.asList("userInfo", "myTypographyList",
            "newLayout", "updateLayout", "deleteTypography", "alipayUnifiedOrder");

    // --- seed data (seed.json) ---
    static class Seed {
        Map<String, String> defaultText;
        List<Plan> plans;
        List<Category> categories;
        Map<String, Deco> decorations;
    }
    static class Plan { int id; String name, price, originalPrice, monthPrice; }
    static class Category { int id; String ename; int row; List<Group> groups; }
    static class Group { String smallTitle; List<String> free, vip; }
    static class Deco { List<String> words, free, vip; }

    // --- state ---
    static class User { String phone = "", bvip = "0"; final List<Layout> layouts = new ArrayList<>(); }
    static class Layout { int ixId; String contont; }
    static class Pending { String phone, code; }
    static class Reply { int status; String msg; Object data; }
    static class ApiError extends RuntimeException {
        final int status;
        ApiError(int status, String msg) { super(msg); this.status = status; }
    }

    private final Seed seed;
    private final Map<String, List<Map<String, Object>>> records = new HashMap<>(); // type -> records
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, User> byOpenId = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, Pending> pending = new HashMap<>(); // verification id -> code
    private final Map<String, String> lastSms = new HashMap<>();  // phone -> last code sent
    private final Set<String> wxCodes = new HashSet<>();          // WeChat codes already used
    private final Map<String, String> wxTokens = new HashMap<>(); // WeChat access_token -> openid
    private final List<String> events = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final int requestedPort;
    private boolean freeSwitch;
    private int nextIxId = 1, nextOrder = 1;
    private HttpServer http;
    private ExecutorService pool;

    public StubServer(int port) {
        this.requestedPort = port;
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json not on the class path beside StubServer");
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Decoration records: every word in every pattern of its type, free patterns pay "0", vip "1".
        int id = 1;
        for (String type : Arrays.asList("0", "1")) {
            Deco d = seed.decorations.get(type);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String word : d.words) {
                for (String p : d.free) list.add(record(id++, p.replace("%s", word), "0"));
                for (String p : d.vip) list.add(record(id++, p.replace("%s", word), "1"));
            }
            records.put(type, list);
        }
    }

    private static Map<String, Object> record(int id, String writing, String pay) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("writing", writing);
        m.put("pay", pay);
        return m;
    }

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
    }

    public synchronized int port() { return http.getAddress().getPort(); }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
        }
        http = null;
    }

    // --- for in-process tests ---
    public synchronized String lastSmsCode(String phone) { return lastSms.get(phone); }
    public synchronized void setFreeSwitch(boolean on) { freeSwitch = on; }
    public synchronized void setVip(String phone, boolean vip) { phoneUser(phone).bvip = vip ? "1" : "0"; }
    /** Recorded buriedPoint events, oldest first, each "module event". */
    public synchronized List<String> events() { return new ArrayList<>(events); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StubServer server = new StubServer(port);
        server.start();
        System.out.println("StubServer ready on http://127.0.0.1:" + server.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/sns/")) {
            send(ex, 200, weChat(path, query(ex.getRequestURI().getRawQuery())));
            return;
        }
        Reply r = new Reply();
        int httpStatus = 200;
        try {
            String name = path.startsWith("/api/") ? path.substring(5) : "";
            if (!CALLS.contains(name)) {
                httpStatus = 404;
                throw new ApiError(404, "接口不存在: " + path);
            }
            if (!"POST".equals(ex.getRequestMethod())) throw new ApiError(405, "请使用POST请求");
            JsonObject body;
            try {
                JsonElement e = JsonParser.parseString(
                        new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                body = e.isJsonNull() ? new JsonObject() : e.getAsJsonObject();
            } catch (JsonParseException | IllegalStateException e) {
                throw new ApiError(400, "请求数据格式错误");
            }
            r.status = 200;
            r.msg = "成功";
            call(name, body, ex.getRequestHeaders().getFirst("token"), r);
        } catch (ApiError e) {
            r.status = e.status;
            r.msg = e.getMessage();
            r.data = null;
        } catch (RuntimeException e) {
            r.status = 500;
            r.msg = "服务器错误: " + e;
            r.data = null;
        }
        send(ex, httpStatus, r);
    }

    private static void send(HttpExchange ex, int httpStatus, Object reply) throws IOException {
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(httpStatus, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized void call(String name, JsonObject b, String token, Reply r) {
        User user = null;
        if (NEED_USER.contains(name)) {
            user = token == null ? null : byToken.get(token);
            if (user == null) throw new ApiError(401, "登录已失效,请重新登录");
        }
        switch (name) {
            case "getCode": {
                String phone = str(b, "bAccount");
                if (!phone.matches("1[3-9]\\d{9}")) throw new ApiError(400, "请输入正确的手机号");
                Pending p = new Pending();
                p.phone = phone;
                p.code = String.format("%06d", random.nextInt(1_000_000));
                String verification = hex(8);
                pending.put(verification, p);
                lastSms.put(phone, p.code);
                System.out.println("SMS " + phone + " " + p.code);
                r.msg = "验证码已发送";
                r.data = map("verification", verification);
                break;
            }
            case "verificationCodeLogin": {
                String phone = str(b, "bAccount");
                Pending p = pending.get(str(b, "verification"));
                if (p == null || !p.phone.equals(phone) || !p.code.equals(str(b, "code"))) {
                    throw new ApiError(400, "验证码错误或已失效");
                }
                pending.remove(str(b, "verification"));
                r.msg = "登录成功";
                r.data = login(phoneUser(phone));
                break;
            }
            case "wechatLoginOpenId": {
                String openId = str(b, "code");
                if (openId.isEmpty()) throw new ApiError(400, "微信授权失败");
                r.msg = "登录成功";
                r.data = login(byOpenId.computeIfAbsent(openId, k -> new User()));
                break;
            }
            case "userInfo":
                r.data = map("phone", user.phone, "bvip", user.bvip);
                break;
            case "paymentSwitch":
                r.data = freeSwitch;
                break;
            case "getMemberPriceList":
                r.data = seed.plans;
                break;
            case "alipayUnifiedOrder": {
                String id = str(b, "id");
                Plan plan = seed.plans.stream().filter(p -> String.valueOf(p.id).equals(id)).findFirst()
                        .orElseThrow(() -> new ApiError(400, "会员套餐不存在"));
                String tradeNo = "STUB" + System.currentTimeMillis() + "-" + (nextOrder++);
                String biz = GSON.toJson(map("out_trade_no", tradeNo, "total_amount", plan.price,
                        "subject", plan.name, "product_code", "QUICK_MSECURITY_PAY",
                        "passback_params", user.phone.isEmpty() ? "wechat" : user.phone));
                r.data = "app_id=stub&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0"
                        + "&total_amount=" + plan.price + "&out_trade_no=" + tradeNo + "&sign=stub";
                break;
            }
            case "homepageBasicText":
                r.data = seed.defaultText;
                break;
            case "characterDecorationData": {
                List<Map<String, Object>> all = records.get(str(b, "type"));
                if (all == null) throw new ApiError(400, "type 只能是 0 或 1");
                int size = num(b, "pageSize", 10);
                r.data = map("pages", (all.size() + size - 1) / size, "records", page(all, b, size));
                break;
            }
            case "getClassification": {
                List<Object> list = new ArrayList<>();
                for (Category c : seed.categories) list.add(map("id", c.id, "ename", c.ename, "row", c.row));
                r.data = list;
                break;
            }
            case "getTheListAccordingToTheCategory": {
                int id = num(b, "id", 0);
                List<Object> groups = new ArrayList<>();
                for (Category c : seed.categories) {
                    if (c.id != id) continue;
                    for (Group g : c.groups) {
                        List<Object> items = new ArrayList<>();
                        for (String w : g.free) items.add(map("writing", w, "pay", "0"));
                        for (String w : g.vip) items.add(map("writing", w, "pay", "1"));
                        groups.add(map("smallTitle", g.smallTitle, "smkWriting", items));
                    }
                }
                r.data = page(groups, b, num(b, "pageSize", 10));
                break;
            }
            case "myTypographyList": {
                List<Object> list = new ArrayList<>();
                for (Layout l : user.layouts) list.add(map("ixId", l.ixId, "contont", l.contont));
                r.data = list;
                break;
            }
            case "newLayout": {
                Layout l = new Layout();
                l.ixId = nextIxId++;
                l.contont = str(b, "contont");
                if (l.contont.isEmpty()) throw new ApiError(400, "内容不能为空");
                user.layouts.add(l);
                r.msg = "添加成功";
                break;
            }
            case "updateLayout": {
                String contont = str(b, "contont");
                if (contont.isEmpty()) throw new ApiError(400, "内容不能为空");
                layout(user, b).contont = contont;
                r.msg = "修改成功";
                break;
            }
            case "deleteTypography":
                user.layouts.remove(layout(user, b));
                r.msg = "删除成功";
                break;
            case "buriedPoint": {
                String event = str(b, "module") + " " + str(b, "event");
                events.add(event);
                System.out.println("EVENT " + event);
                break;
            }
            default:
                throw new ApiError(404, "接口不存在: " + name);
        }
    }

    /** WeChat's sign-in service: an unused code gets a token and an openid; a token gets its openid. */
    private synchronized Map<String, Object> weChat(String path, Map<String, String> q) {
        switch (path) {
            case "/sns/oauth2/access_token": {
                // Only code is read here. WeChat's real access_token endpoint also checks appid,
                // secret and grant_type, and its reply also carries expires_in, refresh_token and
                // scope, which this stub leaves out.
                String code = q.getOrDefault("code", "");
                if (code.isEmpty()) return map("errcode", 1, "errmsg", "缺少授权码");
                if (!wxCodes.add(code)) return map("errcode", 2, "errmsg", "授权码已使用");
                String openid = "o" + hex(12);
                String token = hex(16);
                wxTokens.put(token, openid);
                return map("errcode", 0, "access_token", token, "openid", openid);
            }
            case "/sns/userinfo": {
                // Only access_token is read here. WeChat's real userinfo call also takes an openid
                // and returns further profile fields, while this stub answers only openid and
                // nickname.
                String openid = wxTokens.get(q.getOrDefault("access_token", ""));
                if (openid == null) return map("errcode", 3, "errmsg", "access_token 无效");
                return map("errcode", 0, "openid", openid, "nickname", "微信用户" + openid.substring(1, 5));
            }
            default:
                return map("errcode", 4, "errmsg", "接口不存在: " + path);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private User phoneUser(String phone) {
        return byPhone.computeIfAbsent(phone, k -> {
            User u = new User();
            u.phone = k;
            return u;
        });
    }

    private Map<String, Object> login(User u) {
        String token = hex(16);
        byToken.put(token, u);
        return map("token", token, "phone", u.phone, "bvip", u.bvip);
    }

    private static Layout layout(User user, JsonObject b) {
        int ixId = num(b, "ixId", -1);
        for (Layout l : user.layouts) if (l.ixId == ixId) return l;
        throw new ApiError(404, "该排版不存在");
    }

    /** One page (pageNum 1-based) of list; a page past the end is empty. */
    private static <T> List<T> page(List<T> list, JsonObject b, int size) {
        int num = num(b, "pageNum", 1);
        if (num < 1 || size < 1) throw new ApiError(400, "pageNum 和 pageSize 须大于 0");
        long from = (long) (num - 1) * size;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + size)));
    }

    /** A body field as a string (numbers as their digits); "" when absent or null. */
    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    /** A body field that may arrive as a number or a numeric string. */
    private static int num(JsonObject b, String key, int def) {
        String s = str(b, key);
        if (s.isEmpty()) return def;
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new ApiError(400, key + " 须为数字");
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
