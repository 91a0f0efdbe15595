/*
 * Runs the chat panel of a live room. It fetches a socket URL and token over HTTP, opens a
 * WebSocketManager with chatSocketListener, and turns each JSON frame into one of these: a list
 * row, an off-air call on LiveRoomActivity, a mute change or a floating room-keeper notice. The
 * items list holds Integer, String and ChatMessage rows. Socket callbacks reach it through posts
 * to views, which drop the work once isViewDestroyed is set. The userShutUp flag is fed by
 * arguments, socket frames, send replies and the chat-state request, and refreshMessageLimit
 * redraws the input box from that flag and the login state. initViews must run before onLazyLoad
 * and onResume, since those use the mAdapter and emotionKeyBroad it creates.
 */
package com.dralario.weilian.ui.live.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drakeet.multitype.ItemViewDelegate;
import com.drakeet.multitype.JavaClassLinker;
import com.drakeet.multitype.MultiTypeAdapter;
import com.google.gson.Gson;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.net.ChatSocketListener;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.net.websocket.WebSocketManager;
import com.dralario.weilian.ui.live.LiveRoomActivity;
import com.dralario.weilian.ui.live.entity.ChatMessage;
import com.dralario.weilian.ui.live.entity.SocketEntity;
import com.dralario.weilian.ui.live.viewbinder.RoomNoticeViewBinder;
import com.dralario.weilian.ui.live.viewbinder.RoomStateViewBinder;
import com.dralario.weilian.ui.live.viewbinder.SystemMessageViewBinder;
import com.dralario.weilian.ui.live.viewbinder.TextChatMessageViewBinder;
import com.dralario.weilian.ui.live.viewbinder.WelComeItemViewBinder;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.RoomKeeperNotice;
import com.branezo.keyborad.EmojiClickListener;
import com.branezo.keyborad.EmotionKeyBroad;
import com.branezo.keyborad.EmotionLayout;
import com.youqiu.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import okio.ByteString;

/**
 * Extends BaseFragment and fills in its getLayoutId, initViews, onLazyLoad and onSecondResume
 * hooks; isViewDestroyed and TAG are not declared here and come from that base.
 */
