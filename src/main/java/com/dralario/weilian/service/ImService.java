/*
 * Keeps one WebSocket connection alive in a long-running Android service, parses each incoming
 * JSON frame into a code plus a data object, hands it on the main thread to the registered
 * MessageListener instances, and stores chat payloads in the local database. The socket is created
 * by the first start command whose intent has a "url" extra, or by reconnect. Once connected, it
 * sends a token frame and registers its own notice listener. That listener turns chat messages
 * into a system notification while the app is in the background, or into an in-app tip otherwise.
 * Bound clients reach this instance through IMBinder, and a logout event on the event bus closes
 * the socket and stops the service.
 */
package com.dralario.weilian.service;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.net.ChatSocketListener;
import com.dralario.weilian.net.websocket.WebSocketManager;
import com.dralario.weilian.ui.chat.activity.ChatActivity;
import com.dralario.weilian.ui.chat.activity.GroupChatActivity;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.ChatWindow;
import com.dralario.weilian.ui.chat.model.Message;
import com.dralario.weilian.ui.chat.model.MessageCode;
import com.dralario.weilian.ui.mine.activity.SafeLockActivity;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.EventBusUtils;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.NoticeUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.utils.WindowUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import okio.ByteString;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImService extends Service {

    /**
     * Appending toString() adds the instance's identity hash, so log lines from different service
     * instances can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + toString();
    private WebSocketManager webSocketManager;
    /**
     * Built-in listener, registered only once the socket connects; it passes on only the codes
     * listed after the callback, so recall, delete or emoji-reply frames still reach the database
     * but raise no notice here.
     */
    private MessageListener messageNoticeListener = new MessageListener(new MessageListener.PassMessageListener() {
        @Override
        public void passMessage(int code, JsonObject message) {
            // Drops hidden messages, malformed ones, the user's own messages, messages with isPop
            // 1 and messages with messageStatus 1. fromId is read only after isWrongMsg has
            // confirmed that it exists.
            if ((message.getAsJsonPrimitive("isHide") != null
                    && message.getAsJsonPrimitive("isHide").getAsInt() == 1)
                    || isWrongMsg(message)
                    || message.getAsJsonPrimitive("fromId").getAsInt() == MyApplication.getApplication().getMyId()
                    || message.getAsJsonPrimitive("isPop") != null
                    && message.getAsJsonPrimitive("isPop").getAsInt() == 1
                    || (message.getAsJsonPrimitive("messageStatus") != null
                    && message.getAsJsonPrimitive("messageStatus").getAsInt() == 1)) {
                Log.w(TAG, "return");
                return;
            }

            Activity resumedActivity = MyApplication.getApplication().getCurrentActivity();
            if (resumedActivity == null || MyApplication.getApplication().isBackground()) {
                //无可用的Activity，新消息推送到通知栏
                Log.w(TAG, "onMessage：新消息推送到通知栏");
                Intent intent;
                ChatWindow chatWindow = new Gson().fromJson(message, ChatWindow.class);
                // A chatType of 1 opens the group screen keyed by toId; any other value opens a
                // one-to-one chat keyed by the sender's id, name and avatar.
                if (chatWindow.getChatType() == 1) {
                    intent = new Intent(MyApplication.getApplication(), GroupChatActivity.class);
                    intent.putExtra("extra_id", chatWindow.getToId());
                } else {
                    intent = new Intent(MyApplication.getApplication(), ChatActivity.class);
                    intent.putExtra("extra_user_id", chatWindow.getFromId());
                    intent.putExtra("extra_user_name", chatWindow.getDisplayName());
                    intent.putExtra("extra_user_icon", chatWindow.getHeadImg());
                }
                NoticeUtils.sendNotification(
                        chatWindow.getDisplayName(),
                        Utils.getContentByChatType(chatWindow.getMsgType(), chatWindow.getContent()),
                        intent);
                //唤醒屏幕
                PowerManager pm = (PowerManager) MyApplication.getApplication().getSystemService(Context.POWER_SERVICE);
                // isInteractive exists only from API 20, so older releases never wake the screen;
                // the 1000 ms timeout lets the wake lock release itself.
                if (Build.VERSION.SDK_INT >= 20 && !pm.isInteractive()) {
                    Log.w(TAG, "onMessage：!screenOn");
                    PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, getClass().getName());
                    wl.acquire(1000); // 点亮屏幕
                }

                //解锁屏幕
                KeyguardManager km = (KeyguardManager) MyApplication.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
                // The keyguard is turned off only when it is showing and has no PIN, pattern or
                // password, so a secured lock screen stays in place.
                if (km.isKeyguardLocked() && !km.isKeyguardSecure()) {
                    Log.w(TAG, "onMessage：isKeyguardLocked");
                    KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
                    kl.disableKeyguard();
                }
            } else if (MMKVUtils.getBoolean("key_inner_notice_alert", true)
                    && (!(resumedActivity instanceof SafeLockActivity)
                    && (!(resumedActivity instanceof ChatActivity)
                    || ((ChatActivity) resumedActivity).getFriendId() != message.getAsJsonPrimitive("fromId").getAsInt())
                    && (!(resumedActivity instanceof GroupChatActivity)
                    || ((GroupChatActivity) resumedActivity).getGroupId() != message.getAsJsonPrimitive("toId").getAsInt()))
                    && (message.getAsJsonPrimitive("messageStatus") == null
                    || message.getAsJsonPrimitive("messageStatus").getAsInt() != 1)) {
                // Reached when the in-app notice setting (default true) is on and the user is
                // neither on SafeLockActivity nor already in this chat; for example, a message
                // from fromId 42 is skipped while ChatActivity shows friend 42, but raises a tip
                // while it shows friend 7.
                Log.w(TAG, "APP内showNewTip");
                // Messages can also arrive through sendMessage on the caller's thread, so the tip
                // is posted to the UI thread whichever path delivered it.
                resumedActivity.runOnUiThread(() -> {
                    ChatWindow chatWindow = new Gson().fromJson(message, ChatWindow.class);
                    WindowUtils.showNewTip(resumedActivity, chatWindow);
                });
            } else {
                // Only logged: in-app notices are off, or the user is on the lock screen or
                // already in the matching conversation.
                Log.w(TAG, "onMessage：activity：" + resumedActivity.getClass().getSimpleName());
            }
        }
    }, Constants.MSG_TYPE_TEXT, Constants.MSG_TYPE_IMAGE, Constants.MSG_TYPE_VOICE, Constants.MSG_TYPE_VOICE_CANCEL, Constants.MSG_TYPE_VOICE_FINISH, Constants.MSG_TYPE_VOICE_BUSY, Constants.MSG_TYPE_QUOTE, Constants.MSG_TYPE_FILE, Constants.MSG_TYPE_VIDEO, Constants.MSG_TYPE_SYSTEM_NOTICE);
    /**
     * The same binder is returned for every bind and hands back this instance directly.
     */
    private final IBinder binder = new IMBinder();
    /**
     * Read on the main thread by sendMsgToListeners and on the caller's thread by sendMessage;
     * addMessageListener keeps an entry from being added twice.
     */
    private List<MessageListener> messageListeners = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.w("LinWenBo", TAG + "onCreate,cmd:");
        // Registered here and unregistered in onDestroy, so onLoginOut receives logout events for
        // the whole life of the service.
        EventBusUtils.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.w("LinWenBo", TAG + "onStartCommand");
        startWebSocket(intent);
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    /**
     * Creates the socket only when no manager exists yet and the intent is non-null; later start
     * commands and sticky restarts with a null intent keep the current connection.
     */
    private void startWebSocket(Intent intent) {
        //判断开启WebSocket
        if (webSocketManager == null && intent != null) {
            startWebSocket(intent.getStringExtra("url"));
        }
    }

    /**
     * Replaces webSocketManager without checking it; both callers first make sure no manager
     * exists.
     */
    private void startWebSocket(String url) {

        webSocketManager = new WebSocketManager(url);
        setWebSocketListener();
    }

    private void setWebSocketListener() {
        // A connect sends the token and registers the notice listener, text frames are parsed and
        // dispatched, and both retries and failures reach listeners as a reconnect code with null
        // data.
        webSocketManager.setChatSocketListener(new ChatSocketListener() {
            @Override
            public void onConnected() {
                Log.w(TAG, "onConnected");
                // The first frame after each connect carries the current access token.
                webSocketManager.sendOneMessage("{\"code\":10014,\"data\":{accessToken:\""
                        + MyApplication.getApplication().getToken() + "\"}}");

                // Runs on every connect, but addMessageListener ignores a listener that is already
                // present, so reconnects don't register the notice listener twice.
                addMessageListener(messageNoticeListener);
            }

            @Override
            public void onMessage(String message) {
                Log.w(TAG, "onMessage：" + message);
                Gson gson = new Gson();
                Message<JsonObject> resultMsg = gson.fromJson(message, new TypeToken<Message<JsonObject>>() {
                }.getType());

                // Unparseable frames and code 0 are dropped silently; code 500 becomes a reconnect
                // broadcast and is neither dispatched as-is nor saved.
                if (resultMsg == null) {
                    return;
                } else if (resultMsg.getCode() == 0) {
                    return;
                } else if (resultMsg.getCode() == 500) {
                    sendMsgToListeners(Constants.MSG_TYPE_SOCKET_RECONNECT, null);
                    return;
                }

                // Listeners are notified before the save; they run inline or later on the main
                // thread, so a listener can't rely on the row already being stored.
                sendMsgToListeners(resultMsg.getCode(), resultMsg.getData());

                saveMessageToDb(resultMsg);
            }

            @Override
            public void onMessage(ByteString bytes) {
                Log.w(TAG, "onMessage ByteString：" + bytes);
            }

            @Override
            public void onClosing(int code, String reason) {
                Log.w(TAG, "onClosing");
            }

            @Override
            public void onClosed(int code, String reason) {
                Log.w(TAG, "onClosed,code:" + code + "; reason:" + reason);
            }

            @Override
            public void onRetry() {
                Log.w(TAG, "onRetry");
                sendMsgToListeners(Constants.MSG_TYPE_SOCKET_RECONNECT, null);
            }

            @Override
            public void onFailure(Throwable t, Response response) {
                Log.w(TAG, "onFailure");
                sendMsgToListeners(Constants.MSG_TYPE_SOCKET_RECONNECT, null);
            }
        });
    }

    /**
     * Expects non-null data, which the log call reads before the switch; codes that match no case
     * are left unsaved.
     */
    private void saveMessageToDb(Message<JsonObject> resultMsg) {
        Log.w("消息总入口", resultMsg.getCode() + "," + resultMsg.getData().toString());
        switch (resultMsg.getCode()) {
            case Constants.MSG_TYPE_TEXT:
            case Constants.MSG_TYPE_IMAGE:
            case Constants.MSG_TYPE_RECALL:
            case Constants.MSG_TYPE_BURN_AFTER_READ:
            case Constants.MSG_TYPE_VOICE:
            case Constants.MSG_TYPE_VOICE_CANCEL:
            case Constants.MSG_TYPE_VOICE_FINISH:
            case Constants.MSG_TYPE_VOICE_BUSY:
            case Constants.MSG_TYPE_QUOTE:
            case Constants.MSG_TYPE_FILE:
            case Constants.MSG_TYPE_VIDEO:
            case Constants.MSG_TYPE_EMOJI_REPLY:
            case Constants.MSG_TYPE_GROUP_TOPPING:
                // Each of these codes maps the whole data object onto a ChatMessage and saves it,
                // including recall, burn-after-read, emoji-reply and topping events.
                DbController.getInstance(MyApplication.getApplication()).
                        saveMessage(new Gson().fromJson(resultMsg.getData().toString(), ChatMessage.class));
                break;

            case Constants.MSG_TYPE_DELETE_MSG:
                // Deletion needs messageType, chatId and msgIds; chatId is only logged, and rows
                // are deleted by messageType plus each id.
                if (resultMsg.getData().get("messageType") == null || resultMsg.getData().get("chatId") == null
                        || resultMsg.getData().get("msgIds") == null) {
                    return;
                } else {
                    Log.w("消息总入口,消息删除", resultMsg.getData().get("messageType").getAsInt() + "::" + resultMsg.getData().get("chatId").getAsLong());
                    String[] msgIds = null;
                    String msgIdString = resultMsg.getData().get("msgIds").getAsString();
                    if (TextUtils.isEmpty(msgIdString)) {
                        return;
                    }
                    // msgIds is a comma-separated string, so "11,12" deletes ids 11 and 12 of that
                    // messageType, each parsed by parseSafeStringToLong.
                    msgIds = msgIdString.split(",");
                    if (Utils.isEmpty(msgIds)) {
                        return;
                    }
                    for (String msgId : msgIds) {
                        DbController.getInstance(MyApplication.getApplication()).
                                deleteMsgByMsgId(resultMsg.getData().get("messageType").getAsInt(), Utils.parseSafeStringToLong(msgId));
                    }
                }
                break;
        }
    }

    /**
     * Delivers on the main thread: inline when already on it, otherwise posted through a
     * main-looper Handler. The posted Runnable reads the list when it runs, so listeners added or
     * removed before then change who receives the message.
     */
    private void sendMsgToListeners(int code, JsonObject message) {
        if ((Utils.isEmpty(messageListeners))) {
            return;
        }

        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            for (MessageListener messageListener : messageListeners) {
                // Null entries are skipped rather than stopping delivery to the rest.
                if (null == messageListener) {
                    continue;
                }
                messageListener.onReceiveMessage(code, message);
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (MessageListener messageListener : messageListeners) {
                        if (null == messageListener) {
                            continue;
                        }
                        messageListener.onReceiveMessage(code, message);
                    }
                }
            });
        }
    }

    /**
     * Malformed means fromId, toId or chatType is missing, or both fromImg and headImg are
     * missing; either avatar field is enough.
     */
    private boolean isWrongMsg(JsonObject message) {
        return message.getAsJsonPrimitive("fromId") == null
                || message.getAsJsonPrimitive("toId") == null
                || message.getAsJsonPrimitive("chatType") == null
                || (message.getAsJsonPrimitive("fromImg") == null
                && message.getAsJsonPrimitive("headImg") == null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.w("LinWenBo", TAG + "onRebind");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.w("LinWenBo", TAG + "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.w("LinWenBo", TAG + "onTaskRemoved");
    }

    /**
     * Disconnects and clears the manager, so isWebSocketConnected reports false afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.w("LinWenBo", TAG + "onDestroy");
        EventBusUtils.unregister(this);
        if (webSocketManager != null) {
            webSocketManager.disconnect(true);
            webSocketManager = null;
        }
    }

    /**
     * Removal uses equals; a dispatch already posted but not yet run will skip a listener removed
     * before it runs.
     */
    public void removeMessageListener(MessageListener messageListener) {
        messageListeners.remove(messageListener);
    }

    /**
     * With a manager, reconnects it to the new url and attaches a fresh socket listener; without
     * one, builds it as the first start does.
     */
    public void reconnect(String url) {
        if (webSocketManager != null) {
            webSocketManager.reConnect(url);
            setWebSocketListener();
        } else {
            startWebSocket(url);
        }
    }

    public boolean isWebSocketConnected() {
        return null != webSocketManager && webSocketManager.isConnected();
    }

    /**
     * Sends a locally built frame to listeners only, never to the socket or the database. Code 0
     * is ignored and any other code is delivered at once on the caller's thread; unlike socket
     * frames, code 500 is passed on as is and not turned into a reconnect.
     */
    public void sendMessage(String message) {
        if (Utils.isEmpty(messageListeners)) {
            return;
        }

        // The frame is parsed twice: first to read the code, then as a full Message for delivery.
        MessageCode messageCode = new Gson().fromJson(message, MessageCode.class);
        if (messageCode == null) {
            return;
        } else if (messageCode.getCode() == 0) {
            return;
        }

        Gson gson = new Gson();
        Message<JsonObject> resultMsg = gson.fromJson(message, new TypeToken<Message<JsonObject>>() {
        }.getType());
        for (MessageListener messageListener : messageListeners) {
            if (null == messageListener) {
                continue;
            }
            messageListener.onReceiveMessage(resultMsg.getCode(), resultMsg.getData());
        }

    }

    public void addMessageListener(MessageListener messageListener) {
        if (messageListeners.contains(messageListener)) {
            return;
        }
        messageListeners.add(messageListener);
    }

    /**
     * Lets bound clients call this service's methods directly.
     */
    public class IMBinder extends Binder {
        public ImService getService() {
            return ImService.this;
        }
    }

    /**
     * With no manager, the frame is logged and dropped, not queued.
     */
    public void sendOneMessage(String message) {
        if (null != webSocketManager) {
            Log.w("WebSocketListener", "sendOneMessage:send" + message);
            webSocketManager.sendOneMessage(message);
        } else {
            Log.w("WebSocketListener", "sendOneMessage: not send" + message);
        }
    }

    /**
     * On the main thread: disconnect, clear the manager, then stopSelf; if onDestroy follows, it
     * finds the manager null and doesn't disconnect again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOut(LoginOutEvent loginOutEvent) {
        Log.w("LinWenBo", TAG + "LoginOutEvent");

        if (null != webSocketManager) {
            webSocketManager.disconnect(true);
        }
        webSocketManager = null;
        ImService.this.stopSelf();
    }
}
