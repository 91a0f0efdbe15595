// Stand-in for the app's backend (the ApiService host under /aapi/ and the chat data sources' host
// under /serverapi/), which cannot be had here. A small working replacement written from the app's
// calls: state kept in memory, seeded from seed.json, every reply computed from state and request,
// in the envelope the app reads ({code, msg, data}, 200 = ok, 20012 = login invalid).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {
    static final int OK = 200, FAIL = 500, LOGIN_INVALID = 20012;
    static final long SMS_TTL_MS = 5 * 60 * 1000;
    static final int SLIDER_TOLERANCE = 5;
    /** Calls that act for the user of the accessToken header (20012 without a valid one). */
    static final Set<String> USER_PATHS = Set.of("center/info", "contact/list", "websocket", "center/updatePush",
            "chat/count", "chat/list", "chat/v2/sigAuth", "quit", "center/checkSecurityPassWord");
    static final String ALNUM = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";

    /** An account; password and securityPassword are kept plain on the server side. */
    static final class Account {
        int id;
        String number, nickName, mobile, countryCode = "86", password, portrait = "", welcome = "", birthday = "";
        String securityPassword;
        Integer sex;
        int hasSecurity, securityTime, hasDestroy, hasPush = 1, isVip;
        /** When the user was last seen (ms): the last login or the close of the last IM socket. */
        long lastSeen;
        List<Integer> contacts = new ArrayList<>();
    }

    static final class Sms {
        String code;
        int type;
        long expires;
    }

    static final class Slider {
        int x, y;
        boolean passed;
    }

    static final Gson GSON = new Gson();
    private final SecureRandom rnd = new SecureRandom();
    private final byte[] sigSecret = new byte[32];
    private final HttpServer http;
    private final ImSocket im = new ImSocket(this);
    private final ChatRoutes chat = new ChatRoutes(this);
    private final ProfileRoutes profile = new ProfileRoutes(this);
    private final GroupRoutes groups = new GroupRoutes(this);
    private final ContactRoutes contacts = new ContactRoutes(this);
    private final SportsRoutes sports = new SportsRoutes(this);
    private final BasketballRoutes basketball = new BasketballRoutes(sports);
    final LiveRoomRoutes rooms = new LiveRoomRoutes(this);
    private final Map<Integer, Account> accounts = new TreeMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Sms> smsCodes = new HashMap<>();
    private final Map<String, Slider> sliders = new HashMap<>();
    private final Map<String, Long> verTokens = new HashMap<>();
    /** iv → key of the dynamic keys handed out (the newest 1000). */
    private final Map<String, String> dynamicKeys = new LinkedHashMap<String, String>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> e) {
            return size() > 1000;
        }
    };
    public final MineRoutes mine = new MineRoutes(this, accounts, tokens);

    private StandInServer(int port) throws IOException {
        rnd.nextBytes(sigSecret);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.reset();
        s.http.start();
        s.im.open();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Back to the seed state: seeded accounts only, no tokens, captchas, keys, codes or sliders. */
    public synchronized void reset() {
        accounts.clear();
        tokens.clear();
        captchas.clear();
        smsCodes.clear();
        sliders.clear();
        verTokens.clear();
        dynamicKeys.clear();
        chat.reset();
        groups.reset();
        contacts.reset();
        im.closeAll();
        sports.reset();
        basketball.reset();
        rooms.reset();
        JsonObject seed = JsonParser.parseString(readSeed()).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            Account a = GSON.fromJson(e, Account.class);
            accounts.put(a.id, a);
        }
        mine.reset();
        profile.reset();
    }

    public synchronized String captchaText(String deviceId) {
        return captchas.get(deviceId);
    }

    public synchronized String smsCode(String countryCode, String mobile) {
        Sms s = smsCodes.get(cc(countryCode) + " " + mobile);
        return s == null ? null : s.code;
    }

    /** Sends {"code":N,"data":{...}} (ImSocket.frame) to the user's open IM sockets; false when none is open. */
    public boolean push(int userId, JsonObject frame) {
        return im.push(userId, frame);
    }

    public ImSocket im() {
        return im;
    }

    public ChatRoutes chat() {
        return chat;
    }

    ProfileRoutes profile() {
        return profile;
    }

    ContactRoutes contacts() {
        return contacts;
    }

    synchronized Account account(int id) {
        return accounts.get(id);
    }

    synchronized void putAccount(Account a) {
        accounts.put(a.id, a);
    }

    synchronized java.util.Collection<Account> accounts() {
        return accounts.values();
    }

    synchronized Integer userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    public void stop() {
        im.close();
        chat.stop();
        sports.stop();
        rooms.stop();
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on " + s.baseUrl());
    }

    private static String readSeed() {
        try {
            Path p = Paths.get("stubs/server/seed.json");
            if (Files.exists(p)) {
                return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
            }
            try (InputStream in = StandInServer.class.getResourceAsStream("/server/seed.json")) {
                if (in == null) {
                    throw new IllegalStateException("seed.json not found (stubs/server/seed.json or /server/seed.json)");
                }
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** One request: path after /aapi/ or /serverapi/, query + JSON body fields, the token header. */
    static final class Req {
        String method, path, token, contentType, range;
        byte[] raw;
        JsonObject p = new JsonObject();

        String s(String name) {
            JsonElement e = p.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(s(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** The parts of a multipart/form-data body as {headers, content}, one char per byte; none for another body. */
        List<String[]> parts() {
            List<String[]> parts = new ArrayList<>();
            String type = contentType == null ? "" : contentType;
            int b = type.indexOf("boundary=");
            if (b < 0 || raw == null) {
                return parts;
            }
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) {
                    continue;
                }
                String content = part.substring(headEnd + 4);
                parts.add(new String[]{part.substring(0, headEnd),
                        content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content});
            }
            return parts;
        }

        /** The part named "file" as {file name, content} (one char per byte), or null when there is none. */
        String[] filePart() {
            for (String[] part : parts()) {
                if (part[0].matches("(?is).*name=\"file\".*")) {
                    java.util.regex.Matcher fn = java.util.regex.Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(part[0]);
                    return new String[]{fn.find() ? fn.group(1) : null, part[1]};
                }
            }
            return null;
        }
    }

    /** A reply: an envelope, raw bytes (captcha) or a whole JSON object (chat/list). */
    static final class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8", contentRange;
        byte[] body;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Req q = new Req();
            q.method = ex.getRequestMethod();
            q.token = ex.getRequestHeaders().getFirst("accessToken");
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").trim();
            path = path.replaceFirst("^/+", "");
            path = path.replaceFirst("^(aapi|serverapi)/", "");
            q.path = path;
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String kv : query.split("&")) {
                    int eq = kv.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
                    q.p.addProperty(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
            q.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            q.range = ex.getRequestHeaders().getFirst("Range");
            q.raw = ex.getRequestBody().readAllBytes();
            String body = new String(q.raw, StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    q.p.add(e.getKey(), e.getValue());
                }
            }
            synchronized (this) {
                r = route(q);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = env(FAIL, "服务器错误: " + e, null);
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        if (r.contentRange != null) {
            ex.getResponseHeaders().set("Content-Range", r.contentRange);
        }
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }

    static Reply json(JsonObject o) {
        Reply r = new Reply();
        r.body = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    /** The envelope every route answers in: msg for the ApiService clients, message for net.kqt's. */
    static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    static Reply env(int code, String msg, Object data) {
        return json(envelope(code, msg, data));
    }

    static Reply ok(Object data) {
        return env(OK, "success", data);
    }

    static Reply fail(String msg) {
        return env(FAIL, msg, null);
    }

    // ---------------------------------------------------------------- routes

    private Reply route(Req q) {
        Reply roomReply = rooms.route(q);
        if (roomReply != null) return roomReply;
        Reply sportsReply = basketball.route(q);
        if (sportsReply != null) return sportsReply;
        switch (q.path) {
            case "captcha/captchaImage": return captchaImage(q);
            case "key/getDynamicKey": return dynamicKey();
            case "login": return login(q);
            case "check/nick-name": return nickByName(q.s("nickName")) == null ? env(OK, "昵称可用", null) : fail("昵称已被使用");
            case "register": return register(q);
            case "center/checkMobile": return byMobile(q.s("countryCode"), q.s("mobile")) != null ? ok(null) : fail("该手机号未注册");
            case "inform/send/appSmsCode": return sendSms(q);
            case "center/checkMobileCode": return checkSms(q, false) ? ok(null) : fail("验证码错误或已过期");
            case "center/retrievePassword": return retrievePassword(q);
            case "verification/vertoken": return verToken();
            case "verification/sliding-verification": return slidingChallenge(q);
            case "verification/sliding-check": return slidingCheck(q);
            default: break;
        }
        if (q.path.startsWith("files/") && chat.file(q.path.substring(6)) != null) {
            return ProfileRoutes.range(chat.file(q.path.substring(6)), q.range);
        }
        Integer uid = q.token == null ? null : tokens.get(q.token);
        Account me = uid == null ? null : accounts.get(uid);
        Reply mineReply = mine.route(q, me);
        if (mineReply != null) {
            return mineReply;
        }
        if (me == null) {
            if (USER_PATHS.contains(q.path) || ChatRoutes.PATHS.contains(q.path) || ProfileRoutes.PATHS.contains(q.path)
                    || ContactRoutes.PATHS.contains(q.path)
                    || q.path.matches("(chat-group|group-message)/.*")) {
                return env(LOGIN_INVALID, "登录已失效", null);
            }
            Reply r = env(404, "unknown path", null);
            r.status = 404;
            return r;
        }
        Reply profileReply = profile.route(q, me);
        if (profileReply != null) {
            return profileReply;
        }
        // before the group routes, which take every chat-group/ path: chat-group/user/friends is the contacts'
        Reply contactReply = contacts.route(q, me);
        if (contactReply != null) {
            return contactReply;
        }
        Reply groupReply = groups.route(q, me);
        if (groupReply != null) {
            return groupReply;
        }
        Reply chatReply = chat.route(q, me);
        if (chatReply != null) {
            return chatReply;
        }
        switch (q.path) {
            case "center/info": return ok(userInfo(me, q.token));
            case "center/updatePush":
                me.hasPush = q.i("hasPush", me.hasPush);
                return ok(null);
            case "chat/v2/sigAuth": return ok(userSig(me));
            case "center/checkSecurityPassWord": {
                String plain = password(q, "securityPassword");
                return me.hasSecurity != 0 && plain != null && plain.equals(me.securityPassword)
                        ? ok(true) : fail("安全密码错误");
            }
            case "quit":
                tokens.remove(q.token);
                return ok(true);
            default: {
                Reply r = env(404, "unknown path", null);
                r.status = 404;
                return r;
            }
        }
    }

    private static JsonObject singleton(String k, String v) {
        JsonObject o = new JsonObject();
        o.addProperty(k, v);
        return o;
    }

    private String random(int len, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(alphabet.charAt(rnd.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    /** Country code as digits only ("+86" → "86"), "86" when none is given. */
    static String cc(String countryCode) {
        String d = countryCode == null ? "" : countryCode.replaceAll("\\D", "");
        return d.isEmpty() ? "86" : d;
    }

    private Account nickByName(String nick) {
        for (Account a : accounts.values()) {
            if (nick != null && nick.trim().equalsIgnoreCase(a.nickName)) {
                return a;
            }
        }
        return null;
    }

    private Account byMobile(String countryCode, String mobile) {
        for (Account a : accounts.values()) {
            if (mobile != null && mobile.trim().equals(a.mobile) && cc(countryCode).equals(cc(a.countryCode))) {
                return a;
            }
        }
        return null;
    }

    /** The account an account field names: nickname, mobile (with country code) or number. */
    private Account byAccount(String account, String countryCode) {
        if (account == null || account.trim().isEmpty()) {
            return null;
        }
        Account a = nickByName(account);
        if (a == null) {
            a = byMobile(countryCode, account);
        }
        for (Account x : accounts.values()) {
            if (a == null && account.trim().equals(x.number)) {
                a = x;
            }
        }
        return a;
    }

    /** The user of an accessToken, or null. */
    Account user(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    private String newToken(Account a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, a.id);
        return t;
    }

    private JsonObject loginResponse(Account a) {
        a.lastSeen = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.id);
        o.addProperty("token", newToken(a));
        return o;
    }

    // ---------------------------------------------------------------- captcha, keys, passwords

    private Reply captchaImage(Req q) {
        // A device without an id (the app then sends "") still gets its own captcha under "".
        String deviceId = q.s("deviceId") == null ? "" : q.s("deviceId");
        String text = random(4, Png.CHARS);
        captchas.put(deviceId, text);
        Reply r = new Reply();
        r.type = "image/png";
        r.body = Png.captcha(text, rnd);
        return r;
    }

    /** Single use: the captcha of that device is consumed whether it matches or not. */
    private boolean takeCaptcha(String deviceId, String code) {
        String want = captchas.remove(deviceId == null ? "" : deviceId);
        return want != null && code != null && want.equalsIgnoreCase(code.trim());
    }

    private Reply dynamicKey() {
        String key = random(16, ALNUM), iv = random(16, ALNUM);
        dynamicKeys.put(iv, key);
        JsonObject o = singleton("key", key);
        o.addProperty("iv", iv);
        return ok(o);
    }

    /** AES/CBC/PKCS5Padding with key and iv as UTF-8 strings, Base64 cipher text (the app's AesUtil). */
    static String decrypt(String base64, String key, String iv) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decrypts a password field with the body's key, or the issued key that goes with its iv. */
    String password(Req q, String field) {
        String iv = q.s("iv"), enc = q.s(field);
        String key = q.s("key") != null ? q.s("key") : iv == null ? null : dynamicKeys.get(iv);
        return key == null || enc == null ? null : decrypt(enc, key, iv);
    }

    // ---------------------------------------------------------------- SMS codes

    private Reply sendSms(Req q) {
        String mobile = q.s("mobile"), countryCode = cc(q.s("countryCode"));
        int type = q.i("type", 1);
        if (mobile == null || !mobile.trim().matches("\\d{5,15}")) {
            return fail("手机号格式不正确");
        }
        mobile = mobile.trim();
        String chet = q.s("chet");
        if (chet != null && !chet.isEmpty() && (sliders.get(chet) == null || !sliders.get(chet).passed)) {
            return fail("请先完成滑块验证");
        }
        sliders.remove(chet);
        Account a = byMobile(countryCode, mobile);
        if (type == 1 && a != null) {
            return fail("该手机号已注册");
        }
        if (type != 1 && a == null) {
            return fail("该手机号未注册");
        }
        Sms s = new Sms();
        s.code = random(6, "0123456789");
        s.type = type;
        s.expires = System.currentTimeMillis() + SMS_TTL_MS;
        smsCodes.put(countryCode + " " + mobile, s);
        System.out.println("SMS code for +" + countryCode + " " + mobile + ": " + s.code);
        return env(OK, "验证码已发送", null);
    }

    /** Whether verifyCode is the live code sent to mobile (of the type, when given); consume drops it. */
    private boolean checkSms(Req q, boolean consume) {
        String mobile = q.s("mobile"), code = q.s("verifyCode");
        String k = cc(q.s("countryCode")) + " " + (mobile == null ? "" : mobile.trim());
        Sms s = smsCodes.get(k);
        int type = q.i("type", 0);
        boolean ok = s != null && code != null && s.code.equals(code.trim()) && s.expires > System.currentTimeMillis()
                && (type == 0 || type == s.type);
        if (ok && consume) {
            smsCodes.remove(k);
        }
        return ok;
    }

    // ---------------------------------------------------------------- account calls

    private Reply login(Req q) {
        String countryCode = q.s("countryCode");
        if (q.s("password") == null) { // login by SMS code (mode 1 sends no password)
            q.p.addProperty("type", 3);
            Account a = byMobile(countryCode, q.s("mobile"));
            if (a == null) {
                return fail("该手机号未注册");
            }
            return checkSms(q, true) ? ok(loginResponse(a)) : fail("验证码错误或已过期");
        }
        if (!takeCaptcha(q.s("deviceId"), q.s("verifyCode"))) {
            return fail("验证码错误");
        }
        String account = q.s("nickName") != null ? q.s("nickName") : q.s("mobile");
        Account a = byAccount(account, countryCode);
        String plain = password(q, "password");
        if (a == null || plain == null || !plain.equals(a.password)) {
            return fail("账号或密码错误");
        }
        return ok(loginResponse(a));
    }

    private Reply register(Req q) {
        String mobile = q.s("mobile"), nick = q.s("nickName"), countryCode = cc(q.s("countryCode"));
        boolean byPhone = mobile != null && !mobile.trim().isEmpty();
        if (byPhone) {
            q.p.addProperty("type", 1);
            if (!checkSms(q, false)) {
                return fail("验证码错误或已过期");
            }
        } else if (!takeCaptcha(q.s("deviceId"), q.s("verifyCode"))) {
            return fail("验证码错误");
        }
        if (nick == null || nick.trim().length() < 4 || nick.trim().length() > 50) {
            return fail("昵称长度为4-50个字符");
        }
        if (nickByName(nick) != null) {
            return fail("昵称已被使用");
        }
        if (byPhone && byMobile(countryCode, mobile) != null) {
            return fail("该手机号已注册");
        }
        String plain = password(q, "password");
        if (plain == null) {
            return fail("密钥已失效，请重试");
        }
        if (plain.length() < 6 || plain.length() > 20) {
            return fail("密码长度为6-20位");
        }
        if (byPhone) {
            checkSms(q, true);
        }
        Account a = new Account();
        a.id = accounts.isEmpty() ? 10001 : ((TreeMap<Integer, Account>) accounts).lastKey() + 1;
        do {
            a.number = String.valueOf(1000000 + rnd.nextInt(9000000));
        } while (byAccount(a.number, "") != null);
        a.nickName = nick.trim();
        a.mobile = byPhone ? mobile.trim() : null;
        a.countryCode = countryCode;
        a.password = plain;
        accounts.put(a.id, a);
        return ok(loginResponse(a));
    }

    private Reply retrievePassword(Req q) {
        q.p.addProperty("type", 2);
        Account a = byMobile(q.s("countryCode"), q.s("mobile"));
        if (a == null) {
            return fail("该手机号未注册");
        }
        if (!checkSms(q, false)) {
            return fail("验证码错误或已过期");
        }
        String pw = password(q, "password"), confirm = password(q, "confirmPassword");
        if (pw == null) {
            return fail("密钥已失效，请重试");
        }
        if (confirm != null && !confirm.equals(pw)) {
            return fail("两次输入的密码不一致");
        }
        if (pw.length() < 6 || pw.length() > 20) {
            return fail("密码长度为6-20位");
        }
        checkSms(q, true);
        a.password = pw;
        return env(OK, "密码已重置", true);
    }

    // ---------------------------------------------------------------- slider verification

    private Reply verToken() {
        String t = UUID.randomUUID().toString().replace("-", "");
        verTokens.put(t, System.currentTimeMillis());
        return ok(singleton("token", t));
    }

    private Reply slidingChallenge(Req q) {
        String token = q.s("token");
        if (token != null && verTokens.remove(token) == null) {
            return fail("验证已失效，请重试");
        }
        Slider s = new Slider();
        s.x = 40 + rnd.nextInt(200);
        s.y = rnd.nextInt(100);
        String chet = UUID.randomUUID().toString().replace("-", "");
        sliders.put(chet, s);
        JsonObject o = singleton("chet", chet);
        o.addProperty("coox", String.valueOf(s.x));
        o.addProperty("cooy", String.valueOf(s.y));
        return ok(o);
    }

    /** Passes when x is within SLIDER_TOLERANCE of the challenge (and y, when sent); a miss ends it. */
    private Reply slidingCheck(Req q) {
        String chet = q.s("chet");
        Slider s = chet == null ? null : sliders.get(chet);
        if (s == null || s.passed) {
            return fail("验证已失效，请重试");
        }
        int x = q.i("coox", Integer.MIN_VALUE / 2), y = q.i("cooy", s.y);
        if (Math.abs(x - s.x) > SLIDER_TOLERANCE || Math.abs(y - s.y) > SLIDER_TOLERANCE) {
            sliders.remove(chet);
            return fail("验证失败，请重试");
        }
        s.passed = true;
        return env(OK, "验证通过", chet);
    }

    // ---------------------------------------------------------------- user data

    private JsonObject userInfo(Account a, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("token", token);
        o.addProperty("loginStatus", 1);
        o.addProperty("nickName", a.nickName);
        o.addProperty("portrait", a.portrait);
        o.addProperty("number", a.number);
        o.addProperty("mobile", a.mobile);
        o.addProperty("welcome", a.welcome);
        o.addProperty("sex", a.sex);
        o.addProperty("birthday", a.birthday);
        o.addProperty("hasSecurity", a.hasSecurity);
        o.addProperty("securityTime", a.securityTime);
        o.addProperty("hasDestroy", a.hasDestroy);
        o.addProperty("hasPush", a.hasPush);
        o.addProperty("isVip", a.isVip);
        o.addProperty("isOnline", 1);
        o.addProperty("onlineTime", System.currentTimeMillis());
        return o;
    }

    /** The user's friends grouped by the upper-case first letter of the nickname ("#" otherwise). */
    JsonObject contactList(Account me) {
        Map<String, JsonArray> groups = new TreeMap<>((x, y) -> x.equals("#") ? 1 : y.equals("#") ? -1 : x.compareTo(y));
        int count = 0;
        for (int fid : me.contacts) {
            Account f = accounts.get(fid);
            if (f == null) {
                continue;
            }
            char c = Character.toUpperCase(f.nickName.charAt(0));
            String letter = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
            JsonObject o = new JsonObject();
            o.addProperty("userId", me.id);
            o.addProperty("id", f.id);
            o.addProperty("nickName", f.nickName);
            o.addProperty("remark", contacts.remark(me.id, f.id));
            o.addProperty("headImg", f.portrait);
            o.addProperty("letter", letter);
            o.addProperty("isOnline", im.online(f.id) ? 1 : 0);
            o.addProperty("chatType", 0);
            o.addProperty("chatId", f.id);
            groups.computeIfAbsent(letter, k -> new JsonArray()).add(o);
            count++;
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject g = singleton("letter", e.getKey());
            g.add("relationList", e.getValue());
            list.add(g);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", count);
        o.add("contactList", list);
        return o;
    }

    /** A user sig for the IM login: "id:issuedAt:HMAC" signed with this run's secret. */
    private String userSig(Account a) {
        try {
            String payload = a.id + ":" + System.currentTimeMillis() / 1000;
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(sigSecret, "HmacSHA256"));
            byte[] sig = mac.doFinal(payload.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString((payload + ":").getBytes(StandardCharsets.UTF_8))
                    + Base64.getUrlEncoder().withoutPadding().encodeToString(sig);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
