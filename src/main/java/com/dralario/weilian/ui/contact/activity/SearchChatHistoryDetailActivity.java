/*
 * Shows a page of chat history around one message picked from a search, with the search keyword
 * highlighted in text and file rows. initData reads the intent extras, sets the highlight and asks
 * the ChatViewModel for the searched message's page; refresh puts pages at the front of the list
 * and loadMore appends them, each keyed by the message id at that edge, and LiveData observers
 * fill mItems and close the refresh layout. Row clicks come back here to view images, open files
 * or quotes, jump to a chat, play voice clips through one shared MediaPlayer, or start an audio
 * call that first logs in to Tencent IM with a user signature when needed. Binding to ImService is
 * handled in onResume, the socket URL observer and onDestroy.
 */
package com.dralario.weilian.ui.contact.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewActivity;
import com.dralario.weilian.service.ImService;
import com.dralario.weilian.ui.chat.ImageViewerActivity;
import com.dralario.weilian.ui.chat.activity.ChatActivity;
import com.dralario.weilian.ui.chat.activity.FileDetailActivity;
import com.dralario.weilian.ui.chat.adapter.ChatClickListener;
import com.dralario.weilian.ui.chat.adapter.SearchFileMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SearchImageMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SearchTextMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SearchVoiceCallViewBinder;
import com.dralario.weilian.ui.chat.adapter.SearchVoiceMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SystemTipViewBinder;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.FileBean;
import com.dralario.weilian.ui.chat.model.PreViewMediaMessage;
import com.dralario.weilian.ui.chat.viewModel.ChatViewModel;
import com.dralario.weilian.ui.mine.viewModel.UserViewModel;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.dialog.FullScreenQuoteDialog;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallkit.TUICallKit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class SearchChatHistoryDetailActivity extends BaseRecyclerViewActivity {

    /**
     * Intent keys written by enter and read back by initData, so both sides must use these same
     * constants.
     */
    private static final String EXTRA_BEAN = "extra_bean", EXTRA_CHAT_TYPE = "extra_chat_type", EXTRA_USER_ID = "extra_user_id", EXTRA_KEYWORD = "extra_keyword";

    //腾讯云 IM 的 SDKAppID
    private static final int SDK_APP_ID = 0;

    /**
     * Null until onServiceConnected runs, which happens asynchronously after bindService; every
     * use checks it first.
     */
    private ImService.IMBinder mBinder;
    private ServiceConnection mConnection;

    private ChatViewModel chatViewModel;
    private UserViewModel userViewModel;
    private ChatMessage chatMessage;
    /**
     * Starts as the searched message's id in initData and is then overwritten by loadMore and
     * refresh with the id at the list edge; a non-zero value also decides whether the anchor
     * observer shows the no-more-history toast.
     */
    private long lastMsgId;//请求聊天记录时参照的消息id
    private int chatType;
    private int userId;
    /**
     * Read by the chat history observer to choose where a response is inserted, so it always
     * reflects the most recent request rather than the one that produced the response.
     */
    private int pageType = 2; //请求类型（1刷新，2加载更多）

    private MediaPlayer mediaPlayer;
    /**
     * Holds the content of the last voice message started; refreshLast finds that message again by
     * comparing content, ignoring case.
     */
    private String lastVoice;//上一次播放的语音的路径

    private SearchTextMessageViewBinder textMessageViewBinder;
    private SearchFileMessageViewBinder fileMessageViewBinder;

    /**
     * The message must travel as a Parcelable because initData reads it with getParcelableExtra
     * and calls getMsgId on it straight away, so a missing message would fail there.
     */
    public static void enter(Context context, int type, int targetId, ChatMessage chatMessage, String keyword) {
        Intent intent = new Intent(context, SearchChatHistoryDetailActivity.class);
        intent.putExtra(EXTRA_CHAT_TYPE, type);
        intent.putExtra(EXTRA_USER_ID, targetId);
        intent.putExtra(EXTRA_BEAN, chatMessage);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        context.startActivity(intent);
    }

    /**
     * 加载更多
     */
    @Override
    protected void loadMore() {
        pageType = 2;
        // With an empty list lastMsgId keeps its previous value, for example the searched
        // message's id set in initData.
        if (mItems.size() != 0) {
            lastMsgId = ((ChatMessage) mItems.get(mItems.size() - 1)).getMsgId();
        }
        chatViewModel.requestChatHistory(pageType, chatType, userId, lastMsgId, 0, null);
    }

    /**
     * 刷新
     */
    @Override
    protected void refresh() {
        pageType = 1;
        // Uses the first item, so the request is anchored at the top edge of the list, the mirror
        // of loadMore.
        if (mItems.size() != 0) {
            lastMsgId = ((ChatMessage) mItems.get(0)).getMsgId();
        }
        chatViewModel.requestChatHistory(pageType, chatType, userId, lastMsgId, 0, null);
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(this);
    }

    public static final int RQ_VOICE_CALL = 8768;

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText(R.string.title_see_top_bottom_content);
        /**
         * 播放，暂停语音回调
         */
        SearchVoiceMessageViewBinder.OnVoicePlayListener playListener = new SearchVoiceMessageViewBinder.OnVoicePlayListener() {

            @Override
            public void onPlay(ChatMessage chatMessage, int position) {
                SearchChatHistoryDetailActivity.this.playVoice(chatMessage, position);
            }

            @Override
            public void onPause(ChatMessage chatMessage, int position) {
                SearchChatHistoryDetailActivity.this.stopVoice();
            }
        };

        /**
         * 语音通话
         */
        View.OnClickListener voiceCall = (View v) -> {
            SearchChatHistoryDetailActivity.this.voiceCall();
        };

        ChatClickListener chatClickListener = new ChatClickListener() {
            @Override//item 图片点击事件
            public void clickImage(int position, String url) {
                // Invalid URLs are ignored without opening the viewer.
                if (!URLUtil.isValidUrl(url)) return;
                ArrayList<PreViewMediaMessage> imageList = new ArrayList<>();
                //默认索引值
                int index = 0;
                // Builds the gallery from every image and video message in list order and points
                // at the clicked one; e.g. for [text, image A, video B, image C] a click on C
                // gives a list [A, B, C] and index 2, and if no URL matches the index stays 0.
                for (Object o : mItems) {
                    if (o instanceof ChatMessage) {
                        ChatMessage message = (ChatMessage) o;
                        if (message.getMsgType() == Constants.MSG_TYPE_VIDEO || message.getMsgType() == Constants.MSG_TYPE_IMAGE) {
                            Log.w(TAG, o.toString());
                            imageList.add(message);
                            if (message.getUrl().equalsIgnoreCase(url)) {
                                index = imageList.size() - 1;
                            }
                        }
                    }
                }
                ImageViewerActivity.enter(SearchChatHistoryDetailActivity.this, imageList, index);
            }

            @Override//item 视频点击事件
            public void onClickVideo(int position, String url) {

            }

            @Override
            public void onClickQuote(String quote) {
                FullScreenQuoteDialog quoteDialog = new FullScreenQuoteDialog(SearchChatHistoryDetailActivity.this, quote);
                quoteDialog.show();
            }

            @Override
            public void clickFile(int position, ChatMessage message) {
                enterFileDetail(message);
            }

            @Override
            public void clickSource(String source) {
                // The source string is converted to an int id and opens a chat with that id.
                ChatActivity.enterChat(SearchChatHistoryDetailActivity.this, Utils.parseSafeStringToInt(source), null, null);
            }

            @Override
            public void clickIcon(int position, ChatMessage message) {

            }

            @Override
            public void clickSelected(int position, ChatMessage message) {

            }

            @Override
            public void longClickImage(View view, int position, ChatMessage chatMessage) {

            }

            @Override//item 视频长按事件
            public void longClickVideo(View view, int position, ChatMessage chatMessage) {

            }

            @Override//item 长按事件
            public void longClickMessage(View view, int position, ChatMessage chatMessage) {

            }
        };

        SystemTipViewBinder systemTipViewBinder = new SystemTipViewBinder();
        textMessageViewBinder = new SearchTextMessageViewBinder();

        SearchImageMessageViewBinder imageMessageViewBinder = new SearchImageMessageViewBinder();

        //语音消息
        SearchVoiceMessageViewBinder voiceMessageViewBinder = new SearchVoiceMessageViewBinder(this, playListener);

        //通话消息
        SearchVoiceCallViewBinder voiceCallViewBinder = new SearchVoiceCallViewBinder(voiceCall);

        //文件消息
        fileMessageViewBinder = new SearchFileMessageViewBinder();
        textMessageViewBinder.setClickListener(chatClickListener);
        imageMessageViewBinder.setClickListener(chatClickListener);
        voiceMessageViewBinder.setClickListener(chatClickListener);
        fileMessageViewBinder.setClickListener(chatClickListener);
        // The linker checks types in the order written and sends anything unmatched to the text
        // binder; e.g. a MSG_TYPE_VIDEO message has no branch of its own here, so it is drawn by
        // SearchTextMessageViewBinder.
        mAdapter.register(ChatMessage.class)
                .to(fileMessageViewBinder,//文件消息
                        systemTipViewBinder,//群和单聊系统提示
                        textMessageViewBinder,//文本消息
                        imageMessageViewBinder,//图片消息
                        voiceMessageViewBinder,//语音消息
                        voiceCallViewBinder//通话消息
                        ).withJavaClassLinker((index, item) -> {
                    //系统提示
                    if (item.getMsgType() == Constants.MSG_TYPE_SYSTEM || item.getMsgType() == Constants.MSG_TYPE_ADD_FRIEND_SUCCESS || item.getMsgType() == Constants.MSG_TYPE_RECALL) {
                        return SystemTipViewBinder.class;
                    } else if (item.getMsgType() == Constants.MSG_TYPE_FILE) {
                        return SearchFileMessageViewBinder.class;
                    } else if (item.getMsgType() == Constants.MSG_TYPE_IMAGE) {//图片
                        return SearchImageMessageViewBinder.class;
                    } else if (item.getMsgType() == Constants.MSG_TYPE_VOICE) {//语音
                        return SearchVoiceMessageViewBinder.class;
                    } else if (item.getMsgType() == Constants.MSG_TYPE_VOICE_BUSY || item.getMsgType() == Constants.MSG_TYPE_VOICE_CANCEL || item.getMsgType() == Constants.MSG_TYPE_VOICE_FINISH) {//语音/视频通话
                        return SearchVoiceCallViewBinder.class;
                    } else return SearchTextMessageViewBinder.class;
                });
        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        // An empty socket URL is ignored; otherwise a running service with a bound binder
        // reconnects to the URL, and any other case starts the service and binds to it.
        chatViewModel.socketEntityResult().observe(this, s -> {
            if (!TextUtils.isEmpty(s)) {
                if (Utils.isServiceRunning(SearchChatHistoryDetailActivity.this, ImService.class) && mBinder != null) {
                    mBinder.getService().reconnect(s);
                } else {
                    Utils.startImService(s);
                    bindService();
                }
            }
        });

        //observe
        chatViewModel.observeAnchorMsgResult().observe(this, responseBean -> {
            // Anchor rows are appended to whatever is already in mItems; an empty result shows the
            // toast only when lastMsgId is non-zero.
            if (responseBean != null && responseBean.isOk()) {
                if (Utils.isEmpty(responseBean.getData())) {
                    if(lastMsgId != 0){
                        ToastUtils.showCenter(R.string.toast_no_more_chat_history);
                    }
                } else {
                    //添加新的 聊天数据
                    mItems.addAll(Arrays.asList(responseBean.getData()));
                    mAdapter.notifyDataSetChanged();

                    //滚动到第三条消息的位置
                    if (mItems.size() > 2) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(2, 0);
                    }
                }
            } else if (responseBean != null && !TextUtils.isEmpty(responseBean.getMsg())) {
                ToastUtils.showCenter(responseBean.getMsg());
            } else if(lastMsgId != 0){
                ToastUtils.showCenter(R.string.toast_no_more_chat_history);
            }

            // Called on every outcome so a pull gesture never leaves the header or footer
            // spinning.
            finishLoading();
        });
        // 下拉刷新（更早，最新的在前）插到前面，上拉加载（更新）接在后面
        chatViewModel.observeChatHistoryResult().observe(this, bean -> {
            // A null bean, a failed response, null data or an empty list all fall through to the
            // same no-more-history toast.
            if (bean != null && bean.isOk() && bean.getData() != null && !Utils.isEmpty(bean.getData().getList())) {
                if (pageType == 1) {
                    // The list is reversed in place before insertion at index 0, so a response of
                    // [m5, m4, m3] ends up at the top as [m3, m4, m5] ahead of the existing rows.
                    Collections.reverse(bean.getData().getList());
                    mItems.addAll(0, bean.getData().getList());
                } else {
                    mItems.addAll(bean.getData().getList());
                }
                mAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showCenter(R.string.toast_no_more_chat_history);
            }
            finishLoading();
        });
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The signature drives a two-step login: V2TIMManager first, then TUILogin on success;
        // initTRTCing is cleared on every branch so a later initCall can ask again.
        userViewModel.chatUserSigResult().observe(this, bean -> {
            if (bean != null && !TextUtils.isEmpty(bean.getData())) {
                Log.w(TAG, "登录腾讯聊天服务" + MyApplication.getApplication().getMyId());
                V2TIMManager.getInstance().login("" + MyApplication.getApplication().getMyId(), bean.getData(), new V2TIMCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.w(TAG, "V2TIMManager login code: " + code + " msg:" + msg);
                        initTRTCing = false;
                    }

                    @Override
                    public void onSuccess() {
                        Log.w(TAG, "V2TIMManager login onSuccess: " + MyApplication.getApplication().getMyId());
                        TUILogin.login(SearchChatHistoryDetailActivity.this, SDK_APP_ID, "" + MyApplication.getApplication().getMyId(), bean.getData(), new TUICallback() {
                            @Override
                            public void onError(int code, String msg) {
                                Log.w(TAG, "TUIKitLive login code: " + code + " msg:" + msg);
                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
                        // Cleared as soon as the TUILogin call is issued, without waiting for its
                        // callback, and the profile is pushed right after.
                        initTRTCing = false;
                        setUserInfo();
                    }
                });
            } else {
                initTRTCing = false;
            }
        });

    }

    /**
     * 跳转到文件详情页
     *
     * @param chatMessage
     */

    private void enterFileDetail(ChatMessage chatMessage) {
        Gson gson = new Gson();
        // The message content is parsed as a JSON FileBean before opening the file detail page.
        FileDetailActivity.enter(this, gson.fromJson(chatMessage.getContent(), FileBean.class));
    }

    /**
     * 设置腾讯 IM 的用户昵称和头像
     */
    final void setUserInfo() {
        // Copies nickname and portrait from the app's stored user info into the IM profile; the
        // callback only logs the outcome.
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(MyApplication.getApplication().getUserInfo().getNickName());
        info.setFaceUrl(MyApplication.getApplication().getUserInfo().getPortrait());
        Log.w(TAG, "设置用户信息 nick：" + MyApplication.getApplication().getUserInfo().getNickName() + ";;avatar:" + MyApplication.getApplication().getUserInfo().getPortrait());
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Log.w(TAG, "设置用户信息 onError code" + code + ";" + desc);
            }

            @Override
            public void onSuccess() {
                Log.w(TAG, "设置用户信息 onSuccess");
            }
        });
    }

    /**
     * Set by initCall and cleared by the signature observer, so taps made while a signature
     * request is pending do not send another.
     */
    boolean initTRTCing = false;
    /**
     * Set before a call is placed and cleared by the call kit's custom callback, so repeated taps
     * do not start a second call.
     */
    private boolean isCalling = false;

    /**
     * 开始语音通话
     */
    public void voiceCall() {
        Log.w(TAG, "语音通话 voiceCall");
        Log.w(TAG, "语音通话 LoginStatus:" + V2TIMManager.getInstance().getLoginStatus());
        // While a login is in progress only a toast is shown; any other non-logged-in state also
        // triggers initCall, and the user has to tap again once login finishes because the call is
        // not retried.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINING) {
            ToastUtils.showCenter(R.string.toast_im_logining);
            return;
        }
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            ToastUtils.showCenter(R.string.toast_im_logining);
            initCall();
            return;
        }
        if (isCalling) {
            return;
        }
        isCalling = true;
        TUICallKit.createInstance(this).enableFloatWindow(true);
        TUICallKit.createInstance(this).setCustomCallBack((sendTime, callid, result) -> isCalling = false);
        // The callee is the userId taken from the intent, passed as a string.
        TUICallKit.createInstance(this).call(userId + "", TUICallDefine.MediaType.Audio);
    }

    private void initCall() {
        if (initTRTCing) {
            return;
        }
        // No signature is requested while the app's own id is 0.
        if (MyApplication.getApplication().getMyId() == 0) {
            return;
        }
        initTRTCing = true;
        userViewModel.requestChatUserSig();
    }

    /**
     * 停止播放语音
     */
    private void stopVoice() {
        stopPlayVoice();
        // Resets the row of the last played clip after the player is gone.
        refreshLast();
    }

    /**
     * 停止播放【销毁播放器】
     */
    private void stopPlayVoice() {
        // The player is stopped, reset, released and then nulled, so the next playVoice builds a
        // fresh one and its null check sees nothing playing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void refreshLast() {
        if (TextUtils.isEmpty(lastVoice)) return;
        // The index starts at -1 and is incremented before any skip, so it matches the adapter
        // position of every row, including non-ChatMessage ones; only the first matching voice
        // message is reset.
        int index = -1;
        for (Object o : mItems) {
            index++;
            if (!(o instanceof ChatMessage)) continue;
            ChatMessage message = (ChatMessage) o;
            if (message.getMsgType() == Constants.MSG_TYPE_VOICE && message.getContent().equalsIgnoreCase(lastVoice)) {
                message.setPlaying(false);
                mAdapter.notifyItemChanged(index, "refresh_play_state");
                break;
            }
        }
    }

    /**
     * 播放语音
     *
     * @param m
     */
    private void playVoice(ChatMessage m, final int position) {
        // Tears down the current clip and resets its row first, so only one clip plays at a time.
        if (mediaPlayer != null) {//销毁播放器
            stopPlayVoice();
            refreshLast();
        }
        mediaPlayer = MediaPlayer.create(this, Utils.getVoiceUri(m.getContent()));//创建播放器
        // MediaPlayer.create returns null when the source cannot be prepared; the method then
        // returns before touching any message state.
        if (mediaPlayer == null) return;
        // On completion the row at the captured position is reset and the player is destroyed.
        mediaPlayer.setOnCompletionListener(mp -> {//播放完毕回调
            m.setPlaying(false);
            mAdapter.notifyItemChanged(position, "refresh_play_state");
            stopPlayVoice();
        });
        mediaPlayer.start();//播放
        m.setPlaying(true);//设置当前语音为播放中
        lastVoice = m.getContent();
        // A clip received from another user is marked with status 1 and refreshed with a payload
        // that also updates its read marker; the user's own clips only refresh the play state.
        if (m.getFromId() != MyApplication.getApplication().getMyId()) {//不是自己发送的消息，更新当前消息的阅读状态。
            Log.w(TAG, "小红点刷新问题 调用刷新");
            m.setMessageStatus(1);
            mAdapter.notifyItemChanged(position, "refresh_play_and_read__state");
        } else {
            Log.w(TAG, "小红点刷新问题 未调用刷新");
            mAdapter.notifyItemChanged(position, "refresh_play_state");
        }

        if (m.getIsDestroy() == 1) return;//阅后即焚语音 不发送已读回执
        setVoiceMessageReadState(userId, m.getMsgId());//发送已读回执
    }

    /**
     * 设置语音消息阅读状态
     */
    private void setVoiceMessageReadState(int destId, long msgId) {
        // Does nothing unless the service binding has completed and the binder returns a service.
        if (mBinder != null && mBinder.getService() != null) {
            mBinder.getService().sendOneMessage("");
        }
    }

    private void bindService() {
        // Releases any earlier connection first, so the activity holds at most one binding.
        unbindService();
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mBinder = (ImService.IMBinder) service;//获取service
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(this, ImService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; mBinder is assigned later in
        // onServiceConnected.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    private void finishLoading() {
        // Only the gesture currently in progress is finished; in any other state nothing is
        // changed.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh();
        } else if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on initView having already created chatViewModel and the text and file binders,
        // which are used below.
        chatMessage = getIntent().getParcelableExtra(EXTRA_BEAN);
        lastMsgId = chatMessage.getMsgId();
        chatType = getIntent().getIntExtra(EXTRA_CHAT_TYPE, 0);
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        // The keyword may be null when the caller passed none.
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        // Both binders highlight by the searched message's id together with the keyword.
        textMessageViewBinder.setHighLight(lastMsgId, keyword);
        fileMessageViewBinder.setHighLight(lastMsgId, keyword);
        // The first page comes from the anchor request, whose result is handled by the
        // observeAnchorMsgResult observer rather than the history observer.
        chatViewModel.requestAnchorMsg(chatType, userId, lastMsgId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //连接Socket
        if (Utils.isServiceRunning(SearchChatHistoryDetailActivity.this, ImService.class) && (mBinder == null || mBinder.getService().isWebSocketConnected())) {
            bindService();
        } else {
            chatViewModel.requestSocketUrl();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the service binding when the page is destroyed.
        unbindService();
    }

    public void unbindService() {
        // The null check and reset make repeated calls harmless, which bindService relies on when
        // it calls this first.
        if (mConnection != null) {
            unbindService(mConnection);
            mConnection = null;
        }
    }
}
