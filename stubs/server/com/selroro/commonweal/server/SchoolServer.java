/*
 * Answers the app's endpoints from one JSON tree held in memory, loaded from the data file, with
 * tokens, SMS codes, image codes and uploaded files kept in plain maps. Nothing is written back,
 * so changes last only while the process runs, and reset() puts the starting data back. Each
 * request goes through the synchronized handle, which reads it into a Req, dispatches on its path
 * and wraps the result in the errno envelope. SMS and image verification codes are only printed to
 * standard output, and tests read them back through lastSmsCode and lastImageCode; no SMS is sent.
 */
package com.selroro.commonweal.server;

// Stand-in for the school's REST server (RequestAPI at https://api.example/), which cannot be had:
// a small working replacement on the JDK's HTTP server. Its starting data is stubs/server/data.json.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.imageio.ImageIO;

/**
 * The school's server: envelope {errno, message, data}, errors as HTTP 200 with a non-zero errno;
 * a plain refusal (errno 1 below) goes out as errno 0 with data {message}, the form the app shows.
 * Stored URLs start with {@link #HOST}; each reply carries the caller's own base URL instead.
 */
public class SchoolServer {

    static final String HOST = "@host/";
    static final int PAGE = 10;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Object NOT_FOUND = new Object();

    private static SchoolServer shared;
    private static String sharedUrl;

    private JsonObject db;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> sms = new HashMap<>(); // phone -> {code, sent at}
    private final Map<String, String> imageCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int seq;
    private HttpServer http;

    /** A logical error: errno and message in the envelope. */
    static class Err extends RuntimeException {
        final int errno;

        Err(int errno, String message) {
            super(message);
            this.errno = errno;
        }
    }

    /** One request: query, form and multipart fields together, and the uploaded file. */
    static class Req {
        String path, base, fileName;
        byte[] file;
        final Map<String, String> params = new HashMap<>();

        String get(String k) {
            return params.get(k);
        }
    }

    public SchoolServer() {
        reset();
    }

