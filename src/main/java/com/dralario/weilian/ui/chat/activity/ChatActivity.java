/*
 * Shows a one-to-one conversation with a single friend and drives everything that happens in it:
 * history paging, sending text, voice, images, videos and files, read receipts, typing status,
 * recall, delete, forward and audio calls. Rows live in mItems as ChatMessage objects mixed with
 * local placeholders (LocalImageMessage, LocalVideoMessage, LocalFileMessage), and a linker picks
 * each ChatMessage row's binder from its source, type and sender. A send first inserts a local
 * row; then view-model results or the echo that arrives through the bound ImService's
 * messageListener replace or update that row, matched by send time, url, id or msgId. Outgoing
 * socket frames are JSON strings built inline and handed to the service.
 */
package com.dralario.weilian.ui.chat.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewActivity;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.service.ImService;
import com.dralario.weilian.service.MessageListener;
import com.dralario.weilian.ui.chat.ImageViewerActivity;
import com.dralario.weilian.ui.chat.adapter.ChatClickListener;
import com.dralario.weilian.ui.chat.adapter.FileLocalMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.FileMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.ForwardFileMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.ForwardImageMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.ForwardTextMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.ForwardVideoMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.ImageMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.LocalImageMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.LocalVideoViewBinder;
import com.dralario.weilian.ui.chat.adapter.QuoteMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfFileMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfForwardFileMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfForwardImageMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfForwardTextMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfForwardVideoMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfImageMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfQuoteMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfTextMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfVideoMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfVoiceCallViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfVoiceMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SystemTipViewBinder;
import com.dralario.weilian.ui.chat.adapter.TextMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.VideoMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.VoiceCallViewBinder;
import com.dralario.weilian.ui.chat.adapter.VoiceMessageViewBinder;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.FileBean;
import com.dralario.weilian.ui.chat.model.LocalFileMessage;
import com.dralario.weilian.ui.chat.model.LocalImageMessage;
import com.dralario.weilian.ui.chat.model.LocalVideoMessage;
import com.dralario.weilian.ui.chat.model.MessageSendFailResult;
import com.dralario.weilian.ui.chat.model.PreViewMediaMessage;
import com.dralario.weilian.ui.chat.model.QuoteBean;
import com.dralario.weilian.ui.chat.model.SocketMessage;
import com.dralario.weilian.ui.chat.model.UnReadMsgResponse;
import com.dralario.weilian.ui.chat.viewModel.ChatViewModel;
import com.dralario.weilian.ui.contact.activity.ForwardActivity;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.ui.contact.viewModel.ContactViewModel;
import com.dralario.weilian.ui.mine.activity.SafeLockActivity;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.ui.mine.viewModel.CommonViewModel;
import com.dralario.weilian.ui.mine.viewModel.UserViewModel;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.FilePathUtil;
import com.dralario.weilian.utils.FileUtils;
import com.dralario.weilian.utils.GlideEngine;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.KeyboardUtil;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.CommonRationale;
import com.dralario.weilian.widget.Microphone;
import com.dralario.weilian.widget.RecyclerMarginClickHelper;
import com.dralario.weilian.widget.dialog.BaseDialog;
import com.dralario.weilian.widget.dialog.BurnAfterReadingDialog;
import com.dralario.weilian.widget.dialog.ForwardLimitDialog;
import com.dralario.weilian.widget.dialog.FullScreenQuoteDialog;
import com.dralario.weilian.widget.dialog.RecallDialog;
import com.dralario.weilian.widget.dialog.SimpleConfirmDialog;
import com.dralario.weilian.widget.popup.ChatMenuPopup;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.branezo.keyborad.EmojiClickListener;
import com.branezo.keyborad.EmotionKeyBroad;
import com.branezo.keyborad.EmotionKit;
import com.branezo.keyborad.EmotionLayout;
import com.branezo.keyborad.GifEditText;
import com.branezo.keyborad.GifTextView;
import com.branezo.keyborad.StickerItem;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallkit.CustomCallBack;
import com.tencent.qcloud.tuikit.tuicallkit.TUICallKit;
import com.xiaoguang.selecttextview.SelectTextEvent;
import com.xiaoguang.selecttextview.SelectTextEventBus;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * Uses mItems, mAdapter, mRecyclerView, mRefreshLayout, tvTitle, ivBack and TAG without declaring
 * them. It overrides the refresh and loadMore paging hooks of BaseRecyclerViewActivity, along with
 * its layout, status-bar and layout-manager hooks.
 */
public class ChatActivity extends BaseRecyclerViewActivity {
    public final static String EXTRA_VOICE_CALL_MSG = "extra_voice_call_msg";
    /**
     * Boolean extras read from the profile screen's result in onActivityResult for RQ_REFRESH:
     * DELETE_FRIEND finishes this screen and CLEAR_RECORD empties the list.
     */
    public final static String DELETE_FRIEND = "delete_friend";
    public final static String CLEAR_RECORD = "clear_record";
    /**
     * Payload passed to notifyItemChanged and notifyItemRangeChanged so that binders redraw only a
     * row's read or failure state. Used by readStateMessage and by the text-send failure path.
     */
    public final static String REFRESH_READ_STATE = "refresh_read_state";
    /**
     * Minimum gap in milliseconds between two text sends. A send at 10 000 followed by one at 11
     * 500 is refused because 1 500 is below 2 000, and lastSendTime stays at 10 000.
     */
    private final static int LIMIT_SEND_TIME = 2000;
    public final static int RQ_VOICE_CALL = 8768;
    /**
     * Request code for the profile screen opened from the header icon; its result can finish this
     * screen or clear the list.
     */
    private static final int RQ_REFRESH = 8765;
    private static final String EXTRA_USER_ID = "extra_user_id";
    private static final String EXTRA_USER_NAME = "extra_user_name";
    private static final String EXTRA_USER_ICON = "extra_user_icon";
    private static final String EXTRA_JUMP_MSG_ID = "extra_jump_msg_id";
    private static final String EXTRA_JUMP_KEYWORD = "extra_jump_keyword";
    /**
     * Set by initCall before it asks for a user signature and cleared in both login callbacks, so
     * repeated call taps during a pending login do not request a second signature.
     */
    boolean initTRTCing = false;

    private ChatViewModel chatViewModel;
    private UserViewModel userViewModel;
    private CommonViewModel commonViewModel;
    private ContactViewModel contactViewModel;
    private SimpleConfirmDialog simpleConfirmDialog;

    /**
     * Re-posted on the microphone view by updateMicStatus every SPACE milliseconds while
     * recording; stopRecord removes it from that view's queue, which ends the polling.
     */
    private final Runnable mUpdateMicStatusTimer = () -> updateMicStatus();

    private MediaRecorder mMediaRecorder;
    /**
     * Path of the current recording. startRecord sets it; stopRecord, cancelRecord, deleteFile and
     * the upload call read it.
     */
    private String voicePath;
    /**
     * Time of the last accepted text send, compared against LIMIT_SEND_TIME.
     */
    private long lastSendTime = 0;
    private int userId;
    private String name;
    private String icon;
    /**
     * -1 for a normal open. Any other value comes from enterChatBySearch; it turns on load-more
     * and makes the first history page scroll to that message.
     */
    private long jumpMsgId;
    /**
     * True until the first non-empty history page has been shown. That page scrolls to the bottom
     * and, in search mode, then to jumpMsgId.
     */
    private boolean isFirstPage = true;
    /**
     * 1 means online. It is set from the profile query and from online-state frames and is used to
     * build the second title line.
     */
    private int isOnline;
    /**
     * Last-online time from the profile query, shown after the offline label; online-state frames
     * do not change it.
     */
    private long onlineTime;
    /**
     * Whether a typing frame with type 1 has been sent and not yet followed by type 0. Because of
     * it, the text watcher sends a frame only when the input changes between empty and non-empty.
     */
    private boolean isInputing = false;
    /**
     * Read-receipt display setting, read when the binders are built. When it is false,
     * readStateMessage ignores read frames.
     */
    private boolean showReadState;

    private MediaPlayer mediaPlayer;
    /**
     * Content of the voice message started last; refreshLast uses it to find that row and clear
     * its playing flag.
     */
    private String lastVoice;

    /**
     * Selected messages during multi-select, keyed by msgId cast to int. showMultiSelect rebuilds
     * it, changeSelectedState edits it, and forward and multi-delete read it.
     */
    private SparseArray<ChatMessage> forwardList;

    /**
     * 1 when the next message must be burn-after-reading. Together with burnTime it is copied into
     * one send and then reset to 0 and 5.
     */
    private int isBurnMsg;
    private BurnAfterReadingDialog burnDialog;
    private int burnTime;

    /**
     * Quoted message set by the menu's reply action. A non-null value turns the next text into a
     * quote message; a send or cancelReply clears it.
     */
    private QuoteBean quoteBean;

    /**
     * File placeholder most recently created by sendFile. It is cleared when an upload result for
     * a matching row arrives; if it is still set in onDestroy, its upload is cancelled by file
     * name.
     */
    private LocalFileMessage localFileMessage_uploading;
    /**
     * msgId at the outer edge of the last history page received. A nonzero value means at least
     * one page has arrived, and that decides whether an empty page shows the no-more-history
     * toast.
     */
    private long lastMsgId;

