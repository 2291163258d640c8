/*
 * Stand-in for the app's backend, which cannot be had here: one small server for every host name the app uses
 * (stubs/hosts points them at this machine). http on port 80, https on 443 (stubs/backend/keystore.p12, password
 * changeit). State lives in memory, seeded from stubs/backend/seed.json; every answer is computed from it and the
 * request. It includes the SMS gateway: `send` makes a 6-digit code and prints it on the console.
 *
 * Wire form: POST api/*.php with the form field `data` = EncryptionManager.encry(json of the params), answered with
 * EncryptionManager.encry({"flag":..,"data":..}); api/upload.php (multipart cmd + file) is answered in plain JSON and
 * the file is then served at GET /<filename>. Also html5/case.php, html5/article.php and the pages of seed "pages".
 *
 * Run alone:  java -cp <main classes>:<fastjson jar> backend.StubServer   (from the repository root; another
 * folder for seed.json and keystore.p12 can be given with -Dbackend.dir=..., default stubs/backend)
 *
 * Test API (static):
 *   start()           fresh seed data, http :80 + https :443 (restarts when running)
 *   stop()
 *   smsCode(phone)    the last code sent to that number, or null
 *   db                the store: seed tables by name (JSONArray of JSONObject rows, money_config an object);
 *                     rows(table) is such a table as a list, one(table, key, value, ...) its first matching row
 *   uploads           uploaded files: "upload/<name>" -> bytes
 * Tables: doctors, levels, classes, members, pets, trends, comments, case_types, cases, articles, focus, questions,
 * items (question replies), fans, collects, likes, messages, rewards, money_out, money_config, feedback, pages.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * start() closes any running instance through the closer kept in the JVM-wide system properties,
 * then reloads the seed into the static db, empties uploads and sms, and binds both ports to
 * handle. Each request takes one shared lock into handleLocked. An api/<name>.php POST is read by
 * form, decrypted when it has a data field, dispatched in api on name/cmd, and encrypted back only
 * in that case. Other paths give a seed, case or article page as HTML, uploaded bytes, or 404. The
 * store helpers compare values by string form, number new rows as max id plus one, and cut lists
 * into pages of five.
 */
public class StubServer {
    public static JSONObject db;
    public static Map<String, byte[]> uploads = new HashMap<>();
    static Map<String, String> sms = new HashMap<>();
    static final int PAGE = 5;
    static final String DIR = System.getProperty("backend.dir", "stubs/backend");
    static final String RUNNING = "backend.StubServer.running"; // JVM-wide, so a second class loader can stop it too
    static final Object LOCK = new Object();
    static final SecureRandom RND = new SecureRandom();

    public static void main(String[] args) {
        start();
        System.out.println("backend stand-in: http :80, https :443, data from " + DIR + "/seed.json");
    }

