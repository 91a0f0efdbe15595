/*
 * Backs a group chat screen: it loads message history from the server or the local database, sends
 * text, image, voice and file messages, forwards messages, recalls messages and sends emoji
 * replies. Results go out through lazily created LiveData fields, which the screen reads through
 * the getter methods. The group id stored by connect is the default receiver for most requests, so
 * connect must run before the overloads that take no receiver id. Each request builds a subscriber
 * whose callbacks turn the server reply into a result object and post it. They then run the
 * data-source call through transToMain and subscribe.
 */
package com.dralario.weilian.ui.chat.viewModel;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.base.viewmodel.AutomaticMutableLiveData;
import com.dralario.weilian.base.viewmodel.MyDisposableSubscriber;
import com.dralario.weilian.ui.chat.model.ChatListResponse;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.FileBean;
import com.dralario.weilian.ui.chat.model.LocalImageMessage;
import com.dralario.weilian.ui.chat.model.MessageSendFailResult;
import com.dralario.weilian.ui.chat.model.QuoteBean;
import com.dralario.weilian.ui.chat.model.SocketMessage;
import com.dralario.weilian.ui.chat.model.datasource.GroupChatDataSource;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.ResourceUtils;

import java.util.List;

/**
 * Group chat view model. The fields below are created only inside their getters, so a screen must
 * call a getter before the matching request posts to it. Otherwise the callback dereferences a
 * null field.
 */
public class GroupChatViewModel extends BaseChatViewModel<GroupChatDataSource> {
    /**
     * Carries the outcomes of both text and voice sends. A failure result carries the content, so
     * the screen can show what failed.
     */
    private AutomaticMutableLiveData<BaseResponseBean<MessageSendFailResult>> sendTextMessageResult;
    private AutomaticMutableLiveData<BaseResponseBean<ChatListResponse>> chatHistoryResult;
    /**
     * Carries image outcomes and also file outcomes: both sendFileMessage overloads post here, not
     * to sendFileMessageResult.
     */
    private AutomaticMutableLiveData<BaseResponseBean<MessageSendFailResult>> sendImageMessageResult;
    private AutomaticMutableLiveData<BaseResponseBean<MessageSendFailResult>> sendFileMessageResult;
    protected MutableLiveData<BaseResponseBean<String>> sendFriendResult;
    /**
     * Set only by connect. Zero until then, and it is the receiver used by every overload that
     * takes no receiver id.
     */
    private int groupId;

    /**
     * Lazily creates the field. Later calls return the same instance, so every observer sees the
     * same stream.
     */
    public MutableLiveData<BaseResponseBean<MessageSendFailResult>> sendFileMessageResult() {
        if (sendFileMessageResult == null)
            sendFileMessageResult = new AutomaticMutableLiveData<>();
        return sendFileMessageResult;
    }
    /**
     * uploadVoiceResult is inherited. This getter creates it as a plain MutableLiveData if the
     * base has not already done so.
     */
    public MutableLiveData<BaseResponseBean<String>> observeUploadVoiceResult() {
        if (uploadVoiceResult == null)
            uploadVoiceResult = new MutableLiveData<>();
        return uploadVoiceResult;
    }

    public MutableLiveData<BaseResponseBean<MessageSendFailResult>> sendImageMessageResult() {
        if (sendImageMessageResult == null)
            sendImageMessageResult = new AutomaticMutableLiveData<>();
        return sendImageMessageResult;
    }

    public MutableLiveData<BaseResponseBean<MessageSendFailResult>> sendTextMessageResult() {
        if (sendTextMessageResult == null)
            sendTextMessageResult = new AutomaticMutableLiveData<>();
        return sendTextMessageResult;
    }

    public MutableLiveData<BaseResponseBean<ChatListResponse>> observeChatHistoryResult() {
        if (chatHistoryResult == null)
            chatHistoryResult = new AutomaticMutableLiveData<>();
        return chatHistoryResult;
    }

    /**
     * Plain MutableLiveData, not the automatic variant. It is not among the fields cleared in
     * onDestroyed.
     */
    public MutableLiveData<BaseResponseBean<String>> sendFriendMessageResult() {
        if (sendFriendResult == null)
            sendFriendResult = new MutableLiveData<>();
        return sendFriendResult;
    }

    /**
     * Delegates to the inherited two-argument recall, passing the constant 1 as the second
     * argument.
     */
    public void recallMessage(long msgId) {
        super.recallMessage(msgId, 1);
    }

