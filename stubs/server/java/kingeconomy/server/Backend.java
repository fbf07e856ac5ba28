package kingeconomy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import kingeconomy.server.Server.Req;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's REST paths (model/api/*Api.java) on in-memory state loaded from seed.json. Records are
 * JSON objects with the app's bean field names; keys starting with "_" are private (never sent).
 * Applications (new store, leader, shelf, order proofs) are passed by the stand-in REVIEW_MS later.
 */
final class Backend {
    static final long REVIEW_MS = 2000, SMS_MS = 5 * 60000;
    static final BigDecimal INVITE_REWARD = new BigDecimal("10.00");
    final String base;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final JsonObject seed;
    private final JsonArray users, stores, projects, orders = new JsonArray(), notices, companies, videos, tasks, cities, groups = new JsonArray();
    private final Map<String, String> sessions = new HashMap<>(), sms = new HashMap<>(), valueGroup = new HashMap<>();
    /** "sms:type:phone" expiry, "task:user:task" last done. */
    private final Map<String, Long> times = new HashMap<>();
    /** "c:user:project" collected, "r:user:notice" read, "t:user:token" unused withdrawal token. */
    private final Set<String> marks = new HashSet<>();
    private final List<Object[]> pending = new ArrayList<>();
    private final Random rnd = new Random();
    private int seq = 1000;

    Backend(String base) {
        this.base = base;
        String text = new Scanner(Backend.class.getResourceAsStream("/seed.json"), "UTF-8").useDelimiter("\\A").next();
        seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        users = seed.getAsJsonArray("users");
        stores = seed.getAsJsonArray("stores");
        projects = seed.getAsJsonArray("projects");
        notices = seed.getAsJsonArray("notices");
        companies = seed.getAsJsonArray("companies");
        videos = seed.getAsJsonArray("videos");
        tasks = seed.getAsJsonArray("tasks");
        cities = seed.getAsJsonArray("cities");
        // "dicts": [code, group name, "value:label,..."]
        for (JsonElement g : seed.getAsJsonArray("dicts")) {
            String code = g.getAsJsonArray().get(0).getAsString();
            JsonArray dicts = new JsonArray();
            for (String d : g.getAsJsonArray().get(2).getAsString().split(",")) {
                String[] vl = d.split(":");
                dicts.add(o("id", code + "-" + vl[0], "value", vl[0], "label", vl[1], "gid", code));
                valueGroup.put(vl[0], code);
            }
            groups.add(o("id", code, "name", g.getAsJsonArray().get(1).getAsString(), "code", code, "dicts", dicts));
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject in = e.getAsJsonObject(), d = report(find(users, "id", s(in, "_user")), in);
            if (!"1".equals(s(in, "dealStatus"))) move(d, s(in, "dealStatus"), s(in, "verify"), s(in, "log"));
            if (in.has("_minutesAgo")) d.addProperty("orderCreateTime", System.currentTimeMillis() - 60000L * in.get("_minutesAgo").getAsLong());
        }
        accounts();
        houses();
        agents();
        orders();
        notices();
        money();
    }

    // ---- plumbing ----

    /** The BaseResponse answer of a path, or null for an unknown path. */
    JsonObject call(String path, Req r) {
        Function<Req, Object> h = routes.get(path);
        if (h == null) return null;
        synchronized (this) {
            review();
            try {
                return o("code", "200", "msg", "成功", "data", h.apply(r));
            } catch (Refuse e) {
                return o("code", e.code, "msg", e.getMessage());
            }
        }
    }

    private void on(String path, Function<Req, Object> h) {
        routes.put(path, h);
    }

    /** A path that takes the uuid header: "401" without a signed-in user. */
    private void onU(String path, BiFunction<Req, JsonObject, Object> h) {
        routes.put(path, r -> h.apply(r, user(r)));
    }

    /** Also answered without a uuid (the home tab asks before login); an unknown uuid still gets "401". */
    private void onP(String path, BiFunction<Req, JsonObject, Object> h) {
        routes.put(path, r -> h.apply(r, empty(r.uuid) ? null : user(r)));
    }

    static final class Refuse extends RuntimeException {
        final String code;