    public static synchronized void start() {
        try {
            stop();
            serve();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    static void serve() throws Exception {
        db = JSON.parseObject(new String(Files.readAllBytes(Paths.get(DIR, "seed.json")), StandardCharsets.UTF_8));
        uploads = new HashMap<>();
        sms = new HashMap<>();
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR + "/keystore.p12")) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        final HttpServer http = HttpServer.create(new InetSocketAddress(80), 0);
        final HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", StubServer::handle);
            s.start();
        }
        AutoCloseable closer = () -> {
            http.stop(0);
            https.stop(0);
        };
        System.getProperties().put(RUNNING, closer);
    }

    public static synchronized void stop() {
        Object old = System.getProperties().remove(RUNNING);
        try {
            if (old instanceof AutoCloseable) ((AutoCloseable) old).close();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String smsCode(String phone) {
        return sms.get(phone);
    }

    // ---- store helpers ----

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<JSONObject> rows(String table) {
        return (List) db.getJSONArray(table);
    }

    static boolean eq(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    static Stream<JSONObject> where(String table, Object... kv) {
        return rows(table).stream().filter(r -> {
            for (int i = 0; i < kv.length; i += 2) if (!eq(r.get(kv[i]), kv[i + 1])) return false;
            return true;
        });
    }

    public static JSONObject one(String table, Object... kv) {
        return where(table, kv).findFirst().orElse(null);
    }

    static JSONObject insert(String table, String idKey, JSONObject row) {
        row.put(idKey, rows(table).stream().mapToInt(r -> r.getIntValue(idKey)).max().orElse(0) + 1);
        rows(table).add(row);
        return row;
    }

    static JSONObject pick(JSONObject r, String... keys) {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, r.get(k));
        return o;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static Comparator<JSONObject> by(String key) {
        return (a, b) -> {
            Object x = a.get(key), y = b.get(key);
            if (x instanceof Number && y instanceof Number)
                return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
            return String.valueOf(x).compareTo(String.valueOf(y));
        };
    }

    static JSONObject page(List<JSONObject> all, JSONObject p) {
        int n = Math.max(1, p.getIntValue("page"));
        List<JSONObject> list = all.stream().skip((long) (n - 1) * PAGE).limit(PAGE).collect(Collectors.toList());
        return obj("list", list, "page", (all.size() + PAGE - 1) / PAGE);
    }

    static String str(JSONObject p, String key) {
        String v = p.getString(key);
        return v == null ? "" : v.trim();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JSONObject ok(Object data) {
        return obj("flag", 1, "data", data);
    }

    static JSONObject fail(int flag) {
        return obj("flag", flag, "data", null);
    }

    // ---- views ----

    static JSONObject self(JSONObject d) { // the logged-in doctor's record
        JSONObject v = new JSONObject(new HashMap<>(d));
        v.remove("d_password");
        v.put("lev_name", levName(d));
        return v;
    }

    static String levName(JSONObject d) {
        JSONObject l = one("levels", "lev_id", d.get("lev_id"));
        return l == null ? "" : l.getString("lev_name");
    }

    static JSONObject doctor(JSONObject d) { // a doctor as others see it
        JSONObject v = pick(d, "d_id", "d_code", "d_name", "d_icon", "d_title", "d_classroom", "d_good", "d_describe",
                "d_worktime", "city_id", "point");
        v.put("lev_name", levName(d));
        v.put("reply", String.valueOf(replies(d)));
        return v;
    }

    static long replies(JSONObject d) {
        return where("items", "i_type", 2, "d_id", d.get("d_id")).count();
    }

    static JSONObject withDoctor(JSONObject c) {
        JSONObject v = new JSONObject(new HashMap<>(c));
        JSONObject d = one("doctors", "d_id", c.get("d_id"));
        v.put("d_name", d == null ? "" : d.get("d_name"));
        v.put("d_icon", d == null ? "" : d.get("d_icon"));
        return v;
    }

    static JSONObject withMember(JSONObject r, String prefix) {
        JSONObject v = new JSONObject(new HashMap<>(r));
        JSONObject m = one("members", "mem_code", r.get(prefix + "mem_code"));
        v.put(prefix + "mem_name", m == null ? "" : m.get("mem_name"));
        if (prefix.isEmpty()) v.put("mem_icon", m == null ? "" : m.get("mem_icon"));
        return v;
    }

    static JSONObject trend(JSONObject t, String memCode) {
        JSONObject v = withMember(t, "");
        v.remove("likes");
        JSONObject pet = one("pets", "pet_code", t.get("pet_code"));
        if (pet != null) v.putAll(pick(pet, "pet_name", "pet_icon", "pet_sex", "pet_birthday", "pet_type", "pet_f_type"));
        v.put("点赞数", t.getJSONArray("likes").size());
        v.put("评论数", where("comments", "t_id", t.get("t_id")).count());
        v.put("分享数", t.getIntValue("t_share"));
        v.put("是否点赞", t.getJSONArray("likes").contains(memCode) ? 1 : 0);
        v.put("是否关注", 0);
        return v;
    }

    static JSONObject question(JSONObject q) {
        JSONObject v = withMember(q, "");
        JSONObject last = where("items", "q_id", q.get("q_id")).max(by("i_time")).orElse(null);
        v.put("last_type", last == null ? 1 : last.getIntValue("i_type"));
        return v;
    }

    static JSONObject doctorMoney(JSONObject d) {
        double in = where("rewards", "d_id", d.get("d_id")).mapToDouble(r -> r.getDoubleValue("r_money")).sum();
        double out = where("money_out", "d_id", d.get("d_id"), "o_state", 1).mapToDouble(r -> r.getDoubleValue("o_money")).sum();
        double outing = where("money_out", "d_id", d.get("d_id"), "o_state", 0).mapToDouble(r -> r.getDoubleValue("o_money")).sum();
        return obj("money_in", in, "money_out", out, "money_last", in - out, "money_outing", outing);
    }

    // ---- the cmds ----

    static JSONObject api(String path, JSONObject p) {
        String cmd = str(p, "cmd");
        JSONObject d = p.containsKey("d_id") ? one("doctors", "d_id", str(p, "d_id"))
                : p.containsKey("d_code") ? one("doctors", "d_code", str(p, "d_code")) : null;
        String mobile = str(p, "d_mobile");
        JSONObject byMobile = mobile.isEmpty() ? null : one("doctors", "d_mobile", mobile);
        switch (path + "/" + cmd) {
            case "sms/send": {
                String m = str(p, "mobile");
                if (!m.matches("1\\d{10}")) return fail(-1);
                String code = String.format("%06d", RND.nextInt(1000000));
                sms.put(m, code);
                System.out.println("[SMS to " + m + "] 您的验证码是 " + code);
                return ok(obj());
            }
            case "doctor/doctor_phone_check":
                return byMobile != null ? ok(obj()) : fail(-1);
            case "doctor/doctor_login_sms":
                if (byMobile == null) return fail(-2);
                return codeOk(mobile, p) ? ok(obj("map", self(byMobile))) : fail(-1);
            case "doctor/doctor_login":
                if (byMobile == null) return fail(-2);
                return byMobile.getString("d_password").equalsIgnoreCase(str(p, "d_password"))
                        ? ok(obj("map", self(byMobile))) : fail(-1);
            case "doctor/doctor_register": {
                if (mobile.isEmpty() || str(p, "d_password").isEmpty() || byMobile != null
                        || !codeOk(mobile, p)) return fail(-1);
                JSONObject n = insert("doctors", "d_id", obj("d_mobile", mobile, "d_password", str(p, "d_password"),
                        "d_state", -2, "d_name", str(p, "d_name"), "d_icon", "", "d_title", "", "d_good", "",
                        "d_describe", "", "d_worktime", "", "d_classroom", "", "d_certificate", "", "lev_id", 0,
                        "city_id", 0, "point", 0, "d_wxcode", "", "d_sms_sign", ""));
                n.put("d_code", "D" + (10000 + n.getIntValue("d_id")));
                return ok(obj("d_code", n.get("d_code")));
            }
            case "doctor/doctor_register_check":
                if (d == null || d.getIntValue("d_state") == 1) return fail(-1);
                for (String k : new String[]{"d_name", "d_icon", "d_worktime", "d_certificate", "city_id"})
                    if (str(p, k).isEmpty() || str(p, k).equals("0")) return fail(-1);
                update(d, p);
                d.put("d_state", 0);
                return ok(obj());
            case "doctor/update_doctor":
                if (d == null) return fail(-1);
                update(d, p);
                return ok(obj("map", self(d)));
            case "doctor/update_wxcode":
                if (d == null || str(p, "d_wxcode").isEmpty()) return fail(-1);
                d.put("d_wxcode", str(p, "d_wxcode"));
                return ok(obj("info", self(d)));
            case "doctor/tencent_sms_register":
                if (d == null) return fail(-1);
                d.put("d_sms_sign", d.getString("d_code") + "." + Long.toHexString(RND.nextLong()));
                return ok(obj("d_sms_sign", d.get("d_sms_sign")));
            case "doctor/doctor_level":
                return ok(db.getJSONArray("levels"));
            case "doctor/doctor_class":
                return ok(db.getJSONArray("classes"));
            case "doctor/list": {
                int city = p.getIntValue("city_id"), order = p.getIntValue("order");
                String name = str(p, "search_name"), cls = str(p, "class_name");
                Comparator<JSONObject> sort = order == 1 ? by("point").reversed()
                        : order == 2 ? Comparator.comparingLong(StubServer::replies).reversed() : by("d_id");
                return ok(page(where("doctors", "d_state", 1)
                        .filter(x -> (city == 0 || x.getIntValue("city_id") == city) && x.getString("d_name").contains(name)
                                && x.getString("d_classroom").contains(cls))
                        .sorted(sort).map(StubServer::doctor).collect(Collectors.toList()), p));
            }
            case "doctor/doctor_info":
                return d == null || d.getIntValue("d_state") != 1 ? fail(-1) : ok(obj("map", doctor(d)));
            case "doctor/doctor_fans_unread":
                if (d == null) return fail(-1);
                return ok(obj("count", where("fans", "d_id", d.get("d_id"), "f_read", 0).count()));
            case "doctor/doctor_fans": {
                if (d == null) return fail(-1);
                List<JSONObject> list = where("fans", "d_id", d.get("d_id")).sorted(by("f_addtime").reversed())
                        .map(f -> withMember(f, "")).collect(Collectors.toList());
                where("fans", "d_id", d.get("d_id")).forEach(f -> f.put("f_read", 1));
                return ok(obj("list", list));
            }
            case "doctor/doctor_collect_list":
                if (d == null) return fail(-1);
                return ok(obj("list", where("collects", "d_id", d.get("d_id"))
                        .map(c -> one("doctors", "d_id", c.get("to_d_id"))).map(StubServer::doctor).collect(Collectors.toList())));
            case "doctor/doctor_like":
                if (d == null) return fail(-1);
                return ok(obj("articleList", where("likes", "d_id", d.get("d_id")).filter(l -> l.containsKey("a_id"))
                                .map(l -> one("articles", "a_id", l.get("a_id"))).collect(Collectors.toList()),
                        "caseList", where("likes", "d_id", d.get("d_id")).filter(l -> l.containsKey("c_id"))
                                .map(l -> withDoctor(one("cases", "c_id", l.get("c_id")))).collect(Collectors.toList())));
            case "doctor/doctor_question_list":
                if (d == null) return fail(-1);
                return ok(obj("list", where("questions", "d_id", d.get("d_id")).sorted(by("q_time").reversed())
                        .map(StubServer::question).collect(Collectors.toList())));
            case "doctor/feedback":
                if (d == null || str(p, "f_content").isEmpty()) return fail(-1);
                insert("feedback", "f_id", obj("d_id", d.get("d_id"), "f_content", str(p, "f_content"),
                        "f_tel", str(p, "f_tel"), "f_addtime", now()));
                return ok(obj());
            case "home/home": {
                int city = p.getIntValue("city_id");
                return ok(obj("pet_list", rows("pets").stream().sorted(by("pet_good").reversed()).limit(6)
                                .map(x -> withMember(x, "")).collect(Collectors.toList()),
                        "doctor_list", where("doctors", "d_state", 1).filter(x -> city == 0 || x.getIntValue("city_id") == city)
                                .sorted(by("point").reversed()).map(StubServer::doctor).collect(Collectors.toList())));
            }
            case "home/doctor_home": {
                List<JSONObject> cases = rows("cases").stream().sorted(by("c_addtime").reversed())
                        .map(StubServer::withDoctor).collect(Collectors.toList());
                return ok(obj("focus_list", db.getJSONArray("focus"),
                        "case1_list", cases.stream().limit(2).collect(Collectors.toList()),
                        "case2_list", cases.stream().skip(2).limit(3).collect(Collectors.toList()),
                        "news_list", rows("articles").stream().sorted(by("a_addtime").reversed()).limit(3).collect(Collectors.toList()),
                        "type_list", db.getJSONArray("case_types")));
            }
            case "home/article_list":
                return ok(page(rows("articles").stream().sorted(by("a_addtime").reversed())
                        .map(a -> pick(a, "a_id", "a_photo", "a_title", "a_note", "a_addtime")).collect(Collectors.toList()), p));
            case "case/case_list": {
                String type = str(p, "c_type"), author = str(p, "d_id"), text = str(p, "search_name");
                return ok(page(rows("cases").stream()
                        .filter(c -> (type.isEmpty() || type.equals("0") || eq(c.get("c_type"), type))
                                && (author.isEmpty() || eq(c.get("d_id"), author))
                                && (c.getString("c_title").contains(text) || c.getString("c_content").contains(text)))
                        .sorted(by("c_addtime").reversed()).map(StubServer::withDoctor).collect(Collectors.toList()), p));
            }
            case "pet/get_pet_top_list":
                return ok(obj("list", rows("pets").stream().sorted(by("pet_good").reversed())
                        .map(x -> withMember(x, "")).collect(Collectors.toList())));
            case "pet/pet_detail": {
                JSONObject pet = one("pets", "pet_code", str(p, "pet_code"));
                if (pet == null) return fail(-1);
                JSONObject v = withMember(pet, "");
                v.put("pets", where("pets", "mem_code", pet.get("mem_code")).count());
                return ok(obj("map", v, "is_collect", 0));
            }
            case "pet/pet_list":
                return ok(where("pets", "mem_code", str(p, "mem_code")).map(x -> withMember(x, "")).collect(Collectors.toList()));
            case "trends/pet_list":
                return ok(page(where("trends", "pet_code", str(p, "pet_code")).sorted(by("t_addtime").reversed())
                        .map(t -> trend(t, str(p, "mem_code"))).collect(Collectors.toList()), p));
            case "trends/detail": {
                JSONObject t = one("trends", "t_id", str(p, "t_id"));
                if (t == null) return fail(-1);
                return ok(obj("map", trend(t, str(p, "mem_code")), "list", where("comments", "t_id", t.get("t_id"))
                        .map(c -> withMember(withMember(c, ""), "to_")).collect(Collectors.toList())));
            }
            case "question/detail": {
                JSONObject q = one("questions", "q_id", str(p, "q_id"));
                if (q == null) return fail(-1);
                JSONObject asker = one("members", "mem_code", q.get("mem_code"));
                return ok(obj("main", question(q), "list", where("items", "q_id", q.get("q_id")).sorted(by("i_time")).map(i -> {
                    JSONObject v = new JSONObject(new HashMap<>(i)), doc = one("doctors", "d_id", i.get("d_id"));
                    v.put("from_icon", i.getIntValue("i_type") == 1 ? (asker == null ? "" : asker.get("mem_icon"))
                            : (doc == null ? "" : doc.get("d_icon")));
                    return v;
                }).collect(Collectors.toList())));
            }
            case "question/reply": {
                JSONObject q = one("questions", "q_id", str(p, "q_id"));
                if (q == null || d == null || q.getIntValue("q_finish") == 1 || str(p, "i_content").isEmpty()) return fail(-1);
                insert("items", "i_id", obj("q_id", q.get("q_id"), "i_type", 2, "d_id", d.get("d_id"),
                        "i_from_name", str(p, "i_from_name"), "i_content", str(p, "i_content"), "i_photo", str(p, "i_photo"), "i_time", now()));
                return ok(obj());
            }
            case "reward/doctor_money":
                return d == null ? fail(-1) : ok(doctorMoney(d));
            case "reward/get_money_out_config":
                return ok(obj("map", db.getJSONObject("money_config")));
            case "reward/get_doctor_money_out": {
                JSONObject c = db.getJSONObject("money_config");
                double money;
                try {
                    money = Double.parseDouble(str(p, "o_money"));
                } catch (NumberFormatException e) {
                    return fail(-1);
                }
                if (d == null || str(p, "o_wxcode").isEmpty()) return fail(-1);
                JSONObject m = doctorMoney(d);
                if (money < c.getDoubleValue("c_min_money") || money > c.getDoubleValue("c_max_once")
                        || money > m.getDoubleValue("money_last") - m.getDoubleValue("money_outing")) return fail(-1);
                double rate = c.getDoubleValue("c_rate");
                insert("money_out", "o_id", obj("d_id", d.get("d_id"), "o_wxcode", str(p, "o_wxcode"), "o_money", money,
                        "o_real_money", Math.round(money * (1 - rate) * 100) / 100.0, "o_rate", rate, "o_addtime", now(), "o_state", 0));
                return ok(obj());
            }
            case "reward/doctor_money_out_list":
                return d == null ? fail(-1) : ok(obj("list", where("money_out", "d_id", d.get("d_id"))
                        .sorted(by("o_id").reversed()).collect(Collectors.toList())));
            case "message/doctor_message_count":
                return d == null ? fail(-1) : ok(obj("count1", where("messages", "d_id", d.get("d_id"), "m_type", 5, "m_read", 0).count(),
                        "count2", where("messages", "d_id", d.get("d_id"), "m_type", 6, "m_read", 0).count()));
            case "message/doctor_message_list": {
                if (d == null) return fail(-1);
                List<JSONObject> list = where("messages", "d_id", d.get("d_id"), "m_type", str(p, "type"))
                        .sorted(by("m_addtime").reversed()).map(m -> new JSONObject(new HashMap<>(m))).collect(Collectors.toList());
                where("messages", "d_id", d.get("d_id"), "m_type", str(p, "type")).forEach(m -> m.put("m_read", 1));
                return ok(obj("list", list));
            }
            case "upload/photo_upload": {
                if (!(p.get("file") instanceof byte[])) return fail(-1);
                String name = str(p, "file_name"), ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
                String path2 = "upload/" + Integer.toHexString(RND.nextInt()) + ext;
                uploads.put(path2, (byte[]) p.get("file"));
                return ok(obj("filename", path2));
            }
            default:
                System.out.println("backend stand-in: unknown cmd " + path + "/" + cmd);
                return fail(0);
        }
    }

    static boolean codeOk(String mobile, JSONObject p) {
        return sms.containsKey(mobile) && sms.get(mobile).equals(str(p, "sms_code"));
    }

    static void update(JSONObject d, JSONObject p) {
        for (String k : new String[]{"d_name", "d_icon", "d_title", "d_good", "d_describe", "d_worktime", "d_certificate"})
            if (p.containsKey(k)) d.put(k, str(p, k));
        for (String k : new String[]{"lev_id", "city_id"}) if (p.containsKey(k)) d.put(k, p.getIntValue(k));
        String c = str(p, "d_classroom");
        if (p.containsKey("d_classroom")) d.put("d_classroom", c.isEmpty() || c.endsWith(",") ? c : c + ",");
    }

    // ---- HTTP ----

    static void handle(HttpExchange ex) {
        synchronized (LOCK) { // one request at a time, on either port
            handleLocked(ex);
        }
    }

    static void handleLocked(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Matcher api = Pattern.compile("api/(\\w+)\\.php").matcher(path);
            if (api.matches() && ex.getRequestMethod().equals("POST")) {
                JSONObject f = form(ex);
                boolean enc = f.containsKey("data");
                JSONObject p = enc ? JSON.parseObject(EncryptionManager.decry(f.getString("data"))) : f;
                if (p == null) {
                    send(ex, 400, "text/plain", "bad data".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String out = JSON.toJSONString(api(api.group(1), p), SerializerFeature.WriteMapNullValue,
                        SerializerFeature.DisableCircularReferenceDetect);
                send(ex, 200, "text/plain;charset=utf-8", (enc ? EncryptionManager.encry(out) : out).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject q = query(ex.getRequestURI().getRawQuery());
            JSONObject page = db.getJSONObject("pages").getJSONObject(path);
            if (path.equals("html5/case.php")) {
                JSONObject c = one("cases", "c_id", str(q, "c_id"));
                page = c == null ? null : obj("title", c.get("c_title"), "body", "<p>" + withDoctor(c).get("d_name")
                        + "医生 " + c.get("c_addtime") + "</p>" + c.get("c_content"));
            } else if (path.equals("html5/article.php")) {
                JSONObject a = one("articles", "a_id", str(q, "a_id"));
                page = a == null ? null : obj("title", a.get("a_title"), "body", "<p>" + a.get("a_note") + " "
                        + a.get("a_addtime") + "</p>" + a.get("a_content"));
            }
            if (page != null) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.get("title")
                        + "</title></head><body><h1>" + page.get("title") + "</h1>" + page.get("body") + "</body></html>";
                send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (uploads.containsKey(path)) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", uploads.get(path));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    static JSONObject query(String raw) throws Exception {
        JSONObject o = new JSONObject();
        if (raw != null) for (String kv : raw.split("&")) {
            String[] a = kv.split("=", 2);
            if (!a[0].isEmpty()) o.put(URLDecoder.decode(a[0], "UTF-8"), a.length > 1 ? URLDecoder.decode(a[1], "UTF-8") : "");
        }
        return o;
    }

    /** The fields of a url-encoded or multipart body; a file part gives byte[] under its name and its filename under name + "_name". */
    static JSONObject form(HttpExchange ex) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        }
        byte[] body = buf.toByteArray();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!type.startsWith("multipart/") || !b.find()) return query(new String(body, StandardCharsets.UTF_8));
        JSONObject o = new JSONObject();
        String s = new String(body, StandardCharsets.ISO_8859_1), sep = "--" + b.group(1);
        for (int i = s.indexOf(sep); i >= 0 && !s.startsWith("--", i + sep.length()); ) {
            int head = s.indexOf("\r\n\r\n", i), next = s.indexOf("\r\n" + sep, head);
            if (head < 0 || next < 0) break;
            String h = s.substring(i, head);
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(h), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(h);
            byte[] value = Arrays.copyOfRange(body, head + 4, next);
            if (name.find()) {
                if (file.find()) {
                    o.put(name.group(1), value);
                    o.put(name.group(1) + "_name", file.group(1));
                } else o.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
            i = next + 2;
        }
        return o;
    }
}
