/*
 * Binds one row of the conversation list: pin icon, title, preview text, time, rounded avatar,
 * unread badge and mute icon. A full bind sets every view and, when a listener is set, installs
 * click and long-click handlers on the row and on the preview text. A bind whose first payload is
 * "refresh_msg" redoes only the time, preview and badge, so other views keep their state. The
 * preview shows a saved draft ahead of the last message. The badge shows a count, a plain dot, or
 * nothing, depending on the mute state and the counts.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branezo.keyborad.GifTextView;
import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatWindow;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.FastClick;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

import java.util.List;

/** 单聊会话 item，群会话由子类 GroupChatItemViewBinder 处理 */
public class ChatItemViewBinder extends ItemViewBinder<ChatWindow, ChatItemViewBinder.Holder> {

    /**
     * Optional; while it is null a bind installs no click or long-click handlers.
     */
    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new Holder(inflater.inflate(R.layout.item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatWindow chatWindow) {
        // A value of 1 marks a pinned conversation; any other value hides the pin icon.
        holder.ivTop.setVisibility(chatWindow.getIsTop() == 1 ? View.VISIBLE : View.GONE);
        holder.tvTitle.setText(chatWindow.getDisplayName());
        showMessage(holder, chatWindow);
        holder.tvTime.setText(DateUtils.formatChatTime(chatWindow.getSendTime()));
        ImageUtils.loadImageWithCorner(holder.ivIcon, chatWindow.getHeadImg(),
                R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4));
        showUnread(holder, chatWindow);

        // 免打扰会话
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.tvMsg.getLayoutParams();
        // msgState 1 is the muted case: the mute icon is shown and the preview's right margin
        // shrinks from 18dp to 6dp to leave room for it.
        if (chatWindow.getMsgState() == 1) {
            holder.ivNoDisturb.setVisibility(View.VISIBLE);
            layoutParams.rightMargin = ResourceUtils.dp2px(6);
        } else {
            holder.ivNoDisturb.setVisibility(View.GONE);
            layoutParams.rightMargin = ResourceUtils.dp2px(18);
        }

        if (onItemClickListener != null) {
            // Taps that FastClick rejects as too quick are dropped; the position is read when the
            // tap happens, so it stays right after rows move.
            View.OnClickListener click = v -> {
                if (!FastClick.isClickValid()) {
                    return;
                }
                onItemClickListener.onItemClickListener(getPosition(holder), chatWindow);
            };
            // Returning true consumes the long press, so no ordinary click fires after it.
            View.OnLongClickListener longClick = v -> {
                onItemClickListener.onItemLongClickListener(getPosition(holder), holder.rootView, chatWindow);
                return true;
            };
            // The preview text gets the same handlers as the root, so tapping the text or the rest
            // of the row does the same thing.
            holder.rootView.setOnClickListener(click);
            holder.tvMsg.setOnClickListener(click);
            holder.rootView.setOnLongClickListener(longClick);
            holder.tvMsg.setOnLongClickListener(longClick);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatWindow item, @NonNull List<?> payloads) {
        // No payloads means a full bind; "refresh_msg" updates time, preview and badge only; any
        // other first payload changes nothing.
        if (Utils.isEmpty(payloads)) {
            onBindViewHolder(holder, item);
        } else if ("refresh_msg".equals(payloads.get(0))) {
            holder.tvTime.setText(DateUtils.formatChatTime(item.getSendTime()));
            showMessage(holder, item);
            showUnread(holder, item);
        }
    }

    /**
     * 草稿优先，其次按消息类型显示预览。
     */
    private void showMessage(Holder holder, ChatWindow chatWindow) {
        // A draft stored for this chat id wins over every message type, so the preview switch
        // below is skipped while one exists.
        String draftContent = MMKVUtils.getUserDraft(0, chatWindow.getChatId());
        if (!TextUtils.isEmpty(draftContent)) {
            String draftString = ResourceUtils.getString(R.string.args_msg_type_drft);
            // Only the draft label is coloured: if the label is 4 characters long, the red span
            // covers offsets 0 to 4 and the draft text after it keeps the default colour.
            SpannableString ss = new SpannableString(draftString + draftContent);
            ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.color_unread_red_dot)),
                    0, draftString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvMsg.setSpanText(ss, true);
            return;
        }
        // A null content becomes "" so the replace calls below cannot fail on null.
        String content = TextUtils.isEmpty(chatWindow.getContent()) ? "" : chatWindow.getContent();
        switch (chatWindow.getMsgType()) {
            case Constants.MSG_TYPE_TEXT:
            case Constants.MSG_TYPE_QUOTE:
            case Constants.MSG_TYPE_SYSTEM_NOTICE:
                // Only user text and the draft pass true to setSpanText; fixed type labels and
                // system strings pass false.
                holder.tvMsg.setSpanText(content, true);
                break;
            case Constants.MSG_TYPE_IMAGE:
                holder.tvMsg.setSpanText(ResourceUtils.getString(R.string.msg_type_image), false);
                break;
            case Constants.MSG_TYPE_VOICE:
                holder.tvMsg.setSpanText(ResourceUtils.getString(R.string.msg_type_voice), false);
                break;
            case Constants.MSG_TYPE_VIDEO:
                holder.tvMsg.setSpanText(ResourceUtils.getString(R.string.msg_type_video), false);
                break;
            case Constants.MSG_TYPE_FILE:
                holder.tvMsg.setSpanText(ResourceUtils.getString(R.string.msg_type_file), false);
                break;
            case Constants.MSG_TYPE_VOICE_CANCEL:
            case Constants.MSG_TYPE_VOICE_FINISH:
            case Constants.MSG_TYPE_VOICE_BUSY:
                holder.tvMsg.setSpanText(ResourceUtils.getString(R.string.msg_type_voice_call), false);
                break;
            case Constants.MSG_TYPE_SYSTEM:
            case Constants.MSG_TYPE_ADD_FRIEND_SUCCESS:
                // The "%s" placeholder in the stored text is filled with the conversation's
                // display name.
                holder.tvMsg.setSpanText(content.replace("%s", chatWindow.getDisplayName()), false);
                break;
            case Constants.MSG_TYPE_RECALL:
                // 撤回提示：自己撤回的显示"你"
                String who = chatWindow.getSendId() == MyApplication.getApplication().getMyId()
                        ? ResourceUtils.getString(R.string.me) : "\"" + chatWindow.getDisplayName() + "\"";
                holder.tvMsg.setSpanText(content.replace("%s", who), false);
                break;
            default:
                // Any type not listed above shows the generic unknown-message label.
                holder.tvMsg.setSpanText(ResourceUtils.getString(R.string.msg_type_unknown), false);
                break;
        }
    }

    /**
     * 免打扰会话只显示小红点；其余显示未读数，手动标为未读时显示 1。
     */
    private void showUnread(Holder holder, ChatWindow item) {
        // Muted conversations never show a number: a count above 0 gives an empty 10dp square dot,
        // and a count of 0 hides the badge.
        if (item.getMsgState() == 1) {
            if (item.getCount() > 0) {
                holder.tvUnread.setVisibility(View.VISIBLE);
                holder.tvUnread.setText("");
                holder.tvUnread.getLayoutParams().height = holder.tvUnread.getLayoutParams().width = ResourceUtils.dp2px(10);
            } else {
                holder.tvUnread.setVisibility(View.GONE);
            }
            return;
        }
        if (item.getCount() == 0) {
            // With no unread messages, a notReadFlag of 1 shows "1"; the null check keeps a
            // missing flag from failing on unboxing.
            if (item.getNotReadFlag() != null && item.getNotReadFlag() == 1) {
                holder.tvUnread.setVisibility(View.VISIBLE);
                holder.tvUnread.setText("1");
                holder.tvUnread.setTextSize(12);
                holder.tvUnread.getLayoutParams().height = ResourceUtils.dp2px(16);
                holder.tvUnread.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                holder.tvUnread.setVisibility(View.GONE);
            }
        } else {
            holder.tvUnread.setVisibility(View.VISIBLE);
            // Counts above 99 show three small squares at 6sp, so 150 shows "▪▪▪" and 42 shows
            // "42" at 12sp.
            holder.tvUnread.setText(item.getCount() > 99 ? "▪▪▪" : String.valueOf(item.getCount()));
            holder.tvUnread.setTextSize(item.getCount() > 99 ? 6 : 12);
            // Height and width are set again here because a recycled holder may still have the
            // 10dp dot size from a muted row.
            holder.tvUnread.getLayoutParams().height = ResourceUtils.dp2px(16);
            holder.tvUnread.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Looks up each row view once when the holder is created; the binder reads these fields on
     * every bind.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView ivIcon;
        ImageView ivTop;
        TextView tvTitle;
        GifTextView tvMsg;
        TextView tvTime;
        ImageView ivNoDisturb;
        TextView tvUnread;

        public Holder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            ivTop = itemView.findViewById(R.id.iv_top);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvMsg = itemView.findViewById(R.id.tv_msg);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivNoDisturb = itemView.findViewById(R.id.iv_no_disturb);
            tvUnread = itemView.findViewById(R.id.tv_unread);
        }
    }

    /**
     * Gets the row position at the moment of the tap, the tapped conversation and, for a long
     * press, the row's root view as the anchor.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, ChatWindow chatWindow);

        void onItemLongClickListener(int position, View anchor, ChatWindow chatWindow);
    }
}
