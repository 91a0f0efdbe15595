// The stand-in server's contact routes: friendships (Account.contacts, both ways), friend requests
// (contact/addInvite, inviteListPage, update), the contact delta (contact/initContact against what
// each user was last sent), remarks, lookup by number (center/infoByNum), matching cards
// (center/getUserImage, contact/mate), the friends picker (chat-group/user/friends), mass messages
// (chatFriend/mass, chatUser/mass, chatUser/delMass), forwarding (chatFriend/repeatMulti) and a
// chat's photos, videos and files (chatUser/mediumMsg). Requests and friendships are pushed over
// the IM socket: 10033 a request arrived, 10022 a friend was added.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ContactRoutes {
    static final int PENDING = 1, ACCEPTED = 2, REFUSED = 3;
    static final int ADD_FRIEND_SUCCESS = 10022, ADD_FRIEND = 10033;
    /** addInvite's data when both sides asked, or the other still had me, so they are friends at once. */
    static final int ADDED_DIRECTLY = 130013;
    static final int REMARK_MAX = 20;
    static final int MAX_MASS = 200;
    /** The calls below that answer 20012 without a valid accessToken. */
    static final Set<String> PATHS = Set.of("contact/initContact", "contact/inviteListPage", "contact/addInvite",
            "contact/update", "contact/updateRemark", "contact/mate", "center/infoByNum", "center/getUserImage",
            "chat-group/user/friends", "chatFriend/mass", "chatUser/mass", "chatUser/delMass",
            "chatFriend/repeatMulti", "chatUser/mediumMsg");

    /** A friend request from fromId to toId (type 1 by number, 2 by scan, 3 by matching). */
    static final class Request {
        int fromId, toId, type, status = PENDING;
        long time;
        /** Whether the receiver's request list has shown it (the new-friend count leaves it out). */
        boolean seen;
    }

    /** A sent mass message as its record list shows it. */
    static final class Mass {
        int id, owner, msgType, num;
        String content, targetNames, createTime;
    }

    private final StandInServer server;
    private final List<Request> requests = new ArrayList<>();
    private final List<Mass> masses = new ArrayList<>();
    private int lastMassId;
    /** user → the friend ids that user was last sent (contact/list or contact/initContact). */
    private final Map<Integer, Set<Integer>> synced = new HashMap<>();
    /** "user friend" → the user's remark for that friend (the profile routes read and drop them too). */
    final Map<String, String> remarks = new HashMap<>();

    ContactRoutes(StandInServer server) {
        this.server = server;
        server.chat().newFriendCount = user -> {
            int n = 0;
            for (Request r : requests) {
                n += r.toId == user && r.status == PENDING && !r.seen ? 1 : 0;
            }
            return n;
        };
    }

    void reset() {
        requests.clear();
        masses.clear();
        lastMassId = 0;
        synced.clear();
        remarks.clear();
    }

    /** The reply to a contact call, or null when the path is not one of them. */
    StandInServer.Reply route(StandInServer.Req q, StandInServer.Account me) {
        switch (q.path) {
            case "contact/list": {
                // count is what the Contacts tab's new-friend row shows (the requests not yet listed)
                synced.put(me.id, new HashSet<>(me.contacts));
                JsonObject o = server.contactList(me);
                o.addProperty("count", server.chat().newFriendCount.applyAsInt(me.id));
                return StandInServer.ok(o);
            }
            case "contact/initContact": return initContact(me);
            case "contact/inviteListPage": return inviteList(me, q.i("pageNum", 1), q.i("pageSize", 20));
            case "contact/addInvite": return addInvite(me, q.i("friendId", 0), q.i("type", 1));
            case "contact/update": return dispose(me, q.i("id", 0), q.i("status", 0));
            case "contact/updateRemark": {
                if (!me.contacts.contains(q.i("friendId", 0))) {
                    return StandInServer.fail("对方不是你的好友");
                }
                String remark = q.s("remark") == null ? "" : q.s("remark").trim();
                if (remark.length() > REMARK_MAX) {
                    return StandInServer.fail("备注最多" + REMARK_MAX + "个字");
                }
                remarks.put(me.id + " " + q.i("friendId", 0), remark);
                return StandInServer.ok(true);
            }
            case "contact/mate": return addInvite(me, q.i("friendId", 0), 3);
            case "center/infoByNum": {
                for (StandInServer.Account a : server.accounts()) {
                    if (a.number.equals(q.s("number") == null ? "" : q.s("number").trim()) && !server.profile().system(a.id)) {
                        return StandInServer.ok(server.profile().profile(me, a));
                    }
                }
                return StandInServer.env(10058, "用户不存在", null);
            }
            case "center/getUserImage": return cards(me);
            case "chat-group/user/friends": return friends(me, q.i("groupId", 0));
            case "chatFriend/mass": return mass(me, q);
            case "chatUser/mass": {
                JsonArray list = new JsonArray();
                for (int i = masses.size() - 1; i >= 0; i--) {
                    if (masses.get(i).owner == me.id) {
                        list.add(StandInServer.GSON.toJsonTree(masses.get(i)));
                    }
                }
                return StandInServer.env(StandInServer.OK, "success", list);
            }
            case "chatUser/delMass": {
                for (Iterator<Mass> it = masses.iterator(); it.hasNext(); ) {
                    Mass m = it.next();
                    if (m.id == q.i("id", 0) && m.owner == me.id) {
                        it.remove();
                        return StandInServer.env(StandInServer.OK, "删除成功", new JsonPrimitive("删除成功"));
                    }
                }
                return StandInServer.env(StandInServer.FAIL, "记录不存在", null);
            }
            case "chatFriend/repeatMulti": return repeat(me, q);
            case "chatUser/mediumMsg": return medium(me, q);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- friends and requests

    String remark(int user, int friend) {
        return remarks.getOrDefault(user + " " + friend, "");
    }

    /** A friend as a Contact row of the app. */
    private JsonObject contact(StandInServer.Account me, StandInServer.Account f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("nickName", f.nickName);
        o.addProperty("remark", remark(me.id, f.id));
        o.addProperty("headImg", f.portrait == null ? "" : f.portrait);
        o.addProperty("isOnline", server.im().online(f.id) ? 1 : 0);
        o.addProperty("chatType", 0);
        o.addProperty("chatId", f.id);
        return o;
    }

    /** Added since last sent, deleted since last sent, who is online, and the remarks. */
    private StandInServer.Reply initContact(StandInServer.Account me) {
        Set<Integer> before = synced.getOrDefault(me.id, new HashSet<>());
        JsonArray added = new JsonArray(), deleted = new JsonArray(), online = new JsonArray();
        JsonObject remarkMap = new JsonObject();
        for (int id : me.contacts) {
            StandInServer.Account f = server.account(id);
            if (f != null && !before.contains(id)) {
                added.add(contact(me, f));
            }
            if (server.im().online(id)) {
                online.add(id);
            }
            if (!remark(me.id, id).isEmpty()) {
                remarkMap.addProperty(String.valueOf(id), remark(me.id, id));
            }
        }
        for (int id : before) {
            if (!me.contacts.contains(id)) {
                deleted.add(id);
            }
        }
        synced.put(me.id, new HashSet<>(me.contacts));
        JsonObject o = new JsonObject();
        o.add("addInfo", added);
        o.add("delIds", deleted);
        o.add("onlineIds", online);
        o.add("remarks", remarkMap);
        return StandInServer.ok(o);
    }

    /** The requests sent to me, newest first; listing them marks them seen. */
    private StandInServer.Reply inviteList(StandInServer.Account me, int page, int size) {
        List<Request> mine = new ArrayList<>();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).toId == me.id) {
                mine.add(requests.get(i));
            }
        }
        size = Math.max(1, size);
        page = Math.max(1, page);
        JsonArray records = new JsonArray();
        if (page == 1 && server.chat().groups instanceof GroupRoutes) {
            // applications to join the groups the user owns or manages, approved from the same list
            ((GroupRoutes) server.chat().groups).pendingApplications(me.id).forEach(records::add);
        }
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            Request r = mine.get(i);
            r.seen = true;
            StandInServer.Account from = server.account(r.fromId);
            JsonObject o = new JsonObject();
            o.addProperty("formId", r.fromId);
            o.addProperty("userId", r.toId);
            o.addProperty("nickName", from.nickName);
            o.addProperty("headImg", from.portrait == null ? "" : from.portrait);
            o.addProperty("type", r.type);
            o.addProperty("addType", 1);
            o.addProperty("status", r.status);
            o.addProperty("time", r.time);
            records.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("total", mine.size());
        o.addProperty("current", page);
        o.addProperty("pages", (mine.size() + size - 1) / size);
        return StandInServer.ok(o);
    }

    private Request pending(int fromId, int toId) {
        for (Request r : requests) {
            if (r.fromId == fromId && r.toId == toId && r.status == PENDING) {
                return r;
            }
        }
        return null;
    }

    /** A request to the user, or friends at once (130013) when that user still has me or had asked me. */
    private StandInServer.Reply addInvite(StandInServer.Account me, int friendId, int type) {
        StandInServer.Account f = server.account(friendId);
        if (f == null || server.profile().system(f.id)) {
            return StandInServer.fail("用户不存在");
        }
        if (f.id == me.id) {
            return StandInServer.fail("不能添加自己为好友");
        }
        if (me.contacts.contains(f.id)) {
            return StandInServer.fail("对方已经是你的好友");
        }
        Request theirs = pending(f.id, me.id);
        if (theirs != null || f.contacts.contains(me.id)) {
            if (theirs != null) {
                theirs.status = ACCEPTED;
            }
            befriend(me, f);
            return StandInServer.ok(ADDED_DIRECTLY);
        }
        Request r = pending(me.id, f.id);
        if (r == null) {
            r = new Request();
            r.fromId = me.id;
            r.toId = f.id;
            requests.add(r);
        }
        r.type = type;
        r.time = System.currentTimeMillis();
        r.seen = false;
        JsonObject o = new JsonObject();
        o.addProperty("formId", me.id);
        o.addProperty("nickName", me.nickName);
        o.addProperty("headImg", me.portrait == null ? "" : me.portrait);
        o.addProperty("type", type);
        o.addProperty("count", server.chat().newFriendCount.applyAsInt(f.id));
        server.push(f.id, ImSocket.frame(ADD_FRIEND, o));
        return StandInServer.ok(PENDING);
    }

    /** contact/update {id: the requester, status 2 accept | 3 refuse}: answers the new status. */
    private StandInServer.Reply dispose(StandInServer.Account me, int fromId, int status) {
        Request r = pending(fromId, me.id);
        if (r == null) {
            return StandInServer.fail("该申请已处理或已过期");
        }
        if (status != ACCEPTED && status != REFUSED) {
            return StandInServer.fail("状态不正确");
        }
        r.status = status;
        if (status == ACCEPTED) {
            befriend(me, server.account(fromId));
        }
        return StandInServer.ok(status);
    }

    private void befriend(StandInServer.Account a, StandInServer.Account b) {
        for (StandInServer.Account[] pair : new StandInServer.Account[][]{{a, b}, {b, a}}) {
            if (!pair[0].contacts.contains(pair[1].id)) {
                pair[0].contacts.add(pair[1].id);
            }
            JsonObject o = contact(pair[0], pair[1]);
            o.addProperty("friendId", pair[1].id);
            server.push(pair[0].id, ImSocket.frame(ADD_FRIEND_SUCCESS, o));
        }
    }

    /** Matching cards: users who are neither me, my friends, already asked by me, nor the system account. */
    private StandInServer.Reply cards(StandInServer.Account me) {
        JsonArray list = new JsonArray();
        for (StandInServer.Account a : server.accounts()) {
            if (a.id != me.id && !me.contacts.contains(a.id) && pending(me.id, a.id) == null && !server.profile().system(a.id)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", a.id);
                o.addProperty("nickName", a.nickName);
                o.addProperty("bigImage", a.portrait == null ? "" : a.portrait);
                o.addProperty("lastLoginAddr", "+" + StandInServer.cc(a.countryCode));
                list.add(o);
            }
        }
        return StandInServer.ok(list);
    }

    /** My friends by letter for a picker; for a group (groupId > 0) those not in it yet. */
    private StandInServer.Reply friends(StandInServer.Account me, int groupId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.contactList(me).getAsJsonArray("contactList")) {
            JsonObject letter = e.getAsJsonObject();
            JsonArray rows = new JsonArray();
            for (JsonElement c : letter.getAsJsonArray("relationList")) {
                int id = c.getAsJsonObject().get("id").getAsInt();
                if (groupId <= 0 || server.chat().groups == null || !server.chat().groups.members(groupId).contains(id)) {
                    c.getAsJsonObject().addProperty("remark", remark(me.id, id));
                    rows.add(c);
                }
            }
            if (rows.size() > 0) {
                letter.add("relationList", rows);
                out.add(letter);
            }
        }
        return StandInServer.ok(out);
    }

    // ---------------------------------------------------------------- messages

    /** chatFriend/mass: one private message to each listed friend, and one record. */
    private StandInServer.Reply mass(StandInServer.Account me, StandInServer.Req q) {
        String content = q.s("content");
        int msgType = q.i("msgType", ChatRoutes.TEXT);
        JsonArray ids = q.p.has("list") && q.p.get("list").isJsonArray() ? q.p.getAsJsonArray("list") : new JsonArray();
        if (content == null || content.trim().isEmpty()) {
            return StandInServer.fail("消息内容不能为空");
        }
        if (ids.size() == 0 || ids.size() > MAX_MASS) {
            return StandInServer.fail("群发人数为1-" + MAX_MASS + "人");
        }
        List<String> names = new ArrayList<>();
        for (JsonElement e : ids) {
            if (!me.contacts.contains(e.getAsInt())) {
                return StandInServer.fail("只能群发给好友");
            }
        }
        for (JsonElement e : ids) {
            StandInServer.Account f = server.account(e.getAsInt());
            names.add(remark(me.id, f.id).isEmpty() ? f.nickName : remark(me.id, f.id));
            server.chat().pushBoth(server.chat().add(0, me.id, f.id, msgType, content));
        }
        Mass m = new Mass();
        m.id = ++lastMassId;
        m.owner = me.id;
        m.content = content;
        m.msgType = msgType;
        m.num = names.size();
        m.targetNames = String.join(", ", names);
        m.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        masses.add(m);
        return StandInServer.ok("");
    }

    /** chatFriend/repeatMulti: each content to each target (a friend, or a group I am in). */
    private StandInServer.Reply repeat(StandInServer.Account me, StandInServer.Req q) {
        JsonArray targets = q.p.has("list") ? q.p.getAsJsonArray("list") : new JsonArray();
        JsonArray contents = q.p.has("contentList") ? q.p.getAsJsonArray("contentList") : new JsonArray();
        if (targets.size() == 0 || contents.size() == 0) {
            return StandInServer.fail("请选择要转发的消息和对象");
        }
        for (JsonElement t : targets) {
            int chatType = t.getAsJsonObject().get("chatType").getAsInt(), toId = t.getAsJsonObject().get("toId").getAsInt();
            boolean ok = chatType == 0 ? server.account(toId) != null
                    : server.chat().groups != null && server.chat().groups.members(toId).contains(me.id);
            if (!ok) {
                return StandInServer.fail(chatType == 0 ? "用户不存在" : "你不在该群中");
            }
        }
        for (JsonElement t : targets) {
            int chatType = t.getAsJsonObject().get("chatType").getAsInt(), toId = t.getAsJsonObject().get("toId").getAsInt();
            for (JsonElement c : contents) {
                JsonObject item = c.getAsJsonObject();
                ChatRoutes.Msg m = server.chat().add(chatType, me.id, toId, item.get("msgType").getAsInt(), item.get("content").getAsString());
                if (chatType == 0) {
                    server.chat().pushBoth(m);
                } else {
                    for (int member : server.chat().groups.members(toId)) {
                        server.push(member, ImSocket.frame(m.msgType, server.chat().json(m, member)));
                    }
                }
            }
        }
        return StandInServer.ok(true);
    }

    /** chatUser/mediumMsg: a chat's images and videos (fileType 0) or files (1), newest first, 20 a page. */
    private StandInServer.Reply medium(StandInServer.Account me, StandInServer.Req q) {
        int fileType = q.i("fileType", 0), page = Math.max(1, q.i("pageNum", 1));
        List<ChatRoutes.Msg> found = new ArrayList<>();
        for (ChatRoutes.Msg m : server.chat().history(me.id, q.i("chatType", 0), q.i("toId", 0))) {
            boolean media = m.msgType == ChatRoutes.IMAGE || m.msgType == ChatRoutes.VIDEO;
            if (fileType == 1 ? m.msgType == ChatRoutes.FILE : media) {
                found.add(0, m);
            }
        }
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * ChatRoutes.PAGE; i < Math.min(found.size(), page * ChatRoutes.PAGE); i++) {
            records.add(server.chat().json(found.get(i), me.id));
        }
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("total", found.size());
        o.addProperty("current", page);
        o.addProperty("pages", (found.size() + ChatRoutes.PAGE - 1) / ChatRoutes.PAGE);
        return StandInServer.ok(o);
    }
}
