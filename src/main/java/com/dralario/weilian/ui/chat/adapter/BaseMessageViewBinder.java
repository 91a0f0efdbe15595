/*
 * Shared row logic for every chat message type. A full bind runs the time label, avatar,
 * burn-after-reading state and multi-select steps in that order. Partial binds with a payload redo
 * only the selection or the highlight flash. Subclasses steer the shared steps through three
 * hooks: the avatar override, the burn-after-reading string and who owns the state view.
 * showSelfState is offered for sender rows, and each optional view is skipped when the row layout
 * lacks it.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

import java.util.List;

/**
 * 所有聊天消息条目的基类：时间标签、头像、阅后即焚状态和多选按钮在这里统一处理，
 * 子类只绑定各自的消息内容。
 */
public abstract class BaseMessageViewBinder<VH extends BaseMessageViewBinder.BaseMessageViewHolder>
        extends ItemViewBinder<ChatMessage, VH> {

    /** 两条消息间隔超过十分钟才再显示时间 */
    private static final long SHOW_TIME_INTERVAL = 10 * 60 * 1000L;

    /**
     * Shared by every step below. The avatar step checks it only at bind time, while the select
     * listener checks it at each tap, so a listener set later reaches selection but not avatars
     * already bound.
     */
    protected ChatClickListener clickListener;

    public void setClickListener(ChatClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 头像地址，返回空时使用消息里带的头像。
     */
    protected abstract String getIcon();

    /**
     * 阅后即焚提示文字（带一个时间参数），0 表示此条目不显示阅后即焚提示。
     */
    protected abstract int getDestroyStringId();

    /**
     * true 时状态栏只由基类管理：非阅后即焚消息隐藏状态栏；
     * false 时状态栏交给子类（发送方的已读/失败状态）。
     */
    protected abstract boolean normalState();

    @Override
    public void onBindViewHolder(@NonNull VH holder, @NonNull ChatMessage message) {
        initTime(holder, message);
        initIcon(holder, message);
        initDestroyState(holder, message);
        initSelect(holder, message);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, @NonNull ChatMessage message, @NonNull List<?> payloads) {
        // An empty payload list means a normal full rebind. Otherwise only the first payload is
        // read, and an unknown one leaves the row as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, message);
            return;
        }
        Object payload = payloads.get(0);
        if ("payload_selected".equals(payload)) {
            initSelect(holder, message);
        } else if ("refresh_show_self".equals(payload)) {
            showSelf(holder);
        }
    }

    /**
     * 第一条消息或与上一条消息相隔十分钟以上时显示时间。
     */
    protected void initTime(VH holder, ChatMessage message) {
        if (holder.tvMessageTime == null) {
            return;
        }
        // A position of 0, or -1 when the holder is not attached, always shows the time.
        int position = getPosition(holder);
        boolean show;
        if (position <= 0) {
            show = true;
        } else {
            List<Object> items = getAdapterItems();
            // The label is also shown when the previous item is out of range or is not a
            // ChatMessage, such as a header. With send times 600000 apart the label stays hidden,
            // because the check is strictly greater; at 600001 it shows.
            Object pre = position - 1 < items.size() ? items.get(position - 1) : null;
            show = !(pre instanceof ChatMessage)
                    || message.getSendTime() - ((ChatMessage) pre).getSendTime() > SHOW_TIME_INTERVAL;
        }
        if (show) {
            holder.tvMessageTime.setVisibility(View.VISIBLE);
            holder.tvMessageTime.setText(DateUtils.formatChatTime(message.getSendTime()));
        } else {
            holder.tvMessageTime.setVisibility(View.GONE);
        }
    }

    protected void initIcon(VH holder, ChatMessage message) {
        if (holder.ivIcon == null) {
            return;
        }
        // Precedence: the subclass icon wins. Next comes the current user's own portrait for
        // messages they sent, which reflects later avatar changes. Then the message's fromImg, and
        // last its headImg.
        String icon = getIcon();
        if (TextUtils.isEmpty(icon)) {
            if (message.getFromId() == MyApplication.getApplication().getMyId()
                    && MyApplication.getApplication().getUserInfo() != null) {
                icon = MyApplication.getApplication().getUserInfo().getPortrait();
            } else if (!TextUtils.isEmpty(message.getFromImg())) {
                icon = message.getFromImg();
            } else {
                icon = message.getHeadImg();
            }
        }
        ImageUtils.loadImageWithCorner(holder.ivIcon, icon, R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4));
        if (clickListener != null) {
            // The position is looked up at tap time rather than captured at bind time, so it stays
            // correct after rows are inserted above.
            holder.ivIcon.setOnClickListener(v -> clickListener.clickIcon(getPosition(holder), message));
        }
    }

    /**
     * 阅后即焚消息显示"阅后即焚 时长"，其余消息按 normalState 决定是否隐藏状态栏。
     */
    protected void initDestroyState(VH holder, ChatMessage message) {
        if (holder.tvState == null) {
            return;
        }
        // The state is drawn only when the message is marked 1 and the subclass supplies a string.
        // The drawable and colour are reset because a recycled view may still show the failure
        // icon from showSelfState.
        if (message.getIsDestroy() == 1 && getDestroyStringId() != 0) {
            holder.tvState.setVisibility(View.VISIBLE);
            holder.tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tvState.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextGray));
            holder.tvState.setText(ResourceUtils.getString(getDestroyStringId(),
                    Utils.formatSec(Integer.valueOf(message.getDestroyTime()))));
        } else if (normalState() || getDestroyStringId() != 0) {
            holder.tvState.setVisibility(View.GONE);
        }
    }

    /**
     * 多选模式：显示选择按钮，整行点击切换选中状态。
     */
    protected void initSelect(VH holder, ChatMessage message) {
        if (holder.ivSelect == null) {
            return;
        }
        if (message.isShowSelectBtn()) {
            holder.ivSelect.setVisibility(View.VISIBLE);
            holder.ivSelect.setSelected(message.isSelected());
            // One listener serves both the button and the whole row, so a tap anywhere on the row
            // reports the selection.
            View.OnClickListener listener = v -> {
                if (clickListener != null) {
                    clickListener.clickSelected(getPosition(holder), message);
                }
            };
            holder.ivSelect.setOnClickListener(listener);
            holder.itemView.setOnClickListener(listener);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
            holder.ivSelect.setOnClickListener(null);
            holder.itemView.setOnClickListener(null);
            // setOnClickListener(null) does not undo the clickable flag that the earlier non-null
            // listener set, so it is cleared here so the row stops taking taps.
            holder.itemView.setClickable(false);
        }
    }

    /**
     * 发送方消息的状态：发送失败、阅后即焚（可带已读/未读）、已读/未读。
     */
    protected void showSelfState(@Nullable TextView tvState, ChatMessage item, boolean showReadState) {
        if (tvState == null) {
            return;
        }
        // Status 0 means unread and 1 means read; any other value is a failure. For example,
        // status 2 shows the warning icon with failMsg, or the default text when failMsg is empty.
        if (item.getMessageStatus() != 0 && item.getMessageStatus() != 1) {
            // 发送失败
            tvState.setVisibility(View.VISIBLE);
            Drawable drawable = ResourceUtils.getDrawableById(R.drawable.ic_dialogue_prompt);
            tvState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvState.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextGray));
            if (TextUtils.isEmpty(item.getFailMsg())) {
                tvState.setText(R.string.msg_state_fail);
            } else {
                tvState.setText(item.getFailMsg());
            }
        } else if (item.getIsDestroy() == 1) {
            /** 阅后即焚 */
            tvState.setVisibility(View.VISIBLE);
            SpannableStringBuilder stateStr = new SpannableStringBuilder();
            stateStr.append(ResourceUtils.getString(R.string.burn_after_reading_message_state_mine, Utils.formatSec(Integer.valueOf(item.getDestroyTime()))));
            // When the read state is shown, "-" and "read" or "unread" are appended. Only an
            // "unread" suffix gets the dark colour, through a span that covers exactly its last
            // str.length() characters.
            if (showReadState) {
                stateStr.append("-");
                if (item.getMessageStatus() == 1) {
                    stateStr.append(ResourceUtils.getString(R.string.msg_state_read));
                } else {
                    String str = ResourceUtils.getString(R.string.msg_state_unread);
                    stateStr.append(str);
                    stateStr.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.colorPrimaryDark)),
                            stateStr.length() - str.length(), stateStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvState.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextGray));
            tvState.setText(stateStr);
        } else if (!showReadState) {
            tvState.setVisibility(View.GONE);
        } else {
            tvState.setVisibility(View.VISIBLE);
            tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (item.getMessageStatus() == 1) {
                tvState.setText(R.string.msg_state_read);
                tvState.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextGray));
            } else {
                tvState.setText(R.string.msg_state_unread);
                tvState.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryDark));
            }
        }
    }

    /**
     * 搜索定位到的消息闪烁两次，提示用户。
     */
    protected void showSelf(VH holder) {
        // The row turns grey while animating and goes transparent at the end. A repeat count of 3
        // in REVERSE mode runs four 300 ms passes (1→0.5, back, again, back), which is two blinks
        // over 1.2 s.
        holder.itemView.setBackgroundColor(Color.parseColor("#D8D8D8"));
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setRepeatCount(3);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setDuration(300);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        holder.itemView.startAnimation(alphaAnimation);
    }

    /**
     * 视图由 ButterKnife 绑定；子类的 Holder 构造时也会一并绑定子类自己的视图。
     */
    public static class BaseMessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @Nullable
        @BindView(R.id.tv_message_state)
        TextView tvState;
        @Nullable
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @Nullable
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @Nullable
        @BindView(R.id.rv_emoji_reply)
        RecyclerView emojiList;

        public BaseMessageViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding happens in the constructor, so the fields are set before the first
            // onBindViewHolder. The returned Unbinder is not kept, so these bindings are never
            // cleared.
            ButterKnife.bind(this, itemView);
        }
    }
}
