/*
 * Shows a file message that another user sent in a one-to-one chat. The base binder does the
 * shared message layout first; this class adds click and long-click handlers on the file card and
 * fills the card from the message content. The content is read as FileBean JSON only when it names
 * both fileName and fileUrl; anything else shows a generic icon, an empty name and size 0. The
 * forward binder reuses this holder and the static bindFile.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.FileBean;
import com.dralario.weilian.utils.Utils;
import com.shengrendan.wheelview.util.ConvertUtils;

/** 单聊中对方发来的文件消息，内容是 FileBean 的 JSON */
public class FileMessageViewBinder extends BaseMessageViewBinder<FileMessageViewBinder.Holder> {

    /**
     * Returned by getIcon for the base binder.
     */
    private final String icon;

    public FileMessageViewBinder(String icon) {
        this.icon = icon;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_file_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage message) {
        super.onBindViewHolder(holder, message);
        // With no click listener the file card gets no tap or long-press handler.
        if (clickListener != null) {
            holder.layoutParent.setOnClickListener(v -> clickListener.clickFile(getPosition(holder), message));
            // The long press passes the card itself as the anchor view and returns true to consume
            // the event.
            holder.layoutParent.setOnLongClickListener(v -> {
                clickListener.longClickMessage(v, getPosition(holder), message);
                return true;
            });
        }
        bindFile(holder, message.getContent());
    }

    /**
     * 内容同时含有 fileName 和 fileUrl 才按 FileBean 解析，否则显示通用图标和 0 大小。
     */
    static void bindFile(Holder holder, String content) {
        // The text check runs before parsing so that content without those keys never reaches
        // Gson; malformed JSON that does contain both words still makes Gson throw.
        if (content != null && content.contains("fileName") && content.contains("fileUrl")) {
            FileBean fileBean = new Gson().fromJson(content, FileBean.class);
            holder.ivFileType.setImageResource(Utils.getFileIcon(fileBean.getFileName()));
            holder.tvMessage.setText(fileBean.getFileName());
            holder.tvMessageSize.setText(ConvertUtils.toFileSizeString(fileBean.getFileSize()));
        } else {
            // The fallback shows the generic file icon, an empty name and a zero size.
            holder.ivFileType.setImageResource(R.mipmap.icon_chat_wj_other);
            holder.tvMessage.setText("");
            holder.tvMessageSize.setText(ConvertUtils.toFileSizeString(0L));
        }
    }

    @Override
    protected String getIcon() {
        return icon;
    }

    @Override
    protected int getDestroyStringId() {
        // Gives the base class the string resource to use for this message type.
        return R.string.burn_after_reading_message_state;
    }

    @Override
    protected boolean normalState() {
        // Always true for file messages.
        return true;
    }

    /**
     * The file card views are filled by the generated binding.
     */
    static class Holder extends BaseMessageViewBinder.BaseMessageViewHolder {
        @BindView(R.id.layout_parent)
        RelativeLayout layoutParent;
        @BindView(R.id.iv_file_type)
        ImageView ivFileType;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.tv_message_size)
        TextView tvMessageSize;

        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
