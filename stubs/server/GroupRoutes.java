// The stand-in server's group routes: groups with their members and roles (1 owner, 2 manager,
// 3 member), created with friends, managed (rename, icon, notice, mute all or one, managers,
// owner, kick, leave, dissolve, join approval) and chatted in (group-message/, emoji replies,
// pinned messages, recall by role). Group messages are stored with the chat routes' messages
// (chatType 1, toId = group), so history, read state and the conversation list come from there;
// every change is pushed to the members over the IM socket with the codes the app listens for.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class GroupRoutes implements ChatRoutes.Groups {
    static final int OWNER = 1, MANAGER = 2, MEMBER = 3;
    static final int TIP = 10013, NOTICE = 10023, EMOJI = 10037, TOP = 10039, ROOM_MUTE = 10006, ROOM_OPEN = 10007,
            USER_MUTE = 10008, USER_OPEN = 10009, KICK = 10010, OUT = 10012;
    /** Answers of chat-group/groupApplyFor/{id} that the app shows in a dialog. */
    static final int ALREADY_MEMBER = 110052, APPLY_PENDING = 110053;

    static final class Member {
        int userId, roleType = MEMBER, hasSpeaking = 1, hasReadNotice = 1;
        final Set<Long> closedTops = new HashSet<>();
    }

    static final class Group {
        int id, ownerId, chatStatus = 1, hasCheck, showOnline = 1, noticeBy;
        String name, img = "", notice = "";
        long noticeDate;
        final Map<Integer, Member> members = new LinkedHashMap<>();
        /** Applicant → 1 pending, 2 accepted, 3 refused; and when each applied. */
        final Map<Integer, Integer> applications = new LinkedHashMap<>();
        final Map<Integer, Long> appliedAt = new HashMap<>();
        final List<Long> tops = new ArrayList<>();
    }

    private final StandInServer server;
    private final Map<Integer, Group> groups = new TreeMap<>();
    /** Group messages by msgId, and what the chat routes' messages don't hold. */
    private final Map<Long, ChatRoutes.Msg> messages = new HashMap<>();
    private final Map<Long, String[]> ats = new HashMap<>();
    private final Map<Long, Map<Integer, String>> emojis = new HashMap<>();
    private int lastGroupId;

    GroupRoutes(StandInServer server) {
        this.server = server;
        server.chat().groups = this;
    }

    void reset() {
        groups.clear();
        messages.clear();
        ats.clear();
        emojis.clear();
        lastGroupId = 20000;
    }

    // ---------------------------------------------------------------- what the chat routes ask

    @Override
    public Collection<Integer> members(int groupId) {
        Group g = groups.get(groupId);
        return g == null ? new ArrayList<>() : g.members.keySet();
    }

    @Override
    public String name(int groupId) {
        Group g = groups.get(groupId);
        return g == null ? null : g.name;
    }

    @Override
    public String icon(int groupId) {
        Group g = groups.get(groupId);
        return g == null ? null : g.img;
    }

    @Override
    public void decorate(ChatRoutes.Msg m, JsonObject o) {
        Group g = groups.get(m.toId);
        Member sender = g == null ? null : g.members.get(m.fromId);
        o.addProperty("roleType", sender == null ? MEMBER : sender.roleType);
        String[] at = ats.get(m.msgId);
        if (at != null) {
            o.addProperty("at", at[0]);
            o.addProperty("atNames", at[1]);
        }
        JsonArray readList = new JsonArray();
        for (Map.Entry<Integer, String> e : emojis.getOrDefault(m.msgId, new HashMap<>()).entrySet()) {
            readList.add(emoji(m, e.getKey(), e.getValue()));
        }
        o.add("readList", readList);
    }

    // ---------------------------------------------------------------- routes

    /** The reply to a group call, or null when the path is not one of them. */
    StandInServer.Reply route(StandInServer.Req q, StandInServer.Account me) {
        if (q.path.startsWith("chat-group/groupApplyFor/") && "POST".equals(q.method)) {
            return apply(me, group(q.path.substring("chat-group/groupApplyFor/".length())));
        }
        int chatType = q.i("chatType", 0);
        switch (q.path) {
            case "chat-group/create": return create(me, q);
            case "chat-group/join": {
                JsonArray list = new JsonArray();
                for (Group g : groups.values()) {
                    if (g.members.containsKey(me.id)) {
                        list.add(brief(g));
                    }
                }
                return StandInServer.ok(list);
            }
            case "chat-group/publicJoinGroup": {
                JsonArray list = new JsonArray();
                for (Group g : groups.values()) {
                    if (g.members.containsKey(me.id) && g.members.containsKey(q.i("friendId", 0))) {
                        list.add(brief(g));
                    }
                }
                return StandInServer.ok(list);
            }
            case "chatFriend/retractMsg":
                return chatType == 1 ? recall(me, q.i("msgId", 0)) : null;
            case "chatUser/record":
                return chatType == 1 && !isMember(q.i("toId", 0), me.id) ? StandInServer.fail("你不在该群中") : null;
            default: break;
        }
        if (!q.path.startsWith("chat-group/") && !q.path.startsWith("group-message/")) {
            return null;
        }
        // chat-group/msg/top names the message only
        ChatRoutes.Msg topped = q.path.equals("chat-group/msg/top") ? messages.get((long) q.i("msgId", 0)) : null;
        Group g = groups.get(topped != null ? topped.toId : q.i("groupId", q.i("toId", 0)));
        Member mine = g == null ? null : g.members.get(me.id);
        if (g == null) {
            return StandInServer.fail("群聊不存在");
        }
        if (mine == null) {
            if (q.path.equals("chat-group/info")) { // the app closes the chat on a missing user
                return StandInServer.ok(info(g, me.id));
            }
            return StandInServer.fail("你不在该群中");
        }
        boolean admin = mine.roleType != MEMBER;
        switch (q.path) {
            case "chat-group/info": return StandInServer.ok(info(g, me.id));
            case "chat-group/user/list": return StandInServer.ok(memberList(g));
            case "group-message/": return send(me, g, mine, q);
            case "group-message/replyEmoji": return replyEmoji(me, g, q);
            case "chat-group/getTopMsg": {
                JsonArray list = new JsonArray();
                for (long msgId : g.tops) {
                    if (!mine.closedTops.contains(msgId)) {
                        list.add(top(messages.get(msgId)));
                    }
                }
                return StandInServer.ok(list);
            }
            case "chat-group/closeTop":
                mine.closedTops.add((long) q.i("msgId", 0));
                return StandInServer.ok(null);
            case "chat-group/msg/top": {
                if (!admin) {
                    return StandInServer.fail("仅群主和管理员可以置顶消息");
                }
                ChatRoutes.Msg m = messages.get((long) q.i("msgId", 0));
                boolean pin = q.i("isTop", 1) == 1;
                g.tops.remove(m.msgId);
                if (pin) {
                    g.tops.add(0, m.msgId);
                    for (Member x : g.members.values()) {
                        x.closedTops.remove(m.msgId);
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("groupId", g.id);
                o.addProperty("isTop", pin ? 1 : 0);
                o.addProperty("userId", me.id);
                o.addProperty("userName", me.nickName);
                o.add("groupTopMsgRes", top(m));
                pushAll(g, TOP, o);
                return StandInServer.ok(null);
            }
            case "chat-group/user/read-notice":
                mine.hasReadNotice = 1;
                return StandInServer.ok(null);
            case "chat-group/user/status":
                server.chat().conv(me.id, 1, g.id).msgState = q.i("messageStatus", 0) == 1 ? 1 : 0;
                return StandInServer.ok(null);
            case "chat-group/user/return":
                if (mine.roleType == OWNER) {
                    return StandInServer.fail("群主不能退出群聊，请先转让群主或解散群聊");
                }
                g.members.remove(me.id);
                event(g, OUT, me.id, null, me.nickName + "退出了群聊");
                return StandInServer.ok(null);
            default: break;
        }
        if (!admin) {
            return StandInServer.fail("仅群主和管理员可以操作");
        }
        switch (q.path) {
            case "chat-group/updateGroupName": {
                String name = q.s("groupName");
                if (name == null || name.trim().isEmpty()) {
                    return StandInServer.fail("群名称不能为空");
                }
                g.name = name.trim();
                tip(g, me.id, me.nickName + "修改群名为\"" + g.name + "\"");
                return StandInServer.ok(null);
            }
            case "chat-group/updateNotice": {
                g.notice = q.s("notice") == null ? "" : q.s("notice").trim();
                g.noticeBy = me.id;
                g.noticeDate = System.currentTimeMillis();
                for (Member x : g.members.values()) {
                    x.hasReadNotice = x.userId == me.id || g.notice.isEmpty() ? 1 : 0;
                }
                if (!g.notice.isEmpty()) {
                    post(g, server.chat().add(1, me.id, g.id, NOTICE, g.notice));
                }
                return StandInServer.ok(null);
            }
            case "chat-group/updateGroupOnline":
                g.showOnline = q.i("showOnline", 1) == 1 ? 1 : 0;
                return StandInServer.ok(null);
            case "chat-group/speak": {
                g.chatStatus = g.chatStatus == 1 ? 0 : 1;
                event(g, g.chatStatus == 0 ? ROOM_MUTE : ROOM_OPEN, 0, null,
                        g.chatStatus == 0 ? "已开启全员禁言" : "已关闭全员禁言");
                return StandInServer.ok(null);
            }
            case "chat-group/user/speak": {
                Member x = g.members.get(q.i("userId", 0));
                if (!mayManage(mine, x)) {
                    return StandInServer.fail("无权对该成员禁言");
                }
                x.hasSpeaking = q.s("speakType") != null ? (q.i("speakType", 1) == 1 ? 0 : 1) : 1 - x.hasSpeaking;
                event(g, x.hasSpeaking == 0 ? USER_MUTE : USER_OPEN, x.userId, null,
                        nick(x.userId) + (x.hasSpeaking == 0 ? "已被禁言" : "已被解除禁言"));
                return StandInServer.ok(1);
            }
            case "chat-group/user/delete": {
                List<Integer> ids = ids(q, "userIds");
                for (int id : ids) {
                    if (!mayManage(mine, g.members.get(id))) {
                        return StandInServer.fail("无权移除该成员");
                    }
                }
                StringBuilder names = new StringBuilder();
                for (int id : ids) {
                    g.members.remove(id);
                    names.append(names.length() == 0 ? "" : "、").append(nick(id));
                }
                event(g, KICK, 0, ids, names + "被移出了群聊"); // the removed learn it when they next open the group
                return StandInServer.ok(1);
            }
            case "chat-group/add": {
                List<Integer> ids = ids(q, "userIds");
                ids.removeIf(id -> g.members.containsKey(id) || server.account(id) == null);
                if (ids.isEmpty()) {
                    return StandInServer.fail("请选择要邀请的好友");
                }
                join(g, me, ids);
                return StandInServer.ok("");
            }
            case "chat-group/updateGroupApplyFor": {
                int applicant = q.i("userId", 0), state = q.i("state", 0);
                Integer now = g.applications.get(applicant);
                if (now == null || now != 1 || (state != 2 && state != 3)) {
                    return StandInServer.fail("申请不存在或已处理");
                }
                g.applications.put(applicant, state);
                if (state == 2 && !g.members.containsKey(applicant)) {
                    join(g, server.account(applicant), List.of(applicant));
                }
                JsonObject o = new JsonObject();
                o.addProperty("groupId", g.id);
                o.addProperty("userId", applicant);
                o.addProperty("state", state);
                return StandInServer.ok(o);
            }
            default: break;
        }
        if (mine.roleType != OWNER) {
            return StandInServer.fail("仅群主可以操作");
        }
        switch (q.path) {
            case "chat-group/user/role": {
                Member x = g.members.get(q.i("userId", 0));
                if (x == null || x.roleType == OWNER) {
                    return StandInServer.fail("该成员不能设为管理员");
                }
                x.roleType = x.roleType == MANAGER ? MEMBER : MANAGER;
                return StandInServer.ok(1);
            }
            case "chat-group/transferRole": {
                Member x = g.members.get(q.i("userId", 0));
                if (x == null || x == mine) {
                    return StandInServer.fail("请选择群成员");
                }
                x.roleType = OWNER;
                mine.roleType = MEMBER;
                g.ownerId = x.userId;
                tip(g, me.id, nick(x.userId) + "已成为新群主");
                return StandInServer.ok(null);
            }
            case "chat-group/updateGroupImg":
                g.img = q.s("groupHeadImg") == null ? "" : q.s("groupHeadImg");
                return StandInServer.ok(null);
            case "chat-group/updateGroupHasCheck":
                g.hasCheck = q.i("hasCheck", 0) == 1 ? 1 : 0;
                return StandInServer.ok(null);
            case "chat-group/delete":
                event(g, OUT, 0, new ArrayList<>(g.members.keySet()), "群聊已解散");
                groups.remove(g.id);
                return StandInServer.ok(null);
            default: {
                StandInServer.Reply r = StandInServer.env(404, "unknown path", null);
                r.status = 404;
                return r;
            }
        }
    }

    // ---------------------------------------------------------------- creating and joining

    private StandInServer.Reply create(StandInServer.Account me, StandInServer.Req q) {
        List<Integer> ids = ids(q, "userIds");
        ids.removeIf(id -> id == me.id || server.account(id) == null);
        String name = q.s("groupName");
        if (ids.isEmpty()) {
            return StandInServer.fail("请选择好友");
        }
        for (int id : ids) {
            if (!me.contacts.contains(id)) {
                return StandInServer.fail(nick(id) + "不是你的好友");
            }
        }
        if (name == null || name.trim().isEmpty()) {
            return StandInServer.fail("群名称不能为空");
        }
        Group g = new Group();
        g.id = ++lastGroupId;
        g.name = name.trim();
        g.img = q.s("groupHeadImg") == null ? "" : q.s("groupHeadImg");
        g.ownerId = me.id;
        Member owner = new Member();
        owner.userId = me.id;
        owner.roleType = OWNER;
        g.members.put(me.id, owner);
        groups.put(g.id, g);
        join(g, me, ids);
        return StandInServer.ok(g.id);
    }

    /** Adds the users as members; a tip (10013, kept in the history) tells the group who came in (by whom). */
    private void join(Group g, StandInServer.Account by, List<Integer> ids) {
        StringBuilder names = new StringBuilder();
        for (int id : ids) {
            Member x = new Member();
            x.userId = id;
            x.hasReadNotice = g.notice.isEmpty() ? 1 : 0;
            g.members.put(id, x);
            g.applications.remove(id);
            names.append(names.length() == 0 ? "" : "、").append(nick(id));
        }
        tip(g, by.id, ids.contains(by.id) ? names + "加入了群聊" : by.nickName + "邀请" + names + "加入了群聊");
    }

    /** chat-group/groupApplyFor/{id}: joins at once without approval, else leaves a pending application. */
    private StandInServer.Reply apply(StandInServer.Account me, Group g) {
        if (g == null) {
            return StandInServer.fail("群聊不存在");
        }
        if (g.members.containsKey(me.id)) {
            return StandInServer.env(ALREADY_MEMBER, "你已在该群中", null);
        }
        if (g.applications.getOrDefault(me.id, 0) == 1) {
            return StandInServer.env(APPLY_PENDING, "入群申请正在审核中，请耐心等待", null);
        }
        if (g.hasCheck == 0) {
            join(g, me, List.of(me.id));
            return StandInServer.ok(String.valueOf(g.id));
        }
        g.applications.put(me.id, 1);
        g.appliedAt.put(me.id, System.currentTimeMillis());
        return StandInServer.ok("");
    }

    /** Pending applications to the groups the user owns or manages, as rows of the new-friends list (addType 2). */
    public List<JsonObject> pendingApplications(int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (Group g : groups.values()) {
            Member x = g.members.get(userId);
            for (Map.Entry<Integer, Integer> e : g.applications.entrySet()) {
                if (x != null && x.roleType != MEMBER && e.getValue() == 1) {
                    StandInServer.Account a = server.account(e.getKey());
                    JsonObject o = new JsonObject();
                    o.addProperty("formId", e.getKey());
                    o.addProperty("userId", g.id);
                    o.addProperty("nickName", a.nickName);
                    o.addProperty("headImg", a.portrait);
                    o.addProperty("type", 2);
                    o.addProperty("addType", 2);
                    o.addProperty("formName", g.name);
                    o.addProperty("status", 1);
                    o.addProperty("time", g.appliedAt.get(e.getKey()));
                    list.add(o);
                }
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- messages

    private StandInServer.Reply send(StandInServer.Account me, Group g, Member mine, StandInServer.Req q) {
        int msgType = q.i("msgType", ChatRoutes.TEXT);
        String content = q.s("content");
        if (mine.hasSpeaking == 0) {
            return StandInServer.fail("你已被禁言");
        }
        if (g.chatStatus == 0 && mine.roleType == MEMBER) {
            return StandInServer.fail("全员禁言中");
        }
        if (content == null || content.trim().isEmpty()) {
            return StandInServer.fail("消息内容不能为空");
        }
        if (!ChatRoutes.SENDABLE.contains(msgType)) {
            return StandInServer.fail("不支持的消息类型");
        }
        String at = q.s("at");
        if (at != null && (at + ",").contains("-1,") && mine.roleType == MEMBER) {
            return StandInServer.fail("仅群主和管理员可以@所有人");
        }
        ChatRoutes.Msg m = server.chat().add(1, me.id, g.id, msgType, content);
        m.voiceTime = msgType == ChatRoutes.VOICE ? q.i("voiceTime", 0) : 0;
        if (msgType == ChatRoutes.QUOTE) {
            m.quoteMsgType = q.i("quoteMsgType", ChatRoutes.TEXT);
            m.quoteContent = q.s("quoteContent");
            m.quoteNickName = q.s("quoteNickName");
        }
        if (at != null && !at.isEmpty()) {
            ats.put(m.msgId, new String[]{at, q.s("atNames") == null ? "" : q.s("atNames")});
        }
        post(g, m);
        return StandInServer.ok(String.valueOf(m.msgId));
    }

    /** Keeps a group message and pushes it to every member (code = its type). */
    private void post(Group g, ChatRoutes.Msg m) {
        messages.put(m.msgId, m);
        for (int user : g.members.keySet()) {
            server.push(user, ImSocket.frame(m.msgType, server.chat().json(m, user)));
        }
    }

    private void tip(Group g, int from, String text) {
        post(g, server.chat().add(1, from, g.id, TIP, text));
    }

    /** Recall: anyone their own message within 5 minutes, the owner any, a manager a member's. */
    private StandInServer.Reply recall(StandInServer.Account me, long msgId) {
        ChatRoutes.Msg m = messages.get(msgId);
        Group g = m == null ? null : groups.get(m.toId);
        Member mine = g == null ? null : g.members.get(me.id);
        if (mine == null || m.msgType == ChatRoutes.RECALL || m.msgType == TIP || m.hiddenFor.contains(me.id)) {
            return StandInServer.fail("消息不存在");
        }
        Member sender = g.members.get(m.fromId);
        boolean own = m.fromId == me.id;
        if (!own && !mayManage(mine, sender == null ? new Member() : sender)) {
            return StandInServer.fail("无权撤回该消息");
        }
        if (own && mine.roleType == MEMBER && System.currentTimeMillis() - m.sendTime > ChatRoutes.RECALL_LIMIT_MS) {
            return StandInServer.fail("超过5分钟的消息不能撤回");
        }
        m.recalledContent = m.content;
        m.retractMsgType = m.msgType;
        m.retractFromId = me.id;
        m.retractMsgId = m.msgId;
        m.msgType = ChatRoutes.RECALL;
        m.content = "%s撤回了一条消息";
        g.tops.remove(m.msgId);
        post(g, m);
        return StandInServer.ok(null);
    }

    private StandInServer.Reply replyEmoji(StandInServer.Account me, Group g, StandInServer.Req q) {
        ChatRoutes.Msg m = messages.get((long) q.i("messageId", 0));
        String emoji = q.s("emoji");
        if (m == null || m.toId != g.id || emoji == null || emoji.isEmpty()) {
            return StandInServer.fail("消息不存在");
        }
        emojis.computeIfAbsent(m.msgId, k -> new LinkedHashMap<>()).put(me.id, emoji);
        pushAll(g, EMOJI, emoji(m, me.id, emoji));
        return StandInServer.ok(null);
    }

    private JsonObject emoji(ChatRoutes.Msg m, int fromId, String emoji) {
        JsonObject o = new JsonObject();
        o.addProperty("messageId", m.msgId);
        o.addProperty("toId", m.toId);
        o.addProperty("fromId", fromId);
        o.addProperty("nickName", nick(fromId));
        o.addProperty("emoji", emoji);
        return o;
    }

    private JsonObject top(ChatRoutes.Msg m) {
        JsonObject o = new JsonObject();
        o.addProperty("msgId", m.msgId);
        o.addProperty("msgType", m.msgType);
        o.addProperty("fromId", m.fromId);
        o.addProperty("nickName", nick(m.fromId));
        o.addProperty("content", m.content);
        return o;
    }

    // ---------------------------------------------------------------- events and views

    private void pushAll(Group g, int code, JsonObject data) {
        for (int user : g.members.keySet()) {
            server.push(user, ImSocket.frame(code, data));
        }
    }

    /** A group system event (10006..10012) {groupId, userId | userIds, content} to every member. */
    private void event(Group g, int code, int userId, List<Integer> userIds, String content) {
        pushAll(g, code, eventData(g, userId, userIds, content));
    }

    private static JsonObject eventData(Group g, int userId, List<Integer> userIds, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("groupId", g.id);
        o.addProperty("userId", userId);
        if (userIds != null) {
            JsonArray a = new JsonArray();
            userIds.forEach(a::add);
            o.add("userIds", a);
        }
        o.addProperty("content", content);
        return o;
    }

    /** The owner manages everyone else; a manager manages members. */
    private static boolean mayManage(Member actor, Member target) {
        return target != null && target != actor
                && (actor.roleType == OWNER || actor.roleType == MANAGER && target.roleType == MEMBER);
    }

    /** Whether the user's application to the group waits for approval. */
    boolean pending(int groupId, int userId) {
        Group g = groups.get(groupId);
        return g != null && g.applications.getOrDefault(userId, 0) == 1;
    }

    private boolean isMember(int groupId, int userId) {
        Group g = groups.get(groupId);
        return g != null && g.members.containsKey(userId);
    }

    private String nick(int userId) {
        StandInServer.Account a = server.account(userId);
        return a == null ? "" : a.nickName;
    }

    private Group group(String id) {
        try {
            return groups.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static List<Integer> ids(StandInServer.Req q, String name) {
        List<Integer> ids = new ArrayList<>();
        JsonElement e = q.p.get(name);
        if (e != null && e.isJsonPrimitive()) { // an array sent as a string
            e = JsonParser.parseString(e.getAsString());
        }
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!ids.contains(x.getAsInt())) {
                    ids.add(x.getAsInt());
                }
            }
        }
        return ids;
    }

    private JsonObject brief(Group g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("groupName", g.name);
        o.addProperty("groupImg", g.img);
        o.addProperty("total", g.members.size());
        return o;
    }

    private JsonObject member(Member x) {
        StandInServer.Account a = server.account(x.userId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", x.userId);
        o.addProperty("nickName", a == null ? "" : a.nickName);
        o.addProperty("remark", "");
        o.addProperty("displayName", a == null ? "" : a.nickName);
        o.addProperty("headImg", a == null ? "" : a.portrait);
        o.addProperty("roleType", x.roleType);
        o.addProperty("hasSpeaking", x.hasSpeaking);
        return o;
    }

    private JsonObject info(Group g, int userId) {
        JsonObject o = brief(g);
        int online = 0;
        JsonArray topFive = new JsonArray();
        for (Member x : g.members.values()) {
            online += server.im().online(x.userId) ? 1 : 0;
            if (topFive.size() < 5) {
                topFive.add(member(x));
            }
        }
        o.addProperty("onlineNum", online);
        o.addProperty("showOnline", g.showOnline);
        o.addProperty("chatStatus", g.chatStatus);
        o.addProperty("hasCheck", g.hasCheck);
        o.addProperty("master", g.ownerId);
        o.addProperty("notice", g.notice);
        o.addProperty("noticeBy", g.noticeBy);
        o.addProperty("noticeByName", nick(g.noticeBy));
        StandInServer.Account by = server.account(g.noticeBy);
        o.addProperty("noticeByImg", by == null ? "" : by.portrait);
        o.addProperty("noticeDate", g.noticeDate);
        Member noticeBy = g.members.get(g.noticeBy);
        o.addProperty("noticeByRole", noticeBy == null ? MEMBER : noticeBy.roleType);
        o.add("topFive", topFive);
        Member x = g.members.get(userId);
        if (x != null) {
            ChatRoutes.Conv c = server.chat().conv(userId, 1, g.id);
            JsonObject user = new JsonObject();
            user.addProperty("roleType", x.roleType);
            user.addProperty("hasSpeaking", x.hasSpeaking);
            user.addProperty("hasReadNotice", x.hasReadNotice);
            user.addProperty("hasTop", c.isTop);
            user.addProperty("messageStatus", c.msgState);
            o.add("user", user);
        }
        return o;
    }

    /** chat-group/user/list: owner and managers, then the members by the first letter of their name. */
    private JsonObject memberList(Group g) {
        JsonArray managers = new JsonArray();
        Map<String, JsonArray> byLetter = new TreeMap<>((x, y) -> x.equals("#") ? 1 : y.equals("#") ? -1 : x.compareTo(y));
        for (Member x : g.members.values()) {
            if (x.roleType != MEMBER) {
                managers.add(member(x));
                continue;
            }
            String name = nick(x.userId);
            char c = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
            byLetter.computeIfAbsent(c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#", k -> new JsonArray()).add(member(x));
        }
        JsonArray users = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) {
            JsonObject l = new JsonObject();
            l.addProperty("fistLetters", e.getKey());
            l.add("list", e.getValue());
            users.add(l);
        }
        JsonObject o = new JsonObject();
        o.add("manager", managers);
        o.add("users", users);
        return o;
    }
}