        Refuse(String code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    private static Refuse no(String code, String msg) {
        return new Refuse(code, msg);
    }

    private static JsonObject ok(String msg) {
        return o("code", "1", "msg", msg);
    }

    private void later(Runnable r) {
        pending.add(new Object[]{System.currentTimeMillis() + REVIEW_MS, r});
    }

    /** Runs the reviews that are due. */
    private void review() {
        List<Runnable> due = new ArrayList<>();
        pending.removeIf(p -> (Long) p[0] <= System.currentTimeMillis() && due.add((Runnable) p[1]));
        due.forEach(Runnable::run);
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    /** Sets key/value pairs on a record. */
    private static JsonObject put(JsonObject j, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String s(JsonElement j, String k) {
        JsonElement e = j == null || !j.isJsonObject() ? null : j.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonArray arr(JsonElement j, String k) {
        JsonElement e = j.getAsJsonObject().get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The array j[k], created when missing. */
    private static JsonArray rows(JsonObject j, String k) {
        if (!j.has(k) || !j.get(k).isJsonArray()) j.add(k, new JsonArray());
        return j.getAsJsonArray(k);
    }

    private static JsonObject pub(JsonObject j) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : j.entrySet()) if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        return c;
    }

    private static JsonObject pick(JsonElement j, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) if (j.getAsJsonObject().has(k)) c.add(k, j.getAsJsonObject().get(k).deepCopy());
        return c;
    }

    /** Copies the present, non-null keys of a JSON body into a record. */
    private static void copy(JsonObject to, JsonObject from, String... keys) {
        for (String k : keys) if (from.has(k) && !from.get(k).isJsonNull()) to.add(k, from.get(k).deepCopy());
    }

    /** Copies the given request values that are present into a record. */
    private static void copy(JsonObject to, Req r, String... keys) {
        for (String k : keys) if (r.p(k) != null) to.addProperty(k, r.p(k));
    }

    private static JsonObject find(JsonArray a, String k, String v) {
        for (JsonElement e : a) if (v != null && v.equals(s(e, k))) return e.getAsJsonObject();
        return null;
    }

    private static List<JsonObject> all(JsonArray a, Predicate<JsonObject> keep) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) if (keep.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    private static List<JsonObject> newest(List<JsonObject> l) {
        Collections.reverse(l);
        return l;
    }

    private static String need(Req r, String k) {
        if (r.p(k) == null) throw no("400", "缺少参数 " + k);
        return r.p(k);
    }

    private static JsonObject body(Req r) {
        if (r.json == null) throw no("400", "缺少请求体");
        return r.json;
    }

    private static int num(String v, int def) {
        try {
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw no("400", "参数格式错误 " + v);
        }
    }

    /** The leading number of a text such as "320万/套起". */
    private static double dbl(String v, double def) {
        Matcher m = Pattern.compile("^-?\\d+(\\.\\d+)?").matcher(v == null ? "" : v.trim());
        return m.find() ? Double.parseDouble(m.group()) : def;
    }

    /** Page current (or pageNumber) of size (or pageSize); no size = all rows. */
    private static JsonObject page(List<? extends JsonElement> rows, Req r) {
        String c = r == null ? null : r.p("current") != null ? r.p("current") : r.p("pageNumber");
        int cur = Math.max(1, num(c, 1)), n = Math.max(1, num(r == null ? null : r.p("size") != null ? r.p("size") : r.p("pageSize"), rows.size()));
        int from = Math.min(rows.size(), (cur - 1) * n), to = Math.min(rows.size(), from + n);
        return o("rows", new ArrayList<>(rows.subList(from, to)), "total", rows.size(), "current", cur, "size", n, "pages", (rows.size() + n - 1) / n);
    }

    private String id() {
        return String.valueOf(++seq);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static String mask(String phone) {
        return phone != null && phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private JsonObject user(Req r) {
        JsonObject u = r.uuid == null ? null : find(users, "id", sessions.get(r.uuid));
        if (u == null) throw no("401", "登录已失效，请重新登录");
        return u;
    }

    /** Stores an uploaded file part; answers its URL under /files/. */
    private String store(Object[] part) {
        String file = (String) part[1], name = "up" + id() + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
        files.put(name, (byte[]) part[2]);
        return base + "files/" + name;
    }

    private List<String> storeAll(Req r, int min, String msg) {
        if (r.files.size() < min) throw no("400", msg);
        List<String> urls = new ArrayList<>();
        for (Object[] f : r.files) urls.add(store(f));
        return urls;
    }

    /** A stored upload, a seeded file, or for other .png names a generated picture. */
    synchronized byte[] file(String name) {
        byte[] b = files.get(name);
        if (b == null && seed.getAsJsonObject("files").has(name)) b = s(seed.get("files"), name).getBytes(StandardCharsets.UTF_8);
        if (b != null || !name.endsWith(".png")) return b;
        Random r = new Random(name.hashCode());
        int color = r.nextInt(0x808080);
        BufferedImage img = new BufferedImage(168, 168, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 168 * 168; i++) img.setRGB(i % 168, i / 168, 0xffffff);
        for (int m = 0; m < 21 * 21; m++)
            if (r.nextBoolean()) for (int i = 0; i < 64; i++) img.setRGB(m % 21 * 8 + i % 8, m / 21 * 8 + i / 8, color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    /** The share pages of a project (?id=) or an invitation (?code=). */
    synchronized String h5(Map<String, String> q) {
        JsonObject p = find(projects, "id", q.get("id"));
        String title = esc(p != null ? s(p, "name") : "邀请码 " + q.get("code"));
        String text = esc(p != null ? s(p, "outlining") : "注册时填写邀请人手机号 " + q.get("code"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }

    private static String esc(String v) {
        return String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    synchronized String lastSmsCode(String type, String phone) {
        return sms.get(type + ":" + phone);
    }

    synchronized JsonObject userRecord(String phone) {
        review();
        JsonObject u = find(users, "phone", phone);
        return u == null ? null : u.deepCopy();
    }

    // ---- accounts, authentications ----

    private JsonObject me(JsonObject u, String uuid) {
        JsonObject c = find(companies, "_user", s(u, "id"));
        return put(pub(u), "uuid", uuid, "companyName", c == null ? null : s(c, "companyName"));
    }

    private JsonObject login(JsonObject u) {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(uuid, s(u, "id"));
        return me(u, uuid);
    }

    private void checkSms(String type, String phone, String code, boolean use) {
        String key = type + ":" + phone;
        if (sms.get(key) == null || times.get("sms:" + key) < System.currentTimeMillis()) throw no("1002", "验证码已过期，请重新获取");
        if (!sms.get(key).equals(code)) throw no("1002", "验证码错误");
        if (use) sms.remove(key);
    }

    private static void checkPassword(JsonObject u, String password) {
        if (!s(u, "_password").equals(password)) throw no("1001", "密码错误");
    }

    /** Adds an amount to the wallet balance and a row to the capital detail. */
    private void credit(JsonObject u, String name, BigDecimal amount) {
        u.addProperty("_balance", new BigDecimal(s(u, "_balance")).add(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        rows(u, "_capital").add(o("name", name, "price", (amount.signum() >= 0 ? "+" : "") + amount.setScale(2, RoundingMode.HALF_UP), "createDate", now()));
    }

    private void notice(JsonObject u, String type, String title, String content) {
        notices.add(o("id", id(), "type", type, "title", title, "content", content, "viewType", "0", "url", "", "pictureIds", "",
                "releaseDateStr", now(), "_user", s(u, "id")));
    }

    /** Sets cityId/cityName/position from an area code (city = first four digits + "00"). */
    private void place(JsonObject j, String adcode) {
        if (adcode == null || adcode.length() < 4) return;
        String name = s(find(cities, "cityId", adcode.substring(0, 4) + "00"), "cityName");
        put(j, "cityId", adcode.substring(0, 4) + "00", "cityName", name, "position", name);
    }

    private JsonObject join(JsonObject u, JsonObject st) {
        for (String k : new String[]{"storeName", "storeCode", "addr", "cityId", "cityName", "commissionFag", "invisibleLinkmanFlag"}) u.add(k, st.get(k));
        put(u, "storeId", s(st, "id"), "realtorStatus", "2");
        return put(pick(u, "addr", "cityName", "storeCode", "storeName", "commissionFag", "invisibleLinkmanFlag"), "status", "2");
    }

    /** Store application without a code (optionally as its leader): reviewed later into a new store. */
    private String apply(Req r, JsonObject u, boolean leader) {
        String store = need(r, "storeName"), addr = need(r, "address"), ad = r.p("adCode"), lnglat = r.p("lnglat");
        storeAll(r, 2, "请上传两张照片");
        put(u, "realname", need(r, "realname"), "realtorStatus", "1");
        if (leader) u.addProperty("dutyFlag", "1");
        later(() -> {
            JsonObject st = o("id", id(), "storeCode", "KE" + seq, "storeName", store, "addr", addr, "lnglat", lnglat, "commissionFag", "0", "invisibleLinkmanFlag", "0");
            place(st, ad);
            stores.add(st);
            join(u, st);
            if (leader) u.addProperty("dutyFlag", "2");
            notice(u, "1", "门店审核通过", "您申请的门店「" + store + "」已审核通过，门店编码 " + s(st, "storeCode"));
        });
        return "1";
    }

    private void accounts() {
        on("app/read/sendSmsByType", r -> {
            String type = need(r, "type"), phone = need(r, "telphone"), code = String.format("%06d", rnd.nextInt(1000000));
            if (!phone.matches("1\\d{10}")) throw no("400", "手机号格式不正确");
            JsonObject u = find(users, "phone", phone);
            if ("1".equals(type) && u != null) throw no("1003", "该手机号已注册");
            if (("3".equals(type) || "4".equals(type)) && u == null) throw no("1004", "该手机号未注册");
            sms.put(type + ":" + phone, code);
            times.put("sms:" + type + ":" + phone, System.currentTimeMillis() + SMS_MS);
            System.out.println("SMS type " + type + " to " + phone + ": " + code);
            return ok("验证码已发送");
        });
        on("app/checkSmsCode", r -> {
            checkSms(need(r, "type"), need(r, "telphone"), need(r, "smsCode"), false);
            return ok("验证通过");
        });
        on("app/login.api", r -> {
            JsonObject u = find(users, "phone", need(r, "username"));
            if (u == null) throw no("1001", "账号不存在");
            checkPassword(u, need(r, "password"));
            return login(u);
        });
        onU("app/logout.api", (r, u) -> {
            sessions.remove(r.uuid);
            return ok("已退出登录");
        });
        on("sysUser/register", r -> {
            String phone = need(r, "phone"), password = need(r, "password"), parent = r.p("parentPhone");
            if (find(users, "phone", phone) != null) throw no("1003", "该手机号已注册");
            JsonObject inviter = find(users, "phone", parent);
            if (parent != null && inviter == null) throw no("1004", "邀请人不存在");
            checkSms("1", phone, need(r, "verificationCode"), true);
            JsonObject u = o("id", id(), "phone", phone, "username", phone, "realtorStatus", "0", "commissionFag", "1", "idcardStatus", "0", "dutyFlag", "0",
                    "invisibleLinkmanFlag", "1", "_password", password, "_balance", "0.00", "_reward", "0.00", "_member", "0");
            if (inviter != null) {
                u.addProperty("_parent", s(inviter, "id"));
                credit(inviter, "邀请奖励", INVITE_REWARD);
            }
            users.add(u);
            return login(u);
        });
        on("sysUser/changPassword", r -> {
            JsonObject u = find(users, "phone", need(r, "phone"));
            if (u == null) throw no("1004", "该手机号未注册");
            checkSms("3", r.p("phone"), need(r, "verificationCode"), true);
            u.addProperty("_password", need(r, "password"));
            return ok("密码修改成功");
        });
        onU("sysUser/changPhoneValidate", (r, u) -> {
            if (r.p("phone") != null && !r.p("phone").equals(s(u, "phone"))) throw no("1001", "手机号与当前账号不符");
            checkPassword(u, need(r, "password"));
            return ok("验证通过");
        });
        onU("sysUser/changPhone", (r, u) -> {
            String phone = need(r, "phone");
            if (find(users, "phone", phone) != null) throw no("1003", "该手机号已注册");
            if (r.p("oldPhone") != null && !r.p("oldPhone").equals(s(u, "phone"))) throw no("1001", "原手机号与当前账号不符");
            checkPassword(u, need(r, "password"));
            checkSms("2", phone, need(r, "verificationCode"), true);
            if (r.p("oldVerificationCode") != null) checkSms("2", s(u, "phone"), r.p("oldVerificationCode"), true);
            put(u, "phone", phone, "username", phone);
            return ok("手机号修改成功");
        });
        on("sysJpush/findJpushhistoryList", r -> "[]");
        onU("sysUser/myInfo", (r, u) -> me(u, r.uuid));
        onU("sysUser/update", (r, u) -> {
            copy(u, r, "realname", "sex", "navitePlace", "hiredate", "startWorkTime", "birthday");
            if (!r.files.isEmpty()) u.addProperty("portrait", store(r.files.get(0)));
            return me(u, r.uuid);
        });
        onU("sysAuthenticationInfo/checkleaderAuthentication", (r, u) -> put(pick(u, "dutyFlag", "realtorStatus", "storeName", "storeCode"), "status", u.get("dutyFlag")));
        onU("sysAuthenticationInfo/checkrealnameAuthentication", (r, u) -> o("realname", s(u, "realname"), "idCard", s(u, "_idCard"), "url", s(u, "_idCardUrl"),
                "idcardStatus", s(u, "idcardStatus")));
        onU("sysUser/companyAuthentication", (r, u) -> {
            JsonObject st = find(stores, "storeCode", need(r, "storeCode"));
            if (st == null) throw no("1007", "门店编码不存在");
            copy(u, r, "realname");
            storeAll(r, 0, null);
            return join(u, st);
        });
        onU("sysAuthenticationInfo/cardAuthentication", (r, u) -> apply(r, u, false));
        onU("sysAuthenticationInfo/dutyAuthentication", (r, u) -> apply(r, u, true));
        onU("sysAuthenticationInfo/leaderAuthentication", (r, u) -> {
            if (!"2".equals(s(u, "realtorStatus"))) throw no("1008", "请先加入门店");
            storeAll(r, 2, "请上传两张照片");
            u.addProperty("dutyFlag", "1");
            later(() -> {
                u.addProperty("dutyFlag", "2");
                notice(u, "1", "店长申请审核通过", "您已成为「" + s(u, "storeName") + "」的店长");
            });
            return "1";
        });
        onU("sysAuthenticationInfo/realnameAuthentication", (r, u) -> {
            String name = need(r, "realname"), card = need(r, "idCard");
            if (!card.matches("\\d{17}[\\dXx]")) return "3";
            put(u, "_idCardUrl", storeAll(r, 1, "请上传手持身份证照片").get(0), "realname", name, "_idCard", card, "idcardStatus", "2");
            return "1";
        });
    }

    // ---- houses ----

    private boolean collected(JsonObject u, JsonObject p) {
        return u != null && marks.contains("c:" + s(u, "id") + ":" + s(p, "id"));
    }

    private JsonObject row(JsonObject p, JsonObject u) {
        return put(pick(p, "id", "name", "url", "companyName", "cityName", "address", "totalPrice", "averagePrice", "commission", "tage", "sginStatus"),
                "collect", collected(u, p) ? "1" : "0");
    }

    private JsonObject project(String id) {
        JsonObject p = find(projects, "id", id);
        if (p == null || !"2".equals(s(p, "status"))) throw no("404", "楼盘不存在或已下架");
        return p;
    }

    /** One dictionary value: hxmj area range "60-90", hxshi rooms "r3" (r5 = five or more), lpts feature, yxlp decoration. */
    private static boolean has(JsonObject p, String group, String v) {
        if (group.equals("lpts")) return ("," + s(p, "buildingFeature")).contains("," + v + ",");
        if (group.equals("yxlp")) return v.equals(s(p, "renovation"));
        String[] ab = v.split("-", -1);
        for (JsonElement room : arr(p, "list")) {
            double area = dbl(s(room, "area"), -1), n = dbl(s(room, "room"), 0);
            if (group.equals("hxmj") && area >= dbl(ab[0], 0) && (ab.length < 2 || ab[1].isEmpty() || area < dbl(ab[1], 0))) return true;
            if (group.equals("hxshi") && (n == dbl(v.substring(1), 0) || v.equals("r5") && n >= 5)) return true;
        }
        return false;
    }

    /** On-shelf projects by the FindHouseBean fields; a dictionary value is matched by its group whatever field carries it. */
    private List<JsonObject> houses(Req r, JsonObject u, boolean collectedOnly) {
        JsonObject b = r.json != null ? r.json : new JsonObject();
        if (u != null) u.add("_houseQuery", b); // the user's last list query, as received
        String kw = s(b, "keyword"), label = s(b, "lableId"), type = s(b, "type"), city = empty(s(b, "seachCityId")) ? s(b, "cityId") : s(b, "seachCityId");
        double min = dbl(s(b, "minPrice"), 0), max = dbl(s(b, "maxPrice"), 1500);
        Map<String, Set<String>> want = new HashMap<>();
        for (String k : new String[]{"area", "room", "houseFeature", "buildingRenovation"})
            for (JsonElement v : arr(b, k)) {
                String g = valueGroup.get(v.getAsString());
                if (g != null) want.computeIfAbsent(g, x -> new HashSet<>()).add(v.getAsString());
            }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : all(projects, p -> "2".equals(s(p, "status")))) {
            double price = dbl(s(p, "totalPrice"), -1);
            boolean ok = (!collectedOnly || collected(u, p))
                    && (empty(kw) || (s(p, "name") + s(p, "address") + s(p, "companyName")).contains(kw))
                    && (empty(label) || arr(p, "_labels").contains(new JsonPrimitive(label)))
                    && (empty(city) || city.equals(s(p, "cityId")))
                    && (empty(type) || ("," + s(p, "type")).contains("," + type + ","))
                    && (price < 0 || price >= min && (max >= 1500 || price <= max));
            for (Map.Entry<String, Set<String>> w : want.entrySet()) ok &= w.getValue().stream().anyMatch(v -> has(p, w.getKey(), v));
            if (ok) out.add(row(p, u));
        }
        return out;
    }

    private JsonObject cityList(Predicate<JsonObject> keep) {
        Set<String> ids = new HashSet<>();
        for (JsonObject p : all(projects, p -> "2".equals(s(p, "status")) && keep.test(p))) ids.add(s(p, "cityId"));
        return page(all(cities, c -> ids.contains(s(c, "cityId"))), null);
    }

    /** PictureStoreBean rows; a video's url is its cover, videoPictureUrl the video. */
    private JsonArray pics(String pid, int[] n, String type, JsonArray... lists) {
        JsonArray a = new JsonArray();
        for (JsonArray l : lists)
            for (JsonElement e : l) {
                String url = e.getAsString(), id = pid + "-" + (++n[0]);
                a.add("2".equals(type) ? o("id", id, "type", type, "url", url.replaceAll("\\.mp4$", ".png"), "videoPictureUrl", url) : o("id", id, "type", type, "url", url));
            }
        return a;
    }

    /** Albums (PhotoBean): 1 pictures, 2 videos, 3 posters, 5 one per room type; empty ones left out. */
    private List<JsonObject> albums(JsonObject p) {
        String id = s(p, "id");
        int[] n = {0};
        List<JsonObject> l = new ArrayList<>();
        l.add(o("type", "1", "picColectName", "楼盘图片", "picCollect", pics(id, n, "1", arr(p, "buildingPic"), arr(p, "sandPic"), arr(p, "prototypePic"))));
        l.add(o("type", "2", "picColectName", "宣传视频", "picCollect", pics(id, n, "2", arr(p, "videos"))));
        l.add(o("type", "3", "picColectName", "宣传海报", "picCollect", pics(id, n, "1", arr(p, "posters"))));
        for (JsonElement r : arr(p, "list"))
            l.add(o("type", "5", "name", s(r, "name") + " " + s(r, "room") + "室" + s(r, "living") + "厅" + s(r, "toilet") + "卫", "picCollect", pics(id, n, "1", arr(r, "housePic"))));
        l.removeIf(a -> arr(a, "picCollect").size() == 0);
        return l;
    }

    private JsonObject detail(JsonObject p, JsonObject u) {
        JsonArray pcad = new JsonArray(), rooms = new JsonArray();
        int total = 0;
        for (JsonObject a : albums(p)) {
            total += arr(a, "picCollect").size();
            if ("5".equals(s(a, "type"))) continue;
            JsonArray pcd = new JsonArray();
            for (JsonElement x : arr(a, "picCollect")) pcd.add(pick(x, "id", "type", "url"));
            pcad.add(o("title", s(a, "picColectName"), "pcdNum", String.valueOf(pcd.size()), "pcd", pcd));
        }
        for (JsonElement r : arr(p, "list")) rooms.add(put(pick(r, "name", "room", "living", "toilet", "area", "price"), "pictures", arr(r, "housePic")));
        return put(pub(p), "collect", collected(u, p) ? "1" : "0", "commissionFag", s(u, "commissionFag"), "pcad", pcad, "pictureNum", total, "projectPictures", rooms);
    }

    private void houses() {
        onU("proProject/cityList", (r, u) -> cityList(p -> true));
        onU("proProject/collectCityList", (r, u) -> cityList(p -> collected(u, p)));
        onU("proProject/projectList", (r, u) -> page(houses(r, u, false), r));
        onU("proProject/projectListByLabelIdAndOther", (r, u) -> page(houses(r, u, false), r));
        onU("proProject/collectProList", (r, u) -> page(houses(r, u, true), r));
        onU("proProject/projectInfo", (r, u) -> {
            // An agent also sees an own project that is not on the shelf (HousePreviewActivity).
            JsonObject c = find(companies, "_user", s(u, "id")), p = find(projects, "id", need(r, "id"));
            return detail(c != null && p != null && s(c, "id").equals(s(p, "_company")) ? p : project(r.p("id")), u);
        });
        onU("proProjectPicture/pictureList", (r, u) -> o("list", albums(project(need(r, "id")))));
        onU("proProject/telList", (r, u) -> {
            JsonObject p = project(need(r, "id"));
            if (!"2".equals(s(u, "realtorStatus"))) throw no("1008", "加入门店后可查看联系方式");
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement c : arr(p, "contacts")) l.add(put(c.getAsJsonObject().deepCopy(), "cityName", s(p, "cityName")));
            return page(l, null);
        });
        onU("proProject/share", (r, u) -> page(all(arr(project(need(r, "id")), "shares"), t -> r.p("type") == null || r.p("type").equals(s(t, "type"))), r));
        onU("proProject/projectInfoShare", (r, u) -> {
            JsonObject p = project(need(r, "id"));
            return o("url", s(p, "url"), "shareUrl", base + "h5/project?id=" + s(p, "id"), "name", s(p, "name"), "title", s(p, "name"), "outlining", s(p, "outlining"));
        });
        onU("proProject/collectProject", (r, u) -> {
            String id = s(project(need(r, "id")), "id"), key = "c:" + s(u, "id") + ":" + id;
            if (!marks.remove(key)) marks.add(key);
            return o("collect", marks.contains(key) ? "1" : "0", "collectNum", String.valueOf(marks.stream().filter(m -> m.startsWith("c:") && m.endsWith(":" + id)).count()));
        });
        onP("proProject/recommend/projectList", (r, u) -> {
            List<JsonObject> l = all(projects, p -> "2".equals(s(p, "status"))), rows = new ArrayList<>();
            for (JsonObject p : l.subList(0, Math.min(l.size(), num(r.p("num"), l.size())))) rows.add(row(p, u));
            return page(rows, null);
        });
        onP("banner/read/list", (r, u) -> page(all(seed.getAsJsonArray("banners"), b -> true), null));
        on("projectLabel/selectLabelList", r -> page(all(seed.getAsJsonArray("labels"), l -> true), null));
    }

    // ---- agent company and its projects ----

    private JsonObject company(JsonObject u) {
        JsonObject c = find(companies, "_user", s(u, "id"));
        if (c == null) throw no("1008", "请先创建总代公司");
        return c;
    }

    private JsonObject own(JsonObject u, String id) {
        JsonObject p = find(projects, "id", id);
        if (p == null || !s(company(u), "id").equals(s(p, "_company"))) throw no("404", "楼盘不存在");
        return p;
    }

    private void agents() {
        onU("userCompany/createOrUpdate", (r, u) -> {
            JsonObject c = find(companies, "_user", s(u, "id"));
            if (c == null) {
                if (r.p("companyName") == null) throw no("400", "请填写公司名称");
                companies.add(c = o("id", id(), "_user", s(u, "id")));
            }
            copy(c, r, "companyName", "address", "lnglat");
            place(c, r.p("adCode"));
            c.remove("cityId");
            c.remove("cityName");
            return o("id", s(c, "id"));
        });
        onU("userCompany/userCompanyName", (r, u) -> pub(company(u)));
        onU("proProject/userCompanyProjectPage", (r, u) -> {
            String company = s(company(u), "id"), kw = r.p("keyword");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : all(projects, p -> company.equals(s(p, "_company")) && (kw == null || s(p, "name").contains(kw))))
                l.add(pick(p, "id", "name", "status", "totalPrice", "averagePrice", "commission", "url"));
            return page(newest(l), r);
        });
        for (String n : new String[]{"", "Two", "Three"}) onU("proProject/userCompanyProjectInfo" + n, (r, u) -> pub(own(u, need(r, "id"))));
        onU("proProject/upbaseInfoCreateOrUpdate", (r, u) -> {
            JsonObject b = body(r), c = company(u), p = empty(s(b, "id")) ? null : own(u, s(b, "id"));
            if (p == null) {
                if (empty(s(b, "name"))) throw no("400", "请填写楼盘名称");
                projects.add(p = o("id", id(), "status", "0", "sginStatus", "1", "_company", s(c, "id"), "_labels", new JsonArray(), "tage", new JsonArray(),
                        "boardingLimitTime", "30", "_dealReward", "1000.00"));
            }
            copy(p, b, "name", "companyName", "adcode", "address", "lnglat", "totalPrice", "averagePrice", "averagePriceUnit", "commission", "commissionRule",
                    "settlement", "chargeMan", "telphone", "dynamic", "outlining", "reportDescribe", "showUrl", "type");
            place(p, s(p, "adcode"));
            put(p, "url", p.get("showUrl"), "contacts", Collections.singletonList(o("type", "1", "linkman", s(p, "chargeMan"), "linkTelphone", s(p, "telphone"))));
            return o("id", s(p, "id"));
        });
        onU("proProject/upsupplementCreateOrUpdate", (r, u) -> {
            JsonObject p = own(u, s(body(r), "projectId"));
            copy(p, r.json, "developer", "houseNum", "buildingFeature", "linkman", "linkTelphone", "fareReimburseDesc", "fareImglist");
            return o("id", s(p, "id"));
        });
        onU("proProject/uppictureInfoCreateOrUpdate", (r, u) -> {
            JsonObject p = own(u, s(body(r), "projectId"));
            copy(p, r.json, "buildingPic", "sandPic", "prototypePic", "list");
            return o("id", s(p, "id"));
        });
        onU("proProject/uprojectputawayApply", (r, u) -> {
            JsonObject p = own(u, need(r, "id"));
            if ("1".equals(s(p, "status")) || "2".equals(s(p, "status"))) throw no("1008", "1".equals(s(p, "status")) ? "楼盘审核中" : "楼盘已上架");
            p.addProperty("status", "1");
            later(() -> {
                p.addProperty("status", "2");
                notice(u, "1", "楼盘上架审核通过", "「" + s(p, "name") + "」已上架");
            });
            return ok("已提交上架申请");
        });
        onU("proProject/uprojectDownApply", (r, u) -> {
            JsonObject p = own(u, need(r, "id"));
            if (!"2".equals(s(p, "status"))) throw no("1008", "楼盘未上架");
            p.addProperty("status", "0");
            return ok("已下架");
        });
    }

    // ---- reports, orders, tasks ----

    private JsonObject report(JsonObject u, JsonObject in) {
        if (!"2".equals(s(u, "realtorStatus"))) throw no("1008", "请先加入门店");
        JsonObject p = project(s(in, "projectId"));
        String name = s(in, "clientName"), phone = s(in, "fullContacto"), id = id();
        if (empty(name) || empty(phone)) throw no("400", "请填写客户姓名和电话");
        for (JsonElement e : orders)
            if (s(p, "id").equals(s(e, "projectId")) && phone.equals(s(e, "fullContacto")) && !"4".equals(s(e, "dealStatus"))) throw no("1008", "该客户已报备此楼盘");
        JsonObject d = pick(in, "clientName", "fullContacto", "fullContacttw", "fullContactth", "fullContactf", "partPersonNum", "lunchFlag", "lunchNum",
                "partWay", "departureCity", "boardingPlane", "boardingTime", "remarks");
        for (String k : new String[]{"o", "tw", "th", "f"}) d.addProperty("missContact" + k, mask(s(d, "fullContact" + k)));
        put(d, "id", id, "code", "KE" + id, "userId", s(u, "id"), "appUserId", s(u, "id"), "storeId", s(u, "storeId"), "projectId", s(p, "id"),
                "projectName", s(p, "name"), "signStatus", s(p, "sginStatus"), "boardingLimitTime", s(p, "boardingLimitTime"), "proTelphone", s(p, "telphone"),
                "orderCreateTime", System.currentTimeMillis(), "createDate", now(), "boardingEnd", s(d, "boardingPlane"),
                "url", base + "files/qr-" + id + ".png", "qrcodeId", "qr" + id);
        orders.add(d);
        move(d, "1", "1", "报备成功");
        notice(u, "1", "报备成功", "客户" + name + "已报备到「" + s(p, "name") + "」");
        return d;
    }

    /** Moves an order on and adds the step to its timeline. */
    private void move(JsonObject d, String dealStatus, String verify, String log) {
        JsonArray l = rows(put(d, "dealStatus", dealStatus, "verify", verify, "updateDate", now()), "_log");
        l.add(o("seq", l.size() + 1, "dealStatus", dealStatus, "verify", verify, "examineLog", log, "time", now()));
    }

    private JsonObject order(JsonObject u, String id) {
        JsonObject d = find(orders, "id", id);
        if (d == null || !s(u, "id").equals(s(d, "userId"))) throw no("404", "订单不存在");
        return d;
    }

    /** Stores proof pictures; reviewed later into (dealStatus, "3"), then done runs. */
    private JsonObject proof(Req r, JsonObject d, String dealStatus, String what, Runnable done) {
        for (String url : storeAll(r, 1, "请上传凭证图片")) rows(d, "_proofs").add(url);
        move(d, dealStatus, "2", "上传" + what + "凭证，审核中");
        later(() -> {
            move(d, dealStatus, "3", what + "审核通过");
            done.run();
        });
        return pub(d);
    }

    private JsonObject task(String id) {
        JsonObject t = find(tasks, "id", id);
        if (t == null) throw no("404", "任务不存在");
        return t;
    }

    /** Milliseconds until the user may do the task again. */
    private long cooling(JsonObject u, JsonObject t) {
        Long done = times.get("task:" + s(u, "id") + ":" + s(t, "id"));
        return done == null ? 0 : Math.max(0, done + Long.parseLong(s(t, "_cooling")) - System.currentTimeMillis());
    }

    private void orders() {
        onU("order/order", (r, u) -> {
            JsonObject d = report(u, body(r).getAsJsonObject("order")), p = find(projects, "id", s(d, "projectId"));
            List<JsonObject> like = new ArrayList<>();
            for (JsonObject x : all(projects, x -> "2".equals(s(x, "status")) && x != p)) if (like.size() < 3) like.add(pick(x, "id", "name", "url", "totalPrice", "cityName"));
            return o("contacts", o("name", s(d, "clientName"), "boardingEnd", s(d, "boardingEnd"), "missContacto", s(d, "missContacto"), "orderId", s(d, "id"),
                    "projectContact", s(p, "chargeMan") + " " + s(p, "telphone")), "projectList", like);
        });
        onU("order/list", (r, u) -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : all(orders, d -> s(u, "id").equals(s(d, "userId")) && (r.p("types") == null || r.p("types").equals(s(d, "dealStatus"))))) l.add(pub(d));
            return page(newest(l), r);
        });
        onU("order/detail", (r, u) -> {
            JsonObject d = order(u, need(r, "orderId"));
            return o("order", put(pub(d), "boardingPlanes", s(d, "boardingPlane"), "orderTelFlag", "1"), "list", d.get("_log"), "url", s(d, "url"),
                    "signStatus", s(d, "signStatus"), "qrcodeId", s(d, "qrcodeId"));
        });
        onU("order/delete", (r, u) -> String.valueOf(orders.remove(order(u, need(r, "orderId")))));
        onU("order/dealOrder", (r, u) -> {
            JsonObject d = order(u, need(r, "id"));
            String ds = s(d, "dealStatus"), v = s(d, "verify");
            if (!("2".equals(ds) && "3".equals(v) || "3".equals(ds) && "4".equals(v))) throw no("1008", "当前订单不能发起成交");
            move(d, "3", "1", "发起成交");
            return o("dealStatus", "3");
        });
        // Not in the app: the project site scans the visit QR code (?id=qrcodeId or order id).
        on("order/scan", r -> {
            JsonObject d = find(orders, "qrcodeId", need(r, "id"));
            if (d == null && (d = find(orders, "id", r.p("id"))) == null) throw no("404", "订单不存在");
            if (!"1".equals(s(d, "dealStatus"))) throw no("1008", "订单不在待上客状态");
            move(d, "2", "3", "现场扫码上客");
            notice(find(users, "id", s(d, "userId")), "1", "上客成功", "客户" + s(d, "clientName") + "已到访「" + s(d, "projectName") + "」");
            return ok("上客成功");
        });
        onU("order/certificateBoard", (r, u) -> {
            JsonObject d = order(u, need(r, "id"));
            if (!"1".equals(s(d, "dealStatus")) && !("2".equals(s(d, "dealStatus")) && "4".equals(s(d, "verify")))) throw no("1008", "当前订单不能上传上客凭证");
            return proof(r, d, "2", "上客", () -> notice(u, "1", "上客审核通过", "客户" + s(d, "clientName") + "的上客凭证已审核通过"));
        });
        onU("order/certificateDeal", (r, u) -> {
            JsonObject d = order(u, need(r, "id")), p = find(projects, "id", s(d, "projectId"));
            if (!"3".equals(s(d, "dealStatus")) || !"1".equals(s(d, "verify")) && !"4".equals(s(d, "verify"))) throw no("1008", "请先发起成交");
            return proof(r, d, "3", "成交", () -> {
                credit(u, "成交佣金-" + s(d, "projectName"), new BigDecimal(p == null || s(p, "_dealReward") == null ? "1000.00" : s(p, "_dealReward")));
                notice(u, "1", "成交审核通过", "客户" + s(d, "clientName") + "的成交已审核通过，佣金已到账");
            });
        });
        onU("order/contact", (r, u) -> {
            Map<String, JsonObject> seen = new LinkedHashMap<>();
            for (JsonObject d : newest(all(orders, d -> s(u, "id").equals(s(d, "userId")))))
                seen.putIfAbsent(s(d, "fullContacto"), pick(d, "clientName", "fullContacto", "missContacto", "projectName", "createDate"));
            return page(new ArrayList<>(seen.values()), r);
        });
        onU("projectCompany/projectList", (r, u) -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : all(projects, p -> "2".equals(s(p, "status")) && (r.p("name") == null || s(p, "name").contains(r.p("name")))))
                l.add(o("projectId", s(p, "id"), "projectName", s(p, "name"), "signStatus", s(p, "sginStatus"), "companyName", s(p, "companyName")));
            return page(l, r);
        });
        onU("proProject/planBoardingDate", (r, u) -> {
            project(need(r, "id"));
            List<String> days = new ArrayList<>();
            Calendar c = Calendar.getInstance();
            for (int i = 0; i < 7; i++, c.add(Calendar.DATE, 1)) days.add(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
            return o("rows", days);
        });
        onU("taskSource/taskSourceInfo", (r, u) -> {
            JsonObject t = task(need(r, "id"));
            return o("id", s(t, "id"), "coolingTime", String.valueOf(cooling(u, t)), "share", pick(t, "title", "type", "url"));
        });
        onU("projectTask/callback", (r, u) -> {
            JsonObject t = task(need(r, "id"));
            if (cooling(u, t) > 0) throw no("1008", "任务冷却中，请稍后再试");
            times.put("task:" + s(u, "id") + ":" + s(t, "id"), System.currentTimeMillis());
            credit(u, "分享任务奖励-" + s(t, "title"), new BigDecimal(s(t, "_reward")));
            return "1";
        });
    }

    // ---- notices, dictionaries, versions, videos ----

    /** Notices the user sees (everyone's and their own), newest first, with their read flag. */
    private List<JsonObject> noticesOf(JsonObject u, String type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : newest(all(notices, n -> (s(n, "_user") == null || s(n, "_user").equals(s(u, "id"))) && (type == null || type.equals(s(n, "type"))))))
            l.add(put(pub(n), "readFlag", marks.contains("r:" + s(u, "id") + ":" + s(n, "id")) ? "1" : "0"));
        return l;
    }

    private static String unread(List<JsonObject> l) {
        return String.valueOf(l.stream().filter(x -> "0".equals(s(x, "readFlag"))).count());
    }

    private List<JsonObject> videosOf(Predicate<JsonObject> keep) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : all(videos, keep)) l.add(pub(v));
        return l;
    }

    private void notices() {
        onU("userMessage/read/notreadCount", (r, u) -> o("count", unread(noticesOf(u, null))));
        onU("userMessage/read/readAllCount", (r, u) -> {
            List<JsonObject> tiles = new ArrayList<>();
            for (String t : new String[]{"0", "1", "2"}) {
                List<JsonObject> l = noticesOf(u, t);
                tiles.add(o("type", t, "title", l.isEmpty() ? null : s(l.get(0), "title"), "count", unread(l), "iconUrl", base + "files/notice-" + t + ".png"));
            }
            return page(tiles, null);
        });
        onU("userMessage/announcement", (r, u) -> noticesOf(u, "2").stream().findFirst().orElse(o("title", null)));
        onU("userMessage/read/list", (r, u) -> page(noticesOf(u, need(r, "type")), r));
        onU("userMessage/setFullReading", (r, u) -> {
            for (JsonObject n : noticesOf(u, need(r, "type"))) marks.add("r:" + s(u, "id") + ":" + s(n, "id"));
            return o("result", "1");
        });
        onU("userMessage/readFinish", (r, u) -> {
            if (noticesOf(u, null).stream().noneMatch(n -> r.p("id") != null && r.p("id").equals(s(n, "id")))) throw no("404", "消息不存在");
            marks.add("r:" + s(u, "id") + ":" + r.p("id"));
            return ok("已读");
        });
        on("version/dictList", r -> {
            String version = s(seed, "dictVersion");
            boolean change = !version.equals(r.p("version"));
            return o("needChange", change, "version", version, "dictGroups", change ? groups : new JsonArray());
        });
        on("version/versionUp", r -> {
            List<JsonObject> l = all(seed.getAsJsonArray("versions"), x -> (r.p("type") == null || r.p("type").equals(s(x, "type"))) && (r.p("app") == null || r.p("app").equals(s(x, "app"))));
            if (l.isEmpty()) throw no("404", "暂无版本信息");
            return l.get(l.size() - 1);
        });
        onU("hotTopic/read/list", (r, u) -> page(all(seed.getAsJsonArray("topics"), t -> true), null));
        onU("videoClassfiy/read/list", (r, u) -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : all(seed.getAsJsonArray("classes"), c -> true)) {
                List<JsonObject> v = videosOf(x -> s(c, "id").equals(s(x, "classfiyId")));
                l.add(put(c.deepCopy(), "videoList", v.subList(0, Math.min(4, v.size()))));
            }
            return page(l, null);
        });
        onU("video/videoClick", (r, u) -> {
            JsonObject v = find(videos, "id", need(r, "id"));
            if (v == null) throw no("404", "视频不存在");
            v.addProperty("clickNum", (int) dbl(s(v, "clickNum"), 0) + 1);
            return ok("ok");
        });
        onU("hotTopic/read/querycontent", (r, u) -> page(videosOf(v -> need(r, "title").equals(s(v, "topic"))), r));
        onU("video/moreVodioByClassfiy", (r, u) -> page(videosOf(v -> need(r, "classfiyId").equals(s(v, "classfiyId"))), r));
    }

