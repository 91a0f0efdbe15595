/*
 * Connects a one-to-one chat screen to its ChatDataSource. Each request or send method builds a
 * subscriber, runs the data source call through transToMain(), and turns a success, a server
 * rejection or a thrown error into a value posted on one of the LiveData holders the screen
 * observes. The current peer's id lives in userId, which connect sets; the short overloads for
 * history, text, image, voice and file sends read it, so connect must run first. Send outcomes are
 * repackaged as MessageSendFailResult records that keep the original content, type, time and burn
 * settings. History can also come from the local database through DbController, landing in the
 * same holder.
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
import com.dralario.weilian.base.viewmodel.SimpleDisposableSubscriber;
import com.dralario.weilian.ui.chat.model.ChatListResponse;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.ChatWindowResponse;
import com.dralario.weilian.ui.chat.model.FileBean;
import com.dralario.weilian.ui.chat.model.LocalImageMessage;
import com.dralario.weilian.ui.chat.model.MessageSendFailResult;
import com.dralario.weilian.ui.chat.model.QuoteBean;
import com.dralario.weilian.ui.chat.model.SystemNotice;
import com.dralario.weilian.ui.chat.model.datasource.ChatDataSource;
import com.dralario.weilian.ui.contact.model.SearchPhotoResponse;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

import java.util.List;

/**
 * Holds the state for one chat screen: lazily created LiveData holders, one per kind of result,
 * and userId, the current peer. The four AutomaticMutableLiveData holders are the ones onDestroyed
 * clears with removeForeverObserver. Voice sends report through sendTextMessageResult and have no
 * holder of their own.
 */
public class ChatViewModel extends BaseChatViewModel<ChatDataSource> {
    //聊天记录
    private AutomaticMutableLiveData<BaseResponseBean<ChatListResponse>> chatHistoryResult;
    //发送文字消息
    private AutomaticMutableLiveData<BaseResponseBean<MessageSendFailResult>> sendTextMessageResult;
    //发送图片消息
    private AutomaticMutableLiveData<BaseResponseBean<MessageSendFailResult>> sendImageMessageResult;
    //发送文件消息
    private AutomaticMutableLiveData<BaseResponseBean<MessageSendFailResult>> sendFileMessageResult;
    //聊天窗口
    private MutableLiveData<ChatWindowResponse> chatListResult;
    //系统消息
    private MutableLiveData<BaseResponseBean<SystemNotice[]>> systemNoticeListResult;
    //锚点消息
    private MutableLiveData<BaseResponseBean<ChatMessage[]>> anchorMsgResult;
    //多类型历史消息
    private MutableLiveData<BaseResponseBean<SearchPhotoResponse>> mediumMsgResult;
    //当前单聊对方的用户ID
    private int userId;
    /**
     * Base-class hook that does nothing in this view model after a message is deleted.
     */
    @Override
    protected void afterDeleteMsg() {

    }

    /**
     * uploadVoiceResult is a base-class field. This getter creates it on the first call and
     * returns the same instance afterwards, so every observer shares one holder.
     */
    public MutableLiveData<BaseResponseBean<String>> observeUploadVoiceResult() {
        if (uploadVoiceResult == null) {
            uploadVoiceResult = new MutableLiveData<>();
        }
        return uploadVoiceResult;
    }

    /**
     * Created lazily. requestSystemNotice writes to the field directly, so this getter must run
     * before that request, or setValue would be called on null.
     */
    public MutableLiveData<BaseResponseBean<SystemNotice[]>> observeSystemNoticeListResult(){
        if (systemNoticeListResult == null) {
            systemNoticeListResult = new MutableLiveData<>();
        }
        return systemNoticeListResult;
    }

    /**
     * Same lazy pattern. requestChatList reads the field directly, so an observer must obtain it
     * first. Posted values carry the reqNum of the request that produced them, or are null on
     * error.
     */
    public MutableLiveData<ChatWindowResponse> chatListResult() {
        if (chatListResult == null) {
            chatListResult = new MutableLiveData<>();
        }
        return chatListResult;
    }

