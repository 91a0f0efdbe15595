// The stand-in server's chat routes: conversation list (chat/list, chat/count, chat/del, chat/top),
// one-to-one messages (chatFriend/send, chatFriend/retractMsg), their history (chatUser/*,
// contact/initMsg), uploads (common/upload, served back under files/) and what the IM socket
// reports (read state, deletes). Messages are kept with one increasing msgId sequence, so ids grow
// within each chat and never repeat for a user (the app's local table is unique on its user,
// chatType and msgId). Each new message is pushed over the IM socket to both sides.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.ToIntFunction;

public final class ChatRoutes {
    static final int PAGE = 20;
    static final long RECALL_LIMIT_MS = 5 * 60 * 1000;
    static final int TEXT = 10000, IMAGE = 10001, RECALL = 10024, BURN = 10025, VOICE = 10027, QUOTE = 10031,
            FILE = 10035, VIDEO = 10036;
    /** The calls below that answer 20012 without a valid accessToken. */
    static final Set<String> PATHS = Set.of("chat/del", "chat/top", "chatFriend/send", "chatFriend/retractMsg",
            "chatUser/record", "chatUser/getMsgById", "chatUser/delRecord", "contact/initMsg", "common/upload");
    static final Set<Integer> SENDABLE = Set.of(TEXT, IMAGE, VOICE, QUOTE, FILE, VIDEO);

    /** A stored message (chatType 0: toId is the receiver; 1: toId is the group). */
    public static final class Msg {
        long msgId, sendTime, retractMsgId;
        int chatType, msgType, fromId, toId, isDestroy, destroyTime, voiceTime, readVoiceStatus;
        int retractMsgType, retractFromId;
        Integer quoteMsgType;
        String content, quoteContent, quoteNickName, recalledContent;
        boolean burnStarted, burned;
        /** Users who deleted it for themselves (10040) or cleared the chat. */
        final Set<Integer> hiddenFor = new HashSet<>();
    }

    /** One user's settings of one conversation. */
    static final class Conv {
        int isTop, msgState;
        long deletedUpTo;
    }

    /** What the group routes tell the chat list (null until there are groups). */
    public interface Groups {
        Collection<Integer> members(int groupId);

        String name(int groupId);

        String icon(int groupId);

        /** Adds what a group message carries beside the common fields (at, roleType, readList). */
        void decorate(Msg m, JsonObject o);
    }

    public Groups groups;
    /** The new friend requests of a user, for chat/count (the contact routes set it). */
    public ToIntFunction<Integer> newFriendCount = u -> 0;