    // ---- wallet, rewards, invitations ----

    private void money() {
        onU("withdrawCash/token", (r, u) -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            marks.add("t:" + s(u, "id") + ":" + token);
            return o("token", token);
        });
        onU("userPayAccount/addorUpdate", (r, u) -> {
            if (empty(s(body(r), "payAccount"))) throw no("400", "请填写收款账号");
            u.add("_pay", pick(r.json, "type", "payAccount", "accountName", "payeeType"));
            return o("data", "true");
        });
        onU("userPayAccount/payAccount", (r, u) -> o("exist", u.has("_pay") ? "1" : "0", "sum", o("forwardPrice", s(u, "_balance")), "data", u.has("_pay") ? u.get("_pay") : new JsonObject()));
        onU("userCapitalDetailed/detailed", (r, u) -> page(newest(all(rows(u, "_capital"), x -> true)), r));
        onU("withdrawCash/add", (r, u) -> {
            JsonObject b = body(r);
            if (!marks.remove("t:" + s(u, "id") + ":" + s(b, "token"))) throw no("1006", "提现凭证无效或已使用");
            if (!u.has("_pay")) throw no("1008", "请先绑定收款账户");
            if (!s(u.get("_pay"), "payAccount").equals(s(b, "payAccount"))) throw no("1008", "收款账户与绑定账户不一致");
            BigDecimal amount = new BigDecimal(String.valueOf(dbl(s(b, "actualAmount"), 0))).setScale(2, RoundingMode.HALF_UP);
            if (amount.signum() <= 0) throw no("400", "请输入提现金额");
            if (amount.compareTo(new BigDecimal(s(u, "_balance"))) > 0) throw no("1005", "提现金额超出可提现余额");
            credit(u, "提现到支付宝 " + s(b, "payAccount"), amount.negate());
            return o("bool", "true");
        });
        onU("userReward/rewardAccount", (r, u) -> o("amount", s(u, "_reward"), "combomealFlag", s(u, "_member")));
        onU("userReward/rewardDetail", (r, u) -> page(newest(all(rows(u, "_rewards"), x -> true)), r));
        onU("userRelation/userRelationInfo", (r, u) -> {
            List<String> infos = new ArrayList<>();
            for (JsonObject x : all(users, x -> s(u, "id").equals(s(x, "_parent")))) infos.add(mask(s(x, "phone")) + " 已通过您的邀请注册");
            return o("countNum", String.valueOf(infos.size()), "countPrice", INVITE_REWARD.multiply(new BigDecimal(infos.size())).toPlainString(),
                    "username", s(u, "phone"), "infos", infos, "imageUrl", base + "files/invite.png", "url", base + "h5/invite?code=" + s(u, "phone"),
                    "title", "邀请好友一起做经纪人", "describe", "好友注册时填写您的手机号，您可获得" + INVITE_REWARD + "元奖励");
        });
    }
}