    /**
     * Created as AutomaticMutableLiveData so onDestroyed can remove its forever observer. Both
     * sendImageMessage overloads post here, and a null data field means the send succeeded.
     */
    public MutableLiveData<BaseResponseBean<MessageSendFailResult>> sendImageMessageResult() {
        if (sendImageMessageResult == null) {
            sendImageMessageResult = new AutomaticMutableLiveData<>();
        }
        return sendImageMessageResult;
    }

    /**
     * File sends post here. On success the posted bean has null data; otherwise its data is a
     * MessageSendFailResult whose content is the FileBean as JSON.
     */
    public MutableLiveData<BaseResponseBean<MessageSendFailResult>> sendFileMessageResult() {
        if (sendFileMessageResult == null) {
            sendFileMessageResult = new AutomaticMutableLiveData<>();
        }
        return sendFileMessageResult;
    }

    /**
     * Receives results of both text and voice sends. For a successful text send the data is still
     * non-null: its time is the caller's msgId and its content is the string the server returned.
     * Image, voice and file sends post null data on success.
     */
    public MutableLiveData<BaseResponseBean<MessageSendFailResult>> sendTextMessageResult(){
        if (sendTextMessageResult == null) {
            sendTextMessageResult = new AutomaticMutableLiveData<>();
        }
        return sendTextMessageResult;
    }

    /**
     * Shared by remote history loads, connect with a positive msgId, and
     * requestChatHistoryFromLocal. Observers can tell these sources apart only by the bean:
     * connect's local load sets lastMsgId to -1, and requestChatHistoryFromLocal sets it to 0.
     */
    public MutableLiveData<BaseResponseBean<ChatListResponse>> observeChatHistoryResult() {
        if (chatHistoryResult == null) {
            chatHistoryResult = new AutomaticMutableLiveData<>();
        }
        return chatHistoryResult;
    }

    /**
     * Created lazily; requestAnchorMsg writes to the field directly, so this getter must run
     * before that request.
     */
    public MutableLiveData<BaseResponseBean<ChatMessage[]>> observeAnchorMsgResult() {
        if (anchorMsgResult == null) {
            anchorMsgResult = new MutableLiveData<>();
        }
        return anchorMsgResult;
    }

    /**
     * Created lazily; requestMediumMsg writes to the field directly, so this getter must run
     * before that request.
     */
    public MutableLiveData<BaseResponseBean<SearchPhotoResponse>> observeMediumMsgResultResult() {
        if (mediumMsgResult == null) {
            mediumMsgResult = new MutableLiveData<>();
        }
        return mediumMsgResult;
    }

    /**
     * Fills count with 0 and takes the peer from userId, which connect sets; before connect it
     * holds the int default 0.
     */
    public void requestChatHistory(int type, long firstMsgId,long uniqueId,String keyWord){
        requestChatHistory(type,0,userId,firstMsgId,uniqueId,keyWord);
    }

    /**
     * Also fixes type to 1. connect calls this as requestChatHistory(0L, 0L, null) to load the
     * first page.
     */
    public void requestChatHistory(long firstMsgId,long uniqueId,String keyWord){
        requestChatHistory(1,0,userId,firstMsgId,uniqueId,keyWord);
    }

    /**
     * 请求聊天记录
     */
    public void requestChatHistory(int type,int count,int userId,long firstMsgId,long uniqueId, String keyword) {
        // Every outcome ends in chatHistoryResult: the server bean for a success or a server-side
        // failure, and null for a thrown error, so observers must treat null as a failed load.
        // super.onError runs first so the base subscriber's own error handling still happens.
        MyDisposableSubscriber<ChatListResponse> mCallback = new MyDisposableSubscriber<ChatListResponse>() {

            @Override
            public void onSuccess(BaseResponseBean<ChatListResponse> t) {
                chatHistoryResult.setValue(t);
            }

            @Override
            public void onFail(BaseResponseBean<ChatListResponse> t) {
                chatHistoryResult.setValue(t);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                chatHistoryResult.setValue(null);
            }
        };

        // The callbacks call LiveData.setValue, which is only allowed on the main thread. The
        // subscriber is registered with the base class under "request_chat_history" after it
        // subscribes.
        getDataSource().requestChatHistory(type,count,userId,firstMsgId,uniqueId,keyword)
                .compose(transToMain())
                .subscribe(mCallback);
        add("request_chat_history", mCallback);
    }