    private final StandInServer server;
    private final List<Msg> messages = new ArrayList<>();
    private long lastMsgId;
    /** "reader chatType chatId" → the highest msgId the reader has read there. */
    private final Map<String, Long> readUpTo = new HashMap<>();
    private final Map<String, Conv> convs = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in-burn-timer");
        t.setDaemon(true);
        return t;
    });

    ChatRoutes(StandInServer server) {
        this.server = server;
    }

    void reset() {
        messages.clear();
        lastMsgId = 0;
        readUpTo.clear();
        convs.clear();
        files.clear();
    }

    void stop() {
        timers.shutdownNow();
    }

    List<Msg> messages() {
        return messages;
    }

    /** The reply to a chat call, or null when the path is not one of them. */
    StandInServer.Reply route(StandInServer.Req q, StandInServer.Account me) {
        switch (q.path) {
            case "websocket": return StandInServer.ok(single("url", server.im().url()));
            case "chat/list": return chatList(me, q.i("num", 0));
            case "chat/count": {
                int unread = 0;
                for (JsonObject w : windows(me.id)) {
                    unread += w.get("msgState").getAsInt() == 1 ? 0 : w.get("count").getAsInt();
                }
                JsonObject o = new JsonObject();
                o.addProperty("unReadMsgCount", unread);
                o.addProperty("newFriendCount", newFriendCount.applyAsInt(me.id));
                return StandInServer.ok(o);
            }
            case "chat/del":
                conv(me.id, q.i("chatType", 0), q.i("toId", 0)).deletedUpTo = lastMsgId;
                return StandInServer.ok(null);
            case "chat/top":
                conv(me.id, q.i("chatType", 0), q.i("toId", 0)).isTop = q.i("isTop", 0) == 1 ? 1 : 0;
                return StandInServer.ok(null);
            case "contact/updateFriend":
                if (q.s("messageStatus") == null) {
                    return null;
                }
                conv(me.id, 0, q.i("friendId", 0)).msgState = q.i("messageStatus", 0) == 1 ? 1 : 0;
                return StandInServer.ok(null);
            case "chatFriend/send": return send(me, q);
            case "chatFriend/retractMsg": return recall(me, q.i("chatType", 0), q.i("msgId", 0));
            case "chatUser/record": return record(me, q);
            case "chatUser/getMsgById": {
                Msg m = find(q.i("chatType", 0), q.i("msgId", 0));
                if (m == null || !visible(m, me.id)) {
                    return StandInServer.fail("消息不存在");
                }
                JsonObject o = json(m, me.id);
                o.addProperty("content", m.recalledContent != null ? m.recalledContent : m.content);
                return StandInServer.ok(o);
            }
            case "chatUser/delRecord": {
                int chatType = q.i("chatType", 0), toId = q.i("toId", 0);
                for (Msg m : messages) {
                    if (in(m, me.id, chatType, toId)) {
                        m.hiddenFor.add(me.id);
                    }
                }
                return StandInServer.ok(true);
            }
            case "contact/initMsg": {
                // ids of this chat the user may still hold locally but that are gone for them
                StringBuilder gone = new StringBuilder();
                int chatType = q.i("messageType", 0), chatId = q.i("chatId", 0);
                for (Msg m : messages) {
                    if (in(m, me.id, chatType, chatId) && !visible(m, me.id)) {
                        gone.append(gone.length() == 0 ? "" : ",").append(m.msgId);
                    }
                }
                return StandInServer.ok(gone.toString());
            }
            case "common/upload": return upload(q);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- messages

    /** Stores a new message with the next msgId (others' routes may store theirs here too). */
    public Msg add(int chatType, int fromId, int toId, int msgType, String content) {
        Msg m = new Msg();
        m.msgId = ++lastMsgId;
        m.chatType = chatType;
        m.fromId = fromId;
        m.toId = toId;
        m.msgType = msgType;
        m.content = content;
        m.sendTime = System.currentTimeMillis();
        messages.add(m);
        return m;
    }

    /** Whether the message belongs to that chat as the user sees it (peer or group id). */
    static boolean in(Msg m, int user, int chatType, int chatId) {
        if (m.chatType != chatType) {
            return false;
        }
        return chatType == 1 ? m.toId == chatId
                : (m.fromId == user && m.toId == chatId) || (m.toId == user && m.fromId == chatId);
    }

    static boolean visible(Msg m, int user) {
        return !m.burned && !m.hiddenFor.contains(user);
    }

    /** The messages of a chat the user still sees, oldest first (the contact routes search them). */
    List<Msg> history(int user, int chatType, int chatId) {
        List<Msg> list = new ArrayList<>();
        for (Msg m : messages) {
            if (in(m, user, chatType, chatId) && visible(m, user)) {
                list.add(m);
            }
        }
        return list;
    }

    private Msg find(int chatType, long msgId) {
        for (Msg m : messages) {
            if (m.msgId == msgId && m.chatType == chatType) {
                return m;
            }
        }
        return null;
    }

    Conv conv(int user, int chatType, int chatId) {
        return convs.computeIfAbsent(user + " " + chatType + " " + chatId, k -> new Conv());
    }

    private long read(int reader, int chatType, int chatId) {
        return readUpTo.getOrDefault(reader + " " + chatType + " " + chatId, 0L);
    }

    /** The message as the app reads it, its read state seen by the user. */
    public JsonObject json(Msg m, int forUser) {
        StandInServer.Account from = server.account(m.fromId), to = m.chatType == 0 ? server.account(m.toId) : null;
        JsonObject o = new JsonObject();
        o.addProperty("msgId", m.msgId);
        o.addProperty("chatType", m.chatType);
        o.addProperty("msgType", m.msgType);
        o.addProperty("fromId", m.fromId);
        o.addProperty("fromName", from == null ? "" : from.nickName);
        o.addProperty("nickName", from == null ? "" : from.nickName);
        o.addProperty("fromImg", from == null ? "" : nz(from.portrait));
        o.addProperty("headImg", from == null ? "" : nz(from.portrait));
        o.addProperty("toId", m.toId);
        o.addProperty("toName", to == null ? "" : to.nickName);
        o.addProperty("toImg", to == null ? "" : nz(to.portrait));
        o.addProperty("content", m.content);
        o.addProperty("sendTime", m.sendTime);
        // the sender learns nothing from a receiver whose read receipts are off
        long readBy = m.chatType == 1 ? Long.MAX_VALUE : m.fromId != forUser ? read(forUser, 0, m.fromId)
                : server.mine.on(m.toId, "readSetting") ? read(m.toId, 0, m.fromId) : 0;
        o.addProperty("messageStatus", m.msgId <= readBy ? 1 : 0);
        o.addProperty("isDestroy", m.isDestroy);
        o.addProperty("destroyTime", m.destroyTime);
        if (m.voiceTime > 0) {
            o.addProperty("voiceTime", m.voiceTime);
            o.addProperty("readVoiceStatus", m.readVoiceStatus);
        }
        if (m.quoteMsgType != null) {
            o.addProperty("quoteMsgType", m.quoteMsgType);
            o.addProperty("quoteContent", nz(m.quoteContent));
            o.addProperty("quoteNickName", nz(m.quoteNickName));
        }
        if (m.msgType == RECALL) {
            o.addProperty("retractMsgId", m.retractMsgId);
            o.addProperty("retractFromId", m.retractFromId);
            o.addProperty("retractMsgType", m.retractMsgType);
        }
        if (m.chatType == 1 && groups != null) {
            groups.decorate(m, o);
        }
        return o;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static JsonObject single(String k, String v) {
        JsonObject o = new JsonObject();
        o.addProperty(k, v);
        return o;
    }

    /** Pushes a private message to both sides: code = its type, or 10025 for burn-after-reading. */
    void pushBoth(Msg m) {
        for (int user : new int[]{m.fromId, m.toId}) {
            JsonObject o = json(m, user);
            int code = m.msgType;
            if (m.isDestroy == 1 && m.msgType != RECALL) {
                code = BURN;
                o.addProperty("destroyMsgType", m.msgType);
            }
            server.push(user, ImSocket.frame(code, o));
            if (m.fromId == m.toId) {
                break;
            }
        }
    }

    private StandInServer.Reply send(StandInServer.Account me, StandInServer.Req q) {
        int toId = q.i("toId", 0), msgType = q.i("msgType", TEXT);
        String content = q.s("content");
        if (server.account(toId) == null) {
            return StandInServer.fail("用户不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            return StandInServer.fail("消息内容不能为空");
        }
        if (!SENDABLE.contains(msgType)) {
            return StandInServer.fail("不支持的消息类型");
        }
        Msg m = add(0, me.id, toId, msgType, content);
        m.isDestroy = q.i("isDestroy", 0) == 1 ? 1 : 0;
        m.destroyTime = m.isDestroy == 1 ? Math.max(1, q.i("destroyTime", 5)) : 0;
        m.voiceTime = msgType == VOICE ? q.i("voiceTime", 0) : 0;
        if (msgType == QUOTE) {
            m.quoteMsgType = q.i("quoteMsgType", TEXT);
            m.quoteContent = q.s("quoteContent");
            m.quoteNickName = q.s("quoteNickName");
        }
        pushBoth(m);
        return StandInServer.ok(String.valueOf(m.msgId));
    }

    private StandInServer.Reply recall(StandInServer.Account me, int chatType, long msgId) {
        Msg m = find(chatType, msgId);
        if (m == null || chatType != 0 || !visible(m, me.id) || m.msgType == RECALL) {
            return StandInServer.fail("消息不存在");
        }
        if (m.fromId != me.id) {
            return StandInServer.fail("只能撤回自己的消息");
        }
        if (System.currentTimeMillis() - m.sendTime > RECALL_LIMIT_MS) {
            return StandInServer.fail("超过5分钟的消息不能撤回");
        }
        m.recalledContent = m.content;
        m.retractMsgType = m.msgType;
        m.retractFromId = me.id;
        m.retractMsgId = m.msgId;
        m.msgType = RECALL;
        m.content = "%s撤回了一条消息";
        m.isDestroy = 0;
        pushBoth(m);
        return StandInServer.ok(null);
    }

    /** chatUser/record: pageType 1 = older than msgId (0 = newest), newest first; 2 = newer, oldest first. */
    private StandInServer.Reply record(StandInServer.Account me, StandInServer.Req q) {
        int chatType = q.i("chatType", 0), toId = q.i("toId", 0), pageType = q.i("pageType", 1), type = q.i("msgType", 0);
        long msgId = q.i("msgId", 0);
        String search = q.s("search");
        List<Msg> page = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            Msg m = messages.get(pageType == 2 ? i : messages.size() - 1 - i);
            boolean inRange = pageType == 2 ? m.msgId > msgId : msgId <= 0 || m.msgId < msgId;
            if (page.size() < PAGE && inRange && in(m, me.id, chatType, toId) && visible(m, me.id)
                    && (type == 0 || m.msgType == type)
                    && (search == null || search.isEmpty() || m.msgType == TEXT && m.content.contains(search))) {
                page.add(m);
            }
        }
        JsonArray list = new JsonArray();
        for (Msg m : page) {
            list.add(json(m, me.id));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("lastMsgId", chatType == 0 && server.mine.on(toId, "readSetting") ? read(toId, 0, me.id) : 0);
        o.addProperty("notReadCount", unread(me.id, chatType, toId));
        return StandInServer.ok(o);
    }

    private int unread(int user, int chatType, int chatId) {
        long seen = read(user, chatType, chatId);
        int n = 0;
        for (Msg m : messages) {
            if (in(m, user, chatType, chatId) && m.fromId != user && m.msgId > seen && m.msgType != RECALL && visible(m, user)) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- the conversation list

    /** The user's conversations: pinned first, then the newest last message first. */
    List<JsonObject> windows(int user) {
        Map<String, Msg> last = new LinkedHashMap<>();
        for (Msg m : messages) {
            boolean mine = m.chatType == 0 ? m.fromId == user || m.toId == user
                    : groups != null && groups.members(m.toId).contains(user);
            if (mine && visible(m, user)) {
                int chatId = m.chatType == 1 ? m.toId : m.fromId == user ? m.toId : m.fromId;
                last.put(m.chatType + " " + chatId, m);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, Msg> e : last.entrySet()) {
            Msg m = e.getValue();
            int chatId = Integer.parseInt(e.getKey().split(" ")[1]);
            Conv c = conv(user, m.chatType, chatId);
            if (m.msgId <= c.deletedUpTo) {
                continue;
            }
            JsonObject w = json(m, user);
            StandInServer.Account peer = m.chatType == 0 ? server.account(chatId) : null;
            w.addProperty("chatId", chatId);
            w.addProperty("sendId", m.fromId);
            w.addProperty("nickName", peer != null ? peer.nickName : m.chatType == 1 ? groups.name(chatId) : "");
            w.addProperty("headImg", peer != null ? nz(peer.portrait) : m.chatType == 1 ? nz(groups.icon(chatId)) : "");
            if (m.isDestroy == 1) {
                w.addProperty("msgType", BURN);
            }
            w.addProperty("count", unread(user, m.chatType, chatId));
            w.addProperty("isTop", c.isTop);
            w.addProperty("msgState", c.msgState);
            w.addProperty("notReadFlag", 0);
            list.add(w);
        }
        list.sort(Comparator.<JsonObject>comparingInt(w -> -w.get("isTop").getAsInt())
                .thenComparing(w -> -w.get("sendTime").getAsLong()));
        return list;
    }

    /** chat/list: a page of PAGE windows from num; num in the reply is where the next starts, 0 = none. */
    private StandInServer.Reply chatList(StandInServer.Account me, int num) {
        List<JsonObject> all = windows(me.id);
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, num); i < Math.min(all.size(), Math.max(0, num) + PAGE); i++) {
            data.add(all.get(i));
        }
        int next = Math.max(0, num) + PAGE;
        JsonObject o = StandInServer.envelope(StandInServer.OK, "success", data);
        o.addProperty("num", next < all.size() ? next : 0);
        o.addProperty("reqNum", num);
        return StandInServer.json(o);
    }

    // ---------------------------------------------------------------- what the IM socket reports

    /** 10017 {targetId, msgId, chatType[, isReadVoice | msgType 10027]}: the reader has read up to msgId. */
    void read(int reader, JsonObject d) {
        int chatType = ImSocket.intOf(d, "chatType"), target = ImSocket.intOf(d, "targetId");
        long msgId = d.has("msgId") ? d.get("msgId").getAsLong() : 0;
        if (d.has("isReadVoice") || d.has("msgType")) {
            Msg m = find(chatType, msgId);
            if (m != null && m.toId == reader && m.msgType == VOICE) {
                m.readVoiceStatus = 1;
                if (m.isDestroy == 1) {
                    startBurn(m);
                }
            }
            return;
        }
        long newest = 0;
        for (Msg m : messages) {
            if (in(m, reader, chatType, target) && m.msgId <= msgId) {
                newest = m.msgId;
                if (m.isDestroy == 1 && m.fromId != reader && m.msgType != VOICE) {
                    startBurn(m);
                }
            }
        }
        String key = reader + " " + chatType + " " + target;
        if (newest <= readUpTo.getOrDefault(key, 0L)) {
            return;
        }
        readUpTo.put(key, newest);
        if (chatType == 0 && server.mine.on(reader, "readSetting")) { // read receipts off: the sender is not told
            JsonObject o = new JsonObject();
            o.addProperty("fromId", reader);
            o.addProperty("toId", target);
            o.addProperty("msgId", newest);
            server.push(target, ImSocket.frame(ImSocket.READ, o));
        }
    }

    /** A read burn-after-reading message goes after its destroyTime; both sides get 10025 without destroyMsgType. */
    private void startBurn(Msg m) {
        if (m.burnStarted) {
            return;
        }
        m.burnStarted = true;
        timers.schedule(() -> {
            synchronized (server) {
                m.burned = true;
                JsonObject o = new JsonObject();
                o.addProperty("msgId", m.msgId);
                o.addProperty("chatType", m.chatType);
                o.addProperty("fromId", m.fromId);
                o.addProperty("toId", m.toId);
                server.push(m.fromId, ImSocket.frame(BURN, o));
                server.push(m.toId, ImSocket.frame(BURN, o));
            }
        }, m.destroyTime, TimeUnit.SECONDS);
    }

    /** 10040 {chatId, msgIds "1,2,", messageType}: deleted for this user, echoed to their sockets. */
    void delete(int user, JsonObject d) {
        int chatType = ImSocket.intOf(d, "messageType"), chatId = ImSocket.intOf(d, "chatId");
        String ids = d.has("msgIds") ? d.get("msgIds").getAsString() : "";
        for (String id : ids.split(",")) {
            Msg m = id.trim().isEmpty() ? null : find(chatType, Long.parseLong(id.trim()));
            if (m != null && in(m, user, chatType, chatId)) {
                m.hiddenFor.add(user);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("messageType", chatType);
        o.addProperty("chatId", chatId);
        o.addProperty("msgIds", ids);
        server.push(user, ImSocket.frame(ImSocket.DELETE, o));
    }

    // ---------------------------------------------------------------- uploads

    /** common/upload: keeps the multipart part "file" and answers the URL it is served under. */
    private StandInServer.Reply upload(StandInServer.Req q) {
        String[] file = q.filePart();
        if (file == null) {
            return StandInServer.fail("请选择文件");
        }
        String name = file[0] == null ? "file" : file[0].replaceAll("[^\\w.\\-]", "_");
        String key = (files.size() + 1) + "_" + name;
        files.put(key, file[1].getBytes(StandardCharsets.ISO_8859_1));
        return StandInServer.ok(server.baseUrl() + "files/" + key);
    }

    /** An uploaded file (GET files/NAME), or null when there is none under that name. */
    StandInServer.Reply file(String name) {
        byte[] bytes = files.get(name);
        if (bytes == null) {
            return null;
        }
        StandInServer.Reply r = new StandInServer.Reply();
        String type = URLConnection.guessContentTypeFromName(name);
        r.type = type == null ? "application/octet-stream" : type;
        r.body = bytes;
        return r;
    }
}
