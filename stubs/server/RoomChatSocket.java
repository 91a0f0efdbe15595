// Stand-in for the live rooms' chat websocket (the url handed out by chat/info), which cannot be had
// here: a websocket server on 127.0.0.1 (Java-WebSocket) at /room/{roomId}?token=..., admitting the
// chat tokens the server issued, answering the heartbeat "0" with "1" and pushing each room's lines
// to the sockets of that room.
package server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class RoomChatSocket extends LoopbackSocketServer {
    /** chat token → room id */
    final Map<String, Long> tokens = new ConcurrentHashMap<>();

    /** chat tokens whose socket is open */
    private final java.util.Set<String> open = ConcurrentHashMap.newKeySet();

    /**
     * Waits (up to a second) until the socket of that chat token is open: the client may hear the
     * handshake's answer, and ask for its welcome, before the server has registered the socket.
     */
    boolean awaitOpen(String token) {
        for (int i = 0; i < 100 && !open.contains(token); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return open.contains(token);
    }

    /** Sends a line to every socket open in that room. */
    void push(long roomId, String frame) {
        for (WebSocket conn : getConnections()) {
            if (Long.valueOf(roomId).equals(conn.getAttachment()) && conn.isOpen()) conn.send(frame);
        }
    }

    /** Open sockets in that room. */
    int count(long roomId) {
        int n = 0;
        for (WebSocket conn : getConnections()) {
            if (Long.valueOf(roomId).equals(conn.getAttachment()) && conn.isOpen()) n++;
        }
        return n;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String desc = handshake.getResourceDescriptor();
        int at = desc.indexOf("token=");
        Long room = at < 0 ? null : tokens.get(desc.substring(at + 6).split("&")[0]);
        if (room == null || !desc.startsWith("/room/" + room + "?")) {
            conn.close(1008, "invalid token");
            return;
        }
        conn.setAttachment(room);
        open.add(desc.substring(at + 6).split("&")[0]);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if ("0".equals(message)) {
            conn.send("1");
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }
}