    /**
     * 请求锚点消息
     */
    public void requestAnchorMsg(int chatType,int chatId,long msgId) {
        // Mirrors the history request: a success or a server failure posts the bean to
        // anchorMsgResult, and a thrown error posts null.
        MyDisposableSubscriber<ChatMessage[]> mCallback = new MyDisposableSubscriber<ChatMessage[]>() {

            @Override
            public void onSuccess(BaseResponseBean<ChatMessage[]> t) {
                anchorMsgResult.setValue(t);
            }

            @Override
            public void onFail(BaseResponseBean<ChatMessage[]> t) {
                anchorMsgResult.setValue(t);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                anchorMsgResult.setValue(null);
            }
        };

        getDataSource().requestAnchorMsg(chatType,chatId,msgId)
                .compose(transToMain())
                .subscribe(mCallback);
        add("request_anchor_msg", mCallback);
    }

    /**
     * 请求多类型消息记录
     */
    public void requestMediumMsg(int type,int typeId,int pageNo,int pageSize) {
    // Uses the same three-way mapping onto mediumMsgResult; pageNo and pageSize pass through
    // unchanged.
    MyDisposableSubscriber<SearchPhotoResponse> mCallback = new MyDisposableSubscriber<SearchPhotoResponse>() {

        @Override
        public void onSuccess(BaseResponseBean<SearchPhotoResponse> t) {
            mediumMsgResult.setValue(t);
        }

        @Override
        public void onFail(BaseResponseBean<SearchPhotoResponse> t) {
            mediumMsgResult.setValue(t);
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            mediumMsgResult.setValue(null);
        }
    };

    getDataSource().requestMediumMsg(type,typeId,pageNo,pageSize)
            .compose(transToMain())
            .subscribe(mCallback);
    add("request_medium_msg", mCallback);
}

    /**
     * Takes the peer from userId. msgId is the caller's local id and is copied into the time field
     * of every result this send posts.
     */
    public void sendTextMessage(String content, QuoteBean quoteBean, int isBurnMsg, int burnTime, long msgId) {
        sendTextMessage(content, quoteBean, isBurnMsg, burnTime, userId, msgId);
    }

