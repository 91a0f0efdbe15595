// Stand-in for the live-room feed and the room chat the app reads through net.kqt.Api (LIVE_HOST
// 203.0.113.1:9789 and chat-api.example, pointed here by the setting key_kqt_host): room detail and
// room pages, the anchors' reserved matches, chat/info, chat/welcome, chat/msg and chat/state, with
// the chat lines pushed over RoomChatSocket. Seeded from rooms.json; a line sent to chat/msg is
// stored and pushed to the room's sockets, a muted user is refused (40026). An anchor going off air
// posted to live/room/state is stored and pushed to the room as F01. A room's match data is the
// sports and basketball feeds' (SportsRoutes, BasketballRoutes).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.StandInServer.env;
import static server.StandInServer.ok;

final class LiveRoomRoutes {
    static final int MUTED = 40026;
    private static final Gson GSON = new Gson();

    private final StandInServer server;
    private final RoomChatSocket socket = new RoomChatSocket();
    private final Map<Long, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<Long, JsonObject> anchors = new LinkedHashMap<>();
    /** room id → the lines sent to its chat, oldest first */
    private final Map<Long, List<JsonObject>> lines = new LinkedHashMap<>();

    LiveRoomRoutes(StandInServer server) {
        this.server = server;
        socket.open();
    }

    void stop() {
        socket.close();
    }

    /** Back to the data file: rooms, anchors and muted users as seeded, no chat lines. */
    void reset() {
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/rooms.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/rooms.json not readable", e);
        }
        rooms.clear();
        anchors.clear();
        lines.clear();
        for (JsonElement e : seed.getAsJsonArray("anchors")) {
            anchors.put(e.getAsJsonObject().get("userId").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            rooms.put(e.getAsJsonObject().get("roomId").getAsLong(), e.getAsJsonObject().deepCopy());
        }
    }

    /** Open chat sockets in a room. */
    int sockets(long roomId) {
        return socket.count(roomId);
    }

    /** Whether the room is on air (currentState 0). */
    boolean onAir(long roomId) {
        return onAir(rooms.get(roomId));
    }

    private static boolean onAir(JsonObject room) {
        return room != null && room.get("currentState").getAsInt() == 0;
    }

    /** The reply for a live-room path, or null when the path is not the rooms'. */
    StandInServer.Reply route(StandInServer.Req q) {
        long roomId = q.i("roomId", 0);
        JsonObject room = rooms.get(roomId);
        StandInServer.Account me = server.user(q.token);
        switch (q.path) {
            case "api/room/detail": return room == null ? env(404, "房间不存在", null) : ok(detail(room, me, true));
            case "api/room/page": return ok(page(roomId, q.i("page", 1), q.i("pageSize", 10)));
            case "api/match/reserveByAnchorId": {
                JsonObject anchor = anchors.get((long) q.i("anchorId", 0));
                JsonObject o = new JsonObject();
                o.add("list", anchor == null ? new JsonArray() : anchor.getAsJsonArray("reserve"));
                return ok(o);
            }
            case "chat/info": {
                if (room == null) return env(404, "房间不存在", null);
                String token = UUID.randomUUID().toString().replace("-", "");
                socket.tokens.put(token, roomId);
                JsonObject o = new JsonObject();
                o.addProperty("url", "ws://127.0.0.1:" + socket.getPort() + "/room/" + roomId + "?token=" + token);
                o.addProperty("token", token);
                return ok(o);
            }
            case "chat/welcome": {
                if (room == null || !Long.valueOf(roomId).equals(socket.tokens.get(q.s("chatToken")))) {
                    return env(StandInServer.FAIL, "聊天token无效", false);
                }
                socket.awaitOpen(q.s("chatToken"));
                socket.push(roomId, line("L01", me, null).toString());
                return ok(true);
            }
            case "chat/state":
                if (room == null) return env(404, "房间不存在", null);
                return ok(muted(room, me) ? MUTED : 0);
            case "chat/msg": {
                if (room == null) return env(404, "房间不存在", null);
                if (me == null) return env(StandInServer.LOGIN_INVALID, "请先登录", null);
                if (muted(room, me)) return env(MUTED, "你已被禁言", false);
                String content = q.s("content");
                if (content == null || content.trim().isEmpty()) return env(StandInServer.FAIL, "消息不能为空", false);
                JsonObject line = line("M01", me, content);
                lines.computeIfAbsent(roomId, k -> new ArrayList<>()).add(line);
                socket.push(roomId, GSON.toJson(line));
                return ok(true);
            }
            case "live/room/state": {
                if (room == null) return env(404, "房间不存在", null);
                room.addProperty("currentState", q.i("currentState", 0));
                if (q.i("currentState", 0) != 0) socket.push(roomId, line("F01", null, null).toString());
                return ok(true);
            }
            default:
                return null;
        }
    }

    private static JsonObject line(String type, StandInServer.Account user, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("msgType", type);
        o.addProperty("userId", user == null ? 0 : user.id);
        o.addProperty("nickName", user == null ? "游客" : user.nickName);
        if (content != null) o.addProperty("content", content);
        return o;
    }

    private static boolean muted(JsonObject room, StandInServer.Account me) {
        if (me == null) return false;
        for (JsonElement e : room.getAsJsonArray("muted")) {
            if (e.getAsInt() == me.id) return true;
        }
        return false;
    }

    /** A room as RoomBean reads it; with recommendations, the other rooms on air. */
    private JsonObject detail(JsonObject room, StandInServer.Account me, boolean withRecommended) {
        long roomId = room.get("roomId").getAsLong();
        JsonObject anchor = anchors.get(room.get("anchor").getAsLong());
        JsonObject o = new JsonObject();
        for (String key : new String[]{"roomId", "roomNum", "matchId", "matchType", "title", "notice", "currentState",
                "navName", "leagueName", "color", "reserveDesc"}) {
            if (room.has(key)) o.add(key, room.get(key));
        }
        o.addProperty("userId", anchor.get("userId").getAsLong());
        o.addProperty("nickName", anchor.get("nickName").getAsString());
        o.addProperty("headImg", anchor.get("headImg").getAsString());
        o.addProperty("attentionNum", anchor.get("fans").getAsInt());
        o.addProperty("finalShowNum", room.get("popularity").getAsString());
        o.addProperty("totalNum", socket.count(roomId));
        o.addProperty("cover", "");
        o.addProperty("pullUrl", server.baseUrl() + "live/" + roomId + ".m3u8");
        o.addProperty("state", onAir(room) ? 1 : 0); // 1 on air
        o.addProperty("isLineUp", room.has("isLineUp") ? room.get("isLineUp").getAsInt() : 0);
        o.addProperty("userForbidState", muted(room, me) ? 1 : 0);
        if (withRecommended) {
            JsonArray recommended = new JsonArray();
            for (JsonObject other : rooms.values()) {
                if (other != room && onAir(other)) recommended.add(detail(other, me, false));
            }
            o.add("tjRoomList", recommended);
        }
        return o;
    }

    /** The other rooms, a page at a time (page from 1). */
    private JsonObject page(long roomId, int page, int size) {
        JsonArray list = new JsonArray();
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject r : rooms.values()) {
            if (r.get("roomId").getAsLong() != roomId) others.add(r);
        }
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(others.size(), page * size); i++) {
            list.add(detail(others.get(i), null, false));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }
}
