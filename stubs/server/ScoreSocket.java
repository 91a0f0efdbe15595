// Stand-in for the score feed's websocket (the address handed out by POST chat/getToken), which
// cannot be had here: a websocket server on 127.0.0.1 (Java-WebSocket) that admits the tokens the
// server issued, answers the heartbeat "0" with "1" and pushes every score frame to all clients.
package server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class ScoreSocket extends WebSocketServer {
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final CountDownLatch started = new CountDownLatch(1);
    /** Heartbeats answered so far. */
    final java.util.concurrent.atomic.AtomicInteger heartbeats = new java.util.concurrent.atomic.AtomicInteger();

    ScoreSocket() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
        setDaemon(true);
    }

    /** Starts listening and waits until the port is bound. */
    void open() {
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void close() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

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

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