    /**
     * Sends with Constants.MSG_TYPE_TEXT. The userId parameter here shadows the field of the same
     * name.
     */
    public void sendTextMessage(String content,QuoteBean quoteBean,int isBurnMsg,int burnTime,int userId,long msgId){
        MyDisposableSubscriber<String> subscriber = new MyDisposableSubscriber<String>() {

            @Override
            public void onSuccess(BaseResponseBean<String> t) {
                // The server's message and code are copied in both branches, so observers can read
                // the code even when data holds a failure record.
                BaseResponseBean<MessageSendFailResult> result = new BaseResponseBean<>();
                result.setMessage(t.getMsg());
                result.setCode(t.getCode());
                if(t.isOk()){
                    MessageSendFailResult fail = new MessageSendFailResult();
                    fail.setTime(msgId);
                    fail.setContent(t.getData());
                    result.setData(fail);
                }else{
                    MessageSendFailResult fail = new MessageSendFailResult();
                    fail.setContent(content);
                    fail.setState(t.getCode());
                    // Chooses the error text: the server's data string if it is non-empty, else
                    // its msg if that is non-empty, else null. For example, data "" and msg
                    // "blocked" give "blocked", while data "too long" wins over any msg.
                    fail.setMsg(TextUtils.isEmpty(t.getData())?TextUtils.isEmpty(t.getMsg())?null:t.getMsg():t.getData());
                    fail.setMsgType(Constants.MSG_TYPE_TEXT);
                    fail.setTime(msgId);
                    fail.setBurnMsg(isBurnMsg);
                    fail.setBurnTime(burnTime);
                    result.setData(fail);
                }

                sendTextMessageResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<String> t) {
                // Builds the same failure record as the not-ok branch of onSuccess, so both kinds
                // of server rejection look alike to the observer.
                BaseResponseBean<MessageSendFailResult> result = new BaseResponseBean<>();
                result.setMessage(t.getMsg());
                result.setCode(t.getCode());
                MessageSendFailResult fail = new MessageSendFailResult();
                fail.setState(t.getCode());
                fail.setContent(content);
                fail.setMsg(TextUtils.isEmpty(t.getData())?TextUtils.isEmpty(t.getMsg())?null:t.getMsg():t.getData());
                fail.setMsgType(Constants.MSG_TYPE_TEXT);
                fail.setTime(msgId);
                fail.setBurnMsg(isBurnMsg);
                fail.setBurnTime(burnTime);
                result.setData(fail);
                sendTextMessageResult.setValue(result);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // A thrown error has no server bean, so the result gets the fixed code -9999,
                // state -1 and the localized send-fail text. Content, type and burn settings are
                // left unset here, unlike in the other branches.
                BaseResponseBean<MessageSendFailResult> result = new BaseResponseBean<>();
                MessageSendFailResult fail = new MessageSendFailResult();
                fail.setTime(msgId);
                result.setMessage(ResourceUtils.getString(R.string.toast_message_send_fail));
                result.setCode(-9999);
                fail.setMsg(ResourceUtils.getString(R.string.toast_message_send_fail));
                fail.setState(-1);
                result.setData(fail);
                sendTextMessageResult.setValue(result);
            }
        };
        // The quote and burn settings are forwarded unchanged, and the outcome arrives only
        // through the subscriber above.
        getDataSource().sendMessage(userId,Constants.MSG_TYPE_TEXT,content,quoteBean,isBurnMsg,burnTime)
                .compose(transToMain())
                .subscribe(subscriber);
    }

    /**
     * 撤回消息
     */
    public void recallMessage(long msgId){
       // Delegates to the base recall, passing 0 as the second argument.
       super.recallMessage(msgId,0);
    }

    /**
     * 发送图片类消息
     */
    public void sendImageMessage(final LocalImageMessage message){
        // When isOk holds, the posted data is null. A rejection or an error posts a
        // MessageSendFailResult whose content is the image URL and whose time is the moment the
        // callback ran, not the moment of sending.
        MyDisposableSubscriber<String> subscriber = new MyDisposableSubscriber<String>() {

            @Override
            public void onSuccess(BaseResponseBean<String> t) {
                BaseResponseBean<MessageSendFailResult> result = new BaseResponseBean<>();
                result.setMessage(t.getMsg());
                result.setCode(t.getCode());
                // isOk decides between success and rejection even inside onSuccess, so a delivered
                // response can still become a failure record.
                if(t.isOk()){
                    result.setData(null);
                }else{
                    MessageSendFailResult fail = new MessageSendFailResult();
                    fail.setContent(message.getUrl());
                    fail.setState(t.getCode());
                    fail.setMsg(TextUtils.isEmpty(t.getData())?TextUtils.isEmpty(t.getMsg())?null:t.getMsg():t.getData());
                    fail.setMsgType(message.getMsgType());
                    fail.setTime(java.lang.System.currentTimeMillis());
                    fail.setBurnMsg(message.getIsBurnMsg());
                    fail.setBurnTime(message.getBurnTime());
                    result.setData(fail);
                }
                sendImageMessageResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<String> t) {
                BaseResponseBean<MessageSendFailResult> result = new BaseResponseBean<>();
                result.setMessage(t.getMsg());
                result.setCode(t.getCode());
                MessageSendFailResult fail = new MessageSendFailResult();
                fail.setContent(message.getUrl());
                fail.setState(t.getCode());
                fail.setMsg(TextUtils.isEmpty(t.getData())?TextUtils.isEmpty(t.getMsg())?null:t.getMsg():t.getData());
                fail.setMsgType(message.getMsgType());
                fail.setTime(java.lang.System.currentTimeMillis());
                fail.setBurnMsg(message.getIsBurnMsg());
                fail.setBurnTime(message.getBurnTime());
                result.setData(fail);
                sendImageMessageResult.setValue(result);
            }

            @Override
            public void onError(Throwable t) {
                // For thrown errors the bean gets no code and no message, and the record gets no
                // error text; only the record's state of -1 marks this case.
                super.onError(t);
                BaseResponseBean<MessageSendFailResult> result = new BaseResponseBean<>();
                MessageSendFailResult fail = new MessageSendFailResult();
                fail.setContent(message.getUrl());
                fail.setState(-1);
                fail.setMsgType(message.getMsgType());
                fail.setTime(java.lang.System.currentTimeMillis());
                fail.setBurnMsg(message.getIsBurnMsg());
                fail.setBurnTime(message.getBurnTime());
                result.setData(fail);
                sendImageMessageResult.setValue(result);
            }
        };

        // The recipient is the userId field, and no quote is sent. The message type comes from the
        // LocalImageMessage, so one method serves any image-like type.
        getDataSource().sendMessage(userId,message.getMsgType(),message.getUrl(),null,message.getIsBurnMsg(),message.getBurnTime())
                .compose(transToMain())
                .subscribe(subscriber);

    }

