/*
 * Base class for message rows in the search context page. Subclasses supply the layout and their
 * own views, call this bind first for the shared avatar, name, time and avatar tap, and use
 * highLight to color the keyword in their text. The listener and the highlight target are mutable
 * fields read at bind time. So setClickListener and setHighLight must be called before rows bind,
 * or the rows must be rebound afterwards. VH must extend the nested Holder, so every subclass
 * layout needs iv_icon, tv_name and tv_date.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天记录搜索详情页（查看上下文）中的消息行：左侧头像，上方发送者名字和时间，下方消息内容。
 * setHighLight 指定的那条消息中关键字高亮。
 */
public abstract class SearchMessageViewBinder<VH extends SearchMessageViewBinder.Holder>
        extends ItemViewBinder<ChatMessage, VH> {

    /**
     * Read by subclasses both at bind time and inside their click handlers. It stays null until
     * setClickListener.
     */
    protected ChatClickListener clickListener;
    /**
     * Stays -1 until setHighLight; highLight compares each message's msgId against it.
     */
    protected long highLightMsgId = -1;
    protected String keyword;

    public void setClickListener(ChatClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setHighLight(long msgId, String keyword) {
        // Does not notify the adapter, so rows already bound keep their old coloring until they
        // are rebound.
        this.highLightMsgId = msgId;
        this.keyword = keyword;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, @NonNull ChatMessage message) {
        // A null or empty fromImg falls back to headImg.
        ImageUtils.loadImageWithCorner(holder.ivIcon,
                TextUtils.isEmpty(message.getFromImg()) ? message.getHeadImg() : message.getFromImg(),
                R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4));
        holder.tvName.setText(message.getDisplayName());
        holder.tvDate.setText(DateUtils.formatChatTime(message.getSendTime()));
        // Only the avatar gets a handler here; subclasses add their own for content views.
        if (clickListener != null) {
            holder.ivIcon.setOnClickListener(v -> clickListener.clickIcon(getPosition(holder), message));
        }
    }

    /**
     * 只有被搜索定位的那条消息高亮关键字，逐字匹配、区分大小写。
     */
    protected CharSequence highLight(ChatMessage message, String content) {
        // Null content yields an empty string, so subclasses can pass a getter's result directly.
        if (content == null) {
            return "";
        }
        SpannableString spannableString = new SpannableString(content);
        if (message.getMsgId() != highLightMsgId || TextUtils.isEmpty(keyword)) {
            return spannableString;
        }
        // Pattern.quote makes the keyword literal: "(1)" matches the text "(1)" and does not act
        // as a regex group.
        Matcher matcher = Pattern.compile(Pattern.quote(keyword)).matcher(content);
        // Matching resumes after each hit, so matches never overlap: keyword "aa" in "aaaa" colors
        // 0 to 2 and 2 to 4.
        while (matcher.find()) {
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.colorPrimary)),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Looks up the three shared views once. It is public and static so that the generic bound VH
     * can name it.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvDate;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }
}