    /**
     * Opens a chat with friendId and does nothing while the lock screen is in front. A chat or
     * group chat already in front is finished first, so only one conversation screen stays open.
     * From an Activity the intent uses SINGLE_TOP and CLEAR_TOP; from any other context NEW_TASK
     * is required to start an activity at all. A null name or icon makes initData fetch the
     * friend's profile.
     */
    public static void enterChat(@NonNull Context context,
                                 int friendId,
                                 @Nullable String name,
                                 @Nullable String icon
    ) {
        if (MyApplication.getApplication().getCurrentActivity() != null &&
                MyApplication.getApplication().getCurrentActivity() instanceof SafeLockActivity
        ) {
            return;
        }
        if (MyApplication.getApplication().getCurrentActivity() != null &&
                (
                        MyApplication.getApplication().getCurrentActivity() instanceof GroupChatActivity ||
                                MyApplication.getApplication().getCurrentActivity() instanceof ChatActivity
                )
        ) {
            MyApplication.getApplication().getCurrentActivity().finish();
        }
        context.startActivity(
                new Intent(context, ChatActivity.class)
                        .putExtra(EXTRA_USER_ID, friendId)
                        .putExtra(EXTRA_USER_NAME, name)
                        .putExtra(EXTRA_USER_ICON, icon)
                        .addFlags(context instanceof Activity ? Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Opens a chat from a search hit, with the same lock-screen and single-screen rules as
     * enterChat. No name or icon is passed, so initData always queries the profile. jumpMsgId
     * enables load-more and makes the first page scroll to that message. The keyword extra is only
     * written here.
     */
    public static void enterChatBySearch(@NonNull Context context,
                                         int friendId,
                                         long jumpMsgId,
                                         @Nullable String keyword
    ) {
        if (MyApplication.getApplication().getCurrentActivity() != null &&
                MyApplication.getApplication().getCurrentActivity() instanceof SafeLockActivity
        ) {
            return;
        }
        if (MyApplication.getApplication().getCurrentActivity() != null &&
                (
                        MyApplication.getApplication().getCurrentActivity() instanceof GroupChatActivity
                                || MyApplication.getApplication().getCurrentActivity() instanceof ChatActivity)) {
            MyApplication.getApplication().getCurrentActivity().finish();
        }
        context.startActivity(
                new Intent(context, ChatActivity.class)
                        .putExtra(EXTRA_USER_ID, friendId)
                        .putExtra(EXTRA_JUMP_MSG_ID, jumpMsgId)
                        .putExtra(EXTRA_JUMP_KEYWORD, keyword)
                        .addFlags(context instanceof Activity ? Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Reads the extras, rejects a missing friend id, registers every result observer and then
     * starts loading. Either the profile query runs first and its observer calls
     * chatViewModel.connect, or connect is called directly. In both cases history arrives in the
     * chat-history observer.
     */
    @Override
    protected void initData() {
        // Depending on the activity getLastActivity reports, finishes another chat screen or,
        // behind the lock screen, this one; see finishChat.
        finishChat();
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        jumpMsgId = getIntent().getLongExtra(EXTRA_JUMP_MSG_ID, -1);
        // A normal open starts at the newest message, so there is nothing below it to load. A
        // search jump opens in the middle and needs load-more to fetch newer pages.
        mRefreshLayout.setEnableLoadMore(jumpMsgId != -1);
        // 0 is the default value when the extra is missing.
        if (userId == 0) {
            ToastUtils.showCenter(R.string.toast_user_id_is_error);
            finish();
            return;
        }
        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        contactViewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The signature requested by initCall arrives here. The app logs in to V2TIMManager with
        // its own id as a string and, on success, pushes its nickname and portrait through
        // setUserInfo. A missing signature closes the screen.
        userViewModel.chatUserSigResult().observe(this, bean -> {
            if (bean == null || TextUtils.isEmpty(bean.getData())) {
                ToastUtils.showCenter(R.string.toast_user_id_is_error);
                finish();
                return;
            }
            Log.w(TAG, "登录腾讯聊天服务" + MyApplication.getApplication().getMyId());
            V2TIMManager.getInstance().login(MyApplication.getApplication().getMyId() + "", bean.getData(), new V2TIMCallback() {
                @Override
                public void onError(int i, String s) {
                    initTRTCing = false;
                    Log.e(TAG, "TUILogin login  failed:" + i + "," + s);
                }

                @Override
                public void onSuccess() {
                    initTRTCing = false;
                    Log.w(TAG, "登录腾讯聊天服务成功！" + MyApplication.getApplication().getMyId());
                    setUserInfo();
                }
            });
        });
        // Answer to a re-edit request from a recall tip. On success the recalled text goes back
        // into the input with the cursor at its end; empty content or a failed response only shows
        // a toast.
        chatViewModel.observerReEditMsgInfoResult().observe(this, new Observer<BaseResponseBean<ChatMessage>>() {
            @Override
            public void onChanged(BaseResponseBean<ChatMessage> stringBaseResponseBean) {
                if (stringBaseResponseBean == null || !stringBaseResponseBean.isOk() || stringBaseResponseBean.getData() == null) {
                    if (stringBaseResponseBean == null || TextUtils.isEmpty(stringBaseResponseBean.getMsg())) {
                        ToastUtils.showCenter(R.string.str_net_error_text);
                        return;
                    }
                    ToastUtils.showCenter(stringBaseResponseBean.getMsg());
                    return;
                }
                if (!TextUtils.isEmpty(stringBaseResponseBean.getData().getContent())) {
                    etChat.setText(stringBaseResponseBean.getData().getContent());
                    etChat.setSelection(stringBaseResponseBean.getData().getContent().length());
                } else {
                    ToastUtils.showCenter(R.string.str_net_error_text);
                }
            }
        });
        chatViewModel.observerReCallMessageHttpResult().observe(this, this::recallMessageHttpResult);
        // Answer to requestSocketUrl. An empty url shows a connection-failed toast. Otherwise a
        // running service with a live binder is told to reconnect with the new url; in every other
        // case the service is started with the url and then bound. The loading dialog shown before
        // the request is dismissed in both outcomes.
        chatViewModel.socketEntityResult().observe(this, s -> {
            if (TextUtils.isEmpty(s)) {
                ToastUtils.showCenter(R.string.coonect_fail);
            } else {
                if (Utils.isServiceRunning(this, ImService.class)) {
                    if (mBinder != null) {
                        mBinder.getService().reconnect(s);
                    } else {
                        Utils.startImService(s);//连接服务
                        bindService();
                    }
                } else {
                    Utils.startImService(s);//连接服务
                    bindService();
                }
            }
            dismissLoadingDialog();
        });

        // Every history page comes through this observer: the first load, a pull-to-refresh and a
        // load-more. It is registered with observeForever, so it is not tied to this activity's
        // lifecycle.
        chatViewModel.observeChatHistoryResult().observeForever(bean -> {
            if (bean != null && bean.isOk()) {
                if (!Utils.isEmpty(bean.getData().getList())) {
                    long myLastReadId = bean.getData().getLastMsgId();
                    // Any page that is not a load-more (the first page or a refresh) is older than
                    // the rows shown, so it is reversed to put the oldest first, and lastMsgId
                    // takes its first entry. For a load-more page, lastMsgId takes the last entry.
                    if (!mRefreshLayout.isLoading()) {
                        //刷新得到的是更早的消息，倒序后插入到列表顶部
                        Collections.reverse(bean.getData().getList());
                        lastMsgId = bean.getData().getList().get(0).getMsgId();
                    } else {
                        lastMsgId = bean.getData().getList().get(bean.getData().getList().size() - 1).getMsgId();
                    }
                    // Messages at or below the server's last-read id are marked read. With a
                    // last-read id of 120 and a page of ids 118, 119 and 121, the first two get
                    // status 1 and 121 keeps its status.
                    for (int i = 0; i < bean.getData().getList().size(); i++) {
                        Log.w(TAG, "本地复制消息读取状态" + bean.getData().getList().get(i).toString());
                        if (bean.getData().getList().get(i).getMsgId() <= myLastReadId) {
                            bean.getData().getList().get(i).setMessageStatus(1);
                        }
                    }
                    // Load-more pages go to the end and older pages go to the top. For a 30-row
                    // list after 10 rows are appended, the inserted range starts at 20 with a
                    // count of 10.
                    if (mRefreshLayout.isLoading()) {
                        mItems.addAll(bean.getData().getList());
                        mAdapter.notifyItemRangeInserted(mItems.size() - bean.getData().getList().size(), bean.getData().getList().size());
                        mRefreshLayout.finishLoadMore(true);
                    } else {
                        mItems.addAll(0, bean.getData().getList());
                        mAdapter.notifyItemRangeInserted(0, bean.getData().getList().size());
                        mRefreshLayout.finishRefresh(true);
                    }
                    // Only the first page scrolls to the newest row and then, in search mode, to
                    // the requested message; later pages keep the scroll position.
                    if (isFirstPage) {
                        isFirstPage = false;
                        if (mItems.size() > 0 && mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
                            mRecyclerView.getLayoutManager().scrollToPosition(mAdapter.getItemCount() - 1);
                        }
                        if (jumpMsgId != -1) {
                            findMsgAndScrollToIt(jumpMsgId);
                        }
                    }
                    // Reports the newest message as read and stores the page in the local
                    // database.
                    setReadState();
                    DbController.getInstance(MyApplication.getApplication()).saveMessage(bean.getData().getList());
                } else {
                    // An empty page ends paging in the direction that was requested, so that pull
                    // cannot be repeated. The toast is skipped on the very first load, while
                    // lastMsgId is still 0.
                    if (lastMsgId != 0) {
                        ToastUtils.showCenter(R.string.toast_no_more_chat_history);
                    }
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.setEnableRefresh(false);
                    } else if (mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore(false);
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                ToastUtils.showCenter(bean.getMsg());
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh(false);
                } else if (mRefreshLayout.isLoading()) {
                    mRefreshLayout.finishLoadMore(false);
                }
                finish();
            } else {
                if (lastMsgId != 0) {
                    ToastUtils.showCenter(R.string.toast_no_more_chat_history);
                }
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh(false);
                    mRefreshLayout.setEnableRefresh(false);
                } else if (mRefreshLayout.isLoading()) {
                    mRefreshLayout.finishLoadMore(false);
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }
        });

        // Unread messages fetched by the view model are appended after the current rows and saved
        // locally. A null or empty answer changes nothing.
        chatViewModel.observerUnReadMsgResult().observe(this, new Observer<BaseResponseBean<UnReadMsgResponse>>() {
            @Override
            public void onChanged(BaseResponseBean<UnReadMsgResponse> response) {
                if (response == null || response.getData() == null) {
                    return;
                }
                if (Utils.isEmpty(response.getData().getList())) {
                    return;
                }
                mItems.addAll(response.getData().getList());
                mAdapter.notifyItemRangeInserted(mItems.size() - response.getData().getList().size(), response.getData().getList().size());
                DbController.getInstance(MyApplication.getApplication()).saveMessage(response.getData().getList());
            }
        });

        // The uploaded voice url is opened with MediaPlayer.create only to read its length: 3 700
        // ms becomes 3 seconds by integer division, and a url that cannot be opened gives 0. The
        // send carries the current burn settings, which are then reset for the next message.
        chatViewModel.observeUploadVoiceResult().observe(this, bean -> {
            if (bean == null || TextUtils.isEmpty(bean.getData())) {
                return;
            }
            MediaPlayer mp = MediaPlayer.create(this, Uri.parse(bean.getData()));
            int duration = mp != null ? mp.getDuration() : 0;
            if (mp != null) {
                mp.release();
            }
            chatViewModel.sendVoice(bean.getData(), duration / 1000, isBurnMsg, burnTime);
            if (isBurnMsg == 1) {
                isBurnMsg = 0;
                burnTime = 5;
            }
        });
        chatViewModel.sendFileMessageResult().observeForever(messageSendFailResultBaseResponseBean -> {
            // An ok result shows nothing. A missing result, or one without content, only shows a
            // toast. A real failure
            // replaces the local file row with a failure row, matched on the FileBean id inside
            // the content.
            if (messageSendFailResultBaseResponseBean == null || messageSendFailResultBaseResponseBean.isOk() ||
                    messageSendFailResultBaseResponseBean.getData() == null ||
                    messageSendFailResultBaseResponseBean.getData().getContent() == null
            ) {
                if (messageSendFailResultBaseResponseBean != null && messageSendFailResultBaseResponseBean.isOk()) {
                    return;
                }
                if (messageSendFailResultBaseResponseBean == null || messageSendFailResultBaseResponseBean.isOk() || TextUtils.isEmpty(messageSendFailResultBaseResponseBean.getMsg())) {
                    ToastUtils.showCenter(getString(R.string.toast_file_send_fail));
                } else {
                    ToastUtils.showCenter(messageSendFailResultBaseResponseBean.getMsg());
                }
                return;
            }
            //找到发送的文件message,
            for (int i = mItems.size() - 1; i >= 0; i--) {
                if (mItems.get(i) instanceof LocalFileMessage) {
                    FileBean fileBean = new Gson().fromJson(messageSendFailResultBaseResponseBean.getData().getContent(), FileBean.class);
                    if (((LocalFileMessage) mItems.get(i)).getId() == fileBean.getId()) {
                        //找到了之后 获取上传失败的结果。展示到消息体中
                        ChatMessage failMessage = getFailMessage(messageSendFailResultBaseResponseBean.getData());
                        // The failure row built by getFailMessage keeps the result's msgType and
                        // the app user's own sender id, so the linker picks the own-message binder
                        // for that type in place of the upload placeholder.
                        mItems.set(i, failMessage);
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
        // Failure or success answer for an image or video send. A null answer shows a toast. When
        // data is present, a failure row built from it replaces the newest local image row whose
        // url equals the result content, ignoring case. With no data, only a failed response that
        // has a message shows that message.
        chatViewModel.sendImageMessageResult().observeForever(messageSendFailResultBaseResponseBean -> {
            if (messageSendFailResultBaseResponseBean == null) {
                ToastUtils.showCenter(R.string.toast_message_send_fail);
                return;
            }
            if (messageSendFailResultBaseResponseBean.getData() != null) {
                ChatMessage failMessage = new ChatMessage();
                failMessage.setFromId(MyApplication.getApplication().getMyId());
                MessageSendFailResult r = messageSendFailResultBaseResponseBean.getData();
                failMessage.setSendTime(r.getTime());
                failMessage.setContent(r.getContent());
                failMessage.setMsgType(r.getMsgType());
                failMessage.setMessageStatus(r.getState());
                failMessage.setFailMsg(r.getMsg());
                for (int i = mItems.size() - 1; i >= 0; i--) {
                    if (mItems.get(i) instanceof LocalImageMessage && r.getContent().equalsIgnoreCase(((LocalImageMessage) mItems.get(i)).getUrl())) {
                        //发现url相同的
                        mItems.set(i, failMessage);
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            } else {
                if (!messageSendFailResultBaseResponseBean.isOk() && !TextUtils.isEmpty(messageSendFailResultBaseResponseBean.getMsg())) {
                    ToastUtils.showCenter(messageSendFailResultBaseResponseBean.getMsg());
                }
            }
        });
        // Matches the answer to the local row that sendTextMessage inserted, using the send time
        // both were given; only own text, quote and burn rows are checked, newest first. On
        // success the row takes the server msgId parsed from content, which later read frames and
        // recall rely on. On failure it takes the failure text and state.
        chatViewModel.sendTextMessageResult().observeForever(messageSendFailResultBaseResponseBean -> {
            if (messageSendFailResultBaseResponseBean == null || messageSendFailResultBaseResponseBean.getData() == null) {
                return;
            }
            if (messageSendFailResultBaseResponseBean.isOk()) {
                for (int i = mItems.size() - 1; i >= 0; i--) {
                    if (mItems.get(i) instanceof ChatMessage) {
                        if (((ChatMessage) mItems.get(i)).getFromId() == MyApplication.getApplication().getMyId() &&
                                (
                                        ((ChatMessage) mItems.get(i)).getMsgType() == Constants.MSG_TYPE_TEXT ||
                                                ((ChatMessage) mItems.get(i)).getMsgType() == Constants.MSG_TYPE_QUOTE ||
                                                ((ChatMessage) mItems.get(i)).getMsgType() == Constants.MSG_TYPE_BURN_AFTER_READ
                                ) &&
                                ((ChatMessage) mItems.get(i)).getSendTime() == messageSendFailResultBaseResponseBean.getData().getTime()
                        ) {
                            //发现时间相同的
                            ((ChatMessage) mItems.get(i)).setMsgId(Utils.parseSafeStringToLong(messageSendFailResultBaseResponseBean.getData().getContent()));
                            mAdapter.notifyItemChanged(i, "empty");
                            Log.w(TAG, "setReadState,sendTextMessageResult:" + mItems.get(mItems.size() - 1).toString());
                            break;
                        }
                    }
                }
                Log.w(TAG, "setReadState,sendTextMessageResult: finish forech");
            } else {
                for (int i = mItems.size() - 1; i >= 0; i--) {
                    if (mItems.get(i) instanceof ChatMessage) {
                        ChatMessage message = (ChatMessage) mItems.get(i);
                        if (message.getFromId() == MyApplication.getApplication().getMyId() &&
                                (
                                        message.getMsgType() == Constants.MSG_TYPE_TEXT ||
                                                message.getMsgType() == Constants.MSG_TYPE_QUOTE ||
                                                message.getMsgType() == Constants.MSG_TYPE_BURN_AFTER_READ
                                ) &&
                                message.getSendTime() == messageSendFailResultBaseResponseBean.getData().getTime()
                        ) {
                            message.setFailMsg(messageSendFailResultBaseResponseBean.getData().getMsg());
                            message.setMessageStatus(messageSendFailResultBaseResponseBean.getData().getState());
                            mAdapter.notifyItemChanged(i, REFRESH_READ_STATE);
                            break;
                        }
                    }
                }
            }
            // The reply bar and quote are cleared after every answer that carries data, whether it
            // reports success or failure.
            cancelReply();
        });

        // Result of uploading a picked image or video. With a url, the returned message is sent
        // and replaces the local row with the same messageId, newest first. Without a url, every
        // row with that messageId is marked state -1 and replaced by the returned message, and a
        // toast shows. A null result only shows the toast.
        commonViewModel.uploadPicsResult().observe(this, message -> {
            if (message != null && !TextUtils.isEmpty(message.getUrl())) {
                sendImageMessage(message);
                for (int i = mItems.size() - 1; i >= 0; i--) {
                    if (mItems.get(i) instanceof LocalImageMessage) {
                        if (((LocalImageMessage) mItems.get(i)).getMessageId() == message.getMessageId()) {
                            mItems.set(i, message);
                            mAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            } else {
                if (message != null) {
                    ToastUtils.showCenter(R.string.toast_image_send_fail);
                    for (int i = mItems.size() - 1; i >= 0; i--) {
                        if (mItems.get(i) instanceof LocalImageMessage) {
                            if (((LocalImageMessage) mItems.get(i)).getMessageId() == message.getMessageId()) {
                                ((LocalImageMessage) mItems.get(i)).setState(-1);
                                mItems.set(i, message);
                                mAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                } else {
                    ToastUtils.showCenter(R.string.toast_image_send_fail);
                }
            }
        });
        // Result of uploading a file, matched to its placeholder by id. On success the row is
        // replaced by the result, a FileBean is built from it and sent, and the path, id and md5
        // are saved through FilePathUtil. On failure the row shows the server message, or a
        // default text when that message is empty.
        commonViewModel.uploadFilesResult().observe(this, bean -> {
            if (bean != null) {
                for (int i = mItems.size() - 1; i >= 0; i--) {
                    if (mItems.get(i) instanceof LocalFileMessage) {
                        if (((LocalFileMessage) mItems.get(i)).getId() == bean.getId()) {
                            if (bean.isOk()) {
                                mItems.set(i, bean);
                                mAdapter.notifyItemChanged(i);
                                FileBean fileBean = new FileBean();
                                fileBean.setId(((LocalFileMessage) mItems.get(i)).getId());
                                fileBean.setFileName(((LocalFileMessage) mItems.get(i)).getFileName());
                                fileBean.setFileSize(((LocalFileMessage) mItems.get(i)).getSize());
                                // The suffix is the text after the last dot, in lower case:
                                // "Report.PDF" gives "pdf". A name with no dot gives the whole
                                // name, because lastIndexOf returns -1 and the substring then
                                // starts at 0.
                                fileBean.setFileSuffix(fileBean.getFileName().substring(fileBean.getFileName().lastIndexOf(".") + 1).toLowerCase());
                                fileBean.setFileUrl(bean.getUrl());
                                fileBean.setFilePath(bean.getPath());
                                fileBean.setMd5(((LocalFileMessage) mItems.get(i)).getMd5());
                                sendFileMessage(fileBean);
                                FilePathUtil.save(fileBean.getFilePath(), fileBean.getId(), fileBean.getMd5());
                            } else {
                                if (!TextUtils.isEmpty(bean.getMessage())) {
                                    ((LocalFileMessage) mItems.get(i)).setMessage(bean.getMessage());
                                    mAdapter.notifyItemChanged(i);
                                } else {
                                    ((LocalFileMessage) mItems.get(i)).setMessage(ResourceUtils.getString(R.string.toast_file_send_fail));
                                    mAdapter.notifyItemChanged(i);
                                }
                            }
                            // Cleared whenever a matching row answers, on success and on failure
                            // alike.
                            localFileMessage_uploading = null;
                            break;
                        }
                    }
                }
            } else {
                ToastUtils.showCenter(R.string.toast_file_send_fail);
            }
        });

        // Profile answer. A failure closes the screen, and code 10058 also deletes the friend from
        // the local contact table. On success, a missing name or icon is filled in and the binders
        // are rebuilt so that friend rows use the fetched icon. The local contact is then updated,
        // and chatViewModel.connect finally starts loading history.
        contactViewModel.queryUserInfoResult().observe(this, new Observer<BaseResponseBean<UserInfo>>() {
            @Override
            public void onChanged(BaseResponseBean<UserInfo> userInfoBaseResponseBean) {
                if (userInfoBaseResponseBean == null || !userInfoBaseResponseBean.isOk()) {
                    ToastUtils.showCenter(R.string.toast_user_id_is_error);
                    if (userInfoBaseResponseBean != null && userInfoBaseResponseBean.getCode() == 10058) {
                        DbController.getInstance(MyApplication.getApplication()).deleteContactById(userId);
                    }
                    finish();
                    return;
                }
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(icon)) {
                    name = userInfoBaseResponseBean.getData().getNickName();
                    icon = userInfoBaseResponseBean.getData().getPortrait();
                    setNameAndIcon();
                    initMessageViewBinder();
                }
                Contact contact = DbController.getInstance(MyApplication.getApplication())
                        .queryContactById(userInfoBaseResponseBean.getData().getId());
                if (contact != null) {
                    contact.setRemark(userInfoBaseResponseBean.getData().getRemark());
                    contact.setHeadImg(userInfoBaseResponseBean.getData().getPortrait());
                    contact.setNickName(userInfoBaseResponseBean.getData().getNickName());
                    contact.setIsOnline(userInfoBaseResponseBean.getData().getIsOnline());
                    DbController.getInstance(MyApplication.getApplication()).updateContactRx(contact);
                }
                // When the online-display setting is on (default 1), the title gets a second,
                // smaller grey line. For the name "Ann" and the line "Online", the text is
                // "Ann\nOnline" and the span runs from 4 to 10. A title that already shows the
                // typing text is left alone.
                if (MMKVUtils.getInt("key_online_setting", 1) == 1) {
                    isOnline = userInfoBaseResponseBean.getData().getIsOnline();
                    onlineTime = userInfoBaseResponseBean.getData().getOnlineTime();
                    if (!tvTitle.getText().toString().contains(getString(R.string.inputting))) {
                        String line2 = isOnline == 1 ? getString(R.string.online) :
                                getString(R.string.offline) + " " + DateUtils.getFormatDate(onlineTime, "yyyy/MM/dd HH:mm");
                        String title = name + "\n" + line2;
                        SpannableString span = new SpannableString(title);
                        int spanStart = name.length() + 1;
                        int spanEnd = title.length();
                        span.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.colorPrimaryTextGray)), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(new RelativeSizeSpan(0.8f), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvTitle.setText(span);
                    }
                }
                chatViewModel.connect(userId, jumpMsgId);
            }
        });
        // The profile is fetched when the name or icon is missing or when online display is on,
        // and its observer then calls connect. Otherwise connect runs at once.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(icon) || MMKVUtils.getInt("key_online_setting", 1) == 1) {
            contactViewModel.queryUserInfoById(userId);
        } else {
            chatViewModel.connect(userId, jumpMsgId);
        }
        // Restores the draft that onPause saved for this friend, with the cursor at the end. The
        // first argument, 0, matches the one onPause uses.
        String draft = MMKVUtils.getUserDraft(0, userId);
        if (!TextUtils.isEmpty(draft)) {
            etChat.setText(draft);
            etChat.setSelection(draft.length());
        }
    }

    /**
     * Checks the activity reported by getLastActivity. A chat or group chat is finished; if that
     * activity is the lock screen, this screen finishes itself instead.
     */
    private void finishChat() {
        Activity activity = MyApplication.getApplication().getLastActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof ChatActivity || activity instanceof GroupChatActivity) {
            activity.finish();
        } else {
            if (activity instanceof SafeLockActivity) {
                finish();
            }
        }
    }

    private void sendFileMessage(FileBean fileBean) {
        chatViewModel.sendFileMessage(fileBean);
    }

    /**
     * Copies a failed send result into an own ChatMessage addressed to this friend. msgId is not
     * set and keeps its default value.
     */
    private ChatMessage getFailMessage(MessageSendFailResult messageSendFailResult) {
        ChatMessage failMessage = new ChatMessage();
        failMessage.setFromId(MyApplication.getApplication().getMyId());
        failMessage.setToId(userId);
        failMessage.setSendTime(messageSendFailResult.getTime());
        failMessage.setContent(messageSendFailResult.getContent());
        failMessage.setMsgType(messageSendFailResult.getMsgType());
        failMessage.setMessageStatus(messageSendFailResult.getState());
        failMessage.setFailMsg(messageSendFailResult.getMsg());
        return failMessage;
    }

    private void sendImageMessage(LocalImageMessage message) {
        chatViewModel.sendImageMessage(message);
    }

    /**
     * Every new row goes through here: it is appended, the adapter is notified, and the list jumps
     * to the bottom so the newest row is visible.
     */
    private void insertMessage(Object message) {
        Log.w(TAG, "insertMessage" + message.toString());
        mItems.add(message);
        mAdapter.notifyItemInserted(mItems.size() - 1);
        if (mItems.size() > 0 && mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * "success" is only logged. The row itself changes when the recall frame arrives in
     * messageListener and goes through recallMessage. Any other text is a server message shown as
     * a toast, and null means a generic failure.
     */
    private void recallMessageHttpResult(String result) {
        dismissLoadingDialog();
        if (result == null) {
            ToastUtils.showCenter(R.string.toast_message_recall_fail);
        } else {
            if (result.equals("success")) {
                Log.w(TAG, "recallMessageHttpResult: success");
            } else {
                ToastUtils.showCenter(result);
            }
        }
    }

    /**
     * Replaces the row that has the same msgId with the packed recall message, searching newest
     * first. Its MSG_TYPE_RECALL type makes the linker draw it as a system tip. A msgId that is
     * not on screen is ignored.
     */
    private void recallMessage(ChatMessage socketMessage) {
        Log.w(TAG, "recallMessage");
        int index = -1;
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i) instanceof ChatMessage) {
                if (((ChatMessage) mItems.get(i)).getMsgId() == socketMessage.getMsgId()) {
                    index = i;
                    break;
                }
            }
        }
        if (index == -1) {
            return;
        }
        mItems.set(index, socketMessage);
        mAdapter.notifyItemChanged(index);
    }

    @Override
    protected void initView() {
        super.initView();
        // Without an item animator, the many notifyItemChanged calls for read state, play state
        // and placeholder replacement rebind rows in place with no change animation.
        mRecyclerView.setItemAnimator(null);
        // The input wraps instead of scrolling sideways and grows up to 4 lines; voice mode
        // shrinks it to 1 line.
        etChat.setHorizontallyScrolling(false);
        etChat.setMaxLines(4);
        emotionKeyBroad = new EmotionKeyBroad() {
            @Override
            protected boolean controlShowKeyBroad() {
                return false;
            }
        };
        // A sticker is sent at once as an image using its url. No local row is inserted and
        // nothing is uploaded; its id is the current time.
        EmotionKit.setStickerListener((StickerItem sticker) -> {
            LocalImageMessage message = new LocalImageMessage();
            message.setUrl(sticker.getUrl());
            message.setId(System.currentTimeMillis());
            sendImageMessage(message);
        });
        emotionKeyBroad
                .setRootView(mRoot)
                .setInputLayout(inputLayout)
                .setEmotionLayout(emotionLayout)
                .setEditText(etChat)
                .setSwitchButton(ivEmoji, R.drawable.ic_dialogue_expression, R.drawable.ic_dialogue_keyborad)
                .build(MyApplication.getApplication());
        // onRemoveEmoji sends a delete key to the input. onEmojiClick replaces the selection,
        // using min and max because a selection can run backwards, and appends when there is no
        // cursor (a negative start).
        emotionKeyBroad.setEmojiClickListener(new EmojiClickListener() {
            @Override
            public void onRemoveEmoji() {
                etChat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }

            @Override
            public void onEmojiClick(SpannableString span) {
                int index = etChat.getSelectionStart();
                int index2 = etChat.getSelectionEnd();
                if (index < 0) {
                    etChat.append(span);
                } else {
                    etChat.getText().replace(Math.min(index, index2),
                            Math.max(index, index2), span, 0, span.length());
                }
            }

            @Override
            public void onSendClick() {
                sendTextMessage();
            }
        });
        // Opening the emoji panel or keyboard always hides the more menu; if voice mode was on, it
        // is switched off and the text input is restored. onGetHeight sizes the more menu to the
        // keyboard height, so swapping between the two keeps the input bar in place.
        emotionKeyBroad.setListener(new EmotionKeyBroad.Listener() {
            @Override
            public void onClickBtn() {
                moreMenu.setVisibility(View.GONE);
                if (!ivVoiceBtn.isSelected()) {
                    return;
                }
                ivVoiceBtn.setSelected(false);
                showInput();
            }

            @Override
            public void onShowKeyBroad() {
                moreMenu.setVisibility(View.GONE);
                if (!ivVoiceBtn.isSelected()) {
                    return;
                }
                ivVoiceBtn.setSelected(false);
                showInput();
            }

            @Override
            public void onGetHeight(int height) {
                moreMenu.getLayoutParams().height = height;
            }
        });
        // When the input bar moves up as the keyboard opens, for example from top 1800 to 1100 (dy
        // 700), the list jumps to its last row so the newest message stays visible. A first layout
        // (oldTop 0) and downward moves do nothing, and one change is skipped after showForwardBtn
        // sets noScroll.
        inputLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (noScroll) {
                noScroll = false;
                return;
            }
            if (oldTop != 0 && oldTop != top) {
                int dy = oldTop - top;
                dy = dy >= 0 ? dy : 0;
                if (dy > 0) {
                    mRecyclerView.scrollToPosition(mItems.size() - 1);
                }
            }
        });

        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.w(TAG, "好友输入状态 onTextChanged");
            }

            // Only transitions send typing frames: the first non-empty text sends type 1, and
            // emptying the input sends type 0. The send button replaces the more button while
            // there is text. When the text empties, the more button comes back only if the reply
            // bar is hidden.
            @Override
            public void afterTextChanged(Editable s) {
                Log.w(TAG, "好友输入状态 afterTextChanged ");
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    setInputState(userId, 0);
                    isInputing = false;
                    if (rlReply.getVisibility() == View.GONE) {
                        Utils.hideView(tvSend);
                        Utils.showView(ivMore);
                    }
                } else {
                    if (!isInputing) {
                        isInputing = true;
                        setInputState(userId, 1);
                        Utils.hideView(ivMore);
                        Utils.showView(tvSend);
                    }
                }
            }
        });
        // The name and icon from the intent are set here; initData checks them later to decide
        // whether the profile must be fetched.
        this.name = getIntent().getStringExtra(EXTRA_USER_NAME);
        this.icon = getIntent().getStringExtra(EXTRA_USER_ICON);
        setNameAndIcon();
        initMessageViewBinder();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging and settling fall through to the default branch, so any scroll closes
                // the emoji panel, keyboard and more menu and clears focus. Only the idle state
                // does nothing.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //不滚动
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //拖动
                    default:
                        emotionKeyBroad.hideKeyBroad();
                        Utils.hideView(moreMenu);
                        etChat.clearFocus();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // A tap on the list's empty margin closes the same panels that a scroll does.
        RecyclerMarginClickHelper.setOnMarginClickListener(mRecyclerView, view -> {
            emotionKeyBroad.hideKeyBroad();
            Utils.hideView(moreMenu);
            etChat.clearFocus();
        });

        mRefreshLayout.setEnableRefresh(true);
    }

    private void setNameAndIcon() {
        tvTitle.setText(name);
        ImageUtils.loadImageWithCorner(ivIcon, icon, R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4));
    }

    /**
     * Builds one binder per row kind and registers them. It runs from initView and again from the
     * profile observer when the name or icon was missing, so friend rows use the friend's icon and
     * own rows use the app user's own portrait. Most own-row binders also receive showReadState.
     */
    private void initMessageViewBinder() {
        ChatClickListener chatClickListener = new ChatClickListener() {
            @Override
            public void clickIcon(int position, ChatMessage chatMessage) {
                if (MyApplication.getApplication().getMyId() == chatMessage.getFromId()) {
                    UserInfoActivity.enter(ChatActivity.this, MyApplication.getApplication().getMyId() + "");
                } else {
                    UserInfoActivity.enter(ChatActivity.this, String.valueOf(chatMessage.getFromId()));
                }
            }

            // A forwarded row's source id is parsed as an int and opens a chat with that user.
            @Override
            public void clickSource(String id) {
                ChatActivity.enterChat(ChatActivity.this, Utils.parseSafeStringToInt(id), null, null);
            }

            @Override
            public void clickImage(int position, String url) {
                preView(url);
            }

            @Override
            public void longClickImage(View anchor, int position, ChatMessage chatMessage) {
                showMenu(position, chatMessage, anchor);
            }

            @Override
            public void longClickMessage(View anchor, int position, ChatMessage chatMessage) {
                showMenu(position, chatMessage, anchor);
            }

            @Override
            public void onClickQuote(String quoteContent) {
                new FullScreenQuoteDialog(ChatActivity.this, quoteContent).show();
            }

            @Override
            public void onClickVideo(int position, String url) {
                preView(url);

            }

            @Override
            public void longClickVideo(View anchor, int position, ChatMessage chatMessage) {
                showMenu(position, chatMessage, anchor);
            }

            @Override
            public void clickFile(int position, ChatMessage message) {
                enterFileDetail(message);
            }

            @Override
            public void clickSelected(int position, ChatMessage chatMessage) {
                changeSelectedState(chatMessage);
            }
        };


        // The default value 1 means read receipts are shown.
        showReadState = MMKVUtils.getInt("key_read_setting", 1) == 1;
        TextMessageViewBinder textMessageViewBinder = new TextMessageViewBinder(icon);

        SelfTextMessageViewBinder selfTextMessageViewBinder = new SelfTextMessageViewBinder(MyApplication.getApplication().getUserInfo().getPortrait(), showReadState);

        ImageMessageViewBinder imageMessageViewBinder = new ImageMessageViewBinder(icon);

        SelfImageMessageViewBinder selfImageMessageViewBinder = new SelfImageMessageViewBinder(MyApplication.getApplication().getUserInfo().getPortrait(), showReadState);

        SystemTipViewBinder systemTipViewBinder = new SystemTipViewBinder();
        systemTipViewBinder.setListener(new SystemTipViewBinder.Listener() {
            @Override
            public void onReEdit(ChatMessage message) {
                // The re-edit action on a recall tip asks for the recalled message by its
                // retractMsgId and send time. The answer lands in the re-edit observer, which
                // fills the input.
                Log.w("重新編輯", message.getRetractMsgId() + ":::" + message.getSendTime());
                //恢复编辑
                chatViewModel.requestReEditMsgInfo(0, message.getRetractMsgId() + "", message.getSendTime());
            }
        });
        systemTipViewBinder.setUserName(name);
        textMessageViewBinder.setClickListener(chatClickListener);
        selfTextMessageViewBinder.setClickListener(chatClickListener);
        imageMessageViewBinder.setClickListener(chatClickListener);
        selfImageMessageViewBinder.setClickListener(chatClickListener);
        LocalImageMessageViewBinder localMessageViewBinder = new LocalImageMessageViewBinder(MyApplication.getApplication().getUserInfo().getPortrait());
        localMessageViewBinder.setListener(new LocalImageMessageViewBinder.Listener() {
            @Override
            public void onResend(LocalImageMessage item) {
                //有url直接发，没有的需要上传图片
                if (!TextUtils.isEmpty(item.getUrl())) {
                    chatViewModel.sendImageMessage(item);
                } else {
                    commonViewModel.uploadPics(item);
                }
            }

            @Override
            public void onClickLocalImage(LocalImageMessage item) {
                // The local path is used here because preView matches local image rows by path,
                // not by url.
                preView(item.getPath());
            }
        });

        VideoMessageViewBinder videoMessageViewBinder = new VideoMessageViewBinder(icon);
        SelfVideoMessageViewBinder selfVideoMessageViewBinder = new SelfVideoMessageViewBinder(MyApplication.getApplication().getUserInfo().getPortrait());
        videoMessageViewBinder.setClickListener(chatClickListener);
        selfVideoMessageViewBinder.setClickListener(chatClickListener);
        selfVideoMessageViewBinder.setShowReadState(showReadState);
        // Local placeholders get their own binders registered by class, separate from the
        // ChatMessage linker below.
        mAdapter.register(LocalImageMessage.class, localMessageViewBinder);

        LocalVideoViewBinder localVideoViewBinder = new LocalVideoViewBinder(MyApplication.getApplication().getUserInfo().getPortrait());
        localVideoViewBinder.setListener(new LocalVideoViewBinder.Listener() {
            @Override
            public void onResend(LocalVideoMessage item) {
                //有url直接发，没有的需要上传
                if (!TextUtils.isEmpty(item.getUrl())) {
                    chatViewModel.sendImageMessage(item);
                } else {
                    commonViewModel.uploadPics(item);
                }
            }

            @Override
            public void onClickVideo(LocalVideoMessage item) {
                preView(item.getPath());
            }
        });
        mAdapter.register(LocalVideoMessage.class, localVideoViewBinder);

        // Play starts this message and stops any other one; pause stops playback and resets the
        // last row.
        VoiceMessageViewBinder.OnVoicePlayListener playListener = new VoiceMessageViewBinder.OnVoicePlayListener() {
            @Override
            public void onPlay(ChatMessage message, int position) {
                playVoice(message, position);
            }

            @Override
            public void onPause(ChatMessage message, int position) {
                stopVoice();
            }
        };
        VoiceMessageViewBinder voiceMessageViewBinder = new VoiceMessageViewBinder(this, icon, playListener);
        SelfVoiceMessageViewBinder selfVoiceMessageViewBinder = new SelfVoiceMessageViewBinder(this, MyApplication.getApplication().getUserInfo().getPortrait(), playListener, showReadState);
        voiceMessageViewBinder.setClickListener(chatClickListener);
        selfVoiceMessageViewBinder.setClickListener(chatClickListener);

        // Tapping a call record on either side starts a new audio call.
        View.OnClickListener voiceCallListener = v -> voiceCall();
        VoiceCallViewBinder voiceCallViewBinder = new VoiceCallViewBinder(icon, voiceCallListener);
        SelfVoiceCallViewBinder selfVoiceCallViewBinder = new SelfVoiceCallViewBinder(MyApplication.getApplication().getUserInfo().getPortrait(), voiceCallListener);
        voiceCallViewBinder.setClickListener(chatClickListener);
        selfVoiceCallViewBinder.setClickListener(chatClickListener);

        QuoteMessageViewBinder quoteMessageViewBinder = new QuoteMessageViewBinder(icon, this);
        SelfQuoteMessageViewBinder selfQuoteMessageViewBinder = new SelfQuoteMessageViewBinder(MyApplication.getApplication().getUserInfo().getPortrait(), showReadState, this);
        quoteMessageViewBinder.setClickListener(chatClickListener);
        selfQuoteMessageViewBinder.setClickListener(chatClickListener);

        FileMessageViewBinder fileMessageViewBinder = new FileMessageViewBinder(icon);
        SelfFileMessageViewBinder selfFileMessageViewBinder = new SelfFileMessageViewBinder(MyApplication.getApplication().getUserInfo().getPortrait(), showReadState);
        //本地发送中的
        FileLocalMessageViewBinder localFileLocalMessageViewBinder = new FileLocalMessageViewBinder(MyApplication.getApplication().getUserInfo().getPortrait());
        fileMessageViewBinder.setClickListener(chatClickListener);
        selfFileMessageViewBinder.setClickListener(chatClickListener);

        // Cancel removes a placeholder whose upload has no url yet. A click opens the file detail
        // built from the local path and name.
        localFileLocalMessageViewBinder.setOnFileUploadListener(new FileLocalMessageViewBinder.OnFileUploadListener() {
            @Override
            public void onCancel(LocalFileMessage message) {
                cancelFileUpload(message);
            }

            @Override
            public void onFileClick(LocalFileMessage message) {
                enterFileDetail(message);
            }
        });
        mAdapter.register(LocalImageMessage.class, localMessageViewBinder);
        mAdapter.register(LocalFileMessage.class, localFileLocalMessageViewBinder);

        //转发消息
        ForwardTextMessageViewBinder forwardTextMessageViewBinder = new ForwardTextMessageViewBinder(icon);
        forwardTextMessageViewBinder.setClickListener(chatClickListener);
        SelfForwardTextMessageViewBinder selfForwardTextMessageViewBinder = new SelfForwardTextMessageViewBinder(MyApplication.getApplication().getUserInfo().getPortrait(), showReadState);
        selfForwardTextMessageViewBinder.setClickListener(chatClickListener);

        ForwardFileMessageViewBinder forwardFileMessageViewBinder = new ForwardFileMessageViewBinder(icon);
        forwardFileMessageViewBinder.setClickListener(chatClickListener);
        SelfForwardFileMessageViewBinder selfForwardFileMessageViewBinder = new SelfForwardFileMessageViewBinder(MyApplication.getApplication().getUserInfo().getPortrait(), showReadState);
        selfForwardFileMessageViewBinder.setClickListener(chatClickListener);

        ForwardImageMessageViewBinder forwardImageMessageViewBinder = new ForwardImageMessageViewBinder(icon);
        forwardImageMessageViewBinder.setClickListener(chatClickListener);
        SelfForwardImageMessageViewBinder selfForwardImageMessageViewBinder = new SelfForwardImageMessageViewBinder(MyApplication.getApplication().getUserInfo().getPortrait(), showReadState);
        selfForwardImageMessageViewBinder.setClickListener(chatClickListener);

        ForwardVideoMessageViewBinder forwardVideoMessageViewBinder = new ForwardVideoMessageViewBinder(icon);
        forwardVideoMessageViewBinder.setClickListener(chatClickListener);
        SelfForwardVideoMessageViewBinder selfForwardVideoMessageViewBinder = new SelfForwardVideoMessageViewBinder(MyApplication.getApplication().getUserInfo().getPortrait());
        selfForwardVideoMessageViewBinder.setShowReadState(showReadState);
        selfForwardVideoMessageViewBinder.setClickListener(chatClickListener);

        // ChatMessage rows go to one of many binders chosen by the linker below. Forwarded rows,
        // those with a non-empty msgSource, are sorted first into file, image, video or text. The
        // rest are sorted by msgType: system, add-friend and recall become tips, and anything
        // unmatched, such as text and burn-after-reading, is drawn as text. Each kind then splits
        // on whether fromId is the app user's own id; for example, a forwarded image sent by the
        // app user uses SelfForwardImageMessageViewBinder.
        mAdapter.register(ChatMessage.class)
                .to(
                        selfTextMessageViewBinder,//文本
                        textMessageViewBinder,//文本
                        systemTipViewBinder,

                        imageMessageViewBinder,//图片
                        selfImageMessageViewBinder,

                        voiceMessageViewBinder,//语音
                        selfVoiceMessageViewBinder,

                        voiceCallViewBinder,//语音电话
                        selfVoiceCallViewBinder,

                        quoteMessageViewBinder,//引用消息
                        selfQuoteMessageViewBinder,

                        fileMessageViewBinder,
                        selfFileMessageViewBinder,

                        videoMessageViewBinder,
                        selfVideoMessageViewBinder,

                        forwardTextMessageViewBinder,
                        selfForwardTextMessageViewBinder,

                        forwardFileMessageViewBinder,
                        selfForwardFileMessageViewBinder,

                        forwardImageMessageViewBinder,
                        selfForwardImageMessageViewBinder,

                        forwardVideoMessageViewBinder,
                        selfForwardVideoMessageViewBinder)
                .withJavaClassLinker((index, item) -> {
                    if (!TextUtils.isEmpty(item.getMsgSource())) {
                        //转发消息
                        if (item.getMsgType() == Constants.MSG_TYPE_FILE) {
                            if (item.getFromId() == MyApplication.getApplication().getMyId()) {
                                return SelfForwardFileMessageViewBinder.class;
                            }
                            return ForwardFileMessageViewBinder.class;
                        } else if (item.getMsgType() == Constants.MSG_TYPE_IMAGE) {
                            if (item.getFromId() == MyApplication.getApplication().getMyId()) {
                                return SelfForwardImageMessageViewBinder.class;
                            }
                            return ForwardImageMessageViewBinder.class;
                        } else if (item.getMsgType() == Constants.MSG_TYPE_VIDEO) {
                            if (item.getFromId() == MyApplication.getApplication().getMyId()) {
                                return SelfForwardVideoMessageViewBinder.class;
                            }
                            return ForwardVideoMessageViewBinder.class;
                        } else {
                            if (item.getFromId() == MyApplication.getApplication().getMyId()) {
                                return SelfForwardTextMessageViewBinder.class;
                            }
                            return ForwardTextMessageViewBinder.class;
                        }
                    } else {
                        if (item.getMsgType() == Constants.MSG_TYPE_SYSTEM ||
                                item.getMsgType() == Constants.MSG_TYPE_ADD_FRIEND_SUCCESS ||
                                item.getMsgType() == Constants.MSG_TYPE_RECALL
                        ) {
                            return SystemTipViewBinder.class;
                        } else if (item.getMsgType() == Constants.MSG_TYPE_IMAGE) {
                            if (item.getFromId() == MyApplication.getApplication().getMyId()) {
                                return SelfImageMessageViewBinder.class;
                            }
                            return ImageMessageViewBinder.class;
                        } else if (item.getMsgType() == Constants.MSG_TYPE_VOICE) {
                            if (item.getFromId() == MyApplication.getApplication().getMyId()) {
                                return SelfVoiceMessageViewBinder.class;
                            }
                            return VoiceMessageViewBinder.class;
                        } else if (item.getMsgType() == Constants.MSG_TYPE_VOICE_BUSY ||
                                item.getMsgType() == Constants.MSG_TYPE_VOICE_CANCEL ||
                                item.getMsgType() == Constants.MSG_TYPE_VOICE_FINISH
                        ) {
                            if (item.getFromId() == MyApplication.getApplication().getMyId()) {
                                return SelfVoiceCallViewBinder.class;
                            }
                            return VoiceCallViewBinder.class;
                        } else if (item.getMsgType() == Constants.MSG_TYPE_QUOTE) {
                            if (item.getFromId() == MyApplication.getApplication().getMyId()) {
                                return SelfQuoteMessageViewBinder.class;
                            }
                            return QuoteMessageViewBinder.class;
                        } else if (item.getMsgType() == Constants.MSG_TYPE_VIDEO) {
                            if (item.getFromId() == MyApplication.getApplication().getMyId()) {
                                return SelfVideoMessageViewBinder.class;
                            }
                            return VideoMessageViewBinder.class;
                        } else if (item.getMsgType() == Constants.MSG_TYPE_FILE) {
                            if (item.getFromId() == MyApplication.getApplication().getMyId()) {
                                return SelfFileMessageViewBinder.class;
                            }
                            return FileMessageViewBinder.class;
                        } else {
                            if (item.getFromId() == MyApplication.getApplication().getMyId()) {
                                return SelfTextMessageViewBinder.class;
                            }
                            return TextMessageViewBinder.class;
                        }
                    }
                });
    }

    /**
     * Typing frame with code 10005, carrying the token, the friend id and a state of 1 or 0.
     * Without a bound service nothing is sent.
     */
    private void setInputState(int userId, int state) {
        if (mBinder != null && mBinder.getService() != null) {
            mBinder.getService().sendOneMessage("{\"code\":10005,\"data\":{\"accessToken\":\""
                    + MyApplication.getApplication().getToken()
                    + "\",\"targetId\":" + userId + ",\"type\":" + state + "}}");

        }
    }

    /**
     * Collects every image and video row, sent or local, in list order and opens the viewer at the
     * row matching url. Sent rows match by url and local rows by path, ignoring case. If several
     * rows match, the last one wins; with no match the viewer opens at 0. With rows text, image A,
     * video B and local image C, previewing B gives the list A, B, C and position 1.
     */
    private void preView(String url) {
        int current = 0;
        ArrayList<PreViewMediaMessage> previewMessages = new ArrayList<>();
        for (Object o : mItems) {
            if (o instanceof ChatMessage && (((ChatMessage) o).getMsgType() == Constants.MSG_TYPE_VIDEO || ((ChatMessage) o).getMsgType() == Constants.MSG_TYPE_IMAGE)) {
                previewMessages.add((PreViewMediaMessage) o);
                if (((ChatMessage) o).getUrl().equalsIgnoreCase(url)) {
                    current = previewMessages.size() - 1;
                }
                Log.w(TAG, "添加预览" + o.toString());
            } else if (o instanceof LocalVideoMessage) {
                Log.w(TAG, "添加预览" + o.toString());
                previewMessages.add((PreViewMediaMessage) o);
                if (((LocalVideoMessage) o).getPath().equalsIgnoreCase(url)) {
                    current = previewMessages.size() - 1;
                }
            } else if (o instanceof LocalImageMessage) {
                Log.w(TAG, "添加预览" + o.toString());
                previewMessages.add((PreViewMediaMessage) o);
                if (((LocalImageMessage) o).getPath().equalsIgnoreCase(url)) {
                    current = previewMessages.size() - 1;
                }
            }
        }
        ImageViewerActivity.enter(this, previewMessages, current);
    }

    /**
     * A file message's content is FileBean JSON. If parsing fails, the content is logged and a
     * server-error toast is shown.
     */
    private void enterFileDetail(ChatMessage item) {
        try {
            FileDetailActivity.enter(this,
                    new Gson().fromJson(item.getContent(), FileBean.class)
            );
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.w(TAG, item.getContent());
            ToastUtils.show(R.string.toast_server_error);
        }
    }

    /**
     * A placeholder has no FileBean yet, so one is built from its local fields, using the same
     * suffix rule as the upload result.
     */
    private void enterFileDetail(LocalFileMessage item) {
        FileBean fileBean = new FileBean();
        fileBean.setFilePath(item.getPath());
        fileBean.setFileUrl(item.getUrl());
        fileBean.setFileName(item.getFileName());
        fileBean.setFileSize(item.getSize());
        fileBean.setFileSuffix(item.getFileName().substring(item.getFileName().lastIndexOf(".") + 1).toLowerCase());
        FileDetailActivity.enter(this, fileBean);
    }

    /**
     * Only a placeholder with no url yet can be cancelled: its upload is cancelled by file name
     * and the row is removed. Once a url is set, the matching row stays and the search stops.
     */
    private void cancelFileUpload(LocalFileMessage item) {

        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i) instanceof LocalFileMessage) {
                if (((LocalFileMessage) mItems.get(i)).getId() == item.getId()) {
                    if (TextUtils.isEmpty(((LocalFileMessage) mItems.get(i)).getUrl())) {
                        commonViewModel.cancelUploadFile(item.getFileName());
                        int size = mItems.size();
                        mItems.remove(i);
                        mAdapter.notifyItemRemoved(i);
                        Log.w(TAG, "文件取消上传 " + i);
                    }
                    break;
                }
            }
        }
    }

    private void stopVoice() {
        stopPlayVoice();
        refreshLast();
    }

    /**
     * Any player already in use is stopped and its row reset first, so only one voice message
     * plays at a time. If the content cannot be opened, nothing happens. Starting an incoming
     * voice message marks it read locally so its unread dot clears. A normal voice message reports
     * read at once; a burn-after-reading one (isDestroy 1) reports only when playback completes.
     */
    private void playVoice(ChatMessage item, int position) {
        if (mediaPlayer != null) {
            stopPlayVoice();
            refreshLast();
        }
        mediaPlayer = MediaPlayer.create(this, Utils.getVoiceUri(item.getContent()));
        if (mediaPlayer == null) return;
        // When playback completes, the row's playing flag clears and the player is released.
        mediaPlayer.setOnCompletionListener((MediaPlayer mp) -> {
            item.setPlaying(false);
            mAdapter.notifyItemChanged(position, "refresh_play_state");
            stopPlayVoice();
            if (item.getIsDestroy() == 1) {
                setDestroyVoiceMessageReadState(userId, item.getMsgId());
            }
        });
        mediaPlayer.start();
        item.setPlaying(true);
        lastVoice = item.getContent();
        if (item.getFromId() != MyApplication.getApplication().getMyId()) {
            Log.w(TAG, "小红点刷新问题 调用刷新");
            item.setReadVoiceStatus(1);
            mAdapter.notifyItemChanged(position, "refresh_play_and_read__state");
        } else {
            Log.w(TAG, "小红点刷新问题 未调用刷新");
            mAdapter.notifyItemChanged(position, "refresh_play_state");
        }
        if (item.getIsDestroy() != 1) {
            setVoiceMessageReadState(userId, item.getMsgId());
        }
    }

    /**
     * Read-voice frame with code 10017, isReadVoice 1 and chatType 0, for one message from this
     * friend.
     */
    private void setVoiceMessageReadState(int friendId, long msgId) {
        if (mBinder != null && mBinder.getService() != null) {
            mBinder.getService().sendOneMessage("{\"code\":10017,\"data\":{\"accessToken\":\""
                    + MyApplication.getApplication().getToken() + "\",\"targetId\":\""
                    + friendId + "\",\"msgId\":" + msgId +
                    ",\"isReadVoice\":1,\"chatType\":0}}");
        }
    }

    /**
     * The same code-10017 frame, but carrying msgType voice instead of isReadVoice. It is sent
     * after a burn-after-reading voice message finishes playing.
     */
    private void setDestroyVoiceMessageReadState(int friendId, long msgId) {
        if (mBinder != null && mBinder.getService() != null) {
            mBinder.getService().sendOneMessage("{\"code\":10017,\"data\":{\"accessToken\":\""
                    + MyApplication.getApplication().getToken() + "\",\"targetId\":\""
                    + friendId + "\",\"msgId\":" + msgId +
                    ",\"msgType\":" + Constants.MSG_TYPE_VOICE +
                    ",\"chatType\":0}}");
        }
    }

    /**
     * Finds the first voice row whose content equals lastVoice and clears its playing flag. index
     * counts every row, not only ChatMessage rows, because it is increased before the type check:
     * with rows local image and voice X, the voice row is at index 1.
     */
    private void refreshLast() {
        if (TextUtils.isEmpty(lastVoice)) {
            return;
        }
        int index = -1;
        for (Object item : mItems) {
            index++;
            if (!(item instanceof ChatMessage)) {
                continue;
            }
            ChatMessage message = (ChatMessage) item;
            if (message.getMsgType() == Constants.MSG_TYPE_VOICE && message.getContent().equalsIgnoreCase(lastVoice)) {
                message.setPlaying(false);
                mAdapter.notifyItemChanged(index, "refresh_play_state");
                break;
            }
        }
    }

    private ChatMenuPopup menuPopup;

    /**
     * Builds and shows the long-press menu for one message. Recall is offered only for the app
     * user's own messages under 5 minutes old: a message sent 3 min 20 s ago gives 200 000 / 60
     * 000 = 3, so recall shows. With no sendTime, the string time is compared with now; with
     * neither, minute stays 5 and recall is hidden. Delete is offered only for own messages.
     */
    private void showMenu(int position, ChatMessage message, View anchor) {
        Log.w("showMenu", message.getContent() + "::" + position);
        long minute = 5;
        if (message.getSendTime() != 0) {
            minute = (System.currentTimeMillis() - message.getSendTime()) / (1000 * 60);
        } else {
            if (!TextUtils.isEmpty(message.getTime())) {
                minute = DateUtils.dateDiff(
                        message.getTime(),
                        DateUtils.getStringDate());
            }
        }

        boolean showRecall = minute < 5 && (
                message.getFromId() == MyApplication.getApplication().getMyId()
        );
        boolean showDelete = (message.getFromId() == MyApplication.getApplication().getMyId());
        boolean showDestroy = message.getMsgType() == Constants.MSG_TYPE_BURN_AFTER_READ;
        boolean isVoice = message.getMsgType() == Constants.MSG_TYPE_VOICE;
        menuPopup = new ChatMenuPopup(
                this,
                message.getMsgType(),
                showRecall,
                showDelete,
                showDestroy,
                isVoice,
                false,
                false,
                new ChatMenuPopup.OnMenuClickListener() {
                    @Override
                    public void onCopy() {
                        // Each action below also sends "dismissAllPop" to close any open
                        // text-selection popups.
                        Utils.copyToClipboard(message.getContent(), ChatActivity.this);
                        ToastUtils.show(getString(R.string.copy_to_clipboard));
                        SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissAllPop"));
                        Log.w("监听", "onCopy?");
                    }

                    @Override
                    public void onForward() {
                        ArrayList<ChatMessage> list = new ArrayList<>();
                        list.add(message);
                        ForwardActivity.enter(ChatActivity.this, list);
                        SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissAllPop"));
                        Log.w("监听", "onForward?");
                    }

                    @Override
                    public void onRecall() {
                        recall(message);
                        SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissAllPop"));
                        Log.w("监听", "onRecall?");
                    }

                    @Override
                    public void onDelete() {
                        showConfirmDelete(new BaseDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                // Sends a delete frame with code 10040 for this one msgId. The row
                                // is removed only when a MSG_TYPE_DELETE_MSG frame with that id
                                // reaches messageListener.
                                mBinder.getService().sendOneMessage("{\"code\":10040,\"data\":{\"accessToken\":\"" + MyApplication.getApplication().getToken()
                                        + "\",\"chatId\":" + userId + ",\"msgIds\":\"" + message.getMsgId()
                                        + "\",\"messageType\":0}}");
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissAllPop"));
                        Log.w("监听", "onDelete?");

                    }

                    @Override
                    public void onDismiss() {
                        // When the menu closes, clears any text selection left in the long-pressed
                        // text.
                        if (anchor instanceof GifTextView && ((GifTextView) anchor).getText() instanceof android.text.Spannable) {
                            Selection.removeSelection((android.text.Spannable) ((GifTextView) anchor).getText());
                        }
                    }

                    @Override
                    public void onReply() {
                        // The reply bar shows the sender's display name and then the content, or
                        // an image label for images. quoteBean keeps the sender name, content and
                        // type for the next send.
                        Log.w("onReply", message.getContent());
                        Utils.showView(rlReply);
                        StringBuilder builder = new StringBuilder();
                        builder.append(message.getDisplayName()).append("\n");
                        if (message.getMsgType() == Constants.MSG_TYPE_IMAGE) {
                            builder.append(ResourceUtils.getString(R.string.msg_type_image));
                        } else {
                            builder.append(message.getContent());
                        }
                        tvReply.setText(builder);
                        quoteBean = new QuoteBean(message.getFromName(), message.getContent(),
                                message.getMsgType()
                        );
                        etChat.requestFocus();
                        SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissAllPop"));
                        Log.w("监听", "onReply?");
                    }

                    @Override
                    public void onMultiSelect() {
                        // Enters multi-select with the pressed message already selected.
                        showForwardBtn(true);
                        showMultiSelect(true, message);
                        SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissAllPop"));
                        Log.w("监听", "onMultiSelect?");
                    }

                    @Override
                    public void onClickToppingBtn() {
                        SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissAllPop"));
                        Log.w("监听", "onClickToppingBtn?");
                    }

                    @Override
                    public void onClickRemoveToppingBtn() {
                        SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissAllPop"));
                        Log.w("监听", "onClickRemoveToppingBtn?");
                    }
                });
        // The popup is placed above the anchor by its own height, at the right edge for the app
        // user's own messages and at the left edge for others, 56 dp in from that edge.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Log.w("menuPopup", "showAtLocation?" + location[1] + ":::" + menuPopup.getmHeight());
        if (anchor instanceof TextView) {
            Log.w("menuPopup", "showAtLocation?" + ((TextView) anchor).getText().toString());
        }
        if (message.getFromId() == MyApplication.getApplication().getMyId()) {
            menuPopup.showAtLocation(anchor, Gravity.TOP | Gravity.END, ResourceUtils.dp2px(56), location[1] - menuPopup.getmHeight());
        } else {
            menuPopup.showAtLocation(anchor, Gravity.TOP | Gravity.START, ResourceUtils.dp2px(56), location[1] - menuPopup.getmHeight());
        }
    }

    /**
     * Reuses one dialog. While it is showing, a new request is ignored and the old listener stays.
     * The title and tip are set after show.
     */
    private void showConfirmDelete(BaseDialog.OnClickListener listener) {
        if (simpleConfirmDialog == null) {
            simpleConfirmDialog = new SimpleConfirmDialog(this);
        } else {
            if (simpleConfirmDialog.isShowing()) {
                return;
            }
        }
        simpleConfirmDialog.setOnClickListener(listener);
        simpleConfirmDialog.show();
        simpleConfirmDialog.setTitle(R.string.title_common_tips);
        simpleConfirmDialog.setTip(R.string.confirm_delete_msg);
    }

    /**
     * The button is greyed, unselected and disabled while nothing is selected.
     */
    private void enableRewardBtn(TextView tv) {
        if (forwardList.size() == 0) {
            tv.setTextColor(ResourceUtils.getColorById(R.color.forward_unable));
            tv.setSelected(false);
            tv.setEnabled(false);
        } else {
            tv.setTextColor(ResourceUtils.getColorById(R.color.color_name_group_chat));
            tv.setSelected(true);
            tv.setEnabled(true);
        }
    }

    /**
     * Clears forwardList, then shows or hides the select button on every ChatMessage row. With an
     * item, only the row with its msgId is selected and added. With null, the selected flags stay
     * as they were but forwardList is empty. All rows are redrawn with the "payload_selected"
     * payload.
     */
    private void showMultiSelect(boolean show, @Nullable ChatMessage item) {
        if (forwardList == null) {
            forwardList = new SparseArray<>();
        } else {
            forwardList.clear();
        }
        for (int i = 0; i < mItems.size(); i++) {
            if (!(mItems.get(i) instanceof ChatMessage)) {
                continue;
            }
            ((ChatMessage) mItems.get(i)).setShowSelectBtn(show);
            if (item != null) {
                if (item.getMsgId() == ((ChatMessage) mItems.get(i)).getMsgId()) {
                    ((ChatMessage) mItems.get(i)).setSelected(true);
                    forwardList.put((int) ((ChatMessage) mItems.get(i)).getMsgId(), (ChatMessage) mItems.get(i));
                } else {
                    ((ChatMessage) mItems.get(i)).setSelected(false);
                }
            }
        }
        mAdapter.notifyItemRangeChanged(0, mItems.size(), "payload_selected");
        enableRewardBtn(tvMultipleDelete);
        enableRewardBtn(tvForward);
    }

    /**
     * Toggles the row with this msgId, adds it to or removes it from forwardList, then updates
     * both action buttons.
     */
    private void changeSelectedState(ChatMessage item) {
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (!(mItems.get(i) instanceof ChatMessage)) {
                continue;
            }
            if (((ChatMessage) mItems.get(i)).getMsgId() == item.getMsgId()) {
                ((ChatMessage) mItems.get(i)).setSelected(!((ChatMessage) mItems.get(i)).isSelected());
                mAdapter.notifyItemChanged(i);
                if (((ChatMessage) mItems.get(i)).isSelected()) {
                    forwardList.put((int) ((ChatMessage) mItems.get(i)).getMsgId(), (ChatMessage) mItems.get(i));
                } else {
                    forwardList.remove((int) ((ChatMessage) mItems.get(i)).getMsgId());
                }
                break;
            }
        }
        enableRewardBtn(tvMultipleDelete);
        enableRewardBtn(tvForward);
    }

    /**
     * The explanation dialog shows only once: the flag is cleared before the dialog opens, so
     * cancelling still skips it next time. Both paths show the recalling dialog and send the
     * request, and the answer arrives in recallMessageHttpResult.
     */
    private void recall(final ChatMessage message) {
        if (MMKVUtils.getBoolean("key_first_recall_dialog", true)) {
            MMKVUtils.putBoolean("key_first_recall_dialog", false);
            RecallDialog recallDialog = new RecallDialog(this);
            recallDialog.setOnClickListener(new BaseDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    showLoadingDialog(R.string.recalling);
                    chatViewModel.recallMessage(message.getMsgId());
                }

                @Override
                public void onCancel() {
                }
            });
            recallDialog.show();
        } else {
            showLoadingDialog(R.string.recalling);
            chatViewModel.recallMessage(message.getMsgId());
        }
    }

    /**
     * Removes one row and notifies the range from that position to the old end: with size 10 and
     * position 3, it notifies 7 rows starting at 3.
     */
    private void deleteItem(int position) {
        int size = mItems.size();
        mItems.remove(position);
        mAdapter.notifyItemRangeRemoved(position, size - position);
    }

    @Override
    protected void loadMore() {
        Log.w(TAG, "加载更多");
        // Load-more exists only in search-jump mode. It asks for messages after the last
        // ChatMessage's msgId; if no such row exists, paging down ends.
        if (jumpMsgId != -1) {
            long last = 0;
            for (int i = mItems.size() - 1; i >= 0; i--) {
                if (mItems.get(i) != null && mItems.get(i) instanceof ChatMessage) {
                    last = ((ChatMessage) mItems.get(i)).getMsgId();
                    break;
                }
            }
            if (last != 0) {
                chatViewModel.requestChatHistory(2, last, 0L, null);
            } else {
                mRefreshLayout.finishLoadMore(false);
                mRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    protected void refresh() {
        Log.w(TAG, "刷新");
        // The first ChatMessage's msgId anchors the request for older history. If it is 0, because
        // there are no rows or the first row is an unconfirmed local text, pulling stops and the
        // no-more toast shows.
        long first = 0;
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) != null && mItems.get(i) instanceof ChatMessage) {
                first = ((ChatMessage) mItems.get(i)).getMsgId();
                break;
            }
        }
        if (first != 0) {
            chatViewModel.requestChatHistory(first, 0L, null);
        } else {
            mRefreshLayout.finishRefresh(false);
            mRefreshLayout.setEnableRefresh(false);
            ToastUtils.showCenter(R.string.toast_no_more_chat_history);
        }
    }

    /**
     * Not reversed: index 0 is at the top and holds the oldest row, which is why older pages are
     * inserted at 0.
     */
    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false);
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.WHITE;
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    private EmotionKeyBroad emotionKeyBroad;

    @BindView(R.id.ll_root)
    LinearLayout mRoot;
    @BindView(R.id.tv_timer)
    Chronometer mVoiceTimer;
    @BindView(R.id.more_menu)
    GridLayout moreMenu;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.tv_camera)
    TextView tvCamera;

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.edit_chat)
    EditText etChat;
    @BindView(R.id.tv_voice_state)
    TextView tvVoiceState;
    @BindView(R.id.iv_voice)
    ImageView ivVoiceBtn;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    /**
     * Toggles voice mode. In voice mode the input is disabled and limited to one line, the
     * hold-to-talk label is shown, and a long press on it asks for RECORD_AUDIO if needed before
     * recording starts. Leaving voice mode restores the input, moves the cursor to the end, opens
     * the keyboard and removes the long-press handler.
     */
    @OnClick(R.id.iv_voice)
    public void onClickVoice(View view) {
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
            moreMenu.setVisibility(View.GONE);
            emotionKeyBroad.hideKeyBroadOnly();
            etChat.setMaxLines(1);
            tvVoiceState.setVisibility(View.VISIBLE);
            switchVoiceState(false);
            etChat.setEnabled(false);
            tvVoiceState.setOnLongClickListener(v -> {
                if (!AndPermission.hasPermissions(this, new String[]{"android.permission.RECORD_AUDIO"})) {
                    AndPermission.with(this)
                            .runtime()
                            .permission("android.permission.RECORD_AUDIO")
                            .onGranted(list -> showVoiceInput())
                            .onDenied(list -> ToastUtils.show(R.string.toast_no_permission_scan))
                            .rationale(new CommonRationale())
                            .start();
                } else {
                    showVoiceInput();
                }
                return true;
            });
        } else {
            etChat.setMaxLines(4);
            etChat.setEnabled(true);
            etChat.setSelection(etChat.length());
            tvVoiceState.setVisibility(View.GONE);
            emotionKeyBroad.showKeyboard();
            tvVoiceState.setOnLongClickListener(null);
        }
    }

    /**
     * Restores text input the way leaving voice mode does, but without opening the keyboard. Used
     * when the emoji panel or keyboard takes over.
     */
    private void showInput() {
        etChat.setMaxLines(4);
        etChat.setEnabled(true);
        etChat.setSelection(etChat.length());
        tvVoiceState.setVisibility(View.GONE);
        tvVoiceState.setOnLongClickListener(null);
    }

    /**
     * Starts recording, shows the speaking overlay and installs the touch handler that sends or
     * cancels the recording on release.
     */
    private void showVoiceInput() {
        startRecord();
        Utils.showView(llSpeakState, microphone, tvTipCancel);
        Utils.hideView(tvCancelState);
        setVoiceTouchListener();
    }

    @BindView(R.id.ll_voice_cut_down)
    LinearLayout llCutDown;
    @BindView(R.id.tv_tip_cancel)
    TextView tvTipCancel;
    @BindView(R.id.tv_voice_cut_down_tip)
    TextView tvCutDownTip;
    @BindView(R.id.voice_too_short)
    TextView tvVoiceShort;
    @BindView(R.id.tv_state_cancel)
    TextView tvCancelState;
    @BindView(R.id.mic_phone)
    Microphone microphone;
    @BindView(R.id.ll_speak_state)
    LinearLayout llSpeakState;

    private void setVoiceTouchListener() {
        // y is measured from the top of the hold-to-talk label, and a finger above -200 px counts
        // as outside. Dragging 250 px above the label's top gives -250, so the cancel hint shows.
        // Moving back below that line shows the speaking overlay again, unless the countdown is
        // already visible.
        tvVoiceState.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.w("OnTouch,ACTION_DOWN", event.getY() + "");
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.w("OnTouch,ACTION_MOVE", event.getY() + "");
                    if (event.getY() >= -200) {
                        // 手指处于范围内
                        if (llCutDown.getVisibility() != View.VISIBLE) {
                            Utils.showView(llSpeakState, microphone, tvTipCancel);
                        }
                        Utils.hideView(tvCancelState);
                    } else {
                        // 手指处于范围外
                        Utils.showView(tvCancelState);
                        Utils.hideView(microphone, tvTipCancel);
                    }
                    break;
                // Any action other than down and move, such as up or cancel, ends recording: the
                // handler removes itself and hides the overlays. If the finger is inside, a
                // recording that stops cleanly and lasts over one second is uploaded; otherwise a
                // too-short tip shows for 2 seconds. If the finger is outside, the recording is
                // cancelled and its file deleted.
                default:
                    Log.w("OnTouch,ACTION_UP", event.getY() + "");
                    tvVoiceState.setOnTouchListener(null);
                    Utils.hideView(llSpeakState, tvCancelState, llCutDown);
                    if (event.getY() >= -200) {
                        // 手指处于范围内
                        Log.w("OnTouch,ACTION_UP", "send");
                        if (stopRecord() && new File(voicePath).exists()) {
                            chatViewModel.uploadVoice(voicePath);
                        } else {
                            Utils.showView(tvVoiceShort);
                            tvVoiceShort.postDelayed(() -> {
                                Utils.hideView(tvVoiceShort);
                            }, 2000);
                        }
                    } else {
                        // 手指处于范围外
                        Log.w("OnTouch,ACTION_UP", "cancelRecord");
                        cancelRecord();
                    }
                    break;
            }
            return true;
        });
    }

    /**
     * true shows the send label during recording; false shows the speak label.
     */
    private void switchVoiceState(boolean isSpeaking) {
        if (isSpeaking) {
            tvVoiceState.setText(R.string.voice_state_send);
            tvVoiceState.setBackgroundResource(R.drawable.bg_voice_state_send);
        } else {
            tvVoiceState.setText(R.string.voice_state_speak);
            tvVoiceState.setBackgroundResource(R.drawable.bg_voice_state_speak);
        }
    }


    @BindView(R.id.layout_input)
    RelativeLayout layoutInput;
    @BindView(R.id.input_layout)
    LinearLayout inputLayout;
    @BindView(R.id.emotion_chat)
    EmotionLayout emotionLayout;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;

    /**
     * The profile opens for a result so that its DELETE_FRIEND or CLEAR_RECORD answer can update
     * this screen.
     */
    @OnClick(R.id.iv_icon)
    public void onClickIcon() {
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("extra_id", String.valueOf(userId));
        startActivityForResult(intent, RQ_REFRESH);
    }

    /**
     * Toggles the more menu; opening it hides the keyboard or the emoji panel.
     */
    @OnClick(R.id.iv_more)
    public void showMoreMenu() {
        Log.w("软键盘变化", "MoreMenu " + (moreMenu.getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE"));
        if (moreMenu.getVisibility() == View.VISIBLE) {
            moreMenu.setVisibility(View.GONE);
        } else {
            moreMenu.setVisibility(View.VISIBLE);
            emotionKeyBroad.hideKeyBroadOnly();
        }
    }

    @BindView(R.id.tv_burn_msg)
    TextView tvBurnMsg;

    /**
     * The choice made in the dialog applies only to the next message. Sends of text, voice and
     * picked media reset it after use.
     */
    @OnClick(R.id.tv_burn_msg)
    public void showBurnDialog() {
        burnDialog = new BurnAfterReadingDialog(this, false, 0);
        burnDialog.show();
        burnDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                isBurnMsg = burnDialog.isSelected();
                burnTime = burnDialog.getSelectTime();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @OnClick({R.id.tv_send})
    public void sendTextMessage() {
        // Blank input and sends within LIMIT_SEND_TIME of the last one are refused with a toast.
        if (Utils.isEditTextEmpty(etChat)) {
            ToastUtils.show(R.string.toast_chat_intput_empty);
            return;
        }
        if (System.currentTimeMillis() - lastSendTime < LIMIT_SEND_TIME) {
            ToastUtils.show(R.string.toast_chat_intput_too_frequently);
            return;
        }
        lastSendTime = System.currentTimeMillis();
        String content = etChat.getText().toString();
        // Emptying the input fires the text watcher, which sends typing state 0.
        etChat.setText("");
        // This single timestamp becomes both the local row's sendTime and the request's key, so
        // sendTextMessageResult can find the row again.
        long value = System.currentTimeMillis();
        createLocalTextMessage(content, quoteBean, isBurnMsg, burnTime, value);
        chatViewModel.sendTextMessage(
                content,
                quoteBean,
                isBurnMsg, burnTime, value);
        if (isBurnMsg == 1) {
            isBurnMsg = 0;
            burnTime = 5;
        }
        Utils.hideView(rlReply, tvSend);
        Utils.showView(ivMore);
        quoteBean = null;
    }

    /**
     * Builds the app user's own row, shown before the server answers. A quote takes precedence
     * over burn-after-reading when choosing the type, so a reply with burn on becomes a quote row
     * whose isDestroy is still 1.
     */
    private void createLocalTextMessage(String content, QuoteBean quote, int isBurnMsg, int burnTime, long value) {
        ChatMessage item = new ChatMessage();
        item.setChatType(0);
        item.setSendTime(value);
        item.setFromId(MyApplication.getApplication().getMyId());
        item.setToId(userId);
        item.setToImg(icon);
        item.setToName(name);
        item.setContent(content);
        item.setIsDestroy(isBurnMsg);
        item.setDestroyTime(burnTime);
        if (quote != null) {
            item.setMsgType(Constants.MSG_TYPE_QUOTE);
            item.setQuoteContent(quote.getQuoteContent());
            item.setQuoteMsgType(quote.getQuoteMsgType());
            item.setQuoteNickName(quote.getQuoteNickName());
        } else if (isBurnMsg == 1) {
            //阅后即焚
            item.setMsgType(Constants.MSG_TYPE_BURN_AFTER_READ);
        } else {
            item.setMsgType(Constants.MSG_TYPE_TEXT);
        }
        insertMessage(item);
    }

    @BindView(R.id.rl_reply)
    RelativeLayout rlReply;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.tv_send)
    TextView tvSend;


    /**
     * Hides the reply bar and send button and drops the quote. It is also called after every
     * text-send answer.
     */
    @OnClick(R.id.iv_reply)
    public void cancelReply() {
        Utils.hideView(rlReply, tvSend);
        Utils.showView(ivMore);
        quoteBean = null;
    }

    /**
     * Picked media become local rows that are inserted and uploaded one by one with the current
     * burn settings, which are reset afterwards. Gallery picks get ids counting up from the
     * current time, so three picks at 1000 get 1000, 1001 and 1002 and stay distinct. The camera
     * result uses only its first item. The profile result can finish the screen or clear the list,
     * and a file pick goes to parseFiles.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.w(TAG, "语音 onActivityResult");
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            Log.w("图片选择", "CHOOSE_REQUEST");
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (images.size() > 0) {
                Log.w("图片选择", "images:" + images.size());
                long id = System.currentTimeMillis();
                for (LocalMedia media : images) {
                    Log.w(TAG, media.toString());
                    // Any mime type that does not contain "image/" is treated as video.
                    if (media.getMimeType().contains("image/")) {
                        LocalImageMessage item = new LocalImageMessage(id++, media.getNotEmptyPath());
                        item.setBurnTime(burnTime);
                        item.setIsBurnMsg(isBurnMsg);
                        insertMessage(item);
                        commonViewModel.uploadPics(item);
                    } else {
                        //视频
                        LocalVideoMessage item = new LocalVideoMessage(id++, media.getNotEmptyPath());
                        item.setBurnTime(burnTime);
                        item.setIsBurnMsg(isBurnMsg);
                        insertMessage(item);
                        commonViewModel.uploadPics(item);
                    }

                }
                if (isBurnMsg == 1) {
                    isBurnMsg = 0;
                    burnTime = 5;
                }
            } else {
                Log.w("图片选择", "images: empty");
            }
        } else if (resultCode == RESULT_OK && requestCode == PictureConfig.REQUEST_CAMERA) {
            Log.w("图片选择", "REQUEST_CAMERA");
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (images.size() > 0) {
                Log.w("图片选择", "images:" + images.size());
                LocalMedia media = images.get(0);
                if (media.getMimeType().contains("image/")) {
                    LocalImageMessage item = new LocalImageMessage(System.currentTimeMillis(), media.getNotEmptyPath());
                    item.setBurnTime(burnTime);
                    item.setIsBurnMsg(isBurnMsg);
                    insertMessage(item);
                    commonViewModel.uploadPics(item);
                } else {
                    //视频
                    LocalVideoMessage item = new LocalVideoMessage(System.currentTimeMillis(), media.getNotEmptyPath());
                    item.setBurnTime(burnTime);
                    item.setIsBurnMsg(isBurnMsg);
                    insertMessage(item);
                    commonViewModel.uploadPics(item);
                }
                if (isBurnMsg == 1) {
                    isBurnMsg = 0;
                    burnTime = 5;
                }
            } else {
                Log.w("图片选择", "images: empty");
            }
        } else if (resultCode == RESULT_OK && requestCode == RQ_REFRESH) {
            if (data != null) {
                if (data.getBooleanExtra(DELETE_FRIEND, false)) {
                    //delete
                    finish();
                } else if (data.getBooleanExtra(CLEAR_RECORD, false)) {
                    mItems.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FILE) {
            if (data != null) {
                parseFiles(data);
            } else {
                Log.w("文件选择", "files: empty");
            }
        }
    }

    /**
     * A single pick arrives as getData; several picks arrive as ClipData, and each one is sent
     * separately.
     */
    private void parseFiles(Intent data) {
        Uri uri = null;
        if (data.getData() != null) {
            uri = data.getData();
            sendFile(uri);
        } else {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                Uri[] uris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    uri = item.getUri();
                    uris[i] = uri;
                    sendFile(uris[i]);
                }
            }
        }
    }

    /**
     * Resolves the uri to a path and refuses missing files and files over 150 MB (157 286 400
     * bytes). It then computes the file's MD5 as lower-case hex (empty if reading fails), inserts
     * a placeholder with a time-based id and starts its upload. That id is later matched against
     * upload results and file echoes.
     */
    private void sendFile(Uri url) {
        String absolutePath = null;
        try {
            absolutePath = FileUtils.getPath(this, url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Log.w("sendFile", "filePath = " + absolutePath);
        if (absolutePath == null) {
            ToastUtils.show(getString(R.string.file_not_exist));
            return;
        }
        File file = new File(absolutePath);
        if (file.exists()) {
            if (FileUtils.getFileSize(file) > 150 * 1024 * 1024) {
                ToastUtils.showCenter(R.string.toast_file_is_too_large, 150L);
                return;
            }
            String md5 = "";
            try (FileInputStream md5Input = new FileInputStream(absolutePath)) {
                long time = System.currentTimeMillis();
                Log.w(TAG, "md5 算法" + time);
                md5 = new String(Hex.encodeHex(DigestUtils.md5(md5Input)));
                Log.w(TAG, "md5 算法 耗时" + (System.currentTimeMillis() - time));
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            localFileMessage_uploading = new LocalFileMessage(System.currentTimeMillis(), file.getName(), absolutePath, FileUtils.getFileSize(file), md5);
            insertMessage(localFileMessage_uploading);
            commonViewModel.uploadFiles(localFileMessage_uploading);
        } else {
            ToastUtils.show(getString(R.string.file_not_exist));
        }
    }

    /**
     * Releases the view model, the service binding and any voice player, and cancels a file upload
     * that never answered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chatViewModel != null) {
            chatViewModel.onDestroyed();
        }
        unbindService();
        stopPlayVoice();
        if (localFileMessage_uploading != null) {
            Log.w(TAG, "cancelUploadFile : " + localFileMessage_uploading.getFileName());
            commonViewModel.cancelUploadFile(localFileMessage_uploading.getFileName());
        }
    }

    /**
     * Removes the listener before unbinding, then clears mConnection so that a later bindService
     * does not unbind the same connection again. mBinder is kept.
     */
    public void unbindService() {
        if (mBinder != null && messageListener != null) {
            mBinder.getService().removeMessageListener(messageListener);
        }
        if (mConnection != null) {
            unbindService(mConnection);
            mConnection = null;
        }
    }

    /**
     * Calls stop, reset and release, then sets the player to null so the next play creates a new
     * one.
     */
    private void stopPlayVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Request code for the system file picker.
     */
    private int REQUEST_CODE_FILE = 272;

    /**
     * 选择文件
     */
    @OnClick(R.id.tv_file)
    public void onPickFile() {
        // Any openable file type can be picked.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_CODE_FILE);
    }

    /**
     * 选择图片
     */
    @OnClick(R.id.tv_photo)
    public void onPickPic() {
        // Allows up to 9 items, at most one of them a video. Camera recording is limited to 20
        // seconds, and files over 150 MB are filtered out, the same limit that sendFile applies.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(9)
                .minSelectNum(0)
                .maxVideoSelectNum(1)
                .isWithVideoImage(true)
                .isCompress(true)
                .isCamera(true)
                .recordVideoSecond(20)
                .filterMaxFileSize(150 * 1024 * 1024)
                .showFilterFile(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .isPreviewVideo(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .isMaxSelectEnabledMask(true)
                .isUseCustomCamera(true)
                .isOriginalImageControl(true)
                .isDisplayOriginalSize(false)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isEditorImage(true)
                .setPictureUIStyle(Utils.picSelectorUiStyle())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 打开相机
     */
    @OnClick(R.id.tv_camera)
    public void onPickCamera() {
        // Camera capture for a photo or video, with the same 20-second recording limit.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofAll())
                .isCompress(true)
                .recordVideoSecond(20)
                .isUseCustomCamera(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    /**
     * Starts an audio call to this friend. If the IM login is pending, a toast is shown; if login
     * has not started, initCall starts it and the user must tap again. isCalling blocks a second
     * call until onCallFinish. The finish callback inserts an own call record whose content is the
     * callid: result 0 means busy, 1 means cancelled and any other value means finished. The
     * record is then reported.
     */
    @OnClick(R.id.tv_voice)
    public void voiceCall(
    ) {
        Log.w(TAG, "语音通话 voiceCall");
        Log.w(TAG, "语音通话 LoginStatus:" + V2TIMManager.getInstance().getLoginStatus());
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
        TUICallKit.createInstance(this).setCustomCallBack(new CustomCallBack() {
            @Override
            public void onCallFinish(long sendTime, String callid, int result) {
                isCalling = false;
                ChatMessage item = new ChatMessage();
                item.setChatType(0);
                item.setSendTime(sendTime);
                item.setFromId(MyApplication.getApplication().getMyId());
                item.setFromName(MyApplication.getApplication().getUserInfo().getNickName());
                item.setFromImg(MyApplication.getApplication().getUserInfo().getPortrait());
                item.setToId(userId);
                item.setToName(name);
                item.setToImg(icon);
                item.setContent(callid);//content是电话code

                switch (result) {
                    case 0:
                        item.setMsgType(Constants.MSG_TYPE_VOICE_BUSY);
                        break;
                    case 1:
                        item.setMsgType(Constants.MSG_TYPE_VOICE_CANCEL);
                        break;
                    case 2:
                        item.setMsgType(Constants.MSG_TYPE_VOICE_FINISH);
                        break;
                    default:
                        item.setMsgType(Constants.MSG_TYPE_VOICE_FINISH);
                }
                insertMessage(item);
                // The second argument is the app user's own id when callid, parsed as an int,
                // equals that id; otherwise it is the friend's id.
                userViewModel.voiceCallReport(
                        userId,
                        (Utils.parseSafeStringToInt(callid) == MyApplication.getApplication().getMyId() ?
                                MyApplication.getApplication().getMyId() :
                                userId),
                        item.getMsgType()
                );
            }
        });
        TUICallKit.createInstance(this).call(userId + "", TUICallDefine.MediaType.Audio, name, icon);
    }

    /**
     * True between onResume and onStop; outside that window, setReadState reports nothing.
     */
    private boolean isResumed = false;

    @Override
    protected void onResume() {
        super.onResume();
        emotionKeyBroad.onResume();
        isResumed = true;
        Log.w(TAG, "服务 isServiceRunning？" + Utils.isServiceRunning(MyApplication.getApplication(), ImService.class) + "; isWebSocketConnected?" + (mBinder != null && !mBinder.getService().isWebSocketConnected()));
        // If the service is not running or its socket is down, a new socket url is requested, and
        // its observer starts, reconnects or binds the service. Otherwise the service is bound
        // straight away. setReadState does nothing until a binder exists.
        if (!Utils.isServiceRunning(MyApplication.getApplication(), ImService.class) || (mBinder != null && !mBinder.getService().isWebSocketConnected())) {
            showLoadingDialog(R.string.connecting_chat_server);
            chatViewModel.requestSocketUrl();
        } else {
            bindService();
        }
        //发送已读消息
        setReadState();
    }

    /**
     * Reports only the newest ChatMessage row, and skips when there is no binder, the screen is
     * not resumed or the list is empty. Two code-10017 frames go out: one through sendOneMessage
     * with the token and friend id, and one through sendMessage with self set to 1.
     */
    private void setReadState() {
        if (mBinder == null || mBinder.getService() == null) {
            return;
        }
        if (!isResumed) {
            return;
        }
        if (mItems.size() == 0) {
            return;
        }
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i) instanceof ChatMessage) {
                ChatMessage item = (ChatMessage) mItems.get(i);
                Log.w(TAG, "setReadState" + item.toString());
                mBinder.getService().sendOneMessage(
                        "{\"code\":10017,\"data\":{\"accessToken\":\"" + MyApplication.getApplication().getToken()
                                + "\",\"targetId\":\"" + userId + "\",\"msgId\":" + item.getMsgId() + ",\"chatType\":0}}"
                );
                //服务器设置已读
                mBinder.getService().sendMessage(
                        "{\"code\":10017,\"data\":{\"fromId\":" + MyApplication.getApplication().getMyId()
                                + ",\"msgId\":" + item.getMsgId() + ",\"self\":1"
                                + ",\"toId\":" + userId + "}}"
                );
                break;
            }
        }
    }

    /**
     * Sends typing state 0 if a 1 was pending, and saves the current input as this friend's draft,
     * or null when it is blank.
     */
    @Override
    protected void onPause() {
        super.onPause();
        emotionKeyBroad.onPause();
        if (isInputing) {
            isInputing = false;
            setInputState(userId, 0);
        }
        MMKVUtils.saveUserDraft(0, userId,
                Utils.isEditTextEmpty(etChat) ? null : etChat.getText().toString());
    }

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_forward)
    TextView tvForward;
    @BindView(R.id.tv_multiple_delete)
    TextView tvMultipleDelete;
    @BindView(R.id.ll_multiple_menu)
    LinearLayout llMultipleMenu;

    @OnClick(R.id.tv_forward)
    public void onForwardClick() {
        doForward();
    }

    /**
     * Keeps only the messages that Utils.enableForward allows. If none remain, a toast explains
     * why. If some were dropped, a dialog asks before forwarding the rest, so 3 selected with 1
     * rejected forwards 2 on confirm. If none were dropped, it forwards directly.
     */
    private void doForward() {
        ArrayList<ChatMessage> socketMessages = new ArrayList<>();
        boolean hasLimit = false;
        for (int i = 0; i < forwardList.size(); i++) {
            if (Utils.enableForward(forwardList.valueAt(i).getMsgType())) {
                socketMessages.add(forwardList.valueAt(i));
            } else {
                hasLimit = true;
            }
        }
        if (hasLimit) {
            if (socketMessages.size() == 0) {
                ToastUtils.show(R.string.toast_forward_limit_tip);
            } else {
                ForwardLimitDialog limitDialog = new ForwardLimitDialog(this);
                limitDialog.setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        startForward(socketMessages);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                limitDialog.show();
            }
        } else {
            startForward(socketMessages);
        }
    }

    private void startForward(ArrayList<ChatMessage> socketMessages) {
        ForwardActivity.enter(ChatActivity.this, socketMessages);
        // Multi-select ends one second later, after ForwardActivity has been started.
        new Handler().postDelayed(this::onCancelForwardClick, 1000);
    }

    /**
     * After confirmation, a code-10040 frame is sent with the selected ids joined by commas,
     * ending in a trailing comma, such as "101,102,". Rows disappear when the matching delete
     * frame reaches messageListener; multi-select closes right away.
     */
    @OnClick(R.id.tv_multiple_delete)
    public void onDeleteMsg() {
        showConfirmDelete(new BaseDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                //告诉服务器
                StringBuilder msgIdStr = new StringBuilder();
                for (int i = 0; i < forwardList.size(); i++) {
                    msgIdStr.append(forwardList.valueAt(i).getMessageId()).append(",");
                }
                Log.w(TAG, "删除消息 发送消息：{\"code\":10040,\"data\":{\"chatId\":" + userId + ",\"msgIds\":\"" + msgIdStr
                        + "\",\"messageType\":0}}");
                mBinder.getService().sendOneMessage("{\"code\":10040,\"data\":{\"accessToken\":\"" + MyApplication.getApplication().getToken()
                        + "\",\"chatId\":" + userId + ",\"msgIds\":\"" + msgIdStr
                        + "\",\"messageType\":0}}");
                showForwardBtn(false);
                showMultiSelect(false, null);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelForwardClick() {
        showForwardBtn(false);
        showMultiSelect(false, null);
    }

    /**
     * Switches between the input bar and the multi-select bar, hides the back button and all
     * panels, and on entry hides the keyboard. noScroll is set so the resulting layout change does
     * not scroll the list.
     */
    private void showForwardBtn(boolean show) {
        llMultipleMenu.setVisibility(show ? View.VISIBLE : View.GONE);
        tvCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        layoutInput.setVisibility(show ? View.GONE : View.VISIBLE);
        ivBack.setVisibility(show ? View.GONE : View.VISIBLE);
        emotionLayout.setVisibility(View.GONE);
        moreMenu.setVisibility(View.GONE);
        rlReply.setVisibility(View.GONE);
        if (show) {
            noScroll = true;
            KeyboardUtil.hide(this, etChat);
        }
    }

    private boolean noScroll = false;

    @Override
    protected void onStop() {
        super.onStop();
        isResumed = false;
    }


    /**
     * Finds the first row with this msgId and scrolls to the row above it so that one row of
     * context shows. After 300 ms it redraws the found row with the "refresh_show_self" payload.
     */
    private void findMsgAndScrollToIt(long msgId) {
        if (Utils.isEmpty(mItems)) {
            return;
        }
        int built = 0;
        int findIndex = -1;
        for (Object item : mItems) {
            if (item instanceof ChatMessage) {
                if (((ChatMessage) item).getMsgId() == msgId) {
                    findIndex = built;
                    break;
                }
            }
            built++;
        }
        if (findIndex != -1) {
            mRecyclerView.smoothScrollToPosition(findIndex > 0 ? findIndex - 1 : findIndex);
            final int finalFindIndex = findIndex;
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyItemChanged(finalFindIndex, "refresh_show_self");
                }
            }, 300);
        }
    }

    public int getFriendId() {
        return userId;
    }

    /**
     * Removes the row whose msgId matches a burn frame, but only when fromId is this friend or the
     * app user's own id.
     */
    private void burnMsg(JsonObject jsonObject) {
        JsonPrimitive fromId = jsonObject.getAsJsonPrimitive("fromId");
        if (fromId == null || fromId.getAsInt() != userId && fromId.getAsInt() != MyApplication.getApplication().getMyId()) {
            return;
        }
        JsonPrimitive msgId = jsonObject.getAsJsonPrimitive("msgId");
        if (msgId == null) {
            return;
        }
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i) instanceof ChatMessage) {
                if (((ChatMessage) mItems.get(i)).getMsgId() == msgId.getAsInt()) {
                    mItems.remove(i);
                    mAdapter.notifyItemRemoved(i);
                    break;
                }
            }
        }
    }

    /**
     * Skipped when the typing setting is off or the frame is about another user. Type 1 shows the
     * name and the typing text on one line, with the grey, smaller part starting after the name
     * and a space. Any other type rebuilds the two-line online title.
     */
    private void inputStateMessage(JsonObject jsonObject) {
        boolean inputSetting = MMKVUtils.getInt("key_input_setting", 1) == 1;

        if (!inputSetting) {
            return;
        }
        JsonPrimitive userId = jsonObject.getAsJsonPrimitive("userId");
        //type 1：正在输入，0：输入结束
        if (userId == null || userId.getAsInt() != this.userId) {
            return;
        }
        JsonPrimitive type = jsonObject.getAsJsonPrimitive("type");
        if (type != null && type.getAsInt() == 1) {
            String inputingTxt = name + " " + getString(R.string.inputting);
            SpannableString inputSpan = new SpannableString(inputingTxt);
            int spanStart = name.length() + 1;
            int spanEnd = inputingTxt.length();
            inputSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.colorPrimaryTextGray)), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            inputSpan.setSpan(new RelativeSizeSpan(0.8f), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(inputSpan);
        } else {
            String line2 = isOnline == 1 ? getString(R.string.online) :
                    getString(R.string.offline) + " " + DateUtils.getFormatDate(onlineTime, "yyyy/MM/dd HH:mm");
            String title = name + "\n" + line2;
            SpannableString span = new SpannableString(title);
            int spanStart = name.length() + 1;
            int spanEnd = title.length();
            span.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.colorPrimaryTextGray)), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(0.8f), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(span);
        }
    }

    /**
     * Applies a read receipt for this pair and skips the frames this device sent with self 1.
     * Starting from the end, the row with msgId and every older unread row are marked read,
     * stopping at the first older row already read. With rows 0 to 3 holding ids 10 (read), 11, 12
     * and 13 and msgId 12, rows 2 and 1 change, count is 2, endIndex is 2, and the redrawn range
     * is rows 1 to 2.
     */
    private void readStateMessage(JsonObject jsonObject) {
        //服务端返回
        Log.w("刷新消息状态", "readStateMessage");
        if (!showReadState) {
            Log.w("刷新消息状态", "!showReadState return");
            return;
        }
        JsonPrimitive fromId = jsonObject.getAsJsonPrimitive("fromId");
        if (fromId == null || (fromId.getAsInt() != userId && fromId.getAsInt() != MyApplication.getApplication().getMyId())) {
            Log.w("刷新消息状态", "fromId == null || fromId.getAsInt() != userId");
            return;
        }
        JsonPrimitive toId = jsonObject.getAsJsonPrimitive("toId");
        if (toId == null || (toId.getAsInt() != userId && toId.getAsInt() != MyApplication.getApplication().getMyId())) {
            return;
        }
        JsonPrimitive self = jsonObject.getAsJsonPrimitive("self");
        if (self != null && self.getAsInt() == 1) {
            //自己上报的已读不处理
            return;
        }
        long msgId = jsonObject.get("msgId").getAsLong();
        int endIndex = mItems.size() - 1;
        int count = 0;
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i) instanceof ChatMessage) {
                ChatMessage message = (ChatMessage) mItems.get(i);
                if (message.getMsgId() == msgId) {
                    Log.w("刷新消息状态", "endIndex：" + endIndex);
                    if (message.getMessageStatus() == 0) {
                        //未读转已读
                        message.setMessageStatus(1);
                    }
                    count++;
                    endIndex = i;
                } else {
                    if (message.getMessageStatus() == 1 && message.getMsgId() < msgId) {
                        break;
                    } else {
                        if (message.getMsgId() < msgId) {
                            count++;
                            if (message.getMessageStatus() == 0) {
                                //未读转已读
                                message.setMessageStatus(1);
                            }
                        }
                    }

                }
            }
        }
        Log.w("刷新消息状态", "count：" + count);
        if (count > 0) {
            mAdapter.notifyItemRangeChanged(endIndex + 1 - count, count, REFRESH_READ_STATE);
        }
    }

    /**
     * Handles a message for this pair. An own text, quote or burn echo updates the row with the
     * same msgId; if none is found, its msgId goes to the last row, provided that row is own text.
     * Text-like messages from the friend are inserted. An own image, video or file echo replaces
     * its local placeholder, matched by url for images and by FileBean id for files, and is
     * inserted if nothing matches. Every path ends by reporting read.
     */
    private void newMessage(ChatMessage chatMessage) {
        Log.w(TAG, "setReadState,newMessage:" + chatMessage.toString() + "\n message.getMsgType()" + chatMessage.getMsgType());
        if (chatMessage.getMsgType() == Constants.MSG_TYPE_TEXT || chatMessage.getMsgType() == Constants.MSG_TYPE_QUOTE || chatMessage.getMsgType() == Constants.MSG_TYPE_BURN_AFTER_READ) {
            Log.w(TAG, "setReadState,newMessage in");
            if (chatMessage.getFromId() == MyApplication.getApplication().getMyId()) {
                Log.w(TAG, "setReadState,newMessage isMe");
                boolean find = false;
                for (int i = mItems.size() - 1; i >= 0; i--) {
                    if (mItems.get(i) instanceof ChatMessage) {
                        ChatMessage message = (ChatMessage) mItems.get(i);
                        if (message.getFromId() == MyApplication.getApplication().getMyId()
                                && (message.getMsgType() == Constants.MSG_TYPE_TEXT ||
                                message.getMsgType() == Constants.MSG_TYPE_QUOTE ||
                                message.getMsgType() == Constants.MSG_TYPE_BURN_AFTER_READ)
                                && message.getMsgId() == chatMessage.getMsgId()) {
                            //发现msgId相同的更新
                            find = true;
                            mItems.set(i, chatMessage);
                            mAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                if (!find) {
                    //没有找到相同的msgId,将最后一条的msgId替换成最新的msgId
                    if (mItems.get(mItems.size() - 1) instanceof ChatMessage) {
                        ChatMessage message = (ChatMessage) mItems.get(mItems.size() - 1);
                        if (message.getFromId() == MyApplication.getApplication().getMyId()
                                && (message.getMsgType() == Constants.MSG_TYPE_TEXT ||
                                message.getMsgType() == Constants.MSG_TYPE_QUOTE ||
                                message.getMsgType() == Constants.MSG_TYPE_BURN_AFTER_READ)
                        ) {
                            message.setMsgId(chatMessage.getMsgId());
                            mAdapter.notifyItemChanged(mItems.size() - 1, "empty");
                        }
                    }
                }
                Log.w(TAG, "setReadState,newMessage finish find");
            } else {
                Log.w(TAG, "setReadState,insertMessage:");
                insertMessage(chatMessage);
            }

        } else {
            //替换本地发送中的图片、视频、文件消息
            if (chatMessage.getFromId() == MyApplication.getApplication().getMyId()
                    && (
                    chatMessage.getMsgType() == Constants.MSG_TYPE_IMAGE ||
                            chatMessage.getMsgType() == Constants.MSG_TYPE_VIDEO ||
                            chatMessage.getMsgType() == Constants.MSG_TYPE_FILE
            )
            ) {
                boolean find = false;
                for (int i = mItems.size() - 1; i >= 0; i--) {
                    // Local image rows are compared by url and then skipped, so they never reach
                    // the file check below.
                    if (mItems.get(i) instanceof LocalImageMessage) {
                        if (chatMessage.getContent().equalsIgnoreCase(((LocalImageMessage) mItems.get(i)).getUrl())) {
                            //发现url相同的
                            mItems.set(i, chatMessage);
                            mAdapter.notifyItemChanged(i);
                            find = true;
                            break;
                        }
                        continue;
                    }
                    if (mItems.get(i) instanceof LocalFileMessage && chatMessage.getMsgType() == Constants.MSG_TYPE_FILE) {
                        // File placeholders are matched on the id inside a file echo's FileBean
                        // JSON. This id is the one the placeholder was created with in sendFile.
                        FileBean fileBean = new Gson().fromJson(chatMessage.getContent(), FileBean.class);
                        if (((LocalFileMessage) mItems.get(i)).getId() == fileBean.getId()) {
                            //发现id相同的
                            mItems.set(i, chatMessage);
                            mAdapter.notifyItemChanged(i);
                            find = true;
                            break;
                        }
                    }
                }
                if (!find) {
                    insertMessage(chatMessage);
                }
            } else {
                insertMessage(chatMessage);
            }
        }
        setReadState();
    }

    /**
     * Updates isOnline for this friend only. onlineTime is not part of this frame, so the offline
     * label keeps the time from the profile query. The title is left alone while it shows the
     * typing text.
     */
    private void refreshOnLineState(JsonObject jsonObject) {
        if (jsonObject.getAsJsonPrimitive("userId") == null || userId != jsonObject.getAsJsonPrimitive("userId").getAsInt()) {
            return;
        }
        if (jsonObject.getAsJsonPrimitive("onlineState") == null) {
            return;
        }
        isOnline = jsonObject.getAsJsonPrimitive("onlineState").getAsInt();
        if (tvTitle.getText().toString().contains(getString(R.string.inputting))) {
            return;
        }
        String line2 = isOnline == 1 ? getString(R.string.online) :
                getString(R.string.offline) + " " + DateUtils.getFormatDate(onlineTime, "yyyy/MM/dd HH:mm");
        String title = name + "\n" + line2;
        SpannableString span = new SpannableString(title);
        int spanStart = name.length() + 1;
        int spanEnd = title.length();
        span.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.colorPrimaryTextGray)), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(0.8f), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(span);
    }

    /**
     * Handles every socket frame the service passes on, running on the UI thread. It is added to
     * the service in onServiceConnected and removed in unbindService. The Integer arguments at the
     * end are the codes it is built with, and each of them has a case here.
     */
    private MessageListener messageListener = new MessageListener((code, jsonObject) -> {
        runOnUiThread(() -> {
            switch (code) {
                case Constants.MSG_TYPE_TEXT:
                case Constants.MSG_TYPE_IMAGE:
                case Constants.MSG_TYPE_SYSTEM:
                case Constants.MSG_TYPE_RECALL:
                case Constants.MSG_TYPE_VOICE:
                case Constants.MSG_TYPE_VOICE_CANCEL:
                case Constants.MSG_TYPE_VOICE_FINISH:
                case Constants.MSG_TYPE_VOICE_BUSY:
                case Constants.MSG_TYPE_QUOTE:
                case Constants.MSG_TYPE_FILE:
                case Constants.MSG_TYPE_VIDEO:
                    // Message frames count only for private chat (chatType 0) between this friend
                    // and the app user, in either direction. Quotes are parsed straight into
                    // ChatMessage; other types go through SocketMessage and packingMessage.
                    // Recalls replace their row, system tips are inserted directly, and everything
                    // else goes through newMessage.
                    if (jsonObject.getAsJsonPrimitive("chatType") == null ||
                            jsonObject.getAsJsonPrimitive("chatType").getAsInt() != 0
                    ) {
                        return;
                    }
                    JsonPrimitive fromId = jsonObject.getAsJsonPrimitive("fromId");
                    JsonPrimitive toId = jsonObject.getAsJsonPrimitive("toId");
                    if (fromId == null || toId == null ||
                            (fromId.getAsInt() != userId && fromId.getAsInt() != MyApplication.getApplication().getMyId()) ||
                            (toId.getAsInt() != userId && toId.getAsInt() != MyApplication.getApplication().getMyId())) {
                        return;
                    }
                    if (code == Constants.MSG_TYPE_QUOTE) {
                        ChatMessage chatMessage = new Gson().fromJson(jsonObject.toString(), ChatMessage.class);
                        if (chatMessage == null || TextUtils.isEmpty(chatMessage.getContent())) {
                            return;
                        }
                        newMessage(chatMessage);
                    } else {
                        SocketMessage socketMessage = new Gson().fromJson(jsonObject.toString(), SocketMessage.class);
                        if (socketMessage == null || TextUtils.isEmpty(socketMessage.getContent())) {
                            return;
                        }
                        if (socketMessage.getMsgType() == Constants.MSG_TYPE_RECALL) {
                            //撤回消息
                            recallMessage(chatViewModel.packingMessage(code, socketMessage));
                        } else if (socketMessage.getMsgType() == Constants.MSG_TYPE_SYSTEM) {
                            insertMessage(chatViewModel.packingMessage(code, socketMessage));
                        } else {
                            newMessage(chatViewModel.packingMessage(code, socketMessage));
                        }
                    }
                    break;
                case Constants.MSG_TYPE_INPUT:
                    inputStateMessage(jsonObject);
                    break;
                case Constants.MSG_TYPE_READ_STATE:
                    readStateMessage(jsonObject);
                    break;
                case Constants.MSG_TYPE_BURN_AFTER_READ:
                    // A frame with no destroyMsgType, or one equal to the burn type, removes a
                    // destroyed message. Any other destroyMsgType marks a new burn-after-reading
                    // message whose real type is destroyMsgType.
                    if (jsonObject.getAsJsonPrimitive("destroyMsgType") == null ||
                            jsonObject.getAsJsonPrimitive("destroyMsgType").getAsInt() == Constants.MSG_TYPE_BURN_AFTER_READ
                    ) {
                        burnMsg(jsonObject);
                        break;
                    }
                    //销毁消息 阅后即焚
                    if (jsonObject.getAsJsonPrimitive("chatType") == null ||
                            jsonObject.getAsJsonPrimitive("chatType").getAsInt() != 0
                    ) {
                        return;
                    }
                    JsonPrimitive from1 = jsonObject.getAsJsonPrimitive("fromId");
                    JsonPrimitive to1 = jsonObject.getAsJsonPrimitive("toId");
                    if (from1 == null || to1 == null ||
                            (from1.getAsInt() != userId && from1.getAsInt() != MyApplication.getApplication().getMyId()) ||
                            (to1.getAsInt() != userId && to1.getAsInt() != MyApplication.getApplication().getMyId())) {
                        break;
                    }
                    ChatMessage destroyMessage = new Gson().fromJson(jsonObject.toString(), ChatMessage.class);
                    destroyMessage.setMsgType(jsonObject.getAsJsonPrimitive("destroyMsgType").getAsInt());
                    newMessage(destroyMessage);
                    break;
                case Constants.MSG_TYPE_ONLINE_STATE:
                    refreshOnLineState(jsonObject);
                    break;
                case Constants.MSG_TYPE_SOCKET_RECONNECT:
                    // The service asks for a reconnect: a new socket url is requested, and its
                    // observer reconnects or rebinds.
                    showLoadingDialog(R.string.connecting_chat_server);
                    chatViewModel.requestSocketUrl();
                    break;
                case Constants.MSG_TYPE_DELETE_MSG:
                    // Deletes only private-chat messages of this friend. String.split drops the
                    // trailing empty part of "101,102,". Each id is compared with every row, and
                    // all matches are collected before a single removeAll and a full redraw.
                    if (jsonObject.get("messageType") == null ||
                            (jsonObject.get("messageType").getAsInt() != 0)) {
                        break;
                    }
                    if (jsonObject.get("chatId") == null || jsonObject.get("chatId").getAsInt() != userId) {
                        break;
                    }
                    if (jsonObject.get("msgIds") == null) {
                        break;
                    }
                    String msgIds = jsonObject.get("msgIds").getAsString();
                    if (TextUtils.isEmpty(msgIds)) {
                        break;
                    }
                    String[] split = msgIds.split(",");
                    if (Utils.isEmpty(split)) {
                        break;
                    }
                    List<ChatMessage> deleteMessages = new ArrayList<>();
                    for (String s : split) {
                        //找到这条消息
                        for (Object item : mItems) {
                            if (item instanceof ChatMessage) {
                                if (((ChatMessage) item).getMsgId() == Utils.parseSafeStringToInt(s)) {
                                    deleteMessages.add((ChatMessage) item);
                                }
                            }
                        }
                    }
                    if (!Utils.isEmpty(deleteMessages)) {
                        mItems.removeAll(deleteMessages);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        });
    }, Integer.valueOf(Constants.MSG_TYPE_TEXT),
            Integer.valueOf(Constants.MSG_TYPE_IMAGE),
            Integer.valueOf(Constants.MSG_TYPE_VOICE),
            Integer.valueOf(Constants.MSG_TYPE_VOICE_BUSY),
            Integer.valueOf(Constants.MSG_TYPE_VOICE_CANCEL),
            Integer.valueOf(Constants.MSG_TYPE_VOICE_FINISH),
            Integer.valueOf(Constants.MSG_TYPE_VIDEO),
            Integer.valueOf(Constants.MSG_TYPE_FILE),
            Integer.valueOf(Constants.MSG_TYPE_BURN_AFTER_READ),
            Integer.valueOf(Constants.MSG_TYPE_INPUT),
            Integer.valueOf(Constants.MSG_TYPE_READ_STATE),
            Integer.valueOf(Constants.MSG_TYPE_SYSTEM),
            Integer.valueOf(Constants.MSG_TYPE_RECALL),
            Integer.valueOf(Constants.MSG_TYPE_ONLINE_STATE),
            Integer.valueOf(Constants.MSG_TYPE_QUOTE),
            Integer.valueOf(Constants.MSG_TYPE_SOCKET_RECONNECT),
            Integer.valueOf(Constants.MSG_TYPE_DELETE_MSG)
    );

    /**
     * Unbinds any earlier connection first, so this screen holds only one binding. On connect, the
     * listener is added and a self read frame is sent with Integer.MAX_VALUE as its msgId.
     */
    private void bindService() {
        if (mConnection != null) {
            unbindService(mConnection);
        }
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mBinder = (ImService.IMBinder) service;
                mBinder.getService().addMessageListener(messageListener);
                mBinder.getService().sendMessage("{\"code\":10017,\"data\":{\"fromId\":" + MyApplication.getApplication().getMyId()
                        + ",\"msgId\":" + Integer.MAX_VALUE + ",\"self\":1,\"toId\":" + userId + "}}");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent service = new Intent(this, ImService.class);
        bindService(service, mConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection mConnection;
    private ImService.IMBinder mBinder;

    /**
     * BASE divides the recorder's amplitude in updateMicStatus; SPACE is the polling interval in
     * milliseconds.
     */
    private int BASE = 600;
    private int SPACE = 100;

    /**
     * Reuses or creates the recorder and records microphone audio as AAC in an MPEG-4 container.
     * The .m4a file is named by the yyyyMMdd_HHmmss pattern and placed in the external cache's
     * voice folder. Level polling and the timer then start. A failing prepare or start is only
     * logged, and the label still switches to send.
     */
    public void startRecord() {
        Log.w("OnTouch,", "startRecord");
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            // 设置音频采集方式
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置输出文件的格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            //设置音频文件的编码
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOnInfoListener((mr, what, extra) -> {

            });
            String time = (String) DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.getDefault()));
            String fileName = time + ".m4a";
            File file = new File(getExternalCacheDir() + "/voice/");
            if (!file.exists()) {
                file.mkdirs();
            }
            voicePath = getExternalCacheDir() + "/voice/" + fileName;
            mMediaRecorder.setOutputFile(voicePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            //开始监听分贝
            updateMicStatus();
            // 重置秒表数据
            mVoiceTimer.setBase(System.currentTimeMillis());
            mVoiceTimer.setOnChronometerTickListener(chronometer -> {
                // Elapsed time is formatted as mm:ss in UTC so the local time-zone offset does not
                // shift it; 65 000 ms shows as 01:05.
                long time2 = System.currentTimeMillis() - chronometer.getBase();
                Log.w(TAG, "计时" + time2);
                Date date = new Date(time2);
                final SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                mVoiceTimer.setText(sdf.format(date));
                // Past 60.5 seconds the recording stops and uploads without the finger being
                // released. From 55 seconds on, a countdown shows 60 minus the whole seconds
                // elapsed: 57 300 ms gives 3.
                if (time2 > 60500) {
                    //录制超时，直接发送
                    tvVoiceState.setOnTouchListener(null);
                    Utils.hideView(llCutDown, llSpeakState, tvCancelState);
                    if (stopRecord() && new File(voicePath).exists()) {
                        chatViewModel.uploadVoice(voicePath);
                    }
                } else {
                    //倒计时
                    if (time2 >= 55000) {
                        int left = (int) (60 - time2 / 1000);
                        tvCutDownTip.setText(left + "");
                        Utils.showView(llCutDown);
                    }
                }
            });
            //开始计时
            mVoiceTimer.start();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            Log.w("OnTouch,", "startRecord failed!");
        }
        switchVoiceState(true);
    }

    /**
     * Converts amplitude to a level from 0 to 100: amplitude divided by 600, then log10 times 100,
     * capped at 100. Amplitude 1 800 gives ratio 3 and level 47; 6 000 gives ratio 10 and level
     * 100; a ratio of 1 or less shows 10. Polls every 100 ms until the recorder is null.
     */
    private void updateMicStatus() {
        if (mMediaRecorder == null || microphone == null) {
            return;
        }
        // 振幅比例按对数换算成 0~100 的音量等级
        int ratio = mMediaRecorder.getMaxAmplitude() / BASE;
        int db = 0;
        if (ratio > 1) {
            db = (int) (Math.log10(ratio) * 100);
            if (db > 100) {
                db = 100;
            }
            microphone.setProgress(db);
        } else {
            microphone.setProgress(10.0f);
        }
        Log.w(TAG, "分贝,ratio：" + ratio + ";db:" + db);
        microphone.postDelayed(mUpdateMicStatusTimer, SPACE);
    }

    /**
     * Returns true only for a recording longer than one second that stopped cleanly; a 900 ms
     * recording has its file deleted and returns false. MediaRecorder.stop throws a
     * RuntimeException when no data was captured; here that resets and releases the recorder and
     * deletes the file.
     */
    public boolean stopRecord() {
        switchVoiceState(false);
        microphone.removeCallbacks(mUpdateMicStatusTimer);

        // Measured against the timer's base, which startRecord set from currentTimeMillis.
        long time2 = System.currentTimeMillis() - mVoiceTimer.getBase();

        mVoiceTimer.stop();

        if (mMediaRecorder == null) {
            return false;
        }
        try {
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
            Log.w("OnTouch,stopRecord", "");
            boolean isOk = true;
            //提示时间太短
            if (time2 <= 1000) {
                isOk = false;
            }
            if (!isOk) {
                deleteFile();
            }
            return isOk;
        } catch (RuntimeException RE) {
            RE.printStackTrace();
            Log.w("OnTouch,stopRecord", "error");
            //停止失败时重置并释放录音对象
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            deleteFile();
            return false;
        }
    }

    /**
     * Stops the timer and the recorder and deletes the file, both when stop succeeds and when it
     * throws.
     */
    public void cancelRecord() {
        // 停止录音的代码
        switchVoiceState(false);
        try {
            mVoiceTimer.stop();
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
            deleteFile();
        } catch (RuntimeException RE) {
            //停止失败时重置并释放录音对象
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            deleteFile();

        }

    }

    /**
     * Deletes the file at voicePath if it exists.
     */
    private void deleteFile() {
        File file = new File(voicePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * A new intent does not reuse this screen: it finishes and starts a fresh instance with the
     * intent, so every field starts over for the new friend.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
        startActivity(intent);
    }

    private boolean isCalling = false;

    /**
     * Skipped while a login is pending or when the app user's own id is 0. Otherwise it asks for a
     * user signature, and the observer in initData logs in with it.
     */
    private void initCall() {
        if (initTRTCing || MyApplication.getApplication().getMyId() == 0) {
            return;
        }
        initTRTCing = true;
        userViewModel.requestChatUserSig();
    }

    /**
     * Pushes the app user's nickname and portrait to the IM profile after login; either result is
     * only logged.
     */
    final void setUserInfo() {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(MyApplication.getApplication().getUserInfo().getNickName());
        info.setFaceUrl(MyApplication.getApplication().getUserInfo().getPortrait());
        Log.w(TAG, "设置用户信息 nick：" + MyApplication.getApplication().getUserInfo().getNickName() + ";;avatar:" +
                MyApplication.getApplication().getUserInfo().getPortrait());
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.w(TAG, "设置用户信息 onSuccess");
            }

            @Override
            public void onError(int code, String desc) {
                Log.w(TAG, "设置用户信息 onError code" + code + ";" + desc);
            }
        });
    }

    /**
     * Every touch-down first sends "dismissAllPopDelayed" to close text-selection popups, then
     * dispatches the event normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 按下时先关闭文字选择弹窗
            SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissAllPopDelayed"));
        }
        return super.dispatchTouchEvent(event);
    }
}