    /**
     * Maps results exactly as the single-argument overload does, but sends to sendUserId, so it
     * does not depend on connect having set userId.
     */
    public void sendImageMessage(int sendUserId,final LocalImageMessage message){
        MyDisposableSubscriber<String> subscriber = new MyDisposableSubscriber<String>() {

            @Override
            public void onSuccess(BaseResponseBean<String> t) {
                BaseResponseBean<MessageSendFailResult> result = new BaseResponseBean<>();
                result.setMessage(t.getMsg());
                result.setCode(t.getCode());
                if(t.isOk()){
                    result.setData(null);
                }else{
                    MessageSendFailResult fail = new MessageSendFailResult();
                    fail.setContent(message.getUrl());
                    fail.setState(t.getCode());
                    fail.setMsg(TextUtils.isEmpty(t.getData())?TextUtils.isEmpty(t.getMsg())?null:t.getMsg():t.getData());
                    fail.setMsgType(message.getMsgType());
                    fail.setTime(java.lang.System.currentTimeMillis());
                    fail.setBurnMsg(message.getIsBurnMsg());
                    fail.setBurnTime(message.getBurnTime());
                    result.setData(fail);
                }
                sendImageMessageResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<String> t) {
                BaseResponseBean<MessageSendFailResult> result = new BaseResponseBean<>();
                result.setMessage(t.getMsg());
                result.setCode(t.getCode());
                MessageSendFailResult fail = new MessageSendFailResult();
                fail.setContent(message.getUrl());
                fail.setState(t.getCode());
                fail.setMsg(TextUtils.isEmpty(t.getData())?TextUtils.isEmpty(t.getMsg())?null:t.getMsg():t.getData());
                fail.setMsgType(message.getMsgType());
                fail.setTime(java.lang.System.currentTimeMillis());
                fail.setBurnMsg(message.getIsBurnMsg());
                fail.setBurnTime(message.getBurnTime());
                result.setData(fail);
                sendImageMessageResult.setValue(result);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                BaseResponseBean<MessageSendFailResult> result = new BaseResponseBean<>();
                MessageSendFailResult fail = new MessageSendFailResult();
                fail.setContent(message.getUrl());
                fail.setState(-1);
                fail.setMsgType(message.getMsgType());
                fail.setTime(java.lang.System.currentTimeMillis());
                fail.setBurnMsg(message.getIsBurnMsg());
                fail.setBurnTime(message.getBurnTime());
                result.setData(fail);
                sendImageMessageResult.setValue(result);
            }
        };

        getDataSource().sendMessage(sendUserId,message.getMsgType(),message.getUrl(),null,message.getIsBurnMsg(),message.getBurnTime())
                .compose(transToMain())
                .subscribe(subscriber);

    }

