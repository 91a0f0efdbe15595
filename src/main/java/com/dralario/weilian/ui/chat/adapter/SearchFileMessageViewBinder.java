/*
 * Binds a file message as a search result. Each bind picks the avatar, sets the name and the
 * formatted send time, and then reads the content. If the content mentions both fileName and
 * fileUrl, it is parsed into a FileBean that fills the file-type icon, the highlighted file name
 * and the size. Otherwise the row falls back to the generic icon, an empty name and a size of
 * zero. setHighLight selects which message's name is colored, and setClickListener supplies the
 * handlers. Both are plain fields read during bind.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.google.gson.Gson;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.FileBean;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;
import com.shengrendan.wheelview.util.ConvertUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索结果中的文件消息：发送者头像、名字、时间和文件卡片。点击卡片查看文件，点击发送者进入单聊。
 * setHighLight 指定的那条消息里，文件名中的关键字高亮。
 */
public class SearchFileMessageViewBinder extends ItemViewBinder<ChatMessage, SearchFileMessageViewBinder.Holder> {

    private ChatClickListener clickListener;
    /**
     * Stays -1 until setHighLight is called; getSpan compares each message's msgId against it.
     */
    private long highLightMsgId = -1;
    private String keyword;

    public void setClickListener(ChatClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setHighLight(long msgId, String keyword) {
        // Only changes the fields. Rows already on screen keep their old spans until the adapter
        // rebinds them.
        this.highLightMsgId = msgId;
        this.keyword = keyword;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_search_file_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage message) {
        // A null or empty fromImg falls back to headImg, because TextUtils.isEmpty treats both the
        // same.
        ImageUtils.loadImageWithCorner(holder.ivIcon, TextUtils.isEmpty(message.getFromImg()) ? message.getHeadImg() : message.getFromImg(),
                R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4));
        holder.tvName.setText(message.getDisplayName());
        holder.tvDate.setText(DateUtils.formatChatTime(message.getSendTime()));
        String content = message.getContent();
        // Both key names must appear in the raw text before Gson is used. A null content, or one
        // missing either key, takes the placeholder branch.
        if (content != null && content.contains("fileName") && content.contains("fileUrl")) {
            // A new Gson instance is created on every bind of a file row.
            FileBean fileBean = new Gson().fromJson(content, FileBean.class);
            holder.ivFileType.setImageResource(Utils.getFileIcon(fileBean.getFileName()));
            // The parsed file name goes through getSpan, so only the selected message gets colored
            // text.
            holder.tvMessage.setText(getSpan(message, fileBean.getFileName()));
            holder.tvMessageSize.setText(ConvertUtils.toFileSizeString(fileBean.getFileSize()));
        } else {
            // Every file view is reset here, so a recycled holder never shows the previous row's
            // file.
            holder.ivFileType.setImageResource(R.mipmap.icon_chat_wj_other);
            holder.tvMessage.setText("");
            holder.tvMessageSize.setText(ConvertUtils.toFileSizeString(0L));
        }
        if (clickListener != null) {
            holder.layoutParent.setOnClickListener(v -> clickListener.clickFile(getPosition(holder), message));
            holder.layoutParent.setOnLongClickListener(v -> {
                clickListener.longClickMessage(v, getPosition(holder), message);
                return true;
            });
            // One listener is shared by the name and the avatar. The sender id is converted to a
            // String for clickSource.
            View.OnClickListener source = v -> clickListener.clickSource(String.valueOf(message.getFromId()));
            holder.tvName.setOnClickListener(source);
            holder.ivIcon.setOnClickListener(source);
        }
    }

    /**
     * Returns an empty string for a null name. It returns an uncolored span when this is not the
     * highlighted message or the keyword is empty. Otherwise it colors each literal,
     * case-sensitive match. Example: keyword "a.b" on "a.b.txt" colors characters 0 to 3, while
     * "axb.txt" gets no color, because Pattern.quote stops the dot from matching any character.
     */
    private CharSequence getSpan(ChatMessage message, String fileName) {
        if (fileName == null) {
            return "";
        }
        SpannableString spannableString = new SpannableString(fileName);
        if (message.getMsgId() != highLightMsgId || TextUtils.isEmpty(keyword)) {
            return spannableString;
        }
        Matcher matcher = Pattern.compile(Pattern.quote(keyword)).matcher(fileName);
        // find resumes after the previous match, so matches never overlap: keyword "aa" in "aaa"
        // colors only characters 0 to 2.
        while (matcher.find()) {
            // Each match gets its own span object. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from
            // growing when text is inserted at either edge.
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.colorPrimary)),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Finds all seven views once per holder; item_search_file_message must define each id.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvDate;
        RelativeLayout layoutParent;
        ImageView ivFileType;
        TextView tvMessage;
        TextView tvMessageSize;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            layoutParent = itemView.findViewById(R.id.layout_parent);
            ivFileType = itemView.findViewById(R.id.iv_file_type);
            tvMessage = itemView.findViewById(R.id.tv_message);
            tvMessageSize = itemView.findViewById(R.id.tv_message_size);
        }
    }
}
