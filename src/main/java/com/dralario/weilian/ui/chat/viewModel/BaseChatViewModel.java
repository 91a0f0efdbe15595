/*
 * Base view model for chat screens. It runs chat server requests and publishes their results
 * through LiveData. Each request method gets its data source from the subclass through
 * getDataSource() and composes the call with transToMain(). It then subscribes a
 * MyDisposableSubscriber whose callbacks write the response into one LiveData field, and registers
 * that subscriber with add() under a fixed key. The observer getters create those fields lazily,
 * so a screen must fetch the matching LiveData before it fires the request. Subclasses supply the
 * socket connection, voice and file sending, the data source and the follow-up after a delete.
 */
package com.dralario.weilian.ui.chat.viewModel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.base.viewmodel.BaseViewModel;
import com.dralario.weilian.base.viewmodel.MyDisposableSubscriber;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.FileBean;
import com.dralario.weilian.ui.chat.model.SocketEntity;
import com.dralario.weilian.ui.chat.model.SocketMessage;
import com.dralario.weilian.ui.chat.model.UnReadMsgResponse;
import com.dralario.weilian.ui.chat.model.datasource.BaseChatDataSource;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.Utils;

import org.json.JSONArray;

/**
 * T binds each subclass to its own BaseChatDataSource type, so getDataSource() returns that
 * concrete type without casts.
 */
public abstract class BaseChatViewModel<T extends BaseChatDataSource> extends BaseViewModel {
    /**
     * Carries only the message text of a recall reply, or null after a transport error.
     */
    protected MutableLiveData<String> recallMessageHttpResult;
    protected MutableLiveData<BaseResponseBean<Object>> transpondMsgResult;
    protected MutableLiveData<BaseResponseBean<String>> uploadVoiceResult;
    /**
     * Carries the socket URL, or an empty string when the token request fails.
     */
    protected MutableLiveData<String> socketEntityResult;
    protected MutableLiveData<BaseResponseBean<ChatMessage>> reEditMsgInfoResult;
    protected MutableLiveData<BaseResponseBean<UnReadMsgResponse>> unReadMsgResult;
    protected T dataSource;

    /**
     * Each observer getter creates its LiveData on first call and returns the same instance
     * afterwards. Request callbacks write to the field directly, so the getter has to run before
     * the request does.
     */
    public MutableLiveData<String> observerReCallMessageHttpResult() {
        if (recallMessageHttpResult == null) {
            recallMessageHttpResult = new MutableLiveData<>();
        }
        return recallMessageHttpResult;
    }

    public MutableLiveData<BaseResponseBean<Object>> observerTranspondMsgResult() {
        if (transpondMsgResult == null) {
            transpondMsgResult = new MutableLiveData<>();
        }
        return transpondMsgResult;
    }

    public MutableLiveData<BaseResponseBean<ChatMessage>> observerReEditMsgInfoResult() {
        if (reEditMsgInfoResult == null) {
            reEditMsgInfoResult = new MutableLiveData<>();
        }
        return reEditMsgInfoResult;
    }

    public MutableLiveData<BaseResponseBean<UnReadMsgResponse>> observerUnReadMsgResult() {
        if (unReadMsgResult == null) {
            unReadMsgResult = new MutableLiveData<>();
        }
        return unReadMsgResult;
    }

    public MutableLiveData<String> socketEntityResult() {
        if (socketEntityResult == null) {
            socketEntityResult = new MutableLiveData<>();
        }
        return socketEntityResult;
    }

    /**
     * Asks the server to retract one message and posts only the reply text. Success and failure
     * share that path, so observers cannot tell them apart by the value alone.
     */
    protected void recallMessage(long msgId, int chatType) {
        MyDisposableSubscriber subscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> bean) {
                recallMessageHttpResult.setValue(bean.getMsg());
            }

