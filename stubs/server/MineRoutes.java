// Stand-in for the Mine tab's endpoints of the app's backend (profile, greeting, notice and privacy
// settings, safe lock and destroy password, login password, close account, uploads, PC QR login
// and the version check). Part of StandInServer: same state, same envelope; its own data
// (the published app version) comes from mine.json beside seed.json.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import server.StandInServer.Account;
import server.StandInServer.Reply;
import server.StandInServer.Req;

public final class MineRoutes {
    /** Paths that need no user (the PC login page, downloads, the version check). */
    static final Set<String> OPEN_PATHS = Set.of("apk/update", "qr_login/new", "qr_login/state");
    static final Set<String> USER_PATHS = Set.of("center/updateNickName", "center/updateWelcome", "center/updateSex",
            "center/updateBirthday", "center/updatePortrait", "center/cancel", "center/updatePassword",
            "center/updateSecurityPassWord", "center/cleanSecurity", "center/updateDestroy", "user-notice-setting",
            "user-setting", "qr_login");

    static final String[] USER_SETTINGS = {"onlineSetting", "readSetting", "inputSetting"};

    private final StandInServer server;
    private final Map<Integer, Account> accounts;
    private final Map<String, Integer> tokens;
    /** Per user: {msgNotice, msgDetailNotice} and USER_SETTINGS, 1 = on. */
    private final Map<Integer, int[]> noticeSettings = new HashMap<>(), userSettings = new HashMap<>();
    /** Uploaded (and published) files by name, served under files/. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** PC login codes: uuid → the user who confirmed it (0 while waiting). */
    private final Map<String, Integer> pcLogins = new HashMap<>();
    private String latestVersion;
    private int updateForce;

    MineRoutes(StandInServer server, Map<Integer, Account> accounts, Map<String, Integer> tokens) {
        this.server = server;
        this.accounts = accounts;
        this.tokens = tokens;
    }

    void reset() {
        noticeSettings.clear();
        userSettings.clear();
        files.clear();
        pcLogins.clear();
        try {
            JsonObject apk = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/mine.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("apk");
            publish(apk.get("latestVersion").getAsString(), apk.get("updateForce").getAsInt());
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/mine.json not found", e);
        }
    }

