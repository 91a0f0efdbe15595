// The stand-in server's profile routes: a user's profile by id (center/infoById; the contact routes'
// center/infoByNum answers the same profile), friends deleted (contact/delFriend,
// contact/delSingleFriend; adding, requests and remarks are the contact routes'), complaints
// (complaint/add), whether a group QR leads into the group (GET chat-group/groupApplyFor), the
// system notices (notice/record, sent as 10041 messages from the system account of profile.json),
// voice call records (chat/call/report) and the messages around a search hit (chatUser/anchorMsg).
// Uploaded files are served with Range (the app's downloads ask for "bytes=N-").
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProfileRoutes {
    /** center/infoById: there is no such user. */
    static final int USER_GONE = 10058;
    static final int SYSTEM_NOTICE = 10041, CALL_CANCEL = 10028, CALL_BUSY = 10030;
    /** Messages before the hit in chatUser/anchorMsg (the app scrolls to the third row). */
    static final int ANCHOR_BEFORE = 2;
    static final Set<String> PATHS = Set.of("center/infoById",
            "contact/delFriend", "contact/delSingleFriend", "complaint/add",
            "chat-group/groupApplyFor", "notice/record", "chat/call/report", "chatUser/anchorMsg");
    private static final Gson GSON = new Gson();

    /** A complaint as it was filed (kept; nothing reads it back). */
    static final class Complaint {
        int fromId, targetId, type;
        String title, content;
        int files;
    }

    private final StandInServer server;
    final List<Complaint> complaints = new ArrayList<>();
    /** System notice msgId → its title (the message content is the notice text). */
    private final Map<Long, String> noticeTitles = new HashMap<>();
    private int systemId;

    ProfileRoutes(StandInServer server) {
        this.server = server;
    }

    /** Called after the seed accounts are in: the system account and the notices it sent. */
    void reset() {
        complaints.clear();
        noticeTitles.clear();
        JsonObject data = JsonParser.parseString(read()).getAsJsonObject();
        StandInServer.Account system = GSON.fromJson(data.get("system"), StandInServer.Account.class);
        systemId = system.id;
        server.putAccount(system);
        for (JsonElement e : data.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            for (JsonElement to : n.getAsJsonArray("to")) {
                int user = to.getAsInt();
                ChatRoutes.Msg m = server.chat().add(0, systemId, user, SYSTEM_NOTICE, n.get("content").getAsString());
                m.sendTime = n.get("createTime").getAsLong();
                noticeTitles.put(m.msgId, n.get("title").getAsString());
            }
        }
    }

    /** The reply to a profile call, or null when the path is not one of them. */
    StandInServer.Reply route(StandInServer.Req q, StandInServer.Account me) {
        switch (q.path) {
            case "center/infoById": {
                StandInServer.Account a = server.account(q.i("userId", 0));
                return a == null || a.id == systemId ? StandInServer.env(USER_GONE, "用户不存在", null) : StandInServer.ok(profile(me, a));
            }
            case "contact/delFriend":
            case "contact/delSingleFriend": {
                int friendId = q.i("friendId", 0);
                if (!me.contacts.contains(friendId)) {
                    return StandInServer.fail("对方不是你的好友");
                }
                me.contacts.remove(Integer.valueOf(friendId));
                server.contacts().remarks.remove(me.id + " " + friendId);
                StandInServer.Account f = server.account(friendId);
                if (q.path.equals("contact/delFriend") && f != null) {
                    f.contacts.remove(Integer.valueOf(me.id));
                    server.contacts().remarks.remove(friendId + " " + me.id);
                }
                return StandInServer.ok(true);
            }
            case "complaint/add": return complain(me, form(q));
            case "chat-group/groupApplyFor": return joinState(me, q.i("groupId", 0));
            case "notice/record": return notices(me, q.i("pageNum", 1), q.i("pageSize", 100));
            case "chat/call/report": return callReport(me, q);
            case "chatUser/anchorMsg": return anchor(me, q.i("chatType", 0), q.i("toId", 0), q.i("msgId", 0));
            default: return null;
        }
    }

    /** The system account, which is no user to find, add or match. */
    boolean system(int id) {
        return id == systemId;
    }

    /** Another user as the profile and the chat's header read them, with this user's remark, pin and no-disturb settings. */
    JsonObject profile(StandInServer.Account me, StandInServer.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("nickName", a.nickName);
        o.addProperty("portrait", a.portrait == null ? "" : a.portrait);
        o.addProperty("number", a.number);
        o.addProperty("welcome", a.welcome);
        o.addProperty("sex", a.sex);
        o.addProperty("isVip", a.isVip);
        o.addProperty("remark", server.contacts().remark(me.id, a.id));
        o.addProperty("isFriend", me.contacts.contains(a.id) ? 1 : 0);
        o.addProperty("isOnline", server.im().online(a.id) ? 1 : 0);
        o.addProperty("onlineTime", server.im().lastSeen(a.id));
        ChatRoutes.Conv c = server.chat().conv(me.id, 0, a.id);
        o.addProperty("msgState", c.msgState);
        o.addProperty("hasTop", c.isTop);
        return o;
    }

    private StandInServer.Reply complain(StandInServer.Account me, Map<String, String> form) {
        Complaint c = new Complaint();
        c.fromId = me.id;
        c.targetId = parse(form.get("targetId"));
        c.type = parse(form.get("type"));
        c.title = form.get("title");
        c.content = form.getOrDefault("content", "").trim();
        c.files = parse(form.get("#files"));
        if (c.type == 0 && server.account(c.targetId) == null
                || c.type == 1 && (server.chat().groups == null || server.chat().groups.name(c.targetId) == null)) {
            return StandInServer.fail("投诉对象不存在");
        }
        if (c.content.isEmpty()) {
            return StandInServer.fail("请填写投诉内容");
        }
        complaints.add(c);
        return StandInServer.ok(true);
    }

    /** GET chat-group/groupApplyFor: 1 = already a member, 2 = may apply, 3 = the application waits. */
    private StandInServer.Reply joinState(StandInServer.Account me, int groupId) {
        ChatRoutes.Groups groups = server.chat().groups;
        String name = groups == null ? null : groups.name(groupId);
        if (name == null) {
            return StandInServer.fail("群聊不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("state", groups.members(groupId).contains(me.id) ? 1 : ((GroupRoutes) groups).pending(groupId, me.id) ? 3 : 2);
        o.addProperty("groupId", groupId);
        o.addProperty("groupName", name);
        o.addProperty("groupHead", groups.icon(groupId) == null ? "" : groups.icon(groupId));
        return StandInServer.ok(o);
    }

    /** notice/record: the user's system notices, newest first, pageNum from 1. */
    private StandInServer.Reply notices(StandInServer.Account me, int pageNum, int pageSize) {
        List<ChatRoutes.Msg> mine = new ArrayList<>();
        for (ChatRoutes.Msg m : server.chat().messages()) {
            if (m.msgType == SYSTEM_NOTICE && m.toId == me.id && ChatRoutes.visible(m, me.id)) {
                mine.add(0, m);
            }
        }
        JsonArray list = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < Math.min(mine.size(), from + Math.max(1, pageSize)); i++) {
            ChatRoutes.Msg m = mine.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", m.msgId);
            o.addProperty("title", noticeTitles.get(m.msgId));
            o.addProperty("content", m.content);
            o.addProperty("createTime", m.sendTime);
            list.add(o);
        }
        return StandInServer.ok(list);
    }

    /**
     * chat/call/report {friendId, actionId (who ended it), type 10028 cancelled / 10029 finished /
     * 10030 busy}: stored as a message of that type in the chat and pushed to both sides.
     */
    private StandInServer.Reply callReport(StandInServer.Account me, StandInServer.Req q) {
        int friendId = q.i("friendId", 0), type = q.i("type", 0);
        if (server.account(friendId) == null || friendId == me.id) {
            return StandInServer.fail("用户不存在");
        }
        if (type < CALL_CANCEL || type > CALL_BUSY) {
            return StandInServer.fail("通话类型错误");
        }
        ChatRoutes.Msg m = server.chat().add(0, me.id, friendId, type, String.valueOf(q.i("actionId", me.id)));
        for (int user : new int[]{me.id, friendId}) {
            server.push(user, ImSocket.frame(type, server.chat().json(m, user)));
        }
        return StandInServer.ok(String.valueOf(m.msgId));
    }

    /** chatUser/anchorMsg: the hit with ANCHOR_BEFORE messages before it and newer ones after, oldest first. */
    private StandInServer.Reply anchor(StandInServer.Account me, int chatType, int toId, long msgId) {
        List<ChatRoutes.Msg> chat = new ArrayList<>();
        int hit = -1;
        for (ChatRoutes.Msg m : server.chat().messages()) {
            if (ChatRoutes.in(m, me.id, chatType, toId) && ChatRoutes.visible(m, me.id)) {
                if (m.msgId == msgId) {
                    hit = chat.size();
                }
                chat.add(m);
            }
        }
        if (hit < 0) {
            return StandInServer.fail("消息不存在");
        }
        JsonArray list = new JsonArray();
        int from = Math.max(0, hit - ANCHOR_BEFORE);
        for (int i = from; i < Math.min(chat.size(), from + ChatRoutes.PAGE); i++) {
            list.add(server.chat().json(chat.get(i), me.id));
        }
        return StandInServer.ok(list);
    }

    /** An uploaded file, cut to the Range "bytes=a-[b]" (206) when one is asked for. */
    static StandInServer.Reply range(StandInServer.Reply file, String range) {
        Matcher r = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (r == null || !r.matches() || r.group(1).isEmpty()) {
            return file;
        }
        int length = file.body.length;
        long start = Long.parseLong(r.group(1));
        long end = r.group(2).isEmpty() ? length - 1 : Math.min(length - 1, Long.parseLong(r.group(2)));
        if (start >= length || end < start) {
            file.status = 416;
            file.contentRange = "bytes */" + length;
            file.body = new byte[0];
            return file;
        }
        file.status = 206;
        file.contentRange = "bytes " + start + "-" + end + "/" + length;
        file.body = Arrays.copyOfRange(file.body, (int) start, (int) end + 1);
        return file;
    }

    /** The text fields of a multipart form; "#files" counts the file parts. */
    private static Map<String, String> form(StandInServer.Req q) {
        Map<String, String> fields = new HashMap<>();
        int files = 0;
        for (String[] part : q.parts()) {
            Matcher name = Pattern.compile("(?i)name=\"([^\"]*)\"").matcher(part[0]);
            if (!name.find()) {
                continue;
            }
            if (part[0].toLowerCase().contains("filename=")) {
                files++;
                continue;
            }
            fields.put(name.group(1), new String(part[1].getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        fields.put("#files", String.valueOf(files));
        return fields;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String read() {
        try {
            java.nio.file.Path p = Paths.get("stubs/server/profile.json");
            if (Files.exists(p)) {
                return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
            }
            try (InputStream in = ProfileRoutes.class.getResourceAsStream("/server/profile.json")) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