    /**
     * One server for all tests of a class loader, started once on a free port and named by the
     * commonweal.server property. Tests call {@link #reset()} for fresh starting data.
     */
    public static synchronized SchoolServer shared() {
        if (shared == null) {
            shared = new SchoolServer();
            try {
                sharedUrl = shared.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // set again on each call: a test class with its own Robolectric sandbox (own shadows or
        // qualifiers) loads this class anew and starts a server of its own
        System.setProperty("commonweal.server", sharedUrl);
        return shared;
    }

    /** Back to the starting data of the data file: no sessions, codes or uploads. */
    public synchronized void reset() {
        Path path = Paths.get(System.getProperty("commonweal.data", "stubs/server/data.json"));
        try (InputStream in = Files.exists(path) ? Files.newInputStream(path) : SchoolServer.class.getResourceAsStream("/data.json");
             Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        tokens.clear();
        sms.clear();
        imageCodes.clear();
        files.clear();
        seq = 9000;
        for (Map.Entry<String, JsonElement> f : db.remove("files").getAsJsonObject().entrySet()) {
            files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
        }
        // lesson times in the file are seconds from now
        long t0 = now();
        for (JsonObject l : all("lessons", x -> true)) {
            long start = t0 + l.remove("start").getAsLong();
            l.addProperty("stime", "" + start);
            l.addProperty("etime", "" + (start + l.remove("length").getAsLong()));
        }
    }

    /** Starts on 127.0.0.1 (port 0 = a free one) and returns the base URL, e.g. http://127.0.0.1:8080/. */
    public String start(int port) throws IOException {
        return start("127.0.0.1", port);
    }

    String start(String address, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(address, port), 0);
        http.createContext("/", this::handle);
        http.start();
        return "http://" + address + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to a phone and not yet used, or null. */
    public synchronized String lastSmsCode(String phone) {
        String[] s = sms.get(phone);
        return s == null ? null : s[0];
    }

    /** The last image code made for a phone, or null. */
    public synchronized String lastImageCode(String phone) {
        return imageCodes.get(phone);
    }

    /** For tests: a field of the first row of a table whose key has the value, as text (null when none). */
    public synchronized String field(String table, String key, String value, String field) {
        return s(one(table, key, value), field);
    }

    /** For tests: sets that field. */
    public synchronized void setField(String table, String key, String value, String field, String to) {
        need(table, key, value, table).addProperty(field, to);
    }

    /** args: [port (8080)] [address (127.0.0.1; 0.0.0.0 for a device on the network)] */
    public static void main(String[] args) throws IOException {
        String url = new SchoolServer().start(args.length > 1 ? args[1] : "127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("replacement school server at " + url + " (run the app with -Dcommonweal.server=" + url + ")");
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange x) throws IOException {
        Req r = new Req();
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            read(x, r);
            Object data = route(r);
            if (data == NOT_FOUND) {
                x.sendResponseHeaders(404, -1);
                x.close();
                return;
            }
            if (data instanceof byte[]) {
                out = (byte[]) data;
                String byName = URLConnection.guessContentTypeFromName(r.path), byContent = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(out));
                type = byName != null ? byName : byContent != null ? byContent : "application/octet-stream";
            } else {
                out = envelope(r, 0, "", data);
            }
        } catch (Err e) {
            out = e.errno == 1 ? envelope(r, 0, "", o("message", e.getMessage())) : envelope(r, e.errno, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = envelope(r, 10001, "参数错误", null);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(200, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    private byte[] envelope(Req r, int errno, String message, Object data) {
        JsonObject env = o("errno", errno, "message", message, "data", data);
        return GSON.toJson(env).replace(HOST, r.base).getBytes(StandardCharsets.UTF_8);
    }

    private void read(HttpExchange x, Req r) throws IOException {
        r.base = "http://" + x.getRequestHeaders().getFirst("Host") + "/";
        // "//student/..." (a doubled slash in a fixed URL) reaches us as authority "student"
        String authority = x.getRequestURI().getRawAuthority();
        r.path = ((authority == null ? "" : "/" + authority) + x.getRequestURI().getRawPath()).replaceAll("/+", "/");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = x.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
        String ct = x.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/")) {
            multipart(body.toByteArray(), ct, r);
        } else if (body.size() > 0) {
            form(body.toString("UTF-8"), r, true);
        }
        form(x.getRequestURI().getRawQuery(), r, false);
        r.params.replaceAll((k, v) -> v.replace(r.base, HOST));
    }

    private static void form(String s, Req r, boolean replace) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
            if (replace) r.params.put(k, v); else r.params.putIfAbsent(k, v);
        }
    }

    private static void multipart(byte[] body, String ct, Req r) {
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\""), fileName = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = name.matcher(part), f = fileName.matcher(part);
            if (h < 0 || !n.find() || n.start() > h) continue;
            byte[] value = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (f.find() && f.start() < h) {
                r.file = value;
                r.fileName = f.group(1);
            } else {
                r.params.put(n.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- endpoints

    private Object route(Req r) throws IOException {
        switch (r.path) {
            // account: login, SMS codes, passwords, registration
            case "/schoolteacher/login": {
                JsonObject u = one("users", "umobile", r.get("umobile"));
                if (u == null) throw new Err(806, "用户不存在");
                if (!s(u, "password").equalsIgnoreCase(orEmpty(r.get("password")))) throw new Err(802, "密码错误");
                return session(u);
            }
            case "/schoolteacher/sms_send":
            case "/student/sms_send":
                return sendSms(r);
            case "/student/check_sms_code":
                checkSms(r.get("umobile"), r.get("captcha"), false);
                return null;
            case "/classes/rewrite_pass":
            case "/student/rewrite_pass":
            case "/teacher/rewrite_pass": {
                JsonObject u = one("users", "umobile", phone(r));
                if (u == null) throw new Err(806, "用户不存在");
                checkSms(r.get("umobile"), r.get("captcha"), true);
                return setPassword(u, r.get("password"));
            }
            case "/student/change_password":
                return changePassword(me(r), r.get("old_password"), r.get("password"));
            case "/schoolteacher/change_pass":
                return changePassword(me(r), r.get("old_pass"), r.get("new_pass"));
            case "/student/get_checkcode":
                return checkCodeImage(r.get("umobile"));
            case "/student/register": {
                if (one("users", "umobile", phone(r)) != null) throw new Err(803, "用户已存在或已绑定");
                checkSms(r.get("umobile"), r.get("captcha"), true);
                need("classes", "classesid", r.get("classesid"), "班级");
                JsonObject u = o("uid", next(), "user_type", 2, "password", orEmpty(r.get("password")), "classes", arr(r.get("classesid")));
                for (String k : new String[]{"umobile", "classesid", "sname", "genderid", "birthday", "father_mobile", "mother_mobile", "schoolid"}) {
                    u.addProperty(k, r.get(k));
                }
                // registration sends the birthday as "yyyy-MM-dd"; every reply carries unix seconds
                if (orEmpty(r.get("birthday")).matches("\\d{4}-\\d{2}-\\d{2}")) {
                    u.addProperty("birthday", "" + LocalDate.parse(r.get("birthday")).atStartOfDay(ZoneOffset.UTC).toEpochSecond());
                }
                table("users").add(u);
                return session(u);
            }
            case "/version/get":
                return version(orEmpty(r.get("last_version")));
            case "/school/list":
                return table("schools");
            case "/classes/list":
                return classes(c -> eq(c, "schoolid", r.get("schoolid")), null);

            // profiles
            case "/schoolteacher/userinfo":
                return userInfo(me(r, 6));
            case "/teacher/userinfo":
                return userInfo(me(r, 3));
            case "/student/userinfo":
                return userInfo(me(r));
            case "/user/userinfo":
                return personInfo(me(r));
            case "/user/change_userinfo": {
                JsonObject u = me(r);
                u.addProperty("remark", r.get("message"));
                return userInfo(u);
            }
            case "/student/change_userinfo":
                return changeUserInfo(me(r), r);
            case "/student/upload_avatar":
                me(r);
                return o("img_url", store(r));

            // classes and schools
            case "/schoolteacher/classes_list":
            case "/student/classes_list": {
                JsonObject u = me(r, typeOf(r.path));
                return classes(c -> inClass(u, s(c, "classesid")), null);
            }
            case "/teacher/select_school_list": {
                List<String> ids = classes(me(r, 3)).stream().map(c -> s(c, "schoolid")).distinct().collect(Collectors.toList());
                return arr(all("schools", x -> ids.contains(s(x, "schoolid"))));
            }
            case "/teacher/select_classes_list": {
                JsonObject u = me(r, 3);
                return classes(c -> inClass(u, s(c, "classesid")) && (empty(r.get("schoolid")) || eq(c, "schoolid", r.get("schoolid"))), null);
            }
            case "/student/classes_list_all": {
                JsonObject u = me(r, 2), school = school(u);
                return classes(c -> school != null && eq(c, "schoolid", s(school, "schoolid")), u);
            }
            case "/student/join_classes": {
                JsonObject u = me(r, 2);
                String cid = s(need("classes", "classesid", r.get("classesid"), "班级"), "classesid");
                if (inClass(u, cid)) throw new Err(1, "已经加入该班级");
                u.getAsJsonArray("classes").add(cid);
                if (u.has("pending")) u.getAsJsonArray("pending").remove(new JsonPrimitive(cid));
                if (empty(s(u, "classesid"))) u.addProperty("classesid", cid);
                return null;
            }

            // lessons
            case "/schoolteacher/course_section_list":
            case "/teacher/course_section_list":
            case "/student/course_section_list":
                return lessonList(me(r, typeOf(r.path)), r);
            case "/schoolteacher/course_section_detail":
            case "/teacher/course_section_detail":
            case "/student/course_section_detail": {
                JsonObject u = me(r, typeOf(r.path));
                return lessonDetail(u, lesson(u, r.get("classessectionid")));
            }
            case "/lesson/get_future":
            case "/lesson/get_history": {
                JsonObject u = me(r);
                boolean past = r.path.endsWith("history");
                return o("content", arr(lessons(u, l -> (coach(l) == 4) == past, !past, null).stream().map(l -> lessonInfo(l, u))));
            }
            case "/lesson/get_all":
                return allLessons(me(r));
            case "/v1_1/schoolteacher/update_join_num": {
                JsonObject l = lesson(me(r, 6), r.get("classessectionid"));
                if (!orEmpty(r.get("join_num")).matches("\\d{1,5}")) throw new Err(1, "人数不正确");
                l.addProperty("join_num", r.get("join_num"));
                return o("classessectionid", s(l, "classessectionid"), "join_num", r.get("join_num"));
            }
            case "/v1_1/schoolteacher/get_evaluate":
                me(r, 6);
                return table("evaluate_tags");
            case "/v1_1/schoolteacher/evaluate":
                return evaluate(lesson(me(r, 6), r.get("classessectionid")), r);

            // homework
            case "/schoolteacher/homework_list":
                if (r.params.containsKey("classesid")) return classHomework(me(r, 6), r.get("classeshomeworkid"));
            case "/teacher/homework_list":
            case "/student/homework_list":
                return correctList(me(r, 3, 6), r.get("classeshomeworkid"));
            case "/schoolteacher/homework_detail": {
                JsonObject rec = record(me(r, 6), r.get("studenthomeworkid"));
                return o("studenthomeworkid", s(rec, "studenthomeworkid"), "imgs", pics(rec));
            }
            case "/teacher/homework_info":
            case "/classes/homework_info":
            case "/student/homework_info": {
                JsonObject rec = record(me(r), r.get("studenthomeworkid")), talk = one("talks", "talkid", s(rec, "cmt_rid"));
                return o("studenthomeworkid", s(rec, "studenthomeworkid"), "status", s(rec, "status"), "score", s(rec, "score"),
                        "imgs", pics(rec), "talk", talk == null ? new JsonArray() : arr(talk));
            }
            case "/v1_1/schoolteacher/upload_pic": {
                me(r, 6);
                String url = store(r);
                int[] wh = size(r.file);
                return o("n", o("url", url, "w", wh[0], "h", wh[1]));
            }
            case "/v1_1/schoolteacher/submit_homework_pic":
                return classUpload(me(r, 6), r);
            case "/student/submit_homework_pic":
                return submitPicture(me(r, 2), r);
            case "/student/finish_submit_homework": {
                JsonObject rec = record(me(r, 2), r.get("studenthomeworkid"));
                if (!eq(rec, "status", "3") || rec.getAsJsonArray("imgs").size() == 0) throw new Err(1, "没有可提交的作业");
                rec.addProperty("status", "4");
                return new JsonObject();
            }
            case "/teacher/correct_homework_pic":
            case "/schoolteacher/correct_homework_pic":
                picture(me(r, 3, 6), r.get("picid"))[1].addProperty("correct_pic_url", store(r));
                return null;
            case "/teacher/upload_talk":
            case "/schoolteacher/upload_talk":
                return uploadTalk(me(r, 3, 6), r);
            case "/teacher/correct_homework":
            case "/schoolteacher/correct_homework": {
                JsonObject rec = record(me(r, 3, 6), r.get("studenthomeworkid"));
                if (!in(s(rec, "status"), "4", "5")) throw new Err(1, "作业未提交");
                if (empty(r.get("score"))) throw new Err(1, "请打分");
                rec.addProperty("status", "5");
                rec.addProperty("score", r.get("score"));
                rec.addProperty("cmt_rid", r.get("cmt_rid"));
                rec.addProperty("correct_time", "" + now());
                return null;
            }

            // leave requests (class teacher)
            case "/v1_1/schoolteacher/leave":
                return leave(me(r, 6), r);
            case "/v1_1/schoolteacher/list_leave": {
                JsonObject u = me(r, 6);
                List<JsonObject> mine = all("leaves", x -> eq(x, "uid", uid(u)));
                mine.sort(Comparator.comparingLong((JsonObject x) -> lng(x, "leaveid")).reversed());
                List<JsonObject> page = page(mine, "leaveid", r.get("lastid"));
                return page.isEmpty() ? null : o("total_num", "" + mine.size(), "data", arr(page.stream().map(this::leaveInfo)));
            }
            case "/v1_1/schoolteacher/get_leave":
            case "/v1_1/schoolteacher/cancel_leave": {
                JsonObject u = me(r, 6), leave = need("leaves", "leaveid", r.get("leaveid"), "请假");
                if (!eq(leave, "uid", uid(u))) throw new Err(9999, "非法用户");
                if (r.path.endsWith("get_leave")) return leaveInfo(leave);
                if (!eq(leave, "status", "1")) throw new Err(1, "该请假不能取消");
                leave.addProperty("status", "2");
                return null;
            }
            default:
                // uploaded and starting files, voice files among them
                byte[] file = r.path.startsWith("/files/") ? files.get(r.path.substring(7)) : null;
                return file != null ? file : NOT_FOUND;
        }
    }

    // ---------------------------------------------------------------- account

    private JsonObject session(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid(u));
        JsonObject o = userInfo(u);
        o.addProperty("token", token);
        return o;
    }

    /** The caller by its token; with types, the caller must be one of them (2 student, 3 teacher, 6 class teacher). */
    private JsonObject me(Req r, int... types) {
        JsonObject u = one("users", "uid", tokens.get(orEmpty(r.get("token"))));
        if (u == null) throw new Err(10004, "token不存在，请重新登陆");
        if (types.length > 0 && Arrays.stream(types).noneMatch(t -> t == type(u))) throw new Err(9999, "非法用户");
        return u;
    }

    private static String phone(Req r) {
        if (!orEmpty(r.get("umobile")).matches("1\\d{10}")) throw new Err(10020, "手机号码格式错误");
        return r.get("umobile");
    }

    private Object sendSms(Req r) {
        String phone = phone(r);
        boolean exists = one("users", "umobile", phone) != null;
        if ("reg".equals(r.get("type"))) {
            if (!orEmpty(r.get("img_code")).toLowerCase().equals(imageCodes.get(phone))) throw new Err(10030, "图片验证码错误");
            if (exists) throw new Err(803, "用户已存在或已绑定");
        } else if (!exists) {
            throw new Err(806, "用户不存在");
        }
        String[] last = sms.get(phone);
        if (last != null && now() - Long.parseLong(last[1]) < 60) throw new Err(10011, "短信发送间隔时间太短，请稍后重试");
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, new String[]{code, "" + now()});
        log("SMS to " + phone + ": verification code " + code);
        return null;
    }

    private void checkSms(String phone, String code, boolean use) {
        String[] s = sms.get(phone);
        if (s == null || !s[0].equals(code)) throw new Err(10013, "验证码错误");
        if (now() - Long.parseLong(s[1]) > 600) throw new Err(10014, "验证码已过期");
        if (use) sms.remove(phone);
    }

    private Object changePassword(JsonObject u, String old, String password) {
        if (!s(u, "password").equalsIgnoreCase(orEmpty(old))) throw new Err(802, "密码错误");
        return setPassword(u, password);
    }

    private Object setPassword(JsonObject u, String password) {
        if (empty(password)) throw new Err(1, "密码不能为空");
        u.addProperty("password", password);
        tokens.values().removeIf(uid(u)::equals);
        return null;
    }

    /** A PNG of four seven-segment digits (no fonts needed); the code is kept per phone. */
    private byte[] checkCodeImage(String phone) throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        imageCodes.put(phone, code);
        log("image code for " + phone + ": " + code);
        int[] digits = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] segments = {{0, 0, 18, 4}, {14, 0, 4, 18}, {14, 18, 4, 18}, {0, 32, 18, 4}, {0, 18, 4, 18}, {0, 0, 4, 18}, {0, 16, 18, 4}};
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 48);
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < 4; i++) {
            for (int k = 0; k < 7; k++) {
                int[] s = segments[k];
                if ((digits[code.charAt(i) - '0'] >> k & 1) != 0) g.fillRect(12 + 27 * i + s[0], 6 + s[1], s[2], s[3]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private Object version(String last) {
        JsonObject newest = null;
        for (JsonObject v : all("versions", x -> true)) {
            if (compareVersions(s(v, "version"), newest == null ? last : s(newest, "version")) > 0) newest = v;
        }
        return newest;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(i < x.length ? lng(x[i]) : 0, i < y.length ? lng(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    // ---------------------------------------------------------------- users and classes

    /** UserInfo: the stored user without its password, with its current class and school. */
    private JsonObject userInfo(JsonObject u) {
        JsonObject o = copy(u, "password", "classes", "pending"), c = currentClass(u), school = school(u);
        o.addProperty("classesid", s(c, "classesid"));
        o.addProperty("mobile", s(u, "umobile"));
        o.add("classesinfo", c == null ? null : classInfo(c));
        o.add("schoolinfo", school == null ? null : o("schoolid", s(school, "schoolid"), "sname", s(school, "sname")));
        o.addProperty("school_name", s(school, "sname"));
        return o;
    }

    private JsonObject currentClass(JsonObject u) {
        JsonObject c = one("classes", "classesid", s(u, "classesid"));
        return c != null || classes(u).isEmpty() ? c : classes(u).get(0);
    }

    private JsonObject school(JsonObject u) {
        JsonObject c = currentClass(u);
        return one("schools", "schoolid", c != null ? s(c, "schoolid") : s(u, "schoolid"));
    }

    /** PersonInfo for the legacy schedule screen. */
    private JsonObject personInfo(JsonObject u) {
        JsonObject c = currentClass(u), school = school(u);
        JsonObject o = o("avatar", s(u, "avatar"), "sname", s(u, "sname"), "user_umobile", s(u, "umobile"), "class_title", s(c, "sname"));
        for (String k : new String[]{"schoolid", "province_name", "city_name", "manager_name", "manager_telephone"}) {
            o.addProperty(k, s(school, k));
        }
        return o;
    }

    private Object changeUserInfo(JsonObject u, Req r) {
        for (String k : new String[]{"classesid", "sname", "avatar", "genderid", "birthday", "father_mobile", "mother_mobile", "schoolid"}) {
            String v = r.get(k);
            if (empty(v)) continue;
            if (k.equals("classesid")) {
                need("classes", "classesid", v, "班级");
                if (type(u) == 2 && !inClass(u, v)) u.getAsJsonArray("classes").add(v);
            }
            u.addProperty(k, v);
        }
        return null;
    }

    private static JsonObject classInfo(JsonObject c) {
        return copy(c, "schoolteacheruid");
    }

    /** ClassInfoData list; with a student, status is 1 can join, 2 joined, 3 pending. */
    private JsonArray classes(Predicate<JsonObject> f, JsonObject student) {
        return arr(all("classes", f).stream().map(c -> {
            JsonObject o = classInfo(c);
            if (student != null) {
                String id = s(c, "classesid");
                boolean pending = student.has("pending") && student.getAsJsonArray("pending").contains(new JsonPrimitive(id));
                o.addProperty("status", inClass(student, id) ? "2" : pending ? "3" : "1");
            }
            return o;
        }));
    }

    private List<JsonObject> classes(JsonObject u) {
        return all("classes", c -> inClass(u, s(c, "classesid")));
    }

    /** Student: joined it; class teacher: heads it; teacher: teaches a lesson in it. */
    private boolean inClass(JsonObject u, String cid) {
        switch (type(u)) {
            case 2:
                return u.getAsJsonArray("classes").contains(new JsonPrimitive(orEmpty(cid)));
            case 6:
                return eq(one("classes", "classesid", cid), "schoolteacheruid", uid(u));
            default:
                return !all("lessons", l -> eq(l, "classesid", cid) && eq(l, "teacheruid", uid(u))).isEmpty();
        }
    }

    private JsonObject user(String uid) {
        JsonObject u = one("users", "uid", uid);
        return u == null ? null : userInfo(u);
    }

    private List<JsonObject> students(String cid) {
        return all("users", u -> type(u) == 2 && inClass(u, cid));
    }

    // ---------------------------------------------------------------- lessons

    private boolean canSee(JsonObject u, JsonObject l) {
        return type(u) == 3 ? eq(l, "teacheruid", uid(u)) : inClass(u, s(l, "classesid"));
    }

    private JsonObject lesson(JsonObject u, String id) {
        JsonObject l = need("lessons", "classessectionid", id, "课程");
        if (!canSee(u, l)) throw new Err(9999, "非法用户");
        return l;
    }

    /** 1 not started, 2 starts within 30 minutes, 3 live, 4 finished. */
    private int coach(JsonObject l) {
        long n = now(), s = lng(l, "stime"), e = lng(l, "etime");
        return n >= e ? 4 : n >= s ? 3 : s - n <= 1800 ? 2 : 1;
    }

    private List<JsonObject> lessons(JsonObject u, Predicate<JsonObject> f, boolean ascending, String lastid) {
        List<JsonObject> ls = all("lessons", l -> canSee(u, l) && f.test(l));
        Comparator<JsonObject> byTime = Comparator.comparingLong(l -> lng(l, "stime"));
        ls.sort(ascending ? byTime : byTime.reversed());
        return lastid == null ? ls : page(ls, "classessectionid", lastid);
    }

    /** list_type: class teacher 4 open / 3 finished; student 1 open / 2 finished; teacher 1 all / 2 to correct. */
    private Object lessonList(JsonObject u, Req r) {
        String type = orEmpty(r.get("list_type")), cid = r.get("classesid"), sid = r.get("schoolid");
        boolean finished = type.equals(type(u) == 6 ? "3" : "2");
        Predicate<JsonObject> f = type(u) == 3 ? l -> !type.equals("2") || tally(l, null, null)[3] > 0 : l -> (coach(l) == 4) == finished;
        List<JsonObject> page = lessons(u, l -> f.test(l) && (empty(cid) || eq(l, "classesid", cid))
                && (empty(sid) || eq(one("classes", "classesid", s(l, "classesid")), "schoolid", sid)), type(u) != 3 && !finished, orEmpty(r.get("lastid")));
        return page.isEmpty() ? null : arr(page.stream().map(l -> lessonInfo(l, u)));
    }

    /** LessonInfo, the common part of every lesson reply; homework counts are the viewer's own for a student. */
    private JsonObject lessonInfo(JsonObject l, JsonObject viewer) {
        JsonObject c = one("classes", "classesid", s(l, "classesid")), course = one("courses", "courseid", s(l, "courseid"));
        JsonObject status = o("classessectionid", s(l, "classessectionid"), "classesid", s(l, "classesid"), "sectionid", s(l, "sectionid"), "courseid", s(l, "courseid"),
                "stime", s(l, "stime"), "etime", s(l, "etime"), "teacheruid", s(l, "teacheruid"), "roomid", s(l, "roomid"), "submit_sig", "",
                "coach_status", coach(l), "classes", o("schoolid", s(c, "schoolid"), "sname", s(c, "sname"), "status", 1));
        JsonObject section = o("sectionid", s(l, "sectionid"), "courseid", s(l, "courseid"), "title", s(l, "title"), "desc", s(l, "desc"),
                "section_thumb_url", s(l, "section_thumb_url"), "section_status", status);
        for (String k : new String[]{"main_m3u8_url", "main_mp4_url", "aux_m3u8_url", "aux_mp4_url"}) {
            status.addProperty(k, s(l, k)); // replay recordings
        }
        int courseware = 0;
        for (Map.Entry<String, JsonElement> e : (l.has("courseware") ? l.getAsJsonObject("courseware") : new JsonObject()).entrySet()) {
            section.add(e.getKey(), e.getValue());
            status.add(e.getKey(), new JsonArray());
            courseware += e.getKey().equals("lessons") ? 0 : e.getValue().getAsJsonArray().size();
        }
        status.add("teacher_imgs", l.has("teacher_imgs") ? l.get("teacher_imgs") : new JsonArray());
        JsonObject head = user(s(c, "schoolteacheruid"));
        if (head != null) head.addProperty("schoolteacheruid", s(head, "uid"));
        List<JsonObject> studs = type(viewer) == 2 ? Arrays.asList(viewer) : students(s(l, "classesid"));
        int[] on = tally(l, "1", studs), off = tally(l, "2", studs);
        JsonObject o = o("course_style", course.get("course_style"), "course_info", copy(course), "section_info", section,
                "teacher_info", user(s(l, "teacheruid")), "schoolteacher", head, "classes_info", classInfo(c),
                "online_homework_count", homework(l, "1").size(), "offline_homework_count", homework(l, "2").size(),
                "online_join_count", l.has("join_num") ? s(l, "join_num") : "0", "star", l.has("star") ? l.get("star") : 0,
                "evaluate", l.has("evaluate") ? l.get("evaluate") : new JsonArray(), "isClassing", coach(l) == 3, "coach_status", coach(l),
                "coach_count", l.has("courseware") && l.getAsJsonObject("courseware").has("lessons") ? l.getAsJsonObject("courseware").getAsJsonArray("lessons").size() : 0,
                "courseware_count", courseware,
                "student_online_homework", counts(on), "student_offline_homework", counts(off));
        o.getAsJsonObject("course_info").addProperty("courseware_count", courseware);
        return o;
    }

    /** TeacherLessonDetailData for teachers, LessonDetailsInfo for students. */
    private JsonObject lessonDetail(JsonObject u, JsonObject l) {
        JsonObject o = lessonInfo(l, u);
        for (String type : new String[]{"1", "2"}) {
            JsonArray list = new JsonArray();
            for (JsonObject h : homework(l, type)) {
                JsonObject item = copy(h);
                item.addProperty("sectionid", s(l, "sectionid"));
                item.addProperty("status", coach(l) >= 3 ? "2" : "1"); // "1": not open before the lesson starts
                if (type(u) == 2) {
                    item.add("student_homework", studentHomework(record(s(h, "classeshomeworkid"), uid(u), true)));
                } else {
                    int[] n = tally(l, type, students(s(l, "classesid")), h);
                    item.add("homework_count", o("submit_count", "" + n[0], "correct_count", "" + n[1]));
                }
                list.add(item);
            }
            if (type(u) == 2) {
                o.add(type.equals("1") ? "online_homework" : "offline_homework", list);
            } else {
                JsonObject block = counts(tally(l, type, students(s(l, "classesid"))));
                block.add("homework_list", list);
                o.add(type.equals("1") ? "onlinehomework" : "offlinehomework", block);
            }
        }
        return o;
    }

    private Object allLessons(JsonObject u) {
        Map<String, JsonObject> courses = new LinkedHashMap<>();
        for (JsonObject l : lessons(u, x -> true, true, null)) {
            JsonObject course = courses.computeIfAbsent(s(l, "courseid"), k -> {
                JsonObject o = copy(one("courses", "courseid", k));
                o.add("section_list", new JsonArray());
                return o;
            });
            course.getAsJsonArray("section_list").add(o("sectionid", s(l, "sectionid"), "title", s(l, "title"),
                    "section_status", o("classessectionid", s(l, "classessectionid"), "stime", s(l, "stime"), "etime", s(l, "etime"), "coach_status", coach(l))));
        }
        return o("content", arr(courses.values()));
    }

    private Object evaluate(JsonObject l, Req r) {
        if (l.has("star") && l.get("star").getAsInt() > 0) throw new Err(1, "已评价");
        int star = (int) lng(r.get("star"));
        if (star < 1 || star > 5) throw new Err(1, "请选择星级");
        JsonArray names = new JsonArray();
        for (String id : orEmpty(r.get("evaluate")).split(",")) {
            JsonObject tag = one("evaluate_tags", "eva_id", id);
            if (tag != null) names.add(s(tag, "name"));
        }
        l.addProperty("star", star);
        l.add("evaluate", names);
        return null;
    }

    // ---------------------------------------------------------------- homework

    /** homework_type "1" online (classwork), "2" offline (homework). */
    private List<JsonObject> homework(JsonObject l, String type) {
        return all("homework", h -> eq(h, "classessectionid", s(l, "classessectionid")) && eq(h, "homework_type", type));
    }

    /** A student's record of one homework; status 1 not submitted, 3 unfinished video, 4 to correct, 5 corrected. */
    private JsonObject record(String hwid, String student, boolean create) {
        List<JsonObject> found = all("student_homework", x -> eq(x, "classeshomeworkid", hwid) && eq(x, "studentid", student));
        if (found.isEmpty() && create) {
            JsonObject rec = o("studenthomeworkid", next(), "classeshomeworkid", hwid, "studentid", student, "status", "1", "score", "", "imgs", new JsonArray());
            table("student_homework").add(rec);
            return rec;
        }
        return found.isEmpty() ? null : found.get(0);
    }

    /** A record by id that the caller may see: its student, or the teacher or class teacher of its lesson. */
    private JsonObject record(JsonObject u, String id) {
        JsonObject rec = need("student_homework", "studenthomeworkid", id, "作业");
        JsonObject l = one("lessons", "classessectionid", s(one("homework", "classeshomeworkid", s(rec, "classeshomeworkid")), "classessectionid"));
        if (type(u) == 2 ? !eq(rec, "studentid", uid(u)) : !canSee(u, l)) throw new Err(9999, "非法用户");
        return rec;
    }

    /** {submitted, corrected, not submitted, to correct} over the given students (all of the class when null). */
    private int[] tally(JsonObject l, String type, List<JsonObject> studs, JsonObject... only) {
        int[] n = new int[4];
        List<JsonObject> hs = only.length > 0 ? Arrays.asList(only) : type == null ? all("homework", h -> eq(h, "classessectionid", s(l, "classessectionid"))) : homework(l, type);
        for (JsonObject h : hs) {
            for (JsonObject st : studs != null ? studs : students(s(l, "classesid"))) {
                JsonObject rec = record(s(h, "classeshomeworkid"), uid(st), false);
                String status = rec == null ? "1" : s(rec, "status");
                n[in(status, "4", "5") ? 0 : 2]++;
                if (status.equals("5")) n[1]++;
                if (status.equals("4")) n[3]++;
            }
        }
        return n;
    }

    private static JsonObject counts(int[] n) {
        return o("submit_count", n[0], "correct_count", n[1], "not_submit_count", n[2], "not_correct_count", n[3]);
    }

    private JsonObject studentHomework(JsonObject rec) {
        JsonObject o = copy(rec, "imgs");
        JsonArray pics = pics(rec);
        o.add("homeworkpic", pics.size() > 0 ? pics.get(0) : new JsonObject());
        return o;
    }

    private JsonArray pics(JsonObject rec) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rec.getAsJsonArray("imgs")) {
            JsonObject p = e.getAsJsonObject(), o = copy(p, "talks");
            JsonObject source = o("url", s(p, "picurl"), "w", p.get("picw"), "h", p.get("pich"));
            o.addProperty("studenthomeworkid", s(rec, "studenthomeworkid"));
            o.add("source_img", o("l", source, "n", source, "s", source));
            if (p.has("correct_pic_url")) {
                JsonObject corrected = o("url", s(p, "correct_pic_url"), "w", p.get("picw"), "h", p.get("pich"));
                o.add("correct_img", o("l", corrected, "n", corrected));
            }
            JsonArray talks = p.has("talks") ? p.getAsJsonArray("talks") : new JsonArray();
            o.add("pointcmt", arr(stream(talks).map(t -> one("talks", "talkid", t.getAsString()))));
            o.addProperty("pointcmt_ids", stream(talks).map(JsonElement::getAsString).collect(Collectors.joining(",")));
            out.add(o);
        }
        return out;
    }

    /** HomeWorkBean: every submitted picture of one homework, for the class teacher. */
    private Object classHomework(JsonObject u, String hwid) {
        JsonObject h = one("homework", "classeshomeworkid", hwid);
        if (h == null) return null;
        lesson(u, s(h, "classessectionid"));
        JsonArray pics = new JsonArray();
        for (JsonObject rec : all("student_homework", x -> eq(x, "classeshomeworkid", hwid) && in(s(x, "status"), "3", "4", "5"))) {
            pics.addAll(pics(rec));
        }
        return o("classeshomeworkid", hwid, "cmt_content", s(h, "cmt_content"), "homeworkpic", pics);
    }

    /** CorrectListBean list: the class's students who handed in this homework. */
    private Object correctList(JsonObject u, String hwid) {
        JsonObject h = need("homework", "classeshomeworkid", hwid, "作业");
        JsonObject l = lesson(u, s(h, "classessectionid"));
        JsonArray out = new JsonArray();
        for (JsonObject st : students(s(l, "classesid"))) {
            JsonObject rec = record(hwid, uid(st), false);
            if (rec == null || !in(s(rec, "status"), "3", "4", "5")) continue;
            JsonObject o = studentHomework(rec);
            o.add("studentinfo", o("uid", uid(st), "sname", s(st, "sname"), "avatar", s(st, "avatar")));
            out.add(o);
        }
        return out;
    }

    /** The class teacher's photos of a homework ([{url,w,h}] from upload_pic), kept as a class record. */
    private Object classUpload(JsonObject u, Req r) {
        JsonObject h = need("homework", "classeshomeworkid", r.get("classeshomeworkid"), "作业");
        lesson(u, s(h, "classessectionid"));
        JsonArray imgs = new JsonArray();
        for (JsonElement e : new JsonParser().parse(orEmpty(r.get("imgs"))).getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            imgs.add(o("picid", next(), "picurl", s(p, "url"), "picw", p.get("w"), "pich", p.get("h"), "ctime", "" + now()));
        }
        if (imgs.size() == 0) throw new Err(1, "请选择图片");
        table("student_homework").add(o("studenthomeworkid", next(), "classeshomeworkid", s(h, "classeshomeworkid"), "studentid", "", "classesid", r.get("classesid"),
                "status", "4", "score", "", "student_homework_type", "2", "imgs", imgs));
        return null;
    }

    /** A student's photo (type 2: hands the homework in) or a video snapshot (type 1: until finish_submit_homework). */
    private Object submitPicture(JsonObject u, Req r) {
        JsonObject rec = record(u, r.get("studenthomeworkid"));
        if (!eq(rec, "status", "1") && !eq(rec, "status", "3")) throw new Err(1, "作业已提交");
        String url = store(r), photoTime = empty(r.get("photo_time")) ? "" + now() : r.get("photo_time");
        int[] wh = size(r.file);
        JsonObject pic = o("picid", next(), "picurl", url, "picw", wh[0], "pich", wh[1], "photo_time", photoTime, "ctime", "" + now());
        rec.getAsJsonArray("imgs").add(pic);
        rec.addProperty("student_homework_type", orEmpty(r.get("student_homework_type")));
        rec.addProperty("status", "1".equals(r.get("student_homework_type")) ? "3" : "4");
        JsonObject o = copy(pic);
        o.addProperty("studenthomeworkid", s(rec, "studenthomeworkid"));
        return o;
    }

    /** {record, picture} for a picture id the caller may correct. */
    private JsonObject[] picture(JsonObject u, String picid) {
        for (JsonObject rec : all("student_homework", x -> true)) {
            for (JsonElement p : rec.getAsJsonArray("imgs")) {
                if (eq(p.getAsJsonObject(), "picid", picid)) return new JsonObject[]{record(u, s(rec, "studenthomeworkid")), p.getAsJsonObject()};
            }
        }
        throw new Err(1, "图片不存在");
    }

    /** A voice note on a picture (picid, location) or the overall voice comment (then cmt_rid of correct_homework). */
    private Object uploadTalk(JsonObject u, Req r) {
        JsonObject[] pic = empty(r.get("picid")) ? null : picture(u, r.get("picid"));
        String duration;
        try {
            duration = "" + Math.round(Double.parseDouble(r.get("duration")));
        } catch (RuntimeException e) {
            throw new Err(1, "时长不正确");
        }
        JsonElement location = empty(r.get("location")) ? null : new JsonParser().parse(r.get("location"));
        JsonObject talk = o("talkid", next(), "url", store(r), "duration", duration, "location", location);
        table("talks").add(talk);
        if (pic != null) {
            if (!pic[1].has("talks")) pic[1].add("talks", new JsonArray());
            pic[1].getAsJsonArray("talks").add(s(talk, "talkid"));
        }
        return talk;
    }

    // ---------------------------------------------------------------- leave requests

    private Object leave(JsonObject u, Req r) {
        JsonObject l = lesson(u, r.get("classessectionid"));
        if (empty(r.get("reason"))) throw new Err(1, "请填写请假原因");
        if (coach(l) == 4) throw new Err(1, "课程已结束");
        if (!all("leaves", x -> eq(x, "classessectionid", s(l, "classessectionid")) && in(s(x, "status"), "1", "3")).isEmpty()) throw new Err(1, "该课程已请假");
        table("leaves").add(o("leaveid", next(), "uid", uid(u), "classessectionid", s(l, "classessectionid"), "classesid", s(l, "classesid"), "sectionid", s(l, "sectionid"),
                "reason", r.get("reason"), "status", "1", "reply", "", "ctime", "" + now()));
        return null;
    }

    /** LeaveBean: the stored request with its lesson, class and school. */
    private JsonObject leaveInfo(JsonObject leave) {
        JsonObject o = copy(leave, "uid"), l = one("lessons", "classessectionid", s(leave, "classessectionid"));
        JsonObject c = one("classes", "classesid", s(l, "classesid")), school = one("schools", "schoolid", s(c, "schoolid"));
        for (String[] k : new String[][]{{"schoolid", s(c, "schoolid")}, {"classes_sname", s(c, "sname")}, {"school_name", s(school, "sname")},
                {"school_avatar", s(school, "avatar")}, {"section_title", s(l, "title")}, {"stime", s(l, "stime")}, {"etime", s(l, "etime")}}) {
            o.addProperty(k[0], k[1]);
        }
        return o;
    }

    // ---------------------------------------------------------------- files

    /** Keeps the uploaded file and returns its URL. */
    private String store(Req r) {
        if (r.file == null) throw new Err(1, "没有上传文件");
        String name = "u" + next() + (r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : "");
        files.put(name, r.file);
        return HOST + "files/" + name;
    }

    private static int[] size(byte[] image) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(image));
            return img == null ? new int[2] : new int[]{img.getWidth(), img.getHeight()};
        } catch (IOException e) {
            return new int[2];
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    private JsonArray table(String table) {
        return db.getAsJsonArray(table);
    }

    private List<JsonObject> all(String table, Predicate<JsonObject> f) {
        return stream(table(table)).map(JsonElement::getAsJsonObject).filter(f).collect(Collectors.toList());
    }

    private JsonObject one(String table, String key, String value) {
        List<JsonObject> found = value == null ? new ArrayList<>() : all(table, x -> eq(x, key, value));
        return found.isEmpty() ? null : found.get(0);
    }

    private JsonObject need(String table, String key, String value, String what) {
        JsonObject o = one(table, key, value);
        if (o == null) throw new Err(1, what + "不存在");
        return o;
    }

    /** The page after the item whose key is lastid (from the start when lastid is empty). */
    private static List<JsonObject> page(List<JsonObject> list, String key, String lastid) {
        int from = 0;
        for (int i = 0; i < list.size() && !empty(lastid); i++) {
            if (eq(list.get(i), key, lastid)) from = i + 1;
        }
        return list.subList(Math.min(from, list.size()), Math.min(from + PAGE, list.size()));
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static JsonArray arr(Object... items) {
        return arr(Arrays.stream(items));
    }

    static JsonArray arr(java.util.Collection<? extends JsonElement> items) {
        return arr(items.stream());
    }

    static JsonArray arr(java.util.stream.Stream<?> items) {
        JsonArray a = new JsonArray();
        items.forEach(x -> a.add(x instanceof JsonElement ? (JsonElement) x : new JsonPrimitive(x.toString())));
        return a;
    }

    static java.util.stream.Stream<JsonElement> stream(JsonArray a) {
        return StreamSupport.stream(a.spliterator(), false);
    }

    static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String k : drop) c.remove(k);
        return c;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean eq(JsonObject o, String k, String v) {
        return v != null && v.equals(s(o, k));
    }

    static long lng(JsonObject o, String k) {
        return lng(s(o, k));
    }

    static long lng(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String uid(JsonObject u) {
        return s(u, "uid");
    }

    static int type(JsonObject u) {
        return u.get("user_type").getAsInt();
    }

    /** The user type that a path's first segment names. */
    static int typeOf(String path) {
        return path.startsWith("/student") ? 2 : path.startsWith("/teacher") ? 3 : 6;
    }

    static boolean in(String v, String... options) {
        return Arrays.asList(options).contains(v);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private String next() {
        return "" + ++seq;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static void log(String line) {
        System.out.println("[school-server] " + line);
    }
}
