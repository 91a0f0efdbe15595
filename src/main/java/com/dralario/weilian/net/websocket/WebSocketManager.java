/*
 * Keeps one OkHttp WebSocket to a chat URL and forwards its events to a ChatSocketListener. The
 * constructor builds the request and connects at once. The inner listener reports open, messages,
 * closing, close and failure, and runs a heartbeat timer while the socket is up. Each send through
 * sendMessage restarts a 20-second countdown; when it fires, beatHeart sends "0" and counts a
 * miss, and any incoming message clears the count. Retrying is left to the caller: a close not
 * started by disconnect(true) calls onRetry, and the caller may then call reConnect.
 */
package com.dralario.weilian.net.websocket;

import android.os.NetworkOnMainThreadException;
import android.util.Log;

import com.dralario.weilian.net.ChatSocketListener;
import com.dralario.weilian.net.RetrofitUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketManager {

    private final String TAG = toString();
    private Request request;                                //筑建Socket的请求
    private WebSocket webSocket;
    private OkHttpClient okHttpClient;

    private ChatSocketListener chatSocketListener;

    private Disposable disposable;
    private static final int BEAT_HEART_INTERVAL = 20;                   //心跳间隔
    private static final int DEFAULT_BEAT_HEART_NUM = 5;     //重试次数
    private static final int MAX_RECONNECT_TIMES = 11;     //最大重连次数

    //主动断开连接
    private boolean isInitiativeDisConnected = false;
    /**
     * The current socket has opened (onOpen may come before the listener is set).
     */
    private boolean isOpened = false;
    /**
     * Heartbeats sent since the last incoming message; written from both the timer thread and the
     * socket callback thread.
     */
    private int beatHeartFailTimes = 0;

    /**
     * Connecting starts here. Set the listener right after construction; an open that comes
     * before it is reported when it is set, other events before that are only logged.
     */
    public WebSocketManager(String webSocketUrl) {
        init(webSocketUrl);
        connect();
    }

    private WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            Log.w(TAG, "onOpen:" + (response == null ? "" : response.toString()));
            startBeatHeartTimer();
            // Opening clears the flag that disconnect(true) set, so failures and closes of this
            // socket are reported again.
            isInitiativeDisConnected = false;
            ChatSocketListener listener;
            // isOpened is set and the listener read under the same lock that setChatSocketListener
            // uses, so when the open and the listener race, exactly one side calls onConnected.
            synchronized (WebSocketManager.this) {
                isOpened = true;
                listener = chatSocketListener;
            }
            if (listener != null) listener.onConnected();
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            Log.w(TAG, "onMessage，String:" + text);
            beatHeartFailTimes = 0;  // 重置心跳次数
            // Text "1" only resets the miss count and is not forwarded.
            if (!"1".equalsIgnoreCase(text)) {
                if (chatSocketListener != null) chatSocketListener.onMessage(text);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            Log.w(TAG, "onMessage,ByteString:" + (bytes == null ? "" : new String(bytes.toByteArray())));
            beatHeartFailTimes = 0;   // 重置心跳次数
            if (chatSocketListener != null) {
                chatSocketListener.onMessage(bytes);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            Log.w(TAG, "onClosing:" + code + "," + reason);
            if (chatSocketListener != null)
                chatSocketListener.onClosing(code, reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            Log.w(TAG, "onClosed:" + code + "," + reason);
            // Closes from a socket that reConnect has replaced are ignored. After disconnect the
            // field is null, so those closes still pass.
            WebSocket current = WebSocketManager.this.webSocket;
            if (current != null && current != webSocket) return;
            if (chatSocketListener != null)
                chatSocketListener.onClosed(code, reason);
            stopBeatHeartTimer();

            // A close that follows disconnect(false), such as after missed heartbeats, or one
            // started by the server, asks the listener to retry.
            if (!isInitiativeDisConnected)
                if (chatSocketListener != null) chatSocketListener.onRetry();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);

            // After disconnect(true), failures are dropped without any callback, so teardown
            // reaches neither the listener nor the retry path.
            if (isInitiativeDisConnected) {
                return;
            }

            String failureType = "Throwable";
            if (t instanceof NetworkOnMainThreadException) {
                failureType = "NetworkOnMainThreadException";
            } else if (t instanceof SocketTimeoutException) {
                failureType = "SocketTimeoutException";
            } else if (t instanceof ProtocolException) {
                failureType = "ProtocolException";
            } else if (t instanceof IOException) {
                failureType = "IOException";
            } else if (t instanceof Exception) {
                failureType = "Exception";
            }

            Log.w(TAG, "onFailure:" + failureType);

            Log.w(TAG, "onFailure:" + t.getMessage() + "," + (response == null ? "no response" : response.toString()));
            t.printStackTrace();

            // 失败回调
            if (chatSocketListener != null) chatSocketListener.onFailure(t, response);

            stopBeatHeartTimer();
        }
    };

    private void connect() {
        Log.w(TAG, "connect: ");
        // Cleared before the new socket exists, so a listener set meanwhile is not told about the
        // previous socket's open.
        isOpened = false;
        webSocket = okHttpClient.newWebSocket(request, listener);
    }

    private void init(String webSocketUrl) {
        Log.w("聊天服务地址", webSocketUrl);
        request = new Request.Builder().url(webSocketUrl).build();
        okHttpClient = RetrofitUtils.getInstance().getOkHttpClient();
    }

    //    ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 心跳重连 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    private synchronized void startBeatHeartTimer() {
        // A timer that is already running is kept, so repeated opens do not stack intervals.
        if (disposable != null) {
            Log.w(TAG, "startBeatHeartTimer: return");
            return;
        }
        // interval runs on RxJava's computation scheduler, so beatHeart runs off the socket
        // thread; this is why the timer methods are synchronized.
        disposable =
                Flowable
                        .interval(BEAT_HEART_INTERVAL, TimeUnit.SECONDS)
                        .doOnNext((aLong) -> {
                            beatHeart();
                        }).subscribe();
        Log.w(TAG, "startBeatHeartTimer: beatHeart");
    }

    private synchronized void stopBeatHeartTimer() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    private synchronized void resetTimer() {
        stopBeatHeartTimer();
        startBeatHeartTimer();
    }

    private void beatHeart() {
        Log.w(TAG, "beatHeart:");
        sendMessage("0");
        // Trace from 0: beats one to six raise the count to 6. The seventh still sends "0", then
        // finds 6 > 5 and drops the socket, about 140 seconds after the last incoming message when
        // nothing else is sent.
        if (beatHeartFailTimes > DEFAULT_BEAT_HEART_NUM) {
            Log.w(TAG, "beatHeart: 断开重连");
            // disconnect(false) keeps the listener, so the resulting close reaches onRetry.
            disconnect(false);
            stopBeatHeartTimer();
            beatHeartFailTimes = 0;
        } else {
            beatHeartFailTimes++;
            Log.w(TAG, "beatHeart: 重连+1:" + beatHeartFailTimes);
        }
    }

    private void sendMessage(String msg) {
        if (webSocket != null) {
            Log.w(TAG, "sendMessage:send");
            webSocket.send(msg);
            // Each send restarts the interval, so heartbeats go out only after 20 seconds with no
            // outgoing traffic. This includes the send from beatHeart, which replaces the timer
            // that invoked it.
            resetTimer();
        } else {
            Log.w(TAG, "sendMessage: not send");
        }

    }

    public void sendMessage(ByteString byteString) {
        if (webSocket != null) {
            webSocket.send(byteString);
            resetTimer();
        }
    }
    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 心跳重连 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    /**
     * 断开socket
     *
     * @param isInitiativeDisConnected 是否主动断开
     */
    public void disconnect(boolean isInitiativeDisConnected) {
        // close(1000, ...) starts a normal closing handshake. Nulling the field makes later sends
        // no-ops and lets onClosed pass its replaced-socket check. The flag and the listener
        // clearing apply only when a socket existed.
        stopBeatHeartTimer();
        if (webSocket != null) {
            webSocket.close(1000, "disconnect");
            webSocket = null;
            if (isInitiativeDisConnected) {
                this.chatSocketListener = null;
                this.isInitiativeDisConnected = true;
            }
        }
    }

    public void setChatSocketListener(ChatSocketListener listener) {
        boolean opened;
        synchronized (this) {
            this.chatSocketListener = listener;
            opened = isOpened;
        }
        if (opened && listener != null) listener.onConnected();
    }

    public void sendOneMessage(String text) {
        if (webSocket != null) {
            Log.w(TAG, "sendOneMessage:send" + text);
            boolean isSend = webSocket.send(text);
            // send returns false when the socket is closing or closed, or its outgoing queue is
            // full; that case and a missing socket both ask the listener to retry. Unlike
            // sendMessage, this does not restart the heartbeat timer.
            if (!isSend)
                if (chatSocketListener != null) {
                    chatSocketListener.onRetry();
                }
            Log.w(TAG, "sendOneMessage success?" + isSend);
        } else {
            Log.w(TAG, "sendOneMessage: not send" + text);
            if (chatSocketListener != null) {
                chatSocketListener.onRetry();
            }
        }
    }

    public void reConnect(String webScoketUrl) {
        // disconnect(true) drops the listener, so callers must set it again after reConnect. The
        // flag stays set until the new socket opens.
        disconnect(true);
        stopBeatHeartTimer();
        init(webScoketUrl);
        this.beatHeartFailTimes = 0;
        connect();
    }


    public boolean isConnected() {
        if (webSocket == null) {
            return false;
        }
        // Probes by sending a "0" frame and returns true only while OkHttp accepts it; this does
        // not restart the heartbeat timer.
        return webSocket.send("0");
    }
}
