// The stand-in server's IM websocket (the app's ImService / WebSocketManager connects to it with
// OkHttp): a real RFC 6455 socket on localhost (LoopbackSocketServer). Frames are
// {"code":N,"data":{...}}; "0" is the heartbeat and is answered "1". A socket belongs to the user
// of the accessToken in its hello (code 10014); until then it gets no pushes. Other routes reach
// the users through push(userId, frame). A user whose online setting is off is shown offline to
// the others.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImSocket extends LoopbackSocketServer {
    public static final int HELLO = 10014, TYPING = 10005, READ = 10017, ONLINE = 10026, DELETE = 10040;

    private final StandInServer server;
    /** The open, authenticated sockets of each user. Guarded by the server (one lock for all state). */
    private final Map<Integer, Set<WebSocket>> sockets = new HashMap<>();

    ImSocket(StandInServer server) {
        this.server = server;
    }

    String url() {
        return "ws://127.0.0.1:" + getPort() + "/im";
    }

    /** A frame as the app reads it: {"code":code,"data":data}. */
    public static JsonObject frame(int code, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    /** Sends the frame to every open socket of the user; false when the user has none. */
    public boolean push(int userId, JsonObject frame) {
        synchronized (server) {
            Set<WebSocket> set = sockets.get(userId);
            if (set == null || set.isEmpty()) {
                return false;
            }
            String text = frame.toString();
            for (WebSocket ws : set) {
                if (ws.isOpen()) {
                    ws.send(text);
                }
            }
            return true;
        }
    }

    /** Whether others see the user online: an authenticated socket open and the online setting on. */
    public boolean online(int userId) {
        synchronized (server) {
            Set<WebSocket> set = sockets.get(userId);
            return set != null && !set.isEmpty() && server.mine.on(userId, "onlineSetting");
        }
    }

    /** When the user was last seen: now while online, else the last login or the close of the last socket. */
    public long lastSeen(int userId) {
        synchronized (server) {
            StandInServer.Account a = server.account(userId);
            return online(userId) ? System.currentTimeMillis() : a == null ? 0 : a.lastSeen;
        }
    }

    /** Drops every socket (server reset); the app then asks for the URL again. */
    public void closeAll() {
        List<WebSocket> all = new ArrayList<>();
        synchronized (server) {
            for (Set<WebSocket> set : sockets.values()) {
                all.addAll(set);
            }
            sockets.clear();
        }
        all.addAll(getConnections());
        // Dropped (no closing handshake, as when the server goes away) on a thread of its own: a
        // close waits for the socket's lock, which the socket's close callback holds while it
        // waits for the server's (that the caller may hold).
        Thread closer = new Thread(() -> all.forEach(ws -> ws.closeConnection(1006, "server reset")), "stand-in-im-close");
        closer.setDaemon(true);
        closer.start();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        if ("0".equals(text.trim())) {
            conn.send("1");
            return;
        }
        JsonObject msg, data;
        try {
            // lenient: the app's hello writes its key unquoted ({accessToken:"T"})
            msg = JsonParser.parseString(text).getAsJsonObject();
            data = msg.has("data") && msg.get("data").isJsonObject() ? msg.getAsJsonObject("data") : new JsonObject();
        } catch (RuntimeException e) {
            return;
        }
        int code = msg.has("code") ? msg.get("code").getAsInt() : 0;
        synchronized (server) {
            Integer me = conn.getAttachment();
            if (code == HELLO) {
                Integer uid = data.has("accessToken") ? server.userOf(data.get("accessToken").getAsString()) : null;
                if (uid == null) {
                    conn.send(frame(500, null).toString()); // the app asks for a new URL and token
                    return;
                }
                conn.setAttachment(uid);
                boolean first = !sockets.containsKey(uid);
                sockets.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(conn);
                if (first) {
                    onlineChanged(uid, 1);
                }
                return;
            }
            if (me == null) {
                return; // nothing is taken before the hello
            }
            switch (code) {
                case TYPING: {
                    JsonObject o = new JsonObject();
                    o.addProperty("userId", me);
                    o.addProperty("type", data.has("type") ? data.get("type").getAsInt() : 0);
                    push(intOf(data, "targetId"), frame(TYPING, o));
                    break;
                }
                case READ:
                    server.chat().read(me, data);
                    break;
                case DELETE:
                    server.chat().delete(me, data);
                    break;
                default:
                    break;
            }
        }
    }

    static int intOf(JsonObject o, String name) {
        try {
            return Integer.parseInt(o.get(name).getAsString().trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Tells every other connected user that the user came online (1) or went offline (0), and when. */
    private void onlineChanged(int userId, int state) {
        if (!server.mine.on(userId, "onlineSetting")) {
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("onlineState", state);
        o.addProperty("onlineTime", System.currentTimeMillis());
        for (Integer other : new ArrayList<>(sockets.keySet())) {
            if (other != userId) {
                push(other, frame(ONLINE, o));
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (server) {
            Integer uid = conn.getAttachment();
            Set<WebSocket> set = uid == null ? null : sockets.get(uid);
            if (set != null && set.remove(conn) && set.isEmpty()) {
                sockets.remove(uid);
                StandInServer.Account a = server.account(uid);
                if (a != null) {
                    a.lastSeen = System.currentTimeMillis();
                }
                onlineChanged(uid, 0);
            }
        }
    }
}