public class ChatFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate; the sport type is stored under
     * the match-type key.
     */
    private static final String EXTRA_ROOM_ID = "extra_room_id";
    private static final String EXTRA_MATCH_ID = "extra_match_id";
    private static final String EXTRA_MATCH_TYPE = "extra_match_type";
    private static final String EXTRA_USER_SHUT_UP = "extra_user_shut_up";
    @BindView(R.id.recyclerView_chat)
    RecyclerView mRecyclerView;
    /**
     * 是否应该自动滚动
     */
    private boolean mAutoScroll = true;
    /**
     * Created in initViews, so code that notifies or reads it must run after that.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. An Integer row uses RoomNoticeViewBinder, a String row
     * uses RoomStateViewBinder, and a ChatMessage row uses one of three binders picked by msgType.
     * Rows are appended at the end, so the last index is the newest row.
     */
    private List<Object> items = new ArrayList<>();
    // view
    @BindView(R.id.input_layout)
    LinearLayout inputLayout;
    @BindView(R.id.elEmotion)
    EmotionLayout emotionLayout;
    @BindView(R.id.rl_root)
    RelativeLayout mRoot;
    @BindView(R.id.edit_chat_live_room)
    EditText editChat;
    @BindView(R.id.btn_expression)
    ImageView ivEmotion;
    @BindView(R.id.tv_send)
    TextView tvSend;

    private EmotionKeyBroad emotionKeyBroad;

    /**
     * Token from the chat-info reply in connect; requestWelcome sends it, and it is only called
     * from onConnected, after a successful connect has stored it.
     */
    private String chatToken;
    private long roomId;
    private long matchId;
    private int sportType;
    private String anchorNotice;
    /**
     * Keeps the welcome request to one per fragment instance, even across reconnects.
     */
    private boolean hasRequestWelcome = false;
    /**
     * Replaced on every successful chat-info reply and set to null by disConnect; onSecondResume
     * reconnects when it is null or reports not connected.
     */
    private WebSocketManager webSocketManager;

    private ChatListener chatListener;

    /**
     * Lets the host receive M01 chat frames after they are queued for the list; it is called
     * directly from chatSocketListener.onMessage, not through a post.
     */
    public interface ChatListener {
        void onMessage(ChatMessage chatMessage);
    }

    public void setChatListener(ChatListener listener) {
        chatListener = listener;
    }

    /**
     * Set once the user closes the anchor notice, which stops initViews and onSecondResume from
     * showing it again.
     */
    private boolean isCloseNotice = false;
    /**
     * Becomes true on the first onConnected and is never cleared here. After one connection, the
     * closed, failure and resume-retry status lines are no longer added; only onRetry still adds
     * its line.
     */
    private boolean stateInserted = false;

    /**
     * Kept as a field, so one listener object receives events from whichever WebSocketManager
     * connect created last, across all reconnects.
     */
    private ChatSocketListener chatSocketListener = new ChatSocketListener() {
        @Override
        public void onConnected() {
            // The success line and the welcome request belong only to the first connection; a
            // later reconnect adds nothing.
            if (!isViewDestroyed) {
                if (!stateInserted) {
                    stateInserted = true;
                    //INSERT 房间连接成功
                    insertMessage(ResourceUtils.getString(R.string.connect_success_chat_room));
                    if (!hasRequestWelcome) {
                        //请求发送
                        requestWelcome();
                        hasRequestWelcome = true;
                    }
                }
            }
        }

        @Override
        public void onMessage(String text) {
            Log.w("onMessage", "text:" + text);
            if (isViewDestroyed) return;
            // Each text frame is a ChatMessage JSON object. Its msgType code picks one branch
            // below, and a code not listed leaves index at -1, so the frame is ignored.
            ChatMessage chatMessage = new Gson().fromJson(text, ChatMessage.class);
            int index = -1;
            switch (chatMessage.getMsgType()) {
                //主播下播
                case "F01":
                    index = 0;
                    break;
                //取消禁言
                case "D01":
                    index = 1;
                    break;
                //禁言
                case "B01":
                    index = 2;
                    break;
                //房主信息
                case "T01":
                    index = 3;
                    break;
                /**
                 * 获取欢迎信息
                 */
                case "L01":
                    index = 4;
                    break;
                case "M01":
                    index = 5;
                    break;
            }
            switch (index) {
                case 0:
                    // Tells LiveRoomActivity on the UI thread that the anchor went off air; the
                    // cast assumes the host is that activity.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> ((LiveRoomActivity) getActivity()).anchorOffAir());
                    }
                    break;
                case 1:
                    // 如果是自己解禁，刷新界面
                    if (chatMessage.getUserId() == MyApplication.getApplication().getMyId()) {
                        boolean isRefresh = userShutUp;
                        userShutUp = false;
                        if (isRefresh) {
                            refreshMessageLimit();
                        }
                    }
                    break;
                case 2:
                    // This runs for every B01 message, whether or not it is about this user, and
                    // removes that user's earlier chat lines on the UI thread. It is posted before
                    // the notice below, so this removal does not include it.
                    mRecyclerView.post(() -> {
                        if (isViewDestroyed) return;
                        clearMessage(chatMessage.getUserId());
                    });
                    // 如果是自己禁言，刷新界面
                    if (chatMessage.getUserId() == MyApplication.getApplication().getMyId()) {
                        // Refresh only on the false-to-true change, so duplicate B01 frames redraw
                        // the input box once. The muted user sees the disabled input; for anyone
                        // else the frame is added as a row, which the linker draws with
                        // SystemMessageViewBinder.
                        boolean isRefresh = userShutUp == false;
                        userShutUp = true;
                        if (isRefresh) {
                            refreshMessageLimit();
                        }
                    } else {
                        insertMessage(chatMessage);
                    }
                    break;
                case 3:
                    // T01 content is shown as a floating RoomKeeperNotice over the root, not as a
                    // list row.
                    showRoomKeeperInfo(chatMessage);
                    break;
                case 4:
                    // L01 frames go through showWelcome and are drawn by WelComeItemViewBinder.
                    showWelcome(chatMessage);
                    break;
                case 5:
                    // M01 is ordinary chat: it is added as a TextChatMessageViewBinder row and
                    // also passed on to the host listener if one is set.
                    insertMessage(chatMessage);
                    if (chatListener != null) {
                        Log.w("弹幕发送", "chatListener != null");
                        chatListener.onMessage(chatMessage);
                    } else {
                        Log.w("弹幕发送", "chatListener == null");
                    }
                    break;
            }

        }

        @Override
        public void onClosing(int code, String reason) {
            // Before any connection succeeds, a closing, closed or failed socket each add a status
            // line; after stateInserted is set these callbacks add nothing.
            if (!isViewDestroyed) {
                if (!stateInserted) {
                    //房间连接关闭
                    insertMessage(ResourceUtils.getString(R.string.connect_closed_chat_room));
                }
            }
        }

        @Override
        public void onClosed(int code, String reason) {
            if (!isViewDestroyed) {
                if (!stateInserted) {
                    //房间连接关闭
                    insertMessage(ResourceUtils.getString(R.string.connect_closed_chat_room));
                }
            }
        }

        @Override
        public void onMessage(ByteString bytes) {
        }

        @Override
        public void onRetry() {
            // A retry shows the retry line every time, then runs connect again, which fetches a
            // new URL and token and replaces the current manager.
            if (isViewDestroyed) return;
            Log.w(TAG, "onRetry  需要重连");
            //对于所有view的操作应该在insert的时候做判断
            insertMessage(ResourceUtils.getString(R.string.connect_retry_chat_room));
            //建立连接
            connect();
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            if (!isViewDestroyed) {
                if (!stateInserted) {
                    //房间连接失败
                    insertMessage(ResourceUtils.getString(R.string.connect_failure_chat_room));
                }
            }
        }
    };

    /**
     * 清除用户聊天内容
     *
     * @param userId 用户 id
     */
    private void clearMessage(int userId) {
        // Removes every ChatMessage from the given user, whatever its msgType, while Integer and
        // String rows stay. Example: rows [1, "connected", A(user 7), B(user 9), C(user 7)] with
        // userId 7 leave [1, "connected", B].
        if (Utils.isEmpty(items)) return;
        List<ChatMessage> deleteList = new ArrayList<>();
        String nickName = null;
        for (Object obj : items) {
            if (obj instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) obj;
                if (chatMessage.getUserId() == userId) {
                    deleteList.add(chatMessage);
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = chatMessage.getNickName();
                    }
                }
            }
        }
        if (Utils.isEmpty(deleteList)) return;

        // A full notifyDataSetChanged is used because the removed rows can be scattered through
        // the list.
        items.removeAll(deleteList);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_close_notice)
    public void onViewClicked() {
        // Hides the notice bar for the rest of this fragment's life through isCloseNotice.
        rlNotice.setVisibility(View.GONE);
        marqueeViewNotice.stopFlipping();
        isCloseNotice = true;
    }

    /**
     * Only stores the text; it appears the next time initViews or onSecondResume runs, and an
     * empty value hides the bar there.
     */
    public void setAnchorNotice(String notice) {
        Log.w(TAG, "setAnchorNotice:" + notice);
        anchorNotice = notice;
    }

    @BindView(R.id.rl_notice)
    ConstraintLayout rlNotice;
    @BindView(R.id.marquee_view_notice)
    MarqueeView marqueeViewNotice;
    @BindView(R.id.iv_close_notice)
    ImageView ivCloseNotice;

    /**
     * Works like insertMessage but never shows the new-message card, so a welcome that arrives
     * while the user has scrolled up is appended without a prompt.
     */
    private void showWelcome(ChatMessage message) {
        mRecyclerView.post(() -> {
            if (isViewDestroyed) return;
            items.add(message);
            // After the append the new row sits at size minus one. With two rows already present,
            // the third goes to index 2 and a one-item insert at 2 is signalled.
            mAdapter.notifyItemRangeInserted(items.size() - 1, 1);
            if (mAutoScroll && items.size() > 0) {
                if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
                    mRecyclerView.getLayoutManager().scrollToPosition(mAdapter.getItemCount() - 1);
                }
                cardViewBottomHasNewMessage.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Posting keeps the list change on the main thread for callers on socket threads and lets a
     * destroyed view drop it. With auto-scroll on, the list jumps to the last row and the card is
     * hidden; with it off, the card is shown so the user can tap toBottom.
     */
    private void insertMessage(Object object) {
        mRecyclerView.post(() -> {
            if (isViewDestroyed) return;
            items.add(object);
            mAdapter.notifyItemRangeInserted(items.size() - 1, 1);
            if (mAutoScroll && items.size() > 0) {
                if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
                    mRecyclerView.getLayoutManager().scrollToPosition(mAdapter.getItemCount() - 1);
                }
                cardViewBottomHasNewMessage.setVisibility(View.GONE);
            }
            if (!mAutoScroll) {
                cardViewBottomHasNewMessage.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sends roomId and the stored chatToken; all three callbacks are empty, so nothing in this
     * fragment depends on the reply.
     */
    private void requestWelcome() {
        Api.requestWelcome(roomId, chatToken, new RequestCallback<Boolean>() {
            @Override
            public void onError() {
            }

            @Override
            public void onFailed(int errorCode, String message) {
            }

            @Override
            public void onSucceed(Boolean o) {
            }
        });
    }


    /**
     * Packs the room, match, sport type and initial mute flag into the arguments, which Android
     * keeps when the fragment is recreated from saved state.
     */
    public static ChatFragment newInstance(long roomId, long matchId, int sportType, boolean userShutUp) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_ROOM_ID, roomId);
        args.putLong(EXTRA_MATCH_ID, matchId);
        args.putInt(EXTRA_MATCH_TYPE, sportType);
        args.putBoolean(EXTRA_USER_SHUT_UP, userShutUp);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the ids stay 0 and userShutUp keeps its default of false.
        if (getArguments() != null) {
            roomId = getArguments().getLong(EXTRA_ROOM_ID);
            matchId = getArguments().getLong(EXTRA_MATCH_ID);
            sportType = getArguments().getInt(EXTRA_MATCH_TYPE);
            userShutUp = getArguments().getBoolean(EXTRA_USER_SHUT_UP);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_live;
    }

    @Override
    protected void initViews() {
        // Shows the anchor notice as a one-item marquee only when text is set and the user has not
        // closed it; otherwise the bar is hidden and flipping is stopped.
        if (!TextUtils.isEmpty(anchorNotice) && !isCloseNotice) {
            List<String> noticeText = new ArrayList<>();
            noticeText.add(anchorNotice);
            marqueeViewNotice.startWithList(noticeText);
            rlNotice.setVisibility(View.VISIBLE);
            Log.w(TAG, "setAnchorNotice: startWithText");
        } else {
            Log.w(TAG, "setAnchorNotice: GONE");
            rlNotice.setVisibility(View.GONE);
            marqueeViewNotice.stopFlipping();
        }
        // 初始化
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter holds the same items list, so rows are added by appending to items and then
        // calling a notify method.
        mAdapter = new MultiTypeAdapter();
        mAdapter.setItems(items);
        mAdapter.register(Integer.class, new RoomNoticeViewBinder());
        mAdapter.register(String.class, new RoomStateViewBinder());
        // ChatMessage rows share one registered class, so the linker below picks the binder for
        // each row from msgType, compared without case. M01 gets the text layout and L01 the
        // welcome layout; any other code, such as B01, and a null type get the system layout.
        mAdapter.register(ChatMessage.class)
                .to(
                        //系统消息
                        new SystemMessageViewBinder(),
                        //欢迎消息
                        new WelComeItemViewBinder(),
                        //文本消息
                        new TextChatMessageViewBinder())
                .withJavaClassLinker(new JavaClassLinker<ChatMessage>() {
                    @Nullable
                    @Override
                    public Class<? extends ItemViewDelegate<ChatMessage, ?>> index(int position, @NonNull ChatMessage chatMessage) {
                        if ("M01".equalsIgnoreCase(chatMessage.getMsgType())) {
                            return TextChatMessageViewBinder.class;
                        } else if ("L01".equalsIgnoreCase(chatMessage.getMsgType())) {
                            return WelComeItemViewBinder.class;
                        }
                        return SystemMessageViewBinder.class;
                    }
                });

        mRecyclerView.setAdapter(mAdapter);
        // The overridden controlShowKeyBroad hook returns cantSpeak, so a muted user's attempt to
        // open the keyboard gets the same check and toast as a send.
        emotionKeyBroad =
                new EmotionKeyBroad() {
                    @Override
                    protected boolean controlShowKeyBroad() {
                        return cantSpeak();
                    }
                }
                        .setRootView(mRoot)
                        .setInputLayout(inputLayout)
                        .setEmotionLayout(emotionLayout)
                        .setEditText(editChat)
                        .setSwitchButton(ivEmotion, R.drawable.icon_expression_live_room, R.drawable.live_chatroom_icon_keyboard)
                        .build(MyApplication.getApplication());

        emotionKeyBroad.setEmojiClickListener(new EmojiClickListener() {

            @Override
            public void onRemoveEmoji() {
                // Deleting an emoji sends a DEL key press to the field, so it removes whatever
                // sits before the cursor, as the soft keyboard would.
                editChat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }

            @Override
            public void onEmojiClick(SpannableString spannableString) {
                // With no cursor, start is negative and the emoji is appended; otherwise it
                // replaces the selected range. Example: a selection from 8 back to 3 gives min 3
                // and max 8, so characters 3 to 7 are replaced.
                int start = editChat.getSelectionStart();
                int end = editChat.getSelectionEnd();
                if (start < 0) {
                    editChat.append(spannableString);
                } else {
                    editChat
                            .getText()
                            .replace(
                                    Math.min(start, end),
                                    Math.max(start, end),
                                    spannableString,
                                    0,
                                    spannableString.length());
                }
            }

            @Override
            public void onSendClick() {
                sendTextMessage();
            }
        });

        editChat.setOnFocusChangeListener((v, hasFocus) -> Log.w("OnFocusChange", "hasFocus:" + hasFocus));
        editChat.setOnEditorActionListener((v, actionId, keyEvent) -> {
            // Both the IME send action and a hardware Enter key release send the message;
            // returning true consumes the event so the field does not handle it further.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (keyEvent != null
                    && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && keyEvent.getAction() == KeyEvent.ACTION_UP)) {
                sendTextMessage();
                return true;
            } else {
                return false;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only large scroll steps change the mode. A step of 50 pixels or more upward
                // turns auto-scroll off, and more than 50 downward turns it on. Example: dy of -80
                // stops auto-scroll, while dy of 30 changes nothing.
                if (dy <= -50) {
                    // ↑↑↑↑↑↑↑↑↑ 在上滚
                    mAutoScroll = false;
                }

                if (dy > 50) {
                    // ↓↓↓↓↓↓↓↓↓↓↓ 在下滚
                    mAutoScroll = true;
                }
            }
        });

        // Draws the input box for the starting mute and login state before any server reply
        // arrives.
        refreshMessageLimit();
    }

    @Override
    protected void onSecondResume() {
        // Repeats the notice logic of initViews, then reconnects if there is no manager or the
        // manager reports it is not connected.
        if (!TextUtils.isEmpty(anchorNotice) && !isCloseNotice) {
            List<String> noticeText = new ArrayList<>();
            noticeText.add(anchorNotice);
            marqueeViewNotice.startWithList(noticeText);
            rlNotice.setVisibility(View.VISIBLE);
            Log.w(TAG, "setAnchorNotice: startWithText");
        } else {
            Log.w(TAG, "setAnchorNotice: GONE");
            rlNotice.setVisibility(View.GONE);
            marqueeViewNotice.stopFlipping();
        }

        if (webSocketManager == null || !webSocketManager.isConnected()) {
            Log.w(TAG, "onSecondResume  需要重连 ?" + (webSocketManager == null));
            if (!stateInserted) {
                // The retry line is only shown while no connection has succeeded yet.
                insertMessage(ResourceUtils.getString(R.string.connect_retry_chat_room));
            }
            connect();
        }
    }

    private void disConnect() {
        // Drops the reference after disconnecting, so later checks in onSecondResume see no
        // manager and reconnect.
        if (webSocketManager != null) {
            webSocketManager.disconnect(true);
            webSocketManager = null;
        }
    }

    @Override
    protected void onLazyLoad() {
        // The Integer row is added directly rather than posted, which relies on initViews having
        // created mAdapter; connect only replies later, so this row is queued before any socket
        // status line.
        connect();
        items.add(1);
        mAdapter.notifyDataSetChanged();
    }

    private void connect() {
        Log.w(TAG, "connect");
        // Each call fetches fresh socket details for the room. On success the old manager is
        // closed before the new one is built, so only one socket feeds chatSocketListener. An
        // error or failure leaves the current manager as it is.
        Api.requestChatInfo(roomId, new RequestCallback<SocketEntity>() {
            @Override
            public void onError() {

            }

            @Override
            public void onSucceed(SocketEntity socketEntity) {
                if (isViewDestroyed) return;
                chatToken = socketEntity.getToken();
                disConnect();
                webSocketManager = new WebSocketManager(socketEntity.getUrl());
                webSocketManager.setChatSocketListener(chatSocketListener);
            }

            @Override
            public void onFailed(int errorCode, String message) {

            }
        });
    }

    //================emotion关键=================

    private long lastSendTime;
    /**
     * Minimum gap in milliseconds between two sends, shared by both sendTextMessage forms through
     * lastSendTime.
     */
    private static final int LIMIT_SEND_TIME = 3000;

    /**
     * 发送输入框中的文字，限制发送频率
     */
    @OnClick(R.id.tv_send)
    public void sendTextMessage() {
        if (cantSpeak()) return;
        if (Utils.isEditTextEmpty(editChat)) {
            ToastUtils.showCenter(R.string.toast_chat_input_empty);
            return;
        }
        // Example: a last send at 10,000 ms and a new try at 12,500 give 2,500, below 3,000, so
        // the try is refused and lastSendTime is kept; a try at 13,000 passes.
        if (System.currentTimeMillis() - lastSendTime < LIMIT_SEND_TIME) {
            ToastUtils.showCenter(R.string.toast_chat_input_too_frequently);
            return;
        }
        // The time is stamped before the request, so a send that fails still counts against the
        // limit.
        lastSendTime = System.currentTimeMillis();
        String inputText = editChat.getText().toString();
        // The sent text is not added to items here; rows come only from socket frames and status
        // lines.
        editChat.setText("");
        sendMessageToServer(inputText);
    }

    public void sendTextMessage(String text) {
        if (cantSpeak()) return;
        // Rejects null, empty or whitespace-only text with a toast; an accepted send still clears
        // the input field.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            ToastUtils.show(R.string.toast_chat_intput_empty);
        } else {
            if (System.currentTimeMillis() - lastSendTime < LIMIT_SEND_TIME) {
                ToastUtils.showCenter(R.string.toast_chat_input_too_frequently);
                return;
            }
            lastSendTime = System.currentTimeMillis();
            editChat.setText("");
            sendMessageToServer(text);
        }
    }

    private void sendMessageToServer(String inputText) {
        // The reply doubles as a mute check. A null or true result means the user may speak, false
        // means muted, and failure code 40026 is also treated as muted.
        Api.sendMessage(roomId, inputText, new RequestCallback<Boolean>() {
            @Override
            public void onError() {
            }

            @Override
            public void onSucceed(Boolean canSpeak) {
                boolean isRefresh;
                // Same change-only pattern as the socket branches: the refresh runs only when
                // userShutUp actually flips.
                if (canSpeak == null || canSpeak) {
                    isRefresh = userShutUp;
                    userShutUp = false;
                } else {
                    isRefresh = userShutUp == false;
                    userShutUp = true;
                }
                if (isRefresh) {
                    refreshMessageLimit();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (errorCode == 40026) {
                    //禁言
                    boolean isRefresh = userShutUp == false;
                    userShutUp = true;
                    if (isRefresh) {
                        //刷新界面
                        refreshMessageLimit();
                    }
                }
            }

        });
    }


    //管理禁言值，防止多次刷新界面
    private boolean userShutUp;

    /**
     * When muted, it also shows the muted toast each time it is called.
     */
    public boolean cantSpeak() {
        if (userShutUp) {
            ToastUtils.showCenter(R.string.user_shut_up);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the emotionKeyBroad built in initViews, then redraws the input and asks the server
        // for the current mute state on each resume.
        emotionKeyBroad.onResume();
        refreshMessageLimit();
        requestChatState();
    }

    private void requestChatState() {
        Api.requestChatState(roomId, new RequestCallback<Integer>() {
            @Override
            public void onError() {
            }

            @Override
            public void onSucceed(Integer state) {
                boolean isRefresh;
                // A state of 40026 means muted, while null or any other value unmutes; the redraw
                // happens only when the flag flips.
                if (state == null || state != 40026) {
                    isRefresh = userShutUp;
                    userShutUp = false;
                } else {
                    isRefresh = userShutUp == false;
                    userShutUp = true;
                }
                if (isRefresh) {
                    refreshMessageLimit();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (errorCode == 40026) {
                    //禁言
                    boolean isRefresh = userShutUp == false;
                    userShutUp = true;
                    if (isRefresh) {
                        //刷新界面
                        refreshMessageLimit();
                    }
                }
            }
        });
    }

    private void showRoomKeeperInfo(ChatMessage message) {
        // Each T01 adds its own RoomKeeperNotice to the root with a 9 dp top margin, and the
        // notice removes itself when its animation ends, so several can be on screen at once.
        mRoot.post(() -> {
            RoomKeeperNotice notice = new RoomKeeperNotice(getContext(), message.getContent());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, ResourceUtils.dp2px(9.0F), 0, 0);
            mRoot.addView(notice, layoutParams);
            notice.show(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mRoot.removeView(notice);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.w("执行", "onPause");
        emotionKeyBroad.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.w(TAG, "onDestroy");
        // Closes the socket when the fragment itself is destroyed; callbacks that arrive after the
        // view is gone are stopped by the isViewDestroyed checks.
        disConnect();
    }

    public void setShutUpState(boolean shutUp) {
        // Unlike the socket and server paths, this sets the flag without checking for a change, so
        // it always redraws.
        userShutUp = shutUp;
        refreshMessageLimit();
    }

    // ===================== 依赖已登陆，需要特别注意 =====================////

    private void refreshMessageLimit() {
        // Returns early when the view is gone or not yet bound. The redraw is posted to the field
        // and checked again, because the view can be destroyed in between.
        if (isViewDestroyed || editChat == null) return;
        editChat.post(() -> {
            if (isViewDestroyed) return;
            // The box is enabled only when the user is logged in and not muted, and
            // LiveRoomActivity is then told false, meaning not limited.
            if (MyApplication.getApplication().isLogin() && !userShutUp) {
                Log.w("ChatLimit", " MatchRoom refreshMessageLimit ： able");
                // The field is cleared only when it was disabled before. That removes the muted
                // text and keeps any draft, for example on each onResume.
                if (!editChat.isFocusable()) {
                    editChat.setText("");
                }
                editChat.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                editChat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                editChat.setCursorVisible(true);
                editChat.setFocusable(true);
                editChat.setFocusableInTouchMode(true);
                if (getActivity() != null) {
                    ((LiveRoomActivity) getActivity()).refreshMessageLimit(false);
                }
            } else {
                Log.w("ChatLimit", " MatchRoom refreshMessageLimit ： disable");
                // A muted user sees the muted text centred at 14 sp; a logged-out user gets an
                // empty box in the normal style. In both cases the field loses focus, the emoji
                // keyboard is hidden and the activity is told true.
                if (userShutUp) {
                    editChat.setText(R.string.user_shut_up);
                    editChat.setGravity(Gravity.CENTER);
                    editChat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    editChat.setText("");
                    editChat.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    editChat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
                editChat.clearFocus();
                emotionKeyBroad.hideKeyBroad();
                editChat.setCursorVisible(false);
                editChat.setFocusable(false);
                editChat.setFocusableInTouchMode(false);
                if (getActivity() != null) {
                    ((LiveRoomActivity) getActivity()).refreshMessageLimit(true);
                }
            }
        });
    }

    @BindView(R.id.card_view_bottom_has_new_message)
    CardView cardViewBottomHasNewMessage;

    @OnClick(R.id.card_view_bottom_has_new_message)
    public void toBottom() {
        // Jumps to the newest row at item count minus one; the new-message card stays as it is
        // until the next insert.
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }
}