    /**
     * 请求聊天列表
     */
    public void requestChatList(){
        // Requests the list with reqNum 0.
        requestChatList(0);
    }

    /**
     * 请求聊天列表，reqNum 会写回到结果中
     */
    public void requestChatList(int reqNum) {
        // On success, reqNum is written into the response before it is posted, so an observer that
        // issues several list requests can compare the echoed value. A null response is posted as
        // null, server failures post the raw response, and errors post null.
        SimpleDisposableSubscriber<ChatWindowResponse> mCallback = new SimpleDisposableSubscriber<ChatWindowResponse>() {
            @Override
            public void onSuccess(ChatWindowResponse chatWindowResponse) {
                if(chatWindowResponse!= null){
                    chatWindowResponse.setReqNum(reqNum);
                }
                chatListResult.setValue(chatWindowResponse);
            }

            @Override
            public void onFail(ChatWindowResponse t) {
                chatListResult.setValue(t);

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                chatListResult.setValue(null);
            }
        };

        // reqNum is also passed to the data source, and the subscriber is registered under
        // "request_chat_list".
        getDataSource().requestChatList(reqNum)
                .compose(transToMain())
                .subscribe(mCallback);
        add("request_chat_list", mCallback);
    }

    /**
     * 请求系统通知
     */
    public void requestSystemNotice(int minId,int skipCount,int maxResultCount){

        // SimpleDisposableSubscriber hands its callbacks the unwrapped value, so the type
        // parameter here is itself a BaseResponseBean. Success and failure post it unchanged, and
        // errors post null.
        SimpleDisposableSubscriber<BaseResponseBean<SystemNotice[]>> mCallback = new SimpleDisposableSubscriber<BaseResponseBean<SystemNotice[]>>() {
            @Override
            public void onSuccess(BaseResponseBean<SystemNotice[]> result) {
                systemNoticeListResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<SystemNotice[]> t) {
                systemNoticeListResult.setValue(t);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                systemNoticeListResult.setValue(null);
            }
        };

        // minId, skipCount and maxResultCount pass straight through to the data source.
        getDataSource().requestSystemNotice(minId,skipCount,maxResultCount)
                .compose(transToMain())
                .subscribe(mCallback);
        add("request_system_iotice_list", mCallback);

    }

    /**
     * 删除聊天
     */
    public void deleteChat(int chatType,int chatId){
        // Every callback ignores the result, and deletion posts nothing to any LiveData, so this
        // method gives the screen no confirmation.
        MyDisposableSubscriber<Object> subscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> t) {

            }

            @Override
            public void onFail(BaseResponseBean<Object> t) {

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        };

