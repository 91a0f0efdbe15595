/*
 * Builds the long-press menu for a chat message, keeping action buttons according to the message
 * type and the given flags, and optionally showing a horizontal emoji row. All layout work happens
 * in init. The layout is picked by whether an emoji listener was given, ButterKnife binds the six
 * standard actions to onClick, unwanted TextViews are removed from their parents, the topping
 * button is set up by hand, the arrow is pinned left or right, and finally the whole view is
 * measured. Callers read that height through getmHeight to decide where to place the popup. Every
 * action and every dismissal is reported to the OnMenuClickListener.
 */
package com.dralario.weilian.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.utils.FastClick;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;
import com.branezo.keyborad.EmojiClickListener;
import com.branezo.keyborad.EmojiEntry;
import com.branezo.keyborad.EmojiManager;
import com.branezo.keyborad.EmojiViewBinder;

public class ChatMenuPopup extends PopupWindow {
    protected Context context;
    public OnMenuClickListener onMenuClickListener;
    private Unbinder mBinder;
    /**
     * Height of the content after items are removed, measured once at the end of init.
     */
    private int mHeight;
    /**
     * 消息类型 通过它判定添加那些item
     */
    private int msgType;
    /**
     * 是否显示撤回消息
     */
    private boolean showRecall;
    /**
     * 是否是自己：决定箭头方向
     */
    private boolean isMyself;
    /**
     * 是否是阅后即焚消息
     */
    private boolean isBurnMsg;
    /**
     * 是否是语音消息
     */
    private boolean isVoiceMsg;

    /**
     * Whether the pin/unpin button stays in the menu. When false, the button is removed and isTop
     * has no effect on the view.
     */
    private boolean showToppingMsgBtn;
    /**
     * 当前消息是否已置顶
     */
    private boolean isTop;
    /**
     * Null when the first constructor is used, which selects the layout without the emoji row.
     */
    private EmojiClickListener emojiClickListener;

    /**
     * Leaves emojiClickListener null, so init inflates popup_chat_menu_no_emoji.
     */
    public ChatMenuPopup(Context context, int msgType, boolean showRecall, boolean isMyself, boolean isBurnMsg,
                         boolean isVoiceMsg, boolean showToppingMsgBtn, boolean isTop, OnMenuClickListener onMenuClickListener) {
        super(context);
        this.context = context;
        this.msgType = msgType;
        this.showRecall = showRecall;
        this.isMyself = isMyself;
        this.isBurnMsg = isBurnMsg;
        this.isVoiceMsg = isVoiceMsg;
        this.showToppingMsgBtn = showToppingMsgBtn;
        this.isTop = isTop;
        this.onMenuClickListener = onMenuClickListener;
        init();
    }

    /**
     * Same as the first constructor, except that a non-null emojiClickListener selects
     * popup_chat_menu and fills its emoji row.
     */
    public ChatMenuPopup(Context context, int msgType, boolean showRecall, boolean isMyself, boolean isBurnMsg,
                         boolean isVoiceMsg, boolean showToppingMsgBtn, boolean isTop, ChatMenuPopup.OnMenuClickListener onMenuClickListener,
                         EmojiClickListener emojiClickListener) {
        super(context);
        this.context = context;
        this.msgType = msgType;
        this.showRecall = showRecall;
        this.isMyself = isMyself;
        this.isBurnMsg = isBurnMsg;
        this.isVoiceMsg = isVoiceMsg;
        this.showToppingMsgBtn = showToppingMsgBtn;
        this.isTop = isTop;
        this.emojiClickListener = emojiClickListener;
        this.onMenuClickListener = onMenuClickListener;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(emojiClickListener == null ?
                R.layout.popup_chat_menu_no_emoji : R.layout.popup_chat_menu, null);
        // Binding runs before any item is removed, so every bound id can still be found in the
        // inflated view. Removed items keep their click listeners but are no longer on screen.
        mBinder = ButterKnife.bind(this, view);
        setContentView(view);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);

