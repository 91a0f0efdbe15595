/*
 * Runs one group's chat screen: a RecyclerView over the shared mItems list mixes server
 * ChatMessage items, local placeholder image, video and file messages that are still uploading,
 * and SystemMessage tips. Each placeholder is swapped for the server record when an upload result
 * or socket echo matches it. Live events arrive through messageListener, which is registered on
 * the bound ImService and always switches to the UI thread before it changes mItems, the
 * pinned-message list or the mute flags. initData must run first: it reads the group id, wires
 * every LiveData observer and requests group info, pinned messages and history. onResume then
 * either binds the service or asks for a socket URL, and only once the service is bound do socket
 * events and read receipts flow. roleType, roomShutUp and userShutUp are shared by the input, menu
 * and recall paths, and toppingMsgList is the same list the pinned-message adapter renders.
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
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.dralario.weilian.ui.chat.adapter.GroupFileMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.GroupForwardFileMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.GroupForwardImageMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.GroupForwardTextMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.GroupForwardVideoMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.GroupImageMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.GroupQuoteMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.GroupSelfFileMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.GroupTextMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.GroupTipViewBinder;
import com.dralario.weilian.ui.chat.adapter.GroupTopMsgAdapter;
import com.dralario.weilian.ui.chat.adapter.GroupVideoMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.GroupVoiceMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.LocalImageMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.LocalVideoViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfGroupForwardFileMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfGroupForwardImageMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfGroupForwardTextMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfGroupForwardVideoMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfGroupImageMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfGroupQuoteMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfGroupTextMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfGroupVideoMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SelfGroupVoiceMessageViewBinder;
import com.dralario.weilian.ui.chat.adapter.SystemTipViewBinder;
import com.dralario.weilian.ui.chat.model.AtEntity;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.EmojiReply;
import com.dralario.weilian.ui.chat.model.FileBean;
import com.dralario.weilian.ui.chat.model.GroupToppingMsg;
import com.dralario.weilian.ui.chat.model.LocalFileMessage;
import com.dralario.weilian.ui.chat.model.LocalImageMessage;
import com.dralario.weilian.ui.chat.model.LocalVideoMessage;
import com.dralario.weilian.ui.chat.model.MessageSendFailResult;
import com.dralario.weilian.ui.chat.model.PreViewMediaMessage;
import com.dralario.weilian.ui.chat.model.QuoteBean;
import com.dralario.weilian.ui.chat.model.SocketMessage;
import com.dralario.weilian.ui.chat.model.SystemMessage;
import com.dralario.weilian.ui.chat.viewModel.GroupChatViewModel;
import com.dralario.weilian.ui.contact.activity.ForwardActivity;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.ui.contact.model.GroupInfo;
import com.dralario.weilian.ui.contact.viewModel.GroupViewModel;
import com.dralario.weilian.ui.mine.activity.SafeLockActivity;
import com.dralario.weilian.ui.mine.viewModel.CommonViewModel;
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
import com.dralario.weilian.widget.AtTextWatcher;
import com.dralario.weilian.widget.CommonRationale;
import com.dralario.weilian.widget.Microphone;
import com.dralario.weilian.widget.RecyclerMarginClickHelper;
import com.dralario.weilian.widget.dialog.AutoDismissDialog;
import com.dralario.weilian.widget.dialog.BaseDialog;
import com.dralario.weilian.widget.dialog.ForwardLimitDialog;
import com.dralario.weilian.widget.dialog.FullScreenQuoteDialog;
import com.dralario.weilian.widget.dialog.RecallDialog;
import com.dralario.weilian.widget.dialog.SimpleConfirmDialog;
import com.dralario.weilian.widget.popup.ChatMenuPopup;
import com.dralario.weilian.widget.popup.GroupChatManageMenuPopup;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lwy.stacklib.view.StackLayout;
import com.branezo.keyborad.EmojiClickListener;
import com.branezo.keyborad.EmotionKeyBroad;
import com.branezo.keyborad.EmotionKit;
import com.branezo.keyborad.EmotionLayout;
import com.branezo.keyborad.GifEditText;
import com.branezo.keyborad.GifTextView;
import com.branezo.keyborad.StickerItem;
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
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONArray;

public class GroupChatActivity extends BaseRecyclerViewActivity {

    /**
     * Intent key for the group id; the same key is reused when opening GroupPageActivity and
     * EditGroupNoticeActivity, so those screens read the id under this name.
     */
    private static final String EXTRA_ID = "extra_id";

    /**
     * Message id to jump to after the first history page loads; initData reads it with -1 as the
     * "no jump" default, and that default also decides whether load-more is enabled.
     */
    private static final String EXTRA_JUMP_MSG_ID = "extra_jump_msg_id";
    /**
     * Search keyword put on the intent by enterGroupChatBySearch alongside the jump id.
     */
    private static final String EXTRA_JUMP_KEYWORD = "extra_jump_keyword";
    /**
     * Minimum gap between two text sends, in milliseconds. Example: a send at t=10000 followed by
     * one at t=11500 is refused because 1500 < 2000.
     */
    private static final int LIMIT_SEND_TIME = 2 * 1000;
    /**
     * Request code for the member picker opened by triggerAt; its result inserts a mention in
     * onActivityResult.
     */
    private static final int RQ_AT = 8564;
    /**
     * Request code for GroupPageActivity; its result extras (the four keys below) can finish this
     * screen, clear the list, rename the title or toggle the online line.
     */
    private static final int RQ_REFRESH = 8765;
    /**
     * Result extra for the online-count line; onActivityResult treats a missing value as 1
     * (visible).
     */
    public static final String GROUP_ONLINE = "group_show_online";
    public static final String CLEAR_RECORD = "clear_record";
    public static final String DELETE_GROUP = "delete_group";
    public static final String GROUP_NAME = "group_name";
    @BindView(R.id.ll_root)
    LinearLayout mRoot;
    /**
     * Group id taken from the intent; 0 makes initData finish the screen, and every socket filter
     * compares incoming toId, groupId or chatId against it.
     */
    private int id;
    @BindView(R.id.input_layout)
    LinearLayout inputLayout;
    private EmotionKeyBroad emotionKeyBroad;
    @BindView(R.id.edit_chat)
    EditText etChat;
    @BindView(R.id.emotion_chat)
    EmotionLayout emotionLayout;
    /**
     * Time of the last accepted text send. It doubles as the local message's sendTime and is
     * passed to the view model, so sendTextMessageResult can find the local item by equal send
     * time.
     */
    private long lastSendTime = 0;
    /**
     * True while new items should scroll the list to the bottom; onScrolled clears it after an
     * upward drag of at least 50 px and sets it after a downward one above 50 px.
     */
    private boolean mAutoScroll = true;
    /**
     * Unread count reported with the first history page; kept only when above 10 so that later
     * pages can hide the top tip once enough items are loaded.
     */
    private int notReadCount;
    private GroupChatViewModel viewModel;
    private CommonViewModel commonViewModel;
    private AutoDismissDialog autoDismissDialog;
    /**
     * Set until the first history page arrives; that page alone scrolls to the bottom, shows the
     * unread tip and performs the jump.
     */
    private boolean isFirstPage = true;
    /**
     * Caller's role in the group, 3 until setInfo replaces it. Roles 1 and 2 bypass the room mute,
     * see the manage menu and can recall other members' messages.
     */
    private int roleType = 3;
    /**
     * Notice text and author details cached by setInfo for GroupNoticeActivity when a member taps
     * the pinned notice.
     */
    private String groupNotice;
    private long noticeByDate;
    private String noticeByName;
    private String noticeByImage;
    /**
     * Mentions in the order they appear in the input. onDelete maps a deleted mention to an entry
     * by counting separators, so this order must match the text.
     */
    private List<AtEntity> atList = new ArrayList<>();
    /**
     * Watches the input for "@" and mention deletions; its insertTextForAt writes the name plus
     * the separator that onDelete counts.
     */
    private AtTextWatcher atTextWatcher;
    /**
     * Raised while this code itself appends "@" so triggerAt does not also open the member picker.
     */
    private boolean isLongAt = false;
    /**
     * Member total from group info, shown in the header and handed to the member picker.
     */
    private int memberCount;
    private String groupName;
    @BindView(R.id.tv_members_and_online)
    TextView tvMemberAndOnline;
    /**
     * Last context menu built by showMenu; its own callbacks dismiss it through this field.
     */
    private ChatMenuPopup menuPopup;
    @BindView(R.id.mic_phone)
    Microphone microphone;
    /**
     * Mute flags. roomShutUp is the group-wide mute (never set for roles 1 and 2), userShutUp is a
     * mute on this user; either one makes cantSpeak refuse input.
     */
    private boolean userShutUp, roomShutUp;
    /**
     * Recorder reused across recordings; stopRecord and cancelRecord release it and set it back to
     * null.
     */
    private MediaRecorder mMediaRecorder;
    /**
     * voicePath is the file of the current recording; lastVoice is the content of the voice
     * message that last started playing, used by refreshLast to reset its icon.
     */
    private String voicePath, lastVoice;
    @BindView(R.id.tv_timer)
    Chronometer mVoiceTimer;
    @BindView(R.id.ll_voice_cut_down)
    LinearLayout llCutDown;
    @BindView(R.id.tv_voice_cut_down_tip)
    TextView tvCutDownTip;
    @BindView(R.id.ll_speak_state)
    LinearLayout llSpeakState;
    @BindView(R.id.tv_voice_state)
    TextView tvVoiceState;
    @BindView(R.id.tv_tip_cancel)
    TextView tvTipCancel;
    @BindView(R.id.voice_too_short)
    TextView tvVoiceShort;
    @BindView(R.id.tv_state_cancel)
    TextView tvCancelState;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.rl_reply)
    RelativeLayout rlReply;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.tv_send)
    TextView tvSend;
    /**
     * Quote target chosen through onReply; a non-null value turns the next text send into a quote
     * message, and cancelReply or a send clears it.
     */
    private QuoteBean quoteBean;
    @BindView(R.id.tv_new_message)
    TextView tvNewMessage;
    @BindView(R.id.tv_new_message_bottom)
    TextView tvNewMessageBottom;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.iv_voice)
    ImageView ivVoiceBtn;
    @BindView(R.id.more_menu)
    GridLayout moreMenu;
    /**
     * Last local file message handed to upload; onDestroy cancels its upload by file name. Each
     * new file overwrites it, so only the latest one is tracked.
     */
    private LocalFileMessage localFileMessage_uploading;
    /**
     * Binder of the bound ImService, set in onServiceConnected; socket sends and read receipts are
     * skipped while it is null.
     */
    private ImService.IMBinder mBinder;
    /**
     * Connection object for bindService; non-null means a bind was requested, which onResume uses
     * to avoid binding twice.
     */
    private ServiceConnection mConnection;
    /**
     * Adapter of the pinned-message stack, created lazily by inflateToppingMessages; null until
     * the stub is inflated.
     */
    private GroupTopMsgAdapter groupTopMsgAdapter;
    /**
     * Pinned entries shown in the stack and held by groupTopMsgAdapter. A group notice, when
     * present, is kept at index 0, and the socket add path trims the list to five entries.
     */
    private List<GroupToppingMsg> toppingMsgList = new ArrayList<>();
    /**
     * Socket callback; the Integer array passed at the end lists the event codes it subscribes to.
     * Each branch below filters on this group's id before touching mItems.
     */
    private MessageListener messageListener = new MessageListener((code, json) -> runOnUiThread(() -> {
        if (code == Constants.MSG_TYPE_TEXT || code == Constants.MSG_TYPE_IMAGE || code == Constants.MSG_TYPE_SYSTEM || code == Constants.MSG_TYPE_RECALL
                || code == Constants.MSG_TYPE_VOICE || code == Constants.MSG_TYPE_VOICE_CANCEL || code == Constants.MSG_TYPE_VOICE_FINISH || code == Constants.MSG_TYPE_VOICE_BUSY || code == Constants.MSG_TYPE_QUOTE
                || code == Constants.MSG_TYPE_FILE || code == Constants.MSG_TYPE_VIDEO) {
            // 聊天消息，仅处理本群的
            if (json.getAsJsonPrimitive("chatType") != null && json.getAsJsonPrimitive("chatType").getAsInt() == 1) {
                JsonPrimitive fromId = json.getAsJsonPrimitive("fromId");
                JsonPrimitive toId = json.getAsJsonPrimitive("toId");
                // A group message belongs here when its toId equals this group's id. Entries
                // with empty content are dropped in both branches.
                if (fromId != null && toId != null && toId.getAsInt() == id) {
                    // Recall events are repacked by the view model into a tip message that then
                    // replaces the recalled item in place.
                    if (code == Constants.MSG_TYPE_RECALL) {
                        SocketMessage socketMessage = new Gson().fromJson(json.toString(), SocketMessage.class);
                        if (!TextUtils.isEmpty(socketMessage.getContent())) {
                            ChatMessage message = viewModel.packingMessage(code, socketMessage);
                            recallMessage(message);
                        }
                    } else {
                        // Any other chat message is parsed whole and reconciled with local
                        // placeholders by newMessage.
                        ChatMessage chatMessage = new Gson().fromJson(json.toString(), ChatMessage.class);
                        if (chatMessage != null && !TextUtils.isEmpty(chatMessage.getContent())) {
                            newMessage(chatMessage);
                        }
                    }
                }
            }
        } else if (code == Constants.MSG_TYPE_GROUP_NO_SPEAK || code == Constants.MSG_TYPE_GROUP_OPEN_SPEAK || code == Constants.MSG_TYPE_GROUP_BANNED_USER || code == Constants.MSG_TYPE_GROUP_LIFT_BAN_USER
                || code == Constants.MSG_TYPE_GROUP_KICK_OUT_USER || code == Constants.MSG_TYPE_GROUP_USER_JOIN || code == Constants.MSG_TYPE_GROUP_USER_OUT) {
            // Moderation and membership events are wrapped in a SystemMessage carrying the event
            // code so systemMessage can update the mute flags.
            SystemMessage systemMessage = new SystemMessage();
            systemMessage.setCode(code);
            systemMessage.setData(new Gson().fromJson(json.toString(), SystemMessage.Data.class));
            // Events without content or for another group stop here, before the mute flags change.
            if (TextUtils.isEmpty(systemMessage.getContent()) || systemMessage.getData().getGroupId() != id) {
                return;
            }
            systemMessage(systemMessage);
        } else if (code == Constants.MSG_TYPE_SOCKET_RECONNECT) {
            showLoadingDialog(R.string.connecting_chat_server);
            viewModel.requestSocketUrl();
        } else if (code == Constants.MSG_TYPE_DELETE_MSG) {
            if (json.get("messageType") == null || json.get("messageType").getAsInt() != 1) {
                return;
            }
            if (json.get("chatId") == null || json.get("chatId").getAsInt() != id) {
                return;
            }
            if (json.get("msgIds") == null) {
                return;
            }
            String msgIds = json.get("msgIds").getAsString();
            if (TextUtils.isEmpty(msgIds))
                return;
            String[] ids = msgIds.split(",");
            if (Utils.isEmpty(ids))
                return;
            List<ChatMessage> needDeleteMsgs = new ArrayList<>();
            // Each id is compared against every item, so the cost is ids times items; an item
            // matching twice is added twice, which removeAll handles.
            for (String idStr : ids) {
                for (Object item : mItems) {
                    if (item instanceof ChatMessage) {
                        ChatMessage message = (ChatMessage) item;
                        // parseSafeStringToInt turns a malformed id into a value that is compared
                        // like any other; the exact fallback value is up to Utils.
                        if (message.getMsgId() == Utils.parseSafeStringToInt(idStr)) {
                            needDeleteMsgs.add(message);
                        }
                    }
                }
            }
            if (!Utils.isEmpty(needDeleteMsgs)) {
                mItems.removeAll(needDeleteMsgs);
                // A full refresh is used because removed items may be scattered through the list.
                mAdapter.notifyDataSetChanged();
            }
        } else if (code == Constants.MSG_TYPE_GROUP_NOTICE) {
            ChatMessage chatMessage = new Gson().fromJson(json.toString(), ChatMessage.class);
            if (chatMessage == null || TextUtils.isEmpty(chatMessage.getContent()))
                return;
            newMessage(chatMessage);

            // Inflates the stack first so that groupTopMsgAdapter exists for the notify below.
            inflateToppingMessages();
            if (toppingMsgList.size() != 0 && toppingMsgList.get(0).getMsgType() == Constants.MSG_TYPE_GROUP_NOTICE) {
                // Pinned notice entries use msgId 0 and an empty string field; only the type and
                // content identify them, so isToppingMsg never matches a real message against them
                // unless that message's id is 0.
                toppingMsgList.set(0, new GroupToppingMsg(
                        0,
                        Constants.MSG_TYPE_GROUP_NOTICE,
                        0,
                        "",
                        chatMessage.getContent()
                ));
            } else {
                toppingMsgList.add(0, new GroupToppingMsg(
                        0,
                        Constants.MSG_TYPE_GROUP_NOTICE,
                        0,
                        "",
                        chatMessage.getContent()
                ));
            }
            if (groupTopMsgAdapter != null) {
                groupTopMsgAdapter.notifyChanged();
            }
        } else if (code == Constants.MSG_TYPE_EMOJI_REPLY) {
            // Emoji reactions are merged into the matching message's emoji list.
            refreshEmojiReply(json);
        } else if (code == Constants.MSG_TYPE_GROUP_TOPPING) {
            // Pin or unpin of a message by any member.
            updateToppingMessages(json);
        }

    }), new Integer[]{Constants.MSG_TYPE_TEXT, Constants.MSG_TYPE_IMAGE, Constants.MSG_TYPE_VOICE, Constants.MSG_TYPE_VOICE_BUSY, Constants.MSG_TYPE_VOICE_CANCEL, Constants.MSG_TYPE_VOICE_FINISH, Constants.MSG_TYPE_VIDEO, Constants.MSG_TYPE_FILE, Constants.MSG_TYPE_SYSTEM, Constants.MSG_TYPE_RECALL, Constants.MSG_TYPE_QUOTE,
            Constants.MSG_TYPE_GROUP_NO_SPEAK, Constants.MSG_TYPE_GROUP_OPEN_SPEAK, Constants.MSG_TYPE_GROUP_BANNED_USER, Constants.MSG_TYPE_GROUP_TOPPING, Constants.MSG_TYPE_GROUP_NOTICE, Constants.MSG_TYPE_GROUP_LIFT_BAN_USER, Constants.MSG_TYPE_GROUP_KICK_OUT_USER, Constants.MSG_TYPE_GROUP_USER_JOIN, Constants.MSG_TYPE_GROUP_USER_OUT, Constants.MSG_TYPE_EMOJI_REPLY, Constants.MSG_TYPE_SOCKET_RECONNECT, Constants.MSG_TYPE_DELETE_MSG});

    private GroupViewModel groupViewModel;
    private long jumpId;
    private SimpleConfirmDialog simpleConfirmDialog;
    @BindView(R.id.tv_multiple_delete)
    TextView tvMultipleDelete;
    @BindView(R.id.tv_forward)
    TextView tvForward;
    private SparseArray<ChatMessage> forwardList;
    @BindView(R.id.layout_input)
    RelativeLayout layoutInput;
    @BindView(R.id.ll_multiple_menu)
    LinearLayout llMultipleMenu;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private StackLayout toppingMessages;

    /**
     * Applies a pin change pushed by the server. isTop other than 1 removes the entry with the
     * same msgId; isTop 1 inserts it behind a leading notice or at the front. Either way a system
     * tip naming the actor (or "me") is appended, and the actor alone sees the success dialog.
     */
    private void updateToppingMessages(JsonObject json) {
        // Events for other groups are ignored; groupId must be present, as getAsInt is called on
        // it directly.
        if (json.get("groupId").getAsInt() != id) {
            return;
        }
        inflateToppingMessages();
        ChatMessage tipMessage = new ChatMessage();
        tipMessage.setMsgType(Constants.MSG_TYPE_SYSTEM);
        tipMessage.setChatType(1);
        if (json.getAsJsonPrimitive("isTop").getAsInt() != 1) {
            // The removed entry is located by msgId; if the entry is not in the list, only the tip
            // is shown.
            GroupToppingMsg toppingMsg = new Gson().fromJson(json.getAsJsonObject("groupTopMsgRes").toString(), GroupToppingMsg.class);
            int index = -1;
            for (int i = 0; i < toppingMsgList.size(); i++) {
                if (toppingMsgList.get(i).getMsgId() == toppingMsg.getMsgId()) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                toppingMsgList.remove(index);
            }
            // Comparing userId with the current user picks the "me" wording and the confirmation
            // dialog.
            if (MyApplication.getApplication().getMyId() == json.getAsJsonPrimitive("userId").getAsInt()) {
                tipMessage.setContent(ResourceUtils.getString(R.string.args_system_remove_topping_msg,
                        ResourceUtils.getString(R.string.me)));
                showTopOperationSuccess(0);
            } else {
                tipMessage.setContent(ResourceUtils.getString(R.string.args_system_remove_topping_msg,
                        json.getAsJsonPrimitive("userName").getAsString()));
            }
            insertMessage(tipMessage);
        } else {
            GroupToppingMsg toppingMsg = new Gson().fromJson(json.getAsJsonObject("groupTopMsgRes").toString(), GroupToppingMsg.class);
            // 群公告始终排在第一位
            if (toppingMsgList.size() >= 1 && toppingMsgList.get(0).getMsgType() == Constants.MSG_TYPE_GROUP_NOTICE) {
                // Insert after the notice so the notice stays first. Example: [notice, a, b, c, d]
                // plus e becomes [notice, e, a, b, c, d].
                toppingMsgList.add(1, toppingMsg);
            } else {
                toppingMsgList.add(0, toppingMsg);
            }
            // Trim to five by dropping the oldest, last entry; in the example above d is removed.
            if (toppingMsgList.size() > 5) {
                toppingMsgList.remove(toppingMsgList.size() - 1);
            }
            if (MyApplication.getApplication().getMyId() == json.getAsJsonPrimitive("userId").getAsInt()) {
                tipMessage.setContent(ResourceUtils.getString(R.string.args_system_topping_msg,
                        ResourceUtils.getString(R.string.me)));
                showTopOperationSuccess(1);
            } else {
                tipMessage.setContent(ResourceUtils.getString(R.string.args_system_topping_msg,
                        json.getAsJsonPrimitive("userName").getAsString()));
            }
            insertMessage(tipMessage);
        }
        // groupTopMsgAdapter is created by the inflateToppingMessages call at the top of this
        // method.
        groupTopMsgAdapter.notifyChanged();
    }

    /**
     * Shows a two-second dialog for a pin (1) or unpin (any other value) done by this user; a
     * dialog already on screen is left alone, so quick repeats show one dialog.
     */
    private void showTopOperationSuccess(int isTop) {
        if (autoDismissDialog != null && autoDismissDialog.isShowing()) {
            return;
        }
        autoDismissDialog = new AutoDismissDialog(this, 2000L);
        autoDismissDialog.setLoadingIcon(R.mipmap.ic_group_top_operation_success);
        autoDismissDialog.setTitle(isTop == 1 ? R.string.topping_success : R.string.remove_topping_success);
        autoDismissDialog.show();
    }

    /**
     * Merges one emoji reaction into its message. A user keeps one reaction per message: a new
     * emoji from the same fromId replaces the old one, the same emoji again changes nothing. A
     * JSON parse failure is swallowed and the event dropped.
     */
    private void refreshEmojiReply(JsonObject json) {
        EmojiReply reply = null;
        try {
            reply = new Gson().fromJson(json.toString(), EmojiReply.class);
        } catch (Exception e) {
        }
        if (reply == null) {
            return;
        }
        // Scans from the end, where recent messages are, and stops at the first item with the
        // reaction's message id.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            Object item = mItems.get(i);
            if (item instanceof ChatMessage && ((ChatMessage) item).getMsgId() == reply.getMessageId()) {
                ChatMessage chatMessage = (ChatMessage) item;
                List<EmojiReply> emojiList = chatMessage.getEmojiList();
                // First reaction on the message: a fresh list is attached. The "emoji" payload
                // lets the binder refresh only the reaction row.
                if (Utils.isEmpty(emojiList)) {
                    List<EmojiReply> newList = new ArrayList<>();
                    newList.add(reply);
                    chatMessage.setEmojiList(newList);
                    mAdapter.notifyItemChanged(i, "emoji");
                    return;
                }
                // 同一用户只保留一个表情回复，相同表情不重复刷新
                int index = -1;
                boolean sameEmoji = false;
                for (int j = 0; j < emojiList.size(); j++) {
                    if (emojiList.get(j).getFromId() == reply.getFromId()) {
                        index = j;
                        // The comparison ignores case, so emoji strings differing only in letter
                        // case count as the same reaction.
                        sameEmoji = emojiList.get(j).getEmoji().equalsIgnoreCase(reply.getEmoji());
                        break;
                    }
                }
                if (index == -1) {
                    emojiList.add(reply);
                    mAdapter.notifyItemChanged(i, "emoji");
                } else if (!sameEmoji) {
                    emojiList.set(index, reply);
                    mAdapter.notifyItemChanged(i, "emoji");
                }
                return;
            }
        }
    }

    /**
     * Updates mute state from a moderation event, shows the event as a tip to roles 1 and 2 only,
     * then reapplies the input lock through refreshMessageLimit.
     */
    private void systemMessage(SystemMessage systemMessage) {
        int code = systemMessage.getCode();
        if (code == Constants.MSG_TYPE_GROUP_NO_SPEAK) {
            // A room-wide mute leaves roles 1 and 2 able to speak.
            roomShutUp = roleType != 1 && roleType != 2;
        } else if (code == Constants.MSG_TYPE_GROUP_OPEN_SPEAK) {
            roomShutUp = false;
        } else if (code == Constants.MSG_TYPE_GROUP_BANNED_USER) {
            // A ban names either a single userId (0 when absent) or a userIds array; this user is
            // muted if named in either.
            if (systemMessage.getData().getUserId() != 0
                    && systemMessage.getData().getUserId() == MyApplication.getApplication().getMyId()) {
                userShutUp = true;
            } else if (systemMessage.getData().getUserIds() != null && systemMessage.getData().getUserIds().length > 0) {
                for (int userId : systemMessage.getData().getUserIds()) {
                    if (userId == MyApplication.getApplication().getMyId()) {
                        userShutUp = true;
                        break;
                    }
                }
            }
        } else if (code == Constants.MSG_TYPE_GROUP_LIFT_BAN_USER) {
            // Lifting a ban mirrors the check above with the flag cleared.
            if (systemMessage.getData().getUserId() != 0
                    && systemMessage.getData().getUserId() == MyApplication.getApplication().getMyId()) {
                userShutUp = false;
            } else if (systemMessage.getData().getUserIds() != null && systemMessage.getData().getUserIds().length > 0) {
                for (int userId : systemMessage.getData().getUserIds()) {
                    if (userId == MyApplication.getApplication().getMyId()) {
                        userShutUp = false;
                        break;
                    }
                }
            }
        }
        if (roleType == 1 || roleType == 2) {
            insertMessage(systemMessage);
        }
        refreshMessageLimit();
    }

    /**
     * Places a server chat message in the list, replacing a matching local copy when this user
     * sent it. Media from this user replaces a local image by URL or a local file by FileBean id;
     * text and quote from this user replace the item with the same msgId; anything else is
     * appended. A read receipt follows for the message.
     */
    private void newMessage(ChatMessage chatMessage) {
        boolean replaced = false;
        // Media path: every message type except text and quote goes through this branch.
        if (chatMessage.getMsgType() != Constants.MSG_TYPE_TEXT && chatMessage.getMsgType() != Constants.MSG_TYPE_QUOTE) {
            if (chatMessage.getFromId() == MyApplication.getApplication().getMyId()
                    && (chatMessage.getMsgType() == Constants.MSG_TYPE_IMAGE || chatMessage.getMsgType() == Constants.MSG_TYPE_VIDEO || chatMessage.getMsgType() == Constants.MSG_TYPE_FILE)) {
                // 用服务端消息替换本地正在发送的图片、视频、文件消息
                for (int i = mItems.size() - 1; i >= 0; i--) {
                    // A local image is matched by comparing the server content with its uploaded
                    // URL, ignoring case.
                    if (mItems.get(i) instanceof LocalImageMessage
                            && chatMessage.getContent().equalsIgnoreCase(((LocalImageMessage) mItems.get(i)).getUrl())) {
                        mItems.set(i, chatMessage);
                        mAdapter.notifyItemChanged(i);
                        replaced = true;
                        break;
                    }
                    if (mItems.get(i) instanceof LocalFileMessage && chatMessage.getMsgType() == Constants.MSG_TYPE_FILE) {
                        // The file message content is JSON whose id equals the local placeholder
                        // id, linking upload and echo.
                        FileBean fileBean = new Gson().fromJson(chatMessage.getContent(), FileBean.class);
                        if (((LocalFileMessage) mItems.get(i)).getId() == fileBean.getId()) {
                            mItems.set(i, chatMessage);
                            mAdapter.notifyItemChanged(i);
                            replaced = true;
                            break;
                        }
                    }
                }
                if (!replaced) {
                    insertMessage(chatMessage);
                }
            } else {
                insertMessage(chatMessage);
            }
        } else if (chatMessage.getFromId() == MyApplication.getApplication().getMyId()) {
            for (int i = mItems.size() - 1; i >= 0; i--) {
                Object item = mItems.get(i);
                if (item instanceof ChatMessage) {
                    ChatMessage localMessage = (ChatMessage) item;
                    if (localMessage.getFromId() == MyApplication.getApplication().getMyId()
                            && (localMessage.getMsgType() == Constants.MSG_TYPE_TEXT || localMessage.getMsgType() == Constants.MSG_TYPE_QUOTE
                            || localMessage.getMsgType() == Constants.MSG_TYPE_BURN_AFTER_READ)
                            && localMessage.getMsgId() == chatMessage.getMsgId()) {
                        mItems.set(i, chatMessage);
                        mAdapter.notifyItemChanged(i);
                        replaced = true;
                        break;
                    }
                }
            }
            // If no item has that msgId yet, the echo may have beaten the HTTP response, so the
            // last item takes the id when it is an own text, quote or burn-after-read message; the
            // "empty" payload rebinds it without a full redraw.
            if (!replaced && mItems.size() > 0) {
                Object last = mItems.get(mItems.size() - 1);
                if (last instanceof ChatMessage) {
                    ChatMessage lastMessage = (ChatMessage) last;
                    if (lastMessage.getFromId() == MyApplication.getApplication().getMyId()
                            && (lastMessage.getMsgType() == Constants.MSG_TYPE_TEXT || lastMessage.getMsgType() == Constants.MSG_TYPE_QUOTE
                            || lastMessage.getMsgType() == Constants.MSG_TYPE_BURN_AFTER_READ)) {
                        lastMessage.setMsgId(chatMessage.getMsgId());
                        mAdapter.notifyItemChanged(mItems.size() - 1, "empty");
                    }
                }
            }
        } else {
            insertMessage(chatMessage);
        }
        // Every delivered message is reported as read immediately, subject to the checks in
        // setMessageReadState.
        setMessageReadState(id, chatMessage.getMsgId());
    }

    /**
     * Reports msgId as the latest read message of targetId. It sends only while the screen counts
     * as resumed and the list is non-empty, and it sends two code 10017 frames: one with the
     * access token through sendOneMessage, one with fromId and toId through sendMessage.
     */
    private void setMessageReadState(int targetId, long msgId) {
        if (mBinder != null && mBinder.getService() != null && isResumed && mItems.size() != 0) {
            mBinder.getService().sendOneMessage("{\"code\":10017,\"data\":{\"accessToken\":\""
                    + MyApplication.getApplication().getToken() + "\",\"targetId\":\"" + targetId + "\",\"msgId\":" + msgId
                    + ",\"chatType\":1}}");
            mBinder.getService().sendMessage("{\"code\":10017,\"data\":{\"fromId\":" + MyApplication.getApplication().getMyId()
                    + ",\"msgId\":" + msgId + ",\"toId\":" + targetId + "}}");
        }
    }

    /**
     * Reports that a voice message was played (isReadVoice 1). Unlike setMessageReadState it does
     * not check isResumed or the list size.
     */
    private void setVoiceMessageReadState(int targetId, long msgId) {
        if (mBinder != null && mBinder.getService() != null) {
            mBinder.getService().sendOneMessage("{\"code\":10017,\"data\":{\"accessToken\":\""
                    + MyApplication.getApplication().getToken() + "\",\"targetId\":\"" + targetId + "\",\"msgId\":" + msgId
                    + ",\"isReadVoice\":1,\"chatType\":1}}");
        }
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.parseColor("#E1E1E1");
    }

    /**
     * Screen setup. finishChat runs before anything else; the screen exits if the intent carries
     * no group id. The rest wires every result observer before requesting group info, pinned
     * messages and history, so the first responses already have handlers.
     */
    @Override
    protected void initData() {
        finishChat();
        id = getIntent().getIntExtra(EXTRA_ID, 0);
        jumpId = getIntent().getLongExtra(EXTRA_JUMP_MSG_ID, -1);
        // Load-more only makes sense after a jump: the list then opens around an older message and
        // newer ones are fetched downward.
        mRefreshLayout.setEnableLoadMore(jumpId != -1);
        if (id == 0) {
            ToastUtils.showCenter(R.string.toast_group_is_no_exit);
            finish();
            return;
        }
        viewModel = new ViewModelProvider(this).get(GroupChatViewModel.class);

        // Result of a re-edit request from a recall tip: the recalled text is put back into the
        // input with the cursor at its end.
        viewModel.observerReEditMsgInfoResult().observe(this, new Observer<BaseResponseBean<ChatMessage>>() {
            @Override
            public void onChanged(BaseResponseBean<ChatMessage> chatMessageBaseResponseBean) {
                if (chatMessageBaseResponseBean == null || !chatMessageBaseResponseBean.isOk()
                        || chatMessageBaseResponseBean.getData() == null) {
                    if (chatMessageBaseResponseBean != null && !TextUtils.isEmpty(chatMessageBaseResponseBean.getMsg()))
                        ToastUtils.showCenter(chatMessageBaseResponseBean.getMsg());
                    else
                        ToastUtils.showCenter(R.string.str_net_error_text);
                    return;
                }

                if (!TextUtils.isEmpty(chatMessageBaseResponseBean.getData().getContent())) {
                    etChat.setText(chatMessageBaseResponseBean.getData().getContent());
                    etChat.setSelection(chatMessageBaseResponseBean.getData().getContent().length());
                } else {
                    ToastUtils.showCenter(R.string.str_net_error_text);
                }
            }
        });
        // Recall HTTP outcome; the list itself is updated by the socket recall event.
        viewModel.observerReCallMessageHttpResult().observe(this, this::recallMessageHttpResult);
        // History pages. A refresh prepends older messages, a load-more appends newer ones. The
        // observer is registered with observeForever, so it is not tied to this activity's
        // lifecycle.
        viewModel.observeChatHistoryResult().observeForever(baseResponseBean -> {
            if (baseResponseBean == null || !baseResponseBean.isOk()) {
                if (baseResponseBean != null && !TextUtils.isEmpty(baseResponseBean.getMsg())) {
                    ToastUtils.showCenter(baseResponseBean.getMsg());
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh(false);
                    } else if (mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore(false);
                    }
                } else {
                    // lastMsgId is 0 before the first page, so the "no more history" toast is held
                    // back on an empty first load.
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
                return;
            }
            // An empty page ends that direction: refresh or load-more is disabled so the user
            // cannot request it again.
            if (Utils.isEmpty(baseResponseBean.getData().getList())) {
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
                return;
            }

            // If the existing first item equals the last entry of the page, this page is already
            // shown and is dropped.
            if (mItems.size() != 0 && mItems.get(0) instanceof ChatMessage) {
                if (((ChatMessage) mItems.get(0)).getMsgId() ==
                        baseResponseBean.getData().getList().get(baseResponseBean.getData().getList().size() - 1).getMsgId()) {
                    return;
                }
            }

            if (!mRefreshLayout.isLoading()) {
                // Refresh pages are reversed before being prepended. Example: a page [30, 29, 28]
                // becomes [28, 29, 30] ahead of an existing 31.
                Collections.reverse(baseResponseBean.getData().getList());
                lastMsgId = baseResponseBean.getData().getList().get(0).getMsgId();
            } else {
                lastMsgId = baseResponseBean.getData().getList().get(baseResponseBean.getData().getList().size() - 1).getMsgId();
            }
            if (mRefreshLayout.isLoading()) {
                mItems.addAll(baseResponseBean.getData().getList());
                mAdapter.notifyItemRangeInserted(mItems.size() - baseResponseBean.getData().getList().size(), baseResponseBean.getData().getList().size());
                mRefreshLayout.finishLoadMore(true);
            } else {
                mItems.addAll(0, baseResponseBean.getData().getList());
                mAdapter.notifyItemRangeInserted(0, baseResponseBean.getData().getList().size());
                mRefreshLayout.finishRefresh(true);
            }

            // Whatever the branch above set, lastMsgId ends as the first entry of the page as it
            // now stands.
            lastMsgId = baseResponseBean.getData().getList().get(0).getMsgId();
            if (isFirstPage) {
                isFirstPage = false;
                if (mAutoScroll && mItems.size() > 0) {
                    Objects.requireNonNull(mRecyclerView.getLayoutManager()).scrollToPosition(mAdapter.getItemCount() - 1);
                }
                Utils.hideView(tvNewMessageBottom);
                // The top tip appears only when more than 10 messages are unread.
                if (baseResponseBean.getData().getNotReadCount() > 10) {
                    notReadCount = baseResponseBean.getData().getNotReadCount();
                    showNewMessageTip(notReadCount);
                }
                if (jumpId != -1) {
                    findMsgAndScrollToIt(jumpId);
                }
            } else {
                // On later pages the tip is hidden once the loaded count reaches the unread count.
                if (mItems.size() >= notReadCount) {
                    Utils.hideView(tvNewMessage);
                    notReadCount = 0;
                }
            }
            // Reports the newest message as read and stores the page in the local database.
            setReadState();
            /**
             * 保存消息到本地数据库
             */
            DbController.getInstance(MyApplication.getApplication()).saveMessage(
                    baseResponseBean.getData().getList()
            );
        });
        // Socket URL for connecting. Empty means failure; a running service with a binder
        // reconnects in place; otherwise the service is started and bound. The loading dialog
        // closes in every branch.
        viewModel.socketEntityResult().observe(this, entity -> {
            if (TextUtils.isEmpty(entity)) {
                ToastUtils.showCenter(R.string.coonect_fail);
                dismissLoadingDialog();
                return;
            } else if (Utils.isServiceRunning(this, ImService.class) && mBinder != null) {
                mBinder.getService().reconnect(entity);
            } else {
                Utils.startImService(entity);
                bindService();
            }
            dismissLoadingDialog();
        });

        // File send outcome; a null result is reported as failure and a server message is shown
        // when the send was rejected.
        viewModel.sendFileMessageResult().observeForever(baseResponseBean -> {
            if (baseResponseBean == null) {
                ToastUtils.showCenter(getString(R.string.toast_file_send_fail));
                return;
            }
            if (!baseResponseBean.isOk() && !TextUtils.isEmpty(baseResponseBean.getMsg())) {
                ToastUtils.showCenter(baseResponseBean.getMsg());
            }
        });

        // Image or video send outcome. Data present means a failure record: its content URL
        // locates the local placeholder, which is replaced by a ChatMessage carrying the failure
        // state and text.
        viewModel.sendImageMessageResult().observeForever(baseResponseBean -> {
            if (baseResponseBean == null) {
                ToastUtils.showCenter(R.string.toast_message_send_fail);
                return;
            }
            if (baseResponseBean.getData() != null) {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setToId(id);
                chatMessage.setChatType(1);
                chatMessage.setFromId(MyApplication.getApplication().getMyId());
                MessageSendFailResult result = baseResponseBean.getData();
                chatMessage.setSendTime(result.getTime());
                chatMessage.setContent(result.getContent());
                chatMessage.setMsgType(result.getMsgType());
                chatMessage.setMessageStatus(result.getState());
                chatMessage.setFailMsg(result.getMsg());
                for (int i = mItems.size() - 1; i >= 0; i--) {
                    if (mItems.get(i) instanceof LocalImageMessage && result.getContent().equalsIgnoreCase(((LocalImageMessage) mItems.get(i)).getUrl())) {
                        mItems.set(i, chatMessage);
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                return;
            }
            if (!baseResponseBean.isOk() && !TextUtils.isEmpty(baseResponseBean.getMsg())) {
                ToastUtils.showCenter(baseResponseBean.getMsg());
            }

        });

        // Text send outcome, matched to the local copy by send time. Success sets the server msgId
        // parsed from the response content, failure stores the failure text and state. The reply
        // bar is then closed.
        viewModel.sendTextMessageResult().observeForever(baseResponseBean -> {
            if (baseResponseBean == null || baseResponseBean.getData() == null) {
                return;
            }
            if (baseResponseBean.isOk()) {
                for (int i = mItems.size() - 1; i >= 0; i--) {
                    if (mItems.get(i) instanceof ChatMessage &&
                            ((ChatMessage) mItems.get(i)).getFromId() == MyApplication.getApplication().getMyId() &&
                            (((ChatMessage) mItems.get(i)).getMsgType() == Constants.MSG_TYPE_TEXT ||
                                    ((ChatMessage) mItems.get(i)).getMsgType() == Constants.MSG_TYPE_QUOTE ||
                                    ((ChatMessage) mItems.get(i)).getMsgType() == Constants.MSG_TYPE_BURN_AFTER_READ) &&
                            ((ChatMessage) mItems.get(i)).getSendTime() == baseResponseBean.getData().getTime()) {
                        ((ChatMessage) mItems.get(i)).setMsgId(Utils.parseSafeStringToLong(baseResponseBean.getData().getContent()));
                        mAdapter.notifyItemChanged(i, "empty");
                        break;
                    }
                }
            } else {
                for (int i = mItems.size() - 1; i >= 0; i--) {
                    if (mItems.get(i) instanceof ChatMessage &&
                            ((ChatMessage) mItems.get(i)).getFromId() == MyApplication.getApplication().getMyId() &&
                            (((ChatMessage) mItems.get(i)).getMsgType() == Constants.MSG_TYPE_TEXT ||
                                    ((ChatMessage) mItems.get(i)).getMsgType() == Constants.MSG_TYPE_QUOTE ||
                                    ((ChatMessage) mItems.get(i)).getMsgType() == Constants.MSG_TYPE_BURN_AFTER_READ) &&
                            ((ChatMessage) mItems.get(i)).getSendTime() == baseResponseBean.getData().getTime()) {
                        ((ChatMessage) mItems.get(i)).setFailMsg(baseResponseBean.getData().getMsg());
                        ((ChatMessage) mItems.get(i)).setMessageStatus(baseResponseBean.getData().getState());
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

            cancelReply();
        });
        // Uploaded voice URL. Its duration is read by creating a MediaPlayer on it and sent in
        // whole seconds; for example 4500 ms becomes 4. A URL MediaPlayer cannot open is sent with
        // duration 0.
        viewModel.observeUploadVoiceResult().observe(this, uploadVoiceResult -> {
            if (uploadVoiceResult == null || TextUtils.isEmpty(uploadVoiceResult.getData())) {
                return;
            }
            MediaPlayer durationPlayer = MediaPlayer.create(GroupChatActivity.this, Uri.parse(uploadVoiceResult.getData()));
            int duration = durationPlayer != null ? durationPlayer.getDuration() : 0;
            if (durationPlayer != null) {
                durationPlayer.release();
            }
            viewModel.sendVoice(uploadVoiceResult.getData(), duration / 1000, 0, 0);
        });

        commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);


        // Image or video upload outcome. An empty URL is a failure: the matching placeholder (same
        // messageId) is marked -1 and replaced by the returned item. With a URL, the message is
        // sent and the placeholder swapped for the uploaded item.
        commonViewModel.uploadPicsResult().observe(this, chatMessage -> {
            if (chatMessage == null || TextUtils.isEmpty(chatMessage.getUrl())) {
                if (chatMessage != null) {
                    ToastUtils.showCenter(R.string.toast_image_send_fail);
                    for (int i = mItems.size() - 1; i >= 0; i--) {
                        if (mItems.get(i) instanceof LocalImageMessage && ((LocalImageMessage) mItems.get(i)).getMessageId() == chatMessage.getMessageId()) {
                            ((LocalImageMessage) mItems.get(i)).setState(-1);
                            mItems.set(i, chatMessage);
                            mAdapter.notifyItemChanged(i);
                        }
                    }
                } else {
                    ToastUtils.showCenter(R.string.toast_image_send_fail);
                }
                return;
            }
            viewModel.sendImageMessage(chatMessage);
            for (int i = mItems.size() - 1; i >= 0; i--) {
                if (mItems.get(i) instanceof LocalImageMessage && ((LocalImageMessage) mItems.get(i)).getMessageId() == chatMessage.getMessageId()) {
                    mItems.set(i, chatMessage);
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        });

        groupViewModel = new ViewModelProvider(this).get(GroupViewModel.class);
        // Group details drive title, mute state, role and notice through setInfo.
        groupViewModel.groupInfoResult().observe(this, baseResponseBean -> {
            if (baseResponseBean == null || !baseResponseBean.isOk() || baseResponseBean.getData() == null) {
                return;
            }
            setInfo(baseResponseBean.getData());
        });
        // Pinned messages from the server. Every non-notice entry is removed first and the server
        // array appended, so a locally added notice keeps its place at the front. Example:
        // [notice, a, b] with server [c, d] becomes [notice, c, d].
        groupViewModel.groupToppingMsgResult().observe(this, new Observer<BaseResponseBean<GroupToppingMsg[]>>() {
            @Override
            public void onChanged(BaseResponseBean<GroupToppingMsg[]> baseResponseBean) {

                if (!Utils.isEmpty(toppingMsgList)) {
                    List<GroupToppingMsg> toppingMsgList1 = new ArrayList<>();
                    for (int i = 0; i < toppingMsgList.size(); i++) {
                        if (toppingMsgList.get(i).getMsgType() != Constants.MSG_TYPE_GROUP_NOTICE) {
                            toppingMsgList1.add(toppingMsgList.get(i));
                        }
                    }
                    if (!Utils.isEmpty(toppingMsgList1)) {
                        toppingMsgList.removeAll(toppingMsgList1);
                    }
                }
                // A null response still leaves the old non-notice entries cleared.
                if (baseResponseBean == null || baseResponseBean.getData() == null) {

                    return;
                }

                Collections.addAll(toppingMsgList, baseResponseBean.getData());
                if (groupTopMsgAdapter != null) {
                    groupTopMsgAdapter.notifyChanged();
                }
            }
        });
        // Requested before history so the pinned stack can render early; refresh requests it
        // again.
        groupViewModel.requestTopMsg(id);
        groupViewModel.groupMemberSetSpeakableResult().observe(this, baseResponseBean -> {
            if (baseResponseBean == null || !baseResponseBean.isOk()) {
                ToastUtils.showCenter(R.string.toast_operation_fail);
                return;
            }

            ToastUtils.showCenter(R.string.group_member_disable_speak_success);

        });
        // Kick-out outcome; success requires data equal to 1. The kicked user's messages then
        // leave the list, and the loading dialog opened by kickOut closes either way.
        groupViewModel.groupMemberDeleteResult().observe(this, baseResponseBean -> {
            if (baseResponseBean == null || !baseResponseBean.isOk() || baseResponseBean.getData() != 1) {
                if (baseResponseBean != null && !TextUtils.isEmpty(baseResponseBean.getMsg())) {
                    ToastUtils.showCenter(baseResponseBean.getMsg());
                } else {
                    ToastUtils.showCenter(R.string.kick_out_form_group_fail);
                }
            } else {
                /**
                 * 清除所有被踢人的聊天记录
                 */
                removeSomeOneChatHistory(kickOutUserId);
            }
            dismissLoadingDialog();
        });
        groupViewModel.requestGroupInfo(id);

        // Starts the chat session for this group; jumpId is -1 when no jump was requested.
        viewModel.connect(id, jumpId);

        // File upload outcome matched to its placeholder by id. Success swaps in the uploaded
        // item, sends a file message built from it and records the local path. Failure shows the
        // server text, or a generic failure text, on the placeholder.
        commonViewModel.uploadFilesResult().observe(this, fileMessage -> {
            if (fileMessage == null) {
                ToastUtils.showCenter(R.string.toast_image_send_fail);
                return;
            }
            for (int i = mItems.size() - 1; i >= 0; i--) {
                if (mItems.get(i) instanceof LocalFileMessage && ((LocalFileMessage) mItems.get(i)).getId() == fileMessage.getId()) {
                    if (fileMessage.isOk()) {
                        mItems.set(i, fileMessage);
                        mAdapter.notifyItemChanged(i);
                        FileBean fileBean = new FileBean();
                        fileBean.setId(((LocalFileMessage) mItems.get(i)).getId());
                        fileBean.setFileName(((LocalFileMessage) mItems.get(i)).getFileName());
                        fileBean.setFileSize(((LocalFileMessage) mItems.get(i)).getSize());
                        // The suffix is the text after the last dot, in lower case: "Report.PDF"
                        // gives "pdf"; a name without a dot gives the whole name lower-cased.
                        fileBean.setFileSuffix(fileBean.getFileName().substring(fileBean.getFileName().lastIndexOf(".") + 1).toLowerCase());
                        fileBean.setFileUrl(fileMessage.getUrl());
                        fileBean.setFilePath(fileMessage.getPath());
                        fileBean.setMd5(((LocalFileMessage) mItems.get(i)).getMd5());
                        sendFileMessage(fileBean);
                        // Stores the local path under the file id and MD5, to be looked up later
                        // for the same file.
                        FilePathUtil.save(fileBean.getFilePath(), fileBean.getId(), fileBean.getMd5());
                    } else if (!TextUtils.isEmpty(fileMessage.getMessage())) {
                        ((LocalFileMessage) mItems.get(i)).setMessage(fileMessage.getMessage());
                        mAdapter.notifyItemChanged(i);
                    } else {
                        ((LocalFileMessage) mItems.get(i)).setMessage(ResourceUtils.getString(R.string.toast_file_send_fail));
                        mAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        });

    }

    /**
     * Keeps a single chat screen: a chat screen that was the last activity is finished. If the
     * last activity is SafeLockActivity, this screen finishes itself instead.
     */
    private void finishChat() {
        Activity lastActivity = MyApplication.getApplication().getLastActivity();
        if (lastActivity == null) {
            return;
        }
        if (lastActivity instanceof ChatActivity || lastActivity instanceof GroupChatActivity) {
            lastActivity.finish();
        } else if (lastActivity instanceof SafeLockActivity) {
            finish();
        }
    }

    private void sendFileMessage(FileBean fileBean) {
        viewModel.sendFileMessage(fileBean);
    }

    /**
     * Removes every loaded message sent by userId; used after a successful kick-out.
     */
    private void removeSomeOneChatHistory(int userId) {
        List<ChatMessage> deleteItems = new ArrayList<>();
        for (Object item : mItems) {
            if (item instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) item;
                if (chatMessage.getFromId() == userId) {
                    deleteItems.add(chatMessage);
                }
            }
        }
        if (deleteItems.size() > 0) {
            mItems.removeAll(deleteItems);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * "success" means the recall went through; any other non-null text is a server error shown as
     * is, and null is reported as a generic recall failure.
     */
    private void recallMessageHttpResult(String s) {
        dismissLoadingDialog();
        if (s == null) {
            ToastUtils.showCenter(R.string.toast_message_recall_fail);
            return;
        }
        if (!s.equals("success"))
            ToastUtils.showCenter(s);
    }

    /**
     * Replaces the recalled message with the recall tip and drops the message from the pinned
     * stack. The target is found by retractMsgId, scanning from the newest item.
     */
    private void recallMessage(ChatMessage message) {
        int index = -1;
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if ((mItems.get(i) instanceof ChatMessage) && ((ChatMessage) mItems.get(i)).getMsgId() == message.getRetractMsgId()) {
                index = i;
                break;
            }
        }
        /**
         * 撤回者为群主而自己是普通群员，或被撤回的消息不在列表中时不处理
         */
        if (message.getRoleType() == 1 && roleType > 2 || index == -1)
            return;
        // The tip takes the list position of the message it replaces.
        mItems.set(index, message);
        mAdapter.notifyItemChanged(index);
        removeTopMsgWhenExits(message.getMsgId());
    }

    /**
     * Drops the pinned entry with this msgId, if pinned, and refreshes the stack.
     */
    private void removeTopMsgWhenExits(long msgId) {
        if (Utils.isEmpty(toppingMsgList)) {
            return;
        }
        int index = -1;
        for (int i = 0; i < toppingMsgList.size(); i++) {
            if (toppingMsgList.get(i).getMsgId() == msgId) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            toppingMsgList.remove(index);
            groupTopMsgAdapter.notifyChanged();
        }
    }

    /**
     * Fills the unread-count banner at the top and shows it.
     */
    private void showNewMessageTip(int notReadCount) {
        tvNewMessage.setText(
                ResourceUtils.getString(
                        R.string.args_new_message,
                        notReadCount
                )
        );
        Utils.showView(tvNewMessage);
    }

    /**
     * Applies the mute flags to the input after the current layout pass. Muted: the field shows
     * the room notice (preferred when both flags are set) or the user notice, loses focus and the
     * keyboard closes. Unmuted: the field becomes focusable again.
     */
    private void refreshMessageLimit() {
        etChat.post(() -> {
            // The posted runnable can run after the screen is destroyed, so it returns early then.
            if (isDestroyed) {
                return;
            }
            if (roomShutUp || userShutUp) {
                if (roomShutUp) {
                    etChat.setText(R.string.room_shut_up);
                } else {
                    etChat.setText(R.string.user_shut_up);
                }
                etChat.clearFocus();
                emotionKeyBroad.hideKeyBroad();
                etChat.setCursorVisible(false);
                etChat.setFocusable(false);
                etChat.setFocusableInTouchMode(false);
            } else {
                // Unmuting clears the mute notice from the field; text typed while not muted is
                // kept. setInfo restores the saved draft afterwards.
                if (!etChat.isFocusable()) {
                    etChat.setText("");
                }
                etChat.setFocusable(true);
                etChat.setFocusableInTouchMode(true);
            }
        });
    }

    /**
     * Applies group details. A missing user record means this user is no longer a member, so the
     * screen closes. Otherwise it updates title, member line, role and mute flags, pins an unread
     * notice and caches the notice author for GroupNoticeActivity.
     */
    private void setInfo(GroupInfo groupInfo) {

        if (groupInfo.getUser() == null) {
            ToastUtils.showCenter(R.string.toast_you_are_kicked_out);
            finish();
            return;
        }
        groupName = groupInfo.getGroupName();
        memberCount = groupInfo.getTotal();
        // Compared before overwriting so the pinned adapter is told only when the role actually
        // changes.
        boolean roleChange = roleType != groupInfo.getUser().getRoleType();
        roleType = groupInfo.getUser().getRoleType();
        tvTitle.setText(groupName);

        if (groupInfo.getShowOnline() == 1) {
            tvMemberAndOnline.setVisibility(View.VISIBLE);
        } else {
            tvMemberAndOnline.setVisibility(View.GONE);
        }
        // Member and online counts are written even when the line is hidden.
        tvMemberAndOnline.setText(getString(R.string.args_group_members_and_online, memberCount, groupInfo.getOnlineNum()));

        // 群员角色改变时，通知置顶消息适配器更新角色
        if (roleChange && groupTopMsgAdapter != null) {
            groupTopMsgAdapter.setRoleType(roleType);
            groupTopMsgAdapter.notifyChanged();
        }


        ImageUtils.loadImageWithCorner(ivIcon, groupInfo.getGroupImg(), R.drawable.picture_image_placeholder, ResourceUtils.dp2px(4.0F));
        // 添加群公告到置顶消息
        if (!TextUtils.isEmpty(groupInfo.getNotice()) && groupInfo.getUser().getHasReadNotice() != 1) {
            inflateToppingMessages();
            toppingMsgList.add(0, new GroupToppingMsg(
                    0,
                    Constants.MSG_TYPE_GROUP_NOTICE,
                    0,
                    "",
                    groupInfo.getNotice()
            ));
            if (groupTopMsgAdapter != null) {
                groupTopMsgAdapter.notifyChanged();
            }
        }
        // A local contact's display name is preferred over the name sent with the group info.
        Contact contact = DbController.getInstance(MyApplication.getApplication()).queryContactById(groupInfo.getNoticeBy());
        noticeByName = contact == null ? groupInfo.getNoticeByName() : contact.getDisplayName();
        noticeByImage = groupInfo.getNoticeByImg();
        noticeByDate = groupInfo.getNoticeDate();
        noticeByRole = groupInfo.getNoticeByRole();
        groupNotice = groupInfo.getNotice();
        // Roles 1 and 2 are never room-muted; for others chatStatus 0 means the room is muted.
        if (roleType == 2 || roleType == 1) {
            roomShutUp = false;
        } else {
            roomShutUp = groupInfo.getChatStatus() == 0;
        }

        // hasSpeaking 0 marks this user as muted.
        userShutUp = groupInfo.getUser().getHasSpeaking() == 0;
        refreshMessageLimit();
        // This posted draft restore runs after the one posted by refreshMessageLimit, which may clear
        // the field. So the draft survives. It is skipped while muted so the mute notice stays in
        // the field.
        if (!roomShutUp && !userShutUp) {
            etChat.post(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed) {
                        return;
                    }
                    String draftStr = MMKVUtils.getUserDraft(1, id);
                    if (!TextUtils.isEmpty(draftStr)) {
                        etChat.setText(draftStr);
                        etChat.setSelection(draftStr.length());
                    }
                }
            });
        }
    }

    /**
     * Appends any list item and either follows it to the bottom or shows the bottom "new message"
     * tip.
     */
    private void insertMessage(Object message) {
        mItems.add(message);
        mAdapter.notifyItemInserted(mItems.size() - 1);

        showBottomNewMsgTip();
    }

    /**
     * While auto-scroll is on, jumps to the last item and hides the tip; otherwise shows the tip
     * so the user knows something arrived below.
     */
    private void showBottomNewMsgTip() {
        if (mAutoScroll && mItems.size() > 0) {
            if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
                mRecyclerView.getLayoutManager().scrollToPosition(mAdapter.getItemCount() - 1);
            }
            Utils.hideView(tvNewMessageBottom);
        } else if (!mAutoScroll) {
            Utils.showView(tvNewMessageBottom);
        }
    }

    /**
     * Builds the input area, emoji keyboard, mention handling, scroll behaviour and the adapter's
     * binders. The class linker at the end selects a ChatMessage's binder from its source, type
     * and sender.
     */
    @Override
    protected void initView() {
        super.initView();
        // Without an item animator, in-place swaps and payload updates redraw without change
        // animations.
        mRecyclerView.setItemAnimator(null);
        etChat.setHorizontallyScrolling(false);
        // Four input lines in text mode; voice mode shrinks it to one and showInput restores four.
        etChat.setMaxLines(4);
        // The keyboard library asks controlShowKeyBroad before opening; cantSpeak returns true and
        // shows the mute toast when the user may not speak.
        emotionKeyBroad = new EmotionKeyBroad() {
            @Override
            protected boolean controlShowKeyBroad() {
                return cantSpeak();
            }
        };
        /**
         * 表情监听
         */
        EmotionKit.setStickerListener((StickerItem item) -> {
            // A sticker is sent at once by URL, with the current time as its id; no local
            // placeholder is inserted, and the server echo adds it to the list.
            LocalImageMessage message = new LocalImageMessage();

            message.setUrl(item.getUrl());
            message.setId(System.currentTimeMillis());
            viewModel.sendImageMessage(message);
        });
        emotionKeyBroad.setRootView(mRoot).setInputLayout(inputLayout)
                .setEmotionLayout(emotionLayout)
                .setEditText(etChat)
                .setSwitchButton(ivEmoji, R.drawable.ic_dialogue_expression, R.drawable.ic_dialogue_keyborad)
                .build(MyApplication.getApplication());
        emotionKeyBroad.setEmojiClickListener(new EmojiClickListener() {
            @Override
            public void onRemoveEmoji() {
                // A delete key event runs the normal deletion path, so mention removal in
                // AtTextWatcher still happens.
                etChat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }

            @Override
            public void onEmojiClick(SpannableString emoji) {
                // With a selection the emoji replaces it, whichever end comes first; a negative
                // start means there is no cursor, so it is appended.
                int start = etChat.getSelectionStart(), end = etChat.getSelectionEnd();
                if (start < 0) {
                    etChat.append(emoji);
                } else {
                    etChat.getText().replace(Math.min(start, end), Math.max(start, end), emoji, 0, emoji.length());
                }
            }

            @Override
            public void onSendClick() {
                sendTextMessage();
            }
        });
        emotionKeyBroad.setListener(new EmotionKeyBroad.Listener() {

            // Tapping the emoji switch closes the extra menu and, if voice mode is on, returns to
            // text input.
            @Override
            public void onClickBtn() {
                Utils.hideView(moreMenu);
                if (!ivVoiceBtn.isSelected()) {
                    return;
                }
                ivVoiceBtn.setSelected(false);
                showInput();
            }

            @Override
            public void onShowKeyBroad() {
                Utils.hideView(moreMenu);
                if (!ivVoiceBtn.isSelected()) {
                    return;
                }
                ivVoiceBtn.setSelected(false);
                showInput();
            }

            @Override
            public void onGetHeight(int height) {
                // The extra menu takes the keyboard height so switching between them keeps the
                // layout steady.
                moreMenu.getLayoutParams().height = height;
            }
        });
        // Keeps the last message visible when the input area moves up, for example as the keyboard
        // opens. noScroll lets one layout change pass without scrolling after multi-select hides
        // the keyboard.
        inputLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (noScroll) {
                noScroll = false;
                return;
            }
            if (oldTop != 0 && oldTop != top) {
                // Example: oldTop 1800 and top 1100 give moveY 700, so the list scrolls to the
                // end; a downward move is clamped to 0 and does nothing.
                int moveY = oldTop - top;
                if ((moveY >= 0 ? moveY : 0) > 0) {
                    mRecyclerView.scrollToPosition(mItems.size() - 1);
                }
            }
        });
        atTextWatcher = new AtTextWatcher(new AtTextWatcher.AtListener() {
            @Override
            public void triggerAt() {
                if (isLongAt) {
                    return;
                }
                // Typing "@" opens the member picker; the choice comes back under RQ_AT.
                startActivityForResult(SelectAtMemberActivity.enter(GroupChatActivity.this, id, groupName, memberCount, roleType), RQ_AT);
            }

            @Override
            public void onDelete(int start, CharSequence charSequence) {
                String content = etChat.getText().toString();
                if (start == 0 && atList.size() > 0) {
                    atList.remove(0);
                } else {
                    if (atList.size() > 0) {
                        int index = 0;
                        String sub = content.substring(0, start);
                        String patternStr = String.valueOf('\u2005');
                        Pattern pattern = Pattern.compile(patternStr);

                        Matcher matcher = pattern.matcher(sub);
                        while (matcher.find()) {
                            index++;
                        }

                        if (atList.size() > index) {
                            atList.remove(index);
                        }
                    }
                }
            }
        });
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Non-empty text shows Send instead of the extra-menu button. An empty field switches
            // back only when the reply bar is hidden, so a pending quote keeps Send visible.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    Utils.hideView(ivMore);
                    Utils.showView(tvSend);
                } else if (rlReply.getVisibility() == View.GONE) {
                    Utils.hideView(tvSend);
                    Utils.showView(ivMore);
                }
            }
        });

        etChat.addTextChangedListener(atTextWatcher);
        // Any list drag closes the keyboard, emoji panel and extra menu; the drag direction
        // controls auto-scroll.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    emotionKeyBroad.hideKeyBroad();
                    Utils.hideView(moreMenu);
                    etChat.clearFocus();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy <= -50) {
                    mAutoScroll = false;
                }
                if (dy > 50) {
                    mAutoScroll = true;
                }
                // canScrollVertically(1) false means the list is at its bottom, so the tip for new
                // messages below is hidden.
                boolean isBottom = !mRecyclerView.canScrollVertically(1);
                if (isBottom) {
                    Utils.hideView(tvNewMessageBottom);
                }

            }
        });

        // Taps on empty list space close the input panels just as a drag does.
        RecyclerMarginClickHelper.setOnMarginClickListener(mRecyclerView, v -> {
            emotionKeyBroad.hideKeyBroad();
            Utils.hideView(moreMenu);
            etChat.clearFocus();
        });

        // One listener shared by every message binder; it opens profiles, previews, files, menus
        // and reply quotes.
        ChatClickListener clickListener = new ChatClickListener() {

            @Override
            public void clickIcon(int position, ChatMessage message) {
                // Tapping one's own avatar opens the plain profile; others open the group variant
                // with both roles so it can offer role-dependent actions.
                if (MyApplication.getApplication().getMyId() == message.getFromId()) {
                    UserInfoActivity.enter(GroupChatActivity.this, MyApplication.getApplication().getMyId() + "");
                } else {
                    UserInfoActivity.enterByGroup(GroupChatActivity.this, String.valueOf(message.getFromId()), roleType, message.getRoleType());
                }
            }

            @Override
            public void clickImage(int position, String url) {
                preView(url);
            }

            @Override
            public void longClickImage(View view, int position, ChatMessage message) {
                // && binds tighter than ||, so this reads roleType == 1 || (roleType == 2 &&
                // sender is a member, role 3). Every other long press inserts a mention instead.
                if (roleType == 1 || roleType == 2 && message.getRoleType() > 2) {
                    showManageMenu(view, position, message);
                    return;
                }
                isLongAt = true;
                AtEntity entity = new AtEntity();
                entity.setUserId(message.getFromId());
                entity.setUserName(message.getFromName());
                etChat.append("@");
                atTextWatcher.insertTextForAt(etChat, entity.getUserName());
                atList.add(entity);
                isLongAt = false;
            }

            @Override
            public void longClickMessage(View view, int position, ChatMessage message) {

                showMenu(position, message, view);
            }

            @Override
            public void onClickQuote(String content) {
                FullScreenQuoteDialog dialog = new FullScreenQuoteDialog(GroupChatActivity.this, content);
                dialog.show();
            }

            @Override
            public void clickFile(int position, ChatMessage message) {
                enterFileDetail(message);
            }

            @Override
            public void clickSelected(int position, ChatMessage message) {

                changeSelectedState(message);
            }

            @Override
            public void clickSource(String fromId) {
                ChatActivity.enterChat(GroupChatActivity.this, Utils.parseSafeStringToInt(fromId), null, null);
            }

            @Override
            public void onClickVideo(int position, String url) {
                preView(url);
            }

            @Override
            public void longClickVideo(View view, int adapterPosition, ChatMessage chatMessage) {
                showMenu(adapterPosition, chatMessage, view);
            }
        };

        // Resend: an item that already has a URL is re-sent, one without a URL is uploaded again.
        LocalImageMessageViewBinder localImageMessageViewBinder = new LocalImageMessageViewBinder(MyApplication.getApplication().getUserInfo().getPortrait());
        localImageMessageViewBinder.setListener(new LocalImageMessageViewBinder.Listener() {
            @Override
            public void onResend(LocalImageMessage item) {
                if (!TextUtils.isEmpty(item.getUrl())) {
                    viewModel.sendImageMessage(item);
                } else {
                    commonViewModel.uploadPics(item);
                }
            }

            @Override
            public void onClickLocalImage(LocalImageMessage localImageMessage) {
                preView(localImageMessage.getPath());
            }
        });
        GroupTextMessageViewBinder groupTextMessageViewBinder = new GroupTextMessageViewBinder();
        SelfGroupTextMessageViewBinder selfGroupTextMessageViewBinder = new SelfGroupTextMessageViewBinder();
        GroupImageMessageViewBinder groupImageMessageViewBinder = new GroupImageMessageViewBinder();
        SelfGroupImageMessageViewBinder selfGroupImageMessageViewBinder = new SelfGroupImageMessageViewBinder();
        SystemTipViewBinder systemTipViewBinder = new SystemTipViewBinder();
        systemTipViewBinder.setListener(new SystemTipViewBinder.Listener() {
            @Override
            public void onReEdit(ChatMessage chatMessage) {
                // Re-edit asks the server for the recalled text; the observer in initData puts it
                // into the input.
                viewModel.requestReEditMsgInfo(1, "" + chatMessage.getRetractMsgId(), chatMessage.getSendTime());
            }
        });
        groupTextMessageViewBinder.setClickListener(clickListener);
        selfGroupTextMessageViewBinder.setClickListener(clickListener);
        groupImageMessageViewBinder.setClickListener(clickListener);
        selfGroupImageMessageViewBinder.setClickListener(clickListener);

        // Moderation tips (SystemMessage) have a binder of their own, separate from ChatMessage
        // tips.
        mAdapter.register(SystemMessage.class, new GroupTipViewBinder());
        LocalVideoViewBinder videoViewBinder = new LocalVideoViewBinder(MyApplication.getApplication().getUserInfo().getPortrait());
        videoViewBinder.setListener(new LocalVideoViewBinder.Listener() {
            @Override
            public void onResend(LocalVideoMessage item) {
                if (!TextUtils.isEmpty(item.getUrl())) {
                    // Videos resend through the same image send path as images.
                    viewModel.sendImageMessage(item);
                } else {
                    commonViewModel.uploadPics(item);
                }
            }

            @Override
            public void onClickVideo(LocalVideoMessage message) {
                preView(message.getPath());
            }
        });
        mAdapter.register(LocalVideoMessage.class, videoViewBinder);
        mAdapter.register(LocalImageMessage.class, localImageMessageViewBinder);

        // Voice playback callbacks: play starts this message, pause stops whatever is playing.
        GroupVoiceMessageViewBinder.OnVoicePlayListener onVoicePlayListener = new GroupVoiceMessageViewBinder.OnVoicePlayListener() {
            @Override
            public void onPlay(ChatMessage chatMessage, int index) {
                playVoice(chatMessage, index);
            }

            @Override
            public void onPause(ChatMessage chatMessage, int index) {
                stopVoice();
            }
        };
        GroupVoiceMessageViewBinder groupVoiceMessageViewBinder = new GroupVoiceMessageViewBinder(this, onVoicePlayListener);
        SelfGroupVoiceMessageViewBinder selfGroupVoiceMessageViewBinder = new SelfGroupVoiceMessageViewBinder(this, onVoicePlayListener);
        groupVoiceMessageViewBinder.setClickListener(clickListener);
        selfGroupVoiceMessageViewBinder.setClickListener(clickListener);
        GroupQuoteMessageViewBinder groupQuoteMessageViewBinder = new GroupQuoteMessageViewBinder(null, this);
        SelfGroupQuoteMessageViewBinder selfGroupQuoteMessageViewBinder = new SelfGroupQuoteMessageViewBinder(MyApplication.getApplication().getUserInfo().getPortrait(), this);
        groupQuoteMessageViewBinder.setClickListener(clickListener);
        selfGroupQuoteMessageViewBinder.setClickListener(clickListener);
        GroupFileMessageViewBinder groupFileMessageViewBinder = new GroupFileMessageViewBinder(null);
        GroupSelfFileMessageViewBinder groupSelfFileMessageViewBinder = new GroupSelfFileMessageViewBinder(MyApplication.getApplication().getUserInfo().getPortrait());
        FileLocalMessageViewBinder fileLocalMessageViewBinder = new FileLocalMessageViewBinder(MyApplication.getApplication().getUserInfo().getPortrait());
        groupFileMessageViewBinder.setClickListener(clickListener);
        groupSelfFileMessageViewBinder.setClickListener(clickListener);
        fileLocalMessageViewBinder.setOnFileUploadListener(new FileLocalMessageViewBinder.OnFileUploadListener() {
            @Override
            public void onCancel(LocalFileMessage fileMessage) {
                cancelFileUpload(fileMessage);
            }

            @Override
            public void onFileClick(LocalFileMessage fileMessage) {
                enterFileDetail(fileMessage);
            }
        });
        mAdapter.register(LocalFileMessage.class, fileLocalMessageViewBinder);
        SelfGroupVideoMessageViewBinder selfGroupVideoMessageViewBinder = new SelfGroupVideoMessageViewBinder();
        GroupVideoMessageViewBinder groupVideoMessageViewBinder = new GroupVideoMessageViewBinder();
        selfGroupVideoMessageViewBinder.setClickListener(clickListener);
        groupVideoMessageViewBinder.setClickListener(clickListener);
        GroupForwardTextMessageViewBinder groupForwardTextMessageViewBinder = new GroupForwardTextMessageViewBinder();
        SelfGroupForwardTextMessageViewBinder selfGroupForwardTextMessageViewBinder = new SelfGroupForwardTextMessageViewBinder();
        groupForwardTextMessageViewBinder.setClickListener(clickListener);
        selfGroupForwardTextMessageViewBinder.setClickListener(clickListener);
        GroupForwardFileMessageViewBinder groupForwardFileMessageViewBinder = new GroupForwardFileMessageViewBinder(null);
        groupForwardFileMessageViewBinder.setClickListener(clickListener);
        SelfGroupForwardFileMessageViewBinder selfGroupForwardFileMessageViewBinder = new SelfGroupForwardFileMessageViewBinder(null);
        selfGroupForwardFileMessageViewBinder.setClickListener(clickListener);

        GroupForwardImageMessageViewBinder groupForwardImageMessageViewBinder = new GroupForwardImageMessageViewBinder();
        groupForwardImageMessageViewBinder.setClickListener(clickListener);
        SelfGroupForwardImageMessageViewBinder selfGroupForwardImageMessageViewBinder = new SelfGroupForwardImageMessageViewBinder();
        selfGroupForwardImageMessageViewBinder.setClickListener(clickListener);
        GroupForwardVideoMessageViewBinder groupForwardVideoMessageViewBinder = new GroupForwardVideoMessageViewBinder();
        groupForwardVideoMessageViewBinder.setClickListener(clickListener);
        SelfGroupForwardVideoMessageViewBinder selfGroupForwardVideoMessageViewBinder = new SelfGroupForwardVideoMessageViewBinder();
        selfGroupForwardVideoMessageViewBinder.setClickListener(clickListener);
        // ChatMessage has many binders; the linker below returns one of the classes listed in
        // to(...), so a new binder must be both listed here and returned there.
        mAdapter.register(ChatMessage.class)
                .to(selfGroupTextMessageViewBinder, groupTextMessageViewBinder, systemTipViewBinder, groupImageMessageViewBinder, selfGroupImageMessageViewBinder, groupVoiceMessageViewBinder, selfGroupVoiceMessageViewBinder, groupQuoteMessageViewBinder,
                        selfGroupQuoteMessageViewBinder, groupFileMessageViewBinder, groupSelfFileMessageViewBinder, groupVideoMessageViewBinder, selfGroupVideoMessageViewBinder, groupForwardTextMessageViewBinder,
                        selfGroupForwardTextMessageViewBinder, groupForwardFileMessageViewBinder, selfGroupForwardFileMessageViewBinder, groupForwardImageMessageViewBinder, selfGroupForwardImageMessageViewBinder
                        , groupForwardVideoMessageViewBinder, selfGroupForwardVideoMessageViewBinder)
                .withJavaClassLinker((index, chatMessage) -> {
                    // 转发来的消息
                    if (!TextUtils.isEmpty(chatMessage.getMsgSource())) {
                        if (chatMessage.getMsgType() == Constants.MSG_TYPE_FILE) {
                            return chatMessage.getFromId() == MyApplication.getApplication().getMyId() ? SelfGroupForwardFileMessageViewBinder.class : GroupForwardFileMessageViewBinder.class;
                        }
                        if (chatMessage.getMsgType() == Constants.MSG_TYPE_IMAGE) {
                            return chatMessage.getFromId() == MyApplication.getApplication().getMyId() ? SelfGroupForwardImageMessageViewBinder.class : GroupForwardImageMessageViewBinder.class;
                        }
                        if (chatMessage.getMsgType() == Constants.MSG_TYPE_VIDEO) {
                            return chatMessage.getFromId() == MyApplication.getApplication().getMyId() ? SelfGroupForwardVideoMessageViewBinder.class : GroupForwardVideoMessageViewBinder.class;
                        }
                        return chatMessage.getFromId() == MyApplication.getApplication().getMyId() ? SelfGroupForwardTextMessageViewBinder.class : GroupForwardTextMessageViewBinder.class;
                    }
                    // Kick-out, system, recall and pin-change messages render as centered tips.
                    if (chatMessage.getMsgType() == Constants.MSG_TYPE_GROUP_KICK_OUT_USER || chatMessage.getMsgType() == Constants.MSG_TYPE_SYSTEM
                            || chatMessage.getMsgType() == Constants.MSG_TYPE_RECALL || chatMessage.getMsgType() == Constants.MSG_TYPE_GROUP_TOPPING) {
                        return SystemTipViewBinder.class;
                    } else if (chatMessage.getMsgType() == Constants.MSG_TYPE_IMAGE) {
                        return chatMessage.getFromId() == MyApplication.getApplication().getMyId() ? SelfGroupImageMessageViewBinder.class : GroupImageMessageViewBinder.class;
                    } else if (chatMessage.getMsgType() == Constants.MSG_TYPE_VIDEO) {
                        return chatMessage.getFromId() == MyApplication.getApplication().getMyId() ? SelfGroupVideoMessageViewBinder.class : GroupVideoMessageViewBinder.class;
                    } else if (chatMessage.getMsgType() == Constants.MSG_TYPE_VOICE) {
                        return chatMessage.getFromId() == MyApplication.getApplication().getMyId() ? SelfGroupVoiceMessageViewBinder.class : GroupVoiceMessageViewBinder.class;
                    } else if (chatMessage.getMsgType() == Constants.MSG_TYPE_QUOTE) {
                        return chatMessage.getFromId() == MyApplication.getApplication().getMyId() ? SelfGroupQuoteMessageViewBinder.class : GroupQuoteMessageViewBinder.class;
                    } else if (chatMessage.getMsgType() == Constants.MSG_TYPE_FILE) {
                        return chatMessage.getFromId() == MyApplication.getApplication().getMyId() ? GroupSelfFileMessageViewBinder.class : GroupFileMessageViewBinder.class;
                    } else {
                        return chatMessage.getFromId() == MyApplication.getApplication().getMyId() ? SelfGroupTextMessageViewBinder.class : GroupTextMessageViewBinder.class;
                    }

                });
    }

    /**
     * Opens the viewer over all media in the list. Server images and videos, quotes of images or
     * videos, and local images and videos are collected in list order; the index of the item whose
     * URL or path equals url is passed. If none matches, the viewer starts at index 0.
     */
    private void preView(String url) {
        Log.w("图片预览", "添加：：" + url);
        ChatMessage chatMessage;
        ArrayList<PreViewMediaMessage> images = new ArrayList<>();
        int index = 0;
        for (Object item : mItems) {
            if ((item instanceof ChatMessage) && ((((ChatMessage) item).getMsgType() == Constants.MSG_TYPE_VIDEO ||
                    ((ChatMessage) item).getMsgType() == Constants.MSG_TYPE_IMAGE) ||
                    (((ChatMessage) item).getMsgType() == Constants.MSG_TYPE_QUOTE) &&
                            (((ChatMessage) item).getQuoteMsgType() == Constants.MSG_TYPE_IMAGE ||
                                    ((ChatMessage) item).getQuoteMsgType() == Constants.MSG_TYPE_VIDEO))) {
                chatMessage = (ChatMessage) item;
                images.add(chatMessage);
                Log.w("图片预览", "添加：：" + chatMessage.getUrl() + "," + images.size());
                if (chatMessage.getUrl().equalsIgnoreCase(url)) {
                    index = images.size() - 1;
                    Log.w("图片预览", "添加：：" + index);
                }
            } else if (item instanceof LocalVideoMessage) {
                LocalVideoMessage message = ((LocalVideoMessage) item);
                images.add(message);
                if (message.getPath().equalsIgnoreCase(url)) {
                    index = images.size() - 1;
                }
            } else if (item instanceof LocalImageMessage) {
                LocalImageMessage message = ((LocalImageMessage) item);
                images.add(message);
                if (message.getPath().equalsIgnoreCase(url)) {
                    index = images.size() - 1;
                }
            }
        }
        ImageViewerActivity.enter(this, images, index);
    }


    /**
     * Toggles a message's selection in multi-select mode and mirrors it in forwardList, keyed by
     * msgId cast to int. Both bottom buttons are then enabled or disabled.
     */
    private void changeSelectedState(ChatMessage message) {
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if ((mItems.get(i) instanceof ChatMessage) && ((ChatMessage) mItems.get(i)).getMsgId() == message.getMsgId()) {
                ((ChatMessage) mItems.get(i)).setSelected(!((ChatMessage) mItems.get(i)).isSelected());
                mAdapter.notifyItemChanged(i);
                if (((ChatMessage) mItems.get(i)).isSelected()) {
                    forwardList.put((int) ((ChatMessage) mItems.get(i)).getMsgId(), ((ChatMessage) mItems.get(i)));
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
     * Enables the given action button when at least one message is selected and greys it out when
     * none is.
     */
    private void enableRewardBtn(TextView tvMultipleDelete) {
        if (forwardList.size() == 0) {
            tvMultipleDelete.setTextColor(ResourceUtils.getColorById(R.color.forward_unable));
            tvMultipleDelete.setSelected(false);
            tvMultipleDelete.setEnabled(false);
        } else {
            tvMultipleDelete.setTextColor(ResourceUtils.getColorById(R.color.color_name_group_chat));
            tvMultipleDelete.setSelected(true);
            tvMultipleDelete.setEnabled(true);
        }
    }

    /**
     * A file message's content is FileBean JSON; a parse failure shows a server-error toast
     * instead of opening the detail screen.
     */
    private void enterFileDetail(ChatMessage chatMessage) {
        try {
            FileDetailActivity.enter(this, new Gson().fromJson(chatMessage.getContent(), FileBean.class));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.toast_server_error);
        }
    }

    /**
     * A local file that has not been sent has no FileBean, so one is built from its path, URL,
     * name and size; the suffix follows the same rule as in the upload observer.
     */
    private void enterFileDetail(LocalFileMessage fileMessage) {
        FileBean fileBean = new FileBean();

        fileBean.setFilePath(fileMessage.getPath());
        fileBean.setFileUrl(fileMessage.getUrl());
        fileBean.setFileName(fileMessage.getFileName());
        fileBean.setFileSize(fileMessage.getSize());
        fileBean.setFileSuffix(fileMessage.getFileName().substring(fileMessage.getFileName().lastIndexOf(".") + 1).toLowerCase());

        FileDetailActivity.enter(this, fileBean);
    }

    /**
     * 取消上传文件
     * 文件尚未上传完成时，取消上传并从消息列表中移除该消息
     *
     * @param fileMessage 文件消息
     */
    private void cancelFileUpload(LocalFileMessage fileMessage) {
        // Cancels only while the upload is running (no URL yet); a finished upload stays in the
        // list.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i) instanceof LocalFileMessage && ((LocalFileMessage) mItems.get(i)).getId() == fileMessage.getId()) {
                if (TextUtils.isEmpty(((LocalFileMessage) mItems.get(i)).getUrl())) {
                    commonViewModel.cancelUploadFile(fileMessage.getFileName());
                    int size = mItems.size();
                    mItems.remove(i);
                    mAdapter.notifyItemRemoved(i);
                }
                break;
            }
        }
    }

    /**
     * One-shot flag read by the input layout listener; showForwardBtn sets it before hiding the
     * keyboard.
     */
    private boolean noScroll;

    /**
     * Menu for long-pressing a member's avatar, for roles 1 and 2. Kick-out and mute are offered
     * to role 1 for anyone and to role 2 only for role-3 senders; mentioning is always offered.
     */
    private void showManageMenu(View anchor, int position, ChatMessage message) {
        Contact contact = DbController.getInstance(MyApplication.getApplication()).queryContactById(message.getFromId());
        new GroupChatManageMenuPopup(this, contact == null ? message.getFromName() : contact.getDisplayName(),
                roleType == 1 || (roleType == 2 && message.getRoleType() == 3),
                new GroupChatManageMenuPopup.OnMenuClickListener() {
                    @Override
                    public void clickAt() {
                        isLongAt = true;
                        AtEntity entity = new AtEntity();
                        entity.setUserId(message.getFromId());
                        if (contact != null) {
                            entity.setUserName(contact.getDisplayName());
                        } else {
                            entity.setUserName(message.getFromName());
                        }
                        etChat.append("@");
                        atTextWatcher.insertTextForAt(etChat, message.getFromName());
                        atList.add(entity);
                        isLongAt = false;
                    }

                    @Override
                    public void kickOut() {
                        SimpleConfirmDialog dialog = new SimpleConfirmDialog(GroupChatActivity.this);
                        dialog.show();
                        dialog.setTitle(R.string.title_common_tips);
                        dialog.setTip(R.string.tip_kick_out_group_mamber);
                        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                // The id is kept in kickOutUserId so that groupMemberDeleteResult
                                // knows whose messages to remove.
                                JSONArray jsonArray = new JSONArray();
                                kickOutUserId = message.getFromId();
                                jsonArray.put(kickOutUserId);
                                groupViewModel.deleteGroupMember(id, jsonArray);
                                showLoadingDialog();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onShutUp() {
                        // The flag 1 is passed for the mute action; groupMemberSetSpeakableResult
                        // shows the outcome.
                        groupViewModel.setMemberSpeakable(id, message.getFromId(), 1);
                    }
                }).showAsDropDown(anchor);
    }

    /**
     * Stops playback and resets the last played voice item's icon.
     */
    private void stopVoice() {
        stopPlayVoice();
        refreshLast();
    }

    /**
     * Builds and shows the long-press menu. It works out whether recall is allowed, which side the
     * message is on, whether it is a voice message and whether it is pinned, then places the popup
     * above the pressed view.
     */
    private void showMenu(int position, ChatMessage message, View v) {
        Log.w("showMenu", message.getContent() + "::" + position);

        long difference;
        // Message age in minutes comes from sendTime when set, else from the time string. With
        // neither, the age counts as 5, which fails the self-recall test below.
        if (message.getSendTime() != 0) {
            difference = (System.currentTimeMillis() - message.getSendTime()) / (1000 * 60);
        } else if (!TextUtils.isEmpty(message.getTime())) {
            difference = DateUtils.dateDiff(message.getTime(), DateUtils.getStringDate());
        } else {
            difference = 5;
        }
        // Recall is allowed for role 1 on any message, for role 2 on role-3 senders, and for one's
        // own message under 5 minutes old. Example: own message sent 3 minutes ago gives 3 < 5, so
        // it is allowed.
        boolean allowRecall = roleType == 1 || (roleType == 2 && message.getRoleType() == 3) || (difference < 5 && message.getFromId() == MyApplication.getApplication().getMyId());
        int right = message.getFromId() == MyApplication.getApplication().getMyId() ? 1 : 0;
        // This flag is true for every voice message, whether or not it is playing.
        boolean isPlaying = message.getMsgType() == Constants.MSG_TYPE_VOICE;
        boolean isTop = isToppingMsg(message.getMsgId());
        menuPopup = new ChatMenuPopup(this, message.getMsgType(), allowRecall, right == 1, false, isPlaying, roleType == 1 || roleType == 2, isTop, new ChatMenuPopup.OnMenuClickListener() {
            @Override
            public void onCopy() {
                Utils.copyToClipboard(message.getContent(), GroupChatActivity.this);
                ToastUtils.show(getString(R.string.copy_to_clipboard));
                SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissAllPop"));
            }

            @Override
            public void onForward() {
                ArrayList<ChatMessage> list = new ArrayList<>();
                list.add(message);
                ForwardActivity.enter(GroupChatActivity.this, list);
                SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissAllPop"));
            }

            @Override
            public void onRecall() {
                recall(message);
                SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissAllPop"));
            }

            @Override
            public void onDelete() {
                showConfirmDelete(new BaseDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Deletion goes over the socket with the same frame shape as multi-delete;
                        // the list updates when the deletion event comes back.
                        String msg = "{\"code\":10040,\"data\":{\"accessToken\":\"" + MyApplication.getApplication().getToken() + "\",\"chatId\":" + id + ",\"msgIds\":\"" + message.getMsgId() + "\",\"messageType\":1}}";
                        mBinder.getService().sendOneMessage(msg);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissAllPop"));
            }

            @Override
            public void onDismiss() {
                if (v instanceof GifTextView && ((GifTextView) v).getText() instanceof android.text.Spannable) {
                    Selection.removeSelection((android.text.Spannable) ((GifTextView) v).getText());
                }
            }

            // Reply: shows the quote bar with the author and the content (a label for images),
            // stores the quote, and adds a mention of the author to the input.
            @Override
            public void onReply() {
                Utils.showView(rlReply);
                StringBuilder sb = new StringBuilder();
                sb.append(message.getDisplayName());
                sb.append("\n");
                if (message.getMsgType() == Constants.MSG_TYPE_IMAGE) {
                    sb.append(ResourceUtils.getString(R.string.msg_type_image));
                } else {
                    sb.append(message.getContent());
                }
                tvReply.setText(sb);
                quoteBean = new QuoteBean(message.getFromName(), message.getContent(), message.getMsgType());

                isLongAt = true;
                AtEntity entity = new AtEntity();
                entity.setUserId(message.getFromId());
                entity.setUserName(message.getFromName());
                etChat.append("@");
                atTextWatcher.insertTextForAt(etChat, entity.getUserName());
                atList.add(entity);
                isLongAt = false;
                etChat.requestFocus();
                SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissAllPop"));
            }

            // Multi-select starts with the pressed message already selected.
            @Override
            public void onMultiSelect() {
                showForwardBtn(true);
                // 多选并选中该条消息
                showMultiSelect(true, message);
                SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissAllPop"));
            }

            @Override
            public void onClickToppingBtn() {
                menuPopup.dismiss();
                changeToppingStatus(message);
                SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissAllPop"));
            }

            @Override
            public void onClickRemoveToppingBtn() {
                menuPopup.dismiss();
                changeToppingStatus(message);
                SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissAllPop"));
            }
        }, new EmojiClickListener() {
            @Override
            public void onEmojiClick(SpannableString emoji) {
                // Reacting with an emoji sends it to the server; the list changes when the emoji
                // event arrives.
                viewModel.emojiReply(message.getMsgId(), emoji.toString());
                menuPopup.dismiss();
            }

            @Override
            public void onRemoveEmoji() {
            }

            @Override
            public void onSendClick() {
            }
        });
        // The popup sits above the pressed view by its own height, aligned right for own messages
        // and left for others, 56 dp from the edge.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        Log.w("menuPopup", "showAtLocation?" + location[1] + ":::" + menuPopup.getmHeight());
        if (message.getFromId() == MyApplication.getApplication().getMyId()) {
            menuPopup.showAtLocation(v, Gravity.END | Gravity.TOP, ResourceUtils.dp2px(56.0F), location[1] - menuPopup.getmHeight());
        } else {
            menuPopup.showAtLocation(v, Gravity.START | Gravity.TOP, ResourceUtils.dp2px(56.0F), location[1] - menuPopup.getmHeight());
        }

    }

    /**
     * True when any pinned entry has this msgId.
     */
    private boolean isToppingMsg(long msgId) {
        if (Utils.isEmpty(toppingMsgList)) {
            return false;
        }
        boolean isTop = false;
        for (GroupToppingMsg toppingMsg : toppingMsgList) {
            if (toppingMsg.getMsgId() == msgId) {
                isTop = true;
                break;
            }
        }
        return isTop;

    }

    /**
     * Entries in the pinned stack are pinned already, so this sends the flag 1 used for an unpin
     * request.
     */
    private void changeToppingStatus(GroupToppingMsg message) {
        groupViewModel.changeMessageToppingStatus(id, 1, message.getMsgId(), message.getMsgType());

    }


    /**
     * Sends the message's current pinned state (1 pinned, 0 not); the server's pin event then
     * updates the list through updateToppingMessages.
     */
    private void changeToppingStatus(ChatMessage message) {
        boolean isTop = isToppingMsg(message.getMsgId());

        groupViewModel.changeMessageToppingStatus(id, isTop ? 1 : 0, message.getMsgId(), message.getMsgType());

    }

    /**
     * 单选消息并展开复选
     *
     * @param show    是否显示复选按钮
     * @param message 需要选中的消息，可为空
     */
    private void showMultiSelect(boolean show, ChatMessage message) {
        // Turns selection boxes on or off on every ChatMessage. forwardList is emptied on each
        // call. With a message given, only that message stays selected; with null, selection flags
        // are left as they are. Only the delete button's state is refreshed here.
        if (forwardList == null) {
            forwardList = new SparseArray<>();
        } else {
            forwardList.clear();
        }
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) instanceof ChatMessage) {
                ((ChatMessage) mItems.get(i)).setShowSelectBtn(show);
                if (message != null) {
                    if (message.getMsgId() == ((ChatMessage) mItems.get(i)).getMsgId()) {
                        ((ChatMessage) mItems.get(i)).setSelected(true);
                        forwardList.put((int) ((ChatMessage) mItems.get(i)).getMsgId(), ((ChatMessage) mItems.get(i)));
                    } else {
                        ((ChatMessage) mItems.get(i)).setSelected(false);
                    }
                }

            }
        }
        mAdapter.notifyItemRangeChanged(0, mItems.size(), "payload_selected");
        enableRewardBtn(tvMultipleDelete);
    }

    /**
     * Recalls a message. Roles 1 and 2 skip confirmation; others see a dialog the first time only,
     * because the stored flag is cleared before the dialog appears.
     */
    private void recall(ChatMessage message) {
        boolean needPop = MMKVUtils.getBoolean("key_first_recall_dialog", true);
        if (roleType == 2 || roleType == 1 || !needPop) {
            showLoadingDialog(R.string.recalling);
            viewModel.recallMessage(message.getMsgId());
        } else {
            MMKVUtils.putBoolean("key_first_recall_dialog", false);
            RecallDialog recallDialog = new RecallDialog(this);
            recallDialog.setOnClickListener(new BaseDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    showLoadingDialog(R.string.recalling);
                    viewModel.recallMessage(message.getMsgId());

                }

                @Override
                public void onCancel() {

                }
            });
            recallDialog.show();
        }

    }

    /**
     * Returns true, and shows the matching toast, when the room or this user is muted; the room
     * mute is reported first.
     */
    public boolean cantSpeak() {
        if (roomShutUp) {
            ToastUtils.showCenter(R.string.room_shut_up);
            return true;
        }
        if (userShutUp) {
            ToastUtils.showCenter(R.string.user_shut_up);
            return true;
        }
        return false;
    }

    /**
     * Id marking how far history has been loaded; set by the history observer.
     */
    private long lastMsgId;
    /**
     * kickOutUserId holds the member whose kick-out is pending; noticeByRole is the notice
     * author's role, 1 until setInfo sets it.
     */
    private int kickOutUserId = 0, noticeByRole = 1;

    /**
     * Loads newer messages, only in jump mode. It uses the id of the last ChatMessage in the list;
     * with none, load-more stops.
     */
    @Override
    protected void loadMore() {
        Log.w(TAG, "加载更多");
        if (jumpId != -1) {

            long firstMsgId = 0;
            for (int i = mItems.size() - 1; i >= 0; i--) {
                if (mItems.get(i) != null && mItems.get(i) instanceof ChatMessage) {
                    firstMsgId = ((ChatMessage) mItems.get(i)).getMsgId();
                    break;
                }
            }

            if (firstMsgId != 0) {
                viewModel.requestChatHistory(2, firstMsgId);
            } else {
                mRefreshLayout.finishLoadMore(false);
                mRefreshLayout.setEnableLoadMore(false);
            }

        }
    }

    /**
     * Loads older messages before the first ChatMessage and reloads the pinned list. With no
     * ChatMessage loaded, refresh is disabled and "no more history" is shown.
     */
    @Override
    protected void refresh() {
        long firstMsgId = 0;
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) != null && mItems.get(i) instanceof ChatMessage) {
                firstMsgId = ((ChatMessage) mItems.get(i)).getMsgId();
                break;
            }
        }
        if (firstMsgId != 0) {
            viewModel.requestChatHistory(firstMsgId);
            groupViewModel.requestTopMsg(id);
        } else {
            mRefreshLayout.finishRefresh(false);
            mRefreshLayout.setEnableRefresh(false);
            ToastUtils.showCenter(R.string.toast_no_more_chat_history);
        }
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    /**
     * Each return to the screen checks the socket. A running but disconnected service gets a new
     * URL; a running service without a bind gets bound; no service means a new URL is fetched,
     * which starts it. Then the newest message is reported read and the pinned stack is inflated.
     */
    @Override
    protected void onResume() {
        super.onResume();
        emotionKeyBroad.onResume();
        isResumed = true;
        if (Utils.isServiceRunning(MyApplication.getApplication(), ImService.class)) {
            if (mBinder != null && !mBinder.getService().isWebSocketConnected()) {
                showLoadingDialog(R.string.connecting_chat_server);
                viewModel.requestSocketUrl();
            } else if (mConnection == null) {
                bindService();
            }
        } else {
            showLoadingDialog(R.string.connecting_chat_server);
            viewModel.requestSocketUrl();
        }
        setReadState();
        showToppingMsg();
    }

    /**
     * Only makes sure the pinned stack exists; its content comes from toppingMsgList.
     */
    private void showToppingMsg() {


        inflateToppingMessages();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_chat;
    }

    /**
     * Set in onResume and cleared in onStop, not onPause, so read receipts are still sent while
     * the screen is only partly covered.
     */
    private boolean isResumed = false;

    /**
     * The draft is saved only when not muted, because a muted field holds the mute notice; an
     * empty field stores null.
     */
    @Override
    protected void onPause() {
        super.onPause();
        emotionKeyBroad.onPause();

        if (!userShutUp && !roomShutUp) {
            MMKVUtils.saveUserDraft(1, id, !Utils.isEditTextEmpty(etChat) ? etChat.getText().toString() : null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResumed = false;
    }

    /**
     * Gallery picker: up to 9 items of which at most 1 video, files over 150 MB (150 * 1024 * 1024
     * bytes) filtered out. The result returns under request code 188.
     */
    @OnClick(R.id.tv_photo)
    public void onPickPic() {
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
                .selectionMode(2)
                .isMaxSelectEnabledMask(true)
                .isUseCustomCamera(true)
                .isOriginalImageControl(true)
                .isDisplayOriginalSize(false)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isEditorImage(true)
                .setPictureUIStyle(Utils.picSelectorUiStyle())
                .forResult(188);
    }

    /**
     * Camera capture of a photo or a video up to 20 seconds, returned under request code 909.
     */
    @OnClick(R.id.tv_camera)
    public void onPickCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofAll())
                .isCompress(true)
                .recordVideoSecond(20)
                .isUseCustomCamera(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(909);
    }


    /**
     * Sends the input as text or as a quote. Mute, empty input and the two-second throttle are
     * checked in that order before anything changes. Mentions are sent as comma lists with a
     * trailing comma, for example ids "12,34," and names "Ann,Bob,".
     */
    @OnClick(R.id.tv_send)
    public void sendTextMessage() {
        if (cantSpeak()) {
            return;
        }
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
        // The field is cleared before sending, so the text shown is the captured content.
        etChat.setText("");
        if (!Utils.isEmpty(atList)) {
            StringBuilder ats = new StringBuilder();
            StringBuilder names = new StringBuilder();
            for (AtEntity entity : atList) {
                ats.append(entity.getUserId()).append(",");
                names.append(entity.getUserName()).append(",");
            }
            viewModel.sendTextMessage(quoteBean, ats.toString(), names.toString(), content, lastSendTime);
            atList.clear();
            createLocalTextMessage(content, quoteBean, ats.toString(), names.toString(), lastSendTime);
        } else {
            createLocalTextMessage(content, quoteBean, null, null, lastSendTime);
            viewModel.sendTextMessage(quoteBean, null, null, content, lastSendTime);
        }
        // Closes the reply bar and restores the extra-menu button, just as cancelReply does.
        Utils.hideView(rlReply, tvSend);
        Utils.showView(ivMore);
        quoteBean = null;

    }

    /**
     * Builds the local copy of a sent text. It has no msgId until sendTextMessageResult or the
     * socket echo supplies one; sendTime links it to the HTTP response.
     */
    private void createLocalTextMessage(String content, QuoteBean quoteBean, String ats, String atNames, long sendTime) {
        ChatMessage item = new ChatMessage();
        item.setChatType(1);
        item.setSendTime(sendTime);
        item.setFromId(MyApplication.getApplication().getMyId());

        if (MyApplication.getApplication().getUserInfo() != null) {
            item.setFromName(MyApplication.getApplication().getUserInfo().getNickName());
            item.setFromImg(MyApplication.getApplication().getUserInfo().getPortrait());
            item.setRoleType(roleType);
        }
        item.setToId(id);
        item.setToName(groupName);
        item.setContent(content);
        if (quoteBean != null) {
            item.setMsgType(Constants.MSG_TYPE_QUOTE);
            item.setQuoteContent(quoteBean.getQuoteContent());
            item.setQuoteMsgType(quoteBean.getQuoteMsgType());
            item.setQuoteNickName(quoteBean.getQuoteNickName());
        } else {
            item.setMsgType(Constants.MSG_TYPE_TEXT);
        }

        item.setAt(ats);
        item.setAtNames(atNames);
        insertMessage(item);
    }

    /**
     * Opens the group page; its result arrives under RQ_REFRESH.
     */
    @OnClick(R.id.iv_icon)
    public void onClickIcon() {
        Intent intent = new Intent(this, GroupPageActivity.class);
        intent.putExtra(EXTRA_ID, id);
        startActivityForResult(intent, RQ_REFRESH);
    }

    /**
     * Opens a group chat scrolled to jumpId. Nothing happens while SafeLockActivity is in front; a
     * chat screen in front is finished first. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK
     * to start an activity.
     */
    public static void enterGroupChatBySearch(Context context, int id, long jumpId, String keyWord) {
        if (MyApplication.getApplication().getCurrentActivity() != null && MyApplication.getApplication().getCurrentActivity() instanceof SafeLockActivity) {
            return;
        }
        if (MyApplication.getApplication().getCurrentActivity() != null && (MyApplication.getApplication().getCurrentActivity() instanceof GroupChatActivity ||
                MyApplication.getApplication().getCurrentActivity() instanceof ChatActivity)) {
            MyApplication.getApplication().getCurrentActivity().finish();
        }
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_JUMP_MSG_ID, jumpId);
        intent.putExtra(EXTRA_JUMP_KEYWORD, keyWord);
        if (context instanceof Activity) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Same as enterGroupChatBySearch without the jump extras, so the screen opens at the latest
     * messages.
     */
    public static void enterGroupChat(Context context, int id) {
        if (MyApplication.getApplication().getCurrentActivity() != null && MyApplication.getApplication().getCurrentActivity() instanceof SafeLockActivity) {
            return;
        }
        if (MyApplication.getApplication().getCurrentActivity() != null && (MyApplication.getApplication().getCurrentActivity() instanceof GroupChatActivity ||
                MyApplication.getApplication().getCurrentActivity() instanceof ChatActivity)) {
            MyApplication.getApplication().getCurrentActivity().finish();
        }
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra(EXTRA_ID, id);
        if (context instanceof Activity) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Handles gallery, camera, group page, member picker and file picker results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result.size() > 0) {
                // The local id shadows the group id field here. Items get consecutive ids starting
                // from the current time: three picks at t get t, t+1 and t+2, so each placeholder
                // can be matched to its upload result.
                long id = System.currentTimeMillis();
                for (LocalMedia media : result) {
                    if (media.getMimeType().contains("image/")) {
                        LocalImageMessage message = new LocalImageMessage(id++, media.getNotEmptyPath());
                        insertMessage(message);
                        commonViewModel.uploadPics(message);
                    } else {
                        LocalVideoMessage message = new LocalVideoMessage(id++, media.getNotEmptyPath());
                        insertMessage(message);
                        commonViewModel.uploadPics(message);
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 909) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // Only the first captured item is sent.
            if (result.size() > 0) {
                LocalMedia media = result.get(0);
                if (media.getMimeType().contains("image/")) {
                    LocalImageMessage message = new LocalImageMessage(System.currentTimeMillis(), media.getNotEmptyPath());
                    insertMessage(message);
                    commonViewModel.uploadPics(message);
                } else {
                    LocalVideoMessage message = new LocalVideoMessage(System.currentTimeMillis(), media.getNotEmptyPath());
                    insertMessage(message);
                    commonViewModel.uploadPics(message);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == RQ_REFRESH) {
            if (data != null) {
                // The group page can report deletion of the group (close), cleared history (empty
                // list), a new name and the online-line setting.
                if (data.getBooleanExtra(DELETE_GROUP, false)) {
                    finish();
                }
                if (data.getBooleanExtra(CLEAR_RECORD, false)) {
                    mItems.clear();
                    mAdapter.notifyDataSetChanged();
                }
                if (!TextUtils.isEmpty(data.getStringExtra(GROUP_NAME))) {
                    groupName = data.getStringExtra(GROUP_NAME);
                    tvTitle.setText(groupName);
                }
                if (data.getIntExtra(GROUP_ONLINE, 1) == 1) {
                    tvMemberAndOnline.setVisibility(View.VISIBLE);
                } else {
                    tvMemberAndOnline.setVisibility(View.GONE);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == RQ_AT) {
            if (data != null) {
                // The picked member's name is inserted after the "@" the user typed, and the entry
                // is added to atList in text order.
                AtEntity entity = data.getParcelableExtra("extra_at");
                atTextWatcher.insertTextForAt(etChat, entity.getUserName());
                atList.add(entity);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FILE) {
            if (data == null) {
                return;
            }
            parseFiles(data);
        }
    }

    /**
     * 解析文件
     *
     * @param data 选择文件返回的数据
     */
    private void parseFiles(Intent data) {
        // A single pick arrives as getData; several picks arrive as ClipData, and each is sent
        // separately.
        if (data.getData() != null) {
            // 单文件
            Uri uri = data.getData();
            sendFile(uri);
        } else {
            // 多文件
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                Uri[] uris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris[i] = clipData.getItemAt(i).getUri();
                    sendFile(uris[i]);
                }
            }
        }

    }

    /**
     * Sends one picked file. It resolves a local path, checks the file exists and is at most
     * 157286400 bytes (150 MB), hashes it with MD5, inserts a local placeholder and starts the
     * upload.
     */
    private void sendFile(Uri uri) {
        String path = null;
        try {
            path = FileUtils.getPath(this, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (path == null) {
            ToastUtils.show(getString(R.string.file_not_exist));

            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            ToastUtils.show(getString(R.string.file_not_exist));
            return;
        }
        if (FileUtils.getFileSize(file) > 157286400L) {
            ToastUtils.showCenter(R.string.toast_file_is_too_large, 150L);
            return;
        }
        String md5 = "";
        // If reading for the hash fails, the MD5 stays an empty string and the upload still
        // proceeds.
        try (FileInputStream md5Stream = new FileInputStream(path)) {
            md5 = new String(Hex.encodeHex(DigestUtils.md5(md5Stream)));

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The current time is the placeholder id that the upload result and the server echo are
        // matched on.
        localFileMessage_uploading = new LocalFileMessage(System.currentTimeMillis(), file.getName(), path, FileUtils.getFileSize(file), md5);
        insertMessage(localFileMessage_uploading);
        commonViewModel.uploadFiles(localFileMessage_uploading);
    }

    /**
     * Bottom tip tapped: jump to the newest item.
     */
    @OnClick(R.id.tv_new_message_bottom)
    public void toBottom() {
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(mAdapter.getItemCount() - 1);
        }
        Utils.hideView(tvNewMessageBottom);
    }

    /**
     * Top tip tapped: jump to the first loaded item, where the unread messages begin.
     */
    @OnClick(R.id.tv_new_message)
    public void onClickNewMessage() {
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        Utils.hideView(tvNewMessage);
    }

    /**
     * Ends the view model session, detaches from the service, stops playback and cancels the last
     * tracked file upload.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroyed();
        }
        unbindService();

        stopPlayVoice();

        if (localFileMessage_uploading != null) {
            commonViewModel.cancelUploadFile(localFileMessage_uploading.getFileName());
        }

    }

    /**
     * Removes the listener before unbinding so no further events reach this screen; mConnection is
     * set to null so a second call does not unbind again.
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
     * Exposes the group id to other code that holds this activity.
     */
    public int getGroupId() {
        return id;
    }

    /**
     * Toggles the extra menu; opening it hides the keyboard but keeps the input state.
     */
    @OnClick(R.id.iv_more)
    public void showMoreMenu() {
        if (moreMenu.getVisibility() == View.VISIBLE) {
            Utils.hideView(moreMenu);
        } else {
            Utils.showView(moreMenu);
            emotionKeyBroad.hideKeyBroadOnly();
        }

    }

    /**
     * Drops the pending quote and restores the extra-menu button in place of Send.
     */
    @OnClick(R.id.iv_cancel)
    public void cancelReply() {
        Utils.hideView(rlReply, tvSend);
        Utils.showView(ivMore);
        quoteBean = null;
    }

    /**
     * Toggles voice mode. On: menus close, the input is disabled and the hold-to-talk button
     * appears, with a long press that asks for RECORD_AUDIO when missing and then records. Off:
     * text input and the keyboard return and the long press is removed.
     */
    @OnClick(R.id.iv_voice)
    public void onClickVoice(View view) {
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
            Utils.hideView(moreMenu);
            emotionKeyBroad.hideKeyBroadOnly();
            etChat.setMaxLines(1);
            Utils.showView(tvVoiceState);
            switchVoiceState(false);
            etChat.setEnabled(false);
            tvVoiceState.setOnLongClickListener(v -> {
                if (!AndPermission.hasPermissions(this, new String[]{"android.permission.RECORD_AUDIO"})) {

                    AndPermission.with(this)
                            .runtime()
                            .permission("android.permission.RECORD_AUDIO")
                            .onGranted(permissions -> showVoiceInput())
                            .onDenied(permissions -> ToastUtils.show(R.string.toast_no_permission_scan))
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
            Utils.hideView(tvVoiceState);
            emotionKeyBroad.showKeyboard();
            tvVoiceState.setOnLongClickListener(null);
        }
    }


    /**
     * Leaves voice mode without reopening the keyboard; the emoji keyboard callbacks use it.
     */
    private void showInput() {
        etChat.setMaxLines(4);
        etChat.setEnabled(true);
        etChat.setSelection(etChat.length());
        Utils.hideView(tvVoiceState);
        tvVoiceState.setOnLongClickListener(null);
    }

    /**
     * Starts recording at once and tracks the finger. Moving more than 200 px above the button
     * shows the cancel state; releasing there cancels, releasing elsewhere uploads a recording
     * over one second or shows "too short" for two seconds.
     */
    private void showVoiceInput() {

        startRecord();
        Utils.showView(llSpeakState, microphone, tvTipCancel);
        Utils.hideView(tvCancelState);
        tvVoiceState.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getY() < -200) {
                        Utils.showView(tvCancelState);
                        Utils.hideView(microphone, tvTipCancel);
                    } else {
                        // The speak hint is not shown again while the countdown is on screen.
                        if (llCutDown.getVisibility() != View.VISIBLE) {
                            Utils.showView(llSpeakState, microphone, tvTipCancel);
                        }
                        Utils.hideView(tvCancelState);
                    }
                    break;
                default:
                    // 抬起或取消：上滑超过阈值则取消录音，否则发送
                    tvVoiceState.setOnTouchListener(null);
                    Utils.hideView(llSpeakState, tvCancelState, llCutDown);
                    if (event.getY() < -200) {
                        cancelRecord();
                    } else {
                        if (stopRecord() && new File(voicePath).exists()) {
                            viewModel.uploadVoice(voicePath);
                        } else {
                            Utils.showView(tvVoiceShort);
                            tvVoiceShort.postDelayed(() -> Utils.hideView(tvVoiceShort), 2000);
                        }
                    }
                    break;
            }
            return true;
        });
    }

    /**
     * Switches the hold button between its "send" look while recording and its "speak" look when
     * idle.
     */
    private void switchVoiceState(boolean send) {
        if (send) {
            tvVoiceState.setText(R.string.voice_state_send);
            tvVoiceState.setBackgroundResource(R.drawable.bg_voice_state_send);
        } else {
            tvVoiceState.setText(R.string.voice_state_speak);
            tvVoiceState.setBackgroundResource(R.drawable.bg_voice_state_speak);
        }

    }

    /**
     * Records AAC in an MPEG-4 file named by the current second under the external cache "voice"
     * folder. The timer base is wall-clock time, so the tick listener computes the elapsed time
     * itself. Recording stops and uploads after 60500 ms, and a countdown shows from 55000 ms: at
     * 57300 ms it shows 60 - 57 = 3.
     */
    public void startRecord() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            String generatedFileName = DateFormat.format("yyyyMMdd_HHmmss", calendar).toString();

            String fileName = generatedFileName + ".m4a";
            File file = new File(getExternalCacheDir() + "/voice/");
            if (!file.exists()) {
                file.mkdirs();
            }
            voicePath = getExternalCacheDir() + "/voice/" + fileName;
            mMediaRecorder.setOutputFile(voicePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();

            updateMicStatus();
            mVoiceTimer.setBase(System.currentTimeMillis());
            mVoiceTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    long time = System.currentTimeMillis() - chronometer.getBase();
                    Date date = new Date(time);
                    SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.getDefault());
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    mVoiceTimer.setText(formatter.format(date));
                    if (time > 60500) {
                        tvVoiceState.setOnTouchListener(null);
                        Utils.hideView(llSpeakState, tvCancelState, llCutDown);
                        // The automatic stop uploads without the one-second check that release
                        // applies.
                        stopRecord();
                        viewModel.uploadVoice(voicePath);
                    } else if (time >= 55000) {
                        int num = (int) (60 - time / 1000);
                        tvCutDownTip.setText(num + "");
                        Utils.showView(llCutDown);
                    }
                }
            });
            mVoiceTimer.start();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
        // Runs even when setup failed, so the button shows "send" in both cases.
        switchVoiceState(true);
    }

    /**
     * Drives the level meter every 100 ms. The level is 100 * log10(amplitude / 600), capped at
     * 100. Example: amplitude 1800 gives ratio 3 and level 47; amplitude 6000 gives ratio 10 and
     * level 100. A ratio of 1 or less shows 10.
     */
    private void updateMicStatus() {
        if (mMediaRecorder == null || microphone == null) {
            return;
        }
        int BASE = 600;
        int SPACE = 100;// 间隔取样时间
        int ratio = mMediaRecorder.getMaxAmplitude() / BASE;
        if (ratio > 1) {
            int db = (int) (100 * Math.log10(ratio));
            if (db > 100) {
                db = 100;
            }
            microphone.setProgress(db);
        } else {
            microphone.setProgress(10.0F);
        }
        microphone.postDelayed(mUpdateMicStatusTimer, SPACE);
    }

    /**
     * Runnable kept in a field so stopRecord can remove the pending callback.
     */
    private final Runnable mUpdateMicStatusTimer = () -> updateMicStatus();

    /**
     * Stops the meter, the timer and the recorder. It returns true only for recordings longer than
     * 1000 ms; shorter ones, or a stop that throws, delete the file and return false.
     */
    public boolean stopRecord() {
        switchVoiceState(false);
        microphone.removeCallbacks(mUpdateMicStatusTimer);
        long duration = System.currentTimeMillis() - mVoiceTimer.getBase();
        mVoiceTimer.stop();
        if (mMediaRecorder == null) {
            return false;
        }
        try {
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
            boolean needCommit = duration > 1000;
            if (!needCommit) {
                deleteFile();
            }
            return needCommit;
        } catch (RuntimeException e) {
            e.printStackTrace();
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            deleteFile();
            return false;
        }
    }

    /**
     * Stops and discards the current recording; on a stop failure the recorder is reset and
     * released, and the file deleted.
     */
    public void cancelRecord() {
        switchVoiceState(false);
        try {
            mVoiceTimer.stop();
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
            deleteFile();
        } catch (RuntimeException e) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            deleteFile();
        }
    }

    private void deleteFile() {
        File file = new File(voicePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * One player for the whole screen; starting a voice message stops the previous one.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Plays a voice message. Any previous playback stops and its icon resets; a message from
     * another sender is marked read. Messages with isDestroy 1 report the read only when playback
     * completes, others right away.
     */
    private void playVoice(ChatMessage chatMessage, int position) {
        if (mediaPlayer != null) {
            stopPlayVoice();
            refreshLast();
        }
        mediaPlayer = MediaPlayer.create(this, Utils.getVoiceUri(chatMessage.getContent()));
        if (mediaPlayer == null) return;

        mediaPlayer.setOnCompletionListener(mp -> {
            chatMessage.setPlaying(false);
            mAdapter.notifyItemChanged(position, "refresh_state");
            stopPlayVoice();
            if (chatMessage.getIsDestroy() == 1) {
                setVoiceMessageReadState(id, chatMessage.getMsgId());
            }
        });
        mediaPlayer.start();
        chatMessage.setPlaying(true);
        lastVoice = chatMessage.getContent();
        if (chatMessage.getFromId() != MyApplication.getApplication().getMyId()) {
            chatMessage.setReadVoiceStatus(1);
            mAdapter.notifyItemChanged(position, "refresh_play_and_read__state");
        } else {
            mAdapter.notifyItemChanged(position, "refresh_state");
        }
        if (chatMessage.getIsDestroy() != 1) {
            setVoiceMessageReadState(id, chatMessage.getMsgId());
        }
    }

    /**
     * Clears the playing state of the first voice item whose content equals lastVoice.
     */
    private void refreshLast() {
        if (TextUtils.isEmpty(lastVoice)) {
            return;
        }
        int index = -1;
        for (Object item : mItems) {
            index++;
            if (item instanceof ChatMessage && ((ChatMessage) item).getMsgType() == Constants.MSG_TYPE_VOICE && ((ChatMessage) item).getContent().equalsIgnoreCase(lastVoice)) {
                ((ChatMessage) item).setPlaying(false);
                mAdapter.notifyItemChanged(index, "refresh_state");
                break;
            }
        }

    }

    /**
     * Stops, resets and releases the player and clears the field so a later stop does nothing.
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
     * A new intent for this screen recreates it by finishing and restarting, so initData runs
     * again with the new extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
        startActivity(intent);
    }

    /**
     * Opens the system picker for any openable file; the result comes back under
     * REQUEST_CODE_FILE.
     */
    @OnClick(R.id.tv_file)
    public void onPickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_CODE_FILE);
    }


    private int REQUEST_CODE_FILE = 0x110;

    /**
     * Switches between the multi-select bar and the input area and closes the input panels.
     * Entering multi-select hides the keyboard with noScroll set, so the layout change does not
     * scroll the list.
     */
    private void showForwardBtn(boolean show) {
        llMultipleMenu.setVisibility(show ? View.VISIBLE : View.GONE);
        tvCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        layoutInput.setVisibility(show ? View.GONE : View.VISIBLE);
        ivBack.setVisibility(show ? View.GONE : View.VISIBLE);
        Utils.hideView(emotionLayout, moreMenu, rlReply);
        if (show) {
            noScroll = true;
            KeyboardUtil.hide(this, etChat);
        }
    }

    /**
     * Forwards the selected messages. Types rejected by Utils.enableForward are left out: with
     * none left a toast is shown, otherwise a dialog confirms forwarding the rest. Multi-select
     * ends one second after ForwardActivity opens.
     */
    @OnClick(R.id.tv_forward)
    public void onForwardClick() {
        boolean isPopDialog = false;
        ArrayList<ChatMessage> list = new ArrayList<>();
        for (int i = 0; i < forwardList.size(); i++) {
            if (Utils.enableForward(forwardList.valueAt(i).getMsgType())) {
                list.add(forwardList.valueAt(i));
            } else {
                isPopDialog = true;
            }
        }
        if (!isPopDialog) {
            ForwardActivity.enter(this, list);
            new Handler().postDelayed(this::onCancelForwardClick, 1000);
        } else {
            if (list.size() == 0) {
                ToastUtils.show(R.string.toast_forward_limit_tip);
                return;
            }
            ForwardLimitDialog dialog = new ForwardLimitDialog(this);
            dialog.setOnClickListener(new BaseDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    ForwardActivity.enter(GroupChatActivity.this, list);
                    new Handler().postDelayed(GroupChatActivity.this::onCancelForwardClick, 1000);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        }
    }

    /**
     * Deletes all selected messages through one socket frame with their ids comma-joined, then
     * leaves multi-select; the list changes when the deletion event comes back.
     */
    @OnClick(R.id.tv_multiple_delete)
    public void onDeleteMsg() {
        showConfirmDelete(new BaseDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                StringBuilder msgIds = new StringBuilder();
                for (int i = 0; i < forwardList.size(); i++) {
                    msgIds.append(forwardList.valueAt(i).getMessageId()).append(",");
                }
                String msg = "{\"code\":10040,\"data\":{\"accessToken\":\"" + MyApplication.getApplication().getToken() + "\",\"chatId\":" + id + ",\"msgIds\":\"" + msgIds + "\",\"messageType\":1}}";
                Log.w(TAG, "删除消息 chatId：" + id + "，msgIds：" + msgIds);
                mBinder.getService().sendOneMessage(msg);
                showForwardBtn(false);
                showMultiSelect(false, null);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Leaves multi-select and clears selection state.
     */
    @OnClick(R.id.tv_cancel)
    public void onCancelForwardClick() {
        showForwardBtn(false);
        showMultiSelect(false, null);
    }

    /**
     * Reuses one confirm dialog and ignores requests while it is showing. The listener is replaced
     * on each call, and title and tip are set after show.
     */
    private void showConfirmDelete(BaseDialog.OnClickListener listener) {
        if (simpleConfirmDialog == null) {
            simpleConfirmDialog = new SimpleConfirmDialog(this);
        } else if (simpleConfirmDialog.isShowing()) {
            return;
        }
        simpleConfirmDialog.setOnClickListener(listener);
        simpleConfirmDialog.show();
        simpleConfirmDialog.setTitle(R.string.title_common_tips);
        simpleConfirmDialog.setTip(R.string.confirm_delete_msg);
    }

    /**
     * Reports the newest ChatMessage in the list as read, while the screen is resumed.
     */
    private void setReadState() {
        if (!isResumed || mItems.size() == 0) {
            return;
        }

        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i) instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) mItems.get(i);
                setMessageReadState(id, chatMessage.getMsgId());
                break;
            }
        }
    }

    /**
     * Binds ImService. Once connected, the listener is registered and a code 10017 frame is sent
     * with msgId Integer.MAX_VALUE for this group.
     */
    private void bindService() {
        mConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mBinder = (ImService.IMBinder) service;
                mBinder.getService().addMessageListener(messageListener);
                String msg = "{\"code\":10017,\"data\":{\"fromId\":" + MyApplication.getApplication().getMyId() + "," +
                        "\"msgId\":" + Integer.MAX_VALUE + ",\"toId\":" + id + "}}";
                mBinder.getService().sendMessage(msg);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        Intent intent = new Intent(this, ImService.class);
        bindService(intent, mConnection, BIND_AUTO_CREATE
        );
    }

    /**
     * Inflates the pinned-message stack once and wires its adapter and callbacks. After the first
     * inflate the stub is gone, and the toppingMessages check returns early.
     */
    private void inflateToppingMessages() {


        if (toppingMessages != null) {
            return;
        }
        ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_topping_messages);
        if (viewStub != null) {
            View contentView = viewStub.inflate();
            toppingMessages = contentView.findViewById(R.id.topping_messages);
            View collapseBtn = contentView.findViewById(R.id.iv_topping_msg_arrow);
            collapseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toppingMessages.collapse();
                }
            });

            groupTopMsgAdapter = new GroupTopMsgAdapter(this, toppingMsgList);
            groupTopMsgAdapter.setRoleType(roleType);
            groupTopMsgAdapter.setClickListener(new GroupTopMsgAdapter.Listener() {
                @Override
                public void onItemClick(int index, GroupToppingMsg message) {

                    // Tapping the notice removes it from the stack and marks it read. Roles 1 and
                    // 2 open the notice editor; others open the notice page, or get a toast and
                    // return before the read mark when no notice text is cached.
                    if (message.getMsgType() == Constants.MSG_TYPE_GROUP_NOTICE) {
                        toppingMsgList.remove(index);
                        groupTopMsgAdapter.notifyChanged();
                        if (roleType == 1 || roleType == 2) {
                            Intent intent = new Intent(GroupChatActivity.this, EditGroupNoticeActivity.class);
                            intent.putExtra("extra_notice_hint", message.getContent());
                            intent.putExtra(EXTRA_ID, id);
                            startActivity(intent);
                        } else {
                            if (TextUtils.isEmpty(groupNotice)) {
                                ToastUtils.showCenter(R.string.group_notice_default);
                                return;
                            }
                            GroupNoticeActivity.enter(GroupChatActivity.this, id, groupNotice, noticeByImage,
                                    noticeByName, noticeByDate, noticeByRole);

                        }
                        groupViewModel.readGroupNotice(id);
                    } else {
                        // Tapping a pinned message scrolls to it or shows it. For roles other than
                        // 1 and 2 it also removes the entry from this user's stack.
                        findMsgAndScrollToIt(message.getMsgId(), message.getContent(), message.getMsgType());
                        if (roleType != 1 && roleType != 2) {
                            toppingMsgList.remove(index);
                            groupTopMsgAdapter.notifyChanged();
                            groupViewModel.removeTopMsg(id, message.getMsgId());
                        }
                    }
                }

                @Override
                public void onClickRemove(int index) {
                    // The remove button unpins the tapped entry.
                    changeToppingStatus(toppingMsgList.get(index));
                }
            });
            toppingMessages.setAdapter(groupTopMsgAdapter);
            toppingMessages.addListener(new StackLayout.StackStatusListener() {
                @Override
                public void onStatusChangedProgress(float v, int i, int i1, int i2) {

                }

                @Override
                public void onStatusChangedStart(int f, int t) {

                    // On a change to state 1 the collapse arrow hides and the selected entry is
                    // cleared.
                    if (t == 1) {
                        collapseBtn.setVisibility(View.GONE);
                        groupTopMsgAdapter.clearSelectedIndex();
                    }
                }

                @Override
                public void onStatusChangedEnd(int f, int s) {
                    groupTopMsgAdapter.notifyChanged();
                    // When a change ends in state 0 with more than one entry, the collapse arrow
                    // comes back.
                    if (toppingMsgList.size() > 1 && s == 0) {
                        collapseBtn.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Scrolls to a loaded message and highlights it. The scroll aims one item before the target
     * (index 0 stays 0), and the "refresh_show_self" payload is sent 300 ms later, once scrolling
     * has had time to run. A message that is not loaded is ignored.
     */
    private void findMsgAndScrollToIt(long msgId) {
        Log.w("findMsgAndScrollToIt ", "msgId" + msgId);
        if (Utils.isEmpty(mItems)) {
            return;
        }
        int findIndex = -1;
        int index = 0;
        for (Object item : mItems) {
            if ((item instanceof ChatMessage) && ((ChatMessage) item).getMsgId() == msgId) {
                findIndex = index;
                break;
            }
            index++;
        }
        if (findIndex != -1) {
            Log.w("findMsgAndScrollToIt ", "findIndex" + findIndex);
            mRecyclerView.smoothScrollToPosition(findIndex > 0 ? findIndex - 1 : findIndex);
            int finalFindIndex = findIndex;
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.w("findMsgAndScrollToIt ", "REFRESH_SHOW_SELF");
                    mAdapter.notifyItemChanged(finalFindIndex, "refresh_show_self");
                }
            }, 300);

        }
    }

    /**
     * Scroll and highlight like the overload above. A message that is not loaded is shown
     * directly: text in a full-screen dialog, an image or video in the viewer through a built
     * ChatMessage, a file in its detail screen. An empty list always uses the text dialog.
     */
    private void findMsgAndScrollToIt(long msgId, String content, int msgType) {
        if (Utils.isEmpty(mItems)) {
            FullScreenQuoteDialog dialog = new FullScreenQuoteDialog(this, content);
            dialog.show();
            return;
        }
        int findIndex = -1;
        int index = 0;
        for (Object item : mItems) {
            if ((item instanceof ChatMessage) && ((ChatMessage) item).getMsgId() == msgId) {
                findIndex = index;
                break;
            }
            index++;
        }
        if (findIndex != -1) {
            mRecyclerView.smoothScrollToPosition(findIndex > 0 ? findIndex - 1 : findIndex);

            int finalFindIndex = findIndex;
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyItemChanged(finalFindIndex, "refresh_show_self");
                }
            }, 300);

        } else {
            if (msgType == Constants.MSG_TYPE_TEXT) {
                FullScreenQuoteDialog dialog = new FullScreenQuoteDialog(this, content);
                dialog.show();
            } else if (msgType == Constants.MSG_TYPE_IMAGE || msgType == Constants.MSG_TYPE_VIDEO) {
                ArrayList<PreViewMediaMessage> list = new ArrayList<>();
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setMsgType(msgType);
                chatMessage.setMsgId(msgId);
                chatMessage.setContent(content);
                list.add(chatMessage);
                ImageViewerActivity.enter(this, list, 0);
            } else if (msgType == Constants.MSG_TYPE_FILE) {
                FileBean fileBean = new Gson().fromJson(content, FileBean.class);
                FileDetailActivity.enter(this, fileBean);
            }
        }

    }

    /**
     * Leaving the screen also clears multi-select state. Exceptions are swallowed so this cleanup
     * cannot break finish.
     */
    @Override
    public void finish() {
        super.finish();
        try {
            showForwardBtn(false);
            showMultiSelect(false, null);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Every touch-down closes text-selection popups on messages before the touch is
            // delivered.
            SelectTextEventBus.Companion.getInstance().dispatch(new SelectTextEvent("dismissAllPop"));
        }
        return super.dispatchTouchEvent(ev);
    }
}