            @Override
            public void onFail(BaseResponseBean<String> bean) {
                recallMessageHttpResult.setValue(bean.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                recallMessageHttpResult.setValue(null);
            }
        };
        // The callbacks call setValue, which Android allows only on the main thread.
        getDataSource().retractMsg(msgId, chatType).compose(transToMain()).subscribe(subscriber);
        // The key labels this subscriber when it is handed to the base view model.
        add("request_recall_message", subscriber);
    }

    /**
     * Subclasses upload and send a recorded voice clip of the given duration to toId.
     */
    public abstract void sendVoice(String localPath, int duration, int chaType, int toId);

    /**
     * Forwards the given message ids to the given users. The whole response bean goes to observers
     * on both success and failure so they can read its status themselves, and null marks a
     * transport error.
     */
    public void transpondMsg(JSONArray transpondMsgIds, JSONArray userIds) {
        MyDisposableSubscriber subscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {
                transpondMsgResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {
                transpondMsgResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                transpondMsgResult.setValue(null);
            }
        };
        getDataSource().transpondMsg(transpondMsgIds, userIds).compose(transToMain()).subscribe(subscriber);
        add("request_transpond_msg", subscriber);
    }

    /**
     * Posts the full upload response bean, or null on a transport error.
     */
    public void uploadVoice(String localUrl) {
        MyDisposableSubscriber subscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> bean) {
                uploadVoiceResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<String> bean) {
                uploadVoiceResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                uploadVoiceResult.setValue(null);
            }
        };
        getDataSource().uploadVoice(localUrl).compose(transToMain()).subscribe(subscriber);
        add("request_upload_voice", subscriber);
    }

    /**
     * Copies a socket message into a new ChatMessage for display or storage; the socket message
     * itself is not changed.
     */
    public ChatMessage packingMessage(int chatType, SocketMessage chatMessage) {
        ChatMessage chat = new ChatMessage();
        chat.setMsgId(chatMessage.getId());
        // The type comes from the chatType argument, not from the socket message.
        chat.setMsgType(chatType);
        chat.setContent(chatMessage.getContent());
        chat.setSendTime(chatMessage.getSendTime());
        chat.setFromId(chatMessage.getFromId());
        chat.setFromImg(chatMessage.getFromImg());
        chat.setToId(chatMessage.getToId());
        chat.setToName(chatMessage.getToName());
        chat.setToImg(chatMessage.getToImg());
        // Every packed message starts with status 0 whatever the socket message carried.
        chat.setMessageStatus(0);
        // TextUtils.isEmpty treats null and "" alike. For example, fromName null with nickName
        // "Ann" gives "Ann", while fromName "Bob" keeps "Bob".
        chat.setFromName(TextUtils.isEmpty(chatMessage.getFromName()) ? chatMessage.getNickName() :
                chatMessage.getFromName());
        chat.setIsDestroy(chatMessage.getIsDestroy());
        chat.setDestroyTime(chatMessage.getDestroyTime());
        chat.setVoiceTime(chatMessage.getVoiceTime());
        chat.setQuoteMsgType(chatMessage.getQuoteMsgType());
        chat.setQuoteContent(chatMessage.getQuoteContent());
        chat.setQuoteNickName(chatMessage.getQuoteNickName());
        chat.setMsgSource(chatMessage.getMsgSource());
        chat.setMsgSourceId(chatMessage.getMsgSourceId());
        chat.setRetractFromId(chatMessage.getRetractFromId());
        chat.setRetractMsgId(chatMessage.getRetractMsgId());
        chat.setRetractMsgType(chatMessage.getRetractMsgType());
        return chat;
    }

    /**
     * Fetches the chat token and publishes the socket URL from it for the subclass to connect
     * with.
     */
    public void requestSocketUrl() {
        MyDisposableSubscriber subscriber = new MyDisposableSubscriber<SocketEntity>() {
            @Override
            public void onSuccess(BaseResponseBean<SocketEntity> bean) {
                // A successful reply that is not ok or has no data posts nothing, so observers get
                // no value at all in that case. Outright failures post an empty string instead.
                if (bean != null && bean.isOk() && bean.getData() != null) {
                    socketEntityResult.setValue(bean.getData().getUrl());
                }
            }

            @Override
            public void onFail(BaseResponseBean<SocketEntity> bean) {
                socketEntityResult.setValue("");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                socketEntityResult.setValue("");
            }
        };
        getDataSource().requestChatToken().compose(transToMain()).subscribe(subscriber);
        add("request_chat_token", subscriber);
    }

    /**
     * 连接socket
     */
    public abstract void connect(int myChatType, long otherId);

    /**
     * 发送文件消息
     */
    public abstract void sendFileMessage(int chatType, FileBean fileBean);
    /**
     * Overload without a chat type; each subclass decides which conversation the file goes to.
     */
    public abstract void sendFileMessage(FileBean bean);

    /**
     * Fetches a single message's details by chat type, id and msgId for re-editing. It delivers
     * the bean on success or failure and null on error.
     */
    public void requestReEditMsgInfo(int chatType, String id, long msgId) {
        MyDisposableSubscriber subscriber = new MyDisposableSubscriber<ChatMessage>() {
            @Override
            public void onSuccess(BaseResponseBean<ChatMessage> bean) {
                reEditMsgInfoResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<ChatMessage> bean) {
                reEditMsgInfoResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                reEditMsgInfoResult.setValue(null);
            }
        };
        getDataSource().requestMsgInfo(chatType, id, msgId).compose(transToMain()).subscribe(subscriber);
        add("request_msg_info", subscriber);
    }

    /**
     * Asks the server to delete a message, then removes every id the server reports from the local
     * database.
     */
    protected void requestDeleteMsg(int msgId, int chatType) {
        MyDisposableSubscriber subscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> bean) {
                if (bean != null && bean.isOk() && !TextUtils.isEmpty(bean.getData())) {
                    String ids = bean.getData();
                    // The reply data is a comma-separated id list. For example, "12,15" splits
                    // into "12" and "15", and each is parsed to a long and deleted under chatType.
                    String[] split = ids.split(",");
                    if (!Utils.isEmpty(split)) {
                        for (String s : split) {
                            DbController.getInstance(MyApplication.getApplication()).deleteMsgByMsgId(chatType, Utils.parseSafeStringToLong(s));
                        }
                    }
                }
                // afterDeleteMsg runs on success, failure and error alike, so the subclass always
                // gets its follow-up call whatever the outcome.
                afterDeleteMsg();
            }

            @Override
            public void onFail(BaseResponseBean<String> bean) {
                afterDeleteMsg();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                afterDeleteMsg();
            }
        };
        getDataSource().requestDeleteMsg(chatType, msgId).compose(transToMain()).subscribe(subscriber);
        add("request_delete_msg", subscriber);
    }

    /**
     * Requests messages for the conversation with `to` starting at startTime. The whole bean goes
     * to observers, or null on a transport error.
     */
    public void requestUnReadMsg(int chatType, int to, long startTime) {
        MyDisposableSubscriber subscriber = new MyDisposableSubscriber<UnReadMsgResponse>() {
            @Override
            public void onSuccess(BaseResponseBean<UnReadMsgResponse> bean) {
                unReadMsgResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<UnReadMsgResponse> bean) {
                unReadMsgResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                unReadMsgResult.setValue(null);
            }
        };
        // The data source takes the recipient first, so the arguments are passed in a different
        // order from this method's own parameters.
        getDataSource().requestUnreadMsg(to, chatType, startTime).compose(transToMain()).subscribe(subscriber);
        add("request_unread_msg", subscriber);
    }

    /**
     * Called fresh by every request method here. It must return a non-null source before any
     * request is made.
     */
    protected abstract T getDataSource();

    /**
     * Hook run after every delete attempt, whatever the outcome, once any local rows have been
     * removed.
     */
    protected abstract void afterDeleteMsg();
}
