// Stand-in for the live-room feed and the room chat the app reads through net.kqt.Api (LIVE_HOST
// 203.0.113.1:9789 and chat-api.example, pointed here by the setting key_kqt_host): room detail and
// room pages, the anchors' reserved matches, chat/info, chat/welcome, chat/msg and chat/state, with
// the chat lines pushed over RoomChatSocket. Seeded from rooms.json; a line sent to chat/msg is
// stored and pushed to the room's sockets, a muted user is refused (40026). An anchor going off air
// posted to live/room/state is stored and pushed to the room as F01. The rooms' basketball matches
// (detail, stats, odds, text live, analysis) are answered from the data file too.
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

final class LiveRoomRoutes {
    static final int MUTED = 40026;
    private static final Gson GSON = new Gson();

    private final StandInServer server;
    private final RoomChatSocket socket = new RoomChatSocket();
    private final Map<Long, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<Long, JsonObject> anchors = new LinkedHashMap<>();
    /** basketball match id → its in-room data (detail, stats, index, tlive, analysis) */
    private JsonObject basketball = new JsonObject();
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
        basketball = seed.getAsJsonObject("basketball");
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

    private static StandInServer.Reply reply(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return StandInServer.json(o);
    }

    private static StandInServer.Reply ok(Object data) {
        return reply(StandInServer.OK, "success", data);
    }

    /** The reply for a live-room path, or null when the path is not the rooms'. */
    StandInServer.Reply route(StandInServer.Req q) {
        if (q.path.startsWith("live/basket/")) return basketball(q);
        long roomId = q.i("roomId", 0);
        JsonObject room = rooms.get(roomId);
        StandInServer.Account me = server.user(q.token);
        switch (q.path) {
            case "api/room/detail": return room == null ? reply(404, "房间不存在", null) : ok(detail(room, me, true));
            case "api/room/page": return ok(page(roomId, q.i("page", 1), q.i("pageSize", 10)));
            case "api/match/reserveByAnchorId": {
                JsonObject anchor = anchors.get((long) q.i("anchorId", 0));
                JsonObject o = new JsonObject();
                o.add("list", anchor == null ? new JsonArray() : anchor.getAsJsonArray("reserve"));
                return ok(o);
            }
            case "chat/info": {
                if (room == null) return reply(404, "房间不存在", null);
                String token = UUID.randomUUID().toString().replace("-", "");
                socket.tokens.put(token, roomId);
                JsonObject o = new JsonObject();
                o.addProperty("url", "ws://127.0.0.1:" + socket.getPort() + "/room/" + roomId + "?token=" + token);
                o.addProperty("token", token);
                return ok(o);
            }
            case "chat/welcome": {
                if (room == null || !Long.valueOf(roomId).equals(socket.tokens.get(q.s("chatToken")))) {
                    return reply(StandInServer.FAIL, "聊天token无效", false);
                }
                socket.awaitOpen(q.s("chatToken"));
                socket.push(roomId, line("L01", me, null).toString());
                return ok(true);
            }
            case "chat/state":
                if (room == null) return reply(404, "房间不存在", null);
                return ok(muted(room, me) ? MUTED : 0);
            case "chat/msg": {
                if (room == null) return reply(404, "房间不存在", null);
                if (me == null) return reply(StandInServer.LOGIN_INVALID, "请先登录", null);
                if (muted(room, me)) return reply(MUTED, "你已被禁言", false);
                String content = q.s("content");
                if (content == null || content.trim().isEmpty()) return reply(StandInServer.FAIL, "消息不能为空", false);
                JsonObject line = line("M01", me, content);
                lines.computeIfAbsent(roomId, k -> new ArrayList<>()).add(line);
                socket.push(roomId, GSON.toJson(line));
                return ok(true);
            }
            case "live/room/state": {
                if (room == null) return reply(404, "房间不存在", null);
                room.addProperty("currentState", q.i("currentState", 0));
                if (q.i("currentState", 0) != 0) socket.push(roomId, line("F01", null, null).toString());
                return ok(true);
            }
            default:
                return null;
        }
    }

    /** A room's basketball match data, or null when the match is not a room's. */
    private StandInServer.Reply basketball(StandInServer.Req q) {
        String p = q.path, tail = p.substring(p.lastIndexOf('/') + 1);
        JsonObject match = basketball.getAsJsonObject(tail.matches("\\d+") ? tail : q.s("matchId"));
        if (match == null) return null;
        if (p.startsWith("live/basket/match/detail/")) return ok(match.get("detail"));
        if (p.startsWith("live/basket/match/stats/")) return ok(match.get("stats"));
        if (p.startsWith("live/basket/match/tlive/")) return ok(match.get("tlive"));
        if (p.equals("live/basket/match/analysis")) return ok(match.get("analysis"));
        if (!p.equals("live/basket/zhi/index")) return null;
        // the odds of the company asked for
        JsonObject index = new JsonObject();
        for (String type : new String[]{"asia", "bs"}) {
            JsonArray rows = new JsonArray();
            for (JsonElement e : match.getAsJsonObject("index").getAsJsonArray(type)) {
                if (e.getAsJsonObject().get("cid").getAsInt() == q.i("companyId", 2)) rows.add(e);
            }
            index.add(type, rows);
        }
        return ok(index);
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
        o.addProperty("isLineUp", room.has("isLineUp") ? room.get("isLineUp").getAsInt() : 0);
        o.addProperty("userForbidState", muted(room, me) ? 1 : 0);
        if (withRecommended) {
            JsonArray recommended = new JsonArray();
            for (JsonObject other : rooms.values()) {
                if (other != room && other.get("currentState").getAsInt() == 0) recommended.add(detail(other, me, false));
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
