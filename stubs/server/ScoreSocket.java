// Stand-in for the score feed's websocket (the address handed out by POST chat/getToken), which
// cannot be had here: a websocket server on 127.0.0.1 (Java-WebSocket) that admits the tokens the
// server issued, answers the heartbeat "0" with "1" and pushes every score frame to all clients.
package server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class ScoreSocket extends LoopbackSocketServer {
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Heartbeats answered so far. */
    final java.util.concurrent.atomic.AtomicInteger heartbeats = new java.util.concurrent.atomic.AtomicInteger();

    String issueToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return token;
    }

    /** Sends a frame to every connected client. */
    void push(String frame) {
        broadcast(frame);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String desc = handshake.getResourceDescriptor();
        int at = desc.indexOf("token=");
        String token = at < 0 ? "" : desc.substring(at + 6).split("&")[0];
        if (!tokens.contains(token)) {
            conn.close(1008, "invalid token");
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if ("0".equals(message)) {
            heartbeats.incrementAndGet();
            conn.send("1");
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }
}