    /**
     * Stores the group first, because requestChatHistory reads groupId when it builds the request.
     * requestChatHistory(0) expands to requestChatHistory(1, 0).
     */
    public void connect(int groupId) {
        this.groupId = groupId;
        requestChatHistory(0);
        // The inherited delete request gets the group id and the constant 1. afterDeleteMsg,
        // below, reloads history when the base class calls it.
        requestDeleteMsg(groupId, 1);
    }

    @Override
    public void connect(int groupId, long msgId) {
        // A msgId of zero or less means there is no anchor message, so the method falls back to a
        // normal server load.
        if (msgId <= 0) {
            connect(groupId);
        } else {
            this.groupId = groupId;
            // Loads from the local database rather than the server. The query receives msgId plus
            // four, for example anchor 100 queries with 104.
            List<ChatMessage> list = DbController
                    .getInstance(MyApplication.getApplication())
                    .queryGroupMessageById(groupId, msgId + 4);
            Log.w("查询本地記錄", msgId + "," + list.size() + "條");
            // Builds a response that looks like a successful server reply: code 200, empty
            // message, zero unread, lastMsgId -1. The screen handles it the same way as a server
            // page.
            BaseResponseBean<ChatListResponse> res = new BaseResponseBean<>();
            res.setCode(200);
            res.setMessage("");
            ChatListResponse data = new ChatListResponse();
            data.setList(list);
            data.setNotReadCount(0);
            data.setLastMsgId(-1);
            res.setData(data);
            // Posts synchronously with setValue, which LiveData allows only on the main thread.
            // The observeChatHistoryResult getter must already have created chatHistoryResult.
            chatHistoryResult.setValue(res);
        }
    }

    /**
     * Forwards msg to receiverId for the given source ids. The data source also gets the constant
     * 1 as its second argument.
     */
    public void sendFriendMessage(String msg, int receiverId, List<Integer> fromIds) {
        MyDisposableSubscriber<String> subscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> data) {
                sendFriendResult.setValue(data);
            }

            @Override
            public void onFail(BaseResponseBean<String> response) {
                sendFriendResult.setValue(response);
            }