    /** Publishes a new app version: apk/update reports it and its file can be downloaded. */
    public void publish(String version, int force) {
        synchronized (server) {
            latestVersion = version;
            updateForce = force;
            // The file published here holds only a short line of text, not an Android package (a
            // real APK is a ZIP archive), so it can be downloaded under the version's name, but an
            // installer would reject it.
            files.put("weilian-" + version + ".apk", ("stand-in apk " + version).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Whether the user's privacy switch (one of USER_SETTINGS) is on; all are on at first. */
    boolean on(int userId, String name) {
        int[] v = userSettings.get(userId);
        return v == null || v[java.util.Arrays.asList(USER_SETTINGS).indexOf(name)] == 1;
    }

    /** The PC side of a QR login: a new code to show, as the PC page would ask for it. */
    public String newPcLogin() {
        synchronized (server) {
            String uuid = UUID.randomUUID().toString().replace("-", "");
            pcLogins.put(uuid, 0);
            return uuid;
        }
    }

    /** Who confirmed the PC login code (0 while waiting, null when unknown). */
    public Integer pcLoginUser(String uuid) {
        synchronized (server) {
            return pcLogins.get(uuid);
        }
    }

    /** Answers the Mine paths (null for others); me is the token's user or null. */
    Reply route(Req q, Account me) {
        if (q.path.startsWith("files/")) {
            byte[] f = files.get(q.path.substring("files/".length()));
            Reply r = StandInServer.env(404, "no such file", null);
            if (f != null) {
                r.type = q.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
                r.body = f;
            } else {
                r.status = 404;
            }
            return r;
        }
        if (OPEN_PATHS.contains(q.path)) {
            switch (q.path) {
                case "apk/update": {
                    JsonObject o = new JsonObject();
                    o.addProperty("latestVersion", latestVersion);
                    o.addProperty("updateForce", updateForce);
                    o.addProperty("downloadUrl", server.baseUrl() + "files/weilian-" + latestVersion + ".apk");
                    return StandInServer.ok(o);
                }
                case "qr_login/new": return StandInServer.ok(newPcLogin());
                default: {
                    Integer uid = pcLoginUser(q.s("uuid"));
                    return uid == null ? StandInServer.fail("二维码已失效") : StandInServer.ok(uid);
                }
            }
        }
        if (!USER_PATHS.contains(q.path)) {
            return null;
        }
        if (me == null) {
            return StandInServer.env(StandInServer.LOGIN_INVALID, "登录已失效", null);
        }
        switch (q.path) {
            case "center/updateNickName": {
                String nick = q.s("nickName") == null ? "" : q.s("nickName").trim();
                if (nick.length() < 4 || nick.length() > 50) {
                    return StandInServer.fail("昵称长度为4-50个字符");
                }
                for (Account a : accounts.values()) {
                    if (a != me && nick.equalsIgnoreCase(a.nickName)) {
                        return StandInServer.fail("昵称已被使用");
                    }
                }
                me.nickName = nick;
                return StandInServer.env(StandInServer.OK, "修改成功", true);
            }
            case "center/updateWelcome":
                me.welcome = q.s("welcome") == null ? "" : q.s("welcome");
                return StandInServer.ok(true);
            case "center/updateSex": {
                int sex = q.i("sex", -1);
                if (sex != 1 && sex != 2) {
                    return StandInServer.fail("性别不正确");
                }
                me.sex = sex;
                return StandInServer.ok(true);
            }
            case "center/updateBirthday": {
                String b = q.s("birthday");
                if (b == null || !b.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    return StandInServer.fail("生日格式不正确");
                }
                me.birthday = b;
                return StandInServer.ok(true);
            }
            case "center/updatePortrait":
                return portrait(q, me);
            case "center/cancel":
                accounts.remove(me.id);
                tokens.values().removeIf(id -> id == me.id);
                return StandInServer.ok(true);
            case "center/updatePassword": {
                String old = server.password(q, "password"), pw = server.password(q, "newPassword"), confirm = server.password(q, "confirmPassword");
                if (old == null || pw == null) {
                    return StandInServer.fail("密钥已失效，请重试");
                }
                if (!old.equals(me.password)) {
                    return StandInServer.fail("原密码错误");
                }
                if (confirm != null && !confirm.equals(pw)) {
                    return StandInServer.fail("两次输入的密码不一致");
                }
                if (pw.length() < 6 || pw.length() > 20) {
                    return StandInServer.fail("密码长度为6-20位");
                }
                me.password = pw;
                return StandInServer.ok(true);
            }
            case "center/updateSecurityPassWord":
                return safeLock(q, me);
            case "center/cleanSecurity":
                me.hasSecurity = 0;
                me.securityTime = 0;
                me.securityPassword = null;
                return StandInServer.ok(null);
            case "center/updateDestroy": {
                String pw = server.password(q, "destroyPassword");
                if (pw == null || pw.isEmpty()) {
                    return StandInServer.fail("销毁密码不能为空");
                }
                if (pw.equals(me.securityPassword)) {
                    return StandInServer.fail("销毁密码不能与安全密码相同");
                }
                me.hasDestroy = q.i("hasDestroy", 1);
                return StandInServer.ok(null);
            }
            case "user-notice-setting":
                return settings(q, me, noticeSettings, "msgNotice", "msgDetailNotice");
            case "user-setting":
                return settings(q, me, userSettings, USER_SETTINGS);
            default: { // qr_login: the user confirms the code the PC shows
                String uuid = q.s("uuid");
                Integer uid = uuid == null ? null : pcLogins.get(uuid);
                if (uid == null || uid != 0) {
                    return StandInServer.fail("二维码已失效");
                }
                pcLogins.put(uuid, me.id);
                return StandInServer.ok(null);
            }
        }
    }

    /** Multipart POST: stores the file, answers its url; GET with portraitUrl: sets it as the avatar. */
    private Reply portrait(Req q, Account me) {
        if ("GET".equals(q.method)) {
            String url = q.s("portraitUrl");
            if (url == null || !url.startsWith(server.baseUrl() + "files/") || !files.containsKey(url.substring(url.lastIndexOf('/') + 1))) {
                return StandInServer.fail("头像地址无效");
            }
            me.portrait = url;
            return StandInServer.ok(true);
        }
        String[] part = q.filePart();
        byte[] file = part == null ? null : part[1].getBytes(StandardCharsets.ISO_8859_1);
        if (file == null || file.length == 0) {
            return StandInServer.fail("请选择图片");
        }
        String name = me.id + "-" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        files.put(name, file);
        return StandInServer.ok(server.baseUrl() + "files/" + name);
    }

    /** Sets, changes (old password needed) or keeps the safe lock; securityTime in minutes. */
    private Reply safeLock(Req q, Account me) {
        String pw = server.password(q, "securityPassword"), old = server.password(q, "oldSecurityPassword");
        int time = q.i("securityTime", me.securityTime);
        if (q.i("hasSecurity", 1) == 0) {
            me.hasSecurity = 0;
            me.securityPassword = null;
            return StandInServer.ok(null);
        }
        if (me.hasSecurity != 0 && (old == null || !old.equals(me.securityPassword))) {
            return StandInServer.fail("原安全密码错误");
        }
        if (me.hasSecurity == 0 && (pw == null || pw.isEmpty())) {
            return StandInServer.fail("安全密码不能为空");
        }
        if (time <= 0) {
            return StandInServer.fail("锁定时间不正确");
        }
        if (pw != null && !pw.isEmpty()) {
            me.securityPassword = pw;
        }
        me.hasSecurity = 1;
        me.securityTime = time;
        return StandInServer.ok(null);
    }

    /** GET: the user's switches (all on at first); POST: stores the fields sent (0 or 1). */
    private Reply settings(Req q, Account me, Map<Integer, int[]> store, String... names) {
        int[] v = store.computeIfAbsent(me.id, k -> {
            int[] on = new int[names.length];
            java.util.Arrays.fill(on, 1);
            return on;
        });
        if ("POST".equals(q.method)) {
            for (int i = 0; i < names.length; i++) {
                v[i] = q.i(names[i], v[i]) == 0 ? 0 : 1;
            }
            return StandInServer.ok(true);
        }
        JsonObject o = new JsonObject();
        for (int i = 0; i < names.length; i++) {
            o.addProperty(names[i], v[i]);
        }
        return StandInServer.ok(o);
    }
}