        TextView tvRecall = view.findViewById(R.id.tv_recall);
        ImageView ivArrow = view.findViewById(R.id.iv_arrow);
        if (!showRecall) {
            Utils.removeViewFormParent(tvRecall);
        }
        TextView tvTopping = view.findViewById(R.id.tv_topping);
        if (!showToppingMsgBtn) {
            Utils.removeViewFormParent(tvTopping);
        } else {
            if (isTop) {
                // When the message is pinned, the horizontal padding is zeroed and the label and
                // icon switch to remove_topping. Otherwise dp2px(15f) side padding is used with
                // the topping label and icon. In both cases the top padding is reused as the
                // bottom padding.
                tvTopping.setPadding(0, tvTopping.getPaddingTop(), 0, tvTopping.getPaddingTop());
                tvTopping.setText(R.string.remove_topping);
                tvTopping.setCompoundDrawablesWithIntrinsicBounds(null,
                        ResourceUtils.getDrawableById(R.drawable.icon_cancel_topping_menu_chat_popup), null, null);
            } else {
                tvTopping.setPadding(ResourceUtils.dp2px(15f), tvTopping.getPaddingTop(), ResourceUtils.dp2px(15f), tvTopping.getPaddingTop());
                tvTopping.setText(R.string.topping);
                tvTopping.setCompoundDrawablesWithIntrinsicBounds(null,
                        ResourceUtils.getDrawableById(R.drawable.icon_topping_menu_chat_popup), null, null);
            }
            // The topping button is wired here rather than through onClick. A tap must pass
            // FastClick.isClickValid and a null check, picks its callback from the isTop value
            // captured at construction, and does not dismiss the popup.
            tvTopping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FastClick.isClickValid() && onMenuClickListener != null) {
                        if (isTop) {
                            onMenuClickListener.onClickRemoveToppingBtn();
                        } else {
                            onMenuClickListener.onClickToppingBtn();
                        }
                    }
                }
            });
        }
        TextView tvForward = view.findViewById(R.id.tv_forward);
        if (isBurnMsg) {
            //隐藏不需要的item
            Utils.removeViewFormParent(tvForward);
        }

        // Voice messages lose copy, reply and forward, whatever their message type.
        if (isVoiceMsg) {
            Utils.removeViewFormParent(view.findViewById(R.id.tv_copy));
            Utils.removeViewFormParent(view.findViewById(R.id.tv_reply));
            Utils.removeViewFormParent(view.findViewById(R.id.tv_forward));
        }
        //这些消息类型不显示回复
        if (msgType == Constants.MSG_TYPE_FILE || msgType == Constants.MSG_TYPE_VIDEO) {
            Utils.removeViewFormParent(view.findViewById(R.id.tv_reply));
        }
        //这些消息类型不显示复制
        if (msgType == Constants.MSG_TYPE_FILE || msgType == Constants.MSG_TYPE_VIDEO || msgType == Constants.MSG_TYPE_IMAGE) {
            // An image message keeps reply but loses copy, while file and video messages lose
            // both.
            Utils.removeViewFormParent(view.findViewById(R.id.tv_copy));
        }
        if (emojiClickListener != null) {
            // The emoji row scrolls horizontally and lists every entry from
            // EmojiManager.getEmojiEntries. EmojiViewBinder receives 8, and each tap goes straight
            // to emojiClickListener, not to onMenuClickListener.
            RecyclerView rvEmoji = view.findViewById(R.id.rv_emoji);
            rvEmoji.setLayoutManager(new LinearLayoutManager(MyApplication.getApplication(), LinearLayoutManager.HORIZONTAL, false));
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            EmojiViewBinder emojiViewBinder = new EmojiViewBinder(8);
            emojiViewBinder.setEmojiClickListener(emojiClickListener);
            adapter.register(EmojiEntry.class, emojiViewBinder);
            adapter.setItems(EmojiManager.getEmojiEntries());
            rvEmoji.setAdapter(adapter);
        }

        // The cast assumes iv_arrow sits directly in a ConstraintLayout. For the user's own
        // message, the arrow's end is tied to the parent end (0 is the parent id, and -1 clears
        // the start constraint) with a dp2px(36f) end margin. For other messages, the mirror
        // constraint ties its start to the parent start.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivArrow.getLayoutParams();
        if (isMyself) {
            layoutParams.startToStart = -1;
            layoutParams.endToEnd = 0;
            layoutParams.setMarginEnd(ResourceUtils.dp2px(36f));
            layoutParams.setMarginStart(0);
        } else {
            layoutParams.endToEnd = -1;
            layoutParams.startToStart = 0;
            layoutParams.setMarginEnd(0);
            layoutParams.setMarginStart(ResourceUtils.dp2px(36f));
        }

        //获取布局高度
        measureView(view);
        // Measuring with UNSPECIFIED in both directions lets the view take its natural size, so
        // mHeight counts only the items left after removal. This must stay after all removals to
        // be accurate.
        mHeight = view.getMeasuredHeight();
    }

    @OnClick({R.id.tv_copy, R.id.tv_forward, R.id.tv_recall, R.id.tv_reply,
            R.id.tv_delete, R.id.tv_select_multi})
    void onClick(View view) {
        // Handles only the six bound actions; the topping button and the emoji row have their own
        // listeners. Each handled tap then dismisses the popup, which also triggers onDismiss.
        switch (view.getId()) {
            case R.id.tv_copy:
                onMenuClickListener.onCopy();
                break;
            case R.id.tv_forward:
                onMenuClickListener.onForward();
                break;
            case R.id.tv_recall:
                onMenuClickListener.onRecall();
                break;
            case R.id.tv_reply:
                onMenuClickListener.onReply();
                break;
            case R.id.tv_delete:
                onMenuClickListener.onDelete();
                break;
            case R.id.tv_select_multi:
                onMenuClickListener.onMultiSelect();
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // onDismiss runs after every dismiss call, including the one at the end of onClick, so a
        // listener sees an action callback followed by onDismiss.
        onMenuClickListener.onDismiss();
    }

    private void measureView(View child) {
        child.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * 返回菜单高度（整个popupWindow）
     */
    public int getmHeight() {
        return mHeight;
    }

    public interface OnMenuClickListener {
        void onCopy();

        void onForward();

        void onReply();

        void onRecall();

        void onDelete();

        void onDismiss();

        void onMultiSelect();

        void onClickToppingBtn();

        void onClickRemoveToppingBtn();
    }

}