            @Override
            public void onError(Throwable e) {
                // After the base error handling, the method posts null instead of a response bean.
                // Observers must treat null as a transport failure.
                super.onError(e);
                sendFriendResult.setValue(null);
            }
        };
        getDataSource()
                .sendFriendMessage(msg, 1, receiverId, fromIds)
                .compose(transToMain())
                .subscribe(subscriber);
    }

    /**
     * Both server replies and failures go to chatHistoryResult unchanged. A thrown error posts
     * null. The request uses the current groupId, so a call before connect asks for group 0.
     */
    public void requestChatHistory(int messageId, long lastMsgId) {
        MyDisposableSubscriber<ChatListResponse> subscriber = new MyDisposableSubscriber<ChatListResponse>() {
            @Override
            public void onSuccess(BaseResponseBean<ChatListResponse> data) {
                chatHistoryResult.setValue(data);
            }

            @Override
            public void onFail(BaseResponseBean<ChatListResponse> response) {
                chatHistoryResult.setValue(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                chatHistoryResult.setValue(null);
            }
        };
        getDataSource()
                .requestChatHistory(messageId, groupId, lastMsgId)
                .compose(transToMain())
                .subscribe(subscriber);
        // Registers the subscriber with the inherited add under a fixed key. Each history request
        // reuses this key.
        add("request_chat_history", subscriber);
    }

    /**
     * Single-argument form that always passes 1 as messageId. connect and afterDeleteMsg reach it
     * with lastMsgId 0.
     */
    public void requestChatHistory(long lastMsgId) {
        requestChatHistory(1, lastMsgId);
    }

    /**
     * Sends an emoji reaction to msgId in the current group. The success and failure callbacks are
     * empty, so the outcome is never posted to any LiveData. Only the base onError runs.
     */
    public void emojiReply(long msgId, String emoji) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {


            @Override
            public void onSuccess(BaseResponseBean<Object> baseResponseBean) {

            }

            @Override
            public void onFail(BaseResponseBean<Object> baseResponseBean) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        getDataSource().emojiReply(groupId, msgId, emoji).compose(transToMain()).subscribe(disposableSubscriber);
        add("REQUEST_CHAT_EMOJI_REPLY", disposableSubscriber);
    }

    /**
     * Defaults the receiver to the current groupId.
     */
    public void sendTextMessage(QuoteBean quoteBean, String visibleId, String atUsers, String content, long time) {
        sendTextMessage(quoteBean, visibleId, atUsers, content, groupId, time);
    }

    /**
     * Every path posts a BaseResponseBean whose data is a MessageSendFailResult. The screen uses
     * the time value passed in to match the result to the pending message.
     */
    public void sendTextMessage(QuoteBean quoteBean, String visibleId, String atUsers, String content, int receiverId, long time) {
        MyDisposableSubscriber<String> subscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> data) {
                BaseResponseBean<MessageSendFailResult> res = new BaseResponseBean<>();
                res.setMessage(data.getMsg());
                res.setCode(data.getCode());
                // isOk can be false even in onSuccess, so a reply that arrived but was rejected is
                // also reported as a failure carrying the original content.
                if (data.isOk()) {
                    MessageSendFailResult result = new MessageSendFailResult();
                    result.setTime(time);
                    // On success, content is replaced by the server's data string, not by the text
                    // that was sent.
                    result.setContent(data.getData());
                    res.setData(result);
                } else {
                    MessageSendFailResult result = new MessageSendFailResult();
                    result.setContent(content);
                    // Picks the reason in this order: the server data if non-empty, then the
                    // server msg if non-empty, then null. For example, data "" and msg "blocked"
                    // give "blocked".
                    result.setMsg(TextUtils.isEmpty(data.getData()) ? TextUtils.isEmpty(data.getMsg()) ? null : data.getMsg() : data.getData()
                    );
                    result.setMsgType(Constants.MSG_TYPE_TEXT);
                    result.setTime(time);
                    res.setData(result);
                }
                sendTextMessageResult.setValue(res);
            }

            @Override
            public void onFail(BaseResponseBean<String> response) {
                BaseResponseBean<MessageSendFailResult> res = new BaseResponseBean<>();
                res.setMessage(response.getMsg());
                res.setCode(response.getCode());
                MessageSendFailResult result = new MessageSendFailResult();
                result.setContent(content);
                result.setMsg(TextUtils.isEmpty(response.getData()) ? TextUtils.isEmpty(response.getMsg()) ? null : response.getMsg() : response.getData());
                result.setMsgType(Constants.MSG_TYPE_TEXT);
                result.setTime(time);
                // Only onFail copies the response code into state. The not-ok branch of onSuccess
                // leaves state unset.
                result.setState(response.getCode());
                res.setData(result);
                sendTextMessageResult.setValue(res);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // No server reply exists here, so the result uses the local code -9999, state -1
                // and the resource string for a send failure. Unlike onFail, content is not filled
                // in.
                BaseResponseBean<MessageSendFailResult> res = new BaseResponseBean<>();
                MessageSendFailResult result = new MessageSendFailResult();
                result.setTime(time);
                res.setMessage(ResourceUtils.getString(R.string.toast_message_send_fail));
                res.setCode(-9999);
                result.setMsg(ResourceUtils.getString(R.string.toast_message_send_fail));
                result.setState(-1);
                res.setData(result);
                sendTextMessageResult.setValue(res);
            }
        };
        getDataSource()
                .sendMessage(receiverId, Constants.MSG_TYPE_TEXT, quoteBean, content, visibleId, atUsers)
                .compose(transToMain())
                .subscribe(subscriber);
    }

    /**
     * Sends the image URL as the message content to the current group, with no quote, visible id
     * or @-users.
     */
    public void sendImageMessage(LocalImageMessage message) {
        MyDisposableSubscriber<String> subscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> data) {
                BaseResponseBean<MessageSendFailResult> res = new BaseResponseBean<>();
                res.setMessage(data.getMsg());
                res.setCode(data.getCode());
                // Success posts a bean with null data. So for image and file sends, null data plus
                // an ok code means the message was delivered.
                if (data.isOk()) {
                    res.setData(null);
                } else {
                    MessageSendFailResult result = new MessageSendFailResult();
                    result.setContent(message.getUrl());
                    result.setMsg(data.getData());
                    result.setMsgType(message.getMsgType());
                    // Failure time is the moment of the callback, not the send time, because this
                    // method receives no time argument.
                    result.setTime(System.currentTimeMillis());
                    res.setData(result);
                }
                sendImageMessageResult.setValue(res);
            }

            @Override
            public void onFail(BaseResponseBean<String> response) {
                BaseResponseBean<MessageSendFailResult> res = new BaseResponseBean<>();
                res.setMessage(response.getMsg());
                res.setCode(response.getCode());
                MessageSendFailResult result = new MessageSendFailResult();
                result.setContent(message.getUrl());
                result.setMsg(response.getData());
                result.setMsgType(message.getMsgType());
                result.setTime(System.currentTimeMillis());
                result.setState(response.getCode());
                res.setData(result);
                sendImageMessageResult.setValue(res);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A thrown error posts null, unlike text sends, which post a synthetic failure
                // bean.
                sendImageMessageResult.setValue(null);
            }
        };
        getDataSource()
                .sendMessage(groupId, message.getMsgType(), null, message.getUrl(), null, null)
                .compose(transToMain())
                .subscribe(subscriber);
    }

    /**
     * Same flow as the single-argument overload but sends to an explicit receiver. Its onFail does
     * not set state on the result.
     */
    public void sendImageMessage(int receiverId, LocalImageMessage message) {
        MyDisposableSubscriber<String> subscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> data) {
                BaseResponseBean<MessageSendFailResult> res = new BaseResponseBean<>();
                res.setMessage(data.getMsg());
                res.setCode(data.getCode());
                if (data.isOk()) {
                    res.setData(null);
                } else {
                    MessageSendFailResult result = new MessageSendFailResult();
                    result.setContent(message.getUrl());
                    result.setMsg(data.getData());
                    result.setMsgType(message.getMsgType());
                    result.setTime(System.currentTimeMillis());
                    res.setData(result);
                }
                sendImageMessageResult.setValue(res);
            }

            @Override
            public void onFail(BaseResponseBean<String> response) {
                BaseResponseBean<MessageSendFailResult> res = new BaseResponseBean<>();
                res.setMessage(response.getMsg());
                res.setCode(response.getCode());
                MessageSendFailResult result = new MessageSendFailResult();
                result.setContent(message.getUrl());
                result.setMsg(response.getData());
                result.setMsgType(message.getMsgType());
                result.setTime(System.currentTimeMillis());
                res.setData(result);
                sendImageMessageResult.setValue(res);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                sendImageMessageResult.setValue(null);
            }
        };
        getDataSource()
                .sendMessage(receiverId, message.getMsgType(), null, message.getUrl(), null, null)
                .compose(transToMain())
                .subscribe(subscriber);
    }

    /**
     * Creates the data source on first use and reuses it. Every request method goes through here,
     * never through the field directly.
     */
    @Override
    protected GroupChatDataSource getDataSource() {
        if (dataSource == null)
            dataSource = new GroupChatDataSource();
        return dataSource;
    }

    @Override
    public void sendVoice(String content, int length, int isBurnMsg, int burnTime) {
        MyDisposableSubscriber<String> subscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> data) {
                BaseResponseBean<MessageSendFailResult> res = new BaseResponseBean<>();
                res.setMessage(data.getMsg());
                res.setCode(data.getCode());
                if (data.isOk()) {
                    res.setData(null);
                } else {
                    MessageSendFailResult result = new MessageSendFailResult();
                    result.setContent(content);
                    result.setState(data.getCode());
                    // Same fallback as for text: server data if non-empty, then server msg if
                    // non-empty, otherwise null.
                    result.setMsg(TextUtils.isEmpty(data.getData()) ? TextUtils.isEmpty(data.getMsg()) ? null : data.getMsg() : data.getData());
                    result.setMsgType(Constants.MSG_TYPE_VOICE);
                    result.setTime(System.currentTimeMillis());
                    // The burn settings are copied into every failure result so that a retry can
                    // rebuild the same message. They are not passed to the voice request itself.
                    result.setBurnMsg(isBurnMsg);
                    result.setBurnTime(burnTime);
                    res.setData(result);
                }
                sendTextMessageResult.setValue(res);
            }

            @Override
            public void onFail(BaseResponseBean<String> response) {
                BaseResponseBean<MessageSendFailResult> res = new BaseResponseBean<>();
                res.setMessage(response.getMsg());
                res.setCode(response.getCode());
                MessageSendFailResult result = new MessageSendFailResult();
                result.setState(response.getCode());
                result.setContent(content);
                result.setMsg(TextUtils.isEmpty(response.getData()) ? TextUtils.isEmpty(response.getMsg()) ? null : response.getMsg() : response.getData());
                result.setMsgType(Constants.MSG_TYPE_VOICE);
                result.setTime(System.currentTimeMillis());
                result.setBurnMsg(isBurnMsg);
                result.setBurnTime(burnTime);
                res.setData(result);
                sendTextMessageResult.setValue(res);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Mirrors the text error path with code -9999 and state -1, but here content, type
                // and burn settings are kept.
                BaseResponseBean<MessageSendFailResult> res = new BaseResponseBean<>();
                res.setMessage(ResourceUtils.getString(R.string.toast_message_send_fail));
                res.setCode(-9999);
                MessageSendFailResult result = new MessageSendFailResult();
                result.setState(-1);
                result.setContent(content);
                result.setMsg(ResourceUtils.getString(R.string.toast_message_send_fail));
                result.setMsgType(Constants.MSG_TYPE_VOICE);
                result.setTime(System.currentTimeMillis());
                result.setBurnMsg(isBurnMsg);
                result.setBurnTime(burnTime);
                res.setData(result);
                sendTextMessageResult.setValue(res);
            }
        };
        // Sends to the current groupId along with the length and content. The last two request
        // arguments are null.
        getDataSource()
                .sendVoice(groupId, length, content, null, null)
                .compose(transToMain())
                .subscribe(subscriber);
        // Registered under a fixed key through the inherited add, like the history request.
        add("request_send_message", subscriber);
    }

    @Override
    public void sendFileMessage(FileBean fileMessage) {
        // Defaults the receiver to the current groupId.
        sendFileMessage(groupId, fileMessage);
    }

    @Override
    public void sendFileMessage(int receiverId, FileBean fileMessage) {
        MyDisposableSubscriber<String> subscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> data) {
                BaseResponseBean<MessageSendFailResult> res = new BaseResponseBean<>();
                res.setMessage(data.getMsg());
                res.setCode(data.getCode());
                if (data.isOk()) {
                    res.setData(null);
                } else {
                    MessageSendFailResult result = new MessageSendFailResult();
                    result.setContent(new Gson().toJson(fileMessage));
                    result.setMsg(data.getData());
                    result.setMsgType(Constants.MSG_TYPE_FILE);
                    result.setTime(System.currentTimeMillis());
                    res.setData(result);
                }
                // Outcomes go to sendImageMessageResult. Observers of sendFileMessageResult
                // receive nothing from this method.
                sendImageMessageResult.setValue(res);
            }

            @Override
            public void onFail(BaseResponseBean<String> response) {
                BaseResponseBean<MessageSendFailResult> res = new BaseResponseBean<>();
                res.setMessage(response.getMsg());
                res.setCode(response.getCode());
                MessageSendFailResult result = new MessageSendFailResult();
                // A new Gson instance is created per use. The serialization is repeated here
                // because the callback runs later and does not keep the earlier string.
                result.setContent(new Gson().toJson(fileMessage));
                result.setMsg(response.getData());
                result.setMsgType(Constants.MSG_TYPE_FILE);
                result.setTime(System.currentTimeMillis());
                res.setData(result);
                sendImageMessageResult.setValue(res);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                sendImageMessageResult.setValue(null);
            }
        };
        getDataSource()
                .sendMessage(receiverId, Constants.MSG_TYPE_FILE, null, new Gson().toJson(fileMessage), null, null)
                .compose(transToMain())
                .subscribe(subscriber);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * Calls removeForeverObserver on four result fields. Each must have been created by its getter
     * first, or the call throws a NullPointerException. sendFriendResult and uploadVoiceResult are
     * not included.
     */
    public void onDestroyed() {
        chatHistoryResult.removeForeverObserver();
        sendTextMessageResult.removeForeverObserver();
        sendImageMessageResult.removeForeverObserver();
        sendFileMessageResult.removeForeverObserver();
    }

    @Override
    public ChatMessage packingMessage(int msgType, SocketMessage socketMessage) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMsgId(socketMessage.getId());
        chatMessage.setMsgType(msgType);
        chatMessage.setContent(socketMessage.getContent());
        chatMessage.setSendTime(socketMessage.getSendTime());
        chatMessage.setFromId(socketMessage.getFromId());
        chatMessage.setFromName(socketMessage.getFromName());
        chatMessage.setQuoteMsgType(socketMessage.getQuoteMsgType());
        chatMessage.setQuoteContent(socketMessage.getQuoteContent());
        chatMessage.setQuoteNickName(socketMessage.getQuoteNickName());
        chatMessage.setMsgSource(socketMessage.getMsgSource());
        chatMessage.setMsgSourceId(socketMessage.getMsgSourceId());
        chatMessage.setRetractFromId(socketMessage.getRetractFromId());
        chatMessage.setRetractMsgId(socketMessage.getRetractMsgId());
        chatMessage.setRetractMsgType(socketMessage.getRetractMsgType());
        chatMessage.setRoleType(socketMessage.getRoleType());
        return chatMessage;
    }

    @Override
    protected void afterDeleteMsg() {
        requestChatHistory(0);
    }
}
