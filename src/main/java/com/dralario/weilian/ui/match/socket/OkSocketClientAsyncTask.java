/*
 * Keeps one WebSocket connection open and forwards each text message as a broadcast. Running the
 * task calls getToken, which fetches an address for "football"; success opens the socket and
 * failure retries. The listener stores the open WebSocket for the heartbeat. On a close or failure
 * it calls reconnectWs, which stops the heartbeat, waits one second on a new thread and starts
 * over from getToken. The heartbeat runnable repeats every 60 seconds on mHandler, sending "0"
 * while a socket is held and restarting the connection when none is.
 */
package com.dralario.weilian.ui.match.socket;

import android.os.AsyncTask;
import android.os.Handler;

import com.dralario.weilian.ui.match.utils.ReceiverUtil;
import com.dralario.weilian.ui.match.utils.TokenUtil;
import com.vise.log.ViseLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class OkSocketClientAsyncTask extends AsyncTask<Void, Void, Void> {
    /**
     * The single shared instance returned by getInstance, created on the first call.
     */
    private static OkSocketClientAsyncTask okSocketClientAsyncTask;
    private static final long HEART_BEAT_RATE = 60 * 1000;//每隔60秒进行一次对长连接的心跳检测
    /**
     * Created along with the instance, so the heartbeat runs on the Looper of the thread that
     * constructed it.
     */
    private Handler mHandler = new Handler();
    private OkHttpClient client;
    /**
     * Set only in onOpen; the heartbeat sends through it and treats null as not connected.
     */
    private WebSocket mWebSocket;
    private Request request;

    public static OkSocketClientAsyncTask getInstance() {
        if (null == okSocketClientAsyncTask) {
            okSocketClientAsyncTask = new OkSocketClientAsyncTask();
        }
        return okSocketClientAsyncTask;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        initSocketClient();
        return null;
    }

    @Override
    protected void onCancelled() {
    }

    private void initSocketClient() {
        getToken();
    }

    private void getToken() {
        // A failed token fetch also goes through reconnectWs, so it is retried after one second
        // with no limit on attempts.
        TokenUtil.getToken("football", new TokenUtil.OnTokenInterface() {
            @Override
            public void onSuccess(String socketAddress, String extra) {
                initOkSocketClient(socketAddress);
            }

            @Override
            public void onFail() {
                reconnectWs();
            }
        });
    }

    private void initOkSocketClient(String socketAddress) {
        // The first heartbeat fires 60,000 ms after connecting starts, not after onOpen; if no
        // socket is open by then, the heartbeat restarts the connection.
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测

        client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .writeTimeout(5, TimeUnit.SECONDS)//设置写的超时时间
                .readTimeout(5, TimeUnit.SECONDS)   //设置读取超时时间
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .build();

        request = new Request.Builder()
                .url(socketAddress)
                .build();

        // The WebSocket returned here is not kept; mWebSocket is set only once onOpen reports the
        // connection as up.
        client.newWebSocket(request, createListener());
    }

    private WebSocketListener createListener() {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                ViseLog.d("OkHttpClient open:" + response.toString());
                mWebSocket = webSocket;
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                ViseLog.d("收到的消息 OkHttpClient：" + text);
                // Text "1" is only logged; every other text message is broadcast through
                // ReceiverUtil.
                if ("1".equals(text)) {
                    //收到服务器心跳包回应
                    ViseLog.d("OkHttpClient WebSocket 收到心跳包响应：" + text);
                } else {
                    ReceiverUtil.sendBroadcast(text);//发送消息的广播
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                ViseLog.d("OkHttpClient onMessage ByteString:");
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                ViseLog.e("OkHttpClient onClosing:" + reason);
            }

            // A normal close and a failure both lead to reconnectWs, so the connection is reopened
            // whatever ended it.
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                ViseLog.e("OkHttpClient onClosed:" + reason);
                reconnectWs();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                ViseLog.e("OkHttpClient onFailure:" + t);
                reconnectWs();
            }
        };
    }

    /**
     * 开启重连
     */
    private void reconnectWs() {
        // Stopping the heartbeat first keeps it from starting another connection while this one is
        // rebuilt; initOkSocketClient posts it again.
        mHandler.removeCallbacks(heartBeatRunnable);
        // A separate thread does the one-second wait, so the calling thread, such as a listener
        // callback's, is not blocked.
        new Thread() {
            @Override
            public void run() {
                try {
                    //停顿1秒再重连
                    Thread.sleep(1000);
                    ViseLog.e("JWebSocketClientService 开启重连");
                    initSocketClient();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            ViseLog.e("JWebSocketClientService  心跳包检测websocket连接状态");
            // Example: if onOpen never ran, mWebSocket is null, so client is cleared and
            // initSocketClient starts a new token fetch.
            if (client != null && mWebSocket != null) {
                mWebSocket.send("0");
                ViseLog.i("OkHttpClient WebSocket 向后端发送心跳包 0");
            } else {
                client = null;
                // 如果client或mWebSocket为空，重新初始化client
                initSocketClient();
            }
            // The runnable reposts itself in both branches, so the check continues every 60
            // seconds until reconnectWs removes it.
            mHandler.postDelayed(this, HEART_BEAT_RATE);  // 每隔一定的时间，对长连接进行心跳检测
        }
    };
}