        // The data source receives chatId before chatType, the reverse of this method's parameter
        // order.
        getDataSource().deleteChat(chatId,chatType)
                .compose(transToMain())
                .subscribe(subscriber);
        add("request_delete_chat", subscriber);
    }

    @Override
    protected ChatDataSource getDataSource() {
        // dataSource is created on first use and reused by every later request.
        if (dataSource == null) {
            dataSource = new ChatDataSource();
        }
        return dataSource;
    }

    @Override
    protected void onCleared() {
        // Only the base cleanup runs here; the forever observers are removed in onDestroyed.
        super.onCleared();

    }

    public void onDestroyed() {
        // Calls removeForeverObserver on each of the four AutomaticMutableLiveData holders, so
        // each one must already have been created through its getter.
        chatHistoryResult.removeForeverObserver();
        sendTextMessageResult.removeForeverObserver();
        sendImageMessageResult.removeForeverObserver();
        sendFileMessageResult.removeForeverObserver();
    }

    /**
     * 语音消息
     */
    @Override
    public void sendVoice(String path,int duration,int isBurnMsg,int burnTime){
        // Maps results like the text send, but every failure record's time is the callback's
        // current time and its content is the local file path. Results go to
        // sendTextMessageResult.
        MyDisposableSubscriber<String> subscriber = new MyDisposableSubscriber<String>() {

            @Override
            public void onSuccess(BaseResponseBean<String> t) {
                BaseResponseBean<MessageSendFailResult> result = new BaseResponseBean<>();
                result.setMessage(t.getMsg());
                result.setCode(t.getCode());
                // Unlike a text send, a successful voice send posts null data.
                if(t.isOk()){
                    result.setData(null);
                }else{
                    MessageSendFailResult fail = new MessageSendFailResult();
                    fail.setContent(path);
                    fail.setState(t.getCode());
                    fail.setMsg(TextUtils.isEmpty(t.getData())?TextUtils.isEmpty(t.getMsg())?null:t.getMsg():t.getData());
                    fail.setMsgType(Constants.MSG_TYPE_VOICE);
                    fail.setTime(java.lang.System.currentTimeMillis());
                    fail.setBurnMsg(isBurnMsg);
                    fail.setBurnTime(burnTime);
                    result.setData(fail);
                }
                sendTextMessageResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<String> t) {
                BaseResponseBean<MessageSendFailResult> result = new BaseResponseBean<>();
                result.setMessage(t.getMsg());
                result.setCode(t.getCode());
                MessageSendFailResult fail = new MessageSendFailResult();
                fail.setState(t.getCode());
                fail.setContent(path);
                fail.setMsg(TextUtils.isEmpty(t.getData())?TextUtils.isEmpty(t.getMsg())?null:t.getMsg():t.getData());
                fail.setMsgType(Constants.MSG_TYPE_VOICE);
                fail.setTime(java.lang.System.currentTimeMillis());
                fail.setBurnMsg(isBurnMsg);
                fail.setBurnTime(burnTime);
                result.setData(fail);
                sendTextMessageResult.setValue(result);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                BaseResponseBean<MessageSendFailResult> result = new BaseResponseBean<>();
                result.setMessage(ResourceUtils.getString(R.string.toast_message_send_fail));
                result.setCode(-9999);
                MessageSendFailResult fail = new MessageSendFailResult();
                fail.setState(-1);
                fail.setContent(path);
                fail.setMsg(ResourceUtils.getString(R.string.toast_message_send_fail));
                fail.setMsgType(Constants.MSG_TYPE_VOICE);
                fail.setTime(java.lang.System.currentTimeMillis());
                fail.setBurnMsg(isBurnMsg);
                fail.setBurnTime(burnTime);
                result.setData(fail);
                sendTextMessageResult.setValue(result);
            }
        };

        // duration goes only to the data source, and the recipient is the userId field. The
        // subscriber is registered under "request_send_message".
        getDataSource().sendVoice(userId,duration,path,isBurnMsg,burnTime)
                .compose(transToMain())
                .subscribe(subscriber);
        add("request_send_message", subscriber);
    }

    @Override
    public void sendFileMessage(FileBean message) {
        // Sends to the connected peer stored in userId.
        sendFileMessage(userId,message);
    }

    @Override
    public void sendFileMessage(int otherUserId, FileBean message) {
        // The FileBean is serialized with Gson both for sending and for every failure record's
        // content, so each failure carries the same JSON that was sent.
        MyDisposableSubscriber<String> subscriber = new MyDisposableSubscriber<String>() {

            @Override
            public void onSuccess(BaseResponseBean<String> t) {
                BaseResponseBean<MessageSendFailResult> result = new BaseResponseBean<>();
                result.setMessage(t.getMsg());
                result.setCode(t.getCode());
                if(t.isOk()){
                    result.setData(null);
                }else{
                    MessageSendFailResult fail = new MessageSendFailResult();
                    fail.setContent(new Gson().toJson(message));
                    fail.setState(t.getCode());
                    fail.setMsg(TextUtils.isEmpty(t.getData())?TextUtils.isEmpty(t.getMsg())?null:t.getMsg():t.getData());
                    fail.setMsgType(Constants.MSG_TYPE_FILE);
                    fail.setTime(java.lang.System.currentTimeMillis());
                    result.setData(fail);
                }
                sendFileMessageResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<String> t) {
                BaseResponseBean<MessageSendFailResult> result = new BaseResponseBean<>();
                result.setMessage(t.getMsg());
                result.setCode(t.getCode());
                MessageSendFailResult fail = new MessageSendFailResult();
                fail.setContent(new Gson().toJson(message));
                fail.setState(t.getCode());
                fail.setMsg(TextUtils.isEmpty(t.getData())?TextUtils.isEmpty(t.getMsg())?null:t.getMsg():t.getData());
                fail.setMsgType(Constants.MSG_TYPE_FILE);
                fail.setTime(java.lang.System.currentTimeMillis());
                result.setData(fail);
                sendFileMessageResult.setValue(result);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                BaseResponseBean<MessageSendFailResult> result = new BaseResponseBean<>();
                MessageSendFailResult fail = new MessageSendFailResult();
                fail.setContent(new Gson().toJson(message));
                fail.setState(-1);
                fail.setMsgType(Constants.MSG_TYPE_FILE);
                fail.setTime(java.lang.System.currentTimeMillis());
                result.setData(fail);
                sendFileMessageResult.setValue(result);
            }
        };

        // File messages go out with no quote and with burn flag and burn time both 0.
        getDataSource().sendMessage(otherUserId,Constants.MSG_TYPE_FILE,new Gson().toJson(message),null,0,0)
                .compose(transToMain())
                .subscribe(subscriber);
    }

    @Override
    public void connect(int otherUserId,long msgId) {
        // A msgId of 0 or less falls back to a server load through connect(otherUserId); a
        // positive id loads from the local database instead.
        if(msgId<=0){
            connect(otherUserId);
        }else {
            userId = otherUserId;
            // userId is set first so the later short overloads address this peer. The query bound
            // is msgId + 4; for example, msgId 1000 queries with 1004.
            List<ChatMessage> list = DbController.getInstance(MyApplication.getApplication()).querySingleChatMessageById(otherUserId, msgId + 4L);
            Log.w("查询本地記錄", msgId+","+list.size()+"條");
            BaseResponseBean<ChatListResponse> baseResponseBean = new BaseResponseBean<>();
            // Builds a local response with code 200, an unread count of 0 and lastMsgId -1, so it
            // reaches the same observer as a server history page.
            baseResponseBean.setCode(200);
            baseResponseBean.setMessage("");
            ChatListResponse data = new ChatListResponse();
            data.setList(list);
            data.setNotReadCount(0);
            data.setLastMsgId(-1L);
            baseResponseBean.setData(data);
            chatHistoryResult.setValue(baseResponseBean);
        }
    }

    /**
     * 单聊
     */
    public void connect(int otherUserId) {
        // Sets the peer first, because requestChatHistory reads userId. It then loads the first
        // page (firstMsgId 0, no keyword) and calls requestDeleteMsg with 0 as the second
        // argument.
        userId = otherUserId;
        requestChatHistory(0L,0L,null);
        requestDeleteMsg(otherUserId,0);
    }

    public void requestChatHistoryFromLocal(int chatType, int chatId, int limit, long lastMsgId, int requestCode, String query) {
        // Reads the database on the calling thread. chatId, limit, lastMsgId and query are passed
        // to the DbController query.
        List<ChatMessage> list = DbController.getInstance(MyApplication.getApplication()).queryMessageByCondition(chatId,limit,lastMsgId,query);
        // An empty or null list posts null, the same signal as a failed remote load, so observers
        // cannot tell "no local rows" apart from an error.
        if(Utils.isEmpty(list)){
            chatHistoryResult.setValue(null);
        }else{
            BaseResponseBean<ChatListResponse> res = new BaseResponseBean<>();
            res.setCode(200);
            res.setMessage("success");
            ChatListResponse result = new ChatListResponse();
            result.setList(list);
            // Local pages report lastMsgId 0, while connect's local load reports -1.
            result.setLastMsgId(0L);
            res.setData(result);
            chatHistoryResult.setValue(res);
        }
    }
}
